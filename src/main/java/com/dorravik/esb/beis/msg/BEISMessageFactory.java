/*
 * Creates BEISMessage instances from a namespace and type name, from raw bytes or from an existing
 * body. It also exposes the header field definitions and sizing values that parsing code needs.
 */
package com.dorravik.esb.beis.msg;

import com.dorravik.esb.beis.helper.impl.BEISHelperProvider;
import com.dorravik.esb.beis.msg.field.BEISField;
import com.dorravik.esb.beis.sdo.BEISDataObject;

public interface BEISMessageFactory {

    /**
     * As an interface field this is implicitly public static final, so the provider is asked once,
     * when the interface is first initialized.
     */
    static final BEISMessageFactory INSTANCE = BEISHelperProvider.getBEISMessageFactory();

    public BEISMessage createBEISMessage(String namespace, String name, String dataObjectType);

    public BEISMessage createBEISMessage(String namespace, String name);

    public BEISMessage createBEISMessage(String namespace);

    public BEISMessage createBEISMessage(byte[] bytesMsg, String dataObjectType);

    public BEISMessage createBEISMessage(byte[] bytesMsg);

    public BEISMessage createBEISMessage(BEISDataObject body);

    public BEISMessage createBEISMessage();

    /**
     * Returns the header field definition registered under the given name.
     */
    public BEISField getHeadField(String fieldname);

    public int getDefaultSocketCircleReaderTimes();

    public int getTotalHeadLen();
}

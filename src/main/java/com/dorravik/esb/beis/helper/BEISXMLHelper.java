/*
 * Converts between XML messages, as bytes or strings, and BEISDataObject trees, with overloads
 * that take or default the encoding and data-object type. INSTANCE supplies a shared
 * implementation.
 */
package com.dorravik.esb.beis.helper;

import com.dorravik.esb.beis.helper.impl.BEISHelperProvider;
import com.dorravik.esb.beis.sdo.BEISDataObject;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

public interface BEISXMLHelper extends Serializable {
	public void setDefaultEncoding(String encoding);

	public BEISDataObject load(byte[] xmlmsg,
			String dataObjectType, String encoding);

	public BEISDataObject load(byte[] xmlmsg,
			String dataObjectType);

	public byte[] save(BEISDataObject beisDataObject);

	public void save(BEISDataObject beisDataObject,
			ByteArrayOutputStream baos);

	public BEISDataObject load(byte[] xmlmsg);

	public byte[] save(BEISDataObject beisDataObject,
			String encoding);

	public BEISDataObject load(String xmlmsg, String dataObjectType);

	public BEISDataObject load(String xmlmsg);

	/**
	 * Obtained from the provider once, when the interface is first initialized, and shared by
	 * every caller.
	 */
	public static final BEISXMLHelper INSTANCE = BEISHelperProvider
			.getBEISXMLHelper();
}

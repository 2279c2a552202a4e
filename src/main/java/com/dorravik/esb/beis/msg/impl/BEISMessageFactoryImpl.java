/*
 * Builds BEISMessageImpl instances in one of three ways: empty or with a new data object chosen by
 * namespace, name and data-object type; from the bytes of a received packet; or around an existing
 * data object. The constructor runs BEISMessageImpl.init, which has to happen before any message
 * is constructed because the message constructor reads the shared header table. Every overload
 * falls through to the three-argument form, with empty strings meaning not given. The head-field
 * and header-length getters pass straight through to that shared static table.
 */
package com.dorravik.esb.beis.msg.impl;

import com.dorravik.esb.beis.helper.impl.BEISHelperProvider;
import com.dorravik.esb.beis.msg.BEISMessage;
import com.dorravik.esb.beis.msg.BEISMessageFactory;
import com.dorravik.esb.beis.msg.field.BEISField;
import com.dorravik.esb.beis.sdo.BEISDataObject;

public class BEISMessageFactoryImpl implements BEISMessageFactory {

	private boolean beisMessageImplInit = false;
	
	public BEISMessageFactoryImpl(){
		init();
	}
	
	private synchronized void init(){
		if(!beisMessageImplInit){
			BEISMessageImpl.init();
			beisMessageImplInit = true;
		}
	}
	
	public BEISMessage createBEISMessage(String namespace,String name,String dataObjectType) {
		BEISMessage beisMessage = new BEISMessageImpl();
		// The type is set before the data object is created because createBEISDataObject hands the
		// message's current type to the data factory.
		if(dataObjectType != null && !dataObjectType.equals(""))
			beisMessage.setDataObjectType(dataObjectType);
		// With a null or empty namespace no data object is made, so asking such a message for its
		// bytes throws B406 until one is set.
		if(namespace != null && !namespace.equals("")) {
			if(name != null && !name.equals(""))
		    	beisMessage.createBEISDataObject(namespace, name);
		    else
			    beisMessage.createBEISDataObject(namespace);
			}
		return beisMessage;
	}

	public BEISMessage createBEISMessage(String namespace, String name) {
		return createBEISMessage(namespace,name,"");
	}

	public BEISMessage createBEISMessage(String namespace) {
		return createBEISMessage(namespace,"");
	}

	public BEISMessage createBEISMessage() {
		return createBEISMessage("");
	}

	public BEISMessage createBEISMessage(byte[] message,
			String dataObjectType) {
		BEISMessage beisMessage = createBEISMessage("");
		beisMessage.setBytesMessage(message);
		if(dataObjectType != null && !dataObjectType.equals(""))
			beisMessage.setDataObjectType(dataObjectType);
	    // Loads the decoded body into a data object now, parsed with the type set just above,
	    // instead of waiting for the first caller to ask.
	    beisMessage.getBEISDataObject();
	    return beisMessage;
	}

	public BEISMessage createBEISMessage(byte[] message) {
		return createBEISMessage(message,"");
	}

	public BEISMessage createBEISMessage(BEISDataObject beisDataObject) {
		BEISMessage beisMessage = createBEISMessage("");
		beisMessage.setBEISDataObject(beisDataObject);
	    return beisMessage;
	}

	public BEISField getHeadField(String fieldName) {
		return BEISMessageImpl.getHeadField(fieldName);
	}

	public int getDefaultSocketCircleReaderTimes() {
		return BEISHelperProvider.getDefaultSocketCircleReaderTimes();
	}

	public int getTotalHeadLen() {
		return BEISMessageImpl.getTotalHeadLen();
	}
	

}

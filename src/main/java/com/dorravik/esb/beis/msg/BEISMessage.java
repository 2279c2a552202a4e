/*
 * Declares the contract for a message that pairs a structured data-object body with raw byte,
 * plain-string and XML-string forms and a set of named header values. Each header value has a
 * getter and a setter, and getValue/setValue reach values by field name. The accessors that
 * convert between text and bytes declare UnsupportedEncodingException, so callers must handle an
 * encoding name the runtime does not support. Instances come from BEISMessageFactory.
 */
package com.dorravik.esb.beis.msg;

import com.dorravik.esb.beis.sdo.BEISDataObject;

import java.io.UnsupportedEncodingException;

public interface BEISMessage{

	/**
	 * Builds a data object from a namespace and a type name; the one-argument form takes only the
	 * namespace.
	 */
	public BEISDataObject createBEISDataObject(String namespace, String name);
	public BEISDataObject createBEISDataObject(String namespace);
	public BEISDataObject getBEISDataObject();
	public void setBEISDataObject(BEISDataObject body);

	public byte[] getBytesMessage();
	public void setBytesMessage(byte[] message);

	public String getStrMessage() throws UnsupportedEncodingException;
	public void setStrMessage(String message) throws UnsupportedEncodingException;
	
	public String getXMLStrMSG() throws UnsupportedEncodingException ;
	public void setXMLMSG(String strXMLMSG) throws UnsupportedEncodingException;
	public byte[] getXMLBytesMSG();
	public void setXMLBytesMSG(byte[] xmlBytesMSG);
	
	public String getEncoding();
	public void setEncoding(String encoding);

	public String getSecurityflag();
	public void setSecurityflag(String strSecurityflag);
	
	public String getDataObjectType();
	public void setDataObjectType(String dataObjectType);

	public String getBeginFlag();
	public void setBeginFlag(String beginFlag);

	public String getOrigSender();
	public void setOrigSender(String origSender);

	/**
	 * The getter returns an int while the setter takes text, so an implementation has to parse the
	 * string it is given.
	 */
	public int getMesgLength();
	public void setMesgLength(String mesgLen);

	public String getCtrlBits();
	public void setCtrlBits(String ctrlBits);

	public String getAreaCode();
	public void setAreaCode(String areaCode);
	
	public String getVersionID();
	public void setVersionID(String versionID);

	public String getMesgID();
	public void setMesgID(String mesgID);

	public String getMesgRefID();
	public void setMesgRefID(String mesgRefID);

	public String getReserve();
	public void setReserve(String reserveStr);

	public String getEndFlag();
	public void setEndFlag(String endFlag);
	
	/**
	 * Generic access by field name, next to the typed header accessors.
	 */
	public String getValue(String fieldName);
	public void setValue(String fieldName, String fieldValue);
}

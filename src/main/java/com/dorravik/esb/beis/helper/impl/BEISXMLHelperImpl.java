/*
 * Converts between XML message bytes and the BEISDataObject tree of BEISStruct and BEISField
 * nodes. Loading decodes the bytes with the chosen or default encoding and parses them into a
 * BEISCommonData tree. It takes the document element's xmlns attribute as the namespace and walks
 * its children recursively: an element with children becomes a nested struct, any other element
 * becomes a field holding its text. Saving runs the reverse walk under a root element named by
 * rootLabel, serializes through BEISCommonDataHelper and encodes with the same charset. Both
 * directions dispatch on the data object type; the SDO path throws UnsupportedOperationException.
 */
package com.dorravik.esb.beis.helper.impl;

import com.dorravik.esb.beis.exception.BEISException;
import com.dorravik.esb.beis.helper.BEISCommonDataHelper;
import com.dorravik.esb.beis.helper.BEISMessageDefineHelper;
import com.dorravik.esb.beis.helper.BEISXMLHelper;
import com.dorravik.esb.beis.msg.field.BEISAtomData;
import com.dorravik.esb.beis.msg.field.BEISField;
import com.dorravik.esb.beis.msg.field.BEISStruct;
import com.dorravik.esb.beis.sdo.BEISDataObject;
import com.dorravik.esb.beis.sdo.impl.BEISDataObjectImpl;
import com.dorravik.esb.beis.xml.BEISCommonData;
import com.dorravik.esb.beis.xml.impl.BEISXMLCommonData;
import com.dorravik.esb.beis.xml.store.BEISXMLConverter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BEISXMLHelperImpl implements BEISXMLHelper {
	  
	 private static Log log = LogFactory.getLog(BEISXMLHelperImpl.class);
	 private static final long serialVersionUID = -2525356608908694962L;
	 /**
	  * Used by every overload that takes no encoding, and as the fallback when a null encoding
	  * reaches defaultDataObjectLoad; setDefaultEncoding replaces it.
	  */
	 private String  encoding="UTF-8";
	 /**
	  * Names the top struct on load whatever the document element is actually called, and names
	  * the root element written on save.
	  */
	 private String  rootLabel="Document";
	 /**
	  * Attribute read from the document element on load and written to the root element on save to
	  * carry the namespace.
	  */
	 private String namespacestr="xmlns";
	 /**
	   * default encoding 如果外部没有设置encoding,初始化时采用的默认编码格式
	   */
	 public void setDefaultEncoding(final String encoding){
		 this.encoding = encoding;
	 }	 
	 /**将默认格式(UTF-8)XML报文byte转换BEISDataObject
	   * @param xmlmsg - XMLbyte[]
	   */
	  public BEISDataObject load(byte[] xmlmsg,String dataObjectType){
		  return this.load(xmlmsg, dataObjectType, this.encoding);
	  }
	  /**将指定格式XML报文byte[]转换BEISDataObject
	   * @param xmlmsg - XMLbyte[]
	   */
	  public BEISDataObject load(byte[] xmlmsg,String dataObjectType,String encoding){
		  // "0" selects the default tree loader, and "1" selects the SDO path, which is not
		  // implemented. Any other string throws BD05. A null type throws NullPointerException.
		  if (dataObjectType.equals(BEISMessageDefineHelper.DATAOBJECT_TYPE_DEFAULT)){
			  return defaultDataObjectLoad(xmlmsg,encoding);//采用DefaultDataObject进行加载
		  }else if (dataObjectType.equals(BEISMessageDefineHelper.DATAOBJECT_TYPE_SDO)){
			  return sdoDataObjectLoad(xmlmsg,encoding); //采用SDO进行加载
		  }else{
			  throw new BEISException("D0",
		              				  "BD05",
		              				  "beis load xmlmsg unsupport object type:[" + dataObjectType + "]!",null);
		  }		  
	  }
	  /**
	   * 采用SDO(ORB)进行加载
	   * @param xmlmsg - XMLbyte[]
	   */
	  private BEISDataObject sdoDataObjectLoad(byte[] xmlmsg,String encoding){
		  throw new UnsupportedOperationException("This method is not implemented!");
	  }
	  /**
	   * 采用Default进行加载
	   * @param xmlmsg - XMLbyte[]
	   */
	  private BEISDataObject defaultDataObjectLoad(byte[] xmlmsg,String encoding){
		  String inStr=null;
		  BEISDataObject beisDataObject=null;
		  BEISStruct beisStruct=null;
		  BEISCommonData commonData=null;
		  BEISXMLConverter xmlconv=null;	
		  Iterator it=null;
	      try{
	    	  beisStruct=new BEISStruct(rootLabel);
	    	  // A null encoding falls back to the instance default, and trim strips surrounding
	    	  // whitespace before parsing. An unknown charset name throws
	    	  // UnsupportedEncodingException, which the outer catch wraps as B440.
	    	  inStr=new String(xmlmsg,encoding!=null?encoding:this.encoding).trim(); 
	    	  if (log.isDebugEnabled()){	    		
	    		  log.debug("XML拆包前数据为："+"["+inStr+"]");	    	  
	    	  }	    	  
	    	  commonData= new BEISXMLCommonData();
	    	  xmlconv=new BEISXMLConverter();
	    	  xmlconv.load(commonData, inStr);
	    	  // getChild(0) is the document element; this loop only logs its attributes and does
	    	  // not change the result.
	    	  it=commonData.getChild(0).attributeNames();
	    	  while(it.hasNext()){
	    		  String name=(String)it.next();
	    		  String value=(String)commonData.getChild(0).getAttribute(name);
	    		  if (log.isDebugEnabled()){
	    			  log.debug("attribute name："+"["+name+"]"+", value is:"+"["+value+"]");	    		  
	    		  }
	    	  }
	    	  commonDataToCD(commonData,beisStruct);
	    	  // The data object is named after the top struct, which was created with rootLabel.
	    	  beisDataObject=new BEISDataObjectImpl(beisStruct.getFieldName(),beisStruct);
	    	  beisDataObject.setNameSpace(beisStruct.getNamespace());
	    	  return beisDataObject;
	      }catch(BEISException be){
	    	  // BEISException is rethrown as is so its own code survives; anything else, including
	    	  // parser errors, becomes B440.
	    	  throw be;
	      }catch(Exception e){
	    	  throw new BEISException("40",
                  						"B440",
                  						"beis XML unpack catch exception!",e);
	      }	   
	  }
	  /**
	   * 将XML转为BEISStruct
	   * @param root - XML节点
	   * @param beisStruct - BEISStruct
	   */
	  private  void commonDataToCD(BEISCommonData root,BEISStruct beisStruct){
		  // Only the first child of the parsed root is read, and of its attributes only xmlns, so
		  // other attributes are dropped. Example: <Document
		  // xmlns="urn:a"><A>1</A><B><C/></B></Document> gives namespace urn:a, a field A with
		  // value 1, and a struct B holding a field C with an empty value.
		  BEISCommonData realroot=root.getChild(0);
		  String namespace=(String)realroot.getAttribute(namespacestr);
		  beisStruct.setNamespace(namespace);
		  for (int i=0;i<realroot.childCount();i++){
			  BEISCommonData commonData=realroot.getChild(i);			  
			  addChild(commonData,beisStruct);
		  }
	  }
	  /**
	   * 获取Field/Struct节点,并转换增加到BEISStruct实体
	   * @param commonData - XML节点
	   * @param beisStruct - BEISStruct
	   */
	  private void addChild(BEISCommonData commonData,BEISStruct beisStruct){		  
		  int childCount=commonData.childCount();
		  String nodeName=commonData.getName();  
		  String nodeValue=null;		 
		  if (log.isDebugEnabled()){
			  log.debug("Execute node:"+"["+nodeName+"]");
		  }
		  // Leaf or struct is decided by child count alone, so an element with both text and child
		  // elements becomes a struct and its text is not kept.
		  if (childCount!=0){
			  if (log.isDebugEnabled()){
				  log.debug("this node is a CompositeData");
			  }
			  BEISStruct subbeisStruct=new BEISStruct(nodeName);			  
			  // The sub-struct is attached before it is filled. addStruct calls back into addChild
			  // for each grandchild, which gives recursion to any depth.
			  beisStruct.addBEISAtomData(subbeisStruct);
			  addStruct(commonData,subbeisStruct);
		  }else{
			  if (log.isDebugEnabled()){
			      log.debug("this node is a Field");
			  }
			  // An element with no text gets an empty-string value rather than null.
			  if(commonData.getValue()==null){
				  nodeValue="";			 
			  }else{
				  nodeValue=(String)commonData.getValue();
			  }
			  if (log.isDebugEnabled()){
				  log.debug("addChild execute node:"+"["+nodeName+"]"+", it's value is:"+"["+nodeValue+"]");
			  }
			  // Only the name and value come from the XML; the remaining constructor arguments are
			  // the same constants for every field.
			  BEISField beisField = new BEISField(nodeName,
												  "",
												  "0",
												  "0",
												  "false",
												  "");	
			  beisField.setFieldValue(nodeValue);
			  beisStruct.addBEISAtomData(beisField);			  
		  }
	  }
	  //获取CompositeData节点
	  private void addStruct(BEISCommonData commonData,BEISStruct beisStruct){		
		  for (int i=0;i<commonData.childCount();i++){
			  BEISCommonData subCommonData=commonData.getChild(i);
			  addChild(subCommonData,beisStruct);
		  }
	  }
	  /**
	   * 采用默认的DataObjectType加载XML报文byte[]
	   */
	  public BEISDataObject load(byte[]  xmlmsg){
		  return load(xmlmsg, BEISMessageDefineHelper.DATAOBJECT_TYPE_DEFAULT);
		 
	  }
	  /**
	   * 采用默认编码/指定的DataObjectType加载XMLString
	   */
	  public BEISDataObject load(String xmlmsg,String dataObjectType){
      	  try{
      		  	// The string is encoded with the instance default and decoded again with that same
      		  	// default by load(byte[], String), so the characters survive the round trip; an
      		  	// unknown default charset raises B403.
      		  	return load(xmlmsg.getBytes(encoding),dataObjectType);
      	   	}catch(UnsupportedEncodingException e ){
      		  	throw new BEISException("40",
                          					"B403",
                          					"beis load xmlmsg to byte array catch:[UnsupportedEncodingException] exception!",e);	      	  
      	   	}	 
	  }	
	  /*采用默认的DataObjectType加载XMLString*/
	  public BEISDataObject load(String xmlmsg){
			
		  return load(xmlmsg, BEISMessageDefineHelper.DATAOBJECT_TYPE_DEFAULT);
	  }	  
	  
	  /**
	   * 采用默认编码将BEISDataObject包装XMLbyte[]
	   * @param beisDataObject - BEISDataObject
	   */
	  public byte[] save(BEISDataObject beisDataObject){
		  return this.save(beisDataObject, this.encoding);
	  }
	  public void save(BEISDataObject beisDataObject,ByteArrayOutputStream baos){
		  // Always uses the instance default encoding, and output is appended after whatever the
		  // stream already holds.
		  byte[] outBytes=this.save(beisDataObject, this.encoding);
		  try {
			  baos.write(outBytes);
			  baos.flush();		
		  }catch(IOException e) {
			  throw new BEISException("D0",
					                  "BD05",
					                  "beis save dataobject for ByteArrayOutputStream catch:[IOException] exception!",e);
		  }
	  }
	  /**
	   * 采用指定格式将BEISDataObject包装XMLbyte[]
	   * @param beisDataObject - BEISDataObject
	   * @param encoding - 包装XMLString编码格式(UTF-8)
	   */
	  public byte[] save(BEISDataObject beisDataObject,String encoding){
		  // Dispatch mirrors load: the default type is packed, SDO throws
		  // UnsupportedOperationException, and any other type throws BD05.
		  String dataObjectType=beisDataObject.getDataObjectType();		 
		  if (dataObjectType.equals(BEISMessageDefineHelper.DATAOBJECT_TYPE_DEFAULT)){
			  return defaultDataObjectSave(beisDataObject,encoding);
		  }else if (dataObjectType.equals(BEISMessageDefineHelper.DATAOBJECT_TYPE_SDO)){
			  return sdoDataObjectSave(beisDataObject,encoding);
		  }else{
			  throw new BEISException("D0",
		              				  "BD05",
		              				  "beis save dataobject unsupport object type:[" + dataObjectType + "]!",null);
		  }	  
	  }
	  /**
	   * 如果是SDO(ORB)包装XMLString
	   * @param beisDataObject - BEISDataObject
	   * @param encoding - 包装XMLString编码格式(UTF-8)
	   */
	  private byte[] sdoDataObjectSave(BEISDataObject beisDataObject,String encoding){
		  throw new UnsupportedOperationException("This method is not implemented!");
	  }
	  /**
	   * 如果是Default包装XMLString,递归调用CommonData转换BeisStruct
	   * @param beisDataObject - BEISDataObject
	   * @param encoding - 包装XMLString编码格式(UTF-8)
	   */
	  private byte[] defaultDataObjectSave(BEISDataObject beisDataObject,String encoding){
		  BEISCommonData commonData=null;
		  BEISCommonData childData=null;
		  String outStr=null;
		  BEISAtomData beisAtomData=null;
		  try{
			    commonData = new BEISXMLCommonData();
				// commonData is a container whose single child is the root element, matching how
				// load reads getChild(0).
				childData = commonData.addChild(rootLabel);
				childData.setAttribute(namespacestr,beisDataObject.getNameSpace());
				// Only the first instance property is serialized, and it is expected to be a
				// struct; if there is none, the resulting exception is wrapped as B4A0.
				beisAtomData=(BEISAtomData)beisDataObject.getInstanceProperties().get(0);
				BEISDataObjectToCommonData(beisAtomData,childData);				
				// The same encoding is passed to serialization and used for the final getBytes, so
				// one charset governs both steps.
				outStr=BEISCommonDataHelper.toXMLString(commonData,encoding);			
				if (log.isDebugEnabled()){
					  log.debug("XML组包结果为："+":["+outStr+"]");	
				}
				return outStr.getBytes(encoding);
		  }catch(BEISException be){
		    	  throw be;
		  }catch(Exception e){
		    	   throw new BEISException("40",
                          					 "B4A0",
                          					 "beis XML pack catch exception!",e);	      	  
		  }
	  }
	  /**
	   * 递归调用CommonData转换XML标签内数据
	   * @param beisAtomData - BeisStruct
	   * @param data - BEISCommonData
	   */
	  private void BEISDataObjectToCommonData(BEISAtomData beisAtomData,BEISCommonData data){		  
		  BEISCommonData elementData=null;		  
		  // Only struct atoms are walked, so a field passed here writes nothing. Example: a struct
		  // holding field A=1 and a struct B with field C adds element A with value 1 and element
		  // B containing element C.
		  if (beisAtomData.getAtomType().equals("BEIS_ATOM_TYPE_STRUCT")){
			 BEISStruct beisStruct=(BEISStruct)beisAtomData;
			 for(int i=0;i<beisStruct.size();i++){
				 BEISAtomData tempAtom=beisStruct.getBEISAtomData(i);
				 // Null entries, and atoms of any type other than field or struct, are skipped
				 // without writing an element.
				 String name=tempAtom!=null?tempAtom.getFieldName():null;
				 BEISField nodeField=null;				
				 String nodeValue="";
				 if (tempAtom!=null){
					 if (log.isDebugEnabled()){
					     log.debug("BEISDataObjectToCommonData node name is:"+"["+name+"]");
					 }
					 if (tempAtom.getAtomType().equals("BEIS_ATOM_TYPE_FIELD")){
						 if (log.isDebugEnabled()){
						     log.debug("this is a field node!");
						 }
						 elementData=data.addChild(name);
						 nodeField=(BEISField)tempAtom;
						 nodeValue=nodeField.getFieldValue();
						 if (log.isDebugEnabled()){
						     log.debug("BEISDataObjectToCommonData node:"+"["+name+"]"+"'s value is:"+"["+nodeValue+"]");
						 }						
						 elementData.setValue(nodeValue);
					 }else if (tempAtom.getAtomType().equals("BEIS_ATOM_TYPE_STRUCT")){
						 if (log.isDebugEnabled()){
						     log.debug("this is a struct node!");
						 }
					     elementData=data.addChild(name);
						 // The new element becomes the parent for the nested struct's members, so
						 // the nesting depth of the object is kept in the XML.
						 BEISDataObjectToCommonData(tempAtom,elementData);
					 }
				 }					 
			 }
		  }
	  }
}

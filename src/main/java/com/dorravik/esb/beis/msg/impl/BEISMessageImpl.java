/*
 * Holds one packet made of a fixed-width text header followed by a base64 body, and converts
 * between three forms kept in fields: the data object, the plain body bytes and the whole packet
 * bytes. A static table built by init defines the ten header fields in order, while each message
 * keeps its own header values in headValueMap. On the outgoing side, checkXMLMessage saves the
 * data object to body bytes and checkMessage packs header and body into the packet. On the
 * incoming side, setBytesMessage splits a packet and checkBEISDataObject loads the body on demand.
 * Each form is built from another when first asked for and then cached.
 */
package com.dorravik.esb.beis.msg.impl;

import com.dorravik.esb.beis.exception.BEISException;
import com.dorravik.esb.beis.helper.BEISMessageDefineHelper;
import com.dorravik.esb.beis.helper.BEISXMLHelper;
import com.dorravik.esb.beis.helper.impl.BEISHelperProvider;
import com.dorravik.esb.beis.msg.BEISMessage;
import com.dorravik.esb.beis.msg.field.BEISField;
import com.dorravik.esb.beis.sdo.BEISDataFactory;
import com.dorravik.esb.beis.sdo.BEISDataObject;
import com.dorravik.esb.beis.utils.BEISTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BEISMessageImpl extends BEISMessageDefineHelper implements BEISMessage{

	private static Log log = LogFactory.getLog(BEISMessageImpl.class);
	
	/**
	 * Must run before the first constructor call, since the constructor reads headFieldArr and
	 * headMap.
	 */
	static synchronized void init(){
		initHeadFields();
	}
	/**
	 * 报文头字段定义
	 */
	private static BEISField[] headFieldArr = new BEISField[10];
	/**
	 * 根据字段名称获取报文字段定义
	 */
	private static HashMap<String, BEISField> headMap = new HashMap<String, BEISField>();
	
	private static int totalHeadLen = DefaultTotalHeadLength;
	
	private static void initHeadFields() {
		headFieldArr[0] = new BEISField("BeginFlag","x",
				   "0","8","true","起始标识","{BOBXML:");
		headFieldArr[1] = new BEISField("OrigSender","x",
				   "8","10","false","发起系统标识","");
        headFieldArr[2] = new BEISField("MesgLength","n",
 				   "18","8","false","报文长度","","true","0");
        headFieldArr[3] = new BEISField("CtrlBits","x",
				   "26","8","false","报文控制位","");
        headFieldArr[4] = new BEISField("AreaCode","x",
 				   "34","4","false","地区代码","");
        headFieldArr[5] = new BEISField("VersionID","x",
				   "38","4","false","版本号","");
        headFieldArr[6] = new BEISField("MesgID","x",
  				   "42","20","false","通信级标识号","");
        headFieldArr[7] = new BEISField("MesgRefID","x",
				   "62","20","false","通信级参考号","");
        headFieldArr[8] = new BEISField("Reserve","x",
				   "82","45","false","保留域","");
		headFieldArr[9] = new BEISField("EndFlag","x",
				   "127","1","true","结束标识","}");
		// Sums the lengths in table order: 8+10+8+8+4+4+20+20+45+1 gives 128, which replaces the
		// default total. The packing and splitting loops below use only these lengths and this
		// order, not the start offsets given in the definitions.
		int tmpLen = 0;
		for(int i=0;i<headFieldArr.length;i++){
			BEISField beisField = headFieldArr[i];
			headMap.put(beisField.getFieldName(), beisField);
			tmpLen += beisField.getFieldLen();
		}
		totalHeadLen = tmpLen;
	}
	
	/**
	 * 根据字段名称，返回报文字段定义
	 * @param fieldName 字段名称
	 * @return 报文字段定义实例
	 */
	public static BEISField getHeadField(String fieldName) {
		// Returns null for a name that is not in the table.
		return headMap.get(fieldName);
	}
	/**
	 * 返回系统报文头总长度
	 * @return 系统报文头总长度
	 */
	public static int getTotalHeadLen() {
		return totalHeadLen;
	}
	/**
	 * The three cached forms; a null one is rebuilt from another form when a getter needs it.
	 */
	private BEISDataObject beisDataObject = null;
	private HashMap<String, String> headValueMap = new HashMap<String,String>();
	private byte[] message = null;
	private byte[] xmlmessage = null;
	private String encoding = "UTF-8";
	private String securityflag = SECURITYFLAG_XOR;//用于记录取值报文头中安全信息
	private String dataObjectType = DATAOBJECT_TYPE_DEFAULT;
	public BEISMessageImpl(){
		// MesgLength, MesgID, MesgRefID and Reserve are left unset here, so their getters give 0
		// or empty until a packet is built or parsed.
		setBeginFlag(headFieldArr[0].getFixedValue());
		setOrigSender(BEISHelperProvider.getDefaultSystem());
		// setCtrlBits also derives securityflag and dataObjectType from the default control bits,
		// overriding the field initializers above.
		setCtrlBits(BEISHelperProvider.getDefaultCtrlBits());
		setAreaCode(BEIS_DEFAULT_AREACODE);
		setVersionID(BEISHelperProvider.getDefaultVersionid());
		setEndFlag(headMap.get("EndFlag").getFixedValue());
	}
	/**
	 * Creation uses the current dataObjectType, so set it first; setBEISDataObject then drops any
	 * cached body and packet.
	 */
	public BEISDataObject createBEISDataObject(String namespace,String name) {
		BEISDataObject beisDataObject = null;
		if(name != null && !name.equals(""))
			beisDataObject = BEISDataFactory.INSTANCE.create(namespace,dataObjectType,name);
		else
			beisDataObject = BEISDataFactory.INSTANCE.create(namespace,dataObjectType);
		setBEISDataObject(beisDataObject);
		return this.beisDataObject;
	}
	public BEISDataObject createBEISDataObject(String namespace) {
		createBEISDataObject(namespace,"");
		return beisDataObject;
	}
	public BEISDataObject getBEISDataObject() {
		// With no object held, parses the cached body bytes using the current type, and throws
		// B404 when there is neither.
		checkBEISDataObject();
		return beisDataObject;
	}
	public String getEncoding() {
		return encoding;
	}
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
	
	public String getSecurityflag() {
		return securityflag;
	}
	public void setSecurityflag(String securityflag) {
		this.securityflag = securityflag;
	}
	
	public String getDataObjectType() {
		return dataObjectType;
	}
	public void setDataObjectType(String dataObjectType) {
		this.dataObjectType = dataObjectType;
	}
	/**
	 * 获取报文起始标识
	 */
	public String getBeginFlag(){
		// Unlike most other header getters, returns null rather than empty when the value is
		// unset.
		return headValueMap.get("BeginFlag");
	}
	/**
	 * 获取发起系统标识
	 */
	public String getOrigSender(){
		String tmpOrigSender = headValueMap.get("OrigSender");
		if(tmpOrigSender == null){
			return "";
		}
		return tmpOrigSender;
	}
	/**
	 *获取报文长度
	 */
	public int getMesgLength(){
		// Parses the stored text, so a non-numeric value put in through setMesgLength or setValue
		// throws NumberFormatException.
		if(headValueMap.get("MesgLength") != null)
			return Integer.parseInt(headValueMap.get("MesgLength"));
		return 0;
	}
	/**
	 * 获取报文控制位
	 */
	public String getCtrlBits(){
		String tmpCtrlBits = headValueMap.get("CtrlBits");
		if(tmpCtrlBits == null){
			return "";
		}
		return tmpCtrlBits;
	}
	/**
	 * 获取地区代码
	 */
	public String getAreaCode(){
		String tmpAreaCode = headValueMap.get("AreaCode");
		if(tmpAreaCode == null){
			return "";
		}
		return tmpAreaCode;
	}
	/**
	 * 获取版本号
	 */
	public String getVersionID(){
		String tmpVersionID = headValueMap.get("VersionID");
		if(tmpVersionID == null){
			return "";
		}
		return tmpVersionID;
	}
	/**
	 * 获取通信级标识号
	 */
	public String getMesgID(){
		String tmpMesgID = headValueMap.get("MesgID");
		if(tmpMesgID == null){
			return "";
		}
		return tmpMesgID;
	}
	/**
	 * 获取通信级参考号
	 */
	public String getMesgRefID(){
		String tmpMesgRefID = headValueMap.get("MesgRefID");
		if(tmpMesgRefID == null){
			return "";
		}
		return tmpMesgRefID;
	}
	/**
	 * 获取保留域
	 */
	public String getReserve(){
		String tmpReserve = headValueMap.get("Reserve");
		if(tmpReserve == null){
			return "";
		}
		return tmpReserve;
	}
	/**
	 * 获取结束标识
	 */
	public String getEndFlag() {
		return headValueMap.get("EndFlag");
	}
	
	/**
	 * 以字节方式获取整个报文
	 */
	public byte[] getBytesMessage() {
		// Body first, then packet: checkMessage needs the body bytes that checkXMLMessage fills
		// from the data object.
		checkXMLMessage();
		checkMessage();
		return message;
	}
	/**
	 * 以字符串方式获取整个报文
	 */
	public String getStrMessage() throws UnsupportedEncodingException {
		checkXMLMessage();
		checkMessage();
		return new String(message,encoding);
	}
	
	/**
	 * 根据字段名称，获取报文头中字段值
	 * @param name 字段名称
	 */
	public String getValue(String name) {
		return headValueMap.get(name);
	}
	/**
	 * 以字节方式获取报文体数据
	 */
	public byte[] getXMLBytesMSG() {
		checkXMLMessage();
		return xmlmessage;
	}
	/**
	 * 以字符串方式获取报文体数据
	 */
	public String getXMLStrMSG() throws UnsupportedEncodingException {
		checkXMLMessage();
		return new String(xmlmessage,encoding);
	}
	/**
	 * 设置起始标识
	 * @param beginFlag
	 */
	public void setBeginFlag(String beginFlag){
		headValueMap.put("BeginFlag", beginFlag);
	}
	/**
	 * 设置发起系统标识
	 * @param origSender
	 */
	public void setOrigSender(String origSender){
		headValueMap.put("OrigSender", origSender);
	}
	/**
	 * 设置报文长度
	 * @param mesgLength
	 */
	public void setMesgLength(String mesgLength){
		headValueMap.put("MesgLength", mesgLength);
	}
	/**
	 * 设置报文控制位
	 * @param ctrlBits
	 */
	public void setCtrlBits(String ctrlBits){
		headValueMap.put("CtrlBits", ctrlBits);
		// Needs at least five characters: the first becomes the security flag and the fifth the
		// data-object type, so "12345678" gives "1" and "5"; a shorter value throws
		// StringIndexOutOfBoundsException.
		setSecurityflag(ctrlBits.substring(0,1));
		setDataObjectType(ctrlBits.substring(4,5));
	}
	/**
	 * 设置地区代码
	 * @param areaCode
	 */
	public void setAreaCode(String areaCode){
		headValueMap.put("AreaCode", areaCode);
	}
	/**
	 * 设置版本号
	 * @param versionID
	 */
	public void setVersionID(String versionID){
		headValueMap.put("VersionID", versionID);
	}
	/**
	 * 设置通信级标识号
	 * @param mesgID
	 */
	public void setMesgID(String mesgID){
		headValueMap.put("MesgID", mesgID);
	}
	/**
	 * 设置通信级参考号
	 * @param mesgRefID
	 */
	public void setMesgRefID(String mesgRefID){
		headValueMap.put("MesgRefID", mesgRefID);
	}
	/**
	 * 设置保留域
	 * @param reserve
	 */
	public void setReserve(String reserve){
		headValueMap.put("Reserve", reserve);
	}
	/**
	 * 设置结束标识
	 * @param endFlag
	 */
	public void setEndFlag(String endFlag) {
		headValueMap.put("EndFlag", endFlag);
	}
	/**
	 * 以字节方式设置整个报文
	 * @param message
	 */
	public void setBytesMessage(byte[] message){
	    this.message = message;
	    // Splits the packet at once, replacing header values and the cached body; beisDataObject
	    // is not touched.
	    toBEISMessage();
	}
	/**
	 * 以字符串方式设置整个报文
	 * @param message
	 */
	public void setStrMessage(String message) throws UnsupportedEncodingException{
		// Only stores the bytes; unlike setBytesMessage it does not split them into header and
		// body.
		this.message = message.getBytes(encoding);
	}
	/**
	 * 根据字段名称，设置报文头中字段值 
	 * @param name
	 * @param value
	 */
	public void setValue(String name,String value){
		// Any key is accepted, but only the ten table names are packed into the header.
		headValueMap.put(name, value);
	}
	/**
	 * 以字节方式设置报文体数据
	 * @param xmlmsg
	 */
	public void setXMLBytesMSG(byte[] xmlmsg) {
		xmlmessage = xmlmsg;
	}
	/**
	 * 以字符串方式设置报文体数据
	 * @param xmlmsg
	 */
	public void setXMLMSG(String xmlmsg) throws UnsupportedEncodingException {
		xmlmessage = xmlmsg.getBytes(encoding);
	}
	/**
	 * 设置BEIS对象数据
	 */
	public void setBEISDataObject(BEISDataObject beisDataObject) {
		this.beisDataObject = beisDataObject;
		if(beisDataObject == null) {
			throw new BEISException("60","B406","beis message dataobject is null!",null);
		}
		// The object takes the encoding this message has now; a later setEncoding changes only the
		// message's own field.
		beisDataObject.setEncoding(encoding);
		// The body and the packet are built anew when first asked for, so what is filled in
		// after this call is what is sent.
		xmlmessage = null;
		message = null;
	}
	/**
	 * 检查BEIS对象数据是否存在
	 */
	private void checkBEISDataObject() {
		if(beisDataObject == null) {
			if(xmlmessage == null) {
				throw new BEISException("60","B404","beis message xml is null!",null);
			}
			beisDataObject = BEISXMLHelper.INSTANCE.load(xmlmessage,dataObjectType);
			beisDataObject.setEncoding(encoding);
		}
	}
	/**
	 * 检查xml数据是否存在
	 */
	private void checkXMLMessage() {
		if(xmlmessage == null) {
			if(beisDataObject == null) {
				throw new BEISException("60","B406","beis message dataobject is null!",null);
			}
			// The saved bytes are cached, so later edits to the data object are not seen until
			// setBEISDataObject clears them.
			xmlmessage = BEISXMLHelper.INSTANCE.save(beisDataObject);
		}
	}
	/**
	 * 检查报文是否存在
	 */
	private void checkMessage() {
		if(message == null) {
			if(xmlmessage == null) {
				throw new BEISException("60","B404","beis message xml is null!",null);
			}
			toBytesMessage();
		}
	}
	/**
	 * 将xml转换为完整报文
	 */
	private void toBytesMessage() {
		ByteArrayOutputStream baos = null;
		try {
            baos = new ByteArrayOutputStream();			
			// xmlmessage is not reassigned, so getXMLBytesMSG keeps returning the body as it was
			// saved.
			byte[] tmpxmlmessage = xmlmessage;
			if(!securityflag.equals(SECURITYFLAG_NO)) {
				tmpxmlmessage = BEISHelperProvider.getBEISSecurityHelper().encrypt(tmpxmlmessage,securityflag,getOrigSender());
			}
			String xmlStrMessage = BEISTools.base64Encoder(tmpxmlmessage);
			// Uses the platform default charset; MesgLength is the byte count of this base64 text,
			// not the size of the plain body.
			byte[] xmlBytesMessage = xmlStrMessage.getBytes();
            setMesgLength(String.valueOf(xmlBytesMessage.length));
			for(int i=0;i<headFieldArr.length;i++){
		        BEISField beisField = headFieldArr[i];
		        String fieldName = beisField.getFieldName();
		        int fieldLen     = beisField.getFieldLen();
		        boolean isFixedValue = beisField.getIsFixedValue();
		        String  fixedValue   = beisField.getFixedValue();
		        boolean isLeftFill   = beisField.getIsLeftFill();
		        String fillChar      = beisField.getFillChar();
		        String fieldValue = headValueMap.get(fieldName);
		        if(fieldValue == null) fieldValue = "";
		        // A field marked fixed always packs its table value, whatever headValueMap holds;
		        // a missing value packs as empty before being filled to the field length.
		        if(isFixedValue) fieldValue = fixedValue;
		        fieldValue = BEISTools.repairChar(fieldValue, fieldLen, encoding, 
		        		fillChar, isLeftFill);
				baos.write(fieldValue.getBytes(encoding));
				baos.flush();
			}
			// The body follows the header with no separator, so a reader finds it by the header
			// length alone.
			baos.write(xmlBytesMessage);
			baos.flush();
			message = baos.toByteArray();
		} catch (IOException e) {
			throw new BEISException("60","B603","beis bytes message create exchange encoding catch[IOException] exception!",e);
		}
	}
	
	/**
	 * 将完整报文转换为xml
	 */
	private void toBEISMessage() {
			try {
				// Running offset through the fields in table order, so once init has run the first
				// field starts at byte 0 and the body at byte 128.
				int index = 0;
				for(int i=0;i<headFieldArr.length;i++){
			        BEISField beisField = headFieldArr[i];
			        String fieldName = beisField.getFieldName();
			        int fieldLen     = beisField.getFieldLen();
			        String fieldType = beisField.getFieldType();
			        byte[] fieldBytes = new byte[fieldLen];
			        // A packet shorter than the header makes arraycopy throw
			        // IndexOutOfBoundsException, which the IOException handler does not catch.
			        System.arraycopy(message, index, fieldBytes, 0, fieldBytes.length);
			        index+=fieldBytes.length;
			        String fieldValue = new String(fieldBytes,encoding);
			        fieldValue = fieldValue.trim();
			        if(log.isDebugEnabled()) {
			        	log.debug("BEIS报文拆包处理包头字段:["+fieldName+"],该字段值为:["+fieldValue+"]");
			        }
			        // Numeric fields are normalised, so "00000512" becomes "512"; a non-numeric
			        // value throws NumberFormatException.
			        if(fieldType.equals("n"))
			        	fieldValue = String.valueOf(Integer.parseInt(fieldValue));
					setValue(fieldName, fieldValue);
				}
				int messageLength = message.length;
				// Everything after the header is taken as the body; the parsed MesgLength does not
				// bound it.
				int xmlmessagelen = messageLength-index;
				byte[] xmlBytesMessage = new byte[xmlmessagelen];
				System.arraycopy(message, index, xmlBytesMessage, 0, xmlBytesMessage.length);
				// Decodes the body text with the platform default charset, the same charset
				// toBytesMessage used to encode it.
				String xmlStrMessage = new String(xmlBytesMessage);
				byte[] xmlSecurityMessage = BEISTools.base64Decoder(xmlStrMessage);
				String ctrlBits = getCtrlBits();
				// The security flag is read again from the received control bits so that
				// decryption follows the sender's setting; dataObjectType is not updated here, so
				// the body is later loaded with the type set earlier.
				setSecurityflag(ctrlBits.substring(0,1));
				if(!securityflag.equals(SECURITYFLAG_NO)) {
					xmlSecurityMessage = BEISHelperProvider.getBEISSecurityHelper().decrypt(xmlSecurityMessage,securityflag,getOrigSender());
				}
				setXMLBytesMSG(xmlSecurityMessage);
			} catch (IOException e) {
				throw new BEISException("60","B603","beis message create exchange encoding catch[IOException] exception!",e);
			}
	}

	@Override
	public String toString(){
		String xmlmsg = null;
		try {
			// Builds the body from the data object if needed, so printing a message that has
			// neither body nor data object throws B406.
			xmlmsg = getXMLStrMSG();
		} catch (UnsupportedEncodingException e) {
			throw new BEISException("60","B603","beis message print exchange encoding catch[UnsupportedEncodingException] exception!",e);
		}
		return new StringBuffer("").append("报文起始标识:["+getBeginFlag()+"]\n")
		  .append("报文发起系统标识:["+getOrigSender()+"]\n")
		  .append("报文长度:["+getMesgLength()+"]\n")
		  .append("报文控制位:["+getCtrlBits()+"]\n")
		  .append("报文地区代码:["+getAreaCode()+"]\n")
		  .append("报文版本号:["+getVersionID()+"]\n")
		  .append("报文通信级标识号:["+getMesgID()+"]\n")
		  .append("报文通信级参考号:["+getMesgRefID()+"]\n")
		  .append("报文保留域:["+getReserve()+"]\n")
		  .append("报文结束标识:["+getEndFlag()+"]\n")
		  .append("业务报文体:["+xmlmsg+"]\n").toString();
	}
}

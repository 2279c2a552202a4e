/*
 * Wraps a BEISStruct as a nested data object. Each scalar written by path becomes a BEISField
 * whose value is a string, and each typed getter reads that string back through getString and
 * parses it. createDataObject attaches a new child struct and returns a wrapper around it, and
 * getDataObject rewraps an existing child node. Several wrappers can therefore share one struct
 * and see each other's writes. Byte values are converted with the encoding field, which starts at
 * the provider's default.
 */
package com.dorravik.esb.beis.sdo.impl;

import com.dorravik.esb.beis.exception.BEISException;
import com.dorravik.esb.beis.helper.impl.BEISHelperProvider;
import com.dorravik.esb.beis.msg.field.BEISAtomData;
import com.dorravik.esb.beis.msg.field.BEISField;
import com.dorravik.esb.beis.msg.field.BEISStruct;
import com.dorravik.esb.beis.sdo.BEISDataGraph;
import com.dorravik.esb.beis.sdo.BEISDataObject;
import com.dorravik.esb.beis.sdo.BEISProperty;
import com.dorravik.esb.beis.sdo.BEISSequence;
import com.dorravik.esb.beis.sdo.BEISType;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 这是一个可被嵌套的数据对象结构，他是一个对象树，其中存在子数据对象。
 */
public class BEISDataObjectImpl implements BEISDataObject {

	private static final long serialVersionUID = -6027117991395713943L;
	private static Log log = LogFactory
			.getLog(BEISDataObjectImpl.class);
    //namespace-对应于BEISType.URI未实现
	private String namespace;
	
	//BEISDataObject里面包含一个beisStruct，其成员在运行时动态添加
	private BEISStruct beisStruct=null;
	/**
	 * The field initializer runs before any constructor body, so the no-argument constructor names
	 * its root struct Document; the one-name constructors overwrite this value.
	 */
	private String propertyName="Document";
	/**
	 * Code returned by getDataObjectType; no method here assigns it.
	 */
	private String dataObjectType = "0";
	/**
	 * Read once per instance from BEISHelperProvider and replaced only through setEncoding;
	 * getBytes and setBytes convert with whatever value it holds at call time.
	 */
	private String encoding =BEISHelperProvider.getDefaultEncoding();
	
	public BEISDataObjectImpl() {
		super();
		// The struct takes the initializer value of propertyName, which is Document at this point.
		beisStruct=new BEISStruct(propertyName);

	}
	
	/**
	 * The struct is built from the parameter and the field is then set to match, so the stored
	 * name and the struct name agree.
	 */
	public BEISDataObjectImpl(String propertyName) {
		super();
		beisStruct=new BEISStruct(propertyName);
		this.propertyName=propertyName;
	}
	
	/**
	 * Wraps an existing node in place rather than copying it, so writes through this wrapper
	 * change the shared tree. The argument must be a BEISStruct, or the cast throws
	 * ClassCastException.
	 */
	public BEISDataObjectImpl(String propertyName,BEISAtomData beisAtomData){
		super();
		this.propertyName=propertyName;
		this.beisStruct=(BEISStruct)beisAtomData;		
	}
	

	//Sub-DataObject:array opeation==============================
	public BEISDataObject createDataObject(String propertyName) {
		// The child is attached to this object's struct before it is wrapped, so values set
		// through the returned object appear under this object. Each call adds a new struct.
		BEISStruct tmpbeisStruct=new BEISStruct(propertyName);
		beisStruct.addBEISAtomData(tmpbeisStruct);
		return new BEISDataObjectImpl(propertyName,tmpbeisStruct);
	}
	
	public BEISDataObject createDataObject(int propertyIndex) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}
	
	public BEISDataObject createDataObject(BEISProperty propertyName) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public BEISDataObject createDataObject(String propertyName, String namespaceURI, String typeName) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}
	
	public BEISDataObject createDataObject(int propertyIndex,String namespaceURI, String typeName) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}
	
	public BEISDataObject createDataObject(BEISProperty propertyName,BEISType typeName) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}
	//Sub-DataObject:struct opeation==============================
	
	public void delete() {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public void detach() {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public String getDataObjectType() {
		return dataObjectType;
	}
	
	public String getNameSpace() {
		
		return namespace;
	}
	public void setNameSpace(String namespace) {
		this.namespace=namespace;
		// The struct keeps its own namespace, so it is updated together with the wrapper's field.
		beisStruct.setNamespace(namespace);
	}

	public Object get(String path) {
		// Every path value is stored as text, so the untyped getter returns the same String as
		// getString, or null when nothing is stored at the path.
		return getString(path);
	}

	public Object get(int propertyIndex) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public Object get(BEISProperty beisProperty) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public BigDecimal getBigDecimal(String path) {

		
		// A missing path reads as zero: getString returns null, which becomes "0" and gives
		// BigDecimal 0. Stored non-numeric text makes the BigDecimal constructor throw
		// NumberFormatException.
		String value=getString(path);
		if (value==null){
			value="0";
		}
		
		return new BigDecimal(value);
	}

	public BigDecimal getBigDecimal(int propertyIndex) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public BigDecimal getBigDecimal(BEISProperty beisProperty) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public boolean getBoolean(String path) {
		String value=getString(path);
		// Unlike the numeric getters, a missing path is an error here and throws BEISException
		// BD04. Any text other than true, in any letter case, parses to false; for example "yes"
		// gives false.
		if (value==null){
			throw new BEISException("D0", "BD04","beis get boolean:[" + path + "] cann't found it!",null);
		}
		
		return Boolean.parseBoolean(value);
	}

	public boolean getBoolean(int propertyIndex) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public boolean getBoolean(BEISProperty beisProperty) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public byte[] getBytes(String path) throws UnsupportedEncodingException {
		String value=getString(path);
		// A missing path returns null rather than an empty array. Otherwise the text is encoded
		// with the current encoding, and an unknown charset name throws
		// UnsupportedEncodingException.
		if (value==null){
			return null;
		}	    
		
		return value.getBytes(encoding);
	}

	public byte[] getBytes(int propertyIndex) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public byte[] getBytes(BEISProperty beisProperty) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public BEISDataObject getContainer() {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public BEISProperty getContainmentProperty() {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public BEISDataGraph getDataGraph() {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}
	
	/**
	 * 目标路径某节点存在子节点
	 * @return BEISDataObject
	 */
	public BEISDataObject getDataObject(String path) {
		// Each call returns a fresh wrapper around the stored node, so changes made through it are
		// visible in this object. The path name becomes the wrapper's name, and a missing node
		// gives null.
		BEISAtomData beisAtomData=beisStruct.getBEISAtomData(path);
		if (beisAtomData==null){
			return null;
		}
		return new BEISDataObjectImpl(path,beisAtomData);
	}

	public BEISDataObject getDataObject(int propertyIndex) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public BEISDataObject getDataObject(BEISProperty beisProperty) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}
	
	public double getDouble(String path) {
		String value=getString(path);
		// A missing path reads as 0. Text such as "1.5E3" parses to 1500.0, while non-numeric text
		// throws NumberFormatException.
		if (value==null){
			return 0;
		}
	            
		return Double.parseDouble(value);
	}

	public double getDouble(int propertyIndex) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public double getDouble(BEISProperty beisProperty) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public List getInstanceProperties() {
		// Both branches put exactly one BEISStruct in the list, so callers receive the struct tree
		// itself rather than BEISProperty metadata.
		List arrayList=new ArrayList<BEISStruct>();
		
		//已是子结构则直接加入，否则外包一层同名结构
		if (beisStruct.isSubAtomStruct()) {
			arrayList.add(beisStruct);
		}
		else {
			// The wrapper copies the struct's field name, so a root named Document comes back as
			// Document containing Document.
			BEISStruct beisAtomStruct=new BEISStruct(beisStruct.getFieldName());
			beisAtomStruct.addBEISAtomData(beisStruct);
			arrayList.add(beisAtomStruct);
		}
		
		return arrayList;
	}
	
	public BEISProperty getInstanceProperty(String propertyName) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public int getInt(String path) {
		String value=getString(path);
		// A missing path reads as 0. parseInt accepts only plain integer text, so "12.0", written
		// for example by setDouble, or a value beyond the int range throws NumberFormatException.
		if (value==null){
			return 0;
		}
	             
		return Integer.parseInt(value);	
	}

	public int getInt(int propertyIndex) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public int getInt(BEISProperty beisProperty) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public List getList(String path) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public List getList(int propertyIndex) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public List getList(BEISProperty beisProperty) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public BEISDataObject getRootObject() {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public BEISSequence getSequence() {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public String getString(String path) {
		// Every typed path getter reaches the stored value through this method. A node that is not
		// a BEISField makes the cast throw ClassCastException, and null comes back only when no
		// node exists at the path.
		BEISField beisField=(BEISField)beisStruct.getBEISAtomData(path);
		if (beisField==null){
			return null;
		}
		return beisField.getFieldValue();
	}

	public String getString(int propertyIndex) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public String getString(BEISProperty beisProperty) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public BEISType getType() {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public boolean isArray() {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public boolean isField() {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public boolean isSet(String path) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public boolean isSet(int propertyIndex) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public boolean isSet(BEISProperty beisProperty) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public boolean isStruct() {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public void set(String path, Object value) {
		// String.valueOf turns null into the text "null", so set(path, null) stores those four
		// letters and getString later returns them.
		this.setString(path, String.valueOf(value));
	}

	public void set(int propertyIndex, Object value) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public void set(BEISProperty beisProperty, Object value) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public void setBigDecimal(String path, BigDecimal value) {
		// toPlainString avoids exponent notation; for example 1E+3 is stored as "1000", which
		// getInt can read back. A null value throws NullPointerException.
		setString(path,value.toPlainString());
	}

	public void setBigDecimal(int propertyIndex, BigDecimal value) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public void setBigDecimal(BEISProperty beisProperty, BigDecimal value) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public void setBoolean(String path, boolean value) {
		// Stores "true" or "false", which getBoolean parses back to the same value.
		setString(path,String.valueOf(value));
	}

	public void setBoolean(int propertyIndex, boolean value) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public void setBoolean(BEISProperty beisProperty, boolean value) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public void setBytes(String path, byte[] value) throws UnsupportedEncodingException {
		// The bytes are decoded with the current encoding, so getBytes returns the same bytes only
		// while the encoding is unchanged and the bytes are valid in that charset.
		setString(path,new String(value,encoding));
	}

	public void setBytes(int propertyIndex, byte[] value) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public void setBytes(BEISProperty beisProperty, byte[] value) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public void setDataObject(String path, BEISDataObject value) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public void setDataObject(int propertyIndex, BEISDataObject value) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public void setDataObject(BEISProperty beisProperty, BEISDataObject value) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public void setDouble(String path, double value) {
		// String.valueOf writes 3.0 as "3.0" and 1e10 as "1.0E10". getDouble and getBigDecimal
		// read both back, but getInt rejects them.
		setString(path,String.valueOf(value));
	}

	public void setDouble(int propertyIndex, double value) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public void setDouble(BEISProperty beisProperty, double value) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public void setInt(String path, int value) {
		setString(path,String.valueOf(value));
	}

	public void setInt(int propertyIndex, int value) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public void setInt(BEISProperty beisProperty, int value) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public void setList(String path, List value) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public void setList(int propertyIndex, List value) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public void setList(BEISProperty beisProperty, List value) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public void setString(String path, String value) {
		//from str to beisfield
		BEISField beisField=new BEISField(path, "", "0", "0", "false", "");
		beisField.setFieldValue(value);
		beisStruct.addBEISAtomData(beisField);
	}

	public void setString(int propertyIndex, String value) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public void setString(BEISProperty beisProperty, String value) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public void unset(String path) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
		
	}

	public void unset(int propertyIndex) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public void unset(BEISProperty beisProperty) {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	public String getEncoding() {
		
		return encoding;
	}

	public void setEncoding(String encoding) {
		// The name is not checked here; an unknown charset only fails with
		// UnsupportedEncodingException at the next getBytes or setBytes call. Text already stored
		// is not re-encoded.
		this.encoding=encoding;
		
	}

}

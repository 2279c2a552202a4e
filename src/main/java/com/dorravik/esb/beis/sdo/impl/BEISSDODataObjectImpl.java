/*
 * Wraps a BEISStruct tree as a data object that is read and written by path. Setters turn each
 * value into a string, wrap it in a BEISField and add it to the root struct. Getters fetch that
 * field's string and parse it back into the requested type. createDataObject appends a child
 * struct and hands it to a BEISDataObjectImpl, so the tree can grow below the root. The encoding
 * field controls how byte arrays are turned into strings and back. Every overload keyed by index
 * or BEISProperty throws UnsupportedOperationException, as do the list, unset, isSet and
 * graph-navigation methods.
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

public class BEISSDODataObjectImpl implements BEISDataObject {

	private static final long serialVersionUID = 2415489646285066722L;
	private static Log log = LogFactory.getLog(BEISSDODataObjectImpl.class);

	/**
	 * Null until setNameSpace is called, which also copies the value onto the root struct.
	 */
	private String namespace;
	/**
	 * Root of the tree. Every field and child struct written through this object is added here,
	 * and every path lookup starts here.
	 */
	private BEISStruct beisStruct = null;
	/**
	 * Root name used by the no-argument constructor; the other constructor overwrites it.
	 */
	private String propertyName = "Document";
	/**
	 * getDataObjectType returns this value, and nothing in this class changes it.
	 */
	private String dataObjectType = "0";
	/**
	 * 文本格式报文字符集编码
	 */
	private String encoding = BEISHelperProvider.getDefaultEncoding();
	
	/**
	 * Builds the root struct from the default name, so a new instance has a root called
	 * "Document".
	 */
	public BEISSDODataObjectImpl() {
		beisStruct = new BEISStruct(propertyName);
	}

	public BEISSDODataObjectImpl(String propertyName) {
		// The struct is built from the parameter, so the struct name and the propertyName field
		// end up the same.
		beisStruct = new BEISStruct(propertyName);
		this.propertyName = propertyName;
	}
	
	/** 
	 * 创建子结构dataobject
	 */
	public BEISDataObject createDataObject(String propertyName) {
		// The child is added to this root before the wrapper is returned, so the new struct
		// already sits in this object's tree.
		BEISStruct tmpbeisStruct = new BEISStruct(propertyName);
		this.beisStruct.addBEISAtomData(tmpbeisStruct);
		
		// The wrapper is a BEISDataObjectImpl, not this class, and it receives the same child
		// struct that was just added.
		return new BEISDataObjectImpl(propertyName,tmpbeisStruct);
	}
	
	public BEISDataObject createDataObject(int propertyIndex) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public BEISDataObject createDataObject(BEISProperty property) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public BEISDataObject createDataObject(String propertyName, String namespaceURI,
			String typeName) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public BEISDataObject createDataObject(int propertyIndex, String namespaceURI,
			String typeName) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public BEISDataObject createDataObject(BEISProperty property, BEISType type) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public void delete() {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public void detach() {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public String getDataObjectType() {
		return this.dataObjectType;
	}

	public String getNameSpace() {
		return this.namespace;
	}
	
	public void setNameSpace(String namespace) {
		this.namespace = namespace;
		// Updates both the field and the root struct so getNameSpace agrees with the struct's
		// namespace.
		this.beisStruct.setNamespace(namespace);
	}

	public Object get(String path) {
		// Returns the raw string value, or null for a missing path; no type conversion is done.
		return this.getString(path);
	}

	public Object get(int propertyIndex) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public Object get(BEISProperty property) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public BigDecimal getBigDecimal(String path) {
		String value = this.getString(path);
		// A missing path reads as zero, so an absent amount yields BigDecimal 0. A present but
		// non-numeric string makes the BigDecimal constructor throw NumberFormatException.
		if(value == null){
			value = "0";
		}
		return new BigDecimal(value);
	}

	public BigDecimal getBigDecimal(int propertyIndex) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public BigDecimal getBigDecimal(BEISProperty property) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public boolean getBoolean(String path) {
		String value = this.getString(path);
		// Unlike the numeric getters, a missing path is an error here. Boolean.parseBoolean
		// returns true only for "true" in any case, so "yes" or "1" read as false.
		if(value == null){
			throw new BEISException("D0", "BD04", "beis get boolean:["+path+"] cann't found it!", null);
		}
		return Boolean.parseBoolean(value);
	}

	public boolean getBoolean(int propertyIndex) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public boolean getBoolean(BEISProperty property) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public byte[] getBytes(String path) throws UnsupportedEncodingException {
		String value = this.getString(path);
		if(value == null){
			return null;
		}else{
			// Uses the same encoding as setBytes, so bytes survive a round trip as long as the
			// encoding is not changed in between.
			return value.getBytes(this.encoding);
		}
	}

	public byte[] getBytes(int propertyIndex) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public byte[] getBytes(BEISProperty property) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public BEISDataObject getContainer() {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public BEISProperty getContainmentProperty() {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public BEISDataGraph getDataGraph() {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public BEISDataObject getDataObject(String path) {
		// Matches any atom at the path, whether field or struct, and wraps it under the path as
		// its name. Null means nothing was found.
		BEISAtomData beisAtomData = this.beisStruct.getBEISAtomData(path);
		if(beisAtomData == null)
			return null;
		return new BEISDataObjectImpl(path,beisAtomData);
	}

	public BEISDataObject getDataObject(int propertyIndex) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public BEISDataObject getDataObject(BEISProperty property) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public double getDouble(String path) {
		String value = this.getString(path);
		if(value == null){
			// A missing path reads as 0.0. A present value such as "abc" makes Double.parseDouble
			// throw NumberFormatException.
			return 0;
		}else{
			return Double.parseDouble(value);
		}
	}

	public double getDouble(int propertyIndex) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public double getDouble(BEISProperty property) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public List getInstanceProperties() {
		List arrayList = new ArrayList();

		if(this.beisStruct.isSubAtomStruct()) {
			//有下层元素
			arrayList.add(this.beisStruct);
		}else{
			// A struct with no sub-elements is wrapped in a new struct that has the same name and
			// holds the root as its only child. Either way, the list has exactly one entry.
			BEISStruct beisAtomStruct = new BEISStruct(this.beisStruct.getFieldName());
			beisAtomStruct.addBEISAtomData(this.beisStruct);
			arrayList.add(beisAtomStruct);
		}
		
		return arrayList;
	}

	public BEISProperty getInstanceProperty(String propertyName) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public int getInt(String path) {
		String value = this.getString(path);
		if(value == null){
			// A missing path reads as 0. Values written by setDouble, such as "1.0", or values
			// beyond the int range make Integer.parseInt throw NumberFormatException.
			return 0;
		}else{
			return Integer.parseInt(value);
		}
	}

	public int getInt(int propertyIndex) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public int getInt(BEISProperty property) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	@SuppressWarnings("rawtypes")
	public List getList(String path) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public List getList(int propertyIndex) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public List getList(BEISProperty property) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public BEISDataObject getRootObject() {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public BEISSequence getSequence() {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public String getString(String path) {
		// The path must name a field: if it names a child struct created by createDataObject, this
		// cast throws ClassCastException.
		BEISField beisField = (BEISField) this.beisStruct.getBEISAtomData(path);
		if(beisField == null){
			return null;
		}
		return beisField.getFieldValue();
	}

	public String getString(int propertyIndex) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public String getString(BEISProperty property) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public BEISType getType() {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public boolean isArray() {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public boolean isField() {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public boolean isSet(String path) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public boolean isSet(int propertyIndex) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public boolean isSet(BEISProperty property) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public boolean isStruct() {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public void set(String path, Object value) {
		// String.valueOf turns a null value into the text "null", which is stored as is.
		this.setString(path, String.valueOf(value));
	}

	public void set(int propertyIndex, Object value) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public void set(BEISProperty property, Object value) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public void setBigDecimal(String path, BigDecimal value) {
		// toPlainString avoids exponent notation, so a BigDecimal of 1E+3 is stored as "1000" and
		// getBigDecimal parses it back.
		this.setString(path, value.toPlainString());
	}

	public void setBigDecimal(int propertyIndex, BigDecimal value) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public void setBigDecimal(BEISProperty property, BigDecimal value) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public void setBoolean(String path, boolean value) {
		this.setString(path, String.valueOf(value));
	}

	public void setBoolean(int propertyIndex, boolean value) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public void setBoolean(BEISProperty property, boolean value) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public void setBytes(String path, byte[] value) throws UnsupportedEncodingException {
		// Decodes the bytes with the current encoding; getBytes encodes with the same field.
		this.setString(path, new String(value,this.encoding));
	}

	public void setBytes(int propertyIndex, byte[] value) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public void setBytes(BEISProperty property, byte[] value) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public void setDataObject(String path, BEISDataObject value) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public void setDataObject(int propertyIndex, BEISDataObject value) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public void setDataObject(BEISProperty property, BEISDataObject value) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public void setDouble(String path, double value) {
		// String.valueOf(double) always writes a decimal point, so 5 is stored as "5.0" and must
		// be read back with getDouble or getBigDecimal rather than getInt.
		this.setString(path, String.valueOf(value));
	}

	public void setDouble(int propertyIndex, double value) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public void setDouble(BEISProperty property, double value) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public void setInt(String path, int value) {
		this.setString(path, String.valueOf(value));
	}

	public void setInt(int propertyIndex, int value) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public void setInt(BEISProperty property, int value) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	@SuppressWarnings("rawtypes")
	public void setList(String path, List value) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	@SuppressWarnings("rawtypes")
	public void setList(int propertyIndex, List value) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	@SuppressWarnings("rawtypes")
	public void setList(BEISProperty property, List value) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public void setString(String path, String value) {
		// Each call builds a new field named by the path with fixed constructor arguments, then
		// adds it to the root. getString later finds it by the same path.
		BEISField beisField = new BEISField(path,"","0","0","false","");
		beisField.setFieldValue(value);
		this.beisStruct.addBEISAtomData(beisField);
	}

	public void setString(int propertyIndex, String value) {
		throw new UnsupportedOperationException("This method is not implemented!");

	}

	public void setString(BEISProperty property, String value) {
		throw new UnsupportedOperationException("This method is not implemented!");

	}

	public void unset(String path) {
		throw new UnsupportedOperationException("This method is not implemented!");

	}

	public void unset(int propertyIndex) {
		throw new UnsupportedOperationException("This method is not implemented!");

	}

	public void unset(BEISProperty property) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		// Affects only later getBytes and setBytes calls; strings already stored are left as they
		// are.
		this.encoding = encoding;
	}

}

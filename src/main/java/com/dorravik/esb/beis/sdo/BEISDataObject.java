/*
 * Declares the nested data object used for internal message transform, whose values can be reached
 * three ways: by a String path, by an int property index or by a BEISProperty. Each addressing
 * scheme has a typed getter and setter pair per value kind. The createDataObject overloads build
 * child objects, and the object also reports its namespace, character encoding, type and instance
 * properties. BEISDataFactory hands out instances, and BEISDataObjectImpl backs each one with a
 * BEISStruct whose scalar values are kept as strings.
 */
package com.dorravik.esb.beis.sdo;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.List;

/**
 * @description 
 *  BEISDataObject : Data Object for internal transform
 */
public interface BEISDataObject extends Serializable {
	
	/**
	 * BEISDataFactoryImpl picks the implementing class from the matching dataObjectType argument,
	 * and BEISDataObjectImpl reports the code "0" here.
	 */
	public abstract String getDataObjectType();
	
	public abstract String getNameSpace();
	/**
	 * In BEISDataObjectImpl the namespace is also written onto the wrapped struct, so both copies
	 * stay equal.
	 */
	public abstract void setNameSpace(String namespace);

	/**
	 * The path is the key of a value inside this object; in BEISDataObjectImpl it is handed to the
	 * wrapped struct, and get returns the same String that getString would.
	 */
	public abstract Object get(String path);

	public abstract void set(String path, Object value);

	/**
	 * In BEISDataObjectImpl every typed value is stored as text, so reading it with another type
	 * parses that text; a missing path gives 0 for int, double and BigDecimal but an exception for
	 * boolean.
	 */
	public abstract boolean getBoolean(String path);
	public abstract void setBoolean(String path, boolean value);

	public abstract double getDouble(String path);
	public abstract void setDouble(String path, double value);

	public abstract int getInt(String path);
	public abstract void setInt(String path, int value);

	/**
	 * Only the path forms of getBytes and setBytes declare UnsupportedEncodingException, because
	 * they convert through the encoding returned by getEncoding.
	 */
	public abstract byte[] getBytes(String path) throws UnsupportedEncodingException;
	public abstract void setBytes(String path, byte[] value) throws UnsupportedEncodingException;

	public abstract BigDecimal getBigDecimal(String path);
	public abstract void setBigDecimal(String path, BigDecimal value);

	public abstract BEISDataObject getDataObject(String path);
	public abstract void setDataObject(String path, BEISDataObject value);

	public abstract String getString(String path);
	public abstract void setString(String path, String value);

	public abstract List getList(String path);
	public abstract void setList(String path, List value);

	public abstract boolean isSet(String path);

	public abstract void unset(String path);

	public abstract boolean isField();
    public abstract boolean isStruct();
	public abstract boolean isArray();

	/**
	 * Index-addressed counterparts of the path accessors, selecting the value by its position
	 * instead of by name.
	 */
	public abstract Object get(int propertyIndex);

	public abstract void set(int propertyIndex, Object value);

	public abstract boolean isSet(int propertyIndex);

	public abstract void unset(int propertyIndex);

	public abstract boolean getBoolean(int propertyIndex);
	public abstract void setBoolean(int propertyIndex, boolean value);

	public abstract double getDouble(int propertyIndex);
	public abstract void setDouble(int propertyIndex, double value);

	public abstract int getInt(int propertyIndex);
	public abstract void setInt(int propertyIndex, int value);

	public abstract byte[] getBytes(int propertyIndex);
	public abstract void setBytes(int propertyIndex, byte[] value);

	public abstract BigDecimal getBigDecimal(int propertyIndex);
	public abstract void setBigDecimal(int propertyIndex, BigDecimal value);

	public abstract BEISDataObject getDataObject(int propertyIndex);
	public abstract void setDataObject(int propertyIndex, BEISDataObject value);

	public abstract String getString(int propertyIndex);
	public abstract void setString(int propertyIndex, String value);

	public abstract List getList(int propertyIndex);
	public abstract void setList(int propertyIndex, List value);

	/**
	 * Counterparts that select the value by a BEISProperty instead of by a path or an index.
	 */
	public abstract Object get(BEISProperty beisProperty);
	public abstract void set(BEISProperty beisProperty, Object value);

	public abstract boolean isSet(BEISProperty beisProperty);

	public abstract void unset(BEISProperty beisProperty);
	
	public abstract boolean getBoolean(BEISProperty beisProperty);
	public abstract void setBoolean(BEISProperty beisProperty, boolean value);

	public abstract double getDouble(BEISProperty beisProperty);
	public abstract void setDouble(BEISProperty beisProperty, double value);

	public abstract int getInt(BEISProperty beisProperty);
	public abstract void setInt(BEISProperty beisProperty, int value);

	public abstract byte[] getBytes(BEISProperty beisProperty);
	public abstract void setBytes(BEISProperty beisProperty, byte[] value);

	public abstract BigDecimal getBigDecimal(BEISProperty beisProperty);
	public abstract void setBigDecimal(BEISProperty beisProperty, BigDecimal value);

	public abstract BEISDataObject getDataObject(BEISProperty beisProperty);
	public abstract void setDataObject(
			BEISProperty beisProperty, BEISDataObject value);

	public abstract String getString(BEISProperty beisProperty);
	public abstract void setString(BEISProperty beisProperty, String value);

	public abstract List getList(BEISProperty beisProperty);
	public abstract void setList(BEISProperty beisProperty, List value);

	/**
	 * Charset name used by the path forms of getBytes and setBytes; BEISDataObjectImpl starts it
	 * at the provider's default encoding.
	 */
	public abstract String getEncoding();
	public abstract void setEncoding(String encoding);
	
	//===DO============
	public abstract BEISDataObject createDataObject(String propertyName);
	public abstract BEISDataObject createDataObject(int propertyIndex);
	public abstract BEISDataObject createDataObject(BEISProperty propertyName);
	/**
	 * These overloads also name the child's type, either as a namespace URI plus a type name or as
	 * a BEISType.
	 */
	public abstract BEISDataObject createDataObject(String propertyName,String namespaceURI, String typeName);
	public abstract BEISDataObject createDataObject(int propertyIndex,String namespaceURI, String typeName);
	public abstract BEISDataObject createDataObject(BEISProperty propertyName,BEISType typeName);

	public abstract void delete();
	public abstract void detach();

	public abstract BEISDataObject getContainer();

	public abstract BEISProperty getContainmentProperty();

	public abstract BEISDataObject getRootObject();

	public abstract BEISDataGraph getDataGraph();

	public abstract BEISType getType();

	public abstract BEISSequence getSequence();

	//====Property=======
	public abstract List getInstanceProperties();
	/**
	 * Looks up one instance property by name, while getInstanceProperties returns all of them as a
	 * raw List.
	 */
	public abstract BEISProperty getInstanceProperty(String propertyName);
}

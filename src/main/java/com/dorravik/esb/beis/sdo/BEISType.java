/*
 * Describes a named type within a namespace URI: whether it is a data type, sequenced, open or
 * abstract, its base types and alias names, and the properties it declares. getProperty looks a
 * property up by name. The setters build a type from an XML definition, adding properties one at a
 * time through set or all at once through setDeclaredProperties.
 */
package com.dorravik.esb.beis.sdo;

import java.io.Serializable;
import java.util.List;

/**reserve
 * @description
 *  BEISType
 */
public interface BEISType extends Serializable {
	
	public abstract String getName();
	public abstract String getURI();
	public abstract Class getInstanceClass();
	public abstract boolean isInstance(Object object);
	public abstract boolean isDataType();
	public abstract boolean isSequenced();
	public abstract boolean isOpen();
	public abstract boolean isAbstract();
	public abstract List getBaseTypes();
	public abstract List getAliasNames();
	public abstract List getProperties();
	public abstract List getDeclaredProperties();
	
	public abstract BEISProperty getProperty(String propertyname);
	public abstract List getInstanceProperties();
	public abstract Object get(BEISProperty property);
	
	public abstract void setName(String name);
	public abstract void set(BEISProperty property);
	public abstract void setAliasNames(String names);
	public abstract void setDeclaredProperties(List properties);
	public abstract void setDataType(String type);
	public abstract void setIsSequenced(boolean sequenced);
	
}

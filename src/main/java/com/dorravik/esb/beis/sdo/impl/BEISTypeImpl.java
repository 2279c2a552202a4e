/*
 * Describes a type as an ordered list of properties plus a map from each property name to its list
 * index. The map lets getProperty and get find a property by name. Adding a property or alias
 * whose name is already registered throws BEISException instead of overwriting the earlier one.
 * setDataType records a type name and marks the type as a data type when that name is one of a
 * fixed set of scalar names. Several query methods simply return the backing list itself.
 */
package com.dorravik.esb.beis.sdo.impl;

import com.dorravik.esb.beis.exception.BEISException;
import com.dorravik.esb.beis.sdo.BEISProperty;
import com.dorravik.esb.beis.sdo.BEISType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BEISTypeImpl implements BEISType 
{
	private static final long serialVersionUID = -6460805986583534877L;

	private String name = "";
	private List<String> aliasNamesList = new ArrayList<String>();
	private Map<String,String> aliasNamesMap = new HashMap<String,String>();
	private List<BEISProperty> propertiesList = new ArrayList<BEISProperty>();
	/**
	 * Indexes are stored as strings and parsed back in getProperty.
	 */
	private Map<String,String> propertiesNameMap = new HashMap<String,String>();

	private boolean isSequenced = false;
	private String dataType = "";

	private boolean isDataType = false;

    public void set(BEISProperty property) {
    	String propertyName = property.getName();
    	if(this.propertiesNameMap.containsKey(propertyName))
    		throw new BEISException("40", "B405", "beis xml deal,repeat property define!", null);
    	
    	this.propertiesList.add(property);
    	// Records the position the property was just appended at, so the third property maps to
    	// "2".
    	this.propertiesNameMap.put(propertyName, String.valueOf(this.propertiesList.size()-1));
    }

    public Object get(BEISProperty property) {
    	return this.getProperty(property.getName());
    }

    public void setAliasNames(String aliasName) {
    	if(this.aliasNamesMap.containsKey(aliasName))
    		throw new BEISException("40", "B405", "beis xml deal,repeat aliasName define!", null);
    	
    	this.aliasNamesList.add(aliasName);
    	// Stores the index of the property most recently added at this moment, or "-1" if there
    	// are none yet; getAliasNames reads only the list.
    	this.aliasNamesMap.put(aliasName, String.valueOf(this.propertiesList.size()-1));
    }

    public List getAliasNames() {
    	return this.aliasNamesList;
    }

    public java.util.List getBaseTypes() {
        throw new UnsupportedOperationException("This method is not implemented!");
    }
    
    public void setDeclaredProperties(List propertiesList) {
    	// Replaces the list wholesale without rebuilding propertiesNameMap, so getProperty keeps
    	// using the indexes recorded by earlier set calls.
    	this.propertiesList = propertiesList;
    }
    
    public List getDeclaredProperties() {
        return this.propertiesList;
    }

    public Class getInstanceClass() {
    	throw new UnsupportedOperationException("This method is not implemented!");
    }

    public List getInstanceProperties() {
    	return this.propertiesList;
    }

    public void setName(String name){
    	this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public List getProperties() {
        return this.propertiesList;
    }

    public BEISProperty getProperty(String propertyName) {
    	String propertiesIndex = this.propertiesNameMap.get(propertyName);
    	// An unknown name returns null rather than throwing.
    	if(propertiesIndex == null || propertiesIndex.trim().equals("")){
    		return null;
    	}else{
    		return this.propertiesList.get(Integer.parseInt(propertiesIndex));
    	}
    }

    public String getURI() {
        throw new UnsupportedOperationException("This method is not implemented!");
    }

    public boolean isAbstract() {
        return false;
    }

    public void setDataType(String dataType) {
    	this.dataType = dataType;
    	
    	// The match ignores case, so "INT" or "bytes" sets the flag. A later call with any other
    	// name does not clear it.
    	if(dataType.equalsIgnoreCase("String") || dataType.equalsIgnoreCase("double") || 
    			dataType.equalsIgnoreCase("boolean") || dataType.equalsIgnoreCase("BigDecimal") 
    			|| dataType.equalsIgnoreCase("Int") || dataType.equalsIgnoreCase("Bytes") || dataType.equalsIgnoreCase("Byte"))
    		this.isDataType = true;
    }
    
    public boolean isDataType() 
    {
        return this.isDataType;
    }

    public boolean isInstance(Object object) 
    {
        // True for any BEISTypeImpl instance, whichever type it describes, and false for
        // everything else, including null.
        if(object instanceof BEISTypeImpl) 
            return true;

        return false;
    }

    public boolean isOpen() 
    {
        throw new UnsupportedOperationException("This method is not implemented!");
    }

    public void setIsSequenced(boolean isSequenced) 
    {
    	this.isSequenced = isSequenced;
    }
    
    public boolean isSequenced() 
    {
    	return this.isSequenced;
    }
}

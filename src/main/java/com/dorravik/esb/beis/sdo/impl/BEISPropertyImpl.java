/*
 * Holds one property definition built from XML: name, type, default text, occurrence bounds and
 * alias names, plus an ordered list of nested properties. Nested properties are indexed by a map
 * from each name to its list position kept as text, so set appends and rejects duplicates while
 * get finds a property by name. Alias names use a list for order and a map as the duplicate check.
 * setMaxOccurs is the only method that sets isMany to true.
 */
package com.dorravik.esb.beis.sdo.impl;

import com.dorravik.esb.beis.exception.BEISException;
import com.dorravik.esb.beis.sdo.BEISProperty;
import com.dorravik.esb.beis.sdo.BEISType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description
 * property for BEISType
 */
public class BEISPropertyImpl implements BEISProperty {


	private static final long serialVersionUID = -799544919098381810L;

	/** PropertyName - for property */
	private String name="";
	
	/** BEISType - for property */
	private BEISType beisType=null;
	
	/** Default Value - for property */
	private String defaultValue=null;
	
	private boolean isMany=false;
	private int minOccurs=0;
	/**
	 * setMaxOccurs reads -1 as unbounded; isMany is derived only when setMaxOccurs runs, not from
	 * this initial value.
	 */
	private int maxOccurs=-1;
	
	/** alias names - for property */
	private List<String> aliasNamesList;
	/**
	 * Serves setAliasNames as a duplicate check, while the list keeps the insertion order that
	 * getAliasNames returns.
	 */
	private Map<String, String> aliasNamesMap;

	/** Array PropertyName -for property */
	private List<BEISProperty> propertiesList=new ArrayList<BEISProperty>();
	/**
	 * Maps each nested property name to its index in propertiesList as decimal text; for example,
	 * after setting a and then b, b maps to "1".
	 */
	private Map<String, String> propertiesNameMap = new HashMap<String, String>();

	public BEISPropertyImpl() {
		super();
		aliasNamesList = new ArrayList<String>();
		aliasNamesMap = new HashMap<String, String>();
	}

	public void set(BEISProperty property) {
		String propertyName=property.getName();
		// A repeated name throws BEISException B405 before anything is added, which keeps the list
		// and the map aligned. The index is recorded as size minus one right after the append,
		// which is the new element's position.
		if (propertiesNameMap.containsKey(propertyName)) {
		    throw new BEISException("40", "B405","beis xml deal,repeat proerty define!",null); 
		}
		propertiesList.add(property);
		propertiesNameMap.put(propertyName, String.valueOf(propertiesList.size() - 1));
	}

	public Object get(BEISProperty property) {
		// Only the argument's name is used, so any property with that name finds the stored one;
		// an unknown name returns null.
		String propertiesIndex=propertiesNameMap.get(property.getName());
		if(propertiesIndex==null||propertiesIndex.trim().equals("")){
			return null;
		}
		return propertiesList.get(Integer.parseInt(propertiesIndex));
	}

	public void setAliasNames(String aliasName) {
		// A repeated alias throws BEISException B405; each accepted call appends one alias to the
		// list that getAliasNames returns.
		if (aliasNamesMap.containsKey(aliasName)) {
		    throw new BEISException("40", "B405","beis xml deal,repeat aliasName define!",null); 
		}
		aliasNamesList.add(aliasName);
		aliasNamesMap.put(aliasName, String.valueOf(propertiesList.size() - 1));
	}

	/**
	 * alias Name
	 * @return List
	 */
	public List getAliasNames() {
		// Returns the field itself, so changes a caller makes to the list show in this property.
		return aliasNamesList;
	}

	/**
	 * BEISType TypeName
	 * @return beisType
	 */
	public BEISType getContainingType() {
		// Returns the same field as getType; no separate containing type is kept.
		return beisType;
	}

	/**
	 * default value
	 * @param defaultValue
	 */
	public void setDefault(String defaultValue) {
		this.defaultValue=defaultValue;
	}

	/**
	 * default value
	 * @return defaultValue
	 */
	public Object getDefault() {
		// The default is returned as the text it was set with; no conversion to the property's
		// type is made.
		return defaultValue;
	}

	/**
	 * beisTypeproperty
	 * @return List 
	 */
	public List getInstanceProperties() {
		// Returns the field itself, holding the nested properties in the order set added them.
		return propertiesList;
	}

	/**
	 * Property Name
	 * @param name
	 */
	public void setName(String name) {
		this.name=name;
	}

	/**
	 * Property Name
	 * @return name
	 */
	public String getName() {
		return name;
	}

	public BEISProperty getOpposite() {
		// reserved
		return null;
	}

	/**
	 * Property type
	 * @param beisType
	 */
	public void setType(BEISType beisType) {
		this.beisType=beisType;
	}

	/**
	 * Property type
	 * @return BEISType
	 */
	public BEISType getType() {
		return beisType;
	}

	/**
	 *  if this property is contained
	 */
	public boolean isContainment() {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}
    
	/**
	 *  default false
	 */
	public boolean isMany() {

		return isMany;
	}

	public boolean isNullable() {
		throw new UnsupportedOperationException(
				"This method is not implemented!");
	}

	/**
	 * default true
	 */
	public boolean isOpenContent() {
		
		return true;
	}

	/**
	 * default false
	 */
	public boolean isReadOnly() {
		return false;
	}

	public int getMinOccurs() {
		return minOccurs;
	}
	
	public void setMinOccurs(int minOccurs) {
		this.minOccurs=minOccurs;
	}
	
	public int getMaxOccurs() {
		return maxOccurs;
	}
	
	public void setMaxOccurs(int maxOccurs) {
		this.maxOccurs=maxOccurs;
		// Any bound above one, or -1 for unbounded, marks the property as repeating; for example 5
		// sets isMany, while 0 or 1 leave it as it was. isMany is only ever set to true here, so a
		// later smaller bound does not reset it.
		if (maxOccurs==-1||maxOccurs>1){
			isMany=true;
		}
	}
}

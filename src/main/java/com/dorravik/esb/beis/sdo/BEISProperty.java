/*
 * Describes one property of a BEISType as read from an XML definition: its name, type, default
 * value, alias names and occurrence bounds. It can also hold nested properties, which set adds and
 * get finds by name. BEISPropertyImpl derives isMany from the maximum occurrence and treats -1 as
 * unbounded.
 */
package com.dorravik.esb.beis.sdo;

import java.io.Serializable;
import java.util.List;

/**
 * @description
 *  BEISProperty
 */
public interface BEISProperty extends Serializable {
	
	//============for XML define================
	//===<Property name=“xxxx” type=“xxxx" default="xxx" maxOccurs="unbounded" minOccurs="0">================
	public abstract String getName();
	public abstract BEISType getType();
	public abstract boolean isMany();
	public abstract boolean isContainment();
	public abstract boolean isReadOnly();
	public abstract BEISType getContainingType();
	
	public abstract List getAliasNames();
	public abstract BEISProperty getOpposite();
	public abstract Object getDefault();
	public abstract boolean isNullable();
	public abstract boolean isOpenContent();
	
	public abstract List getInstanceProperties();

	/**
	 * get and set work on nested properties keyed by their name; in BEISPropertyImpl, set rejects
	 * a name that is already present.
	 */
	public abstract Object get(BEISProperty property);
	public abstract void set(BEISProperty property);
	
	public abstract void setAliasNames(String alias);
	public abstract void setDefault(String defaultV);
	public abstract void setName(String name);
	public abstract void setType(BEISType type);
	
	/**
	 * Mirror minOccurs and maxOccurs of the XML definition; BEISPropertyImpl uses -1 for an
	 * unbounded maximum.
	 */
	public abstract int getMinOccurs();
	public abstract void setMinOccurs(int min);
	public abstract int getMaxOccurs();
	public abstract void setMaxOccurs(int max);
	
}

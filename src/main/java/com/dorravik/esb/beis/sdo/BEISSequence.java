/*
 * Declares an ordered sequence of property-value entries addressed by position, with appends by
 * property name or by BEISProperty, removal by index, and free text through addText.
 */
package com.dorravik.esb.beis.sdo;

/**reserve
 * @description
 * reserve not imp 
 *  BEISSequence
 */
public interface BEISSequence {
	
	public abstract Object setValue(int propertyIndex, Object value);
	public abstract Object getValue(int propertyIndex);
	public abstract BEISProperty getProperty(int propertyIndex);
	public abstract int size();
	
	public abstract boolean add(String propertyName, Object value);
	public abstract boolean add(BEISProperty property, Object value);
	public abstract void remove(int propertyIndex);
	public abstract void addText(String text);
	
}

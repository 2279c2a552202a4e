package com.dorravik.esb.beis.sdo;

import java.io.Serializable;

/**
 * <p>BEIS data graph for internel BEISDataObject transform. </p>
 * @see com.dorravik.esb.beis.sdo.BEISDataObject
 */
public interface BEISDataGraph extends Serializable {
	
	/**
	 * Get Root BEISDataObject
	 * @return BEISDataObject
	 */
	public abstract BEISDataObject getRootObject();
		
	/**
	 * Create Root BEISDataObject
	 * @param namespaceURI
	 * @param typeName
	 * @return BEISDataObject
	 */
	public abstract BEISDataObject createRootObject(String namespaceURI, String typeName);
	
	/**
	 * Create Root BEISDataObject
	 * @param typeName
	 * @return BEISDataObject
	 */
	public abstract BEISDataObject createRootObject(BEISType typeName);
	
	/**
	 * Create Root BEISDataObject
	 * @return BEISDataObject
	 */
	public abstract BEISDataObject createRootObject();
	
	/**
	 * Get BEISType
	 * @param namespaceURI
	 * @param typeName
	 * @return BEISType
	 */
	public abstract BEISType getType(String namespaceURI, String typeName);	
	
}

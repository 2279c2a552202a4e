package com.dorravik.esb.beis.sdo;

import com.dorravik.esb.beis.helper.impl.BEISHelperProvider;

/**
 * 
 * @description 
 *   BEISData factory to create object
 */
public interface BEISDataFactory {
	
	/**
	 * The shared factory is obtained from BEISHelperProvider once, when this interface is first
	 * initialised. Every caller that uses INSTANCE gets that same object, so any state the factory
	 * keeps is shared by all of them.
	 */
	public static final BEISDataFactory INSTANCE = BEISHelperProvider.getBEISDataFactory();
	
	/**
	 * @description 
	 *   create data object by namespace ,name
	 * @param namespace
	 * @param name
	 * @return
	 */
	public abstract BEISDataObject create(String namespace, String dataObjectType, String name);
	
	/**
	 * create data object by namespace
	 * @param namespace
	 * @return
	 */
	public abstract BEISDataObject create(String namespace, String dataObjectType);
	
	/**
	 * create data object by namespace
	 * @param namespace
	 * @return
	 */
	public abstract BEISDataObject create(String namespace);
	
	/**
	 * @description 
	 *  create data object 
	 * @return
	 */
	public abstract BEISDataObject create();
	
	/**reserve not implements
	 * create data object
	 * @param interfaceClass
	 * @return
	 */
	public abstract BEISDataObject create(Class interfaceClass);
	
	/**reserve not implements
	 * create data object
	 * @param beisType
	 * @return
	 */
	public abstract BEISDataObject create(BEISType beisType);

}

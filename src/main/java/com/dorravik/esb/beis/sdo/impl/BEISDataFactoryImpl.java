/*
 * Creates BEISDataObject instances: it picks the implementing class from a type code, then names
 * the root struct and sets the namespace when these are supplied. Each shorter create overload
 * passes an empty string for its missing argument down to the next longer form, so create() ends
 * in create("", "", "") and yields a default object with no namespace.
 */
package com.dorravik.esb.beis.sdo.impl;

import com.dorravik.esb.beis.exception.BEISException;
import com.dorravik.esb.beis.helper.BEISMessageDefineHelper;
import com.dorravik.esb.beis.sdo.BEISDataFactory;
import com.dorravik.esb.beis.sdo.BEISDataObject;
import com.dorravik.esb.beis.sdo.BEISType;

/**
 * 
 * @description 
 *   BEISDataFactory impl
 */
public class BEISDataFactoryImpl implements BEISDataFactory {
	
	/**
	 * A null or empty type, or the default code, selects BEISDataObjectImpl; the SDO code selects
	 * BEISSDODataObjectImpl; any other code throws BEISException BD05. For example, create("", "",
	 * "Order") returns a BEISDataObjectImpl whose struct is named Order, and a null or empty name
	 * falls back to the no-argument constructor.
	 */
	public BEISDataObject create(String namespace, String dataObjectType, String propertyName) {
		BEISDataObject beisDataObjectImpl = null;
		if (dataObjectType==null||dataObjectType.equals("")||dataObjectType.equals(BEISMessageDefineHelper.DATAOBJECT_TYPE_DEFAULT)){
           // BEISDataObjectImpl--Default
			if (propertyName==null||propertyName.equals("")){
				beisDataObjectImpl=new BEISDataObjectImpl();
			}
			else{
				beisDataObjectImpl=new BEISDataObjectImpl(propertyName);
			}
        }
		else if (dataObjectType.equals(BEISMessageDefineHelper.DATAOBJECT_TYPE_SDO)){
			if (propertyName==null||propertyName.equals("")){
				beisDataObjectImpl=new BEISSDODataObjectImpl();				
			}
			else{
				beisDataObjectImpl=new BEISSDODataObjectImpl(propertyName);
			}
		}
		else{
			throw new BEISException("D0","BD05", "beis create dataobject unsupport object type:["+dataObjectType+"]!",null);				
		}
		
		// The namespace is applied after construction through setNameSpace, which in
		// BEISDataObjectImpl also stamps it onto the wrapped struct; a null or empty namespace
		// leaves it unset.
		if (namespace!=null&&!namespace.equals("")){
			beisDataObjectImpl.setNameSpace(namespace);
		}
		
		return beisDataObjectImpl;
	}

	public BEISDataObject create(String namespace,String dataObjectType) {
		return create(namespace,dataObjectType,"");
	}

	public BEISDataObject create(String namespace) {
		return create(namespace,"");		
	}

	public BEISDataObject create() {
		return create("");	
	}

	public BEISDataObject create(Class interfaceClass) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

	public BEISDataObject create(BEISType type) {
		throw new UnsupportedOperationException("This method is not implemented!");
	}

}

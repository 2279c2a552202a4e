package com.dorravik.esb.beis.xml;

import java.util.Iterator;

/**
 * this interface is common data model which order to handle the data which
 * communication with the esb host.
 */
public interface BEISCommonData {
	
	/**
	 * get node name
	 * @return
	 */
	public String getName();

	/**
	 * get node value
	 * @return
	 */
	public Object getValue();
	
	/**
	 * reset node value
	 * @param value
	 */
	public void setValue(Object value);
	
	/**
	 * get some node's attribute value
	 * @param attrName
	 * @return
	 */
	public Object getAttribute(String attrName);

	/**
	 * set some node's attribute value
	 * @param attrName
	 * @param attrValue
	 */
	public void setAttribute(String attrName,Object attrValue);
	
	/**
	 * get iterator for some string objects for attributeNames
	 * @return
	 */
	public Iterator attributeNames();
	
	/**
	 * add a named child node to some node
	 * @param nodeName
	 * @return
	 */
	public BEISCommonData addChild(String nodeName);
	
	/**
	 * get some node's named childs
	 * @param nodeName
	 * @return
	 */
	public BEISCommonData getChild(String nodeName);
	
	/**
	 * get some node's childs by childsNum
	 * @param childsNum
	 * @return
	 */
	public BEISCommonData getChild(int childsNum);
	
	/**
	 * get some node's child nodes count
	 */
	public int childCount();
	
	/**
	 * get some node's parent
	 * @return
	 */
	public BEISCommonData getParent();

}

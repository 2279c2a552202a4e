package com.dorravik.esb.beis.xml.impl;

import com.dorravik.esb.beis.xml.BEISCommonData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One node of the XML tree: name, value, attributes in the order set, children in order and the
 * parent. The no-argument constructor makes the nameless root whose one child is the document
 * element.
 */
public class BEISXMLCommonData implements BEISCommonData {

	private String name;
	private Object value;
	/**
	 * Insertion order is kept so attributes are written back in the order set. Setting an existing
	 * name again keeps its first place.
	 */
	private Map<String, Object> attributes = new LinkedHashMap<String, Object>();
	private List<BEISCommonData> childs = new ArrayList<BEISCommonData>();
	private BEISCommonData parent;

	public BEISXMLCommonData() {
		// The root has neither name nor parent, so walking up with getParent ends at null.
		this(null, null);
	}

	public BEISXMLCommonData(String name, BEISCommonData parent) {
		this.name = name;
		this.parent = parent;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public Object getAttribute(String attrName) {
		return attributes.get(attrName);
	}

	/**
	 * A null value leaves the attribute out, so no attribute is written as the text "null".
	 */
	public void setAttribute(String attrName, Object attrValue) {
		if (attrValue == null) {
			attributes.remove(attrName);
		} else {
			attributes.put(attrName, attrValue);
		}
	}

	public Iterator attributeNames() {
		return attributes.keySet().iterator();
	}

	public BEISCommonData addChild(String nodeName) {
		BEISCommonData child = new BEISXMLCommonData(nodeName, this);
		childs.add(child);
		return child;
	}

	/**
	 * The first child of that name, or null.
	 */
	public BEISCommonData getChild(String nodeName) {
		for (BEISCommonData child : childs) {
			// The first match wins. With repeated names, as with rows, only the first is found;
			// getChild(int) reaches the rest.
			if (child.getName().equals(nodeName)) {
				return child;
			}
		}
		return null;
	}

	public BEISCommonData getChild(int childsNum) {
		// Throws IndexOutOfBoundsException outside 0 to childCount() - 1.
		return childs.get(childsNum);
	}

	public int childCount() {
		return childs.size();
	}

	public BEISCommonData getParent() {
		return parent;
	}
}

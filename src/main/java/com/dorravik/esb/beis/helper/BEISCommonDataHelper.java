/*
 * Serializes a tree of BEISCommonData nodes to an XML string. The public method writes the
 * declaration with the given encoding and, when the root has exactly one child, hands that child
 * to the recursive writer. The writer appends each node's tag, escaped attributes and either its
 * children or its escaped text to one shared buffer.
 */
package com.dorravik.esb.beis.helper;

import com.dorravik.esb.beis.xml.BEISCommonData;

import java.util.Iterator;

public final class BEISCommonDataHelper {
	public static String toXMLString(BEISCommonData data,String encoding) {
		StringBuffer buff = new StringBuffer();
		if(data.childCount()==1){
			buff.append("<?xml version=\"1.0\" encoding=\"" + encoding
					+ "\"?>\n");
			toXMLString(data.getChild(0),buff);
		}else{
			buff.append("<?xml version=\"1.0\" encoding=\"" + encoding
					+ "\"?>\n");
		}
		return buff.toString();
	}

	private static void toXMLString(BEISCommonData data, StringBuffer buff) {
		String name = data.getName();
		String value = (String)data.getValue();
		buff.append("<").append(name);
		
		Iterator it = data.attributeNames();
		while(it.hasNext()){
			String key = (String)it.next();
			String attrValue = (String)data.getAttribute(key);
			buff.append(" ").append(key).append("=\"").append(replaceXML(attrValue)).append("\"");
		}
		
		
		int count = data.childCount();
		if(count>0){
			buff.append(">\n");
			for(int i=0;i<count;i++){
				BEISCommonData child = data.getChild(i);
				toXMLString(child, buff);
			}
			buff.append("</").append(name).append(">\n");
		}else{
			// With no children and a null or empty value, the node becomes a self-closing tag such
			// as <Name/>.
			if(value==null||value.length()<=0){
				buff.append("/>\n");
			}else{
				value = replaceXML(value);
				buff.append(">").append(value);
				buff.append("</").append(name).append(">\n");
			}
		}
	}

	/**
	 * Escapes bare special characters and leaves existing entities alone: entities are first
	 * masked with '#' in place of '&', then raw characters are escaped and the masks turned back,
	 * so "a<b &amp; c" becomes "a&lt;b &amp; c".
	 */
	private static String replaceXML(String value) {
		String masked="";
		for(int i=0;i<xmlEntities.length;i++){
			masked=xmlEntities[i][1].replace('&', '#');
			value = value.replaceAll(xmlEntities[i][1], masked);
		}
		for(int i=0;i<xmlEntities.length;i++){
			masked=xmlEntities[i][1].replace('&', '#');
			value = value.replaceAll(xmlEntities[i][0], xmlEntities[i][1]);
 			value = value.replaceAll(masked, xmlEntities[i][1]);
		}
		return value;
	}

	private static String[][] xmlEntities = { { "&", "&amp;" }, { "<", "&lt;" },
			{ ">", "&gt;" }, { "'", "&apos;" }, { "\"", "&quot;" } };

}

/*
 * Loads one document from a String and from bytes, and checks that both give a data object whose
 * namespace is the root's xmlns, with the top field and the SysHead field readable.
 */
package com.dorravik.esb.beis.helper.impl;

import static org.junit.Assert.assertEquals;

import com.dorravik.esb.beis.helper.BEISXMLHelper;
import com.dorravik.esb.beis.sdo.BEISDataObject;

import org.junit.Test;

public class BEISXMLHelperImplTest {

	private static final String XML = "<Document xmlns=\"ns.y\"><A>1</A><SysHead><B>2</B></SysHead></Document>";

	@Test
	public void loadsWithTheDefaultTypeAndTakesTheNamespaceFromXmlns() {
		for (BEISDataObject data : new BEISDataObject[] { BEISXMLHelper.INSTANCE.load(XML),
				BEISXMLHelper.INSTANCE.load(XML.getBytes()) }) {
			assertEquals("ns.y", data.getNameSpace());
			assertEquals("1", data.getString("A"));
			assertEquals("2", data.getDataObject("SysHead").getString("B"));
		}
	}
}

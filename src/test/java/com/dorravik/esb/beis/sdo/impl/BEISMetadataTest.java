/*
 * Checks the metadata classes. A type and a property each find a child property by name and refuse
 * a second one of the same name with B405. maxOccurs decides isMany, and setDataType tells data
 * types from structures. A data object made with "1" is the SDO kind and survives a save and load
 * through BEISXMLHelper.
 */
package com.dorravik.esb.beis.sdo.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dorravik.esb.beis.exception.BEISException;
import com.dorravik.esb.beis.helper.BEISXMLHelper;
import com.dorravik.esb.beis.sdo.BEISDataFactory;
import com.dorravik.esb.beis.sdo.BEISDataObject;
import com.dorravik.esb.beis.sdo.BEISProperty;

import org.junit.Test;

public class BEISMetadataTest {

	private static BEISProperty property(String name) {
		BEISProperty property = new BEISPropertyImpl();
		property.setName(name);
		return property;
	}

	@Test
	public void typeAndPropertyFindByNameAndRefuseARepeat() {
		// The same property a goes into both the type and the parent property without error; only
		// a second property named A is refused.
		BEISTypeImpl type = new BEISTypeImpl();
		BEISPropertyImpl parent = new BEISPropertyImpl();
		BEISProperty a = property("A");
		type.set(property("Z"));
		type.set(a);
		parent.set(a);
		assertSame(a, type.getProperty("A"));
		// get matches by name: a fresh object named A returns a.
		assertSame(a, parent.get(property("A")));
		assertNull(type.getProperty("B"));
		for (Runnable repeat : new Runnable[] { () -> type.set(property("A")), () -> parent.set(property("A")) }) {
			try {
				repeat.run();
				fail();
			} catch (BEISException e) {
				assertEquals("B405", e.errCode());
			}
		}
	}

	@Test
	public void maxOccursSetsManyAndDataTypeNames() {
		BEISProperty property = property("A");
		property.setMaxOccurs(1);
		assertFalse(property.isMany());
		// maxOccurs 1 gives a single value and -1 gives many.
		property.setMaxOccurs(-1);
		assertTrue(property.isMany());
		BEISTypeImpl type = new BEISTypeImpl();
		type.setDataType("Struct");
		assertFalse(type.isDataType());
		// Struct is not a data type, while bigdecimal is.
		type.setDataType("bigdecimal");
		assertTrue(type.isDataType());
	}

	@Test
	public void sdoDataObjectSavesAndLoadsBack() {
		// The second argument picks the implementation, and "1" gives BEISSDODataObjectImpl.
		BEISDataObject data = BEISDataFactory.INSTANCE.create("ns.sdo", "1");
		assertTrue(data instanceof BEISSDODataObjectImpl);
		data.setString("A", "1");
		data.createDataObject("SysHead").set("B", "2");
		BEISDataObject read = BEISXMLHelper.INSTANCE.load(BEISXMLHelper.INSTANCE.save(data));
		assertEquals("ns.sdo", read.getNameSpace());
		assertEquals("1", read.getString("A"));
		assertEquals("2", read.getDataObject("SysHead").getString("B"));
	}
}

/*
 * Builds packets from data objects and reads them back, checking header fields, typed body values
 * and repeated rows. A packet is a 128-byte header followed by the XML body; the header holds the
 * body length as eight zero-padded digits at offset 18. It also checks that Reserve is a field of
 * its own, and that a body changed after the message is made is what the packet carries.
 */
package com.dorravik.esb.beis.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorravik.esb.beis.msg.field.BEISStruct;
import com.dorravik.esb.beis.sdo.BEISDataFactory;
import com.dorravik.esb.beis.sdo.BEISDataObject;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;

public class BEISMessageTest {

	/**
	 * The two createDataObject calls with the same name TRAN_ARRAY1 add two rows; the first is not
	 * replaced.
	 */
	static BEISDataObject request() {
		BEISDataObject body = BEISDataFactory.INSTANCE.create("ecif.1400.0029.00.01");
		body.setString("I_CUSTID", "11111111111");
		body.setInt("COUNT", 3);
		body.setBigDecimal("AMT", new BigDecimal("10.50"));
		body.setBoolean("FLAG", true);
		BEISDataObject sysHead = body.createDataObject("SysHead");
		sysHead.set("ServiceCode", "SAVS1200000900");
		BEISDataObject details = body.createDataObject("details");
		details.createDataObject("TRAN_ARRAY1").set("TRAN_AMT", "1.00");
		details.createDataObject("TRAN_ARRAY1").set("TRAN_AMT", "2.00");
		return body;
	}

	@Test
	public void packetBuiltFromDataObjectReadsBack() throws Exception {
		BEISMessage message = BEISMessageFactory.INSTANCE.createBEISMessage(request());
		message.setOrigSender("NET001");
		message.setAreaCode("0571");
		message.setMesgID("M0001");
		byte[] packet = message.getBytesMessage();

		BEISMessage read = BEISMessageFactory.INSTANCE.createBEISMessage(packet);
		// For example, a 500-byte body gives a 628-byte packet and the length field 00000500.
		assertEquals(128 + read.getMesgLength(), packet.length);
		assertEquals("00000" + (packet.length - 128), new String(packet, 18, 8, "UTF-8"));
		assertEquals("{BOBXML:", read.getBeginFlag());
		assertEquals("NET001", read.getOrigSender());
		// No control bits were set, so this is the value the message starts with; its leading 1
		// means the body travels XOR-encrypted and is decrypted on reading.
		assertEquals("10000000", read.getCtrlBits());
		assertEquals("0571", read.getValue("AreaCode"));
		assertEquals("M0001", read.getMesgID());
		assertEquals("}", read.getEndFlag());

		BEISDataObject body = read.getBEISDataObject();
		assertEquals("ecif.1400.0029.00.01", body.getNameSpace());
		assertEquals("11111111111", body.getString("I_CUSTID"));
		assertEquals(3, body.getInt("COUNT"));
		assertEquals(new BigDecimal("10.50"), body.getBigDecimal("AMT"));
		assertTrue(body.getBoolean("FLAG"));
		assertEquals("SAVS1200000900", body.getDataObject("SysHead").get("ServiceCode"));
		BEISDataObject rows = body.getDataObject("details").getDataObject("TRAN_ARRAY1");
		// The repeated rows come back as the first instance property, a BEISStruct listing one
		// BEISStruct per row in the order added.
		List entries = ((BEISStruct) rows.getInstanceProperties().get(0)).list();
		assertEquals(2, entries.size());
		assertEquals("1.00", ((BEISStruct) entries.get(0)).getBEISAtomData("TRAN_AMT").getFieldValue());
		assertEquals("2.00", ((BEISStruct) entries.get(1)).getBEISAtomData("TRAN_AMT").getFieldValue());
	}

	@Test
	public void reserveIsItsOwnField() {
		BEISMessage message = BEISMessageFactory.INSTANCE.createBEISMessage(request());
		message.setReserve("R1");
		BEISMessage read = BEISMessageFactory.INSTANCE.createBEISMessage(message.getBytesMessage());
		// The begin flag still reads back whole, so the reserve value stays inside its own field.
		assertEquals("{BOBXML:", read.getBeginFlag());
		assertEquals("R1", read.getReserve());
		byte[] blank = BEISMessageFactory.INSTANCE.createBEISMessage(request()).getBytesMessage();
		// An unset reserve reads back as an empty string.
		assertEquals("", BEISMessageFactory.INSTANCE.createBEISMessage(blank).getReserve());
	}

	@Test
	public void bodyFilledAfterCreationIsSent() throws Exception {
		// A message made from a namespace alone starts with an empty body, which is filled through
		// the object getBEISDataObject returns.
		BEISMessage message = BEISMessageFactory.INSTANCE.createBEISMessage("ns.1");
		BEISDataObject body = message.getBEISDataObject();
		body.setString("A", "1");
		body.createDataObject("SysHead").set("B", "2");
		// The XML is built from the body's current content, so fields added after creation appear.
		assertTrue(message.getXMLStrMSG().contains("<A>1</A>"));
		BEISDataObject read = BEISMessageFactory.INSTANCE.createBEISMessage(message.getBytesMessage()).getBEISDataObject();
		assertEquals("1", read.getString("A"));
		assertEquals("2", read.getDataObject("SysHead").get("B"));
		// a body set on a message read from a packet is what its next packet holds
		BEISMessage fromPacket = BEISMessageFactory.INSTANCE.createBEISMessage(message.getBytesMessage());
		fromPacket.setBEISDataObject(request());
		assertEquals("ecif.1400.0029.00.01",
				BEISMessageFactory.INSTANCE.createBEISMessage(fromPacket.getBytesMessage()).getBEISDataObject().getNameSpace());
	}
}

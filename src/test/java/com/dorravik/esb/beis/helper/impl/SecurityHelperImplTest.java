/*
 * Checks the shared helper from BEISHelperProvider. Each security flag in a packet's control bits
 * changes the body yet reads back intact, XOR keys belong to one system, an unknown flag fails
 * with BA08, and a provider set for one system serves only it. Being shared, the keys and
 * providers set here stay for later tests.
 */
package com.dorravik.esb.beis.helper.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.dorravik.esb.beis.exception.BEISException;
import com.dorravik.esb.beis.helper.SecurityHelper;
import com.dorravik.esb.beis.msg.BEISMessage;
import com.dorravik.esb.beis.msg.BEISMessageFactory;
import com.dorravik.esb.beis.security.impl.DefaultSecurityProviderImpl;
import com.dorravik.esb.beis.sdo.BEISDataFactory;
import com.dorravik.esb.beis.sdo.BEISDataObject;
import com.dorravik.esb.beis.utils.BEISTools;

import java.util.Arrays;

import org.junit.Test;

public class SecurityHelperImplTest {

	private final SecurityHelper helper = BEISHelperProvider.getBEISSecurityHelper();
	private final byte[] body = "<Document><A>1</A></Document>".getBytes();

	/**
	 * The first control-bit character is the security flag applied to the body when
	 * getBytesMessage builds the packet.
	 */
	private static byte[] packet(String ctrlBits) {
		BEISDataObject data = BEISDataFactory.INSTANCE.create("ns.sec");
		data.setString("A", "value");
		data.createDataObject("SysHead").set("B", "2");
		BEISMessage message = BEISMessageFactory.INSTANCE.createBEISMessage(data);
		message.setCtrlBits(ctrlBits);
		return message.getBytesMessage();
	}

	@Test
	public void eachFlagRoundTripsThroughAPacket() {
		byte[] plain = packet("00000000");
		for (String ctrlBits : new String[] { "00000000", "10000000", "20000000" }) {
			byte[] packet = packet(ctrlBits);
			// For flags 1 and 2 the bytes after the 128-byte header must differ from the plain
			// packet's; flag 0 leaves them as they are.
			if (!ctrlBits.startsWith("0")) {
				assertFalse(ctrlBits, Arrays.equals(Arrays.copyOfRange(plain, 128, plain.length),
						Arrays.copyOfRange(packet, 128, packet.length)));
			}
			BEISDataObject read = BEISMessageFactory.INSTANCE.createBEISMessage(packet).getBEISDataObject();
			assertEquals("value", read.getString("A"));
			assertEquals("2", read.getDataObject("SysHead").get("B"));
		}
	}

	@Test
	public void xorKeyBelongsToItsSystem() {
		helper.setSystemKey("SYSA", "keyOfA".getBytes());
		byte[] secret = helper.encrypt(body, "1", "SYSA");
		assertArrayEquals(body, helper.decrypt(secret, "1", "SYSA"));
		// SYSB has no key of its own, so getSystemKey falls back to the default key and decryption
		// gives other bytes.
		assertFalse(Arrays.equals(body, helper.decrypt(secret, "1", "SYSB")));
	}

	@Test
	public void unknownFlagIsRefused() {
		try {
			// The flag is checked while the packet is built, so building it with flag 9 already
			// throws.
			packet("90000000");
			fail();
		} catch (BEISException e) {
			assertEquals("BA08", e.errCode());
		}
	}

	@Test
	public void providerSetForASystemIsUsedForIt() {
		// 24 bytes is a 3DES key length; it goes to the provider Base64-encoded as its config for
		// SYSP.
		String key = BEISTools.base64Encoder("ABCDEFGHIJKLMNOPQRSTUVWX".getBytes());
		helper.setSecurityProvider(DefaultSecurityProviderImpl.class.getName(), "SYSP", key);
		byte[] secret = helper.encrypt(body, "2", "SYSP");
		// SYSQ has no provider, so the default one encrypts it and the output differs from SYSP's.
		assertFalse(Arrays.equals(helper.encrypt(body, "2", "SYSQ"), secret));
		assertArrayEquals(body, helper.decrypt(secret, "2", "SYSP"));
	}
}

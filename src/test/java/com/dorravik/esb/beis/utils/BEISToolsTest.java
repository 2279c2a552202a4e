/*
 * Checks BEISTools' Base64 coding, fixed-width padding and scale division.
 */
package com.dorravik.esb.beis.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dorravik.esb.beis.exception.BEISException;

import org.junit.Test;

public class BEISToolsTest {

	@Test
	public void base64BothWaysAndBadLength() throws Exception {
		// Two bytes encode to three characters plus one = pad. QUJ has length 3, not a multiple of
		// four, and fails with BA06.
		assertEquals("QUI=", BEISTools.base64Encoder("AB".getBytes()));
		assertEquals("中文A", new String(BEISTools.base64Decoder(BEISTools.base64Encoder("中文A".getBytes("UTF-8"))), "UTF-8"));
		try {
			BEISTools.base64Decoder("QUJ");
			fail();
		} catch (BEISException e) {
			assertEquals("BA06", e.errCode());
		}
	}

	@Test
	public void repairCharFillsAndCuts() throws Exception {
		// Pads to the width with the fill character, on the left when the last argument is true
		// and on the right otherwise; null counts as empty, and longer text is cut to the width.
		assertEquals("00012", BEISTools.repairChar("12", 5, "UTF-8", "0", true));
		assertEquals("AB  ", BEISTools.repairChar("AB", 4, "UTF-8", " ", false));
		assertEquals("   ", BEISTools.repairChar(null, 3, "UTF-8", " ", false));
		assertEquals("ABC", BEISTools.repairChar("ABCDEF", 3, "UTF-8", " ", false));
	}

	@Test
	public void strTrimDividesByScale() {
		// Trims, then moves the decimal point scale places left: 12345 with scale 2 gives 123.45,
		// and scale 0 leaves it as is.
		assertEquals("123.45", BEISTools.strTrim(" 12345 ", 2));
		assertEquals("12345", BEISTools.strTrim("12345", 0));
	}
}

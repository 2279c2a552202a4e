/*
 * Checks the text getMessage builds: class name, error code, message, then each scene as a
 * tab-indented name:[value] line in the order added, joined by CRLF.
 */
package com.dorravik.esb.beis.exception;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BEISExceptionTest {

	@Test
	public void messageHoldsCodeAndScenesInOrder() {
		BEISException e = new BEISException(BEISErrorCode.MODULE_COMMUNICATION, BEISErrorCode.COMMUNICATION_IO, "io", null);
		e.addScene("port", 7177);
		// A null scene value prints as empty brackets.
		e.addScene("host", (Object) null);
		assertEquals(BEISException.class.getName() + ":\r\nErrorCode:[B205]\r\nErrorMesg:[io]\r\n"
				+ "SceneInfo:\r\n\tport:[7177]\r\n\thost:[]\r\n", e.getMessage());
	}
}

/*
 * Runs DemoClient against EsbStandIn on a free local port and checks what the client prints: the
 * reply's RetCode line and two O_CONTNA lines in a fixed order.
 */
package com.dorravik.esb.beis.demo;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;

import org.junit.Test;

import esb.EsbStandIn;

public class DemoClientTest {

	@Test
	public void printsTheStandInsReply() throws Exception {
		int port;
		// Binding port 0 picks a free port, and closing it at once lets EsbStandIn bind the same
		// number.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		System.setProperty("beis.host", "127.0.0.1");
		System.setProperty("beis.port", String.valueOf(port));
		System.setProperty("beis.log4j", getClass().getResource("/log4j.properties").getPath());
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// Output goes to a UTF-8 buffer so it can be searched; finally restores System.out even if
		// the exchange fails.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			// EsbStandIn.main declares IOException, which a Runnable can't throw, so it is
			// wrapped.
			DemoServerTest.whenListening(() -> {
				try {
					EsbStandIn.main(new String[] { String.valueOf(port) });
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}, () -> {
				DemoClient.main(new String[0]);
				return null;
			});
		} finally {
			System.setOut(out);
		}
		String text = printed.toString("UTF-8");
		assertTrue(text, text.contains("SysHead to RetCode: 000000"));
		// The two lines must be adjacent and in this order, joined by a bare \n.
		assertTrue(text, text.contains("O_CONTNA is:[11111111111]\nO_CONTNA is:[aaaaaaaa]"));
	}
}

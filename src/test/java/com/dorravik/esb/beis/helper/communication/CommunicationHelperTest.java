/*
 * Checks the codes sendMessage raises. It gives B205 when nothing listens, and B206 when the
 * reply's length field is not a number or the reply ends before its header or declared length. A
 * peer thread reads the request and writes back the bytes each test chooses.
 */
package com.dorravik.esb.beis.helper.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dorravik.esb.beis.exception.BEISException;
import com.dorravik.esb.beis.msg.BEISMessageFactory;
import com.dorravik.esb.beis.sdo.BEISDataFactory;
import com.dorravik.esb.beis.sdo.BEISDataObject;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.Test;

public class CommunicationHelperTest {

	private static byte[] packet() {
		BEISDataObject data = BEISDataFactory.INSTANCE.create("ns.com");
		data.createDataObject("SysHead").set("A", "1");
		return BEISMessageFactory.INSTANCE.createBEISMessage(data).getBytesMessage();
	}

	/**
	 * Sends a packet to a peer that reads it and answers with the given bytes, and returns the
	 * error code of the exchange.
	 */
	private static String exchangeWith(byte[] answer) throws Exception {
		// The server socket stays open until errCode returns, so the peer can accept the client's
		// connection.
		try (ServerSocket server = new ServerSocket(0)) {
			Thread peer = new Thread(() -> {
				try (Socket socket = server.accept()) {
					CommunicationHelper.receiveMessage(socket, 5000, 1024);
					socket.getOutputStream().write(answer);
				} catch (Exception e) {
					// the client's assertion reports what went wrong
				}
			});
			// Daemon, so a peer still blocked in accept or receive does not keep the JVM alive.
			peer.setDaemon(true);
			peer.start();
			return errCode(server.getLocalPort());
		}
	}

	private static String errCode(int port) {
		try {
			CommunicationHelper.sendMessage(packet(), "127.0.0.1", port, 1000, 5000, 1024);
			fail();
			return null;
		} catch (BEISException e) {
			return e.errCode();
		}
	}

	@Test
	public void nothingListeningGivesB205() throws Exception {
		int port;
		// The port is released before sending, so the connection is refused.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		assertEquals("B205", errCode(port));
	}

	@Test
	public void lengthFieldNotANumberGivesB206() throws Exception {
		byte[] answer = packet();
		// Bytes 18 to 25 hold the body length as eight digits, as BEISMessageTest shows; letters
		// there make the length unreadable.
		System.arraycopy("abcdefgh".getBytes(), 0, answer, 18, 8);
		assertEquals("B206", exchangeWith(answer));
	}

	@Test
	public void replyCutShortOfItsHeaderOrMesgLengthGivesB206() throws Exception {
		// 50 bytes stop inside the 128-byte header; 140 bytes hold the header but fewer body bytes
		// than the length field declares.
		assertEquals("B206", exchangeWith(Arrays.copyOf(packet(), 50)));
		assertEquals("B206", exchangeWith(Arrays.copyOf(packet(), 140)));
	}
}

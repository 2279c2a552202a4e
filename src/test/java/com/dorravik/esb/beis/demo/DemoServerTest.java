/*
 * Starts DemoServer on a daemon thread and talks to it on port 7175 through CommunicationHelper.
 * It checks that the server answers one connection after another, drops a request without AppHead
 * yet keeps serving, and closes each connection after replying. whenListening is also
 * DemoClientTest's way to start a server and wait until it accepts connections.
 */
package com.dorravik.esb.beis.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dorravik.esb.beis.exception.BEISException;
import com.dorravik.esb.beis.helper.communication.CommunicationHelper;
import com.dorravik.esb.beis.msg.BEISMessage;
import com.dorravik.esb.beis.msg.BEISMessageFactory;
import com.dorravik.esb.beis.msg.field.BEISStruct;
import com.dorravik.esb.beis.sdo.BEISDataFactory;
import com.dorravik.esb.beis.sdo.BEISDataObject;

import java.net.ConnectException;
import java.net.Socket;
import java.util.concurrent.Callable;

import org.junit.Test;

public class DemoServerTest {

	/**
	 * Runs main on a daemon thread, then the call, tried again while its connection is refused.
	 */
	static <T> T whenListening(Runnable main, Callable<T> call) throws Exception {
		// A daemon thread lets the JVM end with the tests even if main never returns.
		Thread thread = new Thread(main);
		thread.setDaemon(true);
		thread.start();
		// Only a BEISException caused by ConnectException is retried, meaning nothing listens yet.
		// With 100 ms sleeps and the stop at i == 50, the call is tried 51 times, about five
		// seconds, before the error is rethrown.
		for (int i = 0;; i++) {
			try {
				return call.call();
			} catch (BEISException e) {
				if (!(e.getCause() instanceof ConnectException) || i == 50) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
	}

	/**
	 * Builds a body in namespace savs.1010.0001.00.01 with CardNo, a SysHead holding the given
	 * ConsumerSeqNo and an AppHead, and returns its whole packet.
	 */
	private static byte[] request(String seqNo) {
		BEISDataObject request = BEISDataFactory.INSTANCE.create("savs.1010.0001.00.01");
		request.setString("CardNo", "6222000011112222");
		request.createDataObject("SysHead").set("ConsumerSeqNo", seqNo);
		BEISDataObject appHead = request.createDataObject("AppHead");
		appHead.set("BranchId", "0101");
		appHead.set("UserId", "T001");
		return BEISMessageFactory.INSTANCE.createBEISMessage(request).getBytesMessage();
	}

	private static byte[] send(byte[] request) {
		return CommunicationHelper.sendMessage(request, "127.0.0.1", 7175, 1000, 5000, 1024);
	}

	@Test
	public void answersOneRequestAfterAnother() throws Exception {
		byte[] first = whenListening(() -> DemoServer.main(new String[0]), () -> send(request("000001")));
		// a request without AppHead is not answered, and the server goes on serving
		BEISDataObject noAppHead = BEISDataFactory.INSTANCE.create("savs.1010.0001.00.01");
		noAppHead.createDataObject("SysHead").set("ConsumerSeqNo", "000009");
		try {
			send(BEISMessageFactory.INSTANCE.createBEISMessage(noAppHead).getBytesMessage());
			fail();
		} catch (BEISException e) {
			// The unanswered request reaches the client as B206, the code CommunicationHelperTest
			// gets for a malformed or cut-short reply.
			assertEquals("B206", e.errCode());
		}
		byte[] second;
		// Uses its own socket instead of send, so the test can read again after the reply and see
		// end of stream.
		try (Socket socket = new Socket("127.0.0.1", 7175)) {
			CommunicationHelper.sendMessage(request("000002"), socket, 1024);
			second = CommunicationHelper.receiveMessage(socket, 5000, 1024);
			// the server closes the connection after its answer
			assertEquals(-1, socket.getInputStream().read());
		}
		// Both replies must carry the request's namespace, TRAN_DATE and two TRAN_ARRAY1 rows,
		// showing the second request is served like the first.
		for (byte[] reply : new byte[][] { first, second }) {
			BEISDataObject body = BEISMessageFactory.INSTANCE.createBEISMessage(reply).getBEISDataObject();
			assertEquals("savs.1010.0001.00.01", body.getNameSpace());
			assertEquals("20130311", body.getString("TRAN_DATE"));
			BEISDataObject rows = body.getDataObject("details").getDataObject("TRAN_ARRAY1");
			assertEquals(2, ((BEISStruct) rows.getInstanceProperties().get(0)).size());
		}
	}
}

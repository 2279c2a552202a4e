/*
 * Sends a request over a new TCP connection and reads back one framed reply. A reply is a
 * fixed-length head followed by a body whose byte count is given in the head's MesgLength field.
 * Writes go out in chunks of at most buffsize bytes, each flushed. Reads gather the head and then
 * the body in chunks, within a bounded number of read calls. All I/O failures surface as
 * BEISException with codes B202, B205 or B206.
 */
package com.dorravik.esb.beis.helper.communication;

import com.dorravik.esb.beis.exception.BEISException;
import com.dorravik.esb.beis.helper.BEISMessageDefineHelper;
import com.dorravik.esb.beis.msg.BEISMessageFactory;
import com.dorravik.esb.beis.msg.field.BEISField;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CommunicationHelper {
    private static Log log =LogFactory.getLog(CommunicationHelper.class);



	/**
	 * 发送消息到socket服务器并接收服务器返回的消息
	 * 
	 * @param message
	 *            待发送的消息
	 * @param address
	 *            服务器地址
	 * @param port
	 *            服务器端口号
	 * @param conntimeout
	 * 			  连接服务器超时时间 ((int)T)
	 * @param timeout
	 *            超时时间((int)T)
	 * @param buffsize
	 *            接收buffer大小
	 * @return 从服务器返回的消息内容
	 */
	public static byte[] sendMessage(byte[] message, String address, int port,int conntimeout,
			int timeout, int buffsize) {
		// The read-call limit comes from the message factory's default.
		return sendMessage(message, address, port, conntimeout, timeout, buffsize,BEISMessageFactory.INSTANCE.getDefaultSocketCircleReaderTimes());
	}
	
	/**
	 * 发送消息到socket服务器并接收服务器返回的消息
	 * 
	 * @param message
	 *            待发送的消息
	 * @param address
	 *            服务器地址
	 * @param port
	 *            服务器端口号
	 * @param conntimeout
	 * 			  连接服务器超时时间 ((int)T)
	 * @param timeout
	 *            超时时间((int)T)
	 * @param buffsize
	 *            接收buffer大小
	 * @param socketCircleReaderTimes
	 * 			  socket 接收循环，读取次数
	 * @return 从服务器返回的消息内容
	 */
	public static byte[] sendMessage(byte[] message, String address, int port,int conntimeout,
			int timeout, int buffsize, int socketCircleReaderTimes) {
		byte[] resmessage=null;
		// Closed in the finally block whether the exchange succeeds or throws, so no connection
		// outlives the call.
		Socket client = new Socket();
		try {
			try {
				// A connect timeout maps to B202 and any other connect failure to B205.
				// BEISException must be unchecked, since it is thrown without a throws clause, so
				// it passes the outer IOException catch unchanged.
				client.connect(new InetSocketAddress(address, port), conntimeout);
			} catch (SocketTimeoutException e) {
				throw new BEISException("20", "B202", "beis communication create connection for address:[" + address + ":"
	  					+ port + "] catch[SocketTimeoutException] exception!",e);
			} catch (IOException e) {
				throw new BEISException("20", "B205", "beis communication create connection for address:[" + address + ":"
	  					+ port + "] catch[IOException] exception!",e);
			}
			sendMessage(message, client, buffsize);
			// The reply is read on the same socket right after the request is flushed; there is no
			// retry.
			resmessage = receiveMessage(client, timeout, buffsize, socketCircleReaderTimes);
		} catch (IOException e) {
			throw new BEISException("20", "B205", "beis communication with address:[" + address + ":"
  					+ port + "] catch[IOException] exception!",e);
		}finally{
			try {
				client.close();
			} catch (IOException e) {
				if(log.isWarnEnabled()){
					log.warn("beis communication close socket catch[IOException]!",e);
				}
			}
		}
		return resmessage;
	}


	/**
	 * 写入字节流到socket
	 * 
	 * @param message
	 *            发送的报文
	 * @param socket
	 * @throws IOException
	 */
	public static void sendMessage(byte[] message, Socket socket, int buffsize)
			throws IOException {
		// The streams are not closed here; closing the socket closes them.
		OutputStream out = socket.getOutputStream();
		BufferedOutputStream bos = new BufferedOutputStream(out);
		cycleWriteMessage(bos, message, buffsize);
	}


	/**
	 * 从socket读取字节流
	 * 
	 * @param socket
	 * @param timeout
	 * @param buffsize
	 */
	public static byte[] receiveMessage(Socket socket, int timeout, int buffsize) {
		return receiveMessage(socket, timeout, buffsize, BEISMessageFactory.INSTANCE.getDefaultSocketCircleReaderTimes());
	}
	
	/**
	 * 从socket读取字节流
	 * 
	 * @param socket
	 * @param timeout
	 * @param buffsize
	 * @param socketCircleReaderTimes
	 */
	public static byte[] receiveMessage(Socket socket, int timeout, int buffsize, int socketCircleReaderTimes) {
		ByteArrayOutputStream baosHead = null;
		ByteArrayOutputStream baos = null;
		byte[] returnBytes = null;
		try {
			// The timeout applies to each blocking read, not to the whole reply; a timeout raises
			// SocketTimeoutException, an IOException, so it ends as B205.
			socket.setSoTimeout(timeout);
			InputStream in = socket.getInputStream();
			// 通过input构造一个BufferedInputStream的数据流出来。
			BufferedInputStream bis = new BufferedInputStream(in);
			int readLen = 0;
			
			//读取通讯头
			int totalHeadLen = BEISMessageFactory.INSTANCE.getTotalHeadLen();
			baosHead = new ByteArrayOutputStream();
			// Fewer bytes than the head length are returned if the stream ends or the read-call
			// limit runs out first; the check below turns that into B206.
			cycleReadMessage(bis, baosHead, buffsize, totalHeadLen, socketCircleReaderTimes);
			byte[] headMessage = baosHead.toByteArray();
			
			readLen = headMessage.length;
			if(readLen<totalHeadLen){
				throw new BEISException("20", "B206","when beis communication receive message, it read message head error,should read length is:["+
						totalHeadLen+"], real read length is:["+readLen+"]!",null);
			}
			//截取报文总长度
			BEISField beisField = BEISMessageFactory.INSTANCE.getHeadField(BEISMessageDefineHelper.MesgLength);
			int fieldLen = beisField.getFieldLen();
			int position = beisField.getPosition();
			byte[] headBytes = new byte[fieldLen];
			// Takes the MesgLength bytes from their configured offset in the head; a field holding
			// "00000256" yields a 256-byte body.
			System.arraycopy(headMessage, position, headBytes, 0, headBytes.length);
			// Decoded with the platform default charset; spaces or other non-digits make parseInt
			// fail, giving B206.
			String headStr = new String(headBytes);
			int xmlLen;
			try {
				xmlLen=Integer.parseInt(headStr);
			} catch (NumberFormatException e) {
				throw new BEISException("20", "B206","when beis communication receive message, it read message length error, length field is:["+
						headStr+"]!",e);
			}
			if(xmlLen<0){
				throw new BEISException("20", "B206","when beis communication receive message, it read message length error, length is:["+
						xmlLen+"]!",null);
			}
			baos = new ByteArrayOutputStream();
			// A length of zero reads nothing and leaves an empty body.
			cycleReadMessage(bis, baos, buffsize, xmlLen, socketCircleReaderTimes);
			byte[] xmlmsg = baos.toByteArray();
			if(xmlmsg.length<xmlLen){
				throw new BEISException("20", "B206","when beis communication receive message, it read message body error,should read length is:["+
						xmlLen+"], real read length is:["+xmlmsg.length+"]!",null);
			}
			
			// The returned array is the head followed by the body, so callers get the whole framed
			// message, not the body alone.
			returnBytes=new byte[headMessage.length+xmlmsg.length];
			System.arraycopy(headMessage, 0, returnBytes, 0, headMessage.length);
			System.arraycopy(xmlmsg, 0, returnBytes, headMessage.length, xmlmsg.length);
		} catch (IOException e) {
			throw new BEISException("20", "B205", "beis communication receive message catch[IOException] exception!",e);
		}finally{

			// Closing a ByteArrayOutputStream has no effect, so these warnings are not expected in
			// practice.
			if(baosHead!=null){
				try {
					baosHead.close();
				} catch (IOException e) {
					if(log.isWarnEnabled()){
						log.warn("关闭Socket流捕获[ByteArrayOutputStream]!",e);
					}
				}
			}
			if(baos!=null){
				try {
					baos.close();
				} catch (IOException e) {
					if(log.isWarnEnabled()){
						log.warn("关闭Socket流捕获[ByteArrayOutputStream]!",e);
					}
				}
			}
		}
		return returnBytes;
	}


	/**
	 * socket读取字节流循环逻辑
	 * @param bis
	 * @param baos
	 * @param bufferCapacity
	 * @param len
	 * @throws IOException
	 */
	public static void cycleReadMessage(BufferedInputStream bis, ByteArrayOutputStream baos ,int bufferCapacity, int len, int socketCircleReaderTimes) throws IOException {
		// Reads up to len bytes into baos with at most socketCircleReaderTimes read calls of at
		// most bufferCapacity bytes each, and returns early on end of stream. A short result is
		// not an error here, so callers must check the size. For len 300 and capacity 128, full
		// reads take 128, 128 and 44 bytes.
		int index=0;
		int numberRead=0;
		int tmpLen=len;
		byte[] buff=null;
		for (int i = 0; i <socketCircleReaderTimes; i++) {
			// The request is capped at the bytes still missing, so reading never consumes the
			// start of a following message.
			if(tmpLen<bufferCapacity){
				buff = new byte[tmpLen];
				// With tmpLen zero the read asks for 0 bytes, returns 0, and the loop ends after
				// writing nothing.
				numberRead = bis.read(buff, 0, tmpLen);
			}else{
				buff = new byte[bufferCapacity];
				numberRead = bis.read(buff, 0, bufferCapacity);
			}
			// -1 means the peer closed the stream; the bytes read so far stay in baos.
			if (numberRead < 0)// 完成
			{
				break;
			}else if(numberRead<tmpLen){
				index = index + numberRead;
				tmpLen=tmpLen-numberRead;
				byte[] tmpByte = new byte[numberRead];
				System.arraycopy(buff, 0, tmpByte, 0, numberRead);
				baos.write(tmpByte);
			}else if(numberRead==tmpLen){
				index = index + numberRead;
				tmpLen=tmpLen-numberRead;
				baos.write(buff);
			}else{
				break;
			}
			//已读满预期长度时结束
			if(tmpLen<=0){
				break;
			}
		}
	}
	
	
	/**
	 * socket写入字节流循环逻辑
	 * @param bos
	 * @param buff
	 * @param bufferCapacity
	 * @throws IOException
	 */
	public static void cycleWriteMessage(BufferedOutputStream bos, byte[] buff, int bufferCapacity) throws IOException {
		// Writes the whole array in chunks of at most bufferCapacity bytes, flushing after each
		// chunk. For 300 bytes and capacity 128 it writes 128, 128, then 44. An empty array still
		// makes one zero-length write and flush.
		int len=buff.length;
		int count=0;
		int tmpLen=len;
		do{
			if(tmpLen<=bufferCapacity){//如果剩余长度小于buffer长度，则直接写余下数据
				bos.write(buff, count, tmpLen);
				// Without the flush the bytes could sit in the BufferedOutputStream, and the peer
				// would never see the request.
				bos.flush();//写完后需要刷新缓存区，否则无法实时返回
				count=count+tmpLen;
				tmpLen=0;
			}else{
				bos.write(buff, count, bufferCapacity);
				bos.flush();
				count=count+bufferCapacity;
				tmpLen=tmpLen-bufferCapacity;
			}
		}while(tmpLen!=0);
	}

}

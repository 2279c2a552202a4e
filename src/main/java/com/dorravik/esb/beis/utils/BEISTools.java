package com.dorravik.esb.beis.utils;

import com.dorravik.esb.beis.exception.BEISException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * BEISTools is the tool which support some function needed to JAVA ESB
 * framework BEIS [Binary Extended Integration Service].
 */
public class BEISTools {

	/*
     * log de tool's instance 
     */
	private static Log log = LogFactory.getLog(BEISTools.class);

	/*
	 * base64 encoding standard schema
	 */
	private static byte[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".getBytes();

	/*
	 * base64 decoding table
	 */
	private static byte[] codes = new byte[256];
	   
	/*
	 * static initial base64 encoding and decoding schemas 
	 */
	static {

		// ensure codes can't be accidentally used before assigned
		for (int i = 0; i < 256; i++) {
			// Every byte outside the Base64 alphabet, including '=', stays -1, so base64Decoder
			// skips it.
			codes[i] = -1;
		}

		// alphabet schemas
		for (int i = 'A'; i <= 'Z'; i++) {
			codes[i] = (byte) (i - 'A');
		}
		for (int i = 'a'; i <= 'z'; i++) {
			codes[i] = (byte) (26 + i - 'a');
		}
		for (int i = '0'; i <= '9'; i++) {
			codes[i] = (byte) (52 + i - '0');
		}
		codes['+'] = 62;
		codes['/'] = 63;
	}
	
	/**
	 * handle orign string to there fill char accord key,encode to bytes length.
	 * @param str
	 * @param len
	 * @param encoding
	 * @param fillChar
	 * @param isLeftFill
	 * @return
	 * @throws UnsupportedEncodingException 
	 */
	public static String repairChar(String str, int len, String encoding, String fillChar, boolean isLeftFill) throws UnsupportedEncodingException{
		String rtnstr = str;
		// if string's length lt len, do pad
		 if(rtnstr == null || rtnstr.trim().equals("")){ // 空字符
			 rtnstr = "";
			 while(rtnstr.length() < len){
				 if(isLeftFill){
					 rtnstr = fillChar + rtnstr;
				 }else{
					 rtnstr = rtnstr + fillChar;
				 }
			 }
		 }else{ // 非空字符
			 byte[] Bytestrs = str2byte(rtnstr,encoding);
			 byte[] rtnBytestrs = new byte[len];
			 // Lengths here are bytes in the given encoding, not characters. Longer input is cut
			 // to its first len bytes and decoded again.
			 if(Bytestrs.length > len){ //原字符已超过目标长度
				 System.arraycopy(Bytestrs, 0, rtnBytestrs, 0, len);
				 rtnstr = byte2str(rtnBytestrs,encoding);
			 }else{  //原字符未超过目标长度
				 // Adds one fillChar per missing byte, e.g. "ab" with len 5 in a single-byte
				 // encoding gets three fill chars.
				 for(int i=0;i<(len-Bytestrs.length);i++){//补字符
					 if(isLeftFill){
						 rtnstr = fillChar + rtnstr;
					 }else{
						 rtnstr = rtnstr + fillChar;
					 }
				 }
			 }
		 }
		return rtnstr;
	}
	
	/**
     * handle string to bytes
     * @param str
     * @param encoding
     * @return
	 * @throws UnsupportedEncodingException 
     */
    public static byte[] str2byte(String str,String encoding) throws UnsupportedEncodingException {
        return str.getBytes(encoding);
    }
    
    /**
     * handle bytes to string
     * @param bt
     * @param encoding
     * @return
     * @throws UnsupportedEncodingException
     */
    public static String byte2str(byte[] bt, String encoding) throws UnsupportedEncodingException {
        return new String(bt, encoding);
    }
    
    /**
     * correct the number type of string, accord to scale.
     * @param oriStr
     * @param scale
     * @return
     */
    public static String strTrim(String oriStr,int scale){
    	String str = oriStr.trim();
    	if(!(scale == 0) && !str.equals("")){
    		BigDecimal bdValue = new BigDecimal(str);
    		// Divides the number by 10^scale with half-up rounding, e.g. "12345" with scale 2
    		// gives "123.45". Scale 0 or blank input returns the trimmed text unchanged.
    		// Non-numeric text throws NumberFormatException.
    		bdValue = bdValue.divide(new BigDecimal(Math.pow(10, scale)), scale, BigDecimal.ROUND_HALF_UP);
    		str = bdValue.toPlainString();
    	}
    	return str;
    }
    
    /**
     * encoder base64 string for one byte[]
     * @param srcByte
     * @return
     */
    public static String base64Encoder (byte[] srcByte) {
		// Output is four chars per started group of three bytes, e.g. 5 bytes give 8 chars.
		byte[] destByte = new byte[((srcByte.length + 2) / 3) * 4];

		int index = 0;
		for (int i = 0; i < srcByte.length;) {
			boolean quad = false;
			boolean trip = false;

			int val = (0xFF & (int) srcByte[i]);
			val <<= 8;

			if (i + 1 < srcByte.length) {
				val |= (0xFF & (int) srcByte[i + 1]);
				trip = true;
			}
			val <<= 8;

			if (i + 2 < srcByte.length) {
				val |= (0xFF & (int) srcByte[i + 2]);
				quad = true;
			}

			// Index 64 is '=', so a final group with one real byte ends in "==" and one with two
			// ends in "=".
			destByte[index + 3] = alphabet[(quad ? (val & 0x3F) : 64)];
			val >>= 6;
			destByte[index + 2] = alphabet[(trip ? (val & 0x3F) : 64)];
			val >>= 6;
			destByte[index + 1] = alphabet[val & 0x3F];
			val >>= 6;
			destByte[index + 0] = alphabet[val & 0x3F];

			index += 4;
			i += 3;
		}

		return new String(destByte);
	}
    
    /**
     * decode base64 encoding string to byte[]
     * @param base64Str
     * @return
     */
    public static byte[] base64Decoder (String base64Str) throws IOException {

		byte[] srcByte = base64Str.getBytes();

		// Expected size comes from the whole input length minus trailing '=' signs, e.g. "TWE="
		// gives 3 - 1 = 2 bytes.
		int len = ((srcByte.length + 3) / 4) * 3;
		if (srcByte.length > 0 && srcByte[srcByte.length - 1] == '=') {
			--len;
		}
		if (srcByte.length > 1 && srcByte[srcByte.length - 2] == '=') {
			--len;
		}

		byte[] destByte = new byte[len];

		int shift = 0;
		int accum = 0;
		int index = 0;
		for (int ix = 0; ix < srcByte.length; ++ix) {
			int value = codes[srcByte[ix] & 0xFF];

			if (value >= 0) {
				accum <<= 6;
				shift += 6;
				accum |= value;
				if (shift >= 8) {
					shift -= 8;
					destByte[index++] = (byte) ((accum >> shift) & 0xff);
				}
			}
		}

		// Skipped characters such as line breaks still count toward the expected size, so input
		// containing them fails here. For example, "TWFu" plus a newline expects 6 bytes but
		// yields 3.
		if (index != destByte.length) {
			throw new BEISException("A0",
					"BA06", "BEIS SECURITY base64 decode miscalculated data length!", null);
		}

		return destByte;

	}
	

}

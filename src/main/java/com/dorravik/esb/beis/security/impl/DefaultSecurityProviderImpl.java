/*
 * Encrypts and decrypts byte arrays with Triple DES through the JCE "DESede" algorithm, picking
 * the key by system name. Keys reach configMap either as a whole map through init or as base64
 * text decoded in setConfig. Encrypt and decrypt look the system up there and fall back to the
 * class's built-in key when no entry exists. Each call builds its own key spec, secret key and
 * cipher, so only configMap is shared between calls.
 */
package com.dorravik.esb.beis.security.impl;

import com.dorravik.esb.beis.exception.BEISException;
import com.dorravik.esb.beis.security.SecurityProvider;
import com.dorravik.esb.beis.utils.BEISTools;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * handle the default "3DES" algorithm encrypt or decrypt in some systems  
 */
public class DefaultSecurityProviderImpl implements SecurityProvider {
    /*
     * log de system's instance
     */
	private static Log log = LogFactory.getLog(DefaultSecurityProviderImpl.class);
	
	/*
	 * 3DES algorithm
	 */
	private static final String Algorithm = "DESede";
	
	/*
	 * default 3DES key
	 */
	private static byte[] default3DESKey = "&0123456789abcdefABCDEF#".getBytes();
	
	/**
	 * handle config security map for some system
	 */
	public HashMap configMap = new HashMap();
   
	/**
	 * init the provider's itself
	 * @param config
	 */
	public void init(Map config) {
		// Values must already be byte[] keys, because encrypt and decrypt cast every entry to
		// byte[]; any other type fails with ClassCastException only when that system is used.
		configMap.putAll(config);
	}

	/**
	 * set the security provider's config
	 * @param system
	 * @param obj
	 */
	public void setConfig(String system, Object obj) {
		byte[] keyBytes = null;
		// A non-String obj throws ClassCastException here, before anything is stored.
		String key = (String) obj;
		try {
			// Decoding happens before the put, so a decode failure leaves any earlier key for this
			// system in place. For example, 32 base64 characters decode to 24 bytes, the length
			// DESede needs.
			keyBytes = BEISTools.base64Decoder(key);
			this.configMap.put(system, keyBytes);
		} catch (IOException e) {
			// The IOException is only logged and not rethrown, so the caller cannot tell that the
			// key was not set.
			if (log.isErrorEnabled()) {
				log.error("beis security set default provider's key for system:["
						+ system + "] catch:[" + "IOException]" + " exception!",
						e);
			}
		}
	}

	/**
	 * decrypt the byte[] from some system's message by "3DES" algorithm
	 * @param system
	 * @param obj
	 * @return
	 */
	public byte[] decrypt(String system, Object obj) {
		byte[] srcData = (byte[]) obj;
		byte[] result = null;
		byte[] key = DefaultSecurityProviderImpl.default3DESKey;
		try {
			// handle for logs
			if (log.isDebugEnabled()) {
				log.debug("beis default 3des decrypt system:[" + system
						+ "]'s message!");
			}
			// handle for get the system's key
			if (this.configMap.get(system) != null) {
				// An entry mapped to null also falls back to the default key.
				key = (byte[]) this.configMap.get(system);
			}
			// handle3DES
			SecureRandom sr = new SecureRandom();
		    // DESedeKeySpec reads the first 24 bytes; a shorter key throws InvalidKeyException,
		    // which is rethrown below as BEISException.
		    DESedeKeySpec dks = new DESedeKeySpec(key);
		    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(Algorithm);
		    SecretKey securekey = keyFactory.generateSecret(dks);
		    // With the SunJCE default transformation the input is padded to a multiple of 8 bytes,
		    // so 10 plain bytes encrypt to 16.
		    Cipher cipher = Cipher.getInstance(Algorithm);
		    cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
		    // Input whose length is not a multiple of 8 raises IllegalBlockSizeException, and a
		    // wrong key usually raises BadPaddingException.
		    result = cipher.doFinal(srcData);
		} catch (InvalidKeyException e) {
			// decrypt declares no checked exceptions, so BEISException must be unchecked. Every
			// JCE failure becomes code "A0", detail "BA0A".
			throw new BEISException("A0",
					"BA0A", "beis security decrypt system:["+system+"] catch:[InvalidKeyException] exception!", e);
		} catch (NoSuchAlgorithmException e) {
			throw new BEISException("A0",
					"BA0A", "beis security decrypt system:["+system+"] catch:[NoSuchAlgorithmException] exception!", e);
		} catch (InvalidKeySpecException e) {
			throw new BEISException("A0",
					"BA0A", "beis security decrypt system:["+system+"] catch:[InvalidKeySpecException] exception!", e);
		} catch (NoSuchPaddingException e) {
			throw new BEISException("A0",
					"BA0A", "beis security decrypt system:["+system+"] catch:[NoSuchPaddingException] exception!", e);
		} catch (IllegalBlockSizeException e) {
			throw new BEISException("A0",
					"BA0A", "beis security decrypt system:["+system+"] catch:[IllegalBlockSizeException] exception!", e);
		} catch (BadPaddingException e) {
			throw new BEISException("A0",
					"BA0A", "beis security decrypt system:["+system+"] catch:[BadPaddingException] exception!", e);
		}
		// Reached only after doFinal returned, so result holds the plaintext.
		return result;
	}

	/**
	 *  encrypt the byte[] for some system's message by "3DES" algorithm
	 * @param system
	 * @param obj
	 * @return
	 */
	public byte[] encrypt(String system, Object obj) {
		// obj must be a byte[], or a ClassCastException escapes uncaught.
		byte[] srcData = (byte[]) obj;
		byte[] result = null;
		byte[] key = DefaultSecurityProviderImpl.default3DESKey;
		try {
			// handle for logs
			if (log.isDebugEnabled()) {
				log.debug("beis default 3des encrypt system:[" + system
						+ "]'s message!");
			}
			// handle for get the system's key
			if (this.configMap.get(system) != null) {
				// The same per-system key lookup as decrypt, so both directions use one key for a
				// given system.
				key = (byte[]) this.configMap.get(system);
			}
			// handle3DES
			SecureRandom sr = new SecureRandom();
		    DESedeKeySpec dks = new DESedeKeySpec(key);
		    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(Algorithm);
		    SecretKey securekey = keyFactory.generateSecret(dks);
		    Cipher cipher = Cipher.getInstance(Algorithm);
		    cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
		    result = cipher.doFinal(srcData);
		} catch (InvalidKeyException e) {
			// Encryption failures use detail "BA09", which tells them apart from the "BA0A" of
			// decrypt.
			throw new BEISException("A0",
					"BA09", "beis security decrypt system:["+system+"] catch:[InvalidKeyException] exception!", e);
		} catch (NoSuchAlgorithmException e) {
			throw new BEISException("A0",
					"BA09", "beis security decrypt system:["+system+"] catch:[NoSuchAlgorithmException] exception!", e);
		} catch (InvalidKeySpecException e) {
			throw new BEISException("A0",
					"BA09", "beis security decrypt system:["+system+"] catch:[InvalidKeySpecException] exception!", e);
		} catch (NoSuchPaddingException e) {
			throw new BEISException("A0",
					"BA09", "beis security decrypt system:["+system+"] catch:[NoSuchPaddingException] exception!", e);
		} catch (IllegalBlockSizeException e) {
			throw new BEISException("A0",
					"BA09", "beis security decrypt system:["+system+"] catch:[IllegalBlockSizeException] exception!", e);
		} catch (BadPaddingException e) {
			throw new BEISException("A0",
					"BA09", "beis security decrypt system:["+system+"] catch:[BadPaddingException] exception!", e);
		}
		// The ciphertext is returned raw, not base64-encoded.
		return result;
	}

}

package com.dorravik.esb.beis.helper.impl;

import com.dorravik.esb.beis.exception.BEISException;
import com.dorravik.esb.beis.helper.BEISMessageDefineHelper;
import com.dorravik.esb.beis.helper.SecurityHelper;
import com.dorravik.esb.beis.security.SecurityProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Encrypts and decrypts a message body by the control bits' security flag: "0" none, "1" XOR with
 * the sending system's key, "2" 3DES through the system's SecurityProvider. The constructor
 * touches no BEISHelperProvider static, as the provider creates this class while it is built.
 */
public class SecurityHelperImpl implements SecurityHelper {

	/**
	 * Keyed by system name. setSystemKey stores the array itself, so changing that array later
	 * changes the key.
	 */
	private Map<String, byte[]> systemKeys = new HashMap<String, byte[]>();
	private Map<String, SecurityProvider> securityProviders = new HashMap<String, SecurityProvider>();

	/**
	 * The key set for the system, else the configured default key.
	 */
	public byte[] getSystemKey(String systemName) {
		byte[] key = systemKeys.get(systemName);
		return key != null ? key : BEISHelperProvider.getDefaultSecuritykey();
	}

	public void setSystemKey(String systemName, byte[] systemKey) {
		systemKeys.put(systemName, systemKey);
	}

	/**
	 * @param content - 报文体
	 * @param securityflag - 报文控制位中的安全标识
	 * @param system - 发起系统标识
	 */
	public byte[] encrypt(byte[] content, String securityflag, String system) {
		return crypt(content, securityflag, system, true);
	}

	public byte[] decrypt(byte[] content, String securityflag, String system) {
		return crypt(content, securityflag, system, false);
	}

	/**
	 * Loads the SecurityProvider class named securityProvider, hands it classArgument as the
	 * config of providerName, and uses it for that system's 3DES bodies from then on.
	 */
	public void setSecurityProvider(String securityProvider, String providerName, String classArgument) {
		try {
			// The class needs a public no-argument constructor and is loaded through this class's
			// loader. Each reflective failure is rethrown as BA01 naming the class.
			SecurityProvider provider = (SecurityProvider) getClass().getClassLoader()
					.loadClass(securityProvider).getDeclaredConstructor().newInstance();
			provider.setConfig(providerName, classArgument);
			// The provider is stored only after setConfig returns, under providerName, which crypt
			// looks up by the message's system. A repeated name replaces the earlier provider.
			securityProviders.put(providerName, provider);
		} catch (ReflectiveOperationException e) {
			throw new BEISException("A0", "BA01",
					"beis security load provider class:[" + securityProvider + "] catch[" + e.getClass().getSimpleName() + "] exception!", e);
		}
	}

	/**
	 * Flag "0" gives the body unchanged; "1" each byte XOR the system's key, cycling through the
	 * key, which undoes itself; "2" the system's SecurityProvider, else the default one.
	 */
	private byte[] crypt(byte[] content, String securityflag, String system, boolean encrypt) {
		if (BEISMessageDefineHelper.SECURITYFLAG_NO.equals(securityflag)) {
			// The same array is returned, not a copy.
			return content;
		} else if (BEISMessageDefineHelper.SECURITYFLAG_XOR.equals(securityflag)) {
			byte[] key = getSystemKey(system);
			// A new array is built, so the caller's content is left as it was. With key "abc",
			// byte 4 is XORed with 'b', since 4 % 3 = 1.
			byte[] result = new byte[content.length];
			for (int i = 0; i < content.length; i++) {
				result[i] = (byte) (content[i] ^ key[i % key.length]);
			}
			return result;
		} else if (BEISMessageDefineHelper.SECURITYFLAG_3DES.equals(securityflag)) {
			SecurityProvider provider = securityProviders.get(system);
			if (provider == null) {
				provider = BEISHelperProvider.getBEISSecurityProvider();
			}
			return encrypt ? provider.encrypt(system, content) : provider.decrypt(system, content);
		}
		// A null flag also lands here, as each equals is called on the constant.
		throw new BEISException("A0", "BA08", "beis security unsupport algorithm flag:[" + securityflag + "]!", null);
	}
}

package com.dorravik.esb.beis.security;

import java.util.Map;

/**
 * security provider is the "3DES" algorithm encrypt or decrypt in some systems  
 */
public interface SecurityProvider {
	
	/**
	 * set the security provider's config
	 * @param system
	 * @param obj
	 */
	public void setConfig(String system, Object obj);
	
	/**
	 * init the provider's itself
	 * @param config
	 */
	public void init(Map config);

	/**
	 * decrypt the byte[] from some system's message
	 * @param system
	 * @param obj
	 * @return
	 */
	public byte[] decrypt(String system, Object obj);
	
	/**
	 * encrypt the byte[] for some system's message
	 * @param system
	 * @param obj
	 * @return
	 */
	public byte[] encrypt(String system,Object obj);

}

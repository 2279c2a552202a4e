/*
 * Defines per-system key storage, encryption and decryption selected by a security flag and a
 * system name, and a way to plug in the security provider.
 */
package com.dorravik.esb.beis.helper;

public interface SecurityHelper {
    public byte[] getSystemKey(String systemName);
    public void setSystemKey(String systemName,byte[] systemKey);
    public byte[] encrypt(byte[] content, String securityflag, String system);
    public byte[] decrypt(byte[] content, String securityflag, String system);
    public void setSecurityProvider(String securityProvider,String providerName,String classArgument);
    
}

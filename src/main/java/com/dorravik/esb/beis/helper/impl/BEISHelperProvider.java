/*
 * Builds one process-wide provider that picks the implementation classes for the data factory,
 * message factory, XML helper, security helper and security provider, and holds protocol defaults
 * such as encoding, control bits, system, version id, socket read count and security key. The
 * static initializer creates INSTANCE when the class loads. The constructor first reads a
 * properties resource from the class path. For each component it then looks up a class name,
 * trying a system property first, then that resource, then a built-in default, and instantiates it
 * by reflection, before applying the optional parameter overrides. The static getters read every
 * value from INSTANCE.
 */
package com.dorravik.esb.beis.helper.impl;

import com.dorravik.esb.beis.exception.BEISException;
import com.dorravik.esb.beis.helper.BEISHelperContext;
import com.dorravik.esb.beis.helper.BEISMessageDefineHelper;
import com.dorravik.esb.beis.helper.BEISXMLHelper;
import com.dorravik.esb.beis.helper.SecurityHelper;
import com.dorravik.esb.beis.msg.BEISMessageFactory;
import com.dorravik.esb.beis.sdo.BEISDataFactory;
import com.dorravik.esb.beis.security.SecurityProvider;
import com.dorravik.esb.beis.utils.BEISTools;

import java.io.IOException;
import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BEISHelperProvider {

	private static Log log = LogFactory.getLog(BEISHelperProvider.class);
	/**服务配置描述文件*/
	  public static final String     SERVICE_RESOURCE_NAME             = "META-INF/services/com.dorravik.esb.beis.helper.impl.BEISHelperProvider";
	  public static final String     PROPERTY_NAME                     = "com.dorravik.esb.beis.helper.impl.BEISHelperProvider";
	  /**
	   * Each of these five keys names a component. Its value, from a system property or the
	   * resource file, is the class to load, and the matching DEFAULT_ constant is used when
	   * neither gives one.
	   */
	  public static final String 	 DATAFACTORY_NAME                  = "com.dorravik.esb.beis.sdo.BEISDataFactory";
	  public static final String     MessageFactory_NAME               = "com.dorravik.esb.beis.msg.BEISMessageFactory";
	  public static final String     BEISXMLHelper_NAME                = "com.dorravik.esb.beis.helper.BEISXMLHelper";
	  public static final String     SECURITYHELPER_NAME               = "com.dorravik.esb.beis.helper.SecurityHelper";
	  public static final String     SECURITYProvider_NAME             = "com.dorravik.esb.beis.security.SecurityProvider";
	  /**
	   * Fallback class names, loaded through the same class loader; each needs an accessible
	   * no-argument constructor because loadImplementation calls newInstance.
	   */
	  public static final String     DEFAULT_DATAFACTORY_NAME          = "com.dorravik.esb.beis.sdo.impl.BEISDataFactoryImpl";
	  public static final String     DEFAULT_MessageFactory_NAME       = "com.dorravik.esb.beis.msg.impl.BEISMessageFactoryImpl";
	  public static final String     DEFAULT_BEISXMLHelper_NAME    	   = "com.dorravik.esb.beis.helper.impl.BEISXMLHelperImpl";
	  public static final String     DEFAULT_SECURITYHELPER_NAME        = "com.dorravik.esb.beis.helper.impl.SecurityHelperImpl";
	  public static final String     DEFAULT_SECURITYProvider_NAME    	   = "com.dorravik.esb.beis.security.impl.DefaultSecurityProviderImpl";
	  //参数配置
	  public static final String     SocketCircleReaderTimes_NAME          = "com.dorravik.esb.beis.communication.socketCircleReaderTimes";
	  /**
	   * Parameter keys read by loadConfig with the same lookup order; a key with no value leaves
	   * the matching field default below unchanged.
	   */
	  public static final String     ENCODING_NAME     = "com.dorravik.esb.beis.helper.encoding";
	  public static final String     CTRLBITS_NAME     = "com.dorravik.esb.beis.helper.ctrlbits";
	  public static final String     SYSTME_NAME 	   = "com.dorravik.esb.beis.helper.system";
	  public static final String     VERSIONID_NAME    = "com.dorravik.esb.beis.helper.versionid";
	  public static final String     SECURITYKEY_NAME  = "com.dorravik.esb.beis.helper.securitykey";
	  
	  /** 默认的Helper provider (singleton),用户返回默认的BEISHelperContext */
	  public static BEISHelperProvider INSTANCE;
	  
	  /*
	   * 静态初始化，如果外部程序没有初始化该类获取实现类,则当该类加载时,进行该类的初始化
	   */
	  static {
		
	    // getInstance sets INSTANCE itself. Any failure here is rethrown as a BEISException, which
	    // surfaces as a class initialization error.
	    if (INSTANCE == null) {	    	
	        try{
	        	// Uses this class's own loader. Because this runs before any static method can be
	        	// called, a later getInstance call with a different loader finds INSTANCE already
	        	// set and ignores that loader.
	        	getInstance(BEISHelperProvider.class.getClassLoader());
	        }catch(Exception  e){
	        	throw new BEISException("10",
		                                "B101",
		                                "beis common load BEISHelperProvider catch exception!",e);
	        } 	        
	    }	   
	  }  
	  
	  /*默认的实体参数值 */
	  private BEISHelperContext defaultContext = new DefaultHelperContext();
	  /**
	   * Filled by loadImplementation; these stay null when the no-argument constructor is used.
	   */
	  private BEISDataFactory dataFactory;
	  private BEISMessageFactory messageFactory;
	  private BEISXMLHelper beisXMLHelper;
	  private SecurityHelper securityHelper;
	  private   SecurityProvider securityProvider;
	  /**
	   * Contents of the service resource, empty if the class path has no such resource. It is the
	   * second source in getImplementationName and the only source for getResourceInfo.
	   */
	  private Properties resourceproperties=new Properties();
	  
	  
	  //外部配置参数默认值 
	  private int socketCircleReaderTimes=BEISMessageDefineHelper.DefaultSocketCircleReaderTimes;
	  /**
	   * Defaults kept unless loadConfig finds an override.
	   */
	  private String encoding="UTF-8";
	  private String ctrlbits=BEISMessageDefineHelper.BEIS_DEFAULT_CTRLBITS;
	  private String system="PUBKEY";
	  private String versionid=BEISMessageDefineHelper.BEIS_DEFAULT_VERSIONID;
	  /**
	   * Replaced by the base64-decoded value of SECURITYKEY_NAME when that key is set;
	   * getDefaultSecuritykey hands out this array itself, not a copy.
	   */
	  private  byte securitykey[]="&0123456789abcdefABCDEF#".getBytes();
	 
	
	  /*
	   * 获取初始化后的BEISHelperProvider
	   * @param ClassLoader - 加载器
	   * @return BEISHelperProvider 初始化完成的BEISHelperProvider
	   */
	  public static synchronized BEISHelperProvider getInstance(ClassLoader cl) throws BEISException {
		    // Lazy singleton: only the first call constructs, so the loader passed to later calls
		    // has no effect, and synchronized keeps two threads from each building one.
		    if (INSTANCE == null) {
		      INSTANCE = new BEISHelperProvider(cl);
		    }
		    return INSTANCE;
	  }
	   /**
	     * BEISHelperProvider 的构造方法
	     * @param cl - 加载器
	     */
	  public BEISHelperProvider(ClassLoader cl) {
		  // The resource must be loaded first, because every lookup in loadImplementation and
		  // loadConfig falls back to resourceproperties. An instance built directly with this
		  // constructor is not stored in INSTANCE, so the static getters never see it.
		  loadResourceInfo(cl);
		  loadImplementation(cl);
	  }
	  /**
	   * BEISHelperProvider 初始化主方法,加载配置的BEISDataFactory,
	   * BEISMessageFactoryImpl
	   * @param cl - 加载器
	   */
	  private void loadImplementation(ClassLoader cl) throws BEISException{
		  // Declared outside the try and reassigned before each load, so every catch reports the
		  // class name that was being loaded when the failure happened.
		  String implName = null;
		  try {
			    implName=getImplementationName(DATAFACTORY_NAME);
			    if ( implName == null ) {		  	    	
			    	implName = DEFAULT_DATAFACTORY_NAME;
			    }
			    // A class of the wrong type fails at the cast with ClassCastException, which none
			    // of the catches below handle, so it leaves the method unwrapped.
			    dataFactory = (BEISDataFactory) cl.loadClass(implName).newInstance();			   
			    implName=getImplementationName(MessageFactory_NAME);
			    if ( implName == null ) {
			    	implName = DEFAULT_MessageFactory_NAME;			   	    	
			    } 
			    messageFactory=(BEISMessageFactory) cl.loadClass(implName).newInstance();		    
			    implName=getImplementationName(BEISXMLHelper_NAME);
			    if ( implName == null ) {
			    	implName = DEFAULT_BEISXMLHelper_NAME;			   	    	
			    }
			    beisXMLHelper=(BEISXMLHelper)cl.loadClass(implName).newInstance();			    
			    implName=getImplementationName(SECURITYHELPER_NAME);
			    if ( implName == null ) {
			    	implName = DEFAULT_SECURITYHELPER_NAME;			   	    	
			    }
			    securityHelper=(SecurityHelper)cl.loadClass(implName).newInstance();
			    implName=getImplementationName(SECURITYProvider_NAME);
			    if ( implName == null ) {
			    	implName = DEFAULT_SECURITYProvider_NAME;			   	    	
			    }
			    securityProvider=(SecurityProvider)cl.loadClass(implName).newInstance();
			    // Parameters are read only after all five components have loaded, so a failure
			    // above skips them.
			    loadConfig();
		  }catch( InstantiationException  e){	    	
		    	throw new BEISException("10",
		                                "B101",
		                                "beis common load impl class:[" + implName + "] catch[InstantiationException] exception!",e);
		    }catch( IllegalAccessException  e){		    	
		    	throw new BEISException("10",
		                                "B101",
		                                "beis common load impl class:[" + implName + "] catch[IllegalAccessException] exception!",e);	    	
		    } catch( ClassNotFoundException e){		    	
		    	throw new BEISException("10",
		                                "B101",
		                                "beis common load impl class:[" + implName + "] catch[ClassNotFoundException] exception!",e);	    	
		    }			    		
	  }
	  /**
	   * BEISHelperProvider 初始化附加参数初始化配置
	   */
	  private void loadConfig(){
		  // Example: with -Dcom.dorravik.esb.beis.communication.socketCircleReaderTimes=5 the
		  // field becomes 5 whatever the resource file says. A non-numeric value throws
		  // NumberFormatException out of the constructor.
		  String config=getImplementationName(SocketCircleReaderTimes_NAME);
		  if (config!=null){
			  socketCircleReaderTimes=Integer.parseInt(config);
		  }
		  config=getImplementationName(ENCODING_NAME);
		  if (config!=null){
			  encoding=config;
		  }
		  config=getImplementationName(CTRLBITS_NAME);
		  if (config!=null){
			  ctrlbits=config;
		  }
		  config=getImplementationName(SYSTME_NAME);
		  if (config!=null){
			  system=config;
		  }
		  config=getImplementationName(VERSIONID_NAME);
		  if (config!=null){
			  versionid=config;
		  }
		  config=getImplementationName(SECURITYKEY_NAME);
		  if (config!=null){
			  try{
			     // The key is read as base64; if decoding throws IOException the built-in default
			     // bytes are restored, so securitykey is never left unset.
			     securitykey=BEISTools.base64Decoder(config);
			  }catch(IOException e){
				  securitykey="&0123456789abcdefABCDEF#".getBytes();
			  }			 
		  }
	  }
	  /**
	     * BEISHelperProvider 的默认构造方法
	     */
	  public BEISHelperProvider() {	      
	  }
	  /**
	   * 获取参数默认配置值
	   * @param String name - 配置参数名称
	   * @return String 配置参数值
	   */
	  private String getImplementationName(String name) {
		    // Lookup order is the JVM system property, then the resource file, else null so the
		    // caller applies its own default. Example: a system property of GBK for ENCODING_NAME
		    // wins over UTF-16 in the resource file.
		    String implName=getImplementationNameBySystem(name);	 
		    if ( implName == null &&
		         resourceproperties.containsKey(name)) {		    	
		      implName = resourceproperties.getProperty(name);
		    }
		    return implName;
	  }
	  /**
	   * 获取系统参数配置值
	   * @param String name - 系统配置参数名称
	   * @return String 系统配置参数值
	   */
	  private   String getImplementationNameBySystem(final String loadName) {
		    try{		    	
		    	// The read runs under doPrivileged so this class's own permissions apply rather
		    	// than those of every caller on the stack. If the read is still refused, the
		    	// SecurityException yields null and the resource file is consulted.
		    	return (String) AccessController.doPrivileged(new PrivilegedAction(){
		    		public Object run() {
		    			return System.getProperty(loadName);
		    		}
		    	});
		    } catch ( SecurityException e ) {
		    	return null;
		    }	  
	  }
	  /**
	   * 获取资源配置值  解析了META-INF/services/com.dorravik.esb.beis.helper.impl.BEISHelperProvider,获取写入属性参数集
	   * @param ClassLoader - 加载器
	   */
	  private void loadResourceInfo(ClassLoader cl){
		  InputStream is=null;
		  try{
	        	// A missing resource is not an error: the method returns with resourceproperties
	        	// empty, and every lookup falls through to system properties and defaults.
	        	is=cl.getResourceAsStream(SERVICE_RESOURCE_NAME);	        
	        	if(is == null){
	        		return;
	        	}else{
	        		resourceproperties.load(is);
	        	}
		  }catch(IOException e){
		  		throw new BEISException("10",
		  								"B101",
		  								"beis common load resource:[" + SERVICE_RESOURCE_NAME + "] catch[IOException] exception!",e);
		  }finally{
			  // Closing runs on every path. A failure to close is only logged as a warning, so it
			  // never replaces a load error and never fails construction.
			  try{
				  if(is != null){
					  is.close();
				  }
			  }catch(IOException e){
				  if (log.isWarnEnabled()) {
						log.warn("关闭Resource流捕获[IOException]");
				  }  
			  }			
		  }		  
	  }
	  /**
	   * Resolves through INSTANCE at each call rather than through the provider that created it,
	   * so every provider's context returns the singleton's factories.
	   */
	  static class DefaultHelperContext implements BEISHelperContext {
		    public BEISDataFactory getBEISDataFactory() {
		      return BEISHelperProvider.INSTANCE.dataFactory();
		    }			
			public BEISMessageFactory getBEISMessageFactory() {
				return  BEISHelperProvider.INSTANCE.messageFactory();
			}				  
	  }
	  /**
	   * 获取BEISMessageFactory
	   */
	  public static BEISMessageFactory getBEISMessageFactory() {
	    // Like the other static getters below, this reads INSTANCE, which the static initializer
	    // set, and returns the single stored object for that component.
	    return INSTANCE.messageFactory();
	  }
	  BEISMessageFactory messageFactory() {
	    return messageFactory;
	  }
	  /**
	   * 获取BEISDataFactory
	   */
	  public static BEISDataFactory getBEISDataFactory() {
	    return INSTANCE.dataFactory();
	  }
	  BEISDataFactory dataFactory() {
	    return dataFactory;
	  }
	  /**
	   * 获取BEISXMLHelper
	   */
	  public static BEISXMLHelper getBEISXMLHelper(){
		 return INSTANCE.beisXMLHelper();
	  }
	  BEISXMLHelper beisXMLHelper(){
		  return beisXMLHelper;
	  }
	  /**
	   * 获取SecurityHelper
	   */
	  public static SecurityHelper getBEISSecurityHelper(){
		  return INSTANCE.securityHelper();
	  }
	  SecurityHelper securityHelper(){
		  return securityHelper;
	  }
	  /**
	   * 获取SecurityProvider
	   */
	  public static SecurityProvider getBEISSecurityProvider(){
		  return INSTANCE.securityProvider();
	  }
	  SecurityProvider securityProvider(){
		  return securityProvider;
	  }
	  /**
	   * 获取默认的BEISHelperContext
	   */
	  public static BEISHelperContext getDefaultContext() {
	    return INSTANCE.helperContext();
	  }	  
	  BEISHelperContext helperContext() {
	    return defaultContext;
	  }
	  /**
	   * 获取socketCircleReaderTimes默认的参数配置值
	   */
	  public static int getDefaultSocketCircleReaderTimes(){
		  return INSTANCE.socketCircleReaderTimes();
	  }
	  int socketCircleReaderTimes(){
		  return this.socketCircleReaderTimes;
	  }
	  /**
	   * 获取encoding默认的参数配置值
	   */
	  public static String getDefaultEncoding(){
		  return INSTANCE.encoding();
	  }
	  String encoding(){
		  return this.encoding;
	  } 
	  /**
	   * 获取ctrlbits默认的参数配置值
	   */
	  public static String getDefaultCtrlBits(){
		  return INSTANCE.ctrlbits();
	  }
	  String ctrlbits(){
		  return this.ctrlbits;
	  }
	  /**
	   * 获取system默认的参数配置值
	   */
	  public static String getDefaultSystem(){
		  return INSTANCE.system();
	  }
	  String system(){
		  return this.system;
	  }
	  /**
	   * 获取versionid默认的参数配置值
	   */
	  public static String getDefaultVersionid(){
		  return INSTANCE.versionid();
	  }
	  String versionid(){
		  return this.versionid;
	  }
	  /**
	   * 获取securitykey默认的参数配置值
	   */
	  public static byte[] getDefaultSecuritykey(){
		  return INSTANCE.securitykey();
	  }
	  byte[] securitykey(){
		  return this.securitykey;
	  }
	  /**
	   * 获取resourceproperties配置参数集
	   */
	  public static Properties getResourceproperties(){
		  // Returns the live Properties object, so changes made by a caller are seen by later
		  // getResourceInfo calls.
		  return INSTANCE.resourceproperties();
	  }
	  Properties resourceproperties(){
		  return this.resourceproperties;
	  }
	  /**
	   * 获取配置参数值
	   */
	  public static String getResourceInfo(String name){
		  return INSTANCE.resourceInfo(name);
	  }
	  String resourceInfo(String name){
		  // Looks only at the resource file, unlike getImplementationName, so a system property
		  // with the same name is not seen here; an absent key gives null.
		  return resourceproperties.getProperty(name);
	  }
}

/*
 * Holds string constants for error reporting: two-character module ids, and four-character error
 * codes grouped by module. Each code is B, then the first character of its module id, then two
 * characters that number the error inside that module. For example, MODULE_COMMUNICATION is 20 and
 * its codes run B200 to B207. Nothing here checks that a code belongs to a module; the pairing
 * rests only on this naming pattern and on the group headings.
 */
package com.dorravik.esb.beis.exception;

/**
 * Only static final String fields. Module ids and error codes share one set of field names, so a
 * new code needs a name that is unique across all groups.
 */
public class BEISErrorCode 
{
    /*---------------------------------------------------
    模块标识定义说明：10：通用模块
                      20：通信模块
                      30：报文头模块
                      40：xml操作模块
                      50：报文明细模块
                      60：报文模块
                      80：日志模块
                      90：监控模块
                      A0：安全过滤模块
                      C0：报文schema解析模块
                     D0:   sdo模块
                     FF：未知模块
    --------------------------------------------------*/
    public static final   String  MODULE_COMMON                    =    "10";
    /**
     * Module ids use digits for the first modules, then the letters A, C and D, with FF for
     * unknown. The first character of each id reappears as the second character of that module's
     * codes: for example, 30 leads to B300 through B304.
     */
    public static final   String  MODULE_COMMUNICATION             =    "20";
    public static final   String  MODULE_HEADER                    =    "30";
    public static final   String  MODULE_XML                       =    "40";
    public static final   String  MODULE_DETAILS                   =    "50";
    public static final   String  MODULE_MESSAGE                   =    "60";
    public static final   String  MODULE_LOG                       =    "80";
    public static final   String  MODULE_MONITOR                   =    "90";
    public static final   String  MODULE_SECURITY                  =    "A0";
    public static final   String  MODULE_SCHEMA                    =    "C0";
    public static final   String  MODULE_DATAOBJECT                =    "D0";
    /**
     * FF pairs with BEIS_ERROR at the end of the file, whose code BFFF has F in all three places
     * after B instead of the B, module character, two-character layout.
     */
    public static final   String  MODULE_UNKOWN                    =    "FF";
    
    
    
    /* 10：通用模块 */
    public static final   String  COMMON_ERROR                                   =    "B100";/*通用模块异常*/
    /**
     * In most groups the last two characters follow one layout: 00 general, 01 configuration file,
     * 02 data format, 03 encoding, 04 null or empty argument. The common group, B100 to B104, is
     * the plainest case.
     */
    public static final   String  COMMON_CONFIG                                  =    "B101";/*通用模块配置文件异常*/
    public static final   String  COMMON_DATAFORMAT                              =    "B102";/*通用模块数据格式异常*/
    public static final   String  COMMON_ENCODING                                =    "B103";/*通用模块编码异常*/
    public static final   String  COMMON_NULL                                    =    "B104";/*通用模块参数为空或NULL错误*/
    
    /* 20：通信模块  */
    public static final   String  COMMUNICATION_ERROR                            =    "B200";/*通信模块通用错误*/
    /**
     * Communication departs from that layout after 01. Connect timeout, read timeout, encoding,
     * stream IO and short reads take 02 to 06, so its null code is B207, not B204.
     */
    public static final   String  COMMUNICATION_CONFIG                           =    "B201";/*通信模块配置文件错误*/
    public static final   String  COMMUNICATION_CONNECTOR_TIMEOUT               =    "B202";/*通信模块建立socket连接超时*/
    public static final   String  COMMUNICATION_READ_TIMEOUT                     =    "B203";/*通信模块读取超时*/
    public static final   String  COMMUNICATION_ENCODING                         =    "B204";/*通信模块编码错误*/
    public static final   String  COMMUNICATION_IO                               =    "B205";/*通信模块读取输入流错误*/
    public static final   String  COMMUNICATION_LENGTH                           =    "B206";/*通信模块读取长度不够*/
    public static final   String  COMMUNICATION_NULL                             =    "B207";/*通信模块参数为空或NULL错误*/
    
    
    /* 30：报文头模块  */
    public static final   String  HEADER_ERROR              =    "B300";/*报文头模块通用错误*/
    /**
     * Header codes keep the common 00 to 04 layout with nothing added.
     */
    public static final   String  HEADER_CONFIG             =    "B301";/*报文头模块配置文件错误*/
    public static final   String  HEADER_DATAFORMAT         =    "B302";/*报文头模块数据格式*/
    public static final   String  HEADER_ENCODING           =    "B303";/*报文头模块编码错误*/
    public static final   String  HEADER_NULL               =    "B304";/*报文头模块参数为空或NULL错误*/ 
    
    
    /* 40：xml操作模块  */
    public static final   String  XML_ERROR                        =    "B400";/*xml操作模块通用错误*/
    public static final   String  XML_CONFIG                       =    "B401";/*xml操作模块配置文件错误*/
    public static final   String  XML_DATAFORMAT                   =    "B402";/*xml操作模块数据格式异常*/
    public static final   String  XML_ENCODING                     =    "B403";/*xml操作模块编码错误*/
    public static final   String  XML_NULL                         =    "B404";/*xml操作模块参数为空或NULL错误*/
    /**
     * XML adds two codes after the common five: a repeated node name at B405 and a missing data
     * object at B406.
     */
    public static final   String  XML_REPEAT_DEFINE                =    "B405";/*xml操作模块节点名称重复*/
    public static final   String  XML_DATAOBJECT_NULL              =    "B406";/*领域模型(BEISDataObject)为空*/
    
    /**
     * Unpack and pack errors sit apart from the 00 to 06 run, at 40 and A0 inside the 4 module.
     * B4A0 shows that the last two characters are not always decimal digits, so codes must be
     * compared as strings, not parsed as numbers.
     */
    public static final   String  XML_UNPACK_ERROR                 =    "B440";/*xml操作模块：报文解包暨二叉树xml生成模块解包错误*/
    public static final   String  XML_PACK_ERROR                   =    "B4A0";/*xml操作模块：报文打包暨xml转字符串模块组包错误*/
    
    
    
    /* 50：报文明细模块  */
    public static final   String  DETAILS_ERROR            =    "B500";/*报文明细模块通用错误*/
    /**
     * Details, message, log and monitor each use exactly the common five-code layout under their
     * own module character.
     */
    public static final   String  DETAILS_CONFIG           =    "B501";/*报文明细模块配置文件错误*/
    public static final   String  DETAILS_DATAFORMAT       =    "B502";/*报文明细模块数据格式异常*/
    public static final   String  DETAILS_ENCODING         =    "B503";/*报文明细模块编码错误*/
    public static final   String  DETAILS_NULL             =    "B504";/*报文明细模块参数为空或NULL错误*/ 
    
    /* 60：报文模块  */
    public static final   String  MESSAGE_ERROR                       =    "B600";/*报文模块通用错误*/
    /**
     * Same five codes as details, under module character 6, B600 to B604.
     */
    public static final   String  MESSAGE_CONFIG                      =    "B601";/*报文模块配置文件错误*/
    public static final   String  MESSAGE_DATAFORMAT                  =    "B602";/*报文模块数据格式异常*/
    public static final   String  MESSAGE_ENCODING                    =    "B603";/*报文模块编码错误*/
    public static final   String  MESSAGE_NULL                        =    "B604";/*报文模块参数为空或NULL错误*/ 
    
    
    /* 80：日志模块  */
    public static final   String  LOG_ERROR                            =    "B800";/*日志模块通用错误*/
    /**
     * Log codes run B800 to B804; no module uses 7, so no B7 codes exist.
     */
    public static final   String  LOG_CONFIG                           =    "B801";/*日志模块配置文件错误*/
    public static final   String  LOG_DATAFORMAT                       =    "B802";/*日志模块数据格式异常*/
    public static final   String  LOG_ENCODING                         =    "B803";/*日志模块编码错误*/
    public static final   String  LOG_NULL                             =    "B804";/*日志模块参数为空或NULL错误*/ 
    
    
    /* 90：监控模块  */
    public static final   String  MONITOR_ERROR                      =    "B900";/*监控模块通用错误*/
    /**
     * Monitor codes run B900 to B904 in the common layout.
     */
    public static final   String  MONITOR_CONFIG                     =    "B901";/*监控模块配置文件错误*/
    public static final   String  MONITOR_DATAFORMAT                 =    "B902";/*监控模块数据格式异常*/
    public static final   String  MONITOR_ENCODING                   =    "B903";/*监控模块编码错误*/
    public static final   String  MONITOR_NULL                       =    "B904";/*监控模块参数为空或NULL错误*/     
    
    
    /* A0：安全过滤模块  */
    public static final   String  SECURITY_ERROR                      =    "BA00";/*安全过滤模块通用异常*/
    /**
     * Security differs from the common layout: 02 is the missing key store file, 05 and 06 are
     * base64 encode and decode, and 07 is the null input. Position alone therefore does not give
     * the same meaning across modules.
     */
    public static final   String  SECURITY_CONFIG                     =    "BA01";/*安全配置文件异常*/
    public static final   String  SECURITY_SYSTEMKEY_NOT_FOUND        =    "BA02";/*安全配置文件所定义的密钥库文件不存在*/
    public static final   String  SECURITY_DATAFORMAT                 =    "BA03";/*传入的数据格式错误*/
    public static final   String  SECURITY_ENCODING                   =    "BA04";/*设置编码错误*/
    public static final   String  SECURITY_BASE64ENCODE               =    "BA05";/*base64编码错误*/
    public static final   String  SECURITY_BASE64DECODE               =    "BA06";/*base64解码错误*/
    public static final   String  SECURITY_NULL                       =    "BA07";/*传入的报文明文或密文为空或NULL*/
    public static final   String  SECURITY_UNSUPPORT_ALGORITHM        =    "BA08";/*不支持的加密算法*/
    /**
     * After BA09 the sequence continues with BA0A, not BA10, so the fourth character can be a
     * letter.
     */
    public static final   String  SECURITY_ENCRYPT                    =    "BA09";/*加密失败*/
    public static final   String  SECURITY_DECRYPT                    =    "BA0A";/*解密失败*/
    
    
    /* C0：报文schema解析模块  */
    public static final   String  SCHEMA_ERROR                        =    "BC00";/*报文schema解析模块通用异常*/
    /**
     * Schema codes use the common layout under module character C, BC00 to BC04.
     */
    public static final   String  SCHEMA_CONFIG                       =    "BC01";/*报文schema解析模块配置文件异常*/
    public static final   String  SCHEMA_DATAFORMAT                   =    "BC02";/*报文schema解析数据格式异常*/
    public static final   String  SCHEMA_ENCODING                     =    "BC03";/*报文schema解析编码异常*/
    public static final   String  SCHEMA_NULL                         =    "BC04";/*报文schema为空或NULL错误*/    
    
    
    /* D0：sdo模块  */
    public static final   String  DATAOBJECT_ERROR                        =    "BD00";/*sdo模块通用异常*/
    /**
     * The sdo group keeps the common five and adds BD05, for a wrong type when an sdo method is
     * called.
     */
    public static final   String  DATAOBJECT_CONFIG                       =    "BD01";/*sdo配置文件异常*/
    public static final   String  DATAOBJECT_DATAFORMAT                   =    "BD02";/*sdo解析数据格式异常*/
    public static final   String  DATAOBJECT_ENCODING                     =    "BD03";/*sdo解析编码异常*/
    public static final   String  DATAOBJECT_NULL                         =    "BD04";/*sdo为空或NULL错误*/ 
    public static final   String  DATAOBJECT_UNNO_OBJECT_TYPE             =    "BD05";/*调用sdo方法时的类型错误*/ 
    
    
    
    
    
    

    /* FF：未知模块  */
    public static final   String  BEIS_ERROR               =    "BFFF";/*beis框架未知异常*/
    
    
}

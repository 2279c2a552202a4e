/*
 * Holds shared constants for message handling: names of the fixed message-head fields, field type
 * codes, and defaults for encoding, area code, version, root label and control bits. It also holds
 * socket read and head-length figures, security flag codes and the cipher algorithm name. Every
 * member is static final, so the class keeps no state.
 */
package com.dorravik.esb.beis.helper;

public class BEISMessageDefineHelper
{
  /**
   * Names of the fixed message-head fields; CommunicationHelper looks up MesgLength by this name
   * to find where the body length sits in the head.
   */
  public static final String BeginFlag = "BeginFlag";
  public static final String OrigSender = "OrigSender";
  public static final String MesgLength = "MesgLength";
  public static final String CtrlBits = "CtrlBits";
  public static final String AreaCode = "AreaCode";
  public static final String VersionID = "VersionID";
  public static final String MesgID = "MesgID";
  public static final String MesgRefID = "MesgRefID";
  public static final String Reserve = "Reserve";
  public static final String EndFlag = "EndFlag";

  public static final String BEISFIELDTYPE_N = "n";
  public static final String BEISFIELDTYPE_X = "x";
  public static final String BEIS_TRUE = "true";
  public static final String BEIS_FALSE = "false";
  public static final String BEIS_DEFAULT_ENCODING = "UTF-8";
  public static final String BEIS_DEFAULT_CTRLBITS = "10000000";
  public static final String BEIS_ATOM_TYPE_FIELD = "BEIS_ATOM_TYPE_FIELD";
  public static final String BEIS_ATOM_TYPE_STRUCT = "BEIS_ATOM_TYPE_STRUCT";
  public static final String BEIS_ATOM_TYPE_ARRAY = "BEIS_ATOM_TYPE_ARRAY";
  public static final int DefaultSocketCircleReaderTimes = 5000;
  public static final int DefaultTotalHeadLength = 128;
  /**
   * Codes for no protection, XOR and triple-DES protection, held as one-character strings.
   */
  public static final String SECURITYFLAG_NO = "0";
  public static final String SECURITYFLAG_XOR = "1";
  public static final String SECURITYFLAG_3DES = "2";
  public static final String BEIS_DEFAULT_SYSTEM = "PUBKEY";
  
  public static final String BEIS_DEFAULT_AREACODE = "0000";
  public static final String BEIS_DEFAULT_ROOTLABEL = "Document";
  public static final String BEIS_DEFAULT_NAMESPACE = "xmlns";

  public static final String BEIS_DEFAULT_XMLUTF8HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
  public static final String BEIS_DEFAULT_VERSIONID = "0001";
  public static final String BEIS_DEFAULT_SYSTEMFLAG = "ESB001";
  
  public static final String DATAOBJECT_TYPE_DEFAULT = "0";
  public static final String DATAOBJECT_TYPE_SDO = "1";
  
  public static final String DEFAULTSECURITYKEY="&0123456789abcdefABCDEF#";
  /**
   * Standard JCA name for triple DES, usable with Cipher.getInstance or a key factory.
   */
  public static final String Algorithm="DESede";
}

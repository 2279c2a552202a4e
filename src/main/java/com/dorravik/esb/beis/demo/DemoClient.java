/*
 * Builds a request as a tree of data objects, turns it into a message, sends its bytes to a host
 * and port, and prints what comes back. The root data object is created for one schema id, then
 * gets plain fields, a SysHead child and a details child holding repeated entries.
 * BEISMessageFactory wraps the finished tree, and getBytesMessage gives the bytes that
 * CommunicationHelper sends. A reply, when one arrives, goes back through the same factory to a
 * data object, from which header, return, row and body fields are read and printed. Logging is
 * configured first, before any BEIS call.
 */
package com.dorravik.esb.beis.demo;

import com.dorravik.esb.beis.helper.communication.CommunicationHelper;
import com.dorravik.esb.beis.msg.BEISMessage;
import com.dorravik.esb.beis.msg.BEISMessageFactory;
import com.dorravik.esb.beis.msg.field.BEISStruct;
import com.dorravik.esb.beis.sdo.BEISDataFactory;
import com.dorravik.esb.beis.sdo.BEISDataObject;

import java.util.List;

/**
 * Holds no state beyond the default log4j path; all the work happens in main, in the order
 * request, send, reply.
 */
public class DemoClient
{
    /**
     * 日志文件路径
     */
    private static String logFilePath = "C:/WINDOWS/mydocument/bob/platform/app/log4j.properties";
    
    /**
     * 
     * Description:测试
     */
    public static void main(String[] args)
    {
        // 日志加载; -Dbeis.log4j, -Dbeis.host and -Dbeis.port point the demo elsewhere
        BEISDemo.loadConfig(System.getProperty("beis.log4j", logFilePath));
        

        // 组装请求报文
        BEISDataObject beisDataObject = BEISDataFactory.INSTANCE.create("ecif.1400.0029.00.01");

        // Plain string fields go straight onto the root object with setString; the children
        // created below are filled with the generic set instead.
        beisDataObject.setString("I_CUSTID", "11111111111");
        beisDataObject.setString("I_CUCHNA", "aaaaaaaa");
        
        // createDataObject makes a named child of the root; SysHead carries the header values that
        // the reply handling later reads back under the same names.
        BEISDataObject sysHeadbeisDataObject = beisDataObject.createDataObject("SysHead");
        sysHeadbeisDataObject.set("TranTimestamp", "191121");
        sysHeadbeisDataObject.set("ServiceScene", "01");
        sysHeadbeisDataObject.set("ConsumerId", "801001");
        sysHeadbeisDataObject.set("TranDate", "20130326");
        sysHeadbeisDataObject.set("ServiceCode", "SAVS1200000900");
        sysHeadbeisDataObject.set("ConsumerSeqNo", "001268");
        
        // details groups the repeated entries. TRAN_ARRAY1 and TRAN_ARRAY2 are each created twice
        // under it, and each call's result is filled on its own, so the request carries two
        // entries per name.
        BEISDataObject detailsbeisDataObject = beisDataObject.createDataObject("details");
        
        BEISDataObject subbeisDataObject11 = detailsbeisDataObject.createDataObject("TRAN_ARRAY1");
        subbeisDataObject11.set("TRAN_AMT", "10.00");
        subbeisDataObject11.set("TRAN_AMT1", "10.00");
        
        BEISDataObject subbeisDataObject12 = detailsbeisDataObject.createDataObject("TRAN_ARRAY1");
        subbeisDataObject12.set("TRAN_AMT", "10.00");
        subbeisDataObject12.set("TRAN_AMT1", "10.00");
        
        BEISDataObject subbeisDataObject21 = detailsbeisDataObject.createDataObject("TRAN_ARRAY2");
        subbeisDataObject21.set("TRAN_AMT", "10.00");
        subbeisDataObject21.set("TRAN_AMT1", "10.00");
        
        BEISDataObject subbeisDataObject22 = detailsbeisDataObject.createDataObject("TRAN_ARRAY2");
        subbeisDataObject22.set("TRAN_AMT", "10.00");
        subbeisDataObject22.set("TRAN_AMT1", "10.00");
        
        
        // The whole tree is complete before it is wrapped. Area code and control bits are then set
        // on the message itself, not on the data object.
        BEISMessage beisMessage = BEISMessageFactory.INSTANCE.createBEISMessage(beisDataObject);
        beisMessage.setAreaCode("0000");
        beisMessage.setCtrlBits("10000000");
        System.out.println("beisMessage is:["+beisMessage+"]");
        // getBytesMessage gives the wire form; new String decodes it with the platform default
        // charset, and here that is used only for printing.
        byte[] message = beisMessage.getBytesMessage();
        System.out.println("message is:["+new String(message)+"]");

        // Sends to port 7177 unless beis.port says otherwise; the numbers 100, 60000 and 1024 are
        // passed to CommunicationHelper as they are. A null return skips all reply handling.
        byte[] resmessage = CommunicationHelper.sendMessage(message, System.getProperty("beis.host", "10.160.2.36"),
                Integer.getInteger("beis.port", 7177), 100, 60000, 1024);
        if(resmessage != null)
        {
            // 读取返回报文
            BEISMessage resbeisMessage = BEISMessageFactory.INSTANCE.createBEISMessage(resmessage);
            System.out.println("resbeisMessage is:["+resbeisMessage+"]");
            // The reply is unpacked into a data object tree with the same shape of named children
            // that the request was built with.
            BEISDataObject resbeisDataObject = resbeisMessage.getBEISDataObject();
            // SysHead, and the Ret child inside it, may be missing from the reply.
            BEISDataObject sysHeadDataObject  = resbeisDataObject.getDataObject("SysHead");
            if(sysHeadDataObject != null)
            {
                // Status and sequence number are read with getString. The echoed header fields
                // below use get, and string concatenation prints whatever object it returns.
                System.out.println("SysHead to RetStatus: "+ sysHeadDataObject.getString("RetStatus"));            
                System.out.println("SysHead to RetSeqNo: "+ sysHeadDataObject.getString("RetSeqNo"));
                BEISDataObject retDataObject = sysHeadDataObject.getDataObject("Ret");
                if(retDataObject != null)
                {
                    System.out.println("SysHead to RetCode: "+ retDataObject.getString("RetCode"));                        
                    System.out.println("SysHead to RetMsg: "+ retDataObject.getString("RetMsg"));
                }
                System.out.println("SysHead to TranTimestamp: "+ sysHeadDataObject.get("TranTimestamp"));
                System.out.println("SysHead to ServiceScene: "+ sysHeadDataObject.get("ServiceScene"));
                System.out.println("SysHead to ConsumerId: "+ sysHeadDataObject.get("ConsumerId"));        
                System.out.println("SysHead to TranDate: "+ sysHeadDataObject.get("TranDate"));
                System.out.println("SysHead to ServiceCode: "+ sysHeadDataObject.get("ServiceCode"));        
                System.out.println("SysHead to ConsumerSeqNo: "+ sysHeadDataObject.get("ConsumerSeqNo"));
            } 
            if(resbeisDataObject != null)
            {
                // 解析数组
                BEISDataObject detailsDataObject = resbeisDataObject.getDataObject("details");
                // details may be absent from the reply, so the lookup of DS_RtnDS2 is guarded
                // instead of chained onto it.
                BEISDataObject rtnDS2DataObject = detailsDataObject == null ? null : detailsDataObject.getDataObject("DS_RtnDS2");
                if(rtnDS2DataObject != null)
                { 
                    // DS_RtnDS2's first property is assumed to be a BEISStruct whose list holds one
                    // BEISStruct per row.
                    BEISStruct beisStruct = (BEISStruct) rtnDS2DataObject.getInstanceProperties().get(0);
                    List beisAtomDataList = beisStruct.list();
                    // Walks every row in order. getFieldValue is called straight on the lookup
                    // result, so each row is expected to contain O_CONTNA.
                    for(int i=0;i<beisAtomDataList.size();i++)
                    {
                        BEISStruct object = (BEISStruct) beisAtomDataList.get(i);
                        System.out.println("O_CONTNA is:["+object.getBEISAtomData("O_CONTNA").getFieldValue()+"]");
                    }
                }
                
                // These body fields are looked up on the root object, not under details.
                System.out.println("Body to CardNo: "+ resbeisDataObject.get("CardNo"));            
                System.out.println("Password to Password: "+ resbeisDataObject.get("Password"));            
                System.out.println("SummaryCode to SummaryCode: "+ resbeisDataObject.get("SummaryCode"));            
                System.out.println("CustName to CustName: "+ resbeisDataObject.get("CustName"));
            }
        }
    }
}

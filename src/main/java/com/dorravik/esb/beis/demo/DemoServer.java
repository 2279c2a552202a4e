/*
 * Serves requests one at a time on a fixed TCP port, in an endless loop. Each accepted socket
 * yields one request through CommunicationHelper, which BEISMessageFactory turns into a message
 * and then a data object tree. If the request has both SysHead and AppHead, its header and body
 * fields are printed and AppHead's fields are walked. The reply is a fixed data object tree, built
 * the same way the demo client builds its request, serialized and written back on the same socket
 * before it is closed. An IOException ends the loop and the program.
 */
package com.dorravik.esb.beis.demo;

import com.dorravik.esb.beis.helper.communication.CommunicationHelper;
import com.dorravik.esb.beis.msg.BEISMessage;
import com.dorravik.esb.beis.msg.BEISMessageFactory;
import com.dorravik.esb.beis.msg.field.BEISAtomData;
import com.dorravik.esb.beis.msg.field.BEISField;
import com.dorravik.esb.beis.msg.field.BEISStruct;
import com.dorravik.esb.beis.sdo.BEISDataFactory;
import com.dorravik.esb.beis.sdo.BEISDataObject;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

/**
 * Has no state; everything runs on the main thread inside main.
 */
public class DemoServer
{
    public static void main(String[] args)
    {
        try
        {
            // Port 7175 is fixed. If it is already in use, this constructor throws IOException,
            // which goes to the catch below and ends the program at once.
            ServerSocket server = new ServerSocket(7175);
            if(server != null)
            {
                // Connections are handled one after another on this thread, so the next accept
                // waits until the current request has been answered or dropped.
                while(true)
                {
                    Socket socket = server.accept();
                    if (socket != null)
                    {
                        
                        byte[] reqmessage = CommunicationHelper.receiveMessage(socket, 60000,1024);
                        // The raw bytes are parsed back into a message and then a data object
                        // tree, the reverse of the path the client takes with getBytesMessage.
                        BEISMessage reqbeisMessage = BEISMessageFactory.INSTANCE.createBEISMessage(reqmessage);
                        BEISDataObject reqbeisDataObject = reqbeisMessage.getBEISDataObject();
                        // SysHead and AppHead must be present in every request; a request that lacks
                        // either is not answered, and its connection is closed.
                        BEISDataObject sysHeadDataObject  = reqbeisDataObject.getDataObject("SysHead");
                        if(sysHeadDataObject == null || reqbeisDataObject.getDataObject("AppHead") == null)
                        {
                            socket.close();
                            continue;
                        }
                       
                        // Prints the SysHead values and then a few root-level body fields. get
                        // returns an object, which concatenation prints as text.
                        System.out.println("SysHead to TranTimestamp: "+ sysHeadDataObject.get("TranTimestamp"));
                        System.out.println("SysHead to ServiceScene: "+ sysHeadDataObject.get("ServiceScene"));
                        System.out.println("SysHead to ConsumerId: "+ sysHeadDataObject.get("ConsumerId"));        
                        System.out.println("SysHead to TranDate: "+ sysHeadDataObject.get("TranDate"));
                        System.out.println("SysHead to ServiceCode: "+ sysHeadDataObject.get("ServiceCode"));        
                        System.out.println("SysHead to ConsumerSeqNo: "+ sysHeadDataObject.get("ConsumerSeqNo"));
                        
                        System.out.println("Body to CardNo: "+ reqbeisDataObject.get("CardNo"));            
                        System.out.println("Password to Password: "+ reqbeisDataObject.get("Password"));            
                        System.out.println("SummaryCode to SummaryCode: "+ reqbeisDataObject.get("SummaryCode"));            
                        System.out.println("CustName to CustName: "+ reqbeisDataObject.get("CustName"));
                        
                        // The data object view of AppHead serves the value lookups below. The
                        // struct view from getInstanceProperties supplies the list of field names
                        // to walk.
                        BEISDataObject appHeadDataObject = reqbeisDataObject.getDataObject("AppHead");
                        // getInstanceProperties gives BEISStruct entries, and wraps a struct of fields
                        // only in one more struct, so AppHead's own struct is taken from the root's.
                        BEISStruct reqStruct = (BEISStruct)reqbeisDataObject.getInstanceProperties().get(0);
                        // getBEISAtomData returns the general type, so this cast to BEISStruct
                        // requires AppHead to be a struct of fields.
                        List properties = ((BEISStruct)reqStruct.getBEISAtomData("AppHead")).list();
                        // Reads each field directly under AppHead as a String; the values are not
                        // used afterwards.
                        for(int i=0;i<properties.size();i++)
                        {
                            // Every entry is cast to BEISAtomData. Only entries that are BEISField
                            // are read by name; any other kind is skipped.
                            BEISAtomData property = (BEISAtomData)properties.get(i);
                            String propertyname = property.getFieldName();
                            if(property instanceof BEISField)
                            {
                                // The cast to String requires get to return a String for a
                                // BEISField entry.
                                String value = (String)appHeadDataObject.get(propertyname);
                            }
                        }
                        
                        // 组装响应报文
                        BEISDataObject resbeisDataObject = BEISDataFactory.INSTANCE.create("savs.1010.0001.00.01");
                        resbeisDataObject.setString("TRAN_DATE", "20130311");
                        resbeisDataObject.setString("TRAN_AMT", "10.00");
                        
                        BEISDataObject ressysHeadbeisDataObject = resbeisDataObject.createDataObject("SysHead");
                        ressysHeadbeisDataObject.set("TranTimestamp", "191121");
                        ressysHeadbeisDataObject.set("ServiceScene", "01");
                        ressysHeadbeisDataObject.set("ConsumerId", "801001");
                        ressysHeadbeisDataObject.set("TranDate", "20110101");
                        ressysHeadbeisDataObject.set("ServiceCode", "SAVS1200000900");
                        ressysHeadbeisDataObject.set("ConsumerSeqNo", "001268");
                        
                        BEISDataObject detailsbeisDataObject = resbeisDataObject.createDataObject("details");
                        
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
                        
                        
                        // Unlike the client, the server also sets an original sender on the
                        // message before serializing it.
                        BEISMessage resbeisMessage = BEISMessageFactory.INSTANCE.createBEISMessage(resbeisDataObject);
                        resbeisMessage.setAreaCode("0000");
                        resbeisMessage.setOrigSender("NET001");
                        resbeisMessage.setCtrlBits("10000000");
                        byte[] resmessage = resbeisMessage.getBytesMessage();
                        // The connection is closed once the answer is written.
                        CommunicationHelper.sendMessage(resmessage, socket, 1024 );
                        socket.close();
                    }
                }
            }
         
        }catch(IOException e)
        {
            // An IOException thrown anywhere inside the loop leaves it for good, so the server
            // stops after printing the trace.
            e.printStackTrace();
        }
      
    }
}

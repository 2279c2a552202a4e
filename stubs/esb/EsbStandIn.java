package esb;

import com.dorravik.esb.beis.exception.BEISException;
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

/**
 * ESB stand-in, not the bank's ESB (a host that can't be had here): a small server on this machine
 * for DemoClient to call, built on the library's own CommunicationHelper and message classes. It
 * listens on the port given as its argument (default 7177), serves connections one after another
 * and answers each request from what it holds: a reply in the request's namespace whose SysHead
 * holds the request's SysHead fields plus RetStatus "S", RetSeqNo (requests served so far) and
 * Ret (RetCode "000000", RetMsg "success"), the request's body fields, and under details one
 * DS_RtnDS2 row a body field, its O_CONTNA set to the field's value.
 */
public class EsbStandIn
{
    public static void main(String[] args) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7177;
        int served = 0;
        try (ServerSocket server = new ServerSocket(port))
        {
            System.out.println("ESB stand-in listening on port " + port);
            while (true)
            {
                try (Socket socket = server.accept())
                {
                    byte[] reqmessage = CommunicationHelper.receiveMessage(socket, 60000, 1024);
                    BEISDataObject request = BEISMessageFactory.INSTANCE.createBEISMessage(reqmessage).getBEISDataObject();
                    BEISMessage reply = reply(request, ++served);
                    CommunicationHelper.sendMessage(reply.getBytesMessage(), socket, 1024);
                    System.out.println("answered request " + served + " for " + request.getNameSpace());
                }
                catch (BEISException e)
                {
                    System.out.println("request not answered: " + e.getMessage());
                }
            }
        }
    }

    static BEISMessage reply(BEISDataObject request, int seqNo)
    {
        BEISStruct requestStruct = (BEISStruct) request.getInstanceProperties().get(0);
        BEISDataObject reply = BEISDataFactory.INSTANCE.create(request.getNameSpace());

        BEISDataObject sysHead = reply.createDataObject("SysHead");
        BEISAtomData requestSysHead = requestStruct.getBEISAtomData("SysHead");
        if (requestSysHead instanceof BEISStruct)
        {
            for (Object atom : ((BEISStruct) requestSysHead).list())
            {
                if (atom instanceof BEISField)
                {
                    sysHead.set(((BEISField) atom).getFieldName(), ((BEISField) atom).getFieldValue());
                }
            }
        }
        sysHead.set("RetStatus", "S");
        sysHead.set("RetSeqNo", String.valueOf(seqNo));
        BEISDataObject ret = sysHead.createDataObject("Ret");
        ret.set("RetCode", "000000");
        ret.set("RetMsg", "success");

        BEISDataObject details = null;
        for (Object atom : requestStruct.list())
        {
            if (atom instanceof BEISField)
            {
                BEISField field = (BEISField) atom;
                reply.setString(field.getFieldName(), field.getFieldValue());
                if (details == null)
                {
                    details = reply.createDataObject("details");
                }
                details.createDataObject("DS_RtnDS2").set("O_CONTNA", field.getFieldValue());
            }
        }
        return BEISMessageFactory.INSTANCE.createBEISMessage(reply);
    }
}

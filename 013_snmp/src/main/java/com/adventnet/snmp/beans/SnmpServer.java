package com.adventnet.snmp.beans;

import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpGroup;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sun.io.ByteToCharConverter;

/**
 * The SnmpServer object holds the attributes of a connection
 * with a remote host and has methods which fire SNMP requests.
 * Every time an SNMP response is received a ResultEvent is fired by 
 * the SnmpServer to the registered ResultListeners.
 */
public class SnmpServer implements Serializable
{
   int reqid = 0;
   int clientID = 0;
   int protocol = 1;
   ProtocolOptions options = null;
   static volatile boolean finalize_called = false;
   boolean isSendPDUByGroup = false;
   boolean isNotSet = true;
   int	count ; 
   int sentreqid = 0; 
   Hashtable matchtable = null;
   Vector matchServ = null;
   String group_oidList[] = null;
   static Hashtable snmpStore; 
   transient Vector targets;
   transient Vector session_port_targets;
   transient Vector session_targets;
   transient Vector port_targets;
   transient Vector nullsession_targets;
   transient Vector pollertargets;
   transient SnmpAPI api = null;
   transient SnmpSession session = null;
   transient SnmpGroup group = null;
   transient MibOperations mibOps;

   Vector propertylisteners = new Vector();

   Vector listeners = new Vector();

   boolean sendTimeoutEvents = false;
   


   // properties of SnmpServer
   String targetHost = "localhost";
   int port = 161;
   String community = "public";
   String writeCommunity = null;


   public SnmpOID oidList[] = null; 
   SnmpVar varList[] = null;
   int timeout = 5000;
   int retries = 0;
   int  maxRepetitions = 50;
   int nonRepeaters = 0;
   int MAX_NUM_ROWS = 1000;
   int version = 0;
   boolean isName = false;
   int localPort = 0;
   String sessionName = null;
   int pollInterval = 1000;
   static Applet applet = null;
   boolean attemptPartialData = false;
   boolean attemptCompleteData = false;
   int varbinds_per_request = 0;
   private boolean isResourcesAllocated = false;


   // error from operation
   String error = SnmpUtils.getString("No error");
   int errorCode = -1;
   int errorIndex = 0;

   // constants
   public static final byte SNMPGET = (byte) 0xA0;
   public static final byte SNMPGETNEXT = (byte) 0xA1;
   public static final byte SNMPRESPONSE = (byte) 0xA2;
   public static final byte SNMPSET = (byte) 0xA3;
   public static final byte SNMPTRAP = (byte) 0xA4;

   String enc = "ISO8859_1";

   /**
    * Constructor of the SnmpServer object with the default protocol.
    */
   SnmpServer()
   {
      initSnmpStore(this);
   }

   /**
    * Constructor of the SnmpServer object that takes the protocol and its 
    * configuration parameters.
    * @param protocol the protocol to be used for communication with the 
    *                 remote host.
    * @param options the configuration parameters of the protocol.
    */
   SnmpServer(int protocol, ProtocolOptions options)
   {
      this.protocol = protocol;
      this.options = options;
      initSnmpStore(this);
   }

   /**
    * Constructs an SnmpServer with multiple session from the same port.
    * @param localPort which the SnmpSession binds to.
    * @param sessionName name that determines the unique session.
    */
   SnmpServer(int localPort, String sessionName)
   {
      this.localPort = localPort;
      this.sessionName = sessionName;
      
      initSnmpStore(this);
   }

   /** 
    * Creates an SnmpServer object from within an applet.
    * @param applet the client applet.
    */
   SnmpServer(Applet applet)
   {
      this.applet = applet;
      initSnmpStore(this);
      
   }

   /** 
    * Creates an SnmpServer object from within an applet, bound to a local port.
    * @param applet the client applet.
    * @param localPort which the SnmpSession binds to.
    * @param sessionName name that determines the unique session.
    */

   SnmpServer(Applet applet, int localPort, String sessionName)
   {
      this.applet = applet;
      this.localPort = localPort;
      this.sessionName = sessionName;
      initSnmpStore(this);
      
   }

   protected void finalize()
      throws Throwable
   {
      finalize_called = true;
      try
      {
         releaseResources();
         super.finalize();
      }
      finally
      {
         finalize_called = false;
      }
   }
  
   /**
    * Sends the response to every listener. The first varbind also goes out as a numeric or string
    * result. Long values are cut to int, so values above Integer.MAX_VALUE wrap around.
    */
   protected void genEvent(SnmpPDU pdu)
   {
      String str = null;
      Object obj = null;
      SnmpVar val = null;
      SnmpOID instance = null;

      // With no listeners, no event is built and no value is decoded.
      if (listeners.size()==0)
         return;
      if(pdu != null)
      {
         SnmpVarBind vb = (SnmpVarBind) pdu.getVariableBinding(0);
         if(vb!=null && vb.getVariable() != null) {
            val = vb.getVariable();
            obj = val.toValue();
            instance = vb.getObjectID();
         }
      }
      Object obj1 = null;
      ResultEvent event;
      if(mibOps !=null)
         event = new ResultEvent(this, pdu, mibOps);
      else
         event = new ResultEvent(this, pdu);

      Enumeration enumeration = listeners.elements();

      while (enumeration.hasMoreElements())
      {
         ResultListener lstnr  = (ResultListener) enumeration.nextElement();
         lstnr.setResult(event); 
         if(obj != null)
         {
            if(obj instanceof Integer)
               lstnr.setNumericResult(((Integer) obj).intValue());
            else if(obj instanceof Long)
               lstnr.setNumericResult((int) (((Long) obj).longValue()));
            else
               lstnr.setStringResult(mibOps.toString(val, instance)); 
         }
      }
   }

   /**
    * Sends the event to the listeners of snmpSession, not to this object's listeners. The early
    * return still checks this object's listener list.
    */
   protected void genEvent(SnmpPDU pdu , SnmpServer snmpSession)
   {
      String str = null;
      Object obj = null;
      SnmpVar val = null;
      SnmpOID instance = null;
      if (listeners.size()==0)
         return;
      if(pdu != null)
      {
         SnmpVarBind vb = (SnmpVarBind) pdu.getVariableBinding(0);
         if(vb!=null && vb.getVariable() != null) {
            val = vb.getVariable();
            obj = val.toValue();
            instance = vb.getObjectID();
         }
      }
      ResultEvent event;
      event = new ResultEvent(this, pdu);
      Enumeration enumeration = snmpSession.listeners.elements();

      while (enumeration.hasMoreElements())
      {
         ResultListener lstnr  = (ResultListener) enumeration.nextElement();
         lstnr.setResult(event); 
         if(obj != null)
         {
            if(obj instanceof Integer)
               lstnr.setNumericResult(((Integer) obj).intValue());
            else if(obj instanceof Long)
               lstnr.setNumericResult((int) (((Long) obj).longValue()));
            else 
               lstnr.setStringResult(mibOps.toString(val, instance)); 
         }
      }
   }

   /**
    * Timeout events are sent only when sendTimeoutEvents is set. A null error message becomes
    * error code 22.
    */
   protected void genTimeoutEvent(SnmpPDU pdu)
   {
      if (!sendTimeoutEvents)
         return;
      if (error == null) 
      {
         errorCode = 22;
         error = ErrorMessages.getErrorString(errorCode);
      }
      ResultEvent event = new ResultEvent (this, pdu, error, sentreqid);
      Enumeration enumeration = listeners.elements();
      while (enumeration.hasMoreElements())
      {
         ResultListener lstnr  = (ResultListener) enumeration.nextElement();
         lstnr.setResult(event);
      }
   }

   public String getCharacterEncoding()
   {
      if (enc == null)
         return ByteToCharConverter.getDefault().toString();
      return enc;
   }

   /**
    * Splits a GET or GETNEXT into smaller requests until every varbind is answered, then joins the
    * answers into one PDU in the original order. The batch size starts at varbinds_per_request, or
    * at the whole list when that is 0.
    */
   SnmpPDU getCompletePDU(SnmpPDU pdu)
   {
      int ia = pdu.getVariableBindings().size();
      int ib = 0;
      int ic = 0;
      int id = 0;
      int ig = 0;
      int ih = 5;
      long elapsed = 0;
      SnmpPDU pdu1 = null;
      SnmpPDU pdu2;
      int split = 0;
      int reduce = 0;
      // When no batch size is configured, a counter value is read from the agent first. If a later
      // request gets no reply, a second read of the counter shows whether the agent saw the
      // request and refused it, so the code knows whether shrinking the batch can help.
      if (varbinds_per_request != 0)
         ib = varbinds_per_request;
      else
      {
         ib = ia;
         pdu1 = new SnmpPDU();
         pdu1.setVersion(pdu.getVersion());
         pdu1.setRemoteHost(pdu.getRemoteHost());
         pdu1.setRemotePort(pdu.getRemotePort()); 
         pdu1.setTimeout(pdu.getTimeout());
         pdu1.setCommunity(pdu.getCommunity());
         pdu1.setCommand(SNMPGET);
         pdu1.addNull(new SnmpOID(".1.3.6.1.2.1.11.31.0"));
         SnmpPDU response = null;
         try
         {
            pdu1.setClientID(this.clientID);
            response = session.syncSend(pdu1);
         }
         catch(SnmpException e)
         {
            return null;
         }
         if(response == null)
            return null;
         else if(response.getVersion() == 0 && response.getErrstat() == 0) {
            ig = 1;
            SnmpVar var = response.getVariable(ic);

            elapsed = (Long) var.toValue();
         }
      }
      Vector vector = pdu.getVariableBindings();
      Vector vector1 = new Vector();
      // Each pass sends the varbinds from index ic up to id1. ic moves forward only after a clean
      // response, so a pass that fails repeats the same start index with a smaller batch.
      do
      {

         pdu2 = new SnmpPDU();
         pdu2.setRemoteHost(pdu.getRemoteHost());
         pdu2.setRemotePort(pdu.getRemotePort());
         pdu2.setRetries(pdu.getRetries());
         pdu2.setTimeout(pdu.getTimeout());
         pdu2.setVersion(pdu.getVersion());
         pdu2.setCommunity(pdu.getCommunity());
         pdu2.setCommand(pdu.getCommand());
         pdu2.setReqid(pdu.getReqid());
         pdu2.setErrstat(pdu.getErrstat());
         pdu2.setErrindex(pdu.getErrindex());
         // The batch size halves, rounding to nearest, after each failure: 50 becomes 25, then 13,
         // 7, 4, 2 and 1. Math.round(1/2f) is 1, so the batch never reaches 0.
         if(reduce != 0)
         {
            reduce = 0;
            ib = Math.round((float)ib / 2.0F);
         }
         // The end index is clamped to the list size. For example, with ia=12, ic=10 and ib=5,
         // only indices 10 and 11 are sent.
         int id1 = ic + ib;
         if(id1 > ia)
            id1 = ia;
         for(int i = ic; i < id1; i++)
            pdu2.addVariableBinding((SnmpVarBind) vector.elementAt(i));

         SnmpPDU response4 = null;
         try
         {
            pdu2.setClientID(this.clientID);
            response4 = session.syncSend(pdu2);
         }
         catch(SnmpException snmpexception3)
         {
            // The oversize condition is recognised by matching text in the exception message.
            // After it, split is set, so the next missing reply also shrinks the batch.
            if(snmpexception3.toString().
                     indexOf("Trying to allocate a VERY BIG PDU") >= 0)
            { 
               reduce = 1;
               split = 1;
               continue;
            }
            String error = snmpexception3.getMessage();

            if(error.equals(SnmpUtils.getString("No remote IP address specified.")))
               this.errorCode = 35;
            else if(error.equals(SnmpUtils.getString("Session Remote Host Unknown.")))
               this.errorCode = 36;
            else if(error.
                    equals(SnmpUtils.getString("Security Exception connecting to remote host")))            
               this.errorCode = 37;
            else
               this.errorCode = 43;
            this.error = SnmpUtils.getString("Sending PDU: ") + " " + error;
            return null;
         }
         // Once a split has happened, a missing reply is treated as another oversize result, and
         // the same range is retried with half the batch; split is then cleared.
         if(split != 0 && response4 == null) {
            split = 0;
            reduce = 1;
            continue;
         }
         else if(response4 == null)
         {
            // Without a baseline counter, a missing reply is final.
            if(ig == 0)
               return null;
            SnmpPDU response2 = null;
            try
            {
               pdu1.setClientID(this.clientID);
               response2 = session.syncSend(pdu1);
            }
            catch(SnmpException snmpexception)
            {
               return null;
            }
            if(response2 == null)
               return null;

            // The first time a reply goes missing, the batch drops to ih (5) and is stored in
            // varbinds_per_request. Later calls on this object therefore start from 5 instead of
            // probing again.
            if(varbinds_per_request == 0 && ib > 5)
            {
               this.varbinds_per_request = ih;
               ib = ih;
            }
            else if(ib == 1)
               return null;
            else
               reduce = 1;
            if(response2.getVersion() != 0) 
               return null;
            // retry with fewer varbinds only when the agent's counter has grown
            if(response2.getErrstat() == 0 && elapsed < (Long) response2.getVariable(0).toValue()) 
            {
               elapsed = (Long) response2.getVariable(0).toValue();
               continue;
            }
            return null;
         }
         // Error status 1 with a single varbind cannot be split any further. The original request
         // is returned, carrying the agent's error status and index, instead of a partial result.
         if((byte)response4.getErrstat() == 1)
         {
            if(response4.getVariableBindings().size() == 1)
            {
               SnmpPDU pdu4 = pdu.copy();
               pdu4.setRemoteHost(response4.getRemoteHost());
               pdu4.setRemotePort(response4.getRemotePort());
               pdu4.setCommand(response4.getCommand());
               pdu4.setErrstat(response4.getErrstat());
               pdu4.setErrindex(response4.getErrindex());
               return pdu4;
            }
            reduce = 1;
            continue;
         }
         // Only clean responses are collected. Their varbinds are appended in request order
         // because ic only moves forward.
         if(response4.getErrstat() == 0)
         {
            ic = id1;
            reduce = 0;
            for(Enumeration enumeration = response4.getVariableBindings().elements(); enumeration.hasMoreElements();)
            {
               SnmpVarBind varbind2 = (SnmpVarBind)enumeration.nextElement();
               vector1.addElement(varbind2);
            }

         }
         else
         {
            pdu.setCommand(response4.getCommand());
            pdu.setErrstat(response4.getErrstat());
            pdu.setErrindex(ic + response4.getErrindex());
            return pdu;
         }
         // The loop ends only when the collected count equals the requested count, so a reply that
         // drops varbinds leads to another pass.
         if(vector1.size() != pdu.getVariableBindings().size()) 
            continue;
         SnmpPDU pdu3 = new SnmpPDU();

         pdu3.setRemoteHost(response4.getRemoteHost());
         pdu3.setRemotePort(response4.getRemotePort());
         pdu3.setRetries(response4.getRetries());
         pdu3.setTimeout(response4.getTimeout());
         pdu3.setVersion(response4.getVersion());
         pdu3.setCommunity(response4.getCommunity());
         pdu3.setCommand(response4.getCommand());
         pdu3.setReqid(response4.getReqid());
         pdu3.setErrstat(response4.getErrstat());
         // When the last batch reached the end of the list, the agent's index is used as is.
         // Otherwise it is offset by ic.
         if(id1 == ia)
            pdu3.setErrindex(response4.getErrindex());
         else
            pdu3.setErrindex(ic + response4.getErrindex());
         for(Enumeration enumeration = vector1.elements(); enumeration.hasMoreElements();)
         {
            SnmpVarBind varbind3 = (SnmpVarBind)enumeration.nextElement();
            pdu3.addVariableBinding(varbind3);
         }
         return pdu3;
      } while(true);
   }
  
   /**
    * Sends one merged group request, then builds a separate PDU for each member server. Each holds
    * only the varbinds whose OIDs that server asked for, and it is delivered to that server's
    * listeners.
    */
   void getGROUPSNMPResponse(SnmpPDU pdu)
   {
      SnmpPDU responsePDU = null;
      try
      {
         if (attemptCompleteData && (pdu.getCommand() != SNMPSET))
            responsePDU = getCompletePDU(pdu);
         else
         {
            pdu.setClientID(clientID);
            responsePDU = session.syncSend(pdu);
         }
         sentreqid = pdu.getReqid();
      }
      catch (Exception ex)
      {
         System.out.println(SnmpUtils.getString("Error in SyncSend :")+" "+ex.toString());
      }
      if(responsePDU == null)
         return;
      // Any error status leads to a partial-data retry here, whether or not attemptPartialData is
      // set.
      if(responsePDU.getErrstat() != 0)
         responsePDU = getPartialPDUData(pdu, responsePDU, session);
      if(responsePDU == null)
         return;
      for(int i = 0; i < matchServ.size(); i++)
      {
         SnmpServer ss = (SnmpServer)matchServ.elementAt(i);
         boolean flag = true;
         Vector vector1 = responsePDU.getVariableBindings();
         SnmpPDU pdu1 = new SnmpPDU();
         for(int j = 0; j < vector1.size(); j++)
         {
            for(int k = 0; k < ss.oidList.length; k++)
               if(ss.oidList[k].toString().equals(((SnmpVarBind)vector1.elementAt(j)).getObjectID().toString()))
               {
                  pdu1.addVariableBinding(responsePDU.getVariableBinding(j));
                  flag = false;
               }
         }
         // A member with no matching varbind still gets an event, with a null PDU, so its
         // listeners learn that the poll cycle ran.
         if(flag == true)
            genEvent(null, ss);
         else
         {
            pdu1.setCommand(responsePDU.getCommand());
            pdu1.setAgentAddress(responsePDU.getAgentAddress());
            pdu1.setCommunity(responsePDU.getCommunity());
            pdu1.setData(responsePDU.getData());
            pdu1.setEnterprise(responsePDU.getEnterprise());
            pdu1.setErrindex(responsePDU.getErrindex());
            pdu1.setMaxRepetitions(responsePDU.getMaxRepetitions());
            pdu1.setNonRepeaters(responsePDU.getNonRepeaters());
            pdu1.setWriteCommunity(responsePDU.getWriteCommunity());
            pdu1.setVersion(responsePDU.getVersion());
            pdu1.setUpTime(responsePDU.getUpTime());
            pdu1.setTimeout(responsePDU.getTimeout());
            pdu1.setRetries(responsePDU.getRetries());
            pdu1.setReqid(responsePDU.getReqid());
            pdu1.setRemoteHost(responsePDU.getRemoteHost());
            pdu1.setRemotePort(responsePDU.getRemotePort());
            genEvent(pdu1, ss);
         }
      }
   }
  
   /**
    * gets the host address of the specified host.
    * @param host name of the host.
    * @return String the ip address of the host given the hostname,
    *         or null if it cannot be resolved.
    */
   public String getHostAddress(String host)
   {
      SASClient sas = session.getSASClient();
      if (sas == null)
      {
         InetAddress inetAddr = null;
         try
         {
            inetAddr = InetAddress.getByName(host);
            return inetAddr.getHostAddress();
         }
         catch (Exception ex)
         {
            return null;
         }
      }
      try 
      {
         return sas.getHostAddress (host, 2);
      }
      catch (Exception ex)
      {
         return null;
      }
   }
   
   /**
    * Returns whether OCTET STRING values with specific control
    * characters are ignored.
    *
    * @return boolean
    */
   public boolean getIgnoreSpecificControlCodes()
   {
      return mibOps.getIgnoreSpecificControlCodes();
   }
   
   /**
    * Returns the ':' seperated path of the folder or directory from which
    * MIB files have to be loaded.
    *
    * @return String
    * Property variable    Type     Description
    * MibPath  String - Editable   The location of MIB files.
    */
   public String getMibPath()
   {
      return mibOps.getMibPath();
   }
   
   /**
    * Returns true or false depending on whether existing details of nodes are to
    * be overwritten while they are loaded.
    *
    * @return boolean
    * Property variable    Type     Description
    * OverwriteCMI  boolean - Editable Modules defined first will be overwritten
    *                                  by those defined later if true.
    */
   public boolean getOverwriteCMI()
   {
      return mibOps.getOverwriteCMI();
   }

   /**
    * Method to get the partial PDU data for SNMPv1 PDU 
    */
   SnmpPDU getPartialPDUData(SnmpPDU pdu, SnmpPDU response, SnmpSession session)
   {
      // A single varbind, or an error index of 0, cannot be narrowed down, so the error is
      // recorded instead.
      if(response.getErrstat() != 0 && response.getVariableBindings().size() > 1)
      {
         int errorIndex = response.getErrindex() ;
         // The varbind is saved before fix() so that it can be reinserted. The recursive call
         // works on the shortened PDU, so errorIndex-1 still addresses the right slot when
         // unwinding.
         SnmpVarBind varBind = (errorIndex != 0) ? response.getVariableBinding(errorIndex-1) : null;
         if (response.getVariableBindings().size() <= 1 || response.getErrindex() == 0)
         {
            errorCode = response.getErrstat();
            error = ErrorMessages.getErrorString(errorCode);
            return null;
         }
         // fix() is given the error index to drop. The request is changed in place, so the
         // caller's PDU no longer holds the removed varbind.
         pdu.setErrindex(response.getErrindex());
         pdu.fix();
         SnmpPDU response2 = null;
         try
         {
            pdu.setClientID(clientID);
            response2 = session.syncSend(pdu);
            sentreqid = pdu.getReqid();

            if(response2 == null)
               return null;
         }
         catch (SnmpException ex)
         {
            String str = ex.getMessage();
            if (str.equals (SnmpUtils.getString("No remote IP address specified.")))
               errorCode = 35;
            else if (str.equals (SnmpUtils.getString("Session Remote Host Unknown.")))
               errorCode = 36;
            else if (str.equals (SnmpUtils.getString("Security Exception connecting to remote host")))
               errorCode = 37;
            else
               errorCode = 43;
            error = SnmpUtils.getString("Sending PDU: ") + " " + str;
            return null;
         }
         response = getPartialPDUData(pdu, response2, session); 
         if (response == null)
            return null;
         response.getVariableBindings().insertElementAt(varBind,errorIndex-1);
      }
      // The status is reset on the request PDU so that it can be reused.
      pdu.setErrstat(0);
      pdu.setErrindex(0);
      return response;
   } 

   SnmpPDU getSNMPResponse(byte b)
   {
      if(api == null)
      {
         errorCode = 19;
         error = ErrorMessages.getErrorString(errorCode);
         return null;
      }
      
      // Group mode merges every registered SnmpServer with the same host, port, retries, timeout
      // and poll interval into one request. The answer is handed back only through listener
      // events, so this path always returns null.
      if (isSendPDUByGroup)
      {
         // The loop iterates over a copy because servers without listeners are removed from the
         // shared pollertargets list during the loop.
         Vector temppollertargets = (Vector)pollertargets.clone();
         Vector tempvect = new Vector();
         for (int ij = 0 ; ij < temppollertargets.size() ; ij++)
         {
            if(((SnmpServer)temppollertargets.elementAt(ij)).listeners.size() > 0)
            {
               tempvect.addElement((SnmpServer)temppollertargets.elementAt(ij));
            }
            else
               pollertargets.removeElement((SnmpServer)temppollertargets.elementAt(ij));
         }
         
         matchtable = new Hashtable();
         String instkey=null;
         String stkey = null;

         for(int i = 0 ; i < tempvect.size() ; i++)
         {
            SnmpServer ss = (SnmpServer) tempvect.elementAt(i);
            stkey = "";
            // The key is a plain concatenation with no separator, so different fields can run
            // together into the same key. For example, port 1611 with retries 0 gives the same
            // text as port 161 with retries 10.
            stkey = ss.targetHost + ss.port + ss.retries + ss.timeout + String.valueOf(pollInterval);
            // count is the position this server took in the shared targets list. It marks which
            // group the calling server belongs to.
            if(ss.count == count)
            {
               instkey = stkey;
            }

            if (matchtable.get(stkey) != null)
            {
               Vector vect = (Vector) matchtable.get(stkey);
               vect.addElement(ss);
               matchtable.put(stkey,vect);
            }

            else 
            {
               Vector vect = new Vector();
               vect.addElement(ss);
               matchtable.put(stkey,vect);
            }
         }
         if(instkey != null)
         {
            matchServ = (Vector) matchtable.get(instkey);
            Vector vect = new Vector();
            for (int i = 0 ; i < matchServ.size(); i++)
            {
               SnmpOID oid[] = ((SnmpServer)matchServ.elementAt(i)).oidList;
               SnmpServer ss = (SnmpServer)matchServ.elementAt(i);
               for(int j = 0; j< oid.length ; j++)
               {
                  // OIDs requested by several servers are sent only once. Their first-seen order
                  // decides the varbind order.
                  if (!(vect.indexOf(oid[j].toString()) >= 0))
                     vect.addElement(oid[j].toString());	  
               }
            }

            group_oidList = new String[vect.size()];
            for (int j = 0 ; j < vect.size() ; j++)
               group_oidList[j]=(vect.elementAt(j)).toString();

            SnmpPDU pdu = new SnmpPDU();
            pdu.setCommand(b);
                 
            for(int i = 0; i < group_oidList.length; i++)
               pdu.addNull(mibOps.getSnmpOID(group_oidList[i]));

            SnmpServer obj = (SnmpServer)matchServ.elementAt(0);
            // Only the first server of the group issues the request, so the group is polled once
            // per cycle and not once per member.
            if(obj.count == count) 
               getGROUPSNMPResponse(pdu);
         }

         return null;
      }
      else
      {
         SnmpPDU pdu = new SnmpPDU();
         pdu.setCommand(b);

         for (int i=0; i < oidList.length; i++)
         {
            pdu.addNull(oidList[i]);

            if ((b == SNMPSET || b == SNMPTRAP) && 
                     (varList != null && varList.length > i))
            {
               ((SnmpVarBind)pdu.getVariableBinding(i)).
                  setVariable(varList[i]);
            }   
         }
         return getSNMPResponse(pdu);
      }
   }

   /**
    * Fills the PDU from this server's properties and sends it. GET, SET and GETNEXT are sent
    * synchronously and return the response. Other commands are sent without waiting and return
    * null.
    */
   SnmpPDU getSNMPResponse(SnmpPDU pdu)
   {
      SnmpPDU response = null;
      errorCode = -1;
      error = ErrorMessages.getErrorString(errorCode);
      long i=0;
      long countAfter = 0;
      try
      {
         pdu.setRemoteHost(targetHost);
         pdu.setCommunity(community); 
         if (pdu.getCommand() == SNMPSET && writeCommunity != null)
            pdu.setWriteCommunity(writeCommunity);
         pdu.setRemotePort(port);
         pdu.setVersion(version);
         pdu.setRetries(retries);
         pdu.setTimeout(timeout);

         if (pdu.getCommand() == SNMPGET || pdu.getCommand() == SNMPSET 
                 || pdu.getCommand() == SNMPGETNEXT)
         {
            // The parse-error counter is read before sending. If it changed by the time a reply
            // turns out to be missing, the reply arrived but could not be parsed (error 50),
            // rather than timing out (error 22).
            if (group != null)
               i = group.getSnmpInASNParseErrs();
            if (attemptCompleteData && (pdu.getCommand() != SNMPSET))
               response = getCompletePDU(pdu);
            else
            {
               pdu.setClientID(clientID);
               response = session.syncSend(pdu);
            }
            sentreqid = pdu.getReqid();

         }
         else
         {
            pdu.setClientID(clientID);
            session.send(pdu);
            return null;
         }
      }
      catch(SnmpException ex)
      {
         error= SnmpUtils.getString("Error Sending PDU")+" "+ex.getMessage();
         genTimeoutEvent(pdu);
         return null;
      }
      if(response == null)
      {
         if (group != null)
            countAfter = group.getSnmpInASNParseErrs();
         if(countAfter != i)
         {
            errorCode = 50;
            error =  ErrorMessages.getErrorString(errorCode)+" "+ SnmpUtils.getString("from")+" "+targetHost;
         }
         else
         {
            errorCode = 22;
            error = ErrorMessages.getErrorString(errorCode) + SnmpUtils.getString("to") + " " + targetHost;
         }
         genTimeoutEvent(response);
         return null;
      }
      String targetName = "";
      if (pdu.getAddress() != null)
         targetName = pdu.getAddress().getHostAddress();
      else
         targetName = pdu.getRemoteHost();
      error = SnmpUtils.getString("Response PDU received from ")+" "+ targetName;

      int version = response.getVersion();
      // Only responses with version 0 are returned. Any other version sets error 20 and returns
      // null.
      if(version!= 0)
      {
         errorCode = 20;
         error = ErrorMessages.getErrorString(errorCode);
         genTimeoutEvent(response);
         return null;
      }
      if(response.getErrstat() != 0)
      {
         errorCode =  response.getErrstat();
         error  = error + "\n" + SnmpUtils.getString("Error Indication in response:")+" \n" + 
         ErrorMessages.getErrorString(errorCode) + "\n" +
         SnmpUtils.getString("Errindex:")+" "+ response.getErrindex();
         errorIndex = response.getErrindex();
         // A partial result is tried only when an error index points at a varbind. An error index
         // of 0 means the whole request failed.
         if (attemptPartialData && response.getErrindex() != 0)
            return getPartialPDUData(pdu, response, session);
         genTimeoutEvent(response);
         return null;
      }
      return response;
   }

   SnmpPDU getSNMPResponse(SnmpOID oid[], SnmpVar var[], byte b)
   {
      if(api == null)
      {
         errorCode = 19;
         error = ErrorMessages.getErrorString(errorCode);
         return null;
      }
      SnmpPDU pdu = new SnmpPDU();
      pdu.setCommand(b);

      for(int i=0;i<oid.length;i++)
      {
         pdu.addNull(oid[i]);
         if(var !=null && var.length > i)
            pdu.setVariable(i,var[i]);
      }
      return getSNMPResponse(pdu);
   }

   /**
    * Returns the name of the serialized MIB file.
    * @return String the serialized MIB file name
    */
   public String getSerializedMibFileName()
   {
      return mibOps.getSerializedMibFileName();
   }

   public int getTimeToWait()
   {
      if (session != null)
         return session.getTimeToWait();
      else 
         return 0;
   }

   /**
    * Parses a hex string after skipping its first two characters. For example, "0x0aff" gives
    * {0x0a, 0xff}. The length of the text after the prefix must be even.
    */
   static private byte[] gethexValue( String str )
   {
      byte xBuf[] = new byte[ (str.length() / 2 - 1) ];
      String substr = str.substring( 2 );
      for( int i = 0, j = 0, end = substr.length(); i < end; i += 2, j++ )
         xBuf[j] = (byte) Integer.parseInt( substr.substring( i, i + 2 ), 16 
                         );   
      return xBuf ;
   }
  
  /**
   * Initializes the JDBC parameters required for
   * loading mibs from database. The following parameters
   * are required:
   * 
   * url     -   JDBC URL
   * user    -   User.
   * password-   Password for the user
   * driver  -   JDBC driver
   *
   * @param url the url
   * @param user the user name
   * @param password the password
   * @param driver driver
   */
  public void initJdbcParams( String url, String user, String password, String driver ) throws SQLException, ClassNotFoundException
  {
      api.initJdbcParams( url, user, password, driver );
  }
  
   
  /**
   * Shares one MibOperations, one SnmpAPI and one session per key (session name and/or local port)
   * across all SnmpServer objects through the static snmpStore. Each key's _TARGETS list holds one
   * "" entry per user of that session, and it works as a reference count that releaseResources
   * lowers.
   */
  synchronized void initSnmpStore(SnmpServer ms)
  {
     while (finalize_called)
        Thread.yield();
     if (snmpStore == null)
        snmpStore = new Hashtable();
     synchronized (snmpStore)
     {
        mibOps = (MibOperations)snmpStore.get("MIBS");
        if (mibOps == null)
        {
           mibOps = new MibOperations();
           snmpStore.put("MIBS", mibOps);
        }
        pollertargets = (Vector)snmpStore.get("POLLERTARGETS");
        if (pollertargets == null )
        {
           pollertargets = new Vector();
           snmpStore.put("POLLERTARGETS",pollertargets);
        }
        targets = (Vector)snmpStore.get("TARGETS");
        if (targets == null)
        {
           targets = new Vector();
           snmpStore.put("TARGETS", targets);
        }
        if (sessionName != null && localPort !=0) 
        {
           session = ((SnmpSession)snmpStore.get("SESSION"+sessionName+localPort));
           if (session != null)
           {
              session_port_targets = (Vector)snmpStore.get("SESSION"+sessionName+localPort+"_TARGETS");
              if (session_port_targets != null)
               { 
                 session_port_targets.addElement("");
                 snmpStore.put("SESSION"+sessionName+localPort+"_TARGETS",session_port_targets);
              }
           }
        }
        else if (sessionName != null)
        {
           session = ((SnmpSession)snmpStore.get("SESSION"+sessionName));
           if (session !=null)
           {
              session_targets = (Vector)snmpStore.get("SESSION"+sessionName+"_TARGETS");
              if (session_targets != null)
              { 
                 session_targets.addElement("");
                 snmpStore.put("SESSION"+sessionName+"_TARGETS",session_targets);
              }
           }
        }
        else if (localPort !=0)
        { 
           session = ((SnmpSession)snmpStore.get("SESSION"+localPort));
           if (session != null)
           {
              port_targets = (Vector)snmpStore.get("SESSION"+localPort+"_TARGETS");
              if (port_targets != null)
              { 
                 port_targets.addElement("");
                 snmpStore.put("SESSION"+localPort+"_TARGETS",port_targets);
              }
           }
        }
        else if (sessionName ==null)
        {
           session = ((SnmpSession)snmpStore.get("SESSION"));
           if (session != null)
           {
              nullsession_targets = (Vector)snmpStore.get("SESSION_TARGETS");
              if (nullsession_targets != null)
              { 
                 nullsession_targets.addElement("");
                 snmpStore.put("SESSION_TARGETS",nullsession_targets);
              }
           }
        }
        api = (SnmpAPI)snmpStore.get("API");
        // Stored API and session objects that are no longer alive are dropped and replaced,
        // instead of being reused.
        if (api != null && !api.isAlive())
           api = null;
        if (session != null && !session.isAlive())
           session = null;
        if (api == null)
        {
           api = new SnmpAPI();
           snmpStore.put("API",api);
           api.start();
        }
        if (session == null)
        {
           try
           {
              session = new SnmpSession(api);
              if (this.localPort != 0)
                 session.setLocalPort(this.localPort);
              if (applet !=null)
              {
                  session.open(applet);
              }
              else 
              {
                    if(protocol == 2)
                    {
                       session.setProtocol(2);
                       session.setProtocolOptions(options);
                    }
                    session.open();
              }
              // The session community is cleared so that each PDU's own community is used.
              session.setCommunity(null);
              if (sessionName != null && localPort != 0)
              {
                 session_port_targets = (Vector)snmpStore.get("SESSION"+sessionName+localPort+"_TARGETS");
                 if (session_port_targets == null)
                 {
                    session_port_targets = new Vector();
                    snmpStore.put("SESSION"+sessionName+localPort+"_TARGETS",session_port_targets);
                 }
                 snmpStore.put("SESSION"+sessionName+localPort,session);
                 session_port_targets.addElement("");
              }
              else if (sessionName != null)
              {
                 session_targets = (Vector)snmpStore.get("SESSION"+sessionName+"_TARGETS");
                 if (session_targets == null)
                 {
                    session_targets = new Vector();
                    snmpStore.put("SESSION"+sessionName+"_TARGETS",session_targets);
                 }
                 snmpStore.put("SESSION"+sessionName,session);
                 session_targets.addElement("");
              }
              else if (localPort != 0)
              {
                 port_targets = (Vector)snmpStore.get("SESSION"+localPort+"_TARGETS");
                 if (port_targets == null)
                 {
                    port_targets = new Vector();
                    snmpStore.put("SESSION"+localPort+"_TARGETS",port_targets);
                 }
                 snmpStore.put("SESSION"+localPort,session);
                 port_targets.addElement("");
              }
              else if (sessionName ==null)
              {
                 nullsession_targets = (Vector)snmpStore.get("SESSION_TARGETS");
                 if (nullsession_targets == null)
                 {
                    nullsession_targets = new Vector();
                    snmpStore.put("SESSION_TARGETS",nullsession_targets);
                 }
                 snmpStore.put("SESSION",session);
                 nullsession_targets.addElement("");
              }
           }
           catch (SnmpException ex)
           {
              errorCode = ErrorMessages.addNewErrorString(ex.getMessage());
              ex.printStackTrace();
              return;
           }
        }
        // The global targets list counts every live SnmpServer. Its size after this add becomes
        // this object's count, which group mode uses to find its own group.
        targets.addElement("");
        count = targets.size();
        isResourcesAllocated = true;
     }
     // This runs outside the store lock. It uses the last local address of the session to look up
     // the statistics group read in getSNMPResponse.
     String local_addr[] = session.getLocalAddresses();
     int d_port = session.getLocalPort();
     group = api.getSnmpGroup(local_addr[local_addr.length-1], d_port);
  }
  
  /**
   * This method determines is MibServer is set 
   * to load MIBS definition from compiled file
   * 
   *
   * @return boolean true for loading from compiled files
   *
   * 
   * Property variable            Type     Description 
   * loadFromCompiledMibs         boolean  true / false
   */
  public boolean isLoadFromCompiledMibs()
  {
      return mibOps.isLoadFromCompiledMibs(); 
  }
  
  /**
   * Checks whether LoadFromSerializedMibs is
   * set to true. 
   *
   * @return boolean True if set false otherwise
   * Property variable    Type  Description
   * loadFromSerializedMibs  boolean  true / false
   */  
  public boolean isLoadFromSerializedMibs()
  {
      return mibOps.isLoadFromSerializedMibs();
  }
  
  /**
   * To check whether Mibs has to be loaded from the database
   *
   * @return boolean
   * Property variable    Type     Description
   * LoadMibsFromDatabase boolean The MIB module files will be loaded from database if true.
   */
  public boolean isLoadMibsFromDatabase()
  {
      return mibOps.isLoadFromDatabase();
  }
  
  /**
   * Returns the status of the property overwriteMibsInDatabase.
   *
   * @return boolean
   * Property variable    Type     Description
   * OverwriteMibsInDatabase  boolean - Editable If true the definition of the nodes
   *                                            in database will be overwritten.
   */
  public boolean isOverwriteMibsInDatabase()
  {
      return mibOps.isOverwriteDatabase();
  }
  
  /** 
   * Returns whether Mib description must be read/loaded.
   *
   * @return boolean
   */
  public boolean isReadDesc()
  {
     return mibOps.isReadDesc();
   }

   /**
    * Checks whether a PDU has to be sent as a group 
     *<BR>NOTE : This is useful for PDUs destined to the same host,port etc.. 
    *
    * @return boolean
    */
   public boolean isSendPDUByGroup()
   {
      return isSendPDUByGroup;
   }
  
  /**
   * Checks whether serializing Mibs :
   *
   * @return boolean True if MIBs are generated in 
   * serialized file otherwise false
   *
   * Property variable       Type         Description
   * serializeMibs           boolean - Editable
   */
  public boolean isSerializeMibs()
  {
      return mibOps.isSerializeMibs(); 
  }
  
   /**   
    *<BR> Loads the MIB modules from the given path, through the applet when one is set.
    *@def MibException : thrown if there is any exception loading the MIB module.
    *@def IOException : thrown if the path or file can't be located.
    */
   void loadMibs(String path)
        throws MibException, IOException, FileNotFoundException
   {
      if (applet != null)
         mibOps.loadMibModules(applet,path);

      else
         mibOps.loadMibModules(path);
   }

   /**
    * Lowers the shared reference counts. The session for this key is closed when this object was
    * its last user, and MIBs and the API are dropped when no SnmpServer remains. Calling it again
    * does nothing, because of isResourcesAllocated.
    */
   public void releaseResources()
   {
      if (!isResourcesAllocated)
         return; 
      isResourcesAllocated = false;
      String str = null;
      if (targets != null)
      {
         targets.removeElement("");
         if (targets.size() == 0)
         {
            snmpStore.remove("MIBS");
            MibOperations.jdbc = false;
            mibOps = null;
         }
      }
      if (sessionName != null && localPort != 0)
      {
         // A size of 1 before removal means only this object still uses the session.
         if (session_port_targets.size() == 1)
         {
            session = (SnmpSession)snmpStore.remove("SESSION"+sessionName+localPort);
            if(session != null) 
               session.close(); 
            session = null;
         }
         session_port_targets.removeElement("");
      }
      else if (sessionName != null)
      {
         if (session_targets.size() == 1)
         {
            session = (SnmpSession)snmpStore.remove("SESSION"+sessionName);
            if(session != null)
               session.close();
            session = null;
         }
         session_targets.removeElement("");
      }
      else if (localPort != 0)
      {
         if (port_targets.size() == 1)
         {
            session = (SnmpSession)snmpStore.remove("SESSION"+localPort);
            if (session != null)
               session.close();
            session = null;
         }
         port_targets.removeElement("");
      }
      else if (sessionName == null)
      {
         if (nullsession_targets.size() == 1)
         {
            session = (SnmpSession)snmpStore.remove("SESSION");
            if(session != null)
               session.close();
            session = null;
         }
         nullsession_targets.removeElement("");
      }

      if (targets.size() == 0 )
      {
         api = (SnmpAPI)snmpStore.remove("API");
         if (api!=null)
            api.close();
         api = null;
      }
   }

   /**
    * Sends the request asynchronously and returns the request id, or -1 on failure. A nonzero
    * reqid field forces the request id to that value.
    */
   int sendSNMPRequest(byte b)
   {
      if(api == null)
      {
         errorCode = 19;
         error = ErrorMessages.getErrorString(errorCode);
         return -1;
      }
      SnmpPDU pdu = new SnmpPDU();
      pdu.setCommand(b);
      if(reqid != 0)
         pdu.setReqid(reqid);

      for(int i = 0; i < oidList.length; i++)
      {
         pdu.addNull(oidList[i]);
         
         if ((b == SNMPSET) || (b == SNMPTRAP))
         {
            if (varList != null && varList.length > i)
               (pdu.getVariableBinding(i)).setVariable(varList[i]);
         }
      }
      return sendSNMPRequest(pdu);
   }

   int sendSNMPRequest(SnmpPDU pdu)
   {
      int reQid= -1;
      errorCode = -1;
      error = ErrorMessages.getErrorString(errorCode);
      try
      {
         pdu.setRemoteHost(targetHost);
         pdu.setCommunity(community);
         if (pdu.getCommand() == SNMPSET && writeCommunity != null)
            pdu.setWriteCommunity(writeCommunity);
         pdu.setRemotePort(port);
         pdu.setTimeout(timeout);
         pdu.setRetries(retries);
         pdu.setClientID(clientID);
         reQid = session.send(pdu);
         return reQid;
      }
      catch(SnmpException ex)
      {
         String str =  ex.getMessage();
         if (str.compareTo(SnmpUtils.getString("Session Remote Host Unknown."))== 0)
            errorCode = 36;
         else if (str.compareTo(SnmpUtils.getString("Security Exception connecting to remote host")) == 0)
            errorCode = 37;
         else if (str.compareTo(SnmpUtils.getString("IO error sending PDU.")) == 0)
            errorCode = 38;
         error = SnmpUtils.getString("Error Sending PDU.")+" "+str;
         reQid = -1;
      }
      return reQid;
   }

   int sendSNMPRequest(SnmpOID oid[], SnmpVar var[], byte b)
   {
      if(api == null)
      {
         errorCode = 19;
         error = ErrorMessages.getErrorString(errorCode);
         return -1;
      }
      SnmpPDU pdu = new SnmpPDU();
      pdu.setCommand(b);
      if(reqid != 0)
         pdu.setReqid(reqid);
      int i=0;
      for (i=0; i<oid.length; i++)
      {
         pdu.addNull(oid[i]);
         if (var != null && var.length > i)
            pdu.setVariable(i,var[i]);
      }
      return sendSNMPRequest(pdu);
   }

   /**
    * Turns each string into a variable using the MIB syntax of the OID at the same index, then
    * sends a SET. value must not be longer than oidList, and every one of those OIDs must resolve
    * to a leaf node.
    */
   int sendSetRequestList (String value[]) throws DataException
   {
      SnmpVar var[] = null;
      int i=0;
      if (value == null)
      {
         errorCode = 33;
         error = ErrorMessages.getErrorString(errorCode);
         throw new DataException(SnmpUtils.getString("Illegal Argument Exception"));
      }
      var = new SnmpVar[value.length];
      for (i =0; i<value.length; i++)
      {
         if(oidList != null && oidList[i] != null)
         {
            MibNode mNode = mibOps.getMibNode(oidList[i]);
            if(mNode == null)
            {
               errorCode = 30;
               error = ErrorMessages.getErrorString(errorCode);
               throw new DataException (SnmpUtils.getString("Error : MIB node unavailable for OID.")+oidList[i]);
            }

            else if(mNode.getSyntax() == null)
            {
               errorCode = 31;
               error = ErrorMessages.getErrorString(errorCode);
               throw new DataException (SnmpUtils.getString("Error : OID not a leaf node.")+oidList[i]);
            }
            try
            {
               var[i] = mNode.getSyntax().createVariable(value[i]);
            }
            catch (SnmpException e)
            {
               errorCode = 32;
               error = ErrorMessages.getErrorString(errorCode);
               throw new DataException (SnmpUtils.getString("Error : Creating variable."));
            }
         }
         else 
         {
            errorCode = 21;
            error = ErrorMessages.getErrorString(errorCode);
            throw new DataException (SnmpUtils.getString("OID Not Specified"));
         }
      }
      // varList is replaced before the send, so later SET or TRAP calls on this object reuse these
      // values.
      varList = var;
      if (oidList == null || oidList.length <= 0)
      {
         errorCode = 21;
         error = ErrorMessages.getErrorString(errorCode);
         return -1;
      }
      return sendSNMPRequest(SNMPSET);
   }
  
   public void setCharacterEncoding(String enc)
   {
      this.enc = enc;
      api.setCharacterEncoding(enc);
   }
   
   /**
    * Sets whether OCTET STRING values with specific control
    * characters are ignored.
    *
    * @param isIgnore true to ignore them
    */
   public void setIgnoreSpecificControlCodes(boolean isIgnore)
   {
      mibOps.setIgnoreSpecificControlCodes(isIgnore);
   }
  
  /**
   * Method to set to loading from compiled Mibs
   * 
   *
   * @param _compiledMibs true to load from compiled MIB files
   *
   * Property variable           Type    Description
   * LoadFromCompiledMibs        boolean true / false
   */
  public void setLoadFromCompiledMibs(boolean _compiledMibs) 
  {   
      mibOps.setLoadFromCompiledMibs( _compiledMibs ); 
  }
  
  /**
   * Method to set to loading from serialized Mibs
   * 
   *
   * @param _serializedMibs true to load from serialized MIB files
   *
   * Property variable            Type    Description
   * loadFromSerializedMibs       boolean true / false
   */
  public void setLoadFromSerializedMibs(boolean _serializedMibs) 
  {   
      mibOps.setLoadFromSerializedMibs( _serializedMibs );
  }
  
  /**   
   * sets true or false depending on whether mibs have to be loaded from database 
   *
   * @param isDB true if to be loaded from database
   *
   * Property variable            Type     Description
   * LoadMibsFromDatabase         boolean  Sets to load MIBs from Database. 
   */
  public void setLoadMibsFromDatabase(boolean isDB)
  {
      mibOps.setLoadFromDatabase(isDB);
  }
  
  /**
   * Replaces the MIB store shared by every SnmpServer, not just this one.
   */
  public void setMibOperations(MibOperations mibOps)
  {
     this.mibOps = mibOps;
     snmpStore.put("MIBS",this.mibOps);
  }
  
  /** 
   * sets the path of the directory from where MIB files are to be loaded.
   * @param path ':' separated path of the folder/directory where 
   * mibs are located.
   */
  public void setMibPath(String path)
  {
      mibOps.setMibPath(path);
  }
  
  /**
   * sets the existing details of nodes to be overwritten or not while loading.
   *
   * @param boolean
   * Property variable    Type     Description
   * OverwriteCMI         boolean - Editable    Modules defined first will be overwritten
   *                                            by those defined later if true.
   */
   public void setOverwriteCMI(boolean status)
   {
      mibOps.setOverwriteCMI(status);
   }
  
  /**
   * sets true or false depending on whether the existing details of nodes are
   * to be overwritten while they are loaded.
   *
   * @param boolean
   * Property variable    Type     Description
   * OverwriteMibsInDatabase      boolean - Editable   If true the definition  of the nodes 
   *                                                   in database will be overwritten.
   */
  public void setOverwriteMibsInDatabase(boolean isOverwrite)
  {
      mibOps.setOverwriteDatabase(isOverwrite);
  }
  

   /**
    * set PDU paramters
    */
   void setPduParams (SnmpPDU pdu) throws Exception
   {
      pdu.setRemoteHost(targetHost);
      pdu.setCommunity(community);
      pdu.setTimeout(timeout);
      pdu.setRetries(retries);
      pdu.setRemotePort(port);
      if (pdu.getCommand() == SNMPSET && writeCommunity != null)
         pdu.setWriteCommunity (writeCommunity);
   }
  
   /** 
    * Sets whether Mib description must be read/loaded.
    *
    * @param boolean
    */
   public void setReadDesc(boolean isChecked)
   {
      mibOps.setReadDesc(isChecked);
   }
   /**
    * sets a PDU to be send as a group ie., to the same host,same port,etc..
    *
    * @param boolean
    */

   public void setSendPDUByGroup(boolean isGroup)
   {
	   // Group membership is added or removed only once. isNotSet stops this object from being
	   // listed twice in pollertargets.
	   if (pollertargets == null)
		   return;
      if (isGroup)
      {
         if (isNotSet)
         {
            isNotSet = false;
            pollertargets.addElement(this);
            isSendPDUByGroup = true;
         }
      }
      else
      {
         if (!isNotSet)
         {
            isNotSet = true;
            pollertargets.removeElement(this);
            isSendPDUByGroup = false;

         }
      }
   }
  
   /**
    * Sets whether serializing Mibs.
    *
    * @param boolean
    */
   public void setSerializeMibs(boolean isSerialize)
   {
      mibOps.setSerializeMibs(isSerialize);
   }
  
  /**
   * sets the name of the serialized MIB file.
   * @param path the serialized MIB file name
   */
   public void setSerializedMibFileName(String path)
   {
      mibOps.setSerializedMibFileName(path);
   }
  
   public void setTimeToWait(int delay)
   {
      if (session != null)
         session.setTimeToWait(delay);
   }
}

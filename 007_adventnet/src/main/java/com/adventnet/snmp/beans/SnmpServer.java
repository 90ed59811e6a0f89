/*
 * Keeps the settings of one SNMP target and uses them to build, send and decode SNMP requests,
 * delivering results to ResultListener objects. Every instance registers in a static store that
 * shares one MibOperations and, per session-name/local-port key, one SnmpAPI and SnmpSession, with
 * use counters that releaseResources decrements. Requests are built from oidList and varList and
 * stamped with the target settings by setPduParams. They are then sent synchronously through
 * getSNMPResponse or asynchronously through sendSNMPRequest, and the outcome is left in the error
 * and errorCode fields. In grouped mode, instances with matching target settings are merged into
 * one request and the reply is split back per instance. The SNMPv3 methods discover engine IDs and
 * fill the USM user table so that v3 requests can be authenticated.
 */
package com.adventnet.snmp.beans;

import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.usm.USMUtils;

import java.applet.Applet;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sun.io.ByteToCharConverter;

/**
 * Serialization skips the transient fields (targets, pollertargets, api, session, mibOps); they
 * are filled only by initSnmpStore, which the constructors call.
 */
public class SnmpServer implements java.io.Serializable{
	
	/**
	 * When nonzero, both sendSNMPRequest builders force this request id onto outgoing PDUs; zero
	 * leaves the id to the session.
	 */
	int reqid;
	/**
	 * isSendPDUByGroup selects the grouped branch of getSNMPResponse(byte). isNotSet is true while
	 * this instance is not in pollertargets, so setSendPDUByGroup adds or removes it at most once.
	 */
	boolean isSendPDUByGroup=false,isNotSet=true;
	/**
	 * count is the size of the shared targets vector right after this instance registered, and it
	 * identifies the instance within a group. sentreqid holds the request id of the last
	 * synchronous send and is passed into timeout events.
	 */
	int count,sentreqid;
	/**
	 * matchtable maps a group key built from target settings to the instances sharing it.
	 * matchServ is the group of the calling instance, which getGROUPSNMPResponse splits the reply
	 * across.
	 */
	Hashtable matchtable;
	Vector matchServ;
	String [] group_oidList;
	/**
	 * Static and shared by all instances, keyed by "MIBS", "POLLERTARGETS", "TARGETS" and the
	 * SESSION/API keys with their "_TARGETS" use counters.
	 */
	static Hashtable snmpStore;
	transient Vector targets;
	/**
	 * Shared vector of instances that turned grouping on; getSNMPResponse(byte) drops members that
	 * have no listeners.
	 */
	transient Vector pollertargets;
    transient SnmpAPI api;
    transient SnmpSession session;
    transient MibOperations mibOps;
	Vector propertylisteners=new Vector();
	/**
	 * Receivers of the ResultEvents raised by genEvent and genTimeoutEvent.
	 */
	Vector listeners=new Vector();
	/**
	 * While false, genTimeoutEvent does nothing, so failures show only through error and
	 * errorCode.
	 */
	boolean sendTimeoutEvents=false;
	String targetHost="";
	int port=161;
	String community="public", writeCommunity;
    public SnmpOID oidList[];
    SnmpVar varList[];
	/**
	 * Copied into each PDU by setPduParams; for GETBULK, nonRepeaters travels in the error-status
	 * slot and maxRepetitions in the error-index slot.
	 */
	int timeout=5000,retries=0, maxRepetitions=50, nonRepeaters=0, MAX_NUM_ROWS=1000;
	/**
	 * Copied into each PDU and compared against VERSION1, VERSION2C and VERSION3 when the reply is
	 * decoded.
	 */
	int version;
	boolean isName=false;
	/**
	 * localPort and sessionName pick the shared session key in snmpStore; 0 and null select the
	 * next key form down in initSnmpStore.
	 */
	int localPort;
	String sessionName;
    int pollInterval=1000;

    // ##### SNMPV3 #####
    
    String principal="";
    byte [] engineID=new byte[0];
    String contextName="";
    /**
     * contextID may hold the text of a hex value starting with "0x", which setPduParams turns into
     * raw bytes.
     */
    byte [] contextID=new byte[0];
    /**
     * An empty authPassword leaves the security level at 0 in updateEntry, and privPassword is
     * then ignored.
     */
    String authPassword="";
    String privPassword="";
    byte [] authKey, privKey;
    int authProtocol=NO_AUTH; 
    int privProtocol;
    /**
     * Set by updateEntry to 0 (no auth), 1 (auth) or 3 (auth and priv); any nonzero value makes
     * the v3 table methods run a time sync check.
     */
    byte securityLevel;
    int secModel=3; 
    SnmpEngineTable engineTable;
    USMUserTable usmTable;

    /**
     * Static, so the applet given to any constructor replaces the one seen by every instance.
     */
    static Applet applet = null;

    /**
     * When true, an error reply with a nonzero error index is resent without the failing binding
     * through getPartialPDUData instead of being reported as a failure.
     */
    boolean attemptPartialData=false;
	/**
	 * Guards releaseResources so that one instance gives back its shared counts only once.
	 */
	private boolean isResourcesAllocated = false;

	/**
	 * error holds the last status text, which is also set on success. errorCode comes from
	 * ErrorMessages.addNewErrorString or from the fixed codes 58 to 60 for three known send
	 * exceptions.
	 */
	String  error="No error";
	int     errorCode=-1;

	/**
	 * PDU type codes compared against pdu.getCommand() to choose synchronous or one-way sending.
	 */
	public static final byte SNMPGET			= (byte) 0xA0;
	public static final byte SNMPGETNEXT		= (byte) 0xA1;
	public static final byte SNMPRESPONSE		= (byte) 0xA2;
	public static final byte SNMPSET			= (byte) 0xA3;
	public static final byte SNMPTRAP			= (byte) 0xA4;
	public static final byte SNMPGETBULK		= (byte) 0xA5; // V2C
	public static final byte SNMPINFORM		    = (byte) 0xA6; // V2C
	public static final byte SNMPV2TRAP		    = (byte) 0xA7; // V2C
	public static final byte SNMPREPORT		    = (byte) 0xA8; // V3 
    public static final int VERSION1=0;
    public static final int VERSION2C=1;
    public static final int VERSION3=3;
   
    /**
     * Authentication protocol ids handed to USMEntry and USMUtils.password_to_key.
     */
    public static final int NO_AUTH=0x14;
    public static final int MD5_AUTH=0x15;
    public static final int SHA_AUTH=0x16;
    /**
     * Charset used to turn contextName and contextID into bytes for v3 PDUs.
     */
    String enc="ISO8859_1";
    
	/**
	 * Each constructor sets applet, localPort and sessionName before calling initSnmpStore,
	 * because that call chooses the shared session key from them.
	 */
	SnmpServer() {
		initSnmpStore(this);                      
	}
	
	SnmpServer(Applet applet) {
		this.applet=applet;
		initSnmpStore(this);                      
	}
	
	SnmpServer(int localPort, String sessionName){
		this.localPort=localPort;
		this.sessionName=sessionName;
		initSnmpStore(this);  
	}
	
	SnmpServer(Applet applet ,int localPort, String sessionName) {
		this.applet=applet;
		this.localPort=localPort;
		this.sessionName=sessionName;
		initSnmpStore(this);                      
	}
	
    void loadMibs(String mibName) throws MibException, IOException,
	FileNotFoundException{
        // Loads through the applet when one was given, otherwise by module name alone.
        if(applet!=null)
            mibOps.loadMibModules(applet,mibName);
   		else 
            mibOps.loadMibModules(mibName);
	}
        
	/**
	 * Resolves through the session's SASClient when there is one, waiting with a 2000 argument,
	 * and otherwise through InetAddress; any exception yields null.
	 */
	public String getHostAddress(String ipAddress) {
		SASClient client = session.getSASClient();
		String hostAddress = null;
		if(client==null) {
			try {
				InetAddress address = null;
				address = InetAddress.getByName(ipAddress);
				hostAddress = address.getHostAddress();
			} catch(Exception ex) {
				hostAddress = null;
			}
		} else {
			try {
				hostAddress = client.getHostAddress(ipAddress,2000);
			} catch(Exception ex) {
				hostAddress = null;
			}
		}
		return hostAddress;
	}
	
	/**
	 * Adds one null binding per OID and overwrites it with the value at the same index while
	 * valList has one. For example, 3 OIDs and 1 value give a PDU whose last two bindings stay
	 * null. The PDU is then sent synchronously.
	 */
	SnmpPDU getSNMPResponse(SnmpOID [] oidList, SnmpVar [] valList, byte pduType) {
		
        if(api==null) {
			error="SNMP not initialized";
			return null;
		}
		SnmpPDU pdu = new SnmpPDU();
        pdu.setCommand(pduType);

        for(int i=0; i < oidList.length ; i++) {
            pdu.addNull(oidList[i]);
            if(valList!=null && valList.length>i)
                pdu.setVariable(i,valList[i]);
		}
		return getSNMPResponse(pdu);

	}

	/**
	 * Resends orgPdu without the binding the agent rejected, recursing until the reply has no
	 * error or has a single binding, then puts the rejected binding back at its old position. For
	 * example, with 3 OIDs and error index 2, binding 1 is saved, the 2-OID request is resent, and
	 * if it succeeds the saved binding is reinserted at position 1, giving 3 bindings again. It
	 * returns null on a send failure, or when an error arrives with error index 0.
	 */
	SnmpPDU getPartialPDUData(SnmpPDU orgPdu, SnmpPDU stdPdu, SnmpSession sess){ 
		
		SnmpPDU partialPdu = null;
		SnmpPDU partPdu = stdPdu;
		// With no error, or with only one binding, the reply is returned as it is, including any
		// error status.
		if(partPdu.getErrstat()!=0 && partPdu.getVariableBindings().size()>1){
			int index = partPdu.getErrindex();
			// Taken from the reply rather than the request, so the reinserted binding carries
			// whatever the agent returned for the failing OID.
			SnmpVarBind badVarBind = partPdu.getVariableBinding(index-1);
			if(partPdu.getVariableBindings().size()>1 && partPdu.getErrindex()!=0){
				orgPdu.setErrindex(partPdu.getErrindex());
				// After fix() the binding at the error index is no longer sent; the reinsertion at
				// the same position restores it.
				orgPdu.fix();
				try{
				 partialPdu =  sess.syncSend(orgPdu);
				 sentreqid=orgPdu.getReqid();
				 if(partialPdu==null)
     			    return null;
				}
				catch(SnmpException e)
				{
					// Three known session messages map to fixed codes 58, 59 and 60; any other
					// message is registered and given a new code.
					if(e.getMessage().equals("No remote IP address specified."))
						errorCode = 58;
					else if(e.getMessage().equals("Session Remote Host Unknown."))
						errorCode = 59;
					else if(e.getMessage().equals("Security Exception connecting to remote host"))
						errorCode = 60;
					else
						errorCode = ErrorMessages.addNewErrorString(e.getMessage());
					error="Sending PDU: "+e.getMessage();
					return null;
				}
				// The reply to the shortened request may itself carry an error, so the same
				// removal is applied again.
				partPdu = getPartialPDUData(orgPdu,partialPdu, sess);
				if(partPdu==null)
				        return null;
				partPdu.getVariableBindings().insertElementAt(badVarBind,index-1);

			}else {
               errorCode = ErrorMessages.addNewErrorString(SnmpException.exceptionString((byte)partPdu.getErrstat()));
			   return null;
			}
		}
		// Clears the error fields on orgPdu so that a later resend of the same PDU starts without
		// them.
		orgPdu.setErrstat(0);
		orgPdu.setErrindex(0);
		return partPdu;
	}
    public boolean isSendPDUByGroup()
    {
        return isSendPDUByGroup;
    }

    public void setSendPDUByGroup(boolean sendPDUByGroup)
    {
        // Does nothing until initSnmpStore has supplied the shared vector.
        if(pollertargets==null)
	 return;
        if(sendPDUByGroup)
        {
            if(isNotSet)
            {
                isNotSet=false;
                pollertargets.addElement(this);
                isSendPDUByGroup=true;
            }
        }
        else
        {
            if(!isNotSet)
            {
                isNotSet=true;
                pollertargets.removeElement(this);
                isSendPDUByGroup=false;
            }
        }
    }

        
    /**
     * Builds and sends a request of the given type from this instance's oidList. In grouped mode
     * it always returns null, and results reach listeners through getGROUPSNMPResponse instead.
     */
    SnmpPDU getSNMPResponse(byte pduType)
	{
		if(api==null) {
			error="SNMP not initialized";
			return null;
		}
   		if(isSendPDUByGroup)
        {
            // Works on a copy so that members without listeners can be removed from the shared
            // vector during the scan.
            Vector localpollertargets = (Vector) pollertargets.clone();
            Vector servv=new Vector();
            for(int y=0;y<localpollertargets.size();y++)
               {
                if(((SnmpServer)localpollertargets.elementAt(y)).listeners.size()>0)
                        servv.addElement((SnmpServer)localpollertargets.elementAt(y));
                else
                        pollertargets.removeElement((SnmpServer)localpollertargets.elementAt(y));
               }
            matchtable=new Hashtable();
            String keygroup=null;
            for(int x=0;x<servv.size();x++)
            {
                String keygrouphash="";
				SnmpServer localsnmpServer=(SnmpServer)servv.elementAt(x);
				keygrouphash+=localsnmpServer.targetHost+localsnmpServer.port+localsnmpServer.retries+localsnmpServer.timeout+pollInterval+(new String(localsnmpServer.contextID))+localsnmpServer.contextName+localsnmpServer.principal;
				// keygroup ends up as this instance's own key. It stays null when this instance is
				// not among the members with listeners, and the method then returns null without
				// sending.
				if(localsnmpServer.count==this.count)
				keygroup=keygrouphash;
                if(matchtable.get(keygrouphash)!=null)
                {
                    Vector prevhashvector=(Vector) matchtable.get(keygrouphash); 
                    prevhashvector.addElement(servv.elementAt(x));
                    matchtable.put(keygrouphash,prevhashvector);
                }
                else
                {
                    Vector newhashvector=new Vector();
                    newhashvector.addElement(servv.elementAt(x));
                    matchtable.put(keygrouphash,newhashvector);
                }
            }
            if(keygroup!=null)
            {
                 matchServ=(Vector)matchtable.get(keygroup);
                 Vector oidvector=new Vector();
                 for(int y=0;y<matchServ.size();y++)
                {
                    SnmpOID[] localoidList=((SnmpServer)matchServ.elementAt(y)).oidList;
					SnmpServer localSnmpServer =((SnmpServer)matchServ.elementAt(y));
                    // Collects the union of all members' OIDs as strings in first-seen order,
                    // dropping duplicates, so each OID is requested once.
                    for(int x=0;x<localoidList.length;x++)
                          {
							if(oidvector.indexOf(localoidList[x].toString())==-1)
								oidvector.addElement(localoidList[x].toString());
                          }
                 }
                 group_oidList = new String[oidvector.size()];
                 for(int x=0;x<oidvector.size();x++)
                         group_oidList[x]=oidvector.elementAt(x).toString();
                 SnmpPDU pdu1=new SnmpPDU();
				 pdu1.setCommand(pduType);

				 for(int j=0; j < group_oidList.length ; j++)
				    pdu1.addNull(mibOps.getSnmpOID(group_oidList[j]));
				 // Only the group member that was added first sends, so a group issues one PDU per
				 // round no matter how many members call.
				 if(((SnmpServer)matchServ.elementAt(0)).count==this.count)
					getGROUPSNMPResponse(pdu1);
				 return null;
            }
            return null;
        }
        else
        {
            SnmpPDU pdu = new SnmpPDU();
            pdu.setCommand(pduType);

            for(int i=0; i < this.oidList.length ; i++) {
                    pdu.addNull(this.oidList[i]);
                    // Values are attached only for SET and TRAP; other request types go out with
                    // null values.
                    if((pduType==SNMPSET || pduType==SNMPTRAP) && varList!=null && varList.length>i)
                            pdu.getVariableBinding(i).setVariable(varList[i]);
            }
            return getSNMPResponse(pdu);
        }
	}

    /**
     * Sends the merged group PDU synchronously and hands each group member a PDU holding only the
     * reply bindings whose OIDs match its own oidList. A member with no match gets genEvent(null).
     * Send exceptions are printed and end the call with no events.
     */
    void getGROUPSNMPResponse(SnmpPDU pdu1) 
	{
		try{
		   setPduParams(pdu1);
	    }
	    catch(Exception e){
		error="Error Sending PDU. "+e.getMessage()+" ContextName/ContextID not proper";
    	return ;
	    }

		SnmpPDU spdu=null;
		try{
			spdu=session.syncSend(pdu1);
			sentreqid=pdu1.getReqid();
		}
		catch(Exception e)
	  	{System.out.println("Error in SyncSend :"+e.toString());}
		if(spdu==null)
	            return;

		if(spdu.getErrstat()!= 0)
			spdu=getPartialPDUData(pdu1,spdu, this.session);           
		if(spdu==null)
			return ;

		for(int x=0;x<matchServ.size();x++)
		{
			SnmpServer snmpserv=(SnmpServer)matchServ.elementAt(x);
			int isnull=1;
			Vector getvarbindlist=spdu.getVariableBindings();
			SnmpPDU snmpPdu=new SnmpPDU();
			for(int j=0;j<getvarbindlist.size();j++)
			{
				for(int k=0;k<snmpserv.oidList.length;k++)
				{

					// Matching compares OID strings, so a member listing the same OID twice
					// receives that binding twice.
					if(snmpserv.oidList[k].toString().equals(((SnmpVarBind)getvarbindlist.elementAt(j)).getObjectID().toString()))
					{
						snmpPdu.addVariableBinding(spdu.getVariableBinding(j));
						isnull=0;   
					}
				}
			}
			if(isnull==1)
				genEvent(null,snmpserv);
			else
			{
				// Copies the reply's header fields so that each member's PDU reads like a direct
				// reply; the error status field is not among the fields copied.
				snmpPdu.setCommand(spdu.getCommand());
				snmpPdu.setAgentAddress(spdu.getAgentAddress());
				snmpPdu.setCommunity(spdu.getCommunity());
				snmpPdu.setData(spdu.getData());
				snmpPdu.setEnterprise(spdu.getEnterprise());
				snmpPdu.setErrindex(spdu.getErrindex());
				snmpPdu.setMaxRepetitions(spdu.getMaxRepetitions());
				snmpPdu.setNonRepeaters(spdu.getNonRepeaters());
				snmpPdu.setWriteCommunity(spdu.getWriteCommunity());
				snmpPdu.setVersion(spdu.getVersion());
				snmpPdu.setUpTime(spdu.getUpTime());
				snmpPdu.setTimeout(spdu.getTimeout());
				snmpPdu.setRetries(spdu.getRetries());
				snmpPdu.setReqid(spdu.getReqid());
				snmpPdu.setRemoteHost(spdu.getRemoteHost());
				snmpPdu.setRemotePort(spdu.getRemotePort());
				genEvent(snmpPdu,snmpserv);
			}
		}
	}
        
	/**
	 * Sends synchronously for GET, SET, GETNEXT, GETBULK and INFORM, and returns the decoded reply
	 * or null. Every other command is sent one-way and yields null. setPduParams is rerun on each
	 * pass of the loop.
	 */
	SnmpPDU getSNMPResponse(SnmpPDU pdu) 
	{

        SnmpPDU spdu=null;
        boolean retry=true;
        while(retry)
        {
            try{
                   setPduParams(pdu);
            }
            catch(Exception e){
                error="Error Sending PDU. "+e.getMessage()+" ContextName/ContextID not proper";
                retry=false;
                return null;
            }
            try{
                if(pdu.getCommand()==SNMPGET || pdu.getCommand()==SNMPSET || 
                   pdu.getCommand()==SNMPGETNEXT || pdu.getCommand()==SNMPGETBULK ||
                   pdu.getCommand()==SNMPINFORM){
                   spdu=session.syncSend(pdu);
	     			sentreqid=pdu.getReqid();
				}
				else{
				   session.send(pdu);
				   return null;
				}
                retry=false;
            }
			catch(SnmpException e){
			    if(e.getMessage().equals("No remote IP address specified."))
					errorCode = 58;
					else if(e.getMessage().equals("Session Remote Host Unknown."))
					errorCode = 59;
					else if(e.getMessage().equals("Security Exception connecting to remote host"))
					errorCode = 60;
					else
				errorCode = ErrorMessages.addNewErrorString(e.getMessage());
                // Checks for the text "SnmpEngineEntry not found" starting at character 14 of the
                // message. A v3 PDU is then sent again, with no limit on attempts. Any other
                // version leaves the loop with spdu null and is reported as a timeout.
                if((e.getMessage()).regionMatches(14,"SnmpEngineEntry not found",0,25)){
						if(pdu.getVersion()==VERSION3)
                        continue;
				}
				else
				  {
						error="Error Sending PDU"+e.getMessage();
						genTimeoutEvent(pdu);
                        return null;
                }
			}

			break;
		}
        // A null reply from syncSend means no answer arrived within the timeout and retries.
        if(spdu==null) 
		{
			error="Request timed out to: "+targetHost;
			genTimeoutEvent(spdu);
			return null;
		}

		String addedAddress = "";
		if(pdu.getAddress() != null)
			addedAddress = ((pdu.getAddress()).getHostAddress());
			else
			addedAddress = pdu.getRemoteHost();			
			// error is overwritten on success too, so its text alone does not signal failure.
			error="Response PDU received from "+ addedAddress;

		if(spdu.getVersion() == VERSION1 ) {

			if(spdu.getErrstat()!=0) 
			{
				error="Error Indication in response: "+SnmpException.exceptionString((byte)spdu.getErrstat())+"\nErrindex: "+spdu.getErrindex();

				errorCode = ErrorMessages.addNewErrorString(SnmpException.exceptionString((byte)spdu.getErrstat()));
				// In v1, an error reply becomes partial data only when enabled and when the error
				// index points at a binding; otherwise a timeout event is raised and null is
				// returned.
				if(attemptPartialData && spdu.getErrindex()!=0)
					return getPartialPDUData(pdu,spdu, this.session);           
				genTimeoutEvent(spdu);
				return null;
			}
			return spdu;

		}else if( spdu.getVersion() >=VERSION2C) {

			if(spdu.getErrstat()!=0) {

				if(attemptPartialData && spdu.getErrindex()!=0)
					return getPartialPDUData(pdu,spdu, this.session);           
				else{
					error="Error Indication in response: "+SnmpException.exceptionString((byte)spdu.getErrstat())+"\nErrindex: "+spdu.getErrindex();

					errorCode = ErrorMessages.addNewErrorString(SnmpException.exceptionString((byte)spdu.getErrstat()));
					genTimeoutEvent(spdu);
					return null;
				}
			}
			Vector vbList=spdu.getVariableBindings();
			Enumeration  e=vbList.elements();
			// A v2c or v3 reply without a PDU-level error can still carry per-binding exceptions.
			// Only the last one is kept in error and errorCode, and the reply is returned anyway.
			while( e.hasMoreElements()){
				int eno=0;
				SnmpVarBind vb=(SnmpVarBind)e.nextElement();
				if((eno=vb.getErrindex())!=0){
					error="\nError Indication in response: "+SnmpException.exceptionString((byte)eno);
					error+="\n"+vb.toTagString();
					errorCode=ErrorMessages.addNewErrorString(SnmpException.exceptionString((byte)vb.getErrindex()));
				}
			}
			return spdu;
		
		}else{
			error="Invalid Version Number";
			genTimeoutEvent(spdu);
			return null;
		}
	}
    /**
     * Converts each string into a typed value using the MIB syntax of the OID at the same index,
     * then sends a SET asynchronously and returns the send result. varList is replaced only after
     * every conversion succeeds. A missing node, a non-leaf node, a conversion error or a null OID
     * throws DataException and sets errorCode (20 for a null OID, 21 for a null list).
     */
    public int sendSetRequestList(String [] stringList)  throws DataException{

        if(stringList==null){
			errorCode=21;
			throw new DataException("Null parameters");
		}
		SnmpVar [] testVarList = new SnmpVar[stringList.length];

        for(int i = 0; i < stringList.length ; i++) {
            if(oidList!=null && oidList[i]!=null){
				MibNode node=mibOps.getMibNode(oidList[i]);
				if(node==null){
					errorCode=ErrorMessages.addNewErrorString("Failed. MIB node unavailable for OID."+oidList[i]);
					throw new DataException("Failed. MIB node unavailable for OID."+oidList[i]);
			    }
				if(node.getSyntax()==null)
				{
				   errorCode=ErrorMessages.addNewErrorString("Failed. OID not a leaf node."+oidList[i]);
				   throw new DataException("Failed. OID not a leaf node."+oidList[i]);
				}
	                        try{
					testVarList[i] = node.getSyntax().createVariable(stringList[i]);
				}
				catch(SnmpException e)
				{

                    errorCode=ErrorMessages.addNewErrorString(e.getMessage());
                    throw new DataException("Error creating variable.");
				}
			}
				else
            {
                errorCode=20;
                throw new DataException("Failed. An OID in list is null.");
            }
        }
		varList = testVarList;
		// Reached only when stringList is empty, because a null oidList with any strings has
		// already thrown.
		if(oidList==null || oidList.length<=0) {
			error="OID unspecified";
			return -1;
		}
		return sendSNMPRequest(SNMPSET);
    }       

	/**
	 * One-way send of the given OIDs and values. A value array shorter than the OID array leaves
	 * the remaining bindings null.
	 */
	int sendSNMPRequest(SnmpOID [] oidList, SnmpVar [] valList, byte type) {
		
		if(api==null) {
			error="SNMP not initialized";
			return -1;
		}
		SnmpPDU pdu = new SnmpPDU();
		pdu.setCommand(type);
		if(reqid!=0)
			pdu.setReqid(reqid);  
        for(int i=0; i < oidList.length ; i++) {
            pdu.addNull(oidList[i]);
            if(valList!=null && valList.length>i)
                pdu.setVariable(i,valList[i]);
		}
		return sendSNMPRequest(pdu);
	}

	int sendSNMPRequest(byte type) 
	{
		if(api==null) {
			error="SNMP not initialized";
			return -1;
		}
		SnmpPDU pdu = new SnmpPDU();
        pdu.setCommand(type);
		if(reqid!=0)
			pdu.setReqid(reqid);
        for(int i=0; i < oidList.length ; i++) {
            pdu.addNull(oidList[i]);
            if((type==SNMPSET || type==SNMPTRAP) && varList!=null && varList.length>i)
                pdu.getVariableBinding(i).setVariable(varList[i]);
		}
		// Packs the GETBULK parameters into the error fields; setPduParams writes the same values
		// again.
		if(pdu.getCommand()==SNMPGETBULK)
		{
			pdu.setErrstat(nonRepeaters);
			pdu.setErrindex(maxRepetitions);
		}
		return sendSNMPRequest(pdu);
	}
        
	/**
	 * Returns the value of session.send, or -1 on failure. A send exception whose message contains
	 * "Discovery" or "Time Sync" is retried once per second with no limit on attempts, while any
	 * other exception returns -1 at once.
	 */
	int sendSNMPRequest(SnmpPDU pdu) 
	{
        int retval=-1;
        try{
            setPduParams(pdu);
        }
        catch(Exception e){
			error="Error Sending PDU. "+e.getMessage()+" ContextName/ContextID not proper";
            retval=-1;
            return retval;
        }
        boolean lock=false;
        do{
            lock=false;
            try{
                retval = session.send(pdu);
            }
            catch(SnmpException e)
            {
                if(e.getMessage().equals("No remote IP address specified."))
                errorCode = 58;
                else if(e.getMessage().equals("Session Remote Host Unknown."))
                errorCode = 59;
                else if(e.getMessage().equals("Security Exception connecting to remote host"))
                errorCode = 60;
                else
                errorCode = ErrorMessages.addNewErrorString(e.getMessage());

                error="Error Sending PDU"+e.getMessage();
                boolean retry=false;
                String msg=e.getMessage();
                if(msg.indexOf("Discovery")!=-1) retry=true;
                if(msg.indexOf("Time Sync")!=-1) retry=true;
                if(!retry)
                {
                    error=msg;
                    retval=-1;
                    return retval;
                }
                else{
                    lock=true;
                    try{
                        Thread.currentThread().sleep(1000);
                    }
                    catch(InterruptedException ie){ }
                }
            }
        }while(lock);
		return retval;
	}
	
	/**
	 * The event carries the given PDU, which may be null, together with the current error text and
	 * the last synchronous request id.
	 */
	protected void genTimeoutEvent(SnmpPDU pdu) {
		if(!sendTimeoutEvents) 
			return ;
		
		if(error==null)
			error="Failed.";
		// A null error is replaced by "Failed." so that listeners always receive a message.
		ResultEvent event = new ResultEvent(this,pdu,error,sentreqid);
		ResultListener l;
		for(Enumeration e=listeners.elements(); e.hasMoreElements();) {
			l = (ResultListener)e.nextElement();
			l.setResult(event);
		}
	}

    /**
     * Delivers a result to snmpServ's listeners, with this instance as the event source. The early
     * return checks this instance's listeners, not snmpServ's. Only the first binding's value is
     * offered as a numeric or string result.
     */
    protected void genEvent(SnmpPDU stdvar, SnmpServer snmpServ) {
        Object dvar=null;
        SnmpVar sv=null;
        SnmpOID soid=null;
        if(listeners.size()==0) 
            return;
        if(stdvar!=null)
        {

            SnmpVarBind snmpvarbind=stdvar.getVariableBinding(0);
            if(snmpvarbind!=null && snmpvarbind.getVariable()!=null)
            {
                    sv=snmpvarbind.getVariable();
                    dvar=sv.toValue();
                    soid=snmpvarbind.getObjectID();
            }
      }
        ResultEvent event = new ResultEvent(this,stdvar);
        ResultListener l;
        for(Enumeration e=snmpServ.listeners.elements(); e.hasMoreElements();) {
            l = (ResultListener)e.nextElement();
            l.setResult(event);
            if(dvar!=null)
            {
                    if( dvar instanceof Integer)
                        l.setNumericResult(((Integer)dvar).intValue());
                    else if( dvar instanceof Long)
                            l.setNumericResult((int)((Long)dvar).longValue());
                    else {
                        // Values that are not Integer or Long are formatted by the shared MIB
                        // operations using the OID's definition.
                        l.setStringResult(mibOps.toString(sv,soid));
                    }
            }
        }
    }

    public USMUserTable getUSMTable() {
		// Also caches the table in usmTable, which manage_v3_tables reads without fetching it; one
		// of this method or create_v3_tables must run first.
		usmTable = (USMUserTable) api.getSecurityProvider().getTable(secModel);
        return usmTable;
    }

    public SnmpEngineTable getSnmpEngineTable() {
        return engineTable;
    }
    
    public void setSnmpEngineID(byte[] engineID) {
        // Acts on the shared SnmpAPI, so it changes the local engine ID for every instance that
        // uses the same api.
        api.setSnmpEngineID(engineID);
    }

    public byte[] getSnmpEngineID() {
        return api.getSnmpEngineID();
    }

	/**
	 * Same delivery as the two-argument form, but to this instance's own listeners.
	 */
	protected void genEvent(SnmpPDU stdvar) {
        Object dvar=null;
		SnmpVar sv=null;
        SnmpOID soid=null;
		if(listeners.size()==0) 
			return;
		if(stdvar!=null) 
		{
            SnmpVarBind snmpvarbind=stdvar.getVariableBinding(0);
            if(snmpvarbind!=null && snmpvarbind.getVariable()!=null)
            {
					sv=snmpvarbind.getVariable();
					dvar=sv.toValue();
                    soid=snmpvarbind.getObjectID();
			}
		}
        ResultEvent event = new ResultEvent(this,stdvar);
        ResultListener l;
        for(Enumeration e=listeners.elements(); e.hasMoreElements();) {
            l = (ResultListener)e.nextElement();
			l.setResult(event);
			if(dvar!=null)
			{
                    if( dvar instanceof Integer)
                        l.setNumericResult(((Integer)dvar).intValue());
					else if( dvar instanceof Long)
                            l.setNumericResult((int)((Long)dvar).longValue());
					else {
						l.setStringResult(mibOps.toString(sv,soid));
					}
			}
        }
	}

    /**
     * Attaches this instance to the shared MIB operations, poller vector, target list, session and
     * API in snmpStore, creating any that are missing. An existing live session has its "_TARGETS"
     * counter raised; the default key also counts the API separately under "API_TARGETS". Finally
     * it records the instance in targets and sets count.
     */
    synchronized void initSnmpStore(SnmpServer snmpServer) {

        if(snmpStore == null) {
            snmpStore = new Hashtable();
        }
		
		synchronized(snmpStore) {

            mibOps = (MibOperations)snmpStore.get("MIBS");
            if(mibOps == null) {
                mibOps = new MibOperations();
                snmpStore.put("MIBS", mibOps);
            }
            pollertargets=(Vector)snmpStore.get("POLLERTARGETS");
            if(pollertargets==null){
                pollertargets = new Vector();
                snmpStore.put("POLLERTARGETS", pollertargets);
            }
            targets = (Vector)snmpStore.get("TARGETS");
            if(targets == null) {
                targets = new Vector();
                snmpStore.put("TARGETS", targets);
            }

            // Key precedence is name plus port, then name alone, then port alone, then the plain
            // default keys, and releaseResources follows the same order.
            if((sessionName != null) && (localPort !=0)){
                session=(SnmpSession)snmpStore.get("SESSION"+sessionName+localPort);
                if(session!=null)
					snmpStore.put("SESSION"+sessionName+localPort+"_TARGETS",new Integer(((Integer)snmpStore.get("SESSION"+sessionName+localPort+"_TARGETS")).intValue()+1));
				api=(SnmpAPI)snmpStore.get("API"+sessionName+localPort);
			}
		
            else if(sessionName != null){
                session=(SnmpSession)snmpStore.get("SESSION"+sessionName);
                if(session!=null)
					snmpStore.put("SESSION"+sessionName+"_TARGETS",new Integer(((Integer)snmpStore.get("SESSION"+sessionName+"_TARGETS")).intValue()+1));
				api=(SnmpAPI)snmpStore.get("API"+sessionName);
			}

            else if(localPort !=0){
                session=(SnmpSession)snmpStore.get("SESSION"+localPort);
                if(session!=null)
					snmpStore.put("SESSION"+localPort+"_TARGETS",new Integer(((Integer)snmpStore.get("SESSION"+localPort+"_TARGETS")).intValue()+1));
				api=(SnmpAPI)snmpStore.get("API"+localPort);
			}

            else if(sessionName ==null) {

				session=(SnmpSession)snmpStore.get("SESSION");
					
                if(session!=null)
					snmpStore.put("SESSION_TARGETS",new Integer(((Integer)snmpStore.get("SESSION_TARGETS")).intValue()+1));
				api=(SnmpAPI)snmpStore.get("API");
                if(api!=null)
                    snmpStore.put("API_TARGETS",new Integer(((Integer)snmpStore.get("API_TARGETS")).intValue()+1));
			}
			// A dead api or session counts as missing. Both are then recreated, and the counter
			// for the key is reset to 1, which replaces the previous count.
			if(api!=null && !api.isAlive())
					api=null;
			if(session!=null && !session.isAlive())
				    session=null;
            if(api == null || session ==null) 
            {
				try{
                    api = new SnmpAPI();
					api.start();
					session = new SnmpSession(api);

                    if(localPort!=0)
                        session.setLocalPort(localPort);
                    if(applet!=null)
                        session.open(applet);
                    else
                        session.open();
												
					// A null session community leaves the community to each PDU, which
					// setPduParams fills in.
					session.setCommunity(null);
						if((sessionName!=null) && (localPort!=0)){
                        snmpStore.put("SESSION"+sessionName+localPort,session);
                        snmpStore.put("SESSION"+sessionName+localPort+"_TARGETS",new Integer(1));
                        snmpStore.put("API"+sessionName+localPort,api);
						}
                        else if(sessionName!=null){
                            snmpStore.put("SESSION"+sessionName,session);
                            snmpStore.put("SESSION"+sessionName+"_TARGETS",new Integer(1));
                            snmpStore.put("API"+sessionName,api);
						}
						else if(localPort!=0){
                            snmpStore.put("SESSION"+localPort,session);
                            snmpStore.put("SESSION"+localPort+"_TARGETS",new Integer(1));
                            snmpStore.put("API"+localPort,api);
						}
						else if(sessionName==null){
                            snmpStore.put("SESSION",session);
                            snmpStore.put("SESSION_TARGETS", new Integer(1));
                            snmpStore.put("API",api);
						    snmpStore.put("API_TARGETS", new Integer(1));
						}

				}
				catch(SnmpException e)
				{
                    errorCode=ErrorMessages.addNewErrorString(e.getMessage());
                    System.err.println("SNMP error: "+ e);
                    e.printStackTrace();
				}
			}
            engineTable = api.getSnmpEngine();
			// targets holds one "" entry per registered instance. Its size becomes count (the
			// third instance gets 3) and tells releaseResources when the last instance leaves.
			targets.addElement("");
			count = targets.size();
			isResourcesAllocated = true;
		}
	}

	/**
	 * Gives back this instance's share of the store. When no targets remain, "MIBS" is removed so
	 * the next instance creates fresh MIB operations. The counter for the instance's key is
	 * decremented, and the session and api are closed only when this instance was the last user.
	 */
	public void releaseResources() {

		if(!isResourcesAllocated)
			return;
		synchronized(snmpStore) {
			isResourcesAllocated = false;
            if(targets != null )
                    targets.removeElement("");
            if(targets != null && targets.size() == 0) {
                snmpStore.remove("MIBS");
            }           

            if((sessionName != null) && (localPort !=0)){

				// remove followed by put replaces the boxed counter, because Integer values cannot
				// be changed in place.
				int count = ((Integer) snmpStore.remove("SESSION"+sessionName+localPort+"_TARGETS")).intValue();
				if(count!=1){
                    snmpStore.put("SESSION"+sessionName+localPort+"_TARGETS",new Integer(count-1));
					return;
				}
				else {
                    session=(SnmpSession)snmpStore.remove("SESSION"+sessionName+localPort);
                    api=(SnmpAPI)snmpStore.remove("API"+sessionName+localPort);

				}
			}
			else if(sessionName!=null){
				int count=((Integer) snmpStore.remove("SESSION"+sessionName+"_TARGETS")).intValue();
				if(count!=1){
                    snmpStore.put("SESSION"+sessionName+"_TARGETS",new Integer(count-1));
					return;
				}
				else {
                    session=(SnmpSession)snmpStore.remove("SESSION"+sessionName);
                    api=(SnmpAPI)snmpStore.remove("API"+sessionName);
				}
			}
			else if(localPort!=0){
				int count =((Integer) snmpStore.remove("SESSION"+localPort+"_TARGETS")).intValue();
				if(count!=1){
                    snmpStore.put("SESSION"+localPort+"_TARGETS",new Integer(count-1));
					return;
				}
				else {
                    session=(SnmpSession)snmpStore.remove("SESSION"+localPort);
                    api=(SnmpAPI)snmpStore.remove("API"+localPort);
				}
			}  
			else if(sessionName==null) {
				// The default key counts session and API separately, so each is closed only when
				// its own counter reaches 1.
				int count=((Integer) snmpStore.remove("SESSION_TARGETS")).intValue();
				if(count==1) {
                    session=(SnmpSession)snmpStore.remove("SESSION");
                    session.close();
                    session=null;
				}
				else {
                    snmpStore.put("SESSION_TARGETS",new Integer(count-1));
				}	
				int count1=((Integer)snmpStore.remove("API_TARGETS")).intValue();
				if(count1==1) {
					api=(SnmpAPI)snmpStore.remove("API");
					api.close();
					api=null;
				}
				else {
                    snmpStore.put("API_TARGETS",new Integer(count1-1));
				}	
				return;
			}	
            if(session !=null)
			{
				session.close();
				session=null;
			}
            if(api!=null)
			{
				api.close();
				api=null;
			}
			isResourcesAllocated = false;			

		}
	}
	
	protected void finalize() throws Throwable {
		// Gives back the shared session counts when the collector reclaims an instance that was
		// never released.
		releaseResources();
	}

        /**
         * Prepares v3 access to targetHost and port with synchronous discovery and time sync. It
         * returns 1 on success and -1 when engine discovery fails, removing the engine entry. It
         * returns -3 when the user already exists for that engine ID, and -2 when the time sync
         * check fails, removing the new user and restoring the engine's boots and time.
         */
        public int create_v3_tables() {
 
        usmTable = (USMUserTable) api.getSecurityProvider().getTable(secModel);
        int ver3=1;
        int userpresent=1;
      
        SnmpEngineEntry sEntry=engineTable.getEntry(targetHost,port);

		    if(sEntry == null || sEntry.getEngineID().length <= 0) {

            if(sEntry==null) {
                sEntry = new SnmpEngineEntry(targetHost,port);
                engineTable.addEntry(sEntry);
	        }

			sEntry.discoverEngineID(session);
            if(sEntry.getEngineID().length == 0) {
                engineTable.removeEntry(targetHost,port);
	        	System.err.println("Discovery failed for address "+targetHost+" port "+port);
	        	return -1;
			}
        }

		if(sEntry.getEngineID().length == 0) return ver3;
        USMUserEntry uEntry = (USMUserEntry) usmTable.getEntry(principal.getBytes(), sEntry.getEngineID());
        if(uEntry != null)  return -3;
        
        uEntry = new USMUserEntry(principal.getBytes(), sEntry.getEngineID());
        updateEntry(uEntry,sEntry,authProtocol,authPassword,privPassword);
        usmTable.addEntry(uEntry);

        if(securityLevel != 0) {

            int boots = sEntry.getEngineBoots();
            int timet = sEntry.getEngineTime();
            long currtime = System.currentTimeMillis();
            uEntry.timeSync(session);               // force time sync
            int newtime = sEntry.getEngineTime();
            // Elapsed seconds minus the engine time after sync. For example, a sync taking 1
            // second with the engine time still 0 gives 1, which is treated as failure, while an
            // engine time of 3600 gives a negative value and success.
            int diff = (int) ((int)(System.currentTimeMillis()-currtime)/1000) - newtime;
	        if( diff >= 0) {
                sEntry.setEngineBoots(boots); //reset to original value
                sEntry.setEngineTime(timet);
                usmTable.removeEntry(principal.getBytes(), sEntry.getEngineID());
                return -2;
            }
		}
		return ver3;
	}

    /**
     * Asynchronous form of create_v3_tables. It sends discovery and waits 2 seconds, then adds the
     * user or updates an existing one with the current credentials. It then sends a time sync and
     * waits 4 seconds before applying the same elapsed-time test. On failure, a newly added user
     * is removed and an existing user gets its previous protocol and passwords back.
     */
    public void manage_v3_tables() {
	
        int rtry=20;
        String authPass = null, privPass = null;
        int authProt = 0;
        boolean delFlag = false;
        int boots = 0, timet = 0;
        
        SnmpEngineEntry sEntry=engineTable.getEntry(targetHost,port);

        if(sEntry == null) {
            sEntry = new SnmpEngineEntry(targetHost,port);
            engineTable.addEntry(sEntry);

            sEntry.sendDiscoverMsg(session);
	        
            try{
                Thread.currentThread().sleep(2000);
	        }
            catch(InterruptedException e){
               System.err.println("create_v3_tables: interrupted");
            }
        }

        if(sEntry.getEngineID().length == 0) {
            engineTable.removeEntry(targetHost,port);
            System.err.println("Discovery failed for address "+targetHost+" port "+port);
	        return;
	    }
        
        // usmTable must already be set by getUSMTable or create_v3_tables.
        USMUserEntry uEntry = (USMUserEntry) usmTable.getEntry(principal.getBytes(), sEntry.getEngineID());
        
        if(uEntry != null) {
            authProt = uEntry.getAuthProtocol();
            // The old credentials are kept so that a failed time sync can put them back.
            authPass = new String(uEntry.getAuthPassword());
            privPass = new String(uEntry.getPrivPassword());
		    updateEntry(uEntry,sEntry,authProtocol,authPassword,privPassword);
		} else {
            delFlag=true;
            uEntry = new USMUserEntry(principal.getBytes(), sEntry.getEngineID());
            updateEntry(uEntry,sEntry,authProtocol,authPassword,privPassword);
            usmTable.addEntry(uEntry);
        }

        if(securityLevel != 0) {
			
            boots = sEntry.getEngineBoots();
            timet = sEntry.getEngineTime();
            long currtime = System.currentTimeMillis();
            uEntry.sendTimeSync(session);

            try{
                Thread.currentThread().sleep(4000);
	    	}
            catch(InterruptedException e){
               System.err.println("create_v3_tables: interrupted");
            }
            int newtime = sEntry.getEngineTime();
            
		    int oldtime=(int)(System.currentTimeMillis()-currtime)/1000;
            int diff = oldtime - newtime;
            
	        if(diff >= 0) {
                // possible auth password mismatch, reset engine entry
                sEntry.setEngineBoots(boots); //reset to original value
                sEntry.setEngineTime(timet);
                if(delFlag) // delete if not Discovered entry
                    usmTable.removeEntry(principal.getBytes(), sEntry.getEngineID());
                else // Discovered entry
                    updateEntry(uEntry,sEntry,authProt,authPass,privPass);
	    	}
        }
	}
	/**
	 * Writes the protocol and passwords into the user entry and localizes keys to the engine ID
	 * with password_to_key. The privacy key is the first 16 bytes of a key derived from the
	 * privacy password with the authentication protocol's digest. The resulting level is stored
	 * both in the entry and in the securityLevel field that the v3 table methods test.
	 */
	private void updateEntry(USMUserEntry uEntry,SnmpEngineEntry sEntry, int authProtocol, String authPass, String privPass) {

		uEntry.setAuthProtocol(authProtocol);
        uEntry.setAuthPassword(authPass.getBytes());
        uEntry.setPrivPassword(privPass.getBytes());
        securityLevel = 0;
        if(authPass !=null && authPass.length()!= 0) {
            
            authKey = USMUtils.password_to_key(authProtocol, authPass.getBytes(), authPass.getBytes().length, sEntry.getEngineID());
            uEntry.setAuthKey(authKey);
            securityLevel = 1;
            if(privPass != null && privPass.length() != 0) {

                byte[] keyarr=(USMUtils.password_to_key(authProtocol, privPass.getBytes(), privPass.getBytes().length, sEntry.getEngineID()));
                privKey=new byte[16];
                System.arraycopy(keyarr,0,privKey,0,16);
                // The privacy protocol id 50 is fixed here, whatever the privProtocol field holds.
                uEntry.setPrivProtocol(50);
                uEntry.setPrivKey(privKey);
                securityLevel = 3;
			}
		}
        
        uEntry.setSecurityLevel(securityLevel);
        uEntry.setEngineEntry(sEntry);
	}
	public void setCharacterEncoding(String enc) {
            this.enc=enc;
	}

	public String getCharacterEncoding() {
            // With no encoding set, reports the platform default converter's name.
            if(enc==null)
                    return ByteToCharConverter.getDefault().toString();
            return enc;
	}

    /**
     * Copies host, community, timeout, retries, port and version onto the PDU, plus the v3 user
     * and context for version 3. It throws when a hex context value cannot be parsed, and callers
     * report that as a ContextName/ContextID problem.
     */
    void setPduParams(SnmpPDU pdu) throws Exception {
        
        pdu.setRemoteHost(targetHost);
        pdu.setCommunity(community);
        pdu.setTimeout(timeout);
        pdu.setRetries(retries);
        pdu.setRemotePort(port);
        pdu.setVersion(version);
        
		if(pdu.getVersion()==VERSION3) {
			pdu.setSecurityModel(secModel);
            pdu.setUserName((principal.getBytes()));
            
            // A context name starting with "0x" or "0X" is sent as the hex bytes it spells;
            // otherwise it is encoded with enc, falling back to the default charset when enc is
            // not supported.
            if(contextName.startsWith("0x") || contextName.startsWith("0X"))
                    pdu.setContextName(gethexValue(contextName));
                else{
					try{
						pdu.setContextName(contextName.getBytes(enc));
					}
                    catch(Exception e){pdu.setContextName(contextName.getBytes());}
            }
            
            String temp=null;
            
			try{
				// contextID is decoded to text only to test for the hex prefix; without the
				// prefix, the original bytes are sent.
				temp=new String(contextID,enc);
			}
            catch(Exception e){temp=new String(contextID);}
            
            if(temp.startsWith("0x") || temp.startsWith("0X"))
                    pdu.setContextID(gethexValue(temp));
            else
                    pdu.setContextID(contextID);
		}
        
        // A write community replaces the read community only for SET requests.
        if(pdu.getCommand()==SNMPSET && writeCommunity!=null)
			pdu.setWriteCommunity(writeCommunity);
        else if(pdu.getCommand()==SNMPGETBULK) {
            pdu.setErrstat(nonRepeaters);
			pdu.setErrindex(maxRepetitions);
		}
	}
    /**
     * Turns "0x" followed by hex digit pairs into bytes. For example, "0x0A1B" has length 6,
     * giving an array of 2 bytes, 0x0A and 0x1B. An odd number of digits after the prefix makes
     * substring throw on the last pair.
     */
    private static byte [] gethexValue(String contextID){

        byte [] newID = new byte[(contextID.length()/2)-1];
        contextID=contextID.substring(2);
        int len = contextID.length();
        byte temp;
        for(int i = 0;i < len;i=i+2) {
            temp=(byte)Integer.parseInt(contextID.substring(i,i+2),16);
            newID[i/2]=temp;
        }
		return newID;
	}
    /**
     * These MIB settings act on the shared MibOperations, so they affect every instance that uses
     * the same store.
     */
    public void setSerializeMibs(boolean serialize) {
        mibOps.setSerializeMibs(serialize);
	}
	public boolean isSerializeMibs() {
            return mibOps.isSerializeMibs();
	}	
	public void setLoadFromSerializedMibs(boolean loadSerializedMibs) {
            mibOps.setLoadFromSerializedMibs(loadSerializedMibs);
	}
	public void setLoadFromCompiledMibs(boolean loadCompiledMibs) {
            mibOps.setLoadFromCompiledMibs(loadCompiledMibs);
	}
    public void setOverwriteCMI(boolean overwriteCMI) {
        mibOps.setOverwriteCMI(overwriteCMI);
    }

    public boolean getOverwriteCMI() {
        return mibOps.getOverwriteCMI();
    }
    public void setReadDesc(boolean readDesc) {
        mibOps.setReadDesc(readDesc);
    }

    public boolean isReadDesc() {
        return mibOps.isReadDesc();
    }
    public boolean isLoadFromSerializedMibs() {
            return mibOps.isLoadFromSerializedMibs();
	}
	public boolean isLoadFromCompiledMibs() {
            return mibOps.isLoadFromCompiledMibs();
	}
	public void setSerializedMibFileName(String serializedMibFileName) {
            mibOps.setSerializedMibFileName(serializedMibFileName);
	}
	public String getSerializedMibFileName() {
            return mibOps.getSerializedMibFileName();
	}
	         public void initSecurityProvider() throws SnmpException {

            try {
               // A failure is printed and rethrown as a new SnmpException that carries the
               // original text.
               api.initSecurityProvider();
            } catch(SnmpException e) {
                System.out.println("error while registering securityProvider "+e.toString());

				throw new SnmpException("error while registering  securityProvider "+e.toString());
			}
    }

    public Object getSecurityTable(int securityModel) {
       return api.getSecurityProvider().getTable(securityModel);
    }

    public boolean isSupportedSecurityModel(int securityModel) {
	return api.getSecurityProvider().isSupportedSecurityModel(securityModel);
    }
    /**
     * Returns true if AutoInformResponse is enabled, or if there is no session.
     * 
     */
         
    public boolean isSetAutoInformResponse() {
        if(session != null)
            return session.isSetAutoInformResponse();
        return true;
    }

    /**
     * If set, SnmpSession sends the received InformRequest PDU back to the sender.
     * 
     * @param isSetAutoInformResponse the AutoInformResponse flag to be set
     */
         
    public void setAutoInformResponse(boolean isSetAutoInformResponse) {
        // Does nothing when there is no session.
        if(session != null)
            session.setAutoInformResponse(isSetAutoInformResponse);
    }
}

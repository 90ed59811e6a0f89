package com.adventnet.snmp.beans;

import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.snmp.snmp2.SecurityProvider;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpGroup;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.usm.USMUtils;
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

public
class SnmpServer
implements Serializable
{
    /**
     * When nonzero, sendSNMPRequest writes this into each new PDU as the request id, or as the
     * message id for VERSION3.
     */
    int reqid			= 0;
    /**
     * Set as the client id on every PDU before it is handed to the session.
     */
    int clientID		= 0;
    /**
     * Value 1 addresses the agent by targetHost and port in the engine table; any other value uses
     * the session id from options, and 2 also switches the protocol of a session newly opened by
     * initSnmpStore.
     */
    int protocol		= 1;
    ProtocolOptions options     = null;
    /**
     * Static, so a finalize running in any instance makes initSnmpStore in every other thread spin
     * until releaseResources has finished.
     */
    static volatile boolean finalize_called =false;
      /**
       * isSendPDUByGroup and isNotSet are flipped together by setSendPDUByGroup; isNotSet stops
       * the instance from being added to pollertargets twice.
       */
      boolean isSendPDUByGroup = false;
      boolean isNotSet     =true;
      /**
       * Size of the shared targets vector right after this instance registered; group polling uses
       * it to find this instance's group and to let only the group's first member send.
       */
      int count;
      /**
       * Request id of the last synchronous send, carried in timeout events.
       */
      int sentreqid        =0;
      /**
       * Rebuilt on each group poll: maps a key built from host, port, retries, timeout,
       * pollInterval, context and principal to the Vector of servers sharing those settings.
       */
      Hashtable matchtable = null;
      Vector matchServ     = null;
      /**
       * Union of the OID strings of the servers in matchServ, in first-seen order.
       */
      String[] group_oidList = null;
   /**
    * Shared by all instances; holds the MIB operations, the API, the sessions and the user-count
    * vectors under string keys such as MIBS, API, TARGETS, POLLERTARGETS and the SESSION-prefixed
    * keys.
    */
   static Hashtable snmpStore;
    /**
     * User-count vectors: each registered user adds one empty string, so size() is the number of
     * live users of the matching shared object.
     */
    transient Vector targets,session_port_targets,session_targets,port_targets,nullsession_targets,pollertargets;
    transient SnmpAPI api 			= null;
    transient SnmpSession session 	= null;
    transient SnmpGroup  group      = null;
    transient MibOperations mibOps;

    Vector propertylisteners		= new Vector();
    /**
     * ResultListener objects; genEvent and genTimeoutEvent notify each one in order.
     */
    Vector listeners		= new Vector();
    /**
     * When false, genTimeoutEvent does nothing, so failures are visible only through errorCode and
     * error.
     */
    boolean sendTimeoutEvents 		= false;

    String targetHost 				= "localhost";
    int port 						= 161;
    String community 				= "public";
    String writeCommunity 			= null;
    public SnmpOID[] oidList 		= null;
    /**
     * Values paired with oidList by position; the byte-typed request builders attach them only for
     * SET and TRAP.
     */
    SnmpVar[] varList 				= null;
    int timeout 					= 5000;
    int retries 					= 0;
    /**
     * For GETBULK, setPduParams and sendSNMPRequest put nonRepeaters into the errstat field and
     * maxRepetitions into errindex, the slots a GETBULK PDU reuses.
     */
    int maxRepetitions 				= 50;
    int nonRepeaters 				= 0;
    int MAX_NUM_ROWS 				= 1000;
    int version 					= VERSION1;
    boolean isName 					= false;
    /**
     * localPort and sessionName pick which shared session initSnmpStore uses; instances with the
     * same pair share one SnmpSession.
     */
    int localPort 					= 0;
    String sessionName 				= null;
    /**
     * Part of the group-polling key, so instances merge only when their poll intervals match too.
     */
    int pollInterval 				= 1000;

    /**
     * Used as the USM user name; the v3 table methods look up and create user entries by its bytes
     * plus the discovered engine ID.
     */
    String principal = "";
    byte[] engineID = new byte[0];
    /**
     * A value starting with 0x or 0X is parsed as hex by setPduParams; anything else is encoded
     * with enc.
     */
    String contextName = "";
    byte[] contextID = new byte[0];
    String authPassword = "";
    String privPassword = "";
    /**
     * authKey and privKey hold the last keys computed by updateEntry.
     */
    byte[] authKey;
    int authProtocol = NO_AUTH;
    int privProtocol;
    byte[] privKey;
    /**
     * Overwritten by updateEntry: 0 means no authentication, 1 authentication only, 3
     * authentication and privacy; the v3 table methods run time synchronization only when it is
     * nonzero.
     */
    byte securityLevel = 0;
    /**
     * Selects which table initSnmpStore takes from the security provider as usmTable, and is
     * written into every v3 PDU.
     */
    int secModel = 3;
    SnmpEngineTable engineTable = null;
    USMUserTable usmTable = null;
    Vector discoveryTimeSyncListener = new Vector();

    /**
     * Static, so an applet passed to any constructor is used by every instance for opening new
     * sessions and loading MIBs.
     */
    static Applet applet = null;

    /**
     * attemptPartialData lets error replies go through getPartialPDUData; attemptCompleteData
     * routes non-SET requests through getCompletePDU.
     */
    boolean attemptPartialData 	= false;
    boolean attemptCompleteData = false;
    /**
     * 0 means getCompletePDU starts with the whole varbind list; it may set this to 5 after a lost
     * reply, and the value then persists for later requests.
     */
    int varbinds_per_request 	= 0;
    /**
     * Guards releaseResources so the shared counts drop only once per successful initSnmpStore.
     */
    private boolean isResourcesAllocated = false;
    String error				= SnmpUtils.getString("No error");
    /**
     * -1 is the "no error" value each request method resets to before it starts.
     */
    int errorCode				= -1;
    int errorIndex 				= 0;
    /**
     * Standard SNMP PDU tag values, compared with pdu.getCommand() and passed as the type argument
     * of the request builders.
     */
    public static final byte SNMPGET 						= ( byte )0xA0;
    public static final byte SNMPGETNEXT 					= ( byte )0xA1;
    public static final byte SNMPRESPONSE 					= ( byte )0xA2;
    public static final byte SNMPSET 						= ( byte )0xA3;
    public static final byte SNMPTRAP 						= ( byte )0xA4;
    public static final byte SNMPGETBULK 					= ( byte )0xA5;
    public static final byte SNMPINFORM 					= ( byte )0xA6;
    public static final byte SNMPV2TRAP 					= ( byte )0xA7;
    public static final byte SNMPREPORT 					= ( byte )0xA8;

    /**
     * Compared with the version stored in PDUs; VERSION3 is 3, not 2.
     */
    public static final int VERSION1 				= 0;
    public static final int VERSION2C 				= 1;
    public static final int VERSION3 				= 3;

    /**
     * Values for authProtocol, passed unchanged to USM user entries and key derivation.
     */
    public static final int NO_AUTH 		= 20;
    public static final int MD5_AUTH 		= 21;
    public static final int SHA_AUTH 		= 22;
    /**
     * Built per instance by initializeV3Errors; maps a REPORT varbind's OID string to the message
     * prefix used in error texts and events.
     */
    Hashtable v3ErrorTable = null;

 	/**
 	 * Used as lookup keys against the reply OID's toString() text, so their form, leading dot
 	 * included, has to match it.
 	 */
 	static String UNSUPP_SEC_LEVEL_OID 	= ".1.3.6.1.6.3.15.1.1.1.0";
 	static String NOT_TIME_WINDOWS_OID  = ".1.3.6.1.6.3.15.1.1.2.0";
 	static String UKN_USERNAMES_OID 	= ".1.3.6.1.6.3.15.1.1.3.0";
 	static String UKN_ENGINEID_OID 		= ".1.3.6.1.6.3.15.1.1.4.0";
 	static String WRONG_DIGEST_OID 		= ".1.3.6.1.6.3.15.1.1.5.0";
 	static String DECRYPT_ERROR_OID 	= ".1.3.6.1.6.3.15.1.1.6.0";
 	static String ASN1_ERROR_OID 		= ".1.3.6.1.2.1.11.6.0";

 	/**
 	 * Each message is a localized counter name, its OID and a "Counter value = " label; callers
 	 * append the reported value, and setSnmpV3ErrorCode maps the text back to a code by its
 	 * leading counter name.
 	 */
 	static String  UNSUPP_SEC_LEVEL_ERR = SnmpUtils.getString("usmStatsUnsupportedSecurityLevel")
										+ "(.1.3.6.1.6.3.15.1.1.1.0) "+ SnmpUtils.getString("Counter value = ")+" ";
	static String NOT_TIME_WINDOWS_ERR  = SnmpUtils.getString("usmStatsNotInTimeWindows")
											+ "(.1.3.6.1.6.3.15.1.1.2.0) "+ SnmpUtils.getString("Counter value = ")+" ";

	static String UKN_USERNAMES_ERR	 	= SnmpUtils.getString("usmStatsUnknownUserNames")
											+"(.1.3.6.1.6.3.15.1.1.3.0) "+ SnmpUtils.getString("Counter value = ")+" ";

	static String UKN_ENGINEID_ERR 		= SnmpUtils.getString("usmStatsUnknownEngineIDs")
											+ "(.1.3.6.1.6.3.15.1.1.4.0) " + SnmpUtils.getString(" Counter value = ")+" " ;

	static String WRONG_DIGEST_ERR 	 	= SnmpUtils.getString("usmStatsWrongDigests")
											+ "(.1.3.6.1.6.3.15.1.1.5.0) "+ SnmpUtils.getString("Counter value = ")+" ";

	static String DECRYPT_ERROR_ERR 	= SnmpUtils.getString("usmStatsDecryptionErrors")
											+ "(.1.3.6.1.6.3.15.1.1.6.0) "+ SnmpUtils.getString("Counter value = ")+" ";

	static String ASN1_ERROR_ERR 		= SnmpUtils.getString("snmpInASNParseErrs")
											+ "(.1.3.6.1.2.1.11.6.0) "+ SnmpUtils.getString("Counter value = ")+" ";

    /**
     * Charset name for converting context name and context ID; when null, getCharacterEncoding
     * reports the platform default instead.
     */
    String enc						= "ISO8859_1";

    /**
     * Every constructor sets its fields before calling initSnmpStore, because that method reads
     * protocol, options, localPort, sessionName and applet to choose and open the shared session.
     */
    SnmpServer(){
		initSnmpStore(this);
    }
    SnmpServer(int protocol, ProtocolOptions options){
		this.protocol = protocol;
		this.options = options;
		initSnmpStore(this);
	}
    SnmpServer(int localPort,String  sessionName){
		this.localPort = localPort;
		this.sessionName = sessionName;
		initSnmpStore(this);
	}
	/**
	 * Assigns the static applet, which changes how every later instance opens sessions and loads
	 * MIBs.
	 */
	SnmpServer(Applet app){
		applet = app;
		initSnmpStore(this);
	}
	SnmpServer(Applet app,int localPort,String  sessionName){
		applet = app;
		this.localPort = localPort;
		this.sessionName = sessionName;
		initSnmpStore(this);

	}

	/**
	 * Registers an asynchronous V3 handshake with the SnmpSession, which
	 * performs engine discovery and time sync for the target.
	 */

	public void async_create_v3_tables(){

		// Resets the error state first; the handshake reports on its own later, so this method
		// returns without waiting.
		errorCode = -1;
		error = ErrorMessages.getErrorString(errorCode);

		// The handshake is registered as a client of the shared session before it starts, so the
		// session can deliver the discovery and time-sync replies to it; protocol 1 addresses it
		// by host and port, other protocols by the protocol options.
		AsyncV3HandShake handshake = new AsyncV3HandShake(this);
		session.addSnmpClient(handshake);
		if(protocol == 1) {
			handshake.setTargetHost(targetHost);
			handshake.setTargetPort(port);
		}
		else {
			handshake.setProtocolOptions(options);
		}
		handshake.setPrincipal(principal);
		handshake.setAuthPassword(authPassword);
		handshake.setAuthProtocol(authProtocol);
		handshake.setPrivPassword(privPassword);
		handshake.setPrivProtocol(privProtocol);
		handshake.performDiscoveryTimeSync();
	}
	/**
	 * Creates the USM user and SnmpEngineTable entries
	 * used for encoding V3Messages.
	 * Performs engine discovery and time sync
	 */

	public int create_v3_tables(){

		// Return values: 1 when the tables are ready, -1 when engine discovery fails (code 51), -2
		// when time synchronization fails (code 52), and -3 when a user entry for this principal
		// and engine ID already exists, which is left untouched.
		errorCode = -1;
		error = ErrorMessages.getErrorString(errorCode);

		SnmpEngineEntry entry = null;
		USMUserEntry userentry = null;

		// Engine entries are keyed by host and port for protocol 1, otherwise by the protocol
		// options' session id with port -1; removal later uses the same key.
		if(protocol == 1)
			entry = engineTable.getEntry(targetHost,port);
		else
			entry = engineTable.getEntry(options.getSessionId(), -1);
		// Discovery runs only when there is no entry or its engine ID is empty; a new entry is
		// added to the table first and removed again if discovery still leaves the ID empty.
		if(entry == null || entry.getEngineID().length <= 0){
			if(entry == null){
				if(protocol == 1)
					entry = new SnmpEngineEntry(targetHost,port);
				else
					entry = new SnmpEngineEntry(options.getSessionId());

				engineTable.addEntry(entry);
			}
			entry.discoverEngineID(session);
			if(entry.getEngineID().length == 0) {
				if(protocol == 1)
					engineTable.removeEntry(targetHost,port);
				else
					engineTable.removeEntry(options.getSessionId(), -1);

				errorCode = 51;
				error = ErrorMessages.getErrorString(errorCode);
				return -1;
			}

		}
		//update user table
		if(entry.getEngineID().length != 0){
			if((userentry = usmTable.getEntry(principal.getBytes(),entry.getEngineID())) != null){
				return -3;
			}

			// The new entry gets its keys and security level from updateEntry before it is added,
			// so the table never holds it without them.
			userentry = new USMUserEntry(principal.getBytes(),entry.getEngineID());
			updateEntry(userentry,entry,authProtocol,authPassword,privPassword);
			usmTable.addEntry(userentry);


			// Only authenticated users are time-synchronized; securityLevel was just set by
			// updateEntry.
			if(securityLevel != 0 ){
				int boots = entry.getEngineBoots();
				int time = entry.getEngineTime();
				long now = System.currentTimeMillis();

				// Without the database flag the sync request is only sent and the wait below gives
				// the reply time to arrive; with it, timeSync is used and the result is read back
				// from the user table.
				if(isV3DatabaseFlag() == false){
					userentry.sendTimeSync(session);
				}
				else {
					userentry.timeSync(session);
				}

				/* Wait 4 seconds for response */
				try{
					// The check below reads the engine time after this fixed 4-second wait; an
					// interrupted wait is only logged and the check still runs.
					Thread.sleep(4000L);
				} catch( java.lang.InterruptedException ie ){
					System.err.println(SnmpUtils.getString("create_v3_tables: interrupted"));
				}
				// In database mode the engine entry is taken from the stored user entry, given the
				// discovered engine ID and put back in the engine table, so the time check reads
				// the stored state.
				if(usmTable.isV3DatabaseFlag()){
					USMUserEntry user = usmTable.getEntry(this.principal.getBytes(),entry.getEngineID());
					byte[] eId = entry.getEngineID();
					entry = user.getEngineEntry();
					entry.setEngineID(eId);
					engineTable.addEntry(entry);
				}


				int newTime = entry.getEngineTime();
				// Passes only if the engine time now exceeds the seconds elapsed since the sync
				// was sent. Example: 4 seconds elapsed and an engine time of 0 give 4 >= 0, a
				// failure that restores boots and time, drops the user entry and returns -2; an
				// engine time of 1200 gives -1196 and the method returns 1.
				if(((int)(System.currentTimeMillis() - now)/1000 - newTime) >= 0){
					entry.setEngineBoots(boots);
					entry.setEngineTime(time);
					usmTable.removeEntry(principal.getBytes(),entry.getEngineID()) ;
					errorCode = 52;
					error = ErrorMessages.getErrorString(errorCode);
					return -2;
				}
			}

		}
		return 1;
	}

		/**
		 * This method uninitializes the things intialized during
		 * the constructor's initSnmpStore(this)
		 */
	protected void finalize()
	throws Throwable
	{
		// The static flag makes initSnmpStore in other threads wait until this release has
		// finished; the finally clears it even if the release or super.finalize throws.
		finalize_called = true;
		try {
			releaseResources ();
			super.finalize();
		}
		finally {
			finalize_called = false;
		}
	}


	/**
	 * Generates events to the listeners containing the result PDU.
	 * @param pdu PDU sent as events to the registered listeners.
	 */
	
	protected void genEvent(SnmpPDU pdu){
		ResultEvent pdr = null;
		SnmpVarBind vb = null;
		Object o = null;
		SnmpVar var = null;	
		SnmpOID ins=null ;
		// With no listeners nothing is built, so no REPORT decoding or error-code update happens
		// either.
		if(listeners.size() == 0) return;
		if(pdu != null)
		{	vb = pdu.getVariableBinding(0);
			if( vb!= null && vb.getVariable()!= null)
			{
				var  = vb.getVariable();
				o = var.toValue();
				ins = vb.getObjectID();
			}
		}
		String errString = null;

		// For SNMPv3 REPORT replies, a known counter OID adds a readable error text with the
		// reported value to the event and updates errorCode; unknown OIDs produce a plain event.
		if(pdu != null && pdu.getVersion() == VERSION3 && pdu.getCommand() == SNMPREPORT)
		{
			errString = (String)v3ErrorTable.get(ins.toString());
			if(errString != null)
			{
				String eventError = SnmpUtils.getString("SNMPV3 Error in Response. ")+" "+
										errString + var.toString();
				setSnmpV3ErrorCode(errString);
				if(mibOps != null)
					pdr = new ResultEvent(this,pdu,eventError,mibOps);
				else
					pdr = new ResultEvent(this,pdu,eventError);
			}
			else
			{
				if(mibOps != null)
					pdr = new ResultEvent(this,pdu,mibOps);
				else
					pdr = new ResultEvent(this,pdu);
			}
		}
		else
		{
			if(mibOps != null)
				pdr = new ResultEvent(this,pdu,mibOps);
			else
				pdr = new ResultEvent(this,pdu);
		}
		ResultListener ri = null;
		for(Enumeration e = listeners.elements(); e.hasMoreElements();)
		{
			ri = (ResultListener) e.nextElement();
			ri.setResult (pdr);
			// A value type other than Integer or Long is formatted by mibOps together with its
			// OID; a Long is narrowed to int, so only its low 32 bits reach setNumericResult.
			if(o != null)
			{
				if(o instanceof Integer)
					ri.setNumericResult( ((Integer) o).intValue());
				else if(o instanceof Long)
					ri.setNumericResult( (int) ((Long)o).longValue());
				else
					ri.setStringResult(mibOps.toString (var,ins));
			}
		}
	}
	
	/**
	 * Used by group polling: the event's source is this instance but it goes to the listeners of
	 * server, and REPORT replies get no special handling; a null pdu yields an event without value
	 * callbacks.
	 */
	protected void genEvent(SnmpPDU pdu , SnmpServer server){
		ResultEvent pdr = null;
		SnmpVarBind vb = null;
		Object o = null;
		SnmpVar var = null;	
		SnmpOID ins=null ;
		if(listeners.size() == 0) return;
		if(pdu != null)
		{	vb = pdu.getVariableBinding(0);
			if( vb!= null && vb.getVariable()!= null)
			{
				var  = vb.getVariable();
				o = var.toValue();
				ins = vb.getObjectID();
			}
		}
		
			pdr = new ResultEvent(this,pdu);
		
		ResultListener ri = null;
		for(Enumeration e = server.listeners.elements(); e.hasMoreElements();)
		{
			ri = (ResultListener) e.nextElement();
			ri.setResult (pdr);
			if(o != null)
			{
				if(o instanceof Integer)
					ri.setNumericResult( ((Integer) o).intValue());
				else if(o instanceof Long)
					ri.setNumericResult( (int) ((Long)o).longValue());
				else
					ri.setStringResult(mibOps.toString (var,ins));
			}
		}
	}
	/**
	 * Timeout and error events go out only when sendTimeoutEvents is set; a null error text is
	 * replaced with code 22's message.
	 */
	protected void genTimeoutEvent(SnmpPDU pdu){
		if(!sendTimeoutEvents) return ;

		if(error == null)
		{	errorCode = 22;
			error = ErrorMessages.getErrorString(errorCode);
		}

		// Carries the current error text and the last sent request id so listeners can match it to
		// their request; no numeric or string callbacks follow.
		ResultEvent pdr = new ResultEvent(this,pdu,error,sentreqid);
		ResultListener ri = null;
		for(Enumeration e = listeners.elements(); e.hasMoreElements();)
		{
			ri = (ResultListener) e.nextElement();
			ri.setResult (pdr);
		}
	}

	/**
	 * Returns the configured charset name, or the platform default converter's name when enc has
	 * been set to null.
	 */
	public String getCharacterEncoding(){
		if(enc == null)
			return ( ByteToCharConverter.getDefault()).toString();

		else
			return enc;
	}
	/**
	 * Sends the varbinds in chunks of at most max, halving the chunk when the agent or API reports
	 * it as too big, and joins the chunk replies into one response. The result is null on a send
	 * failure or lost reply, a copy of the request carrying the error when a single varbind is
	 * still too big, or the original pdu with a shifted errindex on other errors.
	 */
	SnmpPDU getCompletePDU(SnmpPDU pdu){

		// len is the number of varbinds to fetch; st marks the first one not yet answered.
		int len = pdu.getVariableBindings().size();
		int st=0;

		boolean sysUpTimeHandled 	= false;
		long upTime=0;
		SnmpPDU pdublk = null;
		boolean errorFlag = false;

		// Chunk size forced after a lost reply when no size was configured.
		int MAX_VARS_PER_SNMP_REQUEST	= 5;
		int max=0;

		// With a configured size the request is split into chunks of that size from the start;
		// otherwise the first attempt sends everything, and a one-OID probe GET is sent first to
		// record a baseline value that decides whether to retry after a lost reply.
		if(varbinds_per_request != 0){
			max = varbinds_per_request;
		}
		else{
			max=len;
			pdublk = new SnmpPDU();
			pdublk.setVersion(pdu.getVersion());
			pdublk.setRemoteHost(pdu.getRemoteHost());
			pdublk.setRemotePort(pdu.getRemotePort());
			pdublk.setTimeout(pdu.getTimeout());
			pdublk.setCommunity(pdu.getCommunity());
			// 0xA0 is SNMPGET.
			pdublk.setCommand( (byte)0xA0);

			pdublk.addNull(new SnmpOID(".1.3.6.1.2.1.11.31.0"));
			SnmpPDU response = null;
			try {
				pdublk.setClientID( clientID);
				// If the probe itself fails or gets no reply, the method returns null before any
				// data is sent.
				response =(SnmpPDU)session.syncSend(pdublk);
			}catch ( SnmpException e ){
				return null;
			}
			if (response == null)
				return null;

			// Version 0 replies need only errstat 0; later versions also need the probe varbind's
			// own error index to be 0 before its value is read as a Long.
			int ver = response.getVersion();
			if(ver == 0){
				if( response.getErrstat() == 0){
					sysUpTimeHandled = true;
					upTime = ((Long)response.getVariable(0).toValue()).longValue() ;
				}
			}
			else if ( ver >= 1){
				if( response.getErrstat() == 0 &&
					response.getVariableBinding(0).getErrindex() == 0){
					sysUpTimeHandled = true;
					upTime = ((Long)response.getVariable(0).toValue()).longValue() ;
				}
			}
		}
		// Chunks reuse the caller's SnmpVarBind objects rather than copies.
		Vector responsevbs	= pdu.getVariableBindings();
		Vector fixedoids = new Vector();

		/* to avoid looping set a flag to indicate that
		   we have already reduced the requests */
		boolean alreadyCut = false;

		// Each pass sends the window from st to st+max with the original request's header fields;
		// the loop ends only through a return.
		while(true){
			SnmpPDU newPdu=new SnmpPDU();
			if(pdu.getVersion() == VERSION3)
				newPdu.setUserName(pdu.getUserName());

			newPdu.setRemoteHost(pdu.getRemoteHost());
			newPdu.setRemotePort(pdu.getRemotePort());
			newPdu.setRetries(pdu.getRetries());
			newPdu.setTimeout(pdu.getTimeout());
			newPdu.setVersion(pdu.getVersion());
			newPdu.setCommunity(pdu.getCommunity());
			newPdu.setCommand(pdu.getCommand());
			newPdu.setReqid(pdu.getReqid());
			newPdu.setErrstat(pdu.getErrstat());
			newPdu.setErrindex(pdu.getErrindex());


			// Halving rounds half up, so the size never reaches 0: 7 becomes 4, 4 becomes 2, 2
			// becomes 1 and 1 stays 1.
			if(alreadyCut == true){
				alreadyCut=false;
				max = Math.round((float)max/2);
			}

			// The window is clamped to the list: with len 12, st 8 and max 5, end becomes 12.
			int end=st+max;
			if(end>len) end=len;
			for(int j=st ; j<end ;j++){
				newPdu.addVariableBinding((SnmpVarBind)responsevbs.elementAt(j));
			}
			SnmpPDU output = null;

			try {
				newPdu.setClientID( clientID);
				output =(SnmpPDU)session.syncSend(newPdu);

			}catch ( SnmpException e ){

				String errMsg = e.toString();

				// The API's message for an oversized PDU halves the window and retries from the
				// same start; other send errors map to codes 35, 36, 37 or 43 and end the call
				// with null.
				if(errMsg.indexOf("Trying to allocate a VERY BIG PDU")>=0 ) {
					alreadyCut = true;
					errorFlag = true;
					continue;
				}
				else {
					errMsg = e.getMessage();
					if(errMsg.equals(SnmpUtils.getString("No remote IP address specified.")))
						errorCode = 35;

					else if(errMsg.equals(SnmpUtils.getString("Session Remote Host Unknown.")))
						errorCode = 36;

					else if(errMsg.equals(SnmpUtils.getString("Security Exception connecting to remote host")))
						errorCode = 37;
					else
						errorCode = 43;

					error = SnmpUtils.getString("Sending PDU: ")+" "+ errMsg;
				   	return null;
				}
			}

			/* A request was already too big to send; keep halving it */

			if(errorFlag && output == null) {
				errorFlag = false;
				alreadyCut = true;
				continue;
			}
			// A lost reply with a recorded baseline triggers a fresh probe; a failed probe ends
			// the call with null.
			if(output == null &&
				sysUpTimeHandled == true) {

				/* check the agent's uptime again before retrying */
				SnmpPDU response = null;
				try{
					pdublk.setClientID(clientID);
					response =(SnmpPDU)session.syncSend(pdublk);
				}
				catch ( SnmpException e ){
					return null;
				}
				if (response == null)
					return null;

				// The first lost reply with no configured size caps chunks at 5 and stores that in
				// varbinds_per_request; a lost reply for a single varbind gives up; otherwise the
				// next pass halves the window.
				if(varbinds_per_request == 0 && max > MAX_VARS_PER_SNMP_REQUEST){
					varbinds_per_request = MAX_VARS_PER_SNMP_REQUEST;
					max = MAX_VARS_PER_SNMP_REQUEST;
				}
				else if(max == 1)
					return null;
				else
					alreadyCut = true;

				// A retry happens only when the probe reply is error-free and its value is larger
				// than the stored one, which is then updated; otherwise control reaches the null
				// check below and the method returns null.
				int ver = response.getVersion();
				if(ver == 0){
					if( response.getErrstat() == 0 &&
						upTime < ((Long)response.getVariable(0).toValue()).longValue()  ){
								upTime = ((Long)response.getVariable(0).toValue()).longValue();
								continue;
					}
				}
				else if ( ver >= 1){
					if( response.getErrstat() == 0 &&
						response.getVariableBinding(0).getErrindex() == 0 &&
						upTime <  ((Long)response.getVariable(0).toValue()).longValue()){
							upTime = ((Long)response.getVariable(0).toValue()).longValue();
							continue;
					}
				}
				else {
					return null;
				}
			}
			if( output == null)
				return null;

			// Error status 1 is SNMP tooBig: the window is halved and resent unless it held a
			// single varbind.
			if( (byte)(output.getErrstat()) == 1 ){

				/* if a single varbind is still too big, there is a problem */

				if (output.getVariableBindings().size() == 1)
				{
					// The copy keeps the caller's full varbind list but takes address, command and
					// error fields from the reply.
					SnmpPDU failed = pdu.copy();
					failed.setRemoteHost (output.getRemoteHost());
					failed.setRemotePort (output.getRemotePort());
					failed.setCommand ( output.getCommand());
					failed.setErrstat( output.getErrstat());
					failed.setErrindex( output.getErrindex());
					return failed;
				}
				alreadyCut = true;
				continue;
			}
			else if ( output.getErrstat() == 0 ){

				// On success the window moves past the answered varbinds and the reply's varbinds
				// are appended in request order.
				st=end;
				alreadyCut=false;
				for(Enumeration en = output.getVariableBindings().elements(); en.hasMoreElements();)
					fixedoids.addElement((SnmpVarBind)en.nextElement());
			}
			else /* if any other error, just return the error to the callback */
			       {
				// Other errors are written into the caller's pdu, with the chunk's errindex
				// shifted by st so it indexes the full list: st 10 and a chunk errindex 2 give 12.
				pdu.setCommand(output.getCommand());
				pdu.setErrstat(output.getErrstat());
				pdu.setErrindex(st + output.getErrindex());
				return pdu;
			}
			// Once every requested varbind has an answer, one response is assembled from the last
			// chunk's header fields and all collected varbinds.
			if(fixedoids.size() == pdu.getVariableBindings().size()){
				SnmpPDU rsp = new SnmpPDU();
				if(output.getVersion() == VERSION3)
					rsp.setUserName(output.getUserName());
				rsp.setRemoteHost(output.getRemoteHost());
				rsp.setRemotePort(output.getRemotePort());
				rsp.setRetries(output.getRetries());
				rsp.setTimeout(output.getTimeout());
				rsp.setVersion(output.getVersion());
				rsp.setCommunity(output.getCommunity());
				rsp.setCommand(output.getCommand());
				rsp.setReqid(output.getReqid());
				rsp.setErrstat( output.getErrstat());

				if(end == len)
					rsp.setErrindex( output.getErrindex());
				else
					rsp.setErrindex( st + output.getErrindex());


				for(Enumeration e = fixedoids.elements(); e.hasMoreElements();)
					rsp.addVariableBinding((SnmpVarBind)e.nextElement() );

				return rsp;
			}
		}
	}

      /**
       * Sends one merged request for the servers in matchServ and hands each server only the reply
       * varbinds whose OID strings appear in its own oidList.
       */
      void getGROUPSNMPResponse(SnmpPDU pdux){
		String errString;
          	try {
				// Uses this instance's target settings for the whole group; a failure here sets
				// code 41, 42 or 43 and returns without notifying anyone.
				setPduParams(pdux);
			}
		   	catch ( Exception e ){
				errString = e.getMessage();
				if(errString.equals(SnmpUtils.getString("Invalid contextName")))
					errorCode = 41;

				else if(errString.equals(SnmpUtils.getString("Invalid contextID")))
					errorCode = 42;

				else
					errorCode = 43;

				error = SnmpUtils.getString("Error Sending PDU. ") + " " + errString ;
				return;
			}
			SnmpPDU response = null;


			 try{
				// Send exceptions are only printed; response stays null and the method returns
				// silently.
				if( attemptCompleteData && pdux.getCommand() != SNMPSET){
					response = (SnmpPDU)getCompletePDU(pdux);
				}
				else{
					pdux.setClientID (clientID);
					response = (SnmpPDU) session.syncSend(pdux);
				}
				sentreqid = pdux.getReqid();
			}
			catch ( Exception ex ) {
				System.out.println(SnmpUtils.getString("Error in SyncSend :")+" "+ex.toString());
			}
			if (response == null)
				return ;

			// An error reply is passed to getPartialPDUData, which resends without the failing
			// varbind or returns null.
			if(response.getErrstat() != 0)
				response = getPartialPDUData(pdux,response,session);
			if(response == null)
				return ;
			// Matching compares OID strings, so a varbind requested by several servers is
			// delivered to each of them.
			for(int i=0; i<matchServ.size(); i++){
				SnmpServer tempSnmp = (SnmpServer)matchServ.elementAt(i);
				boolean resetFlag = true;
				Vector cloneList = response.getVariableBindings();

				SnmpPDU initiateResponse = new SnmpPDU();
				for(int j=0;j<cloneList.size();j++)
								{
					for(int m=0; m<tempSnmp.oidList.length ; m++)
					{

						if( tempSnmp.oidList[m].toString().equals(((SnmpVarBind)cloneList.elementAt(j)).getObjectID().toString()))
							{
							resetFlag = false;
							initiateResponse.addVariableBinding(response.getVariableBinding(j));
						}
									}
								}
				// A server with no matching varbind still gets an event, carrying a null pdu.
				if(resetFlag ){
					genEvent(null,tempSnmp);
				}
				else{
					// The header fields are copied so each server's event looks like a full
					// response from the agent.
					initiateResponse.setCommand(response.getCommand());
					initiateResponse.setAgentAddress(response.getAgentAddress());
					initiateResponse.setCommunity(response.getCommunity());
					initiateResponse.setData(response.getData());
					initiateResponse.setEnterprise(response.getEnterprise());
					initiateResponse.setErrindex(response.getErrindex());

					initiateResponse.setMaxRepetitions(response.getMaxRepetitions());
					initiateResponse.setNonRepeaters(response.getNonRepeaters());
					initiateResponse.setWriteCommunity(response.getWriteCommunity());
					initiateResponse.setVersion(response.getVersion());
					initiateResponse.setUpTime(response.getUpTime());
					initiateResponse.setTimeout(response.getTimeout());
					initiateResponse.setRetries(response.getRetries());
					initiateResponse.setReqid(response.getReqid());
					initiateResponse.setRemoteHost(response.getRemoteHost());
					initiateResponse.setRemotePort(response.getRemotePort());



					genEvent(initiateResponse,tempSnmp);
				}
			}
	  }
      /** Resolves a host name to its address, through the session's
       * SASClient when one is set. */
	public String getHostAddress(String hostname){
		String hostaddress;
		SASClient addr;
		addr = session.getSASClient();
		if (addr == null) {
			try {
				InetAddress in;
				in=InetAddress.getByName(hostname);
				hostaddress = in.getHostAddress();
				return hostaddress;
			}
			catch (Exception e) {
				return null;
			}
		}
		else {
			try {
				// The SASClient lookup is given a timeout of 2000; any exception from either
				// lookup yields null.
				hostaddress = addr.getHostAddress(hostname, 2000);
				return hostaddress;
			}
			catch (Exception e) {
				return null;
			}
		}
	}
	/**
	 * These MIB settings live in the shared MibOperations, so they reflect changes made through
	 * any instance.
	 */
	public boolean getIgnoreSpecificControlCodes() {
		return mibOps.getIgnoreSpecificControlCodes();
	}
	public String getMibPath(){
                return mibOps.getMibPath();
        }
	public boolean getOverwriteCMI() {
		return mibOps.getOverwriteCMI();
	}
        // If errstat is not 0 but there are variable bindings returned
	SnmpPDU getPartialPDUData(SnmpPDU pdu,SnmpPDU response,SnmpSession session){
		// Only replies with an error and more than one varbind are reworked; a reply with at most
		// one varbind is returned as is, after the request's error fields are cleared.
		if(response.getErrstat() != 0 && response.getVariableBindings().size() > 1){

			int vbct_index = response.getErrindex();
			// errindex is 1-based, so the failing varbind sits at errindex-1; it is remembered so
			// it can be put back later.
			SnmpVarBind vbct = (vbct_index != 0) ? response.getVariableBinding(vbct_index - 1) : null;

			if(response.getVariableBindings().size() > 1 &&
				response.getErrindex() != 0){
				// The request is given the error index and fixed before being resent, then the
				// method recurses on the new reply until it is error-free or cannot be reworked.
				pdu.setErrindex(response.getErrindex());
				pdu.fix();

				try {
					pdu.setClientID( clientID);
					response = (SnmpPDU)session.syncSend(pdu);
					sentreqid = pdu.getReqid();
					if(response == null)
						return null;
				}catch ( SnmpException e ){
					// Send failures map to code 35, 36, 37, 52 for a time-sync failure, or 43, and
					// end the call with null.
					String errMsg = e.getMessage();
					if(errMsg.equals(SnmpUtils.getString("No remote IP address specified.")))
										errorCode = 35;

									else if(errMsg.equals(SnmpUtils.getString("Session Remote Host Unknown.")))
										errorCode = 36;

									else if(errMsg.equals(SnmpUtils.getString("Security Exception connecting to remote host")))
										errorCode = 37;
									else if(errMsg.endsWith(SnmpUtils.getString("TimeSynchronization failure could have occured"))){
									errorCode = 52;
									}
									else
										errorCode = 43;
						error = SnmpUtils.getString("Sending PDU: ")+" "+ errMsg;
					return null;
				}
				response = getPartialPDUData(pdu,response,session);
				if(response == null)
					return null;

				// Reinserting the remembered varbind keeps positions aligned with the original
				// request. Example: for a, b, c with errindex 2, b is remembered, the resent reply
				// covers a and c, and b is inserted at index 1 to give a, b, c.
				response.getVariableBindings().insertElementAt(vbct,vbct_index-1);
			}
			else {
				// An error without an index cannot be narrowed down, so its status becomes
				// errorCode and null is returned.
				errorCode = response.getErrstat();
				error = ErrorMessages.getErrorString(errorCode);
				return null;
			}
		}
		// Both success paths leave the caller's request with errstat and errindex cleared.
		pdu.setErrstat(0);
		pdu.setErrindex(0);
		return response;
	}

	SnmpPDU getSNMPResponse(byte type){
		SnmpPDU pdu=null;

		// Without an API, for example after releaseResources, code 19 is set and nothing is sent.
		if(api == null){
			errorCode = 19;
			error = ErrorMessages.getErrorString(errorCode);
			return null;
		}

		// In group mode this call returns null and delivers results only by events; servers
		// without listeners are first dropped from the shared pollertargets.
		if(isSendPDUByGroup){
			Vector tempTarget=(Vector)pollertargets.clone();
			Vector rtargets = new Vector();
			for(int i=0; i<tempTarget.size(); i++){
				if(((SnmpServer)tempTarget.elementAt(i)).listeners.size() > 0)
					rtargets.addElement((SnmpServer)tempTarget.elementAt(i));
				else
				pollertargets.removeElement((SnmpServer)tempTarget.elementAt(i));
			}
			matchtable = new Hashtable();
			String key;
			String host, validKey = null;
			for(int a=0 ; a < rtargets.size() ; a++){
				SnmpServer tempser = (SnmpServer)rtargets.elementAt(a);
				host = tempser.targetHost;
				int port = tempser.port;
				int count1 = tempser.retries;
				int timeout = tempser.timeout;

				// Servers merge only when every part of this key matches; the parts are joined
				// without separators.
				key = host + port + count1 + timeout + pollInterval +
					new String(tempser.contextID)  + tempser.contextName +
					tempser.principal;
				// validKey ends as the key of the last server whose count equals this instance's
				// count.
				if(tempser.count == count)
					validKey = key;
				if(matchtable.get(key) != null){
					Vector vTemp = (Vector)matchtable.get(key);
				 	vTemp.addElement(tempser);
					matchtable.put(key,vTemp);
				}
				else {
					 Vector vTemp = new Vector();
					 vTemp.addElement(tempser);
					 matchtable.put(key,vTemp);
				}

				}
				// If no server matched, nothing is sent.
				if(validKey != null){
					matchServ = (Vector)matchtable.get(validKey);

					Vector sap = new Vector();
					// Builds the union of the group's OID strings, skipping duplicates, so each
					// OID is requested once.
					for(int i=0; i < matchServ.size(); i++){
						SnmpOID[] otemp = ((SnmpServer)matchServ.elementAt(i)).oidList;
						SnmpServer tempser = (SnmpServer)matchServ.elementAt(i);
						for(int j=0;j<otemp.length;j++){
							if(sap.indexOf(otemp[j].toString())== -1){
								sap.addElement(otemp[j].toString());
							}
						}
					}


				group_oidList = new String[sap.size()];
				for(int i=0;i<sap.size();i++){
		    		group_oidList[i]=sap.elementAt(i).toString();
				}

				pdu = new SnmpPDU();
				pdu.setCommand(type);
				for(int i=0; i < group_oidList.length; i++)
					pdu.addNull(mibOps.getSnmpOID(group_oidList[i]));
             	// Only the group's first member sends; calls from the other members build the same
             	// request and drop it.
             	if(((SnmpServer)matchServ.elementAt(0)).count == count){
					getGROUPSNMPResponse(pdu);
			    }

			}
			return null;
		}
		else {

			pdu = new SnmpPDU();
			pdu.setCommand(type);
			// Values from varList are attached only for SET and TRAP; other commands are sent with
			// null values.
			for(int i=0; i < oidList.length; i++){
				pdu.addNull(oidList[i]);
				if( (type == SNMPSET || type == SNMPTRAP ) && varList != null &&  varList.length > i)
						((SnmpVarBind)pdu.getVariableBinding(i)).setVariable ( varList[i]);
			}
		}
		return (SnmpPDU) getSNMPResponse ( pdu);
	}

	/**
	 * The loop repeats only for SNMPv3 requests whose send failed because no engine entry was
	 * found; every other path leaves it on the first pass.
	 */
	SnmpPDU getSNMPResponse(SnmpPDU pdu){
	  	SnmpPDU response = null;
	  	String errString ;
	  	errorCode = -1;
	  	error = ErrorMessages.getErrorString(errorCode);
	  	long beforeError = 0, afterError = 0;

	  	while ( true ) {
		  	try{
          		setPduParams(pdu);
      		}
      		catch ( Exception ex ) {
				errString = ex.getMessage();
				if(errString.equals(SnmpUtils.getString("Invalid contextName")))
					errorCode = 41;

				else if(errString.equals(SnmpUtils.getString("Invalid contextID")))
					errorCode = 42;

				else
					errorCode = 43;

				error = SnmpUtils.getString("Error Sending PDU. ") + " " + errString;
			  	return null;
      		}
	  		try{
				// Commands that expect no reply, such as traps and responses, are sent
				// asynchronously and null is returned without waiting.
				if(!(pdu.getCommand() == SNMPGET || pdu.getCommand() == SNMPSET || pdu.getCommand() == SNMPGETNEXT || pdu.getCommand() == SNMPGETBULK || pdu.getCommand() == SNMPINFORM))
				{
					pdu.setClientID (clientID);
					session.send(pdu);
					return null;
				}
				// The parse-error counter is read before and after the send so a missing reply can
				// be reported as a parse failure (code 50) rather than a timeout (code 22).
				if (group != null)
	           			beforeError = group.getSnmpInASNParseErrs();

				if( attemptCompleteData && pdu.getCommand() != SNMPSET){
					response =(SnmpPDU) getCompletePDU(pdu);
				}
				else{
					pdu.setClientID (clientID);
					response = (SnmpPDU) session.syncSend(pdu);
				}
				sentreqid = pdu.getReqid();
			}
			catch ( SnmpException e ){
				errString = e.getMessage();
				if(errString.equals(SnmpUtils.getString("No remote IP address specified.")))
					errorCode = 35;

				else if(errString.equals(SnmpUtils.getString("Session Remote Host Unknown.")))
					errorCode = 36;

				else if(errString.equals(SnmpUtils.getString("Security Exception connecting to remote host")))
					errorCode = 37;
				else if(errString.endsWith(SnmpUtils.getString("TimeSynchronization failure could have occured"))){
						errorCode = 52;
				}
				else
					errorCode = 43;

				// Compares 25 characters of the message from offset 14 with the localized
				// "SnmpEngineEntry not found"; any other failure sends a timeout event and returns
				// null, while a match on a non-v3 request leaves the loop with a null response.
				if(!e.getMessage().regionMatches(14,SnmpUtils.getString("SnmpEngineEntry not found"),0,25)){
					error = SnmpUtils.getString("Error Sending PDU. ") + " " + errString;
					genTimeoutEvent(pdu);
					return null;
				}
				if(pdu.getVersion() == VERSION3){
					continue;
				}
			}
			break;
		}

		// The timeout event sent on this path carries a null pdu.
		if (response == null) {
			if (group != null)
	           		afterError = group.getSnmpInASNParseErrs();
	           	if(afterError != beforeError) {
	           		errorCode = 50;
					error = ErrorMessages.getErrorString(errorCode) + " " + SnmpUtils.getString("from") + " " + targetHost;
	           	}
				else {
					errorCode = 22;
					error = ErrorMessages.getErrorString(errorCode)+ SnmpUtils.getString("to") + " " + targetHost;
				}
		  	genTimeoutEvent(response);
		  	return null;
		}

		String hostname = "";
		// The reply text names the request's resolved address when it has one, otherwise the
		// configured remote host.
		if( pdu.getAddress() != null)
			hostname = pdu.getAddress().getHostAddress();
		else
			hostname = pdu.getRemoteHost();

	  	error = SnmpUtils.getString("Response PDU received from ")+" "+ hostname;
	  	// For replies other than VERSION1, a version below VERSION2C, that is a negative one, is
	  	// rejected with code 20.
	  	if(response.getVersion() != VERSION1){
	  		if(response.getVersion() < VERSION2C){
  				errorCode = 20;
				error = ErrorMessages.getErrorString(errorCode);
				genTimeoutEvent(response);
				return null;
	  		}
	  		// With attemptPartialData and a known error index, the reworked reply from
	  		// getPartialPDUData is returned instead of failing.
	  		if(response.getErrstat() != 0){
	  			if(attemptPartialData && response.getErrindex() != 0){
	  				return getPartialPDUData(pdu,response,session);
	  			}
				errorCode = response.getErrstat();
				error = error + "\n" + SnmpUtils.getString("Error Indication in response: ")+ "\n"+ ErrorMessages.getErrorString(errorCode);
				error = error + "\n" + SnmpUtils.getString("Errindex: ") +" "+ response.getErrindex();
				errorIndex= response.getErrindex();
				genTimeoutEvent(response);
				return null;
	  		}
	  		else {
				// An error-free reply is still scanned for varbind-level error indexes; the last
				// one found sets errorCode, error and errorIndex, but the reply is returned.
				for(Enumeration e = response.getVariableBindings().elements(); e.hasMoreElements();){
					SnmpVarBind v = (SnmpVarBind)e.nextElement();
	      			int errindex;

					if( (errindex = v.getErrindex())!= 0)
					{	errorCode = v.getErrindex();
						error = "\n"+SnmpUtils.getString("Error Indication in response:") + "\n"+ ErrorMessages.getErrorString(errorCode);
						error = error + "\n" + v.toTagString();
						errorIndex= v.getErrindex();
					}
				}
			}
	  	}
	  	else if (response.getErrstat() != 0){
			errorCode = response.getErrstat();
			error = error + "\n" + SnmpUtils.getString("Error Indication in response:")+" \n"+ ErrorMessages.getErrorString(errorCode);
			error = error + "\n" + SnmpUtils.getString("Errindex:")+" "+ response.getErrindex();
			errorIndex= response.getErrindex();
	  		if(attemptPartialData && response.getErrindex() != 0){
	  			return getPartialPDUData(pdu,response,session);
	  		}
			genTimeoutEvent(response);
			return null;
		}
		// A REPORT reply's counter is appended to error and mapped to errorCode, but the reply is
		// still returned to the caller.
		if(response != null && response.getVersion() == VERSION3 && response.getCommand() == SNMPREPORT)
		{
			SnmpOID oid = response.getVariableBinding(0).getObjectID();
			String reportErr = (String)v3ErrorTable.get(oid.toString());
			if(reportErr != null)
			{
				error = error + " " +SnmpUtils.getString("SNMPV3 Error in Response.")+" "+
										reportErr + response.getVariable(0).toString();
				setSnmpV3ErrorCode(reportErr);
			}
		}
		return response;
	}

	/**
	 * Unlike the byte-typed variant, values are attached for every command type.
	 */
	SnmpPDU getSNMPResponse(SnmpOID[] oids,SnmpVar[] vars,byte type){
		SnmpPDU pdu=null;
		if(api == null){
			errorCode = 19;
			error = ErrorMessages.getErrorString(errorCode);
			return null;
		}

		pdu = new SnmpPDU();
		pdu.setCommand(type);
		for(int i=0; i < oids.length; i++){
			pdu.addNull(oids[i]);
			if( vars != null &&  vars.length > i)
				pdu.setVariable( i,vars[i]);
		}
		return (SnmpPDU) getSNMPResponse ( pdu);
	}

	public byte getSecLevelForTimeSync(){
		return session.getSecLevelForTimeSync();
	}
	/**
	 * Security, engine and v3 configuration calls go to the shared SnmpAPI, so they affect every
	 * instance using it.
	 */
	public SecurityProvider getSecurityProvider(){
		return api.getSecurityProvider();
	}
	public Object getSecurityTable(int type){

		return api.getSecurityProvider().getTable(type);
	}
	public String getSerializedMibFileName(){
		return mibOps.getSerializedMibFileName();
	}
	public byte[] getSnmpEngineID(){
		return api.getSnmpEngineID();
	}
	public SnmpEngineTable getSnmpEngineTable(){
		return engineTable;
	}
	/**
	 * Without a session, 0 is reported.
	 */
	public int getTimeToWait(){
		if(session != null)
			return session.getTimeToWait();
		return 0;
	}
	public USMUserTable getUSMTable(){
		return usmTable;
	}
	public String getV3ConfigTable(){
		return api.getV3ConfigTable();
	}
  	/**
  	 * Parses a "0x"-prefixed hex string into bytes: "0x0A1B" has length 6, so 6/2-1 = 2 bytes,
  	 * 0x0A and 0x1B. An odd digit count or a non-hex digit throws, which setPduParams turns into
  	 * an invalid context error.
  	 */
  	private static byte[] gethexValue(String str){
		byte hex[] = new byte[str.length()/2 -1];
		byte temp=0;
		String sub = str.substring(2);
		int len = sub.length();
		for(int i=0 ,cntr=0; i<len; i=i+2,cntr++){
			temp = (byte)Integer.parseInt(sub.substring(i , i+2) ,16);
			hex[cntr] = temp;
		}
		return hex;
	}
	public void initJdbcParams(String dns,String username, String pass, String driver)
		throws SQLException, ClassNotFoundException{
		api.initJdbcParams(dns,username,pass,driver);
	}
	/**
	 * Failures are printed and rethrown as a new SnmpException carrying the same text with a
	 * prefix.
	 */
	public void initSecurityProvider()
		throws SnmpException{
		try {
			api.initSecurityProvider();
		}
		catch ( SnmpException e ) {
			System.out.println(SnmpUtils.getString("Error while registering securityProvider ")+" "+e.toString());
			throw new SnmpException(SnmpUtils.getString("Error while registering securityProvider ")+" "+e.toString());
		}
	}
	/**
	 * Synchronized on the instance; the shared table itself is locked below. Waiting on
	 * finalize_called keeps construction from overlapping a release in progress.
	 */
	synchronized  void initSnmpStore(SnmpServer server){
		while(finalize_called == true){
			Thread.yield();
		}
		if(snmpStore == null){
		 		snmpStore = new Hashtable();
		}
		synchronized(snmpStore) {
			// One MibOperations is shared by all instances, so MIBs loaded through one are visible
			// to all.
			this.mibOps = (MibOperations)snmpStore.get("MIBS");
			if(this.mibOps == null ) {
				this.mibOps = new MibOperations();
				snmpStore.put("MIBS",this.mibOps);
			}
			pollertargets=(Vector)snmpStore.get("POLLERTARGETS");
			if(pollertargets == null) {
				pollertargets=new Vector();
				snmpStore.put("POLLERTARGETS",pollertargets);
			}
			this.targets = (Vector)snmpStore.get("TARGETS");
			if(this.targets == null) {
				this.targets = new Vector();
				snmpStore.put("TARGETS",this.targets);
			}
			// Session keys are chosen in priority order: name and port, name only, port only, then
			// the default key. Reusing a stored session adds one empty string to its user vector,
			// so two default instances leave SESSION_TARGETS at size 2 and the session survives
			// the first releaseResources.
			if(sessionName != null && localPort != 0){
			 	this.session = (SnmpSession)snmpStore.get("SESSION" + sessionName + localPort);
				if(this.session != null){
					session_port_targets = (Vector)snmpStore.get("SESSION" + sessionName+localPort + "_TARGETS");
					if(session_port_targets != null) {
					 	session_port_targets.addElement("");
						snmpStore.put("SESSION" + sessionName+localPort + "_TARGETS",session_port_targets);

					}
				}
			}
			else if(sessionName != null) {
			 	this.session = (SnmpSession)snmpStore.get("SESSION" + sessionName);
				if(this.session != null) {
					session_targets = (Vector)snmpStore.get("SESSION" + sessionName + "_TARGETS");
					if(session_targets != null) {
					 	session_targets.addElement("");
						snmpStore.put("SESSION" + sessionName + "_TARGETS",session_targets);
					}
				}
			}
			else if(localPort != 0){
			 	this.session = (SnmpSession)snmpStore.get("SESSION" + localPort);
				if(this.session != null) {
					port_targets = (Vector)snmpStore.get("SESSION" + localPort + "_TARGETS");
					if(port_targets != null) {
					 	port_targets.addElement("");
						snmpStore.put("SESSION" + localPort + "_TARGETS",port_targets);
					}
				}
			}
			else if(sessionName == null){
			 	this.session = (SnmpSession)snmpStore.get("SESSION");
				if(this.session != null) {
					nullsession_targets = (Vector)snmpStore.get("SESSION_TARGETS");
					if(nullsession_targets != null) {
					 	nullsession_targets.addElement("");
						snmpStore.put("SESSION_TARGETS",nullsession_targets);
					}
				}
			}
			this.api = (SnmpAPI)snmpStore.get("API");
			// A dead API or session is dropped so that a fresh one is created and stored below.
			if(this.api != null && !this.api.isAlive())
				this.api = null;
			if(this.session != null && !this.session.isAlive())
				this.session = null;
			if(this.api == null){
				
				  this.api = new SnmpAPI();
				
                snmpStore.put("API",this.api);
                this.api.start();
			}
			// A new session is opened through the applet when one is set, otherwise with protocol
			// 2 options if requested; it is then stored under the chosen key, with its user vector
			// created on demand and one marker added.
			if(this.session == null) {
				try{
					this.session = new SnmpSession(this.api);
					if(localPort != 0)
						this.session.setLocalPort(localPort);

					if(applet!=null)
						this.session.open(applet);
					else {
						if(protocol == 2){
							session.setProtocol(2);
							session.setProtocolOptions(options);
						}
						this.session.open();
					}
					this.session.setCommunity(null);
					if(sessionName != null && localPort != 0){
						session_port_targets =
						(Vector)snmpStore.get("SESSION" + sessionName + localPort +
												"_TARGETS");
						if(session_port_targets == null) {
							session_port_targets = new Vector();
							snmpStore.put("SESSION" + sessionName+localPort + "_TARGETS",session_port_targets);
						}
						snmpStore.put("SESSION" + sessionName+localPort,this.session);
						session_port_targets.addElement("");
					}
					else if(sessionName != null) {
						session_targets = (Vector)snmpStore.get("SESSION" + sessionName + "_TARGETS");
						if(session_targets == null) {
							session_targets = new Vector();
							snmpStore.put("SESSION" + sessionName + "_TARGETS",session_targets);
						}
						snmpStore.put("SESSION" + sessionName,this.session);
						session_targets.addElement("");
					}
					else if(localPort != 0){
						port_targets = (Vector)snmpStore.get("SESSION" + localPort + "_TARGETS");
						if(port_targets == null) {
							port_targets = new Vector();
							snmpStore.put("SESSION" + localPort + "_TARGETS",port_targets);
						}
						snmpStore.put("SESSION" + localPort,this.session);
						port_targets.addElement("");
					}
					else if(sessionName == null){
						nullsession_targets = (Vector)snmpStore.get("SESSION_TARGETS");
						if(nullsession_targets == null) {
							nullsession_targets = new Vector();
							snmpStore.put("SESSION_TARGETS",nullsession_targets);
						}
						snmpStore.put("SESSION",this.session);
						nullsession_targets.addElement("");
					}
				}
				catch (com.adventnet.snmp.snmp2.SnmpException e) {
                                      // On failure the error is registered and the method returns
                                      // early, so usmTable, engineTable and the error table stay
                                      // unset and isResourcesAllocated stays false.
                                      errorCode = ErrorMessages.addNewErrorString(e.getMessage());
                                      e.printStackTrace();
                                      return;
				}
			}
			// The USM and engine tables come from the shared API, so v3 setup done by one instance
			// serves every instance using that API.
			this.usmTable = (USMUserTable)api.getSecurityProvider().getTable(secModel);
			this.engineTable = api.getSnmpEngine();
			initializeV3Errors();
			// Adds this instance to the global user count; count records the resulting size for
			// group polling.
			targets.addElement("");
			count=targets.size();
			isResourcesAllocated = true ;

		}

		// Runs outside the lock; the SnmpGroup for the session's last local address and port
		// supplies the parse-error counter that getSNMPResponse reads.
		String[] localAddr = session.getLocalAddresses();
  		int port = session.getLocalPort();
  		group = api.getSnmpGroup( localAddr[ (localAddr.length) -1] , port);

	}


	/**
	 * Builds a new table per instance from the static OID and message strings.
	 */
	private void initializeV3Errors(){

		v3ErrorTable = new Hashtable();

		v3ErrorTable.put(UNSUPP_SEC_LEVEL_OID , UNSUPP_SEC_LEVEL_ERR );
		v3ErrorTable.put(NOT_TIME_WINDOWS_OID, NOT_TIME_WINDOWS_ERR );
		v3ErrorTable.put(UKN_USERNAMES_OID, UKN_USERNAMES_ERR);
		v3ErrorTable.put(UKN_ENGINEID_OID , UKN_ENGINEID_ERR);
		v3ErrorTable.put(WRONG_DIGEST_OID,WRONG_DIGEST_ERR);
		v3ErrorTable.put(DECRYPT_ERROR_OID, DECRYPT_ERROR_ERR );
		v3ErrorTable.put(ASN1_ERROR_OID, ASN1_ERROR_ERR);
	}
	public boolean isLoadFromCompiledMibs(){
		return mibOps.isLoadFromCompiledMibs();
	}
    public boolean isLoadFromSerializedMibs(){
		return mibOps.isLoadFromSerializedMibs();
	}
	public boolean isLoadMibsFromDatabase(){
		return mibOps.isLoadFromDatabase();
	}
	public boolean isOverwriteMibsInDatabase(){
		return mibOps.isOverwriteDatabase();
	}

	public boolean isReadDesc() {
		return mibOps.isReadDesc();
	}
	 public boolean isSendPDUByGroup(){
		return isSendPDUByGroup;
	}
	public boolean isSerializeMibs(){
		return mibOps.isSerializeMibs();
	}
	/**
	 * Reports true when there is no session.
	 */
	public boolean isSetAutoInformResponse(){
		if(session != null)
			return session.isSetAutoInformResponse();
		return true;
	}
	public boolean isSupportedSecurityModel(int secModel){
	  return api.getSecurityProvider().isSupportedSecurityModel(secModel);
	}
	public boolean isV3DatabaseFlag(){
		return api.isV3DatabaseFlag();
	}
	/**
	 * Loads into the shared MibOperations, through the applet when one has been set.
	 */
	void loadMibs(String mibName) throws MibException, IOException, FileNotFoundException{
		if(applet != null)
			mibOps.loadMibModules (applet, mibName);
		else
			mibOps.loadMibModules(mibName);
	}
	
	/**
	 * Like create_v3_tables, but it replaces the keys of an existing user entry instead of
	 * returning -3, rolls back on a failed time sync and reports only through errorCode and error;
	 * the time sync always uses sendTimeSync, whatever the database flag.
	 */
	public void manage_v3_tables(){
          errorCode = -1;
          error = ErrorMessages.getErrorString(errorCode);

          SnmpEngineEntry entry = null;
          USMUserEntry userentry = null;
          int boots = 0, time = 0;

          int prevAuthProtocol 	= NO_AUTH;
          String prevAuthPassword = null;
          String prevPrivPassword = null;
          boolean updateRecord 	= false;

                          if(protocol == 1)
                                  entry = engineTable.getEntry(targetHost,port);
                          else
                                  entry = engineTable.getEntry(options.getSessionId(), -1);

                          if(entry == null || entry.getEngineID().length <= 0){
                                  if(entry == null){

                                          if(protocol == 1)
                                                  entry = new SnmpEngineEntry(targetHost,port);
                                          else
                                                  entry = new SnmpEngineEntry(options.getSessionId());

                                          engineTable.addEntry(entry);
                                  }
                                  entry.discoverEngineID(session);
                          }
                          // An engine ID still empty after discovery removes the entry under its
                          // lookup key and sets code 51.
                          if(entry.getEngineID().length == 0) {
                                  if(protocol == 1)
                                          engineTable.removeEntry(targetHost,port);
                                  else
                                          engineTable.removeEntry(options.getSessionId(), -1);
                                  errorCode = 51;
                                  error = ErrorMessages.getErrorString(errorCode);
                                  return;
                          }
                          userentry = usmTable.getEntry(principal.getBytes(),entry.getEngineID());
                          if(userentry != null) {

						// The previous protocol and passwords are kept so a failed sync can
						// restore them.
						prevAuthProtocol = userentry.getAuthProtocol();
						prevAuthPassword = new String(userentry.getAuthPassword());
						prevPrivPassword = new String(userentry.getPrivPassword());

                          	updateRecord = true;    //update flag.. rollback in case of failure

                          	updateEntry(userentry,entry,authProtocol,authPassword,privPassword);
                          }
                          else{
                          	userentry = new USMUserEntry(principal.getBytes(),entry.getEngineID());
				updateEntry(userentry,entry,authProtocol,authPassword,privPassword);
                          	usmTable.addEntry(userentry);

                          }

                          if(securityLevel != 0 ){
                                  boots = entry.getEngineBoots();
                                  time = entry.getEngineTime();
                                  long now = System.currentTimeMillis();
                                  userentry.sendTimeSync(session);


                                  /* Wait 4 seconds for response */
                                  try{
                                          Thread.sleep(4000L);
                                  } catch( java.lang.InterruptedException ie ){
                                          System.err.println(SnmpUtils.getString("create_v3_tables: interrupted"));
                                  }


                         	    	 if(usmTable.isV3DatabaseFlag()){
                                          userentry = usmTable.getEntry(this.principal.getBytes(),entry.getEngineID());
                                          byte[] eId = entry.getEngineID();
                                          entry = userentry.getEngineEntry();
                                          entry.setEngineID(eId);
                                          engineTable.addEntry(entry);
                    					}



                          	    	int newTime = entry.getEngineTime();
                          			// Same time check as create_v3_tables; on failure boots and
                          			// time are restored, and a new user entry is removed while an
                          			// updated one gets its old protocol and passwords back through
                          			// updateEntry, which also recomputes this instance's
                          			// securityLevel and keys.
                          			if(((int)(System.currentTimeMillis() - now)/1000 - newTime) >= 0){
                                 	errorCode = 52;
                                  error = ErrorMessages.getErrorString(errorCode);
                                  entry.setEngineBoots(boots);
                                  entry.setEngineTime(time);
                                  if(!updateRecord)
                                  	usmTable.removeEntry(principal.getBytes(),entry.getEngineID()) ;
                                  else
                                  	updateEntry(userentry,entry,prevAuthProtocol,prevAuthPassword,prevPrivPassword);
                          			}
                          	}


	}

	/**
	 * Same steps as manage_v3_tables, but failures throw SnmpException after the error fields are
	 * set, the error state is not reset first, and time sync uses timeSync instead of sendTimeSync
	 * when the database flag is set.
	 */
	public void managing_v3_tables() throws SnmpException{

		SnmpEngineEntry entry = null;
		USMUserEntry userentry = null;
		int boots = 0, time = 0;

		int prevAuthProtocol 	= NO_AUTH;
		String prevAuthPassword = null;
		String prevPrivPassword = null;
		boolean updateRecord 	= false;

				if(protocol == 1)
					entry = engineTable.getEntry(targetHost,port);
				else
					entry = engineTable.getEntry(options.getSessionId(), -1);

				if(entry == null || entry.getEngineID().length <= 0){
					if(entry == null){

						if(protocol == 1)
							entry = new SnmpEngineEntry(targetHost,port);
						else
							entry = new SnmpEngineEntry(options.getSessionId());

						engineTable.addEntry(entry);
					}
					entry.discoverEngineID(session);
				}
				if(entry.getEngineID().length == 0) {
					if(protocol == 1)
							engineTable.removeEntry(targetHost,port);
					else
							engineTable.removeEntry(options.getSessionId(), -1);
					errorCode = 51;
					error = ErrorMessages.getErrorString(errorCode);
					throw new SnmpException(SnmpUtils.getString("Error:Discovery Failed"));
				}
				userentry = usmTable.getEntry(principal.getBytes() , entry.getEngineID());
				if(userentry != null) {

					prevAuthProtocol = userentry.getAuthProtocol();
					prevAuthPassword = new String(userentry.getAuthPassword());
					prevPrivPassword = new String(userentry.getPrivPassword());

					updateRecord = true;	//update flag.. rollback in case of failure

					updateEntry(userentry,entry,authProtocol,authPassword,privPassword);
				}
				else{
					userentry = new USMUserEntry(principal.getBytes(),entry.getEngineID());
					updateEntry(userentry,entry,authProtocol,authPassword,privPassword);
					usmTable.addEntry(userentry);

				}

				if(securityLevel != 0 ){
					boots = entry.getEngineBoots();
					time = entry.getEngineTime();
					long now = System.currentTimeMillis();

					if(isV3DatabaseFlag() == false)
						userentry.sendTimeSync(session) ;
					else {
						userentry.timeSync(session);
					}
					/* Wait 4 seconds for response */
					try{
						Thread.sleep(4000L);
					} catch( java.lang.InterruptedException ie ){
						System.err.println(SnmpUtils.getString("create_v3_tables: interrupted"));
					}
					if(usmTable.isV3DatabaseFlag()){
						userentry = usmTable.getEntry(this.principal.getBytes(),entry.getEngineID());
						byte[] eId = entry.getEngineID();
						entry = userentry.getEngineEntry();
						entry.setEngineID(eId);
						engineTable.addEntry(entry);
					}

					int newTime = entry.getEngineTime();
					if(((int)(System.currentTimeMillis() - now)/1000 - newTime) >= 0){
						errorCode = 52;
						error = ErrorMessages.getErrorString(errorCode);
						entry.setEngineBoots(boots);
						entry.setEngineTime(time);
						if(!updateRecord)
							usmTable.removeEntry(principal.getBytes(),entry.getEngineID()) ;
						else
							updateEntry(userentry,entry,prevAuthProtocol,prevAuthPassword,prevPrivPassword);
						// The exception follows the rollback, so the tables are restored before
						// the caller sees the failure.
						throw new SnmpException(SnmpUtils.getString("Error:Time Synchronization Failed"));
					}
				}
		}
	/**
	 * Undoes one initSnmpStore; the flag makes repeated calls, including the one from finalize, do
	 * nothing.
	 */
	public void releaseResources(){
	 	if(isResourcesAllocated == false)
	 		return;

		isResourcesAllocated = false;
		// Removes this instance's marker from the global count; when none remain, the shared
		// MibOperations is dropped and its static jdbc flag cleared.
		if(this.targets != null) {
			this.targets.removeElement("");
			if(this.targets.size() == 0) {
				this.snmpStore.remove("MIBS");
				MibOperations.jdbc = false;
				this.mibOps = null;
			}
		}

		// Uses the same key priority as initSnmpStore; a size of 1 means this instance is the
		// session's last user, so the session is removed from the store and closed before the
		// marker goes.
		if(sessionName != null && localPort != 0){
			if(session_port_targets.size() == 1) {
			 	this.session = (SnmpSession)snmpStore.remove("SESSION" + sessionName + localPort);
				if(this.session != null)
					this.session.close();
				this.session = null;
			}
			session_port_targets.removeElement("");
		}
		else if(sessionName != null){
			if(session_targets.size() == 1) {
			 	this.session = (SnmpSession)snmpStore.remove("SESSION" + sessionName);
				if(this.session != null)
					this.session.close();
				this.session = null;
			}
			session_targets.removeElement("");

		}
		else if(localPort != 0){
			if(port_targets.size() == 1) {
			 	this.session = (SnmpSession)snmpStore.remove("SESSION" + localPort);
				if(this.session != null)
					this.session.close();
				this.session = null;
			}
			port_targets.removeElement("");
		}
		else if(sessionName == null){
			if(nullsession_targets.size() == 1) {
			 	this.session = (SnmpSession)snmpStore.remove("SESSION");
				if(this.session != null)
					this.session.close();
				this.session = null;
			}
			nullsession_targets.removeElement("");
		}
		// With no users left at all, the shared API is removed and closed as well.
		if(this.targets.size() == 0){
			this.api = (SnmpAPI)this.snmpStore.remove("API");
			if(this.api != null)
				this.api.close();
			this.api = null;
		}

	}
	/**
	 * Returns -1 with code 19 when there is no API, otherwise whatever the session's send returns.
	 */
	int sendSNMPRequest(byte type){
		SnmpPDU pdu=null;
		if(api == null){
			errorCode = 19;
			error = ErrorMessages.getErrorString(errorCode);
			return -1;
		}
		pdu = new SnmpPDU();
		pdu.setCommand(type);
		// A nonzero reqid goes into the v3 message id for VERSION3 and into the request id
		// otherwise.
		if(reqid != 0){
			if(version == VERSION3){
				((Snmp3Message)pdu.getMsg()).setMsgID(reqid);
			}
			else {
				pdu.setReqid(reqid);
			}
		}
		for(int i=0; i < oidList.length; i++){
			pdu.addNull(oidList[i]);
			if( (type == SNMPSET || type == SNMPTRAP) && varList != null && varList.length > i)
				(( SnmpVarBind)pdu.getVariableBinding(i)).setVariable ( varList[i]);
		}
		// setPduParams writes the same GETBULK settings again before the send.
		if(pdu.getCommand() == SNMPGETBULK)
		{
			pdu.setErrstat( nonRepeaters);
			pdu.setErrindex(maxRepetitions);
		}
		return sendSNMPRequest(pdu);
	}
	/**
	 * Sends without waiting for a reply.
	 */
	int sendSNMPRequest(SnmpPDU pdu){
		int status = -1;
		errorCode = -1;
		error = ErrorMessages.getErrorString(errorCode);
		String errString;

	  	try {
          		setPduParams(pdu);
      		}
      		catch ( Exception ex ) {
				errString = ex.getMessage();
				if(errString.equals(SnmpUtils.getString("Invalid contextName")))
					errorCode = 41;

				else if(errString.equals(SnmpUtils.getString("Invalid contextID")))
					errorCode = 42;

				else
					errorCode = 43;

				error = SnmpUtils.getString("Error Sending PDU.") + errString;
			  	return -1;
      		}

		// Send failures whose message contains "Discovery" or "Time Sync" are retried every second
		// with no retry limit; any other failure returns -1 with error set to the raw message.
		while(true)
		{	boolean retryAgain = false;
                        try{
                           pdu.setClientID (clientID);
                           status = session.send(pdu);
			}
			catch ( SnmpException e ){
				errString = e.getMessage();
				if(errString.equals(SnmpUtils.getString("No remote IP address specified.")))
					errorCode = 35;

				else if(errString.equals(SnmpUtils.getString("Session Remote Host Unknown.")))
					errorCode = 36;

				else if(errString.equals(SnmpUtils.getString("Security Exception connecting to remote host")))
					errorCode = 37;
				else
					errorCode = 43;

				error = SnmpUtils.getString("Error Sending PDU.") + " " + errString ;

				String errSMsg = e.getMessage();
				boolean retry = false;
				if ( errSMsg.indexOf("Discovery") != -1 )
					retry = true;

				if ( errSMsg.indexOf("Time Sync") != -1 )
					retry = true;

				if ( retry == false ) {
					error = errSMsg;
					return -1;
				}
				else
					retryAgain = true;

				try {
					Thread.sleep(1000); // wait for some time
				} catch ( java.lang.InterruptedException ea ) {
				}
			}
			if(retryAgain == false )
				break;
		}
		return status;
	}
	/**
	 * Values are attached for every command type, as in the matching getSNMPResponse variant.
	 */
	int sendSNMPRequest(SnmpOID[] oids,SnmpVar[] vars,byte type){
		SnmpPDU pdu=null;

		if(api == null){
			errorCode = 19;
			error = ErrorMessages.getErrorString(errorCode);
			return -1;
		}
		pdu = new SnmpPDU();
		pdu.setCommand(type);
		if(reqid != 0){
			if(version == VERSION3){
				((Snmp3Message)pdu.getMsg()).setMsgID(reqid);
			}
			else {
				pdu.setReqid(reqid);
			}
		}

		for(int i=0; i < oids.length; i++){
			pdu.addNull(oids[i]);
			if( vars != null &&  vars.length > i)
				pdu.setVariable( i,vars[i]);
		}
		return sendSNMPRequest(pdu);
	}
	/**
	 * Converts each string with the syntax of the MIB node for the oidList entry at the same
	 * position, stores the values in varList and sends a SET. varvalues must not be longer than
	 * oidList; a null list or entry, a missing node, a non-leaf node or a failed conversion throws
	 * DataException with code 33, 21, 30, 31 or 32.
	 */
	int sendSetRequestList(String varvalues[]) throws DataException{

		SnmpVar vars[];

		if(varvalues == null) {
			errorCode = 33;
			error = ErrorMessages.getErrorString(errorCode);
			throw new DataException(SnmpUtils.getString("Illegal Argument Exception"));
		}

		vars = new SnmpVar[varvalues.length];
		for(int i=0; i < varvalues.length; i++){
			if(oidList == null || oidList[i] == null)
						{
				errorCode = 21;
				error = ErrorMessages.getErrorString(errorCode);
				throw new DataException(SnmpUtils.getString("OID Not Specified"));
			}

			MibNode mNode = (MibNode)mibOps.getMibNode(oidList[i]);
			if(mNode == null) {
				errorCode = 30;
				error = ErrorMessages.getErrorString(errorCode);
				throw new DataException(SnmpUtils.getString("Error : MIB node unavailable for OID.")+oidList[i]);
			}
			else if(mNode.getSyntax() == null) {
				errorCode = 31;
				error = ErrorMessages.getErrorString(errorCode);
				throw new DataException(SnmpUtils.getString("Error : OID not a leaf node.")+oidList[i]);
			}
			vars[i] = null;
			try {
 			  	vars[i] = mNode.getSyntax().createVariable(varvalues[i]);
			}
			catch(SnmpException sn) {
				errorCode = 32;
				error = ErrorMessages.getErrorString(errorCode);
				throw new DataException(SnmpUtils.getString("Error : Creating variable."));
			}
		}
		varList = vars;
		// An empty varvalues skips the loop, so an empty or null oidList is caught here with code
		// 21 and -1.
		if(oidList == null || oidList.length <= 0){
			errorCode = 21;
			error = ErrorMessages.getErrorString(errorCode);
			return -1;
		}
		return (int) sendSNMPRequest( SNMPSET);
	}

  	public void setAutoInformResponse(boolean flag){
		if(session != null)
			session.setAutoInformResponse(flag);
	}
  	/**
  	 * The encoding is also set on the shared API, affecting every instance that uses it.
  	 */
  	public void setCharacterEncoding(String characterEncoding){
    	this.enc = characterEncoding;
    	this.api.setCharacterEncoding(characterEncoding);
  	}

	public void setIgnoreSpecificControlCodes( boolean bool)
	{
		mibOps.setIgnoreSpecificControlCodes( bool);
	}

	public void setLoadFromCompiledMibs( boolean bool )
	{
	    mibOps.setLoadFromCompiledMibs( bool );
	}

	public void setLoadFromSerializedMibs( boolean bool )
	{
	    mibOps.setLoadFromSerializedMibs( bool );
	}

	public void setLoadMibsFromDatabase( boolean bool ) {
		this.mibOps.setLoadFromDatabase( bool);
	}

	/**
	 * Replaces the shared entry too, so instances constructed later pick up this MibOperations.
	 */
	public void setMibOperations (MibOperations mibOps){
		this.mibOps = mibOps;
		snmpStore.put ("MIBS",this.mibOps);
	}
	public void setMibPath( String mibPath){
		mibOps.setMibPath( mibPath);
	}
	public void setOverwriteCMI( boolean bool) {
		mibOps.setOverwriteCMI( bool);
	}
	public void setOverwriteMibsInDatabase( boolean bool) {
                this.mibOps.setOverwriteDatabase(bool);
	}
	/**
	 * Stamps this instance's target and v3 settings onto the PDU; the request methods call it
	 * before every send, so field changes take effect on the next request.
	 */
	void setPduParams(SnmpPDU pdu) throws Exception {
		String errString;
		pdu.setRemoteHost(targetHost);
		pdu.setCommunity(community);
		pdu.setTimeout(timeout);
		pdu.setRetries(retries);
		pdu.setRemotePort (port);
		pdu.setVersion(version);
		if(pdu.getVersion() == VERSION3)
		{
			pdu.setSecurityModel(secModel);
			pdu.setUserName(principal.getBytes());
			if (contextName.startsWith("0x")||contextName.startsWith("0X")){
				try {
					pdu.setContextName(gethexValue(contextName));
				}
				catch(Exception e) {
					errString = SnmpUtils.getString("Invalid contextName");
					throw new Exception(errString);
				}
			}
			else {
				try {
					// If enc is not a supported charset, the platform default encoding is used
					// instead.
					pdu.setContextName(contextName.getBytes(enc));
				}
				catch (Exception e){
					pdu.setContextName(contextName.getBytes());
				}
			}
			String contextID = null;
			try {
				// The context ID bytes are decoded only to test for a "0x" prefix; without one the
				// raw bytes are sent unchanged.
				contextID = new String(this.contextID, enc);
			} catch(Exception ex){
				contextID = new String(this.contextID);
			}
			if (contextID.startsWith("0x")||contextID.startsWith("0X")) {
				try {
					pdu.setContextID(gethexValue(contextID));
				}
			  	catch(Exception e) {
					errString = SnmpUtils.getString("Invalid contextID");
					throw new Exception(errString);
				}
			}
			else
				pdu.setContextID(this.contextID);
		}
        // The write community is set only for SET and only when one is configured.
        if(pdu.getCommand() == SNMPSET) {
          if ( writeCommunity != null ){
         	pdu.setWriteCommunity(writeCommunity);
         }
        }
		else if(pdu.getCommand() == SNMPGETBULK)
		{	pdu.setErrstat( nonRepeaters);
			pdu.setErrindex(maxRepetitions);
		}
	}
	public void setReadDesc(boolean flag) {
		mibOps.setReadDesc(flag);
	}
	/**
	 * Only levels 1 and 3 are passed to the session; other values are ignored.
	 */
	public void setSecLevelForTimeSync(byte securityLevel){
		if(securityLevel == 3 || securityLevel == 1)
			session.setSecLevelForTimeSync(securityLevel);
	}
	/**
	 * Joins or leaves the shared pollertargets at most once per state change; without the shared
	 * vector nothing happens.
	 */
	public void setSendPDUByGroup(boolean send){
		if(pollertargets == null)return;
		if(send){
			if(isNotSet){
			  isNotSet=false;
			  pollertargets.addElement(this);
			  isSendPDUByGroup=true;
			}
		}
		else {
			if(!isNotSet){
				isNotSet=true;
				pollertargets.removeElement(this);
				isSendPDUByGroup=false;
			}
		}
	}
	public void setSerializeMibs( boolean serializeMibs) {
		mibOps.setSerializeMibs( serializeMibs);
	}
	public void setSerializedMibFileName( String filename) {
		mibOps.setSerializedMibFileName( filename);
	}
	public void setSnmpEngineID(byte[] buff){

		api.setSnmpEngineID(buff);
	}
	/**
     * Sets the SNMPv3 specific error code.
     * @param error A String representing the SNMPv3 error message from the agent
     *			(in the form <OID><value>)
     * Can be used in case of REPORT packet.
     */
	private void setSnmpV3ErrorCode(String error){
		// Maps the leading localized counter name to codes 44 to 50; text that matches none leaves
		// errorCode unchanged.
		if( error != null ) {
			if(error.startsWith(SnmpUtils.getString("usmStatsUnsupportedSecurityLevel"))){
				errorCode = 44;
			}
			else if(error.startsWith (SnmpUtils.getString("usmStatsNotInTimeWindows"))){
				errorCode = 45;
			}
			else if(error.startsWith(SnmpUtils.getString("usmStatsUnknownUserNames"))){
				errorCode =  46;
			}
			else if(error.startsWith(SnmpUtils.getString("usmStatsUnknownEngineIDs"))){
				errorCode = 47;
			}
			else if(error.startsWith(SnmpUtils.getString("usmStatsWrongDigests"))){
				errorCode = 48;
			}
			else if(error.startsWith(SnmpUtils.getString("usmStatsDecryptionErrors"))){
				errorCode = 49;
			}
			else if(error.startsWith(SnmpUtils.getString("snmpInASNParseErrs"))){
				errorCode = 50;
			}
		}
	}
	public void setTimeToWait(int time){
		if(session != null)
			session.setTimeToWait(time);
	}
	public void setV3ConfigTable(String fileName){
		api.setV3ConfigTable(fileName);
	}
	public void setV3DatabaseFlag(boolean bool){
		api.setV3DatabaseFlag(bool);
	}
	/**
	 * Both passwords must be non-null, since getBytes is called before the emptiness checks; an
	 * empty string means none.
	 */
	void updateEntry(USMUserEntry userEntry,SnmpEngineEntry engEntry,
					int authProtocol,String authPassword,String privPassword)
	{
		userEntry.setAuthProtocol(authProtocol);
		userEntry.setAuthPassword(authPassword.getBytes());
		userEntry.setPrivPassword(privPassword.getBytes());
		// Also sets this instance's securityLevel, authKey and privKey fields as a side effect.
		securityLevel = 0;

		if(authPassword == null  || authPassword.length() == 0) {
			; // no authentication
		}
		else {
			// The key is derived from the password and the engine ID, so the same password gives
			// different keys for different engines.
			authKey = USMUtils.password_to_key(authProtocol,authPassword.getBytes(),authPassword.
											   								getBytes().
											    							length,
											    			engEntry.getEngineID());
			userEntry.setAuthKey(authKey);
			securityLevel = 1;
		}

		if(privPassword == null  || privPassword.length() == 0) {
			; // no privacy
		}
		else if (authPassword != null && authPassword.length() != 0) {
			//priv is allowed only when auth is there
			privKey = USMUtils.password_to_key(authProtocol,privPassword.getBytes(),privPassword.getBytes().length,
					engEntry.getEngineID());

			// The privacy key is derived with the authentication protocol and cut to its first 16
			// bytes; privacy uses protocol 50 and applies only when an authentication password is
			// present.
			byte[] temp = new byte[16];

			System.arraycopy(privKey,0,temp,0,16);
			privKey = temp;
			userEntry.setPrivProtocol(50);
			userEntry.setPrivKey(privKey);
			securityLevel = 3;
		}
		// The entry is linked to its engine entry here, which the database path of the v3 table
		// methods reads back.
		userEntry.setSecurityLevel(securityLevel);
		userEntry.setEngineEntry(engEntry);
	}



}

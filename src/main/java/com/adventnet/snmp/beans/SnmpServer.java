/*
 * Sends SNMP requests for one target over an SnmpAPI, SnmpSession and MibOperations shared through
 * the static snmpStore, where placeholder entries in per-session vectors count the users. A
 * constructor must run initSnmpStore, or hand in a session, before any request. After that, getPdu
 * and setPduParams refill the single reusable pdu from this object's settings, and RequestHandler
 * sends it. Responses are sorted into the errorCode, error, errorIndex and exceptionCode fields
 * and passed to ResultListeners as ResultEvents. Other methods set up SNMPv3 users, optionally in
 * a database, and merge the polls of servers whose settings match. releaseResources closes a
 * shared part when its last user leaves.
 */
package com.adventnet.snmp.beans;

import com.adventnet.afp.log.LoggerProperties;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.snmp.snmp2.SASProtocolOptions;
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
import com.adventnet.snmp.snmp2.TcpProtocolOptionsImpl;
import com.adventnet.snmp.snmp2.TimeoutPolicy;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;
import com.adventnet.snmp.snmp2.server.RequestHandler;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.usm.USMUtils;
import com.adventnet.utils.DatabaseOperations;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpLoggerImpl;
import com.adventnet.utils.SnmpUtils;
import com.adventnet.utils.StringEncrypter;

import java.applet.Applet;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

public class SnmpServer implements Serializable
{

    /**
     * When nonzero, the sendSNMPRequest overloads stamp it on the PDU after getPdu has zeroed the
     * IDs: as the v3 message ID for VERSION3, otherwise as the request ID.
     */
    int reqid=0;
    /**
     * Copied onto every PDU as its debug flag by setPduParams.
     */
    boolean debugon=false;

    /**
     * Logging in every method runs only when this is nonzero and logFlag is set; setPduParams and
     * the synchronous group send also stamp it on the PDU.
     */
    int clientID=0;

    /**
     * Compared only with 1 and 2: 2 makes initSnmpStore call session.setProtocol(2) for a new
     * non-applet session, and any value other than 1 makes the v3 code address the agent through
     * options instead of targetHost and port.
     */
    int protocol = 1;
    /**
     * Applied to a newly opened session by initSnmpStore and replaced by reestablish;
     * getCreate_v3_code reads its session ID when protocol is not 1.
     */
    ProtocolOptions options = null;

    /**
     * Passed to a newly created session, then overwritten by initSnmpGroup with the addresses the
     * session reports.
     */
    String[] localAddrs = null;

    /**
     * The one PDU this object reuses: getPdu clears and refills it for each request and returns
     * it, not a copy, so a caller must be done with it before the next request is built.
     */
    private SnmpPDU pdu = null;
    /**
     * Transient, so it is null after deserialization until initPDU runs again through
     * initSnmpStore; releaseResources also nulls it when the last registered server leaves.
     */
    transient RequestHandler reqHandler = null;
    /**
     * Set on every PDU through setBroadCastEnable in getPdu.
     */
    boolean broadCast = false;

    /**
     * Obtained in assignLogger; every logging block dereferences it, which is why each block also
     * tests logFlag.
     */
    SnmpLoggerImpl loggerImpl = null;
    /**
     * Becomes true only in assignLogger, and only for a recognised instance name.
     */
    boolean logFlag = false;
    /**
     * Read from the logger in assignLogger and used only to build the printStr prefix.
     */
    int logLevel = 0;
    // 2 : debug logging, 3 : performance (time taken) logging
    int logType = 0;
    /**
     * Holds the logging type name and level name followed by a space; logString is this text
     * followed by SnmpServer and a colon.
     */
    String printStr = null;

    /**
     * Prefix put before every method name in log lines; it stays null until assignLogger runs.
     */
    private String logString = null;

    /**
     * -1 means no size was requested. setReceiveBufferSize stores a value only after the open
     * session accepts it, so initSnmpStore can apply it to a session it opens later;
     * releaseResources resets it when the last registered server leaves.
     */
    private int receiveBufferSize = -1;

    /**
     * True only when the (SnmpSession, MibOperations) constructor got both arguments;
     * releaseResources then only drops references and never closes the supplied session or API.
     */
    private boolean newCons = false;

    /**
     * Creates the reusable pdu with community public and the RequestHandler only when they are
     * missing, so it can run again after reestablish or deserialization without replacing live
     * objects. For an applet, DNS lookup is switched off on the PDU each time this runs.
     */
    private void initPDU()
    {
        if (pdu == null )
        {
            pdu =  new SnmpPDU();
            pdu.setCommunity("public");
        }
        if (reqHandler == null ) {
	    reqHandler = new RequestHandler();
	}

        if (applet != null) {
	    pdu.setDNSLookup(false);
	}
    }

    /**
     * Adopts a caller's session and MIB operations without touching snmpStore, so nothing is
     * counted in the shared vectors, pollertargets stays null and count stays 0. If either
     * argument is null it falls back to the shared-store path like the no-argument constructor.
     */
    SnmpServer(SnmpSession session, MibOperations mibOperations) {
	if (session != null && mibOperations != null) {
	    newCons = true;
	    this.session = session;
	    api = this.session.getSnmpAPI();
	    mibOps = mibOperations;
	    // Must follow the session assignment: initSnmpGroup reads the session's local addresses
	    // and port to find the SnmpGroup whose parse-error counter getSNMPResponse compares.
	    initSnmpGroup(this.session);

	    initPDU();

	    // The USM table comes from the security provider for secModel, the same lookup
	    // initSnmpStore performs.
	    usmTable = (USMUserTable) api.getSecurityProvider().getTable(secModel); 
						                                                   
	    engineTable = api.getSnmpEngine();

	    initializeV3Errors();

	    // Marks the server as holding resources, although releaseResources tests newCons before it
	    // ever looks at this flag.
	    isResourcesAllocated = true;
	} else {
	    initSnmpStore(this);
	}
    }

    /**
     * Constructor for an SnmpServer object.
     */
    SnmpServer()
    {
        // Uses the default shared session, stored under the key SESSION, or APPLETSESSION for
        // applets.
        initSnmpStore(this);
    }

    SnmpServer(Applet applet){
        // The applet must be set before initSnmpStore, which then picks APPLETSESSION keys and
        // opens a new session through the applet.
        this.applet=applet;
        initSnmpStore(this);
    }

    SnmpServer(int localPort,String sessionName)
    {
        // A nonzero localPort together with a sessionName selects the session keyed by both; for
        // example, the name poll and port 8001 give the key SESSIONpoll8001.
        this.localPort=localPort;
        this.sessionName=sessionName;
        initSnmpStore(this);
    }

    SnmpServer(Applet applet,int localPort,String sessionName)
    {
        this.applet=applet;
        this.localPort=localPort;
        this.sessionName=sessionName;
        initSnmpStore(this);
    }

    SnmpServer(int protocol, ProtocolOptions options) {
	// SAS options carry an applet, so the session is then looked up under applet keys and opened
	// on the applet path with these options.
	if (options instanceof SASProtocolOptions) {
	    applet = ((SASProtocolOptions)options).getApplet();
	}
	this.protocol = protocol;
	this.options = options;
	initSnmpStore(this);
    }

    /**
     * For SnmpTarget(timeout, options, proxied) and SnmpRequestServer(port, options, isv3): the
     * flag has no counterpart here, the server is made as with (protocol, options).
     */
    SnmpServer(int protocol, ProtocolOptions options, boolean flag) {
	this(protocol, options);
    }

    SnmpServer(String[] localAddrs,String sessionName)
    {
        // Local addresses only shape a newly opened session; a session already stored under
        // sessionName is reused as it is.
        this.localAddrs=localAddrs;
        this.sessionName=sessionName;
        initSnmpStore(this);
    }

    /**
     * Applets load MIB modules through the applet, other callers by name or path. The modules go
     * into the MibOperations shared through snmpStore unless setMibOperations or the session
     * constructor supplied another.
     */
    void loadMibs(String mibs) throws MibException, IOException, FileNotFoundException {
	if (applet != null) {
	    mibOps.loadMibModules(applet, mibs);
	} else {
	    mibOps.loadMibModules(mibs);
	}
    }

    public String getHostAddress(String hostName) {
	// With an SAS client the name is resolved through that client, passing 2000 as its second
	// argument; otherwise InetAddress resolves it locally. Any exception in either path yields
	// null instead of propagating.
	SASClient sasClient = session.getSASClient();
	if (sasClient == null) {
	    InetAddress address = null;
	    try {
		address = InetAddress.getByName(hostName);
		return address.getHostAddress();
	    } catch (Exception e) {
		return null;
	    }
	} else {
	    try {
		return sasClient.getHostAddress(hostName, 2000);
	    } catch (Exception e) {
		return null;
	    }
	}
    }

    public SecurityProvider getSecurityProvider(){
        return api.getSecurityProvider();
    }

    /**
     * Builds a request from explicit OIDs and optional values and hands it to
     * getSNMPResponse(SnmpPDU), which sets the error fields; this method adds only the API check
     * and logging. A shorter vars array leaves later OIDs with null values, so 3 OIDs and 1 value
     * set only the first binding.
     */
    SnmpPDU getSNMPResponse(SnmpOID oids[], SnmpVar[] vars, byte command) {
	String methodName = "getSNMPResponse(OID[], Var[], byte) : ";
	methodName = logString+methodName;

        userError = "No Error";
	long startTime =0l;
	long endTime = 0l;
	if (( clientID != 0 ) && logFlag) {
	    logType = loggerImpl.getLoggingType();
	    switch( logType ) {
	    case 2:
		StringBuffer buf = new StringBuffer(methodName);
		buf.append("Command : ").append(command);
		for (int i =0; i < oids.length; i++) {
		    buf.append(" OID : ").append(oids[i]).append(" Value : ").append(vars[i].toString());
		}
		loggerImpl.out(buf.toString(), 2);
		break;

	    case 3:
		startTime = System.currentTimeMillis();
		break;

	    default:
		break;
	    }
	}

	if( api == null) {/* Snmp not initiated, no other member is valid */
	    // exceptionCode 0, set with every error code in this class, is one of the two values
	    // genEvent does not count as a binding exception.
	    errorCode = 19;
            error = ErrorMessages.getErrorString(errorCode);
	    exceptionCode = 0;

	    if (( clientID != 0 ) && logFlag) {
		switch( logType ) {
		case 2:
		    loggerImpl.out(methodName+"Returning null - API not initiated",  2);
		    break;

		case 3:
		    endTime = System.currentTimeMillis();
		    loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
		    break;

		default:
		    break;
		}
	    }

	    return null;
	}


        // getPdu refills the shared pdu, so any request built earlier by this object is cleared.
        SnmpPDU pdu = getPdu(command);
        for(int i=0; i<oids.length; i++) {
            pdu.addNull(oids[i]);
            // Only a binding that has a value at the same index receives one.
            if (vars != null && vars.length > i) {
		pdu.setVariable(i, vars[i]);
	    }
	}

	SnmpPDU responsePDU = getSNMPResponse(pdu);
	if (( clientID != 0 ) && logFlag) {
	    switch( logType ) {
	    case 2:
		if (responsePDU != null) {
		    loggerImpl.out(methodName+"Returning Varbinds : "+responsePDU.printVarBinds(),  2);
		} else {
		    loggerImpl.out(methodName+"Returning null",  2);
		}
		break;

	    case 3:
		endTime = System.currentTimeMillis();
		loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
		break;

	    default:
		break;
	    }
	}
	return responsePDU;

    }
    /**
     * Sends a prepared PDU synchronously and sorts the outcome. It returns null for an exception,
     * a timeout, an empty or error response, or a bad version, and the response otherwise.
     * errorCode, error, errorIndex, errorcodes, exceptionCode and exceptionCodes describe the
     * result afterwards; they are reset here first, so they reflect only the latest call.
     */
    SnmpPDU getSNMPResponse(SnmpPDU pdu) {
	String methodName = "getSNMPResponse(PDU) : ";
	methodName = logString+methodName;

        userError = "No Error";
	long startTime =0l;
	long endTime = 0l;
	String logStr = null;
	if (( clientID != 0 ) && logFlag) {
	    logType = loggerImpl.getLoggingType();
	    switch( logType ) {
	    case 2:
		logStr = "Command : "+pdu.getCommand()+
		    " Host : "+pdu.getRemoteHost()+
		    " Port : "+pdu.getRemotePort()+
		    " Timeout : "+pdu.getTimeout()+
		    " Retries : "+pdu.getRetries();

		logStr += " Varbind size : "+pdu.getVariableBindings().size()+
		    " Version : "+pdu.getVersion();
		loggerImpl.out(methodName+logStr, 2);
		break;

	    case 3:
		startTime = System.currentTimeMillis();
		break;

	    default:
		break;
	    }
	}

    	// -1 is the starting state; every return path below replaces it.
    	errorCode = -1;
	error = ErrorMessages.getErrorString(errorCode);
	errorIndex = 0;
    	errorcodes = new Hashtable();
        exceptionCode = -1;
        exceptionCodes=null;

        SnmpPDU response=null;

	// The group's snmpInASNParseErrs counter is sampled before sending, so a rise seen after a
	// null response separates an unparsable reply from a timeout. Both samples stay 0 when group
	// is null, and the timeout code is then chosen.
	long p1 =0, p2 = 0l;
	if (group != null) {
	    p1 = group.getSnmpInASNParseErrs();
	}
        try{
	    // The three flags and varbinds_per_request are passed through unchanged; how they shape
	    // the exchange is decided inside RequestHandler.
	    response = reqHandler.getSNMPResponse(session,pdu,attemptCompleteData,attemptPartialData,varbinds_per_request);
	}catch(SnmpException e){
	    // setErrorMessage picks the code from the exception text; the timeout event then goes to
	    // listeners with the request PDU.
	    setErrorMessage(e, pdu);
	    errorcodes = reqHandler.getErrorCodes();
	    genTimeoutEvent(pdu);
	    if (( clientID != 0 ) && logFlag) {
		switch( logType ) {
		case 2:
		    loggerImpl.out(methodName+"Returning - Exception occurred when getting data",  2);
		    break;

		case 3:
		    endTime = System.currentTimeMillis();
		    loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
		    break;

		default:
		    break;
		}
	    }
	    return null;
	}

	if (response == null) {
	    if (group != null) {
		p2 = group.getSnmpInASNParseErrs();
	    }

	    // Example: a counter of 4 before and 5 after gives code 50, the code setSnmpV3ErrorCode
	    // assigns to the snmpInASNParseErrs label. Equal counts give code 22 and a message naming
	    // targetHost.
	    if (p2 != p1) {
		errorCode = 50;
		error = ErrorMessages.getErrorString(errorCode)+ " "+SnmpUtils.getString("from")+" "+targetHost;
		exceptionCode = 0;
	    } else {
		errorCode = 22;
		error = ErrorMessages.getErrorString(errorCode) + SnmpUtils.getString("to")+" "+ targetHost;
		exceptionCode = 0;
	    }
	    // response is null here, so listeners get a ResultEvent without a PDU.
	    genTimeoutEvent(response);
	    if (( clientID != 0 ) && logFlag) {
		switch( logType ) {
		case 2:
		    loggerImpl.out(methodName+"Returning null - Request timed out",  2);
		    break;

		case 3:
		    endTime = System.currentTimeMillis();
		    loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
		    break;

		default:
		    break;
		}
	    }
	    return null;
        } else {
	    // Error codes gathered by the handler are kept; the branches below add an entry only when
	    // this table came back empty.
	    errorcodes = reqHandler.getErrorCodes();

	    // An empty response whose status is tooBig and whose text contains "too large" is reported as
	    // code 1. Any other empty response is code 24.
	    if( response.getVariableBindings().size() <= 0 &&
		response.getErrstat() == SnmpAPI.SNMP_ERR_TOOBIG &&
		response.getError().indexOf("too large") != -1) {
		errorCode = 1;
		error = ErrorMessages.getErrorString(errorCode);
		exceptionCode = 0;
		if (( clientID != 0 ) && logFlag) {
		    switch( logType ) {
		    case 2:
			loggerImpl.out(methodName+"Returning null - Empty varbinds",  2);
			break;

		    case 3:
			endTime = System.currentTimeMillis();
			loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
			break;

		    default:
			break;
		    }
		}

		genTimeoutEvent(response);
		return null;
	    }

	    if( response.getVariableBindings().size() <= 0){
		errorCode = 24;
		error = ErrorMessages.getErrorString(errorCode);
		exceptionCode = 0;
		if (( clientID != 0 ) && logFlag) {
		    switch( logType ) {
		    case 2:
			loggerImpl.out(methodName+"Returning null - Empty varbinds",  2);
			break;

		    case 3:
			endTime = System.currentTimeMillis();
			loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
			break;

		    default:
			break;
		    }
		}

		return null;
	    }
        }
	// The host named in the message comes from the request PDU: its resolved address if it has
	// one, otherwise the remote host string that setPduParams stored.
	String responseHost = "";
	if( pdu.getAddress() != null ) /* pdu.getAddress() works only when pdu is received as a response */
	    {
		responseHost = pdu.getAddress().getHostAddress();
	    }
	else
	    {
		responseHost = pdu.getRemoteHost();
	    }

	// This text is the prefix that error details are appended to below; the success path at the
	// end replaces it.
	error = SnmpUtils.getString("Response PDU received from ")+" "+responseHost;
        if(response.getVersion() == VERSION1 ) {
	    // A nonzero error status fails the whole request. If ErrorMessages has a user-defined
	    // string for that status, errorCode becomes -2, while userErrorCode keeps the status and
	    // userError keeps the text.
	    if( response.getErrstat() != 0){
		errorCode = response.getErrstat();
		if (ErrorMessages.getUserErrorString(errorCode) == null) {
		    error +="\n"+SnmpUtils.getString("Error Indication in response:")+" \n"+
			ErrorMessages.getErrorString(errorCode)+"\n"+
			SnmpUtils.getString("Errindex:")+" "+response.getErrindex();
		} else {
		    userError = ErrorMessages.getUserErrorString(errorCode);
		    userErrorCode = errorCode;
		    errorCode = -2;
		    error = "User defined error occurred";
		}
		errorIndex = response.getErrindex();
		// Example: error index 2 with status 3 and no codes from the handler stores key 2 with
		// value 3, both as strings; an error index of 0 stores nothing.
		if( (errorcodes.size() == 0) && (response.getErrindex() > 0) ){
		    Integer err = new Integer(response.getErrindex());
		    Integer errstat = new Integer(response.getErrstat());
		    errorcodes.put(err+"",errstat+"");
		}
		pduErrorIndex = response.getErrindex();
		exceptionCode = 0;
		genTimeoutEvent(response);
		if (( clientID != 0 ) && logFlag) {
		    switch( logType ) {
		    case 2:
			loggerImpl.out(methodName+"Returning null - ErrorIndex : "+errorIndex+" ErrorCode : "+errorCode,  2);
			break;

		    case 3:
			endTime = System.currentTimeMillis();
			loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
			break;

		    default:
			break;
		    }
		}

		return null;
	    }
        }
        else if(response.getVersion() >= VERSION2C){
	    // VERSION2C and VERSION3 share this branch, since VERSION3 is 3.
	    if( response.getErrstat() != 0){
		errorCode = response.getErrstat();
		if (ErrorMessages.getUserErrorString(errorCode) == null) {
		    error +="\n"+SnmpUtils.getString("Error Indication in response: ")+"\n"+
			ErrorMessages.getErrorString(errorCode)+"\n"+
			SnmpUtils.getString("Errindex: ")+" "+response.getErrindex();
		} else {
		    userError = ErrorMessages.getUserErrorString(errorCode);
		    userErrorCode = errorCode;
		    errorCode = -2;
		    error = "User defined error occurred";
		}
		errorIndex = response.getErrindex();
		pduErrorIndex = response.getErrindex();
		exceptionCode = 0;
		if( (errorcodes.size() == 0) && (response.getErrindex() > 0) ){
		    Integer err = new Integer(response.getErrindex());
		    Integer errstat = new Integer(response.getErrstat());
		    errorcodes.put(err+"",errstat+"");
		}
		genTimeoutEvent(response);
		if (( clientID != 0 ) && logFlag) {
		    switch( logType ) {
		    case 2:
			loggerImpl.out(methodName+"Returning null - ErrorIndex : "+errorIndex+" Error code : "+errorCode,  2);
			break;

		    case 3:
			endTime = System.currentTimeMillis();
			loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
			break;

		    default:
			break;
		    }
		}
		return null;
	    }
	    else{
		// With no error status, each binding can still carry its own exception in its error index.
		// count is the 1-based position, so an exception of value 2 on the third binding stores
		// key 3 with value 2.
		int count=0;
		exceptionCodes = new Hashtable();
		Enumeration enumm = response.getVariableBindings().elements();
		while(enumm.hasMoreElements()){
		    SnmpVarBind vb;
		    int excode=0;
		    count++;
		    vb = (SnmpVarBind)enumm.nextElement();
		    if((excode = vb.getErrindex()) != 0){
			errorCode=0;
			exceptionCode=excode;
			exceptionCodes.put(count+"",excode+"");
			error ="\n"+SnmpUtils.getString("Error Indication in response:")+"\n"+
			    ErrorMessages.getErrorString(exceptionCode)+"\n"+
			    vb.toTagString();
			errorIndex = count;
			if (( clientID != 0 ) && logFlag) {
			    switch( logType ) {
			    case 2:
				loggerImpl.out(methodName+"Returning varbinds : "+response.printVarBinds()+"ExceptionCode : "+exceptionCode+" ErrorIndex : "+errorIndex,  2);
				break;

			    case 3:
				endTime = System.currentTimeMillis();
				loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
				break;

			    default:
				break;
			    }
			}

			// An exception on the last binding returns the response right away with exceptionCode
			// set. On an earlier binding the loop goes on, and the success path below later resets
			// exceptionCode and errorIndex, leaving only exceptionCodes with the entries.
			if(count == response.getVariableBindings().size()) {
			    return response;
			} else {
			    continue;
			}
		    }
		}
	    }
	} else {
	    // Reached only for a version that is neither VERSION1 nor at least VERSION2C, which means
	    // a negative one.
	    errorCode = 20;
	    error = ErrorMessages.getErrorString(errorCode);
	    exceptionCode = 0;

	    genTimeoutEvent(response);
	    if (( clientID != 0 ) && logFlag) {
		switch( logType ) {
		case 2:
		    loggerImpl.out(methodName+"Returning null - Invalid version",  2);
		    break;

		case 3:
		    endTime = System.currentTimeMillis();
		    loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
		    break;

		default:
		    break;
		}
	    }

	    return null;
	}


	// A v3 report whose first OID is a known USM counter adds the counter name
	// and value to the message and maps it to an error code.
	if ((response != null) &&
	    (response.getVersion() == VERSION3) &&
	    (response.getCommand() == SNMPREPORT)){
	    SnmpOID oid = response.getVariableBinding(0).getObjectID();
	    // Keys are OID strings with a leading dot, the form the constants below use, so the lookup
	    // matches only when SnmpOID.toString gives that form.
	    String errStr = (String) v3ErrorTable.get(oid.toString());
	    if (errStr != null){
		error = error + " " + SnmpUtils.getString("SNMPV3 Error in Response.")+" "+
		    errStr+response.getVariable(0).toString();
		setSnmpV3ErrorCode(errStr);
	    }
	}


	// Any path that reaches here is reported as success: code 0, its message, and the response's
	// own error index.
	errorCode = 0;
	error = ErrorMessages.getErrorString(errorCode);
	errorIndex = response.getErrindex();
	exceptionCode = 0;

	if (( clientID != 0 ) && logFlag) {
	    switch( logType ) {
	    case 2:
		loggerImpl.out(methodName+"Returning varbinds : "+response.printVarBinds()+"ErrorCode : "+errorCode+" ErrorIndex : "+errorIndex,  2);
		break;

	    case 3:
		endTime = System.currentTimeMillis();
		loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
		break;

	    default:
		break;
	    }
	}

	return response;
    }

    /**
     * Sorts a PDU that was already received, with the same rules as getSNMPResponse(SnmpPDU) but
     * without sending, logging, timeout events or the parse-error check. A null PDU counts as a
     * timeout, code 22. genEvent calls it when errorFlag is set.
     */
    SnmpPDU getSNMPResponse(SnmpPDU pdu, boolean validate){
	String methodName = "getSNMPResponse(PDU) : ";
	methodName = logString+methodName;

        userError = "No Error";
	long startTime =0l;
	long endTime = 0l;

    	errorCode = -1;
	error = ErrorMessages.getErrorString(errorCode);
	errorIndex = 0;
    	errorcodes = new Hashtable();
        exceptionCode = -1;
        exceptionCodes=null;

        SnmpPDU response=null;

        response = pdu;

	if(response==null) {
	    errorCode = 22;
	    error = ErrorMessages.getErrorString(errorCode) + SnmpUtils.getString("to") + " "+ targetHost;
	    exceptionCode = 0;
	    return null;
        } else {
	    // errorcodes is taken from the handler's last synchronous request, not from this PDU.
	    errorcodes = reqHandler.getErrorCodes();

	    if( response.getVariableBindings().size() <= 0){
		errorCode = 24;
		error = ErrorMessages.getErrorString(errorCode);
		exceptionCode = 0;
		return null;
	    }
        }

        if(response.getVersion() == VERSION1 ) {
	    if( response.getErrstat() != 0){
		errorCode = response.getErrstat();
		if (ErrorMessages.getUserErrorString(errorCode) == null) {
		    error +="\n"+SnmpUtils.getString("Error Indication in response:")+" \n"+
			ErrorMessages.getErrorString(errorCode)+"\n"+
			SnmpUtils.getString("Errindex:")+" "+response.getErrindex();
		} else {
		    userError = ErrorMessages.getUserErrorString(errorCode);
		    userErrorCode = errorCode;
		    errorCode = -2;
		    error = "User defined error occurred";
		}
		errorIndex = response.getErrindex();
		if( (errorcodes.size() == 0) && (response.getErrindex() > 0) ){
		    Integer err = new Integer(response.getErrindex());
		    Integer errstat = new Integer(response.getErrstat());
		    errorcodes.put(err+"",errstat+"");
		}
		pduErrorIndex = response.getErrindex();
		exceptionCode = 0;

		return null;
	    }
        }
        else if(response.getVersion() >= VERSION2C){
	    if( response.getErrstat() != 0){
		errorCode = response.getErrstat();
		if (ErrorMessages.getUserErrorString(errorCode) == null) {
		    error +="\n"+SnmpUtils.getString("Error Indication in response: ")+"\n"+
			ErrorMessages.getErrorString(errorCode)+"\n"+
			SnmpUtils.getString("Errindex: ")+" "+response.getErrindex();
		} else {
		    userError = ErrorMessages.getUserErrorString(errorCode);
		    userErrorCode = errorCode;
		    errorCode = -2;
		    error = "User defined error occurred";
		}
		errorIndex = response.getErrindex();
		pduErrorIndex = response.getErrindex();
		exceptionCode = 0;
		return null;
	    }
	    else{
		int count=0;
		exceptionCodes = new Hashtable();
		Enumeration	enumm = response.getVariableBindings().elements();
		while(enumm.hasMoreElements()){
		    SnmpVarBind vb;
		    int excode=0;
		    count++;
		    vb = (SnmpVarBind)enumm.nextElement();
		    if((excode = vb.getErrindex()) != 0){
			errorCode=0;
			exceptionCode=excode;
			exceptionCodes.put(count+"",excode+"");
			error ="\n"+SnmpUtils.getString("Error Indication in response:")+"\n"+
			    ErrorMessages.getErrorString(exceptionCode)+"\n"+
			    vb.toTagString();
			errorIndex = count;
			if(count == response.getVariableBindings().size())
			    return response;
			else
			    continue;
		    }
		}
	    }
	} else {
	    errorCode = 20;
	    error = ErrorMessages.getErrorString(errorCode);
	    exceptionCode = 0;
	    return null;
	}

	if ((response != null) &&
	    (response.getVersion() == VERSION3) &&
	    (response.getCommand() == SNMPREPORT)){
	    SnmpOID oid = response.getVariableBinding(0).getObjectID();
	    String errStr = (String) v3ErrorTable.get(oid.toString());
	    if (errStr != null){
		error = error + " " + SnmpUtils.getString("SNMPV3 Error in Response.")+
		    " " +errStr+response.getVariable(0).toString();
		setSnmpV3ErrorCode(errStr);
	    }
	}

	errorCode = 0;
	error = ErrorMessages.getErrorString(errorCode);
	errorIndex = response.getErrindex();
	exceptionCode = 0;
	return response;
    }

    /**
     * isNotSet is true while this server is absent from pollertargets, so setSendPDUByGroup adds
     * or removes it at most once for each change of state.
     */
    boolean isSendPDUByGroup=false,isNotSet=true;

    /**
     * Position of this server in the shared target list.
     */
    int count;

    /**
     * Returns true if sending pdu by group is enabled.
     * @return boolean.
     */
    public boolean isSendPDUByGroup()
    {
        return isSendPDUByGroup;
    }

    /**
     * Enable or disable sending pdu by group.
     */
    public void setSendPDUByGroup(boolean sendPDUByGroup)
    {
        // pollertargets is null until initSnmpStore runs, for example after the session
        // constructor, and the call is then ignored. Repeating true or false has no further effect
        // because isNotSet records membership.
        if(pollertargets == null) {
	    return;
	}

        if(sendPDUByGroup) {
            if(isNotSet){
                isNotSet=false;
                pollertargets.addElement(this);
                isSendPDUByGroup=true;
            }
        } else {
            if(isNotSet==false) {
                isNotSet=true;
                pollertargets.removeElement(this);
                isSendPDUByGroup=false;
            }
        }
    }

    public int getPacketBufferSize()
    {
	// The buffer size belongs to the session, so it changes for every server that shares that
	// session.
	return session.getPacketBufferSize();
    }

    public void setPacketBufferSize(int size)
    {
	session.setPacketBufferSize(size);
    }


    /**
     * Request ID of the last group send, carried into timeout events.
     */
    int sentreqid=0;
    /**
     * Built anew on each group poll: maps a settings key to the servers that share it.
     */
    Hashtable matchtable=null;
    /**
     * The servers whose key equals this server's key in the last group poll, in pollertargets
     * order.
     */
    Vector matchServ=null;
    /**
     * Deduplicated OID strings of every server in matchServ, in the order they were first seen.
     */
    String [] group_oidList=null;

    /**
     * Shared by all instances. The keys are MIBS, API, TARGETS, POLLERTARGETS, and for sessions
     * SESSION or APPLETSESSION followed by the session name and/or local port, each with a
     * matching _TARGETS vector. The vectors hold one empty string per user, so their size is the
     * user count.
     */
    static Hashtable snmpStore;
    /**
     * One empty-string entry for each server that completed initSnmpStore; when releaseResources
     * empties it, the API is closed and removed.
     */
    transient Vector targets;
    /**
     * User-count vector for the session keyed by name and port; the other target vectors play the
     * same role for the name-only, port-only and default keys, with applet_ variants for applet
     * sessions.
     */
    transient Vector session_port_targets;
    private transient Vector applet_session_port_targets;
    transient Vector session_targets;
    private transient Vector applet_session_targets;
    transient Vector port_targets;
    private transient Vector applet_port_targets;
    transient Vector nullsession_targets;
    private transient Vector applet_nullsession_targets;
    /**
     * Servers that turned on sendPDUByGroup, shared through snmpStore under POLLERTARGETS.
     */
    transient Vector pollertargets;

    /**
     * Requests oidList with the given command. In group mode it returns null, and the group's
     * first member sends one merged request whose results go to listeners. Otherwise it builds the
     * PDU from oidList and varList and returns what getSNMPResponse(SnmpPDU) returns.
     */
    SnmpPDU getSNMPResponse(byte command){
	String methodName = "getSNMPResponse(byte) : ";
	methodName = logString+methodName;

        userError = "No Error";
	long startTime =0l;
	long endTime = 0l;

	String logStr = null;

	if (( clientID != 0 ) && logFlag) {
	    logType = loggerImpl.getLoggingType();
	    switch( logType ) {
	    case 2:
		logStr = "Command : "+command;
		loggerImpl.out(methodName+logStr, 2);
		break;

	    case 3:
		startTime = System.currentTimeMillis();
		break;

	    default:
		break;
	    }
	}

	if( api == null) {/* Snmp not initiated, no other member is valid */
	    errorCode = 19;
            error = ErrorMessages.getErrorString(errorCode);
	    exceptionCode = 0;

	    if (( clientID != 0 ) && logFlag) {
		switch( logType ) {
		case 2:
		    loggerImpl.out(methodName+"Returning null - API not initiated",  2);
		    break;

		case 3:
		    endTime = System.currentTimeMillis();
		    loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
		    break;

		default:
		    break;
		}
	    }

	    return null;
	}
        if(isSendPDUByGroup) {

	    // Works on a copy, so servers without listeners can be dropped from the shared
	    // pollertargets during the loop.
	    Vector vec=(Vector)pollertargets.clone();
	    Vector clonedtrue=new Vector();
	    for(int i=0;i<vec.size();i++){
		if(((SnmpServer)vec.elementAt(i)).listeners.size()>0)
		    clonedtrue.addElement((SnmpServer)vec.elementAt(i));
		else
		    pollertargets.removeElement(((SnmpServer)vec.elementAt(i)));		
	    }


	    matchtable= new Hashtable();
            String key=null;

            for(int i=0;i<clonedtrue.size();i++){
                // The key joins each server's host, port, retries, timeout, contextID, contextName
                // and principal with this server's pollInterval. Example with the defaults:
                // localhost, 161, 0, 5000, 5000 and an empty context and principal give
                // localhost161050005000.
                String tempkey=((SnmpServer)clonedtrue.elementAt(i)).targetHost+((SnmpServer)clonedtrue.elementAt(i)).port+((SnmpServer)clonedtrue.elementAt(i)).retries+((SnmpServer)clonedtrue.elementAt(i)).timeout+pollInterval+new String(((SnmpServer)clonedtrue.elementAt(i)).contextID)+((SnmpServer)clonedtrue.elementAt(i)).contextName+((SnmpServer)clonedtrue.elementAt(i)).principal;
                // count identifies this server within the list; key stays null if this server was
                // pruned for having no listeners.
                if(((SnmpServer)clonedtrue.elementAt(i)).count==count)
                    key=tempkey;
                if(matchtable.get(tempkey)!=null ) {
                    Vector w=(Vector)matchtable.get(tempkey);
                    w.addElement((SnmpServer)clonedtrue.elementAt(i));
                    matchtable.put(tempkey,w);
                } else {
                    Vector w=new Vector();
                    w.addElement((SnmpServer)clonedtrue.elementAt(i));
                    matchtable.put(tempkey,w);
                }
            }
            // With key null this server takes no part in grouping, and the method returns null
            // without sending.
            if(key!=null) {

                matchServ=(Vector)matchtable.get(key);
                Vector agl=new Vector();
                for(int i=0;i<matchServ.size();i++){
                    SnmpOID oidVec[]=((SnmpServer)matchServ.elementAt(i)).oidList;
                    SnmpServer sseft=(SnmpServer)matchServ.elementAt(i);
                    // Example: one member asking for .1.1 and .1.2 and another asking for .1.2 and
                    // .1.3 give the list .1.1, .1.2, .1.3.
                    for(int j=0;j<oidVec.length;j++){
                        if(agl.indexOf(oidVec[j].toString())==-1 ) {
                            agl.addElement(oidVec[j].toString());
                        }
                    }
                }                       //filled agl with no duplicates.

                group_oidList=new String[agl.size()];

                for(int i=0;i<agl.size();i++){
                    group_oidList[i]=(agl.elementAt(i).toString());
                }              // filled the group OID list
                // The merged request is built in this server's own pdu, and the OIDs are turned
                // back into SnmpOID through mibOps. setPduParams runs later, inside
                // getGROUPSNMPResponse.
                this.pdu.getVariableBindings().removeAllElements();
                this.pdu.setCommand(command);
                for(int k=0;k<group_oidList.length;k++) {
                    this.pdu.addNull(mibOps.getSnmpOID(group_oidList[k]));
                }
                // Only the group's first member sends, so a round of polls by all members produces
                // one request; the others return null and receive their results through events.
                if( ((SnmpServer)matchServ.elementAt(0)).count==count) {
                    getGROUPSNMPResponse(this.pdu);
                }
		if (( clientID != 0 ) && logFlag) {
		    switch( logType ) {
		    case 2:
			loggerImpl.out(methodName+"Returning null - sendPDUByGroup enabled",  2);
			break;

		    case 3:
			endTime = System.currentTimeMillis();
			loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
			break;

		    default:
			break;
		    }
		}

                return null;
            }
            else{
		if (( clientID != 0 ) && logFlag) {
		    switch( logType ) {
		    case 2:
			loggerImpl.out(methodName+"Returning null - Key is null",  2);
			break;

		    case 3:
			endTime = System.currentTimeMillis();
			loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
			break;

		    default:
			break;
		    }
		}

        	return null;
	    }

        }

        // Non-group path: getPdu has already filled host, version, community and the status fields
        // from this object's settings.
        SnmpPDU pdu = getPdu(command);
        for(int i=0; i<oidList.length; i++) {
            pdu.addNull(oidList[i]);
            // Values are copied only for set and trap. Other commands send the OIDs
            // with null values.
            if( ((command == SNMPSET ) ||
		 (command == SNMPTRAP))
		&&(varList!=null) && (varList.length > i)) {
		pdu.getVariableBinding(i).setVariable(varList[i]);
	    }
	}


	SnmpPDU responsePDU = getSNMPResponse(pdu);

	if (( clientID != 0 ) && logFlag) {
	    switch( logType ) {
	    case 2:
		if (responsePDU != null) {
		    loggerImpl.out(methodName+"Returning Varbinds : "+responsePDU.printVarBinds(),  2);
		} else {
		    loggerImpl.out(methodName+"Retuning null",  2);
		}
		break;

	    case 3:
		endTime = System.currentTimeMillis();
		loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
		break;

	    default:
		break;
	    }
	}

	return responsePDU;
    }

    /**
     * Sends a merged group request built by getSNMPResponse(byte) and splits the answer among
     * matchServ, raising an event on each member. A failure before a usable response only sets the
     * error fields or logs, and raises no events.
     */
    void getGROUPSNMPResponse(SnmpPDU pdu){
	String methodName = "getGROUPSNMPResponse(PDU) : ";
	methodName = logString+methodName;
	long startTime =0l;
	long endTime = 0l;
	String logStr = null;
	if (( clientID != 0 ) && logFlag) {
	    logType = loggerImpl.getLoggingType();
	    if( logType == 3 ) {
		startTime = System.currentTimeMillis();
	    }
	}


	try{
	    // A context error is mapped by its message: an invalid contextName gives 41, an invalid
	    // contextID gives 42, and anything else gives 43.
	    setPduParams(pdu);
	}catch(Exception e){
	    String msg = e.getMessage();
	    int errorType = 41;
	    if(msg.equals(SnmpUtils.getString("Invalid contextName"))){
		errorType = 41;
	    }else if(msg.equals(SnmpUtils.getString("Invalid contextID"))){
		errorType = 42;
	    }else{
		errorType = 43;
	    }

	    errorCode = errorType;
	    error = SnmpUtils.getString("Error Sending PDU. ")+" "+msg;
	    exceptionCode = 0;

	    return;
	}

	if (( clientID != 0 ) && logFlag) {
	    logType = loggerImpl.getLoggingType();
	    if( logType == 2 ) {
		logStr =  "Command : "+pdu.getCommand()+
		    " Host : "+pdu.getRemoteHost()+
		    " Port : "+pdu.getRemotePort()+
		    " Timeout : "+pdu.getTimeout()+
		    " Retries : "+pdu.getRetries();

		logStr +=" Varbind size : "+pdu.getVariableBindings().size()+
		    " Version : "+pdu.getVersion();
		loggerImpl.out(methodName+logStr, 2);
	    }
	}

	SnmpPDU pdu1=null;
	try{

	    // Complete-data fetching is skipped for SET, where a plain synchronous send is used
	    // instead, with clientID stamped first.
	    if(attemptCompleteData && pdu.getCommand() != SNMPSET) {
		pdu1 = reqHandler.getCompletePDU(session,pdu,varbinds_per_request);
	    } else {
		pdu.setClientID(clientID);/* set clientID before calling syncSend */

		pdu1=reqHandler.syncSend(pdu,session);
	    }

	    // sentreqid records the request ID of the sent PDU for timeout events; it keeps its old
	    // value when the send throws.
	    sentreqid=pdu.getReqid();
	}catch(Exception e){
	    // An exception is only logged; pdu1 stays null, and the method returns below without
	    // events.
	    logErrorMessage(SnmpUtils.getString("Error in SyncSend :")+" "+e.toString());
	}

	if( pdu1==null){
	    if (( clientID != 0 ) && logFlag) {
		switch( logType ) {
		case 2:
		    loggerImpl.out(methodName+"Returning- Response is null",  2);
		    break;

		case 3:
		    endTime = System.currentTimeMillis();
		    loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
		    break;

		default:
		    break;
		}
	    }

	    return;
	}else{
	    // A nonzero error status triggers a second attempt for the usable part of the bindings.
	    if( pdu1.getErrstat() != 0){
		try{
		    //first get the partial data.
		    pdu1 = reqHandler.getPartialPDUData(pdu,pdu1,session);
		}catch(SnmpException e){
		    // When no bindings are left, the error status of the first response decides errorCode,
		    // with the same user-defined mapping to -2 as elsewhere.
		    if( e.getMessage().indexOf("varbinds size less than 1") != -1) {

			errorCode = pdu1.getErrstat();
			if (ErrorMessages.getUserErrorString(errorCode) == null) {
			    error = ErrorMessages.getErrorString(errorCode);
			} else {
			    userError = ErrorMessages.getUserErrorString(errorCode);
			    userErrorCode = errorCode;
			    errorCode = -2;
			    error = "User defined error occurred";
			}
			exceptionCode = 0;

			if (( clientID != 0 ) && logFlag) {
			    switch( logType ) {
			    case 2:
				loggerImpl.out(methodName+"Returning - Varbinds size is less than one",  2);
				break;

			    case 3:
				endTime = System.currentTimeMillis();
				loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
				break;

			    default:
				break;
			    }
			}

			return;
		    }

		    setErrorMessage(e, pdu);

		    if (( clientID != 0 ) && logFlag) {
			switch( logType ) {
			case 2:
			    loggerImpl.out(methodName+"Returning - Exception occurred when getting data",  2);
			    break;

			case 3:
			    endTime = System.currentTimeMillis();
			    loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
			    break;

			default:
			    break;
			}
		    }

		    return;
		}
	    }

	}

	if(pdu1==null) {

	    if (( clientID != 0 ) && logFlag) {
		switch( logType ) {
		case 2:
		    loggerImpl.out(methodName+"Returning - Response after doing partialPDU is also null",  2);
		    break;

		case 3:
		    endTime = System.currentTimeMillis();
		    loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
		    break;

		default:
		    break;
		}
	    }

	    return;
	}

        // Setting the pdu fields:
        for(int k=0;k<matchServ.size();k++){
            // Each member gets its own PDU holding only the response bindings whose OID string
            // equals one of its requested OIDs; a member with no match gets an event with a null
            // PDU.
            SnmpServer eftr=(SnmpServer)matchServ.elementAt(k);
            int nomatch=1;
            Vector vcl=pdu1.getVariableBindings();
            SnmpPDU pddu=new SnmpPDU();
            for(int l=0;l<vcl.size();l++) {
                for(int m=0;m<eftr.oidList.length;m++) {
                    if(eftr.oidList[m].toString().equals( ((SnmpVarBind)vcl.elementAt(l)).getObjectID().toString())) {
                        pddu.addVariableBinding(pdu1.getVariableBinding(l));
                        nomatch=0;
                    }
                }
            }
            if(nomatch==1) {
                genEvent(null,eftr);
            } else {
                // Header fields, error index and addressing are copied from the merged response;
                // the error status is not copied.
                pddu.setCommand(pdu1.getCommand());
                pddu.setAgentAddress(pdu1.getAgentAddress());
                pddu.setCommunity(pdu1.getCommunity());
                pddu.setEngineID(pdu1.getEngineID());
                pddu.setData(pdu1.getData());
                pddu.setEnterprise(pdu1.getEnterprise());
                pddu.setErrindex(pdu1.getErrindex());
                pddu.setMaxRepetitions(pdu1.getMaxRepetitions());
                pddu.setNonRepeaters(pdu1.getNonRepeaters());
                pddu.setWriteCommunity(pdu1.getWriteCommunity());
                pddu.setVersion(pdu1.getVersion());
                pddu.setUpTime(pdu1.getUpTime());

                pddu.setTimeout(pdu1.getTimeout());
                pddu.setRetries(pdu1.getRetries());
                pddu.setReqid(pdu1.getReqid());
                // For applets DNS lookup is off while the host is set and is turned on again
                // afterwards.
                if( applet!=null) {
                    pddu.setDNSLookup(false);
                    pddu.setRemoteHost(pdu1.getRemoteHost());
                    pddu.setDNSLookup(true);
                } else	{
                    pddu.setRemoteHost(pdu1.getRemoteHost());
                }
                pddu.setRemotePort(pdu1.getRemotePort());
                genEvent(pddu,eftr);
            }
        }

    }

    /**
     * Asynchronous counterpart of getSNMPResponse(SnmpOID[], SnmpVar[], byte). It builds the PDU
     * the same way and returns the value of sendSNMPRequest(SnmpPDU), or -1 when the API is
     * missing or an exception escapes.
     */
    int sendSNMPRequest(SnmpOID[] oids, SnmpVar[] vars, byte command) {
	String methodName = "sendSNMPRequest(OID[], Var[], byte) : ";
	methodName = logString+methodName;

        userError = "No Error";
	long startTime =0l;
	long endTime = 0l;

	if (( clientID != 0 ) && logFlag) {
	    logType = loggerImpl.getLoggingType();
	    switch( logType ) {
	    case 2:
		StringBuffer buf = new StringBuffer(methodName);
		buf.append("Command : ").append(command);
		for (int i =0; i < oids.length; i++) {
		    buf.append(" OID : ").append(oids[i]).append(" Value : ").append(vars[i].toString());
		}
		loggerImpl.out(buf.toString(), 2);
		break;

	    case 3:
		startTime = System.currentTimeMillis();
		break;

	    default:
		break;
	    }
	}

	if( api == null) {/* Snmp not initiated, no other member is valid */
	    errorCode = 19;
            error = ErrorMessages.getErrorString(errorCode);
	    exceptionCode = 0;

	    if (( clientID != 0 ) && logFlag) {
		switch( logType ) {
		case 2:
		    loggerImpl.out(methodName+"Returning null - API not initiated",  2);
		    break;

		case 3:
		    endTime = System.currentTimeMillis();
		    loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
		    break;

		default:
		    break;
		}
	    }

	    return -1;
	}

        SnmpPDU pdu = getPdu(command);
	// This runs after getPdu zeroed the message and request IDs, so a preset reqid overrides them.
	if( reqid != 0) {
	    if (version == VERSION3) {
		((Snmp3Message)pdu.getMsg()).setMsgID(reqid);
	    } else {
		pdu.setReqid(reqid);
	    }
	}

        for(int i=0; i<oids.length; i++) {
            pdu.addNull(oids[i]);
            if( (vars != null) && (vars.length > i)) {
		pdu.setVariable(i, vars[i]);
	    }
	}

	try{
	    int ret = sendSNMPRequest(pdu);
	    if (( clientID != 0 ) && logFlag) {
		switch( logType ) {
		case 2:
		    loggerImpl.out(methodName+"Returning value : "+ret,  2);
		    break;

		case 3:
		    endTime = System.currentTimeMillis();
		    loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
		    break;

		default:
		    break;
		}
	    }

	    return ret;
	}
	catch(Exception e){
	    if (( clientID != 0 ) && logFlag) {
		switch( logType ) {
		case 2:
		    loggerImpl.out(methodName+"Returning -1",  2);
		    break;

		case 3:
		    endTime = System.currentTimeMillis();
		    loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
		    break;

		default:
		    break;
		}
	    }

	    return -1;
	}
    }

    /**
     * Asynchronous send of oidList with the given command; values from varList are copied only for
     * SET and TRAP, as in the synchronous form.
     */
    int sendSNMPRequest(byte command){
	String methodName = "sendSNMPRequest(byte) : ";
	methodName = logString+methodName;

        userError = "No Error";
	long startTime =0l;
	long endTime = 0l;

	String logStr = null;

	if (( clientID != 0 ) && logFlag) {
	    logType = loggerImpl.getLoggingType();
	    switch( logType ) {
	    case 2:
		logStr = "Command : "+command;
		loggerImpl.out(methodName+logStr, 2);
		break;

	    case 3:
		startTime = System.currentTimeMillis();
		break;

	    default:
		break;
	    }
	}

	if( api == null) {/* Snmp not initiated, no other member is valid */
	    errorCode = 19;
            error = ErrorMessages.getErrorString(errorCode);
	    exceptionCode = 0;

	    if (( clientID != 0 ) && logFlag) {
		switch( logType ) {
		case 2:
		    loggerImpl.out(methodName+"Returning null - API not initiated",  2);
		    break;

		case 3:
		    endTime = System.currentTimeMillis();
		    loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
		    break;

		default:
		    break;
		}
	    }

	    return -1;
	}

	SnmpPDU pdu = getPdu(command);

	if( reqid != 0) {
	    if (version == VERSION3) {
		((Snmp3Message)pdu.getMsg()).setMsgID(reqid);
	    } else {
		pdu.setReqid(reqid);
	    }
	}

        for(int i=0; i<oidList.length; i++) {
            pdu.addNull(oidList[i]);
            if( ( (command == SNMPSET ) ||
		  (command == SNMPTRAP))
		&&(varList != null) && (varList.length > i)) {
		pdu.getVariableBinding(i).setVariable(varList[i]);
	    }
	}

	// For get-bulk, the error status and error index fields carry nonRepeaters and
	// maxRepetitions.
	if(pdu.getCommand() == SNMPGETBULK){
	    pdu.setErrstat(nonRepeaters);
	    pdu.setErrindex(maxRepetitions);
	}

	try{
	    int ret = sendSNMPRequest(pdu);
	    if (( clientID != 0 ) && logFlag) {
		switch( logType ) {
		case 2:
		    loggerImpl.out(methodName+"Returning value : "+ret,  2);
		    break;

		case 3:
		    endTime = System.currentTimeMillis();
		    loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
		    break;

		default:
		    break;
		}
	    }

	    return ret;
	}
	catch(Exception e){
	    if (( clientID != 0 ) && logFlag) {
		switch( logType ) {
		case 2:
		    loggerImpl.out(methodName+"Returning -1",  2);
		    break;

		case 3:
		    endTime = System.currentTimeMillis();
		    loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
		    break;

		default:
		    break;
		}
	    }

	    return -1;
	}
    }

    /**
     * Sends without waiting for a reply and returns the handler's value. After an SnmpException it
     * returns -1 with the error fields set.
     */
    int sendSNMPRequest(SnmpPDU pdu) {
	String methodName = "sendSNMPRequest(PDU) : ";
	methodName = logString+methodName;

        userError = "No Error";
	long startTime =0l;
	long endTime = 0l;


	String logStr = null;

	if (( clientID != 0 ) && logFlag) {
	    logType = loggerImpl.getLoggingType();
	    switch( logType ) {
	    case 2:
		logStr =  "Command : "+pdu.getCommand()+
		    " Host : "+pdu.getRemoteHost()+
		    " Port : "+pdu.getRemotePort()+
		    " Timeout : "+pdu.getTimeout()+
		    " Retries : "+pdu.getRetries();

		logStr += " Varbind size : "+pdu.getVariableBindings().size()+
		    " Version : "+pdu.getVersion();

		loggerImpl.out(methodName+logStr, 2);
		break;

	    case 3:
		startTime = System.currentTimeMillis();
		break;

	    default:
		break;
	    }
	}

    	errorCode = -1;
	error = ErrorMessages.getErrorString(errorCode);
        exceptionCode = -1;
	exceptionCodes=null;

	try{
	    int ret = reqHandler.sendSNMPRequest(session,pdu);
	    if (( clientID != 0 ) && logFlag) {
		switch( logType ) {
		case 2:
		    loggerImpl.out(methodName+"Returning value : "+ret,  2);
		    break;

		case 3:
		    endTime = System.currentTimeMillis();
		    loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
		    break;

		default:
		    break;
		}
	    }

	    return ret;
	}
	catch(SnmpException e){
	    // The code comes from setErrorMessage. For discovery or time-sync failures its prefixed
	    // message is kept; for any other failure, error becomes the bare exception message.
	    setErrorMessage(e, pdu);
	    boolean v3Exception = false;
	    String excStr = e.getMessage();
	    if (excStr.indexOf("Discovery") != -1){
		v3Exception = true;
	    }
	    if (excStr.indexOf("Time Sync") != -1){
		v3Exception = true;
	    }
	    if(!v3Exception) {
		error = e.getMessage();
		if (( clientID != 0 ) && logFlag) {
		    switch( logType ) {
		    case 2:
			loggerImpl.out(methodName+"Exception occurred : "+error,  2);
			break;

		    case 3:
			endTime = System.currentTimeMillis();
			loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
			break;

		    default:
			break;
		    }
		}

		return -1;
	    }
	    if (( clientID != 0 ) && logFlag) {
		switch( logType ) {
		case 2:
		    loggerImpl.out(methodName+"Returning -1",  2);
		    break;

		case 3:
		    endTime = System.currentTimeMillis();
		    loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
		    break;

		default:
		    break;
		}
	    }

	    return -1;
	}
    }


    /**
     * Sends listeners a ResultEvent carrying the current error text and sentreqid, but only when
     * sendTimeoutEvents is set. It is called after send exceptions, timeouts and error responses,
     * with the request PDU, null or the response.
     */
    protected void genTimeoutEvent(SnmpPDU pdu){
	String methodName = null;
	long startTime =0l;
	long endTime = 0l;
	if (( clientID != 0 ) && logFlag) {
	    methodName = "genTimeoutEvent(SnmpPDU) : ";
	    methodName = logString+methodName;

	    logType = loggerImpl.getLoggingType();
	    switch( logType ) {
	    case 2:
		loggerImpl.out(methodName+"Listeners size : "+listeners.size(),  2);
		break;

	    case 3:
		startTime = System.currentTimeMillis();
		break;

	    default:
		break;
	    }
	}

	if(!sendTimeoutEvents) {
	    if (( clientID != 0 ) && logFlag) {
		switch( logType ) {
		case 2:
		    loggerImpl.out(methodName+"Returning : sendTimeoutEvents has not been set",  2);
		    break;

		case 3:
		    endTime = System.currentTimeMillis();
		    loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
		    break;

		default:
		    break;
		}
	    }

	    return;
	}

	// An error text left null is filled in as a timeout, code 22.
	if( error == null){
	    errorCode = 22;
	    error = ErrorMessages.getErrorString(errorCode);
	    exceptionCode = 0;
	}

	// Each caller sets error before calling, so the event carries the message of the failure that
	// triggered it.
	ResultEvent event = new ResultEvent(this,pdu, error,sentreqid);
	for(Enumeration e = listeners.elements(); e.hasMoreElements() ;)
	    ((ResultListener)e.nextElement()).setResult(event);

	if (( clientID != 0 ) && logFlag) {
	    switch( logType ) {
	    case 2:
		loggerImpl.out(methodName+"Returning",  2);
		break;

	    case 3:
		endTime = System.currentTimeMillis();
		loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
		break;

	    default:
		break;
	    }
	}
    }

    /**
     * Delivers one PDU to the listeners of server, which is a group member and may differ from
     * this object. The early return checks this object's listeners, while delivery uses
     * server.listeners.
     */
    protected void genEvent(SnmpPDU pdu, SnmpServer server){

	String methodName = null;
	long startTime =0l;
	long endTime = 0l;
	if (( clientID != 0 ) && logFlag) {
	    methodName = "genEvent(SnmpPDU, SnmpServer) : ";
	    methodName = logString+methodName;
	    logType = loggerImpl.getLoggingType();
	    switch( logType ) {
	    case 2:
		String str = "Command : "+pdu.getCommand()+
		    " Host : "+pdu.getRemoteHost()+
		    " Port : "+pdu.getRemotePort()+
		    " Timeout : "+pdu.getTimeout()+
		    " Retries : "+pdu.getRetries();

		str += " Varbind size : "+pdu.getVariableBindings().size()+
		    " Version : "+pdu.getVersion()+
		    " Listeners size : "+listeners.size();

		loggerImpl.out(methodName+str, 2);
		break;

	    case 3:
		startTime = System.currentTimeMillis();
		break;

	    default:
		break;
	    }
	}

	Object tempobj=null;
	Object value=null;
	SnmpVar var=null;
	SnmpOID oid = null;
	MibOperations mibOps = this.mibOps; // kept for the listeners, should one release this server

	if(listeners.size() == 0){
	    if (( clientID != 0 ) && logFlag) {
		switch( logType ) {
		case 2:
		    loggerImpl.out(methodName+"Returning : Number of listeners is zero",  2);
		    break;

		case 3:
		    endTime = System.currentTimeMillis();
		    loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
		    break;

		default:
		    break;
		}
	    }
	    return;
	}

	// Only the first binding feeds the numeric or string callback; a null pdu, or a first binding
	// without a value, skips those calls.
	if (pdu!=null){
	    SnmpVarBind vb = pdu.getVariableBinding(0);
	    if (vb!=null && vb.getVariable()!=null){
		var = vb.getVariable();
		value = var.toValue();
		oid = vb.getObjectID();
	    }
	}

	ResultEvent event = new ResultEvent(this,pdu);

	// With errorFlag set, the PDU is sorted by getSNMPResponse(SnmpPDU, boolean), which overwrites
	// this object's error fields. Example: a null pdu gives code 22, so isError is true; codes -1
	// and 0 count as no error.
	if (errorFlag){
	    getSNMPResponse(pdu, true);
	    if(errorCode != -1 && errorCode != 0 ||
	       exceptionCode != -1 && exceptionCode != 0)
		event.isError = true;
	    else
		event.isError = false;
	}

	ResultListener l;
	Enumeration enu = server.listeners.elements();
	while(enu.hasMoreElements()){
	    l = (ResultListener)enu.nextElement();

	    l.setResult(event);

	    // Long values are cut to int, so 4294967295 arrives as -1; any other type goes through
	    // mibOps.toString with the first binding's OID.
	    if (value != null){
		if (value instanceof Integer)
		    l.setNumericResult(((Integer)value).intValue());
		else if (value instanceof Long){
		    long lngVal = ((Long)value).longValue();
		    l.setNumericResult((int)lngVal);
		}else
		    l.setStringResult(mibOps.toString(var, oid));
	    }

	}
	if (( clientID != 0 ) && logFlag) {
	    switch( logType ) {
	    case 2:
		loggerImpl.out(methodName+"Returning",  2);
		break;

	    case 3:
		endTime = System.currentTimeMillis();
		loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
		break;

	    default:
		break;
	    }
	}


    }

    /**
     * to set the date format for the values of type date and time .
     * @param sdf SimpleDateFormat
     */
    public void setSimpleDateFormat(SimpleDateFormat sdf)
    {
      // The date format is a session setting, shared by every server on that session.
      session.setSimpleDateFormat(sdf);
    }

  /**
   * Gets the SimpleDateFormat of type of the values of type date and time.
   * @return SimpleDateFormat
   */
  public SimpleDateFormat getSimpleDateFormat()
  {
    return session.getSimpleDateFormat();
  }


    public USMUserTable getUSMTable(){
        return usmTable;
    }

    public SnmpEngineTable getSnmpEngineTable(){
        return engineTable;
    }

    public void setSnmpEngineID(byte[] b){
        // Engine ID and boots are set on the shared SnmpAPI, so they apply to every server that
        // uses that API.
        api.setSnmpEngineID(b);
    }
    public byte[] getSnmpEngineID(){
        return api.getSnmpEngineID();
    }

    public void setSnmpEngineBoots(int b){
        api.setSnmpEngineBoots(b);
    }

    /**
     * Delivers a received PDU to this object's listeners. A v3 report whose first OID is in
     * v3ErrorTable gets an error text and an error code, and the event carries mibOps whenever
     * mibOps is not null.
     */
    protected void genEvent(SnmpPDU pdu){

	String methodName = null;
	long startTime =0l;
	long endTime = 0l;
	if (( clientID != 0 ) && logFlag) {
	    methodName = "genEvent(SnmpPDU) : ";
	    methodName = logString+methodName;
	    logType = loggerImpl.getLoggingType();
	    switch( logType ) {
	    case 2:
		String str = "Command : "+pdu.getCommand()+
		    " Host : "+pdu.getRemoteHost()+
		    " Port : "+pdu.getRemotePort()+
		    " Timeout : "+pdu.getTimeout()+
		    " Retries : "+pdu.getRetries();

		str +=" Varbind size : "+pdu.getVariableBindings().size()+
		    " Version : "+pdu.getVersion()+
		    " Listeners size : "+listeners.size();

		loggerImpl.out(methodName+str, 2);
		break;

	    case 3:
		startTime = System.currentTimeMillis();
		break;

	    default:
		break;
	    }
	}

	Object value=null;
	SnmpVar var=null;
	SnmpOID oid = null;
	MibOperations mibOps = this.mibOps; // kept for the listeners, should one release this server

	if(listeners.size() == 0){
	    if (( clientID != 0 ) && logFlag) {
		switch( logType ) {
		case 2:
		    loggerImpl.out(methodName+"Returning : Number of listeners is zero",  2);
		    break;

		case 3:
		    endTime = System.currentTimeMillis();
		    loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
		    break;

		default:
		    break;
		}
	    }

	    return;
	}

	if (pdu!=null){
	    SnmpVarBind vb = pdu.getVariableBinding(0);
	    if (vb!=null && vb.getVariable()!=null){
		var = vb.getVariable();
		value = var.toValue();
		oid = vb.getObjectID();
	    }
	}

	ResultEvent event = null;

	if(pdu != null &&
	   pdu.getVersion() == VERSION3 &&
	   pdu.getCommand() == SNMPREPORT){
	    // The lookup uses the OID taken from the first binding above, which is set only when that
	    // binding has a value.
	    String errStr = (String) v3ErrorTable.get(oid.toString());
	    if (errStr != null){
		String v3Error =
		    SnmpUtils.getString("SNMPV3 Error in Response. ")+
		    " " +errStr+var.toString();
		setSnmpV3ErrorCode(errStr);
		if (mibOps != null) {
		    event = new ResultEvent(this, pdu, v3Error, mibOps);
		} else {
		    event = new ResultEvent(this, pdu, v3Error);
		}
	    }else {
		if (mibOps != null) {
		    event = new ResultEvent(this, pdu, mibOps);
		} else {
		    event = new ResultEvent(this, pdu);
		}
	    }
	} else {
	    if (mibOps != null) {
		event = new ResultEvent(this, pdu, mibOps);
	    } else {
		event = new ResultEvent(this, pdu);
	    }
	}

	// The same classification as in the group form decides isError.
	if (errorFlag){
	    getSNMPResponse(pdu, true);
	    if (errorCode != -1 && errorCode != 0 ||
		exceptionCode != -1 && exceptionCode != 0) {
		event.isError = true;
	    } else {
		event.isError = false;
	    }
	}

	ResultListener l;
	Enumeration enu = listeners.elements();
	while(enu.hasMoreElements()){
	    l = (ResultListener)enu.nextElement();
	    l.setResult(event);
	    if (value != null){
		if (value instanceof Integer)  {
		    l.setNumericResult(((Integer)value).intValue());
		} else if (value instanceof Long){
		    long lngVal = ((Long)value).longValue();
		    l.setNumericResult((int)lngVal);
		}else {
		    l.setStringResult(mibOps.toString(var, oid));
		}
	    }
	}
	if (( clientID != 0 ) && logFlag) {
	    switch( logType ) {
	    case 2:
		loggerImpl.out(methodName+"Returning",  2);
		break;

	    case 3:
		endTime = System.currentTimeMillis();
		loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
		break;

	    default:
		break;
	    }
	}


    }

    /**
     * Attaches this object to the resources in snmpStore, creating the MIB operations, poller
     * list, target list, API and session when they are missing, and counts itself as a user. It
     * holds this object's lock and, for the shared lookups, the lock on snmpStore.
     */
    synchronized void  initSnmpStore(SnmpServer server)   {

        errorCode = -1;
	error = ErrorMessages.getErrorString(errorCode);
	// initPDU runs before the store is touched, so pdu and reqHandler exist even if opening the
	// session fails below.
	initPDU();

        if(snmpStore==null) {
            snmpStore=new Hashtable();
        }

        synchronized(snmpStore) {
            // All servers share one MibOperations unless setMibOperations replaced the stored one.
            mibOps=(MibOperations)(snmpStore.get("MIBS"));
            if(mibOps==null) {
                mibOps = new MibOperations();
                snmpStore.put("MIBS",mibOps);
            }


            pollertargets=(Vector)(snmpStore.get("POLLERTARGETS"));
            if(pollertargets==null) {
                pollertargets=new Vector();
                snmpStore.put("POLLERTARGETS",pollertargets);
            }


            targets=(Vector)(snmpStore.get("TARGETS"));
            if (targets==null) {
                targets=new Vector();
                snmpStore.put("TARGETS",targets);
            }

            // session based on session name and port
            if( (sessionName!=null) && localPort!=0) {
                // Name plus port is checked first, then name only, then port only, then the
                // default key. Example: the name poll and port 8001 look up SESSIONpoll8001, or
                // APPLETSESSIONpoll8001 for applets.
                if(applet==null)
                    session=(SnmpSession)(snmpStore.get("SESSION" + sessionName + localPort));
                else
                    session=(SnmpSession)(snmpStore.get("APPLETSESSION" + sessionName + localPort));

                if(session!=null && applet==null) {
                    session_port_targets=(Vector)(snmpStore.get("SESSION" + sessionName + localPort +"_TARGETS"));
                    if ((session_port_targets!=null) && applet==null) {
                        // Reusing a stored session adds this server's entry to that session's
                        // user-count vector.
                        session_port_targets.addElement("");
                    }
                }
                else if(session!=null && applet!=null) {
                    applet_session_port_targets=(Vector)(snmpStore.get("APPLETSESSION" + sessionName + localPort +"_TARGETS"));
                    if ((applet_session_port_targets!=null) && applet!=null) {
                        applet_session_port_targets.addElement("");
                    }
                }
            }
            // session based on session name
            else if( (sessionName!=null) ) {
                if(applet==null)
                    session=(SnmpSession)(snmpStore.get("SESSION" + sessionName));
                else 
                    session=(SnmpSession)(snmpStore.get("APPLETSESSION" + sessionName));
                if ((session!=null) && applet==null) {
                    session_targets=(Vector)(snmpStore.get("SESSION" + sessionName+"_TARGETS"));
                    if (session_targets!=null) {
                        session_targets.addElement("");
                    }
                } else if ((session!=null) && applet!=null) {
                    applet_session_targets=(Vector)(snmpStore.get("APPLETSESSION" + sessionName+"_TARGETS"));
                    if (applet_session_targets!=null)
                        applet_session_targets.addElement("");
                }
            }
            // session based on port
            else if(localPort !=0) {
		// Port-only sessions use SESSION followed by the port, for example SESSION8001.
		if (applet == null) {
		    session=(SnmpSession)(snmpStore.get("SESSION" + localPort));
		} else {
		    session=(SnmpSession)(snmpStore.get("APPLETSESSION" + localPort));
		}
                if(session!=null ) {
		    
		    if(applet == null) {
			port_targets=(Vector)(snmpStore.get("SESSION" + localPort+"_TARGETS"));
			if (port_targets!=null)
			    port_targets.addElement("");
		    } else {
			applet_port_targets=(Vector)(snmpStore.get("APPLETSESSION" + localPort+"_TARGETS"));
			if (applet_port_targets!=null)
			    applet_port_targets.addElement("");
		    }
		}
	    }
            // default shared session
            else if( sessionName==null) {
		if (applet == null) {
		    session=(SnmpSession)(snmpStore.get("SESSION"));
		} else if (applet != null) {
		    session=(SnmpSession)(snmpStore.get("APPLETSESSION"));
		}
                if(session!=null) {
		    if (applet == null) {
			nullsession_targets=(Vector)(snmpStore.get("SESSION_TARGETS"));
			if (nullsession_targets!=null) {
			    nullsession_targets.addElement("");
			}
		    } else {
			applet_nullsession_targets=(Vector)(snmpStore.get("APPLETSESSION_TARGETS"));
			if (applet_nullsession_targets!=null) {
			    applet_nullsession_targets.addElement("");
			}
		    }
		}
	    }

            // A stored API or session that is no longer alive is dropped here, so a new one
            // replaces it below.
            api=(SnmpAPI)(snmpStore.get("API"));
            if(api!=null) {
                if(!api.isAlive()) {
                    api=null;
                }
            }

            if(session!=null) {
                if(session.isAlive()==false)
                    session=null;
            }


            // A new API is made only when none is stored or the stored one has stopped; it is
            // stored under API and started.
            if(api==null) {
                api=new SnmpAPI();
                snmpStore.put("API",api);
                api.start();
            }

	    // A new session gets the local addresses and port if they are set; applets open through
	    // the applet unless options were given.
	    if(session == null) {
		try {
		    session = new SnmpSession(api);
		    if (localAddrs != null) {
			session.setLocalAddresses(localAddrs);
		    }
		    if (localPort != 0) {
			session.setLocalPort(localPort);
		    }
		    if(applet != null) {
			if (options != null) {
			    session.setProtocolOptions(options);
			    session.open();
			} else {
			    session.open(applet);
			}
		    } else {
			// Protocol 2 and any options are set on the session before it is opened.
			if (protocol == 2) {
			    session.setProtocol(2);
			}
			if (options != null) {
			    session.setProtocolOptions(options);
			}
			session.open();
		    }
		    // A remembered receive buffer size is applied to the new session; a failure there only
		    // registers a new error string and code.
		    if (receiveBufferSize != -1) {
			try {
			    session.setReceiveBufferSize(receiveBufferSize);
			} catch (SocketException se) {
			    errorCode = ErrorMessages.addNewErrorString(se.getMessage());
			}
		    }
		    // The session's community is cleared; each PDU carries the community set by
		    // setPduParams.
		    session.setCommunity(null);
		    // The new session is stored under a key chosen with the same precedence as the lookup
		    // above, and its user-count vector is created if needed and gets this server's entry.
		    if(sessionName !=null && localPort!=0) {
			if(applet==null) {
			    session_port_targets=(Vector) (snmpStore.get("SESSION" + sessionName+ localPort+"_TARGETS"));
			    if(session_port_targets==null) {
				session_port_targets=new Vector();
				snmpStore.put("SESSION" + sessionName + localPort+"_TARGETS",session_port_targets);
			    }
			    snmpStore.put("SESSION" + sessionName + localPort,session);
			    session_port_targets.addElement("");
			} else {
			    applet_session_port_targets=(Vector) (snmpStore.get("APPLETSESSION" + sessionName+ localPort+"_TARGETS"));
			    if(applet_session_port_targets==null) {
				applet_session_port_targets=new Vector();
				snmpStore.put("APPLETSESSION" + sessionName + localPort+"_TARGETS",applet_session_port_targets);
			    }
			    snmpStore.put("APPLETSESSION" + sessionName + localPort,session);
			    applet_session_port_targets.addElement("");
			}
		    } else if (sessionName!=null)	{
			if(applet==null) {
			    session_targets=(Vector) (snmpStore.get("SESSION" + sessionName+ "_TARGETS"));
			    if(session_targets==null) {
				session_targets=new Vector();
				snmpStore.put("SESSION" + sessionName + "_TARGETS",session_targets);
			    }
			    snmpStore.put("SESSION" + sessionName,session);
			    session_targets.addElement("");
			} else {
			    applet_session_targets=(Vector) (snmpStore.get("APPLETSESSION" + sessionName+"_TARGETS"));
			    if(applet_session_targets==null) {
				applet_session_targets=new Vector();
				snmpStore.put("APPLETSESSION" + sessionName + "_TARGETS",applet_session_targets);
			    }
			    snmpStore.put("APPLETSESSION" + sessionName,session);
			    applet_session_targets.addElement("");
			}
		    } else if (localPort != 0) {
			if(applet==null) {
			    port_targets=(Vector) (snmpStore.get("SESSION" + localPort + "_TARGETS"));
			    if(port_targets==null) {
				port_targets=new Vector();
				snmpStore.put("SESSION" + localPort + "_TARGETS",port_targets);
			    }
			    snmpStore.put("SESSION" + localPort,session);
			    port_targets.addElement("");
			} else {
			    applet_port_targets=(Vector) (snmpStore.get("APPLETSESSION" + localPort + "_TARGETS"));
			    if(applet_port_targets==null) {
				applet_port_targets=new Vector();
				snmpStore.put("APPLETSESSION" + localPort + "_TARGETS",applet_port_targets);
			    }
			    snmpStore.put("APPLETSESSION" + localPort,session);
			    applet_port_targets.addElement("");
			}
		    } else if (sessionName==null) {
			if(applet==null) {
			    nullsession_targets=(Vector) (snmpStore.get("SESSION_TARGETS"));
			    if(nullsession_targets==null) {
				nullsession_targets=new Vector();
				snmpStore.put("SESSION_TARGETS",nullsession_targets);
			    }
			    snmpStore.put("SESSION",session);
			    nullsession_targets.addElement("");
			} else {
			    applet_nullsession_targets=(Vector) (snmpStore.get("APPLETSESSION_TARGETS"));
			    if(applet_nullsession_targets==null) {
				applet_nullsession_targets=new Vector();
				snmpStore.put("APPLETSESSION_TARGETS",applet_nullsession_targets);
			    }
			    snmpStore.put("APPLETSESSION",session);
			    applet_nullsession_targets.addElement("");
			}
		    }
		} catch(SnmpException e) {
		    // If opening fails, the method returns early: targets is not incremented,
		    // isResourcesAllocated stays false and initSnmpGroup does not run, so releaseResources
		    // later does nothing for this server.
		    error = e.getMessage();
		    errorCode = ErrorMessages.addNewErrorString(e.getMessage());
		    exceptionCode = 0;
		    e.printStackTrace();
		    return;
		}
	    }
	    // Past this point the API is live, and the USM table and engine table come from it.
	    usmTable = (USMUserTable) api.getSecurityProvider().getTable(secModel); 
                                                                                      
	    engineTable = api.getSnmpEngine();
                 
            initializeV3Errors();
	    // count becomes the size of targets after this server's entry is added, for example 3 when
	    // two other servers are registered.
	    targets.addElement("");
	    count = targets.size();
	    isResourcesAllocated = true;
	}
        
	// Runs outside the snmpStore lock once the session is known.
	initSnmpGroup(session);
    }

    /**
     * Finds the SnmpGroup for the session's last local address and its local port. group stays
     * null when the session reports no addresses, which turns off the parse-error comparison in
     * getSNMPResponse.
     */
    private void initSnmpGroup(SnmpSession session) {
	localAddrs = session.getLocalAddresses();
	int localPort = session.getLocalPort();
	if (localAddrs != null) {
	    group = session.getSnmpAPI().getSnmpGroup(localAddrs[localAddrs.length-1], localPort);
	}
    }

    public void reestablish(ProtocolOptions options) {
	// The close happens before re-attaching. sessionName is then cleared, so initSnmpStore looks
	// up the port-only or default key and, if it opens a new session, applies the new options to
	// it.
	session.close();
	session = null;
	sessionName = null;
	this.options = options;
	// pdu is cleared, so initPDU creates a fresh one with community public.
	pdu = null;
	initSnmpStore(this);
    }

    /**
    * This sets the jdbc Parameters for using the database.
    * @param driverName the JDBC Driver name
    * @param url the JDBC URL
    * @param userName the JDBC User name
    * @param password the JDBC Password
    * @exception SQLException if there is an error accessing the database tables
    * @exception ClassNotFoundException if the driver class can not be found
    */
    public void initJdbcParams(String driverName,String url,String userName,String password) throws SQLException ,ClassNotFoundException
    {
	String methodName = null;
	long startTime =0l;
	long endTime = 0l;
	if (( clientID != 0 ) && logFlag) {
	    methodName = "initJdbcParams() : ";
	    methodName = logString+methodName;
	    logType = loggerImpl.getLoggingType();
	    switch( logType ) {
	    case 2:
		loggerImpl.out(methodName+"DriverName : "+driverName+" URL : "+url+ " UserName : "+userName ,  1);
		break;

	    case 3:
		startTime = System.currentTimeMillis();
		break;

	    default:
		break;
	    }
	}
        // The JDBC settings go to the shared API, so they apply to every server that uses it.
        api.initJdbcParams(driverName,url,userName,password);
	if (( clientID != 0 ) && logFlag) {
	    switch( logType ) {
	    case 2:
		loggerImpl.out(methodName+"Returning",  2);
		break;

	    case 3:
		endTime = System.currentTimeMillis();
		loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  2);
		break;

	    default:
		break;
	    }
	}
    }

    public boolean isV3DatabaseFlag () {
        return api.isV3DatabaseFlag();
    }

    public void setV3DatabaseFlag (boolean v3DatabaseFlag) {
	// Database flags and the table name are held by the shared API.
	api.setV3DatabaseFlag(v3DatabaseFlag);
    }

    public void setV3ConfigTable(String tableName) {
	api.setV3ConfigTable(tableName);
    }

    public String getV3ConfigTable () {
	return api.getV3ConfigTable();
    }

    /**
     * Drops references only; the supplied session and API are not closed.
     */
    private void releaseResourcesForNewConstructor() {
	api = null;
	session = null;
	group = null;
	mibOps = null;
	usmTable = null;
	engineTable = null;
	isResourcesAllocated = false;
    }

    public void releaseResources() {
	// Servers built from a caller's session only drop their references.
	if (newCons) {
	    releaseResourcesForNewConstructor();
	    return;
	}

	String methodName = null;
	long startTime =0l;
	long endTime = 0l;
	if (( clientID != 0 ) && logFlag) {
	    methodName = "releaseResources() : ";
	    methodName = logString+methodName;
	    logType = loggerImpl.getLoggingType();
	    switch( logType ) {
	    case 2:
		loggerImpl.out(methodName,  1);
		break;

	    case 3:
		startTime = System.currentTimeMillis();
		break;

	    default:
		break;
	    }
	}

	// The shared vectors and the store are changed under the snmpStore lock, the same lock
	// initSnmpStore takes.
	synchronized (snmpStore) {

	    // A second call, including the one from finalize after an explicit release, returns here.
	    if (!isResourcesAllocated) {
		if (( clientID != 0 ) && logFlag) {
		    switch( logType ) {
		    case 2:
			loggerImpl.out(methodName+"Returning - ResourcesAllocated - true",  1);
			break;

		    case 3:
			endTime = System.currentTimeMillis();
			loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  1);
			break;

		    default:
			break;
		    }
		}

		return;
	    }

	    isResourcesAllocated = false;
	    // Leaves group polling before giving up the session.
	    setSendPDUByGroup(false);
	    if( (sessionName != null) && (localPort != 0) ){
		if(applet == null) {
		    // The session is closed and removed only when this server's entry is the last one in
		    // its vector. Example: three servers on SESSIONpoll leave sizes 2 and 1 after two
		    // releases; the third sees size 1 and closes the session.
		    if(session_port_targets.size()==1) {
			session=(SnmpSession)(snmpStore.remove("SESSION" + sessionName + localPort));
			if(session!=null) {
			    session.close();
			}
			session=null;
		    }
		    session_port_targets.removeElement("");
		} else {
		    if(applet_session_port_targets.size()==1)
			{
			    session=(SnmpSession)(snmpStore.remove("APPLETSESSION" + sessionName + localPort));
			    if(session!=null) {
				session.close();
			    }
			    session=null;
			}
		    applet_session_port_targets.removeElement("");
		}
	    } else if( (sessionName != null) ){
		if(applet == null) {
		    if(session_targets.size()==1) {
			session=(SnmpSession)(snmpStore.remove("SESSION" + sessionName));
			if(session!=null) {
			    session.close();
			}
			session=null;
		    }
		    session_targets.removeElement("");
		}else
		    {
			if(applet_session_targets.size()==1)
			    {
				session=(SnmpSession)(snmpStore.remove("APPLETSESSION"+sessionName));
				if(session!=null) {
				    session.close();
				}
				session=null;
			    }
			applet_session_targets.removeElement("");
		    }

	    } else if( localPort != 0 ){
		if(applet == null){
		    if(port_targets.size()==1) {
			session=(SnmpSession)(snmpStore.remove("SESSION" + localPort));
			if(session!=null) {
			    session.close();
			}
			session=null;
		    }
		    port_targets.removeElement("");
		}else
		    {
			if(applet_port_targets.size()==1) {
			    session=(SnmpSession)(snmpStore.remove("APPLETSESSION"+localPort));
			    if(session!=null) {
				session.close();
			    }
			    session=null;
			}
			applet_port_targets.removeElement("");
		    }

	    } else if( sessionName == null){
		if(applet == null) {
		    if(nullsession_targets.size()==1) {
			session=(SnmpSession)(snmpStore.remove("SESSION"));
			if(session!=null) {
			    session.close();
			}
			session=null;
		    }
		    nullsession_targets.removeElement("");
		} else {
		    if (applet_nullsession_targets.size()==1) {
			session=(SnmpSession)(snmpStore.remove("APPLETSESSION"));
			if(session!=null) {
			    session.close();
			}
			session=null;
		    }
		    applet_nullsession_targets.removeElement("");
		}
	    }

	    // When the last registered server leaves, the API is closed and removed, the receive
	    // buffer size is forgotten and the stored MIB operations are dropped, so the next
	    // initSnmpStore starts fresh.
	    if( targets!=null )	{
		targets.removeElement("");
		if(targets.size()==0) {
		    api=(SnmpAPI)(snmpStore.remove("API"));
		    if(api!=null)
			api.close();
		    api=null;
		    if (reqHandler != null) {
			reqHandler = null;
		    }
		    receiveBufferSize = -1;
		    snmpStore.remove("MIBS");
		}
	    }
	    // This server's MIB reference is dropped whether or not the shared resources were closed.
	    mibOps=null;
	}

	if (( clientID != 0 ) && logFlag) {
	    switch( logType ) {
	    case 2:
		loggerImpl.out(methodName+"Returning ",  1);
		break;

	    case 3:
		endTime = System.currentTimeMillis();
		loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  1);
		break;

	    default:
		break;
	    }
	}
    }
    /**
     * Releases the resources held by this SnmpServer.
     */
    @Override
    protected void finalize() throws java.lang.Throwable {
	String methodName = null;
	long startTime =0l;
	long endTime = 0l;
	if (( clientID != 0 ) && logFlag) {
	    methodName = "finalize() : ";
	    methodName = logString+methodName;
	    logType = loggerImpl.getLoggingType();
	    switch( logType ) {
	    case 2:
		loggerImpl.out(methodName, 2);
		break;

	    case 3:
		startTime = System.currentTimeMillis();
		break;

	    default:
		break;
	    }
	}

	// An unreleased server gives up its share of the session and API when it is collected.
	releaseResources();
        super.finalize();

	if (( clientID != 0 ) && logFlag) {
	    switch( logType ) {
	    case 2:
		loggerImpl.out(methodName+"Returning", 2);
		break;

	    case 3:
		endTime = System.currentTimeMillis();
		loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms", 2);
		break;

	    default:
		break;
	    }

	}

    }

    /**
     *@serial api
     */
    transient SnmpAPI api = null;
    /**
     *@serial session
     */
    transient SnmpSession session = null;
    /**
     *@serial group
     */
    transient SnmpGroup group = null;
    /**
     *@serial mibOperations
     */
    transient MibOperations mibOps;

    /**
     *@serial propertylisteners
     */
    Vector propertylisteners = new Vector();

    /**
     *@serial listeners
     */
    Vector listeners = new Vector();

    /**
     *@serial sendTimeoutEvents
     */
    boolean sendTimeoutEvents = false; /* If no consumer has registered then

					  timeout event need not be sent */
    /**
     *@serial targetHost
     */
    String targetHost="localhost";
    /**
     *@serial port
     */
    int port=161;
    /**
     *@serial community
     */
    String community="public";
    /**
     *@serial writeCommunity
     */
    String writeCommunity=null;

    /**
     * OIDList to be retrieved.
     *@serial oidList
     */
    public SnmpOID[] oidList = null;
    /**
     * Initial values to set  the OIDs.
     *@serial varList
     */
    SnmpVar[] varList=null;
    /**
     * Specifies the timeout.
     *@serial timeout
     */
    int timeout=5000; // All times in milliseconds

    /**
     * Number of retries in case of device failure.
     *@serial retries
     */
    int retries=0;

    /**
     * Maximum number of repetitions in case of getbulk request.
     *@serial maxRepetitions
     */
    int maxRepetitions=50;

    /**
     * Number of non repeaters in case of getbulk request.
     *@serial nonRepeaters
     */
    int nonRepeaters=0;
    /**
     *@serial MAX_NUM_ROWS
     */
    int MAX_NUM_ROWS = 1000;

    /**
     * Indicates the version of the protocol :  VERSION<br>
     * 
     * VERSION1(0)<br>
     * VERSION2C(1)<br>
     * VERSION3(3)<br>
     * 
     *@serial version
     */
    int version=VERSION1;


    /**
     *@serial isName
     */
    boolean isName=false;

    /**
     *@serial localPort
     */
    int localPort=0;

    /**
     *@serial sessionName
     */
    String sessionName=null;/*if sessionName is not mentioned then all objects

			      share the same sesion*/


    /**
     *@serial pollInterval
     */
    int pollInterval=5000;


    /**
     * Security Parameters
     */

    String principal ="";
    /**
     * An empty engine ID makes getCreate_v3_code look the engine up in the engine table;
     * setPduParams copies this value onto each PDU.
     */
    byte[] engineID ={};
    /**
     * A value starting with 0x or 0X is read as hex by setPduParams; any other value is encoded
     * with enc.
     */
    String contextName="";
    /**
     * Decoded with enc and checked for the same 0x prefix; without the prefix, the bytes are used
     * as they are.
     */
    byte[] contextID={};
    String authPassword="";
    String privPassword="";
    byte[] authKey;
    /**
     * NO_AUTH by default; updateEntry derives keys only for other values.
     */
    int authProtocol=NO_AUTH;
    /**
     * 0 until set; the v3 setup methods replace any value outside the five cipher constants with
     * CBC_DES before use.
     */
    int privProtocol;
    byte[] privKey;
    /**
     * Recomputed by updateEntry from the protocols and passwords.
     */
    byte securityLevel=NO_AUTH_NO_PRIV;
    /**
     * Passed both to the security provider's table lookup and to each v3 PDU.
     */
    int secModel=3;
    SnmpEngineTable engineTable = null;
    USMUserTable usmTable = null;
    Vector discoveryTimeSyncListener  = new Vector();


    Applet applet=null;
    /**
     * Passed with varbinds_per_request to RequestHandler on each synchronous request;
     * attemptCompleteData also selects getCompletePDU for non-SET group sends.
     */
    boolean attemptPartialData=false;
    boolean attemptCompleteData=false;
    int varbinds_per_request=0;
    private boolean isResourcesAllocated = false;

    /**
     * Error state of the latest operation, overwritten by each request method: errorCode is -1
     * before a result, 0 on success, and -2 when ErrorMessages has a user-defined text for the
     * status.
     */
    String error = SnmpUtils.getString("No error");
    String userError = SnmpUtils.getString("No Error");
    int userErrorCode = 0;
    int errorCode = -1;
    int errorIndex=0;
    int pduErrorIndex=0;

    /**
     * Maps binding positions to error statuses, both as strings; exceptionCodes below maps 1-based
     * binding positions to per-binding exception codes.
     */
    Hashtable errorcodes=null;
    /**
     * -1 before a result, 0 on error paths and on success, or the exception code of a binding.
     */
    int exceptionCode = -1;
    Hashtable exceptionCodes=null;


    /**
     * @serial SNMPGET
     */
    public static final byte SNMPGET =-96;/* snmp get PDU */
    /**
     * @serial SNMPGETNEXT
     */

    public static final byte SNMPGETNEXT =-95;
    /**
     * @serial SNMPRESPONSE
     */

    public static final byte SNMPRESPONSE =-94;
    /**
     * @serial SNMPSET
     */

    public static final byte SNMPSET =-93;
    /**
     * @serial SNMPTRAP
     */

    public static final byte SNMPTRAP =-92;
    /**
     * @serial SNMPGETBULK
     */

    public static final byte SNMPGETBULK =-91;
    /**
     * @serial SNMPINFORM
     */

    public static final byte SNMPINFORM =-90;
    /**
     * @serial SNMPV2TRAP
     */

    public static final byte SNMPV2TRAP =-89;
    /**
     * @serial SNMPREPORT
     */

    public static final byte SNMPREPORT =-88;

    /**
     * @serial VERSION1
     */
    public static final int VERSION1=0;
    /**
     * @serial VERSION2C
     */
    public static final int VERSION2C=1;

    /**
     * @serial VERSION3
     */
    public static final int VERSION3=3;

    /**
     * @serial NO_AUTH
     */
    public static final int NO_AUTH=20;

    /**
     * @serial MD5_AUTH serial
     */
    public static final int MD5_AUTH=21;

    /**
     *@serial SHA_AUTH
     */
    public static final int SHA_AUTH=22;

    /**
     *@serial SHA_256_AUTH
     */
    public static final int SHA_256_AUTH=23;

    /**
     *@serial SHA_512_AUTH
     */
    public static final int SHA_512_AUTH=24;

    /**
     *@serial NO_PRIV
     */
    public static final int NO_PRIV=51;
    /**
     *@serial CBC_DES
     */
    public static final int CBC_DES=50;
    /**
     *@serial CFB_AES_128
     */
    public static final int CFB_AES_128=49;
    /**
     *@serial CFB_AES_192
     */
    public static final int CFB_AES_192=48;
    /**
     *@serial CFB_AES_256
     */
    public static final int CFB_AES_256=47;
    /**
     *@serial CBC_3DES
     */
    public static final int CBC_3DES=46;
    /**
     *@serial NO_AUTH_NO_PRIV
     */
    public static final byte NO_AUTH_NO_PRIV =0;
    /**
     *@serial AUTH_NO_PRIV
     */
    public static final byte AUTH_NO_PRIV =1;
    /**
     *@serial AUTH_PRIV
     */
    public static final byte AUTH_PRIV = 3;

    /**
     * Returns the security level used for time synchronization.
     */
    public byte getSecLevelForTimeSync(){
	return session.getSecLevelForTimeSync();
    }


    /**
     * Sets the security level used for time synchronization.
     * Only AUTH_NO_PRIV or AUTH_PRIV are accepted.
     * @param secLevel The security level.
     */
    public void setSecLevelForTimeSync(byte secLevel){
	// Other levels are ignored silently; NO_AUTH_NO_PRIV, for example, leaves the session's
	// setting unchanged.
	if(secLevel == AUTH_PRIV || secLevel == AUTH_NO_PRIV) {
	    session.setSecLevelForTimeSync(secLevel);
	}
    }


    //*************** ASYNCHRONOUS METHODS *****************//

    public void async_create_v3_tables(){
	// Starts v3 discovery and time synchronisation without waiting: a new AsyncV3HandShake is
	// registered on the session with this server's credentials, and the outcome is handled by that
	// client.
	String methodName = null;
	userError = "No Error";
	long startTime =0l;
	long endTime = 0l;
	if (( clientID != 0 ) && logFlag) {
	    methodName = "async_create_v3_tables() : ";
	    methodName = logString+methodName;
	    logType = loggerImpl.getLoggingType();
	    switch( logType ) {
	    case 2:
		loggerImpl.out(methodName,  1);
		break;

	    case 3:
		startTime = System.currentTimeMillis();
		break;

	    default:
		break;
	    }
	}

    	errorCode = -1;
	error = ErrorMessages.getErrorString(errorCode);
        exceptionCode = -1;
	exceptionCodes=null;

	AsyncV3HandShake handShake = new AsyncV3HandShake(this);
        session.addSnmpClient(handShake);
	// Protocol 1 addresses the agent by targetHost and port; any other protocol uses options.
	if (protocol == 1) {
	    handShake.setTargetHost(targetHost);
	    handShake.setTargetPort(port);
	} else {
	    handShake.setProtocolOptions(options);
	}
	handShake.setPrincipal(this.principal);
	handShake.setAuthPassword(this.authPassword);
	handShake.setAuthProtocol(this.authProtocol);
	handShake.setPrivPassword(this.privPassword);
	handShake.setPrivProtocol(this.privProtocol);
	handShake.setEngineID(this.engineID);
        handShake.performDiscoveryTimeSync();

	if (( clientID != 0 ) && logFlag) {
	    switch( logType ) {
	    case 2:
		loggerImpl.out(methodName+"Returning",  1);
		break;

	    case 3:
		endTime = System.currentTimeMillis();
		loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  1);
		break;

	    default:
		break;
	    }
	}
    }

    //*** SYNCHRONOUS METHODS **//

    /**
     * Whether the user needs to be validated.
     * Default value is false.
     */
    public void validateUser(boolean validateUser){
    	this.validateUser = validateUser;
    }
    /**
     * Returns whether the user needs to be validated.
     */
    public boolean isValidateUser(){
    	return this.validateUser;
    }
    /**
     * Passed to USMUtils.init_v3_parameters by each v3 setup method.
     */
    boolean validateUser = false;



    /**
     * Returns options for the v3 setup calls. A new SAS or UDP options object is built for the
     * host and port, unless the port is -1 or the session uses TCP options; the session's own
     * options are returned then. Example: port 161 on a UDP session without an SAS client gives
     * UDPProtocolOptions for the host and 161.
     */
    private static ProtocolOptions constructProtocolOptions(SnmpSession ss,
						    String targetHost,
						    int port){
	ProtocolOptions p = null;
	if (port != -1 && !(ss.getProtocolOptions() instanceof TcpProtocolOptionsImpl)) {
	    if (ss.getSASClient() != null) {
		p = new SASProtocolOptions(targetHost, port);
	    } else {
		p = new UDPProtocolOptions(targetHost, port);
	    }
	} else {
	    p = ss.getProtocolOptions();
	}
	return p;

    }

    /**
     * This method returns an integer value to indicate the discovery and
     * authKey, privKey generation status. 
    */

    public int create_v3_tables(){
	// Runs discovery and key setup, then, when the API uses a database and the code is not -3,
	// stores the user entry unless its key is already present. Any exception in the database step
	// is printed, and the code is still returned.
	int returnCode = getCreate_v3_code();
	try { 
	    // insert into the RDBMS table
	    if(!((returnCode == -3) 
		 || (!session.getSnmpAPI().useDB)) ) 
	    {
		// The engine and user entries are looked up by targetHost and port, not by options.
		SnmpEngineEntry engineEntry = getSnmpEngineTable().getEntry(targetHost, port);
					     
		USMUserEntry userEntry = getUSMTable().getEntry(this.principal.getBytes(),
									engineEntry.getEngineID(), engineEntry.getRemoteHost());
					     
		
		if(!isDBKeyPresent(userEntry.getKey(engineEntry.getRemoteHost()))) {
		    addUSMEntry(userEntry,engineEntry);
		} 
	    } 
	} catch(Exception e) { e.printStackTrace(); }

	return returnCode;
    }
            

    /**
     * Result codes: 0 if the version is not 3, -3 if a USM entry already exists, -1 for a
     * discovery failure, -2 for the other listed failures, and 1 on success; errorCode and error
     * carry the detail.
     */
    private int getCreate_v3_code(){
	errorCode = -1;
	error = ErrorMessages.getErrorString(errorCode);
	userError = "No Error";
	exceptionCode = -1;
	exceptionCodes= null;

	String methodName = null;
	long startTime =0l;
	long endTime = 0l;
	if (( clientID != 0 ) && logFlag) {
	    methodName = "create_v3_tables() : ";
	    methodName = logString+methodName;
	    logType = loggerImpl.getLoggingType();
	    switch( logType ) {
	    case 2:
		loggerImpl.out(methodName,  1);
		break;

	    case 3:
		startTime = System.currentTimeMillis();
		break;

	    default:
		break;
	    }
	}

	if (version != VERSION3) {
	    if (( clientID != 0 ) && logFlag) {
		switch( logType ) {
		case 2:
		    loggerImpl.out(methodName+"Returning 0 : Version is not set to 3",  1);
		    break;

		case 3:
		    endTime = System.currentTimeMillis();
		    loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  1);
		    break;

		default:
		    break;
		}
	    }

	    return 0;
	} 


	SnmpEngineEntry engineEntry = null;
	byte[] id = engineID;

	// With no configured engine ID, the engine table supplies one: by host and port for protocol
	// 1, otherwise by the options' session ID with port -1.
	if( (engineID == null) || (engineID.length == 0) ) {
	    if(protocol == 1) {
		engineEntry = engineTable.getEntry(targetHost,port);
	    } else {
		engineEntry = engineTable.getEntry(options.getSessionId(),-1);
	    }
	    if( engineEntry != null )
		id = engineEntry.getEngineID();
	}
        String ip_address = targetHost;
	// ip_address becomes the engine entry's remote host when one is found, otherwise targetHost.
	if(engineEntry == null){ 
	    engineEntry = engineTable.getEntry(targetHost,port);
	}
        if( engineEntry != null) {
            ip_address = engineEntry.getRemoteHost();
        }

	// The existing-entry check needs an engine ID; when none is found it is skipped and setup goes
	// ahead.
	if(id != null && id.length > 0 ){
	    usmTable = (USMUserTable) api.getSecurityProvider().getTable(secModel);

	    USMUserEntry usmEntry = usmTable.getEntry(this.principal.getBytes(),
						   id, ip_address);
	    if(usmEntry != null){

		//should give already exists error message.
		if (( clientID != 0 ) && logFlag) {
		    switch( logType ) {
		    case 2:
			loggerImpl.out(methodName+"Returning -3 : USMUserEntry already present",  1);
			break;

		    case 3:
			endTime = System.currentTimeMillis();
			loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  1);
			break;

		    default:
			break;
		    }
		}

		return -3;
	    }
	}

	try{
 	    ProtocolOptions p = constructProtocolOptions(session,targetHost,port);
	    // Example: a privProtocol of 0 becomes CBC_DES, while the five cipher constants pass
	    // unchanged.
	    if((privProtocol != CFB_AES_128) && (privProtocol != CBC_DES) 
	        && (privProtocol != CFB_AES_192) 
	       && (privProtocol != CFB_AES_256) && (privProtocol != CBC_3DES)){
		privProtocol = CBC_DES;
	    }
	    // The engineID field is passed here, not the id looked up above.
	    USMUtils.init_v3_parameters(this.principal, engineID, this.authProtocol, 
					this.authPassword, this.privPassword, p, this.session,
					this.validateUser,privProtocol );
	}catch(SnmpException e){
	    String errStr = e.getMessage();

	    // A message naming time synchronisation or a failed USM table insert is refined by its
	    // text into 48, 49, 47, 46 or 44, else 52, and returns -2. Example: a text containing both
	    // Time Synchronization and The EngineID is Wrong gives 47.
	    if (( errStr.indexOf(SnmpUtils.getString("Time Synchronization")) != -1 ) ||
		( errStr.indexOf(SnmpUtils.getString("Unable to add USMUserEntry to USMUserTable"))  !=   -1 ))   {

		if( errStr.indexOf(SnmpUtils.getString("The authProtocol or the authPassword is wrong")) != -1 ){
		    errorCode = 48;
		}else if(errStr.indexOf(SnmpUtils.getString("Problem in decryption")) != -1 ){
		    errorCode = 49;
		}else if(errStr.indexOf(SnmpUtils.getString("The EngineID is Wrong")) != -1) {
		    errorCode = 47;
		} else if (errStr.indexOf(SnmpUtils.getString("The UserName is wrong.")) != -1) {
		    errorCode = 46;
		} else if (errStr.indexOf(SnmpUtils.getString("UnSupported Security Level"))  != -1 ){
		    errorCode = 44;		    
		} else {
		    errorCode = 52;
		}
		error = ErrorMessages.getErrorString(errorCode);
		exceptionCode = 0;

		if (( clientID != 0 ) && logFlag) {
		    switch( logType ) {
		    case 2:
			loggerImpl.out(methodName+"Returning -2 : TimeSync failure",  1);
			break;

		    case 3:
			endTime = System.currentTimeMillis();
			loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  1);
			break;

		    default:
			break;
		    }
		}

		return -2;
	    }

	    else if (errStr.indexOf(SnmpUtils.getString("The PrivPassword may be wrong.")) != -1){
		// These specific texts set a code but leave exceptionCode at -1, and return -2 below; any
		// other text counts as a discovery failure, code 51, and returns -1.
		errorCode = 53;
		error = ErrorMessages.getErrorString(errorCode);
	    }
	    else if(errStr.indexOf(SnmpUtils.getString("The EngineID is Wrong")) != -1) {
		errorCode = 47;
		error = ErrorMessages.getErrorString(errorCode);
	    }
	    else if(errStr.indexOf(SnmpUtils.getString("The User does not exist")) != -1) {
		errorCode = 46;
		error = ErrorMessages.getErrorString(errorCode);
	    }
	    else if(errStr.indexOf(SnmpUtils.getString("Unsupported Security Level - AUTH_PRIV"))  != -1 ){
		errorCode = 44;
		error = ErrorMessages.getErrorString(errorCode);
	    }
	    else if(errStr.indexOf(SnmpUtils.getString("The privProtocol or the privPassword is wrong")) != -1) {
		errorCode = 49;
		error = ErrorMessages.getErrorString(errorCode);
	    }
	    else{
		errorCode = 51;
		error = ErrorMessages.getErrorString(errorCode);
		exceptionCode = 0;

		if (( clientID != 0 ) && logFlag) {
		    switch( logType ) {
		    case 2:
			loggerImpl.out(methodName+"Returning -1 : Discovery failed",  1);
			break;

		    case 3:
			endTime = System.currentTimeMillis();
			loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  1);
			break;

		    default:
			break;
		    }
		}

		return -1;
	    }
	    return -2;

	}

	if (( clientID != 0 ) && logFlag) {
	    switch( logType ) {
	    case 2:
		loggerImpl.out(methodName+"Returning 1 : Creating table successful",  1);
		break;

	    case 3:
		endTime = System.currentTimeMillis();
		loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  1);
		break;

	    default:
		break;
	    }
	}

	return 1;
    }

    /**
     * Runs the same v3 setup and error mapping as getCreate_v3_code, without a result code and
     * only for VERSION3. Afterwards, when the API uses a database, it updates the stored user
     * entry, or inserts it if its key is absent, even when setup failed.
     */
    public void manage_v3_tables() {

	if (version != VERSION3) {
	    return;
	}

	String methodName = null;
	userError = "No Error";
	long startTime =0l;
	long endTime = 0l;
	if (( clientID != 0 ) && logFlag) {
	    methodName = "manage_v3_tables() : ";
	    methodName = logString+methodName;
	    logType = loggerImpl.getLoggingType();
	    switch( logType ) {
	    case 2:
		loggerImpl.out(methodName,  1);
		break;

	    case 3:
		startTime = System.currentTimeMillis();
		break;

	    default:
		break;
	    }
	}

	errorCode = -1;
	error = ErrorMessages.getErrorString(errorCode);
	exceptionCode = -1;
	exceptionCodes= null;
    	try{
	    ProtocolOptions p = constructProtocolOptions(session,targetHost,port);
	    if((privProtocol != CFB_AES_128) && (privProtocol != CBC_DES) 
			            && (privProtocol != CFB_AES_192) 
	       && (privProtocol != CFB_AES_256) && (privProtocol != CBC_3DES)){
		privProtocol = CBC_DES;
	    }
	    USMUtils.init_v3_parameters(this.principal, engineID, this.authProtocol,
					this.authPassword, this.privPassword, p, this.session,
					this.validateUser,privProtocol );
        }catch(SnmpException e){
	    String errStr = e.getMessage();

	    if (( errStr.indexOf(SnmpUtils.getString("Time Synchronization")) != -1 ) ||
		( errStr.indexOf(SnmpUtils.getString("Unable to add USMUserEntry to USMUserTable"))  !=   -1 ))   {

		if( errStr.indexOf(SnmpUtils.getString("The authProtocol or the authPassword is wrong")) != -1 ){
		    errorCode = 48;
		}else if(errStr.indexOf(SnmpUtils.getString("Problem in decryption")) != -1 ){
		    errorCode = 49;
		}else if(errStr.indexOf(SnmpUtils.getString("The EngineID is Wrong")) != -1) {
		    errorCode = 47;
		} else if (errStr.indexOf(SnmpUtils.getString("The UserName is wrong.")) != -1) {
		    errorCode = 46;
		} else if (errStr.indexOf(SnmpUtils.getString("UnSupported Security Level"))  != -1 ){
		    errorCode = 44;		    
		} else {
		    errorCode = 52;
		}
		error = ErrorMessages.getErrorString(errorCode);
		exceptionCode = 0;

		if (( clientID != 0 ) && logFlag) {
		    switch( logType ) {
		    case 2:
			loggerImpl.out(methodName+"Returning -2 : TimeSync failure",  1);
			break;

		    case 3:
			endTime = System.currentTimeMillis();
			loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  1);
			break;

		    default:
			break;
		    }
		}
	    }
	    else if (errStr.indexOf(SnmpUtils.getString("The PrivPassword may be wrong.")) != -1){
		errorCode = 53;
		error = ErrorMessages.getErrorString(errorCode);
	    }
	    else if(errStr.indexOf(SnmpUtils.getString("The EngineID is Wrong")) != -1) {
		errorCode = 47;
		error = ErrorMessages.getErrorString(errorCode);
	    }
	    else if(errStr.indexOf(SnmpUtils.getString("The User does not exist")) != -1) {
		errorCode = 46;
		error = ErrorMessages.getErrorString(errorCode);
	    }
	    else if(errStr.indexOf(SnmpUtils.getString("Unsupported Security Level - AUTH_PRIV"))  != -1 ){
		errorCode = 44;
		error = ErrorMessages.getErrorString(errorCode);
	    }
	    else if(errStr.indexOf(SnmpUtils.getString("The privProtocol or the privPassword is wrong")) != -1) {
		errorCode = 49;
		error = ErrorMessages.getErrorString(errorCode);
	    }
	    else{
		errorCode = 51;
		error = ErrorMessages.getErrorString(errorCode);
		exceptionCode = 0;

		if (( clientID != 0 ) && logFlag) {
		    switch( logType ) {
		    case 2:
			loggerImpl.out(methodName+"Returning -1 : Discovery failed",  1);
			break;

		    case 3:
			endTime = System.currentTimeMillis();
			loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  1);
			break;

		    default:
			break;
		    }
		}
	    }
	}

	if (( clientID != 0 ) && logFlag) {
	    switch( logType ) {
	    case 2:
		loggerImpl.out(methodName+"Returning : ErrorCode : "+errorCode,  1);
		break;

	    case 3:
		endTime = System.currentTimeMillis();
		loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  1);
		break;

	    default:
		break;
	    }
	}
	// insert into the RDBMS table

	try {
	    // A database error in isDBKeyPresent reads as an absent key, which leads to an insert.
	    if (session.getSnmpAPI().useDB) {
                SnmpEngineEntry engineEntry = getSnmpEngineTable().getEntry(targetHost, port);

		USMUserEntry userEntry = getUSMTable().getEntry(this.principal.getBytes(),
                                                                             engineEntry.getEngineID(), engineEntry.getRemoteHost());

		if(isDBKeyPresent(userEntry.getKey(engineEntry.getRemoteHost()))) {
		    updateUSMEntry(userEntry,engineEntry);
		} else { 
		    addUSMEntry(userEntry,engineEntry);
		} 
	    }
	} catch(Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Runs the same setup as manage_v3_tables but throws on failure, after errorCode is set: the
     * fallback case throws Discovery Failed and every other case throws Time Synchronization
     * Failed. It checks neither the version nor the database, and it tests User does not exist
     * before The EngineID is Wrong.
     */
    public void managing_v3_tables() throws SnmpException{

	String methodName = null;
	userError = "No Error";
	long startTime =0l;
	long endTime = 0l;
	if (( clientID != 0 ) && logFlag) {
	    methodName = "managing_v3_tables() : ";
	    methodName = logString+methodName;
	    logType = loggerImpl.getLoggingType();
	    switch( logType ) {
	    case 2:
		loggerImpl.out(methodName,  1);
		break;

	    case 3:
		startTime = System.currentTimeMillis();
		break;

	    default:
		break;
	    }
	}

	errorCode = -1;
	error = ErrorMessages.getErrorString(errorCode);

    	try{
	    ProtocolOptions p = constructProtocolOptions(session,targetHost,port);
	    if((privProtocol != CFB_AES_128) && (privProtocol != CBC_DES) 
				            && (privProtocol != CFB_AES_192) 
	       && (privProtocol != CFB_AES_256) && (privProtocol != CBC_3DES)){
		privProtocol = CBC_DES;
	    }
	    USMUtils.init_v3_parameters(this.principal, engineID, this.authProtocol,
					this.authPassword, this.privPassword, p, this.session,
					this.validateUser ,privProtocol);

        }catch(SnmpException e){
	    String errStr = e.getMessage();
	    if (( errStr.indexOf(SnmpUtils.getString("Time Synchronization")) != -1 ) ||
		( errStr.indexOf(SnmpUtils.getString("Unable to add USMUserEntry to USMUserTable"))  !=   -1 ))   {

		if( errStr.indexOf(SnmpUtils.getString("The authProtocol or the authPassword is wrong")) != -1 ){
		    errorCode = 48;
		}else if(errStr.indexOf(SnmpUtils.getString("Problem in decryption")) != -1 ){
		    errorCode = 49;
		}else if(errStr.indexOf(SnmpUtils.getString("The EngineID is Wrong")) != -1) {
		    errorCode = 47;
		} else if (errStr.indexOf(SnmpUtils.getString("The UserName is wrong.")) != -1) {
		    errorCode = 46;
		} else if (errStr.indexOf(SnmpUtils.getString("UnSupported Security Level"))  != -1 ){
		    errorCode = 44;		    
		} else {
		    errorCode = 52;
		}
		error = ErrorMessages.getErrorString(errorCode);
		exceptionCode = 0;

		if (( clientID != 0 ) && logFlag) {
		    switch( logType ) {
		    case 2:
			loggerImpl.out(methodName+"Returning -2 : TimeSync failure",  1);
			break;

		    case 3:
			endTime = System.currentTimeMillis();
			loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  1);
			break;

		    default:
			break;
		    }
		}

	    }
	    else if (errStr.indexOf(SnmpUtils.getString("The PrivPassword may be wrong.")) != -1) {
		errorCode = 53;
		error = ErrorMessages.getErrorString(errorCode);
	    }
	    else if(errStr.indexOf(SnmpUtils.getString("The User does not exist")) != -1) {
		errorCode = 46;
		error = ErrorMessages.getErrorString(errorCode);
	    }
	    else if(errStr.indexOf(SnmpUtils.getString("The EngineID is Wrong")) != -1) {
		errorCode = 47;
		error = ErrorMessages.getErrorString(errorCode);
	    }
	    else if(errStr.indexOf(SnmpUtils.getString("Unsupported Security Level - AUTH_PRIV"))  != -1 ){
		errorCode = 44;
		error = ErrorMessages.getErrorString(errorCode);
	    }
	    else if(errStr.indexOf(SnmpUtils.getString("The privProtocol or the privPassword is wrong")) != -1) {
		errorCode = 49;
		error = ErrorMessages.getErrorString(errorCode);
	    }
	    else{
		errorCode = 51;
		error = ErrorMessages.getErrorString(errorCode);
		exceptionCode = 0;

		if (( clientID != 0 ) && logFlag) {
		    switch( logType ) {
		    case 2:
			loggerImpl.out(methodName+"Returning -1 : Discovery failed",  1);
			break;

		    case 3:
			endTime = System.currentTimeMillis();
			loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  1);
			break;

		    default:
			break;
		    }
		}
		// Only the fallback case throws here; every other failure reaches the time-synchronisation
		// exception below.
		throw new SnmpException(SnmpUtils.getString("Error:Discovery Failed"));
	    }

	    throw new SnmpException(SnmpUtils.getString("Error:Time Synchronization Failed"));

	}

	if (( clientID != 0 ) && logFlag) {
	    switch( logType ) {
	    case 2:
		loggerImpl.out(methodName+"Exception : Time Sync has failed",  1);
		break;

	    case 3:
		endTime = System.currentTimeMillis();
		loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms",  1);
		break;

	    default:
		break;
	    }
	}

    }


    /**
     * Fills a USM user entry and this object's key fields from the passwords. The level is
     * NO_AUTH_NO_PRIV unless authProtocol is not NO_AUTH and the auth password is non-empty, which
     * gives AUTH_NO_PRIV; a non-empty priv password then raises it to AUTH_PRIV.
     */
    void updateEntry(USMUserEntry userEntry, byte[] engineID,
		     int authProtocol, String authPassword, String privPassword){
	String methodName = null;
	long startTime =0l;
	long endTime = 0l;
	if (( clientID != 0 ) && logFlag) {
	    methodName = "updateEntry() : ";
	    methodName = logString+methodName;
	    logType = loggerImpl.getLoggingType();
	    switch( logType ) {
	    case 2:
		loggerImpl.out(methodName+"AuthProtocol : "+authProtocol, 2);
		break;

	    case 3:
		startTime = System.currentTimeMillis();
		break;

	    default:
		break;
	    }
	}

	userEntry.setAuthProtocol(authProtocol);
	// Passwords are stored on the entry even when no key is derived, for example with NO_AUTH.
	if(authPassword != null){
	    userEntry.setAuthPassword(authPassword.getBytes());
	}
	if(privPassword != null){
	    userEntry.setPrivPassword(privPassword.getBytes());
	}

	securityLevel =  NO_AUTH_NO_PRIV;
	if(authProtocol != NO_AUTH){
	    if( (authPassword != null) && authPassword.length() != 0){
		authKey = USMUtils.password_to_key(authProtocol, authPassword.getBytes(),(authPassword.getBytes()).length, engineID);
		userEntry.setAuthKey(authKey);
		securityLevel = AUTH_NO_PRIV;

		if( (privPassword != null) &&  privPassword.length() != 0){
		    // The privacy key is localised with the auth protocol and cut to its first 16 bytes,
		    // so the derived key must be at least 16 bytes long or arraycopy throws.
		    byte[] temp = USMUtils.password_to_key(authProtocol, privPassword.getBytes(),(privPassword.getBytes()).length, engineID);
		    privKey = new byte[16];
		    System.arraycopy(temp, 0, privKey, 0, 16);
		    // This form always records CBC_DES as the privacy protocol.
		    userEntry.setPrivProtocol(CBC_DES);
		    userEntry.setPrivKey(privKey);
		    securityLevel = AUTH_PRIV;
		}

	    }
	}

	userEntry.setSecurityLevel(securityLevel);
	if (( clientID != 0 ) && logFlag) {
	    switch( logType ) {
	    case 2:
		loggerImpl.out(methodName+"SecurityLevel : "+securityLevel+"\n Returning", 2);
		break;

	    case 3:
		endTime = System.currentTimeMillis();
		loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms", 2);
		break;

	    default:
		break;
	    }
	}
    }

    /**
     * Works like the five-argument form, except that privProtocol is passed to key derivation and
     * recorded on the entry, and the whole derived key is stored.
     */
    void updateEntry(USMUserEntry userEntry, byte[] engineID,
	     int authProtocol, String authPassword, String privPassword, int privProtocol){
    	String methodName = null;
    	long startTime =0l;
    	long endTime = 0l;
    	if (( clientID != 0 ) && logFlag) {
    	    methodName = "updateEntry() : ";
    	    methodName = logString+methodName;
    	    logType = loggerImpl.getLoggingType();
    	    switch( logType ) {
    	    case 2:
    		loggerImpl.out(methodName+"AuthProtocol : "+authProtocol, 2);
    		break;

    	    case 3:
    		startTime = System.currentTimeMillis();
    		break;

    	    default:
    		break;
    	    }
    	}

    	userEntry.setAuthProtocol(authProtocol);
    	if(authPassword != null){
    	    userEntry.setAuthPassword(authPassword.getBytes());
    	}
    	if(privPassword != null){
    	    userEntry.setPrivPassword(privPassword.getBytes());
    	}
    
    	securityLevel =  NO_AUTH_NO_PRIV;
    	if(authProtocol != NO_AUTH){
    	    if( (authPassword != null) && authPassword.length() != 0){
    		authKey = USMUtils.password_to_key(authProtocol, authPassword.getBytes(),(authPassword.getBytes()).length, engineID);
    		userEntry.setAuthKey(authKey);
    		securityLevel = AUTH_NO_PRIV;

    		if( (privPassword != null) &&  privPassword.length() != 0){
    		    byte[] temp = USMUtils.password_to_key(authProtocol, privPassword.getBytes(),(privPassword.getBytes()).length, engineID, privProtocol);
                      userEntry.setPrivProtocol(privProtocol);
    		    userEntry.setPrivKey(temp);
    		    securityLevel = AUTH_PRIV;
    		}

    	    }
    	}
    
    	userEntry.setSecurityLevel(securityLevel);
    	if (( clientID != 0 ) && logFlag) {
    	    switch( logType ) {
    	    case 2:
    		loggerImpl.out(methodName+"SecurityLevel : "+securityLevel+"\n Returning", 2);
    		break;
    
    	    case 3:
    		endTime = System.currentTimeMillis();
    		loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms", 2);
    		break;
    
    	    default:
    		break;
    	    }
    	}
        }

    Hashtable v3ErrorTable = null;
    /**
     * Maps each report OID string to a label that starts with the counter's name and ends with
     * counter text, so callers append the counter value.
     */
    private void initializeV3Errors(){
	v3ErrorTable = new Hashtable();
	v3ErrorTable.put(UNSUPP_SEC_LEVEL_OID, UNSUPP_SEC_LEVEL_ERR);
	v3ErrorTable.put(NOT_TIME_WINDOWS_OID, NOT_TIME_WINDOWS_ERR);
	v3ErrorTable.put(UKN_USERNAMES_OID, UKN_USERNAMES_ERR);
	v3ErrorTable.put(UKN_ENGINEID_OID, UKN_ENGINEID_ERR);
	v3ErrorTable.put(WRONG_DIGEST_OID, WRONG_DIGEST_ERR);
	v3ErrorTable.put(DECRYPT_ERROR_OID, DECRYPT_ERROR_ERR);
	v3ErrorTable.put(ASN1_ERROR_OID, ASN1_ERROR_ERR);
    }

    /**
     * Keys must match SnmpOID.toString output, including the leading dot.
     */
    static String UNSUPP_SEC_LEVEL_OID = ".1.3.6.1.6.3.15.1.1.1.0";
    static String NOT_TIME_WINDOWS_OID = ".1.3.6.1.6.3.15.1.1.2.0";
    static String UKN_USERNAMES_OID = ".1.3.6.1.6.3.15.1.1.3.0";
    static String UKN_ENGINEID_OID = ".1.3.6.1.6.3.15.1.1.4.0";
    static String WRONG_DIGEST_OID = ".1.3.6.1.6.3.15.1.1.5.0";
    static String DECRYPT_ERROR_OID = ".1.3.6.1.6.3.15.1.1.6.0";
    static String ASN1_ERROR_OID = ".1.3.6.1.2.1.11.6.0";

    /**
     * Each label starts with the localized counter name, which setSnmpV3ErrorCode matches by
     * prefix.
     */
    static String UNSUPP_SEC_LEVEL_ERR = SnmpUtils.getString("usmStatsUnsupportedSecurityLevel")+
	"(.1.3.6.1.6.3.15.1.1.1.0) "+
	SnmpUtils.getString("Counter value = ")+" ";
    static String NOT_TIME_WINDOWS_ERR = SnmpUtils.getString("usmStatsNotInTimeWindows")+
	"(.1.3.6.1.6.3.15.1.1.2.0) "+
	SnmpUtils.getString("Counter value = ")+" ";
    static String UKN_USERNAMES_ERR = SnmpUtils.getString("usmStatsUnknownUserNames")+
	"(.1.3.6.1.6.3.15.1.1.3.0) "+
	SnmpUtils.getString("Counter value = ")+" ";
    static String UKN_ENGINEID_ERR = SnmpUtils.getString("usmStatsUnknownEngineIDs")+
	"(.1.3.6.1.6.3.15.1.1.4.0) "+
	SnmpUtils.getString(" Counter value = ")+" ";
    static String WRONG_DIGEST_ERR = SnmpUtils.getString("usmStatsWrongDigests")+
	"(.1.3.6.1.6.3.15.1.1.5.0) "+
	SnmpUtils.getString("Counter value = ")+" ";
    static String DECRYPT_ERROR_ERR = SnmpUtils.getString("usmStatsDecryptionErrors")+
	"(.1.3.6.1.6.3.15.1.1.6.0) "+
	SnmpUtils.getString("Counter value = ")+" ";
    static String ASN1_ERROR_ERR = SnmpUtils.getString("snmpInASNParseErrs")+
	"(.1.3.6.1.2.1.11.6.0) "+
	SnmpUtils.getString("Counter value = ")+" ";

    /**
     * ISO8859_1 by default; used for the contextName bytes and for decoding contextID in
     * setPduParams.
     */
    String enc = "ISO8859_1";

    /**
     * Also sets the encoding of the shared API.
     */
    public void setCharacterEncoding(String enc) {
	this.enc = enc;
	api.setCharacterEncoding(enc);
    }
    public String getCharacterEncoding() {
	// A null encoding falls back to the platform's default charset name.
	if (enc == null) {
	    return Charset.defaultCharset().name();
	}
	return enc;
    }

    /**
     * Clears and refills the shared pdu for a new command. Any exception, such as a bad hex
     * context from setPduParams, yields null.
     */
    SnmpPDU getPdu(byte command){
	 try{
	    pdu.getVariableBindings().removeAllElements();
	    pdu.setCommand(command);

	    setPduParams(pdu);

	    ((Snmp3Message)pdu.getMsg()).setMsgID(0);
	    // Both the v3 message ID and the request ID are zeroed, so no ID from an earlier request
	    // carries over; the sendSNMPRequest forms may set reqid afterwards.
	    pdu.setReqid(0);
	    pdu.setBroadCastEnable(broadCast);
	    return pdu;
	}catch(Exception e){
	    return null;
	}
    }

    /**
     * Copies this object's target and security settings onto a PDU. It throws only for a context
     * name or context ID with a 0x prefix that cannot be parsed as hex.
     */
    void setPduParams(SnmpPDU pdu) throws Exception{
	String methodName = null;
	long startTime =0l;
	long endTime = 0l;
	if (( clientID != 0 ) && logFlag) {
	    methodName = "setPduParams(SnmpPDU) : ";
	    methodName = logString+methodName;
	    logType = loggerImpl.getLoggingType();
	    switch( logType ) {
	    case 2:
		loggerImpl.out(methodName, 3);
		break;

	    case 3:
		startTime = System.currentTimeMillis();
		break;

	    default:
		break;
	    }
	}

	pdu.setClientID(clientID);

	if (applet != null) {
	    pdu.setDNSLookup(false);
	    pdu.setRemoteHost(targetHost);
	    pdu.setDNSLookup(false);
	} else {
	    pdu.setRemoteHost(targetHost);
	}


	pdu.setClientID(clientID);
	pdu.setCommunity(community);
	pdu.setTimeout(timeout);
	pdu.setRetries(retries);
	pdu.setRemotePort(port);
	pdu.setDebug(debugon);

	pdu.setVersion(version);
	pdu.setEngineID(engineID);
	if(pdu.getVersion()== VERSION3){
	    pdu.setSecurityModel(secModel);
	    pdu.setUserName(this.principal.getBytes());


	    // Example: 0x6162 becomes the two bytes 0x61 and 0x62. When enc is unsupported, the
	    // platform default encoding is used instead.
	    if( (!contextName.startsWith("0x") ) && (!contextName.startsWith("0X") )) {
		try{
		    pdu.setContextName(contextName.getBytes(enc));
		}catch(Exception e) {
		    pdu.setContextName(contextName.getBytes());
		}
	    } else {
		try{
		    pdu.setContextName(gethexValue(contextName));
		}catch(Exception e){
		    throw new Exception(SnmpUtils.getString("Invalid contextName"));
		}
	    }

	    String tempCtxID = null;
	    try{
                tempCtxID = new String(contextID, enc);
	    }catch(Exception e) {
                tempCtxID = new String(contextID);
	    }

	    // A context ID is checked for the 0x prefix after it is decoded with enc.
	    if( (!tempCtxID.startsWith("0x")) && (!tempCtxID.startsWith("0X") )) {
		pdu.setContextID(contextID);
	    } else {
		try{
		    pdu.setContextID(gethexValue(tempCtxID));
		}catch(Exception e){
		    throw new Exception(SnmpUtils.getString("Invalid contextID"));
		}
	    }
	}

	// A SET with a write community uses it and clears the status fields. GETBULK puts nonRepeaters
	// and maxRepetitions into them, 0 and 50 by default. Every other case, including a SET without
	// a write community, clears them.
	if ((pdu.getCommand() == SNMPSET) && (writeCommunity != null)){
	    pdu.setWriteCommunity(writeCommunity);
	    pdu.setErrstat(0);
	    pdu.setErrindex(0);
	    /* clear all the errstats for set request */
	} else if (pdu.getCommand() == SNMPGETBULK){
	    pdu.setErrstat(nonRepeaters);
	    pdu.setErrindex(maxRepetitions);
	}
	else{
	    pdu.setErrstat(0);
	    pdu.setErrindex(0);
	}

	if (( clientID != 0 ) && logFlag) {
	    switch( logType ) {
	    case 2:
		loggerImpl.out(methodName+"Returning", 3);
		break;

	    case 3:
		endTime = System.currentTimeMillis();
		loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms", 3);
		break;

	    default:
		break;
	    }
	}

    }


    /**
     * Turns 0x followed by pairs of hex digits into bytes; 0x0a1b gives 10 and 27. The array has
     * room for (length/2)-1 bytes, so an odd length such as 0x616 throws, which setPduParams
     * reports as an invalid context.
     */
    private static byte[] gethexValue(String hex) {
	byte[] temp = new byte[hex.length()/2 - 1];
	String val = hex.substring(2);

	int len = val.length();
	int count = 0;
	for(int i = 0; i < len; i+=2){
	    byte result = (byte)Integer.parseInt(val.substring(i,i+2),16);
	    temp[count++] = result;
	}

	return temp;

    }

    /**
     * Sets whether the loaded MIBs are serialized.
     */

    public void setSerializeMibs(boolean serialize) {
	// MIB settings act on the MibOperations shared through snmpStore, so they affect every server
	// holding that instance.
	mibOps.setSerializeMibs(serialize);
    }

    public boolean isSerializeMibs(){
	return mibOps.isSerializeMibs();
    }

    public void setLoadFromSerializedMibs(boolean loadFromSer) {
	mibOps.setLoadFromSerializedMibs(loadFromSer);
    }

    public void setLoadFromCompiledMibs(boolean loadFromCompiledMibs) {
	mibOps.setLoadFromCompiledMibs(loadFromCompiledMibs);
    }

    public void setLoadMibsFromDatabase(boolean loadFromDatabase)
	{

	    mibOps.setLoadFromDatabase(loadFromDatabase);
	}

    public void setOverwriteMibsInDatabase(boolean overwriteDatabase){
	mibOps.setOverwriteDatabase(overwriteDatabase);
    }

    
    public void setOverwriteCMI(boolean flag){
	mibOps.setOverwriteCMI(flag);
    }
    
    public boolean getOverwriteCMI(){
	return mibOps.getOverwriteCMI();
    }
    
    public boolean isOverwriteCMI(){
	return mibOps.getOverwriteCMI();
    }
    public boolean isOverwriteMibsInDatabase(){
	return mibOps.isOverwriteDatabase();
    }

    public void setReadDesc(boolean readDesc)
    {
        mibOps.setReadDesc(readDesc);
    }

    /**
     * Returns isReadDesc
     */
    public boolean isReadDesc()
    {
        return mibOps.isReadDesc();
    }

    public boolean isLoadFromSerializedMibs() {
	return mibOps.isLoadFromSerializedMibs();
    }

    public boolean isLoadFromCompiledMibs() {
	return mibOps.isLoadFromCompiledMibs();
    }

    public boolean isLoadMibsFromDatabase() {
	return mibOps.isLoadFromDatabase();
    }

    /**
     * Sets the filename of the file containing the list of all the serialized mibs.
     */
    public void setSerializedMibFileName(String filename){
	mibOps.setSerializedMibFileName(filename);
    }

      /**
     * Returns whether specific control codes are ignored by the MIB operations.
     */
      public boolean getIgnoreSpecificControlCodes(){
      return mibOps.getIgnoreSpecificControlCodes();
      }

      /**
     * Sets whether specific control codes are ignored by the MIB operations.
     */
      public void setIgnoreSpecificControlCodes(boolean ignore){
	  mibOps.setIgnoreSpecificControlCodes(ignore);
      }

    /**
     * Gets the filename of the file containing the list of all the serialized mibs.
     */
    public String getSerializedMibFileName(){
	return mibOps.getSerializedMibFileName();	
    }


    // Methods pertaining to V3

    /**
     * Initiates the security provider of the SnmpAPI.
     * @exception com.adventnet.snmp.snmp2.SnmpException
     */
    public void initSecurityProvider() throws SnmpException{
	// A failure is logged and rethrown as a new SnmpException whose text includes the original.
	String methodName = logString+"initSecurityProvider() : ";
	long startTime =0l;
	long endTime = 0l;
	if (( clientID != 0 ) && logFlag) {
	    logType = loggerImpl.getLoggingType();
	    switch( logType ) {
	    case 2:
		loggerImpl.out(methodName, 1);
		break;

	    case 3:
		startTime = System.currentTimeMillis();
		break;

	    default:
		break;
	    }
	}

	try{
	    api.initSecurityProvider();
	}catch(SnmpException e){
	    logErrorMessage(SnmpUtils.getString("Error while registering securityProvider ")+" "+e.toString());
	    throw new SnmpException(SnmpUtils.getString("Error while registering securityProvider ")+" "+e.toString());
	}

	if (( clientID != 0 ) && logFlag) {
	    switch( logType) {
	    case 2:
		loggerImpl.out(methodName+"Returning", 1);
		break;

	    case 3:
		endTime = System.currentTimeMillis();
		loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms", 1);
		break;

	    default:
		break;
	    }
	}
    }

    /**
     * Returns the required security table.
     */
    public Object getSecurityTable(int tableType){
        return api.getSecurityProvider().getTable(tableType);
    }    

    /**
     * Checks for the support of SecurityModel.
     * @param secModel The SecurityModel to check for support.
     */
    public boolean isSupportedSecurityModel(int secModel){
        return api.getSecurityProvider().isSupportedSecurityModel(secModel);
    }        

    /**
     * With no session it reports true.
     */
    public boolean isSetAutoInformResponse() {
	if (session != null) {
	    return session.isSetAutoInformResponse();
	}
	return true;
    }

    public void setAutoInformResponse(boolean informResponse) {
	if (session != null) {
	    session.setAutoInformResponse(informResponse);
	}
    }

    // Methods pertaining to MibOperations
    public void setMibPath(String mibPath){
        mibOps.setMibPath(mibPath);
    }

    public String getMibPath(){
        return mibOps.getMibPath();
    }

    /**
     * Sets errorCode to a value from 44 to 50 by the label prefix built in the constants above. An
     * unknown label leaves errorCode as it is, but exceptionCode becomes 0 in every case.
     */
    private void setSnmpV3ErrorCode(String errStr) {
	if(errStr != null) {
	    if(errStr.startsWith(SnmpUtils.getString("usmStatsUnsupportedSecurityLevel")))
		errorCode = 44;
	    else if(errStr.startsWith(SnmpUtils.getString("usmStatsNotInTimeWindows")))
		errorCode = 45;
	    else if(errStr.startsWith(SnmpUtils.getString("usmStatsUnknownUserNames")))
		errorCode = 46;
	    else if(errStr.startsWith(SnmpUtils.getString("usmStatsUnknownEngineIDs")))
		errorCode = 47;
	    else if(errStr.startsWith(SnmpUtils.getString("usmStatsWrongDigests"))) 
		errorCode = 48;
	    else if(errStr.startsWith(SnmpUtils.getString("usmStatsDecryptionErrors")))
		errorCode = 49;
	    else if(errStr.startsWith(SnmpUtils.getString("snmpInASNParseErrs")))
		errorCode = 50;
	}
	exceptionCode = 0;		
    }

    /**
     * Replaces the stored instance too, so servers initialised later use it, while servers already
     * initialised keep theirs.
     */
    public void setMibOperations(MibOperations mibOperations){
	mibOps = mibOperations;
	snmpStore.put("MIBS",mibOps);
    }

    /**
     * The wait time is a session setting; setWaitTimeToRetry makes the same call.
     */
    public void setTimeToWait(int timeToWait) {
	if (session != null) {
	    session.setTimeToWait(timeToWait);
	}
    }

    public int getTimeToWait() {
	int timeToWait = 0;
	if (session != null) {
	    timeToWait = session.getTimeToWait();
	}
	return timeToWait;
    }

    /**
     * Falls back to standard output when no log clients are registered.
     */
    void logErrorMessage(String msg){
	if(LogManager.getLogClients() != null) {
	    LogManager.logErrorMessage(msg);
	} else {
	    System.out.println(msg);
	}
    }

    void logInfoMessage(String msg){
	if(LogManager.getLogClients() != null) {
	    LogManager.logInfoMessage(msg);
	} else {
	    System.out.println(msg);
	}
    }

    /**
     * Maps an exception message to errorCode by the first matching text, in the order below, with
     * 43 when none match. For example, a message containing IO error sending PDU gives 38.
     */
    void setErrorMessage(Exception e, SnmpPDU pd){
	userError = "No Error";
	String errStr = e.getMessage();
	if(errStr.indexOf(SnmpUtils.getString("No remote IP address specified.")) != -1){
	    errorCode = 35;
	} else if(errStr.indexOf(SnmpUtils.getString("usmStatsUnsupportedSecurityLevel")) != -1){
            errorCode = 44;
        } else if(errStr.indexOf(SnmpUtils.getString("usmStatsNotInTimeWindows")) != -1){
            errorCode = 45;
        } else if(errStr.indexOf(SnmpUtils.getString("usmStatsUnknownUserNames")) != -1) {
            errorCode = 46;
        } else if(errStr.indexOf(SnmpUtils.getString("usmStatsUnknownEngineIDs")) != -1) {
            errorCode = 47;
        } else if(errStr.indexOf(SnmpUtils.getString("usmStatsWrongDigests")) != -1){
            errorCode = 48;
        } else if(errStr.indexOf(SnmpUtils.getString("usmStatsDecryptionErrors")) != -1){
            errorCode = 49;
        } else if(errStr.indexOf(SnmpUtils.getString("Session Remote Host Unknown.")) != -1){
	    errorCode = 36;
	} else if(errStr.indexOf(SnmpUtils.getString("Security Exception connecting to remote host")) != -1){
	    errorCode = 37;
	} else if(errStr.indexOf(SnmpUtils.getString("IO error sending PDU.")) != -1){
	    errorCode = 38;
	} else if(errStr.indexOf(SnmpUtils.getString("Discovery Failed")) != -1){
            errorCode = 51;
        }
	else if(errStr.indexOf(SnmpUtils.getString("TimeSynchronization failure could have occurred")) != -1){
            errorCode = 52;
        }else if(errStr.indexOf(SnmpUtils.getString("Empty Varbinds Returned")) !=-1) {
	    errorCode = 24;
    	}else {
	    errorCode = 43;
	}
        error = SnmpUtils.getString("Error Sending PDU. ")+" "+ e.getMessage();
        exceptionCode = 0;
    }

    /**
     * Listeners are notified only when the value changes, so setting 5000 when it is already 5000
     * fires nothing.
     */
    public void setTimeoutInMilliSec (int timeout) {
	if (this.timeout != timeout) {
	    this.timeout = timeout;

	    SnmpPropertyChangeEvent event = new
		SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.TIMEOUT,new Integer(timeout));
		    Enumeration enumObject = propertylisteners.elements();
		    while (enumObject.hasMoreElements()) {
			((SnmpPropertyListener)(enumObject.nextElement())).snmpPropertyChanged(event);
		    }
	}
    }

    public void setWaitTimeToRetry(int wtm) {
	if(session != null)
	    session.setTimeToWait(wtm);
    }
    public void setTimeoutPolicy(TimeoutPolicy tp){
	session.setTimeoutPolicy(tp);
    }
    public void restoreDefaultTimeoutPolicy(){
	session.restoreDefaultTimeoutPolicy();
    }
    public int getTimeoutInMilliSec() {
	return timeout;
    }

    public String[] getLocalAddresses() {
	return localAddrs;
    }

    /**
     * Fetches oidList with a GET through RequestHandler.getCompleteData, passing mibOps and the
     * per-request binding count. It returns that array, or null with the error fields set.
     */
    Object[] getCompleteResponse(int varbinds_per_request) {
	String methodName = "getCompleteResponse(int) : ";
	userError = "No Error";
	long startTime =0l;
	long endTime = 0l;
	if (( clientID != 0 ) && logFlag) {
	    methodName = logString+methodName;
	    logType = loggerImpl.getLoggingType();
	    switch( logType ) {
	    case 2:
		loggerImpl.out(methodName+"varbinds_per_request : "+varbinds_per_request, 2);
		break;

	    case 3:
		startTime = System.currentTimeMillis();
		break;

	    default:
		break;
	    }
	}

    	errorCode = -1;
	error = ErrorMessages.getErrorString(errorCode);
        errorIndex=0;
	exceptionCode = -1;

	if( api == null) {/* Snmp not initiated, no other member is valid */
	    errorCode = 19;
            error = ErrorMessages.getErrorString(errorCode);
	    exceptionCode = 0;

	    if (( clientID != 0 ) && logFlag) {
		switch( logType ) {
		case 2:
		    loggerImpl.out(methodName+"Returning null - API not initiated", 2);
		    break;

		case 3:
		    endTime = System.currentTimeMillis();
		    loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms", 2);
		    break;

		default:
		    break;
		}
	    }

	    return null;
	}

	// Always a GET, whatever command was used before; the shared pdu is refilled.
	SnmpPDU pdu = getPdu(SNMPGET);

	for(int i =0; i < oidList.length; i++) {
	    pdu.addNull(oidList[i]);
	}

        try{
	    Object[] data = reqHandler.getCompleteData(session, pdu, mibOps, varbinds_per_request);
	    if (( clientID != 0 ) && logFlag) {
		switch( logType ) {
		case 2:
		    loggerImpl.out(methodName+"Returning object[] with size : "+data.length, 2);
		    break;

		case 3:
		    endTime = System.currentTimeMillis();
		    loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms", 2);
		    break;

		default:
		    break;
		}
	    }

	    return data;
        }catch(SnmpException e){
	    setErrorMessage(e, pdu);

	    if (( clientID != 0 ) && logFlag) {
		switch( logType ) {
		case 2:
		    loggerImpl.out(methodName+"Returning null : errorCode : "+errorCode, 2);
		    break;

		case 3:
		    endTime = System.currentTimeMillis();
		    loggerImpl.out(methodName+"Total time taken : "+(endTime - startTime)+" ms", 2);
		    break;

		default:
		    break;
		}
	    }

	    return null;
        }
    }


    /**
     * Checks the instance name for BEANS, HLAPI and SNMP in that order, so SNMP_BEANS picks BEANS,
     * and a name with none of them leaves logging off. Example: type 3 and level 2 give the prefix
     * SNMP_PERF SERIOUS, followed by SnmpServer.
     */
    void assignLogger(LoggerProperties prop) {
	String name = null;
	String instName = prop.getInstanceName();
	if (instName.indexOf("BEANS") != -1 ) {
	    name = "BEANS";
	} else if ( instName.indexOf("HLAPI") != -1 ) {
	    name = "HLAPI";
	} else if ( instName.indexOf("SNMP") != -1 ) {
	    name = "SNMP";
	} else {
	    return;
	}

	if( name != null ) {
	    // The logger is fetched from LogManager by that name.
	    loggerImpl = (SnmpLoggerImpl)LogManager.getLogger(name);
	    logLevel = loggerImpl.getLogLevel();
	    logType  = loggerImpl.getLoggingType();
	    logFlag = true;
	    StringBuffer buf = new StringBuffer();
	    buf.append(getStringType(logType));
	    buf.append(" ").append(getStringLevel(logLevel)).append(" ");
	    printStr = buf.toString();
	    logString = printStr+" SnmpServer : ";
	}
    }

    private String getStringLevel(int level) {
	if (level == 3) {
	    return "CRITICAL";
	} else if (level == 2) {
	    return "SERIOUS";
	} else {
	    return "DEFAULT";
	}
    }

    private String getStringType(int type) {
	if (type == 3) {
	    return "SNMP_PERF";
	} else {
	    return "SNMP_DEBUG";
	}
    }

    /**
     * The size is remembered only after the session accepts it; a SocketException registers its
     * message as a new error code instead. Without a session nothing happens.
     */
    public void setReceiveBufferSize(int receiveBufferSize) {
	if (session != null) {
	    try {
		session.setReceiveBufferSize(receiveBufferSize);
		this.receiveBufferSize = receiveBufferSize;
	    } catch (SocketException se) {
		errorCode = ErrorMessages.addNewErrorString(se.getMessage());
	    }
	}
    }

    public void setBroadcastFeatureEnable(boolean broadCastFlag){
	if(session != null){
	    session.setBroadcastFeatureEnable(broadCastFlag);
	}
    }

    public boolean isBroadcastFeatureEnable(){
	if(session != null){
	    return session.isBroadcastFeatureEnable();
	}else
	    return false;
    }
    /**
     * When set, genEvent sorts each PDU and marks the event as an error or not.
     */
    boolean errorFlag = false;
    public void setErrorFlagEnable(boolean errorFlag){
	this.errorFlag = errorFlag;
    }

    Snmp3Message msg;
    /**
     * Example: 300 is raised to 484. The size is set on the message of the shared pdu, so it
     * applies to every later request from this object.
     */
    public void setV3MsgMaxSize(int v3MsgMaxSize) {
	msg  = (Snmp3Message)pdu.getMsg();
	// smallest message size accepted
	if (v3MsgMaxSize < 484) {
	    v3MsgMaxSize =  484;
	}
	msg.setMsgMaxSize(v3MsgMaxSize);
    }

    public int getV3MsgMaxSize () {
	msg  = (Snmp3Message)pdu.getMsg();
	return msg.getMsgMaxSize();
    }

    public SnmpSession getSnmpSession(){
	return session;
    }
    
    /**
     * Writes one USM user row of 18 values: key, T# plus host, port, engine name, engine ID hex,
     * user, security level, security name, auth protocol, auth password, auth key, priv protocol,
     * priv password, priv key, engine time, boots, time difference and local time. With
     * snmp_SCHAR_ENCRYPTION the array goes to addUSMEntryInDB; otherwise an INSERT is built, with
     * the text values passed through escapeSql. Errors are printed and not rethrown.
     */
    private void addUSMEntry(USMUserEntry userEntry,SnmpEngineEntry engineEntry) {
	String[] usmProperty = new String[18];

	Object dbKey = null;
	String engineTime = null;
	String timeBoots = null;
	String timeDiff = null;
	String localTime = null;

	String authPassword = null;
	String privPassword = null;
	String authKey = null;
	String privKey = null;
      
	try {
	    DatabaseOperations _dbOps = session.getSnmpAPI ().getDbOps();
	    String colType;
	  
	    colType = "T";

	    dbKey = userEntry.getKey (engineEntry.getRemoteHost ());
	         
	    usmProperty[0] = (String) dbKey;

	    String sourceHost;
	    String remotePort;
	    String engineName;
	    byte[] engineID;
	    
	    if (engineEntry == null) {
		sourceHost = "null";
		remotePort = "null";
		engineName = "null";
		engineID = userEntry.getEngineID ();
	    } else {
		sourceHost = colType + "#" + engineEntry.getRemoteHost ();
		remotePort = new Integer (engineEntry.getRemotePort ()).toString ();
		engineName = engineEntry.getEngineName ();
		engineID = engineEntry.getEngineID ();
	    }

	    usmProperty [1] = sourceHost;
	      
	    usmProperty [2] = remotePort;
	      
	    usmProperty [3] = engineName;
	    String engineId = null;

	    if (engineID != null) {
		engineId = getByteString (engineID, 0, engineID.length);
	    } else {
		engineId = "null";
	    }

	    String userName = new String (userEntry.getUserName ());
	    String securityLevel = new Byte (userEntry.getSecurityLevel ()).toString ();
	    String securityName = new String (userEntry.getSecurityName ());
	    String authProtocol = new Integer (userEntry.getAuthProtocol ()).toString ();
	    
	    usmProperty[4] = engineId;
	    usmProperty[5] = userName;
	    usmProperty[6] = securityLevel;
	    usmProperty[7] = securityName;
	    usmProperty[8] = authProtocol;

	    StringEncrypter _strEnc = new StringEncrypter ();
	    byte[] strEnc = null;
	 	
	    if (userEntry.getAuthKey () != null) {
		userEntry.getAuthKey ().toString ();
	    } 

	    String privProtocol = new Integer (userEntry.getPrivProtocol ()).toString ();
	    if(userEntry.getPrivPassword () != null){ 
		privPassword = new String (userEntry.getPrivPassword ());
	    } 
	    
	    if(userEntry.getPrivKey () != null){ 
		userEntry.getPrivKey ().toString ();
	    }

	    if (userEntry.getAuthPassword () != null) {
		authPassword = new String (userEntry.getAuthPassword ());
	    }

	    // The array gets the hex of the raw password bytes, while the INSERT uses the password
	    // text, or the hex of its encrypted bytes when the database asks for encryption.
	    if( (userEntry.getAuthPassword () != null) &&
		userEntry.getAuthPassword ().length > 0) {
		byte[] temp = new byte[ userEntry.getAuthPassword ().length ];
		System.arraycopy (userEntry.getAuthPassword (), 0, temp, 0, temp.length);
		usmProperty[9] = getByteString (temp, 0, temp.length);
                    
		if (_dbOps.isPasswordEncryptionNeeded ()) {	      
		    byte[] strEnc1 = _strEnc.encrypt (temp);
		    authPassword = getByteString (strEnc1, 0, strEnc1.length);
		}
	    } else { 
		authPassword = "";
		usmProperty[9] = authPassword; 
	    }

	    // Keys are hex on both paths; for the INSERT they are encrypted first when the database
	    // requires it.
	    if( (userEntry.getAuthKey () != null) && userEntry.getAuthKey ().length > 0) {
		byte[] temp = new byte[ userEntry.getAuthKey ().length ];
		System.arraycopy (userEntry.getAuthKey (), 0, temp, 0, temp.length);
		usmProperty[10] = getByteString (temp, 0, temp.length);
		      
		if (_dbOps.isPasswordEncryptionNeeded ()) {
		    temp = _strEnc.encrypt (temp);
		}
	        authKey = getByteString (temp, 0, temp.length);
	    } else {
		authKey = "";
		usmProperty[10] = authKey;
	    }
	    
	    usmProperty[11] = privProtocol;

	    if ( (userEntry.getPrivPassword () != null) && userEntry.getPrivPassword ().length > 0) {
		byte[] temp = new byte[ userEntry.getPrivPassword ().length ];
		System.arraycopy (userEntry.getPrivPassword (), 0, temp, 0, temp.length);
		usmProperty[12] = getByteString (temp, 0, temp.length);
                    
		if (_dbOps.isPasswordEncryptionNeeded ()) {
		    byte[] strEnc1 = _strEnc.encrypt (temp);
		    privPassword = getByteString (strEnc1, 0, strEnc1.length);
		}
	    } else { 
		privPassword = "";
		usmProperty[12] = privPassword; 
	    }

	    if( (userEntry.getPrivKey () != null) && userEntry.getPrivKey ().length > 0) {
		byte[] temp = new byte[ userEntry.getPrivKey ().length ];
		System.arraycopy (userEntry.getPrivKey (), 0, temp, 0, temp.length);
		usmProperty[13] = getByteString (temp, 0, temp.length);
		      
		if (_dbOps.isPasswordEncryptionNeeded ()) {
		    temp = _strEnc.encrypt (temp);
		}
	        privKey = getByteString (temp, 0, temp.length);
	    } else {
		privKey = "";
		usmProperty[13] = privKey;
	    }

	    long msgAuthoritativeSnmpEngineTime = 0;  
	    int asnParseErrs = 0;
	    int msgAuthoritativeSnmpEngineBoots = 0;

	    // Engine time and local time come from the engine entry; boots come from the user entry.
	    int discovered = engineEntry.getEngineTime ();
	    int timeDiffInt = userEntry.getEngineBoots ();
	    long localTimeLong = engineEntry.getLocalTime ();

	    engineTime = new Integer (discovered).toString ();
	    timeBoots = new Integer (timeDiffInt).toString ();
	    // Set to the same value as the engine time
	    timeDiff = new Integer (discovered).toString ();
	    localTime = new Long (localTimeLong).toString (); 
	      
	    usmProperty[14] = engineTime;
	    usmProperty[15] = timeBoots;
	    usmProperty[16] = timeDiff;
	    usmProperty[17] = localTime;
	   
	    if (SnmpAPI.snmp_SCHAR_ENCRYPTION)
		_dbOps.addUSMEntryInDB (usmProperty);
	    else
		_dbOps.updateDB("Insert into USMTABLE values(" +
				  "\'" + escapeSql(dbKey) + "\'," +
				  "\'" + escapeSql(sourceHost) +	"\'," +
				  "\'" + remotePort +	"\'," +
				  "\'" + escapeSql(engineName) +	"\'," + 
				  "\'" + engineId +	"\'," +
				  "\'" + escapeSql(userName) +	"\'," +
				  "\'" + securityLevel + "\'," +
				  "\'" + escapeSql(securityName) +	"\'," +
				  "\'" + authProtocol +	"\'," +
				  "\'" + escapeSql(authPassword) +	"\'," +
				  "\'" + authKey +	"\'," +
				  "\'" + privProtocol +	"\',"+
				  "\'" + escapeSql(privPassword) +	 "\'," +
				  "\'" + privKey +	"\'," +
				  "\'" + engineTime +	"\'," +  
				  "\'" + timeBoots  + "\',"+
				  "\'" + timeDiff + "\'," +
				  "\'" + localTime + "\'" +");");
	  
	} catch (Exception e) { e.printStackTrace (); }
	
    }

    /**
     * Builds an UPDATE of one USM row selected by DBKEY, and a missing password or key is written
     * as the text null. With snmp_SCHAR_ENCRYPTION, a map of raw hex values goes to
     * updateUSMTableDB instead. Errors are only printed.
     */
    private void updateUSMEntry (USMUserEntry userEntry,SnmpEngineEntry engineEntry) {
	
	byte securityLevel = userEntry.getSecurityLevel (); 
	int authProtocol = userEntry.getAuthProtocol ();
	byte[] authPassword = null;
	byte[] privPassword = null;
	int privProtocol = userEntry.getPrivProtocol ();
	byte[] authKey = null;
	byte[] privKey = null;
	int engineTime = userEntry.getSnmpEngineTime ();
	int engineBoots = userEntry.getEngineBoots ();
	long latestReceived = engineEntry.getLatestReceived ();
	long localTime = engineEntry.getLocalTime ();
	String dbKey = (String) userEntry.getKey (engineEntry.getRemoteHost ());

	String encAuthPassword = null;
	String encPrivPassword = null;
	String encAuthKey = null;
	String encPrivKey = null;

	DatabaseOperations _dbOps = session.getSnmpAPI ().getDbOps();
	int counter = 0;
	HashMap _hm = new HashMap ();

	try {

	    StringEncrypter _strEnc = new StringEncrypter ();
	    byte[] strEnc = null;

	    StringBuffer sbuff=new StringBuffer ();
	    sbuff.append ("UPDATE USMTABLE SET ");
	    sbuff.append ("SECURITYLEVEL = '"+securityLevel); 
	    sbuff.append ("', AUTHPROTOCOL = '"+authProtocol); 
	    
	    if (userEntry.getAuthPassword () != null) {
		authPassword = userEntry.getAuthPassword ();
	    }

	    if( (authPassword != null) && authPassword.length != 0) {
		byte[] temp1 = new byte[ authPassword.length ];
		System.arraycopy (authPassword, 0, temp1, 0, temp1.length);
		encAuthPassword = getByteString (temp1, 0, temp1.length);

		String temp = new String (temp1);
		
		if (_dbOps.isPasswordEncryptionNeeded ()) {
		    strEnc = _strEnc.encrypt (temp1);
		    temp = getByteString (strEnc, 0, strEnc.length);
		}
		
		// Passwords go in as text or, when encryption is needed, as the hex of the encrypted
		// bytes; keys always go in as hex.
		sbuff.append ("', AUTHPASSWORD = '"+escapeSql(temp));

	    } else { 
		sbuff.append ("', AUTHPASSWORD = '"+authPassword);
	    }

	    if (userEntry.getAuthKey () != null) {
		authKey = userEntry.getAuthKey ();
	    }

	    if( (authKey != null) && authKey.length != 0) {
		byte[] temp = new byte[ authKey.length ];
		System.arraycopy (authKey, 0, temp, 0, temp.length);
		encAuthKey = getByteString (temp, 0, temp.length);

		String temp1 = getByteString (temp, 0, temp.length);
		if (_dbOps.isPasswordEncryptionNeeded ()) {
		    strEnc = _strEnc.encrypt (temp);
		    temp1 = getByteString (strEnc, 0, strEnc.length);
		}
					
		sbuff.append ("', AUTHKEY = '"+temp1);		

	    } else { 
		sbuff.append ("', AUTHKEY = '"+authKey);
	    } 
	    
	    sbuff.append ("', PRIVPROTOCOL = '"+privProtocol); 
	   			    
	    if (userEntry.getPrivPassword () != null) {
		privPassword = userEntry.getPrivPassword ();
	    }

	    if( (privPassword != null) && privPassword.length != 0) {
		byte[] temp = new byte[ privPassword.length ];
		System.arraycopy (privPassword, 0, temp, 0, temp.length);
		encPrivPassword = getByteString (temp, 0, temp.length);

		String temp1 = new String (temp);
			
		if (_dbOps.isPasswordEncryptionNeeded ()) {
		    strEnc = _strEnc.encrypt (temp);
		    temp1 = getByteString (strEnc, 0, strEnc.length);
		}

		sbuff.append ("', PRIVPASSWORD = '"+escapeSql(temp1));			 
	    } else { 
		sbuff.append ("', PRIVPASSWORD = '"+privPassword);
	    }

	    if (userEntry.getPrivKey () != null) {
		privKey = userEntry.getPrivKey ();
	    }

	    if( (privKey != null) && privKey.length != 0) {
		byte[] temp = new byte[ privKey.length ];
		System.arraycopy (privKey, 0, temp, 0, temp.length);
 
		String temp1 = getByteString (temp, 0, temp.length);
		encPrivKey = temp1;
		if (_dbOps.isPasswordEncryptionNeeded ()) {
		    strEnc = _strEnc.encrypt (temp);
		    temp1 = getByteString (strEnc, 0, strEnc.length);
		}
			
		sbuff.append ("', PRIVKEY = '"+temp1);			 
	    } else { 
		sbuff.append ("', PRIVKEY = '"+privKey);
	    }
	    
	    sbuff.append ("', ENGINETIME = '"+engineTime); 
	    sbuff.append ("', ENGINEBOOTS = '"+engineBoots); 
	    sbuff.append ("', LATESTRCVDENGTIME = '"+engineTime); 
	    sbuff.append ("', USMLOCALTIME = '"+localTime); 
	    sbuff.append ("' WHERE DBKEY = '"+escapeSql(dbKey)+"'");

	    if (SnmpAPI.snmp_SCHAR_ENCRYPTION) {
		_hm.put ("dbKey", dbKey);
		_hm.put ("securityLevel", new Byte (securityLevel).toString ());
		_hm.put ("authProtocol", new Integer (authProtocol).toString ());
		_hm.put ("authPassword", encAuthPassword);
		_hm.put ("authKey", encAuthKey);
		_hm.put ("privProtocol", new Integer (privProtocol).toString ());
		_hm.put ("privPassword", encPrivPassword);
		_hm.put ("privKey", encPrivKey);
		_hm.put ("engineTime", new Integer (engineTime).toString ());
		_hm.put ("engineBoots", new Integer (engineBoots).toString ());
		_hm.put ("latestReceivedTime", new Long (latestReceived).toString ());
		_hm.put ("localTime", new Long (localTime).toString ());

		_dbOps.updateUSMTableDB (_hm, false, false);
	    } else
		_dbOps.updateDB(sbuff.toString());
	  	    
	} catch (Exception e) { e.printStackTrace (); }	
    }

    /**
     * Returns true when a row with this DBKEY exists in the table named by SnmpAPI.usmTableName;
     * any database error is printed and yields false. A returned result set is closed in the
     * finally block.
     */
    private boolean isDBKeyPresent (Object dbKey) {
	 String query = null;
	 ResultSet rs = null;
	 query = "select HOST from " +SnmpAPI.usmTableName+ " where DBKEY = '"+escapeSql(dbKey)+"';";
	
	 try {
	      rs = (session.getSnmpAPI ().getDbOps ()).queryDB (query);
	      
	      if (rs.next ()) {	
		   return true;
	      }
	 } catch (Exception  e) {
	      e.printStackTrace (); 
	 } finally {
	      try {
		   if (rs != null)
 			rs.close ();
	      } catch (Exception re)
	      {
		   re.printStackTrace ();
	      }
	 }
	 
	 return false;
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal.
    private static String escapeSql(Object value) {
	// Example: it's becomes it''s, and a null value becomes the text null.
	return String.valueOf(value).replace("'", "''");
    }

    /**
     * Returns the hex of a byte range, two lowercase digits per byte, so 10 and 255 give 0aff. A
     * null array, an offset outside the array (which covers any empty array) or a length past its
     * end gives an empty string.
     */
    private String getByteString(byte[] bytes, int offset, int length)
    {
	if(bytes == null){
	    return "";
	}else if(offset < 0 ||
		 offset >= bytes.length)
	    {
		return "";
	    }else if(length<0 ||
		     length > (bytes.length - offset))
		{
		    return "";
		}

	StringBuffer buffer = new StringBuffer();
	int i;

	for (int j = offset; j < offset+length; j++)
	    {
		i = bytes[j] & 0xFF;
		if (i < 16) {
		    buffer.append("0");
		}
		buffer.append(Integer.toHexString(i));
	    }
	  
	return buffer.toString();
    }
     
}

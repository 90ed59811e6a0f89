package com.adventnet.snmp.beans;

import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.LogInterface;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.beans.PropertyChangeEvent;
import java.beans.VetoableChangeListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <code>SnmpRequestServer</code> provides asynchronous SNMP operations.
 *
 * <p>This class provides asynchronous interface using callback methods defined in the interface <code>ResultListener</code> for all SNMP Get Request operations like <code>sendGetRequest()</code>,
 *  <code>sendGetNextRequest()</code>. The setParams() API sets the parameters like the target host, target port, community string, MIB modules that would be loaded, and the object identifier requested.
 *
*/

public class SnmpRequestServer extends SnmpServer implements RequestListener, SnmpClient, VetoableChangeListener {
    int logID = 0;
    String mibModules = "";
    int[] prevoid = null;

    // sent PDUs keyed by request ID, and per-request result listeners keyed by request ID
    Hashtable requests = new Hashtable();
    Hashtable destinations = new Hashtable();

    public SnmpRequestServer() {
    }

    public SnmpRequestServer(int inport, ProtocolOptions options){
		super(inport,options);
    }

    public SnmpRequestServer(int inport, String incommunity){
		super(inport,incommunity);
    }

    public SnmpRequestServer(Applet applet) {
		super(applet);
    }

    public SnmpRequestServer(Applet applet, int inport, String incommunity){
		super(applet,inport,incommunity);
    }

    /**
     * Registers a <code>LogInterface</code> used for logging.
     *
     * @param logName is the implementation of the <code>LogInterface</code> used for logging.
     */
    public void addLogClient(LogInterface logName) {
        logID = LogManager.addLogClient(logName);
    }

    /**
     * Adds the <code>oid</code> to the OID list.
     */
    public int addObjectID(String oid) {
    if (oidList == null) {
        oidList = new SnmpOID[1];
        oidList[0] = mibOps.getSnmpOID(oid);
    }
    else {
        SnmpOID[] temp = oidList;
        oidList = new SnmpOID[temp.length + 1];
        System.arraycopy(temp, 0, oidList, 0, temp.length);
        oidList[temp.length] = mibOps.getSnmpOID(oid);
    }

    // Returns the index of the appended OID. The list is copied on every append, so adding n OIDs
    // copies about n²/2 entries.
    return oidList.length-1;
    }

    /**
     * Sends an SNMP request whose parameters are specified by the <code>RequestEvent</code>.
     * The request ID of the sent request is returned.
     *
     * @param event The event containing the request parameters.
     */
    public int addRequest(RequestEvent event) {
    int rval = -1;

    // The request ID from the event is stored before sending, so the send methods below use it.
    reqid = event.reqid;

    try {

        if (event.objectNames != null) {
            setObjectIDList(event.objectNames);
        }

        // send get request
        if (event.requestType == -96) {
            rval = sendGetRequestList();
        }
        // send getnext request
        if (event.requestType == -95) {
            rval = sendGetNextRequestList();
        }
        // send set request
        if (event.requestType == -93) {
            // Prepared SnmpVar values take precedence over string values, which must be converted
            // through the MIB syntax of each OID.
            if (event.vars != null)
                rval = sendSetRequestVariables(event.vars);
            else
                rval = sendSetRequestList(event.values);
        }

	// remember the listener that should receive the result of this request
	if (event.dest != null) {
	    // A destination is recorded only for a request that was actually sent. Its key is the
	    // returned request ID, which genEvent and genTimeoutEvent later look up.
	    if (rval != -1)
		destinations.put(String.valueOf(rval), event.dest);
	}

    }
    catch(DataException exception) {
	    // A failed conversion or a missing OID is printed rather than thrown, and the caller sees
	    // -1.
	    System.err.println(SnmpUtils.getString("Request failed: ")+" "+exception);
    }

    return rval;
    }

    /**
     * Adds a listener that receives the results of the requests as <code>ResultEvent</code>s.
     *
     * @param listener is the ResultListener to which the result is to be sent.
     */
    public void addResultListener(ResultListener listener) {
        listeners.addElement(listener);
        // The bean registers itself with the session only for the first listener, and only when it
        // is not already a client. This prevents duplicate callbacks. Callbacks are delivered on
        // the session's callback thread.
        if ((listeners.size() == 1) && (session != null) && ((session.getSnmpClients() == null) || (!session.getSnmpClients().contains(this))))
     {
            clientID = session.addSnmpClientWithID(this);
            session.setCallbackthread(true);
        }
    }

    /**
     * Adds the OID to the OID list.
     *
     * @param snmpoid is the OID to add.
     */
    public int addSnmpOID(SnmpOID snmpoid) {
    if (oidList == null) {
        oidList = new SnmpOID[1];
        oidList[0] = snmpoid;
    }
    else {
        SnmpOID[] temp = oidList;
        oidList = new SnmpOID[temp.length + 1];
        System.arraycopy(temp, 0, oidList, 0, temp.length);
        oidList[temp.length] = snmpoid;
    }

	// Returns the index of the appended OID, as addObjectID does.
	return oidList.length-1;
    }

    /**
     * Adds a listener to the <code>SnmpRequestServer</code>.
     *
     * @param listener is the object of the currently registered <code>SnmpPropertyListener</code>.
     */
    public void addSnmpPropertyListener(SnmpPropertyListener listener) {
        propertylisteners.addElement(listener);
    }

    /**
     * Authenticate the incoming <code>SnmpPDU</code>.
     */
    public boolean authenticate(SnmpPDU pdu, String community) {
	    return true;
    }

    /**
     * Callback method to notify the RequestServer when a snmp response is received.
     *
     * @param session is the <code>SnmpSession</code> from which the response is received.
     * @param outPdu is the <code>SnmpPDU</code> received from the SnmpSession.
     * @param id is the request ID (the one associated with the sent request) received from the <code>SnmpSession</code>.
     */
    public boolean  callback(SnmpSession session,SnmpPDU outPdu,int id){
        // Responses are matched to sent PDUs by the request ID in string form, the same key
        // sendSNMPRequest stores under. A null result means the ID is not one of ours, so false is
        // returned and the PDU is left to other clients.
        SnmpPDU pdu = (SnmpPDU) requests.get(""+id);
	int i = 0;
         if (pdu == null) {
            return false;
         } else {
		      InetAddress inaddr = pdu.getAddress();
		      if (inaddr != null) {
			      String tmp = inaddr.getHostAddress();

		          // Addresses ending in 255, or starting with 0 or 1 and ending in .0, are treated
		          // as broadcast targets. Their entry is kept so that later replies from several
		          // agents still match the same request.
		          if (tmp.endsWith("255") || (tmp.startsWith("1") || tmp.startsWith("0")) && tmp.endsWith(".0")) 
		          {
			           //broadcast address. i.e. keep this pdu
		          } else {
			                // The flag records that the entry is already gone, so the timeout path
			                // below does not remove it a second time.
			                requests.remove(""+id); //remove all other kinds of address.
			                i = 1;
		          }
		      }
		 }
         // A null response PDU is how the session reports a timeout for this request ID.
         if (outPdu != null){
			 genEvent(outPdu);
			 if (i == 1) {
			 destinations.remove(""+id);
			 }
		 }else {
			// A broadcast entry, or one with no address, is still in the table at this point. It
			// is dropped only on timeout, which ends the request.
			if (i == 0) {
			requests.remove(""+id);
			}
			errorCode = 22; // timeout
			error = ErrorMessages.getErrorString(errorCode);

			genTimeoutEvent(pdu);
			destinations.remove(""+id);
	}
	return true;

    }

    /**
     * Print the log message if logging is enabled. Otherwise, it will be displayed on stderr.
     */
    public void debugPrint(String str) {
	    // A logID of 0 means no log client has been added.
	    if (logID != 0)
		    LogManager.logMessage(str, logID);
	    else
		    System.err.println(str);
    }

    /**
     * Generates an event for the listener registered for the request, if any.
     */
    protected void genEvent(SnmpPDU outPdu) {

	// A listener recorded by addRequest for this request ID gets the result. Without one, handling
	// falls back to the superclass, which serves the general listeners.
	ResultListener listener = (ResultListener)destinations.get(String.valueOf(outPdu.getReqid()));

	if (listener == null) {
	    super.genEvent(outPdu);
	    return;
	}

        Object result = null;
        SnmpVar var = null;
        SnmpOID oid = null;
        SnmpVarBind varbind = null;

        // Even with a per-request listener, nothing is delivered unless at least one general
        // result listener is registered.
        if (listeners.size() == 0) {
            return;
        }

	if (outPdu != null) {
	    // Only the first variable binding supplies the typed result. The whole PDU still goes out
	    // through setResult.
	    if ((varbind = outPdu.getVariableBinding(0)) != null) {
		if (varbind.getVariable() != null) {
		    var = varbind.getVariable();
		    result = var.toValue();
		    oid = varbind.getObjectID();
		}
	    }
	}

	// The full ResultEvent is always sent first. The numeric or string form follows only when the
	// first binding has a value.
	listener.setResult(new ResultEvent(this, outPdu));

	if (result != null) {

	    if (result instanceof Integer) {
		listener.setNumericResult(((Integer)result).intValue());
	    }
	    else if (result instanceof Long) {
		// Long values are narrowed to int, so counters above 2147483647 wrap around. For example,
		// 4294967295 becomes -1.
		listener.setNumericResult((int)((Long)result).longValue());
	    }
	    else {
		listener.setStringResult(mibOps.toString(var, oid));
	    }

	}

    }

    /**
     * Generates a timeout event for the listener registered for the request, if any.
     */
    protected void genTimeoutEvent(SnmpPDU outPdu) {

	// Listener lookup works as in genEvent. Without a per-request listener, timeout handling is
	// left to the superclass.
	ResultListener listener = (ResultListener)destinations.get(String.valueOf(outPdu.getReqid()));

	if (listener == null) {
	    super.genTimeoutEvent(outPdu);
	    return;
	}

        if (sendTimeoutEvents == false) {
            return;
        }

        // The callback normally sets the timeout error before calling here. This fills it in when
        // a caller has not.
        if (error == null) {
            errorCode = 22;
            error = ErrorMessages.getErrorString(errorCode);
        }

	listener.setResult(new ResultEvent(this, outPdu, error));
    }

    /**
     * Gets the attempt partial flag.
     *
     * @return the flag <code>"true"</code> or <code>"false"</code>.
     */
    public boolean getAttemptPartial() {
        return attemptPartialData;
    }

    /**
     * Gets the community string of this <code>SnmpRequestServer</code>.
     *
     * @return the community string.
     */
    public String getCommunity() {
        return community;
    }

    /**
     * Gets the status of debugging system.
     *
     * @return the debugging status.
     */
    public boolean getDebug() {
        return api.getDebug();
    }

    /**
     * Returns the error code of the last error.
     */
    public int getErrorCode() {
	return errorCode;
    }

    /**
     * Returns one of the error messages or <code>null</code> if there is no error.
     */
    public String getErrorResultString(SnmpPDU outPdu) {
	error = null;

	// Any PDU that is not a Get Response is reported as a timeout to its remote host.
	if (outPdu.getCommand() != -94) {
	    // all errors other than a normal response
	    errorCode = 22;
	    error =  ErrorMessages.getErrorString(errorCode) + " " + SnmpUtils.getString("to") + " " + outPdu.getRemoteHost();
	    return error;
	}
	if (outPdu == null) {
	    errorCode = 22;
	    error =  ErrorMessages.getErrorString(errorCode) + " " + SnmpUtils.getString("to") + " " + targetHost;
	    return error;
	}

	// no error, only verbtxt
	error = getPDUCommand(outPdu.getCommand()) + " " + SnmpUtils.getString("PDU received from ") + " " + outPdu.getRemoteHost();

	// response . SNMPv1 ?
	if (outPdu.getVersion() == 0) {
	    // SNMPv1 error
	    if (outPdu.getErrstat() != 0) {
		errorCode = outPdu.getErrstat();
		error += "\n" +
		    SnmpUtils.getString("Error Indication in response:") + " " +
		    ErrorMessages.getErrorString(errorCode) + "\n" +
		    SnmpUtils.getString("Errindex:") + " " + outPdu.getErrindex();
	    }
	    else {
		return null;
	    }
	}
	else {
	    // SNMPv2 NOT SUPPORTED
	    errorCode = 20;
	    error = ErrorMessages.getErrorString(errorCode);
	}

	return error;
    }

    /**
     * Gets the error string.
     *
     * @return the error message or <code>null</code>.
     */
    public String getErrorString() {
        return error;
    }

    /**
     * Gets the MIB modules loaded in the MibOperations object.
     *
     * @return MibModules
     */
    public String getMibModules() {
    	String modules = new String();
    	Enumeration e = getMibOperations().getMibModuleNames();

		while (e.hasMoreElements())
		    modules = modules + " " + e.nextElement();

		return modules;
    }

    /**
     * Gets the MIBOperations object associated with this <code>SnmpRequestServer</code>.
     *
     * @return the <code>MibOperations</code> object.
     */
    public MibOperations getMibOperations() {
    return mibOps;
    }

    /**
     * Gets the OID selected in this <code>SnmpRequestServer</code>.
     * this API returns the first OID only. Use <code>getObjectIDList</code> to get all the oid

     *
     * @return the MIB OID.
     */
    public String getObjectID() {

        if (oidList == null ) {
            System.out.println(SnmpUtils.getString("Error : OID not specified"));
            return("");
        }
	if (isName)
	{
            return(mibOps.toString(oidList[0]));
	}
	return (oidList[0].toString());

    }

    /**
     * Gets the OID selected in this <code>SnmpRequestServer</code> at the specified index.
     *
     * @param index is the index number of the OID in the OID list.
     * @return the MIB OID at the position <code>index</code>.
     */
    public String getObjectID(int index) {


        if (oidList == null ) {
            System.out.println(SnmpUtils.getString("Error : OID not specified"));
            return(null);
        }

        if( index >= oidList.length) {
            System.out.println(SnmpUtils.getString("Error : No OID set in the index ")+" "+index);
            return(null);
        }
        return(mibOps.toString(oidList[index]));

    }
    /**
     * Gets the OID's selected in this <code>SnmpRequestServer</code>.
     *
     * @return the MIB OIDs.
     */
    public String[] getObjectIDList() {

        if (oidList == null ) {
            System.out.println(SnmpUtils.getString("Error : OID not specified"));
            return(null);
        }

        String temp[] = new String[oidList.length];

        for (int i=0; i < oidList.length; i++) {
            temp[i] = mibOps.toString(oidList[i]);
        }

        return temp;

    }

    private String getPDUCommand(byte pduType) {
        String rval = "";

        switch(pduType) {
            case -96: {
                rval = "Get Request";
                break;
            }
            case -95: {
                rval = "GetNext Request";
                break;
            }
            case -93: {
                rval = "Set Request";
                break;
            }
            case -94: {
                rval = "Get Response";
                break;
            }
            case -92: {
                rval = "v1 Trap Request";
                break;
            }
            default: {
                rval = "Unknown";
            }
        }   
        return rval;
    }

    /**
     * Gets the current number of attempts to be made when a failed result is thrown back to the request sent.
     *
     * @return the current number of attempts to be made when a failed result is thrown back to request sent.
     */
    public int getRetries() {
        return retries;
    }

    public boolean getSendTimeoutEvents() {
        return sendTimeoutEvents;
    }

    /**
     * Gets the SnmpOID of this <code>SnmpRequestServer</code>.
     *
     * @return the MIB OID.
     */
    public SnmpOID getSnmpOID() {

        if (oidList == null ) {
            System.out.println(SnmpUtils.getString("Error : OID not specified"));
            return(null);
        }

        return oidList[0];

    }

    /**
     * Gets the SnmpOID list of this <code>SnmpRequestServer</code>.
     *
     * @return the MIB OIDs.
     */
    public SnmpOID[] getSnmpOIDList() {

        if (oidList == null ) {
            System.out.println(SnmpUtils.getString("Error : OID not specified"));
            return(null);
        }

        return oidList;

    }

    /**
     * Gets the target host of this <code>SnmpRequestServer</code>.
     *
     * @return the Host Name
     */
    public String getTargetHost() {
        return targetHost;
    }

    /**
     * Gets the target port of this <code>SnmpRequestServer</code>.
     *
     * @return the Host UDP port.
     */
    public int getTargetPort() {
        return port;
    }

    /**
     * Gets the current number of seconds to wait for a timeout to occur.
     *
     * @return the current number of seconds to wait for a timeout to occur.
     */
    public int getTimeout() {
        return (timeout/1000);
    }

    /**
     * Gets the write community of this Snmp Bean.
     *
     * @return the write community name.
     */
    public String getWriteCommunity() {
        return writeCommunity;
    }

    /**
     * Load all the specified MIB modules in the current MIBOperations object.
     *
     * @param fileName is the name of the file(s) containing the MIB definition.
     */
    public void loadMibs(String fileName) throws MibException, IOException, FileNotFoundException {
        super.loadMibs(fileName);
    }

    /**
     * Removes the listener to stop listening to result events.
     *
     * @param listener is the listener that wants to be removed.
     */
    public void removeResultListener(ResultListener listener) {
        listeners.removeElement(listener);
        // When the last result listener is removed, the bean deregisters from the session, so
        // later responses no longer reach callback.
        if ((listeners.size() == 0) && (session != null)) {
            session.removeSnmpClientWithID(clientID);
        }
    }

    /**
     * Removes the property listener.
     *
     * @param listener is the listener to be removed.
     */
    public void removeSnmpPropertyListener(SnmpPropertyListener listener) {
        propertylisteners.removeElement(listener);
    }

    /**
     * Sends the SNMP GetNextRequest to an SNMP entity.
     *
     */
    public int sendGetNextRequest() {
        int result = -1;

        if (oidList == null || oidList.length <= 0) {
    	    errorCode = 21; // OID not specified
    	    error = ErrorMessages.getErrorString(errorCode);
    	    return result;
     	}
		result = sendSNMPRequest((byte) -95);
    	return result;
    }

    /**
     * Sends the SNMP GetNextRequest to an SNMP entity.
     * @param oid is the OID to set.
     */
    public int sendGetNextRequest(SnmpOID oid) {
        int result = -1;

        if (oid == null) {
    	    errorCode = 21;
    	    error = ErrorMessages.getErrorString(errorCode);
    	    return result;
    	}
		SnmpOID[] oidlist = new SnmpOID[1];
		oidlist[0] = oid;
		result = sendSNMPRequest(oidlist, null, (byte) -95);
    	return result;
    }

    /**
     * Sends the SNMP GetNextRequest for the OID list.
     * @return the request ID, or -1 on error.
     */
    public int sendGetNextRequestList() {
        int result = -1;

        if (oidList == null || oidList.length <= 0) {
	        errorCode = 21;
	        error = ErrorMessages.getErrorString(errorCode);
            return result;
        }

        result = sendSNMPRequest((byte) -95);
        return result;
    }

    /**
     * Sends the SNMP GetNextRequest for the given OIDs.
     * @return the request ID, or -1 on error.
     */
    public int sendGetNextRequestList(SnmpOID[] oids) {
        int result = -1;

        if (oids == null || oids.length <= 0) {
	        errorCode = 21;
	        error = ErrorMessages.getErrorString(errorCode);
            return result;
        }

        result = sendSNMPRequest(oids, null, (byte) -95);
        return result;
    }

    /**
     * Sends the SNMP GetRequest to an SNMP entity.
     *
     */
    public int sendGetRequest() {
        int result = -1;

        if (oidList == null || oidList.length <= 0) {
	        errorCode = 21;
	        error = ErrorMessages.getErrorString(errorCode);
	        return result;
        }

        result = sendSNMPRequest((byte) -96);
	return result;
    }

    /**
     * Sends the SNMP GetRequest to an SNMP entity for one OID specified
     *
     */
    public int sendGetRequest(SnmpOID oid) {
        int result = -1;

        if (oid == null) {
	        errorCode = 21;
	        error = ErrorMessages.getErrorString(errorCode);

	        return result;
    	}

    	SnmpOID[] oidlist = new SnmpOID[1];
    	oidlist[0] = oid;

    	result = sendSNMPRequest(oidlist, null, (byte) -96);

	return result;
    }

    /**
     * Sends the SNMP GetRequest for the OID list.
     * @return int.
     */
    public int sendGetRequestList() {
        int result = -1;

        if (oidList == null || oidList.length <= 0) {
	        errorCode = 21;
            error = ErrorMessages.getErrorString(errorCode);
            return result;
        }

        result = sendSNMPRequest((byte) -96);
	    return result;
    }

    /**
     * Sends the SNMP GetRequest for the given OIDs.
     * @return int.
     */
    public int sendGetRequestList(SnmpOID[] oids) {
        int result = -1;

        if (oids == null || oids.length <= 0) {
	        errorCode = 21;
	        error = ErrorMessages.getErrorString(errorCode);
            return result;
        }

        result = sendSNMPRequest(oids, null, (byte) -96);
	    return result;
    }

    /**
     * Actual method used to send the generated SNMP request.
     */
    int sendSNMPRequest(SnmpPDU outPdu) {
    	int requestid = -1;

	// keep the sent PDU so the callback can match the response to it
	synchronized(requests) {
	    if ((requestid = super.sendSNMPRequest(outPdu)) != -1)
		requests.put(String.valueOf(requestid),outPdu);
	}

	return requestid;
    }

    /**
     * Sends an SNMP request whose value <code>value</code> is set for the selected OID in this <code>SnmpRequestServer</code>.
     *
     * This is sent as String. This parses the OID for possible syntaxes and converts appropriately.
     *
     * @param value is the value set for the OID specified for this message.
     */
    public int sendSetRequest(String value) throws DataException {
    MibNode node = null;
    int result = -1;

    if (oidList == null || oidList[0] == null ) {
    	errorCode = 21;
	    error = ErrorMessages.getErrorString(errorCode);

        throw(new DataException(SnmpUtils.getString("Error : OID not specified")));

    }

	node = mibOps.getMibNode(oidList[0]);

	if (node == null) {
	    errorCode = 30; // MIB node unavailable
	    error = ErrorMessages.getErrorString(errorCode);

	    throw(new DataException(SnmpUtils.getString("Error : MIB node unavailable for OID.")));
	}
	if (node.getSyntax() == null) {
	    errorCode = 31; // not a leaf node
	    error = ErrorMessages.getErrorString(errorCode);

	    throw(new DataException(SnmpUtils.getString("Error : OID not a leaf node.")));
	}

	try {
	    SnmpVar var = node.getSyntax().createVariable(value);
	    result = sendSetRequestVariable(var);
	}
	catch(SnmpException se) {
	    errorCode = 32; // variable creation failed
	    error = ErrorMessages.getErrorString(errorCode);

	    throw(new DataException(SnmpUtils.getString("Error : Creating variable.")));
	}

	return result;
    }

    /**
     * Sends an SNMP request whose value <code>value</code> is set by the <code>syntax</code>.
     *
     * This is sent as String.
     *
     * @param value is the value set for the OID specified for this message.
     * @param syntax is the syntax used for this message.
     */
    public int sendSetRequest(String value, byte syntax) throws DataException {
	int result;

	try {
	    SnmpVar var = SnmpVar.createVariable(value, syntax);
	    result = sendSetRequestVariable(var);
	}
	catch(SnmpException se) {
	    errorCode = 32;
	    error = ErrorMessages.getErrorString(errorCode);

	    throw(new DataException(SnmpUtils.getString("Error : Creating variable.")));
	}

	return result;
    }

    public int sendSetRequestList(String[] values) throws DataException {
    	MibNode node = null;
    	SnmpVar[] variables;

    	if (values == null) {
    	    errorCode = 33; // illegal argument
	    error = ErrorMessages.getErrorString(errorCode);

	    throw(new DataException(SnmpUtils.getString("Error : Illegal Argument(s)")));
    	}

    	// Every value is converted before anything is sent, so one bad value sends no request at
    	// all. values[i] is paired with oidList[i], so the OID list must be at least as long as
    	// the values.
    	variables = new SnmpVar[values.length];

    	for (int i=0; i < values.length; i++) {

	    if (oidList == null || oidList[i] == null ) {
		errorCode = 21;
		error = ErrorMessages.getErrorString(errorCode);

		throw(new DataException(SnmpUtils.getString("Error : OID not specified.")));

	    }

	    node = mibOps.getMibNode(oidList[i]);

	    if (node == null) {
		errorCode = 30;
	        error = ErrorMessages.getErrorString(errorCode);

		throw(new DataException(SnmpUtils.getString("Error : MIB node unavailable for OID.")+oidList[i]));
	    }

	    if (node.getSyntax() == null) {
		errorCode = 31;
		error = ErrorMessages.getErrorString(errorCode);

		throw(new DataException(SnmpUtils.getString("Error : OID not a leaf node.")+oidList[i]));
	    }

	    try {
		variables[i] = node.getSyntax().createVariable(values[i]);
	    }
	    catch(SnmpException se) {
		errorCode = 32;
		error = ErrorMessages.getErrorString(errorCode);

		throw(new DataException(SnmpUtils.getString("Error : Creating variable.")));
	    }
    	}

        return sendSetRequestVariables(variables);

    }

    /**
     * Sends an SNMP request whose value is set for the selected OID in this <code>SnmpRequestServer</code>. Use the <code>SnmpVar</code> option to send a SNMP SET Request.
     *
     * This option should be used if a user already knows which of the <code>SnmpVar</code> subclasses have to be created.
     *
     * @param var is the <code>SnmpVar</code> object that is sent as value in this PDU.
     */
    public int sendSetRequestVariable(SnmpVar var) throws DataException {
	int result = -1;

        if (oidList == null || oidList.length <= 0) {
	    errorCode = 21;
	    error = ErrorMessages.getErrorString(errorCode);
	    return result;
        }

	if (varList == null || varList.length != 1) {
	    varList = new SnmpVar[1];
	}
	varList[0] = var;
	result = sendSNMPRequest((byte) -93);
	return result;
    }

    /**
     * Sends an SNMP request in which each OID of the list is set with the Variable from the <code>var</code> list.
     *
     * @param var is the <code>SnmpVar</code> list each Variable of which is assigned to the OID in the selected OID list.
     */
    public int sendSetRequestVariables(SnmpVar[] var) throws DataException {
	int result = -1;

         // The variable list is replaced before the OID check, so it changes even when -1 is
         // returned.
         varList = var;

        if (oidList == null || oidList.length <= 0) {
	    errorCode = 21;
	    error = ErrorMessages.getErrorString(errorCode);
	    return result;
        }

	result = sendSNMPRequest((byte) -93);
	return result;
    }

    /**
     * Sends an SNMP V1 Trap with enterprise OID as <code>oid</code>, agentAddress as <code>agentAddress</code>, and generic type as <code>genericType</code>.
     *
     * @param oid is the enterprise OID.
     * @param agentAddress is the agent address.
     * @param genericType is the generic type.
     * @param type is the specific type.
     * @param upTime is the up time.
     * @param val are the values bound to the OIDs of the OID list.
     */
    public void sendTrap(SnmpOID oid, String agentAddress, int genericType, int type, long upTime, SnmpVar val[]) throws DataException
    {

    SnmpPDU outPdu = new SnmpPDU();

    outPdu.setCommand((byte) -92);
    outPdu.setEnterprise(oid);
    // An unresolvable agent address is only printed, and the trap is still sent without it.
    try {
        outPdu.setAgentAddress(InetAddress.getByName(agentAddress));
    }
    catch (Exception e) {
        System.err.println(SnmpUtils.getString("Cannot set agent address in trap. ")+" "+e);
    }
    outPdu.setTrapType(genericType);
    outPdu.setSpecificType(type);

    outPdu.setUpTime(upTime);
    // OIDs and values are paired by position up to the shorter of the two lists, and extra entries
    // on either side are ignored.
    if ((oidList != null) && (oidList.length > 0) && (val != null) && (val.length > 0)) {
        for (int i=0; (i < oidList.length) && (val.length > i); i++) {
            outPdu.addNull(oidList[i]);
            outPdu.setVariable(i, val[i]);
        }
    }
    sendSNMPRequest(outPdu);

    }

    /**
     * Sends an SNMP V1 Trap with enterprise OID as <code>oid</code>, agentAddress as <code>agentAddress</code>.
     *
     * @param oid is the enterprise OID.
     * @param agentAddress is the agent address.
     * @param value is the string value assigned to the trap message.
     */
    public void sendTrap(String oid, String agentAddress, int genericType, int type, long upTime, String value[]) throws DataException
    {

    	MibNode node = null;
	SnmpVar val[] = null;

	// value[i] is converted using the MIB syntax of oidList[i]. A null value array sends the trap
	// without bindings.
	if (value != null) {
		val = new SnmpVar[value.length];
	    	for (int i=0; i < value.length; i++) {
				if (oidList == null || oidList[i] == null ) {
		    		errorCode = 21;
		    		error = ErrorMessages.getErrorString(errorCode);

		    		throw(new DataException(SnmpUtils.getString("Error : OID not specified.")));

				}

				node = mibOps.getMibNode(oidList[i]);

				if (node == null) {
		    		errorCode = 30;
		    		error = ErrorMessages.getErrorString(errorCode);

		    		throw(new DataException(SnmpUtils.getString("Error : MIB node unavailable for OID.")+oidList[i]));
				}

				if (node.getSyntax() == null) {
		    		errorCode = 31;
		    		error = ErrorMessages.getErrorString(errorCode);

		    		throw(new DataException(SnmpUtils.getString("Error : OID not a leaf node.")+oidList[i]));
				}

				try {
		    		val[i] = node.getSyntax().createVariable(value[i]);
				}
				catch(SnmpException se) {
		    		errorCode = 32;
		    		error = ErrorMessages.getErrorString(errorCode);

		    		throw(new DataException(SnmpUtils.getString("Error : Creating variable.")));
				}
	    	}

	}
        sendTrap(mibOps.getSnmpOID(oid), agentAddress, genericType, type, upTime, val);
    }

    /**
     * Sets the attempt partial flag to <B>true</B> or <B>false</B>.
     *
     * @param attemptPartial is the flag value.
     */
    public void setAttemptPartial(boolean attemptPartial) {
         attemptPartialData = attemptPartial;
    }

    /**
     * Sets the community string for this Snmp Bean.
     *
     * @param community is the community string.
     */
    public void setCommunity(String community) {
        // Listeners are notified only on a real change. When the current community is null, the
        // new value is always treated as a change.
        if (this.community != null) {
            if (this.community.equals(community)) {
                return;
            }
        }
        this.community = community;
        SnmpPropertyChangeEvent change = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.COMMUNITY, this.community);
        Enumeration e = propertylisteners.elements();

        while(e.hasMoreElements()) {
            SnmpPropertyListener i = (SnmpPropertyListener)e.nextElement();
            i.snmpPropertyChanged(change);
        }
    }

    /**
     * Set the debugging flag for this Snmp Bean.
     *
     * @param flag is the debugging flag.
     */
    public void setDebug(boolean flag) {
	api.setDebug(flag);
    }

    /**
     * Sets the MIB modules to be loaded by the MIB operations of this <code>SnmpRequestServer</code>.
     *
     * @param mibDefs contains the list of MIB modules that would be loaded.
     */
    public void setMibModules(String mibDefs) {
        mibModules = mibDefs;
        updateMibs();
    }

    /**
     * Sets the object identifier at position <code>index</code> of the OID list to the identifier <code>id</code>.
     *
     * @param index the position in the OID list.
     * @param id the object identifier to be set for the Snmp Bean.
     */
    public void setObjectID(int index, String id) {
	if (oidList != null) {
	    if (index < oidList.length)
		oidList[index]= mibOps.getSnmpOID(id);
	}
    }


    /**
     * Sets the object identifier of this Snmp Bean to the identifier <code>id</code>.
     *
     * @param id the object identifier to be set for the Snmp Bean.
     */
    public void setObjectID(String id) {
        SnmpOID oid;

        oid = mibOps.getSnmpOID(id);

	if (oid != null) {
	    // isName records whether the caller gave a symbolic name: a numeric id appears in the
	    // resolved OID's string form, but a name does not. getObjectID() then answers in the same
	    // form.
	    if (oid.toString().indexOf(id) != -1)
		isName = false;
	    else
		isName = true;
	}

        // Setting the same single OID again is a no-op and sends no property event.
        if (oidList != null) {
            if (oidList.length == 1) {
                if (oidList[0] != null) {
                    if (oidList[0].equals(oid)) {
                        return;
                    }
              }
            }
        }

        (oidList) = new SnmpOID[1];
        (oidList)[0] = oid;
            SnmpPropertyChangeEvent change = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.OBJECTID, (oidList)[0]);
        Enumeration e = propertylisteners.elements();

        while(e.hasMoreElements()) {
            SnmpPropertyListener i = (SnmpPropertyListener)e.nextElement();
            i.snmpPropertyChanged(change);
        }

    }

    /**
     * Sets the object identifier list of this <code>SnmpRequestServer</code>.
     *
     * @param ids the MIB object identifiers.
     */
    public void setObjectIDList(String[] ids) {
    	// A null list clears all OIDs, and the send methods then fail with error 21.
    	if (ids == null) {
     		(oidList) = null;
     		return;
        }
    	// The ids replace the current oidList, so the current oidList is not validated

        (oidList) = new SnmpOID[ids.length];
    	for (int i=0; i < oidList.length; i++) {
    	    (oidList)[i] = mibOps.getSnmpOID(ids[i]);
    	}
    }

    /**
     * Sets the host name, port, community string, MIB modules, and Object identifier.
     *
     * @param targethost the target host.
     * @param targetport the target port.
     * @param community the community string.
     * @param mibdefs the MIB modules to be loaded into this MIB Operations object..
     * @param oid the MIB object identifier.
     */
    public void setParams(String targethost, String targetport, String community, String mibdefs, String oid) {

        if (targethost != null) {
            setTargetHost(targethost);
        }
        if (targetport != null) {
            // A non-numeric port string throws NumberFormatException before the remaining
            // parameters are applied.
            setTargetPort(Integer.parseInt(targetport));
        }
        if (community != null) {
            setCommunity(community);
        }
        if (mibdefs != null) {
            setMibModules(mibdefs);
        }
        if (oid != null) {
            setObjectID(oid);
        }
    }

    /**
     * Sets the host name, port, community string, MIB modules, and Object identifier.
     *
     * @param targethost the target host.
     * @param targetport the target port.
     * @param community the community string.
     * @param mibdefs the MIB modules to be loaded into this MIB Operations object..
     * @param oidlist the MIB object identifier.
     */
    public void setParams(String targethost, String targetport, String community, String mibdefs, String oidlist[]) {

        if (targethost != null) {
            setTargetHost(targethost);
        }
        if (targetport != null) {
            setTargetPort(Integer.parseInt(targetport));
        }
        if (community != null) {
            setCommunity(community);
        }
        if (mibdefs != null) {
            setMibModules(mibdefs);
        }
        if (oidlist != null) {
            setObjectIDList(oidlist);
        }
    }

    /**
     * Sets the current number of attempts to be made when a failed result is thrown back to the request sent.
     *
     * @param retries is the current number of attempts to be made when a failed result is thrown back to the request sent.
     */
    public  void setRetries(int retries) {
        if (this.retries != retries) {
            this.retries = retries;
            SnmpPropertyChangeEvent change = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.RETRIES, new Integer(this.retries));
            Enumeration e = propertylisteners.elements();

            while(e.hasMoreElements()) {
                SnmpPropertyListener i = (SnmpPropertyListener)e.nextElement();
                i.snmpPropertyChanged(change);
            }
        }
    }

    /**
     * Sets the variable <code>sendTimeoutEvents</code> which in turn decides whether a timeout event has to be reported to the result listeners.
     *
     * @param flag decides whether a timeout event has to be reported to the result listeners.
     */
    public void setSendTimeoutEvents(boolean flag) {
        sendTimeoutEvents = flag;
    }

    /**
     * Sets the object identifier of this <code>SnmpRequestServer</code> to the identifier <code>SnmpOID</code>.
     *
     * @param oid the object identifier to be set for the Snmp Bean.
     */
    public void setSnmpOID(SnmpOID oid) {
    oidList = new SnmpOID[1];
    oidList[0] = oid;
    }

    /**
     * Sets the OID list for this <code>SnmpRequestServer</code>.
     *
     * @param snmpoid is the OID list to set.
     */
    public void setSnmpOIDList(SnmpOID[] snmpoid) {

    oidList = snmpoid;

    }

    /**
     * Sets the target host of this <code>SnmpRequestServer</code>.
     *
     * @param targethost the target host.
     */
    public void setTargetHost(String targethost) {

        if (this.targetHost != null && this.targetHost.equals(targethost))
            return;

        this.targetHost = targethost;
        SnmpPropertyChangeEvent change = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.HOSTNAME, this.targetHost);
        Enumeration e = propertylisteners.elements();

        while(e.hasMoreElements()) {
            SnmpPropertyListener i = (SnmpPropertyListener)e.nextElement();
            i.snmpPropertyChanged(change);
        }
    }

    /**
     * Sets the target port of this <code>SnmpRequestServer</code>.
     *
     * @param targetport the target port.
     */
    public  void setTargetPort(int targetport) {
        if (port != targetport) {
            port = targetport;
            SnmpPropertyChangeEvent change = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.PORT, new Integer(port));
            Enumeration e = propertylisteners.elements();

            while(e.hasMoreElements()) {
                SnmpPropertyListener i = (SnmpPropertyListener)e.nextElement();
                i.snmpPropertyChanged(change);
            }
        }
    }

    /**
     * Sets the number of seconds to wait for a timeout to occur.
     *
     * @param seconds is the number of seconds to wait for a timeout to occur.
     */
    public  void setTimeout(int seconds) {
        // The timeout is stored in milliseconds but set and read in seconds. For example, 5 is
        // stored as 5000, and getTimeout returns 5000/1000 = 5.
        if (timeout != (seconds*1000)) {
            timeout = (seconds*1000);
            SnmpPropertyChangeEvent change = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.TIMEOUT, new Integer(seconds));
            Enumeration e = propertylisteners.elements();

            while(e.hasMoreElements()) {
                SnmpPropertyListener i = (SnmpPropertyListener)e.nextElement();
                i.snmpPropertyChanged(change);
            }
        }
    }

    /**
     * Sets the String community string which will be used as the community in the Write Operations.
     *
     * @param wcomm is the write community which will be used in the Write Operation(Set Request).
     */
    public void setWriteCommunity(String wcomm) {
	    if ((writeCommunity != null) && (writeCommunity.equals(wcomm))) {
            return;
        }

        writeCommunity = wcomm;
        SnmpPropertyChangeEvent change = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.WRITECOMMUNITY, writeCommunity);
        Enumeration e = propertylisteners.elements();

        while(e.hasMoreElements()) {
            SnmpPropertyListener i = (SnmpPropertyListener)e.nextElement();
            i.snmpPropertyChanged(change);
        }
    }

    /**
     * Loads the MIB modules currently set for this Snmp Bean.
     */
    void updateMibs() {
        // Load failures are printed, and neither IOException nor any other kind is passed to the
        // caller.
        try {
            loadMibs(mibModules);
        }
        catch(IOException fe) {
            System.err.println(SnmpUtils.getString("MIB loading failed: ")+" "+fe);
        }
        catch(Exception e) {
            System.err.println(SnmpUtils.getString("MIB loading failed: ")+" "+e);
        }
    }

    /**
     * Used to change the properties of the request server.
     */
    public void vetoableChange(PropertyChangeEvent evt) {

        String incommand = (String)evt.getOldValue();

        Hashtable params = (Hashtable)evt.getNewValue();

        // Only "OLD INSTANCE" events are applied. Within them, an empty host or a value of -999
        // leaves that property unchanged.
        if (incommand.equals("OLD INSTANCE")) {

            String st1;
            int in1, in2, in3;

            st1 = (String)params.get("HOST");
            if (! (st1.equals(""))) {
                setTargetHost(st1);
            }

            // The PORT, RETRIES and TIMEOUT entries must all be present and numeric, or parseInt
            // throws.
            in1 = Integer.parseInt((String)params.get("PORT"));
            if (in1 != -999) {
                setTargetPort(in1);
            }

            in2 = Integer.parseInt((String)params.get("RETRIES"));
            if (in2 != -999) {
                setRetries(in2);
            }

	    in3 = Integer.parseInt((String)params.get("TIMEOUT"));
	    if (in3 != -999) {
		setTimeout(in3);
	    }
        }
    }
}

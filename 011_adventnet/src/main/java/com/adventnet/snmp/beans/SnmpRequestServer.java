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
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Extends SnmpServer, keeping track of outstanding requests and delivering results
 * to the ResultListener given with each RequestEvent.<BR>
 * The bean usage is similar to the usage of SnmpServer. <BR>
 */
public class SnmpRequestServer extends com.adventnet.snmp.beans.SnmpServer implements com.adventnet.snmp.beans.RequestListener, SnmpClient, VetoableChangeListener, CustomizerTemplate
{
int logID=0;
String mibModules="";
int[] prevoid= null;
Hashtable requests=  new Hashtable();
public boolean serialize= false;
Hashtable destinations= new Hashtable();

public SnmpRequestServer() {
	super();
}
/**
 * Invokes super(port, options)
 */
public SnmpRequestServer(int port, ProtocolOptions options){
	super(port, options);
}
/** 
 * Invokes super(port, version)
 */
public SnmpRequestServer(int port, String version){
	super(port, version);
}
public SnmpRequestServer(Applet applet){
	super(applet);
}
public SnmpRequestServer(Applet applet, int port, String version){
	super(applet, port, version);
}

/**
 * Set logging messages to go this logClient
 */
public void addLogClient(LogInterface logClient) {
	logID = LogManager.addLogClient(logClient);


}
/**
 * Adds an SNMP object ID to the list of object IDs to query.
 * @param objectId String
 * @return The index which would retrieve this object ID with getObjectID(int index);
 */
public int addObjectID(String objectId){
	if (oidList == null){
		oidList = new SnmpOID[1];
		oidList[0] = mibOps.getSnmpOID(objectId);
	}
	else {
		SnmpOID [] oids = oidList;
		oidList = new SnmpOID[oids.length+1];
		System.arraycopy(oids, 0, oidList, 0, oids.length);
		oidList[oids.length] = mibOps.getSnmpOID(objectId);
	}

	return oidList.length-1;
}
public int addRequest(RequestEvent re){
	int retval=-1;
	reqid= re.reqid;
	try {
		if (re.objectNames != null) setObjectIDList(re.objectNames);
		if (re.requestType == -96) retval= sendGetRequestList();
		if (re.requestType == -95) retval= sendGetNextRequestList();
		if (re.requestType == -93) {
			if (re.vars != null) retval=sendSetRequestVariables(re.vars);
			else retval = sendSetRequestList(re.values);
		}
		if (re.requestType == -91) retval= sendGetBulkRequestList();
		if ((re.dest != null) && (retval != -1) ) destinations.put(String.valueOf(retval), re.dest);
	}
	catch (DataException e){
		System.err.println(SnmpUtils.getString("Request failed: ") +" "+e);
	}
	return retval;
}
/**
 * Add to the list of ResultListeners that will receive results through an event.
 * @param resultListener ResultListener
 */
public void addResultListener(ResultListener resultListener) {
	listeners.addElement(resultListener);
	if (listeners.size() == 1 && session!=null && (session.getSnmpClients()==null ||  !session.getSnmpClients().contains(this)) ){
		clientID = session.addSnmpClientWithID(this);
		session.setCallbackthread(true);
	}
}
/**
 * Adds an SNMP object ID to the list of object IDs to query.
 * @param id SnmpOID
 * @return The index which would retrieve this object ID with getObjectID(int index);
 */
public int addSnmpOID(SnmpOID id){
	if (oidList == null){
		oidList = new SnmpOID[1];
		oidList[0] = id;
	}
	else {
		SnmpOID [] oids = oidList;
		oidList = new SnmpOID[oids.length+1];
		System.arraycopy(oids, 0, oidList, 0, oids.length);
		oidList[oids.length] = id;
	}

	return oidList.length-1;
}
/**
 * Adds a class that will listen for any changes in the properties set through the bean viz., address, community etc.
 * @param snmpPropertyListener SnmpPropertyListener
 */
public void addSnmpPropertyListener(SnmpPropertyListener snmpPropertyListener) {
	propertylisteners.addElement(snmpPropertyListener);
}
/**
 * Add to the list of V3HandShakeResultListeners that will receive SNMP V3 handshake events. 
 * @param handshakeResultListener V3HandShakeResultListener
 */
public void addV3HandShakeResultListener(V3HandShakeResultListener handshakeResultListener) {
	discoveryTimeSyncListener.addElement(handshakeResultListener);
}
/**
 * Accepts every PDU.
 * @param reqSNMP SnmpPDU
 * @param token String
 * @return boolean
 */
public boolean authenticate(SnmpPDU reqSNMP, String token){
	return true;
}
public  boolean callback(SnmpSession handle, SnmpPDU pdu, int reqid){
	SnmpPDU request= (SnmpPDU)requests.get(String.valueOf(reqid));
	if (request == null) return false;
	InetAddress v= request.getAddress();
	boolean remove=false;
	if (v != null){
		String ads=v.getHostAddress();
		// requests to broadcast-like addresses stay registered so that further responses are still matched
		if (!ads.endsWith("255") ){
			if (!(((ads.startsWith("1")) || (ads.startsWith("0")))  && ads.endsWith(".0"))){

				requests.remove(String.valueOf(reqid));
				remove=true;
			}
		}
	}
	if (pdu != null){
		genEvent(pdu);
		if (remove) destinations.remove(String.valueOf(reqid));
	}
	else{
		if (!remove) requests.remove(String.valueOf(reqid));
		errorCode= 22;
		error= ErrorMessages.getErrorString(errorCode);
		genTimeoutEvent(request);
		destinations.remove(String.valueOf(reqid));
	}

	return true;
}
/**
 * Restores the engine table and the USM table from their serialized state.
 */
public void deSerializeUSM(){
	engineTable.deSerialize();
	usmTable.deSerialize();
}
/**
 * Prints a message to the log client if one is set, otherwise to standard error.
 * @param msg String
 */
public void debugPrint(String msg) {
	if (logID != 0) LogManager.logMessage(msg,logID);
	else System.err.println(msg);
}
protected void genEvent(SnmpPDU pdu){
	ResultListener  resultListener =(ResultListener)destinations.get(String.valueOf(pdu.getReqid()));
	if (resultListener == null) {
		super.genEvent(pdu);
		return;
	}
	Object obj = null;
	SnmpVar  var = null;
	SnmpOID  objectID=null;
	Object result= null;
	if (listeners.size() == 0) return;
	if (pdu != null) {
		SnmpVarBind sb= pdu.getVariableBinding(0);
		if (sb != null){
			if (sb.getVariable() != null) {
				var = sb.getVariable();
				obj=var.toValue();
				objectID=sb.getObjectID();
			}
		}
	}

	resultListener.setResult(new ResultEvent(this, pdu));
	if (obj != null){
		if (obj instanceof Integer){
			result= obj;
			resultListener.setNumericResult(((Integer)result).intValue());
		}
		else if (obj instanceof Long){
			result= obj;
			resultListener.setNumericResult(((Long)result).intValue());
		}
		else resultListener.setStringResult(mibOps.toString(var,objectID));
	}
}
protected void genTimeoutEvent(SnmpPDU pdu){
	ResultListener  resultListener  =(ResultListener)destinations.get(String.valueOf(pdu.getReqid()));
	if (resultListener == null) {
		super.genTimeoutEvent(pdu);
		return;
	}

	if (!sendTimeoutEvents) return;
	if (error == null) {
		errorCode = 22;
		error =ErrorMessages.getErrorString(errorCode);
	}
	resultListener.setResult(new ResultEvent(this, pdu, error));

}
/**
 * Gives the indication to whether a partial data should be reported even if error is recoverable or not
 * @return boolean
 */
public  boolean getAttemptPartial(){
return attemptPartialData;
}
/**
 * Gets the username's authentication password associated with the user
 * @return String
 */
public  String getAuthPassword(){
return authPassword;
}
/**
 * Gets the protocol associated with the username for the authentication process.
 * @return int
 */
public  int getAuthProtocol(){
return authProtocol;
}
public  String getCommunity(){
	return community;
}
public  String getContextID(){
	return new String(contextID);
}
/**
 * Gets the context name to be used in scoped PDU.
 * @return java.lang.String
 */
public  String getContextName(){
	return contextName;
}
/**
 * Return whether debugging is enabled in the API.
 * @return true if debugging is enabled false if it is disabled
 */
public boolean getDebug(){
	return api.getDebug();
}
/**
 * Returns the engine ID.
 * @return byte[]
 */
public  byte[] getEngineID(){
	return engineID;
}
/**
 * Get the code of the last error.
 * @return int
 */
public int getErrorCode(){
	return  errorCode;
}
/**
 * Describes the error carried by a response PDU, or returns null if there is none.
 * @param responsepdu SnmpPDU
 * @return String
 */
public String getErrorResultString(SnmpPDU responsepdu){
	error = null;
	if (responsepdu == null) {
		errorCode = 22;
		error = ErrorMessages.getErrorString(errorCode)+" "+SnmpUtils.getString("to")+" "+targetHost;
		return error;
	}
	if (!((responsepdu.getCommand() == -94 ) || (responsepdu.getCommand() == -88))){
		errorCode = 22;
		error = ErrorMessages.getErrorString(errorCode)+" "+SnmpUtils.getString("to")+" "+responsepdu.getRemoteHost();
		return error;
	}
	error=  getPDUCommand(responsepdu.getCommand())+" "+SnmpUtils.getString("PDU received from ")+" "+responsepdu.getRemoteHost();
	if (responsepdu.getVersion() == 0) {
		if (responsepdu.getErrstat() != 0) {
			errorCode = responsepdu.getErrstat();
			error=  error+"\n"+SnmpUtils.getString("Error Indication in response:")+" "+ErrorMessages.getErrorString(errorCode)+"\n"+SnmpUtils.getString("Errindex:")+" "+responsepdu.getErrindex();
			return error;
		}
		else return null;
	}
	else if (responsepdu.getVersion() == 1 || responsepdu.getVersion() == 3) {
		if (responsepdu.getErrstat() != 0) {
			errorCode = responsepdu.getErrstat();
			error=  error+"\n"+SnmpUtils.getString("Error Indication in response:")+" "+ErrorMessages.getErrorString(errorCode)+"\n"+SnmpUtils.getString("Errindex:")+" "+responsepdu.getErrindex();
			return error;
		}
		else {
			Enumeration e= responsepdu.getVariableBindings().elements();
			while (e.hasMoreElements()){
				int i=0;
				SnmpVarBind varBind =(SnmpVarBind) e.nextElement();
				int errIndex= varBind.getErrindex();
				if (errIndex != 0) {
					errorCode = errIndex;
					error=  error+"\n"+SnmpUtils.getString("Error Indication in response: ")+" "+ErrorMessages.getErrorString(errorCode)+"\n"+varBind.toTagString();
					return error;
				}
			}
			return null;
		}

	}
	else {
		errorCode = 20;
		error= ErrorMessages.getErrorString(errorCode);
		return error;
	}
}
/**
 * Return the last error information as a String.
 * @return String
 */
public String getErrorString(){
	return error;
}
/**
 * Get the maximum repetitions to be used in a getBulk request.
 * @return int
 */
public  int getMaxRepetitions(){
	return maxRepetitions;
}
/**
 * Get the list of MIB modules loaded.
 * @return String
 */
public String getMibModules(){
	String ids= new String();
	Enumeration e= getMibOperations().getMibModuleNames();
	while (e.hasMoreElements()){
		ids=  ids+" "+e.nextElement();
	}
	return ids;
}
/**Returns the MIB Operations object.
 * @return MibOperations
 */
public MibOperations getMibOperations(){
	return mibOps;
}
/**
 * Get the value of number of non-repeating variables for the GETBULK request. 
 * @return int
 */
public  int getNonRepeaters(){
	return nonRepeaters;
}
/**
 * Returns the first SNMP object's ID string in the objectID query list.
 * @return String
 */
public String getObjectID(){
	if (oidList == null){
		System.out.println(SnmpUtils.getString("Error : OID not specified"));
		return "";
	}
	if (isName) return mibOps.toString(oidList[0]);
	else return oidList[0].toString();
}
/**
 * Returns  SNMP object ID string in the objectID query list at the specified index.
 * @param index int
 * @return String
 */
public String getObjectID(int index){
	if (oidList == null){
		System.out.println(SnmpUtils.getString("Error : OID not specified"));
		return null;
	}
	if (index >= oidList.length){
		System.out.println(SnmpUtils.getString("Error : No OID set in the index ")+" "+index);
		return null;
	}
	return mibOps.toString(oidList[index]);

}
public String[] getObjectIDList(){
	if (oidList == null){
		System.out.println(SnmpUtils.getString("Error : OID not specified"));
		return null;
	}
	String[] objectID = new String[oidList.length];
	for (int i=0; i< oidList.length; i++){
		objectID[i] = mibOps.toString(oidList[i]);
	}
	return  objectID;
}
private  String getPDUCommand(byte command) {
	String commandString = "";

	switch (command) {
		case -96:
			commandString = "Get Request";
			break;

		case -95:
			commandString = "GetNext Request";
			break;

		case -94:
			commandString = "Get Response";
			break;
		case -91:
			commandString = "GetBulk Request";
			break;

		case -93:
			commandString = "Set Request";
			break;

		case -92:
			commandString = "v1 Trap Request";
			break;
		case -89:
			commandString = "v2 Trap Request";
			break;
		case -90:
			commandString = "Inform Request";
			break;
		case -88:
			commandString = "Report";
			break;
			default:
			commandString = "Unknown";
			break;
	}
	return commandString;
}

/**
 * Gets the username which logs in, when SNMP version 3 is used.
 * @return String
 */
public  String getPrincipal(){
	return principal;
}
/**
 * Gets the password associated with the SNMP v3 user
 * @return String
 */
public  String getPrivPassword(){
	return privPassword;
}
/**
 * Get the value of number of times the request needs to be sent.
 * @return int
 */
public  int getRetries(){
	return retries;
}

public String getSecurityLevel(){
	return Byte.toString(securityLevel);
}


/**
 * Get the Security model used by this API. 
 * @return int
 */
public  int getSecurityModel(){
	return secModel;
}
/**
 * Return whether to generate an error indication in case of a timeout in sending a non-blocking request. 
 * @return boolean 
 */
public boolean getSendTimeoutEvents(){
	return sendTimeoutEvents;
}
/**
 * Returns the first SNMP object's ID in the query list.
 * @return SnmpOID
 */
public SnmpOID getSnmpOID(){
	if (oidList == null){
		System.out.println(SnmpUtils.getString("Error : OID not specified"));
		return null;
	}
	return oidList[0];
}
public SnmpOID[] getSnmpOIDList(){
	if (oidList == null){
		System.out.println(SnmpUtils.getString("Error : OID not specified"));
		return null;
	}
	return  oidList;
}

/**
 * @return The version of the SNMP protocol. Values 0, 1, and 3 correspond to SNMP protocol Version SNMPv1, SNMPv2 and SNMPv3 respectively.  
 */
public int getSnmpVersion(){

	return version;
}
/**
 * Gets the name/IP address of the target host whose data is to be queried.
 * @return String
 */
public String getTargetHost(){
	return targetHost;
}
/**
 * Gets the port Number of agent running on target host.
 * @return int
 */
public int getTargetPort(){

	return port;
}
/**
 * Gets the time period, in seconds, to wait before sending a new request if response is not received/partially received.
 * @return int
 */
public int getTimeout(){
	return timeout/1000;
}
public String getWriteCommunity(){
	return writeCommunity;
}
public boolean isSerialize(){
	return serialize;
}
/**
 * Loads the specified MIB modules and uses them to resolve symbolic names to value OIDs.
 * @param mibModuleFileNames String
 * @throws MibException, IOException, FileNotFoundException
 */
public void loadMibs(String mibModuleFileNames)throws MibException,IOException,FileNotFoundException{
	super.loadMibs(mibModuleFileNames);

}
/**
 * Read both USM and Engine Table values from an SQL database. 
 * @throws java.sql.SQLException
 */
public void readFromDatabase() throws SQLException{
	engineTable.readFromDatabase();
	usmTable.readFromDatabase();
}
/**
 * Remove from the list of ResultListeners that will receive result events.
 * @param resultListener ResultListener
 */
public void removeResultListener(ResultListener resultListener) {
	listeners.removeElement(resultListener);
	if (listeners.size() == 0 && session!=null){
		session.removeSnmpClientWithID(clientID);
	}

}
/**
 * Removes the SnmpPropertyListener from the list.
 * @param snmpPropertyListener SnmpPropertyListener
 */
public void removeSnmpPropertyListener(SnmpPropertyListener snmpPropertyListener) {
	propertylisteners.removeElement(snmpPropertyListener);
}
/**
 * Remove a V3 handshake listener.
 * @param handshakeResultListener V3HandShakeResultListener
 */
public void removeV3HandShakeListener(V3HandShakeResultListener handshakeResultListener) {
	discoveryTimeSyncListener.removeElement(handshakeResultListener);
}
/**
 * Send requests for objects specified in the object query list and retrieve stored values using a GetBulkRequest.<BR>
 * Retrieved values are reported through ResultEvent to a ResultListener class.
 * @return int
 */
public  int sendGetBulkRequestList(){
	if (version <=0) {
		errorCode =23;
		error=ErrorMessages.getErrorString(errorCode);
		return -1;
	}
	if (oidList == null || oidList.length  <= 0) {
		errorCode =21;
		error=ErrorMessages.getErrorString(errorCode);
		return -1;
	}
	else { 
		byte commandcode= -91;
		return sendSNMPRequest(commandcode);

	}
}
/**
 * Send get-next request for object whose OID is specified in the object ID query list and retrieve its value.<BR>
 * Retrieved value is reported through ResultEvent to a ResultListener class.
 * @return int
 */
public  int sendGetNextRequest(){
	if (oidList == null || oidList.length <= 0)  {
		errorCode =21;
		error=ErrorMessages.getErrorString(errorCode);
		return -1;
	}
	else {
		byte commandcode= -95;
		return sendSNMPRequest( commandcode);

	}
}
/**
 * Send get-next request for the given OID and retrieve its value.<BR>
 * Retrieved value is reported through ResultEvent to a ResultListener class.
 * @param oid SnmpOID
 * @return int
 */
public  int sendGetNextRequest(SnmpOID oid){
	if ( oid == null) {
		errorCode =21;
		error=ErrorMessages.getErrorString(errorCode);
		return -1;
	}
	else{
		SnmpOID[] oids = new SnmpOID[1];
		oids[0] = oid;
		byte commandcode= -95;
		return   sendSNMPRequest(oids,null,commandcode);
	}
}
/**
 * Send get-next request for objects whose OIDs are specified in the object ID query list and retrieve their values.<BR>
 * Retrieved values are reported through ResultEvent to a ResultListener class.
 * @return int
 */
public  int sendGetNextRequestList(){
	if (oidList == null || oidList.length <= 0)  {
		errorCode =21;
		error=ErrorMessages.getErrorString(errorCode);
		return -1;
	}
	else {
		byte commandcode= -95;
		return sendSNMPRequest(commandcode);
	}
}
/**
 * Send get-next request for the given objects and retrieve their values.<BR>
 * Retrieved values are reported through ResultEvent to a ResultListener class.
 * @param oids SnmpOID
 * @return int
 */
public  int sendGetNextRequestList(SnmpOID[ ] oids){
	if (oids == null || oids.length <= 0)  {
		errorCode =21;
		error=ErrorMessages.getErrorString(errorCode);
		return -1;
	}
	else {
			byte commandcode= -95;
			return sendSNMPRequest( oids,null,commandcode);
	}
}
/**
 * Send get request for object whose OID is specified in the object ID query list and retrieve its value.<BR>
 * Retrieved value is reported through ResultEvent to a ResultListener class.
 * @return int
 */
public  int sendGetRequest(){
	if (oidList == null || oidList.length <= 0) 
	{
		errorCode =21;
		error=ErrorMessages.getErrorString(errorCode);
		return -1;
	}
	else {
		byte commandcode= -96;
		return sendSNMPRequest(commandcode);

	}
}
/**
 * Send get request for the given OID and retrieve its value.<BR>
 * Retrieved value is reported through ResultEvent to a ResultListener class.
 * @param oid SnmpOID
 * @return int
 */
public  int sendGetRequest(SnmpOID oid){
	if (oid == null) {
		errorCode =21;
		error=ErrorMessages.getErrorString(errorCode);
		return -1;
	}
	else{
		SnmpOID[] oids = new SnmpOID[1];
		oids[0] = oid;
		byte commandcode= -96;
		return   sendSNMPRequest(oids,null,commandcode);
	}
}
/**
 * Send get request for objects specified in the object query list and retrieve their values.<BR>
 * Retrieved values are reported through ResultEvent to a ResultListener class.
 * @return int
 */
public  int sendGetRequestList(){
	if (oidList == null || oidList.length <= 0)  
	{
		errorCode =21;
		error=ErrorMessages.getErrorString(errorCode);
		return -1;
	}
	else {
		byte commandcode= -96;
		return sendSNMPRequest(commandcode);

	}
}
/**
 * Send get request for the given objects and retrieve their values.<BR>
 * Retrieved values are reported through ResultEvent to a ResultListener class.
 * @param oids SnmpOID
 * @return int
 */
public  int sendGetRequestList(SnmpOID[ ] oids){
	if (oids == null || oids.length <= 0)  
	{
		errorCode =21;
		error=ErrorMessages.getErrorString(errorCode);
		return -1;
	}
	else {
		byte commandcode= -96;
		return sendSNMPRequest(oids,null,commandcode);

	}
}
int sendSNMPRequest(SnmpPDU pdu){
	int retval=-1;
	synchronized(requests){
		retval=  super.sendSNMPRequest(pdu);
		if (retval != -1) requests.put(String.valueOf(retval),pdu);
	}
	return retval;
}
/**
 * Create a variable using the type of the object queried, then set the object queried to the variable value.<BR>
 * The retrieved value is reported through ResultEvent to a ResultListener class.<BR>
 * <BR>Sets the OID of the first object specified in the query to value.
 * Sends the set request and retrieves the result.
 * @param value String
 * @return int
 * @throws DataException
 */
public  int sendSetRequest(String value) throws DataException{
	if (oidList == null  || oidList[0] == null) 
	{
		errorCode =21;
		error=ErrorMessages.getErrorString(errorCode);
		throw new  DataException(SnmpUtils.getString("Error : OID not specified"));
	}
	else {    

		MibNode mb = mibOps.getMibNode(oidList[0]);
		if (mb == null) 
		{
			errorCode =30;
			error=ErrorMessages.getErrorString(errorCode);
			throw new  DataException(SnmpUtils.getString("Error : MIB node unavailable for OID."));
		}
		if (mb.getSyntax() == null)  
		{
			errorCode =31;
			error=ErrorMessages.getErrorString(errorCode);
			throw new DataException(SnmpUtils.getString("Error : OID not a leaf node."));
		}

		try{
			SnmpVar snmpvar = mb.getSyntax().createVariable(value);

			return  sendSetRequestVariable(snmpvar);
		}
		catch(SnmpException ex){
			errorCode =32;
			error=ErrorMessages.getErrorString(errorCode);
			throw  new DataException(SnmpUtils.getString("Error : Creating variable."));
		}
		
	}

}
/**
 * Create a variable using the object queried and type, then set query object to the variable value.<BR>
 * The retrieved value is reported through ResultEvent to a ResultListener class.<BR>
 * Invoke SnmpVar.createVariable(value,type) and sendSetRequestVariable(var).
 * @param value String
 * @param type byte
 * @return int
 * @throws DataException
 */
public  int sendSetRequest(String value, byte type) throws DataException{
	try{
		SnmpVar var = SnmpVar.createVariable(value,type);
		return sendSetRequestVariable(var);
	}
	catch(SnmpException ex){
		errorCode =32;
		error=ErrorMessages.getErrorString(errorCode);
		throw new DataException(SnmpUtils.getString("Error : Creating variable."));
	}
}
/**
 * For each object in the query list, create a variable using the object type of the object queried, then set the object queried to the variable value.<BR>
 * The retrieved values are reported through ResultEvent to a ResultListener class.
 * @param values String[ ]
 * @return int
 * @throws DataException
 */
public  int sendSetRequestList(String[ ] values) throws DataException {
	if (values== null){
		errorCode =33;
		error= ErrorMessages.getErrorString(errorCode);
		throw new DataException(SnmpUtils.getString("Error : Illegal Argument(s)"));
	}
	SnmpVar[] vars= new SnmpVar[values.length];
	for (int i=0; i < values.length; i++) {
		if (oidList == null  || oidList[i] == null) {
			errorCode =21;
			error=ErrorMessages.getErrorString(errorCode);
			throw new  DataException(SnmpUtils.getString("Error : OID not specified."));
		}
		else {
			MibNode mb = mibOps.getMibNode(oidList[i]);
			if (mb == null) {
				errorCode =30;
				error=ErrorMessages.getErrorString(errorCode);
				throw new  DataException(SnmpUtils.getString("Error : MIB node unavailable for OID.")+oidList[i]);
			}
			if (mb.getSyntax() == null) {
				errorCode =31;
				error=ErrorMessages.getErrorString(errorCode);
				throw new DataException(SnmpUtils.getString("Error : OID not a leaf node.")+oidList[i]);
			}
			try{
				vars[i] = mb.getSyntax().createVariable(values[i]);
			}
			catch(SnmpException ex){
				errorCode =32;
				error=ErrorMessages.getErrorString(errorCode);
				throw new  DataException(SnmpUtils.getString("Error : Creating variable."));
			}
		}
	}
	return   sendSetRequestVariables(vars);
}
/**
 *
 * Sets the  variable in the first object specified in the query.
 * @param var SnmpVar
 * @return int
 * @throws DataException
 */
public  int sendSetRequestVariable(SnmpVar var) throws DataException{
	if (oidList == null  || oidList.length  <= 0) {
		errorCode =21;
		error=ErrorMessages.getErrorString(errorCode);
		return -1;
	}
	else {
		if (varList == null || varList.length != 1)
		varList = new SnmpVar[1];
		varList[0] = var;
		byte commandcode= -93;
		return sendSNMPRequest(commandcode);

	}

}
/**
 * For each object specified in the query, set the variables  in this object query list.<BR>
 * @param vars SnmpVar[ ]
 * @return int
 * @throws DataException
 */
public  int sendSetRequestVariables(SnmpVar[] vars) throws DataException {
	this.varList=vars;
	if (oidList == null  || oidList.length  <= 0) 
	{
		errorCode =21;
		error=ErrorMessages.getErrorString(errorCode);
		return -1;
	}
	else {
		byte commandcode= -93;
		return sendSNMPRequest(commandcode);
	}
}
public  void sendTrap(SnmpOID enterprise, String agentAddress, int genericTrap, int specificTrap, long timeStamp, SnmpVar[ ] vars) throws DataException{
	SnmpPDU pdu= new SnmpPDU();
	pdu.setCommand(((byte)(0xa4)));
	pdu.setEnterprise(enterprise);
	try{
		pdu.setAgentAddress(InetAddress.getByName(agentAddress));
	}
	catch (Exception e){
		System.err.println(SnmpUtils.getString("Cannot set agent address in trap. ")+" "+e);
	}
	pdu.setTrapType(genericTrap);
	pdu.setSpecificType(specificTrap);
	pdu.setUpTime(timeStamp);
	if ((oidList != null && oidList.length > 0) && (vars != null && vars.length > 0) ){
		for (int i=0; i<oidList.length; i++){
			if (vars.length<= i) break;
			pdu.addNull(oidList[i]);
			pdu.setVariable(i, vars[i]);
		}
	}
	sendSNMPRequest(pdu);
}
public  void sendTrap(String enterprise, String agentAddress, int genericTrap, int specificTrap, long timeStamp, String[ ] values) throws  DataException{
	SnmpVar[] vars = null;
	if (values != null ){
		  vars= new SnmpVar[values.length];
		for (int i=0; i < values.length; i++) {
			if (oidList == null  || oidList[i] == null) {
				errorCode =21;
				error=ErrorMessages.getErrorString(errorCode);
				throw new  DataException(SnmpUtils.getString("Error : OID not specified."));
			}
			else {
				MibNode mb = mibOps.getMibNode(oidList[i]);
				if (mb == null) {
					errorCode =30;
					error=ErrorMessages.getErrorString(errorCode);
					throw new  DataException(SnmpUtils.getString("Error : MIB node unavailable for OID.")+oidList[i]);
				}
				if (mb.getSyntax() == null) {
					errorCode =31;
					error=ErrorMessages.getErrorString(errorCode);
					throw new DataException(SnmpUtils.getString("Error : OID not a leaf node.")+oidList[i]);
				}
				try{
					vars[i] = mb.getSyntax().createVariable(values[i]);
				}
				catch(SnmpException ex){
					errorCode =32;
					error=ErrorMessages.getErrorString(errorCode);
					throw  new DataException(SnmpUtils.getString("Error : Creating variable."));
				}
			}
		}
	}
	sendTrap(mibOps.getSnmpOID(enterprise), agentAddress, genericTrap, specificTrap, timeStamp, vars);
}
/**
 * Sets flag to force the API to report partial data even on the occurrence of recoverable errors.<BR>
 * Use to indicate whether a partial data should be reported even if error is recoverable or not.
 * @param attemptPartialData boolean 
 */
public  void setAttemptPartial(boolean attemptPartialData){
	this.attemptPartialData = attemptPartialData;
}
/**
 * Sets authentication password of user
 * @param newAuthPassword String 
 */
public  void setAuthPassword(String newAuthPassword){
	if ((authPassword != null) && (authPassword.equals(newAuthPassword))) return;
	authPassword = newAuthPassword;
	SnmpPropertyChangeEvent pce = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.AUTHPASSWORD, authPassword);
	Enumeration e= propertylisteners.elements();
	while (e.hasMoreElements()){
		((SnmpPropertyListener)e.nextElement()).snmpPropertyChanged(pce);
	}
}
/**
 * Sets protocol for authentication
 * @param newAuthProtocol int 
 */
public  void setAuthProtocol(int newAuthProtocol){
	if (newAuthProtocol < 0) {
		System.out.println(SnmpUtils.getString("Error : Auth Protocol cannot be negative"));
		return;
	}
	if (authProtocol != newAuthProtocol){
	authProtocol=newAuthProtocol;
	SnmpPropertyChangeEvent pce = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.AUTHPROTOCOL, new Integer(authProtocol));
	Enumeration e= propertylisteners.elements();
	while (e.hasMoreElements()){
		((SnmpPropertyListener)e.nextElement()).snmpPropertyChanged(pce);
	}
	}
}
/** 
 * Sets readcommunity
 * @param newValue String 
 */
public  void setCommunity(String newValue){
	if ((community != null) && (community.equals(newValue))) return;
	community=newValue;
	SnmpPropertyChangeEvent pce = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.COMMUNITY, community);
	Enumeration e= propertylisteners.elements();
	while (e.hasMoreElements()){
		((SnmpPropertyListener)e.nextElement()).snmpPropertyChanged(pce);
	}

}
/**
 * Sets the value of the contextID field.
 * @param newContextID java.lang.String
 */
public  void setContextID(String newContextID){
	if (newContextID == null) return;
	if ((newContextID != null) && (newContextID.equals(new String(this.contextID)))) return;

	this.contextID=newContextID.getBytes();

	SnmpPropertyChangeEvent pce = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.CONTEXTID, newContextID);
	Enumeration e= propertylisteners.elements();
	while (e.hasMoreElements()){
		((SnmpPropertyListener)e.nextElement()).snmpPropertyChanged(pce);
	}
}
/**
 * Sets the context name to be used in the scoped PDU.
 * @param newName java.lang.String
 */
public  void setContextName(String newName){
	if (newName == null) return;
	if ((newName != null) && (newName.equals(new String(contextName)))) return;

	contextName=newName;
	SnmpPropertyChangeEvent pce = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.CONTEXTNAME, contextName);
	Enumeration e= propertylisteners.elements();
	while (e.hasMoreElements()){
		((SnmpPropertyListener)e.nextElement()).snmpPropertyChanged(pce);
	}
}
public void setDebug(boolean debug){
	
	api.setDebug(debug);
}
/**
 * Sets the engine ID.
 * @param newID byte[]
 */
public  void setEngineID(byte[] newID){
	engineID=newID;
}
/**
 * Sets the maximum repetitions to be used in a getbulk request.
 * @param maxRepetitions int
 */
public  void setMaxRepetitions(int maxRepetitions){
	this.maxRepetitions=maxRepetitions;
	SnmpPropertyChangeEvent pce = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.MAXREPETITIONS, new Integer(maxRepetitions));
	Enumeration e= propertylisteners.elements();
	while (e.hasMoreElements()){
		((SnmpPropertyListener)e.nextElement()).snmpPropertyChanged(pce);
	}

}
public  void setMibModules(String modules){
	mibModules=modules;
	updateMibs();
}

/**
 * Set the value of number of non-repeating variables for the GETBULK request.
 * @param nonRepeaters int
 */
public  void setNonRepeaters(int nonRepeaters){
	this.nonRepeaters=nonRepeaters;
	SnmpPropertyChangeEvent pce = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.NONREPEATERS, new Integer(nonRepeaters));
	Enumeration e= propertylisteners.elements();
	while (e.hasMoreElements()){
		((SnmpPropertyListener)e.nextElement()).snmpPropertyChanged(pce);
	}
}
/**
 * Set the SNMP object ID of an indexed specified object in the query list.
 * @param id int
 * @param objectId String
 */
public  void setObjectID(int id, String objectId){
		if (oidList != null && id < oidList.length){
			oidList[id] = mibOps.getSnmpOID(objectId);
		}
}
/**
 * Set the query list to the single given object ID.
 * @param objectId String
 */
public void setObjectID(String objectId){
	SnmpOID objectID= mibOps.getSnmpOID(objectId);
	if (objectID != null){
		if (objectID.toString().indexOf(objectId) != -1) isName=false;
		else isName= true;
	}
	if ((oidList == null || oidList.length != 1 ) || (oidList[0] == null ) || (!oidList[0].equals(objectID))){

			oidList = new SnmpOID[1];
	oidList[0]=objectID;
	SnmpPropertyChangeEvent pce = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.OBJECTID, oidList[0]);
	Enumeration e= propertylisteners.elements();
	while (e.hasMoreElements()){
		((SnmpPropertyListener)e.nextElement()).snmpPropertyChanged(pce);
	}
	}

}
public  void setObjectIDList(String[] objectID){
	if (objectID == null){
		oidList = null;
		return;
	}
	oidList= new SnmpOID[objectID.length];
	for (int i=0; i<oidList.length; i++) oidList[i] = mibOps.getSnmpOID(objectID[i]);
}
/**
 * Sets hostName, hostPort, read community, MIB modules and object ID list.
 * @param hostName String
 * @param hostPort String
 * @param read String
 * @param mibModules String
 * @param objectIds String[]
 */
public  void setParams(String hostName, String hostPort,String read, String mibModules,String[] objectIds){
	if(hostName != null)
	setTargetHost(hostName);
	if(hostPort != null)
	setTargetPort(Integer.parseInt(hostPort));
	if(read != null)
	setCommunity(read);
	if(mibModules != null)
	setMibModules(mibModules);
	if(objectIds != null)
	setObjectIDList(objectIds);
}
/**
 * Sets hostName, hostPort, read community and object ID. Object name is resolved using MIBs specified in mibModules.
 * @param hostName String 
 * @param hostPort String 
 * @param read String 
 * @param mibModules String 
 * @param objectId String 
 */
public  void setParams(String hostName, String hostPort,String read, String mibModules,String  objectId){
	if(hostName != null)
	setTargetHost(hostName);
	if(hostPort != null)
	setTargetPort(Integer.parseInt(hostPort));
	if(read != null)
	setCommunity(read);
	if(mibModules != null)
	setMibModules(mibModules);
	if(objectId != null)
	setObjectID(objectId);
}
/**
 * Set the principal for the connection to the user which should log in to the SNMP Server.
 * @param newPrincipal String
 */
public  void setPrincipal(String newPrincipal){
	if ((principal != null) && (principal.equals(newPrincipal))) return;
	principal=newPrincipal;
	SnmpPropertyChangeEvent pce = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.PRINCIPAL, principal);
	Enumeration e= propertylisteners.elements();
	while (e.hasMoreElements()){
		((SnmpPropertyListener)e.nextElement()).snmpPropertyChanged(pce);
	}
}
/**
 * Sets privacy password of user
 * @param newPrivPassword String 
 */
public  void setPrivPassword(String newPrivPassword){
	if ((privPassword != null) && (privPassword.equals(newPrivPassword))) return;
	privPassword=newPrivPassword;
	SnmpPropertyChangeEvent pce = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.PRIVPASSWORD, privPassword);
	Enumeration e= propertylisteners.elements();
	while (e.hasMoreElements()){
		((SnmpPropertyListener)e.nextElement()).snmpPropertyChanged(pce);
	}
}
/**
 * Set the value of number of times the same request needs to be sent.
 * @param newVal int
 */
public  void setRetries( int newVal){
	if (retries != newVal){	
	retries=newVal;
	SnmpPropertyChangeEvent pce = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.RETRIES, new Integer(retries));
	Enumeration e= propertylisteners.elements();
	while (e.hasMoreElements()){
		((SnmpPropertyListener)e.nextElement()).snmpPropertyChanged(pce);
	}
	}

}
/**
 * Sets the securityLevel field. Negative values, 2 and values above 3 are rejected.
 * @param newLevel byte
 */
public  void setSecurityLevel(byte newLevel){
		if (newLevel < 0) {
			System.out.println(SnmpUtils.getString("Error : Security Level cannot be negative"));
			return;
		}
		if(newLevel != 2 && newLevel <= 3){				securityLevel=newLevel;
		}
		else {
			System.out.println(SnmpUtils.getString("Error : No such Security Level"));
			return;
		}
}
/**
 * Set the Security model to be used by this API.
 * @param model int
 */
public  void setSecurityModel(int model){
		if (secModel != model)  {
		secModel=model;
		}
	else return;
}

/** 
 * Set whether to generate an error indication in case of a timeout in sending a non-blocking request.
 * @param flag boolean
 */
public void setSendTimeoutEvents(boolean flag){
	sendTimeoutEvents= flag;
}
public  void setSnmpOID(SnmpOID id){
	oidList = new SnmpOID[1];
	oidList[0] = id;
}
public  void setSnmpOIDList(SnmpOID[] objectIDs){
	oidList= objectIDs;
}
/**
 * Sets the version of the SNMP protocol. Values 0, 1, and 3 correspond to SNMP protocol Version SNMPv1, SNMPv2 and SNMPv3 respectively.  
 * @param newVersion int
 */
public  void setSnmpVersion(int newVersion){
		version=newVersion;
		SnmpPropertyChangeEvent pce = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.VERSION, new Integer(version));
		Enumeration e= propertylisteners.elements();
		while (e.hasMoreElements()){
			((SnmpPropertyListener)e.nextElement()).snmpPropertyChanged(pce);
		}
}
/**
 * Sets the name or IP address of the target host whose data is to be queried. 
 * @param name String
 */
public  void setTargetHost(String name){
	if ((targetHost != null) && (targetHost.equals(name))) return;
	targetHost=name;
	SnmpPropertyChangeEvent pce = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.HOSTNAME, targetHost);
	Enumeration e= propertylisteners.elements();
	while (e.hasMoreElements()){
		((SnmpPropertyListener)e.nextElement()).snmpPropertyChanged(pce);
	}
}
/**
 * Set the port Number of agent running on target host.
 * @param newNumber int
 */
public  void setTargetPort(int newNumber){
	if (port != newNumber){
		port=newNumber;
		SnmpPropertyChangeEvent pce = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.PORT, new Integer(port));
		Enumeration e= propertylisteners.elements();
		while (e.hasMoreElements()){
			((SnmpPropertyListener)e.nextElement()).snmpPropertyChanged(pce);
		}
	}
}
/**
 * Set the time period, in seconds, to wait before resending the request if response is not received, or only a partial response is obtained.
 * @param newVal int
 */
public  void setTimeout(int newVal){
	if (timeout != newVal*1000){
		timeout=newVal*1000;
		SnmpPropertyChangeEvent pce = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.TIMEOUT, new Integer(newVal));
		Enumeration e= propertylisteners.elements();
		while (e.hasMoreElements()){
			((SnmpPropertyListener)e.nextElement()).snmpPropertyChanged(pce);
		}
	}
}
public  void setWriteCommunity(String newValue){
	if ((writeCommunity != null) && (writeCommunity.equals(newValue))) return;
	writeCommunity=newValue;
	SnmpPropertyChangeEvent pce = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.WRITECOMMUNITY, writeCommunity);
	Enumeration e= propertylisteners.elements();
	while (e.hasMoreElements()){
		((SnmpPropertyListener)e.nextElement()).snmpPropertyChanged(pce);
	}

}
void updateMibs()
{
	try{
			loadMibs(mibModules);
	}
	catch(IOException ex){
		System.err.println(SnmpUtils.getString("MIB loading failed: ")+" "+ex);
	}
	catch(Exception ex){
		System.err.println(SnmpUtils.getString("MIB loading failed: ")+" "+ex);
	}
}
public  void vetoableChange(PropertyChangeEvent propertyChangeEvent) {
	String change = (String)propertyChangeEvent.getOldValue();
	Hashtable paramSet = (Hashtable)propertyChangeEvent.getNewValue();
	String host;
	if(change.equals("OLD INSTANCE"))
	{
		host = (String)paramSet.get("HOST");
		if(!host.equals(""))
		setTargetHost(host);
		int  port = Integer.parseInt((String)paramSet.get("PORT"));
		if(port != -999)
		setTargetPort(port);
		int  retries = Integer.parseInt((String)paramSet.get("RETRIES"));
		if(retries != -999)
		setRetries(retries);
		int timeout = Integer.parseInt((String)paramSet.get("TIMEOUT"));
		if(timeout != -999)
		setTimeout(timeout);
		int version = Integer.parseInt((String)paramSet.get("VERSION"));
		if(version != -999)
		setSnmpVersion(version);
	
		if(Integer.parseInt((String)paramSet.get("VERSION")) == 3)
		{
			String user = (String) paramSet.get("USERNAME");
			if(!user.equals(""))
			setPrincipal(user);
			int authproto = Integer.parseInt((String)paramSet.get("AUTHPROT"));
			if(authproto != -999)
			setAuthProtocol(authproto);
			String authpass= (String) paramSet.get("AUTHPASS");
			if(!authpass.equals(""))
			setAuthPassword(authpass);
			String privpass = (String)paramSet.get("PRIVPASS");
			if(!privpass.equals(""))
			setPrivPassword(privpass);
			create_v3_tables();
		}
	}
	else if(change.startsWith("SELECT INSTANCE"))
	{
		setSnmpVersion(Integer.parseInt((String)paramSet.get("VERSION")));
		if(getSnmpVersion() == 3)
		{

			setTargetHost((String)paramSet.get("HOST"));
			setTargetPort(Integer.parseInt((String)paramSet.get("PORT")));
			setPrincipal((String)paramSet.get("USERNAME"));
			setAuthProtocol(Integer.parseInt((String)paramSet.get("AUTHPROT")));
			setAuthPassword((String)paramSet.get("AUTHPASS"));
			setPrivPassword((String)paramSet.get("PRIVPASS"));
			create_v3_tables();
		}
	}
}
}

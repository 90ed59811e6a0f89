package com.adventnet.snmp.beans;

import com.adventnet.afp.log.LogException;
import com.adventnet.afp.log.LoggerProperties;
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

/** This class provides with methods to perform SnmpGet,GetNext,GetBulk,Set requests.
 * Also this can send Trap PDU.
 * This class acts as a wrapper(in bean environment) for 
 * SnmpAPI and related classes.
 */

public class SnmpRequestServer extends SnmpServer implements RequestListener,SnmpClient,VetoableChangeListener,CustomizerTemplate {

	int logID=0;
	private String logString=null;

	/** Default Constructor */

	public SnmpRequestServer() {
		super();
	}

	/** Constructor

		@param port	 SNMP Port

		@param host	 Host name
	*/

	public SnmpRequestServer(int port, String host ) {
		super(port,host);
	}

	/** Constructor */

	public SnmpRequestServer(int port, ProtocolOptions protocolOptions ) {
		super(port,protocolOptions);
	}

	/** Constructor */

	public SnmpRequestServer(int port, ProtocolOptions protocolOptions, boolean isv3) {
		super(port,protocolOptions,true);
	}

	/** Constructor

		@param applet	Applet is associated to this session.

		@param port		SNMP Port

		@param host		Host name

	 */

	public SnmpRequestServer(Applet applet,int port, String host ) {
		super(applet, port,host);
	}




	/** Constructor

		@param applet	Applet to build session.
	 */

	public SnmpRequestServer(Applet applet) {
		super(applet);
	}
        

	/** Constructor

		@param versions snmp versions
		@param mibModules List of Mibs
	 */

	public SnmpRequestServer(String[] versions, String mibModules) {
		super(versions, mibModules);
	}

	/** Loads the specified MIB modules.


	@param mibs  Is a list of space separated MIB file names.
	*/

	public void loadMibs(String mibs) throws MibException,IOException,FileNotFoundException {

		String methodname = null;
		long st =0;
                long et =0;
		if(clientID!=0 && logFlag) {
			methodname = logString+"loadMibs(String) : ";
			logType=loggerImpl.getLoggingType();
			switch(logType) {
				case 2 :
							loggerImpl.out(methodname+"Mibs : "+mibs,1); 
							break;
                        	case 3 :
							st = System.currentTimeMillis();
							break;
				default : break;
			}
		}
		super.loadMibs(mibs);
		if(clientID!=0 && logFlag) {
			switch(logType) {
				case 2 :
						loggerImpl.out(methodname+"Returning",1);
						break;
                        	case 3 :
						et = System.currentTimeMillis();
						long diff = et-st;
						loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
						break;
				default : break;
                         }
		}
	}
	/** Adds a result listener for the query tasks.This can be used in bean environment.
		@param ml	This is the result notification listener.
	 */

	public void addResultListener(ResultListener ml){
		listeners.addElement(ml);
		if (listeners.size() == 1) {
			if ((session!=null) && (session.getSnmpClients() == null || !session.getSnmpClients().contains(this))) {
				 clientID=session.addSnmpClientWithID(this);
				session.setCallbackthread(true);
			}
		}
	}


	/** Remove the  result listener
		@param ml	Result notification listener to be removed.
	 */

	public void removeResultListener(ResultListener ml) {
		listeners.removeElement(ml);
		if (listeners.size() == 0) {
			if (session != null)
			session.removeSnmpClientWithID(clientID);
		}
	}

	/* Exposed as public for the use of beans.

	   Adds the SnmpPropertyListener to this instance.
	 */

	public void addSnmpPropertyListener(SnmpPropertyListener l) {
		propertylisteners.addElement(l);
	}


	/* Exposed as public for the use of beans.
	   Removes the specified SnmpPropertyListener.
	 */

	public void removeSnmpPropertyListener(SnmpPropertyListener l) {
		propertylisteners.removeElement(l);
	}

	/** Adds a V3HandShakeResultListener .Used in bean environment.
	*/

	public void addV3HandShakeResultListener(V3HandShakeResultListener v3rl) {
		discoveryTimeSyncListener.addElement(v3rl);
	}

	/** Removes the V3HandShakeListener for the bean usage.
	*/

	public void removeV3HandShakeListener(V3HandShakeResultListener v3rl) {
		discoveryTimeSyncListener.removeElement(v3rl);
	}

	/** Reads the USM data from the database.
	*/

	public void readFromDatabase() throws SQLException {
		engineTable.readFromDatabase();
		usmTable.readFromDatabase();
	}

	/** Used in the applet to get the user security params. from the server.
	*/

	public void deSerializeUSM() {
		engineTable.deSerialize();
		usmTable.deSerialize();

	}

	/** Returns true  always.
	*/
	public boolean authenticate(SnmpPDU PDUFromMessage, String username) {
			return true;
	}


	/** Returns the result back to the result listeners added.
 		@param session snmp session
 		@param PDUFromMessage snmp pdu to be handled
 		@param requestId request id for that pdu
 	*/

	public boolean callback (SnmpSession session,SnmpPDU PDUFromMessage,int  requestId) {
		String methodname = null;
		userError = "No Error";
		long st =0;
                long et =0;
		if(logID!=0 && logFlag) {
			methodname = logString+"callback(SnmpSession, SnmpPDU, int) : ";
			logType=loggerImpl.getLoggingType();
			switch(logType) {
				case 2 :
						loggerImpl.out(methodname, 1);
						break;
                        	case 3 :
						st = System.currentTimeMillis();
						break;
				default : break;
                         }
		}
		String strreqid = String.valueOf(requestId);
		// Pending requests are keyed by the decimal string of the request id, matching the key
		// written in sendSNMPRequest(SnmpPDU); an Integer key would never match here.
		SnmpPDU RequestPDUFromMessage = (SnmpPDU)requests.get(strreqid);
		boolean alreadyRemoved = false;
		// A response or timeout with no stored request belongs to another client of the shared
		// session, so returning false leaves it for them.
		if (RequestPDUFromMessage == null) {
			if(logID!=0 && logFlag) {
				switch(logType) {
					case 2 :	
									loggerImpl.out(methodname+"Returning false : RequestPDU not found for the requestID : "+requestId, 1);
									break;
                        			case 3 :
									et = System.currentTimeMillis();
									long diff = et-st;
									loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
									break;
					default : break;
                        	}
			}
			return false;
		}
		// A broadcast request can draw replies from many agents, so its entry stays in the table
		// and every later reply still finds it; other requests are removed on their first
		// callback.
		if(!RequestPDUFromMessage.isBroadCastEnabled()) {
			requests.remove (strreqid);
			alreadyRemoved = true;
		}
		// A non-null PDU is a reply (response or report); a null PDU means the session gave up on
		// the request and it is treated as a timeout below.
		if (PDUFromMessage != null ) {
			// A report PDU whose first varbind lies under .1.3.6.1.6.3.15.1.1 tells
			// of an SNMPv3 security failure; each counter instance maps to its own error code from
			// 44 to 49.
			if((PDUFromMessage.getCommand()==SNMPREPORT) && PDUFromMessage.getObjectID(0).toString().startsWith(".1.3.6.1.6.3.15.1.1.") ) {
				// The report's OID is compared as a full string with the trailing ".0", so an
				// instance under this subtree that none of the branches names leaves errorCode and
				// error as they were.
				String errStr = PDUFromMessage.getObjectID(0).toString();
				if(errStr.equals(".1.3.6.1.6.3.15.1.1.1.0")) {
					errorCode =  44;
					error = ErrorMessages.getErrorString (errorCode);
				}else if(errStr.equals(".1.3.6.1.6.3.15.1.1.2.0")) {
					errorCode =  45;
					error = ErrorMessages.getErrorString (errorCode);
				}else if(errStr.equals(".1.3.6.1.6.3.15.1.1.3.0")) {
					errorCode =  46;
					error = ErrorMessages.getErrorString (errorCode);
				}else if(errStr.equals(".1.3.6.1.6.3.15.1.1.4.0")) {
					errorCode =  47;
					error = ErrorMessages.getErrorString (errorCode);
				}else if(errStr.equals(".1.3.6.1.6.3.15.1.1.5.0")) {
					errorCode =  48;
					error = ErrorMessages.getErrorString (errorCode);
				}else if(errStr.equals(".1.3.6.1.6.3.15.1.1.6.0")) {
					errorCode =  49;
					error = ErrorMessages.getErrorString (errorCode);
				}	
			}
			// The report is still passed on as an ordinary result so listeners see it; errorCode
			// and error carry the security failure beside it.
			genEvent(PDUFromMessage);
			if(logID!=0 && logFlag) {
				switch(logType) {
					case 2 :	
									loggerImpl.out(methodname+"Returning true", 1);
									break;
                        			case 3 :
								et = System.currentTimeMillis();
								long diff = et-st;
								loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
								break;
					 default : break;
                         	}
			}
			return true;
		}
		// alreadyRemoved is true only when the entry was already removed above, so a non-broadcast
		// request is never removed twice; for a broadcast request it is removed here, on timeout.
		if (alreadyRemoved == false){
			requests.remove (strreqid);
		}
		// Code 22 is the same code getErrorResultString reports for a missing or non-response PDU,
		// so both paths read the same to a caller.
		errorCode = 22;
		error = ErrorMessages.getErrorString (errorCode);
		genTimeoutEvent(RequestPDUFromMessage);
		if(logID!=0 && logFlag) {
			switch(logType) {
				case 2 :	
					loggerImpl.out(methodname+"Request timed out : Returning true", 1);
					break;
                        	case 3 :
					et = System.currentTimeMillis();
					long diff = et-st;
					loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
					break;
				default : break;
                         }
		}
		// True tells the session this client consumed the timeout, even though only listeners were
		// told.
		return true;
	}

	/**
	 * Messages go to the LogManager client once one is registered (logID non-zero), else to
	 * standard error.
	 */
	public void debugPrint( String str ) {
		if(logID!=0) {
            		LogManager.logMessage(str,logID);
		}else {
			System.err.println(str);
		}
	}
	/** Generates the operation timed out event to the listeners.
		@param pdu Snmp pdu to be handled.
 	*/

	protected void genTimeoutEvent (SnmpPDU pdu){
		String methodname = null;
		 long st =0;
                 long et =0;
		if(logID!=0 && logFlag) {
			methodname = logString+"getTimeoutEvent(SnmpPDU)";
			logType=loggerImpl.getLoggingType();
			switch(logType) {
				case 2 :
						loggerImpl.out(methodname+"Host : "+pdu.getRemoteHost()+" Port : "+pdu.getRemotePort()+" Command : "+pdu.getCommand()+" RequestID : "+pdu.getReqid(), 1);break;
                        	case 3 :
							st = System.currentTimeMillis();
							break;
				default : break;
			}
		}
		ResultListener ml=null;
		if (destinations != null) {
			// The destination entry is removed as it is read, so a listener gets at most one
			// result or timeout per request id.
			ml = (ResultListener) destinations.remove(new Integer(pdu.getReqid ()));
			// If the table is empty and no listener was found, the reply may have arrived before
			// addRequest stored the destination; reqID is only known after the send returns. The
			// 50 ms pause gives that put a chance to land before looking again.
			if (destinations.size() == 0 && ml == null) {
				// An interrupt during the pause is swallowed; the second lookup simply runs
				// sooner.
				try{Thread.sleep(50);}catch(Exception ex) {};
				ml = (ResultListener) destinations.remove(new Integer(pdu.getReqid ()));
			}
			if (ml == null) {
				// Without a registered destination the timeout falls back to the superclass, which
				// informs the general result listeners.
				super.genTimeoutEvent(pdu);
				// This second remove only matters if a destination was stored while the superclass
				// ran; it stops a late entry from lingering in the table.
				destinations.remove(new Integer(pdu.getReqid ()));
				if(logID!=0 && logFlag) {
					switch(logType) {
					case 2 :
									loggerImpl.out(methodname+"Returning", 1);
									break;
                        			case 3 :
									et = System.currentTimeMillis();
									long diff = et-st;
									loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
									break;
						 default : break;
                         			}
				}
				return;
			}
			// With sendTimeoutEvents false a listener that asked for this request gets no event at
			// all, and the superclass is not told either.
			if (sendTimeoutEvents == false) {
				if(logID!=0 && logFlag) {
					switch(logType) {
						case 2 :	
										loggerImpl.out(methodname+"sendTimeoutEvents has not been set : Returning", 1);
										break;
                        				case 3 :
										et = System.currentTimeMillis();
										long diff = et-st;
										loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
										break;
						default : break;
                        	 		}
				}
				return;
			}
			// error may already hold a more precise reason, such as a security report set in
			// callback; only when it is empty is the generic timeout text used.
			if(error == null){
				errorCode = 22;
				error = ErrorMessages.getErrorString (errorCode);
			}
			// This constructor carries an error string, which is how a listener tells a timeout
			// from a reply.
			ResultEvent e = new ResultEvent(this,pdu,error);
			ml.setResult(e);
			if(logID!=0 && logFlag) {
				switch(logType) {
					case 2 :	
									loggerImpl.out(methodname+"Returning", 1);
									break;
                        			case 3 :
									et = System.currentTimeMillis();
									long diff = et-st;
									loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
									break;
					 default : break;
                         		}
			}
			return;
		}
		// With no destinations table, no request was ever added through addRequest with a
		// destination, so all timeouts go to the superclass.
		super.genTimeoutEvent(pdu);
		if(logID!=0 && logFlag) {
			switch(logType) {
				case 2 :	
							loggerImpl.out(methodname+"Returning", 1);
							break;
                        	case 3 :
							et = System.currentTimeMillis();
							long diff = et-st;
							loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
							break;
				default : break;
                         }
		}
	}

	/** Generates the received SnmpPDU result to the listeners.
		@param pdu Snmp pdu to be handled.
 	*/

	protected void genEvent (SnmpPDU pdu){
		String methodname = null;
		 long st =0;
                    long et =0;
		if(logID!=0 && logFlag) {
			methodname = logString+"genEvent(SnmpPDU)";
			logType=loggerImpl.getLoggingType();
			switch(logType) {
				case 2 :
						loggerImpl.out(methodname+"Host : "+pdu.getRemoteHost()+" Port : "+pdu.getRemotePort()+" Command : "+pdu.getCommand()+" RequestID : "+pdu.getReqid(), 1);break;
                        	case 3 :
							st = System.currentTimeMillis();
							break;
				default : break;
			}
		}
		ResultListener ml=null;
		if (destinations != null) {
			// Same single-delivery rule as in genTimeoutEvent: the entry is taken out as it is
			// read.
			ml = (ResultListener) destinations.remove(new Integer(pdu.getReqid ()));
			// Guards the same race as in genTimeoutEvent, where the reply beats addRequest's put
			// of the destination.
			if (destinations.size() == 0 && ml == null) {
				try{Thread.sleep(50);}catch(Exception ex) {};
				ml = (ResultListener) destinations.remove(new Integer(pdu.getReqid ()));
			}
			if (ml == null) {
				// No destination for this request id, so the result goes to the listeners the
				// superclass knows.
				super.genEvent(pdu);
				destinations.remove(new Integer(pdu.getReqid ()));
				if(logID!=0 && logFlag) {
					switch(logType) {
						case 2 :	
									loggerImpl.out(methodname+"Returning", 1);
									break;
                        			case 3 :
									et = System.currentTimeMillis();
									long diff = et-st;
									loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
									break;
						default : break;
                        		}
				}
				return;
			}

			SnmpVar variable = null;
			SnmpOID oid = null;
			Object value = null;
			// listeners holds the ResultListeners added through addResultListener; with none added
			// the destination result is dropped and nothing is logged.
			int count = listeners.size();
    			if(count == 0){
					return;
			}
			if (pdu != null)
			{
				// Only the first varbind feeds the numeric or string shortcut result; the whole
				// PDU still goes out in the ResultEvent.
				SnmpVarBind svb = pdu.getVariableBinding(0);
				if((svb != null) && (svb.getVariable() != null)) {
					variable = svb.getVariable();
					value = variable.toValue();
					oid = svb.getObjectID();
				}
			}
			ResultEvent e = new ResultEvent(this,pdu);
			ml.setResult(e);
			if(value!= null){
				// Integer values go through setNumericResult.
				if (value instanceof Integer){
					int opInt =((Integer)(value)).intValue();
					ml.setNumericResult (opInt);
				}
				else if (value instanceof Long){
					int opInt =(int)(((Long)(value)).longValue());
					ml.setNumericResult (opInt);
				}
				else{
					// Any other value type is formatted through the MIB, so textual conventions
					// and enumerations known to the loaded MIBs shape the string.
					ml.setStringResult (mibOps.toString(variable,oid));
				}
			}
			if(logID!=0 && logFlag) {
				switch(logType) {
					case 2 :	
									loggerImpl.out(methodname+"Returning", 1);
									break;
                        			case 3 :
									et = System.currentTimeMillis();
									long diff = et-st;
									loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
									break;
					default : break;
                        	}
			}
			return;
		}
		super.genEvent(pdu);
		if(logID!=0 && logFlag) {
			switch(logType) {
				case 2 :	
							loggerImpl.out(methodname+"Returning", 1);
							break;
                        	case 3 :
							et = System.currentTimeMillis();
							long diff = et-st;
							loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
							break;
				default : break;
                         }
		}
	}



	/** Adds the Object ID.
	@param objName  SnmpObject name
	@return Index of the object
	*/

	public int addObjectID(String objName){
		SnmpOID old[] ;
		if( oidList == null){
			oidList = new SnmpOID[1];
			// The name is resolved against the loaded MIBs now; a name that cannot be resolved is
			// stored as whatever getSnmpOID returns.
			oidList[0] = mibOps.getSnmpOID (objName);
		}else {
			old = oidList;
			oidList = new SnmpOID[oidList.length + 1];
			System.arraycopy(old,0,oidList,0,old.length);
			oidList[oidList.length - 1] = mibOps.getSnmpOID (objName);
		}
		return (oidList.length-1);
	}

	/** Adds the Object ID.
	@param obj  SnmpObject
	@return Index of the object
	*/

	public int addSnmpOID(SnmpOID oid){
		SnmpOID old[];
		if( oidList == null){
			oidList = new SnmpOID[1];
			oidList[0] = oid;
		}else {
			old = oidList;
			oidList = new SnmpOID[oidList.length + 1];
			System.arraycopy(old,0,oidList,0,old.length);
			oidList[oidList.length - 1] = oid;
		}
		return (oidList.length-1);
	}

	/** Retrieves a object name in the object identifier list.
	* By default any method which queries a value like sendGetRequest() works on this object
	@param    index index of that object in the object list.
	@return	  object name.
	*/

	public String getObjectID(int index){

		if( oidList == null){
			logErrorMessage (SnmpUtils.getString("Error : OID not specified") );
			return null;
		}
		// A negative index is not caught here and throws ArrayIndexOutOfBoundsException.
		if( index >= oidList.length){
			logErrorMessage (SnmpUtils.getString("Error : No OID set in the index ")+" "+index);
			return null;
		}
		return (mibOps.toString(oidList[index]));
	}

	/** Retrieves a object name in the oidlist array.
	@return	   Object name
	*/

	public String getObjectID(){

		if( oidList == null) {
			logErrorMessage (SnmpUtils.getString("Error : OID not specified") );
			return "";
		}
		// isName is set by setObjectID: true means the caller gave a symbolic name, so the name is
		// returned in the same form; otherwise the dotted OID string is returned.
		if (isName )
			return (mibOps.toString( oidList[0]));
		else
			return ((oidList[0]).toString());
	}


	/** Sets the object ID.
	Change of object name resets any existing  data.
	@param    objstr  OID
	*/

	public void setObjectID(String objstr) {

		// The string is resolved first so isName can record whether it was a name or a numeric
		// OID.
		SnmpOID oid = mibOps.getSnmpOID(objstr);
		if (oid != null){
			// If the resolved OID's text does not contain the given string, the input was a
			// symbolic name, for example "sysDescr" against ".1.3.6.1.2.1.1.1"; a numeric input
			// appears inside its own OID text.
			if(oid.toString().indexOf (objstr) == -1)
				isName =true;
			else
				isName = false;
		}
		// Setting the same single OID again keeps the list as it is and sends no property event,
		// so listeners are told only of real changes.
		if( oidList != null && oidList.length == 1){
			if( (oidList[0]) != null && (oidList[0]).equals (oid))
				return;
		}
		// Any earlier multi-OID list is replaced by this one entry.
		oidList = new SnmpOID[1];
		oidList[0] = oid;
		SnmpPropertyChangeEvent e = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.OBJECTID,oidList[0]);
		Enumeration listenerEnum = propertylisteners.elements();
		while(listenerEnum.hasMoreElements()){
			SnmpPropertyListener l = (SnmpPropertyListener) listenerEnum.nextElement();
			l.snmpPropertyChanged(e);
		}
	}

	/** Sets the name  of an object in the oid list array.
	@param    index  index of the object in the array.
	@param    objstr  OID.
	*/

	public void setObjectID(int index, String objstr){

		// An index past the end, or a null list, is ignored without any log message.
		if( oidList != null &&  index < oidList.length)
			oidList[index] = mibOps.getSnmpOID(objstr);
	}

	/** Retrieves the object names which are added to the oidlist array.
	@return Object names.
	*/

	public String[] getObjectIDList(){
		if( oidList == null){
			logErrorMessage (SnmpUtils.getString("Error : OID not specified") );
			return null;
		}
		// Names are built fresh on each call from the stored OIDs, so changing the returned array
		// does not change oidList.
		String names[] = new String[oidList.length];
		for( int i= 0; i < oidList.length; i++){
			names[i] = mibOps.toString(oidList[i]);
		}
		return names;
	}

	/** Sets the names to be get/set to the oidlist array.
	@param    names String names.
	*/

	public void setObjectIDList(String names[]){
		// A null array clears the list, after which every send that needs OIDs fails with error
		// code 21.
		if( names == null){
			oidList= null;
			return;
		}
		oidList= new SnmpOID[names.length];
		for( int i = 0; i < oidList.length; i++){
			oidList[i] = mibOps.getSnmpOID(names[i]);
		}
	}

	/** Retrieves a Snmp object added in the oidlist array.
	@return	   object
	*/

	public SnmpOID getSnmpOID(){

		if( oidList == null){
			logErrorMessage (SnmpUtils.getString("Error : OID not specified") );
			return null;
		}
		return oidList[0];
	}

	/** Sets object (SnmpOID object) to the oidlist array.

	@param    oid
	*/

	public void setSnmpOID(SnmpOID oid){

		oidList = new SnmpOID[1];
		oidList[0] = oid;
	}

	/** Retrieves objects added to the oidlist  array.
	@return	   objects
	*/

	public SnmpOID[] getSnmpOIDList(){

		if( oidList == null){
			logErrorMessage (SnmpUtils.getString("Error : OID not specified") );
			return null;
		}
		return oidList;
	}

	/** Sets the objects(SnmpOID objects) to be get/set.

	@param    objs
	*/

	public void setSnmpOIDList(SnmpOID objs[]){

		// The caller's array is stored as given, not copied, so later changes to it change what is
		// sent.
		oidList = objs;
	}

	/** Retrieves a name of the host to which the request is sent.
	@return	  host name.
	*/

	public  String getTargetHost(){
		return targetHost;
	}

	/** Sets the host name where the SNMP agent is running.
	@param    host Host name.
	*/

	public void setTargetHost( String host) {

			// Passing the current host again sends no event; any other value, null included, is
			// stored and announced.
			if( targetHost != null && targetHost.equals (host) )
							return;
			targetHost = host;
			SnmpPropertyChangeEvent e = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.HOSTNAME,targetHost);
			Enumeration listenerEnum = propertylisteners.elements();
			while(listenerEnum.hasMoreElements()){
						SnmpPropertyListener l = (SnmpPropertyListener)listenerEnum.nextElement();
						l.snmpPropertyChanged(e);
			}
	}

	/** Retrieves the target port.
	@return	  port
	*/

	public int getTargetPort() {
		return port;
	}

	/** Sets a  port.
	@param p port.
	*/

	public void setTargetPort( int p){
		// Only 0 to 65535 fits the 16-bit UDP and TCP port field; any other value is logged and
		// the old port kept.
		if( p < 0 || p > 65535){
			logErrorMessage (SnmpUtils.getString("Invalid Port : ")+ p);
			return;
		}
		   if( port != p){
				port = p;
				SnmpPropertyChangeEvent e = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.PORT,new Integer (port));
				Enumeration listenerEnum = propertylisteners.elements();
				while(listenerEnum.hasMoreElements()){
							SnmpPropertyListener l = (SnmpPropertyListener) listenerEnum.nextElement();
							l.snmpPropertyChanged(e);
				}
			}
	}

	/** Retrieves the community set.
	@return	  community string.
	*/

	public String getCommunity(){
		return community;
	}

	/** Sets the community string.
	@param	  community  community string.
	*/

	public void setCommunity( String community){
		// Same no-repeat rule as setTargetHost: only a different value fires the COMMUNITY event.
		if( this.community != null && ( this.community).equals (community) )
						return;
		this.community = community;
		SnmpPropertyChangeEvent e = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.COMMUNITY,this.community);
		Enumeration listenerEnum = propertylisteners.elements();
		while(listenerEnum.hasMoreElements()) {
			SnmpPropertyListener l = (SnmpPropertyListener) listenerEnum.nextElement();
			l.snmpPropertyChanged(e);
		}
	}

	/** Retrieves the write community string.
	@return	  community string.
	*/

	public String getWriteCommunity(){
		return writeCommunity;
	}

	/** Sets the write community string.
	@param	  community  community string.
	*/

	public void setWriteCommunity( String community) {
		if( writeCommunity != null && ( writeCommunity).equals (community) )
			return;
		writeCommunity = community;
		SnmpPropertyChangeEvent e = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.WRITECOMMUNITY,writeCommunity);
		Enumeration listenerEnum = propertylisteners.elements();
		while(listenerEnum.hasMoreElements()){
			SnmpPropertyListener l = (SnmpPropertyListener) listenerEnum.nextElement();
			l.snmpPropertyChanged(e);
		}
	}

	/** Retrieves the timeout value in seconds.
	@return	  timeout
	*/

	public int getTimeout() {
		// timeout is held in milliseconds, the getter and setter work in whole seconds: a stored
		// 5500 reads back as 5.
		return (timeout/1000);
	}

	/** Sets the timeout .
	@param t timeout in seconds.
	*/

	public void setTimeout( int t){
		// Negative values are refused and the old timeout kept.
		if( t < 0){
			logErrorMessage (SnmpUtils.getString("Invalid Timeout : ")+t);
			return;
		}
		// The value in seconds is multiplied by 1000 before storing; a value above 2147483 seconds
		// overflows int.
		if( timeout != t*1000){
			timeout = t*1000;
			SnmpPropertyChangeEvent e = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.TIMEOUT,new Integer (t));
			Enumeration listenerEnum = propertylisteners.elements();
			while(listenerEnum.hasMoreElements()){
				SnmpPropertyListener l = (SnmpPropertyListener) listenerEnum.nextElement();
				l.snmpPropertyChanged (e);
			}
		}
	}

	/** Retrieves the number of the retries set.
	@return	  retries
	*/

	public int getRetries(){
		return retries;
	}

	/** Sets the number of retries.
	@param r  retries number.
	*/

	public void setRetries( int r){
		if( retries != r){
			retries = r;
			SnmpPropertyChangeEvent e = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.RETRIES,new Integer (retries));
			Enumeration listenerEnum = propertylisteners.elements();
			while(listenerEnum.hasMoreElements()){
				SnmpPropertyListener l = (SnmpPropertyListener) listenerEnum.nextElement();
				l.snmpPropertyChanged (e);
			}
		}
	}

	/** Retrieves max repetions to be set for the SnmpGetBulk request.
	@return	  repetions
	*/

	public int getMaxRepetitions(){
		return maxRepetitions;
	}

	/** Sets the max repetions for a  GetBulk request.
	@param	  rep max repettions
	*/

	public void setMaxRepetitions( int rep) {
		// Unlike most setters, this one fires its event even when the value has not changed.
		this.maxRepetitions = rep;
		SnmpPropertyChangeEvent e = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.MAXREPETITIONS,new Integer (maxRepetitions));
		Enumeration listenerEnum = propertylisteners.elements();
		while(listenerEnum.hasMoreElements()){
			SnmpPropertyListener l = (SnmpPropertyListener) listenerEnum.nextElement();
			l.snmpPropertyChanged(e);
		}
	}

	/** Retrieves non-repetions for a  GetBulk request.
	@return	  non-repetions
	*/

	public int getNonRepeaters(){
		return nonRepeaters;
	}

	/** Sets the non-repetions for a  GetBulk request.
	@param	  non max non-repetions
	*/

	public void setNonRepeaters( int non)
	{
		// A negative count is replaced by 0, records error code 25 and sends no event.
		if( non < 0){
			userError = "No Error";
			errorCode = 25;
			error = ErrorMessages.getErrorString (errorCode);
			nonRepeaters = 0;
			return;
		}
		nonRepeaters = non;
		SnmpPropertyChangeEvent e = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.NONREPEATERS,new Integer (nonRepeaters));
		Enumeration listenerEnum = propertylisteners.elements();
		while(listenerEnum.hasMoreElements()){
			SnmpPropertyListener l = (SnmpPropertyListener) listenerEnum.nextElement();
			l.snmpPropertyChanged(e);
		}
	}

	/** Retrieves the version of the snmp being used.
	@return	  version
	*/

	public int getSnmpVersion() {
		return version;
	}

	/** Sets snmp version (3 stands for SNMPV3).
	@param	  version Version value.
	*/

	public void setSnmpVersion(int version) {
		// The event fires on every call, even with the same version.
		this.version = version;
		SnmpPropertyChangeEvent e = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.VERSION,new Integer (this.version));
		Enumeration listenerEnum = propertylisteners.elements();
		while(listenerEnum.hasMoreElements()){
			SnmpPropertyListener l = (SnmpPropertyListener) listenerEnum.nextElement();
			l.snmpPropertyChanged(e);
		}
	}

	/** Returns the context name
	@return context name
	*/

	public String getContextName() {
		return contextName;
	}

	/** Sets the context name.
	@param contextName Context Name
	*/

	public void setContextName (String contextName) {
		// Comparison is against a String built from this.contextName; a null argument is ignored
		// and never clears the name.
		if ((contextName != null) && (!contextName.equals ( new String ( this.contextName) ) ) ) {
			this.contextName = contextName;
			SnmpPropertyChangeEvent e = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.CONTEXTNAME, this.contextName);
			Enumeration listenerEnum = propertylisteners.elements();
			while(listenerEnum.hasMoreElements()){
				SnmpPropertyListener l = (SnmpPropertyListener) listenerEnum.nextElement();
				l.snmpPropertyChanged (e);
			}
		}
	}

	/** Returns the context id.
	*/
	public String getContextID() {
		// contextID is held as bytes and turned back into a String with the platform's default
		// charset.
		return new String(contextID);
	}

	/** Sets the context id.
	*/
	public void setContextID (String cid) {
		// A null id is ignored; a string equal to the current id sends no event.
		if ((cid != null) && (!cid.equals ( new String ( contextID) ) ) ) {
			// getBytes uses the platform's default charset, the same one getContextID decodes
			// with.
			contextID = cid.getBytes();
			SnmpPropertyChangeEvent e = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.CONTEXTID, cid);
			Enumeration listenerEnum = propertylisteners.elements();
			while(listenerEnum.hasMoreElements()){
				SnmpPropertyListener l = (SnmpPropertyListener) listenerEnum.nextElement();
				l.snmpPropertyChanged (e);
			}
		}
	}


	/** Retrieves the snmp v3 security model.
	@return	  security model
	*/

	public int getSecurityModel() {
		return secModel;
	}

	/** Sets the snmp v3 security model.

	@param	  secModel  model value.
	*/

	public void setSecurityModel( int secModel ){
		// No event is fired for a change of security model.
		if( this.secModel != secModel)
			this.secModel = secModel;
	}

	/** Retrieves the security principal for the snmpv3.
	@return	  principal
	*/

	public String getPrincipal(){
		return principal;
	}

	/** Sets the security principal for the snmpv3.

	@param	 principal  principal
	*/

	public void setPrincipal(String principal){
		// Passing the current principal again sends no event.
		if( this.principal != null && (this.principal).equals (principal))
				return;
		this.principal = principal;
		SnmpPropertyChangeEvent e = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.PRINCIPAL,this.principal);
		Enumeration listenerEnum = propertylisteners.elements();
		while( listenerEnum.hasMoreElements()){
					SnmpPropertyListener l = (SnmpPropertyListener) listenerEnum.nextElement();
					l.snmpPropertyChanged(e);
		}
	}

	/** Retrieves authentication protocol for the snmpv3.
	@return	  authProtocol Authentication protocol.
	*/

	public int getAuthProtocol(){
		return authProtocol;
	}

	/** Sets the authentication protocol for the snmpv3.

	@param	  proto  authentication protocol.
	*/

	public void setAuthProtocol(int proto) {
		// A negative value is refused and leaves the protocol as it was.
		if( proto < 0){
			logErrorMessage (SnmpUtils.getString("Error : Auth Protocol cannot be negative") );
			return;
		}
		// Only NO_AUTH, MD5_AUTH and SHA_AUTH are accepted; any other non-negative value is logged and the protocol
		// falls back to MD5_AUTH without firing an event.
		if( proto != NO_AUTH && proto != MD5_AUTH && proto != SHA_AUTH){
			logErrorMessage (SnmpUtils.getString("Error : Invalid AuthProtocol") );
			this.authProtocol = MD5_AUTH;
			return;
		}
		if( this.authProtocol != proto){
			this.authProtocol = proto;
			SnmpPropertyChangeEvent e = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.AUTHPROTOCOL,new Integer (this.authProtocol));
			Enumeration listenerEnum = propertylisteners.elements();
			while(listenerEnum.hasMoreElements()) {
				SnmpPropertyListener l = (SnmpPropertyListener) listenerEnum.nextElement();
				l.snmpPropertyChanged(e);
			}
		}
	}

	/** Retrieves authentication password for the snmpv3.
	@return	  authPassword
	*/

	public String getAuthPassword() {
		return authPassword;
	}

	/** Sets the autheaticate password for the snmpv3.

	@param	  password  authentication password.
	*/

	public void setAuthPassword(String password) {
		// Same no-repeat rule as the other string setters.
		if( authPassword != null && (authPassword).equals (password))
		   return;
		authPassword = password;
		SnmpPropertyChangeEvent e = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.AUTHPASSWORD,authPassword);
		Enumeration listenerEnum = propertylisteners.elements();
		while(listenerEnum.hasMoreElements()){
				SnmpPropertyListener l = (SnmpPropertyListener)listenerEnum.nextElement();
				l.snmpPropertyChanged (e);
		}
	}

	/** Retrieves privacy protocol used in snmpv3.
	@return	  privProtocol  privacy protocol.
	*/

	public int getPrivProtocol() {
		return privProtocol;
	}

	/** Sets the privacy protocol for the snmpv3.

	@param	  proto  privacy protocol.
	*/

	public void setPrivProtocol(int proto){
		// A negative value is logged and, unlike setAuthProtocol, resets the protocol to CBC_DES.
		if( proto < 0){
			logErrorMessage (SnmpUtils.getString("Error : PrivProtocol cannot be negative"));
			this.privProtocol = CBC_DES;
			return;
		}
		// Only CFB_AES_128, CBC_DES and NO_PRIV are accepted; any other value falls back to CBC_DES
		// with no event.
		if( proto != CBC_DES && proto != CFB_AES_128 && proto != NO_PRIV){
			logErrorMessage (SnmpUtils.getString("Error : Invalid PrivProtocol") );
			this.privProtocol = CBC_DES;
			return;
		}
		if( this.privProtocol != proto) {
			this.privProtocol = proto;
			SnmpPropertyChangeEvent e = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.PRIVPROTOCOL,new Integer (privProtocol));
			Enumeration listenerEnum = propertylisteners.elements();
			while(listenerEnum.hasMoreElements()){
				SnmpPropertyListener l = (SnmpPropertyListener) listenerEnum.nextElement();
				l.snmpPropertyChanged(e);
			}
		}
	}

	/** Retrieves privacy password for the snmpv3.
	@return	  privPassword  privacy password.
	*/

	public String getPrivPassword() {
		return privPassword;
	}

	/** Sets the privacy password for the snmpv3.

	@param	  password  privacy password.
	*/

	public void setPrivPassword(String password){
		if( privPassword != null && (privPassword).equals (password))
			   return ;
		privPassword = password;
		SnmpPropertyChangeEvent e = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.PRIVPASSWORD,privPassword);
		Enumeration listenerEnum = propertylisteners.elements();
		while(listenerEnum.hasMoreElements()){
		     SnmpPropertyListener l = (SnmpPropertyListener) listenerEnum.nextElement();
			  l.snmpPropertyChanged (e);
		}
	}

	/** Retrieves engine id of the destination.
	@return	  engine id  engine id of the snmp agent receiving the v3 packet.
	*/

	public byte [] getEngineID(){

		return engineID;
	}

	/** Sets engine id of the destination.

	@param	 engid   engine id  of the snmp agent receiving the v3 packet.
	*/

	public void setEngineID(byte engid[]){

		// The caller's array is stored as given, not copied.
		engineID = engid;
	}

	/** Retrieves security level.
	@return	  security level.
	*/

	public String getSecurityLevel(){

		// The level is returned as its decimal text, for example (byte)3 gives "3".
		return Byte.toString(securityLevel);
	}

	/** Sets security level.

	@param	 sl  security level.
	*/

	public void setSecurityLevel(byte sl) {
		// Accepted levels are NO_AUTH_NO_PRIV, AUTH_NO_PRIV and AUTH_PRIV; negatives, 2 and anything
		// above AUTH_PRIV are logged and the old level kept.
		if( sl < 0){
			logErrorMessage (SnmpUtils.getString("Error : Security Level cannot be negative") );
			return;
		}
		if( sl == 2 || sl > AUTH_PRIV){
			logErrorMessage (SnmpUtils.getString("Error : No such Security Level") );
			return;
		}
		this.securityLevel = sl;
	}

	/** Returns the error occured after a request has been sent.
	@return	  error error description.
	*/

	public String getErrorString(){
		return error;
	}

	/** Returns the error code  occured after a request has been sent.
	@return	  errorCode error code.
	*/

	public int getErrorCode(){
		return errorCode;
	}

	/** Returns the user defined error code  occured after a request has been sent.
	@return	  userErrorCode error code.
	*/

	public int getUserErrorCode(){
		// userError is reset to "No Error" at the start of each request, so a stale userErrorCode
		// is hidden unless the last response set a user error.
		if( userError.equals ("No Error") )
			return 0;
		return userErrorCode;
	}

	/** Adds the user defined error code  occured after a request has been sent.
	@param    userErrorCode  user defined error code.
	*/

	public void addUserError ( int userErrorCode, String userref ){
		// The mapping is stored in ErrorMessages, not on this instance, and getErrorResultString
		// consults it for every response's error status.
		ErrorMessages.addUserError(userErrorCode,userref);
	}

	/** Returns the user defined error  occured after a request has been sent.
	@return	  error error description.
	*/

	public String getUserErrorString(){
		return userError;
	}

	/** Retrieves status of partial result.
	@return	  attemptPartialData  Depends on whether fetch partial data is set or not.
	*/

	public boolean getAttemptPartial(){
		return attemptPartialData;
	}

	/** Sets the status of  partial results to be fetched (on error or on timeout).

	@param	  part decides  whether to or not.
	*/

	public void setAttemptPartial( boolean part){

		attemptPartialData = part;
	}

	/** Returns true if sendtimeout events has been set.
	@return	  sendTimeoutEvents  Depends on whether sendTimeoutEvents is set or not.
	*/

	public boolean getSendTimeoutEvents(){
		return sendTimeoutEvents;
	}

	/** Sets the status of  timeout events to be send to the ResultListener.
	@param	  timeoutEvents  status of the timeout events.
	*/

	public void setSendTimeoutEvents( boolean timeoutEvents){

		sendTimeoutEvents = timeoutEvents;
	}

	/** Returns true if the debug information has to be displayed.
	@return	  debug status of the debug information.
	*/

	public boolean  getDebug(){

		return api.getDebug();
	}

	/** Sets the debug information
	@param	  flag Sets the status of the debug information.
	*/

	public void setDebug(boolean flag){

		api.setDebug (flag);
	}

	/** Returns the list of Mibs loaded.
	@return	   mibModules Mibs loaded.
	*/

	public String getMibModules(){
		// Each module name is preceded by a space, so the result starts with a space when any
		// module is loaded and is "" when none is.
		String mibmod = new String();
		Enumeration moduleNames=getMibOperations().getMibModuleNames();
		while(moduleNames.hasMoreElements()) {
			 mibmod += " "+moduleNames.nextElement();
		}
		return mibmod;
	}

	/* Mib modules to load */
	String mibModules = "" ;

	/** Sets the MibModules to parse.
	*  @param modules Set of Mib Modules.
	*/

	public void setMibModules (String modules) {
		String methodname = null;
		long st =0;
                long et =0;
		if(logID!=0 && logFlag) {
			methodname = logString+"setMibModules(String) : ";
			logType=loggerImpl.getLoggingType();
			switch(logType) {
				case 2 :
							loggerImpl.out(methodname+"Mibs : "+modules,1); 
							break;
                        	case 3 :
							st = System.currentTimeMillis();
							break;
				default : break;
			}
		}
		// The field is set before loading so updateMibs reads the new list.
		mibModules = modules;
		updateMibs ();
		if(logID!=0 && logFlag) {
			switch(logType) {
				case 2 :
						loggerImpl.out(methodname+"Returning",1);
						break;
                        	case 3 :
						et = System.currentTimeMillis();
						long diff = et-st;
						loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
						break;
				default : break;
                         }
		}
	}

	/**
	 * Load failures are logged, not thrown, so a bean property setter can call this without
	 * declaring checked exceptions.
	 */
	void updateMibs () {
		try {
			loadMibs(mibModules);
		}
		catch (Exception exc) {
			logErrorMessage (SnmpUtils.getString("MIB loading failed: ")+" "+exc.getMessage());
		}
	}

	/** Returns the Mib Operations being used.
		@return mibOperations MibOperations class.
	 */
	public MibOperations getMibOperations(){
		return mibOps;
	}

	/** Adds the request  to the server.If a destination is set in the request, the result will be returned to it.
		@param request	  Event to be added.
		@return requestID Request ID.
	 */

	public int addRequest(RequestEvent request){
		int reqID = -1;
		String methodname = null;
		long st =0;
                long et =0;
		if(logID!=0 && logFlag) {
			methodname = logString+"addRequest(RequestEvent) : ";
			logType=loggerImpl.getLoggingType();
			switch(logType) {
				case 2 :
						if(request.objectNames != null){
							StringBuffer sb = new StringBuffer(request.objectNames[0]);
							for(int c=0;c<request.objectNames.length;c++) {
								sb.append(request.objectNames[c]);
							}
								loggerImpl.out(methodname+"OIDs : "+sb.toString()+" Command : "+request.requestType,1);
						}
						else
							loggerImpl.out(methodname+"Command : "+request.requestType,1);
						break;
                        	case 3 :
						st = System.currentTimeMillis();
						break;
				default : break;
			}
		}
		// The request id from the event is stored in reqid before sending.
		reqid = request.reqid;
		try{
			// The event's names replace oidList, so the list persists for later calls on this
			// instance.
			if(request.objectNames !=null)
				setObjectIDList(request.objectNames);
			// Get, GetNext, Set and GetBulk requests go to the matching send methods; any other type
			// sends nothing and returns -1.
			if(request.requestType ==SNMPGET){
				reqID = sendGetRequestList();
			}else if(request.requestType ==SNMPGETNEXT){
				reqID = sendGetNextRequestList();
			}else if(request.requestType ==SNMPSET) {
				// Ready-made SnmpVar values win over string values, which must be converted
				// through the MIB syntax of each OID.
				if(request.vars !=null)
					reqID = sendSetRequestVariables(request.vars);
				else
					reqID = sendSetRequestList(request.values);
			}else if(request.requestType ==SNMPGETBULK) {
				reqID = sendGetBulkRequestList();
			}
			// A failed send returns -1 and must not leave a destination entry, since no reply will
			// ever remove it.
			if (request.dest != null && reqID != -1) {
				if (destinations == null) {
					// The table is created lazily; while it is null genEvent and genTimeoutEvent
					// go straight to the superclass.
					destinations = new Hashtable();
				}
				// The put happens after the send has returned, which is why genEvent and
				// genTimeoutEvent retry their lookup once after a short pause.
				destinations.put(new Integer (reqID),request.dest);
			}
		}catch (DataException ex) {
			if(logID!=0 && logFlag) {
				switch(logType) {
					case 2 :
							loggerImpl.out(methodname+ex.getMessage(),1);
							break;
                        		case 3 :
							et = System.currentTimeMillis();
							long diff = et-st;
							loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
							break;
					default : break;
                         	}
			}
			// A conversion failure is logged and -1 returned; the caller does not get the
			// DataException.
			logErrorMessage (SnmpUtils.getString("Request failed: ")+" "+ex);
		}
		if(logID!=0 && logFlag) {
			switch(logType) {
				case 2 :
						loggerImpl.out(methodname+"Returning requestID : "+reqID,1);
						break;
                	       	case 3 :
						et = System.currentTimeMillis();
						long diff = et-st;
						loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
						break;
				default : break;
			}
		}
		return reqID;
	}

	/** Sends a  Get request to the agent for the oidList array.
		@return requestID  request Id is returned.
	*/

	public int  sendGetRequest(){
		int reqID = -1;
		String methodname = null;
		// Clears any user error from an earlier response before a new request starts.
		userError = "No Error";
		long st =0;
                long et =0;
		if(logID!=0 && logFlag) {
			methodname = logString+"sendGetRequest() : ";
			logType=loggerImpl.getLoggingType();
			switch(logType) {
				case 2 :
						if(oidList != null && oidList.length > 0){
							StringBuffer sb = new StringBuffer((oidList[0]).toString() );
							for(int c=1;c<oidList.length;c++) {
								sb.append(" ").append(oidList[c].toString());
							}
							loggerImpl.out(methodname+"OIDs  : "+sb.toString(),1);
						}
						else
							loggerImpl.out(methodname,1);
						break;
                        	case 3 :
						st = System.currentTimeMillis();
						break;
				default : break;
			}
		}
		// With no OIDs nothing is sent; error code 21 is set and -1 returned.
		if(oidList == null || oidList.length <= 0){
			errorCode = 21;
			error = ErrorMessages.getErrorString (errorCode);
			if(logID!=0 && logFlag) {
				switch(logType) {
					case 2 :
							loggerImpl.out(methodname+"OID not specified : Returning requestID : -1",1);
							break;
                        		case 3 :
							et = System.currentTimeMillis();
							long diff = et-st;
							loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
							break;
					default : break;
                	        }
			}
			 return -1;
		}
		reqID = sendSNMPRequest(SNMPGET);
		if(logID!=0 && logFlag) {
			switch(logType) {
				case 2 :
						loggerImpl.out(methodname+"Returning requestID : "+reqID,1);
						break;
					case 3 :
							et = System.currentTimeMillis();
							long diff = et-st;
							loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
							break;
					default : break;
                      }
		}
		return reqID;
	}

	/** Sends a  Get request to the agent for the argument objID.
	@param    objID   object identifier.
	@return   requestID request ID.
	*/

	public int  sendGetRequest( SnmpOID objID){
		int reqID = -1;
		String methodname = null;
		userError = "No Error";
		long st =0;
                long et =0;
		if(logID!=0 && logFlag) {
			methodname = logString+"sendGetRequest(SnmpOID) : ";
			logType=loggerImpl.getLoggingType();
			switch(logType) {
				case 2 :
						loggerImpl.out(methodname+"OID : "+objID.toString(),1);
						break;
                        	case 3 :
						st = System.currentTimeMillis();
						break;
				default : break;
			}
		}
		// The log statement above reads objID before this check, so a null OID with detailed
		// logging on throws a NullPointerException there.
		if( objID == null) {
				errorCode = 21;
				error = ErrorMessages.getErrorString (errorCode);
				if(logID!=0 && logFlag) {
					switch(logType) {
						case 2 :
								loggerImpl.out(methodname+"OID not specified : Returning requestID : -1",1);
								break;
                        			case 3 :
								et = System.currentTimeMillis();
								long diff = et-st;
								loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
								break;
						default : break;
                        	        }
				}
				return -1;
		}
		// The single OID is sent in a one-element array; oidList is left as it was.
		SnmpOID oids[] = new SnmpOID[1];
		oids[0] = objID;
		reqID =  sendSNMPRequest(oids,null,SNMPGET);
		if(logID!=0 && logFlag) {
			switch(logType) {
				case 2 :
						loggerImpl.out(methodname+"Returning requestID : "+reqID,1);
						break;
                        	case 3 :
							et = System.currentTimeMillis();
							long diff = et-st;
							loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
							break;
				default : break;
                        }
		}
		return reqID;
	}

	/** Sends GetRequest request to the agent for all the objects in the oidList array.
	@return   requestID request id.
	*/

	public int  sendGetRequestList() {
		int reqID = -1;
		String methodname = null;
		userError = "No Error";
		long st =0;
                long et =0;
		if(logID!=0 && logFlag) {
			methodname = logString+"sendGetRequestList() : ";
			logType=loggerImpl.getLoggingType();
			switch(logType) {
				case 2 :
						if(oidList != null && oidList.length > 0){
							StringBuffer sb = new StringBuffer((oidList[0]).toString() );
							for(int c=1;c<oidList.length;c++) {
								sb.append(" ").append( (oidList[c]).toString());
							}
							loggerImpl.out(methodname+sb.toString(),1);
						}
						else
							loggerImpl.out(methodname,1);
						break;
                        		case 3 :
							st = System.currentTimeMillis();
							break;
					default : break;
                        	}
		}
		if( oidList == null || oidList.length <= 0){
				errorCode = 21;
				error = ErrorMessages.getErrorString (errorCode);
				if(logID!=0 && logFlag) {
					switch(logType) {
						case 2 :
								loggerImpl.out(methodname+"OID not specified : Returning requestID : -1",1);
								break;
                        			case 3 :
								et = System.currentTimeMillis();
								long diff = et-st;
								loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
								break;
						default : break;
                        		}
				}
				return -1;
		}
		// This does the same as sendGetRequest().
		reqID = sendSNMPRequest(SNMPGET);
		if(logID!=0 && logFlag) {
			switch(logType) {
				case 2 :
						loggerImpl.out(methodname+"Returning requestID : "+reqID,1);
						break;
                      		case 3 :
						et = System.currentTimeMillis();
						long diff = et-st;
						loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
						break;
				default : break;
                        }
		}
		return reqID;
	}

	/** Sends a  GetRequest request to the agent for the array of objects in <code>pdu</code>.
	@param    pdu  objects to be queried.
	@return   requestID  request id.
	*/

	public int  sendGetRequestList(SnmpOID pdu[]){
		int reqID = -1;
		String methodname = null;
		userError = "No Error";
		long st =0;
                long et =0;
		if(logID!=0 && logFlag) {
			methodname = logString+"sendGetRequestList(SnmpOID[] ) : ";
			logType=loggerImpl.getLoggingType();
			switch(logType) {
				case 2 :
						if(pdu != null && pdu.length > 0){
							StringBuffer sb = new StringBuffer((pdu[0]).toString() );
							for(int c=1;c<pdu.length;c++) {
								sb.append(" ").append((pdu[c]).toString());
							}
							loggerImpl.out(methodname+sb.toString(),1);
						}
						else
							loggerImpl.out(methodname,1);
						break;
                        		case 3 :
							st = System.currentTimeMillis();
							break;
					default : break;
                        	}
		}
		if( pdu == null || pdu.length <= 0){
			errorCode = 21;
			error = ErrorMessages.getErrorString (errorCode);
			if(logID!=0 && logFlag) {
				switch(logType) {
					case 2 :
							loggerImpl.out(methodname+"OID not specified : Returning requestID : -1",1);
							break;
                        		case 3 :
							et = System.currentTimeMillis();
							long diff = et-st;
							loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
							break;
					default : break;
                        	}
			}
			return -1;
		}
		// The given array is sent; oidList is left as it was.
		reqID = sendSNMPRequest(pdu,null,SNMPGET);
		if(logID!=0 && logFlag) {
			switch(logType) {
				case 2 :
						loggerImpl.out(methodname+"Returning requestID : "+reqID,1);
						break;
                      		case 3 :
						et = System.currentTimeMillis();
						long diff = et-st;
						loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
						break;
				default : break;
                        }
		}
		return reqID;
	}
	int prevoid[] = null;
	/** Sends a SnmpGetNext request to the agent for all the objects in oidList array.
	@return	   requestID request id.
	*/

	public int  sendGetNextRequest(){
		int reqID = -1;
		String methodname = null;
		userError = "No Error";
		long st =0;
                long et =0;
		if(logID!=0 && logFlag) {
			methodname = logString+"sendGetNextRequestList() : ";
			logType=loggerImpl.getLoggingType();
			switch(logType) {
				case 2 :
						if(oidList != null && oidList.length > 0){
							StringBuffer sb = new StringBuffer((oidList[0]).toString() );
							for(int c=1;c<oidList.length;c++) {
								sb.append( " ").append ((oidList[c]).toString());
							}
							loggerImpl.out(methodname+sb.toString(),1);
						}
						else
							loggerImpl.out(methodname,1);
						break;
                        	case 3 :
							st = System.currentTimeMillis();
							break;
				default : break;
			}
		}
		if( oidList == null || oidList.length <= 0){
			errorCode = 21;
			error = ErrorMessages.getErrorString (errorCode);
			if(logID!=0 && logFlag) {
				switch(logType) {
					case 2 :
							loggerImpl.out(methodname+"OID not specified : Returning requestID : -1",1);
							break;
                        		case 3 :
							et = System.currentTimeMillis();
							long diff = et-st;
							loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
							break;
					default : break;
                        	}
			}
			return -1;
		}
		reqID = sendSNMPRequest(SNMPGETNEXT);
		if(logID!=0 && logFlag) {
			switch(logType) {
				case 2 :
						loggerImpl.out(methodname+"Returning requestID : "+reqID,1);
						break;
                      		case 3 :
							et = System.currentTimeMillis();
							long diff = et-st;
							loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
							break;
				default : break;
                         }
		}
		return reqID;
	}

	/** Sends a SnmpGetNext request to the agent for the object <code>oid</code>.
	@param    oid  SnmpOID.
	@return	   requestID request id.
	*/

	public int  sendGetNextRequest( SnmpOID oid){
		int reqID = -1;
		String methodname = null;
		userError = "No Error";
		long st =0;
                long et =0;
		if(logID!=0 && logFlag) {
			methodname = logString+"sendGetNextRequest(SnmpOID) : ";
			logType=loggerImpl.getLoggingType();
			switch(logType) {
				case 2 :
						loggerImpl.out(methodname+"OID : "+oid.toString(),1);
						break;
                        	case 3 :
						st = System.currentTimeMillis();
						break;
				default : break;
			}
		}
		// As in sendGetRequest(SnmpOID), a null OID is read by the log statement before this
		// check.
		if( oid == null) {
			errorCode = 21;
			error = ErrorMessages.getErrorString (errorCode);
			if(logID!=0 && logFlag) {
				switch(logType) {
					case 2 :
							loggerImpl.out(methodname+"OID not specified Returning requestID : -1",1);
							break;
                        		case 3 :
							et = System.currentTimeMillis();
							long diff = et-st;
							loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
							break;
					default : break;
                       		}
			}
			return -1;
		}
		SnmpOID varList[] = new SnmpOID[1];
		varList[0] = oid;
		reqID = sendSNMPRequest(varList,null,SNMPGETNEXT);
		if(logID!=0 && logFlag) {
			switch(logType) {
				case 2 :
						loggerImpl.out(methodname+"Returning requestID : "+reqID,1);
						break;
                      		case 3 :
							et = System.currentTimeMillis();
							long diff = et-st;
							loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
							break;
				default : break;
                        }
		}
		return reqID;
	}

	/** Sends SnmpGetNext request to the agent for all the objects in the oidList array.
	@return	   requestID request id.
	*/

	public int  sendGetNextRequestList() {
		int reqID=-1;
		String methodname = null;
		long st =0;
                long et =0;
		if(logID!=0 && logFlag) {
			methodname = logString+"sendGetNextRequestList() : ";
			logType=loggerImpl.getLoggingType();
			switch(logType) {
				case 2 :
						if(oidList != null && oidList.length > 0){
							StringBuffer sb = new StringBuffer((oidList[0]).toString() );
							for(int c=1;c<oidList.length;c++) {
								sb.append(" ").append((oidList[c]).toString());
							}
							loggerImpl.out(methodname+"OIDs : "+sb.toString(),1);
						}
						else
							loggerImpl.out(methodname,1);
						break;
                        	case 3 :
						st = System.currentTimeMillis();
						break;
				default : break;
                        }
		}
		if(oidList == null || oidList.length <= 0){
			errorCode = 21;
			error = ErrorMessages.getErrorString (errorCode);
			if(logID!=0 && logFlag) {
				switch(logType) {
					case 2 :
							loggerImpl.out(methodname+"OID not specified Returning requestID : -1",1);
							break;
                        		case 3 :
							et = System.currentTimeMillis();
							long diff = et-st;
							loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
							break;
					default : break;
                        	}
			}
			return -1;
		}
		// Unlike the other send methods, this one does not reset userError before sending.
		reqID = sendSNMPRequest(SNMPGETNEXT);
		if(logID!=0 && logFlag) {
			switch(logType) {
				case 2 :
						loggerImpl.out(methodname+"Returning requestID : "+reqID,1);
						break;
                      		case 3 :
							et = System.currentTimeMillis();
							long diff = et-st;
							loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
							break;
					default : break;
                        }
		}
		return reqID;
	}

	/** Sends SnmpGetNext request to the agent for all the objects in <code>oidList</code>.
	@param    oidList  objects list.
	@return	   requestID request id.
	*/

	public int  sendGetNextRequestList(SnmpOID oidList[]){

		int reqID = -1;
		String methodname = null;
		userError = "No Error";
		long st =0;
                long et =0;
		if(logID!=0 && logFlag) {
			methodname = logString+"sendGetNextRequestList(SnmpOID[]) : ";
			logType=loggerImpl.getLoggingType();
			switch(logType) {
				case 2 :
						if(oidList != null && oidList.length > 0){	
							StringBuffer sb = new StringBuffer((oidList[0]).toString() );
							for(int c=1;c<oidList.length;c++) {
								sb.append(" ").append((oidList[c]).toString());
							}
							loggerImpl.out(methodname+"OIDs : "+sb.toString(),1);
						}
						else
							loggerImpl.out(methodname,1);
						break;
                        	case 3 :
						st = System.currentTimeMillis();
						break;
				default : break;
                        }
		}
		if(oidList == null || oidList.length <= 0){
			errorCode = 21;
			error = ErrorMessages.getErrorString (errorCode);
			if(logID!=0 && logFlag) {
				switch(logType) {
					case 2 :
							loggerImpl.out(methodname+"OID not specified Returning requestID : -1",1);
							break;
                        		case 3 :
							et = System.currentTimeMillis();
							long diff = et-st;
							loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
							break;
					default : break;
                       		}
			}
			return -1;
		}
		// The parameter shadows the oidList field, so the field is neither read nor changed.
		reqID = sendSNMPRequest(oidList,null,SNMPGETNEXT);
		if(logID!=0 && logFlag) {
			switch(logType) {
				case 2 :
						loggerImpl.out(methodname+"Returning requestID : "+reqID,1);
						break;
                        	case 3 :
							et = System.currentTimeMillis();
							long diff = et-st;
							loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
							break;
				default : break;
                        	}
		}
		return reqID;
	}

	/** Sends a  Set Request to agent with the value set to the object set.
	@param    value  value to set.
	@return	  requestID request id.
	@throws DataException  occurs if the OID is not specified, the MIB node is not available or the variable cannot be created.
	*/

	public int  sendSetRequest( String value) throws DataException{
		String methodname = null;
		int reqID = -1;
		userError = "No Error";
		long st =0;
                long et =0;
		if(logID!=0 && logFlag) {
			methodname = logString+"sendSetRequest(String ) : ";
			logType=loggerImpl.getLoggingType();
			switch(logType) {
				case 2 :
						loggerImpl.out(methodname+"Value : "+value,1);
						break;
                        	case 3 :
						st = System.currentTimeMillis();
						break;
				default : break;
                        	}
		}
		// Only the first OID is used; a value for any later OID has to go through
		// sendSetRequestList.
		if( oidList == null || oidList[0] == null ){
			errorCode = 21;
			error = ErrorMessages.getErrorString (errorCode);
			if(logID!=0  && logFlag) {
				switch(logType) {
					case 2 :
							loggerImpl.out(methodname+"Throwing DataException : OID not specified",1);
							break;
                        		case 3 :
							et = System.currentTimeMillis();
							long diff = et-st;
							loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
							break;
				 	default : break;
                        	}
			}
			throw new DataException (SnmpUtils.getString("Error : OID not specified"));
		}
		// The MIB node supplies the syntax used to parse the value string, so the OID's module
		// must already be loaded.
		MibNode node = mibOps.getMibNode (oidList[0]);
		if( node == null){
			errorCode = 30;
			error = ErrorMessages.getErrorString (errorCode);
			if(logID!=0 && logFlag) {
				switch(logType) {
					case 2 :
							loggerImpl.out(methodname+"Throwing DataException : MIB node not available",1);
							break;
                        		case 3 :
							et = System.currentTimeMillis();
							long diff = et-st;
							loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
							break;
					default : break;
                        		}
			}
			throw new DataException (SnmpUtils.getString("Error : MIB node unavailable for OID."));
		}
		// A node with no syntax is not a leaf and cannot carry a value.
		if(node.getSyntax () == null){
			errorCode = 31;
			error = ErrorMessages.getErrorString (errorCode);
			if(logID!=0 && logFlag) {
				switch(logType) {
					case 2 :
							loggerImpl.out(methodname+"Throwing DataException : OID not a leaf node",1);
							break;
                        		case 3 :
							et = System.currentTimeMillis();
							long diff = et-st;
							loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
							break;
					default : break;
                        	}
			}
			throw new DataException (SnmpUtils.getString("Error : OID not a leaf node."));
		}
		SnmpVar var = null;
		try{
			// The syntax parses the text, for example "42" for an integer object; a parse failure
			// becomes DataException with code 32.
			var = node.getSyntax ().createVariable (value);
			reqID = sendSetRequestVariable(var);
		}catch(SnmpException ex) {
			errorCode = 32;
			error = ErrorMessages.getErrorString (errorCode);
			if(logID!=0 && logFlag) {
				switch(logType) {
					case 2 :
							loggerImpl.out(methodname+"Throwing DataException : Error creating variable",1);
							break;
                        		case 3 :
							et = System.currentTimeMillis();
							long diff = et-st;
							loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
							break;
					default : break;
                        		}
			}
			throw new DataException (SnmpUtils.getString("Error : Creating variable."));
		}
		if(logID!=0 && logFlag) {
			switch(logType) {
				case 2 :
						loggerImpl.out(methodname+"Returning requestID : "+reqID,1);
						break;
                        	case 3 :
							et = System.currentTimeMillis();
							long diff = et-st;
							loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
							break;
				default : break;
                        }
		}
		return reqID;
	}

	/** Sends a  Set Request to agent for the object set with the value of the given type.
	@param    value  value to set.
	@param    type   snmp syntax( SnmpVariable.INTEGER etc).
	@return	  requestID request id.
	@throws DataException  occurs if the variable cannot be created.
	*/

	public int  sendSetRequest(String value, byte type) throws DataException{
		String methodname = null;
		int reqID = -1;
		userError = "No Error";
		long st =0;
                long et =0;
		if(logID!=0 && logFlag) {
			methodname = logString+"sendSetRequest(String, byte) : ";
			logType=loggerImpl.getLoggingType();
			switch(logType) {
				case 2 :
										loggerImpl.out(methodname+"Value : "+value+" Type : "+type,1);
										break;
                        	case 3 :
							st = System.currentTimeMillis();
							break;
				default : break;
                        }
		}
		SnmpVar var = null;
		try{
			// The caller picks the type, so no MIB lookup is made and the OID need not be in a
			// loaded module.
			var = SnmpVar.createVariable(value,type);
			reqID = sendSetRequestVariable(var);
		}catch(SnmpException ex) {
			errorCode = 32;
			error = ErrorMessages.getErrorString (errorCode);
			if(logID!=0 && logFlag) {
				switch(logType) {
					case 2 :
								loggerImpl.out(methodname+"Throwing DataException : Error creating variable",1);
								break;
                        		case 3 :
								et = System.currentTimeMillis();
								long diff = et-st;
								loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
								break;
				 	default : break;
                        	}
			}
			throw new DataException (SnmpUtils.getString("Error : Creating variable."));
		}
		if(logID!=0 && logFlag) {
			switch(logType) {
				case 2 :
								loggerImpl.out(methodname+"Returning requestID : "+reqID,1);
								break;
                        	case 3 :
								et = System.currentTimeMillis();
								long diff = et-st;
								loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
								break;
				default : break;
                        }
		}
		return reqID;
	}

	/** Sends a  Set Request to agent with the value set.
	@param    var Variable.
	@return	  requestID request id.
	*/

	public int  sendSetRequestVariable(SnmpVar var) throws DataException{
		String methodname = null;
		userError = "No Error";
		int reqID = -1;
		long st =0;
                long et =0;
		if(logID!=0 && logFlag) {
			methodname = logString+"sendSetRequestVariable(SnmpVar) : ";
			logType=loggerImpl.getLoggingType();
			switch(logType) {
				case 2 :
						loggerImpl.out(methodname+"var : "+var.toString(),1);
						break;
                        	case 3 :
						st = System.currentTimeMillis();
						break;
				default : break;
                        }
		}
		if(oidList == null || oidList.length <= 0){
			errorCode = 21;
			error = ErrorMessages.getErrorString (errorCode);
			if(logID!=0 && logFlag) {
				switch(logType) {
					case 2 :
							loggerImpl.out(methodname+"OID not specified : Returning requestID : -1",1);
							break;
                        		case 3 :
							et = System.currentTimeMillis();
							long diff = et-st;
							loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
							break;
					default : break;
                        		}
			}
			return -1;
		}
		// varList is reused only when it holds exactly one value, so no entry from an earlier
		// multi-value set is sent again.
		if(varList == null || varList.length != 1)
			varList = new SnmpVar[1];
		varList[0]  = var;
		reqID = sendSNMPRequest(SNMPSET);
		if(logID!=0 && logFlag) {
			switch(logType) {
				case 2 :
							loggerImpl.out(methodname+"Returning requestID : "+reqID,1);
							break;
                        	case 3 :
							et = System.currentTimeMillis();
							long diff = et-st;
							loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
							break;
				default : break;
                        	}
		}
		return reqID;
	}

	/** Sends a Set Request to agent for the  object list in variables set and value set.
	@param    values  object values.
	@return	  requestID  request id.
	@throws DataException  occurs if the OIDs are not specified, a MIB node is not available or a variable cannot be created.
	*/

	public int  sendSetRequestList( String values[]) throws DataException{
		String methodname = null;
		userError = "No Error";
		int reqID = -1;
		long st =0;
                long et =0;
		if(logID!=0 && logFlag) {
			methodname = logString+"sendSetRequestList(String[] ) : ";
			logType=loggerImpl.getLoggingType();
			switch(logType) {
				case 2 :
						if(values != null && values.length > 0){
							StringBuffer sb = new StringBuffer((values[0]));
							for(int c=1;c<values.length;c++) {
								sb.append(" ").append(values[c]);
							}
							loggerImpl.out(methodname+"Values : "+sb.toString(),1);
						}
						else
							loggerImpl.out(methodname,1);
						break;
                        	case 3 :
						st = System.currentTimeMillis();
						break;
				default : break;
                        }
		}
		if(values == null){
			errorCode = 33;
			error = ErrorMessages.getErrorString (errorCode);
			if(logID!=0 && logFlag) {
				switch(logType) {
					case 2 :
							loggerImpl.out(methodname+"Throwing DataException : Illegal Argument",1);
							break;
                        		case 3 :
							et = System.currentTimeMillis();
							long diff = et-st;
							loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
							break;
					default : break;
	                       	}
			}
			throw new DataException (SnmpUtils.getString("Error : Illegal Argument(s)"));
		}
		// values[i] is paired with oidList[i], so the i-th value is parsed with the i-th OID's
		// syntax.
		SnmpVar vars[] = new SnmpVar[values.length];
		MibNode node = null;
		for(int i=0; i < values.length; i++){
			// More values than OIDs throws ArrayIndexOutOfBoundsException rather than
			// DataException.
			if(oidList == null || oidList[i]  == null ){
					errorCode = 21;
					error = ErrorMessages.getErrorString (errorCode);
					if(logID!=0 && logFlag) {
						switch(logType) {
							case 2 :
									loggerImpl.out(methodname+"Throwing DataException : OID not specified",1);
									break;
                        				case 3 :
									et = System.currentTimeMillis();
									long diff = et-st;
									loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
									break;
							default : break;
                        		 	}
					}
					throw new DataException (SnmpUtils.getString("Error : OID not specified."));
			}
			node = mibOps.getMibNode (oidList[i]);
			if( node == null){
				errorCode = 30;
				error = ErrorMessages.getErrorString (errorCode);
				errorCode = 21;
				error = ErrorMessages.getErrorString (errorCode);
				if(logID!=0 && logFlag) {
					switch(logType) {
						case 2 :
									loggerImpl.out(methodname+"Throwing DataException : MIB node not available for : "+oidList[i],1);
									break;
                        			case 3 :
									et = System.currentTimeMillis();
									long diff = et-st;
									loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
									break;
						default : break;
                        		}
				}
				throw new DataException (SnmpUtils.getString("Error : MIB node unavailable for OID.")+oidList[i]);
			}
			if(node.getSyntax () == null){
				errorCode = 31;
				error = ErrorMessages.getErrorString (errorCode);
				if(logID!=0 && logFlag) {
					switch(logType) {
						case 2 :
								loggerImpl.out(methodname+"Throwing DataException : OID is not a leaf node : "+oidList[i],1);
								break;
                        			case 3 :
								et = System.currentTimeMillis();
								long diff = et-st;
								loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
								break;
					default : break;
                        		}
				}
				throw new DataException (SnmpUtils.getString("Error : OID not a leaf node.")+oidList[i]);
			}
			// Conversion stops at the first bad value; nothing is sent unless all values convert.
			try{
				vars[i] = node.getSyntax ().createVariable (values[i]);
			}catch(SnmpException ex) {
				errorCode = 32;
				error = ErrorMessages.getErrorString (errorCode);
				if(logID!=0 && logFlag) {
					switch(logType) {
						case 2 : 
									loggerImpl.out(methodname+"Throwing DataException : Error creating variable",1);
									break;
                        			case 3 :
									et = System.currentTimeMillis();
									long diff = et-st;
									loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
									break;
                        		 	default : break;
                        		}	
				}
				throw new DataException (SnmpUtils.getString("Error : Creating variable."));
			}
		}
		reqID = sendSetRequestVariables(vars);
		if(logID!=0 && logFlag) {
			switch(logType) {
				case 2 :
							loggerImpl.out(methodname+"Returning requestID : "+reqID,1);
							break;
                        	case 3 :
							et = System.currentTimeMillis();
							long diff = et-st;
							loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
							break;
				default : break;
                        	}
		}
		return reqID;
	}

	/** Sends a Set Request to agent for the  object list and values.
	@param    vals  SnmpVar.
	@return	  requestID  request id.
	*/

	public int  sendSetRequestVariables(SnmpVar vals[]) throws DataException{
		String methodname = null;
		int reqID = -1;
		long st =0;
                long et =0;
		userError = "No Error";
		if(logID!=0 && logFlag) {
			methodname = logString+"sendSetRequestVariables(SnmpVar[] ) : ";
			logType=loggerImpl.getLoggingType();
			switch(logType) {
				case 2 :
						StringBuffer sb = new StringBuffer((vals[0].toString()));
						for(int c=1;c<vals.length;c++) {
							sb.append(" ").append((vals[c]).toString());
						}
						loggerImpl.out(methodname+"Values : "+sb.toString(),1);
						break;
                        	case 3 :
						st = System.currentTimeMillis();
						break;
				default : break;
                        }
		}
		// varList is replaced before the OID check, so it changes even when -1 is returned.
		varList = vals;
		if(oidList == null || oidList.length <=0){
			errorCode = 21;
			error = ErrorMessages.getErrorString (errorCode);
			if(logID!=0 && logFlag) {
				switch(logType) {
					case 2 :
							loggerImpl.out(methodname+"OID not specified : Returning requestID : -1",1);
							break;
                        		case 3 :
							et = System.currentTimeMillis();
							long diff = et-st;
							loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
							break;
					default : break;
                        		}
			}
			return -1;
		}
		// The superclass pairs varList with oidList to build the varbinds.
		reqID = sendSNMPRequest(SNMPSET);
		if(logID!=0 && logFlag) {
			switch(logType) {
				case 2 :
							loggerImpl.out(methodname+"Returning requestID : "+reqID,1);
							break;
                        	case 3 :
							et = System.currentTimeMillis();
							long diff = et-st;
							loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
							break;
				default : break;
                        	}
		}
		return reqID;
	}

	/** Sends GetBulkRequest request for  all the objects in the oidList.
	@return	  requestID  request id.
	*/

	public int  sendGetBulkRequestList(){
		String methodname=null;
		int reqID = -1;
		userError = "No Error";
		long st =0;
                long et =0;
		if(logID!=0 && logFlag) {
			methodname = logString+"sendGetBulkRequestList() : ";
			logType=loggerImpl.getLoggingType();
			switch(logType) {
				case 2 :
						if(oidList != null && oidList.length > 0){
							StringBuffer sb = new StringBuffer((oidList[0]).toString());
							for(int c=0;c<oidList.length;c++) {
								sb.append(" ").append((oidList[c]).toString());
							}
							loggerImpl.out(methodname+"OIDs : "+sb.toString(),1);
						}
						else
							loggerImpl.out(methodname,1);
						break;
                        	case 3 :
						st = System.currentTimeMillis();
						break;
				default : break;
                        	}
		}
		// GetBulk does not exist in SNMPv1; versions at or below VERSION1 are refused with code 23.
		if(version <= VERSION1){
			errorCode = 23;
			error = ErrorMessages.getErrorString (errorCode);
			if(logID!=0 && logFlag) {
				switch(logType) {
					case 2 :
							loggerImpl.out(methodname+"Invalid request : Version is v1 : Returning requestID : -1",1);
							break;
                        		case 3 :
							et = System.currentTimeMillis();
							long diff = et-st;
							loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
							break;
					default : break;
                        		}
			}
			return -1;
		}
		if(oidList == null || oidList.length <= 0){
			errorCode = 21;
			error = ErrorMessages.getErrorString (errorCode);
			if(logID!=0 && logFlag) {
				switch(logType) {
					case 2 :
									loggerImpl.out(methodname+"OID not specified : Returning requestID : -1",1);
									break;
                        		case 3 :
									et = System.currentTimeMillis();
									long diff = et-st;
									loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
									break;
					default : break;
                        		}
			}
			return -1;
		}
		// maxRepetitions and nonRepeaters from the setters apply.
		reqID = sendSNMPRequest(SNMPGETBULK);
		if(logID!=0 && logFlag) {
			switch(logType) {
				case 2 :
									loggerImpl.out(methodname+"Returning requestID : "+reqID,1);
									break;
                        	case 3 :
									et = System.currentTimeMillis();
									long diff = et-st;
									loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
									break;
                        	default : break;
                        	}
		}
		return reqID;
	}

	/** Sends SnmpTrap request to the agent..	This method takes the varbinds from the oidList
		and values from the values array to build a v1 trap.

	@param    enterpriseOid enterprises object identifier.
	@param    host  host name i.e, local host which was acting as an agent.
	@param    generics Generic Trap Types.
	@param    trapType  Trap Type.
	@param    upTime uptime from the enterprise.
	@param    values values set to varbinds are obtained from this array.
	@throws DataException  occurs if the OIDs are not specified, a MIB node is not available or a variable cannot be created.
	*/

	public void  sendTrap(String enterpriseOid, String host, int generics,
		int trapType, long upTime, String values[]) throws DataException {

		String methodname = null;
			userError = "No Error";
			long st =0;
                	long et =0;
		if(logID!=0 && logFlag) {
			methodname = logString+"sendTrap(String, String, int, int, long, String[]) : ";
			logType=loggerImpl.getLoggingType();
			switch(logType) {
				case 2 :
							if(values != null && values.length > 0){
								StringBuffer sb = new StringBuffer((values[0]));
								for(int c=0;c<values.length;c++) {
									sb.append(" " ).append(values[c]);
								}
								loggerImpl.out(methodname+"Enterprise : "+enterpriseOid+" AgentHost : "+host+" GenericType : "+generics+" SpecificType : "+trapType+" UpTime : "+upTime+" Values : "+sb.toString(),1);
							}
							else
								loggerImpl.out(methodname,1);
							break;
                        	case 3 :
							st = System.currentTimeMillis();
							break;
				default : break;
                        }
		}
		SnmpVar vars[] = null;
		MibNode node = null;
		// A null values array sends the trap with no varbinds.
		if(values != null){
			vars = new SnmpVar[values.length];
			for(int i=0; i < values.length; i++){
				// As in sendSetRequestList, values[i] is paired with oidList[i] and parsed with
				// its MIB syntax.
				if(oidList == null || oidList[i]  == null ){
					errorCode = 21;
					error = ErrorMessages.getErrorString (errorCode);
					if(logID!=0 && logFlag) {
						switch(logType) {
							case 2 : 
										loggerImpl.out(methodname+"Throwing DataException : OID not specified",1);
										break;
                        				case 3 :
										et = System.currentTimeMillis();
										long diff = et-st;
										loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
										break;
                        				default : break;
                        			}
						}
					throw new DataException (SnmpUtils.getString("Error : OID not specified."));
				}
				node = mibOps.getMibNode (oidList[i]);
				if( node == null){
					errorCode = 30;
					error = ErrorMessages.getErrorString (errorCode);
					if(logID!=0 && logFlag) {
						switch(logType) {
							case 2 :
										loggerImpl.out(methodname+"Throwing DataException : MIB node not available for : "+oidList[i],1);
										break;
                        				case 3 :
										et = System.currentTimeMillis();
										long diff = et-st;
										loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
										break;
							 default : break;
                        				}
					}
					throw new DataException (SnmpUtils.getString("Error : MIB node unavailable for OID.")+oidList[i]);
				}
				if(node.getSyntax () == null){
					errorCode = 31;
					error = ErrorMessages.getErrorString (errorCode);
					if(logID!=0 && logFlag) {
						switch(logType) {
							case 2 :
										loggerImpl.out(methodname+"Throwing DataException : OID is not a leaf node : "+oidList[i],1);
										break;
                        				case 3 :
										et = System.currentTimeMillis();
										long diff = et-st;
										loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
										break;
                        				default : break;
                        			}
					}
					throw new DataException (SnmpUtils.getString("Error : OID not a leaf node.")+oidList[i]);
				}
				try{
					vars[i] = node.getSyntax ().createVariable (values[i]);
				}catch(SnmpException ex) {
					errorCode = 32;
					error = ErrorMessages.getErrorString (errorCode);
					if(logID!=0 && logFlag) {
						switch(logType) {
							case 2 :	
									loggerImpl.out(methodname+"Throwing DataException : Error creating variable",1);
									break;
                        				case 3 :
									et = System.currentTimeMillis();
									long diff = et-st;
									loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
									break;
							default : break;
                        				}
					}
					throw new DataException (SnmpUtils.getString("Error : Creating variable."));
				}
			}
		}
		// The enterprise name is resolved through the loaded MIBs before the PDU is built.
		sendTrap(mibOps.getSnmpOID(enterpriseOid),host,generics,trapType,upTime,vars);
		if(logID!=0 && logFlag) {
			switch(logType) {
				case 2 :
						loggerImpl.out(methodname+"Returning",1);
						break;
                        	case 3 :
						et = System.currentTimeMillis();
						long diff = et-st;
						loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
						break;
				default : break;
                        	}
		}
	}

	/** Sends SnmpTrap Request to the agent.This method takes the varbinds from the oidList
		and values from the varList array to build a v1 trap.

	@param    enterpriseOid enterprises object identifier.
	@param    host  host name i.e, local host which was acting as an agent.
	@param    generics Generic Trap Types.
	@param    trapType  Trap Type.
	@param    upTime uptime from the enterprise.
	@param    varList Snmp variables.
	*/

	public void  sendTrap(SnmpOID enterpriseOid, String host, int generics,
		int trapType, long upTime, SnmpVar varList[]) throws DataException{

		String methodname = null;
		long st =0;
                long et =0;
		if(logID!=0 && logFlag) {
			methodname = logString+"snmpSendTrap(SnmpOID, String, int, int, long, SnmpVar[]) : ";
			logType=loggerImpl.getLoggingType();
			switch(logType) {
				case 2 :
						StringBuffer sb = new StringBuffer((varList[0].toString()));
						for(int c=1;c<varList.length;c++) {
							sb.append(" " ).append((varList[c]).toString());
						}
						loggerImpl.out(methodname+"Enterprise : "+enterpriseOid.toString()+" AgentHost : "+host+" GenericType : "+generics+" SpecificType : "+trapType+" UpTime : "+upTime+" Values : "+sb.toString(),1);
						break;
                        	case 3 :
							st = System.currentTimeMillis();
							break;
				default : break;
                        }
		}
		SnmpPDU pdu = getPdu( SNMPTRAP) ;
		pdu.setEnterprise (enterpriseOid);
		try{
			// If the host cannot be resolved the trap is still sent, only without that agent
			// address.
			pdu.setAgentAddress (InetAddress.getByName(host));
		}catch(Exception ex) {
			logErrorMessage (SnmpUtils.getString("Cannot set agent address in trap. ")+" "+ex);
		}
		pdu.setTrapType (generics);
		pdu.setSpecificType (trapType);
		pdu.setUpTime (upTime);
		// Varbinds go out only for indexes present in both arrays, so the shorter of oidList and
		// varList sets the count; for 3 OIDs and 2 values two varbinds are sent.
		if(oidList != null && oidList.length > 0){
			if( varList != null && varList.length > 0){
				for(int i = 0; i < oidList.length; i++){
					if(varList.length > i){
						// addNull creates the varbind at index i, and setVariable then fills in
						// its value; the order matters because setVariable needs the slot to
						// exist.
						pdu.addNull (oidList[i]);
						pdu.setVariable (i,varList[i]);
					}
				}
			}
		}
		// The returned id is not kept; a trap gets no reply.
		sendSNMPRequest(pdu);
		if(logID!=0 && logFlag) {
			switch(logType) {
				case 2 :
						loggerImpl.out(methodname+"Returning",1);
						break;
                        	case 3 :
						et = System.currentTimeMillis();
						long diff = et-st;
						loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
						break;
				default : break;
                        	}
		}
	}

	/** Sends the snmp pdu ie., builds the request depending on the version selected and sends to the agent.
		@param requestPDU THis is for the user defined pdu.
		@return requestID request id.
	 */

	int sendSNMPRequest (SnmpPDU requestPDU){
		String methodname = null;
		int reqID = -1;
		long st =0;
                long et =0;
		if(logID!=0 && logFlag) {
			methodname = logString+"sendSNMPRequest(SnmpPDU) : ";
			logType=loggerImpl.getLoggingType();
			switch(logType) {
				case 2 :
					   StringBuffer sb = new StringBuffer (methodname);
						sb.append ("Command : ");
						sb.append (requestPDU.getCommand ());
						sb.append (" Host : ");
						sb.append (requestPDU.getRemoteHost ());
						sb.append (" Port : ");
						sb.append (requestPDU.getRemotePort ());
						sb.append (" Timeout : ");
						sb.append (requestPDU.getTimeout ());
						sb.append (" Retries : ");
						sb.append (requestPDU.getRetries ());
						sb.append (" Varbind size : ");
						sb.append (requestPDU.getVariableBindings ().size ());
						sb.append (" Version : ");
						sb.append (requestPDU.getVersion ());
						loggerImpl.out(sb.toString(),2);
						break;
                        	case 3 :
						st = System.currentTimeMillis();
						break;
				default : break;
                         }
		}
		// The send and the table update share the lock on requests, so a reply handled by callback
		// cannot miss the entry for an id that was just issued.
		synchronized(requests){
			reqID = super.sendSNMPRequest (requestPDU);
			// A copy is stored, so later changes to the caller's PDU do not change what callback
			// and genTimeoutEvent see.
			SnmpPDU newrequestPDU = requestPDU.copy();
			if(reqID != -1){
				requests.put (String.valueOf(reqID),newrequestPDU);
			}
			else{
				// A failed send is reported at once as a timeout through the superclass, since no
				// callback will ever arrive for it.
				super.genTimeoutEvent (newrequestPDU);
			}
		}
		if(logID!=0 && logFlag) {
			switch(logType) {
				case 2 :
						loggerImpl.out(methodname+"Returning requestID : "+reqID,2);
						break;
                        	case 3 : 
						et = System.currentTimeMillis();
						long diff = et-st;
						loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",2);
						break;
				default : break;
                        	}
		}
		return reqID;
	}

	/** Returns whether serialization is enabled.
	*/

	public boolean isSerialize(){
		return serialize;
	}

	/** Gets the error result string of the response PDU.
		@param responsePDU Response PDU.
		@return	 error string, or null if there is no error
	*/

	public String getErrorResultString (SnmpPDU responsePDU){
		String methodname = null;
		userError = "No Error";
		long st =0;
                long et =0;
		if(logID!=0 && logFlag) {
			methodname = logString+"getErrorResultString(SnmpPDU) : ";
			logType=loggerImpl.getLoggingType();
			switch(logType) {
				case 2 :
						loggerImpl.out(methodname,1);
						break;
                        	case 3 :
						st = System.currentTimeMillis();
						break;
				default : break;
                        }
		}
		// Cleared first so a response without error leaves error null for getErrorString.
		error = null;
		// A null response means the request timed out; the target host is added to the message.
		if (responsePDU == null){
			errorCode = 22;
			error = ErrorMessages.getErrorString (errorCode)+" "+SnmpUtils.getString("to")+" "+targetHost;
			if(logID!=0 && logFlag) {
				switch(logType) {
					case 2 :
								loggerImpl.out(methodname+"Returning : "+error,1);
								break;
                        		case 3 :
								et = System.currentTimeMillis();
								long diff = et-st;
								loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
								break;
					default : break;
                        		}
			}
			return error;
		}
		else if(((responsePDU.getCommand() != SNMPRESPONSE) )&& (responsePDU.getCommand()!=SNMPREPORT) ){		
			errorCode = 22;
			error = ErrorMessages.getErrorString (errorCode)+" "+SnmpUtils.getString("to")+" "+responsePDU.getRemoteHost();
			if(logID!=0 && logFlag) {
				switch(logType) {
					case 2 :
									loggerImpl.out(methodname+"Returning : "+error,1);
									break;
                        		case 3 :
									et = System.currentTimeMillis();
									long diff = et-st;
									loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
									break;
					default : break;
                        		}
			}
			return error;
		}
		if(responsePDU.getErrstat() != 0) {
			// Applets use the host name the PDU carries, others the IP address text of the sender.
			if(this.applet != null) {
				error = getPDUCommand(responsePDU.getCommand())+" "+SnmpUtils.getString("PDU received from ")+" "+responsePDU.getRemoteHost();
			}else {
				error = getPDUCommand(responsePDU.getCommand())+" "+SnmpUtils.getString("PDU received from ")+" "+((responsePDU.getAddress()).getHostAddress());
			}
			// A user-defined message registered through addUserError for this status replaces the
			// text, and errorCode becomes -2 to mark it.
			if( ErrorMessages.getUserErrorString( responsePDU.getErrstat() ) != null){
				userError = ErrorMessages.getUserErrorString (responsePDU.getErrstat());
				userErrorCode = responsePDU.getErrstat();
				errorCode = -2;
				error = "User defined error occured";
			}
		}
		// Version 0 is SNMPv1: only the PDU's error status and index are checked.
		if( responsePDU.getVersion () == 0){
			if(responsePDU.getErrstat() != 0 ) {
				errorCode = responsePDU.getErrstat();
				// The header built above is extended with the status text and index; a
				// user-defined status again replaces it and sets errorCode -2.
				error = error +"\n"+SnmpUtils.getString("Error Indication in response:")+" "+ErrorMessages.getErrorString (errorCode)+"\n"+
				SnmpUtils.getString("Errindex:")+" "+responsePDU.getErrindex();
				if( ErrorMessages.getUserErrorString( errorCode ) != null){
					userError = ErrorMessages.getUserErrorString (errorCode);
					userErrorCode = errorCode;
					errorCode = -2;
					error = "User defined error occured";
				}
				if(logID!=0 && logFlag) {
					switch(logType) {
						case 2 :
										loggerImpl.out(methodname+"Returning : "+error,1);
										break;
                        			case 3 :
										et = System.currentTimeMillis();
										long diff = et-st;
										loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
										break;
					default : break;
                        			}
				}
				return error;
			}
		}
		else if( responsePDU.getVersion () == VERSION2C || responsePDU.getVersion () == VERSION3){
			if(responsePDU.getErrstat() != 0 ) {
				errorCode = responsePDU.getErrstat();
				error = error +"\n"+SnmpUtils.getString("Error Indication in response:")+" "+ErrorMessages.getErrorString (errorCode)+"\n"+
				SnmpUtils.getString("Errindex:")+" "+responsePDU.getErrindex();
				if( ErrorMessages.getUserErrorString(errorCode) != null){
					userError = ErrorMessages.getUserErrorString (errorCode);
					userErrorCode = errorCode;
					errorCode = -2;
					error = "User defined error occured";
				}
				if(logID!=0 && logFlag) {
					switch(logType) {
						case 2 :
									loggerImpl.out(methodname+"Returning : "+error,1);
									break;
                        			case 3 :
									et = System.currentTimeMillis();
									long diff = et-st;
									loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
									break;
					default : break;
                        			}
				}
				return error;
			}
			// Per-varbind error values (the v2 exceptions) are not in the PDU error status, so
			// they are searched here; the first one found is reported.
			Enumeration varbinds = responsePDU.getVariableBindings ().elements ();
			int idx = 0;
			while(varbinds.hasMoreElements ()){
				SnmpVarBind vb = (SnmpVarBind)varbinds.nextElement ();
				if ((idx = vb.getErrindex ()) != 0){
					if(this.applet != null) {
						error = getPDUCommand(responsePDU.getCommand())+" "+SnmpUtils.getString("PDU received from ")+" "+responsePDU.getRemoteHost();
					}else {
						error = getPDUCommand(responsePDU.getCommand())+" "+SnmpUtils.getString("PDU received from ")+" "+((responsePDU.getAddress()).getHostAddress());
					}
					// The varbind's error value is used as the error code, and the varbind's
					// tagged text is added to the message.
					errorCode = idx;
					error = error +"\n"+SnmpUtils.getString("Error Indication in response: ")+" "+ErrorMessages.getErrorString (errorCode)+"\n"+
					vb.toTagString ();
					if(logID!=0 && logFlag) {
						switch(logType) {
							case 2 :
										loggerImpl.out(methodname+"Returning : "+error,1);
										break;
                        				case 3 :
										et = System.currentTimeMillis();
										long diff = et-st;
										loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
										break;
					    	default : break;
                        				}
					}
					return error;
				}
			}
		}
		else {
			// unsupported SNMP version in the response
			errorCode = 20;
			error = ErrorMessages.getErrorString (errorCode);
			if(logID!=0 && logFlag) {
				switch(logType) {
					case 2 :
								loggerImpl.out(methodname+"Returning : "+error,1);
								break;
                        		case 3 :
								et = System.currentTimeMillis();
								long diff = et-st;
								loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
								break;
					default : break;
                        		}
			}
			return error;
		}
		if(logID!=0 && logFlag) {
			switch(logType) {
				case 2 :
					loggerImpl.out(methodname+"Returning null", 1);
					break;
                        	case 3 :
					et = System.currentTimeMillis();
					long diff = et-st;
					loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
					break;
				default : break;
                        	}
		}
		return null;
	}

	/**
	 * Shared with the superclass path under its own lock; see sendSNMPRequest.
	 */
	Hashtable requests = new Hashtable(); /* Sent requests keyed by request id */
	public boolean serialize=false;
	/**
	 * Created by addRequest on first use; while null, results go straight to the superclass.
	 */
	Hashtable destinations=null;

	/** Invoked when details of a user are modfied in the customizer.
	@param e property change event
	*/

	public void vetoableChange(PropertyChangeEvent e) {
		String propname = (String)e.getOldValue();
		Hashtable settings = (Hashtable)e.getNewValue();

		// "OLD INSTANCE" applies only fields the customizer filled: "" for strings and -999 for
		// numbers mean leave unchanged.
		if(propname.equals("OLD INSTANCE")) {
			String h = (String)settings.get ("HOST");
			if (!h.equals ("")) {
				setTargetHost (h);
			}

			// Every numeric setting must be a parsable integer string, -999 included, or parseInt
			// throws NumberFormatException.
			int p = Integer.parseInt ((String)settings.get ("PORT"));
			if (p != -999) {
				setTargetPort (p);
			}

			int r = Integer.parseInt ((String)settings.get ("RETRIES"));
			if (r != -999) {
				setRetries (r);
			}

			int to = Integer.parseInt ((String)settings.get ("TIMEOUT"));
			if (to != -999) {
				setTimeout (to);
			}

			int ver = Integer.parseInt ((String)settings.get ("VERSION"));
			if (ver != -999) {
				setSnmpVersion (ver);
			}

			// The v3 user fields are applied only when the version setting is 3.
			if (Integer.parseInt ((String)settings.get ("VERSION")) == VERSION3) {
				String uname = (String)settings.get ("USERNAME");
				if (!uname.equals ("")) {
					setPrincipal (uname);
				}

				int ap = Integer.parseInt ((String)settings.get ("AUTHPROT"));
				if (ap != -999) {
					setAuthProtocol (ap);
				}

				String apw = (String)settings.get ("AUTHPASS");
				if (!apw.equals ("")) {
					setAuthPassword (apw);
				}

				String ppw = (String)settings.get ("PRIVPASS");
				if (!ppw.equals ("")) {
					setPrivPassword (ppw);
				}
				// The v3 tables are built after the user and passwords are set, so they see the
				// new values.
				create_v3_tables();
			}
		}
		else if (propname.startsWith("SELECT INSTANCE")) {
			setSnmpVersion(Integer.parseInt ((String)settings.get ("VERSION")));
			// Only for SNMPv3 are host, port and user settings applied; for other versions only
			// the version changes.
			if (getSnmpVersion() == VERSION3) {
				setTargetHost ((String)settings.get ("HOST"));
				setTargetPort (Integer.parseInt ((String)settings.get ("PORT")));
				setPrincipal ((String)settings.get ("USERNAME"));
				setAuthProtocol (Integer.parseInt ((String)settings.get ("AUTHPROT")));
				setAuthPassword ((String)settings.get ("AUTHPASS"));
				setPrivPassword ((String)settings.get ("PRIVPASS"));
				create_v3_tables();
			}
		}
	}

	private String getPDUCommand(byte cmd) {
		String str="";
		switch ( cmd) {
				case SNMPGET :
					str = "Get Request";
					break;

				case SNMPGETNEXT :
					str = "GetNext Request";
					break;

				case SNMPRESPONSE :
					str = "Get Response";
					break;

				case SNMPSET :
					str = "Set Request";
					break;

				case SNMPTRAP :
					str = "v1 Trap Request";
					break;

				case SNMPGETBULK :
					str = "GetBulk Request";
					break;

				case SNMPINFORM :
					str = "Inform Request";
					break;

				case SNMPV2TRAP :
					str = "v2 Trap Request";
					break;

				case SNMPREPORT :
					str = "Report";
					break;
				default:
					str = "Unknown";
					break;
		}

		return str;
	}


	/** This Method takes  host (host[/port])to which the SNMP request has to be send,
		community string , MIB files and OID and sets the appropriate values internally.

	@param    host    Host name.
	@param    port    Port.
	@param    community  community.
	@param    mibModules MIB Modules to load.
	@param    oidName  Object Name to who's value is to be get/set.
	*/

	public void setParams(String host,String port,String community,String mibModules,String oidName) {
		String methodname = null;
			long st =0;
                	long et =0;
		if(logID!=0 && logFlag) {
			methodname = logString+"setParams(String, String, String, String, String) : ";
			logType=loggerImpl.getLoggingType();
			switch(logType) {
				case 2 :
							String msg = methodname+"Host : "+host+" Port : "+port+" Community : "+community+" Mib : "+mibModules;
							loggerImpl.out(msg+"OID : "+oidName,1);
							break;
                        	case 3 :
							st = System.currentTimeMillis();
							break;
				default : break;
                        }
		}
		if(host!=null)
			setTargetHost(host);
		// A port string that is not a number throws NumberFormatException out of this method.
		if(port!=null)
			setTargetPort(Integer.parseInt(port));
		if (community!=null)
			setCommunity(community);
		// MIBs are loaded before the OID is set, so a symbolic name can be resolved against them.
		if(mibModules!=null)
			setMibModules(mibModules);
		if(oidName!=null)
			setObjectID(oidName);
		if(logID!=0 && logFlag) {
			switch(logType) {
				case 2 :
						loggerImpl.out(methodname+"Returning",1);
						break;
                        	case 3 :
						et = System.currentTimeMillis();
						long diff = et-st;
						loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
						break;
				default : break;
                         }
		}
	}

	/** This Method takes  host (host[/port])to which the SNMP request has to be send,
		community string , MIB files and OID array  and sets the appropriate values internally.

	@param    host    Host name.
	@param    port    Port.
	@param    community  community.
	@param    mibModules MIB Modules to load.
	@param    oidNames  Object List.
	*/

	public void setParams(String host,String port,String community,String mibModules,String oidNames[]) {
		String methodname = null;
			long st =0;
                	long et =0;
		if(logID!=0 && logFlag) {
			methodname = logString+"setParams(String, String, String, String, String[]) : ";
			logType=loggerImpl.getLoggingType();
			switch(logType) {
				case 2 :
							String msg = methodname+"Host : "+host+" Port : "+port+" Community : "+community+" Mib : "+mibModules;
							if( oidNames != null && oidNames.length > 0){
								StringBuffer sb = new StringBuffer((oidNames[0]));
								for(int c=0;c<oidNames.length;c++) {
									sb.append(" ").append(oidNames[c]);
								}
								loggerImpl.out(msg+"OIDs : "+sb.toString(),1);
							}
							else
								loggerImpl.out(msg,1);
							break;
                        	 case 3 :
							st = System.currentTimeMillis();
							break;
				default : break;
			}
		}
		if(host!=null)
			setTargetHost(host);
		if(port!=null)
			setTargetPort(Integer.parseInt(port));
		if (community!=null)
			setCommunity(community);
		if(mibModules!=null)
			setMibModules(mibModules);
		// The list replaces oidList through setObjectIDList, which sends no property event.
		if(oidNames!=null)
			setObjectIDList(oidNames);
		if(logID!=0 && logFlag) {
			switch(logType) {
				case 2 :
						loggerImpl.out(methodname+"Returning",1);
						break;
                        	case 3 :
						et = System.currentTimeMillis();
						long diff = et-st;
						loggerImpl.out(methodname+"Total time taken : "+diff+" ms ",1);
						break;
				 default : break;
                         }
		}
	}

	/** Adds client name to the log.
		@param client Client to be added for Logging.
	*/

	public void addLogClient(LogInterface client) {
		 // Once logID is non-zero, debugPrint sends to LogManager; this overload does not set
		 // logString.
		 logID = LogManager.addLogClient(client);
	}

	/** Adds client name to the log.
		@param prop LoggerProperties.
		@exception LogException if any exception occurs in creating log files.
	*/

	public void addLogClient(LoggerProperties prop) throws LogException {
		logID=LogManager.addLogClient(prop);
		// logString prefixes every detailed log line, so it must be set here before logging uses
		// it.
		assignLogger(prop);
		logString = printStr+" SnmpRequestServer : ";
	}

	/** Removes the client from logging.
	*/

	public void removeLogClient() {
		LogManager.removeLogClient(logID);
		// Resetting logID to 0 turns off the detailed logging checks and sends debugPrint back to
		// standard error.
		logID=0;
	}

	/**
	 *  Any request would not be removed from the Request Hashtable of the SnmpRequestServer,
	 *  if the broadcast is enabled
	 */
	public void setBroadCastEnable(boolean broadcast){
		// With broadcast enabled on a request, callback keeps its table entry after replies, as
		// explained there.
		this.broadCast = broadcast;
	}

	public boolean isBroadCastEnabled(){
		return this.broadCast;
	}
	
	/** Clean up objects and free the resources. Do not try to serialize after this method is called.
	*/
	public void releaseResources() {
		super.releaseResources();
		// The log client is removed only if one was added, since logID 0 means none.
		if(logID!=0) {
			removeLogClient();
		}
	}
}

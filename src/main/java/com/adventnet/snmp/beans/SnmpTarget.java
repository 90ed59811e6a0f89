package com.adventnet.snmp.beans;

import com.adventnet.afp.log.LogException;
import com.adventnet.afp.log.LoggerProperties;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpTimeticks;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.utils.LogInterface;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.beans.PropertyChangeEvent;
import java.beans.VetoableChangeListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This encapsulates an IP address, UDP port number, SNMP Context in
 * which SNMP requests are to be made and also the MIB Nodes that are
 * to be related to in the SNMP communication. A SnmpTarget is used to
 * describe a SNMP managed entitiy and also to make SNMP requests to that
 * entity. <BR><BR> A SnmpTarget also contains information about the Mibs
 * loaded by it.
 **/
public class SnmpTarget extends SnmpServer implements VetoableChangeListener, CustomizerTemplate
{
    
    /**
     * Last value handed to loadMibs or setMibModules; updateMibs reloads from this field.
     */
    String mibModules = "";
    Vector debugListeners;
    /**
     * Prefix for every log line; it stays null until addLogClient(LoggerProperties) sets it, so
     * earlier log lines begin with "null".
     */
    private String logString = null;

    /**
     * Constructs a SnmpTarget object that acts according to the
     * specified SnmpSession and MibOperations.
     * @param session the SnmpSession to be used for making SNMP requests
     * @param mibOperations the MibOperations that should be used by this object
     **/
    public SnmpTarget(SnmpSession session, MibOperations mibOperations) 
    {
       super(session,mibOperations);
    }

     /**
     * Constructs a default SnmpTarget Object.
     */
    public SnmpTarget()
    {
        super();
    }
    /**
     * Constructs a SnmpTarget object with the options specified in
     * the ProtocolOptions. MIB Nodes can be resolved if they are
     * present within the system. If proxied is true then the session
     * is checked to see if it is a proxy session.
     * @param proxied flag to indicate if the SnmpSession is proxied or not
     * @param protocolOptions the ProtocolOptions to be used by SnmpSession
     **/
    public SnmpTarget(int timeout, ProtocolOptions protocolOptions, boolean proxied)
    {
        super(timeout,protocolOptions,proxied);
    }
    
    /**
     * Constructs a SnmpTarget object with the specified timeout and
     * ProtocolOptions. MIB Nodes can be resolved if they are present
     * within the system.
     * @param timeout time in seconds to wait for a response from the SNMP agent
     * @param protocolOptions the ProtocolOptions to be used by SnmpSession
     **/
    public SnmpTarget(int timeout, ProtocolOptions protocolOptions)
    {
        super(timeout,protocolOptions);
    }
    
    /**
     * Constructs a SnmpTarget with the given timeout and community.
     **/
    public SnmpTarget(int timeout, String community)
    {
        super(timeout,community);
    }

     /**
     * Constructs a SnmpTarget for the given applet
     **/
    public SnmpTarget(Applet a)
    {
        super(a);
    }
     /**
     * Constructs a SnmpTarget for the given applet with the specified timeout and community
     */
    public SnmpTarget(Applet a, int timeout, String community)
    {
        super(a, timeout , community);
    }
     /**
	  * If mibFiles[] consists of String Objects of names of filenames,then those 
	  * filenames are to be contained in the same directory.
	  * Or if the mibFiles[] is containing strings which contain full path names
	  * or filenames along with their paths , then the mibsDirName is to initialized to
	  * null.
	  * @param mibFiles String Array containing names of the mib files to be loaded.
	  * @param mibsDirName The directory where the mibfiles are present.
     */
    public SnmpTarget(String mibFiles[] , String mibsDirName)
    {
        super(mibFiles,mibsDirName);
    }

    /**
     * Loads the specified MIB file into this object.
     * @param mibFiles the names of the MIB files to be loaded. Please note
     * that this parameter should either be a String containing a comma separated
     * list of MIB file names to be loaded or it should be a file name for a PROPERTIES
     * file containing the names of the mib filenames.
     * @exception FileNotFoundException If the file is not found in the directory specified
     * @exception IOException If there is an IO Error while reading the mibfile
     * @exception MibException If there is an error in Mib file.
     **/
    @Override
    public void loadMibs(String mibFiles) throws MibException,IOException,FileNotFoundException
    {
	// Logging pattern used by every request method: type 2 logs the arguments and the result, type
	// 3 logs only the time elapsed. logType is read once on entry, and the closing block reuses
	// it.
	String str = logString+"loadMibs(String ) : ";
 	long startTime = 0l;
 	long endTime = 0l;

	if (clientID != 0 &&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2 : loggerImpl.out(str+"Mibs : "+mibFiles,1);
		break;
	    case 3 : startTime = System.currentTimeMillis();
		break;
	    }
	}

        // An applet needs its own loader, which goes through the applet rather than the local file
        // system.
        if(applet != null)
        {
            mibOps.loadMibModules(applet,mibFiles);
        }
        else 
        {
            mibOps.loadMibModules(mibFiles);
        }
        // Stored only after a successful load, so a failed load leaves the previous module string
        // in place.
        this.mibModules = mibFiles;

	if (clientID != 0 &&logFlag){
	    switch(logType){
	    case 2 :loggerImpl.out(str+"Returning",1);
		break;
	    case 3 :endTime = System.currentTimeMillis();
		loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms" , 1);
		break;
	    }

	}

    }
    
    /**
     * Sends a SNMP Get request with the SnmpVariableBinding that was
     * specified by means of a call to one of the setXXX(String objectID)
     * calls. Blocks until the response is returned or an error occurs.
     * If the response contains no error and no value , then this call 
     * will NOT generate a SnmpResultEvent.
     * @return the String representation of the variable's value that was 
     * contained in the VarBind if the call is successful else returns null.
     **/
    public String snmpGet()
    {
	String str = logString +"snmpGet() : ";
 	long startTime = 0l;
 	long endTime = 0l;

	if (clientID != 0 &&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2: loggerImpl.out(str,1);break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        // Delegates the request; a null here covers both a missing OID and a missing response, and
        // the error fields set by the callee tell them apart.
        SnmpVarBind vb = snmpGetVariableBinding();
        if(vb == null)
	    {
		if (clientID != 0 &&logFlag){
		    switch(logType){
		    case 2 :loggerImpl.out(str+"Returning null - No Varbinds" , 1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms" , 1);
			break;  
		     }
		}
		return null;
	    }

        SnmpVar value = vb.getVariable();
        if(value != null) {
            // Formats the value by its OID so the MIB syntax, such as enumeration labels, applies.
            String strRet = mibOps.toString(value, vb.getObjectID());
	    if (clientID != 0 &&logFlag){
		switch(logType){
		case 2 :loggerImpl.out(str+"Returning value : "+strRet,1);
		    break;
		case 3 :endTime = System.currentTimeMillis();
		    loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms" , 1);
		    break;
		}
	    }
	    
            return strRet;
        } else 
	    {
		if (clientID != 0 &&logFlag){
		    switch(logType){
		    case 2 :loggerImpl.out(str+"No values in the varbind : Returning null" ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms" , 1);
			break;
		    }
		}
		
		return null;
	    }
    }

    /**
     * Sends a SNMP Get request with the variable binding that was
     * specified by means of a call to one of the setXXX(String objectID)
     * calls. Blocks until the response is returned or an error occurs.
     * Useful when the client needs access to the value directly or when
     * directly issuing a SNMP Get for table objects.
     * If an error occurred, this method will return null.
     * @return the variable's value that was contained in the VarBind if the
     * call is successful else returns null. 
     **/
    public SnmpVar snmpGetVariable()
    {
	String str = logString+"snmpGetVariable() : ";
 	long startTime = 0l;
 	long endTime = 0l;

	if (clientID != 0 &&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2: loggerImpl.out(str,1);break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        SnmpVarBind vb = snmpGetVariableBinding();
        if(vb != null) {
            SnmpVar var = vb.getVariable();
	    if (clientID != 0 &&logFlag){
		switch(logType){
		case 2 :loggerImpl.out(str+"Returning : "+var.toString() , 1);
		    break;
		case 3 :endTime = System.currentTimeMillis();
		    loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms" , 1);
		    break;
		}
	    }
	    
	    return var;
        } 
	else 
	    {
            	if (clientID != 0 &&logFlag){
		    switch(logType){
		    case 2 :loggerImpl.out(str+"No values in the response : Returning null" , 1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
		        loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms" , 1);
			break;
		    }
		}
		return null;
	    }
    }
    
    /**
     * Sends a SNMP Get request with the variable binding that was
     * specified by means of a call to one of the setXXX(String objectID)
     * calls. Blocks until the response is returned or an error occurs.
     * If the response contains no error and no value , then this call 
     * will NOT generate a SnmpResultEvent.
     * Useful when the client needs access to the value directly or when
     * directly issuing a SNMP Get for table objects.
     * @return the varbind's Value if the Get was Successful else return null.
     **/
    public SnmpVarBind snmpGetVariableBinding() 
    {
	String str = logString+"snmpGetVariableBinding() : ";
        // Reset on each call so that getUserErrorCode reports 0 unless this request sets an error.
        userError = "No Error";
 	long startTime = 0l;
 	long endTime = 0l;

	if (clientID != 0 &&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2: loggerImpl.out(str,1);break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        // Error code 21 means no OID was specified; it is shared by every method that needs the
        // OID list.
        if(oidList == null || oidList.length <= 0) 
	    {
	        errorCode = 21;
        	error = ErrorMessages.getErrorString(errorCode);
		
		if (clientID != 0 &&logFlag){
		    switch(logType){
		    case 2 : loggerImpl.out(str+"Returning null - No OID specified" , 1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms" , 1);
			break;  
		    }
		}
		
	        return null;
	    }
        SnmpPDU pdu = getSNMPResponse(SNMPGET);
        if(pdu == null)
	    {
		if (clientID != 0 &&logFlag){
		    switch(logType){
		    case 2 : loggerImpl.out(str+"Returning null - Response PDU is null" , 1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms" , 1);
			break;
		    }
		}
		return null;
	    }

        // Only the first varbind is read, even when oidList holds more OIDs.
        SnmpVarBind vb = pdu.getVariableBinding(0);
        // varList is made here only if absent; an existing longer array keeps its other entries.
        if(varList == null)
            varList = new SnmpVar[1];
        varList[0] = vb.getVariable();
        // Result listeners are told only after the cached value is updated.
        genEvent(pdu);
	if (clientID != 0&&logFlag){ 
	    switch(logType){
	    case 2 : loggerImpl.out(str+"Returning : "+vb.toString(), 1);
		break;
	    case 3 :endTime = System.currentTimeMillis();
		loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms" , 1);
		break;
	    }
	}

        return vb;
    }

    /**
     * Sends a SNMP Get request for the given SnmpOID.
     * The call blocks until the response is returned or till an
     * error occurs. Use this if you do not want to set the object ID
     * prior to making the request.
     * If an error occurred, this method will return null.
     * @param oid the SnmpOID for which the SNMP GET request is to be made
     * @return the requested variable's value if the call is successful else returns null.
     **/
    public SnmpVar snmpGet(SnmpOID oid)
    {
	String str = logString+"snmpGet(SnmpOID) : ";
        userError = "No Error";
 	long startTime = 0l;
 	long endTime = 0l;

	if (clientID != 0 &&logFlag){

	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2 : loggerImpl.out(str+"OID : "+oid,1);
		break;
	    case 3 :startTime = System.currentTimeMillis();
		break;
	    }
	}

        if(oid != null) 
	    {
		// Sends just this OID and leaves the stored oidList untouched.
		SnmpOID oids[] = new SnmpOID[1];
		oids[0] = oid;
		SnmpPDU pdu = getSNMPResponse(oids, null, SNMPGET);
		if(pdu == null)
		    {
			if (clientID != 0 &&logFlag){
			    switch(logType){
			    case 2 :loggerImpl.out(str+"Returning null - No response received" ,  1);
				break;
			    case 3 :endTime = System.currentTimeMillis();
				loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms" , 1);
				break;
			    }
			}
			
		    	return null;
		    }

		
		SnmpVar retVal = pdu.getVariableBinding(0).getVariable();
		genEvent(pdu);

		if (clientID != 0 &&logFlag){
		    switch(logType){
		    case 2 :loggerImpl.out(str+"Returning : "+retVal.toString() ,  1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms" , 1);
			break;
		    }
		}

		return retVal;
	    }
        errorCode = 21;
        error = ErrorMessages.getErrorString(errorCode);
	
	if (clientID != 0 &&logFlag){
	    switch(logType){
	    case 2 :loggerImpl.out(str+"Returning null - No OID specified" ,  1);
		break;
	    case 3 :endTime = System.currentTimeMillis();
		loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms" , 1);
		break;
	    }
	}
	
        return null;
	 
    }

    /**
     * Sends a SNMP Get request with a list of VariableBindings that were
     * specified by means of calls to addObjectID(String objectID)
     * calls. Blocks until the response is returned or an error occurs.
     * If the response contains no error and no value , then this call 
     * will NOT generate a SnmpResultEvent.
     * @return the String array which contains the String representations 
     * of the variable's values that were contained in the VarBinds if the
     * call is successful else return null.
     * Each element of the String array refers to one of the OIDs added by addObjectID(String objectID)
     * calls. If the value for a particular OID is not present in the response then there will be a null string
     * will be present in the array at the position corresponding to that OID.
     **/
    public String[] snmpGetList()
    {
	String str = logString +"snmpGetList() : ";
 	long startTime = 0l;
 	long endTime = 0l;

	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2:
		// The buffer starts with oidList[0] and the loop starts at 0 again, so the first OID
		// appears twice in the log. This line runs before the null check, so an empty list with
		// type-2 logging fails here.
		StringBuffer buffer = new StringBuffer(oidList[0].toString());
		for(int i=0;i<oidList.length;i++){
		    buffer.append(" ").append(oidList[i].toString());
		}
		loggerImpl.out(str+"OIDList : "+buffer,1);
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        SnmpVarBind vbs[] = snmpGetVariableBindings();

        if(vbs != null) 
	    {
        	// Entries stay null where the varbind or its value is missing, so positions still
        	// match the requested OIDs.
        	String retVal[] = new String[vbs.length];
	
		for(int i = 0; i < vbs.length; i++) 
		    {
			if(vbs[i] != null)
			    {
				SnmpVar var = vbs[i].getVariable();
				if(var != null)
				    {
                    			retVal[i] = mibOps.toString(var, vbs[i].getObjectID());
				    }
			    }
		    }

		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2:
			// Starts from retVal[0], which may be null; new StringBuffer(null) throws.
			StringBuffer buffer = new StringBuffer(retVal[0]);
			for(int i=1;i<retVal.length;i++){
			    buffer.append(" ").append(retVal[i]);
			}
			loggerImpl.out(str+"Returning : "+buffer.toString() ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms" , 1);
			break;
		    }
		}

		return retVal;
	    }
	else
	    {
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2:loggerImpl.out(str+"Returning null - Null response received" ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms" , 1);
			break;
		    }
		}
		
		return null;
	    }
    }

    /**
     * Sends a SNMP Get request with a list of VariableBindings that were
     * specified by means of calls to addObjectID(String objectID) or
     * to addSnmpOID(SnmpOID oid) calls. This function differs from the 
     * snmpGetList() call in that it returns the object values and not the 
     * String representations of those values.
     * Blocks until the response is returned or an error occurs.
     * Useful when the client needs access to the values directly or when
     * directly issuing a SNMP Get for table objects.
     * @return an array of SnmpVars that correspond to the VariableBindings requested for resolving the values.
     * If the VarBind contains no error and no var, null will be stored for
     * that entry.
     **/
    public SnmpVar[] snmpGetVariables()
    {
	String str = logString+"snmpGetVariables() : ";
 	long startTime = 0l;
 	long endTime = 0l;

	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2:
	        StringBuffer buffer = new StringBuffer(oidList[0].toString());
		for(int i=0;i<oidList.length;i++){
		    buffer.append(" ").append(oidList[i].toString());
		}
		loggerImpl.out(str+"OIDList : "+buffer,1);
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        SnmpVarBind vbs[] = snmpGetVariableBindings();
        if(vbs != null) 
	    {
        	SnmpVar retVal[] = new SnmpVar[vbs.length];
		for(int i = 0; i < vbs.length; i++) 
		    {
			// Keeps a null slot for a missing varbind so positions line up with the request.
			if(vbs[i] == null)
			    retVal[i] = null;
			else
			    retVal[i] = vbs[i].getVariable();
		    }
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2:
			StringBuffer buffer = new StringBuffer(retVal[0].toString());
			for(int i=1;i<retVal.length;i++){
			    buffer.append(" ").append(retVal[i].toString());
			}
			loggerImpl.out(str+"Returning : "+buffer.toString() ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms" , 1);
			break;
		    }
		}

		return retVal;
	    }
	else
	    {
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2:loggerImpl.out(str+"Returning null - Null response received" ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms" , 1);
			break;
		    }
		}
		
		return null;
	    }

    }

    /**
     * Sends a SNMP Get request with a list of VariableBindings that were
     * specified by means of calls to addObjectID(String objectID) or
     * to addSnmpOID(SnmpOID oid) calls. This function differs from the 
     * snmpGetList() call in that it returns the object values and not the 
     * String representations of those values.
     * Blocks until the response is returned or an error occurs.
     * If the response contains no error and no value , then this call 
     * will NOT generate a SnmpResultEvent.
     * Useful when the client needs access to the value directly or when
     * directly issuing a SNMP Get for table objects.
     * @return an array of SnmpVarBinds corresponding to the all the VariableBindings requested for resolving the values. If the VarBind contains no error and no var, null will be stored for that entry.
     **/
    public SnmpVarBind[] snmpGetVariableBindings()
    {
	String str = logString+"snmpGetVariableBindings() : ";
        userError = "No Error";
 	long startTime = 0l;
 	long endTime = 0l;

	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2: 
		StringBuffer buffer = new StringBuffer(oidList[0].toString());
		for(int i=0;i<oidList.length;i++){
		    buffer.append(" ").append(oidList[i].toString());
		}
		loggerImpl.out(str+"OIDList : "+buffer,1);
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        if(oidList == null || oidList.length <= 0) 
	    {
        	errorCode = 21;
        	error = ErrorMessages.getErrorString(errorCode);
		
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2 : loggerImpl.out(str+"Returning null : No OID Specified" ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
	        return null;
	    }

        SnmpPDU pdu = getSNMPResponse(SNMPGET);
        if(pdu == null)
	    {
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2 : loggerImpl.out(str+"Returning null - Null response received" ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms" , 1);
			break;
		    }
		}

		return null;
	    }
        
        // Sized from the response, not from oidList. Writing oidList[count] below assumes the
        // response has no more varbinds than oidList has entries.
        SnmpVarBind vbs[] = new SnmpVarBind[pdu.getVariableBindings().size()];
        varList = new SnmpVar[pdu.getVariableBindings().size()];

	int count = 0;

	for(Enumeration vbenums = pdu.getVariableBindings().elements(); 
	    vbenums.hasMoreElements();)
	    {
		vbs[count] = (SnmpVarBind)vbenums.nextElement();
		
		// Overwrites each stored OID with the one the agent returned, so a later request starts
		// from the OIDs in this reply.
		oidList[count] =  vbs[count].getObjectID();
		varList[count] = vbs[count].getVariable();  
		count++;
	    }

        genEvent(pdu);
	if (clientID != 0&&logFlag){
	    switch(logType){
	    case 2:
		StringBuffer buffer = new StringBuffer(vbs[0].toString());
		for(int i=1;i<vbs.length;i++){
		    buffer.append(" ").append(vbs[i].toString());
		}
		loggerImpl.out(str+"Returning : "+buffer.toString() ,1);
		break;
	    case 3 :endTime = System.currentTimeMillis();
		loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
		break;
	    }
	}
	
        return vbs;
    }

    /**
     * Sends a SNMP Get request with the list of oids that is passed.
     * Blocks until the response is returned or an error occurs.
     * If the response contains no error and no value , then this call 
     * will NOT generate a SnmpResultEvent.
     * @param oids array of oids for which the snmpget is to be sent
     * @return array of SnmpVar if the call was successful else return null.
     **/
    public SnmpVar[] snmpGetList(SnmpOID oids[]) 
    {
	String str = logString+"snmpGetList(SnmpOID[]) : ";
        userError = "No Error";
 	long startTime = 0l;
 	long endTime = 0l;

	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2: 
		if(oids != null){
		    // Starts from oids[0] and appends the rest with no separator.
		    StringBuffer buffer = new StringBuffer(oids[0].toString());
		    for(int i=1;i<oids.length;i++){
			buffer.append(oids[i].toString());
		    }
		    loggerImpl.out(str+" OIDs : "+buffer.toString(),1);
		}
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        // A null or empty array sets error 21 and sends nothing.
        if(oids == null || oids.length <= 0) 
	    {
		errorCode = 21;
		error = ErrorMessages.getErrorString(errorCode);
		
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2 : loggerImpl.out(str+"Returning null : OID not specified" , 1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
		return null;
	    }

        SnmpPDU pdu = getSNMPResponse(oids, null, SNMPGET);
        
        if(pdu == null)
	    {
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2 :loggerImpl.out(str+"Returning null : No response received" ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}

		return null;
	    }
        
        // Sized from the response so every varbind the agent returned is kept, even if the count
        // differs from the request.
        SnmpVar retVal[] = new SnmpVar[pdu.getVariableBindings().size()];
        SnmpVarBind vbs[] = new SnmpVarBind[retVal.length];

        int count = 0;

	for(Enumeration vbenums = pdu.getVariableBindings().elements(); 
	    vbenums.hasMoreElements();)
	    {
		vbs[count] = (SnmpVarBind)vbenums.nextElement();
		if(vbs[count] == null)
		    retVal[count] = null;
		else
		    retVal[count] = vbs[count].getVariable();
		count++;
	    }

        genEvent(pdu);
	if (clientID != 0&&logFlag){
	    switch(logType){
	    case 2:
		StringBuffer buffer = new StringBuffer(retVal[0].toString());
		for(int i=1;i<retVal.length;i++){
		    buffer.append(" ").append(retVal[i].toString());
		}
		loggerImpl.out(str+"Returning : "+buffer.toString() ,1);
		break;
	    case 3 :endTime = System.currentTimeMillis();
		loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
		break;
	    }
	}
	
        return retVal;
    }

    /**
     * Sends a SNMP GetNext request with the SnmpVariableBinding that was
     * specified by means of a call to one of the setXXX(String objectID)
     * calls. Blocks until the response is returned or an error occurs.
     * Returns the next objects's Value if successfully retrieved.
     * If the response contains no error and no value , then this call 
     * will NOT generate a SnmpResultEvent.
     * @return the String representation of the next variable's value if the call was successful else return null.
     **/
    public String snmpGetNext()
    {
	String str = logString +"snmpGetNext() : ";
 	long startTime = 0l;
 	long endTime = 0l;

	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2 : loggerImpl.out(str,1);
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        // GetNext through the stored OID list; the callee also moves oidList[0] forward to the
        // returned OID.
        SnmpVarBind vb = snmpGetNextVariableBinding();

        if(vb == null)
	    {
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2 : loggerImpl.out(str+"Returning null : No response received" ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
		return null;
	    }

        SnmpVar value = vb.getVariable();
        if(value != null) 
	    {
		String retVal = mibOps.toString(value, vb.getObjectID());
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2 : loggerImpl.out(str+"Returning : "+retVal ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}

		return retVal;
	    }
	else
	    {
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2 : loggerImpl.out(str+"Returning null : null in the value field of the varbind" ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}

		return null;
	    }
    }

    /**
     * Sends a SNMP GetNext request with the SnmpVariableBinding that was
     * specified by means of a call to one of the setXXX(String objectID)
     * calls. Blocks until the response is returned or an error occurs.
     * In case of an error, this method will return null.
     * @return the next variable's value if the call was successful else return null.
     **/
    public SnmpVar snmpGetNextVariable()
    {
	String str = logString +"snmpGetNextVariable() : ";
 	long startTime = 0l;
 	long endTime = 0l;
	
	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2:loggerImpl.out(str,1);
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        SnmpVarBind vb = snmpGetNextVariableBinding();

        if(vb != null) 
	    {
		SnmpVar retVal = vb.getVariable();
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2:loggerImpl.out(str+"Returning : "+retVal.toString() ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
	    	    }
		}
		
		return retVal;
	    }
	else
	    {
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2:loggerImpl.out(str+"Returning null : No response received" ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
		return null;
	    }

    }

    /**
     * Sends a SNMP GetNext request with the variable binding that was
     * specified by means of a call to one of the setXXX(String objectID)
     * calls. Blocks until the response is returned or an error occurs.
     * Useful when the client needs access to the value directly or when
     * directly issuing a SNMP Get for table objects.
     * If an error occurred, this method will return null.
     * @return the next variable binding if the operation was successful else return null.
     **/
    public SnmpVarBind snmpGetNextVariableBinding()
    {
	String str = logString+"snmpGetNextVariableBinding() : ";
        userError = "No Error";
 	long startTime = 0l;
 	long endTime = 0l;

	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2: loggerImpl.out(str,1);
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        if(oidList == null || oidList.length <= 0) 
	    {
		errorCode = 21;
		error = ErrorMessages.getErrorString(errorCode);

		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2 : loggerImpl.out(str+"Returning null : OID not specified" ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
		return null;
	    }

        SnmpPDU pdu = getSNMPResponse(SNMPGETNEXT);

        if(pdu == null)
	    {
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2 : loggerImpl.out(str+"Returning null : No response received" ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
		return null;
	    }
        
        SnmpVarBind vb = pdu.getVariableBinding(0);
        // Moving oidList[0] forward lets repeated calls walk the MIB one object at a time.
        oidList[0] = vb.getObjectID();

        if(varList == null)
            varList = new SnmpVar[1];
        varList[0] = vb.getVariable();

        genEvent(pdu);
	if (clientID != 0&&logFlag){
	    switch(logType){
	    case 2 : loggerImpl.out(str+"Returning : "+vb.toString() ,1);
		break;
	    case 3 :endTime = System.currentTimeMillis();
		loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
		break;
	    }
	}
	
        return vb;
    }

    /**
     * Sends a SNMP GetNext request for the given SnmpOID.
     * The call blocks until the response is returned or till an
     * error occurs. Use this if you do not want to set the object ID
     * prior to making the request.
     * If an error occurred, this method will return null.
     * @return the next variable's value if the call was successful else return null.
     **/
    public SnmpVar snmpGetNext(SnmpOID oid)
    {
	String str = logString+"snmpGetNext(SnmpOID) : ";
        userError = "No Error";
 	long startTime = 0l;
 	long endTime = 0l;
	
	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    // This logs oid.toString() before the null check, so a null oid with type-2 logging throws
	    // here instead of setting error 21.
	    case 2 : loggerImpl.out(str+" OID : "+oid.toString(),1);
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        if(oid != null) 
	    {
		SnmpOID oids[] = new SnmpOID[1];
		oids[0] = oid;
		SnmpPDU pdu = getSNMPResponse(oids, null, SNMPGETNEXT);
		if(pdu == null)
		    {
			if (clientID != 0&&logFlag){
			    switch(logType){
			    case 2 : loggerImpl.out(str+"Returning null : No response received" ,1);
				break;
			    case 3 :endTime = System.currentTimeMillis();
				loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
				break;
			    }
			}
			
			return null;
		    }

		SnmpVarBind vb = pdu.getVariableBinding(0);
		SnmpVar var = vb.getVariable();
		genEvent(pdu);
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2 : loggerImpl.out(str+"Returning : "+var.toString() ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}

		return var;
	    }
	errorCode = 21;
	error = ErrorMessages.getErrorString(errorCode);
	
	if (clientID != 0&&logFlag){
	    switch(logType){
	    case 2 : loggerImpl.out(str+"Returning null : OID not specified" ,1);
		break;
	    case 3 :endTime = System.currentTimeMillis();
		loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
		break;
	    }
	}
	
	return null;
    }

    /**
     * Sends a SNMP GetNext request with a list of VariableBindings that were
     * specified by means of calls to addObjectID(String objectID)
     * calls. Blocks until the response is returned or an error occurs.
     * If the response contains no error and no value , then this call 
     * will NOT generate a SnmpResultEvent.
     * @return the String representations of the variables' values 
     * that were contained in the VarBinds if the call was successful else return null.
     * Each element of the String array refers to one of the OIDs added by addObjectID(String objectID)
     * calls. If the value for a particular OID is not present in the response then there will be a null string
     * will be present in the array at the position corresponding to that OID.
     **/
    public String[] snmpGetNextList()
    {
	// The log label names the array overload, though this method takes no arguments.
	String str = logString+"snmpGetNextList(SnmpOID[]) : ";
 	long startTime = 0l;
 	long endTime = 0l;
	
	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2: 
		if(oidList != null){
		    StringBuffer buffer = new StringBuffer(oidList[0].toString());
		    for(int i=1;i<oidList.length;i++){
			buffer.append(oidList[i].toString());
		    }
		    loggerImpl.out(str+" OIDs : "+buffer.toString() , 1);
		}
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        SnmpVarBind vbs[] = snmpGetNextVariableBindings();

        if(vbs != null) 
	    {
        	String retVal[] = new String[vbs.length];
		
		for(int i = 0; i < vbs.length; i++) 
		    {
			if(vbs[i] != null)
			    {
				SnmpVar var = vbs[i].getVariable();
				if(var != null)
				    {
					retVal[i] = mibOps.toString(var, vbs[i].getObjectID());
				    }
			    }
		    }

		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2: 
			StringBuffer buffer = new StringBuffer(retVal[0]);
			for(int i=1;i<retVal.length;i++){
			    buffer.append(" ").append(retVal[i]);
			}
			loggerImpl.out(str+"Returning : "+buffer.toString() ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}

		return retVal;
	    }
	else
	    {
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2: loggerImpl.out(str+"Returning null : No response received" ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
		return null;
	    }
    }

    /**
     * Sends a SNMP GetNext request with the SnmpVariableBinding that was
     * specified by means of a call to one or more addObjectID(String objectID)
     * calls. Blocks until the response is returned or an error occurs.
     * Returns the next objects's Values if successfully retrieved.
     * If the response contains no error and no value , then this call 
     * will NOT generate a SnmpResultEvent.
     * @return the next variables' values if the call was successful else return null.
     **/
    public SnmpVar[] snmpGetNextVariables()
    {
	String str = logString+"snmpGetNextVariables() : ";
 	long startTime = 0l;
 	long endTime = 0l;
	
	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2: 
		if(oidList != null){
		    StringBuffer buffer = new StringBuffer(oidList[0].toString());
		    for(int i=1;i<oidList.length;i++){
			buffer.append(oidList[i]);
		    }
		    loggerImpl.out(str+" OIDs : "+buffer.toString(),1);
		}
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        SnmpVarBind vbs[] = snmpGetNextVariableBindings();
        if(vbs != null) {
	    SnmpVar retVal[] = new SnmpVar[vbs.length];
	    for(int i = 0; i < vbs.length; i++) 
		{
		    if(vbs[i] == null)
			retVal[i] = null;
		    else
			retVal[i] = vbs[i].getVariable();
		}

	    if (clientID != 0&&logFlag){
		switch(logType){
		case 2:
		    StringBuffer buffer = new StringBuffer(retVal[0].toString());
		    for(int i=1;i<retVal.length;i++){
			buffer.append(" ").append(retVal[i].toString());
		    }
		    loggerImpl.out(str+"Returning : "+buffer.toString() ,1);
		    break;
		case 3 :endTime = System.currentTimeMillis();
		    loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
		    break;
		}
	    }
	    
	    
	    return retVal;
	}
	else
	    {
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2:loggerImpl.out(str+"Returning null : No response received" ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
		return null;
	    }
    
    }

    /**
     * Sends a SNMP GetNext request with the variable bindings that were
     * specified by means of calls to one or more addObjectID(String objectID)
     * calls. Blocks until the response is returned or an error occurs.
     * Useful when the client needs access to the value directly or when
     * directly issuing a SNMP Get for table objects.
     * If an error occurred, this method will return null.
     * @return the next variable binding if the operation was successful else return null.
     **/
    public SnmpVarBind[] snmpGetNextVariableBindings()
    {
	String str = logString+"snmpGetNextVariableBindings() : ";
        userError = "No Error";
 	long startTime = 0l;
 	long endTime = 0l;

	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2: 
		if(oidList != null){
		    StringBuffer buffer = new StringBuffer(oidList[0].toString());
		    for(int i=1;i<oidList.length;i++){
			buffer.append(oidList[i].toString());
			// This output sits inside the loop, so each OID after the first logs the growing list
			// again. A single OID logs nothing.
			loggerImpl.out(str+" OIDs : "+buffer.toString(),1);
		    }
		}
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        if(oidList == null || oidList.length <= 0) 
	    {
		errorCode = 21;
		error = ErrorMessages.getErrorString(errorCode);
		
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2 : loggerImpl.out(str+"Returning null : OID not specified" ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
		return null;
	    }

        SnmpPDU pdu = getSNMPResponse(SNMPGETNEXT);

        if(pdu == null)
	    {
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2: loggerImpl.out(str+"Returning null : No response received" ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
		return null;
	    }

        SnmpVarBind vbs[] = new SnmpVarBind[pdu.getVariableBindings().size()];
	// A new oidList is built from the response, so its length follows the reply.
	// snmpGetAllVariableBindings depends on this to go on walking from the OIDs it received.
	oidList = new SnmpOID[vbs.length];
        varList = new SnmpVar[vbs.length];
    
        int count = 0;

	for(Enumeration vbenums = pdu.getVariableBindings().elements(); 
	    vbenums.hasMoreElements();)
	    {
		vbs[count] = (SnmpVarBind)vbenums.nextElement();
		
		oidList[count] =  vbs[count].getObjectID();
		varList[count] = vbs[count].getVariable();  
		count++;
	    }

        genEvent(pdu);
	if (clientID != 0&&logFlag){
	    switch(logType){
	    case 2:
		StringBuffer buffer = new StringBuffer(vbs[0].toString());
		for(int i=1;i<vbs.length;i++){
		    buffer.append(" ").append(vbs[i].toString());
		}
		loggerImpl.out(str+"Returning : "+buffer.toString() ,1);
		break;
	    case 3 :endTime = System.currentTimeMillis();
		loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
		break;
	    }
	}
	
        return vbs;
    }

    /**
     * Sends a SNMP GetNext request with the oids that have been passed to
     * it. Blocks until the response is returned or an error occurs.
     * If the response contains no error and no value , then this call 
     * will NOT generate a SnmpResultEvent.
     * @param oids array of oids for which a snmpgetnext is required.
     * @return array of SnmpVar that contains variables for the corresponding oid requests. If the VarBind contains no error and no var, null will be stored for that entry. else returns null.
     **/
    public SnmpVar[] snmpGetNextList(SnmpOID oids[])
    {
	String str = logString+"snmpGetNextList(SnmpOID[]) : ";
        userError = "No Error";
 	long startTime = 0l;
 	long endTime = 0l;
	
	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2: 
		if(oids != null){
		    StringBuffer buffer = new StringBuffer(oids[0].toString());
		    for(int i=1;i<oids.length;i++){
			buffer.append(oids[i].toString());
		    }
		    loggerImpl.out(str+" OIDs : "+buffer.toString(),1);
		}
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        if(oids == null || oids.length <= 0) 
	    {
		errorCode = 21;
		error = ErrorMessages.getErrorString(errorCode);
		
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2 : loggerImpl.out(str+"Returning null : OID not specified" ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
	        return null;
	    }

        SnmpPDU pdu = getSNMPResponse(oids, null, SNMPGETNEXT);

        if(pdu == null)
	    {
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2 : loggerImpl.out(str+"Returning null : No response received" ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
		return null;
	    }

	    
        SnmpVar retVal[] = new SnmpVar[pdu.getVariableBindings().size()];
        SnmpVarBind vbs[] = new SnmpVarBind[retVal.length];

        int count = 0;

	// Unlike the other loops, count is stepped in the for header here.
	for(Enumeration vbenums = pdu.getVariableBindings().elements(); 
	    vbenums.hasMoreElements();count ++)
	    {
		vbs[count] = (SnmpVarBind)vbenums.nextElement();
		if(vbs[count] == null)
		    retVal[count] = null;
		else
		    retVal[count] = vbs[count].getVariable();
	    }

        genEvent(pdu);
	if (clientID != 0&&logFlag){
	    switch(logType){
	    case 2 :
		StringBuffer buffer = new StringBuffer(retVal[0].toString());
		for(int i=1;i<retVal.length;i++){
		    buffer.append(" ").append(retVal[i].toString());
		}
		// This logs a "no response" message on the success path; the buffer built above is never
		// output.
		loggerImpl.out(str+"Returning null : No response received" ,1);
		break;
	    case 3 :endTime = System.currentTimeMillis();
		loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
		break;
	    }
	}
	
	
        return retVal;
    }

    /**
     * Sends a SNMP Set request with the value that was passed. setObjectID(String objectID) needs to be called prior to calling this function. The call blocks until response is returned or an error occurs.
     * @param value String representation of the value to be set
     * @return the converted value that was set in the agent. If it was not set this call throws a DataException.
     **/
    public String snmpSet(String value) throws DataException
    {
	String str = logString +"snmpSet(String) : ";
        userError = "No Error";
 	long startTime = 0l;
 	long endTime = 0l;

	SnmpVar retVal = null;
	if (clientID != 0 &&logFlag){

	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2: loggerImpl.out(str+" Value : "+value,1);
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        // Only the first OID is used; its MIB node supplies the syntax that converts the string
        // value.
        if(oidList != null && oidList[0] != null) 
	    {
		MibNode mibnode = mibOps.getMibNode(oidList[0]);
		if(mibnode == null)
		    {
			errorCode = 30;
			error = ErrorMessages.getErrorString(errorCode);
			
			if (clientID != 0 &&logFlag){
			    switch(logType){
			    case 2 : loggerImpl.out(str+"Throwing DataException : MibNode unavailable" ,1);
				break;
			    case 3 :endTime = System.currentTimeMillis();
				loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
				break;
			    }
			}
			
			throw new DataException(SnmpUtils.getString("Error : MIB node unavailable for OID."));  
		    }

		// A node with no syntax cannot hold a value, so error 31 is reported as a non-leaf OID.
		if(mibnode.getSyntax() == null)
		    {
			errorCode = 31;
			error = ErrorMessages.getErrorString(errorCode);
			
			if (clientID != 0&&logFlag){
			    switch(logType){
			    case 2 : loggerImpl.out(str+"Throwing DataException : OID not a leaf node" ,1);
				break;
			    case 3 :endTime = System.currentTimeMillis();
				loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
				break;
			    }
			}
			
			throw new DataException(SnmpUtils.getString("Error : OID not a leaf node "));
		    }

		try
		    {

			SnmpVar var = mibnode.getSyntax().createVariable(value);
			
			// checkSetValue rejects a variable whose toValue() is null, as from a failed
			// conversion, before anything is sent.
			var = checkSetValue(var);
			
			retVal = snmpSetVariable(var);
		    }
			    
		catch(SnmpException e)
		    {
			errorCode = 32;
			error = ErrorMessages.getErrorString(errorCode);
	
			if (clientID != 0&&logFlag){
			    switch(logType){
			    case 2 : loggerImpl.out(str+"Throwing Exception : Error creating variable" , 1);
				break;
			    case 3 :endTime = System.currentTimeMillis();
				loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
				break;
			    }
			}
			
			throw new DataException(SnmpUtils.getString("Error : Creating variable."));
		    }

		// A null retVal means no response. It falls through to the closing log and the return of
		// null instead of throwing.
		if(retVal != null) 
		    {
			String retStr = mibOps.toString(retVal, oidList[0]);
			if (clientID != 0&&logFlag){
			    switch(logType){
			    case 2 : loggerImpl.out(str+"Returning : "+retStr,1);
				break;
			    case 3 :endTime = System.currentTimeMillis();
				loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
				break;
			    }
			}
			
			return retStr;
		    }
	    }
	else 
	    {
		errorCode = 21;
		error = ErrorMessages.getErrorString(errorCode);
		
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2 : loggerImpl.out(str+"Throwing DataException : OID not specified" ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
		throw new DataException(SnmpUtils.getString("Error : OID not specified")); 
	    }

	if (clientID != 0&&logFlag){
	    switch(logType){
	    case 2 : loggerImpl.out(str+"Returning null : No response received" ,1);
		break;
	    case 3 :endTime = System.currentTimeMillis();
		loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
		break;
	    }
	}
	
	return null;
    }

    /**
     * Sends a SNMP Set request. setObjectID(String objectID) needs to be called prior to calling this function. The call blocks until response is returned or an error occurs.
     * @param value String representation of the value to be set
     * @param syntaxNum syntax of the value
     * @return the converted value that was set in the agent, or null if there was no response. If the variable cannot be created this call throws a DataException.
     **/
    public String snmpSet(String value, byte syntaxNum) throws DataException
    {
	String str = logString +"snmpSet(String, byte) : ";
        userError = "No Error";
 	long startTime = 0l;
 	long endTime = 0l;

	SnmpVar retVal ;

	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2: loggerImpl.out(str+"Value : "+value+" Type : "+syntaxNum,1);
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

	try{
	    // The caller supplies the syntax byte, so no MIB node is needed. oidList[0] is still read
	    // below for formatting, so an OID must be set.
	    retVal = snmpSetVariable(SnmpVar.createVariable(value, syntaxNum));
	    if(retVal != null)
		{
		    String retStr = mibOps.toString(retVal, oidList[0]);
		    if (clientID != 0&&logFlag){
			switch(logType){
			case 2:loggerImpl.out(str+"Returning : "+retStr,1);
			    break;
			case 3 :endTime = System.currentTimeMillis();
			    loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			    break;
			}
		    }

		    return retStr;
		}
	}

	catch(SnmpException e)
	    {
		errorCode = 32;
		error = ErrorMessages.getErrorString(errorCode);
		
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2 : loggerImpl.out(str+"Throwing DataException : Errror in creating variable",1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
		throw new DataException(SnmpUtils.getString("Error : Creating variable."));
	    }
	if (clientID != 0&&logFlag){
	    switch(logType){
	    case 2: loggerImpl.out(str+"Returning null : No response received",1);
		break;
	    case 3 :endTime = System.currentTimeMillis();
		loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
		break;
	    }
	}
	
	return null;
    }

    /**
     * Does a snmp set by retrieving the objectID which was set prior to
     * the call. The call blocks until response is received or an 
     * error occurs.
     * @return the SnmpVariable being set if error occurs error string is set to something != "No Error"
     **/
    public SnmpVar snmpSetVariable(SnmpVar var)  throws DataException
    {
	String str = logString +"snmpSetVariable(SnmpVar) : ";
        userError = "No Error";
 	long startTime = 0l;
 	long endTime = 0l;

	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2: loggerImpl.out(str+var.toString(),1);
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        if(oidList == null || oidList.length <= 0) 
	    {
		errorCode = 21;
		error = ErrorMessages.getErrorString(errorCode);
		
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2 : loggerImpl.out(str+"Returning null : OID not specified" ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
		return null;
	    }
        // varList keeps its length; only slot 0 is replaced with the new value.
        if(varList == null || varList.length == 0)
            varList = new SnmpVar[1];
        
	// Validated before it is stored, so a variable with no value never reaches varList.
	var = checkSetValue(var);
        varList[0] = var;

        SnmpPDU pdu = getSNMPResponse(SNMPSET);
        if(pdu == null)
	    {
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2 : loggerImpl.out(str+"Returning null : No response received" ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
		return null;
	    }
        
        SnmpVarBind vb = pdu.getVariableBinding(0);
        genEvent(pdu);

        SnmpVar retVal = vb.getVariable();
	if (clientID != 0&&logFlag){
	    switch(logType){
	    case 2: loggerImpl.out(str+"Returning : "+retVal.toString(),1);
		break;
	    case 3 :endTime = System.currentTimeMillis();
		loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
		break;
	    }
	}
	
        return retVal;
    }

    /**
     * Does a snmp set of the given values on the objectID's which were set prior to
     * the call. The call blocks until response is received or an 
     * error occurs.
     * @param values the SnmpVariables to be set
     * @return the SnmpVariableBindings of the response, or null if error occurs
     **/
    public SnmpVarBind[] snmpSetVariableList(SnmpVar values[]) throws DataException
    {
	// The log label reads "snmpSet(String)" though this is the list setter; snmpSetVariables uses
	// the same label.
	String str = logString+"snmpSet(String) : ";
        userError = "No Error";
 	long startTime = 0l;
 	long endTime = 0l;

	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2: 
		if(values != null){
		    StringBuffer buffer = new StringBuffer(values[0].toString());
		    for(int i=1;i<values.length;i++){
			buffer.append(values[i].toString());
		    }
		    loggerImpl.out(str+"Values : "+buffer.toString(),1);
		}
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        // Each value is checked before oidList is, so a null values array throws here and an
        // invalid value raises DataException even if no OID is set.
        for(int i = 0; i < values.length; i++)
	    {
		values[i] = checkSetValue(values[i]);
	    }

        // The caller's array, now holding the checked values, becomes the list the SET sends.
        varList = values;

        if(oidList == null || oidList.length <= 0) 
	    {
		errorCode = 21;
		error = ErrorMessages.getErrorString(errorCode);

		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2: loggerImpl.out(str+"Returning null : OID not specified" ,1);
			break;
		    case 3:endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
		return null;
	    }

        SnmpPDU pdu = getSNMPResponse(SNMPSET);
        if(pdu == null)
	    {
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2 :loggerImpl.out(str+"Returning null : No response received" ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
		return null;
	    }
        
        SnmpVar retVal[] = new SnmpVar[pdu.getVariableBindings().size()];
        SnmpVarBind vbs[] = new SnmpVarBind[retVal.length];
        // A response with no varbinds gives error 24 and null, which keeps the retVal[0] logging
        // below from running on an empty array.
        if(vbs.length <= 0)
	    {
		errorCode = 24;
		error = ErrorMessages.getErrorString(errorCode);

		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2 : loggerImpl.out(str+"Returning null : Empty varbind" ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
		return null;
	    }

        int count = 0;

	for(Enumeration vbenums = pdu.getVariableBindings().elements(); 
	    vbenums.hasMoreElements();count++)
	    {
		vbs[count] = (SnmpVarBind)vbenums.nextElement();
		retVal[count] = vbs[count].getVariable();
	    }

        genEvent(pdu);
	if (clientID != 0&&logFlag){
	    switch(logType){
	    case 2 :
		StringBuffer buffer = new StringBuffer(retVal[0].toString());
		for(int i=1;i<retVal.length;i++){
		    buffer.append(" ").append(retVal[i].toString());
		}
		loggerImpl.out(str+"Returning : "+buffer.toString() ,1);
		break;
	    case 3 :endTime = System.currentTimeMillis();
		loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
		break;
	    }
	}
	
        return vbs;
    }

    /**
     * Sends a SNMP Set request with the values that were passed. The OIDs need to be set prior to calling this function. The call blocks until response is returned or an error occurs.
     * @param values array of String representations that, when converted, should be sent to the agent
     * @return array of values that were set in the agent, or null if no OID was set or no response was received. If a value cannot be converted this call throws a DataException.
     **/
    public String[] snmpSetList(String values[]) throws DataException
    {
	String str = logString+"snmpSetList(String[]) : ";
        userError = "No Error";
 	long startTime = 0l;
 	long endTime = 0l;
	
	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2: 
		if(values != null){
		    StringBuffer buffer = new StringBuffer(values[0]);
		    for(int i=1;i<values.length;i++){
			buffer.append(" ").append(values[i]);
		    }
		    loggerImpl.out(str+"Values : "+buffer.toString(),1);
		}
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        if(values == null) 
	    {
		errorCode = 33;
		error = ErrorMessages.getErrorString(errorCode);
		
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2 : loggerImpl.out(str+"Throwing DataException : Illegal Argument(s)" ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
		throw new DataException(SnmpUtils.getString("Error : Illegal Argument(s)"));
	    }

        // One variable per value. Values past the end of oidList reach oidList[index] and throw
        // ArrayIndexOutOfBoundsException.
        SnmpVar vars[] = new SnmpVar[values.length];
        
        if(oidList == null)
	    {
                errorCode = 21;
                error = ErrorMessages.getErrorString(errorCode);
		
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2 : loggerImpl.out(str+"Returning null : OID not specified" ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
                return null;
            }
            
	else
	    {
		for(int index = 0; index < values.length; index++) 
		    {
			if(oidList != null && oidList[index] != null )
			    {
				MibNode mibnode = mibOps.getMibNode(oidList[index]);
				if(mibnode == null)
				    {
					errorCode = 30;
					error = ErrorMessages.getErrorString(errorCode);
					
					if (clientID != 0&&logFlag){
					    switch(logType){
					    case 2 :loggerImpl.out(str+"Throwing DataException : MIB node not available for OID : "+oidList[index] ,1);
						break;
					    case 3 :endTime = System.currentTimeMillis();
						loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
						break;
					    }
					}
					
					throw new DataException(SnmpUtils.getString("Error : MIB node unavailable for OID.") + oidList[index]); 
				    }

				if(mibnode.getSyntax() == null)
				    {
					errorCode = 31;
					error = ErrorMessages.getErrorString(errorCode);
					
					if (clientID != 0&&logFlag){
					    switch(logType){
					    case 2 : loggerImpl.out(str+"Throwing DataException : OID not a leaf node : "+oidList[index],1);
						break;
					    case 3 :endTime = System.currentTimeMillis();
						loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
						break;
					    }
					}
					
					throw new DataException(SnmpUtils.getString("Error : OID not a leaf node.") + oidList[index]); 
				    }

				try
				    {
					vars[index] = mibnode.getSyntax().createVariable(values[index]);
					vars[index] = checkSetValue(vars[index]);
				    }
				catch(SnmpException e)
				    {
					errorCode = 32;
					error = ErrorMessages.getErrorString(errorCode);
					
					if (clientID != 0&&logFlag){
					    switch(logType){
					    case 2 :loggerImpl.out(str+"Throwing DataException : Error creating variable" ,1);
						break;
					    case 3 :endTime = System.currentTimeMillis();
						loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
						break;
					    }
					}
					
					throw new DataException(SnmpUtils.getString("Error : Creating variable."));
				    }
			    }

			else 
			    {
				errorCode = 21;
				error = ErrorMessages.getErrorString(errorCode);
				
				if (clientID != 0&&logFlag){
				    switch(logType){
				    case 2 :loggerImpl.out(str+"Throwing DataException : OID not specified" ,1);
					break;
				    case 3 :endTime = System.currentTimeMillis();
					loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
					break;
				    }
				}
				
				throw new DataException(SnmpUtils.getString("Error : OID not specified")+oidList[index]); 
			    }
		    }

		SnmpVar resp[] = snmpSetVariables(vars);
      
		if(resp != null) 
		    {
			String retVal[] = new String[resp.length];
			for(int index = 0; index < resp.length; index++) 
			    {
				// The same null test appears twice; both guard the same entry.
				if(resp[index] != null)
				    {
					if(resp[index] != null)
					    {
						// Response values are formatted by the request OIDs at the same index.
						// This assumes the agent kept the order and count.
						retVal[index] = mibOps.toString(resp[index], oidList[index]);
					    }
				    }
			    }
			if (clientID != 0&&logFlag){
			    switch(logType){
			    case 2 :
				StringBuffer buffer = new StringBuffer(retVal[0]);
				for(int i=1;i<retVal.length;i++){
				    buffer.append(" ").append(retVal[i]);
				}
				loggerImpl.out(str+"Returning : "+buffer.toString(),1);
				break;
			    case 3 :endTime = System.currentTimeMillis();
				loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
				break;
			    }
			}
			
			return retVal;
		    }
	    }
	
	if (clientID != 0&&logFlag){
	    switch(logType){
	    // Reached when snmpSetVariables returns null; the error string then holds whatever the
	    // last failure set.
	    case 2 :loggerImpl.out(str+"Returning null : "+error ,1);
		break;
	    case 3 :endTime = System.currentTimeMillis();
		loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
		break;
	    }
	}
	
	return null;
    }

    /**
     * Do a snmp set by retrieving the objectID's which were set prior to
     * the call. The call blocks until response is received or an 
     * error occurs.
     * @return the SnmpVariables being set if error occurs error string is set to something != "No Error"
     **/
    public SnmpVar[] snmpSetVariables(SnmpVar values[]) throws DataException
    {
	String str = logString+"snmpSet(String) : ";
        userError = "No Error";
 	long startTime = 0l;
 	long endTime = 0l;

	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2: 
		if(values != null){
		    StringBuffer buffer = new StringBuffer(values[0].toString());
		    for(int i=1;i<values.length;i++){
			buffer.append(values[i].toString());
		    }
		    loggerImpl.out(str+"Values : "+buffer.toString(),1);
		}
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        for(int i = 0; i < values.length; i++)
	    {
		values[i] = checkSetValue(values[i]);
	    }

        varList = values;

        if(oidList == null || oidList.length <= 0) 
	    {
		errorCode = 21;
		error = ErrorMessages.getErrorString(errorCode);

		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2: loggerImpl.out(str+"Returning null : OID not specified" ,1);
			break;
		    case 3:endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
		return null;
	    }

        SnmpPDU pdu = getSNMPResponse(SNMPSET);
        if(pdu == null)
	    {
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2 :loggerImpl.out(str+"Returning null : No response received" ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
		return null;
	    }
        
        SnmpVar retVal[] = new SnmpVar[pdu.getVariableBindings().size()];
        SnmpVarBind vbs[] = new SnmpVarBind[retVal.length];
        if(vbs.length <= 0)
	    {
		errorCode = 24;
		error = ErrorMessages.getErrorString(errorCode);

		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2 : loggerImpl.out(str+"Returning null : Empty varbind" ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
		return null;
	    }

        int count = 0;

	for(Enumeration vbenums = pdu.getVariableBindings().elements(); 
	    vbenums.hasMoreElements();count++)
	    {
		vbs[count] = (SnmpVarBind)vbenums.nextElement();
		retVal[count] = vbs[count].getVariable();
	    }

        genEvent(pdu);
	if (clientID != 0&&logFlag){
	    switch(logType){
	    case 2 :
		StringBuffer buffer = new StringBuffer(retVal[0].toString());
		for(int i=1;i<retVal.length;i++){
		    buffer.append(" ").append(retVal[i].toString());
		}
		loggerImpl.out(str+"Returning : "+buffer.toString() ,1);
		break;
	    case 3 :endTime = System.currentTimeMillis();
		loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
		break;
	    }
	}
	
        return retVal;
    }

    /**
     * Checks that the SnmpVar passed has a value.
     * @param var SnmpVar which is to be checked
     * @return the SnmpVar if it has a value
     **/
    private SnmpVar checkSetValue(SnmpVar var) throws DataException
    {
        // A null from toValue() marks a variable that could not hold the requested value.
        Object value = var.toValue();
        if(value == null) 
	    {
		throw new DataException(SnmpUtils.getString("Error : Creating variable."));
	    }
	else
	    {
		return var;
	    }
    }


    /**
     * Sends a SNMP Trap. Requires a varbind to be specified by
     * adding values through addObjectID(String).
     * @param enterprise the Enterprise which is sending the trap
     * @param agentHost the host that is sending the trap
     * @param genericType the generic trap type that can be sent over 0-6 or ENTERPRISE_SPECIFIC = 6
     * @param specificTrap a specific trap id if the generic type is specified else 0
     * @param time timeticks that have elapsed until the event
     * @param values String representations of the varbind values
     **/
    public void snmpSendTrap(String enterprise, String agentHost, int genericType, int specificTrap, long time, String values[]) throws DataException
    {

	String str = logString+"snmpSendTrap(String, String, int, int, long, String[]) : ";
 	long startTime = 0l;
 	long endTime = 0l;

	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2:
		StringBuffer buffer= new StringBuffer(values[0]);
		for(int i=1;i<values.length;i++){
		    // The loop appends values[1] each time rather than values[i], so the log repeats the
		    // second value.
		    buffer.append(" ").append(values[1]);
		}
		loggerImpl.out(str+"Enterprise : "+enterprise+" AgentHost : "+agentHost+" GenericType : "+genericType+" SpecificType : "+specificTrap+" UpTime : "+time+" Values : "+buffer.toString(),1);
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        SnmpVar vars[] = getSnmpVariables(values);
	// An enterprise name that does not resolve gives a null OID. For v1 it becomes the enterprise
	// field; for v2 getV1TrapOids fails on it.
	snmpSendTrap(mibOps.getSnmpOID(enterprise), agentHost, genericType, specificTrap, time, vars);

	if (clientID != 0&&logFlag){
	    switch(logType){
	    case 2 : loggerImpl.out(str+"Returning",1);
		break;
	    case 3 :endTime = System.currentTimeMillis();
		loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
		break;
	    }
	}
	
    }

    /**
     * Sends a SNMP Trap. Requires a varbind to be specified by
     * adding values through addObjectID(String).
     * @param enterprise the Enterprise OID which is sending the trap
     * @param agentHost the host that is sending the trap
     * @param genericType the generic trap type that can be sent over 0-6 or ENTERPRISE_SPECIFIC = 6
     * @param specificTrap a specific trap id if the generic type is specified else 0
     * @param time timeticks that have elapsed until the event
     * @param values SnmpVariable representations of the varbind values
     **/
    public void snmpSendTrap(SnmpOID enterpriseOID, String agentHost, int genericType, int specificTrap, long time, SnmpVar values[]) throws DataException
    {
	String str = logString+"snmpSendTrap(SnmpOID, String, int, int, long, SnmpVar[]) : ";
 	long startTime = 0l;
 	long endTime = 0l;

	if (clientID != 0&&logFlag){

	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2: 
		StringBuffer buffer= new StringBuffer(values[0].toString());
		for(int i=1;i<values.length;i++){
		    buffer.append(" ").append(values[1].toString());
		}
		loggerImpl.out(str+"Enterprise : "+enterpriseOID.toString()+" AgentHost : "+agentHost+" GenericType : "+genericType+" SpecificType : "+specificTrap+" UpTime : "+time+" Values : "+buffer.toString(),1);
	    break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        int snmpVersion = getSnmpVersion();
	int offset = 0;
        SnmpPDU pdu;
	SnmpVarBind[] globalVb = null;
	// v1 uses the Trap-PDU with its own header fields; every other version uses SNMPv2-Trap with
	// the data carried in varbinds.
	if(snmpVersion == VERSION1)
            pdu = getPdu(SNMPTRAP);
        else
            pdu = getPdu(SNMPV2TRAP);
    
	if(snmpVersion == VERSION3)
	    pdu.setUserName(principal.getBytes());
        if(snmpVersion == VERSION1) 
	    {
		SnmpOID id = enterpriseOID;
		pdu.setEnterprise(id);
		try 
		    {
			pdu.setAgentAddress(InetAddress.getByName(agentHost));
		    } 
		catch(Exception e) 
		    {
			// An unresolved agent host is logged, and the trap is still sent with no agent
			// address.
			logErrorMessage(SnmpUtils.getString("Cannot set agent address in trap. ")+" "+e);
		    }
		pdu.setTrapType(genericType);
		pdu.setSpecificType(specificTrap);
		pdu.setUpTime(time);
	    } 
        else
	    {
		// For v2 and later the uptime and trap-OID varbinds must come first, and offset = 2 places
		// the user varbinds after them.
		globalVb = getV1TrapOids(enterpriseOID, genericType, specificTrap, time);
		pdu.addVariableBinding(globalVb[0]);
		pdu.addVariableBinding(globalVb[1]);
		offset = 2;
	    }

        if(oidList != null && oidList.length > 0 && values != null && values.length > 0)
	    {
                // Pairs OIDs and values up to the shorter of the two arrays. The extra items of
                // the longer one are dropped.
                for(int index = 0; index < oidList.length && values.length > index; index++) 
		    {
                    	// addNull adds a varbind with a null value, and setVariable fills it at
                    	// its final position, offset by the header varbinds.
                    	pdu.addNull(oidList[index]);
				pdu.setVariable(index+offset,values[index]);
		    }
		
        	// For v2 and v3 the enterprise varbind is added last, after the user varbinds.
        	// VERSION1 is 0, so v1 skips it; v1 also leaves globalVb null, so this must stay
        	// guarded by the version.
        	if(snmpVersion > 0)
		    pdu.addVariableBinding(globalVb[2]);
	    }

        // The reply is ignored; a trap expects none.
        getSNMPResponse(pdu);
	if (clientID != 0&&logFlag){
	    switch(logType){
	    case 2 :loggerImpl.out(str+"Returning",1);
		break;
	    case 3 :endTime = System.currentTimeMillis();
		loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
		break;
	    }
	}
	

    }

    /**
     * Returns the globalVarbind to be send in the trap. Currently able to
     * derive this only for the generic traps.
     * @param enterprise the Enterprise which is sending the trap
     * @param genericType the generic trap 
     * @param specificTrap the specific trapid 
     * @param currentUpTime uptime ticks 
     * @return the SnmpVariableBindings if the operation succeeds else throws a DataException for an invalid generic type
     **/
    SnmpVarBind[] getV1TrapOids(SnmpOID enterprise, int genericType, int specificTrap, long currentUpTime) throws DataException
    {	
	String str = logString+"getV1TrapOids(SnmpOID, int, int, long) : ";
        userError = "No Error";
 	long startTime = 0l;
 	long endTime = 0l;

	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2: loggerImpl.out(str+"Enterprise : "+enterprise.toString()+" GenericType : "+genericType+" SpecificType : "+specificTrap+" UpTime : "+currentUpTime,2);
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        // Varbind 1 is sysUpTime.0 with the given ticks.
        SnmpOID oid = new SnmpOID(upTime);
        SnmpVarBind upTimeVarBind = new SnmpVarBind(oid,new SnmpTimeticks(currentUpTime));

        SnmpVarBind trapOidVarBind = null;
        int myTrap[] = null;

	int enterpriseIds[] = enterprise.toIntArray();
        // For an enterprise-specific trap, 6, the trap OID is enterprise + 0 + specific. Example:
        // enterprise 1.3.6.1.4.1.9 with specific 5 gives 1.3.6.1.4.1.9.0.5.
        if(genericType == 6)
	    {
		myTrap = new int[enterpriseIds.length + 2];
		System.arraycopy(enterpriseIds,0,myTrap,0,enterpriseIds.length);
		myTrap[enterpriseIds.length] = 0;
		myTrap[enterpriseIds.length+1] = specificTrap;
	    }
	else if(genericType < 6 && genericType >= 0)
	    {
		// Generic types 0 to 5 pick row genericType of genericTraps, whose last arc is genericType
		// + 1. Example: type 2 maps to the row ending in 3.
		myTrap = genericTraps[genericType];
	    } 
	else 
	    {
		errorCode = 34;
		error = ErrorMessages.getErrorString(errorCode);

		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2 : loggerImpl.out(str+"Throwing DataException : Invalid Generic Type" ,2);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 2);
			break;
		    }
		}
		
		throw new DataException(SnmpUtils.getString("Invalid generic type for trap"));
	    }

	// Varbind 2 is snmpTrapOID.0 pointing at the trap OID; varbind 3 carries the enterprise.
	trapOidVarBind = new SnmpVarBind(new SnmpOID(snmpTrapOid),new SnmpOID(myTrap));
        SnmpVarBind enterpriseVarBind = new SnmpVarBind(new SnmpOID(snmpTrapEnterprise),enterprise);
	
        SnmpVarBind array[] = {upTimeVarBind, trapOidVarBind, enterpriseVarBind};

	if (clientID != 0&&logFlag){
	    switch(logType){
	    case 2 :
		StringBuffer buffer = new StringBuffer(array[0].toString());
		buffer.append(" ").append(array[1].toString()).append(" ").append(array[2].toString());
		loggerImpl.out(str+"Returning : "+buffer.toString(),2);
		break;
	    case 3 :endTime = System.currentTimeMillis();
		loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 2);
		break;
	    }
	}
	
	return array;
    }
			
    /**
     * sysUpTime.0 as an int array.
     */
    final static int upTime[] = {1,3,6,1,2,1,1,3,0};
    final static int snmpTrapOid[] = {1,3,6,1,6,3,1,1,4,1,0};
    /**
     * This one is not final, so it can be reassigned at run time, unlike its neighbours.
     */
    static int snmpTrapEnterprise[] = {1,3,6,1,6,3,1,1,4,3,0};
    final static int genericTrap[] = {1,3,6,1,6,3,1,1,5};
    /**
     * Row i is the standard trap OID for generic type i; only indexes 0 to 5 are read.
     */
    final static  int genericTraps[][] = { {1,3,6,1,6,3,1,1,5,1},
	    				                   {1,3,6,1,6,3,1,1,5,2},
					                       {1,3,6,1,6,3,1,1,5,3},
					                       {1,3,6,1,6,3,1,1,5,4},
					                       {1,3,6,1,6,3,1,1,5,5},
					                       {1,3,6,1,6,3,1,1,5,6}};

    /**
     * Sends a SNMP Notification with the given variables for the OIDs set prior to the call.
     * @param upTime the sysUptime Value
     * @param trapOID the trap OID
     * @param values the SnmpVariables to be sent
     * @exception DataException, If the notification could not be sent
     **/
    public void snmpSendNotification(long upTime, SnmpOID trapOID, SnmpVar values[]) throws DataException
    {
	String str = logString+"snmpSendNotification(long, SnmpOID, SnmpVar[]) : ";
 	long startTime = 0l;
 	long endTime = 0l;

	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2: 
		if(values != null){
		    StringBuffer buffer = new StringBuffer(values[0].toString());
		    // This loop starts at 0 after the buffer is seeded with values[0], so the first value
		    // is logged twice; the other notification logs do the same.
		    for(int i=0;i<values.length;i++){
			buffer.append(" ").append(values[i].toString());
		    }
		    loggerImpl.out(str+"UpTime : "+upTime+" SnmpOID : "+trapOID.toString()+" Values : "+buffer.toString(),1);
		}
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

	// The notification header is built here: sysUpTime.0 and then snmpTrapOID.0. The user varbinds
	// go at offset 2.
	int uptimeArr[] = {1,3,6,1,2,1,1,3,0};

	SnmpOID oid = new SnmpOID(uptimeArr);
	SnmpVarBind upTimeVarBind = new SnmpVarBind(oid,new SnmpTimeticks(upTime));

	int myTrapArr[] = {1,3,6,1,6,3,1,1,4,1,0};

	SnmpVarBind trapOidVarBind = new SnmpVarBind(new SnmpOID(myTrapArr),trapOID);
	SnmpPDU pdu = getPdu(SNMPV2TRAP);
	// The PDU type is always SNMPv2-Trap; only v3 adds the user name.
	if(getSnmpVersion() == VERSION3)
	    pdu.setUserName(principal.getBytes());
	pdu.addVariableBinding(upTimeVarBind);
	pdu.addVariableBinding(trapOidVarBind);

	int offset = 2;
	if(oidList != null && oidList.length > 0 && values != null && values.length > 0)
	    {
		for(int index = 0; index < oidList.length && values.length > index; index++) 
		    {
			pdu.addNull(oidList[index]);
			pdu.setVariable(index+offset,values[index]);
		    }
	    }

	// Fire-and-forget: the PDU is sent with no wait for a reply.
	sendSNMPRequest(pdu);
	if (clientID != 0&&logFlag){
	    switch(logType){
	    case 2 :loggerImpl.out(str+"Returning",1);
		break;
	    case 3 :endTime = System.currentTimeMillis();
		loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
		break;
	    }
	}
    }

    /**
     * Sends a SNMP Notification of the strict syntax variety.THIS IS ONLY ALLOWED FOR SNMP VERSION2 Sessions.
     * The snmpSet[OID]List(String[]) call needs to be called prior to calling this function. 
     * @param upTime the sysUptime Value
     * @param oidName the trap OID
     * @param values an array of string representations that correspond to the Strings required by the snmpSet*(String[]) call. 
     * @exception DataException, If the OID was not set
     **/

    public void snmpSendNotification(long upTime, String oidName, String values[]) throws DataException
    {

	String str = logString+"snmpSendNotification(long, String, String[]) : ";
        userError = "No Error";
 	long startTime = 0l;
 	long endTime = 0l;

	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2: 
		if(values != null){
		    StringBuffer buffer = new StringBuffer(values[0]);
		    for(int i=0;i<values.length;i++){
			buffer.append(" ").append(values[i]);
		    }
		    loggerImpl.out(str+"UpTime : "+upTime+" SnmpOID : "+oidName+" Values : "+buffer.toString(),1);
		}
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        SnmpVar vars[];
	// Values are converted through the stored oidList before the trap OID is resolved. A
	// conversion failure throws before any OID check.
	vars = getSnmpVariables(values);
	SnmpOID oid = mibOps.getSnmpOID(oidName);
	if(oid == null)
	    {
		errorCode = 21;
		error = ErrorMessages.getErrorString(errorCode);
		
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2: loggerImpl.out(str+"Throwing DataException : OID not specified",1);
			break;
		    case 3:endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
                throw new DataException(SnmpUtils.getString("Error : OID not specified")); 
	    }
	snmpSendNotification(upTime,oid,vars);
	if (clientID != 0&&logFlag){
	    switch(logType){
	    case 2 :loggerImpl.out(str+"Returning",1);
		break;
	    case 3 :endTime = System.currentTimeMillis();
		loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
		break;
	    }
	}
	
    }

    /**
     * Sends a SNMP Notification of the strict syntax variety. THIS IS ONLY ALLOWED FOR SNMP VERSION2 Sessions
     * The snmpSet[OID]List(String[]) call needs to be called prior to calling this function. 
     * @param upTime the sysUptime Value
     * @param oidName the trap OID
     * @param values an array of string representations that correspond to the Strings required by the snmpSet*(String[]) call..
     * @exception DataException, If the OID was not set
     * @return String Array of String representations of the corresponding Variable binding values. If another snmpEngine (either Agent or an SNMPv2 Manager) has received this notification then this call blocks until it receives the acknowledgement or until the timeout period expires. If one does not require an acknowledgement then use snmpSendNotification()
     **/
    public String[] snmpSendInformRequest(long upTime, String oidName, String values[]) throws DataException
    {
	String str = logString+ "snmpSendInformRequest(long, String, String[]) : ";
        userError = "No Error";
 	long startTime = 0l;
 	long endTime = 0l;
	
	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2: 
		if(values != null){
		    StringBuffer buffer = new StringBuffer(values[0]);
		    for(int i=0;i<values.length;i++){
			buffer.append(" ").append(values[i]);
		    }
		    loggerImpl.out(str+"UpTime : "+upTime+" SnmpOID : "+oidName+" Values : "+buffer.toString(),1);
		}
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        SnmpVar vars[] = getSnmpVariables(values);

	SnmpOID oid = mibOps.getSnmpOID(oidName);
	if(oid == null)
	    {
		errorCode = 21;
		error = ErrorMessages.getErrorString(errorCode);
		
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2:loggerImpl.out(str+"Throwing DataException : OID not specified",1);
			break;
		    case 3:endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
		throw new DataException(SnmpUtils.getString("Error : OID not specified")); 
	    }


	SnmpVarBind retval[] = snmpSendInformRequest(upTime, oid, vars);
	if(retval != null)
	    {
		String returnValues[] = new String[retval.length];
		for(int index = 0;index < retval.length; index++)
		    {
			if(retval[index] != null)
			    {
				if(retval[index] != null)
				    returnValues[index] = mibOps.toString(retval[index]);
			    }
		    }
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2:
			StringBuffer buffer = new StringBuffer(returnValues[0]);
			for(int i=0;i<returnValues.length;i++){
			    buffer.append(returnValues[i]);
			}
			loggerImpl.out(str+"Returning : "+buffer.toString(),1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
		return returnValues;
	    }
	if (clientID != 0&&logFlag){
	    switch(logType){
	    case 2: loggerImpl.out(str+"Returning null : Return varbinds is null",1);
		break;
	    case 3 :endTime = System.currentTimeMillis();
		loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
		break;

	    }
	}
	
	return null;
    }
    /**
     * ackFlag and informReqID are set only during snmpSendInformAcknowledgement;
     * processNotificationToSend reads them. Any other call sends with request ID 0.
     */
    boolean ackFlag      = false;
    int informReqID = 0;

    /** Command Type **/
    public static final byte	SNMPGET	    = (byte) 0xA0;
    public static final byte	SNMPGETNEXT	= (byte) 0xA1;
    public static final byte	SNMPRESPONSE= (byte) 0xA2;
    public static final byte	SNMPSET	    = (byte) 0xA3;
    public static final byte	SNMPTRAP	= (byte) 0xA4;
    public static final byte	SNMPGETBULK	= (byte) 0xA5;
    public static final byte	SNMPINFORM	= (byte) 0xA6;
    public static final byte	SNMPV2TRAP	= (byte) 0xA7;
    public static final byte	SNMPREPORT	= (byte) 0xA8;

    /** Protocol Version **/
    public static final int    VERSION1     = 0;
    public static final int    VERSION2C    = 1;
    /**
     * There is no value 2: v3 is numbered 3 here.
     */
    public static final int    VERSION3      = 3;

    /**
     * Sends a SNMP Acknowledgement of the strict syntax variety. THIS IS ONLY ALLOWED FOR SNMP VERSION2 Sessions
     * The snmpSet[OID]List(String[]) call needs to be called prior to calling this function. 
     * This is analogous to one of the snmpGet*() operations with the difference in that
     * here what is sent is a response to a Inform request made by an Agent or any other
     * SnmpV2 engine.
     * @param upTime the sysUptime Value
     * @param enterpriseOID the trap OID
     * @param values the SnmpVariables to be sent
     * @param requestID the InformRequestID
     * @exception DataException, If the OID was not set
     **/
    public void snmpSendInformAcknowledgement(long upTime, SnmpOID enterpriseOID, SnmpVar values[], int requestID) throws DataException
    {
	String str = logString+"snmpSendInformAcknowledgement(long, SnmpOID, SnmpVar[], int) : ";
 	long startTime = 0l;
 	long endTime = 0l;

	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2: 
		if(values != null){
		    StringBuffer buffer = new StringBuffer(values[0].toString());
		    for(int i=0;i<values.length;i++){
			buffer.append(" ").append(values[i].toString());
		    }
		    loggerImpl.out(str+"UpTime : "+upTime+" SnmpOID : "+enterpriseOID.toString()+" Values : "+buffer.toString()+" RequestID : "+requestID,1);
		}
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

	// The flags must be set before the call and cleared after it. If the call throws, they stay
	// set, and the next inform goes out with this request ID.
	ackFlag = true;
	informReqID = requestID;
	// Sends a Response PDU that echoes the inform's request ID, which acknowledges it.
	processNotificationToSend(upTime, enterpriseOID, values, SNMPRESPONSE);
	informReqID = 0;
	ackFlag = false;
	if (clientID != 0&&logFlag){
	    switch(logType){
	    case 2: loggerImpl.out(str+"Returning",1);
		break;
	    case 3 :endTime = System.currentTimeMillis();
		loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
		break;
	    }
	}
	
    }
				  

    /**
     * Sends a SNMP Notification of the strict syntax variety. THIS IS ONLY ALLOWED FOR SNMP VERSION2 Sessions
     * THIS call returns an array of SnmpVarBindings The snmpSet[OID]List(String[]) call needs to be called 
     * prior to calling this function. 
     * @param upTime the sysUptime Value
     * @param enterpriseOID the trap OID
     * @param values an array of SnmpVariable objects to set
     * @exception DataException, If the OID was not set
     * @return Array of SnmpVariableBindings. If another snmpEngine (either Agent or an SNMPv2 Manager) has received the notification then this call blocks until it receives the acknowledgement or until the timeout period expires. If one does not require an acknowledgement then use snmpSendNotification()
     **/
    public SnmpVarBind[] snmpSendInformRequest(long upTime, SnmpOID enterpriseOID, SnmpVar values[]) throws DataException
    {

	String  str = logString+"snmpSendInformRequest(long, SnmpOID, SnmpVar[]) : ";
        userError = "No Error";
 	long startTime = 0l;
 	long endTime = 0l;

	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2: 
		if(values != null){
		    StringBuffer buffer = new StringBuffer(values[0].toString());
		    for(int i=0;i<values.length;i++){
			buffer.append(" ").append(values[i].toString());
		    }
		    loggerImpl.out(str+"UpTime : "+upTime+" SnmpOID : "+enterpriseOID.toString()+" Values : "+buffer.toString(),1);
		}
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

	SnmpPDU pdu = processNotificationToSend(upTime, enterpriseOID, values, SNMPINFORM);
	if(pdu == null) 
	    {
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2: loggerImpl.out(str+"Returning null : No response received",1);
			break;
		    case 3:endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
		return null;
	    }

	// An empty reply sets error 24 and returns null, so the index-0 logging below is never reached
	// with no data.
	int vbsize = pdu.getVariableBindings().size();
	if(vbsize <= 0)
	    {
		errorCode = 24;
		error = ErrorMessages.getErrorString(errorCode);
		
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2:loggerImpl.out(str+"Returning null : Empty Varbind",1);
			break;
		    case 3:endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
		return null;
	    }
	SnmpVarBind  vbs[] = new SnmpVarBind[vbsize];
	// oidList and varList are replaced by the reply's OIDs and values. Any later request uses
	// these.
	oidList = new SnmpOID[ vbsize];
	varList = new SnmpVar[ vbsize];

	int i = 0;
	for(Enumeration vbenums = pdu.getVariableBindings().elements(); 
	    vbenums.hasMoreElements();)
	    {
		vbs[i]    = (SnmpVarBind)vbenums.nextElement();
		oidList[i] = vbs[i].getObjectID();
		varList[i] = vbs[i].getVariable();
		i++;
	    }
	if (clientID != 0&&logFlag){
	    switch(logType){
	    case 2: 
		StringBuffer buffer = new StringBuffer(vbs[0].toString());
		for(int j=1;j<vbs.length;j++){
		    buffer.append(" ").append(vbs[j].toString());
		}
		loggerImpl.out(str+"Returning : "+buffer.toString(),1);
		break;
	    case 3 :endTime = System.currentTimeMillis();
		loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
		break;
	    }
	}
	
	return vbs;
    }

    private SnmpPDU processNotificationToSend(long upTime, SnmpOID enterpriseOID, SnmpVar values[], byte cmdType) throws DataException
    {
	String str = logString+"processNotificationToSend(long, SnmpOID, SnmpVar[], byte) : ";
 	long startTime = 0l;
 	long endTime = 0l;

	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2:
		StringBuffer buffer = new StringBuffer(values[0].toString());
		for(int i=1;i<values.length;i++){
		    buffer.append(values[i].toString());
		}
		loggerImpl.out(str+"UpTime : "+upTime+" SnmpOID : "+enterpriseOID.toString()+" Values : "+buffer.toString()+" Command : "+cmdType,3);
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

	int uptimeArr[] = {1,3,6,1,2,1,1,3,0};

	SnmpOID oid = new SnmpOID(uptimeArr);
	SnmpVarBind upTimeVarBind = new SnmpVarBind(oid,new SnmpTimeticks(upTime));

	int myTrapArr[] = {1,3,6,1,6,3,1,1,4,1,0};

	SnmpVarBind trapOidVarBind = new SnmpVarBind(new SnmpOID(myTrapArr),enterpriseOID);
	SnmpPDU pdu =  getPdu(cmdType);
	// The request ID is 0 unless an acknowledgement is under way.
	pdu.setReqid(informReqID);
	int snmpVersion = getSnmpVersion();
	if(snmpVersion == VERSION3) {
		pdu.setUserName(principal.getBytes());
		// For a v3 acknowledgement the message ID must match the inform, and the user's USM entry
		// sets the security parameters. If no entry is found, the existing security stays.
		if(ackFlag) {
			Snmp3Message msg = (Snmp3Message)pdu.getMsg();
			msg.setMsgID(informReqID);
			USMUserEntry userEntry = getUSMTable().getEntry(principal.getBytes(),getSnmpEngineID(),
					getSnmpEngineTable().getEntry(targetHost, port).getRemoteHost());
			if(userEntry!=null)
			    msg.setSecurity(userEntry,3);
		}
    }
	pdu.addVariableBinding(upTimeVarBind);
	pdu.addVariableBinding(trapOidVarBind);

	int offset = 2;
	if(oidList != null && oidList.length > 0 && values != null && values.length > 0)
	    {
		for(int index = 0; index < oidList.length && values.length > index; index++) 
		    {
			pdu.addNull(oidList[index]);
			pdu.setVariable(index+offset,values[index]);
		    }
	    }
		
	// Waits for a reply; an inform expects one, a response PDU may get none.
	SnmpPDU resp = getSNMPResponse(pdu);
	if (clientID != 0&&logFlag){
	    switch(logType){
	    case 2: loggerImpl.out(str+"Returning PDU with Varbinds : "+pdu.printVarBinds() , 3);
		break;
	    case 3 :endTime = System.currentTimeMillis();
		loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 3);
		break;
	    }
	}
	
	return resp;

    }

    /**
     * converts a string representation of an array of varbinds to corresponding SnmpVariables
     * for which the oids have been set prior to the call.
     * @param values string representation of the SnmpVariables
     * @return Array of SnmpVariables
     * @exception DataException for failure
     **/
    SnmpVar[] getSnmpVariables(String values[]) throws DataException
    {
	String str = logString+"getSnmpVariables(String[]) : ";
        userError = "No Error";
 	long startTime = 0l;
 	long endTime = 0l;

	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    // The buffer is built but only the method name is logged, and a null values array throws
	    // here when type-2 logging is on.
	    case 2:StringBuffer buffer = new StringBuffer(values[0]);
		for(int i=1;i<values.length;i++){
		    buffer.append(values[i]);
		}
		loggerImpl.out(str,2);
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        SnmpVar vars[] = null;
        // A null values array returns null with no error set.
        if(values != null)
	    {
                vars = new SnmpVar[values.length];
                for(int index = 0; index < values.length; index++) 
		    {
			// Every value needs a matching OID that resolves to a leaf node in the loaded MIBs;
			// otherwise DataException.
			if(oidList != null && oidList[index] != null)
			    {
				MibNode mibnode = mibOps.getMibNode(oidList[index]);
				if(mibnode == null) 
				    {
					errorCode = 30;
					error = ErrorMessages.getErrorString(errorCode);
					
					if (clientID != 0&&logFlag){
					    switch(logType){
					    case 2 : loggerImpl.out(str+"Throwing DataException : MIB node unavailable for OID : "+oidList[index] ,2);
						break;
					    case 3 :endTime = System.currentTimeMillis();
						loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 2);
						break;
					    }
					}
					
					throw new DataException(SnmpUtils.getString("Error : MIB node unavailable for OID.") + oidList[index]); 
				    }

				if(mibnode.getSyntax() == null)
				    {
					errorCode = 31;
					error = ErrorMessages.getErrorString(errorCode);
					
					if (clientID != 0&&logFlag){						
					    switch(logType){
					    case 2 :loggerImpl.out(str+"Throwing DataException : OID not a leaf node : "+oidList[index],2);
						break;
					    case 3 :endTime = System.currentTimeMillis();
						loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 2);
						break;
					    }
					}
					
					throw new DataException(SnmpUtils.getString("Error : OID not a leaf node.") + oidList[index]); 
				    }

				try
				    {
					vars[index] = mibnode.getSyntax().createVariable(values[index]);
				    }
				catch(SnmpException e)
				    {
					errorCode = 32;
					error = ErrorMessages.getErrorString(errorCode);
					
					if (clientID != 0&&logFlag){
					    switch(logType){
					    case 2 : loggerImpl.out(str+"Throwing DataException : Error Creating Variable : "+oidList[index] ,2);
						break;
					    case 3 :endTime = System.currentTimeMillis();
						loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 2);
						break;
					    }
					}
					
					throw new DataException(SnmpUtils.getString("Error : Creating variable."));
				    }
			    }

			else 
			    {
				errorCode = 21;
				error = ErrorMessages.getErrorString(errorCode);
				
				if (clientID != 0&&logFlag){
				    switch(logType){
				    case 2 :loggerImpl.out(str+"Throwing DataException : OID not specified" ,2);
					break;
				    case 3 :endTime = System.currentTimeMillis();
					loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 2);
					break;
				    }
				}
				
				throw new DataException(SnmpUtils.getString("Error : OID not specified")); 
			    }
		    }
	    }
        return vars;
    }

    /** 
     * Adds the String name of  a Variable to the list of OIDs in the 
     * ObjectID List of this target.
     * @param objectID String representation of the OID
     * @return the index at which the ID got added - -1 if it was not successful (if it was unable to resolve the object)
     **/
    public int addObjectID(String objectID)
    {
	// On the first add, an OID that does not resolve leaves the list null and returns -1.
	if(oidList == null) 
	    {
		oidList = new SnmpOID[1];
		oidList[0] = mibOps.getSnmpOID(objectID);
		if(oidList[0] == null) 
		    {
			oidList = null;
			return -1;  
		    }
	    }
	else 
	    {
		// On a later add, an OID that does not resolve is skipped, and the method returns the last
		// existing index rather than -1.
		SnmpOID resolved = mibOps.getSnmpOID(objectID);
		if(resolved != null) 
		    {
			SnmpOID  oid[] = new SnmpOID[oidList.length + 1];
			System.arraycopy(oidList, 0, oid, 0, oidList.length);
			oid[oidList.length]	   = resolved;
			oidList	   = oid;
		    }
	    }
	return (oidList.length - 1);
    }


    /** 
     * Adds the SnmpOID a Variable to the list of OIDs in the 
     * ObjectID List of this target. It can be obtained later on by
     * using the @see getSnmpOIDList() call.
     * @param objectID SnmpOID that is to be added to the list of OIDs to be requested , or null
     * @return the index at which the ID got added
     **/
    public int addSnmpOID(SnmpOID objectID)
    {
	// No resolution is done, so a null OID is stored as given.
	if(oidList == null) 
	    {
                oidList = new SnmpOID[1];
                oidList[0] = objectID;
	    }
	else 
	    {
	        SnmpOID  oid[] = new SnmpOID[oidList.length + 1];
        	System.arraycopy(oidList, 0, oid, 0, oidList.length);
                oid[oidList.length]        = objectID;
                oidList            = oid;
            }
        return (oidList.length - 1);
    }
    
    /**
     * Returns the String representation of the OID at index i in the OID list
     * @param index The index at which the string representation is requested
     * @return String representation of the OID accessed at index i or null if the index is < 0 or not less than the length of the list
     **/
    public String getObjectID(int index) 
    {
        if(oidList == null)
            return null;

	if(index < 0 || index >= oidList.length) 
	    {
		logErrorMessage(SnmpUtils.getString("Error : No such index exists"));
		return null;
	    }

	return mibOps.toString(oidList[index]);
    }

    /** 
     * Returns the String objectID for the SnmpOID Object variable bound 
     * @return String representation of the object ID 
     **/
    public String getObjectID() 
    {
	// isName follows the last setObjectID or setObjectIDList; if true, the OID is shown by its MIB
	// name.
	if(oidList == null)
	    {
		return null;
	    }
	else 
	    if(isName) 
		{
		    return mibOps.toString(oidList[0]);
		}
	    else
		{
		    return oidList[0].toString();
		}
    }

    /** 
     * Sets the objectID value of the variable. The objectID is the String name 
     * of the Variable Binding on which the get/set request happens. Typically 
     * this is some object provided by a MIB , but can also be any String that 
     * can be resolved by the @see Mibs associated with this object 
     * @param objectID String representation of the OID
     **/
    public void setObjectID(String objectID) 
    {

        objectID = checkOID(objectID);
        
	SnmpOID oid = mibOps.getSnmpOID(objectID);
	if(oid != null) 
	    {
		// If the numeric form contains the input text, the input was numeric, so output stays
		// numeric. Otherwise it was a name.
		if(oid.toString().indexOf(objectID) != -1) 
		    isName = false;
		else 
		    isName = true;
	    }
        // Setting the same single OID again returns early, with no new list and no event.
        if(oidList  != null  && oidList.length == 1 && oidList[0] != null && oidList[0].equals(oid))
            return;
	// An OID that does not resolve clears the whole list, and no property event is fired.
	if(oid == null)
	    {
		oidList = null;
	    }
	else
	    {
		oidList = new SnmpOID[]{oid};
	    }
        
	if(oidList != null)
	    {
		SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.OBJECTID, oidList[0]);
		for(Enumeration enums = propertylisteners.elements();enums.hasMoreElements();)
		    {
			SnmpPropertyListener listener = (SnmpPropertyListener)enums.nextElement();
			listener.snmpPropertyChanged(event);
		    }
	    }
    }
    
    /** 
     * Sets the String objectID for a variable bound at a given index
     * @param objectID String representation of the objectID
     **/
    public void setObjectID(int index, String objectID) 
    {
        objectID = checkOID(objectID);
        SnmpOID o = null;
            
	// An index outside the list is ignored. An OID that does not resolve stores null at that
	// index.
	if(oidList != null && index < oidList.length) 
	    {
		o = mibOps.getSnmpOID(objectID);
		oidList[index] = o;
        }
    }

    /** 
     * Returns the String objectIDs for the SnmpOID VarBind List 
     * @return String representation of the object IDs
     **/
    public String[] getObjectIDList() 
    {
	if(oidList == null)
	    return null;

        String id[] = new String[oidList.length];
        for(int index = 0; index < oidList.length; index++) 
	    {
		if(isName) 
		    {
			id[index] = mibOps.toString(oidList[index]);
		    }
		else 
		    {

			id[index] = oidList[index].toString();
		    }
	    }
        return id;
    }

    /** 
     * Sets the objectIDs of the variables. The objectIDs are the String names 
     * of the Variable Bindings on which the get/set request happens. Typically 
     * these are some objects provided by a MIB , but can also be any String that 
     * can be resolved by the @see Mibs associated with this object 
     * @param objectIDs String representations of the OIDs
     **/
    public void setObjectIDList(String objectIDs[]) 
    {
	if(objectIDs == null || objectIDs.length == 0) 
	    oidList = null;
	else 
	    {
		int count = 0;
		oidList = new SnmpOID[objectIDs.length];
		for(int index = 0; index < oidList.length; index++) 
		    {

			// This writes the trimmed id back into the caller's array.
			objectIDs[index] = checkOID(objectIDs[index]);
			SnmpOID resolved = mibOps.getSnmpOID(objectIDs[index]);
			if(resolved != null) 
			    {
				// isName ends up reflecting only the last OID that resolved.
				if(resolved.toString().indexOf(objectIDs[index]) != -1) 
				    isName = false;
				else 
				    isName = true;
			    }
			else
			    {
				count ++;
			    }
			oidList[index] = resolved;
		    }
		// The list is cleared only if no entry resolved; with some resolved, the others stay null
		// in their slots.
		if(count == objectIDs.length)
                {
                    errorCode = 21;
                    error = ErrorMessages.getErrorString(errorCode);
                    exceptionCode = 0;
                    oidList = null;
                }
            }
	
	return;
    }

    private String checkOID(String id)
    {

                // An empty string throws StringIndexOutOfBoundsException; a null id throws
                // NullPointerException.
                if(id.charAt(id.length()-1) == '.')
	    {
		id = id.substring(0,id.length()-1);

	    }
        return id;
    }
    /**
     * Returns a SnmpOID Object of the firstVariable in the VarBindList
     * @return SnmpOID if get/set request was already made else null
     **/
    public SnmpOID  getSnmpOID() 
    {
	if(oidList == null)
	    return null;
        else 
	    return oidList[0];
    }

    /**
     * Returns the debug status of this correspondent's SnmpDebugger
     * @return debug status
     **/
    public boolean getDebug() 
    {
        return api.getDebug();
    }
    /** 
     * Specifies the debugging mode of the correspondent's debugger
     * @param debug True means that debugging is set
     **/
    public void setDebug(boolean debug)
    {
	api.setDebug(debug);
    }

    /**
     * Gets the names of the loaded Mibs
     * @return names of all the loaded Mibs separated by spaces
     **/
    public String getMibModules() 
    {
	String mibModules = new String();
        // Each name is preceded by a space, so a non-empty result begins with a space.
        for(Enumeration modules = getMibOperations().getMibModuleNames();
	    modules.hasMoreElements();)
	    mibModules = mibModules + " " + modules.nextElement();
        return mibModules;
    }

    /** 
     * Sets the MIB modules and loads them
     * @param mibModules the MIB modules to be loaded
     **/
    public void setMibModules(String mibModules)
    {
        this.mibModules = mibModules;
	updateMibs();
    }


    void updateMibs() 
    {
        // An IOException is dropped without logging; other failures are logged. Neither reaches
        // the caller.
        try 
	    {
		loadMibs(mibModules);
	    }
	catch(IOException e) 
	    {
	    }
	catch(Exception e) 
	    {
		logErrorMessage(SnmpUtils.getString("MIB loading failed: ") + " " + e);
	    }
    }

    /**
     * Sets a SnmpOID object for this SnmpTarget object
     * @param oid the SnmpOID to be set
     **/
    public void setSnmpOID(SnmpOID oid) 
    {
        // Replaces the list without events and without changing isName.
        oidList = new SnmpOID[1];
        oidList[0] = oid;
    }


    /**
     * Gets the array of SnmpOIDs set to this SnmpTarget
     * @return the SnmpOID array set to this target
     **/
    public SnmpOID[] getSnmpOIDList() 
    {
        if(oidList == null) 
            return null;
        else 
            return oidList;
    }

    /**
     * Sets a SnmpOID object array for this SnmpTarget object
     * @param oids the SnmpOID array to be set
     **/
    public void setSnmpOIDList(SnmpOID oids[]) 
    {
        if(oids == null || oids.length == 0)
            oidList = null;
        else 
            oidList = oids;
    }

    /**
     * Gets the Host Name that has been set 
     * @return the host name
     **/
    public String getTargetHost() 
    {
	return targetHost;
    }

    /**
     * Sets the host/IP for a SnmpOID object that will be part of an SNMP communication
     * @param host
     **/
    public void setTargetHost(String host) 
    {

        if(targetHost != null && targetHost.equals(host))
            return;
        targetHost = host;
	SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.HOSTNAME, targetHost);
	for(Enumeration enums = propertylisteners.elements();enums.hasMoreElements();)
	    {
		SnmpPropertyListener listener = (SnmpPropertyListener)enums.nextElement();
		listener.snmpPropertyChanged(event);
	    }
    }

    /**
     * Gets the UDP port to which the SNMP messages are to be sent
     * @return the target port number
     **/
    public int getTargetPort() 
    {
	return port;
    }

    /**
     * Port number for IP address that will be part of an SNMP communication
     * @param port the target port number
     **/
    public void setTargetPort(int port) 
    {
	// A value outside 0 to 65535 is logged and not applied.
	if(port < 0 || port > 65535) 
	    {
 	        logErrorMessage(SnmpUtils.getString("Invalid Port : ") + port);
	    } 
	
	else 
	    if(this.port != port) 
		{
                	this.port = port;
			SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.PORT, new Integer(this.port));

			for(Enumeration enums = propertylisteners.elements();enums.hasMoreElements();)
			    {
				SnmpPropertyListener listener = (SnmpPropertyListener)enums.nextElement();
				listener.snmpPropertyChanged(event);
			    }
		    }
    }

    /**
     * Gets the SNMP v3 related contextname
     * @return the context name that has been set 
     **/
    public String getContextName() 
    {
		return contextName;
    }

    /**
     * Sets the SNMP v3 related contextname
     * @param name of the context to be added
     **/
    public void setContextName(String name) 
    {
        // contextName must not be null; new String(null) throws.
        if(name == null || name.equals(new String(contextName)))
            return;
        contextName = name;

		SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.CONTEXTNAME, contextName);
	    for(Enumeration enums = propertylisteners.elements();enums.hasMoreElements();)
		{
		    SnmpPropertyListener listener = (SnmpPropertyListener)enums.nextElement();
		    listener.snmpPropertyChanged(event);
		}
    }

    /**
     * Gets the SNMP v3 related contextID
     * @return the context id that has been set 
     **/
    public String getContextID() 
    {
		String retVal = null;
		if(contextID != null && enc != null) {
			try{
 	   	     	// enc gives the charset for decoding the context ID bytes; if it is unsupported,
 	   	     	// the platform default is used.
 	   	     	retVal = new String(contextID, enc);
			}catch(UnsupportedEncodingException unse) {
				retVal = new String(contextID);
			}	
		}
		return retVal;
    }

    /**
     * Sets the SNMPV3 EngineID for this Manager/Handler that will be part of an SNMP communication.
     * @param the engineID to be set
     **/
    public void setEngineID(byte []engID){
		engineID = engID;
     
	}

    /**
     * Get the SNMPV3 EngineID for this Manager/Handler
     * @return the engineID of this Manager/Handler
     **/  
    public byte[] getEngineID() {
	
		return engineID;
    }

    /**
     * Sets the SNMP v3 related contextID
     * @param the id of the context to be added
     **/
    public void setContextID(String id) 
    {
        if(id == null)
            return;
        byte []t_id = id.getBytes();
        // The current ID is decoded the same way as the new one is encoded, so the equality check
        // below compares like with like.
        String currID = new String(contextID);
        if(enc != null) {
            try{
                t_id = id.getBytes(enc);
                currID = new String(contextID, enc);
            }catch(Exception excep) {
            }
        }
        if(id.equals(currID))
            return;
		contextID = t_id;
		SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.CONTEXTID, id);
		for(Enumeration enums = propertylisteners.elements();enums.hasMoreElements();)
		    {
			SnmpPropertyListener listener = (SnmpPropertyListener)enums.nextElement();
			listener.snmpPropertyChanged(event);
		    }
    }

    /**
     * Gets the SNMPV3 security name used to determine the type of
     * authentication and security used
     * @return the SNMPV3 security name
     **/  
    public String getPrincipal()
    {
		return principal;
    }

    /**
     * Sets the SNMPV3 security name used to determine the type of
     * authentication and security used
     * @param principal the SNMPV3 security name
     **/  
    public void setPrincipal(String principal)
    {
		if(this.principal != null && this.principal.equals(principal))
		    return;
		this.principal = principal;
		SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.PRINCIPAL, this.principal);
		for(Enumeration enums = propertylisteners.elements();enums.hasMoreElements();)
		    {
			SnmpPropertyListener listener = (SnmpPropertyListener)enums.nextElement();
			listener.snmpPropertyChanged(event);
		    }
    }

    /**
     * Gets the SNMPV3 security model.
     * @return the security model for this target.
     **/
    public int getSecurityModel()
    {
		return secModel;
    }
    
    /**
     * Sets the SNMPV3 security model.
     * @param v_secModel the security model
     **/
    public void setSecurityModel(int v_secModel)
    {
        if((v_secModel == secModel))
            return;
		secModel = v_secModel;
    }
    
    /**
     * get the SNMPV3 authentication protocol .
     * @return the Authentication Protocol used.
     **/  
    public int getAuthProtocol()
    {
		return authProtocol;
    }

    /**
     * Sets the SNMPV3 authentication protocol .
     * @param authProtocol the authentication protocol.
     * Possible values are NO_AUTH, MD5_AUTH and SHA_AUTH; any other value resets it to NO_AUTH.
     **/  
    public void setAuthProtocol(int authProtocol)
    {
	 	// An invalid value is not ignored; it resets the protocol to NO_AUTH, and no property event is
	 	// fired.
	 	if(authProtocol < 0){
	 		logErrorMessage(SnmpUtils.getString("Error : AuthProtocol cannot be negative"));
	 		this.authProtocol = NO_AUTH;
	 		return;
	 	}
     	
        if(authProtocol != NO_AUTH && authProtocol != MD5_AUTH && authProtocol != SHA_AUTH)
        {
               logErrorMessage(SnmpUtils.getString("Error : Invalid AuthProtocol"));
               this.authProtocol = NO_AUTH;
               return;
        }
       
		if(this.authProtocol != authProtocol)
		    {
	          	this.authProtocol = authProtocol;
				SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.AUTHPROTOCOL, new Integer(this.authProtocol));
		    	for(Enumeration enums = propertylisteners.elements();enums.hasMoreElements();)
					{
	    			    SnmpPropertyListener listener = (SnmpPropertyListener)enums.nextElement();
		    			listener.snmpPropertyChanged(event);
					}
		    }
    }

    /**
     * get the SNMPV3 authentication password name.
     * @return the authentication password 
     **/  
    public String getAuthPassword()
    {
		return authPassword;
    }

    /**
     * Sets the SNMPV3 authentication password.
     * @param authPassword the password to be used for authentication.
     **/  
    public void setAuthPassword(String authPassword)
    {
        if(this.authPassword != null && this.authPassword.equals(authPassword))
            return;
		this.authPassword = authPassword;
		SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.AUTHPASSWORD, this.authPassword);
		for(Enumeration enums = propertylisteners.elements();enums.hasMoreElements();)
		    {
			SnmpPropertyListener listener = (SnmpPropertyListener)enums.nextElement();
			listener.snmpPropertyChanged(event);
		    }
    }

    /**
     * Sets the SNMPV3 Privactypassword.
     * @param privPassword the privacy password if any.
     **/  
    public void setPrivPassword(String privPassword)
    {
        // The event fires even when the password is unchanged, unlike the other setters.
        if(this.privPassword == null || !this.privPassword.equals(privPassword))
        	this.privPassword = privPassword;
        
		SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.PRIVPASSWORD, this.privPassword);
		for(Enumeration enums = propertylisteners.elements();enums.hasMoreElements();)
		    {
			SnmpPropertyListener listener = (SnmpPropertyListener)enums.nextElement();
			listener.snmpPropertyChanged(event);
        }
    	
    }
    
    /**
     * get the SNMPV3 Privacy password.
     * @return the privacy password.  
     **/
    public String  getPrivPassword()
    {
		return privPassword;
    }

    /**
     * get the SNMPV3 privacy protocol .
     * @return the Privacy Protocol used.
     **/  
    public int getPrivProtocol()
    {
		return privProtocol;
    }

    /**
     * Sets the SNMPV3 privacy protocol .
     * @param privProtocol the protocol used for encrypting the data.
     * Possible values are CBC_DES, CFB_AES_128 and NO_PRIV; any other value resets it to CBC_DES.
     **/  
    public void setPrivProtocol(int privProtocol)
    {
    	// An invalid value resets the protocol to CBC_DES, and no event is fired.
    	if(privProtocol < 0){
    		logErrorMessage(SnmpUtils.getString("Error : PrivProtocol cannot be negative"));
    		this.privProtocol = CBC_DES;
    		return;
    	}
        	
        if(privProtocol != CBC_DES && privProtocol != CFB_AES_128 && privProtocol != NO_PRIV)
        {
               logErrorMessage(SnmpUtils.getString("Error : Invalid PrivProtocol"));
               this.privProtocol = CBC_DES;
               return;
        }
       
		if(this.privProtocol != privProtocol)
		    {
	          this.privProtocol = privProtocol;
			SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.PRIVPROTOCOL, new Integer(this.privProtocol));
		    	for(Enumeration enums = propertylisteners.elements();enums.hasMoreElements();)
					{
	    			    SnmpPropertyListener listener = (SnmpPropertyListener)enums.nextElement();
		    			listener.snmpPropertyChanged(event);
					}
		    }
    }
    
    /**
     * Gets the name of the community that is part of the SNMP message exchanged
     * as authentication method
     * @return the community name used
     **/
    public String getCommunity() 
    {
		return community;
    }

    /**
     * Sets the name of the community that is part of the SNMP message 
     * exchanged as authentication method
     * @param community the community name to be used
     **/
    public void setCommunity(String community) 
    {
        if(this.community != null && this.community.equals(community))
            return;
		this.community = community;
		SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.COMMUNITY, this.community);
		for(Enumeration enums = propertylisteners.elements();enums.hasMoreElements();)
		    {
			SnmpPropertyListener listener = (SnmpPropertyListener)enums.nextElement();
			listener.snmpPropertyChanged(event);
		    }
    }
    
    /**
     * Gets the name of the write community
     * @return the write community name used
     **/
    public String getWriteCommunity() 
    {
		return writeCommunity;
    }

    /**
     * Sets the name of the write community
     * @param writeCommunity the write community name to be used
     **/
    public void setWriteCommunity(String writeCommunity) 
    {
        if(this.writeCommunity != null && this.writeCommunity.equals(writeCommunity))
            return;
		this.writeCommunity = writeCommunity;
		SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.WRITECOMMUNITY, this.writeCommunity);
		for(Enumeration enums = propertylisteners.elements();enums.hasMoreElements();)
		    {
			SnmpPropertyListener listener = (SnmpPropertyListener)enums.nextElement();
			listener.snmpPropertyChanged(event);
		    }
    }
    
    @Override
    public boolean getIgnoreSpecificControlCodes()
    {
	return mibOps.getIgnoreSpecificControlCodes();
    }
    
    @Override
    public void setIgnoreSpecificControlCodes(boolean b)
    {
	mibOps.setIgnoreSpecificControlCodes(b);
    }

    /**
     * Gets the timeout value in seconds
     * @return the timeout value in seconds
     **/
    public int getTimeout() 
    {
	    // The field is in milliseconds, and the value is shown in seconds. Example: 5000 gives 5.
	    return (timeout/1000); //SnmpSession uses milliseconds 
    }

    /**
     * Sets the timeout value in seconds
     * @param timeout is the number of seconds to wait for a response after 
     * a SNMP request before concluding that the message is lost and 
     * resending it
     **/
    public void setTimeout(int timeout) 
    {
        if(timeout < 0) 
	    {
        	logErrorMessage(SnmpUtils.getString("Invalid Timeout : ") + timeout);
	    } 
	else 
	    if(this.timeout != timeout * 1000) //SnmpSession uses miliseconds
		{
		    this.timeout = timeout * 1000; //SnmpSession uses miliseconds
			SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.TIMEOUT, new Integer(timeout));
			for(Enumeration enums = propertylisteners.elements();enums.hasMoreElements();)
			    {
				SnmpPropertyListener listener = (SnmpPropertyListener)enums.nextElement();
				listener.snmpPropertyChanged(event);
			    }
		}
    }

    /**
     * Gets the number of times a request has to be sent if a response 
     * is not received from the agent within a certain timeout
     * @return the number of retries
     **/
    public int getRetries() 
    {
	return retries;
    }

    /**
     * Sets the number of times a request has to be sent if a response 
     * is not received from the agent within a certain timeout
     * @param retries 
     **/
    public void setRetries(int retries) 
    {
	if(this.retries != retries) 
	    {
		this.retries = retries;
		SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.RETRIES, new Integer(this.retries));
		for(Enumeration enums = propertylisteners.elements();enums.hasMoreElements();)
		    {
			SnmpPropertyListener listener = (SnmpPropertyListener)enums.nextElement();
			listener.snmpPropertyChanged(event);
		    }
	    }
    }

    /**
     * Gets the maximum number of repetitions in the response of a 
     * GetBulk request
     * @return the maximum number of repetitions
     **/
    public int getMaxRepetitions() 
    {
	return maxRepetitions;
    }

    /**
     * Sets the maximum number of repetitions in the response of a Getbulk request
     * @param maxReps
     **/
    public void setMaxRepetitions(int maxReps) 
    {
	if(maxRepetitions != maxReps) 
	    {
		maxRepetitions = maxReps;
		SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.MAXREPETITIONS, new Integer(maxRepetitions));
		for(Enumeration enums = propertylisteners.elements();enums.hasMoreElements();)
		    {
			SnmpPropertyListener listener = (SnmpPropertyListener)enums.nextElement();
			listener.snmpPropertyChanged(event);
		    }
	    }
    }
    /**
     * Gets this non repeaters for the Getbulk Request
     * @return the non repeaters of Bulkrequest pdu
     **/
    public int getNonRepeaters()
    {
	return nonRepeaters;
    }
    /**
     * Sets the non repeaters for this GetBulkRequest pdu
     * @param nonRepeaters
     **/
    public void setNonRepeaters(int nonRepeaters)
    {
	// A negative value sets 0 and error 25, and no event is fired.
	if(nonRepeaters < 0){
	    errorCode = 25;
	    error = ErrorMessages.getErrorString(errorCode);
	    this.nonRepeaters = 0;
	    return;
	}
	if(this.nonRepeaters != nonRepeaters) {
	    this.nonRepeaters = nonRepeaters;
	    SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.NONREPEATERS, new Integer(nonRepeaters));
	    for(Enumeration enumeration = propertylisteners.elements();enumeration.hasMoreElements();)
		((SnmpPropertyListener)enumeration.nextElement()).snmpPropertyChanged(event);
	}
    }

    /**
     * Gets the SNMP protocol version to be used
     * @return the protocol version
     **/
    public int getSnmpVersion() 
    {
	return version;
    }

    /**
     * Sets the SNMP protocol version to be used
     * @param version
     **/
    public void setSnmpVersion(int version) 
    {
	if(this.version != version) 
	    {
        	this.version = version;
		SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this, SnmpPropertyChangeEvent.VERSION, new Integer(this.version));
		for(Enumeration enums = propertylisteners.elements();enums.hasMoreElements();)
		    {
			SnmpPropertyListener listener = (SnmpPropertyListener)enums.nextElement();
			listener.snmpPropertyChanged(event);
		    }
	    }
    }

    /**
     * Gets a String error value if an error has occurred.
     * @return a String error value
     **/
    public String getErrorString() 
    {
	return error;
    }

    /**
     * Returns the user error code if error occurs else returns 0 
     * @return 0 if no error else error code (could be userdefined errors or predefined errors)
     **/
    public int getUserErrorCode() 
    {
        // With no error since the last reset, 0 is returned even if userErrorCode holds an older
        // value.
        if(userError.equals("No Error")) 
            return 0;
        return userErrorCode;
    }

    /**
     * Returns the integer error code if error occurs else returns 0 
     * @return 0 if no error else error code 
     **/
    public int getErrorCode()
    {
	return errorCode;
    }
    
    /**
     * Returns the Table containing Strings forming indexed exception codes
     * @return Hashtable containing Exception strings associated with their codes
     **/
    public Hashtable getExceptionCodes() 
    {
        return exceptionCodes;

    }

    /**
     * Returns the Table containing Strings forming indexed error codes
     * @return Hashtable containing Error strings associated with their codes
     **/
    public  Hashtable  getErrorCodes()
    {
	return errorcodes;
    }

    /**
     * Adds the error code and the associated string to have user-defined error codes and error
     * strings correspondingly.
     * @param code - The user defined error code which you need to add.
     * @param error - The error string corresponding to the particular user defined error code.
     **/
    public void addUserError(int code,String error)
    {
	ErrorMessages.addUserError(code,error);
    }

    /**
     * Returns the String representation of the user Error 
     * @return the user error string, "No Error" if there was no error
     **/
    public String getUserErrorString() {
        return userError;
    }

    /**
     * Returns the integer exception code if there was an exception
     * @return 0 if no exception else the exception code
     **/
    public int getExceptionCode() 
    {
	return exceptionCode;
    }
    
    /**
     * Returns the integer error index if error occurs
     * If the particular response/report has more than one variable bindings, and if an error occurs, it occurs due to one of the variable bindings (found by the agent).
     * The error index is the index to that variable binding which caused an error.
     * @return 0 if no error else the corresponding error Index index
     **/
    public int getErrorIndex()
    {
	return errorIndex;
    }

    /**
     * Returns the integer pdu error index if error occurs
     * @return 0 if no error else some value set by the operation
     **/
    public int getPduErrorIndex()
    {
	return pduErrorIndex;
    }

    /**
     * Gets the value that was set for enabling retrieval of partial data in
     * case of an error or exception
     * @return true if the partial has to be enabled else false
     **/
    public boolean getAttemptPartial() 
    {
	return attemptPartialData;
    }

    /**
     * Enables retrieval of partial data in case of an error or exception
     * @param enable if the partial has to be enabled else false
     **/
    public void setAttemptPartial(boolean enable) 
    {
	attemptPartialData = enable;
    }

    /**
     * Gets the value that was set for enabling retrieval of complete data
     * @return true if the complete data has to be enabled else false
     **/
    public boolean getAttemptComplete() 
    {
	return attemptCompleteData;
    }

    /**
     * Enables retrieval of complete data
     * @param enable if the complete data has to be enabled else false
     **/
    public void setAttemptComplete(boolean enable) 
    {
	attemptCompleteData = enable;
    }

    /**
     * returns the number of varbinds per request
     * @return number of varbinds per request.
     **/
    public int getVarBindCount()
    {
	int _temp = varbinds_per_request;
	return _temp;
    }

    /** 
     * Sets the number of varbinds per request. Negative values are ignored.
     * @param var_perrequest the number of varbinds per response.
     **/
    public void setVarBindCount(int  var_perrequest)
    {
	if(var_perrequest < 0)
	    return;
	varbinds_per_request = var_perrequest;
    }

    /**
     * This determines whether the interaction beans will send
     * timeout events when no response is received after all retries.
     * @return true if the events are enabled else false
     */
    public boolean getSendTimeoutEvents()
    {
	return sendTimeoutEvents;
    }

    /**
     * This enables and disables the sending of timeout events
     * @param send if the timeout events have to be sent else false
     */
    public void setSendTimeoutEvents(boolean send)
    {
	sendTimeoutEvents = send;
    }

    /** 
     * Adds a listener to the property listeners list
     * @param listener the SnmpPropertyListener which gets notified
     * when any property is changed
     **/
    public void addSnmpPropertyListener(SnmpPropertyListener listener)
    {
	propertylisteners.addElement(listener);
    }

    /**
     * Removes a listener to the property listeners list
     * @param listener the SnmpPropertyListener which is to be removed
     **/
    public void removeSnmpPropertyListener(SnmpPropertyListener listener)
    {
	// removeElement shifts the vector while i still advances, and a message is logged for every
	// element that is not the listener.
	for(int i=0;i < propertylisteners.size();i++)
	    if(propertylisteners.elementAt(i) == listener)
	        propertylisteners.removeElement(listener);
	    else 
		logErrorMessage(SnmpUtils.getString("Error :No such Listener available"));
    }

    /**
     * Adds a ResultListener to the list of listeners of this Target
     * @param listener the ResultListener added to the Target
     **/
    public void addResultListener(ResultListener listener) 
    {
	listeners.addElement(listener);
    }
    
    /**
     * Removes a ResultListener to the list of listeners of this Target
     * @param listener the ResultListener that was attached to this object.
     **/
    public void removeResultListener(ResultListener listener) 
    {
        for(int index=0;index < listeners.size();index++)
	    if (listeners.elementAt(index) == listener) 
	    {
		listeners.removeElement(listener);
		return;
	    }
	// Prints to standard output only when listeners remain and none matched.
	if (listeners.size()>0)
	    System.out.println(SnmpUtils.getString("Error :No such Listener available"));
    }
    
    /**
     * registers interest in the engineid of the snmpv3 entity (manager or agent) this object is 
     * calling out to.
     * @param _v3rstl V3HandShakeResultListener
     */
    public void addV3HandShakeResultListener(V3HandShakeResultListener _v3rstl)
    {
	// add to the discoveryTimeSyncListener vector.
	discoveryTimeSyncListener.addElement(_v3rstl);
    }
    
    /**
     * removes interest in the engineid of the snmpv3 entity (manager or agent) this object is 
     * calling out to.
     * @param _v3rstl V3HandShakeResultListener
     */
    public void removeV3HandShakeListener(V3HandShakeResultListener _v3rstl)
    {
	// remove from the vector
	discoveryTimeSyncListener.removeElement(_v3rstl);
    }

    /**
     * returns the instance of the MibOperations
     * @return mibOps the instance of this MibOperations
     **/
    public  MibOperations getMibOperations() 
    {
        return mibOps;
    }

    @Override
    protected void genTimeoutEvent(SnmpPDU pdu)
    {
        super.genTimeoutEvent(pdu);
    }
    @Override
    protected void genEvent(SnmpPDU resp)
    {
	super.genEvent(resp);
	
    }

    /** 
     * Walks the subtree of the ObjectIDs that were
     * specified by means of a call to one of the setXXX(String objectID)
     * calls. Blocks until the response is returned or an error occurs.
     * Results are returned in a 2D String array, one row per GetNext response.
     * If the response contains no error and no value , then this call 
     * will NOT generate a SnmpResultEvent.
     * @return String array which contains the Data, or null
     */
    public String[][] snmpGetAllList()
    {
	String str = logString +"snmpGetAllList() : "; 
 	long startTime = 0l;
 	long endTime = 0l;

	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2: loggerImpl.out(str,1);
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        SnmpVarBind varbinds[][] = snmpGetAllVariableBindings();
        if(varbinds == null)
	    {
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2 : loggerImpl.out(str+"Returning null : No response received" , 1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
		return null;
	    }
        // Each non-null row is replaced below by an array of its own length; only the row count
        // matters here.
        String retStrs[][] = new String[varbinds.length][varbinds[0].length];
	for(int i = 0;i < varbinds.length;i++) 
	    {
		SnmpVarBind vb[] = varbinds[i];
		if(vb == null) 
		    continue;
		retStrs[i] = new String[vb.length];
            
		for(int j = 0; j < vb.length;j++) 
		    {
			if(vb[j] != null)
			    retStrs[i][j] = mibOps.toString(vb[j].getVariable(), vb[j].getObjectID());
		    }
	    }
	if (clientID != 0&&logFlag){
	    switch(logType){
	    case 2: 
		StringBuffer buffer = new StringBuffer();
		for(int i=0;i<retStrs.length;i++){
		    for(int j=0;j<retStrs[0].length;j++){
			buffer.append(retStrs[i][j]).append(" ");
		    }
		}
		loggerImpl.out(str+"Returning : "+buffer.toString(), 1);
		break;
	    case 3 :endTime = System.currentTimeMillis();
		loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
		break;
	    }
	}
	
        return retStrs;
    }

    /**
     * Walks the subtree of the ObjectIDs that were
     * specified by means of a call to one of the setXXX(String objectID)
     * calls. Blocks until the response is returned or an error occurs.
     * Variables are returned in a 2D SnmpVariable array, one row per GetNext response.
     * If the response contains no error and no value , then this call 
     * will NOT generate a SnmpResultEvent.
     * @return the SnmpVar array which contains the Data, or null
     **/
     public SnmpVar[][] snmpGetAllVariables()
     {
	 String str = logString +"snmpGetAllVariables() : "; 
	 long startTime = 0l;
 	 long endTime = 0l;

	 if (clientID != 0&&logFlag){
	     logType = loggerImpl.getLoggingType();
	     switch(logType){
	     case 2: loggerImpl.out(str,1);
		 break;
	     case 3:startTime = System.currentTimeMillis();
		 break;
	     }
	 }

         SnmpVarBind[][] vbs = snmpGetAllVariableBindings();
         if(vbs == null)
	     {
		 if (clientID != 0&&logFlag){
		     switch(logType){
		     case 2 : loggerImpl.out(str+"Returning null : No response received" , 1);
			 break;
		     case 3 :endTime = System.currentTimeMillis();
			 loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			 break;
		     }
		 }
		
		 return null;
	     }
         
	 SnmpVar outArr[][] = new SnmpVar[vbs.length][vbs[0].length];

	 for(int i = 0; i < vbs.length; i++)
	     {
		 SnmpVarBind vb[] = vbs[i];
		 if(vb == null) 
		     continue;
		 outArr[i] = new SnmpVar[vb.length];

		 for(int j = 0; j < vb.length; j++)
		     {
			 if(vb[j] == null)
			     outArr[i][j] = null;
			 else
			     outArr[i][j] = vb[j].getVariable();
		     }
	     }
	 if (clientID != 0&&logFlag){
	     switch(logType){
	     case 2: 
		 StringBuffer buffer = new StringBuffer();
		 for(int i=0;i<outArr.length;i++){
		     for(int j=0;j<outArr[0].length;j++){
			 buffer.append(outArr[i][j].toString()).append(" ");
		     }
		 }
		 loggerImpl.out(str+"Returning : "+buffer.toString(), 1);
		 break;
	     case 3 :endTime = System.currentTimeMillis();
		 loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
		 break;
	     }
	 }
	 
         return outArr;
    }

    /**
     * Walks the subtree of the ObjectIDs that were
     * specified by means of calls to one of the setXXX(String objectID)
     * calls with repeated GetNext requests, up to MAX_NUM_ROWS rows.
     * Blocks until the responses are returned or an error occurs.
     * Variables are returned in a 2D SnmpVarBind array, one row per GetNext response.
     * Columns that left their subtree get an empty value.
     * @return the SnmpVarBind array which contains the Data, or null
     **/
    public SnmpVarBind[][] snmpGetAllVariableBindings() 
    {
	String str = logString+"snmpGetAllVariableBindings() : ";
        userError = "No Error";
 	long startTime = 0l;
 	long endTime = 0l;

	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2: loggerImpl.out(str,1);
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        if(oidList != null && oidList.length > 0) 
	    {
		// A copy of the starting OIDs. Each GetNext overwrites oidList, and these roots are what
		// each column is checked against.
		SnmpOID[] oid = new SnmpOID[oidList.length];
		//make a backup copy of the oids.
		for(int i=0;i<oidList.length;i++) 	
		    oid[i] = oidList[i];
		SnmpVar val = null;
		try{
		    // Empty OctetString put in a column once it has left its subtree; the row
		    // is kept.
		    val = SnmpVar.createVariable("",SnmpAPI.STRING);
		}catch(Exception e){

		}
		int cnt = 0;
		if(oidList[0] != null) {
		    // The walk stops when the first column leaves the subtree of its starting OID.
		    int subTreeI[] = ((int[])oidList[0].toValue());
		    Vector getvector = new Vector();
		    // Both branches are identical, so the value of MAX_NUM_ROWS decides only the row
		    // limit.
		    if(MAX_NUM_ROWS == 1000) {
			while(cnt++ < MAX_NUM_ROWS) 
			    {
				SnmpVarBind[] vb = snmpGetNextVariableBindings();
				if(vb == null)
				    break;
				// The callee resets only userError, so these codes may still hold the result of an
				// earlier request.
				int errcode = getErrorCode();
				int excode = getExceptionCode();
				if(errcode != 0 || excode != 0)
				    break;
				if(!isInSubTree(subTreeI,oidList[0])) {
				    break;
				}
				for(int j=0;j<vb.length;j++) {
				    // Columns after the first may leave their subtrees earlier; they are blanked
				    // instead of ending the walk.
				    if(!isInSubTree(oid[j], oidList[j])) {
					vb[j].setVariable(val);
				    }
				}
				getvector.addElement(vb);
				
			    }
		    }else {
			while(cnt++ < MAX_NUM_ROWS) 
			    {
				SnmpVarBind[] vb = snmpGetNextVariableBindings();
				if(vb == null)
				    break;
				int errcode = getErrorCode();
				int excode = getExceptionCode();
				if(errcode != 0 || excode != 0)
				    break;
				if(!isInSubTree(subTreeI,oidList[0])) {
				    break;
				}
				for(int j=0;j<vb.length;j++) {
				    if(!isInSubTree(oid[j], oidList[j])) {
					vb[j].setVariable(val);
				    }
				}
				getvector.addElement(vb);	
			    }
		    }
		    // The starting OIDs are put back so that a later call walks the same subtree again.
		    oidList = oid;
		    if(getvector.size() == 0) 
			{
			    if (clientID != 0&&logFlag){
				switch(logType){
				case 2 :loggerImpl.out(str+"Returning null : No response received" , 1);
				    break;
				case 3 :endTime = System.currentTimeMillis();
				    loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
				    break;
				}
			    }
			    
			    return null;
			}
		    SnmpVarBind[][] retVb = new SnmpVarBind[getvector.size()][];
                
		    for(int i=0;i<getvector.size();i++) {
			SnmpVarBind[] vb = (SnmpVarBind[])getvector.elementAt(i);
			retVb[i] = vb;
		    }
		    if (clientID != 0&&logFlag){
			switch(logType){
			case 2: 
			    StringBuffer buffer = new StringBuffer();
			    for(int i=0;i<retVb.length;i++){
				for(int j=0;j<retVb[0].length;j++){
				    buffer.append(retVb[i][j].toString()).append(" ");
				}
			    }
			    loggerImpl.out(str+"Returning : "+buffer.toString() , 1);
			    break;
			case 3 :endTime = System.currentTimeMillis();
			    loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			    break;
			}
		    }
		    
		    return retVb;
		}
	    }

        errorCode = 21;
        error = ErrorMessages.getErrorString(errorCode);
	
	if (clientID != 0&&logFlag){
	    switch(logType){
	    case 2 : loggerImpl.out(str+"Returning null : OID not specified" , 1);
		break;
	    case 3 :endTime = System.currentTimeMillis();
		loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
		break;
	    }
	}
	
        return null;
    }
    /**
     * Do a snmp getbulk by retrieving the all objectID's which were set 
     * prior to the call. The call blocks until response received or an 
     * error occurs.
     * Results are returned in a 2D String array, one row per requested OID.
     * If the response contains no error and no value , then this call 
     * will NOT generate a SnmpResultEvent.
     * @return the String array which contains the Data, or null
     **/
    public String[][] snmpGetBulkList()
    {
	String str = logString+"snmpGetBulkList() : ";
 	long startTime = 0l;
 	long endTime = 0l;

	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2: loggerImpl.out(str,1);
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        SnmpVarBind[][] vbs = snmpGetBulkVariableBindings();
        if(vbs == null)
	    {
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2 : loggerImpl.out(str+"Returning null : No response received" , 1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;  
		    }
		}
		
		return null;
	    }
        String retStrs[][] = new String[vbs.length][vbs[0].length];
    
	for(int i = 0;i < vbs.length;i++) 
	    {
		SnmpVarBind vb[] = vbs[i];
		if(vb == null) 
		    continue;
		
		retStrs[i] = new String[vb.length]; 
		for(int j = 0; j < vb.length;j++) 
		    {
			if(vb[j] != null)
			    retStrs[i][j] = mibOps.toString(vb[j].getVariable(), vb[j].getObjectID());
			else
			    retStrs[i][j] = new String(" ");
		    }
	    }
	if (clientID != 0&&logFlag){
	    switch(logType){
	    case 2:
		StringBuffer buffer = new StringBuffer();
		for(int i=0;i<retStrs.length;i++){
		    for(int j=0;j<retStrs[0].length;j++){
			buffer.append(retStrs[i][j].toString()).append(" ");
		    }
		}
		loggerImpl.out(str+"Returning : "+buffer.toString() ,1);
		break;
	    case 3 :endTime = System.currentTimeMillis();
		loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
		break;
	    }
	}
	
        return retStrs;
    }

    /**
     * Do a snmp getbulk by retrieving the all objectID's which were set 
     * prior to the call. The call blocks until response received or an 
     * error occurs.
     * Results are returned in a 2D Variable array, one row per requested OID.
     * If the response contains no error and no value , then this call 
     * will NOT generate a SnmpResultEvent.
     * @return the SnmpVar array which contains the Data, or null
     **/
    public SnmpVar[][] snmpGetBulkVariables()
    {
	String str = logString +"snmpGetBulkVariables() : ";
 	long startTime = 0l;
 	long endTime = 0l;

	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2: loggerImpl.out(str,1);
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

        SnmpVarBind[][] vbs = snmpGetBulkVariableBindings();
        if(vbs == null)
	    {
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2 : loggerImpl.out(str+"Returning null : No response received" , 1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
		return null;
	    }
	SnmpVar outArr[][] = new SnmpVar[vbs.length][vbs[0].length];
	for(int i = 0; i < vbs.length; i++) 
	    {
		SnmpVarBind vb[] = vbs[i];
		if(vb == null) 
		    continue;
		outArr[i] = new SnmpVar[vb.length]; 
		for(int j = 0; j < vb.length; j++) 
		    {
			if(vb[j] == null)
			    outArr[i][j] = null;
			else
			    outArr[i][j] = vb[j].getVariable();
		    }
	    }
	if (clientID != 0&&logFlag){
	    switch(logType){
	    case 2:
		StringBuffer buffer = new StringBuffer();
		for(int i=0;i<outArr.length;i++) {
		    for(int j=0;j<outArr[0].length;j++) {
			buffer.append(outArr[i][j].toString()).append(" ");
		    }
		}
		loggerImpl.out(str+"Returning : "+buffer.toString(),1);
		break;
	    case 3 :endTime = System.currentTimeMillis();
		loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
		break;
	    }
	}
	
        return outArr;
    }

    /**
     * Do a snmp getbulk by retrieving the all objectID's which were set 
     * prior to the call. The call blocks until response received or an 
     * error occurs.
     * Results are returned in a 2D VariableBinding array, one row per requested OID.
     * The OID list is advanced to the last OIDs received.
     * If the response contains no error and no value , then this call 
     * will NOT generate a SnmpResultEvent.
     * @return the VariableBindings array which contains the Data, or null
     **/
    public SnmpVarBind[][] snmpGetBulkVariableBindings()
    {
	String str = logString+"snmpGetBulkVariableBindings() : ";
        userError = "No Error";
 	long startTime = 0l;
 	long endTime = 0l;

	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2: loggerImpl.out(str,1);
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}

	// nonRepeaters is lowered to the OID count, and the lowered value stays.
	if(oidList != null && oidList.length < nonRepeaters)
	    nonRepeaters = oidList.length;

        if(oidList != null && oidList.length > 0) 
	    {
    		SnmpPDU pdu = getSNMPResponse(SNMPGETBULK);
		if(pdu == null) 
		    {
			if (clientID != 0&&logFlag){
			    switch(logType){
			    case 2 : loggerImpl.out(str+"Returning null : No response received" , 1);
				break;
			    case 3 :endTime = System.currentTimeMillis();
				loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
				break;
			    }
			}
                        
		    	return null;
		    }

		Vector vbands = pdu.getVariableBindings();
		if(vbands.size() <= 0) 
		    {
			errorCode = 24;
			error = ErrorMessages.getErrorString(errorCode);
			
			if (clientID != 0&&logFlag){
			    switch(logType){
			    case 2 : loggerImpl.out(str+"Returning null : Empty varbind" , 1);
				break;
			    case 3 :endTime = System.currentTimeMillis();
				loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
				break;
			    }
			}
			
		    	return null;
		    }

		genEvent(pdu);

		int count = 0;
		int scount = 0;
		// Example: 3 OIDs, 1 non-repeater, 9 varbinds: groups = 8, repeaters = 2, so count = 4
		// rows.
		int noOfGroups = vbands.size() - nonRepeaters;
		int repeaters = oidList.length - nonRepeaters;
		// number of rows received for the repeating OIDs
		while((count * repeaters) < noOfGroups) 
		    {
			count++;
		    }
                SnmpVarBind[][] array = new SnmpVarBind[oidList.length][];
                int i = 0;
		for( ;i < nonRepeaters;i++)
		    {
                	array[i] = new SnmpVarBind[count != 0 ? count : 1];
			// Each non-repeater gets one varbind, taken in order, at the front of the response.
			array[i][0] = (SnmpVarBind)vbands.elementAt(scount++);
			oidList[i] = array[i][0].getObjectID();
		    }
                for(i = nonRepeaters;i < oidList.length;i++)
		    array[i] = new SnmpVarBind[count];

                for(int j = 0; j < count; j++) 
		    {
			for(i = nonRepeaters; i < oidList.length; i++) 
			    {
				if(scount >= vbands.size())
				    return array;
				array[i][j] = (SnmpVarBind)vbands.elementAt(scount++);
			    }
		    }
		
		// Moves each repeater OID to its last returned OID, so the next GetBulk goes on from
		// there.
		if(count > 0)
		    {
			for(i = nonRepeaters;i < oidList.length; i++)
			    {
				oidList[i] = array[i][count - 1].getObjectID();
			    }
		    }
		
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2:
			StringBuffer buffer = new StringBuffer();
			for (int ii=0;ii<array.length;ii++){
			    for (int j=0;j<array[0].length;j++){
				buffer.append(array[ii][j].toString()).append(" ");
			    }
			}
			loggerImpl.out(str+"Returning : "+buffer.toString() ,1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
		return array;
	    }
	else
	    {
		errorCode = 21;
		error = ErrorMessages.getErrorString(errorCode);
		
		if (clientID != 0&&logFlag){
		    switch(logType){
		    case 2 : loggerImpl.out(str+"Returning null : OID not specified" , 1);
			break;
		    case 3 :endTime = System.currentTimeMillis();
			loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
			break;
		    }
		}
		
		return null;
	    }
    }
    /**
     * checks if the second oid lies in the subtree rooted at the first oid.
     * @param root SnmpOID at the root of the subtree
     * @param oid SnmpOID which needs to be checked
     * @return true if oid starts with all the sub-identifiers of root else false
     **/
    public  static boolean isInSubTree(SnmpOID root,SnmpOID oid) 
    {
	return isInSubTree(root.toIntArray(), oid);
    }

    /**
    * checks if the oid lies in the subtree rooted at the given sub-identifiers.
    *  @param prefix int array of the root of the subtree. 
    *  @param oid SnmpOID which needs to be checked
    *  @return true if oid starts with all the sub-identifiers of prefix else false
    **/
    static boolean isInSubTree(int prefix[],SnmpOID oid) {

	int oidi[] = oid.toIntArray();
	if(oidi == null)
	    return false;
	if(oidi.length < prefix.length)
	    return false;
	for(int i=0;i<prefix.length;i++) {
	    if(oidi[i] != prefix[i]) {
		return false;
	    }
	}
	return true;	
    }

    /**
     * Sets the Security Level
     * This function is applicable for only SNMPv3 Pdu's
     * @param securityLevel
     **/
    public void setSecurityLevel(byte securityLevel)
    {
    	if(securityLevel < 0)
    	{
    		logErrorMessage(SnmpUtils.getString("Error : Security Level cannot be negative"));
    		return;
    	}
    	// Only NO_AUTH_NO_PRIV, AUTH_NO_PRIV and AUTH_PRIV are accepted; other values are logged and
    	// the level is left as it was.
    	if(securityLevel == 2 || securityLevel >AUTH_PRIV)
    	{
    		logErrorMessage(SnmpUtils.getString("Error : No such Security Level"));
    		return;
    	}
    	this.securityLevel = securityLevel;
    }

    /**
     * Gets the Security Level
     * This function is applicable for only SNMPv3 Pdu's
     * @return securityLevel
     **/
    public String getSecurityLevel()
    {
    		return Byte.toString(securityLevel);
    }

    /**
     * Checks the serializable status of this class
     * @return the Serializable status
     **/

    public boolean isSerialize()
    {
	return serialize;
    }

    /**
     * This is invoked when property of this customised class is changed
     * @param e PropertyChangeEvent
     **/

    public void vetoableChange(PropertyChangeEvent e)
    {

    	// The old value carries a mode string and the new value a table of settings, all stored as
    	// strings.
    	String type = (String) e.getOldValue();
	Hashtable table = (Hashtable) e.getNewValue();

	if(type.equals("OLD INSTANCE"))
	{
            	String host = (String) table.get("HOST");
	        // Empty strings and -999 mark fields left unset, and those are skipped.
	        if(!host.equals(""))
	            setTargetHost(host);

		int port = Integer.parseInt((String) table.get("PORT"));
		if(port != -999)
		    setTargetPort(port);

		int retries = Integer.parseInt((String) table.get("RETRIES"));
		if(retries != -999)
		    setRetries(retries);

		int timeout = Integer.parseInt((String) table.get("TIMEOUT"));
		if(timeout != -999)
		    setTimeout(timeout);

		int version = Integer.parseInt((String)table.get("VERSION"));
		if(version != -999)
		    setSnmpVersion(version);

		if(Integer.parseInt((String)table.get("VERSION"))==VERSION3)
		{
			String principal = (String) table.get("USERNAME");
			if(!principal.equals(""))
				setPrincipal(principal);
			
			int authProtocol = Integer.parseInt((String)table.get("AUTHPROT"));
			if(authProtocol !=-999)
				setAuthProtocol(authProtocol);
			
			String authPassword = (String) table.get("AUTHPASS");
			if(!authPassword.equals(""))
				setAuthPassword(authPassword);
			
			String privPassword = (String) table.get("PRIVPASS");
			if(!privPassword.equals(""))
				setPrivPassword(privPassword);
			// v3 tables are rebuilt only after the user and password fields are applied.
			create_v3_tables();
		}
		
	}
	else if(type.startsWith("SELECT INSTANCE"))
	{
		// In this mode every field is applied, and the version is applied before the v3 check.
		int version=Integer.parseInt((String)table.get("VERSION"));
		setSnmpVersion(version);
		
		if(getSnmpVersion()==VERSION3)
		{
			setTargetHost((String) table.get("HOST"));
			
			int port=Integer.parseInt((String)table.get("PORT"));
			setTargetPort(port);
			
			setPrincipal((String) table.get("USERNAME"));
			
			int authProtocol=Integer.parseInt((String)table.get("AUTHPROT"));
			setAuthProtocol(authProtocol);

			setAuthPassword((String) table.get("AUTHPASS"));
			setPrivPassword((String) table.get("PRIVPASS"));
			create_v3_tables();
		}
		
	}
    }
    public boolean serialize = true;
    
    public void setMaxNumRows(int rows)
    {
	MAX_NUM_ROWS = rows;
    }

    public int getMaxNumRows()
    {
	return MAX_NUM_ROWS;
    }

    public void setParams(String host , String port, String community , String mibFiles, String oid)
    {
	if(!(host == null))
	    setTargetHost(host);
	// A port that is not a number throws NumberFormatException.
	if(!(port == null))
	    setTargetPort(Integer.parseInt(port));
	if(!(community == null))
	    setCommunity(community);
	if(!(mibFiles == null))
	    setMibModules(mibFiles);
	if(!(oid == null))
	    setObjectID(oid);
    }
    
    public void setParams(String host , String port, String community , String mibFiles, String oids[])
    {
	if(!(host == null))
	    setTargetHost(host);
	if(!(port == null))
	    setTargetPort(Integer.parseInt(port));
	if(!(community == null))
	    setCommunity(community);
	if(!(mibFiles == null))
	    setMibModules(mibFiles);
	if(!(oids == null))
	    setObjectIDList(oids);
    }

/*
 *Logger Specific methods
 **/
    
    /** 
     * This method should be called by the  client to register a logging [debugging] client
     * and sets the clientID of the client attribute.
     * @param li LogInterface Object which has loggingType as its property
     **/

    public void addLogClient(LogInterface li){
	clientID = LogManager.addLogClient(li);
    }

    /**
     * Sets the clientID attribute
     * @param id the ID to be set for this object
     **/

    public void setClientID(int id){
	clientID = id;
    }

    /**
     * Enables debugging for the in-coming and out-going pdus alone
     * @param debugon if the debugging has to be enabled else false
     **/

    public void enableDebugForPDU(boolean debugon)
    {
	this.debugon = debugon;
    }

    /**
     * Removes the log client of this object
     **/

    public void removeLogClient(){
	LogManager.removeLogClient(clientID);
	// The flag and the ID are cleared so that every logging guard is skipped from here on.
	loggerImpl = null;
	logFlag = false;
	clientID = 0;
    }

    /**
     * Gets the complete response received and returns a SnmpResultObject
     * which has the success code, SnmpVaribds in hash table and SnmpResultVector to group them
     **/

    public SnmpResultObject getCompleteResponse()
    { 
	String str = logString +"getCompleteResponse() : ";
	long startTime = 0l;
	long endTime = 0l;

	if (clientID != 0&&logFlag){
	    logType = loggerImpl.getLoggingType();
	    switch(logType){
	    case 2: loggerImpl.out(str+"Varbinds_per_request : "+(varbinds_per_request),1);
		break;
	    case 3:startTime = System.currentTimeMillis();
		break;
	    }
	}
  
 	// The array holds, in this order, the result vector, the error table and the success code.
 	Object[] response = getCompleteResponse(varbinds_per_request);
	
	if(response!=null){
	    SnmpResultObject result = new SnmpResultObject();
	    
	    result.setResult((Vector)response[0]);
	    result.setErrorResult((Hashtable)response[1]);
	    result.setSuccessCode((Integer)response[2]);
	    
	    if (clientID != 0&&logFlag){
		switch(logType){
		case 2 :loggerImpl.out(str+"Returning" ,1);
		    break;
		case 3 :endTime = System.currentTimeMillis();
		    loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
		    break;
		}
	    }
	    
	    return result;
	}
	if (clientID != 0&&logFlag){
	    switch(logType){
	    case 2 :loggerImpl.out(str+"Returning null : No response received" ,1);
		break;
	    case 3 :endTime = System.currentTimeMillis();
		loggerImpl.out(str+"Total time taken : "+(endTime - startTime)+" ms " , 1);
		break;
	    }
	}
	
    	return null;
    }
     
    public void addLogClient(LoggerProperties lp) throws LogException
    {
	clientID = LogManager.addLogClient(lp);
	assignLogger(lp);
	// Before this the prefix is null and log lines start with "null".
	logString = printStr+" SnmpTarget : ";

    }

    @Override
    public void releaseResources() 
    {
	super.releaseResources();
	// Clears the log client too, so the manager no longer holds this object.
	if(clientID != 0)
	    removeLogClient();
    }

}

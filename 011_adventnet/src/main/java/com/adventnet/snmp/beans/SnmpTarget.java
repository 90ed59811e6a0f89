package com.adventnet.snmp.beans;

import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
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
* This class provides the fundamental support needed to carry out simple SNMP
* operations like SnmpGet and SnmpSet. It also provides services that are
* needed by other beans like ResultListener and
* SnmpPropertyListener to register for operations such as
* SnmpGet and SnmpSet. It provides basic services of the
* SnmpAPI like starting and stopping the SnmpAPI
* instance, loading MIBs and getting information on the MIBs that are loaded.
*
*/
public class SnmpTarget extends SnmpServer 
                        implements VetoableChangeListener,CustomizerTemplate
{
/** has mib modules to be loaded **/
String mibModules = "";

/** Listeners registering for this event**/
Vector debugListeners;

/** generic trap OIDs*/
static final int[] upTime = {1,3,6,1,2,1,1,3,0};
/**
 * snmpTrapOID.0, sent as the second varbind of every v2 notification.
 */
static final int[] snmpTrapOid = {1,3,6,1,6,3,1,1,4,1,0};
/**
 * snmpTrapEnterprise.0, appended last by snmpSendTrap for v2c and v3.
 */
static  int[] snmpTrapEnterprise = {1,3,6,1,6,3,1,1,4,3,0};
static final int[] genericTrap = {1,3,6,1,6,3,1,1,5};
/**
 * Indexed by the v1 generic trap number 0 to 5; index 4 is authenticationFailure. The order must
 * not change.
 */
static final int[][] genericTraps = { {1,3,6,1,6,3,1,1,5,1}, // coldStart
                                      {1,3,6,1,6,3,1,1,5,2}, // warmStart
                                      {1,3,6,1,6,3,1,1,5,3}, // linkDown
                                      {1,3,6,1,6,3,1,1,5,4}, // linkUp
                                      {1,3,6,1,6,3,1,1,5,5},
                                      {1,3,6,1,6,3,1,1,5,6}  // egpNeighbourLoss
                                    };

/** true while an inform acknowledgement is being sent */
boolean ackFlag = false;

/** request id used for inform acknowledgements */
int informReqID = 0;

/** PDU command types */
public static final byte SNMPGET = -96;
/**
 * PDU tags 0xA0 to 0xA8 written as signed bytes: -96 is 0xA0, and each following type is one
 * higher.
 */
public static final byte SNMPGETNEXT = -95;
public static final byte SNMPRESPONSE = -94;
public static final byte SNMPSET = -93;
public static final byte SNMPTRAP = -92;
public static final byte SNMPGETBULK = -91;
public static final byte SNMPINFORM = -90;
public static final byte SNMPV2TRAP = -89;
public static final byte SNMPREPORT = -88;

/** SNMP protocol versions */
public static final int VERSION1 = 0;
public static final int VERSION2C = 1;
/**
 * There is no constant for 2. Version checks compare against 0 for v1 and 3 for v3.
 */
public static final int VERSION3 = 3;

public boolean serialize = true;


/** The constructor allows the creation of an SnmpTarget
* bean with the specified version of the SNMP protocol and the target host.
* The SNMP protocol version and the target host can also be changed at a later stage.
* See setSnmpVersion() and setTargetHost().*/

public SnmpTarget(int version, ProtocolOptions protocolOptions)
{
 super(version,protocolOptions);
}

/** The constructor allows the creation of an SnmpTarget
* bean with the specified version of the SNMP protocol and the target host.
* The SNMP protocol version and the target host can also be changed at a later stage.
* See setSnmpVersion() and setTargetHost().*/

public SnmpTarget(int version, String targetHost)
{
 super(version,targetHost);
}

/**Creates a default SnmpTarget bean. It creates an SnmpTarget bean that
* communicates with a target host using version 1 of the SNMP protocol*/

public SnmpTarget()
{
  super();
}

/**Creates a default SnmpTarget bean with an Applet. It creates an SnmpTarget
* bean that communicates with a target host using version 1 of the SNMP protocol*/

public SnmpTarget(Applet applet)
{
  super(applet);
}

/**Creates a default SnmpTarget bean with an Applet, SNMP version. It creates an SnmpTarget
* bean that communicates with a target host*/

public SnmpTarget(Applet app,int version, String targetHost)
{
  super(app,version, targetHost);
}




/**
* Can be used to register the new log client through client bean
* Used by the bean Utilities.
* @param logC specifies the instance of the logclient that is to be registered
*/
public void addLogClient(LogInterface logC)
{
 // Only the latest client's id is kept in clientID.
 clientID = LogManager.addLogClient(logC);
}



/**
* Adds the OID represented by the string representation specified to the
* OID list used when calling methods that do not take OIDs as an argument. <br>
* OIDs for SNMP requests can be specified in one of the following forms:
* <pre>
* Dotted Format:     .iso.org.dod.internet.mgmt.mib-2.system.sysDescr.0
* Symbolic Format:   system.sysDescr.0
* Numeric Format:    .1.3.6.1.2.1.1.1
* </pre>
* If the OID is not present in the database, the OID is assumed to be in numeric form.
*
* @param objectID specifies the OID to be used for SNMP requests.
* @return the index of this OID in the OID list
*/


public int addObjectID(String objectID)
{
  // Grows the array by one copy on each call and returns the new index. The entry is whatever
  // getSnmpOID returns, which may be null, and isName is not updated.
  if (oidList == null)
  {
	  oidList = new SnmpOID[1];
	  oidList[0] = mibOps.getSnmpOID(objectID);
  }
  else
  {
    SnmpOID[] oids = oidList;
    oidList = new SnmpOID[oids.length+1];
    System.arraycopy(oids, 0, oidList, 0, oids.length);
    oidList[oids.length] = mibOps.getSnmpOID(objectID);
  }
  return oidList.length-1;
}

/**
* Allows a result listener to register for events generated by the SnmpTarget
* bean.
*
* @param listener is the result listener interested in such events.
*/

public void addResultListener(ResultListener listener)
{
  listeners.addElement(listener);
}


/**
* Adds the <CODE>SnmpOID</CODE> object to be used subsequently when
* calling methods that do not take <CODE>SnmpOID</CODE> as an argument.
* @param oid is an instance of the SnmpOID class that has all
* the methods to create OID from many sources.
* @return the index of this OID in the OID list
*/


public int addSnmpOID(SnmpOID oid)
{
  // Same growth as addObjectID. The OID is stored as passed, including null.
  if (oidList == null)
  {
	  oidList = new SnmpOID[1];
	  oidList[0] = oid;
  }
  else
  {
    SnmpOID[] oids = oidList;
    oidList = new SnmpOID[oids.length+1];
    System.arraycopy(oids, 0, oidList, 0, oids.length);
    oidList[oids.length] = oid;
  }
  return oidList.length-1;
}




/**
* Allows an <CODE>SnmpPropertyListener</CODE> object to register to receive
* events generated by SnmpTarget
* @param listener is the listener.
*/

public void addSnmpPropertyListener(SnmpPropertyListener listener)
{
  propertylisteners.addElement(listener);
}

/**
* Allows a listener interested in the change in engineID and engineBoots
* and engineTime to register with this bean.
* @param listener is a V3HandShakeResultListener.
*/
public void addV3HandShakeResultListener(V3HandShakeResultListener listener)
{
	discoveryTimeSyncListener.addElement(listener);
}

protected void genEvent(SnmpPDU pdu)
{
 super.genEvent(pdu);
}

protected void genTimeoutEvent(SnmpPDU pdu)
{
 super.genTimeoutEvent(pdu);
}

  
  /**
* Returns a boolean indicating whether or not additional requests will be sent if all 
* of the requested objects have not been returned
* @return a boolean that indicates if further requests are to be performed
*/

public boolean getAttemptComplete(){
       return attemptCompleteData;
    }

/**
* Returns a boolean indicating whether or not additional requests will be sent 
* if some of the requested values were not returned
* @return a boolean that indicates if further requests are to be performed
*/

public boolean getAttemptPartial(){
       return  attemptPartialData;
 }

/**
* Returns the authentication password that is used for getting privacy keys
* @return a string containing the authentication password
*/

public String getAuthPassword() {
	return authPassword;
}


/** 
* Returns the authentication protocol that is used for the SnmpTarget bean
* @return an integer value representing the protocol that is being used
*/

public int getAuthProtocol() {
	return authProtocol;
}
  
 
 /**
* Returns the community string that is used in SNMP requests for set and get.
* @return a String containing the community
*/

public String getCommunity()
{
     return  community;
}




public String getContextID()
{
	String s = null;
	// null when either the id bytes or enc is unset.
	if ((contextID == null) || (enc == null)) {
		return s;
	}
	try {
		s = new String(contextID,enc);
	} catch (UnsupportedEncodingException e) {
		// An unknown encoding name falls back to the platform default charset.
		s = new String(contextID);
	}
	return s;
}

public String getContextName()
{
	return contextName;
}


/**
* Returns the Snmp Bean debug setting. If the return
* boolean is true, then the Snmp Bean is in debug mode.
* @return a boolean indicating whether Snmp Bean is in debug mode or not.
*/

public boolean getDebug()
{
 return api.getDebug();
}

/**
* Returns the Error code.
* @return an int value specifying the error that has occurred.
*/

public int getErrorCode()
{
  return errorCode;
}

/**
* Returns the error index.
* @return an int value specifying the error that has occurred.
* @see com.adventnet.snmp.beans.SnmpTarget
*/

public int getErrorIndex()
{
  return errorIndex;
}

/**
* Returns the error string corresponding to the error code.
* @return a <CODE>String</CODE> containing the error message.
*/

public String getErrorString()
{
 return error;
}

/**
* Returns true if any specific control codes, defined in the MIB should be ignored 
* and false otherwise
* @return A boolean that indicates if specific codes are to be ignored
*/

public boolean getIgnoreSpecificControlCodes()
{
  return mibOps.getIgnoreSpecificControlCodes();
}
/**
* Returns the maximum number of rows for iterative calls
* @return an integer which sets how many rows to return
*/

public int getMaxNumRows()
  {
    return MAX_NUM_ROWS;
  }
/**
* Returns the maximum number of repetitions for a 'getBulk' request
* @return integer which sets the maximum number of repetitions
*/

public int getMaxRepetitions()
{
  return maxRepetitions;
}

/**
* Returns the list of MIB modules loaded.
* @return String containing the names of the MIB modules.
*/

public String getMibModules()
{
  // Each name is prefixed by a space, for example " SNMPv2-MIB RFC1213-MIB". With no modules the
  // result is an empty string.
  String modules = new String();
  Enumeration moduleNames  = getMibOperations().getMibModuleNames();

  while(moduleNames.hasMoreElements() )
  {
    modules += " " + moduleNames.nextElement();
  }
  return modules;
}

/**
* Returns a MibOperations object which can be used to get tree, 
* OIDs and do all MIB operations
* @return MibOperations
*/

public MibOperations getMibOperations()
{
	return mibOps;
}
/**
* Returns the number of non repeating variables for a 'getBulk' request
* @return an integer which sets the number of non repeating OIDs
*/

public int getNonRepeaters()
{
  return nonRepeaters;
}

/**
* This method returns the OID in a <code>String</code> format. If there
* are no <code>OID</code>s, then null is returned.
*
* @return a <code>String</code> representing the OID, or null.
*/
public String getObjectID()
  {
    if (oidList == null)
      return null;

    if(isName)
      return mibOps.toString(oidList[0]);
    else
      return oidList[0].toString();
  }

/**
* This method returns the OID in a <code>String</code> format from the specified
* index in the OID list. If there
* are no <code>OID</code>s, or if no such index exists, then null is
* returned.
 *
* @param index is a integer which denotes the index of the OIDList
*
* @return a <code>String</code> representing the OID, or null.
*/
public String getObjectID(int index)
  {
    if (oidList == null)
      return null;
    if (index < 0 || index >= oidList.length)
    {
      System.out.println(SnmpUtils.getString("Error : No such index exists"));
      return null;
    }

    // Always renders through mibOps, regardless of isName.
    return mibOps.toString(oidList[index]);
  }
/**
*  This method returns the OID list in a <code>String</code> format. If there
* are no <code>OID</code>s, then null is returned.
 *
* @return a <code>String</code> array representing the OID array, or null.
 **
*/

  public String[] getObjectIDList()
  {
    if (oidList == null)
      return null;
    String[] oidElements=null;
    oidElements = new String[oidList.length];
    for(int i=0; i<oidList.length;i++)
    {
      if(isName)
          oidElements[i] = mibOps.toString(oidList[i]);
      else
           oidElements[i] = oidList[i].toString();
    }
    return oidElements;
  }
  /**
* Returns the principal that is used in the user entry of the USM bean.
* Used in conjuction with the security bean
* @return a string containing the principal
*/

public String getPrincipal() {
	return principal;
}


/**
* Returns the private password that is used for getting privacy keys
* @return a string containing the password
*/

public String getPrivPassword() {
	return privPassword;
}

 
  /**
* Returns the retry value for requests made by an object of this class.
* @return an int value representing the retry value for requests.
*/

public int getRetries()
{
     return retries;
}


/** 
* Returns the security level that is used for the SnmpTarget bean
* @return a String representing the level of security that is being used
*/

public String getSecurityLevel() {
	// Rendered as a decimal string, for example "3".
	return Byte.toString(securityLevel);
}
  
/** 
* Returns the security model that is used for the SnmpTarget bean
* @return an integer value representing the model of security that is being used
*/

public int getSecurityModel() {
	return secModel;
}

/**
* Returns the value of sendTimeout
* @return a boolean showing whether timeout events are to be sent
*/

  public boolean getSendTimeoutEvents(){
    return sendTimeoutEvents;
  }

/**
* Returns the <CODE>SnmpOID</CODE> object representing the OID
* <CODE>SnmpTarget</CODE> is currently set up to use for all subsequent operations.
* @return the <CODE>SnmpOID</CODE> that has been set.
*/


public SnmpOID getSnmpOID()
{
  if (oidList == null)
	  return null;
  return oidList[0];
}

/**
*  This method returns the OID list as an <code>SnmpOID</code> object array. If there
* are no <code>OID</code>s, then null is returned.
 *
* @return an <code>SnmpOID</code> array representing the OID array, or null.
 **
*/

  public SnmpOID[] getSnmpOIDList()
  {
    if (oidList == null)
      return null;
    
    // Returns the live array, so changes by the caller change this bean's OIDs.
    return oidList;
  }

  /**
* A convenient method to create SnmpVar[] variable for the given Strings.
* The SnmpVar[] array returned from this method can be used to perform
* Snmp set operations. This method will throw <CODE>DataException</CODE> if
* the oidList is not set. So use oidList variable properly to avoid any 
* exception.
* @param values the array of strings representing the values to be
* set.<CODE>Values</CODE> are in the order of corresponding OIDs set in oidList
* @return the SnmpVar[] array for the specified strings. Null will be returned 
* if the values are not specified.
* @exception DataException if the MIB Node or syntax could not be obtained for 
* any OIDs or if the variable for any MibNode syntax is not specified properly.
*/

SnmpVar[] getSnmpVariables(String[] values) throws  DataException
{
  // values are paired by index with oidList, so oidList must have at least values.length entries.
  // Each string is converted with the MIB syntax of its OID. Null values give null; an empty array
  // gives an empty array.
  SnmpVar[] varList = null;
  if (values != null)
  {
    varList = new SnmpVar[values.length];
    for (int i=0; i < values.length; i++)
    {
      if (oidList != null && oidList[i] != null)
      {
        MibNode mibNode = mibOps.getMibNode(oidList[i]);
        // Each failure sets errorCode and error before throwing: 30 means no MIB node, 31 means
        // not a leaf, 32 means conversion failed, and 21 means a missing OID.
        if (mibNode == null)
        {
          errorCode = 30;
          error = ErrorMessages.getErrorString(errorCode);
          throw new DataException(SnmpUtils.getString(
              "Error : MIB node unavailable for OID.") + oidList[i]);
        }
        else if (mibNode.getSyntax() ==null)
        {
          errorCode = 31;
          error =     ErrorMessages.getErrorString(errorCode);
          throw new DataException(SnmpUtils.getString(
              "Error : OID not a leaf node.") + oidList[i]);
        }
        else
        {
          try
          {
            varList[i] = mibNode.getSyntax().createVariable(values[i]);
          }
          catch(SnmpException cve)
          {
            errorCode = 32;
            error =     ErrorMessages.getErrorString(errorCode);
            throw new DataException(SnmpUtils.getString(
              "Error : Creating variable."));
          }
        } //End else
      }
      else
      {
        errorCode = 21;
        error     = ErrorMessages.getErrorString(errorCode);
        throw new DataException(SnmpUtils.getString(
              "Error : OID not specified"));
      }
    }
  }
  return varList;
}
/**
* Returns the SNMP version that is being used.
* @return an int containing the SNMP version.
*/

public int getSnmpVersion()
{
     return version;
}

/**
* Returns the SNMP target host to which requests are sent.
* @return a string containing the SNMP target host.
*/


public String getTargetHost()
{
     return targetHost;
}

/**
* Returns the port number of the target host.
* @return an int that specifies the port that is being used.
*/

public int getTargetPort()
{
     return port;
}

/**
* Returns the SNMP request timeout value.
* @return an int that specifies the seconds after which request will timeout.
*/

public int getTimeout()
{
     // timeout is kept in milliseconds. Integer division truncates, so 2500 ms reads back as 2.
     return timeout/1000;
}

 /**
* Creates the sysUpTime, snmpTrapOID and snmpTrapEnterprise varbinds for a
* notification.
* @param oid the SnmpOID that needs to be sent in the trap.
* @param genericType defines the trap type 
* @param specificType identifies an enterprise specific trap 
* @param sysUpTime time elapsed since the last re-initialization of the network 
*  management portion of the system
* @return the three varbinds
* @exception DataException if the generic trap type is invalid.
*/ 
  SnmpVarBind[] getV1TrapOids(SnmpOID oid, int genericType,
                      int specificType, long sysUpTime)  throws DataException
  {
    // Builds the three varbinds a v1 trap carries in v2 form: sysUpTime.0, snmpTrapOID.0 and
    // snmpTrapEnterprise.0, in that order.
    SnmpOID snmpoid        = new SnmpOID(upTime);
    SnmpVarBind upTimeBind = new SnmpVarBind(snmpoid,
                                             new SnmpTimeticks(sysUpTime));
    SnmpVarBind trapOID = null;
    int[] snmpTrapOID;
    int[] oidval = oid.toIntArray();
    // Generic type 6 is enterpriseSpecific. The trap OID is the enterprise OID, then 0, then the
    // specific type: enterprise 1.3.6.1.4.1.9 with specific type 7 gives 1.3.6.1.4.1.9.0.7.
    if (genericType == 6)
    {
      snmpTrapOID  = new int[oidval.length + 2];
      System.arraycopy(oidval, 0, snmpTrapOID, 0, oidval.length);
      snmpTrapOID[oidval.length] = 0;
      snmpTrapOID[oidval.length + 1] = specificType;

    }
    else if (genericType < 6  && genericType >= 0)
    {
      // Types 0 to 5 index genericTraps directly, so that table's order must match the generic
      // trap numbers. The shared row is used as it is, not copied.
      snmpTrapOID = genericTraps[genericType];
    }
    else
    {
      // Negative types and types above 6 set error 34 and throw.
      errorCode = 34;
      error = ErrorMessages.getErrorString(errorCode);
      throw new DataException(SnmpUtils.getString("Invalid generic type for trap"));
    }
    trapOID =  new SnmpVarBind(new SnmpOID(snmpTrapOid), new SnmpOID(snmpTrapOID));
    SnmpVarBind enp = new SnmpVarBind(new SnmpOID(snmpTrapEnterprise),
                                                    oid);
    SnmpVarBind[] varbinds = new SnmpVarBind[3];
    varbinds[0] = upTimeBind;
    varbinds[1] = trapOID;
    varbinds[2] = enp;
    return varbinds;
  }
 /**
* Returns the value that is set for the number of varbinds.
* @return an int representing the varbind value.
*/  


public int getVarBindCount()
{
  return varbinds_per_request;
} 
/**
* Returns the write comunity that is used for set operations
* @return a String
*
*/
      
public String getWriteCommunity()
{
  return writeCommunity;
}
/** 
* Returns true if SnmpOID for the given prefix is in the subtree of 
*  this SnmpOID object.
* @param prefix the prefix SnmpOID which needs to be verified
* @param oid the OID which needs to be verified if in sub tree
* @return true if the prefix is falls in the oid's sub tree, else false
*/

public static boolean isInSubTree(SnmpOID prefix, SnmpOID oid)
{
   // prefix must not be null; its int[] form is compared element by element.
   return isInSubTree((int [])prefix.toValue(),oid);
}
  
/**
 * True when oid starts with every element of oid1, and equal OIDs count as inside. With prefix
 * 1.3.6.1.2.1.1, the OID 1.3.6.1.2.1.1.5.0 is inside and 1.3.6.1.2.1.2.1 is not.
 */
static boolean isInSubTree(int [] oid1, SnmpOID oid)
{
   int[] m = (int [])oid.toValue();
   // An OID with no value is never in any subtree.
   if(m == null) return false;
   if(m.length < oid1.length) return false;
   for(int i = 0;i < oid1.length;i++)
   {
      if(m[i] != oid1[i]) return false;
   }
   return true;
}



public boolean isSerialize() {
    return serialize;
}
/**
* Loads a specified MIB module to the SnmpAPI instance
* that is associated with this SnmpTarget bean. The MIB
* is written in SMI language
* @param mibModule is the name of the MIB module to be loaded.
* <i>The mib module must be
* loaded before any queries using this MIB module is made</i>.
* @exception MibException is thrown when something is wrong with
* the MIB module file.
* @exception IOException is thrown when there is a problem accessing
* the MIB file.
* @exception FileNotFoundException is thrown when the MIB file is
* not found.
*/
public void   loadMibs(String mibModule)
  throws MibException , IOException, FileNotFoundException
  {
    // With an applet, modules are loaded through it; otherwise they are loaded directly.
    if(applet != null )
    {
      mibOps.loadMibModules( applet, mibModule);
    }
    else {
      mibOps.loadMibModules( mibModule);
    }

    // Recorded only after the load succeeded.
    mibModules = mibModule;
    return;
  }


  /**
* Builds a notification PDU with the sysUpTime and snmpTrapOID varbinds
* followed by the given values and sends it.
* @param sysUpTime time elapsed since the last re-initialization of the network 
*  management portion of the system
* @param oid the SnmpOID that is sent as the snmpTrapOID value.
* @param varList the values to be sent, in the order of the oids set
* @param requestType the PDU command
* @return the response PDU
* @exception DataException if the notification cannot be prepared.
*/ 
  private SnmpPDU processNotificationToSend(long sysUpTime,SnmpOID oid,
                                  SnmpVar[] varList,byte requestType) 
                                  throws DataException
  {
    
    // sysUpTime.0 and snmpTrapOID.0 must be the first two varbinds of an SNMPv2 notification, in
    // this order.
    SnmpOID snmpoid = new SnmpOID(new int[]{1,3,6,1,2,1,1,3,0}); 
    SnmpVarBind upTimeBind = new SnmpVarBind(snmpoid,
                                 new SnmpTimeticks(sysUpTime));
    
    int[] snmpTrapOID = {1,3,6,1,6,3,1,1,4,1,0};
    SnmpVarBind trapOID = new SnmpVarBind(new SnmpOID(snmpTrapOID), oid);
    
    SnmpPDU pdu        = new SnmpPDU();
    pdu.setCommand(requestType);
    // While ackFlag is set, informReqID holds the id of the inform being acknowledged; otherwise
    // it is 0.
    pdu.setReqid(informReqID);
 
    if (getSnmpVersion() == 3)
    {
      // For version 3, principal must be set. Its bytes are taken in the platform default charset.
      pdu.setUserName(principal.getBytes());
      if(ackFlag)
      {
		// An acknowledgement reuses the inform's id as the v3 message id and applies the user's
		// USM entry for this engine. When no entry matches, the message keeps the security it
		// already had.
		Snmp3Message msg = (Snmp3Message) pdu.getMsg();
		// Set msgID
		msg.setMsgID( informReqID );
		USMUserEntry userEntry = getUSMTable().getEntry(principal.getBytes(),
									getSnmpEngineID()) ;
        	if( userEntry != null)
        	 {
            		msg.setSecurity( userEntry, 3 );
        	 }

      }
    } 

  
    pdu.addVariableBinding(upTimeBind);
    pdu.addVariableBinding(trapOID);

    int k;
  
    // Same layout as snmpSendTrap: two fixed varbinds, then value k at slot k+2, paired with
    // oidList up to the shorter length.
    int varOffset = 2; // To take care of varbind offset
    if ( oidList != null && oidList.length > 0 && 
             varList != null && varList.length > 0)
    {
      for(k = 0; k < oidList.length && varList.length > k; k++)
      {
        pdu.addNull(oidList[k]);
        pdu.setVariable(k+varOffset, varList[k]);
      }
    }
  
    // Returns the response PDU, or null when none came back.
    SnmpPDU response = getSNMPResponse(pdu);
    return response;
  }

/**
* Removes the result listener that was previously registered with this
* bean.
*
* @param listener is the result listener that needs to be removed.
*/

public void removeResultListener(ResultListener listener)
{
  for(int i=0; i < listeners.size(); i++)
  {
    if(listeners.elementAt(i) == listener)
      listeners.removeElement(listener);
    else
      System.out.println(SnmpUtils.getString("Error :No such Listener available"));
  }
}

/**
* Removes a listener that was registered with this class by
* an <CODE>addSnmpPropertyListener()</CODE> call.
* @param listener is the SnmpPropertyListener interested in
* such events that needs to be removed.
*/

public void removeSnmpPropertyListener(SnmpPropertyListener listener)
{
  for(int i=0; i < propertylisteners.size(); i++)
  {
    if(propertylisteners.elementAt(i) == listener)
      propertylisteners.removeElement(listener);
    else
      System.out.println(SnmpUtils.getString("Error :No such Listener available"));
  }
}

/**
* Removes the specified listener.
* @param listener is the listener that wants to be removed.
*/

public void removeV3HandShakeListener(V3HandShakeResultListener listener)
{
	  // Removes the first matching entry; an unknown listener is ignored.
	  discoveryTimeSyncListener.removeElement(listener);
}




  /**
* Allows the user to select additional requests when calling varBindContinueRequest.
* @param Comp is boolean that indicates if additional requests are to be performed
*  if all of the requested objects were not returned
*/

  public void setAttemptComplete(boolean Comp){
       attemptCompleteData = Comp;
    }
      
/**
* Allows the user to select additional requests when calling varBindContinueRequest.
* @param Part is boolean that incdicates if additional requests are to be performed
*  if some of the requested objects were not returned
*/

  public void setAttemptPartial(boolean Part){
       attemptPartialData = Part;
  }
 
/**
* Sets the authentication password to be used for getting privacy keys
* @param authPassword the password to be used
*/

public void setAuthPassword(String authPassword) {
	// Listeners are notified only when the value actually changes.
	if(this.authPassword != null && this.authPassword.equals(authPassword)) {
		return;
	}
	this.authPassword =  authPassword ;
	
	SnmpPropertyChangeEvent spe =  new SnmpPropertyChangeEvent(
		this,SnmpPropertyChangeEvent.AUTHPASSWORD,this.authPassword);
	for (Enumeration e = propertylisteners.elements();e.hasMoreElements();) {
		SnmpPropertyListener spl = (SnmpPropertyListener)e.nextElement();
		spl.snmpPropertyChanged(spe);
	}

}

/** 
* Sets the authentication protocol to be used for the SnmpTarget bean
* @param authProtocol an integer value representing the protocol to be used
*/

public void setAuthProtocol(int authProtocol) {
	// Negative values print a message and are ignored. The same value fires no event.
	if(authProtocol < 0) {
	    System.out.println(SnmpUtils.getString("Error : AuthProtocol cannot be negative"));
	     return;
	}
	if(this.authProtocol == authProtocol) {
		return;
	}
	this.authProtocol =  authProtocol ;
	SnmpPropertyChangeEvent spe =  new SnmpPropertyChangeEvent(
		this,SnmpPropertyChangeEvent.AUTHPROTOCOL,
		new Integer(this.authProtocol));
	for (Enumeration e = propertylisteners.elements();e.hasMoreElements();) {
		SnmpPropertyListener spl = (SnmpPropertyListener)e.nextElement();
		spl.snmpPropertyChanged(spe);
	}
}

/**
* Sets the community string that is used in SNMP requests for set and get.
* @param community a string value representing the community string
*/

public void setCommunity(String community)
{
  // An equal value returns early without notifying listeners.
  if(this.community != null && this.community.equals(community))
    return;
  this.community = community;
    SnmpPropertyChangeEvent spe = new SnmpPropertyChangeEvent(
               this,SnmpPropertyChangeEvent.COMMUNITY,this.community);
    for(Enumeration e = propertylisteners.elements();e.hasMoreElements();)
    {
        SnmpPropertyListener spl = (SnmpPropertyListener)e.nextElement();
        spl.snmpPropertyChanged(spe);
    }
}




public void setContextID(String context)
{
	// A null context is ignored. The comparison is made against the decoded current id, so the
	// same string fires no event.
	if (context != null) {
		byte[] b = context.getBytes();
		String cidVal =  new String(contextID);
		if (enc != null) { 
			try { 
				b = context.getBytes(enc);
				cidVal =  new String(contextID,enc);
			} catch (Exception ex) {}
		}
		if (context.equals(cidVal)) {
			return;
		}
		contextID = b;
		SnmpPropertyChangeEvent spe = new SnmpPropertyChangeEvent(
			this,SnmpPropertyChangeEvent.CONTEXTID,context);
		for (Enumeration e = propertylisteners.elements();e.hasMoreElements();) {
			SnmpPropertyListener spl = (SnmpPropertyListener)e.nextElement();
			spl.snmpPropertyChanged(spe);
		}
	}
}

public void setContextName(String contextName)
{
	// A null name is ignored, and an equal name fires no event.
	if (contextName == null) {
		return;
	}
	if (contextName.equals(new String(this.contextName))) {
		return;
	}
	this.contextName = contextName;
	SnmpPropertyChangeEvent spe = new SnmpPropertyChangeEvent(
		this,SnmpPropertyChangeEvent.CONTEXTNAME,
		contextName);
	for (Enumeration e = propertylisteners.elements();e.hasMoreElements();) {
		SnmpPropertyListener spl = (SnmpPropertyListener)e.nextElement();
		spl.snmpPropertyChanged(spe);
	}
}

/**
* Sets the error and exception debug mode
* @param flag is Bean Debug options should be set
*/

public void setDebug(boolean flag)
{
 api.setDebug(flag);
}

/**
* Sets whether any specific control codes, defined in the MIB should be ignored 
* @param flag is boolean value whether to ignore control codes or not
*/

public void setIgnoreSpecificControlCodes(boolean flag)
{
	mibOps.setIgnoreSpecificControlCodes(flag);
}

/**
* Sets the maximum number of rows that a table should be expected to contain 
* when doing iterative GetNext requests.
* @param flag an integer which is the maximum number of rows
*/

public void setMaxNumRows(int flag)
  {
    // Bounds the GetNext rounds in snmpGetAllVariableBindings. It is not validated: 0 or a
    // negative value yields no rows and a null result.
    MAX_NUM_ROWS = flag;
  }

/**
* Sets the value for the number of repititions for a 'getBulk' request.
* @param repetitions an integer which sets the value for repetitions
*/

public void setMaxRepetitions(int repetitions)
{
  // Only a changed count reaches listeners. No range check is made against oidList or nonRepeaters
  // here.
  if(maxRepetitions ==  repetitions)
    return ;

  maxRepetitions = repetitions;
  SnmpPropertyChangeEvent spe = new SnmpPropertyChangeEvent(
             this, SnmpPropertyChangeEvent.MAXREPETITIONS,
             new Integer(maxRepetitions));
  for ( Enumeration e = propertylisteners.elements(); e.hasMoreElements(); )
  {
    SnmpPropertyListener spl = (SnmpPropertyListener)e.nextElement();
    spl.snmpPropertyChanged(spe);
  }
}

/**
* Sets the list of mib modules that need to be loaded by
* the SnmpAPI instance associated with the SnmpTarget bean.
* @param mibModules specifies a list of MIB modules that need to be loaded.
*
*/
public void setMibModules(String mibModules)
{
  // Loads right away. Failures are handled inside updateMibs and never reach the caller.
  this.mibModules = mibModules;
  updateMibs();
}
/**
* Sets the number of non repeating variable OIDs for a 'getBulk' request
* @param nonRepeaters an integer which sets the number of non repeating OIDs
*/

public void setNonRepeaters(int nonRepeaters)
{
  // Only a changed value is stored and announced. snmpGetBulkVariableBindings checks it against
  // the OID count.
  if(this.nonRepeaters != nonRepeaters)
  {
     this.nonRepeaters = nonRepeaters; 
     SnmpPropertyChangeEvent spe = new SnmpPropertyChangeEvent
        (this, SnmpPropertyChangeEvent.NONREPEATERS, new Integer(nonRepeaters));
     for(Enumeration e = propertylisteners.elements(); e.hasMoreElements();)
     {
        SnmpPropertyListener spl = (SnmpPropertyListener)e.nextElement();
        spl.snmpPropertyChanged(spe);
     }
  }
}

public void setObjectID(int index, String oidname)
  {
    // Replaces one entry in place. An index past the end is ignored, and isName and listeners are
    // left alone. The index must not be negative.
    if(oidList == null || index >= oidList.length)
      return ;

    oidList[index] = mibOps.getSnmpOID(oidname);
  }

/**
* Sets the OID represented by the string representation specified in the
* the currently set objectID if the OID is different.
* when calling methods that do not take OIDs as an argument. <br>
* OIDs for SNMP requests can be specified in one of the following forms:
* <pre>
* Dotted Format:     .iso.org.dod.internet.mgmt.mib-2.system.sysDescr.0
* Symbolic Format:   system.sysDescr.0
* Numeric Format:    .1.3.6.1.2.1.1.1
* </pre>
* If the OID is not present in the database, the OID is assumed to be in numeric form.
*
* @param oidname specifies the OID to be used for SNMP requests.
*
*/
public void setObjectID(String oidname)
{
  SnmpOID oid = mibOps.getSnmpOID(oidname);
  if(oid != null)
  {
    // isName is false when the numeric form of the OID contains the input text, meaning the caller
    // gave numbers: 1.3.6.1.2.1.1.1.0 is found there, sysDescr.0 is not. getObjectID() and
    // getObjectIDList() print names only when isName is true.
    if(oid.toString().indexOf(oidname) != -1)
       isName = false;
    else
       isName=true;
  }

  // Setting the same single OID again fires no event.
  if(oidList != null && oidList.length == 1 && oidList[0] != null && oidList[0].equals(oid))
	  return;

  // An unresolvable name clears the whole list, and no event is fired for that.
  if(oid == null)
    oidList = null;
  else
    oidList = new SnmpOID[] { oid };

  if(oidList == null)
    return;

  SnmpPropertyChangeEvent spe = new SnmpPropertyChangeEvent(
             this, SnmpPropertyChangeEvent.OBJECTID, oidList[0]);
  for(Enumeration e = propertylisteners.elements();e.hasMoreElements();)
  {
    SnmpPropertyListener spl = (SnmpPropertyListener)e.nextElement();
    spl.snmpPropertyChanged(spe);
  }
}

/**
*Sets the String array representing the OIDS to be used subsequently when
*calling methods that do not take a String[] as an argument.
*
*This method can be used when all the OIDs are of same table.
*<br>It allows you to pass a String[] variable directly from ScalarCustomizer
*or from TableCustomizer which would include all columns of one row.
*
* @param oids String array containing the OIDS as string values.
* If the array is null or empty the OID list is cleared.
* 
*/


public void setObjectIDList(String oids[])
{
  if (oids == null || oids.length == 0)
  {
    // A null or empty array clears the list, and no event is fired.
    oidList = null;
    return ;
  }
  oidList = new SnmpOID[oids.length];
  for(int i=0; i<oidList.length; i++)
  {
    SnmpOID row = mibOps.getSnmpOID(oids[i]);
    if(row != null)
    {
      // isName is overwritten for each entry, so the last resolvable entry decides it for the
      // whole list. Unresolvable entries stay null in their place. No property event is fired.
      if(row.toString().indexOf(oids[i]) != -1)
         isName = false;
      else
         isName = true;
    }
    oidList[i] = row;
  }
}


/**
* Sets the host, port, community, mibModules and the objectID which identifies
* local resources where calls are to be made remotely on the SNMPServer running on
* the host.
*
* @param host specifies host running the SNMPServer.
* @param port specifies the port number on which the server is listening.
* @param community specifies the community string to be used for authentication in this
*              object and for the SNMP request which is to be performed.
* @param mibModules specified a list of mib modules to be loaded.
* @param objectID specifies the OID to be used for SNMP requests.
*
*/
public void setParams(String host, String port , String community ,
  String mibModules , String objectID)
 {
    // Order matters: MIB modules load before the OID is set, so a symbolic name can resolve. A
    // port that does not parse throws after the host may already have changed.
    if(host != null)
       setTargetHost(host);
    if(port != null)
       setTargetPort(Integer.parseInt(port));
    if(community != null)
       setCommunity(community);
    if(mibModules != null)
       setMibModules(mibModules);
    if(objectID != null)
       setObjectID(objectID);
 }

/**
* Sets the host, port, community, mibModules and the objectID which identifies
* local resources where calls are to be made remotely on the SNMPServer running on
* the host.
* if any parameter is null, it is ignored.
*
* @param host specifies host running the SNMPServer.
* @param port specifies the port number on which the server is listening.
* @param community specifies the community string to be used for authentication in this
*              object and for the SNMP request which is to be performed.
* @param mibModules specified a list of mib modules to be loaded.
* @param objID specifies the OID list  to be used for SNMP requests.
*
*/

public void setParams(String host, String port , String community , String mibModules, String objID[])
{
  // Same order as the other setParams: the MIBs are in place before the OID names are resolved.
  if(host != null)
       setTargetHost(host);
    if(port != null)
       setTargetPort(Integer.parseInt(port));
    if(community != null)
       setCommunity(community);
    if(mibModules != null)
       setMibModules(mibModules);
    if(objID != null)
       setObjectIDList(objID);
}
  

/**
* Sets the principal which  is used for getting privacy keys and is used in the user 
* entry of the USM bean. Used in conjuction with the security bean
* @param principal the name of the principal to be used
*/

public void setPrincipal(String principal) {
	if(this.principal != null && this.principal.equals(principal)) {
		return;
	}
	this.principal =  principal ;
	SnmpPropertyChangeEvent spe =  new SnmpPropertyChangeEvent(
		this,SnmpPropertyChangeEvent.PRINCIPAL,this.principal);
	for (Enumeration e = propertylisteners.elements();e.hasMoreElements();) {
		SnmpPropertyListener spl = (SnmpPropertyListener)e.nextElement();
		spl.snmpPropertyChanged(spe);
	}
}


/**
* Sets the private password to be used for getting privacy keys
* @param privPassword the password to be used
*/

public void setPrivPassword(String privPassword) {
	if ((this.privPassword == null) || (!this.privPassword.equals(privPassword))) {
		this.privPassword =  privPassword ;
	}
	
	// The event is fired on every call, even when the value is unchanged.
	SnmpPropertyChangeEvent spe =  new SnmpPropertyChangeEvent(
		this,SnmpPropertyChangeEvent.PRIVPASSWORD,this.privPassword);
	for (Enumeration e = propertylisteners.elements();e.hasMoreElements();) {
		SnmpPropertyListener spl = (SnmpPropertyListener)e.nextElement();
		spl.snmpPropertyChanged(spe);
	}

}



  /**
* Sets the retry value for requests made by the SnmpClient bean
* @param retries an integer value representing the retry value for requests.
*
*/

  public void setRetries(int retries)
  {
    if(this.retries != retries)
    {
       this.retries = retries;
       SnmpPropertyChangeEvent spe = new SnmpPropertyChangeEvent
           ( this,SnmpPropertyChangeEvent.RETRIES,new Integer(this.retries));
       for(Enumeration e = propertylisteners.elements(); e.hasMoreElements();)
       {
          SnmpPropertyListener spl = (SnmpPropertyListener)e.nextElement();
          spl.snmpPropertyChanged(spe);
       }
    }
  }

/** 
* Sets the security level to be used for the SnmpTarget bean
* @param securityLevel the level of security that is to be used
*/

public void setSecurityLevel(byte securityLevel) {
	if(securityLevel < 0) {
	    System.out.println(SnmpUtils.getString("Error : Security Level cannot be negative"));
	     return;
	}
	// Accepted levels are 0, 1 and 3. 2 would be the privacy flag without the authentication flag.
	// A rejected value prints a message and keeps the old level. No event is fired for this
	// property.
	if(securityLevel  == 2 || securityLevel > 3) {
	    System.out.println(SnmpUtils.getString("Error : No such Security Level"));
	     return;
	}
	this.securityLevel =  securityLevel ;
}

  /** 
* Sets the security model to be used for the SnmpTarget bean
* @param secModel the model of security that is to be used
*/

public void setSecurityModel(int secModel) {
	// No event is fired for the security model.
	if(this.secModel != secModel) {
		this.secModel =  secModel ;
	}
}


/**
* Sets whether any events are to be sent if requests or traps timeout
* @param flag a boolean which specifies whether timeout events are to be sent
*/

  public void setSendTimeoutEvents(boolean flag){
    sendTimeoutEvents = flag;
  }

/**
* Sets the <CODE>SnmpOID</CODE> object to be used subsequently when
* calling methods that do not take <CODE>SnmpOID</CODE> as an argument.
* @param oid is an instance of the SnmpOID class that can used as the OID
* for subsequent SNMP/SMI operations.
*/


public void setSnmpOID(SnmpOID oid)
{
	// Replaces the whole list. isName keeps its earlier value, and no event is fired.
	oidList = new SnmpOID[1];
	oidList[0]=oid;
  
}

 

/**
* Sets the SnmpOID[] object to be used subsequently when
* calling methods that do not take <CODE>SnmpOID</CODE> as an argument.
*/

public void setSnmpOIDList(SnmpOID[] oids)
{
  if(oids == null || oids.length == 0)
  {
    this.oidList = null;
    return;
  }
  // Stores the caller's array itself. Methods such as snmpGetNextVariableBinding write into it.
  this.oidList = oids;
}


/**
* Sets the SNMP version to be used by this bean.
* @param version an int that specifies the version of SNMP that is used.
*/

public void setSnmpVersion(int version){
  if(this.version != version)
  {
     this.version = version;
     SnmpPropertyChangeEvent spe = new SnmpPropertyChangeEvent
         (this,SnmpPropertyChangeEvent.VERSION,new Integer(this.version));
     for(Enumeration e= propertylisteners.elements(); e.hasMoreElements();)
     {
        SnmpPropertyListener spl = (SnmpPropertyListener)e.nextElement();
        spl.snmpPropertyChanged(spe);
     }
  }
}


/**
* Sets the host to which the SNMP request is sent.
* @param targetHost a string representing the host to which requests must be sent.
*/

public void setTargetHost(String targetHost)
{
  if(this.targetHost != null && this.targetHost.equals(targetHost))
  {
	  return;
  }

  this.targetHost = targetHost;
  SnmpPropertyChangeEvent spe = new SnmpPropertyChangeEvent
       (this,SnmpPropertyChangeEvent.HOSTNAME,this.targetHost);
  for(Enumeration e=propertylisteners.elements(); e.hasMoreElements();)
  {
    SnmpPropertyListener spl = (SnmpPropertyListener)e.nextElement();
    spl.snmpPropertyChanged(spe);
  }
}


/**
* Sets the port number on which the SnmpServer is listening.
* @param port an int that specifies the port number of the SNMPServer.
*/

public void setTargetPort(int port )
{
  if(this.port != port)
  {
     this.port = port;
     SnmpPropertyChangeEvent spe = new SnmpPropertyChangeEvent
          (this,SnmpPropertyChangeEvent.PORT,new Integer(this.port));
     for(Enumeration e =propertylisteners.elements(); e.hasMoreElements();)
     {
        SnmpPropertyListener spl = (SnmpPropertyListener)e.nextElement();
        spl.snmpPropertyChanged(spe);
     }
  }
}


  /**
* Sets the value for SNMP timeout for requests sent by the SnmpTarget bean.
* @param seconds the value for timeout
* @see com.adventnet.snmp.beans.SnmpTarget#getRetries()
*/

  public void setTimeout(int seconds)
  {
    // Stored in milliseconds, so 5 seconds becomes 5000. This is int arithmetic, so seconds above
    // 2147483 overflow. The event carries the seconds value.
    if( timeout != seconds*1000)
    {
      timeout = seconds*1000;
      SnmpPropertyChangeEvent spe = new SnmpPropertyChangeEvent
          ( this, SnmpPropertyChangeEvent.TIMEOUT, new Integer(seconds));
      for(Enumeration e = propertylisteners.elements(); e.hasMoreElements();)
      {
         SnmpPropertyListener spl = (SnmpPropertyListener)e.nextElement();
         spl.snmpPropertyChanged(spe);
      }
    }
  }


 
/**
* Sets the value that is set for the number of varbinds in a GetAll request.
* @param varbinds an int representing the varbind value.
*/
    
    
public void setVarBindCount(int varbinds){
  // No event is fired for this property.
  this.varbinds_per_request =  varbinds;
}

/**
* sets the write community that is used for set operations
* @param writeCommunity a string which sets the write community value
*/

public void setWriteCommunity(String writeCommunity)
  {
    if(this.writeCommunity != null && this.writeCommunity.equals(writeCommunity))
       return;
    this.writeCommunity = writeCommunity;
    SnmpPropertyChangeEvent spe = new SnmpPropertyChangeEvent(
               this,SnmpPropertyChangeEvent.WRITECOMMUNITY,this.writeCommunity);
    for(Enumeration e = propertylisteners.elements();e.hasMoreElements();)
    {
       SnmpPropertyListener spl = (SnmpPropertyListener)e.nextElement();
       spl.snmpPropertyChanged(spe);
    }
  }

/**
* It sends a request to the SNMP server asking it to retrieve the value
* of a specific object identifier in the database. <br>
* The actual object to be retrieved is given by the calling
* programs call to setObjectID().
*
* @return the response from the <CODE>SnmpServer</CODE> object
*/

public String snmpGet()
{
  // Works on oidList[0]. On any failure it returns null with errorCode set.
  SnmpVarBind snmpVarbind = snmpGetVariableBinding();
  if(snmpVarbind == null)
    return null;
  SnmpVar snmpvar = snmpVarbind.getVariable();
  if(snmpvar != null)
    return mibOps.toString(snmpvar, snmpVarbind.getObjectID());
  else
    return null;
}

 /**
 * This method sends a request to the SNMP agent asking it 
 * to retrieve the value
* of a specific object identifier. The OID to be retreived is passed 
 * as parameter.
* @param oid is the object identifier
* @return the value for the given oid as SnmpVar
*/

public SnmpVar snmpGet(SnmpOID oid)
{
  if(oid != null)
  {
    SnmpOID[] oidlist = new SnmpOID[1];
    oidlist[0] = oid;
    // Uses its own one-element list, so oidList and varList are untouched. genEvent runs only when
    // a varbind came back.
    SnmpPDU  pdu = getSNMPResponse(oidlist, null,SNMPGET);
    if(pdu == null)
      return null;
    Vector v = pdu.getVariableBindings();
    if (v != null && v.size() > 0)
    {
      SnmpVarBind varBind = (SnmpVarBind) pdu.getVariableBinding(0);
	  SnmpVar var = varBind.getVariable();
	  genEvent(pdu);
      return var;
    }
    else
    {
      errorCode = 24;
      error     = ErrorMessages.getErrorString(errorCode);
      return null;
    }
  }
  else
  {
    errorCode = 21;
    error     = ErrorMessages.getErrorString(errorCode);
    return null;
  }
}

/**
* Does a SNMPv1 GetAll request. An object identifier is required to be set using setObjectID()
* before this method is called.  The table is returned up to the maximum number of rows,
* The table's columns should be null terminated.
* This array needs to be checked for null to determine the end of the table
* @return a <CODE>String</CODE> Array containing all the columns
* and rows that were retrieved.
*/

  public String[][] snmpGetAllList()
  {
    SnmpVarBind vb[][] = snmpGetAllVariableBindings();
    if(vb == null)
      return null;
    // The second dimension is only a first guess; each row is replaced below by an array sized to
    // that row. Null cells stay null.
    String[][] str = new String[vb.length][vb[0].length];
    for(int i = 0; i < vb.length; i++)
    {
      SnmpVarBind temp[] = vb[i];
      if(temp == null)
        continue;
      str[i] = new String[temp.length];
      for(int j = 0; j < temp.length; j++)
      {
        if(temp[j] == null)
          continue;
        str[i][j] = mibOps.toString(temp[j].getVariable(), temp[j].getObjectID());
      }
    }
    return str;
  }

/**
* Does a SNMPv1 GetAll request. An object identifier is required to be set using setObjectID()
* before this method is called. The table is returned up to the maximum number of rows,
* The table's columns should be null terminated.
* This array needs to be checked for null to determine the end of the table
* @return an <CODE>SnmpVarBind</CODE> Array containing all the columns
* and rows that were retrieved.
*/

  public SnmpVarBind[][] snmpGetAllVariableBindings()
  {
    if(oidList == null || oidList.length <= 0 )
    {
      errorCode = 21;
      error     = ErrorMessages.getErrorString(errorCode);
      return null;
    }
    // Snapshot of the starting column OIDs, because every GetNext below overwrites oidList.
    SnmpOID[] oidlist = new SnmpOID[oidList.length];
    for(int i=0; i<oidList.length; i++)
      oidlist[i] = oidList[i];
        
    SnmpVar snmpvar = null;
    try
    {
      // An empty OCTET STRING (tag 0x04) fills cells of columns that have walked past their own
      // subtree. If creation fails, the filler stays null.
      snmpvar = SnmpVar.createVariable("", (byte) 0x04);
    }catch(Exception e){}
    // Gets several rows rather than columns
    int count=0;

    if(oidList[0] == null)
    {
      errorCode = 21;
      error     = ErrorMessages.getErrorString(errorCode);
      return null;
    }

    // The first column's start OID. The walk ends once the first column leaves this subtree.
    int startoid[] = (int [])oidList[0].toValue();
    Vector rows = new Vector();
    if(MAX_NUM_ROWS == 1000)
    {
      // At most MAX_NUM_ROWS GetNext requests are sent, and each one yields one row.
      while((count++ < MAX_NUM_ROWS))
      {
        SnmpVarBind vb[] = snmpGetNextVariableBindings();
        if(vb == null)
          break;
        // oidList[0] now holds the OID just returned for the first column. If it has left the
        // start subtree the table is finished, and this last row is not kept.
        if(! isInSubTree(startoid,oidList[0]))
        {
          break;
        }
        for(int i=0; i< vb.length; i++)
        {
          // Other columns may run out earlier. Their cells are blanked with the filler rather than
          // ending the walk, so the other columns keep filling rows.
          if(! isInSubTree(oidlist[i],oidList[i]))
            vb[i].setVariable(snmpvar);
        }
        rows.addElement(vb);
      }
    }
    else
    {
      while((count++ < MAX_NUM_ROWS))
      {
        SnmpVarBind vb[] = snmpGetNextVariableBindings();
        if(vb == null)
          break;
        if(! isInSubTree(startoid,oidList[0]))
        {
          break;
        }
        for(int i=0; i<vb.length; i++)
        {
          if(! isInSubTree(oidlist[i],oidList[i]))
            vb[i].setVariable(snmpvar);
        }
        rows.addElement(vb);
      }
    }
    // The starting column OIDs are put back so that a later call walks the same table again.
    oidList = oidlist;
    // When no row lies in range the result is null, not an empty matrix.
    if(rows.size() == 0)
    {
      return null;
    }
    SnmpVarBind varBindmatrix[][] = new SnmpVarBind[rows.size()][];

    for(int i = 0; i < rows.size(); i++)
    {
      varBindmatrix[i] = (SnmpVarBind[])rows.elementAt(i);
    }
    return varBindmatrix;
  }

/**
* Does a SNMPv1 GetAll request. An object identifier is required to be set using setObjectID()
* before this method is called. The table is returned up to the maximum number of rows,
* The table's columns should be null terminated. This array needs to be checked for null to determine the end of the table
*
* @return a two-dimensional array of <CODE>SnmpVar</CODE> objects.
* containing all the columns and rows that were retrieved.
*/

  public SnmpVar[][] snmpGetAllVariables()
  {
    SnmpVarBind vb[][] = snmpGetAllVariableBindings();

    if(vb == null)
      return null;
    SnmpVar varlist[][] = new SnmpVar[vb.length][vb[0].length];

    for(int i = 0; i < vb.length; i++)
    {
      SnmpVarBind temp[] = vb[i];
      if(temp == null)
        continue;
      varlist[i] = new SnmpVar[temp.length];
      for(int j = 0; j < temp.length; j++)
      {
        if(temp[j] == null)
          varlist[i][j] = null;
        else
          varlist[i][j] = temp[j].getVariable();
      }
    }
    return varlist;
  }

/**
*         Does a SNMPv2 GetBulk request. An object identifier is required to be set using setObjectID()
*        before this method is called. The table is returned up to the maximum number of rows,
*        which is set by a call to setMaxRepetitions().<br>
*        The number of non repeating varbinds is set by a call to setNonRepeaters().
*/

  public String[][] snmpGetBulkList()
  {
    SnmpVarBind vb[][] = snmpGetBulkVariableBindings();
    if(vb == null)
      return null;

    // Unlike snmpGetAllList, null cells here become a single space.
    String[][] str = new String[vb.length][vb[0].length];
    for(int i = 0; i < vb.length; i++)
    {
      SnmpVarBind temp[] = vb[i];
      if(temp == null)
        continue;
      str[i] = new String[temp.length];
      for(int j = 0; j < temp.length; j++)
      {
        if(temp[j] != null)
          str[i][j] = mibOps.toString(temp[j].getVariable(), temp[j].getObjectID());
        else
          str[i][j] = new String(" ");
      }
    }
    return str;
  }

 /**
* Does a SNMPv2 GetBulk request. An object identifier is required to be set using setObjectID()
* before this method is called. The table is returned up to the maximum number of rows,
* which is set by a call to setMaxRepetitions().<br>
* The number of non repeating varbinds is set by a call to setNonRepeaters().
*
* @return an <CODE>SnmpVarBind</CODE> Array indexed by OID, holding the
* retrieved rows for each OID.
*/

  public SnmpVarBind[][] snmpGetBulkVariableBindings()
  {
    // This runs before the null check. There must be at least as many OIDs as non-repeaters,
    // otherwise error 25 is set.
    if(oidList != null && oidList.length <  nonRepeaters)
    {
      errorCode = 25;
      error     =     ErrorMessages.getErrorString(errorCode);
      return null;
    }

    if(oidList == null || oidList.length <= 0)
    {
      errorCode = 21;
      error     = ErrorMessages.getErrorString(errorCode);
      return null;
    }

    SnmpPDU pdu = getSNMPResponse(SNMPGETBULK);

    if(pdu == null)
      return null;

    Vector v = pdu.getVariableBindings();
    if(v == null || v.size() <= 0)
    {
      errorCode = 24;
      error     = ErrorMessages.getErrorString(errorCode);
      return null;
    }
    genEvent(pdu);
    // mr becomes the number of repetitions needed to hold diff varbinds, rounded up. With 4 OIDs,
    // 1 non-repeater and a 7-varbind response, diff is 6, len is 3 and mr ends at 2. With 8
    // varbinds, diff is 7 and mr is 3, the last row only partly filled.
    int mr = 0, count = 0;
    // After the non-repeaters, the response lists the repeating OIDs row by row: one varbind per
    // repeating OID, then the next repetition.
    int diff = v.size() - nonRepeaters;

    // len is the number of repeating OIDs in each repetition.
    int len = oidList.length - nonRepeaters;
    // number of repetitions contained in the response
    while(mr * len < diff )
      mr++;
    // The matrix is indexed by OID first and repetition second, the transpose of the order on the
    // wire.
    SnmpVarBind varBindmatrix[][] = new SnmpVarBind[oidList.length][];

    for(int i = 0; i < nonRepeaters; i++)
    {
      // Non-repeater rows get mr slots, at least one, but only slot 0 is filled; the other slots
      // stay null.
      varBindmatrix[i] = new SnmpVarBind[mr != 0 ? mr : 1];
      varBindmatrix[i][0] = (SnmpVarBind)v.elementAt(count++);
      // The non-repeater's entry in oidList is replaced by the returned OID, so the next call
      // continues from there.
      oidList[i] = varBindmatrix[i][0].getObjectID();
    }
    for(int i = nonRepeaters; i < oidList.length; i++)
    {
      varBindmatrix[i] = new SnmpVarBind[mr];
    }
    for (int j = 0; j < mr; j++)
    {
      for(int i = nonRepeaters; i < oidList.length; i++)
      {
        // A short final repetition returns at once. Unfilled slots stay null, and the repeating
        // entries of oidList are not advanced.
        if(count >= v.size())
          return varBindmatrix;
        varBindmatrix[i][j] = (SnmpVarBind)v.elementAt(count++);
      }
    }
    // After every repetition is read, each repeating OID moves to its last returned OID, so
    // calling again fetches the next block of rows.
    if( mr > 0)
    {
      for(int i = nonRepeaters; i < oidList.length; i++)
      { // At least one row has been retrieved
        oidList[i] = varBindmatrix[i][mr-1].getObjectID();
      }
    }
    return varBindmatrix;
  }

/**
* Does a SNMPv2 GetBulk request. An object identifier is required to be set using setObjectID()
* before this method is called. The table is returned up to the maximum number of rows,
* which is set by a call to setMaxRepetitions().
* The number of non repeating varbinds is set by a call to setNonRepeaters().
*
* @return a two-dimensional array of <CODE>SnmpVar</CODE> objects.
*/

  public SnmpVar[][] snmpGetBulkVariables()
  {
    SnmpVarBind vb[][] = snmpGetBulkVariableBindings();
    if(vb == null)
      return null;

    SnmpVar varlist[][] = new SnmpVar[vb.length][vb[0].length];
    for(int i = 0; i < vb.length; i++)
    {
      SnmpVarBind temp[] = vb[i];
      if(temp == null)
        continue;
      varlist[i] = new SnmpVar[temp.length];
      for(int j = 0; j < temp.length; j++)
      {
        if(temp[j] == null)
          varlist[i][j] = null;
        else
          varlist[i][j] = temp[j].getVariable();
      }
    }
    return varlist;
  }
/**
* It sends a request to the SNMP server asking it to retrieve the value
* of a specific object identifier in the database. <br>
*
* @return the response is returned as a <CODE>String</CODE> Array.
*/
  
public String[] snmpGetList()
{
  // Positions whose varbind or value is null stay null in the result.
  SnmpVarBind vb[] = snmpGetVariableBindings();
  if(vb == null)
    return null;
  else
  {
    String strlist[] = new String[vb.length];
    for(int i = 0; i < vb.length; i++)
    {
      if(vb[i] != null)
      {
        SnmpVar var = vb[i].getVariable();
        if(var != null)
          strlist[i] = mibOps.toString(var, vb[i].getObjectID());
      }
    }
    return strlist;
  }
}

  /**
  * Return multiple values corresponding to multiple OIDs specified in a array
* @param oids the array of SnmpOID objects whose values needs to be retrieved
* @return the array of SnmpVar objects representing the values of oids passed.
*/

  public SnmpVar[] snmpGetList(SnmpOID[] oids)
  {
    SnmpPDU pdu = null;
    if(oids == null || oids.length <= 0)
    {
      errorCode = 21;
      error     = ErrorMessages.getErrorString(errorCode);
      return null;
    }
    pdu = getSNMPResponse(oids,null, SNMPGET);
    if(pdu == null)
      return null;

    Vector vb = pdu.getVariableBindings();

    // The response's own order and count are kept; no check is made against oids.length.
    if(vb.size() <= 0)
    {
      errorCode = 24;
      error = ErrorMessages.getErrorString(errorCode);
      return null;
    }
    SnmpVar[] varlist = new SnmpVar[vb.size()];
    SnmpVarBind[] varBind = new SnmpVarBind[varlist.length];
    int i = 0;

  Enumeration e = pdu.getVariableBindings().elements();
  while (e.hasMoreElements())
  {
      varBind[i] = (SnmpVarBind) e.nextElement();
      if(varBind[i]== null)
      {
        varlist[i] = null;
      }
      else
      {
        varlist[i] = varBind[i].getVariable();
      }

      i++;
    }

    genEvent(pdu);
    return varlist;
  }

/**
* It sends a request to the SNMP agent asking it to retrieve the value
* of the object identifier lexicographically after the one passed as parameter.
*
* @param oid is the object identifier
* @return the next object on in the table array, if it exists.
*/

public SnmpVar snmpGetNext(SnmpOID oid)
{

  if(oid != null)
  {
    SnmpOID[] oidlist = new SnmpOID[1];
    oidlist[0] = oid;
    // Like snmpGet(SnmpOID), this does not advance oidList; the caller passes the next OID each
    // time.
    SnmpPDU  pdu = getSNMPResponse(oidlist, null,SNMPGETNEXT);

    if(pdu == null)
      return null;
    Vector v = pdu.getVariableBindings();
    if (v != null && v.size() > 0)
    {
		SnmpVarBind varBind = (SnmpVarBind) pdu.getVariableBinding(0);
		SnmpVar var = varBind.getVariable();
		genEvent(pdu);
      return var;
    }
    else
    {
      errorCode = 24;
      error     = ErrorMessages.getErrorString(errorCode);
      return null;
    }
  }
  else
  {
    errorCode = 21;
    error     = ErrorMessages.getErrorString(errorCode);
    return null;
  }
}



/**
* It sends a request to the SNMP server asking it to retrieve the value
* of the next object identifier in the database relative to the one in the database. <br>
* This OID will be immediately following the current set OID in the MIB tree.
* The actual object to be retrieved is given by the calling
* programs call to setObjectID().
*
* @return the reponse is returned as a <CODE>String</CODE>.
*/

public String snmpGetNext()
{
  // Advances oidList[0], so repeated calls return successive objects.
  SnmpVarBind snmpvarbind = snmpGetNextVariableBinding();
  if(snmpvarbind == null)
    return null;
  SnmpVar snmpvar = snmpvarbind.getVariable();
  if(snmpvar != null)
    return mibOps.toString(snmpvar, snmpvarbind.getObjectID());
  else
    return null;
}


/**
* Used for a SNMPv1 GetNext Request where multiple OIDs need to be queried for.
* Only one request is sent to the SnmpServer but multiple instances of
* SnmpGetNext are requested.
*
* We suggest that calling methods, call the setObjectIDList() once all required
* OIDs have been set up in order to to ensure that oidList[]
* and varList[] are equal in length.
*
* @return a <CODE>String</CODE> Array containing the values returned.
*/

  public String[] snmpGetNextList()
  {
    SnmpVarBind[] snmpVarBind = snmpGetNextVariableBindings();
    if(snmpVarBind == null)
      return null;

    String[] string = new String[snmpVarBind.length];

    for(int i =0;i<snmpVarBind.length;i++)
    {
      if(snmpVarBind[i] != null)
      {
        SnmpVar snmpVar = snmpVarBind[i].getVariable();
        if(snmpVar ==  null)
          continue;

        string[i] = mibOps.toString(snmpVar, snmpVarBind[i].getObjectID());
      }
    }
    return string;
  }
/**
* A Convenient method to do a SNMPv1 GetNext request
* with multiple oids. Only one request is sent to the
* SnmpServer but multiple instances of SnmpGetNext are
* requested. The order is SnmpVar value returned corresponds
* to the order of SnmpOID values passed
*
* @param oids the array of SnmpOID objects whose next lexicographically ordered
* values neeed to be retrieved.
* @return the array of SnmpVar object which represents the values returned as
* the result for respective SnmpOID specified as parameters
*/



  public SnmpVar[] snmpGetNextList(SnmpOID[] oids)
  {
    SnmpPDU pdu = null;
    if(oids == null || oids.length <= 0)
    {
      errorCode = 21;
      error     = ErrorMessages.getErrorString(errorCode);
      return null;
    }
    // The caller's OIDs are used as given, and oidList and varList are left untouched.
    pdu = getSNMPResponse(oids,null, SNMPGETNEXT);

    if(pdu == null)
      return null;

    Vector vb = pdu.getVariableBindings();

    if(vb.size() <= 0)
    {
      errorCode = 24;
      error = ErrorMessages.getErrorString(errorCode);
      return null;
    }
    SnmpVar[] varlist = new SnmpVar[vb.size()];
    SnmpVarBind[] varBind = new SnmpVarBind[varlist.length];
    int i = 0;

  Enumeration e = pdu.getVariableBindings().elements();
  while (e.hasMoreElements())
  {
      varBind[i] = (SnmpVarBind) e.nextElement();
      if(varBind[i]== null)
      {
        varlist[i] = null;
      }
      else
      {
        varlist[i] = varBind[i].getVariable();
      }

      i++;
    }
    genEvent(pdu);
    return varlist;
  }

  /**
  * Returns just the value for a SNMPv1 GetNext Request.
  * @return the Snmp value.
*/

public SnmpVar snmpGetNextVariable()
{
  // Advances oidList[0] in the same way as snmpGetNextVariableBinding.
  SnmpVarBind vb = snmpGetNextVariableBinding();
  if(vb != null)
    return vb.getVariable();
  return null;
}

/**
* It can be called only on a lexicographically order table.
* It sends a request to a SNMPv1 server asking it to retrieve the value
* of the object identifier lexicographically after the one set up using setObjectID()
* The table must be takend as a whole - setting the object identifier to a subcolumn
* will return a value in a different column to the column set, which is lexicographically
* larger than the column supplied, but lower than the next column.
*
* @return the next object on in the table array, if it exists.
*/  


public SnmpVarBind snmpGetNextVariableBinding()
{
  SnmpPDU pdu = null;
  SnmpVarBind varBind;
  if(oidList == null || oidList.length <= 0)
  {
    errorCode = 21;
    error     = ErrorMessages.getErrorString(errorCode);
    return null;
  }

  pdu = getSNMPResponse(SNMPGETNEXT);

  if(pdu == null)
    return null;

  Vector v = pdu.getVariableBindings();
  if(v == null || v.size() <= 0)
  {
    errorCode = 24;
    error     = ErrorMessages.getErrorString(errorCode);
    return null;
  }

  varBind = (SnmpVarBind) pdu.getVariableBinding(0);

  // oidList[0] moves to the returned OID, so repeated calls walk forward one object at a time.
  oidList[0] = varBind.getObjectID();
  if(varList == null)
    varList = new SnmpVar[1];

  varList[0] = varBind.getVariable();
  genEvent(pdu);
  return(varBind);
}

 
/**
*
* A convenient method to do GetNext operation
* with no parameters. It returns an array of SnmpVarBind objects
*
* @return array of SnmpVarBind objects which represents the values of next lexicographically
* ordered oids of earlier specified SnmpOID.
*/

  public SnmpVarBind[] snmpGetNextVariableBindings()
  {
    SnmpPDU pdu = null;
    SnmpVarBind varBind;
    if(oidList == null || oidList.length <= 0)
    {
      errorCode = 21;
      error     = ErrorMessages.getErrorString(errorCode);
      return null;
    }

    pdu = getSNMPResponse(SNMPGETNEXT);

    if(pdu == null)
      return null;

    int count = pdu.getVariableBindings().size();
    if(count <= 0)
    {
      errorCode = 24;
      error = ErrorMessages.getErrorString(errorCode);
      return null;
    }
    SnmpVarBind[] varBindlist = new SnmpVarBind[count];
    // oidList and varList are replaced by arrays sized to the response. A shorter response shrinks
    // the OID list used by the next call.
    oidList = new SnmpOID[count];
    varList = new SnmpVar[count];
    int i = 0;
    Enumeration e = pdu.getVariableBindings().elements();
    while (e.hasMoreElements())
    {
      varBind = (SnmpVarBind) e.nextElement();
      varBindlist[i] = varBind;
      oidList[i] = varBind.getObjectID();
      varList[i] =  varBindlist[i].getVariable();
      i++;
    }

    genEvent(pdu);
    return varBindlist;
  }

/**
* Does a SNMPv1 GetNext Request. with multiple Oids specified earlier
* Only one request is sent to the SnmpServer but multiple instances of
* SnmpGetNext are requested.  The order SnmpVar value returned corresponds
* to the ordered definition of oids passed
*
* @return an <CODE>SnmpVar</CODE> Array containing all the columns
*/

  public SnmpVar[] snmpGetNextVariables()
  {
    // oidList is replaced by the returned OIDs, so repeated calls walk each column.
    SnmpVarBind vb[] = snmpGetNextVariableBindings();
    if(vb == null)
      return null;

    SnmpVar varlist[] = new SnmpVar[vb.length];
    for(int i = 0; i < vb.length; i++)
    {
      if(vb[i] == null)
        varlist[i] = null;
      else
        varlist[i] = vb[i].getVariable();
    }
    return varlist;
  }

/**
*         It sends a request to the SNMP server asking it to retrieve the value
*         of a particular object identifier in the database. <br>
* 
* @return the reponse from the the SnmpSGent is returned as an <CODE>SnmpVar</CODE>.
*/

public SnmpVar snmpGetVariable()
{
  SnmpVarBind vb = snmpGetVariableBinding();
  if(vb != null)
    return vb.getVariable();
  return null;
}

/**
* It sends a GetRequest PDU across to the target. The returned VariableBinding
* contains the associated OID and SnmpVar, or null if there was an error
*
* @return The response from the <CODE>SnmpServer</CODE> is returned as an
*     SnmpVarBind, this can be used to obtain the value and it's OID.
*/

public SnmpVarBind snmpGetVariableBinding()
{
  SnmpPDU pdu ;
  SnmpVarBind varBind;
  if(oidList == null || oidList.length <= 0)
  {
    errorCode = 21;
    error     = ErrorMessages.getErrorString(errorCode);
    return null;
  }

  pdu = getSNMPResponse(SNMPGET);

  if(pdu == null)
    return null;

  Vector v = pdu.getVariableBindings();
  if(v == null || v.size() <= 0)
  {
    errorCode = 24;
    error     = ErrorMessages.getErrorString(errorCode);
    return null;
  }
  varBind = (SnmpVarBind) pdu.getVariableBinding(0);
  // Only varList[0] is written; any other entries keep older values.
  if(varList == null)
    varList = new SnmpVar[1];
  varList[0] = (varBind.getVariable());

  genEvent(pdu);
  return(varBind);

}
/**
* 
* This method is similar in functionality to <CODE>snmpGetVariables()</CODE> method
* but it returns the result a array of SnmpVarBind objects rather than SnmpVar objects.
* Each returned object contains 
* the object identifier as well as the value represented by the OID.
*
* @return an array of objects of SnmpVarBind objects.
* To retrieve the individual objects for a given object identifer as well
* as the value represented by the OID.
*/


public SnmpVarBind[] snmpGetVariableBindings()
{
  SnmpPDU pdu = null;
  SnmpVarBind[] varBindlist;
  SnmpVarBind varBind;

  if(oidList == null || oidList.length <= 0)
  {
    errorCode = 21;
    error     = ErrorMessages.getErrorString(errorCode);
    return null;
  }

  pdu = getSNMPResponse(SNMPGET);
  if(pdu == null)
    return null;

  Vector v = pdu.getVariableBindings();
  if(v.size() <= 0)
  {
    errorCode = 24;
    error     = ErrorMessages.getErrorString(errorCode);
    return null;
  }
  varBindlist = new SnmpVarBind[pdu.getVariableBindings().size()];
  varList  = new SnmpVar[pdu.getVariableBindings().size()];
  int i = 0;

  Enumeration e = pdu.getVariableBindings().elements();
  while (e.hasMoreElements())
  {
      varBindlist[i] = (SnmpVarBind) e.nextElement();
      // Assumes the response has no more varbinds than oidList has entries. Each entry is replaced
      // by the returned OID; varList is replaced outright.
      oidList[i] = varBindlist[i].getObjectID();
      varList[i] =  varBindlist[i].getVariable();
      i++;
    }
    genEvent(pdu);
    return varBindlist;
  }

/**
* Does a SNMPv1 Get;Request. with multiple Oids specified earlier
* Only one request is sent to the SnmpServer but multiple instances of
*SnmpGet are requested.  The order SnmpVar value returned corresponds
* to the ordered definition of oids passed
*
* @return an <CODE>SnmpVar</CODE> Array containing all the columns
*/

  public SnmpVar[] snmpGetVariables()
  {
    SnmpVarBind vb[] = snmpGetVariableBindings();
    if(vb == null)
      return null;

    SnmpVar[] varlist = new SnmpVar[vb.length];
    for(int i = 0; i < vb.length; i++)
    {
      if(vb[i] == null)
        varlist[i] = null;
      else
        varlist[i] = vb[i].getVariable();
    }
    return varlist;
  }
/**
 * Answers a received inform with a Response PDU carrying its request id. ackFlag and informReqID
 * are instance fields read inside processNotificationToSend, and both are cleared after it
 * returns.
 */
public void snmpSendInformAcknowledgement(long sysUpTime,SnmpOID oid,
                          SnmpVar[] values,int reqID) throws  DataException
{
  ackFlag = true;
  informReqID = reqID;
  processNotificationToSend(sysUpTime,oid,values,SNMPRESPONSE);
  informReqID = 0;
  ackFlag = false;
}

public  SnmpVarBind[] snmpSendInformRequest(long sysUpTime,SnmpOID oid,SnmpVar[] values)
                         throws  DataException
{
  // On success, oidList and varList are replaced by the acknowledged varbinds, which include the
  // leading sysUpTime and snmpTrapOID. A later call that relies on oidList sees those OIDs.
  SnmpPDU pdu = processNotificationToSend(sysUpTime,oid,values,SNMPINFORM);
  if(pdu == null)
    return null;
  int count = pdu.getVariableBindings().size();
  if (count <= 0) {
    errorCode = 24;
    error     = ErrorMessages.getErrorString(errorCode);
    return null;
  }
  SnmpVarBind[] soid = new SnmpVarBind[count];
  oidList = new SnmpOID[count];
  varList = new SnmpVar[count];
  int i = 0;

  Enumeration e = pdu.getVariableBindings().elements();
  while (e.hasMoreElements()) {
    soid[i] = (SnmpVarBind) e.nextElement();
    oidList[i] = soid[i].getObjectID();
    varList[i] =  soid[i].getVariable();

    i++;
  }
  return soid;
}


public  String[] snmpSendInformRequest(long sysUpTime,String obj,String [] valArr) 
                                      throws  DataException
{
  // Values are converted against the current oidList before the notification OID is resolved, so a
  // bad value is reported first.
  SnmpVar[] varList = getSnmpVariables(valArr);
  SnmpOID oid =  mibOps.getSnmpOID(obj);
  if (oid == null) {
     errorCode = 21;
     error     = ErrorMessages.getErrorString(errorCode);
     throw new DataException(SnmpUtils.getString("Error : OID not specified")); 
  }
  SnmpVarBind[] vlist =    snmpSendInformRequest(sysUpTime, oid, varList);
  if(vlist != null)
  {
     String []  strArr = new String[vlist.length];
     for(int i=0;i<vlist.length;i++) 
     {
         // Null response entries stay null in the string array.
         if(vlist[i] != null)
           if(vlist[i] != null)
                strArr[i] = mibOps.toString(vlist[i]);          
     }
     return strArr;
  }
   return null;
}

/**
* Creates the varbinds for a SNMPv2 notification, adds them to a PDU and sends it.
* @param sysUpTime time elapsed since the last re-initialization of the network 
*  management portion of the system
* @param oid the SnmpOID that needs to be sent in the trap.
* @param values the SnmpVar[] which are values to be sent
*/ 
public  void snmpSendNotification(long sysUpTime,SnmpOID oid,SnmpVar[] values)
                         throws  DataException
{
  // Varbind layout is the same as in processNotificationToSend. The result of getSNMPResponse is
  // dropped, so callers learn nothing about the response.
  int[] upt = { 1 ,3 ,6 ,1 ,2, 1, 1, 3, 0 };
  SnmpOID sysUpTimeOid = new SnmpOID(upt);
  SnmpVarBind upTimeBind = new SnmpVarBind(sysUpTimeOid,
                                           new SnmpTimeticks(sysUpTime));

  int[] snmpTrapOID = {1,3,6,1,6,3,1,1,4,1,0};
  SnmpVarBind trapOID = new SnmpVarBind(new SnmpOID(snmpTrapOID), oid);

  SnmpPDU pdu        = new SnmpPDU();
  pdu.setCommand(SNMPV2TRAP);
   
     if(getSnmpVersion() ==3)
        pdu.setUserName(principal.getBytes()); 
    
  pdu.addVariableBinding(upTimeBind);
  pdu.addVariableBinding(trapOID);
  
  int k;
  int offset = 2;
  if ( oidList != null && oidList.length > 0 &&
           values != null && values.length > 0)
  {
    for(k = 0; k < oidList.length && values.length > k; k++)
    {
      pdu.addNull(oidList[k]);
      pdu.setVariable(k+offset, values[k]);
    }
  }
  getSNMPResponse(pdu);
}
 


public  void snmpSendNotification(long sysUpTime,String obj,String [] valArr) 
                                      throws  DataException
{
  // Values are converted against oidList first. An unknown notification OID then sets error 21 and
  // throws.
  SnmpVar[] varList = getSnmpVariables(valArr);
  SnmpOID oid =  mibOps.getSnmpOID(obj);
  if (oid == null) {
     errorCode = 21;
     error     = ErrorMessages.getErrorString(errorCode);
     throw new DataException(SnmpUtils.getString("Error : OID not specified")); 
  }
 snmpSendNotification(sysUpTime, oid, varList);
}


/**
* Creates the varbinds for a trap, adds them to a PDU and sends it.
* @param oid the SnmpOID that needs to be sent in the trap.
* @param agentAddress the agent address used in SNMPv1 traps
* @param genericType defines the trap type 
* @param specificType identifies an enterprise specific trap 
* @param sysUpTime time elapsed since the last re-initialization of the network 
*  management portion of the system
* @param values the SnmpVar[] which are values to be sent. The order is
* according to oids set
* @exception DataException if the generic trap type is invalid
*/ 

public  void snmpSendTrap( SnmpOID oid, String agentAddress, 
                      int genericType, int specificType, long sysUpTime,
                          SnmpVar[] values )  throws DataException
{
  int offset = 0;
  SnmpVarBind[] trapOids = null;

  SnmpPDU pdu        = new SnmpPDU();
  // Version 0 sends a v1 Trap PDU; every other version sends an SNMPv2-Trap.
  if(getSnmpVersion() == 0){
     pdu.setCommand(SNMPTRAP);
  }else 
      pdu.setCommand(SNMPV2TRAP);

  
   if(getSnmpVersion() ==3)
      pdu.setUserName(principal.getBytes());
  // v1 carries enterprise, agent address, trap types and uptime in PDU fields rather than in
  // varbinds.
  if (getSnmpVersion() == 0) {
    pdu.setEnterprise( oid );
    try {
      // An agent address that cannot be resolved is only logged. The trap is still sent without
      // it.
      pdu.setAgentAddress(InetAddress.getByName(agentAddress));
    }catch (Exception e) {
       System.err.println(SnmpUtils.getString("Cannot set agent address in trap. ") + " " + e);

    }
    pdu.setTrapType(genericType);
    pdu.setSpecificType(specificType); 

    pdu.setUpTime(sysUpTime);

  } else {
    // For v2c and v3 the generic type is checked here, and a DataException is thrown before
    // anything is sent.
    trapOids = getV1TrapOids( oid, genericType, specificType, sysUpTime);
    pdu.addVariableBinding(trapOids[0]);
    pdu.addVariableBinding(trapOids[1]);
    // sysUpTime and snmpTrapOID take varbind slots 0 and 1, so value k goes to slot k+2.
    offset = 2;

  }
  
  int k;
  if ( oidList != null && oidList.length > 0 &&
           values != null && values.length > 0)
  {
    // Pairs oidList with values up to the shorter of the two. Extra entries in either array are
    // ignored.
    for(k = 0; k < oidList.length && values.length > k; k++)
    {
      // addNull appends the OID with no value, and setVariable then fills that same slot by index.
      // The index only lines up because nothing else is appended in between.
      pdu.addNull(oidList[k]);
      pdu.setVariable(k+offset, values[k]);
    }
    // snmpTrapEnterprise goes last, after the values, and is only added when at least one value
    // was paired.
    if (getSnmpVersion() > 0)
      pdu.addVariableBinding(trapOids[2]);

  }
 getSNMPResponse(pdu);
}



/**
* Creates the varbinds for a trap, adds them to a PDU and sends it.
* @param oid the OID that needs to be sent in the trap.
* @param genericType defines the trap type 
* @exception DataException if the values cannot be converted or the generic
* trap type is invalid
*/ 

public  void snmpSendTrap( String oid, String agentAddress, int genericType, 
                      int specificType, long sysUpTime,String [] valArr )  throws DataException
{
    // A name that cannot be resolved passes whatever getSnmpOID returns on as the enterprise OID.
    // Values are converted first, so a bad value fails before that.
    SnmpVar[] varList = getSnmpVariables(valArr);
    snmpSendTrap( mibOps.getSnmpOID(oid), agentAddress, genericType, 
                  specificType, sysUpTime, varList);
}


        


/**
* Sends a request to the SNMP server asking it to set the value
* of a particular object identifier in the database.
* The actual object to be retrieved is given by the calling
* programs call to setObjectID().
*
* @param value is the value to be written to the SNMP agent.
* @return the result retrieved from the value that was just written.
* @exception DataException if the MIB Node or syntax could not be obtained or if 
* the variable for the MibNode syntax is not specified properly.
* @see com.adventnet.snmp.beans.SnmpTarget#snmpSet(java.lang.String)
*/
public String snmpSet(String value) throws DataException 
{
  MibNode mibNode;
  SnmpVar snmpVar; 

  // All checks and the conversion happen before any request is sent.
  if ( oidList == null || oidList[0] == null)
  {
    errorCode = 21;
    error     = ErrorMessages.getErrorString(errorCode);
    throw new DataException
       (SnmpUtils.getString("Error : OID not specified")); 
  }

  
  mibNode = mibOps.getMibNode(oidList[0]);
 
  if (mibNode == null)
  {
    errorCode = 30; 
    error = ErrorMessages.getErrorString(errorCode);
    throw new DataException(SnmpUtils.getString(
                  "Error : MIB node unavailable for OID."));
    }
  else if (mibNode.getSyntax() ==null)
  {
      errorCode = 31;
      error =     ErrorMessages.getErrorString(errorCode);
      throw new DataException(SnmpUtils.getString(
                  "Error : OID not a leaf node "));
    }
    else
    {
      try
      {
        snmpVar= mibNode.getSyntax().createVariable(value);
      } catch(SnmpException cve) { 
        errorCode = 32;
        error =     ErrorMessages.getErrorString(errorCode);
        throw new DataException(SnmpUtils.getString(
                   "Error : Creating variable."));
      }
    }

  snmpVar =  snmpSetVariable(snmpVar); 
    if (snmpVar != null)
      return (mibOps.toString(snmpVar, oidList[0]));
    else
      return null;
}
/**
* This method performs the same functionality as  <CODE>snmpSet(obj)</CODE> method,
* but the type of the variable for the OID set is given explicitly as the
* <CODE>syntax</CODE> parameter.
* @param value is the value to be written to the SNMP agent.
* @param syntax is the type of the variable to be written.
* @return the result retrieved from the value that was just written.
* @exception DataException if the variable cannot be created.
* @see com.adventnet.snmp.beans.SnmpTarget#snmpSet(java.lang.String)
*/ 
  public String snmpSet (String value, byte syntax)
                   throws DataException 
{
  SnmpVar snmpvar; 
  try {
    // oidList[0] is read only after snmpSetVariable returned non-null, which requires a non-empty
    // oidList.
    snmpvar = snmpSetVariable(SnmpVar.createVariable(value,(byte)syntax)); 
    if (snmpvar != null)
      return (mibOps.toString(snmpvar, oidList[0]));
    else
      return null;
  } catch( SnmpException cve) {  
    errorCode = 32;
    error =     ErrorMessages.getErrorString(errorCode);
    throw new DataException(SnmpUtils.getString(
               "Error : Creating variable."));
  }
}

/**
* Does a SNMPv1 Set Request. An object identifier
* is required to be set using setObjectID().
 * @param values is the array of string values to be written for the oids
 * @return the array of string values written for respective oid specified in oidList array
 * @exception DataException if the MIB Node or syntax could not be obtained or if
 * the variable for the MibNode syntax is not specified properly.
*/

  public String[] snmpSetList(String[] values) throws DataException
  {
    // A null array sets error 33 and throws. values[i] is paired with oidList[i], so oidList must
    // be at least as long.
    if(values == null)
    {
      errorCode = 33;
      error = ErrorMessages.getErrorString(errorCode);
      throw new DataException(SnmpUtils.getString("Error : Illegal Argument(s)"));
    }
    MibNode mibNode;
    SnmpVar[] varList = new SnmpVar[values.length];

    if(oidList != null)
    {
      int i = 0;
      // Every value is converted before any request is sent; one bad value aborts the whole set.
      for(i = 0; i < values.length; i++)
      {
        if(oidList == null || oidList[i] == null)
        {
          errorCode = 21;
          error     = ErrorMessages.getErrorString(errorCode);
          throw new DataException(SnmpUtils.getString("Error : OID not specified")+oidList[i]); 
        }

        mibNode = mibOps.getMibNode(oidList[i]);
        if (mibNode == null)
        {
          errorCode = 30;
          error = ErrorMessages.getErrorString(errorCode);
          throw new DataException(SnmpUtils.getString(
                  "Error : MIB node unavailable for OID.")+oidList[i]);
        }
        else if (mibNode.getSyntax() ==null)
        {
          errorCode = 31;
          error =     ErrorMessages.getErrorString(errorCode);
          throw new DataException(SnmpUtils.getString(
                  "Error : OID not a leaf node.")+oidList[i]);
        }
        else
        {
          try
          {
            varList[i] = mibNode.getSyntax().createVariable(values[i]);
          } catch(SnmpException cve) {  
            errorCode = 32;
            error =     ErrorMessages.getErrorString(errorCode);
            throw new DataException(SnmpUtils.getString(
                   "Error : Creating variable."));
          }
        }
      }

      varList =  snmpSetVariables(varList);
      if(varList != null)
      {
        String strlist[] = new String[varList.length];
        for(int j=0; j<varList.length; j++)
        {
           if( varList[j] != null &&  varList[j] != null)
           {
              // Each returned value is formatted with the OID at the same position in oidList.
              strlist[j] =   mibOps.toString( varList[j], oidList[j]);
           }
        }
        return strlist;
       }
       else
         return null;
     }
     else // Case when oidList is null
     {
        System.out.println(SnmpUtils.getString("Error : OidList not specified"));
        return null;
     }
  }

/**
* Does a SNMPv1 Set Request. An object identifier
* is required to be set using setObjectID(). This is the convenient method 
* to carry out this operation for single variable using the SnmpVar as input parameter. 
 * @param value is the value to be written to the SNMP agent.
 * @return the result retrieved from the value that was just written.
*/

  public SnmpVar snmpSetVariable(SnmpVar value) throws DataException 
  {
    SnmpPDU pdu = null;
    SnmpVarBind varBind;
    if(oidList == null || oidList.length <= 0)
    {
      errorCode = 21;
      error     = ErrorMessages.getErrorString(errorCode);
      return null;
    }
    if(varList == null)
      varList = new SnmpVar[1];

    // The value goes in varList[0]. When oidList has more entries, the other varList slots keep
    // their earlier values.
    varList[0] = value;
    pdu = getSNMPResponse(SNMPSET);
   
    if(pdu == null)
      return null;
    Vector v = pdu.getVariableBindings();
    if(pdu == null || v.size() <= 0)
    {
      errorCode = 24;
      error = ErrorMessages.getErrorString(errorCode);
      return null;
    }
    varBind = (SnmpVarBind) pdu.getVariableBinding(0);
    genEvent(pdu);
    return(varBind.getVariable());
  }

    

/**
* Does a SNMPv1 Set Request with an array of values. The
* sequence is the same as the sequence of oids set.
*/
    public SnmpVar[] snmpSetVariables(SnmpVar[] parmlist) throws DataException
  {
    SnmpPDU pdu = null;
    SnmpVarBind varBind[];
    // varList is replaced by parmlist before the oidList check, so it changes even when the call
    // returns null. The returned array is new, and varList keeps the values that were sent.
    varList = parmlist; 
    if(oidList == null || oidList.length <= 0)
    {
      errorCode = 21;
      error     = ErrorMessages.getErrorString(errorCode);
      return null;
    }

    pdu = getSNMPResponse(SNMPSET);
   
    if(pdu == null)
      return null;

    int count = pdu.getVariableBindings().size();
    if(count <= 0)
    {
      errorCode = 24;
      error = ErrorMessages.getErrorString(errorCode);
      return null;
    }
    varBind = new SnmpVarBind[count];
    SnmpVar[] varListt = new SnmpVar[count];
    int i = 0;

  Enumeration e = pdu.getVariableBindings().elements();

   while (e.hasMoreElements())
   {
      varBind[i] = (SnmpVarBind) e.nextElement();
      varListt[i] =  varBind[i].getVariable();
      i++;
   }
   genEvent(pdu);
   return varListt;
  }

    
void updateMibs() {
  try {
         // An IOException is ignored without a message. Any other failure is printed to stderr. In
         // both cases mibModules already holds the new list.
         loadMibs(mibModules);
  } catch (java.io.IOException ioe) {
    } catch (Exception e)
       { 
          System.err.println( SnmpUtils.getString("MIB loading failed: ")+" "+e); 
       }
}

/**
* Used to listen to change in property of the bean
* CustomizerTemplate Custmization Tool implements this Listener
* Property SnmpTarget changes will be sensed by the customizer and will be depicted in the GUI
* @param pce is the property Change Event.
*/

public void vetoableChange(PropertyChangeEvent pce)
{
  // The old value is a command string. The new value is a Hashtable of String entries keyed HOST,
  // PORT, RETRIES, TIMEOUT, VERSION, USERNAME, AUTHPROT, AUTHPASS and PRIVPASS.
  String source = (String)pce.getOldValue();
  Hashtable param = (Hashtable)pce.getNewValue();

  // "OLD INSTANCE" applies only fields that were filled in: "" for text and -999 for numbers mean
  // keep the current value. Numeric entries must be present and parse as ints, or a
  // NumberFormatException ends the update partway.
  if(source.equals("OLD INSTANCE"))
  {
    String hostname = (String)param.get("HOST");
    if(!hostname.equals(""))
      setTargetHost(hostname);

    int portno = Integer.parseInt((String)param.get("PORT"));
    if(portno != -999)
      setTargetPort(portno);

    int retries = Integer.parseInt((String)param.get("RETRIES"));
    if(retries !=  -999)
      setRetries(retries);

    int timeout = Integer.parseInt((String)param.get("TIMEOUT"));
    if( timeout != -999)
      setTimeout(timeout);

    int version = Integer.parseInt((String)param.get("VERSION"));
    if(version != -999)
      setSnmpVersion(version);
    
      // The v3 credentials are applied only when the table itself asks for version 3.
      if(Integer.parseInt((String)param.get("VERSION"))  == 3) {
         String userName = (String)param.get("USERNAME");
         if(!userName.equals(""))
            setPrincipal(userName);

	  int auPr = Integer.parseInt((String)param.get("AUTHPROT"));
 	  if(auPr != -999)
            setAuthProtocol( auPr);
	
         String password = (String)param.get("AUTHPASS");
         if(!password.equals(""))
            setAuthPassword(password);
	 String privPass = (String)param.get("PRIVPASS");
	 if(!privPass.equals(""))
	            setPrivPassword(privPass);    
        // Runs after the user name and passwords are applied, so it sees the new values.
        create_v3_tables();
      }
	


  } else if(source.startsWith("SELECT INSTANCE")) 
    {
        // "SELECT INSTANCE" always applies the version. For v3 it applies every value without the
        // -999 or empty-string checks.
        setSnmpVersion(Integer.parseInt((String)param.get("VERSION")));
        if(getSnmpVersion() == 3) {
	  setTargetHost((String)param.get("HOST"));
	  setTargetPort(Integer.parseInt((String)param.get("PORT")));
	  setPrincipal((String)param.get("USERNAME"));
	  setAuthProtocol(Integer.parseInt((String)param.get("AUTHPROT")));
          setAuthPassword((String)param.get("AUTHPASS"));
          setPrivPassword((String)param.get("PRIVPASS"));
          create_v3_tables();
	} 
    }	    

}

}

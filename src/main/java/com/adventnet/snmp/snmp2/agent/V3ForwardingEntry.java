/*
 * Holds one row of a trap forwarding table, describing a manager to forward to: host type, host,
 * port, version, community, SNMPv3 user, security model, security level, context, timeout, retries
 * and row status. setAttributes takes a map from column id to new value and passes each value to
 * the matching setter. Changing the host or the port rebuilds the row's instance OID from host
 * type, host and port through computeAndSetInstanceOID. The host type should therefore be set
 * before the host or port so that the OID uses it.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.utils.agent.utils;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class V3ForwardingEntry extends BaseTableEntry implements Serializable
{

 private int[] instanceOID;
 
 /**
  * Variables Mibs of V3ForwardingTable followed by <id>
  * id are used identify the OID used and the methods associated with the Variable.
  */ 

final static int V3MANAGERHOSTTYPE=1;
/**
 * Column ids 1 to 12 are the keys setAttributes expects in its value table, but only ids 4 to 12
 * have a case there.
 */
final static int MANAGERHOST=2;
final static int MANAGERPORT=3;
final static int MANAGERVERSION=4;
final static int MANAGERCOMMUNITY=5;
final static int V3MANAGERUSERNAME=6;
final static int V3MANAGERUSERSECMODEL=7;
final static int V3SECURITYLEVEL=8;
final static int V3MANAGERUSERCONTEXTNAME=9;
final static int MANAGERTIMEOUT=10;
final static int MANAGERRETRIES=11;
final static int ROWSTATUS=12;

 /**
  * Variables Declaration of V3ForwardingTable followed by <id>
  * id are used identify the OID used and the methods associated with the Variable.
  */

private Integer  v3ManagerHostType = new Integer(1);
/**
 * With these defaults a new entry is a complete row before any set: host type 1, loopback host,
 * port 8003, version 3, user noAuthUser, security model 3, level 1, timeout 5000, no retries and
 * active status.
 */
private String  managerHost = "127.0.0.1";
private Integer  managerPort = new Integer(8003);
private Integer  managerVersion = new Integer(3);
private String  managerCommunity = "public";
private String  v3managerusername = "noAuthUser";
private Long  v3managerusersecmodel = new Long(3L);
private Integer v3SecurityLevel = new Integer(1);
private String  v3managerusercontextname = "noAuth";
private Long  managerTimeOut = new Long(5000);
private Long  managerRetries = new Long(0);
private Integer  rowStatus = new Integer(SnmpAPI.ACTIVE);

/**
 * This field is static, so every entry shares one value, and setIndex, getIndex and setAttributes
 * on any row read or overwrite the same number.
 */
static int index = -1;
 
 
 
 public int getIndex()
 {
     return index;
 }

 
 public void setIndex( int indx )
 {
     index = indx;
 }
 
 /**
  * Set the Attributes received from the setRequest to the Corresponding SNMP Var
  */   

public void setAttributes(Hashtable vTable,Vector vList) throws AgentSnmpException
{   
        String vOid=null,strValue=null;
        Integer intValue=null;
        Long longValue = null;

	// Keys must be Integer column ids, and each value must have the type its setter takes
	// (Integer, String or Long), otherwise the cast throws ClassCastException.
	Enumeration e = vTable.keys();
   
	while(e.hasMoreElements())
	{
           Integer id = (Integer)e.nextElement();
           Object snmpValue = vTable.get( id );
           // lastIndexOf gives -1 when the id is absent; after the loop the shared index holds the
           // result for whichever key the enumeration returned last.
           index = vList.lastIndexOf( id );
           
	   switch( id.intValue() )
	   {
               case MANAGERVERSION: setV3ManagerVersion((Integer)snmpValue);
                        break; 
                        
                case MANAGERCOMMUNITY: setV3ManagerCommunity((String)snmpValue);
                        break;
                        
               case V3MANAGERUSERNAME: setV3ManagerUserName((String)snmpValue);
                        break; 
                        
                case V3MANAGERUSERSECMODEL: setV3ManagerUserSecModel((Long)snmpValue);
                        break;
                        
               case V3SECURITYLEVEL: setV3SecurityLevel((Integer)snmpValue);
                        break; 
                        
                case V3MANAGERUSERCONTEXTNAME: setV3ManagerUserContextName((String)snmpValue);
                        break;
                        
               case MANAGERTIMEOUT: setV3ManagerTimeOut((Long)snmpValue);
                        break; 
                        
                case MANAGERRETRIES: setV3ManagerRetries((Long)snmpValue);
                        break;
                        
               case ROWSTATUS: setV3RowStatus((Integer)snmpValue);
                        break; 
                        
		// Host type, host and port (ids 1 to 3) and unknown ids end here and are ignored, so this
		// method never recomputes the instance OID.
		default:  ;
 
	   }
       }
} 

/**
 * get the Value of the mibId identified by OID <id=1>.1.
 */
   
public Integer  getV3ManagerHostType() throws AgentSnmpException
{
  return v3ManagerHostType;
}


/**
 * set the Value of the mibId identified by OID <id=1>.1.
 */


public void setV3ManagerHostType(Integer  value) throws AgentSnmpException
{
  // Unlike the host and port setters, this one does not rebuild the instance OID; the new type
  // takes effect at the next host or port change.
  this.v3ManagerHostType = value;
}



/**
 * get the Value of the mibId identified by OID <id=2>.1.
 */
   
public String  getV3ManagerHost() throws AgentSnmpException
{
  return managerHost;
}


/**
 * set the Value of the mibId identified by OID <id=2>.1.
 */


public void setV3ManagerHost(String  value) throws AgentSnmpException
{
  this.managerHost = value;
  // Rebuilds the OID so that it stays in step with the key columns; the current host type chooses
  // how the host string becomes numbers.
  computeAndSetInstanceOID();
}



/**
 * get the Value of the mibId identified by OID <id=3>.1.
 */
   
public Integer  getV3ManagerPort() throws AgentSnmpException
{
  return managerPort;
}


/**
 * set the Value of the mibId identified by OID <id=3>.1.
 */


public void setV3ManagerPort(Integer  value) throws AgentSnmpException
{
  this.managerPort = value;
  computeAndSetInstanceOID();
}

public Integer  getV3ManagerVersion() throws AgentSnmpException
{
  return managerVersion;
}


public void setV3ManagerVersion(Integer  value) throws AgentSnmpException
{
  this.managerVersion = value;

}


public String  getV3ManagerCommunity() throws AgentSnmpException
{
  return managerCommunity;
}


public void setV3ManagerCommunity(String  value) throws AgentSnmpException
{
  this.managerCommunity = value;
}

public String  getV3ManagerUserName() throws AgentSnmpException
{
  return v3managerusername;
}


public void setV3ManagerUserName(String  value) throws AgentSnmpException
{
  this.v3managerusername = value;
}

public Long getV3ManagerUserSecModel() throws AgentSnmpException
{
  return v3managerusersecmodel;
}


public void setV3ManagerUserSecModel(Long value) throws AgentSnmpException
{
  this.v3managerusersecmodel = value;
  
}

public String  getV3ManagerUserContextName() throws AgentSnmpException
{
  return v3managerusercontextname;
}


public void setV3ManagerUserContextName(String  value) throws AgentSnmpException
{
  this.v3managerusercontextname = value;
}


public Long  getV3ManagerTimeOut() throws AgentSnmpException
{
  return managerTimeOut;
}


public void setV3ManagerTimeOut(Long  value) throws AgentSnmpException
{
  this.managerTimeOut = value;
}

public Long  getV3ManagerRetries() throws AgentSnmpException
{
  return managerRetries;
}


public void setV3ManagerRetries(Long  value) throws AgentSnmpException
{
  this.managerRetries = value;
}


public Integer  getV3RowStatus() throws AgentSnmpException
{
  return rowStatus;
}


public void setV3RowStatus(Integer  value) throws AgentSnmpException
{
  this.rowStatus = value;
}

public void setV3SecurityLevel(Integer  value) throws AgentSnmpException
{
  this.v3SecurityLevel = value;
}

public Integer  getV3SecurityLevel() throws AgentSnmpException
{
  return v3SecurityLevel;
}

/**
 * Any AgentSnmpException raised by setV3RowStatus is discarded, so callers need no try block.
 */
public void setrowStatus(Integer value)
{
  try
  {
    setV3RowStatus(value);
  }
 catch(AgentSnmpException e)
 {
 }
}

/**
 * The index is laid out as host type, count of host components, the host components, then the
 * port. For example, host type 1, a host that utils turns into 4 numbers, and port 8003 give [1,
 * 4, h1, h2, h3, h4, 8003], which is seven components.
 */
public void computeAndSetInstanceOID()
{
  int [] indices = null;
  switch(v3ManagerHostType.intValue())
  {
    // Types 1 and 2 both use stringToIntArray; every other type goes through stringToIntegerArray.
    case 1://ipv4
    case 2: //inc ipv6
      indices = utils.stringToIntArray(managerHost);break;
    default: indices = utils.stringToIntegerArray(managerHost);
  }
  // The Integer fields unbox into the int arrays here, so a null host type or port throws
  // NullPointerException.
  int[] index = utils.addIntArrays(new int[]{v3ManagerHostType,indices.length},indices);
  index = utils.addIntArrays(index,new int[]{managerPort});
  setInstanceOID(index);
}

}

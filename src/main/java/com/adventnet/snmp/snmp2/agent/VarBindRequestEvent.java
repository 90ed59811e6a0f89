package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.utils.agent.AgentEventObject;

import java.util.Vector;

/**
 * Carries one request PDU, its varbinds, and the failure state to the listener that handles it.
 */
public class VarBindRequestEvent extends AgentEventObject {

 SnmpPDU pdu; 
    AgentNode registeredNode = null;
    Vector varbindList;
    PropertyRegistrationListener propListener;

public AgentNode getRegisteredNode() {
    return registeredNode;
}

public VarBindRequestEvent(Object source, SnmpPDU pdu){
	super(source);
	this.pdu = pdu;
	// Keeps the PDU's raw data; a null pdu fails here, although the getters allow for one.
	data = pdu.getData();
}

public VarBindRequestEvent(Object source, PropertyRegistrationListener prop, SnmpPDU pdu){
	super(source);
	propListener = prop;
	this.pdu = pdu;	
	data = pdu.getData();	
}

public PropertyRegistrationListener getPropertyRegistrationListener() {
    return propListener;
}

VarBindRequestListenerHolder holder = null;

Vector failedVarBindList;
byte command;
public void setFailedVarBindList(Vector list){
	this.failedVarBindList = list;
}

/**
 * returns the varbind list of the request PDU
 */

public java.util.Vector getVarBindList(){
	return varbindList;
}
/**
 * returns the community of the request PDU
 */

public String getCommunity(){
	if(pdu == null) return null;
	return pdu.getCommunity();
}
/**
 * returns the remote host of the request PDU
 */

public String getRemoteHost(){
	if(pdu == null) return null;
	return pdu.getRemoteHost();
}
/**
 * returns the command of the request PDU
 */

public byte getCommand(){
	// Without a PDU the command comes from the stored field, which is 0 unless set.
	if(pdu != null)
		return pdu.getCommand();
	return command;
}
/**
 * returns the remote port of the request PDU
 */

public int getRemotePort(){
	if(pdu == null) return -1;
	return pdu.getRemotePort();
}
/**
 * returns the version of the request PDU
 */

public int getVersion(){
	if(pdu == null) return 0;
	return pdu.getVersion();
}

int agentVersion = 0;

/**
 * Matching is by substring, and "v2c" is tested before "v2" because "v2" would also match it. So
 * "v2c" gives 1, "v2" gives 2, and an unrecognised string leaves the value unchanged.
 */
public void setAgentVersion(String version){
	if(version.toLowerCase().indexOf("v1") != -1)
		agentVersion = SnmpAPI.SNMP_VERSION_1;
	else if(version.toLowerCase().indexOf("v2c") != -1)
		agentVersion = SnmpAPI.SNMP_VERSION_2C;
	else if(version.toLowerCase().indexOf("v2") != -1)
		agentVersion = SnmpAPI.SNMP_VERSION_2;
	else 
		return;
}

public void setAgentVersion(int version){
	// Only 0 to 2 are accepted; other values are ignored.
	if(version < 0 || version > 2)
		return;
	agentVersion = version;
}

public int getAgentVersion(){
	return agentVersion;
}

/**
 * returns the request id of the request PDU
 */

public int getReqId(){
	if(pdu == null) return -1;
	return pdu.getReqid();
}

Vector leafNodes;

/**
returns the Vector of corresponding instance nodes related to the varbind in the request PDU
*/

public Vector getLeafNodes(){
	return leafNodes;
}


public void setVarBindList(Vector varbindList){
	this.varbindList = varbindList;
}

/**
 * return the next subid for a given table
 */
 
public int getNextSubId( int tableOID){
	// Fails if no holder has been set.
	return holder.getNextSubId( tableOID);
}

Vector failedList = null;

public void setFailedList(Vector list){
	failedList = list;
}

public Vector getFailedList(){
	return failedList;
}

byte[] data = null;
byte[] getData(){
	return data;
}

void setData(byte[] pduData){
	data = pduData;
}

Vector globalIndexList = null;
Vector getGlobalIndexList(){
	return globalIndexList;
}
Vector originalOIDList = null;
public Vector getOriginalOIDList(){
	return originalOIDList;
}

int[] holderKey = null;
void setHolderKey(int[] key){
	holderKey = key;
}
int[] getHolderKey(){
	return holderKey;
}
String agentAddress = null;
String getAgentAddress(){
	return agentAddress;
}
private boolean rollback = false;
public boolean isRollback()
{
	return rollback;
}
void setRollback(boolean rollback)
{
	this.rollback = rollback;
}
private boolean isRemoveEntry = false;
public boolean isRemoveEntry()
{
	return isRemoveEntry;
}
void setRemoveEntry(boolean isRemoveEntry)
{
	this.isRemoveEntry = isRemoveEntry;
}

/**
 * returns the request PDU
 */
 
public SnmpPDU getSnmpPDU()
{
	return this.pdu;
}

}

package com.adventnet.snmp.snmp2.agent;

/**
 * The class named by a CLASS-COMMAND: it answers a GET with the value of the OID asked for as a
 * string, and takes a SET with the values of the request.
 */
public interface SnmpAgentData
{
	public String getReqMesg(int[] oid) throws AgentSnmpException;

	/**
	 * varbinds is an untyped Vector, so implementations must cast its elements themselves.
	 */
	public String setReqMesg(int[] oid, java.util.Vector varbinds) throws AgentSnmpException;
}

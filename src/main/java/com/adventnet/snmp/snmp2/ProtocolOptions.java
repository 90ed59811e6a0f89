package com.adventnet.snmp.snmp2;

/**
 * The settings of one transport (UDP, TCP, SAS ...) used by a session or carried by a PDU.
 * The session id names the remote entity, e.g. in the SNMP engine table.
 */
public interface ProtocolOptions extends java.io.Serializable
{
	/** Returns the id of the remote entity these options address. */
	String getSessionId();
}

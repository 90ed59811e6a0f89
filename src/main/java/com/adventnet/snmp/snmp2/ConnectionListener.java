package com.adventnet.snmp.snmp2;

/**
 * Is told when the connection of a connection oriented transport (TCP) used by a session is lost.
 */
public interface ConnectionListener
{
	/**
	 * Called with the session and the options of the transport whose connection went down.
	 */
	void processConnectionDown(SnmpSession session, ProtocolOptions options);
}

package com.adventnet.snmp.snmp2;

/**
 * The callback interface of a session. A client added to a <CODE>SnmpSession</CODE> is asked to
 * authenticate every received PDU and is handed the PDUs (or null on a timeout) it accepts.
 */
public interface SnmpClient
{
	/**
	 * Returns true if the received PDU carries the given community (or user name) the client
	 * accepts.
	 */
	boolean authenticate(SnmpPDU pdu, String community);

	/**
	 * Called with a received PDU, or with null when the request with the given id timed out.
	 * Returns true if the PDU was consumed, so it is not queued for receive().
	 */
	boolean callback(SnmpSession session, SnmpPDU pdu, int requestID);

	/** Prints a debug message of the session. */
	void debugPrint(String debugOutput);
}

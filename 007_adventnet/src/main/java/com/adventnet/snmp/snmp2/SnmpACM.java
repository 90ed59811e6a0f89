package com.adventnet.snmp.snmp2;

/** This is used to do User based access control on the agent side and allows to filter the users to query for Objects.
 * By Default All the Users are allowed to query
 * By setting a SnmpACM instance, all the users can be filtered.
 */
public abstract class SnmpACM {

	public abstract void setAcmUsed(boolean flag) ;
	public abstract boolean isAcmUsed() ;
	/**
	 * Implementations decide, for each PDU and requested OID, whether access is allowed.
	 */
	public abstract int isAccessAllowed(SnmpPDU pdu,SnmpOID reqOID) ;
}

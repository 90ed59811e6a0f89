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

	/** The database an implementation keeps its tables in, when database storage is on. */
	protected com.adventnet.utils.DatabaseOperations dbOps;
	protected boolean v3DatabaseFlag;

	public void setDBOperations(com.adventnet.utils.DatabaseOperations dbOps) {
		this.dbOps = dbOps;
	}

	public void setV3DatabaseFlag(boolean flag) {
		v3DatabaseFlag = flag;
	}
}

package com.adventnet.snmp.snmp2;

/**
 * This class holds the information used to decide whether an incoming
 * message may be forwarded by the proxy. It is used in conjunction with
 * <code>SnmpTargetParamsTable</code> and <code>SnmpTargetAddrTable</code>
 * objects which hold target parameter and target address entries respectively.
 */
public class SnmpProxyEntry {

	/**
	 * This is the security model which would be used to send packets.
	 * Please note that only USM_SECURITY_MODEL SECURITY MODEL is supported.
	 */
	static byte USM_SECURITY_MODEL =3;
	/**
	 * snmpProxyName - The locally arbitrary, but unique identifier associated
	 * with this SnmpProxyEntry.
	 */
	byte [] proxyName;
	/**
	 * Every byte-array accessor in this class copies the array, so callers can never change an
	 * entry's stored bytes.
	 */
	public byte [] getProxyName(){ return (byte []) proxyName.clone();}

	/**
	 *  proxyType - The type of this SNMP proxy entry.
	 *
	 */
	byte proxyType = SnmpProxyModule.READ;
	public byte getProxyType(){ return proxyType;}
	public void setProxyType (byte type){ proxyType = type;}

	/**
	 * snmpProxyContextEngineID - The contextEngineID contained in messages that
	 * may be forwarded by the proxy.
	 */
	byte [] snmpProxyContextID;

	public byte [] getSnmpProxyContextID() { return (byte []) snmpProxyContextID.clone(); }
	public void setSnmpProxyContextID(byte []b) { snmpProxyContextID = (byte []) b.clone(); }

	/**
	 * snmpProxyContextName - The contextName contained in messages that may be
	 * forwarded by the proxy.
	 */
	byte [] snmpProxyContextName;
	public byte [] getSnmpProxyContextName() { return (byte []) snmpProxyContextName.clone(); }
	public void setSnmpProxyContextName(byte [] b) { snmpProxyContextName = (byte []) b.clone(); }


	/**
	 * proxyTargetParamsIn - This object selects an entry in the `target params
	 * table','. This entry is used to filter incoming messages to determine if
	 * they may be forwarded by the proxy.
	 */
	byte [] proxyTargetParamsIn;
	public byte [] getProxyTargetParamsIn() { return (byte []) proxyTargetParamsIn.clone(); }
	public void setProxyTargetParamsIn(byte [] b) { proxyTargetParamsIn = (byte []) b.clone(); }

	/**
	 * proxySingleTargetOut - This object selects a management target
	 * defined in the `target addr table','. Messages may be forwarded to
	 * this target.
	 */
	byte [] proxySingleTargetOut;

	public byte [] getProxySingleTargetOut() { return (byte []) proxySingleTargetOut.clone(); }
	public void setProxySingleTargetOut(byte [] b) { proxySingleTargetOut = (byte [])b.clone(); }

	/**
	 * proxyMultipleTargetOut - This object selects a set of management targets
	 * defined in the `target addr table',. Messages may be forwarded to
	 * one of these targets.
	 */
	byte [] proxyMultipleTargetOut;
	public byte [] getProxyMultipleTargetOut() { return (byte []) proxyMultipleTargetOut.clone(); }
	public boolean setProxyMultipleTargetOut(byte [] b){
		if (SnmpProxyModule.validateTagValue(b)){
			proxyMultipleTargetOut = (byte [])b.clone();
			return true;
		}else
			return false;
	}


	/**
	 * Creates an SnmpProxyEntry object.
	 */
	public SnmpProxyEntry(byte [] proxyName){
		this.proxyName = (byte []) proxyName.clone();
	}

	/**
	 * Checks if the incoming message can be forwarded using this entry
	 * @param pdu - the incoming message
	 * @param tpTable - the target params table
	 */
	public boolean ifProxyEntryMatches(SnmpPDU pdu,
			SnmpTargetParamsTable tpTable){
		// The command, context, user and version all come from the incoming pdu. The match below
		// compares each of them against this entry and its target params entry.
		byte command = pdu.getCommand();
		byte [] contextID = pdu.getContextID();
		byte [] contextName = pdu.getContextName();
		byte [] userName = pdu.getUserName();
		int version = pdu.getVersion();
		// Only USM is handled, so the model is a constant here and is not read from the message.
		byte secModel = USM_SECURITY_MODEL;

		/* the low two bits of the message flags hold the auth/priv level */
		byte secLevel = (byte)(((Snmp3Message)pdu.getMsg()).
				getMsgFlags() & 3);

		// The checks run from cheapest to dearest: first the command type, then the context, then
		// the table lookup.
		if (ifTypeMatches(command) == false){
			return false;
		}
		// compareTo returns -1 when the first argument is null. A null field on either side
		// therefore counts as a mismatch.
		if ((SnmpProxyModule.compareTo(contextID, snmpProxyContextID) != 0) ||
				(SnmpProxyModule.compareTo(contextName, snmpProxyContextName) != 0)){
			return false;
		}
		// If the name in proxyTargetParamsIn has no entry in the table, the entry cannot match.
		SnmpTargetParamsEntry tpEntry = tpTable.getEntry(proxyTargetParamsIn);
		if (tpEntry == null){
			return false;
		}
		/* check for targetParam parameters */
		if ((version != tpEntry.paramsMPModel) ||
				(secModel != tpEntry.paramsSecModel) ||
				(secLevel != tpEntry.paramsSecurityLevel) ||
				(SnmpProxyModule.compareTo(userName, tpEntry.paramsSecurityName) != 0))
			return false;
		return true;
	}

	/**
	 * Maps the PDU tag byte to a proxy type. The tags are negative because the context tag bytes
	 * are above 127 and Java bytes are signed. Any unlisted tag never matches.
	 */
	private boolean ifTypeMatches(byte command){
		boolean status = false;
		switch (command){
		case -96 : /* get */
		case -95 : /* get-next */
		case -91 : /* get-bulk */
			if (proxyType == SnmpProxyModule.READ)
				status = true;
			break;
		case -93 : /* set */
			if (proxyType == SnmpProxyModule.WRITE)
				status = true;
			break;
		case -92 : /* v1 trap */
		case -89 : /* v2 trap */
			if (proxyType == SnmpProxyModule.TRAP)
				status = true;
			break;
		case -90 : /* inform */
			if (proxyType == SnmpProxyModule.INFORM)
				status = true;
			break;
		}
		return status;
	}
}

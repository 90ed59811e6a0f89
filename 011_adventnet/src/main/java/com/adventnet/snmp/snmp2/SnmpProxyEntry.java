package com.adventnet.snmp.snmp2;

import java.io.Serializable;

/**
 * This is the base class for creating a
 * proxy entry. It represents a row of the snmpProxyTable.
 * This entry is stored in the SnmpProxyTable. It supports multiple
 * targets also.
 * 
 */
public class SnmpProxyEntry implements Serializable {
	byte[] proxyName;
	byte[] snmpProxyContextID;
	byte[] snmpProxyContextName;
	byte[] proxyTargetParamsIn;

	byte[] proxySingleTargetOut;

	byte[] proxyMultipleTargetOut;

	byte proxyType = SnmpProxyModule.READ;

	int rowStatus = 2;

	int storageType = 3;

	static byte USM_SECURITY_MODEL = 3;

	/**
	 * The name is cloned, so later changes to the caller's array do not change this entry's key in
	 * SnmpProxyTable.
	 */
	public SnmpProxyEntry(byte[] proxyName) {
		this.proxyName = (byte[]) proxyName.clone();
	}

	/**
	 * Throws NullPointerException if no multiple-target value has been set, because the field
	 * starts as null. The same holds for the other array getters.
	 */
	public byte[] getProxyMultipleTargetOut() {
		return (byte[]) proxyMultipleTargetOut.clone();
	}

	public byte[] getProxyName() {
		return (byte[]) this.proxyName.clone();
	}

	public byte[] getProxySingleTargetOut() {
		return (byte[]) proxySingleTargetOut.clone();
	}

	public byte[] getProxyTargetParamsIn() {
		return (byte[]) proxyTargetParamsIn.clone();
	}

	public byte getProxyType() {
		return this.proxyType;
	}

	public int getRowStatus() {
		return this.rowStatus;
	}

	public byte[] getSnmpProxyContextID() {
		return (byte[]) this.snmpProxyContextID.clone();
	}

	public byte[] getSnmpProxyContextName() {
		return (byte[]) snmpProxyContextName.clone();
	}

	public int getStorageType() {
		return this.storageType;
	}

	/**
	 * Returns true only if four things match: the PDU command fits proxyType, the context ID and
	 * context name equal this entry's values, and the PDU agrees with the params entry named by
	 * proxyTargetParamsIn on MP model, security model, security level and user name.
	 */
	public boolean ifProxyEntryMatches(SnmpPDU pdu, SnmpTargetParamsTable paramsTable) {
		byte cmd = pdu.getCommand();
		byte[] contextID = pdu.getContextID();
		byte[] ctxName = pdu.getContextName();

		byte[] userName = pdu.getUserName();
		int mpModel = pdu.getVersion();

		// The security model is always USM (3). A params entry with any other model never matches.
		byte secModel = USM_SECURITY_MODEL;
		// The low two bits of the SNMPv3 msgFlags are the auth and priv flags. For example, flags
		// 0x07 give level 3, which matches paramsSecurityLevel 3. The cast assumes the PDU carries
		// an Snmp3Message.
		byte secLevel = (byte) (((Snmp3Message) pdu.getMsg()).getMsgFlags() & ((byte) 3));
		boolean typeCheck = ifTypeMatches(cmd);
		if (typeCheck && (SnmpProxyModule.compareTo(contextID, this.snmpProxyContextID) == 0) && (SnmpProxyModule.compareTo(ctxName, this.snmpProxyContextName) == 0)) {
			SnmpTargetParamsEntry targetParamEntry = paramsTable.getEntry(this.proxyTargetParamsIn);
			// If no params entry has that name, the row cannot match any request.
			if (targetParamEntry == null)
				return false;
			if ((mpModel == targetParamEntry.paramsMPModel) && (secModel == targetParamEntry.paramsSecModel) && (secLevel == targetParamEntry.paramsSecurityLevel)
					&& (SnmpProxyModule.compareTo(userName, targetParamEntry.paramsSecurityName) == 0)) {
				return true;
			}

		}
		return false;
	}

	/**
	 * Maps each PDU type to the single proxyType that may forward it. GetBulk is treated as a
	 * read, and both trap forms count as TRAP.
	 */
	private boolean ifTypeMatches(byte cmd) {
		boolean result = false;
		switch (cmd) {
		case -96: // GetRequest
		case -95: // GetNextRequest
		case -91: // GetBulkRequest
			if (this.proxyType == SnmpProxyModule.READ) {
				result = true;
			}
			break;
		case -93: // SetRequest
			if (this.proxyType == SnmpProxyModule.WRITE) {
				result = true;
			}
			break;
		case -92: // Trap
		case -89: // SNMPv2 Trap
			if (this.proxyType == SnmpProxyModule.TRAP) {
				result = true;
			}
			break;
		case -90: // InformRequest
			if (this.proxyType == SnmpProxyModule.INFORM) {
				result = true;
			}
			break;
		// Unlisted commands, such as responses, never match any proxy type.
		default:
			System.out.println("Default request : " + cmd);
		}
		return result;
	}

	/**
	 * This method is used to set the multiple tags as a single entry. This is
	 * done in the case where the user wants to associate multiple tags to a
	 * single proxy entry.
	 * 
	 * @param multipleTargetOut
	 *            - List of Tags associated to a proxy entry.
	 * @return false - if the value contains a delimiter character.
	 * 
	 */
	public boolean setProxyMultipleTargetOut(byte[] multipleTargetOut) {
		// A tag list that contains a delimiter byte is rejected, and the stored value stays
		// unchanged.
		if (SnmpProxyModule.validateTagValue(multipleTargetOut)) {
			this.proxyMultipleTargetOut = (byte[]) multipleTargetOut.clone();
			return true;
		}
		return false;
	}

	/**
	 * This method can be used to associate a single tag to an entry.
	 * 
	 * @param singleTargetOut
	 *            - The tag that should be associated with a proxy entry.
	 */
	public void setProxySingleTargetOut(byte[] singleTargetOut) {
		this.proxySingleTargetOut = (byte[]) singleTargetOut.clone();
	}

	/**
	 * Sets the name of the target parameters entry that incoming requests
	 * are matched against.
	 * 
	 * @param paramsName
	 *            - SnmpTargetParamsName
	 * 
	 * @see com.adventnet.snmp.snmp2.SnmpTargetParamsEntry
	 */
	public void setProxyTargetParamsIn(byte[] paramsName) {
		this.proxyTargetParamsIn = (byte[]) paramsName.clone();
	}

	public void setProxyType(byte proxyType) {
		this.proxyType = proxyType;
	}

	public void setRowStatus(int rowStatus) {
		this.rowStatus = rowStatus;
	}

	/**
	 * Sets the value for context ID
	 * 
	 * @param contextID
	 */
	public void setSnmpProxyContextID(byte[] contextID) {
		this.snmpProxyContextID = (byte[]) contextID.clone();
	}

	/**
	 * Sets the value for the context name.
	 * 
	 * @param ctxName
	 */
	public void setSnmpProxyContextName(byte[] ctxName) {
		this.snmpProxyContextName = (byte[]) ctxName.clone();
	}

	public void setStorageType(int storageType) {
		this.storageType = storageType;
	}
}

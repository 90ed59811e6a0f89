/*
 * One proxy-forwarding row: a name, a type from 1 to 4, the context ID and name to match, the
 * target-params name that the incoming request is checked against, and the single or multiple
 * target names to forward to, plus row status and storage type. Byte arrays are cloned on the way
 * in and on the way out, so callers get copies. ifProxyEntryMatches and isProxyEntryMatches decide
 * whether a request PDU fits the row by checking its type and context, and then its security
 * settings against the SnmpTargetParamsEntry named by proxyTargetParamsIn.
 */
package com.adventnet.snmp.snmp2;

import java.io.Serializable;

public class SnmpProxyEntry implements Serializable{
	
	byte[] proxyName;
	/**
	 * The defaults are proxyType 1, rowStatus 2 and storageType 3; the setters below only accept
	 * values in 1..4, 1..6 and 1..5 respectively.
	 */
	byte proxyType = 1;
	byte[] snmpProxyContextID;
	byte[] snmpProxyContextName;
	byte[] proxyTargetParamsIn; 
	byte[] proxySingleTargetOut;
	byte[] proxyMultipleTargetOut; 
	int rowStatus = 2;
	int storageType = 3;
	/**
	 * Used as the request's security model in matching and compared with paramsSecModel.
	 */
	static byte USM_SECURITY_MODEL = 3;

	public SnmpProxyEntry(byte[] proxyName)
	{
		// clone throws NullPointerException when proxyName is null; the other columns stay null
		// until they are set.
		this.proxyName = proxyName.clone();
	}

	/**
	 * Creates an instance of the <code>SnmpProxyEntry</code>.
	 *
	 * @param proxyName index for the proxy table
	 * @param proxyType proxy type of the entry
	 * @param snmpProxyContextID Context ID
	 * @param snmpProxyContextName Context name
	 * @param proxyTargetParamsIn  Param name
	 * @param proxySingleTargetOut SingleTarget name;
	 *
	 * @exception IllegalArgumentException
	 *                Occurs when the proxy entry column value is invalid.
	 */
	public SnmpProxyEntry(byte[] proxyName,byte proxyType,byte[] snmpProxyContextID,byte[] snmpProxyContextName,byte[] proxyTargetParamsIn,byte[] proxySingleTargetOut){
		// Every array argument is cloned, so a null one throws NullPointerException, and a type
		// outside 1..4 throws IllegalArgumentException.
		this.proxyName = proxyName.clone();
		if ( (proxyType < 1) || (proxyType > 4) ){
			throw new IllegalArgumentException("Unknown proxy type: "+proxyType);
		}
		this.proxyType = proxyType;
		this.snmpProxyContextID = snmpProxyContextID.clone();
		this.snmpProxyContextName = snmpProxyContextName.clone();
		this.proxyTargetParamsIn = proxyTargetParamsIn.clone();
		this.proxySingleTargetOut = proxySingleTargetOut.clone();
	}

	public byte[] getProxyMultipleTargetOut(){
		if(proxyMultipleTargetOut==null) return null;
		return proxyMultipleTargetOut.clone();
	}

	public byte[] getProxyName(){
		return proxyName.clone();
	}

	public byte[] getProxySingleTargetOut(){
		if(proxySingleTargetOut==null) return null;
		return proxySingleTargetOut.clone();
	}

	public byte[] getProxyTargetParamsIn(){
		if(proxyTargetParamsIn==null) return null;
		return proxyTargetParamsIn.clone();
	}

	public byte getProxyType(){
		return proxyType;
	}

	public int getRowStatus(){
		return rowStatus;
	}

	public byte[] getSnmpProxyContextID (){
		if(snmpProxyContextID==null) return null;
		return snmpProxyContextID.clone();
	}

	public byte[] getSnmpProxyContextName(){
		if(snmpProxyContextName==null) return null;
		return snmpProxyContextName.clone();
	}

	public int getStorageType(){
		return storageType;
	}

	/** Checks if the proxy entry.<br><br> It can match with the pdu.
	 *  @param pdu  The requested pdu, for which this entry is compared.
	 *  @param paramsTable  The parameter table entries, which are consulted 
	 *         for the proxy entry that may match with the pdu.
	 */
	public boolean ifProxyEntryMatches (SnmpPDU pdu, SnmpTargetParamsTable paramsTable){
	
		// Matches only when all of these hold: the request type fits proxyType; contextID and
		// contextName equal this row's by SnmpProxyModule.compareTo; the params entry named by
		// proxyTargetParamsIn exists; and that entry has the same MP model, security model,
		// security level and security name as the request's version, USM, flag level and user
		// name.
		boolean isProxyEntryMatch = false;
		
		byte requestPduType = pdu.getCommand(); 
		
		byte[] contextID = pdu.getContextID();
		byte[] contextName = pdu.getContextName();
		byte[] userName = pdu.getUserName(); 
		int mpModel =  pdu.getVersion();
		int securityModel = USM_SECURITY_MODEL;
		// Keeps the low two bits of the message flags, so flags 7 give level 3; a message that is
		// not an Snmp3Message throws ClassCastException.
		byte securityLevel = (byte)(((Snmp3Message)pdu.getMsg()).getMsgFlags() & 0x3);
		if ( isTypeMatches(requestPduType) &&
			(SnmpProxyModule.compareTo(contextID, this.snmpProxyContextID) == 0) &&
			(SnmpProxyModule.compareTo(contextName, this.snmpProxyContextName) == 0) ) {
			//Get the target param table
			SnmpTargetParamsEntry entry = paramsTable.getEntry(this.proxyTargetParamsIn);
			// A row that points at a missing params entry never matches.
			if ( entry == null )
			{
				//Incomplete setup.
				return false;
			}
			if ( (mpModel == entry.paramsMPModel) &&
				(securityModel == entry.paramsSecModel) &&
				(securityLevel == entry.paramsSecurityLevel) &&
				(SnmpProxyModule.compareTo(userName, entry.paramsSecurityName) == 0) )
			{
				isProxyEntryMatch = true;
			}
		}
		return isProxyEntryMatch;
	}
	
	/**
	 * Applies the same checks in the same order as ifProxyEntryMatches, so it gives the same
	 * result for the same PDU and table.
	 */
	public boolean isProxyEntryMatches (SnmpPDU pdu, SnmpTargetParamsTable paramsTable){
		boolean isProxyEntryMatch = false;
		byte requestPduType = pdu.getCommand();
		byte[] contextID = pdu.getContextID();
		byte[] contextName = pdu.getContextName();
		byte[] userName = pdu.getUserName();
		int mpModel =  pdu.getVersion();
		int securityModel = USM_SECURITY_MODEL;
		byte securityLevel = (byte)(((Snmp3Message)pdu.getMsg()).getMsgFlags() & 0x3);
		if ( isTypeMatches(requestPduType) &&
			(SnmpProxyModule.compareTo(contextID, this.snmpProxyContextID) == 0) &&
			(SnmpProxyModule.compareTo(contextName, this.snmpProxyContextName) == 0) ) {
			//Get the target param table
			SnmpTargetParamsEntry entry = paramsTable.getEntry(this.proxyTargetParamsIn);
			if ( entry == null )
			{
				//Incomplete setup.
				return false;
			}
			if ( (mpModel == entry.paramsMPModel) &&
				(securityModel == entry.paramsSecModel) &&
				(securityLevel == entry.paramsSecurityLevel) &&
				(SnmpProxyModule.compareTo(userName, entry.paramsSecurityName) == 0) )
			{
				isProxyEntryMatch = true;
			}
		}
		return isProxyEntryMatch;
	}

	private boolean isTypeMatches(byte requestPduType){
		boolean typeMatches = false;
		// PDU tags: get/getnext/getbulk -> 1, set -> 2, traps -> 3, inform -> 4
		switch (requestPduType) {
			case SnmpAPI.GET_REQ_MSG:
			case SnmpAPI.GETNEXT_REQ_MSG:
			case SnmpAPI.GETBULK_REQ_MSG:
				if ( this.proxyType == 1) typeMatches = true;
			break;
			case SnmpAPI.SET_REQ_MSG:
				if ( this.proxyType == 2) typeMatches = true;
			break;
			case SnmpAPI.TRP_REQ_MSG:
			case SnmpAPI.TRP2_REQ_MSG:
				if ( this.proxyType == 3) typeMatches = true;
			break;
			case SnmpAPI.INFORM_REQ_MSG:
				if ( this.proxyType == 4) typeMatches = true;
			break;
			// Any other PDU type is printed to standard output and matches no row.
			default:
			System.out.println("Default request : "+requestPduType);
			break;
		}
		return typeMatches;
	}
	
	public boolean setProxyMultipleTargetOut(byte[] proxyMultipleTargetOut) {
		boolean firstTagValue = false;
		// Null or empty values, and tag values rejected by SnmpProxyModule.validateTagValue,
		// return false and leave the current value unchanged.
		if ( (proxyMultipleTargetOut == null) || (proxyMultipleTargetOut.length <= 0) ){
			return firstTagValue;
		}
		//Validate the tag value.
		if ( ! SnmpProxyModule.validateTagValue(proxyMultipleTargetOut) )
		{
			return firstTagValue;
		}
		this.proxyMultipleTargetOut = proxyMultipleTargetOut.clone();
		firstTagValue = true;
		return firstTagValue;
	}

	public void setProxySingleTargetOut(byte[] proxySingleTargetOut) {
	  if ( proxySingleTargetOut == null ) this.proxySingleTargetOut = null;
		else	this.proxySingleTargetOut = proxySingleTargetOut.clone();
	}

	public void setProxyTargetParamsIn(byte[] proxyTargetParamsIn) {
	  if ( proxyTargetParamsIn == null ) this.proxyTargetParamsIn = null;
		else this.proxyTargetParamsIn = proxyTargetParamsIn.clone();
	}

	/**
	 * Out-of-range values are ignored here without error, unlike in the constructor, which throws.
	 */
	public void setProxyType(byte proxyType) {
		if ( (proxyType >= 1) && (proxyType <= 4) ) {
			this.proxyType = proxyType;
		}
	}

	public void setRowStatus(int rowStatus) {
		// An out-of-range status leaves the previous value in place.
		if (rowStatus < 1 || rowStatus > 6)
		{
			return;
		}
		this.rowStatus = rowStatus;
	}

	public void setSnmpProxyContextID(byte[] snmpProxyContextID) {
	  if ( snmpProxyContextID == null ) this.snmpProxyContextID = null;
		else this.snmpProxyContextID = snmpProxyContextID.clone();
	}

	public void setSnmpProxyContextName(byte[] snmpProxyContextName) {
	  if ( snmpProxyContextName == null ) this.snmpProxyContextName = null;
		else this.snmpProxyContextName = snmpProxyContextName.clone();
	}

	public void setStorageType(int storageType) {
		if ( (storageType < 1) || (storageType > 5) )
		{
			return;
		}
		this.storageType = storageType;
	}
}

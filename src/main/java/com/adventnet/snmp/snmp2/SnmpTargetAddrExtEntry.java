package com.adventnet.snmp.snmp2;

import java.io.Serializable;

/**
 * This is the extension to the target address TABLE.
 * 
 */
public class SnmpTargetAddrExtEntry implements Serializable {

	/**
	 * The mask is empty by default.
	 */
	private byte[] snmpTargetAddrTMask = new byte[] { };
	
	/**
	 * 484 octets is the smallest message size SNMP requires an entity to accept.
	 */
	private int snmpTargetAddrMMS = 484;
	
	private SnmpTargetAddrEntry targetAddrEntry = null;
	
	public SnmpTargetAddrExtEntry(){
		
	}
	
	public SnmpTargetAddrExtEntry(byte[] targetAddrTMask,int addrMMS){
		// The arrays are stored by reference, not copied, both here and in the setter.
		snmpTargetAddrTMask =targetAddrTMask;
		snmpTargetAddrMMS = addrMMS;
	}
	
	/**
	 * Returns the snmpTargetAddressKey for this entry
	 * @return
	 */
	public Object getKey(){
		// Throws NullPointerException until setTargetAddrEntry has been called.
		return targetAddrEntry.getKey();
	}

   /**
	 * Returns the key for the name passed in.
	 * @param paramName - This is the name which is  the key for
	 * a target address extension entry
	 * @return
	 */
	public static Object getKey(byte[] paramName)
	{
		// Uses the same key form as SnmpTargetAddrEntry, so an extension entry and its address
		// entry share a key.
		return SnmpTargetAddrEntry.getKey(paramName);
	}

		
	/**
	 * Returns an integer for defining the length of a message for the 
	 * source SNMPv3 entity.
	 * @return
	 */
	public int getSnmpTargetAddrMMS() {
		return this.snmpTargetAddrMMS;
	}

	/**
	 * Returns the transport mask value represented by this entry.
	 * @return
	 * @see SnmpTargetAddrTable
	 */
	public byte[] getSnmpTargetAddrTMask() {
		return this.snmpTargetAddrTMask;
	}

	/**
	 * Returns the target address entry bound to this extension entry.
	 * @return
	 */
	public SnmpTargetAddrEntry getTargetAddrEntry() {
		return targetAddrEntry;
	}

	/**
	 * This sets the maximum size for a message addressed for the 
	 * given target address
	 * @param maxMessageSize - Max size for a source SNMPv3 entity
	 */
	public void setSnmpTargetAddrMMS(int maxMessageSize) {
		this.snmpTargetAddrMMS = maxMessageSize;
	}

	/**
	 * This sets the transport mask for this entry
	 * @param snmpTargetAddrTMask
	 */
	public void setSnmpTargetAddrTMask(byte[] snmpTargetAddrTMask) {
		this.snmpTargetAddrTMask = snmpTargetAddrTMask;
	}

	/**
	 * Binds the TARGET ADDRESS ENTRY with the TARGET ADDRESS EXTENSTION ENTRY.
	 * @param entry
	 */
	public void setTargetAddrEntry(SnmpTargetAddrEntry entry) {
		this.targetAddrEntry = entry;
	}

}

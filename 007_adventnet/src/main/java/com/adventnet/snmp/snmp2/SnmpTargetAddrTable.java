package com.adventnet.snmp.snmp2;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class maintains a table of SnmpTargetAddrEntry objects.
 * An <code>SnmpTargetAddrEntry</code> object holds transport domain and 
 * transport address information for a management target. It is used in 
 * conjunction with <code>SnmpProxyTable</code>, <code>SnmpProxyEntry</code> and 
 * <code>SnmpTargetParamsTable</code> objects.
 * <br>
 * The <code>SnmpTargetParamsTable</code> object holds message processing model, 
 * security model, security name, and security level to be used when communicating
 * with this target.
 */

public class SnmpTargetAddrTable implements Serializable{

	Hashtable addrTable = new Hashtable();

	SnmpTargetAddrTable(){

	}

	/**
	 * Retrieves the enumeration of the <code>SnmpTargetAddrEntry</code> objects.
	 * @return an enumeration of <code>SnmpTargetAddrEntry</code> objects.
	 */
	public Enumeration getEnumeration(){
		return addrTable.elements();
	}

	/**
	 * Removes all the <code>SnmpTargetAddrEntry</code> objects from the table.
	 */
	public void removeAllEntries() {
		addrTable.clear();
	}

	/**
	 * Adds an <code>SnmpTargetAddrEntry</code> object to the table.
	 * @param SnmpTargetAddrEntry an <code>SnmpTargetAddrEntry</code> object.
	 * The targetAddrName as a string is used as a key.
	 * @return <code>true</code> if the SnmpTargetAddrEntry is successfully
	 *         added (i.e a duplicate entry does not exist in the table),
	 *         <code>false</code> otherwise.
	 */
	public boolean addEntry(SnmpTargetAddrEntry entry) {
		Object key = entry.getKey();
		// A name that is already present is not overwritten; false is returned instead.
		if (addrTable.get(key) == null)
		{
			addrTable.put(key, entry);
			return true;
		}
		return false;
	}

	/**
	 * Retrieves an <code>SnmpTargetAddrEntry</code> object from the table.
	 * The targetAddrName as a string is used as a key.
	 * @param byte [] SnmpTargetAddrEntry table - the name of the entry.
	 * @return an <code>SnmpTargetAddrEntry</code> object or <code>null</code>
	 *         if there is no such object in the table.
	 */
	public SnmpTargetAddrEntry getEntry(byte [] targetAddrName) 
	{
		// The key must be built exactly as in SnmpTargetAddrEntry.getKey, or lookups would miss
		// entries that were added.
		Object key  = SnmpTargetAddrEntry.getKey(targetAddrName);			
		return (SnmpTargetAddrEntry)(addrTable.get(key));
	}

	/**
	 * Removes an <code>SnmpTargetAddrEntry</code> object from the table.
	 * @param byte [] the name of the entry to be removed.
	 */
	public void removeEntry(byte [] targetAddrName) {
		Object key =  SnmpTargetAddrEntry.getKey(targetAddrName);
		addrTable.remove(key);
	}

	/**
	 * Removes an <code>SnmpTargetAddrEntry</code> object from the table.
	 * @param entry the entry to be removed.
	 */
	public void removeEntry(SnmpTargetAddrEntry entry) {
		Object key =  entry.getKey();
		addrTable.remove(key);
	}
}

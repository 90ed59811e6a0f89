package com.adventnet.snmp.snmp2;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class maintains a table of SnmpProxyEntry objects.
 * It is used in conjunction with <code>SnmpTargetParamsTable</code>
 * and <code>SnmpTargetAddrTable</code> objects which hold target parameter
 * and target address entries respectively.
 */


public class SnmpProxyTable implements Serializable{

	Vector proxyList = new Vector();

	SnmpProxyTable(){

	}

	/**
	 * Retrieves the enumeration of the <code>SnmpProxyEntry</code> objects.
	 * @return an enumeration of <code>SnmpProxyEntry</code> objects.
	 */
	public Enumeration getEnumeration(){
		return proxyList.elements();
	}

	/**
	 * Removes all the <code>SnmpProxyEntry</code> objects from the table.
	 */
	public void removeAllEntries(){
		proxyList.removeAllElements();
	}

	/**
	 * Adds an <code>SnmpProxyEntry</code> object to the table.
	 * @param SnmpProxyEntry an <code>SnmpProxyEntry</code> object to be added.
	 * @return <code>true</code> if the SnmpProxyEntry object is successfully
	 *         added (i.e a duplicate entry does not exist in the table)
	 *         <code>false</code> otherwise.
	 */
	public boolean addEntry(SnmpProxyEntry entry){
		// Entries whose names compare equal to an existing entry are rejected. Otherwise the scan
		// stops at the first existing entry whose name compares lower, and the new entry goes in
		// at that position.
		Enumeration elem;
		SnmpProxyEntry temp;
		int status = 0, i = 0;
		elem = proxyList.elements();
		while(elem.hasMoreElements()){
			temp = (SnmpProxyEntry)elem.nextElement();
			if ((status = SnmpProxyModule.compareTo(temp.proxyName, entry.proxyName)) == 0){
				return false; /* duplicate entry exists */
			}
			if (status < 0){
				/* Insert before the first entry with a smaller name */
				i = proxyList.indexOf(temp);
				proxyList.insertElementAt(entry, i);
				return true;
			}
		}
		// No existing entry compared lower, so the new entry is appended.
		proxyList.addElement(entry);
		return true;
	}

	/**
	 * Retrieves an <code>SnmpProxyEntry</code> object from the table.
	 * @param byte [] SnmpProxyEntry table - the name of the entry.
	 * @return an <code>SnmpProxyEntry</code> object or <code>null</code>
	 *         if there is no such object in the table
	 */
	public SnmpProxyEntry getEntry(byte [] name){
		Enumeration elem = proxyList.elements();
		SnmpProxyEntry temp;

		while(elem.hasMoreElements()){
			temp = (SnmpProxyEntry)elem.nextElement();
			// Names are compared as Strings built with the platform charset.
			if (new String(name).equals(new String(temp.getProxyName()))) {
				return temp;
			}
		}
		return null;

	}

	/**
	 * Removes an <code>SnmpProxyEntry</code> object from the table.
	 * @param byte [] the name of the entry to be removed.
	 */
	public void removeEntry(byte [] name){
		SnmpProxyEntry temp = getEntry(name);
		if (temp != null)
			removeEntry(temp);
	}

	public void removeEntry(SnmpProxyEntry entry){
		// Removes by reference equality, because the entry class does not override equals.
		proxyList.removeElement(entry);
	}
}

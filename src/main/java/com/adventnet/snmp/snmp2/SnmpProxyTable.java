/*
 * Keeps proxy entries in a Vector in descending name order: addEntry places each new entry before
 * the first stored entry whose name compares lower, and refuses a name already present. Lookup and
 * removal by name search the list in order. The whole Vector can be written to or read back from a
 * fixed file in the working directory or a caller-supplied object stream, and failures there are
 * only logged.
 */
package com.adventnet.snmp.snmp2;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This is the table which stores all the
 * Snmp Proxy Entries. Methods to add, remove
 * and retrieve entries are defined here.
 * @see com.adventnet.snmp.snmp2.SnmpProxyEntry
 * 
 */
public class SnmpProxyTable implements Serializable {

	Vector proxyList = new Vector();

	private static final String serUserFileName = "ProxyEntry.ser";

	SnmpProxyTable() {
	}

	public boolean addEntry(SnmpProxyEntry entry) {
		int compareResult;
		// Example: with stored names "b","a" and new name "c", compareTo("b","c") is -1, so "c"
		// goes in at index 0, giving "c","b","a"; adding "b" instead meets an equal name first and
		// returns false.
		for (Enumeration e = proxyList.elements(); e.hasMoreElements();) {
			SnmpProxyEntry proxyEntry = (SnmpProxyEntry) e.nextElement();
			compareResult = SnmpProxyModule.compareTo(proxyEntry.proxyName, entry.proxyName);
			if (compareResult == 0) {
				return false;
			} else if (compareResult < 0) {
				int index = proxyList.indexOf(proxyEntry);
				proxyList.insertElementAt(entry, index);
				return true;
			}
		}
		// Reached when every stored name is higher or the list is empty, so the new entry becomes
		// the last.
		proxyList.addElement(entry);
		return true;
	}

	public void deSerialize() {
		FileInputStream fi = null;
		try {
			// The file is opened relative to the working directory and is closed once reading ends.
			fi = new FileInputStream(serUserFileName);
			ObjectInputStream oi = new ObjectInputStream(fi);
			// The list is replaced only if readObject succeeds; on a missing file or any error the
			// current entries remain.
			proxyList = (Vector) oi.readObject();
		} catch (FileNotFoundException fnf) {
			SnmpAPI.debugPrintHigh("There is no serialized object");
		} catch (Exception e) {
			SnmpAPI.debugPrintHigh("Exception occured during deSerialization");
		} finally {
			if (fi != null) {
				try {
					fi.close();
				} catch (IOException io) {
				}
			}
		}
	}

	public void deSerialize(ObjectInputStream oi) {
		try {
			proxyList = (Vector) oi.readObject();
		} catch (Exception e) {
			SnmpAPI.debugPrintHigh("Exception occured during deSerialization");
		}
	}

	public SnmpProxyEntry getEntry(byte[] entryName) {
		for (Enumeration e = proxyList.elements(); e.hasMoreElements();) {
			SnmpProxyEntry entry = (SnmpProxyEntry) e.nextElement();
			// Names are compared as Strings decoded with the platform default charset, and the
			// first match is returned.
			if ((new String(entryName)).equals(new String(entry.getProxyName())))
				return entry;
		}
		return null;
	}

	public Enumeration getEnumeration() {
		return proxyList.elements();
	}

	public void removeAllEntries() {
		proxyList.removeAllElements();
	}

	public void removeEntry(SnmpProxyEntry entry) {
		proxyList.removeElement(entry);
	}

	public void removeEntry(byte[] entryName) {
		SnmpProxyEntry entry = getEntry(entryName);
		if (entry != null)
			removeEntry(entry);

	}

	public void serialize() {
		try {
			FileOutputStream fo = new FileOutputStream(serUserFileName);
			ObjectOutputStream oo = new ObjectOutputStream(fo);
			oo.writeObject(proxyList);
			oo.flush();
			oo.close();
		} catch (IOException io) {
			SnmpAPI.debugPrintHigh("Exception occured during serialization");
		}
	}

	/**
	 * The caller owns the stream; it is neither flushed nor closed here.
	 */
	public void serialize(ObjectOutputStream oo) {
		try {
			oo.writeObject(proxyList);
		} catch (IOException io) {
			SnmpAPI.debugPrintHigh("Error occured during serialization");
		}
	}

}

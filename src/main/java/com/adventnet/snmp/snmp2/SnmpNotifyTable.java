package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The table keeping the SnmpNotifyEntry .<br><br>
 * This table could be used to identify the list of target of parameterTable.
 */
public class SnmpNotifyTable 
	implements Serializable
{

	/**
	 * Keyed by each entry's getKey(); the byte[] lookups below build a String key from the bytes,
	 * so they only find entries whose key is that String.
	 */
	Hashtable notifyTable ;
	/**
	 * Serialization notifyTable to NotifyEntry.ser
	 */
	final static String serUserFileName = "NotifyEntry.ser";
	 /**
	  * Creates the SnmpNotifyTable instance
	  */
	SnmpNotifyTable() {
		notifyTable = new Hashtable ();
	}

	 /**
	  * Add the entry to the notifyTable
	  * @param  entry -- an instance of SnmpNotifyEntry
	  * @return true -- if the entry is successfully added to the notifyTable or false otherwise
	  */
	public boolean addEntry (SnmpNotifyEntry entry){
		// A null entry, or a key already present, leaves the table unchanged and returns false; an
		// existing entry is never replaced.
		boolean	added = false;
		if (entry != null){
			Object key = entry.getKey();
			if (notifyTable.get(key) == null){
				notifyTable.put(key, entry);
				added=true;
			}
		}
		return added;
	}
	/**
	 * De-serializes the serialized table. 
	 */

	public void deSerialize (){
		FileInputStream fIn = null;
		try {
			// The file name is relative, so it resolves against the process working directory.
			fIn = new FileInputStream(serUserFileName);
			ObjectInputStream in1 = new ObjectInputStream(fIn);
			// Replaces the whole table; on any failure the current table is kept and only a
			// message is logged.
			notifyTable =(Hashtable)in1.readObject ();
		}
		catch(FileNotFoundException ae){
			SnmpAPI.logErrorMessage(SnmpUtils.getString("There is no serialized object"));
		}
		catch(Exception ex){
			SnmpAPI.logErrorMessage(SnmpUtils.getString("Exception occured during deserialization"));
		}
		finally {
			if(fIn != null){
				try {
					fIn.close();
				}
				catch(IOException io){
				}
			}
		}
	}

	/**
	 * De-serializes the given Input stream. 
	 *@param in  ObjectInputStream
	 */

	public void deSerialize (ObjectInputStream in){
		try {
			// Replaces the whole table; on failure the old table stays and the stream is left open
			// for the caller.
			notifyTable =(Hashtable)in.readObject ();
		} catch(Exception ex){
			SnmpAPI.logErrorMessage(SnmpUtils.getString("Exception occured during deserialization"));
		}
	}

	/**
	 * Gets the entry from the notifyTable corresponding to the given key
	 * @param name  is the (Serializable) object after query the notifyTable
         * @return An instance of SnmpNotifyEntry corresponding to the name or a null
	 */

	public SnmpNotifyEntry getEntry(Object name){
		SnmpNotifyEntry  entry = null;
		if (name != null){
			entry = (SnmpNotifyEntry) notifyTable.get(name) ;
		}
		return entry;
	}

	/**
	 * Gets the entry from the notifyTable corresponding to the given key
	 * @param name is the object after query the notifyTable
         * @return An instance of SnmpNotifyEntry corresponding to the name or a null
	 */  
	public SnmpNotifyEntry getEntry(byte [] name){
		SnmpNotifyEntry  entry = null;
		if (name != null){
			// Uses the platform default charset, so non-ASCII names may map to different keys on
			// different platforms.
			String key = new String (name);
			entry = (SnmpNotifyEntry) notifyTable.get(key);
		}
		return entry;
	}

	/**
	 * Gets the enumeration of the entries in notifyTable
	 * @return  the Enumeration or the entries
	 */

	public Enumeration getEnumeration() {
		return notifyTable.elements();
	}

	/**
	 * Removes all the entries from the notifyTable
	 */
	public void removeAllEntries() {
		notifyTable.clear();
	}

	/**
	 * Removes the entry from the notifyTable
         * @param entry is the instance of SnmpNotifyEntry
         * @return  true, if the specified entry is found and removed , or false otherwise
	 */

	public boolean removeEntry(SnmpNotifyEntry entry){
		boolean	deleted = false;
		Object key;
		if (entry != null){
			key = entry.getKey();
			// Removes by key, so any entry sharing the given entry's key is removed, not only this
			// exact object.
			entry = (SnmpNotifyEntry) notifyTable.remove(key) ;
			if (entry != null)
			deleted=true;
		}
		return deleted;
	}
	/**
	 * Removes the entry from the notifyTable
         * @param name is the byte array after query the notifyTable
         * @return  true, if the specified entry is found and removed , or false otherwise
	 */
	public boolean removeEntry(byte [] name){
		boolean	deleted = false;
		SnmpNotifyEntry  entry;
		if (name != null){
			String key = new String (name);
			entry = (SnmpNotifyEntry) notifyTable.remove(key);
			if (entry != null)
			deleted=true;
		}
		return deleted;
	}

	/**
	 * Serialization the notifyTable to the NotifyEntry.ser
 	 *
	 */

	public void serialize (){
		try {
			// Overwrites any existing file in the working directory.
			FileOutputStream fOut = new FileOutputStream(serUserFileName);
			ObjectOutputStream out = new ObjectOutputStream (fOut);
			out.writeObject (notifyTable);
			out.flush();
			out.close();
		} catch(IOException ex){
			SnmpAPI.logErrorMessage(SnmpUtils.getString("Exception occured during serialization"));
		}
	}

	/**
	 * Serialization the notifyTable to the given Output stream.
         * @param out is the ObjectOutputStream
         */

	public void serialize (ObjectOutputStream out){
		try {
			// The stream is neither flushed nor closed here; the caller owns it.
			out.writeObject (notifyTable);
		} catch(IOException ex){
			SnmpAPI.logErrorMessage(SnmpUtils.getString("Error occured during serialization"));
		}
	}
}

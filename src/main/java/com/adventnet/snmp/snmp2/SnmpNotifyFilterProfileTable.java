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
 * Keeps notify filter profile entries in a Hashtable, at most one entry for each value returned by
 * the entry's getKey.
 */
public class SnmpNotifyFilterProfileTable implements Serializable 
{
	private Hashtable filterProfileTable = null;
	private SnmpTargetParamsTable targetParamsTable = null;

	private final static String serUserFileName = "FilterProfileEntry.ser";

	public SnmpNotifyFilterProfileTable(SnmpTargetParamsTable t) 
	{
		filterProfileTable = new Hashtable();
		targetParamsTable = t;
	}

	/**
	 * Returns false and keeps the existing entry when the key is already present. A null key makes
	 * the Hashtable throw NullPointerException.
	 */
	public boolean addEntry(SnmpNotifyFilterProfileEntry entry)
	{
		Object key = entry.getKey();
		if(filterProfileTable.get(key) == null) 
		{
			filterProfileTable.put(key, entry);
			return true;
		}
		else 
				return false;
	}

	/**
		* This method loads the serialized object from the file "FilterProfileEntry.ser"
		* and initialises the table with that object.
		* If there is any problem in reading the object a message is printed in stderr and the initialised
		* table is not modified.
		*
		*/
	public void deSerialize()
	{
		FileInputStream fileInput = null;
		try 
		{
			fileInput = new FileInputStream(serUserFileName);
			ObjectInputStream ois = new ObjectInputStream(fileInput);
			// The table is replaced only if both the read and the cast succeed, so on any failure
			// the previous contents stay. On success, entries added earlier are dropped.
			filterProfileTable = (Hashtable)ois.readObject();
		}
		catch (FileNotFoundException e) 
		{
			System.err.println(SnmpUtils.getString("There is no serialized object"));
		}
		catch (Exception e) 
		{
			System.err.println(SnmpUtils.getString("Exception occured during deserialization"));
		}
		finally
		{
			if (fileInput != null)
			{
				try
				{
					fileInput.close();
				}
				catch (IOException io)
				{
				}
			}
		}
	}

	/**
		* This method reads the filter profile table from the given ObjectInputStream.
		* If there is any problem in reading the object a message is printed in stderr.
		* @param ois ObjectInputStream to read from.
		*/
	public void deSerialize(java.io.ObjectInputStream ois)
	{
		try 
		{
			filterProfileTable = (Hashtable)ois.readObject();
		}
		catch (Exception e) 
		{
			System.err.println(SnmpUtils.getString("Exception occured during deserialization"));

		}
	}
	public SnmpNotifyFilterProfileEntry getEntry(Object key) 
	{
		return (SnmpNotifyFilterProfileEntry)filterProfileTable.get(key);
	}

	/**
	 * The bytes are decoded with the platform default charset, so only an entry stored under an
	 * equal String is found.
	 */
	public SnmpNotifyFilterProfileEntry getEntry(byte[] key) 
	{
		String key1 = new String(key);
		return (SnmpNotifyFilterProfileEntry)filterProfileTable.get(key1);
	}

	public Enumeration getEnumeration() 
	{
		return filterProfileTable.elements();
	}

	/**
	 * Returns the first entry whose key bytes equal the given name, or null if none match.
	 * Hashtable enumeration order is not defined, so with several matches which one is returned is
	 * not fixed.
	 */
	public SnmpNotifyFilterProfileEntry getMatchingEntry(byte[] targetParamsName) 
	{
		SnmpNotifyFilterProfileEntry filterProfileEntry=null;
		Enumeration enumeration = getEnumeration();
		while(enumeration.hasMoreElements())
		{
			// The entry's key is compared with the given target parameters name.
			filterProfileEntry=(SnmpNotifyFilterProfileEntry) enumeration.nextElement();
			// Every key must be a String here, or the cast throws ClassCastException.
			if(SnmpTargetAddrTable.compare(((String)filterProfileEntry.getKey()).getBytes(),targetParamsName))
				return filterProfileEntry;
		}
		return null;
	}

	public void removeAllEntries() 
	{
		filterProfileTable.clear();
	}

	public boolean removeEntry(SnmpNotifyFilterProfileEntry entry) 
	{
		Object key = entry.getKey();
		// remove returns the old value, so false means nothing was stored under that key.
		if(filterProfileTable.remove(key)!=null )  return true;
		else return false;
	}

	public boolean removeEntry(byte[] key) 
	{
		String key1=new String(key);
		if(filterProfileTable.remove(key1)!=null )	return true ;
		else return false;
	}

	/**
		* This method writes the filter profile table to the file "FilterProfileEntry.ser".
		* If there is any problem in writing the object a message is printed in stderr.
		*/
	public void serialize() 
	{
		try 
		{
			// Opening the file truncates FilterProfileEntry.ser in the current working directory
			// before the new table is written.
			FileOutputStream fos = new FileOutputStream(serUserFileName);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(filterProfileTable);
			oos.flush();
			oos.close();
		}
		catch (IOException e) 
		{
			System.err.println(SnmpUtils.getString("Exception occured during serialization"));
		}
	}

	/**
		* This method writes the filter profile table to the given ObjectOutputStream.
		* @param oos ObjectOutputStream to write to.
		*/ 
	public void serialize(ObjectOutputStream oos) 
	{
		try 
		{
			// The stream is left open so the caller can write more objects.
			// deSerialize(ObjectInputStream) must read them back in the same order.
			oos.writeObject(filterProfileTable);
		}
				catch (IOException e) 
				{
					System.err.println(SnmpUtils.getString("Exception occured during serialization"));
				}
	}
}

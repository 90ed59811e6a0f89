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
 * Keeps notify entries in a Hashtable keyed by each entry's getKey value, with at most one entry
 * per key.
 */
public class SnmpNotifyTable implements Serializable 
{

	/**
	 * The field is package-private, so classes in this package can reach the Hashtable directly.
	 * deSerialize replaces this reference.
	 */
	Hashtable notifyTable = new Hashtable();
	final static String serUserFileName = "NotifyEntry.ser";

	SnmpNotifyTable() 
	{
		notifyTable = new Hashtable();
	}

	/**
	 * Returns false and keeps the existing entry when the key is already present.
	 */
	public boolean addEntry(SnmpNotifyEntry entry) 
	{
		Object key = entry.getKey();
		if(notifyTable.get(key) == null) 
		{
			notifyTable.put(key, entry);
			return true;
		}
		else 
				return false;

	}

	/**
		* This method loads the serialized object from the file "NotifyEntry.ser"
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
			// The table is replaced only after a successful read and cast. A missing file or
			// unreadable content leaves the current entries.
			notifyTable = (Hashtable)ois.readObject();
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
		* This method reads the notify table from the given ObjectInputStream.
		* If there is any problem in reading the object a message is printed in stderr.
		* @param ois ObjectInputStream to read from.
		*/
	public void deSerialize(java.io.ObjectInputStream ois)
	{
		try 
		{
			notifyTable = (Hashtable)ois.readObject();
		}
		catch (Exception e) 
		{
			System.err.println(SnmpUtils.getString("Exception occured during deserialization"));

		}

	}
	public SnmpNotifyEntry getEntry(Object key) 
	{
		return (SnmpNotifyEntry)notifyTable.get(key);
	}

	/**
	 * The bytes are decoded with the platform default charset, so only an entry stored under an
	 * equal String is found.
	 */
	public SnmpNotifyEntry getEntry(byte[] key) 
	{
		String key1=new String(key);
		return (SnmpNotifyEntry)notifyTable.get(key1);
	}
	public Enumeration getEnumeration() 
	{
		return notifyTable.elements();
	}

	public void removeAllEntries() 
	{
		notifyTable.clear();
	}

	public boolean removeEntry(SnmpNotifyEntry entry) 
	{
		Object key = entry.getKey();
		if(notifyTable.remove(key)!=null ) return true;
		else return false;
	}

	/**
	 * Uses the same conversion as getEntry(byte[]), and returns false when nothing was stored
	 * under that key.
	 */
	public boolean removeEntry(byte[] key) 
	{
		String key1=new String(key);
		if(notifyTable.remove(key1)!=null ) return true;
		else return false; 
	}
	
	/**
		* This method writes the notify table to the file "NotifyEntry.ser".
		* If there is any problem in writing the object a message is printed in stderr.
		*/
	public void serialize() 
	{
		try 
		{
			// Opening the file truncates NotifyEntry.ser in the current working directory before
			// writing.
			FileOutputStream fos = new FileOutputStream(serUserFileName);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(notifyTable);
			oos.flush();
			oos.close();
		}
		catch (IOException e) 
		{
			System.err.println(SnmpUtils.getString("Exception occured during serialization"));
		}
	}

	/**
		* This method writes the notify table to the given ObjectOutputStream.
		* @param oos ObjectOutputStream to write to.
		*/
	public void serialize(ObjectOutputStream oos) 
	{
		try 
		{
			// The stream is left open, so deSerialize(ObjectInputStream) must read the objects
			// back in the same order.
			oos.writeObject(notifyTable);
		}
				catch (IOException e) 
				{
					System.err.println(SnmpUtils.getString("Error occured during serialization"));
				}
	}
}

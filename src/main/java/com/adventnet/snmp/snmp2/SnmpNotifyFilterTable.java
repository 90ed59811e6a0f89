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
import java.util.Vector;

/**
 * Keeps notify filter entries in a Hashtable keyed by the value SnmpNotifyFilterEntry.getKey
 * builds from a profile name and an int array.
 */
public class SnmpNotifyFilterTable implements Serializable 
{

	private Hashtable filterTable = new Hashtable();

	private final static String serUserFileName = "FilterEntry.ser";

	/**
	 * The constructor is package-private, so only classes in this package can create the table.
	 */
	SnmpNotifyFilterTable() 
	{		}

	/**
	 * Returns false and keeps the existing entry when the key is already present.
	 */
	public boolean addEntry(SnmpNotifyFilterEntry entry)
	{
		Object key = entry.getKey();
		if(filterTable.get(key) == null) 
		{
			filterTable.put(key, entry);
			return true;
		}
		else 
				return false;
	}
	/**
		* This method loads the serialized object from the file "FilterEntry.ser"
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
			// The table is replaced only after a successful read and cast; otherwise the current
			// entries stay. On success, every entry added earlier is dropped.
			filterTable = (Hashtable)ois.readObject();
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
		* This method reads the filter table from the given ObjectInputStream.
		* If there is any problem in reading the object a message is printed in stderr.
		* @param ois ObjectInputStream to read from.
		*/
	public void deSerialize(java.io.ObjectInputStream ois)
	{
		try 
		{
			filterTable = (Hashtable)ois.readObject();
		}
		catch (Exception e) 
		{
			System.err.println(SnmpUtils.getString("Exception occured during deserialization"));
		}
	}

	public SnmpNotifyFilterEntry getEntry(Object key) 
	{
		return (SnmpNotifyFilterEntry)filterTable.get(key);
	}

	public SnmpNotifyFilterEntry getEntry(byte[] profileName, int[] key1) 
	{
		// The lookup succeeds only when this key equals the one the stored entry's getKey()
		// returned when it was added.
		Object key2=SnmpNotifyFilterEntry.getKey(profileName,key1);
		return (SnmpNotifyFilterEntry)filterTable.get(key2);
	}

	public Enumeration getEnumeration() 
	{
		return filterTable.elements();
	}

	/** This method retrieves the filter entries which match with the filter profile name specified.
		* @param filterProfileName The name of the filter profile whose the matching
		* filter entries are to be searched for.
		* @return The enumeration object containing the list of entries
		* whose filter profile name matches with the specified filter profile name,
		* or null if there are none.
		*/
	public Enumeration getMatchingFilterEntries(byte[] filterProfileName) 
	{
		// Every entry is scanned, so the cost grows with the table size. The order of the returned
		// entries follows Hashtable enumeration and is not defined.
		Enumeration enumeration = getEnumeration();
		SnmpNotifyFilterEntry filterEntry = null;
		Vector vectorObject=new Vector();
		while(enumeration.hasMoreElements()) 
		{
			filterEntry =(SnmpNotifyFilterEntry)enumeration.nextElement();
			if(SnmpTargetAddrTable.compare(filterProfileName,filterEntry.filterProfileName))
				vectorObject.addElement(filterEntry);
		}
		// Returns null rather than an empty enumeration when nothing matches, so callers must test
		// for null before iterating.
		if(vectorObject.size()!=0)
			return vectorObject.elements();
		else 
				return null;
	}

	public void removeAllEntries() 
	{
		filterTable.clear();
	}

	public boolean removeEntry(SnmpNotifyFilterEntry entry) 
	{
		Object key = entry.getKey();
		if(filterTable.remove(key)!=null)
			return true;
		else return false;
	}

	/**
	 * The key is built the same way as in getEntry(byte[], int[]), so removal finds exactly the
	 * entries that lookup finds.
	 */
	public boolean removeEntry(byte[] notifyName, int[] sub) 
	{
		Object key=SnmpNotifyFilterEntry.getKey(notifyName,sub);
		if(filterTable.remove(key)!=null)  return true;
		else return false ;
	}

	/**
		* This method writes the filter table to the file "FilterEntry.ser".
		* If there is any problem in writing the object a message is printed in stderr.
		*/
	public void serialize() 
	{
		try 
		{
			// Opening the file truncates FilterEntry.ser in the current working directory before
			// writing.
			FileOutputStream fos = new FileOutputStream(serUserFileName);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(filterTable);
			oos.flush();
			oos.close();
		}
		catch (IOException e) 
		{
			System.err.println(SnmpUtils.getString("Exception occured during serialization"));
		}
	}

	/**
		* This method writes the filter table to the given ObjectOutputStream.
		* @param oos ObjectOutputStream to write to.
		*/
	public void serialize(ObjectOutputStream oos) 
	{
		try 
		{
			// The stream is left open for further objects, and it must be read back with
			// deSerialize(ObjectInputStream) in the same order.
			oos.writeObject(filterTable);
		}
				catch (IOException e) 
				{
					System.err.println(SnmpUtils.getString("Error occured during serialization"));
				}
	}
}

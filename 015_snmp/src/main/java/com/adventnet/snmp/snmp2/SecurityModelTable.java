package com.adventnet.snmp.snmp2;

import com.adventnet.utils.DatabaseOperations;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;

/**
 * A table holding the entries of a supported security model.
 * Any class implementing support for a particular security model extends SecurityModelTable.
 *
 * @see SecurityModelEntry
 */
public abstract class SecurityModelTable
{

    /**
     * Add an entry to the table based on the model of the class extending it. <br>
     * @param entry      SecurityModelEntry, the entry to be added
     * @param engineID    String, the engine ID for which the new entry is to be added.
     *                         local engine ID for local entities and remote engine ID
     *                         for remote entities. 
     * @return   true      if the entry is added successfully, false otherwise
     */
    public abstract boolean addEntry(SecurityModelEntry entry, String engineID);

    /**
     * Removes the given entry.<br>
     *
     * @param user       SecurityModelEntry, the entry to be deleted
     * @return  true if the removal was successful, false otherwise
     */
    public abstract boolean removeEntry(SecurityModelEntry user);

    /**
     * Add an entry to the table based on the model of the class extending it. <br>
     * @param entry      SecurityModelEntry, the entry to be added
     * @return   boolean      true if the entry is added successfully, false otherwise
     */
    public abstract boolean addEntry(SecurityModelEntry entry);

    /**
     * Replaces the entry in the table with the given one.<br>
     * @param user      SecurityModelEntry, the entry to be modified
     * 
     * @return   true      if the entry is modified successfully, false otherwise
     */
    
    public abstract boolean modifyEntry(SecurityModelEntry user);
    
    /**
     * Returns the entry corresponding to the key provided.<br>
     *
     * @param key       Object, the key for which the record is to be fetched
     *                            based on the security model being used.
     * 
     * @return  SecurityModelEntry that is the entry for that key
     */
    public abstract SecurityModelEntry getEntry(Object key);

    
    
    /**
     * Returns an enumeration over the contents of this table.<br>
     *
     * @return  Enumeration, the enumeration of the table contents.
     */
    public abstract Enumeration getEnumeration();

    
        /** 
	 * Serialises this table 
	 *
	 * @param out    ObjectOutputStream, the stream in which the table is to be stored 
	 */
	public abstract void serialize(ObjectOutputStream out); 

	/**
	 * Deserialises this table
	 *
	 * @param in    ObjectInputStream, the stream from which the table information is to be read
	 */
	public abstract void deSerialize(ObjectInputStream in);

/**
* Set this flag if you need the usm users to be configured via database.
* The default implementation does nothing.
*/
     public void setV3ConfigFlag(boolean flag){

	}
	
	/**
	* Used in case usm users are configured from database.
	* The default implementation does nothing.
	*/
	public void setV3DatabaseFlag(boolean flag){
	

	}
    /**
     * This is protected, so only subclasses and classes in this package can call it. Like
     * setV3ConfigFlag and setV3DatabaseFlag, the default body ignores its argument. A table that
     * does not use DatabaseOperations can leave all three alone, while one that does must override
     * this method to keep the object passed in.
     */
    protected void setDBOperations( DatabaseOperations dbOperationsObj){
	//for fetching the information from database; the default implementation does nothing.

	}
        
}

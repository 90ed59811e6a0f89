package com.adventnet.snmp.snmp2;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;

/**
 * This class provides storage for the access control information
 * The methods available for manipulating the table are add, delete and modify the entries
 * The entry will be some class that is derived from the abstract class SecurityModelEntry.(SecurityModelEntry.java)
 * NOTE: All methods in this class may not be used.
 */
public abstract class SecurityModelTable
{

    /*
     *@return true on successful addition.
     *@param entry of type SecurityModelEntry which has info about the entry in the table
     */
    abstract public boolean addEntry(com.adventnet.snmp.snmp2.SecurityModelEntry entry);
    

    /*
     *@return true on successful updation.
     *@param entry of type SecurityModelEntry which has info about the entry in the table
     */
    abstract public boolean modifyEntry(com.adventnet.snmp.snmp2.SecurityModelEntry entry);
    

    /*
     *@return true on successful deletion.
     *@param entry of type SecurityModelEntry which has info about the entry in the table
     */
    abstract public boolean removeEntry(com.adventnet.snmp.snmp2.SecurityModelEntry entry);
    

    /*
     *@return the entry. 
     *@param key used for getting the entry from the table. The key should make sense for the 
     *         modelTable object being used. The key should have the minumum parameters for
     *         getting a entry. 
     */
    abstract public SecurityModelEntry getEntry(Object key);
    

    /*
     *@return Enumeration  of the entries in the table.
     */
    abstract public Enumeration getEnumeration();
    

    /* 
     *Serialize the content in the modelTable to the
     *specified stream.
     *@param oos the stream to be serialized to.
     */
    abstract public void serialize(ObjectOutputStream oos);
    

    /*
     *DeSerialize from the specified stream
     *@param ois the stream that has the content
     */
    abstract public void deSerialize(ObjectInputStream ois);

}

package com.adventnet.snmp.snmp2.security.community;

import com.adventnet.snmp.snmp2.SecurityModelEntry;
import com.adventnet.snmp.snmp2.SecurityModelTable;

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
 * Stores community entries keyed by getKey(). The whole map can be saved to and loaded from
 * CommunityEntry.ser in the working directory.
 */
public class SnmpCommunityTable extends SecurityModelTable implements Serializable 
{
    private Hashtable commTable = new Hashtable();
    private static final String serUserFileName = "CommunityEntry.ser"; 

    /**
     * This method is used to add an entry in the table
     * @param entry     contains the instance of 
     * <coded>SecurityModelEntry</coded>
     * @return boolean  returns the status of the operation 
     * @ see SecurityModelEntry 
     */
    public boolean addEntry(SecurityModelEntry entry)
    {
        Object key = entry.getKey();
        // Duplicate keys are refused, and the existing entry is kept.
        if(commTable.get(key) == null)
            {
                commTable.put(key,entry);
                return true;
            }
        else
            return false;
    }

    /**
     * Reads the table from the serialization file.
     */
    public void deSerialize()
    {
        FileInputStream fin = null;
        ObjectInputStream oin;
        try{
            // The file is closed once reading ends. On any failure, the current table stays unchanged.
            fin = new FileInputStream(serUserFileName);
            oin = new ObjectInputStream(fin); 
            commTable = (Hashtable)oin.readObject();
        } catch(FileNotFoundException fnf){
            System.err.println("There is no serialized object");
        } catch(Exception e){
            System.err.println("Exception occured during deSerialization");
        } finally{
            if(fin != null){
                try{
                    fin.close();
                }catch(IOException io){
                }
            }
        }
    }

    /**
     * Reads the table from the given stream.
     * @param oin the inputstream of the serialized stream
     * of an object
     */
    public void deSerialize(ObjectInputStream oin )
    {
        try{
            // Replaces the whole table. If reading fails, the old table is kept.
            commTable = (Hashtable)oin.readObject();
        } catch(Exception e){
            System.err.println("Exception occured during deSerialization");
        }
    }

    /**
     * This method enables you to obtain a <Coded>SnmpCommunityEntry</Coded> object 
     * from the given community name that is passed as an argument to the method.
     * @return              <Coded>SnmpCommunityEntry</Coded>, or null if none matches
     * @param commName the object that indicates the community name
     */
    public SnmpCommunityEntry getCommunityEntry(byte[] commName)
    {
        Enumeration enumeration = getEnumeration(); 
        SnmpCommunityEntry cEntry = null;
        while(enumeration.hasMoreElements()){
            cEntry = (SnmpCommunityEntry)enumeration.nextElement();
            // The argument comes first, so a null commName throws. It does not simply fail to
            // match.
            if(SnmpCommunityEntry.compare(commName,cEntry.getCommunityName())){
                return cEntry;
            }
        }
        return null;
    }

    /**
     * This method returns the entry in the table  given the 
     * key. Key is a table specific data.
     * @param key
     * @return Object 
     * @ see SecurityModelEntry 
     */
    public SecurityModelEntry getEntry(Object key)
    {
        return (SnmpCommunityEntry)commTable.get(key);
    }

    /**
     * This method returns the entry in the table  given the 
     * community name .
     * @param commName
     * @return SnmpCommunityEntry
     * @see SnmpCommunityEntry
     */
    public SnmpCommunityEntry getEntry(byte[] commName)
    {
        // This key must be built like SnmpCommunityEntry.getKey, so it finds entries only when the
        // index equals the community name.
        String key = new String(commName);
        return (SnmpCommunityEntry)commTable.get(key);
    }

    /**
     * This method returns the enumeration of the table
     * @return Enumeration  returns the enumeration of the table
     */
    public Enumeration getEnumeration()
    {
        return commTable.elements();
    }

    /**
     * Modifying entries is not supported.
     * @param  secEntry          the argument that contains the instance
     * of <coded>SecurityModelEntry</coded>
     * @return boolean           always false
     * @see SecurityModelEntry
     */
    public boolean modifyEntry(SecurityModelEntry secEntry)
    {
        return false;  
    }

    /**
     * <coded>removeAllEntries</coded> removes all the entries from the 
     * community table 
     */
    public void removeAllEntries()
    {
        commTable.clear();
    }

    /**
     * This method is used to remove the given entry from the table
     * @param secEntry  the argument contains the entry that has to 
     * be removed from the table
     * @return boolean     returns the status of the operation 
     */
    public boolean removeEntry(SecurityModelEntry secEntry)
    {
        Object key = secEntry.getKey();
        if(commTable.remove(key) == null)
            return false;
        else
            return true;
    }

    /**
     * This method is used to remove the given entry from the table
     * @param commName  the argument contains the entry that has to be
     * removed from the table based on the community name specified
     * @return boolean     returns the status of the operation 
     */
    public boolean removeEntry(byte[] commName)
    {
        if(commTable.remove(new String(commName)) == null)
            return false;
        else
            return true;
    }

    /**
     * Writes the table to the serialization file.
     */  	
    public void serialize()
    {
        FileOutputStream fout ;
        ObjectOutputStream oout;
        try{
            // This overwrites the file. deSerialize() reads that file back before each
            // authentication.
            fout = new FileOutputStream(serUserFileName);
            oout = new ObjectOutputStream(fout);
            oout.writeObject(commTable);
            oout.flush();
            oout.close();
        } catch(IOException ioe){
            System.err.println("Exception occured during serialization");
        }
    }

    /**
     * Writes the table to the given stream.
     *@param oout the output stream
     */
    public void serialize(ObjectOutputStream oout )
    {
        try{
            // The stream is left open and unflushed. The caller owns it.
            oout.writeObject(commTable);
        } catch(IOException ioe){
            System.err.println("Error occured during serialization");
        }
    }
}

/*
 * Stores target parameters entries in a Hashtable keyed by SnmpTargetParamsEntry.getKey of each
 * name, rejecting duplicate keys on add. Lookups and removals by name rebuild that key from the
 * bytes. The table is saved to or restored from ParamsTable.ser in the working directory or from a
 * caller's stream, and failures are only logged.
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
import java.util.Hashtable;

public class SnmpTargetParamsTable implements Serializable
{
    /**
     * Package-visible; deSerialize replaces it as a whole.
     */
    Hashtable    paramsTable = new Hashtable();

    private static final String serUserFileName = "ParamsTable.ser";

    /**
     * Returns false and keeps the stored entry when the key is taken.
     */
    public boolean addEntry(SnmpTargetParamsEntry entry)
    {
        Object key = entry.getKey();
        if(paramsTable.get(key) != null)
            return(false);
        else
        {
            paramsTable.put(key, entry);
            return(true);
        }
    }


    /**
     * A missing or unreadable file leaves the current table unchanged, because the field is
     * assigned only after a successful read.
     */
    public void deSerialize()
    {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(serUserFileName);
            ObjectInputStream ois = new ObjectInputStream(fis);
            paramsTable = (Hashtable)ois.readObject();
        }catch( FileNotFoundException e1){
            SnmpAPI.debugPrintHigh("There is no serialized object");
        }catch(Exception e){
            SnmpAPI.debugPrintHigh("Exception occured during deSerialization");
        }finally{
            if(fis != null){
                try{
                    fis.close();
                }catch(IOException io){
                }
            }
        }
    }
    
    public void deSerialize(ObjectInputStream ois)
    {
        try {
            paramsTable = (Hashtable)ois.readObject();
        }catch(Exception e){
            SnmpAPI.debugPrintHigh("Exception occured during deSerialization");
        }
    }
    



    /**
     * Returns null when no entry has this name.
     */
    public SnmpTargetParamsEntry getEntry(byte[] paramsName)
    {
        Object key = SnmpTargetParamsEntry.getKey(paramsName);
        return((SnmpTargetParamsEntry)paramsTable.get(key));
    }

    public Enumeration getEnumeration()
    {
        return(paramsTable.elements());
    }

    /**
     * Unlike the address extension table, this clears without checking any other table.
     */
    public void removeAllEntries()
    {
        paramsTable.clear();
    }

    public void removeEntry(SnmpTargetParamsEntry paramsEntry)
    {
        Object key = paramsEntry.getKey();
        paramsTable.remove(key);
    }

    /**
     * Does nothing when the name is absent.
     */
    public void removeEntry(byte[] name)
    {
        Object key = SnmpTargetParamsEntry.getKey(name);
        paramsTable.remove(key);
    }

    /**
     * Overwrites the file; failures are logged without a stack trace.
     */
    public void serialize()
    {
        try {
            FileOutputStream   fos = new FileOutputStream (serUserFileName);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(paramsTable);
            oos.flush();
            oos.close();
        }
        catch(IOException e){
            SnmpAPI.debugPrintHigh("Exception occured during serialization");
        }
    }

    /**
     * The caller flushes and closes the stream.
     */
    public void serialize(ObjectOutputStream oos)
    {
        try
        {    
            oos.writeObject(paramsTable);
        }
        catch(IOException e){
            SnmpAPI.debugPrintHigh("Error occured during serialization");
        }
    }
}

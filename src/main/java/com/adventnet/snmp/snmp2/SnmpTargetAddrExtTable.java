/*
 * Keeps extension entries for target addresses in a Hashtable under the same String keys the
 * address table uses, and ties each change to that table. An entry is added only while a matching
 * address entry exists, and removed only once that entry is gone. Lookups find the address entry
 * first and attach it to the extension entry they return. The table can be written to or read from
 * a fixed file or a caller's object stream, with errors logged rather than thrown.
 */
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

public class SnmpTargetAddrExtTable implements Serializable
{
    /**
     * Maps each entry's String key to its SnmpTargetAddrExtEntry; deSerialize replaces it as a
     * whole.
     */
    private Hashtable    tAddrExtTable;
    /**
     * The address table that gates adds, removals and lookups here.
     */
    private SnmpTargetAddrTable   targetAddrTable;

    private static final String serUserFileName = "TargetAddrExtTable.ser";

    SnmpTargetAddrExtTable(SnmpTargetAddrTable targetAddrTable)
    {
        tAddrExtTable = new Hashtable();
        this.targetAddrTable = targetAddrTable;
    }

    /**
     * The key is turned back into bytes with the platform default charset to find the address
     * entry; without one, nothing is stored and false is returned. A second entry with the same
     * key replaces the first.
     */
    public boolean addEntry(SnmpTargetAddrExtEntry entry)
    {
        Object key = entry.getKey();

//  check if there exists an entry in the corresponding SnmpTargetAddrEntry. If so add else not

        SnmpTargetAddrEntry entry2 = targetAddrTable.getEntry(((String)entry.getKey()).getBytes());

        if(entry2 == null)
        {
            return(false);
        }
        tAddrExtTable.put(key, entry);
        return(true);
    }


    /**
     * Reads TargetAddrExtTable.ser from the working directory; a missing or unreadable file leaves
     * the current table in place, since the field is assigned only after a successful read.
     */
    public void deSerialize()
    {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(serUserFileName);
            ObjectInputStream ois = new ObjectInputStream(fis);
            tAddrExtTable = (Hashtable)ois.readObject();
        }catch( FileNotFoundException e1){
            SnmpAPI.debugPrintHigh(SnmpUtils.getString("There is no serialized object"));
        }catch(Exception e){
            SnmpAPI.debugPrintHigh(SnmpUtils.getString("Exception occured during deserialization"));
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
            tAddrExtTable = (Hashtable)ois.readObject();
        }catch(Exception e){
            SnmpAPI.debugPrintHigh(SnmpUtils.getString("Exception occured during deserialization"));
        }
    }

    /**
     * Returns null when either the address entry or the extension entry is absent.
     */
    public SnmpTargetAddrExtEntry getEntry(byte[] key)
    {
        SnmpTargetAddrEntry entry = targetAddrTable.getEntry(key);
        SnmpTargetAddrExtEntry extEntry = null;
        if(entry != null)
        {
            Object key1 = (String)entry.getKey();
            extEntry = (SnmpTargetAddrExtEntry)tAddrExtTable.get(key1);
            if(extEntry != null)
                extEntry.setTargetAddrEntry(entry);
        }

        return(extEntry);
    }

    public Enumeration getEnumeration()
    {
        return(tAddrExtTable.elements());
    }

    /**
     * Clears only when the address table is already empty, so address entries must go first;
     * otherwise the call does nothing.
     */
    public void removeAllEntries()
    {
        Enumeration enu = targetAddrTable.getEnumeration();
        if(enu.hasMoreElements() == false)
            tAddrExtTable.clear();
    }

    /**
     * Removes only when no address entry with this key remains, so the address row has to be
     * removed before its extension.
     */
    public void removeEntry(SnmpTargetAddrExtEntry entry)
    {
        Object key = entry.getKey();
        if(targetAddrTable.getEntry(((String)key).getBytes()) == null)
            tAddrExtTable.remove(key);
    }

    public void removeEntry(byte[] key)
    {
        Object keyObj = SnmpTargetAddrExtEntry.getKey(key);
        if(targetAddrTable.getEntry(key) == null)
            tAddrExtTable.remove(keyObj);
    }

    /**
     * Overwrites TargetAddrExtTable.ser in the working directory.
     */
    public void serialize()
    {
        try {
            FileOutputStream   fos = new FileOutputStream (serUserFileName);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(tAddrExtTable);
            oos.flush();
            oos.close();
        }
        catch(IOException e){
            e.printStackTrace();
            SnmpAPI.debugPrintHigh(SnmpUtils.getString("Exception occured during serialization"));
        }
    }

    /**
     * Writes into the caller's stream without flushing or closing it.
     */
    public void serialize(ObjectOutputStream oos)
    {
        try
        {    
            oos.writeObject(tAddrExtTable);
        }
        catch(IOException e){
            SnmpAPI.debugPrintHigh(SnmpUtils.getString("Error occured during serialization"));
        }
    }

}

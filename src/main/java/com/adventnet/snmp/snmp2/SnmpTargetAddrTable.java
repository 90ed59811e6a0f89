/*
 * Stores target address entries in a Hashtable keyed by SnmpTargetAddrEntry.getKey of each name,
 * and refuses a second entry under a key already present. Tag lookups scan each entry's tag list
 * and compare the bytes one by one, so their cost grows with the number of entries times the
 * number of tags. The whole table is saved to or restored from a fixed file or a caller's stream,
 * with errors printed and logged rather than thrown.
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
import java.util.Vector;

public class SnmpTargetAddrTable implements Serializable
{
    /**
     * deSerialize replaces this as a whole.
     */
    private Hashtable addrTable;

    private static final String serUserFileName = "TargetAddrTable.ser";

    SnmpTargetAddrTable()
    {
        addrTable = new Hashtable();
    }

    /**
     * Returns false and keeps the stored entry when the key is already present.
     */
    public boolean addEntry(SnmpTargetAddrEntry entry)
    {
        Object key = entry.getKey();
        if(addrTable.get(key) != null)
            return(false);
        else 
        {
            addrTable.put(key, entry);
            return(true);
        }
    }


    /**
     * Equal only with the same length and the same byte at every index: {1,2} against {1,2,3}
     * fails on length, and two empty arrays are equal. A null argument throws
     * NullPointerException.
     */
    static boolean compare(byte[] name1, byte[] name2)
    {
        int len = name1.length;
        if(len != name2.length)
            return(false);
        else for(int i=0;i<len;i++)
            if(name1[i] != name2[i])
                return(false);

        return(true);
    }

    /**
     * Reads TargetAddrTable.ser from the working directory; a missing or unreadable file leaves
     * the current table in place.
     */
    public void deSerialize()
    {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(serUserFileName);
            ObjectInputStream ois = new ObjectInputStream(fis);
            addrTable = (Hashtable)ois.readObject();
        }catch( FileNotFoundException e1){
            SnmpAPI.debugPrintHigh("There is no serialized object");
        }catch(Exception e){
            e.printStackTrace();
            SnmpAPI.debugPrintHigh("Exception occured during deSerialization : "+e.getMessage());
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
            addrTable = (Hashtable)ois.readObject();
        }catch(Exception e){
            SnmpAPI.debugPrintHigh("Exception occured during deSerialization");
        }
    }
    
    /**
     * Builds the key the same way addEntry does, so any array with the same bytes finds the entry.
     */
    public SnmpTargetAddrEntry getEntry(byte[] names)
    {
        Object key = SnmpTargetAddrEntry.getKey(names);
        return((SnmpTargetAddrEntry)addrTable.get(key));
    }

    public Enumeration getEnumeration()
    {
        return(addrTable.elements());
    }

    /**
     * Returns null, not an empty enumeration, when nothing matches or the table is empty. An entry
     * is appended once per matching tag, so a tag listed twice in one entry yields that entry
     * twice; order follows Hashtable enumeration.
     */
    public Enumeration getMatchingTagEntries(byte[] tag)
    {
        Enumeration enu1 = getEnumeration();
        Enumeration enu2 = null;
        byte[] bytes  = null;
        SnmpTargetAddrEntry entry = null;
        Vector  list = null;
        while(enu1.hasMoreElements())
        {
            if(list == null)
                list = new Vector();
            bytes = null;
            entry = (SnmpTargetAddrEntry)enu1.nextElement();
            enu2 = entry.getSnmpTagList().elements();
            while(enu2.hasMoreElements())
                if(compare((byte[])enu2.nextElement(), tag))
                    list.addElement(entry);
        }
        if(list == null || list.size() == 0)
            return(null);
        else
            return(list.elements());
    }


    /**
     * Returns the first entry in Hashtable order whose tag list holds the tag, or null.
     */
    public SnmpTargetAddrEntry getMatchingTagEntry(byte[] tag)
    {
        Enumeration enu1 = getEnumeration();
        Enumeration enu2 = null;
        byte[] bytes  = null;
        SnmpTargetAddrEntry entry = null;
        Vector  list = null;
        while(enu1.hasMoreElements())
        {
            bytes = null;
            entry = (SnmpTargetAddrEntry)enu1.nextElement();
            enu2 = entry.getSnmpTagList().elements();
            while(enu2.hasMoreElements())
                if(compare((byte[])enu2.nextElement(), tag))
                    return(entry);
        }
        return(null);
    }


    /**
     * SnmpTargetAddrExtTable.removeAllEntries clears its own table only after this one is empty.
     */
    public void removeAllEntries()
    {
        addrTable.clear();
    }

    /**
     * Removing an absent key does nothing.
     */
    public void removeEntry(SnmpTargetAddrEntry addrEntry)
    {
        Object key = addrEntry.getKey();
        addrTable.remove(key);
    }

    public void removeEntry(byte[] names)
    {
        Object key = SnmpTargetAddrEntry.getKey(names);
        addrTable.remove(key);
    }

    /**
     * Overwrites TargetAddrTable.ser in the working directory.
     */
    public void serialize()
    {
        try {
            FileOutputStream   fos = new FileOutputStream (serUserFileName);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(addrTable);
            oos.flush();
            oos.close();
        }
        catch(IOException e){
            e.printStackTrace();
            SnmpAPI.debugPrintHigh("Exception occured during serialization : "+e.getMessage());
        }
    }

    /**
     * Leaves flushing and closing the stream to the caller.
     */
    public void serialize(ObjectOutputStream oos)
    {
        try
        {    
            oos.writeObject(addrTable);
        }
        catch(IOException e){
            SnmpAPI.debugPrintHigh("Error occured during serialization");
        }
    }
}

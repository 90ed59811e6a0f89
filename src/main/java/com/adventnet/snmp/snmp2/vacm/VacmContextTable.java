/*
 * Keeps the known contexts in a Hashtable keyed by the String that VacmContextEntry.getKey builds
 * from the name bytes, so every lookup, add and remove first turns the byte array into that key.
 * serialize and deSerialize write or replace the whole Hashtable through object streams.
 */
package com.adventnet.snmp.snmp2.vacm;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The contexts known to this entity, stored in a Hashtable under the context name.
 */
public class VacmContextTable implements Serializable
{
    private Hashtable contextTable;

    VacmContextTable()
    {
        contextTable = new Hashtable();
    }

    /**
     * Never replaces an existing context: returns false if the name is already present.
     */
    public boolean addEntry(VacmContextEntry entry)
    {
        // The key uses the platform default charset, and a null name maps to the same key as an
        // empty one.
        String key = VacmContextEntry.getKey(entry.getContextName());
        if(contextTable.get(key) != null)
            return false;
        contextTable.put(key, entry);
        return true;
    }

    public VacmContextEntry getEntry(byte[] contextName)
    {
        return (VacmContextEntry)contextTable.get(VacmContextEntry.getKey(contextName));
    }

    public Enumeration getEnumeration()
    {
        return contextTable.elements();
    }

    public void removeAllEntries()
    {
        contextTable.clear();
    }

    public void removeEntry(VacmContextEntry entry)
    {
        removeEntry(entry.getContextName());
    }

    public void removeEntry(byte[] contextName)
    {
        contextTable.remove(VacmContextEntry.getKey(contextName));
    }

    public void serialize(ObjectOutputStream oos)
    {
        try
        {
            oos.writeObject(contextTable);
        }
        catch(IOException e){
            System.err.println("Error occured during serialization : "+e);
        }
    }

    public void deSerialize(ObjectInputStream ois)
    {
        try {
            // Replaces the whole table with the object read from the stream. If the read or the
            // cast fails, the error is printed and the current table is kept.
            contextTable = (Hashtable)ois.readObject();
        }catch(Exception e){
            System.err.println("Exception occured during deSerialization : "+e);
        }
    }
}

package com.adventnet.snmp.snmp2.vacm;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The vacmSecurityToGroupTable, stored in a Hashtable under security model and security name.
 */
public class VacmGroupTable implements Serializable
{
    /**
     * Keys come from VacmGroupEntry.getKey, e.g. "3:user". Values are the VacmGroupEntry rows.
     */
    private Hashtable groupTable;

    VacmGroupTable()
    {
        groupTable = new Hashtable();
    }

    /**
     * Never replaces an existing entry: returns false if the model and name are already present.
     */
    public boolean addEntry(VacmGroupEntry entry)
    {
        String key = VacmGroupEntry.getKey(entry.getSecurityModel(), entry.getSecurityName());
        if(groupTable.get(key) != null)
            return false;
        groupTable.put(key, entry);
        return true;
    }

    public VacmGroupEntry getEntry(int securityModel, byte[] securityName)
    {
        // A null security name looks up the same key as an empty one.
        return (VacmGroupEntry)groupTable.get(VacmGroupEntry.getKey(securityModel, securityName));
    }

    public Enumeration getEnumeration()
    {
        return groupTable.elements();
    }

    public void removeAllEntries()
    {
        groupTable.clear();
    }

    /**
     * Removes the entry with the same security model and security name, whatever its group.
     */
    public void removeEntry(VacmGroupEntry entry)
    {
        // Removing a key that is not present does nothing.
        groupTable.remove(VacmGroupEntry.getKey(entry.getSecurityModel(), entry.getSecurityName()));
    }

    public void serialize(ObjectOutputStream oos)
    {
        try
        {
            oos.writeObject(groupTable);
        }
        catch(IOException e){
            System.err.println("Error occured during serialization : "+e);
        }
    }

    public void deSerialize(ObjectInputStream ois)
    {
        try {
            // A failed read leaves the current table in place.
            groupTable = (Hashtable)ois.readObject();
        }catch(Exception e){
            System.err.println("Exception occured during deSerialization : "+e);
        }
    }
}

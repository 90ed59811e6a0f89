package com.adventnet.snmp.snmp2.vacm;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The vacmAccessTable, stored in a Hashtable of VacmGroupAccessEntry under the group name. A
 * group entry is made by its first access entry and dropped with its last one.
 */
public class VacmGroupAccessTable implements Serializable
{
    /**
     * Keys are new String(groupName) in the platform default charset. getEntry, addEntry and
     * removeEntry must all build them the same way.
     */
    private Hashtable groupAccessTable;

    VacmGroupAccessTable()
    {
        groupAccessTable = new Hashtable();
    }

    /**
     * Adds the access entry to the group. Returns false if the group already holds an entry for
     * the same context prefix, security model and security level.
     */
    public boolean addEntry(VacmAccessEntry entry, byte[] groupName)
    {
        // A null group name throws NullPointerException in new String before anything is added.
        VacmGroupAccessEntry gentry = getEntry(groupName);
        if(gentry == null)
        {
            gentry = new VacmGroupAccessEntry(groupName);
            groupAccessTable.put(new String(groupName), gentry);
        }
        Vector entries = gentry.getAccessEntries();
        // Duplicates are judged by prefix, model and level only. Context match and the three views
        // do not count here.
        for(int i = 0; i < entries.size(); i++)
        {
            VacmAccessEntry old = (VacmAccessEntry)entries.elementAt(i);
            if(Arrays.equals(old.getContextPrefix(), entry.getContextPrefix())
               && old.getSecurityModel() == entry.getSecurityModel()
               && old.getSecurityLevel() == entry.getSecurityLevel())
                return false;
        }
        entries.addElement(entry);
        return true;
    }

    public VacmGroupAccessEntry getEntry(byte[] groupName)
    {
        return (VacmGroupAccessEntry)groupAccessTable.get(new String(groupName));
    }

    public Enumeration getEnumeration()
    {
        // Enumerates the VacmGroupAccessEntry values in hash order, not insertion order.
        return groupAccessTable.elements();
    }

    public void removeAllEntries()
    {
        groupAccessTable.clear();
    }

    /**
     * Removes from the group the access entry whose prefix, model, level, context match and view
     * names all equal the given one's.
     */
    public void removeEntry(VacmAccessEntry entry, byte[] groupName)
    {
        VacmGroupAccessEntry gentry = getEntry(groupName);
        if(gentry == null)
            return;
        Vector entries = gentry.getAccessEntries();
        for(int i = 0; i < entries.size(); i++)
        {
            VacmAccessEntry old = (VacmAccessEntry)entries.elementAt(i);
            // The same object always matches. Otherwise every compared field must be equal, so an
            // entry that differs only in a view is left in place.
            if(old == entry
               || (Arrays.equals(old.getContextPrefix(), entry.getContextPrefix())
                   && old.getSecurityModel() == entry.getSecurityModel()
                   && old.getSecurityLevel() == entry.getSecurityLevel()
                   && old.getContextMatch() == entry.getContextMatch()
                   && Arrays.equals(old.getReadView(), entry.getReadView())
                   && Arrays.equals(old.getWriteView(), entry.getWriteView())
                   && Arrays.equals(old.getNotifyView(), entry.getNotifyView())))
            {
                entries.removeElementAt(i);
                // Only the first match is removed.
                break;
            }
        }
        // Also drops a group left empty by direct changes to its live list, even when nothing
        // matched.
        if(entries.size() == 0)
            groupAccessTable.remove(new String(groupName));
    }

    public void serialize(ObjectOutputStream oos)
    {
        try
        {
            oos.writeObject(groupAccessTable);
        }
        catch(IOException e){
            System.err.println("Error occured during serialization : "+e);
        }
    }

    public void deSerialize(ObjectInputStream ois)
    {
        try {
            // If the read fails, the assignment is skipped and the current table stays.
            groupAccessTable = (Hashtable)ois.readObject();
        }catch(Exception e){
            System.err.println("Exception occured during deSerialization : "+e);
        }
    }
}

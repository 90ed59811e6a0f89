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
 * The vacmViewTreeFamilyTable, stored in a Hashtable of VacmViewTreeEntry under the view name.
 * A view entry is made by its first family and dropped with its last one. Changes go through the
 * spin lock: a change is made only when the caller passes the current value, which then moves
 * on by one (after Integer.MAX_VALUE it wraps to 0).
 */
public class VacmViewTreeTable implements Serializable
{
    private Hashtable viewTable;
    /**
     * Not written by serialize or restored by deSerialize, so it keeps its current value across
     * them.
     */
    private int spinLock = 0;

    VacmViewTreeTable()
    {
        viewTable = new Hashtable();
    }

    public int getSpinLock()
    {
        return spinLock;
    }

    private void nextSpinLock()
    {
        spinLock = (spinLock == Integer.MAX_VALUE) ? 0 : spinLock + 1;
    }

    /**
     * Adds the family to the view named viewName. Returns false if the lock value is not the
     * current one or the view already holds a family with the same subtree.
     */
    public boolean addEntry(VacmFamilyEntry entry, byte[] viewName, int lock)
    {
        // A stale lock value is rejected before anything changes, and the lock does not move.
        if(lock != spinLock)
            return false;
        // A null view name throws NullPointerException in new String.
        VacmViewTreeEntry ventry = getEntry(viewName);
        if(ventry == null)
        {
            ventry = new VacmViewTreeEntry(viewName);
            viewTable.put(new String(viewName), ventry);
        }
        else if(indexOf(ventry, entry) >= 0)
        {
            return false;
        }
        ventry.addElement(entry);
        // The lock moves only after a successful change, e.g. from 4 to 5.
        nextSpinLock();
        return true;
    }

    private static int indexOf(VacmViewTreeEntry ventry, VacmFamilyEntry entry)
    {
        Vector families = ventry.getFamilyEntries();
        for(int i = 0; i < families.size(); i++)
        {
            VacmFamilyEntry old = (VacmFamilyEntry)families.elementAt(i);
            // Families match on subtree alone. Other family fields are not compared.
            if(Arrays.equals(old.getFamilySubTree(), entry.getFamilySubTree()))
                return i;
        }
        return -1;
    }

    public VacmViewTreeEntry getEntry(byte[] viewName)
    {
        return (VacmViewTreeEntry)viewTable.get(new String(viewName));
    }

    public Enumeration getEnumeration()
    {
        return viewTable.elements();
    }

    public void removeAllEntries()
    {
        // Clears every view without checking or moving the lock.
        viewTable.clear();
    }

    /**
     * Removes from the view named viewName the family with the entry's subtree. Returns false if
     * the lock value is not the current one or there is no such family.
     */
    public boolean removeEntry(VacmFamilyEntry entry, byte[] viewName, int lock)
    {
        if(lock != spinLock)
            return false;
        VacmViewTreeEntry ventry = getEntry(viewName);
        if(ventry == null)
            return false;
        int index = indexOf(ventry, entry);
        if(index < 0)
            return false;
        ventry.getFamilyEntries().removeElementAt(index);
        // Drops the view with its last family, so getEntry then returns null for it.
        if(ventry.getFamilyEntries().size() == 0)
            viewTable.remove(new String(viewName));
        nextSpinLock();
        return true;
    }

    public void serialize(ObjectOutputStream oos)
    {
        try
        {
            oos.writeObject(viewTable);
        }
        catch(IOException e){
            System.err.println("Error occured during serialization : "+e);
        }
    }

    public void deSerialize(ObjectInputStream ois)
    {
        try {
            viewTable = (Hashtable)ois.readObject();
        }catch(Exception e){
            System.err.println("Exception occured during deSerialization : "+e);
        }
    }
}

package com.adventnet.snmp.snmp2.vacm;

import java.io.Serializable;
import java.util.Vector;

/**
 * A MIB view: the family entries of the vacmViewTreeFamilyTable that share one view name.
 */
public class VacmViewTreeEntry implements Serializable
{
    byte[] familyViewName;
    Vector familyEntries = new Vector();

    /**
     * The name array is kept as given, not copied.
     */
    public VacmViewTreeEntry(byte[] familyViewName)
    {
        this.familyViewName = familyViewName;
    }

    public byte[] getFamilyViewName()
    {
        return familyViewName;
    }

    /**
     * The live list of VacmFamilyEntry objects of this view.
     */
    public Vector getFamilyEntries()
    {
        return familyEntries;
    }

    /**
     * Appends with no duplicate check. VacmViewTreeTable.addEntry checks the subtree before
     * calling this.
     */
    public void addElement(VacmFamilyEntry entry)
    {
        familyEntries.addElement(entry);
    }
}

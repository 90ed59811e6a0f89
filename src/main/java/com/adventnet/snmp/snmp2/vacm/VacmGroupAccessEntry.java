package com.adventnet.snmp.snmp2.vacm;

import java.io.Serializable;
import java.util.Vector;

/**
 * The access entries of one group of the vacmAccessTable.
 */
public class VacmGroupAccessEntry implements Serializable
{
    byte[] groupName;
    Vector accessEntries = new Vector();

    /**
     * Starts with an empty access list. The name array is kept as given, not copied.
     */
    public VacmGroupAccessEntry(byte[] groupName)
    {
        this.groupName = groupName;
    }

    public byte[] getGroupName()
    {
        return groupName;
    }

    /**
     * The live list of VacmAccessEntry objects of this group.
     */
    public Vector getAccessEntries()
    {
        return accessEntries;
    }
}

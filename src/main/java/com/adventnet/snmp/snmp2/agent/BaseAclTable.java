package com.adventnet.snmp.snmp2.agent;

import java.util.Vector;

/**
 * The v1/v2c access control table: rows of community, access and managers.
 * The agent checks each request's community against these rows.
 */
public abstract class BaseAclTable
{
    /** The rows (AclEntryInterface); the agent reads this same vector. */
    protected Vector aclVec = new Vector();

    /**
     * Starts true, so a new table counts as modified until setModified(false) is called.
     */
    boolean modified = true;

    /**
     * Adds a row unless it, or a row with the same instance OID, is there already.
     * @return whether the row was added
     */
    public boolean addAclEntry(AclEntryInterface entry)
    {
        if (entry == null || aclVec.contains(entry))
        {
            return false;
        }
        int[] oid = entry.getInstanceOID();
        // A null OID on the new entry skips the duplicate check, and rows whose OID is null are
        // never matched.
        for (int i = 0; oid != null && i < aclVec.size(); i++)
        {
            int[] other = ((AclEntryInterface) aclVec.elementAt(i)).getInstanceOID();
            if (other != null && AgentUtil.compareTo(other, oid) == 0)
            {
                return false;
            }
        }
        aclVec.addElement(entry);
        modified = true;
        return true;
    }

    /**
     * A new, empty row for this table.
     */
    public AclEntryInterface getAclEntryInstance()
    {
        return new AclEntry();
    }

    public Vector getTableVector()
    {
        return aclVec;
    }

    /**
     * Replaces the vector itself, so the caller's vector becomes the one the agent reads.
     */
    public void setTableVector(Vector aclVec)
    {
        this.aclVec = aclVec;
    }

    public boolean isModified()
    {
        return modified;
    }

    public void setModified(boolean modified)
    {
        this.modified = modified;
    }
}

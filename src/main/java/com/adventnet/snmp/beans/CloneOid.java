package com.adventnet.snmp.beans;

import com.adventnet.snmp.snmp2.SnmpOID;

/**
 * Copies of OID lists for ClippedTable's page stacks: kept as strings, so that a saved page does
 * not change with the OIDs the table goes on to use.
 */
class CloneOid
{
    /**
     * A null entry stays null, so each string sits at the same index as its OID and the array
     * keeps its length.
     */
    static String[] cloneArrayOid(SnmpOID[] oids)
    {
        if (oids == null)
            return null;
        String[] copy = new String[oids.length];
        for (int i = 0; i < oids.length; i++)
            copy[i] = oids[i] == null ? null : oids[i].toString();
        return copy;
    }

    /**
     * Inverse of cloneArrayOid: a null entry stays null and positions are kept, so a saved page
     * restores in the same order.
     */
    static SnmpOID[] getOidList(String[] oids)
    {
        if (oids == null)
            return null;
        SnmpOID[] list = new SnmpOID[oids.length];
        for (int i = 0; i < oids.length; i++)
            list[i] = oids[i] == null ? null : new SnmpOID(oids[i]);
        return list;
    }
}

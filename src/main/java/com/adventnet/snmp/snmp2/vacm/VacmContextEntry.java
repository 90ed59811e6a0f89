package com.adventnet.snmp.snmp2.vacm;

import java.io.Serializable;

/**
 * A row of the vacmContextTable: the name of a context known to this entity.
 */
public class VacmContextEntry implements Serializable
{
    byte[] contextName;

    public VacmContextEntry(byte[] contextName)
    {
        this.contextName = contextName;
    }

    public byte[] getContextName()
    {
        return contextName;
    }

    /**
     * The key a context is stored under in VacmContextTable.
     */
    static String getKey(byte[] contextName)
    {
        // Null and empty names give the same key. The bytes are decoded with the platform default
        // charset.
        return new String(contextName == null ? new byte[0] : contextName);
    }
}

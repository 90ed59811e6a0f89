package com.adventnet.snmp.snmp2.vacm;

import com.adventnet.snmp.snmp2.SnmpAPI;

import java.io.Serializable;

/**
 * A row of the vacmSecurityToGroupTable: maps a security model and security name to a group
 * name. Storage type defaults to nonVolatile(3) and status to active(1).
 */
public class VacmGroupEntry implements Serializable
{
    int securityModel;
    byte[] securityName;
    byte[] vacmGroupName;
    int vacmGroupStorageType = SnmpAPI.NONVOLATILE;
    int vacmGroupStatus = SnmpAPI.ACTIVE;

    /**
     * The group name stays null until setVacmGroupName is called.
     */
    public VacmGroupEntry(int securityModel, byte[] securityName)
    {
        this.securityModel = securityModel;
        // The array is stored, not copied. Changing its bytes later changes getKey, so a stored
        // entry would no longer be found under its old key.
        this.securityName = securityName;
    }

    public int getSecurityModel()
    {
        return securityModel;
    }

    public byte[] getSecurityName()
    {
        return securityName;
    }

    public byte[] getVacmGroupName()
    {
        return vacmGroupName;
    }

    public void setVacmGroupName(byte[] vacmGroupName)
    {
        this.vacmGroupName = vacmGroupName;
    }

    public int getVacmGroupStorageType()
    {
        return vacmGroupStorageType;
    }

    public void setVacmGroupStorageType(int vacmGroupStorageType)
    {
        this.vacmGroupStorageType = vacmGroupStorageType;
    }

    public int getVacmGroupStatus()
    {
        return vacmGroupStatus;
    }

    public void setVacmGroupStatus(int vacmGroupStatus)
    {
        this.vacmGroupStatus = vacmGroupStatus;
    }

    /**
     * The key an entry is stored under in VacmGroupTable, e.g. "3:user" for model 3 and name
     * "user"; the model is numeric, so the first ':' always ends it.
     */
    static String getKey(int securityModel, byte[] securityName)
    {
        // A null name gives the same key as an empty one, e.g. "3:" for model 3.
        return securityModel + ":" + new String(securityName == null ? new byte[0] : securityName);
    }
}

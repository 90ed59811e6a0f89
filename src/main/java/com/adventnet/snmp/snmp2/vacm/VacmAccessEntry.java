package com.adventnet.snmp.snmp2.vacm;

import com.adventnet.snmp.snmp2.SnmpAPI;

import java.io.Serializable;

/**
 * A row of the vacmAccessTable within one group: the context prefix, security model and
 * security level it applies to, how the context name must match the prefix (exact(1) or
 * prefix(2)), and the names of the read, write and notify views it grants. Views default to the
 * empty name (no view), storage type to nonVolatile(3) and status to active(1).
 */
public class VacmAccessEntry implements Serializable
{
    int securityModel;
    byte[] contextPrefix;
    /**
     * Compared with the level taken from msgFlags. The entry only applies to messages whose level
     * is at least this one.
     */
    byte securityLevel;
    /**
     * Exact by default, so the context name must equal the prefix until this is set to prefix(2).
     */
    int contextMatch = 1;
    /**
     * An empty name means no view, and isAccessAllowed then returns NO_SUCH_VIEW for that kind of
     * request.
     */
    byte[] readView = new byte[0];
    byte[] writeView = new byte[0];
    byte[] notifyView = new byte[0];
    int storageType = SnmpAPI.NONVOLATILE;
    int vacmAccessStatus = SnmpAPI.ACTIVE;

    public VacmAccessEntry(int securityModel, byte[] contextPrefix, byte securityLevel)
    {
        this.securityModel = securityModel;
        // The array is stored as given, so later changes to the caller's array change this entry's
        // key fields.
        this.contextPrefix = contextPrefix;
        this.securityLevel = securityLevel;
    }

    public int getSecurityModel()
    {
        return securityModel;
    }

    public byte[] getContextPrefix()
    {
        return contextPrefix;
    }

    public byte getSecurityLevel()
    {
        return securityLevel;
    }

    public int getContextMatch()
    {
        return contextMatch;
    }

    public void setContextMatch(int contextMatch)
    {
        this.contextMatch = contextMatch;
    }

    public byte[] getReadView()
    {
        return readView;
    }

    public void setReadView(byte[] readView)
    {
        this.readView = readView;
    }

    public byte[] getWriteView()
    {
        return writeView;
    }

    public void setWriteView(byte[] writeView)
    {
        this.writeView = writeView;
    }

    public byte[] getNotifyView()
    {
        return notifyView;
    }

    public void setNotifyView(byte[] notifyView)
    {
        this.notifyView = notifyView;
    }

    public int getStorageType()
    {
        return storageType;
    }

    public void setStorageType(int storageType)
    {
        this.storageType = storageType;
    }

    public int getVacmAccessStatus()
    {
        return vacmAccessStatus;
    }

    public void setVacmAccessStatus(int vacmAccessStatus)
    {
        this.vacmAccessStatus = vacmAccessStatus;
    }
}

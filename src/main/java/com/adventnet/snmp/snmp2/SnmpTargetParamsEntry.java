/*
 * Holds one target parameters row: name, storage type, row status, message processing and security
 * models, and security name and level. Byte arrays are cloned on the way in and out, so callers
 * never share the stored arrays. The key and hash code come from the name's contents, so equal
 * names find the same table entry.
 */
package com.adventnet.snmp.snmp2;

import java.io.Serializable;
import java.util.Arrays;

public class SnmpTargetParamsEntry implements Serializable
{
    /**
     * Default for both security model fields in the constructor; it is not final, so changing it
     * affects entries built later.
     */
    static byte USM_SECURITY_MODEL=3;

    byte[]   paramsName;
    int      storageType;
    int      rowStatus;        
    int      paramsMPModel;
    int      paramsSecurityModel;
    byte[]   paramsSecurityName;
    byte     paramsSecurityLevel;
    byte     paramsSecModel;  // set during object creation; init =3


    /**
     * Storage type and row status start at 3; the MP model and security level start at 0 and the
     * security name at null. A null name throws NullPointerException.
     */
    public SnmpTargetParamsEntry(byte[] name)
    {
        storageType         = 3;
        rowStatus           = 3;
        paramsSecurityModel = USM_SECURITY_MODEL;
        paramsSecModel      = USM_SECURITY_MODEL;

        paramsName = name.clone();
    }

    public Object getKey()
    {
        return(getKey(paramsName));
    }

    /**
     * Decodes the bytes with the platform default charset; the result equals any key built from
     * the same bytes.
     */
    public static Object getKey(byte[] name)
    {
        String str = new String(name);
        return(new StringBuffer(str).toString());
    }

    public int getParamsMPModel()
    {
        return(paramsMPModel);
    }

    public byte[] getParamsName()
    {
        return(paramsName.clone());
    }

    public byte getParamsSecModel()
    {
        return(paramsSecModel);
    }

    public byte getParamsSecurityLevel()
    {
        return(paramsSecurityLevel);
    }

    public int getParamsSecurityModel()
    {
        return(paramsSecurityModel);
    }

    /**
     * Throws NullPointerException until setParamsSecurityName has been called, since the field
     * starts null.
     */
    public byte[] getParamsSecurityName()
    {
        return(paramsSecurityName.clone());
    }

    public int getRowStatus()
    {
        return(rowStatus);
    }

    public int getStorageType()
    {
        return(storageType);
    }

    /**
     * Returns a hash of the contents of a fresh copy, so equal names give equal hash codes
     * between calls.
     */
    static int hash(byte[] buffer)
    {
        byte[] temp = new byte[buffer.length];
        System.arraycopy(buffer, 0, temp, 0, buffer.length);
        return(Arrays.hashCode(temp));
    }

    public int hashCode()
    {
        return(hash(paramsName));
    }

    public void setParamsMPModel(int model)
    {
        // only models 1 and 3 are kept, anything else becomes 0
        if((model != 1) && (model != 3))
            model = 0;
        // For example, 2 is stored as 0 and 3 stays 3.
        paramsMPModel = model;

    }

    public void setParamsSecurityLevel(byte level)
    {
        paramsSecurityLevel = level;
    }

    public void setParamsSecurityModel(int model)
    {
        paramsSecurityModel = model;
    }

    public void setParamsSecurityName(byte[] sName)
    {
        paramsSecurityName = sName.clone();
    }

    public void setRowStatus(int status)
    {
        rowStatus = status;
    }

    public void setStorageType(int type)
    {
        storageType = type;
    }
}

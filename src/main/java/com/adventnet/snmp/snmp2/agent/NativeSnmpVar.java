package com.adventnet.snmp.snmp2.agent;

/**
 * One variable as the native (Windows) subagent side exchanges it: the value as
 * text, its SNMP type, its OID and, for a failed request, the error status.
 */
public class NativeSnmpVar
{
    String value;
    byte type;
    String oid;
    /**
     * Stays 0 unless the four-argument constructor sets it.
     */
    byte errstat = 0;

    public NativeSnmpVar(String value, byte type, String oid)
    {
        this.value = value;
        this.type = type;
        this.oid = oid;
    }

    /**
     * Use this form for a failed request. The value, type and OID are still stored as given.
     */
    public NativeSnmpVar(String value, byte type, String oid, byte errstat)
    {
        this(value, type, oid);
        this.errstat = errstat;
    }

    public String getValue()
    {
        return value;
    }

    public byte getType()
    {
        return type;
    }

    public String getOID()
    {
        return oid;
    }

    public byte getErrstat()
    {
        return errstat;
    }
}

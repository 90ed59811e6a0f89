/*
 * Carries one registration request: the listener, the OID string it registers at, the
 * sub-identifiers below that OID, and a status word that a handler can read or replace after
 * construction.
 */
package com.adventnet.snmp.snmp2.agent;

import java.util.EventObject;

/**
 * Asks a RegistrationListener to add, modify or remove the listener of an OID
 * and of the given sub-identifiers under it ({-1} registers a proxy).
 */
public class RegistrationEvent extends EventObject
{
    private VarBindRequestListener listener;
    private String oid;
    private int[] subidList;
    private String status = null;

    public RegistrationEvent(VarBindRequestListener listener, String oid, int[] subidList)
    {
        this(listener, listener, oid, subidList, null);
    }

    public RegistrationEvent(VarBindRequestListener listener, String oid, int[] subidList, String status)
    {
        this(listener, listener, oid, subidList, status);
    }

    /**
     * A null source falls back to the OID string, because EventObject rejects a null source; the
     * two shorter constructors pass the listener itself as the source.
     */
    public RegistrationEvent(Object source, VarBindRequestListener listener, String oid, int[] subidList, String status)
    {
        super(source == null ? oid : source);
        this.listener = listener;
        this.oid = oid;
        this.subidList = subidList;
        this.status = status;
    }

    public VarBindRequestListener getListener()
    {
        return listener;
    }

    public String getOid()
    {
        return oid;
    }

    /**
     * Returns the same array the constructor was given, not a copy.
     */
    public int[] getSubidList()
    {
        return subidList;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }
}

package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpOID;

/**
 * Decides, for each varbind of a request, whether the request may reach it;
 * a refusal is thrown as AgentSnmpException.
 */
public interface AccessListener
{
    /**
     * Returning normally grants access to this OID; a denial must be thrown.
     */
    public void checkAccess(AgentResource resource, SnmpOID oid, SnmpPduRequestEvent request) throws AgentSnmpException;
}

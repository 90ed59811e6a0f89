package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpPDU;

/**
 * An access rule of the ACL file: whether a request may be answered.
 */
public interface AccessPolicy
{
    /**
     * True lets the request be answered; false refuses it under this rule.
     */
    public boolean authenticate(SnmpPDU request);
}

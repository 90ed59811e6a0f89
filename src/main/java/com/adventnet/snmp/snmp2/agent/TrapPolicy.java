package com.adventnet.snmp.snmp2.agent;

import java.util.Vector;

/**
 * A trap rule of the ACL file: which traps go to which managers, with which community.
 */
public interface TrapPolicy
{
    /**
     * Tells whether this rule covers a trap with the given index and enterprise OID.
     */
    public boolean checkPolicy(int trapIndex, String enterpriseOID);

    public Vector getManagers();

    public String getCommunity();
}

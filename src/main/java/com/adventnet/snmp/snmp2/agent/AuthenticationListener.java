package com.adventnet.snmp.snmp2.agent;

/**
 * Keeps the snmp group counters that the agent changes on authentication
 * failures and sent traps, and says whether authentication traps are enabled (1).
 */
public interface AuthenticationListener
{
    /**
     * Returns the snmpEnableAuthenTraps value; only 1 means authentication traps are enabled.
     */
    public Integer getSnmpEnableAuthenTraps() throws AgentSnmpException;

    public Long getSnmpInBadCommunityNames() throws AgentSnmpException;

    public void setSnmpInBadCommunityNames(Long value) throws AgentSnmpException;

    public Long getSnmpInBadCommunityUses() throws AgentSnmpException;

    /**
     * Unlike the other setters, this one and setSnmpOutTraps declare no AgentSnmpException.
     */
    public void setSnmpInBadCommunityUses(Long value);

    public Long getSnmpOutTraps() throws AgentSnmpException;

    public void setSnmpOutTraps(Long value);
}

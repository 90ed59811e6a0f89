package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.utils.agent.AgentEventObject;

/**
 * A request that a proxy forwards to its sub-agent, with the OID prefix it serves.
 */
public class ProxyPduEvent extends AgentEventObject
{
    private SnmpPDU pdu;
    private String prefix;

    /**
     * Keeps the given PDU and prefix as they are; neither is checked, so both getters can return
     * null.
     */
    public ProxyPduEvent(Object source, SnmpPDU pdu, String prefix)
    {
        super(source);
        this.pdu = pdu;
        this.prefix = prefix;
    }

    public SnmpPDU getSnmpPDU()
    {
        return pdu;
    }

    public String getPrefix()
    {
        return prefix;
    }
}

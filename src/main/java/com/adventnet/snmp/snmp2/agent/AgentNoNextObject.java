package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.agent.AgentSnmpException;

/**
 * Thrown by a GET-NEXT when no object follows the requested one.
 */
public class AgentNoNextObject extends AgentSnmpException
{
    /**
     * Both constructors only pass on to AgentSnmpException.
     */
    public AgentNoNextObject()
    {
        super();
    }

    public AgentNoNextObject(String message)
    {
        super(message);
    }
}

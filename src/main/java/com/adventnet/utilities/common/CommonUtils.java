package com.adventnet.utilities.common;

import com.adventnet.snmp.snmp2.agent.SnmpAgentInitializer;

/**
 * Utilities shared by the agent's helpers.
 */
public class CommonUtils
{
    /**
     * Returns the agent that was handed to SnmpAgentInitializer.setAgentReference, or null.
     */
    public static Object getAgentReference()
    {
        // Returns Object, so callers cast it to the agent type they expect and check for null
        // first.
        return SnmpAgentInitializer.getAgentReference();
    }
}

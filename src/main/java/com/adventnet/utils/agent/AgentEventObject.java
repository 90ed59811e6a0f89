package com.adventnet.utils.agent;

import java.util.EventObject;

/**
 * The base of the agent's events.
 */
public class AgentEventObject extends EventObject
{
    public AgentEventObject(Object source)
    {
        // A null source makes EventObject throw IllegalArgumentException.
        super(source);
    }
}

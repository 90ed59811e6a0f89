package com.adventnet.utils.agent;

import java.util.EventListener;

/**
 * Marks the listeners of the agent's events.
 */
public interface AgentEventListener extends EventListener
{
}

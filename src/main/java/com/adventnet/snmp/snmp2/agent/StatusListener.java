package com.adventnet.snmp.snmp2.agent;

import java.util.EventListener;

/**
 * Told when the agent starts or stops.
 */
public interface StatusListener extends EventListener
{
    /**
     * Receives the event whose getMessage carries the status text.
     */
    public void processStatus(StatusEvent event);
}

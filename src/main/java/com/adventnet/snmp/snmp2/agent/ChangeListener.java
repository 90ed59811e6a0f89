package com.adventnet.snmp.snmp2.agent;

import java.util.EventListener;

/**
 * Told of the requests a table handler processed.
 */
public interface ChangeListener extends EventListener
{
    /**
     * Receives the event describing one request the handler processed.
     */
    public void handleRequest(ChangeEvent event);
}

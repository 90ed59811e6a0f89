package com.adventnet.snmp.snmp2.agent;

import java.util.EventListener;

/**
 * Takes the trap requests of an agent or a trap receiver and sends them on.
 */
public interface TrapRequestListener extends EventListener
{
    /**
     * Each trap request reaches the listener through this call as a TrapRequestEvent.
     */
    public void addTrapRequest(TrapRequestEvent event);
}

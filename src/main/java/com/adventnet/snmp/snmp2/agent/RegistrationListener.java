package com.adventnet.snmp.snmp2.agent;

import java.util.EventListener;

/**
 * Told when a request listener registers for an OID (status "add", "modify" or "remove").
 */
public interface RegistrationListener extends EventListener
{
    /**
     * The status may be null when the event was built without one.
     */
    public void registrationPerformed(RegistrationEvent event);
}

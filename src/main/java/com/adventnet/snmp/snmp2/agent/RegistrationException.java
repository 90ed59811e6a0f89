package com.adventnet.snmp.snmp2.agent;

/**
 * Thrown when a listener is registered for an OID that already has one.
 */
public class RegistrationException extends Exception
{
    /**
     * Without a message, getMessage returns null.
     */
    public RegistrationException()
    {
        super();
    }

    public RegistrationException(String message)
    {
        super(message);
    }
}

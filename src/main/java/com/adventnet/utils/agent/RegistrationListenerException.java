package com.adventnet.utils.agent;

/**
 * Thrown when a listener cannot be registered (a unicast bean already has one).
 */
public class RegistrationListenerException extends Exception
{
    /**
     * Without a message, getMessage returns null.
     */
    public RegistrationListenerException()
    {
        super();
    }

    public RegistrationListenerException(String message)
    {
        super(message);
    }
}

package com.adventnet.snmp.snmp2.agent;

/**
 * Thrown when a table row cannot be created.
 */
public class RowCreationException extends Exception
{
    /**
     * The message is null; getMessage() returns null.
     */
    public RowCreationException()
    {
        super();
    }

    /**
     * The message given here is what getMessage() returns.
     */
    public RowCreationException(String message)
    {
        super(message);
    }
}

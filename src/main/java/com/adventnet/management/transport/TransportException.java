package com.adventnet.management.transport;

/**
 * Signals a failure of a transport (open, read, write or close).
 */
public class TransportException extends Exception
{
	public TransportException()
	{
	}

	/**
	 * Callers put the cause's text into the message, since no cause is chained.
	 */
	public TransportException(String message)
	{
		super(message);
	}
}

package com.adventnet.afp.log;

/**
 * Stand-in for the maker's logging framework class com.adventnet.afp.log.LogException (no
 * registry serves it): a logger or log writer could not be set up.
 */
public class LogException extends Exception
{
	public LogException(String message)
	{
		super(message);
	}
}

package com.adventnet.utils;

/**
 * A log client: receives the debug, error and info messages that are sent to it,
 * for example through LogManager.
 */
public interface LogInterface
{
	/** Receives a debug message. */
	public void dbg(String debugMessage);

	/** Receives an error message. */
	public void err(String errMessage);

	/** Receives an info message. */
	public void out(String infoMessage);
}

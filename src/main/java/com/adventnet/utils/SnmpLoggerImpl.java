package com.adventnet.utils;

/**
 * A named log client of the SNMP API. The API finds it through LogManager.getLogger under the
 * name "SNMP2", "LLAPI" or "SNMP" and logs a message when the message's level is within this
 * logger's level (1 FATAL, 2 CRITICAL, 3 NON_CRITICAL). Logging type 2 is debug logging, 3 is
 * performance logging.
 */
public class SnmpLoggerImpl implements LogInterface
{
	/**
	 * Indexed by level number; slot 0 is empty so that FATAL sits at 1.
	 */
	static final String[] LEVELS = {"", "FATAL", "CRITICAL", "NON_CRITICAL"};

	String name;
	int loggingType;
	int logLevel;

	public SnmpLoggerImpl(String name, int loggingType, int logLevel)
	{
		this.name = name;
		this.loggingType = loggingType;
		this.logLevel = logLevel;
	}

	public String getName()
	{
		return name;
	}

	public int getLoggingType()
	{
		return loggingType;
	}

	public int getLogLevel()
	{
		return logLevel;
	}

	/** Returns the name of a log level, e.g. "CRITICAL" for 2. */
	public String getString(int level)
	{
		return (level > 0 && level < LEVELS.length) ? LEVELS[level] : String.valueOf(level);
	}

	/** Writes the message when its level is within this logger's level. */
	public void out(String message, int level)
	{
		// Lower numbers are more severe: a logger at level 2 prints levels 1 and 2 and drops 3.
		if (level <= logLevel)
			System.out.println(message);
	}

	public void dbg(String debugMessage)
	{
		// Logged at the logger's own level, so the message always passes the check in out.
		out(debugMessage, logLevel);
	}

	public void err(String errMessage)
	{
		// Errors go to standard error whatever the level.
		System.err.println(errMessage);
	}

	public void out(String infoMessage)
	{
		out(infoMessage, logLevel);
	}
}

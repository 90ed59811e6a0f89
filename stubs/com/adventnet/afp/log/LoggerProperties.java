package com.adventnet.afp.log;

import java.util.Properties;

/**
 * Stand-in for the maker's logging framework class com.adventnet.afp.log.LoggerProperties (no
 * registry serves it): the settings of one logger, named by its instance name and writing
 * through the log writer named logWriterName. Only the members the project calls.
 */
public class LoggerProperties
{
	String instanceName;
	String logWriterName;
	String className;
	int logLevel;
	Properties customProperties = new Properties();

	public LoggerProperties(String instanceName, String logWriterName)
	{
		this.instanceName = instanceName;
		this.logWriterName = logWriterName;
	}

	public String getInstanceName()
	{
		return instanceName;
	}

	public String getLogWriterName()
	{
		return logWriterName;
	}

	public void setClassName(String className)
	{
		this.className = className;
	}

	public String getClassName()
	{
		return className;
	}

	public void setLogLevel(int logLevel)
	{
		this.logLevel = logLevel;
	}

	public int getLogLevel()
	{
		return logLevel;
	}

	public void addCustomProperty(String key, String value)
	{
		customProperties.setProperty(key, value);
	}

	public String getCustomProperty(String key)
	{
		return customProperties.getProperty(key);
	}
}

package com.adventnet.builder.xmlparser;

import java.util.Hashtable;

/**
 * Stand-in for the maker's XML settings class com.adventnet.builder.xmlparser.ParseHolder (no
 * registry serves it): reads and writes one setting of the tables XmlParseConfig gives and
 * XmlDumpConfig writes. Only the members the project calls.
 */
public class ParseHolder
{
	/** Returns the value stored under key, or def when there is none. */
	public static String getString(String key, Hashtable table, String def)
	{
		Object value = (key == null || table == null) ? null : table.get(key);
		return value == null ? def : value.toString();
	}

	/**
	 * Stores value under key; a null key or value stores nothing. With replace false an existing
	 * value is overwritten all the same: the callers keep one value per key.
	 */
	public static void putString(String key, String value, Hashtable table, boolean replace)
	{
		if (key != null && value != null && table != null)
			table.put(key, value);
	}
}

package com.adventnet.snmp.beans;

import java.beans.PropertyEditorSupport;

/**
 * Property editor for the mibModules property: the MIB files to load, separated by spaces.
 */
public class MibNamesEditor extends PropertyEditorSupport
{
	public String getJavaInitializationString()
	{
		Object value = getValue();
		// Backslashes are escaped before quotes, so the backslash added for a quote is not doubled
		// again. For example, C:\m"x becomes "C:\\m\"x".
		return value == null ? "null" : "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	public void setAsText(String text)
	{
		// Trimming drops leading and trailing whitespace, so no empty name appears at either end
		// of the space-separated list.
		setValue(text == null ? null : text.trim());
	}
}

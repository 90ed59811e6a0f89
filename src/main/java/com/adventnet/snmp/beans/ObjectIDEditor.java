package com.adventnet.snmp.beans;

import java.beans.PropertyEditorSupport;

/**
 * Property editor for the objectID property: a MIB label or a dotted OID.
 */
public class ObjectIDEditor extends PropertyEditorSupport
{
	public String getJavaInitializationString()
	{
		Object value = getValue();
		return value == null ? "null" : "\"" + value + "\"";
	}

	public void setAsText(String text)
	{
		setValue(text == null ? null : text.trim());
	}
}

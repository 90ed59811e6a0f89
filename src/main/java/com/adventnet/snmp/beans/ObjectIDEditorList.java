/*
 * Edits the objectIDList String array as text: getAsText joins the entries with ", ", setAsText
 * splits them back, and getJavaInitializationString writes a String array literal.
 */
package com.adventnet.snmp.beans;

import java.beans.PropertyEditorSupport;
import java.util.StringTokenizer;

/**
 * Property editor for the objectIDList property, shown as the OIDs separated by commas.
 */
public class ObjectIDEditorList extends PropertyEditorSupport
{
	public String getAsText()
	{
		String[] oids = (String[]) getValue();
		if (oids == null)
			return "";
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < oids.length; i++)
		{
			if (i > 0)
				text.append(", ");
			text.append(oids[i]);
		}
		return text.toString();
	}

	public void setAsText(String text)
	{
		// Any run of commas, spaces or tabs separates two OIDs, so "a, ,b" gives {"a", "b"}; null
		// or blank text gives an empty array, not null.
		StringTokenizer tokens = new StringTokenizer(text == null ? "" : text, ", \t");
		String[] oids = new String[tokens.countTokens()];
		for (int i = 0; i < oids.length; i++)
			oids[i] = tokens.nextToken();
		setValue(oids);
	}

	public String getJavaInitializationString()
	{
		String[] oids = (String[]) getValue();
		if (oids == null)
			return "null";
		StringBuffer init = new StringBuffer("new String[] {");
		for (int i = 0; i < oids.length; i++)
			init.append(i > 0 ? ", \"" : "\"").append(oids[i]).append('"');
		return init.append('}').toString();
	}
}

package com.adventnet.snmp.scripting;

import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlParseConfig;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the maker's scripting class com.adventnet.snmp.scripting.ReadXMLParameters (no
 * registry serves it): the parameters of a script, read from the Script element of an XML file
 * &lt;Configuration&gt;&lt;Script&gt;&lt;property name="command" value="..."/&gt;&lt;/Script&gt;&lt;/Configuration&gt;.
 * command is the program run for each PDU, its words separated by spaces.
 */
public class ReadXMLParameters
{
	Hashtable parameters = new Hashtable();

	public ReadXMLParameters(String fileName)
	{
		Vector scripts = new XmlParseConfig(fileName).getKeyWordVector("Script");
		if (!scripts.isEmpty())
			parameters = (Hashtable) scripts.elementAt(0);
	}

	public String getCommand()
	{
		return ParseHolder.getString("command", parameters, "");
	}
}

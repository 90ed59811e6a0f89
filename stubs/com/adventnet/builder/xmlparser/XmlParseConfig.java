package com.adventnet.builder.xmlparser;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the maker's XML settings class com.adventnet.builder.xmlparser.XmlParseConfig (no
 * registry serves it). Reads a settings file of the form
 * &lt;Configuration&gt;&lt;Settings&gt;&lt;property name="k" value="v"/&gt;...&lt;/Settings&gt;&lt;/Configuration&gt;
 * with the JDK's XML parser. A file that cannot be read gives no elements.
 */
public class XmlParseConfig
{
	Document document = null;

	public XmlParseConfig(String fileName)
	{
		try
		{
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(fileName));
		}
		catch (Exception e)
		{
			System.err.println("Cannot read " + fileName + ": " + e);
		}
	}

	/**
	 * One Hashtable for each element named keyWord: its attributes, and the name/value pairs of its
	 * property children.
	 */
	public Vector getKeyWordVector(String keyWord)
	{
		Vector result = new Vector();
		if (document == null)
			return result;
		NodeList elements = document.getElementsByTagName(keyWord);
		for (int i = 0; i < elements.getLength(); i++)
		{
			Element element = (Element) elements.item(i);
			Hashtable table = new Hashtable();
			NamedNodeMap attributes = element.getAttributes();
			for (int a = 0; a < attributes.getLength(); a++)
				table.put(attributes.item(a).getNodeName(), attributes.item(a).getNodeValue());
			NodeList children = element.getChildNodes();
			for (int c = 0; c < children.getLength(); c++)
			{
				Node child = children.item(c);
				if (child instanceof Element && ((Element) child).hasAttribute("name"))
					table.put(((Element) child).getAttribute("name"), ((Element) child).getAttribute("value"));
			}
			result.addElement(table);
		}
		return result;
	}
}

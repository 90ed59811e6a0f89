package com.adventnet.snmp.scripting;

import java.io.File;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * The parameters of a script that the responses and traps are handed to, read from the attributes
 * of the root element of an XML file, e.g. &lt;script command="/usr/local/bin/onpdu" /&gt;.
 */
public class ReadXMLParameters
{
    Hashtable params = new Hashtable();
    String fileName;

    public ReadXMLParameters(String fileName) throws Exception
    {
        this.fileName = fileName;
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(fileName)).getDocumentElement();
        NamedNodeMap attrs = root.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++)
            params.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
    }

    public String getFileName()
    {
        return fileName;
    }

    public String getParameter(String name)
    {
        return (String) params.get(name);
    }

    /** The command the script is started with, or null. */
    public String getCommand()
    {
        return getParameter("command");
    }
}

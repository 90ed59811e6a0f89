package com.adventnet.builder.xmlparser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the maker's XML settings class com.adventnet.builder.xmlparser.XmlDumpConfig (no
 * registry serves it). Writes tables to a settings file that XmlParseConfig reads back:
 * data maps an element name to a Vector of Hashtables, each written as that element holding one
 * property element per entry, inside the root element. In append mode the elements are added
 * inside the root element of an existing file.
 */
public class XmlDumpConfig
{
	boolean appendMode = false;

	public XmlDumpConfig()
	{
	}

	public XmlDumpConfig(String fileName, Hashtable data, String rootTag, boolean validate,
		String successMessage, Object dtd)
	{
		setValues(fileName, data, rootTag, validate, successMessage, dtd);
	}

	public void setAppendMode(boolean appendMode)
	{
		this.appendMode = appendMode;
	}

	/** validate, successMessage and dtd are not used by this stand-in. */
	public void setValues(String fileName, Hashtable data, String rootTag, boolean validate,
		String successMessage, Object dtd)
	{
		StringBuffer body = new StringBuffer();
		for (Enumeration tags = data.keys(); tags.hasMoreElements();)
		{
			String tag = (String) tags.nextElement();
			Vector tables = (Vector) data.get(tag);
			for (int i = 0; i < tables.size(); i++)
			{
				Hashtable table = (Hashtable) tables.elementAt(i);
				body.append("<").append(tag).append(">\n");
				for (Enumeration keys = table.keys(); keys.hasMoreElements();)
				{
					String key = keys.nextElement().toString();
					body.append("<property name=\"").append(escape(key)).append("\" value=\"")
						.append(escape(String.valueOf(table.get(key)))).append("\"/>\n");
				}
				body.append("</").append(tag).append(">\n");
			}
		}
		String end = "</" + rootTag + ">\n";
		try
		{
			File file = new File(fileName);
			// the folder of the file is made when missing (the trap viewer's logs/TrapLog.xml)
			file.getAbsoluteFile().getParentFile().mkdirs();
			if (appendMode && file.length() > end.length())
			{
				RandomAccessFile raf = new RandomAccessFile(file, "rw");
				try
				{
					raf.seek(file.length() - end.length());
					raf.write((body + end).getBytes("UTF-8"));
				}
				finally
				{
					raf.close();
				}
			}
			else
			{
				OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
				try
				{
					out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + rootTag + ">\n" + body + end);
				}
				finally
				{
					out.close();
				}
			}
		}
		catch (IOException e)
		{
			System.err.println("Cannot write " + fileName + ": " + e);
		}
	}

	static String escape(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
}

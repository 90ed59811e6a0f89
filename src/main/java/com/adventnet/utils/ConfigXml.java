package com.adventnet.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Settings kept as XML in the conf directory: a root element holding one element per key, whose
 * text is the value, e.g. conf/TrapMail.xml:
 * &lt;MailConfig&gt;&lt;MailServer&gt;localhost&lt;/MailServer&gt;...&lt;/MailConfig&gt;
 */
public class ConfigXml
{
    /** The file the settings under that root element are written to. */
    static File fileFor(String rootNode)
    {
        // MailConfig is the only root whose file name differs from its element name.
        if ("MailConfig".equals(rootNode))
            return new File("conf", "TrapMail.xml");
        // Every other root maps to conf/<root>.xml, so "Foo" gives conf/Foo.xml. The path is
        // relative to the working directory.
        return new File("conf", rootNode + ".xml");
    }

    /** The key/value pairs of the file; empty when it cannot be read. */
    public static HashMap readFromXml(File file)
    {
        HashMap map = new HashMap();
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
            NodeList children = doc.getDocumentElement().getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node n = children.item(i);
                // Only direct children of the root become keys. A child's value is the text of all
                // its descendants, and a repeated key keeps the last one.
                if (n.getNodeType() == Node.ELEMENT_NODE)
                    map.put(n.getNodeName(), n.getTextContent().trim());
            }
        } catch (Exception e) {
            // A missing or malformed file is reported here, and the map is returned empty. Nothing
            // is thrown.
            System.err.println(SnmpUtils.getString("Error in Reading the File: ") + " " + file + ": " + e);
        }
        return map;
    }

    /** Writes the pairs under the root element into its file (conf/TrapMail.xml for MailConfig). */
    public static void write2Xml(HashMap map, String rootNode)
    {
        File file = fileFor(rootNode);
        // The conf directory is created first so that the first save works in a new working
        // directory.
        file.getAbsoluteFile().getParentFile().mkdirs();
        // The file is truncated, so keys that are not in the map are dropped from it. The writer
        // is closed even when a write fails.
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + rootNode + ">\n");
            for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry e = (Map.Entry) it.next();
                // Keys are written unescaped, so they must be valid element names for readFromXml
                // to load the file back. The entry order follows HashMap iteration.
                w.write("  <" + e.getKey() + ">" + escape(String.valueOf(e.getValue())) + "</" + e.getKey() + ">\n");
            }
            w.write("</" + rootNode + ">\n");
        } catch (Exception e) {
            System.err.println(SnmpUtils.getString("Error in writing the File: ") + " " + file + ": " + e);
        }
    }

    static String escape(String s)
    {
        // "&" must be replaced first, or the "&" of the later entities would be escaped again. For
        // example, "a<b" becomes "a&lt;b".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

/*
 * Serializes an XMLNode tree to a UTF-8 file, with an XML declaration and an optional DOCTYPE
 * line, all inside the constructor. write walks the tree recursively and indents elements by two
 * spaces per level. Under any element that has a non-element child it switches to inline output,
 * with no line breaks or indentation, so that mixed text gets no added white space. A failure to
 * open the file is printed to standard error, not thrown.
 */
package com.adventnet.utilities.xml.dom;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Writes a tree of XMLNode to a file; constructing the writer writes the file.
 */
public class XMLDataWriter
{
    public XMLDataWriter(String fileName, XMLNode rootNode)
    {
        this(fileName, rootNode, null);
    }

    /**
     * @param dtd the system id named in the DOCTYPE line, or null for none
     */
    public XMLDataWriter(String fileName, XMLNode rootNode, String dtd)
    {
        // Leaving the block closes the writer, which flushes the text to the file. PrintWriter
        // reports write errors only through checkError and never throws them.
        try (PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8")))
        {
            out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            if (dtd != null)
            {
                out.println("<!DOCTYPE " + rootNode.getNodeName() + " SYSTEM \"" + dtd + "\">");
            }
            write(out, rootNode, "");
        }
        catch (Exception e)
        {
            System.err.println("Cannot write " + fileName + ": " + e);
        }
    }

    private static void write(PrintWriter out, XMLNode node, String indent)
    {
        if (node.getNodeType() != XMLNode.ELEMENT)
        {
            String text = escape(node.getNodeValue() == null ? "" : node.getNodeValue());
            // A null indent marks inline mode: the text is printed exactly as it is, with no line
            // break.
            if (indent == null)
            {
                out.print(text);
            }
            else
            {
                out.println(indent + text);
            }
            return;
        }
        StringBuffer sb = new StringBuffer(indent == null ? "" : indent).append('<').append(node.getNodeName());
        for (Enumeration e = node.getAttributeList().keys(); e.hasMoreElements();)
        {
            Object key = e.nextElement();
            // Values are escaped, quotes included, because they sit inside double quotes. Names
            // are written unescaped, in Hashtable order rather than the order they were read in.
            sb.append(' ').append(key).append("=\"").append(escape(String.valueOf(node.getAttribute(String.valueOf(key))))).append('"');
        }
        Vector children = node.getChildNodes();
        if (children.isEmpty())
        {
            if (indent == null)
            {
                out.print(sb.append("/>"));
            }
            else
            {
                out.println(sb.append("/>"));
            }
            return;
        }
        // If any child is not an element, the whole content is written inline. For example,
        // <p>Hi<b/></p> stays on one line instead of putting Hi on its own indented line.
        String childIndent = indent == null ? null : indent + "  ";
        for (int i = 0; i < children.size(); i++)
        {
            if (((XMLNode) children.elementAt(i)).getNodeType() != XMLNode.ELEMENT)
            {
                childIndent = null;
            }
        }
        if (childIndent == null)
        {
            out.print(sb.append('>'));
        }
        else
        {
            out.println(sb.append('>'));
        }
        for (int i = 0; i < children.size(); i++)
        {
            write(out, (XMLNode) children.elementAt(i), childIndent);
        }
        String end = "</" + node.getNodeName() + ">";
        // If the parent is inline, there is no line break. If the children were inline, the end
        // tag follows on the same line. Otherwise it goes on its own line at this element's
        // indent.
        if (indent == null)
        {
            out.print(end);
        }
        else if (childIndent == null)
        {
            out.println(end);
        }
        else
        {
            out.println(indent + end);
        }
    }

    /**
     * Replaces <, >, & and the double quote with entities; apostrophes and every other character
     * are copied unchanged.
     */
    private static String escape(String s)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}

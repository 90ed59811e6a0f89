/*
 * Holds a mutable in-memory XML tree. Each node keeps a name, a type, a value, an attribute table
 * and an ordered child list, and addChildNode links each child back to its parent. XMLDataReader
 * builds such trees and XMLDataWriter writes them out. The getters return the live collections, so
 * callers edit the tree in place.
 */
package com.adventnet.utilities.xml.dom;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One node of an XML tree: a name, a DOM node type (1 element, 3 text),
 * attributes and child nodes.
 */
public class XMLNode
{
    public static final int ELEMENT = 1;
    public static final int TEXT = 3;

    private String nodeName = null;
    /**
     * New nodes are elements until setNodeType is called; XMLDataWriter writes any type other than
     * ELEMENT as text.
     */
    private int nodeType = ELEMENT;
    private String nodeValue = null;
    private Hashtable attributeList = new Hashtable();
    private Vector childNodes = new Vector();
    private XMLNode parentNode = null;

    public XMLNode()
    {
    }

    public String getNodeName()
    {
        return nodeName;
    }

    public void setNodeName(String nodeName)
    {
        this.nodeName = nodeName;
    }

    public int getNodeType()
    {
        return nodeType;
    }

    public void setNodeType(int nodeType)
    {
        this.nodeType = nodeType;
    }

    public String getNodeValue()
    {
        return nodeValue;
    }

    public void setNodeValue(String nodeValue)
    {
        this.nodeValue = nodeValue;
    }

    public Object getAttribute(String name)
    {
        return attributeList.get(name);
    }

    /**
     * A null value removes the attribute.
     */
    public void setAttribute(String name, Object value)
    {
        if (value == null)
        {
            attributeList.remove(name);
        }
        else
        {
            attributeList.put(name, value);
        }
    }

    public Hashtable getAttributeList()
    {
        return attributeList;
    }

    public void setAttributeList(Hashtable attributeList)
    {
        // A null table is replaced by an empty one, so enumerating the attributes never meets
        // null; a given table is kept, not copied.
        this.attributeList = (attributeList == null) ? new Hashtable() : attributeList;
    }

    public Vector getChildNodes()
    {
        return childNodes;
    }

    public Enumeration children()
    {
        return childNodes.elements();
    }

    public void addChildNode(XMLNode child)
    {
        if (child != null)
        {
            // A null child is ignored. removeChildNode does not reset this parent link.
            child.parentNode = this;
            childNodes.addElement(child);
        }
    }

    public void removeChildNode(XMLNode child)
    {
        // Removes the first entry equal to child. XMLNode does not override equals, so this
        // matches by identity.
        childNodes.removeElement(child);
    }

    public XMLNode getParentNode()
    {
        return parentNode;
    }

    public String toString()
    {
        // Returns only the name: "#text" for text nodes made by XMLDataReader, and null for a new
        // node.
        return nodeName;
    }
}

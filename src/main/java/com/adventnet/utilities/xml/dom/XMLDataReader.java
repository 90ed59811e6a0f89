/*
 * Parses an XML document, read from a file or from text held in a string, with the JDK's DOM
 * parser, and copies its root element into a tree of XMLNode objects that callers read through
 * getRootNode or getRootChildNodes. All the work happens in the constructor, so a parse failure is
 * thrown from it and no reader is made. Once converted, the DOM tree is no longer referenced.
 * convert walks it recursively.
 */
package com.adventnet.utilities.xml.dom;

import java.io.File;
import java.io.StringReader;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;

/**
 * Reads an XML document into a tree of XMLNode (elements with their attributes,
 * and text that is not only white space).
 */
public class XMLDataReader
{
    private XMLNode rootNode;

    public XMLDataReader(String fileName) throws Exception
    {
        this(fileName, false);
    }

    public XMLDataReader(String fileName, boolean validate) throws Exception
    {
        this(fileName, validate, false, null);
    }

    /**
     * @param source the file name, or the document text itself when isBuffer is true
     * @param validate validate against the document's DTD
     * @param isBuffer whether source holds the document text
     * @param errorHandler told of parse problems; may be null
     */
    public XMLDataReader(String source, boolean validate, boolean isBuffer, ErrorHandler errorHandler) throws Exception
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setValidating(validate);
        if (!validate)
        {
            // With validation off, the DTD named in a DOCTYPE is not loaded, so a missing DTD file
            // does not stop the parse. setFeature throws if the parser does not know this feature
            // name.
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        }
        DocumentBuilder builder = factory.newDocumentBuilder();
        if (errorHandler != null)
        {
            builder.setErrorHandler(errorHandler);
        }
        Document doc;
        if (isBuffer)
        {
            doc = builder.parse(new InputSource(new StringReader(source)));
        }
        else
        {
            doc = builder.parse(new File(source));
        }
        // Only the root element and what lies under it are kept; comments and processing
        // instructions outside the root are dropped.
        rootNode = convert(doc.getDocumentElement());
    }

    public XMLNode getRootNode()
    {
        return rootNode;
    }

    public Vector getRootChildNodes()
    {
        // Returns the root's own child list, not a copy, so changes to it change the tree.
        return rootNode.getChildNodes();
    }

    /**
     * Copies the name and DOM type. For an element it then copies the attributes and converts its
     * child elements recursively, in document order. Text and CDATA children are kept only when
     * they hold more than white space, and their value is not trimmed: <a> x </a> gives a text
     * child " x ", while indentation between elements is dropped. CDATA becomes an ordinary TEXT
     * node, and comments inside elements are dropped.
     */
    private static XMLNode convert(Node node)
    {
        XMLNode xn = new XMLNode();
        xn.setNodeName(node.getNodeName());
        xn.setNodeType(node.getNodeType());
        if (node.getNodeType() == Node.ELEMENT_NODE)
        {
            NamedNodeMap attrs = ((Element) node).getAttributes();
            for (int i = 0; i < attrs.getLength(); i++)
            {
                Node a = attrs.item(i);
                xn.setAttribute(a.getNodeName(), a.getNodeValue());
            }
            NodeList children = node.getChildNodes();
            for (int i = 0; i < children.getLength(); i++)
            {
                Node c = children.item(i);
                if (c.getNodeType() == Node.ELEMENT_NODE)
                {
                    xn.addChildNode(convert(c));
                }
                else if ((c.getNodeType() == Node.TEXT_NODE || c.getNodeType() == Node.CDATA_SECTION_NODE)
                         && c.getNodeValue().trim().length() > 0)
                {
                    XMLNode text = new XMLNode();
                    text.setNodeName("#text");
                    text.setNodeType(XMLNode.TEXT);
                    text.setNodeValue(c.getNodeValue());
                    xn.addChildNode(text);
                }
            }
        }
        else
        {
            // Not reached from the constructor, because getDocumentElement always returns an
            // element.
            xn.setNodeValue(node.getNodeValue());
        }
        return xn;
    }
}

/*
 * Parses an XML setup file with the Xerces DOM parser while being constructed and builds a map
 * from each bean element's alias attribute to the class name in its text. Before a class name is
 * stored, it is checked to load and to have a public no-argument constructor. A parse failure or a
 * class that cannot be found sets setupOk to false and records the message before an
 * InvalidTagException is thrown. isOk and getError expose that state. XMLReader reads the map
 * through hasBean and getBeanClassName.
 */
package br.ixvedor.dsc.grc.JConfig;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Map that defines the relation between an  alias <i>Bean</i> and its className.
 */
public class JConfigSetup {
    /**
     * Maps a trimmed alias to a trimmed class name; a later bean element with the same alias
     * replaces the earlier entry.
     */
    private Map props;
    /**
     * Starts true and is set to false only on a parse error or a class that cannot be found.
     */
    private boolean setupOk = true;
    private String error = "";
    /**
     * Used only to build error messages in traverse and test.
     */
    private File xmlSetupFile;

    /**
     * Constructor
     * @param xmlSetupFile XML that defines the alias for the application tags.
     * @exception IOException Error when reading from the setup file
     */
    public JConfigSetup(File xmlSetupFile) throws IOException, InvalidTagException {
        props = new HashMap();
        this.xmlSetupFile = xmlSetupFile;
        // Must run after xmlSetupFile is assigned, because traverse and test put its path into
        // their error messages.
        readSetupFrom(xmlSetupFile);
    }

    public boolean hasBean(String alias) {
        // Exact, case-sensitive match against the trimmed alias, so the tag "Db" does not find the
        // alias "db".
        return props.containsKey(alias);
    }

    public String getBeanClassName(String alias) {
        return (String) props.get(alias);
    }

    /**
     * Returns the XML file error status.
     * <b>Is true when the XML file is valid</b>
     */
    public boolean isOk() {
        return setupOk;
    }

    /**
     * Returns the error message associated.
     */
    public String getError() {
        return error;
    }

    private void readSetupFrom(File file) throws IOException, InvalidTagException {
        DOMParser parser = new DOMParser();
        try {
            // The absolute path is passed to the parser as the document's system identifier.
            parser.parse(file.getAbsolutePath());
        } catch (SAXParseException e) {
            // SAXParseException is caught before its parent SAXException so that the line and
            // column can be reported.
            setupOk = false;
            error = e.getMessage();
            throw new InvalidTagException(new StringBuffer().append("Error on file \"").
                    append(file.getName()).
                    append("\", at line ").
                    append(e.getLineNumber()).
                    append(", column ").
                    append(e.getColumnNumber()).
                    append(":\n").
                    append(e.getMessage()).
                    append("\n** Check JConfig Setup File **").
                    toString());
        } catch (SAXException e) {
            setupOk = false;
            error = e.getMessage();
            // Other SAX failures are only wrapped, so this exception carries no message of its
            // own.
            throw new InvalidTagException(e);
        }

        Document doc = parser.getDocument();
        traverse(doc.getDocumentElement());
    }

    /**
     * Walks the tree depth-first, so bean elements are registered wherever they appear, including
     * inside other bean elements.
     */
    public void traverse(Node node) throws InvalidTagException {
        if (node == null) return;
        // Register the bean alias
        if (node.getNodeType() == Node.ELEMENT_NODE) {
            if (node.getNodeName().equals("bean")) {
                Node alias = node.getAttributes().getNamedItem("alias");
                if (alias == null) {
                    throw new InvalidTagException(new StringBuffer().append("File ").
                            append(xmlSetupFile.getAbsolutePath()).
                            append(":\n<bean> tag must have an \"alias\" attribute.").
                            append("\n** Check JConfig Setup File **").
                            toString());
                }
                // Trimmed before the empty check, so an alias made only of spaces is rejected.
                String theAlias = alias.getNodeValue().trim();
                if (theAlias.equals("")) {
                    throw new InvalidTagException(new StringBuffer().append("File ").
                            append(xmlSetupFile.getAbsolutePath()).
                            append(":\n\"alias\" attribute must have a valid value.").
                            append("\n** Check JConfig Setup File **").
                            toString());
                }
                // The class name comes from the first child node's value, trimmed, so the element
                // bean with alias a and the text " p.C " maps a to p.C.
                String beanClassName = node.getFirstChild().getNodeValue().trim();
                // Runs before the put, so a class name that fails the check is never added to the
                // map.
                test(beanClassName);
                props.put(theAlias, beanClassName);
            }
        }
        NodeList list;
        Node node1;
        // Every child is visited, including children of bean elements and text nodes; non-element
        // nodes register nothing.
        if ((list = node.getChildNodes()) != null) {
            int len = list.getLength();
            int i = 0;
            while (i < len) {
                node1 = list.item(i);
                traverse(node1);
                i++;
            }
        }
    }

    /**
     * Class.forName loads and initialises the class, so its static initialisers run here.
     * getConstructors lists only public constructors, so a class whose only no-argument
     * constructor is not public is rejected.
     */
    private void test(String beanClassName) throws InvalidTagException {
        Class typeClass;
        try {
            typeClass = Class.forName(beanClassName);
        } catch (ClassNotFoundException e) {
            setupOk = false;
            error = e.getMessage();
            throw new InvalidTagException(new StringBuffer().append("File ").
                    append(xmlSetupFile.getAbsolutePath()).
                    append(":\nBean \"").
                    append(beanClassName).
                    append("\" declared, not found on CLASSPATH.").
                    append("\n** Check JConfig Setup File **").
                    toString());
        }
        // Is there a default constructor????
        Constructor[] constructors = typeClass.getConstructors();
        Class paramTypes[] = null;
        for (int i = 0; i < constructors.length; i++) {
            paramTypes = constructors[i].getParameterTypes();
            // One public constructor with no parameters is enough to accept the class.
            if (paramTypes.length == 0) {
                //default (no parameters) constructor has found
                return;
            }
        }
        throw new InvalidTagException(new StringBuffer().append("File ").
                append(xmlSetupFile.getAbsolutePath()).
                append(":\nBean \"").
                append(beanClassName).
                append("\" has no default constructor!!!").
                toString());
    }
}

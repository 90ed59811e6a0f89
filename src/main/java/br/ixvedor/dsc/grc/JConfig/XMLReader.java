/*
 * Parses the configuration XML with a DOM parser and walks it, turning elements whose names are
 * aliases in JConfigSetup into beans through a Factory. Their properties are set from attributes,
 * from the text of child elements and from nested beans. A top-level bean is handed to every
 * Customer as soon as it is created, before its properties are set, so customers receive an object
 * that is configured afterwards. Unknown tags and properties are collected as warnings and thrown
 * together as a WarningException after the walk, while invalid values or failed instantiation stop
 * it with an InvalidTagException. Customers, the filter and the factory should be set before
 * startWork.
 */
package br.ixvedor.dsc.grc.JConfig;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Defines an XML reader implementation to <i>parse</i> the XML configuration
 * file and create its associated objects.
 */
public class XMLReader implements DataProvider {
    /**
     * The XML file name this reader parses.
     */
    private String XMLFileName;
    /**
     * Each top-level bean goes to these customers in the order they were added.
     */
    private Vector customers;
    /**
     * Serves only as the prototype for top-level beans through getNewInstance; a nested bean comes
     * from its parent's factory.
     */
    private Factory factory;
    private JConfigSetup setup;
    private Vector warningMessages;
    /**
     * Empty means every top-level bean is built; otherwise only those whose tag name is listed.
     * setFilter stores the caller's Vector itself, so later changes to it are seen here.
     */
    private Vector filter;

    /**
     * Constructor
     * @param fileName XML file name
     * @param setup Setup containing the mappings for the classes
     */
    public XMLReader(String fileName, JConfigSetup setup) throws InvalidSetupException {
        XMLFileName = fileName;
        customers = new Vector();
        factory = new BeanFactory();
        // Refuses a setup whose parse failed, before anything is stored.
        if (!setup.isOk())
            throw new InvalidSetupException(setup.getError());
        this.setup = setup;
        warningMessages = new Vector();
        filter = new Vector();
    }

    /**
     * Constructor
     * @param file Configuration file
     * @param setup class setup
     */
    public XMLReader(File file, JConfigSetup setup) throws InvalidSetupException {
        this(file.getAbsolutePath(), setup);
    }

    public void startWork() throws InvalidTagException, WarningException {
        DOMParser parser = new DOMParser();

        try {
            parser.parse(XMLFileName);

            Document doc = parser.getDocument();
            // Throws an unchecked RuntimeException, outside the declared exceptions, when the DOM
            // lacks the Traversal 2.0 feature.
            if (!doc.getImplementation().hasFeature("Traversal", "2.0"))
                throw new RuntimeException("This DOM Document does not support Traversal");

            // The root starts with no parent factory, so it is treated as a top-level tag.
            traverse(doc.getDocumentElement(), null);
            // Runs after the whole walk, so every bean has already been built and delivered before
            // the warnings are thrown.
            if (hasWarningMessages())
                throw new WarningException("Warning messages: ", getWarningMessages());
        } catch (SAXParseException e) {
            // Caught before SAXException so that the line and column can be reported.
            throw new InvalidTagException(new StringBuffer().append("Error on file \"").
                    append(XMLFileName).
                    append("\", at line ").
                    append(e.getLineNumber()).
                    append(", column ").
                    append(e.getColumnNumber()).
                    append(":\n").
                    append(e.getMessage()).
                    append("\n** Check your configuration File **").
                    toString());
        } catch (SAXException e) {
            throw new InvalidTagException(e);
        } catch (IOException e) {
            throw new InvalidTagException(e);
        }
    }

    /**
     * Sets the Factory for creating the beans.
     * @param factory The Factory
     */
    public void setFactory(Factory factory) {
        this.factory = factory;
    }

    /**
     * Notifies all clients who are interested
     * that the object given has been created.
     * @param bean The created object
     */
    public void sellBean(Object bean) {
        // The same object goes to every customer.
        for (int i = 0; i < customers.size(); i++) {
            ((Customer) customers.elementAt(i)).addBean(bean);
        }
    }

    /**
     * Adds a new client to receive the respective <i>bean</i>.
     */
    public void addCustomer(Customer customer) {
        customers.add(customer);
    }

    /**
     * Filters what <i>bean</i> will be created.
     */
    public void setFilter(Vector filter) {
        this.filter = filter;
    }

    /**
     * Looks only at the first child, and only if it is a text node; whitespace-only text gives
     * null. Inside a port element, the text " 80 " gives "80". A db element that contains a url
     * element starts with whitespace text and gives null, which makeFactoryDecisions treats as a
     * container.
     */
    protected String getAssociatedObject(Node node) {
        String object = null;
        NodeList list = node.getChildNodes();
        // Pega o valor relacionado ao elemento (Node)
        if (list != null) {
            int len = list.getLength();
            Node firstNode = list.item(0);
            if (firstNode != null) {
                int type = firstNode.getNodeType();
                if (type == Node.TEXT_NODE) {
                    object = firstNode.getNodeValue();
                    if (object != null) {
                        object = object.trim();
                        if (object.length() == 0) {
                            object = null;
                        }
                    }
                }
            }
        }
        return object;
    }

    /**
     * Test if the node has sub-element (child node).
     */
    protected boolean hasSubElements(Node node) {
        NodeList list = node.getChildNodes();
        if (list == null) return false;
        for (int i = 0; i < list.getLength(); i++) {
            Node node1 = list.item(i);
            if (node1 != null && node1.getNodeType() == Node.ELEMENT_NODE) {
                return true;
            }
        }
        return false;
    }

    protected void traverse(Node node, Factory fatherFactory) throws InvalidTagException {
        if (node == null) return;

        if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
            makeFactoryDecisions(node, node.getNodeValue(), fatherFactory);
            return;
        }
        if (node.getNodeType() == Node.ELEMENT_NODE) {
            NodeList list = node.getChildNodes();
            Factory f = makeFactoryDecisions(node, getAssociatedObject(node), fatherFactory);
            // A top-level bean that the filter leaves out is skipped with its attributes and children.
            if (f == null && fatherFactory == null && setup.hasBean(node.getNodeName())) return;
            NamedNodeMap attrByName;
            //Set the attribute (if it has attribute)
            attrByName = node.getAttributes();
            int size = attrByName.getLength();
            // Attributes are visited with f, so they become properties of the bean built for this
            // element, or of the parent's bean when the element is not a bean.
            for (int i = 0; i < size; i++) {
                traverse(attrByName.item(i), f);
            }

            // Text and other non-element children are also visited here, but traverse ignores
            // them.
            if (hasSubElements(node)) {
                for (int i = 0; i < list.getLength(); i++) {
                    traverse(list.item(i), f);
                }
            }
        }
    }

    /**
     * Returns the factory for the node's attributes and children: a new one when the node creates
     * a bean, the parent's otherwise, or null for a top-level bean that the filter leaves out.
     */
    protected Factory makeFactoryDecisions(Node node, String associatedObject, Factory fatherFactory) throws InvalidTagException {
        String nodeName = node.getNodeName();
        // A tag with no text that is not an alias keeps the parent's factory, so it acts as a
        // grouping tag whose contents apply to the parent's bean.
        Factory childFactory = fatherFactory;
        try {
            // The attribute port="80" on a bean element calls setProperty("port", "80") on that
            // bean's factory.
            if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
                // An attribute on an element that has no factory is ignored.
                if (fatherFactory != null)
                    fatherFactory.setProperty(nodeName, associatedObject);
                return fatherFactory;
            } else if (associatedObject != null) {
                if (!setup.hasBean(nodeName)) {
                    if (fatherFactory == null)
                        warningMessages.add(new StringBuffer().append("<").
                                append(nodeName).
                                append("> tag has no bean associated on Setup File.").
                                toString());
                    else
                        fatherFactory.setProperty(nodeName, associatedObject);
                }
            } else {
                // A nested bean tag is set on the parent under the tag name, so a db element
                // inside a server bean calls the server's addDb or setDb method, matched without
                // regard to case.
                if (setup.hasBean(nodeName)) {
                    if (fatherFactory == null) {
                        // Stays null when the filter excludes this tag, which makes traverse skip
                        // the element's attributes and children.
                        childFactory = null;
                        // Produce instances depending on the filters
                        if (filter.isEmpty() || filter.contains(nodeName)) {
                            childFactory = factory.getNewInstance(setup.getBeanClassName(nodeName));
                            sellBean(childFactory.getBean());
                        }
                    } else {
                        Factory newFactory = fatherFactory.getNewInstance(setup.getBeanClassName(nodeName));
                        fatherFactory.setProperty(nodeName, newFactory.getBean());
                        childFactory = newFactory;
                    }
                }
            }
        } catch (UnknownPropertyException e) {
            // The walk continues after an unknown property. When the parent has no property for a
            // nested bean tag, the new bean is dropped and its children fall back to the parent's
            // factory.
            warningMessages.add(e.getMessage());
        } catch (InvalidPropertyException e) {
            // A bad value or a failed instantiation is fatal, and only the message is kept.
            throw new InvalidTagException(e.getMessage());
        }
        return childFactory;
    }

    private boolean hasWarningMessages() {
        return !warningMessages.isEmpty();
    }

    private Iterator getWarningMessages() {
        return warningMessages.iterator();
    }

}

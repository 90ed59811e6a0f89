package com.adventnet.agent.snmp.configuration;

import com.adventnet.utilities.xml.dom.XMLDataReader;
import com.adventnet.utilities.xml.dom.XMLDataWriter;
import com.adventnet.utilities.xml.dom.XMLNode;
import com.adventnet.utilities.xml.sax.ErrorHandlerImpl;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The class <code>AgentConfigInitializer</code> is used to serialize &
 * de-serialize the agent configuration properties.
 * <p>All the methods of this class are declared as static.</p>
 */
public class AgentConfigInitializer
{
    /**
     * All three tables are static, so every caller shares them, and a parse or a persist replaces
     * what an earlier call left.
     */
    private static Hashtable agentDetails =null;
    private static Hashtable configTables=null;
    private static Hashtable modeTable=null;
    
    static
    {
        agentDetails = new Hashtable();
        configTables = new Hashtable();
        modeTable = new Hashtable();
    }
    
    
    /**
     * The parser constructs the internal representation of the file.
     * @param buffer contains the file that has to be parsed.
     * @return <code>Hashtable</code> containing agent properties.
    */  
    public static Hashtable parseInitializerProperties(String buffer) throws Exception
    {
	
	Hashtable agentParms = new Hashtable();
	// Starting from fresh tables keeps entries from an earlier parse out of the result when the new
	// file lacks a section.
	agentDetails = new Hashtable();
	configTables = new Hashtable();
	modeTable = new Hashtable();
	ErrorHandlerImpl errorHandler = new ErrorHandlerImpl("SNMP");
	XMLDataReader reader = new XMLDataReader(buffer,false,true,errorHandler);
        //parse the xml
        XMLNode rootNode = reader.getRootNode();
	
	// The SNMP and MsgProcessing branches replace the static table with the node's own attribute
	// list, so the map returned is that list and not the new empty one.
	parseRootNode(rootNode);
	
	agentParms.put("agentDetails",agentDetails);
	agentParms.put("configTables",configTables);
	agentParms.put("modeTable",modeTable);
	
	return agentParms;
    }
    
    /**
     * The routine represents the top level node of the configuration file. 
     * <p>Each of it's child has to be analysed and interpreted.<p/>
     * @param rootNode as represented by <code>XMLNode<code/>
     */
    private static void parseRootNode(XMLNode rootNode) throws Exception
    {
	// Only a root named AgentSettings is accepted; any other root fails the whole parse, and
	// unknown child elements are skipped.
	if(rootNode.getNodeName().equals("AgentSettings"))
	{
	    Vector childnodes = rootNode.getChildNodes();
	    int size = childnodes.size();
	    
	    for(int i=0;i< size;i++)
	    {
		XMLNode child = (XMLNode)childnodes.elementAt(i);
		String name = child.getNodeName();
		
		if(name.equals("SNMP"))
		{
		    // A repeated SNMP or MsgProcessing element overwrites the earlier one, so the last
		    // occurrence wins.
		    agentDetails = child.getAttributeList();
		}
		else if(name.equals("MsgProcessing"))
		{
		    modeTable = child.getAttributeList();
		}
		else if(name.equals("ConfigTables"))
		    parseConfigTables(child);
	    }
	}else throw new Exception("Invalid Agent  configuration file");

	return;
    }
    
    private static void parseConfigTables(XMLNode configTableNode) throws Exception
    {
	Vector childnodes = configTableNode.getChildNodes();
	int size = childnodes.size();
	for(int i=0;i<size;i++)
	{
	    XMLNode configNode = (XMLNode)childnodes.elementAt(i);
	    parseConfig(configNode);
	}
	
    }
    /**
     * Entries are keyed by the tableName attribute, so two tables with the same name leave only
     * the later one.
     */
    private static void parseConfig(XMLNode n) throws Exception
    {
	String name = (String) n.getAttribute("tableName");
	configTables.put(name,n.getAttributeList());
    }
    
    /**
     * Writes out the configuration details held in the variables into an XML file. 
     * The xml is written in accordance with the DTD specified as a part of the application.
     * @param fileName of <code>String</code> to which the configuration is serialized.
     * @param agentDetails as a <code>Hashtable</code> containing the SNMP agent details.
     * @param modeTable as a <code>Hashtable</code> containing the message processing settings.
     * @param configTables as a <code>Hashtable</code> containing the config tables.
     */
    public static void persistInitializerProperties(String fileName,Hashtable agentDetails,Hashtable modeTable,Hashtable configTables) throws Exception
    {
	// The arguments replace the shared static tables until a later parse replaces them with new
	// maps.
	AgentConfigInitializer.agentDetails=agentDetails;
	AgentConfigInitializer.modeTable=modeTable;
	AgentConfigInitializer.configTables=configTables;
	
        //check for Null condition
        XMLNode rootNode = formRootNode();
        if(rootNode == null) 
	    throw new Exception("Invalid Properties for AgentSettings");

        //XMLDataWriter writes a file based on the rootNode
        XMLDataWriter dataWriter= new XMLDataWriter(fileName,rootNode,"AgentStartup.dtd");

	return;	
    }
    
    private static XMLNode formRootNode() throws Exception
    {
	XMLNode rootNode = null;

	// A null modeTable is not checked here and reaches formModeNode as it is.
	if(agentDetails == null || configTables == null)
	    return rootNode;
	
	rootNode = createXMLNode("AgentSettings");

        rootNode.addChildNode(formSnmpNode());
        rootNode.addChildNode(formModeNode());
        rootNode.addChildNode(formConfigNode());
	return rootNode;
    }
    
    private static XMLNode createXMLNode(String name)
    {
	XMLNode newNode = new XMLNode();
	newNode.setNodeName(name);
	// element node
	newNode.setNodeType(XMLNode.ELEMENT);
	return newNode;
    }
    
    public static XMLNode formSnmpNode()
    {
	    XMLNode n = createXMLNode("SNMP");
	    n.setAttributeList(agentDetails);
	    return n;
    }

    public static XMLNode formModeNode()
    {
	XMLNode mode = createXMLNode("MsgProcessing");
	mode.setAttributeList(modeTable);
	return mode;
    }
    
    public static XMLNode formConfigNode()
    {
	XMLNode n = createXMLNode("ConfigTables");
	// Hashtable key order is not fixed, so the written ConfigTable order can differ from the order
	// in the file that was read.
	Enumeration e = configTables.keys();
	while(e.hasMoreElements())
	{
	    Hashtable attrList= (Hashtable)configTables.get((String) e.nextElement());
	    XMLNode table = createXMLNode("ConfigTable");
	    table.setAttributeList(attrList);
	    n.addChildNode(table);
	}
	return n;
    }
}

/*
 * Loads notification-table rows from an XML file in the agent's conf directory into a Vector of
 * SnmpNotifyEntry objects, and writes that Vector back out in the same shape. The constructor
 * resolves the path and calls readFromFile once, which turns each root-level row element into an
 * entry through SnmpNotifyTableRequestHandler.createSnmpNotifyEntry. After setTableRequestHandler
 * passes the sorted Vector to the handler, writeIntoFile writes the handler's Vector instead.
 * writeIntoFile sorts the rows, rebuilds the Table/row/column tree and reads each cell through
 * getColumnValue.
 */
package com.adventnet.snmp.snmp2.agent.notification;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpNotifyEntry;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.utilities.common.UpdateListener;
import com.adventnet.utilities.xml.dom.XMLDataReader;
import com.adventnet.utilities.xml.dom.XMLDataWriter;
import com.adventnet.utilities.xml.dom.XMLNode;
import com.adventnet.utils.agent.utils;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class SnmpNotifyTableXMLToVector implements UpdateListener
{
	static final int SNMPNOTIFYNAME = 1;
	static final int SNMPNOTIFYTAG = 2;
	static final int SNMPNOTIFYTYPE = 3;
	static final int SNMPNOTIFYSTORAGETYPE = 4;
	static final int SNMPNOTIFYROWSTATUS = 5;
	/**
	 * The positions match the column constants minus one, and writeIntoFile writes the columns in
	 * this order.
	 */
	static final String[] columnNames = { "snmpNotifyName" , "snmpNotifyTag" , "snmpNotifyType" , "snmpNotifyStorageType" , "snmpNotifyRowStatus" };
	private String dirStr = null;
	private String fileName =  null;
	private String name = null;
	private Vector tableVector = null;
	private SnmpNotifyTableRequestHandler handler = null;
	
	/**
	 * Returns the 1-based position of the name, so "snmpNotifyType" at index 2 gives 3. The match
	 * is case-sensitive, and an unknown or null name gives -1.
	 */
	public static int getColumnId(String columnName)
	{
		for(int i=0;i<columnNames.length;i++)
		{
			if(columnNames[i].equals(columnName))
				return (i+1);
		}
		return -1;
	}

	
	/**
	 * Renders one column of an entry as text for the XML value attribute. The tag bytes are
	 * decoded with the platform default charset, and a null tag becomes an empty string. An
	 * unknown column name leaves the result null, and so does any exception, which is only
	 * printed.
	 */
	public String getColumnValue(SnmpNotifyEntry entry, String columnName)
	{		
		String value = null;
		int columnId = getColumnId(columnName);
		try
		{
			switch(columnId)
			{
	case SNMPNOTIFYNAME:
		value = ""+(entry.getKey());
		break;
		
		case SNMPNOTIFYTAG:
			byte b[] = (entry.getNotifyTag());
			if(b != null)
			{
				value = new String(b);
			}
			else
			{
				value = "";
			}
			break;
			
			case SNMPNOTIFYTYPE:
		value = ""+(entry.getNotifyType());
		break;
		case SNMPNOTIFYSTORAGETYPE:
		value = ""+(entry.getStorageType());
		break;
		case SNMPNOTIFYROWSTATUS:
		value = ""+(entry.getRowStatus());
		break;
		
		default:break;
		}
	}
	catch (Exception ex)
	{
		System.out.println("Exception"+ex.getMessage());
	}
		return value;
	}
	
	public SnmpNotifyTableXMLToVector(String tableName, String fileName)
	{
		String agentDir = AgentUtil.getAgentDir();
		
		if(agentDir != null)
		{
			dirStr = agentDir+File.separator+"conf";
		}
		else
		{
			dirStr = "conf";
		}
		
		File file = new File(dirStr);
		
		if(!file.exists())
		{
			file.mkdirs();
		}
		
		if(fileName == null)
		{
			this.fileName =  "SnmpNotifyTable.xml";
		}
		else
		{
			this.fileName = fileName;
		}
		
		name = dirStr+ File.separator + this.fileName;
		tableVector = new Vector();
		try
		{
			// A missing or malformed file is only printed here, which leaves the table empty or
			// holding the rows read before the failure.
			readFromFile();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void readFromFile() throws Exception
	{
		RandomAccessFile randomAccess = null;

		// Fails with an exception when the file is not present
		randomAccess = new RandomAccessFile(name,"r");
		XMLDataReader xmldat = new XMLDataReader(name.trim(),false);
		Vector rootChildren = xmldat.getRootChildNodes();

// These defaults are reset at the start of each row, so a row lacking a column gets the default
// (type, storage type and row status 1).
String snmpNotifyName = new String();
String snmpNotifyTag = new String();
Integer snmpNotifyType = new Integer(1);
Integer snmpNotifyStorageType = new Integer(1);
Integer snmpNotifyRowStatus = new Integer(SnmpAPI.ACTIVE);
		
			
		for(Enumeration en = rootChildren.elements(); en.hasMoreElements();)
		{
			XMLNode table = (XMLNode) en.nextElement();
			// Only element children of the root named row, in any letter case, become entries, and
			// other nodes are skipped.
			if(table.getNodeType() == XMLNode.ELEMENT)
			{
				if(table.getNodeName().equalsIgnoreCase("row"))
				{
					snmpNotifyName = new String();
					snmpNotifyTag = new String();
					snmpNotifyType = new Integer(1);
					snmpNotifyStorageType = new Integer(1);
					snmpNotifyRowStatus = new Integer(SnmpAPI.ACTIVE);
					for(Enumeration en1 = table.children();en1.hasMoreElements();)
					{
						XMLNode keyValue = (XMLNode) en1.nextElement();

						String attributeName = null;
						String attributeValue = null;
						
						// Each child of a row is read only through its name and value attributes,
						// and its own element name is not checked. A name that getColumnId does
						// not know is ignored.
						Hashtable att = keyValue.getAttributeList();
						attributeName = (String) att.get("name");
						attributeValue = (String) att.get("value");

			int tmpId[] =  {0};
			int columnId = getColumnId(attributeName);
			switch(columnId)
			{
case SNMPNOTIFYNAME:
	snmpNotifyName = new String(attributeValue);
break;
case SNMPNOTIFYTAG:
	snmpNotifyTag = new String(attributeValue);
	break;
		
	case SNMPNOTIFYTYPE:
	// A non-numeric value throws NumberFormatException here, as does a missing value in the cases
	// above, which ends readFromFile; the constructor then catches it.
	snmpNotifyType = new Integer(attributeValue);
	break;
case SNMPNOTIFYSTORAGETYPE:
	snmpNotifyStorageType = new Integer(attributeValue);
	break;
case SNMPNOTIFYROWSTATUS:
	snmpNotifyRowStatus = new Integer(attributeValue);
	break;
default:break;
			}
		}
			SnmpNotifyEntry snmpNotifyEntry =  SnmpNotifyTableRequestHandler.createSnmpNotifyEntry(snmpNotifyName,snmpNotifyTag,snmpNotifyType,snmpNotifyStorageType,snmpNotifyRowStatus);

		boolean rowAlreadyExits = false;
			for(int i =0;i<tableVector.size();i++)
			{
}
		if(!rowAlreadyExits)
		{
			tableVector.addElement(snmpNotifyEntry);
		}
		}
	}
			}
			
		}
	
	
	public void writeIntoFile()
	{
		RandomAccessFile randomAccess = null;
		
	// Once a handler has been set, its Vector is the one written, so the handler's current rows
	// are saved rather than the ones loaded.
	if(handler != null)
	{
		tableVector = handler.getTableVector();
	}
	
	utils.sort(tableVector);
	
	XMLNode node1 = new XMLNode();
	node1.setNodeName("Table");
	node1.setNodeType(XMLNode.ELEMENT);
	
	
	// Each entry becomes a row element with one column element per entry in columnNames, each
	// carrying name and value attributes, which is the shape readFromFile parses.
	for(int i=0;i<tableVector.size();i++)
	{
		XMLNode node2 = new XMLNode();
		node2.setNodeName("row");
		node2.setNodeType(XMLNode.ELEMENT);
		node1.addChildNode(node2);
		
		SnmpNotifyEntry entry = (SnmpNotifyEntry)tableVector.elementAt(i);
		
		for(int k=0;k<columnNames.length;k++)
		{
			XMLNode node3 = new XMLNode();
			node3.setNodeName("column");
			node3.setNodeType(XMLNode.ELEMENT);
			node2.addChildNode(node3);
			
			node3.setAttribute("name",columnNames[k]);
			String value = getColumnValue(entry, columnNames[k]);
			node3.setAttribute("value",value);
		}
		
	}
	
	// The writer receives the file path and the finished root node, and no further call is made on
	// it.
	XMLDataWriter writer = new XMLDataWriter(name, node1);
	}
	
	/**
	 * Needs a non-null handler. The Vector is sorted first and then given to the handler, and from
	 * then on writeIntoFile reads the handler's Vector.
	 */
	public void setTableRequestHandler(SnmpNotifyTableRequestHandler tableRequestHandler)
	{
		this.handler = tableRequestHandler;
		utils.sort(tableVector);
		handler.setTableVector(tableVector);
	}
}

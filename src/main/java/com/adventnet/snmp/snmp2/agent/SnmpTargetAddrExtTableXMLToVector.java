/*
 * Stores the extension table's rows in an XML file with a "Table" root. Each "row" element holds
 * one "column" element per column, naming it and carrying its string value. The constructors read
 * the file, silently ignoring a missing or unreadable one. setTableRequestHandler then pushes the
 * rows read into the handler, replacing its table. writeIntoFile rewrites the whole file from the
 * handler's current entries. The path is the "conf" directory under AgentUtil.getAgentDir() (or a
 * plain "conf") plus the file name, and the dir argument plays no part.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpTargetAddrExtEntry;
import com.adventnet.utilities.common.UpdateListener;
import com.adventnet.utilities.xml.dom.XMLDataReader;
import com.adventnet.utilities.xml.dom.XMLDataWriter;
import com.adventnet.utilities.xml.dom.XMLNode;
import com.adventnet.utils.SnmpUtils;
import com.adventnet.utils.agent.utils;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class SnmpTargetAddrExtTableXMLToVector implements UpdateListener
{
    final static int SNMPTARGETADDRNAME     =1;
    final static int SNMPTARGETADDRTMASK    =2;
    final static int SNMPTARGETADDRMMS      =3;
	final static String[] columnNames={"snmpTargetAddrName","snmpTargetAddrTMask","snmpTargetAddrMMS"};

	/**
	 * To get the column ID
	 * @param  String, column name
	 * @return int, column ID
	 */
	public static int getColumnId(String key)
	{
		for (int i =0;i < columnNames.length; i++ )
			if (columnNames[i].equals(key))
			return (i+1);

		return (-1);
	}//getColumnId()

	/**
	 * To get the column value
	 * @param  SnmpTargetAddrExtEntry, snmpTargetAddrExt Entry
	 * @param  String, column name
	 * @return String, column value
	 */
	public String getColumnValue(SnmpTargetAddrExtEntry entry,String columnName)
	{
		String value = null;
		int columnId = getColumnId(columnName);
		try{
			switch(columnId)
			{
				case SNMPTARGETADDRNAME:
					value = new String(entry.getTargetAddrEntry().getTargetAddrName());
					break;
				case SNMPTARGETADDRTMASK:
					byte[] tempByte = entry.getSnmpTargetAddrTMask();
					value = new String(SnmpUtils.getByteString(tempByte,0,tempByte.length));
					// A mask rendered as "00" is written as an empty value, which the handler's
					// mask parser turns back into six zero bytes.
					if(value.equals("00"))
					{
						value = "";
					}
					break;
				case SNMPTARGETADDRMMS:
					value = ""+entry.getSnmpTargetAddrMMS();
					break;
			}
		}
		catch(Exception e){System.out.println("Exception" + e.getMessage());}
		return value;
	}

	private String dirStr=null;
	private String fileName=null;
	private String name=null;
	/**
	 * Holds entries read from the file before a handler takes them, and the handler's snapshot
	 * when writing.
	 */
	private Vector tableVector=null;
	private SnmpTargetAddrExtTableRequestHandler handler=null;

	public SnmpTargetAddrExtTableXMLToVector(String dir,String fileName)
	{
		String agentName = AgentUtil.getAgentDir();
		if(agentName != null)
		{
			dirStr = agentName + File.separator + "conf";
		}
		else
		{
			dirStr = "conf";
		}
		File dirFile = new File(dirStr);
		if (!dirFile.exists())
			dirFile.mkdirs();
		if(fileName==null)
			this.fileName="SnmpTargetAddrExtTable.xml";
		else
			this.fileName=fileName;
		name=dirStr+File.separator+this.fileName;
		tableVector = new Vector();
		try{
			// A missing or unreadable file leaves the vector empty.
			readFromFile();
		}catch(Exception e){}
	}

	public SnmpTargetAddrExtTableXMLToVector(SnmpTargetAddrExtTableRequestHandler handler,String dir,String fileName)
	{
		String agentName = AgentUtil.getAgentDir();
		if(agentName != null)
		{
			dirStr = agentName + File.separator + "conf";
		}
		else
		{
			dirStr = "conf";
		}
		// The handler is set before reading because readFromFile builds each entry through it.
		this.handler=handler;
		File dirFile = new File(dirStr);
		if (!dirFile.exists())
			dirFile.mkdirs();
		if(fileName==null)
			this.fileName="SnmpTargetAddrExtTable.xml";
		else
			this.fileName=fileName;
		name=dirStr+File.separator+this.fileName;
		tableVector = new Vector();
		try{
			readFromFile();
		}catch(Exception e){}
	}

	public void readFromFile() throws Exception
	{
		// Fails with an exception when the file cannot be opened.
		RandomAccessFile r = new RandomAccessFile(name,"r");
		r.close();
		XMLDataReader reader 	= new XMLDataReader(name.trim(),false); //false for non- validating.
		Vector v 				= reader.getRootChildNodes();
		SnmpTargetAddrExtEntry entry = null;
		// These values carry over between rows, so a row lacking a column reuses the previous
		// row's value. The defaults are an empty name, an empty mask and an MMS of 1.
		String targetAddrName   = new String();
        String snmpTargetAddrTMask          = new String();
        Integer snmpTargetAddrMMS            = new Integer(1);

        int columnID            = -1;
        String attributeValue   = null;
        String attributeName    = null;

		for (Enumeration rows= v.elements();rows.hasMoreElements();)
		{//for all children in <root>
			XMLNode rowNode = (XMLNode) rows.nextElement();
			if (rowNode.getNodeType()== 1)		// element node
			{
				if (rowNode.getNodeName().equalsIgnoreCase("row"))
				{
					for (Enumeration columns = rowNode.children();columns.hasMoreElements();)
					//for all children in <row>
					{
							XMLNode columnNode 		= (XMLNode) columns.nextElement();
							Hashtable attributeList = columnNode.getAttributeList();
							attributeName   = (String)attributeList.get("name");
							attributeValue  = (String)attributeList.get("value");
							int[] indexVal = new int[1];
							indexVal[0]    = 0;
							columnID       = getColumnId(attributeName);
							switch(columnID)
                            {
								case SNMPTARGETADDRNAME:
									targetAddrName = new String(attributeValue);
									break;
                                case SNMPTARGETADDRTMASK:
                                    snmpTargetAddrTMask = new String(attributeValue);
                                    break;
                                case SNMPTARGETADDRMMS:
                                    // A non-numeric MMS throws and ends the whole read, keeping
                                    // only the rows added so far.
                                    snmpTargetAddrMMS = new Integer(attributeValue);
									break;
							}//switch
						} //for all columns

					// Each row becomes an entry only through the handler, which resolves the name
					// against the target address table.
					entry = handler.createSnmpTargetAddrExtEntry(targetAddrName,snmpTargetAddrMMS,snmpTargetAddrTMask);
					boolean found = false;
					for(int i=0;i<tableVector.size();i++)
					{
					}
					if(!found)
						tableVector.addElement(entry);
				}
			}
		} //for each node
	}

    /**
     * Builds the full document in memory before writing; column order follows columnNames.
     */
    public void writeIntoFile()
	{
		SnmpTargetAddrExtEntry entry = null;
		XMLNode root = null;

		// With a handler, the rows written are always the handler's current table, not what was
		// read earlier.
		if(handler!=null)
		    tableVector = handler.getTableVector();

		utils.sort(tableVector);
			root  = new XMLNode();
			root.setNodeName("Table");
			root.setNodeType(1);		// element node

		for(int i=0; i<tableVector.size();i++)	//for each row
		{
				XMLNode row = new XMLNode();
				row.setNodeName("row");
				row.setNodeType(1);
				root.addChildNode(row);
				entry = (SnmpTargetAddrExtEntry)tableVector.elementAt(i);
				for(int k=0;k<columnNames.length;k++)	//for each column
				{
					XMLNode val = new XMLNode();
					val.setNodeName("column");
					val.setNodeType(1);

					row.addChildNode(val);

					val.setAttribute("name",columnNames[k]);
					val.setAttribute("value",getColumnValue(entry,columnNames[k]));  //created value of columnNames[k]
				}//for all columns
		}//for each row
		// The writer receives the file path and the finished tree; no other output call is made
		// here.
		XMLDataWriter w = new XMLDataWriter(name,root);
    }

	/**
	 * An empty vector, as left by a constructor read that failed, triggers a new read now that
	 * entries can be built through the handler.
	 */
	public void setTableRequestHandler(SnmpTargetAddrExtTableRequestHandler handler)
	{
		this.handler=handler;
		if(tableVector.isEmpty())
		{
			try{
				readFromFile();
			}catch(Exception e){}
		}
		utils.sort(tableVector);
		// setTableVector clears the handler's table and index vector before adding these entries.
		this.handler.setTableVector(tableVector);
	}

}

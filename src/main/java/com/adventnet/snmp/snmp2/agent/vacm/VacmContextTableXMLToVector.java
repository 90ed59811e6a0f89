/*
 * Keeps the VACM context table in an XML file under the agent's conf directory and shares its rows
 * with a VacmContextTableRequestHandler. The constructor only fixes the file path.
 * setTableRequestHandler then reads the file, sorts the loaded entries and gives that same vector
 * to the handler. writeIntoFile takes the handler's current vector, sorts it, and builds a Table
 * tree with one row per entry and one column element per name in columnNames, each carrying a name
 * and a value attribute, before passing the tree to XMLDataWriter.
 */
package com.adventnet.snmp.snmp2.agent.vacm;

import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.snmp.snmp2.vacm.VacmContextEntry;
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

class VacmContextTableXMLToVector implements UpdateListener
{
	static final int VACMCONTEXTNAME = 1;
	private VacmContextTableRequestHandler handler = null;
	private String dirStr = null;
	private String fileName = null;
	private String name = null;
   private Vector tableVector = null;
    
	static final String[] columnNames = {   "vacmContextName"};

	/**
	 * Maps a column name to a 1-based id by its position in columnNames, matching
	 * case-sensitively, so "vacmContextName" gives 1 and any other name, including null, gives -1.
	 */
	public static int getColumnId(String colName)
	{
		for (int i = 0; i < columnNames.length; i++)
		{
			if (columnNames[i].equals(colName))
				return i+1;
		}
		return -1;
	}

	/**
	 * An unknown column leaves the result null. An exception while reading the entry is printed
	 * and also yields null, so the written value attribute gets whatever setAttribute does with
	 * null.
	 */
	public String getColumnValue(VacmContextEntry entry, String colName)
	{
		String value = null;
		int colId = getColumnId(colName);
		try{
		switch (colId)
		{
			case VACMCONTEXTNAME:
				value = (new String(entry.getContextName()))  + "";
				break;

		}
		}catch (Exception ex)
		{
			System.out.println("Exception" + ex.getMessage());
		}
		return value;
	}

 public VacmContextTableXMLToVector(String st,String fileName)
   {
		// Without an agent directory the conf path is relative to the working directory; mkdirs
		// also creates any missing parent directories.
		String agentDir = AgentUtil.getAgentDir();
		if ( agentDir != null )
	  	 this.dirStr= agentDir + File.separator +  "conf" ;
		else
			this.dirStr = "conf";
		File fdir =  new File(dirStr);
		if (!fdir.exists())
		{
			fdir.mkdirs();
	   }
	  
		if(fileName == null)
			this.fileName = "VacmContextTable.xml";
		else
			this.fileName = fileName;

	 	// For example, agent directory "a" gives "a/conf/VacmContextTable.xml" when the separator
	 	// is "/".
	 	this.name=dirStr + File.separator + this.fileName;
  		tableVector = new Vector();
  }
 
  /**
   * Adds one entry for each element named row (in any case) among the root's children and skips
   * any other node. Rows are appended to the existing vector, so a second call adds them again
   * rather than replacing them.
   */
  public void readFromFile() throws Exception
  { 	   
   	  RandomAccessFile file = null;
     	  XMLNode node = null;
      	  Vector nodeLists = null;

     		// opened only so that a missing file fails early
     		file = new RandomAccessFile(this.name,"r");
	 		XMLDataReader reader = new XMLDataReader(this.name.trim(),false);
     	 		nodeLists =reader.getRootChildNodes();
      
      		// Reset at the start of each row, so a row with no vacmContextName column gets the
      		// empty string.
      		String contextName=new String();
      
  		for (Enumeration rows= nodeLists.elements();rows.hasMoreElements();)
      	{
		node = (XMLNode)rows.nextElement();
		if (node.getNodeType() != XMLNode.ELEMENT) continue; 
  		if (!node.getNodeName().equalsIgnoreCase("row")) continue;
  		contextName=new String();
  		for (Enumeration enum4 = node.children(); enum4.hasMoreElements();)
       		{
           		XMLNode node1=(XMLNode)enum4.nextElement();
                   		Hashtable v2=node1.getAttributeList();
 
           		  // A column without a name attribute gives getColumnId(null) = -1, so it matches
           		  // no case and is ignored.
           		  String attrName=(String)v2.get("name");
                   		  String attrvalue=(String)v2.get("value");
            		
    				int[] defIndex = new int[]{0};
					switch(getColumnId(attrName))
				   {
					   
						case VACMCONTEXTNAME:
  								// A vacmContextName column with no value attribute makes new
  								// String(null) throw, which ends the load; rows already added stay
  								// in the vector.
  								contextName= new String(attrvalue);
  								break;	
 			
					}

			}
   
     boolean same=false;
				
    			VacmContextEntry p = VacmContextTableRequestHandler.createVacmContextEntry(contextName);
			
			if(!same)
				tableVector.addElement(p);

	
		}
  
}
  public void writeIntoFile()
  {
 	 RandomAccessFile file = null;
	 Object key = null;
	 VacmContextEntry vacmContextEntry = null;
	// Without a handler, the vector written is this object's own, which holds only what
	// readFromFile loaded.
	if ( handler != null )
		tableVector =handler.getTableVector();
       utils.sort(tableVector);
	XMLNode root=new XMLNode();
       XMLDataWriter  xmldoc=null;
       XMLNode dnode=null;
       root.setNodeName("Table");
	root.setNodeType(XMLNode.ELEMENT);

	   for (int k=0; k < tableVector.size(); k++)
		{
				dnode=new XMLNode();
				dnode.setNodeName("row");
				dnode.setNodeType(XMLNode.ELEMENT);
				root.addChildNode(dnode);
				vacmContextEntry=(VacmContextEntry)tableVector.elementAt(k);
				XMLNode cnode;
				for (int l = 0;l<columnNames.length ;l++)
				{
					cnode=new XMLNode();
					cnode.setNodeName("column");
					cnode.setNodeType(XMLNode.ELEMENT);
					dnode.addChildNode(cnode);
					cnode.setAttribute("name",columnNames[l]);
					cnode.setAttribute("value",getColumnValue(vacmContextEntry,columnNames[l]));
				}
			
	}
	// The finished tree and the target path go to XMLDataWriter, and no other write call follows.
	xmldoc=new XMLDataWriter(this.name,root);
  
  }
  public void setTableRequestHandler(VacmContextTableRequestHandler tableHandler) {
  	this.handler = tableHandler;
	try {
		// Any read failure, including a missing file, is printed rather than thrown. The handler
		// then still receives the sorted, possibly empty or partly filled vector, so it shares one
		// vector with this object.
		readFromFile();
	}
	catch (Exception e) {
		e.printStackTrace();
 	}
	utils.sort(tableVector);
        this.handler.setTableVector(tableVector);
 }

}

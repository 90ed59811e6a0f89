/*
 * Keeps the VACM security-to-group table in an XML file under the agent's conf directory, as
 * VacmGroupEntry objects with five columns: security model, security name, group name, storage
 * type and status. The constructor fixes the path and reads the file at once.
 * setTableRequestHandler therefore only sorts the loaded vector and hands it to the handler, which
 * shares it with this object. writeIntoFile takes the handler's vector, sorts it and writes one
 * row per entry and one name/value column per column name. The numeric columns are parsed with
 * Integer.parseInt on read and written back as decimal text.
 */
package com.adventnet.snmp.snmp2.agent.vacm;

import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.snmp.snmp2.vacm.VacmGroupEntry;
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

class VacmSecurityToGroupTableXMLToVector implements UpdateListener
{
       static final int VACMSECURITYMODEL = 1;
       static final int VACMSECURITYNAME = 2;
       static final int VACMGROUPNAME = 3;
       static final int VACMSECURITYTOGROUPSTORAGETYPE = 4;
       static final int VACMSECURITYTOGROUPSTATUS = 5;
       private VacmSecurityToGroupTableRequestHandler handler = null;
	private String dirStr = null;
	private String fileName = null;
	private String name = null;
   private Vector tableVector = null;

	static final String[] columnNames = {   "vacmSecurityModel",
                                           	"vacmSecurityName",
                                           	"vacmGroupName",
                                           	"vacmGroupStorageType",
                                           	"vacmGroupStatus"};

	/**
	 * The ids 1 to 5 come from the order of columnNames and must line up with the constants above;
	 * reordering the array changes which case each name reaches.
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
	 * Numeric fields become decimal text through string concatenation, for example a storage type
	 * of 3 is written as "3". An unknown column or an exception leaves the value null.
	 */
	public String getColumnValue(VacmGroupEntry entry, String colName)
	{
		String value = null;
		int colId = getColumnId(colName);
		try{
		switch (colId)
		{
			case VACMSECURITYMODEL:
				value = entry.getSecurityModel()  + "";
				break;
			case VACMSECURITYNAME:
				value = (new String(entry.getSecurityName()))  + "";
				break;
			case VACMGROUPNAME:
				value = (new String(entry.getVacmGroupName()))  + "";
				break;
			case VACMSECURITYTOGROUPSTORAGETYPE:
				value = entry.getVacmGroupStorageType()  + "";
				break;
			case VACMSECURITYTOGROUPSTATUS:
				value = entry.getVacmGroupStatus()  + "";
				break;
			
		}
		}catch (Exception ex)
		{
			System.out.println("Exception" + ex.getMessage());
		}
		return value;
	}

 public VacmSecurityToGroupTableXMLToVector(String st, String fileName)
  {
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
			this.fileName = "VacmSecurityToGroupTable.xml";
		else
			this.fileName = fileName;

	 	this.name=dirStr + File.separator + this.fileName;
  		tableVector = new Vector();
  // A missing or unreadable file is printed rather than thrown, so the object is still created,
  // with whatever rows were loaded before the failure.
  try
 	 {
  	readFromFile();
 	 }
  catch (Exception ex)
 	 {
   		ex.printStackTrace();
 	 }
  }
 
  /**
   * Appends one VacmGroupEntry for each element named row (in any case) among the root's children.
   * Column children whose name attribute is missing or unknown are ignored.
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
      
        Hashtable v2;
       
      // These defaults are reset at the start of each row, so a column absent from a row gets -1
      // or null.
      int vacmSecurityModel = -1;
      String vacmSecurityName=null;
      String vacmGroupName=null;
      int vacmGroupStorageType = -1;
      int vacmGroupStatus = -1;
 
       for (Enumeration rows= nodeLists.elements();rows.hasMoreElements();)
       {
		node = (XMLNode )rows.nextElement();
		if (node.getNodeType() != XMLNode.ELEMENT) continue; 
  if (!node.getNodeName().equalsIgnoreCase("row")) continue;
  vacmSecurityModel = -1;
  vacmSecurityName=null;
  vacmGroupName=null;
  vacmGroupStorageType = -1;
  vacmGroupStatus = -1;
  		for (Enumeration enum4 = node.children(); enum4.hasMoreElements();)
       		{
           XMLNode node1=(XMLNode)enum4.nextElement();
                   v2=node1.getAttributeList();
 
           String attrName=(String)v2.get("name");
                   String attrvalue=(String)v2.get("value");
            
    				int[] defIndex = new int[]{0};
					switch(getColumnId(attrName))
						{
						case VACMSECURITYMODEL:
   							// parseInt throws NumberFormatException on a missing or non-numeric
   							// value, which ends the whole load; rows already added stay in the
   							// vector.
   							vacmSecurityModel= Integer.parseInt(attrvalue);
  							break;
						case VACMSECURITYNAME:
							vacmSecurityName= new String(attrvalue);
							
							  break;
   							
						case VACMGROUPNAME:
							  vacmGroupName= new String(attrvalue);
								break;
						case VACMSECURITYTOGROUPSTORAGETYPE:
							vacmGroupStorageType=Integer.parseInt(attrvalue);
  								break;	
 						case VACMSECURITYTOGROUPSTATUS:	
							vacmGroupStatus=Integer.parseInt(attrvalue);
  								break;	
					}

			}
   
     boolean duplicate=false;
				
    			// The int fields are boxed as Integer objects before they are passed to
    			// createVacmGroupEntry, so a column missing from the row arrives as -1.
    			VacmGroupEntry p = VacmSecurityToGroupTableRequestHandler.createVacmGroupEntry(new Integer(vacmSecurityModel),vacmSecurityName,vacmGroupName,new Integer(vacmGroupStorageType),new Integer(vacmGroupStatus));
			

				for(int j=0;j< tableVector.size();j++)
				{
   	   		}
			
			if(!duplicate)
				tableVector.addElement(p);

	
		}
  
}
  public void writeIntoFile()
  {
 	 RandomAccessFile file = null;
	 Object key = null;
	 VacmGroupEntry vacmGroupEntry = null;
	 // Without a handler, the vector written is the one loaded when this object was constructed.
	 if ( handler != null )
	 	tableVector = handler.getTableVector();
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
			vacmGroupEntry=(VacmGroupEntry)tableVector.elementAt(k);
			XMLNode cnode;
			for (int l = 0;l<columnNames.length ;l++)
			{
				cnode=new XMLNode();
				cnode.setNodeName("column");
				cnode.setNodeType(XMLNode.ELEMENT);
				dnode.addChildNode(cnode);
				cnode.setAttribute("name",columnNames[l]);
				cnode.setAttribute("value",getColumnValue(vacmGroupEntry,columnNames[l]));
			}
			
	}
	// The finished tree and the target path go to XMLDataWriter, and no other write call follows.
	xmldoc=new XMLDataWriter(this.name,root);
  
  }
  public void setTableRequestHandler(VacmSecurityToGroupTableRequestHandler tableHandler) {
  	this.handler = tableHandler;
	// No file read happens here; the handler receives the vector filled by the constructor, after
	// sorting.
	utils.sort(tableVector);
        this.handler.setTableVector(tableVector);
  }

}

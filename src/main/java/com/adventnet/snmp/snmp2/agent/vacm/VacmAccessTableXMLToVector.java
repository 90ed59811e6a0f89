/*
 * Loads VACM access rows from an XML file in the agent's conf directory into a
 * VacmAccessTableRequestHandler, and writes that handler's group access table back to the same
 * file. Each row is a "row" element whose "column" children carry name and value attributes.
 * Column names map to numeric ids through their position in columnNames, and the read and write
 * sides share that mapping. The handler must be set, either by the second constructor or by
 * setTableRequestHandler, before readFromFile; writeIntoFile with no handler writes a table with
 * no rows.
 */
package com.adventnet.snmp.snmp2.agent.vacm;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.snmp.snmp2.vacm.VacmAccessEntry;
import com.adventnet.snmp.snmp2.vacm.VacmGroupAccessEntry;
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

/**
 * This class is responsible for initializing the vacmAccessTable
 *with the data provided in the VacmAccessTable.xml file.
 *And this will write the current VacmAccessTable
 */
class VacmAccessTableXMLToVector implements UpdateListener 
{

    /**
     * Each id is the 1-based position of its name in columnNames, so the constants and the array
     * order must stay in step.
     */
    static final int VACMGROUPNAME            = 1;
    static final int VACMACCESSCONTEXTPREFIX  = 2;
    static final int VACMACCESSSECURITYMODEL  = 3;
    static final int VACMACCESSSECURITYLEVEL  = 4;
    static final int VACMACCESSCONTEXTMATCH   = 5;
    static final int VACMACCESSREADVIEWNAME   = 6;
    static final int VACMACCESSWRITEVIEWNAME  = 7;
    static final int VACMACCESSNOTIFYVIEWNAME = 8;
    static final int VACMACCESSSTORAGETYPE    = 9;
    static final int VACMACCESSSTATUS         = 10;    
    
    static final String[] columnNames = {"vacmGroupName",
					 "vacmAccessContextPrefix",
					 "vacmAccessSecurityModel",
					 "vacmAccessSecurityLevel",
					 "vacmAccessContextMatch",
					 "vacmAccessReadViewName",
					 "vacmAccessWriteViewName",
					 "vacmAccessNotifyViewName",
					 "vacmAccessStorageType",
					 "vacmAccessStatus"
    };
    
    /**
     * Scans columnNames linearly and returns index plus one, so "vacmAccessSecurityLevel" at index
     * 3 gives 4, which is VACMACCESSSECURITYLEVEL. An unknown or null name gives -1.
     */
    public static int getColumnId(String columnName)
    {
	for(int i=0;i<columnNames.length;i++)
	    {
		if(columnNames[i].equals(columnName))
		    {
			return i+1;
		    }
	    }
	return -1;
    }
    
    /**
     * Returns the named column of the entry as text, or null for an unknown name or on failure.
     */
    public String getColumnValue(VacmAccessEntry vacmAccessEntry,
				 String           columnName)
    {
	String columnValue = null;
	int    id          = getColumnId(columnName);
	try
	    {
		// There is no VACMGROUPNAME case, so the group name comes back as null; writeIntoFile
		// takes it from the group entry instead. Byte-array columns are decoded with the platform
		// default charset.
		switch(id)
		    {
		    case VACMACCESSCONTEXTPREFIX :
			columnValue = ""+new String(vacmAccessEntry.getContextPrefix());
			break;
			
		    case VACMACCESSSECURITYMODEL :
			columnValue = ""+((vacmAccessEntry.getSecurityModel()));
			break;
			
		    case VACMACCESSSECURITYLEVEL  : 
			columnValue = ""+((vacmAccessEntry.getSecurityLevel()));
			break;
			
		    case VACMACCESSCONTEXTMATCH   :
			columnValue = ""+((vacmAccessEntry.getContextMatch()));
			break;
			
		    case VACMACCESSREADVIEWNAME   :
			columnValue = ""+new String(vacmAccessEntry.getReadView());
			break;
			
		    case VACMACCESSWRITEVIEWNAME  :
			columnValue = ""+new String(vacmAccessEntry.getWriteView());
			break;
		    case VACMACCESSNOTIFYVIEWNAME :
			columnValue = ""+new String(vacmAccessEntry.getNotifyView());
			break;
		    case VACMACCESSSTORAGETYPE    : 
			columnValue = ""+(vacmAccessEntry.getStorageType());
			break;
		    case VACMACCESSSTATUS         :
			columnValue = ""+(vacmAccessEntry.getVacmAccessStatus());
			break;
		    }
	    }
	catch(Exception ex)
	    {
		// The exception is only printed, and the method still returns null, so the caller writes a
		// null value for that column.
		System.out.println("Exception"+ex.getMessage());
	    }
	return columnValue;
    }
    
    /**
     * dirStr is the conf directory, fileName the bare file name, and name the full path that both
     * reading and writing use.
     */
    private String dirStr    = null;
    private String fileName  = null;
    private String name      = null; 
    private Vector tableVector = null;
    private VacmAccessTableRequestHandler handler = null;
    /**
     * Constructor that sets up the configuration file location without reading it.
     */
    public VacmAccessTableXMLToVector(String repository, String confFileName) 
    {
        // Uses AgentUtil.getAgentDir()/conf when an agent directory is known, otherwise a relative
        // "conf".
        String agentDir = AgentUtil.getAgentDir();
        if( agentDir != null) {
            dirStr = agentDir + File.separator + "conf"; 
        }
        else {
            dirStr = "conf";
        }        
        File dirFile = new File(dirStr);
        // Creates the directory if it is missing, so a later write has somewhere to put the file.
        if( !dirFile.exists() ){
            dirFile.mkdirs();
        }
        if( confFileName == null ){
            this.fileName = "VacmAccessTable.xml";
        }
        else {
            this.fileName = confFileName;
        }
        name = dirStr + File.separator + this.fileName;
        tableVector = new Vector();
    }
    
    /**
     * Constructor to initialize the vacmAccessTable with the
     *  values provided in the VacmAccessTable.xml file. Errors while
     * reading the file are ignored.
     */
    public VacmAccessTableXMLToVector(VacmAccessTableRequestHandler handler, String repository, String confFileName) 
    {
        // Resolves the path as the other constructor does, then reads the file straight away into
        // the given handler.
        String agentDir = AgentUtil.getAgentDir();
        if( agentDir != null) {
            dirStr = agentDir + File.separator + "conf"; 
        }
        else {
            dirStr = "conf";
        }
        this.handler = handler;
        File dirFile = new File(dirStr);
        if( !dirFile.exists() ){
            dirFile.mkdirs();
        }
        if( confFileName == null ){
            this.fileName = "VacmAccessTable.xml";
        }
        else {
            this.fileName = confFileName;
        }
        name = dirStr + File.separator + this.fileName;
        // Any failure, including a missing file, is swallowed, leaving the handler with whatever
        // rows were added before the failure.
        try
	  {
	          readFromFile();
	  }
	catch(Exception e)
	      {
	      }
    }
    
    /**
     * Method to Read the File and add the entries provided in the
     *VacmAccessTable.xml file to the request handler.
     */
    public void readFromFile() throws Exception
    {

	XMLNode               mainNode= null;
	XMLDataReader         reader  = null;
	RandomAccessFile      raf     = null;
	Vector                vect    = null;


	// Opening in "r" mode throws FileNotFoundException when the file is absent, which ends the
	// read before any parsing.
	raf = new RandomAccessFile(name,"r");
	reader = new XMLDataReader(name.trim(), false);
	// Only the root's direct children are examined; anything that is not an element named "row"
	// (case-insensitive) is skipped.
	vect = reader.getRootChildNodes();
	String vacmGroupName =null;
	String vacmAccessContextPrefix =null;
	// These defaults are reset at the start of each row, so a row that omits a column gets the
	// default value.
	Integer vacmAccessSecurityModel =new Integer(3);
	Integer vacmAccessSecurityLevel =new Integer(0);
	Integer vacmAccessContextMatch =new Integer(1);
	String vacmAccessReadViewName =null;
	String vacmAccessWriteViewName =null;
	String vacmAccessNotifyViewName =null;
	Integer vacmAccessStorageType =new Integer (SnmpAPI.NONVOLATILE);
	Integer vacmAccessStatus = new Integer(SnmpAPI.ACTIVE);
	Enumeration k = vect.elements();
	while(k.hasMoreElements())
	    {
		mainNode = (XMLNode) k.nextElement();
		
		if ((mainNode.getNodeType() == XMLNode.ELEMENT) &&
		    (mainNode.getNodeName().equalsIgnoreCase("row")))
		    {
			
			vacmGroupName =null;
			vacmAccessContextPrefix =null;
			vacmAccessSecurityModel =new Integer(3);
			vacmAccessSecurityLevel =new Integer(0);
			vacmAccessContextMatch =new Integer(1);
			vacmAccessReadViewName =null;
			vacmAccessWriteViewName =null;
			vacmAccessNotifyViewName =null;
			vacmAccessStorageType =new Integer (SnmpAPI.NONVOLATILE);
			vacmAccessStatus = new Integer(SnmpAPI.ACTIVE);
			Enumeration ap = mainNode.children();
			while(ap.hasMoreElements())
			    {
				// The row's child enumeration is already taken, so reusing mainNode for the column
				// node does not disturb the loop over rows.
				mainNode = (XMLNode) ap.nextElement();
				Hashtable table = mainNode.getAttributeList();
				String colName = (String)table.get("name");
				String colValue= (String)table.get("value");
				int   tableColumns[] = {0};
				// An unrecognised column name yields -1, matches no case, and is ignored.
				int   colId =getColumnId(colName);
				
				switch(colId)
				    {
				    case VACMGROUPNAME :
					vacmGroupName = new String(colValue);	
					break;
				    case VACMACCESSCONTEXTPREFIX :
					vacmAccessContextPrefix = new String(colValue);	
					break;
				    case VACMACCESSSECURITYMODEL :
					// A non-numeric value throws NumberFormatException out of readFromFile, and
					// rows already handed to the handler stay added.
					vacmAccessSecurityModel = new Integer(Integer.parseInt(colValue));	
					break;
				    case VACMACCESSSECURITYLEVEL :
					vacmAccessSecurityLevel = new Integer(Integer.parseInt(colValue));	
					break;
				    case VACMACCESSCONTEXTMATCH :
					vacmAccessContextMatch = new Integer(Integer.parseInt(colValue));	
					break;
				    case VACMACCESSREADVIEWNAME :
					vacmAccessReadViewName = new String(colValue);	
					break;
				    case VACMACCESSWRITEVIEWNAME :
					vacmAccessWriteViewName = new String(colValue);	
					break;
				    case VACMACCESSNOTIFYVIEWNAME :
					vacmAccessNotifyViewName = new String(colValue);	
					break;
				    case VACMACCESSSTORAGETYPE :
					vacmAccessStorageType = new Integer(Integer.parseInt(colValue));	
					break;
				    case VACMACCESSSTATUS :
					vacmAccessStatus = new Integer(Integer.parseInt(colValue));	
					break;
	
				    }
				
				
			    }
			// One entry is created per row element, with defaults filling any columns the row left
			// out.
			handler.createAndAddVacmAccessEntry(vacmGroupName,vacmAccessContextPrefix,vacmAccessSecurityModel,vacmAccessSecurityLevel,vacmAccessContextMatch,vacmAccessReadViewName,vacmAccessWriteViewName,vacmAccessNotifyViewName,vacmAccessStorageType,vacmAccessStatus);
			
		    }
	    }



    }
    
    /**
     * Method to write the current vacmAccessTable into the configured XML file
     */
    @Override
    public void writeIntoFile()
    {
        RandomAccessFile raf     = null;
        // Stays empty when no handler is set, so the written file holds an empty Table element.
        Vector mainVector = new Vector();
	XMLNode mainNode = new XMLNode();
	mainNode.setNodeName("Table");
	mainNode.setNodeType(XMLNode.ELEMENT);
	if(handler != null)
	    mainVector = handler.getGroupAccessTableVector();
	int mainVectorSize;
        int subVectorSize;
	// The group vector is sorted with utils.sort before writing, so rows come out grouped in that
	// order.
	utils.sort(mainVector);
	mainVectorSize = mainVector.size();
	for(int i=0; i<mainVectorSize;i++)
	    {
		VacmGroupAccessEntry vGroupEntry = (VacmGroupAccessEntry)mainVector.elementAt(i);
		Vector subVector = vGroupEntry.getAccessEntries();
		// Every access entry under a group is written with this shared group name, since
		// getColumnValue has no case for it.
		String vacmGroupName=new String(vGroupEntry.getGroupName());
		subVectorSize=subVector.size();
		for(int j =0;j<subVectorSize;j++)
		    {
			XMLNode rowNode = new XMLNode();
			rowNode.setNodeName("row");
			rowNode.setNodeType(XMLNode.ELEMENT);
			// The row is attached before its columns are filled; the tree keeps the reference, so
			// the columns added later still appear in it.
			mainNode.addChildNode(rowNode); 
			VacmAccessEntry entry=(VacmAccessEntry) subVector.elementAt(j);
			for(int z=0;z<columnNames.length;z++)
			    {
				
				XMLNode columnNode = new XMLNode();
				columnNode.setNodeName("column");
				columnNode.setNodeType(XMLNode.ELEMENT);
				rowNode.addChildNode(columnNode); 
				columnNode.setAttribute("name",columnNames[z]);
				// Every column in columnNames is written for each row, so readFromFile receives a
				// full set when it reads the file back.
				if(columnNames[z].equals("vacmGroupName"))
				    columnNode.setAttribute("value",vacmGroupName);
				else
				    columnNode.setAttribute("value",getColumnValue(entry,columnNames[z]));
			    }
		    }
	    }
	// The writer is built with the file path and the finished tree, and nothing follows it, so the
	// file write depends on that construction.
	XMLDataWriter writes = new  XMLDataWriter(name,mainNode);
    }

     /**
      * Needed after the first constructor, which sets no handler, before readFromFile or a useful
      * writeIntoFile.
      */
     public void setTableRequestHandler(VacmAccessTableRequestHandler h){
        this.handler = h;
    }
}

/*
 * Loads the v1/v2 access control table from a file into a Vector of entries and saves it back,
 * either as XML row and column nodes or as one line per entry with fields split by fieldSeparator.
 * fToVPersistence picks the format: true means lines, though a file that opens with an XML
 * declaration is still read as XML. The table-backed constructor reads into the table's vector at
 * once. Read rows replace any entry with the same instance OID, and writes refresh from the table
 * and sort before output.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.utilities.common.UpdateListener;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utilities.xml.dom.XMLDataReader;
import com.adventnet.utilities.xml.dom.XMLDataWriter;
import com.adventnet.utilities.xml.dom.XMLNode;
import com.adventnet.utils.agent.TableEntry;
import com.adventnet.utils.agent.utils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Reads and writes the ACL Table to a file, column by column.
 * 
 */ 
class AclTableFileToVector implements UpdateListener
{
	/********************* Declaration ***********************/
	static final int ACLCOMMUNITY = 1;
	/**
	 * Column ids are 1-based positions in columnNames, matching what getColumnId returns.
	 */
	static final int ACLACCESS = 2;
	static final int ACLMANAGERS = 3;
	static final int ACLSTATUS = 4;
	
	static final String[] columnNames = {"aclCommunity","aclAccess","aclManagers","aclStatus"};

	/**
	 * Uses an exact, case-sensitive match; "aclAccess" gives 2, and an unknown or null name gives
	 * -1, so callers ignore that column.
	 */
	public static int getColumnId(String columnName)
	{
		for(int i = 0;i< columnNames.length;i++)
		{
			if(columnNames[i].equals(columnName))
				return i+1;
		}

		return -1;
	}

	/**
	 * Returns null for an unknown column or when a getter throws (the error is logged); the ""
	 * concatenation turns a null field into the text "null".
	 */
	public String getColumnValue(AclEntryInterface aei,String columnName)
	{
		String value = null;
		int columnId = getColumnId(columnName);

		try
		{
			switch (columnId)
			{
				case ACLCOMMUNITY:
					value = ""+aei.getAclCommunity();
					break;
				case ACLACCESS:
					value = ""+aei.getAclAccess();
					break;
				case ACLMANAGERS:
					value = ""+aei.getAclManagers();
					break;
				case ACLSTATUS:
					value = ""+aei.getAclStatus();
					break;
				default:
					break;
			}	
		}
		catch(Exception e)
		{
			snmpLog.error("Exception "+ e.getMessage());
		}
		return value;
	}
	
	/********************************************/
	
	private boolean fToVPersistence = true;
	private String dirStr = null;
	private String fileName=null;
	private String name = null;
	String fieldSeparator = "|";

	/**
     *
     * This methods sets the String value to fieldSeparator 
     *
     */	
	public void setFieldSeparator(String fieldSeparator)
	{
		this.fieldSeparator  = fieldSeparator;
	}

	private Vector tableVector = null;
	AclTableRequestHandler handler = null;
	AclTable table = null;
	// Set when a constructor could not read an existing file.
	boolean readFailed = false;
	private SnmpAgent agentName ;
	/**
	 * The directory defaults to "conf" and the file to "AccessControlTable.txt". Entries load into
	 * a fresh vector, no table is attached, and fToVPersistence stays true. Any read exception
	 * sets readFailed.
	 */
	public AclTableFileToVector(String dirStr , String fileName, SnmpAgent theAgent)
	{
		createLogger();
		this.agentName = theAgent;
		if(dirStr == null)
			this.dirStr = "conf";
		else
			this.dirStr = dirStr;
		
		if(fileName == null)
			this.fileName = "AccessControlTable.txt";
		else
			this.fileName = fileName;

		File file = new File(this.dirStr);
		if(!file.exists())
			file.mkdirs();
		name = this.dirStr + File.separator + this.fileName;
		tableVector = new Vector();
		try{
			readFromFile();
		}catch(Exception e)
        {
			readFailed = true;
			snmpLog.debug("Exception while reading from File "+e.getMessage());
		}

	}
	
	/**
	 * The directory is the agent directory's conf subfolder, or "conf" if there is none. When
	 * stype is true it selects XML and the XML default file name; when false, the line format. The
	 * file is read into the table's own vector at once.
	 */
	public AclTableFileToVector(SnmpAgent theAgent,AclTable table, boolean stype, String fileName)
	{
		createLogger();
		String agentDir = AgentUtil.getAgentDir();
		if(agentDir != null)
			dirStr = agentDir+File.separator+"conf";
		else
			dirStr = "conf";	
		if(stype)
		{
			fToVPersistence = false;
		}
		this.agentName = theAgent;
		this.table = table;

		File file = new File(dirStr);
		if(!file.exists())
			file.mkdirs();
		
		if(fileName==null)
		{
			if(stype)
				this.fileName="AccessControlTable.xml";
			else
				this.fileName="AccessControlTable.txt";
		}
		else
			this.fileName =fileName;
		
		name = dirStr+File.separator+this.fileName;

		tableVector =table.getTableVector();
		try{
			readFromFile();
		}catch (Exception e){
			// Failures other than a missing file set readFailed, which makes AclTable skip writing
			// over a file it could not read.
			if(e instanceof FileNotFoundException)
					snmpLog.debug("The File "+name+" is not found, it has been created");
			else
			{
				readFailed = true;
				e.printStackTrace();
			}
		}
	}
	
	/**
     *
     * This methods extracts the each values from the File System and put them into the Table.
     *
     */	
	public void readFromFile() throws Exception
	{
		RandomAccessFile rfile = null;

		try
		{
			// The vector is cleared only once the file opens, so a missing file returns normally
			// and keeps the current entries.
			rfile = new RandomAccessFile(name,"r");
			tableVector.removeAllElements();
		}
		catch(java.io.FileNotFoundException fe)
		{
			return;
		}

		String line =null;		
		if(fToVPersistence)
		{
			line = rfile.readLine();
			if(line.indexOf("xml version") == -1)
			{
				rfile.close();
				readFromFToVFile();
				return;
			}
		}

		// XMLDataReader parses the XML from the path; rfile served only the first-line check and
		// is closed at the end.
		XMLDataReader reader = new XMLDataReader(name.trim(), false);
		Enumeration enu = reader.getRootChildNodes().elements();

		while(enu.hasMoreElements())
		{
			XMLNode colChild = (XMLNode) enu.nextElement();

			// node type 1 is an element node
			if(colChild.getNodeType() == 1 && colChild.getNodeName().equalsIgnoreCase("row"))
			{
				AclEntryInterface aei  = table.getAclEntryInstance();
				Enumeration subChild = colChild.children(); 

				while(subChild.hasMoreElements())
				{
					XMLNode subNode = (XMLNode) subChild.nextElement();
					Hashtable attrs = subNode.getAttributeList();
					String colName  = (String)attrs.get("name");
					String value    = (String)attrs.get("value");

					switch (getColumnId(colName))
					{
						case ACLCOMMUNITY:
							// The instance OID is the community's length followed by
							// utils.stringToIntegerArray of it, appended to whatever OID the new
							// entry starts with; for example, a 6-character community begins with
							// 6.
							int[] sizeOID = utils.stringToIntegerArray(value);
							int[] newOID = utils.addIntArrays(new int[] {value.length() },sizeOID);
							aei.setInstanceOID(utils.addIntArrays(aei.getInstanceOID(),newOID));
							aei.setAclCommunity(new String (value));
							break;
						case ACLACCESS:
							aei.setAclAccess(new Integer(Integer.parseInt(value)));
							break;
						case ACLMANAGERS:
							aei.setAclManagers(new String (value));
							break;
						case ACLSTATUS:
							aei.setAclStatus(new Integer(Integer.parseInt(value)));
						default:
							break;
					}	
				}

				// A row whose instance OID matches an existing entry replaces it, so the last row
				// for a community wins.
				boolean replace  = false;
				for(int i = 0;i<tableVector.size();i++)
				{
					if (AgentUtil.compareTo( ((TableEntry)tableVector.elementAt(i)).getInstanceOID(), aei.getInstanceOID())==0) 
					{
						tableVector.setElementAt(aei,i);
						replace = true;
						break;
					}
				}
				if (!replace) 
					tableVector.addElement(aei);
			}
		}

		try
		{
			rfile.close();
		}
		catch (java.io.IOException ioexp3)
		{
			throw new AgentSnmpException("Error in closing file: "+name+"\n"+ioexp3+"\n");
		}
	}
		
	/**
     *
     * This methods writes the table back into the File System, as XML or as
	 * separated fields depending on the persistence type.
     *
     */	
	@Override
	public void writeIntoFile()
	{
		if(fToVPersistence)
		{
			writeIntoFToVFile();
			return;
		}

		// Refreshed from the table so that entries added since construction are written.
		if(table!=null)
			tableVector = table.getTableVector();
		utils.sort(tableVector);	
		XMLNode rootNode = new XMLNode();
		rootNode.setNodeName("Table");
		// node type 1 is an element node
		rootNode.setNodeType(1);
		
		for(int i=0;i<tableVector.size();i++)
		{
			XMLNode rowNode = new XMLNode();
			rowNode.setNodeName("row");
			rowNode.setNodeType(1);
			rootNode.addChildNode(rowNode);
			
			AclEntryInterface aei = (AclEntryInterface) tableVector.elementAt(i);
			
			// Each row gets four column nodes in columnNames order, with name and value attributes
			// taken from getColumnValue.
			for(int di=0;di<columnNames.length;di++)
			{
				XMLNode columnValue = new XMLNode();
				columnValue.setNodeName("column");
				columnValue.setNodeType(1);
				rowNode.addChildNode(columnValue);
				columnValue.setAttribute("name",columnNames[di]);
				columnValue.setAttribute("value",getColumnValue(aei,columnNames[di]));
			}
		}

		// Constructing the writer with the path and root node is the only output step; the
		// instance is not kept.
		new XMLDataWriter(name, rootNode);
	}

	/**
	 * If the file supplied entries, they replace the handler's vector and the agent's community
	 * vector; otherwise this object adopts the handler's vector, so later writes save its rows.
	 */
	public void setTableRequestHandler( AclTableRequestHandler handler)
	{
		this.handler = handler;
		utils.sort(tableVector);
		if(tableVector.size()>0)
		{
			this.handler.setTableVector(tableVector);
			this.handler.agentName.setCommunityVector(tableVector);
		}
		else
		{
			tableVector = this.handler.getTableVector();
		}
	}
	
	public void setFToVPersistence(boolean value)
	{
		fToVPersistence = value;
	}	
	
	/**
     *
     * This methods extracts the each values from the File System and put them into the Table.
     *
     */	
	public void readFromFToVFile() throws Exception
	{
		RandomAccessFile rfile = null;
		name = name.trim();
		try
		{
			if(utils.checkFilePerms(name,"r"))
			{
				
			}
		}
		catch(Exception e)
		{
			snmpLog.error(e.toString());
		}

		try
		{
			rfile = new RandomAccessFile(name,"r");
		}
		catch(Exception e)
		{
			if(e instanceof java.io.IOException)
			{
				throw new AgentSnmpException("Error in opening file: "+name);
			}
		}
		
		String line =null;
		
		try{
		// Reads line by line until the pointer reaches the file length; lines starting with # are
		// skipped.
		while(rfile.length() > rfile.getFilePointer())
		{
			line = rfile.readLine();
			
			AclEntryInterface aei = new AclEntry();
			if(line.startsWith("#"))
				continue;

			// Fields map by position to community, access, managers and status, and later fields
			// are ignored. For example, "public|3|0:0:0:0|1|" gives community "public", access 3,
			// managers "0:0:0:0" and status 1.
			String []rows = utils.getArray(line,fieldSeparator);
			int columnIndex=0;
			for(int i = 0;i<rows.length;i++)
			{	
				switch (++columnIndex)
				{
					case 1:
						int[] sizeOID = utils.stringToIntegerArray(rows[i].trim());
						int[] newOID=utils.addIntArrays(new int[] {rows[i].trim().length() },sizeOID);
						aei.setInstanceOID(utils.addIntArrays(aei.getInstanceOID(),newOID));
						aei.setAclCommunity(new String (rows[i].trim()));
						break;
					case 2:
						aei.setAclAccess(new Integer(Integer.parseInt(rows[i].trim())));
						break;
					case 3:
						aei.setAclManagers(new String (rows[i].trim()));
						break;
					case 4:
						aei.setAclStatus(new Integer(Integer.parseInt(rows[i].trim())));
						break;
					default:
						break;
				}
			}
			boolean replace  = false;
			for(int i = 0;i<tableVector.size();i++)
			{
				if (AgentUtil.compareTo( ((TableEntry)tableVector.elementAt(i)).getInstanceOID(), aei.getInstanceOID())==0) 
				{
					tableVector.setElementAt(aei,i);
					replace = true;
					break;
				}
			}
			if (!replace) 
				tableVector.addElement(aei);
		}
		}catch(Exception e){
			// Any error, such as a non-numeric access value, stops parsing with this exception;
			// rows added before it stay in the vector.
			throw new AgentSnmpException("Error in parsing file: "+name);
		}

		try
		{
			rfile.close();
		}
		catch (IOException ioexp3)
		{
			throw new AgentSnmpException("Error in closing file: "+name);
		}
	}
	
	
	/**
     *
     * This methods writes the comment lines of the file and then one line per
	 * table entry back into the File System.
     *
     */	
	public void writeIntoFToVFile()
	{
		File finalFile = null;
		File tmpFile = null;

		if(table!=null)
			tableVector = table.getTableVector();
		utils.sort(tableVector);	
		FileOutputStream os = null;

		// The directory and an empty file are created if missing, so the read-back below can open
		// the file.
		File file = new File(dirStr);
		if(!file.exists())
			file.mkdir();

		file = new File(file, fileName);
		if(!file.exists())
		{
			try
			{
				FileOutputStream tf = new FileOutputStream(file);
				tf.close();
			}
			catch(IOException e1){
				snmpLog.debug("Error while writing to file");
			}
		}
		

		try{
		if(utils.checkFilePerms(name,"rw"))
		{
		}
		RandomAccessFile rfile = new RandomAccessFile(name,"rw");
		String line = null;
		StringBuffer str = new StringBuffer();	

		// Only the trimmed lines starting with # from the old file are kept, placed ahead of the
		// new data lines.
		while(rfile.length() > rfile.getFilePointer())
		{
			line = rfile.readLine().trim();
			if(line.startsWith("#"))				str.append(line+"\n");			if(line.startsWith("\n"))				str.append("\n");		} 		
		rfile.close();
		rfile = null;
		
		try{

		// Each entry becomes one line of community, access, managers and status, each followed by
		// fieldSeparator.
		for(int i=0;i<tableVector.size();i++)
		{
			AclEntryInterface aei = (AclEntryInterface) tableVector.elementAt(i);
			str.append(aei.getAclCommunity());
			str.append(fieldSeparator);
			str.append(aei.getAclAccess());
			str.append(fieldSeparator);
			str.append(aei.getAclManagers());
			str.append(fieldSeparator);
			str.append(aei.getAclStatus())	;
			str.append(fieldSeparator);
			str.append("\n");

		}
		}catch(Exception e)
		{
			snmpLog.error("Exception while writing into file : "+fileName);
		}

		// The old file is renamed to "_" plus fileName, then the new content is written under the
		// original path.
		finalFile = new File(name);
		File f = new File(dirStr+File.separator+"_"+fileName);
		
		finalFile.renameTo(f);
		tmpFile =f;

		os = new FileOutputStream(name);
		DataOutputStream dos = new DataOutputStream(os);
		dos.writeBytes(str.toString());
		os.close();
		dos.close();
		os = null;

		}catch(Exception e)
		{
			// On a failure, the backup is renamed back to the original path.
			if(tmpFile != null)
				tmpFile.renameTo(finalFile);
			snmpLog.error("Exception while creating file "+e);
		}
		
		// The backup is deleted afterwards whenever one was made; after a restore, no file remains
		// under that name.
		if(tmpFile != null)
			tmpFile.delete();
	}

	public String getFileStr()
	{
		return name;
	}

/***********************************************Code for Logger ************************************************/	
	
	private Log snmpLog = null;
	private void createLogger()
	{
		try{
			snmpLog = LogFactory.getInstance("SNMP");
	}catch(Exception e){
				e.printStackTrace();
		 }
	  
   }

/******************************************************************************************************************/	
}

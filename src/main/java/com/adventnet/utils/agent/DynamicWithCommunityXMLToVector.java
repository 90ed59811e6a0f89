/*
 * Loads proxy-context rows into a Vector of DynamicRegistrationEntry objects and saves them back,
 * either as an XML table of row and column elements or as a nine-field separator-delimited text
 * file. The constructor resolves the directory, placing it under the agent directory when one is
 * set and defaulting to "conf", and resolves the file name. readFromFile then checks the first
 * line: with fToVPersistence true and no "xml version" in that line, the text reader is used,
 * otherwise the XML reader. setTableRequestHandler sorts the Vector and gives it to
 * DynamicRegistrationWithCommunity, and writeIntoFile saves that handler's Vector afterwards. The
 * output format depends only on fToVPersistence, not on the format that was read.
 */
package com.adventnet.utils.agent;

import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.utilities.common.UpdateListener;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utilities.xml.dom.XMLDataReader;
import com.adventnet.utilities.xml.dom.XMLDataWriter;
import com.adventnet.utilities.xml.dom.XMLNode;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Updates the vector in the DynamicRegistrationWithCommunity with the data found
 * in the xml file specified
 */

class DynamicWithCommunityXMLToVector implements UpdateListener
{

	/**
	 * Column ids are 1-based and in the same order as columnNames and as the fields of a text
	 * line; getColumnId relies on that match.
	 */
	static final int PROXYCONTEXTOID = 1;
	static final int PROXYCONTEXTNAME = 2;
	static final int PROXYCONTEXTHOST = 3;
	static final int PROXYCONTEXTPORTNUMBER = 4;
	static final int PROXYCONTEXTVERSION = 5;
	static final int PROXYCONTEXTCOMMUNITY = 6;
	static final int PROXYCONTEXTTIMEOUT = 7;
	static final int PROXYCONTEXTRETRIES = 8;
	static final int PROXYCONTEXTROWSTATUS = 9;

	/**
	 * Searches columnNames in order and returns the index of the first match plus one, so
	 * "proxyContextHost" gives 3. An unknown or null name gives -1.
	 */
	public static int getColumnId(String colName ) {

		for ( int i = 0; i < columnNames.length; i++ ) {
			if( columnNames[i].equals( colName ) ) {
				/*
				 * Column ids are 1-based.
				 */
				return i + 1;
			}
		}
		return -1 ;
	}

	/**
	 * Builds the text by string concatenation, so an unset field yields "null", which the readers
	 * treat as unset for numeric columns. A column name not in columnNames leaves str null, and an
	 * exception from a getter is printed and also gives null.
	 */
	public String getColumnValue ( DynamicRegistrationEntry entry, String colName ) {
		int colId;
		String str = null;
		colId = getColumnId( colName );
		try {
			switch( colId ) {
				case DynamicWithCommunityXMLToVector.PROXYCONTEXTOID :
					str = ""+entry.getOid();
					break;
				case DynamicWithCommunityXMLToVector.PROXYCONTEXTNAME :
					str = ""+entry.getProxyContextName();
					break;
				case DynamicWithCommunityXMLToVector.PROXYCONTEXTHOST :
					str = ""+entry.getHost();
					break;
				case DynamicWithCommunityXMLToVector.PROXYCONTEXTPORTNUMBER :
					str = ""+entry.getPort();
					break;
				case DynamicWithCommunityXMLToVector.PROXYCONTEXTVERSION :
					str = ""+entry.getVersion();
					break;	
				case DynamicWithCommunityXMLToVector.PROXYCONTEXTCOMMUNITY :
					str = ""+entry.getCommunity();
					break;	
				case DynamicWithCommunityXMLToVector.PROXYCONTEXTTIMEOUT :
					str = ""+entry.getTimeOut();
					break;
				case DynamicWithCommunityXMLToVector.PROXYCONTEXTRETRIES :
					str = ""+entry.getRetries();
					break; 
				case DynamicWithCommunityXMLToVector.PROXYCONTEXTROWSTATUS :
					str = ""+entry.getRowStatus();
					break;
			}
		}catch ( Exception e ) { 
			System.out.println("Exception " + e.getMessage());
		}
		return str;	
	}
	
	static final String[] columnNames = {
		"proxyContextOid",
		"proxyContextName",
		"proxyContextHost",
		"proxyContextPortNumber",
		"proxyContextVersion",
		"proxyContextCommunity",
		"proxyContextTimeout",
		"proxyContextRetries",
		"proxyContextRowStatus"
	};
	
	private String dirStr=null;
	private String fileStr = null;
	private String name=null;
	private String fieldSeparator="|";
	private Vector tableVector=null;
	private DynamicRegistrationWithCommunity handler = null;
	/**
	 * Defaults to true. readFromFile runs in the constructor, before the setter can be called, so
	 * it always uses the text reader unless the first line mentions xml.
	 */
	private boolean fToVPersistence = true;

	/**
	 * Constructs a new <code>DynamicWithCommunityXMLToVector</code> object with the
	 * specified pathname and filename.
	 *
	 * @param dirStr the full pathname of the file.
	 * @param fileStr the filename.
	 */

	public DynamicWithCommunityXMLToVector(String dirStr, String fileStr) {
		createLogger();
		// A relative dirStr is placed under the agent directory when AgentUtil reports one;
		// otherwise the path is used as given.
		String agentDir = AgentUtil.getAgentDir();
		if (agentDir != null)
		{
			if (dirStr != null)
				this.dirStr = agentDir + File.separator + dirStr;
			else 
				this.dirStr = agentDir + File.separator + "conf";
		}
		else
		{
			if (dirStr != null)
				this.dirStr = dirStr;
			else
				this.dirStr = "conf";
		}
		
		File dirFile = new File(this.dirStr);
		if(!dirFile.exists())
			dirFile.mkdirs();
		if (fileStr == null)
			this.fileStr = "SubAgentWithCommunity.txt";
		else
			this.fileStr = fileStr;
		name = this.dirStr + File.separator 		+ this.fileStr;
		tableVector = new Vector();
		// Failures are swallowed. A missing file, which mode "r" does not create, leaves the table
		// empty.
		try
		{
			readFromFile();
		}
		catch(Exception e){}
	}

	/**
	 * Updates the vector by reading the data from the xml file specified.
	 * Falls back to the field-separated format when the file is not xml.
	 */
	private void readFromFile() throws Exception
	{
		RandomAccessFile fis = null;
		fis = new RandomAccessFile(this.name,"r");
		// Only the first line decides the format. An empty file gives null here, and the resulting
		// exception ends the read with no rows.
		String line = fis.readLine();
		fis.close();
		if(fToVPersistence && (line.indexOf("xml version")==-1))
		{
			this.readFromFToVFile();
			return;
		}
		RandomAccessFile fi = new RandomAccessFile(this.name,"r");

		// Rows are looked up among the root's children; only element nodes named "row", compared
		// case-insensitively, become entries.
		XMLDataReader reader = new XMLDataReader(this.name.trim(),false);
		Vector tableRows =  reader.getRootChildNodes();
		Enumeration rows = tableRows.elements();
		while(rows.hasMoreElements())
		{
			XMLNode rowNode = (XMLNode)rows.nextElement();
			if(rowNode.getNodeType() != XMLNode.ELEMENT) continue;
			if(!rowNode.getNodeName().equalsIgnoreCase("row")) continue;
			
			DynamicRegistrationEntry rlEntry = new DynamicRegistrationEntry();
			Enumeration rowVector = rowNode.children();
			while(rowVector.hasMoreElements())
			{
				// Each child of a row supplies one column through its "name" and "value"
				// attributes. A name not in columnNames maps to -1 and matches no case.
				Hashtable attributes = ((XMLNode)rowVector.nextElement()).getAttributeList();
				String attrName = (String)attributes.get("name");
				String attrValue = (String)attributes.get("value");
				String strTemp = null;
				
					switch(getColumnId(attrName))
				{
					case DynamicWithCommunityXMLToVector.PROXYCONTEXTOID: 
						strTemp = attrValue;
						int [] oidInst = utils.stringToIntArray(strTemp);
						int [] without = utils.addIntArrays(new int[]{oidInst.length},oidInst);
						rlEntry.setInstanceOID(without);
						rlEntry.oid = new SnmpOID(strTemp);
						rlEntry.isOid = true;
						break;	
							
					
					case DynamicWithCommunityXMLToVector.PROXYCONTEXTNAME:
						strTemp = attrValue;
						int [] commInt = utils.stringToIntegerArray(strTemp);
						// The name part is prefixed with the length of the converted array and
						// appended after the OID part.
						int [] without1 = utils.addIntArrays(new int[]{commInt.length},commInt);
						rlEntry.setInstanceOID(utils.addIntArrays( rlEntry.getInstanceOID(),without1));
						rlEntry.proxyContextName = strTemp;
						break;
							
					case DynamicWithCommunityXMLToVector.PROXYCONTEXTHOST:
						strTemp = attrValue;
						rlEntry.host = strTemp;
						break;
					
					case DynamicWithCommunityXMLToVector.PROXYCONTEXTPORTNUMBER:
						strTemp = attrValue;
						// The literal "null" is what getColumnValue writes for an unset value, so
						// it leaves the field unset here.
						if (!strTemp.equals("null")) rlEntry.port = new Long(strTemp);
						break;
					
					case DynamicWithCommunityXMLToVector.PROXYCONTEXTVERSION:
						strTemp = attrValue;
						if (!strTemp.equals("null")) rlEntry.version = new Integer(strTemp);
						break;
							
					case DynamicWithCommunityXMLToVector.PROXYCONTEXTCOMMUNITY:
						strTemp = attrValue;
						rlEntry.community = strTemp;
						break;
				
					case DynamicWithCommunityXMLToVector.PROXYCONTEXTTIMEOUT:
						strTemp = attrValue;
						if (!strTemp.equals("null")) rlEntry.timeout = new Long(strTemp);
						break;
	
					case DynamicWithCommunityXMLToVector.PROXYCONTEXTRETRIES:
						strTemp = attrValue;
						if (!strTemp.equals("null")) rlEntry.retries = new Long(strTemp);
						break;
						
					case DynamicWithCommunityXMLToVector.PROXYCONTEXTROWSTATUS:
						strTemp = attrValue;
						if (!strTemp.equals("null")) rlEntry.rowStatus = new Integer( strTemp );
				}
			}
			// replace an entry with the same instance, otherwise append
			boolean doAdd = true;
			// Rows are matched by instance OID. A later row with the same OID and name replaces
			// the earlier one in place, so duplicates in the file collapse to the last one.
			for(int i=0;i<tableVector.size();i++)
			{
				TableEntry tempTableEntry = (TableEntry)tableVector.elementAt(i);
				if(AgentUtil.compareTo(tempTableEntry.getInstanceOID(),rlEntry.getInstanceOID()) == 0)
				{
					tableVector.setElementAt(rlEntry,i);
					doAdd = false;
					break;
				}
			}
			if(doAdd) tableVector.addElement(rlEntry);
		}
		
	}

	/**
	 * Writes the data from the vector into the file.
	 */

	@Override
	public void writeIntoFile()
	{
		// The text format is the default output, even when the table was read from XML.
		if(this.fToVPersistence)
		{
			this.writeIntoFToVFile();
			return;
		}
		if (handler!=null)
			tableVector = handler.getTableVector();
		utils.sort(tableVector);
		XMLNode table = new XMLNode();
		table.setNodeName("Table");
		// Every row gets one column per columnNames entry, in that order. Unset values are written
		// as "null".
		table.setNodeType(1);
		for (int i=0;i<tableVector.size();i++)
		{
			XMLNode row = new XMLNode();
			row.setNodeName("row");
			row.setNodeType(1);
			table.addChildNode(row);
			DynamicRegistrationEntry addEntry = (DynamicRegistrationEntry)tableVector.elementAt(i);
			for(int j=0;j<columnNames.length;j++)
			{
				XMLNode column = new XMLNode();
				column.setNodeName("column");
				column.setNodeType(1);
				row.addChildNode(column);
				column.setAttribute("name",columnNames[j]);
				column.setAttribute("value",getColumnValue(addEntry,columnNames[j]));
			}
		}
		// The whole tree is passed with the file name to XMLDataWriter. Unlike the text path, no
		// backup of the old file is made here.
		XMLDataWriter writer = new XMLDataWriter(name,table);
		return;
	}

	/**
	 * Sets the table registration handler, which registers and unregisters the
	 * tables and scalars.
	 *
	 * @param ins the instance of the table registration handler.
	 */

	public void setTableRequestHandler(DynamicRegistrationWithCommunity ins)
	{
		handler = ins;
		utils.sort(tableVector);
		handler.setTableVector( tableVector);
	}

	/**
	 * Method used to set the persistence type
	 */
	public void setFToVPersistence(boolean fToVPersistence)
	{
		// The constructor has already read the file, so setting this afterwards changes only how
		// writeIntoFile saves.
		this.fToVPersistence = fToVPersistence;
	}

	/**
	 * Reads the entries from the file stored in the field-separated format.
	 */
	private void readFromFToVFile() throws Exception
	{
		RandomAccessFile fis = null;
		name = name.trim();
		try
		{
			if(utils.checkFilePerms(name,"r")){
			}
		}
		catch(Exception ex){ snmpLog.error(ex.toString());}
		try
		{
			fis = new RandomAccessFile(name,"r");
		}
		catch (Exception ioe)
		{
			if (ioe instanceof IOException)
				throw new AgentSnmpException("Error in opening file: " +
					name);
		}

		String st=null;
		try
		{
			// The same per-line rules apply: "#" lines and lines with no tokens are skipped, and
			// fields past the ninth are consumed and ignored.
			while (fis.length() > fis.getFilePointer())
			{
				st = fis.readLine();
				utils.messageTrace("Read Line = " + st );
				DynamicRegistrationEntry rlEntry=new
					DynamicRegistrationEntry();
				
				if (st.startsWith("#"))
				{
					continue;
				}
				
				StringTokenizer tokenizer = new StringTokenizer(st, fieldSeparator);
				if(tokenizer.hasMoreElements() == false) //Empty Line
					continue;
				
				int whichField = 0;
				try
				{
				while (tokenizer.hasMoreElements())
				{
					String strTemp = null;
					
					whichField++;	
					switch (whichField)
					{
						case PROXYCONTEXTOID: 
							strTemp = tokenizer.nextToken();
							int [] oidInst = utils.stringToIntArray(strTemp);
							int [] without = utils.addIntArrays(new int[]{oidInst.length},oidInst);
							rlEntry.setInstanceOID(utils.addIntArrays( rlEntry.getInstanceOID(), without));
							rlEntry.oid = new SnmpOID(strTemp);
							rlEntry.isOid = true;
							break;
						
						case PROXYCONTEXTNAME:
							strTemp = tokenizer.nextToken();
							int [] commInt = utils.stringToIntegerArray(strTemp);
							int [] without1 = utils.addIntArrays(new int[]{strTemp.trim().length()},commInt);
							rlEntry.setInstanceOID(utils.addIntArrays( rlEntry.getInstanceOID(),without1 ));
						 	rlEntry.proxyContextName = strTemp;
							break;
					
						case PROXYCONTEXTHOST:
							strTemp = tokenizer.nextToken();
							rlEntry.host = new String(strTemp);
							break;
			
						case PROXYCONTEXTPORTNUMBER:
							strTemp = tokenizer.nextToken();
							// "null" leaves a numeric field unset, which matches what the writer
							// emits for a null value. Host and community keep their text as it is.
							if (!strTemp.equals("null")) rlEntry.port = new Long(strTemp);
							break;
			
						case PROXYCONTEXTVERSION:
							strTemp = tokenizer.nextToken();
							if (!strTemp.equals("null")) rlEntry.version = new Integer(strTemp);
							break;
						case PROXYCONTEXTCOMMUNITY:
							strTemp = tokenizer.nextToken();
							rlEntry.community = new String(strTemp);
							break;
						case PROXYCONTEXTTIMEOUT:
							strTemp = tokenizer.nextToken();
							if (!strTemp.equals("null")) rlEntry.timeout = new Long(strTemp);
							break;
							
						case PROXYCONTEXTRETRIES:
							strTemp = tokenizer.nextToken();
							if (!strTemp.equals("null")) rlEntry.retries = new Long(strTemp);
							break;
						case PROXYCONTEXTROWSTATUS:
							strTemp = tokenizer.nextToken();
							if (!strTemp.equals("null")) rlEntry.rowStatus = new Integer( strTemp );
							break;
						// fields after the ninth are read and ignored
						default:
							tokenizer.nextToken();
							break;
					}
				}//end of while tokenizer.hasMoreElements
				}
				catch (NumberFormatException e)
				{
					// a line with a malformed number is skipped, so the rows after it are still read
					snmpLog.error("Exception ocurred" + e);
					continue;
				}
					
				// Lines are appended with no duplicate check, so two lines with the same OID and
				// name both stay.
				tableVector.addElement(rlEntry);

			}
		}
		catch (Exception e)
		{
			snmpLog.error("Exception ocurred" + e);
			throw new AgentSnmpException("Error in parsing file: " + name);
		}

		try
		{
			fis.close();
		}
		catch (java.io.IOException e)
		{
			throw new AgentSnmpException("Error in closing file: " +
				name);
		}
	}

	/**
	 *Method to store the information from the vector to the file in the
	 *field-separated format, keeping the comment lines already present in it.
	 */
	private void writeIntoFToVFile()
	{

		File orig=null;
		File backup=null;
		try
		{
			// Once set, the handler's Vector is used, and it is sorted in place before writing.
			if (handler!=null)
			tableVector = handler.getTableVector();
			utils.sort(tableVector);
			DynamicRegistrationEntry rlEntry=null;
			File dirFile = new File(dirStr);
			if(!dirFile.exists())
				dirFile.mkdir();
			File file = new File(dirFile,fileStr);
			
			if( !file.exists() )
			{ 
				try
				{
					FileOutputStream fos = new 
						FileOutputStream(file);
				}
				catch (IOException ioe) 
				{
					snmpLog.error("Error while writing to file"); 
				}
			}
			
			if(utils.checkFilePerms(name,"rw")){
			}

			RandomAccessFile rin = new RandomAccessFile(name,"rw");
			String str = null;
			StringBuffer qbuf = new StringBuffer();
			// Only "#" lines from the existing file are kept; all old data lines are dropped and
			// rewritten from the Vector.
			while ( rin.length() > rin.getFilePointer() )
			{
				str = rin.readLine().trim();
				if (str.startsWith("#"))
				{
					qbuf.append(str + "\n");
				}
				if (str.startsWith("\n"))
				{
					qbuf.append("\n");
				}
			}
			rin.close();

			try
			{
				// Each entry becomes
				// oid|name|host|port|version|community|timeout|retries|rowStatus followed by a
				// trailing separator, with null values written as "null". If a getter throws, the
				// loop stops, but the lines built so far are still written below.
				for(int n=0;n < tableVector.size() ;n++)
				{
					rlEntry =(DynamicRegistrationEntry) tableVector.elementAt(n);
					qbuf.append(rlEntry.getOid());
					qbuf.append(fieldSeparator);
					qbuf.append(rlEntry.getProxyContextName());
					qbuf.append(fieldSeparator );
					qbuf.append(rlEntry.getHost());
					qbuf.append(fieldSeparator );
					qbuf.append(rlEntry.getPort());
					qbuf.append(fieldSeparator );
					qbuf.append(rlEntry.getVersion());
					qbuf.append(fieldSeparator);
					qbuf.append(rlEntry.getCommunity());
					qbuf.append(fieldSeparator );
					qbuf.append(rlEntry.getTimeOut());
					qbuf.append(fieldSeparator);
					qbuf.append(rlEntry.getRetries());
					qbuf.append(fieldSeparator);
					qbuf.append(rlEntry.getRowStatus());
					qbuf.append(fieldSeparator );
					qbuf.append("\n");
				}
			}
			catch(Exception e) 
			{
				snmpLog.error("Exception while writing into file : " + fileStr );
			}

			// The old file is moved to "_" plus the file name. If writing fails it is renamed
			// back, and on exit the backup is deleted in both cases.
			orig=new File(name);
			backup= new File(dirStr + File.separator + "_" + fileStr);
			orig.renameTo(backup);
			FileOutputStream fos = new FileOutputStream(name);
			DataOutputStream dfos=new DataOutputStream(fos);
			dfos.writeBytes(qbuf.toString());
			fos.close();
		}
		catch(Exception e)
		{
			if(backup!=null)
				backup.renameTo(orig);
			snmpLog.error("Exception while creating file " + e);
		}
		if(backup!=null)
			backup.delete();
	}
	private Log snmpLog=null;
	/**
	 * Called first in the constructor so that the readers can log. The snmpLog field's null
	 * initializer runs before the constructor body, so it does not undo this.
	 */
	private void createLogger()
	{
		try
		{
			snmpLog = LogFactory.getInstance("SNMP");
		}
		catch(Exception ec)
		{ec.printStackTrace();}
	}
}

/*
 * Keeps a table of proxy registrations (OID, host, port, version, community, timeout, retries and
 * row status) in a file and in a Vector that is shared with a DynamicRegistration handler. The
 * constructor works out the directory and file, then loads any existing rows.
 * setTableRequestHandler then reconciles that Vector with the handler's, and writeIntoFile, called
 * as an UpdateListener, saves the handler's current rows back. There are two formats:
 * pipe-separated lines, used while fToVPersistence is true (the default), and an XML
 * Table/row/column tree. Reading detects XML from the file's first line, while writing follows the
 * flag alone.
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

public class DynamicXMLToVector implements UpdateListener
{
	/**
	 * Column ids are one-based positions in columnNames, so the result of getColumnId can be
	 * switched on directly against these constants.
	 */
	static final int PROXYOID		= 1;
	static final int PROXYHOST		= 2;
	static final int PROXYPORTNUMBER	= 3;
	static final int PROXYVERSION		= 4;
	static final int PROXYCOMMUNITY		= 5;
	static final int PROXYTIMEOUT		= 6;	
	static final int PROXYRETRIES		= 7;
	static final int PROXYROWSTATUS		= 8;
	
	static final String columnNames[] = {
		"proxyOid",
		"proxyHost",
		"proxyPortNumber",
		"proxyVersion",
		"proxyCommunity",
		"proxyTimeOut",
		"proxyRetries",
		"proxyRowStatus"
	};

	/**
	 * Case-sensitive linear search: "proxyHost" gives 2 (PROXYHOST), and any name not in the
	 * array, null included, gives -1.
	 */
	public static int getColumnId(String columnName)
	{
		for ( int i = 0; i < columnNames.length; i++ )
		{
			if ( columnNames[i].equals(columnName) )
			{
				return ( i + 1 );
			}
		}
		
		return -1;
	}
	
	/**
	 * String concatenation turns a null getter value into the text "null", which the readers treat
	 * as unset for numeric columns; an unknown column name returns null.
	 */
	public String getColumnValue(DynamicRegistrationEntry entry, String columnName) 
	{
		String value = null;
		int columnId = getColumnId(columnName);
		
		try
		{ 
			switch(columnId)
			{
				case PROXYOID:
					value = (entry.getOid() + "");
					break;
				case PROXYHOST:
					value = (entry.getHost() + "");
					break;
				case PROXYPORTNUMBER:
					value = (entry.getPort() + "");
					break;
				case PROXYVERSION:
					value = (entry.getVersion() + "");
					break;
				case PROXYCOMMUNITY:
					value = (entry.getCommunity() + "");
					break;
				case PROXYTIMEOUT:
					value = (entry.getTimeOut() + "");
					break;
				case PROXYRETRIES:
					value = (entry.getRetries() + "");
					break;
				case PROXYROWSTATUS:
					value = (entry.getRowStatus() + "");
					break;		
				default:
					break;
			}
		}
		catch(Exception e)
		{
			System.out.println("Exception "+e.getMessage());
		}
		return value;
	}
		
	private String dirStr			= null;
	private String fileStr			= null;	
	private String name				= null;	
	/**
	 * Splits lines on read and joins fields on write. StringTokenizer merges adjacent separators,
	 * so an empty field shifts every later field one position left.
	 */
	private String fieldSeparator	= "|";
	/**
	 * Holds the rows loaded from the file. After setTableRequestHandler it may be the very Vector
	 * the handler holds.
	 */
	private Vector tableVector		= null;
	private DynamicRegistration handler	= null;
	
	/**
	 * Selects the text format for writing and lets the text reader run. Changing it after
	 * construction does not re-read the file, because the constructor has already loaded it.
	 */
	private boolean fToVPersistence = true;
	
	public DynamicXMLToVector(String dirStr, String fileStr)
	{
		createLogger();
		// A given directory is placed under the agent directory when one is set, otherwise it is
		// relative to the working directory; a null directory means "conf".
		String agentDir = AgentUtil.getAgentDir();
		if(agentDir!=null)
		{
			if(dirStr!=null)
				this.dirStr = agentDir+File.separator+dirStr;
			else
				this.dirStr = agentDir+File.separator+"conf";
		}
		else
		{
			if(dirStr!=null)
				this.dirStr = dirStr;
			else
				this.dirStr = "conf";
		}
		File dirPath = new File(this.dirStr);
		if(!dirPath.exists())
			dirPath.mkdirs();
		if (fileStr == null)
			this.fileStr = "SubAgentWithCommunity.txt";
		else 
			this.fileStr = fileStr;
		name = this.dirStr + File.separator + this.fileStr;
		tableVector = new Vector();
		// Any read failure, including a missing file, is swallowed, so the object starts with an
		// empty table.
		try
		{
			readFromFile();
		}
		catch ( Exception e ){}
	}

	private void readFromFile() throws Exception {
		RandomAccessFile raf = null;
		raf = new RandomAccessFile(name, "r");
		String line = "";		
		
		// Only the first line is inspected. If it lacks "xml version", the file goes to the text
		// reader; with the flag false, the file is always parsed as XML.
		if (fToVPersistence)
		{
			line = raf.readLine();
			if (line.indexOf("xml version") == -1)
			{
				raf.close();
				readFromFToVFile();
				return;
			}
		}
		XMLNode xn = null;
		// XMLDataReader reads the document by path on its own; raf stays open only so that it can
		// be closed at the end.
		XMLDataReader xr = new XMLDataReader(name.trim(), false);
		Enumeration children;
		children = xr.getRootChildNodes().elements();
		while (children.hasMoreElements()) 
		{
			xn = (XMLNode) children.nextElement();
			if (xn.getNodeType() == XMLNode.ELEMENT	&& xn.getNodeName().equalsIgnoreCase("row")) 
			{
				DynamicRegistrationEntry entry = new 
					DynamicRegistrationEntry(DynamicRegistration.className);

				Enumeration cols = xn.children();
				while(cols.hasMoreElements())
				{
					XMLNode colNode = (XMLNode) cols.nextElement();
					Hashtable h = colNode.getAttributeList();
					String attrName = (String) h.get("name");
					String attrValue = (String) h.get("value");
					
					int [] ints = null;			
					
					int instance = getColumnId(attrName);					

					switch (instance)
					{
						// The instance OID is the parsed int array prefixed with its length, so
						// {1,3,6} becomes {3,1,3,6}.
						case PROXYOID: ints = utils
								.stringToIntArray(attrValue);
							ints = utils.addIntArrays(new int[] { ints.length }, ints);
							entry.setInstanceOID(ints);
							entry.oid		= new SnmpOID(attrValue);
							entry.isOid		= true;
							break;
						case PROXYHOST: entry.host	= attrValue;
							break;
						// The text "null" marks an unset value, matching what getColumnValue
						// writes for a null field.
						case PROXYPORTNUMBER: if (!attrValue.equals("null")) entry.port = new Long(attrValue);
							break;
						case PROXYVERSION: if (!attrValue.equals("null")) entry.version = new Integer(attrValue);
							break;
						case PROXYCOMMUNITY: entry.community = attrValue;
							break;
						case PROXYTIMEOUT: if (!attrValue.equals("null")) entry.timeout = new Long(attrValue);
							break;
						case PROXYRETRIES: if (!attrValue.equals("null")) entry.retries = new Long(attrValue);
							break;	
						case PROXYROWSTATUS: if (!attrValue.equals("null")) entry.rowStatus = new
								Integer(attrValue);
							break;
					}
				}
				// A row whose instance OID equals one already loaded replaces that entry in place.
				// The last duplicate in the document therefore wins, while the position of its
				// first appearance is kept.
				int inc = 0;
				for (int i = 0; i < tableVector.size(); i++) 
				{
					TableEntry mt = (TableEntry) tableVector.elementAt(i);
					if (AgentUtil.compareTo
							(mt.getInstanceOID()	, entry.getInstanceOID()) == 0) 
					{
						tableVector.setElementAt(entry, i);
						inc = 1;
						break;
					}
				}
				if (inc == 0) 
				{
					tableVector.addElement(entry);
				}
			}
		}
		try {
			raf.close();
		} catch (IOException e) {
			throw new AgentSnmpException("Error in closing file: " + name
					+ "\n" + e + "\n");
		}
	}

	@Override
	public void writeIntoFile() 
	{
		if (fToVPersistence)
		{
			writeIntoFToVFile();
			return;
		}
		// Takes the handler's current Vector so that changes made through the handler are what
		// gets saved.
		if (this.handler != null)
		{
			this.tableVector = this.handler.getTableVector();
		}
		utils.sort(tableVector);
		XMLNode root = new XMLNode();
		root.setNodeName("Table");
		root.setNodeType(1);
		for (int i = 0; i < tableVector.size(); i++) 
		{
			XMLNode child = new XMLNode();
			child.setNodeName("row");
			child.setNodeType(1);
			root.addChildNode(child);
			DynamicRegistrationEntry entry = (DynamicRegistrationEntry)tableVector.elementAt(i);
			for (int j = 0; j < columnNames.length; j++) 
			{
				XMLNode cNode = new XMLNode();
				cNode.setNodeName("column");
				cNode.setNodeType(1);
				child.addChildNode(cNode);
				cNode.setAttribute("name", columnNames[j]);
				// Every row gets all eight columns, in columnNames order.
				cNode.setAttribute("value", getColumnValue(entry, columnNames[j]));				
			}			
		}
		new XMLDataWriter(name, root);
	}

	public void setTableRequestHandler(DynamicRegistration table) 
	{
		handler = table;
		// If the file held no rows but the handler already has some, the handler's rows are
		// adopted and written out, seeding the file. Otherwise the file's rows are sorted and
		// replace the handler's.
		if ((tableVector.size() == 0)
				&& (handler.getTableVector().size() > 0)) 
		{
			tableVector = handler.getTableVector();
			writeIntoFile();
			return;
		}
		utils.sort(tableVector);
		handler.setTableVector(tableVector);
	}

	public void setFToVPersistence(boolean flag)
	{
		this.fToVPersistence = flag;
	}	
	
	private void readFromFToVFile() throws Exception
	{
		RandomAccessFile raf = null;
		name = name.trim();
		try
		{
			if (utils.checkFilePerms(name, "r"));
		}
		catch(Exception e)
		{
			snmpLog.error(e.toString());
		}
		try
		{
			raf = new RandomAccessFile(name, "r");
		}
		catch (Exception e)
		{
			if (e instanceof IOException)
			{
				throw new AgentSnmpException("Error in opening file: "+name);
			}
		}
		String line = null;
		try
		{
			// Reads until the file pointer reaches the end; readLine strips the line terminator.
			while (raf.length() > raf.getFilePointer())
			{
				line = null;
				line = raf.readLine();
				// the line holds the community string, so only the source file is logged
				snmpLog.info("Read Line from "+name);
				
				DynamicRegistrationEntry entry = new 
					DynamicRegistrationEntry(DynamicRegistration.className);
				// Lines starting with "#" and lines with no tokens produce no entry. Each other
				// line adds one entry, with no duplicate check, unlike the XML reader.
				if (!line.startsWith("#"))
				{
					StringTokenizer st = new StringTokenizer(line, fieldSeparator);
					if (!st.hasMoreElements())
					{
						continue;
					}
					int count = 0;
					try
					{
					while (st.hasMoreElements())
					{
						line = null;
						int [] ints = null;
						// Fields are positional, in the same order as columnNames: oid, host,
						// port, version, community, timeout, retries, row status.
						switch(++count)
						{
							case 1: line = st.nextToken();
									ints = utils.stringToIntArray(line);
									ints = utils.addIntArrays
												(new int[] {ints.length}, ints);
									entry.setInstanceOID(utils.addIntArrays
											(entry.getInstanceOID(), ints));
									entry.oid = new SnmpOID(line);
									entry.isOid = true;
									break;
					
							case 2: line = st.nextToken();
									entry.host = new String(line);
									break;
									
							case 3: line = st.nextToken();
									if (!line.equals("null")) entry.port = new Long(line);
									break;
									
							case 4: line = st.nextToken();
									if (!line.equals("null")) entry.version = new Integer(line);
									break;
									
							case 5: line = st.nextToken();
									entry.community = new String(line); 
									break;
							
							case 6: line = st.nextToken();
							        if (!line.equals("null")) entry.timeout = new Long(line);
							        break;
							
							case 7: line = st.nextToken();
							        if (!line.equals("null")) entry.retries = new Long(line);
							        break;
							
							case 8: line = st.nextToken();
							        if (!line.equals("null")) entry.rowStatus = new Integer(line);
							        break;
							// fields after the eighth are read and ignored
							default: st.nextToken();
							        break;
						}
					}
					}
					catch (NumberFormatException e)
					{
						// a line with a malformed number is skipped, so the rows after it are still read
						snmpLog.error("Exception ocurred"+e);
						continue;
					}
					tableVector.addElement(entry);
										
				}
			}
		}
		catch( Exception e1 )
		{
			e1.printStackTrace();
			snmpLog.error("Exception ocurred111"+e1);
			throw new AgentSnmpException("Error in parsing file: "+name);
		}
		try {
			raf.close();
		} catch (IOException e) {
			throw new AgentSnmpException("Error in closing file: "+name);
		}
	}	
	
	private void writeIntoFToVFile()
	{

		File f = null;
		File rename = null;
		try
		{			
			if (handler != null)
			{
				tableVector = handler.getTableVector();
			}
			// Rows are sorted with utils.sort before writing, so the file follows that order.
			utils.sort(tableVector);
			StringBuffer filecontents = null;			
				
			File confDir = new File(dirStr);			
			if (!confDir.exists())
			{
				confDir.mkdir();
			}			
			f = new File(confDir,fileStr);			
			if (!f.exists())
			{
				try
				{
					FileOutputStream fos = new FileOutputStream(f);
					fos.close();
				}
				catch(IOException io)
				{
					io.printStackTrace();
					snmpLog.debug("Error while writing to file");
				}
			}			
			RandomAccessFile raf = null;
			if (utils.checkFilePerms(name, "rw"));
			raf = new RandomAccessFile(name, "rw");
			filecontents = null;
			filecontents = new StringBuffer();
			String tmpLine = null;
			// The existing file is scanned only to carry its trimmed "#" comment lines to the top
			// of the new contents. Old data rows are dropped and regenerated from tableVector.
			while (raf.length() > raf.getFilePointer())
			{
				tmpLine = raf.readLine().trim();
				if (tmpLine.startsWith("#"))
				{
					filecontents.append(tmpLine+"\n");
				}
				if (tmpLine.startsWith("\n"))
				{
					filecontents.append("\n");
				}
			}
			raf.close();
			try
			{
				DynamicRegistrationEntry agent = null;				
				for (int m = 0; m < tableVector.size(); m++)
				{								
					agent = ((DynamicRegistrationEntry )tableVector.elementAt(m));
					// Each row is eight fields, each followed by the separator, for example
					// "oid|host|161|1|public|5000|3|1|". The trailing separator yields no extra
					// token when the row is read back.
					filecontents.append(agent.getOid());
					filecontents.append(fieldSeparator);
					filecontents.append(agent.getHost());
					filecontents.append(fieldSeparator);
					filecontents.append(agent.getPort());
					filecontents.append(fieldSeparator);
					filecontents.append(agent.getVersion());
					filecontents.append(fieldSeparator);
					filecontents.append(agent.getCommunity());
					filecontents.append(fieldSeparator);
					filecontents.append(agent.getTimeOut());
					filecontents.append(fieldSeparator);
					filecontents.append(agent.getRetries());
					filecontents.append(fieldSeparator);
					filecontents.append(agent.getRowStatus());
					filecontents.append(fieldSeparator);
					filecontents.append("\n");	
				}			
			}
			catch(Exception e)
			{
				// A failure while building rows is only logged; the file is still rewritten with
				// the rows appended so far.
				snmpLog.error("Exception while writing into file : "+fileStr);
			}
				// The old file is moved to "_" plus the file name as a backup before the new
				// contents are written to the original path.
				f = new File(name);
				rename = new File(dirStr+File.separator+"_"+fileStr);
				f.renameTo(rename);
				f = null;				
				f = new File(name);
				FileOutputStream fout = new FileOutputStream(name);
				DataOutputStream dout = new DataOutputStream(fout);
				// writeBytes keeps only the low byte of each char.
				dout.writeBytes(filecontents.toString());									 
				fout.close();
				dout.close();			 			
		}
		catch(Exception e)
		{
			// On failure the backup is renamed back to the original path. If that restore fails,
			// rename is nulled so the backup is kept rather than deleted.
			if (rename != null && !rename.renameTo(f))
			{
				rename = null;
			}
			snmpLog.error("Exception while creating file "+e);
		}
		// After a successful write this deletes the backup. After a successful restore, nothing is
		// left at the backup path.
		if (rename != null)
		{
			rename.delete();
		}
		
	}
	
	private Log snmpLog = null;
	
	/**
	 * Called first in the constructor, because both readers log through snmpLog; if the lookup
	 * fails, snmpLog stays null.
	 */
	private void createLogger() 
	{
		try
		{
			snmpLog = LogFactory.getInstance("SNMP");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}

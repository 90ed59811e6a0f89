/*
 * Saves the rows of a view access control table (community, MIB views, view status) to a file
 * under a conf directory and loads them back. In text mode each row is written as three fields,
 * each ended by "|", and the "#" lines of the existing file are kept. Otherwise rows become an XML
 * tree of row and column nodes. The second constructor shares the table's own Vector and loads the
 * file into it at once, so reads replace or add entries in place, matched by instance OID.
 * writeIntoFile re-reads that Vector from the table, sorts it and rewrites the whole file.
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
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class VaclTableXMLToVector implements UpdateListener
{
     static final int ACLCOMMUNITY=1;
     static final int MIBVIEWS=2;
     static final int VIEWSTATUS=3;
     static final String[] columnNames={ "aclCommunity","mibViews","viewStatus" };
    /**
     * Returns the 1-based id that matches the column constants, for example "mibViews" gives 2; an
     * unknown or null name gives -1.
     */
    public static int getColumnId(String columnName) 
    {
        for (int i = 0; i < columnNames.length; i++) 
        {
            if (columnNames[i].equals(columnName)) 
            {
                return i + 1;
            }
        }
        return - 1;
    }
    /**
     * Builds the text by string concatenation, so a null field comes back as "null". An unknown
     * column name, or an exception from a getter (which is swallowed), returns null.
     */
    public String getColumnValue(VaclEntry row,String columnName)
    {
        String columnValue = null;
        int columnId = getColumnId(columnName);
        try 
        {
			switch(columnId)
			{
				case ACLCOMMUNITY:
					columnValue = ""+ row.getAclCommunity();
					break;
				case MIBVIEWS:
					columnValue = ""+ row.getMibViews();
					break;
				case VIEWSTATUS:
					columnValue = ""+ row.getViewStatus();
					break;
			}
        }
        catch (Exception ex) 
        {
        }
        return (columnValue);
    }
    
    private String dirStr = null;
    private String fileName = null;
    /**
     * Full path, dirStr plus the separator plus fileName; readFromFToVFile trims it in place.
     */
    private String name = null;
    private Vector tableVector = null;
    VaclTableRequestHandler handler = null;
    VaclTable table = null;
    private SnmpAgent agentName;
    /**
     * True selects the "|"-separated text format, false the XML format.
     */
    private boolean fToVPersistence = true;
    /**
     * Ends every field, the last one included, so each record holds three separators.
     */
    private String fieldSeparator = "|";
    
    /**
     * Falls back to the "conf" directory and a .txt name, and creates the directory. It starts
     * with its own empty Vector, leaves table null and does not read the file.
     */
    public VaclTableXMLToVector(String dirStr,String fileName,SnmpAgent agentName)
    {
        createLogger();
        this.agentName = agentName;
        if(dirStr==null)
        {
        this.dirStr="conf";
        }
        else
        this.dirStr=dirStr;
		File file1=new File(this.dirStr);
		if(!file1.exists())
		file1.mkdirs();
        if(fileName==null)
            this.fileName="ViewAccessControlTable.txt";
        else
        this.fileName = fileName;
        this.name =this.dirStr+File.separator+this.fileName;
        tableVector =new Vector();
    }

    /**
     * The directory is the agent directory plus "conf", or just "conf". The default file name
     * follows the chosen format. Because tableVector is the table's own Vector, loading fills the
     * table directly.
     */
    public VaclTableXMLToVector(SnmpAgent agentName, VaclTable table, boolean fToVPersistence,String fileName)
    {		
		createLogger();
        this.agentName = agentName;
		String agentDir = AgentUtil.getAgentDir();
		if(agentDir!=null)
			dirStr=agentDir+File.separator+"conf";
		else	
			dirStr="conf";
		this.fToVPersistence = fToVPersistence;
		File file1=new File(dirStr);
		if(!file1.exists())
		file1.mkdirs();
		if(fileName==null)
			if(this.fToVPersistence == false)
				this.fileName="ViewAccessControlTable.xml";
			else 
				this.fileName = "ViewAccessControlTable.txt";
        else
			this.fileName = fileName;
		this.name =dirStr+File.separator+this.fileName;
		this.table = table;
		tableVector = this.table.getTableVector();
		// Load failures are logged and not rethrown, so the constructor finishes with whatever
		// rows were read before the failure.
		try
		{
			readFromFile();
		}
		catch(Exception e)
		{
			if(e instanceof FileNotFoundException)
				snmpLog.debug("The File "+name+" is not found, it has been created");
			else
				snmpLog.error("Error while loading file "+name+": "+e);
		}       
    }

    /**
     * A missing file returns at once and leaves the vector untouched. Otherwise the vector is
     * cleared before any parsing, so a parse failure can leave the table partly filled.
     */
    public void readFromFile() throws Exception
    {
        RandomAccessFile raf =null;
        try
        { 
            raf =new RandomAccessFile(name,"r");
			tableVector.removeAllElements();
        }catch(FileNotFoundException fe){
			return;
		}
		
		// In text mode the first line decides the format, so an XML file is still accepted when it
		// declares "xml version". An empty file makes readLine return null here and is read as text.
		if(fToVPersistence)
		{
			String line = "";
			line = raf.readLine();
			// A null first line comes from an empty file, which is then read as text and yields no
			// rows.
			if(line == null || line.indexOf("xml version") == -1)
			{
				raf.close();
				readFromFToVFile();
				return;
			}
		}
        XMLDataReader reader =null;
		try
		{
			if(utils.checkFilePerms(name,"r"))
				;
		}catch(Exception e){if(e.getMessage().indexOf("not found") == -1)snmpLog.debug(e.getMessage()); }
        reader =new XMLDataReader(name.trim(),false);
        
        Vector childNodes = reader.getRootChildNodes();
        Enumeration els = childNodes.elements();
        XMLNode node = null;
		Enumeration childNodes1 = null;
        while (els.hasMoreElements()) 
        {
            node = (XMLNode) els.nextElement();
            // Only element nodes named "row" (in any case) become entries; other children are
            // skipped.
            if (node.getNodeType() == 1)
            {
                String name = node.getNodeName();
                if (name.equalsIgnoreCase("row")) 
                {
                    VaclEntry entry = new VaclEntry ();
                    childNodes1 = node.children();
                    while (childNodes1.hasMoreElements()) 
                    {
                        XMLNode dataNode = (XMLNode) childNodes1.nextElement();
                        Hashtable dataNodeAttrs = dataNode.getAttributeList();
                        String columnName = (String) dataNodeAttrs.get("name");
                        String columnValue = (String) dataNodeAttrs.get("value");
                        int[] instOID = new int[1];
                        instOID[0] = 0;
                        switch (getColumnId(columnName)) 
                        {
							case ACLCOMMUNITY:
								int[] idx = utils.stringToIntegerArray(columnValue);
								// The index is the community's length followed by
								// utils.stringToIntegerArray of the community, appended to the
								// entry's current instance OID. For example, "ab" gives 2 followed
								// by the two values for its characters.
								instOID = utils.addIntArrays(new int[]{columnValue.length()},idx);
								entry.setInstanceOID(utils.addIntArrays(entry.getInstanceOID(),instOID));
								entry.aclCommunity = new String(columnValue);
								break;
							case MIBVIEWS:
								entry.mibViews = new String(columnValue);
								break;
							case VIEWSTATUS:
								entry.viewStatus = new Integer(columnValue);
								break;
                        }
                    }
                // A row whose instance OID equals an existing entry replaces that entry. Because
                // the vector was cleared, this happens only for duplicate communities in the same
                // file, and the later row wins.
                int k=0;
                for(int i=0;i < tableVector.size();i++)
				{
					if(AgentUtil.compareTo(((TableEntry)tableVector.elementAt(i)).getInstanceOID(),entry.getInstanceOID()) == 0)
					{
						tableVector.setElementAt(entry,i);
						k=1;
						break;
					}   
				}
                if(k == 0)
                tableVector.addElement(entry);
                }
            }
        }

		try 
        { 
			// In the XML path the file is closed only here; the text path closed it before handing
			// over to readFromFToVFile.
			raf.close();
        } 
		catch (IOException ioe) 
        {
			throw new AgentSnmpException("Error in closing file: "+name+"\n"+ioe+"\n");
        }
    }
   @Override
   public void writeIntoFile()
   {
        // Text mode returns here and never reaches the XML writer.
        if(fToVPersistence)
        {
            writeIntoFToVFile();
            return;
        }
		if(table != null)
			tableVector = table.getTableVector();	
		// Nothing is written when no Vector is available, so an existing file stays as it is.
		if(tableVector == null)
				return;
		utils.sort(tableVector);
		try
        {
            if(utils.checkFilePerms(name,"rw"))
			;
        }catch(Exception e){if(e.getMessage().indexOf("not found") == -1)snmpLog.debug(e.getMessage()); }
        XMLDataWriter xdw = null;
        // Tree shape: one "Table" element holding a "row" per entry, and under each row a "column"
        // node for every column name with name and value attributes. The tree and path are handed
        // to XMLDataWriter as the last step.
        XMLNode tableNode = new XMLNode();
        tableNode.setNodeName("Table");
        tableNode.setNodeType (1);
        for (int i = 0; i < tableVector.size(); i++)
        {
            XMLNode rowNode = new XMLNode();
            rowNode.setNodeName ("row");
            rowNode.setNodeType (1);
            tableNode.addChildNode(rowNode);
            VaclEntry row = (VaclEntry)tableVector.elementAt(i);
                for (int j=0; j < columnNames.length; j++)
                {
                    String columnVal = "";
                    XMLNode columnNode = new XMLNode();
                    columnNode.setNodeName ("column");
                    columnNode.setNodeType (1);
                    rowNode.addChildNode (columnNode);
                    columnNode.setAttribute ("name", columnNames[j]);
                    columnVal=getColumnValue(row,columnNames[j]);
                    columnNode.setAttribute ("value", columnVal);
                }
        }
        xdw = new XMLDataWriter(name, tableNode);
       
    }
    
    /**
     * Sorts before handing over, so the handler receives the same Vector object already in order.
     */
    public void setTableRequestHandler(VaclTableRequestHandler aClTableRequestHandler)
    {
        this.handler =aClTableRequestHandler;
        utils.sort(tableVector);
	    this.handler.setTableVector(tableVector);
    }
    /**
     * Changing the format does not change fileName, which was chosen at construction.
     */
    void setFToVPersistence(boolean fToVPersistence)
    {
        this.fToVPersistence =fToVPersistence;
    }

	private void readFromFToVFile() throws Exception
    {
        RandomAccessFile subFile = null;
        name = name.trim();
        try
		{
			if(utils.checkFilePerms(name,"r"))
				;
		}catch(Exception e){}
        try {
            subFile = new RandomAccessFile(name, "r"); 
        } catch (Exception e) {
            e.printStackTrace();
            if(e instanceof IOException)
			{
                throw new AgentSnmpException("Error in opening file: "+name);
			}
        }
		try
		{
			// Each byte is cast straight to a char, matching writeBytes in writeIntoFToVFile,
			// which writes only the low byte of each char.
			String str=null;
			StringBuffer buffer = new StringBuffer();
			byte bt = 0;
			try {
				while(( bt = subFile.readByte()) != -1)
					buffer.append((char)bt);
			} catch(EOFException eofe) { }
			str = buffer.toString();
			// Comment lines starting with "#" are removed before the records are split.
			str = str.replaceAll("(?m)^[ \t]*#.*$", "");
			str=str.replace('\n',' ');
		
			int newPos=0;
			Vector linesWithoutComments = new Vector();
	
			// each record ends at its third field separator
			while(true)
			{ 
				// The scan starts at newPos+1, so the search begins at index 1. Example:
				// "public|all|1| admin|all|1|" yields "public|all|1|", then the remainder "
				// admin|all|1|" yields "admin|all|1|" once trimmed.
				newPos=0;
				for(int k=0; k < 3; k++)
				{
					newPos=str.indexOf(fieldSeparator,newPos+1);
				}
				if(newPos == -1)
				{
					break;
				}
				linesWithoutComments.addElement(str.substring(0,newPos+1).trim());
				// The result of trim is discarded; the record itself was already trimmed.
				str.trim();
				str = str.substring(newPos+1);
			}
	
			for(int k=0; k < linesWithoutComments.size(); k++)
			{
				VaclEntry entry = new VaclEntry();
				String tmpLine = (String)linesWithoutComments.elementAt(k);
				String tmpColumns[] = utils.getArray(tmpLine,fieldSeparator);
	
				int col = 0;
				// Column 1 builds the instance OID as in the XML path, column 2 is the MIB views
				// and column 3 the trimmed status. Any further columns fall outside the switch and
				// are ignored.
				for(int i=0; i < tmpColumns.length; i++)
				{
					col++;
		
					switch(col)
					{
						case 1 :
							int[] idx =utils.stringToIntegerArray(tmpColumns[i]);
							int[] idxTmp = new int[1];
							idxTmp[0] = tmpColumns[i].length();
							entry.setInstanceOID(utils.addIntArrays(entry.getInstanceOID(),utils.addIntArrays(idxTmp,idx)));
							entry.setAclCommunity(new String(tmpColumns[i]));
							break;
						case 2 :
							entry.setMibViews(new String(tmpColumns[i]));
							break;
						case 3 :
							// A status that is not a number throws here and turns into the "Error
							// in parsing file" exception. Entries added before it stay in the
							// vector.
							entry.setViewStatus(new Integer(tmpColumns[i].trim()));
							break;
					}
					
				}
				// Replace or append by instance OID, as in readFromFile.
				int l=0;
				for(int y=0;y < tableVector.size();y++)
				{
					if(AgentUtil.compareTo(((TableEntry)tableVector.elementAt(y)).getInstanceOID(),entry.getInstanceOID()) == 0)
					{
						tableVector.setElementAt(entry,y);
						l=1;
						break;
						}   
				}
				if(l == 0)
				{
					tableVector.addElement(entry);
				}
				
			}

		}catch(Exception e){ throw new AgentSnmpException("Error in parsing file: "+name); }
        try { 
            subFile.close();
        } catch (IOException ioe) {
            throw new AgentSnmpException("Error in closing file: "+name);
        }
    }

   /**
    * Ensures the file exists by creating an empty one, keeps its "#" lines, then appends each row
    * as community|views|status| on its own line.
    */
   private void writeIntoFToVFile()
   {
	File fileObject = null;
	File tmpFile = null;
	if(table != null)
		tableVector = table.getTableVector();	
	utils.sort(tableVector);

	File binaryDir = new File(dirStr);
	if(!binaryDir.exists())
		binaryDir.mkdirs();
	File binaryFile = new File(binaryDir,fileName);
	if(!binaryFile.exists())
	{
		try
		{
			FileOutputStream fo = new FileOutputStream(binaryFile);
			fo.close();
		}catch(IOException e){snmpLog.error("Error while writing to file");}
	}

	try
	{
		if(utils.checkFilePerms(name,"rw"));
		RandomAccessFile Fto = new RandomAccessFile(name,"rw");
		StringBuffer sb= new StringBuffer();
		// Lines are trimmed before the test, so indented comment lines are kept too, now without
		// their indent.
		while(Fto.length(  ) > Fto.getFilePointer(  ))
		{
			String str= Fto.readLine(  ).trim();
			if(str.startsWith("#"))
				sb.append(str+"\n");
			if(str.startsWith("\n"))
				sb.append("\n");
		}

		Fto.close();
		Vector tempHold = new Vector();
		try
		{
			for(int k=0; k < tableVector.size(); k++)
		{
			VaclEntry bindLine = (VaclEntry)tableVector.elementAt(k);
			 sb.append(bindLine.getAclCommunity());
			 sb.append(fieldSeparator);
			 sb.append(bindLine.getMibViews());
			 sb.append(fieldSeparator);
			 sb.append(bindLine.getViewStatus());
			sb.append(fieldSeparator);
			sb.append("\n");	
		 }	
	   	}catch(Exception e){ System.out.println("Exception while writing into file : "+ fileName) ; }
		
		// The current file is first renamed to "_" plus fileName as a backup. If writing throws,
		// the backup is renamed back.
		fileObject = new File(name);
		tmpFile = new File(dirStr+File.separator+ "_" +fileName);
		fileObject.renameTo(tmpFile);
		FileOutputStream fos = new FileOutputStream(name);
        DataOutputStream dos = new DataOutputStream(fos);
        dos.writeBytes(sb.toString());
        fos.close();
			
		dos.close();
		dos = null;
	}
	catch(Exception ee)
	{
		if(tmpFile != null)
		{
			tmpFile.renameTo(fileObject);
		}
		System.out.println("Exception while creating file "+ee);
	}
	// After a successful write this removes the backup. After a restore the backup name no longer
	// exists, so there is nothing left to delete.
	if(tmpFile != null)
		tmpFile.delete();
	}
	/**
	 * Set by createLogger, which both constructors call first because loading logs through it; it
	 * stays null if LogFactory throws.
	 */
	private Log snmpLog=null;
	private void createLogger()
	{
		try
		{
			snmpLog=LogFactory.getInstance("SNMP");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}

/*
 * Persists the rows of a trap destination table, held as TrapEntry objects in one Vector, either
 * as an XML document of row and column elements or, when the second constructor is given true, as
 * a text file with one pipe-separated line per row. A constructor resolves the file path,
 * readFromFile loads rows into the Vector, and setTableRequestHandler hands that same Vector to a
 * TrapTableRequestHandler. writeIntoFile later pulls the handler's current Vector, sorts it and
 * rewrites the file in the chosen format. Both readers replace an existing row whose instance OID
 * matches a newly read one, so the last duplicate in a file wins.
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <p>This class writes row objects of the simple trap destination table to an XML file and
 * reads rows from an XML file to a Vector.</p>
 */
class TrapTableXMLToVector implements UpdateListener
{	
	/**
	 * Column ids are one-based positions into columnNames, so getColumnId returns these values and
	 * both readers switch on them; the text reader also uses them as token positions on a line.
	 */
	static final int AGENTHOSTTYPE = 1;
	static final int AGENTHOST = 2;
	static final int AGENTTRAPPORTNUMBER = 3;
	static final int AGENTCOMMUNITY = 4;
	static final int AGENTSTATUS = 5;
	static final String[] columnNames = { "agentHostType", "agentHost",
			"agentTrapPortNumber", "agentCommunity", "agentStatus",  };
	/**
	 * Directory, file name and their joined full path; name is the path every read and write
	 * opens.
	 */
	private String dirStr = null;
    private String fileName = null;
    private String name = null;
	/**
	 * Rows read from file; setTableRequestHandler gives the handler this same Vector, and the
	 * writers replace the field with the handler's Vector before writing.
	 */
	private Vector tableVector = null;
	private TrapTableRequestHandler handler = null;
	private SnmpAgent agentName;

	    /**
	     * When true, files are read and written in the pipe-separated text format instead of XML,
	     * though readFromFile still parses XML if the file's first line contains an XML
	     * declaration.
	     */
	    private boolean fToVPersistence= false;
	    private String fieldSeparator = "|";

	/**
	 * Returns the one-based position of columnName in columnNames, e.g. agentTrapPortNumber gives
	 * 3, or -1 for a name not in the list, which matches no case in the callers' switches.
	 */
	public static int getColumnId(String columnName) 
	{
		for (int i = 0; i < columnNames.length; i++) {
			if (columnNames[i].equals(columnName))	{
				return i + 1;
			}
		}
		return -1;
	}
	
	/**
	 * Renders one column of entry by string concatenation, so a null getter result becomes the
	 * text null; an unknown column name returns null, and an exception from a getter is printed
	 * and also yields null.
	 */
	public String getColumnValue(TrapEntry entry, String columnName)  
	{
		String retStr = null;
        int id = getColumnId(columnName);
        try {
            switch(id){

			case AGENTHOSTTYPE:
				retStr = ""+entry.getAgentHostType();
			    break;
			case AGENTHOST:
				retStr = ""+entry.getAgentHost();
			    break;
			case AGENTTRAPPORTNUMBER:
				retStr = ""+entry.getAgentTrapPortNumber();
			    break;
			case AGENTCOMMUNITY:
				retStr = ""+entry.getAgentCommunity();
			    break;
			case AGENTSTATUS:
				retStr = ""+entry.getAgentStatus();
			    break;
			}
        } catch ( Exception ex ) { System.out.println("Exception"+ex.getMessage()); }
		return retStr;
	}

	/**
	 * <p>Creates a read directory and the filename that you need read from XML file.</p>
	 * @param dir Directory in which the file is to be located
	 * @param file Filename from which simple trap destination table must be read
	 */
	public TrapTableXMLToVector(String dir, String file, SnmpAgent agentName) 
	{
		createLogger();
		this.agentName = agentName;
        String agentDir =  AgentUtil.getAgentDir();
        if(agentDir !=null) {
                if(dir !=null)
                 this.dirStr = agentDir + File.separator + dir;
            else 
                this.dirStr =agentDir + File.separator +"conf";
            }
        else {
                if(dir !=null)
                 this.dirStr = dir;
                else 
                this.dirStr = "conf";
            }

        File dirFile = new File(this.dirStr);
        if(!dirFile.exists()) dirFile.mkdirs();
        
		if(file == null)
			this.fileName = "TrapFilteringTable.xml";
		else
			this.fileName = file;
		
		name =dirStr+File.separator+fileName;
		
		tableVector = new Vector();
		
	}
	
	  /**
	   * Same path resolution as the other constructor; type sets the text-format flag and, when
	   * file is null, picks TrapFilteringTable.txt instead of the XML name.
	   */
	  public TrapTableXMLToVector(String dir, String file, SnmpAgent agentName, boolean type) 
    {
        createLogger();
        this.agentName = agentName;
        this.fToVPersistence = type;
        String agentDir =  AgentUtil.getAgentDir();
        if(agentDir !=null) {
                if(dir !=null)
                 this.dirStr = agentDir + File.separator + dir;
            else 
                this.dirStr =agentDir + File.separator +"conf";
            }
        else {
                if(dir !=null)
                 this.dirStr = dir;
                else 
                this.dirStr = "conf";
            }

        File dirFile = new File(this.dirStr);
        if(!dirFile.exists()) dirFile.mkdirs();
        
		if(file == null)
			if(type)
			this.fileName = "TrapFilteringTable.txt";
			else
			this.fileName = "TrapFilteringTable.xml";
		else
			this.fileName = file;
		
		name =dirStr+File.separator+fileName;
		
		tableVector = new Vector();
		
        
    }
    

	
	/**
	 * <p>Reads from the XML file defined in dir/filename</p>
	 * @throws Exception Thrown while reading from the particular XML/text file
	 */	
	public void readFromFile() throws Exception 
	{
	
        // Only the first line is read here, to detect the format; the file must exist and be
        // readable or the RandomAccessFile constructor throws.
        RandomAccessFile r = new RandomAccessFile(name,"r"); 
        String firstLine = r.readLine();
        r.close();
        // In text mode a file that already holds XML is still parsed as XML below; any other first
        // line sends parsing to the pipe-separated reader.
        if(fToVPersistence){
            if(firstLine.indexOf("xml version")==-1) {
                readFromFToVFile();
                return;
            }
        }
        
		XMLNode rootNode = null;
		Vector v = null;
 		TrapEntry entry = null;
		// This local shadows the path field and holds the column name, so the reader below uses
		// this.name for the file path.
		String name =  "" ;
		// Each child of the document root is examined; only element nodes named row, compared
		// case-insensitively, become entries.
		v =   new XMLDataReader(this.name.trim(), false).getRootChildNodes();
        for (Enumeration e = v.elements(); e.hasMoreElements(); ) 
     		{
        		entry = new TrapEntry();

			rootNode = (XMLNode)e.nextElement();

			// node type 1 is an element node
    			if((rootNode.getNodeType() == 1) && (rootNode.getNodeName().equalsIgnoreCase("row")))
				{

		
					for (Enumeration e1 =rootNode.children(); e1.hasMoreElements(); ) 
					{
						// Each column child carries name and value attributes; an unknown name
						// gives -1 and its value is ignored.
						Hashtable ht = ((XMLNode)e1.nextElement()).getAttributeList();
						name = (String)ht.get("name");
						String value =(String)ht.get("value");
					      	switch( (getColumnId(name))) 
						{
							// Host type, port and status are parsed as integers; a non-numeric
							// value throws NumberFormatException out of readFromFile, ending the
							// load with the rows read so far kept in the Vector.
							case AGENTHOSTTYPE:
								{
								Integer.parseInt(value);
								entry.setAgentHostType((new Integer(value)));
							    }
								break;
							case AGENTHOST:
								entry.agentHost = new String(value);
								break;
							case AGENTTRAPPORTNUMBER:
								Integer trapportnumber = new Integer(value);
								
								entry.setAgentTrapPortNumber(trapportnumber);
								break;
							case AGENTCOMMUNITY:
								entry.agentCommunity = new String(value);
								break;
						
    							case AGENTSTATUS:
								entry.agentStatus = new Integer(value);
								break;
						}
					}

					// The instance OID, computed by TrapEntry from its column values, is the row's
					// identity; a row whose OID equals an earlier one replaces it in place,
					// otherwise it is appended.
					entry.computeInstanceOID();
					boolean present = false;
					for(int i = 0;i <tableVector.size();i++)
					{
						TableEntry comparisonEntry = (TableEntry)tableVector.elementAt(i);
						int compare = AgentUtil.compareTo(comparisonEntry.getInstanceOID(),entry.getInstanceOID());
						if(compare == 0)
						{

							tableVector.setElementAt(entry,i);
							present = true;
							break;

						}
					}
					if(!present)
					{
						tableVector.addElement(entry);
 
					}

		  	}
		
	    }
	}
	
	/**
	 * Writes the table into the file defined by dir/filename
	 */
	@Override
	public void writeIntoFile() 
    {
        if(fToVPersistence) {
            writeIntoFToVFile();
            return;
        }
		TrapEntry entry = null;
		XMLNode rowNode = null;
		XMLNode tableNode = null;
		// Once a handler is attached its Vector is the current table, so rows changed through it
		// are what gets written.
		if(handler != null)
		{
			tableVector = handler.getTableVector();
	    	}


        // Rows are sorted before writing so the file lists them in the order utils.sort defines.
        utils.sort(tableVector);

   	 	// Builds a Table element with one row element per entry, each holding five column elements
   	 	// in columnNames order with name and value attributes, the layout readFromFile parses.
   	 	tableNode = new XMLNode(); 
		tableNode.setNodeName("Table");
		tableNode.setNodeType(1);
		XMLNode columnNode = null;
		for(int i = 0;i < tableVector.size();i++)
		{
                        rowNode = new XMLNode();           
			rowNode.setNodeName("row");
			rowNode.setNodeType(1);
			tableNode.addChildNode(rowNode);
		
			entry = (TrapEntry)tableVector.elementAt(i);

			for(int k = 0;k < columnNames.length;k++)
			{

    			        columnNode = new XMLNode(); 
				columnNode.setNodeName("column");
				columnNode.setNodeType(1);
				rowNode.addChildNode(columnNode);


			  	columnNode.setAttribute("name",columnNames[k]);
			  	columnNode.setAttribute("value",getColumnValue(entry,columnNames[k]));
			}
		}

        new XMLDataWriter(name,tableNode);
	}	
	
	/** 
	 * Adds a handler
	 * @param h the handler to be added
	 */
 	public void setTableRequestHandler(TrapTableRequestHandler h)
	{

        // Sorts the rows and shares this Vector with the handler, which writeIntoFile later reads
        // back through getTableVector.
        handler = h;
     
        utils.sort(tableVector);
        
		handler.setTableVector(tableVector);
	}
    
    /**
     * Reads from the specified txt file
     */
        private void readFromFToVFile() throws Exception {
 	    RandomAccessFile r = null;
	    
	   name = name.trim();
        try {
           // Any exception from the permission check is rethrown as AgentSnmpException carrying
           // its text.
           if (utils.checkFilePerms(name, "r")) {
        	}
      	}catch(Exception e) {
           throw new AgentSnmpException("Exception while getting file value: "+e.toString());
      }     
      try 
	  {
	    r= new RandomAccessFile(name,"r");	
      } 
		catch(Exception e) {
        if(e instanceof IOException) 
		{
            throw new AgentSnmpException("Error in opening file: "+name+"\n"+e+"\n");
        }
      }
      try{
            // Reads line by line until the file pointer reaches the end; lines starting with # are
            // comments and skipped, as are lines with no tokens.
            while((r.length()) > (r.getFilePointer())) 
			{
  				 String line = r.readLine();
                 TrapEntry entry = new TrapEntry();

						if (!line.startsWith("#")) 
						{

           				     // Tokens are split on the pipe character, and StringTokenizer drops
           				     // empty tokens, so the trailing pipe written by writeIntoFToVFile
           				     // adds no extra field.
           				     StringTokenizer st = new StringTokenizer(line,fieldSeparator);
	               			 if (!st.hasMoreElements())
	               					continue;
							 int tokenCount = 0;
  	              		
					 		 // a line without the host type column gets host type 1
					 		 if(st.countTokens() == 4)
								{
								 // Starting the counter at 1 makes the first token land on the
								 // host column; e.g. hostA|162|public|1 yields type 1, host hostA,
								 // port 162, community public and status 1.
								 tokenCount++;
								 entry.setAgentHostType(new Integer(1));
								}

						while(st.hasMoreElements())
						{
			
								tokenCount++;
							
						      	  // The counter is the column position, so five tokens fill host
						      	  // type, host, port, community and status in that order.
						      	  switch( tokenCount ) 
								{
									case AGENTHOSTTYPE:
										entry.setAgentHostType((new Integer(Integer.parseInt(st.nextToken()))));
										break;
									case AGENTHOST:
										entry.setAgentHost(st.nextToken());
										break;
									case AGENTTRAPPORTNUMBER:
										String portNumber = st.nextToken();
										if(portNumber != null)
										{
											portNumber = portNumber.trim();
										}
										// A port that is not a number falls back to 162 rather
										// than failing the line.
										try{
												int portNo = Integer.parseInt(portNumber);
												entry.setAgentTrapPortNumber(portNo);
										}
										catch(NumberFormatException ex)
										{
												entry.setAgentTrapPortNumber(162);
										}

										break;
									
									case AGENTCOMMUNITY:
										entry.setAgentCommunity(st.nextToken());
										break;
									case AGENTSTATUS:
										entry.setAgentStatus(new Integer(Integer.parseInt(st.nextToken())));
										break;
				
								}
							
						}
						// Duplicates are handled as in the XML reader: a matching instance OID
						// replaces the earlier row.
						entry.computeInstanceOID();
						boolean present = false;
						for(int i = 0;i <tableVector.size();i++)
						{
							TableEntry comparisonEntry = (TableEntry)tableVector.elementAt(i);
							int compare = AgentUtil.compareTo(comparisonEntry.getInstanceOID(),entry.getInstanceOID());
							if(compare == 0)
							{

								tableVector.setElementAt(entry,i);
								present = true;

								break;
							}
					}
			 			if(!present)
						{
						  
							tableVector.addElement(entry);	


						}

					}

			}
	   }catch(Exception e){
	   		// Any failure while parsing, such as a non-numeric host type or status, is rethrown as
	   		// AgentSnmpException naming the file.
	   		e.printStackTrace();
            throw new AgentSnmpException("Error in parsing file: "+name);
       }
	   try {
            r.close(); 
       }catch(IOException  e){
            throw new AgentSnmpException("Error in closing file: "+name);
       }

   }

	/**
	 * Writes the data into the txt file specified
	 */
	private void writeIntoFToVFile() 
    {
	    // Rewrites the text file: existing comment lines are kept, then one line per sorted entry
	    // of five fields each followed by the separator, e.g. 1|hostA|162|public|1|.
	    File file=null; 
		File bakFile=null;
		StringBuffer bf = null;
		DataOutputStream dos = null;
        TrapEntry entry = null;
	
        if(handler != null)
        {
            tableVector = handler.getTableVector();
	    }
        
        utils.sort(tableVector);
	
        File dirPath = new File(dirStr);
        if(!dirPath.exists()) {
        	dirPath.mkdirs();
        }
        File dirFile = new File(dirPath, fileName);
    	 // A missing file is created empty so the RandomAccessFile below has something to scan for
    	 // comment lines.
    	 if(!dirFile.exists()){
            try{
                FileOutputStream fos =new FileOutputStream(dirFile);
            }catch(IOException e) {
            	snmpLog.error("Error while writing to file");
            }	   
         }
		
        RandomAccessFile r = null;
        try 
		{
            if (utils.checkFilePerms(name, "rw"))
			{
            }

	     r = new RandomAccessFile(name, "rw");
 
        bf = new StringBuffer();          
            // Only lines beginning with # survive from the old file; old data lines are dropped
            // since every row is rewritten from the Vector.
            while((r.length()) > (r.getFilePointer())) 
	    {              
				String line = r.readLine().trim();
				if (line.startsWith("#"))   
				{
					bf.append(line + "\n");
				}
				if(line.startsWith("\n"))
				{
					bf.append("\n");
				}
            }
            r.close();

            try {
              for ( int i = 0; i < tableVector.size() ; i++ )
			  {
				  entry = (TrapEntry)tableVector.elementAt(i);		

				  bf.append((entry.getAgentHostType()));
							bf.append(fieldSeparator);
						  	bf.append(entry.getAgentHost());
							bf.append(fieldSeparator);
						  	bf.append(entry.getAgentTrapPortNumber());
							bf.append(fieldSeparator);
						  	bf.append(entry.getAgentCommunity());
							bf.append(fieldSeparator);
						  	bf.append(entry.getAgentStatus());
							bf.append(fieldSeparator);
				        bf.append("\n");
			  }
          }catch(Exception e) {
             System.out.println("Exception while writing into file : "+fileName);
          }

		// The old file is renamed to _ plus the file name as a backup before the new contents are
		// written; if writing throws, the backup is renamed back, and afterwards the backup path
		// is deleted in both cases.
		file = new File(name);

		bakFile = new  File(dirStr + File.separator + "_"+fileName);
		
		file.renameTo(bakFile);
		FileOutputStream fos = new FileOutputStream(name);		
		dos = new DataOutputStream(fos);
		// writeBytes keeps only the low eight bits of each character.
		dos.writeBytes(bf.toString());	
		fos.close();
		
	} catch ( Exception e ) {
		if ( bakFile != null )                     
        bakFile.renameTo(file);
		System.out.println("Exception while creating file "+e);
	}
	if ( bakFile != null ) {
		bakFile.delete();
	}

 }
/**
 * The null initializer runs before any constructor body, so the assignment in createLogger, called
 * first by both constructors, is what remains.
 */
private Log snmpLog = null;
private void createLogger()
{
        try
        {
           snmpLog = LogFactory.getInstance("SNMP");
        }catch(Exception e)
        {
                e.printStackTrace();
        }
}


}

/*
 * Loads a v3 forwarding table from a whitespace-separated text file into a Vector of
 * V3ForwardingEntry objects at construction, shares that Vector with a SimpleTrapForwardingTable
 * handler, and writes the handler's rows back to the file. Each data line holds host, port, row
 * status, user name, security model and context name in that order, and lines starting with # are
 * kept as comments. run rewrites the file once a second for as long as its thread lives, so
 * changes made through the handler reach disk without an explicit call.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.utilities.common.UpdateListener;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <p>Creates a Vector from the data which is read from a text file and 
 *  writes to the given text file when the simple v3 forwarding table changes</p>
 */

public class V3FileToVector extends FileToVector implements UpdateListener 
{
	/**
	 * Token positions on a line: counting starts at ID, which has no column, so the host is at 2
	 * and the context name at 7, with ROWSTATUS at 4 between port and user name.
	 */
	static final int ID = 1;
	static final int MANAGERHOST = 2;
	static final int MANAGERPORT = 3;
	static final int V3MANAGERUSERNAME = 5;
	static final int V3MANAGERUSERSECMODEL = 6;
	static final int V3MANAGERUSERCONTEXTNAME = 7;
	
	static final int ROWSTATUS = 4;

	/**
	 * The constructor takes the directory and the filename details and reads from the particular
	 * file specified
	 * @param dir Directory in which the file is to be located
	 * @param file Filename from which simple v3 forwarding table must be read
	 */
	public V3FileToVector(String dir,String file) 
	{

		// The field initializers, including the default path and the null logger, run before this
		// body, so the logger is created here and dir and file replace the defaults.
		createLogger();
		snmpLog.trace("Inside V3FileToVector Constructor ");
		snmpLog.info("dirStr = "+dir+":::::: fileName = "+file);
		this.dirStr = dir;

		
		File f = new File(dir);
      	if(!f.exists()) {
            f.mkdirs();
        }
	
		this.fileName = file;
		name = dir+File.separator+this.fileName;
		tableVector = new Vector();

		// A missing or unreadable file is ignored, leaving the table with whatever rows were read
		// before the failure, possibly none.
		try
		{
		readFromFile();
		}
		catch(Exception ex)
		{
		}
	}

	
	Vector tableVector = null;

	/**
	 * Reads from the simple table file to a Vector
	 */	
	private void readFromFile() throws Exception 
	{
		  RandomAccessFile r = null;
		  name = name.trim();
		  snmpLog.trace("Inside readFromFile ::::::::::::"+name);
	        try 
			{
	            if (utils.checkFilePerms(name, "r")) {
                }
            }catch(Exception e) {
               throw new AgentSnmpException("Exception while getting file value: "+e.toString());
            }     
            try 
			{
                r= new RandomAccessFile(name,"r");	
            } 
			catch(Exception e) 
			{
                if(e instanceof IOException) 
				{
                    throw new AgentSnmpException("Error in opening file: "+name+"\n"+e+"\n");
                }
            }
            try{
                while((r.length()) > (r.getFilePointer())) 
				{
  				    String line = r.readLine();
					snmpLog.info("read line = "+line);
                    V3ForwardingEntry entry = new V3ForwardingEntry();

						// Lines beginning with # are comments; blank lines yield no tokens and are
						// skipped.
						if (!line.startsWith("#")) 
						{

           				     StringTokenizer st = new StringTokenizer(line,fieldSeparator);
	               			 if (!st.hasMoreElements())
	               					continue;
							 int tokenCount = 0;
  	              		

						try {
						// On the first pass tokenCount is 1, which falls to default without
						// consuming a token, so the first token is read at position 2 as the host;
						// e.g. hostA 162 1 user1 3 ctx gives host hostA, port 162, row status 1,
						// user user1, security model 3 and context ctx. Tokens past the seventh
						// position are consumed and dropped.
						while(st.hasMoreElements())
						{
								tokenCount++;
							
  	                       	  switch( tokenCount ) 
							 {
								case MANAGERHOST:
									entry.setV3ManagerHost(st.nextToken());
									break;

                                    case MANAGERPORT:
									String portNumber = st.nextToken();
									if(portNumber != null)
									{
										portNumber = portNumber.trim();
									}
									try{
											int portNo = Integer.parseInt(portNumber);
											entry.setV3ManagerPort((new Integer(portNo)));
									}
									catch(NumberFormatException ex)
									{
											// A non-numeric port falls back to 162 instead of
											// dropping the line.
											entry.setV3ManagerPort((new Integer(162)));
									}
									break;

									case ROWSTATUS: 
									String rowstatus = st.nextToken();
									int status = Integer.parseInt(rowstatus);
									entry.setV3RowStatus(new Integer(status));
									break;
									case V3MANAGERUSERNAME: 
										entry.setV3ManagerUserName(st.nextToken());
									break;
									case V3MANAGERUSERSECMODEL: 
									String secmodel = st.nextToken();
                                    Long secModel = new Long(Integer.parseInt(secmodel));
									entry.setV3ManagerUserSecModel(secModel);
							        break;
									case V3MANAGERUSERCONTEXTNAME: 
										entry.setV3ManagerUserContextName(st.nextToken());
										break;
									default:
										if(tokenCount > V3MANAGERUSERCONTEXTNAME)
										{
											st.nextToken();
										}
										break;

				
								}
							
						}
						}
						catch(NumberFormatException nfe)
						{
							// A non-numeric row status or security model drops only this line;
							// reading continues with the next.
							snmpLog.info("skipped line = "+line);
							continue;
						}
						// No duplicate check is made here, so every line that parses adds an
						// entry.
						tableVector.addElement(entry);
							
					
					}

				}

			}
            catch(Exception e)
			{
                e.printStackTrace();
                    // Other failures end the read with an AgentSnmpException naming the file.
                    throw new AgentSnmpException("Error in parsing file: "+name+"\n"+e+"\n");
            }
            try {
                    r.close(); 
            }
			catch(IOException  e)
			{
                    throw new AgentSnmpException("Error in closing file: "+name+"\n"+e+"\n");
            }
	}
	
	/**
	 * Writes the data from the ForwardingTable to the simple params file defined by the object
	 */
	@Override
	public void writeIntoFile() 
    {
		try
		{
			// With a handler attached its Vector is the current table; without one the rows loaded
			// at construction are written.
			if(handler != null)
			{
				snmpLog.info("HANDLER IS NOT NULL");
				tableVector = handler.getTableVector();
		    	}
                else {
                    snmpLog.info("HANDLER IS NULL");
                }
		// Values are flattened in the order host, port, row status, user name, security model,
		// context name. The switch below consumes them in that sequence, one call per position.
		Vector elements= new Vector();
		V3ForwardingEntry entry = null;
		
		for ( int i = 0; i < tableVector.size() ; i++ )
		{
			entry = (V3ForwardingEntry)tableVector.elementAt(i);			
			elements.addElement(entry.getV3ManagerHost());
			elements.addElement(entry.getV3ManagerPort());
			elements.addElement(entry.getV3RowStatus());
			elements.addElement(entry.getV3ManagerUserName());
			elements.addElement(entry.getV3ManagerUserSecModel());
			elements.addElement(entry.getV3ManagerUserContextName());
			
		}
		
		// The directory is created if missing, and a missing file is created empty before being
		// scanned for comment lines.
		File dirPath = new File(dirStr);
        if(!dirPath.exists()) 
		{
            dirPath.mkdir();
                    }
        
        File dirFile = new File(dirPath, fileName);
        if(!dirFile.exists())
		{
       	 try
		{
                FileOutputStream fos =new FileOutputStream(dirFile);
            	} 
		catch(IOException e) 
		{
			    e.printStackTrace();
            	}
        }
            	if (utils.checkFilePerms(name, "rw")) 
				{
                }
            RandomAccessFile r = new RandomAccessFile(name, "rw");
			StringBuffer bf = new StringBuffer();          
         
            // Only # lines survive from the old file, and they precede the regenerated rows.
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

	         // Starting at ID means the first increment yields MANAGERHOST, matching the flattened
	         // order above, so the ID case is never reached.
	         int tokenCount = ID;
            try { 
              for ( Enumeration en = elements.elements(); en.hasMoreElements(); ) 
              {
		// Each value is followed by a tab and the context name by a newline, giving one line per
		// entry that readFromFile splits back on whitespace; a null value is appended as the text
		// null.
		tokenCount++;
		switch ( tokenCount) 
		{
		case ID:
            {
           Integer seq = null;
           seq = (Integer)en.nextElement();
           bf.append(seq);
           bf.append("\t");
            }
           break;
		case MANAGERHOST: 
            {
           String index = null;
           index = (String)en.nextElement();
           bf.append(index);
           bf.append("\t");
                                
            }
           break;
		case MANAGERPORT:
            {
           Integer seq = null;
           seq = (Integer)en.nextElement();
           bf.append(seq);                         
           bf.append("\t");                             
         
           }
		   break;

		case ROWSTATUS:
            {
           Integer index = null;
           index = (Integer)en.nextElement();
           bf.append(index);                                       
           bf.append("\t");
            }
           break;

		case V3MANAGERUSERNAME:
            {
           String index = null;
           index = (String)en.nextElement();
          bf.append(index);
		  bf.append("\t");
            }
           break;
		case V3MANAGERUSERSECMODEL:
            {
           Object seq = null;
           seq = en.nextElement();
           bf.append(seq);                         
           bf.append("\t");                             
           }
		   break;

		   case V3MANAGERUSERCONTEXTNAME:
            {
           String index = null;
           index = (String)en.nextElement();
          bf.append(index);
		  bf.append("\n");
         // The context name ends a line, so the column counter resets for the next entry.
         tokenCount = ID;
            }
           break;

           } 
     	}
			// The assembled text goes to replaceFile with the full path.
			replaceFile(name, bf.toString());
	}
          catch ( Exception e ) 
		{
			e.printStackTrace();
            
		}
		}catch ( Exception e ) 
		{
			e.printStackTrace();
            
		}

	}

	private String dirStr = "mibs"+File.separator+"datafiles";
	private String fileName = "testtable.txt";

	private String name = this.dirStr+File.separator+this.fileName;
    /**
     * Any of space, tab, newline or carriage return separates tokens on read, while writeIntoFile
     * separates values with tabs.
     */
    private String fieldSeparator = " \t\n\r";
	
	/**
	 * Set by setForwardingTableRequestHandler; when non-null, writeIntoFile takes its rows from
	 * it.
	 */
	SimpleTrapForwardingTable handler = null;
	
	/**
	 * Attaches the handler argument given
	 * @param h the handler to be attached
	 */
 	@Override
 	public void setForwardingTableRequestHandler(SimpleTrapForwardingTable h)
	{
		// Shares the Vector filled by the constructor with the handler, so both see the same rows.
		snmpLog.trace("Inside setForwardingTableRequestHandler ......................");
		snmpLog.info("tableVector = "+tableVector);
		handler = h;
		handler.setTableVector(tableVector);
	}
	@Override
	public void run() {
		// Sleeps one second then rewrites the file, repeating without end; an exception from
		// either step is printed and the loop continues.
		for(;;){
			
			try{
				
				Thread.sleep(1000);
			}catch(Exception e){
				e.printStackTrace();
			}
			try{
				writeIntoFile();
			}catch(Exception e){
				e.printStackTrace();
			}   
		}
	}
	 /**
	  * The null initializer runs before the constructor body, so the logger set by createLogger
	  * there is kept.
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

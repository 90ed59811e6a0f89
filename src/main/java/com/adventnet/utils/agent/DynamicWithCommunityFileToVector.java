/*
 * Loads registration rows from a separator-delimited text file into a Vector of
 * DynamicRegistrationEntry objects, and writes that Vector back when notified through
 * UpdateListener. The constructor reads the file once. setTableRequestHandler then sorts the
 * Vector and hands it to DynamicRegistrationWithCommunity, and from then on writeIntoFile saves
 * the handler's current Vector. Each line is OID|community|host|port|timeout|rowStatus, and an
 * entry's instance OID is built from its OID and community fields. Writing keeps the file's
 * comment lines, drops the old data lines and appends one line per entry.
 */
package com.adventnet.utils.agent;

import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.utilities.common.UpdateListener;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Updates the Vector that is present in the DynamicRegistrationWithCommunity 
 * with the data found in the file specified and also updates the file 
 * when the data changes.
 */
class DynamicWithCommunityFileToVector implements UpdateListener
{
	
	/**
	 * Field positions are 1-based and shared by the reader's switch and the writer's switch. The
	 * writer takes values in groups of six, so ROWSTATUS must stay the last position.
	 */
	static final int OID           = 1;
	static final int COMMUNITY     = 2;
	static final int HOST          = 3;
	static final int PORT          = 4;
	static final int TIMEOUT       = 5;
	static final int ROWSTATUS     = 6;

	private String dirStr=null;
	private String fileName=null;
	private String name=null;
	private String fieldSeparator="|";
	private Vector tableVector=null;
	private DynamicRegistrationWithCommunity handler = null;
	
        /**
         * Constructs a new <code>DynamicWithCommunityFileToVector</code> object with the 
	 * specified pathname and filename.
         * @param dirStr the full pathname of the file.
         * @param fileName the filename.
         */
	
        public DynamicWithCommunityFileToVector(String dirStr, String fileName) {
		// This must run first so that snmpLog is set before readFromFile logs. The snmpLog field
		// initializer has already run by this point, even though the field is declared further
		// down, so it does not reset the logger.
		createLogger();
		if(dirStr == null)
			dirStr = "";
		this.dirStr = dirStr;
		File dirFile = new File(dirStr);
		if(!dirFile.exists())
			dirFile.mkdirs();
		this.fileName = fileName;
		// When dirStr was null, this is the "" literal assigned above, so name becomes the bare
		// file name, relative to the working directory.
		if(dirStr == "")
			name = fileName;
		else
			name = dirStr + File.separator	+ fileName;
		tableVector = new Vector();
		// Any open or parse failure is swallowed, and tableVector keeps whatever rows were read
		// before the failure.
		try
		{
			readFromFile();
		}
		catch(Exception e){}
	}

        /**
         * Updates the vector by reading the data from the file. 
         */

	private void readFromFile() throws Exception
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
			// Mode "rw" creates the file when it is missing, so a first run starts with an empty
			// table.
			fis = new RandomAccessFile(name,"rw");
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
			while (fis.length() > fis.getFilePointer())
			{
				st = fis.readLine();
				snmpLog.info("Read Line = " + st );
				DynamicRegistrationEntry rlEntry=new
					DynamicRegistrationEntry();

				// if the line is commented, skip it
				if (st.startsWith("#"))
				{
					continue;
				}
				
				StringTokenizer tokenizer = new StringTokenizer(st, fieldSeparator);
				// A line made only of separators also gives no tokens and is skipped like an empty
				// line.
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
						case OID: 
							strTemp = tokenizer.nextToken();
							int [] oidInst = utils.stringToIntArray(strTemp);
							int [] without = utils.addIntArrays(new int[]{oidInst.length},oidInst);
							rlEntry.setInstanceOID(utils.addIntArrays( rlEntry.getInstanceOID(), without));
							rlEntry.oid = new SnmpOID(strTemp);
							rlEntry.isOid = true;
							break;
						
						case COMMUNITY:
							strTemp = tokenizer.nextToken();
							// The community part is the trimmed text's length followed by
							// utils.stringToIntegerArray of the text, and it is appended after the
							// OID part.
							int [] commInt = utils.stringToIntegerArray(strTemp);
							int [] without1 = utils.addIntArrays(new int[]{strTemp.trim().length()},commInt);
							rlEntry.setInstanceOID(utils.addIntArrays( rlEntry.getInstanceOID(),without1 ));
						 	rlEntry.community = strTemp;
							break;
					
						case HOST:
							strTemp = tokenizer.nextToken();
							rlEntry.host = new String(strTemp);
							break;
			
						case PORT:
							strTemp = tokenizer.nextToken();
							rlEntry.port = new Long(strTemp);
							break;
			
						case TIMEOUT:
							strTemp = tokenizer.nextToken();
							rlEntry.timeout= new Long(strTemp);
							break;
							
						case ROWSTATUS:
							strTemp = tokenizer.nextToken();
							rlEntry.rowStatus = new Integer(strTemp);
							break;
						// fields after the sixth are read and ignored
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
						
				// A line reaches this point only if all its numeric fields parsed. A line with
				// fewer than six fields is still added, with the missing fields left unset.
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
         * Writes the data from the vector into the file, keeping the comment
         * lines already present in it.
         */
 
        @Override
        public void writeIntoFile()
	{

		File orig=null;
		File backup=null;
		try
		{
			// Once a handler is set, its Vector replaces the local one, so the file receives the
			// changes made through the handler.
			if (handler!=null)
				tableVector = handler.getTableVector();

			Vector fileVector = new Vector();
			DynamicRegistrationEntry rlEntry=null;
			// Each entry is flattened into six values in field order, and the loop below consumes
			// them six at a time. An entry with a null oid throws here, before any file is
			// touched.
			for(int n=0;n < tableVector.size() ;n++)
			{
				rlEntry =(DynamicRegistrationEntry) tableVector.elementAt(n);
				fileVector.addElement(rlEntry.oid.toString());
				fileVector.addElement(rlEntry.community);
				fileVector.addElement(rlEntry.host);
				fileVector.addElement(rlEntry.port);
				fileVector.addElement(rlEntry.timeout);
				fileVector.addElement(rlEntry.rowStatus);
			}
			File dirFile = new File(dirStr);
			if(!dirFile.exists())
				dirFile.mkdir();
			File file = new File(dirFile,fileName);
			
			if( !file.exists() )
			{ 
				try
				{
					FileOutputStream fos = new 
						FileOutputStream(file);
				}
				catch (IOException ioe)
				{
					ioe.printStackTrace(); 
				}
			}
			
			if(utils.checkFilePerms(name,"rw")){
			}

			RandomAccessFile rin = new RandomAccessFile(name,"rw");
			String str = null;
			StringBuffer qbuf = new StringBuffer();
			// Only lines starting with "#" are carried over; old data lines and blank lines are
			// dropped.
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

			Enumeration efileVector = fileVector.elements();
			int count = 0;
			while ( efileVector.hasMoreElements() )
			{
				count++;
				switch (count)
				{
					case OID:
						String str2 = (String)efileVector.nextElement();
						qbuf.append(str2);	
						qbuf.append(fieldSeparator );
						break;

					case COMMUNITY:
						String str1= (String)efileVector.nextElement();
						qbuf.append(str1);	
						qbuf.append(fieldSeparator );
						break;

					case HOST:
						String str0= (String)efileVector.nextElement();
						qbuf.append(str0);	
						qbuf.append(fieldSeparator );
						break;

					case PORT:
						qbuf.append(efileVector.nextElement());
						qbuf.append(fieldSeparator );
						break;
		
					case TIMEOUT:
						qbuf.append(efileVector.nextElement());
						qbuf.append(fieldSeparator );
						break;

					case ROWSTATUS:
						qbuf.append((Integer)efileVector.nextElement());
						qbuf.append(fieldSeparator );
						count = 0;//Resetting the counter
						qbuf.append("\n");
						break;
					}
			}

			// The old file is renamed to "_" plus the file name before the new content is written.
			// If writing fails, the backup is renamed back; on exit the backup is deleted in
			// either case.
			orig=new File(name);
			backup= new File(dirStr + File.separator + "_" + fileName);
			orig.renameTo(backup);
			FileOutputStream fos = new FileOutputStream(name);
			DataOutputStream dfos=new DataOutputStream(fos);
			// writeBytes keeps only the low byte of each character.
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

        /**
         * Sets the table registration handler, which registers and unregisters the 
	 * tables and scalars.
	 *
         * @param ins the instance of the table registration handler.
         */

	public void setTableRequestHandler(DynamicRegistrationWithCommunity ins)
	{
		// The table is sorted before it is handed over. From this point writeIntoFile reads the
		// handler's Vector.
		handler = ins;
		utils.sort(tableVector);
		handler.setTableVector( tableVector);
	}
	private Log snmpLog=null;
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

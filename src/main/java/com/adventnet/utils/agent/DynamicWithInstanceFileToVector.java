/*
 * Loads a text file of dynamic-registration rows, one pipe-separated row per line, into a vector
 * of DynamicRegistrationEntry objects, and writes such a vector back to the same file. The
 * constructor resolves the path, creates the directory if needed and reads the file once,
 * swallowing any error. setTableRequestHandler sorts that vector and hands the same object to a
 * DynamicRegistrationWithInstance. From then on writeIntoFile takes the rows from that handler,
 * keeps the existing file's comment lines, rewrites every row and swaps the file through a backup
 * copy.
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

class DynamicWithInstanceFileToVector implements UpdateListener {

    /**
     * One-based field positions within a row. Both the read switch and the write switch use these
     * as case labels, so the column order on disk is fixed by these values.
     */
    static final int OID = 1;
    static final int ENTRYINSTANCE = 2;
    static final int HOST = 3;
    static final int PORT = 4;
    static final int TIMEOUT = 5;
    static final int COMMUNITY = 6;
    static final int ROWSTATUS = 7;
 
    private String dirStr = null;
    private String fileName = null;
    private String name = null;
    /**
     * StringTokenizer treats each character here as a delimiter and merges consecutive delimiters,
     * so an empty field makes every later field shift one position left.
     */
    private String fieldSeparator = "|";
    /**
     * Rows read from the file. Once a handler is set, writeIntoFile replaces this with the
     * handler's vector.
     */
    private Vector tableVector = null;
    private DynamicRegistrationWithInstance dri = null;

    public DynamicWithInstanceFileToVector(String sDir,String sFile) {

        createLogger();

        if (sDir == null) {
            sDir = "";
        }
        dirStr = sDir;
        File filedir = new File(sDir);
        if(! filedir.exists()) {
             filedir.mkdirs();
        }
        fileName    = sFile;
        // With no directory given, the bare file name is used, relative to the working directory.
        if (sDir.equals("")) {
            name = sFile;
		}
		else {
            name = sDir + File.separator + sFile;
		}
        tableVector = new Vector();
        // Read failures are ignored here, so the table can be empty or hold only the rows parsed
        // before the error.
        try {
            readFromFile();
		}
        catch (Exception e) {
		}
    }

	private void readFromFile() throws Exception {
		RandomAccessFile dataFile = null;
        name = name.trim();
        try  {
            // A failed permission check is only logged; opening the file below still decides
            // success.
            utils.checkFilePerms(name,"r");
		}
        catch(Exception e) {
			snmpLog.error(e.toString());
		}
        try  {
            // Mode "rw" creates the file when it is absent, so a missing file reads as an empty
            // table.
            dataFile = new RandomAccessFile(name,"rw");
		}
        catch (Exception e) {
			if (e instanceof IOException) {
				throw new AgentSnmpException("Error in opening file: "+name);
			}
		}
        
		String line = null;
        
		try {
            while (dataFile.length() > dataFile.getFilePointer()) {
                String readLine = dataFile.readLine();
                line = readLine;                      
                snmpLog.info("Read Line = "+line);
                DynamicRegistrationEntry entry = new DynamicRegistrationEntry();
                // Comment lines are dropped, and the entry created above is discarded with them.
                if (!line.startsWith("#")) {
                    StringTokenizer tokensIntoSubTokens = null;
                    tokensIntoSubTokens = new StringTokenizer(line,fieldSeparator);
                    // A blank line yields no tokens and adds no row.
                    if (tokensIntoSubTokens.hasMoreElements()) {
                        int count = 0;
                        try {
                        while (tokensIntoSubTokens.hasMoreElements()) {
                            count++;
                            String subString = null;
                            switch(count) {

                                case OID :
									String oidString = tokensIntoSubTokens.nextToken();
                                    // The OID's parts are prefixed with their count and appended
                                    // to the entry's instance OID. For example, four parts 1,3,6,1
                                    // become 4,1,3,6,1, and an entry instance with the single part
                                    // 5 then adds 1,5 after them.
                                    int[] instArray = utils.stringToIntArray(oidString);
                                    int[] instLen = new int[1];
                                    instLen[0] = instArray.length;
                                    instArray =utils.addIntArrays(instLen,instArray); 
                                    entry.setInstanceOID(utils.addIntArrays(entry.getInstanceOID(),instArray));
                                    entry.oid = new SnmpOID(oidString);
                                    entry.isOid = true;
								    break;
                                case ENTRYINSTANCE :
									String instString = tokensIntoSubTokens.nextToken();
                                    int[] instArray1 = utils.stringToIntArray(instString);
                                    int[] instLen1 = new int[1];
                                    instLen1[0] = instArray1.length;
                                    instArray1 = utils.addIntArrays(instLen1,instArray1); 
                                    entry.setInstanceOID(utils.addIntArrays(entry.getInstanceOID(),instArray1));
                                    entry.entryInstance = instString;
   							        break;
                                case HOST :
								    subString = tokensIntoSubTokens.nextToken();
    	                            entry.host = new String(subString);
       								break;
                                case PORT :
    	                            subString = tokensIntoSubTokens.nextToken();
									// A non-numeric port, timeout or row status throws here and
									// the line is skipped.
									entry.port = new Long(subString);
    	                            break;
                                case TIMEOUT :
                                    subString =  tokensIntoSubTokens.nextToken();
	   								entry.timeout = new Long(subString);
   	    	                        break;
                                case COMMUNITY :
	                                subString =  tokensIntoSubTokens.nextToken();
    	                            entry.community = new String(subString);
        	                        break;
                                case ROWSTATUS :
	                                subString =  tokensIntoSubTokens.nextToken();
    	                            entry.rowStatus = new Integer(subString);
        	                        break;

                                // Tokens after the seventh are consumed and ignored, so the inner
                                // loop ends when the line's tokens run out.
                                default :
    	                            tokensIntoSubTokens.nextToken();
    	                            break;
                            }
    					}
                        }
                        catch (NumberFormatException e) {
                            // a line with a malformed number is skipped, so the rows after it are still read
                            snmpLog.error("Exception ocurred"+e);
                            continue;
                        }
	    				// A row with fewer than seven fields is still added, with its missing
	    				// fields left unset.
	    				tableVector.addElement(entry);
		    		}
				}
			}
		}
        catch(Exception e) {
            snmpLog.error("Exception ocurred"+e);
			throw new AgentSnmpException("Error in parsing file: "+name);
		}

        // This close is reached only when parsing finished without an exception.
        try {
            dataFile.close();
        }
        catch(IOException e) {
			throw new AgentSnmpException("Error in closing file: "+name);
		}

	}

	/**
	 * Rebuilds the file from the current rows. Failures are logged, not thrown, so callers cannot
	 * tell whether the write succeeded.
	 */
	public void writeIntoFile() {
		File filePointer = null;
		File backupPointer = null;
	    String buf ;
		StringBuffer strBuf = null;
        try  {
			if (dri != null) {
				tableVector = dri.getTableVector();
			}
            Vector valuesVector = new Vector();
			// Flattens each entry into exactly seven values in column order. The switch below
			// depends on this count to know where one row ends.
			for (int i = 0;i < tableVector.size() ;i++ )
			{
				DynamicRegistrationEntry entry = (DynamicRegistrationEntry)tableVector.elementAt(i);
				valuesVector.addElement(entry.oid.toString());
				valuesVector.addElement(entry.entryInstance);
				valuesVector.addElement(entry.host);
				valuesVector.addElement(entry.port);
				valuesVector.addElement(entry.timeout);
				valuesVector.addElement(entry.community);
				valuesVector.addElement(entry.rowStatus);
			}

			File filedir = new File(dirStr);
			if (!filedir.exists()) {
			   // mkdir creates only the last directory level, unlike the constructor's mkdirs.
			   filedir.mkdir();
			}
		    File mainFile = new File(filedir,fileName);
		    if (!mainFile.exists()) {
				try {
				    new FileOutputStream(mainFile);
				}
				catch (IOException io) {
			io.printStackTrace();
				}
			}
		    utils.checkFilePerms(name,"rw");
		    RandomAccessFile dataFile = null;
			dataFile = new RandomAccessFile(name,"rw");
            String line = null;
            strBuf = new StringBuffer();
		    // keep the comment lines of the existing file
		    while (dataFile.length() > dataFile.getFilePointer()) {
            // Lines are trimmed, so only lines starting with # after trimming survive into the new
            // content.
            line = dataFile.readLine().trim();
            if (line.startsWith("#")) {
				strBuf.append(line+"\n");
			}
            if (line.startsWith("\n")) {
    			strBuf.append("\n");
			}
	    }
		dataFile.close();
	    int i = 0;
		Enumeration vE = valuesVector.elements();
		while (vE.hasMoreElements()) {
		    i++;
		    switch (i)
			{
		    case OID :
               strBuf.append((String)vE.nextElement());
               strBuf.append(fieldSeparator);
			   break;
			case ENTRYINSTANCE :
              buf = (String)(vE.nextElement());
              strBuf.append(buf);
              strBuf.append(fieldSeparator);
			  break;
			case HOST :
              strBuf.append((String)vE.nextElement());
              strBuf.append(fieldSeparator);
			  break;		
			case PORT :
              strBuf.append(vE.nextElement());
              strBuf.append(fieldSeparator);
			  break;
			case TIMEOUT :
              strBuf.append(vE.nextElement());
              strBuf.append(fieldSeparator);
              break;
			case COMMUNITY :
              strBuf.append((String)vE.nextElement());
              strBuf.append(fieldSeparator);
              break;
		    case ROWSTATUS :
              strBuf.append((Integer)vE.nextElement());
              strBuf.append(fieldSeparator);
              //finished one row & prep for next..
              i = 0;
              strBuf.append("\n");
			  break;
			}

		}
		filePointer = new File(name);
		// The old file is moved aside to the same name prefixed with an underscore before the new
		// content is written.
		backupPointer = new File(dirStr+File.separator+"_"+fileName);
		filePointer.renameTo(backupPointer);
		FileOutputStream fos = new FileOutputStream(name);
		DataOutputStream dos = new DataOutputStream(fos);
		// writeBytes keeps only the low byte of each character.
		dos.writeBytes(strBuf.toString());
		fos.close();
	    }

		catch(Exception e) {
			// backupPointer is set only once the rename step is reached, so earlier failures leave
			// the file untouched and skip this restore.
			if (backupPointer != null) {
				backupPointer.renameTo(filePointer);
			}
			snmpLog.error("Exception while creating file "+e);
		}
		// After a successful write the backup holds the previous content and is removed. After a
		// restore it has already been renamed back.
		if (backupPointer != null) {
			backupPointer.delete();
		}
	}        

	public void setTableRequestHandler(DynamicRegistrationWithInstance sRH) {
		this.dri = sRH;
        // The vector is sorted through utils.sort before the handler gets it. The handler then
        // holds this same object, and writeIntoFile later reads its rows back from the handler.
        utils.sort(tableVector);
        this.dri.setTableVector(tableVector);
	}
	
  /**
   * This initializer runs before the constructor body, so the logger that createLogger assigns
   * there is not overwritten.
   */
  private Log snmpLog = null;

  private void createLogger() {
    try {
      // If this lookup fails, the trace is printed and snmpLog remains null.
      snmpLog = LogFactory.getInstance("SNMP"); 
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

}

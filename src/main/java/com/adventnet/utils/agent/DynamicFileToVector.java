/*
 * Loads dynamic registration rows from a '|'-separated text file into a Vector of
 * DynamicRegistrationEntry objects, and writes that Vector back to the same file. The constructor
 * builds the path, creates the directory if needed and reads the file at once, ignoring any
 * failure. setTableRequestHandler sorts the loaded rows and passes them to a DynamicRegistration,
 * and after that writeIntoFile saves the handler's Vector instead of the local one. Each line
 * holds up to six fields in the order of the field constants. Writing keeps the old comment lines
 * and then appends every row in that same order.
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
 * This is an implementation of UpdateListener.
 * This updates the vector of talbles to the table.dynamic registration file and vice-versa.
 *@see com.adventnet.utilities.common.UpdateListener
  */
public class DynamicFileToVector  implements UpdateListener
{

    /**
     * Positions of a row's fields in a file line, counted from 1. Both readFromFile and
     * writeIntoFile switch on these, so renumbering them changes the file format.
     */
    static final int OID = 1 ;  
    static final int HOST = 2 ;
    static final int PORT = 3 ;  
    static final int TIMEOUT = 4 ;
    static final int COMMUNITY = 5 ;
    static final int ROWSTATUS = 6 ;
    
 
    private String dirStr    = null;
    private String fileName = null;
    private String name     = null;
  
    /**
     * Used as a StringTokenizer delimiter set, so empty fields between two separators are skipped
     * and the later values shift to earlier positions.
     */
    private String fieldSeparator = "|";
    
    /**
     * Rows read from the file. writeIntoFile replaces this with the handler's Vector once a
     * handler is set.
     */
    private Vector tableVector = null;
    
    private DynamicRegistration handler = null;
    
    /** @param dirName is the directory where the table.dynamic registration is placed
     * @param fileName is the filename where the table is placed.
     *
     */
    public DynamicFileToVector(String dirName, String fileName){
        createLogger();
        // A null directory is treated as empty, so the name below becomes the bare file name,
        // resolved against the working directory.
        if( dirName == null ) dirName = "";
        this.dirStr = dirName;
        File dir = new File(dirStr);
        if(!dir.exists()) {
            dir.mkdirs();
        }
        this.fileName = fileName;
        // For example, dirName "conf" with fileName "table.dynamic" gives "conf" plus the platform
        // separator plus "table.dynamic".
        if( "".equals(dirName) ) {
            this.name = fileName;
        } else {
            this.name = dirName+File.separator+fileName;
        }
        tableVector = new Vector();
        // Read errors end here, so a missing or unparsable file leaves only the rows that were
        // read before the failure.
        try {
            readFromFile();
        } catch(Exception ex) {}
    }
    

    /** reads the file and adds it to the table vector
     * @throws Exception if the file cannot be opened, parsed or closed
     */
    private void readFromFile() throws Exception{
        RandomAccessFile dfile = null;
        name = name.trim();
        try {
            if( utils.checkFilePerms(name,"r") == false ) { //No I18N

            }
        } catch(Exception ex) {
            snmpLog.error(ex.toString());
        }
        try {
            // Mode "rw" creates the file when it is absent, so a first run starts with an empty
            // table.
            dfile = new RandomAccessFile(name,"rw");  //No I18N
        } catch ( Exception ex) {   
            if( ex instanceof IOException) {
                throw new AgentSnmpException("Error in opening file: "+this.name);
            }
        }
        String line;
        DynamicRegistrationEntry regEntry = null ;
        try {
            while( dfile.length() > dfile.getFilePointer() ) {
                line = null;
                 line = dfile.readLine();
                 snmpLog.info("Read Line = "+line);
                // Each line gets a fresh entry, so no values carry over from the previous row.
                regEntry = new DynamicRegistrationEntry (DynamicRegistration.className);
                if (!line.startsWith("#")) { 
                   StringTokenizer stk = new StringTokenizer(line,fieldSeparator);
                   if(!stk.hasMoreElements())
                                continue;
                   // Counts tokens from 1, so each token lands in the case of the matching field
                   // constant.
                   int index = 0;
                     String ss = null;
                   try {
                   while( stk.hasMoreElements()) {
                           index ++ ;
                           switch(index) {
                                case   OID :
                                        ss = stk.nextToken();
                                       // The entry's instance identifier gets the parsed OID with
                                       // its length put in front. For example, a parsed array
                                       // {1,3,6} is appended as {3,1,3,6}.
                                       int oid[] = utils.stringToIntArray(ss);
                                       int oidArray[] = new int[]{oid.length};
                                       oidArray = utils.addIntArrays(oidArray,oid);
                                       regEntry.setInstanceOID(utils.addIntArrays(regEntry.getInstanceOID(),oidArray)); 
                                       regEntry.oid = new SnmpOID(ss) ;
                                       regEntry.isOid = true;
                                        break;
                                case   HOST :
                                        ss = stk.nextToken();
                                        regEntry.host = new String(ss);
                                        break;
                                case   PORT :
                                        ss = stk.nextToken();
                                        regEntry.port = new Long(ss);
                                        break;
                                case TIMEOUT :
                                        ss = stk.nextToken();
                                        regEntry.timeout = new Long(ss);
                                        break;
                                case COMMUNITY :
                                    ss = stk.nextToken();
                                    regEntry.community = new String(ss);
                                    break;
                               case ROWSTATUS :
                                  ss = stk.nextToken();
                                    regEntry.rowStatus = new Integer(ss);
                                  break;
                               // Tokens past the sixth are consumed and ignored, so extra fields
                               // do not stop the line from loading.
                               default :
                                  stk.nextToken();
                                  break;
                           }
                   }
                   } catch(NumberFormatException ex) {
                       // a line with a malformed number is skipped, so the rows after it are still read
                       snmpLog.error("Exception ocurred" + ex);
                       continue;
                   }
                   // A line with fewer than six fields is still added, with its missing values
                   // left unset.
                   tableVector.addElement(regEntry);
                }
            }
        } catch ( Exception ex ) {
           // Rows already added before the failure stay in tableVector, and the caller sees an
           // AgentSnmpException.
           snmpLog.error("Exception ocurred" + ex);
           throw new AgentSnmpException("Error in parsing file: "+this.name);
        }
        try {
            dfile.close();
        } catch ( IOException ex) {
            throw new AgentSnmpException("Error in closing file: "+this.name);
        }
    }

    /** this method writes the contents of the table vector into the file 
     */
    @Override
    public void writeIntoFile() {
        File source = null, destination =null; 
        String s_on = "";
        try {
             RandomAccessFile raf =null;
            // When a handler is set, its Vector is what gets saved, so rows changed through the
            // handler reach the file.
            if( handler != null)
            tableVector = handler.getTableVector();
            // Flattens the rows into six values each, in field order. The switch below counts
            // positions, so it relies on every row giving exactly six values.
            Vector writeVector = new Vector();
            DynamicRegistrationEntry regEntry =null;
            int loop = 0;
            for( loop = 0; loop < tableVector.size() ; loop++ ) {
                regEntry = (DynamicRegistrationEntry) tableVector.elementAt(loop);
                writeVector.addElement(regEntry.oid.toString());
                writeVector.addElement(regEntry.host);
                writeVector.addElement(regEntry.port);
                writeVector.addElement(regEntry.timeout);
                writeVector.addElement(regEntry.community);
                writeVector.addElement(regEntry.rowStatus);
             }
             
              File fd = null;
            fd = new File(dirStr);
            if (!fd.exists())
				fd.mkdir();
					
			// The target is created when absent, so the comment lines can be read back from it
			// below.
			File file = new File(fd, fileName);

			if (!file.exists()) {
				try {
					new FileOutputStream(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
                 if (utils.checkFilePerms(this.name,"rw") == true ) {}
                raf = new RandomAccessFile(name,"rw"); //No I18N
                StringBuffer sb = new StringBuffer();
                    // Only lines starting with '#' are carried over from the old content. Data
                    // lines are regenerated from writeVector, so the comments end up first and all
                    // rows follow them.
                    while( raf.length() > raf.getFilePointer() ) {
                    s_on = raf.readLine().trim();
                     
                    // comment lines are kept in the rewritten file
                    if( s_on.startsWith("#") ) {
                    sb.append(s_on+"\n");
                    }
                         if (s_on.startsWith("\n")) {
                         sb.append("\n");
                    }
                }
                raf.close();
                int index = 0;
                String ss = null;
                Enumeration enu = writeVector.elements();
                while( enu.hasMoreElements() ) {
                        index ++;
                        // Index cycles 1 to 6, and ROWSTATUS resets it and ends the line. Each row
                        // comes out as "oid|host|port|timeout|community|status|", and
                        // readFromFile's tokenizer ignores the trailing separator.
                        switch(index) {
                             case    OID :
                                     ss = (String)enu.nextElement();
                                       sb.append(ss);
                                       sb.append("|");
                                     break;
                             case    HOST :
                                     ss = (String)enu.nextElement();
                                       sb.append(ss);
                                       sb.append("|");
                                     break;
                             case    PORT :
                                 // Port and timeout may hold a Long, as readFromFile stores them,
                                 // so they are appended without a cast.
                                 sb.append(enu.nextElement());
                                 sb.append("|");
                                    break;
                             case TIMEOUT :
                                  sb.append(enu.nextElement());
                                    sb.append("|");
                                  break;
                             case COMMUNITY :
                                  ss = (String)enu.nextElement();
                                    sb.append(ss);
                                    sb.append("|");
                                  break;
                             case ROWSTATUS :
                                // Row status is cast to Integer, the type readFromFile stores.
                                sb.append((Integer)enu.nextElement());
                                sb.append("|");
                                index = 0;
                                sb.append("\n");
                                  
                                break; 
                       }
                }
                // keep a backup of the old file while the new one is written
                source = new File (this.name);
                // The backup sits in the same directory under the file name with "_" put in front.
                destination = new File (this.dirStr+File.separator+"_"+this.fileName);
                source.renameTo (destination);
				// The rename has moved the old file away, so this opens a new file at the original
				// path.
				FileOutputStream filestream = new FileOutputStream( name );
				DataOutputStream filedata = new DataOutputStream(filestream);

				filedata.writeBytes( sb.toString());
				filestream.close();
                
            } catch(Exception ex ) {
            // A failure after the rename moves the backup back to restore the previous file. A
            // failure before the rename leaves destination null, so nothing is moved.
            if (destination != null) {
                destination.renameTo (source);
            }
            snmpLog.error("Exception while creating file "+ex);
            }
           
	// The backup path is deleted in both outcomes. After a rollback it no longer exists, so
	// nothing is removed.
	if (destination != null) {
		destination.delete ();
	}

    }

    /**
     * This is used to set the <code>DynamicRegistration</code> handler,
     * which is given the sorted table vector.
     */

    public void setTableRequestHandler (DynamicRegistration requestHandler) {
        
        this.handler = requestHandler;
        // Orders the loaded rows before the handler receives them.
        utils.sort(tableVector);
        this.handler.setTableVector(tableVector);
        
    }
    private Log snmpLog=null;
    /**
     * If LogFactory throws, the trace is printed and snmpLog stays null. The constructor calls
     * this first so the reading code can log.
     */
    private void createLogger(){
        try{
            snmpLog = LogFactory.getInstance("SNMP");
            
        }catch(Exception ex){
             ex.printStackTrace();
              
        }
    }
 }

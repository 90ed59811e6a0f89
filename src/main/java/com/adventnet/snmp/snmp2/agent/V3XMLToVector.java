/*
 * Loads and saves the rows of a V3 trap forwarding table, each a V3ForwardingEntry, either as XML
 * or as a flat text file of separator-joined fields. The XML form is a Table root with one row
 * element per entry and one column element per field, carrying name and value attributes. The
 * constructors fix the file path and load it into tableVector, which the second constructor takes
 * from the V3ForwardingTable so both share it. Reads merge rows by instance OID, and writes sort
 * the vector first. run polls the file's modification time and on any change reloads and hands the
 * vector again to the table and the handler.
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class V3XMLToVector extends XMLToVector implements UpdateListener
{
    /**
     * Column ids are 1-based in the order of columnNames, so getColumnId maps a column name
     * straight onto these switch labels.
     */
    static final int V3MANAGERHOSTTYPE = 1;
    static final int MANAGERHOST  = 2;
    static final int MANAGERPORT = 3;
    static final int MANAGERVERSION = 4;
    static final int MANAGERCOMMUNITY = 5;
    static final int V3MANAGERUSERNAME = 6;
    static final int V3MANAGERUSERSECMODEL = 7;
    static final int V3SECURITYLEVEL = 8;
    static final int V3MANAGERUSERCONTEXTNAME = 9;
    static final int MANAGERTIMEOUT = 10;
    static final int MANAGERRETRIES = 11;
    static final int ROWSTATUS = 12;

    /**
     * Builds a standalone instance with its own empty vector; a null directory means the relative
     * conf directory, created with any missing parents. Any load exception is swallowed, so a
     * missing file simply yields an empty vector.
     */
    public V3XMLToVector(String dirName,String fileName )
    {
        createLogger();
        if(dirName == null)
        {
            dirStr = "conf";
        }
        else
        {
            dirStr  = dirName;
        }
        File file = new File(dirStr);
        if(!file.exists())
        {
            file.mkdirs();
        }
        if(fileName == null)
        {
            fileName = "v3trapTable.txt";
        }
        else
        {
            this.fileName  = fileName;
        }
        // name is the path that every read, write and poll below uses.
        name = dirStr + File.separator + fileName;
        tableVector = new Vector();
        try
        {
            readFromFile();
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Binds the persister to vtable, whose vector it fills in place, so vtable must not be null.
     * isFlatFile selects the text format and its default file extension. With a null directory the
     * agent directory's conf subdirectory is used, falling back to a relative conf when the agent
     * directory is null.
     */
    public V3XMLToVector(String dirName, String fileName, V3ForwardingTable vtable, boolean isFlatFile)
    {
        createLogger();
        if(dirName != null)
        {
            dirStr = dirName;
        }
        else
        {
            String temp =  com.adventnet.snmp.snmp2.agent.AgentUtil.getAgentDir();
            if(temp!=null)
            {
                dirStr = temp+File.separator+"conf";
            }
            else
            {
                dirStr = "conf";    
            }
        }
        File file = new File(dirStr);
        this.v3Table = vtable;
        fToVPersistence = isFlatFile;
        if(!file.exists())
        {
            file.mkdirs();
        }
        if(fileName == null)
        {

            if(fToVPersistence)
            {
                fileName  = "V3TrapForwardingTable.txt";
            }
            else 
            {
                fileName  = "V3TrapForwardingTable.xml";
            }

        }
        else
        {
            this.fileName  = fileName;
        }
        name = dirStr + File.separator + fileName;
        // Reads below fill the table's own vector object, so loaded rows appear in vtable without
        // a further set call.
        tableVector = this.v3Table.getTableVector();
        try
        {
            readFromFile();
        }
        catch(Exception e)
        {
           // Only a missing file is logged; any other load failure is swallowed and the vector
           // keeps whatever rows were read before it.
           if (e instanceof FileNotFoundException) {
        	   snmpLog.debug("The File "+name+" is not found, it has been created");
           }
        }
    }

    /**
     * Persisted column names: position j holds the column with id j + 1, and this is also the
     * order of the column elements written for each XML row.
     */
    static final String[] columnNames ={"v3ManagerHostType","v3ManagerHost","v3ManagerPort",
        "v3ManagerVersion","v3ManagerCommunity","v3ManagerUserName","v3ManagerUserSecModel",
        "v3SecurityLevel","v3ManagerUserContextName","v3ManagerTimeOut","v3ManagerRetries",
        "v3RowStatus"};

    /**
     * Linear search returning the 1-based id, e.g. "v3ManagerPort" at index 2 gives 3
     * (MANAGERPORT). An unknown or null name gives -1, which matches no switch case in the readers
     * or in getColumnValue.
     */
    public static int getColumnId(String cname)
    {
        for (int j = 0;j < columnNames.length;j ++)
        {
            if (columnNames[j].equals(cname))
            {
                return j + 1;
            }
        }
        return -1;
    }

    /**
     * Returns one field of entry as text by concatenation with an empty string, so a null field
     * becomes the text null. An unknown column name leaves the result null, and a getter exception
     * is printed and also yields null.
     */
    public String getColumnValue(V3ForwardingEntry entry,String colName )
    {
        String colValue = null;
        int id = getColumnId(colName);
        try
        {
            switch (id)
            {
            case V3MANAGERHOSTTYPE:
                colValue = "" + entry.getV3ManagerHostType();
                    break;

            case MANAGERHOST:
                colValue = "" + entry.getV3ManagerHost();
                break;

            case MANAGERPORT:
                colValue = "" + entry.getV3ManagerPort();
                break;

            case MANAGERVERSION:
                colValue = "" + entry.getV3ManagerVersion();
                break;

            case MANAGERCOMMUNITY:
                colValue = "" + entry.getV3ManagerCommunity();
                break;

            case V3MANAGERUSERNAME:
                colValue = "" + entry.getV3ManagerUserName();
                    break;
                
            case V3MANAGERUSERSECMODEL:
                colValue = "" + entry.getV3ManagerUserSecModel();
                    break; 
                
            case V3SECURITYLEVEL:
                colValue = "" + entry.getV3SecurityLevel();
                    break;
                
            case V3MANAGERUSERCONTEXTNAME:
                colValue = "" + entry.getV3ManagerUserContextName();
                    break;
           
            case MANAGERTIMEOUT:
                colValue = "" + entry.getV3ManagerTimeOut();
                    break;
            case MANAGERRETRIES:
                colValue = "" + entry.getV3ManagerRetries();
                    break;
            case ROWSTATUS:
                colValue = "" + entry.getV3RowStatus();
                break;
            }
            
        }
        catch (Exception e)
        {
            System.out.println("Exception " + e.getMessage());
        }
        return colValue;
    }

    /**
     * Reloads tableVector from the file at name. The file is opened before the vector is cleared,
     * so a missing file is logged and the current rows are kept. In flat-file mode the first line
     * decides the format: if it lacks the XML declaration text, the handle is closed and the flat
     * parser takes over; otherwise the file is parsed as XML even in flat mode.
     */
    protected void readFromFile() throws Exception
    {
        V3ForwardingEntry entry = null;
        RandomAccessFile file = null;
        try
        {
            file = new RandomAccessFile(name, "r");
            tableVector.removeAllElements();
        }
        catch (FileNotFoundException e)
        {
            snmpLog.debug("The File " + name + " is not found, it has been created");
            return;
        }
        if (fToVPersistence)
        {
            String startString = file.readLine();
            if (startString.indexOf("xml version") == -1) 
            {
                file.close();
                readFromFToVFile();
                return;
            }
        }
        // The XML is parsed from the path; the RandomAccessFile opened above is only kept so it
        // can be closed at the end.
        XMLDataReader reader = new XMLDataReader(name.trim(),false);
        Vector children = reader.getRootChildNodes();
        Enumeration enu = children.elements();
		while (enu.hasMoreElements()) 
        {
            XMLNode  subNodes = (XMLNode)enu.nextElement();
            // 1 is the element node type
            if (subNodes.getNodeType() == 1) 
            {
                // Only element children named row, in any letter case, become entries; other nodes
                // are ignored.
                String nodeName = subNodes.getNodeName();
                if (nodeName.equalsIgnoreCase("row"))
                {
                    entry = new V3ForwardingEntry();
                    Enumeration enums = subNodes.children();
                    while (enums.hasMoreElements())
                    {
                        // Each child of a row supplies one field through its name and value
                        // attributes. The local name shadows the path field only inside this loop.
                        Hashtable attrTable = ((XMLNode)enums.nextElement()).getAttributeList();
                        String name = (String)(attrTable.get("name"));
                        String value = (String)attrTable.get("value");
                        // Unknown names give -1 and match no case, so unrecognised columns are
                        // skipped and absent ones keep whatever the new entry starts with.
                        int pos = getColumnId(name);
                        int firstTokenLength[] = {
                                0
                        };
                        switch(pos)
                        {
                        case V3MANAGERHOSTTYPE :
                            // Host type, version, timeout, retries and row status have no
                            // fallback: a bad or absent value throws NumberFormatException out of
                            // readFromFile.
                            entry.setV3ManagerHostType(new Integer(Integer.parseInt(value)));
                            break;                            
                            
                        case MANAGERHOST :
                            try
                            {                               
                                entry.setV3ManagerHost(value);
                            }
                            catch (Exception f)
                            {}
                            break;

                        case MANAGERPORT :
                            // The port is trimmed and falls back to 162 when it does not parse,
                            // e.g. for an empty, absent or non-numeric value.
                            value = value != null ? value.trim() : value;
                            try
                            {
                                int port = Integer.parseInt(value);
                                entry.setV3ManagerPort(new Integer(port));
                            }
                            catch (NumberFormatException f)
                            {
                                entry.setV3ManagerPort(new Integer(162));
                            }
                            break;

                        case MANAGERVERSION :
                            entry.setV3ManagerVersion(new Integer(Integer
                                            .parseInt(value)));
                            break;

                        case MANAGERCOMMUNITY :
                            entry.setV3ManagerCommunity(value);
                            break;

                        case V3MANAGERUSERNAME :
                            entry
                                            .setV3ManagerUserName(value);
                            break;
                        case V3MANAGERUSERSECMODEL :
                            try
                            {
                                // An unparsable security model falls back to 3; the value is
                                // parsed as an int and widened to Long.
                                entry.setV3ManagerUserSecModel(new Long(Integer.parseInt(value)));
                            }
                            catch (NumberFormatException f)
                            {
                                entry.setV3ManagerUserSecModel(new Long(3L));
                            }
                            break;
                        case V3SECURITYLEVEL:
                            try {
                                // The security level is trimmed and falls back to 1 when it is not
                                // a number.
                                entry.setV3SecurityLevel(new Integer(Integer.parseInt(value.trim())));
                            } catch (NumberFormatException f) {
                                entry.setV3SecurityLevel(new Integer(1));
                            } 
                            break;
                        case V3MANAGERUSERCONTEXTNAME :
                            entry.setV3ManagerUserContextName(value);
                            break;

                        case MANAGERTIMEOUT :
                            entry.setV3ManagerTimeOut(new Long(Integer.parseInt(value)));
                            break;
                        case MANAGERRETRIES :
                            entry.setV3ManagerRetries(new Long(Integer
                                            .parseInt(value)));
                            break;
                        case ROWSTATUS :
                            entry.setV3RowStatus(new Integer(Integer
                                            .parseInt(value)));
                            break;
                        }
                    }// while
                    // Merge by instance OID: a row whose OID matches an existing entry replaces it
                    // in place. With duplicate rows in the file, the last one therefore wins at
                    // the first one's position; any other entry is appended.
                    boolean replaced = false;
                    for (int j = 0;j < tableVector.size();j ++) 
                    {
                        if (AgentUtil.compareTo(((TableEntry) 
                            tableVector.elementAt(j)).getInstanceOID(), entry.getInstanceOID()) == 0)
                        {
                            tableVector.setElementAt(entry, j);
                            replaced = true;
                            break;
                        }
                    }
                    if (!replaced)
                    {
                        tableVector.addElement(entry);
                    }
                }
            }
        }
        // This close runs only on the XML path; the flat-file branch closes its handle before it
        // returns.
        try 
        {
            file.close();
        } catch (IOException e) {
            throw new AgentSnmpException (
                    "Error in closing file: " + name +"\n"+e + "\n");
       }   
    }

    /**
     * Saves the table in the configured format. The vector is first refreshed from v3Table so the
     * file reflects the live table, then sorted. Each entry becomes a row element with one column
     * element per columnNames entry, in that order, and the tree is handed to XMLDataWriter
     * together with the path.
     */
    public void writeIntoFile() 
    {
        if (fToVPersistence)
        {
            writeIntoFToVFile();
            return;
        }
        V3ForwardingEntry entry = null;
        if(v3Table != null)
        {
            tableVector = v3Table.getTableVector();
        } 
        com.adventnet.utils.agent.utils.sort(tableVector);
        XMLNode root = new XMLNode();
        root.setNodeName("Table");
        root.setNodeType(1);
        for (int j = 0;j < tableVector.size();j ++) 
        {
            XMLNode row = new XMLNode();
            row.setNodeName("row");
            row.setNodeType(1);
            root.addChildNode(row);
            entry = (V3ForwardingEntry) tableVector.elementAt(j);
            for (int i = 0;i < columnNames.length;i ++)
            {
                XMLNode col = new XMLNode();
                col.setNodeName("column");
                col.setNodeType(1);
                row.addChildNode(col);
                col.setAttribute("name", columnNames[i]);
                // Values come from getColumnValue, so a null field is stored as the text null.
                col.setAttribute("value", getColumnValue(entry,
                                columnNames[i]));
            }
        }
        new XMLDataWriter(name,root);
    }

    private String dirStr = "conf";

    private String fileName = "v3traptable.txt";

    V3ForwardingTable v3Table = null;

    /**
     * Gives handler the same vector object this class fills, so in-place reloads are visible to
     * it; run passes the vector again after each reload.
     */
    public void setForwardingTableRequestHandler(
            SimpleTrapForwardingTable handler)
    {
        snmpLog.trace("Inside setForwardingTableRequestHandler ......................");
        snmpLog.info("tableVector = "+tableVector);
        this.handler = handler;
        this.handler.setTableVector(tableVector);
    }

    /**
     * Parses the flat format: one entry per line, with lines that start with # or have no tokens
     * skipped, and fields split on fieldSeparator with the separators returned as tokens. Any
     * failure while reading or parsing is printed and rethrown as an AgentSnmpException naming the
     * file. Rows are merged by instance OID as in the XML path.
     */
    private void readFromFToVFile() throws Exception 
    {
        RandomAccessFile raFile = null;
        String line=null;
        // Only the first 1 token is separator-trimmed: fields are read with their separators, so
        // an empty value keeps its own column.
        name = name.trim();
        try
        {
            // An exception from the permission check aborts the load as an AgentSnmpException
            // before the file is opened.
            if(utils.checkFilePerms(name, "r"));
        } 
        catch (Exception e)
        {
            throw  new AgentSnmpException("Exception while getting file value: "+e.toString());
        }   
        try {
            raFile = new RandomAccessFile(name,"r");
        } catch (Exception e) {
            if (e instanceof IOException) {
                throw  new AgentSnmpException("Error in opening file: " + name +"\n"+e + "\n");
            }
        }
        StringTokenizer inStr = null;
        try {
            V3ForwardingEntry entry = null;
            // Reads one line per pass until the file pointer reaches the file length.
            for (; raFile.length() > raFile.getFilePointer();) {
                line = raFile.readLine() ;
                entry =new V3ForwardingEntry();
                if (line.startsWith("#")) {
                    continue;
                }
                inStr = new StringTokenizer(line,fieldSeparator,true);
                int field = 0;
                if (!(inStr.hasMoreElements())){
                    continue;
                }
                int firstTokenLength[] = {0};            
                // older lines have no host type column
                if(countFields(line) == (columnNames.length-1))
                {
                    // An 11-field line is taken as the older layout: host type defaults to 1 and
                    // field starts at 1, so the first ++field yields 2 and the first value is read
                    // as MANAGERHOST.
                    entry.setV3ManagerHostType(new Integer(1));
                    field+=1;
                } 
                while(inStr.hasMoreElements()) {
                    // field counts the values consumed so far, so case n reads the column with id
                    // n, and on a 12-field line the first value is the host type. Values past the
                    // twelfth reach default and are consumed without being stored.
                    switch(++field)
                    {
                    case V3MANAGERHOSTTYPE :
                        entry.setV3ManagerHostType(new Integer(Integer.parseInt(nextField(inStr))));
                        break;                            
                        
                    case MANAGERHOST :
                        entry.setV3ManagerHost(nextField(inStr));
                        break;

                    case MANAGERPORT :
                        entry.setV3ManagerPort(new Integer(Integer.parseInt(nextField(inStr))));
                        break;

                    case MANAGERVERSION :
                        entry.setV3ManagerVersion(new Integer(Integer.parseInt(nextField(inStr))));
                        break;

                    case MANAGERCOMMUNITY :
                        entry.setV3ManagerCommunity(nextField(inStr));
                        break;

                    case V3MANAGERUSERNAME :
                        entry.setV3ManagerUserName(nextField(inStr));
                        break;
                    case V3MANAGERUSERSECMODEL :
                        entry.setV3ManagerUserSecModel(new Long(Long.parseLong(nextField(inStr))));
                        break;
                    case V3SECURITYLEVEL:
                        entry.setV3SecurityLevel(new Integer(Integer.parseInt(nextField(inStr))));
                        break;
                    case V3MANAGERUSERCONTEXTNAME :
                        entry.setV3ManagerUserContextName(nextField(inStr));
                        break;

                    case MANAGERTIMEOUT :
                        entry.setV3ManagerTimeOut(new Long(Long.parseLong(nextField(inStr))));
                        break;
                    case MANAGERRETRIES :
                        entry.setV3ManagerRetries(new Long(Long.parseLong(nextField(inStr))));
                        break;
                    case ROWSTATUS :
                        entry.setV3RowStatus(new Integer(Integer.parseInt(nextField(inStr))));
                        break;
                    default :
                        nextField(inStr);
                        break;
                    }
                }
                boolean replaced = false;
                for (int j = 0;j < tableVector.size();j ++) {
                    if (AgentUtil.compareTo(((TableEntry) tableVector
                                    .elementAt(j)).getInstanceOID(), entry
                                    .getInstanceOID()) == 0) {
                        tableVector.setElementAt(entry, j);
                        replaced = true;
                        break;
                    }
                }
                if (!replaced) {
                    tableVector.addElement(entry);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw  new AgentSnmpException("Error in parsing file: " + name );
        }
        try {
            raFile.close();
        } catch (IOException e) {
            throw  new AgentSnmpException("Error in closing file: " + name );
        }
    }

    /**
     * Writes the flat format. Existing comment lines are carried over first, then one line per
     * sorted entry with all twelve fields in column-id order, each followed by fieldSeparator
     * including the last. The whole text then replaces the file through FileToVector.replaceFile.
     * Errors are logged and never thrown, so the caller cannot tell a failed save from a
     * successful one.
     */
    private void writeIntoFToVFile() 
    {
        try
        {
            if(v3Table != null)
            {
                tableVector = v3Table.getTableVector();
            }
            com.adventnet.utils.agent.utils.sort(tableVector);
            RandomAccessFile raFile = null;
            String line = null;
            File dir = new File(dirStr);
            if (!dir.exists())
            {
                // mkdir creates only the last directory level, unlike the mkdirs calls in the
                // constructors.
                dir.mkdir();
            }
            File file = new File(dir, fileName);
            if (!file.exists())
            {
                try
                {
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.close();
                }
                catch (IOException ex)
                {
                    snmpLog.error("Error while writing to file");
                }
            }
            if(utils.checkFilePerms(name, "rw"));
            raFile = new RandomAccessFile(name,"rw");      
            // keep the comment lines of the existing file
            StringBuffer sbf = new StringBuffer();
            // Only lines that start with # survive, trimmed; earlier data lines are dropped
            // because the current table is appended in full below.
            while(raFile.length() > raFile.getFilePointer())
            {
                line = (raFile.readLine()).trim();
                if(line.startsWith("#"))
                    sbf.append(line+"\n");
                if(line.startsWith("\n"))
                    sbf.append("\n");
            }
            // The handle is closed before rewriting, since the new content goes through
            // replaceFile rather than through this handle.
            raFile.close();
            try
            {
                for (int i =0;i < tableVector.size();i++)
                {
                    V3ForwardingEntry entry = (V3ForwardingEntry)tableVector.elementAt(i);
                    // Field order here is the column-id order that the switch in readFromFToVFile
                    // uses.
                    sbf.append(entry.getV3ManagerHostType());    
                    sbf.append(fieldSeparator);
                    sbf.append(entry.getV3ManagerHost());   //managerhostaddress    
                    sbf.append(fieldSeparator);
                    sbf.append(entry.getV3ManagerPort());          //managerport    
                    sbf.append(fieldSeparator);
                    sbf.append(entry.getV3ManagerVersion());         //managersnmpversion
                    sbf.append(fieldSeparator);
                    sbf.append(entry.getV3ManagerCommunity());         //MANAGERCOMMUNITY
                    sbf.append(fieldSeparator);
                    sbf.append(entry.getV3ManagerUserName());         //V3MANAGERUSERNAME
                    sbf.append(fieldSeparator);
                    sbf.append(entry.getV3ManagerUserSecModel());      //V3MANAGERUSERSECURITYMODEL
                    sbf.append(fieldSeparator);
                    sbf.append(entry.getV3SecurityLevel());     //securityLevel
                    sbf.append(fieldSeparator);
                    sbf.append(entry.getV3ManagerUserContextName());  //V3MANAGERUSERCONTEXTNAME
                    sbf.append(fieldSeparator);
                    sbf.append(entry.getV3ManagerTimeOut());      //MANAGERTIMEOUT
                    sbf.append(fieldSeparator);
                    sbf.append(entry.getV3ManagerRetries());      //MANAGERRETRIES
                    sbf.append(fieldSeparator);
                    sbf.append(entry.getV3RowStatus());      //rowstatus
                    sbf.append(fieldSeparator);
                    sbf.append("\n");
                }
            }
            catch (Exception e)
            {
                // A failure partway through the loop is logged, and the partial text built so far
                // is still written by replaceFile below.
                snmpLog.error("Exception while writing into file : "+fileName);
            }
            FileToVector.replaceFile(name, sbf.toString());
        }
        catch (Exception e)
        {
            snmpLog.error("Exception while writing into File"+fileName);
        }
    }
    
    /**
     * Polling loop that never returns. Every refreshTime milliseconds it compares the file's
     * modification time with lastModified, and on any difference it reloads, sorts and republishes
     * the vector. A missing file is skipped until it appears, and exceptions are printed and
     * logged while the loop keeps going.
     */
    public void run()
    {
        while (true)
        {
            try
            {
                Thread.sleep(refreshTime);
                File file = new File(name);
                if (file.exists())
                {
                    if (file.lastModified() != lastModified)
                    {
                        lastModified = file.lastModified();
                        initTableVector(); 
                        readFromFile();
                        utils.sort(tableVector);
                        // The vector is handed again to v3Table and the handler so both hold the
                        // reloaded rows, whatever object tableVector now refers to.
                        v3Table.setTableVector(tableVector);
                        if(handler != null)
                        {
                            handler.setTableVector(tableVector);
                        }
                    }
                }
            }
            catch (Exception ae)
            {
            System.out.println("Exception occured while updating the values from TrapForwarding Table xml/txt file");
            snmpLog.error("Exception occured while updating the values from TrapForwarding Table xml/txt file");
            snmpLog.error(ae.toString(),ae.fillInStackTrace());
           }
        }
    }
    /**
     * Field initializers run before the constructor body, so this null is set before createLogger
     * runs and does not undo it.
     */
    private Log snmpLog = null;

    /**
     * Called first in each constructor because readFromFile logs through snmpLog; a lookup failure
     * is printed and leaves snmpLog null.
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

/*
 * Stores the community table as XML in the agent's conf directory and loads it back as a Vector of
 * SnmpCommunityEntry rows. The constructor sets the file path and calls readFromFile, which builds
 * one entry per row element through SnmpCommunityTableRequestHandler.createCommunityEntry.
 * setTableRequestHandler sorts that vector and gives it to the handler. From then on,
 * writeIntoFile (the UpdateListener callback) takes the handler's current vector, sorts it and
 * rebuilds the whole XML tree with one column element per name in columnNames. Reading and writing
 * use the same column names and 1-based ids, so a file written here reads back into the same
 * fields.
 */
package com.adventnet.snmp.snmp2.agent.community;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.snmp.snmp2.security.community.SnmpCommunityEntry;
import com.adventnet.utilities.common.UpdateListener;
import com.adventnet.utilities.xml.dom.XMLDataReader;
import com.adventnet.utilities.xml.dom.XMLDataWriter;
import com.adventnet.utilities.xml.dom.XMLNode;
import com.adventnet.utils.agent.utils;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * To store the snmpCommunityTable into file.
 */
class SnmpCommunityTableXMLToVector implements UpdateListener
{
    /**
     * Column ids are 1-based and follow the order of columnNames: id n means columnNames[n-1].
     * getColumnId returns ids on that basis, and both switches below depend on it.
     */
    static final int SNMPCOMMUNITYINDEX = 1;
    static final int SNMPCOMMUNITYNAME = 2;
    static final int SNMPCOMMUNITYSECURITYNAME = 3;
    static final int SNMPCOMMUNITYCONTEXTENGINEID = 4;
    static final int SNMPCOMMUNITYCONTEXTNAME = 5;
    static final int SNMPCOMMUNITYTRANSPORTTAG = 6;
    static final int SNMPCOMMUNITYSTORAGETYPE = 7;
    static final int SNMPCOMMUNITYSTATUS = 8;
    
    /**
     * These names are the attribute values written to and read from the XML. Renaming or
     * reordering an entry changes both the id mapping and the file format, and a file that still
     * uses the old name drops that column when read.
     */
    static final String [] columnNames = {
       "snmpCommunityIndex", "snmpCommunityName",
       "snmpCommunitySecurityName", "snmpCommunityContextEngineID",
       "snmpCommunityContextName", "snmpCommunityTransportTag",
       "snmpCommunityStorageType", "snmpCommunityStatus"
    };

    private String dirStr = null;
    private String fileName = null;
    private String name = null;
    private Vector tableVector = null;
    private SnmpCommunityTableRequestHandler handler = null;

    /**
     * Get the column id from the column name
     *
     * @param columnName Name of the column
     * @return the column id, or -1 if the name is unknown
     */
    public static int getColumnId (String columnName) {
        // Linear scan with an exact, case-sensitive match. For example, "snmpCommunityContextName"
        // is at index 4 and returns 5, which is SNMPCOMMUNITYCONTEXTNAME. A null or unknown name
        // matches nothing, returns -1 and falls into the default branch of each switch.
        for(int i=0;i<columnNames.length;i++){
            if(columnNames[i].equals(columnName))
                return i+1;
        }
        return -1;
    }

    /**
     * Get the value of the given column from a
     * SnmpCommunityEntry row of the SnmpCommunityTable
     *
     * @param elem the Table row
     * @param columnName to return
     * @return the column Value
     */
    public String getColumnValue (SnmpCommunityEntry elem, String columnName)
    {
        // The result stays null for an unknown column name or when an exception is caught. For
        // every known column it is a string, and it is empty when the entry's field is null.
        String colValue = null;
        int colID = getColumnId(columnName);

        try {
             switch(colID){
                 // The SnmpCommunityIndex.
                 case SNMPCOMMUNITYINDEX:
                     byte [] temp1 = elem.getCommunityIndex();
                     if(temp1!=null) {
                         // The index is written as the string form of what getKey returns for the
                         // index bytes, and readFromFile passes that text back to
                         // createCommunityEntry as the index.
                         colValue = "" + elem.getKey(temp1);
                     }
                     else
                         colValue = "";
                     break;
                 // The SnmpCommunityName.
                 case SNMPCOMMUNITYNAME:
                     byte [] temp2 = elem.getCommunityName();
                     // Bytes become text through the platform default charset, so byte sequences
                     // that are not valid in that charset may not come back unchanged when the
                     // file is read.
                     if(temp2!=null)
                         colValue = new String(temp2);
                     else
                         colValue = "";
                     break;
                 // The SnmpCommunitySecurityName.
                 case SNMPCOMMUNITYSECURITYNAME:
                     byte [] temp3 = elem.getSecurityName();
                     if(temp3!=null)
                         colValue = new String(temp3);
                     else
                         colValue = "";
                     break;
                 // The SnmpCommunityContextEngineID.
                 case SNMPCOMMUNITYCONTEXTENGINEID:
                     byte [] temp4 = elem.getContextEngineID();
                     if(temp4!=null)
                         colValue = new String(temp4);
                     else
                         colValue = "";
                     break;
                 // The SnmpCommunityContextName.
                 case SNMPCOMMUNITYCONTEXTNAME:
                     byte [] temp5 = elem.getContextName();
                     if(temp5!=null)
                         colValue = new String(temp5);
                     else
                         colValue = "";
                     break;
                 // The SnmpCommunityTransportTag.
                 case SNMPCOMMUNITYTRANSPORTTAG:
                     byte [] temp6 = elem.getTransportTag();
                     if(temp6!=null)
                         colValue = new String(temp6);
                     else
                         colValue = "";
                     break;
                 // The SnmpCommunityStorageType.
                 case SNMPCOMMUNITYSTORAGETYPE:
                     // Storage type and status are written as decimal integers, which readFromFile
                     // parses back with Integer.parseInt. For example, 2 is written as "2" and
                     // read back as 2.
                     colValue = "" + elem.getStorageType();
                     break;
                 // The SnmpCommunityStatus.
                 case SNMPCOMMUNITYSTATUS:
                     colValue = "" + elem.getRowStatus();
                     break;
                     
                 default:
                     break;
             }

        } catch(Exception e){System.out.println("Exception" + e.getMessage());}

        return colValue;
    }


    /**
     * Constructor for the class
     *
     * @param tableName name of the table
     * @param filename name of the file to store the table.
     */
    public SnmpCommunityTableXMLToVector(String tableName, String filename) {

        // Files live in the conf directory under the agent directory, or in a conf directory
        // relative to the working directory when no agent directory is set. The directory is
        // created if it is missing, so a later write has a place to go.
        String agnt_dir = AgentUtil.getAgentDir();

        if (agnt_dir != null )
            dirStr = agnt_dir + File.separator + "conf";
        else
            dirStr = "conf";

        File dir = new File(dirStr);
        if(!dir.exists())
            dir.mkdirs();

        // A null file name falls back to SnmpCommunityTable.xml. A given name is still resolved
        // inside the conf directory, so "comm.xml" becomes conf/comm.xml.
        if(filename == null)
                this.fileName = "SnmpCommunityTable.xml";
        else
                this.fileName = filename;

        name = dirStr + File.separator + fileName;
        tableVector = new Vector();
        // Any read failure, including a missing file on first start, is printed and leaves the
        // table empty, so construction still succeeds.
        try {
            readFromFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the table from file
     */
    public void readFromFile() throws Exception
    {
        Vector nodes = null;
        RandomAccessFile raf = null;

        // fails if the file does not exist
        raf = new RandomAccessFile(name, "r");
        raf.close();

        // Only element children of the root named "row", in any letter case, are treated as data
        // rows. All other nodes are skipped.
        XMLDataReader reader = new XMLDataReader(name.trim(), false);
        nodes = reader.getRootChildNodes();
        XMLNode detail = null;

      // Default values for table Entry
      String SnmpCommunityIndex    =   new String("public");
      String SnmpCommunitySecurityName = new String ("noAuthUser");
      String SnmpCommunityName   =   new String("public");
      String SnmpCommunityContextName = new String("noAuth");
      String SnmpCommunityContextEngineID = new String("127.0.0.1"+"8001");
      String SnmpCommunityTransportTag =  new String("public");
      Integer SnmpCommunityStorageType = new Integer(SnmpAPI.NONVOLATILE);
      Integer SnmpCommunityStatus = new Integer(SnmpAPI.ACTIVE);
      

        for(Enumeration en = nodes.elements();en.hasMoreElements();)
        {
            detail = (XMLNode)en.nextElement();
            if (detail.getNodeType() == XMLNode.ELEMENT)
            {
                if (detail.getNodeName().equalsIgnoreCase("row"))
                { // data row
                    // The defaults are reset at the start of each row, so a column that a row
                    // omits gets the default and not the previous row's value.
                    SnmpCommunityIndex    =   new String("public");
                    SnmpCommunitySecurityName = new String ("noAuthUser");
                    SnmpCommunityName   =   new String("public");
                    SnmpCommunityContextName = new String("noAuth");
                    SnmpCommunityContextEngineID = new String("127.0.0.1"+"8001");
                    SnmpCommunityTransportTag =  new String("public");
                    SnmpCommunityStorageType = new Integer(SnmpAPI.NONVOLATILE);
                    SnmpCommunityStatus = new Integer(SnmpAPI.ACTIVE);
                    for (Enumeration en1 = detail.children();en1.hasMoreElements();)
                    {
                        XMLNode node = (XMLNode)en1.nextElement();

                        // Each child is treated as a column element. A missing or unknown name
                        // attribute gives id -1 and the child is ignored. A known name with no
                        // value attribute makes new String(null) throw, which ends the whole read.
                        Hashtable attributes = node.getAttributeList(); // column

                        String property = (String) attributes.get("name");
                        String value = (String) attributes.get("value");

                        switch(getColumnId(property)) {
                        // The SnmpCommunityIndex.
                        case SNMPCOMMUNITYINDEX:
                            SnmpCommunityIndex = new String(value);
                            break;
                        // The SnmpCommunityName.       
                        case SNMPCOMMUNITYNAME:
                            SnmpCommunityName = new String(value);
                            break;
                        // The SnmpCommunitySecurityName.       
                        case SNMPCOMMUNITYSECURITYNAME:
                            SnmpCommunitySecurityName = new String(value);
                            break;
                        // The SnmpCommunityContextEngineID.       
                        case SNMPCOMMUNITYCONTEXTENGINEID:
                            SnmpCommunityContextEngineID = new String(value);
                            break;
                        // The SnmpCommunityContextName.       
                        case SNMPCOMMUNITYCONTEXTNAME:
                            SnmpCommunityContextName = new String(value);
                            break;
                        //     The SnmpCommunityTransportTag.
                        case SNMPCOMMUNITYTRANSPORTTAG:
                            SnmpCommunityTransportTag = new String(value);
                            break;
                        // The SnmpCommunityStorageType.       
                        case SNMPCOMMUNITYSTORAGETYPE:
                            // A value that is not a number throws NumberFormatException out of
                            // readFromFile. Rows already added stay in tableVector, and the rows
                            // after it are not loaded.
                            SnmpCommunityStorageType = new Integer(Integer.parseInt(value));
                            break;
                        // The SnmpCommunityStatus.       
                        case SNMPCOMMUNITYSTATUS:
                            SnmpCommunityStatus = new Integer(Integer.parseInt(value));
                            break;


                        default: break;
                        }
                    } // for column

                    // Create the SnmpCommunityEntry object and add to the table Vector

                    SnmpCommunityEntry snmpCommunityEntry = SnmpCommunityTableRequestHandler.createCommunityEntry(SnmpCommunityIndex, SnmpCommunityName, SnmpCommunitySecurityName, SnmpCommunityContextEngineID, SnmpCommunityContextName, SnmpCommunityTransportTag, SnmpCommunityStorageType, SnmpCommunityStatus);

                    // Rows are appended without clearing the vector, so a second readFromFile call
                    // adds every row again.
                    tableVector.addElement(snmpCommunityEntry);



                } // data row
            }// elemnode
        } // for row

    }


    /**
     * Write the tableVector into the File
     */
    @Override
    public void writeIntoFile() {
        SnmpCommunityEntry elem = null;
        XMLNode child = null;
        String colValue = new String();
        // Once a handler is attached, its vector is what gets written, so rows changed through the
        // handler reach the file. Without a handler, the rows loaded at construction are written
        // back.
        if(handler != null) {
            tableVector = handler.getTableVector();
        }
        utils.sort(tableVector);

        XMLNode node = new XMLNode();
        node.setNodeName("Table");
        node.setNodeType(XMLNode.ELEMENT);
        //Writing the rows of table.
        for(int i=0; i<tableVector.size(); i++) {
            child = new XMLNode();
            child.setNodeName("row");
            child.setNodeType(XMLNode.ELEMENT);
            node.addChildNode(child);

            elem = (SnmpCommunityEntry)tableVector.elementAt(i);
            
            //Writing the columnNames and variables into file.
            for(int j=0; j<columnNames.length; j++) {
                // Every row gets one column element for each name in columnNames, in that order,
                // even when the value is empty.
                XMLNode subChild = new XMLNode();

                subChild.setNodeName("column");
                subChild.setNodeType(XMLNode.ELEMENT);

                child.addChildNode(subChild);

                subChild.setAttribute("name", columnNames[j]);
                colValue = getColumnValue(elem, columnNames[j]);
                subChild.setAttribute("value", colValue);
            }
        }

        XMLDataWriter writer = new XMLDataWriter(name, node);
    }

    /** 
     * Set the table request handler
     */
    public void setTableRequestHandler (SnmpCommunityTableRequestHandler handler) {
        // The handler must not be null, because it is dereferenced right away. The loaded rows are
        // sorted before the handler receives them.
        this.handler = handler;
        utils.sort(tableVector);
        this.handler.setTableVector(tableVector);
    }
}

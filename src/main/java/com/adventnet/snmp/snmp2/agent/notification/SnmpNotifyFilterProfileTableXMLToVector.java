/*
 * Stores the notify filter profile table as XML in the agent's conf directory and loads it back as
 * a Vector of SnmpNotifyFilterProfileEntry rows. The constructor sets the path and calls
 * readFromFile, which turns each row element into an entry through
 * SnmpNotifyFilterProfileTableRequestHandler.createSnmpNotifyFilterProfileEntry.
 * setTableRequestHandler gives the sorted vector to the handler. writeIntoFile, the UpdateListener
 * callback, then writes the handler's current rows back out, one column element for each of the
 * four names in columnNames.
 */
package com.adventnet.snmp.snmp2.agent.notification;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpNotifyFilterProfileEntry;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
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
 * To store the snmpNotifyFilterProfileTable into file.
 */

class SnmpNotifyFilterProfileTableXMLToVector implements UpdateListener
{

    /**
     * Ids are 1-based positions in columnNames. getColumnId returns them, and both switches
     * compare against them.
     */
    static final int SNMPTARGETPARAMSNAME = 1;
    static final int SNMPNOTIFYFILTERPROFILENAME = 2;
    static final int SNMPNOTIFYFILTERPROFILESTORTYPE = 3;
    static final int SNMPNOTIFYFILTERPROFILEROWSTATUS = 4;


    /**
     * These names are shared by the writer and the reader. Changing one makes files that use the
     * old name lose that column when read.
     */
    static final String [] columnNames = {
       "snmpTargetParamsName", "snmpNotifyFilterProfileName",
       "snmpNotifyFilterProfileStorType", "snmpNotifyFilterProfileRowStatus"
    };

    private String dirStr = null;
    private String fileName = null;
    private String name = null;
    private Vector tableVector = null;
    private SnmpNotifyFilterProfileTableRequestHandler handler = null;

    /**
     * To get a column id from column name.
     *
     * @param columnName name of the column
     * @return the column id, or -1 if the name is unknown
     */
    public static int getColumnId (String columnName) {
        // An exact, case-sensitive match. For example, "snmpNotifyFilterProfileStorType" is at
        // index 2 and returns 3. A null or unknown name returns -1.
        for(int i=0;i<columnNames.length;i++){
            if(columnNames[i].equals(columnName))
                return i+1;
        }
        return -1;
    }

    /**
     * To get the value of column from the row.
     *
     * @param elem row from table
     * @param property requested column name
     * @return the value of the requested variable in elem
     */
    public String getColumnValue (SnmpNotifyFilterProfileEntry elem, String property)
    {
        // The result is null for an unknown column or after a caught exception. Otherwise it is a
        // string, empty when the profile name is null.
        String colValue = null;
        int colID = getColumnId(property);

        try {
             switch(colID){

                 // The SnmpTargetParamsName, taken from the entry key.
                 case SNMPTARGETPARAMSNAME:
                     // The target params name comes from the entry's key, not from a separate
                     // field. readFromFile hands this text back to
                     // createSnmpNotifyFilterProfileEntry as the first argument.
                     colValue = "" + elem.getKey();
                     break;
                 // The SnmpNotifyFilterProfileName.
                 case SNMPNOTIFYFILTERPROFILENAME:
                     byte[] temp3 =  elem.getFilterProfileName();
                     if(temp3!=null)
                       colValue = new String(temp3);
                     else
                       colValue = "";
                     break;
                 // The SnmpNotifyFilterProfileStorType.
                 case SNMPNOTIFYFILTERPROFILESTORTYPE:
                     // Storage type and row status are written as decimal text, so
                     // Integer.parseInt in readFromFile can restore them. For example, 4 is
                     // written as "4".
                     colValue = "" + elem.getStorageType();
                     break;
                 // The SnmpNotifyFilterProfileRowStatus.
                 case SNMPNOTIFYFILTERPROFILEROWSTATUS:
                     colValue = "" + elem.getRowStatus() ;
                     break;


                 default:
                     break;
             }

        } catch(Exception e){System.out.println("Exception" + e.getMessage());}

        return colValue;
    }


    /**
     * Constructor for the class
     * @param tableName name of the table
     * @param filename name of the file to store the table.
     */
    public SnmpNotifyFilterProfileTableXMLToVector(String tableName, String filename) {

        // The conf directory is under the agent directory when one is set, otherwise relative to
        // the working directory. It is created if missing.
        String agnt_dir = AgentUtil.getAgentDir();

        if (agnt_dir != null )
            dirStr = agnt_dir + File.separator + "conf";
        else
            dirStr = "conf";

        File dir = new File(dirStr);
        if(!dir.exists())
            dir.mkdirs();

        // A null name selects SnmpNotifyFilterProfileTable.xml. Any name is placed inside the conf
        // directory.
        if(filename == null)
            this.fileName = "SnmpNotifyFilterProfileTable.xml";
        else
            this.fileName = filename;
        name = dirStr + File.separator + fileName;
        tableVector = new Vector();
        // A missing or malformed file is printed and leaves tableVector empty, so construction
        // does not fail.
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

        // Reached only after the existence check has passed. Only root children that are elements
        // named "row", in any letter case, produce entries.
        XMLDataReader reader = new XMLDataReader(name.trim(), false);
        nodes = reader.getRootChildNodes();
        XMLNode detail = null;

      // Default values for table Entry
      String SnmpTargetParamsName = new String();
      String SnmpNotifyFilterProfileName = new String();
      Integer SnmpNotifyFilterProfileStorType = new Integer(SnmpAPI.NONVOLATILE);
      Integer SnmpNotifyFilterProfileRowStatus = new Integer(SnmpAPI.ACTIVE);

        for(Enumeration en = nodes.elements();en.hasMoreElements();)
        {
            detail = (XMLNode)en.nextElement();
            if (detail.getNodeType() == XMLNode.ELEMENT)
            {
                if (detail.getNodeName().equalsIgnoreCase("row"))
                { // data row
                    // The defaults are reset for each row: empty names, non-volatile storage and
                    // active status, so a row missing a column does not inherit the last row's
                    // value.
                    SnmpTargetParamsName = new String();
                    SnmpNotifyFilterProfileName = new String();
                    SnmpNotifyFilterProfileStorType = new Integer(SnmpAPI.NONVOLATILE);
                    SnmpNotifyFilterProfileRowStatus = new Integer(SnmpAPI.ACTIVE);
                    for (Enumeration en1 = detail.children();en1.hasMoreElements();)
                    {
                        XMLNode node = (XMLNode)en1.nextElement();

                        // A child whose name attribute is missing or unknown maps to -1 and is
                        // ignored. A known name without a value attribute throws in new
                        // String(value) and stops the read.
                        Hashtable attributes = node.getAttributeList(); // column

                        String property = (String) attributes.get("name");
                        String value = (String) attributes.get("value");

                        switch(getColumnId(property)) {
                        // The SnmpTargetParamsName.
                        case SNMPTARGETPARAMSNAME:
                            SnmpTargetParamsName = new String(value);
                            break;
                        // The SnmpNotifyFilterProfileName.
                        case SNMPNOTIFYFILTERPROFILENAME:
                            SnmpNotifyFilterProfileName = new String(value);
                            break;
                        // The SnmpNotifyFilterProfileStorType.
                        case SNMPNOTIFYFILTERPROFILESTORTYPE:
                            // A value that is not a number throws NumberFormatException, which
                            // leaves the rows already loaded in place and skips the rest.
                            SnmpNotifyFilterProfileStorType = new Integer(Integer.parseInt(value));
                            break;
                        // The SnmpNotifyFilterProfileRowStatus.
                        case SNMPNOTIFYFILTERPROFILEROWSTATUS:
                            SnmpNotifyFilterProfileRowStatus = new Integer(Integer.parseInt(value));
                            break;


                        default: break;
                        }
                    } // for column

                    // Create the SnmpNotifyFilterProfileEntry object and add to the table Vector

                    SnmpNotifyFilterProfileEntry snmpNotifyFilterProfileEntry = SnmpNotifyFilterProfileTableRequestHandler.createSnmpNotifyFilterProfileEntry(SnmpTargetParamsName, SnmpNotifyFilterProfileName, SnmpNotifyFilterProfileStorType, SnmpNotifyFilterProfileRowStatus);
                    // Appended without clearing, so repeated reads add duplicate rows.
                    tableVector.addElement(snmpNotifyFilterProfileEntry);

                } // data row
            }// elemnode
        } // for row

    }


    /**
     * To write the tableVector into file.
     */
    @Override
    public void writeIntoFile() {
        SnmpNotifyFilterProfileEntry elem = null;
        XMLNode child = null;
        String colValue = new String();
        // With a handler attached, the handler's vector replaces the local one, so changes made
        // through the handler are what get written.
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

            elem = (SnmpNotifyFilterProfileEntry)tableVector.elementAt(i);

            //Writing the columnNames and variables into file.
            for(int j=0; j<columnNames.length; j++) {
                // Each row always gets all four column elements in columnNames order, which is the
                // layout readFromFile expects.
                XMLNode subChild = new XMLNode();

                subChild.setNodeName("column");
                subChild.setNodeType(XMLNode.ELEMENT);

                child.addChildNode(subChild);

                subChild.setAttribute("name", columnNames[j]);
                colValue = getColumnValue(elem, columnNames[j]);
                subChild.setAttribute("value", colValue);
            }
        }

        // The writer receives the target path and the freshly built Table tree. The file's content
        // comes only from the rows in tableVector.
        XMLDataWriter writer = new XMLDataWriter(name, node);

    }
    /**
     * To set the tableRequestHandler.
     */

    public void setTableRequestHandler (SnmpNotifyFilterProfileTableRequestHandler handler) {
        // A null handler throws right away. Sorting first means the handler starts with the loaded
        // rows in order.
        this.handler = handler;
        utils.sort(tableVector);
        this.handler.setTableVector(tableVector);
    }

}

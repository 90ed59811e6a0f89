/*
 * Stores the notify filter table as XML in the agent's conf directory and loads it back as a
 * Vector of SnmpNotifyFilterEntry rows. The constructor sets the path and calls readFromFile,
 * which parses every row element into an entry through
 * SnmpNotifyFilterTableRequestHandler.createSnmpNotifyFilterEntry. Subtree and mask are kept as
 * text on read and left to that factory to interpret. setTableRequestHandler gives the sorted rows
 * to the handler, and writeIntoFile, the UpdateListener callback, serialises the handler's current
 * vector one column element per name.
 */
package com.adventnet.snmp.snmp2.agent.notification;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpNotifyFilterEntry;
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
 * To store and retrieve the snmpNotifyFilterTable into file.
 */

class SnmpNotifyFilterTableXMLToVector implements UpdateListener
{
    /**
     * Ids are 1-based positions in columnNames and must stay in step with that array, because
     * getColumnId derives them from it.
     */
    static final int SNMPNOTIFYFILTERPROFILENAME = 1;
    static final int SNMPNOTIFYFILTERSUBTREE = 2;
    static final int SNMPNOTIFYFILTERMASK = 3;
    static final int SNMPNOTIFYFILTERTYPE = 4;
    static final int SNMPNOTIFYFILTERSTORAGETYPE = 5;
    static final int SNMPNOTIFYFILTERROWSTATUS = 6;


    /**
     * This is the shared vocabulary of the XML file. Renaming or reordering an entry breaks
     * reading of files that use the old names.
     */
    static final String [] columnNames = {
       "snmpNotifyFilterProfileName", "snmpNotifyFilterSubtree",
       "snmpNotifyFilterMask", "snmpNotifyFilterType",
       "snmpNotifyFilterStorageType", "snmpNotifyFilterRowStatus"
    };

    private String dirStr = null;
    private String fileName = null;
    private String name = null;
    private Vector tableVector = null;
    private SnmpNotifyFilterTableRequestHandler handler = null;

    /**
     * To get a column id from column name.
     *
     * @param columnName name of the column
     * @return the column id, or -1 if the name is unknown
     */
    public static int getColumnId (String columnName) {
        // An exact, case-sensitive scan. For example, "snmpNotifyFilterMask" is at index 2 and
        // returns 3, which is SNMPNOTIFYFILTERMASK. A null or unknown name returns -1.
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
    public String getColumnValue (SnmpNotifyFilterEntry elem, String property)
    {
        // The result is null for an unknown column or after a caught exception.
        String colValue = null;
        int colID = getColumnId(property);

        try {
             switch(colID){

                 // The SnmpNotifyFilterProfileName.
                 case SNMPNOTIFYFILTERPROFILENAME:
                     // This column has no null check. A null name makes new String throw, the
                     // catch below prints it, and the result stays null.
                     byte [] temp1 = elem.getFilterProfileName();
                     colValue = new String(temp1);
                     break;
                 // The SnmpNotifyFilterSubtree.
                 case SNMPNOTIFYFILTERSUBTREE:
                     int [] temp2 = elem.getFilterSubTree();
                     if(temp2!=null) {
                         // The subtree's int array is turned into text by utils.intArrayToString.
                         // A null subtree is written as an empty string.
                         colValue = utils.intArrayToString(temp2);
                     }
                     else
                         colValue = "";
                     break;
                 // The SnmpNotifyFilterMask.
                 case SNMPNOTIFYFILTERMASK:
                     byte [] temp3 =  elem.getFilterMask();
                     if(temp3!=null) {
                         // The mask bytes are formatted by utils.getMaskString. A null mask is
                         // written as an empty string.
                         colValue = utils.getMaskString(temp3);
                     }
                     else
                         colValue = "";
                     break;
                 // The SnmpNotifyFilterType.
                 case SNMPNOTIFYFILTERTYPE:
                     // Filter type, storage type and row status are written as decimal text, which
                     // readFromFile parses with Integer.parseInt. For example, 2 is written as
                     // "2".
                     colValue = "" + elem.getFilterType();
                     break;
                 // The SnmpNotifyFilterStorageType.
                 case SNMPNOTIFYFILTERSTORAGETYPE:
                     colValue = "" + elem.getStorageType();
                     break;
                 // The SnmpNotifyFilterRowStatus.
                 case SNMPNOTIFYFILTERROWSTATUS:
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
     * @param tableName name of the table
     * @param filename name of the file to store the table.
     */
    public SnmpNotifyFilterTableXMLToVector(String tableName, String filename) {

        // The conf directory is under the agent directory when one is set, otherwise relative to
        // the working directory, and it is created if absent.
        String agnt_dir = AgentUtil.getAgentDir();

        if (agnt_dir != null )
            dirStr = agnt_dir + File.separator + "conf";
        else
            dirStr = "conf";

        File dir = new File(dirStr);
        if(!dir.exists())
            dir.mkdirs();

        // A null file name selects SnmpNotifyFilterTable.xml. Any name is resolved inside the conf
        // directory.
        if(filename == null)
            this.fileName = "SnmpNotifyFilterTable.xml";
        else
            this.fileName = filename;
        name = dirStr + File.separator + fileName;
        tableVector = new Vector();
        try {
            readFromFile();
        } catch (Exception e) {
            // a missing or unreadable file leaves the table empty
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

        // Runs only after the existence check succeeded. Only element children of the root named
        // "row", in any letter case, become entries.
        XMLDataReader reader = new XMLDataReader(name.trim(), false);
        nodes = reader.getRootChildNodes();
        XMLNode detail = null;

      // Default values for table Entry
      String SnmpNotifyFilterProfileName = new String();
      String SnmpNotifyFilterSubtree = new String ();
      String SnmpNotifyFilterMask = new String();
      Integer SnmpNotifyFilterType = new Integer(1);
      Integer SnmpNotifyFilterStorageType = new Integer(SnmpAPI.NONVOLATILE);
      Integer SnmpNotifyFilterRowStatus = new Integer(SnmpAPI.ACTIVE);

        for(Enumeration en = nodes.elements();en.hasMoreElements();)
        {
            detail = (XMLNode)en.nextElement();
            if (detail.getNodeType() == XMLNode.ELEMENT)
            {
                if (detail.getNodeName().equalsIgnoreCase("row"))
                { // data row
                    // Each row starts from empty profile name, subtree and mask, filter type 1,
                    // non-volatile storage and active status, so columns absent from a row never
                    // carry over from the previous one.
                    SnmpNotifyFilterProfileName = new String();
                    SnmpNotifyFilterSubtree = new String ();
                    SnmpNotifyFilterMask = new String();
                    SnmpNotifyFilterType = new Integer(1);
                    SnmpNotifyFilterStorageType = new Integer(SnmpAPI.NONVOLATILE);
                    SnmpNotifyFilterRowStatus = new Integer(SnmpAPI.ACTIVE);
                    for (Enumeration en1 = detail.children();en1.hasMoreElements();)
                    {
                        XMLNode node = (XMLNode)en1.nextElement();

                        // A child with a missing or unknown name attribute maps to -1 and is
                        // ignored. A known name without a value attribute throws in new
                        // String(value) and ends the read.
                        Hashtable attributes = node.getAttributeList(); // column

                        String property = (String) attributes.get("name");
                        String value = (String) attributes.get("value");

                        switch(getColumnId(property)) {
                        // The SnmpNotifyFilterProfileName.
                        case SNMPNOTIFYFILTERPROFILENAME:
                            SnmpNotifyFilterProfileName = new String(value);
                            break;
                        // The SnmpNotifyFilterSubtree.
                        case SNMPNOTIFYFILTERSUBTREE:
                            // The subtree and mask stay as the exact text that getColumnValue
                            // wrote. Turning them back into an array and bytes is left to
                            // createSnmpNotifyFilterEntry.
                            SnmpNotifyFilterSubtree = new String(value);
                            break;
                        // The SnmpNotifyFilterMask.
                        case SNMPNOTIFYFILTERMASK:
                            SnmpNotifyFilterMask = new String(value);
                            break;
                        // The SnmpNotifyFilterType.
                        case SNMPNOTIFYFILTERTYPE:
                            // A non-numeric value throws NumberFormatException out of
                            // readFromFile. The rows before it remain in tableVector.
                            SnmpNotifyFilterType = new Integer(Integer.parseInt(value));
                            break;
                        // The SnmpNotifyFilterStorageType.
                        case SNMPNOTIFYFILTERSTORAGETYPE:
                            SnmpNotifyFilterStorageType = new Integer(Integer.parseInt(value));
                            break;
                        // The SnmpNotifyFilterRowStatus.
                        case SNMPNOTIFYFILTERROWSTATUS:
                            SnmpNotifyFilterRowStatus = new Integer(Integer.parseInt(value));
                            break;


                        default: break;
                        }
                    } // for column

                    // Create the SnmpNotifyFilterEntry object and add to the table Vector

                    SnmpNotifyFilterEntry snmpNotifyFilterEntry = SnmpNotifyFilterTableRequestHandler.createSnmpNotifyFilterEntry(SnmpNotifyFilterProfileName, SnmpNotifyFilterSubtree, SnmpNotifyFilterMask, SnmpNotifyFilterType, SnmpNotifyFilterStorageType, SnmpNotifyFilterRowStatus);

                    // Appended to whatever the vector already holds, so calling readFromFile twice
                    // duplicates every row.
                    tableVector.addElement(snmpNotifyFilterEntry);

                } // data row
            }// elemnode
        } // for row

    }


    /**
     * To write the tableVector into file.
     */
    @Override
    public void writeIntoFile() {
        SnmpNotifyFilterEntry elem = null;
        XMLNode child = null;
        String colValue = new String();
        // Once a handler is attached, its vector is what gets written. Before that, the rows
        // loaded at construction are written.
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

            elem = (SnmpNotifyFilterEntry)tableVector.elementAt(i);
            //Writing the columnNames and variables into file.
            for(int j=0; j<columnNames.length; j++) {
                // Every row gets all six column elements in columnNames order. Empty or null
                // values are written too, so the row layout stays fixed.
                XMLNode subChild = new XMLNode();

                subChild.setNodeName("column");
                subChild.setNodeType(XMLNode.ELEMENT);
                
                child.addChildNode(subChild);

                subChild.setAttribute("name", columnNames[j]);
                colValue = getColumnValue(elem, columnNames[j]);
                subChild.setAttribute("value", colValue);
            }
        }

        // The writer receives the output path and the finished Table tree built from tableVector.
        XMLDataWriter writer = new XMLDataWriter(name, node);

    }

    /**
     * To set the tableRequestHandler.
     */

    public void setTableRequestHandler (SnmpNotifyFilterTableRequestHandler handler) {
        // The handler must not be null, because it is used right away. The loaded rows are sorted
        // before the handler receives them, and later writes read them back through
        // getTableVector.
        this.handler = handler;
        utils.sort(tableVector);
        this.handler.setTableVector(tableVector);

    }

}

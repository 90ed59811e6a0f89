/*
 * Loads the VACM view tree family table from an XML file and saves it back. readFromFile walks the
 * top-level "row" elements. Each row's "column" children carry name and value attributes, which
 * getColumnId maps to column ids, and the row's values go to the handler's
 * createAndAddVacmFamilyEntry. writeIntoFile does the reverse: it takes the view tree entries from
 * the handler, sorts them, and writes one row for each family entry of each view tree. Both
 * methods use the same file path, which is built in the constructors, and both rely on the handler
 * to supply or receive the entries.
 */
package com.adventnet.snmp.snmp2.agent.vacm;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.snmp.snmp2.vacm.VacmFamilyEntry;
import com.adventnet.snmp.snmp2.vacm.VacmViewTreeEntry;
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

class VacmViewTreeFamilyTableXMLToVector implements UpdateListener {

    /**
     * Each id equals the 1-based position of its name in columnNames, which is what getColumnId
     * returns, so these constants and that array must stay in the same order.
     */
    static final int VACMVIEWTREEFAMILYVIEWNAME = 1;
    static final int VACMVIEWTREEFAMILYSUBTREE  = 2;
    static final int VACMVIEWTREEFAMILYMASK     = 3;
    static final int VACMVIEWTREEFAMILYTYPE     = 4;
    static final int VACMVIEWTREEFAMILYSTORAGETYPE = 5;
    static final int VACMVIEWTREEFAMILYSTATUS   = 6;

    /**
     * Scans columnNames and returns position plus one, so "vacmViewTreeFamilySubtree" gives 2. A
     * null or unknown name gives -1, which matches no case in the switches below, so such columns
     * are ignored.
     */
    public static int getColumnId(String columnName)
    {
        for (int i = 0; i < columnNames.length; i++)
        {
            if (columnNames[i].equals(columnName))
            {
                return i+1;
            }
        }
        return -1;
    }

    /**
     * This order sets both the column ids and the order in which columns are written inside each
     * row.
     */
    final static String[] columnNames = { "vacmViewTreeFamilyViewName",
                                     "vacmViewTreeFamilySubtree",
                                     "vacmViewTreeFamilyMask",
                                     "vacmViewTreeFamilyType",
                                     "vacmViewTreeFamilyStorageType",
                                     "vacmViewTreeFamilyStatus"};

    private String dirStr   = null;
    private String fileName = null;
    /**
     * Full path of the table file, shared by readFromFile and writeIntoFile.
     */
    private String name=null;

    /**
     * Receives entries when reading and supplies them when writing. It stays null until the second
     * constructor or setTableRequestHandler sets it.
     */
    private VacmViewTreeFamilyTableRequestHandler handler = null;

    /**
     * There is no case for the view name or an unknown column, so those return null; writeIntoFile
     * takes the view name from the view tree entry instead. If a getter throws, the message is
     * printed and null is returned.
     */
    public String getColumnValue(VacmFamilyEntry row, String columnName)
    {
               String columnValue = null;
        int colId = getColumnId(columnName);
        try
        {
            switch (colId)
            {
              case VACMVIEWTREEFAMILYSUBTREE:
                  columnValue = utils.intArrayToString(row.getFamilySubTree());
                  break;
              case VACMVIEWTREEFAMILYMASK:
                  columnValue = utils.getMaskString(row.getFamilyMask());
                  break;
              case VACMVIEWTREEFAMILYTYPE:
                  columnValue = "" + row.getFamilyType();
                  break;
              case VACMVIEWTREEFAMILYSTORAGETYPE:
                  columnValue = "" + row.getFamilyStorageType();
                  break;
              case VACMVIEWTREEFAMILYSTATUS:
                  columnValue = "" + row.getFamilyStatus();
                  break;
             }
         }
         catch (Exception ex)
         {
              System.out.println("Exception"+ex.getMessage());
         }
         return columnValue;
    }

//////////////////////////////////////////////////////////////////////////
// constructors
//////////////////////////////////////////////////////////////////////////
    public VacmViewTreeFamilyTableXMLToVector(String tableName, String fName)
    {
        // Uses the conf directory under the agent directory, or a relative "conf" when no agent
        // directory is set.
        String agentDir = AgentUtil.getAgentDir();
        if (agentDir != null)
        {
            dirStr = agentDir + File.separator + "conf";
        }
        else
        { 
            dirStr = "conf";
        }
        File dir = new File (dirStr);
        if (!dir.exists())
        {
            dir.mkdirs();
        }

        // With no file name the path becomes agentDir, conf, then VacmViewTreeFamilyTable.xml,
        // joined with the platform separator.
        if (fName == null)
        {
            this.fileName = "VacmViewTreeFamilyTable.xml";

        }else {
            this.fileName = fName;
        }

        name=dirStr + File.separator + fileName;
    }


    /**
     * Builds the same path as the other constructor, but also stores the handler and loads the
     * file at once.
     */
    public VacmViewTreeFamilyTableXMLToVector(VacmViewTreeFamilyTableRequestHandler handler,
                                              String tableName, String fName)
    {
        String agentDir = AgentUtil.getAgentDir();
        if (agentDir != null)
        {
            dirStr = agentDir + File.separator + "conf";
        }
        else
        { 
            dirStr = "conf";
        }

        this.handler = handler;
        File dir = new File (dirStr);
        if (!dir.exists())
        {
            dir.mkdirs();
        }

        if (fName == null)
        {
            this.fileName = "VacmViewTreeFamilyTable.xml";

        }else {
            this.fileName = fName;
        }

        name=dirStr + File.separator + fileName;
        try
        {
        // Any failure here is swallowed, such as a missing file, bad XML or a non-numeric value.
        // Rows already handed to the handler before the failure stay added.
        readFromFile ();
        }catch(Exception e){}
    }
    /**
     * The handler must be set before any row is reached, because every row is passed to it.
     */
    public void readFromFile () throws Exception
    {
        // fails early if the file does not exist or is not readable
        RandomAccessFile raf = new RandomAccessFile(name, "r");
        XMLDataReader reader = new XMLDataReader(name.trim(), false);
        // Only the direct children of the root are examined; non-element nodes and elements not
        // named "row" (case-insensitive) are skipped.
        Vector rootNodes = reader.getRootChildNodes();
        // These defaults are reset at the start of each row, so a row that omits a column gets
        // the default value (empty strings and 1).
        String vName = new String();
        String  vSubTree = new String();
        String vMask = new String();
        Integer vType = new Integer(1);
        Integer vStorageType = new Integer(1);
        Integer vStatus = new Integer(SnmpAPI.ACTIVE);
        String col = null; 
        String value = null;
        int colId = 0;
        Enumeration rootn = rootNodes.elements();
        while(rootn.hasMoreElements()) 
        {
            XMLNode root = (XMLNode) rootn.nextElement();
            if (root.getNodeType() == XMLNode.ELEMENT)
            {
                if (root.getNodeName().equalsIgnoreCase("row"))
                {
                    // Defaults are reset for each row so values cannot leak from the previous row.
                    // A row with no columns still creates an entry with empty strings, type 1,
                    // storage type 1 and status ACTIVE.
                    vName = new String();
                    vSubTree = new String();
                    vMask = new String();
                    vType = new Integer(1);
                    vStorageType = new Integer(1);
                    vStatus = new Integer(SnmpAPI.ACTIVE);
                    Enumeration cols = root.children();
                    while (cols.hasMoreElements())
                    {
                        XMLNode column = (XMLNode) cols.nextElement();
                        Hashtable colAtt = column.getAttributeList();
                        col = (String) colAtt.get("name");
                        value = (String) colAtt.get("value");
                        colId = getColumnId(col);
                        switch (colId)
                        {
                            case VACMVIEWTREEFAMILYVIEWNAME:
                                // A column without a value attribute throws here or in parseInt
                                // below, which ends the whole read.
                                vName = new String(value);
                                break;
                            case VACMVIEWTREEFAMILYSUBTREE:
                                vSubTree = new String(value);
                                break;
                            case VACMVIEWTREEFAMILYMASK:
                                vMask = new String(value);
                                break;
                            case VACMVIEWTREEFAMILYTYPE:
                                // A non-numeric value throws NumberFormatException out of
                                // readFromFile, so later rows are not loaded.
                                vType = new Integer(Integer.parseInt(value)); 
                                break;
                            case VACMVIEWTREEFAMILYSTORAGETYPE:
                                vStorageType = new Integer(Integer.parseInt(value)); 
                                break;
                            case VACMVIEWTREEFAMILYSTATUS:
                                vStatus = new Integer(Integer.parseInt(value));
                                break;
                        }
                    }
                   handler.createAndAddVacmFamilyEntry(vName, vSubTree, vMask, vType, vStorageType, vStatus);
                }   
             }
         }
    }

    /**
     * Rebuilds the whole file from the handler's current entries instead of updating it in place.
     */
    @Override
    public void writeIntoFile() 
    {

        Vector vvtVector = new Vector(); 
        // With no handler the empty vector is written, which gives a Table element with no rows.
        if (handler != null)
        {
            vvtVector = handler.getViewTreeTableVector();
        }
        // The file's row order follows this sort, not the order in which the handler returned the
        // entries.
        utils.sort(vvtVector);
        XMLNode root = new XMLNode();
        root.setNodeName("Table");
        root.setNodeType(XMLNode.ELEMENT);
        int vvtVectorSize = vvtVector.size();
        VacmViewTreeEntry viewTreeEntry = null ;
        Vector vfaVector = null;
        VacmFamilyEntry familyEntry = null;

        for (int i = 0; i < vvtVectorSize; i++)
        {
            viewTreeEntry = (VacmViewTreeEntry) vvtVector.elementAt(i);
            vfaVector = viewTreeEntry.getFamilyEntries();
            // Every family entry under this view tree is written with this same view name.
            String vName = new String(viewTreeEntry.getFamilyViewName());
            for (int j=0; j < vfaVector.size(); j++)
            {
                // One row is written for each family entry, so a view tree with no family entries
                // adds nothing to the file.
                XMLNode Row = new XMLNode();
                Row.setNodeName("row");
                Row.setNodeType(XMLNode.ELEMENT);
                root.addChildNode(Row);
                familyEntry = (VacmFamilyEntry) vfaVector.elementAt(j);
                for (int col = 0;col < columnNames.length; col++)
                {
                    XMLNode cols = new XMLNode();
                    cols.setNodeName("column");
                    cols.setNodeType(XMLNode.ELEMENT);
                    Row.addChildNode(cols);
                    cols.setAttribute("name", columnNames[col]);
                    // Needed because getColumnValue has no case for the view name.
                    if (columnNames[col].equals("vacmViewTreeFamilyViewName"))
                    {
                        cols.setAttribute("value", vName);
                    }else {
                        cols.setAttribute("value", getColumnValue(familyEntry,columnNames[col]));
                    }
                    
                }
           }
     }
     // The result is discarded; the only step left is handing the path and the Table tree to the
     // writer.
     new XMLDataWriter(name, root); 
}
    /**
     * Lets an instance built with the first constructor get a handler later. readFromFile needs
     * the handler before any row is reached.
     */
    public void setTableRequestHandler(VacmViewTreeFamilyTableRequestHandler handler)
    {
        this.handler = handler;
    }
}

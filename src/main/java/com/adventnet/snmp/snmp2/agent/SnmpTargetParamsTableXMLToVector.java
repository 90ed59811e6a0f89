/*
 * Stores the SNMP target-params table as XML in the agent's conf directory. The constructor works
 * out the file path and loads any stored rows into a Vector of SnmpTargetParamsEntry.
 * setTableRequestHandler shares that Vector with the request handler. writeIntoFile takes the
 * handler's current Vector back and rewrites the whole file as a Table element holding row
 * elements, each with one column element per column name. getColumnId turns a column name into its
 * 1-based position in columnNames, which lines up with the SNMPTARGETPARAMS* constants, and both
 * reading and writing switch on that id.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpTargetParamsEntry;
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

class  SnmpTargetParamsTableXMLToVector implements UpdateListener
{
    /**
     * Each column id is the 1-based position of its name in columnNames, the value getColumnId
     * returns.
     */
    static final int SNMPTARGETPARAMSNAME = 1;
    static final int SNMPTARGETPARAMSMPMODEL = 2;
    static final int SNMPTARGETPARAMSSECURITYMODEL = 3;
    static final int SNMPTARGETPARAMSSECURITYNAME = 4;
    static final int SNMPTARGETPARAMSSECURITYLEVEL = 5;
    static final int SNMPTARGETPARAMSSTORAGETYPE = 6;
    static final int SNMPTARGETPARAMSROWSTATUS = 7;

    /**
     * The order here must match the ids above: index i holds the name for id i + 1.
     */
    static final String[] columnNames = {
            "snmpTargetParamsName",
            "snmpTargetParamsMPModel",
            "snmpTargetParamsSecurityModel",
            "snmpTargetParamsSecurityName",
            "snmpTargetParamsSecurityLevel",
            "snmpTargetParamsStorageType",
            "snmpTargetParamsRowStatus"
    };

    private String dirStr = null;
    private String fileName = null;
    private String name = null;
    private Vector tableVector = null ;
    private SnmpTargetParamsTableRequestHandler handler = null;
	
    /**
     * Scans the names in order, so "snmpTargetParamsSecurityName" at index 3 gives 4. An unknown
     * name gives -1, and so does null because equals(null) is false; -1 matches no case in either
     * switch, so that column is skipped.
     */
    public static int getColumnId(String colName)
    {
        for(int i = 0; i < columnNames.length; i++)
            if(columnNames[i].equals(colName))
                return i + 1;
        return -1;
    }//end of getColumnId()

    /**
     * Turns one column of a row into the text stored in the XML value attribute. The name and
     * security name are byte arrays, turned into text with the platform default charset. Numeric
     * columns are joined with "" to give decimal text, so an MP model of 3 becomes "3". An unknown
     * column name leaves the result null. Any exception is printed and whatever was set so far
     * (usually null) is returned.
     */
    public String getColumnValue(SnmpTargetParamsEntry row, String colName)
    {
        String strValue = null;
        int colValue  = getColumnId(colName);
        try
        {
            switch(colValue)
            {
            case SNMPTARGETPARAMSNAME: 
                byte [] name = row.getParamsName();
                if (name != null)
                {
                    strValue = new String(name);
                }
                else
                {
                    strValue = "";
                }
                break; 
            case SNMPTARGETPARAMSMPMODEL:
                strValue = row.getParamsMPModel() + "";
                break;
            case SNMPTARGETPARAMSSECURITYMODEL: 
                strValue = row.getParamsSecurityModel() + "";
                break;
            case SNMPTARGETPARAMSSECURITYNAME: 
                // new String on a null array throws, so a missing security name is written as an
                // empty string and the row is still saved.
                try
                {
                    strValue = new String(row.getParamsSecurityName());
                }
                catch(Exception e)
                {
                	strValue = "";
                }
                break;
            case SNMPTARGETPARAMSSECURITYLEVEL: 
                strValue = row.getParamsSecurityLevel() + "";
                break;
            case SNMPTARGETPARAMSSTORAGETYPE: 
                strValue = row.getStorageType() + "";
                break;
            case SNMPTARGETPARAMSROWSTATUS: 
                strValue = row.getRowStatus() + "";
                break;
            }
        }
        catch(Exception e)
        {
            System.out.println("Exception" + e.getMessage());
        }
        return strValue;
    }//end of getColumnValue();

    public SnmpTargetParamsTableXMLToVector(String tabName, String filName)
    {
        String agentDir = AgentUtil.getAgentDir();
        if(agentDir != null)
            dirStr = agentDir + File.separator + "conf";
        else
            dirStr="conf";
        File toCreate = new File(dirStr);
        if(!toCreate.exists())
        {
            toCreate.mkdirs();
        }
        if(filName==null)
            fileName = "SnmpTargetParamsTable.xml";
        else
            fileName = filName;
        name = dirStr + File.separator + fileName;
        tableVector = new Vector();
        try
        {
            // A missing or unreadable file leaves the table empty. Rows already added before a
            // failure part-way through stay in the Vector.
            readFromFile();
        }
        catch(Exception e)
        {
            // fail silently: no stored table yet, or it could not be read
        }
    }//end of constructor

    public void readFromFile() throws Exception
    {	    
        XMLDataReader reader = null;
        // throws if the table file does not exist yet
        new RandomAccessFile(name, "r");
		reader = new XMLDataReader(name.trim(),false);
        Vector tempVector = reader.getRootChildNodes();
        Enumeration e = tempVector.elements();
        int[] pos = new int[1];

        // These hold the defaults for columns a row leaves out: MP model 1, security model 3,
        // security level 0, nonvolatile storage and active status. They are declared outside the
        // row loop, so a value set by one row carries over to later rows that omit that column; it
        // does not reset to the default.
        String      targetParamsName = new String();
        Integer     targetParamsMPModel = new Integer(1);
        Integer     targetParamsSecModel = new Integer(3);
        String      targetParamsSecName = new String();
        Integer     targetParamsSecLevel = new Integer(0);
        Integer     targetParamsStor = new Integer(SnmpAPI.NONVOLATILE);
        Integer     targetParamsRowStatus = new Integer(SnmpAPI.ACTIVE);
		
        while(e.hasMoreElements())
        {
            XMLNode curNode = (XMLNode)e.nextElement();
            // Only element nodes (type 1) named row, in any letter case, become entries. Other
            // children of the root are ignored.
            if((curNode.getNodeType() == 1) && (curNode.getNodeName().equalsIgnoreCase("row"))) // For <Row> tag
            {
                Enumeration colEnum = curNode.children();
                while(colEnum.hasMoreElements())
                {
                    XMLNode colNode = (XMLNode)colEnum.nextElement();
                    Hashtable colnumNodesEntry = colNode.getAttributeList();
                    String colName = (String)colnumNodesEntry.get("name");
                    String strValue = (String)colnumNodesEntry.get("value");
                    pos[0] = 0;
                    // A column whose name attribute is missing or unknown matches no case and is
                    // ignored. A non-numeric value in a numeric column makes parseInt throw, and
                    // that ends the whole read.
                    switch (getColumnId(colName))
                    {
                    case SNMPTARGETPARAMSNAME:			targetParamsName = new String(strValue); break;
                    case SNMPTARGETPARAMSMPMODEL:			targetParamsMPModel = new Integer(Integer.parseInt(strValue)); break;
                    case SNMPTARGETPARAMSSECURITYMODEL:		targetParamsSecModel = new Integer(Integer.parseInt(strValue)); break;
                    case SNMPTARGETPARAMSSECURITYNAME:		targetParamsSecName = new String(strValue); break;
                    case SNMPTARGETPARAMSSECURITYLEVEL:		targetParamsSecLevel = new Integer(Integer.parseInt(strValue)); break;
                    case SNMPTARGETPARAMSSTORAGETYPE:		targetParamsStor = new Integer(Integer.parseInt(strValue)); break;
                    case SNMPTARGETPARAMSROWSTATUS:			targetParamsRowStatus = new Integer(Integer.parseInt(strValue)); break;
                    }
                }// end of While for column
				
                SnmpTargetParamsEntry row1 = SnmpTargetParamsTableRequestHandler.createSnmpTargetParamsEntry(targetParamsName,targetParamsMPModel,
                        targetParamsSecModel,targetParamsSecName,targetParamsSecLevel,
                        targetParamsStor,targetParamsRowStatus);
				
                int dup = 0;
                for(int i = 0 ; i < tableVector.size() ; i++)
                {
                }

                if (dup == 0)
                {
                    tableVector.addElement(row1);
                }
            }//end of if
        }//end of while<row>
				
    }//end of readFromFile()


    /**
     * Once a handler is attached, its Vector replaces the local one, so rows created or changed
     * through SNMP requests are the ones that get written.
     */
    public void writeIntoFile()
    {
        if(handler != null)
            tableVector = handler.getTableVector();
        utils.sort(tableVector);
        XMLNode node = new XMLNode();
        node.setNodeName("Table");
        node.setNodeType(1);
        String colString = "column";
        String rowString = "row";
        // The tree looks like <Table><row><column name="snmpTargetParamsName"
        // value="..."/>...</row></Table>. Each row always has seven column elements, in the order
        // of columnNames.
        for(int i = 0; i < tableVector.size(); i++)
        {
            // adding each row is XML
            XMLNode child = new XMLNode();
            child.setNodeName(rowString);
            child.setNodeType(1);
            node.addChildNode(child);
            // <row>
            SnmpTargetParamsEntry temp = (SnmpTargetParamsEntry)tableVector.elementAt(i);
            for(int j = 0; j < columnNames.length; j++)
            {
                XMLNode colNode = new XMLNode();
                colNode.setNodeName(colString);
                colNode.setNodeType(1);
                child.addChildNode(colNode);// each col under <row>
                colNode.setAttribute("name", columnNames[j]);
                colNode.setAttribute("value", getColumnValue(temp,columnNames[j]));
            }//end of for to add columns
        }//end of sub tree	
		
        // The finished tree is given to XMLDataWriter together with the file path. Nothing else in
        // this method touches the file.
        XMLDataWriter writer = new XMLDataWriter(name,node);	
		
    }//end of writeIntoFile();
	
	
    /**
     * reqHand must not be null. The loaded Vector is passed to the handler, and after this
     * writeIntoFile reads the handler's Vector instead of the local one.
     */
    public void setTableRequestHandler(SnmpTargetParamsTableRequestHandler reqHand)
    {
        handler = reqHand;
        utils.sort(tableVector);
        handler.setTableVector(tableVector);
    }//end of setTableRequestHandler()
	
}//end of class

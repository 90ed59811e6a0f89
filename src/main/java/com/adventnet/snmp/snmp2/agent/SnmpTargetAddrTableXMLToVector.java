package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpTargetAddrEntry;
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

/*
 * 
 * This file inturn calls SnmpTargetAddrTableRequestHandler. 
 * The whole of SnmpTargetObjectsTable interacts only with the SnmpTargetAddrTableRequestHandler.
 * Any other file, which wants to interact with the SnmpTargetAddrTableXMLToVector, 
 * should interact only with the SnmpTargetAddrTableRequestHandler.
 */
class SnmpTargetAddrTableXMLToVector implements UpdateListener {

	/**
	 * Column ids are 1-based and match positions in columnNames plus one; getColumnId and the
	 * switch statements depend on this order.
	 */
	final static int SNMPTARGETADDRNAME = 1;
	final static int SNMPTARGETADDRTDOMAIN = 2;
	final static int SNMPTARGETADDRTADDRESS = 3;
	final static int SNMPTARGETADDRTIMEOUT = 4;
	final static int SNMPTARGETADDRRETRYCOUNT = 5;
	final static int SNMPTARGETADDRTAGLIST = 6;
	final static int SNMPTARGETADDRPARAMS = 7;
	final static int SNMPTARGETADDRSTORAGETYPE = 8;
	final static int SNMPTARGETADDRROWSTATUS = 9;
	final static String[] columnNames = {
										"snmpTargetAddrName",
										"snmpTargetAddrTDomain",
										"snmpTargetAddrTAddress",
										"snmpTargetAddrTimeout",
										"snmpTargetAddrRetryCount",
										"snmpTargetAddrTagList",
										"snmpTargetAddrParams",
										"snmpTargetAddrStorageType",
										"snmpTargetAddrRowStatus"
										};

	private String dirStr = null;
	private String fileName = null;
	private String name = null;
	private Vector tableVector = null;
	private SnmpTargetAddrTableRequestHandler handler = null;
	
	/**
	 * Returns the 1-based column id for an exact, case-sensitive name match, or -1 when the name
	 * is null-free but unknown, so callers fall into their default branch.
	 */
	public static int getColumnId(String columnName){
		for( int i = 0 ; i < columnNames.length ; i++){
			if(columnNames[i].equals(columnName)){
				return i + 1;
			}
		}
		return -1;
	}
	
	/**
	 * Gets the persistent column value corresponding to the particular column.
	 * @param entry the SnmpTargetAddrEntry 
	 * @return value string corresponding to the column value. 
	 *		   null if the column name is unknown.
	 */
	public String getColumnValue(SnmpTargetAddrEntry entry,String columnName){

		String value = null;		
		int columnId = getColumnId(columnName);

		
		try{
			switch(columnId){

				case SNMPTARGETADDRNAME:
					value = ""+new String(entry.getTargetAddrName());
					break;

				case SNMPTARGETADDRTDOMAIN:
					int[] oid = entry.getTargetAddressTDomain();
					value = ""+utils.intArrayToString(oid);
					break;
				
				case SNMPTARGETADDRTADDRESS:
					String ipAddr = entry.getTargetHost();
					int port = entry.getTargetPort();
					String result = ipAddr + "#" + port;
					value = ""+new String(result);
					break;

				case SNMPTARGETADDRTIMEOUT:
					int retValue = entry.getTargetAddrTimeout();					
					value = ""+retValue;
					break;

				case SNMPTARGETADDRRETRYCOUNT:
					int count = entry.getTargetAddrRetryCount();
					value = "" + count;
					break;

				// Tags are joined with single spaces, so ["a","b"] becomes "a b"; a null list is
				// written as an empty string.
				case SNMPTARGETADDRTAGLIST:
					Vector list = entry.getSnmpTagList();
					StringBuffer buffer = new StringBuffer();
					if(list != null){
						int size = list.size();
						for(int i = 0 ; i < size ; i++){
							buffer.append(new String((byte[])list.elementAt(i)));
							if(i != size - 1){
								buffer.append(" ");
							}
						}
						value = buffer.toString();
					}else{
						value = "";
					}
					break;
			
				// With no params entry the column is written as an empty string rather than null.
				case SNMPTARGETADDRPARAMS:
					SnmpTargetParamsEntry targetParams = entry.getTargetAddrParams();
					if(targetParams != null){
						String retVal = new String(targetParams.getParamsName());
						value = retVal;
					}else{
						value = "";
					}
					break;

				case SNMPTARGETADDRSTORAGETYPE:
					int type = entry.getStorageType();
					value = "" + type;
					break;
	
				case SNMPTARGETADDRROWSTATUS:
					int status = entry.getRowStatus();
					value = "" + status;
					break;

				default:
					break;
			}
		}catch(Exception e){
			// Any failure while reading the entry is printed and the method still returns whatever
			// value was set, possibly null.
			System.out.println("Exception" + e.getMessage());			
		}
		return value;
	}
	
	/**
	 * In order to ensure persistence after restarting the agent.
	 * A constructor that takes the name of the file to which the data has to be persisted.
	 * @param fileName the name of file in the conf directory, to which the SnmpTargetAddrTable has to be persisted.
	 * @see Also SnmpTargetAddrTableXMLToVector(String name, String fileName, SnmpTargetAddrTableRequestHandler handler)
	 *		 Calls readFromFile() method, which reads the data from the specified file.
	 * 		 If the file cannot be read, the table starts empty.
	 */
	public SnmpTargetAddrTableXMLToVector(String name, String fileName){
		// Files live in a "conf" directory under the agent directory, or in a relative "conf" when
		// no agent directory is set.
		String agentDir = AgentUtil.getAgentDir();
		if(agentDir != null){
			dirStr = agentDir + File.separator + "conf";
		}else{
			dirStr = "conf";
		}
		File dirToCreate = new File(dirStr);
		if(!dirToCreate.exists())
			dirToCreate.mkdirs();	

		if(fileName == null) 
			this.fileName = "SnmpTargetAddrTable.xml";
		else
			this.fileName = fileName;

		// name is the full path used by both readFromFile and writeIntoFile.
		this.name = this.dirStr + File.separator + this.fileName;
		tableVector = new Vector();
		try{
			readFromFile();
		}catch(Exception exp){
			// a missing or unreadable file leaves the table empty
		}
	}
	
	
	/**
	 * In order to ensure persistence after restarting the agent.
	 * A constructor that takes the name of the file to which the data has to be persisted
	 * and an SnmpTargetAddrTableRequestHandler.
	 * @param fileName the name of file in the conf directory, to which the SnmpTargetAddrTable has to be persisted
	 * 		  handler -> the SnmpTargetAddrTableRequestHandler which handles get/set queries
	 *					 on SnmpTargetAddrTable
	 * @see Also SnmpTargetAddrTableXMLToVector(String name, String fileName)
	 *		 Calls readFromFile() method, which reads the data from the specified file.
	 * 		 If the file cannot be read, the table starts empty.
	 */
	public SnmpTargetAddrTableXMLToVector(String name, String fileName, SnmpTargetAddrTableRequestHandler handler){
		// Both constructors share the same setup; this one also stores the handler, which
		// readFromFile needs to build entries.
		String agentDir = AgentUtil.getAgentDir();
		if(agentDir != null){
			dirStr = agentDir + File.separator + "conf";
		}else{
			dirStr = "conf";
		}
		this.handler = handler;
		File dirToCreate = new File(dirStr);
		if(!dirToCreate.exists())
			dirToCreate.mkdirs();	

		if(fileName == null) 
			this.fileName = "SnmpTargetAddrTable.xml";
		else
			this.fileName = fileName;

		this.name = this.dirStr + File.separator + this.fileName;
		tableVector = new Vector();
		try{

			readFromFile();
		}catch(Exception exp){
			// a missing or unreadable file leaves the table empty
		}
	}

	/**
	 *This method reads from the file to which the table is persisted,
	 *and loads all the rows to the SnmpTargetAddrTable.
	 *This method should not be called next time unless it has a strong reason.
	 *@throws Exception if the file specified from which table info has to be read is not found
	 *incomplete info - On reading pay attention to the values stored.
	 * 				A row may be stored even if a few columns are filled.
	 */
	public void readFromFile() throws Exception{
		// opened only so that a missing file fails here
		RandomAccessFile randomFile = new RandomAccessFile(name,"r");
		// Only element children named "row" (case-insensitive) are turned into entries; other root
		// children are skipped.
		XMLDataReader reader = new XMLDataReader(name.trim(),false);
		Vector rows = reader.getRootChildNodes();

		// to store the values until we set[ (create and add)]The correct value for each column
		String targetAddrName = new String();
		String targetAddrTDomain = new String();
		String targetAddrTAddress = new String();
		// These defaults are reset at the start of each row, so a column missing from a row
		// gets the default, not the value from the previous row.
		Integer targetAddrTimeout = new Integer(1000);
		Integer targetAddrRetryCount = new Integer(0);
		String targetAddrTagList = new String();
		String targetAddrParams = new String();
		Integer targetAddrStorageType = new Integer(SnmpAPI.NONVOLATILE);
		Integer targetAddrRowStatus = new Integer(SnmpAPI.ACTIVE);

		Enumeration elm = rows.elements();
		while(elm.hasMoreElements()){
			XMLNode row = (XMLNode)elm.nextElement();
			if(row.getNodeType() == 1 && row.getNodeName().equalsIgnoreCase("row")){

				// start of per row
				targetAddrName = new String();
				targetAddrTDomain = new String();
				targetAddrTAddress = new String();
				targetAddrTimeout = new Integer(1000);
				targetAddrRetryCount = new Integer(0);
				targetAddrTagList = new String();
				targetAddrParams = new String();
				targetAddrStorageType = new Integer(SnmpAPI.NONVOLATILE);
				targetAddrRowStatus = new Integer(SnmpAPI.ACTIVE);
				Enumeration columns = row.children();
				while(columns.hasMoreElements()){
					XMLNode column = (XMLNode)columns.nextElement();
					Hashtable columnValueHash = column.getAttributeList();
					String columnName = (String)columnValueHash.get("name");
					String columnValue = (String)columnValueHash.get("value");	
					// Each column is read from its "name" and "value" attributes; an unknown name
					// gives id -1 and is ignored.
					int[] oidRep = new int[]{0}; 	
					int id = getColumnId(columnName);

					// start of getting each column info from the file/xml
					switch(id){
						case SNMPTARGETADDRNAME:
							targetAddrName = new String(columnValue);
							break;

						case SNMPTARGETADDRTDOMAIN:
							targetAddrTDomain = new String(columnValue);
							break;

						case SNMPTARGETADDRTADDRESS:
							targetAddrTAddress = new String(columnValue);		
							break;
						
						case SNMPTARGETADDRTIMEOUT:
							// A non-numeric value throws NumberFormatException, which aborts the
							// whole read and leaves only the rows already added.
							targetAddrTimeout = new Integer(columnValue);
							break;

						case SNMPTARGETADDRRETRYCOUNT:
							targetAddrRetryCount = new Integer(columnValue);
							break;

						case SNMPTARGETADDRTAGLIST:
							targetAddrTagList = new String(columnValue);
							break;

						case SNMPTARGETADDRPARAMS:
							targetAddrParams = new String(columnValue);
							break;

						case SNMPTARGETADDRSTORAGETYPE:
							targetAddrStorageType = new Integer(columnValue);
							break;

						case SNMPTARGETADDRROWSTATUS:
							targetAddrRowStatus = new Integer(columnValue);
							break;

						default:
							break;
					}
				} //end of per row

				// start of adding of new object into the vector.
				SnmpTargetAddrEntry entry = handler.createSnmpTargetAddrEntry(targetAddrName,targetAddrTDomain,targetAddrTAddress,targetAddrTimeout,targetAddrRetryCount,targetAddrTagList,targetAddrParams,targetAddrStorageType,targetAddrRowStatus);
				boolean ret_val = false;
				for(int i=0; i<tableVector.size(); i++){
				}
				if(!ret_val) 		
				tableVector.addElement(entry);
			} // end of if(row ...)
		}		
	}

	/**
	 *This method writes each and every row of SnmpTargetAddrTable into the file.
	 *If the file does not exist it will be created.
	 */
	public void writeIntoFile(){

		// When a handler is present its vector becomes the source of truth, replacing the local
		// one before writing.
		if(handler != null)
			tableVector = handler.getTableVector();	
		// Rows are sorted before writing so the file order is stable.
		utils.sort(tableVector);
		XMLNode document = new XMLNode();
		document.setNodeName("Table");
		document.setNodeType(1);
		
		for(int i = 0 ; i < tableVector.size() ; i++ ){
			XMLNode row = new XMLNode();
			row.setNodeName("row");
			row.setNodeType(1);
			document.addChildNode(row);

			SnmpTargetAddrEntry entry = (SnmpTargetAddrEntry)tableVector.elementAt(i);
			// Every row gets all nine columns, in columnNames order.
			for(int j = 0 ; j < columnNames.length ; j++ ){
				XMLNode column = new XMLNode();
				column.setNodeName("column");
				column.setNodeType(1);
				row.addChildNode(column);
				
				column.setAttribute("name",columnNames[j]);
				column.setAttribute("value",getColumnValue(entry,columnNames[j]));
			}
		}
		XMLDataWriter writer = new XMLDataWriter(name,document);
	}
	
	/**
	 * Sets the SnmpTargetAddrTableRequestHandler, which handles get/set queries on this table
	 * @param handler the SnmpTargetAddrTableRequestHandler for this table.
	 */
	public void setTableRequestHandler(SnmpTargetAddrTableRequestHandler handler){
		boolean loadRows = (this.handler == null);
		this.handler = handler;
		if(loadRows){
			// rows could not be built without a handler, so they are loaded now
			try{
				readFromFile();
			}catch(Exception exp){
				// a missing or unreadable file leaves the table empty
			}
		}
		// The vector is sorted before the handler takes it so lookups start from ordered rows.
		utils.sort(tableVector);
		this.handler.setTableVector(tableVector);
	}
}

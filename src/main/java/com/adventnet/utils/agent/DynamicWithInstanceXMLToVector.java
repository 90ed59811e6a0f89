package com.adventnet.utils.agent;

import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.utilities.common.UpdateListener;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utilities.xml.dom.XMLDataReader;
import com.adventnet.utilities.xml.dom.XMLDataWriter;
import com.adventnet.utilities.xml.dom.XMLNode;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Loads proxy registration rows from either an XML file or the separator format and writes them
 * back; by default the separator format is used.
 */
class DynamicWithInstanceXMLToVector implements UpdateListener{

    /**
     * Column ids are index + 1 into columnNames, matching what getColumnId returns.
     */
    static final int PROXYENTRYOID = 1;
    static final int PROXYENTRYINSTANCE = 2;
    static final int PROXYINSHOST =3;
    static final int PROXYINSPORTNUMBER = 4;
    static final int PROXYINSVERSION = 5;
    static final int PROXYINSCOMMUNITY = 6;
    static final int PROXYINSTIMEOUT = 7;
    static final int PROXYINSRETRIES = 8;
    static final int PROXYINSROWSTATUS = 9;
    
    static final String[] columnNames = { "proxyEntryOid",
    									  "proxyEntryInstance",
    									   "proxyInsHost",
    									   "proxyInsPortNumber",
    									   "proxyInsVersion",
    									   "proxyInsCommunity",
    									   "proxyInsTimeOut",
    									   "proxyInsRetries",
    									   "proxyInsRowStatus" };
    
	/**
	 * Returns -1 for an unknown or null name, which no case accepts.
	 */
	public static int getColumnId(String columnName){
		for(int i=0;i<columnNames.length;i++){
			if(columnNames[i].equals(columnName))
				return i+1;
		}
		return -1;
	}
        static String fieldSeparator = "|";
	/**
	 * Yields "null" text for unset fields because of string concatenation, and null for an unknown
	 * column.
	 */
	public String getColumnValue(DynamicRegistrationEntry tableEntry, String columnName) {
		String columnValue = null;    	
		int columnId = getColumnId(columnName);
    	try{
    		switch( columnId)     	{
				case PROXYENTRYOID: {
					columnValue = tableEntry.getOid() + "";
					break;
				}
				case PROXYENTRYINSTANCE: {
					columnValue = tableEntry.getEntryInstance() +"";
					break;
				}
				case PROXYINSHOST: {
					columnValue = tableEntry.getHost()+"";
					break;
				}
				case PROXYINSPORTNUMBER: {
					columnValue = tableEntry.getPort() + "" ;
					break;
				}						
				case PROXYINSVERSION:{
					columnValue = tableEntry.getVersion()+"";
					break;
				}
				case PROXYINSCOMMUNITY:{
					columnValue = tableEntry.getCommunity()+"";
					break;
				}
				case PROXYINSTIMEOUT:{
					columnValue = tableEntry.getTimeOut()+"";
					break;
				}				
				case PROXYINSRETRIES:{
					columnValue = tableEntry.getRetries() + "";
					break;
				}
				case PROXYINSROWSTATUS:{
					columnValue = tableEntry.getRowStatus() + "";
					break;
				}
				default :
					break;
    		}
    	}catch( Exception  e){
    		System.out.println("Exception "+e.getMessage());
    	}
    	return columnValue;
	}

 
    private String dirStr = null;
    private String fileStr = null;
    private String name = null;
    private Vector tableVector = null;
    private DynamicRegistrationWithInstance dri = null;
    private boolean fToVPersistence=true;

    public DynamicWithInstanceXMLToVector(String sDir, String sFile){

        createLogger();
        // The directory is placed under the agent directory when one is set; "conf" is used when
        // no directory is given.
        String agentDir = AgentUtil.getAgentDir();
	    if(agentDir != null){
    	    if(sDir != null){
        	    dirStr = agentDir + File.separator + sDir;
        	}
        	else{
     		    dirStr = agentDir + File.separator + "conf";    		
	        }
		}
	    else{
        	if(sDir != null){
        	    dirStr = sDir;
        	}
        	else{
     		    dirStr = "conf";    		
	        }
		}
        File filedir = new File(dirStr);
        if(! filedir.exists())
            filedir.mkdirs();
        if(sFile == null){
            fileStr = "SubAgentWithInstance.txt";    		
        }
        else{
	        fileStr = sFile;
        }
		name = dirStr + File.separator + fileStr;
        tableVector = new Vector();
        try {
            readFromFile();
		}
        catch (Exception e) {
		}
    }

	private void readFromFile() throws Exception {
		RandomAccessFile dataFile = null;
            dataFile = new RandomAccessFile(name,"r");
        String firstLine = dataFile.readLine();
        dataFile.close();
        // a file without an XML declaration is read in the separator format
        if(fToVPersistence && firstLine.indexOf("xml version") == -1){
			readFromFToVFile();
			return;
		}
                  XMLDataReader xdr = null;
                  xdr = new XMLDataReader(name.trim(),false);
                  Vector childNodesVector = xdr.getRootChildNodes();
		  Enumeration childNodesEnum = childNodesVector.elements();

		  XMLNode childNode = null;
		  XMLNode child = null;
		  while(childNodesEnum.hasMoreElements()){
		  	childNode = (XMLNode)childNodesEnum.nextElement();
		  	// Only element nodes named "row" in any case become entries; other children are
		  	// ignored.
		  	if((childNode.getNodeType() == XMLNode.ELEMENT) && (childNode.getNodeName().equalsIgnoreCase("row"))){
		  		DynamicRegistrationEntry entry = new DynamicRegistrationEntry();
		  		Enumeration attrListEnum = childNode.children();
		  		while(attrListEnum.hasMoreElements()){
		  			child = (XMLNode)attrListEnum.nextElement();
		  			Hashtable attrList = child.getAttributeList();
		  			String colName = (String)attrList.get("name");
		  			String colVal = (String)attrList.get("value");
		  			
		  			int colId = DynamicWithInstanceXMLToVector.getColumnId(colName);

		  			switch(colId){
						case PROXYENTRYOID :
						{
							int[] instArray = utils.stringToIntArray(colVal);
							int[] instLen = new int[1];
							instLen[0] = instArray.length;
							instArray = utils.addIntArrays(instLen,instArray); 
							// Unlike the separator reader, this replaces the instance OID instead
							// of appending, so a later oid column discards an earlier instance
							// part.
							entry.setInstanceOID(instArray);
							entry.oid = new SnmpOID(colVal);
							entry.isOid = true;
							break;
						}
						case PROXYENTRYINSTANCE :
						{
							int[] instArray = utils.stringToIntArray(colVal);
							int[] instLen = new int[1];
							instLen[0] = instArray.length;
							instArray =utils.addIntArrays(instLen,instArray); 
							entry.setInstanceOID(utils.addIntArrays(entry.getInstanceOID(),instArray));
							entry.entryInstance = colVal;
							break;
						}
						case PROXYINSHOST :
						{
							entry.host = colVal;
							break;
						}						
						case PROXYINSPORTNUMBER :
						{
							if (!colVal.equals("null")) entry.port = new Long(colVal);
							break;
						}
						case PROXYINSVERSION :
						{
							if (!colVal.equals("null")) entry.version = new Integer(colVal);
							break;
						}
						case PROXYINSTIMEOUT :
						{
							if (!colVal.equals("null")) entry.timeout = new Long(colVal);
							break;
						}
						case PROXYINSCOMMUNITY :
						{
							entry.community = colVal;
							break;
						}
					   	case PROXYINSRETRIES :
						{
							if (!colVal.equals("null")) entry.retries = new Long(colVal);
 						   	break;
						} 
						case PROXYINSROWSTATUS :
						{
							if (!colVal.equals("null")) entry.rowStatus = new Integer(colVal);
 						   	break;
						} 
						default :
							break;	
					}
		  		}
		  		// an entry with the same instance replaces the earlier one
		  		boolean isRequired = false;
		  		for(int j=0; j<tableVector.size(); j++){
		  			// Instance OIDs are compared element by element; a match replaces that row in
		  			// place.
		  			if(AgentUtil.compareTo(((TableEntry)tableVector.elementAt(j)).getInstanceOID(), entry.getInstanceOID()) == 0){
		  				tableVector.setElementAt(entry, j);
		  				isRequired = true;
		  				break;
		  			}
		  		}
		  		if(!isRequired){
		  			tableVector.addElement(entry);	
		  		}
		  	}
		  }	
	}

	public void writeIntoFile() {
            
            // With separator persistence on, no XML is written.
            if(fToVPersistence){
            	writeIntoFToVFile();
            	return;
            }
			if (dri != null) {
				tableVector = dri.getTableVector();
			}
			utils.sort(tableVector);
		    XMLNode table = new XMLNode();
		    table.setNodeName("Table");
		    table.setNodeType(1);
		    for(int i = 0;i < tableVector.size();i++){
		    	XMLNode row = new XMLNode();
		    	row.setNodeName("row");
		    	row.setNodeType(1);
		    	table.addChildNode(row);
		    	DynamicRegistrationEntry entry = (DynamicRegistrationEntry)tableVector.elementAt(i);
		    	// Every column is written for every row, in columnNames order.
		    	for(int j=0; j<columnNames.length; j++){
		    		XMLNode data = new XMLNode();
		    		data.setNodeName("column");
		    		data.setNodeType(1);
		    		row.addChildNode(data);
		    		data.setAttribute("name", columnNames[j]);
		    		data.setAttribute("value", getColumnValue(entry, columnNames[j]));
		    	}
		    }
		    new XMLDataWriter(name,table);
	}        

	public void setTableRequestHandler(DynamicRegistrationWithInstance sRH) {
	    this.dri = sRH;
        utils.sort(tableVector);
        this.dri.setTableVector(tableVector);
	}
			
	/**
	* To set the Translator used between File and Vector.
	* @param val If val is true FileToVector Translator will be used
	*            or if it false XMLToVector Translator will be used
	*/
	public void setFToVPersistence(boolean val){
		fToVPersistence = val;
	}
		
	/**
	 * Columns follow the separator-file order: oid, instance, host, port, version, community,
	 * timeout, retries, row status.
	 */
	private void readFromFToVFile() throws Exception {
		RandomAccessFile dataFile = null;
		name = name.trim();
		try  {
			utils.checkFilePerms(name,"r");
		}
		catch(Exception e) {
			snmpLog.error(e.toString());
		}
		try  {
			// Opened read-only, so a missing file fails with an opening error.
			dataFile = new RandomAccessFile(name,"r");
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
				if (!line.startsWith("#")) {
					StringTokenizer tokensIntoSubTokens = null;
					tokensIntoSubTokens = new StringTokenizer(line,fieldSeparator);
					if (tokensIntoSubTokens.hasMoreElements()) {
			            int count = 0;
			            try {
			            while (tokensIntoSubTokens.hasMoreElements()) {
							count++;
							String subString = null;
				            switch(count) {
				                case PROXYENTRYOID :
									String oidString = tokensIntoSubTokens.nextToken();
				                    int[] instArray = utils.stringToIntArray(oidString);
				                    int[] instLen = new int[1];
				                    instLen[0] = instArray.length;
				                    instArray =utils.addIntArrays(instLen,instArray); 
				                    entry.setInstanceOID(utils.addIntArrays(entry.getInstanceOID(),instArray));
				                    entry.oid = new SnmpOID(oidString);
				                    entry.isOid = true;
								    break;
				                case PROXYENTRYINSTANCE :
									String instString = tokensIntoSubTokens.nextToken();
				                    int[] instArray1 = utils.stringToIntArray(instString);
				                    int[] instLen1 = new int[1];
				                    instLen1[0] = instArray1.length;
				                    instArray1 = utils.addIntArrays(instLen1,instArray1); 
				                    entry.setInstanceOID(utils.addIntArrays(entry.getInstanceOID(),instArray1));
				                    entry.entryInstance = instString;
		   							        break;
				                case PROXYINSHOST :
									subString = tokensIntoSubTokens.nextToken();
				                    entry.host = new String(subString);
		       						  break;
				                case PROXYINSPORTNUMBER :
				                    subString = tokensIntoSubTokens.nextToken();
									if (!subString.equals("null")) entry.port = new Long(subString);
				                    break;
				                case PROXYINSTIMEOUT :
				                    subString =  tokensIntoSubTokens.nextToken();
					   								if (!subString.equals("null")) entry.timeout = new Long(subString);
		   	    	                        break;
				                case PROXYINSVERSION :
				                    subString =  tokensIntoSubTokens.nextToken();
									if (!subString.equals("null")) entry.version = new Integer(subString);
				                    break;
				                case PROXYINSRETRIES :
				                    subString =  tokensIntoSubTokens.nextToken();
									if (!subString.equals("null")) entry.retries = new Long(subString);
 	    	                        break;
				                case PROXYINSCOMMUNITY :
					                subString =  tokensIntoSubTokens.nextToken();
				                    entry.community = new String(subString);
			    	                        break;
				                case PROXYINSROWSTATUS :
					                subString =  tokensIntoSubTokens.nextToken();
				                    if (!subString.equals("null")) entry.rowStatus = new Integer(subString);
				    	            break;
				                // fields after the ninth are read and ignored
				                default :
				                    tokensIntoSubTokens.nextToken();
				    	               break;
	            			}
	    				}
			            }
			            catch(NumberFormatException e) {
			                // a line with a malformed number is skipped, so the rows after it are still read
			                snmpLog.error("Exception ocurred"+e);
			                continue;
			            }
		    			tableVector.addElement(entry);
			    	}
				}
			}
		}
		catch(Exception e) {
		    snmpLog.error("Exception ocurred"+e);
			throw new AgentSnmpException("Error in parsing file: "+name);
		}

		try {
		    dataFile.close();
		}
		catch(IOException e) {
			throw new AgentSnmpException("Error in closing file: "+name);
		}
	}
		                
	private void writeIntoFToVFile() {
		File filePointer = null;
		File backupPointer = null;
		StringBuffer strBuf = null;
		try  {
			if (dri != null) {
				tableVector = dri.getTableVector();
			}
		    utils.sort(tableVector);
			File filedir = new File(dirStr);
			if (!filedir.exists()) {
			   filedir.mkdir();
			}
		    File mainFile = new File(filedir,fileStr);
		    if (!mainFile.exists()) {
				try {
				    new FileOutputStream(mainFile);
				}
				catch (IOException io) {
					snmpLog.debug("Error while writing to file");
				}
			}

		    utils.checkFilePerms(name,"rw");
		    RandomAccessFile dataFile = null;

		    dataFile = new RandomAccessFile(name,"rw");
		    String line = null;
		    strBuf = new StringBuffer();

		    // keep the comment lines of the existing file
		    while (dataFile.length() > dataFile.getFilePointer()) {
				line = dataFile.readLine().trim();
				if (line.startsWith("#")) {
				    strBuf.append(line+"\n");
				}
				if (line.startsWith("\n")) {
					strBuf.append("\n");
				}
			}
			dataFile.close();

				try {
					for (int j = 0;j < tableVector.size() ;j++ ) {
						DynamicRegistrationEntry entry = (DynamicRegistrationEntry)tableVector.elementAt(j);
					    // Field order matches the column constants so the reader maps each token
					    // back to its column; unset fields are written as "null", which the
					    // reader leaves unset.
					    strBuf.append(entry.getOid());
              			strBuf.append(fieldSeparator);
              			strBuf.append(entry.getEntryInstance());
              			strBuf.append(fieldSeparator);
              			strBuf.append(entry.getHost());
			            strBuf.append(fieldSeparator);
              			strBuf.append(entry.getPort());
              			strBuf.append(fieldSeparator);
              			strBuf.append(entry.getVersion());
              			strBuf.append(fieldSeparator);
              			strBuf.append(entry.getCommunity());
              			strBuf.append(fieldSeparator);
              			strBuf.append(entry.getTimeOut());
              			strBuf.append(fieldSeparator);
              			strBuf.append(entry.getRetries());
              			strBuf.append(fieldSeparator);
              			strBuf.append(entry.getRowStatus());
              			strBuf.append(fieldSeparator);
						strBuf.append("\n");
               		 }
				}
		   catch(Exception exe) {
					snmpLog.error("Exception while writing into file : "+fileStr);
				}
		    filePointer = new File(name);
		    // The old file is kept as "_" plus the file name until the new one is written, and is
		    // put back if writing fails.
		    backupPointer = new File(dirStr+File.separator+"_"+fileStr);
		    filePointer.renameTo(backupPointer);

		    FileOutputStream fos = new FileOutputStream(name);
		    DataOutputStream dos = new DataOutputStream(fos);
		    dos.writeBytes(strBuf.toString());
		    fos.close();
		     
		}
		catch(Exception e) {
			if (backupPointer != null) {
    			backupPointer.renameTo(filePointer);
            }		    
            snmpLog.error("Exception while creating file "+e);
		}
		if (backupPointer != null) {
			backupPointer.delete();
		}
	}        
	
	/**
	 * To get the Field Separator  for writing the data into file.
	 * The default field separator is "|".
	 */
	public String getFieldSeparator(){
        return fieldSeparator;
	}
	
	/**
	 * Accepts a Field Separator; the separator in use stays the default "|".
	 */
	public void setFieldSeparator(String sParator){
	    String tempSeparator =    sParator;
	}
		
  private Log snmpLog = null;

  private void createLogger() {
    try {
      snmpLog = LogFactory.getInstance("SNMP"); 
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

}

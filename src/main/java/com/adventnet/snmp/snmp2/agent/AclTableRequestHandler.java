package com.adventnet.snmp.snmp2.agent;

import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.AgentTableModel;
import com.adventnet.utils.agent.utils;

import java.io.File;
import java.util.Vector;

/**
 *The class AclTableRequestHandler supplies methods to pick values from community vector which are to be converted as String and to 
 * be written on AccessControlTable.xml/AccessControlTable.txt file. 
 */      

public class AclTableRequestHandler extends BaseAclTableRequestHandler 
{

    private boolean autoRefreshFlag = false;
    Thread aclThread = null;
    private AclThreadStarter starter = null;   

    String dirStr = null;
    String aclFileName = null;
    
    private boolean persistence = true;
    
    private boolean fToVPersistence = true;
    
    public AclTable aclTable = null;
    
    protected SnmpAgent agentName = null;
    
    AclTableFileToVector fileToVector = null;
    
    /**
     * The community vector is sorted before it becomes the table, and the ACL file is handled by
     * initTableVector only after agentName and aclTable are set.
     */
    public AclTableRequestHandler(SnmpAgent agentName,String dirStr, String aclFileName) {
	createLogger();
	this.dirStr = dirStr;
	this.aclFileName = aclFileName;

	this.tModelComplete = new AgentTableModel();
	Vector community = agentName.getCommunityVector();
	utils.sort(community);
	setTableVector(community);

	this.agentName = agentName;
	aclTable = this.agentName.getAclTableInstance();
	initTableVector();
    }

    /**
     * Only when persistence is true are the directory and file set, to "conf" and
     * "AccessControlTable.xml". When it is false they stay null and initTableVector does no file
     * work.
     */
    public AclTableRequestHandler(SnmpAgent agentName,boolean persistence) {
	createLogger();
	this.persistence=persistence;
	if(persistence) {
	
	    dirStr="conf";
	    aclFileName="AccessControlTable.xml";
	    
	}
	this.tModelComplete = new AgentTableModel();
	Vector community = agentName.getCommunityVector();
	utils.sort(community);
	setTableVector(community);

	this.agentName = agentName;
	aclTable = this.agentName.getAclTableInstance();
	initTableVector();
    }
     

    public AclTableRequestHandler(SnmpAgent agentName,String dirStr, String aclFileName,boolean fToVPersistence) {
	createLogger();
	this.fToVPersistence = fToVPersistence;
	this.dirStr = dirStr;

	this.aclFileName = aclFileName;

	this.tModelComplete = new AgentTableModel();
	Vector community = agentName.getCommunityVector();
	utils.sort(community);
	setTableVector(community);

	this.agentName = agentName;
	aclTable = this.agentName.getAclTableInstance();
	initTableVector();
    }
    


    /**
     * If the supplied table has no file-to-vector object, persistence is turned off, so
     * initTableVector skips all file handling.
     */
    public AclTableRequestHandler(SnmpAgent agent, AclTable aclTable) {
	super(agent, aclTable);
	this.agentName = agent;
	this.aclTable = aclTable;
	if(this.aclTable.getAclTableFileToVector()!=null)
	    fileToVector = this.aclTable.getAclTableFileToVector();
	else
	    persistence = false;
	initTableVector();
    }


    /**
     * An existing fileToVector is reused, so its path and fToVPersistence are kept. The handler is
     * set before reading, and read errors are ignored, so the table keeps its current rows. The
     * file is then rewritten from the table, unless an existing file could not be read.
     */
    private void initTableVector(){
	 
	 if(persistence) {
	    if(fileToVector == null) 
	    {
		fileToVector = new AclTableFileToVector(dirStr, aclFileName, agentName );
		fileToVector.setFToVPersistence(fToVPersistence);
    		
	    }
	    fileToVector.handler=this;
	    boolean readFailed = false;
	    try{
		fileToVector.readFromFile();
	    }catch(Exception e) {
		readFailed = true;
	    }

	    // The rows go to the handler before the file writers are registered, so this does not
	    // write the file.
	    fileToVector.setTableRequestHandler(this);
	    agentName.communityWriter = fileToVector;
	    this.addUpdateListener(fileToVector);

	    // Write-each-time in the base handler is turned off here. The whole file is written once
	    // just below, unless an existing file could not be read.
	    super.setWriteEachTime(false);
	    if(!readFailed)
		fileToVector.writeIntoFile();
	 
     	}
    }

    /**
     * Set to <i>true</i> if auto-refreshing of ACL table is required.
*<br> The default value is <i>60</i> seconds.</i> 
*@param autoRefresh
     */
    public void setAutoRefresh(boolean autoRefresh){
	this.autoRefreshFlag = autoRefresh; 
	stopAutoRefresh();
	if(this.autoRefreshFlag){
	    starter = new AclThreadStarter(this);
	    aclThread = new Thread(starter);
	    aclThread.start();
	}
    }
	    
	    

    /**
     * This method takes <i> boolean autoRefresh </i> as argument .
     * @param autoRefresh Set to <i>true</i> if auto-refreshing of ACL table is required,otherwise <i>false</i>.
     * @param autoRefreshTimeInt Specify auto-refreshing interval, in seconds.
     */
    public void setAutoRefresh(boolean autoRefresh, int autoRefreshTimeInt){
	this.autoRefreshFlag = autoRefresh; 
	stopAutoRefresh();

	if(this.autoRefreshFlag){
	    starter = new AclThreadStarter(this, autoRefreshTimeInt);
	    aclThread = new Thread(starter);
	    aclThread.start();
	}
    }

    /**
     * Stops the refresh thread of an earlier call: it runs only while it is aclThread, and the
     * interrupt wakes it from its sleep.
     */
    private void stopAutoRefresh(){
	Thread old = aclThread;
	aclThread = null;
	if(old != null)
	    old.interrupt();
    }

     /*
     * This method takes <i> boolean persistence </i> as an argument.
     * If flag is set to true, it gets the community String from specified resource text file, otherwise not.
     *@param persistence
     */
    public void setPersistence(boolean persistence) {
	    this.persistence = persistence;

	    if(aclTable != null) {
		if(persistence)
		    aclTable.storeData("xml");
		else
		    aclTable.setStorage(false);
	    }
	    else if(persistence){
	        if(fileToVector == null) {
	            fileToVector = new AclTableFileToVector(dirStr, aclFileName, agentName);
	         	fileToVector.handler = this;
		    fileToVector.setTableRequestHandler(this);
	            agentName.communityWriter = fileToVector;
	 	    	this.addUpdateListener(fileToVector);
	           
		    super.setWriteEachTime(false);
		    // An existing file that could not be read is not overwritten.
		    if(!fileToVector.readFailed)
			fileToVector.writeIntoFile();
	     	}
	    } else {
	   
    	    	this.removeUpdateListener();
            }
    }

    /**
     * Returns whether the ACL contents are persisted in a file or not.
    *@return boolean 
     */

    public boolean isPersistence() {
	return this.persistence;
    }


    /**
     * This method takes <i> Vector v</i> Tmodel vector as an argument.
     */

    public void setTableVector(Vector v){
	// Once a listener is registered, replacing the vector also rewrites the file.
	super.setTableVector(v);
	if(listener != null)
	    listener.writeIntoFile();
    }


    /**
     * If there is an ACL table, true selects "txt" storage and false selects "xml". If there is
     * none, the setting goes to the existing file writer and the file is rewritten at once.
     */
    public void setFToVPersistence(boolean fToVPersistence) {
	this.fToVPersistence=fToVPersistence;

	if(aclTable != null) {
	    if(fToVPersistence) 
		aclTable.storeData("txt");
	    else
	    {
		aclTable.storeData("xml");
	    }
	}
	else if(fileToVector != null) {
	    fileToVector.setFToVPersistence(fToVPersistence);
	    fileToVector.writeIntoFile();
	}
    }

    /**
     * A null name is ignored. Everything before the last separator becomes dirStr; for
     * "conf/acl.xml" that gives dir "conf" and file "acl.xml". With no separator, lastIndexOf
     * gives -1, dirStr is kept and the whole string is the file name.
     */
    public void setFileName(String absoluteFilename){
	if(absoluteFilename == null) {
		return ;
		}
	absoluteFilename = utils.changeToSystemURL(absoluteFilename);
	String sysFileName = null;

	if(absoluteFilename.lastIndexOf(File.separatorChar)!=-1)
	    sysFileName = absoluteFilename.substring(0,absoluteFilename.lastIndexOf(File.separatorChar));
	if(sysFileName != null)
	    this.dirStr = sysFileName;

	aclFileName = absoluteFilename.substring(absoluteFilename.lastIndexOf(File.separatorChar)+1);

	initTableVector();
    }

    public String getFileName(){
	return dirStr + File.separatorChar + aclFileName;
    }
    
    private Log snmpLog = null; 
    /**
     * Creates the logger instance.
     */
      
    private void createLogger() {
	try 
	 {
 		// If this fails, the trace is printed and snmpLog stays null.
 		snmpLog = LogFactory.getInstance("SNMP");	
 	 } catch (Exception ex) {
 	     ex.printStackTrace();
 	 }
    }
  

}

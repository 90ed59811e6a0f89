package com.adventnet.snmp.snmp2.agent;

import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;

import java.io.File;

/**
 *The class AclThreadStarter supplies methods to start the thread which will pool for every 60 seconds time and return new values of mib objects 
 * and update the ACL table and Community vector whenever file is modfied. 
 */      
class AclThreadStarter implements Runnable{

    AclTableRequestHandler aclTableReqHdlr = null;   

    int count = 1;   
    File aclFile = null;
    long lastModified;
    int autoRefreshTimeInt = 60;
    /**
     * The file's time is taken now, so the first run reloads only after a later change.
     * fileToVector must be non-null here.
     */
    public AclThreadStarter(AclTableRequestHandler aclTableReqHdlr){
	createLogger();
	this.aclTableReqHdlr = aclTableReqHdlr;

	if(aclFile == null)
	    aclFile = new File(aclTableReqHdlr.fileToVector.getFileStr());
	lastModified = aclFile.lastModified();
    }

    public AclThreadStarter(AclTableRequestHandler aclTableReqHdlr, int autoRefreshTimeInt){
	createLogger();
	this.autoRefreshTimeInt = autoRefreshTimeInt;
	this.aclTableReqHdlr = aclTableReqHdlr;

	if(aclFile == null)
	    aclFile = new File(aclTableReqHdlr.fileToVector.getFileStr());
	lastModified = aclFile.lastModified();
    }
    
    /**
     * Any change in modification time triggers a reload, not only a newer time. After a read
     * error the file is left as it is; otherwise the listener and handler are registered again.
     * The loop ends once the handler's aclThread is no longer this thread.
     */
    public void run(){
	while(aclTableReqHdlr.aclThread == Thread.currentThread()){
	if(aclFile.lastModified() != lastModified){
	    lastModified = aclFile.lastModified();
	    try{
		aclTableReqHdlr.fileToVector.readFromFile();
	    }catch(Exception e){
		// A file that could not be read is not written back; it is read again once it changes.
		continue;
	    }
	    aclTableReqHdlr.addUpdateListener(aclTableReqHdlr.fileToVector);
	    aclTableReqHdlr.fileToVector.setTableRequestHandler(aclTableReqHdlr);
	    count++;
	} 
	try{   
	    // sleep is static, so it pauses the current thread, not necessarily aclThread.
	    aclTableReqHdlr.aclThread.sleep(autoRefreshTimeInt*1000);
	}	     
	catch(InterruptedException ex){
	    snmpLog.debug("The refresh thread is interrupted");
	}
	// The loop repeats the check on the same thread after every sleep, until setAutoRefresh
	// replaces or stops this thread.
	}
    }
    
    private Log snmpLog = null;
     /**
     * Creates the logger instance.
     */

   private void createLogger() {
    	try 
	{
		snmpLog = LogFactory.getInstance("SNMP");	
    	} catch (Exception ex) 
	    {
		ex.printStackTrace();
    	    }
    }
}

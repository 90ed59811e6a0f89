/*
 * Keeps a list of ForwardingEntry objects in a Vector, each one identified by its manager host and
 * port, and lets callers read the list or replace it whole. Adding an entry first looks it up by
 * host and port, so this class adds at most one entry for each pair. The per-row accessors read an
 * entry by index and turn any exception from its getters into -1 or null. Only setTableVector and
 * setModified change the modified flag; adding an entry leaves it as it was.
 */
package com.adventnet.snmp.snmp2.agent;

import java.util.Vector;

public abstract class BaseForwardingTable implements TrapForwardingTableInterface{

	BaseSnmpTrapService trapListener = null;
	ForwardingEntry forEntry = null;
	boolean modified = false;

	public BaseForwardingTable() {
		
	}
	
	public BaseForwardingTable(BaseSnmpTrapService trapService) {
		trapListener = trapService;
	}
	
	Vector forVec = new Vector();
		
    public boolean addForwardingEntry(ForwardingEntry forwardingEntry){
    	
    	if(forwardingEntry==null) {
    		return false;
    	}
    	String v1v2ManagerHost = null;
    	int v1v2ManagerPort = -1;
    	// Reading host and port first rejects an entry whose getters throw, for example one whose
    	// port is null, before it can reach the table.
    	try {
	    	v1v2ManagerHost = forwardingEntry.getV1v2ManagerHost();
	    	v1v2ManagerPort = forwardingEntry.getV1v2ManagerPort().intValue();
    	}catch(Exception ex) {
    		return false;
    	}
    	// Duplicate check: an entry with host "h" and port 162 is refused if a stored entry
    	// already has "h" and 162, even when its other fields differ.
    	ForwardingEntry existingEntry= getForwardingEntry(v1v2ManagerHost,v1v2ManagerPort);
    	
    	if(existingEntry==null) {
	        forVec.addElement(forwardingEntry);
	        return true;
    	}
    	// an entry for this manager host and port already exists
    	return false;
    }

    public ForwardingEntry getForwardingEntry(String v1v2ManagerHost, int  v1v2ManagerPort){
            
    	ForwardingEntry forc = null;
		int count=forVec.size(); 
    	for(int i=0;i<count;i++) {
    		forc = (ForwardingEntry)forVec.elementAt(i);
    		if (forc != null) {
    			try {
        			// A null host argument makes equals throw, so the search ends with null; an
        			// exception from a stored entry also ends the search at that entry.
        			if(v1v2ManagerHost.equals(forc.getV1v2ManagerHost()) 
        			   && v1v2ManagerPort==forc.getV1v2ManagerPort().intValue()) {
        				return forc;
        			}
            	}catch(Exception ex){
            		ex.printStackTrace();
            		return null;
            	}
                
        		
    		}
    	
    	}
    	return null;
    }
    
    /**
     * Returns the live Vector, so changes made through it skip the duplicate check and leave the
     * modified flag unchanged.
     */
    public Vector getTableVector() {
       return forVec;
    }
    
    public void setTableVector(Vector vector) {
    	  forVec=vector; 
		  modified = true;
    }
    public ForwardingEntry getForwardingEntryInstance() {
        return new ForwardingEntry();
    }

    public int getNumRows(){
    	return forVec.size();
    }  
    public String getV1v2ManagerHost(int index){
    	// A bad index throws from elementAt outside the try; only failures from the entry itself,
    	// including a null entry, give null here and -1 in the two int accessors below.
    	ForwardingEntry forwardingEntry = (ForwardingEntry) forVec.elementAt(index);
    	String t = null;
    	try {
    		t = forwardingEntry.getV1v2ManagerHost();
	    }
    	catch(Exception e) {
	    	return null;
		}
		return t;
    	
    }
    public int getV1v2ManagerPort(int index){
	    ForwardingEntry forwardingEntry = (ForwardingEntry) forVec.elementAt(index);
	    int status = 0;
    	try {
    		status = forwardingEntry.getV1v2ManagerPort().intValue();
	    }
    	catch(Exception e) {
	    	return -1;
		}
		return status;    	
    }
    
    public int getV1v2ManagerStatus(int index){
		ForwardingEntry forwardingEntry = (ForwardingEntry) forVec.elementAt(index);
	    int status = 0;
    	try {
    		status = forwardingEntry.getV1v2ManagerStatus().intValue();
	    }
    	catch(Exception e) {
	    	return -1;
		}
		return status;    	
    }
    public ForwardingEntry  getForwardingEntry(int index){
    	ForwardingEntry forwardingEntry =null;
		forwardingEntry = ((ForwardingEntry) forVec.elementAt(index));
		return forwardingEntry;    	
    }
    
    public void setModified(boolean modified){
    	this.modified = modified;
    }

    public boolean isModified() {
        return this.modified;
    }
}

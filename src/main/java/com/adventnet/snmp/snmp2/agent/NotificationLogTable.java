/*
 * Keeps notification log entries in a Vector, rejects an entry whose request ID is already
 * present, and finds entries by a linear scan on that ID.
 */
package com.adventnet.snmp.snmp2.agent;

import java.util.Vector;

/**
 * This class is a Table of notification log entries
 */
public class NotificationLogTable {
    
    SnmpAgent agentName = null;
    NotificationLogEntry notifLogEntry = null;

    public NotificationLogTable(SnmpAgent agentName) {
	this.agentName = agentName;
	notifLogEntry = new NotificationLogEntry();
	// notifLogVec already exists here because field initializers run before the constructor body;
	// the seeded entry has request ID 1, so a later addEntry with ID 1 returns false.
	notifLogVec.addElement(notifLogEntry);
    }

    Vector notifLogVec = new Vector();

    public boolean addEntry(NotificationLogEntry entry) {
	Integer intReqID = new Integer(-1);
        if (entry == null) {
            return false;
        } else {
            try {
                if (getEntry(entry.getReqID()) != null) {
                    return false;
                }
                notifLogVec.addElement(entry);
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }
    }

    public NotificationLogEntry getEntry(Integer entryIndex){

	NotificationLogEntry currElement = null;
	int size = notifLogVec.size();
	for(int index = 0 ; index < size ; index++ ){
	     currElement = (NotificationLogEntry)notifLogVec.elementAt(index);
	     if (currElement != null) {
                    try {
		      // Objects.equals lets a null entryIndex match an entry whose request ID is null.
		      if(java.util.Objects.equals(entryIndex, currElement.getReqID())){
                             return currElement; 
		     } 
                  } catch (Exception ex) {
	                 ex.printStackTrace();
                         return null;
                  }
              }
          }
	return null;

   }


  public Vector getTableVector() {
	return notifLogVec;
  }

  /**
   * Later lookups cast every non-null element to NotificationLogEntry, so the new vector must hold
   * only those.
   */
  public  void setTableVector(Vector vec) {
	this.notifLogVec = vec;
  }
}

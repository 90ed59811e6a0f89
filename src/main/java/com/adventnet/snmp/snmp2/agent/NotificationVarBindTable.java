package com.adventnet.snmp.snmp2.agent;

import java.util.Vector;

/**
 * Holds notification varbind rows in insertion order, in a Vector.
 */
public class NotificationVarBindTable {

    NotificationVarbindEntry notifVarBindEntry = null;

    /**
     * The table always starts with one default-valued entry. The agent argument is not used.
     */
    public NotificationVarBindTable(SnmpAgent agent) {
        notifVarBindEntry = new NotificationVarbindEntry();
        notifVarBindVec.addElement(notifVarBindEntry);
    }

    Vector notifVarBindVec = new Vector();

    /**
     * Returns false for null, for an entry whose reqID and varbind index already match an
     * existing row, or if reading the entry's keys throws. It returns true only after the entry
     * is appended.
     */
    public boolean addEntry(NotificationVarbindEntry notifVarBindEntry1) {
        Integer reqId                 = new Integer("-1");
        Integer notifVarBindIndex     = new Integer("-1");
        NotificationVarbindEntry notifVarbindEntry = null;
        if(notifVarBindEntry1 != null){
            try {
                 notifVarbindEntry = getEntry(notifVarBindEntry1.getReqID(),notifVarBindEntry1.getNotificationVarBindIndex());
                 if(notifVarbindEntry != null)
                     return false;
                 notifVarBindVec.addElement(notifVarBindEntry1);
                 return true;
            }
            catch(Exception e){
                  e.printStackTrace();
                  return false;
            }
       }
        return false;
    }

    /**
     * Scans rows in order and returns the first whose reqID and varbind index match. Null rows
     * are skipped, and the method returns null if nothing matches or a getter throws.
     */
    public NotificationVarbindEntry getEntry(Integer requestId,Integer NotifVarBindIndex ) {
        NotificationVarbindEntry notifVarBindEntry = null;
        int Size                      = notifVarBindVec.size();
        for (int i = 0 ;i < Size ; i++ ) {
            notifVarBindEntry = (NotificationVarbindEntry)notifVarBindVec.elementAt(i);
            if(notifVarBindEntry != null)
            {
                try {
                    if((requestId == null ? notifVarBindEntry.getReqID() == null : requestId.equals(notifVarBindEntry.getReqID()))
                       && (NotifVarBindIndex == null ? notifVarBindEntry.getNotificationVarBindIndex() == null : NotifVarBindIndex.equals(notifVarBindEntry.getNotificationVarBindIndex())))
                        return notifVarBindEntry;
                }
                catch(Exception e){
                      e.printStackTrace();
                      return null;
                }
            }
        }
        return null;
    }
    public Vector getTableVector() {
        return notifVarBindVec; 
    }
    
    /**
     * Replaces the backing Vector outright, so later addEntry and getEntry calls work on the
     * caller's Vector.
     */
    public void setTableVector(Vector v) {
        this.notifVarBindVec = v;
    }  
}

/*
 * Serves an SNMP table whose rows record received notifications. setTrapDetails turns each trap
 * PDU into a NotificationLogEntry keyed by its request id and adds it to tModelComplete, deleting
 * the first row first when the row count has reached the given limit. Get, get-next and set
 * requests each fire a change event, split the varbind OID into column id and instance, and look
 * the row up in tModelComplete. Gets map the column to a typed SNMP value, get-next walks rows
 * until one yields a value, and sets reject every known column as read-only. atomicTable records
 * rows created during a set so a later rollback pass with the remove flag can delete them.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpTimeticks;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utilities.common.AgentException;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.AgentTableModel;
import com.adventnet.utils.agent.utils;

import java.util.Hashtable;
import java.util.Vector;

public class NotificationLogTableRequestHandler extends BaseTableRequestHandler {

    /**
     * Returns the field's own array rather than a copy, so a caller that writes into it changes
     * the table OID used by every handler.
     */
    public static int[] getNotificationLogTableOidRep() {
        return notificationLogTableOidRep;
    }

    public int[] getOidRep() {
        return notificationLogTableOidRep;
    }

    /**
     * Lists the five column sub-ids, 1 to 5, in the same order as the constants at the end of the
     * class.
     */
    protected int[] getSubidList() {
        return new int[] {
                   REQID,NOTIFICATIONVERSION,NOTIFICATIONUPTIME,NOTIFICATIONOID,NOTIFICATIONVARBINDSCOUNT
               };
    }

      /**
       * Both constructors must create the logger, because every request path calls snmpLog.debug
       * without a null check. This one leaves agentName unset.
       */
      public NotificationLogTableRequestHandler() {
          createLogger();
          tModelComplete = new AgentTableModel();
      }

      public NotificationLogTableRequestHandler(SnmpAgent agentName) {
          createLogger();
          tModelComplete = new AgentTableModel();
          this.agentName = agentName;
      }


    /**
     * Expects the request OID to be the 13-arc table OID, then a column id, then the instance. For
     * example, the table OID followed by .4.17 selects column 4 (NOTIFICATIONOID) of the row whose
     * instance is {17}.
     */
    protected void processGetRequest(SnmpVarBind varbind, AgentNode node,VarBindRequestEvent event) throws AgentSnmpException {
        Object var = null;
        int[] OID                        = (int[])varbind.getObjectID().toValue();
        NotificationLogEntry  tblEntry   = null;
        snmpLog.debug("NotificationLogTableRequestHandler : processGetRequest ");

        ChangeEvent e = createChangeEvent(SnmpAPI.GET_REQ_MSG,node.getSubId(),varbind, OID);
        fireChangeEvent(e);
        snmpLog.debug("NotificationLogTableRequestHandler : processGetRequest : " +"oid = "+com.adventnet.utils.agent.utils.intArrayToString(OID));
        // At least 15 arcs are needed (13 table arcs, one column, one instance arc); anything
        // shorter cannot name a cell.
        if(OID.length < notificationLogTableOidRep.length + 2)
            AgentUtil.throwNoSuchInstance(event.getVersion());
        // Takes the arcs after the column id, starting at index 14, as the row key.
        int[] instanceOID      = AgentUtil.getInstance(OID, notificationLogTableOidRep.length + 1);
        tblEntry               = (NotificationLogEntry)tModelComplete.get(instanceOID);
        // Index 13 is the first arc after the table OID, which is the column id.
        int columnId = OID[notificationLogTableOidRep.length];
        if(tblEntry == null) {
            // Writes REMOVE_ENTRY (-1) into the varbind before reporting noSuchInstance for a
            // missing row.
            varbind.setVariable(new SnmpInt(REMOVE_ENTRY));
            snmpLog.debug("NotificationLogTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> entry is null");

            AgentUtil.throwNoSuchInstance(event.getVersion());
        }
        // Resolves the value, then replaces the OID with a rebuilt one made from the table OID,
        // the column and the instance taken from the request.
        processGetRequest(varbind, columnId, event, tblEntry);
        SnmpOID respOID = AgentUtil.getColumnarOid(notificationLogTableOidRep, columnId, instanceOID);
        varbind.setObjectID(respOID);
    }

    /**
     * Converts one column of the row to its SNMP type: Integer columns become SnmpInt, the uptime
     * Long becomes SnmpTimeticks, and the OID string is parsed into an SnmpOID. A null column, or
     * a column id outside 1 to 5, is reported as noSuchInstance.
     */
    protected void processGetRequest(SnmpVarBind sVBind, int req,VarBindRequestEvent event,NotificationLogEntry tblEntry) throws AgentSnmpException {
        try {
            Object var = null;
            snmpLog.debug("NotificationLogTableRequestHandler : processGetRequest : " +"req = "+req);
            Object value = null;
            switch(req) {
                case REQID:                         
                    value = tblEntry.getReqID();
                    if(value == null)
                        AgentUtil.throwNoSuchInstance(event.getVersion());
                     sVBind.setVariable(new SnmpInt((Integer)value));
                     break;
                    case NOTIFICATIONVERSION:                         
                    value = tblEntry.getNotificationVersion();
                    if(value == null)
                        AgentUtil.throwNoSuchInstance(event.getVersion());
                     sVBind.setVariable(new SnmpInt((Integer)value));
                     break;
                    case NOTIFICATIONUPTIME:                         
                    value = tblEntry.getNotificationUpTime();
                    if(value == null)
                        AgentUtil.throwNoSuchInstance(event.getVersion());
                     sVBind.setVariable(new SnmpTimeticks((Long)value));
                     break;
                    case NOTIFICATIONOID:                         
                    value = tblEntry.getNotificationOID();
                    if(value == null)
                        AgentUtil.throwNoSuchInstance(event.getVersion());
                     sVBind.setVariable(new SnmpOID((String)value));
                     break;
                    case NOTIFICATIONVARBINDSCOUNT:                         
                    value = tblEntry.getNotificationVarbindsCount();
                    if(value == null)
                        AgentUtil.throwNoSuchInstance(event.getVersion());
                     sVBind.setVariable(new SnmpInt((Integer)value));
                     break;
                default: snmpLog.debug("NotificationLogTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> default ");

                         AgentUtil.throwNoSuchInstance(event.getVersion());
                         break;
            }
        }
        catch(Exception e){
               if((e instanceof AgentException)) {
                    AgentException ae = (AgentException)e;
                    AgentSnmpException agtEx = AgentUtil.convertToAgentSnmpException(event.getVersion(), ae);
                    utils.handleError(agtEx);
                    throw(agtEx);
                }
                else if((e instanceof AgentSnmpException)) {
                    utils.handleError((AgentSnmpException)e);
                    throw((AgentSnmpException)e);
                }
                utils.handleError(e);
                AgentUtil.throwNoSuchInstance(event.getVersion());
           
        }
        // Builds the response OID from the entry's own instance. get-next depends on this, because
        // the row it finds differs from the one named in the request.
        SnmpOID respOID = AgentUtil.getColumnarOid(notificationLogTableOidRep,req,tblEntry.getInstanceOID());
        sVBind.setObjectID(respOID);

    }

    /**
     * Uses the same OID layout and 15-arc minimum as the get path. Every column in this table is
     * read-only, so the only set that completes is the rollback removal of a row this handler
     * created earlier.
     */
    protected void processSetRequest(SnmpVarBind varbind, AgentNode node,VarBindRequestEvent event) throws AgentSnmpException{
        SnmpVar var = null;
        int[] OID                        = (int[])varbind.getObjectID().toValue();
        Vector values                    = new Vector();
        NotificationLogEntry  tblEntry   = null;
        snmpLog.debug("NotificationLogTableRequestHandler : processSetRequest ");

        ChangeEvent e = createChangeEvent(SnmpAPI.SET_REQ_MSG,node.getSubId(),varbind, OID);
        fireChangeEvent(e);
        snmpLog.debug("NotificationLogTableRequestHandler : processSetRequest : " +"oid = "+com.adventnet.utils.agent.utils.intArrayToString(OID));
        if(OID.length < notificationLogTableOidRep.length + 2)
            AgentUtil.throwNoSuchInstance(event.getVersion());
        int[] instanceOID      = AgentUtil.getInstance(OID, notificationLogTableOidRep.length + 1);
        tblEntry               = (NotificationLogEntry)tModelComplete.get(instanceOID);
        boolean added          = false;
        try {
                var = varbind.getVariable();
                // This is the rollback-removal path. The value must be the -1 marker, the row must
                // exist and must have been recorded in atomicTable, and the event must be both a
                // rollback and a remove request. When all hold, the row is deleted and forgotten
                // without touching any column.
                if(var instanceof SnmpInt && ((Integer)var.getVarObject()).intValue() == -1
                   && tblEntry != null && event.isRollback() && (atomicTable.get(tblEntry) != null)
                   && event.isRemoveEntry()) 
                {
                    remove(tblEntry);
                    atomicTable.remove(tblEntry);
                    return;
                }
                SnmpVar[] indexVars = new SnmpVar[1];
                // the single index is of type INTEGER (tag 2)
                SnmpVar[] indexVar = AgentUtil.resolveIndex(instanceOID, new byte[] {2});
                if(indexVar == null) {
                    snmpLog.debug("NotificationLogTableRequestHandler : processSetRequest : Throwing WrongValue -> indexVar is null");
            
                    AgentUtil.throwWrongValue(event.getVersion());
                }
                // A missing row is created and added before the column check. A fresh atomicTable
                // is started only on the forward pass, so a rollback pass can still find the rows
                // the forward pass added.
                if(tblEntry == null)
                {
                    tblEntry = getNotificationLogEntryInstance();
                    tblEntry.setInstanceOID(instanceOID);
                    tModelComplete.addRow(tblEntry);
                    if(!event.isRollback()) {
                        atomicTable = new Hashtable();
                        atomicTable.put(tblEntry, new Object());
                    }
                    added = true;
                }
                int req = node.getSubId();
                snmpLog.debug("NotificationLogTableRequestHandler : processSetRequest : "+"req = "+req);
                // Every known column throws readOnly and an unknown sub-id throws noSuchInstance,
                // so this switch always ends in an exception that the catch below handles.
                switch(req) {
                    case REQID: snmpLog.debug("NotificationLogTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");

                               AgentUtil.throwReadOnly(event.getVersion());
                                  break;
                    case NOTIFICATIONVERSION: snmpLog.debug("NotificationLogTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");

                               AgentUtil.throwReadOnly(event.getVersion());
                                  break;
                    case NOTIFICATIONUPTIME: snmpLog.debug("NotificationLogTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");

                               AgentUtil.throwReadOnly(event.getVersion());
                                  break;
                    case NOTIFICATIONOID: snmpLog.debug("NotificationLogTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");

                               AgentUtil.throwReadOnly(event.getVersion());
                                  break;
                    case NOTIFICATIONVARBINDSCOUNT: snmpLog.debug("NotificationLogTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");

                               AgentUtil.throwReadOnly(event.getVersion());
                                  break;
                    default: snmpLog.debug("NotificationLogTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> default");
                       AgentUtil.throwNoSuchInstance(event.getVersion());
                       break;
                }
        }
        catch(Exception e1){
               // Deletes the row this call added, so a failed set leaves no partly built row in
               // the model.
               if(added) remove(tblEntry);
               if((e1 instanceof AgentException)) {
                    AgentException ae = (AgentException)e1;
                    AgentSnmpException agtEx = AgentUtil.convertToAgentSnmpException(event.getVersion(), ae);
                    utils.handleError(agtEx);
                    throw(agtEx);
                }
                else if((e1 instanceof AgentSnmpException)) {
                    utils.handleError((AgentSnmpException)e1);
                    throw((AgentSnmpException)e1);
                }
                // Failures that are not agent exceptions are reported as genErr.
                utils.handleError(e1);
                AgentUtil.throwGenErr();
        }

    }

    /**
     * Always returns the value of the requested column (node.getSubId()) in the first row after
     * the given instance that can supply it. If no row can, it ends with noNextObject.
     */
    protected void processGetNextRequest(SnmpVarBind varbind, AgentNode node,VarBindRequestEvent event) throws AgentSnmpException{
        snmpLog.debug("NotificationLogTableRequestHandler : processGetNextRequest ");

        NotificationLogEntry  tblEntry   = null;
        int[] OID = (int[])varbind.getObjectID().toValue();
        ChangeEvent e = createChangeEvent(SnmpAPI.GETNEXT_REQ_MSG,node.getSubId(),varbind, OID);
        fireChangeEvent(e);
        snmpLog.debug("NotificationLogTableRequestHandler : processGetNextRequest : " +"oid = "+com.adventnet.utils.agent.utils.intArrayToString(OID));
        int[] tableOID = null;
        NotificationLogEntry  tblEntry1  = null;
        // An OID too short to carry an instance, such as the bare table or column OID, starts from
        // the first row. If getFirstEntry throws, the stack trace is printed and tblEntry stays
        // null, which leads to noNextObject.
        if(OID.length  < notificationLogTableOidRep.length + 2) {
            try {
                 tblEntry = (NotificationLogEntry)tModelComplete.getFirstEntry();}
            catch(Exception ex) {ex.printStackTrace();}
        }
        else {
            int[] instanceID = AgentUtil.getInstance(OID, notificationLogTableOidRep.length + 1);
            tblEntry = (NotificationLogEntry)tModelComplete.getNext(instanceID);
        }
                // A row whose column is null or fails conversion is skipped in favour of the next
                // row, so gaps in a column do not stop the walk.
                while(tblEntry != null) {
                    snmpLog.debug("NotificationLogTableRequestHandler : processGetNextRequest : "+"entry is not null");

                    try {
                        processGetRequest(varbind, node.getSubId(), event, tblEntry);
                        return;
                    }
                    catch(AgentSnmpException exp) {
                        exp.printStackTrace();
                        tblEntry = (NotificationLogEntry)tModelComplete.getNextEntry(tblEntry);
                    }
                }
                // Reached only when no row supplied a value.
                if(tblEntry == null) { snmpLog.debug("NotificationLogTableRequestHandler : processGetNextRequest : Throwing NoNextObject -> Entry is null");
                                       AgentUtil.throwNoNextObject(); }
    }

    private void remove(NotificationLogEntry tblEntry) throws AgentSnmpException{
        tModelComplete.deleteRow(tblEntry);
        return;
    }

    /**
     * Stays null until a forward-pass set creates a row. Keys are the created row objects and the
     * values are unused placeholders.
     */
    Hashtable atomicTable = null;

    /**
     * Logs one trap as a row keyed by its request id, keeping at most NumberLogEntries rows when
     * rows are added only here. With a limit of 3 and 3 rows present, the first row is deleted and
     * the new one added, leaving 3.
     */
    public void setTrapDetails(SnmpPDU trap ,int NumberLogEntries )
    {
        Vector varbindsVector              = null;
        NotificationLogEntry notifLogEntry = null;
        int[] instanceOID                  = {};
        // A failed delete is only printed, and the new row is still added.
        if(tModelComplete.getTableElements().size() >= NumberLogEntries) { 
            instanceOID = tModelComplete.getFirstEntry().getInstanceOID();
            try {
                tModelComplete.deleteRow(instanceOID);
            }
            catch(Exception e) { e.printStackTrace();}
        }
        int trapversion =trap.getVersion(); 
       
        // For SNMPv1, uptime and enterprise come from the PDU header, every varbind is counted,
        // and the version column is stored as 1.
        if(trapversion == SnmpAPI.SNMP_VERSION_1) {
            notifLogEntry         = new NotificationLogEntry();
            int reqID             = trap.getReqid();
            Integer  requestID    = new Integer(reqID);
            // The instance is a single arc equal to the request id.
            instanceOID = new int[1];
            instanceOID[0]        = reqID;
            varbindsVector        = trap.getVariableBindings();
            Integer varbindscount = new Integer(varbindsVector.size());
            SnmpOID enterpriseOID = trap.getEnterprise();
            Long snmpTimeTicks    = new Long(trap.getUpTime());
            try {
                notifLogEntry.setInstanceOID(instanceOID);
                notifLogEntry.setReqID(requestID);
                notifLogEntry.setNotificationVersion(new Integer("1"));
                notifLogEntry.setNotificationUpTime(snmpTimeTicks);
                notifLogEntry.setNotificationOID(enterpriseOID.toString());
                notifLogEntry.setNotificationVarbindsCount(varbindscount);
                // Any failure while filling or adding the row is printed, and the trap is not
                // logged.
                addRow(notifLogEntry);
            }
            catch(Exception exp) { exp.printStackTrace();}

        }
        else {
                
            notifLogEntry        = new NotificationLogEntry();
            int reqId            = trap.getReqid();
            Integer  requestID   = new Integer(reqId);
            instanceOID = new int[1];
            instanceOID[0]       = reqId;
            varbindsVector       = trap.getVariableBindings();
            // For later versions, varbind 0 holds the uptime and varbind 1 holds the notification
            // OID. These reads sit outside the try, so a trap with fewer than two varbinds throws
            // out of this method.
            Long snmpTimeTicks   = (Long)((SnmpVarBind)varbindsVector.elementAt(0)).getVariable().toValue(); 
            SnmpOID enterpriseOID = (SnmpOID)((SnmpVarBind)varbindsVector.elementAt(1)).getVariable();
            Integer version      = null;
            int trapVersion      = trap.getVersion();
            // A v2c trap stores the SNMP_VERSION_2C constant plus one; any other version constant
            // is stored as is.
            if(trapVersion == SnmpAPI.SNMP_VERSION_2C) {
                version = new Integer(trapVersion + 1);
            }
            else {
                version = new Integer(trapVersion);
            }
            int size = varbindsVector.size();
            // The count excludes the two header varbinds; for example, 5 varbinds give a count of
            // 3.
            Integer varbindscount = new Integer(size - 2);
            try {
                notifLogEntry.setInstanceOID(instanceOID);
                notifLogEntry.setReqID(requestID);
                notifLogEntry.setNotificationVersion(version);
                notifLogEntry.setNotificationUpTime(snmpTimeTicks);
                notifLogEntry.setNotificationOID(enterpriseOID.toString());
                notifLogEntry.setNotificationVarbindsCount(varbindscount);
                addRow(notifLogEntry);
            }
            catch(Exception exp) { exp.printStackTrace();}

        }
    }
    private void addRow(NotificationLogEntry notifLogEntry)throws AgentSnmpException{
        Vector elements = tModelComplete.getTableElements();
        tModelComplete.addRow(notifLogEntry);
    }

    /**
     * Get instance of NotificationLogEntry. This method can be overriden for subclassing entries.
     */
    public NotificationLogEntry getNotificationLogEntryInstance() {
        return new NotificationLogEntry();
    }

    /**
     * Column sub-ids; they follow the table OID in every cell OID.
     */
    static final int  REQID                         = 1;
    static final int  NOTIFICATIONVERSION           = 2;
    static final int  NOTIFICATIONUPTIME            = 3;
    static final int  NOTIFICATIONOID               = 4;
    static final int  NOTIFICATIONVARBINDSCOUNT     = 5;
    private static final int [] notificationLogTableOidRep = {1,3,6,1,4,1,2162,10,3,1,3,1,1};
    /**
     * The marker written on a missing row in get, and the value the set path matches to trigger
     * rollback removal.
     */
    private static final int REMOVE_ENTRY           = -1;
    private Log snmpLog =null;
    /**
     * If LogFactory throws, the trace is printed and snmpLog stays null.
     */
    private void createLogger(){

        try {
            snmpLog = LogFactory.getInstance("SNMP");
        }
        catch(Exception exp) { exp.printStackTrace();}
    }
}

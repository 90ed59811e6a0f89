/*
 * Answers SNMP GET, GETNEXT and SET requests for a table of notification varbind rows held in
 * tModelComplete, and fills that table from outgoing trap or inform PDUs. setTrapVarBindDetails
 * turns each varbind of a PDU into one row whose instance OID ends in the PDU request id and the
 * varbind's 1-based position, deleting the first row when the table is at its size limit. A
 * request OID is split into the fixed table prefix, a column sub-id and the row instance, and the
 * column selects which typed field of NotificationVarbindEntry is returned. GETNEXT reuses the
 * row-level GET and walks forward through the rows until one has a value for the column. SET never
 * writes a column: it may add an empty row, records that row in atomicTable for rollback, and
 * removes it again when the request fails.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpCounter;
import com.adventnet.snmp.snmp2.SnmpCounter64;
import com.adventnet.snmp.snmp2.SnmpGauge;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpIpAddress;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpTimeticks;
import com.adventnet.snmp.snmp2.SnmpUnsignedInt;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utilities.common.AgentException;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.AgentTableModel;
import com.adventnet.utils.agent.utils;

import java.util.Hashtable;
import java.util.Vector;

public class NotificationVarbindTableRequestHandler extends BaseTableRequestHandler
{
    /**
     * Column sub-ids of the table; the identifier after the table prefix in a request OID is
     * matched against these in every switch, and getSubidList returns them in this order.
     */
    static final int NOTIFICATIONVARBINDINDEX= 1;
    static final int NOTIFICATIONVARBINDOID= 2;
    static final int NOTIFICATIONVARBINDTYPE= 3;
    static final int NOTIFICATIONCOUNTER32VALUE= 4;
    static final int NOTIFICATIONUNSIGNED32VALUE= 5;
    static final int NOTIFICATIONTIMETICKSVALUE= 6;
    static final int NOTIFICATIONINTEGER32VALUE= 7;
    static final int NOTIFICATIONOCTETSTRINGVALUE= 8;
    static final int NOTIFICATIONIPADDRESSVALUE= 9;
    static final int NOTIFICATIONOIDVALUE= 10;
    static final int NOTIFICATIONCOUNTER64VALUE= 11;

    /**
     * Table OID prefix of 13 sub-ids. A request OID is read as prefix, then the column at index
     * 13, then the instance from index 14 on; e.g. prefix.4.500.2 asks for column 4 of the row
     * whose instance is {500, 2}.
     */
    private static final int[] notificationVarbindTableOidRep = { 1 , 3 , 6 , 1 , 4 , 1 , 2162 , 10 , 3 , 1 , 3 , 2 , 1 };
    /**
     * A SET whose value is SnmpInt -1 is treated as a request to drop a row created earlier, but
     * only while the request is being rolled back.
     */
    private static final int REMOVE_ENTRY = -1;
    /**
     * Returns the prefix array itself, not a copy, so a caller writing into it changes the prefix
     * every handler uses.
     */
    public static int[] getNotificationVarbindTableOidRep()
{
return notificationVarbindTableOidRep;
}
 public int[] getOidRep()
{
return notificationVarbindTableOidRep;
}
    
    /**
     * Holds the row added by the last SET that created a row outside rollback; each such SET
     * replaces the whole table, so it holds at most that one row. Stays null until the first such
     * SET.
     */
    Hashtable atomicTable=null;
    /**
     * Builds a new array on each call, so callers can change it without affecting the handler.
     */
    protected int[] getSubidList()
    {
        int[] subids = new int [] {    NOTIFICATIONVARBINDINDEX,NOTIFICATIONVARBINDOID,NOTIFICATIONVARBINDTYPE,NOTIFICATIONCOUNTER32VALUE,NOTIFICATIONUNSIGNED32VALUE,NOTIFICATIONTIMETICKSVALUE,NOTIFICATIONINTEGER32VALUE,NOTIFICATIONOCTETSTRINGVALUE,NOTIFICATIONIPADDRESSVALUE,NOTIFICATIONOIDVALUE,NOTIFICATIONCOUNTER64VALUE};
        return subids;
    }
/**
 * The logger is created first because every request method writes debug lines through snmpLog; the
 * table model starts empty until setTrapVarBindDetails fills it.
 */
public NotificationVarbindTableRequestHandler()
{
     createLogger();
     tModelComplete = new AgentTableModel();
}

/**
 * Same as the no-argument form, and also records the owning agent in agentName.
 */
public NotificationVarbindTableRequestHandler(SnmpAgent parentAgent1)
{
     createLogger();
     tModelComplete = new AgentTableModel();
     agentName = parentAgent1;
}

/**
 * Column-level GET: validates the OID, finds the row by its instance and hands the column to the
 * row-level overload below, which does the type mapping.
 */
protected void processGetRequest(SnmpVarBind objectWithValue, AgentNode currentCoid, VarBindRequestEvent varBindWithString) throws AgentSnmpException
{
        Object tableEntry=null;
    
        int[] vbOID = (int[])objectWithValue.getObjectID().toValue();
	
        snmpLog.debug("NotificationVarbindTableRequestHandler : processGetRequest ");    
 	// The change event is fired before the OID is checked, so listeners also see requests that end
 	// in noSuchInstance.
 	fireChangeEvent (createChangeEvent (SnmpAPI.GET_REQ_MSG,currentCoid.getSubId(), objectWithValue, vbOID));
        snmpLog.debug("NotificationVarbindTableRequestHandler : processGetRequest : oid = "+utils.intArrayToString(vbOID));
        // At least prefix, column and one instance sub-id are needed (13 + 2 = 15); a bare column
        // OID such as prefix.4 fails here.
        if(vbOID.length<notificationVarbindTableOidRep.length+2
        ){
			AgentUtil.throwNoSuchInstance(varBindWithString.getVersion());
        }
        // Takes every sub-id from index 14 on as the row instance, which is the key into the table
        // model.
        int[] intOID = AgentUtil.getInstance(vbOID,notificationVarbindTableOidRep.length+1);
        NotificationVarbindEntry tableModelCompleteRow = (NotificationVarbindEntry)tModelComplete.get(intOID);
        // Column sub-id, the identifier right after the 13-sub-id prefix.
        int primarySubId = vbOID[notificationVarbindTableOidRep.length];
        if(tableModelCompleteRow == null)
        {
		// The varbind value is set to -1 before the error is raised for a missing row.
		objectWithValue.setVariable(new SnmpInt(-1));
		snmpLog.debug("NotificationVarbindTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> entry is null");
		AgentUtil.throwNoSuchInstance(varBindWithString.getVersion());
	}
        
        processGetRequest(objectWithValue,primarySubId,varBindWithString, tableModelCompleteRow);
	// Rebuilds the response OID from prefix, column and instance so the varbind names exactly the
	// object that was read.
	objectWithValue.setObjectID(AgentUtil.getColumnarOid(notificationVarbindTableOidRep,primarySubId,intOID));
}
 
/**
 * Row-level GET used both by direct GET and by GETNEXT: maps the column to the matching SNMP type
 * and rebuilds the varbind OID from the row's own instance. A null field reports noSuchInstance,
 * which GETNEXT treats as a signal to skip this row.
 */
protected void processGetRequest(SnmpVarBind objectWithValue, int subId, VarBindRequestEvent varBindWithString, NotificationVarbindEntry tableModelCompleteRow) throws AgentSnmpException
{
    try
    {
        Object tableEntry=null;
        
        snmpLog.debug("NotificationVarbindTableRequestHandler : processGetRequest : req = "+subId);
        switch(subId){
            case NOTIFICATIONVARBINDINDEX:
            {
                tableEntry = tableModelCompleteRow.getNotificationVarBindIndex();
                if(tableEntry == null) 
                    AgentUtil.throwNoSuchInstance(varBindWithString.getVersion());
                // Index and Integer32 columns are stored as Integer; OID and IpAddress columns are
                // stored as strings and parsed by the SnmpOID and SnmpIpAddress constructors on
                // each read.
                objectWithValue.setVariable(new SnmpInt((Integer)tableEntry));
                break;
            }
            case NOTIFICATIONVARBINDOID:
            {
                tableEntry = tableModelCompleteRow.getNotificationVarBindOID();
                if(tableEntry == null) 
                    AgentUtil.throwNoSuchInstance(varBindWithString.getVersion());
                objectWithValue.setVariable(new SnmpOID((String)tableEntry));
                break;
            }
            case NOTIFICATIONVARBINDTYPE:
            {
                tableEntry = tableModelCompleteRow.getNotificationVarBindType();
                if(tableEntry == null) 
                    AgentUtil.throwNoSuchInstance(varBindWithString.getVersion());
                objectWithValue.setVariable(new SnmpString((String)tableEntry));
                break;
            }
            case NOTIFICATIONCOUNTER32VALUE:
            {
                tableEntry = tableModelCompleteRow.getNotificationCounter32Value();
                if(tableEntry == null) 
                    AgentUtil.throwNoSuchInstance(varBindWithString.getVersion());
                // Counter32 and Unsigned32 columns are both stored as Long but wrapped as
                // SnmpCounter and SnmpGauge respectively.
                objectWithValue.setVariable(new SnmpCounter((Long)tableEntry));
                break;
            }
            case NOTIFICATIONUNSIGNED32VALUE:
            {
                tableEntry = tableModelCompleteRow.getNotificationUnsigned32Value();
                if(tableEntry == null) 
                    AgentUtil.throwNoSuchInstance(varBindWithString.getVersion());
                objectWithValue.setVariable(new SnmpGauge((Long)tableEntry));
                break;
            }
            case NOTIFICATIONTIMETICKSVALUE:
            {
                tableEntry = tableModelCompleteRow.getNotificationTimeTicksValue();
                if(tableEntry == null) 
                    AgentUtil.throwNoSuchInstance(varBindWithString.getVersion());
                objectWithValue.setVariable(new SnmpTimeticks((Long)tableEntry));
                break;
            }
            case NOTIFICATIONINTEGER32VALUE:
            {
                tableEntry = tableModelCompleteRow.getNotificationInteger32Value();
                if(tableEntry == null) 
                    AgentUtil.throwNoSuchInstance(varBindWithString.getVersion());
                objectWithValue.setVariable(new SnmpInt((Integer)tableEntry));
                break;
            }
            case NOTIFICATIONOCTETSTRINGVALUE:
            {
                tableEntry = tableModelCompleteRow.getNotificationOctetStringValue();
                if(tableEntry == null) 
                    AgentUtil.throwNoSuchInstance(varBindWithString.getVersion());
                objectWithValue.setVariable(new SnmpString((String)tableEntry));
                break;
            }
            case NOTIFICATIONIPADDRESSVALUE:
            {
                tableEntry = tableModelCompleteRow.getNotificationIpAddressValue();
                if(tableEntry == null) 
                    AgentUtil.throwNoSuchInstance(varBindWithString.getVersion());
                objectWithValue.setVariable(new SnmpIpAddress((String)tableEntry));
                break;
            }
            case NOTIFICATIONOIDVALUE:
            {
                tableEntry = tableModelCompleteRow.getNotificationOIDValue();
                if(tableEntry == null) 
                    AgentUtil.throwNoSuchInstance(varBindWithString.getVersion());
                objectWithValue.setVariable(new SnmpOID((String)tableEntry));
                break;
            }
            case NOTIFICATIONCOUNTER64VALUE:
            {
                tableEntry = tableModelCompleteRow.getNotificationCounter64Value();
                if(tableEntry == null) 
                    AgentUtil.throwNoSuchInstance(varBindWithString.getVersion());
                objectWithValue.setVariable(new SnmpCounter64(utils.getLongArray((Long)tableEntry)));
                break;
            }
            
            default:
                snmpLog.debug("NotificationVarbindTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> default ");
               AgentUtil.throwNoSuchInstance(varBindWithString.getVersion());
        }
        }
        catch(Exception exc)
        {
            // Errors are normalized to AgentSnmpException for the request's SNMP version:
            // AgentExceptions are converted, AgentSnmpExceptions are rethrown as they are, and
            // anything else, such as a ClassCastException from a stored value of the wrong type,
            // is reported as noSuchInstance.
            if(exc instanceof AgentException)
            {
                AgentException snmpe = (AgentException)exc;
                AgentSnmpException agtEx = AgentUtil.convertToAgentSnmpException(varBindWithString.getVersion(),snmpe);
                utils.handleError(agtEx);
                throw agtEx;
            }
            else if(exc instanceof AgentSnmpException)
            {
                utils.handleError((AgentSnmpException)exc);
                throw (AgentSnmpException)exc;		
            }
            else
            {
                utils.handleError(exc);
                AgentUtil.throwNoSuchInstance(varBindWithString.getVersion());
            }
        }
	 	// The OID uses the row's instance rather than the request's, which matters when GETNEXT
	 	// passes a later row than the one asked for.
	 	objectWithValue.setObjectID(AgentUtil.getColumnarOid(notificationVarbindTableOidRep,subId,tableModelCompleteRow.getInstanceOID()));
}
    
/**
 * SET handler. No column of this table can be written; the method only validates the index, checks
 * that the request id exists in the notification log table, may add an empty row for the instance,
 * and removes that row on failure or on a rollback carrying the value -1.
 */
protected void processSetRequest(SnmpVarBind  objectWithValue,AgentNode currentCoid, VarBindRequestEvent varBindWithString) throws AgentSnmpException 
{
        Object tableEntry=null;
        
        int[] vbOID = (int[])objectWithValue.getObjectID().toValue();
	Vector indexKeys = new Vector();
	
	snmpLog.debug("NotificationVarbindTableRequestHandler : processSetRequest ");    
        // As in GET, the event fires before any validation.
        fireChangeEvent (createChangeEvent (SnmpAPI.SET_REQ_MSG,currentCoid.getSubId(), objectWithValue, vbOID));
	
	snmpLog.debug("NotificationVarbindTableRequestHandler : processSetRequest ");    	
	//if the length of oid array is less than static oid's+primary+request oid
	if(vbOID.length<notificationVarbindTableOidRep.length+2
	){
			AgentUtil.throwNoSuchInstance(varBindWithString.getVersion());
	}
        int[] intOID = AgentUtil.getInstance(vbOID,notificationVarbindTableOidRep.length+1);

        NotificationVarbindEntry tempRow =(NotificationVarbindEntry) tModelComplete.get(intOID);
        boolean entryGotAdded = false;
        try
        {
            SnmpVar varsrc = objectWithValue.getVariable();
            // removal Row Entry if Rollback Occurs
            
            if(varsrc instanceof SnmpInt && ((Integer)varsrc.getVarObject()).intValue() == (REMOVE_ENTRY))
            {
                // Removal needs all four conditions: the row exists, this is a rollback, the row
                // was recorded in atomicTable by an earlier SET, and the event asks for removal;
                // otherwise the -1 value falls through to normal processing, which ends in the
                // read-only error for any defined column.
                if((tempRow != null) &&(varBindWithString.isRollback())&&(atomicTable.get(tempRow)!= null)&& (varBindWithString.isRemoveEntry()))
                {
                    remove(tempRow);
                    atomicTable.remove(tempRow);
                    return;
                }
            }
			SnmpVar[] value = new SnmpVar[2];
			// Splits the instance into two index values as described by the type bytes; a null
			// result means the instance does not have that shape.
			SnmpVar[] indexVar = AgentUtil.resolveIndex(intOID,new byte[]{2,2});
			if(indexVar == null)
			{
				snmpLog.debug("NotificationVarbindTableRequestHandler : processSetRequest : Throwing WrongValue -> indexVar is null");
				AgentUtil.throwWrongValue(varBindWithString.getVersion());
			}
			
                        // The second index value, expected to be an Integer, must equal the ReqID
                        // of some element of getTableVector, so rows can only be created for
                        // request ids that are already logged there.
                        if (checkExternalReqID((Integer)indexVar[1].getVarObject()) == false)
                        {
                            snmpLog.debug("NotificationVarbindTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> External index not available");
                            AgentUtil.throwNoSuchInstance();
                        }
                        
            // A new row is added before the column is checked, so the catch block below has to
            // delete it whenever the request fails.
            if(tempRow == null)
            {
                    tempRow = getNotificationVarbindEntryInstance();
                    tempRow.setInstanceOID(intOID);
                    tModelComplete.addRow(tempRow);
                    // During rollback atomicTable is left as it is; otherwise it is replaced by a
                    // table holding only this row, which is what the -1 rollback path looks for.
                    if(!varBindWithString.isRollback())
                    {
                       atomicTable = new Hashtable();
                       atomicTable.put(tempRow, new Object()); 
                    }
                    entryGotAdded = true;
            }
            
			// Here the column comes from the tree node, not from the request OID.
			int req = currentCoid.getSubId();
            snmpLog.debug("NotificationVarbindTableRequestHandler : processSetRequest : req = "+req);    	
            switch (req)
            {
     
		// Every column is read-only, so each case ends in the read-only error for the request
		// version.
		case NOTIFICATIONVARBINDINDEX:
                      snmpLog.debug("NotificationVarbindTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
                    AgentUtil.throwReadOnly(varBindWithString.getVersion());
                    break;
case NOTIFICATIONVARBINDOID:
                      snmpLog.debug("NotificationVarbindTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
                    AgentUtil.throwReadOnly(varBindWithString.getVersion());
                    break;
case NOTIFICATIONVARBINDTYPE:
                      snmpLog.debug("NotificationVarbindTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
                    AgentUtil.throwReadOnly(varBindWithString.getVersion());
                    break;
case NOTIFICATIONCOUNTER32VALUE:
                      snmpLog.debug("NotificationVarbindTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
                    AgentUtil.throwReadOnly(varBindWithString.getVersion());
                    break;
case NOTIFICATIONUNSIGNED32VALUE:
                      snmpLog.debug("NotificationVarbindTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
                    AgentUtil.throwReadOnly(varBindWithString.getVersion());
                    break;
case NOTIFICATIONTIMETICKSVALUE:
                      snmpLog.debug("NotificationVarbindTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
                    AgentUtil.throwReadOnly(varBindWithString.getVersion());
                    break;
case NOTIFICATIONINTEGER32VALUE:
                      snmpLog.debug("NotificationVarbindTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
                    AgentUtil.throwReadOnly(varBindWithString.getVersion());
                    break;
case NOTIFICATIONOCTETSTRINGVALUE:
                      snmpLog.debug("NotificationVarbindTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
                    AgentUtil.throwReadOnly(varBindWithString.getVersion());
                    break;
case NOTIFICATIONIPADDRESSVALUE:
                      snmpLog.debug("NotificationVarbindTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
                    AgentUtil.throwReadOnly(varBindWithString.getVersion());
                    break;
case NOTIFICATIONOIDVALUE:
                      snmpLog.debug("NotificationVarbindTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
                    AgentUtil.throwReadOnly(varBindWithString.getVersion());
                    break;
case NOTIFICATIONCOUNTER64VALUE:
                      snmpLog.debug("NotificationVarbindTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
                    AgentUtil.throwReadOnly(varBindWithString.getVersion());
                    break;

		    // Sub-ids outside 1 to 11 report noSuchInstance.
		    default:
               		 snmpLog.debug("NotificationVarbindTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> default");
               		 AgentUtil.throwNoSuchInstance(varBindWithString.getVersion());
            		 }
            }
            catch (Exception exc)
            { 
                // Deletes the row this call added, so a failed SET leaves no empty row in the
                // table.
                if(entryGotAdded)
                    remove(tempRow);
		// Same error normalization as in GET, except that unexpected exceptions become genErr.
		if(exc instanceof AgentException)
		{
			AgentException snmpe = (AgentException)exc;
			AgentSnmpException agtEx = AgentUtil.convertToAgentSnmpException(varBindWithString.getVersion(),snmpe);
			utils.handleError(agtEx);
			throw agtEx;
		}
		else if(exc instanceof AgentSnmpException)
		{
			utils.handleError((AgentSnmpException)exc);
			throw (AgentSnmpException)exc;		
		}
		else
		{
			utils.handleError(exc);
			AgentUtil.throwGenErr();
		}
            }            
}

/**
 * GETNEXT within one column: finds the row after the requested instance, or the first row when the
 * OID has no instance, and returns that row's value for the column, skipping rows whose GET fails.
 * It never moves on to the next column; when the rows run out it reports noNextObject.
 */
protected void processGetNextRequest(SnmpVarBind  objectWithValue,AgentNode currentCoid, VarBindRequestEvent varBindWithString) throws AgentSnmpException 
{
        snmpLog.debug("NotificationVarbindTableRequestHandler : processGetNextRequest ");    
        Object tableEntry=null;
        
        int[] vbOID = (int[])objectWithValue.getObjectID().toValue();
	fireChangeEvent (createChangeEvent (SnmpAPI.GETNEXT_REQ_MSG,currentCoid.getSubId(), objectWithValue, vbOID));
        snmpLog.debug("NotificationVarbindTableRequestHandler : processGetNextRequest : oid = "+utils.intArrayToString(vbOID));

        NotificationVarbindEntry entry =null;
        // An OID with no instance part, e.g. prefix.4 of length 14, starts from the first row;
        // otherwise getNext returns the row following the given instance.
        if(vbOID.length<notificationVarbindTableOidRep.length+2)
			entry =(NotificationVarbindEntry) tModelComplete.getFirstEntry();
        else
		{
			int[] intOID = AgentUtil.getInstance(vbOID,notificationVarbindTableOidRep.length+1);
			entry = (NotificationVarbindEntry)tModelComplete.getNext(intOID);		
 		}
	while(entry != null)
	{       
		snmpLog.debug("NotificationVarbindTableRequestHandler : processGetNextRequest : entry is not null");    
		try
		{
			// On success the inner method has already set both value and OID, so returning here
			// completes the reply.
			processGetRequest(objectWithValue,currentCoid.getSubId(),varBindWithString,entry);
			return;
		}
		catch(AgentSnmpException exc)
		{
			// A row with no value for this column is skipped; each skip also passes the error
			// through utils.handleError inside the inner method.
			entry = (NotificationVarbindEntry)tModelComplete.getNextEntry(entry);
		}
	}
	if(entry == null)
	{
		snmpLog.debug("NotificationVarbindTableRequestHandler : processGetNextRequest : Throwing NoNextObject -> Entry is null");    
		AgentUtil.throwNoNextObject();
	}
	}

    /**
     * Deletes by row object; setTrapVarBindDetails deletes by instance OID instead.
     */
    private void remove(NotificationVarbindEntry tempRow) throws AgentSnmpException
    {
        tModelComplete.deleteRow(tempRow);
    }
    /**
     * Records each varbind of a notification PDU as one row. Before adding, if the table already
     * holds maxBufferSize rows or more, the first row is deleted; only one row is removed per call
     * while several may be added. Each row's instance OID is the new entry's starting instance OID
     * extended by the request id and the 1-based varbind position.
     */
    public void setTrapVarBindDetails(SnmpPDU pdu,int maxBufferSize)
    {

	// A failed delete is only printed, and the new rows are added anyway.
	if(tModelComplete.getTableElements().size() >= maxBufferSize)
        {
                NotificationVarbindEntry firstEntry =(NotificationVarbindEntry) tModelComplete.getFirstEntry();
                int[] instanceOID = firstEntry.getInstanceOID();
                try
                {
			tModelComplete.deleteRow(instanceOID);
                }
                catch(Exception e)
                {
                        e.printStackTrace();
                }

        }
     // Any version other than SNMPv1, including v2c and v3, takes the second branch.
     if(pdu.getVersion() == SnmpAPI.SNMP_VERSION_1) //snmpv1
     {  
        int reqid = pdu.getReqid();
	Integer reqIdObj = new Integer(reqid);	
        int[] reqidint = new int[1];
        reqidint[0]=reqid;

        Vector trapVector = pdu.getVariableBindings();
	
	Integer trapvectSizeObj = new Integer(trapVector.size());
	
	// For SNMPv1 every varbind is stored; e.g. request id 500 with three varbinds yields instances
	// ending 500.1, 500.2 and 500.3 with varbind indexes 1 to 3.
	for(int  index = 0;index < trapVector.size();index++)
        {
        	NotificationVarbindEntry entry = new NotificationVarbindEntry();
	
		Integer noofvb = new Integer(index+1);
                
		// If building the index fails, the error is printed and the row is still filled and added
		// with whatever instance OID it has by then.
		try
                {  
			int[] tmpreqid = new int[1];
                	tmpreqid[0]=reqid;
                    
                        // The request id is appended first and the position second, so the
                        // instance reads request id then position.
                        entry.setInstanceOID(utils.addIntArrays(entry.getInstanceOID(),
                                                                                                tmpreqid));
                        entry.setReqID(reqIdObj);
			
			int[] tmpvbsize = new int[1];
			tmpvbsize[0]=index+1;
                    
                        entry.setInstanceOID(utils.addIntArrays(entry.getInstanceOID(),
                                                                                                tmpvbsize));
			entry.setNotificationVarBindIndex(noofvb);

                }
                catch(Exception e)
                {
                        e.printStackTrace();
                }
                
		//setting VarBindOID
		SnmpVarBind  vb = (SnmpVarBind)trapVector.elementAt(index);
		// The varbind's OID is stored in string form and turned back into an SnmpOID on GET.
		entry.setNotificationVarBindOID(vb.getObjectID().toString());

		//setting variables for v1 trap 
		SnmpVar varsrc = vb.getVariable();
		
		// The type checks are independent ifs, not else-ifs, so a value that is an instance of
		// several of these classes fills each matching column; the type string is stored for every
		// varbind.
		if(varsrc instanceof SnmpCounter)
        	{
			entry.setNotificationCounter32Value((Long)varsrc.toValue());		
		}
		entry.setNotificationVarBindType(varsrc.getTypeString());
		
                if(varsrc instanceof SnmpUnsignedInt)
		{
                	
			entry.setNotificationUnsigned32Value((Long)varsrc.toValue());		
                	
		}
		
                if(varsrc instanceof SnmpTimeticks)
		{
			entry.setNotificationTimeTicksValue((Long)varsrc.toValue());		
		}
		
                if(varsrc instanceof SnmpInt)
		{
			entry.setNotificationInteger32Value((Integer)varsrc.toValue());		
		}
		 
                if(varsrc instanceof SnmpIpAddress)
		{
			// IpAddress, octet string and OID values are kept in their toString form, which GET
			// wraps again in the matching type.
			entry.setNotificationIpAddressValue(varsrc.toString());		
		}
		
                if(varsrc instanceof SnmpString)
		{
			entry.setNotificationOctetStringValue(varsrc.toString());		
		}
		
                if(varsrc instanceof SnmpOID)
		{
			entry.setNotificationOIDValue(varsrc.toString());		
		}
		
                if(varsrc instanceof SnmpCounter64)
		{
			entry.setNotificationCounter64Value((Long)varsrc.toValue());		
		}

        try
        {
       		// A failed add is printed and the loop goes on with the next varbind, so one bad row
       		// does not drop the rest of the PDU.
       		addRow(entry);
        }
        catch(Exception e)
        {
          	 e.printStackTrace();
        }

	}
     }
     else //snmpv2
     {
	int reqid = pdu.getReqid();
	Integer reqIdObj = new Integer(reqid);	
        int[] reqidint = new int[1];
        reqidint[0]=reqid;

        Vector trapVector = pdu.getVariableBindings();
	
	Integer trapvectSizeObj = new Integer(trapVector.size());
	
	// Starts at position 2, skipping the first two varbinds, which in SNMPv2 traps and informs are
	// sysUpTime.0 and snmpTrapOID.0; numbering stays index+1, so with five varbinds the stored
	// rows get indexes 3, 4 and 5.
	for(int  index = 2;index < trapVector.size();index++)
        {
        	NotificationVarbindEntry entry = new NotificationVarbindEntry();
	
		Integer noofvb = new Integer(index+1);
                
		try
                {  
			int[] tmpreqid = new int[1];
                		tmpreqid[0]=reqid;
                    
                        entry.setInstanceOID(utils.addIntArrays(entry.getInstanceOID(),
                                                                                                tmpreqid));
                        entry.setReqID(reqIdObj);
			
			int[] tmpvbsize = new int[1];
			tmpvbsize[0]=index+1;
                    
                        entry.setInstanceOID(utils.addIntArrays(entry.getInstanceOID(),
                                                                                                tmpvbsize));
			entry.setNotificationVarBindIndex(noofvb);

                }
                catch(Exception e)
                {
                        e.printStackTrace();
                }
                
		//setting VarBindOID
		SnmpVarBind  vb = (SnmpVarBind)trapVector.elementAt(index);
		entry.setNotificationVarBindOID(vb.getObjectID().toString());

		//setting variables for v2 trap or inform
		SnmpVar varsrc = vb.getVariable();
		
		// Same type dispatch as the v1 branch.
		if(varsrc instanceof SnmpCounter)
        	{
			entry.setNotificationCounter32Value((Long)varsrc.toValue());		
		}
		
		entry.setNotificationVarBindType(varsrc.getTypeString());
                if(varsrc instanceof SnmpUnsignedInt)
		{
                	
			entry.setNotificationUnsigned32Value((Long)varsrc.toValue());		
                	
		}

                if(varsrc instanceof SnmpTimeticks)
		{
			entry.setNotificationTimeTicksValue((Long)varsrc.toValue());		
		}
		
                if(varsrc instanceof SnmpInt)
		{
			entry.setNotificationInteger32Value((Integer)varsrc.toValue());		
		}
		 
                if(varsrc instanceof SnmpIpAddress)
		{
			entry.setNotificationIpAddressValue(varsrc.toString());		
		}
		
                if(varsrc instanceof SnmpString)
		{
			entry.setNotificationOctetStringValue(varsrc.toString());		
		}
		
                if(varsrc instanceof SnmpOID)
		{
			entry.setNotificationOIDValue(varsrc.toString());		
		}
		
                if(varsrc instanceof SnmpCounter64)
		{
			entry.setNotificationCounter64Value((Long)varsrc.toValue());		
		}

        try
        {
       		addRow(entry);
        }
        catch(Exception e)
        {
          	 e.printStackTrace();
        }

	}
    
  }
 }
/**
 * Adds without any size check; the limit is applied only by setTrapVarBindDetails before its loop.
 */
private void addRow(NotificationVarbindEntry entry)throws AgentSnmpException { 
	tModelComplete.addRow(entry);   
}

/**
 * Factory for the empty rows processSetRequest adds; a subclass overriding it changes the row
 * object those requests create.
 */
public NotificationVarbindEntry getNotificationVarbindEntryInstance()
{
    return new NotificationVarbindEntry();
}
  	
/**
 * Linear scan of getTableVector for an element whose ReqID equals reqid; an empty vector gives
 * false. The cast to NotificationLogEntry is outside the try, so an element of another type throws
 * ClassCastException to the caller, while errors from getReqID or equals are printed and the scan
 * continues.
 */
public boolean checkExternalReqID(Integer reqid)
	{
		Vector vec = getTableVector();
		for(int val = 0;val<vec.size();val++)
		{
			NotificationLogEntry NLogEntry = (NotificationLogEntry)vec.elementAt(val);
	
			try
			{
				if(NLogEntry.getReqID().equals(reqid))
				{
					return true;
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return false;
	}
    
    /**
     * Stays null if LogFactory.getInstance throws, since createLogger only prints that error.
     */
    private Log snmpLog =  null;
    private void createLogger()
    {
        try
        {
            snmpLog = LogFactory.getInstance("SNMP");            
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}

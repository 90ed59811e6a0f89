/*
 * Serves an SNMP table of trap-forwarding destinations, one row per manager keyed by host type,
 * host and port, backed by an AgentTableModel of V3ForwardingEntry rows. Get, get-next and set
 * requests arrive as varbind lists that are first grouped by row instance, while a map from each
 * varbind to its position in the request lets a failure be reported against the right varbind.
 * Reads of a row go through processReadRequest and writes through processWriteRequest, which
 * gathers column changes and applies them to the row in one setAttributes call. After a set, and
 * whenever the whole row vector is replaced, the table is written out through the listener and
 * mirrored into the V3ForwardingTable when one is present. Static factory methods build standalone
 * entries, and index-based getters expose the fields of a row.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpString;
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

public class V3SimpleTrapForwardingTable extends SimpleTrapForwardingTable 
implements V3TrapForwardingTableInterface
{
    /**
     * Column sub-identifiers of a row, read from the OID position right after the table OID;
     * columns 1 to 3 form the row index and are refused for both reads and writes.
     */
    static final int V3MANAGERHOSTTYPE = 1;
    static final int MANAGERHOST = 2;
    static final int MANAGERPORT = 3;
    static final int MANAGERVERSION = 4;
    static final int MANAGERCOMMUNITY = 5;
    static final int V3MANAGERUSERNAME = 6;
    static final int V3MANAGERUSERSECMODEL = 7;
    static final int V3SECURITYLEVEL = 8;
    static final int V3MANAGERUSERCONTEXTNAME = 9;
    static final int MANAGERTIMEOUT = 10;
    static final int MANAGERRETRIES = 11;
    static final int ROWSTATUS = 12;
    static final int COLUMNCOUNT = 9;
    
    /**
     * Table entry OID, 14 sub-ids long; every request handler reads the column at index 14 (this
     * array's length) and the instance after it, so replacing it through setOidRep with one of a
     * different length shifts both positions.
     */
    int []forwardingTableOidRep = {1,3,6,1,4,1,2162,10,3,1,2,2,2,1};
    /**
     * Bookkeeping handed to AgentUtil.validateAndSetRowStatus during row-status sets; it stays
     * null until setTableVector runs and is replaced by an empty table each time the row vector is
     * replaced.
     */
    private Hashtable virtualEntries=null;

    /**
     * Returns the OID as an int array. 
     *
     * @return int[] the OID of the trap forwarding table
     */

    public int[] getOidRep()
    {
        // The array itself is returned, so changing its elements changes the OID every handler
        // reads.
        return forwardingTableOidRep;
    }

    void setOidRep(int []forwardingTableOidRep)
    {
        // The caller's array is stored as is.
        this.forwardingTableOidRep = forwardingTableOidRep;
    }

    /**
     * This is the method to get the sub OIDs present under the Table OID
     */
    protected int[] getSubidList()
    {
        // All twelve columns in ascending order, the three index columns included.
        return (new int[] {V3MANAGERHOSTTYPE, MANAGERHOST, MANAGERPORT, MANAGERVERSION, 
                           MANAGERCOMMUNITY, V3MANAGERUSERNAME, V3MANAGERUSERSECMODEL,
                           V3SECURITYLEVEL, V3MANAGERUSERCONTEXTNAME, MANAGERTIMEOUT,
                           MANAGERRETRIES, ROWSTATUS });
    }

    /**
     * Holds every row, looked up by instance OID for get and set, walked in order for get-next,
     * and read by position in the index-based getters.
     */
    AgentTableModel tModelComplete = null;
    /**
     * Mirror table kept in step by setTableVector and marked modified after each set; null when
     * the no-argument constructor was used.
     */
    V3ForwardingTable forwardingTable = null;


    /**
     * Sets the table.
     * @param v The Vector that is to be set as data for the table
     */
    public void setTableVector(Vector v)
    {
        // The vector goes through utils.sort before the model receives it, and the same vector is
        // then handed to the mirror table.
        utils.sort(v);
        // Discards row-status bookkeeping built up by earlier sets.
        virtualEntries=new Hashtable();
        tModelComplete.setTableElements(v);

        if (listener != null)
        {
            // Persists the new contents whenever a listener is set.
            listener.writeIntoFile();
        }
        if (forwardingTable != null)
        {
            forwardingTable.setTableVector(v);
	}
    }
    /**
     * Retrieves the table Vector
     * @return Vector The vector that is returned
     */
    public Vector getTableVector()
    {
        return tModelComplete.getTableElements();
    }

    /**
     * Creates an empty table.
     */
    public V3SimpleTrapForwardingTable()
    {
        createLogger();
        // The model must exist before setTableVector is called, since that method stores into it.
        tModelComplete = new AgentTableModel();
    }

    /** 
     * This constructor is used to map this class to the given V3ForwardingTable.
     */
    public V3SimpleTrapForwardingTable(V3ForwardingTable table)
    {
        createLogger();
        // Created before setTableVector below, which stores into it.
        tModelComplete = new AgentTableModel();
        this.forwardingTable = table;
        // forwardingTable is already set here, so the vector read from it is also handed back to
        // forwardingTable.setTableVector.
        setTableVector (forwardingTable.getTableVector());
        // The listener is assigned only after the initial load, so that load does not call
        // writeIntoFile through this listener.
        listener=forwardingTable.getV3XMLToVector();
    }

    //This is called when a get or a getNext request is received
    protected Vector processReadRequest (VarBindRequestEvent vbe, V3ForwardingEntry entry, Vector vb,
            Hashtable vbIndexMap)
    {
        // Fills each varbind of one row's group with that row's value for the requested column and
        // returns a failure record for each varbind that could not be read. The varbinds are
        // changed in place, and their OIDs are rewritten to this row's columnar OID, which is how
        // get-next responses move to the row that was found.
        Exception exception = null;
        AgentSnmpException ex = null;
        Vector v = new Vector(); 
        
        for(int i = 0;i < vb.size();i++)
        {
            SnmpVarBind s = ((SnmpVarBind)vb.elementAt(i));
		
            int []oid = ((int[])s.getObjectID().toValue());
            int column;
            // An OID with no column position, such as the bare table OID of 14 sub-ids, is read as
            // column 1; otherwise the sub-id at index 14 is the column, so an OID ending in
            // ...2.1.4 followed by an instance selects MANAGERVERSION.
            if(oid.length < forwardingTableOidRep.length + 1)
                column = 1;
            else
                column = oid[forwardingTableOidRep.length];
               
            SnmpVar sVar = null;
                      
            // a DESTROY row status is answered with 7
            if(column == ROWSTATUS &&((sVar = s.getVariable()).getType()== SnmpAPI.INTEGER) && (((Integer)sVar.getVarObject()).
                      intValue() ==DESTROY))
                    {
                        s.setVariable(new SnmpInt(7));
                    } else
                        {
		try
		{
		    
                   // Rows that are not ACTIVE expose only their row status. Another column of such
                   // a row fails with no access when it is the only varbind of the request; in a
                   // larger request it keeps its value, only its OID is moved to this row, and no
                   // failure is recorded.
                   if(! checkForRowStatus(entry) && column != ROWSTATUS)
                      
                    {
			if(vbe.getVarBindList().size() > 1)
                        {
                            s.setObjectID(AgentUtil.getColumnarOid(forwardingTableOidRep, column, entry.getInstanceOID()));
                            continue;
			} else
                            AgentUtil.throwNoAccess(vbe.getVersion());
		    }
		    Integer intValue = null;
                    String str = null;
	    
                    switch(column)
                    {
                 
		    // The three index columns are not readable through this table and answer no such
		    // instance.
		    case V3MANAGERHOSTTYPE :             
                        AgentUtil.throwNoSuchInstance(vbe.getVersion());
                        break;
		    case MANAGERHOST :
                        AgentUtil.throwNoSuchInstance(vbe.getVersion());
                        break;
		    case MANAGERPORT :
                        AgentUtil.throwNoSuchInstance(vbe.getVersion()); 
                        break;			
		    case MANAGERVERSION :
                        Integer version = entry.getV3ManagerVersion();
                        // A column the entry has no value for answers no such instance instead of
                        // an empty value; the cases below follow the same pattern.
                        if(version == null)
                            AgentUtil.throwNoSuchInstance(vbe.getVersion());
                        s.setVariable(new SnmpInt(version.intValue()));
                        break;
		    case MANAGERCOMMUNITY :
		        str = entry.getV3ManagerCommunity();
                        if(str == null)
                            AgentUtil.throwNoSuchInstance(vbe.getVersion());
                        s.setVariable(new SnmpString(str));
                        break;
		    case V3MANAGERUSERNAME :               
                        str = entry.getV3ManagerUserName();
                        if(str==null)
                            AgentUtil.throwNoSuchInstance(vbe.getVersion());
                        s.setVariable(new SnmpString(str));
                        break;
		    case V3MANAGERUSERSECMODEL :
                        Long v3ManagerUserSecModel = entry.getV3ManagerUserSecModel();
                        if(v3ManagerUserSecModel==null)
                            AgentUtil.throwNoSuchInstance(vbe.getVersion());
                        // Security model, timeout and retries are held as Long and returned as
                        // SnmpUnsignedInt.
                        s.setVariable(new SnmpUnsignedInt(v3ManagerUserSecModel));
                        break;
		    case V3SECURITYLEVEL :
                        Integer v3SecurityLevel = entry.getV3SecurityLevel();
                        if(v3SecurityLevel==null)
                            AgentUtil.throwNoSuchInstance(vbe.getVersion());
                        s.setVariable(new SnmpInt(v3SecurityLevel.intValue()));
                        break;
		    case V3MANAGERUSERCONTEXTNAME :
                        str = entry.getV3ManagerUserContextName();
                        if(str==null)
                            AgentUtil.throwNoSuchInstance(vbe.getVersion());
                        s.setVariable(new SnmpString(str));
                        break;
			
		    case MANAGERTIMEOUT :
                        Long timeout = entry.getV3ManagerTimeOut();
                        if(timeout == null)
                            AgentUtil.throwNoSuchInstance(vbe.getVersion());
                        s.setVariable(new SnmpUnsignedInt(timeout));
                        break;
		    case MANAGERRETRIES :
                        Long retries = entry.getV3ManagerRetries();
                        if(retries == null)
                            AgentUtil.throwNoSuchInstance(vbe.getVersion());
                        s.setVariable(new SnmpUnsignedInt(retries));
                        break;
		     
		    case ROWSTATUS :
                        Integer rowStatus = entry.getV3RowStatus();
                        if(rowStatus == null)
                            AgentUtil.throwNoSuchInstance(vbe.getVersion());
                        s.setVariable(new SnmpInt(rowStatus.intValue()));
                        break;
                     default :
                         AgentUtil.throwNoSuchInstance(vbe.getVersion());
                    }
                        }
                        catch(Exception e)
                        {   
                            // The failure is recorded at the varbind's position in the original
                            // request, taken from the vbIndexMap filled by the caller.
                            int index=((Integer)vbIndexMap.get(s)).intValue();
                            if(e instanceof AgentException){
                                AgentException agentException=(AgentException)e;            
                                // An AgentException from an entry getter is converted to an
                                // AgentSnmpException using the request's protocol version.
                                AgentSnmpException ase=AgentUtil.convertToAgentSnmpException(vbe.getVersion(), agentException);
                                utils.handleError(ase);
                                v.addElement(new VarBindAndFailure(ase,index));
                            }else if ( e instanceof AgentSnmpException) {
                                utils.handleError((AgentSnmpException)e);
                                v.addElement(new VarBindAndFailure((AgentSnmpException)e,index));
                        } 
                               
                            
                            // Every caught exception also reaches utils.handleError; an exception
                            // of neither type above is handled only here and adds no failure
                            // record.
                            utils.handleError(e);
                        } 
                     // Runs for failed varbinds too, so a failed varbind still carries this row's
                     // columnar OID.
                     s.setObjectID(AgentUtil.getColumnarOid(forwardingTableOidRep, column, entry.getInstanceOID())); 
                        }
	}
	return v;
    }

    //This is called when a set request is received
    public Vector processWriteRequest(String instanceString, Vector vb, VarBindRequestEvent vbe, Hashtable vbIndexMap) {
	// Applies the varbinds that target one row instance and returns their failures. Column values
	// are collected into toChange and colsToChange and applied together after the loop; the first
	// failing varbind stops the loop, and what was collected before it is still applied unless the
	// request is a rollback pass, which clears it.
	AgentSnmpException ex = null;
        Exception exception=null;
	// Syntax names for the twelve columns in column order, handed to AgentUtil.resolveIndex when
	// decoding the instance.
	String columnSyntax[] = {"InetAddressType",
			      "InetAddress",
			      "Integer32",
			      "Integer32",
			      "DisplayString",
			      "DisplayString",
			      "Unsigned32",
			      "Integer32",
			      "DisplayString",
			      "Unsigned32",
			      "Unsigned32",
                              "RowStatus"};

	Vector colsToChange = new Vector();
	SnmpVar[] indexValues = null;
        SnmpVarBind vbs = null;
	Hashtable toChange = new Hashtable();
	int index = 0, checksetMode = 0;
	Vector v = new Vector();
	V3ForwardingEntry entryToModify;
	int[] tmp_instance = utils.stringToIntArray(instanceString);
	try {
	    indexValues = new SnmpVar[3];
	    // the instance is made of host type, host and port
	    indexValues = AgentUtil.resolveIndex(tmp_instance, new byte[] {2, 4, 2}, columnSyntax);

	    // A null result means the instance could not be decoded, and it is rejected as a wrong
	    // value.
	    if(indexValues == null) {
		AgentUtil.throwWrongValue(vbe.getVersion());
	    }
	} catch(Exception exx) {
	    // A decoding failure is charged to the group's first varbind, and the whole group is
	    // abandoned.
	    index=((Integer)vbIndexMap.get((SnmpVarBind)vb.elementAt(0))).intValue();
	    v.addElement(new VarBindAndFailure((AgentSnmpException)exx,index));
	    return v;
	}
        // Null when no row has this instance yet; only a row-status varbind can then set up an
        // entry.
        entryToModify = (V3ForwardingEntry)tModelComplete.get(tmp_instance);

	if(entryToModify != null) {
	    try {
		// A row that is not ACTIVE is queued to become notReady, unless a row-status varbind later
		// removes that queued value.
		if(! checkForRowStatus(entryToModify))
		    toChange.put(new Integer(ROWSTATUS), new Integer(NOT_READY));

	    } catch(Exception e) {
		e.printStackTrace();
	    }
	}
	Integer intValue = null;
        String strValue = null;
	
	int size=vb.size();
        
	for(int i = 0; i < size ; i++)
	{   
	    try
	    {
		vbs = (SnmpVarBind)vb.elementAt(i);
		int []oid = ((int[])vbs.getObjectID().toValue());
		// No length check here: processSetRequest has already refused OIDs shorter than table OID
		// plus column plus one instance sub-id.
		int column = oid[forwardingTableOidRep.length ];
		SnmpVar variable = vbs.getVariable();
		switch(column)
		{
		// Index columns come from the instance and can't be written.
		case V3MANAGERHOSTTYPE :
		AgentUtil.throwNotWritable(vbe.getVersion());
		break;
		case MANAGERHOST :
		AgentUtil.throwNotWritable(vbe.getVersion());
		break;
		case MANAGERPORT :
		AgentUtil.throwNotWritable(vbe.getVersion()); 
		break;			
		case MANAGERVERSION :
		if(!(variable instanceof SnmpInt))
		    AgentUtil.throwWrongType(vbe.getVersion());
		intValue = (Integer)variable.getVarObject();
		// Each writable column checks the SNMP type, then queues the value for an existing row;
		// with no row it fails with no creation, so for a new row these varbinds succeed only when
		// its row-status varbind comes earlier in the same request and sets the entry up.
		if(entryToModify == null) {
		    AgentUtil.throwNoCreation(vbe.getVersion());
		} else
		    toChange.put(new Integer(MANAGERVERSION), intValue);
		// Reached only when nothing above threw, so colsToChange names just the accepted columns.
		colsToChange.addElement(new Integer(MANAGERVERSION));
		break;
		case MANAGERCOMMUNITY :
		if(!(variable instanceof SnmpString))
		    AgentUtil.throwWrongType(vbe.getVersion());
		
		strValue = (String)variable.getVarObject();
		if(entryToModify == null) {
		    AgentUtil.throwNoCreation(vbe.getVersion());
		} else
		    toChange.put(new Integer(MANAGERCOMMUNITY), strValue);
		colsToChange.addElement(new Integer(MANAGERCOMMUNITY));
		break;
                
		case V3MANAGERUSERNAME :
		if(!(variable instanceof SnmpString))
		    AgentUtil.throwWrongType(vbe.getVersion());
		strValue = (String)variable.getVarObject();
                if(entryToModify == null) {
		    AgentUtil.throwNoCreation(vbe.getVersion());
		} else 
                    toChange.put(new Integer(V3MANAGERUSERNAME),strValue);
		colsToChange.addElement(new Integer(V3MANAGERUSERNAME));
		break;
		case V3MANAGERUSERSECMODEL :
                if(!(variable instanceof SnmpUnsignedInt))
		    AgentUtil.throwWrongType(vbe.getVersion());
                Long longValue = (Long)variable.getVarObject();
		if(entryToModify == null) {
		    AgentUtil.throwNoCreation(vbe.getVersion());
		} else
		    toChange.put(new Integer(V3MANAGERUSERSECMODEL), longValue);
		colsToChange.addElement(new Integer(V3MANAGERUSERSECMODEL));
		break;
		
		case V3SECURITYLEVEL :
		if(!(variable instanceof SnmpInt))
		    AgentUtil.throwWrongType(vbe.getVersion());
		intValue = (Integer)variable.getVarObject();
		if(entryToModify == null) {
		    AgentUtil.throwNoCreation(vbe.getVersion());
		} else
		    toChange.put(new Integer(V3SECURITYLEVEL), intValue);
		colsToChange.addElement(new Integer(V3SECURITYLEVEL));
		break;

               case V3MANAGERUSERCONTEXTNAME :
		if(!(variable instanceof SnmpString))
		    AgentUtil.throwWrongType(vbe.getVersion());
		
		strValue = (String)variable.getVarObject();
		if(entryToModify == null) {
		    AgentUtil.throwNoCreation(vbe.getVersion());
		} else
		    toChange.put(new Integer(V3MANAGERUSERCONTEXTNAME), strValue);
		colsToChange.addElement(new Integer(V3MANAGERUSERCONTEXTNAME));
		break;
                
                case MANAGERTIMEOUT :
		if(!(variable instanceof SnmpUnsignedInt))
		    AgentUtil.throwWrongType(vbe.getVersion());
                Long timeout = (Long)variable.getVarObject();
		if(entryToModify == null) {
		    AgentUtil.throwNoCreation(vbe.getVersion());
		} else
		    toChange.put(new Integer(MANAGERTIMEOUT), timeout);
		colsToChange.addElement(new Integer(MANAGERTIMEOUT));
		break;
                
                case MANAGERRETRIES :
                    if(!(variable instanceof SnmpUnsignedInt))
			AgentUtil.throwWrongType(vbe.getVersion());
                    Long retries = (Long)variable.getVarObject();
                    if(entryToModify == null) {
			AgentUtil.throwNoCreation(vbe.getVersion());
                    } else 
                        toChange.put(new Integer(MANAGERRETRIES),retries);
                    colsToChange.addElement(new Integer(MANAGERRETRIES));
                    break;
                    
		case ROWSTATUS :
		int rowStatus = ((SnmpInt)variable).intValue();
		// A row-status varbind replaces the notReady value queued above for inactive rows.
		if(toChange.size() > 0)
		    toChange.remove(new Integer(ROWSTATUS));
		if(entryToModify==null)
                {
                    // For a new instance the fresh entry is kept in the entryToAdd field rather
                    // than a local.
                    this.entryToAdd=new V3ForwardingEntry();
                }
                V3ForwardingEntry vfe=entryToModify;
                V3ForwardingEntry vfea=this.entryToAdd;
                
                // AgentUtil.validateAndSetRowStatus judges the transition from the current row,
                // the candidate entry, virtualEntries and the model; when it returns true the
                // entry's host type, host and port are filled from the decoded instance values, in
                // that order.
                if(AgentUtil.validateAndSetRowStatus(variable, vbe, virtualEntries, vfe, vfea, tmp_instance, tModelComplete, 9,null,"V3TrapForwardingTableRequestHandler")) {
                 if(entryToModify==null)
                    entryToModify=this.entryToAdd;
                 entryToModify.setV3ManagerHostType((Integer)indexValues[0].getVarObject());
		 entryToModify.setV3ManagerHost((String)indexValues[1].getVarObject()); 
                 entryToModify.setV3ManagerPort((Integer)indexValues[2].getVarObject());
			        
                } 
                // createAndWait (5) queues notReady (3) as the row status to apply.
                if (rowStatus == CREATE_AND_WAIT)
		    toChange.put(new
				Integer(ROWSTATUS), new
				Integer(NOT_READY));		

		// destroy (6) drops every queued change and clears entryToModify, so the final
		// setAttributes step is skipped and later column varbinds for this row fail with no
		// creation.
		if (rowStatus == DESTROY)
		{
		    entryToModify = null;
		    toChange.clear();
		}

		colsToChange.addElement(new Integer(ROWSTATUS));
		break;
		default :
		// An unknown column id is refused as no creation.
		AgentUtil.throwNoCreation(vbe.getVersion());
		}
	    }
	    catch(Exception e)
	    {
		// During a rollback pass the queued changes are dropped, so nothing is applied to the row.
		if(vbe.isRollback())
		{
		    toChange.clear();
		}
		// The failing varbind's original position comes from vbIndexMap; each branch below breaks,
		// ending the loop at the first failure.
		index=((Integer)vbIndexMap.get(vbs)).intValue();
		if(e instanceof AgentException){
		    AgentException agentException=(AgentException)e;
		    AgentSnmpException ase=AgentUtil.convertToAgentSnmpException(vbe.getVersion(), agentException);
		    v.addElement(new VarBindAndFailure(ase,index));
		    utils.handleError(ase);
		    break;
		}else if ( e instanceof AgentSnmpException) {
                    utils.handleError((AgentSnmpException)e);
		    v.addElement(new VarBindAndFailure((AgentSnmpException)e,index));
		    break;
		}	    
                utils.handleError(e);
		// error status 5 is genErr
		v.addElement(new VarBindAndFailure(new AgentSnmpException("Exception occurred: ",SnmpAPI.SNMP_ERR_GENERR),index));
		break;
	    }
	}

	// Changes reach the row only here, in one setAttributes call with the list of accepted
	// columns; a converted failure from it is charged to the row's index rather than to a varbind
	// position.
	if(toChange.size() > 0)
	{
	    try
	    {	
		entryToModify.setAttributes(toChange, colsToChange);
	    }
	    catch(Exception e)
	    {	
		if(e instanceof AgentException){
		    AgentException agentException=(AgentException)e;
                    AgentSnmpException ase=AgentUtil.convertToAgentSnmpException(vbe.getVersion(), agentException);
		    v.addElement(new VarBindAndFailure(ase,entryToModify.getIndex()));
		} else {
		    e.printStackTrace();
		}	
	    }
	}
	return v;
    }


    //The below methods are to have separate logic for getNext and setRequests for the ForwardingTable 	
    protected void processGetRequest(Vector vb, Vector veb, VarBindRequestEvent vbe)
    {
	// Groups the request's varbinds by row instance, keeping keys in first-seen order in
	// requestKeys and each varbind's position in vbIndexMap, then reads each group against its row
	// and gathers the failures of all groups into one list.
	SnmpVarBind s = null;
	Hashtable vbVector = new Hashtable();
	Hashtable vbIndexMap = new Hashtable();
	Vector requestKeys = new Vector();
	Vector v = null;
	Exception e = null;
	int index = 0;
	Vector vlist = new Vector();
	AgentSnmpException ae = null;
	String str = null;

	int size = vb.size();

	for(int i = 0;i < size;i++)
	{   
	    s = (SnmpVarBind)vb.elementAt(i);
	    vbIndexMap.put(s, new Integer(i));
	    int []oid = ((int[])s.getObjectID().toValue());
	    try
	    {
                // A get must name a column and at least one instance sub-id, so 16 or more sub-ids
                // with the 14-long table OID; shorter OIDs fail at once at their own position.
                if(oid.length < forwardingTableOidRep.length + 2)
                    AgentUtil.throwNoSuchInstance(vbe.getVersion());
		// The instance, taken from offset 15, is the grouping key, so varbinds for different
		// columns of one row share a group.
		str = utils.intArrayToString(AgentUtil.getInstance(oid, (forwardingTableOidRep.length + 1)));
		if((!vbVector.containsKey(str)))
		{   
                    requestKeys.addElement(str);

		    v = new Vector();
		    v.addElement(s);
		    vbVector.put(str, v);
                } else
		{
		    v = (Vector)vbVector.get(str);
		    v.addElement(s);
		    vbVector.put(str, v);
                }
	    }
	    catch(AgentSnmpException e1)
	    {
		vlist.addElement(new VarBindAndFailure(e1,i));
	    }
	}
	

	V3ForwardingEntry entry = null;
	for (int i = 0; i < requestKeys.size(); i++)
	{   
            str = (String)requestKeys.elementAt(i);
	    int []instance = utils.stringToIntArray(str);
	    entry = (V3ForwardingEntry)tModelComplete.get(instance);
	    Vector temp = (Vector)vbVector.get(str);
	

	    // With no such row, every varbind of the group fails with no such instance; an INTEGER
	    // row-status varbind is given the value destroy first.
	    if(entry == null)
	    {
		for (int k = 0; k < temp.size(); k++)
		{
		    SnmpVarBind varBind = (SnmpVarBind)temp.elementAt(k);
		    int []vbinstance = ((int[])varBind.getObjectID().toValue());
		    int col = vbinstance[forwardingTableOidRep.length];
                    if ((col == ROWSTATUS) && (varBind.getVariable().getType() == SnmpAPI.INTEGER))
                        varBind.setVariable(new SnmpInt(DESTROY));
		    try
                    {
                        AgentUtil.throwNoSuchInstance(vbe.getVersion());
                    }
		    catch(AgentSnmpException e1)
		    {
			index = ((Integer)vbIndexMap.get(varBind)).intValue();
			vlist.addElement(new VarBindAndFailure(e1,index));
                  
                    }

		}
	    } else
            {
		Vector fail_vec = processReadRequest(vbe, entry, temp, vbIndexMap);

		for(int j = 0;j < fail_vec.size();j++)
                    vlist.addElement((VarBindAndFailure)fail_vec.elementAt(j));

	    }
	}
	// The failed list is left unset during a rollback pass.
	if (!vbe.isRollback())
	    vbe.setFailedList(vlist);
    }


    protected void processSetRequest(Vector vb, Vector veb, VarBindRequestEvent vbe)
    {
	// Groups varbinds by instance as processGetRequest does, then writes one group at a time,
	// stopping after the first group that reports failures; groups written before it keep their
	// changes.
	SnmpVarBind s = null;
	Hashtable vbVector = new Hashtable();
	Hashtable vbIndexMap = new Hashtable();
	Vector requestKeys = new Vector();
	Vector v = null;
	Exception e = null;
	int index = 0;
	Vector vlist = new Vector();
	AgentSnmpException ae = null;
    Vector failvec=null;
	String str = null;
	int size = vb.size();

	for(int i = 0;i < size;i++)
	{   
	    s = (SnmpVarBind)vb.elementAt(i);
	    vbIndexMap.put(s, new Integer(i));
	    int []oid = ((int[])s.getObjectID().toValue());

	    try
	    {

                // An OID without a column and an instance sub-id can't name a row and is refused
                // as no creation; the break below stops grouping, so later varbinds are never
                // grouped, while groups already collected are still written.
                if(oid.length < forwardingTableOidRep.length + 2)
                    AgentUtil.throwNoCreation(vbe.getVersion());

	    	str = utils.intArrayToString(AgentUtil.getInstance(oid, (forwardingTableOidRep.length + 1)));
	    	int col = oid[forwardingTableOidRep.length];


	    	if((!vbVector.containsKey(str)))
	    	{
						
		    requestKeys.addElement(str);
		    v = new Vector();
		    v.addElement(s);

		    vbVector.put(str, v);
                } else
		{
                    v = (Vector)vbVector.get(str);
		    v.addElement(s);
		    vbVector.put(str, v);
                }
	    }
	    catch(AgentSnmpException e1)
	    {
		vlist.addElement(new VarBindAndFailure(e1,i));
		vbe.setFailedList(vlist);
                break;
	    }
	}

	for (int i = 0; i < requestKeys.size(); i++)
	{
	    str = (String)requestKeys.elementAt(i);
	    Vector temp = (Vector)vbVector.get(str);
	
	    failvec = processWriteRequest(str, temp, vbe, vbIndexMap);

	  
	    int failsize = failvec.size();

	    if (failsize > 0)
	    {
		for (int p = 0; p < failsize; p++)
		    vlist.addElement((VarBindAndFailure)failvec.elementAt(p));
		break;
            }
	}

	// The table is saved and the mirror marked modified after every set, whether or not a group
	// failed.
	if(listener != null) {
            listener.writeIntoFile();
	}
	if(forwardingTable != null) {
            forwardingTable.setModified(true);
	}
	vbe.setFailedList(vlist);
    }

    protected void processGetNextRequest(Vector vb, Vector veb, VarBindRequestEvent vbe)
    {
	// Groups varbinds by instance; those too short to carry one form a group under the key FIRST
	// that starts at the first row, and every other group starts at the row after its instance.
	SnmpVarBind s = null;
	Hashtable vbVector = new Hashtable();
	Hashtable vbIndexMap = new Hashtable();

	Vector requestKeys = new Vector();
	Vector v = null;
	Exception e = null;
	int index = 0;
	Vector vlist = new Vector();
	AgentSnmpException ae = null;

	String str = null;

	Vector tempoids = new Vector();

	int size = vb.size();

	for(int i = 0;i < size;i++)
	{  
	    s = (SnmpVarBind)vb.elementAt(i);
	    vbIndexMap.put(s, new Integer(i));
	    int []oid = ((int[])s.getObjectID().toValue());
            // An OID shorter than 16 sub-ids, such as a bare column OID, has no instance and joins
            // the FIRST group.
            if(oid.length < forwardingTableOidRep.length + 2)
                tempoids.addElement(s);
            else
            {
		str = utils.intArrayToString(AgentUtil.getInstance(oid, (forwardingTableOidRep.length + 1)));
		if((!vbVector.containsKey(str)))
		{
		    requestKeys.addElement(str);
		    v = new Vector();
		    v.addElement(s);
		    vbVector.put(str, v);
                } else
		{
		    v = (Vector)vbVector.get(str);
		    v.addElement(s);
		    vbVector.put(str, v);
                }
            }
	}
        if(tempoids.size() > 0)
        {
            // FIRST is added after the instance keys, so it is processed last.
            requestKeys.addElement("FIRST");
            vbVector.put("FIRST", tempoids);
        }

	V3ForwardingEntry entry = null;
	for (int i = 0; i < requestKeys.size(); i++)
        {
            str = (String)requestKeys.elementAt(i);
	    Vector temp = (Vector)vbVector.get(str);
            if(str.equals("FIRST"))
                entry = ((V3ForwardingEntry)tModelComplete.getFirstEntry());
            else
            {
		int []oids = utils.stringToIntArray(str);
		entry = (V3ForwardingEntry)tModelComplete.getNext(oids);
            }
	    // If any varbind of the group fails on a row, the whole group moves on to the next row and
	    // is read again there; the column is never advanced here.
	    while(entry != null)
	    {
		Vector fail_vec = processReadRequest(vbe, entry, temp, vbIndexMap);
		if (fail_vec.size() > 0)
                    entry = (V3ForwardingEntry)tModelComplete.getNext(entry.getInstanceOID());
                else
                    break;
	    }

	    // Every varbind of a group that found no readable row is reported as having no next
	    // object, at its original position.
	    if(entry == null)
	    {
		for (int j = 0; j < temp.size(); j++)
		{
		    SnmpVarBind varBind = (SnmpVarBind)temp.elementAt(j);
		    try
                    {
                        AgentUtil.throwNoNextObject();
                    }
		    catch(AgentSnmpException e1)
		    {
			index = ((Integer)vbIndexMap.get(varBind)).intValue();
			vlist.addElement(new VarBindAndFailure(e1,index));
                    }
		}
	    }
	}
	vbe.setFailedList(vlist);
   }
   
   /**
    * True only for an ACTIVE row. A missing row status would throw a NullPointerException here
    * rather than return false.
    */
   boolean checkForRowStatus(V3ForwardingEntry entry) throws AgentSnmpException
   {
       if (entry.getV3RowStatus().intValue() == ACTIVE)
           return true;
       else
           return false;
         
   }
 
    /**
     * Entry being set up by a row-status set for an instance with no row; held here between the
     * validation call and the filling of its index values.
     */
    private V3ForwardingEntry entryToAdd = null;
    /**
     * Codes 1 to 6 follow the SNMP RowStatus textual convention: active, notInService, notReady,
     * createAndGo, createAndWait and destroy.
     */
    private static final int ACTIVE = 1;
    private static final int NOT_IN_SERVICE = 2;
    private static final int NOT_READY = 3;
    private static final int CREATE_AND_GO = 4;
    private static final int CREATE_AND_WAIT = 5;
    private static final int DESTROY = 6;
    private static final int VIRTUAL = 7;
     
    private void changeToNotInService(V3ForwardingEntry entry, Object errorBit) throws AgentSnmpException
    {	
	if(errorBit == null) {
	    // The entry's count is decremented only when no error marker is passed.
	    entry.decrementCount();
	}
    }	
    private void remove(V3ForwardingEntry vfe) 
    {	
	try {
	    // Any exception from deleteRow is ignored.
	    tModelComplete.deleteRow(vfe);
	} catch (Exception e) {
	}	
    }
    private void addRow(V3ForwardingEntry vfe) throws AgentSnmpException
    {
	// Exceptions from the model's addRow reach the caller.
	tModelComplete.addRow(vfe);
    }

    public  int getNumRows()
    {
        // Counts every row in the model, whatever its row status.
        return tModelComplete.size();
    }
    
    public String getV3ManagerHost(int index) 
    {
        // The index-based getters read by position in the model and answer null or -1 when the
        // position holds no row or the entry's getter throws.
        Object row = tModelComplete.getEntryAt(index);
        AgentSnmpException ex = null;
        V3ForwardingEntry vfe = (V3ForwardingEntry)row;
        try
        {
            return (vfe == null ? null : vfe.getV3ManagerHost().toString());
        }
        catch(AgentSnmpException e)
        {
            return null;
        }
    }
    public int getV3ManagerPort(int index) 
    {
        Object row = tModelComplete.getEntryAt(index);
        AgentSnmpException ex = null;
        Integer i = null;
        V3ForwardingEntry vfe = (V3ForwardingEntry)row;
        if(vfe == null)
            return -1;
        try  {
            i = vfe.getV3ManagerPort();
        } catch(AgentSnmpException e) {
            return -1;
        }
        return (i==null) ? -1 : i.intValue() ;
    }

    public int getV3RowStatus(int index)
    {
        Object row = tModelComplete.getEntryAt(index);
        AgentSnmpException ex = null;
        String s = null;
        V3ForwardingEntry vfe = (V3ForwardingEntry)row;
        if(vfe == null)
            return -1;
        try
        {
            // The Integer status is turned into text and parsed back to an int.
            s = vfe.getV3RowStatus().toString().trim();
        }
        catch(AgentSnmpException e)
        {
            return -1;
        }
        return Integer.parseInt(s);
    }

    public String getV3ManagerUserName(int index) 
    {
        Object row = tModelComplete.getEntryAt(index);
        AgentSnmpException ex = null;
        V3ForwardingEntry vfe = (V3ForwardingEntry)row;
        try
        {
            return (vfe == null ? null : vfe.getV3ManagerUserName().toString());
        }
        catch(AgentSnmpException e)
        {
            return null;
        }
    }

    public int getV3ManagerUserSecModel(int index) 
    {
        Object row = tModelComplete.getEntryAt(index);
        AgentSnmpException ex = null;
        V3ForwardingEntry vfe = (V3ForwardingEntry)row;
        try
        {
            // The Long security model is parsed back to an int; a getter failure answers 0 here
            // instead of -1.
            String s = (vfe == null ? null : vfe.getV3ManagerUserSecModel().toString());
            return Integer.parseInt(s);
        }
        catch(AgentSnmpException e)
        {
            return 0;
        }
    }

  
    public String getV3ManagerUserContextName(int index) 
    {
        Object row = tModelComplete.getEntryAt(index);
        AgentSnmpException ex = null;
        V3ForwardingEntry vfe = (V3ForwardingEntry)row;
        try
        {
            return (vfe == null ? null : vfe.getV3ManagerUserContextName().toString());
        }
        catch(AgentSnmpException e)
        {
            return null;
        }
    }

    public int getV3SecurityLevel(int index) 
    {
        Object row = tModelComplete.getEntryAt(index);
        AgentSnmpException ex = null;
        V3ForwardingEntry vfe = (V3ForwardingEntry)row;
        try
        {
            // A missing row and an unset level both answer -1.
            Integer v3SecurityLevel = (vfe == null ? null : vfe.getV3SecurityLevel());
            if(v3SecurityLevel == null)
                return -1;
            return v3SecurityLevel.intValue();
        }
        catch(AgentSnmpException e)
        {
            return -1;
        }
    }
   
    public V3ForwardingEntry getV3ForwardingEntry(int index)
    {
        Object row = tModelComplete.getEntryAt(index);
        AgentSnmpException ex = null;
        return (V3ForwardingEntry)row;
    }
  
    public static V3ForwardingEntry createV3ForwardingEntry(String host, Integer port, 
                                                          Integer version, String comm,
                                                          String uname, Long secModel,
                                                          Integer secLevel, String contextName, 
                                                          Long timeOut, Long retries)
    {
       
       // Host type 1 and row status ACTIVE are the defaults for this overload.
       return createV3ForwardingEntry(new Integer(1),host, port, version, comm, uname, secModel, secLevel, contextName, timeOut, retries,new Integer(ACTIVE));
       
    }

    public static V3ForwardingEntry createV3ForwardingEntry(Integer hostType, String host, Integer port, 
                                                          Integer version, String comm,
                                                          String uname, Long secModel, Integer secLevel,
                                                          String contextName, Long timeOut, Long retries)
    {
               
        // Host type comes from the caller; the row status defaults to ACTIVE.
        return createV3ForwardingEntry(hostType, host, port, version, comm, uname, secModel, secLevel, contextName, timeOut, retries, new Integer(ACTIVE));
    }
    
    public static V3ForwardingEntry createV3ForwardingEntry(String host, Integer port, 
                                                          Integer version, String comm,
                                                          String uname, Long secModel,
                                                          Integer secLevel, String contextName, 
                                                          Long timeOut, Long retries, Integer rowStatus)
    {
            
       // Host type defaults to 1, with the caller's row status.
       return createV3ForwardingEntry(new Integer(1),host, port, version, comm, uname, secModel, secLevel, contextName, timeOut, retries, rowStatus);
        
    }

    /**
     * Creates and returns a V3ForwardingEntry with the parameters
     * specified.
     * @return V3ForwardingEntry The Forwarding Entry 
     *   created using the specified parameters, or null if the row status
     *   is not between 1 and 5 or a value cannot be set.
     * @param v3ManagerHostType The V3ManagerHostType of the forwarding entry
     * @param host ManagerHost of the ForwardingEntry
     * @param port ManagerPort of the ForwardingEntry
     * @param version ManagerVersion of the ForwardingEntry
     * @param comm ManagerCommunity of the ForwardingEntry
     * @param rowStatus RowStatus of the ForwardingEntry
     * */

    public static V3ForwardingEntry createV3ForwardingEntry(Integer v3ManagerHostType, String host, Integer port, 
                                                          Integer version, String comm,
                                                          String uname, Long secModel,
                                                          Integer secLevel, String contextName, 
                                                          Long timeOut, Long retries, Integer rowStatus)
    {
       
        // Only codes 1 to 5 pass, so a row status of 6 returns null before any entry is built.
        int status = rowStatus.intValue();
        if(status < 1 || status > 5)
            return null;
        V3ForwardingEntry vfe = new V3ForwardingEntry();
        try
	{
            vfe.setV3ManagerHostType(v3ManagerHostType);
            vfe.setV3ManagerHost(host);
            vfe.setV3ManagerPort(port);
            vfe.setV3ManagerVersion(version);
            vfe.setV3ManagerCommunity(comm);
            vfe.setV3ManagerUserName(uname);
            vfe.setV3ManagerUserSecModel(secModel);
            vfe.setV3SecurityLevel(secLevel);
            vfe.setV3ManagerUserContextName(contextName);
            vfe.setV3ManagerTimeOut(timeOut);
            vfe.setV3ManagerRetries(retries);
            vfe.setV3RowStatus(rowStatus);
            
            // Every field is set before the entry is returned, but no instance OID is assigned
            // here.
            return vfe;
	} catch(Exception e)
	{
	    return null;
	}
    }

    public static V3ForwardingEntry createV3ForwardingEntry(int type, String host, int port, String uname, int secModel,
                                                            String c, Integer secLevel)
    {
        // Builds an ACTIVE entry with its instance OID set; version, community, timeout and
        // retries are left unset.
        V3ForwardingEntry vfe = new V3ForwardingEntry();
        
        try
        {
            int []arr1 = utils.stringToIntArray(host);
            int []arr2 = new int[1];
            arr2[0] = port;
            // The instance OID is the host string as converted by utils.stringToIntArray with the
            // port appended as one last sub-id; the host type is not part of it.
            vfe.setInstanceOID(utils.addIntArrays(arr1,arr2));
            vfe.setV3ManagerHostType(new Integer(type));
            vfe.setV3ManagerHost(host);
            vfe.setV3ManagerPort(new Integer(port));
            vfe.setV3ManagerUserName(uname);
            vfe.setV3ManagerUserSecModel((new Long(secModel)));
            vfe.setV3ManagerUserContextName(c);
            vfe.setV3SecurityLevel(secLevel);
            vfe.setV3RowStatus(new Integer(ACTIVE));
	    
	    return vfe;
        }
        catch(Exception e)
        {
            return null;
        }
    }

    public String getManagerHost(int index) 
    {
        // Answers null for every index; host lookups by index go through getV3ManagerHost.
        return null;
    }
    public int getManagerPort(int index) 
    {
        // Answers -1 for every index; port lookups by index go through getV3ManagerPort.
        return -1;
    }
    public int getRowStatus(int index) 
    {
        // Answers -1 for every index; row-status lookups by index go through getV3RowStatus.
        return -1;
    }
    
    private Log snmpLog=null;

    private void createLogger() 
    {
	try 
        {
	    // Both constructors call this first; a failure is printed and leaves snmpLog null.
	    snmpLog=LogFactory.getInstance("SNMP");
        } catch(Exception e) 
        {
	    e.printStackTrace();
        }
    }
}

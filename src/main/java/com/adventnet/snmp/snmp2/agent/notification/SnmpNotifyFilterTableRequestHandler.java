/*
 * Serves SNMP get, get-next and set requests for the notify filter table, working on the
 * SnmpNotifyFilterTable taken from the agent's SnmpAPI. Beside that table it keeps a sorted vector
 * of instance arrays (profile name length, profile bytes, then subtree subids), one per row.
 * Get-next walks that vector, so addRow and remove must keep it in step with the table. During a
 * set, a new row is built across the varbinds in entryToAdd, which is cleared at the first varbind
 * of each request. Destroyed rows are parked in virtualEntries and can be restored with RowStatus
 * 7. After each set, the change goes to the agent's remote v3 client if there is one; otherwise it
 * is saved as XML or as a serialized file, depending on format.
 */
package com.adventnet.snmp.snmp2.agent.notification;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpNotifyFilterEntry;
import com.adventnet.snmp.snmp2.SnmpNotifyFilterTable;
import com.adventnet.snmp.snmp2.SnmpNotifyTable;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.AgentNode;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.snmp.snmp2.agent.BaseTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.SnmpAgent;
import com.adventnet.snmp.snmp2.agent.VarBindRequestEvent;
import com.adventnet.utilities.common.AgentException;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>
 * Implementing the Request Handler interface for the SnmpNotifyFilter Table
 * Oid : 1.3.6.1.6.3.13.1.3.1 Subids 1 -> SnmpNotifyFilterSubTree
 * 2 -> SnmpNotifyFilterMask
 * 3 -> SnmpNotifyFilterType
 * 4 -> SnmpNotifyFilterStorageType
 * 5 -> SnmpNotifyFilterRowStatus
 */
public class SnmpNotifyFilterTableRequestHandler extends BaseTableRequestHandler {

    /**
     * Specifies the column number for SnmpNotifyFilterSubTree
     */
    static final int SNMPNOTIFYFILTERSUBTREE = 1;
				
    /**
     * Specifies the column number for SnmpNotifyFilterMask
     */
    static final int SNMPNOTIFYFILTERMASK = 2;
	
    /**
     * Specifies the column number for SnmpNotifyFilterType
     */
    static final int SNMPNOTIFYFILTERTYPE = 3 ;
	
    /**
     * Specifies the column number for SnmpNotifyFilterStorageType
     */
    static final int SNMPNOTIFYFILTERSTORAGETYPE = 4 ;
	
    /**
     * Specified the column number for SnmpNotifyFilterRowStatus
     */
    static final int SNMPNOTIFYFILTERROWSTATUS = 5 ;
	
    /**
     * Specifies the column count
     */
    static final int COLUMNCOUNT = 4 ;
   	
    /**
     * Specifies the Table OID for SnmpNotifyFilter Table : 1.3.6.1.6.3.13.1.3.1
     */
    private static final int[] snmpNotifyFilterTableOidRep = {1,3,6,1,6,3,13,1,3,1};
    
    /**
     * Agent that supplies the SnmpAPI. When its remote v3 client is set, that client receives the
     * change notifications after each set, in place of file persistence.
     */
    SnmpAgent agentName = null;
    /**
     * Returns the shared array itself, not a copy, so a caller that writes into it changes the
     * table OID seen by every handler.
     */
    public static int[] getSnmpNotifyFilterTableOidRep()
    {
	return snmpNotifyFilterTableOidRep;
    }
 
    /**
     * Same shared array as the static accessor; it is the prefix used to cut instances out of
     * request OIDs and to build response OIDs.
     */
    public int[] getOidRep()
    {
	return  snmpNotifyFilterTableOidRep;
    }
	
    //Stores the destroyed entries, which can be restored with the virtual RowStatus value
    private Hashtable virtualEntries = null;
	
    /**
     * Returns the Array of SubidList -> {1,2,3,4,5}
     */
    protected int[] getSubidList()
    {
	// A new array is built on each call, so callers may change it freely.
	return new int[]{SNMPNOTIFYFILTERSUBTREE,SNMPNOTIFYFILTERMASK,SNMPNOTIFYFILTERTYPE,SNMPNOTIFYFILTERSTORAGETYPE,SNMPNOTIFYFILTERROWSTATUS};	
    }
	
    /**
     * Taken from the agent in both constructors and used only to fetch the two tables.
     */
    SnmpAPI api = null;
	
    /**
     * Row store, looked up by profile name bytes plus subtree through getEntry; the instance
     * vector mirrors its keys.
     */
    SnmpNotifyFilterTable notifyFilterTable = null;
    SnmpNotifyTable notifyTable = null;
	
    /**
     * Instance arrays in sorted order, one per row added through addRow; get-next relies on this
     * order to find the next row.
     */
    Vector snmpNotifyFilterEntryVector = null;
	
    /**
     * Present only in xml mode; it is registered as an update listener and rewrites the file after
     * each successful set.
     */
    SnmpNotifyFilterTableXMLToVector xmlToVector = null;
    /**
     * Stays null with the one-argument constructor, which turns off all saving after sets.
     */
    String format = null;
    /**
     * Set only in ser mode with a non-null fileName; it is the path that each set overwrites.
     */
    String fileDir = null;

    /**
     * Sets up a handler without persistence. The instance vector starts empty here, so rows
     * already in the API's table are not reachable by get-next until added through this handler.
     */
    public SnmpNotifyFilterTableRequestHandler(SnmpAgent agentName)
    {
	super();
	// Runs first so that snmpLog exists before any request arrives.
	createLogger();
	virtualEntries = new Hashtable();	
	this.agentName = agentName;
	api = this.agentName.getSnmpAPI();
		
	notifyFilterTable = api.getNotifyFilterTable();
	notifyTable = api.getNotifyTable();
       	snmpNotifyFilterEntryVector = new Vector(1);
    }

    /**
     * Sets up a handler that saves its table. format must not be null because equals is called on
     * it, and a null dir falls back to "conf". Formats other than "xml" and "ser" leave the
     * handler without persistence.
     */
    public SnmpNotifyFilterTableRequestHandler(SnmpAgent agentName, String dir, String fileName, String format )
    {
	super();
	createLogger();
	virtualEntries = new Hashtable();	
	this.agentName = agentName;
	this.format = format;
	api = this.agentName.getSnmpAPI();
		
	notifyFilterTable = api.getNotifyFilterTable();
	notifyTable = api.getNotifyTable();
       	snmpNotifyFilterEntryVector = new Vector(1);
	    
	if( dir == null )
	    {
		dir = "conf";
	    }
	// Registers the handler with the XML listener and writes the file once, then clears the base
	// class's write-each-time flag. After this, processSetRequest triggers the writes.
	if( this.format.equals("xml") )
	    {
		xmlToVector = new SnmpNotifyFilterTableXMLToVector(dir, fileName);
		this.addUpdateListener( xmlToVector );
		xmlToVector.setTableRequestHandler(this);
		xmlToVector.writeIntoFile();
		super.setWriteEachTime(false);
	    }
	else if( this.format.equals("ser") )
	    {

	    
		// Loads the saved table from dir/fileName. Any failure is only printed, and the table
		// keeps whatever rows it already had.
		if( fileName != null )
		    {
			fileDir = dir+File.separator+fileName;
			try {
			    FileInputStream fis = new FileInputStream(fileDir);
			    ObjectInputStream ois = new ObjectInputStream(fis);
										
			    // Read the table into the MIB.
			    notifyFilterTable.deSerialize(ois);
			    }
			catch(Exception e)
			    {
				e.printStackTrace();
			    }	    				    	    
		    }
	    

		// Rebuilds the instance vector from every row now in the table, so get-next can reach rows
		// that came from the file.
		if(notifyFilterTable != null) {
		    Enumeration e = notifyFilterTable.getEnumeration();
		    while(e.hasMoreElements()) {
			SnmpNotifyFilterEntry entry = (SnmpNotifyFilterEntry)e.nextElement();		    
			int[] inst = createInstance(entry.getFilterProfileName(),entry.getFilterSubTree());
			snmpNotifyFilterEntryVector.addElement(inst);
		    }
		}
	    }
	// Sorting here puts the loaded instances in the order that getNextInstance expects.
	utils.sort(snmpNotifyFilterEntryVector);
    }


    /**
     * Creates the Instance from the ProfileName and subTree
     * @param profileName the ProfileName
     * @param subTree the subTree
     * @return inst as integer array
     */
    private int[] createInstance(byte[] profileName, int[] subTree){
	// Encodes the index as a length-prefixed profile name followed by the subtree. For example,
	// profile "ab" (bytes 97,98) with subtree {1,3} gives size 2 and the array {2,97,98,1,3}, of
	// length 2+2+1.
	int size = profileName.length;
	int[] inst = new int[size + subTree.length + 1];
	inst[0] = size;
	utils.arraycopy(profileName,0,inst,1,size);
	int k = 0;
	for(int i = size+1; i<inst.length; i++) {
	    inst[i] = subTree[k];
	    k++;
	}
	return inst;
    }


    //Implementation of abstract case methods

    /**
     * Seting values for get Request
     * @param - SnmpVarBind needed to be set a value
     * @param - Instance of Node to to used for get value
     * @param - VarbindrequestEvent for this
     * @exception - AgentSnmpException in case of error
     */
    protected void processGetRequest(SnmpVarBind variable, AgentNode node1, VarBindRequestEvent request)
	throws AgentSnmpException  {

	byte[] ProfileName = null;
	int[] SubTree = null;
		
	
	// Full OID layout: 10 table subids, then the column subid at index 10, then the instance from
	// index 11 onward.
	int[] fullOid = (int[])variable.getObjectID().toValue();
	snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processGetRequest ");
	snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processGetRequest : oid = "+utils.intArrayToString(fullOid));
		
	// At least a column subid and one instance subid must follow the 10-subid table OID, so
	// anything shorter than 12 subids is noSuchInstance.
	if (fullOid.length < (snmpNotifyFilterTableOidRep.length+2 )) {
	    AgentUtil.throwNoSuchInstance(request.getVersion());
	}
		
	// The instance starts after the table OID and the column subid.
	int[] inst = AgentUtil.getInstance(fullOid, snmpNotifyFilterTableOidRep.length + 1);
	//Get the profileName
	int size = inst[0];
	// The length prefix must fit in what follows it. For example, {3,97,98} has size 3 but only 2
	// elements after it, so it is rejected. Whatever is left after the profile bytes is the
	// subtree, and it may be empty.
	if (size < 0 || size > inst.length - 1) {
	    AgentUtil.throwNoSuchInstance(request.getVersion());
	}
	ProfileName = new byte[size];
	utils.arraycopy(inst,1, ProfileName,0,size );
	//get the SubTree
	SubTree = new int[inst.length - (size + 1)];
	int k = 0;
	for(int i = size+1; i<inst.length; i++) {
	    SubTree[k] = inst[i];
	    k++;
	}
		
	// A row matches only when both its profile bytes and its subtree are equal to those decoded
	// here.
	SnmpNotifyFilterEntry entry = notifyFilterTable.getEntry(ProfileName,SubTree);
	// The column comes from the OID itself, not from the node as in set and get-next.
	int req = fullOid[snmpNotifyFilterTableOidRep.length];
			
	if(entry == null)
	    {
		// For a missing row whose RowStatus is asked for with an INTEGER value, the value is set
		// to DESTROY, but noSuchInstance is still thrown right after.
		if(  req == SNMPNOTIFYFILTERROWSTATUS && variable.getVariable().getType() ==  SnmpAPI.INTEGER )
		    {
			variable.setVariable(new SnmpInt(DESTROY));		
		    }
		snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> entry is null");
		AgentUtil.throwNoSuchInstance(request.getVersion());
	    }
	else
	    {
		// If an existing row's RowStatus is asked for with the value DESTROY carried in the
		// request, the answer is VIRTUAL (7) and the OID is left as it came in.
		if( req == SNMPNOTIFYFILTERROWSTATUS )
		    {
			SnmpVar var = variable.getVariable();
			if( var.getType() == SnmpAPI.INTEGER &&  ((Integer)var.getVarObject()).intValue() == DESTROY )
			    {
				variable.setVariable(new SnmpInt(VIRTUAL));
				return;
			    }
		    }
	    }
		
	// The overload fills in the value; the OID is then rebuilt from the decoded instance.
	processGetRequest(variable, req, request, entry,ProfileName);
		
	SnmpOID oid = AgentUtil.getColumnarOid(snmpNotifyFilterTableOidRep, req, inst);
	variable.setObjectID(oid);
		
    }


    /**
     * Seting values for get Request
     * @param - SnmpVarBind needed to be set a value
     * @param - req to store the subid
     * @param - VarbindrequestEvent for this
     * @param - entry the SnmpNotifyFilterEntry
     * @param - profileName 
     * @exception - AgentSnmpException in case of error
     */
	
    protected void processGetRequest(SnmpVarBind variable, int req,VarBindRequestEvent request,SnmpNotifyFilterEntry entry,byte[] profileName)    
	throws AgentSnmpException  {
	// Fills one column of an existing row. The get and get-next paths both end here, so the
	// row-status and column access rules live in this one place.
	try {
	    Object Value = null;
			
	    if(entry == null) {
		snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> entry is null");
		AgentUtil.throwNoSuchInstance(request.getVersion());
	    }
			
	    // Rows that are not active or notInService expose only their RowStatus. For any other
	    // column, a multi-varbind request gets a NULL value with the proper OID, and a
	    // single-varbind request gets noAccess.
	    if (!(checkForRowStatus(entry)) && (req != SNMPNOTIFYFILTERROWSTATUS))
		{
		    if(request.getVarBindList().size() > 1)
			{	
			    variable.setVariable(new SnmpNull());
			    SnmpOID oid = AgentUtil.getColumnarOid(snmpNotifyFilterTableOidRep, req,createInstance(profileName,entry.getFilterSubTree()));
			    variable.setObjectID(oid);
			    return;
			}
		    else
			{
			    AgentUtil.throwNoAccess(request.getVersion());
			}
		}
	    snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processGetRequest : req = "+req);
	    // The subtree column is part of the index and cannot be read, so it always answers
	    // noAccess.
	    switch(req) {
	    case SNMPNOTIFYFILTERSUBTREE :
		AgentUtil.throwNoAccess(request.getVersion());
		break;
			
	    case SNMPNOTIFYFILTERMASK:
		// The mask is returned as its raw bytes.
		Value = new String(entry.getFilterMask());
		if(Value==null) {
		    AgentUtil.throwNoSuchInstance(request.getVersion());
		}
		variable.setVariable(new SnmpString(entry.getFilterMask()));
		break;

	    case SNMPNOTIFYFILTERTYPE:
		Value = new Integer(entry.getFilterType());
		if(Value == null) {
		    AgentUtil.throwNoSuchInstance(request.getVersion());
		}
		variable.setVariable(new SnmpInt((Integer)Value));
		break;

	    case SNMPNOTIFYFILTERSTORAGETYPE:
		Value = new Integer(entry.getStorageType());
		if(Value == null) {
		    AgentUtil.throwNoSuchInstance(request.getVersion());
		}
		variable.setVariable(new SnmpInt(((Integer)Value).intValue()));
		break;
	    case SNMPNOTIFYFILTERROWSTATUS:
		Value = new Integer(entry.getRowStatus());
		if(Value == null) {
		    AgentUtil.throwNoSuchInstance(request.getVersion());
		}
		variable.setVariable(new SnmpInt(((Integer)Value).intValue()));
		break;

	    // A column subid outside 1..5 is noSuchInstance.
	    default:
		snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> default ");
		AgentUtil.throwNoSuchInstance(request.getVersion());
	    }
	}
	catch (Exception e) {
	    // AgentException is turned into AgentSnmpException, with its exception code passed as both
	    // code arguments. Any other exception is logged and reported as noSuchInstance.
	    if(e instanceof AgentException) {
		AgentException ae =(AgentException)e;
		AgentSnmpException e1= new AgentSnmpException(ae.getMessage(), ae.getExceptionCode(),ae.getExceptionCode());
		utils.handleError(e1);
		throw e1;
	    }
	    else if(e instanceof AgentSnmpException) {
		utils.handleError((AgentSnmpException)e);
		throw ((AgentSnmpException) e);
	    }
	    else {
		utils.handleError(e);
		AgentUtil.throwNoSuchInstance(request.getVersion());
	    }
	}
	// The response OID is built from the row's own subtree with the profile name that was passed
	// in.
	SnmpOID oid = AgentUtil.getColumnarOid(snmpNotifyFilterTableOidRep, req, createInstance(profileName,entry.getFilterSubTree()));
	variable.setObjectID(oid);
    }



    /**
     * Seting values for the SetRequest
     * @param - object needed to be set a value
     * @param - Instance of Node 
     * @param - VarbindrequestEvent for this request
     * @exception - AgentSnmpException if some error
     */
    protected void processSetRequest(SnmpVarBind variable, AgentNode node, VarBindRequestEvent request)
	throws AgentSnmpException  {
	// entryToAdd is cleared only at the first varbind, found by identity, so a row started by an
	// earlier varbind of the same request survives into later calls.
	if(variable == request.getVarBindList().elementAt(0) )
	    {
		entryToAdd = null;
	    }
		
	byte[] ProfileName = null;
	int[] SubTree = null;
		
	int[] fullOid = (int[])variable.getObjectID().toValue();
	Vector indexvalues = new Vector();
	snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processSetRequest ");
	snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processSetRequest : oid = "+utils.intArrayToString(fullOid));
		
	// Without a column and at least one instance subid, the request cannot name a row, so it is
	// noCreation.
	if (fullOid.length < snmpNotifyFilterTableOidRep.length+2 )
	    {
		AgentUtil.throwNoCreation(request.getVersion());
	    }
		
	int[] inst = AgentUtil.getInstance(fullOid, snmpNotifyFilterTableOidRep.length + 1);

	SnmpVar value = variable.getVariable();
		
	SnmpVar[] vars = new SnmpVar[2]; //2 for the entryIndex Values ProfileName and SubTree
	// Index types are OCTET STRING for the profile name and OBJECT IDENTIFIER for the
	// subtree, in that order.
	byte indexes[] = { SnmpAPI.STRING, SnmpAPI.OBJID };
	// These per-index flags go to resolveIndex in the same order as the index types above it.
	boolean acceptInvalidValues[] = { false, true };
	SnmpVar[] indexVars = AgentUtil.resolveIndex( inst ,indexes, acceptInvalidValues);
	// An instance that does not decode into a string and an OID is noCreation.
	if(indexVars == null)
	    {
		AgentUtil.throwNoCreation(request.getVersion());
	    }
	//Get the profileName
	ProfileName = (((String)indexVars[0].getVarObject()).getBytes());
	//get the SubTree
	SubTree = utils.stringToIntArray((String)indexVars[1].getVarObject());

	// isNew records whether the row was missing before this varbind; the remote-client
	// notification at the end depends on it.
	SnmpNotifyFilterEntry entry = notifyFilterTable.getEntry(ProfileName,SubTree);
	boolean isNew = (entry == null);
	boolean removeEntry = false;	
		
	// Unlike get, the column here comes from the node's subid.
	int req = node.getSubId();
	Object Value  = null;
	int iVal =0;
		
		
	try {
	    // Any varbind that targets an existing readOnly row fails with badValue before any column
	    // is touched.
	    if(entry != null ) {
		// readOnly(5) rows cannot be modified
		if(entry.getStorageType() == SnmpAPI.READONLY) {
		    AgentUtil.throwBadValue();
		}
	    }
	    if(indexVars == null) {
		snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processSetRequest : Throwing BadValue -> indexVar is null");
		AgentUtil.throwBadValue("Rowstatus");
	    }
	    snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processSetRequest : req = "+req);
	    switch(req){

	    // case 1 -> SnmpNotifyFilterSubTree
	    case SNMPNOTIFYFILTERSUBTREE:
		snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
		AgentUtil.throwNoAccess(request.getVersion());
		break;
            // case 2 -> SnmpNotifyFilterMask
	    case SNMPNOTIFYFILTERMASK:
		// A mask value that is not an SnmpString is genErr.
		if(!(value instanceof SnmpString ))
		    {
			AgentUtil.throwGenErr();
		    }

		Object mask = null;
		String maskText = null;
		// The text is first parsed through getMaskBytes. If that throws NumberFormatException, the
		// octets as sent become the mask.
		try
		    {
			maskText =  new String(((SnmpString)value).toBytes());

			mask = utils.getMaskBytes(maskText);
			
		    }
		catch(NumberFormatException e)
		    {
			mask = ((SnmpString)value).toBytes();
		    }
			
		// A mask must be 1 to 16 bytes long; otherwise it is badValue.
		if(((byte[])mask) == null || ((byte[])mask).length <= 0 || ((byte[])mask).length > 16)
		    {
			AgentUtil.throwBadValue();
		    }
		// For a missing row, the column value is stored only on entryToAdd, and the row joins the
		// table only when a createAndWait or createAndGo RowStatus varbind adds it. A
		// single-varbind set on a missing row has no RowStatus to go with it, so it is
		// noSuchInstance.
		if(entry == null)
		    {
			if(entryToAdd == null)
			    {
					
				if(request.getVarBindList().size() > 1 )
				    {
					snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
					entryToAdd = new SnmpNotifyFilterEntry(ProfileName,SubTree);	
				    }
				else 
				    {
					snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
					AgentUtil.throwNoSuchInstance(request.getVersion());
				    }
			    }
			entryToAdd.setFilterMask((byte[])mask);
		    }
		else
		    {
			// Both branches set the mask, so the new value applies whatever the row's status is.
			if(checkForRowStatus(entry))
			    {
				entry.setFilterMask((byte[])mask);
			    }
			else
			    {
				entry.setFilterMask((byte[])mask);
			    }
		    }
		break;

	    case SNMPNOTIFYFILTERTYPE :
		// A type value that is not an SnmpInt is genErr. The integer is stored without a range
		// check.
		if(!(value instanceof SnmpInt ))
		    {
			AgentUtil.throwGenErr();
		    }

		iVal = ((Integer)value.getVarObject()).intValue();
		if(entry == null)
		    {
			if(entryToAdd == null)
			    {
				if(request.getVarBindList().size() > 1 )
				    {
					snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
					entryToAdd = new SnmpNotifyFilterEntry(ProfileName,SubTree);
				    }
				else
				    {
					snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
					AgentUtil.throwNoSuchInstance(request.getVersion());
				    }
			    }
			entryToAdd.setFilterType(iVal);
		    }
		else
		    {
			if(checkForRowStatus(entry))
			    {
				entry.setFilterType(iVal);	
			    }
			else
			    {
				entry.setFilterType(iVal);
			    }
		    }
		break;


	    case SNMPNOTIFYFILTERSTORAGETYPE:
		// Same rules as the filter type: it must be an SnmpInt, it is not range-checked, and for a
		// missing row it is held on entryToAdd.
		if(!(value instanceof SnmpInt ))
		    {
			AgentUtil.throwGenErr();
		    }

		iVal = ((Integer)value.getVarObject()).intValue();
		if(entry == null)
		    {
			if(entryToAdd == null)
			    {
				if(request.getVarBindList().size() > 1 )
				    {
					snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
					entryToAdd = new SnmpNotifyFilterEntry(ProfileName,SubTree);	
				    }
				else
				    {
					snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
					AgentUtil.throwNoSuchInstance(request.getVersion());
				    }
			    }
			entryToAdd.setStorageType(iVal);
		    }
		else
		    {
			if(checkForRowStatus(entry))
			    {
				entry.setStorageType(iVal);
			    }
			else
			    {
				entry.setStorageType(iVal);
			    }
		    }
		break;

	    case SNMPNOTIFYFILTERROWSTATUS:

		// The cast is not guarded. A value that is not an SnmpInt raises ClassCastException, which
		// the catch below turns into genErr.
		iVal = ((SnmpInt)value).intValue();
		// VIRTUAL brings back a row parked by an earlier destroy. It is looked up by the
		// instance's string form, added again and removed from the parking table; an unknown
		// instance is noSuchInstance.
		if(iVal == VIRTUAL)
		    {
			SnmpNotifyFilterEntry ventry = (SnmpNotifyFilterEntry)virtualEntries.get(utils.intArrayToString(inst));
			if(ventry == null)
			    {
				AgentUtil.throwNoSuchInstance(request.getVersion());
			    }
			addRow(ventry,ProfileName,inst);
			virtualEntries.remove(utils.intArrayToString(inst));
			entry = ventry;
			break;
		    }
			
		// Only the RowStatus values 1 to 6 get past this point.
		if( !(iVal >= ACTIVE && iVal <= DESTROY))
		    {
			snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Invalid RowStatus value");
			AgentUtil.throwNoSuchInstance(request.getVersion());
		    }
			
		// notReady is reported by the agent and cannot be requested.
		if( iVal == NOT_READY )
		    {
			snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processSetRequest : Throwing NoAccess -> RowStatus value is notReady(3)");
			AgentUtil.throwNoAccess(request.getVersion());
		    }

		// createAndWait reuses any entryToAdd filled by earlier varbinds. It adds the row at once,
		// with status notReady, so later varbinds in the request find it through getEntry. An
		// existing row is badValue.
		if(iVal == CREATE_AND_WAIT) 
		    {
			if(entry != null)
			    {
				snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processSetRequest : Throwing BadValue -> Entry already exists (5)");
				AgentUtil.throwBadValue("Rowstatus");
			    }
			if(entryToAdd == null)
			    {
				snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processSetRequest : Creating new entry -> CreateAndWait(5)");
				entryToAdd = new SnmpNotifyFilterEntry(ProfileName,SubTree);
			    }
			entry = entryToAdd;
			addRow(entry,ProfileName,inst);
			entry.setRowStatus(NOT_READY);
		    }
			
		// notInService can only be set on a row that already exists.
		if(iVal == NOT_IN_SERVICE)  
		    {
			if(entry == null)
			    {
				snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processSetRequest : Throwing BadValue -> entry is null notInService(2)");
				AgentUtil.throwBadValue("Rowstatus");
			    }
			entry.setRowStatus(((Integer)value.getVarObject()).intValue());
		    }

		// createAndGo adds entryToAdd, or else a fresh entry, and then makes it active; it fails
		// with badValue if the row exists. active alone needs an existing row.
		if(iVal == ACTIVE || iVal == CREATE_AND_GO )
		{
		    if(iVal == CREATE_AND_GO )
			{
			    if(entry != null)
				{
				    snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processSetRequest : Throwing BadValue -> createAndGo(4) or active(1)");
				    AgentUtil.throwBadValue("Rowstatus");
				}
			
			    if(entry == null)
				{
				    if(entryToAdd != null)
					{
					    entry = entryToAdd;
					}
				    else
					{	
					    snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processSetRequest : Creating new entry -> createAndGo(4) or active(1)");
					    entry = new SnmpNotifyFilterEntry(ProfileName,SubTree);
					}
				
				    addRow(entry,ProfileName,inst);
				}
			    else
				{
				    snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processSetRequest : Throwing BadValue -> Entry already exists (4) or (1)");
				    AgentUtil.throwBadValue("Rowstatus");
				}
			}
			
		    if(iVal == ACTIVE )
			{
			    if(entry == null)
				{
				    snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processSetRequest : Throwing BadValue -> Entry is null active(1)");
				    AgentUtil.throwBadValue("Rowstatus");
				}
			}
		    entry.setRowStatus(ACTIVE);
		}

		// destroy refuses permanent and readOnly rows. Any other row is parked in virtualEntries
		// under its instance string before removal, so a later set of 7 can bring it back. A
		// missing row is noSuchInstance.
		if( iVal == DESTROY)
		    {
			if(entry != null) 
			    {
				// permanent(4) and readOnly(5) rows cannot be destroyed
				if( entry.getStorageType() == SnmpAPI.PERMANENT || entry.getStorageType() == SnmpAPI.READONLY )
				    {
					AgentUtil.throwBadValue();
				    }

				virtualEntries.put(utils.intArrayToString(createInstance(ProfileName,SubTree)),entry);
				remove(entry,ProfileName,inst);
			    }				
			else
			    {
				snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Entry dosen't exist destroy(6)");
				AgentUtil.throwNoSuchInstance(request.getVersion());
			    }
		    }

		break;
	    default: 
		snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> default");
		AgentUtil.throwNoSuchInstance(request.getVersion());
	    }
	}
		
	catch (Exception e){
	    if(removeEntry)
		{
		    remove(entry,ProfileName,inst);
		}
	    // The mapping is the same as in get, except that unexpected exceptions become genErr here.
	    if(e instanceof AgentException) {
		AgentException ae =(AgentException)e;
		AgentSnmpException e1= new AgentSnmpException(ae.getMessage(), ae.getExceptionCode(),ae.getExceptionCode());
		utils.handleError(e1);
		throw e1;
	    }
	    else if(e instanceof AgentSnmpException) {
		utils.handleError((AgentSnmpException)e);
		throw ((AgentSnmpException) e);
	    }
	    else {
		utils.handleError(e);
		AgentUtil.throwGenErr();
	    }
	}
		
		
	// Runs only when the set succeeded. For RowStatus, destroy reports a deletion and createAndGo
	// or createAndWait report an addition; every other case reports a modification of column req,
	// passing entryToAdd for rows that did not exist before.
	if(agentName.getRemoteV3Client() != null){
	    if(node.getSubId() == SNMPNOTIFYFILTERROWSTATUS){
		SnmpInt val=((SnmpInt)variable.getVariable());
		if ( val.intValue() == DESTROY) {
		    agentName.getRemoteV3Client().snmpNotifyFilterEntryDeleted(notifyFilterTable,entry);	    
		}
		else if(val.intValue() == CREATE_AND_GO  || val.intValue() == CREATE_AND_WAIT) {
		    agentName.getRemoteV3Client().snmpNotifyFilterEntryAdded(notifyFilterTable,entry);	    		
		}
		else{
		    agentName.getRemoteV3Client().snmpNotifyFilterEntryModified(notifyFilterTable,entry,req);
		}
	    }
	    else {
		if(isNew){
		    agentName.getRemoteV3Client().snmpNotifyFilterEntryModified(notifyFilterTable,entryToAdd,req);
		}
		else{
		    agentName.getRemoteV3Client().snmpNotifyFilterEntryModified(notifyFilterTable,entry,req);
		}
	    }
	}
	else if( format != null )
	    {
		// The XML file is rewritten on every successful set. Failures are only logged, so the set
		// still succeeds.
		if( format.equals("xml") )
		    {
			try {
			    xmlToVector.writeIntoFile();
			    }
			catch( Exception ee )
			    {
				snmpLog.error("Exception: The Entry is not proper to be written");
			    }
		    }
		else if( format.equals("ser") )
		    {
			// The whole table is serialized over fileDir after each set. When no file name was
			// given, fileDir is null, and the resulting exception is only logged.
			try {
			    FileOutputStream fos = new FileOutputStream(fileDir);
			    // The inner finally closes the file stream even if creating the object stream or
			    // serializing fails.
			    try {
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				serialize(oos);
				oos.close();
			    }
			    finally {
				fos.close();
			    }
			}
			catch( Exception ee )
			    {
				snmpLog.error("Exception while serializing the file "+fileDir);
			    }
		    }		    
	    }		   	    		    
    }

    /**
     * Seting values for GetNextRequest
     * @param - SnmpVarBind needed to be set a value
     * @param - Instance of Node 
     * @param - VarbindrequestEvent for this request
     * @exception - AgentSnmpException if some error
     */
    protected void processGetNextRequest(SnmpVarBind variable, AgentNode node, VarBindRequestEvent request)
	throws AgentSnmpException  {
	// Finds the first row after the requested instance and fills the node's column for it. It
	// moves on to later rows only in single-varbind requests.
	snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processGetNextRequest ");
	int[] nextInst = null;
	byte[] ProfileName = null;
	int[] SubTree = null;
		
	int[] fullOid = (int[])variable.getObjectID().toValue();
	int[] inst1 = null;
	snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processGetNextRequest : oid = "+utils.intArrayToString(fullOid));
		
	SnmpNotifyFilterEntry  entry = null;
		
	// A request that stops at the table or column OID starts from the first sorted instance; an
	// empty vector gives noNextObject.
	if (fullOid.length < snmpNotifyFilterTableOidRep.length+2 ) {
	    if  ((snmpNotifyFilterEntryVector == null) || (snmpNotifyFilterEntryVector.size() == 0)) {
		AgentUtil.throwNoNextObject();
	    }
	    else {
		nextInst = (int[])snmpNotifyFilterEntryVector.firstElement();
	    }
	}
	else {
	    // Otherwise, the successor comes from the sorted vector, not from the table.
	    inst1 = AgentUtil.getInstance(fullOid, snmpNotifyFilterTableOidRep.length + 1);
	    nextInst = utils.getNextInstance(snmpNotifyFilterEntryVector,inst1);
	
	    if (nextInst == null) {
		AgentUtil.throwNoNextObject();
	    }
	}
		
	//Get the profileName
	int size = nextInst[0];
	ProfileName = new byte[size];
	utils.arraycopy(nextInst,1, ProfileName,0,size );
	//get the SubTree
	SubTree = new int[nextInst.length - (size + 1)];
	int k = 0;
	for(int i = size+1; i<nextInst.length; i++) {
	    SubTree[k] = nextInst[i];
	    k++;
	}
		
		
		
	entry = notifyFilterTable.getEntry(ProfileName,SubTree);
		
		
	// In a single-varbind request, a row that cannot answer is skipped. For example, a notReady
	// row asked for its mask gives noAccess, and the walk moves to the next instance. For the
	// subtree column, every row answers noAccess, so the walk ends in noNextObject.
	while(entry != null) {
	    snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processGetNextRequest : entry is not null");

	    try {
		// The column comes from the node, so every row is read at that same column.
		int req = node.getSubId();
		processGetRequest(variable, req, request, entry,ProfileName);
		return;
	    }
	    catch (AgentSnmpException e) {
		if(request.getVarBindList().size() > 1)
		    {
			utils.handleWarning(e);	
			snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processGetNextRequest : Throwing Exception -> MultiVar");
			throw e;
		    }
		nextInst = utils.getNextInstance(snmpNotifyFilterEntryVector,nextInst);
	
		if (nextInst == null) {
		    AgentUtil.throwNoNextObject();
		}

		size = nextInst[0];
		ProfileName = new byte[size];
		utils.arraycopy(nextInst,1, ProfileName,0,size );
		//get the SubTree
		SubTree = new int[nextInst.length - (size + 1)];
		k = 0;
		for(int i = size+1; i<nextInst.length; i++) {
		    SubTree[k] = nextInst[i];
		    k++;
		}

		entry = notifyFilterTable.getEntry(ProfileName, SubTree);
	    }
	}

	// Reached when the vector holds an instance that the table no longer has.
	if (entry == null) {
	    snmpLog.debug("SnmpNotifyFilterTableRequestHandler : processGetNextRequest : Throwing NoNextObject -> Entry is null");
	    AgentUtil.throwNoNextObject();
	}
    }
    /**
     * Method to check rows existence 
     */
    boolean checkForRowStatus(SnmpNotifyFilterEntry  entry) throws AgentException {
	// Only active(1) and notInService(2) rows count as existing for column reads and get-next;
	// notReady rows expose their RowStatus alone.
	if((entry.getRowStatus() == ACTIVE)|| (entry.getRowStatus() == NOT_IN_SERVICE ))
	    return true;
	return false;
    }

    //Entry being built across the varbinds of a set request
    private SnmpNotifyFilterEntry entryToAdd = null;

    //RowStatus
    private final static int ACTIVE        = 1;
    /**
     * Values 1 to 6 follow the SNMP RowStatus textual convention.
     */
    private final static int NOT_IN_SERVICE = 2;
    private final static int NOT_READY      = 3;
    private final static int CREATE_AND_GO    = 4;
    private final static int CREATE_AND_WAIT = 5;
    private final static int DESTROY        = 6;
    /**
     * Handler-only status: a set of 7 restores a parked row, and get answers 7 when RowStatus is
     * queried with the value DESTROY.
     */
    private final static int VIRTUAL        = 7;
	
    // Vector manipulation functions

    private void remove(SnmpNotifyFilterEntry entry,byte[] profileName,int[] inst) throws AgentSnmpException
    {
	// Removes the row from the table, then removes the first vector element equal to inst. The
	// found element itself is passed to removeElement, because arrays only match by identity.
	notifyFilterTable.removeEntry(entry);
	// Remove the instance from the snmpNotifyFilterEntryVector too.
        int len = snmpNotifyFilterEntryVector.size();

	for (int i = 0; i < len ; i++) {
	    int[] vectorInstance = (int[]) snmpNotifyFilterEntryVector.elementAt(i);
					
	    if(AgentUtil.compareTo(vectorInstance,inst)==0) {
		snmpNotifyFilterEntryVector.removeElement(vectorInstance);
		break;
	    }
	}
			
	utils.sort(snmpNotifyFilterEntryVector);
    }
	
    /**
     * The instance is added to the vector only when the table accepts the entry. The array is
     * stored as given, so callers must not change it afterwards.
     */
    private boolean addRow(SnmpNotifyFilterEntry entry, byte[] profileName, int[] inst) throws AgentSnmpException
    {
	boolean result = notifyFilterTable.addEntry(entry) ;
	if( result )
	    {
		snmpNotifyFilterEntryVector.addElement(inst);
		utils.sort(snmpNotifyFilterEntryVector);			
	    }
	return result;
    }
	
    /**
     * Adds a row from text values, as used when rows are read from configuration. It returns false
     * only if addRow throws; exceptions raised while building the entry are passed on to the
     * caller.
     */
    public boolean createAndAddSnmpNotifyFilterEntry(String filterProfileName, String filterSubTree, String filterMask, Integer filterType, Integer filterStorageType, Integer filterRowStatus)
    {
	boolean result = false;
	byte[] profileName = filterProfileName.getBytes();
	SnmpNotifyFilterEntry entry = createSnmpNotifyFilterEntry(filterProfileName, filterSubTree,filterMask,filterType,filterStorageType,filterRowStatus);
	int[] inst = createInstance(profileName,utils.stringToIntArray(filterSubTree));
	try
	    {
		addRow(entry,profileName,inst);
		result = true;
	    }
	catch(Exception e)
	    {
		result = false;
	    }
	return result;
    }

    /**
     * Builds an entry without adding it. The profile name becomes bytes, the subtree is parsed
     * from its dotted text, and the mask text goes through getMaskBytes.
     */
    public static SnmpNotifyFilterEntry createSnmpNotifyFilterEntry(String filterProfileName, String filterSubTree, String filterMask, Integer filterType, Integer filterStorageType, Integer filterRowStatus)
    {

	// Set the SnmpNotifyFilterProfileName and SnmpNotifyFilterSubTree.
	SnmpNotifyFilterEntry entry = new SnmpNotifyFilterEntry(filterProfileName.getBytes(),utils.stringToIntArray(filterSubTree));
	// Set the SnmpNotifyFilterMask
	entry.setFilterMask(utils.getMaskBytes(filterMask));
	// Set the SnmpNotifyFilterType
	entry.setFilterType(filterType);
	// Set the SnmpNotifyFilterStorageType
	entry.setStorageType(filterStorageType);
	// Set the SnmpNotifyFilterRowStatus
	entry.setRowStatus(filterRowStatus);
	return entry;
    }

    /**
     * Replaces all rows: the table and the vector are emptied, then each element, which must be an
     * SnmpNotifyFilterEntry, is added. Rows that fail to add are dropped without notice.
     */
    public void setTableVector(Vector Value) {
	notifyFilterTable.removeAllEntries();
	snmpNotifyFilterEntryVector.removeAllElements();
	int max = Value.size();
	for(int i=0; i<max; i++) {
	    SnmpNotifyFilterEntry  entry =(SnmpNotifyFilterEntry )Value.elementAt(i);
	    byte[] profileName = entry.getFilterProfileName();
	    try {
		addRow(entry,profileName,createInstance(profileName,entry.getFilterSubTree()));
	    }
	    catch(Exception e) {
	    }
	}
    }
	    
    /**
     * Returns a new vector holding the table's entries in enumeration order. The entries are not
     * copied, so changes to them reach the table.
     */
    public Vector getTableVector() {
	Vector ret = new Vector();
	Enumeration e = notifyFilterTable.getEnumeration();
	while (e.hasMoreElements()) {
	    ret.addElement((SnmpNotifyFilterEntry)e.nextElement());
	}
	return ret;
    }

/**
 * Writes the whole table to the stream; the ser save path calls this and then closes the stream
 * itself.
 */
public void serialize(ObjectOutputStream os){
    notifyFilterTable.serialize(os);
}

/**
 * Shared "SNMP" logger for every request path, created by createLogger from both constructors.
 */
private Log snmpLog = null;

/**
 * A failure to get the logger is only printed, and snmpLog then stays null.
 */
private void createLogger(){
try{
    snmpLog = LogFactory.getInstance("SNMP"); 
}
catch(Exception e){
    e.printStackTrace();
}	
}
    
}

/*
 * Serves SNMP get, get-next and set requests for the snmpNotifyEntry rows held in the
 * SnmpNotifyTable that the agent's SnmpAPI owns. A sorted Vector of int[] instance OIDs runs
 * alongside that table, and get-next walks it to find rows in order; addRow, remove and
 * setTableVector are the only places that change both together. Sets go through a RowStatus state
 * machine. The entryToAdd field carries a pending row from one varbind to the next within a single
 * request. The virtualEntries map keeps destroyed rows so that row status 7 can restore them.
 * After each set varbind succeeds, the change goes to the remote v3 client if one exists,
 * otherwise to an xml or ser file chosen by format.
 */
package com.adventnet.snmp.snmp2.agent.notification;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpNotifyEntry;
import com.adventnet.snmp.snmp2.SnmpNotifyTable;
import com.adventnet.snmp.snmp2.SnmpNull;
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

public class SnmpNotifyTableRequestHandler extends BaseTableRequestHandler {

    // Static variables
    static final int     SNMPNOTIFYNAME          = 1;
    /**
     * Column sub-identifiers. In a get they are compared with the OID arc right after the entry
     * OID, and in a set with node.getSubId(); snmpNotifyName is column 1.
     */
    static final int     SNMPNOTIFYTAG           = 2; 
    static final int     SNMPNOTIFYTYPE          = 3;
    static final int     SNMPNOTIFYSTORAGETYPE   = 4;
    static final int     SNMPNOTIFYROWSTATUS     = 5;
 
    static final int     COLUMNCOUNT             = 4;
    /**
     * Variable that holds a reference to the agent
     */
    SnmpAgent agentName = null;

    /**
     * snmpNotifyTableOidRep has the Oid representation of SnmpNotifyTable,
     *
     * snmpNotifyEntry Obj ID: 1.3.6.1.6.3.13.1.1.1
     */
    private static final int[] snmpNotifyTableOidRep =
     { 1, 3, 6, 1, 6, 3, 13, 1, 1, 1 };

    /**
     * Returns the same array instance that getOidRep and every request path use, not a copy.
     */
    public static int[] getSnmpNotifyTableOidRep() {
	return snmpNotifyTableOidRep;
    }


    public int[] getOidRep(){
	return snmpNotifyTableOidRep;
    }
   
   /**
    * This is a list of columns that this class supports
    */
   protected int[] getSubidList(){
	// A new array is built on each call, listing all five columns from name (1) through row status
	// (5).
	int[] list = { 1, 2, 3, 4, 5 };
	return list;
   }

 
   SnmpAPI api = null;
   SnmpNotifyTable notifyTable = null;
   /**
    * Holds one int[] instance OID per row that was added through this handler. It is kept sorted
    * so that utils.getNextInstance can return rows in get-next order.
    */
   Vector snmpNotifyEntryVector = null;
   /**
    * Set only when format is "xml". It is registered as an update listener and later rewrites the
    * file after each set.
    */
   SnmpNotifyTableXMLToVector xmlToVector=null;
   /**
    * Stays null under the one-argument constructor, and then processSetRequest persists nothing.
    */
   String format =null;
   /**
    * Set only for the "ser" format with a non-null file name. It is the path that is both read at
    * construction and rewritten after sets.
    */
   String fileDir=null;

    /**
     * Constructor that takes the agent whose notify table is served
     */
    public SnmpNotifyTableRequestHandler(SnmpAgent agentName){

    // The snmpLog field is declared with a null initializer, which runs before this body, so the
    // logger has to be created here for the debug calls in the request methods to work.
    createLogger();
    virtualEntries = new Hashtable(); 
    this.agentName = agentName;
    api = this.agentName.getSnmpAPI();
    // Rows added or removed by this handler change this table object, which comes from the agent's
    // SnmpAPI.
    notifyTable = api.getNotifyTable();
	// In this constructor the index vector starts empty, so get-next finds only rows that addRow
	// or setTableVector put in later.
	snmpNotifyEntryVector = new Vector(1);

    }

    /**
     * Constructor to set the file-persistence
     */
    public SnmpNotifyTableRequestHandler(SnmpAgent agentName, String dirName, String fileName, String format){
	createLogger();
	virtualEntries = new Hashtable();
        this.agentName = agentName;
		this.format=format;
	api = this.agentName.getSnmpAPI();
	notifyTable = api.getNotifyTable();
	snmpNotifyEntryVector = new Vector(1);

	// A null directory falls back to "conf", resolved against the process's working directory.
	if(dirName == null) {
	    dirName = "conf";
	}
       // format must not be null here, or equals throws. Only "xml" and "ser" choose a persistence
       // mode.
       if(format.equals("xml")){
	xmlToVector= new SnmpNotifyTableXMLToVector(dirName,fileName);
	addUpdateListener(xmlToVector);
	xmlToVector.setTableRequestHandler(this);
	// The xml helper holds a back-reference to this handler, and the file is written once at
	// construction, before any request.
	xmlToVector.writeIntoFile();
       super.setWriteEachTime(false);
     }else if(format.equals("ser")){

		// Reads the saved table from fileDir. Any failure, such as a missing file, is printed and
		// ignored, and the table keeps the rows it already had.
		if (fileName!=null){ 
 	   		fileDir = dirName + File.separator + fileName;
			try{
	    	 	FileInputStream fis = new FileInputStream(fileDir);
	   		 ObjectInputStream ois = new ObjectInputStream(fis);
	    		notifyTable.deSerialize(ois);
			}catch(Exception e){e.printStackTrace();}		
		}
		// Each row key (a String) is turned into instance arcs so that rows loaded from the file
		// can be reached by get-next.
		if (notifyTable!=null){

	    Enumeration en = notifyTable.getEnumeration();

	    while (en.hasMoreElements()) {	
		SnmpNotifyEntry targetEntry = (SnmpNotifyEntry ) en.nextElement();

            	int[] instanceID = createInstanceOID(((String)targetEntry.getKey()).getBytes());
		snmpNotifyEntryVector.addElement(instanceID);
	    	}		
	    }
}
	    // Sorting runs for every format, but the vector holds anything only after the ser branch
	    // above has loaded rows.
	    utils.sort(snmpNotifyEntryVector);

    }

     /**
      * Handles a plain get. The OID must carry the entry OID (10 arcs), a column arc and at least
      * one instance arc, so at least 12 arcs. For 1.3.6.1.6.3.13.1.1.1.2.x, req_type is oid[10] =
      * 2 (tag) and the instance starts at index 11.
      */
     protected void processGetRequest(SnmpVarBind vb, AgentNode node, VarBindRequestEvent req) 
	throws AgentSnmpException
    {

    SnmpNotifyEntry entry = null;

	//find the instance array
	int[] oid = (int [])vb.getObjectID().toValue();
	snmpLog.debug("SnmpNotifyTableRequestHandler : processGetRequest ");
	snmpLog.debug("SnmpNotifyTableRequestHandler : processGetRequest : oid = "+utils.intArrayToString(oid) );

	if (oid.length < (snmpNotifyTableOidRep.length + 2)){
	    AgentUtil.throwNoSuchInstance(req.getVersion());
	}

	int[] instanceId = AgentUtil.getInstance(oid, snmpNotifyTableOidRep.length+1);
	// The instance arcs are turned back into the key string form that notifyTable.getEntry looks
	// rows up by.
	byte[] entryKey = (utils.integerArrayToString(instanceId)).getBytes();

	entry = notifyTable.getEntry(entryKey);
	int req_type = (oid[snmpNotifyTableOidRep.length]);
	//handle the get request for the row-status 
	if(entry == null) {
		    // For a missing row, a row-status query carrying an integer gets the value rewritten to
		    // destroy(6) before noSuchInstance is thrown.
		    if(req_type==SNMPNOTIFYROWSTATUS && vb.getVariable().getType() == SnmpAPI.INTEGER){
			vb.setVariable(new SnmpInt(DESTROY)); 
		    }
	    snmpLog.debug("SnmpNotifyTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> entry is null");
	    AgentUtil.throwNoSuchInstance(req.getVersion());
	}else if(req_type==SNMPNOTIFYROWSTATUS){
		
		SnmpVar var = vb.getVariable();
    		
		// An existing row queried with destroy(6) in its row-status column answers 7 at once, with
		// none of the normal column lookup.
		if(var.getType() == SnmpAPI.INTEGER && ((Integer)var.getVarObject()).intValue() == DESTROY ){
			vb.setVariable(new SnmpInt(VIRTUAL));
			return;
		}
	}	
	// The column work is shared with get-next. Afterwards the OID is rebuilt from the table OID,
	// the column and the instance.
	processGetRequest(vb, req_type, req, entry, entryKey);
	vb.setObjectID(AgentUtil.getColumnarOid(snmpNotifyTableOidRep, req_type, instanceId));

    }	


	/**
	 * Turns a row key into instance arcs. The bytes become a String in the platform default
	 * charset and are parsed by utils.stringToIntegerArray, the reverse of the
	 * integerArrayToString step used for lookups.
	 */
	private int[] createInstanceOID(byte[] instanceID){

		int len   = instanceID.length;
        	int[] intArr = new int[len];
	        String temp = new String(instanceID);
        	return utils.stringToIntegerArray(temp);

	}

    /**
     * Column lookup shared by get and get-next. The row must be active(1) or notInService(2)
     * before any column other than row status can be read. For other rows, a request with several
     * varbinds gets SnmpNull for this one, and a single-varbind request gets noAccess.
     */
    protected void processGetRequest(SnmpVarBind vb, int req, VarBindRequestEvent event,SnmpNotifyEntry entry, byte[] key) 
	throws AgentSnmpException
    {
        try{
	Integer val = null;
	if (entry == null){
	    snmpLog.debug("SnmpNotifyTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> entry is null");
	    AgentUtil.throwNoSuchInstance(event.getVersion());
	}
	// The row-status column of any row can always be read, whatever the row's state.
	if(checkForRowStatus(entry)||req==SNMPNOTIFYROWSTATUS){
	}else {
	    if(event.getVarBindList().size() > 1){
		vb.setVariable(new SnmpNull());
		vb.setObjectID(
		    AgentUtil.getColumnarOid(snmpNotifyTableOidRep, req,
					     createInstanceOID(key)));
		return;
	    }
	    else{
		AgentUtil.throwNoAccess(event.getVersion());
	    }
	}	
	snmpLog.debug("SnmpNotifyTableRequestHandler : processGetRequest : req = "+req);
	switch(req){
	// snmpNotifyName is the row index and is never returned as a value, so reading it gives
	// noAccess.
	case SNMPNOTIFYNAME:
	    AgentUtil.throwNoAccess(event.getVersion());
	    break;
		
	case SNMPNOTIFYTAG:
	    //Used to specify targets to be notified	
	    String t = new String(entry.getNotifyTag());

	    if (t == null){
		AgentUtil.throwNoSuchInstance(event.getVersion());
	    }
	    vb.setVariable(new SnmpString(t));
	break;
	case SNMPNOTIFYTYPE: 
  
	    Integer val1 = new Integer(entry.getNotifyType());
	    if (val1 == null) {
		AgentUtil.throwNoSuchInstance(event.getVersion());
	    }
	    vb.setVariable(new SnmpInt(val1));
	break;
	case SNMPNOTIFYSTORAGETYPE:
	val = new Integer(entry.getStorageType());
	if (val == null){
	    AgentUtil.throwNoSuchInstance(event.getVersion());
	}
	vb.setVariable(new SnmpInt(val.intValue()));
	break;
	case SNMPNOTIFYROWSTATUS:   
	val = new Integer(entry.getRowStatus());
	if (val == null){
	    AgentUtil.throwNoSuchInstance(event.getVersion());
	}
	vb.setVariable(new SnmpInt(val.intValue()));
 	break;
	default:
	    snmpLog.debug("SnmpNotifyTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> default ");
	    AgentUtil.throwNoSuchInstance(event.getVersion());
	}	
	}                
                    catch(Exception e){
			if(e instanceof AgentException){
	    AgentException ae = (AgentException) e;
	    AgentSnmpException ase = new AgentSnmpException(ae.getMessage(), ae.getExceptionCode(),ae.getExceptionCode());
	    utils.handleError(ase);
			throw ase;
			}else if(e instanceof AgentSnmpException){
	    AgentSnmpException ase = (AgentSnmpException) e;
	    utils.handleError(ase);		
	    throw ase;
			
			}
			else{
	    utils.handleError(e);
	    AgentUtil.throwNoSuchInstance(event.getVersion());
			}
                    }

	// The instance is taken from the entry's own key, which in get-next is what moves the varbind
	// onto the row that was found.
	vb.setObjectID(
		    AgentUtil.getColumnarOid(snmpNotifyTableOidRep, req,
					     createInstanceOID((((String )entry.getKey()).getBytes()))));
    }         

    /**
     * Handles one set varbind. It relies on every varbind of a request being processed in list
     * order by this same handler, so that column values set before a createAndWait or createAndGo
     * varbind end up in the same pending entry.
     */
    protected void processSetRequest(SnmpVarBind vb, AgentNode node, VarBindRequestEvent req)
	throws AgentSnmpException
    {

	// Checks for the very same varbind object as the first one in the list, not an equal one.
	if(vb == req.getVarBindList().elementAt(0)){
	    // a new request starts without a pending row
	    entryToAdd = null;
	}
	SnmpNotifyEntry entry = null;
	SnmpVar[] indexVar = null;
	byte[] key = null;
	Vector varOIDs = new Vector();

	//get the instance
	int[] oid = (int [])vb.getObjectID().toValue();
	snmpLog.debug("SnmpNotifyTableRequestHandler : processSetRequest ");
	snmpLog.debug("SnmpNotifyTableRequestHandler : processSetRequest : oid = "+utils.intArrayToString(oid) );

	// Without any instance arcs there is no row key, so the set is refused with noCreation.
	if (oid.length < (snmpNotifyTableOidRep.length + 2)){
	    //cant create a row without an instance
	    AgentUtil.throwNoCreation(req.getVersion());
	}

	int[] instanceId = AgentUtil.
	    getInstance(oid, snmpNotifyTableOidRep.length+1);
	// In a set the column comes from the registered node, not from the OID arc as it does in a
	// get.
	int req_type = node.getSubId();

        indexVar = new SnmpVar[1];
        // Decodes the instance arcs as a single string index, the snmpNotifyName value.
        indexVar = AgentUtil.resolveIndex(instanceId,
					  new byte[] { SnmpAPI.STRING },
					  new boolean[] {true});

        key = ((String)indexVar[0].getVarObject()).getBytes();
	// Need this for validation, so we have an "entry" to work on
	entry = notifyTable.getEntry(key);
	// Records whether the row was missing when this varbind arrived. The remote-client code
	// further down uses it to report entryToAdd instead of entry.
	boolean addEntryFlag = false ;
	if (entry == null) {
	    addEntryFlag = true ;
	}
	boolean EntryAdded=false;
	try {
	    //readOnly(5) rows can't be modified
	    if (entry != null && entry.getStorageType() == SnmpAPI.READONLY){
		AgentUtil.throwBadValue();
	    }

	    SnmpVar var1 = vb.getVariable();

  	    if(indexVar == null ){
		snmpLog.debug("SnmpNotifyTableRequestHandler : processSetRequest : Throwing BadValue -> indexVar is null");
		AgentUtil.throwBadValue("Rowstatus");
	    }
	 
	    snmpLog.debug("SnmpNotifyTableRequestHandler : processSetRequest : req = "+req_type);

	 switch(req_type) {
        case SNMPNOTIFYNAME:

	    snmpLog.debug("SnmpNotifyTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
	    AgentUtil.throwNoAccess(req.getVersion());
		break;
	    case SNMPNOTIFYTAG:
		// A value of the wrong type for the column gives genErr, not wrongType.
		if(!(var1 instanceof SnmpString)){
		    AgentUtil.throwGenErr(); 
		}	
		String str = (String)var1.getVarObject();
		// When the row does not exist yet, the value goes only to the pending entry, which is not
		// in the table until a row-status varbind adds it. A single-varbind set on a missing row
		// gives noSuchInstance.
		if(entry == null){
		    if (entryToAdd == null){
			if( req.getVarBindList().size()>1){
			    snmpLog.debug("SnmpNotifyTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
			    entryToAdd = new SnmpNotifyEntry(key);
			}else{
			    snmpLog.debug("SnmpNotifyTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
			    AgentUtil.throwNoSuchInstance(req.getVersion());
			}
		    }
		    entryToAdd.setNotifyTag(str.getBytes());
		} else {
		    if(checkForRowStatus(entry)){
			entry.setNotifyTag(str.getBytes());
		    }else{
			entry.setNotifyTag(str.getBytes());
		    }
		}
		break;
	    case SNMPNOTIFYTYPE:
		if(!(var1 instanceof SnmpInt)){
		    AgentUtil.throwGenErr(); 
		}	
		// The same pending-entry rules as for the tag column apply to the notify type and storage
		// type columns below.
		Integer temp =(Integer)var1.getVarObject();
                if(entry == null){
                    if (entryToAdd == null){
			if( req.getVarBindList().size()>1){
			    snmpLog.debug("SnmpNotifyTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
		entryToAdd = new SnmpNotifyEntry(key);
		    }else{
			snmpLog.debug("SnmpNotifyTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
			AgentUtil.throwNoSuchInstance(req.getVersion());
		    }
		}	
		entryToAdd.setNotifyType(temp);
                } else {
                    if(checkForRowStatus(entry)){
			entry.setNotifyType(temp);
                    }else{
			entry.setNotifyType(temp);
                    }
                }
		break;
	    case SNMPNOTIFYSTORAGETYPE:
		if(!(var1 instanceof SnmpInt)){
		    AgentUtil.throwGenErr(); 
		}	
		Integer tint = (Integer)var1.getVarObject();
		if(entry == null){
                    if (entryToAdd == null){
			if( req.getVarBindList().size()>1){
			    snmpLog.debug("SnmpNotifyTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
 	    entryToAdd = new SnmpNotifyEntry(key);
		    }else{
			snmpLog.debug("SnmpNotifyTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
			AgentUtil.throwNoSuchInstance(req.getVersion());
		    }
		}	
		entryToAdd.setStorageType(tint);
                } else {
                    if(checkForRowStatus(entry)){
			entry.setStorageType(tint);
                    }else{
			entry.setStorageType(tint);
                    }
                }
		break;
	    case SNMPNOTIFYROWSTATUS:

		// A value that is not an SnmpInt causes a ClassCastException here, which the generic
		// branch of the catch turns into genErr.
		int value = ((SnmpInt)var1).intValue();
	    
		// The value 7 brings back a row parked by destroy. It is looked up by instance string, put
		// back into the table and index, removed from the parked set, and the break skips the
		// normal RowStatus checks.
		if(value == VIRTUAL){
		    SnmpNotifyEntry tentry = (SnmpNotifyEntry) virtualEntries.get(utils.intArrayToString(instanceId));
		    if (tentry ==null) 
		    {
		        AgentUtil.throwNoSuchInstance(req.getVersion());
		    }
		   addRow(tentry, instanceId);
		   virtualEntries.remove(utils.intArrayToString(instanceId));
		   entry = tentry;
		   break;
		}
		// Only 1 to 6 are accepted after that. For example, 0 or 8 give noSuchInstance.
		if( value<ACTIVE || value>DESTROY){
		    snmpLog.debug("SnmpNotifyTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Invalid RowStatus value");
		    AgentUtil.throwNoSuchInstance(req.getVersion());
		}
		if (value == NOT_READY) {
		    snmpLog.debug("SnmpNotifyTableRequestHandler : processSetRequest : Throwing NoAccess -> RowStatus value is notReady(3)");
		    AgentUtil.throwNoAccess(req.getVersion());
		}
		// The pending entry, built by earlier column varbinds or created here, is added to the
		// table at once. Its row status is not changed in this branch.
		if (value == CREATE_AND_WAIT) {
		    if (entry != null){
			snmpLog.debug("SnmpNotifyTableRequestHandler : processSetRequest : Throwing BadValue -> Entry already exists (5)");
			AgentUtil.throwBadValue("Rowstatus");
		    }
		    if(entryToAdd == null){
			snmpLog.debug("SnmpNotifyTableRequestHandler : processSetRequest : Creating new entry -> CreateAndWait(5)");
			entryToAdd = new SnmpNotifyEntry(key);
		    }
		    entry=entryToAdd;                               
		    addRow(entry, instanceId);                              
                            
		}
		// notInService(2) only changes the status of a row that already exists. It never creates
		// one.
		if( value == NOT_IN_SERVICE ){
		    if(entry == null){ 
			snmpLog.debug("SnmpNotifyTableRequestHandler : processSetRequest : Throwing BadValue -> entry is null notInService(2)");
			AgentUtil.throwBadValue("Rowstatus");
		    }                        
		    entry.setRowStatus((Integer) vb.getVariable().getVarObject());
		}
		// createAndGo(4) fails on an existing row, and otherwise adds the pending or a fresh
		// entry. Both createAndGo and active(1) then leave the row marked active.
		if( value == CREATE_AND_GO || value == ACTIVE ){

		    if( value == CREATE_AND_GO ){

			if( entry != null ){
			    snmpLog.debug("SnmpNotifyTableRequestHandler : processSetRequest : Throwing BadValue -> createAndGo(4) or active(1)");
			    AgentUtil.throwBadValue("Rowstatus");
			}

			if( entry == null ){

			    if(entryToAdd != null){
				entry = entryToAdd;
			    }else{
				snmpLog.debug("SnmpNotifyTableRequestHandler : processSetRequest : Creating new entry -> createAndGo(4) or active(1)");
				entry = new SnmpNotifyEntry(key);
			    }

			    addRow(entry, instanceId);

			} else {
			            snmpLog.debug("SnmpNotifyTableRequestHandler : processSetRequest : Throwing BadValue -> Entry already exists (4) or (1)");
				AgentUtil.throwBadValue("Rowstatus");
			}
		     }
                              
		    // active(1) on a row that does not exist gives badValue instead of creating the row.
		    if( value == ACTIVE && entry == null){
			        snmpLog.debug("SnmpNotifyTableRequestHandler : processSetRequest : Throwing BadValue -> Entry is null active(1)");
			AgentUtil.throwBadValue("Rowstatus");
		    }
		    entry.setRowStatus(ACTIVE);
	    
		}

		 // A destroyed row is parked in virtualEntries under the instance string made from its own
		 // key before it leaves the table and the index. A later set of 7 with the same instance
		 // finds it when that key gives back the same arcs.
		 if (value == DESTROY) {
		     
		     if(entry != null){
		      // permanent(4) and readOnly(5) rows can't be destroyed
		      if( (entry.getStorageType() == SnmpAPI.PERMANENT) || 
           			(entry.getStorageType() == SnmpAPI.READONLY) ){ 
                   	AgentUtil.throwBadValue(); 
			  } 
		  byte [] instanceVal = ((String)entry.getKey()).getBytes(); 
		  int [] instanceArr = createInstanceOID(instanceVal);
		  String instanceStr = utils.intArrayToString(instanceArr);
		  virtualEntries.put(instanceStr,entry);
		  remove(entry, instanceId);
		     
		    }else{
		    snmpLog.debug("SnmpNotifyTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Entry dosen't exist destroy(6)");
		     AgentUtil.throwNoSuchInstance(req.getVersion());
		    }
		}
	    break;
	    default:
		snmpLog.debug("SnmpNotifyTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> default");
		AgentUtil.throwNoSuchInstance(req.getVersion());
	 }
        }catch(Exception e){
            if(EntryAdded ){
                remove(entry, instanceId);
	    }
	    if(e instanceof AgentException){

	    AgentException ae = (AgentException) e;
	    AgentSnmpException ase = new AgentSnmpException(ae.getMessage(), 
					 ae.getExceptionCode(), 
					 ae.getExceptionCode());
	    utils.handleError(ase);
	    throw ase;

	    }else if(e instanceof AgentSnmpException){
	    AgentSnmpException ae = (AgentSnmpException) e;
	    utils.handleError(ae);
            throw ae;
	    }
	    else{
	    utils.handleError(e);
	    AgentUtil.throwGenErr();
	    }
	}
	    // When a remote v3 client is present, it is told about the change and no file is written.
	    // For row-status varbinds, 6 is reported as a deletion, 4 or 5 as an addition, and any
	    // other value as a modification of that column.
	    if (agentName.getRemoteV3Client() != null) {
                if(node.getSubId() == SNMPNOTIFYROWSTATUS){ 
		SnmpInt val1 = (SnmpInt)vb.getVariable();
		if(val1.intValue() == DESTROY){
			 agentName.getRemoteV3Client().snmpNotifyEntryDeleted(notifyTable, entry);
		}else if (val1.intValue()==CREATE_AND_GO||val1.intValue()==CREATE_AND_WAIT){
                    agentName.getRemoteV3Client().snmpNotifyEntryAdded(notifyTable, entry);
                }else{
		agentName.getRemoteV3Client().snmpNotifyEntryModified(
                                         notifyTable, 
                                         entry,
                                         node.getSubId());
		}
		}else{
                    // A column set on a row that was missing at the start reports the pending
                    // entryToAdd, since entry is still null.
                    if (addEntryFlag){
                         agentName.getRemoteV3Client().snmpNotifyEntryModified(notifyTable,
                                       entryToAdd, 
                                       node.getSubId());
                    } else {
                         agentName.getRemoteV3Client().snmpNotifyEntryModified(notifyTable,
                                       entry, 
                                       node.getSubId());
                    }
                }
            }
           else if(format !=null){
		if (format.equals("xml")){	
		try{
	       		xmlToVector.writeIntoFile();
		}catch(Exception e){
		  snmpLog.error("Exception: The Entry is not proper to be written");
		}
	        }
		else if(format.equals("ser")){

		try {
		FileOutputStream fos = new FileOutputStream(fileDir);
		ObjectOutputStream oos = new ObjectOutputStream(fos);
		this.serialize(oos);
		oos.close();
		}catch(Exception e){ snmpLog.error("Exception while serializing the file "+fileDir);}
		}
	     }
    }


    /**
     * Method used to find the next SnmpNotifyEntry after the one in the request.
     */
    protected void processGetNextRequest(SnmpVarBind vb, AgentNode node, 
					 VarBindRequestEvent req)
	throws AgentSnmpException
    {
    
	// Handles get-next. Both the starting point and the order come from the sorted instance
	// vector, not from the table's own enumeration.
	snmpLog.debug("SnmpNotifyTableRequestHandler : processGetNextRequest ");
	SnmpNotifyEntry entry = null;

        int[] oid = (int [])vb.getObjectID().toValue();
	snmpLog.debug("SnmpNotifyTableRequestHandler : processGetNextRequest : oid = "+utils.intArrayToString(oid));
        
	int[] nextOid = null;
        byte[] key = null;

	// With no instance arcs, the walk starts at the first indexed row. An empty index gives
	// noNextObject.
	if (oid.length < (snmpNotifyTableOidRep.length + 2)) {

	  if(snmpNotifyEntryVector == null || snmpNotifyEntryVector.size() == 0){
	       AgentUtil.throwNoNextObject();
	   }
	   nextOid = (int[]) snmpNotifyEntryVector.firstElement(); 
	}else {
	    int[] instanceId = AgentUtil.getInstance(oid, 
							    snmpNotifyTableOidRep.length+1);
	    nextOid = utils.getNextInstance(snmpNotifyEntryVector, instanceId);
	    if(nextOid == null){
		AgentUtil.throwNoNextObject();
	    }
	}
        key = (utils.integerArrayToString(nextOid)).getBytes();
	
	entry = notifyTable.getEntry(key);
	    // Tries the requested column on each following row. For example, in a single-varbind
	    // get-next on the tag column, a row that is neither active nor notInService throws
	    // noAccess and the walk moves on to the next instance. With several varbinds the error
	    // goes back to the caller instead.
	    while(entry != null) {
		
		snmpLog.debug("SnmpNotifyTableRequestHandler : processGetNextRequest : entry is not null");
		try{
		    processGetRequest(vb, node.getSubId(), req, entry, key);
		    return;
		}catch(AgentSnmpException ae){
		    if(req.getVarBindList().size() > 1) {
			utils.handleWarning(ae);
			snmpLog.debug("SnmpNotifyTableRequestHandler : processGetNextRequest : Throwing Exception -> MultiVar");
			throw ae;
		    } else {
			nextOid = utils.getNextInstance(snmpNotifyEntryVector, nextOid);
			
			if(nextOid == null){
			    AgentUtil.throwNoNextObject();
			}
		        key = (utils.integerArrayToString(nextOid)).getBytes();
	
			entry = notifyTable.getEntry(key);
		    } 
		}
	    }
        // Reached when an indexed instance has no row in the table, for example if the index and
        // the table have drifted apart.
        if(entry == null){
	    snmpLog.debug("SnmpNotifyTableRequestHandler : processGetNextRequest : Throwing NoNextObject -> Entry is null");
	    AgentUtil.throwNoNextObject();
        }
    }


    /**
     * A row counts as usable only in state active(1) or notInService(2), and only then are its
     * other columns read.
     */
    boolean checkForRowStatus(SnmpNotifyEntry cacheEntry) 
	throws AgentException
    {
	if(cacheEntry.getRowStatus() == ACTIVE || cacheEntry.getRowStatus() == NOT_IN_SERVICE){		
	 	return true;	
	}
   	return false;	
    }

               /**
                * Destroyed rows, keyed by instance-arc string, kept so that row status 7 can
                * restore them.
                */
               private Hashtable virtualEntries = null;
	           /**
	            * The pending row for the current set request, reset when the first varbind of a
	            * new request arrives.
	            */
	           private SnmpNotifyEntry entryToAdd = null;
               /**
                * RowStatus values 1 to 6 match the SNMPv2-TC textual convention. 7 is a value of
                * this handler, used to ask about or restore a destroyed row.
                */
               private final static int ACTIVE         = 1;
               private final static int NOT_IN_SERVICE = 2;
               private final static int NOT_READY      = 3;
               private final static int CREATE_AND_GO  = 4;
               private final static int CREATE_AND_WAIT= 5;
               private final static int DESTROY         = 6;
               private final static int VIRTUAL         = 7;
               /**
                * Removes the row from the table and then the first index element whose arcs
                * compare equal to insArr, and keeps the index sorted.
                */
               private void remove(SnmpNotifyEntry remEntry, int[] insArr) 
			throws AgentSnmpException{

                        notifyTable.removeEntry(remEntry);
                                
		            int size = snmpNotifyEntryVector.size();
                        for(int i=0;i<size;i++){
                                int[] instanceArr =  (int[])snmpNotifyEntryVector.elementAt(i);
                                if(AgentUtil.compareTo(instanceArr, insArr) == 0)
                        {       
                                        snmpNotifyEntryVector.removeElement(instanceArr) ;
					    break;
				}
			}
                        utils.sort(snmpNotifyEntryVector);
	
                }
		/**
		 * The index grows only when the table reports that it accepted the entry, so a rejected
		 * duplicate leaves the index unchanged. The table's result is returned.
		 */
		private boolean addRow(SnmpNotifyEntry addEntry, int[]instArr)
			throws AgentSnmpException{

		        boolean success = notifyTable.addEntry(addEntry);                    	
		            if(success){

       	     		snmpNotifyEntryVector.addElement(instArr);
       	     		utils.sort(snmpNotifyEntryVector);
    	            	}
			return success;       	
		}

    /**
     * Returns false only when addRow throws. If the table rejects the entry and addRow returns
     * false, this still returns true.
     */
    public boolean createAndAddSnmpNotifyEntry(String notifyName,
        String notifyTag, Integer notifyType, Integer storageType,
        Integer rowStatus){

	(notifyName).getBytes();
	SnmpNotifyEntry entry =
	    this.createSnmpNotifyEntry(notifyName,notifyTag,
				       notifyType,storageType, rowStatus);
	int[] instanceArr =
	    createInstanceOID(((String)entry.getKey()).getBytes());
        try {
      	    boolean addFlag =  addRow(entry, instanceArr);
	}    catch(Exception ae) { return false; }
	return true;
    }

     /**
      * The row key is the notify name's bytes. Any null String argument throws a
      * NullPointerException, and the Integer values are passed to the entry unchanged.
      */
     public static SnmpNotifyEntry createSnmpNotifyEntry(
        String notifyName,String notifyTag,
        Integer notifyType, Integer storageType, Integer rowStatus){

	SnmpNotifyEntry entry = new SnmpNotifyEntry(notifyName.getBytes());
        entry.setNotifyTag(notifyTag.getBytes());
        entry.setNotifyType(notifyType);
        entry.setStorageType(storageType);
        entry.setRowStatus(rowStatus);

        return entry;
    }

    /**
     * Replaces every row. Both the table and the index are emptied first, and a row whose add
     * throws is dropped silently, so the result may hold fewer rows than entries.
     */
    public void setTableVector(Vector entries){
        notifyTable.removeAllEntries();
        snmpNotifyEntryVector.removeAllElements();
	int size = entries.size();
        for(int i=0;i<size;i++){
                SnmpNotifyEntry notifyTableEntry = (SnmpNotifyEntry)entries.elementAt(i);
                try{
                        addRow(notifyTableEntry, createInstanceOID(((String)notifyTableEntry.getKey()).getBytes()));
                }catch(Exception e){}
        }
    }

    /**
     * Builds a new Vector from the table's enumeration, so later changes to it do not affect the
     * table's membership.
     */
    public Vector getTableVector(){
        Vector notifyVector = new Vector();
        Enumeration enumeration = notifyTable.getEnumeration();
	while(enumeration.hasMoreElements()){
                        notifyVector.addElement((SnmpNotifyEntry)enumeration.nextElement());
        }
        return notifyVector;
    }

   /**
    * Writes the table through its own serialize method, the counterpart of the deSerialize call in
    * the ser constructor.
    */
   public void serialize(ObjectOutputStream out){
        notifyTable.serialize(out);
   }

    private Log snmpLog = null;

    /**
     * loads the logger instance
     */
     private void createLogger() {
	 // If the factory throws, the stack trace is printed and snmpLog stays null, so later debug
	 // calls would fail.
	 try {
     	    snmpLog = LogFactory.getInstance("SNMP");
	  } catch(Exception e) {
     	    e.printStackTrace();
	  }
     }

}

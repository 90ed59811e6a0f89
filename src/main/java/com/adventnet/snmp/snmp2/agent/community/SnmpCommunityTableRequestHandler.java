/*
 * Answers SNMP get, get-next and set requests for the community table held by the agent's SnmpAPI,
 * and keeps its own sorted vector of row instance OIDs so that get-next can walk the rows in
 * order. Get and get-next both end in the shared column reader, which enforces the row-status
 * access rules. A set edits table rows directly, or builds a pending row in entryToAdd that a
 * row-status varbind in the same request adds to the table. Rows destroyed by status 6 are held in
 * virtualEntries so that status 7 can put them back. After each successful set, the change goes to
 * an attached remote v3 client if there is one; otherwise the table is written back as XML or as a
 * serialized file, chosen by format.
 */
package com.adventnet.snmp.snmp2.agent.community;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.AgentNode;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.snmp.snmp2.agent.SimpleRequestHandler;
import com.adventnet.snmp.snmp2.agent.SnmpAgent;
import com.adventnet.snmp.snmp2.agent.VarBindRequestEvent;
import com.adventnet.snmp.snmp2.security.community.SnmpCommunityEntry;
import com.adventnet.snmp.snmp2.security.community.SnmpCommunityTable;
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

public class SnmpCommunityTableRequestHandler  extends SimpleRequestHandler {

	/**
	 * Column sub-identifiers, read from the varbind OID right after the ten table sub-identifiers,
	 * so position 10 of a request OID selects one of these eight columns.
	 */
	static final int SNMPCOMMUNITYINDEX = 1;
	static final int SNMPCOMMUNITYNAME  = 2;
	static final int SNMPCOMMUNITYSECURITYNAME  = 3;
	static final int SNMPCOMMUNITYCONTEXTENGINEID   = 4;
	static final int SNMPCOMMUNITYCONTEXTNAME   = 5;
	static final int SNMPCOMMUNITYTRANSPORTTAG  = 6;
	static final int SNMPCOMMUNITYSTORAGETYPE  = 7;
	static final int SNMPCOMMUNITYSTATUS = 8;

	static final int COLUMNCOUNT = 7;

	/**
	 * Agent that supplies the SnmpAPI holding the community table and, when set, the remote v3
	 * client that is notified of changes in place of writing files.
	 */
	SnmpAgent agentName=null;
	
	/**
	 * Base OID for every column; a full column OID is this array, then the column number, then the
	 * instance sub-identifiers.
	 */
	private static final int[] snmpCommunityTableOidRep = { 1,3,6,1,6,3,18,1,1,1 };
	
	public static int[] getSnmpCommunityTableOidRep() {
		return snmpCommunityTableOidRep;
	}
	
	@Override
	public int[] getOidRep() {
		return snmpCommunityTableOidRep;
	}

    /**
     * Destroyed rows, keyed by the string form of their instance OID; filled by a set of status 6
     * and drained by a set of status 7 on the same instance.
     */
    private Hashtable virtualEntries = null;
    
    /**
     * Lists all eight columns, the index column included, even though reads and writes of the
     * index column are answered with noAccess.
     */
    protected int[] getSubidList()
    {
        return new int[] { SNMPCOMMUNITYINDEX, 
                SNMPCOMMUNITYNAME , 
                SNMPCOMMUNITYSECURITYNAME , 
                SNMPCOMMUNITYCONTEXTENGINEID  ,
                SNMPCOMMUNITYCONTEXTNAME  , 
                SNMPCOMMUNITYTRANSPORTTAG , 
                SNMPCOMMUNITYSTORAGETYPE,
                SNMPCOMMUNITYSTATUS
        };
    }
    
    SnmpAPI api=null;
    SnmpCommunityTable communityTable=null;
    /**
     * Sorted int[] instance OIDs, one per row added through addRow; get-next uses it to find the
     * row after a given instance, so it must change whenever the table changes.
     */
    Vector snmpCommunityEntryVector=null;
    SnmpCommunityTableXMLToVector xmlToVector=null; 

    /**
     * Selects persistence after a set: "xml" writes through the XML converter, "ser" serializes
     * the table to fileDir, and null writes nothing.
     */
    String format =null;
    /**
     * Full path of the serialized table, built only when format is "ser" and a config file name is
     * given.
     */
    String fileDir = null;
    
    /**
     * Builds a handler with no persistence; the instance vector starts empty, so get-next sees
     * rows only after addRow or setTableVector has listed them.
     */
    public SnmpCommunityTableRequestHandler(SnmpAgent name)
    {
    	// The logger is created first, so the other methods can use it once construction is done.
    	createLogger();
        virtualEntries = new Hashtable();
        agentName=name;
        api=agentName.getSnmpAPI();
		communityTable=(SnmpCommunityTable)api.getCommunityTable();
		snmpCommunityEntryVector = new Vector(1);
    }
    
    public SnmpCommunityTableRequestHandler(SnmpAgent name,String dir,String communityConfigFile,String format)
    {
    	createLogger();
        virtualEntries = new Hashtable();
        agentName=name;
        this.format=format;
        api=agentName.getSnmpAPI();
		communityTable=(SnmpCommunityTable)api.getCommunityTable();
		snmpCommunityEntryVector = new Vector(1);
		
		// A null directory falls back to the relative directory "conf".
		if ( dir == null)
			dir = "conf";
    
        // format must not be null here, since equals is called on it directly.
        if ( format.equals("xml") ) {
	        // The XML converter is registered as an update listener and given a back-reference to
	        // this handler before its first writeIntoFile call; the same call runs again after
	        // every set that has no remote client.
	        xmlToVector=new SnmpCommunityTableXMLToVector(dir, communityConfigFile);
	        addUpdateListener(xmlToVector);
	        xmlToVector.setTableRequestHandler(this);
	        super.setWriteEachTime(false);
	        xmlToVector.writeIntoFile();
        } else if(format.equals("ser")) {
        	// Without a config file name, nothing is read and fileDir stays null.
        	if (communityConfigFile != null) {
        		fileDir = dir + File.separator + communityConfigFile;
        		try {
        			FileInputStream file = new FileInputStream(fileDir);
        			ObjectInputStream ois = new ObjectInputStream(file);
        			communityTable.deSerialize(ois);
        		} catch (Exception e) {
        			e.printStackTrace();
        		}
        	}
        	// Each table key is turned into an instance OID so that get-next can reach rows loaded
        	// from the file.
        	if (communityTable != null) {
        		for (Enumeration e = communityTable.getEnumeration(); e.hasMoreElements() ;) {
        			String entry = (String)((SnmpCommunityEntry)e.nextElement()).getKey();
        			int[] instanceToAdd = createInstanceOID(entry.getBytes());
        			snmpCommunityEntryVector.addElement(instanceToAdd);
        		}
        	}
        }
        // Sorting puts the vector in the order that utils.getNextInstance walks.
        utils.sort(snmpCommunityEntryVector);
    }
    
    /**
     * Turns a row key back into its instance OID by rebuilding the string with the platform
     * charset and passing it to utils.stringToIntegerArray, the reverse of
     * utils.integerArrayToString used when OIDs are turned into keys.
     */
    private int[] createInstanceOID(byte[] key){
    	int[] snmpKeyOID = new int[key.length];
		return utils.stringToIntegerArray(new String(key));		
	}
	
	/**
	 * Looks up the row named by the instance part of the OID and hands it to the column reader.
	 * With the ten-element base, an OID needs at least 12 sub-identifiers: position 10 is the
	 * column and positions 11 onward are the instance.
	 */
	protected void processGetRequest(SnmpVarBind varbind, 
									AgentNode node, 
									VarBindRequestEvent event) throws AgentSnmpException
	{
		SnmpCommunityEntry entry=null;
		byte[] key=null;
		int[] varOID = (int[])varbind.getObjectID().toValue();
		snmpLog.debug(  "SnmpCommunityTableRequestHandler : processGetRequest " );
		snmpLog.debug(  "SnmpCommunityTableRequestHandler : processGetRequest : oid = " + utils.intArrayToString(varOID));
				
		if( varOID.length < (snmpCommunityTableOidRep.length + 2))
			AgentUtil.throwNoSuchInstance( event.getVersion() );
			
		// The instance is everything after the column sub-identifier; it is turned into the key
		// string that the community table is indexed by.
		int[] instanceOID = AgentUtil.getInstance(varOID,(snmpCommunityTableOidRep.length+1));
		key = utils.integerArrayToString(instanceOID).getBytes();
		entry = communityTable.getEntry( key );
		int req = varOID[ snmpCommunityTableOidRep.length ];
		
		// For a missing row, an integer value in the status column is replaced with 6 before
		// noSuchInstance is thrown.
		if( entry == null ) {				
			if(req == SNMPCOMMUNITYSTATUS && varbind.getVariable().getType() == SnmpAPI.INTEGER){  
				varbind.setVariable( new SnmpInt( DESTROY));
			}
			snmpLog.debug(  "SnmpCommunityTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> entry is null");
			AgentUtil.throwNoSuchInstance( event.getVersion() );
		} else if (req == SNMPCOMMUNITYSTATUS){
            SnmpVar snmpVar = varbind.getVariable();
            if(snmpVar.getType() == SnmpAPI.INTEGER && ((Integer)snmpVar.getVarObject()).intValue() == DESTROY){
                varbind.setVariable( new SnmpInt(VIRTUAL));
                return;
            }	
        }
         processGetRequest(varbind, req, event, entry, key);
         // The response OID is rebuilt from the column and the instance as requested, so it
         // matches the request even if the reader set it another way.
         varbind.setObjectID( AgentUtil.getColumnarOid( snmpCommunityTableOidRep, req, instanceOID ) );
    }
    
    /**
     * Fills the varbind with one column of an existing row; the get and get-next paths both use
     * it. A row that is not active gives only its status column. Other columns of such a row get a
     * null value when the request has several varbinds, and noAccess otherwise.
     */
    protected void processGetRequest(SnmpVarBind varbind, int req, VarBindRequestEvent event,
                                    SnmpCommunityEntry entry,
                                    byte[]  key) throws AgentSnmpException
    {
        try {
            byte[]  resbuf=null;
            if( entry == null ) { 
                snmpLog.debug(  "SnmpCommunityTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> entry is null");
                AgentUtil.throwNoSuchInstance( event.getVersion() );
            }
                 
            if( !(checkForRowStatus(entry)) && !(req == SNMPCOMMUNITYSTATUS)) {
                // In a request with several varbinds, one inactive row yields an SnmpNull with the
                // proper OID and returns here, so the final OID step at the end is skipped and the
                // other varbinds still get answers.
                if(event.getVarBindList().size() > 1) {
                    varbind.setVariable(new SnmpNull());
                    varbind.setObjectID( AgentUtil.getColumnarOid( snmpCommunityTableOidRep, req, createInstanceOID(key) ) );	
                    return;	
                }
                AgentUtil.throwNoAccess( event.getVersion() );
            }
            
            snmpLog.debug(  "SnmpCommunityTableRequestHandler : processGetRequest : req = " + req);
            switch( req )
            {
            
                // The index column is not readable, so a read of it always fails with noAccess.
                case	SNMPCOMMUNITYINDEX	:		
                                            AgentUtil.throwNoAccess( event.getVersion() );
                                            break;
                case    SNMPCOMMUNITYNAME:
                    
                            // Octet-string columns are rebuilt as Java strings with the platform
                            // charset; a column that was never set (null) reads as noSuchInstance.
                            resbuf = entry.getCommunityName();	
                            if(resbuf == null)
                                AgentUtil.throwNoSuchInstance( event.getVersion() );
                        varbind.setVariable(new SnmpString(new String(resbuf)));
                    break;				
                case	SNMPCOMMUNITYSECURITYNAME	:
                                    resbuf = entry.getSecurityName();
                                    if(resbuf == null)
                                        AgentUtil.throwNoSuchInstance( event.getVersion() );
                                    varbind.setVariable(new SnmpString(new String(resbuf)));
                                    break;
                                    
                case	SNMPCOMMUNITYCONTEXTENGINEID	:
                                    resbuf = entry.getContextEngineID();
                                    if(resbuf == null)
                                        AgentUtil.throwNoSuchInstance( event.getVersion() );
                                    varbind.setVariable(new SnmpString(new String(resbuf)));
                                    break;
                                    
                case	SNMPCOMMUNITYCONTEXTNAME	:
                                    resbuf = entry.getContextName();
                                    if(resbuf == null)
                                        AgentUtil.throwNoSuchInstance( event.getVersion() );
                                    varbind.setVariable(new SnmpString(new String(resbuf)));
                                    break;
                                    
                case	SNMPCOMMUNITYTRANSPORTTAG	:
                                    resbuf = entry.getTransportTag();
                                    if(resbuf == null)
                                        AgentUtil.throwNoSuchInstance( event.getVersion() );
                                    varbind.setVariable(new SnmpString(new String(resbuf)));
                                    break;
                                    
                case	SNMPCOMMUNITYSTORAGETYPE	:	
                                    Integer iType=null;
                                    iType = entry.getStorageType();
                                    if(iType == null)
                                        AgentUtil.throwNoSuchInstance( event.getVersion() );
                                    varbind.setVariable(new SnmpInt(iType));
                                    break;
                                    
                case	SNMPCOMMUNITYSTATUS	:	
                                    Integer iStorage=null;
                                    iStorage = entry.getRowStatus();
                                    if(iStorage == null)
                                        AgentUtil.throwNoSuchInstance( event.getVersion() );
                                    varbind.setVariable(new SnmpInt(iStorage));
                                    break;
                            default		:		
                            snmpLog.debug(  "SnmpCommunityTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> default ");
                                AgentUtil.throwNoSuchInstance( event.getVersion() );	
                }
            } catch(Exception e) {
                if(e instanceof AgentException) {
                    AgentException ae = (AgentException)e;
                    AgentSnmpException ase=new
                        AgentSnmpException(ae.getMessage(),ae.getExceptionCode(),ae.getExceptionCode());
                    utils.handleError( ase );
                    throw ase;
                }
                else if(e instanceof AgentSnmpException) { 
                    utils.handleError((AgentSnmpException)e);
                    throw (AgentSnmpException)e;
                } else {
                    utils.handleError( e );
                    AgentUtil.throwNoSuchInstance( event.getVersion() );
                }
            }
        // The OID is rebuilt from the entry's own key, which gives get-next the OID of the row it
        // actually found and not the one it was asked about.
        varbind.setObjectID( AgentUtil.getColumnarOid( snmpCommunityTableOidRep, req, createInstanceOID(((String)entry.getKey()).getBytes()) ) );
    }
    
	/**
	 * Applies one varbind of a set. A row that does not exist can only be started in a request
	 * with several varbinds, through the pending entryToAdd, or by a status of 4 or 5. Destroyed
	 * rows are parked so that status 7 can restore them. After success, the change is reported to
	 * the remote client or written to disk.
	 */
	protected void processSetRequest(SnmpVarBind varbind, AgentNode node, VarBindRequestEvent event) throws AgentSnmpException
	{
		// The pending row is reset only when this is the first varbind of the request, which
		// compares by reference, so the later varbinds of one request share the same entryToAdd.
		if (varbind == (SnmpVarBind)event.getVarBindList().elementAt(0))
		    entryToAdd = null;
		SnmpCommunityEntry entry = null;
		byte[] key=null;
		int[] instanceOID = null;
        Vector tmpSnmpTargetParamEntryVector = new Vector();
        int[] varOID = (int[])varbind.getObjectID().toValue();
        snmpLog.debug(  "SnmpCommunityTableRequestHandler : processSetRequest " );
        snmpLog.debug(  "SnmpCommunityTableRequestHandler : processSetRequest : oid = " + utils.intArrayToString(varOID));
        
        // An OID with no instance part cannot name a row to create, so it fails with noCreation.
        if( varOID.length < (snmpCommunityTableOidRep.length + 2))
            AgentUtil.throwNoCreation( event.getVersion() );
        instanceOID = AgentUtil.getInstance(varOID,(snmpCommunityTableOidRep.length+1));
        SnmpVar variable = varbind.getVariable();
		
		SnmpVar[] indexVar = new SnmpVar[1];
		
		// The index is resolved as a single OCTET STRING value. A null result means the
		// instance does not decode, and the set fails with noCreation.
		indexVar= AgentUtil.resolveIndex(instanceOID,new byte[]{SnmpAPI.STRING},new boolean[]{true});
		if(indexVar == null)
			AgentUtil.throwNoCreation(event.getVersion());
		// The decoded octet-string index is the table key; for example, an index that decodes to
		// the string "x" looks up the row keyed "x".
		key=((String)indexVar[0].getVarObject()).getBytes();
		entry = communityTable.getEntry(key);
        // Recorded before any change, so the remote-client step below can tell whether the varbind
        // named a row that did not exist yet.
        boolean creationAttempt = (entry == null? true : false); 
        boolean removeOnError = false;
        // The column comes from the tree node, not from the OID, unlike the get path.
        int req = node.getSubId();
        try {
            // Rows with readOnly storage reject every set with badValue, the destroy check further
            // down included.
            if(entry != null && entry.getStorageType() == SnmpAPI.READONLY)
                    AgentUtil.throwBadValue();
            if(indexVar==null) {
                snmpLog.debug(  "SnmpCommunityTableRequestHandler : processSetRequest : Throwing BadValue -> indexVar is null");
                AgentUtil.throwBadValue("Rowstatus");
            }
	   
            snmpLog.debug(  "SnmpCommunityTableRequestHandler : processSetRequest : req = " + req);
            switch( req ) {
				//index field
				case	SNMPCOMMUNITYINDEX	:		
					snmpLog.debug(  "SnmpCommunityTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
					AgentUtil.throwNoAccess( event.getVersion() );
					break;
                        
				// A column set on a missing row is stored in the pending entryToAdd, which reaches
				// the table only if a status varbind of 4 or 5 in the same request adds it. An
				// existing row is changed directly, whether or not it is active.
				case	SNMPCOMMUNITYNAME	:		
					// A value of the wrong SNMP type fails as genErr and not as wrongType.
					if(!(variable instanceof SnmpString)) 
						AgentUtil.throwGenErr();
					String communityName= (String) variable.getVarObject(); 
                    if(entry == null) {
                        if(entryToAdd == null) {
                            // A single-varbind set cannot create a row by writing a plain column,
                            // so it gets noSuchInstance.
                            if(event.getVarBindList().size() > 1) {
                                snmpLog.debug("SnmpCommunityTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
                            entryToAdd = new SnmpCommunityEntry(key);
                            } else {
                                snmpLog.debug(  "SnmpCommunityTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
                                AgentUtil.throwNoSuchInstance( event.getVersion() );
                            }
                        }
                        entryToAdd.setCommunityName(communityName.getBytes());
                     } else if(checkForRowStatus(entry)){
                        entry.setCommunityName(communityName.getBytes());
					} else {
						entry.setCommunityName(communityName.getBytes());
					}
					break;
							
				case	SNMPCOMMUNITYSECURITYNAME	:	
					if(!(variable instanceof SnmpString)) 
						AgentUtil.throwGenErr();
					String securityName= (String) variable.getVarObject(); 
                    if(entry == null) {
                        if(entryToAdd == null) {
                            if(event.getVarBindList().size() > 1){
                                snmpLog.debug("SnmpCommunityTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
                                entryToAdd = new SnmpCommunityEntry(key);
                            } else {
                                snmpLog.debug("SnmpCommunityTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
                                AgentUtil.throwNoSuchInstance( event.getVersion() );
                            }
                        }   
                        entryToAdd.setSecurityName(securityName.getBytes());
                    } else if(checkForRowStatus(entry)){
	                    entry.setSecurityName(securityName.getBytes());
                    } else {
						entry.setSecurityName(securityName.getBytes());
					}
					break;
							
				case	SNMPCOMMUNITYCONTEXTENGINEID	:	
					if(!(variable instanceof SnmpString)) 
						AgentUtil.throwGenErr();
					String contextEngineId= (String) variable.getVarObject(); 
                    if(entry == null) {
                        if(entryToAdd == null) {
                            if(event.getVarBindList().size() > 1){
                                snmpLog.debug("SnmpCommunityTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
	                            entryToAdd = new SnmpCommunityEntry(key);
                            } else {
                                snmpLog.debug("SnmpCommunityTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
                                AgentUtil.throwNoSuchInstance( event.getVersion() );
                            }
                        }   
                        entryToAdd.setContextEngineID(contextEngineId.getBytes());
                    } else if(checkForRowStatus(entry)){
                        entry.setContextEngineID(contextEngineId.getBytes());
	                 } else {
						entry.setContextEngineID(contextEngineId.getBytes());
					}
					break;
							
				case	SNMPCOMMUNITYCONTEXTNAME	:		
					if(!(variable instanceof SnmpString)) 
						AgentUtil.throwGenErr();
					String contextName= (String) variable.getVarObject(); 
                    if(entry == null) {
                        if(entryToAdd == null) {
                            if(event.getVarBindList().size() > 1){
                            snmpLog.debug("SnmpCommunityTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
                                entryToAdd = new SnmpCommunityEntry(key);
                            } else {
                                snmpLog.debug("SnmpCommunityTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
                                AgentUtil.throwNoSuchInstance( event.getVersion() );
                            }
                        }   
                        entryToAdd.setContextName(contextName.getBytes());
                    } else if(checkForRowStatus(entry)){
	                    entry.setContextName(contextName.getBytes());
                    } else {
						entry.setContextName(contextName.getBytes());
					}
					break;
							
				case SNMPCOMMUNITYTRANSPORTTAG:
						if(!(variable instanceof SnmpString)) 
							AgentUtil.throwGenErr();
						String transportTag= (String) variable.getVarObject();
                        if(entry == null) {
                            if(entryToAdd == null) {
                                if(event.getVarBindList().size() > 1){
                                    snmpLog.debug("SnmpCommunityTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
                                    entryToAdd = new SnmpCommunityEntry(key);
                                } else {
                                    snmpLog.debug("SnmpCommunityTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
                                    AgentUtil.throwNoSuchInstance( event.getVersion() );
                                }
                            }   
                            entryToAdd.setTransportTag(transportTag.getBytes());
                        }else if (checkForRowStatus(entry)) {
                            entry.setTransportTag(transportTag.getBytes());
                        } else {
							entry.setTransportTag(transportTag.getBytes());
						}
						break;
							
				// Storage type is taken as given; no range check is made here.
				case SNMPCOMMUNITYSTORAGETYPE:
						if(!(variable instanceof SnmpInt)) 
							AgentUtil.throwGenErr();
						Integer storageType = (Integer)variable.getVarObject(); 
                        if(entry == null) {
                            if(entryToAdd == null) {
                                if(event.getVarBindList().size() > 1) {
                                snmpLog.debug("SnmpCommunityTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
                                    entryToAdd = new SnmpCommunityEntry(key);
                                } else {
                                    snmpLog.debug("SnmpCommunityTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
                                    AgentUtil.throwNoSuchInstance( event.getVersion() );
                                }		 
                            }
                            entryToAdd.setStorageType(storageType);
                        } else if(checkForRowStatus(entry)) {
                            entry.setStorageType(storageType);
                        } else {
							entry.setStorageType(storageType);
						}
						break;
							
				case SNMPCOMMUNITYSTATUS:
                                            // Status values follow the RowStatus numbers 1 to 6; 7
                                            // is this handler's own value for bringing back a
                                            // destroyed row. The cast assumes an integer varbind.
                                            int eStatus = ( (SnmpInt)(variable) ).intValue();
                                            // Restores a row parked by an earlier destroy on the
                                            // same instance OID string; with no parked row, the
                                            // set fails with noSuchInstance.
                                            if(eStatus == VIRTUAL) {
                                                SnmpCommunityEntry virtualEntry = (SnmpCommunityEntry)virtualEntries.get(utils.intArrayToString(instanceOID));
                                                if(virtualEntry == null)
                                                    AgentUtil.throwNoSuchInstance( event.getVersion() );
                                                addRow(virtualEntry,instanceOID);
                                                virtualEntries.remove(utils.intArrayToString(instanceOID));
                                                entry = virtualEntry;
                                                break;
                                            }
                                            // Apart from 7, any value outside 1..6 is refused as
                                            // noSuchInstance, and notReady (3) can never be set
                                            // directly.
                                            if( eStatus < ACTIVE || eStatus >DESTROY ) {
                                                snmpLog.debug(  "SnmpCommunityTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Invalid RowStatus value");
                                                AgentUtil.throwNoSuchInstance( event.getVersion() );
                                            }
										    if(eStatus == NOT_READY) {
                                                snmpLog.debug(  "SnmpCommunityTableRequestHandler : processSetRequest : Throwing NoAccess -> RowStatus value is notReady(3)");
                                                AgentUtil.throwNoAccess( event.getVersion() );
                                            }
						        // createAndWait needs an absent row. It adds the pending entry, or
						        // a new one, to the table and leaves it at notReady (3), so its
						        // columns read as noAccess or null until it is set active.
						        if(eStatus == CREATE_AND_WAIT) {
										  if(entry != null) {
                                            snmpLog.debug(  "SnmpCommunityTableRequestHandler : processSetRequest : Throwing BadValue -> Entry already exists (5)");
                                              AgentUtil.throwBadValue("Rowstatus");
                                          }
                                          if(entryToAdd == null) {
                                            snmpLog.debug(  "SnmpCommunityTableRequestHandler : processSetRequest : Creating new entry -> CreateAndWait(5)");
                                              entryToAdd = new SnmpCommunityEntry(key);
                                          }
                                          // entry now points at the added row, so the
                                          // remote-client step reports the row that was created.
                                          entry = entryToAdd;
                                          addRow(entry,instanceOID);
                                          entry.setRowStatus(NOT_READY);
                                      }
                                      
                                      // notInService needs an existing row and stores the
                                      // requested value 2 as its status.
                                      if(eStatus == NOT_IN_SERVICE) {
                                          if(entry == null) {
                                            snmpLog.debug(  "SnmpCommunityTableRequestHandler : processSetRequest : Throwing BadValue -> entry is null notInService(2)");
                                                AgentUtil.throwBadValue("Rowstatus");
                                            }
                                            entry.setRowStatus((Integer)variable.getVarObject());
                                        }
                                        if(eStatus == ACTIVE || eStatus == CREATE_AND_GO) {
                                            
                                            // createAndGo needs an absent row. It adds the pending
                                            // entry built by earlier varbinds, or a fresh empty
                                            // entry, and then makes it active.
                                            if(eStatus == CREATE_AND_GO) {
                                                  if(entry != null) {
                                                    snmpLog.debug(  "SnmpCommunityTableRequestHandler : processSetRequest : Throwing BadValue -> createAndGo(4) or active(1)");
                                                        AgentUtil.throwBadValue("Rowstatus");
                                                  }
                                                   if(entry == null) {
                                                       if(entryToAdd != null) {
                                                       entry = entryToAdd;
                                                       } else {
                                                        snmpLog.debug(  "SnmpCommunityTableRequestHandler : processSetRequest : Creating new entry -> createAndGo(4) or active(1)");
                                                        entry = new SnmpCommunityEntry(key);
                                                       }
                                                        addRow(entry,instanceOID);
                                                   } else {
                                                    snmpLog.debug(  "SnmpCommunityTableRequestHandler : processSetRequest : Throwing BadValue -> Entry already exists (4) or (1)");
                                                    AgentUtil.throwBadValue("Rowstatus");
                                                   }
                                               }
                                               // active needs an existing row, which then becomes
                                               // active; no column values are checked before that.
                                               if(eStatus == ACTIVE) {
                                                   if(entry == null) {
                                                    snmpLog.debug(  "SnmpCommunityTableRequestHandler : processSetRequest : Throwing BadValue -> Entry is null active(1)");
                                                       AgentUtil.throwBadValue("Rowstatus");
                                                   }
                                               }
                                               entry.setRowStatus(ACTIVE);
                                           }
                                           
                                           if(eStatus == DESTROY) {
                                               if(entry != null) {
                                                  // permanent(4) and readOnly(5) rows cannot be destroyed
                                                  if (entry.getStorageType() == SnmpAPI.PERMANENT || entry.getStorageType() == SnmpAPI.READONLY) {
                                                      AgentUtil.throwBadValue();
                                                  }
                                              // The destroyed row goes into virtualEntries under
                                              // its instance string before it leaves the table and
                                              // the vector, so that a later status 7 on the same
                                              // OID can restore it.
                                              SnmpCommunityEntry virtualEntry = entry;
                                                  virtualEntries.put(utils.intArrayToString(createInstanceOID(((String)virtualEntry.getKey()).getBytes())),virtualEntry);
                                                    remove(virtualEntry,instanceOID);
                                           } else {
                                            snmpLog.debug(  "SnmpCommunityTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Entry dosen't exist destroy(6)");
                                             AgentUtil.throwNoSuchInstance( event.getVersion() );
                                            }
                                        }
                                        break;
					 default	:
                        snmpLog.debug(  "SnmpCommunityTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> default");
                                        AgentUtil.throwNoSuchInstance( event.getVersion() );
           }
        }
        catch(Exception e)
        {
			// removeOnError is set to false above and nothing changes it, so rows are not removed
			// on failure.
			if(removeOnError) {
				remove(entry,instanceOID);
			}

            // Failures are turned into SNMP errors as in the reader, except that an unexpected
            // exception becomes genErr.
            if(e instanceof AgentException) {
                AgentException ae = (AgentException)e;
                AgentSnmpException ase=new
                    AgentSnmpException(ae.getMessage(),ae.getExceptionCode(),ae.getExceptionCode());
                utils.handleError( ase );
                throw ase;
            }
            else if(e instanceof AgentSnmpException) {
                utils.handleError((AgentSnmpException)e);
                throw (AgentSnmpException)e;
            } else {	
                utils.handleError( e );
                AgentUtil.throwGenErr();
            }
        }

		// A success is reported to the remote v3 client when one is attached; otherwise the change
		// is written to disk.
		if(agentName.getRemoteV3Client() != null) {
			if(node.getSubId() == SNMPCOMMUNITYSTATUS) {
				// For a status set, the varbind still holds the requested value. 6 reports a
				// deletion, 4 and 5 report an addition, and any other value, 7 included, reports a
				// change of the status column.
				SnmpInt value = (SnmpInt)varbind.getVariable();
				int subId = value.intValue();
				switch(subId) {
						case DESTROY:
						agentName.getRemoteV3Client().snmpCommunityEntryDeleted(
														communityTable,
														entry);
						break;
						
						case CREATE_AND_GO:
						case CREATE_AND_WAIT:
						agentName.getRemoteV3Client().snmpCommunityEntryAdded(
														communityTable,
														entry);
						break;
						
						default:
						agentName.getRemoteV3Client().snmpCommunityEntryModified(
														communityTable,
														entry,
														req);
					}
				} else {
					// A column written on a row that did not exist is reported with the pending
					// entryToAdd, which may not be in the table yet.
					if(creationAttempt) {
						agentName.getRemoteV3Client().snmpCommunityEntryModified(
								communityTable,
								entryToAdd,
								req);
					} else {	
						agentName.getRemoteV3Client().snmpCommunityEntryModified(
								communityTable,
								entry,
								req);
					}
				}
		} else {
			// Persistence is done only when format was given to the constructor; write failures
			// are logged and the set still succeeds.
			if( format != null ) {
				if ( format.equals( "xml" ) ) {
					try {
						xmlToVector.writeIntoFile();
					} catch( Exception e) {
						snmpLog.error("Exception: The Entry is not proper to be written") ;
					}
				} else if ( format.equals( "ser" ) ){	
					try {
						// The whole table is written to fileDir on every set, replacing the file's
						// contents.
						FileOutputStream file=new FileOutputStream(fileDir);
						try {
							ObjectOutputStream os =new ObjectOutputStream(file);
							this.serialize(os);
							os.close();
						} finally {
							file.close();
						}
					} catch( Exception e)
					{
						snmpLog.error("Exception while serializing the file "+fileDir);
					}
				}
			}
		}
    }
    
    /**
     * Finds the next row in instance order and reads the node's column from it. An OID with no
     * instance starts at the first row in the vector; otherwise it takes the first instance after
     * the given one.
     */
    protected void processGetNextRequest(SnmpVarBind varbind, 
												AgentNode node, 
												VarBindRequestEvent event)  throws AgentSnmpException
	{
		snmpLog.debug(  "SnmpCommunityTableRequestHandler : processGetNextRequest " );
		SnmpCommunityEntry entry = null;
		byte[] key = null;
        int [] varOID = (int[])varbind.getObjectID().toValue();
		snmpLog.debug(  "SnmpCommunityTableRequestHandler : processGetNextRequest : oid = " + utils.intArrayToString(varOID));
		int[] instanceOID= null;
		int[] intKey = null;
		 if( varOID.length < (snmpCommunityTableOidRep.length + 2)) {
			 // No row listed in the vector means there is no next object.
			 if(snmpCommunityEntryVector == null || snmpCommunityEntryVector.size()==0) 	  
				AgentUtil.throwNoNextObject();
			 intKey= (int[])snmpCommunityEntryVector.firstElement();
		 }
		 
		 else {
			instanceOID = AgentUtil.getInstance(varOID,(snmpCommunityTableOidRep.length+1));  
			intKey = utils.getNextInstance(snmpCommunityEntryVector, instanceOID); 
			if(intKey == null)
		   		AgentUtil.throwNoNextObject();
		 }
         
		key = utils.integerArrayToString(intKey).getBytes();
        entry = communityTable.getEntry( key );
       
		// Loops until one row yields a value. In a single-varbind request, rows whose read fails
		// are skipped; for example, with rows A, B and C and A's read failing, the loop tries B
		// next.
		while(entry != null)
		{
                snmpLog.debug(  "SnmpCommunityTableRequestHandler : processGetNextRequest : entry is not null");
				try {
					processGetRequest(varbind, node.getSubId(), event, entry, key);
                    return;
				}
				catch(AgentSnmpException ase) {
                    // With several varbinds the reader's error is passed on and not skipped. An
                    // inactive row does not throw here: it returns a null value instead.
                    if(event.getVarBindList().size() > 1) { 
                        utils.handleWarning( ase );
                        snmpLog.debug(  "SnmpCommunityTableRequestHandler : processGetNextRequest : Throwing Exception -> MultiVar");
                        throw ase;
                    }
					// Advances from the row just tried; running off the end of the vector gives
					// noNextObject.
					intKey = utils.getNextInstance(snmpCommunityEntryVector, intKey);
                    if(intKey == null)
                        AgentUtil.throwNoNextObject();
                    key = utils.integerArrayToString(intKey).getBytes();
                    entry = communityTable.getEntry( key );
                        
				}
		}
        // Reached when a key from the vector has no row in the table.
        if(entry == null) {
            snmpLog.debug(  "SnmpCommunityTableRequestHandler : processGetNextRequest : Throwing NoNextObject -> Entry is null");
            AgentUtil.throwNoNextObject();
		}
	}
    
    /**
     * True only when the row's status is active (1); other columns of any other row cannot be
     * read.
     */
    boolean checkForRowStatus(SnmpCommunityEntry entry)
                        throws      AgentException{

                if(entry.getRowStatus() == ACTIVE)
                    return true;
                return false;
    }

    /**
     * Row being built across the varbinds of one set request; it is cleared on the first varbind
     * and added to the table by createAndWait or createAndGo.
     */
    private SnmpCommunityEntry entryToAdd = null;
    private static final int ACTIVE =       1;
    private static final int NOT_IN_SERVICE = 2;
    private static final int NOT_READY  =   3;
    private static final int CREATE_AND_GO  =   4;
    private static final int CREATE_AND_WAIT=   5;
    private static final int DESTROY    =   6;
    private static final int VIRTUAL    =   7;

    /**
     * Removes the row from the table and the first matching instance from the vector, keeping the
     * two in step; the OID must match exactly for the vector entry to go.
     */
    private void remove(SnmpCommunityEntry snmpCommunityEntry,int[] intInstanceOID) 
											throws	AgentSnmpException
	{
		communityTable.removeEntry(snmpCommunityEntry);
		int size = snmpCommunityEntryVector.size();
		for( int i = 0; i < size ; ++i) {
			int[] curInst=(int[])snmpCommunityEntryVector.elementAt(i);
			if(AgentUtil.compareTo(curInst,intInstanceOID) == 0)
			{
				snmpCommunityEntryVector.removeElement(curInst);
				break;
			}
		}
          utils.sort(snmpCommunityEntryVector);
	}
	
	/**
	 * Lists the instance in the vector only when the table accepted the entry, so a refused add
	 * changes neither structure.
	 */
	private boolean addRow( SnmpCommunityEntry snmpCommunityEntry, int[] intInstanceOID)
									   throws	   AgentSnmpException
	{
		
		boolean echcan = communityTable.addEntry(snmpCommunityEntry);
		if(echcan)
		{
			// The caller's int[] is stored as it is, and the vector is sorted again so get-next
			// order holds after each insert.
			snmpCommunityEntryVector.addElement(intInstanceOID);
			utils.sort(snmpCommunityEntryVector);
		}
		return echcan;
	}

	/**
	 * Writes the table in the community table's own format, which the "ser" constructor path reads
	 * back with deSerialize.
	 */
	public void serialize( ObjectOutputStream os) {
		communityTable.serialize(os);
	}
	
	/**
	 * Builds a row from plain values and adds it under the key's instance OID; any failure is
	 * swallowed and reported only as false.
	 */
	public boolean createAndAddCommunityEntry(String key, String communityName, String securityName,
									String contextEngineID, String contextName, String transportTag,
									Integer type , Integer tableRowState)
	{		
		SnmpCommunityEntry entry = createCommunityEntry(key, communityName, securityName, contextEngineID, 
														contextName, transportTag, type, tableRowState);
		boolean success = false;
		try {
			success = addRow(entry,createInstanceOID(key.getBytes()));
		}
		catch(Exception e) {}
		return success;
	}
	
	/**
	 * Every string argument must be non-null, since each is turned into bytes with the platform
	 * charset; the entry is not added to any table here.
	 */
	public static SnmpCommunityEntry createCommunityEntry(String key, String communityName, String securityName,
									String contextEngineID, String contextName, String transportTag,
									Integer type, Integer tableRowState)
	{
		SnmpCommunityEntry communityEntry = new SnmpCommunityEntry(key.getBytes());
		communityEntry.setCommunityName(communityName.getBytes());
		communityEntry.setSecurityName(securityName.getBytes());
		communityEntry.setContextEngineID(contextEngineID.getBytes());
		communityEntry.setContextName(contextName.getBytes());
		communityEntry.setTransportTag(transportTag.getBytes());
		communityEntry.setStorageType(type);
		communityEntry.setRowStatus(tableRowState);
		return communityEntry;
	}
	
	/**
	 * Replaces the whole table and the instance vector with the given entries; an entry that fails
	 * to add is logged and skipped, and the rest are still added.
	 */
	public void setTableVector(Vector vector)
	{
		communityTable.removeAllEntries();
	    snmpCommunityEntryVector.removeAllElements();
		int size=vector.size();
		for(int cursize=0;cursize<size;cursize++)
		{
			SnmpCommunityEntry entry=(SnmpCommunityEntry)(vector.elementAt(cursize));
			try{
				addRow(entry,createInstanceOID((((String)entry.getKey()).getBytes())));
			}
			catch(Exception e){
				snmpLog.error("Error while adding the SnmpCommunityEntry");
			}
		}
	}

	/**
	 * Returns a new vector holding the table's entries in enumeration order; it is empty when no
	 * community table is present.
	 */
	public Vector getTableVector()
	{
		Vector vector=new Vector();
		if(communityTable!=null){
			for(Enumeration e=communityTable.getEnumeration();e.hasMoreElements();)
			vector.addElement((SnmpCommunityEntry)e.nextElement());
		}
		return vector;
	}
    
   private Log snmpLog = null;
   /**
    * Uses the "SNMP" logger; if LogFactory fails, the error is printed and snmpLog stays null.
    */
   private void createLogger() {
       try {
       snmpLog = LogFactory.getInstance( "SNMP" );
       } catch(Exception e) {
           e.printStackTrace();
        }
   }


	
}

/*
 * Serves SNMP get, get-next and set requests for the VACM security-to-group table. Each varbind
 * OID is split into a column number and a row index made of the security model, the name length
 * and the name bytes. Rows are kept in the group table of the agent's access-control model, and a
 * sorted vector of index arrays sets the get-next order; addRow and remove keep the two in step.
 * Sets follow RowStatus rules: a pending entry is carried across the varbinds of one request, and
 * destroyed rows are kept aside so status 7 can restore them. After each set, the change is
 * reported to a remote V3 client if one exists; otherwise it is written to an XML or serialized
 * file.
 */
package com.adventnet.snmp.snmp2.agent.vacm;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.AgentNode;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.snmp.snmp2.agent.SimpleRequestHandler;
import com.adventnet.snmp.snmp2.agent.SnmpAgent;
import com.adventnet.snmp.snmp2.agent.VarBindRequestEvent;
import com.adventnet.snmp.snmp2.vacm.SnmpVacm;
import com.adventnet.snmp.snmp2.vacm.VacmGroupEntry;
import com.adventnet.snmp.snmp2.vacm.VacmGroupTable;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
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
 *class to retrieve the SecurityModel,SecurityName, GroupName, 
 * StorageType and Status
 */
public class VacmSecurityToGroupTableRequestHandler extends SimpleRequestHandler{    
    /**
     * Column sub-ids of the table entry, in the same order as getSubidList. Columns 1 and 2 are
     * the index columns, and get and set both answer noAccess for them.
     */
    static final int VACMSECURITYMODEL=1,VACMSECURITYNAME=2,VACMGROUPNAME=3,
    VACMSECURITYTOGROUPSTORAGETYPE=4,VACMSECURITYTOGROUPSTATUS=5;
    
    /**
     * Agent that supplies the access-control model and, during sets, an optional remote V3 client
     * that is told of each change.
     */
    protected SnmpAgent agentName;
    /**
     * Set only when the format is "xml". It is registered as an update listener and rewritten
     * after every set.
     */
    private VacmSecurityToGroupTableXMLToVector xmlToVector = null;
    /**
     * OID of the table entry, including its trailing entry sub-id. The column sub-id sits at index
     * 10 of a request OID, and the row index starts at index 11.
     */
    private static final int[] vacmSecurityToGroupTableOidRep = {1,3,6,1,6,3,16,1,2,1};
    /**
     * Returns the static array itself, so changing the result changes the prefix every handler
     * uses.
     */
    public static int[] getVacmSecurityToGroupTableOidRep(){
        return vacmSecurityToGroupTableOidRep;
    }
    public int[] getOidRep(){
        return  vacmSecurityToGroupTableOidRep;
    }
    
    //To check a row is virtually deleted or not
    private Hashtable virtualEntries = null;
    
    /**
     * A new array is built on each call, so callers may change it freely.
     */
    protected int[] getSubidList(){
        int[] subids = {1,2,3,4,5};
        return subids;
    } 
    
    /**
     * Group table holding the real rows. Every get, get-next and set lookup goes through getEntry
     * on it.
     */
    VacmGroupTable vacmSecurityToGroupTable = null;
    /**
     * Index arrays of the form {model, length, name bytes...}, kept sorted so
     * utils.getNextInstance can walk rows in order for get-next.
     */
    Vector vacmSecurityToGroupEntryVector = null;
    /**
     * "xml", "ser" or null. It chooses how each set is saved when no remote V3 client is present.
     */
    String format = null;
    /**
     * Path of the serialized file. It is set only for the "ser" format when a file name is given.
     */
    String fileDir = null;
    
    /**
     * Constructor
     */
    public VacmSecurityToGroupTableRequestHandler(SnmpAgent agent){
        // The logger must exist before anything below logs through snmpLog.
        this.createLogger();
        virtualEntries = new Hashtable();
        agentName = agent;
        // The cast to SnmpVacm fails with a ClassCastException if the model registered for USM is
        // of another type.
        vacmSecurityToGroupTable = ((SnmpVacm)agentName.getSnmpAPI().getACMProvider().getAccessControlModel(USMUserEntry.USM_SECURITY_MODEL)).getGroupTable();
        // The index vector starts empty here, so get-next finds no rows until rows are added
        // through addRow or setTableVector.
        vacmSecurityToGroupEntryVector = new Vector(1);
    }
    
    /**
     * This method will register the VacmSecurityToGroupTableRequesthandler 
     *and create the VacmSecurityToGroupTable  Object and populate it with the values
     *if VacmSecurityToGroupTableXMLToVector or VacmSecurityToGroupTableSerilized is not null
     *@param fileName -XML file name.
     */
    public VacmSecurityToGroupTableRequestHandler(SnmpAgent agent, String directory,String fileName, String fileFormat){
        this.createLogger();
        virtualEntries = new Hashtable();
        agentName = agent;
        this.format  = fileFormat;
        vacmSecurityToGroupTable = ((SnmpVacm)agentName.getSnmpAPI().getACMProvider().getAccessControlModel(USMUserEntry.USM_SECURITY_MODEL)).getGroupTable();
        vacmSecurityToGroupEntryVector = new Vector(1);
        // A null directory falls back to the relative directory "conf".
        if(directory == null){
            directory = "conf";
        }
        if(format.equals("xml")) {
            // In XML mode, the helper is created and registered as an update listener, given a
            // link back to this handler, and asked to write its file at once.
            xmlToVector = new VacmSecurityToGroupTableXMLToVector(directory,fileName);
            /* This UpdateListener added. for update the file, when external client update 
             *data to this Table
             */
            addUpdateListener(xmlToVector);
            xmlToVector.setTableRequestHandler(this);
            xmlToVector.writeIntoFile();
            
            // Turns off the superclass's write-each-time setting. In this mode, processSetRequest
            // calls writeIntoFile itself after each set.
            super.setWriteEachTime(false); 
        }
        else if(format.equals("ser")){
            if(fileName != null){
                fileDir = directory+File.separator+fileName;
                // Fills the shared group table from the serialized file. Any failure is printed
                // and ignored, which leaves the table as it was.
                try{
                    FileInputStream fis = new FileInputStream(fileDir);
                    ObjectInputStream ois = new ObjectInputStream(fis);
                    vacmSecurityToGroupTable.deSerialize(ois);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            // Rebuilds the get-next index vector from every entry now in the table, using the same
            // layout that createInstance gives to new rows.
            if(this.vacmSecurityToGroupTable != null){
                Enumeration kys = vacmSecurityToGroupTable.getEnumeration();
                while(kys.hasMoreElements()){
                    VacmGroupEntry entry = (VacmGroupEntry) kys.nextElement();
                    int instance[]= createInstance(entry.getSecurityModel(),entry.getSecurityName());
                    vacmSecurityToGroupEntryVector.addElement(instance);
                }
            }
        }
        // Sorting is needed because utils.getNextInstance relies on the vector being in OID order.
        utils.sort(vacmSecurityToGroupEntryVector);
    }
/**
 *method to create the formate of the instance
 * Security model and Security name
 * @param securityModel - Security Model in the OID
 * @param securityName - Security Name in the OID 
 */
    private int[] createInstance(int securityModel,byte[] securityName){
        // Builds the row index from the name length and bytes. For example, model 3 with name "ab"
        // gives {3, 2, 97, 98}, so a name of n bytes yields n+2 sub-ids.
        int count = securityName.length;
        int[] TCount = new int[count+2];
        TCount[0]= securityModel;
        TCount[1]= count;
        utils.arraycopy(securityName,0,TCount,2,count);
        return  TCount;
    }
    
/**
 * To handle get request for VacmSecurityToGroupTable
 */
    protected void processGetRequest(
    SnmpVarBind varb,AgentNode r,VarBindRequestEvent event)throws AgentSnmpException{
        
        VacmGroupEntry entry = null;
        
        SnmpOID vbOid = varb.getObjectID();
        int[] oid = (int[])vbOid.toValue();
        
        snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processGetRequest ");
        snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processGetRequest : oid = "+utils.intArrayToString(oid));
        
        // The OID must hold at least the column and one index sub-id beyond the entry prefix;
        // shorter OIDs go down the noSuchInstance path.
        if (oid.length < vacmSecurityToGroupTableOidRep.length+2){
            AgentUtil.throwNoSuchInstance(event.getVersion());
        }
        /**
         * each object of the table is defined using entryname and index: column
         * which is appended to the table identifier
         */
        
        /* In the below lines we are just collecting the indices that has to be searched for
         * GET the Index => identify the row
         * GET the subID  => identify the Column
         */
        int[] instObi = AgentUtil.getInstance(oid,vacmSecurityToGroupTableOidRep.length+1);
        
        // Checks the length sub-id against the sub-ids that actually follow it. For example,
        // {3,2,97,98} passes (2 <= 4-2), while {3,5,97} fails (5 > 1), and {3} fails because it is
        // shorter than two.
        if (instObi.length < 2 || instObi[1] < 0 || instObi[1] > instObi.length - 2){
            AgentUtil.throwNoSuchInstance(event.getVersion());
        }
        
        int securityModel = instObi[0];
        int count = instObi[1];
        byte[] securityName = new byte[count];
        // Each remaining int is narrowed to a byte to rebuild the security name. Only the first
        // count values are used, so extra trailing sub-ids are ignored.
        utils.arraycopy(instObi,2,securityName,0,count);
        
        entry = vacmSecurityToGroupTable.getEntry(securityModel, securityName);
        
        // The column is read from the sub-id right after the entry prefix. In
        // 1.3.6.1.6.3.16.1.2.1.3.3.2.97.98 this gives column 3, the group name, and the instance
        // {3,2,97,98}.
        int req = oid[vacmSecurityToGroupTableOidRep.length];        
        
        if(entry == null){
            // For a missing row, a status request whose incoming value is an INTEGER has its value
            // replaced with 6 before the noSuchInstance path is taken.
            if(req == VACMSECURITYTOGROUPSTATUS && varb.getVariable().getType() == SnmpAPI.INTEGER ){
                SnmpVar var = new SnmpInt(DESTROY);
                varb.setVariable(var);
            }
            
            snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> entry is null");
            AgentUtil.throwNoSuchInstance(event.getVersion());
        }
        else if(req == VACMSECURITYTOGROUPSTATUS){
            SnmpVar vb = varb.getVariable();
            int value = -1;
            if(vb.getType() == SnmpAPI.INTEGER){
                value = ((Integer)vb.getVarObject()).intValue();
                if(value == DESTROY){
                    varb.setVariable(new SnmpInt(VIRTUAL));
                    return;
                }
            }
        }
        
        // Reads the column value. The OID is then rewritten from the original column and the
        // parsed instance.
        processGetRequest(varb, req, event,entry);
        
        varb.setObjectID(AgentUtil.getColumnarOid(vacmSecurityToGroupTableOidRep,req,instObi));
    }
    
    /**
     * method to set acess for the objects in the table,customise the access according
     * to the requirement.  
     */
    protected void processGetRequest(SnmpVarBind varb,int req,VarBindRequestEvent event,VacmGroupEntry entry) 
    throws AgentSnmpException{
        SnmpVar var = null;
        try {
            // Reached from get-next as well as get, so the entry is checked again here.
            if(entry == null){
                snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> entry is null");
                AgentUtil.throwNoSuchInstance(event.getVersion());
            }
            else if(!checkForRowStatus(entry) && req != VACMSECURITYTOGROUPSTATUS){
                if(event.getVarBindList().size()>1){
                    varb.setVariable(new SnmpNull());
                    varb.setObjectID(AgentUtil.getColumnarOid(vacmSecurityToGroupTableOidRep,req,
                    (createInstance(entry.getSecurityModel(),entry.getSecurityName()))));
                    return;
                }
                else{
                    AgentUtil.throwNoAccess(event.getVersion());
                }
            }
            
            snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processGetRequest : req = "+req);
            
            /**
             * setting values to the variable of the table according to their syntax
             * and indexing
             */
            switch(req){
                case VACMSECURITYMODEL:
                    AgentUtil.throwNoAccess(event.getVersion());
                    
                    break;
                case VACMSECURITYNAME:                
                    AgentUtil.throwNoAccess(event.getVersion());
                    break;
                case VACMGROUPNAME:
                    // The group name is stored as bytes and converted with the platform default
                    // charset before it is returned as an SnmpString.
                    byte[] bytes1 = entry.getVacmGroupName();
                    if(bytes1 ==null){
                        AgentUtil.throwNoSuchInstance(event.getVersion());
                    }
                    String groupName = new String(bytes1);
                    var = new SnmpString(groupName);
                    varb.setVariable(var);
                    break;
                case VACMSECURITYTOGROUPSTORAGETYPE:
                    // Storage type and status are plain ints from the entry, boxed here and
                    // returned as SnmpInt.
                    Integer m = new Integer(entry.getVacmGroupStorageType());
                    if(m==null){
                        AgentUtil.throwNoSuchInstance(event.getVersion());
                    }
                    varb.setVariable(new SnmpInt(m.intValue()));
                    break;    
                case VACMSECURITYTOGROUPSTATUS:
                    Integer n = new Integer(entry.getVacmGroupStatus());
                    if(n == null){
                        AgentUtil.throwNoSuchInstance(event.getVersion());
                    }
                    varb.setVariable(new SnmpInt(n.intValue()));
                    break;
                default:
                    snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> default ");
                    AgentUtil.throwNoSuchInstance(event.getVersion());
                    break;
            }
        }    
        catch(Exception e){
            // Agent exceptions raised above are passed on unchanged. Other AgentExceptions become
            // AgentSnmpExceptions that reuse their exception code for both code arguments.
            if(e instanceof AgentSnmpException)
                throw (AgentSnmpException)e;
            if(e instanceof AgentException){
                AgentException ex = (AgentException) e;
                AgentSnmpException agentSnmpEx;
                agentSnmpEx = new AgentSnmpException(ex.getMessage(),ex.getExceptionCode(),ex.getExceptionCode());
                throw agentSnmpEx;  
            }
        }
        // The varbind OID is rebuilt from the entry's own model and name, so get and get-next both
        // return the canonical OID of the row that was read.
        SnmpOID newoid = AgentUtil.getColumnarOid(vacmSecurityToGroupTableOidRep,req,
        (createInstance(entry.getSecurityModel(),entry.getSecurityName())));
        varb.setObjectID(newoid);
    }
    
    /**
     * method to set the variable bind variables
     */
    protected void processSetRequest(
    SnmpVarBind varb,AgentNode node,VarBindRequestEvent event)throws AgentSnmpException{
        // entryToAdd holds a new row across the varbinds of one set request. It is cleared only
        // when the first varbind of the list is processed, so a pending row from an earlier
        // request is dropped.
        if(varb == event.getVarBindList().elementAt(0)){
            this.entryToAdd = null;
        }
        VacmGroupEntry entry = null;
        
        SnmpOID vbOid = varb.getObjectID();
        
        int[] oid = (int[])vbOid.toValue();
        
        snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processSetRequest ");
        snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processSetRequest : oid = "+utils.intArrayToString(oid));
        
        // Index errors on a set are reported as noCreation rather than noSuchInstance.
        if (oid.length < vacmSecurityToGroupTableOidRep.length+2){
            AgentUtil.throwNoCreation(event.getVersion());
        }
        /**
         * each object of the table is defined using entryname and index: column
         * which is appended to the table identifier
         */
        int[] instObi = AgentUtil.getInstance(oid,vacmSecurityToGroupTableOidRep.length+1);
        
        if (instObi.length < 2 || instObi[1] < 0 || instObi[1] > instObi.length - 2){
            AgentUtil.throwNoCreation(event.getVersion());
        }
        
        int securityModel = instObi[0];
        
        int count = instObi[1];
        byte[] securityName = new byte[count];
        utils.arraycopy(instObi,2,securityName,0,count);
        
        entry = vacmSecurityToGroupTable.getEntry(securityModel, securityName);
        // isNewEntry records whether the row was absent before any change in this varbind. The
        // remote client report for non-status columns uses it.
        boolean isNewEntry = entry==null?true:false;
                
        // In a set, the column comes from the registered node's sub-id, not from the OID as it
        // does in get.
        int req = node.getSubId();
        
        try{
            if(entry != null){
                // A readOnly(5) row rejects every set on any column.
                if (entry.getVacmGroupStorageType() == SnmpAPI.READONLY){
                    AgentUtil.throwBadValue();
                }
            }
            
            SnmpVar valueVar = varb.getVariable();        
            SnmpVar indexVars[]=new SnmpVar[2];
            
            // The index must also resolve as an INTEGER followed by a STRING; if it does not, the
            // set fails with a badValue on "Rowstatus".
            if(AgentUtil.resolveIndex(instObi,new byte[]{SnmpAPI.INTEGER,SnmpAPI.STRING}) == null){
                snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processSetRequest : Throwing BadValue -> indexVar is null");
                AgentUtil.throwBadValue("Rowstatus");
            }
            
            snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processSetRequest : req = "+req);
            
            int value = -1;
            String str = null;
            
            switch(req){
                case VACMSECURITYMODEL:
                    snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
                    AgentUtil.throwNoAccess(event.getVersion());
                    break;
                    
                case VACMSECURITYNAME:
                    snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
                    AgentUtil.throwNoAccess(event.getVersion());            
                    break;
                case VACMGROUPNAME:
                    // Values that are not SnmpString go down the genErr path.
                    if(!(valueVar instanceof SnmpString)){
                        AgentUtil.throwGenErr();
                    }
                    str = (String)valueVar.getVarObject();
                    // A group name for a missing row is allowed only inside a multi-varbind
                    // request. It creates or reuses the pending entryToAdd, which is added to the
                    // table only when a createAndWait or createAndGo status varbind in the same
                    // request adds it.
                    if(entry == null){
                        if(this.entryToAdd == null){
                            if(event.getVarBindList().size() > 1){
                                snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processSetRequest : Creating New entry -> "
                                        +"MultiVar request");
                                this.entryToAdd  = new VacmGroupEntry(securityModel,securityName);
                            }
                            else{
                                snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> "
                                        +"Single varbind request");   
                                AgentUtil.throwNoSuchInstance(event.getVersion());
                            }
                        }
                        // The name is stored as default-charset bytes of the string value.
                        this.entryToAdd.setVacmGroupName(str.getBytes());
                    }
                    else{
                        if(checkForRowStatus(entry)){
                            entry.setVacmGroupName(str.getBytes());
                        }
                        else{
                            entry.setVacmGroupName(str.getBytes());
                        }
                    }
                    break;
                    
                case VACMSECURITYTOGROUPSTORAGETYPE:
                    // A storage type follows the same pending-row rules as the group name. It must
                    // arrive as an SnmpInt, and it is set on entryToAdd when the row does not
                    // exist yet.
                    if(!(valueVar instanceof SnmpInt)){
                        AgentUtil.throwGenErr();
                    }
                    Integer in = (Integer)valueVar.getVarObject();
                    if(entry == null){
                        if(this.entryToAdd == null){
                            if(event.getVarBindList().size() > 1){
                                snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processSetRequest : Creating New entry -> "
                                        +"MultiVar request");
                                this.entryToAdd  = new VacmGroupEntry(securityModel,securityName);
                            }
                            else{
                                snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> "
                                        +"Single varbind request");   
                                AgentUtil.throwNoSuchInstance(event.getVersion());
                            }
                        }
                        this.entryToAdd.setVacmGroupStorageType(in);
                    }
                    else{
                        if(checkForRowStatus(entry)){
                            entry.setVacmGroupStorageType(in);
                        }
                        else{
                            entry.setVacmGroupStorageType(in);
                        }
                    }
                    break;
                    
                case VACMSECURITYTOGROUPSTATUS:
                    value = ((SnmpInt)valueVar).intValue();                                
                    // Status 7 restores a row saved by an earlier destroy, looked up by its index
                    // string, and removes it from the saved rows. It is then reported or written
                    // like any other set.
                    if(value == VIRTUAL){
                        VacmGroupEntry genericEntry = 
                        (VacmGroupEntry)this.virtualEntries.get(utils.intArrayToString(instObi));
                        if (genericEntry == null) {
                            AgentUtil.throwNoSuchInstance(event.getVersion());
                        }
                        
                        addRow(genericEntry, instObi);
                        this.virtualEntries.remove(utils.intArrayToString(instObi));
                        entry = genericEntry;
                        break;
                    }                               
                    
                    // Outside 7, only values 1 to 6 are accepted; anything else is answered with
                    // noSuchInstance.
                    if (value < ACTIVE || value> DESTROY){
                        snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> "
                                +"Invalid RowStatus value");
                        AgentUtil.throwNoSuchInstance(event.getVersion());    
                    }
                    // notReady(3) cannot be set by a manager and is answered with noAccess.
                    if(value == NOT_READY){
                        snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processSetRequest : Throwing NoAccess -> "
                                +"RowStatus value is notReady(3)");
                        AgentUtil.throwNoAccess(event.getVersion());
                    }
                    // createAndWait(5) needs an absent row. It adds the pending entry, or a new
                    // one, under the request's index and marks it notReady(3). A group-name
                    // varbind that follows then finds the row in the table and updates it
                    // directly.
                    if (value == CREATE_AND_WAIT) {
                        if (entry!=null) {
                            snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processSetRequest : Throwing BadValue -> "
                                    +"Entry already exists (5)");
                            AgentUtil.throwBadValue("Rowstatus");
                        }
                        if(this.entryToAdd == null){
                            snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processSetRequest : Creating new entry -> "
                                    +"CreateAndWait(5)");
                            this.entryToAdd  = new VacmGroupEntry(securityModel,securityName);
                        }
                        entry=this.entryToAdd;
                        addRow(entry,instObi);
                        entry.setVacmGroupStatus(NOT_READY);
                    }
                    // notInService(2) is written straight to an existing row, taken from the
                    // varbind's Integer value.
                    if(value == NOT_IN_SERVICE){
                        if (entry==null) {
                            snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processSetRequest : Throwing BadValue -> "
                                    +"entry is null notInService(2)");
                            AgentUtil.throwBadValue("Rowstatus");
                        }
                        entry.setVacmGroupStatus((Integer)valueVar.getVarObject());
                    } 
                    // createAndGo(4) adds the pending entry, or a new one, only when the row is
                    // absent. active(1) needs an existing row. Both end with status active(1).
                    if(value == CREATE_AND_GO || value == ACTIVE) {
                        if (value == CREATE_AND_GO) {
                            if(entry==null){
                                if(this.entryToAdd!=null){
                                    entry=this.entryToAdd;
                                }
                                else {
                                    snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processSetRequest : Creating new entry -> "
                                            +"createAndGo(4) or active(1)");
                                    entry = new VacmGroupEntry(securityModel,securityName);
                                }
                                // The result of addRow is not checked. If the table rejects the
                                // entry, its status is still set to active below.
                                addRow(entry,instObi);
                            }
                            else {
                                snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processSetRequest : Throwing BadValue -> "
                                        +"Entry already exists (4) or (1)");
                                AgentUtil.throwBadValue("Rowstatus");
                            }
                        }
                        if((value == ACTIVE) && (entry == null)){
                            snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processSetRequest : Throwing BadValue -> "
                                    +"Entry is null active(1)");
                            AgentUtil.throwBadValue("Rowstatus");
                        }
                        entry.setVacmGroupStatus(ACTIVE);
                    }
                    // permanent(4) and readOnly(5) rows cannot be destroyed. Others are kept under
                    // their index string so status 7 can bring them back, then dropped from the
                    // table and the index vector.
                    if (value == DESTROY) {
                        if(entry != null){
                            if( entry.getVacmGroupStorageType() == SnmpAPI.PERMANENT || 
                            entry.getVacmGroupStorageType() == SnmpAPI.READONLY){
                                AgentUtil.throwBadValue();
                            }
                            else{
                                virtualEntries.put(
                                utils.intArrayToString(
                                (createInstance(entry.getSecurityModel(),entry.getSecurityName()))),entry);
                                // Removes the row using the request's index, which must match the
                                // stored index array for the vector entry to be removed.
                                remove(entry,instObi);
                            }
                        }
                        else{        
                            snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> "
                                    +"Entry dosen't exist destroy(6)");            
                            AgentUtil.throwNoSuchInstance(event.getVersion());
                        }
                    }
                    break;
                default:
                    snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> default");
                    AgentUtil.throwNoSuchInstance(event.getVersion());
                    break;
            }
        }catch(Exception e){
            if(e instanceof AgentException){
                AgentException ex= (AgentException) e;
                AgentSnmpException agentSnmpEx;
                agentSnmpEx = new AgentSnmpException(ex.getMessage(),ex.getExceptionCode(),ex.getExceptionCode());
                throw  agentSnmpEx;
            }
            else if(e instanceof AgentSnmpException)
                throw (AgentSnmpException)e;
        }        
        // With a remote V3 client present, the change is reported to it and no file is written.
        // Status 6 is reported as deleted, 4 or 5 as added, and other values, including 7, as
        // modified along with the column.
        if(this.agentName.getRemoteV3Client()!=null){
            if(node.getSubId()==VACMSECURITYTOGROUPSTATUS){
                SnmpInt var = (SnmpInt)varb.getVariable();
                if(var.intValue()==DESTROY)
                    this.agentName.getRemoteV3Client().vacmGroupEntryDeleted(vacmSecurityToGroupTable,entry);
                else if(var.intValue()==CREATE_AND_GO || var.intValue()==CREATE_AND_WAIT)
                    this.agentName.getRemoteV3Client().vacmGroupEntryAdded(vacmSecurityToGroupTable,entry);
                else
                    this.agentName.getRemoteV3Client().vacmGroupEntryModified(vacmSecurityToGroupTable,entry,req);
            }
            else{
                // For a non-status column on a row that was absent, the pending entryToAdd is
                // reported, since entry is still null.
                if(isNewEntry){
                    this.agentName.getRemoteV3Client().vacmGroupEntryModified(vacmSecurityToGroupTable,entryToAdd,req);
                }
                else{
                    this.agentName.getRemoteV3Client().vacmGroupEntryModified(vacmSecurityToGroupTable,entry,req);
                }
            }
        }
        else if(format != null){
            // Without a remote client, the whole table is saved again after each set: through the
            // XML helper, or by serializing the group table over fileDir.
            if(format.equals("xml")){
                xmlToVector.writeIntoFile();
            }
            else if(format.equals("ser")){
                FileOutputStream fos = null;
                try{
                    fos = new FileOutputStream(fileDir);
                    ObjectOutputStream oos = new ObjectOutputStream(fos);
                    serialize(oos);        
                    oos.flush();
                }catch(Exception e){
                    snmpLog.error("Exception while serializing the file "+fileDir);
                }finally{
                    // The file stream is closed even when serialization fails, and errors on close
                    // are ignored.
                    if(fos != null){
                        try{
                            fos.close();
                        }catch(Exception e){
                        }
                    }
                }
            }
        }
    }
    
    /**
     * method to process getNextRequest
     */
    protected void processGetNextRequest(
    SnmpVarBind varb,AgentNode r,VarBindRequestEvent event)throws AgentSnmpException {
        
        snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processGetNextRequest ");
        
        VacmGroupEntry entry = null;
        
        SnmpOID vbOid = varb.getObjectID();
        int[] oid = (int[])vbOid.toValue();        
        
        snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processGetNextRequest : oid = "+utils.intArrayToString(oid));
        
        int[] next = null;
        int[] instObi = null;
        // An OID with no instance part starts at the first sorted index. An empty vector ends the
        // walk with noNextObject.
        if(oid.length < vacmSecurityToGroupTableOidRep.length+2){
            if(this.vacmSecurityToGroupEntryVector == null|| this.vacmSecurityToGroupEntryVector.size()==0)
                AgentUtil.throwNoNextObject();
            next = (int[])this.vacmSecurityToGroupEntryVector.firstElement();
        }
        else{
            instObi = AgentUtil.getInstance(oid,vacmSecurityToGroupTableOidRep.length+1);
            // Finds the first stored index greater than the given instance, using the sorted
            // vector.
            next = utils.getNextInstance(this.vacmSecurityToGroupEntryVector,instObi);
            if(next == null) 
                AgentUtil.throwNoNextObject();
        }
        
        // Rebuilds the model and name bytes from the chosen index, just as processGetRequest does
        // for a requested instance.
        int securityModel = next[0];
        int count = next[1];
        byte[] securityName = new byte[count];
        utils.arraycopy(next,2,securityName,0,count);
        
        entry = vacmSecurityToGroupTable.getEntry(securityModel, securityName);
        
        // Tries rows in index order until one can be read in the node's column. The helper
        // rewrites the varbind OID to the row that was read.
        while(entry != null){
            snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processGetNextRequest : entry is not null");
            try{
                processGetRequest(varb,r.getSubId(),event,entry);
                break;          
            }catch(AgentSnmpException ex){
                // In a multi-varbind request, the first unreadable row ends the walk with that
                // row's error. In a single-varbind request it is skipped and the next index is
                // tried.
                if(event.getVarBindList().size() > 1){
                    snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processGetNextRequest : Throwing Exception -> MultiVar");
                    throw ex;
                }
                next = utils.getNextInstance(this.vacmSecurityToGroupEntryVector,next);
                if(next == null) 
                    AgentUtil.throwNoNextObject();
                
                int sm = next[0];
                int c = next[1];
                byte[] sn = new byte[c];
                utils.arraycopy(next,2,sn,0,c);
                
                entry = vacmSecurityToGroupTable.getEntry(sm, sn);
            }
        }
        // Reached when an index in the vector has no matching table entry, which ends the walk.
        if(entry == null){           
            snmpLog.debug("VacmSecurityToGroupTableRequestHandler : processGetNextRequest : Throwing NoNextObject -> Entry is null");
            AgentUtil.throwNoNextObject();
        }
    }
    
    /**
     * True only for status active(1). Every other status counts as not in service for reads.
     */
    boolean checkForRowStatus(VacmGroupEntry entry) throws AgentException{       
        if(entry.getVacmGroupStatus() == ACTIVE){
            return true;
        }
        return false;
    }
    
    /**
     * entry which to be added
     */
    private VacmGroupEntry entryToAdd = null;
    
    /**
     * Values 1 to 6 are the standard RowStatus values. 7 is used only by this handler: get returns
     * it for an existing row when asked with 6, and a set with 7 restores a destroyed row.
     */
    private static final int ACTIVE =1,NOT_IN_SERVICE =2,NOT_READY =3, 
    CREATE_AND_GO =4,CREATE_AND_WAIT =5, DESTROY =6,VIRTUAL = 7; 
    /**
     * Method to remove entry from the table
     * @param entry entry to remove
     * @param instObi index of indices of the variable in the table
     */
    private void remove(VacmGroupEntry entry, int[] instObi) {
        
        // The entry is removed from the table first. Then the first index array that compares
        // equal to instObi is dropped from the vector.
        this.vacmSecurityToGroupTable.removeEntry(entry);
                
        int size = vacmSecurityToGroupEntryVector.size();
        for (int i=0;i<size ; i++ ) {
            int[] instance =(int[]) vacmSecurityToGroupEntryVector.elementAt(i);
            if (AgentUtil.compareTo (instance,instObi) == 0 ) {
                vacmSecurityToGroupEntryVector.removeElement(instance);
                break;
            }
        }
        
        // The vector is sorted again after removal so get-next still sees it in order.
        utils.sort(vacmSecurityToGroupEntryVector);
    }
    
    /**
     * Method to add entry to the table
     * @param entry entry to add
     * @param instObi index of indices of the variable in the table
     */
    private boolean addRow(VacmGroupEntry entry,int[] instObi) throws AgentSnmpException {
        
        // The index is added only when the table accepts the entry, which keeps the vector and
        // table in step.
        boolean result  = this.vacmSecurityToGroupTable.addEntry(entry);
        
        if (result) {
            // The caller's array is stored as it is, so it must not be changed afterwards.
            vacmSecurityToGroupEntryVector.addElement(instObi);
            utils.sort(vacmSecurityToGroupEntryVector);
        }
        
        return result;
    }
    
    /**
     * Method to obtain the entries of the SecurityToGroup table
     */ 
    public Vector getTableVector() {
        // Returns a new Vector holding the table's entries in the order the table enumerates them.
        Vector temp = new Vector ();
        
        Enumeration elements = vacmSecurityToGroupTable.getEnumeration();
        while (elements.hasMoreElements()) {
            temp.addElement((VacmGroupEntry)elements.nextElement());
        }
        return temp;
    }
    
    /**
     * Method to replace the entries of the SecurityToGroup table
     * @param vect entries to set
     */ 
    public void setTableVector(Vector vect) {
        
        // Clears both the table and the index vector before refilling them, so the result holds
        // only the given entries.
        vacmSecurityToGroupTable.removeAllEntries();
        vacmSecurityToGroupEntryVector.removeAllElements();
        
        int numOfEntry = vect.size();
        
        for (int i=0;i<numOfEntry;i++) {
            VacmGroupEntry entry =(VacmGroupEntry) vect.elementAt(i);
            try {
                // Each row index is derived from the entry itself. Entries the table rejects, or
                // that raise exceptions, are skipped without notice.
                addRow(entry,createInstance(entry.getSecurityModel(),entry.getSecurityName()));
            }catch(Exception ex) {
            }
        }
    }
    
    /**
     * Builds an entry from boxed and string values and adds it. The result is false if the table
     * rejects it or an exception occurs.
     */
    public boolean createAndAddVacmGroupEntry( Integer securityModel,String securityName,String vacmGrpName,Integer storageType,Integer status) {
        
        VacmGroupEntry entry = createVacmGroupEntry(securityModel,securityName,vacmGrpName,storageType,status);
        
        // The index uses the same default-charset bytes of securityName as the entry, so both
        // match.
        int[] instObi = createInstance(entry.getSecurityModel(),securityName.getBytes());
        
        try {
            return addRow(entry,instObi);
        }catch(Exception ex) {
        }
        return false;
    }
    
    /**
     * Unboxes the model, converts the names with the default charset, and passes storage type and
     * status on as Integer objects. A null argument among the first three causes a
     * NullPointerException.
     */
    public static VacmGroupEntry createVacmGroupEntry(Integer securityModel,String securityName,String vacmGrpName,
    Integer storageType,Integer status) {
        VacmGroupEntry entry = new VacmGroupEntry(securityModel.intValue(),securityName.getBytes());
        entry.setVacmGroupName(vacmGrpName.getBytes());    
        entry.setVacmGroupStorageType(storageType);
        entry.setVacmGroupStatus(status);
        
        return entry;
    }
    
    /**
     * Writes only the group table's contents. The index vector is rebuilt from them when the
     * serialized file is loaded.
     */
    public void serialize(ObjectOutputStream oos){
        vacmSecurityToGroupTable.serialize(oos);
    }
    
    private Log snmpLog=null;
    /**
     * Uses the shared "SNMP" logger. If creation fails, the stack trace is printed and snmpLog
     * stays null.
     */
    private void createLogger(){
        try{
            snmpLog=LogFactory.getInstance("SNMP");
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    
    
}

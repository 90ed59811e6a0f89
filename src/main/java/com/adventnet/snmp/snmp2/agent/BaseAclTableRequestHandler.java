/*
 * Serves SNMP get, get-next and set requests for a table of community access rows, each indexed by
 * its community string written as a length followed by one sub-id per character. The constructor
 * loads the rows of a BaseAclTable into the table model and builds two cached views: a copy of
 * every row, and a copy holding only the rows that are not read-write or write-only. Get and
 * get-next first look up the requesting community's own row. When that row is read-only, or its
 * access can't be read, they swap the model's elements to the restricted view for the lookup and
 * swap the full view back before leaving. Set requests follow the RowStatus values, build new rows
 * through a pending entry that lasts for one request, and keep destroyed rows in a hashtable so
 * that status 7 can restore them; every add and remove keeps the model, both views and the backing
 * ACL table in step.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utilities.common.AgentException;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.AgentTableModel;
import com.adventnet.utils.agent.utils;

import java.util.Hashtable;
import java.util.Vector;

public abstract class BaseAclTableRequestHandler extends BaseTableRequestHandler {
    private BaseSnmpAgent agentName;

    /** 
     * This is the default OID of the Acl Community Table
     */
    private static int[] aclTableOidRep = {1, 3, 6, 1, 4, 1, 2162, 10, 3, 1, 2, 1, 1, 1}; // You can change this to something else by using setOidRep(oid)

    // column ids
    /**
     * ID for acl Community names.
     */
    final static int ACLCOMMUNITY = 1;
    /**
     * ID for acl access.
     */
    final static int ACLACCESS = 2;
    /**
     * ID for acl managers.
     */
    final static int ACLMANAGERS = 3;
    /**
     * ID for acl status.
     */
    final static int ACLSTATUS = 4;
    /**
     * Number of columns in a table.
     */
    final static int COLUMNCOUNT = 3;

    /**
     * @return Returns the oidRep.
     */
    public int[] getOidRep() {
        // The static array itself is returned, so it is shared by every handler instance and by
        // getAclTableOidRep.
        return aclTableOidRep;
    }

    /**
     * @return Returns the oidRep.
     */
    public static int[] getAclTableOidRep() {
        return aclTableOidRep;
    }

    /**
     * @param oidRep
     *            The oidRep to set.
     */
    public void setOidRep(int[] oidRep) {
        // Replaces the static field, so the new prefix applies at once to every instance. Each
        // request method reads the column sub-id right after this prefix and the instance after
        // that, so changing its length moves both positions.
        BaseAclTableRequestHandler.aclTableOidRep = oidRep;

    }
    
    /**
     * To get the Registered OID
     * @return
     */
    public String getRegisteredOid(){
    	// Converts the shared static prefix to dotted string form.
    	return utils.intArrayToString(aclTableOidRep) ;
    }
    
    /**
     * To set the Registered OID
     * @param registeredOid
     */
    public void setRegisteredOid(String registeredOid){
    	// Parses the dotted string and replaces the shared static prefix for all instances, the
    	// same as setOidRep.
    	aclTableOidRep = utils.stringToIntArray(registeredOid) ;
    }

    /**
     * Keyed by the dotted string of a row's instance OID. Holds rows removed by a destroy(6) set,
     * so that a later set of status 7 at the same instance can add them back. Only the table
     * constructor creates it.
     */
    private Hashtable virtualEntries = null;

    /**
     * This method returns the SubIDs that we need.
     * 
     * @return the sub ids of the table columns
     */
    protected int[] getSubidList() {
        // This is used in AgentTable Request Handlers to return back
        // all the subid nodes in the descendants
        return new int[] { 1, 2, 3, 4 };
    }

    /* constructors */

    /**
     * Constructor.
     * Creates a request handler that handles requests for Acl objects,
     * filled with the rows of the given acl table.
     * 
     * @param agent
     *            BaseSnmpAgent instance in which this request handler is dispatched
     * @param table
     *            acl table whose rows are served
     */
    public BaseAclTableRequestHandler(BaseSnmpAgent agent, BaseAclTable table) {

    	// The logger is set up first so the request methods can log through snmpLog. If LogFactory
    	// fails, snmpLog stays null.
    	createLogger(); // this method instaniates the instance of the log class this class
    	// The model has to exist before setTableVector, which writes the rows into it.
    	tModelComplete = new AgentTableModel(); // table model holding all rows
    	this.aclTable = table;

        //init the tModel
        Vector tableElements = this.aclTable.getTableVector();
        // The vector is sorted before it is handed to the model, so the model and both cached
        // views start from the same sorted order that getFirstEntry and getNext walk.
        utils.sort(tableElements);
        // Besides loading the model, this builds fullTableVector and readOnlyVector from the same
        // rows.
        setTableVector(tableElements);

        //create hashtable to hold virtual entries - entries which are set to be destroyed
        virtualEntries = new Hashtable();

        this.agentName = agent;
    }

    /**
     * Nothing here assigns the model, the ACL table, the cached views or virtualEntries.
     */
    public BaseAclTableRequestHandler() {

    }

    /**
     * Resolves the varbind's instance to a row and fills in the requested column. Which rows can
     * be seen depends on the access of the community that sent the request.
     */
    protected void processGetRequest(SnmpVarBind varBind, AgentNode node, VarBindRequestEvent agentEvent) throws AgentSnmpException {
        String communityName = agentEvent.getCommunity();
        AclEntryInterface aclEntry;
        boolean ifViewCheckNeeded = false;

        if (communityName != null) {
            // A community of n characters becomes n integers, and the length n is put in front.
            // This is the same index form that createAclEntry gives each row, so the lookup finds
            // the sender's own row.
            int[] instanceOID = utils.stringToIntegerArray(communityName);
            instanceOID = utils.addIntArrays(new int[] { instanceOID.length }, instanceOID);
            // The result is null when the community has no row. getAclAccess then throws, and the
            // catch below chooses the restricted view.
            aclEntry = (AclEntryInterface) tModelComplete.get(instanceOID);
            try {
                if ((aclEntry.getAclAccess().intValue()) == AclEntry.READ_ONLY)
                    ifViewCheckNeeded = true;
                else
                    ifViewCheckNeeded = false;
            } catch (Exception e) {
                // Any failure, including an unknown community or a null access value, falls back
                // to the read-only view.
                ifViewCheckNeeded = true;
            }
        }

        // The variable is cleared so that it can hold the requested row instead of the sender's
        // row.
        aclEntry = null;
        int oid[] = (int[]) varBind.getObjectID().toValue();

        snmpLog.debug("AclTableRequestHandler : processGetRequest ");
        snmpLog.debug("AclTableRequestHandler : processGetRequest : oid = " + utils.intArrayToString(oid));

        // The OID needs the prefix, one column sub-id and at least one index sub-id. With the
        // default 14-element prefix, any OID shorter than 16 elements has no instance.
        if (oid.length < (aclTableOidRep.length + 1) + 1) {
            AgentUtil.throwNoSuchInstance(agentEvent.getVersion());
        }

        // The instance is everything after the prefix and the column. With the default prefix it
        // starts at element 15.
        int instance[] = AgentUtil.getInstance(oid, aclTableOidRep.length + 1);

        // read-only communities only see the read-only rows
        if (ifViewCheckNeeded)
            tModelComplete.setTableElements(readOnlyVector);
        // The finally block restores the full view on every way out, including the thrown errors.
        try {
            aclEntry = (AclEntryInterface) tModelComplete.get(instance);
            // The column sub-id sits directly after the prefix, at oid[14] with the default
            // prefix.
            int subId = oid[aclTableOidRep.length];

            if (aclEntry == null) {
                // For a missing row, a status request that carries an integer has its value set to
                // destroy(6) before the noSuchInstance error is raised.
                if (subId == ACLSTATUS && varBind.getVariable().getType() == SnmpAPI.INTEGER)
                    varBind.setVariable(new SnmpInt(DESTROY));

                snmpLog.debug("AclTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> entry is null");

                AgentUtil.throwNoSuchInstance(agentEvent.getVersion());
            } else {
                if (subId == ACLSTATUS)
                {
                    SnmpVar snmpVar = varBind.getVariable();
                    // On an existing row, a status request whose incoming value is the integer 6
                    // is answered with 7 and returns early. That skips both the column lookup and
                    // the OID rewrite below.
                    if (snmpVar.getType() == SnmpAPI.INTEGER && ((Integer) snmpVar.getVarObject()).intValue() == DESTROY) {
                        varBind.setVariable(new SnmpInt(VIRTUAL));
                        return;
                    }
                }
            }

            // The four-argument overload reads the column; get-next shares it.
            processGetRequest(varBind, subId, agentEvent, aclEntry);

            // Writes the OID back in its column form: the prefix, then the column, then the
            // instance.
            varBind.setObjectID(AgentUtil.getColumnarOid(aclTableOidRep, subId, instance));
        } finally {
            if (ifViewCheckNeeded)
                tModelComplete.setTableElements(fullTableVector);
        }
    }

    /** 
     * Sets the value of the given column of the entry into the varbind.
     * 
     */
    protected void processGetRequest(SnmpVarBind varBind, int subId, VarBindRequestEvent agentEvent, AclEntryInterface aclEntry) throws AgentSnmpException {
        // Fills the varbind with one column of the given row and sets its OID to that row. get and
        // get-next both reach it.
        int cind;

        try {
            if (aclEntry == null) {
                snmpLog.debug("AclTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> entry is null");
                AgentUtil.throwNoSuchInstance(agentEvent.getVersion());
            }

            // Columns other than the status are hidden on rows that are not active(1). In a
            // multi-varbind request the varbind gets a null value and the row's OID, so the rest
            // of the request can continue. A single varbind gets a noAccess error. The status
            // column stays readable in every state.
            if (!(checkForRowStatus(aclEntry)) && subId != ACLSTATUS) {
                //var bind list size in agentEvent is imp.
                if ( agentEvent.getVarBindList().size() > 1 )
                {
                    varBind.setVariable(new SnmpNull());
                    varBind.setObjectID(AgentUtil.getColumnarOid(aclTableOidRep, subId, aclEntry.getInstanceOID()));
                    return;
                }
                AgentUtil.throwNoAccess ( agentEvent.getVersion() );
            }
            snmpLog.debug("AclTableRequestHandler : processGetRequest : req = " + subId);
            SnmpString snmpString;
            SnmpInt snmpInt;

            // Access and status are returned as integers, while community and managers are
            // returned as strings.
            switch (subId) {

                case ACLCOMMUNITY:

                    String nameString = aclEntry.getAclCommunity();
                    snmpString = new SnmpString(nameString);
                    varBind.setVariable(snmpString);
                    break;

                case ACLACCESS:

                    cind = aclEntry.getAclAccess().intValue();
                    snmpInt = new SnmpInt(cind);
                    varBind.setVariable(snmpInt);
                    break;

                case ACLMANAGERS:

                    String managerString = aclEntry.getAclManagers();
                    snmpString = new SnmpString(managerString);
                    varBind.setVariable(snmpString);
                    break;

                case ACLSTATUS:

                    cind = aclEntry.getAclStatus().intValue();
                    snmpInt = new SnmpInt(cind);
                    varBind.setVariable(snmpInt);
                    break;

                default:
                    snmpLog.debug("AclTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> default ");

                    // A column sub-id outside 1 to 4 has no object in this table.
                    AgentUtil.throwNoSuchInstance(agentEvent.getVersion());
                    break;
            }

        }

        catch (Exception e) {
            // An AgentException is rewrapped as an AgentSnmpException, with its code passed in
            // both code positions, and then reported and rethrown. Any other exception goes to
            // utils.handleError. If that call returns, execution continues to the OID rewrite
            // below.
            if (e instanceof AgentException) {
                AgentException ae = (AgentException) e;
                AgentSnmpException a = new AgentSnmpException(ae.getMessage(), ae.getExceptionCode(), ae.getExceptionCode());
                utils.handleError(a);
                throw a;
            }
            if (e instanceof AgentSnmpException) {
                utils.handleError((AgentSnmpException) e);
                throw (AgentSnmpException) e;
            }

            utils.handleError(e);
        }
        // The OID is built from the row's own instance. For get-next this moves the varbind onto
        // the row that was found.
        varBind.setObjectID(AgentUtil.getColumnarOid(aclTableOidRep, subId, aclEntry.getInstanceOID()));
    }

    /**
     * Applies one varbind of a set request. Columns of a new row can arrive in any order within
     * one request, because they collect in entryToAdd until a status varbind adds the row.
     */
    protected void processSetRequest(SnmpVarBind varBind, AgentNode node, VarBindRequestEvent agentEvent) throws AgentSnmpException {
        // The reference comparison with the request's first varbind marks the start of a new
        // request. It clears any entry still pending from an earlier request.
        if (varBind == agentEvent.getVarBindList().elementAt(0)) {
            entryToAdd = null;//reset the temp variable before starting setRequest for the first varbind
        }

        AclEntryInterface aclEntry = null;

        int[] oid = (int[]) varBind.getObjectID().toValue();

        snmpLog.debug("AclTableRequestHandler : processSetRequest ");

        snmpLog.debug("AclTableRequestHandler : processSetRequest : oid = " + utils.intArrayToString(oid));

        // An OID without an instance can't name a row, so it is refused as noCreation.
        if (oid.length < (aclTableOidRep.length + 1) + 1) {

            AgentUtil.throwNoCreation(agentEvent.getVersion());
        }

        int instance[] = AgentUtil.getInstance(oid, aclTableOidRep.length + 1);
        
        // The lookup uses whatever rows the model holds at that moment; set requests never swap in
        // the read-only view. The result is null for a row that doesn't exist yet.
        aclEntry = (AclEntryInterface) tModelComplete.get(instance);
        try {
            SnmpVar varBindValue = varBind.getVariable();
            // The index has exactly one component, the community string.
            byte[] indexTypes = new byte[1];
            SnmpInt snmpInt;
            String stringValue;
            // the index is the community, an ASN.1 OCTET STRING (type 4)
            indexTypes[0] = 4;
            // The instance is decoded into one string value. A null result means the instance
            // doesn't fit that form, and it is refused as badValue.
            SnmpVar indexVar[] = AgentUtil.resolveIndex(instance, indexTypes);
            if (indexVar == null) {
                snmpLog.debug("AclTableRequestHandler : processSetRequest : Throwing BadValue -> indexVar is null");
                AgentUtil.throwBadValue("Rowstatus");
            }

            // Here the column comes from the registered node, while processGetRequest reads it
            // from the OID.
            int subId = node.getSubId();
            snmpLog.debug("AclTableRequestHandler : processSetRequest : req = " + subId);
            switch (subId) {

                case ACLCOMMUNITY:
                    snmpLog.debug("AclTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
                    // The community column is the index, so it can't be written.
                    AgentUtil.throwNoAccess(agentEvent.getVersion());
                    break;

                case ACLACCESS:
                    if (!(varBindValue instanceof SnmpInt)) {
                        AgentUtil.throwGenErr();
                    }
                    int accesscind = ((Integer) varBindValue.getVarObject()).intValue();

                    // For a missing row, the first column varbind of a multi-varbind request
                    // creates the pending entry. A single-varbind request can't create a row
                    // through this column and gets noCreation. The pending entry is not in the
                    // table until a createAndWait or createAndGo status adds it.
                    if (aclEntry == null) {
                        if (entryToAdd == null)
                        {
                            if (agentEvent.getVarBindList().size() > 1) {
                                snmpLog.debug("AclTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
                                entryToAdd = getAclEntryInstance();
                            } else {
                                snmpLog.debug("AclTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
                                AgentUtil.throwNoCreation(agentEvent.getVersion());
                            }
                        }
                        entryToAdd.setInstanceOID(instance);
                        entryToAdd.setAclAccess(new Integer(accesscind));
                    }
                    else {
                        // An active row is updated in place. A row in any other status is first
                        // moved to notInService(2).
                        if (checkForRowStatus(aclEntry)) {
                            aclEntry.setAclAccess(new Integer(accesscind));

                        }
                        else {
                            changeToNotInService(aclEntry, null);
                            aclEntry.setAclAccess(new Integer(accesscind));
                        }

                    }
                    // The restricted view is rebuilt from the model's rows. A row set to read-only
                    // is rebuilt only when it isn't already in the view; any other access always
                    // causes a rebuild, so a row that becomes writable leaves the view.
                    if (accesscind == AclEntry.READ_ONLY) {
                        if (!(readOnlyVector.contains(aclEntry))) {
                            readOnlyVector = getReadOnlyVector(tModelComplete.getTableElements());
                        }
                    } else {
                        readOnlyVector = getReadOnlyVector(tModelComplete.getTableElements());
                    }

                    break;

                case ACLMANAGERS:

                    // Same creation and update rules as the access column. The managers value
                    // doesn't affect the read-only view, so no view is rebuilt here.
                    if (!(varBindValue instanceof SnmpString)) {
                        AgentUtil.throwGenErr();
                    }
                    String manastr = (String) varBindValue.getVarObject();
                    if (aclEntry == null) {
                        if (entryToAdd == null)
                        {
                            if (agentEvent.getVarBindList().size() > 1) {
                                snmpLog.debug("AclTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
                                entryToAdd = getAclEntryInstance();
                            } else {
                                snmpLog.debug("AclTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
                                AgentUtil.throwNoCreation(agentEvent.getVersion());
                            }
                        }
                        entryToAdd.setInstanceOID(instance);
                        entryToAdd.setAclManagers(manastr);

                    }

                    else {
                        if (checkForRowStatus(aclEntry)) {
                            aclEntry.setAclManagers(manastr);
                        }

                        else {
                            changeToNotInService(aclEntry, null);
                            aclEntry.setAclManagers(manastr);
                        }

                    }
                    break;

                case ACLSTATUS:

                    if (!(varBindValue instanceof SnmpInt)) {
                        AgentUtil.throwGenErr();
                    }
                    snmpInt = (SnmpInt) varBindValue;
                    int rowStatus = snmpInt.intValue();

                    // Status 7 takes the row kept by an earlier destroy for this instance and adds
                    // it back. The early return also skips setModified at the end of the try.
                    if (rowStatus == VIRTUAL) { // restores an entry that was destroyed before
                        AclEntryInterface tempAclEntry = (AclEntryInterface) virtualEntries.get(utils.intArrayToString(instance));
                        if (tempAclEntry == null) {
                            AgentUtil.throwNoCreation(agentEvent.getVersion());
                        }
                        addRow(tempAclEntry);
                        virtualEntries.remove(utils.intArrayToString(instance));
                        return;
                    }
                    // Only the six RowStatus values 1 to 6 can be set; anything else is refused as
                    // noCreation.
                    if ((rowStatus < 1) || (rowStatus > 6)) {
                        snmpLog.debug("AclTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Invalid RowStatus value");
                        AgentUtil.throwNoCreation(agentEvent.getVersion());
                    }
                    // notReady(3) can't be requested by a manager.
                    if (rowStatus == NOT_READY) {
                        snmpLog.debug("AclTableRequestHandler : processSetRequest : Throwing NoAccess -> RowStatus value is notReady(3)");
                        AgentUtil.throwNoCreation(agentEvent.getVersion());
                    }
                    // createAndWait fails on an existing row. Otherwise it reuses the pending
                    // entry, so columns set earlier in the same request carry over. It adds the
                    // row at once, takes the community from the decoded index, and leaves the row
                    // at notInService(2).
                    if (rowStatus == CREATE_AND_WAIT) {
                        if (aclEntry != null) // transition is invalid
                        {
                            snmpLog.debug("AclTableRequestHandler : processSetRequest : Throwing BadValue -> Entry already exists (5)");
                            AgentUtil.throwBadValue("Rowstatus");
                        }

                        if (entryToAdd == null) {
                            snmpLog.debug("AclTableRequestHandler : processSetRequest : Creating new entry -> CreateAndWait(5)");
                            entryToAdd = getAclEntryInstance();
                        }
                        aclEntry = entryToAdd;
                        aclEntry.setInstanceOID(instance);
                        addRow(aclEntry);
                        stringValue = (String) indexVar[0].getVarObject();
                        aclEntry.setAclCommunity(stringValue);
                        changeToNotInService(aclEntry, null);
                    }

                    // notInService(2) needs an existing row and stores the received value as the
                    // status.
                    if (rowStatus == NOT_IN_SERVICE) {
                        if (aclEntry == null) {
                            snmpLog.debug("AclTableRequestHandler : processSetRequest : Throwing BadValue -> entry is null notInService(2)");
                            AgentUtil.throwBadValue("Rowstatus");
                        }
                        aclEntry.setAclStatus((Integer) varBindValue.getVarObject());
                    }

                    // createAndGo builds and adds the row the same way as createAndWait but leaves
                    // it active. active(1) needs an existing row. Both end with status 1.
                    if (rowStatus == CREATE_AND_GO || rowStatus == ACTIVE) {

                        if (rowStatus == CREATE_AND_GO)
                        {
                            if (aclEntry != null) // transition is invalid
                            {
                                snmpLog.debug("AclTableRequestHandler : processSetRequest : Throwing BadValue -> createAndGo(4) or active(1)");
                                AgentUtil.throwBadValue("Rowstatus");
                            }
                            if (aclEntry == null)
                            {
                                if (entryToAdd != null) {
                                    aclEntry = entryToAdd;
                                } else {
                                    snmpLog.debug("AclTableRequestHandler : processSetRequest : Creating new entry -> createAndGo(4) or active(1)");
                                    aclEntry = getAclEntryInstance();
                                }
                                aclEntry.setInstanceOID(instance);
                                addRow(aclEntry);
                            }
                            else {
                                snmpLog.debug("AclTableRequestHandler : processSetRequest : Throwing BadValue -> Entry already exists (4) or (1)");
                                AgentUtil.throwBadValue("Rowstatus");
                            }
                            stringValue = (String) indexVar[0].getVarObject();
                            aclEntry.setAclCommunity(stringValue);
                        }

                        if (rowStatus == ACTIVE)
                        {
                            if (aclEntry == null) {
                                snmpLog.debug("AclTableRequestHandler : processSetRequest : Throwing BadValue -> Entry is null active(1)");
                                AgentUtil.throwBadValue("Rowstatus");
                            }
                        }

                        aclEntry.setAclStatus(new Integer(ACTIVE));
                    }

                    // The destroyed row is stored under its instance string before it is removed,
                    // so status 7 can bring it back. A later destroy at the same instance replaces
                    // the stored row. Destroying a missing row gives noCreation.
                    if (rowStatus == DESTROY) { // the entry is kept so that it can be restored
                        if (aclEntry != null) {
                            virtualEntries.put(utils.intArrayToString(aclEntry.getInstanceOID()), aclEntry);
                            remove(aclEntry);
                            break;
                        }

                        else {
                            snmpLog.debug("AclTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Entry dosen't exist destroy(6)");
                            AgentUtil.throwNoCreation(agentEvent.getVersion());
                            break;

                        }
                    }

                    break;

                default:

                    snmpLog.debug("AclTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> default");

                    AgentUtil.throwNoCreation(agentEvent.getVersion());
                    break;

            }

            // Every set that completes, apart from a status-7 restore, marks the backing table as
            // changed.
            aclTable.setModified(true);

        }
        catch (Exception e) {
            // Errors are converted, reported and rethrown in the same way as in the get overload.
            if (e instanceof AgentException) {
                AgentException ae = (AgentException) e;
                AgentSnmpException a = new AgentSnmpException(ae.getMessage(), ae.getExceptionCode(), ae.getExceptionCode());
                utils.handleError(a);
                throw a;
            }
            if (e instanceof AgentSnmpException) {
                utils.handleError((AgentSnmpException) e);
                throw (AgentSnmpException) e;
            }

            utils.handleError(e);
        }
    }  // closing setreq

    /**
     * Finds the next visible row after the given instance and returns the same column from it. The
     * column comes from the registered node, so the walk stays inside one column.
     */
    protected void processGetNextRequest(SnmpVarBind varBind, AgentNode node, VarBindRequestEvent agentEvent) throws AgentSnmpException {

        snmpLog.debug("AclTableRequestHandler : processGetNextRequest ");

        AclEntryInterface aclEntry = null;

        boolean ifViewCheckNeeded = false;

        String communityName = agentEvent.getCommunity();

        // The view is chosen from the sender's own row, the same way as in processGetRequest.
        if (communityName != null) {
            int[] communityIndex = utils.stringToIntegerArray(communityName);
            communityIndex = utils.addIntArrays(new int[] { communityIndex.length }, communityIndex);
            aclEntry = (AclEntryInterface) tModelComplete.get(communityIndex);
            try {
                if ((aclEntry.getAclAccess().intValue()) == AclEntry.READ_ONLY)
                    ifViewCheckNeeded = true;
                else
                    ifViewCheckNeeded = false;
            } catch (Exception e) {
                ifViewCheckNeeded = true;
            }
        }

        // read-only communities only see the read-only rows
        if (ifViewCheckNeeded)
            tModelComplete.setTableElements(readOnlyVector);

        aclEntry = null;

        int[] oid = (int[]) varBind.getObjectID().toValue();
        int[] instance;

        snmpLog.debug("AclTableRequestHandler : processGetNextRequest : oid = " + utils.intArrayToString(oid));

        // When the OID ends at the column or earlier, the walk starts at the first row of the
        // chosen view. Otherwise it starts at the row after the given instance.
        if (oid.length < (aclTableOidRep.length + 1) + 1) {

            aclEntry = (AclEntryInterface) tModelComplete.getFirstEntry();
        }
        else {
            instance = AgentUtil.getInstance(oid, aclTableOidRep.length + 1);
            aclEntry = (AclEntryInterface) tModelComplete.getNext(instance);
        }
        int subId = node.getSubId();

        // Each candidate row is tried in turn. In a single-varbind request a row that fails is
        // skipped; for example, an inactive row raises noAccess for a non-status column, so the
        // walk moves on to the next row. In a multi-varbind request the failure restores the view
        // and is rethrown, although an inactive row there gets a null value instead of an error.
        while (aclEntry != null) {
            snmpLog.debug("AclTableRequestHandler : processGetNextRequest : entry is not null");
            try {
                processGetRequest(varBind, subId, agentEvent, aclEntry);
                if (ifViewCheckNeeded)
                    tModelComplete.setTableElements(fullTableVector);
                return;
            }
            catch (AgentSnmpException e) {
                if (agentEvent.getVarBindList().size() > 1) {
                    utils.handleWarning(e);
                    snmpLog.debug("AclTableRequestHandler : processGetNextRequest : Throwing Exception -> MultiVar");
                    if (ifViewCheckNeeded)
                        tModelComplete.setTableElements(fullTableVector);
                    throw e;
                }
                // The next row is taken from the current view, so the restricted walk stays within
                // read-only rows.
                aclEntry = (AclEntryInterface) tModelComplete.getNextEntry(aclEntry);
            }
        }
        // When no rows are left, the full view is restored before noNextObject is raised.
        if (aclEntry == null) {
            snmpLog.debug("AclTableRequestHandler : processGetNextRequest : Throwing NoNextObject -> Entry is null");
            if (ifViewCheckNeeded)
                tModelComplete.setTableElements(fullTableVector);
            AgentUtil.throwNoNextObject();
        }
    }

    /**
     * True only when the row's status is active(1). A null status fails with a
     * NullPointerException.
     */
    boolean checkForRowStatus(AclEntryInterface aclEntry) throws AgentException {
        int tmperr = aclEntry.getAclStatus().intValue();
        if (tmperr == 1) {
            return true;
        }
        else
            return false;
    }

    // added entryToAdd so that we can create entry one by one over any subId
    // it is reset to null at the first varbind of each set request
    private AclEntryInterface entryToAdd = null;
    /** Active Status. */
    private static final int ACTIVE = 1;
    /** NotInService Status. */
    private static final int NOT_IN_SERVICE = 2;
    /** NotReady Status. */
    private static final int NOT_READY = 3;
    /** CreateAndGo Status. */
    private static final int CREATE_AND_GO = 4;
    /** CreateAndWait Status. */
    private static final int CREATE_AND_WAIT = 5;
    /** DESTROY Status. */
    private static final int DESTROY = 6;
    /** VIRTUAL. */
    private static final int VIRTUAL = 7;

    /**
     * Forces the row's status to notInService(2).
     */
    private void changeToNotInService(AclEntryInterface ace, Object table) throws AgentException {
        //change entry.aclStatus to NotInService(2)
        ace.setAclStatus(new Integer(NOT_IN_SERVICE));
    }

    /**
     * A removed row is also dropped from both cached views so that later view swaps cannot bring
     * it back, and from the ACL table, which the agent checks communities against.
     */
    private void remove(AclEntryInterface aclEntry) throws AgentSnmpException {
        tModelComplete.deleteRow(aclEntry);
        aclTable.getTableVector().removeElement(aclEntry);
        if (readOnlyVector.contains(aclEntry))
            readOnlyVector.removeElement(aclEntry);
        fullTableVector.removeElement(aclEntry);
    }

    /**
     * Puts the row in the model and the backing ACL table, then rebuilds both cached views from
     * the model so the row survives later view swaps. The cast means that an override of
     * getAclEntryInstance has to return an AclEntry.
     */
    private void addRow(AclEntryInterface ace)
    throws AgentSnmpException {
        tModelComplete.addRow(ace);
        aclTable.addAclEntry((AclEntry) ace);
        // The full view is cloned so that it stays a separate Vector from the list the model
        // holds.
        fullTableVector = (Vector) tModelComplete.getTableElements().clone();
        readOnlyVector = getReadOnlyVector(tModelComplete.getTableElements());
    }

    /**
     * Factory for every new row made by a set request. A subclass can override it.
     */
    public AclEntryInterface getAclEntryInstance() {
        return new AclEntry();
    }

    /**
     * Rows left after getReadOnlyVector drops null, read-write and write-only access. It keeps
     * read-only rows and any other access value.
     */
    private Vector readOnlyVector = null;
    /**
     * Copy of all the model's rows, swapped back into the model after a lookup in the restricted
     * view.
     */
    private Vector fullTableVector = null;

    /** Returns a copy of the specified table vector without the read-write and write-only entries.
     */

    private Vector getReadOnlyVector(Vector aVector) {
        // Works on a clone, so the vector passed in keeps every row. After a removal, i is stepped
        // back because the next element shifts into slot i. For example, in [rw, rw, ro] both rw
        // rows are removed one after another and ro stays. If any element fails, filtering stops
        // and the vector as filtered so far is returned.
        Vector newVector = (Vector) aVector.clone();
        try {
            for (int i = 0; i < newVector.size(); i++) {
                AclEntry tmpEntry = (AclEntry) newVector.elementAt(i);
                if (tmpEntry.getAclAccess() == null || (tmpEntry.getAclAccess().intValue()) == AclEntry.READ_WRITE || (tmpEntry.getAclAccess().intValue()) == AclEntry.WRITE_ONLY) {
                    newVector.removeElement(tmpEntry);
                    i--;
                }
            }
        } catch (Exception e) {

        }
        return newVector;
    }

    /**
     * The model takes v itself, while both cached views are separate copies of it.
     */
    public void setTableVector(Vector v) {
        tModelComplete.setTableElements(v);
        fullTableVector = (Vector) v.clone();
        readOnlyVector = getReadOnlyVector(v);
    }

    /** Gets a new <CODE>AclEntry</CODE> object with the specified parameters.
     * @param cmty Community string for the new AclEntry
     * @param access The access allowed for the community.
     * @param managers Filter for the managers of the  view.
     *
     * @return <B>AclEntry</b> instance
     */

    public static AclEntry createAclEntry(String cmty, int access, String managers) {
        // access has to lie between the NO_ACCESS and READ_WRITE constants inclusive, or null is
        // returned.
        if (access < AclEntry.NO_ACCESS || access > AclEntry.READ_WRITE) {
            return null;
        }

        AclEntry tmpEntry = new AclEntry();
        try {
            // The instance OID is the string's length followed by its characters, the same form
            // the request handlers build from a community name.
            int[] tmpIntIndex = utils.stringToIntegerArray(cmty);
            tmpEntry.setInstanceOID(utils.addIntArrays(new int[] { tmpIntIndex.length }, tmpIntIndex));

            tmpEntry.setAclCommunity(cmty);
            tmpEntry.setAclAccess(new Integer(access));
            tmpEntry.setAclManagers(managers);
            // Rows built here always start active(1).
            tmpEntry.setAclStatus(new Integer(ACTIVE));
        } catch (Exception e) {
            return null;
        }

        return tmpEntry;
    }

    /**
     * Gets a new <CODE>AclEntry</CODE> object with the specified parameters.
         * @param cmty Community string for the new AclEntry
         * @param access The access allowed for the community.
         * @param managers Filter for the managers of the  view.
     *
     * @return  <B>AclEntry</b> instance .
     */

    public static AclEntry createAclEntry(String cmty, Integer access, String managers) {
        // A null access fails with a NullPointerException here, before the range check.
        if (access.intValue() < AclEntry.NO_ACCESS || access.intValue() > AclEntry.READ_WRITE) {
            return null;
        }

        AclEntry tmpEntry = new AclEntry();
        try {
            int[] tmpIntIndex = utils.stringToIntegerArray(cmty);

            tmpEntry.setInstanceOID(utils.addIntArrays(new int[] { tmpIntIndex.length }, tmpIntIndex));

            tmpEntry.setAclCommunity(cmty);
            tmpEntry.setAclAccess(access);
            tmpEntry.setAclManagers(managers);
            tmpEntry.setAclStatus(new Integer(ACTIVE));
        } catch (Exception e) {
            return null;
        }

        return tmpEntry;
    }

    /**
     * Gets an <CODE>AclEntry</CODE> object with the specified parameters.
         * @param cmty Community string for the new AclEntry
         * @param access The access allowed for the community.
         * @param managers Filter for the managers of the  view.
     * @param status The <B>row status</b> for the entry.
     *
     * @return  <B>AclEntry</b> instance.
     */

    public static AclEntry createAclEntry(String cmty, Integer access, String managers, Integer status) {
        if (access.intValue() < AclEntry.NO_ACCESS || access.intValue() > AclEntry.READ_WRITE) {
            return null;
        }
        int tmpStatus = status.intValue();
        // The status has to be 1 to 5, so destroy(6) and 7 are refused with null.
        if (tmpStatus < ACTIVE || tmpStatus > CREATE_AND_WAIT) {
            return null;
        }

        AclEntry tmpEntry = new AclEntry();
        try {
            int[] tmpIntIndex = utils.stringToIntegerArray(cmty);
            tmpEntry.setInstanceOID(utils.addIntArrays(new int[] { tmpIntIndex.length }, tmpIntIndex));

            tmpEntry.setAclCommunity(cmty);
            tmpEntry.setAclAccess(access);
            tmpEntry.setAclManagers(managers);
            tmpEntry.setAclStatus(status);
        } catch (Exception e) {
            return null;
        }

        return tmpEntry;
    }

    private Log snmpLog = null;
    /**
     * The backing ACL table. addRow and remove change its vector, and each completed set marks it
     * modified.
     */
    public BaseAclTable aclTable = null;

    private void createLogger() {
        try {
            // Uses the logger named "SNMP". On failure the stack trace is printed and snmpLog
            // stays null.
            snmpLog = LogFactory.getInstance("SNMP");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

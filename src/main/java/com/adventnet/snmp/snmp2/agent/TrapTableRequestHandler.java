/*
 * Answers SNMP GET, GETNEXT and SET requests for a table of trap entries whose columns sit under a
 * fixed OID prefix, keeping the rows in an AgentTableModel looked up by instance OID. Each request
 * handler first groups the incoming varbinds by instance suffix, which is the OID part after the
 * prefix and the column number. It then passes each group to processReadRequest (GET and GETNEXT)
 * or processWriteRequest (SET), and hands the collected VarBindAndFailure records to the event
 * through setFailedList. Row state follows the RowStatus values declared near the end of the
 * class, and a SET collects pending column values in a map that it applies to the entry in one
 * setAttributes call. Rows can also be built in code through createAndAddTrapFilteringEntry, or
 * loaded from an XML file by a TrapTableXMLToVector that receives this handler.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpInt;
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

/**
* This class handles SNMP SET and GET requests for the Trap Filtering table variables.
**/

public class TrapTableRequestHandler extends SimpleRequestHandler {
    /**
     * Column sub-identifiers, which appear right after the table prefix in every varbind OID;
     * processReadRequest and processWriteRequest switch on them.
     */
    static final int AGENTHOSTTYPE = 1;
    static final int AGENTHOST = 2;
    static final int AGENTTRAPPORTNUMBER = 3;
    static final int AGENTCOMMUNITY = 4;
    static final int AGENTSTATUS = 5;

    /**
     * Used both as the minimum number of sub-ids a varbind OID needs beyond the prefix (column
     * plus at least one instance sub-id) and as the column count passed to the row status
     * validation.
     */
    static final int COLUMNCOUNT = 2;
    /**
     * Set only by initTableVector, and only when persistence is true.
     */
    private TrapTableXMLToVector fileToVector = null;
    private boolean persistence = true;
    private boolean fToVPersistence = false;


    /**
     * Agent passed on to the XML loader and to the row status validation.
     */
    SnmpAgent agentName = null;
    /**
     * Holds every row, keyed by instance OID; get, getNext and getFirstEntry on it drive the GET,
     * SET and GETNEXT lookups.
     */
    AgentTableModel tModelComplete = null;

    /**
     * Fourteen sub-ids, so a varbind's column number is at position 14 (trapTableOidRep.length)
     * and its instance starts at position 15.
     */
    private static final int[] trapTableOidRep = {1, 3, 6, 1, 4, 1, 2162, 10, 3, 1, 2, 3, 5, 1};

    /**
     * Passed to the row status validation together with the table model.
     */
    private Hashtable virtualEntries = null;


    /**
     * Returns the OID of the trap table entry.
     */
    public static int[] getTrapTableOidRep() {
        // Returns the shared static array itself, so a caller that changes it changes the prefix
        // every handler uses.
        return trapTableOidRep;
    }


    /**
     * getOidRep method returns the OID of the trap table entry.
     */
    @Override
    public int[] getOidRep() {
        return trapTableOidRep;
    }

    @Override
    protected int[] getSubidList() {
        // The five columns in the order of their sub-ids, 1 to 5.
        return new int[] {AGENTHOSTTYPE, AGENTHOST, AGENTTRAPPORTNUMBER, AGENTCOMMUNITY, AGENTSTATUS};
    }

    /**
     * Builds an empty table with no file loading and no update listener.
     */
    public TrapTableRequestHandler(SnmpAgent sa) {
        this.createLogger();
        virtualEntries = new Hashtable();
        tModelComplete = new AgentTableModel();
        agentName = sa;
    }

    /**
     * The persistence argument goes only to the listener; the field of the same name keeps its
     * value. virtualEntries is assigned twice, and the second map replaces the first.
     */
    public TrapTableRequestHandler(SnmpAgent sa, String dirName, String fileName, boolean persistence) {
        this.createLogger();
        virtualEntries = new Hashtable();
        tModelComplete = new AgentTableModel();
        virtualEntries = new Hashtable();
        agentName = sa;

        TrapTableXMLToVector listener = new TrapTableXMLToVector(dirName, fileName, agentName, persistence);
        // A read failure is ignored, so construction finishes with whatever rows were loaded,
        // possibly none.
        try {
            listener.readFromFile();
        } catch (Exception ex) {
        }
        // The listener gets this handler so it can reach the table; it is then registered for
        // update notifications.
        listener.setTableRequestHandler(this);
        addUpdateListener(listener);
        // Turns off the superclass's write-each-time setting.
        super.setWriteEachTime(false);
    }

    /**
     * Returns a hashtable containing the column names and their
     subid.
    **/

    private static Hashtable mibVarHash = null;

    /**
     * A single map shared by all handler instances, filled once by the static initializer.
     */
    public static Hashtable getMibVarHash() {
        return mibVarHash;
    }

    @Override
    public Hashtable getObjectHash() {
        return mibVarHash;
    }

    static {
        if (mibVarHash == null) {
            mibVarHash = new Hashtable();
        }
        // The post-increment gives the names sub-ids 1 through 5, the same values as the column
        // constants.
        int subid = 1;
        mibVarHash.put("AGENTHOSTTYPE", new Integer(subid++));
        mibVarHash.put("AGENTHOST", new Integer(subid++));
        mibVarHash.put("AGENTTRAPPORTNUMBER", new Integer(subid++));
        mibVarHash.put("AGENTCOMMUNITY", new Integer(subid++));
        mibVarHash.put("AGENTSTATUS", new Integer(subid++));
    }

    /**
     * Default file name and directory that initTableVector reads.
     */
    private String tableName = "TrapTable.xml";
    private String tableDirectory = "conf";

    /////////////////////////////////////////////////Read Request ////////////////////////////////////////

    protected Vector processReadRequest(VarBindRequestEvent ev, TrapEntry instance, Vector instanceVarBinds, Hashtable indexToPositionMap) {
        // Fills the varbinds of one row. For each one it takes the column from position 14, sets
        // the value, and rewrites the OID to the full columnar OID of this row. Failures are
        // returned with the varbind's original request position, looked up in indexToPositionMap.
        boolean exists = false;
        Vector vbf = null;
        vbf = new Vector();
        int version = 0;
        int maxListeners = 0;
        for (int i = 0; i < instanceVarBinds.size(); i++) {
            SnmpVarBind varBind = (SnmpVarBind) instanceVarBinds.elementAt(i);
            int[] vbindOid = (int[]) varBind.getObjectID().toValue();
            int columnIndex;
            // An OID with no column sub-id, such as exactly the 14-sub-id prefix, is treated as
            // column 1.
            if (vbindOid.length < trapTableOidRep.length + 1) {
                columnIndex = 1;
            } else {
                columnIndex = vbindOid[trapTableOidRep.length];
            }
            SnmpVar snmpVar = null;
            // A status varbind that processGetRequest set to DESTROY (6) for a missing row is
            // changed to VIRTUAL (7) and skipped, with no failure recorded and its OID left
            // unchanged.
            if (columnIndex == AGENTSTATUS) {
                snmpVar = varBind.getVariable();
                if (snmpVar.getType() == SnmpAPI.INTEGER) {
                    int temp = ((Integer) snmpVar.getVarObject()).intValue();
                    // a destroy request reads back as a virtual row status
                    if (temp == DESTROY) {
                        varBind.setVariable(new SnmpInt(VIRTUAL));
                        continue;
                    }
                }
            }
            try {

                // For a row that is not ACTIVE, non-status columns are not read. In a
                // multi-varbind request the OID is still rewritten and the old value left in
                // place; a lone varbind gets noAccess.
                if (!this.checkForRowStatus(instance) && columnIndex != AGENTSTATUS) {

                    if (ev.getVarBindList().size() > 1) {
                        varBind.setObjectID(AgentUtil.getColumnarOid(trapTableOidRep, columnIndex, instance.getInstanceOID()));
                        continue;
                    } else {
                        AgentUtil.throwNoAccess(ev.getVersion());
                    }
                }
                snmpVar = null;
                // Columns 1 to 3 are index columns and are never returned as values, so reading
                // them gives noSuchInstance. Only the community and status columns carry data.
                switch (columnIndex) {
                    case AGENTHOSTTYPE:
                            AgentUtil.throwNoSuchInstance(ev.getVersion());
                        break;
                    case AGENTHOST:
                            AgentUtil.throwNoSuchInstance(ev.getVersion());
                        break;
                    case AGENTTRAPPORTNUMBER:
                            AgentUtil.throwNoSuchInstance(ev.getVersion());
                        break;
                    case AGENTCOMMUNITY:
                        String agentCommunityString = instance.getAgentCommunity();
                        // A row with no community string answers noSuchInstance instead of an
                        // empty string.
                        if (agentCommunityString == null) {
                            AgentUtil.throwNoSuchInstance(ev.getVersion());
                        }
                        varBind.setVariable(new SnmpString(agentCommunityString));
                        break;
                    case AGENTSTATUS:
                            Integer status = instance.getAgentStatus();
                        if (status == null) {
                            AgentUtil.throwNoSuchInstance(ev.getVersion());
                        }
                        varBind.setVariable(new SnmpInt(status.intValue()));
                        break;
                    default:
                        AgentUtil.throwNoSuchInstance(ev.getVersion());
                        break;
                }
            } catch (Exception e) {

                // The position comes from the map built by the caller, keyed by the varbind
                // object. AgentException is converted for the request version, and any other
                // exception becomes genErr.
                int index = ((Integer) indexToPositionMap.get(varBind)).intValue();
                if (e instanceof AgentException) {
                    AgentException ax = (AgentException) e;
                    AgentSnmpException se = AgentUtil.convertToAgentSnmpException(ev.getVersion(), ax);
                    utils.handleError(se);
                    vbf.addElement(new VarBindAndFailure(se, index));
                } else if (e instanceof AgentSnmpException) {
                    utils.handleError((AgentSnmpException) e);
                    vbf.addElement(new VarBindAndFailure((AgentSnmpException) e, index));
                } else {
                    utils.handleError(e);
                    // error status 5 is genErr
                    vbf.addElement(new VarBindAndFailure(new AgentSnmpException("Exception occurred: ", SnmpAPI.SNMP_ERR_GENERR), index));
                }
            }
            // Runs after a success and after a caught failure alike; only the continue paths above
            // skip it.
            varBind.setObjectID(AgentUtil.getColumnarOid(trapTableOidRep, columnIndex, instance.getInstanceOID()));
        }
        return vbf;
    }
    /////////////////////////////////////////////////Write Request ////////////////////////////////////////

    public Vector processWriteRequest(String strInstanceOID, Vector instanceVarBinds, VarBindRequestEvent ev, Hashtable indexToPositionMap) {
        // Applies all varbinds of one instance string. The instance is decoded into its three
        // index values, then each column is checked and either queued in pendingVarValueMap or
        // handled as a row status change. The first failure ends the loop, and the pending values
        // are applied at the end.
        boolean exists = false;
        Vector vbf = null;
        SnmpVarBind varBind = null;
        // Syntax names of the five columns, used to decode the index sub-ids.
        String[] syntax = {"InetAddressType", "InetAddress", "Unsigned32", "DisplayString", "RowStatus"};
        Vector setState = new Vector();
        Hashtable pendingVarValueMap = new Hashtable();
        vbf = new Vector();

        int version = 0;

        // The instance string is the dotted form built by utils.intArrayToString in
        // processSetRequest.
        int[] instance = utils.stringToIntArray(strInstanceOID);
        SnmpVar[] indices = null;
        try {
            SnmpVar[] getIndices = new SnmpVar[3];
            // index types: INTEGER, OCTET STRING, Gauge32
            byte[] outTypes = {2, 4, 66};
            // Splits the instance into host type, host and port. A null result becomes wrongValue,
            // reported against the first varbind of the group, and the whole group is rejected.
            indices = AgentUtil.resolveIndex(instance, outTypes, syntax);
            if (indices == null) {
                AgentUtil.throwWrongValue(ev.getVersion());
            }
        } catch (Exception e) {
            int index = ((Integer) indexToPositionMap.get((SnmpVarBind) instanceVarBinds.elementAt(0))).intValue();
            vbf.addElement(new VarBindAndFailure((AgentSnmpException) e, index));
            return vbf;
        }
        // Null when the row does not yet exist, which is the row-creation path.
        TrapEntry instanceInfo = (TrapEntry) tModelComplete.get(instance);
        if (instanceInfo != null) {
            try {
                // A row that is not ACTIVE gets a pending NOT_READY (3) status. A status varbind
                // later in the group removes it so the requested status decides instead.
                if (!this.checkForRowStatus(instanceInfo)) {
                    pendingVarValueMap.put(new Integer(AGENTSTATUS), new Integer(NOT_READY));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        int varBindCount = instanceVarBinds.size();
        for (int i = 0; i < varBindCount; i++) {
            try {
                varBind = (SnmpVarBind) instanceVarBinds.elementAt(i);
                int[] vbindOid = (int[]) varBind.getObjectID().toValue();

                // No length check here, because processSetRequest has already rejected OIDs
                // shorter than prefix plus 2.
                int columnInd = vbindOid[trapTableOidRep.length];

                SnmpVar snmpVar = varBind.getVariable();
                switch (columnInd) {
                    // Index columns can only be set through the row's OID, never as values.
                    case AGENTHOSTTYPE:
                            AgentUtil.throwNotWritable(ev.getVersion());
                        break;
                    case AGENTHOST:
                            AgentUtil.throwNotWritable(ev.getVersion());
                        break;
                    case AGENTTRAPPORTNUMBER:
                            AgentUtil.throwNotWritable(ev.getVersion());
                        break;
                    case AGENTCOMMUNITY:
                        // The community must arrive as an OCTET STRING. Setting it on a row that
                        // does not exist gives noCreation, so a row must first be created through
                        // the status column.
                        if (!(snmpVar instanceof SnmpString)) {
                            AgentUtil.throwWrongType(ev.getVersion());
                        }
                        String agentCommunityString = (String) snmpVar.getVarObject();
                        if (instanceInfo == null) {
                            AgentUtil.throwNoCreation(ev.getVersion());
                        } else {
                            pendingVarValueMap.put(new Integer(AGENTCOMMUNITY), agentCommunityString);
                        }
                        setState.addElement(new Integer(AGENTCOMMUNITY));
                        break;
                    case AGENTSTATUS:
                        // Assumes an INTEGER value. Any other type makes the cast fail and falls
                        // into the generic error branch.
                        int rowStatus = ((SnmpInt) snmpVar).intValue();
                        // Drops the NOT_READY queued above so it does not override the status
                        // being set now.
                        if (pendingVarValueMap.size() > 0) {
                            pendingVarValueMap.remove(new Integer(AGENTSTATUS));
                        }
                        TrapEntry ifEntry = instanceInfo;
                        if (ifEntry == null) {
                            // The new entry is kept in the entryToAdd field, which is shared
                            // across calls, and is passed on for validation.
                            entryToAdd = new TrapEntry();
                        }

                        // When the validation accepts the status change, the decoded index values
                        // are copied into the entry, whether it is new or existing.
                        if (AgentUtil.validateAndSetRowStatus(snmpVar, ev, virtualEntries, ifEntry, entryToAdd, instance, tModelComplete, COLUMNCOUNT, agentName, "TrapFilteringTableRequestHandler")) {
                            if (instanceInfo == null) {
                                instanceInfo = entryToAdd;
                            }
                            instanceInfo.setAgentHostType((Integer) indices[0].getVarObject());
                            instanceInfo.setAgentHost((String) indices[1].getVarObject());
                            // The port index decodes as a Gauge32 whose value is a Long, narrowed
                            // here to int.
                            instanceInfo.setAgentTrapPortNumber(((Long) indices[2].getVarObject()).intValue());
                        }
                        // createAndWait (5) leaves the row notReady until further sets arrive.
                        if (rowStatus == CREATE_AND_WAIT) {
                            pendingVarValueMap.put(new Integer(AGENTSTATUS), new Integer(NOT_READY));
                        }
                        // destroy (6) drops the entry reference and every pending value, so
                        // nothing is applied afterwards.
                        if (rowStatus == DESTROY) {
                            instanceInfo = null;
                            pendingVarValueMap.clear();
                        }

                        setState.addElement(new Integer(AGENTSTATUS));
                        break;
                    default:
                        AgentUtil.throwNoCreation(ev.getVersion());
                        break;
                }
            } catch (Exception e) {
                // On a rollback pass, the queued values are discarded before the failure is
                // recorded. Every branch then breaks out of the loop, so later varbinds of the
                // group are not looked at.
                if (ev.isRollback()) {
                    pendingVarValueMap.clear();
                }
                int index = ((Integer) indexToPositionMap.get(varBind)).intValue();
                if (e instanceof AgentException) {
                    AgentException ax = (AgentException) e;
                    AgentSnmpException se = AgentUtil.convertToAgentSnmpException(ev.getVersion(), ax);
                    vbf.addElement(new VarBindAndFailure(se, index));
                    utils.handleError(se);
                    break;
                } else if (e instanceof AgentSnmpException) {
                    utils.handleError((AgentSnmpException) e);
                    vbf.addElement(new VarBindAndFailure((AgentSnmpException) e, index));
                    break;
                } else {
                    utils.handleError(e);
                    // error status 5 is genErr
                    vbf.addElement(new VarBindAndFailure(new AgentSnmpException("Exception occurred: ", SnmpAPI.SNMP_ERR_GENERR), index));
                    break;
                }
            }
        }
        // Pending values are applied together with setState, which lists the columns this request
        // touched. An AgentException from setAttributes is reported at the entry's index.
        if (pendingVarValueMap.size() > 0) {
            try {
                instanceInfo.setAttributes(pendingVarValueMap, setState);
            } catch (Exception ex) {
                if (ex instanceof AgentException) {
                    AgentException ax = (AgentException) ex;
                    AgentSnmpException se = AgentUtil.convertToAgentSnmpException(ev.getVersion(), ax);
                    vbf.addElement(new VarBindAndFailure(se, instanceInfo.getIndex()));
                } else {
                    ex.printStackTrace();
                }
            }
        }
        return vbf;
    }

    /////////////////////////////////////////////////Get Request ////////////////////////////////////////

    @Override
    protected void processGetRequest(Vector vbList, Vector vbl, VarBindRequestEvent ev) {

        // Grouping is done first, so that each row is looked up once and its varbinds are filled
        // together. Groups keep the order in which their instances first appear in the request.
        SnmpVarBind vb = null;
        TrapEntry ifEntry = null;
        int version = 0;

        Hashtable instanceVBMap = new Hashtable();
        Hashtable varBindIndexMap = new Hashtable();
        String agentIndex = null;
        int[] ifoid = null;
        Vector instanceList = new Vector();
        TrapEntry ArpRow = null;
        Vector failures = new Vector();
        Vector indices = null;
        Vector finalList = new Vector();

        int vbListSize = vbList.size();
        for (int i = 0; i < vbListSize; i++) {
            // Records each varbind's request position, which every failure record refers back to.
            varBindIndexMap.put(vbList.elementAt(i), new Integer(i));
            vb = (SnmpVarBind) vbList.elementAt(i);
            int[] vbindOID = (int[]) vb.getObjectID().toValue();
            try {
                // With fewer than 16 sub-ids there is no instance. For example, a 15-sub-id OID
                // (prefix plus column) gets noSuchInstance.
                if (vbindOID.length < trapTableOidRep.length + COLUMNCOUNT) {
                    AgentUtil.throwNoSuchInstance(ev.getVersion());
                }
                // Everything from position 15 on is the instance, and it becomes the string key of
                // its group.
                int[] instanceOid = AgentUtil.getInstance(vbindOID, trapTableOidRep.length + 1);
                String instanceKey = utils.intArrayToString(instanceOid);
                if (!instanceVBMap.containsKey(instanceKey)) {
                    instanceList.addElement(instanceKey);
                    Vector group = new Vector();
                    group.addElement(vb);
                    instanceVBMap.put(instanceKey, group);
                } else {
                    Vector group = (Vector) instanceVBMap.get(instanceKey);
                    group.addElement(vb);
                    instanceVBMap.put(instanceKey, group);
                }
            } catch (AgentSnmpException e) {
                failures.addElement(new VarBindAndFailure(e, i));
            }
        }
        for (int i = 0; i < instanceList.size(); i++) {
            String instanceKey = (String) instanceList.elementAt(i);
            int[] instanceOid = utils.stringToIntArray(instanceKey);
            TrapEntry ae = (TrapEntry) tModelComplete.get(instanceOid);
            Vector group = (Vector) instanceVBMap.get(instanceKey);
            // For a missing row, a status varbind holding an INTEGER is set to DESTROY, and every
            // varbind of the group gets noSuchInstance.
            if (ae == null) {
                for (int j = 0; j < group.size(); j++) {
                    vb = (SnmpVarBind) group.elementAt(j);
                    if (((int[]) vb.getObjectID().toValue())[trapTableOidRep.length] == AGENTSTATUS && vb.getVariable().getType() == SnmpAPI.INTEGER) {
                        vb.setVariable(new SnmpInt(DESTROY));
                    }
                    try {
                        AgentUtil.throwNoSuchInstance(ev.getVersion());
                    } catch (AgentSnmpException ex) {
                        int index = ((Integer) varBindIndexMap.get(vb)).intValue();
                        failures.addElement(new VarBindAndFailure(ex, index));
                    }
                }
            } else {
                // Failures from an existing row's read are merged in with their original
                // positions.
                Vector tmpFailures = processReadRequest(ev, ae, group, varBindIndexMap);
                for (int j = 0; j < tmpFailures.size(); j++) {
                    failures.addElement((VarBindAndFailure) tmpFailures.elementAt(j));
                }
            }
        }
        // Failures are reported only when this is not a rollback pass.
        if (!ev.isRollback()) {
            ev.setFailedList(failures);
        }
    }

    /////////////////////////////////////////////////Set Request ////////////////////////////////////////
    @Override
    protected void processSetRequest(Vector vbList, Vector vbl, VarBindRequestEvent ev) {

        // Groups the varbinds by instance and then writes each group. After the writes, the table
        // is handed to the listener to be saved.
        SnmpVarBind vb = null;
        TrapEntry ifEntry = null;
        int version = 0;

        Hashtable instanceVBMap = new Hashtable();
        Hashtable varBindIndexMap = new Hashtable();
        String agentIndex = null;
        int[] ifoid = null;
        Vector instanceList = new Vector();
        TrapEntry ArpRow = null;
        Vector failures = new Vector();
        Vector indices = null;
        Vector finalList = new Vector();
        for (int i = 0; i < vbList.size(); i++) {
            varBindIndexMap.put(vbList.elementAt(i), new Integer(i));
            vb = (SnmpVarBind) vbList.elementAt(i);
            int[] vbindOID = (int[]) vb.getObjectID().toValue();
            try {
                // Any OID too short to carry an instance gets noCreation. Grouping then stops, so
                // later varbinds are never grouped, but groups already built are still written.
                if (vbindOID.length < trapTableOidRep.length + COLUMNCOUNT) {
                    AgentUtil.throwNoCreation(ev.getVersion());
                }
                int[] instanceOid = AgentUtil.getInstance(vbindOID, trapTableOidRep.length + 1);
                String instanceKey = utils.intArrayToString(instanceOid);
                int index = vbindOID[trapTableOidRep.length];

                if (!instanceVBMap.containsKey(instanceKey)) {
                    instanceList.addElement(instanceKey);
                    Vector group = new Vector();
                    group.addElement(vb);
                    instanceVBMap.put(instanceKey, group);
                } else {
                    Vector group = (Vector) instanceVBMap.get(instanceKey);
                    group.addElement(vb);
                    instanceVBMap.put(instanceKey, group);
                }
            } catch (AgentSnmpException e) {
                failures.addElement(new VarBindAndFailure(e, i));
                ev.setFailedList(failures);
                break;
            }
        }
        // Stops at the first group that fails, so later instances in the same request are not
        // written.
        for (int i = 0; i < instanceList.size(); i++) {
            String instanceKey = (String) instanceList.elementAt(i);
            Vector group = (Vector) instanceVBMap.get(instanceKey);
            Vector tmpFailures = this.processWriteRequest(instanceKey, group, ev, varBindIndexMap);
            if (tmpFailures.size() > 0) {
                for (int j = 0; j < tmpFailures.size(); j++) {
                    failures.addElement((VarBindAndFailure) tmpFailures.elementAt(j));
                }
                break;
            }
        } // for


        // The listener writes the table to its file after every SET, including one that reported
        // failures.
        if (listener != null) {
            listener.writeIntoFile();
        }

        // Replaces the list possibly set inside the grouping loop with the full list of failures.
        ev.setFailedList(failures);
    } // setRequest

    @Override
    protected void processGetNextRequest(Vector vbList, Vector vbl, VarBindRequestEvent ev) {

        // For each varbind, GETNEXT answers with the same column of the next row that reads
        // without failure.
        SnmpVarBind vb = null;
        TrapEntry ifEntry = null;
        int version = 0;

        Hashtable instanceVBMap = new Hashtable();
        Hashtable varBindIndexMap = new Hashtable();
        String agentIndex = null;
        int[] ifoid = null;
        Vector instanceList = new Vector();
        TrapEntry ArpRow = null;
        Vector failures = new Vector();
        Vector indices = null;
        Vector finalList = new Vector();

        Vector firstVec = new Vector();
        for (int i = 0; i < vbList.size(); i++) {
            varBindIndexMap.put(vbList.elementAt(i), new Integer(i));
            vb = (SnmpVarBind) vbList.elementAt(i);

            int[] vbindOID = (int[]) vb.getObjectID().toValue();

            // OIDs that carry no instance (only the table prefix, or prefix plus column) are
            // gathered under the key FIRST and start from the table's first row.
            if (vbindOID.length < trapTableOidRep.length + COLUMNCOUNT) {
                firstVec.addElement(vb);
            } else {
                // The other OIDs start from the row after their own instance, using the model's
                // getNext.
                int[] instanceOid = AgentUtil.getInstance(vbindOID, trapTableOidRep.length + 1);
                String instanceKey = utils.intArrayToString(instanceOid);

                if (!instanceVBMap.containsKey(instanceKey)) {
                    instanceList.addElement(instanceKey);
                    Vector group = new Vector();
                    group.addElement(vb);
                    instanceVBMap.put(instanceKey, group);
                } else {
                    Vector group = (Vector) instanceVBMap.get(instanceKey);
                    group.addElement(vb);
                    instanceVBMap.put(instanceKey, group);
                }
            }
        }
        if (firstVec.size() > 0) {
            // The FIRST group is added after all instance groups, so it is handled last.
            instanceList.addElement("FIRST");
            instanceVBMap.put("FIRST", firstVec);
        }
        for (int i = 0; i < instanceList.size(); i++) {
            String instanceKey = (String) instanceList.elementAt(i);
            Vector group = (Vector) instanceVBMap.get(instanceKey);

            TrapEntry instanceInfo;
            if (instanceKey.equals("FIRST")) {
                instanceInfo = (TrapEntry) tModelComplete.getFirstEntry();
            } else {
                int[] instanceOid = utils.stringToIntArray(instanceKey);
                instanceInfo = (TrapEntry) tModelComplete.getNext(instanceOid);
            }
            // skip rows that cannot be read until one succeeds
            while (instanceInfo != null) {
                // Each attempt also rewrites the varbind OIDs to the row it tried. The requested
                // column stays unchanged, so the walk never moves on to another column.
                Vector tmpFailures = this.processReadRequest(ev, instanceInfo, group, varBindIndexMap);
                if (tmpFailures.size() > 0) {
                    instanceInfo = (TrapEntry) tModelComplete.getNext(instanceInfo.getInstanceOID());
                } else if (tmpFailures.size() == 0) {
                    break;
                }
            }
            // Running past the last row gives noNextObject for every varbind in the group.
            if (instanceInfo == null) {
                for (int j = 0; j < group.size(); j++) {
                    vb = (SnmpVarBind) group.elementAt(j);
                    try {
                        AgentUtil.throwNoNextObject();
                    } catch (AgentSnmpException ex) {
                        int index = ((Integer) varBindIndexMap.get(vb)).intValue();
                        failures.addElement(new VarBindAndFailure(ex, index));
                    }
                }
            }
        }
        ev.setFailedList(failures);
    } // getNextRequest


    /**
     * Helper Methods
     **/

    boolean checkForRowStatus(TrapEntry instance) throws com.adventnet.utilities.common.AgentException {
        // True only for ACTIVE (1). The status is read without a null check.
        int temp = instance.getAgentStatus().intValue();
        if (temp == ACTIVE) {
            return true;
        }
        return false;
    }

    /**
     * Shared between calls of processWriteRequest and reassigned for each new row.
     */
    private TrapEntry entryToAdd = null;

    // snmp row status values
    private static final int ACTIVE = 1;
    /**
     * Standard RowStatus codes run from 1 to 6. VIRTUAL (7) is used here only to mark a destroyed
     * row when it is read back.
     */
    private static final int NOT_IN_SERVICE = 2;
    private static final int NOT_READY = 3;
    private static final int CREATE_AND_GO = 4;
    private static final int CREATE_AND_WAIT = 5;
    private static final int DESTROY = 6;
    private static final int VIRTUAL = 7;
    // private methods

    private void changeToNotInService(TrapEntry instance, Object requestor) throws com.adventnet.utilities.common.AgentException {
        // A zero count gives notInService (2); any other count gives notReady (3).
        if (instance.getCount() == 0) {
            instance.setAgentStatus(new Integer(NOT_IN_SERVICE));
        } else {
            instance.setAgentStatus(new Integer(NOT_READY));
        }
    }

    private void remove(TrapEntry instance) throws AgentSnmpException {
        // Thin wrappers over the table model, used by the public entry builders.
        tModelComplete.deleteRow(instance);

    }

    private void addRow(TrapEntry instance) throws AgentSnmpException {
        tModelComplete.addRow(instance);
    }


    /**
     * Returns a fresh, empty entry each time, not a row of the table.
     */
    public TrapEntry getTrapEntryInstance() {
        return new TrapEntry();
    }

    public void setTableVector(Vector vect) {
        // Sorts the rows before storing them, so that getFirstEntry and getNext walk them in
        // order.
        utils.sort(vect);
        tModelComplete.setTableElements(vect);
    }

    public com.adventnet.utils.agent.AgentTableModel getAgentTableModel() {
        // Returns the model, or null if it was never created.
        if (tModelComplete != null) {
            return tModelComplete;
        }
        return null;
    }

    public Vector getTableVector() {
        return tModelComplete.getTableElements();
    }

    void initTableVector() {
        // Reads the default conf/TrapTable.xml only when persistence is enabled. A read failure is
        // ignored and the table keeps its current rows.
        if (persistence) {
            fileToVector = new TrapTableXMLToVector(tableDirectory, tableName, agentName);
            try {
                fileToVector.readFromFile();
            } catch (Exception ex) {
            }

            fileToVector.setTableRequestHandler(this);
        }
    } // End initTableVector

    /**
     * Builds an ACTIVE row with host type 1 and adds it. Failures are only logged.
     */
    public void createAndAddTrapFilteringEntry(String agentHost, int agentTrapPortNumber, String agentCommunity) {
        TrapEntry entry = new TrapEntry();
        entry = createTrapFilteringEntry(agentHost, agentTrapPortNumber, agentCommunity);
        try {
            addRow(entry);
        } catch (Exception ex) {
            this.snmpLog.error("Exception while adding TrapFiletering Entry " + ex.getMessage());
        }
    } // End createAndAddTrapFilteringEntry.

    public void createAndAddTrapFilteringEntry(String agentHost, Integer agentTrapPortNumber, String agentCommunity, Integer agentStatus) {
        TrapEntry entry = new TrapEntry();
        // Fixes the host type at 1 and passes the given status through.
        entry = createTrapFilteringEntry(new Integer(1), agentHost, agentTrapPortNumber, agentCommunity, agentStatus);
        try {
            addRow(entry);
        } catch (Exception ex) {
            this.snmpLog.error("Exception while adding TrapFiletering Entry " + ex.getMessage());
        }
    } // End createAndAddTrapFilteringEntry.

    public void createAndAddTrapFilteringEntry(Integer agentHostType, String agentHost, Integer agentTrapPortNumber, String agentCommunity, Integer agentStatus) {
        TrapEntry entry = new TrapEntry();
        // Passes every value through. A status outside 1 to 5 makes the builder return null before
        // the row is added.
        entry = createTrapFilteringEntry(agentHostType, agentHost, agentTrapPortNumber, agentCommunity, agentStatus);
        try {
            addRow(entry);
        } catch (Exception ex) {
            this.snmpLog.error("Exception while adding TrapFiletering Entry " + ex.getMessage());
        }
    } // End createAndAddTrapFilteringEntry.


    public static TrapEntry createTrapFilteringEntry(String agentHost, int agentTrapPortNumber, String agentCommunity) {
        TrapEntry xe = new TrapEntry();
        // Defaults to host type 1 and ACTIVE status.
        return createTrapFilteringEntry(new Integer(1), agentHost, new Integer(agentTrapPortNumber), agentCommunity, new Integer(ACTIVE));
    } // End createTrapFilteringEntry.

    public static TrapEntry createTrapFilteringEntry(Integer agentHostType, String agentHost, int agentTrapPortNumber, String agentCommunity) {
        TrapEntry xe = new TrapEntry();
        // Uses ACTIVE status with the given host type.
        return createTrapFilteringEntry(agentHostType, agentHost, new Integer(agentTrapPortNumber), agentCommunity, new Integer(ACTIVE));
    } // End createTrapFilteringEntry.


    public static TrapEntry createTrapFilteringEntry(String agentHost, Integer agentTrapPortNumber, String agentCommunity, Integer agentStatus) {
        // Defaults the host type to 1.
        return createTrapFilteringEntry(new Integer(1), agentHost, agentTrapPortNumber, agentCommunity, agentStatus);
    } // End createTrapFilteringEntry.


    public static TrapEntry createTrapFilteringEntry(Integer agentHostType, String agentHost, Integer agentTrapPortNumber, String agentCommunity, Integer agentStatus) {
        // Only statuses 1 to 5 are accepted. DESTROY (6), VIRTUAL (7) or any other value returns
        // null.
        int aS = agentStatus.intValue();
        if (aS < 1 || aS > 5) {
            return null;
        }
        TrapEntry xe = new TrapEntry();
        try {
            // instance is host type, host length, host, port
            int[] temp = utils.stringToIntArray(agentHost);
            // Host type and host length come first, then the host sub-ids, then the port. For
            // example, type 1, a host that converts to four sub-ids a.b.c.d, and port 162 give the
            // instance 1.4.a.b.c.d.162.
            int[] instance = utils.addIntArrays(new int[] {agentHostType.intValue(), temp.length}, temp);
            instance = utils.addIntArrays(instance, new int[] {agentTrapPortNumber.intValue()});

            xe.setInstanceOID(instance);

            // The host type is not set on the entry here; it appears only in the instance OID.
            xe.setAgentHost(agentHost);
            xe.setAgentTrapPortNumber(agentTrapPortNumber.intValue());
            xe.setAgentCommunity(agentCommunity);
            xe.setAgentStatus(new Integer(agentStatus.intValue()));
            return xe;
        } catch (Exception ex) {
            return null;
        }

    } // End createTrapFilteringEntry.



    /**
     * Shared logger for row-adding errors. It stays null if createLogger fails.
     */
    private Log snmpLog = null;


    private void createLogger() {
        try {
            // Looks up the logger named SNMP. A failure is printed and otherwise ignored.
            snmpLog = LogFactory.getInstance("SNMP");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    } // End createLogger.
} // End TrapTableRequestHandler.

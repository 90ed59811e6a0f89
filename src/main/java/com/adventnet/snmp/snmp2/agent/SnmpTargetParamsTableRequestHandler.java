/*
 * Serves SNMP get, getnext and set requests on the target params table under OID
 * 1.3.6.1.6.3.12.1.3.1, backed by the SnmpTargetParamsTable held by the agent's SnmpAPI. Rows are
 * looked up by a byte key built from the instance subids, while a parallel vector of int[]
 * instance OIDs, re-sorted after every change, gives getnext its walking order. Sets create rows
 * through RowStatus, or through a pending entryToAdd that earlier varbinds of the same request
 * fill in; destroyed rows are parked in virtualEntries so a RowStatus of 7 can bring them back.
 * After each set the change is either reported to a remote v3 client or written back to an xml or
 * ser file, depending on how the handler was constructed.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpTargetParamsEntry;
import com.adventnet.snmp.snmp2.SnmpTargetParamsTable;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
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
 * The TableRequestHandler class that handles requests coming on the snmpTargetParamsTable.
 */
public class SnmpTargetParamsTableRequestHandler extends BaseTableRequestHandler {

    /**
     * The subid of the variable TARGETPARAMSNAME
     * The datatype of the variable is <CODE>byte[]</CODE>
     */
    static final int SNMPTARGETPARAMSNAME = 1;

    /**
     * The subid of the variable TARGETPARAMSMPMODEL
     * The datatype of the variable is <CODE>Integer</CODE>
     */
    static final int SNMPTARGETPARAMSMPMODEL = 2;

    /**
     * The subid of the variable TARGETPARAMSSECURITYMODEL
     * The datatype of the variable is <CODE>Integer</CODE>
     */
    static final int SNMPTARGETPARAMSSECURITYMODEL = 3;

    /**
     * The subid of the variable TARGETPARAMSSECURITYNAME
     * The datatype of the variable is <CODE>byte[]</CODE>
     */
    static final int SNMPTARGETPARAMSSECURITYNAME = 4;

    /**
     * The subid of the variable TARGETPARAMSSECURITYLEVEL
     * The datatype of the variable is <CODE>Integer</CODE>
     */
    static final int SNMPTARGETPARAMSSECURITYLEVEL = 5;

    /**
     * The subid of the variable TARGETPARAMSSTORAGETYPE
     * The datatype of the variable is <CODE>Integer</CODE>
     */
    static final int SNMPTARGETPARAMSSTORAGETYPE = 6;

    /**
     * The subid of the variable TARGETPARAMSROWSTATUS
     * The datatype of the variable is <CODE>Integer</CODE>
     * The legal range(s) of the variable are:
     * <LI> 1..6
     * 
     */
    static final int SNMPTARGETPARAMSROWSTATUS = 7;

    static final int COLUMNCOUNT = 6;
    /**
     * The agent whose SnmpAPI supplies the table, and whose remote v3 client, when present, is
     * told about every set instead of the change being written to a file.
     */
    SnmpAgent agentName = null;
    /**
     * Table prefix of ten subids; a request OID carries the column subid at index 10 and the
     * instance from index 11 onward, so any OID shorter than twelve subids names no instance.
     */
    private static final int[] snmpTargetParamsTableOidRep = { 1, 3, 6, 1, 6, 3, 12, 1, 3, 1 };

    /**
     * Returns the object Identifier for this TableRequestHandler.
     *
     */
    public static int[] getSnmpTargetParamsTableOidRep() {
	// Hands back the shared static array itself, not a copy, so a caller that writes into it
	// changes the prefix seen by every handler.
	return snmpTargetParamsTableOidRep;
    }

    /**
     * Returns the object Identifier for this TableRequestHandler.
     *
     */
    public int[] getOidRep() {
	return snmpTargetParamsTableOidRep;
    }

    /**
     * Rows removed by destroy(6), keyed by the string form of their instance OID; a later set of
     * RowStatus 7 takes the row out of this map and re-adds it to the table.
     */
    private Hashtable virtualEntries = null;

    /**
     * This method returns the subIds of the columns that are legally registered by this TableReuqestHandler. This method returns
     * <TABLE BORDER=1>
     * <TR><TD><B>subId</B></TD><TD><B>Column Name</B></TD><TD><B>Datatype</B></TD></TR>
     * <TR><TD>1</TD><TD>TARGETPARAMSNAME</TD><TD>byte[]</TD></TR>
     * <TR><TD>2</TD><TD>TARGETPARAMSMPMODEL</TD><TD>Integer</TD></TR>
     * <TR><TD>3</TD><TD>TARGETPARAMSSECURITYMODEL</TD><TD>Integer</TD></TR>
     * <TR><TD>4</TD><TD>TARGETPARAMSSECURITYNAME</TD><TD>byte[]</TD></TR>
     * <TR><TD>5</TD><TD>TARGETPARAMSSECURITYLEVEL</TD><TD>Integer</TD></TR>
     * <TR><TD>6</TD><TD>TARGETPARAMSSTORAGETYPE</TD><TD>Integer</TD></TR>
     * <TR><TD>7</TD><TD>TARGETPARAMSROWSTATUS</TD><TD>Integer</TD></TR>
     * </TABLE>
     *
     */
    protected int[] getSubidList() {
	// Subids 1 to 7, one per column constant above; a new array is built on each call.
	int[] list = new int[] { 1, 2, 3, 4, 5, 6, 7 };
	return list;
    }

    /**
     * Taken from the agent in both constructors; only used there to fetch the table.
     */
    SnmpAPI api = null;
    /**
     * The live row store; get, getnext and set all read and write it directly.
     */
    SnmpTargetParamsTable targetParamsTable = null;
    /**
     * Sorted int[] instance OIDs, one per row in the table, kept in step with it by addRow and
     * remove and used by getnext to find the following row.
     */
    Vector snmpTargetParamsEntryVector = null;
    /**
     * Created only in xml mode; it is registered as an update listener and rewrites the file after
     * each set.
     */
    SnmpTargetParamsTableXMLToVector xmlToVector = null;
    /**
     * "xml", "ser" or null; null, as with the one-argument constructor, means a set is never
     * written to a file.
     */
    String format = null;
    /**
     * Full path of the serialized table; assigned only in ser mode when a file name is given.
     */
    String fileDir = null;

    /**
     * Constructor
     *
     * @param agentName The SnmpAgent
     *
     */
    public SnmpTargetParamsTableRequestHandler(SnmpAgent agentName) {
	// The logger is created first because the request methods log through snmpLog on every call.
	createLogger();
	virtualEntries = new Hashtable();
	this.agentName = agentName;
	api = this.agentName.getSnmpAPI();
	targetParamsTable = api.getTargetParamsTable();
	// Starts empty; this constructor builds no instance OIDs from rows already in the table, so
	// getnext sees only rows added through this handler.
	snmpTargetParamsEntryVector = new Vector(1);
    }

    /**
     * A null directory falls back to "conf"; format must be non-null, since equals is called on
     * it, and any value other than "xml" or "ser" leaves the handler with no file loading but
     * still records the format.
     */
    public SnmpTargetParamsTableRequestHandler(SnmpAgent agentName, String directory, String fileName, String format) {
	createLogger();
	virtualEntries = new Hashtable();
	this.agentName = agentName;
	this.format = format;
	api = this.agentName.getSnmpAPI();
	targetParamsTable = api.getTargetParamsTable();
	snmpTargetParamsEntryVector = new Vector(1);
	int[] newInstance;
	if (directory == null) {
	    directory = "conf";
	}
	// In xml mode the XML helper is wired both ways, as a listener and with a reference back to
	// this handler, then asked to write the file once, and per-change writing in the base class is
	// switched off.
	if (this.format.equals("xml")) {
	    xmlToVector = new SnmpTargetParamsTableXMLToVector(directory, fileName);
	    addUpdateListener(xmlToVector);
	    xmlToVector.setTableRequestHandler(this);
	    xmlToVector.writeIntoFile();
	    super.setWriteEachTime(false);
	}
	else if (this.format.equals("ser")) {
	    // In ser mode the table is read back from directory/fileName; any failure, such as a
	    // missing file, is only printed and the table keeps whatever rows it already had.
	    if (fileName != null) {
		fileDir = directory + File.separator + fileName;
		try {
		    FileInputStream fis = new FileInputStream(fileDir);
		    ObjectInputStream ois = new ObjectInputStream(fis);
		    targetParamsTable.deSerialize(ois);
		}
		catch (Exception e1) {
		    e1.printStackTrace();
		}
	    }
	    // Each loaded row's key string is turned into its instance OID and queued, and the vector
	    // is sorted once after the loop so getnext can walk it in order.
	    if (targetParamsTable != null) {
		SnmpTargetParamsEntry stpe = null;
		Enumeration targetParamsEntries = targetParamsTable.getEnumeration();
		while (targetParamsEntries.hasMoreElements()) {
		    stpe = (SnmpTargetParamsEntry) targetParamsEntries.nextElement();
		    String key = (String) stpe.getKey();
		    newInstance = createInstanceOID(key.getBytes());
		    snmpTargetParamsEntryVector.addElement(newInstance);
		}
	    }
	}
	//Sorting the OIDs.
	utils.sort(snmpTargetParamsEntryVector);
    }

    /**
     * This method processes the get requests spanning over the columns in the table TARGETPARAMSTABLE.
     *
     */
    protected void processGetRequest(SnmpVarBind bind, AgentNode node, VarBindRequestEvent req) throws AgentSnmpException {
	// Column comes from the OID at the prefix length and the instance from the next index; the
	// instance subids are turned into a string, and its bytes are the key used by
	// targetParamsTable.getEntry.
	int[] oidObtained = (int[]) bind.getObjectID().toValue();
	snmpLog.debug("SnmpTargetParamsTableRequestHandler : processGetRequest ");
	snmpLog.debug("SnmpTargetParamsTableRequestHandler : processGetRequest : oid = " + utils.intArrayToString(oidObtained));
	if (oidObtained.length < snmpTargetParamsTableOidRep.length + 2) {
	    AgentUtil.throwNoSuchInstance(req.getVersion());
	}
	Object ind = AgentUtil.getInstance(oidObtained, snmpTargetParamsTableOidRep.length + 1);
	byte[] instance = utils.integerArrayToString((int[]) ind).getBytes();
	SnmpTargetParamsEntry entry = targetParamsTable.getEntry(instance);
	int req1 = oidObtained[snmpTargetParamsTableOidRep.length];
	// For a missing row, a RowStatus get carrying an integer gets its variable set to 6 before
	// noSuchInstance is thrown.
	if (entry == null) {
	    if ((req1 == SNMPTARGETPARAMSROWSTATUS) && (bind.getVariable().getType() == SnmpAPI.INTEGER)) {
		int val = 6;
		bind.setVariable(new SnmpInt(val));
	    }
	    snmpLog.debug("SnmpTargetParamsTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> entry is null");
	    AgentUtil.throwNoSuchInstance(req.getVersion());
	}
	else {
	    // When a RowStatus get arrives holding the integer 6 for an existing row, the reply is 7
	    // and the method returns early, skipping the column lookup and the OID rewrite below.
	    if (req1 == SNMPTARGETPARAMSROWSTATUS) {
		SnmpVar var = bind.getVariable();
		if ((var.getType() == SnmpAPI.INTEGER) && (((Integer) var.getVarObject()).intValue() == DESTROY)) {
		    int val = VIRTUAL;
		    bind.setVariable(new SnmpInt(val));
		    return;
		}
	    }
	}
	// The inner call rebuilds the OID from the row's params name; the line after it overwrites
	// that with the instance taken from the request.
	processGetRequest(bind, req1, req, entry, instance);
	bind.setObjectID(AgentUtil.getColumnarOid(snmpTargetParamsTableOidRep, req1, (int[]) ind));
    }

    /**
     * Turns a row key back into instance subids by reading the bytes as a string and passing it to
     * utils.stringToIntegerArray; used wherever a stored row must be named by OID.
     */
    private int[] createInstanceOID(byte[] instance) {
	int[] ind = new int[instance.length];
	ind = utils.stringToIntegerArray(new String(instance));
	return ind;
    }

    /**
     * This method processes the gets requests spanning over the columns in the table.
     *
     */
    protected void processGetRequest(SnmpVarBind bind, int req1, VarBindRequestEvent req, SnmpTargetParamsEntry entry,
	    byte[] instance) throws AgentSnmpException {
	// Shared by get and getnext; reads one column of a known row, maps every failure to an
	// AgentSnmpException and, on success, sets the bind's OID from the row's params name.
	try {
	    if (entry == null) {
		snmpLog.debug("SnmpTargetParamsTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> entry is null");
		AgentUtil.throwNoSuchInstance(req.getVersion());
	    }
	    // Rows whose status is neither active(1) nor notInService(2) expose only RowStatus; in a
	    // multi-varbind request the other columns come back as SnmpNull at their own OID so the
	    // rest of the request still runs, while a lone varbind gets noAccess.
	    if ((checkForRowStatus(entry) == false) && (req1 != SNMPTARGETPARAMSROWSTATUS)) {
		if (req.getVarBindList().size() > 1) {
		    bind.setVariable(new SnmpNull());
		    bind.setObjectID(AgentUtil.getColumnarOid(snmpTargetParamsTableOidRep, req1, createInstanceOID(instance)));
		    return;
		}
		else {
		    AgentUtil.throwNoAccess(req.getVersion());
		}
	    }
	    snmpLog.debug("SnmpTargetParamsTableRequestHandler : processGetRequest : req = " + req1);
	    // The name column is the row index and is never readable, so a get of subid 1 always ends
	    // in noAccess.
	    switch (req1) {
	    case SNMPTARGETPARAMSNAME:
		AgentUtil.throwNoAccess(req.getVersion());
		break;
	    case SNMPTARGETPARAMSMPMODEL:

		Integer mpModel = new Integer(entry.getParamsMPModel());
		if (mpModel == null)
		    AgentUtil.throwNoSuchInstance(req.getVersion());
		bind.setVariable(new SnmpInt(mpModel.intValue()));
		break;

	    case SNMPTARGETPARAMSSECURITYMODEL:

		Integer securityModel = new Integer(entry.getParamsSecurityModel());
		if (securityModel == null)
		    AgentUtil.throwNoSuchInstance(req.getVersion());
		bind.setVariable(new SnmpInt(securityModel.intValue()));
		break;

	    case SNMPTARGETPARAMSSECURITYNAME:

		// The stored security name bytes are decoded with the platform default charset before
		// being sent back as an SnmpString.
		String securityName = new String(entry.getParamsSecurityName());
		if (securityName == null)
		    AgentUtil.throwNoSuchInstance(req.getVersion());
		bind.setVariable(new SnmpString(securityName));
		break;

	    case SNMPTARGETPARAMSSECURITYLEVEL:

		Integer securityLevel = new Integer(entry.getParamsSecurityLevel());
		if (securityLevel == null)
		    AgentUtil.throwNoSuchInstance(req.getVersion());
		bind.setVariable(new SnmpInt(securityLevel.intValue()));
		break;

	    case SNMPTARGETPARAMSSTORAGETYPE:

		Integer storageType = new Integer(entry.getStorageType());
		if (storageType == null)
		    AgentUtil.throwNoSuchInstance(req.getVersion());
		bind.setVariable(new SnmpInt(storageType.intValue()));
		break;

	    case SNMPTARGETPARAMSROWSTATUS:

		Integer rowStatus = new Integer(entry.getRowStatus());
		if (rowStatus == null)
		    AgentUtil.throwNoSuchInstance(req.getVersion());
		bind.setVariable(new SnmpInt(rowStatus.intValue()));
		break;

	    default:
		snmpLog.debug("SnmpTargetParamsTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> default ");
		AgentUtil.throwNoSuchInstance(req.getVersion());
		break;
	    }
	}
	catch (Exception e) {
	    // AgentException is rewrapped as AgentSnmpException with its message and code kept; an
	    // AgentSnmpException is logged and rethrown as is; anything else is logged and reported as
	    // noSuchInstance.
	    if (e instanceof AgentException) {
		AgentException ae = (AgentException) e;
		AgentSnmpException ase = new AgentSnmpException(ae.getMessage(), ae.getExceptionCode(), ae.getExceptionCode());
		utils.handleError(ase);
		throw ase;
	    }
	    else if (e instanceof AgentSnmpException) {
		utils.handleError((AgentSnmpException) e);
		throw ((AgentSnmpException) e);
	    }
	    else {
		utils.handleError(e);
		AgentUtil.throwNoSuchInstance(req.getVersion());
	    }
	}
	// Reached only when no exception escaped, so the OID names the row that supplied the value.
	bind.setObjectID(AgentUtil.getColumnarOid(snmpTargetParamsTableOidRep, req1, createInstanceOID(entry.getParamsName())));
    }

    /**
     * This method processes the set requests spanning over the columns in the table TARGETPARAMSTABLE.
     *
     */
    protected void processSetRequest(SnmpVarBind bind, AgentNode node, VarBindRequestEvent req) throws AgentSnmpException {
	// The bind is compared by reference with the first varbind of the request; seeing the first
	// one starts a new request, so the pending row from a previous request is dropped.
	if (bind == (SnmpVarBind) (req.getVarBindList().elementAt(0))) {
	    //A new set request, clear the pending entry
	    entryToAdd = null;
	}
	SnmpTargetParamsEntry entry = null;
	int[] oidObtained = (int[]) bind.getObjectID().toValue();
	Vector tableVector = new Vector();
	snmpLog.debug("SnmpTargetParamsTableRequestHandler : processSetRequest ");
	snmpLog.debug("SnmpTargetParamsTableRequestHandler : processSetRequest : oid = " + utils.intArrayToString(oidObtained));
	if (oidObtained.length < snmpTargetParamsTableOidRep.length + 2) {
	    AgentUtil.throwNoCreation(req.getVersion());
	}
	// The instance after the column subid is resolved as a single key of type code 4; if no value
	// comes back, the set fails with notCreatable before any row is touched.
	Object ind = AgentUtil.getInstance(oidObtained, snmpTargetParamsTableOidRep.length + 1);
	SnmpVar var = bind.getVariable();
	SnmpVar indexVar = null;
	SnmpVar[] vars;
	vars = new SnmpVar[] { indexVar };
	byte[] index = new byte[] { 4 };
	boolean[] isKey = new boolean[] { true };
	vars = AgentUtil.resolveIndex((int[]) ind, index, isKey);
	if (vars[0] == null)
	    AgentUtil.throwNoCreation(req.getVersion());

	// The resolved key value, as string bytes, is the table key for the row being set.
	byte[] instance = ((String) (vars[0]).getVarObject()).getBytes();
	entry = targetParamsTable.getEntry(instance);
	// true when the row did not exist before this varbind
	boolean newRowToBeAddedToVector = (entry == null);
	boolean rollback = false;
	// The column is taken from the registered node's subid, not from the request OID.
	int req1 = node.getSubId();
	try {
	    // storage type readOnly(5)
	    if ((entry != null) && ((entry.getStorageType()) == 5)) {
		// Refused inside the try, so the failure goes through the catch below and reaches the
		// caller as an AgentSnmpException.
		AgentUtil.throwBadValue();
	    }

	    if (vars == null) {
		snmpLog.debug("SnmpTargetParamsTableRequestHandler : processSetRequest : Throwing BadValue -> indexVar is null");
		AgentUtil.throwBadValue("Rowstatus");
	    }
	    SnmpVar var1 = null;
	    snmpLog.debug("SnmpTargetParamsTableRequestHandler : processSetRequest : req = " + req1);
	    switch (req1) {
	    // Subid 1 is the index, so writing it is rejected with noAccess.
	    case SNMPTARGETPARAMSNAME:
		snmpLog.debug("SnmpTargetParamsTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
		AgentUtil.throwNoAccess(req.getVersion());
		break;
	    case SNMPTARGETPARAMSMPMODEL:

		// A value of the wrong SNMP type fails with genErr rather than wrongType.
		if (!(var instanceof SnmpInt))
		    AgentUtil.throwGenErr();
		var1 = var;
		Integer mpModel = (Integer) var1.getVarObject();
		if (entry == null) { // row doesn't exist
		    if (entryToAdd == null) {
			// A missing row is only started here when the request has more than one varbind;
			// entryToAdd is built once and filled by each later column, and it enters the table
			// only when a RowStatus createAndGo or createAndWait in the same request adopts it. A
			// single varbind on a missing row gets noSuchInstance.
			if (req.getVarBindList().size() > 1) {
			    snmpLog.debug("SnmpTargetParamsTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
			    entryToAdd = new SnmpTargetParamsEntry(instance);
			}
			else {
			    snmpLog.debug("SnmpTargetParamsTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
			    AgentUtil.throwNoSuchInstance(req.getVersion());
			}
		    }
		    entryToAdd.setParamsMPModel(mpModel);
		}
		else { // row already present in the table
		    if (checkForRowStatus(entry)) {
			entry.setParamsMPModel(mpModel);
		    }
		    else {
			entry.setParamsMPModel(mpModel);
		    }
		}
		break;

	    case SNMPTARGETPARAMSSECURITYMODEL:

		if (!(var instanceof SnmpInt))
		    AgentUtil.throwGenErr();
		var1 = var;
		Integer securityModel = (Integer) var1.getVarObject();
		if (entry == null) { // row doesn't exist
		    if (entryToAdd == null) {
			if (req.getVarBindList().size() > 1) {
			    snmpLog.debug("SnmpTargetParamsTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
			    entryToAdd = new SnmpTargetParamsEntry(instance);
			}
			else {
			    snmpLog.debug("SnmpTargetParamsTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
			    AgentUtil.throwNoSuchInstance(req.getVersion());
			}
		    }
		    entryToAdd.setParamsSecurityModel(securityModel);
		}
		else { // row already present in the table
		    if (checkForRowStatus(entry)) {
			entry.setParamsSecurityModel(securityModel);
		    }
		    else {
			entry.setParamsSecurityModel(securityModel);
		    }
		}
		break;

	    case SNMPTARGETPARAMSSECURITYNAME:

		if (!(var instanceof SnmpString))
		    AgentUtil.throwGenErr();
		var1 = var;
		String securityName = (String) var1.getVarObject();
		if (entry == null) { // row doesn't exist
		    if (entryToAdd == null) {
			if (req.getVarBindList().size() > 1) {
			    snmpLog.debug("SnmpTargetParamsTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
			    entryToAdd = new SnmpTargetParamsEntry(instance);
			}
			else {
			    snmpLog.debug("SnmpTargetParamsTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
			    AgentUtil.throwNoSuchInstance(req.getVersion());
			}
		    }
		    entryToAdd.setParamsSecurityName(securityName.getBytes());
		}
		else { // row already present in the table
		    if (checkForRowStatus(entry)) {
			entry.setParamsSecurityName(securityName.getBytes());
		    }
		    else {
			entry.setParamsSecurityName(securityName.getBytes());
		    }
		}
		break;

	    case SNMPTARGETPARAMSSECURITYLEVEL:

		if (!(var instanceof SnmpInt))
		    AgentUtil.throwGenErr();
		var1 = var;
		Integer securityLevel = (Integer) var1.getVarObject();
		if (entry == null) { // row doesn't exist
		    if (entryToAdd == null) {
			if (req.getVarBindList().size() > 1) {
			    snmpLog.debug("SnmpTargetParamsTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
			    entryToAdd = new SnmpTargetParamsEntry(instance);
			}
			else {
			    snmpLog.debug("SnmpTargetParamsTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
			    AgentUtil.throwNoSuchInstance(req.getVersion());
			}
		    }
		    // The level is narrowed to a byte, so values above 127 wrap; for example 200 is stored
		    // as -56.
		    entryToAdd.setParamsSecurityLevel((byte) securityLevel.intValue());
		}
		else { // row already present in the table
		    if (checkForRowStatus(entry)) {
			entry.setParamsSecurityLevel((byte) securityLevel.intValue());
		    }
		    else {
			entry.setParamsSecurityLevel((byte) securityLevel.intValue());
		    }
		}
		break;

	    case SNMPTARGETPARAMSSTORAGETYPE:

		if (!(var instanceof SnmpInt))
		    AgentUtil.throwGenErr();
		var1 = var;
		Integer storageType = (Integer) var1.getVarObject();
		if (entry == null) { // row doesn't exist
		    if (entryToAdd == null) {
			if (req.getVarBindList().size() > 1) {
			    snmpLog.debug("SnmpTargetParamsTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
			    entryToAdd = new SnmpTargetParamsEntry(instance);
			}
			else {
			    snmpLog.debug("SnmpTargetParamsTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
			    AgentUtil.throwNoSuchInstance(req.getVersion());
			}
		    }
		    entryToAdd.setStorageType(storageType);
		}
		else { // row already present in the table
		    if (checkForRowStatus(entry)) {
			entry.setStorageType(storageType);
		    }
		    else {
			entry.setStorageType(storageType);
		    }
		}
		break;

	    case SNMPTARGETPARAMSROWSTATUS:

		// The cast assumes an SnmpInt; any other type throws ClassCastException, which the catch
		// turns into genErr.
		int rowStatus = ((SnmpInt) (var)).intValue();
		// Value 7 revives a row parked by destroy: it is looked up by the instance string,
		// re-added to table and vector, then dropped from virtualEntries; with nothing parked the
		// set fails with noSuchInstance.
		if (rowStatus == VIRTUAL) {
		    SnmpTargetParamsEntry virtual = (SnmpTargetParamsEntry) virtualEntries.get(utils.intArrayToString((int[]) ind));
		    if (virtual == null) {
			AgentUtil.throwNoSuchInstance(req.getVersion());
		    }
		    addRow(virtual, (int[]) (ind));
		    virtualEntries.remove(utils.intArrayToString((int[]) ind));
		    entry = virtual;
		    break;
		}
		// Values 1 to 6 are the only others accepted; anything else, such as 0 or 8, ends in
		// noSuchInstance.
		if (rowStatus < 1 || rowStatus > 6) {
		    snmpLog.debug("SnmpTargetParamsTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Invalid RowStatus value");
		    AgentUtil.throwNoSuchInstance(req.getVersion());
		}
		if (rowStatus == NOT_READY) {
		    // NOT_READY cannot be set by a request
		    snmpLog.debug("SnmpTargetParamsTableRequestHandler : processSetRequest : Throwing NoAccess -> RowStatus value is notReady(3)");
		    AgentUtil.throwNoAccess(req.getVersion());
		}
		// createAndWait needs an absent row; it adopts the entry filled by earlier varbinds of
		// this request, or a fresh one, and adds it to the table and vector without setting its
		// status here.
		if (rowStatus == CREATE_AND_WAIT) {
		    if (entry != null) {
			snmpLog.debug("SnmpTargetParamsTableRequestHandler : processSetRequest : Throwing BadValue -> Entry already exists (5)");
			AgentUtil.throwBadValue("Rowstatus");
		    }
		    if (entryToAdd == null) {
			snmpLog.debug("SnmpTargetParamsTableRequestHandler : processSetRequest : Creating new entry -> CreateAndWait(5)");
			//row does not exist so create a new row
			entryToAdd = new SnmpTargetParamsEntry(instance);
		    }
		    entry = entryToAdd;
		    addRow(entry, (int[]) (ind));
		}

		// notInService applies only to an existing row and stores 2 as its status.
		if (rowStatus == NOT_IN_SERVICE) {
		    if (entry == null) {
			snmpLog.debug("SnmpTargetParamsTableRequestHandler : processSetRequest : Throwing BadValue -> entry is null notInService(2)");
			AgentUtil.throwBadValue("Rowstatus");
		    }
		    entry.setRowStatus(((Integer) var.getVarObject()).intValue());
		}

		// createAndGo needs an absent row, adopts entryToAdd or builds a new one, adds it, then
		// falls through to mark it active; active alone needs an existing row. Example: a request
		// setting security name then RowStatus 4 on a new index fills entryToAdd with the first
		// varbind, and the second adds that entry and sets status 1.
		if ((rowStatus == CREATE_AND_GO) || (rowStatus == ACTIVE)) {
		    if (rowStatus == CREATE_AND_GO) {
			if (entry != null) {
			    snmpLog.debug("SnmpTargetParamsTableRequestHandler : processSetRequest : Throwing BadValue -> createAndGo(4) or active(1)");
			    AgentUtil.throwBadValue("Rowstatus");
			}
			if (entry == null) {
			    if (entryToAdd != null) {
				entry = entryToAdd;
			    }
			    else {
				snmpLog.debug("SnmpTargetParamsTableRequestHandler : processSetRequest : Creating new entry -> createAndGo(4) or active(1)");
				entry = new SnmpTargetParamsEntry(instance);
			    }
			    addRow(entry, (int[]) (ind));
			}
			else {
			    snmpLog.debug("SnmpTargetParamsTableRequestHandler : processSetRequest : Throwing BadValue -> Entry already exists (4) or (1)");
			    AgentUtil.throwBadValue("Rowstatus");
			}
		    }
		    if (rowStatus == ACTIVE && entry == null) {
			snmpLog.debug("SnmpTargetParamsTableRequestHandler : processSetRequest : Throwing BadValue -> Entry is null active(1)");
			AgentUtil.throwBadValue("Rowstatus");
		    }
		    entry.setRowStatus(ACTIVE);
		}
		// destroy parks the row in virtualEntries under the key built from its params name before
		// removing it from table and vector; storage types 4 and 5 refuse with badValue, and a
		// missing row gets noSuchInstance.
		if (rowStatus == DESTROY) {
		    if (entry != null) {
			// permanent(4) and readOnly(5) rows cannot be destroyed
			if (entry.getStorageType() != 4 && entry.getStorageType() != 5) {
			    virtualEntries.put(utils.intArrayToString(createInstanceOID(entry.getParamsName())), entry);
			    remove(entry, (int[]) (ind));
			}
			else {
			    AgentUtil.throwBadValue();
			}
		    }

		    else {
			snmpLog.debug("SnmpTargetParamsTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Entry dosen't exist destroy(6)");
			AgentUtil.throwNoSuchInstance(req.getVersion());
		    }
		}
		break;

	    default:
		snmpLog.debug("SnmpTargetParamsTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> default");
		AgentUtil.throwNoSuchInstance(req.getVersion());
		break;
	    }
	}
	catch (Exception e) {
	    // Same mapping as on the get path, except that an unexpected exception becomes genErr.
	    if (rollback)
		remove(entry, (int[]) (ind));
	    if (e instanceof AgentException) {
		AgentException ae = (AgentException) e;
		AgentSnmpException ase = new AgentSnmpException(ae.getMessage(), ae.getExceptionCode(), ae.getExceptionCode());
		utils.handleError(ase);
		throw ase;
	    }
	    else if (e instanceof AgentSnmpException) {
		utils.handleError((AgentSnmpException) e);
		throw ((AgentSnmpException) e);
	    }
	    else {
		utils.handleError(e);
		AgentUtil.throwGenErr();
	    }
	}
	//condition to send the rows added/deleted/modified to remote
	//client for v3
	if (agentName.getRemoteV3Client() != null) {
	    //Get the status and send the entry
	    if (node.getSubId() == SnmpTargetParamsTableRequestHandler.SNMPTARGETPARAMSROWSTATUS) {
		// For a RowStatus set the reported event follows the written value: 6 reports a delete, 4
		// or 5 an add, any other value a modify.
		SnmpInt intValue = (SnmpInt) bind.getVariable();
		if (intValue.intValue() == DESTROY) {
		    //delete row
		    agentName.getRemoteV3Client().snmpTargetParamsEntryDeleted(targetParamsTable, entry);
		}
		else if (intValue.intValue() == CREATE_AND_GO || intValue.intValue() == CREATE_AND_WAIT) {
		    agentName.getRemoteV3Client().snmpTargetParamsEntryAdded(targetParamsTable, entry);
		}
		else {
		    agentName.getRemoteV3Client().snmpTargetParamsEntryModified(targetParamsTable, entry, req1);
		}
	    }
	    else {
		// A column set on a row that did not yet exist reports the pending entryToAdd, since entry
		// is still null on that path.
		if (newRowToBeAddedToVector) {
		    agentName.getRemoteV3Client().snmpTargetParamsEntryModified(targetParamsTable, entryToAdd, req1);
		}
		else {
		    agentName.getRemoteV3Client().snmpTargetParamsEntryModified(targetParamsTable, entry, req1);
		}
	    }
	}
	else if (format != null) {
	    // The whole table is rewritten through the XML helper; a failure is only logged and the
	    // set still succeeds.
	    if (format.equals("xml")) {
		try {
		    xmlToVector.writeIntoFile();
		}
		catch (Exception e) {
		    snmpLog.error("Exception: The Entry is not proper to be written");
		}
	    }
	    else if (format.equals("ser")) {
		// The whole table is serialized to fileDir on every set; errors are logged, and closing
		// the object stream also closes the file stream under it, which is why only one of the two
		// is closed.
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
		    fos = new FileOutputStream(fileDir);
		    oos = new ObjectOutputStream(fos);
		    this.serialize(oos);
		}
		catch (Exception e) {
		    snmpLog.error("Exception while serializing the file " + fileDir);
		}
		finally {
		    try {
			if (oos != null) {
			    oos.close();
			}
			else if (fos != null) {
			    fos.close();
			}
		    }
		    catch (Exception e) {
			snmpLog.error("Exception while closing the file " + fileDir);
		    }
		}
	    }
	}
    }

    /**
     * This method processes the getnext requests spanning over the columns in the table TARGETPARAMSTABLE.
     *
     */
    protected void processGetNextRequest(SnmpVarBind bind, AgentNode node, VarBindRequestEvent req) throws AgentSnmpException {
	// With no instance in the OID the walk starts at the first sorted instance; otherwise
	// utils.getNextInstance picks the one after the given instance, and noNextObject is thrown
	// when there is none. The column is always the node's subid.
	snmpLog.debug("SnmpTargetParamsTableRequestHandler : processGetNextRequest ");
	SnmpTargetParamsEntry entry = null;
	int[] oidObtained = (int[]) bind.getObjectID().toValue();
	snmpLog.debug("SnmpTargetParamsTableRequestHandler : processGetNextRequest : oid = " + utils.intArrayToString(oidObtained));
	Object ind = null;
	int[] instanceInt = null;
	if (oidObtained.length < snmpTargetParamsTableOidRep.length + 2) {
	    if (snmpTargetParamsEntryVector == null || snmpTargetParamsEntryVector.size() == 0) {
		AgentUtil.throwNoNextObject();
	    }
	    instanceInt = (int[]) snmpTargetParamsEntryVector.firstElement();
	}
	else {
	    ind = AgentUtil.getInstance(oidObtained, snmpTargetParamsTableOidRep.length + 1);
	    instanceInt = utils.getNextInstance(snmpTargetParamsEntryVector, (int[]) ind);
	    if (instanceInt == null) {
		AgentUtil.throwNoNextObject();
	    }
	}
	byte[] instance = utils.integerArrayToString(instanceInt).getBytes();
	entry = targetParamsTable.getEntry(instance);
	// Tries each following row in vector order until one yields a value; a row that fails, such as
	// one not active, is skipped in a single-varbind request, while a multi-varbind request gets
	// the error at once.
	while (entry != null) {
	    snmpLog.debug("SnmpTargetParamsTableRequestHandler : processGetNextRequest : entry is not null");
	    try {
		processGetRequest(bind, node.getSubId(), req, entry, instance);
		break;
	    }
	    catch (AgentSnmpException ase) {
		// In the single-varbind case the exception is dropped and the loop moves on to the next
		// instance.
		if (req.getVarBindList().size() > 1) {
		    utils.handleWarning(ase);
		    snmpLog.debug("SnmpTargetParamsTableRequestHandler : processGetNextRequest : Throwing Exception -> MultiVar");
		    throw ase;
		}
	    }
	    instanceInt = utils.getNextInstance(snmpTargetParamsEntryVector, instanceInt);
	    if (instanceInt == null) {
		AgentUtil.throwNoNextObject();
	    }
	    instance = utils.integerArrayToString(instanceInt).getBytes();
	    entry = targetParamsTable.getEntry(instance);
	}
	// Reached when the vector names an instance with no row in the table, so the walk ends with
	// noNextObject.
	if (entry == null) {
	    snmpLog.debug("SnmpTargetParamsTableRequestHandler : processGetNextRequest : Throwing NoNextObject -> Entry is null");
	    AgentUtil.throwNoNextObject();
	}
    }

    /**
     * True only for active(1) and notInService(2); the get path uses it to hide all columns but
     * RowStatus on any other row.
     */
    boolean checkForRowStatus(SnmpTargetParamsEntry entry) throws AgentException {
	int status = entry.getRowStatus();
	if (status == ACTIVE || status == NOT_IN_SERVICE) {
	    return true;
	}
	return false;
    }

    /**
     * Row being built across the varbinds of one set request; cleared at the first varbind and
     * adopted by createAndGo or createAndWait.
     */
    private SnmpTargetParamsEntry entryToAdd = null;
    /**
     * RowStatus values 1 to 6 as carried in requests; 7 is used only by this handler to revive a
     * destroyed row and to answer a RowStatus get that holds 6.
     */
    private static final int ACTIVE = 1;
    private static final int NOT_IN_SERVICE = 2;
    private static final int NOT_READY = 3;
    private static final int CREATE_AND_GO = 4;
    private static final int CREATE_AND_WAIT = 5;
    private static final int DESTROY = 6;
    private static final int VIRTUAL = 7;

    /**
     * Methode remove an entry from the <CODE>targetParamsTable</CODE>
     * and also from the <CODE>snmpTargetParamsEntryVector</CODE>
     *
     * @param entry SnmpTargetParamsEntry instance.
     * @param ind index fo the entry.
     */
    private void remove(SnmpTargetParamsEntry entry, int[] ind) throws AgentSnmpException {
	// The row leaves the table first, then the first vector element equal to ind is removed; if no
	// element matches, only the table changes, and the vector is sorted again either way.
	targetParamsTable.removeEntry(entry);
	int[] instance = null;
	int oldVectorSize = snmpTargetParamsEntryVector.size();
	for (int i = 0; i < oldVectorSize; i++) {
	    instance = (int[]) snmpTargetParamsEntryVector.elementAt(i);
	    if (AgentUtil.compareTo(instance, ind) == 0) {
		snmpTargetParamsEntryVector.removeElement(instance);
		break;
	    }
	}
	utils.sort(snmpTargetParamsEntryVector);
    }

    /**
     * Methode to add an entry to the <CODE>targetParamsTable</CODE>
     * and also to the <CODE>snmpTargetParamsEntryVector</CODE>
     *
     * @param entry SnmpTargetParamsEntry instance.
     * @param ind index fo the entry.
     */
    private boolean addRow(SnmpTargetParamsEntry entry, int[] ind) throws AgentSnmpException {
	// The instance goes into the vector only when the table accepts the entry, so a rejected add
	// leaves table and vector in step; the vector is re-sorted after each accepted add.
	boolean s = targetParamsTable.addEntry(entry);
	if (s) {
	    snmpTargetParamsEntryVector.addElement(ind);
	    utils.sort(snmpTargetParamsEntryVector);
	}
	return s;
    }

    /**
     *  Method to create a row form the parameters specified and add it to the
     *  <CODE>targetParamsTable</CODE>
     *
     * @param TARGETPARAMSNAME  the params name
     * @param TARGETPARAMSMPMODEL  the message processing model
     * @param TARGETPARAMSSECURITYMODEL  the security model
     * @param TARGETPARAMSSECURITYNAME  the security name
     * @param TARGETPARAMSSECURITYLEVEL  the security level
     * @param TARGETPARAMSSTORAGETYPE  the storage type
     * @param TARGETPARAMSROWSTATUS  the row status
     */
    public boolean createAndAddSnmpTargetParamsEntry(String TARGETPARAMSNAME, Integer TARGETPARAMSMPMODEL,
	    Integer TARGETPARAMSSECURITYMODEL, String TARGETPARAMSSECURITYNAME, Integer TARGETPARAMSSECURITYLEVEL,
	    Integer TARGETPARAMSSTORAGETYPE, Integer TARGETPARAMSROWSTATUS) {
	// Name, security name and security level must be non-null, since the builder calls methods on
	// them outside the try; any exception from addRow is turned into a false return.
	SnmpTargetParamsEntry entry = createSnmpTargetParamsEntry(TARGETPARAMSNAME, TARGETPARAMSMPMODEL, TARGETPARAMSSECURITYMODEL,
		TARGETPARAMSSECURITYNAME, TARGETPARAMSSECURITYLEVEL, TARGETPARAMSSTORAGETYPE, TARGETPARAMSROWSTATUS);
	try {
	    return addRow(entry, createInstanceOID(entry.getParamsName()));
	}
	catch (Exception e) {
	    return false;
	}
    }

    /**
     * Creates a SnmpTargetParamsEntry from the given column values.
     *
     */
    public static SnmpTargetParamsEntry createSnmpTargetParamsEntry(String TARGETPARAMSNAME, Integer TARGETPARAMSMPMODEL,
	    Integer TARGETPARAMSSECURITYMODEL, String TARGETPARAMSSECURITYNAME, Integer TARGETPARAMSSECURITYLEVEL,
	    Integer TARGETPARAMSSTORAGETYPE, Integer TARGETPARAMSROWSTATUS) {
	// The params name bytes become the row key; the security level is narrowed to a byte, and the
	// row status is stored as given with no range check.
	SnmpTargetParamsEntry stpe = new SnmpTargetParamsEntry(TARGETPARAMSNAME.getBytes());

	stpe.setParamsMPModel(TARGETPARAMSMPMODEL);

	stpe.setParamsSecurityModel(TARGETPARAMSSECURITYMODEL);

	stpe.setParamsSecurityName(TARGETPARAMSSECURITYNAME.getBytes());

	stpe.setParamsSecurityLevel((byte) TARGETPARAMSSECURITYLEVEL.intValue());

	stpe.setStorageType(TARGETPARAMSSTORAGETYPE);

	stpe.setRowStatus(TARGETPARAMSROWSTATUS);
	return stpe;
    }

    /**
     * This method will set the vector values into the TargetParamsTable
     * @param tableVector Vector object that has the set of values that has to populated in to the TargetParamsTable
     */
    public void setTableVector(Vector tableVector) {
	// remove all the entries from the table
	targetParamsTable.removeAllEntries();
	// Empties both the table and the instance vector before reloading; elements must be
	// SnmpTargetParamsEntry objects, and a row whose add throws is skipped without notice.
	snmpTargetParamsEntryVector.removeAllElements();
	int oidsize = tableVector.size();
	for (int i = 0; i < oidsize; i++) {
	    SnmpTargetParamsEntry entry = (SnmpTargetParamsEntry) tableVector.elementAt(i);
	    try {
		addRow(entry, createInstanceOID(entry.getParamsName()));
	    }
	    catch (Exception ex) {
	    }
	}
    }

    /**
     * This method returns the entries of the TargetParamsTable.
     * @return vector collection object containing the sorted set of TargetParamsTable values.
     */
    public Vector getTableVector() {
	// Copies every row out of the table into a new vector and orders it with utils.sort; changing
	// the vector does not change the table.
	Vector tableVector = new Vector();
	Enumeration enumentry = targetParamsTable.getEnumeration();
	while (enumentry.hasMoreElements()) {
	    tableVector.addElement((SnmpTargetParamsEntry) enumentry.nextElement());
	}
	utils.sort(tableVector);
	return tableVector;
    }

    /**
     * This method will serialize and write the TargetParamsTable object into the given stream.
     * @param oos ObjectOutputStream object
     */
    public void serialize(ObjectOutputStream oos) {
	// Writes the table to a caller-owned stream, which is left open here.
	targetParamsTable.serialize(oos);
    }

    private Log snmpLog = null;

    /**
     * If the factory throws, the trace is printed and snmpLog stays null.
     */
    private void createLogger() {
	try {
	    snmpLog = LogFactory.getInstance("SNMP");
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
    }
}

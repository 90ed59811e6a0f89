/*
 * Serves SNMP get, get-next and set requests for the USM user table that the agent's security
 * provider holds. Alongside that table it keeps a sorted vector of row instances, used to find
 * rows in order for get-next. Each instance is the engine ID length, the engine ID bytes, the user
 * name length and the user name bytes, and private helpers convert between that form and the byte
 * arrays the table is keyed on. A set builds or changes rows column by column, using the
 * entryToAdd field across the varbinds of one request and the virtualEntries map to keep destroyed
 * rows so they can be restored. After each set the change goes to a remote v3 client if the agent
 * has one, or else to the XML file. Public methods build entries from passwords or ready-made keys
 * and add them through addRow.
 */
package com.adventnet.snmp.snmp2.agent.usm;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpInt;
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
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.usm.USMUtils;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/* The class UsmUserTableRequestHandler will handle all the request for the
 * USMUserTable object
 */
public class UsmUserTableRequestHandler extends SimpleRequestHandler {

    /* ----------------------------------------------------------
     * Static final values for the columns of the MIB table
     * UsmUserTable corresponding to the object identifier's
     * X.1, X.2, X.3 .. X.13 where X = usmUserTableOidRep
     * ----------------------------------------------------------
     */
    static final int USMUSERENGINEID = 1;
    static final int USMUSERNAME = 2;
    static final int USMUSERSECURITYNAME = 3;
    static final int USMUSERCLONEFROM = 4;
    static final int USMUSERAUTHPROTOCOL = 5;
    static final int USMUSERAUTHKEYCHANGE = 6;
    static final int USMUSEROWNAUTHKEYCHANGE = 7;
    static final int USMUSERPRIVPROTOCOL = 8;
    static final int USMUSERPRIVKEYCHANGE = 9;
    static final int USMUSEROWNPRIVKEYCHANGE = 10;
    static final int USMUSERPUBLIC = 11;
    static final int USMUSERSTORAGETYPE = 12;
    static final int USMUSERSTATUS = 13;
    /**
     * Returned by getProtocolValue when the OID matches none of the six protocol OIDs below;
     * setAuthProtocol rejects it with inconsistentValue.
     */
    private final static int INVALID_VALUE = -1;

    /** This is the OID of the usmNoAuthProtocol
     */
    public static final int[] USM_NO_AUTH_PROTOCOL = new int[]{1, 3, 6, 1, 6, 3, 10, 1, 1, 1};

    /** This is the OID of the usmHMACMD5AuthProtocol
     */
    public static final int[] USM_HMAC_MD5_PROTOCOL = new int[]{1, 3, 6, 1, 6, 3, 10, 1, 1, 2};

    /** This is the OID of the usmHMACSHAAuthProtocol
     */
    public static final int[] USM_HMAC_SHA_AUTH_PROTOCOL = new int[]{1, 3, 6, 1, 6, 3, 10, 1, 1, 3};

    /** This is the OID of the usmNoPrivProtocol
     */
    public static final int[] USM_NO_PRIV_PROTOCOL = new int[]{1, 3, 6, 1, 6, 3, 10, 1, 2, 1};

    /** This is the OID of the usmDESPrivProtocol
     */
    public static final int[] USM_DES_PRIV_PROTOCOL = new int[]{1, 3, 6, 1, 6, 3, 10, 1, 2, 2};

    /** This is the OID of the usmAesCfb128Protocol
     */
    public static final int[] USM_AES_PRIV_PROTOCOL = new int[]{1, 3, 6, 1, 6, 3, 10, 1, 2, 4};

    /**
     * Compared with an entry's usmUserCloneFrom to tell whether a clone source has been recorded;
     * a value of 0.0 counts as "not cloned" in the protocol and key-change checks of
     * processSetRequest.
     */
    private static final int[] zeroDotZero = new int[]{0, 0};

    /**
     * Prefix of every column OID handled here. For a varbind OID, the element at index 11 (the
     * length of this array) is the column sub-id and the instance starts at index 12.
     */
    private static final int[] usmUserTableOidRep =
            new int[]{1, 3, 6, 1, 6, 3, 15, 1, 2, 2, 1};

    /**
     * Returns the field itself rather than a copy, so the same array is shared with getOidRep and
     * with every OID built here.
     */
    public static int[] getUsmUserTableOidRep() {
        return usmUserTableOidRep;
    }

    /** This method is used to get the Object ID representation of
     * <code>usmUserTable</code>
     *
     * @return usmUserTableOidRep array of primitive ints
     */
    public int[] getOidRep() {
        return usmUserTableOidRep;
    }

    /**
     * Maps utils.intArrayToString(instance) to the entry removed by a rowstatus destroy. A later
     * set of status 7 on the same instance takes the entry out of this map and adds it back to the
     * table.
     */
    private Hashtable virtualEntries = null;
    private SnmpAPI api = null;
    /**
     * Shared USM table of the security provider; every lookup here is by (user name bytes, engine
     * ID bytes) decoded from an instance.
     */
    private USMUserTable usmUserTable = null;
    /**
     * Holds one int[] instance per row, re-sorted with utils.sort after each addition or removal.
     * It must be kept in step with usmUserTable by createUsmUserEntry, addRow, remove and
     * setTableVector, because get-next walks only this vector.
     */
    private Vector usmEntryVector = null;
    /**
     * Agent whose SnmpAPI supplies the table and engine ID, and which also provides the spin lock,
     * the remote v3 client and the local address and port used for new entries.
     */
    protected SnmpAgent agentName;
    /**
     * Set only by the constructor given format "xml". When it is non-null and the agent has no
     * remote v3 client, each set ends by calling writeIntoFile.
     */
    public UsmUserTableXMLToVector xmlToVector = null;

    protected SnmpAgent getAgentRef() {
        return agentName;
    }

    /** This returns the subids(X+1, X+2, X+3... X+13) of the object
     * identifiers(OIDs), whose values are processed by this class
     * 
     * @return int array of the subids /subnumbers
     */
    protected int[] getSubidList() {
        // The thirteen column sub-ids of the table, matching the USMUSER constants above.
        return new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
    }

    /*-------------------------------------------------------------------------
     * The   method UsmUserTableRequestHandler takes the agentName as an
     * argument 	    	
     *-------------------------------------------------------------------------
     */
    public UsmUserTableRequestHandler(SnmpAgent agentname) {
        // The logger is created first because every request method logs through snmpLog. This
        // constructor leaves usmEntryVector empty even when the table already holds entries, so
        // get-next finds nothing until rows are added through this handler or setTableVector.
        createLogger();
        virtualEntries = new Hashtable();
        agentName = agentname;
        usmEntryVector = new Vector(1);
        usmUserTable = (USMUserTable) agentName.getSnmpAPI().getSecurityProvider().getTable(USMUserEntry.USM_SECURITY_MODEL);
    }

    /*-------------------------------------------------------------------------
     * The constructor takes the agent, the directory and the file from which
     * the usmUser information is got, and the format ("xml" or "ser") of
     * that file
     *-------------------------------------------------------------------------
     */
    public UsmUserTableRequestHandler(SnmpAgent agentname, String baseDir, String file, String format) {
        createLogger();
        // The usmUserCloneFrom column OID (table prefix plus column 4), written into loaded
        // entries whose clone-from is still 0.0.
        int[] defaultCloneFrom = new int[]{1, 3, 6, 1, 6, 3, 15, 1, 2, 2, 1, 4};
        virtualEntries = new Hashtable();
        agentName = agentname;
        usmEntryVector = new Vector(1);
        usmUserTable = (USMUserTable) agentName.getSnmpAPI().getSecurityProvider().getTable(USMUserEntry.USM_SECURITY_MODEL);
        // A null directory defaults to "conf"; the file name may still be null.
        if (baseDir == null) {
            baseDir = "conf";
        }
        // The format is compared without a null check. A value other than "xml" or "ser" loads
        // nothing and leaves the vector empty.
        if (format.equals("xml")) {
            // The XML reader is given this handler, registered as an update listener and then
            // written out once. setWriteEachTime(false) is called on the superclass afterwards.
            xmlToVector = new UsmUserTableXMLToVector(baseDir, file, this);
            addUpdateListener(xmlToVector);
            xmlToVector.writeIntoFile();
            super.setWriteEachTime(false);
        } else if (format.equals("ser")) {
            // Reads a serialized table from baseDir/file into the shared table. Any failure is
            // only printed, and the loop below then indexes whatever entries the table holds.
            if (file != null) {
                try {
                    FileInputStream fs = new FileInputStream(baseDir + File.separator + file);
                    ObjectInputStream ois = new ObjectInputStream(fs);
                    usmUserTable.deSerialize(ois);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Builds one instance per existing entry so get-next can reach rows loaded from the
            // file.
            if (usmUserTable != null) {
                Enumeration e = usmUserTable.getEnumeration();
                e = usmUserTable.getEnumeration();
                while (e.hasMoreElements()) {
                    USMUserEntry usm = (USMUserEntry) e.nextElement();
                    int[] instance = createInstance(usm.getEngineID(), usm.getUserName());
                    //  create the instances and add to the vector
                    usmEntryVector.addElement(instance);
                    // Entries loaded with clone-from 0.0 get the default column OID instead.
                    if ((utils.compareTo(usm.getUserCloneFrom(), zeroDotZero) == 0)) {
                        usm.setUserCloneFrom(defaultCloneFrom);
                    }
                }
            }
        }
        // Sorted once after loading; the xml path relies on this sort as well, because it adds
        // nothing to the vector directly here.
        utils.sort(usmEntryVector);
    }

    /**
     * Debug helper that prints every instance in the vector to standard output, one tab-separated
     * line per instance.
     */
    void display() {
        for (int i = 0; i < usmEntryVector.size(); i++) {
            int[] in = (int[]) usmEntryVector.elementAt(i);
            System.out.println("The instance value is ");
            for (int j = 0; j < in.length; j++) {
                System.out.print(in[j] + "\t");
            }
            System.out.println("");
        }
    }

    /**
     * This method will create and return the the instance value of the
     * object identifier of the USMUserTable object.
     *
     * @param engineID
     *            the engine id of the usm user
     * @param userName
     *            the user name corresponding to user id
     * @return the instance value
     */
    private int[] createInstance(byte[] engineID, byte[] userName) {
        // Builds the table index for a row. For example, engine ID bytes {-128, 1} and user name
        // "ab" give [2, 128, 1, 2, 97, 98]: the engine length, the engine bytes as 0..255, the
        // name length, then the name bytes.
        int eIDLength = engineID.length;
        int uNLength = userName.length;
        int instanceLength = eIDLength + uNLength;
        int[] eID = new int[engineID.length];
        // This map is done in order to nullify the effects of sign
        for (int i = 0; i < engineID.length; i++) {
            if (engineID[i] < 0) {
                eID[i] = (engineID[i] & 0x00FF);
            } else {
                eID[i] = engineID[i];
            }
        }


        /* The instance will always contain
         * the size - of the engine id
         * engine id
         * size - of the user name
         * user name
         */


        int[] in = new int[instanceLength + 2];
        // Layout check: the array has eIDLength + uNLength + 2 slots, one for each length prefix.
        in[0] = eIDLength;
        System.arraycopy(eID, 0, in, 1, eIDLength);
        in[eIDLength + 1] = uNLength;

        // The user name goes through utils.arraycopy, which takes a byte[] source and an int[]
        // destination. Any negative values it leaves are folded by the loop below.
        utils.arraycopy(userName, 0, in, eIDLength + 2, uNLength);

        //  This is done to nullify the sign for the bytes
        for (int i = 0; i < in.length; i++) {
            if (in[i] < 0) {
                // Casting back to byte before masking keeps the low eight bits, so a sign-extended
                // -23 becomes 233.
                in[i] = (((byte) in[i]) & 0x00FF);
            }
        }

        return in;
    }

    /**
     * This method will set the authentication protocol
     *
     * @param usmEntry
     *    the usmuser entry for which the authentication protocol is set
     *
     * @param authProtocol
     *   authentication protocol to be set
     */
    public void setAuthProtocol(USMUserEntry usmEntry, int[] authProtocol) throws AgentSnmpException {
        // The OID is first mapped to a USMUserEntry protocol code. Only NO_AUTH, MD5_AUTH and
        // SHA_AUTH get through: an unknown OID or one of the three privacy codes raises
        // inconsistentValue and leaves the entry unchanged.
        int authProto = getProtocolValue(authProtocol);
        // privacy protocols are not accepted as authentication protocol
        if (authProto == INVALID_VALUE || authProto == USMUserEntry.NO_PRIV || authProto == USMUserEntry.CBC_DES || authProto == USMUserEntry.CFB_AES_128) {
            AgentUtil.throwInconsistentValue();
        }
        usmEntry.setAuthProtocol(authProto);
    }

    /**
     * This method will set the privacy protocol
     * @param usmEntry the usmuser entry for which the privacy protocol is set
     * @param privProtocol privacy protocol to be set
     */
    public void setPrivProtocol(USMUserEntry usmEntry, int[] privProtocol) throws AgentSnmpException {
        // Any code other than NO_PRIV, CBC_DES or CFB_AES_128 raises inconsistentValue before the
        // entry is touched.
        int privProto = getProtocolValue(privProtocol);

        if (privProto != USMUserEntry.NO_PRIV && privProto != USMUserEntry.CBC_DES && privProto != USMUserEntry.CFB_AES_128) {
            AgentUtil.throwInconsistentValue();
        }
        usmEntry.setPrivProtocol(privProto);
    }

    /**
     * This method will get the corresponding user protocol
     * @param proto the protocol value
     */
    private int[] getProtocolOID(int proto) {
        // Reverse of getProtocolValue. It returns the shared static OID arrays, and null for a
        // code with no case.
        switch (proto) {
            case USMUserEntry.NO_AUTH:
                return USM_NO_AUTH_PROTOCOL;
            case USMUserEntry.MD5_AUTH:
                return USM_HMAC_MD5_PROTOCOL;
            case USMUserEntry.SHA_AUTH:
                return USM_HMAC_SHA_AUTH_PROTOCOL;
            case USMUserEntry.CFB_AES_128:
                return USM_AES_PRIV_PROTOCOL;
            case USMUserEntry.CBC_DES:
                return USM_DES_PRIV_PROTOCOL;
            case USMUserEntry.NO_PRIV:
                return USM_NO_PRIV_PROTOCOL;
        }
        return null;
    }

    // Maps a protocol OID to its USMUserEntry protocol value, or INVALID_VALUE for an unknown OID
    private int getProtocolValue(int[] protocolOID) {
        // The checks run in a fixed order, and the first exact match by utils.compareTo wins.
        if (utils.compareTo(protocolOID, USM_NO_AUTH_PROTOCOL) == 0) {
            return USMUserEntry.NO_AUTH;
        }
        if (utils.compareTo(protocolOID, USM_HMAC_MD5_PROTOCOL) == 0) {
            return USMUserEntry.MD5_AUTH;
        }
        if (utils.compareTo(protocolOID, USM_HMAC_SHA_AUTH_PROTOCOL) == 0) {
            return USMUserEntry.SHA_AUTH;
        }
        if (utils.compareTo(protocolOID, USM_NO_PRIV_PROTOCOL) == 0) {
            return USMUserEntry.NO_PRIV;
        }
        if (utils.compareTo(protocolOID, USM_DES_PRIV_PROTOCOL) == 0) {
            return USMUserEntry.CBC_DES;
        }
        if (utils.compareTo(protocolOID, USM_AES_PRIV_PROTOCOL) == 0) {
            return USMUserEntry.CFB_AES_128;
        }
        return INVALID_VALUE;
    }

    /**
     * processGetRequest does the Get operation of a usmUserTable object
     * @param varBind varbind containing the object id of variable and the value
     * @param node Agent node
     * @exception AgentSnmpException
     */
    protected void processGetRequest(SnmpVarBind varBind, AgentNode node,
            VarBindRequestEvent request) throws AgentSnmpException {

        // Handles a get on one column of one row, delegating the column value to the overload
        // below once the row is found.
        snmpLog.debug("UsmUserTableRequestHandler" + " : processGetRequest ");

        USMUserEntry usmEntry = null;
        // Example OID: table prefix .3.2.128.1.2.97.98 gives column 3 and instance [2, 128, 1, 2,
        // 97, 98].
        int[] objid = (int[]) varBind.getObjectID().toValue();

        // A Row is always identified by the instance value. Hence there should
        // be at least the column sub id and one instance element after the
        // table oid
        if (objid.length < (usmUserTableOidRep.length + 2)) {
            // The prefix has 11 sub-ids, so an OID shorter than 13 has no column plus at least one
            // instance sub-id and cannot name a cell.
            AgentUtil.throwNoSuchInstance(request.getVersion());
        }

        // The instance is everything after the prefix and the column sub-id.
        int[] in = AgentUtil.getInstance(objid, usmUserTableOidRep.length + 1);
        // Malformed length prefixes are rejected here, before getUserName and getEngineId index
        // into the array with them.
        if (!isValidInstance(in)) {
            AgentUtil.throwNoSuchInstance(request.getVersion());
        }

        // Get the usmUserName from the instance
        byte[] uName = getUserName(in);

        // get the engine id from the instance
        byte[] eID = getEngineId(in);

        usmEntry = usmUserTable.getEntry(uName, eID);
        // For get, the column is read from the OID itself; processSetRequest reads it from the
        // node instead.
        int subId = objid[usmUserTableOidRep.length];
        // If the entry corresponding to the 
        // (engine id and username) is null
        // throw exception

        if (usmEntry == null) {
            // check if the sub id is for row status and the type of the
            // requesting snmp variable
            if (subId == USMUSERSTATUS
                    && varBind.getVariable().getType() == SnmpAPI.INTEGER) {
                // a row status request for a missing row is answered with destroy
                varBind.setVariable(new SnmpInt(DESTROY));
            }

            snmpLog.debug("UsmUserTableRequestHandler" + " : processGetRequest" + " : Throwing NoSuchInstance -> entry is null");
            AgentUtil.throwNoSuchInstance(request.getVersion());
        } else { // a row status of destroy for an existing row is answered
            // with the virtual status
            if (subId == USMUSERSTATUS) {
                // An existing row probed on the status column with DESTROY is answered with 7
                // (VIRTUAL). It returns early, so neither the column value nor the object ID is
                // rewritten.
                SnmpVar t = varBind.getVariable();
                if (t.getType() == SnmpAPI.INTEGER) {
                    if (((Integer) t.getVarObject()).intValue() == DESTROY) {
                        varBind.setVariable(new SnmpInt(VIRTUAL));
                        return;
                    }
                }
            }
        }
        // The overload below already set the object ID from the entry's own engine ID and name.
        // The loop that follows folds any negative instance values into 0..255, and the object ID
        // is then rebuilt from the requested instance.
        processGetRequest(varBind, subId, request, usmEntry);
        for (int i = 0; i < in.length; i++) {
            if (in[i] < 0) {
                in[i] = (((byte) in[i]) & 0x00FF);
            }
        }
        varBind.setObjectID(AgentUtil.getColumnarOid(usmUserTableOidRep, subId, in));
    }

    /**
     * Fills the varbind with one column of a known entry; it is also the per-row step of get-next.
     * Outside rollback, the clone-from and key-change columns read as 0.0 and the empty string.
     * When the request is flagged as rollback they return the stored OID or key, which the
     * rollback branches of processSetRequest store back as given.
     */
    protected void processGetRequest(SnmpVarBind varBind, int subId,
            VarBindRequestEvent request, USMUserEntry usmEntry) throws AgentSnmpException {
        byte[] key = null;
        if (usmEntry == null) {
            snmpLog.debug("UsmUserTableRequestHandler" + " : processGetRequest" + " : Throwing NoSuchInstance -> entry is null");
            AgentUtil.throwNoSuchInstance(request.getVersion());
        }
        snmpLog.debug("UsmUserTableRequestHandler" + " : processGetRequest " + " : req = " + subId);
        switch (subId) {
            case USMUSERENGINEID:
                // The two index columns raise noAccess for get; get-next treats that as a reason
                // to skip to the next row.
                AgentUtil.throwNoAccess(request.getVersion());
                break;
            case USMUSERNAME:
                AgentUtil.throwNoAccess(request.getVersion());
                break;
            case USMUSERSECURITYNAME:
                // A null security name gives noSuchInstance. A present one becomes a String using
                // the platform default charset before being wrapped.
                byte[] secName = usmEntry.getSecurityName();
                if (secName == null) {
                    AgentUtil.throwNoSuchInstance(request.getVersion());
                }
                varBind.setVariable(new SnmpString(new String(secName)));
                break;
            case USMUSERCLONEFROM:
                SnmpOID cloneFrom = new SnmpOID(".0.0");
                if (request.isRollback()) {
                    cloneFrom = new SnmpOID(usmEntry.getUserCloneFrom());
                }
                varBind.setVariable(cloneFrom);
                break;
            case USMUSERAUTHPROTOCOL:
                int[] authProto = null;
                // Maps the stored protocol code back to its OID.
                authProto = getProtocolOID(usmEntry.getAuthProtocol());
                varBind.setVariable(new SnmpOID(authProto));
                break;
            case USMUSERAUTHKEYCHANGE:
                SnmpString authKey = new SnmpString("");
                if (request.isRollback()) {
                    authKey = new SnmpString(usmEntry.getAuthKey());
                }
                varBind.setVariable(authKey);
                break;
            case USMUSEROWNAUTHKEYCHANGE:
                authKey = new SnmpString("");
                if (request.isRollback()) {
                    authKey = new SnmpString(usmEntry.getAuthKey());
                }
                varBind.setVariable(authKey);
                break;
            case USMUSERPRIVPROTOCOL:

                int[] privProto = null;
                privProto = getProtocolOID(usmEntry.getPrivProtocol());
                varBind.setVariable(new SnmpOID(privProto));
                break;
            case USMUSERPRIVKEYCHANGE:
                SnmpString privKey = new SnmpString("");
                if (request.isRollback()) {
                    privKey = new SnmpString(usmEntry.getPrivKey());
                }
                varBind.setVariable(privKey);
                break;
            case USMUSEROWNPRIVKEYCHANGE:
                privKey = new SnmpString("");
                if (request.isRollback()) {
                    privKey = new SnmpString(usmEntry.getPrivKey());
                }
                varBind.setVariable(privKey);
                break;
            case USMUSERPUBLIC:
                // A null usmUserPublic gives noSuchInstance rather than an empty string.
                key = usmEntry.getUserPublic();
                if (key == null) {
                    AgentUtil.throwNoSuchInstance(request.getVersion());
                }
                varBind.setVariable(new SnmpString(key));
                break;
            case USMUSERSTORAGETYPE:
                int storageType = usmEntry.getStorageType();
                varBind.setVariable(new SnmpInt(storageType));
                break;
            case USMUSERSTATUS:
                int status = usmEntry.getUserStatus();
                varBind.setVariable(new SnmpInt(status));
                break;
            default:
                snmpLog.debug("UsmUserTableRequestHandler" + " : processGetRequest" + " : Throwing " + "NoSuchInstance -> default ");
                AgentUtil.throwNoSuchInstance(request.getVersion());
                break;
        }
        // Set the object identifier of the varbind with the menioned format
        // which comprises of the prefix suffix andt he instance value
        // get the instance of the usmEntry and prepare the varbind value
        varBind.setObjectID(AgentUtil.getColumnarOid(usmUserTableOidRep, subId,
                createInstance(usmEntry.getEngineID(), usmEntry.getUserName())));
    }

    /**
     * Method to do the boundary checks for the rowstatus and to do settting
     * of the rowstatus
     */
    protected void processSetRequest(SnmpVarBind varBind, AgentNode node,
            VarBindRequestEvent request) throws AgentSnmpException {
        // Applies one varbind of a set request. Several varbinds of the same request share
        // entryToAdd, which holds the row being created or changed.
        snmpLog.debug("UsmUserTableRequestHandler" + " : processSetRequest ");
        boolean varBindDone = false;
        boolean rollback = request.isRollback();
        USMUserEntry usmEntry = null;
        // The same security-provider table as usmUserTable, fetched again and used only for
        // modifyEntry when the API's V3 database flag is set.
        USMUserTable table = (USMUserTable) agentName.getSnmpAPI().getSecurityProvider().getTable(USMUserEntry.USM_SECURITY_MODEL);
        // The reference comparison with the first varbind of the list marks the start of a new
        // request, so a row pending from an earlier request is dropped.
        if (varBind == request.getVarBindList().elementAt(0)) {
            entryToAdd = null;
        }
        int[] objid = (int[]) varBind.getObjectID().toValue();
        // A Row is always identified by the instance value. Hence there should
        // be at least the column sub id and one instance element after the
        // table oid
        if (objid.length < (usmUserTableOidRep.length + 2)) {
            // Short OIDs or malformed instances give noCreation here, whereas get gives
            // noSuchInstance.
            AgentUtil.throwNoCreation(request.getVersion());
        }
        int[] in = AgentUtil.getInstance(objid, usmUserTableOidRep.length + 1);
        if (!isValidInstance(in)) {
            AgentUtil.throwNoCreation(request.getVersion());
        }
        byte[] uName = getUserName(in);
        byte[] eID = getEngineId(in);
        usmEntry = usmUserTable.getEntry(uName, eID);
        // For set, the column comes from the registered node rather than from the OID.
        int subId = node.getSubId();
        if (usmEntry != null) {
            // An existing row becomes the pending entry. A READONLY storage type blocks any column
            // with badValue.
            entryToAdd = usmEntry;
            if (usmEntry.getStorageType() == SnmpAPI.READONLY) {
                AgentUtil.throwBadValue();
            }
        } else {
            // if the entry for the usmEntry corresponding to that instance is
            // not null then it is not row creating session
            Vector v = request.getVarBindList();
            // check for the rowstatus bit inclusion
            if (!checkForRowStatus(v)) {
                AgentUtil.throwBadValue();
            }
            // Check whether the object id is for rowstatus or not
            if (entryToAdd == null && subId != USMUSERSTATUS) {
                // Since this varbind is not for the rowstatus the other varbinds
                // can come only if there are other varbinds to be set
                // hence size should be > 1
                if (v.size() > 1) {
                    entryToAdd = new USMUserEntry(uName, eID);
                    varBindDone = true;
                } else {
                    AgentUtil.throwNoSuchInstance(request.getVersion());
                }
            }
        }
        SnmpVar val1 = varBind.getVariable();
        SnmpVar[] rowVars = new SnmpVar[2];

        // The instance has to resolve into the two octet string indices
        if (AgentUtil.resolveIndex(in, new byte[]{SnmpAPI.STRING, SnmpAPI.STRING}) == null) {
            AgentUtil.throwBadValue("Rowstatus");
        }
        // If the agent has not enalbed the sping lock feature then the return value would be
        // true
        boolean spinLock = agentName.getSpinLock();
        if (agentName.isUsmSpinLockEnabled() == false) {
            spinLock = true;
        }
        switch (subId) {
            // Engine ID, name and security name are not writable through this handler, so any set
            // on them gives noAccess.
            case USMUSERENGINEID:
                AgentUtil.throwNoAccess(request.getVersion());
                break;
            case USMUSERNAME:
                AgentUtil.throwNoAccess(request.getVersion());
                break;
            case USMUSERSECURITYNAME:
                AgentUtil.throwNoAccess(request.getVersion());
                break;
            case USMUSERCLONEFROM:
                if (!spinLock) {
                    AgentUtil.throwInconsistentValue();
                }
                // When this varbind creates the row, the value names the source row's clone-from
                // cell. For example, prefix .4.2.128.1.2.97.98 is 18 long, so len = 18 - 11 - 1 =
                // 6 and the source instance is [2, 128, 1, 2, 97, 98]. The column sub-id inside
                // the value is not checked.
                if (varBindDone) {
                    if (!(val1 instanceof SnmpOID)) {
                        AgentUtil.throwGenErr();
                    }
                    int[] entryInstance = getIntArray(val1);
                    int baseLength = usmUserTableOidRep.length;
                    int len = entryInstance.length - baseLength - 1;
                    if (len <= 0) {
                        AgentUtil.throwInconsistentValue();
                    }
                    int[] sourceEntryInstance = new int[len];
                    System.arraycopy(entryInstance, baseLength + 1, sourceEntryInstance, 0, len);
                    // Now resolve the values from the source entry instance
                    USMUserEntry sourceEntry = getUSMUserEntryForInstance(sourceEntryInstance);
                    // complain about inconsistent value if the userstatus for
                    // the source entry is not actice
                    if (sourceEntry == null || sourceEntry.getUserStatus() != ACTIVE) {
                        // Only an existing ACTIVE source row can be cloned; anything else raises
                        // inconsistentValue.
                        AgentUtil.throwInconsistentValue();
                    }

                    // The copy takes this row's engine ID and name, is added to the table and
                    // vector, and records the full value OID as its clone-from.
                    USMUserEntry entry = (USMUserEntry) sourceEntry.copy(eID, uName);
                    // create the row and add it to the table
                    createUsmUserEntry(entry, in);
                    usmEntry = entry;
                    entry.setUserCloneFrom(entryInstance);
                } else {
                    // For an existing row, the new clone-from OID is only stored; no keys or
                    // protocols are copied.
                    usmEntry.setUserCloneFrom(getIntArray(val1));
                }
                break;
            case USMUSERAUTHPROTOCOL:
                if (!(val1 instanceof SnmpOID)) {
                    AgentUtil.throwWrongType(request.getVersion());
                }
                // When this varbind creates the row, the row is added to the table and vector
                // before its protocol is checked and set.
                if (varBindDone) {
                    createUsmUserEntry(entryToAdd, in);
                    usmEntry = entryToAdd;
                    int[] authProtocol = getIntArray(val1);
                    setAuthProtocol(entryToAdd, authProtocol);
                } else {
                    // A row counts as cloned once its clone-from is not 0.0. Outside rollback a
                    // cloned row accepts only NO_AUTH, and only while its privacy protocol is
                    // NO_PRIV.
                    boolean clonedSet = (utils.compareTo(usmEntry.getUserCloneFrom(), zeroDotZero) != 0);
                    int[] authProtocol = getIntArray(val1);

                    int auth = getProtocolValue(authProtocol);
                    int priv = usmEntry.getPrivProtocol();

                    if (!rollback) {
                        if (clonedSet) {
                            if (auth != USMUserEntry.NO_AUTH) {
                                AgentUtil.throwInconsistentValue();
                            }
                            if (priv != USMUserEntry.NO_PRIV) {
                                AgentUtil.throwInconsistentValue();
                            }
                        }
                    }
                    // no authentication is only allowed without privacy
                    if (auth == USMUserEntry.NO_AUTH && priv != USMUserEntry.NO_PRIV) {
                        AgentUtil.throwInconsistentValue();
                    }

                    setAuthProtocol(usmEntry, authProtocol);
                }
                break;
            case USMUSERAUTHKEYCHANGE:

                if (!spinLock) {
                    AgentUtil.throwInconsistentValue();
                }
                // When this varbind creates the row, the value is stored directly as the auth key,
                // with no key-change calculation.
                if (varBindDone) {
                    byte[] digest = ((SnmpString) val1).toBytes();
                    entryToAdd.setAuthKey(digest);
                    if (agentName.getSnmpAPI().isV3DatabaseFlag()) {
                        table.modifyEntry(entryToAdd);
                    }
                } else {
                    byte[] authKey = ((SnmpString) val1).toBytes();
                    byte[] authPva = null;
                    // Rollback stores a copy of the value as given, which is the stored key
                    // returned by the rollback get. Otherwise the new key is derived from the
                    // key-change value, and a null result leaves the old key in place.
                    if (rollback) {
                        authPva = authKey.clone();
                    } else {
                        authPva = getNewKeyFromKeyChange(usmEntry, authKey, false, false);
                    }
                    if (authPva != null) {
                        usmEntry.setAuthKey(authPva);
                    }
                    // The row is written through modifyEntry only when the API's V3 database flag
                    // is set; the same rule applies to every key column.
                    if (agentName.getSnmpAPI().isV3DatabaseFlag()) {
                        table.modifyEntry(usmEntry);
                    }
                }
                break;
            case USMUSEROWNAUTHKEYCHANGE:
                // Own-key change applies only to an existing row. The caller must satisfy the spin
                // lock, the row must be ACTIVE, and the request's PDU user name must equal this
                // row's user name byte for byte, or the set fails with noAccess.
                if (varBindDone) {
                    AgentUtil.throwInconsistentValue();
                } else {
                    if (!spinLock) {
                        AgentUtil.throwInconsistentValue();
                    }
                    if (usmEntry.getUserStatus() != ACTIVE) {
                        AgentUtil.throwInconsistentValue();
                    }
                    if (utils.compareTo(uName, request.getSnmpPDU().getUserName()) != 0) {
                        AgentUtil.throwNoAccess(request.getVersion());
                    }
                    byte[] originalKey = usmEntry.getAuthKey();
                    byte[] authKey = ((SnmpString) val1).toBytes();
                    byte[] authVal = null;
                    if (rollback) {
                        authVal = authKey.clone();
                    } else {
                        authVal = getNewKeyFromKeyChange(usmEntry, authKey, false, false);
                    }
                    if (authVal != null) {
                        // setOwnKeyChange receives true for a real change and false for a rollback
                        // write.
                        usmEntry.setOwnKeyChange(!rollback);
                        usmEntry.setAuthKey(authVal);
                    }
                    if (agentName.getSnmpAPI().isV3DatabaseFlag()) {
                        table.modifyEntry(usmEntry);
                    }
                }
                break;
            case USMUSERPRIVPROTOCOL:
                if (!(val1 instanceof SnmpOID)) {
                    AgentUtil.throwWrongType(request.getVersion());
                }

                // When this varbind creates the row, it is added first and then given the privacy
                // protocol, using the same rules as setPrivProtocol.
                if (varBindDone) {
                    createUsmUserEntry(entryToAdd, in);
                    usmEntry = entryToAdd;
                    int[] privProtocol = getIntArray(val1);
                    setPrivProtocol(entryToAdd, privProtocol);
                } else {
                    boolean clonedSet = (utils.compareTo(usmEntry.getUserCloneFrom(), zeroDotZero) != 0);

                    int[] privProtocol = getIntArray(val1);

                    int priv = getProtocolValue(privProtocol);
                    int auth = usmEntry.getAuthProtocol();

                    // Outside rollback, a cloned row accepts only NO_PRIV. An uncloned row whose
                    // auth protocol is NO_AUTH rejects every privacy value, NO_PRIV included.
                    if (!rollback) {
                        if (clonedSet) {
                            if (priv != USMUserEntry.NO_PRIV) {
                                AgentUtil.throwInconsistentValue();
                            }
                        } else if (auth == USMUserEntry.NO_AUTH) {
                            AgentUtil.throwInconsistentValue();
                        }
                    }
                    setPrivProtocol(usmEntry, privProtocol);
                }
                break;
            case USMUSERPRIVKEYCHANGE:
                if (!spinLock) {
                    AgentUtil.throwInconsistentValue();
                }
                // When this varbind creates the row, the value becomes the privacy key directly.
                if (varBindDone) {
                    byte[] digest = ((SnmpString) val1).toBytes();
                    entryToAdd.setPrivKey(digest);
                    if (agentName.getSnmpAPI().isV3DatabaseFlag()) {
                        table.modifyEntry(entryToAdd);
                    }
                } else {
                    byte[] privKey = ((SnmpString) val1).toBytes();
                    byte[] val = null;
                    if (rollback) {
                        val = privKey.clone();
                    } else {
                        val = getNewKeyFromKeyChange(usmEntry, privKey, true, false);
                    }
                    if (val != null) {
                        // with SHA the privacy key is cut to 16 bytes
                        if (usmEntry.getAuthProtocol() == USMUserEntry.SHA_AUTH) {
                            byte[] key = new byte[16];
                            System.arraycopy(val, 0, key, 0, 16);
                            usmEntry.setPrivKey(key);
                        } else {
                            usmEntry.setPrivKey(val);
                        }
                        // Unlike the auth key-change branch, the privacy key is written to the
                        // database only when a new key was actually produced.
                        if (agentName.getSnmpAPI().isV3DatabaseFlag()) {
                            table.modifyEntry(usmEntry);
                        }
                    }
                }
                break;
            case USMUSEROWNPRIVKEYCHANGE:
                // A row that does not exist yet has no entry here, so own privacy-key change on it
                // raises inconsistentValue.
                if (usmEntry == null) {
                    AgentUtil.throwInconsistentValue();
                }
                if (!spinLock) {
                    AgentUtil.throwInconsistentValue();
                }
                if (usmEntry.getUserStatus() != ACTIVE) {
                    AgentUtil.throwInconsistentValue();
                }
                // Same rules as own auth-key change: spin lock, ACTIVE status and a PDU user name
                // equal to the row's user name.
                if (utils.compareTo(uName, request.getSnmpPDU().getUserName()) != 0) {
                    AgentUtil.throwNoAccess(request.getVersion());
                }
                byte[] privKey = ((SnmpString) val1).toBytes();
                byte[] val = null;
                if (rollback) {
                    val = privKey.clone();
                } else {
                    val = getNewKeyFromKeyChange(usmEntry, privKey, true, false);
                }
                if (val != null) {
                    int auth = usmEntry.getAuthProtocol();
                    usmEntry.setOwnKeyChange(!rollback);
                    if (auth == USMUserEntry.SHA_AUTH) {
                        byte[] key = new byte[16];
                        System.arraycopy(val, 0, key, 0, 16);
                        usmEntry.setPrivKey(key);
                    } else {
                        usmEntry.setPrivKey(val);
                    }
                    if (agentName.getSnmpAPI().isV3DatabaseFlag()) {
                        table.modifyEntry(usmEntry);
                    }
                }
                break;
            case USMUSERPUBLIC:
                // When this varbind creates the row, a non-string value gives genErr. Otherwise
                // the row is added to the table and vector before usmUserPublic is stored.
                if (varBindDone) {
                    if (!(val1 instanceof SnmpString)) {
                        AgentUtil.throwGenErr();
                    }
                    byte[] key = ((SnmpString) val1).toBytes();
                    createUsmUserEntry(entryToAdd, in);
                    usmEntry = entryToAdd;
                    entryToAdd.setUserPublic(key);
                } else {
                    if (!(val1 instanceof SnmpString)) {
                        AgentUtil.throwGenErr();
                    }
                    usmEntry.setUserPublic(((SnmpString) val1).toBytes());
                }
                break;
            case USMUSERSTORAGETYPE:
                // The value is cast to SnmpInt without a type check. When this varbind creates the
                // row, only the pending entry is changed; this branch does not add it to the
                // table.
                if (varBindDone) {
                    entryToAdd.setStorageType(((SnmpInt) val1).intValue());
                } else {
                    usmEntry.setStorageType(((SnmpInt) val1).intValue());
                }
                break;
            case USMUSERSTATUS:
                int value = ((SnmpInt) val1).intValue();

                // Status 7 restores an entry saved by an earlier destroy on the same instance,
                // adds it with the caller's instance, and reports the addition. It returns here,
                // so the common report at the end of the method is skipped.
                if (value == VIRTUAL) {
                    USMUserEntry temp = (USMUserEntry) virtualEntries.get(utils.intArrayToString(in));
                    if (temp == null) {
                        AgentUtil.throwNoSuchInstance(request.getVersion());
                    }
                    addRow(temp, in);
                    USMUserEntry usm = temp;
                    virtualEntries.remove(utils.intArrayToString(in));
                    if (agentName.getRemoteV3Client() != null) {
                        agentName.getRemoteV3Client().usmUserEntryAdded(usmUserTable, usm);
                    } else if (xmlToVector != null) {
                        xmlToVector.writeIntoFile();
                    }
                    return;
                }
                // After 7 is handled, only RowStatus values 1 to 6 remain valid; anything else
                // gives noSuchInstance.
                if (value < ACTIVE || value > DESTROY) {
                    AgentUtil.throwNoSuchInstance(request.getVersion());
                }
                if (value == CREATE_AND_WAIT) {
                    // createAndWait on an existing row is refused only when it is the sole
                    // varbind. The row is marked NOT_READY, and a fresh entry made here is not put
                    // into the table.
                    if (request.getVarBindList().size() == 1 && usmEntry != null) {
                        AgentUtil.throwBadValue("Rowstatus");
                    }
                    if (entryToAdd == null) {
                        entryToAdd = new USMUserEntry();
                        usmEntry = entryToAdd;
                    }
                    usmEntry.setUserStatus(NOT_READY);
                } else if (value == NOT_IN_SERVICE) {
                    // notInService needs an existing row.
                    if (usmEntry == null) {
                        AgentUtil.throwBadValue("Rowstatus");
                    }
                    usmEntry.setUserStatus(value);
                } else if (value == CREATE_AND_GO || value == ACTIVE) {
                    if (value == CREATE_AND_GO) {
                        // createAndGo needs other varbinds in the request and no existing row. It
                        // takes the entry pending from an earlier varbind, or a fresh one, and
                        // passes through NOT_READY before the shared ACTIVE below. A plain active
                        // set needs an existing row.
                        if (request.getVarBindList().size() == 1 || usmEntry != null) {
                            AgentUtil.throwBadValue("Rowstatus");
                        }
                        if (usmEntry == null) {
                            if (entryToAdd != null) {
                                usmEntry = entryToAdd;
                            } else {
                                usmEntry = new USMUserEntry();
                            }
                        } else {
                            AgentUtil.throwBadValue("Rowstatus");
                        }
                        usmEntry.setUserStatus(NOT_READY);
                    } else if (value == ACTIVE) {
                        if (usmEntry == null) {
                            AgentUtil.throwBadValue("Rowstatus");
                        }
                    }
                    usmEntry.setUserStatus(ACTIVE);
                } else if (value == DESTROY) {

                    if (usmEntry != null) {
                        // PERMANENT and READONLY rows cannot be destroyed. Other rows are saved in
                        // virtualEntries before removal so a later status 7 can restore them.
                        if (usmEntry.getStorageType() == SnmpAPI.PERMANENT
                                || usmEntry.getStorageType() == SnmpAPI.READONLY) {
                            AgentUtil.throwWrongValue(request.getVersion());
                        }
                        // keep the removed entry so that it can be restored
                        // with the virtual status
                        virtualEntries.put(utils.intArrayToString(in), usmEntry);
                        remove(usmEntry, in);
                    } else {
                        AgentUtil.throwNoSuchInstance(request.getVersion());
                    }
                }
                break;
            default:
                AgentUtil.throwNoSuchInstance(request.getVersion());
                break;
        }

        // With a remote v3 client, a destroy is reported as a deletion. createAndGo sends nothing
        // from here. Other status values, and sets on other columns of existing rows, are reported
        // as modifications, while the row-creating columns report an addition when this varbind
        // created the row. Without a client, the XML file is rewritten if one is configured.
        if (agentName.getRemoteV3Client() != null) {
            if (subId == USMUSERSTATUS) {
                SnmpInt value = (SnmpInt) val1;
                if (value.intValue() == DESTROY) {
                    agentName.getRemoteV3Client().usmUserEntryDeleted(usmUserTable, usmEntry);
                } else if (value.intValue() == CREATE_AND_GO || value.intValue() == VIRTUAL) {
                    if (value.intValue() == VIRTUAL) {
                        agentName.getRemoteV3Client().usmUserEntryAdded(usmUserTable, usmEntry);
                    }
                } else {
                    agentName.getRemoteV3Client().usmUserEntryModified(usmUserTable, usmEntry, subId);
                }
            } else if (subId == USMUSERCLONEFROM || subId == USMUSERAUTHPROTOCOL || subId == USMUSERPRIVPROTOCOL || subId == USMUSERPUBLIC) {
                if (varBindDone) {
                    agentName.getRemoteV3Client().usmUserEntryAdded(usmUserTable, usmEntry);
                } else {
                    agentName.getRemoteV3Client().usmUserEntryModified(usmUserTable, usmEntry, subId);
                }
            } else {
                agentName.getRemoteV3Client().usmUserEntryModified(usmUserTable, usmEntry, subId);
            }

        } else if (xmlToVector != null) {
            xmlToVector.writeIntoFile();
        }
    }

    /**
     * Finds the first row after the requested instance whose column can be read. The column comes
     * from the node and the row order from usmEntryVector.
     */
    protected void processGetNextRequest(SnmpVarBind varBind, AgentNode node,
            VarBindRequestEvent request) throws AgentSnmpException {
        snmpLog.debug("UsmUserTableRequestHandler" + " : processGetNextRequest ");
        USMUserEntry usmEntry = null;
        int[] objid = (int[]) varBind.getObjectID().toValue();
        byte[] uName = null;
        byte[] eID = null;
        int[] in;
        // An OID at or above the column level, with no instance, starts from the first instance in
        // the vector; an empty vector gives noNextObject.
        if (objid.length < (usmUserTableOidRep.length + 2)) {
            if (usmEntryVector == null || usmEntryVector.size() == 0) {
                AgentUtil.throwNoNextObject();
            }
            in = (int[]) usmEntryVector.firstElement();
        } else {
            in = AgentUtil.getInstance(objid, usmUserTableOidRep.length + 1);
            in = utils.getNextInstance(usmEntryVector, in);
            if (in == null) {
                AgentUtil.throwNoNextObject();
            }
        }
        uName = getUserName(in);
        eID = getEngineId(in);
        usmEntry = usmUserTable.getEntry(uName, eID);
        // Rows whose column raises an error are skipped only when the request has one varbind. For
        // example, a get-next on column 1 or 2 fails with noAccess on every row, so the loop walks
        // to the end and raises noNextObject. With more than one varbind the first error is
        // rethrown.
        while (usmEntry != null) {
            try {
                processGetRequest(varBind, node.getSubId(), request, usmEntry);
                return;
            } catch (AgentSnmpException ex) {
                if (request.getVarBindList().size() > 1) {
                    snmpLog.debug("UsmUserTableRequestHandler" + " : processGetNextRequest " + ": Throwing Exception -> MultiVar");
                    throw ex;
                }
                in = utils.getNextInstance(usmEntryVector, in);
                if (in == null) {
                    AgentUtil.throwNoNextObject();
                }
            }
            uName = getUserName(in);
            eID = getEngineId(in);
            usmEntry = usmUserTable.getEntry(uName, eID);
        }
        // Reached when an instance in the vector has no matching entry in the table, which ends
        // the walk with noNextObject.
        if (usmEntry == null) {
            AgentUtil.throwNoNextObject();
        }
    }

    /**
     * Works on a copy so the caller's instance keeps its 0..255 values.
     */
    private byte[] getEngineId(int[] in) {
        in = in.clone();
        int eLength = in[0];
        for (int i = 0; i < in.length; i++) {
            // Values above 127 are shifted into signed byte range before copying, so [2, 128, 1,
            // ...] gives the engine ID {-128, 1}. The length elements are shifted too, but they
            // are not copied.
            if (in[i] > 127) {
                in[i] -= 256;
            }
        }
        byte[] eID = new byte[eLength];
        utils.arraycopy(in, 1, eID, 0, eLength);
        return eID;
    }

    /**
     * Checks that both length prefixes fit inside the instance. For example, [2, 128, 1, 2, 97,
     * 98] passes: 2 < 5, and the user length 2 <= 6 - 2 - 2. [5, 1, 2] fails because 5 >= 2. Extra
     * trailing elements beyond the user name are allowed.
     */
    private boolean isValidInstance(int[] in) {
        if (in == null || in.length < 2) {
            return false;
        }
        int eLength = in[0];
        if (eLength < 0 || eLength >= in.length - 1) {
            return false;
        }
        int uLength = in[eLength + 1];
        return uLength >= 0 && uLength <= in.length - eLength - 2;
    }

    /**
     * Assumes isValidInstance has passed. Unlike getEngineId it applies no sign adjustment and
     * leaves the int-to-byte conversion to utils.arraycopy.
     */
    private byte[] getUserName(int[] in) {
        int eLength = in[0];
        int uLength = in[eLength + 1];
        byte[] uName = new byte[uLength];
        utils.arraycopy(in, eLength + 2, uName, 0, uLength);
        return uName;
    }

    /**
     * Debug helper that writes the bytes, tab-separated, to standard output.
     */
    private void printBytes(byte[] ii) {
        int length = ii.length;
        for (int i = 0; i < length; i++) {
            System.out.print("\t" + ii[i]);
        }
        System.out.print("\n");
    }

    /**
     * method that validates the key length for authentication protocols or privacy protocols.
     * @param protocol Authentication/Privacy protocol
     * @param length length of the key
     */
    boolean validateKeyLength(int protocol, int length) {
        // A key-change value must be exactly twice the protocol's key length; for example, 32
        // bytes when USMUtils.getKeyLength returns 16.
        return (USMUtils.getKeyLength(protocol) * 2) == length;

    }

    /**
     * Turns a key-change value into a new key for an entry. Its callers in this class always pass
     * cloneRqd as false, so the clone check is skipped.
     */
    private byte[] getNewKeyFromKeyChange(USMUserEntry entry, byte[] keyChange, boolean priv, boolean cloneRqd) throws AgentSnmpException {
        if (cloneRqd) {
            boolean clonedSet = (utils.compareTo(entry.getUserCloneFrom(), zeroDotZero) != 0);
            if (!clonedSet) {
                AgentUtil.throwInconsistentValue();
            }
        }

        int length = keyChange.length;
        int keyLength = -1;
        int protocol = 0;

        // The length check uses the privacy or the auth protocol, depending on which key is being
        // changed.
        if (priv) {
            protocol = entry.getPrivProtocol();
        } else {
            protocol = entry.getAuthProtocol();
        }

        if (!validateKeyLength(protocol, length)) {
            AgentUtil.throwInconsistentValue();
        }
        keyLength = USMUtils.getKeyLength(protocol);
        byte[] newKey = new byte[keyLength];
        byte[] key = null;
        if (priv) {
            key = entry.getPrivKey();
        } else {
            key = entry.getAuthKey();
        }
        // The key-change calculation itself always uses the entry's auth protocol. For a privacy
        // key, the hash-length argument is fixed at 16; for an auth key it comes from
        // USMUtils.getHashLength.
        protocol = entry.getAuthProtocol();
        byte[] temp = null;
        if (priv) {
            temp = USMUtils.getKey(protocol, true, keyLength, 16, keyChange, key, newKey);
        } else {
            temp = USMUtils.getKey(protocol, true, keyLength, USMUtils.getHashLength(protocol), keyChange, key, newKey);
        }
        // May be null; every caller keeps the old key in that case.
        return temp;
    }

    /**
     *------------------------------------------------------------------
     * Checks whether the varbind list contains a usmUserStatus varbind
     * @return      true if a usmUserStatus varbind is present
     *-------------------------------------------------------------------
     */
    private boolean checkForRowStatus(Vector v) {
        // The usmUserStatus column OID (table prefix plus 13). Each varbind whose OID is at least
        // 12 long is compared on its first 12 sub-ids, and the first match returns true.
        int[] objid = new int[]{1, 3, 6, 1, 6, 3, 15, 1, 2, 2, 1, 13};
        int len = objid.length;
        for (int i = 0; i < v.size(); i++) {
            SnmpVarBind varBind = (SnmpVarBind) v.elementAt(i);
            if (((int[]) varBind.getObjectID().toValue()).length < len) {
                continue;
            }
            int temp[] = new int[len];
            System.arraycopy((int[]) varBind.getObjectID().toValue(), 0, temp, 0, len);
            if (utils.compareTo(temp, objid) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the entry to the table and its instance to the vector, then re-sorts. The instance
     * comes from the entry itself, and the in argument is not used.
     */
    void createUsmUserEntry(USMUserEntry userentry, int[] in) {
        // getting the instance for the engineid and the username and put
        // this instance in the vector
        int[] instance = createInstance(userentry.getEngineID(), userentry.getUserName());
        usmUserTable.addEntry(userentry);
        usmEntryVector.addElement(instance);
        utils.sort(usmEntryVector);
    }

    /**
     * Returns null for a malformed instance instead of throwing, so the clone-from branch reports
     * inconsistentValue.
     */
    private USMUserEntry getUSMUserEntryForInstance(int[] instance) {
        if (!isValidInstance(instance)) {
            return null;
        }
        byte[] name = getUserName(instance);
        byte[] eID = getEngineId(instance);
        return usmUserTable.getEntry(name, eID);
    }

    /**
     * The caller must already have ensured the value is an SnmpOID, since the cast is unchecked. A
     * null array gives badValue, and the returned copy is not shared with the varbind.
     */
    private int[] getIntArray(SnmpVar val1) throws AgentSnmpException {
        int[] rArray = ((SnmpOID) val1).toIntArray();
        if (rArray == null) {
            AgentUtil.throwBadValue();
        }
        return rArray.clone();
    }

    /**
     *------------------------------------------------------------------
     * This method checks whether the user status of the entry is active.
     *  @return      true if the entry is active
     *-------------------------------------------------------------------
     */
    boolean checkForRowStatus(USMUserEntry usmentry) throws AgentSnmpException {
        if (usmentry.getUserStatus() == ACTIVE) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * The row being built or changed by the current set request; processSetRequest clears it at
     * the request's first varbind.
     */
    private USMUserEntry entryToAdd = null;
    // These are the final integer values to check for
    private static final int ACTIVE = 1;
    private static final int NOT_IN_SERVICE = 2;
    private static final int NOT_READY = 3;
    private static final int CREATE_AND_GO = 4;
    private static final int CREATE_AND_WAIT = 5;
    private static final int DESTROY = 6;
    /**
     * Values 1 to 6 are the standard RowStatus values. 7 is local to this handler: get answers a
     * destroy probe on an existing row with it, and a set of 7 restores a row held in
     * virtualEntries.
     */
    private static final int VIRTUAL = 7;

    /**
     *-------------------------------------------------------------------
     * This method does nothing.
     *--------------------------------------------------------------------
     */
    private void changeToNotInService(USMUserEntry usmEntry, Object status) throws AgentSnmpException {
        return;
    }

    /**
     *-------------------------------------------------------------------
     * This method removes the entry from the table and its instance
     * from the vector of instances
     *--------------------------------------------------------------------
     */
    private void remove(USMUserEntry usmEntry, int[] oid) {
        // Removes the entry from the table, then drops every vector instance equal to oid. Any
        // exception is caught and ignored.
        try {
            usmUserTable.removeEntry(usmEntry);
            for (int i = 0; i < usmEntryVector.size(); i++) {
                int[] instance = (int[]) usmEntryVector.elementAt(i);
                if (AgentUtil.compareTo(oid, instance) == 0) {
                    usmEntryVector.removeElement(instance);
                }
            }
            utils.sort(usmEntryVector);
        } catch (Exception ex) {
        }

    }

    /**
     *-------------------------------------------------------------------
     * This method adds the entry to the table and, if it was added,
     * the given instance to the vector of instances.
     *--------------------------------------------------------------------
     */
    private void addRow(USMUserEntry usmEntry, int[] in) throws AgentSnmpException {
        // if the entry is added to the table just add it to vector
        if (usmUserTable.addEntry(usmEntry)) {
            usmEntryVector.addElement(in);
            utils.sort(usmEntryVector);
        }
    }

    /**
     *------------------------------------------------------------------
     *This method adds the entry to the table
     *------------------------------------------------------------------
     */
    private boolean addRow(USMUserEntry usmE) throws AgentSnmpException {
        // Same as above, but the instance is built from the entry. The table's answer is returned,
        // so the createAndAdd methods report false when the table refuses.
        int[] in = createInstance(usmE.getEngineID(), usmE.getUserName());
        boolean added = usmUserTable.addEntry(usmE);
        if (added) {
            usmEntryVector.addElement(in);
            utils.sort(usmEntryVector);
        }
        return added;
    }

    /**
     * Writes only the shared table; the instance vector is rebuilt from the table when loading.
     */
    public void serialize(ObjectOutputStream oos) {
        usmUserTable.serialize(oos);
    }

    /**
     * Stays null if LogFactory throws; the request methods call it unconditionally.
     */
    private Log snmpLog = null;

    private void createLogger() {

        try {
            snmpLog = LogFactory.getInstance("SNMP");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Takes a snapshot of the table's entries into a new Vector; later changes to the table do not
     * change the vector's contents.
     */
    public Vector getTableVector() {
        Vector vec = new Vector();
        Enumeration e = usmUserTable.getEnumeration();
        while (e.hasMoreElements()) {
            vec.addElement((USMUserEntry) e.nextElement());
        }
        return vec;
    }

    /**
     * sets the usm table from the vector
     */
    public void setTableVector(Vector vec) {
        // Replaces the whole table and instance list with the given entries. Each one goes through
        // addRow, so refused entries and any exception are skipped silently.
        usmUserTable.removeAllEntries();
        usmEntryVector.removeAllElements();
        int size = vec.size();
        for (int i = 0; i < size; i++) {
            try {

                addRow((USMUserEntry) vec.elementAt(i));
            } catch (Exception e) {
            }
        }
    }

    /**------------------------------------------------------------------
     * This method add a entry to the usmuser table
     *-------------------------------------------------------------------
     */
    public boolean createAndAddUSMUserEntry(String userName, Integer securityLevel,
            String cloneFrom,
            Integer authProtocol, Integer privProtocol,
            String userPublic,
            String authPassword, String privPassword,
            Integer storageType, Integer userStatus) {
        // Builds an entry for the agent's own engine ID from passwords. It returns the table's
        // answer, or false after printing any exception.
        USMUserEntry userEntry = null;
        userEntry = createUsmUserEntry(userName, securityLevel, cloneFrom, authProtocol,
                privProtocol, userPublic, authPassword,
                privPassword, storageType, userStatus);
        try {
            return addRow(userEntry);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * This method adds a UsmUserEntry to the database.
     * @param userName userName of the user
     * @param securityLevel security level of the user (nonAuthNopriv, authNopriv and authPriv)
     * @param cloneFrom clonefrom associated with the usm user
     * @param authProtocol authentication protocol (Possible values: noauth, MD5 and SHA)
     * @param privProtocol Privacy protocol (Possible values: nopriv, DES and AES)
     * @param userPublic the usmUserPublic value
     * @param authPassword authentication password (string)
     * @param privPassword privacy password (string)
     * @param storageType storage type such as volatile, nonVolatile etc
     * @param userStatus userStatus
     */
    public boolean createAndAddUSMUserEntry(String userName, byte[] engineID, Integer securityLevel,
            String cloneFrom,
            Integer authProtocol, Integer privProtocol,
            String userPublic,
            String authPassword, String privPassword,
            Integer storageType, Integer userStatus) {
        // As above, but for the given engine ID, where null means the agent's own.
        USMUserEntry userEntry = null;
        userEntry = createUsmUserEntry(userName, engineID, securityLevel, cloneFrom, authProtocol,
                privProtocol, userPublic, authPassword,
                privPassword, storageType, userStatus);
        try {
            return addRow(userEntry);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * As the password variant, but the keys are stored exactly as passed.
     */
    public boolean createAndAddUSMUserEntry(String userName, Integer securityLevel,
            String cloneFrom,
            Integer authProtocol, Integer privProtocol,
            String userPublic,
            byte[] authKey, byte[] privKey,
            Integer storageType, Integer userStatus) {
        USMUserEntry userEntry = null;
        userEntry = createUsmUserEntry(userName, securityLevel, cloneFrom, authProtocol,
                privProtocol, userPublic, authKey,
                privKey, storageType, userStatus);
        try {
            return addRow(userEntry);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Key variant for a given engine ID, where null means the agent's own.
     */
    public boolean createAndAddUSMUserEntry(String userName, byte[] engineID, Integer securityLevel,
            String cloneFrom,
            Integer authProtocol, Integer privProtocol,
            String userPublic,
            byte[] authKey, byte[] privKey,
            Integer storageType, Integer userStatus) {
        USMUserEntry userEntry = null;
        userEntry = createUsmUserEntry(userName, engineID, securityLevel, cloneFrom, authProtocol,
                privProtocol, userPublic, authKey,
                privKey, storageType, userStatus);
        try {
            return addRow(userEntry);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**------------------------------------------------------------------
     * This method creates an entry for the usmuser table
     *-------------------------------------------------------------------
     */
    public USMUserEntry createUsmUserEntry(String userName, Integer securityLevel,
            String cloneFrom,
            Integer authProtocol, Integer privProtocol,
            String userPublic,
            String authPassword, String privPassword,
            Integer storageType, Integer rowStatus) {
        // password should be converted to key and set
        byte[] engineID = agentName.getSnmpAPI().getSnmpEngineID();
        // The user name is encoded with the platform default charset, and the entry is keyed on
        // the agent's own engine ID.
        USMUserEntry newEntry = new USMUserEntry(userName.getBytes(), engineID);
        if (authProtocol != null) {
            newEntry.setAuthProtocol(authProtocol.intValue());
            byte[] authKey = null;
            // The auth key is localized to the engine ID with password_to_key, except for NO_AUTH
            // or an empty password. A null password fails at equals before the null test below is
            // reached.
            if ((authProtocol.intValue() != USMUserEntry.NO_AUTH) && (!authPassword.equals(""))) {
                authKey = USMUtils.password_to_key(authProtocol.intValue(),
                        authPassword.getBytes(), authPassword.getBytes().length, engineID);
            }
            if (authPassword != null && authProtocol.intValue() != USMUserEntry.NO_AUTH) {
                newEntry.setAuthPassword(authPassword.getBytes());
                newEntry.setAuthKey(authKey);
            }
            // Storage type and row status are applied only inside the auth branch; with a null
            // authProtocol the entry keeps its own defaults.
            newEntry.setStorageType(storageType.intValue());
            newEntry.setUserStatus(rowStatus.intValue());
        }
        if (privProtocol != null) {
            newEntry.setPrivProtocol(privProtocol.intValue());
            byte[] privKey = null;
            // The privacy key is localized with the auth protocol's password_to_key. Under SHA
            // authentication only its first 16 bytes are kept, the same truncation as the privacy
            // key-change path.
            if ((privProtocol.intValue() != USMUserEntry.NO_PRIV) && (!privPassword.equals(""))) {
                privKey = USMUtils.password_to_key(authProtocol.intValue(),
                        privPassword.getBytes(), privPassword.getBytes().length, engineID);
                if (authProtocol.intValue() == USMUserEntry.SHA_AUTH) {
                    byte[] key = new byte[16];
                    if (privKey != null) {
                        System.arraycopy(privKey, 0, key, 0, 16);
                        privKey = key;
                    }
                }
            }
            if (privPassword != null && privProtocol.intValue() != USMUserEntry.NO_PRIV) {
                newEntry.setPrivPassword(privPassword.getBytes());
                newEntry.setPrivKey(privKey);
            }
        }
        newEntry.setSecurityLevel(securityLevel.byteValue());
        // The engine entry uses the agent's local address and port together with the chosen engine
        // ID.
        SnmpEngineEntry engine = new SnmpEngineEntry(agentName.getLocalAddress(), agentName.getPort());
        engine.setEngineID(engineID);
        newEntry.setEngineEntry(engine);
        // The test reads the new entry's own clone-from, not the parsed cloneFrom string. When it
        // is 0.0 the default column OID is stored; otherwise cloner is stored.
        int[] cloner = utils.stringToIntArray(cloneFrom);
        int[] defaultClone = new int[]{1, 3, 6, 1, 6, 3, 15, 1, 2, 2, 1, 4};
        if (utils.compareTo(newEntry.getUserCloneFrom(), zeroDotZero) == 0) {
            newEntry.setUserCloneFrom(defaultClone);
        } else {
            newEntry.setUserCloneFrom(cloner);
        }
        // The usmUserPublic string is converted to bytes with AgentUtil.getOctetBytes.
        newEntry.setUserPublic(AgentUtil.getOctetBytes(userPublic));
        return newEntry;
    }

    /**
     * This method returns a USM user entry
     * @param engineID1 the engine id of the usm user, or null for the agent's engine id
     */
    public USMUserEntry createUsmUserEntry(String userName, byte[] engineID1, Integer securityLevel,
            String cloneFrom,
            Integer authProtocol, Integer privProtocol,
            String userPublic,
            String authPassword, String privPassword,
            Integer storageType, Integer rowStatus) {
        byte[] engineID = null;
        // A null engine ID falls back to the agent's own, and the rest matches the password
        // variant above.
        if (engineID1 == null) {
            engineID = agentName.getSnmpAPI().getSnmpEngineID();
        } else {
            engineID = engineID1;
        }
        USMUserEntry newEntry = new USMUserEntry(userName.getBytes(), engineID);
        if (authProtocol != null) {
            newEntry.setAuthProtocol(authProtocol.intValue());
            byte[] authKey = null;
            if ((authProtocol.intValue() != USMUserEntry.NO_AUTH)
                    && (!authPassword.equals(""))) {
                authKey = USMUtils.password_to_key(authProtocol.intValue(),
                        authPassword.getBytes(),
                        authPassword.getBytes().length, engineID);
            }

            if (authPassword != null && authProtocol.intValue() != USMUserEntry.NO_AUTH) {
                newEntry.setAuthPassword(authPassword.getBytes());
                newEntry.setAuthKey(authKey);
            }
            newEntry.setStorageType(storageType.intValue());
            newEntry.setUserStatus(rowStatus.intValue());
        }
        if (privProtocol != null) {
            newEntry.setPrivProtocol(privProtocol.intValue());
            byte[] privKey = null;
            if ((privProtocol.intValue() != USMUserEntry.NO_PRIV)
                    && (!privPassword.equals(""))) {

                // As above, the privacy key is localized with the auth protocol, and only its
                // first 16 bytes are kept under SHA.
                privKey = USMUtils.password_to_key(authProtocol.intValue(),
                        privPassword.getBytes(),
                        privPassword.getBytes().length, engineID);
                if (authProtocol.intValue() == USMUserEntry.SHA_AUTH) {
                    byte[] key = new byte[16];
                    if (privKey != null) {
                        System.arraycopy(privKey, 0, key, 0, 16);
                        privKey = key;
                    }
                }
            }

            if (privPassword != null && privProtocol.intValue() != USMUserEntry.NO_PRIV) {
                newEntry.setPrivPassword(privPassword.getBytes());
                newEntry.setPrivKey(privKey);
            }
        }
        newEntry.setSecurityLevel(securityLevel.byteValue());
        SnmpEngineEntry engine = new SnmpEngineEntry(agentName.getLocalAddress(), agentName.getPort());
        engine.setEngineID(engineID);
        newEntry.setEngineEntry(engine);
        int[] cloner = utils.stringToIntArray(cloneFrom);
        int[] defaultClone = new int[]{1, 3, 6, 1, 6, 3, 15, 1, 2, 2, 1, 4};
        if (utils.compareTo(newEntry.getUserCloneFrom(), zeroDotZero) == 0) {
            newEntry.setUserCloneFrom(defaultClone);
        } else {
            newEntry.setUserCloneFrom(cloner);
        }
        newEntry.setUserPublic(AgentUtil.getOctetBytes(userPublic));
        return newEntry;
    }

    /**------------------------------------------------------------------
     * This method creates an entry for the usmuser table from the given keys
     *-------------------------------------------------------------------
     */
    public USMUserEntry createUsmUserEntry(String userName, Integer securityLevel,
            String cloneFrom,
            Integer authProtocol, Integer privProtocol,
            String userPublic,
            byte[] authKey, byte[] privKey,
            Integer storageType, Integer rowStatus) {
        // The keys are stored exactly as given, with no password localization and no password
        // recorded. Storage type and status are again set only when authProtocol is not null.
        byte[] engineID = agentName.getSnmpAPI().getSnmpEngineID();
        USMUserEntry newEntry = new USMUserEntry(userName.getBytes(), engineID);
        if (authProtocol != null) {
            newEntry.setAuthProtocol(authProtocol.intValue());
            newEntry.setAuthKey(authKey);
            newEntry.setStorageType(storageType.intValue());
            newEntry.setUserStatus(rowStatus.intValue());
        }
        if (privProtocol != null) {
            newEntry.setPrivProtocol(privProtocol.intValue());
            newEntry.setPrivKey(privKey);
        }
        newEntry.setSecurityLevel(securityLevel.byteValue());
        SnmpEngineEntry engine = new SnmpEngineEntry(agentName.getLocalAddress(), agentName.getPort());
        engine.setEngineID(engineID);
        newEntry.setEngineEntry(engine);
        int[] cloner = utils.stringToIntArray(cloneFrom);
        int[] defaultClone = new int[]{1, 3, 6, 1, 6, 3, 15, 1, 2, 2, 1, 4};
        if (utils.compareTo(newEntry.getUserCloneFrom(), zeroDotZero) == 0) {
            newEntry.setUserCloneFrom(defaultClone);
        } else {
            newEntry.setUserCloneFrom(cloner);
        }
        newEntry.setUserPublic(AgentUtil.getOctetBytes(userPublic));
        return newEntry;
    }

    /**------------------------------------------------------------------
     * This method creates an entry for the usmuser table from the given keys
     *-------------------------------------------------------------------
     */
    public USMUserEntry createUsmUserEntry(String userName, byte[] engineID1, Integer securityLevel,
            String cloneFrom,
            Integer authProtocol, Integer privProtocol,
            String userPublic,
            byte[] authKey, byte[] privKey,
            Integer storageType, Integer rowStatus) {
        byte[] engineID = null;
        // A null engine ID falls back to the agent's own. The keys, clone-from and usmUserPublic
        // are handled as in the key variant above.
        if (engineID1 == null) {
            engineID = agentName.getSnmpAPI().getSnmpEngineID();
        } else {
            engineID = engineID1;
        }
        USMUserEntry newEntry = new USMUserEntry(userName.getBytes(), engineID);
        if (authProtocol != null) {
            newEntry.setAuthProtocol(authProtocol.intValue());
            newEntry.setAuthKey(authKey);
            newEntry.setStorageType(storageType.intValue());
            newEntry.setUserStatus(rowStatus.intValue());
        }
        if (privProtocol != null) {
            newEntry.setPrivProtocol(privProtocol.intValue());
            newEntry.setPrivKey(privKey);
        }
        newEntry.setSecurityLevel(securityLevel.byteValue());
        SnmpEngineEntry engine = new SnmpEngineEntry(agentName.getLocalAddress(), agentName.getPort());
        engine.setEngineID(engineID);
        newEntry.setEngineEntry(engine);
        int[] cloner = utils.stringToIntArray(cloneFrom);
        int[] defaultClone = new int[]{1, 3, 6, 1, 6, 3, 15, 1, 2, 2, 1, 4};
        if (utils.compareTo(newEntry.getUserCloneFrom(), zeroDotZero) == 0) {
            newEntry.setUserCloneFrom(defaultClone);
        } else {
            newEntry.setUserCloneFrom(cloner);
        }
        newEntry.setUserPublic(AgentUtil.getOctetBytes(userPublic));
        return newEntry;
    }
}

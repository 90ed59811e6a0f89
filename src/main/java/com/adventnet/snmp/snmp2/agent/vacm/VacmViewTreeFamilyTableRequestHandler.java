/*
 * Serves the SNMP view tree family table: each row pairs a view name with an OID subtree and
 * carries a mask, a type, a storage type and a row status. Get, getnext and set requests decode
 * the row index from the request OID into a view name and a subtree. They then find the matching
 * VacmFamilyEntry inside the view's VacmViewTreeEntry in the shared VacmViewTreeTable. A sorted
 * vector of encoded indexes, kept in step with that table by addRow, remove and setTableVector,
 * drives getnext ordering. A set that completes without error either notifies a remote v3 client
 * or rewrites the configured XML or serialized file.
 */
package com.adventnet.snmp.snmp2.agent.vacm;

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
import com.adventnet.snmp.snmp2.vacm.SnmpVacm;
import com.adventnet.snmp.snmp2.vacm.VacmFamilyEntry;
import com.adventnet.snmp.snmp2.vacm.VacmViewTreeEntry;
import com.adventnet.snmp.snmp2.vacm.VacmViewTreeTable;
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
 * This class is used to process the MIBObjects under vacmViewTreeFamilyTableOidRep.
 */
public class VacmViewTreeFamilyTableRequestHandler extends SimpleRequestHandler
{
    /**
     * Value for <CODE>VACMVIEWTREEFAMILYVIEWNAME</CODE>
     */
    static final int VACMVIEWTREEFAMILYVIEWNAME = 1;
    /**
     * Value for <CODE>VACMVIEWTREEFAMILYSUBTREE</CODE>
     */
    static final int VACMVIEWTREEFAMILYSUBTREE = 2;
    /**
     * Value for <CODE>VACMVIEWTREEFAMILYMASK</CODE>
     */
    static final int VACMVIEWTREEFAMILYMASK = 3;
    /**
     * Value for <CODE>VACMVIEWTREEFAMILYTYPE</CODE>
     */
    static final int VACMVIEWTREEFAMILYTYPE = 4;
    /**
     * Value for <CODE>VACMVIEWTREEFAMILYSTORAGETYPE</CODE>
     */
    static final int VACMVIEWTREEFAMILYSTORAGETYPE = 5;
    /**
     * Value for <CODE>VACMVIEWTREEFAMILYSTATUS</CODE>
     */
    static final int VACMVIEWTREEFAMILYSTATUS = 6;
    /**
     * used to get the SNMP Agent
     */
    protected SnmpAgent agentName;
    /**
     * Oid of this MIBNode.
     */
    private static final int vacmViewTreeFamilyTableOidRep[] = { 1, 3, 6, 1, 6, 3, 16, 1, 5, 2, 1 };

    /**
     * Returns the Oid of this MIBNode.
     * @return int[] oid of this MIBNode
     */
    public static int[] getVacmViewTreeFamilyTableOidRep()
    {
        // Returns the shared static array itself rather than a copy, so a caller that writes into
        // it changes the OID that every request method here builds its answers from.
        return vacmViewTreeFamilyTableOidRep;
    }

    /**
     * Returns the same array as the static getter; all columnar response OIDs in this handler are
     * built from it.
     */
    public int[] getOidRep()
    {
        return vacmViewTreeFamilyTableOidRep;
    }

    /**
     * Table that holds the VacmVirtualEntries.
     */
    private Hashtable virtualEntries = null;

    /**
     * Lists the six column sub-ids this handler serves, 1 through 6, in a new array on each call.
     */
    protected int[] getSubidList()
    {
        return new int[] { VACMVIEWTREEFAMILYVIEWNAME, VACMVIEWTREEFAMILYSUBTREE, VACMVIEWTREEFAMILYMASK, VACMVIEWTREEFAMILYTYPE, VACMVIEWTREEFAMILYSTORAGETYPE, VACMVIEWTREEFAMILYSTATUS };
    }

    /**
     * Taken in each constructor from the access control model registered for the USM security
     * model; rows that this handler adds or removes go straight into this shared table.
     */
    VacmViewTreeTable vacmViewTreeTable = null;
    /**
     * Holds one int[] index per row, in the layout built by createInstance; getnext walks this
     * vector, so it must change together with the table in addRow, remove and setTableVector.
     */
    Vector vacmFamilyEntryVector = null;
    /**
     * Chooses persistence after a successful set: "xml" writes through xmlToVector, "ser" rewrites
     * fileDir, and null (first constructor) writes nothing.
     */
    String format = null;
    /**
     * Full path of the serialized table file, read in the constructor and rewritten after each
     * successful set when format is "ser".
     */
    String fileDir = null;
    /**
     * Created only for the "xml" format; it is registered as an update listener and its
     * writeIntoFile is called after each successful set.
     */
    VacmViewTreeFamilyTableXMLToVector xmlToVector = null;

    /**
     * This is the constructor for VacmViewTreeFamilyTableRequestHandler that creates the Vector that holds the
     * instances of the family table.
     * @param agentName It is the <CODE>SnmpAgent</CODE> to get the handle of Vacm table
     */

    public VacmViewTreeFamilyTableRequestHandler(SnmpAgent agentName)
    {
        createLogger();
        virtualEntries = new Hashtable();
        this.agentName = agentName;
        // The cast requires the model registered for the USM security model to be an SnmpVacm; any
        // other type fails here with a ClassCastException.
        vacmViewTreeTable = ((SnmpVacm) this.agentName.getSnmpAPI().getACMProvider().getAccessControlModel(USMUserEntry.USM_SECURITY_MODEL)).getViewTable();
        // Starts empty and, in this constructor, is not filled from rows already present in the
        // table, so getnext lists only rows later added through addRow or setTableVector.
        vacmFamilyEntryVector = new Vector(1);
    }

    public VacmViewTreeFamilyTableRequestHandler(SnmpAgent agentName, String dir, String fName, String format)
    {
        createLogger();
        virtualEntries = new Hashtable();
        this.agentName = agentName;
        this.format = format;
        vacmViewTreeTable = ((SnmpVacm) this.agentName.getSnmpAPI().getACMProvider().getAccessControlModel(USMUserEntry.USM_SECURITY_MODEL)).getViewTable();
        vacmFamilyEntryVector = new Vector(1);
        // A null directory falls back to the relative directory "conf".
        if(dir == null)
        {
            dir = "conf";
        }
        // This constructor calls equals on format directly, so format must not be null; a value
        // other than "xml" or "ser" leaves the index vector empty.
        if(this.format.equals("xml"))
        {
            xmlToVector = new VacmViewTreeFamilyTableXMLToVector(this, dir, fName);
            // Registering the listener before the first write lets later table updates reach the
            // XML writer; writing each time is then turned off in the superclass.
            addUpdateListener(xmlToVector);
            xmlToVector.writeIntoFile();
            super.setWriteEachTime(false);
        }
        else if(this.format.equals("ser"))
        {
            // Stored so that processSetRequest can rewrite the same file after each successful
            // set.
            fileDir = dir + File.separator + fName;
            if(fName != null)
            {
                // Any failure while reading the file is only printed; the table keeps whatever it
                // already held and construction goes on to index it.
                try
                {
                    FileInputStream fis = new FileInputStream(fileDir);
                    ObjectInputStream ois = new ObjectInputStream(fis);
                    vacmViewTreeTable.deSerialize(ois);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }

            // Rebuilds the index vector from the loaded table, one index per family entry of each
            // view, so a view holding two subtrees contributes two indexes.
            if(vacmViewTreeTable != null)
            {
                Enumeration enVtT = vacmViewTreeTable.getEnumeration();
                while(enVtT.hasMoreElements())
                {
                    VacmViewTreeEntry vacmVTEntry = (VacmViewTreeEntry) enVtT.nextElement();
                    byte[] vName = vacmVTEntry.getFamilyViewName();
                    Vector subTree = vacmVTEntry.getFamilyEntries();
                    int size = subTree.size();
                    for(int i = 0; i < size; i++)
                    {
                        int[] coid = createInstance(vName, ((VacmFamilyEntry) subTree.elementAt(i)).getFamilySubTree());
                        vacmFamilyEntryVector.addElement(coid);
                    }
                }
            }
        }
        // Runs for every format, so getnext starts from an ordered vector even when nothing was
        // loaded.
        utils.sort(vacmFamilyEntryVector);
    }

    /**
     * Checks that the length prefixes of an index lie within the index itself.
     */
    private static boolean isWellFormedInstance(int[] coid)
    {
        // Guards the decoding steps that read coid[0] and coid[noOfSlices + 1]. For
        // [2,97,98,3,1,3,6], 2 is within 7-2 and the subtree length 3 is within 7-2-2, so it
        // passes; [2,97,98,4,1,3,6] fails because 4 exceeds 3.
        if((coid == null) || (coid.length < 2))
        {
            return false;
        }
        int noOfSlices = coid[0];
        if((noOfSlices < 0) || (noOfSlices > coid.length - 2))
        {
            return false;
        }
        int oidLength = coid[noOfSlices + 1];
        return (oidLength >= 0) && (oidLength <= coid.length - noOfSlices - 2);
    }

    /**
     * Builds the table index: view name length, view name bytes, subtree length, subtree sub-ids.
     */
    private int[] createInstance(byte[] viewName, int[] oid)
    {
        // Each view name byte takes one index slot. For the name bytes {97,98} and subtree 1.3.6
        // the size is 1+2+1+3 = 7 and the result is [2,97,98,3,1,3,6].
        int noOfSlices = viewName.length;
        int oidLength = oid.length;
        int size = 1 + noOfSlices + 1 + oidLength;
        int coid[] = new int[size];
        coid[0] = noOfSlices;
        utils.arraycopy(viewName, 0, coid, 1, noOfSlices);
        coid[1 + noOfSlices] = oidLength;
        for(int i = 0; i < oidLength; i++)
        {
            // The subtree starts two slots after the last name byte, at index noOfSlices + 2, just
            // past the subtree length slot.
            coid[noOfSlices + 1 + i + 1] = oid[i];
        }
        return coid;
    }

    /**
     * This function is used to process a get request for the leaf object.
     * @param var the SnmpVarBind object to be processed
     * @param node the MIBNode corresponding to the requested OID
     * @param evt the request event holding the varbinds of the current operation
     */

    protected void processGetRequest(final SnmpVarBind var, final AgentNode node, final VarBindRequestEvent evt) throws AgentSnmpException
    {
        VacmFamilyEntry entry = null;
        int oid[] = (int[]) var.getObjectID().toValue();
        snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processGetReqest ");
        snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processGetRequest : oid = " + utils.intArrayToString(oid));
        // The table OID has 11 sub-ids, so at least 13 are needed: the column sub-id at position
        // 11 plus at least one index sub-id.
        if(oid.length < vacmViewTreeFamilyTableOidRep.length + 2)
        {
            AgentUtil.throwNoSuchInstance(evt.getVersion());
        }
        // Offset 12 is the position just past the column sub-id that is read below as req.
        int coid[] = AgentUtil.getInstance(oid, vacmViewTreeFamilyTableOidRep.length + 1);
        // A malformed index answers noSuchInstance instead of letting the decoding below index
        // outside coid.
        if(!isWellFormedInstance(coid))
        {
            AgentUtil.throwNoSuchInstance(evt.getVersion());
        }
        int noOfSlices = coid[0];
        byte[] viewName = new byte[noOfSlices];
        utils.arraycopy(coid, 1, viewName, 0, noOfSlices);
        // The view name bytes select the view; the subtree decoded next then selects the family
        // entry inside it.
        VacmViewTreeEntry vacmVTEntry = vacmViewTreeTable.getEntry(viewName);
        int oidLength = coid[noOfSlices + 1];
        int[] oidValue = new int[oidLength];
        for(int x = 0; x < oidLength; x++)
        {
            oidValue[x] = coid[noOfSlices + 1 + x + 1];
        }
        if(vacmVTEntry != null)
        {
            Vector subTree = vacmVTEntry.getFamilyEntries();
            int size = subTree.size();
            // This is a linear search by subtree. entry is reset to null after each miss, so it
            // stays null when no subtree matches or the view has no entries.
            for(int i = 0; i < size; i++)
            {
                entry = (VacmFamilyEntry) subTree.elementAt(i);
                if(utils.compareTo(entry.getFamilySubTree(), oidValue) == 0)
                {
                    break;
                }
                entry = null;
            }

        }
        // req is the column sub-id taken straight from the request OID at position 11.
        int req = oid[vacmViewTreeFamilyTableOidRep.length];
        if(entry == null)
        {
            // a status get for a missing row that carries an integer is answered with destroy(6)
            if((req == VACMVIEWTREEFAMILYSTATUS) && (var.getVariable().getType() == SnmpAPI.INTEGER))
            {
                var.setVariable(new SnmpInt(DESTROY));
            }
            snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> entry is null");
            AgentUtil.throwNoSuchInstance(evt.getVersion());
        }
        // an integer destroy(6) in the request is answered with virtual(7)
        else if(req == VACMVIEWTREEFAMILYSTATUS)
        {
            SnmpVar var1 = var.getVariable();
            if((var1.getType() == SnmpAPI.INTEGER) && ((Integer) var1.getVarObject()).intValue() == DESTROY)
            {
                var.setVariable(new SnmpInt(VIRTUAL));
                return;
            }
        }
        // After the column value is filled, the OID is rebuilt from the request's own index and
        // column.
        processGetRequest(var, req, evt, entry);
        var.setObjectID(AgentUtil.getColumnarOid(vacmViewTreeFamilyTableOidRep, req, coid));
    }

    /**
     * Shared by get and getnext: fills var with one column of an already found entry and sets
     * var's OID to that column for the entry's index.
     */
    protected void processGetRequest(SnmpVarBind var, int req, VarBindRequestEvent evt, VacmFamilyEntry entry) throws AgentSnmpException
    {
        try
        {
            Object retVal = null;
            if(entry == null)
            {
                snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> entry is null");
                AgentUtil.throwNoSuchInstance(evt.getVersion());
            }        //only if the entry is not active throw exception
            // For a row whose status is not active(1), only the status column can be read.
            if(!checkForRowStatus(entry))
            {
                if(req != VACMVIEWTREEFAMILYSTATUS)
                {
                    // Inside a multi-varbind request the varbind gets a null value and its proper
                    // OID, so the other varbinds can still be answered; a lone varbind fails with
                    // noAccess.
                    if(evt.getVarBindList().size() > 1)
                    {
                        var.setVariable(new SnmpNull());
                        var.setObjectID(AgentUtil.getColumnarOid(vacmViewTreeFamilyTableOidRep, req, createInstance(entry.getFamilyViewName(), entry.getFamilySubTree())));
                        return;
                    }
                    else //throw no_access exception...
                    {
                        AgentUtil.throwNoAccess(evt.getVersion());
                    }
                }
            }
            snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processGetRequest : req = " + req);
            switch(req)
            {
            // The view name and subtree columns are index columns and are never returned as
            // values.
            case VACMVIEWTREEFAMILYVIEWNAME:
                AgentUtil.throwNoAccess(evt.getVersion());
                break;
            case VACMVIEWTREEFAMILYSUBTREE:
                AgentUtil.throwNoAccess(evt.getVersion());
                break;
            case VACMVIEWTREEFAMILYMASK:
                // A row with no mask set answers noSuchInstance for the mask column.
                if(entry.getFamilyMask() == null)
                {
                    AgentUtil.throwNoSuchInstance(evt.getVersion());
                }
                var.setVariable(new SnmpString(entry.getFamilyMask()));
                break;
            case VACMVIEWTREEFAMILYTYPE:
                retVal = new Integer(entry.getFamilyType());
                if(retVal == null)
                {
                    AgentUtil.throwNoSuchInstance(evt.getVersion());
                }
                var.setVariable(new SnmpInt((Integer) retVal));
                break;
            case VACMVIEWTREEFAMILYSTORAGETYPE:
                retVal = new Integer(entry.getFamilyStorageType());
                if(retVal == null)
                {
                    AgentUtil.throwNoSuchInstance(evt.getVersion());
                }
                var.setVariable(new SnmpInt((Integer) retVal));
                break;
            case VACMVIEWTREEFAMILYSTATUS:
                retVal = new Integer(entry.getFamilyStatus());
                if(retVal == null)
                {
                    AgentUtil.throwNoSuchInstance(evt.getVersion());
                }
                var.setVariable(new SnmpInt((Integer) retVal));
                break;
            default:
                snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processGetRequest : Throwing NoSuchInstance -> default ");
                AgentUtil.throwNoSuchInstance(evt.getVersion());
                break;
            }
        }
        catch(Exception exp)
        {
            // Agent errors are rethrown as they are, and AgentException is converted with its
            // exception code used for both code arguments.
            if(exp instanceof AgentSnmpException)
            {
                throw (AgentSnmpException)exp;
            }
            else if(exp instanceof AgentException)
            {
                AgentException ae = (AgentException) exp;
                throw new AgentSnmpException(ae.getMessage(), ae.getExceptionCode(), ae.getExceptionCode());
            }
        }
        // The OID is built from the entry's own view name and subtree, so a getnext answer names
        // the row that was actually found.
        var.setObjectID(AgentUtil.getColumnarOid(vacmViewTreeFamilyTableOidRep, req, createInstance(entry.getFamilyViewName(), entry.getFamilySubTree())));
    }

    /**
     * This function is used to process a set request for the leaf object.
     * @param varBind the SnmpVarBind object to be processed
     * @param node the MIBNode corresponding to the requested OID
     * @param evt the request event holding the varbinds of the current operation
     */
    protected void processSetRequest(final SnmpVarBind varBind, AgentNode node, final VarBindRequestEvent evt) throws AgentSnmpException
    {
        // The pending new row is shared only among the varbinds of one request; it is cleared when
        // the first varbind of a request, compared by identity, arrives.
        if(varBind == evt.getVarBindList().elementAt(0))
        {
            entryToAdd = null;
        }
        VacmFamilyEntry entry = null;
        int oid[] = (int[]) varBind.getObjectID().toValue();
        snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processSetRequest ");
        snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processSetRequest : oid = " + utils.intArrayToString(oid));
        // In a set, an OID too short to carry an index answers noCreation rather than
        // noSuchInstance.
        if(oid.length < vacmViewTreeFamilyTableOidRep.length + 2)
        {
            AgentUtil.throwNoCreation(evt.getVersion());
        }
        int coid[] = AgentUtil.getInstance(oid, vacmViewTreeFamilyTableOidRep.length + 1);
        // The same index check as in get guards the decoding below.
        if(!isWellFormedInstance(coid))
        {
            AgentUtil.throwNoCreation(evt.getVersion());
        }
        int noOfSlices = coid[0];
        byte[] viewName = new byte[noOfSlices];
        utils.arraycopy(coid, 1, viewName, 0, noOfSlices);
        VacmViewTreeEntry vacmVTEntry = vacmViewTreeTable.getEntry(viewName);
        int oidLength = coid[noOfSlices + 1];
        int[] oidValue = new int[oidLength];
        for(int x = 0; x < oidLength; x++)
        {
            oidValue[x] = coid[noOfSlices + 1 + x + 1];
        }
        if(vacmVTEntry != null)
        {
            Vector subTree = vacmVTEntry.getFamilyEntries();
            int size = subTree.size();
            for(int i = 0; i < size; i++)
            {
                entry = (VacmFamilyEntry) subTree.elementAt(i);
                if(utils.compareTo(entry.getFamilySubTree(), oidValue) == 0)
                {
                    break;
                }
                entry = null;
            }

        }
        // Records whether the row existed before this varbind; status handling may add the row,
        // and the notification step below needs the earlier state.
        boolean isNewEntry = false;
        if(entry == null)
        {
            isNewEntry = true;
        }
        // Unlike the get path, the column comes from the matched node's sub-id rather than from
        // the OID.
        int req = node.getSubId();
        // A false agent spin lock rejects the whole set with inconsistentValue before any row is
        // touched.
        boolean spinLockValue = agentName.getSpinLock();
        try
        {
            if(!spinLockValue)
            {
                AgentUtil.throwInconsistentValue();
            }
            if(entry != null)
            {
                // A readOnly(5) row rejects every set, not only destroy.
                if(entry.getFamilyStorageType() == SnmpAPI.READONLY)
                {
                    AgentUtil.throwBadValue();
                }
            }
            SnmpVar var = varBind.getVariable();
            // index syntax: an OCTET STRING followed by an OBJECT IDENTIFIER
            byte[] stated = new byte[] { SnmpAPI.STRING, SnmpAPI.OBJID };
            // If the index cannot be resolved as a string followed by an OID, the request fails
            // with badValue.
            SnmpVar[] indexVar = AgentUtil.resolveIndex(coid, stated);
            if(indexVar == null)
            {
                snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processSetRequest : Throwing BadValue -> indexVar is null");
                AgentUtil.throwBadValue("Rowstatus");
            }
            snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processSetRequest : req = " + req);
            switch(req)
            {
            case VACMVIEWTREEFAMILYVIEWNAME:
                snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
                AgentUtil.throwNoAccess(evt.getVersion());
                break;
            case VACMVIEWTREEFAMILYSUBTREE:
                snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processSetRequest : Throwing NoAccess -> No Access for variable");
                AgentUtil.throwNoAccess(evt.getVersion());
                break;
            case VACMVIEWTREEFAMILYMASK:
                // A mask value that is not an OCTET STRING is rejected with genErr before it is
                // parsed.
                if(!(var instanceof SnmpString))
                {
                    AgentUtil.throwGenErr();
                }
                byte[] mask = null;
                String maskString = null;
                SnmpString maskVar = (SnmpString) var;
                try
                {
                    // The bytes are first parsed as text by utils.getMaskBytes; if that throws
                    // NumberFormatException, the raw octets are used as the mask.
                    maskString = new String(maskVar.toBytes());
                    mask = utils.getMaskBytes(maskString);
                }
                catch(NumberFormatException ne)
                {
                    mask = maskVar.toBytes();
                }
                // The accepted mask is 1 to 16 bytes long; an empty or longer mask fails with
                // badValue.
                if((mask == null) || (mask.length <= 0) || (mask.length > 16))
                {
                    AgentUtil.throwBadValue();
                }
                // For a row that does not exist, the value goes onto the pending entryToAdd. In a
                // request with, for example, a mask varbind followed by status createAndGo(4), the
                // mask lands on entryToAdd, which the status step then adds. A lone varbind cannot
                // create a row and answers noSuchInstance.
                if(entry == null)
                {
                    if(entryToAdd == null)
                    {
                        if(evt.getVarBindList().size() > 1)
                        {
                            snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
                            entryToAdd = new VacmFamilyEntry(viewName, oidValue);
                        }
                        else
                        {
                            snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
                            AgentUtil.throwNoSuchInstance(evt.getVersion());
                        }
                    }
                    entryToAdd.setFamilyMask(mask);
                }
                else
                {
                    if(checkForRowStatus(entry))
                    {
                        entry.setFamilyMask(mask);
                    }
                    else
                    {
                        entry.setFamilyMask(mask);
                    }
                }
                break;
            case VACMVIEWTREEFAMILYTYPE:
                // A type value that is not an INTEGER is rejected with genErr; the value itself is
                // stored without a range check.
                if(!(var instanceof SnmpInt))
                {
                    AgentUtil.throwGenErr();
                }
                Integer type = (Integer) var.getVarObject();
                // The same pending-row rule as for the mask column applies to type.
                if(entry == null)
                {
                    if(entryToAdd == null)
                    {
                        if(evt.getVarBindList().size() > 1)
                        {
                            snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
                            entryToAdd = new VacmFamilyEntry(viewName, oidValue);
                        }
                        else
                        {
                            snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
                            AgentUtil.throwNoSuchInstance(evt.getVersion());
                        }
                    }
                    entryToAdd.setFamilyType(type);
                }
                else
                {
                    if(checkForRowStatus(entry))
                    {
                        entry.setFamilyType(type);
                    }
                    else
                    {
                        entry.setFamilyType(type);
                    }
                }
                break;
            case VACMVIEWTREEFAMILYSTORAGETYPE:
                // A storage type value that is not an INTEGER is rejected with genErr; the value
                // is stored without a range check.
                if(!(var instanceof SnmpInt))
                {
                    AgentUtil.throwGenErr();
                }
                Integer storageType1 = (Integer) var.getVarObject();
                // The same pending-row rule as for the mask column applies to storage type.
                if(entry == null)
                {
                    if(entryToAdd == null)
                    {
                        if(evt.getVarBindList().size() > 1)
                        {
                            snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processSetRequest : Creating New entry -> MultiVar request");
                            entryToAdd = new VacmFamilyEntry(viewName, oidValue);
                        }
                        else
                        {
                            snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Single varbind request");
                            AgentUtil.throwNoSuchInstance(evt.getVersion());
                        }
                    }
                    entryToAdd.setFamilyStorageType(storageType1);
                }
                else
                {
                    if(checkForRowStatus(entry))
                    {
                        entry.setFamilyStorageType(storageType1);
                    }
                    else
                    {
                        entry.setFamilyStorageType(storageType1);
                    }
                }
                break;
            case VACMVIEWTREEFAMILYSTATUS:
                // The cast assumes an integer value; any other type raises ClassCastException,
                // which the generic catch below turns into genErr.
                int stat = ((SnmpInt) var).intValue();
                // Value 7 restores a row stored by an earlier destroy. The lookup key is the index
                // string, and the row is added back under that same index before the saved copy is
                // dropped.
                if(stat == VIRTUAL)
                {
                    VacmFamilyEntry virEntry = (VacmFamilyEntry) virtualEntries.get(utils.intArrayToString(coid));
                    if(virEntry == null)
                    {
                        AgentUtil.throwNoSuchInstance(evt.getVersion());
                    }
                    addRow(virEntry, viewName, coid);
                    virtualEntries.remove(utils.intArrayToString(coid));
                    entry = virEntry;
                    break;
                }
                // Apart from 7, only the RowStatus range 1 to 6 is accepted; anything else answers
                // noSuchInstance.
                if((stat < ACTIVE) || (stat > DESTROY))
                {
                    snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Invalid RowStatus value");
                    AgentUtil.throwNoSuchInstance(evt.getVersion());
                }
                // notReady(3) is a state the agent assigns itself, so a manager cannot set it.
                if(stat == NOT_READY)
                {
                    snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processSetRequest : Throwing NoAccess -> RowStatus value is notReady(3)");
                    AgentUtil.throwNoAccess(evt.getVersion());
                }
                // createAndWait(5) adds the row at once, from the pending entryToAdd if earlier
                // varbinds built one, and leaves it notReady(3).
                if(stat == CREATE_AND_WAIT)
                {
                    //try if the entry is already present : throw bad value exception if already available
                    if(entry != null)
                    {
                        snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processSetRequest : Throwing BadValue -> Entry already exists (5)");
                        AgentUtil.throwBadValue("Rowstatus");
                    }
                    if(entryToAdd == null)
                    {
                        snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processSetRequest : Creating new entry -> CreateAndWait(5)");
                        entryToAdd = new VacmFamilyEntry(viewName, oidValue);
                    }
                    entry = entryToAdd;
                    addRow(entry, viewName, coid);
                    entry.setFamilyStatus(NOT_READY);
                }
                // notInService(2) applies only to an existing row, and the status is stored from
                // the request value.
                if(stat == NOT_IN_SERVICE)
                {
                    if(entry == null)
                    {
                        snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processSetRequest : Throwing BadValue -> entry is null notInService(2)");
                        AgentUtil.throwBadValue("Rowstatus");
                    }
                    entry.setFamilyStatus((Integer) var.getVarObject());
                }
                // createAndGo(4) adds the pending or a fresh row and fails with badValue if the
                // index already exists; active(1) requires an existing row. Both then set the
                // status to 1.
                if((stat == CREATE_AND_GO) || (stat == ACTIVE))
                {
                    if(stat == CREATE_AND_GO)
                    {
                        //try if the entry is already present : throw bad value exception if already available
                        if(entry == null)
                        {
                            if(entryToAdd != null)
                            {
                                entry = entryToAdd;
                            }
                            else
                            {
                                snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processSetRequest : Creating new entry -> createAndGo(4) or active(1)");
                                entry = new VacmFamilyEntry(viewName, oidValue);
                            }
                            addRow(entry, viewName, coid);
                        }
                        else
                        {
                            snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processSetRequest : Throwing BadValue -> Entry already exists (4) or (1)");
                            AgentUtil.throwBadValue("Rowstatus");
                        }
                    }
                    if((stat == ACTIVE) && (entry == null))
                    {
                        snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processSetRequest : Throwing BadValue -> Entry is null active(1)");
                        AgentUtil.throwBadValue("Rowstatus");
                    }
                    entry.setFamilyStatus(ACTIVE);
                }
                // destroy(6) first saves the row in virtualEntries under its index string, the
                // same key the value-7 branch looks up, and then removes it from the table and the
                // index vector.
                if(stat == DESTROY)
                {
                    if(entry != null)
                    {
                        // permanent(4) and readOnly(5) rows cannot be destroyed.
                        if((entry.getFamilyStorageType() == SnmpAPI.READONLY) || (entry.getFamilyStorageType() == SnmpAPI.PERMANENT))
                        {
                            AgentUtil.throwBadValue();
                        }
                        else
                        {
                            virtualEntries.put(utils.intArrayToString(createInstance(entry.getFamilyViewName(), entry.getFamilySubTree())), entry);
                            remove(entry, viewName, coid);
                        }
                    }
                    else
                    {
                        snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> Entry dosen't exist destroy(6)");
                        AgentUtil.throwNoSuchInstance(evt.getVersion());
                    }
                }
                break;
            default:
                snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processSetRequest : Throwing NoSuchInstance -> default");
                AgentUtil.throwNoSuchInstance(evt.getVersion());
            }
        }
        catch(Exception exp)
        {
            // AgentException is checked first and converted with its code used twice; an
            // AgentSnmpException is rethrown as it is.
            if(exp instanceof AgentException)
            {
                AgentException ae = (AgentException) exp;
                throw new AgentSnmpException(ae.getMessage(), ae.getExceptionCode(), ae.getExceptionCode());
            }
            else if(exp instanceof AgentSnmpException)
            {
                throw (AgentSnmpException)exp;
            }
            else
            {
                // Any other exception, such as a failed cast, is passed to utils.handleError and
                // reported as genErr.
                utils.handleError(exp);
                AgentUtil.throwGenErr();
            }
        }
        // This is reached only when the switch finished without throwing; when a remote v3 client
        // is present it is notified and no file is written.
        if(agentName.getRemoteV3Client() != null)
        {
            //notify the call back methods available in the table .. ..
            if(node.getSubId() == VACMVIEWTREEFAMILYSTATUS)
            {
                // The status value is read again to choose between the deleted, added and modified
                // callbacks.
                SnmpInt si = (SnmpInt) varBind.getVariable();
                if(si.intValue() == DESTROY)
                {
                    // For destroy, entry is the row that was just removed.
                    agentName.getRemoteV3Client().vacmViewTreeEntryDeleted(vacmViewTreeTable, entry);
                }
                else if((si.intValue() == CREATE_AND_GO) || (si.intValue() == CREATE_AND_WAIT))
                {
                    // For createAndGo(4) or createAndWait(5), entry is the row that was added.
                    agentName.getRemoteV3Client().vacmViewTreeEntryAdded(vacmViewTreeTable, entry);
                }
                else
                {
                    agentName.getRemoteV3Client().vacmViewTreeEntryModified(vacmViewTreeTable, entry, req);
                }
            }
            else if(isNewEntry)
            {
                // A column set on a row that did not exist reports the pending entryToAdd, not the
                // null entry.
                agentName.getRemoteV3Client().vacmViewTreeEntryModified(vacmViewTreeTable, entryToAdd, req);
            }
            else
            {
                agentName.getRemoteV3Client().vacmViewTreeEntryModified(vacmViewTreeTable, entry, req);
            }
        }
        else if(format != null)
        {
            if(format.equals("xml"))
            {
                xmlToVector.writeIntoFile();
            }
            else if(format.equals("ser"))
            {
                try
                {
                    FileOutputStream fos = new FileOutputStream(fileDir);
                    ObjectOutputStream oos = new ObjectOutputStream(fos);
                    // serialize leaves the stream open, so it is closed here after the table is
                    // written.
                    serialize(oos);
                    oos.close();
                }
                catch(Exception e)
                {
                    snmpLog.error("Exception while serializing the file " + fileDir);
                }
            }
        }
    }

    /**
     * This function is used to process a getNext request.
     * @param var the SnmpVarBind object to be processed
     * @param node the MIBNode corresponding to the requested OID
     * @param evt the request event holding the varbinds of the current operation
     */
    protected void processGetNextRequest(SnmpVarBind var, AgentNode node, VarBindRequestEvent evt) throws AgentSnmpException
    {
        // Finds the first row after the requested index in the sorted index vector and answers the
        // requested column of that row.
        snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processGetNextRequest ");
        VacmFamilyEntry entry = null;
        int oid[] = (int[]) var.getObjectID().toValue();
        snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processGetNextRequest : oid = " + utils.intArrayToString(oid));
        int[] coid;
        // An OID carrying no index starts from the first stored index; an empty vector answers
        // noNextObject.
        if(oid.length < vacmViewTreeFamilyTableOidRep.length + 2)
        {
            if((vacmFamilyEntryVector == null) || (vacmFamilyEntryVector.size() == 0))
            {
                AgentUtil.throwNoNextObject();
            }
            coid = (int[]) vacmFamilyEntryVector.firstElement();
        }
        else
        {
            coid = AgentUtil.getInstance(oid, vacmViewTreeFamilyTableOidRep.length + 1);
            // The search steps from the requested index to the next stored one, and a null result
            // means the end of the table.
            coid = utils.getNextInstance(vacmFamilyEntryVector, coid);
            if(coid == null)
            {
                AgentUtil.throwNoNextObject();
            }
        }
        // The chosen index is decoded in the same layout as createInstance to reach the view and
        // then the subtree.
        int noOfSlices = coid[0];
        byte[] viewName = new byte[noOfSlices];
        utils.arraycopy(coid, 1, viewName, 0, noOfSlices);
        VacmViewTreeEntry vacmVTEntry = vacmViewTreeTable.getEntry(viewName);
        int oidLength = coid[noOfSlices + 1];
        int[] oidValue = new int[oidLength];
        for(int x = 0; x < oidLength; x++)
        {
            oidValue[x] = coid[noOfSlices + 1 + x + 1];
        }
        Vector subTree = vacmVTEntry.getFamilyEntries();
        int size = subTree.size();
        for(int i = 0; i < size; i++)
        {
            entry = (VacmFamilyEntry) subTree.elementAt(i);
            if(utils.compareTo(entry.getFamilySubTree(), oidValue) == 0)
            {
                break;
            }
            entry = null;
        }

        // Rows whose column cannot be read, for example rows that are not active, are skipped in a
        // single-varbind request by moving on to the next index.
        while(entry != null)
        {
            snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processGetNextRequest : entry is not null");
            try
            {
                processGetRequest(var, node.getSubId(), evt, entry);
                return;
            }
            catch (AgentSnmpException pe)
            {
                // In a multi-varbind request the first failure is rethrown, so rows are not
                // skipped.
                if (evt.getVarBindList().size() > 1)
                {
                    snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processGetNextRequest : Throwing Exception -> MultiVar");
                    throw pe;
                }
                // The index just tried is replaced by the next one in the vector, and running out
                // answers noNextObject.
                coid = utils.getNextInstance(vacmFamilyEntryVector, coid);
                if (coid == null)
                {
                    AgentUtil.throwNoNextObject();
                }
                int noOfSlices2 = coid[0];
                byte[] viewName2 = new byte[noOfSlices2];
                utils.arraycopy(coid, 1, viewName2, 0, noOfSlices2);
                VacmViewTreeEntry vacmVTEntry2 = vacmViewTreeTable.getEntry(viewName2);
                int oidLength2 = coid[noOfSlices2 + 1];
                int[] oidValue2 = new int[oidLength2];
                for(int x = 0; x < oidLength2; x++)
                {
                    oidValue2[x] = coid[noOfSlices2 + 1 + x + 1];
                }
                Vector subTree2 = vacmVTEntry2.getFamilyEntries();
                int size2 = subTree2.size();
                for(int i = 0; i < size2; i++)
                {
                    entry = (VacmFamilyEntry) subTree2.elementAt(i);
                    if(utils.compareTo(entry.getFamilySubTree(), oidValue2) == 0)
                    {
                        break;
                    }
                    entry = null;
                }        }        }
        // entry is null here when the decoded index has no matching subtree in its view.
        if(entry == null)
        {
            snmpLog.debug("VacmViewTreeFamilyTableRequestHandler : processGetNextRequest : Throwing NoNextObject -> Entry is null");
            AgentUtil.throwNoNextObject();
        }
    }

    /**
     * Returns true only for a row whose status is active(1); every other status counts as not
     * active.
     */
    boolean checkForRowStatus(VacmFamilyEntry entry) throws AgentException
    {
        if(entry.getFamilyStatus() == ACTIVE)
        {
            return true;
        }
        return false;
    }

    /**
     * Holds a row that is being built across the varbinds of one set request until a createAndGo
     * or createAndWait adds it to the table.
     */
    private VacmFamilyEntry entryToAdd = null;
    /**
     * Values 1 to 6 are the standard RowStatus codes; 7 is used only inside this handler to ask
     * for a destroyed row to be restored.
     */
    private static final int ACTIVE = 1;
    private static final int NOT_IN_SERVICE = 2;
    private static final int NOT_READY = 3;
    private static final int CREATE_AND_GO = 4;
    private static final int CREATE_AND_WAIT = 5;
    private static final int DESTROY = 6;
    private static final int VIRTUAL = 7;

    /**
     * The table's current spin lock value goes to removeEntry. When removal succeeds, the matching
     * index leaves the vector, the vector is sorted again and the lock record is dropped. When
     * removal is refused, the request fails with badValue.
     */
    private void remove(VacmFamilyEntry entry, byte instance[], int[] coid) throws AgentSnmpException
    {
        int spinLockValue = vacmViewTreeTable.getSpinLock();
        if(vacmViewTreeTable.removeEntry(entry, instance, spinLockValue))
        {
            int size = vacmFamilyEntryVector.size();
            for(int i = 0; i < size; i++)
            {
                int[] ose = (int[]) vacmFamilyEntryVector.elementAt(i);
                // Indexes are compared by value here, because the stored array and coid are
                // usually different array objects.
                if(AgentUtil.compareTo(ose, coid) == 0)
                {
                    vacmFamilyEntryVector.removeElement(ose);
                    break;
                }
            }
            vacmFamilyEntryVector.removeElement(coid);
            utils.sort(vacmFamilyEntryVector);
            lockHash.remove(entry);
        }
        else
        {
            //check fails. so throw BadValue exception
            AgentUtil.throwBadValue();
        }
    }

    /**
     * Maps each row added through addRow to the table spin lock value seen when it was added;
     * remove drops that mapping.
     */
    private Hashtable lockHash = new Hashtable();

    /**
     * The table's spin lock value goes to addEntry. On success the index joins the vector, the
     * vector is sorted and the lock value is recorded. If the table refuses the entry, the request
     * fails with badValue and neither the vector nor lockHash changes.
     */
    private void addRow(VacmFamilyEntry entry, byte instance[], int[] coid) throws AgentSnmpException
    {
        int spinLockValue = vacmViewTreeTable.getSpinLock();
        if(vacmViewTreeTable.addEntry(entry, instance, spinLockValue))
        {
            vacmFamilyEntryVector.addElement(coid);
            utils.sort(vacmFamilyEntryVector);
            lockHash.put(entry, new Integer(spinLockValue));
        }
        else
        {
            //check fails. so throw BadValue exception
            AgentUtil.throwBadValue();
        }
    }

    /**
     * Writing is delegated to the table, and the stream is left open for the caller to close.
     */
    public void serialize(ObjectOutputStream oos)
    {
        vacmViewTreeTable.serialize(oos);
    }

    /**
     * Builds a row from strings and adds it through addRow, so the index vector is updated too.
     * Any exception, including badValue when the table refuses the entry, becomes a false result.
     */
    public boolean createAndAddVacmFamilyEntry(String vName, String sTree, String mask, Integer type, Integer storageType, Integer status)
    {
        // The view name bytes come from the platform default charset, so the same name can give
        // different index bytes on another platform.
        byte[] viewName = vName.getBytes();
        int[] subTree = utils.stringToIntArray(sTree);
        VacmFamilyEntry entry = createVacmFamilyEntry(vName, sTree, mask, type, storageType, status);
        int[] coid = createInstance(viewName, subTree);
        boolean result = true;
        try
        {
            addRow(entry, viewName, coid);
        }
        catch(Exception e)
        {
            result = false;
        }
        return result;
    }

    /**
     * Builds a row without adding it; unlike the set path, the mask is not length-checked here.
     */
    public static  VacmFamilyEntry createVacmFamilyEntry(String vName, String sTree, String mask, Integer type, Integer storageType, Integer status)
    {
        VacmFamilyEntry entry = new VacmFamilyEntry(vName.getBytes(), utils.stringToIntArray(sTree));
        entry.setFamilyMask(utils.getMaskBytes(mask));
        entry.setFamilyType(type);
        entry.setFamilyStorageType(storageType);
        entry.setFamilyStatus(status);
        return entry;
    }

    /**
     * Flattens every family entry of every view into one new vector, view by view.
     */
    public Vector getFamilyTableVector()
    {
        Vector vProps = new Vector();
        Enumeration en = vacmViewTreeTable.getEnumeration();
        while(en.hasMoreElements())
        {
            VacmViewTreeEntry vacmViewEntry = (VacmViewTreeEntry)en.nextElement();
            Vector vfamEn = vacmViewEntry.getFamilyEntries();
            int size = vfamEn.size();
            for(int i = 0; i < size; i++)
            {
                vProps.addElement((VacmFamilyEntry) vfamEn.elementAt(i));
            }
        }
        return vProps;
    }

    /**
     * Returns the view entries themselves, not their family entries, in a new vector.
     */
    public Vector getViewTreeTableVector()
    {
        Vector vPropsTable = new Vector();
        Enumeration e = vacmViewTreeTable.getEnumeration();
        while(e.hasMoreElements())
        {
            VacmViewTreeEntry vacmViewEntry = (VacmViewTreeEntry)e.nextElement();
            vPropsTable.addElement(vacmViewEntry);

        }
        return vPropsTable;
    }

    /**
     * Replaces all rows. Entries that the table refuses are dropped and not indexed, and each
     * entry's view name bytes are used as the instance passed to addEntry.
     */
    public void setTableVector(Vector entries)
    {
        vacmViewTreeTable.removeAllEntries();
        vacmFamilyEntryVector.removeAllElements();
        int size = entries.size();
        for(int i = 0; i < size; i++)
        {
            VacmFamilyEntry entry = (VacmFamilyEntry) entries.elementAt(i);
            if(vacmViewTreeTable.addEntry(entry, entry.getFamilyViewName(), vacmViewTreeTable.getSpinLock()))
            {
                vacmFamilyEntryVector.addElement(createInstance(entry.getFamilyViewName(), entry.getFamilySubTree()));
            }
        }
        utils.sort(vacmFamilyEntryVector);
    }
    /**
     * Set by createLogger in both constructors.
     */
    private Log snmpLog = null;

    private void createLogger()
    {
        // If the logger cannot be obtained, the error is only printed and snmpLog stays null.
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

/*
 * Answers GET, GET-NEXT and SET by reading and changing the SnmpNotifyFilterProfileTable that the
 * agent's SnmpAPI returns. A row is looked up by the bytes of
 * utils.integerArrayToString(instance), and instanceOf turns a key back into sub-ids for GET-NEXT
 * ordering, so the two conversions must agree. setColumn is the one place that fills a varbind and
 * its OID. When a listener is set, each SET varbind that gets through and each setTableVector call
 * ends with writeIntoFile.
 */
package com.adventnet.snmp.snmp2.agent.notification;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpNotifyFilterProfileEntry;
import com.adventnet.snmp.snmp2.SnmpNotifyFilterProfileTable;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.AgentNode;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.snmp.snmp2.agent.BaseTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.SnmpAgent;
import com.adventnet.snmp.snmp2.agent.VarBindRequestEvent;
import com.adventnet.utils.agent.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * snmpNotifyFilterProfileTable (SNMP-NOTIFICATION-MIB, 1.3.6.1.6.3.13.1.2.1):
 * the filter profile of each target params name, over the API's
 * SnmpNotifyFilterProfileTable. A row is indexed by the characters of its
 * target params name; its columns are the profile name, the storage type and
 * the row status.
 */
public class SnmpNotifyFilterProfileTableRequestHandler extends BaseTableRequestHandler
{
    /**
     * These are the column sub-ids, read right after the ten sub-ids of
     * snmpNotifyFilterProfileTableOidRep: in 1.3.6.1.6.3.13.1.2.1.3.x the 3 selects rowStatus.
     */
    static final int SNMPNOTIFYFILTERPROFILENAME = 1;
    static final int SNMPNOTIFYFILTERPROFILESTORTYPE = 2;
    static final int SNMPNOTIFYFILTERPROFILEROWSTATUS = 3;

    /**
     * GET and SET read the column at index 10 and the instance after it, so they refuse OIDs
     * shorter than twelve sub-ids.
     */
    private static final int[] snmpNotifyFilterProfileTableOidRep = { 1, 3, 6, 1, 6, 3, 13, 1, 2, 1 };

    SnmpAgent agentName = null;
    SnmpNotifyFilterProfileTable profileTable = null;
    SnmpNotifyFilterProfileTableXMLToVector xmlToVector = null;

    public int[] getOidRep()
    {
        return snmpNotifyFilterProfileTableOidRep;
    }

    protected int[] getSubidList()
    {
        return new int[] { 1, 2, 3 };
    }

    public SnmpNotifyFilterProfileTableRequestHandler(SnmpAgent agentName)
    {
        this.agentName = agentName;
        profileTable = agentName.getSnmpAPI().getNotifyFilterProfileTable();
    }

    /**
     * Keeps the table in dirName/fileName: "xml" reads and writes it as XML,
     * "ser" reads the serialized table once.
     */
    public SnmpNotifyFilterProfileTableRequestHandler(SnmpAgent agentName, String dirName, String fileName, String format)
    {
        this(agentName);
        if (dirName == null)
        {
            // A null directory falls back to "conf". A null file name is passed on as is for "xml"
            // and makes "ser" load nothing.
            dirName = "conf";
        }
        if ("xml".equals(format))
        {
            xmlToVector = new SnmpNotifyFilterProfileTableXMLToVector(dirName, fileName);
            // The XML helper becomes the listener and writes the file once before any request.
            // writeEachTime goes off because processSetRequest already writes after every varbind,
            // and otherwise the base setRequest would write again.
            addUpdateListener(xmlToVector);
            xmlToVector.setTableRequestHandler(this);
            xmlToVector.writeIntoFile();
            setWriteEachTime(false);
        }
        else if ("ser".equals(format) && fileName != null)
        {
            // Any other format leaves the table as the API holds it. A read failure is only
            // printed, so the handler still starts with whatever rows the table has.
            try
            {
                ObjectInputStream ois = new ObjectInputStream(new FileInputStream(dirName + File.separator + fileName));
                profileTable.deSerialize(ois);
                ois.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public static SnmpNotifyFilterProfileEntry createSnmpNotifyFilterProfileEntry(String targetParamsName, String profileName,
                                                                                  Integer storageType, Integer rowStatus)
    {
        // The entry is not added to any table. The strings become bytes in the platform's default
        // charset, and a null argument throws NullPointerException.
        SnmpNotifyFilterProfileEntry entry = new SnmpNotifyFilterProfileEntry(targetParamsName.getBytes());
        entry.setFilterProfileName(profileName.getBytes());
        entry.setStorageType(storageType.intValue());
        entry.setRowStatus(rowStatus.intValue());
        return entry;
    }

    public void setTableVector(Vector entries)
    {
        // The existing rows are removed first, so a non-entry element throws ClassCastException
        // and leaves only the rows before it. The file is rewritten whether or not writeEachTime
        // is on.
        profileTable.removeAllEntries();
        for (int i = 0; i < entries.size(); i++)
        {
            profileTable.addEntry((SnmpNotifyFilterProfileEntry) entries.elementAt(i));
        }
        if (listener != null)
        {
            listener.writeIntoFile();
        }
    }

    public Vector getTableVector()
    {
        Vector v = new Vector();
        for (Enumeration e = profileTable.getEnumeration(); e.hasMoreElements();)
        {
            v.addElement(e.nextElement());
        }
        return v;
    }

    public void serialize(ObjectOutputStream out)
    {
        profileTable.serialize(out);
    }

    /**
     * GET-NEXT orders rows by these sub-ids, so they must match the instance that getEntry and
     * processSetRequest turned into the key.
     */
    private static int[] instanceOf(SnmpNotifyFilterProfileEntry entry)
    {
        return utils.stringToIntegerArray(entry.getKey().toString());
    }

    private SnmpNotifyFilterProfileEntry getEntry(int[] instance)
    {
        return profileTable.getEntry(utils.integerArrayToString(instance).getBytes());
    }

    protected void processGetRequest(SnmpVarBind vb, AgentNode node, VarBindRequestEvent event) throws AgentSnmpException
    {
        int[] oid = (int[]) vb.getObjectID().toValue();
        if (oid.length < snmpNotifyFilterProfileTableOidRep.length + 2)
        {
            AgentUtil.throwNoSuchInstance(event.getVersion());
        }
        // The instance starts after the column. For example, ...1.2.1.1.65.66 reads column 1 of
        // row {65, 66}, and a column outside 1-3 fails in setColumn with noSuchInstance.
        int[] instance = AgentUtil.getInstance(oid, snmpNotifyFilterProfileTableOidRep.length + 1);
        SnmpNotifyFilterProfileEntry entry = getEntry(instance);
        if (entry == null)
        {
            AgentUtil.throwNoSuchInstance(event.getVersion());
        }
        setColumn(vb, oid[snmpNotifyFilterProfileTableOidRep.length], entry, instance, event);
    }

    protected void processGetNextRequest(SnmpVarBind vb, AgentNode node, VarBindRequestEvent event) throws AgentSnmpException
    {
        int[] oid = (int[]) vb.getObjectID().toValue();
        int prefix = snmpNotifyFilterProfileTableOidRep.length;
        // An OID that stops at the prefix, or whose column is 0 or less, starts at column 1 with
        // an empty instance; otherwise the search continues after the given instance in that
        // column.
        int column = (oid.length > prefix) ? Math.max(oid[prefix], 1) : 1;
        int[] after = (oid.length > prefix && oid[prefix] >= 1) ? AgentUtil.getInstance(oid, prefix + 1) : new int[0];
        // Each column is searched in full before the next, and each later column starts again from
        // an empty instance. Past column 3 nothing is left, so noNextObject is thrown.
        for (; column <= SNMPNOTIFYFILTERPROFILEROWSTATUS; column++, after = new int[0])
        {
            SnmpNotifyFilterProfileEntry next = null;
            int[] nextInstance = null;
            // Every row is scanned, keeping the lowest instance above after, so the table need not
            // be sorted. For rows {1} and {2}, column 2 instance {2} finds nothing in column 2 and
            // moves to column 3.
            for (Enumeration e = profileTable.getEnumeration(); e.hasMoreElements();)
            {
                SnmpNotifyFilterProfileEntry entry = (SnmpNotifyFilterProfileEntry) e.nextElement();
                int[] instance = instanceOf(entry);
                if (AgentUtil.compareTo(instance, after) > 0
                    && (nextInstance == null || AgentUtil.compareTo(instance, nextInstance) < 0))
                {
                    next = entry;
                    nextInstance = instance;
                }
            }
            if (next != null)
            {
                setColumn(vb, column, next, nextInstance, event);
                return;
            }
        }
        AgentUtil.throwNoNextObject();
    }

    private void setColumn(SnmpVarBind vb, int column, SnmpNotifyFilterProfileEntry entry, int[] instance, VarBindRequestEvent event)
        throws AgentSnmpException
    {
        switch (column)
        {
            case SNMPNOTIFYFILTERPROFILENAME:
                byte[] name = entry.getFilterProfileName();
                // A null profile name is answered as an empty octet string.
                vb.setVariable(new SnmpString(name == null ? new byte[0] : name));
                break;
            case SNMPNOTIFYFILTERPROFILESTORTYPE:
                vb.setVariable(new SnmpInt(entry.getStorageType()));
                break;
            case SNMPNOTIFYFILTERPROFILEROWSTATUS:
                vb.setVariable(new SnmpInt(entry.getRowStatus()));
                break;
            default:
                AgentUtil.throwNoSuchInstance(event.getVersion());
        }
        // The OID is rewritten only after a value is set, so GET-NEXT answers with the column and
        // instance it found.
        vb.setObjectID(AgentUtil.getColumnarOid(snmpNotifyFilterProfileTableOidRep, column, instance));
    }

    /**
     * Sets a column of a row; rowStatus createAndGo(4) or createAndWait(5)
     * creates the row, destroy(6) removes it.
     */
    protected void processSetRequest(SnmpVarBind vb, AgentNode node, VarBindRequestEvent event) throws AgentSnmpException
    {
        int[] oid = (int[]) vb.getObjectID().toValue();
        if (oid.length < snmpNotifyFilterProfileTableOidRep.length + 2)
        {
            AgentUtil.throwNoSuchInstance(event.getVersion());
        }
        int column = oid[snmpNotifyFilterProfileTableOidRep.length];
        int[] instance = AgentUtil.getInstance(oid, snmpNotifyFilterProfileTableOidRep.length + 1);
        SnmpNotifyFilterProfileEntry entry = getEntry(instance);
        SnmpVar var = vb.getVariable();
        // Checks run in this order: OID length, column range (notWritable), value type
        // (wrongType), then the row rules. The profile name must be a string and the other two
        // columns integers.
        int type = (column == SNMPNOTIFYFILTERPROFILENAME) ? SnmpAPI.STRING : SnmpAPI.INTEGER;
        if (column < SNMPNOTIFYFILTERPROFILENAME || column > SNMPNOTIFYFILTERPROFILEROWSTATUS)
        {
            AgentUtil.throwNotWritable(event.getVersion());
        }
        if (var.getType() != type)
        {
            AgentUtil.throwWrongType(event.getVersion());
        }
        if (column == SNMPNOTIFYFILTERPROFILEROWSTATUS)
        {
            int status = ((Integer) var.getVarObject()).intValue();
            if (status == SnmpAPI.DESTROY)
            {
                // destroy on a missing row changes nothing and still reaches writeIntoFile.
                if (entry != null)
                {
                    profileTable.removeEntry(entry);
                }
            }
            else if (status == SnmpAPI.CREATE_AND_GO || status == SnmpAPI.CREATE_AND_WAIT)
            {
                // Creating a row that exists is inconsistentValue. createAndGo makes the row
                // active at once, and createAndWait leaves it notReady without checking any
                // column.
                if (entry != null)
                {
                    AgentUtil.throwInconsistentValue(event.getVersion());
                }
                entry = new SnmpNotifyFilterProfileEntry(utils.integerArrayToString(instance).getBytes());
                entry.setRowStatus(status == SnmpAPI.CREATE_AND_GO ? SnmpAPI.ACTIVE : SnmpAPI.NOT_READY);
                profileTable.addEntry(entry);
            }
            else if ((status == SnmpAPI.ACTIVE || status == SnmpAPI.NOT_IN_SERVICE) && entry != null)
            {
                entry.setRowStatus(status);
            }
            else
            {
                AgentUtil.throwInconsistentValue(event.getVersion());
            }
        }
        else
        {
            // The name and storage type can be set only on an existing row, and the storage type
            // is stored without a range check.
            if (entry == null)
            {
                AgentUtil.throwNoCreation(event.getVersion());
            }
            if (column == SNMPNOTIFYFILTERPROFILENAME)
            {
                entry.setFilterProfileName(((SnmpString) var).toBytes());
            }
            else
            {
                entry.setStorageType(((Integer) var.getVarObject()).intValue());
            }
        }
        // This runs once per varbind, whether or not writeEachTime is on, so a SET of three
        // varbinds writes three times.
        if (listener != null)
        {
            listener.writeIntoFile();
        }
    }
}

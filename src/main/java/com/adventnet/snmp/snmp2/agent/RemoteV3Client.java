/*
 * Declares an added, a deleted and a modified callback for each of ten v3 configuration tables,
 * from the community and notify tables through the target, USM user and VACM tables. Each callback
 * receives the table and the affected row, typed to match that table, so an implementer can keep
 * its own copy in step. As a plain interface, it requires every one of its thirty methods to be
 * implemented, even for tables a client ignores.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpNotifyEntry;
import com.adventnet.snmp.snmp2.SnmpNotifyFilterEntry;
import com.adventnet.snmp.snmp2.SnmpNotifyFilterTable;
import com.adventnet.snmp.snmp2.SnmpNotifyTable;
import com.adventnet.snmp.snmp2.SnmpTargetAddrEntry;
import com.adventnet.snmp.snmp2.SnmpTargetAddrExtEntry;
import com.adventnet.snmp.snmp2.SnmpTargetAddrExtTable;
import com.adventnet.snmp.snmp2.SnmpTargetAddrTable;
import com.adventnet.snmp.snmp2.SnmpTargetParamsEntry;
import com.adventnet.snmp.snmp2.SnmpTargetParamsTable;
import com.adventnet.snmp.snmp2.security.community.SnmpCommunityEntry;
import com.adventnet.snmp.snmp2.security.community.SnmpCommunityTable;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.vacm.VacmAccessEntry;
import com.adventnet.snmp.snmp2.vacm.VacmFamilyEntry;
import com.adventnet.snmp.snmp2.vacm.VacmGroupAccessTable;
import com.adventnet.snmp.snmp2.vacm.VacmGroupEntry;
import com.adventnet.snmp.snmp2.vacm.VacmGroupTable;
import com.adventnet.snmp.snmp2.vacm.VacmViewTreeTable;

/**
 * Told when a row of a v3 configuration table is added, deleted or modified
 * through SNMP (column: the sub-identifier of the modified column), so that a
 * user of the toolkit can keep a copy of the tables elsewhere.
 */
public interface RemoteV3Client
{
    /**
     * Community table callbacks; here and in every group below, the Modified variant takes the
     * column sub-identifier as its last argument.
     */
    public void snmpCommunityEntryAdded(SnmpCommunityTable table, SnmpCommunityEntry entry);

    public void snmpCommunityEntryDeleted(SnmpCommunityTable table, SnmpCommunityEntry entry);

    public void snmpCommunityEntryModified(SnmpCommunityTable table, SnmpCommunityEntry entry, int column);

    public void snmpNotifyEntryAdded(SnmpNotifyTable table, SnmpNotifyEntry entry);

    public void snmpNotifyEntryDeleted(SnmpNotifyTable table, SnmpNotifyEntry entry);

    public void snmpNotifyEntryModified(SnmpNotifyTable table, SnmpNotifyEntry entry, int column);

    /**
     * Notify filter rows come through these callbacks, apart from the notify table callbacks
     * above.
     */
    public void snmpNotifyFilterEntryAdded(SnmpNotifyFilterTable table, SnmpNotifyFilterEntry entry);

    public void snmpNotifyFilterEntryDeleted(SnmpNotifyFilterTable table, SnmpNotifyFilterEntry entry);

    public void snmpNotifyFilterEntryModified(SnmpNotifyFilterTable table, SnmpNotifyFilterEntry entry, int column);

    /**
     * Target address rows; their extension rows are reported through the separate callbacks that
     * follow.
     */
    public void snmpTargetAddrEntryAdded(SnmpTargetAddrTable table, SnmpTargetAddrEntry entry);

    public void snmpTargetAddrEntryDeleted(SnmpTargetAddrTable table, SnmpTargetAddrEntry entry);

    public void snmpTargetAddrEntryModified(SnmpTargetAddrTable table, SnmpTargetAddrEntry entry, int column);

    /**
     * Extension rows of the target address table, with their own table and entry types.
     */
    public void snmpTargetAddrExtEntryAdded(SnmpTargetAddrExtTable table, SnmpTargetAddrExtEntry entry);

    public void snmpTargetAddrExtEntryDeleted(SnmpTargetAddrExtTable table, SnmpTargetAddrExtEntry entry);

    public void snmpTargetAddrExtEntryModified(SnmpTargetAddrExtTable table, SnmpTargetAddrExtEntry entry, int column);

    public void snmpTargetParamsEntryAdded(SnmpTargetParamsTable table, SnmpTargetParamsEntry entry);

    public void snmpTargetParamsEntryDeleted(SnmpTargetParamsTable table, SnmpTargetParamsEntry entry);

    public void snmpTargetParamsEntryModified(SnmpTargetParamsTable table, SnmpTargetParamsEntry entry, int column);

    /**
     * USM user rows; a deleted row is still handed over as its entry object.
     */
    public void usmUserEntryAdded(USMUserTable table, USMUserEntry entry);

    public void usmUserEntryDeleted(USMUserTable table, USMUserEntry entry);

    public void usmUserEntryModified(USMUserTable table, USMUserEntry entry, int column);

    /**
     * Only the access-table callbacks take an extra argument: the group name as a byte array,
     * placed after the entry.
     */
    public void vacmAccessEntryAdded(VacmGroupAccessTable table, VacmAccessEntry entry, byte[] groupName);

    public void vacmAccessEntryDeleted(VacmGroupAccessTable table, VacmAccessEntry entry, byte[] groupName);

    /**
     * groupName comes before column, so column stays last as in the other Modified callbacks.
     */
    public void vacmAccessEntryModified(VacmGroupAccessTable table, VacmAccessEntry entry, byte[] groupName, int column);

    /**
     * Group rows of VacmGroupTable, without the group name argument that the access callbacks
     * take.
     */
    public void vacmGroupEntryAdded(VacmGroupTable table, VacmGroupEntry entry);

    public void vacmGroupEntryDeleted(VacmGroupTable table, VacmGroupEntry entry);

    public void vacmGroupEntryModified(VacmGroupTable table, VacmGroupEntry entry, int column);

    /**
     * View tree rows are typed VacmFamilyEntry, although their table is VacmViewTreeTable.
     */
    public void vacmViewTreeEntryAdded(VacmViewTreeTable table, VacmFamilyEntry entry);

    public void vacmViewTreeEntryDeleted(VacmViewTreeTable table, VacmFamilyEntry entry);

    public void vacmViewTreeEntryModified(VacmViewTreeTable table, VacmFamilyEntry entry, int column);
}

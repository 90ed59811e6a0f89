/*
 * Declares twelve callbacks, one per v3 configuration table, and each is handed the table to put
 * rows into. None returns a value or declares a checked exception, so a callback can report
 * failure only by an unchecked exception.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpNotifyFilterProfileTable;
import com.adventnet.snmp.snmp2.SnmpNotifyFilterTable;
import com.adventnet.snmp.snmp2.SnmpNotifyTable;
import com.adventnet.snmp.snmp2.SnmpTargetAddrExtTable;
import com.adventnet.snmp.snmp2.SnmpTargetAddrTable;
import com.adventnet.snmp.snmp2.SnmpTargetParamsTable;
import com.adventnet.snmp.snmp2.security.community.SnmpCommunityTable;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.vacm.VacmContextTable;
import com.adventnet.snmp.snmp2.vacm.VacmGroupAccessTable;
import com.adventnet.snmp.snmp2.vacm.VacmGroupTable;
import com.adventnet.snmp.snmp2.vacm.VacmViewTreeTable;

/**
 * Fills the v3 configuration tables at start in place of the agent's files,
 * for a user of the toolkit who keeps the tables elsewhere.
 */
public interface V3Initialiser
{
    /**
     * The community table belongs to SNMP-COMMUNITY-MIB, as does the target address extension
     * table.
     */
    public void initialiseCommunityTable(SnmpCommunityTable table);

    /**
     * The filter profile, filter and notify tables follow SNMP-NOTIFICATION-MIB, and the target
     * address and parameters tables follow SNMP-TARGET-MIB.
     */
    public void initialiseNotifyFilterProfileTable(SnmpNotifyFilterProfileTable table);

    public void initialiseNotifyFilterTable(SnmpNotifyFilterTable table);

    public void initialiseNotifyTable(SnmpNotifyTable table);

    public void initialiseTargetAddrExtTable(SnmpTargetAddrExtTable table);

    public void initialiseTargetAddrTable(SnmpTargetAddrTable table);

    public void initialiseTargetParamsTable(SnmpTargetParamsTable table);

    /**
     * The user table holds the USM users, and the four vacm tables together decide access.
     */
    public void initialiseUsmUserTable(USMUserTable table);

    public void initialiseVacmAccessTable(VacmGroupAccessTable table);

    public void initialiseVacmContextTable(VacmContextTable table);

    public void initialiseVacmGroupTable(VacmGroupTable table);

    public void initialiseVacmViewTreeTable(VacmViewTreeTable table);
}

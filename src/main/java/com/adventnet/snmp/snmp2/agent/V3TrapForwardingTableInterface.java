/*
 * Extends TrapForwardingTableInterface with row-indexed reads of SNMPv3 manager settings and
 * whole-entry access by row.
 */
package com.adventnet.snmp.snmp2.agent;

public interface V3TrapForwardingTableInterface extends TrapForwardingTableInterface  {

public int getNumRows();

public String getManagerHost(int row);

public int getManagerPort(int row);

public int getRowStatus(int row );

public String getV3ManagerUserName(int row );

public String getV3ManagerUserContextName(int row );

public int getV3ManagerUserSecModel(int row);

public int getV3SecurityLevel(int row );

public V3ForwardingEntry getV3ForwardingEntry(int row );

}

package com.adventnet.snmp.snmp2.agent;

/**
 * The rows of a v1/v2c trap forwarding table: the managers a trap is sent to.
 */
public interface TrapForwardingTableInterface
{
    public int getNumRows();

    /**
     * Host and port of a row name the manager that its traps are sent to.
     */
    public String getV1v2ManagerHost(int row);

    public int getV1v2ManagerPort(int row);

    /**
     * 1 (active) for a row that traps are sent to.
     */
    public int getV1v2ManagerStatus(int row);

    public ForwardingEntry getForwardingEntry(int row);
}

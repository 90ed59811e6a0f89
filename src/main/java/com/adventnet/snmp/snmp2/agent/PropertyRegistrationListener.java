/*
 * Lets a request handler, through its event, read agent-wide settings such as the SNMP group,
 * uptime, port and local address, and reach the VACM tables.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpGroup;
import com.adventnet.snmp.snmp2.vacm.SnmpVacm;

import java.util.EventListener;

/**
 * The properties of the agent that a request event comes through
 * (VarBindRequestEvent.getPropertyRegistrationListener).
 */
public interface PropertyRegistrationListener extends EventListener
{
    public SnmpGroup getSnmpGroup();

    public long getUpTime();

    public void setCallbackThread(boolean thread);

    public boolean isCallbackThread();

    public int getPort();

    public String getLocalAddress();

    public boolean getWindowsSubAgent();

    public String getSerializeFileName();

    /**
     * Declared to throw SnmpException, so an implementation can refuse a new file name.
     */
    public void setSerializeFileName(String value) throws SnmpException;

    public SnmpVacm getSnmpVacm();
}

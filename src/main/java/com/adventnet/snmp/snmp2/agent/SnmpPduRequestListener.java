/*
 * Contract for listeners that handle whole PDU events, expose their varbind request listeners and
 * let rollback be switched on or off.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.utils.agent.AgentEventListener;

import java.util.Vector;

public interface SnmpPduRequestListener extends AgentEventListener
{
	public void processSnmpPduRequest(SnmpPduRequestEvent event);

	public Vector getVarBindRequestListeners();

	public void setRollBackEnabled(boolean value);

}

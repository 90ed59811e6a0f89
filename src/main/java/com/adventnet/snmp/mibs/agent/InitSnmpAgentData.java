package com.adventnet.snmp.mibs.agent;

import com.adventnet.snmp.mibs.AgentMibNode;

/**
 * Agent data of a CLASS-COMMAND that wants its node and the PARAMETERS text of the clause; the
 * ClassCommand calls init right after it makes the object.
 */
public interface InitSnmpAgentData
{
	/**
	 * node is the AgentMibNode whose agent clause holds this CLASS-COMMAND.
	 */
	public void init(AgentMibNode node, String parameters);
}

/*
 * Holds one MIB node's agent commands and a Vector of InstanceType objects; instance lookups walk
 * that vector in order.
 */
package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.agent.AgentClause;

import java.util.Enumeration;
import java.util.Vector;

/** A MIB node the agent serves: its AGENTCLAUSE commands and its instances (InstanceType). */
public class AgentMibNode extends BasicAgentMibNode
{
	AgentClause commands = null;
	public Vector instances = null;

	public AgentMibNode(MibNode mibNode)
	{
		super(mibNode);
	}

	public AgentClause getCommands() { return commands; }
	public void setCommands(AgentClause commands) { this.commands = commands; }

	public InstanceType getFirstInstance()
	{
		if (instances == null || instances.isEmpty())
			return null;
		return (InstanceType) instances.firstElement();
	}

	/** The instance with these sub-ids. */
	public InstanceType currentInstance(int[] inst) throws MibException
	{
		if (instances != null)
		{
			for (Enumeration e = instances.elements(); e.hasMoreElements();)
			{
				InstanceType it = (InstanceType) e.nextElement();
				// Sub-ids must match element by element and in length, so {1} does not match {1,
				// 0}; the first match wins.
				if (java.util.Arrays.equals(it.getInstanceOID(), inst))
					return it;
			}
		}
		// Both a null instances vector and a search with no match end here.
		throw new MibException("No such instance");
	}
}

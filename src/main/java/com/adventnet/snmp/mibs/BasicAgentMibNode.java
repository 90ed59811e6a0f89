package com.adventnet.snmp.mibs;

import java.io.Serializable;

/** The agent's side of a MIB node. */
public class BasicAgentMibNode implements Serializable
{
	MibNode mibNode;

	/**
	 * Keeps the given node by reference, so getMibNode returns that same object.
	 */
	public BasicAgentMibNode(MibNode mibNode)
	{
		this.mibNode = mibNode;
	}

	public MibNode getMibNode() { return mibNode; }
}

package com.adventnet.snmp.mibs.agent;

import com.adventnet.snmp.mibs.MibException;

/** A MibException raised while the agent builds the instances of a node. */
public class AgentMibException extends MibException
{
	/**
	 * Only the message is kept, and no cause is attached.
	 */
	public AgentMibException(String message)
	{
		super(message);
	}
}

package com.adventnet.snmp.mibs;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * What every command of an AGENTCLAUSE holds: the command string, the name it works on (a file,
 * a class), its timeout, when it runs (instantiate: 0 each-time, 1 first-time, 2 at-start), the
 * node it serves and the MIB operations it looks nodes up in.
 */
public abstract class CommandUtil implements Serializable
{
	/**
	 * Starts as an empty string, so getCommandString returns null only after
	 * setCommandString(null).
	 */
	public String command_string = "";
	public String name = null;
	public long timeout = 5000;
	/**
	 * Defaults to 1, the first-time mode in the numbering above.
	 */
	public int instantiate = 1;
	public AgentMibNode node = null;
	/**
	 * Transient, so it is not serialized and is null after deserialization until
	 * setAgentMibOperations is called again.
	 */
	public transient AgentMibOperations mibOperations = null;
	/**
	 * False until setRunTime(true) marks the command as made while the agent runs.
	 */
	private boolean runtime = false;

	public String getCommandString() { return command_string; }
	public void setCommandString(String s) { command_string = s; }
	public String getName() { return name; }
	public void setName(String n) { name = n; }
	public long getTimeout() { return timeout; }
	public void setTimeout(long t) { timeout = t; }
	public int getInstantiate() { return instantiate; }
	public void setInstantiate(int i) { instantiate = i; }
	public AgentMibNode getNode() { return node; }
	public void setNode(AgentMibNode n) { node = n; }
	public AgentMibOperations getAgentMibOperations() { return mibOperations; }
	public void setAgentMibOperations(AgentMibOperations ops) { mibOperations = ops; }
	/** true when the command is made while the agent runs, not while a MIB file is parsed */
	public boolean isRunTime() { return runtime; }
	public void setRunTime(boolean r) { runtime = r; }

	/** Reads the command's values; the tokenizer stands just after the command's keyword. */
	public abstract void parseCommand(StringTokenizer st, String clause) throws MibException;
	public abstract Vector makeInstances(AgentMibNode node) throws MibException;
	public abstract String getAgentClauseString();
	/** Called once the command is parsed and bound to its node. */
	public void initialize() throws MibException {}
}

package com.adventnet.snmp.mibs.agent;

import com.adventnet.snmp.mibs.AgentMibNode;
import com.adventnet.snmp.mibs.AgentMibOperations;
import com.adventnet.snmp.mibs.CommandUtil;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The commands of one node's AGENTCLAUSE, by keyword (CLASS-COMMAND, FILE-COMMAND, READ-COMMAND,
 * WRITE-COMMAND, SIMULATE-COMMAND, PROXY-COMMAND, DATABASE-COMMAND), and the values of the SET
 * being handled (the arguments).
 */
public class AgentClause implements Serializable
{
	private Hashtable commandTable = new Hashtable();
	private Vector arguments = null;
	private boolean runtime = false;

	public Hashtable getCommandTable() { return commandTable; }
	public Vector getArguments() { return arguments; }
	public void setArguments(Vector args) { arguments = args; }
	public boolean isRuntime() { return runtime; }
	public void setRuntime(boolean runtime) { this.runtime = runtime; }

	/** A new command for the keyword, or null when the word is no command keyword. */
	static CommandUtil newCommand(String keyword)
	{
		if (keyword.equals("CLASS-COMMAND")) return new ClassCommand();
		if (keyword.equals("FILE-COMMAND")) return new FileCommand();
		if (keyword.equals("SIMULATE-COMMAND")) return new SimulateCommand();
		if (keyword.equals("PROXY-COMMAND")) return new ProxyCommand();
		if (keyword.equals("DATABASE-COMMAND")) return new DatabaseCommand();
		if (keyword.equals("READ-COMMAND") || keyword.equals("WRITE-COMMAND"))
		{
			ReadWriteCommand rw = new ReadWriteCommand();
			// READ-COMMAND gets command type 1 and WRITE-COMMAND gets command type 2.
			rw.setCommandType(keyword.startsWith("READ") ? 1 : 2);
			return rw;
		}
		return null;
	}

	/**
	 * Reads the clause text: each command keyword is followed by ':' and its command string; the
	 * command then reads its own keywords (FILE-NAME, CLASS-NAME, ...) from the lines after it.
	 */
	public void parse(String clause, AgentMibNode node, AgentMibOperations ops) throws MibException
	{
		String delims = " \t\r\n:\"";
		StringTokenizer st = new StringTokenizer(clause, delims);
		while (st.hasMoreTokens())
		{
			// Commands read their values with other delimiter sets, and StringTokenizer keeps the
			// last set used, so each keyword read passes delims again.
			String keyword = st.nextToken(delims);
			CommandUtil command = newCommand(keyword);
			// Words that are not command keywords, such as FILE-NAME or a value, are skipped.
			if (command == null)
				continue;
			command.setNode(node);
			command.setRunTime(runtime);
			try
			{
				command.parseCommand(st, clause);
				command.initialize();
				// a DATABASE-COMMAND takes the operations only once initialize made its adaptor
				if (ops != null)
					command.setAgentMibOperations(ops);
			}
			catch (RuntimeException re)
			{
				// A RuntimeException, such as running out of tokens, becomes a MibException that
				// names the keyword.
				throw new MibException(keyword + ": " + re);
			}
			// A repeated keyword replaces the earlier command.
			commandTable.put(keyword, command);
		}
	}

	/** The command that answers a request of this type (0xA0 get, 0xA1 get-next, 0xA3 set). */
	CommandUtil getCommand(byte type)
	{
		// The first command present in this order answers. A SET never uses READ-COMMAND, while a
		// get falls back to WRITE-COMMAND when there is no READ-COMMAND.
		String[] order = (type == SnmpAPI.SET_REQ_MSG)
			? new String[] { "CLASS-COMMAND", "FILE-COMMAND", "WRITE-COMMAND", "SIMULATE-COMMAND", "DATABASE-COMMAND", "PROXY-COMMAND" }
			: new String[] { "CLASS-COMMAND", "FILE-COMMAND", "READ-COMMAND", "WRITE-COMMAND", "SIMULATE-COMMAND", "DATABASE-COMMAND", "PROXY-COMMAND" };
		for (int i = 0; i < order.length; i++)
		{
			Object c = commandTable.get(order[i]);
			if (c != null)
				return (CommandUtil) c;
		}
		return null;
	}

	/** The value of the node (a scalar) for a request of this type, or null. */
	public String getResponseString(byte type, AgentMibOperations ops) throws AgentSnmpException
	{
		CommandUtil c = getCommand(type);
		if (c == null)
			return null;
		// Operations given here replace any that were set during parse.
		if (ops != null)
			c.setAgentMibOperations(ops);
		boolean set = (type == SnmpAPI.SET_REQ_MSG);
		// A command of any other type gives null. A SET passes the stored arguments, which stay
		// null until setArguments is called.
		if (c instanceof ClassCommand)
			return set ? ((ClassCommand) c).setReqMesg(arguments) : ((ClassCommand) c).getReqMesg(type);
		if (c instanceof FileCommand)
			return set ? ((FileCommand) c).setReqMesg(arguments) : ((FileCommand) c).getReqMesg(type);
		if (c instanceof ReadWriteCommand)
			return set ? ((ReadWriteCommand) c).setReqMesg(arguments) : ((ReadWriteCommand) c).getReqMesg(type);
		if (c instanceof SimulateCommand)
			return set ? ((SimulateCommand) c).setReqMesg(arguments) : ((SimulateCommand) c).getReqMesg(type);
		if (c instanceof DatabaseCommand)
			return set ? ((DatabaseCommand) c).setReqMesg(arguments) : ((DatabaseCommand) c).getReqMesg(type);
		if (c instanceof ProxyCommand)
			return set ? ((ProxyCommand) c).setReqMesg(arguments) : ((ProxyCommand) c).getReqMesg(type);
		return null;
	}

	/** The value of the instance the varbind names (a column, or a class command), or null. */
	public String getResponseString(byte type, SnmpVarBind varbind, AgentMibOperations ops) throws AgentSnmpException
	{
		CommandUtil c = getCommand(type);
		if (c == null)
			return null;
		if (ops != null)
			c.setAgentMibOperations(ops);
		boolean set = (type == SnmpAPI.SET_REQ_MSG);
		if (c instanceof ClassCommand)
			return set ? ((ClassCommand) c).setReqMesg(varbind, arguments) : ((ClassCommand) c).getReqMesg(varbind, type);
		if (c instanceof FileCommand)
			return set ? ((FileCommand) c).setReqMesg(varbind, arguments) : ((FileCommand) c).getReqMesg(varbind, type);
		if (c instanceof ReadWriteCommand)
			return set ? ((ReadWriteCommand) c).setReqMesg(varbind, arguments) : ((ReadWriteCommand) c).getReqMesg(varbind, type);
		if (c instanceof SimulateCommand)
			return set ? ((SimulateCommand) c).setReqMesg(varbind, arguments) : ((SimulateCommand) c).getReqMesg(varbind, type);
		if (c instanceof DatabaseCommand)
			return set ? ((DatabaseCommand) c).setReqMesg(varbind, arguments) : ((DatabaseCommand) c).getReqMesg(varbind, type);
		if (c instanceof ProxyCommand)
			return set ? ((ProxyCommand) c).setReqMesg(varbind, arguments) : ((ProxyCommand) c).getReqMesg(varbind, type);
		return null;
	}
}

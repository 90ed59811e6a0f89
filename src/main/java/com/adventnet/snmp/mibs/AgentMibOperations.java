package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.agent.AgentClause;
import com.adventnet.utils.agent.utils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * MibOperations for the agent: every node of a loaded module gets an AgentMibNode, which holds the
 * commands of the node's AGENTCLAUSE and its instances. An AGENTCLAUSE sits in comment lines after
 * the OBJECT-TYPE it belongs to:
 * <pre>
 * --	AGENTCLAUSE
 * --		 "
 * --		 SIMULATE-COMMAND: sim
 * --		 SIMULATE-TYPE: constant"
 * --	 END AGENTCLAUSE
 * </pre>
 */
public class AgentMibOperations extends MibOperations
{
	/** MibNode to its BasicAgentMibNode */
	private Hashtable agentNodes = new Hashtable();
	/** MibModule to the Vector of its AgentMibNodes, in the module's order */
	private Hashtable moduleNodes = new Hashtable();

	public synchronized MibModule loadMibModule(String f) throws MibException, IOException, FileNotFoundException
	{
		MibModule module = super.loadMibModule(f);
		// Skips setup when this module object already has agent nodes, so its clauses are not read
		// again.
		if (module != null && moduleNodes.get(module) == null)
			setUpAgentNodes(module);
		return module;
	}

	public boolean unloadMibModule(MibModule module)
	{
		forget(module);
		return super.unloadMibModule(module);
	}

	public MibModule unloadMibModule(String moduleName)
	{
		// Looked up before unloading, while the name still resolves to the module.
		forget(getMibModule(moduleName));
		return super.unloadMibModule(moduleName);
	}

	private void forget(MibModule module)
	{
		if (module == null)
			return;
		Vector v = (Vector) moduleNodes.remove(module);
		if (v != null)
			for (int i = 0; i < v.size(); i++)
				agentNodes.remove(((BasicAgentMibNode) v.elementAt(i)).getMibNode());
	}

	/** The agent node of a MIB node, or null for a node of no module loaded here. */
	public BasicAgentMibNode getBasicAgentMibNode(MibNode node)
	{
		if (node == null)
			return null;
		return (BasicAgentMibNode) agentNodes.get(node);
	}

	/** The AgentMibNodes of the nodes the module defines. */
	public Vector getDefinedNodesFor(MibModule module)
	{
		return (Vector) moduleNodes.get(module);
	}

	private void setUpAgentNodes(MibModule module)
	{
		Vector nodes = new Vector();
		Hashtable byLabel = new Hashtable();
		for (Enumeration e = module.getDefinedNodes(); e.hasMoreElements();)
		{
			MibNode mn = (MibNode) e.nextElement();
			AgentMibNode amn = new AgentMibNode(mn);
			agentNodes.put(mn, amn);
			nodes.addElement(amn);
			// If the module repeats a label, the label maps to the last node with it.
			byLabel.put(mn.getLabel(), amn);
		}
		moduleNodes.put(module, nodes);

		Hashtable clauses = readAgentClauses(module.getFileName());
		for (Enumeration e = clauses.keys(); e.hasMoreElements();)
		{
			String label = (String) e.nextElement();
			AgentMibNode amn = (AgentMibNode) byLabel.get(label);
			// A clause naming no node of this module is ignored.
			if (amn == null)
				continue;
			AgentClause clause = new AgentClause();
			try
			{
				clause.parse((String) clauses.get(label), amn, this);
				amn.setCommands(clause);
			}
			catch (Exception ex)
			{
				// A clause that fails to parse leaves the node without commands, and loading goes
				// on.
				utils.debugPrintMedium("AGENTCLAUSE of " + label + ": " + ex.getMessage());
			}
		}
		// Instances are made only after every clause is parsed, so each node already has its
		// commands.
		for (int i = 0; i < nodes.size(); i++)
			makeInstances((AgentMibNode) nodes.elementAt(i));
	}

	/** Instances from the node's first command that makes any, else instance 0 with the DEFVAL of a scalar. */
	private void makeInstances(AgentMibNode amn)
	{
		MibNode mn = amn.getMibNode();
		if (amn.getCommands() != null)
		{
			for (Enumeration e = amn.getCommands().getCommandTable().elements(); e.hasMoreElements();)
			{
				try
				{
					Vector v = ((CommandUtil) e.nextElement()).makeInstances(amn);
					// A null or empty result, or an exception, moves on to the next command.
					if (v != null && v.size() > 0)
					{
						amn.instances = v;
						return;
					}
				}
				catch (Exception ex)
				{
					utils.debugPrintMedium("Instances of " + mn.getLabel() + ": " + ex);
				}
			}
		}
		// For example, a scalar with a DEFVAL and no command that makes instances gets one
		// instance, sub-id {0}.
		if (amn.instances == null && mn.isScalar() && mn.getDefval() != null)
		{
			amn.instances = new Vector();
			amn.instances.addElement(new InstanceType(new int[] { 0 }, mn.getDefval()));
		}
	}

	/** Label of the OBJECT-TYPE to the text of its AGENTCLAUSE, the comment dashes taken off. */
	static Hashtable readAgentClauses(String file)
	{
		Hashtable clauses = new Hashtable();
		if (file == null)
			return clauses;
		BufferedReader in = null;
		try
		{
			in = new BufferedReader(new FileReader(file));
			String line, label = null;
			StringBuffer clause = null;
			while ((line = in.readLine()) != null)
			{
				String text = line.trim();
				boolean comment = text.startsWith("--");
				if (comment)
					text = text.substring(2).trim();
				// A clause still open at end of file is never stored.
				if (clause != null)
				{
					if (text.startsWith("END AGENTCLAUSE") || text.startsWith("END AGENT-CLAUSE"))
					{
						// label is the last OBJECT-TYPE seen above the clause. A clause before any
						// OBJECT-TYPE is dropped, and a later clause for the same label replaces
						// the earlier one.
						if (label != null)
							clauses.put(label, clause.toString());
						clause = null;
					}
					else
						clause.append(text).append('\n');
					continue;
				}
				if (text.startsWith("AGENTCLAUSE") || text.startsWith("AGENT-CLAUSE"))
				{
					clause = new StringBuffer();
					continue;
				}
				// Only lines that are not comments name an object; "ifIndex OBJECT-TYPE" sets
				// label to ifIndex.
				if (!comment)
				{
					StringTokenizer st = new StringTokenizer(text);
					if (st.countTokens() >= 2)
					{
						String first = st.nextToken();
						if (st.nextToken().equals("OBJECT-TYPE"))
							label = first;
					}
				}
			}
		}
		catch (IOException ioe)
		{
			// A read failure keeps the clauses completed before it.
			utils.debugPrintMedium("Reading the AGENTCLAUSEs of " + file + ": " + ioe);
		}
		finally
		{
			try { if (in != null) in.close(); } catch (IOException ioe) {}
		}
		return clauses;
	}
}

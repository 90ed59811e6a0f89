package com.adventnet.utils.agent;

import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.AgentResource;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.snmp.snmp2.agent.SnmpProxy;
import com.adventnet.snmp.snmp2.agent.VarBindRequestEvent;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The proxy of all the DynamicRegistration rows that share one registered OID. Each request goes
 * to the sub agent of one row: by community (mode 1, DynamicRegistrationWithCommunity: the row
 * whose context name is the request's community) or by instance (mode 2,
 * DynamicRegistrationWithInstance: the row whose instance the requested OID holds after the
 * registered OID; entryVector is kept sorted by instance).
 */
public class DynamicSnmpProxy extends SnmpProxy
{
	public static final int BY_COMMUNITY = 1;
	public static final int BY_INSTANCE = 2;

	/** mode 1: the rows (keys) */
	public Hashtable entryTable = new Hashtable();
	/** mode 2: the rows, sorted by instance */
	public Vector entryVector = new Vector();

	private int mode;

	public DynamicSnmpProxy(int mode)
	{
		this.mode = mode;
	}

	/** Sorts entryVector by instance. */
	public void sort()
	{
		synchronized (entryVector)
		{
			// Insertion sort, so rows with equal instances keep their relative order.
			for (int i = 1; i < entryVector.size(); i++)
			{
				Object e = entryVector.elementAt(i);
				int j = i - 1;
				while (j >= 0 && compare((DynamicRegistrationEntry) entryVector.elementAt(j), (DynamicRegistrationEntry) e) > 0)
				{
					entryVector.setElementAt(entryVector.elementAt(j), j + 1);
					j--;
				}
				entryVector.setElementAt(e, j + 1);
			}
		}
	}

	static int compare(DynamicRegistrationEntry a, DynamicRegistrationEntry b)
	{
		int[] x = instance(a), y = instance(b);
		for (int i = 0; i < x.length && i < y.length; i++)
			if (x[i] != y[i])
				return x[i] < y[i] ? -1 : 1;
		// When one instance is a prefix of the other, the shorter sorts first, e.g. {1,2} before
		// {1,2,3}.
		return x.length - y.length;
	}

	static int[] instance(DynamicRegistrationEntry e)
	{
		int[] ids = (e.getEntryInstance() == null) ? null : utils.stringToIntArray(e.getEntryInstance());
		// An entry with no instance gets an empty array. It sorts first and, in select, matches
		// every OID at least as long as the registered one.
		return (ids == null) ? new int[0] : ids;
	}

	/** The row that serves this request, or null. */
	DynamicRegistrationEntry select(VarBindRequestEvent event)
	{
		if (mode == BY_COMMUNITY)
		{
			for (Enumeration e = entryTable.keys(); e.hasMoreElements();)
			{
				DynamicRegistrationEntry entry = (DynamicRegistrationEntry) e.nextElement();
				String name = entry.getProxyContextName();
				// A row without a context name serves any community. Hashtable key order is
				// unspecified, so which of several matching rows wins is not fixed.
				if (name == null || name.equals(event.getCommunity()))
					return entry;
			}
			return null;
		}
		// Only the first varbind picks the row, and the whole request goes to that sub agent.
		int[] oid = (int[]) ((SnmpVarBind) event.getVarBindList().elementAt(0)).getObjectID().toValue();
		int[] reg = utils.stringToIntArray(getRegisteredOid());
		int base = (reg == null) ? 0 : reg.length;
		DynamicRegistrationEntry first = null;
		for (int i = 0; i < entryVector.size(); i++)
		{
			DynamicRegistrationEntry entry = (DynamicRegistrationEntry) entryVector.elementAt(i);
			if (first == null)
				first = entry;
			int[] inst = instance(entry);
			// The length check keeps oid[base + k] in range.
			boolean match = oid.length >= base + inst.length;
			for (int k = 0; match && k < inst.length; k++)
				match = (oid[base + k] == inst[k]);
			if (match)
				return entry;
		}
		// a GETNEXT from above the instances goes to the first sub agent
		return (oid.length <= base) ? first : null;
	}

	/** Points the proxy at the row's sub agent. */
	private void use(DynamicRegistrationEntry entry, VarBindRequestEvent event) throws AgentSnmpException
	{
		if (entry == null)
			AgentUtil.throwNoSuchInstance(event.getVersion());
		setAgentHost(entry.getHost());
		// A null field leaves the setting from the previous request in place.
		if (entry.getPort() != null)
			setAgentPortNumber(Integer.parseInt(entry.getPort()));
		if (entry.getTimeOut() != null)
			setAgentTimeOut(Long.parseLong(entry.getTimeOut()));
		if (entry.getCommunity() != null)
			setCommunity(entry.getCommunity());
		if (entry.getVersion() != null)
			setVersion(Integer.parseInt(entry.getVersion()));
		if (entry.getRetries() != null)
			setRetries(Integer.parseInt(entry.getRetries()));
		if (entry.getRowStatus() != null)
			setRowStatus(Integer.parseInt(entry.getRowStatus()));
	}

	/**
	 * Synchronized because use() changes settings shared by all requests, so choosing the row and
	 * forwarding must not interleave with another request.
	 */
	public synchronized void getRequest(VarBindRequestEvent req) throws AgentSnmpException
	{
		use(select(req), req);
		super.getRequest(req);
	}

	public synchronized void getNextRequest(VarBindRequestEvent req, AgentResource resource) throws AgentSnmpException
	{
		use(select(req), req);
		super.getNextRequest(req, resource);
	}

	public synchronized void setRequest(VarBindRequestEvent req) throws AgentSnmpException
	{
		use(select(req), req);
		super.setRequest(req);
	}
}

package com.adventnet.utils.agent;

import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.agent.BaseTableEntry;
import com.adventnet.snmp.snmp2.agent.SnmpProxy;
import com.adventnet.utilities.common.AgentException;

/**
 * One row of the proxy table of DynamicRegistration: the OID a sub agent is registered under, its
 * host, port, SNMP version, community, time out, retries and row status (and, for the community
 * and instance variants, the context name or instance that selects it), with the SnmpProxy that
 * forwards requests to it. The getters give the values as strings, null when unset.
 */
public class DynamicRegistrationEntry extends BaseTableEntry
{
	public SnmpOID oid = null;
	public boolean isOid = false;
	public String host = null;
	public Long port = null;
	public Integer version = null;
	public String community = null;
	public Long timeout = null;
	public Long retries = null;
	public Integer rowStatus = null;
	public String entryInstance = null;
	public String proxyContextName = null;

	private SnmpProxy proxyCommand = null;
	private String className = null;

	public DynamicRegistrationEntry()
	{
		setCount(7); // the columns a new row must get before it is notInService
	}

	/** @param className the SnmpProxy class that serves the row; null for SnmpProxy itself */
	public DynamicRegistrationEntry(String className)
	{
		this();
		this.className = className;
	}

	/** The proxy forwarding to this row's sub agent, made on first use. */
	public SnmpProxy getProxyCommand()
	{
		// Built once and then reused. A class that cannot be loaded or made is only logged, and
		// plain SnmpProxy is used instead.
		if (proxyCommand == null)
		{
			if (className != null)
			{
				try
				{
					// The named class needs a no-argument constructor and must be an SnmpProxy,
					// else the failure falls into the catch below.
					proxyCommand = (SnmpProxy) Class.forName(className).getDeclaredConstructor().newInstance();
				}
				catch (Exception e)
				{
					utils.debugPrintMedium("Cannot make proxy class " + className + ": " + e);
				}
			}
			if (proxyCommand == null)
				proxyCommand = new SnmpProxy();
		}
		return proxyCommand;
	}

	/**
	 * Keeps null as null so the getters report an unset column rather than text.
	 */
	static String str(Object o)
	{
		return (o == null) ? null : o.toString();
	}

	public boolean isOid() { return isOid; }
	public String getOid() { return str(oid); }
	public void setOid(SnmpVar var)
	{
		// Any SnmpVar is accepted by parsing its text as an OID. isOid records that the column has
		// been given a value.
		oid = (var instanceof SnmpOID) ? (SnmpOID) var : new SnmpOID(var.toString());
		isOid = true;
	}

	public String getHost() { return host; }
	public void setHost(SnmpVar var) { host = var.toString(); }
	public String getPort() { return str(port); }
	/**
	 * Blanks are trimmed, and text that is not a number throws NumberFormatException and leaves
	 * the old value.
	 */
	public void setPort(SnmpVar var) { port = Long.valueOf(var.toString().trim()); }
	public String getVersion() { return str(version); }
	public void setVersion(SnmpVar var) { version = Integer.valueOf(var.toString().trim()); }
	public String getCommunity() { return community; }
	public void setCommunity(SnmpVar var) { community = var.toString(); }
	public String getTimeOut() { return str(timeout); }
	public void setTimeOut(SnmpVar var) { timeout = Long.valueOf(var.toString().trim()); }
	public String getRetries() { return str(retries); }
	public void setRetries(SnmpVar var) { retries = Long.valueOf(var.toString().trim()); }
	public String getRowStatus() { return str(rowStatus); }
	public void setRowStatus(SnmpVar var) { rowStatus = Integer.valueOf(var.toString().trim()); }
	public void setrowStatus(Integer val) throws AgentException { rowStatus = val; }
	public String getEntryInstance() { return entryInstance; }
	public void setEntryInstance(SnmpVar var) { entryInstance = var.toString(); }
	public String getProxyContextName() { return proxyContextName; }
	public void setProxyContextName(SnmpVar var) { proxyContextName = var.toString(); }
}

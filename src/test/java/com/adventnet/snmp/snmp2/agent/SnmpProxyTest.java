package com.adventnet.snmp.snmp2.agent;

import static org.junit.Assert.assertEquals;

import com.adventnet.snmp.snmp2.Snmpd;
import com.adventnet.utils.agent.ProxyByHost;

import org.junit.Test;

/**
 * A subtree the agent proxies to a far agent (snmpd) answers with the far agent's values: through
 * SnmpProxy to a fixed host, and through ProxyByHost to the host named in the community; an OID
 * outside the subtree is no object of the agent's.
 */
public class SnmpProxyTest
{
	/** Registers the proxy for the system group in a fresh agent and asks the agent with the tool. */
	static String through(SnmpProxy proxy, String community, String tool, String... oids) throws Exception
	{
		// Each call builds its own agent on a fresh port, so two calls in one test share no agent.
		int port = Agent.freePort();
		SnmpAgent agent = new SnmpAgent();
		agent.setPort(port);
		// The read community must equal the one the tool sends, including any /host suffix.
		agent.setReadCommunity(community);
		PduRequestHandler handler = new PduRequestHandler();
		agent.addSnmpPduRequestListener(handler);
		// Only the system group goes to the proxy. Other OIDs reach the handler, which holds no
		// object.
		proxy.setRegisteredOid(".1.3.6.1.2.1.1");
		proxy.addRegistrationListener(handler);
		agent.restartSnmpAgent();
		String[] head = { tool, "-v2c", "-c", community, "-On", "-t", "3", "-r", "1", "127.0.0.1:" + port };
		String[] cmd = java.util.Arrays.copyOf(head, head.length + oids.length);
		System.arraycopy(oids, 0, cmd, head.length, oids.length);
		return Agent.run(cmd);
	}

	@Test
	public void aProxiedSubtreeAnswersWithTheFarAgentsValueAndNothingOutsideIt() throws Exception
	{
		// The second OID lies outside the proxied subtree, so the agent itself answers No Such
		// Object.
		String expected = ".1.3.6.1.2.1.1.1.0 = STRING: \"farAway\"\n.1.3.6.1.2.1.4.1.0 = No Such Object available on this agent at this OID\n";
		try (Snmpd far = new Snmpd("rocommunity public 127.0.0.1", "sysDescr farAway")) {
			SnmpProxy proxy = new SnmpProxy();
			proxy.setAgentHost("127.0.0.1");
			proxy.setAgentPortNumber(far.port);
			proxy.startProxySession();
			assertEquals(expected, through(proxy, "public", "snmpget", ".1.3.6.1.2.1.1.1.0", ".1.3.6.1.2.1.4.1.0"));

			// ProxyByHost takes the far host from the community and the port from setPort.
			ProxyByHost byHost = new ProxyByHost(new SnmpAgent());
			byHost.setPort(far.port);
			assertEquals(expected, through(byHost, "public/127.0.0.1", "snmpget", ".1.3.6.1.2.1.1.1.0", ".1.3.6.1.2.1.4.1.0")); // community/far host
		}
	}

	@Test
	public void aGetNextOfTheProxiedSubtreesLastObjectEndsTheMibViewInsteadOfAnsweringTheFarAgentsNextObject() throws Exception
	{
		try (Snmpd far = new Snmpd("rocommunity public 127.0.0.1")) {
			String walk = Agent.run("snmpwalk", "-v2c", "-c", "public", "-On", "127.0.0.1:" + far.port, ".1.3.6.1.2.1.1");
			// The text after the last newline that is followed by a dot is the walk's last line.
			// Its OID is everything before the first space.
			String last = walk.substring(walk.lastIndexOf("\n.") + 1).split(" ")[0]; // the far agent's last system object
			SnmpProxy proxy = new SnmpProxy();
			proxy.setAgentHost("127.0.0.1");
			proxy.setAgentPortNumber(far.port);
			proxy.startProxySession();
			// The far agent's next object lies past the system group, so the proxy answers
			// endOfMibView instead of passing that object on.
			assertEquals(last + " = No more variables left in this MIB View (It is past the end of the MIB tree)\n",
				through(proxy, "public", "snmpgetnext", last));
		}
	}

	@Test
	public void aV2cProxyHandsAV2cManagerTheFarAgentsExceptionValues() throws Exception
	{
		try (Snmpd far = new Snmpd("rocommunity public 127.0.0.1 .1.3.6.1.2.1.1")) { // the far agent's view ends with the system group
			String walk = Agent.run("snmpwalk", "-v2c", "-c", "public", "-On", "127.0.0.1:" + far.port, ".1.3.6.1.2.1.1");
			String last = walk.substring(walk.lastIndexOf("\n.") + 1).split(" ")[0];
			SnmpProxy proxy = new SnmpProxy();
			proxy.setVersion(2); // v2c
			proxy.setAgentHost("127.0.0.1");
			proxy.setAgentPortNumber(far.port);
			proxy.startProxySession();
			// With v2c on both sides, noSuchObject and endOfMibView pass through as exception
			// values, not as an error status.
			assertEquals(".1.3.6.1.2.1.1.99.0 = No Such Object available on this agent at this OID\n"
				+ last + " = No more variables left in this MIB View (It is past the end of the MIB tree)\n",
				through(proxy, "public", "snmpget", ".1.3.6.1.2.1.1.99.0") + through(proxy, "public", "snmpgetnext", last));
		}
	}
}

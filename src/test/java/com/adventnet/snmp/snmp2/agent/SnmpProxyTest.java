package com.adventnet.snmp.snmp2.agent;

import static org.junit.Assert.assertTrue;

import com.adventnet.snmp.snmp2.Snmpd;
import com.adventnet.utils.agent.ProxyByHost;

import org.junit.Test;

/**
 * A subtree the agent proxies to a far agent (snmpd) answers with the far agent's values: through
 * SnmpProxy to a fixed host, and through ProxyByHost to the host named in the community.
 */
public class SnmpProxyTest
{
	static String sysLocation(SnmpProxy proxy, String community) throws Exception
	{
		int port = Agent.freePort();
		SnmpAgent agent = new SnmpAgent();
		agent.setPort(port);
		agent.setReadCommunity(community);
		PduRequestHandler handler = new PduRequestHandler();
		agent.addSnmpPduRequestListener(handler);
		proxy.setRegisteredOid(".1.3.6.1.2.1.1");
		proxy.addRegistrationListener(handler);
		agent.restartSnmpAgent();
		Process p = new ProcessBuilder("snmpget", "-v2c", "-c", community, "-On", "-t", "3", "-r", "1", "127.0.0.1:" + port,
			".1.3.6.1.2.1.1.6.0").redirectError(ProcessBuilder.Redirect.DISCARD).start();
		return new String(p.getInputStream().readAllBytes());
	}

	@Test
	public void aProxiedSubtreeAnswersWithTheFarAgentsValue() throws Exception
	{
		try (Snmpd far = new Snmpd("rocommunity public 127.0.0.1", "sysLocation farAway")) {
			SnmpProxy proxy = new SnmpProxy();
			proxy.setAgentHost("127.0.0.1");
			proxy.setAgentPortNumber(far.port);
			proxy.startProxySession();
			String get = sysLocation(proxy, "public");
			assertTrue(get, get.contains(".1.3.6.1.2.1.1.6.0 = STRING: \"farAway\""));

			ProxyByHost byHost = new ProxyByHost(new SnmpAgent());
			byHost.setPort(far.port);
			get = sysLocation(byHost, "public/127.0.0.1"); // community/far host
			assertTrue(get, get.contains(".1.3.6.1.2.1.1.6.0 = STRING: \"farAway\""));
		}
	}
}

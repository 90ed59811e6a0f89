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
	static String sysDescrAndIpForwarding(SnmpProxy proxy, String community) throws Exception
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
			".1.3.6.1.2.1.1.1.0", ".1.3.6.1.2.1.4.1.0").redirectError(ProcessBuilder.Redirect.DISCARD).start();
		return new String(p.getInputStream().readAllBytes());
	}

	@Test
	public void aProxiedSubtreeAnswersWithTheFarAgentsValueAndNothingOutsideIt() throws Exception
	{
		String expected = ".1.3.6.1.2.1.1.1.0 = STRING: \"farAway\"\n.1.3.6.1.2.1.4.1.0 = No Such Object available on this agent at this OID\n";
		try (Snmpd far = new Snmpd("rocommunity public 127.0.0.1", "sysDescr farAway")) {
			SnmpProxy proxy = new SnmpProxy();
			proxy.setAgentHost("127.0.0.1");
			proxy.setAgentPortNumber(far.port);
			proxy.startProxySession();
			assertEquals(expected, sysDescrAndIpForwarding(proxy, "public"));

			ProxyByHost byHost = new ProxyByHost(new SnmpAgent());
			byHost.setPort(far.port);
			assertEquals(expected, sysDescrAndIpForwarding(byHost, "public/127.0.0.1")); // community/far host
		}
	}
}

package com.adventnet.utils.agent;

import static org.junit.Assert.assertTrue;

import com.adventnet.snmp.snmp2.Snmpd;
import com.adventnet.snmp.snmp2.agent.Agent;
import com.adventnet.snmp.snmp2.agent.PduRequestHandler;
import com.adventnet.snmp.snmp2.agent.SnmpAgent;

import org.junit.Test;

/**
 * A sub agent (snmpd) registers its subtree with the master agent by a SET on the master's proxy
 * table (DynamicRegistration); the subtree then answers through the master.
 */
public class DynamicRegistrationTest
{
	static String run(String... cmd) throws Exception
	{
		Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		return new String(p.getInputStream().readAllBytes());
	}

	@Test
	public void aSubAgentRegisteredBySetAnswersThroughTheMaster() throws Exception
	{
		try (Snmpd sub = new Snmpd("rocommunity public 127.0.0.1", "sysLocation subAgentRoom")) {
			int port = Agent.freePort();
			SnmpAgent master = new SnmpAgent();
			master.setPort(port);
			master.setWriteCommunity("private");
			PduRequestHandler handler = new PduRequestHandler();
			master.addSnmpPduRequestListener(handler);
			DynamicRegistration registration = new DynamicRegistration(false);
			registration.addRegistrationListener(handler);
			master.restartSnmpAgent();

			String target = "127.0.0.1:" + port;
			// the row of subtree .1.3.6.1.2.1.1: an OID index, its length first
			String row = registration.getRegisteredOid() + ".%d.7.1.3.6.1.2.1.1";
			String set = run("snmpset", "-v2c", "-c", "private", "-t", "3", "-r", "0", target,
				String.format(row, 2), "s", "127.0.0.1", String.format(row, 3), "u", "" + sub.port,
				String.format(row, 5), "s", "public", String.format(row, 8), "i", "4"); // createAndGo
			String get = run("snmpget", "-v2c", "-c", "public", "-On", "-t", "3", "-r", "1", target, ".1.3.6.1.2.1.1.6.0");
			assertTrue(set + get, get.contains(".1.3.6.1.2.1.1.6.0 = STRING: \"subAgentRoom\""));
		}
	}
}

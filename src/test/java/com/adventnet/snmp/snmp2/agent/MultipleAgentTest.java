/*
 * Starts a MultipleAgent on an addresses file that lists two loopback addresses, with a
 * PduRequestHandler as its listener. It then asks each listed address and one unlisted address
 * with Net-SNMP's snmpget, and stops the agents even if a check fails.
 */
package com.adventnet.snmp.snmp2.agent;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** One agent per local address of the addresses file, all on one port; other addresses stay silent. */
public class MultipleAgentTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static String get(String address, int port) throws Exception
	{
		// With one-second timeouts and no retries, an address that never answers costs about one
		// second before Agent.run appends the exit code.
		return Agent.run("snmpget", "-v2c", "-c", "public", "-t", "1", "-r", "0", address + ":" + port, ".1.3.6.1.2.1.1.1.0");
	}

	@Test
	public void eachAddressOfTheFileAnswers() throws Exception
	{
		File addresses = tmp.newFile();
		Files.write(addresses.toPath(), "# loopback addresses\n127.0.0.1\n127.0.0.2\n".getBytes());
		int port = Agent.freePort();
		MultipleAgent agents = new MultipleAgent();
		agents.setIpAddrFileName(addresses.getPath());
		agents.setPort(port);
		agents.addSnmpPduRequestListener(new PduRequestHandler());
		agents.restartMultipleSnmpAgent();
		try {
			// answered: the agents hold no such object
			assertTrue(get("127.0.0.1", port).contains("No Such Object"));
			assertTrue(get("127.0.0.2", port).contains("No Such Object"));
			assertTrue(get("127.0.0.3", port).endsWith("exit 1"));
		} finally {
			agents.stopMultipleSnmpAgent();
		}
	}
}

package com.adventnet.snmp.snmp2.agent;

import static org.junit.Assert.assertTrue;

import java.net.DatagramSocket;
import java.util.Vector;

import org.junit.Test;

/**
 * Traps sent by SnmpTrapService go to the managers of its forwarding table; SnmpTrapReceiverService hands the
 * traps it receives to such a service.
 */
public class SnmpTrapServiceTest
{
	static SnmpTrapService serviceForwardingTo(int managerPort) throws Exception
	{
		// The service sends from a free port of its own.
		SnmpTrapService service = new SnmpTrapService(Agent.freePort());
		ForwardingTable table = new ForwardingTable(service);
		// version 2: SNMPv2c
		table.addForwardingEntry(BaseTrapForwardingTable.createForwardingEntry("127.0.0.1", managerPort, 2, "public", 5000L, 0L));
		service.setTrapForwardingTable(table);
		return service;
	}

	@Test
	public void aTrapIsFannedOutThroughAForwardingTableRow() throws Exception
	{
		try (DatagramSocket manager = new DatagramSocket(0)) {
			manager.setSoTimeout(10000);
			// source 1: the forwarding table; generic trap 3: linkUp
			serviceForwardingTo(manager.getLocalPort()).addTrapRequest(new TrapRequestEvent(this, new Vector(), 1, ".1.3.6.1.2.1.11", 3));
			assertTrue(SnmpAgentTest.trap(manager).endsWith("06092b0601060301010504"));
		}
	}

	@Test
	public void theTrapReceiverServiceRelaysAReceivedTrap() throws Exception
	{
		try (DatagramSocket manager = new DatagramSocket(0)) {
			manager.setSoTimeout(10000);
			SnmpTrapReceiverService receiver = new SnmpTrapReceiverService(Agent.freePort());
			receiver.addTrapRequestListener(serviceForwardingTo(manager.getLocalPort()));
			// snmptrap v1 arguments: enterprise, agent address, generic trap 2, specific 0, uptime
			// 42.
			Process p = new ProcessBuilder("snmptrap", "-v1", "-c", "public", "127.0.0.1:" + receiver.getPort(),
				".1.3.6.1.4.1.2162", "127.0.0.1", "2", "0", "42").redirectError(ProcessBuilder.Redirect.DISCARD).start();
			// Waits until snmptrap has sent. The manager's 10 s timeout bounds the wait for the
			// relayed trap.
			p.waitFor();
			// as a v2c trap: sysUpTime 42, snmpTrapOID enterprise.2 (linkDown)
			String t = SnmpAgentTest.trap(manager);
			assertTrue(t, t.contains("43012a") && t.endsWith("06082b06010401907202"));
			receiver.stopTrapReceiverService();
		}
	}
}

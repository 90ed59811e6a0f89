/*
 * Tests that a master SnmpAgent takes sub agents into its tree through DynamicRegistration,
 * driving the agents with the snmpset and snmpget command line tools run as child processes. Each
 * agent test wires one PduRequestHandler as both the agent's PDU listener and the registration's
 * listener, then restarts the agent so it listens on a free port. Other tests cover rows kept in a
 * file and read back by a second agent, the file readers' handling of bad lines, and stopping a
 * SubAgentPoller while it waits for a reply.
 */
package com.adventnet.utils.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Hashtable;
import java.util.Vector;
import java.util.function.BiFunction;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.Snmpd;
import com.adventnet.snmp.snmp2.agent.Agent;
import com.adventnet.snmp.snmp2.agent.PduRequestHandler;
import com.adventnet.snmp.snmp2.agent.SnmpAgent;
import com.adventnet.utilities.common.UpdateListener;
import com.adventnet.utilities.ui.event.ActionHandlerEvent;

import org.junit.Test;

/**
 * A sub agent (snmpd) registers its subtree with the master agent by a SET on the master's proxy
 * table (DynamicRegistration); the subtree then answers through the master.
 */
public class DynamicRegistrationTest
{
	/**
	 * Returns whatever the command printed on stdout, with stderr discarded; the exit code is
	 * never checked, so a failing tool shows up only as missing text in an assertion message.
	 */
	static String run(String... cmd) throws Exception
	{
		Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		// Reads until the child closes stdout, so the call returns only once the tool is done,
		// decoding with the platform charset.
		return new String(p.getInputStream().readAllBytes());
	}

	@Test
	public void aSubAgentRegisteredBySetAnswersThroughTheMaster() throws Exception
	{
		// The sub agent is closed when the block ends; its sysLocation value is the text the final
		// get must see through the master.
		try (Snmpd sub = new Snmpd("rocommunity public 127.0.0.1", "sysLocation subAgentRoom")) {
			int port = Agent.freePort();
			SnmpAgent master = new SnmpAgent();
			master.setPort(port);
			master.setWriteCommunity("private");
			PduRequestHandler handler = new PduRequestHandler();
			master.addSnmpPduRequestListener(handler);
			DynamicRegistration registration = new DynamicRegistration(false);
			// The same handler is given to the registration, so both are linked before the agent
			// starts.
			registration.addRegistrationListener(handler);
			master.restartSnmpAgent();

			String target = "127.0.0.1:" + port;
			// the row of subtree .1.3.6.1.2.1.1: an OID index, its length first
			String row = registration.getRegisteredOid() + ".%d.7.1.3.6.1.2.1.1";
			// Each column OID is the registered OID, the column number, then the index: for column
			// 2 that is registeredOid.2.7.1.3.6.1.2.1.1. Host, port, community and row status go
			// in one SET, and -r 0 stops a retry from sending it twice.
			String set = run("snmpset", "-v2c", "-c", "private", "-t", "3", "-r", "0", target,
				String.format(row, 2), "s", "127.0.0.1", String.format(row, 3), "u", "" + sub.port,
				String.format(row, 5), "s", "public", String.format(row, 8), "i", "4"); // createAndGo
			// -On makes the tool print numeric OIDs, so its output can be matched against the
			// numeric string below.
			String get = run("snmpget", "-v2c", "-c", "public", "-On", "-t", "3", "-r", "1", target, ".1.3.6.1.2.1.1.6.0");
			// The message holds both tools' output, so a failure shows whether the SET or the GET
			// went wrong.
			assertTrue(set + get, get.contains(".1.3.6.1.2.1.1.6.0 = STRING: \"subAgentRoom\""));
		}
	}

	@Test
	public void rowsKeptInTheFileRegisterAgainAtTheNextStartAlsoAfterAnUnfinishedRow() throws Exception
	{
		// the file's directory is taken relative to the agent's directory (the working directory)
		String dir = Files.createTempDirectory(Paths.get("target"), "proxytable").toString();
		// Both agents are created before the try so the finally block can stop them even when
		// setup fails.
		SnmpAgent first = new SnmpAgent();
		SnmpAgent second = new SnmpAgent();
		try (Snmpd sub = new Snmpd("rocommunity public 127.0.0.1", "sysLocation subAgentRoom")) {
			int port = Agent.freePort();
			first.setPort(port);
			first.setWriteCommunity("private");
			PduRequestHandler handler = new PduRequestHandler();
			first.addSnmpPduRequestListener(handler);
			DynamicRegistration registration = new DynamicRegistration(true, dir, "ProxyTable.xml");
			registration.addRegistrationListener(handler);
			first.restartSnmpAgent();

			String target = "127.0.0.1:" + port;
			String row = registration.getRegisteredOid() + ".%d.7.1.3.6.1.2.1.1";
			// This time every column from 2 to 8 is set, and all of them must be written to the
			// file.
			String set = run("snmpset", "-v2c", "-c", "private", "-t", "3", "-r", "0", target,
				String.format(row, 2), "s", "127.0.0.1", String.format(row, 3), "u", "" + sub.port,
				String.format(row, 4), "i", "2", String.format(row, 5), "s", "public",
				String.format(row, 6), "u", "5000", String.format(row, 7), "u", "1",
				String.format(row, 8), "i", "4"); // createAndGo
			// a row still being filled in (createAndWait), before the first one in the table
			set += run("snmpset", "-v2c", "-c", "private", "-t", "3", "-r", "0", target,
				registration.getRegisteredOid() + ".8.5.1.3.6.1.1", "i", "5");

			// the next start reads the rows back from the file
			int port2 = Agent.freePort();
			second.setPort(port2);
			second.setWriteCommunity("private");
			PduRequestHandler handler2 = new PduRequestHandler();
			second.addSnmpPduRequestListener(handler2);
			// Reads the same file, including the createAndWait row .8.5.1.3.6.1.1, whose index
			// sorts before the complete row; the get on port2 passes only if that unfinished row
			// does not stop the complete one from registering.
			DynamicRegistration again = new DynamicRegistration(true, dir, "ProxyTable.xml");
			again.addRegistrationListener(handler2);
			second.restartSnmpAgent();
			String get = run("snmpget", "-v2c", "-c", "public", "-On", "-t", "3", "-r", "1", "127.0.0.1:" + port2, ".1.3.6.1.2.1.1.6.0");
			assertTrue(set + get, get.contains(".1.3.6.1.2.1.1.6.0 = STRING: \"subAgentRoom\""));
		} finally {
			first.stopSnmpAgent();
			second.stopSnmpAgent();
			// Files go first because File.delete does not remove a directory that still has
			// entries.
			for (java.io.File f : new java.io.File(dir).listFiles())
				f.delete();
			new java.io.File(dir).delete();
		}
	}

	@Test(timeout = 30000)
	public void aLineWithAMalformedNumberIsSkippedAndAnExtraFieldIgnoredSoTheNextWriteKeepsTheRows() throws Exception
	{
		// relative to the agent's directory (the working directory), as the XML readers take it
		java.io.File dir = Files.createTempDirectory(Paths.get("target"), "proxyfile").toFile();
		java.io.File file = new java.io.File(dir, "Proxy.txt");
		// each reader of the separator format, with the number of fields of its lines
		Object[][] readers = { { 7, (BiFunction<String, String, UpdateListener>) DynamicWithInstanceFileToVector::new },
			{ 6, (BiFunction<String, String, UpdateListener>) DynamicFileToVector::new },
			{ 6, (BiFunction<String, String, UpdateListener>) DynamicWithCommunityFileToVector::new },
			{ 8, (BiFunction<String, String, UpdateListener>) DynamicXMLToVector::new },
			{ 9, (BiFunction<String, String, UpdateListener>) DynamicWithCommunityXMLToVector::new },
			{ 9, (BiFunction<String, String, UpdateListener>) DynamicWithInstanceXMLToVector::new } };
		try {
			for (int i = 0; i < readers.length; i++) {
				// one field more than the reader takes, which it ignores
				String fields = "|7".repeat((Integer) readers[i][0]) + "|\n";
				// Three lines, the middle one with x in place of every 7; the readers should skip
				// it and keep the other two.
				Files.write(file.toPath(), (".1.3.6.1.2.1.1" + fields + ".1.3.6.1.2.1.2" + fields.replace('7', 'x') + ".1.3.6.1.2.1.3" + fields).getBytes());
				((BiFunction<String, String, UpdateListener>) readers[i][1]).apply(dir.getPath(), "Proxy.txt").writeIntoFile();
				String written = new String(Files.readAllBytes(file.toPath()));
				// Only the first and third lines are checked; i in the message names the reader
				// that failed.
				assertTrue(i + ": " + written, written.contains(".1.3.6.1.2.1.1|") && written.contains(".1.3.6.1.2.1.3|"));
			}
		} finally {
			for (java.io.File f : dir.listFiles())
				f.delete();
			dir.delete();
		}
	}

	@Test
	public void aStopPollerActionWhileThePollerWaitsForASubAgentEndsThePollerCleanly() throws Exception
	{
		// a sub agent that never answers, listed twice so that the pass goes on after the stop
		try (DatagramSocket sub = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
			// Keeps receive from waiting forever if the poller never sends.
			sub.setSoTimeout(10000);
			DynamicRegistrationEntry entry = new DynamicRegistrationEntry();
			entry.setHost(SnmpVar.createVariable("127.0.0.1", SnmpAPI.STRING));
			entry.setPort(SnmpVar.createVariable("" + sub.getLocalPort(), SnmpAPI.INTEGER));
			entry.setCommunity(SnmpVar.createVariable("public", SnmpAPI.STRING));
			entry.setRowStatus(SnmpVar.createVariable("2", SnmpAPI.INTEGER)); // already down: no trap
			Vector entries = new Vector();
			entries.add(entry);
			// The same entry is added twice, so the poller still has a sub agent to poll after the
			// stop.
			entries.add(entry);
			SubAgentPoller poller = new SubAgentPoller(entries, null, new DynamicRegistration(false), 60000L, 2000, 0);
			poller.setAgent(new SnmpAgent());
			Vector failures = new Vector();
			// Collects any exception that ends the poller thread, so a crash on stopping fails the
			// check at the end.
			poller.setUncaughtExceptionHandler((t, e) -> failures.add(e));
			poller.start();
			// Returns once the poller's request arrives, so the stop action lands while the poller
			// waits for a reply.
			sub.receive(new DatagramPacket(new byte[1500], 1500)); // the poller now waits for the answer
			Hashtable action = new Hashtable();
			action.put("ACTION", "STOP POLLER");
			poller.handleAction(new ActionHandlerEvent(this, action));
			// Waits up to 20 seconds for the thread to end; isAlive then shows whether the stop
			// took effect.
			poller.join(20000);
			assertFalse(poller.isAlive());
			assertEquals("[]", failures.toString());
		}
	}
}

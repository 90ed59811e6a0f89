/*
 * Runs the studio HLOperations facade against one local snmpd started for the whole class. Each
 * facade gets its agent settings from an XML properties file, written to a temporary folder and
 * read back through CreateAgentParams. Get, get-next, get-bulk and table reads use SYNC or TABLE
 * facades. ASYNC results arrive through an ApplicationClient into a blocking queue, which the test
 * polls with a timeout. Trap tests bind a facade to a free UDP port, register listeners, run the
 * snmptrap command, wait on a queue and release the receiver in finally.
 */
package com.adventnet.snmp.studio.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.snmp.beans.ParsedTrapEvent;
import com.adventnet.snmp.beans.TrapEvent;
import com.adventnet.snmp.mibs.MibFiles;
import com.adventnet.snmp.snmp2.Snmpd;
import com.adventnet.snmp.snmp2.agent.Agent;

import java.io.File;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The studio facade against a Debian snmpd on loopback, with the agent's settings in an XML file.
 */
public class HLOperationsTest
{
	/**
	 * Set as snmpd's sysDescr, so every expected sysDescr.0 value comes from here.
	 */
	static final String DESCR = "h16 studio agent";

	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Set in start before any test runs and shared by all of them: the agent, and the path of the
	 * copied RFC1213-MIB.
	 */
	static Snmpd snmpd;
	static String rfc1213;

	@BeforeClass
	public static void start() throws Exception
	{
		snmpd = new Snmpd("sysDescr " + DESCR, "sysContact h16@loopback", "rocommunity public 127.0.0.1");
		File mibs = MibFiles.copyTo(new File("mibs"));
		rfc1213 = new File(mibs, "RFC1213-MIB").getPath();
	}

	@AfterClass
	public static void stop() throws Exception
	{
		snmpd.close();
	}

	/**
	 * Takes name/value pairs in order and writes each pair as one property element. An odd count
	 * throws ArrayIndexOutOfBoundsException when the value is read. Each call makes a new file in
	 * the class's folder and returns its path.
	 */
	static String agentXml(String... keysAndValues) throws Exception
	{
		StringBuilder xml = new StringBuilder("<Configuration><properties>");
		for (int i = 0; i < keysAndValues.length; i += 2)
			xml.append("<property name=\"").append(keysAndValues[i]).append("\" value=\"")
				.append(keysAndValues[i + 1]).append("\"/>");
		File file = dir.newFile();
		Files.write(file.toPath(), xml.append("</properties></Configuration>").toString().getBytes());
		return file.getPath();
	}

	/** A facade of the given mode on the test's agent, its settings read from an XML file. */
	static HLOperations operations(String type, String... moreKeys) throws Exception
	{
		// The defaults point at the test's snmpd with version 1, no retries and timeout 5; extra
		// pairs are written after them.
		String[] keys = {"Host", "127.0.0.1", "Port", "" + snmpd.port, "Community", "public", "Version", "1",
			"Retries", "0", "Timeout", "5"};
		String[] all = new String[keys.length + moreKeys.length];
		System.arraycopy(keys, 0, all, 0, keys.length);
		System.arraycopy(moreKeys, 0, all, keys.length, moreKeys.length);
		HLOperations ops = new HLOperations(type);
		ops.setAgentParams(CreateAgentParams.getAgentParams(agentXml(all)));
		// After this load, requests can name objects by label, such as sysDescr.0 or ifTable.
		ops.loadMibModule(rfc1213);
		return ops;
	}

	@Test
	public void agentSettingsFromXmlFile() throws Exception
	{
		// Reads every setting, including the v3 user fields, from one file; AuthProtocol given as
		// SHA_AUTH comes back as 22.
		AgentParams p = CreateAgentParams.getAgentParams(agentXml("Host", "127.0.0.1", "Port", "16161",
			"Community", "h16", "Version", "3", "Retries", "2", "Timeout", "4", "MaxRepetitions", "7",
			"UserName", "h16user", "AuthProtocol", "SHA_AUTH", "AuthPassword", "h16authpass"));
		assertEquals("127.0.0.1", p.getTargetHost());
		assertEquals(16161, p.getTargetPort());
		assertEquals("h16", p.getCommunity());
		assertEquals(3, p.getSnmpVersion());
		assertEquals(2, p.getRetries());
		assertEquals(4, p.getTimeout());
		assertEquals(7, p.getMaxRepetitions());
		assertEquals("h16user", p.getPrincipal());
		assertEquals(22, p.getAuthProtocol());
		assertEquals("h16authpass", p.getAuthPassword());
	}

	@Test
	public void getAndGetNextByLabel() throws Exception
	{
		HLOperations ops = operations("SYNC");
		try {
			assertEquals(DESCR, ops.get("sysDescr.0"));
			// getNext of the bare sysContact returns the value of the next object, sysContact.0.
			assertEquals("h16@loopback", ops.getNext("sysContact"));
		} finally {
			ops.closeResources();
		}
	}

	@Test
	public void getBulkTakesMaxRepetitionsFromTheSettingsFile() throws Exception
	{
		HLOperations ops = operations("SYNC", "MaxRepetitions", "3");
		try {
			// MaxRepetitions 3 comes from the file, so the first row holds three values, starting
			// with sysDescr.0.
			String[][] values = ops.getBulk("system");
			assertEquals(3, values[0].length);
			assertEquals(DESCR, values[0][0]);
		} finally {
			ops.closeResources();
		}
	}

	@Test
	public void getTableReturnsTheRows() throws Exception
	{
		HLOperations ops = operations("TABLE");
		try {
			String[][] rows = ops.getTable("ifTable");
			// The facade's error string is the failure message, so a failed table read shows why
			// it failed.
			assertNotNull(ops.getErrorString(), rows);
			assertTrue(rows.length >= 1);
			assertEquals("1", rows[0][0]);
		} finally {
			ops.closeResources();
		}
	}

	@Test
	public void getTableOfAnUnknownNameGivesNoRows() throws Exception
	{
		HLOperations ops = operations("TABLE");
		try {
			assertNotNull(ops.getTable("ifTable"));
			// An unknown table name gives null, not an empty array, while the same facade still
			// reads ifTable.
			assertNull(ops.getTable("h16NoSuchTable"));
		} finally {
			ops.closeResources();
		}
	}

	@Test
	public void getValueOfASilentAgentGivesNull() throws Exception
	{
		// The port belongs to a bound socket that never replies; with 0 retries and timeout 1,
		// getValue gives null after that wait.
		try (DatagramSocket silent = new DatagramSocket(0)) {
			HLOperations ops = new HLOperations("SYNC");
			ops.setAgentParams(CreateAgentParams.getAgentParams(agentXml("Host", "127.0.0.1", "Port",
				"" + silent.getLocalPort(), "Community", "public", "Version", "1", "Retries", "0", "Timeout", "1")));
			ops.loadMibModule(rfc1213);
			try {
				assertNull(ops.getValue("sysDescr.0"));
			} finally {
				ops.closeResources();
			}
		}
	}

	@Test
	public void asyncGetAnsweredThroughApplicationClient() throws Exception
	{
		HLOperations ops = operations("ASYNC");
		BlockingQueue<String> results = new ArrayBlockingQueue<String>(10);
		try {
			ops.addApplicationClient(new ApplicationClient() {
				public void setResult(String result)
				{
					results.add(result);
				}

				public void setTableResult(String[] result)
				{
					// A list result arrives as one array; joining it with | makes one queue item,
					// here DESCR|h16@loopback.
					results.add(String.join("|", result));
				}

				public void setNumericResult(long num)
				{
					results.add("#" + num);
				}
			});
			ops.sendGet("sysDescr.0");
			// poll waits up to 10 seconds and returns null on timeout, which then fails the
			// equality.
			assertEquals(DESCR, results.poll(10, TimeUnit.SECONDS));
			ops.sendGetList(new String[] {"sysDescr.0", "sysContact.0"});
			assertEquals(DESCR + "|h16@loopback", results.poll(10, TimeUnit.SECONDS));
		} finally {
			ops.closeResources();
		}
	}

	// a client that closes its facade on its result leaves the API's callback thread to answer later requests
	@Test(timeout = 30000)
	public void closingAFacadeFromItsResultLeavesLaterRequestsAnswered() throws Exception
	{
		HLOperations sync = operations("SYNC"), async = operations("ASYNC");
		BlockingQueue<String> results = new ArrayBlockingQueue<String>(10);
		try {
			async.addApplicationClient(new ApplicationClient() {
				public void setResult(String result)
				{
				}

				public void setTableResult(String[] result)
				{
					// The close comes before the add, so the main thread goes on only after
					// closeResources has returned on the callback thread.
					async.closeResources();
					results.add(String.join("|", result));
				}

				public void setNumericResult(long num)
				{
				}
			});
			async.sendGetList(new String[] {"sysDescr.0", "sysContact.0"});
			assertEquals(DESCR + "|h16@loopback", results.poll(10, TimeUnit.SECONDS));
			// This request must be answered within the test's 30-second timeout, after the other
			// facade was closed.
			assertEquals(DESCR, sync.get("sysDescr.0"));
		} finally {
			sync.closeResources();
		}
	}

	@Test
	public void trapReachesListenerAndParser() throws Exception
	{
		// The rule's text "h16 says $1" takes the first varbind, hello, so it gives "h16 says
		// hello". The trap arguments are the version, enterprise, agent address, generic 6,
		// specific 16 and an empty uptime.
		assertEquals("h16 says hello", parseTrap(new String[] {"h16trap", "v1", "", "", ".1.3.6.1.4.1.8072.99", "6", "16",
			"Major", "h16 says $1", "", "", ""}, "-v", "1", ".1.3.6.1.4.1.8072.99", "127.0.0.1", "6", "16", ""));
	}

	// a v2 rule matches by snmpTrapOID, read back from the parser file under the name the bean writes
	@Test
	public void notificationRuleMatchesBySnmpTrapOID() throws Exception
	{
		// A v2c notification starts with sysUpTime.0 and snmpTrapOID.0, so the appended hello is
		// the third varbind and $3 picks it.
		assertEquals("h16 v2 says hello", parseTrap(new String[] {"h16v2", "v2", "", ".1.3.6.1.4.1.8072.2.3.0.1", "",
			"", "", "Major", "h16 v2 says $3", "", "", ""}, "-v", "2c", "", ".1.3.6.1.4.1.8072.2.3.0.1"));
	}

	/** Writes the parser file with the rule, sends snmptrap with the arguments and returns the event text. */
	String parseTrap(String[] rule, String... trapArgs) throws Exception
	{
		int port;
		// Takes a free port by opening and closing a socket; the receiver binds it next.
		try (DatagramSocket s = new DatagramSocket(0)) {
			port = s.getLocalPort();
		}
		HLOperations ops = new HLOperations(port);
		BlockingQueue<ParsedTrapEvent> parsed = new ArrayBlockingQueue<ParsedTrapEvent>(10);
		// The parser is set before its listener and the rule file, and the raw-trap listener
		// passes each trap to parseEvtAndFire, which fires the parsed event.
		ops.setParser();
		ops.addParserListener(e -> parsed.add(e));
		ops.setParsingParameters(new File(dir.getRoot(), rule[0] + ".parsers").getPath(), rule, null);
		ops.addTrapListener((TrapEvent e) -> ops.parseEvtAndFire(e));
		try {
			// snmptrap, the version flag and its value, community and target, then the rest of
			// trapArgs, and last one varbind: sysName.0 of type s with value hello.
			java.util.List<String> cmd = new java.util.ArrayList<String>(java.util.Arrays.asList("snmptrap", trapArgs[0],
				trapArgs[1], "-c", "public", "127.0.0.1:" + port));
			cmd.addAll(java.util.Arrays.asList(trapArgs).subList(2, trapArgs.length));
			cmd.addAll(java.util.Arrays.asList(".1.3.6.1.2.1.1.5.0", "s", "hello"));
			Process trap = new ProcessBuilder(cmd).inheritIO().start();
			// A non-zero exit from snmptrap fails the test before any wait on the queue.
			assertEquals(0, trap.waitFor());
			ParsedTrapEvent e = parsed.poll(10, TimeUnit.SECONDS);
			assertNotNull(e);
			return e.text;
		} finally {
			// Frees the receiver's port even when an assertion fails.
			ops.receiver.releaseResources();
		}
	}

	@Test
	public void v3TrapUserKeepsTheEngineIdBytes() throws Exception
	{
		int port;
		try (DatagramSocket s = new DatagramSocket(0)) {
			port = s.getLocalPort();
		}
		HLOperations ops = new HLOperations(port);
		try {
			// The 0x-prefixed hex engine id must be kept as the eight bytes below, which are the
			// key of the USM entry.
			ops.openv3Entry("h16trapuser", "0x80000000c0a80001", "MD5", "h16authpass", null);
			byte[] engineID = {(byte) 0x80, 0, 0, 0, (byte) 0xc0, (byte) 0xa8, 0, 1};
			assertNotNull(ops.receiver.getUSMTable().getEntry("h16trapuser".getBytes(), engineID));
		} finally {
			ops.receiver.releaseResources();
		}
	}

	// For a trap the sender is authoritative: a right password passes the time window, a wrong one is refused
	@Test
	public void authenticatedV3TrapReachesListenerAndWrongPasswordDoesNot() throws Exception
	{
		int port = Agent.freePort();
		HLOperations ops = new HLOperations(port);
		BlockingQueue<TrapEvent> traps = new ArrayBlockingQueue<TrapEvent>(10);
		ops.addTrapListener(e -> traps.add(e));
		try {
			ops.openv3Entry("h23user", "0x8000000001020304", "SHA", "h23authpass", null);
			// The wrong password goes first. Both sends must print nothing, and each sends its own
			// password as the value, so the one event polled shows which trap got through.
			for (String pass : new String[] {"h23wrongpass", "h23authpass"})
				assertEquals("", Agent.run("snmptrap", "-v3", "-l", "authNoPriv", "-u", "h23user", "-a", "SHA", "-A", pass,
					"-e", "0x8000000001020304", "127.0.0.1:" + port, "", ".1.3.6.1.4.1.8072.2.3.0.1",
					".1.3.6.1.2.1.1.5.0", "s", pass));
			TrapEvent e = traps.poll(10, TimeUnit.SECONDS);
			assertNotNull(e);
			// Variable 2 comes after sysUpTime and snmpTrapOID: the sysName value that was sent.
			assertEquals("h23authpass", e.getTrapPDU().getVariable(2).toString());
		} finally {
			ops.receiver.releaseResources();
		}
	}

	@Test
	public void authPrivV3TrapReachesListener() throws Exception
	{
		int port = Agent.freePort();
		HLOperations ops = new HLOperations(port);
		BlockingQueue<TrapEvent> traps = new ArrayBlockingQueue<TrapEvent>(10);
		ops.addTrapListener(e -> traps.add(e));
		try {
			// Auth and privacy passwords both set; snmptrap below uses MD5 and DES with the same
			// passwords and engine id.
			ops.openv3Entry("h30user", "0x8000000001020305", "MD5", "h30authpass", "h30privpass");
			assertEquals("", Agent.run("snmptrap", "-v3", "-l", "authPriv", "-u", "h30user", "-a", "MD5", "-A", "h30authpass",
				"-x", "DES", "-X", "h30privpass", "-e", "0x8000000001020305", "127.0.0.1:" + port, "",
				".1.3.6.1.4.1.8072.2.3.0.1", ".1.3.6.1.2.1.1.5.0", "s", "h30 private"));
			TrapEvent e = traps.poll(10, TimeUnit.SECONDS);
			assertNotNull(e);
			assertEquals("h30 private", e.getTrapPDU().getVariable(2).toString());
		} finally {
			ops.receiver.releaseResources();
		}
	}

	@Test
	public void decodeStringTurnsHexIntoText()
	{
		HLOperations ops = new HLOperations("SYNC");
		String text = ops.decodeString("30 26 02 01 00 04 06 70 75 62 6c 69 63 a0 19 02 01 01 02 01 00 02 01 00\n"
			+ "30 0e 30 0c 06 08 2b 06 01 02 01 01 01 00 05 00");
		// The decoded text is already held, so closing before the asserts is enough.
		ops.closeResources();
		assertTrue(text, text.contains("Community : public\nCommand : GET Request"));
		assertTrue(text, text.contains("Object ID: .1.3.6.1.2.1.1.1.0"));
	}
}

/*
 * Starts the agent from the directory agent.dir through Agent and drives it from outside. The
 * drivers are Net-SNMP command-line tools run as processes, the project's SnmpSession, and a plain
 * UDP socket that catches traps. Most tests edit or seed files under conf/ before start() to
 * switch features on or fill tables, then read the tool output for values or for a trailing exit
 * status. Calling close() and then start() on the same Agent checks that rows written to conf/
 * come back. Two tests build SnmpAgent and its table handlers in this process instead.
 */
package com.adventnet.snmp.snmp2.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

import org.junit.Test;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.agent.vacm.VacmAccessTableRequestHandler;

/**
 * The agent started from conf/ by SnmpAgentMain, asked by Net-SNMP's tools and by the project's own manager API.
 */
public class SnmpAgentTest
{
	/**
	 * sysDescr, sysName and the rest of the system group lie under this prefix.
	 */
	static final String SYSTEM = ".1.3.6.1.2.1.1";

	/**
	 * Builds a Net-SNMP command line. -On prints numeric OIDs so output can be matched against
	 * SYSTEM, -t 2 waits two seconds and -r 1 allows one retry. Position 8 holds the retry count,
	 * which a caller may overwrite.
	 */
	String[] cmd(String tool, String version, String community, Agent agent, String... oids)
	{
		String[] head = { tool, "-" + version, "-c", community, "-On", "-t", "2", "-r", "1", agent.target() };
		String[] all = new String[head.length + oids.length];
		System.arraycopy(head, 0, all, 0, head.length);
		System.arraycopy(oids, 0, all, head.length, oids.length);
		return all;
	}

	@Test
	public void answersGetWalkAndBulkOverV1AndV2c() throws Exception
	{
		try (Agent agent = new Agent().start()) {
			String get = agent.run(cmd("snmpget", "v1", "public", agent, SYSTEM + ".1.0", SYSTEM + ".5.0"));
			assertTrue(get, get.contains(SYSTEM + ".1.0 = STRING: \"mySysDescr\""));
			assertTrue(get, get.contains(SYSTEM + ".5.0 = STRING: \"mySysName\""));
			String walk = agent.run(cmd("snmpwalk", "v2c", "public", agent, SYSTEM));
			assertTrue(walk, walk.contains(SYSTEM + ".6.0 = STRING: \"mySysLocation\""));
			assertTrue(walk, walk.contains(SYSTEM + ".9.1.2.1 = OID: .1.3.6.1.6.3.1"));
			// A GETBULK walk must return exactly the lines of the GETNEXT walk.
			assertEquals(walk, agent.run(cmd("snmpbulkwalk", "v2c", "public", agent, SYSTEM)));
		}
	}

	@Test
	public void aGetNextOfDotOneAnswersTheFirstObject() throws Exception
	{
		try (Agent agent = new Agent().start()) { // net-snmp sends .1 as .0.1, in tree 0, where nothing is registered
			assertEquals(SYSTEM + ".1.0 = STRING: \"mySysDescr\"\n", agent.run(cmd("snmpgetnext", "v2c", "public", agent, ".1")));
		}
	}

	@Test
	public void walksFromDotOneWithNoRetriesAreWhole() throws Exception
	{
		try (Agent agent = new Agent().start()) { // a request queued as the API's callback thread went to sleep waited for the next packet
			String[] walk = cmd("snmpwalk", "v2c", "public", agent, ".1");
			// Index 8 is the value after -r, so this walk gets no retries and any lost or late
			// answer shows up.
			walk[8] = "0";
			String first = agent.run(walk).replaceAll(" = .*", ""); // the OIDs: the snmp group's counters go up
			assertFalse(first, first.contains("exit"));
			// Repeats the walk to catch one that stops early only now and then.
			for (int i = 0; i < 5; i++)
				assertEquals(first, agent.run(walk).replaceAll(" = .*", ""));
		}
	}

	@Test
	public void projectManagerReadsTheSystemGroup() throws Exception
	{
		// The API outlives the agent's try block and is closed last.
		SnmpAPI api = new SnmpAPI();
		try (Agent agent = new Agent().start()) {
			SnmpSession session = new SnmpSession(api);
			session.setVersion(SnmpAPI.SNMP_VERSION_2C);
			session.setCommunity("public");
			session.setPeername("127.0.0.1");
			session.setRemotePort(agent.port);
			session.open();
			SnmpPDU pdu = new SnmpPDU();
			pdu.setCommand(SnmpAPI.GETNEXT_REQ_MSG);
			// A GETNEXT on the sysContact column returns its only instance, .4.0.
			pdu.addNull(new SnmpOID(SYSTEM + ".4"));
			SnmpPDU response = session.syncSend(pdu);
			assertEquals(SYSTEM + ".4.0", response.getObjectID(0).toString());
			assertEquals("mySysContact ", response.getVariable(0).toString());
			session.close();
		} finally {
			api.close();
		}
	}

	@Test
	public void setTakesEffectAndAWrongCommunityGetsAnAuthenticationFailureTrap() throws Exception
	{
		// Port 0 picks a free port, and that port is seeded below as the agent's trap target.
		// receive then waits at most 10 s.
		try (DatagramSocket manager = new DatagramSocket(0)) {
			manager.setSoTimeout(10000);
			// The seeded row sends version 2 traps with community public to the socket above, and
			// v3RowStatus 1 makes it active from start.
			try (Agent agent = new Agent("V3TrapForwardingTable.xml", "<Table><row>"
				+ "<column name=\"v3ManagerHost\" value=\"127.0.0.1\"/><column name=\"v3ManagerPort\" value=\"" + manager.getLocalPort() + "\"/>"
				+ "<column name=\"v3ManagerVersion\" value=\"2\"/><column name=\"v3ManagerCommunity\" value=\"public\"/>"
				+ "<column name=\"v3RowStatus\" value=\"1\"/></row></Table>").start()) {
				// The trap is matched by its last bytes, the encoded trap OID, so earlier fields
				// such as the uptime don't matter.
				assertTrue(trap(manager).endsWith("06092b0601060301010501")); // coldStart
				// Setting .1.3.6.1.2.1.11.30.0 (snmpEnableAuthenTraps) to 1 enables the
				// authentication-failure trap checked below, in the same request as the sysName
				// change.
				String set = agent.run(cmd("snmpset", "v2c", "private", agent, SYSTEM + ".5.0", "s", "renamed", ".1.3.6.1.2.1.11.30.0", "i", "1"));
				assertTrue(set, set.contains("STRING: \"renamed\""));
				assertTrue(agent.run(cmd("snmpget", "v2c", "public", agent, SYSTEM + ".5.0")).contains("STRING: \"renamed\""));
				// An unknown community makes snmpget fail with exit 1 and makes the agent send a
				// trap.
				assertTrue(agent.run(cmd("snmpget", "v2c", "wrong", agent, SYSTEM + ".5.0")).endsWith("exit 1"));
				assertTrue(trap(manager).endsWith("06092b0601060301010505")); // authenticationFailure
			}
		}
	}

	/** The next trap the manager gets, as hex. */
	public static String trap(DatagramSocket manager) throws Exception
	{
		// 1500 bytes hold one trap; only the first getLength() bytes are turned into lowercase hex
		// pairs.
		DatagramPacket p = new DatagramPacket(new byte[1500], 1500);
		// Blocks until a datagram arrives, or throws once the socket's timeout passes.
		manager.receive(p);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < p.getLength(); i++)
			sb.append(String.format("%02x", p.getData()[i]));
		return sb.toString();
	}

	@Test
	public void aV3UserReadsWithAuthPrivAlsoAfterARestartAndARequestOutsideItsViewIsRefused() throws Exception
	{
		try (Agent agent = new Agent().start()) {
			// The string ends with a space, so an OID can be appended and the whole line split on
			// spaces.
			String v3 = "snmpget -v3 -l authPriv -u v3user -a MD5 -A authpass1 -x DES -X privpass1 -On -t 2 -r 1 " + agent.target() + " ";
			String get = agent.run((v3 + SYSTEM + ".1.0").split(" "));
			assertTrue(get, get.contains(SYSTEM + ".1.0 = STRING: \"mySysDescr\""));
			String outside = agent.run((v3 + ".1.3.6.1.2.1.11.30.0").split(" "));
			assertTrue(outside, outside.endsWith("exit 2")); // authorizationError
			agent.close(); // the second start reads the user back from the conf/UsmUserTable.xml the first wrote
			agent.start();
			// After the restart the output must match the first answer line for line.
			assertEquals(get, agent.run((v3 + SYSTEM + ".1.0").split(" ")));
		}
	}

	@Test
	public void anAclEntryLimitsACommunityToItsManagers() throws Exception
	{
		// Row template: the community, aclAccess 1, the allowed manager, and aclStatus 1.
		String row = "<row><column name=\"aclCommunity\" value=\"%s\"/><column name=\"aclAccess\" value=\"1\"/>"
			+ "<column name=\"aclManagers\" value=\"%s\"/><column name=\"aclStatus\" value=\"1\"/></row>";
		try (Agent agent = new Agent("AccessControlTable.xml", "<Table>" + String.format(row, "local", "127.0.0.1")
			+ String.format(row, "elsewhere", "192.0.2.1") + "</Table>").start()) {
			assertTrue(agent.run(cmd("snmpget", "v2c", "local", agent, SYSTEM + ".5.0")).contains("mySysName"));
			assertTrue(agent.run(cmd("snmpget", "v2c", "elsewhere", agent, SYSTEM + ".5.0")).endsWith("exit 2"));
		}
	}

	/** A row destroyed over SNMP (after a read-only community read the table) admits its community no
	 * more. */
	@Test
	public void aDestroyedAclRowNoLongerAdmitsItsCommunity() throws Exception
	{
		// Column .4 under this prefix holds the status of the row named by publicRow.
		String acl = ".1.3.6.1.4.1.2162.10.3.1.2.1.1.1", publicRow = ".6.112.117.98.108.105.99";
		try (Agent agent = new Agent().start()) {
			String walk = agent.run(cmd("snmpwalk", "v2c", "public", agent, acl));
			assertTrue(walk, walk.contains(acl + ".4" + publicRow + " = INTEGER: 1"));
			// Value 6 is the RowStatus destroy, sent with the write community.
			String set = agent.run(cmd("snmpset", "v2c", "private", agent, acl + ".4" + publicRow, "i", "6"));
			assertFalse(set, set.contains("exit"));
			// With its row gone, public gets no answer and the tool exits with 1.
			assertTrue(agent.run(cmd("snmpget", "v2c", "public", agent, SYSTEM + ".5.0")).endsWith("exit 1"));
		}
	}

	@Test
	public void anAclFileTheAgentCannotReadIsLeftAsItIs() throws Exception
	{
		String row = "<row><column name=\"aclCommunity\" value=\"%s\"/><column name=\"aclAccess\" value=\"%s\"/>"
			+ "<column name=\"aclManagers\" value=\"0:0:0:0\"/><column name=\"aclStatus\" value=\"1\"/></row>";
		// The second row's access is text where a number is expected, so the agent cannot load
		// this file.
		String acl = "<Table>" + String.format(row, "public", "1") + String.format(row, "private", "read-write") + "</Table>"; // access is a number
		try (Agent agent = new Agent("AccessControlTable.xml", acl).start()) {
			// The file must be byte for byte what was written: the agent does not rewrite a file
			// it failed to load.
			assertEquals(acl, new String(java.nio.file.Files.readAllBytes(new java.io.File(agent.dir, "conf/AccessControlTable.xml").toPath())));
		}
	}

	@Test
	public void targetRowsMadeInOneSetAreWalkedInOrderAndKeptOverARestart() throws Exception
	{
		try (Agent agent = new Agent()) {
			java.nio.file.Path settings = new java.io.File(agent.dir, "conf/AgentSettings.xml").toPath();
			// Settings are edited before start(). targetComNotifSupport is switched on, and the
			// view is widened from the system group to .1.3.6.1 so v3user can reach the target
			// tables.
			java.nio.file.Files.write(settings, new String(java.nio.file.Files.readAllBytes(settings)).replace("targetComNotifSupport=\"false\"", "targetComNotifSupport=\"true\"").getBytes());
			java.nio.file.Path views = new java.io.File(agent.dir, "conf/VacmViewTreeFamilyTable.xml").toPath();
			java.nio.file.Files.write(views, new String(java.nio.file.Files.readAllBytes(views)).replace("\"" + SYSTEM + "\"", "\".1.3.6.1\"").getBytes());
			agent.start();
			String v3 = "-v3 -l authPriv -u v3user -a MD5 -A authpass1 -x DES -X privpass1 -On -t 2 -r 1 " + agent.target() + " ";
			String addr = ".1.3.6.1.6.3.12.1.2.1.", mms = ".1.3.6.1.6.3.18.1.2.1.2";
			String rows = "";
			// For each row this sets column 2 (domain), column 3 (address) and column 9 (status)
			// to 4, createAndGo, and both rows go in one snmpset.
			for (String name : new String[] { ".98.98", ".97.97" }) // "bb", then "aa", in one request
				rows += addr + "2" + name + " o .1.3.6.1.6.1.1 " + addr + "3" + name + " s 127.0.0.1#162 " + addr + "9" + name + " i 4 ";
			agent.run(("snmpset " + v3 + rows).split(" "));
			// Sets the mms column of each new row in the extension table: bb to 1300 and aa to
			// 1200.
			agent.run(("snmpset " + v3 + mms + ".98.98 i 1300 " + mms + ".97.97 i 1200").split(" "));
			String walk = agent.run(("snmpwalk " + v3 + mms).split(" "));
			// Rows must be walked in index order, aa before bb, even though bb was created first.
			assertTrue(walk, walk.startsWith(mms + ".97.97 = INTEGER: 1200\n" + mms + ".98.98 = INTEGER: 1300\n"));
			agent.close(); // the second start reads the rows back from conf/SnmpTargetAddrExtTable.xml
			agent.start();
			assertEquals(walk, agent.run(("snmpwalk " + v3 + mms).split(" ")));
		}
	}

	/** Access rows given back with setTableVector stay in their group, and a walk gives each once, in order. */
	@Test
	public void vacmAccessRowsSetAsAVectorKeepTheirGroupAndAreWalkedInOrder() throws Exception
	{
		// Built in this process: the handler receives PDUs from the agent, and the access table
		// registers itself with that handler.
		SnmpAgent agent = new SnmpAgent();
		agent.setPort(Agent.freePort());
		agent.setWriteCommunity("private");
		PduRequestHandler handler = new PduRequestHandler();
		agent.addSnmpPduRequestListener(handler);
		VacmAccessTableRequestHandler access = new VacmAccessTableRequestHandler(agent);
		access.addRegistrationListener(handler);
		// b is added before a, so the walk has to sort them.
		for (String prefix : new String[] { "b", "a" })
			assertTrue(access.createAndAddVacmAccessEntry("grp", prefix, 3, 1, 1, "v", "v", "v", 3, 1));
		assertFalse(access.createAndAddVacmAccessEntry("grp", "a", 3, 1, 1, "w", "w", "w", 3, 1)); // its index is taken
		java.util.Vector rows = access.getTableVector();
		// Appends a copy of the second row, so setTableVector receives that row twice.
		rows.add(rows.get(1)); // a row given twice
		access.setTableVector(rows);
		agent.restartSnmpAgent();
		try {
			// a and b are the status-column instances of the two rows; b differs from a only in
			// the prefix sub-identifier.
			String target = "127.0.0.1:" + agent.getPort(), a = ".1.3.6.1.6.3.16.1.4.1.9.3.103.114.112.1.97.3.1", b = a.replace(".97.3.1", ".98.3.1");
			String[] walk = { "snmpwalk", "-v2c", "-c", "public", "-On", "-t", "2", "-r", "1", target, ".1.3.6.1.6.3.16.1.4.1.9" };
			String before = Agent.run(walk);
			// Each row comes once, a then b, followed by the end-of-view line that repeats the
			// last OID.
			assertTrue(before, before.startsWith(a + " = INTEGER: 1\n" + b + " = INTEGER: 1\n" + b + " = No more"));
			// Destroys row a, leaving only b.
			Agent.run("snmpset", "-v2c", "-c", "private", "-t", "2", "-r", "1", target, a, "i", "6"); // destroy
			String after = Agent.run(walk);
			assertTrue(after, after.startsWith(b + " = INTEGER: 1\n" + b + " = No more"));
		} finally {
			agent.stopSnmpAgent();
		}
	}

	static long aclRefreshThreads()
	{
		// Counts live threads that have an AclThreadStarter frame on their stack.
		return Thread.getAllStackTraces().values().stream()
			.filter(stack -> java.util.Arrays.stream(stack).anyMatch(f -> f.getClassName().equals(AclThreadStarter.class.getName()))).count();
	}

	/** Turning the ACL file's auto refresh on twice leaves one refresh thread running, and turning it off none. */
	@Test
	public void turningAclAutoRefreshOffStopsEveryRefreshThread() throws Exception
	{
		// Threads from earlier tests may still run, so every count is compared with this baseline.
		long before = aclRefreshThreads();
		AclTableRequestHandler acl = new AclTableRequestHandler(new SnmpAgent(), java.nio.file.Files.createTempDirectory("acl").toString(), "AccessControlTable.xml");
		// Called twice with interval 1; the second call must not add a second thread.
		acl.setAutoRefresh(true, 1);
		acl.setAutoRefresh(true, 1);
		// Polls up to 40 times 50 ms, two seconds, for the thread to appear; the loop below waits
		// the same way for it to end.
		for (int i = 0; i < 40 && aclRefreshThreads() != before + 1; i++)
			Thread.sleep(50);
		assertEquals(before + 1, aclRefreshThreads());
		acl.setAutoRefresh(false);
		for (int i = 0; i < 40 && aclRefreshThreads() > before; i++)
			Thread.sleep(50);
		assertEquals(before, aclRefreshThreads());
	}

	/** A view access row becomes active only with its views: createAndGo without them, and active on a
	 * row made by createAndWait, are refused; once its views are set it reads notInService and goes active. */
	@Test
	public void aViewAccessRowBecomesActiveOnlyWithItsViews() throws Exception
	{
		// The seed file gives only community private a view row; the row for public is made over
		// SNMP below.
		try (Agent agent = new Agent("ViewAccessControlTable.xml", "<Table><row><column name=\"aclCommunity\" value=\"private\"/>"
			+ "<column name=\"mibViews\" value=\".1.3\"/><column name=\"viewStatus\" value=\"1\"/></row></Table>")) {
			java.nio.file.Path settings = new java.io.File(agent.dir, "conf/AgentSettings.xml").toPath();
			// Enables VaclTable with XML persistence in this file and with dynamic configuration,
			// so rows can be set while the agent runs.
			java.nio.file.Files.write(settings, new String(java.nio.file.Files.readAllBytes(settings)).replace("tableName=\"VaclTable\" isEnabled=\"false\"",
				"tableName=\"VaclTable\" isEnabled=\"true\" persistence=\"true\" persistType=\"xml\" fileName=\"ViewAccessControlTable.xml\" dynamicConfiguration=\"true\"").getBytes());
			agent.start();
			String row = ".1.3.6.1.4.1.2162.10.3.1.2.1.2.1.%d.6.112.117.98.108.105.99"; // the row of community public
			// Value 4 is createAndGo. A row with no views cannot be active, so the request is
			// refused.
			assertTrue(agent.run(cmd("snmpset", "v2c", "private", agent, String.format(row, 2), "i", "4")).endsWith("exit 2"));
			// Value 5 is createAndWait, which is accepted and leaves the row without views.
			agent.run(cmd("snmpset", "v2c", "private", agent, String.format(row, 2), "i", "5"));
			assertTrue(agent.run(cmd("snmpset", "v2c", "private", agent, String.format(row, 2), "i", "1")).endsWith("exit 2"));
			// Column 1 gives the row its views; after this the status reads 2, notInService.
			agent.run(cmd("snmpset", "v2c", "private", agent, String.format(row, 1), "s", SYSTEM));
			assertTrue(agent.run(cmd("snmpget", "v2c", "private", agent, String.format(row, 2))).contains("INTEGER: 2"));
			assertFalse(agent.run(cmd("snmpset", "v2c", "private", agent, String.format(row, 2), "i", "1")).contains("exit"));
			// Once the row is active, public can read sysName.
			assertTrue(agent.run(cmd("snmpget", "v2c", "public", agent, SYSTEM + ".5.0")).contains("mySysName"));
		}
	}

	@Test
	public void answersOverTcpWhenTheSettingsSaySo() throws Exception
	{
		try (Agent agent = new Agent()) {
			java.nio.file.Path settings = new java.io.File(agent.dir, "conf/AgentSettings.xml").toPath();
			// UDP is switched to TCP in the settings, and the tcp: prefix makes snmpget use TCP.
			java.nio.file.Files.write(settings, new String(java.nio.file.Files.readAllBytes(settings)).replace("protocol=\"UDP\"", "protocol=\"TCP\"").getBytes());
			agent.start();
			String get = agent.run("snmpget", "-v2c", "-c", "public", "-On", "-t", "2", "-r", "1", "tcp:" + agent.target(), SYSTEM + ".5.0");
			assertTrue(get, get.contains("STRING: \"mySysName\""));
		}
	}
}

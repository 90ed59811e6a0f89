/*
 * Runs the SNMP beans against one snmpd started for the whole class on loopback, with a read
 * community, a write community and a v3 user that authenticates and encrypts. target() gives a
 * bean the host, port, both communities, v2c and the RFC1213-MIB copied into mibs/ of the working
 * directory, and v3User switches a target to v3. Asynchronous results reach blocking queues
 * through listeners and are polled with a ten-second limit, so a missing result shows up as null
 * instead of a hang. Each test releases its bean in a finally block.
 */
package com.adventnet.snmp.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.browser.html.MibBrowserMain;
import com.adventnet.snmp.mibs.MibFiles;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.Snmpd;

import java.io.File;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The beans against a Debian snmpd on loopback: SnmpTarget (v2c and v3), SnmpRequestServer,
 * SnmpPoller, SnmpTable, SnmpTrapReceiver and the web MIB browser's MibBrowserMain.
 */
public class BeansTest
{
	static final String DESCR = "h9 beans agent";
	static Snmpd snmpd;
	static String rfc1213;

	@BeforeClass
	public static void start() throws Exception
	{
		// The sysDescr line fixes the value the GET tests compare with DESCR; the rwcommunity line
		// and the rwuser line allow the v2c and v3 SET tests to write.
		snmpd = new Snmpd("sysDescr " + DESCR, "rocommunity public 127.0.0.1", "rwcommunity private 127.0.0.1",
			"createUser h9user MD5 h9authpass DES h9privpass", "rwuser h9user priv");
		// the MIB browser back end reads mibs/ of the working directory (the README's setup step)
		File mibs = MibFiles.copyTo(new File("mibs"));
		// Every bean's loadMibs uses this path, so that labels such as sysDescr.0, system and
		// ifTable resolve.
		rfc1213 = new File(mibs, "RFC1213-MIB").getPath();
	}

	@AfterClass
	public static void stop() throws Exception
	{
		snmpd.close();
	}

	/** SNMPv3 as the agent's MD5/DES user h9user. */
	static void v3User(SnmpTarget t)
	{
		// These six settings together must match the createUser line in start; a different
		// protocol or password makes the v3 requests fail.
		t.setSnmpVersion(SnmpTarget.VERSION3);
		t.setPrincipal("h9user");
		t.setAuthProtocol(SnmpTarget.MD5_AUTH);
		t.setAuthPassword("h9authpass");
		t.setPrivProtocol(SnmpTarget.CBC_DES);
		t.setPrivPassword("h9privpass");
	}

	/**
	 * Generic so that SnmpPoller and SnmpTable come back with their own type; MIBs are loaded
	 * here, before any test sets an object by label.
	 */
	static <T extends SnmpTarget> T target(T t) throws Exception
	{
		t.loadMibs(rfc1213);
		t.setTargetHost("127.0.0.1");
		t.setTargetPort(snmpd.port);
		t.setCommunity("public");
		// Only private is an rwcommunity on the agent, so the SET tests depend on this; public
		// stays the read community.
		t.setWriteCommunity("private");
		t.setSnmpVersion(SnmpTarget.VERSION2C);
		return t;
	}

	/**
	 * Collects the events of a bean. An event is handed on after the numeric or string result
	 * that follows it, when the bean is done with it (releasing the bean earlier fails the rest
	 * of that callback).
	 */
	static class Results implements ResultListener
	{
		/**
		 * Bounded at 100 events; add throws IllegalStateException once 100 wait unread.
		 */
		BlockingQueue<ResultEvent> events = new ArrayBlockingQueue<ResultEvent>(100);
		/**
		 * Holds only the latest event: if two setResult calls come before a value callback, the
		 * earlier event is never queued.
		 */
		ResultEvent last;

		public void setResult(ResultEvent e)
		{
			last = e;
		}

		public void setNumericResult(long value)
		{
			// The value itself is dropped; tests read it from the queued event, for example
			// getNumericValues()[0].
			events.add(last);
		}

		public void setStringResult(String value)
		{
			events.add(last);
		}

		/**
		 * Returns null after ten seconds with nothing queued, so a caller that dereferences the
		 * result fails with a NullPointerException.
		 */
		ResultEvent next() throws InterruptedException
		{
			return events.poll(10, TimeUnit.SECONDS);
		}
	}

	@Test
	public void targetGetsWalksAndSetsByLabel() throws Exception
	{
		SnmpTarget t = target(new SnmpTarget());
		try {
			t.setObjectID("sysDescr.0");
			assertEquals(DESCR, t.snmpGet());

			t.setObjectID("system");
			// Row 0 is sysDescr.0, the first object under system, and its first column holds the
			// value; RFC1213's system group has seven scalars, which bounds the length from below.
			String[][] walk = t.snmpGetAllList();
			assertEquals(DESCR, walk[0][0]);
			assertTrue(walk.length >= 7);

			t.setObjectID("sysContact.0");
			// snmpSet hands back the value written, and the following snmpGet reads it back from
			// the agent to show the write reached it.
			assertEquals("ops@h9", t.snmpSet("ops@h9"));
			assertEquals("ops@h9", t.snmpGet());
		} finally {
			t.releaseResources();
		}
	}

	@Test
	public void targetWalksTheSameSubtreeTwice() throws Exception
	{
		SnmpTarget t = target(new SnmpTarget());
		try {
			t.setObjectID("system");
			String[][] first = t.snmpGetAllList();
			// A second walk of the same subtree on the same bean must give as many rows as the
			// first, not null or fewer.
			String[][] second = t.snmpGetAllList();
			assertTrue(second != null);
			assertEquals(first.length, second.length);
			assertEquals(DESCR, second[0][0]);
		} finally {
			t.releaseResources();
		}
	}

	@Test
	public void targetReportsTimeoutOnSilentPort() throws Exception
	{
		SnmpTarget t = target(new SnmpTarget());
		// A bound UDP socket that never replies; try-with-resources closes it after the test.
		try (DatagramSocket silent = new DatagramSocket(0)) {
			t.setTargetPort(silent.getLocalPort());
			// With a timeout of one unit and no retries, the get gives up after a single
			// unanswered request.
			t.setTimeout(1);
			t.setRetries(0);
			t.setObjectID("sysDescr.0");
			assertNull(t.snmpGet());
			assertEquals(22, t.getErrorCode());
			// The actual error text is passed as the assertion message, so a failure shows what
			// the bean reported.
			assertTrue(t.getErrorString(), t.getErrorString().startsWith("Request timed out"));
		} finally {
			t.releaseResources();
		}
	}

	@Test
	public void addedErrorStringsKeepTheirTextPastTheExceptionCodes()
	{
		// Seventy added strings: each returned code must map back to its own text, and the fixed
		// message for code 128 must stay unchanged after the additions.
		for (int i = 0; i < 70; i++) {
			int code = ErrorMessages.addNewErrorString("added " + i);
			assertEquals("added " + i, ErrorMessages.getErrorString(code));
		}
		assertEquals("No Such Object available on this agent at this OID", ErrorMessages.getErrorString(128));
	}

	@Test
	public void targetOverSnmpV3() throws Exception
	{
		SnmpTarget t = target(new SnmpTarget());
		try {
			v3User(t);
			// The v3 tables are created synchronously for the user set by v3User, before the first
			// v3 request.
			t.create_v3_tables();
			t.setObjectID("sysDescr.0");
			assertEquals(DESCR, t.snmpGet());
			t.setObjectID("sysLocation.0");
			assertEquals("rack 9", t.snmpSet("rack 9"));
			assertEquals("rack 9", t.snmpGet());
		} finally {
			t.releaseResources();
		}
	}

	@Test
	public void asyncHandShakeWithAGivenEngineId() throws Exception
	{
		SnmpTarget t = target(new SnmpTarget());
		BlockingQueue<V3HandShakeResultEvent> results = new ArrayBlockingQueue<V3HandShakeResultEvent>(10);
		try {
			// The engine ID is read while the target is still on v2c, before v3User; it is then
			// given to setEngineID ahead of the asynchronous handshake.
			t.setObjectID(".1.3.6.1.6.3.10.2.1.1.0"); // snmpEngineID.0
			byte[] engineId = t.snmpGetVariable().toBytes();
			v3User(t);
			t.setEngineID(engineId);
			// The handshake result may arrive on another thread; the queue hands it to this
			// thread, and poll bounds the wait.
			t.addV3HandShakeResultListener(results::add);
			t.async_create_v3_tables();
			V3HandShakeResultEvent e = results.poll(10, TimeUnit.SECONDS);
			// A null event means no result within ten seconds; both that and a failed handshake
			// fail this assertion.
			assertTrue(e != null && e.isSuccess());
			t.setObjectID("sysDescr.0");
			assertEquals(DESCR, t.snmpGet());
		} finally {
			t.releaseResources();
		}
	}

	@Test
	public void partialDataSkipsTheFailingVariable() throws Exception
	{
		SnmpTarget t = target(new SnmpTarget());
		try {
			// Under v1 a single missing instance, sysDescr.5, makes the agent answer the whole
			// request with an error; with partial attempts on, the other values still come back in
			// their positions, so the list keeps length 3.
			t.setSnmpVersion(SnmpTarget.VERSION1);
			t.setAttemptPartial(true);
			t.setObjectIDList(new String[] {"sysDescr.0", "sysDescr.5", "sysName.0"});
			String[] values = t.snmpGetList();
			assertEquals(DESCR, values[0]);
			assertEquals(3, values.length);
			assertTrue(values[2] != null && !values[2].isEmpty());
		} finally {
			t.releaseResources();
		}
	}

	@Test
	public void requestServerDeliversToItsListener() throws Exception
	{
		SnmpRequestServer server = new SnmpRequestServer();
		Results results = new Results();
		try {
			server.loadMibs(rfc1213);
			server.setTargetHost("127.0.0.1");
			server.setTargetPort(snmpd.port);
			server.setCommunity("public");
			server.addResultListener(results);
			server.setObjectID("sysDescr.0");
			// The request ID returned here is matched with the event's, tying the asynchronous
			// answer to this request.
			int reqid = server.sendGetRequest();
			ResultEvent e = results.next();
			assertTrue(e.isSuccess());
			assertEquals(reqid, e.getRequestID());
			assertEquals(DESCR, e.getStringValues()[0]);
		} finally {
			server.releaseResources();
		}
	}

	@Test
	public void requestServerReportsTheTimeoutOfItsRequest() throws Exception
	{
		SnmpRequestServer server = new SnmpRequestServer();
		BlockingQueue<ResultEvent> timeouts = new ArrayBlockingQueue<ResultEvent>(10);
		try (DatagramSocket silent = new DatagramSocket(0)) {
			server.loadMibs(rfc1213);
			server.setTargetHost("127.0.0.1");
			server.setTargetPort(silent.getLocalPort());
			server.setTimeout(1);
			server.setRetries(0);
			// Asks for timeouts to be reported as events, which the listener below queues.
			server.setSendTimeoutEvents(true);
			// Overrides setResult to queue every event directly, since a failure may come without
			// a following value callback, and Results queues only on those callbacks.
			server.addResultListener(new Results() {
				public void setResult(ResultEvent e)
				{
					timeouts.add(e);
				}
			});
			server.setObjectID("sysDescr.0");
			int reqid = server.sendGetRequest();
			ResultEvent e = timeouts.poll(10, TimeUnit.SECONDS);
			assertTrue(!e.isSuccess());
			assertEquals(reqid, e.getRequestID());
			assertEquals("Request timed out", e.getErrorString());
		} finally {
			server.releaseResources();
		}
	}

	@Test
	public void requestServerOnABusyLocalPortIsReleased() throws Exception
	{
		try (DatagramSocket busy = new DatagramSocket(0)) {
			// The port is already held by busy; the test passes when constructing a server on it
			// and releasing it completes without throwing.
			SnmpRequestServer server = new SnmpRequestServer(busy.getLocalPort(), "h41busy");
			server.releaseResources();
		}
	}

	@Test
	public void pollerDeliversACounterAtEachInterval() throws Exception
	{
		SnmpPoller poller = target(new SnmpPoller());
		Results results = new Results();
		try {
			poller.setPollInterval(1);
			// snmpInPkts.0 counts the packets the agent receives, and each poll is such a packet,
			// so with an interval of 1 the second result must exceed the first.
			poller.setObjectID("snmpInPkts.0");
			poller.addResultListener(results);
			long first = results.next().getNumericValues()[0];
			long second = results.next().getNumericValues()[0];
			assertTrue(first + " then " + second, second > first);
		} finally {
			poller.releaseResources();
		}
	}

	@Test
	public void pollerByGroupSendsTheSameVarbindsEachPoll() throws Exception
	{
		SnmpPoller poller = target(new SnmpPoller());
		Results results = new Results();
		try {
			poller.setPollInterval(1);
			poller.setObjectID("sysDescr.0");
			poller.addResultListener(results);
			// Group mode is switched on after polling may have begun; the first two results are
			// skipped so the one checked comes from a later poll, and a size of one shows the
			// varbind list does not grow from poll to poll.
			poller.setSendPDUByGroup(true);
			results.next();
			results.next();
			assertEquals(1, results.next().getSize());
		} finally {
			poller.releaseResources();
		}
	}

	@Test
	public void tableReadsIfTableIntoRows() throws Exception
	{
		SnmpTable table = target(new SnmpTable());
		// Synchronized because the listener adds events from the bean while this thread reads the
		// list.
		List<SnmpTableEvent> events = Collections.synchronizedList(new ArrayList<SnmpTableEvent>());
		try {
			table.addSnmpTableListener(events::add);
			// Retrieval completes asynchronously: the loop checks every 100 ms, up to about ten
			// seconds, until the latest event is marked end of table.
			table.setTableOID("ifTable");
			for (int i = 0; i < 100 && (events.isEmpty() || !events.get(events.size() - 1).isEndOfTable()); i++)
				Thread.sleep(100);
			assertTrue(table.getRowCount() >= 1);
			// RFC1213's ifEntry has 22 columns, from ifIndex through ifSpecific.
			assertEquals(22, table.getColumnCount());
			SnmpVarBind[] row = table.getRow(0);
			// The first column is ifIndex, so its instance OID is the column OID followed by its
			// own value; a value of 1 gives .1.3.6.1.2.1.2.2.1.1.1.
			assertEquals(".1.3.6.1.2.1.2.2.1.1." + row[0].getVariable(), row[0].getObjectID().toString());
			assertEquals(SnmpTableEvent.INSERT, events.get(0).getType());
		} finally {
			table.stopPollingTable();
			table.releaseResources();
		}
	}

	@Test
	public void trapReceiverPassesATrapWithItsVarbinds() throws Exception
	{
		int port;
		// Binding port 0 and closing at once picks a port the receiver can then listen on.
		try (DatagramSocket s = new DatagramSocket(0)) {
			port = s.getLocalPort();
		}
		SnmpTrapReceiver receiver = new SnmpTrapReceiver();
		BlockingQueue<TrapEvent> traps = new ArrayBlockingQueue<TrapEvent>(10);
		try {
			receiver.setPort(port);
			receiver.addTrapListener(traps::add);
			// The OIDs are numeric, so snmptrap needs no MIBs, and -M points its MIB search at a
			// directory that does not exist; stderr is discarded and only the exit status is
			// checked, with the empty uptime argument left to snmptrap to fill.
			Process p = new ProcessBuilder("snmptrap", "-v2c", "-c", "public", "-M", "/nonexistent",
				"127.0.0.1:" + port, "", "1.3.6.1.6.3.1.1.5.3", "1.3.6.1.2.1.2.2.1.1.2", "i", "2")
				.redirectError(ProcessBuilder.Redirect.DISCARD).start();
			assertEquals(0, p.waitFor());
			TrapEvent trap = traps.poll(10, TimeUnit.SECONDS);
			assertEquals("public", trap.getCommunity());
			// sysUpTime.0, snmpTrapOID.0 = linkDown, then the varbind sent
			assertEquals(".1.3.6.1.6.3.1.1.5.3", trap.getTrapPDU().getVariable(1).toString());
			assertEquals(".1.3.6.1.2.1.2.2.1.1.2", trap.getTrapPDU().getObjectID(2).toString());
			assertEquals("2", trap.getTrapPDU().getVariable(2).toString());
		} finally {
			receiver.releaseResources();
		}
	}

	@Test
	public void notificationAdaptorPassesANotificationWithoutUpTimeFirst() throws Exception
	{
		// a v2c notification whose first varbind is not sysUpTime.0, snmpTrapOID.0 = linkDown second
		SnmpPDU pdu = new SnmpPDU();
		// Version field 1 is the SNMPv2c value on the wire, where 0 is SNMPv1.
		pdu.setVersion(1);
		pdu.addVariableBinding(new SnmpVarBind(new SnmpOID(".1.3.6.1.2.1.2.2.1.1.2"),
			new SnmpInt(2)));
		pdu.addVariableBinding(new SnmpVarBind(new SnmpOID(".1.3.6.1.6.3.1.1.4.1.0"),
			new SnmpOID(".1.3.6.1.6.3.1.1.5.3")));
		NotificationAdaptor adaptor = new NotificationAdaptor();
		List<TrapEvent> traps = new ArrayList<TrapEvent>();
		adaptor.addTrapListener(traps::add);
		// receivedTrap is called directly, without a socket; the size check right after it expects
		// delivery to the plain list before receivedTrap returns.
		adaptor.receivedTrap(new TrapEvent(this, pdu));
		assertEquals(1, traps.size());
		// snmpTrapOID's value stays at index 1, where it was added, so the notification is passed
		// on without its varbinds being reordered.
		assertEquals(".1.3.6.1.6.3.1.1.5.3", traps.get(0).getTrapPDU().getVariable(1).toString());
	}

	@Test
	public void trapReceiverStoppedOnASharedPortGetsNoTraps() throws Exception
	{
		int port;
		try (DatagramSocket s = new DatagramSocket(0)) {
			port = s.getLocalPort();
		}
		SnmpTrapReceiver stopped = new SnmpTrapReceiver();
		SnmpTrapReceiver running = new SnmpTrapReceiver();
		BlockingQueue<TrapEvent> stoppedTraps = new ArrayBlockingQueue<TrapEvent>(10);
		BlockingQueue<TrapEvent> runningTraps = new ArrayBlockingQueue<TrapEvent>(10);
		try {
			// Both receivers use one port; stopping one must leave delivery to the other working
			// while the stopped one gets nothing within a second.
			stopped.setPort(port);
			running.setPort(port);
			stopped.addTrapListener(stoppedTraps::add);
			running.addTrapListener(runningTraps::add);
			stopped.stop();
			Process p = new ProcessBuilder("snmptrap", "-v2c", "-c", "public", "-M", "/nonexistent",
				"127.0.0.1:" + port, "", "1.3.6.1.6.3.1.1.5.3", "1.3.6.1.2.1.2.2.1.1.2", "i", "2")
				.redirectError(ProcessBuilder.Redirect.DISCARD).start();
			assertEquals(0, p.waitFor());
			assertTrue(runningTraps.poll(10, TimeUnit.SECONDS) != null);
			assertNull(stoppedTraps.poll(1, TimeUnit.SECONDS));
		} finally {
			stopped.releaseResources();
			running.releaseResources();
		}
	}

	@Test
	public void mibBrowserMainGetsAndSetsForAClient() throws Exception
	{
		MibBrowserMain browser = new MibBrowserMain();
		// With no MIB named, reloadMib loads the default RFC1213-MIB for client-1 from the mibs/
		// directory that start copied.
		assertEquals("Successfully completed parsing default MIB: RFC1213-MIB",
			browser.reloadMib("client-1", null, "false", "false"));
		Properties props = new Properties();
		props.setProperty("host", "127.0.0.1");
		props.setProperty("port", String.valueOf(snmpd.port));
		props.setProperty("community", "public");
		props.setProperty("oid", "sysDescr");
		// snmpGet fills resultstr with text of the form label.instance:value, here beginning with
		// sysDescr.0: and the configured description.
		props.setProperty("resultstr", "");
		String text = browser.snmpGet(props, "client-1").getProperty("resultstr");
		assertTrue(text, text.startsWith("sysDescr.0:" + DESCR));
		// a max-repetitions that is no number does not stop the v2c request
		props.setProperty("SnmpVersion", "Snmp_Version2c");
		// A max-repetitions value that does not parse as a number.
		props.setProperty("maxrep", "ten");
		text = browser.snmpGet(props, "client-1").getProperty("resultstr");
		assertTrue(text, text.startsWith("sysDescr.0:" + DESCR));
		// a SET of an OID that names its instance goes to that OID, not to the last request's
		props.setProperty("wcommunity", "private");
		props.setProperty("oid", "sysLocation.0");
		props.setProperty("setvalue", "h21 room");
		browser.snmpSet(props, "client-1");
		// The SET is checked outside the browser with net-snmp's snmpget, where -Oqv prints only
		// the quoted value and a newline.
		assertEquals("\"h21 room\"\n", com.adventnet.snmp.snmp2.agent.Agent.run("snmpget", "-v2c", "-c", "public", "-Oqv",
			"127.0.0.1:" + snmpd.port, ".1.3.6.1.2.1.1.6.0"));
	}
}

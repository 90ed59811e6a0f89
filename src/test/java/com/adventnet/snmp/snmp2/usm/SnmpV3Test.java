/*
 * Runs one snmpd for the whole class, set up with an MD5/DES user and a SHA/AES user, and talks to
 * it over SNMPv3 with SnmpAPI and SnmpSession. A test opens a session and lets
 * USMUtils.init_v3_parameters discover the engine and sync time for a user. It then sends a GET of
 * sysDescr.0 and compares the answer with DESCR. Other tests cover wrong passwords, the session's
 * report flag, storing the user and engine tables in an in-memory H2 database, and accepting a v3
 * trap for a user given only a password.
 */
package com.adventnet.snmp.snmp2.usm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.Snmpd;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SNMPv3 through SnmpAPI/SnmpSession against snmpd: engine discovery and time sync by
 * USMUtils.init_v3_parameters, then a GET of sysDescr with authPriv.
 */
public class SnmpV3Test
{
	/**
	 * snmpd is configured to answer sysDescr with this text.
	 */
	static final String DESCR = "h3 v3 agent";
	static Snmpd snmpd;

	@BeforeClass
	public static void start() throws Exception
	{
		// Each createUser line adds a user with auth and priv passwords. rouser with priv grants
		// read-only access and requires encryption.
		snmpd = new Snmpd("sysDescr " + DESCR,
			"createUser md5des MD5 authpass1 DES privpass1", "rouser md5des priv",
			"createUser shaaes SHA authpass2 AES privpass2", "rouser shaaes priv");
	}

	@AfterClass
	public static void stop() throws Exception
	{
		snmpd.close();
	}

	/**
	 * Only the version and target are set before open(); the user goes on each PDU, and the keys
	 * come from init_v3_parameters.
	 */
	static SnmpSession open(SnmpAPI api) throws SnmpException
	{
		SnmpSession session = new SnmpSession(api);
		session.setVersion(SnmpAPI.SNMP_VERSION_3);
		session.setProtocolOptions(new UDPProtocolOptions("127.0.0.1", snmpd.port));
		session.open();
		return session;
	}

	static String get(SnmpSession session, String user) throws SnmpException
	{
		SnmpPDU pdu = new SnmpPDU();
		// The session must already hold this user's keys and the engine's time, or the GET cannot
		// be sent with authPriv.
		pdu.setUserName(user.getBytes());
		pdu.setCommand(SnmpAPI.GET_REQ_MSG);
		pdu.addNull(new SnmpOID(".1.3.6.1.2.1.1.1.0"));
		SnmpPDU response = session.syncSend(pdu);
		// A missing response fails here with a message, not later in getVariable.
		assertNotNull("no response", response);
		return response.getVariable(0).toString();
	}

	/** Discovers the engine, syncs time with the user's keys and GETs sysDescr. */
	static String getSysDescr(SnmpAPI api, String user, int auth, String authPw, int priv, String privPw) throws SnmpException
	{
		SnmpSession session = open(api);
		try {
			// Fills the user and engine tables the GET below depends on, so it must come first.
			USMUtils.init_v3_parameters(user, null, auth, authPw, privPw, session.getProtocolOptions(), session, false, priv);
			return get(session, user);
		} finally {
			// The session is closed even when discovery throws; the API stays open for the caller
			// to close.
			session.close();
		}
	}

	@Test
	public void md5AuthDesPriv() throws Exception
	{
		SnmpAPI api = new SnmpAPI();
		try {
			assertEquals(DESCR, getSysDescr(api, "md5des", USMUserEntry.MD5_AUTH, "authpass1", USMUserEntry.CBC_DES, "privpass1"));
		} finally {
			api.close();
		}
	}

	@Test
	public void shaAuthAesPriv() throws Exception
	{
		SnmpAPI api = new SnmpAPI();
		try {
			assertEquals(DESCR, getSysDescr(api, "shaaes", USMUserEntry.SHA_AUTH, "authpass2", USMUserEntry.CFB_AES_128, "privpass2"));
		} finally {
			api.close();
		}
	}

	/** A wrong auth password fails the time sync; a wrong priv password fails the user check (no answer). */
	@Test
	public void wrongPasswordsAreReported() throws Exception
	{
		SnmpAPI api = new SnmpAPI();
		SnmpSession session = open(api);
		// A 1 s timeout with no retries keeps the unanswered request short.
		session.setTimeout(1000);
		session.setRetries(0);
		try {
			USMUtils.init_v3_parameters("shaaes", null, USMUserEntry.SHA_AUTH, "wrongpass", "privpass2", session.getProtocolOptions(), session, false, USMUserEntry.CFB_AES_128);
			fail("a wrong auth password was accepted");
		} catch (SnmpException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("authPassword is wrong"));
		}
		try {
			// The same session is reused with the right auth password; unlike the other calls,
			// this one passes true as the eighth argument.
			USMUtils.init_v3_parameters("shaaes", null, USMUserEntry.SHA_AUTH, "authpass2", "wrongpass", session.getProtocolOptions(), session, true, USMUserEntry.CFB_AES_128);
			fail("a wrong priv password was accepted");
		} catch (SnmpException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("PrivPassword may be wrong"));
		} finally {
			api.close();
		}
	}

	/** Each way of sending a time sync leaves the session's report setting as it was. */
	@Test
	public void timeSyncKeepsTheReportSetting() throws Exception
	{
		SnmpAPI api = new SnmpAPI();
		SnmpSession session = open(api);
		try {
			USMUtils.init_v3_parameters("md5des", null, USMUserEntry.MD5_AUTH, "authpass1", "privpass1", session.getProtocolOptions(), session, false, USMUserEntry.CBC_DES);
			// Table 3 of the security provider is cast to the USM user table, and its first
			// element is taken as the entry made above.
			USMUserEntry entry = (USMUserEntry) ((USMUserTable) api.getSecurityProvider().getTable(3)).getEnumeration().nextElement();
			// Set to true so that any sending path that changes the flag would be caught by the
			// checks below.
			session.setReport(true);
			entry.sendTimeSync(session);
			assertTrue(session.getReport());
			entry.sendTimeSync(session, null, 0);
			assertTrue(session.getReport());
			entry.sendTimeSyncSecondAttempt(session, null, 0);
			assertTrue(session.getReport());
		} finally {
			api.close();
		}
	}

	/**
	 * The flag is set before initJdbcParams, and every API built here opens the same database URL.
	 */
	static SnmpAPI databaseApi(String url) throws Exception
	{
		SnmpAPI api = new SnmpAPI();
		api.setV3DatabaseFlag(true);
		api.initJdbcParams("org.h2.Driver", url, "sa", "");
		return api;
	}

	/** With the database flag the user and engine tables go to the database; a new API reads them back and sends without discovery. */
	@Test
	public void tablesStoredInDatabase() throws Exception
	{
		// DB_CLOSE_DELAY=-1 keeps the in-memory database after its last connection closes, so the
		// second API finds the tables. NON_KEYWORDS lets LOCALTIME be used as a name.
		String url = "jdbc:h2:mem:v3tables;DB_CLOSE_DELAY=-1;NON_KEYWORDS=LOCALTIME";
		SnmpAPI api = databaseApi(url);
		try {
			assertEquals(DESCR, getSysDescr(api, "md5des", USMUserEntry.MD5_AUTH, "authpass1", USMUserEntry.CBC_DES, "privpass1"));
		} finally {
			api.close();
		}
		// A new API with no discovery done, so its tables can come only from the database.
		api = databaseApi(url);
		try {
			USMUserEntry user = (USMUserEntry) ((USMUserTable) api.getSecurityProvider().getTable(3)).getEnumeration().nextElement();
			assertEquals("privpass1", new String(user.getPrivPassword()));
			// The user's engine ID must equal the engine entry stored for this host and port.
			assertArrayEquals(user.getEngineID(), api.getSnmpEngine().getEntry("127.0.0.1", snmpd.port).getEngineID());
			SnmpSession session = open(api);
			try {
				// get is called without init_v3_parameters, so the keys, engine ID and time must
				// all come from the database.
				assertEquals(DESCR, get(session, "md5des"));
			} finally {
				session.close();
			}
		} finally {
			api.close();
		}
	}

	/** A user added without a host (no engine entry) is stored in the database and read back with the others. */
	@Test
	public void userWithoutHostReadBackFromDatabase() throws Exception
	{
		// Uses its own database name, so it does not see the previous test's rows.
		String url = "jdbc:h2:mem:v3nohost;DB_CLOSE_DELAY=-1;NON_KEYWORDS=LOCALTIME";
		SnmpAPI api = databaseApi(url);
		try {
			((USMUserTable) api.getSecurityProvider().getTable(3)).addEntry(new USMUserEntry("agentuser".getBytes(), "engine1".getBytes()));
		} finally {
			api.close();
		}
		api = databaseApi(url);
		try {
			USMUserTable table = (USMUserTable) api.getSecurityProvider().getTable(3);
			// The entry is looked up by both user name and engine ID.
			table.readFromDatabase();
			assertNotNull(table.getEntry("agentuser".getBytes(), "engine1".getBytes()));
		} finally {
			api.close();
		}
	}

	/** An entry given only its auth password (no key) accepts a trap that snmptrap signed with that password. */
	@Test
	public void anEntryWithOnlyAPasswordAcceptsAnAuthenticatedTrap() throws Exception
	{
		byte[] engineID = {(byte) 0x80, 0, 0x1f, (byte) 0x88, 4, 'h', '3', 't', 'r', 'a', 'p'};  // given to snmptrap in hex
		SnmpAPI api = new SnmpAPI();
		USMUserEntry entry = new USMUserEntry("pwonly".getBytes(), engineID);
		entry.setAuthProtocol(USMUserEntry.MD5_AUTH);
		entry.setAuthPassword("authpass3".getBytes());
		// Only auth is configured on this entry, to match snmptrap's authNoPriv.
		entry.setSecurityLevel((byte) 1);
		((USMUserTable) api.getSecurityProvider().getTable(3)).addEntry(entry);
		// Room for one trap; offer returns false instead of blocking when the queue is full.
		BlockingQueue<SnmpPDU> traps = new ArrayBlockingQueue<SnmpPDU>(1);
		SnmpSession session = new SnmpSession(api);
		session.addSnmpClient(new SnmpClient() {
			// Rejects any message whose authentication failed, so a badly signed trap never
			// reaches the queue.
			public boolean authenticate(SnmpPDU pdu, String community) { return !((Snmp3Message) pdu.getMsg()).isAuthenticationFailed(); }
			public boolean callback(SnmpSession s, SnmpPDU pdu, int id) { return traps.offer(pdu); }
			public void debugPrint(String debugOutput) {}
		});
		int port = com.adventnet.snmp.snmp2.agent.Agent.freePort();
		// The session listens on a free local port rather than sending.
		session.setLocalPort(port);
		session.open();
		try {
			// -e gives the engine ID above, 42 is the uptime field, and the coldStart OID follows.
			// waitFor means the trap has been sent before polling starts.
			new ProcessBuilder("snmptrap", "-v3", "-e", "0x80001f8804683374726170", "-u", "pwonly", "-l", "authNoPriv",
				"-a", "MD5", "-A", "authpass3", "127.0.0.1:" + port, "42", ".1.3.6.1.6.3.1.1.5.1")
				.redirectError(ProcessBuilder.Redirect.DISCARD).start().waitFor();
			// Waits up to five seconds for the callback to queue the trap.
			SnmpPDU trap = traps.poll(5, TimeUnit.SECONDS);
			assertNotNull("the trap was refused", trap);
		} finally {
			session.close();
			api.close();
		}
	}
}

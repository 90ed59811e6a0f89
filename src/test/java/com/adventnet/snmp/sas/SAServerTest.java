package com.adventnet.snmp.sas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.snmp.mibs.MibFiles;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.DatabaseOperationsImpl;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.Snmpd;

import java.io.File;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SAServer on a free port, and applet sessions (SASClient over TCP) that reach snmpd, receive a trap
 * write files, run JDBC statements and look up names through it.
 */
public class SAServerTest
{
	static Snmpd snmpd;
	static SnmpAPI api;
	static File dir;
	static SAServer server;

	@BeforeClass
	public static void start() throws Exception
	{
		// Clears any client an earlier test class left in the same JVM, so this server is the one
		// the sessions reach.
		AppletHost.leave();
		snmpd = new Snmpd("rocommunity public 127.0.0.1", "sysDescr sas agent");
		api = new SnmpAPI();
		dir = Files.createTempDirectory("sas").toFile();
		// saveFile writes under SASusers; the directory must exist before the server handles a
		// write.
		new File(dir, "SASusers").mkdir();
		server = new SAServer();
		server.setSasPortDir(dir.getPath());
		server.setDaemon(true);
		server.start();
		// Waits up to 100 × 50 ms = 5 s for the server to write SASPort.html into dir; if it never
		// appears, setup still goes on.
		for (int i = 0; i < 100 && !new File(dir, "SASPort.html").exists(); i++)
			Thread.sleep(50);
	}

	@AfterClass
	public static void stop() throws Exception
	{
		// Drops the JVM-wide client before the API closes, so the next test class starts without
		// it.
		AppletHost.leave();
		api.close();
		snmpd.close();
	}

	static SnmpSession open() throws Exception
	{
		SnmpSession s = new SnmpSession(api);
		s.setCommunity("public");
		s.setPeername("127.0.0.1");
		s.setRemotePort(snmpd.port);
		s.setTimeout(2000);
		// With no retry, a lost request ends in null after a single 2 s wait.
		s.setRetries(0);
		// The applet host makes the session go through the server; its code and document base is
		// dir, where SASPort.html was written.
		s.open(AppletHost.create(dir.toURI().toURL()));
		return s;
	}

	static SnmpPDU request(SnmpSession s, byte command, String oid) throws Exception
	{
		SnmpPDU pdu = new SnmpPDU();
		pdu.setCommand(command);
		pdu.addNull(new SnmpOID(oid));
		return s.syncSend(pdu);
	}

	/** A GET and a GETNEXT through the server come back with the agent's values. */
	@Test
	public void getAndGetNext() throws Exception
	{
		SnmpSession s = open();
		try {
			assertEquals("sas agent", request(s, SnmpAPI.GET_REQ_MSG, ".1.3.6.1.2.1.1.1.0").getVariable(0).toString());
			SnmpPDU next = request(s, SnmpAPI.GETNEXT_REQ_MSG, ".1.3.6.1.2.1.1.1");
			assertEquals(".1.3.6.1.2.1.1.1.0", next.getObjectID(0).toString());
			assertEquals("sas agent", next.getVariable(0).toString());
		} finally {
			s.close();
		}
	}

	/** A trap sent to the port the client asked the server for reaches the client's session. */
	@Test
	public void trapReachesClient() throws Exception
	{
		int trapPort;
		// Binding port 0 yields a free port; it is released here so the server can bind it for
		// traps.
		try (DatagramSocket d = new DatagramSocket(0)) {
			trapPort = d.getLocalPort();
		}
		// add throws once 4 PDUs are queued, so a fifth callback before the poll would fail.
		final BlockingQueue<SnmpPDU> got = new ArrayBlockingQueue<SnmpPDU>(4);
		SnmpSession s = open();
		SnmpSession sender = new SnmpSession(api);
		try {
			s.addSnmpClient(new SnmpClient() {
				public boolean authenticate(SnmpPDU pdu, String community) { return true; }
				public boolean callback(SnmpSession session, SnmpPDU pdu, int requestID) { got.add(pdu); return true; }
				public void debugPrint(String debugOutput) { }
			});
			s.getSASClient().reqTraps(trapPort);
			// A UDP trap sent before the server listens on trapPort is lost, hence the pause.
			Thread.sleep(300);
			sendTrap(sender, trapPort, new SnmpVarBind(new SnmpOID(".1.3.6.1.4.1.9.9.1"), new SnmpString("to the applet")));
			SnmpPDU r = got.poll(5, TimeUnit.SECONDS);
			assertTrue("no trap", r != null);
			assertEquals(SnmpAPI.TRP2_REQ_MSG, r.getCommand());
			// Index 2 is the first varbind after sysUpTime and snmpTrapOID, which sendTrap always
			// puts first.
			assertEquals("to the applet", r.getVariable(2).toString());
		} finally {
			sender.close();
			s.close();
		}
	}

	/** Opens sender to trapPort on loopback and sends a v2c trap with sysUpTime, snmpTrapOID and the given varbinds. */
	private static void sendTrap(SnmpSession sender, int trapPort, SnmpVarBind... more) throws Exception
	{
		sender.setVersion(SnmpAPI.SNMP_VERSION_2C);
		sender.setPeername("127.0.0.1");
		sender.setRemotePort(trapPort);
		sender.open();
		SnmpPDU trap = new SnmpPDU();
		trap.setCommand(SnmpAPI.TRP2_REQ_MSG);
		trap.addVariableBinding(new SnmpVarBind(new SnmpOID(".1.3.6.1.2.1.1.3.0"), new com.adventnet.snmp.snmp2.SnmpTimeticks(5)));
		trap.addVariableBinding(new SnmpVarBind(new SnmpOID(".1.3.6.1.6.3.1.1.4.1.0"), new SnmpOID(".1.3.6.1.4.1.9.9")));
		for (SnmpVarBind v : more)
			trap.addVariableBinding(v);
		sender.send(trap);
	}

	/** A file goes into SASusers; a name that leads outside it is refused. */
	@Test
	public void fileWriteConfinedToUsers() throws Exception
	{
		SnmpSession s = open();
		try {
			// Both requests go out before any wait; only inside.txt is waited for, and outside.txt
			// would sit next to SASusers in dir.
			s.getSASClient().saveFile("../outside.txt", "x".getBytes());
			s.getSASClient().saveFile("inside.txt", "y".getBytes());
			File inside = new File(dir, "SASusers/inside.txt");
			for (int i = 0; i < 100 && !inside.exists(); i++)
				Thread.sleep(50);
			assertEquals("y", new String(Files.readAllBytes(inside.toPath())));
			assertFalse(new File(dir, "outside.txt").exists());
		} finally {
			s.close();
		}
	}

	/** The client's JDBC statements run on the server (H2 in memory) and the rows come back. */
	@Test
	public void jdbcForClient() throws Exception
	{
		SnmpSession s = open();
		try {
			SASClient c = s.getSASClient();
			// DB_CLOSE_DELAY=-1 keeps the in-memory H2 database until the JVM exits; its name
			// differs from usmRowThroughServer's so the tables do not meet.
			c.connectDB("org.h2.Driver", "jdbc:h2:mem:sas;DB_CLOSE_DELAY=-1", "sa", "");
			c.updateDB("create table t(a int, b varchar(10))");
			// updateDB returns the row count, 1 for a single insert.
			assertEquals(1, c.updateDB("insert into t values(7, 'seven')"));
			ResultSet r = c.queryDB("select a, b from t");
			assertTrue(r.next());
			assertEquals(7, r.getInt(1));
			assertEquals("seven", r.getString(2));
			c.closeDB();
		} finally {
			s.close();
		}
	}

	/** With the API's database operations on an applet session, a USM row is added and updated through the server. */
	@Test
	public void usmRowThroughServer() throws Exception
	{
		SnmpSession s = open();
		try {
			DatabaseOperationsImpl db = new DatabaseOperationsImpl(s.getSASClient());
			// NON_KEYWORDS=LOCALTIME lets H2 accept LOCALTIME as a column name.
			db.connectDB("org.h2.Driver", "jdbc:h2:mem:sasusm;DB_CLOSE_DELAY=-1;NON_KEYWORDS=LOCALTIME", "sa", "");
			// 18 columns; index 0 is the db key, 5 the user name and 9 the auth password, the rest
			// stay null.
			String[] row = new String[18];
			row[0] = "key1";
			row[5] = "user1";
			// The apostrophe checks that the value survives quoting in the SQL sent through the
			// server.
			row[9] = "it's";
			db.addUSMEntryInDB(row);
			Map values = new HashMap();
			values.put("dbKey", "key1");
			values.put("authKey", "0a0b");
			assertEquals(1, db.updateUSMTableDB(values, true, false));
			ResultSet r = db.queryDB("SELECT USERNAME, AUTHPASSWORD, AUTHKEY FROM USMTABLE WHERE DBKEY = 'key1'");
			assertTrue(r.next());
			assertEquals("user1", r.getString(1));
			assertEquals("it's", r.getString(2));
			assertEquals("0a0b", r.getString(3));
			db.closeDB();
		} finally {
			s.close();
		}
	}

	/** A MIB stored in H2 through the server: a notification's objects and a module identity read back through the client. */
	@Test
	public void mibFromDatabaseThroughServer() throws Exception
	{
		SnmpSession s = open();
		try {
			File mibs = MibFiles.copyTo(new File(dir, "mibs"));
			Files.write(new File(mibs, "H29-MIB").toPath(), String.join("\n", "H29-MIB DEFINITIONS ::= BEGIN",
				"IMPORTS NOTIFICATION-TYPE, enterprises FROM SNMPv2-SMI sysName, sysLocation FROM SNMPv2-MIB;",
				"h29Event NOTIFICATION-TYPE OBJECTS { sysName, sysLocation } STATUS current",
				"    DESCRIPTION \"An event.\" ::= { enterprises 99929 1 }", "END").getBytes("US-ASCII"));
			MibOperations m = new MibOperations();
			// A file database under dir, so the MIB tables outlive the single connection.
			m.initJdbcParams("org.h2.Driver", "jdbc:h2:" + new File(dir, "mibdb").getAbsolutePath(), "sa", "");
			m.setLoadFromDatabase(true);
			// SNMPv2-MIB is loaded first because H29-MIB imports sysName and sysLocation from it.
			m.loadMibModule(new File(mibs, "SNMPv2-MIB").getPath());
			m.loadMibModule(new File(mibs, "H29-MIB").getPath());
			assertEquals("[sysName, sysLocation]", m.getMibNode("h29Event").getObjects().toString());
			MibNode snmpMIB = m.getMibNode("snmpMIB");
			assertEquals("IETF SNMPv3 Working Group", snmpMIB.getOrganization());
			assertEquals("200210160000Z", snmpMIB.getLastupdated());
		} finally {
			// jdbc is static; it is reset so later tests in the JVM load MIBs from files.
			MibOperations.jdbc = false;
			s.close();
		}
	}

	/** A trap that reaches the API's own SAS client does not stop it reading: a lookup after it is still answered. */
	@Test
	public void apiClientReadsOnAfterTrap() throws Exception
	{
		int trapPort;
		try (DatagramSocket d = new DatagramSocket(0)) {
			trapPort = d.getLocalPort();
		}
		SnmpSession s = open();
		SnmpSession sender = new SnmpSession(api);
		try {
			// The API-wide client, not the session's, is the one asked for traps here.
			SASClient c = SnmpAPI.getSASClient();
			c.reqTraps(trapPort);
			Thread.sleep(300);
			sendTrap(sender, trapPort);
			// Gives the trap time to reach the client before the lookup reads the next reply on
			// the same connection.
			Thread.sleep(300);
			assertEquals("127.0.0.1", c.getHostAddress("localhost", 2000));
		} finally {
			sender.close();
			s.close();
		}
	}

	/** Name and address lookups are answered by the server. */
	@Test
	public void lookups() throws Exception
	{
		SnmpSession s = open();
		try {
			assertEquals("127.0.0.1", s.getSASClient().getHostAddress("localhost", 2000));
			// The expected name comes from the JVM's own reverse lookup, so the test holds
			// whatever the local resolver returns.
			assertEquals(InetAddress.getByName("127.0.0.1").getHostName(), s.getSASClient().getHostName("127.0.0.1", 2000));
		} finally {
			s.close();
		}
	}
}

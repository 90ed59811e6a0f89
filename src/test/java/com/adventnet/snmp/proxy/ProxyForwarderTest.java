package com.adventnet.snmp.proxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.Snmpd;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.usm.USMUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A configuration saved with the configuration editor (EditorSave, on a virtual display): the route of
 * context engine ID "agentctx01" leads to one snmpd (v2c), the default route to another (v1); user
 * pxuser (MD5, DES) may read the system group. The forwarder runs on it as a user starts it
 * (ProxyForwarder [-vacm] port conf/config.ser, in its own JVM).
 */
public class ProxyForwarderTest
{
	static Snmpd routed, byDefault;
	static File dir;

	@BeforeClass
	public static void start() throws Exception
	{
		routed = new Snmpd("rocommunity public 127.0.0.1", "sysDescr routed agent");
		byDefault = new Snmpd("rocommunity public 127.0.0.1", "sysDescr default agent");
		dir = Files.createTempDirectory("proxy").toFile();
		new File(dir, "conf").mkdir();
		Process editor = new ProcessBuilder("xvfb-run", "-a", java(), "-cp", System.getProperty("java.class.path"),
			EditorSave.class.getName(), "" + routed.port, "" + byDefault.port).directory(dir).inheritIO().start();
		if (!editor.waitFor(60, TimeUnit.SECONDS)) {
			editor.descendants().forEach(ProcessHandle::destroy);
			editor.destroyForcibly().waitFor();
		}
		assertEquals(0, editor.exitValue());
	}

	static String java()
	{
		return System.getProperty("java.home") + "/bin/java";
	}

	@AfterClass
	public static void stop() throws Exception
	{
		routed.close();
		byDefault.close();
	}

	/** Starts the forwarder and returns once it listens (or has ended). */
	static Process forwarder(File out, String... args) throws Exception
	{
		String[] cmd = new String[args.length + 4];
		cmd[0] = java();
		cmd[1] = "-cp";
		cmd[2] = System.getProperty("java.class.path");
		cmd[3] = ProxyForwarder.class.getName();
		System.arraycopy(args, 0, cmd, 4, args.length);
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).redirectOutput(out).start();
		for (int i = 0; i < 200 && p.isAlive(); i++, Thread.sleep(50))
			if (new String(Files.readAllBytes(out.toPath())).contains("Listening on a port"))
				return p;
		return p;
	}

	static int freePort() throws Exception
	{
		try (DatagramSocket s = new DatagramSocket(0)) {
			return s.getLocalPort();
		}
	}

	/** A v3 GET (authPriv) of the OID through the forwarder with the manager API. */
	static SnmpPDU get(int port, String contextID, String oid) throws Exception
	{
		SnmpAPI api = new SnmpAPI();
		SnmpSession session = new SnmpSession(api);
		session.setVersion(SnmpAPI.SNMP_VERSION_3);
		UDPProtocolOptions opts = new UDPProtocolOptions("127.0.0.1", port);
		session.setProtocolOptions(opts);
		session.open();
		try {
			USMUtils.init_v3_parameters("pxuser", null, USMUserEntry.MD5_AUTH, "authpass1", "privpass1", opts, session, false, USMUserEntry.CBC_DES);
			SnmpPDU pdu = new SnmpPDU();
			pdu.setUserName("pxuser".getBytes());
			if (contextID != null)
				pdu.setContextID(contextID.getBytes());
			pdu.setCommand(SnmpAPI.GET_REQ_MSG);
			pdu.addNull(new SnmpOID(oid));
			SnmpPDU response = session.syncSend(pdu);
			assertNotNull("no response through the forwarder", response);
			return response;
		} finally {
			session.close();
			api.close();
		}
	}

	static final String SYS_DESCR = ".1.3.6.1.2.1.1.1.0";

	@Test
	public void onTheSavedConfigurationAV3GetComesBackFromTheRoutedOrDefaultAgent() throws Exception
	{
		int port = freePort();
		Process p = forwarder(new File(dir, "forwarder.log"), "" + port, "conf/config.ser");
		try {
			assertEquals("routed agent", get(port, "agentctx01", SYS_DESCR).getVariable(0).toString());
			assertEquals("default agent", get(port, null, SYS_DESCR).getVariable(0).toString());
		} finally {
			p.destroy();
		}
	}

	/** The "Default Route" ticked on the second route is the default agent that conf/defaultconfig.ser holds. */
	@Test
	public void theTickedDefaultRouteIsSaved() throws Exception
	{
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir, "conf/defaultconfig.ser")))) {
			for (int i = 0; i < 4; i++)
				in.readObject();	// engine ID, routing table, index of the default route, its host
			assertEquals(byDefault.port, ((Integer)in.readObject()).intValue());
		}
	}

	/** Net-SNMP's manager numbers its request IDs apart from its message IDs: the answer keeps both. */
	@Test
	public void snmpgetV3GetsTheAnswerToItsOwnRequest() throws Exception
	{
		int port = freePort();
		Process p = forwarder(new File(dir, "snmpget.log"), "" + port, "conf/config.ser");
		try {
			Process get = new ProcessBuilder("snmpget", "-v3", "-l", "authPriv", "-u", "pxuser", "-a", "MD5", "-A", "authpass1",
				"-x", "DES", "-X", "privpass1", "-E", "0x6167656e746374783031", "-t", "3", "-r", "0", "-Ov",
				"127.0.0.1:" + port, "1.3.6.1.2.1.1.1.0").redirectError(ProcessBuilder.Redirect.DISCARD).start();
			String out = new String(get.getInputStream().readAllBytes());
			assertEquals(out, 0, get.waitFor());
			assertEquals("STRING: \"routed agent\"", out.trim());
		} finally {
			p.destroy();
		}
	}

	/** The editor's default route stays on its entry when a route listed before it is deleted. */
	@Test
	public void theDefaultRouteStaysWhenAnEarlierRouteIsDeleted()
	{
		AgentRoutingTable.removeAllEntries();
		AgentRouteEditor agents = new AgentRouteEditor(null);
		for (int i = 1; i <= 3; i++) {
			agents.contextID = "ctx" + i;
			agents.host = "127.0.0.1";
			agents.port = 1160 + i;
			agents.addRoute();
		}
		int last = agents.table.getRowCount() - 1;
		agents.table.getModel().setValueAt(Boolean.TRUE, last, 0);	// "Default Route" ticked on the last row
		int port = agents.getDefaultAgentPort();
		agents.table.setRowSelectionInterval(0, 0);
		agents.deleteUsers();
		assertEquals(port, agents.getDefaultAgentPort());
		AgentRoutingTable.removeAllEntries();
	}

	/** Context engine IDs that differ only in bytes above 127 are two routes; a table saved with keys
	 * in the default charset is found again by its IDs. */
	@Test
	public void binaryContextEngineIDsAreRoutedApartAndSavedRoutesAreFoundAgain() throws Exception
	{
		AgentRoutingTable.removeAllEntries();
		byte[] first = { (byte)0x80, 0, 0x1f, (byte)0x88, 1 }, second = { (byte)0x80, 0, 0x1f, (byte)0x89, 1 };
		assertTrue(AgentRoutingTable.addEntry(new AgentRoutingEntry(first)));
		assertTrue(AgentRoutingTable.addEntry(new AgentRoutingEntry(second)));
		assertArrayEquals(second, AgentRoutingTable.getEntry(second).getContextEngineID());
		java.util.Hashtable saved = new java.util.Hashtable();
		saved.put("ctx\u00e9", new AgentRoutingEntry("ctx\u00e9".getBytes()));
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		new ObjectOutputStream(file).writeObject(saved);
		AgentRoutingTable.deSerialize(new ObjectInputStream(new ByteArrayInputStream(file.toByteArray())));
		assertNotNull(AgentRoutingTable.getEntry("ctx\u00e9".getBytes()));
		AgentRoutingTable.removeAllEntries();
	}

	/** The users added in the Users editor share the engine entry of the forwarder's port, which the
	 * engine table holds. */
	@Test
	public void usersAddedInTheEditorShareTheEngineEntryOfThePort()
	{
		SnmpAPI api = new SnmpAPI();
		try {
			USMUserTable table = (USMUserTable)api.getSecurityProvider().getTable(USMUserEntry.USM_SECURITY_MODEL);
			UsmEntryEditor users = new UsmEntryEditor(api.getSnmpEngine(), table);
			users.setEngineID("editorengine".getBytes());
			for (String name : new String[] { "eduser1", "eduser2" }) {
				users.uName = name;
				users.addUsers();
			}
			SnmpEngineEntry engine = api.getSnmpEngine().getEntry("localhost", 161);
			assertNotNull(engine);
			assertSame(engine, table.getEntry("eduser1".getBytes(), "editorengine".getBytes()).getEngineEntry());
			assertSame(engine, table.getEntry("eduser2".getBytes(), "editorengine".getBytes()).getEngineEntry());
		} finally {
			api.close();
		}
	}

	@Test
	public void withVacmARequestOutsideTheUsersViewIsRefused() throws Exception
	{
		int port = freePort();
		Process p = forwarder(new File(dir, "vacm.log"), "-vacm", "" + port, "conf/config.ser");
		try {
			assertEquals("default agent", get(port, null, SYS_DESCR).getVariable(0).toString());
			SnmpPDU refused = get(port, null, ".1.3.6.1.2.1.2.1.0");
			assertEquals(5, refused.getErrstat());	// genErr, as the forwarder answers "not in view"
			assertEquals(1, refused.getErrindex());
		} finally {
			p.destroy();
		}
	}

	@Test
	public void aMissingConfigurationFileEndsWithTheProgramsMessage() throws Exception
	{
		File out = new File(dir, "missing.log");
		Process p = forwarder(out, "" + freePort(), "conf/other.ser");
		if (!p.waitFor(60, TimeUnit.SECONDS))
			p.destroyForcibly().waitFor();
		assertEquals(1, p.exitValue());
		assertTrue(new String(Files.readAllBytes(out.toPath())).contains(
			"Configuration file could not be found. Please use the ProxyForwarderConfiguration application to configure"));
	}
}

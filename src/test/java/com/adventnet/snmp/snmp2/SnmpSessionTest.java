/*
 * Runs SNMPv1 and v2c sessions against a local snmpd, and against sessions in this JVM that play
 * agent or trap receiver through SnmpClient callbacks. One SnmpAPI and one Snmpd are built once in
 * start, shared by every test and closed in stop. open and request are the common path: a UDP
 * session to loopback with a 300 ms timeout and one retry, and a synchronous one-varbind request
 * that yields null when nothing answers. Tests whose callbacks run on another thread poll with
 * short sleeps before asserting.
 */
package com.adventnet.snmp.snmp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.snmp.snmp2.security.community.SnmpCommunityEntry;
import com.adventnet.snmp.snmp2.security.community.SnmpCommunityTable;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SNMPv1/v2c through SnmpAPI and SnmpSession against snmpd: requests, timeouts, notifications
 * between two sessions and the TCP transport.
 */
public class SnmpSessionTest
{
	/**
	 * Walks stop at the first OID that no longer begins with this prefix plus a dot.
	 */
	static final String SYSTEM = ".1.3.6.1.2.1.1";
	static Snmpd snmpd;
	static SnmpAPI api;

	@BeforeClass
	public static void start() throws Exception
	{
		// Both communities are limited to 127.0.0.1. The sysDescr and sysLocation values are the
		// strings that the GET and walk assertions later expect.
		snmpd = new Snmpd("rocommunity public 127.0.0.1", "rwcommunity private 127.0.0.1",
			"sysDescr h3 agent", "sysLocation lab");
		api = new SnmpAPI();
	}

	@AfterClass
	public static void stop() throws Exception
	{
		api.close();
		snmpd.close();
	}

	/**
	 * The write community is always "private", whatever community is passed, so the SETs in
	 * requests go through the rw community even when reads use "public".
	 */
	static SnmpSession open(int version, String community, int port) throws SnmpException
	{
		SnmpSession s = new SnmpSession(api);
		s.setVersion(version);
		s.setCommunity(community);
		s.setWriteCommunity("private");
		s.setPeername("127.0.0.1");
		s.setRemotePort(port);
		s.setTimeout(300);
		s.setRetries(1);
		s.open();
		return s;
	}

	/**
	 * Returns null when syncSend gets no answer within timeout and retries, which timeouts relies
	 * on.
	 */
	static SnmpPDU request(SnmpSession s, byte command, String oid) throws SnmpException
	{
		SnmpPDU pdu = new SnmpPDU();
		pdu.setCommand(command);
		pdu.addNull(new SnmpOID(oid));
		return s.syncSend(pdu);
	}

	/** GET, a GETNEXT walk of the system group, GETBULK and SET, in v1 and in v2c. */
	@Test
	public void requests() throws Exception
	{
		for (int version : new int[] { SnmpAPI.SNMP_VERSION_1, SnmpAPI.SNMP_VERSION_2C }) {
			SnmpSession s = open(version, "public", snmpd.port);
			try {
				assertEquals("h3 agent", request(s, SnmpAPI.GET_REQ_MSG, SYSTEM + ".1.0").getVariable(0).toString());

				// Each entry is "oid=value", split on the first "=" later to compare OIDs.
				Vector<String> walk = new Vector<String>();
				SnmpOID oid = new SnmpOID(SYSTEM);
				while (true) {
					SnmpPDU r = request(s, SnmpAPI.GETNEXT_REQ_MSG, oid.toString());
					// The next GETNEXT starts from the OID this response returned.
					oid = r.getObjectID(0);
					// The loop ends on an error status or once the returned OID leaves the system
					// group, so the walk stops at the group's end in either version.
					if (r.getErrstat() != 0 || !oid.toString().startsWith(SYSTEM + "."))
						break;
					walk.add(oid + "=" + r.getVariable(0));
				}
				assertTrue(walk.toString(), walk.get(0).equals(SYSTEM + ".1.0=h3 agent"));
				assertTrue(walk.toString(), walk.contains(SYSTEM + ".6.0=lab"));
				// Each OID must sort strictly after the one before it, so the walk never repeats
				// or goes backwards.
				for (int i = 1; i < walk.size(); i++)
					assertTrue(walk.toString(), new SnmpOID(walk.get(i - 1).split("=")[0]).compareTo(new SnmpOID(walk.get(i).split("=")[0])) < 0);
				assertTrue(((SnmpTimeticks) request(s, SnmpAPI.GET_REQ_MSG, SYSTEM + ".3.0").getVariable(0)).longValue() > 0);

				// GETBULK exists only from v2c on, so the v1 pass skips it.
				if (version == SnmpAPI.SNMP_VERSION_2C) {
					SnmpPDU bulk = new SnmpPDU();
					bulk.setCommand(SnmpAPI.GETBULK_REQ_MSG);
					// One varbind with three repetitions yields three bindings. The second must
					// equal the second walk entry, since both step forward from the same start.
					bulk.setMaxRepetitions(3);
					bulk.addNull(new SnmpOID(SYSTEM));
					SnmpPDU r = s.syncSend(bulk);
					assertEquals(3, r.getVariableBindings().size());
					assertEquals(walk.get(1), r.getObjectID(1) + "=" + r.getVariable(1));
				}

				SnmpPDU set = new SnmpPDU();
				set.setCommand(SnmpAPI.SET_REQ_MSG);
				set.addVariableBinding(new SnmpVarBind(new SnmpOID(SYSTEM + ".5.0"), new SnmpString("h3-" + version)));
				assertEquals(0, s.syncSend(set).getErrstat());
				// Reading back the value the SET wrote shows that it took effect.
				assertEquals("h3-" + version, request(s, SnmpAPI.GET_REQ_MSG, SYSTEM + ".5.0").getVariable(0).toString());
			} finally {
				s.close();
			}
		}
	}

	/** A wrong community and a silent port end in a timeout after the retries (300 + 600 ms). */
	@Test
	public void timeouts() throws Exception
	{
		// The port comes from a socket that is closed again at once, so requests sent there get no
		// answer.
		int silent;
		try (DatagramSocket d = new DatagramSocket(0)) {
			silent = d.getLocalPort();
		}
		// snmpd gives no reply to an unknown community, so both sessions end in the same timeout
		// path.
		for (SnmpSession s : new SnmpSession[] { open(SnmpAPI.SNMP_VERSION_2C, "wrong", snmpd.port),
				open(SnmpAPI.SNMP_VERSION_1, "public", silent) }) {
			long t = System.currentTimeMillis();
			assertNull(request(s, SnmpAPI.GET_REQ_MSG, SYSTEM + ".1.0"));
			t = System.currentTimeMillis() - t;
			assertTrue("waited " + t, t >= 900 && t < 5000);
			s.close();
		}
	}

	/** A v1 trap and a v2c inform sent by one session reach another listening on a port. */
	@Test
	public void notifications() throws Exception
	{
		// A Vector because the callback adds from the session's receive thread while the test
		// thread reads.
		final Vector<SnmpPDU> received = new Vector<SnmpPDU>();
		SnmpSession listener = new SnmpSession(api);
		// Port 0 lets the system choose; getLocalPort after open gives the sender its target.
		listener.setLocalPort(0);
		listener.addSnmpClient(new SnmpClient() {
			public boolean authenticate(SnmpPDU pdu, String community) { return "public".equals(pdu.getCommunity()); }
			// Keeps a copy rather than the PDU object handed to the callback.
			public boolean callback(SnmpSession session, SnmpPDU pdu, int id) { received.add(pdu.copy()); return true; }
			public void debugPrint(String s) { }
		});
		listener.open();
		SnmpSession sender = open(SnmpAPI.SNMP_VERSION_1, "public", listener.getLocalPort());
		try {
			SnmpPDU trap = new SnmpPDU();
			trap.setCommand(SnmpAPI.TRP_REQ_MSG);
			trap.setEnterprise(new SnmpOID(".1.3.6.1.4.1.2021"));
			trap.setAgentAddress(java.net.InetAddress.getByName("127.0.0.1"));
			// Generic type 6 is enterprise-specific in SNMPv1, which makes the specific type 7
			// meaningful.
			trap.setTrapType(6);
			trap.setSpecificType(7);
			trap.setUpTime(42);
			trap.addVariableBinding(new SnmpVarBind(new SnmpOID(SYSTEM + ".5.0"), new SnmpString("h3")));
			sender.send(trap);

			// The same open session switches to v2c, since informs do not exist in v1.
			sender.setVersion(SnmpAPI.SNMP_VERSION_2C);
			SnmpPDU inform = new SnmpPDU();
			inform.setCommand(SnmpAPI.INFORM_REQ_MSG);
			inform.addVariableBinding(new SnmpVarBind(new SnmpOID(SYSTEM + ".3.0"), new SnmpTimeticks(42)));
			inform.addVariableBinding(new SnmpVarBind(new SnmpOID(".1.3.6.1.6.3.1.1.4.1.0"), new SnmpOID(".1.3.6.1.6.3.1.1.5.1")));
			// syncSend returns only once the listener's side acknowledges the inform with a
			// response PDU.
			SnmpPDU ack = sender.syncSend(inform);
			assertNotNull("inform not acknowledged", ack);
			assertEquals(SnmpAPI.GET_RSP_MSG, ack.getCommand());

			// Waits at most 50 × 50 ms = 2.5 s for both PDUs before asserting the count.
			for (int i = 0; i < 50 && received.size() < 2; i++)
				Thread.sleep(50);
			assertEquals(2, received.size());
			// The trap is sent first and the inform only afterwards, so the trap is expected at
			// index 0.
			SnmpPDU t = received.get(0);
			assertEquals(SnmpAPI.TRP_REQ_MSG, t.getCommand());
			assertEquals(".1.3.6.1.4.1.2021", t.getEnterprise().toString());
			assertEquals(7, t.getSpecificType());
			assertEquals(42, t.getUpTime());
			assertEquals("h3", t.getVariable(0).toString());
			assertEquals(SnmpAPI.INFORM_REQ_MSG, received.get(1).getCommand());
			assertEquals(".1.3.6.1.6.3.1.1.5.1", received.get(1).getVariable(1).toString());
		} finally {
			sender.close();
			listener.close();
		}
	}

	/** With community authentication, two managers that use the same request id, one in v1 and one in
	 * v2c, each get the answer in their own version. */
	@Test
	public void communityAuthenticationAnswersEachManagerInItsOwnVersion() throws Exception
	{
		SnmpAPI commApi = new SnmpAPI();
		// With community authentication on, incoming communities are checked against this API's
		// community table, hence the single "public" row.
		commApi.setCommunityAuthentication(true);
		SnmpCommunityEntry row = new SnmpCommunityEntry("public".getBytes());
		row.setCommunityName("public".getBytes());
		row.setSecurityName("public".getBytes());
		((SnmpCommunityTable)commApi.getCommunityTable()).addEntry(row);
		final LinkedBlockingQueue<SnmpPDU> received = new LinkedBlockingQueue<SnmpPDU>();
		SnmpSession agent = new SnmpSession(commApi);
		agent.setLocalPort(0);
		agent.addSnmpClient(new SnmpClient() {
			public boolean authenticate(SnmpPDU pdu, String community) { return true; }
			public boolean callback(SnmpSession session, SnmpPDU pdu, int id) { received.add(pdu); return true; }
			public void debugPrint(String s) { }
		});
		agent.open();
		// Two sockets on separate ephemeral ports act as two managers.
		try (DatagramSocket v1 = new DatagramSocket(); DatagramSocket v2c = new DatagramSocket()) {
			for (DatagramSocket m : new DatagramSocket[] { v1, v2c }) { // GET sysDescr.0, request id 7, community public
				// The fifth byte carries the version this code sets, 0 for the v1 socket and 1 for
				// v2c; the rest of the request is identical, request id included.
				byte[] get = { 0x30, 0x26, 2, 1, (byte)(m == v1 ? 0 : 1), 4, 6, 'p', 'u', 'b', 'l', 'i', 'c', (byte)0xa0, 0x19, 2, 1, 7, 2, 1, 0, 2, 1, 0,
					0x30, 0x0e, 0x30, 0x0c, 6, 8, 0x2b, 6, 1, 2, 1, 1, 1, 0, 5, 0 };
				m.send(new DatagramPacket(get, get.length, InetAddress.getByName("127.0.0.1"), agent.getLocalPort()));
				// Set before any receive, so a missing answer fails after 5 s instead of blocking.
				m.setSoTimeout(5000);
			}
			// A null from a poll that timed out would fail at the next loop with a
			// NullPointerException.
			SnmpPDU[] requests = { received.poll(5, TimeUnit.SECONDS), received.poll(5, TimeUnit.SECONDS) };
			// Both requests are held before either reply goes out, so the agent cannot match
			// replies by request id 7 alone.
			for (SnmpPDU pdu : requests) { // both are in before either is answered
				pdu.setCommand(SnmpAPI.GET_RSP_MSG);
				agent.send(pdu);
			}
			for (DatagramSocket m : new DatagramSocket[] { v1, v2c }) {
				DatagramPacket answer = new DatagramPacket(new byte[1500], 1500);
				m.receive(answer);
				// The answer must carry each manager's own version at the same byte position as
				// its request.
				assertEquals(m == v1 ? 0 : 1, answer.getData()[4]);
			}
		} finally {
			agent.close();
			commApi.close();
		}
	}

	/** A send delay can be set again after it was turned off, and requests still go out. */
	@Test
	public void timeToWaitAgain() throws Exception
	{
		SnmpSession s = open(SnmpAPI.SNMP_VERSION_2C, "public", snmpd.port);
		try {
			// Turning the delay on, off, waiting, and on again is the sequence under test; the GET
			// must still be answered.
			s.setTimeToWait(20);
			s.setTimeToWait(0);
			Thread.sleep(200);
			s.setTimeToWait(20);
			assertEquals("h3 agent", request(s, SnmpAPI.GET_REQ_MSG, SYSTEM + ".1.0").getVariable(0).toString());
		} finally {
			s.close();
		}
	}

	/** Each of two clients registered with an id gets the unsolicited trap. */
	@Test
	public void clientsWithId() throws Exception
	{
		final Vector<SnmpClient> called = new Vector<SnmpClient>();
		SnmpSession listener = new SnmpSession(api);
		listener.setLocalPort(0);
		for (int i = 0; i < 2; i++)
			listener.addSnmpClientWithID(new SnmpClient() {
				public boolean authenticate(SnmpPDU pdu, String community) { return true; }
				// Returning false lets delivery go on, and each client records itself so both
				// calls are seen.
				public boolean callback(SnmpSession session, SnmpPDU pdu, int id) { called.add(this); return false; }
				public void debugPrint(String s) { }
			});
		listener.open();
		SnmpSession sender = open(SnmpAPI.SNMP_VERSION_2C, "public", listener.getLocalPort());
		try {
			SnmpPDU trap = new SnmpPDU();
			trap.setCommand(SnmpAPI.TRP2_REQ_MSG);
			trap.addVariableBinding(new SnmpVarBind(new SnmpOID(SYSTEM + ".3.0"), new SnmpTimeticks(42)));
			trap.addVariableBinding(new SnmpVarBind(new SnmpOID(".1.3.6.1.6.3.1.1.4.1.0"), new SnmpOID(".1.3.6.1.6.3.1.1.5.1")));
			sender.send(trap);
			for (int i = 0; i < 50 && called.size() < 2; i++)
				Thread.sleep(50);
			assertEquals(2, called.size());
			// Two distinct instances show the trap reached each client, not one client twice.
			assertTrue(called.get(0) != called.get(1));
		} finally {
			sender.close();
			listener.close();
		}
	}

	/**
	 * partialSet against an agent that reports a bad value at index 2 and then a general error
	 * with error index 0: the rest are set one by one to the host named in the PDU, and the
	 * failures keep their indices in the caller's list.
	 */
	@Test
	public void partialSet() throws Exception
	{
		// The bad OID fails only inside a multi-varbind SET; the failing OID fails every time.
		final String bad = ".1.3.6.1.4.1.2021.9.1", failing = ".1.3.6.1.4.1.2021.9.2";
		final SnmpSession agent = new SnmpSession(api);
		agent.setLocalPort(0);
		agent.addSnmpClient(new SnmpClient() {
			public boolean authenticate(SnmpPDU pdu, String community) { return true; }
			public boolean callback(SnmpSession session, SnmpPDU pdu, int id) {
				if (pdu == null || pdu.getCommand() != SnmpAPI.SET_REQ_MSG)
					return true;
				SnmpPDU r = pdu.copy();
				r.setCommand(SnmpAPI.GET_RSP_MSG);
				int n = pdu.getVariableBindings().size();
				for (int i = 0; i < n; i++) {
					String oid = pdu.getObjectID(i).toString();
					// For the four-varbind SET, bad sits at 0-based index 1, so the reply carries
					// badValue with error index 2 and processing stops.
					if (oid.equals(bad) && n > 1) {
						r.setErrstat(SnmpAPI.SNMP_ERR_BADVALUE);
						r.setErrindex(i + 1);
						break;
					}
					// No break and no error index: the index stays as copied from the request,
					// giving the general error with index 0.
					if (oid.equals(failing))
						r.setErrstat(SnmpAPI.SNMP_ERR_GENERR);
				}
				try {
					// A send failure is dropped; the requester then just times out.
					session.send(r);
				} catch (SnmpException e) {
				}
				return true;
			}
			public void debugPrint(String s) { }
		});
		agent.open();
		// No peer is set on this session; the PDU names the destination.
		SnmpSession s = new SnmpSession(api);
		s.setVersion(SnmpAPI.SNMP_VERSION_2C);
		s.setTimeout(300);
		s.setRetries(1);
		s.open();
		try {
			SnmpPDU set = new SnmpPDU();
			set.setCommand(SnmpAPI.SET_REQ_MSG);
			set.setRemoteHost("127.0.0.1");
			set.setRemotePort(agent.getLocalPort());
			for (String oid : new String[] { SYSTEM + ".5.0", bad, SYSTEM + ".6.0", failing })
				set.addVariableBinding(new SnmpVarBind(new SnmpOID(oid), new SnmpString("h3")));
			// Trace: the full SET fails with index 2, recorded as key 1. The remaining varbinds
			// are then sent one at a time; only failing, at position 3, errs, as genErr. Keys are
			// positions in the caller's list.
			java.util.Hashtable errors = s.partialSet(set);
			assertNotNull(errors);
			assertEquals(2, errors.size());
			assertEquals(Integer.valueOf(SnmpAPI.SNMP_ERR_BADVALUE), errors.get(1));
			assertEquals(Integer.valueOf(SnmpAPI.SNMP_ERR_GENERR), errors.get(3));
		} finally {
			s.close();
			agent.close();
		}
	}

	/** The TCP transport carries a request to snmpd's TCP listener. */
	@Test
	public void tcp() throws Exception
	{
		SnmpSession s = new SnmpSession(api);
		s.setVersion(SnmpAPI.SNMP_VERSION_2C);
		s.setCommunity("public");
		s.setProtocol(SnmpSession.TRANSPORT_PROVIDER);
		s.setTransportProvider("com.adventnet.snmp.snmp2.TcpTransportImpl");
		// Targets snmpd's own port, on which the test expects snmpd's TCP listener.
		s.setProtocolOptions(new TcpProtocolOptionsImpl("127.0.0.1", snmpd.port, -1));
		s.open();
		try {
			assertEquals("h3 agent", request(s, SnmpAPI.GET_REQ_MSG, SYSTEM + ".1.0").getVariable(0).toString());
		} finally {
			s.close();
		}
	}

	/** Closing the UDP transport while another thread keeps reading ends the reader and frees the port. */
	@Test
	public void udpTransportClosesUnderReader() throws Exception
	{
		final UDPTransportImpl transport = new UDPTransportImpl();
		UDPProtocolOptions options = new UDPProtocolOptions();
		// Binding only loopback with no port set lets the open pick a port, read back later
		// through getLocalPort.
		options.setLocalAddresses(new String[] { "127.0.0.1" });
		transport.open(options);
		final SnmpTransportPacket packet = new SnmpTransportPacket(options, new byte[100]);
		Thread reader = new Thread() {
			public void run()
			{
				try {
					// Reads run until the transport throws an IOException, the only way this loop
					// ends.
					while (true)
						transport.read(packet);
				} catch (java.io.IOException e) {
				}
			}
		};
		reader.start();
		// Gives the reader time to block in read before close.
		Thread.sleep(200);
		transport.close();
		reader.join(2000);
		assertTrue("reader still running", !reader.isAlive());
		// Binding the same address and port throws if the transport still held it, failing the
		// test.
		new DatagramSocket(options.getLocalPort(), java.net.InetAddress.getByName("127.0.0.1")).close();
	}

	/** Loading the target address extensions (community authentication) from TargetAddrExtTable.ser
	 * leaves the file closed. */
	@Test
	public void loadingTargetAddrExtensionsClosesTheFile() throws Exception
	{
		SnmpTargetAddrExtTable table = new SnmpTargetAddrExtTable(new SnmpTargetAddrTable());
		// serialize writes TargetAddrExtTable.ser in the working directory, the file the finally
		// block deletes.
		table.serialize();
		try {
			// Counts this process's open descriptors through the Linux /proc file system.
			int open = new File("/proc/self/fd").list().length;
			for (int i = 0; i < 20; i++)
				table.deSerialize();
			int left = new File("/proc/self/fd").list().length - open;
			// Twenty loads that each left the file open would add about twenty descriptors; under
			// ten allows for unrelated ones.
			assertTrue("files left open: " + left, left < 10);
		} finally {
			new File("TargetAddrExtTable.ser").delete();
		}
	}
}

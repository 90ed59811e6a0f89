package com.adventnet.snmp.mibs.agent;

import static org.junit.Assert.assertTrue;

import com.adventnet.snmp.snmp2.agent.OidandValue;
import com.adventnet.snmp.snmp2.agent.SnmpAgentTest;
import com.adventnet.snmp.snmp2.agent.TrapRequestEvent;

import java.io.File;
import java.io.OutputStream;
import java.net.DatagramSocket;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The trap program answered at its prompts: the OIDs and values (by MIB names), the enterprise and
 * the trap index; and a MIB-based trap request handed to the service.
 */
public class SnmpMibTrapServiceTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void theTrapGivenAtThePromptsReachesTheManager() throws Exception
	{
		String trap = trapSentWith("-m");
		// enterprise .1.3.6.1.4.1.9999, specific trap 7, .1.3.6.1.4.1.9999.1 = "hello there"
		assertTrue(trap, trap.contains("06072b06010401ce0f"));
		assertTrue(trap, trap.contains("020107"));
		assertTrue(trap, trap.endsWith("06082b06010401ce0f01040b68656c6c6f207468657265"));
	}

	@Test
	public void aMibGivenAsTheSecondMibFileResolvesItsNames() throws Exception
	{
		String trap = trapSentWith("-m2");
		assertTrue(trap, trap.endsWith("06082b06010401ce0f01040b68656c6c6f207468657265"));
	}

	@Test
	public void aMibBasedTrapRequestCarriesItsOidsAndValues() throws Exception
	{
		SnmpMibTrapService service = new SnmpMibTrapService();
		service.setUsesSeperateSession(true);
		service.addMib(noteMib().getPath());
		OidandValue note = new OidandValue();
		note.setOid("note");
		note.setValue("hello there");
		TrapRequestEvent request = new TrapRequestEvent(this, null, TrapRequestEvent.MIBS, ".1.3.6.1.4.1.9999", 7);
		request.setOidandValueList(new OidandValue[] { note });
		try (DatagramSocket manager = new DatagramSocket(0)) {
			manager.setSoTimeout(10000);
			service.setManagerHost("127.0.0.1");
			service.setManagerPort(manager.getLocalPort());
			service.addTrapRequest(request);
			String trap = SnmpAgentTest.trap(manager);
			assertTrue(trap, trap.endsWith("06082b06010401ce0f01040b68656c6c6f207468657265"));
		}
	}

	private File noteMib() throws Exception
	{
		return InterprettedAgentTest.mib(tmp.getRoot(), "note OBJECT-TYPE SYNTAX OCTET STRING ACCESS read-only STATUS mandatory\n"
			+ "\tDESCRIPTION \"a note\" ::= { testAgent 1 }\n\n");
	}

	/** Runs the trap program with a MIB given by the option, answers its prompts, gives the trap that the manager gets. */
	private String trapSentWith(String mibOption) throws Exception
	{
		File mib = noteMib();
		Process p = null;
		try (DatagramSocket manager = new DatagramSocket(0)) {
			manager.setSoTimeout(10000);
			p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), SnmpMibTrapService.class.getName(),
				"-M", "127.0.0.1", "-p", "" + manager.getLocalPort(), mibOption, mib.getPath()).start();
			try (OutputStream in = p.getOutputStream()) {
				// oid, value, an empty oid ends the varbinds, enterprise, trap index
				in.write("note\nhello there\n\ntestAgent\n7\n".getBytes());
			}
			return SnmpAgentTest.trap(manager);
		} finally {
			if (p != null)
				p.destroy();
		}
	}
}

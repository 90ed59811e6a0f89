/*
 * Stands in for the native master agent. It starts an InterprettedSubAgent with nativeInit on a
 * MIB built by InterprettedAgentTest's helpers, then sends GET, GETNEXT and SET requests through
 * getValue and checks the returned NativeSnmpVar values and error statuses.
 */
package com.adventnet.snmp.snmp2.agent;

import static org.junit.Assert.assertEquals;

import com.adventnet.snmp.mibs.agent.InterprettedAgentTest;
import com.adventnet.snmp.mibs.agent.InterprettedSubAgent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Java side of the native subagent bridge: the native master agent (not to be had) starts the
 * subagent with nativeInit and asks it through getValue; the test asks in its place.
 */
public class NativeSubAgentTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void getValueAnswersFromTheMibAndReportsAnError() throws Exception
	{
		InterprettedSubAgent sub = new InterprettedSubAgent();
		// The first argument is the path of the MIB file written into the temporary folder, and
		// the second is that folder.
		sub.nativeInit(InterprettedAgentTest.mib(tmp.getRoot(), InterprettedAgentTest.object("simValue", 2, "INTEGER (0..100)",
			"SIMULATE-COMMAND: sim", "SIMULATE-TYPE: constant")).getPath(), tmp.getRoot().getPath());
		// getValue is called through the SnmpAgent type, the way the bridge calls it.
		SnmpAgent agent = sub;
		// The second argument is the SNMP PDU tag: 0xA0 is GET, 0xA1 is GETNEXT and 0xA3 is SET.
		NativeSnmpVar next = agent.getValue(".1.3.6.1.4.1.9999.2", (byte) 0xA1); // GETNEXT
		assertEquals(".1.3.6.1.4.1.9999.2.0", next.getOID());
		assertEquals("50", next.getValue());
		assertEquals(2, next.getType()); // INTEGER
		// No object is defined at .1.3.6.1.4.1.9999.7.0, so the answer carries an error instead of
		// a value.
		NativeSnmpVar none = agent.getValue(".1.3.6.1.4.1.9999.7.0", (byte) 0xA0); // GET
		assertEquals(2, none.getErrstat()); // noSuchName
	}

	@Test
	public void aSetThroughTheBridgeIsAnsweredOrReportsAnError() throws Exception
	{
		// The helper's object is read-only, so the MIB is made writable before a SET can succeed.
		String rw = InterprettedAgentTest.object("simValue", 2, "INTEGER (0..100)", "SIMULATE-COMMAND: sim", "SIMULATE-TYPE: constant")
			.replace("read-only", "read-write");
		InterprettedSubAgent sub = new InterprettedSubAgent();
		sub.nativeInit(InterprettedAgentTest.mib(tmp.getRoot(), rw).getPath(), tmp.getRoot().getPath());
		SnmpAgent agent = sub;
		// The value is given as text, type 2 is INTEGER, and the OID is the instance .0 of
		// simValue.
		NativeSnmpVar set = agent.getValue(new NativeSnmpVar("7", (byte) 2, ".1.3.6.1.4.1.9999.2.0"), (byte) 0xA3); // SET
		assertEquals("7", set.getValue());
		assertEquals(0, set.getErrstat());
		// "seven" is not a number, so an INTEGER SET with it is answered with an error.
		NativeSnmpVar wrong = agent.getValue(new NativeSnmpVar("seven", (byte) 2, ".1.3.6.1.4.1.9999.2.0"), (byte) 0xA3);
		assertEquals(5, wrong.getErrstat()); // genErr
	}
}

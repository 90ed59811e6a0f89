/*
 * Sends one log4j error through SnmpTrapAppenderExtension to a local UDP socket that plays the
 * manager, then checks the raw trap it receives. The socket binds an unused port first, and that
 * port is given to the appender as the trap destination. SnmpAgentTest.trap returns the packet as
 * hex text, and the checks look for the enterprise OID's bytes and the encoded layout output at
 * its end.
 */
package com.adventnet.utils.appender;

import static org.junit.Assert.assertTrue;

import com.adventnet.snmp.snmp2.agent.Agent;
import com.adventnet.snmp.snmp2.agent.SnmpAgentTest;

import java.net.DatagramSocket;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.junit.Test;

/** A log4j event through the trap appender arrives at the manager as a trap. */
public class SnmpTrapAppenderExtensionTest
{
	@Test
	public void aLoggedEventArrivesAsATrap() throws Exception
	{
		try (DatagramSocket manager = new DatagramSocket(0)) {
			// A missing trap then fails the test after 10 s instead of blocking forever.
			manager.setSoTimeout(10000);
			SnmpTrapAppenderExtension appender = new SnmpTrapAppenderExtension();
			appender.setImplementationClassName(SnmpTrapSenderImpl.class.getName());
			appender.setManagementHostTrapListenPort(manager.getLocalPort());
			appender.setLocalTrapSendPort(Agent.freePort());
			appender.setEnterpriseOID(".1.3.6.1.4.1.9999");
			appender.setTrapIndex(5);
			appender.setLayout(new PatternLayout("%p %m"));
			Logger logger = Logger.getLogger("trapped");
			logger.addAppender(appender);
			logger.error("disk full");
			String trap = SnmpAgentTest.trap(manager);
			assertTrue(trap, trap.contains("06072b06010401ce0f")); // the enterprise
			assertTrue(trap, trap.endsWith("040f4552524f52206469736b2066756c6c")); // "ERROR disk full"
		}
	}
}

package com.adventnet.servlets;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.snmp.sas.AppletHost;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.Snmpd;
import com.adventnet.snmp.snmp2.agent.Agent;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.After;
import org.junit.Test;

/** The HTTP gateway servlet in Jetty with the web program's web.xml, used by an applet session in HTTP mode. */
public class HttpSnmpGWServletTest
{
	Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
	SnmpAPI api = new SnmpAPI();

	/** Starts the gateway and opens an applet's session through it. */
	SnmpSession open(SnmpSession s) throws Exception
	{
		WebAppContext web = new WebAppContext("src/main/webapp", "/");
		web.setParentLoaderPriority(true);
		server.setHandler(web);
		// a trap poll stays waiting in the gateway: the server stops without waiting for it
		server.setStopTimeout(100); // the server hands it to its thread pool when it starts
		AppletHost.leave();
		server.start();
		int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		s.open(AppletHost.create(new URL("http://127.0.0.1:" + port + "/applets/"), "PROTOCOL", "2"));
		return s;
	}

	@After
	public void stop() throws Exception
	{
		AppletHost.leave();
		api.close();
		server.stop();
	}

	/** A GET through the gateway comes back with the agent's value. */
	@Test
	public void getThroughGateway() throws Exception
	{
		try (Snmpd snmpd = new Snmpd("rocommunity public 127.0.0.1", "sysDescr http agent")) {
			SnmpSession s = new SnmpSession(api);
			s.setCommunity("public");
			s.setPeername("127.0.0.1");
			s.setRemotePort(snmpd.port);
			s.setTimeout(3000);
			s.setRetries(0);
			open(s);
			SnmpPDU pdu = new SnmpPDU();
			pdu.setCommand(SnmpAPI.GET_REQ_MSG);
			pdu.addNull(new SnmpOID(".1.3.6.1.2.1.1.1.0"));
			SnmpPDU r = s.syncSend(pdu);
			assertEquals("http agent", r.getVariable(0).toString());
			s.close();
		}
	}

	/** After the applet asks for a port's traps, GETs are answered, and two traps with a GET between them reach it once each. */
	@Test
	public void trapsThroughGateway() throws Exception
	{
		LinkedBlockingQueue<String> traps = new LinkedBlockingQueue<String>();
		try (Snmpd snmpd = new Snmpd("rocommunity public 127.0.0.1", "sysDescr http agent")) {
			SnmpSession s = new SnmpSession(api);
			s.setCommunity("public");
			s.setPeername("127.0.0.1");
			s.setRemotePort(snmpd.port);
			s.setTimeout(3000);
			s.setRetries(0);
			open(s).addSnmpClient(new SnmpClient() {
				public boolean authenticate(SnmpPDU pdu, String community)
				{
					return true;
				}

				public boolean callback(SnmpSession session, SnmpPDU pdu, int requestID)
				{
					return pdu.getCommand() == SnmpAPI.TRP2_REQ_MSG && traps.add(pdu.getVariable(2).toString());
				}

				public void debugPrint(String debugOutput)
				{
				}
			});
			int port = Agent.freePort();
			s.getSASClient().reqTraps(port);
			for (String text : new String[] {"h23 one", "h23 two", null}) {
				SnmpPDU pdu = new SnmpPDU();
				pdu.setCommand(SnmpAPI.GET_REQ_MSG);
				pdu.addNull(new SnmpOID(".1.3.6.1.2.1.1.1.0"));
				assertEquals("http agent", s.syncSend(pdu).getVariable(0).toString());
				if (text != null)
					assertEquals("", Agent.run("snmptrap", "-v", "2c", "-c", "public", "127.0.0.1:" + port, "",
						".1.3.6.1.6.3.1.1.5.1", ".1.3.6.1.2.1.1.5.0", "s", text));
			}
			assertEquals("h23 one", traps.poll(10, TimeUnit.SECONDS));
			assertEquals("h23 two", traps.poll(10, TimeUnit.SECONDS));
			assertEquals(null, traps.poll(1, TimeUnit.SECONDS));
			s.close();
		}
	}

	/** The applet's files go into HTTPUsers; a name that leads outside it is neither written nor deleted. */
	@Test
	public void filesConfinedToUsers() throws Exception
	{
		File users = new File("HTTPUsers"), inside = new File(users, "gw-inside.txt");
		File outside = new File("gw-outside.txt"), kept = new File("gw-kept.txt");
		boolean made = users.mkdir();
		Files.write(kept.toPath(), "k".getBytes());
		SnmpSession s = open(new SnmpSession(api));
		byte[] utf = "y\u00e9".getBytes(UTF_8), latin = "z\u00e9".getBytes(ISO_8859_1);
		try {
			s.getSASClient().saveFile("gw-inside.txt", utf);
			s.getSASClient().appendFile("gw-inside.txt", latin);
			s.getSASClient().saveFile("../gw-outside.txt", "x".getBytes());
			s.getSASClient().appendFile("../gw-outside.txt", "x".getBytes());
			s.getSASClient().deleteFile("../gw-kept.txt");
			assertEquals(new String(utf, ISO_8859_1) + new String(latin, ISO_8859_1),
				new String(Files.readAllBytes(inside.toPath()), ISO_8859_1));
			assertTrue(!outside.exists() && kept.exists());
		} finally {
			s.close();
			inside.delete();
			outside.delete();
			kept.delete();
			if (made)
				users.delete();
		}
	}
}

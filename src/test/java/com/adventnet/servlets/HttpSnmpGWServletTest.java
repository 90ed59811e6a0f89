package com.adventnet.servlets;

import static org.junit.Assert.assertEquals;

import com.adventnet.snmp.sas.AppletHost;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.Snmpd;

import java.net.InetSocketAddress;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Test;

/** The HTTP gateway servlet in Jetty with the web program's web.xml, used by an applet session in HTTP mode. */
public class HttpSnmpGWServletTest
{
	/** A GET through the gateway comes back with the agent's value. */
	@Test
	public void getThroughGateway() throws Exception
	{
		Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
		WebAppContext web = new WebAppContext("src/main/webapp", "/");
		web.setParentLoaderPriority(true);
		server.setHandler(web);
		AppletHost.leave();
		SnmpAPI api = new SnmpAPI();
		try (Snmpd snmpd = new Snmpd("rocommunity public 127.0.0.1", "sysDescr http agent")) {
			server.start();
			int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
			SnmpSession s = new SnmpSession(api);
			s.setCommunity("public");
			s.setPeername("127.0.0.1");
			s.setRemotePort(snmpd.port);
			s.setTimeout(3000);
			s.setRetries(0);
			s.open(AppletHost.create(new URL("http://127.0.0.1:" + port + "/applets/"), "PROTOCOL", "2"));
			SnmpPDU pdu = new SnmpPDU();
			pdu.setCommand(SnmpAPI.GET_REQ_MSG);
			pdu.addNull(new SnmpOID(".1.3.6.1.2.1.1.1.0"));
			SnmpPDU r = s.syncSend(pdu);
			assertEquals("http agent", r.getVariable(0).toString());
			s.close();
		} finally {
			AppletHost.leave();
			api.close();
			server.stop();
		}
	}
}

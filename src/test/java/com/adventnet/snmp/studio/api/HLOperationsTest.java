package com.adventnet.snmp.studio.api;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The studio facade: agent settings from an XML file.
 */
public class HLOperationsTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	static String agentXml(String... keysAndValues)
	{
		StringBuilder xml = new StringBuilder("<Configuration><properties>");
		for (int i = 0; i < keysAndValues.length; i += 2)
			xml.append("<property name=\"").append(keysAndValues[i]).append("\" value=\"")
				.append(keysAndValues[i + 1]).append("\"/>");
		return xml.append("</properties></Configuration>").toString();
	}

	@Test
	public void agentParamsFromXmlFile() throws Exception
	{
		File file = dir.newFile("agent.xml");
		Files.write(file.toPath(), agentXml("Host", "127.0.0.1", "Port", "16161", "Community", "h16",
			"Version", "3", "Retries", "2", "Timeout", "4", "MaxRepetitions", "7", "UserName", "h16user",
			"AuthProtocol", "SHA_AUTH", "AuthPassword", "h16authpass").getBytes());
		AgentParams p = CreateAgentParams.getAgentParams(file.getPath());
		assertEquals("127.0.0.1", p.getTargetHost());
		assertEquals(16161, p.getTargetPort());
		assertEquals("h16", p.getCommunity());
		assertEquals(3, p.getSnmpVersion());
		assertEquals(2, p.getRetries());
		assertEquals(4, p.getTimeout());
		assertEquals(7, p.getMaxRepetitions());
		assertEquals("h16user", p.getPrincipal());
		assertEquals(22, p.getAuthProtocol());
		assertEquals("h16authpass", p.getAuthPassword());
	}
}

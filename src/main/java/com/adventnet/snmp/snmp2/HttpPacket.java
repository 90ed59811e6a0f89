package com.adventnet.snmp.snmp2;

/**
 * A message the HTTP gateway relayed from an agent: its host, port and data.
 */
class HttpPacket
{
	/**
	 * SASClient.waitUntilNotification reads these fields directly.
	 */
	String remoteHost;
	int remotePort;
	byte[] data;

	HttpPacket(String remoteHost, int remotePort, byte[] data)
	{
		this.remoteHost = remoteHost;
		this.remotePort = remotePort;
		this.data = data;
	}
}

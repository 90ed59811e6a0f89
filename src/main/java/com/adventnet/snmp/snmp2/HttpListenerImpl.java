package com.adventnet.snmp.snmp2;

import java.util.Vector;

/**
 * Queues the packets the HTTP gateway hands to a SASClient until the client takes them.
 */
class HttpListenerImpl
{
	SASClient client;
	private final Vector packets = new Vector();

	HttpListenerImpl(SASClient client)
	{
		this.client = client;
	}

	synchronized void receivedPacket(HttpPacket p)
	{
		packets.addElement(p);
		notifyAll();
	}

	/** Waits for and returns the next packet. */
	synchronized HttpPacket getPacket()
	{
		// The loop re-checks after every wake-up, so a notify for a packet another caller took
		// does not return null.
		while (packets.isEmpty())
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
				// An interrupt returns null instead of a packet.
				return null;
			}
		}
		// Packets are handed out in arrival order.
		HttpPacket p = (HttpPacket) packets.elementAt(0);
		packets.removeElementAt(0);
		return p;
	}
}

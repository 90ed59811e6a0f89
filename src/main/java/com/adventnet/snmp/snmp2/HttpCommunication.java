package com.adventnet.snmp.snmp2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;

/**
 * The HTTP channel of applets to the gateway servlet. A request is posted; a reply the servlet
 * sends back ("33", host, port, length and data, one per line) goes to the registered
 * listeners. A listener registered for a (trap) port gets the messages the servlet queues,
 * which a thread polls for, and is one more registration for the replies.
 */
class HttpCommunication
{
	static final String HTTP_RECEIVED = "33";
	/**
	 * A shared counter, incremented under the class lock, so each instance gets a distinct id
	 * starting at 1.
	 */
	private static int lastClientID = 0;

	URL url;
	int clientID;
	Vector listeners = new Vector();

	HttpCommunication(URL url)
	{
		this.url = url;
		synchronized (HttpCommunication.class)
		{
			clientID = ++lastClientID;
		}
	}

	int getClientID()
	{
		return clientID;
	}

	void registerHttpListener(HttpListenerImpl l)
	{
		listeners.addElement(l);
	}

	void deRegisterHttpListener(HttpListenerImpl l)
	{
		listeners.removeElement(l);
	}

	/** Registers a listener for the messages the servlet queues for the port. */
	void registerHttpListener(int port, final HttpListenerImpl l)
	{
		listeners.addElement(l);
		Thread poll = new Thread("HttpCommunication-" + port)
		{
			public void run()
			{
				// Polling ends once the listener is deregistered. The check is repeated before
				// delivery, so a packet fetched after removal is dropped.
				while (listeners.contains(l))
				{
					try
					{
						HttpPacket p = parse(new ServletCommunication(url).sendGetMessage());
						if (p != null && listeners.contains(l))
							l.receivedPacket(p);
						else
							Thread.sleep(1000);
					}
					catch (Exception e)
					{
						if (e instanceof InterruptedException)
							return;
						try
						{
							Thread.sleep(1000);
						}
						catch (InterruptedException ie)
						{
							return;
						}
					}
				}
			}
		};
		// As a daemon thread, the poller does not keep the JVM alive.
		poll.setDaemon(true);
		poll.start();
	}

	/** Posts the request; a reply in it goes to the listeners. */
	void send(Properties props) throws Exception
	{
		HttpPacket p = parse(new ServletCommunication(url).sendPostMessage(props));
		// A reply whose first line is not "33" parses to null and reaches no listener.
		for (int i = 0; p != null && i < listeners.size(); i++)
			((HttpListenerImpl) listeners.elementAt(i)).receivedPacket(p);
	}

	static HttpPacket parse(InputStream in) throws Exception
	{
		// ISO-8859-1 maps each byte to one char and back, so the data bytes survive the round trip
		// through text.
		BufferedReader br = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
		try
		{
			String type = br.readLine();
			if (type == null || !type.trim().equals(HTTP_RECEIVED))
				return null;
			String host = br.readLine();
			int port = Integer.parseInt(br.readLine().trim());
			char[] data = new char[Integer.parseInt(br.readLine().trim())];
			// Reading stops at end of stream, so a short reply leaves the remaining chars as zero.
			for (int n = 0, r; n < data.length && (r = br.read(data, n, data.length - n)) > 0; n += r)
				;
			return new HttpPacket(host, port, new String(data).getBytes("ISO-8859-1"));
		}
		finally
		{
			br.close();
		}
	}
}

package com.adventnet.management.transport;

import com.adventnet.utils.LogInterface;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.URL;

/**
 * The client side TCP transport of an applet: it connects to the applet server on the applet's
 * host, at the port the server writes into its port file ("SASPort: port" in an HTML page).
 */
public class TcpClientTransportImpl implements TransportProvider
{
	String host;
	int port;

	/**
	 * params: the Applet, the port file directory (or null) and the port file name.
	 */
	public void init(Object[] params) throws TransportException
	{
		Applet app = (Applet) params[0];
		String dir = (String) params[1];
		String file = (String) params[2];
		// A code base loaded from a local file has an empty host, so the server is taken to be on
		// this machine.
		host = app.getCodeBase().getHost();
		if (host.equals(""))
			host = "localhost";
		try
		{
			// dir is prefixed exactly as given, so it needs its own trailing separator; the name
			// resolves against the document base.
			URL url = new URL(app.getDocumentBase(), (dir != null ? dir : "") + file);
			BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()));
			StringBuffer page = new StringBuffer();
			for (String line; (line = br.readLine()) != null; )
				page.append(line).append('\n');
			br.close();
			String s = page.toString();
			int i = s.indexOf("SASPort: ") + 9;
			port = Integer.parseInt(s.substring(i, s.indexOf('\n', i)).trim());
		}
		catch (Exception e)
		{
			throw new TransportException("Cannot read the server port: " + e);
		}
	}

	/**
	 * params is ignored; each call makes a new connection to the host and port fixed by init.
	 */
	public SessionTransportProvider open(Object[] params) throws TransportException
	{
		try
		{
			return new TcpSessionTransportImpl(new Socket(host, port));
		}
		catch (Exception e)
		{
			throw new TransportException("Failed to connect: " + host + ":" + port + " - " + e);
		}
	}

	public void close()
	{
	}

	public void setLogInterface(LogInterface log)
	{
	}
}

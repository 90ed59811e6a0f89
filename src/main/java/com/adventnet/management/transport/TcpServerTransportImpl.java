package com.adventnet.management.transport;

import com.adventnet.utils.LogInterface;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;

/**
 * The server side TCP transport of the applet server: it listens on a port and writes that port
 * into the port file ("SASPort: port" in an HTML page) where the clients read it; each open()
 * accepts one client connection.
 */
public class TcpServerTransportImpl implements TransportProvider
{
	ServerSocket serverSocket = null;
	LogInterface log = null;
	boolean debug = false;

	/**
	 * Set this before init, or the start message is not logged.
	 */
	public void setLogInterface(LogInterface log)
	{
		this.log = log;
	}

	/**
	 * params: the port (0 any free port), the backlog of waiting connections, the port file
	 * directory ("" the working directory), the port file name and the debug flag ("true"/"false").
	 */
	public void init(Object[] params) throws TransportException
	{
		int port = Integer.parseInt((String) params[0]);
		int backlog = Integer.parseInt((String) params[1]);
		String dir = (String) params[2];
		String file = (String) params[3];
		debug = "true".equals(params[4]);
		try
		{
			serverSocket = new ServerSocket(port, backlog);
			// With port 0 the system picks the port, so the bound one is read back for the file
			// and the log.
			port = serverSocket.getLocalPort();
			File portFile = (dir == null || dir.equals("")) ? new File(file) : new File(dir, file);
			FileWriter w = new FileWriter(portFile);
			// Clients search for "SASPort: " and read to the next newline, so the number must stay
			// alone after that marker.
			w.write("<HTML>\nSASPort: " + port + "\n</HTML>\n");
			w.close();
			if (log != null)
				log.out("SAServer started on port " + port + ", port file " + portFile.getPath());
		}
		catch (Exception e)
		{
			throw new TransportException("Cannot start the server on port " + port + ": " + e);
		}
	}

	public SessionTransportProvider open(Object[] params) throws TransportException
	{
		try
		{
			// Blocks until a client connects; params is ignored.
			SessionTransportProvider s = new TcpSessionTransportImpl(serverSocket.accept());
			if (debug && log != null)
				log.dbg("Accepted connection from " + s.getAddress());
			return s;
		}
		catch (Exception e)
		{
			throw new TransportException("Accept failed: " + e);
		}
	}

	public void close() throws TransportException
	{
		try
		{
			if (serverSocket != null)
				serverSocket.close();
		}
		catch (Exception e)
		{
			throw new TransportException(e.toString());
		}
	}
}

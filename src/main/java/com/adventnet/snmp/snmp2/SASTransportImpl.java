/*
 * Moves SNMP packets through SASClient objects built from an applet. open must run first, since it
 * resolves the protocol, creates the per-session client that read, write and close all use, and
 * for TCP may also create a shared client registered with SnmpAPI. read blocks until a message
 * arrives and tags it with the sender's host and port, and write sends to the host and port in the
 * packet's options.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.management.transport.TransportException;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.io.IOException;

class SASTransportImpl implements SnmpTransportProvider
{
	private SASClient sasclient=null;
	private Applet applet=null;

	public void close() throws IOException
	{
		sasclient.close();
	}

	public void open(ProtocolOptions po) throws IOException
	{
		// A null argument also fails this instanceof test, so null options are rejected here.
		if(!(po instanceof SASProtocolOptions))
		{
			throw new IOException(SnmpUtils.getString("Invalid ProtocolOptions."));

		}
		SASProtocolOptions po_ = (SASProtocolOptions)po;

		if (po_ == null)
		{
			throw new IOException(SnmpUtils.getString("Invalid ProtocolOptions."));

		}
		else if (po_.getApplet() == null)
		{
			throw new IOException(SnmpUtils.getString("Applet variable is null in ProtocolOptions."));

		}

		int protocol = po_.getProtocol();
		applet = po_.getApplet();

		// An applet PROTOCOL parameter overrides the options: a non-number such as "abc" or a
		// value other than TCP or HTTP throws; without the parameter, an unset protocol of 0
		// defaults to TCP.
		if(applet.getParameter("PROTOCOL") == null)
		{
			if(protocol == 0)
			{
				protocol = SASClient.TCP_PROTOCOL;
			}
		}
		else
		{
			String s = applet.getParameter("PROTOCOL");
			try
			{
				protocol = Integer.parseInt(s);
			}
			catch(Exception ex)
			{
				throw new IOException(SnmpUtils.getString("Invalid Protocol:")+" "+s);
			}
			if(protocol != SASClient.TCP_PROTOCOL && protocol != SASClient.HTTP_PROTOCOL)
			{
				throw new IOException(SnmpUtils.getString("Unknown protocol.  It should be either SASClient.TCP_PROTOCOL or SASClient.HTTP_PROTOCOL :")+protocol);
			}
		}
		po_.setProtocol(protocol);

		SASClient gen_sasclient = null;
		try
		{
			// The session client is stored back into the options so callers can reach it; for TCP
			// a second, shared client is built only when SnmpAPI has none yet.
			sasclient = new SASClient(po_.getApplet(), SnmpAPI.DEBUG,protocol);
			po_.setSASClient(sasclient);
			if(protocol == SASClient.TCP_PROTOCOL && SnmpAPI.getSASClient()==null)
			{
				gen_sasclient = new SASClient(po_.getApplet(), SnmpAPI.DEBUG,protocol);
			}
		}
		catch(SnmpException se)
		{
			// A failure building either client clears both, which makes open end with the
			// IOException at the bottom.
			sasclient	= null;
			gen_sasclient	= null;
		}

		if ((sasclient != null) && sasclient.connected)
		{
			if(SnmpAPI.DEBUG)
				SnmpAPI.debugPrintMedium(SnmpUtils.getString("Connected to remote socket on applet host."));
			// The connected session client is bound to the local port and addresses from the
			// options.
			sasclient.open(po_.getLocalPort(), po_.getLocalAddresses());
		}
		// When a shared client was built it must itself be connected, otherwise open throws even
		// if the session client connected.
		if(gen_sasclient == null && sasclient != null && sasclient.connected)
		{
			return;
		}
		else if(gen_sasclient != null && gen_sasclient.connected)
		{
			if(SnmpAPI.DEBUG)
				SnmpAPI.debugPrintMedium(SnmpUtils.getString("Connected to remote socket on applet host."));
			gen_sasclient.start();
			// The shared client is registered only if no other one was registered in the meantime.
			if(SnmpAPI.getSASClient() == null)
			{
				SnmpAPI.setSASClient(gen_sasclient);
			}
			return;
		}
		else
		{
			throw new IOException("Unable to create SASClient");
		}

	}

	public int read(SnmpTransportPacket sp) throws IOException {


		byte[] data = null;

		while (true)
		{
			try {
				// A receive that fails with SnmpException drops that message and waits again; I/O
				// failures end the read with an IOException, unwrapping an IOException cause when
				// there is one.
				sasclient.receive();
			}
			catch (TransportException te) {
				if(SnmpAPI.DEBUG)
	                    SnmpAPI.debugPrintLow(SnmpUtils.getString("Receive error: Aborting session receiver"));
				if (te.getCause() instanceof IOException)
					throw ((IOException)te.getCause());
			        throw new IOException(SnmpUtils.getString("Receive error:")+" "+te.getMessage());
			}
			catch (IOException ioe) {
				if (SnmpAPI.DEBUG)
				      SnmpAPI.debugPrintLow(SnmpUtils.getString("Receive error: Aborting session receiver"));
				throw new IOException(SnmpUtils.getString("Receive error:")+" "+ioe.getMessage());
			}
			catch (SnmpException e) {
				if (SnmpAPI.DEBUG)
	                    SnmpAPI.debugPrintLow(SnmpUtils.getString("Receive error: Ignoring the Received message and starting receiver again"));
			   	continue;
			}
			// The data field is cleared after use, and the returned value is its length in bytes.
			data = sasclient.data;
			sp.setProtocolData(data);

			SASProtocolOptions po = new SASProtocolOptions();
			po.setRemoteHost(sasclient.remoteHost);
			po.setRemotePort(sasclient.port);
			sp.setProtocolOptions(po);

			int len = sasclient.data.length;
			sasclient.data = null;
			return len;
		}

	}

	public void write(SnmpTransportPacket sp) throws IOException
	{
		// A time of 0 is passed on to SASClient.send for plain writes.
		write(sp, 0);
	}

	void write(SnmpTransportPacket sp, long timeTospend) throws IOException
	{
		if(sp == null)
		{
			throw new IOException(SnmpUtils.getString("SnmpTransportPacket argument passed is null."));
		}
		ProtocolOptions po = sp.getProtocolOptions();

		SASProtocolOptions po_ = null;
		if(po instanceof SASProtocolOptions)
			po_ = (SASProtocolOptions)po;
		else
		{
			throw new IOException(SnmpUtils.getString("Invalid ProtocolOptions."));

		}

		if(po_ == null)
		{
			throw new IOException(SnmpUtils.getString("Invalid ProtocolOptions."));

		}
		else if(po_.getRemoteHost() == null)
		{
			throw new IOException(SnmpUtils.getString("Remote Host is not specified."));

		}
		else if(po_.getRemotePort() == 0)
		{
			throw new IOException(SnmpUtils.getString("Remote port is not specified."));

		}
		byte[] data = sp.getProtocolData();

		// A null or empty payload is rejected before anything is sent.
		if(data == null || data.length == 0)
		{
			throw new IOException(SnmpUtils.getString("Transport data is not specified."));

		}

		try
		{
			sasclient.send(po_.getRemoteHost(), po_.getRemotePort(), data, timeTospend);
		}
		catch(TransportException e)
		{
			// Only the message of the TransportException is carried into the IOException.
			throw new IOException(e.getMessage());
		}
	}
}

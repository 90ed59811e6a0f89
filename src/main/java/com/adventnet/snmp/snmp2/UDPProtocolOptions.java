package com.adventnet.snmp.snmp2;

import java.net.InetAddress;

/**
 * The settings of the UDP transport: the remote host and port, and the local addresses and port
 * to bind to.
 */
public class UDPProtocolOptions implements ProtocolOptions
{
	String remoteHost;
	int remotePort;
	/**
	 * Being transient, this is null after deserialization while remoteHost survives, until a
	 * setter runs again.
	 */
	transient InetAddress remoteAddress;
	/**
	 * Zero asks for any free port. UDPTransportImpl.open writes the bound port back here.
	 */
	int localPort;
	String[] localAddresses;
	/**
	 * The position in localAddresses of the address the transport bound to.
	 */
	int localAddressIndex;
	int receiveBufferSize;
	int trafficClass = -1;
	boolean gcjFlag;

	public UDPProtocolOptions()
	{
	}

	public UDPProtocolOptions(String remoteHost, int remotePort)
	{
		// The host is resolved at once, so construction can block on a name lookup.
		setRemoteHost(remoteHost);
		this.remotePort = remotePort;
	}

	public UDPProtocolOptions(InetAddress remoteAddress, int remotePort)
	{
		setRemoteAddress(remoteAddress);
		this.remotePort = remotePort;
	}

	/** Returns "host:port". */
	public String getSessionId()
	{
		return remoteHost + ":" + remotePort;
	}

	public String getRemoteHost()
	{
		return remoteHost;
	}

	/** Sets the remote host and resolves it; an unknown host leaves the address null. */
	public void setRemoteHost(String host)
	{
		remoteHost = host;
		// The old address is cleared first, so a failed lookup leaves null rather than a stale
		// address.
		remoteAddress = null;
		try
		{
			if (host != null)
				remoteAddress = InetAddress.getByName(host);
		}
		catch (Exception e)
		{
			SnmpAPI.debugPrintLow("Unknown host " + host);
		}
	}

	public InetAddress getRemoteAddress()
	{
		return remoteAddress;
	}

	/** Returns the remote address in dotted form, or null. */
	public String getRemoteAddressAsString()
	{
		return (remoteAddress == null) ? null : remoteAddress.getHostAddress();
	}

	public void setRemoteAddress(InetAddress address)
	{
		remoteAddress = address;
		// The host becomes the dotted address text, which getSessionId then uses.
		remoteHost = (address == null) ? null : address.getHostAddress();
	}

	public int getRemotePort()
	{
		return remotePort;
	}

	public void setRemotePort(int port)
	{
		remotePort = port;
	}

	public int getLocalPort()
	{
		return localPort;
	}

	public void setLocalPort(int port)
	{
		localPort = port;
	}

	public String[] getLocalAddresses()
	{
		return localAddresses;
	}

	public void setLocalAddresses(String[] addresses)
	{
		localAddresses = addresses;
	}

	public int getLocalAddressIndex()
	{
		return localAddressIndex;
	}

	public void setLocalAddressIndex(int index)
	{
		localAddressIndex = index;
	}

	public int getReceiveBufferSize()
	{
		return receiveBufferSize;
	}

	public void setReceiveBufferSize(int size)
	{
		receiveBufferSize = size;
	}

	/** Returns the IP traffic class to set on the socket, or -1 for none. */
	public int getTrafficClass()
	{
		return trafficClass;
	}

	public void setTrafficClass(int tc)
	{
		trafficClass = tc;
	}

	public boolean getGCJFlag()
	{
		return gcjFlag;
	}

	public void setGCJFlag(boolean flag)
	{
		gcjFlag = flag;
	}
}

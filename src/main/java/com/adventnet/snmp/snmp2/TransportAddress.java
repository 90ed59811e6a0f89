package com.adventnet.snmp.snmp2;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The address of a peer in a transport domain; the IP domain (1) is the only one.
 */
class TransportAddress implements java.io.Serializable
{
	private final InetAddress inetAddress;

	private TransportAddress(InetAddress a)
	{
		inetAddress = a;
	}

	static TransportAddress getByName(int domain, String host) throws UnknownHostException
	{
		// Any domain other than IP is reported as an unknown host, so callers handle it like a
		// failed lookup.
		if (domain != SnmpSession.IP)
			throw new UnknownHostException("Invalid transport domain " + domain);
		return new TransportAddress(InetAddress.getByName(host));
	}

	static TransportAddress getInstance(InetAddress a)
	{
		// A null address gives null.
		return a == null ? null : new TransportAddress(a);
	}

	/** Returns the transport domain: 1 (IP). */
	int getDomainId()
	{
		return SnmpSession.IP;
	}

	/** Returns the InetAddress. */
	Object getProtocolAddress()
	{
		return inetAddress;
	}

	/** Returns the raw address bytes. */
	byte[] getAddress()
	{
		return inetAddress.getAddress();
	}

	public boolean equals(Object o)
	{
		// Equality and hash follow InetAddress, which compares the IP address and ignores the host
		// name.
		return (o instanceof TransportAddress) && inetAddress.equals(((TransportAddress) o).inetAddress);
	}

	public int hashCode()
	{
		return inetAddress.hashCode();
	}

	public String toString()
	{
		// Gives the literal address, so no reverse lookup is made.
		return inetAddress.getHostAddress();
	}
}

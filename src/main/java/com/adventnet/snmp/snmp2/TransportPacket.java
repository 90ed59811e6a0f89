package com.adventnet.snmp.snmp2;

import java.net.DatagramPacket;

/**
 * A datagram of the IP domain (1) sent or received through a <CODE>TransportSocket</CODE>.
 */
class TransportPacket
{
	private final DatagramPacket packet;

	private TransportPacket(DatagramPacket p)
	{
		packet = p;
	}

	/** A packet to send len bytes of data to the address and port. */
	static TransportPacket getInstance(int domain, byte[] data, int len, TransportAddress addr, int port)
	{
		// domain is not checked. addr must not be null, since its address is read here.
		return new TransportPacket(new DatagramPacket(data, len, (java.net.InetAddress) addr.getProtocolAddress(), port));
	}

	/** A packet to receive up to len bytes into data. */
	static TransportPacket getInstance(int domain, byte[] data, int len)
	{
		// domain is not checked here either.
		return new TransportPacket(new DatagramPacket(data, len));
	}

	/** Returns the DatagramPacket. */
	Object getProtocolPacket()
	{
		return packet;
	}

	byte[] getData()
	{
		return packet.getData();
	}

	int getLength()
	{
		return packet.getLength();
	}

	void setData(byte[] data)
	{
		packet.setData(data);
	}

	void setAddress(TransportAddress addr)
	{
		packet.setAddress(addr == null ? null : (java.net.InetAddress) addr.getProtocolAddress());
	}

	void setLength(int len)
	{
		packet.setLength(len);
	}

	TransportAddress getAddress()
	{
		// A packet with no address yet gives null.
		return TransportAddress.getInstance(packet.getAddress());
	}

	int getPort()
	{
		return packet.getPort();
	}
}

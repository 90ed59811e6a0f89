package com.adventnet.management.transport;

import java.net.InetAddress;

/**
 * One established connection of a transport: it reads and writes whole packets.
 */
public interface SessionTransportProvider
{
	/**
	 * The TCP session ignores addr and returns 0, because its socket is already open.
	 */
	int open(String[] addr) throws TransportException;

	/** Reads the next packet. */
	byte[] read() throws TransportException;

	/** Writes the first len bytes of data as one packet; returns 0. */
	int write(byte[] data, int len) throws TransportException;

	int close() throws TransportException;

	/**
	 * In the TCP session, time goes to Socket.setSoTimeout in milliseconds, and 0 waits forever.
	 */
	int setSoTimeout(int time) throws TransportException;

	InetAddress getAddress();

	String getHostName();

	int getPort();
}

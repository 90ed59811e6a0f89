package com.adventnet.snmp.snmp2;

import java.io.IOException;

/**
 * A transport that a session opens with its <CODE>ProtocolOptions</CODE> and uses to send and
 * receive encoded SNMP messages.
 */
public interface SnmpTransportProvider
{
	/**
	 * Prepares the transport with the given options, such as the peer host and port.
	 */
	void open(ProtocolOptions options) throws IOException;

	/**
	 * Reads one message into the packet's data and sets the packet's options to the sender.
	 * Returns the length of the message, or -1 if none was read.
	 */
	int read(SnmpTransportPacket packet) throws IOException;

	/** Sends the packet's data to the peer its options name. */
	void write(SnmpTransportPacket packet) throws IOException;

	/**
	 * Releases the transport's resources.
	 */
	void close() throws IOException;
}

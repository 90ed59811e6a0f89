package com.adventnet.management.transport;

import com.adventnet.utils.LogInterface;

/**
 * A transport that, once initialized with its parameters, opens connections
 * (<CODE>SessionTransportProvider</CODE>s): a client one connects, a server one accepts.
 */
public interface TransportProvider
{
	/**
	 * Must be called before open; what params holds depends on whether this is the client or the
	 * server side.
	 */
	void init(Object[] params) throws TransportException;

	SessionTransportProvider open(Object[] params) throws TransportException;

	void close() throws TransportException;

	/** Where the transport logs. */
	void setLogInterface(LogInterface log);
}

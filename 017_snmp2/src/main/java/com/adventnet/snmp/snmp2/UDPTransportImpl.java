package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

class UDPTransportImpl implements SnmpTransportProvider {

    private transient DatagramSocket socket = null;
    private transient DatagramPacket packet;
    private volatile boolean closeSocket = true;
    private int local_port = 0;
    private InetAddress localAddress = null;
    private InetAddress closeAddress;
    private volatile boolean readFlag = false;
    private boolean gcj_flag = false;
    private Boolean lockForSock = new Boolean(true);
    private int socketBufferSize = 0;
    private static boolean jdk1_2flag = false;

    static {
	jdk1_2flag = ReflectClass.isMethodPresentInClass(
		"java.net.DatagramSocket", "getReceiveBufferSize");
    }

    UDPTransportImpl() {
	// Placeholder buffer; read() swaps in the caller's buffer before each receive.
	packet = new DatagramPacket(new byte[10], 10);
    }

    public void close() throws IOException {
	// closeSocket starts true and is set false only at the end of a successful open(), so close()
	// on a never-opened or already-closed transport does nothing.
	if (closeSocket) // check if socket is closed already
	    return;
	closeSocket = true;
	byte[] buf = new byte[10];
	try {
	    // send a packet to self to unblock a pending receive
	    DatagramPacket p = new DatagramPacket(buf, buf.length,
		    closeAddress, local_port);
	    // Sends share lockForSock with write() and the socket swap in read(), so this packet is
	    // not sent on a socket being replaced.
	    synchronized (lockForSock) {
		socket.send(p);
	    }
	} catch (Exception ex) {
	    closeSocket = false;
	    throw new IOException(SnmpUtils.getString("Problem in closing "
		    + "socket. " + ex.getMessage()));
	}
	// Before closing the socket, make sure no thread is using that.
	long time = System.currentTimeMillis() + 1000;
	// Busy-waits up to 1000 ms for a pending read() to clear readFlag after the self-sent packet;
	// if the reader never wakes, close fails and the socket stays open.
	while (readFlag) {
	    if (System.currentTimeMillis() > time) {
		closeSocket = false;
		throw new IOException(SnmpUtils
			.getString("Problem in closing socket."));
	    }
	}
	try {
	    synchronized (lockForSock) {
		socket.close();
		closeSocket = true;
	    }
	} catch (Exception ex) {
	    throw new IOException(SnmpUtils.getString("Problem in closing socket. "
		    + ex.getMessage()));
	}
    }

    /**
     * Always returns a single address: loopback when flag is set or when the local host cannot be
     * resolved.
     */
    private String[] getLocalAddress(boolean flag) {
	String[] addresses = new String[1];
	if (flag) {
		addresses[0] = "127.0.0.1";
	} else {
	    try {
		InetAddress ipAddress = InetAddress.getLocalHost();
		addresses[0] = ipAddress.getHostAddress();
	    } catch (Exception e) {
		addresses[0] = "127.0.0.1";
	    }
	}
	return addresses;

    }

    int getReceiveBufferSize() throws SocketException {
	int bs = 0;
	if (socket != null)
	    bs = socket.getReceiveBufferSize();
	return bs;
    }

    public void open(ProtocolOptions po) throws IOException {
	// instanceof is false for null, so a null argument is reported as invalid here and the null
	// check below is never reached.
	if (!(po instanceof UDPProtocolOptions))
	    throw (new IOException(SnmpUtils.getString("Invalid ProtocolOptions.")));
	UDPProtocolOptions options = null;
	if (po == null)
	    throw (new IOException(SnmpUtils
		    .getString("ProtocolOptions specified is null.")));
	options = (UDPProtocolOptions) po;
	gcj_flag = options.getGCJFlag();
	try {
	    String[] addresses = options.getLocalAddresses();
	    // fetching the local port from the options object
	    int lport = options.getLocalPort();
	    // Each local address is tried in turn; the first that binds wins and its index is saved,
	    // so callers can tell which address is in use.
	    if (addresses != null) {
		// the loop will exit as soon as it is successful in creating the
		// local addresses
		for (int i = 0; i < addresses.length; i++) {
		    try {
			// trying to get an InetAddress object for the string
			// address
			localAddress = InetAddress.getByName(addresses[i]);
			// creating a socket to bind to the specified local
			// address
			socket = new DatagramSocket(lport, localAddress);
			// the above constructor would fail if the specified
			// local address cannot be bound to
			local_port = socket.getLocalPort();
			options.setLocalPort(local_port); // in the options
							  // also
			options.setLocalAddressIndex(i); // saving the index
			closeAddress = localAddress;
			// for sending to self
			break;
		    } catch (UnknownHostException e) {
			// would occur while getting an InetAddress object for
			// the string specified
			// no need to throw an exception; just ignore and
			// continue
		    } catch (SocketException se) {
			// would occur while creating a DatagramSocket on the
			// specified port, and binding it to an
			// InetAddress(localAddress)
			// just ignore and continue
		    }
		}
		// if still we could not create the Datagram socket
		if (socket == null) {
		    throw (new SnmpException(SnmpUtils
			    .getString("Cannot bind to any local address.")));
		}
	    } else {
		// localAddress is still null here, so the socket binds to the wildcard address, and
		// getLocalAddress only picks the address used for sending to self.
		socket = new DatagramSocket(lport, localAddress);
		local_port = socket.getLocalPort();
		options.setLocalPort(local_port);
		// the above logic would be executed only if the specified
		// address is null
		// hence even here saving the local address that was used
		addresses = getLocalAddress(options.getGCJFlag());
		options.setLocalAddresses(addresses);
		options.setLocalAddressIndex(0); // only the first address in
						 // the array would have been
						 // used to create the socket
		try {
		    // If this lookup fails closeAddress stays null and close() cannot send its wake-up
		    // packet.
		    closeAddress = InetAddress.getByName(addresses[0]); // for
							// sending
							// to
							// self
		} catch (Exception e) {
		}
	    }
	    // Only runs when DatagramSocket has getReceiveBufferSize; a size of 0 or less in the
	    // options means keep the system default and store it back into the options.
	    if (jdk1_2flag) {
		int size = options.getReceiveBufferSize();
		if (size > 0) {
		    socket.setReceiveBufferSize(size);
		    socketBufferSize = size;
		} else {
		    int bufSize = socket.getReceiveBufferSize();
		    if (bufSize > 0) {
			options.setReceiveBufferSize(bufSize);
			socketBufferSize = bufSize;
		    }
		}
	    }
	    // A traffic class of -1 means none; the setter is looked up by reflection, and a failure
	    // ends up as the IOException below.
	    if (options.getTrafficClass() != -1) {
		Class client = socket.getClass();
		Method m = client.getDeclaredMethod("setTrafficClass", new Class[] { Integer.TYPE });
		m.invoke(socket, new Object[] { new Integer(options
			.getTrafficClass()) });
	    }
	} catch (Exception e) {
	    throw (new IOException(e.toString()));
	}
	// Set only after every step succeeds, so a failed open leaves read, write and close treating
	// the transport as closed.
	closeSocket = false;
    }

    public int read(SnmpTransportPacket sp) throws IOException {
	if (closeSocket)
	    throw (new IOException(SnmpUtils.getString("Socket is closed.")));
	if (sp == null)
	    throw (new IOException(SnmpUtils
		    .getString("SnmpTransportPacket argument passed is null.")));
	byte[] protocoldata = sp.getProtocolData();
	ProtocolOptions po = sp.getProtocolOptions();
	UDPProtocolOptions options = null;
	if (!(po instanceof UDPProtocolOptions))
	    throw ((IOException) new IOException(SnmpUtils
		    .getString("Invalid ProtocolOptions.")));
	options = (UDPProtocolOptions) po;
	if (options == null)
	    throw ((IOException) new IOException(SnmpUtils
		    .getString("Invalid ProtocolOptions.")));
	InetAddress addr = null;
	if (gcj_flag)
	    try {
		addr = InetAddress.getByName("0.0.0.0");
	    } catch (Exception e) {
	    }
	// Receives go straight into the caller's buffer; a datagram longer than protocoldata.length is
	// cut to that length.
	packet.setData(protocoldata);
	packet.setLength(protocoldata.length);
	if (jdk1_2flag) {
	    int bufferSize = options.getReceiveBufferSize();
	    // Buffer size is reapplied only when the options ask for a size different from the last
	    // one set; failures are ignored and the old size kept.
	    if (socketBufferSize != bufferSize)
		try {
		    socket.setReceiveBufferSize(bufferSize);
		    socketBufferSize = bufferSize;
		} catch (Exception e) {
		}
	}
	// Loops until one datagram arrives; a timeout or I/O error while the socket is still open is
	// retried, so only a close ends the loop without data.
	while (true) {
	    try {
		if (!gcj_flag)
		    packet.setAddress(null);
		readFlag = true;
		socket.receive(packet);
		readFlag = false;
		break;
	    } catch (InterruptedIOException e) {
		readFlag = false;
		if (closeSocket) {
		    socket.close();
		    throw (new IOException(SnmpUtils.getString("Socket Terminated.")));
		}
		continue;
	    } catch (SocketException ie) {
		readFlag = false;
		if (closeSocket) {
		    socket.close();
		    throw (new IOException(SnmpUtils.getString("Socket Terminated.")));
		}
		synchronized (lockForSock) {
		    try {
			socket.close();
			// A SocketException with the transport still open rebinds a fresh socket to the same
			// port and local address; if that fails the transport is marked closed and the read
			// gives up.
			socket = new DatagramSocket(local_port, localAddress);
			packet.setLength(protocoldata.length);
		    } catch (Exception se) {
			closeSocket = true;
			socket.close();
			throw (new IOException(SnmpUtils
				.getString("Socket Terminated.")));
		    }
		}
		continue;
	    } catch (IOException ie) {
		readFlag = false;
		if (closeSocket) {
		    socket.close();
		    throw (new IOException(SnmpUtils.getString("Socket Terminated.")));
		}
		// A failed receive can leave the packet length at 0, which would make later receives take
		// no data, so the caller's buffer is restored.
		int pLength = packet.getLength();
		if (pLength == 0) {
		    packet.setData(protocoldata);
		    packet.setLength(protocoldata.length);
		}
		continue;
	    }
	}
	readFlag = false;
	// The caller's options are replaced with the sender's address and port, so a reply can reuse
	// this packet's options.
	options = new UDPProtocolOptions(packet.getAddress(), packet.getPort());
	sp.setProtocolOptions(options);
	return packet.getLength();
    }

    void setReceiveBufferSize(int size) throws IllegalArgumentException,
	    SocketException {
	if (socket != null)
	    socket.setReceiveBufferSize(size);
    }

    private void sleepForThisTime(int timeInMillis) {
	if (timeInMillis > 0) {
	    try {
		Thread.sleep(timeInMillis);
	    } catch (Exception e) {
	    }
	}
    }

    public void write(SnmpTransportPacket sp) throws IOException {
	if (closeSocket)
	    throw (new IOException(SnmpUtils.getString("Socket is closed.")));
	if (sp == null)
	    throw (new IOException(SnmpUtils
		    .getString("SnmpTransportPacket argument passed is null.")));
	ProtocolOptions po = sp.getProtocolOptions();
	UDPProtocolOptions options = null;
	if (!(po instanceof UDPProtocolOptions))
	    throw ((IOException) new IOException(SnmpUtils
		    .getString("Invalid ProtocolOptions.")));
	options = (UDPProtocolOptions) po;
	if (options == null)
	    throw ((IOException) new IOException(SnmpUtils
		    .getString("Invalid ProtocolOptions.")));
	// A host name with no resolved address gets its own message, separate from having no remote
	// target at all.
	if (options.getRemoteAddress() == null) {
	    if (options.getRemoteHost() == null)
		throw ((IOException) new IOException(SnmpUtils
			.getString("Remote address is not specified.")));
	    throw ((IOException) new IOException(SnmpUtils
		    .getString("Session Remote Host Unknown")));
	}
	// Port 0 is treated as unset.
	if (options.getRemotePort() == 0)
	    throw ((IOException) new IOException(SnmpUtils
		    .getString("Remote port is not specified.")));
	byte[] protocoldata = sp.getProtocolData();
	if (protocoldata == null || protocoldata.length == 0)
	    throw (new IOException(SnmpUtils
		    .getString("Transport data is not specified.")));
	DatagramPacket p1 = null;
	try {
	    p1 = new DatagramPacket(protocoldata, protocoldata.length,
		    options.getRemoteAddress(), options.getRemotePort());
	} catch (Exception e) {
	    throw (new IOException(e.getMessage()));
	}
	synchronized (lockForSock) {
	    socket.send(p1);
	}
    }
}

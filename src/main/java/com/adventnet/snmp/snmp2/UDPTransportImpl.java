/*
 * Sends and receives SNMP packets over one UDP DatagramSocket. open binds the socket from
 * UDPProtocolOptions and writes back the port, address index and buffer size actually used. read
 * blocks for one datagram in the caller's buffer and returns the sender as new options, while
 * write sends packet data to the remote address and port in the options. The volatile isClosed and
 * toRead flags let close, on another thread, wake a blocked read by sending itself a datagram and
 * then wait for the reader to leave receive. open must succeed first, since read and write refuse
 * while isClosed is true.
 */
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

/**
 * One instance owns one socket at a time; read may replace it with a newly bound socket after a
 * SocketException.
 */
class UDPTransportImpl implements SnmpTransportProvider {

    private transient DatagramSocket sock = null;
    /**
     * Reused for every receive; its 10-byte buffer is only a placeholder until read swaps in the
     * caller's array.
     */
    private transient DatagramPacket recv = null;

    /**
     * Local address the socket is bound to, kept so a rebind in read uses the same one; it stays
     * null when no local addresses are given, which binds the wildcard address.
     */
    private InetAddress canBind = null;
    /**
     * Destination of the wake-up datagram that close sends to the socket's own port.
     */
    private InetAddress closeAddress = null;
    /**
     * Starts true so read and write fail with "Socket is closed." until open completes.
     */
    private volatile boolean isClosed = true;
    /**
     * local_port is the port actually bound; userSpecifiedLocalPort is the one requested, where 0
     * meant an ephemeral port.
     */
    private int local_port = 0, userSpecifiedLocalPort = 0;
    /**
     * True only while a thread is inside sock.receive; close polls it to know the reader has left.
     */
    private volatile boolean toRead = false;
    private boolean gcj = false;
    /**
     * Monitor for sends and for the socket rebuild in read, so a send does not use the socket
     * while read replaces it.
     */
    private Boolean lockForSock = new Boolean(true);
    /**
     * Last receive buffer size applied, compared in read to avoid resetting the socket on every
     * call.
     */
    private int receiveBufferSize = 0;

    private static boolean bufferSizeSupported=false;

    static {
       // Looks up the method by reflection, so buffer sizing is used only where DatagramSocket
       // offers it.
       bufferSizeSupported=ReflectClass.isMethodPresentInClass("java.net.DatagramSocket", "getReceiveBufferSize");   
    }
    UDPTransportImpl() {
        recv = new DatagramPacket(new byte[10], 10);
    }

    /**
     * Marks the transport closed, sends a 10-byte zero datagram to its own address and port so a
     * blocked receive returns and clears toRead, then polls every 50 ms for up to about one second
     * before closing the socket. If the send fails or the reader stays in receive past the
     * deadline, isClosed is set back to false and an IOException is thrown, leaving the socket
     * open so close can be retried. With no reader, the first poll after 50 ms closes it.
     */
    public void close() throws IOException {
        if(isClosed){
            return;
        }

        isClosed = true;
        Object intval = null;

        // Send a dummy datagram to our own port so that a blocked receive returns.
        byte[] data = { (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0 };
        try {
            DatagramPacket dp = new DatagramPacket(data, data.length, closeAddress, local_port);
            synchronized (lockForSock) {
                sock.send(dp);
            }
        } catch (Exception e) {
            isClosed = false;
            throw new IOException(SnmpUtils.getString("Problem in closing socket. " + e.getMessage()));
        }
        long currTime = System.currentTimeMillis();
        long timeOut = 1000; // 1 second as time-out
        timeOut += currTime;

        do {
            sleepForThisTime(50);

            if (!toRead) {
                try {
                    sock.close();
                    isClosed = true;
                } catch (Exception e) {
                    throw new IOException(SnmpUtils.getString("Problem in closing socket. " + e.getMessage()));
                }
                return;
            }
        } while (System.currentTimeMillis() <= timeOut);
        isClosed = false;
        throw new IOException(SnmpUtils.getString("Problem in closing socket."));
    }
    /**
     * Returns a one-element array: the loopback address when asked, else the local host's address,
     * falling back to loopback if lookup fails.
     */
    private String[] getLocalAddress(boolean useLoopBack) {
        String[] ipAddress = new String[1];
        if (useLoopBack) {
		    ipAddress[0]="127.0.0.1";
		}
		else{
            try {
                ipAddress[0] = InetAddress.getLocalHost().getHostAddress();
            } catch (Exception e) {
                ipAddress[0] = "127.0.0.1";
            }
        }
        return ipAddress;
    }

    /**
     * Returns 0 when no socket is open.
     */
    int getReceiveBufferSize() throws SocketException {
        int rcv = 0;
		if(sock != null){
        	rcv = sock.getReceiveBufferSize();
		}
        return rcv;
    }

    /**
     * Anything thrown inside the try, including reflection failures, is rethrown as an IOException
     * carrying its toString.
     */
    public void open(ProtocolOptions opt) throws IOException {
        if ((opt instanceof UDPProtocolOptions)) {
            if (opt == null) {
                throw new IOException(SnmpUtils.getString("ProtocolOptions specified is null."));
            }

            UDPProtocolOptions uopt = (UDPProtocolOptions) opt;
            gcj = uopt.getGCJFlag();
            try {
                String[] lAddress = uopt.getLocalAddresses();
                int lPort = uopt.getLocalPort();
                userSpecifiedLocalPort = lPort;

                if (lAddress != null) {
                    int i = 0;
                    // Local addresses are tried in order and the first that binds wins; unknown
                    // hosts and bind failures are skipped, and the winning index is written back
                    // to the options.
                    for (i = 0; i < lAddress.length; i++) {
                        try {
                            canBind = InetAddress.getByName(lAddress[i]);
                            if (lPort != 0) {
                                sock = new DatagramSocket(lPort, canBind);
                            } else {
                                sock = new DatagramSocket(lPort, canBind);
                            }
                            local_port = sock.getLocalPort();
                            uopt.setLocalPort(local_port);
                            uopt.setLocalAddressIndex(i);
                            closeAddress = canBind;
                            break;
                        } catch (UnknownHostException we) {
                        } catch (SocketException e) {
                        }
                    }
                    if (sock == null) {
                        throw new SnmpException(SnmpUtils.getString("Cannot bind to any local address."));
                    }
                } else {
                    if (lPort != 0) {
                        sock = new DatagramSocket(lPort, canBind);
                    } else {
                        sock = new DatagramSocket(lPort, canBind);
                    }
                    local_port = sock.getLocalPort();
                    uopt.setLocalPort(local_port);
                    // With the GCJ flag set, the loopback address is recorded as the local address
                    // and used as the wake-up target.
                    String[] adds = getLocalAddress(uopt.getGCJFlag());
                    uopt.setLocalAddresses(adds);
                    uopt.setLocalAddressIndex(0);
                    try {
                        closeAddress = InetAddress.getByName(adds[0]);
                    } catch(Exception e){}
                }
                // A positive requested size is applied; otherwise the socket's own size is read
                // back into the options, so callers see the size in effect.
                if(bufferSizeSupported) {
                    int rcvSock = uopt.getReceiveBufferSize();
                    if(rcvSock > 0){
                        sock.setReceiveBufferSize(rcvSock);
                        receiveBufferSize = rcvSock;
                    }
                    else {
                        rcvSock = sock.getReceiveBufferSize();
                        if(rcvSock > 0) {
                            uopt.setReceiveBufferSize(rcvSock);                       
                            receiveBufferSize = rcvSock;
                        }
                    }
                }
                // -1 means no traffic class was requested; the setter is found and called by
                // reflection.
                if(uopt.getTrafficClass() != -1) {
                    Class classObj = sock.getClass();
                    Method meth = classObj.getDeclaredMethod("setTrafficClass", new Class[]{int.class});
                    meth.invoke(sock, new Object[]{new Integer(uopt.getTrafficClass())});
                }
            } catch (Exception e) {
                throw new IOException(e.toString());
            }
        } else {
            throw new IOException(SnmpUtils.getString("Invalid ProtocolOptions."));
        }
        // Reached only after every step succeeds, so a failed open leaves read and write refusing.
        isClosed = false;
    }

    /**
     * Fills the packet's byte array with one datagram, returns its length and replaces the
     * packet's options with the sender's address and port. If the options ask for a receive buffer
     * size other than the last one applied, it is set first; errors there are ignored and
     * receiveBufferSize keeps its old value, so the next read tries again. Example: 65535 applied
     * at open, packet asks 131072, so it is set and stored, and a later read asking 131072 skips
     * the call.
     */
    public int read(SnmpTransportPacket spt) throws IOException {

        if (isClosed) {
            throw new IOException(SnmpUtils.getString("Socket is closed."));
        }
        if (spt == null) {
            throw new IOException(SnmpUtils.getString("SnmpTransportPacket argument passed is null."));
        }

        byte[] trans_data = spt.getProtocolData();
        Object optVal = spt.getProtocolOptions();

        if (optVal instanceof UDPProtocolOptions) {
            UDPProtocolOptions uopt = (UDPProtocolOptions) optVal;
            if (uopt == null) {
                throw new IOException(SnmpUtils.getString("Invalid ProtocolOptions."));
            }
            if (gcj) {
                try {
                    InetAddress addr = 		InetAddress.getByName("0.0.0.0");
                } catch (Exception addE) {
                }
            }

            recv.setData(trans_data);
            recv.setLength(trans_data.length);
            if(bufferSizeSupported) {
                int rcvSock = uopt.getReceiveBufferSize();
                if(receiveBufferSize != rcvSock){
                    try {
                        sock.setReceiveBufferSize(rcvSock);
                        receiveBufferSize = rcvSock;
                    } catch (Exception exc) {}
                }
            }
            while (true) {

                try {
				  if (!gcj) {
                    // Cleared before each receive so the reported sender comes only from this
                    // datagram.
                    recv.setAddress(null);
				  }
                    toRead = true;
                    sock.receive(recv);
                    toRead = false;
                    break;
                } catch (InterruptedIOException e) {
                    toRead = false;
                    if (isClosed) {
                        sock.close();
                        throw new IOException(SnmpUtils.getString("Socket Terminated."));
                    }
                } catch (SocketException sEx) {
                    toRead = false;
                    if(!isClosed) {
					  // Rebind the socket, retrying for up to 5 seconds before falling back to any port.
					  synchronized (lockForSock) {
                        int recvSize = sock.getReceiveBufferSize();
                        sock.close();
						long timeOut = 5000;
                        timeOut += System.currentTimeMillis();
                        while(true){
                            try {
                                if (userSpecifiedLocalPort != 0) {
                                	sock = new DatagramSocket(local_port, canBind);
                                } else {
                                	sock = new DatagramSocket(local_port, canBind);
                                }
                                break;
                            } catch(SocketException e) { 
								if(System.currentTimeMillis() > timeOut){
								    if (userSpecifiedLocalPort != 0) {
								        isClosed = true;
								        throw sEx;
								    } else {
								        try {
											sock = new DatagramSocket(0, canBind);
								        } catch(SocketException se2) {
								            isClosed = true;
									    	throw sEx;	
								        }
									}
									break;
								} else {
									sleepForThisTime(50);
								}
							}
						}
                        sock.setReceiveBufferSize(recvSize);
                    	recv.setLength(trans_data.length);
                	  }
                    } else {
                        sock.close();
                        throw sEx;
                    }
                } catch (IOException e) {
                    toRead = false;
                    if (isClosed) {
                        sock.close();
                        throw new IOException(SnmpUtils.getString("Socket Terminated."));
                    } else if (recv.getLength() == 0) {
                        recv.setData(trans_data);
                        recv.setLength(trans_data.length);
                    }
                }
            }
            // The returned options hold only the sender's address and port, not the settings the
            // caller passed in.
            spt.setProtocolOptions(new UDPProtocolOptions(recv.getAddress(), recv.getPort()));
            return recv.getLength();
        } else {
            throw new IOException(SnmpUtils.getString("Invalid ProtocolOptions."));
        }
    }

    /**
     * Does nothing before open.
     */
    void setReceiveBufferSize(int size) throws IllegalArgumentException, SocketException {
        if(sock != null){
            sock.setReceiveBufferSize(size);
		}
    }
    /**
     * An interruption ends the sleep early and is swallowed.
     */
    private void sleepForThisTime(int timeToSleep) {
        if (timeToSleep > 0) {
            try {
                Thread.sleep(timeToSleep);
            } catch (Exception ex) {}
        }
    }

    /**
     * Checks run in order: closed state, null packet, options type, remote address (the message
     * tells whether a host name was given), port 0, then null or empty data. Errors building the
     * datagram, such as a port outside 0 to 65535, are rethrown as IOException with their message.
     */
    public void write(SnmpTransportPacket spt) throws IOException {
        if (isClosed) {
            throw new IOException(SnmpUtils.getString("Socket is closed."));
        }
        if (spt == null) {
            throw new IOException(SnmpUtils.getString("SnmpTransportPacket argument passed is null."));
        }
        Object optVal = spt.getProtocolOptions();

        if (optVal instanceof UDPProtocolOptions) {
            UDPProtocolOptions uopt = (UDPProtocolOptions) optVal;
            if (uopt == null) {
                throw new IOException(SnmpUtils.getString("Invalid ProtocolOptions."));
            } else if (uopt.getRemoteAddress() == null) {
                if (uopt.getRemoteHost() == null) {
                    throw new IOException(SnmpUtils.getString("Remote address is not specified."));
                } else {
                    throw new IOException(SnmpUtils.getString("Session Remote Host Unknown"));
                }
            }
            if (uopt.getRemotePort() == 0) {
                throw new IOException(SnmpUtils.getString("Remote port is not specified."));
            }
            byte[] trans_data = spt.getProtocolData();
            if ((trans_data != null) && (trans_data.length != 0)) {
                DatagramPacket dp = null;
                try {
                    dp = new DatagramPacket(trans_data, trans_data.length, uopt.getRemoteAddress(), uopt.getRemotePort());
                } catch (Exception e) {
                    throw new IOException(e.getMessage());
                }
                // Same lock as close's wake-up send and read's rebind.
                synchronized (lockForSock) {
                    sock.send(dp);
                }
            } else {
                throw new IOException(SnmpUtils.getString("Transport data is not specified."));
            }
        } else {
            throw new IOException(SnmpUtils.getString("Invalid ProtocolOptions."));
        }
    }
}

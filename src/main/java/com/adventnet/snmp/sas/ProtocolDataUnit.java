/*
 * Holds one received packet as a read-only record: the constructor sets all four fields and each
 * getter returns its field unchanged.
 */
package com.adventnet.snmp.sas;

import java.net.InetAddress;

/**
 * A packet received on a local port: its data, the sender and the local port.
 */
public class ProtocolDataUnit
{
    private byte[] data;
    private InetAddress remoteAddress;
    private int remotePort;
    private int localPort;

    public ProtocolDataUnit(byte[] data, InetAddress remoteAddress, int remotePort, int localPort)
    {
        this.data = data;
        this.remoteAddress = remoteAddress;
        this.remotePort = remotePort;
        this.localPort = localPort;
    }

    /**
     * Returns the same array the constructor was given, so changes to it are seen by every holder.
     */
    public byte[] getData()
    {
        return data;
    }

    public InetAddress getRemoteAddress()
    {
        return remoteAddress;
    }

    public int getRemotePort()
    {
        return remotePort;
    }

    public int getLocalPort()
    {
        return localPort;
    }
}

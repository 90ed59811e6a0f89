/*
 * Carries the remote host and port plus the local port and address for a TCP session, and derives
 * a session id from the remote host and port. The getters only read stored fields, except
 * getRemoteAddress, which resolves the host on every call.
 */
package com.adventnet.snmp.snmp2;

public class TcpProtocolOptionsImpl implements ProtocolOptions
{
    String remoteHost = null;
    int remotePort = 0;
    int localPort = 0;
    String localAddress = null;
    String key = null;

    /** Options for the remote host and port, with no local TCP listener (local port -1). */
    public TcpProtocolOptionsImpl(String remoteHost, int remotePort)
    {
        this(remoteHost, remotePort, -1);
    }

    public TcpProtocolOptionsImpl(String remoteHost,
                                int remotePort,
                                int localPort
        )
    {
        this.remoteHost = remoteHost;
        this.remotePort = remotePort;
        this.localPort = localPort;
        // Host text is followed directly by the port digits with no separator: host "hostA" and
        // port 161 give "hostA161", and a null host gives "null161".
        key = new StringBuffer(String.valueOf(remoteHost)).append(remotePort).toString();
    }

    /**
     * Sets no key, so getSessionId returns null for options built here.
     */
    TcpProtocolOptionsImpl(String remoteHost,
                            int remotePort,
                            int localPort,
                            String localAddress
        )
    {
        this.remoteHost = remoteHost;
        this.remotePort = remotePort;
        this.localPort = localPort;
        this.localAddress = localAddress;
    }

    public String getLocalAddress()
    {
        return localAddress;
    }

    public int getLocalPort()
    {
        return localPort;
    }

    public String getRemoteHost()
    {
        return remoteHost;
    }

    /** Returns the remote host's address, or null if it cannot be resolved. */
    public java.net.InetAddress getRemoteAddress()
    {
        try
        {
            // Resolves on each call; no address is cached.
            return java.net.InetAddress.getByName(remoteHost);
        }
        catch (java.net.UnknownHostException e)
        {
            return null;
        }
    }

    public int getRemotePort()
    {
        return remotePort;
    }

    public String getSessionId()
    {
        return key;
    }
}

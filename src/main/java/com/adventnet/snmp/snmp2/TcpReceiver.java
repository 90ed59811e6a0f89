/*
 * Runs a thread that accepts TCP connections and records each in a Hashtable shared with its
 * creator, keyed by the peer's host name followed by its port. A peer whose key is already present
 * keeps its existing entry. close shuts the server socket, which ends the accept loop.
 */
package com.adventnet.snmp.snmp2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Hashtable;

class TcpReceiver extends Thread 
{
    ServerSocket servSock = null;
    private Hashtable ht = null;
    private TcpProperty property = null;

    /**
     * If the host cannot be resolved, the bind address stays null and the socket listens on all
     * local addresses; a backlog of 0 means the platform default.
     */
    public TcpReceiver(int port, String host, Hashtable ht) throws IOException
    {
        this.ht = ht;
        InetAddress inetaddress = null;
        try
        {
            inetaddress = InetAddress.getByName(host);
        }
        catch(UnknownHostException unknownhostexception) { }
        servSock = new ServerSocket(port, 0, inetaddress);
    }

    public TcpReceiver(int port, Hashtable ht) throws IOException
    {
        this.ht = ht;
        servSock = new ServerSocket(port);
    }

    /**
     * Closes only the most recently accepted connection's property, so other entries in the shared
     * table stay open; the table is not cleared, only this reference is dropped.
     */
    public void close() throws IOException
    {
        if(servSock != null)
        {
            servSock.close();
            servSock = null;
        }
        if(property != null)
        {
            property.close();
            property = null;
        }
        if(ht != null)
            ht = null;
    }

    public void run()
    {
        do
        {
            Socket socket = null;
            try
            {
                // Fails once close has shut or nulled the server socket, and either failure ends
                // the thread.
                socket = servSock.accept();
            }
            catch(IOException ioe)
            {
                return;
            }
            catch(NullPointerException ioe)
            {
                return;
            }
            if(socket != null)
            {
                Object obj = null;
                // For example, host "peerA" on port 5000 gives "peerA5000"; getHostName may do a
                // reverse lookup.
                String key = new StringBuffer(String.valueOf(socket.getInetAddress().getHostName())).append(socket.getPort()).toString();
                if(!ht.containsKey(key))
                {
                    property = new TcpProperty(socket);
                    ht.put(key, property);
                }
            }
        } while(true);
    }
}

/*
 * Keeps one receiving UDP socket and daemon thread per local port, shared by all listeners of that
 * port. registerForPort opens the socket and starts its PortReceiver on the first registration.
 * deRegister drops a listener from every port and closes the socket of any port left without
 * listeners, which ends that port's thread. Both methods hold the instance lock while touching
 * ports, but each receiver thread reads its own listener Vector on its own.
 */
package com.adventnet.snmp.sas;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The default RegisterClient: one UDP socket and thread per registered port, opened by the first
 * listener and closed when the last one is removed; each packet goes to every listener of the port.
 */
public class RegisterClientImpl implements RegisterClient
{
    /**
     * Maps the port number, as an Integer, to the PortReceiver that owns its socket.
     */
    private Hashtable ports = new Hashtable();

    public synchronized void registerForPort(int port, SocketListener listener) throws Exception
    {
        PortReceiver r = (PortReceiver) ports.get(new Integer(port));
        if (r == null)
        {
            // The DatagramSocket constructor throws when the port cannot be bound, so nothing is
            // stored and the exception reaches the caller.
            r = new PortReceiver(new DatagramSocket(port));
            ports.put(new Integer(port), r);
            r.start();
        }
        // A listener registered twice for the same port is kept once, so it gets each packet once.
        if (!r.listeners.contains(listener))
            r.listeners.addElement(listener);
    }

    public synchronized void deRegister(SocketListener listener)
    {
        for (Enumeration e = ports.keys(); e.hasMoreElements();)
        {
            Object port = e.nextElement();
            PortReceiver r = (PortReceiver) ports.get(port);
            r.listeners.removeElement(listener);
            if (r.listeners.isEmpty())
            {
                ports.remove(port);
                // Closing the socket makes the blocked receive in run throw, which ends that
                // thread.
                r.socket.close();
            }
        }
    }

    class PortReceiver extends Thread
    {
        DatagramSocket socket;
        Vector listeners = new Vector();

        PortReceiver(DatagramSocket socket)
        {
            this.socket = socket;
            setDaemon(true);
        }

        public void run()
        {
            // One buffer per thread, reused for every datagram; by DatagramPacket rules a longer
            // datagram is cut to 8000 bytes.
            byte[] buf = new byte[8000];
            while (!socket.isClosed())
            {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                try
                {
                    socket.receive(p);
                }
                catch (Exception e)
                {
                    // Any receive error, including the one caused by closing the socket, ends the
                    // thread.
                    return;
                }
                // Copies just the received length, because buf is overwritten by the next receive.
                byte[] data = new byte[p.getLength()];
                System.arraycopy(p.getData(), 0, data, 0, data.length);
                ProtocolDataUnit pdu = new ProtocolDataUnit(data, p.getAddress(), p.getPort(),
                                                            socket.getLocalPort());
                // Delivers from a snapshot, so listeners added or removed meanwhile do not disturb
                // this loop.
                Object[] l = listeners.toArray();
                for (int i = 0; i < l.length; i++)
                    ((SocketListener) l[i]).receivedData(pdu);
            }
        }
    }
}

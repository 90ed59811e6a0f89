package com.adventnet.snmp.sas;

import com.adventnet.management.transport.SessionTransportProvider;

/**
 * Tells the client every minute that its session is alive (SAS_ALIVE), in turn with the
 * receiver's own writes, until closed or the client is gone.
 */
class SASKeepAlive extends Thread
{
    static final long INTERVAL = 60000;

    Receiver receiver;
    SessionTransportProvider sock;
    boolean closed = false;

    SASKeepAlive(Receiver receiver, SessionTransportProvider sock)
    {
        this.receiver = receiver;
        this.sock = sock;
        setDaemon(true);
        start();
    }

    void close()
    {
        closed = true;
        // The interrupt wakes the sleep, so the thread ends at once rather than up to a minute
        // later.
        interrupt();
    }

    public void run()
    {
        byte[] alive = Receiver.convertIntToByteArray(SASession.SAS_ALIVE);
        while (!closed)
        {
            try
            {
                Thread.sleep(INTERVAL);
                // Writes under the receiver's lock, so the marker is not interleaved with other
                // writes made under that lock.
                synchronized (receiver)
                {
                    sock.write(alive, alive.length);
                }
            }
            catch (Exception e)
            {
                // A write failure or the interrupt from close() ends the thread.
                return;
            }
        }
    }
}

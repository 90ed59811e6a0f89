package com.adventnet.snmp.snmp2;

import java.io.IOException;
import java.net.SocketException;

/**
 * This <coded>TransportSocket</coded> class provides methods to all other transport protocol classes
 * like <La>IpTSocket</La>.
 */
abstract class TransportSocket extends Thread {

    /**
     * This is the only domain getInstance accepts. Any other value throws a SocketException.
     */
    private static final int IPDOMAIN    = 1;  // IP Domain

    private static final String invalidProtocol = "Invalid transport protocol";


    /**                                               
     ** Default constructor, may be used by sub classes.                                        
     **/                                               
    TransportSocket() {
    }

    /**
     * Returns the timeout unchanged. Subclasses may override it.
     */
    synchronized int calculateTimeExpires(int timeout) {
        return timeout;
    }

    /**
     * Closes the socket.
     */
    abstract void close();

	
    /**
     ** Get the instance of TransportSocket.                    
     *****                                               
     *****  @param domain   IPDOMAIN.                                            
     **/                                               
    static TransportSocket getInstance(int domain)
    throws SocketException 
    {
        // Port 0 asks for any free local port.
        return getInstance(domain, 0);
    }


	
    /**
     ** Get the instance of TransportSocket.
     *****
     *****  @param domain   IPDOMAIN.
     *****  @param port     port number of socket or 0 for any.
     **/
    static TransportSocket getInstance(int domain, int port)
    throws SocketException 
    {
        // Passing a null local address leaves the choice of local binding to IpTSocket.
        return getInstance(domain, port, null);
    }

	
    /**
     ** Get the instance of TransportSocket.
     *****
     *****  @param domain      IPDOMAIN.
     *****  @param port        port of socket of freeport to alloc for any.
     *****  @param transAddr   local <styleClass><pre>TransportAddress</pre></styleClass>.
     **/
    static TransportSocket getInstance(int domain, int port, TransportAddress transAddr)
    throws SocketException 
    {

        // Each call makes a new socket object. Nothing is cached between calls.
        switch (domain) {
        case IPDOMAIN: 
            return new IpTSocket(port, transAddr);

        default:
            throw new SocketException(invalidProtocol);
        }
    }

    /**
     *  Receive a <snmpprotocol><i>TransportPacket</i></snmpprotocol>.
     * @param p    <snmpprotocol><i>TransportPacket</i></snmpprotocol>
     */
    abstract void receive(TransportPacket p)
    throws IOException;

    /**
     *  Send a <snmpprotocol><i> TransportPacket</i></snmpprotocol>.
     * @param p    <snmpprotocol><i> TransportPacket</i></snmpprotocol>
     */
    abstract void send(TransportPacket p)
    throws IOException;

    /**
     *  Issues the socket's local port
     * @return getLocalPort() Socket's local port number
      */
    abstract int getLocalPort();

    /**
     *  Issues socket's setting for SO_TIMEOUT.
     */
    abstract int getSoTimeout()
    throws SocketException;

    /**
     *  Sets the socket's SO_TIMEOUT.
     * @param timeout
     */
    abstract void setSoTimeout(int timeout)
    throws SocketException;

    /**
     *  Sets time to wait to <i>timeout</i> value passed.
     * @param  timeout
     */
    void setTimeToWait(int timeout) {
    }
}

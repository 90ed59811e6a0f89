/*
 * Bundles a socket with counters, a byte buffer and a write flag for one TCP connection; close
 * releases the socket and drops the buffer.
 */
package com.adventnet.snmp.snmp2;

import java.io.IOException;
import java.net.Socket;

/**
 * Per-connection state for a TCP socket; j (bytes held, -2 for none) starts at -2.
 */
class TcpProperty
{

    Socket    sock; 
    int             j;
    int             dataLen;
    int             offset; 
    int             index;
    byte[]          data;
    boolean         writeFlag;


    TcpProperty(Socket s) 
    {
        sock = null;
        j = -2;
        dataLen = 0;
        offset = 0;
        index = 0;
        data = null;
        writeFlag = false;
        sock = s;
    }

    /**
     * A second call leaves the socket alone, since sock is set to null after closing.
     */
    void close() throws IOException 
    {
        if (sock != null) 
        {
            sock.close();
            sock = null;
        }
        data = null;
    }


}

package com.adventnet.snmp.sas;

import com.adventnet.snmp.snmp2.SnmpPDU;

import java.net.InetAddress;

/**
 * A hook of the whole SAServer (-server_client class): it sees the server's directories, every
 * session, the UDP ports the clients open, the PDUs going out and coming in and the client calls.
 */
public interface SAServerClient
{
    /** Called once when the server starts, with the port file directory and the web server root. */
    void init(String dir, String webServerRoot);

    /** A client connected (address and port are null and 0 for a transport other than TCP). */
    void initSession(InetAddress address, int port, SASession session);

    /** The client at address and port is gone. */
    void closeSession(InetAddress address, int port);

    /** Returns the local UDP port to open for a client asking for port (0 any free port, -1 refuse). */
    int open(int port);

    /** Returns the PDU to send to the agent in place of the client's. */
    SnmpPDU requestPDU(SnmpPDU pdu);

    /** Returns the PDU to pass back to the client in place of the agent's. */
    SnmpPDU responsePDU(SnmpPDU pdu);

    /** Answers a client call. */
    byte[] clientCall(byte[] data);
}

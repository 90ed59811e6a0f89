package com.adventnet.snmp.sas;

import com.adventnet.snmp.snmp2.SnmpPDU;

import java.net.InetAddress;

/**
 * A hook of one client session (-session_client class): SAServer creates one for each session.
 * Besides what SAServerClient sees, it answers the client's own request types (userCall).
 */
public interface SASessionClient
{
    /** The session to the client at address and port starts (null and 0 for a transport other than TCP). */
    void init(InetAddress address, int port, SASession session);

    /** The session ends. */
    void closeSession();

    /** Returns the local UDP port to open for a client asking for port (0 any free port, -1 refuse). */
    int open(int port);

    /** Returns the PDU to send to the agent in place of the client's. */
    SnmpPDU requestPDU(SnmpPDU pdu);

    /** Returns the PDU to pass back to the client in place of the agent's. */
    SnmpPDU responsePDU(SnmpPDU pdu);

    /** Answers a client call. */
    byte[] clientCall(byte[] data);

    /** Answers a request of a type SAServer does not know; null sends nothing back. */
    byte[] userCall(int type, byte[] data);
}

package com.adventnet.snmp.sas;

/**
 * Receives the packets that arrive on a port it registered for with a RegisterClient.
 */
public interface SocketListener
{
    /**
     * Called once for each packet that arrives on the registered port.
     */
    void receivedData(ProtocolDataUnit pdu);
}

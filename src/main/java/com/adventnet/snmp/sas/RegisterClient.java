package com.adventnet.snmp.sas;

/**
 * Hands the packets (traps) that arrive on a local port to the session listeners registered for
 * it (-register_client class).
 */
public interface RegisterClient
{
    /** Registers the listener for the packets arriving on port; throws when the port cannot be used. */
    void registerForPort(int port, SocketListener listener) throws Exception;

    /** Removes the listener from every port. */
    void deRegister(SocketListener listener);
}

/*
 * Carries one outgoing request: the encoded bytes plus the version, command, request id, timeout
 * and retry settings and the client to answer, all set once by the constructor. time_sent and
 * time_expires are left for other code to fill in.
 */
package com.adventnet.snmp.snmp2;

class SimplePDU
{

    SimplePDU(ProtocolOptions protOptions, byte[] data, int version, int requestType, int requestId, int timeout, int retries, SnmpClient caller, int callerId, boolean dispatchToAll, boolean discovery)
    {
        protocolOptions = null;
        this.data = null;
        this.version = 0;
        this.timeout = 5000;
        sessionTimeout = 5000;
        this.retries = 0;
        originalRetriesValue = 0;
        this.caller = null;
        clientId = 0;
        broadCast = false;
        enqueue = false;
        syncSendFlag = false;
        this.discovery = false;
        debugEnabled = false;
        // The defaults above are then overwritten by the arguments, so only sessionTimeout (5000),
        // enqueue, syncSendFlag and debugEnabled keep them; originalRetriesValue holds a second
        // copy of the starting retry count, separate from retries.
        protocolOptions = protOptions;
        this.data = data;
        this.version = version;
        command = requestType;
        reqid = requestId;
        this.timeout = timeout;
        this.retries = retries;
        originalRetriesValue = retries;
        this.caller = caller;
        clientId = callerId;
        broadCast = dispatchToAll;
        this.discovery = discovery;
    }

    ProtocolOptions protocolOptions;
    byte data[];
    int version;
    int command;
    int reqid;
    int timeout;
    int sessionTimeout;
    int retries;
    int originalRetriesValue;
    SnmpClient caller;
    int clientId;
    long time_sent;
    long time_expires;
    boolean broadCast;
    boolean enqueue;
    boolean syncSendFlag;
    boolean discovery;
    boolean debugEnabled;
}

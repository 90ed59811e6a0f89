/*
 * Carries the two ends of one TCP connection, plus a session id built from the remote side.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.ProtocolOptions;

/**
 * The class gives the local-side and remote-side information
 * of a socket connection. 
 */
public class AgentTcpProtocolOptionsImpl implements ProtocolOptions {

    String remoteHost = null;
    int remotePort = 0;
    int localPort = 0;
    String key = null;

    public AgentTcpProtocolOptionsImpl (String host, int rmt, int lcl) {
        remoteHost = host;
        remotePort = rmt;
        localPort = lcl;
	// Host and port are joined with no separator, so "localhost" and 161 give "localhost161", the
	// same key form the TCP transport uses in its socket table.
	key = remoteHost + remotePort;
    } 

    public String getRemoteHost() {
        return remoteHost;
    }
    public int getRemotePort() {
        return remotePort;
    }
    public int getLocalPort(){
        return localPort;
    }
    public String getSessionId(){
	return key;
    }
}

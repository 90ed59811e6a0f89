package com.adventnet.snmp.snmp2.agent;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Listens to the client connections which are to be stored
 * in a <b>Hashtable</b> for further communication.
 */
class AgentTcpReceiver extends Thread {
    ServerSocket servSock = null;
    public AgentTcpReceiver (int port) throws IOException{
        servSock = new ServerSocket(port);
    }
    /**
     * This loops until the receiver is closed and ignores accept errors. Each accepted socket goes to the shared
     * table, which an AgentTcpTransportImpl constructor must have created.
     */
    public void run() {
	for(;;) {
	    Socket clientSock = null;
	    ServerSocket sock = servSock;
	    if(sock == null || sock.isClosed())
		return;
	    try{
		clientSock = sock.accept();
	    } 
	    catch(IOException ex) { }
	     
	    if(clientSock != null)
	       AgentTcpTransportImpl.addToSocketList(clientSock);
	} 
    }
    public void close() throws IOException{
        if(servSock!=null) {
	    // Closing the socket makes a blocked accept throw IOException, which run ignores.
	    servSock.close();
	    servSock = null;
	}
    }   
}

package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpTransportPacket;
import com.adventnet.snmp.snmp2.SnmpTransportProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The <code>SnmpTransportProvider</code> implementation for TCP/SNMP.<p>
 * 
 * This class establishes a connection between the AgentAPI 
 * and the SNMP resources based on  TCP connections.
 * <br>Set a <code>SnmpTransportProvider</code> instance as TCP to <code>ManagedObjectAccess</code> Class.<br>
 * <b>Example:</b><br>
 * <pre>
 * <br>ProtocolOptions options = new AgentTcpProtocolOptionsImpl("localhost",161,161);
 * <br>ProtocolOptions options = new AgentTcpProtocolOptionsImpl("localhost",0, 161);
 * <br>ProtocolOptions options = new AgentTcpProtocolOptionsImpl("localhost",161, 0);
 * <br>SnmpTransportProvider transport = new AgentTcpTransportImpl();
 * <br>ManagedObjectAccess access = new ManagedObjectAccess(transport, options);
 * <br>...
 * <br>
 * </pre>
 * The options object contains the information about the agent and master
 * TCP ports which is used for establishing the connection.
 * 
 * @see SnmpTransportProvider
 * @see com.adventnet.snmp.snmp2.ManagedObjectAccess
 */
public class AgentTcpTransportImpl implements SnmpTransportProvider {
    InputStream inputStream = null;
    int bytesRead = -1;
    /**
     * These fields are static, so every instance shares one listening server and one socket table.
     */
    static Socket localSocket = null;
    Socket lastAccessedSocket = null;
    static AgentTcpReceiver serverImpl = null;
    static Hashtable socketTable = null;

    public AgentTcpTransportImpl() {
        if(socketTable == null)
	    socketTable = new Hashtable();
    }
    /**
     * The listening server starts only once across all instances. A nonzero remote port opens an
     * outgoing socket stored under host plus port. Options ("localhost",161,0) connect only.
     */
    public void open(ProtocolOptions options)
    throws IOException {
        // a non-zero local port starts the listening server,
        // a non-zero remote port connects to the remote side.
        if((serverImpl == null) && ((AgentTcpProtocolOptionsImpl)options).getLocalPort()!=0) {
            serverImpl = new AgentTcpReceiver(((AgentTcpProtocolOptionsImpl)options).getLocalPort());
            serverImpl.start();
        }

	if(((AgentTcpProtocolOptionsImpl)options).getRemotePort()!=0){
	    localSocket = new Socket(((AgentTcpProtocolOptionsImpl)options).getRemoteHost(),
	    ((AgentTcpProtocolOptionsImpl)options).getRemotePort());
	    String sockKey = ((AgentTcpProtocolOptionsImpl)options).getRemoteHost()+((AgentTcpProtocolOptionsImpl)options).getRemotePort();	    
	    socketTable.put(sockKey,localSocket);
	}
    }
    /**
     * Sockets are polled in table order, and the first read that does not throw is returned as its
     * byte count. The packet's options name the socket before the read, so write can answer on it.
     */
    public int read(SnmpTransportPacket packet) throws IOException {
        Enumeration sockets = socketTable.elements();
	while(sockets.hasMoreElements()){
	    lastAccessedSocket = (Socket)sockets.nextElement(); 
	    packet.setProtocolOptions(new AgentTcpProtocolOptionsImpl(lastAccessedSocket.getInetAddress().getHostName(),lastAccessedSocket.getPort(),lastAccessedSocket.getLocalPort()));
	    // A 2000 ms timeout ends a silent read with an IOException, and the loop moves on to the
	    // next socket.
	    lastAccessedSocket.setSoTimeout(2000);	    
	    try{	   
		inputStream = lastAccessedSocket.getInputStream();
		if (inputStream !=null)
		{
		    try{
		    
			try{
			    Thread.sleep(50);			    
			}catch(Exception ex){}	       
		    bytesRead = inputStream.read(packet.getProtocolData());	    	    
		    if(bytesRead == -1){
			socketTable.values().remove(lastAccessedSocket);
			lastAccessedSocket.close();
			continue;
		    }
		    } catch(IOException e){continue;}
		
	        }
	    }catch(NullPointerException ne){
		 continue;	
	     } 
	    return bytesRead;
	}
	try{
	    Thread.sleep(50);			    
	}catch(Exception ex){}	       
	// When no socket gives data, read pauses 50 ms and returns -1.
	return -1;
    }

    public void write(SnmpTransportPacket packet) throws IOException {


        OutputStream os = null;
	Socket socket=null;
	// The key has the same host-plus-port form as addToSocketList, so replies reuse an accepted or
	// opened socket.
	String key = ((AgentTcpProtocolOptionsImpl)packet.getProtocolOptions()).getRemoteHost()+((AgentTcpProtocolOptionsImpl)packet.getProtocolOptions()).getRemotePort();
	if(socketTable.containsKey(key)){
	    socket = (Socket)socketTable.get(key);
    	    os = socket.getOutputStream();
	    if(os!=null)
		os.write(packet.getProtocolData());	
	}
	else{
	    // With no cached socket, a new connection is made and kept for later writes.
	    socket =  new Socket(((AgentTcpProtocolOptionsImpl)packet.getProtocolOptions()).getRemoteHost(),((AgentTcpProtocolOptionsImpl)packet.getProtocolOptions()).getRemotePort());
	    socketTable.put(key,socket);
    	    os = socket.getOutputStream();
	    if(os!=null){
		os.write(packet.getProtocolData());
	    }
	}
    }
    public void close() throws IOException {
        if(localSocket!=null) {
            localSocket.close();
            localSocket = null;
	    // The table is emptied only when localSocket was set. A later constructor call keeps the
	    // same table.
	    socketTable.clear();
        }
        if(lastAccessedSocket!=null){
            lastAccessedSocket.close(); 
            lastAccessedSocket = null;
        }
        if(serverImpl!=null){
            serverImpl.close();
            serverImpl = null;
        }
    }

    /**
     * This is called from the receiver thread. localSocket becomes the latest accepted socket, and
     * for a repeated key the first socket stays in the table.
     */
    static void addToSocketList(Socket clientSock){
	localSocket = clientSock;


	String key =localSocket.getInetAddress().getHostName()+localSocket.getPort();
	if (!socketTable.containsKey(key))
	    socketTable.put(key,localSocket);
    }

}

package com.adventnet.snmp.snmp2;

import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class PacketSender {

    transient DatagramSocket sock;
    
    /**
     * Holds {packet, delay, pdu} entries waiting for the sender thread; null when no delay is set.
     */
    private Vector requestVector = null;
    private Vector requestList = null;
    private int interPacketDelay = 0;
    private Vector clients = null;
    private Hashtable snmpClients = null;
    private TimeoutPolicy timeoutPolicy = null;
    private boolean socketException = false;
    private int timeout = 5000;
    SenderThread senderThread = null;
    
    PacketSender() {
    }

    PacketSender(DatagramSocket sock, Vector reqList, Vector cli, Hashtable sc, TimeoutPolicy timeoutPolicy) 
    {
	this.sock = sock;
	this.requestList  = reqList;
	this.clients = cli;
	this.snmpClients = sc;
	this.timeoutPolicy = timeoutPolicy;
    }

    void close() {
	if (senderThread != null) {
	    senderThread.exitFromThread();
	    senderThread = null;
	}
	requestList = null;
	requestVector = null;
	sock = null;
    }

    private void debugPrint(String message, int ID)
    {    
	String IDStr;
	SnmpClient client;
	    // A nonzero ID goes to that client only, otherwise to every client, or to the global log
	    // when there are none.
	    if (ID != 0) {
		IDStr = new Integer(ID).toString();
		client = (SnmpClient)snmpClients.get(IDStr);
		if(client != null) {
		    client.debugPrint(message);
		}
		else {
		    LogManager.logMessage(message, ID);
		}
	    }
	    else {
		if (clients.size() > 0) {
		    Enumeration e = null;
		    for (e = clients.elements();e.hasMoreElements();) {
			(((SnmpClient)e.nextElement())).debugPrint(message);
		    }
		}
		else {
		    SnmpAPI.debugPrintHigh(message);
		}
	    }
    }

    /**
     * Add request to the request list to inform the response routine that
     * a request has been sent and to wait for the response.
     */
    private synchronized void enQ(SimplePDU spdu) {
	requestList.addElement (spdu);
	// Wakes threads waiting on this sender for new requests.
	notifyAll();
    }

    /**
     * While sending the packet to the remote peer if any socket exception
     * occurs, then the vectors should be marked as null.
     */
    private void packUP() {
	if(requestVector != null) {
	    requestVector.removeAllElements();
	    requestVector = null;
	}
    }
    
    /**
     * Prints the Packet in the Hex Format
     * Also print the message that will be displaying all the useful infos 
     * like Request Id, Request Type, Remote Machine Name and port number and the Time
     */
    private void printBeforeSending(TransportPacket packet, SimplePDU spdu) {
	String requestIDMessage = "Request ID:"; // No I18N
	if(spdu.version == 3) {
	    requestIDMessage = "Message ID:"; // No I18N
	}
	String message = SnmpUtils.getString("Sent Type:") + " " + spdu.command + " " + SnmpUtils.getString(requestIDMessage) + " " 
		+ spdu.reqid + " " + SnmpUtils.getString("to") + " " + spdu.remoteHost + "  : "+ spdu.remotePort + "\n" + SnmpUtils.getString("Sent Time:") + " " + SnmpAPI.getDate() + "\n"
		+ SnmpUtils.getString("DATA") + "\n"+ printOctets(packet.getData(), packet.getData().length);
				
	debugPrint(message, spdu.clientId);	
    }

    private String printOctets(byte[] data, int size) {
	StringBuffer buf = new StringBuffer();
	int cnt, maxcnt = 20;
	String tmp;

	cnt = 0;
	// Prints at most the array length, with 20 two-digit hex bytes per line.
	if (data.length < size) {
	    size = data.length;
	}
	for (int i=0; i < size; i++, cnt++) {
	    if (cnt > maxcnt-1) {
		cnt = 0;
		buf.append("\n"); // No i18N
	    }
	    tmp = Integer.toString(ASNTypes.byteToInt(data[i]),16);
	    if (tmp.length() < 2) {
		tmp = "0" + tmp;
	    }
	    buf.append(tmp + " ");
	}
	return buf.toString();
    }

    void send(TransportPacket packet, SimplePDU spdu) throws SocketException {

	// The PDU's own delay picks the path; the queued entry stores this sender's delay, which the
	// thread sleeps after each send.
	if (spdu.interPacketDelay == 0) 
	    {
		sendThisPacket(packet, spdu);
	    }
	else {
	    Object[] sndPacketArray = {packet, (Integer)new Integer(interPacketDelay), (SimplePDU)spdu};
	    if (requestVector == null) {
		requestVector = new Vector();
	    }
	    requestVector.addElement(sndPacketArray);
	}
    }

    private boolean sendPacketsWithInterPacketDelay(Vector v) 
    {
	int size = v.size();
	int interPacketDelay = -1;
	Object[] sndPacketArray = null;
	TransportPacket packet = null;
	SimplePDU spdu = null;
	for (int i = 0 ; i < size; i++) {
	    // Takes exactly the entries present at the start; later additions wait for the next pass.
	    sndPacketArray = (Object[])v.remove(0);
	    packet = (TransportPacket) sndPacketArray[0];
	    interPacketDelay = (int) ((Integer)sndPacketArray[1]).intValue();
	    spdu = (SimplePDU) sndPacketArray[2];
    	    try {	    
    		sendThisPacket(packet, spdu);
	    }
	    catch(SocketException e) {
		packUP();
		return false;
	    }
    	    sleepForThisTime(interPacketDelay);
	}
	return true;
    }

    private void sendThisPacket(TransportPacket packet, SimplePDU spdu) throws SocketException
    {
	// Expiry is set before queueing, so the response routine never sees a request without a
	// timeout.
	setTimeExpiresValue(spdu);
	if(spdu.enqueue) {
	    enQ(spdu);
	}
	if (SnmpAPI.DEBUG) {
	    printBeforeSending(packet, spdu);
	}
	try {	
	    // wait until the socket has been reopened after a receive error
	    if(socketException) {
		waitForGoodSocket();
	    }
	    sock.send((DatagramPacket)(packet.getProtocolPacket()));
	} catch (SocketException se) {
            throw se;
	} catch(Exception e) {
	    SnmpAPI.debugPrintHigh(SnmpUtils.getString("Send Error: ")); //No I18N
	    SnmpAPI.debugPrintHigh(SnmpUtils.getString("Error in sending :") + " " + packet.getAddress() + " " + packet.getPort());  //No I18N
	    SnmpAPI.debugPrintHigh(e);
	}
    }


    /**
     * When interPacketDelay is greather than 0, a Thread will be created and this
     * thread will send the packet to the remote peer after waiting for the 'interPacketDelay'
     * time. So if '0' has given for this api, then destroy the thread.
     *
     * @param interPacketDelay Time to wait.
     */
    void setInterPacketDelay(int interPacketDelay)
    {
	if (interPacketDelay <= 0) {
	    if (senderThread != null) {
		senderThread.exitFromThread();
		senderThread = null;
	    }
	} 
	else {
	    if (requestVector == null) {
		requestVector = new Vector();
	    }
	    if (senderThread == null || (!senderThread.isAlive())) {
		senderThread = new SenderThread(this);
		senderThread.start();
	    }
	}
	this.interPacketDelay = interPacketDelay;
    }

    synchronized void setSocket(DatagramSocket sock) {
	this.sock = sock;
	this.socketException = false;
	notifyAll();
    }

    /**
     * Set the time at which the packet expires.
     * This time decides the time for timeout for the request.
     */
    private void setTimeExpiresValue(SimplePDU spdu){
	spdu.time_sent = System.currentTimeMillis ();
	if (spdu.broadCast) {
	    // Broadcast requests always get a fixed 120000 ms (two minutes).
	    spdu.time_expires = spdu.time_sent + 120000; //Default broadcast address timeout is 2 minutes
	}
	else {
	    // The retries already used are passed so the policy can lengthen later timeouts.
	    spdu.time_expires = (spdu.time_sent + timeoutPolicy.calculateTimeout(spdu.timeout,(spdu.originalRetriesValue-spdu.retries)));
	}
    }
    
    void setTimeoutPolicy(TimeoutPolicy timeoutPolicy){
	this.timeoutPolicy = timeoutPolicy;
    }

    private void sleepForThisTime(int timeout) {
	try {
	    Thread.sleep(timeout);
	} catch(Exception e) {
	}
    }

    /**
     * Waits up to 5000 ms in 100 ms steps for setSocket to clear the flag.
     */
    private synchronized void waitForGoodSocket() throws SocketException {
	long endtime = System.currentTimeMillis() + this.timeout;
	
	while (socketException) {
	    if (System.currentTimeMillis() > endtime) {
		throw new SocketException("Socket closed.");
	    }
	    try {
		wait(100);
	    }
	    catch(Exception e){
	    }
	}
    }

    void waitTillNotification() {
	socketException = true;
    }
    
    static class SenderThread extends Thread {
	boolean exitThread;
	private final PacketSender owner;
	
	SenderThread (PacketSender owner) {
	    this.owner = owner;
	    this.exitThread = false;
	}

	/**
	 * Blocks the caller until the thread has finished its final pass.
	 */
	void exitFromThread() {
	    this.exitThread = true;
	    while (this.isAlive()) {
		owner.sleepForThisTime(50);
	    }
	}

	public void run()
	{
	    // Sending stops on a socket error or once exitFromThread() is called.
	    while (owner.sendPacketsWithInterPacketDelay(owner.requestVector)) {
		if (exitThread == true) {
		    // One more pass sends entries queued before the exit request.
		    owner.sendPacketsWithInterPacketDelay(owner.requestVector);
		    break;
		}
		owner.sleepForThisTime(1);
	    }
	    // On exit the queue is dropped and the delay reset, so later sends go out directly.
	    if(owner.requestVector != null) {
		owner.requestVector.removeAllElements();
		owner.requestVector = null;
	    }
	    owner.senderThread = null;
	    owner.interPacketDelay = 0;
	}

    }	

}

/*
 * Serves one connected client over a framed session transport, running as its own thread that
 * reads request frames and dispatches on a leading four-byte type code. Depending on that code it
 * opens a UDP socket and relays SNMP datagrams, passes database frames to an Execute helper, runs
 * client and user calls through optional server-wide and per-session hooks, resolves host names
 * and addresses, manages files under a SASusers folder, or registers for trap ports.
 * SocketListenerImpl wraps datagrams from those ports and writes them back to the client. Replies
 * go out through a Receiver created on demand. A close request or any exception tears everything
 * down in closeEveryThing, which also sets sock to null and so ends the read loop.
 */
package com.adventnet.snmp.sas;

import com.adventnet.management.transport.SessionTransportProvider;
import com.adventnet.management.transport.TcpSessionTransportImpl;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpMessage;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.utils.LogInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Vector;

public class SASession extends Thread
{
    /**
     * Framed connection to the client; every request is read from it and every reply written to
     * it, and run() keeps looping only while it is non-null.
     */
    public SessionTransportProvider sock=null;
    /**
     * UDP socket bound on SAS_OPEN; it stays null until then, and SAS_SEND and SAS_TRAP_REQUEST
     * answer with an error while it is null.
     */
    DatagramSocket snmpsock=null;
    boolean DEBUG=false;
    boolean webServerAsHost=false;
    /**
     * Receives the whole first frame of each SAS_DB_* request, type bytes included.
     */
    Execute dbOps=null;
    /**
     * When true, UDP sockets may only be bound to ports 161 or 162, and sends may only go to those
     * ports.
     */
    boolean RESTRICT_SOCKETS=false;
    /**
     * Root for file requests: null disables save, append and delete of files and directories, and
     * an empty string makes paths relative to SASusers.
     */
    String dir=null;

    SASessionClient sessionClient=null;
    private Receiver receiver = null;
    private SASKeepAlive keepAlive=null;
    /**
     * Shared by all sessions: maps an Integer trap id to a Vector of session transports, which
     * cleanupFromTrapList removes this session's sock from.
     */
    static Hashtable trapTable=new Hashtable();
    LogInterface sasLog=null;
    SocketListenerImpl socketListener;

    /**
     * Builds the per-session hook by reflection, so the configured class needs an accessible
     * no-argument constructor; any failure is only logged and leaves sessionClient null.
     */
    SASession(SessionTransportProvider sock)
    {
	this.sock=sock;
	dbOps=new Execute(this.sock);
	socketListener=new SocketListenerImpl();
	sasLog = SAServer.sasLog;
	if(SAServer.sessionClientClass != null) {
	    try {
		Object o = SAServer.sessionClientClass.newInstance();
		if(o == null) {
		    sasLog.err("Unable to instantiate class: "+
				       SAServer.sessionClientClass);
		} else {
		    if(o instanceof SASessionClient) {
			sessionClient = (SASessionClient)o;
		    } else {
			sasLog.err("Class does not implement SASessionClient: "+
					   SAServer.sessionClientClass);
		    }
		}
	    } catch(Exception e) {
		sasLog.err("Error instantiating object: "+
				   SAServer.sessionClientClass+" "+e);
	    }
	} 
	// The hook gets the peer's address and port only for TCP transports; other transports pass
	// null and 0.
	if(sessionClient != null) {
	    if(sock instanceof TcpSessionTransportImpl) {
		sessionClient.init(
		    ((TcpSessionTransportImpl)sock).getAddress(),
		    ((TcpSessionTransportImpl)sock).getPort(),
		    this);
	    } else {
		sessionClient.init(null, 0, this);
	    }
	}
    }

    /**
     * Request and reply type codes, each sent as the first four big-endian bytes of a frame.
     */
    static final int SAS_INVALID_TYPE=-1;
    static final int SAS_OPEN=1;
    static final int SAS_SEND=2;
    static final int SAS_RECEIVED=3;
    static final int SAS_CLOSE=4;
    static final int SAS_SAVE=5;
    static final int SAS_ERROR=6;
    static final int SAS_APPEND=7;
    static final int SAS_DELETE_FILE=8;
    static final int SAS_CREATE_DIR=9;
    static final int SAS_DELETE_DIR=10;
    static final int SAS_CLIENT_CALL=11;
    static final int SAS_CLIENT_RESPONSE=12;
    static final int SAS_ALIVE=13;
    static final int SAS_TRAP_REQUEST=14;
    static final int SAS_NAME_LOOKUP=15;
    static final int SAS_ADDRESS_LOOKUP=16;
    static final int SAS_ASYNC_RESPONSE=17;

    static final int SAS_DB_CONNECT=18;
    static final int SAS_DB_CLOSE=19;
    static final int SAS_DB_QUERY=20;
    static final int SAS_DB_UPDATE=21;

    /**
     * Status codes, which fall outside the 1..SAS_VALID_TYPES range that isKnownSASType accepts.
     */
    static final int SAS_DB_FAILURE=100;
    static final int SAS_DB_SUCCESS=101;

    /* Add new messages types as they are defined */
    static final int SAS_VALID_TYPES=21;



    /* return max SAS types that go through app server */
    public int getMaxSasTypes()
    {
     return SAS_VALID_TYPES;
    }


    /* check if a type is known - user types are added */
    public boolean isKnownSASType(int type)
    {
	// Known types are 1 through 21; for example 21 (SAS_DB_UPDATE) is known, while 0, 22 and 101
	// are not.
	return (type > 0 && type <= SAS_VALID_TYPES);
    }

    /**
     * Trap ids this session is listed under in trapTable; holds at most 20, and a 21st add throws
     * ArrayIndexOutOfBoundsException.
     */
    int[] sessionTrapList=new int[20];
    int nextTrap=0;
    void addToSessionTrapList(int trapId)
    {
	sessionTrapList[nextTrap++]=trapId;
    }
    void cleanupFromTrapList()
    {
	for(int i=0;i<nextTrap;i++)
	{
	    // Every recorded id needs a Vector in trapTable, otherwise removeElement is called on
	    // null.
	    Vector sessions=(Vector)trapTable.get(new Integer(sessionTrapList[i]));
	    sessions.removeElement(sock);
	}
    }
	
    /**
     * Order matters: hooks are told first, then the receiver is stopped, then the TCP transport is
     * closed, and last the fields are cleared so run() leaves its loop.
     */
    void closeEveryThing()
    {
	if(DEBUG)sasLog.dbg("Closing Session: "+sock);
	cleanupFromTrapList();
	if (SAServer.serverClient != null) {
	    if(sock instanceof TcpSessionTransportImpl) {
		SAServer.serverClient.closeSession(
                    ((TcpSessionTransportImpl)sock).getAddress(),
                    ((TcpSessionTransportImpl)sock).getPort());
	    } else {
		SAServer.serverClient.closeSession(null, 0);
	    }
	}
	if (sessionClient != null)
	    sessionClient.closeSession();
	// The receiver is flagged to close and then sent a 10-byte datagram on its own local port,
	// presumably so that a blocked receive returns and can see the flag; any send failure is
	// ignored.
	if(receiver != null && snmpsock != null) {
	    receiver.closeSocket = true;
	    keepAlive.close();
	    if(DEBUG) sasLog.dbg("Sending dummy loop PDU to close.");
	    byte[] data = new byte[10];
	    try {
		snmpsock.send(
		    new DatagramPacket(data, 10, InetAddress.getLocalHost(), 
				       snmpsock.getLocalPort()));
	    } catch (Exception e) {
	    }
	}
	try {
	    sock.close();
	} catch (Exception e) {
	    sasLog.err("Error closing socket"+e.getMessage());
	}
	// Removes the session from the server's list, so it must run even when closing the transport
	// failed.
	SAServer.sessionList.removeElement(this);
	receiver = null;
	snmpsock = null;
	sock = null;
    }

    public void run()
    {
        try
        {
            byte[] data=null;int type=0;
	    byte[] in=null;
            if(DEBUG)sasLog.dbg("Starting session with client: "+sock);
	    // Each pass reads one request; some types then read further frames from the same stream,
	    // so reads must stay in the order the client writes them.
	    while(sock != null)
	    {
                data=null;type=0;in=null;
		// A null frame leaves type at 0, which falls through to the final user-call branch.
		if((data = sock.read()) != null)
		    type = convertByteArrayToInt(data);
		if(type == SAS_OPEN)
		{
		    if(DEBUG)sasLog.dbg("Open Snmp session request: "+sock);
		    int port = 0;
		    // The port frame is followed by a count frame and that many address frames, which are
		    // read and discarded to keep the stream aligned.
		    port = convertByteArrayToInt(sock.read());
		    // the client follows the port with the count of its local addresses and each address
		    for(int n = convertByteArrayToInt(sock.read()); n > 0; n--)
			sock.read();
   
		    if(SAServer.serverClient != null)
		    {   
			// The server hook may replace the port first, and the session hook may then replace
			// the result; for example 0 asks for any free port and -1 refuses the socket.
			port=SAServer.serverClient.open(port);
		    }
		    if(sessionClient != null) {
			port = sessionClient.open(port);
		    }
		    // Port 0 binds an ephemeral port; -1 skips the open so snmpsock stays null; any other
		    // port is bound directly, unless RESTRICT_SOCKETS limits it to 161 or 162.
		    if(port == 0) {
			snmpsock=new DatagramSocket();
		    } else if ( port == -1){
			if(DEBUG)sasLog.dbg("UDP socket request rejected");
			continue;
		    } else {
			if(!RESTRICT_SOCKETS)
			    snmpsock=new DatagramSocket(port);
			else
			{
			    if(port == 161 || port == 162)
				snmpsock=new DatagramSocket(port);
			    else
			    {
				if(DEBUG)sasLog.dbg("UDP socket request rejected");
				continue;
			    }
			}
		    }
		    receiver = new Receiver(sock, snmpsock, sessionClient);
		    receiver.session = this;
		    receiver.DEBUG = DEBUG;
		    if(DEBUG)sasLog.dbg("Opened Snmp session on port: "
					    +snmpsock.getLocalPort());
		    receiver.start();
		    // The keep-alive is created only after the receiver has started, and closeEveryThing
		    // closes it whenever a receiver and socket exist.
		    keepAlive=new SASKeepAlive(receiver, sock);
		}
		else if (type == SAS_DB_CONNECT ||
		    type == SAS_DB_CLOSE ||
		    type == SAS_DB_QUERY ||
		    type == SAS_DB_UPDATE)
		{
		    // Database requests carry everything in their first frame, so nothing more is read
		    // here.
		    dbOps.execute(data);
		}
		else if(type == SAS_SEND)
		{
		    if(DEBUG)sasLog.dbg("Send Request on session: "+sock);
		    byte[] host=new byte[convertByteArrayToInt(data,4)];
		    System.arraycopy(data,8,host,0,host.length);
		    int port=convertByteArrayToInt(data,8+host.length);
		    byte[] send=new byte[data.length-(8+host.length+4)];
		    System.arraycopy(data,8+host.length+4,send,0,send.length);
		    String remoteHost=new String(host);
		    InetAddress to = null;
		    if(webServerAsHost) {
			if((remoteHost.equals("localhost") ||
			    remoteHost.equals("127.0.0.1")) &&
			    sock instanceof TcpSessionTransportImpl) {
			    remoteHost = 
				((TcpSessionTransportImpl)sock).getHostName();
			}
		    }
		    try {
			// When resolution fails, to stays null and the packet is silently not sent further
			// down; only this log entry remains.
			to = InetAddress.getByName(remoteHost);
		    } catch(UnknownHostException e) {
			sasLog.err("Unknown Host "+remoteHost+" : "+e);
		    }
		    if(DEBUG)sasLog.dbg("Send Request rem. host: "+remoteHost);
		    if(DEBUG)sasLog.dbg("Send Request port: "+port);
		    byte[] envelope = send;
		    int sendLen=0;
		    if(envelope != null)
			sendLen = envelope.length;
		    if(envelope == null)
			sasLog.err("Error reading data from client");
		    if(DEBUG)sasLog.dbg("Send data len: "+envelope.length);
                    // When either hook is set, the payload is parsed as an SNMPv3 message and its
                    // PDU is given the target port and address, then passed to the server hook
                    // first and the session hook second; the bytes sent are re-encoded from the
                    // final PDU.
                    if ((SAServer.serverClient != null) ||
                        (sessionClient != null))
                    {
                        SnmpMessage msg = null;
                        try {
                            msg = new Snmp3Message(envelope);
                        }catch(SnmpException e) {
                            sasLog.err(e.getMessage());
                        }
                        SnmpPDU pdu = msg.getPDU();
                        pdu.setRemotePort(port);
                        pdu.setAddress(to);
                        if (SAServer.serverClient != null)
                            pdu = SAServer.serverClient.requestPDU(pdu);
                        if (sessionClient != null)
                            pdu = sessionClient.requestPDU(pdu);
                        envelope = pdu.getData();
                        sendLen = envelope.length;
                    }
		    // The port check comes after the hooks, and the datagram still goes to the host and
		    // port parsed from the frame, not to any address the hooks set on the PDU.
		    if(RESTRICT_SOCKETS)
		    {
			if(!(port == 161 || port ==162))
			{
			    sasLog.err("Non SNMP destination port send rejected");
			    continue;
			}
		    }
		    if(snmpsock != null)
		    {
			if(to != null)
			{
			    String address = to.getHostAddress();
			    // Records the name the client used for each numeric address; the first name seen
			    // is kept, and the entry is dropped when the client sends to the numeric form
			    // itself.
			    if(!address.equals(remoteHost))
			    {
				if(addrTable.get(address) == null)
				    addrTable.put(address, remoteHost);
			    }
			    else
			    {
				addrTable.remove(address);
			    }
			    snmpsock.send(new DatagramPacket(envelope,
							     sendLen,
							     to,
							     port));
			    if(DEBUG)sasLog.dbg("Sent PDU to: "+
						    to+":"+port);
			}
		    }
		    else
		    {
			// Sending needs a prior successful SAS_OPEN; without one the client gets an error
			// frame.
			sendError(sock, "Request failure. UDP socket was rejected.");
		    }
		}
		else if(type == SAS_CLOSE)
		{
		    // Deregisters the trap listener before teardown, and the break ends the thread even
		    // though sock is now null.
		    SAServer.clients.deRegister(socketListener);
		    closeEveryThing();
		    break;
		}
		else if(type == SAS_CLIENT_CALL)
		{
		    if(DEBUG)sasLog.dbg("Client call Request: "+sock);
		    byte[] send=null;byte[] recv=null;
		    // The payload frame is passed first to the server hook and then to the session hook,
		    // each replacing it with its result.
		    recv=sock.read();
		    if(recv ==null)
			sasLog.err("Error reading data from client");
		    if(SAServer.serverClient != null)
		    {
			recv=SAServer.serverClient.clientCall(recv);
		    }
		    if(sessionClient != null)
			recv=sessionClient.clientCall(recv);
		    // A receiver built here has no UDP socket and is not started; it is only used to write
		    // the reply.
		    if(receiver==null)
		    {
			receiver = new Receiver(sock, null, sessionClient);
			receiver.session = this;
			receiver.DEBUG = DEBUG;
		    }
		    
		    receiver.sendData(recv);
		}
		else if(type == SAS_SAVE)
		{
		    if(DEBUG)sasLog.dbg("Save file request from: "+sock);
		    String file=null; byte[] fileName=null; byte[] send=null;
		    // Two frames follow: the file name, then the contents.
		    fileName=sock.read();
		    file=new String(fileName);
		    if(DEBUG)sasLog.dbg("Save Request file: "+file);
		    send=null;
		    send=sock.read();
		    if(send==null)
			sasLog.err("Error reading data from client");
		    // Nothing is written when dir is null; the frames are still read, so the stream stays
		    // aligned.
		    if(dir != null)
			saveFile(file,send);
		}
		else if(type == SAS_APPEND)
		{
		    if(DEBUG)sasLog.dbg("Append file request from: "+sock);
		    String file=null; byte[] fileName=null; byte[] send=null;
		    fileName=sock.read();
		    file=new String(fileName);
		    if(DEBUG)sasLog.dbg("Append Request file: "+file);
		    send=null;
		    send=sock.read();
		    if(send==null)
			sasLog.err("Error reading data from client");
		    if(dir!=null)
			appendFile(file,send);
		}
		else if(type == SAS_DELETE_FILE)
		{
		    if(DEBUG)sasLog.dbg("Delete file request from: "+sock);
		    String file=null; byte[] fileName=null;
		    fileName=sock.read();
		    file=new String(fileName);
		    if(DEBUG)sasLog.dbg(" Request delete file: "+file);
		    if(dir!=null)
			deleteFile(file);
		}
		else if(type == SAS_CREATE_DIR)
		{
		    if(DEBUG)sasLog.dbg("Create dir request from: "+sock);
		    String sdir=null; byte[] dirName=null;
		    dirName=sock.read();
		    sdir=new String(dirName);
		    if(DEBUG)sasLog.dbg(" Request create dir: "+sdir);
		    if(dir!=null)
			createDir(sdir);
		}
		else if(type == SAS_DELETE_DIR)
		{
		    if(DEBUG)sasLog.dbg("Delete dir request from: "+sock);
		    String sdir=null; byte[] dirName=null;
		    dirName=sock.read();
		    sdir=new String(dirName);
		    if(DEBUG)sasLog.dbg(" Request delete dir: "+sdir);
		    if(dir!=null)
			deleteDir(sdir);
		}
		else if(type == SAS_NAME_LOOKUP)
		{
		    if(DEBUG)sasLog.dbg("Name Lookup Request from: "+sock);
		    byte[] hostNameB=null;
		    String hostName=null;String address="localhost";
		    hostNameB=sock.read();
		    // On failure the reply carries the literal address "NULL" instead of an exception.
		    hostName=new String(hostNameB);
		    try
		    {
			address=InetAddress.getByName(hostName).getHostAddress();
		    }
		    catch(Exception e)
		    {
			address = "NULL";
		    }
		    if(receiver == null)
		    {
			receiver = new Receiver(sock, snmpsock, sessionClient);
			receiver.session = this;
			receiver.DEBUG = DEBUG;
		    }
		    receiver.sendAddress(SAS_NAME_LOOKUP,address,hostName);
		}
		else if(type == SAS_ADDRESS_LOOKUP)
		{
		    if(DEBUG)sasLog.dbg("Address Lookup Request from: "+sock);
		    byte[] addressB=null;
		    String address=null;String hostName;
		    addressB=sock.read();
		    address=new String(addressB);
		    try
		    {
			hostName=InetAddress.getByName(address).getHostName();
		    }
		    catch(Exception e)
		    {
			hostName="NULL";
		    }
		    if(receiver == null)
		    {
			receiver = new Receiver(sock, snmpsock, sessionClient);
			receiver.session = this;
			receiver.DEBUG = DEBUG;
		    }
		    receiver.sendAddress(SAS_ADDRESS_LOOKUP,address,hostName);
		}
		else if(type == SAS_TRAP_REQUEST)
		{
		    if(DEBUG)sasLog.dbg("Trap request from: "+sock);
		    // Trap registration needs the UDP socket from SAS_OPEN; otherwise the client gets an
		    // error frame.
		    if(snmpsock == null)
                    {
                        sendError(sock, "Request failure. UDP socket was rejected.");
                        continue;
		    }
		    int port = 0;
		    // Only a positive port is registered; zero or negative is only logged and the client
		    // gets no reply.
		    port = convertByteArrayToInt(sock.read());
		    if(port > 0)
		    {
			try
			{
			    // Registration errors go back to the client as an error frame; datagrams on the
			    // port reach socketListener.receivedData.
			    SAServer.clients.registerForPort(port,
							     socketListener);
			}
			catch(Exception e)
			{
			    sendError(sock, e.getMessage());
			    continue;
			}
		    }
		    else
			sasLog.err("Port not usable for Traps");
		}
		else
		{
		    // Any other type, including user-defined ones, reads one payload frame and hands it to
		    // the session hook; a reply is written only when the hook returns non-null data.
		    byte[] send=null;byte[] recv=null;
		    send=sock.read();
		    if(send ==null)
			sasLog.err("Error reading data from client");
		    if(sessionClient != null)
			recv=sessionClient.userCall(type,send);
		    if(receiver==null)
		    {
			receiver = new Receiver(sock, snmpsock, sessionClient);
			receiver.session = this;
			receiver.DEBUG = DEBUG;
		    }
		    if(recv != null)
			receiver.sendData(type, recv);
		}
	    }
        }
        catch(Exception e)
        {
	    // Any exception ends the session: the client gets the exception text, the trap listener is
	    // deregistered and everything is closed.
	    sendError(sock, e.toString());
	    if(DEBUG)sasLog.err("Aborting  Client Session : "+sock.toString());
	    SAServer.clients.deRegister(socketListener);
	    closeEveryThing();
        }
    }
    void appendFile(String file,byte[] data)
    {
	// Names resolve to dir/SASusers/name, or SASusers/name when dir is empty, and must lie inside
	// that folder after canonicalization.
	if(!dir.equals(""))
	    file= new String(dir+"/SASusers/"+file);
	else
	    file= new String("SASusers/"+file);
	if(DEBUG)sasLog.dbg("Saving requested file: "+file);
	File fh=new File(file);
	if(!isInsideUserDir(fh))
	{
	    sasLog.err("Path outside user directory: "+file);
	    return;
	}
	if(fh.exists())
	{
	    if(!fh.canWrite())
	    {
		sasLog.err("Cannot open file for writing: "+file);
	    }
        }
        try
        {
	    // Opens read-write, which creates a missing file, and seeks to the end so data is added
	    // after the existing bytes.
	    RandomAccessFile rFile=new RandomAccessFile(fh,"rw");
	    rFile.seek(rFile.length());
            rFile.write(data);
            rFile.close();
        }
        catch(IOException e)
        {
	    sasLog.err("Error writing to: "+file+":"+e);
        }
    }
    void saveFile(String file,byte[] data)
    {
	if(!dir.equals(""))
	    file= new String(dir+"/SASusers/"+file);
	else
	    file= new String("SASusers/"+file);
	if(DEBUG)sasLog.dbg("Saving requested file: "+file);
        File fh=new File(file);
	if(!isInsideUserDir(fh))
	{
	    sasLog.err("Path outside user directory: "+file);
	    return;
	}
	if(fh.exists())
	{
	    if(!fh.canWrite())
	    {
		sasLog.err("Cannot open file for writing: "+file);
	    }
        }
        try
        {
            // Unlike appendFile, this truncates any existing content.
            FileOutputStream sFile=new FileOutputStream(fh);
            sFile.write(data);
	    sFile.close();
        }
        catch(IOException e)
        {
            sasLog.err("Error writing to: "+file+":"+e);
        }
    }

    void deleteFile(String file)
    {
	if(!dir.equals(""))
	    file= new String(dir+"/SASusers/"+file);
	else
	    file= new String("SASusers/"+file);

	if(DEBUG)sasLog.dbg("Deleting requested file: "+file);
        File fh=new File(file);
	if(!isInsideUserDir(fh))
	{
	    sasLog.err("Path outside user directory: "+file);
	    return;
	}
	if(fh.exists())
	{
	  // A missing file is not an error and is not logged.
	  if(!fh.delete())
	  {
	    sasLog.err("Cannot delete file: "+file);
	  }
	}
    }

    void createDir(String dirs)
    {
	if(!dir.equals(""))
	    dirs= new String(dir+"/SASusers/"+dirs);
	else
	    dirs= new String("SASusers/"+dirs);

	if(DEBUG)sasLog.dbg("Creating requested dir: "+dirs);
        File fh=new File(dirs);
	if(!isInsideUserDir(fh))
	{
	    sasLog.err("Path outside user directory: "+dirs);
	    return;
	}
	// An existing file or directory is only logged; mkdir creates a single level, so a missing
	// parent makes it fail.
	if(fh.exists())
	{
	  sasLog.err("Directory or file already exists: "+dirs);
	}
	else
	{
	  if(!fh.mkdir())
	  {
	    sasLog.err("Cannot create dir: "+dirs);
	  }
	}
    }
    void deleteDir(String dirs)
    {
	if(!dir.equals(""))
	    dirs= new String(dir+"/SASusers/"+dirs);
	else
	    dirs= new String("SASusers/"+dirs);

	if(DEBUG)sasLog.dbg("Deleting requested dir: "+dirs);
        File fh=new File(dirs);
	if(!isInsideUserDir(fh))
	{
	    sasLog.err("Path outside user directory: "+dirs);
	    return;
	}
	if(fh.exists())
	{
	  // File.delete only removes an empty directory, so a non-empty one logs "Cannot delete dir".
	  if(!fh.isDirectory())
	  {
	    sasLog.err("Cannot delete dir, not a directory: "+dirs);
	  }
	  else
	  {
	    if(!fh.delete())
	    {
	      sasLog.err("Cannot delete dir: "+dirs);
	    }
	  }
	}
    }
    private boolean isInsideUserDir(File fh)
    {
	// Uses the same base that the file methods prefix, so every checked path must fall under it.
	return isInside(dir.equals("") ? "SASusers" : dir+"/SASusers", fh);
    }
    /**
     * Tells whether fh lies inside the folder base (the folder itself excluded), after both
     * paths are made canonical; the HTTP gateway keeps its files the same way.
     */
    public static boolean isInside(String base, File fh)
    {
	// Canonical paths resolve "." and ".." and links; with base canonical at /srv/SASusers,
	// "SASusers/a/../b" gives /srv/SASusers/b and passes, while "SASusers/../x" gives /srv/x and
	// fails.
	try
	{
	    String basePath = new File(base).getCanonicalPath();
	    String path = fh.getCanonicalPath();
	    // The trailing separator excludes the base itself and siblings such as /srv/SASusers2.
	    return path.startsWith(basePath + File.separator);
	}
	catch(IOException e)
	{
	    return false;
	}
    }
    /**
     * Reads the type or value from the first four bytes of a frame.
     */
    static int convertByteArrayToInt(byte[] data) throws IOException
    {
        return convertByteArrayToInt(data,0);
    }
    /**
     * Numeric address to the host name the client sent for it, filled by SAS_SEND.
     */
    Hashtable addrTable=new Hashtable();


    /**
     * Registered for trap ports; called with each datagram received on such a port.
     */
    class SocketListenerImpl implements SocketListener
    {
        /**
         * Forwards data received on a registered port to the client
         * @param pdu the ProtocolDataUnit received on the port
         */
        public void receivedData(ProtocolDataUnit pdu)
        {
            byte[] data = pdu.getData();
            InetAddress id= pdu.getRemoteAddress();
            int port = pdu.getRemotePort();
            int localPort = pdu.getLocalPort();

            // Frame: SAS_RECEIVED(4), name length(4), sender host name, sender port(4), payload. A
            // sender named "mgr" (3 bytes) with a 10-byte payload gives 4+4+3+4+10 = 25 bytes.
            byte[] type = Receiver.convertIntToByteArray(SAS_RECEIVED);
            byte[] hname=id.getHostName().getBytes();
            byte[] hnamelen=Receiver.convertIntToByteArray(hname.length);
            byte[] portdata=Receiver.convertIntToByteArray(port);
            byte[] envelope=new byte[type.length+hnamelen.length+hname.length+
                               portdata.length+ data.length];
            int ptr=0;
            System.arraycopy(type,0,envelope,ptr,type.length);
            ptr+=type.length;
            System.arraycopy(hnamelen,0,envelope,ptr,hnamelen.length);
            ptr+=hnamelen.length;
            System.arraycopy(hname,0,envelope,ptr,hname.length);
            ptr+=hname.length;
            System.arraycopy(portdata,0,envelope,ptr,portdata.length);
            ptr+=portdata.length;
            System.arraycopy(data,0,envelope,ptr,data.length);
            try {
                // Written as one frame on the session transport; failures are only logged.
                sock.write(envelope, envelope.length);
            }catch(Exception e) {
                sasLog.err("Error sending error message : "+e.toString());
            }
        }
    }

    static int convertByteArrayToInt(byte[] data,int ptr) throws IOException
    {
        // Needs at least four bytes starting at ptr, otherwise an IOException is thrown, which
        // makes run() end the session.
        if( (data == null) || (data.length < 4))
            throw new IOException("Invalid Byte Array");
        if( (ptr < 0) || (ptr > (data.length - 4)))
            throw new IOException("Invalid Index");

        int retValue=0;
        // Big-endian: bytes 00 00 00 A1 give 161, and FF FF FF FF give -1.
        for(int i=ptr;i<(ptr+4);i++)
        {
            retValue=(retValue<<8) | ((int)data[i] & 0x000000ff);
        }
        return retValue;
    }
    /**
     * Reads a byte as unsigned, so -1 becomes 255 and 127 stays 127.
     */
    static int byteToInt(byte b)
    {
        if(b<0)
            return 256+b;
        return b;
    }
    /**
     * Needs a receiver, which exists only after an open, lookup, client call or user-call request.
     */
    public void sendAsyncData( byte[] data) throws IOException {
	if(receiver == null)
	    throw new IOException("SAS Session not initialized or not working properly.");
	else
		receiver.sendAsyncData(data);
    }

    
    /**
     * Sends two frames, the SAS_ERROR code and then the message in ISO-8859-1; being synchronized,
     * concurrent callers cannot interleave their pairs.
     */
    synchronized void sendError(SessionTransportProvider sock, String message)
    {
        try
        {
	    if(DEBUG) sasLog.err(message);
            if(sock == null)return;
            byte[] errData=null;
            try {
                // Falls back to the platform charset if ISO-8859-1 is not available.
                errData=message.getBytes("8859_1");
            }catch(UnsupportedEncodingException e) {
                errData=message.getBytes();
            }
            byte[] type = null;
            type=Receiver.convertIntToByteArray(SAS_ERROR);
	    // The type frame goes to the session's own transport, while the message goes to the sock
	    // argument.
	    this.sock.write(type, type.length);
            if(errData != null)
	        sock.write(errData, errData.length);
            if(DEBUG)sasLog.dbg("Error message sent to applet");
        }
        catch(Exception e)
        {
            sasLog.err("Error sending error message : "+e.toString());
        }
    }
    static String netbToString(byte[] netb)
    {
        int[] ip=new int[netb.length];
        for(int i=0;i<netb.length;i++)
            ip[i]=byteToInt(netb[i]);
        return new String(ip[0]+"."+
                          ip[1]+"."+
                          ip[2]+"."+
			  ip[3]);
    }
}

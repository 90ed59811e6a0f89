package com.adventnet.snmp.snmp2;

import com.adventnet.management.transport.TransportException;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *
 * Session provides the framework to enable the sending and receiving 
 * of SnmpPDUs between an SnmpClient and a managed node's SnmpAgent.  
 * The Session also manages SnmpTraps resulting from a managed node's 
 * asynchronous notification to the SnmpAPI.
 * 
 * There must be one session to communicate to one managed node. All 
 * PDUs sent by SnmpClients are buffered in the session's queue to be 
 * sent asynchronously.  The receiver thread running on the Session 
 * ensures that responses coming back from the managed node are 
 * correctly available for processing by the appropriate SnmpClient.
 * 
 * A Session must be opened in order to send and receive SnmpPDUs.
 * Sessions also have the capability to filter SnmpTrap traffic to 
 * and from a managed node to the SnmpAPI.  Once such an SnmpClient 
 * is registered to receive traps and or notifications, the Session 
 * ensures the delivery of these asynchronous management 
 * notifications to the client.
 * 
 */
public class SnmpSession extends Thread implements Serializable
{
    ConnectionListener connListener = null;

    int version = 0;

    /** The individual client requests can be identified using the clientId. */
    Hashtable snmpClients = null;

    int id = 1000000; //To avoid confusion with other ids

    int waitTime = 0;

    /** 
     * Returns the default version.
     * @return int value of the version (0,1,3)
     */
    public int getVersion() 
    {
        return version;
    }

    /** 
     * Sets the version.
     * @param version Version to set for the Session.
     */
    public void setVersion(int version) 
    {
        this.version = version;
    }

    boolean CALLBACK_THREAD = false;

    /** 
     * Makes a callback using the SnmpClient listening to received pdu as a thread. 
     * Default value is set to false.
     * @param CALLBACK_THREAD if true, response is received using a separate thread.
     */
    public void setCallbackthread(boolean CALLBACK_THREAD) 
    {
        this.CALLBACK_THREAD = CALLBACK_THREAD;
    }

    /** 
     *  Essentially a form of security to allow only certain clients 
     *  to access the resources of a managed node. Clients can set 
     *  any community user supplied string as the read community. 
     * @see #setWriteCommunity 
     **/
    String community = "public"; 

    public String getCommunity() 
    {
        return community;
    }

    /** Sets the default community for a Session. 
     *  @see #getCommunity
     **/
    public void setCommunity(String s) 
    {
        this.community = s;
    }

    String writeCommunity = null ;

    /** 
     *  Returns the default write community in SnmpV1.
     **/
    public String getWriteCommunity() 
    {
        return writeCommunity;
    }

    /**
     * Sets default write community 
     */
    public void setWriteCommunity(String s) 
    {
        this.writeCommunity = s;
    }

    int retries = 0;          //number of retries

    /**
     * Gets the default number of  retries for a request.
     * @return No. of retries
     * @see #setRetries
     */
    public int getRetries() 
    {
        return retries;
    }

    /**
     * This method sets the retries value for a request in an application.
     * @param s the number of retries.
     */
    public void setRetries(int s) 
    {
        this.retries = s;
    }

    static int sasProtocol = 0;

    /**
     * This method sets the protocol value for SAS.
     * @param sasProtocol is used to set the protocol 
     * value if SAS should be used.
     */
    public void setSASProtocol(int sasProtocol) 
    {
        SnmpSession.sasProtocol = sasProtocol;
    }

    /**
     * This method gets the protocol value for SAS.
     * @return protocol which is used by SAS server.
     */
    public int getSASProtocol() 
    {
        return sasProtocol;
    }

    /**
     * Default timeout value for a request.
     */
    int timeout = 5000;        

    /**
     * This method returns the timeout value for a request in an application.
     * @return Timeout value for an SNMP request.
     */
    public int getTimeout() 
    {
        return timeout;
    }

    /**
     * This method sets the timeout value for a request in an application.
     * @param s the timeout value.
     */
    public void setTimeout(int s)
    {
        this.timeout = s;
    }


    /**
     * This method can be called to set the receive buffer size, it helps in 
     * receiving the larger SNMP packet from agent
     * @param size which is int value in bytes
     * @exception java.lang.IllegalArgumentException
     * @exception java.net.SocketException
     */
    public void setReceiveBufferSize(int size) 
        throws IllegalArgumentException,SocketException
        {
            if(sock != null)
            {
                sock.setReceiveBufferSize(size);
            }
        }

    /**
     * This method can be called to get  the receive buffer size, it helps in 
     * receiving the larger SNMP packet from agent
     * @return the receive buffer size, or 0 if the socket is not open
     * @exception java.net.SocketException
     */
    public int getReceiveBufferSize() 
        throws SocketException
    {
        if(sock != null)
        {
            return sock.getReceiveBufferSize();
        }
        return 0;
    }

    /**
     * Sets the security level used for local time synchronization with 
     * SNMPv3 agent
     */
    byte secLevelForTimeSync = 1;

    public byte getSecLevelForTimeSync(){
        return secLevelForTimeSync;
    }

    public void setSecLevelForTimeSync(byte secLevelForTimeSync){
        // Only levels 1 and 3 are accepted; any other value leaves the current level unchanged.
        if(secLevelForTimeSync == 3 || secLevelForTimeSync == 1)
        this.secLevelForTimeSync = secLevelForTimeSync;
    }

    byte[] userName;

    byte[] contextName;

    /**
     * gets the user name
     * user name may be used as a identity in security implementation
     * 
     */
    public byte[] getUserName(){
        return userName;
    }

    /**
     * Sets the user name. 
     * User name may be used  as a identity in security implementation
     */
    public void setUserName(byte[] userName){
        this.userName = userName;
    }

    public void setContextName(byte[] contextName){
        this.contextName = contextName;
    }

    public byte[] getContextName(){
        return contextName;
    }

    boolean isTrapAuthEnabled = false;

    /**
     * Sets value of authentication flag for callback
     * 
     */
    public void setTrapAuthEnable(boolean isTrapAuthEnabled){
        this.isTrapAuthEnabled = isTrapAuthEnabled;
    }

    /** 
     * Returns value of authentication flag for callback.
     * @return boolean value of authentication flag for callback.
     */
    public boolean isTrapAuthEnable(){
        return isTrapAuthEnabled;
    }

    /**
     * Holds the buffer size used in encoding and decoding of the packets.
     */
    int packetBufferSize = 64000;

    /**
      * Retrieves the size of the buffer used while processing the request packet.
      * 
      */
    public int getPacketBufferSize(){
        return packetBufferSize;
    }

    /**
      * Sets the size of the buffer used while processing the request and response packet.
      * 
      */
    public void setPacketBufferSize(int packetBufferSize){
        // Sizes of 8000 or less are ignored and the previous size is kept.
        if(packetBufferSize > 8000){//Only values above 8000 bytes are accepted
            this.packetBufferSize = packetBufferSize;
        }
    }

    /** Name of peer for this session*/
    String peername;

    /**
       * Retrieves the <b> Peer name</b>  set for the session object.
       *
       */
    public String getPeername()
    {
        return peername;
    }

    /**
       * It sets the <b> Peer name</b>.
       *
       */
    public void setPeername(String peername)
    {
        this.peername = peername;
    }

    /** SNMP remote port number.*/
    int remote_port = 0;

    /**
       * Retrieves the <b> Remote port Number </b> set for the session object.
       *
       */
    public int getRemotePort()
    {
        return remote_port;
    }

    /**
       * Sets the <b> Remote port Number </b>.
       *
       */
    public void setRemotePort(int remote_port)
    {
        this.remote_port = remote_port;
    }

    boolean report_reportPDU = false;

    public boolean getReport(){
        return report_reportPDU;
    }

    public void setReport(boolean report_reportPDU){
        this.report_reportPDU = report_reportPDU;
    }


    /** Specifies the local interface that this Session's SnmpClient 
     *  should use.  Sessions use the operating system's default local 
     *  host for all its communications.
     *  @see #setLocalAddresses   
     */
    String[] local_addrs;

    /** 
     * Queries the Session's properties to get the default Local Host.
     *
     * @return The name of the local host as a String value.
     */
    public String[] getLocalAddresses() 
    {
        return local_addrs;
    }

    /** 
     * Sets the local interface that this Session's SnmpClient should use.
     * @param local_addrs The names of the local hosts.
     */
    public void setLocalAddresses(String[] local_addrs) 
    {
        this.local_addrs = local_addrs;
    }

    /** The first local UDP port that this Session tries to bind to.*/
    int local_port = 0;

    /**
     * This gets the local port used by the session
     */
    public int getLocalPort()
    {
        return local_port;
    }

    /**
     * This sets the local port used by the session
     */
    public void setLocalPort(int local_port)
    {
        this.local_port=local_port;
    }

    static int startLocalPort = 6000;

    /** 
     * Queries the Session's properties to get the  
     * First available UDP port that this Session tries to bind to.
     * @return The local port as an integer value.
     */
    public  int getStartLocalPort() 
    {
        return startLocalPort;
    }

    /** Sets the first available UDP port which this session tries to bind to.
     *  @see #getStartLocalPort
     *  @param s The First available UDP port as an integer value.
     */ 
    public void setStartLocalPort(int s) 
    {
        SnmpSession.startLocalPort = s;
    }

    int encodeBufferSize = 1000;

    SASClient sasclient = null;

    /** 
     * Returns SASClient used to make secure and encrypted communication between applet and agent.
     * SAS Client provides secure and encrypted communication between the applet and the host to
     * which it belongs. The host must run SAS Server for this feature to be enabled.
     * @return SASClient
     * */
    public SASClient getSASClient() 
    {
        return sasclient;
    }

    Vector clients = null;

    /** 
     * Returns the SnmpClient objects that can receive and process 
     * SnmpPDU objects generated from this Session.  
     * @return java.util.Vector
     */
    public Vector getSnmpClients() 
    {
        return clients;
    }

    /** 
     * returns the number of SnmpClient elements registered 
     * to this Session
     */
    public int getSnmpClientsSize()
    {
        return clients.size();
    }

    /** 
     * Returns the Hashtable containing SnmpClient objects created 
     * using addSnmpClientWithId method, identified using 
     * the client id.
     * @return java.util.Hashtable
     **/
    public Hashtable getSnmpClientsWithID() 
    {
        return snmpClients;
    }

    /** Adds another client to the vector of SnmpClients.*/
    public void addSnmpClient(SnmpClient client) 
    {
        clients.addElement(client);
    }

    /**
     * Adds an another client to the Vector of SnmpClients.
     * and a identifier
     *
     * @param client The client to be added.
     * @return the id assigned to the client in this session, or 0 if client is null
     */
    public synchronized int addSnmpClientWithID(SnmpClient client) 
    {
        if(client == null) return 0;

        // Ids are given out from 1000000 upward and are never reused within the session.
        int clientId = id++;

        clients.addElement(client);

        String key=(new Integer(clientId)).toString(); 
        snmpClients.put(key,client); 

        return clientId;
    }

    /** Removes a client from the vector of SnmpClients.*/
    public void removeSnmpClient(SnmpClient client) 
    {
        clients.removeElement(client);  
    }

    /**
     * Removes a client from the vector of SnmpClients
     * and its entry from the Hashtable snmpClients
     * @param clientId id of the client to remove.
     */
    public void removeSnmpClientWithID(int clientId) 
    {
        SnmpClient client=null;
        String key=(new Integer(clientId)).toString(); 
        // Removing an unknown id does nothing to the clients vector, because the lookup gives
        // null.
        client = (SnmpClient)snmpClients.get(key);
        snmpClients.remove(key);
        clients.removeElement(client); 
    }

    int socketTimeout = 250;
    int socketDelay = 0;

    /**
     * Convenient variable that holds the cached
     * String representation of the address.
     *
     */
    private String cachedPeername;

    /**
     * Holds the cached TransportAddress object
     * of the peername.
     */
    private TransportAddress cachedTransportAddress;

    /**
      * Constant Specifying IP protocol in establishing
      * the session.
      */
    public static final int IP = 1;

    /**
     * Constant Specifying OSI protocol in establishing
     * the session.
     */
    public static final int TRANSPORT_PROVIDER = 2;

    /**
     * Protocol over which this session
     * should be established.Session can be established using
     * IP or Custom OSI protocol stack. 
     */
    int protocol = IP;

    private String errStr;

    /**
     * Indicates the protocol over which the session is established. 
     * @param protocol 1 for IP, 2 for other protocols.
     */
    public void setProtocol(int protocol)
    {
        this.protocol = protocol;
    }

    boolean autoInformResponse = true;

    /**
     * If set to true, the session will send back automatically a response to requesting agent for each INFORM REQUEST PDU which it receives and fires callback to corresponding client.
     * @param ai specifies whether response for each received INFORM REQUEST PDU should be send automatically.
     */
    public void setAutoInformResponse(boolean ai)
    {
        autoInformResponse = ai;
    }

    /**
     * Checks whether response for each INFORM REQUEST PDU received by this session is sent automatically or not.
     * @return true or false
     */
    public boolean isSetAutoInformResponse()
    {
        return autoInformResponse;
    }

    // Constructors 
    /** Creates an SnmpSession with default values and set the local port.*/
    public SnmpSession(SnmpAPI api) 
    {  
        this.API=api;
        // The constructor busy-waits, polling every 50 ms, until the API is running, so it never
        // returns if the API is never started.
        while(api.running == false){ try{ Thread.sleep(50); }catch(InterruptedException e){} }

        remote_port=API.SNMP_PORT;
        this.timeoutPolicy = new ExponentialTimeoutPolicy();
        clients = new Vector(1);
        snmpClients= new Hashtable(1);
        if(SnmpAPI.DEBUG)
            System.out.println("\n"+SnmpUtils.getString("RELEASE : ")+" "
                    +SnmpAPI.getVersionString()+"\n");
    }

    /** Retrives the SnmpAPI object associated with this session.*/
    public SnmpAPI getSnmpAPI()
    { 
        return API;       
    }

    public void run() 
    {
        receiver();
    }


    /**
     * Holds the protocol options specific to the Transport Provider used.
     */
    ProtocolOptions protocolOptions = null;

    /** Opens the session (binds the socket and  starts the Receiver thread).*/
    public void open() throws SnmpException
    {
        if(protocol == IP)
        {
            if(local_addrs != null)
            {
                // Local addresses are tried in order and the first one that binds is used; its
                // index selects the group key later.
                for(int i=0;i<local_addrs.length;i++)
                {
                    try
                    {
                        local_transport_address = TransportAddress.getByName(protocol, local_addrs[i]);
                        sock = TransportSocket.getInstance(protocol, local_port,local_transport_address,requestList, clients,
                                snmpClients,timeoutPolicy);
                        // With local_port 0 the socket chooses a free port, and the bound port is
                        // stored so the group key and close use the real one.
                        local_port = sock.getLocalPort();
                        local_addrs_index = i;
                        break;
                    }
                    catch(UnknownHostException e)
                    {
                        local_addrs_index = -1;
                    }
                    catch (SocketException e) 
                    {
                        local_addrs_index = -1;
                    }
                }
                // None of the local addresses could be bound
                if(sock == null)
                    throw new SnmpException("Cannot bind to any local address.");
            }
            else
            {
                try
                {
                    sock = TransportSocket.getInstance(protocol,local_port,requestList,clients,snmpClients,timeoutPolicy);
                    local_port = sock.getLocalPort();
                }
                catch (SocketException e) 
                {
                    throw new SnmpException( e.getMessage()); 
                }
            }
        }
        else
        {
            try
            {
                initTransportProvider();
            }
            catch(Exception e)
            {
                SnmpAPI.debugPrintHigh(SnmpUtils.getString("Transport provider not configured."));
                throw new SnmpException(SnmpUtils.getString("Transport provider not configured"));
            }
            try
            {
                transportProvider.open(protocolOptions);
                local_addrs_index = 0;
                isSessionEstablished=true;
            }
            catch(Exception e)
            {
                SnmpAPI.debugPrintHigh(SnmpUtils.getString("Error in open : ")+" "+e.getMessage());
                throw new SnmpException(SnmpUtils.getString("Error in open : ")+" "+e.getMessage());
            }
        }
        if(local_addrs == null)
        {
            try 
            {
                local_addrs  = new String[1]; // not required for custom transport- may be addresses list is required
                local_addrs_index = 0;
                if(GCJ_FLAG == 0)
                {
                    local_addrs[0]= InetAddress.getLocalHost().getHostAddress();
                    if(protocol == IP)
                    {
                        local_transport_address = TransportAddress.getByName(protocol,local_addrs[0]);
                    }
                }
                else
                {
                    local_addrs[0]= "127.0.0.1";
                }
            }
            catch (UnknownHostException e)
            {

                local_addrs[0] = "127.0.0.1";
                if(protocol == IP)
                {
                    try
                    {
                        local_transport_address = TransportAddress.getByName(protocol,local_addrs[0]);
                    }
                    catch(Exception ex)
                    {
                    }
                }
            }
        }

        // -1 means no local address could be bound.
        if(local_addrs_index == -1)
            throw new SnmpException(SnmpUtils.getString("Cannot create socket."));
        // A group is registered under the address and port actually used, and is removed again in
        // close.
        Object key = API.getGroupKey(local_addrs[local_addrs_index],local_port);
        group = new SnmpGroup();
        API.addElement(key,group);
        closeSocket = false;
        // The receiver thread starts only once the socket or provider is open, because receiver
        // reads sock at startup.
        start();
        API.sessionList.addElement(this);

    }

    public void open(Applet applet) throws SnmpException 
    {
        if(GCJ_FLAG != 0)
        {
            throw new SnmpException(SnmpUtils.getString("Applet not supported"));
        }

        // The SAS protocol is static and shared by every session. Once it is nonzero, the applet's
        // PROTOCOL parameter is no longer read.
        if(sasProtocol == 0)
        {
            if(applet.getParameter("PROTOCOL") != null)
            {
                sasProtocol=Integer.parseInt(applet.getParameter("PROTOCOL"));
            }
            else
            {
                sasProtocol=1;
            }
        }

        SASClient tmpSASClient=null;
        try {
            sasclient = new SASClient(applet, SnmpAPI.DEBUG, sasProtocol);
            if(SnmpAPI.getSASClient() == null)
                tmpSASClient = new SASClient(applet, SnmpAPI.DEBUG, sasProtocol);
        }
        catch (SnmpException e) {//SAS not installed might give error
            sasclient = null;
            tmpSASClient = null;
        }

        if(local_addrs== null) {
            local_addrs = new String[1];
            local_addrs[0]="127.0.0.1";
        }

        if(sasclient != null && sasclient.connected) {
            if(SnmpAPI.DEBUG) SnmpAPI.debugPrintMedium(SnmpUtils.getString("Connected to remote socket on applet host."));
            sasclient.open(local_port);
            Object key = API.getGroupKey(local_addrs[local_addrs.length-1],local_port);
            group = new SnmpGroup();
            API.addElement(key,group);
            this.start();
            API.sessionList.addElement(this);
        } 

        // If the session's own SAS client connected and no shared one was created, the session is
        // fully opened.
        if(tmpSASClient == null && sasclient != null && sasclient.connected)
            return;
        else if (tmpSASClient != null && tmpSASClient.connected) {
            if(SnmpAPI.DEBUG) SnmpAPI.debugPrintMedium(SnmpUtils.getString("Connected to remote socket on applet host."));
            tmpSASClient.open(local_port);
            Object key = API.getGroupKey(local_addrs[local_addrs.length-1],local_port);
            group = new SnmpGroup();
            API.addElement(key,group);
            // A newly connected SAS client is shared through SnmpAPI and runs its own thread, not
            // this session's receiver.
            tmpSASClient.start();
            SnmpAPI.setSASClient(tmpSASClient);
        }
        else
        {
            sasclient = null;

            while ( true ) // until a socket could be bound
            {
                try {
                    if(local_port==0) {

                        boolean browserIsIE = false;
                        try {
                            if( System.getProperty("browser","").equals("ActiveX Scripting Host") )
                                browserIsIE = true;
                        } catch (Exception x) {}

                        // Browsers that report as ActiveX Scripting Host are given an explicit
                        // starting port; others let the socket choose one.
                        if ( browserIsIE ) sock = TransportSocket.getInstance(protocol,startLocalPort,null,null,null,null);
                        else sock = TransportSocket.getInstance(protocol,null,null,null,null);

                        local_port = sock.getLocalPort();
                    }
                    else
                    {
                        sock = TransportSocket.getInstance(protocol,local_port,null,null,null,null);
                    }
                }
                catch (SocketException e) {
                    if (SnmpAPI.DEBUG) debugPrint(e.toString(),0);
                    // With local_port 0 a bind failure advances the shared starting port and the
                    // bind is tried again without limit. With a nonzero local_port the failure is
                    // reported instead.
                    if(local_port != 0) throw new SnmpException(e.getMessage());
                    ++startLocalPort;
                    continue;   // Port is in use, try again . . .
                }

                Object key = API.getGroupKey(local_addrs[local_addrs.length-1],local_port);
                group = new SnmpGroup();
                API.addElement(key,group);

                closeSocket = false;
                this.start();
                break;
            }
        }
    }

    boolean closeSocket = false;

    private void comeOutOfRunMethod()
    {
        long startTime = System.currentTimeMillis();
        // This waits at most about 1000 ms, checking every 10 ms, for the receiver thread to end;
        // close goes on either way.
        while((this.isAlive()) && (startTime + 1000 > System.currentTimeMillis()))
        {
            sleepForThisTime(10); //Sleep for 10 ms
        }
    }

    /**
     * Used when waiting has to be done for
     * the given time in order to create a delay.
     */
    private void sleepForThisTime(int time)
    {
        if(time > 0)
        {
            try
            {
                Thread.sleep(time);
            }
            catch(Exception sle)
            {
            }
        }
    }

    /** 
     * Set once the session has been closed.
     */
    private boolean closeFlag = false;

    /**
     * This member variable is used to store the same TransportAddress
     * object for the local address, instead of creating one for every
     * datagram.
     */
    private TransportAddress local_transport_address;

    /**
     * Closes the session: stops the receiver, closes the socket or
     * transport provider and removes all registered clients.
     */
    public void close() 
    {

        // Closing again does nothing, so clients are not removed twice.
        if(closeFlag)
            return;

        closeFlag = true;

        API.sessionList.removeElement(this);
        closeSocket =true;
        if(sock != null)
        {
            // When close runs on the receiver thread itself, it must not wait for that thread to
            // end, so the wakeup and wait are skipped.
            if(!(Thread.currentThread() instanceof SnmpSession))
            {
                try{
                    // Wake up the receiver thread with a dummy packet
                    byte b[] = new byte[10];
                    // The dummy packet goes to this session's own port on localhost, so a blocked
                    // receive returns at once rather than after its socket timeout.
                    TransportPacket packet = TransportPacket.getInstance(protocol,b,b.length,TransportAddress.getByName(protocol,"localhost"),local_port);
                    sock.send(packet);
                    comeOutOfRunMethod();
                }catch(Exception e){}
            }
            sock.close();
        }
        if(sasclient != null) sasclient.close();
        if(snmpcallback != null) 
        {
            snmpcallback.close();
            snmpcallback = null;
        }

        // The group is removed under the last local address and the bound port, the same key used
        // when opening through an applet. A plain open uses the chosen address index instead.
        if(local_addrs != null) {
            API.removeElement(local_addrs[local_addrs.length-1],local_port);
        }

        try
        {
            if(protocol != IP )
            {
                if(transportProvider != null)
                {
                    transportProvider.close();
                }
                isSessionEstablished = false;
            }

        }
        catch(IOException e)
        {
            SnmpAPI.debugPrintHigh(e.getMessage());
        }
        // Every client registration is dropped, so a session that is opened again must have its
        // clients added again.
        clients.removeAllElements();
        snmpClients.clear();
    }

    private int local_addrs_index = -1;
    private transient TimeoutPolicy timeoutPolicy;
    transient SnmpGroup group;
    SnmpAPI API;
    private TransportSocket sock;
    private TransportAddress address;

    //============== USER METHODS =======================//

    /**
     * Sets the session's timeout policy to the given policy.
     * The policy is used to calculate the timeout for each try.
     * @param timeoutPolicy The policy to be used.
     */
    public void setTimeoutPolicy(TimeoutPolicy timeoutPolicy)
    {
        if(sock != null)
            sock.setTimeoutPolicy(timeoutPolicy);
        this.timeoutPolicy = timeoutPolicy;
    }

    /**
     * Restores the initial policy
     * @see SnmpSession#setTimeoutPolicy
     */
    public void restoreDefaultTimeoutPolicy()
    {
        this.timeoutPolicy = new ExponentialTimeoutPolicy();
    }


    /** 
     * Sends an Snmp pdu. The pdu is encoded unless it already holds
     * encoded data that need not be re-encoded.
     * @param pdu  SnmpPDU to be sent.
     * @return the request id (message id for SNMPv3) of the sent pdu
     * @see SnmpPDU#setVersion
     */
    public int send(SnmpPDU pdu) throws SnmpException 
    {

        SnmpTransportPacket tpdu = null;
        // A message version of 0 in the pdu takes the session version, except once after an
        // authentication failure reply. In that case errorSend keeps version 0 and is then
        // cleared.
        if(pdu.msg.msgVersion == 0) {
            if (!pdu.errorSend) pdu.msg.msgVersion = version;
            else pdu.errorSend = false;
        }
        pdu.setDebug(SnmpAPI.DEBUG);
        // response (0xa2) and report (0xa8) PDUs keep their request id
        if(pdu.command != -94 && pdu.command != -88 && pdu.reqid == 0)
        {
            pdu.reqid = API.genReqID();
        }


        if(pdu.transportAddress == null) // host is null 
        {
            if (protocol == IP && pdu.remoteHost == null && this.peername == null)
            {
                SnmpAPI.debugPrintLow(SnmpUtils.getString("Remote address is not specified."));
                throw new SnmpException(SnmpUtils.getString("No remote IP address specified."));
            }

            if(sasclient == null)
            {
                try
                {
                    if(protocol == IP )
                    {
                        if(pdu.remoteHost == null)
                        {
                            pdu.remoteHost = peername;
                            // This compares references, not contents, so the cached address is
                            // refreshed only when a different String object is set as peername.
                            if(cachedPeername!=peername)
                            {
                                cachedTransportAddress = TransportAddress.getByName(protocol,peername);
                            }
                            pdu.transportAddress = cachedTransportAddress;
                            cachedPeername = peername;
                        }
                        else
                        {
                            pdu.setTransportAddress(TransportAddress.getByName(protocol,pdu.remoteHost));
                        }
                    }
                    else
                    {
                        tpdu = new SnmpTransportPacket();

                        if(pdu.getProtocolOptions() == null)
                        {
                            ProtocolOptions protocolOptions = getProtocolOptions();
                            pdu.setProtocolOptions(protocolOptions);
                        }
                    }
                }
                catch(UnknownHostException e) 
                {
                    SnmpAPI.debugPrintHigh(SnmpUtils.getString("UnknownHostException : ")+" "+e);
                    throw new SnmpException(SnmpUtils.getString("Session Remote Host Unknown."));
                } 
                catch (SecurityException e) 
                {
                    SnmpAPI.debugPrintHigh(SnmpUtils.getString("session.send : SecurityException while connecting to remote host: ")+" "+e);
                    throw new SnmpException(SnmpUtils.getString("Security Exception connecting to remote host"));
                }
            } 
            else 
                if(pdu.remoteHost == null) {
                    pdu.remoteHost = peername;
                }
        }
        else // pdu contains address
        {
            if(sasclient != null) 
                pdu.remoteHost = SnmpIpAddress.netbToString(pdu.address.getAddress());
        }

        // A null community or a zero port, timeout or retry count in the pdu means "use the
        // session value". An explicit 0 in the pdu therefore cannot override a nonzero session
        // setting.
        if(pdu.msg.community == null) pdu.msg.community = community;
        if(pdu.getWriteCommunity() == null) pdu.setWriteCommunity(writeCommunity);
        if(protocol == IP && pdu.remotePort == 0) pdu.remotePort = remote_port;
        if(pdu.timeout == 0) pdu.timeout = timeout;
        if(pdu.retries == 0) pdu.retries = retries;

        if(pdu.msg.msgVersion == 3) {

            // Discovery messages keep their own user name.
            if(pdu.getUserName()==null && !pdu.discoveryMessage)
                pdu.setUserName(userName);

            //uses the new process message in Snmp3Message
            ((Snmp3Message)pdu.msg).processMessage(this);
        }

        // Already encoded data is sent as it is unless re-encoding is forced
        if((!pdu.msg.alwaysEncode && pdu.asnParser.data != null) || pdu.encode(this)) {
            boolean broadCast = false;

            if(protocol == IP)
            {
                String ipAddress=null;
                if(sasclient == null){
                    InetAddress addr = pdu.getAddress();
                    if(addr!=null)
                    ipAddress = SnmpIpAddress.netbToString(addr.getAddress());
                }else ipAddress = pdu.remoteHost;
                // Addresses ending in .255 or .0 are treated as broadcast, but only when the pdu
                // kept the session's default timeout. A pdu with its own timeout is never treated
                // as broadcast.
                if( ipAddress != null && (ipAddress.endsWith(".255") || ipAddress.endsWith(".0") ) ) {
                    if(pdu.timeout == timeout) broadCast = true;
                }
            }
            int id = pdu.reqid;
            if(pdu.getVersion() == 3) {
                //Snmp3 case
                Snmp3Message msg = (Snmp3Message)pdu.getMsg();
                id = msg.getMsgID();
            }

            // The encoded bytes are kept in the request only when retries remain, because the
            // stored data is used only for resending.
            SimplePDU req = new SimplePDU(pdu.getProtocolOptions(), pdu.remoteHost,pdu.remotePort,
                    pdu.transportAddress, pdu.retries > 0?pdu.asnParser.data:null, pdu.getVersion(), 
                    pdu.command,id,pdu.timeout, pdu.retries, pdu.callBackClient,
                    pdu.getClientID(),waitTime,broadCast);

            // get, getnext, getbulk, inform and set requests await a response
            if(pdu.command == -96 || pdu.command == -95 || pdu.command == -91 || pdu.command == -90 || pdu.command == -93)
                req.enqueue = true;

            if(group != null) group.processOutPackets(pdu);
            try
            {
                if(sasclient != null)
                {
                    try {
                        doThisBeforeSending(pdu,req);
                        sasclient.send(pdu.remoteHost, pdu.remotePort, pdu.asnParser.data);
                    }
                    catch (TransportException e) {
                        throw new SnmpException(SnmpUtils.getString("Error in sending pdu : ")+" "+e.getMessage());
                    }
                }
                else 
                {
                    try
                    {
                        if(protocol == IP )
                        {
                            sock.send(TransportPacket.getInstance(protocol,pdu.asnParser.data,pdu.asnParser.data.length,pdu.transportAddress,pdu.remotePort),req);
                        }
                        else 
                        {
                            doThisBeforeSending(pdu,req);
                            tpdu.setProtocolData(pdu.asnParser.data);
                            tpdu.setProtocolOptions(pdu.getProtocolOptions());
                            transportProvider.write(tpdu);
                        }
                    }
                    catch(Exception e)
                    {
                        if(SnmpAPI.DEBUG) SnmpAPI.debugPrintMedium(SnmpUtils.getString("session.send: error while sending ")+" "+e);
                        throw new IOException(SnmpUtils.getString("Send Error: ")+" "+e);
                    }
                }
            }
            catch(IOException e)
            {
                SnmpAPI.debugPrintMedium(SnmpUtils.getString("session.send: IO error while sending ")+" "+e);
                throw new SnmpException(SnmpUtils.getString("IO error sending PDU.")+" "+e);
            }

            // For SNMPv3 the returned id is the message id, not the request id; syncSend and
            // checkResponses match on the same value.
            return id;
        }
        // This size check is reached only after encoding has failed, to report an oversized pdu
        // separately from other encode errors.
        if( pdu.asnParser.dataLength >= 65536 ) {
            SnmpAPI.debugPrintHigh(SnmpUtils.getString("Trying to allocate a VERY BIG PDU"));
            throw new SnmpException(SnmpUtils.getString("Trying to allocate a VERY BIG PDU"));
        }
        SnmpAPI.debugPrintHigh(SnmpUtils.getString("session.send: Unable to encode PDU ")+" "+pdu.getEncodeError());
        throw new SnmpException(SnmpUtils.getString("Unable to encode PDU.")+" "+pdu.getEncodeError());
    }

    private void doThisBeforeSending(SnmpPDU pdu, SimplePDU req)
    {
        if(SnmpAPI.DEBUG) printBeforeSending(pdu.asnParser.data,req);

        // Only queued requests get a send time and expiry, which monitorRequests then checks.
        if(req.enqueue) 
        {
            req.time_sent = System.currentTimeMillis();

            // Broadcast requests stay queued for a fixed 120000 ms whatever their timeout, so that
            // replies from many hosts can be collected.
            if(req.broadCast)
                req.time_expires = req.time_sent + 120000;
            else req.time_expires = req.time_sent + req.timeout;

            enQ(requestList,req);
        }
    }

    private long getTimeoutForSyncSend(int timeout,int retries)
    {
        long waitTimeout = 0;
        // The loop runs retries+1 times, once for the first try and once for each retry.
        for(int i= 0; i<= retries; i++)
        {
            waitTimeout 
                = waitTimeout + timeoutPolicy.calculateTimeout(timeout,i);
        }
        return waitTimeout;
    }

    /** Send a pdu  and wait for response (blocks until response is received or timed out).
     * @param pdu SnmpPDU to be sent.
     * @return SnmpPDU The Response message.
     **/
    public SnmpPDU syncSend(SnmpPDU pdu) throws SnmpException
    {
        int retries = pdu.retries == 0 ? this.retries : pdu.retries;
        int timeout = pdu.timeout == 0 ? this.timeout : pdu.timeout;
        // The deadline is fixed before sending and covers every try. It is the sum of
        // calculateTimeout for try 0 through try retries, so with 2 retries it is three timeouts
        // added together. After that sum, the loop below allows another 1000 ms of grace.
        long starttimeout = System.currentTimeMillis()
            + getTimeoutForSyncSend(timeout,retries);
        send(pdu);  

        int reqId = pdu.reqid;
        if(pdu.getVersion() == 3) {
            //Snmp3 case
            Snmp3Message msg = (Snmp3Message)pdu.getMsg();
            reqId = msg.getMsgID();
        }
        while (true) 
        {
            int check = checkSyncResponse(reqId);
            // -1 means the request id was found in the timeouts list, that is, the monitor or the
            // decoder has given up on it. The entry was consumed by checkTimeout.
            if(check == -1) 
                break;
            if(check > 0) 
            {
                return (SnmpPDU)deQ(responseList, reqId);
            }
            // With a wait time set, keep waiting until the request times out
            if(this.waitTime == 0 && System.currentTimeMillis() > starttimeout + 1000) 
            {
                SnmpAPI.debugPrintMedium(SnmpUtils.getString("SyncSend request Failed: ")+" "+reqId);
                break;
            }
        }
        return null;
    }

    synchronized int checkSyncResponse(int reqId) throws SnmpException
    {
        int[] reqIds = checkResponses();
        if(reqIds != null) 
        {
            for(int i=0; i<reqIds.length; i++) 
            {
                if (reqId == reqIds[i]) 
                {
                    return 1;
                }
            }
        }
        if(checkTimeout(reqId)) 
            return -1;

        try 
        {
            // wait releases the session monitor, so the receiver can enQ a response; the notifyAll
            // in enQ ends this wait early. At most 100 ms passes between checks.
            wait(100);
        }
        catch (InterruptedException e) 
        {
        }
        return 0;
    }

    /** Get the result. */
    public SnmpVar get (String oidString) throws SnmpException 
    {
        SnmpOID oid = new SnmpOID(oidString);
        if(oid.toValue() == null)
        {
            SnmpAPI.debugPrintMedium(SnmpUtils.getString("Specified OID : ")+" "+oidString+" "+SnmpUtils.getString(" is invalid"));
            throw new SnmpException(SnmpUtils.getString("Invalid OID String: ")+" "+oidString);
        }
        return(snmpRequest((byte) -96, oid, null));
    }

    /** Get */
    public SnmpVar get(SnmpOID o) throws SnmpException 
    {
        return(snmpRequest((byte) -96, o, null));
    }

    /** Get the next result. */
    public SnmpVar getnext  (String oidString) throws SnmpException
    {  
        SnmpOID oid = new SnmpOID(oidString);
        if(oid.toValue() == null)
        {
            SnmpAPI.debugPrintMedium(SnmpUtils.getString("Specified OID : ")+" "+oidString+" "+SnmpUtils.getString(" is invalid"));
            throw new SnmpException(SnmpUtils.getString("Invalid OID String: ")+" "+oidString);
        }
        return(snmpRequest((byte) -95, oid, null));
    }

    /** Get the next result. */
    public SnmpVar getnext  (SnmpOID oid) throws SnmpException 
    { 
        return(snmpRequest((byte) -95, oid, null));
    }

    /**
     * Sets the Specified value for the Variable identified by the oidString. Assumes ASNTypes.* are the list of ASNTypes.
     **/
    public SnmpVar set (String oidString, String value, byte syntax) throws SnmpException
    {
        SnmpOID oid = new SnmpOID(oidString);
        if(oid.toValue() == null)
        {
            SnmpAPI.debugPrintMedium(SnmpUtils.getString("Specified OID : ")+" "+oidString+" "+SnmpUtils.getString(" is invalid"));
            throw new SnmpException(SnmpUtils.getString("Invalid OID String: ")+" "+oidString);
        }
        return(snmpRequest((byte) -93, oid, SnmpVar.createVariable(value,syntax)));
    }

    /** 
     * Sets the SnmpVar value for the Variable identified by the SnmpOID object.
     */
    public SnmpVar set (SnmpOID oid, SnmpVar var) throws SnmpException {
        return(snmpRequest((byte) -93, oid, var));
    }

    /**
     * Sends an atomic Multi-Variable SET request
     * and returns the varbinds that failed the atomic SET.
     * 
     * @param oids the array of OIDs to be set
     * @param vars the array of Variables to be set
     * @return Hashtable mapping the index of each failed varbind to its error status
     * @throws SnmpException thrown when oids or vars is null or their lengths do not match
     */
    public Hashtable partialSet(SnmpOID[] oids,SnmpVar[] vars) throws SnmpException
    {
        if ( oids == null || vars == null )
            throw new SnmpException(SnmpUtils.getString("Null value for OIDs or Vars")); 
        if(oids.length != vars.length)
            throw new SnmpException(SnmpUtils.getString("Incorrect no of OIDs and Vars"));

        SnmpPDU pdu = new SnmpPDU();
        int inputSize = oids.length;
        for(int i = 0; i < inputSize; i++) {
            pdu.addVariableBinding(new SnmpVarBind(oids[i],vars[i]));
        }
        pdu.setCommand((byte) -93);

        if(version == 3 && userName != null)
        {
            pdu.setUserName(userName);
        }
        return partialSet(pdu);
    }

    /**
     * Sends an atomic Multi-Variable SET request
     * and returns the varbinds that failed the atomic SET.
     * 
     * @param pdu the pdu containing the list of OIDs and Variables
     * @return Hashtable mapping the index of each failed varbind to its error status
     * @throws SnmpException thrown when an SNMPv3 request is rejected by the agent's user based security
     */
    public Hashtable partialSet(SnmpPDU pdu) throws SnmpException
    {
        String USM_STATS_UNSUPPORTED_SEC_LEVELS_OID = ".1.3.6.1.6.3.15.1.1.1.0";  

        String USM_STATS_NOT_IN_TIME_WINDOWS_OID =   ".1.3.6.1.6.3.15.1.1.2.0";

        String USM_STATS_UNKNOWN_USER_NAMES_OID =  	 ".1.3.6.1.6.3.15.1.1.3.0"; 

        String USM_STATS_UNKNOWN_ENGINEIDS_OID =    		 ".1.3.6.1.6.3.15.1.1.4.0";

        String USM_STATS_WRONG_DIGESTS_OID =     		 ".1.3.6.1.6.3.15.1.1.5.0";
        String USM_STATS_DECRYPTION_ERRORS_OID =   		 ".1.3.6.1.6.3.15.1.1.6.0"; 

        Hashtable indexStatus = new Hashtable();
        int counter = 0;

        int varSize = pdu.getVariableBindings().size();
        while(true) 
        {
            int noOfVarBinds =   pdu.getVariableBindings().size();
            if(noOfVarBinds == 0) return indexStatus; //pdu is empty
            // The request id is cleared so that send assigns a fresh one for each pass. Error
            // index and status are cleared so the next reply is not read against the previous
            // pass's values.
            pdu.setReqid(0);
            pdu.setErrindex(0);
            pdu.setErrstat(0);
            SnmpPDU error = syncSend(pdu);
            if( null == error )
            {
                // 22 is the status recorded for requests that got no response
                for( int l = 0; l < noOfVarBinds; l++ )
                    indexStatus.put( new Integer( l ), new Integer( 22 ) );
                break;

            }
            else
            {
                if(pdu.getVersion() == 3) 
                {
                    String oid = error.getObjectID(0).toString();
                    if( oid.equals( USM_STATS_UNSUPPORTED_SEC_LEVELS_OID ) )
                    {
                        throw new SnmpException( SnmpUtils.getString("usmStatsUnsupportedSecurityLevel") );
                    }
                    else if( oid.equals( USM_STATS_NOT_IN_TIME_WINDOWS_OID ) )
                    {
                        throw new SnmpException( SnmpUtils.getString("usmStatsNotInTimeWindows") );
                    }
                    else if( oid.equals( USM_STATS_UNKNOWN_USER_NAMES_OID ) )
                    {
                        throw new SnmpException( SnmpUtils.getString("usmStatsUnknownUserNames") );
                    }
                    else if( oid.equals( USM_STATS_WRONG_DIGESTS_OID ) )
                    {
                        throw new SnmpException( SnmpUtils.getString("usmStatsWrongDigests") );
                    }
                    else if( oid.equals( USM_STATS_DECRYPTION_ERRORS_OID) )
                    {
                        throw new SnmpException( SnmpUtils.getString("usmStatsDecryptionErrors") );
                    }
                }
                if(error.getErrstat() == 0) 
                {
                    break;
                }
                else 
                {
                    int index = error.getErrindex();
                    if(index == 0) 
                    { //error not tied to a varbind: set each varbind on its own
                        SnmpPDU old = pdu.copyWithoutVarbinds();
                        // The loop runs over the varbinds still in the pdu, and k+counter is the
                        // index in the caller's list, as in the branch below. The request
                        // object is reused: each reply replaces old, and its single varbind is
                        // removed before the next one is added.
                        for(int k = 0; k< noOfVarBinds; k++) 
                        {
                            old.setErrstat(0);
                            old.setErrindex(0);
                            old.setCommand(pdu.command);
                            old.addVariableBinding(pdu.getVariableBinding(k));
                            // Each varbind is sent alone here, so a failure can be tied to exactly
                            // one index even though the agent reported no index.
                            old = syncSend(old);
                            if( null == old )
                            {
                                // If one of these single sends gets no response, the loop stops at
                                // once, so varbinds after k are neither set nor reported.
                                indexStatus.put( new Integer( k+counter ), new Integer( 22 ));
                                return indexStatus;
                            }
                            else
                            {    
                                if(old.getErrstat() == 0) 
                                {
                                    old.removeVariableBinding(0);
                                    continue;
                                }
                                else 
                                {
                                    old.removeVariableBinding(0);
                                    //setting the value of error status for varbind no 'k'
                                    indexStatus.put(new Integer(k+counter),new Integer(old.getErrstat()));
                                }
                            }
                        } //end of for
                        return indexStatus;
                    } //end of if
                    else 
                    {
                        pdu.setErrindex(error.getErrindex());
                        pdu.fix(); //fix updates the errindex and variables
                        //setting the value of error status for varbind no 'index'

                        indexStatus.put(new Integer(index+counter-1),new Integer(error.getErrstat()));

                        ++counter;
                    }
                }
            }
        } //end of while
        return indexStatus;
    }

    /** Generic Snmp request.*/
    SnmpVar snmpRequest(byte type, SnmpOID oid, SnmpVar var) throws SnmpException 
    {
        SnmpPDU pdu = new SnmpPDU();
        pdu.command = type;
        // Only SET (-93) carries a value; other requests send the OID with a null value.
        if (type == -93) 
        {
            SnmpVarBind vb = new SnmpVarBind();
            vb.oid = oid;
            vb.variable = var;
            pdu.variables.addElement(vb);
        }
        else 
        {
            pdu.addNull(oid);
        }

        SnmpPDU resp = syncSend(pdu) ;

        if (resp == null) return null;
        else if(resp.msg.msgVersion == 0) 
        {
            if (resp.errstat != 0) 
            {
                SnmpAPI.debugPrintMedium(SnmpUtils.getString("Response had a non-zero errorStatus value : ")+" "+resp.errstat+". "+SnmpUtils.getString("ErrorString is ")+" "+SnmpException.exceptionString((byte)resp.errstat));
                throw new SnmpException(SnmpException.exceptionString((byte)resp.errstat));
            }
            else 
            {
                try {
                    return ((SnmpVarBind)resp.variables.firstElement()).variable;
                } catch (NoSuchElementException e) {
                    SnmpAPI.debugPrintMedium(SnmpUtils.getString("No elements in varbind. Returning null"));
                    return null;
                }
            }
        }
        else if(resp.msg.msgVersion>=1) 
        {
            if (resp.errstat != 0) 
            {
                SnmpAPI.debugPrintMedium(SnmpUtils.getString("Response had a non-zero errorStatus value : ")+resp.errstat+". "+SnmpUtils.getString("ErrorString is ")+" "+SnmpException.exceptionString((byte)resp.errstat));
                throw new SnmpException(SnmpException.exceptionString((byte)resp.errstat));
            }
            // In v2c and v3 a per-varbind error index is checked as well, because an error can be
            // reported on the varbind itself.
            SnmpVarBind vb = (SnmpVarBind)resp.variables.firstElement();
            //You should get only one varbind
            int errorIndex = vb.varbindErrindex;
            if(errorIndex != 0) 
            {
                SnmpAPI.debugPrintMedium(SnmpUtils.getString("Response from the agent had a non-zero errorIndex value : ")+" "+errorIndex+". "+SnmpUtils.getString("Exception string is ")+" "+SnmpException.exceptionString((byte)errorIndex));
                throw new SnmpException(SnmpException.exceptionString((byte)errorIndex));
            } 
            else return vb.variable;
        }
        return null;
    }

    /** Receive the pdu with the  matching requestID.
     * @param id requestID of the pdu to be received.
     * @return SnmpPDU The received message.
     * */
    public SnmpPDU receive(int id)
    {
        Thread.yield();
        SnmpPDU pdu = (SnmpPDU)deQ(responseList, id);
        return pdu;
    }

    public boolean checkTimeout(int id)
    {
        Enumeration e = timeouts.elements();
        while (e.hasMoreElements()) 
        {
            Integer timeout = (Integer)e.nextElement();
            if (id == timeout.intValue() ) 
            {

                // A timed-out id is reported only once; later checks for the same id return false.
                timeouts.removeElement(timeout);//Removing the request when the timeout for corresponding request happens.
                return true;
            }    
        }
        return false;
    }

    /** Check for responses (returns int[] of Request Ids).
     * The responses can be obtained through receive method.
     * @return int[] The list of response reqIds. This could be null if response queue is empty.
     * @see #receive
     **/
    public synchronized int[] checkResponses()
    {
        int size = responseList.size();
        if(size == 0) return null;
        int[] ids = new int[size];
        for (int i=0; i < ids.length; i++) 
        {
            SnmpPDU pdu = (SnmpPDU)responseList.elementAt(i);
            if (pdu != null) 
            {
                // For SNMPv3 the message id replaces the request id, matching the id returned by
                // send.
                ids[i] = pdu.reqid;
                if(pdu.getVersion() == 3) 
                {
                    //Snmp3 case
                    Snmp3Message msg = (Snmp3Message)pdu.getMsg();
                    ids[i] = msg.getMsgID();
                }
            }
        }
        return ids;
    }



    ///// QUEUE routines (synchronized) ///////////////

    /** Synchronized enQ */
    synchronized void enQ(Vector vector, SnmpPDU pdu) 
    {
        vector.addElement(pdu);
        notifyAll();
    }

    /** Synchronized enQ */
    synchronized void enQ(Vector vector, SimplePDU pdu) 
    {
        vector.addElement(pdu);
        notifyAll();
    }

    /** Synchronized Request */
    synchronized SimplePDU getRequest(int id)
    {
        SimplePDU req = null;

        int size = requestList.size();

        for (int i=0; i < size; i++) 
        {
            req = (SimplePDU)requestList.elementAt(i);
            if (req.reqid == id) return req;
        }
        return null;
    }

    /**
     * Synchronized deQ.
     * When the given id is zero, the first element in the
     * response queue will be returned. Otherwise the method returns
     * null, if no element  with the specified reqid is 
     * found.
     * @see SnmpSession#receive
     * @see SnmpSession#syncSend    
     **/
    synchronized Object deQ(Vector vector, int id) 
    {
        // The kind of queue is judged only from its first element, so a vector must hold only
        // SimplePDU or only SnmpPDU objects.
        if (vector == null) return null;
        int size = vector.size();

        if (size > 0) 
        {
            if (vector.elementAt(0) instanceof SimplePDU) 
            {

                for (int i=0; i < size; i++) 
                {
                    SimplePDU req = (SimplePDU)vector.elementAt(i);
                    if (req.reqid == id) 
                    {
                        vector.removeElement(req);
                        notifyAll();
                        return req;
                    }
                }
                return null;
            }
            else if (vector.elementAt(0) instanceof SnmpPDU) 
            {
                for (int i=0; i < size; i++) 
                {
                    SnmpPDU pdu = (SnmpPDU)vector.elementAt(i);
                    int msgid = pdu.reqid;
                    if(pdu.getVersion() == 3) 
                    {
                        Snmp3Message msg = (Snmp3Message)pdu.getMsg();
                        msgid = msg.getMsgID();
                    }
                    // An id of 0 matches the first queued response; this is how the oldest
                    // responses are dropped when trimming.
                    if (msgid == id || id==0) 
                    {
                        vector.removeElement(pdu);
                        notifyAll();
                        return pdu;
                    }
                }
            }
        }
        return null;
    }



    /**
     * A thread monitors requests to be written here
     * to verify timeouts and resend requests when neccessary.
     */
    synchronized void monitorRequests() 
    {
        // check request q for expired requests . . .
        Enumeration e = requestList.elements();
        while (e.hasMoreElements()) 
        {

            try {
                SimplePDU req = (SimplePDU)e.nextElement();

                if (System.currentTimeMillis() > req.time_expires) // timed out . . .
                {
                    String reqstring = null;

                    if (SnmpAPI.DEBUG) 
                    {
                        String id = "RequestID:";
                        if(req.version == 3) id = "MessageID:";
                        reqstring = SnmpUtils.getString(id)+" ";
                    }

                    // When no retries are left, the request leaves the queue and every matching
                    // client is called back with a null pdu. If clientId is 0, that means every
                    // registered client.
                    if (req.retries <= 0) // no retries remaining
                    {
                        deQ(requestList,req.reqid);

                        // The timeouts list is bounded: once it holds TIMEOUT_QUEUE_SIZE ids, the
                        // oldest is evicted. An id that is evicted before its waiter looks for it
                        // is never seen as timed out.
                        if ( timeouts.size() >= TIMEOUT_QUEUE_SIZE) timeouts.removeElementAt(0);
                        timeouts.addElement(new Integer(req.reqid));

                        // Clients are called back with a null pdu for the timed out request
                        if(clients != null)
                        {
                            if (req.clientId == 0)
                            {
                                Enumeration ee = clients.elements();
                                while (ee.hasMoreElements()) 
                                {
                                    SnmpClient client = (SnmpClient)ee.nextElement();

                                    if ( CALLBACK_THREAD ) 
                                    {  
                                        if (snmpcallback == null) 
                                        {
                                            snmpcallback = new SnmpCallback();
                                            snmpcallback.start();
                                        }
                                        snmpcallback.enQ(client,this,null,req.reqid);

                                    }
                                    else 
                                    {
                                        try { client.callback(this,null,req.reqid); } catch (Exception ex) {}
                                    }
                                }
                            }
                            else 
                            {
                                String key=(new Integer(req.clientId)).toString();
                                // The client is looked up by the string form of its id, matching
                                // how addSnmpClientWithID stored it.
                                SnmpClient client = (SnmpClient)snmpClients.get(key);
                                if(CALLBACK_THREAD) 
                                {
                                    if(snmpcallback==null)
                                    {
                                        snmpcallback=new SnmpCallback();
                                        snmpcallback.start();
                                    }
                                    snmpcallback.enQ(client,this,null,req.reqid);
                                }
                                else 
                                {
                                    try { client.callback(this,null,req.reqid); } catch (Exception ex) {}
                                }
                            }
                        }

                        if (SnmpAPI.DEBUG) 
                        {
                            String msg = null;
                            if(protocol == IP )
                            {
                                String rHost = req.remoteHost;
                                if(rHost == null) rHost = req.transportAddress.toString();
                                msg = "\n"+SnmpUtils.getString("Timed out: no more retries to")+" "+rHost+"  : "+req.remotePort;
                            }
                            else 
                            {
                                msg = "\n"+SnmpUtils.getString("Timed out: no more retries to "+req.protocolOptions.toString());
                            }
                            String error = msg+"\n"+SnmpUtils.getString("Time:")+" "+SnmpAPI.getDate()+"\n";
                            error += reqstring+req.reqid+"\n";
                            debugPrint(error,req.clientId);
                        }

                    }
                    else // retry
                    {
                        if (SnmpAPI.DEBUG) 
                        {
                            String msg = null;
                            if(protocol == IP )
                            {
                                if(sasclient == null)
                                    msg = (SnmpUtils.getString("Timed out: Resent to ")+" "+req.transportAddress.toString()+"  : "+req.remotePort);
                                else
                                    msg = (SnmpUtils.getString("Timed out: Resent to")+" "+req.remoteHost+" : "+req.remotePort);
                            }
                            else 
                            {
                                msg = SnmpUtils.getString("Timed out : Resending");
                            }

                            debugPrint(msg+" "+reqstring+req.reqid,req.clientId);
                        }
                        // Each resend uses one retry. enqueue is cleared so sending does not add
                        // the request to the queue a second time, since it is still queued.
                        --req.retries;
                        //To stop from enque again for resending
                        req.enqueue = false;
                        req.interPacketDelay = 0;//No effect on the second retry
                        try 
                        {
                            if(sasclient != null)
                            {
                                try
                                {
                                    req.time_sent = System.currentTimeMillis();
                                    // For SAS and transport provider resends, the expiry is
                                    // recomputed from the policy using the remaining retry count
                                    // as the try number.
                                    req.time_expires = req.time_sent + timeoutPolicy.calculateTimeout(req.timeout, req.retries);
                                    sasclient.send(req.remoteHost, req.remotePort, req.data);
                                }
                                catch (TransportException e1) 
                                {
                                    System.out.println(SnmpUtils.getString("Error in sending : ")+" "+e1.toString());
                                }
                            }
                            else 
                            {
                                try
                                {
                                    if(protocol == IP )
                                        sock.send(TransportPacket.getInstance(protocol,req.data,req.data.length,req.transportAddress,req.remotePort),req);
                                    else 
                                    {
                                        req.time_sent = System.currentTimeMillis();
                                        req.time_expires = req.time_sent + timeoutPolicy.calculateTimeout(req.timeout, req.retries);
                                        SnmpTransportPacket tpacket = new SnmpTransportPacket();
                                        tpacket.setProtocolOptions(req.protocolOptions);
                                        tpacket.setProtocolData(req.data);
                                        transportProvider.write(tpacket);
                                    }
                                }
                                catch(Exception ex)
                                {
                                    SnmpAPI.debugPrintHigh(SnmpUtils.getString("IO Exception while retransmitting the PDU ")+" "+ex);
                                    throw new IOException(SnmpUtils.getString("Send Error : ")+" "+ex);
                                }
                            }
                        }
                        catch (IOException x) 
                        {
                            if(sasclient != null) 
                                SnmpAPI.debugPrintHigh(SnmpUtils.getString("IO error resending to ")+" "+req.remoteHost+"  : "+Integer.toString(req.remotePort));
                            else if(protocol == IP) 
                                SnmpAPI.debugPrintHigh(SnmpUtils.getString("IO error resending to ")+" "+req.transportAddress.toString()+"  : "+Integer.toString(req.remotePort));
                            else SnmpAPI.debugPrintHigh(SnmpUtils.getString("IO error message being resent"));
                        }
                    } 
                }
            }
            catch(ArrayIndexOutOfBoundsException ex) {}
        }

        // Drop the oldest responses beyond the queue size and record them as timed out
        int deleteVarsTimoutsFrom = responseList.size() - RESP_QUEUE_SIZE;

        for(int i = 0 ; i < deleteVarsTimoutsFrom ; ++i)
        {
            try
            {
                SnmpPDU pdu = (SnmpPDU)deQ(responseList,0);

                if(pdu != null)
                {
                    if ( timeouts.size() >= TIMEOUT_QUEUE_SIZE) timeouts.removeElementAt(0);
                    if(pdu.getVersion() == 3) 
                    {
                        Snmp3Message msg = (Snmp3Message)pdu.getMsg();
                        timeouts.addElement(new Integer(msg.getMsgID()));
                    }
                    else
                        timeouts.addElement(new Integer(pdu.reqid));
                }
            }catch(Exception ex){}
        }
    }

    public void setSocketParms(int socketTimeout,int socketDelay)
    {
        // The socket timeout and delay are changed only when SOCKET_TIME_OUT is 1; otherwise the
        // call has no effect.
        if(SOCK_TIMEOUT_FLAG == 1)
        {
            this.socketTimeout = socketTimeout;
            this.socketDelay = socketDelay;
        }

    }

    //==== Fields ========================================================

    Vector requestList = new Vector();
    Vector responseList = new Vector();

    // The following is used to determine if a response has been returned after several timeouts and retries.
    Vector timeouts = new Vector();

    /**
     * These are copied from the static values when the session is created, so later property
     * changes do not affect existing sessions.
     */
    int RESP_QUEUE_SIZE = RSP_Q_SIZE;
    int TIMEOUT_QUEUE_SIZE = TIMEOUT_Q_SIZE;

    //==== Receiver ======================================================

    SnmpCallback snmpcallback = null;

    private void receiver() 
    {
        SnmpAPI.debugPrintLow(SnmpUtils.getString("Starting Receiver on this session"));

        // The receive buffer size is taken once when the thread starts, so setPacketBufferSize
        // after open does not resize it.
        byte[] br = new byte [packetBufferSize];

        TransportPacket tpacket = null;

        if(protocol == IP ) 
        {
            if(SOCK_TIMEOUT_FLAG == 1 && sock != null)
            {
                try 
                {
                    sock.setSoTimeout(this.socketTimeout);
                }
                catch(Exception e) 
                {
                    SnmpAPI.debugPrintMedium(SnmpUtils.getString("Failed set timeout : ")+" "+e.getMessage());
                    return;
                }
            }

            if(GCJ_FLAG != 0)
            {
                try
                {
                    TransportAddress addr = TransportAddress.getByName(protocol,"0.0.0.0");

                    tpacket = TransportPacket.getInstance(protocol,br,br.length,addr,0);
                }
                catch(Exception e)
                {
                    System.err.println(e);
                }
            }
            else
            {
                tpacket = TransportPacket.getInstance(protocol,br,br.length);

            }

            receiveFromIP(br,tpacket);

        }
        else 
        {
            receiveFromTransportProvider(br);
        }
    }

    boolean authenticationFailed = false;

    private static int RSP_Q_SIZE = 100;
    private static int TIMEOUT_Q_SIZE = 50;

    void processPacket(TransportPacket tpdu, SnmpPDU pdu) 
    {

        int length = pdu.asnParser.d_data.length;
        int msgID = pdu.reqid;
        if(pdu.getVersion() == 3) 
        {
            //Snmp3 case
            Snmp3Message msg = (Snmp3Message)pdu.getMsg();
            msgID = msg.getMsgID();
        }

        if (group != null) group.snmpInPkts++;
        if(sasclient == null && protocol == IP)
            pdu.remoteHost = SnmpIpAddress.netbToString(pdu.transportAddress.getAddress());
        if (SnmpAPI.DEBUG) 
        {
            // Print the received packet

            String packet = printOctets(pdu.asnParser.d_data, length);
            if(protocol == IP ) 
            {
                debugPrint("\n"+SnmpUtils.getString("Packet from: ")+" "+pdu.remoteHost+"  : "+pdu.remotePort+"\n"+SnmpUtils.getString("Received Time:")+" "+SnmpAPI.getDate()+"\n"+SnmpUtils.getString("DATA:")+"\n"+packet+"\n",pdu.clientID);
            } 
            else 
            {
                debugPrint("\n "+SnmpUtils.getString("Received Packet")+"\n"+SnmpUtils.getString("Received Time:")+" "+SnmpAPI.getDate()+"\n"+packet,pdu.clientID);
            }
        }

        // A pdu that cannot be decoded leaves this block as null; clients are then called back with null
        decoding:
        {
            try 
            {
                if(!pdu.decode())
                {
                    //Increase the number of ASN Parse errors
                    if (group != null) group.snmpInASNParseErrs++;
                    SnmpAPI.debugPrintHigh(SnmpUtils.getString("Unable to decode PDU."));
                    synchronized (timeouts) 
                    {
                        // Recording the id in timeouts lets a syncSend waiting for this message
                        // stop instead of running to its deadline. An id of 0 is not recorded.
                        if (msgID != 0) timeouts.addElement(new Integer(msgID));
                        pdu = null;
                        // Leaving the block with pdu null makes the code below call every client
                        // back with null.
                        break decoding;
                    }//timeouts synch
                }
            } 
            catch (SnmpException e ) 
            {

                //Increase the number of ASN Parse errors
                if (group != null) group.snmpInASNParseErrs++;
                SnmpAPI.debugPrintHigh(SnmpUtils.getString("Error decoding Packet: ")+" "+e);
                synchronized (timeouts) 
                {
                    if (msgID != 0) timeouts.addElement(new Integer(msgID));
                    pdu = null;
                    break decoding;
                }//timeouts synch
            }

            boolean authenticationAlreadyDone = false;
            if(pdu.getVersion() != 3 && API.commAuthFlag){
                int authenticationResult = ((Snmp3Message)pdu.getMsg()).getSecurity().authenticateReceivedMessage((Snmp3Message)pdu.getMsg(),this);
                authenticationAlreadyDone = true;
                if(authenticationResult == -1) {
                    try{
                            pdu.errorSend = true;
                            send(pdu);
                        } catch(SnmpException e) {
                            System.err.println("Error Sending PDU : "+e.getMessage());
                        }
                        return;
                }
            }
            if(SnmpAPI.DEBUG) 
            {
                String id = "Packet ReqID:";
                if(pdu.getVersion() == 3) id = "Packet msgID:";
                debugPrint(SnmpUtils.getString(id)+" "+msgID+"\n",pdu.clientID);
            }

            // For v1 traps (0xa4) received through SAS without an agent address,
            // the host the trap was received from is used as agent address.
            if(sasclient != null)
            {
                if(pdu.command == -92 && pdu.getVersion() == 0)
                {
                    if(pdu.agent_addr == null || (pdu.agent_addr).toString().startsWith("0.0") )
                        try{
                            pdu.setAgentAddress(InetAddress.getByName(sasclient.remoteHost));
                        }
                    catch(Exception e) {System.err.println(e.getMessage());}
                }
            }

            if(group != null)
            {
                group.processInErrors(pdu);
                group.processInCommands(pdu);
            }

            // SNMPv3 messages are authenticated here; v2 traps (0xa7) only when trap authentication is enabled
            if((pdu.getVersion() == 3 && authenticationAlreadyDone == false)){
                int authenticationResult = pdu.getMsg().authenticate(this); 
                boolean communityAuthentication = ((Snmp3Message)pdu.getMsg()).isAuthenticationFailed();
                if(authenticationResult != 0 && (pdu.getCommand() != -89 || isTrapAuthEnable()) 
                        && ( !(communityAuthentication) || (communityAuthentication && (clients.size() == 0)) )) {
                    return;
                }
            } 
        }

        // A pdu from a request with a caller goes to that caller first. It is queued as a response
        // unless the callback returns true, and it is never passed to the registered clients.
        if( pdu != null && pdu.callBackClient != null ){
            try {
                // Callbacks are used when needed them for Sync/Async
                if ( pdu.callBackClient.callback( this, pdu, msgID ) )
                {
                        return;
                }
            }catch(Exception e){
            };
            enQ(responseList,pdu);
            return;
        }

        if(clients != null)
        {
            // A pdu with no client id, or a decode failure (null), is offered to every registered
            // client in turn. The first client whose callback returns true stops the delivery and
            // the queueing.
            if(pdu == null || pdu.clientID==0)
            {
                Enumeration ef = clients.elements();
                while (ef.hasMoreElements())
                try 
                {
                    SnmpClient client = (SnmpClient)ef.nextElement();
                    if(pdu != null) 
                    {
                        // A client is called back only if the message passes that client's
                        // authentication. Otherwise the pdu falls through to the response queue.
                        if(pdu.msg.authenticate(this,client)) 
                        {
                            boolean clientReturned = client.callback(this,pdu,msgID);
                            // The received inform is turned into the response in place and sent
                            // back, so after this the pdu held by the client reads as a response.
                            if(pdu.getCommand() == -90 && isSetAutoInformResponse()){//send a response to agent/manager
                                pdu.setCommand((byte) -94);
                                pdu.setErrstat(0);
                                pdu.setErrindex(0);
                                try {
                                    send(pdu);
                                } catch(Exception ex) {
                                    SnmpAPI.debugPrintHigh(SnmpUtils.getString("Error in sending response for INFORM_REQ PDU")+"\n");
                                }
                            }
                            if (clientReturned) 
                            {
                                return;
                            }
                        }
                    } 
                    else 
                    {
                        client.callback(this,null,msgID);
                    }
                }
                catch (Exception e) { }
            } 
            else 
            {
                try 
                {
                    String key=(new Integer(pdu.getClientID())).toString();
                    SnmpClient client = (SnmpClient)snmpClients.get(key);
                    if(client != null) 
                    {
                        if(pdu.msg.authenticate(this,client)) 
                        {
                            boolean clientReturned = client.callback(this,pdu,msgID);
                            if(pdu.getCommand() == -90 && isSetAutoInformResponse()){//send a response to agent/manager
                                pdu.setCommand((byte) -94);
                                pdu.setErrstat(0);
                                pdu.setErrindex(0);
                                try {
                                    send(pdu);
                                } catch(Exception ex) {
                                    SnmpAPI.debugPrintHigh(SnmpUtils.getString("Error in sending response for INFORM_REQ PDU")+"\n");
                                }
                            }
                            if (clientReturned) 
                            {
                                return;
                            }
                        }
                    }
                }
                catch (Exception e) { }
            }
        }
        // Any pdu not consumed by a callback is queued, so receive and syncSend can still pick it
        // up.
        if(pdu != null) {
            enQ(responseList,pdu);
        }
    }

    String printOctets(byte[] b, int length) 
    {
        StringBuffer sb = new StringBuffer();
        int col = 0;
        final int MAX_COL = 20;
        int msb;

        // The length is clamped to the array, so asking for more bytes than exist prints only what
        // is there.
        if(b.length < length) length = b.length;
        for(int i = 0; i < length ; i++)
        {
            // Twenty bytes are printed per line, each as two lowercase hex digits followed by a
            // space.
            if(col++ > MAX_COL-1)
            {
                col = 1;
                sb.append("\n");
            }

            msb = ASNTypes.byteToInt(b[i]);
            String ss = Integer.toString(msb, 16);
            if (ss.length() < 2) ss = "0" + ss;
            sb.append(ss+" ");
        }
        return sb.toString();
    }


    /** Prints the bytes which is ready for sending. */
    private void printBeforeSending(byte[] data, SimplePDU req)
    {
        String header = "RequestID:";
        if(req.version == 3) header = "MessageID:";
        String type=SnmpUtils.getString(header);
        
        String temp = SnmpUtils.getString("Sent Type:")+" "+req.command+" "+type+" "+req.reqid+" "+SnmpUtils.getString("to")+" ";

        String address = null;
        if(protocol == IP ) 
        {
            address =  req.remoteHost+":"+req.remotePort;
        }
        else
        {
            if(req.protocolOptions!=null)
                address = req.protocolOptions.getSessionId();
        }

        debugPrint(temp+address+"\n"+SnmpUtils.getString("Sent Time:")+" "+SnmpAPI.getDate()+"\n"+SnmpUtils.getString("DATA")+"\n"+printOctets(data,data.length),req.clientId);
    }

    /** Prints the error/debug message on the Debug stream. */
    private void debugPrint(String msg,int clientId)
    {
        if (clientId != 0)
        {
            String key=(new Integer(clientId)).toString();
            SnmpClient client=(SnmpClient)snmpClients.get(key); 

            if(client!= null) client.debugPrint(msg);
            else
                LogManager.logMessage(msg,clientId);
        }
        else if(clients.size()>0) 
        {
            SnmpClient client=null;
            Enumeration e = clients.elements();
            while(e.hasMoreElements()){
                client = (SnmpClient) e.nextElement();
                client.debugPrint(msg);
            }
        } 
        else 
            SnmpAPI.debugPrintHigh( msg );
    }

    /** Receives data in a java platform  and sets the received TransportPacket in the pdu. */
    void receiveFromIP(byte [] br,TransportPacket tpacket)
    {
        SnmpPDU pdu;
        while (true) 
        {
            if(sock== null && sasclient == null){
                Thread.yield();
                continue;
            }


            try
            {
                if(sasclient == null)
                {
                    // The socket has a receive timeout (socketTimeout, 250 ms by default), so this
                    // loop wakes regularly to see whether close was called.
                    while (!closeSocket) {
                        try 
                        {
                            sock.receive(tpacket);
                            break;
                        }
                        catch (InterruptedIOException e) 
                        {
                        }
                        // close sets closeSocket and then sends a dummy packet; this check ends
                        // the thread without treating that wakeup as data.
                        if(closeSocket) return;
                        try 
                        {
                            Thread.sleep(socketDelay);
                        }
                        catch (InterruptedException e) 
                        {
                        }
                    }

                }
                else 
                {
                    try 
                    {
                        sasclient.receive();
                    }
                    catch (TransportException e) 
                    {
                        SnmpAPI.debugPrintLow(SnmpUtils.getString("Receive error: Aborting session receiver"));
                        if (sasclient!=null) sasclient.close();
                        return;
                    }
                }

            }
            catch(IOException x)
            {
                if(sasclient==null)
                {
                    if (closeSocket) break;
                    // After a failed receive, the packet is restored to the full buffer so the
                    // next receive can fill all of it.
                    if(tpacket.getLength() == 0)
                    {
                        tpacket.setData(br);
                        tpacket.setLength(br.length);
                        if(GCJ_FLAG == 0)
                            tpacket.setAddress(null);
                    }

                    continue;
                }
                SnmpAPI.debugPrintLow(SnmpUtils.getString("Receive error: Aborting session receiver"));
                sasclient.close();
                return;
            }
            catch(SnmpException x)
            {
                SnmpAPI.debugPrintLow(SnmpUtils.getString("Receive error: Ignoring the Received message and starting receiver again"));
                continue;  
            }

            if(closeSocket) break;

            pdu = null;
            byte[] data;
            int length= 0;

            try{
                if(sasclient != null)
                {
                    if(sasclient == null || sasclient.data == null)
                    {
                        SnmpAPI.debugPrintHigh(SnmpUtils.getString("Data is null"));
                        return;
                    }
                    Snmp3Message msg  = new Snmp3Message(sasclient.data);
                    pdu = msg.pdu;
                    pdu.time_received = System.currentTimeMillis();
                    length  = sasclient!=null?sasclient.data.length:0; 
                    SimplePDU req=null;
                    if(pdu.getVersion() == 3) {
                        Snmp3Message m  =(Snmp3Message)pdu.getMsg();
                        req=getRequest(m.getMsgID());
                    }
                    else req=getRequest(pdu.reqid);   

                    if(req != null)
                    {
                        pdu.time_sent = req.time_sent;
                        pdu.clientID = req.clientId;
                        // Broadcast requests are not removed on a match, so every responder can be
                        // paired with the same request until it expires.
                        if(!req.broadCast) 
                            requestList.removeElement(req);
                        // Responses to SET requests in v1 or v2c are marked for write community
                        // checks only when a write community is configured.
                        if( req.command == -93 && req.version <= 1 && writeCommunity!=null) pdu.useWriteValidate = true;

                        req = null;
                    }
                    else if(pdu.command == -94) continue; //Drop responses that match no pending request.

                    pdu.remoteHost = sasclient.remoteHost;
                    pdu.remotePort = sasclient.port;
                }


                else 
                {
                    length  = tpacket.getLength();
                    // An empty datagram carries nothing; the buffer is restored and receiving
                    // continues.
                    if(length == 0)
                    {   
                        tpacket.setData(br);

                        tpacket.setLength(br.length);
                        if(GCJ_FLAG == 0)
                            tpacket.setAddress(null);

                        continue;
                    }
                    // The bytes are copied out because br is reused for the next receive while
                    // this pdu is still being processed.
                    data = new byte[length]; 
                    System.arraycopy(tpacket.getData(),0,data,0,length);
                    Snmp3Message msg  = new Snmp3Message(data);

                    // v1 and v2c messages use the API's security provider for community authentication
                    if(msg.msgVersion == 0 && API.commAuthFlag)
                    {
                        ((Snmp3Message)msg).setSecurityProvider(API.getSecurityProvider());
                        ((Snmp3Message)msg).setSecurityModel(1);
                    }
                    else if(msg.msgVersion == 1 && API.commAuthFlag)
                    {
                        ((Snmp3Message)msg).setSecurityProvider(API.getSecurityProvider());
                        ((Snmp3Message)msg).setSecurityModel(2);
                    }

                    pdu = msg.pdu;
                    pdu.time_received = System.currentTimeMillis();
                    pdu.transportAddress = tpacket.getAddress();
                    pdu.remotePort = tpacket.getPort();

                    // The receive buffer is reset right after the copy, so the packet is ready
                    // before processing, which may be handed to another thread.
                    tpacket.setData(br);
                    tpacket.setLength(br.length);
                    if(GCJ_FLAG == 0)
                        tpacket.setAddress(null);

                    //Match the response with its pending request
                    SimplePDU req=null;
                    if(pdu.getVersion() == 3)
                    {
                        Snmp3Message m  =(Snmp3Message)pdu.getMsg();
                        req=getRequest(m.getMsgID());
                    }
                    else req=getRequest(pdu.reqid);   
                    if( req != null ) 
                    {
                        pdu.callBackClient=req.caller;
                        pdu.time_sent = req.time_sent;
                        pdu.clientID = req.clientId;
                        if(!req.broadCast) 
                            requestList.removeElement(req);
                        if( req.command == -93 && req.version <= 1 && writeCommunity != null) pdu.useWriteValidate = true;
                        req = null;
                    }
                    else if(pdu.command == -94) continue; //Drop responses that match no pending request.
                }
            }
            catch(SnmpException e) 
            {
                if(closeSocket ) break;
                SnmpAPI.debugPrintHigh(SnmpUtils.getString("Exception while constructing message after receiving PDU. Dropping this PDU ")+" "+e);
                // Wrong-version errors are recognised by the exception text and counted apart from
                // other parse errors.
                if(e.toString().startsWith("com.adventnet.snmp.snmp2.SnmpException: "+SnmpUtils.getString("Parse Error: Wrong SNMP Version:")))
                {
                    if (group != null) group.snmpInBadVersions++;
                }
                else if (group != null) group.snmpInASNParseErrs++;
                tpacket.setData(br);
                tpacket.setLength(br.length);
                if(GCJ_FLAG == 0)
                    tpacket.setAddress(null);
                continue;

            }

            // The callback thread is created on first use. From then on every pdu goes through its
            // queue, so the receiver does not block on client code.
            if (CALLBACK_THREAD) {
                if(snmpcallback==null)
                {
                    snmpcallback=new SnmpCallback();
                    snmpcallback.start();
                }
                snmpcallback.enQ(null,this,pdu);
                continue;
            }

            processPacket(null,pdu);
            pdu = null;

        }
    }


    /**
     *Receives SnmpTransportPacket from a TransportProvider
     *and sets the received  in the pdu
     *@see SnmpTransportProvider
     *@see SnmpTransportPacket
     */
    void receiveFromTransportProvider(byte [] br)
    {
        SnmpPDU pdu;

        byte[] buff   = new byte[packetBufferSize];
        SnmpTransportPacket tpacket = new SnmpTransportPacket(null,buff);

        int len = 0;

        while (true) 
        {
            if(transportProvider == null && sasclient == null){
                Thread.yield();
                continue;
            }

            try
            {
                if(sasclient == null)
                {
                    while (true) {
                        try 
                        {
                            //Bytes read is set too.
                            len = transportProvider.read(tpacket);
                            break;
                        }
                        catch (IOException e) 
                        {
                            // The listener hears of every failed read, including the one caused by
                            // closing.
                            if(connListener != null)
                            {
                                connListener.processConnectionDown(this, tpacket.getProtocolOptions());
                            }

                            if(closeSocket)
                            {
                                try
                                {
                                    if(transportProvider != null)
                                    {
                                        transportProvider.close();
                                    }
                                    isSessionEstablished=false;
                                    return;
                                }
                                catch(Exception ex)
                                {
                                    System.err.println(SnmpUtils.getString("Error in closing the socket : ")+" "+ex.getMessage());
                                }
                            }

                        }

                        try
                        {
                            Thread.sleep(socketDelay);
                        }
                        catch(InterruptedException e)
                        {
                        }
                    }

                }
                else 
                {
                    try {
                        sasclient.receive();
                    }
                    catch (TransportException e) {
                        SnmpAPI.debugPrintLow(SnmpUtils.getString("Receive error: Aborting session receiver"));
                        sasclient.close();
                        return;
                    }
                }

            }
            catch(IOException x)
            {
                if(sasclient==null)
                {
                    if (closeSocket) break;
                    if(len == 0)
                    {
                        tpacket.setProtocolData(br);
                    }

                    continue;
                }
                SnmpAPI.debugPrintLow(SnmpUtils.getString("Receive error: Aborting session receiver"));
                sasclient.close();
                return;
            }
            catch(SnmpException x)
            {
                SnmpAPI.debugPrintLow(SnmpUtils.getString("Receive error: Ignoring the Received message and starting receiver again"));
                continue;  
            }


            if(closeSocket) 
            {
                try
                {
                    if(transportProvider != null)
                    {
                        transportProvider.close();
                    }
                    isSessionEstablished=false;
                    return;
                }
                catch(Exception ex)
                {
                    System.err.println(SnmpUtils.getString("Error in closing the socket : ")+" "+ex.getMessage());
                }
            }

            pdu = null;
            byte[] data;
            int length= 0;

            try
            {
                if(sasclient != null)
                {
                    if(sasclient == null || sasclient.data == null)
                    {
                        SnmpAPI.debugPrintHigh(SnmpUtils.getString("Data is null"));
                        return;
                    }
                    Snmp3Message msg  = new Snmp3Message(sasclient.data);
                    pdu = msg.pdu;
                    pdu.time_received = System.currentTimeMillis();
                    length  = sasclient!=null?sasclient.data.length:0; 
                    SimplePDU req=null;
                    if(pdu.getVersion() == 3) {
                        // This path removes the matched request from the queue outright, so a
                        // broadcast request gets no more than one response here.
                        req = (SimplePDU)deQ(requestList, ((Snmp3Message)pdu.getMsg()).getMsgID());
                    }
                    else    
                        req = (SimplePDU)deQ(requestList, pdu.reqid);   

                    if(req != null)
                    {
                        pdu.time_sent = req.time_sent;
                        pdu.clientID = req.clientId;
                        if( req.command == -93 && req.version <= 1 && writeCommunity!=null) pdu.useWriteValidate = true;

                        req = null;
                    }
                    else if(pdu.command == -94) continue; //Drop responses that match no pending request.

                    pdu.remoteHost = sasclient.remoteHost;
                    pdu.remotePort = sasclient.port;
                }
                else 
                {
                    // A read length of -1 is followed by a 1 ms pause. length then stays 0, so the
                    // code below resets the buffer and reads again.
                    if(len != -1)
                        length = len;
                    else
                    {
                        try
                        {
                            Thread.sleep(1);
                        }
                        catch(Exception e)
                        {
                        }
                    }


                    if(length == 0)
                    {   
                        tpacket.setProtocolData(br);

                        continue;
                    }
                    data = new byte[length]; 
                    System.arraycopy(tpacket.getProtocolData(),0,data,0,length);
                    Snmp3Message msg  = new Snmp3Message(data);

                    pdu = msg.pdu;
                    pdu.time_received = System.currentTimeMillis();

                    tpacket.setProtocolData(br);

                    //Match the response with its pending request
                    SimplePDU req = null;
                    if(pdu.getVersion() == 3)
                    {
                        req = (SimplePDU)deQ(requestList, ((Snmp3Message)pdu.getMsg()).getMsgID());
                    }
                    else 
                    {
                        req = (SimplePDU)deQ(requestList, pdu.reqid);   
                    }
                    if( req != null ) 
                    {
                        pdu.setProtocolOptions(req.protocolOptions);
                        pdu.callBackClient=req.caller;
                        pdu.clientID = req.clientId;
                        pdu.time_sent = req.time_sent;
                        if( req.command == -93 && req.version <= 1 && writeCommunity != null) pdu.useWriteValidate = true;
                        req = null;
                    }
                    else 
                    {
                        //protocol options default.
                        pdu.setProtocolOptions(tpacket.getProtocolOptions());
                        if(pdu.command == -94) 
                        {
                            continue; //Drop responses that match no pending request.
                        }
                    }
                }
            }
            catch(SnmpException e) 
            {
                SnmpAPI.debugPrintHigh(SnmpUtils.getString("Exception while constructing message after receiving PDU. Dropping this PDU ")+" "+e);
                if(e.toString().startsWith("com.adventnet.snmp.snmp2.SnmpException: "+SnmpUtils.getString("Parse Error: Wrong SNMP Version:")))
                {
                    if (group != null) group.snmpInBadVersions++;
                }
                else if (group != null) group.snmpInASNParseErrs++;
                tpacket.setProtocolData(br);
                continue;

            }

            if (CALLBACK_THREAD) {
                if(snmpcallback==null)
                {
                    snmpcallback=new SnmpCallback();
                    snmpcallback.start();
                }
                snmpcallback.enQ(null,this,pdu);
                continue;
            }

            processPacket(null,pdu);

        }
    }
    /**
     *Transport provider 
     *@see com.adventnet.snmp.snmp2.SnmpTransportProvider 

     */
    SnmpTransportProvider transportProvider = null;


    /**
     *The file consisting of the transport provider class name.
     *@see com.adventnet.snmp.snmp2.SnmpTransportProvider

     */
    String transportProviderFileName = "/snmpTransport.config";


    /**
     *For Custom protocol setup.
     *a new instance of the transport provider is 
     *created for this session.
     *The transport provider class name is the first token
     *of the first line of the configuration file that is 
     *neither empty nor a comment.
     *PDU is sent or received using the transport provider instance
     *variable.
     */
    void initTransportProvider() throws Exception
    {
        StringTokenizer s = null;

        String className = null;
        SnmpAPI.debugPrintHigh(SnmpUtils.getString("In initTransportProvider()"));

        // The configuration file is looked up as a resource, so it may be inside a jar file
        URL mibFileURL = null;
        mibFileURL = this.getClass().getResource(transportProviderFileName);
        // With no configuration file there is no provider, and the provider open in open() then
        // fails as "Error in open".
        if(mibFileURL == null)
        {
            SnmpAPI.debugPrintHigh(SnmpUtils.getString("Unable to find TransportConfigFile")+" "+transportProviderFileName);
            return;
        }
        try 
        {
            BufferedReader f = new BufferedReader( new InputStreamReader(mibFileURL.openStream()));

            String line = null;

            while(true) 
            {
                try
                {
                    line = f.readLine();
                }
                catch(Exception e) 
                {
                    SnmpAPI.debugPrintHigh(SnmpUtils.getString("Cannot read file : ")+" "+transportProviderFileName);
                    throw new Exception(SnmpUtils.getString("Cannot read file : ")+" "+transportProviderFileName);
                }

                if(line == null) 
                    break;
                if(line.trim().startsWith(" ") || line.trim().equals(""))
                    continue;
                if(line.trim().startsWith("#")) 
                    continue;
                // Only the first token of the first line that is not a comment is used as the
                // class name; the rest of that line is ignored.
                s = new StringTokenizer(line);
                className = s.nextToken();
                break;
            }
            // With no usable line, className is null, and the failure is reported as "Invalid File
            // Name".
            transportProvider = ((SnmpTransportProvider)(Class.forName(className).newInstance()));
        }
        catch(Exception e) 
        {
            SnmpAPI.debugPrintHigh(SnmpUtils.getString("Invalid File Name "));
            throw new Exception(SnmpUtils.getString("Invalid File Name "));
        }
    }


    //==== Misc. ==========================================================

    public void setProtocolOptions(ProtocolOptions protocolOptions)
    {
        this.protocolOptions = protocolOptions;    
    }
    public ProtocolOptions getProtocolOptions()
    {
        return protocolOptions;
    }

    public int getProtocol()
    {
        return protocol;
    }

    public void setConnectionListener(ConnectionListener listener)
    {
        this.connListener = listener;
    }

    public void removeConnectionListener()
    {
        this.connListener=null;
    }

    public ConnectionListener getConnectionListener()
    {
        return connListener;
    }

    boolean isSessionEstablished = false;

    /**
     * Set from the GCJ_COMPILE property.
     */
    private static byte GCJ_FLAG = 0;



    /**
     * Indicates whether socket timeout is to be
     * set or not.
     */
    private static int SOCK_TIMEOUT_FLAG = 1;

    /**
     * The properties are read in order. A value that is not a number stops the rest, so the later
     * settings keep their defaults.
     */
    static 
    {
        try 
        {
            RSP_Q_SIZE     =  Integer.parseInt(SnmpProperties.getProperty("RESPONSE_QUEUE_SIZE",(new Integer(RSP_Q_SIZE)).toString()));
            TIMEOUT_Q_SIZE =  Integer.parseInt(SnmpProperties.getProperty("TIMEOUT_QUEUE_SIZE",(new Integer(TIMEOUT_Q_SIZE)).toString()));
            GCJ_FLAG=Byte.parseByte(SnmpProperties.getProperty("GCJ_COMPILE",(new Byte(GCJ_FLAG)).toString()));
            SOCK_TIMEOUT_FLAG=Integer.parseInt(SnmpProperties.getProperty("SOCKET_TIME_OUT",(new Integer(SOCK_TIMEOUT_FLAG)).toString()));

        }
        catch(NumberFormatException e) 
        {
            SnmpAPI.debugPrintHigh(SnmpUtils.getString("Exception while assigning data from SnmpProperties :Not a number ")+" "+e);
        }
    }

    public boolean isSessionEstablished()
    {
        return isSessionEstablished;
    }

    /**
     * Sends notification using the SNMPnotificationAPI
     * @param pdu pdu to be sent.
     * @return java.util.Vector returned by the notification module.
     */
    public Vector sendNotification(SnmpPDU pdu) throws SnmpException
    {
        if(API.isNotificationFiltering())
        {
            return API.notifyModule.sendNotification(this,pdu);
        }
        else
        {
            throw new SnmpException(SnmpUtils.getString("Notification filtering has not been enabled in SnmpAPI"));
        }

    }

    public void setTimeToWait(int value)
    {
        if(value < 0)
        {
            value = 0;
        }
        this.waitTime = value;
        // The socket must exist, so this may be called only after open.
        this.sock.setTimeToWait(value);
    }

    public int getTimeToWait()
    {
        return waitTime;
    }
}

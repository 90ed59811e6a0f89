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
 * SnmpSession holds information necessary to send SNMP packets.
 * <P>The SnmpSession class provides methods to manage and control 
 * the sending of synchronous and asynchronous requests and to receive SNMP 
 * packets. The value maintained in SnmpSession for various parameters
 * like community, local and remote ports information also gets used
 * when <CODE>SnmpPDU</CODE> objects are created and sent.
 * <p>In synchronous request, SNMP packets are sent and the calling 
 * thread is blocked until a response is received or the request times out.
 * In asynchronous request, a reference to the {@link SnmpClient} is passed
 * and the SnmpClient will be notified when a response is received or
 * the request times out. In either case, a unique SnmpPDU with its 
 * request id is created and monitored at the session level. The monitor 
 * handles timing out requests and retransmissions. </p>
 * <p>SNMP Packets are received at the session level too (by the receiver 
 * thread that gets started when a session is opened) and are
 * demultiplexed based on the SnmpClient that sent the request. The calling
 * thread is notified of the response or timeout when synchronous 
 * requests are used.</p>
 * @see SnmpPDU
 * @see SnmpAPI
 * @see SnmpClient
 */
public class SnmpSession extends Thread implements Serializable {

	/**
	 * Holds the Connection listener interface
	 */
	ConnectionListener connListener = null;

	/**
	 * Holds the version of the session
	 */
	int version = 0;

	/**
	 * Holds all SnmpClients with unique session identification
	 */
    Hashtable        snmpClients = null;
	// To get unique session ID
    int        		id = 1000000;

	/** 
	* Holds the wait time 
	*/
	int waitTime = 0;

	/**
	 * When true, callbacks and received packets are handed to one SnmpCallback thread, started on
	 * first need, instead of running on the receiver thread.
	 */
	boolean CALLBACK_THREAD = false;

	String community = "public";
	String writeCommunity = null;
	int retries = 0;
	/**
	 * Static, so every session shares it. open(Applet) fills it from the PROTOCOL parameter, or
	 * with 1, while it is still 0.
	 */
	static int sasProtocol = 0;

	/**
	 * Holds the default request timeout value. 
	 */

	// Default 5 sec
	int timeout = 5000;
	
	/**
	 * Holds the level of security to be used for time syncronization.
	 */
	byte secLevelForTimeSync = Snmp3Message.AUTH_NO_PRIV;

	byte[] userName;
	byte[] contextName;
	boolean isTrapAuthEnabled=false;
	/**
	 * Read once when the receiver starts, so a change after open() does not affect that receiver.
	 */
	int packetBufferSize=64000;
	
    String peername;
	/**
	 * A value of 0 is replaced by API.SNMP_PORT on the first IP send.
	 */
	int remote_port = 0;
    boolean report_reportPDU=false;
    /**
     * The last address is the one used to key the statistics group in open() and to remove it in
     * close().
     */
    String[]	local_addrs;
    /**
     * With 0 the system picks the port, and open() stores the chosen one, except when local
     * addresses are given.
     */
    int 	local_port = 0; // Any port will do
    
	/**
	 * Static and shared by all sessions. open(Applet) advances it after each failed bind.
	 */
	static int startLocalPort = 6000; 

	// Size of the buffer used when encoding PDUs.
	int encodeBufferSize = 1000;

	/**
	 * Holds the SAS Client
	 */
	SASClient sasclient = null;

	/**
	 * Holds a Snmp Client
	 */
	Vector clients = null;

	/**
	 * Default timeout  for socket receive.
	 */
	int socketTimeout = 250; // 1/4 of a sec

	/**
	 * Default delay between socket receive calls
	 */
	int socketDelay = 0; // No delay

   /**
    * Holds the <code>String</code> format of
	* peer address of the remote device. 
    * @see #peername
    * @see #getPeername
    */
    private String  cachedPeername;
    /**
     * Holds the <code>TransportAddress<code>
     * format of peer address of the remote device. 
     */
    private TransportAddress cachedTransportAddress;
    
   /**constant for IP*/
   public static final int    IP=1;

   /**constant for TRANSPORT_PROVIDER*/
   public static final int    TRANSPORT_PROVIDER=2;
    
   /**
    * Indicates the transport protocol used for opening socket
    */
    int protocol = IP; 	
    

  /**
   * The error string 
   */
  private String errStr;

  /**
	 * Flag for sending Automatic resposne
	 */
  boolean autoInformResponse=true;

  /**
	 * Indicates the Protocol Options
	 */
  ProtocolOptions protocolOptions = null;

  /**
	 * If this is set, the thread is stopped
	 */
  boolean closeSocket = false;
  /**
   * Set when monitorRequests gives up on a request, so deQ removes it even if it went to a
   * broadcast address. deQ clears the flag again on removal.
   */
  private boolean TIMED_OUT = false; // true when timed out, false when response received

  /*
   * A group object holds the collection of statistics for 
   * this device 
   */
  SnmpGroup	group;
  SnmpAPI API;
  /**
   * Stays null with a transport provider or a connected SAS client; open() sets it for IP.
   */
  private TransportSocket sock;
  private TransportAddress address;
  /**
   * SimplePDU entries waiting for an answer, keyed by request ID or v3 message ID. monitorRequests
   * resends and expires them.
   */
  Vector requestList = new Vector();
  /**
   * Received SnmpPDUs not taken by a callback. monitorRequests caps the queue at RESP_QUEUE_SIZE.
   */
  Vector   responseList = new Vector();
  /**
   * Integer IDs of requests that expired, failed to decode or were trimmed from the response
   * queue. checkTimeout consumes them.
   */
  Vector   timeouts = new Vector();

  /**
   * There are buckets for requests and responses. If there are no 
   * receives for a long time the outstanding requests times out and are
   * resent. To ensure no infinite growth we restrict 
   * the max number of queued responses.
   * The default is 100 and user may try with different values of 
   * received packets to arrive at an optimal value
   */
  int RESP_QUEUE_SIZE = RSP_Q_SIZE;

  /**
    This vector holds a list of the requestIDs
  which have timed out. To ensure no infinite growth we restrict the max
  number of stored ids
  */
  int TIMEOUT_QUEUE_SIZE = TIMEOUT_Q_SIZE;
 
  /**
	* Callback Thread
	*/
  SnmpCallback snmpcallback = null;


  /**
  * To set the flag whenever the authentication is failed 
  */
  boolean authenticationFailed = false;

  /**
   * Defaults. The static block below replaces them from the RESPONSE_QUEUE_SIZE and
   * TIMEOUT_QUEUE_SIZE properties.
   */
  private static int RSP_Q_SIZE = 100;
  private static int TIMEOUT_Q_SIZE  = 50;

  /**
   * A nonzero value selects the loopback local address, refuses applets and gives the receive
   * packet a fixed wildcard address.
   */
  private static byte GCJ_FLAG = 0;
  
  static {
   // A value that is not a number stops parsing there: earlier properties keep their parsed
   // values, later ones keep their defaults.
   try{
	RSP_Q_SIZE = Integer.parseInt(
	SnmpProperties.getProperty("RESPONSE_QUEUE_SIZE",new Integer(RSP_Q_SIZE).toString()));
 	TIMEOUT_Q_SIZE = Integer.parseInt(
	SnmpProperties.getProperty("TIMEOUT_QUEUE_SIZE",new Integer(TIMEOUT_Q_SIZE).toString()));
	GCJ_FLAG = Byte.parseByte(
	SnmpProperties.getProperty("GCJ_COMPILE",new Byte(GCJ_FLAG).toString()));
	}
	catch(NumberFormatException nfe){
	SnmpAPI.debugPrintHigh(""+SnmpUtils.getString("Exception while assigning data from SnmpProperties :Not a number ")+" "+nfe);
	}
   }



  /**
	 * Transport provider
	 */
  SnmpTransportProvider transportProvider = null;



  /**
   * The leading slash makes the lookup start at the class-path root, not at this package.
   */
  String transportProviderFileName = "/snmpTransport.config";

  // set to true once the transport provider has been opened
  boolean isSessionEstablished= false;

  /**
   * creates a blank SnmpSession object. Ensures the request id is > 0 (that means the provider is initialized) 
   */
  public SnmpSession(SnmpAPI api) {
	// Blocks, checking every 50 ms, until the API has produced a positive request ID.
	API = api;
	while (API.reqID <= 0) try { 
				Thread.sleep(50); // Just to let the API initialize
			}
			catch (InterruptedException io) {}

	if (SnmpAPI.DEBUG) 
		System.out.println("\n"+SnmpUtils.getString("RELEASE : ")+" "+SnmpAPI.getVersionString()+"\n");
  }

  /**
   * Adds an SnmpClient object to a list of SnmpClients
   * Use this method when session based demultiplexing is not used
   * @param client Object implementing SnmpClient interface
   * @see SnmpClient
   */
  public void addSnmpClient(SnmpClient client) {
	// Duplicates are not checked.
	if (clients == null)
 	clients = new Vector();
	clients.addElement(client);
  }

  /**
   * Adds an SnmpClient object to a list of SnmpClients and associates a 
   * unique  session id with the  client
   * When the session receives a response for a
   * particular request, it calls the callback on the client that originated the request.
   * @param client Object implementing SnmpClient interface
   * @return int unique Client ID
   * @see SnmpClient
   */
  public int addSnmpClientWithID(SnmpClient client){
	// The client also goes into clients, so it is called as well for PDUs whose client ID is 0.
	if (clients == null) {
		clients = new Vector();
	}
	clients.addElement(client);
	if (snmpClients == null)
	 snmpClients=new Hashtable();
	// Add the client with the Session Identification
	snmpClients.put(new Integer(id).toString(),client);
	// Post-increment: the first call stores and returns 1000000, the next 1000001. The ID as a
	// decimal string is the key in snmpClients.
	return id++;
  }

  /**
   * To check the information currently available in response queue.
   * @return int[] Request Ids (Message Ids for v3) of the queued responses, or null
   * if there are none
   */
  public synchronized int[] checkResponses() {
		// Positions follow queue order. v3 responses report their message ID, others their request
		// ID, and a null entry leaves 0.
		int size = responseList.size();
		if (size == 0)
			return null;
		int[] mids = new int[size];
		for (int i = 0; i < mids.length; i++) {
			SnmpPDU tPDU = (SnmpPDU) responseList.elementAt(i);
			if ( tPDU != null ) {
				mids [i] = tPDU.reqid;
				if ( tPDU.getVersion() == SnmpAPI.SNMP_VERSION_3 )
					mids [i] = ((Snmp3Message) tPDU.getMsg()).getMsgID(); 
			}
		}
		return mids;
  }

  /**
   * Checks scheduled synchronous requests that are waiting for response and
   * reports if appropriate response was received.
   * @param reqID Request ID of Synchronous send
   * @return returns 1 if the scheduled request is fulfilled
   * returns 0 if no corresponding pending request was received
   * returns -1 if pending request has timed out
   */
  synchronized int checkSyncResponse(int reqID) throws SnmpException
  {
	int i , mids [];
	if ((mids = checkResponses()) != null) {
		for (i = 0; i < mids.length; i++)
 			if (reqID == mids[i])
 				return 1;
	}
	// A found ID is removed from the list, so it is reported only once.
	if (checkTimeout(reqID)) 
		return -1;
	i = socketTimeout;
	try {
		// Waits on this session's monitor for up to socketTimeout ms. enQ and deQ call notifyAll,
		// so a new response ends the wait early.
		wait(i);
	}
	catch (InterruptedException e) {}
	return 0;
  }


  /**
   * checks if a given request ID is between the stored timeouts
   * and removes it from the list if found
   * @param reqID request ID
   * @return true if the given request ID is found in the timeouts list
   * false if not found
   */
  public boolean checkTimeout(int reqID) {
		Enumeration e = timeouts.elements();
		Integer timeoutid;
		while (e.hasMoreElements()) {
			if (reqID == (timeoutid = (Integer) e.nextElement()).intValue()) {
				timeouts.removeElement(timeoutid); 
				return true;
			}
		}
		return false;
  }

  /**
   * Removes session from the API's session List and
   * closes the socket associated with the session
   */
   public void close() { 
	API.sessionList.removeElement(this);
	closeSocket = true;  // receiver thread will close socket on next loop
	if(sasclient!=null)
		sasclient.close();
	if (snmpcallback != null) {
		snmpcallback.close();
		snmpcallback=null;
	}
	// Removes the group that open() registered under the last local address and the port.
	if (local_addrs != null)
		API.removeElement(local_addrs[local_addrs.length-1], local_port);
	try{
		// For IP the receiver thread closes the socket; a transport provider is closed here.
		if (protocol != IP) {
			if (transportProvider != null)
				transportProvider.close();
			isSessionEstablished = false;
			transportProvider =null;
		}
	}catch (IOException ioe) {
		SnmpAPI.debugPrintHigh(ioe.getMessage());
	}
	if ( clients != null ) {	
		clients.removeAllElements();
		clients=null;
	}
	if(snmpClients != null) {
		snmpClients.clear();
		snmpClients=null;
	}
   }


  /**
   * A synchronized access to queued requests and responses.
   * Searches the queue for the entry with the given request ID
   * (Message ID for v3) and removes it. For response queues an id of 0
   * matches the first entry.
   * @param q vector
   * @param reqid requestId
   * @return an object matching the specified request ID if there is one in the queue,
   * <code>null</code> otherwise
   */
  synchronized Object deQ(Vector q, int reqid) {
	int 	i;
	SnmpPDU	spdu;
	SimplePDU spdu2;
	if (q == null)
		return null;
	for (i = 0; i < q.size(); i++) {
	  // An index that falls past the end of the queue during the scan is skipped.
	  try {
	 		Object queued = q.elementAt(i);
			// requestList holds SimplePDU entries and responseList holds SnmpPDU, so one method
			// serves both queues.
			if ( queued instanceof SimplePDU ) {
				spdu2 = (SimplePDU) queued;
				String a_peer = null;
				// The peer comes from the transport address on a direct socket and from remoteHost
				// with an SAS client.
				if (sasclient == null) {
					InetAddress pTmp = null;
					TransportAddress address = spdu2.transportAddress;
					if (address != null)
						a_peer = SnmpIpAddress.netbToString(((InetAddress)address.getProtocolAddress()).getAddress());
				}
				else
					a_peer = spdu2.remoteHost;
						
				// requests to broadcast addresses stay queued until they time out
				if (spdu2.version == SnmpAPI.SNMP_VERSION_3) {
					if ((spdu2.getMsgID()) == reqid) {
						if (protocol == IP){
							// The entry is returned even when it stays queued. A null peer also
							// leaves it queued.
							if ((a_peer != null) && !((a_peer.endsWith(".255") || a_peer.endsWith(".0"))
							&& (! TIMED_OUT))) {
								q.removeElement(spdu2);	
								TIMED_OUT = false;
							}
						}
						else{
							q.removeElement(spdu2);	
							TIMED_OUT = false;
						}
						// Wakes syncSend callers that are waiting in checkSyncResponse.
						notifyAll();
						return spdu2;
					}
				}
				else if (spdu2.reqid == reqid) {
					if (protocol == IP){
						if ((a_peer != null) && !((a_peer.endsWith(".255") || a_peer.endsWith(".0")) 
						&& (! TIMED_OUT))) {
							q.removeElement(spdu2);	
							TIMED_OUT = false;
						}
					}
					else{
						q.removeElement(spdu2);	
						TIMED_OUT = false;
					}
					notifyAll();
					return spdu2;
				}	
			} else {
				spdu	= (SnmpPDU) queued;
				if(spdu.getVersion() == SnmpAPI.SNMP_VERSION_3) {
					// An ID of 0 takes the oldest response; monitorRequests trims the queue this
					// way.
					if ((reqid == 0) || (((Snmp3Message) spdu.getMsg()).getMsgID()) == reqid) {
						q.removeElement(spdu);
						notifyAll();
						return spdu;
					}
				} else {
					if ((reqid == 0) || (spdu.reqid == reqid)) {
						q.removeElement(spdu);
						notifyAll();
						return spdu;
					}
				}
			}		
		}
		catch (ArrayIndexOutOfBoundsException e) {}
	} // for
	// Also returned for a null queue.
	return null;
  }

  /**
   * Variable for enabling and disabling the broadcast feature. This feature is enabled by default.
   */
  private boolean broadCastFeatureEnable = true;

  public void setBroadcastFeatureEnable(boolean broadcast) {
	this.broadCastFeatureEnable = broadcast;
  }

  public boolean isBroadcastFeatureEnable() {
	return broadCastFeatureEnable;
  }

  /** The format of the date that starts each debug message; none when null. */
  private java.text.SimpleDateFormat dateFormat = null;

  /**
   * Assigns a SimpleDateFormat whose date starts every debug message of the session.
   * @param format SimpleDateFormat object.
   */
  public void setSimpleDateFormat(java.text.SimpleDateFormat format) {
	dateFormat = format;
  }

  public java.text.SimpleDateFormat getSimpleDateFormat() {
	return dateFormat;
  }

  /**
   * Sets the receiveBufferSize option of the session's UDP socket. Before open() the call has
   * no effect.
   */
  public void setReceiveBufferSize(int socketReceiveBufferSize) throws IllegalArgumentException, SocketException {
	// Without an IpTSocket, which includes the transport provider and SAS cases, nothing happens.
	if (sock instanceof IpTSocket)
		((IpTSocket) sock).sock.setReceiveBufferSize(socketReceiveBufferSize);
  }

  /** Computes the wait before each retry of a request; by default it doubles every time. */
  private TimeoutPolicy timeoutPolicy = new ExponentialTimeoutPolicy();

  /**
   * Sets the TimeoutPolicy for the session.
   * @param policy The TimeoutPolicy object
   */
  public void setTimeoutPolicy(TimeoutPolicy policy) {
	// monitorRequests uses the policy only when waitTime is 0 or there is no socket.
	this.timeoutPolicy = policy;
  }

  /**
   * Resets the TimeoutPolicy for the session to default.
   */
  public void restoreDefaultTimeoutPolicy() {
	timeoutPolicy = new ExponentialTimeoutPolicy();
  }

  /** The transport provider class set by setTransportProvider, else read from the configuration file. */
  private String providerClassName;

  public void setTransportProvider(String className) {
	this.providerClassName = className;
  }

  /**
   * Prints only when SnmpAPI.DEBUG is on. Once any client is registered, every client gets the
   * text and the API log does not.
   */
  void debugPrint(String s)  {
	if (!SnmpAPI.DEBUG)
		return;
	if (dateFormat != null)
		s = dateFormat.format(new java.util.Date()) + " " + s;
	if (clients == null || clients.size() <= 0)
		SnmpAPI.debugPrintHigh(s);
	else {
		Enumeration e = clients.elements();
		while (e.hasMoreElements()) {
			SnmpClient c = (SnmpClient) e.nextElement();
			c.debugPrint(s);
		}
	}
  }

  void debugPrint(String s, int clientID)  {
	// Goes to LogManager whether or not SnmpAPI.DEBUG is on.
	LogManager.logMessage(s, clientID);
  }

  /**
   * The flag is not read. The client registered under clientID prints the text, or LogManager does
   * if there is none.
   */
  void debugPrint(boolean flag,String s, int clientID)  {
	if (snmpClients != null) {
		String key=new Integer(clientID).toString();
		SnmpClient c = (SnmpClient)snmpClients.get(key);
		if (c != null)
			c.debugPrint(s);
		else
			debugPrint(s,clientID);
	}
	else
		debugPrint(s,clientID);
  }




  /**
   * Enqueue a SimplePDU object on the passed in queue (q) and notifies all waiting threads
   * @param q to which the specified PDU must be added
   * @param spdu SimplePDU object that must be queued in the q 
   */
  synchronized void enQ(Vector q, SimplePDU spdu) {
	q.addElement(spdu);
	// Wakes threads waiting in checkSyncResponse on this session.
	notifyAll();
  }

  /**
   * Enqueues a SnmpPDU object on the passed in queue. Notifies all waiting threads
   * @param q queue on which to add the pdu
   * @param spdu input SnmpPDU to queue on the specified  queue
   */
  synchronized void enQ(Vector q, SnmpPDU spdu) {
	q.addElement(spdu);
	notifyAll();
  }

  /**
   * creates and sends a synchronous get request and waits for response
   * on a particular SNMP object ID. 
   * 
   * @param oid SnmpOID object of the object that has to be got
   * 
   * @return SnmpVar variable containing the object. On timeout
   * <code>null</code> is returned
   * 
   * @exception SnmpException when the response carries an error
   * @see SnmpVarBind
   * @see SnmpException
   */
  public SnmpVar get(SnmpOID oid) throws SnmpException{
    return snmpRequest(SnmpAPI.GET_REQ_MSG, oid, null);
  }

	/**
	 * This method does a synchronous get request with a string representation of the OID
	 * 
	 * @param oidStr string form of the OID of the object that has to be got
         *
	 * @return SnmpVar variable containing the object, or <code>null</code> on timeout
	* @exception SnmpException when the OID is invalid or the response carries an error
	**/
  public SnmpVar get(String oidStr) throws SnmpException {
	SnmpOID oid = new SnmpOID(oidStr);

	// A string that does not parse leaves toValue null, and it is rejected before anything is
	// sent.
	if (oid.toValue() == null) {
		SnmpAPI.debugPrintMedium(""+SnmpUtils.getString("Specified OID : ")+" "+oidStr+" "+SnmpUtils.getString(" is invalid"));
		throw new SnmpException(SnmpUtils.getString("Invalid OID String: ")+" "+oidStr);
	}
    	return snmpRequest(SnmpAPI.GET_REQ_MSG, oid, null);
    }

	/**
	 * returns the community string used by this session
     * @return  String community used for SNMP v1 messages.
     */
    public String getCommunity() {
		return community;
    }

	/** Returns Connection Listener
	 */
	public ConnectionListener getConnectionListener(){
		return connListener;
	}

    /**
    * Returns the contextName used for this  session. 
    * @return  contextName. 
    */
   public byte[] getContextName() {
	   return contextName;
   }

  /**
   * returns the local addresses used by this session
   * @return  String[] local addresses of the SnmpSession.
   */
    public String[] getLocalAddresses() {
		return local_addrs;
    }

    /**
     * returns the port used by this session
     */
    public int getLocalPort() {
	return local_port;
    }

    /**
     * returns the dataBufferSize of this session. 
     */
    public int getPacketBufferSize() {
	return packetBufferSize;
    }

    /**
     * returns the peername used by this session for remote peer address. 
     *
     * @return  String remote host
     * @see #peername
     * @see SnmpPDU#remoteHost
    **/
    public String getPeername() {
	return peername;
    }

    /**
     * returns the communication type for this session. 
     * @return int the possible values can be -<code>TRANSPORT_PROVIDER</code>
     * and <code>IP</code>
     */
    public int getProtocol(){
	return protocol;
    }

    /**
     * returns the protocol options of this session. 
     */
    public ProtocolOptions getProtocolOptions(){
	// When nothing was set, a fresh UDPProtocolOptions is built on each call, so changes made to
	// it are not kept.
	if (protocolOptions == null && protocol == IP && peername != null)
		return new UDPProtocolOptions(peername, remote_port);
	return protocolOptions;
    }

   /**
    * returns the <code> remote_port</code> used by this session for remote peer port. 
    *
    * @return  int port
    * @see #remote_port
    */
    public int getRemotePort() {
	return remote_port;
    }

       /**
    * Returns the <code>report_reportPDU</code> flag used for this 
    * SNMPv3 session. 
    * @return boolean value for report_reportPDU<br>
    * @see #report_reportPDU
    */
   public boolean getReport() {
	   return report_reportPDU;
   }

    /** 
   * returns the number of times a request has to be retried. 
   * @return int retries 
   */
   public int getRetries() {
	  return retries;
    }

    /**
     * returns the SAS client used by this session. 
     */
    public SASClient getSASClient() {
		return sasclient;
    }

    /**
     * returns the sasprotocol used by this session. 
   	 * @see #setSASProtocol
     */
    public int getSASProtocol() {
	return sasProtocol;
    }

   /**
   * returns the secLevelForTimeSync used by this session. 
   * @return byte secLevelForTimeSync - possible values are 1 and 3
   */
   public byte getSecLevelForTimeSync() {
	   return secLevelForTimeSync;
   }

  /** 
  * returns SnmpAPI object belonging to this session
  * @return SnmpAPI 
  * @see SnmpAPI
  */
  public SnmpAPI getSnmpAPI() {
	return API;

  }

  /**
   * returns a list of SnmpClients added to the session
   * @return vector of SnmpClients added to the session.
   * @see SnmpClient
   * @see #addSnmpClient
   */ 
  public Vector getSnmpClients() {
	return clients;
  }

  /**
   * returns the number of SnmpClients added to the session.
   * @return int number of client added to this session
   * @see SnmpClient
   */
  public int getSnmpClientsSize() {
	if ( clients == null)
		return 0;
	return clients.size();
  }

  /**Returns the Clients added with session Identification
   * @see SnmpClient
   * @see #addSnmpClientWithID
   */
  public Hashtable getSnmpClientsWithID() {
	return snmpClients;
  }
	
  /**
   * returns the startlocalport already set prior to send or receive.
   * @return int startlocalPort number
   */
  public int getStartLocalPort() {
	  return startLocalPort;
  }

  /**
     * returns the time to wait before sending the next request.
    */
  public int getTimeToWait(){
	return waitTime;
  }

  /**
   * returns the time to wait for response for any request sent. 
   * @return int timeout in milli-seconds 
   */
  public int getTimeout() {
	  return timeout;
  }
  /**
    * returns the userName used for this  session. 
    * @return  userName. 
    */
   public byte[] getUserName() {
	   return userName;
   }

  /**
   * returns version of the session
   * @return int version of the session
   */
  public int getVersion() {
	return version;
  }

  /**
   * returns write -community used for SNMP v1 messages.
   * @return String write community string
   */
  public String getWriteCommunity() {
	return writeCommunity;
  }

  /**
   * creates and sends a synchronous getnext request and waits for response
   * on a particular SNMP object ID. In case of timeout, the method returns <code>null</code>
   * @param oid SnmpOID of which object that has to be got next
   * @return  SnmpVar variable containing the object that is next in the current MIB.  
   * @exception SnmpException when the response carries an error
   * @see SnmpVar
   * @see SnmpVarBind
   * @see SnmpException
   */
  public SnmpVar getnext(SnmpOID oid) throws SnmpException{
    return snmpRequest(SnmpAPI.GETNEXT_REQ_MSG, oid, null);
  }

	/**
 	* This method does a synchronous getnext request with a 
	* string representation of the OID
	*
	* @param oidStr string form of the OID of the object which has to be got next to
    * 
	* @return SnmpVar variable containing the object, or <code>null</code> on timeout
	* @exception SnmpException when the OID is invalid or the response carries an error
	**/
  public SnmpVar getnext(String oidStr) throws SnmpException {
	SnmpOID oid = new SnmpOID(oidStr);

	if (oid.toValue() == null) {
		SnmpAPI.debugPrintMedium(""+SnmpUtils.getString("Specified OID : ")+" "+oidStr+" "+SnmpUtils.getString(" is invalid"));
		throw new SnmpException(SnmpUtils.getString("Invalid OID String: ")+" "+oidStr);
	}	

    return snmpRequest(SnmpAPI.GETNEXT_REQ_MSG, oid, null);
  }

  /**
   * Initialize the transport provider from the first class name
   * listed in the transport configuration file
   */
  void initTransportProvider () throws Exception
  {
	String	sbuffer = "";
	BufferedReader br = null;
	int count = 0;
	String str = null;
  	SnmpAPI.debugPrintHigh(""+SnmpUtils.getString("In initTransportProvider()"));
	// An explicit class name takes precedence over the configuration file. The class needs a
	// public no-argument constructor.
	if (providerClassName != null) {
		transportProvider = (SnmpTransportProvider)Class.forName(providerClassName).newInstance();
		return;
	}
	URL configURL;
	configURL = getClass().getResource(transportProviderFileName);
	// A missing file is not an error here; transportProvider stays as it was.
	if (configURL == null){
		SnmpAPI.debugPrintHigh(""+SnmpUtils.getString("Unable to find TransportConfigFile")+" "+transportProviderFileName);
					return;
	}
	try {
		br = new BufferedReader(new InputStreamReader(configURL.openStream()));
		for(;;){
		
			try{
				sbuffer  = br.readLine();
			}catch(Exception e){
				SnmpAPI.debugPrintHigh(""+SnmpUtils.getString("Cannot read file : ")+" "+transportProviderFileName);
				throw new Exception(""+SnmpUtils.getString("Cannot read file : ")+" "+transportProviderFileName);
			}
			if( sbuffer == null) {
				break;	
			}
			str = sbuffer.trim();
			if( str.startsWith(" ") || str.equals("") || str.startsWith("#") )//Blank Lines or Comments
				continue;//Ignore..
			else {
				// Only the first token of the first line that is neither blank nor starting with #
				// is used, and the rest of the file is not read.
				StringTokenizer st = new StringTokenizer(sbuffer);			
				str = st.nextToken();
				break;
			}
		}

		// With no such line, str is null or the last skipped line, so the lookup fails and is
		// reported below.
		SnmpTransportProvider pp = (SnmpTransportProvider)Class.forName(str).newInstance();
		transportProvider = pp; 	

	}
	catch(Exception e) {	
		// Every failure, including a class that does not implement SnmpTransportProvider, ends up
		// as this one message.
		SnmpAPI.debugPrintHigh(SnmpUtils.getString("Invalid File Name "));
		throw new  Exception(SnmpUtils.getString("Invalid File Name "));
	}

  } 

  /** Returns true once the transport provider has been opened for this session
   */
  public boolean isSessionEstablished(){
   return isSessionEstablished;
	}


/**
  * Checks the status of auto response. 
  * @return boolean autoInformResponse.
 */
  public boolean isSetAutoInformResponse(){
  return autoInformResponse;
  }


	/** Return true if trapAuthentication is set enable
	* @see #setTrapAuthEnable(boolean)
	*/
	public boolean  isTrapAuthEnable(){
		return isTrapAuthEnabled;
	}


  /**
   * monitors requests waiting for response, checks if request has timed out,
   * otherwise retransmits the request until the number of retries is exhausted.
   * Also limits the size of the response queue, moving the oldest responses
   * to the timeout list.
   */ 
  synchronized void monitorRequests() {
	// Synchronized on the session, so it runs exclusive of enQ, deQ and checkSyncResponse.
	SimplePDU spdu;
	int d,i;

	i = 0;
	Enumeration r = requestList.elements();
	while (r.hasMoreElements()) {
	  try {
		spdu = (SimplePDU) r.nextElement();
		if (System.currentTimeMillis() > spdu.time_expires) { 	
			// retries counts the resends still allowed. Each expiry spends one, and the expiry
			// after the last resend times the request out.
			if (spdu.retries > 0) {
		  		spdu.retries--;
				try {
				if ( sasclient != null ) {
					try {
						sasclient.send(spdu.remoteHost, spdu.remotePort, spdu.data);
					} catch (TransportException te) {
						System.out.println(""+SnmpUtils.getString("Error in sending : ")+" "+te.toString());
					}
				 } else {
					try {
						if(protocol == IP){
							sock.send(TransportPacket.getInstance(protocol,spdu.data, spdu.data.length, 
							spdu.transportAddress, spdu.remotePort)); 
						}
						else{
							SnmpTransportPacket transportPacket = new SnmpTransportPacket();
							transportPacket.setProtocolOptions(spdu.protocolOptions);
							transportPacket.setProtocolData(spdu.data);
							transportProvider.write(transportPacket);
						}
					} catch (Exception e) {
						SnmpAPI.debugPrintHigh(""+SnmpUtils.getString("IO Exception while retransmitting the PDU ")+" "+e);
						// Rethrown only to reach the logging below; the resend is still counted
						// and the expiry is still moved.
						throw new IOException(""+SnmpUtils.getString("Send Error : ")+" "+e);					
					}
				}
		 		} catch (IOException IoE0) {
					if(sasclient != null)
						SnmpAPI.debugPrintHigh(""+SnmpUtils.getString("IO error resending to ")+" "+spdu.remoteHost+"  : "+Integer.toString(spdu.remotePort));
					else {
						if(protocol == IP){
							SnmpAPI.debugPrintHigh(""+SnmpUtils.getString("IO error resending to ")+" "+spdu.transportAddress.toString()+"  : "+Integer.toString(spdu.remotePort));
						}
						else{
							SnmpAPI.debugPrintHigh(SnmpUtils.getString("IO error message being resent"));
						}
					}									
		 		}
					if (SnmpAPI.DEBUG) {
						if(protocol == IP){
							if(sasclient == null){	
								 if (spdu.clientId != 0)
									debugPrint(true,""+SnmpUtils.getString("Timed out: Resent to ")+" "+spdu.transportAddress.toString()+"  : "+spdu.remotePort,spdu.clientId);
								else
									debugPrint(""+SnmpUtils.getString("Timed out: Resent to ")+" "+spdu.transportAddress.toString()+"  : "+spdu.remotePort);
							}
							else {								
								if (spdu.clientId != 0)
									debugPrint(true,""+SnmpUtils.getString("Timed out: Resent to ")+" "+spdu.remoteHost+"  : "+spdu.remotePort,spdu.clientId);
								else
									debugPrint(""+SnmpUtils.getString("Timed out: Resent to ")+" "+spdu.remoteHost+"  : "+spdu.remotePort);
								
							
							}
							if (spdu.version == SnmpAPI.SNMP_VERSION_3) {
								if (spdu.clientId != 0)
		  							debugPrint(true,""+SnmpUtils.getString("MsgID: ")+" "+spdu.getMsgID(),spdu.clientId);
								else
		  							debugPrint(""+SnmpUtils.getString("MsgID: ")+" "+spdu.getMsgID());
							}	
							else {
								if (spdu.clientId != 0)
		  							debugPrint(true,""+SnmpUtils.getString("ReqID: ")+" "+spdu.reqid,spdu.clientId);
								else
		  							debugPrint(""+SnmpUtils.getString("ReqID: ")+" "+spdu.reqid);
						
							}
						}
						else
							{
								
								if (spdu.clientId != 0)
		  							debugPrint(true,SnmpUtils.getString("Timed out : Resending"),		  							spdu.clientId);
								else
		  							debugPrint(SnmpUtils.getString("Timed out : Resending"));
							}
					}

				// Reschedule the expiry time of the resent request
				if (waitTime != 0 && sock != null) {
					// With waitTime set, the socket computes the next expiry. Otherwise the policy
					// gets the PDU timeout and the attempt number: originalRetriesValue 3 with
					// retries now 2 gives attempt 1.
					d = sock.calculateTimeExpires(spdu.timeout);
					spdu.time_sent=System.currentTimeMillis();
					spdu.time_expires=spdu.time_sent+d;
				}
				else {
					spdu.time_sent=System.currentTimeMillis();
					spdu.time_expires=spdu.time_sent+timeoutPolicy.calculateTimeout(spdu.timeout, spdu.originalRetriesValue-spdu.retries);
				}
		
			}
			else { // if no more retries 	
				// Set before deQ so the request is removed even when it went to a broadcast
				// address.
				TIMED_OUT = true;   // For Remove Element methods
				// move SimplePDU to timeout buffer
				if( spdu.version == SnmpAPI.SNMP_VERSION_3) {
					d = spdu.getMsgID();
					deQ(requestList, d);
				} else {
					deQ(requestList, spdu.reqid);
				}
				// Drops the oldest ID so the list never grows past TIMEOUT_QUEUE_SIZE.
				if (timeouts.size() >= TIMEOUT_QUEUE_SIZE)
					timeouts.removeElementAt(0);
				if( spdu.version == SnmpAPI.SNMP_VERSION_3)
					timeouts.addElement(new Integer(spdu.getMsgID()));
				else
					timeouts.addElement(new Integer(spdu.reqid));
				// notify client appropriately
				if (clients != null) {
					// A null PDU in the callback signals the timeout. With client ID 0 every
					// client is told; otherwise only the client registered under that ID.
					if (spdu.clientId == 0) {
						Enumeration e = clients.elements();
						SnmpClient c;
						while (e.hasMoreElements()) {
							c = (SnmpClient) e.nextElement();
							if (CALLBACK_THREAD) {
							if (snmpcallback == null ) {
								snmpcallback = new SnmpCallback();
								snmpcallback.start();
							}
							if( spdu.version == SnmpAPI.SNMP_VERSION_3 )
								snmpcallback.enQ(c, this, null, spdu.getMsgID());							
							else
								snmpcallback.enQ(c, this, null, spdu.reqid);							
							} else {
								if( spdu.version == SnmpAPI.SNMP_VERSION_3 )
									c.callback(this, null, spdu.getMsgID());												
								else
									c.callback(this, null, spdu.reqid);												
							}
						}
					} // if clientId is zero
					else {
				 		String key=new Integer(spdu.clientId).toString();
				 		SnmpClient c = (SnmpClient)snmpClients.get(key);
						if (CALLBACK_THREAD) {
							if (snmpcallback == null ) {
								snmpcallback = new SnmpCallback();
								snmpcallback.start();
							}
							if( spdu.version == SnmpAPI.SNMP_VERSION_3 )
								snmpcallback.enQ(c, this, null, spdu.getMsgID());							
							else
								snmpcallback.enQ(c, this, null, spdu.reqid);							
						} else {
							if( spdu.version == SnmpAPI.SNMP_VERSION_3 )
								c.callback(this, null, spdu.getMsgID());							
							else
								c.callback(this, null, spdu.reqid);							
						}
					}
				} // if clients is not null
				if (SnmpAPI.DEBUG) {
					if(protocol == IP){
						String remotePeer = spdu.remoteHost;
						if (remotePeer == null)
							remotePeer = spdu.transportAddress.toString();							
						if (spdu.clientId != 0)
			 				debugPrint(true,""+SnmpUtils.getString("\nTimed out: no more retries to ")+" "+remotePeer+"  : "+spdu.remotePort+"  "+SnmpUtils.getString("ReqID: ")+" "+spdu.reqid,spdu.clientId);
						else
			 				debugPrint(""+SnmpUtils.getString("\nTimed out: no more retries to ")+" "+remotePeer+"  : "+spdu.remotePort+"  "+SnmpUtils.getString("ReqID: ")+" "+spdu.reqid);
					}
					else{
						String remotePeer = SnmpUtils.getString("\nTimed out: no more retries to ");
						if (spdu.clientId != 0)
			 				debugPrint(true,remotePeer,spdu.clientId);
						else
			 				debugPrint(remotePeer);
					}
						
				} 
			} // if no more retries
		} // if current time > time_expires
	  } catch (ArrayIndexOutOfBoundsException ae) {}		
	} // while r.hasMoreElements
	// Trims the response queue to RESP_QUEUE_SIZE, oldest first, and records each dropped ID as
	// timed out. For example, 103 queued with a size of 100 drops 3.
	d = responseList.size() - RESP_QUEUE_SIZE;
	for (i = 0; i < d; i++) {
		SnmpPDU rpdu = (SnmpPDU) deQ(responseList, 0); 
		if (timeouts.size() >= TIMEOUT_QUEUE_SIZE)
		  timeouts.removeElementAt(0); // Remove from in front of the queue
		 if (rpdu.getVersion() == SnmpAPI.SNMP_VERSION_3 )
			 timeouts.addElement(new Integer(((Snmp3Message) rpdu.getMsg()).getMsgID()));
		 else
			timeouts.addElement(new Integer(rpdu.reqid));
	} // for timeout loop
  }

  /**
   * Opens the socket (or the transport provider) used by this session,
   * registers the statistics group and starts the receiver thread.
   */
  public void open() throws SnmpException {
	SnmpGroup g;
	String local_addr=null;
	if(protocol == IP){
	try {
		// Each address is bound in turn and sock keeps the last bind that succeeded. An unknown
		// address is logged and skipped.
		if (local_addrs != null) {
			for (int i = 0; i < local_addrs.length; i++) {	
				try {	
					sock = TransportSocket.getInstance(protocol, local_port, TransportAddress.getByName(protocol,local_addrs[i])); 
				}
				catch ( UnknownHostException e) {
					SnmpAPI.debugPrintHigh(SnmpUtils.getString("Cannot bind to address: ")+" "+local_addrs[i]+" : "+e);
				}
			}
		}
		else 
			if(local_port == 0){
				// The port the system chose is stored, so the group key and close() use it.
				sock = TransportSocket.getInstance(protocol);
				local_port = sock.getLocalPort();
			}
			else				
				sock = TransportSocket.getInstance(protocol, local_port); 
	} catch (SocketException se) {
		if (SnmpAPI.DEBUG)
			debugPrint(se.toString());
		throw new SnmpException(se.toString());
	}
	}
	else
		{
			try{
				// Failures from reading the provider class and from opening it both surface as
				// SnmpException.
				initTransportProvider();
			}
			catch(Exception e){
				SnmpAPI.debugPrintHigh(SnmpUtils.getString("Transport provider not configured."));
				throw new SnmpException(SnmpUtils.getString("Transport provider not configured"));
			}
			try{
			transportProvider.open(protocolOptions);
			isSessionEstablished = true;
			}catch(Exception ex){
			SnmpAPI.debugPrintHigh(""+SnmpUtils.getString("Error in open : ")+" "+ex.getMessage());
			throw new SnmpException(""+SnmpUtils.getString("Error in open : ")+" "+ex.getMessage());
			}
		}
		
	String peer = null;
	// The local address defaults to the local host's address
	if (local_addrs == null) {
		try {
			local_addrs = new String[1];
			// Without GCJ the host's own address is used. The loopback address also covers a local
			// host that cannot be resolved.
			if ( GCJ_FLAG == 0 ){
				local_addrs[0] = InetAddress.getLocalHost().getHostAddress();
			} else {
				local_addrs[0] = "127.0.0.1";
			}
		} catch (UnknownHostException ue) {
			local_addrs[0] = "127.0.0.1";
		}				
	}
	// The group is keyed by the last local address and the port; close() removes the same key.
	local_addr = local_addrs[local_addrs.length-1];
	Object key = API.getGroupKey(local_addr, local_port);

	g = new SnmpGroup();
	API.addElement(key, g);
	closeSocket = false;
	group = g;
	// A Thread starts only once, so a second open() on the same session throws
	// IllegalThreadStateException.
	start();
  }

  /*
   * Open the session in an Applet Environment
  */
  public void open(Applet a) throws SnmpException {
	SnmpGroup g;
	// Applet use is refused when GCJ_COMPILE is nonzero.
	if ( GCJ_FLAG != 0 ){
		throw new SnmpException(SnmpUtils.getString("Applet not supported"));
	}
	// First try opening a remote sasclient 
	if (sasProtocol == 0) {
		// sasProtocol is static, so the value chosen here applies to every session.
		String s;
		if ((s = a.getParameter("PROTOCOL")) != null)	
			sasProtocol = Integer.parseInt(s);
		else
			sasProtocol = 1;
	}
	SASClient apiSasClient = null;
	try {
		// if SASClient could not be instantiated
		// sasClient will be set to null
		sasclient = new SASClient(a, SnmpAPI.DEBUG, sasProtocol);
		// The API-wide SAS client is created only when none exists. A failure of either
		// constructor clears both.
		if (SnmpAPI.getSASClient() == null) 
			apiSasClient = new SASClient(a, SnmpAPI.DEBUG, sasProtocol);
	} catch (SnmpException se) {
		sasclient = null;
		apiSasClient = null;
	}
	// Set default local address to loopback
	if (local_addrs == null) {
		local_addrs = new String[1];
		local_addrs[0] = "127.0.0.1";
	}

	String local_addr = null;
	// This session's own SAS client is tried first; sock stays null on this path.
	if (sasclient != null && sasclient.connected) {
		if (SnmpAPI.DEBUG)
			SnmpAPI.debugPrintMedium(SnmpUtils.getString("Connected to remote socket on applet host."));
		sasclient.open(local_port);
		local_addr = local_addrs[local_addrs.length-1];
		Object key = API.getGroupKey(local_addr, local_port);
	
		g = new SnmpGroup();
		API.addElement(key, g);
		group = g;
		start();		
	}
	// Returns here unless an API-wide SAS client was also created, which is then opened and
	// registered as well.
	if (apiSasClient == null && sasclient != null && sasclient.connected)
		return;
	if (apiSasClient != null && apiSasClient.connected) {
		if (SnmpAPI.DEBUG)
			SnmpAPI.debugPrintMedium(SnmpUtils.getString("Connected to remote socket on applet host."));
		apiSasClient.open(local_port);
		Object key = API.getGroupKey(local_addrs[local_addrs.length-1], local_port);
		g = new SnmpGroup();
		API.addElement(key, g);
		group = g;
		apiSasClient.start();		
		SnmpAPI.setSASClient(apiSasClient);
		return;
	}
	// No SAS client connected, so the session falls back to a socket of its own.
	String peer = null;
	sasclient = null;
	while (true) {
		try {
			// If Port was not specified by user or port failover
			if (local_port == 0) {
				boolean isActiveScript = false;
				try {
					if(System.getProperty("browser","").equals("ActiveX Scripting Host"))
						isActiveScript = true;
				} catch (Exception e) {}
				if (isActiveScript) {
					sock = TransportSocket.getInstance(protocol, startLocalPort);
				}
				else {
					sock = TransportSocket.getInstance(protocol);
				}
				local_port = sock.getLocalPort();
			}
			else
				sock = TransportSocket.getInstance(protocol, local_port); 
			break;
		} catch (SocketException se) {
			if (SnmpAPI.DEBUG) 
				debugPrint(se.toString());
			// A port set by the user is not retried. With port 0 the loop tries again after
			// advancing startLocalPort, which only the ActiveX path binds to.
			if (local_port != 0)
				throw new SnmpException(se.toString());
			startLocalPort++;
		}
	} // while (true)
	Object key = API.getGroupKey(local_addrs[local_addrs.length-1], local_port);
	g = new SnmpGroup();
	API.addElement(key, g);
	closeSocket = false;
	group = g;
	start();
  }
	
  /**
   * Sends the given set PDU. In case of errors, the offending objects are
   * removed from the PDU, and it is retried until the set succeeds.
   * @param p the set PDU to send
   * @return Hashtable - hashtable keyed by the index of each failed variable binding,
   * with the error status as value. The errors are recorded as Integer objects.
   * Returns null if a request times out.
   * @see SnmpException
   * @see SnmpOID
   * @see SnmpVar
   * @exception SnmpException when a v3 report indicates a USM error
   */
  public Hashtable partialSet(SnmpPDU p) throws SnmpException {
	int			i, r;
	String		unsupportedLevelOID = ".1.3.6.1.6.3.15.1.1.1.0";
	String		notInTimeWindows = ".1.3.6.1.6.3.15.1.1.2.0";
	String		unknownUserOID = ".1.3.6.1.6.3.15.1.1.3.0";
	String		unknownEngineID = ".1.3.6.1.6.3.15.1.1.4.0";
	String		wrongDigests = ".1.3.6.1.6.3.15.1.1.5.0";
	String		decryptionErrors = ".1.3.6.1.6.3.15.1.1.6.0";

	Hashtable    badOJ = new Hashtable();
	SnmpPDU pdu  = null;
	int err = 0;
	SnmpPDU copy = null;
	while (p.getVariableBindings().size() != 0) {
		// Clearing reqid makes send assign a fresh request ID for every attempt, and the error
		// fields are reset before resending.
		p.setReqid(0);
 		p.setErrindex(0);
 		p.setErrstat(SnmpAPI.SNMP_ERR_NOERROR); 
 		copy = syncSend(p);
		// A timeout returns null and drops the errors collected so far.
		if ( copy == null )
		  	return null;
		else if ( p.getVersion() == SnmpAPI.SNMP_VERSION_3 ){
			// A v3 report carries a USM counter as its first binding. The counters listed here end
			// the whole call with an exception.
			String id = copy.getObjectID(0).toString();
			if ( id.equals(unsupportedLevelOID) )
				throw new SnmpException(SnmpUtils.getString("usmStatsUnsupportedSecurityLevel"));
			else if ( id.equals(notInTimeWindows) )
				throw new SnmpException(SnmpUtils.getString("usmStatsNotInTimeWindows"));
			else if ( id.equals(unknownUserOID) )
				throw new SnmpException(SnmpUtils.getString("usmStatsUnknownUserNames"));
			else if ( id.equals(wrongDigests) )
				throw new SnmpException(SnmpUtils.getString("usmStatsWrongDigests"));
			else if ( id.equals(decryptionErrors) )
				throw new SnmpException(SnmpUtils.getString("usmStatsDecryptionErrors"));
		}
	    if (copy.getErrstat() == 0)
			break;
	    // Error index 0 names no binding, so each remaining binding is sent alone and every
	    // failing one is recorded. The call ends there.
	    if ((r = copy.getErrindex()) == 0) {
		for (i = 0; i < p.getVariableBindings().size(); i++) {
		    pdu = p.copy();
		    pdu.getVariableBindings().removeAllElements();
		    pdu.setReqid(0);
		    pdu.addVariableBinding(p.getVariableBinding(i));
		    copy = syncSend(pdu);
		    if (copy == null)
			return null;
		    if (copy.getErrstat() != 0) 						badOJ.put(new Integer(i+err), new Integer(copy.getErrstat()));
		}
		return badOJ;
	    }
	    p.setErrindex(copy.getErrindex());
	    p.fix(); // Get it ready for encoding again
	    // Key r+err-1: an error at agent index 2 with nothing recorded yet stores key 1. Each
	    // later key is offset by the number recorded so far.
	    badOJ.put(new Integer(r+err -1), new Integer(copy.getErrstat()));
	    err++;
	}
	return badOJ;
  }

  /**
   * partialSet creates a set PDU and adds the OIDs and vars to it. 
   * In case of errors, the offending objects are removed from the 
   * set PDU, and it is retried until the set succeeds.
   * @return Hashtable - hashtable keyed by the index of each failed variable binding,
   * with the error status as value. Returns null if a request times out.
   * @param oids - array containing the SNMP OIDs that are to be sent in the message 
   * @param vars - array containing the corresponding var objects that are to be sent in the message
   * @exception SnmpException when either array is null or the arrays are of different sizes
   * @see SnmpException
   * @see SnmpOID
   * @see SnmpVar
   */
  public Hashtable partialSet(SnmpOID oids[], SnmpVar[] vars) throws SnmpException {  
	SnmpPDU spdu;

    if ((oids == null) || (vars == null)) {
	throw new SnmpException(SnmpUtils.getString("Null value for OIDs or Vars"));
    }
    if (oids.length != vars.length) {
    	throw new SnmpException(SnmpUtils.getString("Incorrect no of OIDs and Vars"));
    }
   
	spdu = new SnmpPDU();
	int size = oids.length;
	for ( int i=0; i < size; i++ )
		spdu.addVariableBinding(new SnmpVarBind(oids[i], vars[i]));
	spdu.setCommand(SnmpAPI.SET_REQ_MSG);
	// Only v3 sessions add the user name here. Community, version and the other defaults are
	// filled in by send().
	if(version==SnmpAPI.SNMP_VERSION_3 && userName != null)
		spdu.setUserName(userName);
	return partialSet(spdu);
  } 

  /**
   * Formats up to len bytes as two-digit lowercase hex, each followed by a space, 20 to a line.
   * Bytes 0x0A and 0xFF give "0a ff ".
   */
  String printOctets (byte[] data, int len) {
    int col = 0, OCTETS_PER_LINE = 20;
    StringBuffer s= new StringBuffer();
	String conv;

    if (data.length < len)
		len = data.length;
    for (int i = 0; i < len; i++) {
		if (col++ > OCTETS_PER_LINE-1) {
			col = 1;
			s.append("\n");
		} 
		conv = Integer.toString(ASNTypes.byteToInt(data[i]), 16);
		if (conv.length() < 2)
		  conv = "0" + conv;
		s.append(conv + " ");
    }
    return s.toString(); 
  }

  /** process the incoming packet and take necessary actions.
   * Does all post-receive message processing. Decodes the data, authenticates
   * the message and hands the PDU to the registered clients or the response queue.
   * If the PDU cannot be decoded, the clients are called back with a null PDU.
   */
	void processPacket(TransportPacket pkt, SnmpPDU pdu) {
		int d = 0,	callbackIssue = 0;

		d = pdu.asnParser.data.length;
		int reqid;
		String outBuffer;
		// reqid becomes the v3 message ID or the request ID, matching the key used in requestList
		// and timeouts.
		if (pdu.callBackClient != null && pdu.getVersion() == SnmpAPI.SNMP_VERSION_3)
			reqid = ((Snmp3Message) pdu.getMsg()).getMsgID();
		else
			reqid = pdu.reqid;
		if (pdu.getVersion() == SnmpAPI.SNMP_VERSION_3)
			reqid = ((Snmp3Message) pdu.getMsg()).getMsgID();
		if (group != null)
			group.snmpInPkts++;
		if ((sasclient == null)&&(protocol == IP)) {
			// On a direct socket, the sender's address is turned into remoteHost for clients and
			// debug output.
			pdu.remoteHost = SnmpIpAddress.netbToString(pdu.transportAddress.getAddress());
		}
		if (SnmpAPI.DEBUG) {
			outBuffer = printOctets(pdu.asnParser.data, d);
			if(protocol == IP){
			if (pdu.clientID != 0)
				debugPrint(true,
				"\n"+SnmpUtils.getString("Packet from: ")+" "+pdu.remoteHost+"  : "+pdu.remotePort+
						"\n"+SnmpUtils.getString("DATA:")+"\n"+outBuffer+"\n",pdu.clientID);
			else
        			debugPrint(""+SnmpUtils.getString("Packet from: ")+" "+pdu.remoteHost+"  : "+pdu.remotePort+
						"\n"+SnmpUtils.getString("DATA:")+"\n"+outBuffer+"\n");
			}
			else
				{
					if (pdu.clientID != 0)
        			debugPrint(true,"\n "+SnmpUtils.getString("Received Packet")+"\n"+outBuffer,pdu.clientID);			
					else
       				debugPrint("\n "+SnmpUtils.getString("Received Packet")+"\n"+outBuffer);			
				}

		}

		try {
			if (!pdu.decode()) { // If PDU could not be decoded
				if (group != null)
					group.snmpInASNParseErrs++;
				SnmpAPI.debugPrintHigh(SnmpUtils.getString("Unable to decode PDU."));
				// Recording the ID as timed out lets a waiting syncSend return null at once
				// instead of waiting out its deadline.
				synchronized (timeouts) {
					if (reqid != 0)
						timeouts.addElement(new Integer(reqid));
				}
				pdu = null; // throw away packet
				}	
		}catch (SnmpException e) {	
			if (group != null)
				group.snmpInASNParseErrs++;
			SnmpAPI.debugPrintHigh(SnmpUtils.getString("Error decoding Packet: ")+" "+e);
			synchronized (timeouts) {
					if (reqid != 0)
						timeouts.addElement(new Integer(reqid));
				}
				pdu = null; // throw away packet
		}
	
		if (pdu != null) {
			boolean authenticated = false;
			if (pdu.getVersion() != SnmpAPI.SNMP_VERSION_3) {
				// For v1 and v2c, community authentication runs here only when the API enables it.
				// A result of -1 sends the PDU back with errorSend set, which keeps its version in
				// send(), and the packet is dropped.
				if (API.commAuthFlag) { 
					int fail = ((Snmp3Message) pdu.getMsg()).getSecurity()
						.authenticateReceivedMessage((Snmp3Message) pdu.getMsg(),this);
					// Marks the check as done so the v3 check below is skipped.
					authenticated = true;
					if ( fail == -1 ) { 
						try {
							pdu.errorSend = true;
							send(pdu);
						} catch (SnmpException se) {
							System.err.println("Error Sending PDU : "+se.getMessage());
						}
						return;
					}
				}
			}
			if (SnmpAPI.DEBUG) {
				if (pdu.getVersion() == SnmpAPI.SNMP_VERSION_3) {
					reqid = ((Snmp3Message) pdu.getMsg()).getMsgID();
					if (pdu.clientID != 0)
						debugPrint(true,""+SnmpUtils.getString("Packet msgID: ")+" "+reqid,pdu.clientID);
					else
						debugPrint(""+SnmpUtils.getString("Packet msgID: ")+" "+reqid);
				}	
				else {
					if (pdu.clientID != 0)
					debugPrint(true,""+SnmpUtils.getString("Packet ReqID: ")+" "+reqid+"\n",pdu.clientID);
					else
					debugPrint(""+SnmpUtils.getString("Packet ReqID: ")+" "+reqid);
				}
			}
			
			
			if(sasclient != null){
			if(pdu.command == SnmpAPI.TRP_REQ_MSG) {
				// A v1 trap arriving over SAS with no agent address, or one starting with 0.0,
				// takes the SAS remote host as its agent address.
				if(pdu.getVersion() == SnmpAPI.SNMP_VERSION_1 && (pdu.agent_addr == null || pdu.agent_addr.toString().startsWith("0.0"))) {
					try{
						pdu.setAgentAddress(InetAddress.getByName(sasclient.remoteHost));
					}catch(Exception ue){
						System.err.println(ue.getMessage());
					}
				}
			}
			}	

			if (group != null) {
			    group.processInErrors(pdu);
				group.processInCommands(pdu);
			}

			// A failure drops the packet, except for a v2 trap while trap authentication is off,
			// or an authentication failure while clients are registered; those go on to the
			// per-client check.
			if ( pdu.getVersion() == SnmpAPI.SNMP_VERSION_3 && authenticated == false) {
				int fail = pdu.msg.authenticate(this);
				boolean authFailed = ((Snmp3Message) pdu.getMsg()).isAuthenticationFailed(); 
				if( fail != 0 && !((pdu.getCommand() == SnmpAPI.TRP2_REQ_MSG) && !isTrapAuthEnable()) && 
					!(authFailed && !( authFailed && clients==null) ) ) { 
					return;
				}
			}
		}

			if ( pdu != null && pdu.callBackClient != null) {
				// A callback that returns false leaves the PDU in the response queue for
				// receive(). Either way, no other client sees it.
				if ( !pdu.callBackClient.callback(this, pdu, reqid) ) {
					callbackIssue = 2;	
					enQ(responseList, pdu);
				}
				return;
			}
			if(clients != null) {
				// With client ID 0, or an undecodable packet (a null PDU), every client is called.
				// The first one that returns true ends delivery, and the PDU is not queued.
				if (pdu == null || pdu.clientID==0) {
					Enumeration e = clients.elements();
					SnmpClient c;
					while (e.hasMoreElements()) {
						c = (SnmpClient) e.nextElement();
						if ( pdu != null) {
							if ( pdu.msg.authenticate(this,c) ) {
								if (c.callback(this, pdu, reqid))
									callbackIssue = 1;
								// The received PDU object itself is turned into the response and
								// sent, so later clients and the response queue see the changed
								// command.
								if ( pdu.getCommand() == SnmpAPI.INFORM_REQ_MSG && isSetAutoInformResponse() ) {
									pdu.setCommand(SnmpAPI.GET_RSP_MSG);
									pdu.setErrstat(SnmpAPI.SNMP_ERR_NOERROR);
									pdu.setErrindex(0);
									try {
										send(pdu); 
									}catch (Exception ex){ 
										SnmpAPI.debugPrintHigh(""+SnmpUtils.getString("Error in sending response for INFORM_REQ PDU")+"\n");
									}
								}
								if(callbackIssue == 1)
									return;
							}
						}
						else 
							c.callback(this, null, reqid);				
					}
				}
				else { 
					// only the client registered with the PDU's client ID is called back
			 		String key = new Integer(pdu.getClientID()).toString();
			 		SnmpClient c = (SnmpClient)snmpClients.get(key);
					if (c!=null) {
						if ( pdu.msg.authenticate(this,c) ) { 
							if (c.callback(this, pdu, reqid))
								callbackIssue = 1;
							if ( pdu.getCommand() == SnmpAPI.INFORM_REQ_MSG && isSetAutoInformResponse() ) {
								pdu.setCommand(SnmpAPI.GET_RSP_MSG);
								pdu.setErrstat(SnmpAPI.SNMP_ERR_NOERROR);
								pdu.setErrindex(0);
								try {
									send(pdu);
								}catch (Exception ex){
									SnmpAPI.debugPrintHigh(""+SnmpUtils.getString("Error in sending response for INFORM_REQ PDU")+"\n");
								}
							}
							if(callbackIssue == 1)
								return;
						}
					}
				}
			}
			// Queued for receive() unless the async path above already queued it. A null PDU is
			// never queued.
			if (pdu != null && callbackIssue != 2) {
				enQ(responseList, pdu);
			}
	}

  /**
   * Receives an SnmpPDU packet waiting on the receive bucket queue
   * @param reqid request id of the request
   * @return Object SnmpPDU 
   */
  public SnmpPDU receive(int reqid) {
	// Does not wait: returns null when no matching response is queued. A reqid of 0 takes the
	// oldest.
	Object r;
    Thread.yield();
	r = deQ(responseList, reqid);
	return (SnmpPDU) r;
  }

 /** receive an SNMP packet from a specific host on the IP channel.
   * checks the packet to see if it is formatted properly, then 
   * instantiates an SnmpPDU object with the decoded data received in the packet from the 
   * remote host
   * Post processing is done by calling processPacket 
   * @see #processPacket
   */
void receiveFromIP(byte data[], TransportPacket p) {
	while (true) {
		// Spins with yield until open() has produced a socket or an SAS client.
		while (sock == null && sasclient == null) 
			Thread.yield();
			try {
				if (sasclient == null) {
					for(;;) {
						try {
							// The read timeout set in receiver() makes this return every
							// socketTimeout ms, which is when closeSocket is noticed.
							sock.receive(p);
							break;
						} catch (InterruptedIOException se1) {
							if (closeSocket) {
								sock.close();
								return;
							}
							try {
								Thread.sleep(socketDelay);	// give others a go
							} catch (InterruptedException ie) {}
						}
					}
				} else {
					try {
						sasclient.receive();
					} catch (TransportException te) {
						SnmpAPI.debugPrintLow(SnmpUtils.getString("Receive error: Aborting session receiver"));
						if (sasclient != null)
							sasclient.close();
						return;
					}
				}
			} catch (IOException  e) {
				if(sasclient == null) {
					if (closeSocket) {
						return;
					}
					// An empty read resets the packet so the next receive can fill the full
					// buffer.
					if(p.getLength() == 0) {
						p.setData(data);
						p.setLength(data.length);
						if( GCJ_FLAG == 0)
							p.setAddress(null);
					}
					continue;
				} else {
					SnmpAPI.debugPrintLow(SnmpUtils.getString("Receive error: Aborting session receiver"));
					sasclient.close();
					return;
				}
			} catch (SnmpException e) {
				SnmpAPI.debugPrintLow(SnmpUtils.getString("Receive error: Ignoring the Received message and starting receiver again"));
				continue;
			}
			if (closeSocket) {
				sock.close();
				return;
			}
			SnmpPDU r = null;
			SimplePDU s = null;
			int rlen = 0;
			Snmp3Message snmpMsg = null;
			try {
			if (sasclient != null) {
				if (sasclient.data == null) {
					SnmpAPI.debugPrintHigh(SnmpUtils.getString("Data is null"));
					return;
				}

				snmpMsg = new Snmp3Message(sasclient.data);
				r = snmpMsg.pdu;

				r.time_received = System.currentTimeMillis();
				if (r.getVersion() == SnmpAPI.SNMP_VERSION_3)
					s = (SimplePDU) deQ(requestList, ((Snmp3Message) r.getMsg()).getMsgID() );
				else
					s = (SimplePDU) deQ(requestList, r.reqid);
				if (s != null) {
					r.time_sent = s.time_sent;
					r.clientID = s.clientId;
					// s.version 0 or 1 means v1 or v2c. A set on those versions is marked to be
					// checked against the write community.
					if (s.command == SnmpAPI.SET_REQ_MSG && s.version <= 1)
						if(writeCommunity != null)
							r.useWriteValidate = true;
					s = null;	
				} else if (r.command == SnmpAPI.GET_RSP_MSG) {
					// ignore responses with no pending request
					continue;
				}
				r.setRemoteHost(sasclient.remoteHost); 
				r.remotePort = sasclient.port;
				rlen = sasclient.data.length;
			} else {
				// Get actual Length
				rlen = p.getLength();
				if(rlen == 0) { // reset the packet buffer
					p.setData(data); 
					p.setLength(data.length);
					if( GCJ_FLAG == 0)
						p.setAddress(null);
					continue;
				}
				// The bytes are copied because the receive buffer goes back to the packet just
				// below and is reused by the next read.
				byte[] msgData = new byte[rlen];
				System.arraycopy(p.getData(), 0, msgData, 0, rlen); 
				// Build the message from a copy of the received bytes
				snmpMsg = new Snmp3Message(msgData);
				// With community authentication on, v1 and v2c messages get the API's security
				// provider and the matching community model.
				if((snmpMsg.msgVersion == SnmpAPI.SNMP_VERSION_1) && API.commAuthFlag) {
					snmpMsg.setSecurityProvider(API.getSecurityProvider());
					snmpMsg.setSecurityModel(SnmpAPI.V1_COMMUNITY_MODEL);
				} else if((snmpMsg.msgVersion == SnmpAPI.SNMP_VERSION_2C) && API.commAuthFlag) {
					snmpMsg.setSecurityProvider(API.getSecurityProvider());
					snmpMsg.setSecurityModel(SnmpAPI.V2_COMMUNITY_MODEL);
				
				}
				r = snmpMsg.pdu;

				r.time_received = System.currentTimeMillis();
				r.transportAddress = p.getAddress();
				r.remotePort = p.getPort();
				p.setData(data);
				p.setLength(data.length);
				if( GCJ_FLAG == 0)
					p.setAddress(null);
				if (r.getVersion() == SnmpAPI.SNMP_VERSION_3)
					s = (SimplePDU) deQ(requestList, ((Snmp3Message) r.getMsg()).getMsgID() );
				else	
					s = (SimplePDU) deQ(requestList, r.reqid);
				if (s != null) {
					r.callBackClient = s.getCallBack();
					r.time_sent = s.time_sent;
					r.clientID = s.clientId;
					if (s.command == SnmpAPI.SET_REQ_MSG && s.version <= 1)
						if(writeCommunity != null)
							r.useWriteValidate = true;
					s = null;	
				} else if (r.command == SnmpAPI.GET_RSP_MSG) {
					// ignore responses with no pending request
					continue;
				}
			}
			// With CALLBACK_THREAD, processing moves to one SnmpCallback thread so this loop can
			// go back to receiving.
			if (CALLBACK_THREAD) {
				if (snmpcallback == null ) {
					snmpcallback = new SnmpCallback();
					snmpcallback.start();
				}
				snmpcallback.enQ(null, this, r);
			}
			else
				processPacket(null, r);

			} 
			catch (SnmpException se) {
			SnmpAPI.debugPrintHigh(""+SnmpUtils.getString("Exception while constructing message after receiving PDU. Dropping this PDU ")+" "+se);
			// Bad versions are told apart by the exception text, so changing that message moves
			// the count to snmpInASNParseErrs.
			if (se.toString().startsWith("com.adventnet.snmp.snmp2.SnmpException: "+SnmpUtils.getString("Parse Error: Wrong SNMP Version:"))) {
				if(group != null)
				group.snmpInBadVersions++;
			}
			else 
			if (group != null)
				group.snmpInASNParseErrs++;
			p.setData(data);
			p.setLength(data.length);
			if( GCJ_FLAG == 0)
				p.setAddress(null);
			continue;
			}
	} // receiving loop
}

  /** receive an SNMP packet from the TransportProvider
   * checks the packet to see if it is formatted properly, then 
   * instantiates an SnmpPDU object with the decoded data received in the packet from the 
   * remote host
   * Post processing is done by calling processPacket 
   * @see #processPacket
   */
void receiveFromTransportProvider(byte[] d)

{
	
	SnmpTransportPacket pkt;
	// pData serves only the first read. After each read the packet is pointed at d, the receiver's
	// buffer.
	byte[] pData = new byte[packetBufferSize];
	// the options the provider was opened with; a provider may need them to read (UDP)
	pkt = new SnmpTransportPacket(protocolOptions, pData);
	int len=0;
	while (true)
	{

		while (transportProvider == null && sasclient == null) 
			Thread.yield();

			try {
				if (sasclient == null) {
					for(;;)
					{
						try
						{
							 len = transportProvider.read(pkt);
							break;	
						}catch(IOException ioe)
						{
							// Every read failure is reported to the listener, including the one
							// that follows close().
							if (connListener != null) {
						        	connListener.processConnectionDown(this, pkt.getProtocolOptions());
							}
							// closeSocket is checked only after a failed read. A close error is
							// printed and the loop goes on reading.
							if(closeSocket) {
								try {
									if(transportProvider != null)
										transportProvider.close();
									isSessionEstablished = false;
									return;
								}catch(Exception e) {
									System.err.println(""+SnmpUtils.getString("Error in closing the socket : ")+" "+e.getMessage());
								}
							}
							try {
								Thread.sleep(socketDelay);	// give others a go
							} catch (InterruptedException ie) {}
						}
					}
				}
				else {
					try {
						sasclient.receive();
					} catch (TransportException te) {
						SnmpAPI.debugPrintLow(SnmpUtils.getString("Receive error: Aborting session receiver"));
						sasclient.close();
						return;
					}
				}

			} catch (IOException  e) {
				if(sasclient == null) {
					if (closeSocket) {
						return;
					}
					if(len==0)
					pkt.setProtocolData(d);
					continue;
				} else {
					SnmpAPI.debugPrintLow(SnmpUtils.getString("Receive error: Aborting session receiver"));
					sasclient.close();
					return;
				}
			} catch (SnmpException e) {
				SnmpAPI.debugPrintLow(SnmpUtils.getString("Receive error: Ignoring the Received message and starting receiver again"));
				continue;
			}
			
			if (closeSocket) {
				try{
					if(transportProvider != null)
						transportProvider.close();
					isSessionEstablished = false;
					return;
				}catch(Exception e)
				{
					System.err.println(""+SnmpUtils.getString("Error in closing the socket : ")+" "+e.getMessage());
				}
			}
			Snmp3Message snmpMsg=null;
			SnmpPDU r=null;
			SimplePDU s = null;
			int rlen=0;
			try
			{
				if (sasclient != null) {
					if (sasclient.data == null) {
						SnmpAPI.debugPrintHigh(SnmpUtils.getString("Data is null"));
						return;
					}

					snmpMsg = new Snmp3Message(sasclient.data);
					r = snmpMsg.pdu;

					r.time_received = System.currentTimeMillis();
					if (r.getVersion() == SnmpAPI.SNMP_VERSION_3)
						s = (SimplePDU) deQ(requestList, ((Snmp3Message) r.getMsg()).getMsgID() );
					else
						s = (SimplePDU) deQ(requestList, r.reqid);
					if (s != null) {
						r.time_sent = s.time_sent;
						r.clientID = s.clientId;
						if (s.command == SnmpAPI.SET_REQ_MSG && s.version <= 1)
							if(writeCommunity != null)
								r.useWriteValidate = true;
						s = null;	
					} else if (r.command == SnmpAPI.GET_RSP_MSG) {
						// ignore responses with no pending request
						continue;
					}
					r.setRemoteHost(sasclient.remoteHost); 
					r.remotePort = sasclient.port;
					rlen = sasclient.data.length;
				} else {
					// A read result of -1 pauses for 1 ms; with rlen still 0, the packet is reset
					// and read again.
					if(len!=-1)
						rlen=len;
					else	
					try{Thread.sleep(1);}catch(Exception e){}
	
					if(rlen==0) { 
						pkt.setProtocolData(d);
						continue;
					}
					byte[] msgData = new byte[rlen];
					System.arraycopy(pkt.getProtocolData(),0,msgData,0,rlen);

					snmpMsg = new Snmp3Message(msgData);
					r = snmpMsg.pdu;
	
					r.time_received = System.currentTimeMillis();

					pkt.setProtocolData(d);
					if ( r.getVersion() == SnmpAPI.SNMP_VERSION_3 )
						s = (SimplePDU) deQ(requestList, ((Snmp3Message) r.getMsg()).getMsgID() );
					else	
						s = (SimplePDU) deQ(requestList, r.reqid);
					if (s != null) {
						// A matched response takes the options of its request; anything else keeps
						// the options it arrived with.
						r.setProtocolOptions(s.protocolOptions);
						r.callBackClient = s.getCallBack();
						r.time_sent = s.time_sent;
						r.clientID = s.clientId;
						
						if (s.command == SnmpAPI.SET_REQ_MSG && s.version <= 1)
							if(writeCommunity != null)
							r.useWriteValidate = true;
						s = null;	
					} else {
						r.setProtocolOptions(pkt.getProtocolOptions());
						if (r.command == SnmpAPI.GET_RSP_MSG) {
							// ignore responses with no pending request
							continue;
						}
					}
				}
				if (CALLBACK_THREAD) {
					if (snmpcallback == null ) {
						snmpcallback = new SnmpCallback();
						snmpcallback.start();
					}
					snmpcallback.enQ(null, this, r);
				}
				else
					processPacket(null, r);
		} 
		catch (SnmpException se) {
			SnmpAPI.debugPrintHigh(""+SnmpUtils.getString("Exception while constructing message after receiving PDU. Dropping this PDU ")+" "+se);
			if (se.toString().startsWith("com.adventnet.snmp.snmp2.SnmpException: "+SnmpUtils.getString("Parse Error: Wrong SNMP Version:"))) {
				if(group != null)
					group.snmpInBadVersions++;
			}
			else 
			if (group != null)
				group.snmpInASNParseErrs++;

			pkt.setProtocolData(d);
			continue;
		}
	} // receiving loop

	
}

  /** Starts receiving on the socket or the transport provider of this session.
   */
private void receiver() {
	
	SnmpAPI.debugPrintLow(SnmpUtils.getString("Starting Receiver on this session"));
	// Allocated once, so a later setPacketBufferSize does not affect this receiver.
	byte[] data = new byte[packetBufferSize];
	TransportPacket pkt=null;
	if(protocol == IP){
		if (sock != null) {
			try {
				// The read timeout lets the receive loop wake up and notice close(). If it cannot
				// be set, the receiver stops.
				sock.setSoTimeout(socketTimeout);
			} catch (Exception e) {
				SnmpAPI.debugPrintMedium(""+SnmpUtils.getString("Failed set timeout : ")+" "+e.getMessage());
				return;
			}
		}
		// With GCJ, the packet is built with a fixed wildcard address.
		if( GCJ_FLAG != 0){
			InetAddress tmp = null;
			try {
				TransportAddress address = TransportAddress.getByName(protocol, "0.0.0.0");
				pkt = TransportPacket.getInstance(protocol,data,packetBufferSize, address , 0);
			}catch ( Exception e ) {
				System.err.println(e);
			}
		} else{
			pkt = TransportPacket.getInstance(protocol,data,packetBufferSize);
		}
			receiveFromIP(data,pkt);
	}

	else // any other protocol uses the transport provider
	{
		receiveFromTransportProvider(data);
   }

}

  /** 
   * remove the connectionListener reference from this session
   */
  public void removeConnectionListener(){	
   connListener = null;
  }


  /** 
   * remove the SnmpClient from the list of clients to perform call back 
   */
  public void removeSnmpClient(SnmpClient c) {
	if (clients == null)
		return;
	clients.removeElement(c);
  }

  /** 
   * remove the SnmpClient from the list of clients to perform call back
   * @param clientID unique session-id of the client
   * @see #addSnmpClientWithID
   */
  public void removeSnmpClientWithID(int clientID) {
        SnmpClient c=null;
	if(snmpClients != null) {
  		String key=new Integer(clientID).toString();
		c = (SnmpClient)snmpClients.get(key);
  		snmpClients.remove(key);
		clients.removeElement(c);
	}
  }

  public void run() {
	// Registered here and removed again in close().
	API.sessionList.addElement(this);
	receiver();
  }

  /**
   * queues and sends an SNMP packet.  Assigns a unique request ID to the PDU.
   *
   * @param p SnmpPDU that has to be sent
   *
   * @exception SnmpException when the PDU cannot be encoded, an IO error occurs while sending the PDU or the remote address is not specified or unknown.
   * @see SnmpPDU
   */
   public int send(SnmpPDU p) throws SnmpException {
    SimplePDU spdu ;
	int expires;
	SnmpTransportPacket pkt = null;

	// A message marked v1 takes the session version. errorSend keeps the received version once and
	// is then cleared.
	if(p.msg.msgVersion == SnmpAPI.SNMP_VERSION_1) {
		if(!p.errorSend) {
		p.msg.msgVersion = version;
		} else {
			p.errorSend = false;
		}
	}

	p.setDebug(SnmpAPI.DEBUG);
	// Responses and reports keep the ID they answer. Other PDUs get a new ID only when theirs is
	// 0.
	if (p.command != SnmpAPI.GET_RSP_MSG && 
 				p.command != SnmpAPI.REPORT_MSG &&
 				p.reqid == 0)
			p.reqid = API.genReqID();
	// a transport provider's packet is made even for a PDU that names its host (the beans' PDUs)
	if ( p.transportAddress == null || (protocol != IP && sasclient == null) ) {
		if (protocol == IP && p.remoteHost == null && peername == null) {
			SnmpAPI.debugPrintLow(SnmpUtils.getString("Remote address is not specified."));
			throw new SnmpException(SnmpUtils.getString("No remote IP address specified."));
		}
		if (sasclient == null) {
			try {
				if(protocol == IP){
					if (p.remoteHost == null) {
						p.remoteHost = peername;
						// This compares references, so a new but equal peername string still
						// triggers a fresh lookup. The resolved address is reused while peername
						// stays the same object.
						if(cachedPeername != peername)
							cachedTransportAddress = TransportAddress.getByName(protocol,peername);
						p.transportAddress = cachedTransportAddress;
						cachedPeername = peername;
					}
					else
						p.setTransportAddress(TransportAddress.getByName(protocol, p.remoteHost));
				}
				else{
					pkt = new SnmpTransportPacket();
					// the PDU's own options, else the session's (not the UDP view of its address)
					if(p.protocolOptions == null)
							p.setProtocolOptions(getProtocolOptions());
				}
			} catch (UnknownHostException uhe) {
					SnmpAPI.debugPrintHigh(""+SnmpUtils.getString("UnknownHostException : ")+" "+uhe);
					throw new SnmpException(SnmpUtils.getString("Session Remote Host Unknown."));
			} catch (SecurityException se) {
					SnmpAPI.debugPrintHigh(""+SnmpUtils.getString("session.send : SecurityException while connecting to remote host: ")+" "+se);
					throw new SnmpException(SnmpUtils.getString("Security Exception connecting to remote host"));
			}
		} else {
				if (p.remoteHost == null)
					p.remoteHost = peername;
			}
	}
	else {
		if ( sasclient != null )
			p.remoteHost = SnmpIpAddress.netbToString(p.address.getAddress());
	}

	if(p.msg.community == null)
		p.msg.community = community;

	if(p.getWriteCommunity() == null)
		if(writeCommunity != null)
			p.setWriteCommunity(writeCommunity);
        if(protocol == IP){
		// A session with port 0 switches to API.SNMP_PORT permanently on the first IP send.
		if (remote_port == 0)
			remote_port = API.SNMP_PORT;
		if (p.remotePort == 0) {
			p.remotePort = remote_port;
		}
	}
	// A PDU value of 0 means use the session's value, so a PDU cannot ask for 0 retries when the
	// session has some.
	if (p.timeout == 0)
		p.timeout = timeout;
	if (p.retries == 0)
		p.retries = retries;
	
	if(p.msg.msgVersion == SnmpAPI.SNMP_VERSION_3) {
		if(p.getUserName() == null)
			p.setUserName(userName);
		((Snmp3Message) p.msg).processMessage(this);
	}
	// Encoded data is reused on a later send unless alwaysEncode is set.
	if (p.msg.alwaysEncode || p.asnParser.data == null) {
		if(!p.encode(this)) { 
			if (p.asnParser.dataLength >= 65536) {
			SnmpAPI.debugPrintHigh(SnmpUtils.getString("Trying to allocate a VERY BIG PDU"));
			throw new SnmpException(SnmpUtils.getString("Trying to allocate a VERY BIG PDU"));
			} else {
				SnmpAPI.debugPrintHigh(""+SnmpUtils.getString("session.send: Unable to encode PDU ")+" "+p.getEncodeError());
				throw new SnmpException(""+SnmpUtils.getString("Unable to encode PDU.")+" "+p.getEncodeError());
			}
		}
	}
	if (SnmpAPI.DEBUG) {
		String dataBuff = null;
		if(protocol == IP){
		dataBuff = printOctets(p.asnParser.data, p.asnParser.data.length);
		if(p.getVersion() != SnmpAPI.SNMP_VERSION_3) {
			if (p.getClientID() != 0)
				debugPrint(true, "\n"+SnmpUtils.getString("Sent Type:")+p.command+" "+SnmpUtils.getString("Request ID:")+" "+p.reqid+
						" "+SnmpUtils.getString("to")+" "+p.getRemoteHost()+"  : "+p.remotePort+
						"\n"+SnmpUtils.getString("DATA")+"\n"+dataBuff,
						p.getClientID());
			else
				debugPrint(""+SnmpUtils.getString("Sent Type:")+" "+p.command+" "+SnmpUtils.getString("Request ID:")+" "+p.reqid+
						" "+SnmpUtils.getString("to")+" "+p.getRemoteHost()+"  : "+p.remotePort+"\n"
						+SnmpUtils.getString("DATA")+"\n"+dataBuff);

		}
		else {
			if (p.getClientID() != 0)
				debugPrint(true, "\n"+SnmpUtils.getString("Sent Type:")+" "+p.command+" "+SnmpUtils.getString(" Message ID:")+" "+
						((Snmp3Message) p.getMsg()).getMsgID()+" "+SnmpUtils.getString(" to ")+" "+
						p.getRemoteHost()+"  : "+p.remotePort+"\n"+SnmpUtils.getString("DATA")+"\n"+
						dataBuff, p.getClientID());
			else
				debugPrint(""+SnmpUtils.getString("Sent Type:")+" "+p.command+" "+SnmpUtils.getString(" Message ID:")+" "+
						((Snmp3Message) p.getMsg()).getMsgID()+" "+SnmpUtils.getString(" to ")+" "+
						p.getRemoteHost()+"  : "+p.remotePort+"\n"+SnmpUtils.getString("DATA")+"\n"+
						dataBuff);
		}
		}
		else{
			if (p.getClientID() != 0)
			debugPrint(true, "\n"+SnmpUtils.getString("Sent Type:")+"\n"+
						printOctets(p.asnParser.data, p.asnParser.data.length),p.getClientID());
			else
			debugPrint("\n"+SnmpUtils.getString("Sent Type:")+"\n"+
						printOctets(p.asnParser.data, p.asnParser.data.length));
		}	
	}
	// Only requests that expect an answer are queued and tracked. Traps, responses and reports are
	// just sent.
	if (p.command == SnmpAPI.GET_REQ_MSG || p.command == SnmpAPI.GETNEXT_REQ_MSG || 
		p.command == SnmpAPI.GETBULK_REQ_MSG || p.command == SnmpAPI.INFORM_REQ_MSG ||
             p.command == SnmpAPI.SET_REQ_MSG) {
		expires = p.timeout;
		if (waitTime != 0 && sock != null)
			expires = sock.calculateTimeExpires(expires);
		if(protocol == IP){
			InetAddress adr = p.getAddress();
			String a_peer = null;
			if (adr != null){
				a_peer = SnmpIpAddress.netbToString(adr.getAddress());
				// requests to a broadcast address wait 2 minutes unless a timeout was set on the PDU
				if ((a_peer == null ) || ! (a_peer.endsWith(".255") || a_peer.endsWith(".0")) ) {
					p.time_sent = System.currentTimeMillis();
					p.time_expires = p.time_sent + expires;
				}
				else
				{
					p.time_sent = System.currentTimeMillis();
					// A PDU timeout equal to the session timeout counts as not set; the default of
					// 5000 ms becomes a 120000 ms wait for a broadcast.
					if (p.timeout == timeout) // User has not set this
						p.time_expires = p.time_sent + 120*1000;
					else
						p.time_expires = p.time_sent + p.timeout;
				}

			}// End of if
			else{
				p.time_sent = System.currentTimeMillis();
				p.time_expires = p.time_sent + expires;
			}
		}

		else{
				p.time_sent = System.currentTimeMillis();
				p.time_expires = p.time_sent + expires;
		}
		spdu = null;
		if(protocol == IP){
			// The encoded data is kept for resending only when retries is above 0.
			if (p.getClientID() != 0)
				spdu = new SimplePDU(p.getClientID(),
						p.getVersion(), p.reqid,
						p.command,
						p.time_sent, 
						p.time_expires,
						p.retries,
						((p.retries > 0) ? p.asnParser.data : null),
						p.remoteHost, p.remotePort, p.transportAddress,
						p.timeout); 
			else
				spdu = new SimplePDU(p.getVersion(), p.reqid,
						p.command, 
						p.time_sent, 
						p.time_expires,
						p.retries,
						((p.retries > 0) ? p.asnParser.data : null),
						p.remoteHost, p.remotePort, p.transportAddress,
						p.timeout); 
		}
		else
		{
			if (p.getClientID() != 0)
				spdu = new SimplePDU(p.getClientID(),
						p.getVersion(), p.reqid,
						p.command,
						p.time_sent, 
						p.time_expires,
						p.retries,
						((p.retries > 0) ? p.asnParser.data : null),
						p.getProtocolOptions(), p.timeout);
			else
				spdu = new SimplePDU(p.getVersion(), p.reqid,
						p.command, 
						p.time_sent, 
						p.time_expires,
						p.retries,
						((p.retries > 0) ? p.asnParser.data : null),
						p.getProtocolOptions(), p.timeout);
		}
		if( p.getVersion() == SnmpAPI.SNMP_VERSION_3)
			spdu.setMsgID(((Snmp3Message) p.getMsg()).getMsgID());
		
		if (p.callBackClient!=null) // AsyncCallback
			spdu.setCallBack(p.callBackClient);
		// Queued before the packet leaves, so a fast reply finds its request.
		enQ(requestList, spdu);// puts the request on the request queue
		SnmpAPI.debugPrintLow("\n "+SnmpUtils.getString("Placed PDU in request queue."));
    } // if command send request
	if (group != null)
		group.processOutPackets(p);
	// A send failure leaves the request queued, and monitorRequests later resends or expires it.
	try {
		if (sasclient != null) {
			try {
				sasclient.send(p.remoteHost, p.remotePort, p.asnParser.data);
			} catch (TransportException te) {
				throw new SnmpException(""+SnmpUtils.getString("Error in sending pdu : ")+" "+te.getMessage());
			}
		} else {
			try{
				if(protocol == IP){
					sock.send(TransportPacket.getInstance(protocol,p.asnParser.data, 
					p.asnParser.data.length, p.transportAddress, p.remotePort)); 
				}
				else{
					pkt.setProtocolData(p.asnParser.data);
					pkt.setProtocolOptions(p.getProtocolOptions());
					transportProvider.write(pkt); 
				}					
			} 
			catch (Exception exc){
				SnmpAPI.debugPrintMedium(""+SnmpUtils.getString("session.send: error while sending ")+" "+exc);
				throw new IOException(""+SnmpUtils.getString("Send Error: ")+" "+exc);
			}
		}

	} catch (IOException ioe) {
		SnmpAPI.debugPrintMedium(""+SnmpUtils.getString("session.send: IO error while sending ")+" "+ioe);
		throw new SnmpException(""+SnmpUtils.getString("IO error sending PDU.")+" "+ioe);
	}
	// The returned ID is the key a caller passes to receive() or checkTimeout.
	if( p.getVersion() == SnmpAPI.SNMP_VERSION_3)
		return ((Snmp3Message) p.getMsg()).getMsgID(); 
	else
		return p.reqid;
  }

  /** The responses to, and the "host:port" of the failed, informs of the last sendNotification. */
  Vector informResponsePDU, failedInformRequest;

  public Vector getInformResponsePDU() {
	return informResponsePDU;
  }

  public Vector getFailedInformRequest() {
	return failedInformRequest;
  }

  /**
    * Send the notification to the destination snmp peer address
    * @param pdu The PDU to be sent as notification
    * @exception SnmpException when SnmpAPI is not initialized for notification filtering.
    * @return Vector Returns the list of Object List.
    */
  public Vector sendNotification(SnmpPDU pdu) throws SnmpException{
        // Without notification filtering enabled in the API, this always throws.
        if(API.isNotificationFiltering())  {
  	        return API.notifyModule.sendNotification(this, pdu);
        }
        else{
                throw new SnmpException(SnmpUtils.getString("Notification filtering has not been enabled in SnmpAPI"));
        }
  }


  /** Creates a synchronous set request and waits for response.
   * In case of timeout, the method returns <code>null</code>
   * @param oid SnmpOID of the object to be set.
   * @param var SnmpVar object to be set.
   * @return SnmpVar object containing the data that has been set in the agent.
   * @exception SnmpException SnmpException is thrown when the set does not succeed, for example if a non-existant OID is sent or the data type of the SnmpVar is not matching.
   */
  public SnmpVar set(SnmpOID oid, SnmpVar var) throws SnmpException {
    return snmpRequest(SnmpAPI.SET_REQ_MSG, oid, var);
  }

		/**
	 * This method does a synchronous set request with a string representation of the OID
	 * and the value which is parsed based on the given type.
	 *
	 * @param oidStr SnmpOID of the object to be set.
	 * @param valueStr value to be set, in string format
	 * @param type data type of the  SnmpVar object that has to be created.
	 * @return SnmpVar object containing the data that has been set in the agent, or <code>null</code> on timeout.
	 * @exception SnmpException SnmpException is thrown when the set does not succeed, for example if a non-existant OID is sent or the data type of the SnmpVar is not matching or if an invalid SnmpOID String is passed.
	**/
	public SnmpVar set(String oidStr, String valueStr, byte type) throws SnmpException {
		SnmpOID oid = new SnmpOID(oidStr);
		if (oid.toValue() == null) {
			SnmpAPI.debugPrintMedium(""+SnmpUtils.getString("Specified OID : ")+" "+oidStr+" "+SnmpUtils.getString(" is invalid"));
			throw new SnmpException(SnmpUtils.getString("Invalid OID String: ")+" "+oidStr);
		}
		// The value string is parsed by type before anything is sent.
		return snmpRequest(SnmpAPI.SET_REQ_MSG, oid, SnmpVar.createVariable(valueStr, type));
	}

	/**
	 * Set the automatic response for INFORM_REQ PDU.
	 * By default the flag will be 'true', so that a RESPONSE PDU is sent automatically
	 * when an INFORM_REQ PDU is received through this session.
	 * @param flag trigger for sending automatic response for INFORM_REQ PDU
	 */
     public void setAutoInformResponse(boolean flag){
		autoInformResponse = flag;
     }
        
	 /** To use a separate callback thread to call the SnmpClient's callback method.
	 */
	public void setCallbackthread(boolean b) {
		CALLBACK_THREAD = b;
	}

	/**
	 * Sets a new community string to be used for SNMP v1 protocol.
	 * @param newCommunity community string to use
	 */
	public void setCommunity(String newCommunity) {
	community = newCommunity;
	}

	/** Sets Connection Listener.
	 */
	public void setConnectionListener(ConnectionListener cList){
		connListener = cList;
	}

  /**
    * Sets the contextName used for this  session. 
    * @param  contextName. 
    */
   public void setContextName(byte[] contextName) {
	   this.contextName = contextName;
   }

  /**
    * Sets the local addresses to bind to.
    * @param localaddrs the local addresses
    * @see #getLocalAddresses
    */
	public void setLocalAddresses(String[] localaddrs){
		local_addrs = localaddrs;
	}
  
  /**
   * Sets new port to bind to on local host
   * @param port port number to bind to
   */
	public void setLocalPort(int port) {
		this.local_port = port;
	}

  /** set the dataBufferSize of this session i.e socket receive buffer.
   * @param databufferSize size of receive on the socket, specified in bytes
   */

	public void setPacketBufferSize(int databufferSize) {
		// The buffer should be atleast 8k !!
		if (databufferSize > 8000)
			this.packetBufferSize = databufferSize;
	}

  /**
    *
    * @param peername a <code>String</code> hold the remote peer value.
    * @see #getPeername
    */

	public void setPeername(String peername) {
		this.peername = peername;
	}
  
  /**
    * set the communication type for this session. 
    * @param protocol is used to determine whether to 
    * send packets over sockets (<code>IP</code>)
    * or through a transport provider (<code>TRANSPORT_PROVIDER</code>)
    */

   public void setProtocol(int protocol){
    this.protocol = protocol;
   }

  /**
   * Set the protocol options of this session.
   * For different protocols there will be different set of
   * protocol parameters which may be required for sending data.
   * This method enables the user to set the protocol options 
   * for this session.
   */
   public void setProtocolOptions(ProtocolOptions protocolOptions){
    this.protocolOptions = protocolOptions;
    // UDP options name the peer and local binding of the session's own (IP) socket
    if (protocolOptions instanceof UDPProtocolOptions) {
	UDPProtocolOptions u = (UDPProtocolOptions) protocolOptions;
	peername = u.getRemoteHost();
	remote_port = u.getRemotePort();
	// A local port of 0 or null local addresses leave the current values.
	if (u.getLocalPort() != 0)
		local_port = u.getLocalPort();
	if (u.getLocalAddresses() != null)
		local_addrs = u.getLocalAddresses();
    }
   }
   
   /**
    * changes  the <code>remotePort</code> from <code>SnmpSession</code> object
    *
    * @param port a <code>int</code> hold the remote port value.
    * @see #getRemotePort
    */

	public void setRemotePort(int port) {
		this.remote_port = port;
	}

   /**
      * set the <code> report_reportPDU</code> flag to be used for this 
      * SNMPv3 session. 
      * @param flag value for report_reportPDU<br>
      * @see #report_reportPDU
      * @see #getReport
      */
   public void setReport(boolean flag) {
	   report_reportPDU = flag;
   }

  /** 
  * sets the number of times a request has to be retired. 
  * Retransmits the request if no response is received at the timeout period.
  * Default this value is set to zero, as in timeout expires without retry.
  * @param r - number of retries int
  */
  public void setRetries(int r) {
	retries = r;
  }

   /**
    * set the sasprotocol used by this session. 
    * Sets SAS Protocol type, 1 for IP
    */
   public void setSASProtocol(int sasProtocol) {
	SnmpSession.sasProtocol = sasProtocol;
   }

  /**
	* The secLevelForTimeSync value can be either 1 or 3. Other values are ignored.
	* Default value is 1
	*/	   
   public void setSecLevelForTimeSync(byte secLevelForTimeSync) {
	   if(secLevelForTimeSync == Snmp3Message.AUTH_PRIV || secLevelForTimeSync == Snmp3Message.AUTH_NO_PRIV)
	   	   this.secLevelForTimeSync = secLevelForTimeSync;
    }

   /**
    * Set the socket timeout and timewait on receives. 
    * Try to tune this to your machines clock precision.
    * @param timeout socket read timeout on UDP reads
    * @param timewait time to wait between UDP reads
    */
   public void setSocketParms(int timeout, int timewait) {
	// A timeout of 25 or less, or a timewait of 500 or less, is ignored, so the defaults of 250 ms
	// and no delay remain.
	if (timeout > 25) 
		this.socketTimeout = timeout;
	if (timewait > 500) 
		this.socketDelay = timewait;
   }

   public void setStartLocalPort(int port) {
	   startLocalPort = port;
   }

  /** 
    * sets the time to wait before sending every request. 
    * Try to tune this to your machines clock precision.
    * @param time time to wait before sending the next request in milliseconds.
    */

	public void setTimeToWait(int time){
		waitTime = time;
		// Needs an open socket. Before open(), or with a transport provider or an SAS client, sock
		// is null.
		sock.setTimeToWait(waitTime);
	}

  /**
	 * Sets new timeout value for requests
	 * @param tout timeout
	 */
	public void setTimeout(int tout) {
		timeout = tout;
	}

	/**
	 * Sets the trapAuthentication flag value.
	 * @see #isTrapAuthEnable()
	 * @param value The value to enable/disable trapAuthentication.
	 */
	public void setTrapAuthEnable(boolean value){
		isTrapAuthEnabled=value;
	}

	boolean disableAuthTraps = false;

	/**
	 * Sets whether an agent on this session sends authenticationFailure traps
	 * (the agent and its trap service record their choice here).
	 */
	public void setDisableAuthTraps(boolean value){
		disableAuthTraps = value;
	}
        
	 /**
    * Sets the userName for this session. 
    * @param userName. 
    */
   public void setUserName(byte[] userName) {
	   this.userName = userName;
   }

  /** 
  * sets the version of the session.
  * @param version version number. For SNMP v1 use 0
  * For SNMP v2, use 1. For SNMP v3, use 3.
  * @see #getVersion
  */
	public void setVersion (int version) {
		this.version = version;
	}

  /**
   * sets a specific community string to be used when the session tries to perform set operations for SNMP v1 messages.
   * @param writeCommunity write community string
   */
  public void setWriteCommunity(String writeCommunity) {
	this.writeCommunity = writeCommunity;
  }

  /**
	 * a synchronous request
   * <p>
	 * Builds a PDU for the given command and OID, sends it with
	 * {@link #syncSend} and returns the first variable of the response.</p>
	 * @param com SNMP GET, GETNEXT or SET command
	 * @param oid SnmpOID of the object which has to be got
	 * @param var SnmpVar of the data that has to be set
	 * @return SnmpVar value of the requested object. On timeout, <code>null</code> is returned.
	 * @exception SnmpException gets thrown if the response contains error information.
	 * @see SnmpPDU
	 * @see SnmpVarBind
	 * @see SnmpException
  */ 

  SnmpVar snmpRequest(byte com, SnmpOID oid, SnmpVar var) throws SnmpException {
	SnmpPDU pdu = new SnmpPDU();
	pdu.command = com;
	// A set sends the given value; other commands send the OID with a null value.
	if(com == SnmpAPI.SET_REQ_MSG) {
	
		SnmpVarBind varBind = new SnmpVarBind();
		varBind.oid=oid;
		varBind.variable=var;
		pdu.variables.addElement(varBind);
	}
	else
	pdu.addNull(oid);
	SnmpPDU response = syncSend(pdu);
	// timeout occurred
       	if (response == null)
	     return null;
		// v1 responses report errors only through errstat, and an empty binding list returns null.
		if ( response.msg.msgVersion == SnmpAPI.SNMP_VERSION_1) {
		if (response.errstat != 0) {
		  SnmpAPI.debugPrintMedium(""+SnmpUtils.getString("Response had a non-zero errorStatus value : ")+" "+response.errstat+". "+SnmpUtils.getString("ErrorString is ")+" "+SnmpException.exceptionString((byte)response.errstat));
		  throw new SnmpException(SnmpException.exceptionString((byte)response.errstat));
	 	}
		// Return first SnmpVar
		try {
			return ((SnmpVarBind)response.variables.firstElement()).variable;
		}
		catch (NoSuchElementException ne) {
	 	 SnmpAPI.debugPrintMedium(SnmpUtils.getString("No elements in varbind. Returning null"));
	  	return null;
		}
		}
		else
		if ( response.msg.msgVersion >= 1){
		 if (response.errstat != 0) {
		       SnmpAPI.debugPrintMedium(""+SnmpUtils.getString("Response had a non-zero errorStatus value : ")+response.errstat+". "+SnmpUtils.getString("ErrorString is ")+" "+SnmpException.exceptionString((byte)response.errstat));
		       throw new SnmpException(SnmpException.exceptionString((byte)response.errstat));
		  	}
		  	SnmpVarBind vb = null;
		  	// Return first SnmpVar
			      vb = (SnmpVarBind)response.variables.firstElement();
			      int err_indx;
			      if ((err_indx = vb.varbindErrindex) != 0) {
		      	SnmpAPI.debugPrintMedium(""+SnmpUtils.getString("Response from the agent had a non-zero errorIndex value : ")+" "+err_indx+". "+SnmpUtils.getString("Exception string is ")+" "+SnmpException.exceptionString((byte)err_indx));
					  throw new SnmpException(SnmpException.exceptionString((byte)err_indx));
			      }
	   		  return vb.variable;
		}
		return null;
  }

  /**
   * Creates a synchronous request and waits for response.
   * @param spdu SnmpPDU that has to be sent as part of the request.
   * @return SnmpPDU Response to be tested against errors.
   * null is returned in case of timeout.
   * @exception SnmpException gets thrown if the request cannot be sent
   * @see SnmpPDU
   */
  public SnmpPDU syncSend(SnmpPDU spdu) throws SnmpException {
    int myretries = 0, d;
	long time = 0;
	long timeout = 0;
	
    // A PDU value of 0 falls back to the session value, as in send().
    timeout = (spdu.timeout == 0) ? this.timeout : spdu.timeout;
	myretries = (spdu.retries == 0) ? retries : spdu.retries;
	time = (System.currentTimeMillis()) + timeout;
	// The deadline allows for intervals that double on each retry: timeout 5000 with 2 retries
	// gives now + 5000 + 10000 + 20000 = now + 35000 ms.
	for (d = 1; d <= myretries; d++) {
	    timeout += timeout;	
		time += timeout;
	}
	send(spdu);
	int reqmid = 0;
	boolean version3Check = (spdu.getVersion() == SnmpAPI.SNMP_VERSION_3) ? true : false; 
	for (;;){
		// v3 replies are matched by the message ID set during send; others are matched by request
		// ID.
		reqmid = spdu.reqid;
		if ( version3Check)
			reqmid = ((Snmp3Message) spdu.getMsg()).getMsgID();
		// -1 means the ID reached the timeout list, through monitorRequests or through an
		// undecodable reply.
		if ( (d = checkSyncResponse( reqmid )) == -1) {
			return null;	
		} else if ( d > 0)
			return (SnmpPDU)deQ(responseList, reqmid);
		// The local deadline is checked only when waitTime is 0, and the call gives up once more
		// than 1 s has passed beyond it.
		if (waitTime == 0) {	
			long elapsed = System.currentTimeMillis() - time;
			if (elapsed > 1000) {
				SnmpAPI.debugPrintMedium(""+SnmpUtils.getString("SyncSend request Failed: ")+" "+reqmid);
				return null;
			}
		}
	}
  }
	   
}

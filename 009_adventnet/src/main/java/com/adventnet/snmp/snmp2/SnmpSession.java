package com.adventnet.snmp.snmp2;

import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.URL;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * For communicating with one or more SNMP agents, you have to create an
 *  SnmpSession object.<p> 
 * A SnmpSession is an instance of the Thread class. When the session is opened (by calling one of the open() methods),
 * it starts a receiver thread listening for incoming messages.<br>
 * Packets are sent on the SnmpSession in several ways depending on the requirement.
 * <p>
 *  <UL>
 *  <LI>send(SnmpPDU) enqueues the request and returns without waiting for the response.
 *      The response can be obtained either with receive(int) or through the callback
 *      of a registered SnmpClient.
 *  </LI>
 *  <LI>syncSend(SnmpPDU) blocks till the response arrives and returns it, or returns null if the request timed out.
 *  </LI>
 *  <LI>get(SnmpOID), getnext(SnmpOID), set(SnmpOID, SnmpVar) are blocking requests for a single variable.
 *  </LI>
 *  <LI>setTimeToWait(int time) makes the requests go through a separate PacketSender with the given wait time.
 *  </LI>
 *  </UL><br>
 * The addSnmpClient(SnmpClient)/addSnmpClientWithID(SnmpClient) methods register clients with the session.
 * When setCallbackthread(true) is used, the registered clients are notified through a callback thread.
 *
 * <p>The response queue and the timeout queue are limited in size (by default 100 and 50 entries,
 * configurable through the RESPONSE_QUEUE_SIZE and TIMEOUT_QUEUE_SIZE properties). When the limits are reached,
 * the oldest entries are removed.</p>
 */
public class SnmpSession
    extends Thread
    implements Serializable {
  /**
   *  Variable for enabling and disabling the broadcast feature.This feature is enabled by default.
   */
  private boolean broadCastFeatureEnable = true;

  public void setBroadcastFeatureEnable(boolean broadcast) {
    this.broadCastFeatureEnable = broadcast;
  }
  
  public boolean isBroadcastFeatureEnable() {
    return broadCastFeatureEnable;
  }
 
  /**
   * OID for usmStatsUnsupportedSecurityLevel.
   */
  private final static SnmpOID unsupported_security_level_oid =   new SnmpOID(".1.3.6.1.6.3.15.1.1.1.0");
  
  /**
   * OID for usmStatsNotInTimeWindows.
   */
  private final static SnmpOID not_in_time_windows_oid =   new SnmpOID(".1.3.6.1.6.3.15.1.1.2.0");
  
  /**
   * Listener for the connection made to the TCPTransport.
   */
  private ConnectionListener connListener = null;

  /**
   * The default SNMP version of the session. 0 is v1, 1 is v2c and 3 is v3.
   */
  private int version = 0;

  /**
   * Hashtable which stores a clientId and the SnmpClient which is associated with this clientId.The clientId is used to distinguish between async 
  requests.
   */
  private Hashtable snmpClients = null; 
  
  /**
  * The variable used for generating a clientId.
  */
  private int id = 1000000;    
  
  /** 
   * The time to wait before sending the next snmp request. 
   */
   private int waitTime = 0 ; 
   
  /**
   * variable to store SimpleDateFormat. 
   */
   private SimpleDateFormat dateFormat = null;
   
   /**
    * The function returns a String containing the current date.
    * @return String containing current date, by default in the format "EEE MMM dd HH:mm:ss:SSS z yyyy"
    */
   private String getDate() {
    if (dateFormat == null) {
      dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss:SSS z yyyy");
    }
    return dateFormat.format(new Date());
  }
  
  /**
   * Assigns a SimpleDateFormat to be used by the snmp api.
   * By default the session uses the simple date format "EEE MMM dd HH:mm:ss:SSS z yyyy" to log the messages.
   * A new SimpleDateFormat can be set similar to example below:
   * <code>SimpleDateFormat sdf =new SimpleDateFormat("yyyy.MM.dd 'at' hh:mm:ss z"); <br>
   * session.setSimpleDateFormat(sdf);</code>
   * @param format SimpleDateFormat object.
   */
   public void setSimpleDateFormat( SimpleDateFormat format){
    dateFormat = format;
    if(packetSender != null){
      packetSender.setSimpleDateFormat(dateFormat);
    }
    
  }
  /**
   * Gets the current SimpleDateFormat.
   * @return SimpleDateFormat object.
   */
  public SimpleDateFormat getSimpleDateFormat(){
    return dateFormat;
  }

  /**
   * This is used to get the default version of SNMP to be used.
   *
   * @return the default SNMP version
   */
  public int getVersion() {
    return version;
  }

  /**
   * This is used to set the default SNMP version. The accepted values are
   * 0 (v1), 1 (v2c) and 3 (v3); other values are ignored.
   *
   * @param version The SNMP version value
   */
  public void setVersion(int version) {
    if (version == 0 || version == 1 || version == 3) {
      this.version = version;
    }
   }

  	/**
   	* variable to store the socketReceiveBufferSize<br>
	* By default the socket ReceiveBufferSize is 0,which means that the default value will be used.
   	*/
	private int socketReceiveBufferSize = 0;
	
	
	
   /**
   * This returns the receiveBufferSize for the socket.<br>
   * @return  the value of the  ReceiveBufferSize(SO_RCVBUF) option for this  socket.
   * @throws SocketException
   */
	public int getReceiveBufferSize() throws SocketException{
		
		return socketReceiveBufferSize;
		
		
	}

	
	 /**
   	 * Sets the receiveBufferSize option for the socket
   	 * @param socketReceiveBufferSize
   	 * @throws IllegalArgumentException
   	 * @throws SocketException
   	 */
	public void setReceiveBufferSize(int socketReceiveBufferSize) throws IllegalArgumentException,SocketException{
		

		// The value is applied and remembered only when the transport is already an open UDP
		// transport. Before open() the call has no effect.
		if ( transportProvider!=null && ( transportProvider instanceof UDPTransportImpl) ){
			((UDPTransportImpl)transportProvider).setReceiveBufferSize(socketReceiveBufferSize);
			this.socketReceiveBufferSize=socketReceiveBufferSize;
		}

	}
	
  /**
   * Whether a separate callback thread is used to notify the clients.
   */
  private boolean CALLBACK_THREAD = false;

  /**
   * This is used to decide whether a thread has to be used for callback or not.
   *
   * @param enabled accepts either a true or false value to enable callback using the callback
   *thread
   */
  public void setCallbackthread(boolean enabled) {
    CALLBACK_THREAD = enabled;

  }

  /**
   * This is the string used in community string based snmp authentication modules.
   * Community string is a string which is sent in clear text along with the packet
   * and this is used by Agents to authenticate the requests received.
   */
  private String community = "public";

  /**
   *This returns the value of the community string used for sessions.
   *
   *@return return the community string.
   */
  public String getCommunity() {
    return community;
  }

  /**
   * This sets the community string for the session.
   * @param com The community string
   */
  public void setCommunity(String com) {
    this.community = com;
  }

  String writeCommunity = null;

  /**
   * Returns the write community string used for sessions.
   */
  public String getWriteCommunity() {
    return writeCommunity;
  }

  /**
   * Sets the write community string for the session.
   *
   * @param wrCom The community string to use for the write operation
   */
  public void setWriteCommunity(String wrCom) {
    writeCommunity = wrCom;

  }

  /**
   * Placeholder for socket settings; always reports success.
   */
  private boolean setSocketParams() {
    boolean result = false;
    try {
      result = true;
    }
    catch (Exception e) {
    }
    return (result);
  }

  int retries = 0;

  /**
   * This is to get the retry count to be used when sending requests.
   *
   *  @return  the retry count
   */

  public int getRetries() {
    return retries;
  }

  /**
   * This is to set the retry count to be used when sending requests.
   *
   * @param ret The SNMP retry count
   */
  public void setRetries(int ret) {
    // Negative retry counts are ignored.
    if (ret >= 0) {
      this.retries = ret;
    }
  }

  static int sasProtocol = 1;
  /**
   * This method is to set the SAS protocol to be used when sending requests.
   * Only the values 1 and 2 are accepted.
   * @param protocolType SAS protocol value
   */

  public void setSASProtocol(int protocolType) {
    // This is a static field, so it changes the SAS protocol for every session.
    if (protocolType == 1 || protocolType == 2) {
      sasProtocol = protocolType;
    }
  }

  /**
   * This is to get the SAS protocol used.
   * @return SAS protocol value
   */
  public int getSASProtocol() {
    return sasProtocol;
  }

  int timeout = 5000;

  /**
   * This function is for getting the timeout value that is used for retrying a timeout occurred request
   * @return timeout in ms which is default for all PDUs for which otherTimeout value is not set
   */
  public int getTimeout() {
    return timeout;
  }

  /**
   * This function is for setting a timeout value that is used for retrying a timeout occurred request
   * @param time in ms that will be used as the default value for all PDUs for which otherTimeout is not set.
   */
  public void setTimeout(int time) {
    // Negative timeouts are ignored. 0 is accepted, but a PDU timeout of 0 is later treated as
    // unset.
    if (time >= 0) {
      this.timeout = time;
    }

  }

  byte secLevelForTimeSync = 1;

  /**
   * This function returns the security level that will be used during time synchronisation performed by the
   * engine during the engine discovery phase.
   * @return the security level used during remote time synchronisation.
   */
  public byte getSecLevelForTimeSync() {
    return secLevelForTimeSync;
  }

  /**
   * This function sets the security level that will be used during time synchronisation performed by the
   * engine during the engine discovery phase. Only the values 1 and 3 are accepted.
   * @param securityLevel The security level byte.
   */
  public void setSecLevelForTimeSync(byte securityLevel) {
    if (securityLevel == 3 || securityLevel == 1) {
      secLevelForTimeSync = securityLevel;
    }
  }

  byte[] userName;
  byte[] contextName;

  /**
   *  returns the user name that will be used for authentication
   *
   * @return   The userName value
   */
  public byte[] getUserName() {
    return userName;
  }

  /**
   *  sets the user name that will be used for authentication
   *
   * @param u The new userName value
   */
  public void setUserName(byte[] u) {
    userName = u;
  }

  /**
   *  sets the context name that will be used for authentication
   *
   * @param c The new contextName value
   */
  public void setContextName(byte[] c) {
    contextName = c;
  }

  /**
   *  returns the context name that will be used for authentication
   *
   * @return   The contextName value
   */

  public byte[] getContextName() {
    return contextName;
  }

  boolean isTrapAuthEnabled = false;

  /**
   * Enables or disables the authentication of received traps.
   *
   * @param status a boolean variable to specify whether the user is enabling or disabling this feature
   */
  public void setTrapAuthEnable(boolean status) {
    isTrapAuthEnabled = status;
  }

  /**
   * returns a true value if the trap authentication of received traps is enabled.
   */
  public boolean isTrapAuthEnable() {
    return isTrapAuthEnabled;
  }

  /**
   * The max size of the packets that can be received.
   * Default value is 64000; only values greater than 8000 are accepted by the setter.
   */
  int packetBufferSize = 64000;

  public int getPacketBufferSize() {
    return packetBufferSize;
  }

  public void setPacketBufferSize(int size) {
    // Values of 8000 or below are ignored. The buffer is allocated when the receiver thread
    // starts.
    if (size > 8000) {
      packetBufferSize = size;
    }

  }

	
  String peername;

  /**
   * Returns the name of the host to which the packets will be sent.
   *
   * @return   the host name of the peer
   */
  public String getPeername() {
    return peername;
  }

  /**
   * sets the name of the host to which the packets will be sent.
   * The host can be specified as a host name or an IP address.
   *
   * @param name The new peername value
   */
  public void setPeername(String name) {
    peername = name;
    // Changing the peer after open also updates the active protocol options, so later PDUs without
    // a host use the new peer.
    if(protocolOptions!=null){
    	if(sasFlag){
    		((SASProtocolOptions)protocolOptions).setRemoteHost(peername);
    	}
    	else if(udpFlag){
    		((UDPProtocolOptions)protocolOptions).setRemoteHost(peername);
     	}
    	else if(tcpFlag){
    		((TcpProtocolOptionsImpl)protocolOptions).setRemoteHost(peername);
    	}
    	
	}
  }

  int remote_port = 0;

  /**
   * function to return the port where we have to send the packet.
   * @return   the SNMP remote port
   */
  public int getRemotePort() {
    return remote_port;
  }

  /**
   * Sets the port to which the packets will be sent.
   * A port number corresponding to an SNMP agent.
   *
   * @param port The new remotePort value
   */
  public void setRemotePort(int port) {
    // Invalid ports are ignored. The options update only if they exist, for SAS and UDP.
    if (port >= 0 && port < 66636) {
      remote_port = port;
      if(protocolOptions!=null){
        	if(sasFlag){
        		((SASProtocolOptions)protocolOptions).setRemotePort(remote_port);
        	}
        	else if(udpFlag){
        		((UDPProtocolOptions)protocolOptions).setRemotePort(remote_port);
        	}
       	}
    }
  }

  private boolean report_reportPDU = false;

  public boolean getReport() {
    return report_reportPDU;
  }

  /**
   * Has no effect.
   */
  public void setReport(boolean flag) {
  }

  String[] local_addrs;

  public String[] getLocalAddresses() {
    return local_addrs;
  }

  public void setLocalAddresses(String[] addrs) {
    local_addrs = addrs;
  }

  int local_port = 0;

  /**
   * returns the local Port used by the session.
   *
   * @return   The local port used
   */
  public int getLocalPort() {
    return local_port;
  }

  /**
   * Sets the port to be used for the session on the local machine.
   *
   */
  public void setLocalPort(int port) {
    if (port >= 0 && port < 65536) {
      local_port = port;
    }
  }

  static int startLocalPort = 6000;

  public int getStartLocalPort() {
    return startLocalPort;
  }

  public void setStartLocalPort(int port) {
    // This is a static field shared by all sessions.
    startLocalPort = port;
  }

  /**
   * SASClient object to which the SNMP responses are sent
   */
  SASClient sasclient = null;

  /**
   * This returns the SASClient object set for this session.
   * @return SASClient with which the session is associated
   */
  public SASClient getSASClient() {
    return sasclient;
  }

  /**
   *  A vector of all SnmpClient objects associated with this session.
   */
  Vector clients = null;
  
  
  /**
   * Returns the Vector of SnmpClients that have been registered with this session.
   *
   * @return Vector containing the Snmpclient objects that have been registered with this
   *session.
   */
  public Vector getSnmpClients() {
    return clients;
  }
  
  	/**
   	 * Returns the size of an SnmpClients Vector that has been registered with this session.
   	 *
   	 * @return size of the Snmpclient Vector that has been registered with this
   	 *session.
   	 */
	public int getSnmpClientsSize() {
	    return clients.size();
  	}

  	/**
   	 * Returns an Hashtable of SnmpClients with their associated Ids that have been registered with this session.
   	 *
   	 * @return hastable consisting of SnmpClients that have been registered with this
   	 *session.
   	 */
  	public Hashtable getSnmpClientsWithID() {
    	return snmpClients;
  	}
  	
  /**
   * Adds a SnmpClient to the SnmpSession's snmpClient Vector.
   *
   * @param client SnmpClient object to be added to the Vector of SnmpClient's associated with
   *this session.
   */

  public void addSnmpClient(SnmpClient client) {
    if (client != null) {
      clients.addElement(client);
    }
  }

  /**
   * Adds the SnmpClient to hashtable with a key.
   *@param client the SnmpClient which is going to be added to the hashtable
   * @return int clientId  which will be used to distinguish between async requests
   */
   public synchronized int addSnmpClientWithID(SnmpClient client) {
   	int clientId = 0;
     if (client != null) {
       // Ids start at 1000000 and increase by one per client. A null client returns 0, the value
       // used to mean "no client".
       clientId = id++;
       snmpClients.put(new Integer(clientId), client);
     }
    return clientId;
    
  }
     
    
  /**
   * Removes the specified SnmpClient from the SnmpSession's snmpClients vector.
   *
   * @param client SnmpClient object to be removed from the Vector of SnmpClient's associated with
   *this session.
   */
  public void removeSnmpClient(SnmpClient client) {
    if (client != null) {
      clients.removeElement(client);
    }
  }
  
  /**
   * Removes the All SnmpClients objects from the Vector
   */
  public void removeAllSnmpClients() {
    clients.removeAllElements(); 
  }

  
  /**
   * The session removes the Snmpclient from the hashtable with the sepecified clientId .  
   * @param clientId is the id used to remove the SnmpClient from the hashtable
   */
   public void removeSnmpClientWithID(int clientId) {
    snmpClients.remove(new Integer(clientId));
  }

  int socketTimeout = 250;
  int socketDelay = 0;

  private String cachedPeername;
  private InetAddress cachedAddress;

  /** Constant to set the protocolType to IP
  * This is the default value.
  */
  public static final int IP = 1;

  /** Constant to set the protocolType to TRANSPORT_PROVIDER
  *
  */
  public static final int TRANSPORT_PROVIDER = 2;

  int protocol = IP;

  private String errStr;

  /** Sets the protocol used for sending the request packets and receiving the
  *response packets.The values supported are currently either IP or TRANSPORT_PROVIDER<br>
  *
  *By default, this is set to IP.<br>
  * If an application needs to use SNMP over another type of transport,
  * it needs to provide it's own implementation of the
  * SnmpTransportProvider.
  */
  public void setProtocol(int protocol) {
	this.protocol=protocol; 		
  }

  boolean autoInformResponse = true;

  /**
   * This sets the auto SNMP INFORM REQUEST response when SNMP INFORM REQUEST PDU's are received.
   * When an SNMPv2 INFORM REQUEST is received and an SnmpClient object is registered for the session, the
   *session sends a Response if the autoInformResponse flag is set to true.
   *
   * @param sendResponse A true/false value which sets the variable accordingly.
   */
  public void setAutoInformResponse(boolean sendResponse) {
    autoInformResponse = sendResponse;
  }

  /**
   * This is used to query whether the autoInformResponse flag has been set or not.
   *
   * @return boolean value which when true indicates that the flag has been set
   *and false indicates that it has been set as false.
   */
  public boolean isSetAutoInformResponse() {
    return autoInformResponse;
  }

  /**
   * Constructor to be used if you wish to create a SnmpSession object associated with a particular SnmpAPI object
   *
   * @param snmpapi SnmpAPI object associated with this session.
   */
  public SnmpSession(SnmpAPI snmpapi) {
    super();
    API = snmpapi;
    remote_port = API.SNMP_PORT;

    timeoutPolicy = new ExponentialTimeoutPolicy();
    
    clients = new Vector(1);
    snmpClients = new Hashtable(1);
    if (SnmpAPI.DEBUG) {
      SnmpAPI.logMessage("\n" + SnmpProperties.getProductName());
    }
  }
  
  public SnmpAPI getSnmpAPI() {
    return API;
  }

  /** The Thread loop.  */
  public void run() {
    String st = null;
    if (SnmpAPI.isDebugLog(1)) {
      st = SnmpUtils.getString("Starting Receiver on this session");
    }
    if (SnmpAPI.DEBUG) {
      if (st == null) {
        st = SnmpUtils.getString("Starting Receiver on this session");
      }
      SnmpAPI.debugPrintLow(st);
    }
    receiveFromTransportProvider();
  }

  ProtocolOptions protocolOptions = null;
  private boolean openFlag = false;

  /**
   * open method for SnmpSession.<br>
   * This method sets up the SnmpSession and finally returns with the SnmpSession
   * waiting to process the requests.<br>
   * The socket creation is also done here.
   *
   * @exception SnmpException occurs if it is already opened
   *
   */

  public void open()
      throws SnmpException {
    boolean debugLog = SnmpAPI.isDebugLog(1);
    // A session can be opened only once. close() does not reset openFlag, so a closed session
    // cannot be reopened either.
    if (openFlag) {
      String message = SnmpAPI.i18n("Cannot reopen a SnmpSession.");
      if (debugLog) {
        SnmpAPI.debugLogging("open", "SnmpSess", message);
      }
      throw new SnmpException(message);
    }
    boolean performanceLog = SnmpAPI.isPerformanceLog(1);
    long time = 0l;
    if (performanceLog) {
      time = System.currentTimeMillis();
    }
    UDPProtocolOptions udpProtocolOptions = null;
    TcpProtocolOptionsImpl tcpProtocolOptions = null;
		int option =0;
		// Without explicit options, IP sessions get UDP options from peername, remote_port, local
		// addresses and local_port. local_port is used here, not startLocalPort.
		if(protocolOptions == null)
    {
      if(protocol==IP){
	      udpProtocolOptions = new UDPProtocolOptions();
	      udpProtocolOptions.setRemoteHost(peername);
	      udpProtocolOptions.setRemotePort(remote_port);
	      udpProtocolOptions.setLocalAddresses(local_addrs);
	      udpProtocolOptions.setLocalPort(local_port);  //set the local port not the startLocalPort.
	      udpProtocolOptions.setGCJFlag( (GCJ_FLAG == 0) ? false : true );
	      protocolOptions = udpProtocolOptions;
	      option = 1;
    	}
    }
    else
    {
    	if(protocolOptions instanceof UDPProtocolOptions){
			udpProtocolOptions = (UDPProtocolOptions) protocolOptions;
			udpProtocolOptions.setGCJFlag( (GCJ_FLAG == 0) ? false : true );
			option = 1;
    	}
    	else if(protocolOptions instanceof SASProtocolOptions){
			sasFlag = true;
			option = 2;
		}
		else if(protocolOptions instanceof TcpProtocolOptionsImpl){
			tcpProtocolOptions = (TcpProtocolOptionsImpl)protocolOptions;
			option = 3;
			// TCP options force TRANSPORT_PROVIDER, so initTransportProvider reads the class from
			// the transport config file.
			setProtocol(TRANSPORT_PROVIDER);
		}
		
    }   
    if(debugLog && option!=0){
    	StringBuffer msg = new StringBuffer(SnmpAPI.i18n("entering")).append("\n").append(SnmpAPI.i18n("Protocol Option")).append(" : ");
		String remoteHost = "";
		String remotePort = "";
		String localPort = "";
		
		if(option==2){
			msg.append(SnmpAPI.i18n("SAS"));
		}
		else if(option==1){
			msg.append(SnmpAPI.i18n("UDP"));
			remoteHost = udpProtocolOptions.getRemoteHost();
			remotePort = udpProtocolOptions.getRemotePort()+"";
			localPort = udpProtocolOptions.getLocalPort()+"";
		}
		else if(option==3){
			msg.append(SnmpAPI.i18n("TCP"));
			remoteHost = tcpProtocolOptions.getRemoteHost();
			remotePort = tcpProtocolOptions.getRemotePort()+"";
			localPort = tcpProtocolOptions.getLocalPort()+"";
		}
		msg.append(" ").append(SnmpAPI.i18n("RemoteHost")).append(" : ").append(remoteHost).append(" ").append(SnmpAPI.i18n("Remote Port")).append(" : ").append(""+remotePort).append("\n").append(remotePort).append(" : ").append(SnmpAPI.i18n("Local Port")).append(" : ").append(localPort);
		SnmpAPI.debugLogging("open", "SnmpSess", msg.toString());
    }
    // The transport is opened before the flags are derived from its class. The flags then drive
    // how each PDU gets its protocol options.
    transportProvider = openTransportProvider();
    if (transportProvider != null) {
      if (transportProvider instanceof UDPTransportImpl) {
        udpFlag = true;
      }
      else if (transportProvider instanceof TcpTransportImpl) {
        tcpFlag = true;
      }
      else if (transportProvider instanceof SASTransportImpl) {
        sasFlag = true;
      }
    }
    if (protocolOptions instanceof SASProtocolOptions) {
      sasclient = ((SASProtocolOptions) protocolOptions).getSASClient();
      sasProtocol = ((SASProtocolOptions)protocolOptions).getProtocol();
    }
    Object key = null;
    // The values the transport actually bound (for example, a chosen local port) are read back
    // into the session.
    if (udpProtocolOptions != null) {
      socketReceiveBufferSize = udpProtocolOptions.getReceiveBufferSize();
      local_addrs = ((UDPProtocolOptions)udpProtocolOptions).getLocalAddresses();
      local_port = ((UDPProtocolOptions)udpProtocolOptions).getLocalPort();
      int index = udpProtocolOptions.getLocalAddressIndex();
      // A negative index means no local address could be bound. The session is not started.
      if(index<0){
      	String msg = SnmpUtils.getString("Cannot create socket.");
      	if (debugLog) {
      		SnmpAPI.debugLogging("open", "SnmpSess", msg);
      	}
      	throw new SnmpException(msg);	
      }
      key = API.getGroupKey(local_addrs[index], local_port);
    }
	else if(tcpProtocolOptions != null){
	 	socketReceiveBufferSize = tcpProtocolOptions.getReceiveBufferSize();
		local_addrs = tcpProtocolOptions.getLocalAddresses();
 		local_port = tcpProtocolOptions.getLocalPort();
   		int i = tcpProtocolOptions.getLocalAddressIndex();
   		if(i<0){
   			String msg = SnmpUtils.getString("Cannot create socket.");
      		if (debugLog) {
      			SnmpAPI.debugLogging("open", "SnmpSess", msg);
      		}
     		throw new SnmpException(msg);
   		}
   	 	key = API.getGroupKey(local_addrs[i], local_port);
 	}
  	else{
    	key = API.getGroupKey("127.0.0.1", local_port);
  	}
    // The statistics group is registered under the bound local address and port. close() removes
    // it using the last local address.
    group = new SnmpGroup();
    API.addElement(key, group);
    openFlag = true;
    closeSocket = false;
    // The receiver thread starts only after the group exists and the flags are set, since packet
    // processing uses both.
    start();
    API.sessionList.addElement(this);
    if (performanceLog) {
      time = System.currentTimeMillis() - time;
      SnmpAPI.performanceLogging("open", "SnmpSess", time);
    }
    if (debugLog) {
      StringBuffer msg = new StringBuffer(SnmpAPI.i18n("returning")).append(" : ").append(SnmpAPI.i18n("session opened"));
      SnmpAPI.debugLogging("open", "SnmpSess", msg.toString());
    }
  }
  
  private String providerClassName ;
  
  public void setTransportProvider( String className )
  {
  	this.providerClassName = className;
  }
  
  public String getTransportProvider()
  {
  	return providerClassName;
  }
  
  
  private SnmpTransportProvider openTransportProvider() throws SnmpException {
    boolean performanceFlag = SnmpAPI.isPerformanceLog(2);
    boolean debugFlag = SnmpAPI.isDebugLog(2);
    long time = 0;
    if (performanceFlag) {
      time = System.currentTimeMillis();
    }
    if (debugFlag) {
      SnmpAPI.debugLogging("openTransProv", "SnmpSess", new StringBuffer(SnmpAPI.i18n("entering")).toString());
    }
    String msg = null;
    SnmpTransportProvider transProv=null;
    try {
      transProv = initTransportProvider();
    }
    catch (Exception e) {
      msg = SnmpUtils.getString("Transport provider not configured");
      if (debugFlag) {
        SnmpAPI.debugLogging("openTransProv", "SnmpSess", msg);
      }
      SnmpAPI.debugPrintHigh(msg);
      throw new SnmpException(msg);
    }
    try {
      // isSessionEstablished becomes true only after the transport opens. send and close check it.
      transProv.open(protocolOptions);
      isSessionEstablished = true;
      if (performanceFlag) {
        time = System.currentTimeMillis() - time;
        SnmpAPI.performanceLogging("openTransProv", "SnmpSess", time);
      }
      if (debugFlag) {
        SnmpAPI.debugLogging("openTransProv", "SnmpSess", new StringBuffer(SnmpAPI.i18n("returning")).append(" : ").toString());
      }
      return transProv;
    }
    catch (Exception e) {
      msg = new StringBuffer(SnmpUtils.getString("Error in open : ")).append(" ").append(e.getMessage()).toString();
      if (debugFlag) {
        SnmpAPI.debugLogging("openTransProv", "SnmpSess", msg);
      }
      SnmpAPI.debugPrintHigh(msg);
    }
    throw new SnmpException(msg);
  }

  private boolean sasFlag = false, udpFlag = false, tcpFlag = false;

  /**
   * This method can be used from applets to open a session.<br>
   * The applet variable should be passed to this method.<br>
   * The GCJ_COMPILE flag in SnmpProperties must be 0 for this to be supported.
   *
   * @param parentApplet the applet from which the session is opened
   *
   *
   */
  public void open(Applet parentApplet)
      throws SnmpException {
    boolean performanceLog = SnmpAPI.isPerformanceLog(1);
    boolean debugLog = SnmpAPI.isDebugLog(1);
    long time = 0l;
    String methodName = "open(Applet)";
    if (performanceLog) {
      time = System.currentTimeMillis();
    }
    if (debugLog) {
      SnmpAPI.debugLogging(methodName, "SnmpSess", new StringBuffer(SnmpAPI.i18n("entering")).append(" : ").toString());
    }
    // sasFlag is set before opening. It is reset only when the failure message reports that the
    // SASClient could not be created.
    sasFlag = true;
    if (GCJ_FLAG != 0) {
      String msg = SnmpUtils.getString("Applet not supported");
      if (debugLog) {
        SnmpAPI.debugLogging(methodName, "SnmpSess", msg);
      }
      throw new SnmpException(msg);
    }
   SASProtocolOptions sasProtocolOptions = null;
    if (protocolOptions == null) {
      sasProtocolOptions = new SASProtocolOptions();
      sasProtocolOptions.setLocalPort(local_port);
      sasProtocolOptions.setProtocol(sasProtocol);
      sasProtocolOptions.setApplet(parentApplet);
      protocolOptions = (ProtocolOptions) sasProtocolOptions;
    }
    else if (protocolOptions instanceof SASProtocolOptions) {
      sasProtocolOptions = (SASProtocolOptions) protocolOptions;
    }
    else {
      String exceptionMessage = new StringBuffer(SnmpUtils.getString("Invalid ProtocolOptions")).append(" : ").append(SnmpUtils.getString("SASProtocolOption only supported for applet")).toString();
      if (debugLog) {
        SnmpAPI.debugLogging(methodName, "SnmpSess", exceptionMessage);
      }
      throw new SnmpException(exceptionMessage);
    }
    try {
      transportProvider = openTransportProvider();
    }
    catch (SnmpException ex) {
      String errMsg = SnmpUtils.getString("Unable to create SASClient");
      if (debugLog) {
        SnmpAPI.debugLogging(methodName, "SnmpSess", errMsg);
      }
      // Only the SASClient creation failure clears sasFlag. Other failures leave it set.
      if (ex.getMessage().indexOf(errMsg) != -1) {
        sasFlag = false;
      }
      throw ex;
    }
    sasclient = sasProtocolOptions.getSASClient();
    sasProtocol = sasProtocolOptions.getProtocol();
    Object params[] = new Object[2];
    if (local_addrs == null) {
      params[0] = "127.0.0.1";
      local_addrs = new String[1];
      local_addrs[0] = (String) params[0];
    }
    Object key = API.getGroupKey(local_addrs[local_addrs.length - 1],local_port);
    group = new SnmpGroup();
    API.addElement(key, group);
    try {
      API.setDatabaseOperations();
    }
    catch (SQLException sqle) {
      throw new SnmpException(sqle.getMessage());
    }
    closeSocket = false;
    start();
    API.sessionList.addElement(this);
    StringBuffer debugMsg = new StringBuffer(SnmpAPI.i18n("Returning")).append(" ").append(SnmpUtils.getString("session opened"));
    if (debugLog) {
      SnmpAPI.debugLogging(methodName, "SnmpSess", debugMsg.toString());
    }
  }

  boolean closeSocket = false;
  private TimeoutPolicy timeoutPolicy;
  
  
  /**
   * Sets the TimeoutPolicy for the session.
   * @param policy The TimeoutPolicy object 
   */
  public void setTimeoutPolicy(TimeoutPolicy policy) {
    this.timeoutPolicy = policy;
  }
  
  /**
   * Resets the TimeoutPolicy for the session to default.
   */
  public void restoreDefaultTimeoutPolicy() {
    timeoutPolicy = new ExponentialTimeoutPolicy();
  }  
  
  /**
   *  close method for SnmpSession.<br>
   *  This does the support for closing the currently opened socket by the SnmpSession.<br>
   *
   */

  public void close() {
    // close() does nothing on a session that never established a transport.
    if (!isSessionEstablished) {
      return;
    }
    API.sessionList.removeElement(this);
    // closeSocket is set before the transport closes, so the receiver thread exits on its next
    // check or read error.
    closeSocket = true;
    if (packetSender != null) {
      packetSender.close();
      packetSender = null;
    }
    if (snmpcallback != null) {
      snmpcallback.close();
      snmpcallback = null;
    }
    if (local_addrs != null) {
      // The group is removed using the last local address, matching the key used in open(Applet).
      API.removeElement(local_addrs[ (local_addrs.length - 1)], local_port);
    }
    try {
      if (transportProvider != null) {
        transportProvider.close();
      }
      isSessionEstablished = false;
    }
    catch (IOException e) {
      String msg = e.getMessage();
      if (SnmpAPI.isDebugLog(2)) {
        SnmpAPI.debugLogging("close", "SnmpSess", msg);
      }
      SnmpAPI.debugPrintHigh(msg);
    }
    // All registered clients are dropped on close.
    clients.removeAllElements();
  	snmpClients.clear();

  }

  /**
   *  send method for SnmpSession.<br>
   *  This sends the request asynchronously; the request id is returned to help in identifying the response.<br>
   *  The PDU sent is in the form of a SnmpPDU.<br>
   * If the retries and timeout are not set on the PDU, the values of the session are used.<br>
   * If the version and community are not set on the PDU, the values of the session are used.
   *
   * @param pdu holds the PDU values to be sent.
   *
   * @return int The request number.
   *
   * @exception SnmpException  This can be thrown for various reasons.
   */
  public int send(SnmpPDU pdu)
      throws SnmpException {
    if (!isSessionEstablished) {
      throw new SnmpException(SnmpUtils.getString("The Session has not been established."));
    }
    if (pdu == null) {
      throw new SnmpException(SnmpUtils.getString("The SnmpPDU argument is null."));
    }
    long time = 0l;
    boolean performanceFlag = SnmpAPI.isPerformanceLog(1);
    boolean debugFlag = SnmpAPI.isDebugLog(1);
    if (performanceFlag) {
      time = System.currentTimeMillis();
    }
    if (debugFlag) {
      SnmpAPI.debugLogging("send", "SnmpSess", SnmpAPI.i18n("entering"));
    }
    //printing is done in sendSnmpData method itself
    
	if (pdu.getVersion() == 3){
    	byte[] userName = pdu.getUserName();
        if (userName != null) {
			String userNameStr = new String(userName);
            if ((userNameStr != null) && userNameStr.equals("initial")) {
				pdu.isDiscoveryRequest = true;
        	}
        }
    }
    
    // Order matters: version, request id, port, transport options, communities, timeout/retries
    // and v3 processing must all be set before the PDU is encoded.
    setPDUParams(pdu);
    // Only v3 messages over a SAS client using protocol 2 get client-tagged ids. This must run
    // after setPDUParams has assigned reqid and before encodeThisPDU, so the encoded packet
    // carries the tagged ids.
    if((pdu.msg.msgVersion == 3) && (sasclient != null) && (sasclient.protocol == 2)){
    	setUniqueRequestID(pdu);
    }
    // Encoding is skipped when the PDU already has encoded data, unless alwaysEncode is set.
    encodeThisPDU(pdu);
    
    if (group != null) {
      group.processOutPackets(pdu);
    }
	// Builds the transit copy after encoding, because the SimplePDU keeps the encoded bytes for
	// resends. It also clears pdu.syncSendFlag, so a later reuse of the PDU starts as
	// asynchronous.
	SimplePDU SimPdu = getSimplePDUForThisPDU(pdu);
    sendSnmpData(pdu.asnParser.d_data , SimPdu , waitTime);
    
    

    if (performanceFlag) {
      time = System.currentTimeMillis() - time;
      SnmpAPI.performanceLogging("send", "SnmpSess", time);
    }
    if (debugFlag) {
      StringBuffer reqNoTag = new StringBuffer(SnmpAPI.i18n("entering"));
      reqNoTag.append(" ").append("requestId").append(" : ");
      reqNoTag.append("" + pdu.requestID);
      SnmpAPI.debugLogging("send", "SnmpSess", reqNoTag.toString());
    }
    return pdu.requestID;
  }
  
  /**
   * Sends the encoded data to the remote host, directly or through the PacketSender.
   *
   * @param data The data to be sent.
   * @param pdu SimplePDU which encapsulates the PDU's request details.
   * @param wait the time to wait between packets; 0 sends directly.
   * @exception SnmpException occurs if the data could not be sent.
   */
   private void sendSnmpData(byte[] data , SimplePDU pdu , int wait)
      throws SnmpException {
	boolean performanceLog = SnmpAPI.isPerformanceLog(2);
    boolean debugFlag = SnmpAPI.isDebugLog(2);
	long time = 0;
	if(performanceLog){
      time = System.currentTimeMillis();
    }
    try {
		SnmpTransportPacket packet = new SnmpTransportPacket();
		packet.setProtocolData(data);
		packet.setProtocolOptions(pdu.protocolOptions);
		// With a wait time of 0 the packet is written directly and queued here. Otherwise
		// PacketSender owns the timing and queueing.
		if(wait == 0){
			setTimeExpiresValue(pdu);
			// The PDU is queued before the write, so a fast response can find its request. If the
			// write fails, the catch block below removes it again.
			if(pdu.enqueue){
				//add to requestList
				enQ(requestList,pdu);
			}
            if (SnmpAPI.DEBUG || pdu.debugEnabled) {
              printBeforeSending(data,pdu);
            }
			// SAS writes get the remaining lifetime (time_expires - time_sent) as their wait.
			if(isSAS()){
				((SASTransportImpl)transportProvider).write(packet,pdu.time_expires - pdu.time_sent);
			}
			else
            	transportProvider.write(packet);
		}
		else{
			if(packetSender==null){
				packetSender=new PacketSender(transportProvider,requestList,clients,snmpClients,timeoutPolicy,dateFormat);
			}
			packetSender.send(packet,pdu,wait);
		}		
    }
    catch (Exception e) {
	  // Only a request this method queued itself is dequeued. Resends pass enqueue=false, so a
	  // failed resend stays queued for further retries.
	  if((wait == 0) && (pdu.enqueue)){
	   		deQ(requestList,pdu);
	   }
      String msg = new StringBuffer(SnmpUtils.getString("IO error sending PDU.")).append(" ").append(SnmpUtils.getString("Send Error: ")).append(" ").append(e.getMessage()).toString();
      if (SnmpAPI.DEBUG) {
        SnmpAPI.debugPrintMedium(msg);
      }
      if (debugFlag) {
        SnmpAPI.debugLogging("sendSnmpData", "SnmpSess", msg);
      }
      throw new SnmpException(msg);
    }
    if (performanceLog) {
      time = System.currentTimeMillis() - time;
      SnmpAPI.performanceLogging("sendSnmpData", "SnmpSess", time);
    }
    if (debugFlag) {
      SnmpAPI.debugLogging("sendSnmpData", "SnmpSess", SnmpAPI.i18n("returning"));
    }
  
  }
  
  /**
   * Used for calculating the time when the request expires.Also calls the timeOutPolicy for
   * calculating the timeout time.
   */
private void setTimeExpiresValue(SimplePDU pdu){
	
	pdu.time_sent = System.currentTimeMillis();
    // A broadcast request that still uses the session default timeout waits a fixed 120000 ms, so
    // that several agents can answer before it expires.
    if(pdu.broadCast && (pdu.timeout == pdu.sessionTimeout) ){
    	pdu.time_expires=pdu.time_sent+120000L;
    }
    else{
    	// The retry number passed to the policy is originalRetriesValue - retries. For example,
    	// with 3 original retries and 1 left, the policy is asked for attempt 2.
    	pdu.time_expires = pdu.time_sent + timeoutPolicy.calculateTimeout(pdu.timeout , (pdu.originalRetriesValue - pdu.retries));
    }
    
}

  /**
   * Used for sequentially calling other methods which do different settings on the PDU.
   * @param pdu SnmpPDU whose parameters are set.
   */
private void setPDUParams(SnmpPDU pdu)throws SnmpException{

	setSnmpVersionOnPDU(pdu);
	setRequestIDOnPDU(pdu);
	setRemotePortOnPDU(pdu);
	if(pdu.getProtocolOptions()==null){
		setProtocolOptionsOnPDU(pdu);
	}
	setCommunityOnPDU(pdu);
	setWriteCommunityOnPDU(pdu);
	if(!pdu.syncSendFlag){
		setTimeoutAndRetriesOnPDU(pdu);
	}
	if (pdu.msg.alwaysEncode||(pdu.asnParser.data == null)){
		processPDUForVersion3(pdu);
	}
}

/**
 * Checks if the transport provider in use is a UDPTransportImpl or not
 * @return true if the transport is UDP else returns false.
 */
private boolean isUDP(){
	return (transportProvider instanceof UDPTransportImpl);
}

/**
 * Checks if the Passed MessageProtocolOption is a UDPProtocolOptions or not 
 * @param options ProtocolOptions for the request
 * @return true if the MessageOption is UDP else returns false.
 */
private boolean isUDP(ProtocolOptions options){
	return (options instanceof UDPProtocolOptions);
}

/**
 * Checks if the transport provider in use is a TcpTransportImpl or not
 * @return true if the transport is TCP else returns false.
 */
private boolean isTCP(){
	return (transportProvider instanceof TcpTransportImpl);
}

/**
 * Checks if the Passed MessageProtocolOption is a TCPProtocolOptions or not 
 * @param options ProtocolOptions for the request
 * @return true if the MessageOption is TCP else returns false.
 */
private boolean isTCP(ProtocolOptions options){
	return (options instanceof TcpProtocolOptionsImpl);
}

/**
 * Checks if the transport provider in use is a SASTransportImpl or not
 * @return true if the transport is SAS else returns false.
 */
private boolean isSAS(){
	return (transportProvider instanceof SASTransportImpl);
}

/**
 * Checks if the Passed MessageProtocolOption is a SASProtocolOptions or not 
 * @param options ProtocolOptions for the request
 * @return true if the MessageOption is SAS else returns false.
 */
private boolean isSAS(ProtocolOptions options){
	return (options instanceof SASProtocolOptions);
}


/**
 * Creates a SimplePDU for this SnmpPDU. SimplePDU contains the fields that are only required
 * during the transit of this request.
 *
 * @param pdu SnmpPDU which has to be encapsulated into a SimplePDU.
 * @return SimplePDU which encapsulates the details of the SnmpPDU needed during its transit.
 */
private SimplePDU getSimplePDUForThisPDU(SnmpPDU pdu){
	
	//Here is the place to see if the requested is a broadcast request
	boolean broadCast = false;
   // Broadcast detection is skipped entirely when the feature is disabled, so such requests get
   // the normal timeout and are dequeued on the first response.
   if(broadCastFeatureEnable){ 
	broadCast = pdu.isBroadCastEnabled();
	if((!broadCast) &&( sasFlag||udpFlag||tcpFlag)){
		
		if(sasFlag){
			String remoteHost = pdu.getRemoteHost();
			if(remoteHost!=null){
				// For SAS only the host string can be checked, so any host ending in ".255" or
				// ".0" counts as broadcast.
				broadCast = remoteHost.endsWith(".255")||remoteHost.endsWith(".0");
			}
			
		}
		else {
			InetAddress address = pdu.getAddress();
			if(address != null){
				byte[] b  = address.getAddress();
				if(b.length == 4){
					int lastOctet = b[3]&0xff;
					broadCast = (lastOctet==255)||(lastOctet==0);
				}
				else if((b.length == 16)){
					// For a 16-byte address only a first byte of 0xff (a multicast prefix) is
					// treated as broadcast.
					int firstOctet = b[0]&0xff;
					broadCast = (firstOctet==255);
				}
			}
		}
	}
   }
	ProtocolOptions po = pdu.getProtocolOptions();
	// The protocol options are copied so that later changes to the PDU or the session options do
	// not alter the destination of resends.
	if(isUDP(po)){
		po = ((UDPProtocolOptions)po).copy();
	}
	else if(isSAS(po)){
		po = ((SASProtocolOptions)po).copy();
	}
	else if(isTCP(po)){
		po = ((TcpProtocolOptionsImpl)po).copy();
	}
	// The encoded bytes are kept only when retries > 0. With zero retries monitorRequests never
	// resends, so no copy is needed.
	SimplePDU simplePDU = new SimplePDU(po, (pdu.retries > 0) ? pdu.asnParser.d_data : null, pdu.getVersion(), pdu.command, pdu.requestID, pdu.timeout, pdu.retries, pdu.callBackClient,pdu.getClientID(), broadCast, pdu.isDiscoveryRequest);
	simplePDU.sessionTimeout = timeout;	
	pdu.broadCast =simplePDU.broadCast;
	// GET, GETNEXT, SET, GETBULK and INFORM requests wait for a response
	if((pdu.command == -96)|| (pdu.command == -95) || (pdu.command == -93) || (pdu.command == -91) || (pdu.command == -90)){
    	simplePDU.enqueue = true;
    }
  simplePDU.syncSendFlag=pdu.syncSendFlag;
  simplePDU.debugEnabled = pdu.getDebug();
  pdu.syncSendFlag = false;
	return simplePDU;
	
}

private void encodeThisPDU(SnmpPDU pdu)
throws SnmpException{
	boolean debugFlag = SnmpAPI.isDebugLog(2);
	if (pdu.msg.alwaysEncode||(pdu.asnParser.data == null)){
    if ( !pdu.encode(this)) {
      if (pdu.asnParser.dataLength >= 65536) {
        String msg=SnmpUtils.getString("Trying to allocate a VERY BIG PDU");
        SnmpAPI.debugPrintHigh(msg);
        if(debugFlag)
          SnmpAPI.debugLogging("encodePDU","SnmpSess",msg);
        throw new SnmpException(msg);
      }
      String encErr = new StringBuffer(SnmpUtils.getString("Unable to encode PDU.")).append(" ").append(pdu.getEncodeError()).toString();
      SnmpAPI.debugPrintHigh(encErr);
      if (debugFlag) {
        SnmpAPI.debugLogging("encodePDU","SnmpSession",encErr);
      }
      throw new SnmpException(encErr);
    }
  }
}



/**
 * Processes the SNMPv3 message of the PDU, setting the session's user name if the PDU has none.
 * @param pdu SnmpPDU to be processed.
 */
private void processPDUForVersion3(SnmpPDU pdu)throws SnmpException{

	if ( pdu.msg.msgVersion == 3 ) {
      if ( pdu.getUserName() == null ) {
        pdu.setUserName(userName);
      }
      ( (Snmp3Message) pdu.msg).processMessage(this);
    }
}

/**
 * This sets the community as specified by the sessions community if any
 * @param pdu SnmpPDU for which community settings need to be done.
 */
private void setCommunityOnPDU(SnmpPDU pdu){
	if(pdu.msg.community == null){
		pdu.msg.community = community;
	}
}

/**
 * This sets the session's write community on the PDU if the PDU has none.
 * @param pdu SnmpPDU for which write community settings need to be done.	
 */
private void setWriteCommunityOnPDU(SnmpPDU pdu){
	if(pdu.getWriteCommunity()== null){
		pdu.setWriteCommunity(writeCommunity);
	}
}

/**
 * This sets the remote port of the PDU to be sent.
 * The port set on the pdu has a higher precedence than the one set at the session level.<br>
 * In case it is 0 the session's remote port is used.
 * @param pdu SnmpPDU for which the remote port has to be set.
 */
private void setRemotePortOnPDU(SnmpPDU pdu){
	
	// The session remote port fills in only when the PDU port is 0.
	if((protocol == IP)||(protocol == TRANSPORT_PROVIDER)){
		if(pdu.remotePort == 0) {
			pdu.remotePort = remote_port;
		}
	}
}

/**
 * Sets the protocol options of the PDU from its address or the session's peer.
 * @param pdu SnmpPDU to which protocolOptions have to be set.
 */
private void setProtocolOptionsOnPDU(SnmpPDU pdu)throws SnmpException{
	
	boolean debugFlag = SnmpAPI.isDebugLog(1);
	// The session protocol options are used as is only when neither the PDU nor the session names
	// a host. A named peer creates options for that host.
	if(sasFlag){
    	if(pdu.getRemoteHost() == null){
    		if(peername == null){
    			pdu.setProtocolOptions(protocolOptions);
    		}
    		else{
    			pdu.setRemoteHost(peername);
    			pdu.setProtocolOptions(new SASProtocolOptions(pdu.getRemoteHost(),pdu.getRemotePort()));
    		}
    	}
    	else{
    		pdu.setProtocolOptions(new SASProtocolOptions(pdu.getRemoteHost(),pdu.getRemotePort()));
    	}
    }
    else if(udpFlag){
    	// For UDP and TCP a PDU with a remote host but no resolved address is rejected. A peer
    	// name that cannot be resolved fails with "Invalid address."
    	if(pdu.getAddress() == null){
			if(pdu.getRemoteHost() == null){
				if(peername == null){
					pdu.setProtocolOptions(protocolOptions);
				}
				else{
					pdu.setRemoteHost(peername);
					if(pdu.getAddress()==null){
						String msg = SnmpUtils.getString("Invalid address.");
						if (debugFlag) {
	      					SnmpAPI.debugLogging("setTransAddr", "SnmpSess", msg);
    					}
    					throw new SnmpException(msg);
					}
					pdu.setProtocolOptions(new UDPProtocolOptions (pdu.getAddress(),pdu.getRemotePort()));
				}	
			}
			else {
				throw new SnmpException(SnmpUtils.getString("Session Remote Host Unknown"));
			}
		}
		else{
			pdu.setProtocolOptions(new UDPProtocolOptions(pdu.getAddress(),pdu.getRemotePort()));
		}
	} else if(tcpFlag){
			
			if(pdu.getAddress() == null){
			if(pdu.getRemoteHost() == null){
				
				if(peername == null){
					pdu.setProtocolOptions(protocolOptions);
				}
				else{
					pdu.setRemoteHost(peername);
					if(pdu.getAddress()==null){
						String msg = SnmpUtils.getString("Invalid address.");
						if (debugFlag) {
      						SnmpAPI.debugLogging("setTransAddr", "SnmpSess", msg);
    					}
    					throw new SnmpException(msg);
					}
					pdu.setProtocolOptions(new TcpProtocolOptionsImpl (pdu.getAddress(),pdu.getRemotePort()));
				}	
			}
			else {
				throw new SnmpException(SnmpUtils.getString("Session Remote Host Unknown"));
			}
		}
		else{
			pdu.setProtocolOptions(new TcpProtocolOptionsImpl(pdu.getAddress(),pdu.getRemotePort()));
		}
	}

	else{
		pdu.setProtocolOptions(protocolOptions);
	}
		
	}

	/**
	 * Sets the request id (a sequential auto-incrementing number) to this PDU if it has not already been set.
	 * Responses and reports keep their request id.
	 * @param pdu SnmpPDU for which request id has to be set.
	 */
	private void setRequestIDOnPDU(SnmpPDU pdu){
    // Responses (-94) and reports (-88) keep the request id they carry, so the agent can match
    // them. Other commands get a generated id only when reqid is 0.
    if((pdu.command != -94)&&(pdu.command != -88)){
		if(pdu.reqid == 0){
			pdu.reqid = API.genReqID();
		}
    }
		// requestID is always copied from reqid, so both fields agree before encoding.
		pdu.requestID = pdu.reqid;
	}
	
	/**
	 * Used to set the version on the PDU if it is not previously set.<br>
	 * @param pdu SnmpPDU for which version has to be set.
	 */
	private void setSnmpVersionOnPDU(SnmpPDU pdu){
		// The session version applies only while the message has no explicit version (-1).
		if(pdu.msg.messageVersion == -1){
			if (pdu.errorSend) { 
        		pdu.errorSend = false;
      		} 
      		else { 
        		pdu.msg.msgVersion = version;
      		}
			
		} 
	}

	/**
	 * Sets the session's timeout and retries on the PDU where the PDU has none.
	 * @param pdu SnmpPDU whose timeout and retries are set.
	 */
	private void setTimeoutAndRetriesOnPDU(SnmpPDU pdu){
	    	// A value of 0 means unset, so an explicit 0 retries on the PDU is replaced by the
	    	// session value.
	    	if(pdu.retries == 0){
    			pdu.retries = retries; 
    		}
    		if(pdu.timeout == 0){
    			pdu.timeout = timeout;
    		}
	}
	
	/**
	 * Sums the policy timeout over every attempt, from 0 to pduRetries inclusive. With 2 retries
	 * that is three calls, for retry 0, 1 and 2.
	 */
	private long getTimeoutForSyncSend(int pduTimeout , int pduRetries){
		
		long timeout = 0;
		//using the timeout policy to determine the timeout
		//for all the syncSend requests
		for(int retry = 0 ; retry <= pduRetries ; retry++){
			timeout =timeout +  timeoutPolicy.calculateTimeout(pduTimeout , retry);
		}
		return timeout;
		
	}
	
  /**
   * Similar to send() but this request is done synchronously.
   * i.e., the call blocks till a response is received or the request times out.
   * If the response reports usmStatsNotInTimeWindows, the request is sent once more.
   *
   * @param pdu the request to send
   * @return the response PDU, or null if the request timed out
   * @exception SnmpException if the session is not established, the PDU is null or sending fails
   */
  public SnmpPDU syncSend(SnmpPDU pdu)
      throws SnmpException {
    if (!isSessionEstablished) {
      throw new SnmpException(SnmpUtils.getString("The Session has not been established."));
    }
    if (pdu == null) {
      throw new SnmpException(SnmpUtils.getString("The SnmpPDU argument is null."));
    }
	long time = 0l;
    boolean performanceFlag = SnmpAPI.isPerformanceLog(1);
	boolean debugFlag = SnmpAPI.isDebugLog(1);
    if (performanceFlag) {
      time = System.currentTimeMillis();
    }
	// The flag must be set before send(), so setPDUParams skips its own timeout/retry defaulting,
	// and processPacket leaves the response in the queue instead of calling clients back.
	pdu.syncSendFlag=true;
	// Timeout and retries are defaulted here, before the deadline is computed from them.
	setTimeoutAndRetriesOnPDU(pdu);
	long timeout = getTimeoutForSyncSend(pdu.timeout,pdu.retries);
	// The deadline is fixed before sending, so that encoding time counts against it.
	long deadlineTime = System.currentTimeMillis() + timeout;
    int requestID = send(pdu);
	
    SnmpPDU receivedPdu = getResponse(requestID,deadlineTime,debugFlag);
	// A usmStatsNotInTimeWindows report gets exactly one more attempt with a new request id. The
	// second result is returned as is.
	if(isNotInTimeWindow(pdu,receivedPdu)){
		receivedPdu = sendRequestAgain(pdu, debugFlag);
	}
    if (performanceFlag) {
      time = System.currentTimeMillis() - time;
      SnmpAPI.performanceLogging("syncSend", "SnmpSess", time);
    }
    return receivedPdu;
  }
  
private SnmpPDU sendRequestAgain(SnmpPDU pdu, boolean debugFlag)
	throws SnmpException {
	//set the request id to zero so that a new one is generated
	setReqid(pdu,0);
	
	long timeout = getTimeoutForSyncSend(pdu.getTimeout(),pdu.getRetries());
	long deadlineTime = System.currentTimeMillis() + timeout;
	pdu.syncSendFlag=true;
	int requestID = send(pdu);
	SnmpPDU receivedPdu = getResponse(requestID,deadlineTime,debugFlag);
	return receivedPdu;
}


/**
 * This method checks whether the reponse contains not in time window error pdu and the request pdu is not in time windows request.
 * If it is so this method returns true. So that the syncSend method can send out a new request.
 * @param requestPdu The request pdu.
 * @param responsePdu The response pdu.
 * @return boolean indicating whether it is not in time window error or not.
 */
private boolean isNotInTimeWindow(SnmpPDU requestPdu, SnmpPDU responsePdu){
	
	boolean result = false; 
	// Only a one-binding response whose OID is usmStatsNotInTimeWindows qualifies.
	if( (responsePdu != null) && (responsePdu.getVariableBindings().size() == 1) && (responsePdu.getObjectID(0).equals(not_in_time_windows_oid)) ){
		byte cmd = requestPdu.getCommand();
		if((requestPdu.getVariableBindings().size() == 1)){
			SnmpOID reqOID = requestPdu.getObjectID(0);
			// A one-binding request that is itself a GET of usmStatsNotInTimeWindows, or a GETNEXT
			// of usmStatsUnsupportedSecurityLevel, is not retried. Any request with more than one
			// binding is.
			if(!((cmd == -96) && ( reqOID.equals(not_in_time_windows_oid) )) && !((cmd == -95) && ( reqOID.equals(unsupported_security_level_oid)))) {
				result = true;
			}
		}
		else if((requestPdu.getVariableBindings().size() > 1)){
			result = true;
		}
	}
	return result;
}

/**
 * Sets the reqid for the pdu and, for a version 3 pdu, the message id of the Snmp3Message.
 *
 * @param pdu SnmpPDU, for which the ids need to be set and
 * @param reqId The id to be set.
 */
private void setReqid(SnmpPDU pdu, int reqId){
	pdu.reqid = reqId;
	if(pdu.getVersion() == 3){
		((Snmp3Message)pdu.getMsg()).setMsgID(reqId);
	}
}

/**
 * This method gets the response for the request pdu. The pdu having the requestID
 * passed is retrived from the responseList vector and returned.<br>
 * This method also has a deadline time specified, before which the response
 * should be received else the the request will be timed out.
 *
 * @param requestID The requestId of the request sent.
 * @param deadlineTime The time before which the response should be received for the
 * request.
 * @param debugFlag boolean which specifies whether debugging is enabled or not.
 * @return The SnmpPDU response received for the request, or null.
 */
private SnmpPDU getResponse(int requestID, long deadlineTime, boolean debugFlag)
	throws SnmpException{

	SnmpPDU receivedPdu = null;
	// Each round blocks up to 100 ms inside checkSyncResponse. It returns 1 when the response is
	// queued and -1 when monitorRequests has recorded a timeout.
	do {
		int value = checkSyncResponse(requestID);
		if(value == -1){
			if (debugFlag) {
				StringBuffer debugStr = new StringBuffer(SnmpAPI.i18n("Returning null.")).append(" ").append(SnmpAPI.i18n("Request timed out for the request id :")).append(""+ requestID);
				SnmpAPI.debugLogging("syncSend", "SnmpSess", debugStr.toString());
			}
		return receivedPdu;
		}
		else if(value>0){
			if (debugFlag) {
				StringBuffer debugStr = new StringBuffer(SnmpAPI.i18n("Returning.")).append(" ").append(SnmpAPI.i18n("request id")).append(" : ").append(""+requestID);
				SnmpAPI.debugLogging("syncSend", "SnmpSess", debugStr.toString());
			}
			receivedPdu = deQFromResponseList(requestID);
			return receivedPdu;
		}
	}while((waitTime != 0)||(System.currentTimeMillis() <= (deadlineTime+1000)));
	String debugStr =null;
	if(SnmpAPI.isDebugLog(1)){
		debugStr=new StringBuffer(SnmpUtils.getString("SyncSend request Failed: ")).append(" ").append("" + requestID).toString();
		SnmpAPI.debugLogging("syncSend", "SnmpSess", debugStr);
	}
	if (SnmpAPI.DEBUG) {
		if(debugStr==null){
	      debugStr = new StringBuffer(SnmpUtils.getString("SyncSend request Failed: ")).append(" ").append(""+requestID).toString();
          SnmpAPI.debugLogging("syncSend", "SnmpSess", debugStr);
		}
		SnmpAPI.debugPrintMedium(debugStr);
	}
	return receivedPdu;
}
  
  /**
   * This is synchronized on the session so that wait(100) can be woken by notifyAll from enQ and
   * deQ when a response arrives.
   */
  synchronized int checkSyncResponse(int reqId) throws SnmpException{	
	int[] reqs = checkResponses();
	if(reqs != null){
	for (int i = 0; i < reqs.length; i++) {
        if (reqId == reqs[i]) {
			return 1;
        }
    }
	}
	// checkTimeout consumes the matching entry, so a timeout is reported only once per request id.
	if(checkTimeout(reqId)){
		return -1;
	}

	try {
		wait(100);
	}
	catch (InterruptedException e) {
	}
	return 0;
}

  /**
   *Send a "GET" request for a given SNMP variable.
   *
   * @param objid OID of the variable to return
   * @exception SnmpException This has to be caught.
   *@return returns the Value of the received binding as an SnmpVar
   */
  public SnmpVar get(String objid)
      throws SnmpException {

    SnmpOID oid = new SnmpOID(objid);
    if (oid.toValue() == null) {
      String ex = new StringBuffer(SnmpUtils.getString("Invalid OID String")).append(" : ").append(objid).toString();
      SnmpAPI.debugPrintMedium(ex);
      if (SnmpAPI.isDebugLog(2)) {
        SnmpAPI.debugLogging("get", "SnmpSess", ex);
      }
      throw new SnmpException(ex);
    }
    return snmpRequest((byte) -96, oid, null);
  }

  /**
   * Send a "GET" request for the SnmpOID.
   *
   * @param oid The SnmpOID object to retrieve the value for
   * @exception SnmpException This has to be caught.
   * @return returns the Value of the received binding as an SnmpVar
   */
  public SnmpVar get(SnmpOID oid)
      throws SnmpException {
    return snmpRequest((byte) -96, oid, null);
  }

  /**
   * Send a "GETNEXT" request for a given SNMP variable.
   *
   * @param objid OID of the variable to return
   * @exception SnmpException This has to be caught.
   *@return returns the Value of the received binding as an SnmpVar
   */
  public SnmpVar getnext(String objid)
      throws SnmpException {
    SnmpOID oid = new SnmpOID(objid);
    if (oid.toValue() == null) {
      String ex = new StringBuffer(SnmpUtils.getString("Invalid OID String")).append(" : ").append(objid).toString();
      SnmpAPI.debugPrintMedium(ex);
      if (SnmpAPI.isDebugLog(2)) {
        SnmpAPI.debugLogging("getnext", "SnmpSess", ex);
      }
      throw new SnmpException(ex);
    }
    return snmpRequest((byte) -95, oid, null);
  }

  /**
   * Send a "GETNEXT" request for a given SNMP variable.
   *
   * @param oid The SnmpOID object to retrieve next value for
   * @exception SnmpException This has to be caught.
   *@return returns the Value of the received binding as an SnmpVar
   */
  public SnmpVar getnext(SnmpOID oid)
      throws SnmpException {
    return snmpRequest((byte) -95, oid, null);
  }

  /**
   * Send a "SET" request for a SnmpOID of the given type
   *
   * @param oidStr the SnmpOID to send the request for
   * @param value the value of the SnmpVar
   * @param type the type of the SnmpVar
   * @exception SnmpException Has to be caught.
   * @return The SnmpVar obtained as a response to the SET REQUEST.
   */
  public SnmpVar set(String oidStr, String value, byte type)
      throws SnmpException {
    SnmpOID oid = new SnmpOID(oidStr);
    if (oid.toValue() == null) {
      String ex = new StringBuffer(SnmpUtils.getString("Invalid OID String")).append(" : ").append(oidStr).toString();
      SnmpAPI.debugPrintMedium(ex);
      if (SnmpAPI.isDebugLog(2)) {
        SnmpAPI.debugLogging("set", "SnmpSess", ex);
      }
      throw new SnmpException(ex);
    }
    SnmpVar var = SnmpVar.createVariable(value, type);
    return snmpRequest((byte) -93, oid, var);
  }

  /**
   * Send a "SET" request for a SnmpOID of the given type
   *
   * @param oid the SnmpOID object to send the request for
   * @param var the SnmpVar object to send with the request
   * @exception SnmpException Has to be caught.
   * @return The SnmpVar obtained as a response to the SET REQUEST.
   */
  public SnmpVar set(SnmpOID oid, SnmpVar var)
      throws SnmpException {
    return snmpRequest((byte) -93, oid, var);
  }

  /**
   * Allows the SNMP variables of a device to be set without using transactions.
   * Variable bindings that cause errors are removed and the set is retried on the remaining bindings.
   * This API constructs a SnmpPDU with the specified OIDs and variables and calls partialSet(SnmpPDU pdu).
   *
   *@param oids the array of SnmpOIDs to set
   *@param vars the array of SnmpVars with values for the variables to be set
   *@return <code>Hashtable</code> that contains error indices and their status, or null if a request timed out.<br>
   *@exception SnmpException This has to be caught.
   */
  public Hashtable partialSet(SnmpOID oids[], SnmpVar vars[])
	throws SnmpException{
	boolean debugFlag = SnmpAPI.isDebugLog(2);
	if( (oids == null) || (vars == null)){
			String dbgErr = SnmpUtils.getString("Null value for OIDs or Vars");
			if(debugFlag) 
				SnmpAPI.debugLogging("partialSet1","SnmpSess",dbgErr);
			throw new SnmpException(dbgErr);
	}

	if(oids.length != vars.length){
			String dbgErr = SnmpUtils.getString("Incorrect no of OIDs and Vars");
			if(debugFlag) 
				SnmpAPI.debugLogging("partialSet1","SnmpSess",dbgErr);
			throw new SnmpException(dbgErr);
	}
	SnmpPDU pdu = new SnmpPDU();
	for(int i=0 , len = oids.length; i < len; i++){
		pdu.addVariableBinding(new SnmpVarBind(oids[i],vars[i]));
	}
	pdu.setCommand((byte) -93);
    if ((version == 3) && (userName != null)) {
      pdu.setUserName(userName);
    }
	return partialSet(pdu);
}	
  
  
  /**
   * Allows the SNMP variables of a device to be set without using transactions.
   * Variable bindings that cause errors are removed and the set is retried on the remaining bindings.
   * If the device does not report an error index, each variable binding is set separately.
   *
   * @param pdu SnmpPDU object to set; its command must be a SET request.
   * @return Hashtable that contains error indices and their status, or null if a request timed out.
   * @exception SnmpException This has to be caught.
   */
  public Hashtable partialSet(SnmpPDU pdu) throws SnmpException {
    final String i_usmsstatsUnsupportedSecLevelsOid = ".1.3.6.1.6.3.15.1.1.1.0";
	final String i_notInTimeWindows = ".1.3.6.1.6.3.15.1.1.2.0";
    final String i_usmsstatsUnknownUserNamesOid = ".1.3.6.1.6.3.15.1.1.3.0";
    final String i_usmsstatsUnknownEngineIDsOid = ".1.3.6.1.6.3.15.1.1.4.0";
    final String i_usmsstatsWrongDigestsOid = ".1.3.6.1.6.3.15.1.1.5.0";
    final String i_usmsstatsDecryptionErrorsOid = ".1.3.6.1.6.3.15.1.1.6.0";
	
    boolean debugFlag = SnmpAPI.isDebugLog(1);
    Hashtable errFix = new Hashtable();
    int errCount = 0;
    int varCount = 0;
    int origSize = pdu.getVariableBindings().size();
    String msg = null;
    // Repeats the SET, dropping one failing binding per round, until the agent accepts the rest or
    // no bindings remain. reqid, errindex and errstat are reset each round so that syncSend
    // generates a fresh id.
    while (pdu.getVariableBindings().size() != 0) {
      pdu.setReqid(0);
		pdu.setErrindex(0);
		pdu.setErrstat(0);
	  SnmpPDU resPDU = syncSend(pdu);
      if (resPDU == null) {
        return null;
      }
      else if (pdu.getVersion() == 3) {
        String oid = resPDU.getObjectID(0).toString();
          if (oid.equals(i_usmsstatsUnsupportedSecLevelsOid)) {
            msg = SnmpUtils.getString("usmStatsUnsupportedSecurityLevel");
            if (debugFlag) {
              SnmpAPI.debugLogging("partialSet2", "SnmpSess", msg);
            }
			throw new SnmpException(msg);
          }
		  else if (oid.equals(i_notInTimeWindows)) {
            msg = SnmpUtils.getString("usmStatsNotInTimeWindows");
            if (debugFlag) {
              SnmpAPI.debugLogging("partialSet2", "SnmpSess", msg);
            }
			throw new SnmpException(msg);
          }
          else if (oid.equals(i_usmsstatsUnknownUserNamesOid)) {
            msg = SnmpUtils.getString("usmStatsUnknownUserNames");
			if (debugFlag) {
              SnmpAPI.debugLogging("partialSet2", "SnmpSess", msg);
            }
            throw new SnmpException(msg);
          }
          else if (oid.equals(i_usmsstatsWrongDigestsOid)) {
            msg = SnmpUtils.getString("usmStatsWrongDigests");
            if (debugFlag) {
              SnmpAPI.debugLogging("partial2", "SnmpSess", msg);
            }
			throw new SnmpException(msg);
          }
          else if (oid.equals(i_usmsstatsDecryptionErrorsOid)) {
            msg = SnmpUtils.getString("usmStatsDecryptionErrors");
            if (debugFlag) {
              SnmpAPI.debugLogging("partial2", "SnmpSess", msg);
            }
			throw new SnmpException(msg);
          }
	  }
      if (resPDU.getErrstat() == 0) {
        break;
      }
      //errstat is not proper
	  varCount=resPDU.getErrindex();
	  // An errindex of 0 with a non-zero errstat means the agent did not say which binding failed.
	  // Each remaining binding is then sent on its own, and its 0-based position in the caller's
	  // list (its position plus errCount, as below) is recorded.
	  if(varCount==0){
	  	 /*
	  	  * Device does not set the Error Index, So we have to find the 
	  	  * variables which are error prone by setting each variable separately
	  	  */
	  	 SnmpPDU dupPDU = pdu.copyWithoutVarbinds();
	  	 for(int loop = 0 ; loop < pdu.getVariableBindings().size() ; loop++){
	  	 	dupPDU.setErrstat(0);
	  	 	dupPDU.setErrindex(0);
	  	 	dupPDU.setCommand(pdu.command);
			dupPDU.addVariableBinding(pdu.getVariableBinding(loop));
	  	 	// dupPDU is replaced by the response and reused for the next binding. Its only binding
	  	 	// is removed after each round.
	  	 	dupPDU = syncSend(dupPDU);
	  	 	if(dupPDU == null){
	  	 		return null;
	  	 	}
	  	 	else{
	  	 		if(dupPDU.getErrstat() == 0){
					dupPDU.removeVariableBinding(0);
				}
				else{
					dupPDU.removeVariableBinding(0);
					errFix.put(new Integer(loop+errCount), new Integer(dupPDU.getErrstat()));
				}
	  	 	}
	  	 }
	  	 
	 	 return errFix;
	  } 
	  else{
      	pdu.setErrindex(resPDU.getErrindex());
		// fix() removes the binding at errindex, which is set just above.
		pdu.fix();
      // The key is errindex + errCount - 1. Each earlier fix removed one binding, and errCount
      // adds that shift back. For example, after one fix, errindex 3 is stored under key 3.
      errFix.put(new Integer(varCount+errCount-1), new Integer(resPDU.getErrstat()));
      errCount += 1;
	  }
    }

    return errFix;
  }

  /**
   * snmpRequest method for SnmpSession.<br>
   * Sends a GET/GET-NEXT/SET request for a single variable synchronously and returns the received value.
   *
   * @param command The type of Get/Set request to be sent
   * @param oid SnmpOID object to send for the SnmpPDU
   * @param variable SnmpVar value of the object
   *
   * @return The SnmpVar received in response to the request, or null if the request timed out
   * @exception SnmpException This has to be caught.
   */

  SnmpVar snmpRequest(byte command, SnmpOID oid, SnmpVar variable)
      throws SnmpException {

    if (oid == null || oid.toValue() == null) {
      throw new SnmpException(SnmpUtils.getString("The SnmpOID passed is null or invalid."));
    }

    SnmpPDU pdu_out = new SnmpPDU();
    pdu_out.command = command;
    // SET carries the given value. GET and GETNEXT send the OID with a null value.
    if (command == -93) {
      SnmpVarBind vb = new SnmpVarBind();
      vb.oid = oid;
      vb.variable = variable;

      pdu_out.variables.addElement(vb);
    }
    else {
      pdu_out.addNull(oid);
    }

    SnmpPDU pdu_in = syncSend(pdu_out);
    if (pdu_in == null) {
      return null;
    }

    int version = pdu_in.msg.msgVersion;

    // For version 0, a non-zero errstat throws. An empty varbind list returns null.
    if (version == 0) {
      if (pdu_in.errstat != 0) {
        StringBuffer sMsg = new StringBuffer(SnmpUtils.getString("Response had a non-zero errorStatus value")).append(" : ").append(""+pdu_in.errstat).append(". ");
        sMsg.append(SnmpUtils.getString("ErrorString is ")).append(" ");
        sMsg.append(SnmpException.exceptionString( (byte) pdu_in.errstat));
        SnmpAPI.debugPrintMedium(sMsg.toString());
        if (SnmpAPI.isDebugLog(1)) {
          SnmpAPI.debugLogging("snmpRequest", "SnmpSess", sMsg.toString());
        }
        throw new SnmpException(SnmpException.exceptionString( (byte) pdu_in.errstat));

      }
      try {
        return ( (SnmpVarBind) (pdu_in.variables.firstElement())).variable;
      }
      catch (NoSuchElementException e) {
        String msg = new StringBuffer(SnmpUtils.getString("No elements in varbind.")).append("Returning").append(" ").append("null").toString();
        SnmpAPI.debugPrintMedium(msg);
        if (SnmpAPI.isDebugLog(1)) {
          SnmpAPI.debugLogging("snmpRequest", "SnmpSess", msg);
        }
        return null;
      }
    }
    else if (version >= 1) {
      if (pdu_in.errstat != 0) {
        String msg = new StringBuffer(SnmpUtils.getString("Response had a non-zero errorStatus value")).append(" : ").append("" + pdu_in.errstat).append(". ").toString();
        msg += new StringBuffer(SnmpUtils.getString("ErrorString is")).append("  ").append(SnmpException.exceptionString( (byte) pdu_in.errstat)).toString();
        SnmpAPI.debugPrintMedium(msg);
        if (SnmpAPI.isDebugLog(1)) {
          SnmpAPI.debugLogging("snmpRequest", "SnmpSess", msg);
        }
        throw new SnmpException(SnmpException.exceptionString( (byte) pdu_in.errstat));
      }
      int varBindErrorActualIndex = 0;
      SnmpVarBind V2VB =
          (SnmpVarBind) (pdu_in.variables.firstElement());
      // For v2c/v3, a per-binding error index on the first binding is turned into an exception.
      if ( (varBindErrorActualIndex = V2VB.varbindErrindex) != 0) {
        String msg = new StringBuffer(SnmpUtils.getString("Response from the agent had a non-zero errorIndex value")).append(" : ").append(""+varBindErrorActualIndex).append(". ").toString();
        msg += new StringBuffer(SnmpUtils.getString("Exception string is ")).append(" ").append(SnmpException.exceptionString( (byte) varBindErrorActualIndex)).toString();
        SnmpAPI.debugPrintMedium(msg);
        if (SnmpAPI.isDebugLog(1)) {
          SnmpAPI.debugLogging("snmpRequest", "SnmpSess", msg);
        }
        throw new SnmpException(SnmpException.exceptionString( (byte) varBindErrorActualIndex));
      }

      return V2VB.variable;
    }
    return null;
  }

  /**
   * Returns the queued response for the given request id and removes it from the response queue.
   * With a request id of 0 the first queued response is returned.
   *
   * @param reqId request id to receive
   *
   * @return SnmpPDU object containing the values received, or null if no such response is queued
   */

  public SnmpPDU receive(int reqId)
  {
  	
    // The yield gives the receiver thread a chance to queue a pending response before the lookup.
    this.yield();
    return deQFromResponseList(reqId);
  }

  /**
   *  This is used to return true or false for a check for timeout request
   * Used in a polling method until the agent responds back.
   *
   * @return boolean value true if a timeout occured and false in all other cases.
   * @param reqId the request id to check for
   * @see #checkResponses
   *
   */
  public boolean checkTimeout(int reqId) {
    boolean timedOut = false;
    Integer iObj = null;

    // Every matching entry is removed, so duplicate ids in the timeout queue are all cleared in
    // one call.
    Enumeration enm = timeouts.elements();
    while (enm.hasMoreElements()) {
      iObj = (Integer) enm.nextElement();
      if (reqId == iObj.intValue()) {
        timeouts.removeElement(iObj);
		timedOut =true;
      }
    }

    return timedOut;
  }

  /**
   *  This is used to return request Id's of responses previously received.
   *  This is used in polling method to see requests which had been returned with responses.
   *
   * @return int array of the responses or null in case if no responses had been processed
   * @see #checkTimeout
   */

  public synchronized int[] checkResponses() {

    SnmpPDU pdu = null;
    int[] reqs = null;
    int size = responseList.size();
    if( size > 0 ) {
      reqs = new int[size];
      for (int i = 0; i < reqs.length; i++) {
        pdu = (SnmpPDU) responseList.elementAt(i);
        if (pdu != null) {
          reqs[i] = pdu.requestID;
        }
      }
    }
    return reqs;
  }

  /**
   *  This is used to add a pdu to the given list.<br>
   *  After adding it, it notifies the threads waiting on this session.<br>
   *
   * @param reqList a specific list of the Snmp Session.
   * @param pdu pdu to add to the list.
   *
   */
  synchronized void enQ(Vector reqList , SnmpPDU pdu)
  {
  	reqList.addElement(pdu);	  
    notifyAll();
  }
  
  
   synchronized void enQ(Vector reqList,SimplePDU pdu)
  {
  	reqList.addElement(pdu);	  
    notifyAll();
  }

  /**
   * This is used to remove a pdu from the given list.
   * After removing it, it notifies the threads waiting on this session.<br>
   *
   * @param reqList a specific list of the Snmp Session.
   * @param pdu pdu to remove from the list.
   */
  synchronized void deQ(Vector reqList , Object pdu)
  {
    reqList.removeElement(pdu);
    notifyAll();
  }

  synchronized void deQ(Vector reqList,int index)
  {
    reqList.removeElementAt(index);
    notifyAll();
  }

  synchronized SimplePDU getRequest(int requestId) {
    int size = requestList.size();
    SimplePDU simplePDU = null;
    for (int i=0 ; i<size ; i++) {
      SimplePDU candidate = (SimplePDU) requestList.elementAt(i);
      if (candidate.reqid == requestId) {
          simplePDU = candidate;
          break;
      }
    }
    return simplePDU;
  }

  synchronized SnmpPDU deQFromResponseList(int requestId) {
    int size=responseList.size();

    SnmpPDU pdu=null;
    for(int index=0;index<size;index++)
    {
      SnmpPDU candidate = (SnmpPDU)responseList.elementAt(index);

      // A requestId of 0 takes the oldest queued response. Only the first match is removed.
      if(requestId == 0 || candidate.requestID == requestId) {
        pdu = candidate;
        responseList.removeElementAt(index);
        notifyAll();
		break;
      }
    }

    return pdu;
  }

  /* Remove the corresponding Request in SimplePDU from the requestList .
     * @param reqId  the id of the req to be removed
     * @return PDU  the removed pdu will be returned
     */
  synchronized SimplePDU deQFromRequestList(int requestId)
  {
    int size=requestList.size();
    SimplePDU pdu=null;
    for(int index=0;index < size;index++)
    {
      pdu = (SimplePDU)requestList.elementAt(index);
      if(pdu.reqid  == requestId)
      {
        ProtocolOptions proOpt = pdu.protocolOptions;
        if(pdu.discovery){
        	SnmpEngineTable sTab = API.getSnmpEngine();
        	if(proOpt instanceof UDPProtocolOptions){
        		UDPProtocolOptions uOpt = (UDPProtocolOptions)proOpt;
        	    sTab.removeEntry(uOpt.getRemoteHost(),uOpt.getRemotePort());
        	}
        	else{
        		sTab.removeEntry(proOpt.getSessionId(),-1);
			}
		}
        requestList.removeElementAt(index);
        notifyAll();
        break;
	  }
    }
    return pdu;
  }
  /**
   * Note that the calling routine does not have to check if the client != null. This is checked out in this routine itself
   * Also, the creation and start of the thread is taken care of by this method.
   * @param client The client for which callback thread must inform of null PDU
   * @param reqId The id of request which has timedout
   */

  private void notifyCallbackWithNullPDU(SnmpClient client, int reqId)
  {
 		// The callback thread is created lazily on the first timeout notification and shared with
 		// received-packet dispatch.
 		if(client != null)
 		{
	     	if( snmpcallback == null )
	     	{
		   	  snmpcallback = new SnmpCallback( this );
		   	  snmpcallback.start();
		    }
		    snmpcallback.enQ( client, null ,reqId);
 		}
  }

  /**
   * Called periodically to expire or resend queued requests and to trim the response queue. Runs
   * under the session lock.
   */
  synchronized void monitorRequests() {
    SnmpPDU pdu = null;
    SimplePDU simplePDU = null;
    int index = 0, i = 0;
    for (index = 0; index < requestList.size(); index++) {
      try {
        simplePDU = (SimplePDU) requestList.elementAt(index);
        // An expired request is resent while retries remain. Each resend decrements retries and
        // recomputes time_expires in sendSnmpData.
        if (System.currentTimeMillis() > simplePDU.time_expires) {
          if (simplePDU.retries <= 0) {
            // The request leaves requestList before its id enters the timeout queue.
            deQFromRequestList(simplePDU.reqid);
            //The retries had been exhausted notify clients of this.
            if (timeouts.size() >= TIMEOUT_QUEUE_SIZE) {
              timeouts.removeElementAt(0);
            }
            timeouts.addElement(new Integer(simplePDU.reqid));
            // Synchronous requests are not called back; syncSend learns of the timeout through
            // checkTimeout instead.
            if (!simplePDU.syncSendFlag) {
              if (simplePDU.clientId != 0) {
                informClientsWithNullPDU(true, (SnmpClient)snmpClients.get(new Integer(simplePDU.clientId)), simplePDU.reqid);
              }
              else {
                informClientsWithNullPDU(true, null, simplePDU.reqid);
              }
            }
            if(SnmpAPI.DEBUG){
            	printNoMoreRetries(simplePDU);
            }
          }
          else {
                //So resend the request again.
                simplePDU.retries = simplePDU.retries - 1;
          // Resends must not be queued again, because the request is already on requestList.
          simplePDU.enqueue  = false;
                try {
                    sendSnmpData(simplePDU.data,simplePDU,0);
                    
                }
                catch (SnmpException senderr) {
                	String msg = new StringBuffer(SnmpUtils.getString("IO error resending to ")).append(" ").append(simplePDU.protocolOptions.getSessionId()).toString();
                  if(SnmpAPI.isDebugLog(2)){
                    SnmpAPI.debugLogging("monitorReq","SnmpSess",msg);
                  }
                  SnmpAPI.debugPrintHigh(msg);
                }
          }
        }
      }
      catch (Exception e) {}
    }
    // Responses beyond RESP_QUEUE_SIZE are dropped oldest first. Their ids are moved to the
    // timeout queue, so a waiting syncSend ends with null instead of waiting forever. For example,
    // 103 queued with size 100 drops 3.
    int surplus = responseList.size() - RESP_QUEUE_SIZE;
    if (surplus > 0) {
      for (i = 0; i < surplus; i++) {
        try {
          pdu = (SnmpPDU) (responseList.elementAt(0));
          responseList.removeElement(pdu);
          if (pdu != null) {
            if (timeouts.size() >= TIMEOUT_QUEUE_SIZE) {
              timeouts.removeElementAt(0);
            }
            timeouts.addElement(new Integer(pdu.requestID));
          }
        }
        catch (Exception e) {}
      }
    }
  }

  private String messageTag = null;

  /**
   * The tag is cached from the first call. Every later PDU uses the same RequestID/MessageID label
   * whatever its version.
   */
  private String getMessageTag(int version) {
    if (messageTag == null) {
      messageTag = "RequestID:";
      if (version == 3) {
        messageTag = "MessageID:";
      }
      messageTag = SnmpUtils.getString(messageTag) + " ";
    }
    return messageTag;
  }

  private void printReceivedPacket(SnmpPDU pdu) {
    int len = pdu.asnParser.d_data.length;
    String octets = printOctets(pdu.asnParser.d_data, len);
    String type = getMessageTag(pdu.getVersion()) + pdu.requestID;
    StringBuffer msg = new StringBuffer("\n").append(SnmpUtils.getString("Packet from: ")).append(" ").append(pdu.protocolOptions.getSessionId()).append(" ").append(type).append("\n").append(SnmpUtils.getString("Received Time:")).append(" ").append(getDate()).append("\n");
    msg.append(SnmpUtils.getString("Length of SNMP DATA:")).append(" ").append(len).append("\n").append(SnmpUtils.getString("DATA:")).append("\n").append(octets).append("\n");
    if (SnmpAPI.isDebugLog(1)) {
      SnmpAPI.debugLogging("printRecvdPkt", "SnmpSess", msg.toString());
    }
    debugPrint(msg.toString(),pdu.clientID,pdu.syncSendFlag);
  }

  private void printNoMoreRetries(SimplePDU pdu) {
    String type = getMessageTag(pdu.version) + pdu.reqid;

    StringBuffer msg = new StringBuffer("\n").append(SnmpUtils.getString("Timed out. No more retries to")).append(" \"").append(pdu.protocolOptions.getSessionId()).append("\".  ").append(type).append("\n").append("Time:").append(" ").append(getDate());
    if (SnmpAPI.isDebugLog(1)) {
      SnmpAPI.debugLogging("printNoRetries", "SnmpSession", msg.toString());
    }
    debugPrint(msg.toString(),pdu.clientId,pdu.syncSendFlag);
  }

  public void setSocketParms(int timeout, int delay) {
    if (SOCK_TIMEOUT_FLAG == 1) {
      socketTimeout = timeout;
      socketDelay = delay;
    }
  }

  /** a Vector for storing the requests awaiting a response.
   */

  Vector requestList = new Vector();

  /** a Vector for storing all the responses.
   * added whenever a response is placed in the Queue.
   */

  Vector responseList = new Vector();

  /**
   * a Vector for storing all the request id which timed out.
   */

  Vector timeouts = new Vector();

  /** This is the size of the response Queue.<br>
   * To add elements in the queue the size of queue limit shouldn't exceed.
   */

  int RESP_QUEUE_SIZE = RSP_Q_SIZE;

  /** This is the size of the Timeout Queue. */
  int TIMEOUT_QUEUE_SIZE = TIMEOUT_Q_SIZE;

  /**
   * The thread used for the callbacks when the callback thread is enabled.
   */
  SnmpCallback snmpcallback = null;

  /**
   * Read from the SOCKET_TIME_OUT property; setSocketParms has effect only when it is 1.
   */
  private static int SOCK_TIMEOUT_FLAG;

  private void sleepForThisTime(int time) {
    if (time > 0) {
      try {
        Thread.sleep(time);
      }
      catch (Exception e) {}
    }
  }

  boolean authenticationFailed = false;

  private static char[] hexUnits = {
    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
  };

  /** The size of the response Queue:those which are received correctly. */
  private static int RSP_Q_SIZE = 100;

  /** The size of the timeout Queue: those which time out. */

  private static int TIMEOUT_Q_SIZE = 50;

  /**
   * Read from the GCJ_COMPILE property. A non-zero value disables opening sessions from applets.
   */
  private static byte GCJ_FLAG = 0;

  /**
   * A function to process the received PDU packet.
   *
   * @param pdu PDU that has been received from the agent
   */
  void processPacket(SnmpPDU pdu) {

    int requestID =  pdu.requestID;
    if(group != null){
      group.snmpInPkts += 1;
    }
    if (SnmpAPI.DEBUG ||  pdu.getDebug()) {
      printReceivedPacket(pdu);
    }
    try{
      if(!pdu.decode()){
        if(group != null){
          group.snmpInASNParseErrs += 1;
        }
        String msg = null;
        if(SnmpAPI.isDebugLog(2)){
          msg = SnmpUtils.getString("Unable to decode PDU.");
          SnmpAPI.debugLogging("processPacket","SnmpSess",msg);
        }
        if(SnmpAPI.DEBUG){
          if(msg == null){
            msg = SnmpUtils.getString("Unable to decode PDU.");
          }
          SnmpAPI.debugPrintHigh(msg);
        }
        // A PDU that fails to decode still ends its request: the id goes to the timeout queue and
        // clients get a null PDU. Id 0 is not recorded.
        synchronized (timeouts) {
          if(requestID != 0){
            timeouts.addElement(new Integer(requestID));
          }
        }
        informClientsWithNullPDU(false,null,requestID);
        return;
      }
      }
      catch(SnmpException e){
        if(group != null){
          group.snmpInASNParseErrs += 1;
        }
      	String msg = null;
        if(SnmpAPI.isDebugLog(2)){
          msg = new StringBuffer(SnmpUtils.getString("Error decoding Packet:")).append(" ").append(e.getMessage()).toString();
          SnmpAPI.debugLogging("processPacket","SnmpSession",msg);
        }
		if(SnmpAPI.DEBUG){
          if(msg == null){
		  	msg = new StringBuffer(SnmpUtils.getString("Error decoding Packet:")).append(" ").append(e.getMessage()).toString();
		  }
          SnmpAPI.debugPrintHigh(msg);
        }
    	synchronized (timeouts) {
          if(requestID != 0){
            timeouts.addElement(new Integer(requestID));
          }
        }
        informClientsWithNullPDU(false,null,requestID);
      	return;
      }
      boolean authenticated = false;
      // For v1/v2c with community authentication on, a failed check sends the PDU back with
      // errorSend set. The errorSend flag makes setSnmpVersionOnPDU skip applying the session
      // version once.
      if(pdu.getVersion() != 3){
        if(API.commAuthFlag){
          SecurityModelEntry security = ( (Snmp3Message)pdu.getMsg()).getSecurity();
          if (security == null) {
            return;
          }
          if (security.authenticateReceivedMessage(((Snmp3Message)pdu.getMsg()), this) == -1) {
            //authenticationError
            try {
	  		pdu.errorSend = true; 
	  		pdu.syncSendFlag=false;
            send(pdu);
          	}
          	catch (SnmpException ex) {
            	String msg = new StringBuffer("Error Sending PDU").append(" : ").append(ex.getMessage()).toString();
            	if (SnmpAPI.isDebugLog(1)) {
              		SnmpAPI.debugLogging("processPacket", "SnmpSess", msg);
            	}
            	SnmpAPI.logErrorMessage(msg);
          	}
            return;
          }
          authenticated = true;
        }
      }

      // Version 0 traps from a SAS client with no agent address, or one starting with "0.0", get
      // the SAS remote host as their agent address.
      if (sasclient != null) {			//To handle multiplexed IPAddresses from sas multiplex
        int cmd = pdu.command;
        if (cmd == -92) {
          int version = pdu.getVersion();
          if (version == 0) {
            String addr = pdu.getAgentAddr();
            if ((addr == null)||addr.startsWith("0.0")) {
              pdu.setAgentAddr(sasclient.remoteHost);
            }
                }
            }
          }
      if (group != null) {
    	group.processInErrors(pdu);
        group.processInCommands(pdu);
      }
		
	// A v3 message that authenticate() rejects with 1 is dropped before any callback or queueing.
	if(pdu.getVersion() == 3){
		if (authenticated == false) {
				if (pdu.msg.authenticate(this) == 1) {
					return;
				}
			}
		}
    if(pdu != null){
      // The sync flag is read and then cleared, so that only asynchronous responses reach client
      // callbacks.
      boolean flag = pdu.syncSendFlag;
      pdu.syncSendFlag=false;
      if(pdu.callBackClient != null){
      	try{
      		// A per-request callback client that returns true consumes the PDU, and it is not
      		// queued. An exception from it is ignored and the PDU is queued.
      		if (pdu.callBackClient.callback( this, pdu , requestID)) {
      			return;
      		}
      	}
      	catch(Exception e){}
      }
      else if (!flag) {
        // A response tagged with a client id goes only to that client. Otherwise every registered
        // client is tried in order, until one returns true.
        if (pdu.clientID != 0) {
          SnmpClient client = (SnmpClient)snmpClients.get(new Integer(pdu.getClientID()));
          if (client != null) {
			  try{
				  if (pdu.msg.authenticate(this, client)) {
            		  boolean autoCallback = client.callback(this,pdu, requestID);
            		  sendInformResponse(pdu);
            		  if (autoCallback) {
                		return ;
            		  }
        		 }
		        }
		        catch(Exception e){}
          }
        }
        else if (clients.size() > 0) {
          Enumeration enm = null;
          enm = clients.elements();
          Object client = null;
          boolean firstTime = true;
          while (enm.hasMoreElements()) {
            client = enm.nextElement();
            try {
              if (pdu.msg.authenticate(this, (SnmpClient) client)) {
                boolean autoCallback = ( (SnmpClient) client).callback(this, pdu, requestID);
                // The INFORM response is sent once, after the first authenticated client, and not
                // once per client.
                if(firstTime){
                	firstTime=false;
                	sendInformResponse(pdu);
          	    }

                if (autoCallback) {
                  return;
                }
              }
            }
            catch (Exception e) {}
          }
        }
      }
      // Anything not consumed by a callback is queued for receive() and syncSend.
      putInResponseQueue(pdu);
    }
 }


  /** Notify the clients with a null PDU indicating time out.
   * @param deQrequest  whether the callback thread may be used for the notification
   * @param client the client to notify, or null to notify all registered clients
   * @param reqId  it is the id which is needed for the client to identify the request pdu in the callback
   */

  private void informClientsWithNullPDU(boolean deQrequest,SnmpClient client , int reqId) {
    try {
      SnmpPDU pdu = null;

      if(client==null)
      {
        for(int index=0;index < clients.size();index++)
        {
          try{
          client = (SnmpClient)clients.elementAt(index);
	      // The callback thread is used only when both CALLBACK_THREAD and deQrequest are true.
	      // Decode failures pass false and call clients on the receiver thread.
	      if(CALLBACK_THREAD && deQrequest)
		    notifyCallbackWithNullPDU(client,reqId);
	          else
	  			client.callback(this, pdu,reqId);
          }
          catch(Exception e2){
          }
        }
      }
      else
      {
      	try
      	{
      	  if(CALLBACK_THREAD && deQrequest)
		    notifyCallbackWithNullPDU(client,reqId);
	          else
	  			client.callback(this, pdu,reqId);
      	}
      	catch(Exception e)
      	{
      	}
      }
    }
    catch (Exception e) {
    }

  }
  /**
   * An INFORM (-90) is answered by resending the same PDU as a GET RESPONSE (-94) with zero error
   * fields. The original command, errstat and errindex are then restored, so later clients see the
   * INFORM unchanged.
   */
  private boolean sendInformResponse(SnmpPDU pdu){
	boolean responseSent = false;
	if ((pdu.getCommand() == -90) && (isSetAutoInformResponse())) {
      	int errstat = pdu.getErrstat();
      	int errIndex = pdu.getErrindex();
      	pdu.setCommand((byte) -94);
      	pdu.setErrstat(0);
      	pdu.setErrindex(0);
			try{
				send(pdu);
				responseSent = true;
			}
			catch(Exception e){
				String msg = new StringBuffer(SnmpUtils.getString("Error in sending response for INFORM_REQ PDU")).append("\n").toString();
				if(SnmpAPI.isDebugLog(2)){
          			SnmpAPI.debugLogging("sendInformResp","SnmpSess",msg);
        		}
				SnmpAPI.debugPrintHigh(msg);
			}
      	pdu.setCommand((byte) -90);
      	pdu.setErrstat(errstat);
      	pdu.setErrindex(errIndex);
		
	}
	return responseSent;
  }

  /**
   * Prints each byte as two hex digits, with a newline after every 20th byte and a space
   * otherwise. The last byte is printed outside the loop, so no trailing separator is added: 3
   * bytes give 3*3-1 = 8 chars, like "0a 1b 2c".
   */
  private String printOctets(byte[] value , int len) {
    char arr[] = new char[len * 3 -1];
    int i = 0,j = 0;
    len = len -1;
    for (i = 0; i < len; i++) {
      try {
        arr[j++] = hexUnits[ (value[i] & 0xf0) >>> 4];
        arr[j++] = hexUnits[ (value[i] & 0x0f)];
        if( ((i+1) % 20 == 0) ){
          arr[j++] = '\n';
        }
        else{
          arr[j++] = ' ';
        }
      }
      catch (Exception e) {}
    }
    arr[j++] = hexUnits[ (value[i] & 0xf0) >>> 4];
    arr[j++] = hexUnits[ (value[i] & 0x0f)];
    return new String(arr);
  }

  private void printBeforeSending(byte[] data , SimplePDU pdu) {
    String ret = null;
    StringBuffer sBuf = null;
    String id = pdu.protocolOptions.getSessionId();
    int requestID = pdu.reqid;
    // The full packet dump is printed only on the first send. Resends (retries below original)
    // print a short timed-out line.
    if (pdu.originalRetriesValue == pdu.retries) {
      String type = getMessageTag(pdu.version) + pdu.reqid;
      // cmdStr is indexed by command + 96, so GET (-96) is entry 0 and REPORT (-88) is entry 8.
      String str = cmdStr[pdu.command + 96];
      sBuf = new StringBuffer(SnmpUtils.getString("Sent Type:")).append(" ").append(str).append(type).append(" ").append(SnmpUtils.getString("to")).append(" \"").append(id).append("\".\n");
      sBuf.append(SnmpUtils.getString("Sent Time:")).append(" ").append(getDate()).append("\n");
      sBuf.append(SnmpUtils.getString("Length of SNMP DATA:")).append(" ").append(data.length).append("\n");
      sBuf.append(SnmpUtils.getString("DATA")).append("\n");
      sBuf.append(printOctets(data,data.length));
    }
    else {
      //Timed Out.
      sBuf = new StringBuffer(SnmpUtils.getString("Timed out: Resent to ")).append(" ").append(id).append(". ").append(SnmpUtils.getString(" Request ID")).append(" : ").append(requestID).append("\n");
      sBuf.append(SnmpUtils.getString("Sent Time:")).append(" ").append(getDate());
    }

    ret = sBuf.toString();
    if (SnmpAPI.isDebugLog(1)) {
      SnmpAPI.debugLogging("printBeforeSending", "SnmpSess", ret);
    }
    debugPrint(ret,pdu.clientId,pdu.syncSendFlag);
  }

    private void debugSyncSend( String msg , int clientId ){
        if( clientId != 0 ){
            if( LogManager.getLogClients() != null  ){
                LogManager.logMessage( msg, clientId );
                return;
            }
        }
	    SnmpAPI.debugPrintHigh( msg );
    }

    private void debugAsyncSend( String msg , int clientId ){
		if( clientId != 0 ){
			SnmpClient c = (SnmpClient)snmpClients.get(new Integer(clientId));
			if( c != null ){
				c.debugPrint( msg );
			}
			else{
				if(LogManager.getLogClients() != null  ){
					LogManager.logMessage( msg,clientId);
					return;
				}
			}
		}
		else{
			if( clients.size()>0)
			{
			    Enumeration enm = null;
			    enm = clients.elements();
			    SnmpClient c = null;
			    while (enm.hasMoreElements()) {
			        c = (SnmpClient)enm.nextElement();
			        c.debugPrint( msg );
			    }
			}
			else
			{
		        SnmpAPI.debugPrintHigh( msg );
			}
		}

	}

    private void debugPrint( String msg, int clientId, boolean syncSendFlag ){
		if( syncSendFlag )
			debugSyncSend( msg, clientId );
		else
			debugAsyncSend( msg, clientId );
	}

  	private void setParamsInResponsePDU(SnmpPDU pdu , SimplePDU simplePDU){

		pdu.broadCast = simplePDU.broadCast;
		if(!simplePDU.broadCast){
			// A broadcast request stays queued, so it can match responses from more agents until
			// it times out.
			deQ(requestList, simplePDU);
		}	//a broadcast request stays queued for further responses
		pdu.callBackClient = simplePDU.caller;
		pdu.time_sent = simplePDU.time_sent;
		pdu.clientID = simplePDU.clientId;
		// The write-validate flag is set only for SET responses when a write community exists, and
		// only for versions 0 and 1.
		if ((simplePDU.command == -93) && (writeCommunity != null))
        	if( simplePDU.version <= 1) {
        		pdu.useWriteValidate = true;
        	}
    	pdu.syncSendFlag = simplePDU.syncSendFlag;
    	pdu.setDebug(simplePDU.debugEnabled);
	}

	private SnmpMessage getSnmpMessage(byte[] theReceivedPacket)throws SnmpException ,NullPointerException{

		if(theReceivedPacket == null){
			String msg = SnmpUtils.getString("Data is null");
			if (SnmpAPI.isDebugLog(2)) {
              SnmpAPI.debugLogging("getSnmpMsg", "SnmpSess", msg);
            }
            SnmpAPI.debugPrintHigh(msg);
			// The NullPointerException is used only as a drop signal for the receive loop.
			throw new NullPointerException("");
		}
		SimplePDU simplePDU = null;
		SnmpMessage snmpMsg = new Snmp3Message(theReceivedPacket);
		if ( snmpMsg.msgVersion == 0 && API.commAuthFlag) {
			( (Snmp3Message) snmpMsg).setSecurityProvider(API.getSecurityProvider());
			( (Snmp3Message) snmpMsg).setSecurityModel(1);
		}
		else if ( snmpMsg.msgVersion == 1 && API.commAuthFlag) {
			( (Snmp3Message) snmpMsg).setSecurityProvider(API.getSecurityProvider());
			( (Snmp3Message) snmpMsg).setSecurityModel(2);
		} 
		snmpMsg.pdu.time_received=System.currentTimeMillis();
		SnmpPDU pdu = snmpMsg.pdu;      
		// The response is matched to its request by request id before decoding and dispatch.
		simplePDU = getRequest(pdu.requestID);
		if(simplePDU != null){
			setParamsInResponsePDU(pdu,simplePDU); 
		}
		else if(pdu.command == -94){
			// a response without a matching request is dropped
			throw new NullPointerException("");
		}
		return snmpMsg;
		
	}

  /**
  *This function is responsible for receiving ALL the packets arriving on the transport provider.<br>
   */
  private void receiveFromTransportProvider() {

  		// One receive buffer of packetBufferSize bytes is allocated per thread and reused for
  		// every read. packetBufferSize must be set before open() to take effect.
  		byte theReceivedPacket[] = new byte[packetBufferSize];
		UDPProtocolOptions options = null;
		ProtocolOptions proOpt = null;
		if(transportProvider instanceof UDPTransportImpl){
			options = new UDPProtocolOptions();
			proOpt = (UDPProtocolOptions)protocolOptions;
		}
		SnmpTransportPacket packet = new SnmpTransportPacket(options,theReceivedPacket);
		int packetlength = 0;
		
    	while (true) {
      		if (transportProvider != null) {
		  		boolean debugLog = SnmpAPI.isDebugLog(1);
          		try {
						if(options != null && proOpt != null){
							int bufferSize = ((UDPProtocolOptions)proOpt).getReceiveBufferSize();
							if(bufferSize >0){
								options.setReceiveBufferSize(bufferSize);
							}
						}
						packetlength = 0;
						packet.setProtocolOptions(options);
		  				packetlength = transportProvider.read(packet);
          		}
          		catch (IOException excep) {
					// A SocketException ends the receiver thread, since it is how close() unblocks
					// the read. Other IO errors notify the connection listener and keep reading.
					if(excep instanceof SocketException)
						return;
					if(connListener != null){
						connListener.processConnectionDown(this,packet.getProtocolOptions());
					}
					if (closeSocket == true) {
		  				String msg = SnmpAPI.i18n("Returning from the receiver thread.");
		  				if (debugLog) {
            					SnmpAPI.debugLogging("recvFromTransProv", "SnmpSess", msg);
          				}
	  					return;
					}
	  				sleepForThisTime(socketDelay);
					packet.setProtocolData( theReceivedPacket );
					continue;
          		} 
          		// closeSocket is checked after every read, so a packet that arrives during close()
          		// is not processed.
          		if (closeSocket == true) {
		  			String msg = SnmpAPI.i18n("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tReturning from the receiver thread.");
            			if (SnmpAPI.isDebugLog(1)) {
              				SnmpAPI.debugLogging("recvFromTransProv", "SnmpSess", msg);
            			}
            			return;
          		}
          	byte[] dataToBeProcessed = null;
			SnmpPDU pdu = null;
			try {
				// A zero-length read resets the buffer and yields for 1 ms instead of spinning.
				if( packetlength <= 0){
					packet.setProtocolData( theReceivedPacket );
					sleepForThisTime(1);
					continue;
				}
			if(sasFlag){
				dataToBeProcessed = packet.getProtocolData();
			}
			else{
				// The bytes are copied out because the shared buffer is overwritten by the next
				// read. SAS data is taken from the packet as is.
				dataToBeProcessed = new byte[packetlength];
				for(int j = 0 ; j < dataToBeProcessed.length ; j++){
					dataToBeProcessed[j] = theReceivedPacket[j];
				}
			}
			SnmpMessage snmpMsg = getSnmpMessage(dataToBeProcessed);
			pdu = snmpMsg.pdu;
            ProtocolOptions protocolOptions = packet.getProtocolOptions();
            if(protocolOptions instanceof UDPProtocolOptions){
            	UDPProtocolOptions udpProtocolOptions = (UDPProtocolOptions)protocolOptions;
            	pdu.remoteAddress = udpProtocolOptions.getRemoteAddress();
          		pdu.remotePort = udpProtocolOptions.getRemotePort();
          		pdu.protocolOptions=udpProtocolOptions;
      		}
	        else if(protocolOptions instanceof SASProtocolOptions){
      			SASProtocolOptions sasProtocolOptions = (SASProtocolOptions)protocolOptions;
          		pdu.remoteHost = sasProtocolOptions.getRemoteHost();
          		pdu.remotePort = sasProtocolOptions.getRemotePort();
          		pdu.protocolOptions=sasProtocolOptions;
      		}
      		else if(protocolOptions instanceof TcpProtocolOptionsImpl){
      			TcpProtocolOptionsImpl tcpProtocolOptions = (TcpProtocolOptionsImpl)protocolOptions;
          		pdu.remoteHost = tcpProtocolOptions.getRemoteHost();
          		pdu.remotePort = tcpProtocolOptions.getRemotePort();
          		pdu.protocolOptions=tcpProtocolOptions;
      		}
			else{
		  		pdu.setProtocolOptions( protocolOptions );
			}
            // With the callback thread enabled, the PDU is handed over and processPacket runs on
            // that thread instead of this one.
            if(CALLBACK_THREAD){
    			if(snmpcallback == null){
      				snmpcallback = new SnmpCallback(this);
      				snmpcallback.start();
    			}
          	snmpcallback.enQ(pdu);
          	continue;
            }
			}
			catch(NullPointerException ne){
				continue;
			}
			catch (SnmpException se) {
				if (closeSocket == true) {
					String msg = SnmpAPI.i18n("Returning from the receiver thread.");
					if (SnmpAPI.isDebugLog(1)) {
						SnmpAPI.debugLogging("recvFromTransProv", "SnmpSess", msg);
					}
					return;
      			}
				StringBuffer msg = new StringBuffer();
				ProtocolOptions options2 = packet.getProtocolOptions();
				if(options2 != null && options2 instanceof UDPProtocolOptions){
					msg.append(" ").append(SnmpUtils.getString("received from")).append(" ");
					msg.append(((UDPProtocolOptions)options2).getRemoteHost().toString());
				}
				else if(options2 != null && options2 instanceof SASProtocolOptions){
					msg.append(" ").append(SnmpUtils.getString("received from")).append(" ");
					msg.append(((SASProtocolOptions)options2).getRemoteHost().toString());
				}
				String dbgStr = new StringBuffer(SnmpUtils.getString("Exception while constructing message")).append(" ").append(SnmpAPI.i18n("after receiving PDU. Dropping this PDU")).append(msg.toString()).append(". ").append(se.getMessage()).toString();
					if (SnmpAPI.isDebugLog(1)) {
					SnmpAPI.debugLogging("recvFromTransProv", "SnmpSess", dbgStr);
					}
					SnmpAPI.debugPrintHigh(dbgStr);
					// A wrong-version parse error is counted under snmpInBadVersions. Every other
					// construction error counts as an ASN parse error.
					if(se.toString().startsWith("com.adventnet.snmp.snmp2.SnmpException: "+SnmpUtils.getString("Parse Error: Wrong SNMP Version:"))){
						if(group != null){
					    	group.snmpInBadVersions += 1;
						}
					}
					else{
					    if(group != null){
					    	group.snmpInASNParseErrs += 1;
					    }
					}
				// The buffer is reattached because the transport may have replaced the packet
				// data.
				packet.setProtocolData( theReceivedPacket );
				continue;
			}
			processPacket(pdu);
		} 
		else{
			// With no transport the thread only yields, so it spins until one is set.
			this.yield();
      	}
    }
  }

  private SnmpTransportProvider transportProvider = null;

  private String transportProviderFileName = "/snmpTransport.config";

  /** Method to create an object of SnmpTransportProvider class.<br>
   *  The class name is the configured provider class, the first entry of the transport config file,
   *  or the SAS/UDP implementation; the object is created with the reflection API (forName()).<br>
   * @return transProvider SnmpTransportProvider Object, which can be used to send
   *and receive the request/responses.
   * @exception Exception in case of any exception occurs during this process.
   */
  private SnmpTransportProvider initTransportProvider()
      throws Exception {

    String className = null;

	// An explicit provider class takes precedence. The config file is used for TRANSPORT_PROVIDER,
	// or for options that are neither UDP nor SAS. Otherwise the built-in SAS or UDP class is
	// used.
	if (providerClassName != null && !providerClassName.equals("")){
        className = providerClassName;
    }
    else if(protocol == TRANSPORT_PROVIDER || (!(protocolOptions instanceof UDPProtocolOptions) && !(protocolOptions instanceof SASProtocolOptions))) {
      	String providerClass = "";
    	 URL url = this.getClass().getResource(transportProviderFileName);
    	 if(url == null){
			String msg = SnmpUtils.getString("Unable to find TransportConfigFile") + " "+transportProviderFileName;
            SnmpAPI.debugPrintHigh(msg);
            throw new SnmpException(msg);
      	 }
    	  BufferedReader bufRead = null;  
    	  try {
      			bufRead = new BufferedReader(new InputStreamReader(url.openStream()));
      			String line = null;
      			while (true) {
      				try {
        					line = bufRead.readLine();
      				}
      				catch (Exception e) {
      					String msg = SnmpUtils.getString("Cannot read file : ")
          				+ " " + transportProviderFileName;
        					SnmpAPI.debugPrintHigh(msg);
          					throw new Exception(msg);
        			}
      				if (line == null) {
        					break;
      				}
      				else if (line.trim().startsWith(" ") || line.trim().equals("") || line.trim().startsWith("#")) {
        					continue;
      				}
      				else {
        					StringTokenizer stParser = new StringTokenizer(line);
        					providerClass = stParser.nextToken();
		  					className = providerClass;
		  					break;
      				}
      			}
      		}
      		catch (Exception e) {
      			String msg = SnmpUtils.getString("Invalid File Name ");
      			SnmpAPI.debugPrintHigh(msg);
      			throw new Exception(msg);
      		}
    }
    else if(sasFlag){
    	className = "com.adventnet.snmp.snmp2.SASTransportImpl";
    }
    else {
    	className = "com.adventnet.snmp.snmp2.UDPTransportImpl";
    }
    
    SnmpTransportProvider transProvider = null;
    try {
      // The class must have a public no-argument constructor, since forName().newInstance() is
      // used.
      transProvider = (SnmpTransportProvider) (Class.forName(className).newInstance());
      if (SnmpAPI.isDebugLog(2)) {
        SnmpAPI.debugLogging("initTransProv","SnmpSess",new StringBuffer(SnmpAPI.i18n("TransportProvider instance is created :")).append(className).toString());
      }
      return transProvider;
    }
    catch (Exception e) {
      throw new Exception(SnmpUtils.getString("Unable to create transportProvider."));
    }
  }

  /**
   * This functions sets the protocolOptions to be used by the session.
   *
   * @param protocolOptions ProtocolOptions values to be used by the session.
   *
   */
  public void setProtocolOptions(ProtocolOptions protocolOptions) {
    // Setting options also resets peername and remote_port from them. A null clears the peer and
    // restores the default SNMP port.
    this.protocolOptions = protocolOptions;
    if (protocolOptions == null) {
      peername = null;
      remote_port = API.SNMP_PORT;
    }
    else if (protocolOptions instanceof UDPProtocolOptions) {
      UDPProtocolOptions udpProtocolOptions = (UDPProtocolOptions)protocolOptions;
      if (udpProtocolOptions.remoteHost == null) {
        if (udpProtocolOptions.remoteAddress == null) {
          peername = null;
        }
        else {
          peername = udpProtocolOptions.remoteAddress.getHostAddress();
        }
      }
      else {
        peername = udpProtocolOptions.remoteHost;
      }
      remote_port = udpProtocolOptions.getRemotePort();
    }
    else if (protocolOptions instanceof TcpProtocolOptionsImpl) {
      TcpProtocolOptionsImpl tcpProtocolOptions = (TcpProtocolOptionsImpl)protocolOptions;
      if (tcpProtocolOptions.remoteHost == null) {
        if (tcpProtocolOptions.remoteAddress == null) {
          peername = null;
        }
        else {
          peername = tcpProtocolOptions.remoteAddress.getHostAddress();
        }
      }
      else {
        peername = tcpProtocolOptions.remoteHost;
      }
      remote_port = tcpProtocolOptions.getRemotePort();
    }
    else if (protocolOptions instanceof SASProtocolOptions) {
      peername = ((SASProtocolOptions)protocolOptions).getRemoteHost();
      remote_port = ((SASProtocolOptions)protocolOptions).getRemotePort();
    }
  }

  /**
   * This functions returns the protocolOptions used by the session.
   *
   * @return protocolOptions ProtocolOptions values used by the session.
   *
   */
  public ProtocolOptions getProtocolOptions() {
    return protocolOptions;
  }

  /**
   * This functions returns the protocol type used by the session.
   *
   * @return protocol Protocol values used by the session(IP or TRANSPORT_PROVIDER)
   *
   */
  public int getProtocol() {
    return protocol;
  }

  /**
   * This function is to set the Connection Listener , so that the user is
   * notified when a Connection Down occurs.
   *
   */
  public void setConnectionListener(ConnectionListener lr) {
    connListener = lr;
  }

  /**
   * This function is to remove the Previously Set Connection Listener .
   *
   */
  public void removeConnectionListener() {
    connListener = null;
  }

  /**
   * This function is to get the Connection Listener.
   *
   * @return connListener  Returns the Connection Listener
   */
  public ConnectionListener getConnectionListener() {
    return connListener;
  }
  boolean isSessionEstablished = false;

  public boolean isSessionEstablished() {
    return isSessionEstablished;
  }

  public Vector sendNotification(SnmpPDU notify) throws SnmpException{
  if(API.isNotificationFiltering())
  {
 	 return API.notifyModule.sendNotification(this,notify);
	}
  
  else
  {
  	String msg = SnmpUtils.getString("Notification filtering has not been enabled in SnmpAPI");
  	if(SnmpAPI.isDebugLog(1)){
  		SnmpAPI.debugLogging("sendNotification","SnmpSess",msg);
  	}
  	throw new SnmpException(msg);
  }
}

private PacketSender packetSender = null;

  //Initialization Static Block where the queue sizes and flags are read from the properties.
  static {
    // The flag defaults to 1 here, so setSocketParms works unless SOCKET_TIME_OUT overrides it.
    SOCK_TIMEOUT_FLAG = 1;
    try {
      // The queue sizes are read once per class load. A malformed number leaves the defaults for
      // that and all later properties.
      String ebuff = SnmpProperties.getProperty("RESPONSE_QUEUE_SIZE", new Integer(RSP_Q_SIZE).toString());
      RSP_Q_SIZE = Integer.parseInt(ebuff);
      ebuff = SnmpProperties.getProperty("TIMEOUT_QUEUE_SIZE", new Integer(TIMEOUT_Q_SIZE).toString());
      TIMEOUT_Q_SIZE = Integer.parseInt(ebuff);
      ebuff = SnmpProperties.getProperty("GCJ_COMPILE", new Byte(GCJ_FLAG).toString());
      GCJ_FLAG = Byte.parseByte(ebuff);
      ebuff = SnmpProperties.getProperty("SOCKET_TIME_OUT", new Integer(SOCK_TIMEOUT_FLAG).toString());
      SOCK_TIMEOUT_FLAG = Integer.parseInt(ebuff);
    }
    catch (NumberFormatException ne) {
      String msg = SnmpUtils.getString("Exception while assigning data from SnmpProperties :Not a number ")+" "+ ne;
      if (SnmpAPI.isDebugLog(1)) {
        SnmpAPI.debugLogging("SnmpAPI()", "SnmpAPI", msg);
      }
      SnmpAPI.debugPrintHigh(msg);
    }
  }

  final static String[] cmdStr = { "GET. ",
                                   "GETNEXT. ",
                                   "GET RESPONSE. ",
                                   "SET. ",
                                   "TRAP. ",
                                   "GETBULK. ",
                                   "INFORM. ",
                                   "TRP2. ",
                                   "REPORT. ",
  };
  
  /**
   * Sets the wait time between packets sent.
   * A value greater than 0 makes the requests go through the PacketSender;
   * a value of 0 or less stops it.
   * @param timeToWait time in millis to wait inbetween packets
   */
  public void setTimeToWait(int timeToWait){
    // Zero or less stops and discards the PacketSender. Later sends then go directly to the
    // transport.
    if(timeToWait <= 0){
      waitTime = 0;
      if(packetSender != null){
        packetSender.close(); 	// in case it was set earlier
        packetSender = null;
      }
    }
    else{
      if(packetSender == null){
        // The PacketSender shares requestList and the client tables with the session, so both see
        // the same pending requests.
        packetSender = new PacketSender(transportProvider,requestList,clients,snmpClients,timeoutPolicy,dateFormat);
      }
      waitTime=timeToWait;
      
    }
  }
  
  
  public int getTimeToWait(){
  	return waitTime;
  }
  
  
  private void putInResponseQueue(SnmpPDU pdu ){
  	// traps are not queued as responses
  	if(pdu.getCommand() != -92 && pdu.getCommand()!= -89){
        enQ( responseList,   pdu);
      }
  }

/**
 * Both the PDU request id and the v3 message id are rewritten with the client id in their upper
 * bits. requestID ends up as the new message id, which is the value send() returns and responses
 * are matched on.
 */
private void setUniqueRequestID(SnmpPDU pdu) {
	int clientId = sasclient.getClientID();
	pdu.reqid = getNewReqID(clientId,pdu.reqid);
	pdu.requestID = pdu.reqid;
	int val = getNewReqID(clientId,((Snmp3Message)pdu.getMsg()).getMsgID());
	((Snmp3Message)pdu.getMsg()).setMsgID(val);
	pdu.requestID = val;
}

/**
 * Packs the SAS client id into the upper 16 bits and the request id, reduced modulo 65535, into
 * the lower 16 bits. For example, clientId 3 and reqid 70000 give 70000 % 65535 = 4465, and (3 <<
 * 16) | 4465 = 196608 | 4465 = 201073.
 */
private int getNewReqID(int clientId , int reqid){
	int hashValue = 0;
	
	//Upper 16 bits are reserved for client id
	hashValue =  ( clientId << 16 ) ; 
	
	//lower 16 bits for the requestId
	int requestId = (reqid % 65535 );

	// A reqid that is a multiple of 65535 would leave the lower part 0, so it is forced to 1.
	// Otherwise the id would carry only the client bits.
	if(requestId == 0){
		requestId = 1; //To make sure the lower part does not become 0
	}
	hashValue|= requestId ;
	return hashValue ;
}	


}

package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpTimeticks;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.TcpProtocolOptionsImpl;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.utils;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Interface between the user and the trap service.
 *  Service that listens to trap  requests and takes appropriate actions
 * for sending Traps.
 *  Access to this MIB is provided through Forwarding Table interface.
 * The API can be used to send  V1, V2C and V3 traps
 * <br>This service has to be an instance variable of  <code> com.adventnet.snmp.snmp2.agent.BaseSnmpStore</code>
 * <br> for sending the Traps using this interface, the interface has to be instantiated and set to the store.
 *@see com.adventnet.snmp.snmp2.agent.BaseSnmpStore
 *@see com.adventnet.snmp.snmp2.agent.BaseSnmpTrapService#sendTrap()
 *@see com.adventnet.snmp.snmp2.agent.BaseSnmpTrapService#sendTrap(Long)
 *@see com.adventnet.snmp.snmp2.agent.BaseSnmpTrapService#sendTrap(String,int,SnmpOID,String,int,long,Vector,int)


*/

public class BaseSnmpTrapService extends BaseSnmpStore
    implements TrapRequestListener
{

    /**
     * The no-argument constructor never sets selectedPort, so the trap session it creates is not
     * bound to sessionPort.
     */
    public  BaseSnmpTrapService()
    {
	super();
	createLogger();
        // Traps go out through their own cached session instead of one of the store's SNMP
        // sessions.
        setUsesSeperateSession(true);  
	getLocalAddress();
    }

/**
 * Creates a trap service with the specified port number.
*/

    public  BaseSnmpTrapService(int sessionport)
    {
        super();
	createLogger();
        setTrapSessionPort(sessionport);
	// Marks the port as chosen by the caller, so initSeperateTrapSession binds the new trap
	// session to sessionPort.
	selectedPort=true;
        setUsesSeperateSession(true);
	getLocalAddress();
    }

/**
 * Creates a trap service with the specified parameters.
 *
 *@param Host either in named-object format or in dotted-decimal string format.
 *@param Port the local port of the trap session
*/

    public  BaseSnmpTrapService(String host,int port)
    {
        super();
	createLogger();
        setTrapSessionPort(port);
	selectedPort=true;
	// An address that cannot be resolved is dropped by setLocalAddress, and localAddress stays
	// "localhost".
	setLocalAddress(host);
        setUsesSeperateSession(true);
	getLocalAddress();
    }

    /**
     * When true, v2 headers use the Inform command (166) instead of the SNMPv2-Trap command (167).
     */
    protected boolean isInformRequest=false;

    public boolean selectedPort=false;



    SnmpPDU trapPDU= new SnmpPDU();
    boolean trapSourceDefault=true;

/**
 *Sets the source of the trap if User wants to use Handler, he has to set the trapSource
 *to false.
 *If this is set to false, then a TrapForwardingTable has to be set.
 *@param boolean Source
*/

    public void setTrapSourceDefault(boolean trapSource)
    {
	// Only the stored flag matters here, because initTableVector does nothing.
	this.trapSourceDefault=trapSource;	
        initTableVector();
    }


     private void initTableVector() 
     {
    }

/**
 *@see com.adventnet.snmp.snmp2.agent.BaseSnmpTrapService#setTrapSourceDefault
 */
    public void setDefaultTrap(boolean defaultTrap)
    {
        this.trapSourceDefault=defaultTrap;
    }
     
/**
 *returns the source of the trap
 *@return boolean
 */
    public boolean isTrapSourceDefault()
    {
	return trapSourceDefault;
    }


    TrapForwardingTableInterface tfTable=null;


/**
 *@param boolean debug
*/

    public void setDebug(boolean debug)
    {
        super.setDebug(debug);
        // Level 3 is what the registration code checks before printing stack traces.
        if(debug==true) 
		utils.setDebugLevel(3);
    }

    BaseForwardingTable forTable=null;
/**
 * To send Traps through the Agent, set the tfTable previously instantiated. 
 *@param tfTable 
*/
    public void setTrapForwardingTable(TrapForwardingTableInterface tfTable)
    {
	this.tfTable=tfTable;
	// forTable is set only for BaseForwardingTable instances and keeps its old value otherwise.
	if(this.tfTable instanceof BaseForwardingTable)
	  this.forTable=(BaseForwardingTable)this.tfTable;	
    }


/**
 * returns the trapForwardingTable
*/
    public TrapForwardingTableInterface getTrapForwardingTable()
    {
	return tfTable;
    }


/**
 * Implements the listener interface.
 *@param TrapRequestEvent Event
*/

    public void addTrapRequest(TrapRequestEvent tEvent) 
    {
       // A source of 1 sends to every active row of the forwarding table, and any other value
       // sends to the single manager set on this service.
       int source=tEvent.getSourceForTrapInfo();
       // 1 : trap information comes from the forwarding table
       if(source==1)
       { 
        // A table-sourced request with no table set is dropped after a warning and nothing is
        // sent.
        if(tfTable==null) {
           snmpLog.warn("There is no TrapForwardingTable ");
           return;
        }
        trapSource=false;
	sendTrapToManagers(tEvent);
       }
       else
       {
        trapSource=true;
        sendTrapDefault(tEvent);
       } 
    }

    boolean trapSource=true;

/**
 *Checks whether this service should use a separate session for sending the Traps.
 *@return boolean true : uses a seperate session
 *              false : uses a Snmp Session
*/
    public boolean isUsesSeperateSession() 
    {
        Boolean isseperate=(Boolean)cache.get("SEPERATE_TRAP");    
        // With no flag cached, the answer is false and the store's own sessions are used.
        if(isseperate==null) return false;
        return isseperate.booleanValue();
    }

/**
 * Sets the variable, whether the service should use a separate session for
 *sending the Traps.
 *@param boolean true : uses a seperate session
 *              false : uses a Snmp Session
 *
*/
    public void setUsesSeperateSession(boolean flag) 
    {
        putInCache("SEPERATE_TRAP",new Boolean(flag)); //No I18n
    }


/**
 *Sets session to send the Trap.
 *@param SnmpSession
 *
*/
    public void setTrapSession(SnmpSession snmpSession)
    {
        putInCache("TRAP-SESSION",snmpSession); //No I18n
    }


  /**
   * The OID must be convertible to int[] by toValue, or the cast fails.
   */
  protected boolean oidEqualsSnmp(SnmpOID oid) {
    int[] intoid = (int[])oid.toValue();
    return oidEqualsSnmp(intoid);
  }


  /**
   * This is an exact match on the snmp traps root OID, so a longer OID under it counts as
   * enterprise-specific.
   */
  protected boolean oidEqualsSnmp(int[] intoid){
    // 1.3.6.1.2.1.11 root oid for snmp traps
    int[] snmprootoid={1,3,6,1,2,1,11};
    if(snmprootoid.length != intoid.length)
	return false;
    for(int i=0;i<intoid.length;i++)
	if(intoid[i]!=snmprootoid[i])
	    return false;
    return true;
  }

private AgentSnmpDecoder snmpDecoder=null;


/**
 * Builds a trap for a specific manager. It does not create any forwarding entries. 
 *@param ManagerHost
 *@param ManagerPort
 *@param TrapOID
 *@param Community
 *@param Specific Trap Type
 *@param Time type
 *@param Variable Binding
 *@param Version : for v1 trap : 0, for v2 trap : 1 or 2, for v3 trap : 3
*/
 
 public void sendTrap( String managerHost,int  managerPort,SnmpOID oid, String community, int specificTrapType, long timeType,Vector varBindings,int snmpVersion) 
 {
	    // The session is fetched only so the header methods can set its version, and this method
	    // never sends the PDU.
	    SnmpSession session=getTrapSession();
	    SnmpPDU pdu=new SnmpPDU();
	    // This changes the service-wide version, which later session setup reads.
	    this.version=snmpVersion;
		// sysUpTime and snmpTrapOID varbinds override the time and trap oid
		if (varBindings != null) 
		{            
			Vector vb = new Vector();
			int len = varBindings.size();
			for (int i = 0; i < len; i++){
				SnmpVarBind varBind=(SnmpVarBind)varBindings.elementAt(i);
				SnmpOID varBindOid=varBind.getObjectID();
				SnmpVar sn=null;
				String strOID=varBindOid.toString();
				if (strOID.equals(".1.3.6.1.2.1.1.3.0")){
					// The sysUpTime value must convert to a Long, or a ClassCastException escapes.
					timeType=((Long)varBind.getVariable().toValue()).longValue();
				}
				else if (strOID.equals(".1.3.6.1.6.3.1.1.4.1.0")){
					sn=varBind.getVariable();
					oid=new SnmpOID((int[])sn.toValue());    
				}
				else
					vb.addElement(varBindings.elementAt(i));
			}
			varBindings=vb;
			vb=null;
		}

	    // Version 0 builds a v1 trap, and every version from 1 up, v3 included, builds a v2c-style
	    // PDU with version 1. A negative version gets no header.
	    if(snmpVersion==SnmpAPI.SNMP_VERSION_1)
	    {
			addSnmpV1TrapHeader(pdu,session,oid,specificTrapType,timeType);
	    	pdu.setVersion(snmpVersion);
	    }
	    else if (snmpVersion>=SnmpAPI.SNMP_VERSION_2C)
	    {
			addSnmpV2TrapHeader(pdu,session,oid,specificTrapType,timeType);
		    pdu.setVersion(SnmpAPI.SNMP_VERSION_2C);
	    }
	
	  //Process Varbind list here
		if (varBindings != null) 
		{            
			for (int i = 0; i < varBindings.size(); i++) 
			{
				SnmpVarBind varBind = null;
				try {
					varBind = (SnmpVarBind) varBindings.elementAt(i);
				} catch (ClassCastException cce) {
					snmpLog.info("Invalid Varbind Vector");
					// Processing stops at the first element that is not a varbind, so the bindings
					// already added stay in the PDU.
					return;
				}
				pdu.addVariableBinding(varBind);
			}
		}
		else 
		{
			snmpLog.debug("Varbinds is null; No Varbindings added"); //No I18n
		}
	
  }
    
/**
 * Prepares the trap session for the given pdu according to the parameters specified.
 * @param SnmpPDU pdu
 * @param community
 * @param port
 * @param peer
 * 
 */

    protected void  sendTrap(SnmpPDU pdu,String peer,int port,String community)
    {
	 trapPDU=pdu;
         SnmpSession session=getTrapSession();
	 // TRANSPORT_PROVIDER reconfigures and opens the session over TCP, while any other protocol only aims
	 // the session at the peer and port.
	 if(protocol==SnmpSession.TRANSPORT_PROVIDER)
	 {
	   if(version==0) 
		session.setVersion(SnmpAPI.SNMP_VERSION_1);
	   else if (version>=1) 
		session.setVersion(SnmpAPI.SNMP_VERSION_2C);
	   else
	   	session.setVersion(version);
 	   session.setProtocol(protocol);
	   // Always true inside this branch, so the TCP options for localhost are always the ones
	   // used.
	   if(protocol==SnmpSession.TRANSPORT_PROVIDER) 
	  	session.setProtocolOptions(new TcpProtocolOptionsImpl("localhost",0,-1)); //No I18n
	   else 
	   {
	   	session.setProtocolOptions(createProtocolOptions(null,0,sessionPort));
	   	session.setTransportProvider("com.adventnet.snmp.snmp2.agent.AgentTcpTransportImpl"); //No I18n
	   }
           try {
           	session.open();
           }
    	   catch(SnmpException ex)
    	   {
		// A failed open is only printed and the community is still set.
		ex.printStackTrace();
    	   }
	 }
	 else
	 {
		session.setPeername(peer);
		session.setRemotePort(port);
	 }
	 session.setCommunity(community);
    }
    
/**
 * prints the decoded pdu
 *@param SnmpPDU pdu
 */
    protected void printDecodedPDU(SnmpPDU pdu)  
    {
       snmpDecoder =new AgentSnmpDecoder(getSnmpAPI());
       snmpDecoder.initializeDecoder(getSnmpAPI());
       snmpDecoder.decode(pdu.getData());
       String dec=snmpDecoder.getResultString();
       if(dec!=null)
       {

	   String encodedPdu=null;
	   // Decoder output that contains "Version" is logged in two parts, the text before it and the
	   // encoded PDU from "Version" on.
	   if (dec.indexOf("Version") == -1)
	       {
		   snmpLog.debug((new StringBuffer()).append("\nEncoded Trap PDU:\n\n").append(dec.trim()).toString());
		   //No I18n
	       }
	   else
	       {
		   snmpLog.debug(dec.substring(0, dec.indexOf("Version")).trim());
		   //No I18n
		   encodedPdu = dec.substring(dec.indexOf("Version"));
		   snmpLog.debug((new StringBuffer()).append("\nEncoded Trap PDU:\n\n").append(encodedPdu.trim()).toString());
		   // No I18n
	       }
       }  
       if(snmpDecoder.getErrorString()!=null) 
          snmpLog.debug(snmpDecoder.getErrorString());
       snmpLog.debug("-----------------------------------------------------------"); //No I18n
    }



    /**
     *The parameter pdu taken is an SnmpVersion1 Trap.
     */

    protected void addSnmpV1TrapHeader(SnmpPDU pdu,SnmpSession session,SnmpOID oid,int trapIndex,long timeTicks)
    {
      snmpLog.debug("Snmp Version 1 Trap "); // No I18n
      session.setVersion(SnmpAPI.SNMP_VERSION_1);
      pdu.setCommand(SnmpAPI.TRP_REQ_MSG);
      try
      {
       pdu.setEnterprise(oid); 
       
       InetAddress ia=null;
       try{ 
       	   ia=InetAddress.getByName(agentAddr); 
       }
       catch(Exception ex) 
       {
           snmpLog.error("Unknown host " + ex); //No I18n
       }
       // If agentAddr fails to resolve, the local host's address goes into the trap.
       if(ia==null)
          pdu.setAgentAddress(InetAddress.getLocalHost());
       else
	  pdu.setAgentAddress(ia);

      // A negative index leaves the PDU with no trap type, specific type or uptime, and the caller
      // carries on.
      if(trapIndex < 0 ) {
	   snmpLog.warn("Trap index cannot be negative " + trapIndex);
	   return;
      }
      // Traps under the snmp root are generic, so trapIndex is the generic type (0 to 5) and the
      // specific type is 0. Any other enterprise gets type 6 with trapIndex as the specific type.
      if(oidEqualsSnmp((int[])oid.toValue()))
      {
        if(trapIndex > 5) {
          snmpLog.warn("Wrong trap index " + trapIndex );
          snmpLog.info("Generic traps need to have trapIndex between 0 to 5");
          return;
        } 
        pdu.setTrapType(trapIndex);
        pdu.setSpecificType(0);
      }
      else 
      {
        pdu.setTrapType(6);
        pdu.setSpecificType(trapIndex);
      }
      pdu.setUpTime(timeTicks);
      }
      catch(Exception e) {
          // Any failure here is only logged, so the PDU may be left partly filled.
          snmpLog.error("error in while adding snmpv1 Trap Headers : "+e); //No I18n
      }
    }

/** 
 *The parameter pdu taken is an SnmpVersion2 trap.
 *@param pdu
 *@param session
 *@param oid
 *@param trapIndex
 *@param timeTicks
 */

    protected void addSnmpV2TrapHeader(SnmpPDU pdu,SnmpSession session,SnmpOID oid,int trapIndex,long timeTicks)
    {
       snmpLog.info("Snmp Version V2c Trap");  //No I18n
       //for V2 trap
       SnmpOID oid1=null;
       SnmpOID oid2=null;
       
       // Informs and v2 traps differ only in this command byte, and the varbinds are the same.
       if (isInformRequest) 
       {
            pdu.setCommand(SnmpAPI.INFORM_REQ_MSG);
       }
       else 
       {
            pdu.setCommand(SnmpAPI.TRP2_REQ_MSG);
       }
       
      /*varbind for sysuptime*/
      oid1=new SnmpOID(".1.3.6.1.2.1.1.3.0"); //No I18n
      SnmpTimeticks st=new SnmpTimeticks(timeTicks);
      // The sysUpTime varbind must come first and snmpTrapOID second, as SNMPv2 traps require.
      pdu.addVariableBinding(new SnmpVarBind(oid1,st)); 

      /*varbind for trapOID*/
      oid1=new SnmpOID(".1.3.6.1.6.3.1.1.4.1.0"); //No I18n
      
      //check trap oid is within SNMP enterprise.....
      if(oidEqualsSnmp((int[])oid.toValue())) {
      	// An index outside 0 to 5 returns after sysUpTime is added but without snmpTrapOID.
      	if ((trapIndex < 0 ) || (trapIndex > 5)) {
      	    snmpLog.warn("Wrong trap index " + trapIndex );
      	    snmpLog.info("Generic traps need to have trapIndex  between 1 to 5"); //No I18n
      	    return;
      	}
        // Generic index n maps to snmpTraps.(n+1). For example, index 0 gives
        // .1.3.6.1.6.3.1.1.5.1.
        oid2=new SnmpOID(".1.3.6.1.6.3.1.1.5."+(trapIndex+1)); //No I18n
        // adding 1 because generic traps varbind is between 1 to 5 ...
      }
      else 
      {
	// An enterprise trap OID is the enterprise plus "." plus the index. For example,
	// .1.3.6.1.4.1.9 with index 3 gives .1.3.6.1.4.1.9.3.
	oid2=new SnmpOID(oid.toString()+"."+trapIndex); //No I18n
      }
      pdu.addVariableBinding(new  SnmpVarBind(oid1,oid2));
    }

    private String localAddress="localhost"; //No I18n
    private String sessionAddress="localhost"; //No I18n
    private boolean isLocalAddressChanged=false;

/**
 * Gets the Local Address to bind the socket to the
 *SnmpAgent Ip Address.
 *
 *@return Local Address
*/
    public String getLocalAddress()
    {
	// This is only reached if localAddress has been set to null, and it then falls back to the
	// host name, or to "localhost" on failure.
	if(localAddress==null)
	{
	    try {
                localAddress=java.net.InetAddress.getLocalHost().getHostName();
	    }
	    catch(Exception ex)
	    {
		snmpLog.error("The Trap Host is not in a network" + ex);	
                localAddress="localhost"; //No I18n
	    }
	}
	return localAddress;
    }
	
    /**
     * Sets the literal IP Address of the host on which to generate
     *snmp traps. By default the address localhost is used.
     * To bind to specific address explicitly call this API. You can pass the hostname and IPAddress 
     *as parameter. An address that cannot be resolved is ignored.
    */

    public void setLocalAddress(String agentAddress)
    {
	 InetAddress ia=null; 
	 try{
	       // The address is stored only if it resolves, and a name that fails is logged and
	       // ignored.
	       ia=InetAddress.getByName(agentAddress); 
	       this.localAddress=agentAddress;
	       isLocalAddressChanged=true;
	 }
	 catch(Exception e) 
         {
	       snmpLog.error("Unknown Host :"+e); //No I18n
         }
    }



/** 
 *Sets the protocol type
*/
    public void setProtocol(int protocol)
    {
	this.protocol=protocol;
    }


    /**
     * Helper function to create ProtocolOptions. No need to call this from application.
     */

    public ProtocolOptions createProtocolOptions(String host, int port, int protocol)
    {
	return super.createProtocolOptions(host,port,protocol);
    }


    /**
     * It is synchronized because it reads and replaces the cached TRAP-SESSION.
     */
    protected synchronized SnmpSession initSeperateTrapSession()
    {
	SnmpSession trapSession=(SnmpSession)getFromCache("TRAP-SESSION"); //No I18n
	// Under TCP a cached session is never reused, and a new one is always built.
	if (protocol==SnmpSession.TRANSPORT_PROVIDER) trapSession=null;
	if(trapSession==null) 
	{  
	} 
	else
	{
		trapSession.setLocalAddresses(new String[]{localAddress});
		String[] addr=trapSession.getLocalAddresses();
	}
	// A new session is built when none is cached or the cached one is neither established (TCP)
	// nor open (UDP, whose sessions are never "established"). A TCP one is returned at once; a UDP
	// one is opened below.
	if((trapSession==null) || (!trapSession.isSessionEstablished() && !trapSession.isAlive()))
 	{
	SnmpAPI api=getSnmpAPI();
	snmpLog.info("opening new trap session"); //No I18n
	trapSession=new SnmpSession(api);
	trapSession.setProtocol(protocol);
	// Any protocol other than IP gets TCP options pointing at localhost.
	if(protocol!=SnmpSession.IP) 
		trapSession.setProtocolOptions(new TcpProtocolOptionsImpl("localhost",0,-1)); //No I18n
	if(selectedPort==true)
	{
		trapSession.setLocalPort(sessionPort);
	}
	putInCache("TRAP-SESSION",trapSession); //No I18n
	// protocol is reset to IP before the check below, so the client-copying branch is skipped.
	protocol=SnmpSession.IP;
	if (protocol==SnmpSession.TRANSPORT_PROVIDER)
	{
	Enumeration cacheKeys=cache.keys();
	while(cacheKeys.hasMoreElements())
        {
            String key=(String)cacheKeys.nextElement();
	    if (key.startsWith("SESSION")) //No I18n
	    {
		SnmpSession tmp=(SnmpSession)cache.get(key);
		Vector allClients=tmp.getSnmpClients();
		if(allClients != null)
		{
		    for(int i=0;i<allClients.size();i++) {
			SnmpClient client=(SnmpClient)allClients.elementAt(i);
			trapSession.addSnmpClient(client);
		    }
		}
	    }
	 }
	trapSession.setProtocol(protocol);
	trapSession.setProtocolOptions(new TcpProtocolOptionsImpl("localhost",0,-1));
	return trapSession;
	}
	// An established cached session is rebound to localAddress only after setLocalAddress has
	// accepted an address.
	if(isLocalAddressChanged && (localAddress != null)) {
	trapSession.setLocalAddresses(new String[]{localAddress});
	sessionAddress=localAddress;
        }
	try {
	// A failure to open is ignored and the session is returned as it is.
	trapSession.open();	
	}
	catch( SnmpException e) {
	}
    }
    return trapSession;
 }
	
/**
 * Gets the trap session.
 *@return Session
 */
	
    protected synchronized SnmpSession getTrapSession()
	{
             // Order matters: the separate session or TCP comes first, and otherwise the cached
             // trap session is closed before a store session is borrowed.
             if(isUsesSeperateSession()) return initSeperateTrapSession();  
             if (protocol==SnmpSession.TRANSPORT_PROVIDER) return initSeperateTrapSession();
	     closeTrapSession();
	     // A store session bound to localAddress is preferred over the default one.
	     if(getSnmpSession(localAddress)!=null) return getSnmpSession(localAddress);
	     return getSnmpSession();
	}


  
   /**Closes the TrapSession */
    public synchronized void closeTrapSession() {
        // The cached session is closed only if it is alive, and it stays in the cache afterwards.
        SnmpSession tSession=(SnmpSession)getFromCache("TRAP-SESSION");
	if(tSession==null)
		return;
	if(!tSession.isAlive()) {
		return;
	}
	else tSession.close();
	tSession=null;
    }
/**
 * Directly  send the trap with the parameters set in this service.
    
 * If no parameters are set, 
 * <ul> the following default values will be used 
 * <li> Peer Name : localhost [Trap Manager Host]
 * <li> RemotePort : 162
 * <li> Specific Type : -1 
 * <li> Community : public
 * <li> Variable Binding : null
 * <li> Enterprise : .1.3.6.1.2.1.11 
 * <li> Agent Address : localHost
 * </ul>
*/
    public void sendTrap()
    {
	
	TrapRequestEvent tEvent=new TrapRequestEvent(this);
	// With trapSourceDefault off the request goes to the forwarding table, and otherwise to
	// managerHost and managerPort.
	if(!trapSourceDefault) 
	tEvent.setSourceForTrapInfo(1);
	addTrapRequest(tEvent);
    }
    
/**
 * Send the trap passing the time to have in the Trap, the other parameters are taken
 * from this service. If nothing is set then default values are used.
    
 * <ul> Default Values
 * <li> Peer Name : localhost [Trap Manager Host]
 * <li> RemotePort : 162
 * <li> Specific Type : -1 
 * <li> Community : public
 * <li> Variable Binding : null
 * <li> Enterprise : .1.3.6.1.2.1.11 
 * <li> Agent Address : localHost
 * </ul>
 *@param Long time
*/
    
    public void sendTrap(Long time)
    {
	TrapRequestEvent tEvent=new TrapRequestEvent(this);
	// A null time throws a NullPointerException here.
	tEvent.setTimeTicks(time.longValue());
	if(!trapSourceDefault) 
	tEvent.setSourceForTrapInfo(1);
	addTrapRequest(tEvent);
    }
    
    
    /**
     * Send the trap with the event Object got via Listener
     *@param TrapRequestEvent
    */
    public void sendTrap(TrapRequestEvent tEvent)
    {
	addTrapRequest(tEvent);	
    }
    
 /**
 *This method helps to find out if the trap session is alive to send the trap
 *@return boolean: true if the session is alive ; false if not
    */
    public boolean isTrapSessionAlive()
    {
	    SnmpSession trapSession=null;
	    // Checks the same session the send path would use, either the cached trap session or the
	    // store's default session.
	    if(isUsesSeperateSession()) 
	    {
		    trapSession=(SnmpSession)getFromCache("TRAP-SESSION");
		    if(trapSession==null) return false;
		    return trapSession.isAlive();
	    }
	    else 
	    {
		    trapSession=getSnmpSession();
		    if(trapSession==null) return false;
		    return trapSession.isAlive();
	    }
    }



int rowIndex=0;


/**
 *User can send traps to all the trap receivers defined in his TrapForwardingTable
 *if setTrapSourceDefault method was made false;
 *@param SnmpOID oid
 *@param String community
 *@param int specificType
 *@param long timeType
 *@param Vector varbindings
 *@param int version
 

*/
    protected void sendTrapToManagersInTable(SnmpOID oid,String community,int specificTrapType,long timeType,Vector varBindings,int snmpVersion)
    {
	    int totalEntries=0;
	    int sent=0;
	    int managerRow=-1;

	    // Locking the table stops rows from changing while they are walked. A null table throws a
	    // NullPointerException here.
	    synchronized(tfTable) 
	    {
		    if(!(tfTable instanceof TrapForwardingTableInterface)) return;
		    totalEntries=tfTable.getNumRows();
		    // rowIndex is a shared field that is reset on every call and advances once per row.
		    rowIndex=0;
		    for(int i = 0; i< totalEntries ;i++)
		    {
			    managerRow=-1;
			    if(tfTable.getV1v2ManagerHost(rowIndex)!=null) 
			    {
				    // 1 : active entry
				    if((tfTable.getV1v2ManagerStatus(rowIndex)==1))	
				    {
					    int mPort=tfTable.getV1v2ManagerPort(rowIndex);
					    if ((mPort == -1) || (mPort == 0)) mPort = 162; //No I18n
					    sendTrap(tfTable.getForwardingEntry(rowIndex),oid,community,specificTrapType,timeType,varBindings);
				    }
			    }
			    rowIndex++;
		    }
	    }
    }

/**
 *User can send traps to all the trap receivers defined in his TrapForwardingTable
 *if trapSource=false and a trapForwardingTable was set
 *@param TrapEvent
 *Values not set in the event are taken from this service.
*/
   
    protected void sendTrapToManagers(TrapRequestEvent tEvent)
    {
		int version=getVersion();
		String oldAgentAddress=null;
		// An event agent address replaces agentAddr only for this send and is restored at the end.
		String agentAddress=tEvent.getAgentAddress();
		if(agentAddress!=null)
		{
			oldAgentAddress=agentAddr;
			agentAddr=agentAddress;
		}
		
		 Vector vb=tEvent.getVarBinds();
		 // Null event fields fall back to the service's own varbinds, enterprise OID and trap
		 // index.
		 if(vb==null) vb=varb;
		 String eoid=tEvent.getEnterpriseOID();
		 if(eoid==null) eoid=getEnterpriseOID();
		 int genTrap=tEvent.getTrapIndex();
		 if(genTrap < 0) genTrap=getTrapIndex();
		 
		// trap index cannot be negative
		if(genTrap < 0) {
			snmpLog.warn("Trap index cannot be negative "+genTrap); //No I18n
			return;
		}

		SnmpOID oid=new SnmpOID(eoid);
		String cmty=getCommunity();
		long timestamp=tEvent.getTimeTicks();
		if (oid==null) 
		{
			if (genTrap<6)
			oid=new SnmpOID(".1.3.6.1.2.1.11");
		}
		sendTrapToManagersInTable(oid,cmty,genTrap,timestamp,vb,version);
	   if(oldAgentAddress!=null) agentAddr=oldAgentAddress;
    }
/**
 *user can send the trap to the specific manager by setting the parameters through
 *TrapRequestEvent
 *Values not set in the TrapRequestEvent are taken from this service.
 *@param TrapRequestEvent Object
*/

    protected void sendTrapDefault(TrapRequestEvent tEvent)
    {
	     // The service version is used here, where 0 means v1.
	     int version=getVersion();
		 String oldAgentAddress=null;
         String agentAddress=tEvent.getAgentAddress();
         if(agentAddress!=null) 
         {
             oldAgentAddress=agentAddr;
         	agentAddr=agentAddress;
         }
		 
		 Vector vb=tEvent.getVarBinds();
		 if(tEvent.getVarBinds()==null) vb=varb;
		 
		 //Fill the Values in the TrapService
		 String eoid=tEvent.getEnterpriseOID();
		 if(eoid==null) eoid=getEnterpriseOID();
		 int genTrap=tEvent.getTrapIndex();
		 if(genTrap < 0) genTrap=getTrapIndex();
		 
		// trap index cannot be negative
		if(genTrap < 0) {
			snmpLog.warn("Trap index cannot be negative "+genTrap); //No I18n
			return;
		}
		
		 SnmpOID oid=new SnmpOID(eoid);
		 String cmty=getCommunity();
		 // The service's manager host and port are the only destination, and the event cannot
		 // override them.
		 managerHost=getManagerHost();
		 managerPort=getManagerPort();
		 long timestamp=tEvent.getTimeTicks();
		 sendTrap(managerHost,managerPort,oid,cmty,genTrap,timestamp,vb,version);
	     if(oldAgentAddress!=null) agentAddr=oldAgentAddress;
    }
    

    int version=0;

/**
 * Get the version of the trap.
 * @return version for v1 trap : 0
 *                   v2 trap : 1 or 2
 *                   v3 trap : 3  
 */

    public int getVersion()
    {
	    return version;
    }

/**
 *Sets the version of the trap
 *@param int (version)
 *Specify 0 for version1
 *        1 for standard version 2c
 *        2 for version 2c
 *        3 for version 3
*/
    public void setVersion(int version)
    {
	// Values outside 0 to 3 are ignored and the old version is kept.
	if( version >= 0 && version <= 3) 
	{
		this.version=version;
	}
	else 
	{
		return;
	}
    }



SnmpOID enterprise=new SnmpOID(".1.3.6.1.2.1.11"); //No I18n

    
/**
 * Gets the EnterpriseOID set by the user.

 *@return String(Enterprise)
 */
    public String getEnterpriseOID()
    {
	    return enterprise.toString();
    }

/**
 *
 * Sets the custom Trap OID set by the user.
 *@param String (Enterprise)
*/
    public void setEnterpriseOID(String enterprise)
    {
	    this.enterprise=new SnmpOID(enterprise);
    }


/**
 * -1 means unset. It must be overridden by the event or the setter, or sends abort.
 */
int trapIndex=-1;


/**
 * Gets the Trap Index value.
 
 * 
 *@return int
 */
    
    public int getTrapIndex()
    {
                return trapIndex;
    }
/**
 * Sets the trap index value based on User's input.
 
 *@parameter int trapIndex
*/
    
    public void setTrapIndex(int trapIndex)
    {
                this.trapIndex=trapIndex;
    }
    
    

String community="public"; //No I18n
/**
 * Gets the community set by the user.

 *@return String Community
 */

    public String getCommunity()
    {
	return community;
    }
    
/**
 * Set the community based on User's input
 
 *@parameter String cmty
*/
    public void setCommunity(String cmty)
    {
	 community=cmty;
    }
    

String managerHost="localhost"; //No I18n

    
/**
 * Gets the manager Host
 
 *@return String 
 */
    public String getManagerHost(){
                return managerHost;
    }

    
/**
 * Set the manager host based on the parameter based on User's input
 
 *@param String host
*/
    public void setManagerHost(String hostname){
        managerHost=hostname;
    }
    
int managerPort=162;
/**
 * Get the manager port .
*/
    
    public int getManagerPort(){
                return managerPort;
    }
/**
 * Set the manager port  based on User's input
 
*/
    
    public void setManagerPort(int port){
                managerPort=port;
    }
    
String agentAddr="localhost"; //No I18n

    public String getAgentAddr()
    {
	    return agentAddr;
    }
    
    public void setAgentAddr(String agentAddr){
	    this.agentAddr=agentAddr;
    }
    
Vector varb=null;

/**
 * Gets the variable bindings in the form of a vector.
 
 *@return Vector 
 */
    
    public Vector getVarbind(){
                return varb;
    }
    
/**
 * Set the variable bindings based on the parameter passed by the user.
 
 *@param Vector
*/
    public void setVarbind(Vector varbind)
    {
	    varb=varbind;
    }
   
RegistrationListener listener=null;

/**
 * Adds a listener object to be notified of the registration of the trap handler.
 * @param RegistrationListener
*/

    public void addRegistrationListener(RegistrationListener listener)
    {
	// Only the first listener is kept, but registration runs on every call.
	if(this.listener==null) this.listener=listener;
	doRegistration();
    }

/**
 *Removes the <code>RegistrationListener</code> .
 *The listener is notified that the handler's subtree is removed.
 *@param RegistrationListener
*/
	
public void removeRegistrationListener(RegistrationListener listener)
{
	if(this.listener!=null && this.listener.equals(listener))
		{
			// hdlr must be set before a listener is removed.
			String value=utils.intArrayToString(hdlr.getOidRep());
			int[] subtree=hdlr.getSubidList();
			try {
				RegistrationEvent ev=new RegistrationEvent(hdlr,value.trim(),subtree,"remove");
				this.listener.registrationPerformed(ev);
			}
			catch (Exception e) 
			{
				if (e instanceof RegistrationException)
				{
					snmpLog.error(" Listener exists for "+value); //No I18n
				}
				else if(utils.debugLevel == 3)
				{
					e.printStackTrace();
				}
			}
			this.listener=null;
		}
}
BaseTrapForwardingTable hdlr=null;

/**
 *Sets the oid representation of default Trap handler, default Trap handler is used 
 *only when a trapForwardingTable is not set with this Service
 *You should call this method if and only if you have set a Handler to this Service

 *@param String
*/
 
	public void setForwardingEntryOID(String oidRep)
	{
		int[] value=utils.stringToIntArray(oidRep);
		// Requires setHandler to have been called first.
		hdlr.setOidRep(value);
	}
	
protected void doRegistration()
{

	// listener must also be non-null here, or registrationPerformed throws inside the try and the
	// exception is swallowed.
	if(hdlr!=null)
	{
		String value=utils.intArrayToString(hdlr.getOidRep());
		int[] subtree=hdlr.getSubidList();
		try {
			RegistrationEvent ev=new RegistrationEvent(hdlr,value.trim(),subtree);
			ev.setStatus("modify");
			listener.registrationPerformed(ev);
		}
		catch (Exception e) 
		{
			if (e instanceof RegistrationException)
			{
				snmpLog.error(" Listener exists for "+value); //No I18n
			}
			else if(utils.debugLevel == 3)
			{
				e.printStackTrace();
			}
		}

	}


}

/**
 *Sets the trap forwarding handler used by this TrapService.
 *@param BaseTrapForwardingTable
**/
    
  public void setHandler(BaseTrapForwardingTable hdlr) 
  { 
    this.hdlr=hdlr; 
  }
  

  protected Log snmpLog = null;

  private void createLogger() 
  {
   try 
   {
    // A failure leaves snmpLog null, and later logging calls would then throw.
    snmpLog = LogFactory.getInstance("SNMP");//No I18n
   } 
   catch (Exception re) 
   {
    re.printStackTrace();
   }
  }



/**
 *Prepares the trap for an entry with the parameters specified thru the Object.For use by API, not by clients.
 *@param Object target
 */

    public void sendTrap( Object target, SnmpOID oid, String community, int specificTrapType, long timeType, Vector varBindings)
    {
	SnmpSession session=getTrapSession();

	String peer=null;
        int retries=0;
        long timeout =1000;

	if (target instanceof ForwardingEntry)
	{
		ForwardingEntry forEntry=(ForwardingEntry)target;
		try {
			peer=forEntry.getV1v2ManagerHost();
			// Entry values overwrite the shared managerPort and version fields, which the next
			// send also reads.
			managerPort=forEntry.getV1v2ManagerPort();
			if ((managerPort == -1) || (managerPort == 0)) managerPort = 162; //No I18n
			version=forEntry.getV1v2ManagerVersion();
			retries=forEntry.getV1v2ManagerRetries().intValue();
			// A failure while reading the entry is only printed, so the fields read so far are
			// kept and retries 0 and a 1000 ms timeout stay as defaults.
			timeout=forEntry.getV1v2ManagerTimeOut().intValue();
			community=forEntry.getV1v2ManagerCommunity();
			
		}catch (Exception e){
		e.printStackTrace();
		}
	}
	    SnmpPDU pdu=new SnmpPDU();
	    pdu.setRetries(retries);
	    pdu.setTimeout((int)timeout);
	    pdu.setCommunity(community);
	   
		// sysUpTime and snmpTrapOID varbinds override the time and trap oid
		if (varBindings != null) 
		{            
			Vector vb = new Vector();
			int len = varBindings.size();
			for (int i = 0; i < len; i++){
				SnmpVarBind varBind=(SnmpVarBind)varBindings.elementAt(i);
				SnmpOID varBindOid=varBind.getObjectID();
				SnmpVar sn=null;
				String strOID=varBindOid.toString();
				if (strOID.equals(".1.3.6.1.2.1.1.3.0")){
					timeType=((Long)varBind.getVariable().toValue()).longValue();
				}
				else if (strOID.equals(".1.3.6.1.6.3.1.1.4.1.0")){
					sn=varBind.getVariable();
					oid=new SnmpOID((int[])sn.toValue());    
				}
				else
					vb.addElement(varBindings.elementAt(i));
			}
			varBindings=vb;
			vb=null;
		}

	    // Entry versions are numbered differently from the service's: 1 here means v1 (PDU version
	    // 0) and 2 means v2c (PDU version 1).
	    if(version==1)
	    {
			addSnmpV1TrapHeader(pdu,session,oid,specificTrapType,timeType);
		    pdu.setVersion(SnmpAPI.SNMP_VERSION_1);
	    }
	    else 
	    {
			addSnmpV2TrapHeader(pdu,session,oid,specificTrapType,timeType);
			if (version==2) { 
				pdu.setVersion(SnmpAPI.SNMP_VERSION_2C);
			}

	    }
	
	  //Process Varbind list here
		if (varBindings != null) 
		{            
			for (int i = 0; i < varBindings.size(); i++) 
			{
				SnmpVarBind varBind = null;
				try {
					varBind = (SnmpVarBind) varBindings.elementAt(i);
				} catch (ClassCastException cce) {
					snmpLog.info("Invalid Varbind Vector");
					return;
				}
				pdu.addVariableBinding(varBind);
			}
		}
		else 
		{
			snmpLog.debug("Varbinds is null;  No Varbindings added ");
			//No I18n
		}
	// Only entry versions 1 and 2 have their session prepared, and any other version builds the
	// PDU without sending it.
	if((version==1) || (version==2)) sendTrap(pdu,peer,managerPort,community);
    }

    /**
     * Used as the local port only when a constructor has set selectedPort.
     */
    int sessionPort=8002;
    protected void setTrapSessionPort(int sessionPort) { this.sessionPort=sessionPort; }
    private int getTrapSessionPort() { return sessionPort; }
    

    public boolean validateTrap(SnmpPDU pdu,String host,int port) { return true; } 


    public void setInformFlag(boolean flag) {
	isInformRequest=flag;	
    }
    public boolean getInformFlag() { return isInformRequest; }

   public void disableAuthTraps(boolean flag){
    }



}

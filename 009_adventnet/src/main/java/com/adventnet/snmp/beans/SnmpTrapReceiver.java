/*
 * Receives SNMP trap, inform and SNMPv2 trap PDUs on a local port and hands each one to the
 * registered TrapListener objects as a TrapEvent. Instances share one SnmpAPI, one MibOperations
 * and one SnmpSession per port through the static SnmpServer.snmpStore table. Each user adds an
 * empty-string marker to the "TARGETS" vector or to a "SESSION<port>_TARGETS" vector, so that only
 * the last user closes the shared object. Setting a port stops the old session and runs initSnmp,
 * which reuses or opens a session for the new port. authenticate filters PDUs by type, community
 * or SNMPv3 authentication result, and callback forwards trap PDUs to the listeners.
 */
package com.adventnet.snmp.beans;

import com.adventnet.management.transport.TransportException;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.TcpProtocolOptionsImpl;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.usm.USMUtils;
import com.adventnet.utils.LogInterface;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SnmpTrapReceiver implements SnmpClient, Serializable
{
    /**
     * -1 means no size was ever applied; openSession reapplies any other value to a newly opened
     * session, and stop resets it to -1.
     */
    private int receiveBufferSize=-1;
    // 1 = UDP, 2 = TCP
    int protocol=1;
    ProtocolOptions options=null;
    LogInterface logClient=null;   
    public SnmpTrapReceiver()
    {
        // The only one-argument constructor takes an Applet, so this passes a null applet and
        // opens no session; listening starts with setPort.
        this(null);
    }
	
    /**
     * Field initializers have already left port at 0. With UDP, openSession rejects port 0 and the
     * SnmpException is swallowed, so a later setPort is what opens the listening session; with
     * TCP, port 0 is accepted.
     */
    public SnmpTrapReceiver(int protocolID, ProtocolOptions options)
    {
        protocol= protocolID;
        this.options=options;
        // applet is static, so this clears it for every instance, not just this one.
        this.applet = null;
        // Must run before initSnmp, which synchronizes on SnmpServer.snmpStore and would fail if
        // the table were still null.
        initSnmpStore(this);
        try
	{
	    this.initSnmp();
	    if(sdf!=null)
		session.setSimpleDateFormat(sdf);
	}
	catch(SnmpException __e)
	{
	}
    }
	
	public SnmpTrapReceiver(Applet a)
	{
		// Stores into the static field, so every receiver in the JVM now loads MIBs and opens
		// sessions through this applet.
		this.applet = a;
		initSnmpStore(this);
	}
	
	public void loadMibs(String modules)throws MibException,IOException,FileNotFoundException
	{
		if(applet != null)
		{
			mibOps.loadMibModules(applet, modules);
			mibModules=modules;
		}
		else
		{
			mibOps.loadMibModules(modules);
			mibModules=modules;
		}

	}

	public void setMibPath(String mibPath)
	{
		mibOps.setMibPath(mibPath);
	}
	
	public String getMibPath()
	{
		return mibOps.getMibPath();
	}
	
	public void addTrapListener(TrapListener listener)
	{
		listeners.addElement(listener);
		// Only the first listener attaches this receiver to the session. genEvent walks the whole
		// listener vector, so later listeners need no registration; if no session exists yet,
		// updateParams attaches the receiver when initSnmp runs.
		if(listeners.size() == 1)
			if(session!=null)
	            if(session.getSnmpClients()==null || !session.getSnmpClients().contains(this))
	                session.addSnmpClient(this);
	}
	
	public void removeTrapListener(TrapListener listener)
	{
		listeners.removeElement(listener);
		// Removing the last listener detaches the receiver from the shared session, so callback
		// stops being invoked for it.
		if(listeners.size()==0)
			if(session != null)
				session.removeSnmpClient(this);
	}

	public MibOperations getMibOperations()
	{
		return mibOps;
	}
	
	public void setDebug(boolean debug)
	{
		api.setDebug(debug);
	}
	
	public String getMibModules()
	{
		return mibModules;
	}
	/**
	 * Set the Mib Modules that need to be loaded for MIB resolution.
	 * @param mibModules The MIB module names to be loaded.
	 */
	String mibModules="";
	public void setMibModules(String mibModules)
	{
		this.mibModules=mibModules;
		updateMibs();
	}
	/**
	 * FileNotFoundException is an IOException, so missing MIB files are dropped silently; only
	 * other failures are logged.
	 */
	void updateMibs()
	{
		try
		{
		    loadMibs(mibModules);
		}
		catch(IOException exp)
		{
		}
		catch(Exception exp)
		{
		    logErrorMessage(SnmpUtils.getString("MIB loading failed: ")+" "+exp);
		}
		   
	}
	/**
	 * A null PDU is accepted. Any command other than -92, -90 or -89 falls through to the final
	 * false. For v1/v2c, when community checking is on, the PDU community must equal
	 * this.community, or both must be null. For example, a trap with community "public" passes
	 * with the default setting, and one with "private" is rejected. With checking off, every
	 * v1/v2c trap passes.
	 */
	public boolean authenticate(SnmpPDU pdu, String community)
	{
		if(pdu == null)
			return true;
		// -92 = Trap, -90 = Inform, -89 = SNMPv2 Trap
		if(pdu.getCommand() == -92 || pdu.getCommand()== -90|| pdu.getCommand()== -89)
		{
			// With trap authentication off, v3 traps are accepted without looking at the message's
			// authentication result.
			if ((pdu.getVersion() == 3) && (!isTrapAuthEnable()))
			{
				return true;
			}
			if(pdu.getVersion()!=3)
			{
				if(commAuth)
				{
					if(this.community != null && pdu.getCommunity()!= null)
					{
						return this.community.equals(pdu.getCommunity());
					}
					else if(this.community == null && pdu.getCommunity() == null)
					{
						return true;
					}
					else return false;
				}
				else
				{
					return true;
				}
			}
			else 
			  {
			     // Assumes a v3 PDU always carries an Snmp3Message; another message type here
			     // would throw ClassCastException.
			     Snmp3Message snmpMsg = (Snmp3Message)pdu.getMsg();
			     boolean isAuthFailed = snmpMsg.isAuthenticationFailed();
			     if (isAuthFailed==true)
			      {
				 if (api.getDebug()) {
			     logErrorMessage(SnmpUtils.getString("SNMPV3 Authentication failure occured"));
				 }
			         if (isTrapAuthEnable())
				  {
				 if (api.getDebug()) {
			         logErrorMessage(SnmpUtils.getString("Dropping this trap"));
				 }
                        return false;
				  }
		    
				return true;
			      } 
		         else if (pdu.getVersion() == 3)
			  {
			     return true;
			  }
			} 
		}
		else
		{
			if (api.getDebug()) {
		    logErrorMessage(SnmpUtils.getString("Dropping .... Not a Trap PDU") );
			}
		}
		return false;
	}

	/**
	 * Uses the same three command codes as authenticate; other PDUs and null are ignored, and
	 * false is returned in every case.
	 */
	public boolean callback(SnmpSession session, SnmpPDU pdu, int reason)
	{
		if(pdu !=null && (pdu.getCommand() == -92 || pdu.getCommand() == -90 || pdu.getCommand() == -89))
		{
			genEvent(pdu);
		}
		return false ;
	}
	
	/**
	 * Before a session exists, the format is kept and applied after initSnmp by the constructor or
	 * setPort. Once a session exists, it goes only to the session, and the local sdf field is left
	 * unchanged.
	 */
	public void setSimpleDateFormat(SimpleDateFormat sdf)
	{
		if(session == null)
		{
			this.sdf= sdf;
		}
		else
			session.setSimpleDateFormat(sdf);	
	}
	
	/**
	 * Reads the session's format when a session exists, otherwise the locally stored one, or null
	 * when neither exists.
	 */
	public SimpleDateFormat getSimpleDateFormat()
	{
		if((session == null) && (sdf == null))
			return null;
		else if((sdf !=null) && (session == null))
			return sdf;
		else
			return session.getSimpleDateFormat();	
	}

	public void debugPrint(String msg) 
	{
		if(logClient !=null) 
		{
			logClient.dbg(msg);
		} 
		else 
		{
			logErrorMessage(msg);
		}

	}
	public void addLogClient(LogInterface log)
	{
		logClient=log;
	}

	/**
	 * Always builds a fresh session and overwrites the field, even if the call later throws. The
	 * v3 user name and context name are set only when they are non-empty.
	 */
	void openSession() throws SnmpException
	{
		session = new SnmpSession(api);
		if(version == 3)
		{
			if(principal.length()>0)
			{
				session.setUserName(principal.getBytes());
			}
			if(contextName.length() > 0)
			{
				session.setContextName(contextName.getBytes());		
			}
		}	
		if(community != null)
		session.setCommunity(community);
		if(localAddresses != null)
			session.setLocalAddresses(localAddresses);
		// UDP needs a real port to bind; TCP passes the port through TcpProtocolOptionsImpl
		// instead, so port 0 is allowed there.
		if(port == 0 && protocol!=2)
		{
			throw new SnmpException(SnmpUtils.getString("Port 0 cannot be used for receiving traps."));
		}
        
		// Through an applet, an existing SAS client is asked to forward traps for the port.
		// Without one, the session is closed and rebuilt with a local port.
		if(applet != null)
		{
			session.open(applet);
			SASClient sasProxy = session.getSASClient();
			if(sasProxy != null)
			{
			    try
				{
				    sasProxy.reqTraps(port);
				}
			    catch(IOException ex)
			    {
				throw new SnmpException(SnmpUtils.getString("Error sending req for Traps ") +" "+ ex);
			    }
			    catch(TransportException te)
			    {
				throw new SnmpException(SnmpUtils.getString("Error sending req for Traps ")+" "+ te);
			    }
			    
			}
			else
			{
			    session.close();
			    // Polls every 25 ms until the old session's thread has ended, then creates the
			    // replacement.
			    while(session.isAlive())
			    {
				try
				{
				    Thread.sleep(25L);
				}
				catch(Exception ex)
				{
				    logErrorMessage(SnmpUtils.getString("Error : ")+" "+ ex.getMessage());
				}
			    }
			    
			    session = new SnmpSession(api);
			    session.setLocalPort(port);
			    session.open(applet);
			}
		}
		else
		{
		    if(protocol==1){
		    session.setLocalPort(port);}
		    else {
		    	TcpProtocolOptionsImpl tcpOptions = new TcpProtocolOptionsImpl(null,0,port);
		    	session.setProtocol(2);
			session.setProtocolOptions(tcpOptions);
		    }
			session.open() ;
		}
		
		// The buffer size is applied only after the session has been opened; a SocketException
		// aborts with an SnmpException.
		if(receiveBufferSize!=-1)
		{
			try
			{
				session.setReceiveBufferSize(receiveBufferSize);
			}
			catch(java.net.SocketException ex)
			{
				throw new SnmpException(SnmpUtils.getString(ex.getMessage()));
			}
		}
		
		
	}	
	public void initJdbcParams(String driver, String url, String user, String password)
	{
	    try
	     {
		mibOps.initJdbcParams(driver, url, user, password);
	     }
	    catch(Exception exp)
	     {
		logErrorMessage(SnmpUtils.getString("Error :")+" "+exp);
	     }
	}
	public void setLoadMibsFromDatabase(boolean value)
	{
		mibOps.setLoadFromDatabase(value);
	}
	public void setOverwriteMibsInDatabase(boolean value)
	{
		mibOps.setOverwriteDatabase(value);
	}
	public boolean isOverwriteMibsInDatabase()
	{
		return mibOps.isOverwriteDatabase();
	}
	public boolean isLoadMibsFromDatabase()
	{
		return mibOps.isLoadFromDatabase();
	}
	/**
	 * Gets or creates the shared MIB store, the user vector and the SnmpAPI. An API whose thread
	 * has died is replaced and started. Each call adds one "" marker to TARGETS, and
	 * releaseResources removes it.
	 */
	synchronized void initSnmpStore(SnmpTrapReceiver inv)
	{
		if(SnmpServer.snmpStore==null)
		{
			SnmpServer.snmpStore=new Hashtable();
		}
		synchronized(SnmpServer.snmpStore)
		{
			mibOps=(MibOperations)SnmpServer.snmpStore.get("MIBS");
			if(mibOps == null)
			{
				mibOps=new MibOperations();
				SnmpServer.snmpStore.put("MIBS", mibOps);
			}
		
			targets=(Vector)SnmpServer.snmpStore.get("TARGETS");
			if(targets == null)
			{
				targets=new Vector();
				SnmpServer.snmpStore.put("TARGETS", targets);
			}
			targets.addElement("");
			api=(SnmpAPI)SnmpServer.snmpStore.get("API");
			if( api == null || !api.isAlive())
			{
				api=new SnmpAPI();
				api.start();
				SnmpServer.snmpStore.put("API", api);
			}
		isResourcesAllocated = true;
		}
	}
	/**
	 * Looks up the shared session under "SESSION"+port, so port 162 uses "SESSION162" and counts
	 * its users in "SESSION162_TARGETS". An existing session is reused; otherwise openSession
	 * opens one. Either way, one marker is added for this receiver.
	 */
	private void initSnmp() throws SnmpException
	{
		synchronized(SnmpServer.snmpStore)
		{
			if( api == null ||  !api.isAlive())
			{
				api=(SnmpAPI)SnmpServer.snmpStore.get("API");
				if( api == null || !api.isAlive())
				{
					api=new SnmpAPI();
					api.start();
					SnmpServer.snmpStore.put("API", api);
				}
			}
			session=(SnmpSession)SnmpServer.snmpStore.get("SESSION"+port);
			Vector pSession=(Vector)SnmpServer.snmpStore.get("SESSION"+port+"_TARGETS");
			if(pSession==null)
			{
				pSession=new Vector();
				SnmpServer.snmpStore.put("SESSION"+port+"_TARGETS", pSession);
			}
			if(session!= null)
			{
				SnmpServer.snmpStore.put("SESSION"+port, session);
				pSession.addElement("");
			}
			else
			{
				try
				{
					openSession();
					SnmpServer.snmpStore.put("SESSION"+port, session);
					pSession.addElement("");
				}
				catch(SnmpException exp)
				{
					// On failure, no session is stored and no marker is added, so the user count
					// stays unchanged.
					throw new SnmpException(exp.toString());
				}
			}
			// Pushes this receiver's callback-thread, inform-response and trap-auth settings onto
			// the session; on a shared session, the receiver that joined most recently overwrites
			// the others.
			updateParams(session);
			isResourcesAllocated = true;
            isReceiverStopped = false;
		}
	}

	/**
	 * Garbage collection of a receiver releases its share of the pooled resources.
	 */
	protected void finalize() throws Throwable
	{
	    this.releaseResources();
	}        

		
    /**
     * Drops this receiver's TARGETS marker. When none remain, the shared MIB store and the SnmpAPI
     * are removed and the API is closed. If the receiver was still running, it closes the port's
     * session when it is the only user, and otherwise just detaches from it.
     */
    public void releaseResources()
	{
        if(!isResourcesAllocated)
        	return;	
        
		if(targets != null)
		{
	        targets.removeElement("");
			if(targets.size() == 0)
			{
				SnmpServer.snmpStore.remove("MIBS");
				mibOps = null;
			}
		}
		
		Vector pSession = (Vector) SnmpServer.snmpStore.get("SESSION"+port+"_TARGETS");
		if(!isReceiverStopped)
		{
			if(pSession.size() == 1)
			{
				session = (SnmpSession)SnmpServer.snmpStore.remove("SESSION"+port);
				if(session != null)
				{
					session.close();
					session = null;
				}
			}
			else if(session != null)
				session.removeSnmpClient(this);
			pSession.removeElement("");
		}
		if(targets.size() == 0)
		{
			api = (SnmpAPI)SnmpServer.snmpStore.remove("API");
			api.close();
			api = null;
		}
        
		isResourcesAllocated = false;
		isReceiverStopped = true;
	}

    public void cleanup()
    {
	    stop();    	
    }
 
    
    /**
     * The user vector is taken out of the table while its count is checked. Example with two
     * receivers on port 162: the first stop sees size 2, removes one marker, detaches and puts the
     * vector back; the second sees size 1, removes and closes the session, and leaves the vector
     * out.
     */
    public void stop()
    {
    	if(isReceiverStopped)
    		return;
    	
    	synchronized(SnmpServer.snmpStore)
    	{
    		Vector pSession = (Vector) SnmpServer.snmpStore.remove("SESSION"+port+"_TARGETS");
        	if(pSession == null)
        		return;
    		int size = pSession.size();
    		if(size == 1)
			{
    			session =  (SnmpSession)SnmpServer.snmpStore.remove("SESSION"+port);
			}
    		else
    		{
				pSession.removeElementAt(0);
				if(session != null)
					session.removeSnmpClient(this);
				SnmpServer.snmpStore.put("SESSION"+port+"_TARGETS", pSession);
    		}
    		// Resetting the port means a later setPort with the old value is treated as a change
    		// and reopens a session.
    		port = 0;
    		if((size == 1) && (session!=null))
    		{
    			session.close();
				session = null;
    		}	
    		isReceiverStopped = true;
			receiveBufferSize=-1;
    	}
    }
    
	/**
	 * One TrapEvent is built per PDU and passed to every listener in the order they were added, on
	 * the thread that called callback.
	 */
	void genEvent(SnmpPDU pdu)
	{
		if(listeners.size() == 0)
			return;
		TrapEvent event=new TrapEvent(this,pdu);
		Enumeration enumE=listeners.elements();
		while(enumE.hasMoreElements())
			((TrapListener)enumE.nextElement()).receivedTrap(event);
	}

  public String [] getLocalAddresses()
    {
	return localAddresses;
    }
  public void setLocalAddresses(String [] locAddr)
    {
	localAddresses=locAddr;
    }

	public int getPort()
	{
		return port;
	}
	/**
	 * Set the Port number on which the Trap Receiver is listening.
	 * @param port The port number on which to listen by the Trap Receiver.
	 */
	public void setPort(int port)
	{
		if(this.port != port)
		{
			stop();
			this.port = port;
			try
			{
			    if (this.port <0 || this.port >65535)
				throw new Exception("Port out of range:"+this.port);
			    initSnmp();
			    if(sdf!=null)
				session.setSimpleDateFormat(sdf);
			}
			catch(Exception pe)
			{
		            this.port=0;
			    logErrorMessage(SnmpUtils.getString("Error : ")+" "+ pe.getMessage());
			}
		}
	}
	public int getPortWithExceptionMsg()
	{
		return port;
	}
        /**
         * Same sequence as setPort, but a failure is rethrown as an SnmpException after port is
         * reset to 0.
         */
        public void setPortWithExceptionMsg(int port)throws SnmpException
	{
		if(this.port != port)
		{
			stop();
			this.port = port;
			try
			{
			    if (this.port <0 || this.port >65535)
				throw new Exception("Port out of range:"+this.port);
			    initSnmp();
			    if(sdf!=null)
				session.setSimpleDateFormat(sdf);
			}
			catch(Exception pe)
			{
		        this.port=0;
				throw new SnmpException(pe.toString());
			}
		}
	}

	/**
	 *  Get the Community string used by the Trap Receiver.
	 * 	@return the community string
	 */
	public String getCommunity()
	{
		return community;
	}
	/**
	 * Set the Community string to be used in the <code>SnmpSession</code> by the
	 * Trap Receiver.
	 * @param community The community string to be used.
	 */
	public void setCommunity(String community)
	{
		this.community=community;
	}
	public void setCallbackthread(boolean threadvalue) 
	{
		isCallbackthreadEnabled=threadvalue;
	}
	int version;
	public int getSnmpVersion()
	{
		return version;
	}
	/**
	 * Set the SnmpVersion to be used in the <code>SnmpSession</code> by the
	 * Trap Receiver.
	 * @param version The version to be used.
	 */
	public void setSnmpVersion(int version)
	{
	    if((!trapFlag) && (version == 3))
		  setV3AuthEnable(false);
		this.version=version;
	}
	/**
	 * Set Trap Authentication Enable
	 */
	boolean isTrapAuthEnabled=true;
	/**
	 * With a session, its own setting decides; without one, both the community and v3 flags must
	 * be on.
	 */
	public boolean isTrapAuthEnable() 
	  {
		if(session != null)
		{
		  	return session.isTrapAuthEnable();
		}
		else
		{
			return (isCommunityAuthEnabled() && isV3AuthEnabled());
		}
	  }
	boolean v3Auth=true;
	boolean commAuth=true;
	/**
	 * Besides the flag, this sets the session's whole trap-authentication switch, which
	 * isTrapAuthEnable reads while a session exists.
	 */
	public void setV3AuthEnable(boolean v3Auth) 
	{
			this.v3Auth = v3Auth;
		if (session != null)
		{
			 session.setTrapAuthEnable(v3Auth);
		}
	}
	/**
	 * Only the local flag changes; authenticate reads it for v1/v2c PDUs.
	 */
	public void setCommunityAuthEnable(boolean commAuth)
	{
		this.commAuth = commAuth;
	}
	public boolean isV3AuthEnabled()
	{
		return v3Auth;
	}
	public boolean isCommunityAuthEnabled()
	{
		return commAuth;
	}
/**
	 * Set the Trap Authentication. 
	 * @param isTrapAuthEnabled The boolean value to set the authentication of trap
	 */
	public void setTrapAuthEnable(boolean isTrapAuthEnabled) 
	{
	   this.isTrapAuthEnabled=isTrapAuthEnabled;
		v3Auth = isTrapAuthEnabled;
		commAuth = isTrapAuthEnabled;
	   if(session != null)
	   {
		  session.setTrapAuthEnable(isTrapAuthEnabled);
	   }
	}


	boolean trapFlag=false;
	String contextName = "";
	public String getContextName()
	{
		return contextName;
	}
	/**
	 * Set the Context Name to be used in the <code>SnmpSession</code> by the
	 * Trap Receiver.
	 * @param name The context name to be used.
	 */
	public void setContextName(String name)
	{
		this.contextName = name;
	}
	byte[] contextID = new byte[0];
	/**
	 * Decodes the stored bytes with the platform default charset, the same as getContextID.
	 */
	public String getcontextID()
	{
		return new String(contextID);
	}
	/**
	 * Set the Context ID to be used in the <code>SnmpSession</code> by the
	 * Trap Receiver.
	 * @param id The context ID to be used.
	 */
	public void setcontextID(byte[] id)
	{
		this.contextID = id;
	}
	public String getContextID()
	{
		return new String(contextID);
	}
	/**
	 * Set the Context ID to be used in the <code>SnmpSession</code> by the
	 * Trap Receiver.
	 * @param id The context ID to be used.
	 */
	public void setContextID(byte[] id)
	{
		this.contextID = id;
	}
	int secModel = 3;

	public int getSecurityModel()
	{

		return secModel;
	}
	/**
	 * Set the Security Model to be used in the <code>SnmpSession</code> by the
	 * Trap Receiver.
	 * @param secModel The security model to be used.
	 */
	public void setSecurityModel(int secModel)
	{
		this.secModel = secModel;
	}
	String principal = "";

	public String getPrincipal()
	{

		return principal;
	}
	/**
	 * Set the USMPrincipal to be used in the <code>SnmpSession</code> by the
	 * Trap Receiver.
	 * @param principal The user's principal in USM.
	 */
	public void setPrincipal(String principal)
	{
		this.principal = principal;
	}

	int authProtocol = 20 ;
	public int getAuthProtocol() 
	{

		return authProtocol;
	}
	/**
	 * Set the AuthProtocol to be used in the <code>SnmpSession</code> by the
	 * Trap Receiver.
	 * @param authProtocol The authentication protocol to be used.
	 */
	public void setAuthProtocol(int authProtocol)
	{
		this.authProtocol = authProtocol;
	}
	String authPassword = "";
	public String getAuthPassword()
	{
		return authPassword;
	}
	/**
	 * Set the AuthPassword to be used in the <code>SnmpSession</code> by the
	 * Trap Receiver.
	 * @param authPassword The authentication password to be used.
	 */
	public void setAuthPassword(String authPassword)
	{
		this.authPassword = authPassword;
	}
	String privPassword = "";
	public String getPrivPassword()
	{
		return privPassword;
	}
	/**
	 * Set the PrivPassword to be used in the <code>SnmpSession</code> by the
	 * Trap Receiver.
	 * @param privPassword The private password to be used.
	 */
	public void setPrivPassword(String privPassword)
	{
		this.privPassword = privPassword;
	}
	int privProtocol = 50;
	// only 49 and 50 are accepted; anything else falls back to 50
	public void setPrivProtocol(int privProtocol)
	{
		if(privProtocol == 49)
			this.privProtocol=49;
		else if(privProtocol == 50)
			this.privProtocol=50;
		else
			this.privProtocol=50;
	}	
	public int getPrivProtocol()
	{
		return privProtocol;
	}
	/**
	 * The failure is logged only in debug mode, but it is always rethrown with the same message.
	 */
	public void initSecurityProvider() throws SnmpException
	{
		try
		{
			api.initSecurityProvider();
		}
		catch(SnmpException exp)
		{
			if (api.getDebug()) {
		    logErrorMessage(SnmpUtils.getString("Error while registering securityProvider ")+" "+exp.getMessage());
			}
			throw new SnmpException(SnmpUtils.getString("Error while registering securityProvider ")+" "+exp.getMessage());
		}
	}
	public Object getSecurityTable(int model)
	{
		return api.getSecurityProvider().getTable(model);
	}
	public boolean isSupportedSecurityModel(int model)
	{
		return api.getSecurityProvider().isSupportedSecurityModel(model);
	}
	USMUserTable usmTable =null;

	public USMUserTable getUSMTable()
	{
		// Fetches the table for security model 3, the same table createUserEntry adds users to.
		return (USMUserTable)api.getSecurityProvider().getTable(3);
	}
	/**
	 * Does nothing when the principal is blank. Bit 1 of securityLevel adds an authentication key
	 * derived from the password and engineId; level 3 also adds a privacy key. For example, 1
	 * gives authentication only, 3 gives authentication and privacy, and 0 or 2 give no keys. The
	 * entry is bound to a localhost engine entry on the current port, and the API's engine ID is
	 * set to engineId.
	 */
	public void createUserEntry(byte[] engineId, byte securityLevel)
	{
	    usmTable = (USMUserTable) api.getSecurityProvider().getTable(3);

	    if((principal.trim()).length()>0)
	    {
			USMUserEntry usmEntry = new USMUserEntry((principal).getBytes(),  engineId);
			if(((securityLevel & (byte)1) == (byte)1))
			{
				byte[] privKey = null;

				usmEntry.setAuthProtocol(authProtocol);
				usmEntry.setAuthPassword((authPassword).getBytes());

				usmEntry.setAuthKey(USMUtils.password_to_key(authProtocol, (authPassword).getBytes(),((authPassword).getBytes()).length,engineId));
				if (securityLevel == ((byte)3))
			  		{
			     		usmEntry.setPrivProtocol(privProtocol);
			     		usmEntry.setPrivPassword((privPassword).getBytes());
			     		// The privacy key is derived with the authentication protocol's algorithm,
			     		// and only its first 16 bytes are kept, so the derived key must be at
			     		// least 16 bytes long.
			     		privKey = USMUtils.password_to_key(authProtocol,(privPassword).getBytes(),((privPassword).getBytes()).length,engineId);
						byte[] localizedKey = new byte[16];
			     		System.arraycopy(privKey,0,localizedKey,0,16);
						privKey= localizedKey;
			     		usmEntry.setPrivKey(privKey);
			  		}
			}
			usmEntry.setSecurityLevel(securityLevel);
				
			usmTable.addEntry(usmEntry);
			SnmpEngineEntry engineEntry = new SnmpEngineEntry("localhost", port);
			engineEntry.setEngineID(engineId);
			usmEntry.setEngineEntry(engineEntry);
			api.setSnmpEngineID(engineId);
	    }
	}
	boolean isAutoInformResponseEnabled=true; 
	/**
	 * Check Inform Repsonse Send Authomatically.
	 */	
	public boolean isSetAutoInformResponse()
	{
		return isAutoInformResponseEnabled;
	}
	/**
	 * To set Inform Repsonse Send Authomatically.This method should be used only when Inform pdu is handled other than callback method
	 * @param value The boolean value to set AutoInformResponseEnabled or not
	 */	
	public void setAutoInformResponse(boolean value)
	{
	   isAutoInformResponseEnabled=value;
	   if(session != null)
	   {
		  session.setAutoInformResponse(value);
	   }
	}
	public void setCharacterEncoding(String encoding)
	{
		api.setCharacterEncoding(encoding);
	}
	public String getCharacterEncoding()
	{
		return api.getCharacterEncoding();
	}
	/**
	 * Attaches the receiver only when it already has listeners, and never twice.
	 */
	private void updateParams(SnmpSession session)
	{
		if(listeners.size() > 0)
	         if(session.getSnmpClients()==null || !session.getSnmpClients().contains(this))
	            session.addSnmpClient(this);
		session.setCallbackthread(isCallbackthreadEnabled);
		session.setAutoInformResponse(isAutoInformResponseEnabled);
		session.setTrapAuthEnable(isTrapAuthEnabled);
	}
	
	private boolean isResourcesAllocated = false;
	/**
	 * Starts true so stop does nothing until initSnmp has succeeded.
	 */
	private boolean isReceiverStopped =true;
	Vector targets;
	SnmpAPI api=null;
	SnmpSession session=null;
	SimpleDateFormat sdf=null;
	MibOperations mibOps;
	Vector listeners=new Vector();
	String localAddresses[]=null;
	/**
	 * 0 means no port is bound; stop and failed setPort calls return to it.
	 */
	int port=0;
	/**
	 * Default community that v1/v2c traps must match while community checking is on.
	 */
	String community="public";
	boolean isCallbackthreadEnabled=true;
	static Applet applet = null;
	String error=SnmpUtils.getString("No error");	
	/**
	 * Falls back to standard output when LogManager has no log clients.
	 */
	void logErrorMessage(String message)
	{
		if(LogManager.getLogClients()!= null)
		{
			LogManager.logErrorMessage(message);
		}
		else 
		{
			System.out.println(message);
		}
	} 
	void logInfoMessage(String message)
	{

		if(LogManager.getLogClients()!= null)
		{
			LogManager.logInfoMessage(message);
		}
		else 
		{
			System.out.println(message);
		}
	}
	
	
    /**
     * Without a session, the size is neither applied nor remembered. It is stored only after the
     * session accepts it, and openSession then reapplies the stored value to later sessions until
     * stop resets it.
     */
    public void setReceiveBufferSize(int size)
	{
    	if(session!=null)
		{
			try{
				session.setReceiveBufferSize(size);
				this.receiveBufferSize = size;
			}catch(SocketException soe)
			{
				logErrorMessage("Problem while setting receive buffer size : "+soe.getMessage());
			}
		}
	}
	public int getReceiveBufferSize()
	{
		return receiveBufferSize;
	}

}

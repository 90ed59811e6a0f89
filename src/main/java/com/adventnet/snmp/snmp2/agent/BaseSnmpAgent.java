package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpGroup;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.vacm.SnmpVacm;
import com.adventnet.utilities.common.AgentException;
import com.adventnet.utilities.common.UpdateListener;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.RegistrationListenerException;
import com.adventnet.utils.agent.ThreadScheduler;
import com.adventnet.utils.agent.utils;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * SNMP agent bound to one session: it authenticates incoming PDUs by community, hands accepted
 * requests to a single registered listener (inline or through a scheduler), keeps the community
 * table and sends generic and authentication traps.
 */
public class BaseSnmpAgent extends BaseSnmpStore implements PropertyRegistrationListener, SnmpClient, Serializable
{
	protected transient SnmpAPI api;
	public AgentSnmpDecoder decoder = null;
	
	private boolean coldStartFlag = false;
	private boolean warmStart = true;

	public static final int ENABLE_SNMP_AUTHEN_TRAPS = 1;
	boolean isStartUpTrapDisabled = false;
	boolean isAuthTrapsDisabled = false; 
	private String ipAddress = null;

	// sets the AsyncMode flag for requests
	boolean asyncMode = false;
	public boolean setAsyncMode(boolean async)
	{
		snmpLog.trace("@@@@@ inside setAsyncMode @@@@@\n");
		asyncMode = async;
		if (asyncMode == true)
		{
			startScheduler();
		}
		return asyncMode;
	}

	/**
	 * Allowed range is 1 to THREAD_LIMIT inclusive; values outside it are rejected by
	 * setMaxThreads.
	 */
	private int MAX_THREADS = 1; // the default is 1 thread - all requests will
	// be processed in sequence
	private final int THREAD_LIMIT = 20; // the maximum threads allowed is 20

	/**
	 * Returns false when max is out of range, and also when it is valid but no request listener is
	 * registered or async mode is off; in those two cases the new count is still stored and used
	 * by the next startScheduler call. When the scheduler is live it is stopped and replaced so
	 * that the new thread count takes effect.
	 */
	public boolean setMaxThreads(int max)
	{
		snmpLog.trace("@@@@@ inside setMaxThreads @@@@@\n");
		if (max>=1 && max <= THREAD_LIMIT)
		{
			MAX_THREADS = max;
			if (pduRequestHdlr!=null &&  asyncMode)
			{
				if(AgentScheduler!=null && AgentScheduler.isAlive())
				{
					AgentScheduler.STOP_THIS();
					AgentScheduler=null;
				} 
				startScheduler();
				return true;
			}
			return false;
		}
		return false;
	}
	public int getMaxThreads()
	{
		return MAX_THREADS;
	}
	public boolean getAsyncMode()
	{
		return asyncMode;
	}
/**
 * Scheduler thread of the agent(session)
 */
	protected ThreadScheduler AgentScheduler = null;
	protected static Hashtable schedulerHash = new Hashtable();

	/**
	 * The key depends on which of ipAddress and port are set, so agents on different addresses or
	 * ports keep separate entries and killSnmpAgent can stop every scheduler. With both set the
	 * key is "SCHEDULER" plus address plus port; with neither it is plain "SCHEDULER", shared by
	 * all such agents.
	 */
	public boolean setAgentScheduler(ThreadScheduler schedulerObj)
	{
		AgentScheduler = schedulerObj;
		if (ipAddress!=null && port != -1 )
		{
			schedulerHash.put("SCHEDULER"+ipAddress+port, AgentScheduler);
		}
		else if(ipAddress != null)
		{
			schedulerHash.put("SCHEDULER"+ipAddress, AgentScheduler);
		}
		else if( port != -1)
		{
			schedulerHash.put("SCHEDULER"+port, AgentScheduler);
		}
		else
		{
			schedulerHash.put("SCHEDULER", AgentScheduler);
		}
		return true;
	}

	/**
	 * Does nothing and returns false unless a request listener is registered and async mode is on,
	 * so it is called both from setAsyncMode and from addSnmpPduRequestListener, whichever happens
	 * last.
	 */
	private boolean startScheduler()
	{
		snmpLog.trace("@@@@@ inside startScheduler @@@@@\n");
		if( ((pduRequestHdlr!=null) && asyncMode))
		{
			if( AgentScheduler == null )
			{
				AgentScheduler = new ThreadScheduler("Agent");
				// When both address and port are set the scheduler is stored under two keys,
				// address plus port and address alone, because the second test is a separate if
				// and not an else-if.
				if (ipAddress!=null && port != -1)
				{
					schedulerHash.put("SCHEDULER"+ipAddress+port,AgentScheduler);
				}
				if(ipAddress!=null)
				{
					schedulerHash.put("SCHEDULER"+ipAddress,AgentScheduler);
				}
				else if( port != -1)
				{
					schedulerHash.put("SCHEDULER"+port,AgentScheduler);
				}
				else
				{
					schedulerHash.put("SCHEDULER",AgentScheduler);
				}
			}
			// Reached even when the scheduler already existed, so an existing scheduler gets the
			// current thread count and listener before start is called on it again.
			AgentScheduler.setMaxThreads(MAX_THREADS);
			AgentScheduler.setPduListener(pduRequestHdlr);
			AgentScheduler.start(); // starts the scheduler thread
			return true;
		}
		return false;
	}
	/**
    	* Description : This function returns the SNMPGroup MIB Object for an AdventNet SNMP Agent
    	* @return SnmpGroup
      	*/
	@Override
	public SnmpGroup getSnmpGroup()
	{
		snmpLog.trace("@@@@@ inside getSnmpGroup @@@@@\n");
		// The API is fetched lazily; the group is looked up by the first local address of the
		// session, so the session must be open and have at least one local address.
		if(api == null)
		{
			api = getSnmpAPI();
		}
		String[] localAddresses = session.getLocalAddresses();
		return (api.getSnmpGroup(localAddresses[0],getPort()));

	}

	/**
	 * returns snmp up time of the snmp agent
	 */
	public long startTime =1;
	
	/**
	 * Result is in hundredths of a second (SNMP TimeTicks). Example: 12,340 ms after startTime
	 * gives 1234. With the default startTime of 1 this counts from the epoch until startTime is
	 * set.
	 */
	@Override
	public long getUpTime()
	{
		return (((System.currentTimeMillis() - startTime) / 10));
	}

	public BaseAclTable aclTable = null;

	protected Log snmpLog = null;

	/**
	 * A failure to get the logger is only printed; snmpLog then stays null and every later trace
	 * call would throw.
	 */
	private void createLogger()
	{
		try
		{
                        snmpLog = LogFactory.getInstance("SNMP");
                        
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}

	public BaseSnmpAgent() {
		createLogger();
	}

	public BaseSnmpAgent(String ip)
	{
		super(ip);
		ipAddress = ip;
		createLogger();
	}

	public BaseSnmpAgent(int port)
	{
		super(port);
		this.port = port;
		createLogger();
	}

	public BaseSnmpAgent(String ip, int port)
	{
		super(ip, port);
		ipAddress = ip;
		this.port = port;
		createLogger();
	}

	int errstat = 0;

	transient SnmpPDU recdPdu = null;

	protected int versionInInt = 1;

	protected String snmpVersion = new String("v2c");

	boolean callbackThread = true;
	protected AgentUtil utilities;

	@Override
	public void setCallbackThread(boolean thread)
	{
		callbackThread = thread;
		session.setCallbackthread(callbackThread);
	}

	/**
      	* Description : This function returns the status of Callback thread
         @return callbackThread
      	*/
	@Override
	public boolean isCallbackThread()
	{
		return callbackThread;
	}
        
	/**
      	* Description : This function sets the debug level for displaying the log messages
      	* @param level
      	*/
	public void setDebugLevel(int level)
	{
		snmpLog.trace("@@@@@ inside setDebugLevel @@@@@\n");
		debugLevel = level;
		snmpLog.setLoggingLevel(level);
	}

	public int getDebugLevel()
	{
		return debugLevel;
	}

	/**
        * Description : This function prints debug information
        * @param st : The string to be printed
        */
	public void debugPrint(String st)
	{
		System.err.println(st);
	}

	protected SnmpPduRequestListener pduRequestHdlr = null;

	RegistrationListener getRegistrationListener()
	{
		snmpLog.trace("@@@@@ inside getRegistrationListener @@@@@\n");
		if (pduRequestHdlr instanceof RegistrationListener)
		{
			return (RegistrationListener) pduRequestHdlr;
		}
		return null;
	}

	/**
      	* Description : This function sends the PDU
      	* @param pdu : The snmp pdu to be send
      	* @throws SnmpException : If session is not alive or the PDU is null
      	*/
	public synchronized void send(SnmpPDU pdu) throws SnmpException
	{
		snmpLog.trace("@@@@@ inside send @@@@@\n");
		if (session == null || !session.isAlive())
		{
			snmpLog.warn("session already closed");
			snmpLog.error("sending pdu response failed");
			throw new SnmpException(" Session is not alive ");
		}

		if (pdu == null)
		{
			throw new SnmpException(" Error trying to send null pdu ");
		}

		if (session.getVersion() < pdu.getVersion())
		{
			snmpLog.fatal("***** Higher Version PDU received... *****");
			snmpLog.fatal("***** PDU dropped *****");
			return;
		}

		// The session version is switched to the PDU version for this send only and restored
		// afterwards, on both the success and the failure path.
		int currentVersion = session.getVersion();
		session.setVersion(pdu.getVersion());

		try
		{
			session.send(pdu);
			// Decoding after the send only feeds the debug log; a decode exception is still
			// reported as a send failure.
			decodePdu(pdu);
		}
		catch (Exception e)
		{
			session.setVersion(currentVersion);

			snmpLog.fatal("***** Exception in sending PDU *****\n");

			if (e instanceof SnmpException)
			{
				throw (SnmpException)e;
			}
			else
			{
				// Non-SNMP exceptions are wrapped so callers only have to handle SnmpException.
				throw new SnmpException(e.getMessage());
			}
		}
		session.setVersion(currentVersion);
	}

	public void removeSnmpClient(SnmpClient snmpClient)
	{
		if(session != null)
		{
			session.removeSnmpClient(snmpClient);
		}
	}
	/**
	 * Default handling only logs and reports the inform as handled; subclasses may override to act
	 * on it.
	 */
	public boolean handleInformRequest(SnmpSession session,
			SnmpPDU inform_request_pdu, int errstat)
	{
		snmpLog.trace("@@@@@ inside handleInformRequest @@@@@\n");
		snmpLog.debug("***** Inform request message received *****");
		return(true);
	}

	/**
      	* Description : This function is called as a callback when the SNMP Agent Session receives a PDU.
      	* @param session : The SnmpSession receiving the PDU
      	* @param pdu : The incomming PDU
      	* @param errstat : Error status in the receiving PDU
      	* @return true : If the pdu is handled by the agent, else false
      	*/
	public boolean callback(SnmpSession session, SnmpPDU pdu, int errstat)
	{
		snmpLog.trace("@@@@@ inside callback @@@@@\n");
		if (pdu != null)
		{
			// handle the inform request message here
			if (pdu.getCommand() == SnmpAPI.INFORM_REQ_MSG)
			{
				snmpLog.debug("Inform request message reached ");
				handleInformRequest(session, pdu, errstat);
				return(true);
			}

			// if the pduRequestHdlr is null, we are just dropping the pdu
			if (pduRequestHdlr == null)
			{
				snmpLog.debug("***** Error:: No Listener for the PDU *****");
				return false;
			}

			if (!checkVersion(pdu))
			{
				return false;
			}
			else
			{
				return scheduleAndProcessRequestEvent(this, pdu);
			}
		}
		return false;
	}

	/**
	 * In async mode the event is queued and true means accepted, not processed. In sequential mode
	 * the listener runs on the calling thread. Any exception, including a missing scheduler in
	 * async mode, gives false.
	 */
	protected boolean scheduleAndProcessRequestEvent(Object src, SnmpPDU pdu)
	{
		SnmpPduRequestEvent requestEvent = createSnmpPduRequestEvent(src, pdu);

		try
		{
			if (asyncMode)
			// the event is handed to the scheduler threads
			{
				AgentScheduler.scheduleEvent(requestEvent);
				return true;
			}
			else
			// Sequential Mode: the event is processed in the calling thread.
			{
				pduRequestHdlr.processSnmpPduRequest(requestEvent);
				return true;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return false; // the pdu is not accepted for processing
		}
	}

	private SnmpPduRequestEvent createSnmpPduRequestEvent(Object src,
			SnmpPDU pdu)
	{
		snmpLog.trace("@@@@@ inside createSnmpPduRequestEvent @@@@@\n");
		return (new SnmpPduRequestEvent(src, pdu));
	}

	// method to check the manager (ip address) access for a community
	boolean checkManagerAccess(String readCommunity, InetAddress mgrAddress)
	{
		snmpLog.trace("@@@@@ inside checkManagerAccess @@@@@\n");
		// mgrAddress : the manager address in the incoming PDU
		// readCommunity : the community that we got
		Enumeration e = getInetAddresses(readCommunity, mgrAddress).elements();
		while (e.hasMoreElements())
		{
			// allowed manager address
			InetAddress temp = (InetAddress) e.nextElement();
			if (mgrAddress.equals(temp))
			{
				return true;
			}
			else
			{
				if (mgrAddress.toString().indexOf("127.0.0.1") != -1)
				{
					try
					{
						if (InetAddress.getLocalHost().equals(temp))
							return true;
					}
					catch (Exception ex)
					{
						return false;
					}
				}
				if (mgrAddress.toString().indexOf("0:0:0:0:0:0:0:1") != -1)
				{
					// The IPv6 preference is set as a global system property around the local host
					// lookup; on a match or an exception the method returns before it is reset to
					// false.
					System.getProperties().put("java.net.preferInet6Addresses",
							"true");
					try
					{
						if (InetAddress.getLocalHost().equals(temp))
							return true;
					}
					catch (Exception ex)
					{
						snmpLog.trace("No access for manager .... "+temp);
						return false;
					}
					System.getProperties().put("java.net.preferInet6Addresses",
							"false");
				}
			}
		}
		return false;
	}

	// method to extract inet addr from a community
	Vector getInetAddresses(String s, InetAddress mgrAddress)
	{
		snmpLog.trace("@@@@@ inside getInetAddress @@@@@\n");
		// String s : the community received
		// mgrAddress : the manager address in the request
		// return vector of manager addresses for the community else null
		try
		{
			Vector managerAddresses = new Vector();

			AclEntry aclEntry = null;

			Vector allRows = null;

			Object row = null;

			if (aclTable != null)
			{
				allRows = this.aclTable.getTableVector();
			}
			else
			{
				allRows = communityVector;
			}

         		// If no row matches s, aclEntry is left as the last row scanned, so that row's managers
         		// are used. If there are no rows, aclEntry is null and the resulting exception makes
         		// the method return null.
         		for(int i=0; i<allRows.size(); i++)
         		{   
				row = allRows.elementAt(i); 
				aclEntry = (AclEntry) row;
				try
				{
					if ( (aclEntry.getAclCommunity()).equals(s))
					{ 
						break; 
					}
				}
				catch(AgentException ex){}
			}

			Vector managerNames = new Vector();
			try
			{
				StringTokenizer tokens = new StringTokenizer(aclEntry.getAclManagers(),
						";");

				while (tokens.hasMoreTokens())
				{
					managerNames.addElement(tokens.nextToken());
				}
			}
			catch(AgentException ex){}

			InetAddress managerAddress = null;

			if (managerNames != null && managerNames.size() > 0)
			{
				for (Enumeration e = managerNames.elements(); e.hasMoreElements();)
				{
					// the host name as received
					String nextElement = (String) e.nextElement();

					if (nextElement.equals("0:0:0:0"))
					{
						managerAddresses.addElement(mgrAddress);
						// any manager is allowed
						return managerAddresses;
					}

					try
					{
						managerAddress = InetAddress.getByName(nextElement);

					}
					catch (UnknownHostException ex)
					{
						continue;
					}
					managerAddresses.addElement(managerAddress);
				}
			}
			else
				return managerAddresses;

			return managerAddresses;

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}

	}

        /**
         * The decoder is created on first use from the current api. The decoded text is only
         * logged, from the "Version" field onward when that word is present.
         */
        protected void decodePdu(SnmpPDU pdu)
        {
		if(decoder == null)
		{
			decoder = new AgentSnmpDecoder(api);
			decoder.initializeDecoder(api);
		}
		if(decoder != null)
		{
			String mgrMsg = null;
			decoder.decode(pdu.getData());
			mgrMsg = decoder.getResultString();
			if(mgrMsg != null)
			{
                		int tmpLoc = mgrMsg.indexOf("Version");
                		if(tmpLoc == -1)
                		{
                			snmpLog.debug("\nDecoded Request PDU:"+"\n\n"+mgrMsg);
                		}
				else
				{
					String buffMsg = mgrMsg.substring(tmpLoc);
					snmpLog.debug("\nDecoded Request PDU:"+"\n\n"+buffMsg);
				}
			}
			if(decoder.getErrorString() != null)
			{
			snmpLog.debug(decoder.getErrorString());
			}
		}
        }
	/**
      	* Description : This function decodes the received packet and authenticates its community.
      	* @param pdu the packet received.
      	* @param community the community of the packet received.
	*/
	public boolean authenticate(SnmpPDU pdu, String community)
	{
		if(pdu == null || pdu.getMsg() ==null)
		{
			snmpLog.debug("SnmpPDU received in the authenticate is null");
			return(false);
		}
		decodePdu(pdu);
		if(!authenticateReceivedCommunity(pdu, community))
		{
			return(false);
		}
		return(true);
	}
	
	/**
	 * A community that is not configured at all causes an authentication failure trap or a
	 * bad-names count, with no response. A known community used without the needed right, or from
	 * a manager that is not allowed, is answered with an error response and counted as a bad use.
	 * Set requests need a write community; any other command needs a read community. On the
	 * TCP transport provider the manager address is not checked.
	 */
	protected boolean authenticateReceivedCommunity(SnmpPDU pdu, String comm)
	{
		/* COMMUNITY AUTHENTICATION */
		String[] readcommunity = getReadCommunities();
		String[] writecommunity = getWriteCommunities();
		String[] none = getNoAccessCommunities();
		snmpLog.debug("PDU received at port : "+this.port);

		if (pdu.getCommunity() == null)
		{
			try
			{
				// With an authentication listener, its enable flag decides between a trap and a
				// direct bad-names count; without one, the local isAuthTrapsDisabled flag decides.
				// Failures here are ignored so that the PDU is still rejected.
				if (authListener != null)
				{
					if (authListener.getSnmpEnableAuthenTraps().intValue()
							== ENABLE_SNMP_AUTHEN_TRAPS) 
					{
						sendAuthenticationFailureTrap(new Vector(), true);
						incrementSnmpOutTraps();
					}
					else
					{
						authListener.setSnmpInBadCommunityNames(new Long(((authListener.getSnmpInBadCommunityNames()).longValue() + 1)));
					}
				}
				else
				{
					if (!isAuthTrapsDisabled)
					{
						sendAuthenticationFailureTrap(new Vector(), true);
						incrementSnmpOutTraps();
					}
				}
			}
			catch (Exception exp)
			{
			}
			snmpLog.fatal("***** Authentication failed for null community!!! *****");
			return false;
		}

		int found = 0;

		for (int i = 0; i < readcommunity.length; i++)
		{
			if (pdu.getCommunity().equals(readcommunity[i]))
			{
				if (pdu.getCommand() == SnmpAPI.SET_REQ_MSG)
				{
					found = 1;
					continue;
				}
				if (!(this.protocol == TRANSPORT_PROVIDER))
				{
					if (checkManagerAccess(readcommunity[i],pdu.getAddress()) == true)
					{
						return true;
					}
					found = 1;
					continue;
				}
				else
				{
					return true;
				}
			}
		}

		for (int i = 0; i < writecommunity.length; i++)
		{
			if (pdu.getCommunity().equals(writecommunity[i]))
			{
				if (pdu.getCommand() == SnmpAPI.SET_REQ_MSG)
				{
					if (!(this.protocol == TRANSPORT_PROVIDER))
					{
						if (checkManagerAccess(writecommunity[i],
								pdu.getAddress()) == true)
							return true;
						found = 1;
						continue;
					}
					else
						return true;
				}
				// A write-only community on a non-set request is known but not permitted, so it
				// leads to an error response.
				found = 1;
			}
		}

		for (int i = 0; i < none.length; i++)
		{
			if (pdu.getCommunity().equals(none[i]))
			{
				found = 1;
			}
		}

		if (found == 0)
		{
			try
			{
				if (authListener != null)
				{
					if (authListener.getSnmpEnableAuthenTraps().intValue()
							== ENABLE_SNMP_AUTHEN_TRAPS)
					{
						sendAuthenticationFailureTrap(new Vector(), true);
						incrementSnmpOutTraps();
					}
					else
					{
						authListener.setSnmpInBadCommunityNames(new Long(((authListener.getSnmpInBadCommunityNames()).longValue() + 1)));
					}
				}
				else
				{
					if (!isAuthTrapsDisabled)
					{
						sendAuthenticationFailureTrap(new Vector(), true);
						incrementSnmpOutTraps();
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return false;
		}
		else
		{
			try
			{
				if (authListener != null)
				{
					authListener.setSnmpInBadCommunityUses(new Long(((authListener.getSnmpInBadCommunityUses()).longValue() + 1)));
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// v1 has no authorizationError, so noSuchName (2) is used; later versions get 16. The
			// request PDU is reused in place as the response.
			if (pdu.getVersion() == SnmpAPI.SNMP_VERSION_1)
			{
				pdu.setErrstat(SnmpAPI.SNMP_ERR_NOSUCHNAME); // noSuchName
			}
			else
			{
				pdu.setErrstat(SnmpAPI.SNMP_ERR_AUTHORIZATIONERROR); // authorizationError
			}

			pdu.setErrindex(1);
			pdu.setCommand(SnmpAPI.GET_RSP_MSG); // response

			try
			{
				this.send(pdu);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			snmpLog.fatal("***** Authentication failed for "+pdu.getCommunity()+" community!!! *****");

			return false;
		}
	}
	
	/**
	 * Registers this agent as the session client before opening, so that no PDU arrives without a
	 * callback. An open failure is turned into AgentRuntimeException and started stays false.
	 */
	protected boolean addClientAndOpenSession() throws AgentRuntimeException
	{
		snmpLog.trace("@@@@@ inside addClientAndOpenSession @@@@@\n");
		if (session != null)
			session.addSnmpClient(this);
		snmpLog.debug("Starting SnmpSession at port : "+this.port);
		try
		{
			session.open();
			if (statusListener != null)
			{
				statusListener.processStatus(createStatusEvent("\nAgent started at port "+ this.port + "\n"));
			}
			started = true;
			return true;
		}
		catch (Exception e)
		{
			snmpLog.error("Exception occured while trying to open SnmpSession");
			throw new AgentRuntimeException("Failure in opening SnmpSession");
		}
	}

	protected boolean started = false;

	public static final int TRANSPORT_PROVIDER = 2;

	public boolean isStarted()
	{
		return this.started;
	}

	public void setStarted(boolean started)
	{
		this.started = started;
	}

        /**
         * Description: This function sets the value for Protocol type
         @param protocol
         */
	public void setProtocol(int protocol)
	{
		this.protocol = protocol;
		restartSnmpAgent();
	}

	@Override
	public ProtocolOptions createProtocolOptions(
			String transportProviderImplem, int timeout, int retry)
	{
		return(super.createProtocolOptions(transportProviderImplem, timeout, retry));
	}

	/**
	 * Closes the current session and opens a new one on newPort. A change of port forces a
	 * coldStart trap instead of warmStart, after which warmStart is set again so that later
	 * restarts send warmStart. Startup traps are only sent when a trap listener is set and startup
	 * traps are not disabled.
	 */
	public boolean restartSnmpAgent(int newPort) throws AgentRuntimeException
	{
		snmpLog.trace("@@@@@ inside restartSnmpAgent @@@@@\n");
		stopSnmpAgent();
		snmpLog.debug(".....restarting SnmpSession.....");
		if (this.port != newPort)
		{
			warmStart = false;
		}
		this.port= newPort;
		initSession();
		// UDP binds the local port directly; the TCP transport provider takes the port through the
		// protocol options and the agent's own transport class.
		if (!(this.protocol == TRANSPORT_PROVIDER))
		{
			session.setLocalPort(this.port);
		}
		else
		{
			// for TCP
			session.setProtocol(this.protocol);
			session.setProtocolOptions(createProtocolOptions(null, 0, this.port));
			session.setTransportProvider("com.adventnet.snmp.snmp2.agent.AgentTcpTransportImpl");
		}
		session.setCommunity(getReadCommunity());
		session.setVersion(this.versionInInt);
		
		if (!addClientAndOpenSession())
		{
			return false;
		}
			
		if (trapListener != null)
		{
			if (isStartUpTrapDisabled)
			{
				;	
			}
			else if (warmStart)
			{
				sendGenericTrap(1,null); // warmStart
			}
			else
			{
				sendGenericTrap(0,null); // coldStart
				warmStart = true;
			}
		}
		setEnableAuthenTraps();
		session.setCallbackthread(callbackThread);
		return true;
	}

	/**
         * Description : This function restarts the SNMP Agent Session on the previously bound port
         * @throws AgentRuntimeException
         */
	public void restartSnmpAgent() throws AgentRuntimeException
	{
		restartSnmpAgent(this.port);
	}

	/**
         * Description : This function closes the agent/session
         */
	public synchronized void stopSnmpAgent()
	{
		snmpLog.trace("@@@@@ inside stopSnmpAgent @@@@@\n");
		if(api==null)
		{
			return;
		}
		if (session == null)
		{
			snmpLog.warn("inside stopSnmpAgent");
			return;
		}
		try
		{
			snmpLog.debug("stopping the SnmpSession.....");
			session.close();
			if (statusListener != null)
			{
				statusListener.processStatus(createStatusEvent("\nAgent stopped at port "+ this.port + "\n"));
			}
			started = false;
			for (int i = 0; i < 50; i++)
			{
				if (!session.isAlive())
				{
					session = null;
					return;
				}
				Thread.sleep(20);
			}
		}
		catch (Exception e)
		{
			snmpLog.error("Exception::Session already closed ");
			if(utils.debugLevel == 3)
			{
				e.printStackTrace();
			}
		}
	}

	protected int port = -1;

	/**
	 * Picks a random port in 0..65535; the mask keeps the low 16 bits, so the added 8192 does not
	 * set a lower bound and the result may be a privileged port or 0.
	 */
	public void genPort()
	{
		Random rn = new Random();
		port = ((rn.nextInt() + 8192) & 0xffff);
	}

	public void setPort(int port) throws AgentRuntimeException
	{
		setPort(port,true);
	}

        /**
         * Description : This function binds the agent to the port passed as its argument.
         * @param value the port number.
         * @param restart whether the agent is restarted on the new port.
         */
	public void setPort(int value, boolean restart) throws AgentRuntimeException
	{
		if (value < 0 || value > 65535)
		{
			snmpLog.debug("***** Trying to set invalid port value " + value+ " *****");
			return ;
		}
		if (this.port == value)
		{
			return;
		}
		this.port = value;
		warmStart = false;
		if (restart)
		{
					this.restartSnmpAgent();
		}
	}

	@Override
	public int getPort()
	{
		return this.port;
	}

	public void setLocalAddress(String mip) throws AgentRuntimeException
	{
		this.localAddress = mip;
	}

	@Override
	public String getLocalAddress()
	{
		return this.localAddress;
	}

        /**
         * Description : This function sets the SNMP version (and starts the protocol according to this version)
         @param version version of the protocol.
         */
	public void setSnmpVersion(String version)
	{
		setSnmpVersion(version, true);
	}

	/**
	 * Matched by substring, in this order, so that "v2c" is not taken for plain "v2"; anything
	 * containing "v1" becomes version 1. A null, unchanged (case-insensitive) or unknown string
	 * leaves the agent as it is. A change marks the next startup as cold.
	 */
	public void setSnmpVersion(String version,boolean restart)
	{
		snmpLog.trace("@@@@@ inside setSnmpVersion @@@@@\n");
		if (version==null)
		{
			return;
		}
		if(version.equalsIgnoreCase(this.snmpVersion))
		{
			return ;
		}
		if (version.toLowerCase().indexOf("v1") != -1)
		{
			this.versionInInt = SnmpAPI.SNMP_VERSION_1;
		}
		else if (version.toLowerCase().indexOf("v2c") != -1)
		{
			this.versionInInt = SnmpAPI.SNMP_VERSION_2C;
		}
		else if (version.toLowerCase().indexOf("v2") != -1)
		{
			this.versionInInt = 2;
		}
		else
		{
			snmpLog.debug("***** Trying to set invalid Snmp Version " + version);
			return;
		}
		this.snmpVersion = version;
		warmStart = false;
		if(restart)
		{
			this.restartSnmpAgent();
		}
	}


	protected StatusEvent createStatusEvent(String message)
	{
		snmpLog.trace("@@@@@ inside createStatusEvent @@@@@\n");
        	return (new StatusEvent(this, message));
	}

	public String getSnmpVersion()
	{
		return this.snmpVersion;
	}
	
	/**
	 * Drops PDUs whose version is above the configured one; lower versions are accepted.
	 */
	protected boolean checkVersion(SnmpPDU pdu)
	{
		snmpLog.trace("@@@@@ inside checkVersion @@@@@\n");
		if (pdu.getVersion() > this.versionInInt)
		{
			{
				snmpLog.fatal("***** PDU dropped!!! - higher version pdu received *****");
				return false;
			}
		}
		return true;
	}


	Vector communityVector = new Vector();

	UpdateListener communityWriter = null;

	public Vector getCommunityVector()
	{
		return this.communityVector;
	}

	/**
	 * The vector is used as given, not copied, and is written out at once when a community writer
	 * is set.
	 */
	public void setCommunityVector(Vector value)
	{
		snmpLog.trace("@@@@@ inside setCommunityVector @@@@@\n");
		this.communityVector = value;
		if (communityWriter != null)
			communityWriter.writeIntoFile();
	}

        /**
         * Description: This function sets the read community (community of "read only type") String
         @param value
         */
	public void setReadCommunity(String value)
	{
		snmpLog.trace("@@@@@ inside setReadCommunity @@@@@\n");
		try
		{
			handleSetCommunity(value, true, new String[]
			{ value });
		}
		catch (AgentException e)
		{
			e.printStackTrace();
		}
		if (communityWriter != null)
			communityWriter.writeIntoFile();
	}

	/**
	 * Adds community, or widens an existing entry, to read (isReadCommunity) or write access.
	 * Every other entry whose name is not in readWriteNone loses that same right: read-only
	 * becomes no-access and read-write becomes write-only, or the other way for write. The touched
	 * entry is made active and gets an instance OID of the community's length followed by its
	 * characters, e.g. "ab" gives {2, 'a', 'b'}.
	 */
	void handleSetCommunity(String community, boolean isReadCommunity,
			String[] readWriteNone) throws AgentException
	{
		snmpLog.trace("@@@@@ inside handleSetCommunity @@@@@\n");
                AclEntryInterface holder = null;
                for (int i = 0; i < communityVector.size(); i++)
                {
                        AclEntryInterface aclEntry = (AclEntryInterface)communityVector.elementAt(i);
                if ( aclEntry.getAclCommunity().equals(community)) 
                {  
                                holder = aclEntry;
			}
		        else
                	{
		        if (isReadCommunity)
		        {
                		int index;			
		        for (index=0; index < readWriteNone.length; index++)
				{
			        if (readWriteNone[index].equals(aclEntry.getAclCommunity()))
					{ 
				        break;	
		                }		
		                }	
			        if (index >= readWriteNone.length)
			       {
			         if ((aclEntry.getAclAccess().intValue()== AclEntry.READ_ONLY))
		                        {
		                        aclEntry.setAclAccess(new Integer(AclEntry.NO_ACCESS));
                               		}
		                        else if ((aclEntry.getAclAccess().intValue()
			              == AclEntry.READ_WRITE))
		                        {
		                      	aclEntry.setAclAccess(new Integer(AclEntry.WRITE_ONLY));
                               		}
					}
			       }
        		else
				{
		                int index;
	                        for (index=0; index < readWriteNone.length; index++)
					{
		                      if (readWriteNone[index].equals(aclEntry.getAclCommunity()))
					{ 
						break;
					}
		                }	
                        		if (index >= readWriteNone.length)
				{
                                if ((aclEntry.getAclAccess().intValue() == AclEntry.WRITE_ONLY))
		                        {
		                        aclEntry.setAclAccess(new Integer(AclEntry.NO_ACCESS));
                               		}
		                       else if ((aclEntry.getAclAccess().intValue()== AclEntry.READ_WRITE))
		                        {
		                        aclEntry.setAclAccess(new Integer(AclEntry.READ_ONLY));
                               		}
					}
				} // read or write check
		            }// else
			}

		if (holder == null)
		{
			holder = new AclEntry();
                    	communityVector.addElement(holder);
			if (isReadCommunity)
			{
                        holder.setAclAccess(new Integer(AclEntry.READ_ONLY));
			}
			else
			{
			holder.setAclAccess(new Integer(AclEntry.WRITE_ONLY));
			}
		}
                else
                {
			if (isReadCommunity)
			{
        			if (((holder.getAclAccess().intValue()== AclEntry.WRITE_ONLY)) || ((holder.getAclAccess().intValue() == AclEntry.READ_WRITE)))
				{
                        		holder.setAclAccess(new Integer(AclEntry.READ_WRITE));
				}
				else
				{
                        		holder.setAclAccess(new Integer(AclEntry.READ_ONLY));
				}
			}
			else
			{
        	        	if ( ((holder.getAclAccess().intValue()== AclEntry.READ_ONLY )) || (holder.getAclAccess().intValue() == AclEntry.READ_WRITE) )
				{
				holder.setAclAccess(new Integer(AclEntry.READ_WRITE));
				}
				else
				{
				holder.setAclAccess(new Integer(AclEntry.WRITE_ONLY));
				}
			}
                }
                holder.setAclCommunity(community);	
                holder.setAclStatus(new Integer(SnmpAPI.ACTIVE));
		// instance OID: length of the community followed by its characters
		int[] indexArray = utils.stringToIntegerArray(community);
		int indexLength = indexArray.length;
		int[] length = new int[1];
		length[0] = indexLength;
		indexArray = utils.addIntArrays(length, indexArray);
		holder.setInstanceOID(indexArray);

	}


        /**
         * Description: This function returns the read community String
         @return readCommunity
         */
	public String getReadCommunity()
	{
		snmpLog.trace("@@@@@ inside getReadCommunity @@@@@\n");
		for (int i = 0; i < communityVector.size(); i++)
		{
			try
			{
			AclEntryInterface aclEntry = (AclEntryInterface)communityVector.elementAt(i);

			if (((((aclEntry.getAclAccess().intValue()== AclEntry.READ_ONLY)) || (aclEntry.getAclAccess().intValue() == AclEntry.READ_WRITE)) ) && (aclEntry.getAclStatus().intValue() == SnmpAPI.ACTIVE) )
			{
				return aclEntry.getAclCommunity();
			}
		        }
                        catch(AgentException ex)
	                {
	                ex.printStackTrace();
	                }

		}
		return null;
	}

	/**
	 * Each name is passed with the whole array as its keep list, so all given names keep read
	 * access while other communities lose it.
	 */
	public void setReadCommunities(String communities[])
	{
		snmpLog.trace("@@@@@ inside setReadCommunities @@@@@\n");
		for (int i = 0; i < communities.length; i++)
		{
			try
			{
			handleSetCommunity(communities[i], true, communities);
			}
                         catch(AgentException ex)
                  	{
                 	ex.printStackTrace();
                  	}
		}
		if (communityWriter != null)
			communityWriter.writeIntoFile();
	}

        /**
         * Description: This function returns a list of read communities with which the agent has been configured
         * @return an array of community strings.
         */

	public String[] getReadCommunities()
	{
		return handleGetCommunities(AclEntry.READ_ONLY);
	}

	String[] handleGetCommunities(boolean isReadCommunity)
	{
		if (isReadCommunity)
		{
			return handleGetCommunities(AclEntry.READ_ONLY);
		}
		return handleGetCommunities(AclEntry.WRITE_ONLY);
	}

	/**
	 * handles the get community requests.
	 * @return an array of community names.
	 */
	String[] handleGetCommunities(int accessType)
	{
		snmpLog.trace("@@@@@ inside handleGetCommunities @@@@@\n");
		Vector v = new Vector();
		if (aclTable == null)
		{
			for (int i = 0; i < communityVector.size(); i++)
			{
				try
				{
				AclEntryInterface holder = (AclEntryInterface)communityVector.elementAt(i);
				if (accessType == AclEntry.READ_ONLY)
				{
					if ((((holder.getAclAccess().intValue()== AclEntry.READ_ONLY)) || (holder.getAclAccess().intValue() == AclEntry.READ_WRITE)) && (holder.getAclStatus().intValue() == SnmpAPI.ACTIVE) )
				// read and read-write are applicable
				{
					v.addElement(holder.getAclCommunity());
				}
				}
				else if (accessType == AclEntry.WRITE_ONLY)
				{
					if ( ((holder.getAclAccess().intValue() == AclEntry.WRITE_ONLY) || (holder.getAclAccess().intValue() == AclEntry.READ_WRITE)) && (holder.getAclStatus().intValue() == SnmpAPI.ACTIVE) )
				// write and read-write are applicable
				{
					v.addElement(holder.getAclCommunity());
				}
				}
				else if (accessType == AclEntry.NO_ACCESS)
				{
					if (((holder.getAclAccess().intValue() == AclEntry.NO_ACCESS)) && (holder.getAclStatus().intValue() == SnmpAPI.ACTIVE) )
				{
					v.addElement(holder.getAclCommunity());
				}
				}
			}
                      catch(AgentException ex)
                  	{
                 	ex.printStackTrace();
                  	}
			}
		}
		else
		{
			for (int i = 0; i < aclTable.getTableVector().size(); i++)
			{
				try
				{
				AclEntryInterface holder = (AclEntryInterface)aclTable.getTableVector().elementAt(i);
				if (accessType == AclEntry.READ_ONLY)
				{
					if ((((holder.getAclAccess().intValue()== AclEntry.READ_ONLY)) || (holder.getAclAccess().intValue() == AclEntry.READ_WRITE)) && (holder.getAclStatus().intValue() == SnmpAPI.ACTIVE) )
				{
					v.addElement(holder.getAclCommunity());
				}
				}
				else if (accessType == AclEntry.WRITE_ONLY)
				{
				if ( ((holder.getAclAccess().intValue() == AclEntry.WRITE_ONLY) || (holder.getAclAccess().intValue() == AclEntry.READ_WRITE)) && (holder.getAclStatus().intValue() == SnmpAPI.ACTIVE) ) 
				// write and read-write are applicable
				{
					v.addElement(holder.getAclCommunity());
				}
				}
				else if (accessType == AclEntry.NO_ACCESS)
				{
					if (((holder.getAclAccess().intValue() == AclEntry.NO_ACCESS)) && (holder.getAclStatus().intValue() == SnmpAPI.ACTIVE) )
				{
					v.addElement(holder.getAclCommunity());
				}
				}
			}
                         catch(AgentException ex)
                  	{
                 	ex.printStackTrace();
                  	}
			}
		}
		String temp[] = new String[v.size()];
		for (int i = 0; i < v.size(); i++)
		{
			temp[i] = (String) v.elementAt(i);
		}
		return temp;
	}

        /**
         * Description: This function sets the write community (community with write permission) String
         @param value
         */
	public void setWriteCommunity(String value)
	{
		snmpLog.trace("@@@@@ inside setWriteCommunity @@@@@\n");
		try
		{
		handleSetCommunity(value, false, new String[]
		{ value });
		}
                 catch(AgentException ex)
                  	{
                 	ex.printStackTrace();
                  	}
		if (communityWriter != null)
			communityWriter.writeIntoFile();
	}

        /**
         * Description: This function returns the write community configured for the agent session.
         * @return writeCommunity
         */
	public String getWriteCommunity()
	{
		snmpLog.trace("@@@@@ inside getWriteCommunity @@@@@\n");
		for (int i = 0; i < communityVector.size(); i++)
		{
			try
			{
			AclEntryInterface aclEntry = (AclEntryInterface)communityVector.elementAt(i);
			if (((((aclEntry.getAclAccess().intValue()== AclEntry.WRITE_ONLY)) || (aclEntry.getAclAccess().intValue() == AclEntry.READ_WRITE)) ) && (aclEntry.getAclStatus().intValue() == SnmpAPI.ACTIVE) )
			{
				return aclEntry.getAclCommunity();
		        }
                        }                                                       
                        catch(AgentException ex)
                        {
                        ex.printStackTrace();
                        }

		}
		return null;
	}

	public void setWriteCommunities(String communities[])
	{
		snmpLog.trace("@@@@@ inside setWriteCommunities @@@@@\n");
		for (int i = 0; i < communities.length; i++)
		{
			try 
			{
			handleSetCommunity(communities[i], false, communities);
			}
                         catch(AgentException ex)
                  	{
                 	ex.printStackTrace();
                  	}
		}
		if (communityWriter != null)
		{
			communityWriter.writeIntoFile();
		}
	}

        /**
         * Description: This function returns the list of SNMP v1 community strings for the agent (community with write permissions)
         * @return array of community strings
         */
	public String[] getWriteCommunities()
	{
		return handleGetCommunities(AclEntry.WRITE_ONLY);
	}

	String[] getNoAccessCommunities()
	{
		return handleGetCommunities(AclEntry.NO_ACCESS);
	}

	/**
         * Description : This function adds a listener for an SnmpPdu. This listener will get called when a PDU is received by the
         * AdventNet SNMP Agent
         * @param reqHdlr : The class (implementing the SnmpPduRequestListener) to which request has to be notified
         */
	public void addSnmpPduRequestListener(SnmpPduRequestListener reqHdlr) throws RegistrationListenerException
	{
		snmpLog.trace("@@@@@ inside addSnmpPduRequestListener @@@@@\n");
		if (reqHdlr instanceof RegistrationListener)
		{
			registrationlistener = (RegistrationListener) reqHdlr;
		}
		if (pduRequestHdlr != null)
		{
			throw new RegistrationListenerException("SnmpAgent is a Unicast Bean");
		}
		pduRequestHdlr = reqHdlr;
		startScheduler();
	}

         /**
         * Description : This function removes the listener for an SnmpPdu.
         * @param reqHdlr : The class (implementing the SnmpPduRequestListener) to be removed
         */
	public void removeSnmpPduRequestListener(SnmpPduRequestListener reqHdlr)
	{
		snmpLog.trace("@@@@@ inside removeSnmpPduRequestListener @@@@@\n");
		pduRequestHdlr = null;

		if (asyncMode && AgentScheduler != null)
		{
			AgentScheduler.STOP_THIS();
		}
	}

	protected StatusListener statusListener = null;

	AuthenticationListener authListener = null;

	/**
	* Description : This function adds a listener for an authentication event
       	* @param listener
	*/

	public void addAuthenticationListener(AuthenticationListener listener)
	{
		snmpLog.trace("@@@@@ inside addAuthenticationListener @@@@@\n");
		if (listener != null)
		{
			// Traps counted before this listener existed are handed over as its starting total,
			// replacing any value it already held.
			authListener = listener;
                	// traps counted before a listener was attached are handed over
                	if (coldStartFlag)
                	{
                    		authListener.setSnmpOutTraps(new Long(outTraps));
                	}

		}
	}

        /**
         * Description : This function removes the listener for an authentication event
         */
	public void removeAuthenticationListener()
	{
		snmpLog.trace("@@@@@ inside removeAuthenticationListener @@@@@\n");
		authListener = null;
	}

	public BaseSnmpTrapService trapListener = null;

	boolean trapSourceDefault = true;

        /**
         * Description: This function sets the trap source to default type.
       	* @param value
        */
	public void setDefaultTrap(boolean value)
	{
		snmpLog.setLoggingLevel(debugLevel);
		snmpLog.trace("@@@@@ inside setTrapSourceDefault @@@@@\n");
		trapSourceDefault = value;
		if (trapListener != null)
		{
			trapListener.setDefaultTrap(value);
		}
	}

	public boolean isTrapSourceDefault()
	{
		return trapSourceDefault;
	}

	/**
         * Description : This function adds a listener for a trap request
         @param listener
         */
	public void addTrapRequestListener(TrapRequestListener listener)
	{
		snmpLog.trace("@@@@@ inside addTrapRequestListener @@@@@\n");
		trapListener = (BaseSnmpTrapService) listener;
	}

	SystemGroupHandler systemGroupHandler = null;

	RegistrationListener registrationlistener = null;

	/**
         * Description : This function adds a listener for Registration
         * @param listener
         */
	public void addRegistrationListener(RegistrationListener listener)
	{
		snmpLog.trace("@@@@@ inside addRegistrationListener @@@@@\n");
		registrationlistener = listener;

		if (sgl != null)
		{
			addSystemGroupListener(sgl);
		}

	}

	SystemGroupInstrument sgl = null;

        /**
         * Description : This function adds a listener for system group parameters.
         * @param instance : The SystemGroupInstrument from which the system group parameters should be picked up
         */
	public void addSystemGroupListener(SystemGroupInstrument instance)
	{
		snmpLog.trace("@@@@@ inside addSystemGroupListener @@@@@\n");
		if (instance != null)
		{
			this.sgl = instance;
			systemGroupHandler = new SystemGroupHandler(this.sgl);
			if (registrationlistener != null)
				systemGroupHandler
						.addRegistrationListener(registrationlistener);
		}
	}

	public SystemGroupInstrument getSystemGroupListener()
	{
		return this.sgl;
	}

	BaseSysORTableRequestHandler sysORTableListener = null;

	/**
	* Description : This function adds a listener for sysORTable.
       	* @param listener
	*/

	public void addSysORTableListener(BaseSysORTableRequestHandler listener)
	{
		snmpLog.trace("@@@@@ inside addSysORTableListener @@@@@\n");
		if (listener != null)
		{
			sysORTableListener = listener;
		}
	}

        /**
        * Description : This function removes the listener for sysORTable.
        */
	public void removeSysORTableListener()
	{
		sysORTableListener = null;
	}

	private TrapRequestEvent createTrapRequestEvent(int value, Vector vb)
	{
		snmpLog.trace("@@@@@ inside createTrapRequestEvent @@@@@\n");

		if (vb == null)
		{
		    vb = new Vector();
		}

		TrapRequestEvent T;

		// Generic trap events carry 0 or 1 for the source flag and use the snmp group OID as
		// enterprise; the uptime is stamped when the event is made.
		if (trapSourceDefault)
		{
			T = new TrapRequestEvent(this, vb, 0, ".1.3.6.1.2.1.11",
					value);
		}
		else
		{
			T = new TrapRequestEvent(this, vb, 1, ".1.3.6.1.2.1.11",
					value);
		}
		T.setTimeTicks(getUpTime());
		return T;
	}

	int outTraps = 0;

	/**
         * Description: This function is used to increment the number of snmp traps sent out
         *
         */
	public void incrementSnmpOutTraps() throws AgentSnmpException
	{
		snmpLog.trace("@@@@@ inside incrementSnmpOutTraps @@@@@\n");
		if (authListener != null)
		{
			authListener.setSnmpOutTraps(new Long(authListener.getSnmpOutTraps().longValue() + 1));
		}
		else
		{
			outTraps++;
			// remembers that traps were counted without an authentication listener
			coldStartFlag = true;
		}
	}

        /**
         * Description : This function sends an authentication failure trap
         * @param vb a vector containing the variable bindings
         */
	public void sendAuthenticationFailureTrap(Vector vb,
			boolean badCommunityName)
	{
		snmpLog.trace("@@@@@ inside sendAuthenticationFailureTrap @@@@@\n");
		TrapRequestEvent trapRequestEvent = createTrapRequestEvent(
				4, vb); // authenticationFailure
		trapListener.sendTrap(trapRequestEvent);
		try
		{
			if (authListener != null)
			{
				if (badCommunityName)
				{
					authListener
							.setSnmpInBadCommunityNames(new Long(
									((authListener.getSnmpInBadCommunityNames())
											.longValue() + 1)));
				}
				else
				{
					authListener
							.setSnmpInBadCommunityUses(new Long(
									((authListener.getSnmpInBadCommunityUses())
											.longValue() + 1)));
				}
			}
		}
		catch (Exception exe)
		{
		}
	}

        /**
         * Description : This function sends a generic trap to the target
         * @param type : the type of the trap
         * @param varBindVector : a vector containing the variable bindings
         */
	public void sendGenericTrap(int type, Vector varBindVector)
	{
		snmpLog.trace("@@@@@ inside sendGenericTrap @@@@@\n");

		// generic types 0..5; authenticationFailure (4) is sent by sendAuthenticationFailureTrap
		if ((type < 0) || (type == 4)
				|| (type > 5))
			return;
                // linkDown (2), linkUp (3) and egpNeighborLoss (5) need varbinds
                if ((type == 2) ||
		    (type == 3) ||
		    (type == 5))
                {
                        if (varBindVector == null)
                        {
                        return;
                        }
			try
       			{
               	 		if (varBindVector.size() > 0)
        			{
                                SnmpVarBind firstVarBind = (SnmpVarBind)varBindVector.firstElement();
       
       				if (((type == 2)||
       					(type == 3)) && 
					(!firstVarBind.getObjectID().toString().equals(".1.3.6.1.2.1.2.2.1.1")))
                                {
                                return;
                                }
       				if ((type == 5) && 
				(!firstVarBind.getObjectID().toString().equals(".1.3.6.1.2.1.8.5.1.2")))
               				{
                				return;
				}
       			}
			}
		        catch(Exception ex)
	       		{
			snmpLog.warn("Trying to send invalid trap");
			return;	
		        }
        
                }
		TrapRequestEvent trapRequestEvent = createTrapRequestEvent(type,
				varBindVector);
		trapListener.sendTrap(trapRequestEvent);
		try
		{
			incrementSnmpOutTraps();
		}
		catch (Exception ex)
		{
		}
	}


        /**
        * Description    : This method is used to set the warmStart flag , to decide whether warm/cold trap.
        @param warmStart
        */

        public void setWarmStart(boolean warmStart)
        {
        this.warmStart = warmStart;
        }

	private SnmpSetRequestHandler snmpSetGroupListener = null;

	public void addSnmpSetGroupListener(SnmpSetRequestHandler listener)
	{
		snmpLog.trace("@@@@@ inside addSnmpSetGroupListener @@@@@\n");
		snmpSetGroupListener = listener;

		if (registrationlistener != null)
			snmpSetGroupListener
					.addRegistrationListener(registrationlistener);
	}

	boolean viewBasedFlag = false;

	/**
	 * Stops every scheduler recorded by any agent in this JVM and clears the table. A scheduler
	 * stored under two keys is stopped twice.
	 */
	public static void killSnmpAgent()
		{
		BaseSnmpStore.killSnmpAgent();
		
		for (Enumeration e = schedulerHash.elements(); e
						.hasMoreElements();)
			{
					ThreadScheduler scheduler = (ThreadScheduler) e.nextElement();
					scheduler.STOP_THIS();
					scheduler=null;
			}
        	schedulerHash.clear();
	}
	/**
	 * getSnmpGroup needs the session to have a local address, so this runs only after the session
	 * is opened.
	 */
	protected void setEnableAuthenTraps()
	{
		SnmpGroup snmpGroup = getSnmpGroup();
		if( snmpGroup!=null)
		{
			snmpGroup.SetSnmpEnableAuthenTraps(ENABLE_SNMP_AUTHEN_TRAPS);   	
		}
	}
        /**
        * Description    : This method is used to switch off start up traps
        @param isStartUpTrapDisabled
        */
	public void disableStartUpTrap(boolean isStartUpTrapDisabled)
	{
		this.isStartUpTrapDisabled = isStartUpTrapDisabled;
	}

        /**
        * Description : This method is used to switch off authentication failure traps
        @param isAuthTrapsDisabled
        */
	public void disableAuthTraps(boolean isAuthTrapsDisabled)
	{
		this.isAuthTrapsDisabled = isAuthTrapsDisabled; 
		getSnmpSession().setDisableAuthTraps(isAuthTrapsDisabled);
	}

        /**
        * Description : This method is used to set the AccessListener.
        @param accessListener
        */
	public void addAccessListener(AccessListener accessListener)
	{
		this.accessListener =accessListener;
	}

        /**
        * Description : This method is used to get the AccessListener.
        @return accessListener
        */
	public AccessListener getAccessListener()
	{
		return this.accessListener;
	}
	private AccessListener accessListener =null;
	
	boolean v1v2AccessControl = false;
	
	private Hashtable v1v2AccessControlTable = new Hashtable();

	public boolean getV1v2AccessControl()
	{
		return v1v2AccessControl;
	}

	public void setV1v2AccessControl(boolean flag)
	{
		v1v2AccessControl = flag;
	}

	public Hashtable getV1v2AccessControlTable()
	{
		return v1v2AccessControlTable;
	}

	public void setV1v2AccessControlTable(Hashtable v1v2Table)
	{
		v1v2AccessControlTable = v1v2Table;
	}

	/**
	 * Description :  This method always returns true.
	 */

	@Override
	public boolean getWindowsSubAgent() {
		return true;
	}

	/**
	 * Description : This method returns the serialize file name.
	 * Returns null here.
	 * @return String serialFileName
	 */
	@Override
	public String getSerializeFileName() {
		return null;
	}

	/**
	 * Description : This method sets the serialize file name.
	 * Does nothing here.
	 * @param value
	 * @throws SnmpException 
	 */
	@Override
	public void setSerializeFileName(String value) throws SnmpException {
	}

	/**
	 * Description : This method returns the SNMPVACM object.
	 * Returns null here.
	 * @return SnmpVacm object.
	 */
	@Override
	public SnmpVacm getSnmpVacm() {
		return null;
	}
}

/*
 * Manages one SnmpAPI and the SnmpSession objects kept in the static cache from Cache, storing the
 * API under "API" and each session under "SESSION" followed by the address and port given to the
 * constructor. Each constructor sets up the shared logger first and then calls initSnmpStore,
 * which creates the cache and API when absent and, for a BaseSnmpAgent, calls initSession to swap
 * any session cached under that key for a freshly configured one. Lookup and status methods
 * rebuild the same key from oldAddress and oldPort, and killSnmpAgent closes every cached session
 * and the API and drops the cache.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.utils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class BaseSnmpStore extends Cache
{

	protected BaseSnmpStore()
    {
        createLogger();
        initSnmpStore(this);
    }

    protected BaseSnmpStore(String s)
    {
        createLogger();
        oldAddress = s;
        initSnmpStore(this);
    }

    protected BaseSnmpStore(int i)
    {
        createLogger();
        oldPort = i;
        initSnmpStore(this);
    }

    protected BaseSnmpStore(String s, int i)
    {
        createLogger();
        oldAddress = s;
        oldPort = i;
        initSnmpStore(this);
    }

	/**
	 * Creates and starts the API on first use when the cache holds none; the cache itself must
	 * already exist, which initSnmpStore ensures.
	 */
	public SnmpAPI getSnmpAPI()
	{
		snmpLog.info("getting SnmpAPI from cache..");
		SnmpAPI api =(SnmpAPI)cache.get("API");
        if (api == null) 
		{
            api = new SnmpAPI();
            api.setName("API-" + api.getName());
			api.start();
			cache.put("API", api);
		} 
		return api;
    }

	/**
	 * Raised by initSnmpStore and lowered by finalize.
	 */
	private static int cacheUsers = 0;

	public SnmpSession getSnmpSession()
	{
	snmpLog.debug("getting SnmpSession from cache..");
	SnmpSession s= null;
	if (oldAddress != null && oldPort != -1)
		s=(SnmpSession) cache.get("SESSION" + oldAddress + oldPort);
	else if (oldAddress != null)
		s=(SnmpSession) cache.get("SESSION" + oldAddress);
	else if (oldPort != -1)
		s=(SnmpSession) cache.get("SESSION" + oldPort);
	else
		s=(SnmpSession) cache.get("SESSION");
		// For a trap service with no session under its own key, falls back to the first cached
		// SnmpSession whose key contains "SESSION", apart from the proxy and trap keys; which one
		// comes first depends on Hashtable enumeration order.
		if ( s==null && this instanceof BaseSnmpTrapService)
		{
			Enumeration e =cache.keys();
			while(e.hasMoreElements())
			{
				String tkey=(String)e.nextElement();			
				if( (tkey.indexOf("SESSION") != -1) && !tkey.equals("PROXY-SESSION")
					&& !tkey.equals("TRAP-SESSION") )
				{
					Object cached=cache.get(tkey);				
					if (cached instanceof SnmpSession){										
						return (SnmpSession)cached;
					}
				}
			}			
		}
		return s;
    }

	/**
	 * Same key scheme as getSnmpSession() but with the given address in place of the
	 * constructor's, and without the trap-service fallback.
	 */
	public SnmpSession getSnmpSession(String address)
    {
	snmpLog.info("getting SnmpSession from cache..");
	if (address != null && oldPort != -1)
			return (SnmpSession) cache.get("SESSION" + address + oldPort);
	else if (address != null)
			return (SnmpSession) cache.get("SESSION" + address);
	else if (oldPort != -1)
			return (SnmpSession) cache.get("SESSION" + oldPort);
	return (SnmpSession) cache.get("SESSION");
    }

	protected int protocol = SnmpSession.IP;

	/**
	 * Called only on the TRANSPORT_PROVIDER path of initSession; a subclass can override it to
	 * supply other options.
	 */
	protected ProtocolOptions createProtocolOptions(String address, int localPort, int remotePort) 
	{
		return new AgentTcpProtocolOptionsImpl(address, localPort, remotePort);
	}

	protected void initSnmpStore(BaseSnmpStore fs)
    {
		cacheUsers++;
		snmpLog.trace("inside SnmpStore.initSnmpStore");
		// The cache is shared static state, so only the first store, or the first one after
		// killSnmpAgent, creates it.
		if (cache == null) 
		{
            cache = new Hashtable();
		} 
		SnmpAPI api =(SnmpAPI)cache.get("API");
        if (api == null) 
		{
            api = new SnmpAPI();
            api.setName("API-" + api.getName());
			api.start();
			snmpLog.info("starting the API...");
			cache.put("API", api);
		} 
		// Only agents get a session at construction; initSession repeats this lookup itself before
		// replacing the session.
		if (fs instanceof BaseSnmpAgent) 
		{
			if (oldAddress != null && oldPort != -1)
				session =(SnmpSession) cache.get("SESSION" + oldAddress + oldPort);
			else if (oldAddress != null)
				session =(SnmpSession) cache.get("SESSION" + oldAddress);
			else if (oldPort != -1)
				session =(SnmpSession) cache.get("SESSION" + oldPort);
			else
				session =(SnmpSession) cache.get("SESSION");
			snmpLog.info("initializing SnmpSession with default parameters"); 
			initSession();
		} 
    }

    protected String localAddress = "0.0.0.0";
    String oldAddress = null;
    int oldPort = -1;

	protected transient SnmpSession session;
	protected int debugLevel = 1;

    /**
     * Closes any session cached under this instance's key, polls up to 50 times at 20 ms (about
     * one second) for it to stop, and removes it from the cache, so its port is released before
     * the new session binds.
     */
    protected void initSession()
    {
		if (oldAddress != null && oldPort != -1)
			session =(SnmpSession) cache.get("SESSION" + oldAddress + oldPort);
		else if (oldAddress != null)
			session =(SnmpSession) cache.get("SESSION" + oldAddress);
		else if (oldPort != -1)
			session =(SnmpSession) cache.get("SESSION" + oldPort);
		else
			session =(SnmpSession) cache.get("SESSION");
		if (session != null) 
		{
			session.close();
			//wait for the session socket to close
			for(int i=0; i < 50; i++)
			{
				if (session.isAlive())
				{
				try{Thread.sleep(20);}catch(InterruptedException ie){}
				continue;
				}
				else
				{
				session = null;
				break;
				}
			}
			if (oldAddress != null && oldPort != -1)
				cache.remove("SESSION" + oldAddress + oldPort);
			else if (oldAddress != null)
				cache.remove("SESSION" + oldAddress);
			else if (oldPort != -1)
				cache.remove("SESSION" + oldPort);
			else
				cache.remove("SESSION");
			session = null;
		}	
        // take over the port currently set on the agent, if any
        if(this instanceof BaseSnmpAgent && oldPort != -1)
        {
        	// A nonzero agent port replaces oldPort, which changes the key the new session is
        	// cached under, e.g. from "SESSION8001" to "SESSION161" when the agent reports 161.
        	int agentPort = ((BaseSnmpAgent)this).getPort();
        	if(agentPort != 0)
        		oldPort = agentPort;
        }
		// Every path above leaves session null, so a new session is always created here.
		if (session == null || !session.isAlive()) 
		{
			session = new SnmpSession(getSnmpAPI());
			session.setName("SESSION-" + session.getName());
			// The TRANSPORT_PROVIDER protocol takes the TCP options path; the remote port comes from the agent when
			// this is an agent.
			if (protocol == SnmpSession.TRANSPORT_PROVIDER)
			{
				session.setProtocol(protocol);
				// Local port 0 is passed; an agent's own port becomes the remote port, while a
				// non-agent uses oldPort, or 0 when no port was given.
				if (oldAddress != null && oldPort != -1)
				{
					cache.put("SESSION" + oldAddress + oldPort, session);
					String[] addrs={oldAddress};
					  session.setLocalAddresses(addrs);
					if (this instanceof BaseSnmpAgent)
					{
						session.setProtocolOptions(createProtocolOptions(null, 0, ((BaseSnmpAgent)this).getPort()));
					}
					else
					{
						session.setProtocolOptions(createProtocolOptions(null, 0, oldPort));
					}
				}
				else if (oldAddress != null)
				{
					cache.put("SESSION" + oldAddress, session);
					String[] addrs={oldAddress};
					  session.setLocalAddresses(addrs);
					if (this instanceof BaseSnmpAgent)
					{
						session.setProtocolOptions(createProtocolOptions(null, 0, ((BaseSnmpAgent)this).getPort()));
					}
					else
						session.setProtocolOptions(createProtocolOptions(null, 0, 0));
				}
				else if (oldPort != -1)
				{
					cache.put("SESSION" + oldPort, session);
					if (this instanceof BaseSnmpAgent)
						session.setProtocolOptions(createProtocolOptions(null, 0, ((BaseSnmpAgent)this).getPort()));
					else
						session.setProtocolOptions(createProtocolOptions(null, 0, oldPort));
				}
				else
				{
					cache.put("SESSION", session);
					String[] addrs=null;
					session.setLocalAddresses(addrs);
					if (this instanceof BaseSnmpAgent)
						session.setProtocolOptions(createProtocolOptions(null, 0, ((BaseSnmpAgent)this).getPort()));
					else
						session.setProtocolOptions(createProtocolOptions(null, 0, 0));
				}
			}
			else // for udp
			{
				// UDP: the constructor's address and port become the local binding, and for an
				// agent a nonzero getPort() then overrides the local port.
				if (oldAddress != null && oldPort != -1)
				{
					cache.put("SESSION" + oldAddress + oldPort, session);
					String[] addrs={oldAddress};
					  session.setLocalAddresses(addrs);
					session.setLocalPort(oldPort);
				}
				else if (oldAddress != null)
				{
					cache.put("SESSION" + oldAddress, session);
					String[] addrs={oldAddress};
					  session.setLocalAddresses(addrs);
				}
				else if (oldPort != -1)
				{
					cache.put("SESSION" + oldPort, session);
					session.setLocalPort(oldPort);
				}
				else
				{
					cache.put("SESSION", session);
					String[] addrs=null;
					  session.setLocalAddresses(addrs);
				}
				if(this instanceof BaseSnmpAgent)
				{
					int agentPort = ((BaseSnmpAgent)this).getPort();
					if(agentPort != 0)
					{
						session.setLocalPort(agentPort);
					}
				}
			}

			// Defaults for every new session: callbacks on a separate thread, community "public"
			// and SNMPv2c.
			session.setCallbackthread(true);
			session.setCommunity("public");
			session.setVersion(SnmpAPI.SNMP_VERSION_2C);
		}
	}

	/**
	 * True only when the cached API and the session under this instance's key both exist and are
	 * alive.
	 */
	public boolean isAlive()
	{
		SnmpAPI api = (SnmpAPI)this.getFromCache("API");
		if(api == null)
		{
			return false;
		}
		if(!api.isAlive())
		{
			return false;
		}
		SnmpSession session = null;
		if (oldAddress != null && oldPort != -1)
			session =(SnmpSession) this.getFromCache("SESSION" + oldAddress + oldPort);
		else if (oldAddress != null)
			session =(SnmpSession) this.getFromCache("SESSION" + oldAddress);
		else if (oldPort != -1)
			session =(SnmpSession) this.getFromCache("SESSION" + oldPort);
		else
			session =(SnmpSession)this.getFromCache("SESSION");
		if(session == null)
		{
			return false;
		}
		if(session.isAlive())
			return true;
		return false;
	}

	public synchronized void closeAll() throws Throwable
	{
		snmpLog.trace("SnmpStore.closeAll::closing all opened sessions");
		clean();
	}

	/**
	 * Each finalized instance lowers cacheUsers and closes the session it holds, which may be the
	 * same object other stores get from the cache.
	 */
	protected synchronized void finalize() throws Throwable 
	{
		snmpLog.trace("inside SnmpStore.finalize()");
		cacheUsers--;
		if (session != null) 
			session.close();
    }

	/**
	 * Closes only those API sessions whose local port equals the agent's port, so for a non-agent
	 * store nothing is closed; an exception from one session is ignored and the loop goes on.
	 */
	private void clean() throws Throwable
	{
			snmpLog.trace("cleaning the sessions and api");
			SnmpAPI api = (SnmpAPI)cache.get("API");
			if(api != null)
			{
				Enumeration e=api.getSessionList().elements();
				while(e.hasMoreElements())
				{
					SnmpSession s=(SnmpSession)e.nextElement();
					try{
					// close only the sessions bound to this agent's port
					if((this instanceof BaseSnmpAgent) && s.getLocalPort() == ((BaseSnmpAgent)this).getPort())
					{
						snmpLog.info("closing for SnmpAgent"+s.getLocalPort());
						s.close();
						s=null;
					}
					}
					catch(Exception ex){}
				}
			}
	} 
	public void setDebug(boolean flag)
	{
		if (cache == null) 
		{
            cache=new Hashtable();
		} 
		cache.put("DEBUG",new Boolean(flag));
		SnmpAPI api=this.getSnmpAPI();
		// API debug output follows the flag only for debugLevel 3, 7 or 8 and is forced off
		// otherwise, while the flag is always stored and passed to utils.
		if (debugLevel == 3 || debugLevel == 7 || debugLevel == 8)
			api.setDebug(flag); 
		else
			api.setDebug(false); 
		utils.setDebug(flag);
	}

	public boolean isDebug()
	{
		// Reads the flag stored by setDebug; gives false when it was never set.
		Boolean debug=(Boolean)cache.get("DEBUG");
		if (debug==null)
		{
			return false;
		}	
		else
			return debug.booleanValue();
	}
	/**
	 * This is used to terminate the process of the SNMP agent.
	 * ie:clean the sessions and api .
	 */
	public static void killSnmpAgent()
	{
		SnmpAPI api=(SnmpAPI)cache.get("API");
		// Closes each cached session and waits up to about one second for it, then clears the
		// cache and sets it to null, so later calls that read the cache need initSnmpStore or
		// setDebug to rebuild it first.
		Enumeration e=cache.elements();
		while(e.hasMoreElements())
		{
			Object o=e.nextElement();
			if(o instanceof SnmpSession)
			{
				SnmpSession s=(SnmpSession)o;
				s.close();
				for(int i=0;i<50;i++)
				{
					try{
					if (s.isAlive())
					{
						Thread.sleep(20);
					}
					else
					{
						s=null;
						break;
					}
				      }
					catch(InterruptedException intexp)
						{
						snmpLog.error("Interrupted Exception in closing Session");
						}
				}
			}
		}
		cache.clear();
		cache=null;
		System.gc();
		if(api != null)
		{
		// Sessions the API still holds that were not in the cache are closed and awaited the same
		// way before the API itself is closed.
		Vector v=api.getSessionList();
		for(int j=0;j<v.size();j++)
		{
			SnmpSession s=(SnmpSession)v.elementAt(j);
			s.close();
			for(int i=0;i<50;i++)
			{
				try{
				if (s.isAlive())
				{
				Thread.sleep(20);
				}
				else
				{
				s=null;
				break;
				}
			   }
				catch(InterruptedException inte)
				{
					snmpLog.debug("Interrupted Exception in closing Session");
				}
			}
		} 
	    }
		api.close();
		for(int i=0;i<50;i++)
		{
			try{
			if (api.isAlive())
			{
			Thread.sleep(20);
			}
			else
			{
			api=null;
			break;
			}
		}
			catch(InterruptedException inte)
			{
				snmpLog.debug("Interrupted Exception in closing API");
			}
		}
		api=null;
	}
	/**
	 * Static, so each constructor's createLogger call replaces the logger shared by all stores; it
	 * stays null if LogFactory throws on the first call.
	 */
	public static Log snmpLog=null;
	private void createLogger(){
			try{
				snmpLog=LogFactory.getInstance("SNMP");
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
	}

}

/*
 * SNMP proxy that takes the target host and the real community from the incoming community string.
 * Before each get, get-next or set, setParameters splits that string at the separator and points
 * the proxy at that host, using the shared port. It then passes the request to SnmpProxy.
 */
package com.adventnet.utils.agent;

import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.SnmpAgent;
import com.adventnet.snmp.snmp2.agent.SnmpProxy;
import com.adventnet.snmp.snmp2.agent.VarBindRequestEvent;

public class ProxyByHost extends SnmpProxy
{
	private int []	registeredOid	= null;
	private String  separator       = "/";
	public   String getSeparator()
	{
	    return separator;
	}
	public   void   setSeparator(String sep)
	{
		this.separator = sep;
	}
	public  void setOid(int [] regOid)
	{   
		this.registeredOid = regOid;
	}
	
	SnmpAgent agent = null;

	/*  Constructor with the agent */
	public ProxyByHost(SnmpAgent agent)
	{
		this.setUserBasedCommunityPolicy(true);
		this.agent=agent;
	}

	/* consturctor to pass registerd OID*/
	public ProxyByHost(SnmpAgent agent, int [] regOid)
	{
		this(agent);
		setOid(regOid);
	}
	
     
	public void getRequest(VarBindRequestEvent vEvent) 
		throws AgentSnmpException
	{   
		setParameters(vEvent);
		super.getRequest(vEvent);
	}
	
	
	public void getNextRequest(VarBindRequestEvent vEvent) 

	throws AgentSnmpException
	{
		setParameters(vEvent);
		super.getNextRequest(vEvent,null);
	}
	
	
	public void setRequest(VarBindRequestEvent vEvent) 
		throws AgentSnmpException
	{   
		setParameters(vEvent);       
		// If the proxy session is not alive, the set is dropped without an error.
		if (this.isProxySessionAlive())
		{
			super.setRequest(vEvent);
		}
	}
	
	private boolean v2Supported = false;
	public void setV2Supported(boolean ver)
	{
	    v2Supported = ver;
	}
	
	private int port = 161;
	public void setPort(int port)
	{
	    this.port = port;
	}
	public int getPort()
	{
	    return(port);
	}
	
	private String defaultHost = "localhost";
	public void   setDefaultHost(String defHost)
	{
		this.defaultHost = defHost;
		
	}
	/**
	 * Runs before every forwarded request because each request may name a different host.
	 */
	private void setParameters(VarBindRequestEvent vEvent) 
	{
		setAgentHost(getHost(vEvent.getCommunity())) ;
		setAgentPortNumber(port);
		setCommunity(getCommunity(vEvent.getCommunity()));
	}
	
	/**
	 * Takes everything after the first separator as the host. For example, "public/router1" gives
	 * "router1" and "public/a/b" gives "a/b". With no separator, defaultHost is used.
	 */
	protected String getHost(String str){
	    int start = str.indexOf(separator);
	    if (start == -1)
	        return defaultHost;
	    String host = str.substring(start + separator.length());
	    return host;
	}
	
	/**
	 * Takes the text before the first separator, so "public/router1" gives "public". With no
	 * separator, the whole string is the community.
	 */
	protected String getCommunity(String str){
	    int start = str.indexOf(separator);
	    if (start == -1)
	        return str;
	    String host = str.substring(0,start);
	    return host;


	}
}

package com.adventnet.snmp.studio.api;

/**
 * Holds the protocol attributes of an SNMP agent, which can be set and retrieved through the methods of this class.
 * <p>The class <code>CreateAgentParams</code> is used to instantiate an object of this class.
 * */

public class AgentParams {

    /**
     * These initial values are the defaults. CreateAgentParams relies on them for any key missing
     * from its input.
     */
    String hostname="localhost";
    int port=161;
    String community="public";
    int retries=0;
    int timeout=5;
    String mibModules="";
    /**
     * CreateAgentParams reads the bulk keys only when this is 1 (v2c) or 3, and the user and
     * context keys only when it is 3.
     */
    int version=0;
    /**
     * Despite its constant-style name, this is a per-instance value that setMaxNumRows can change.
     */
    int MAX_NO_ROWS =1000;
    int nonRepeaters=0;
    int maxRepetitions=50;

	String principal = "";
    /**
     * Unlike the other strings, the context fields start as null rather than empty, so callers
     * must handle null.
     */
    String contextID = null;
    String contextName = null;
    /**
     * 20 is the code CreateAgentParams maps "NO_AUTH" to, which matches the default named in
     * setAuthProtocol.
     */
    int authProtocol = 20;
    String authPassword = "";
    String privPassword = "";
	/**
	 * securityLevel and secModel have no initializer, so they stay 0 until set. CreateAgentParams
	 * never sets them.
	 */
	byte securityLevel;
	int secModel;
	/**
	 * To set the IP address or the hostname of the agent which you want to query.
	 * @param hostname
	 */

    public void setTargetHost(String hostname){
        // Like every setter here, this stores the value as given, with no null, blank or range
        // check.
        this.hostname=hostname;
    }
	/**
	 * To set the time-out of the request,in seconds.
	 * @param timeout In seconds
	 */
    public void setTimeout(int timeout) {

        this.timeout=timeout;
    }

	/**
	 *  This method is used to set the number of times a session should re-send a request, if it does not receive a response within the set timeout period. To get the timeout interval,refer to {@link #getTimeout()}.
	 * @param retries No of retries
	 */
    public void setRetries(int retries){
        this.retries=retries;
    }
	/**
	 * To set the community name of the agent.
	 * @param community
	 */
    public void setCommunity(String community){
        this.community=community;
    }
	/**
	 * This method is used to set the SNMP version of the agent.
	 * @param version
	 */
    public void setSnmpVersion(int version){
        this.version=version;
    }
	/**
	 * set the target port.
	 * @param port
	 */
    public void setTargetPort(int port){
       this.port=port;
	}
    /**
     * The number of <code>VariableBindings </code>(name-value pairs) that the agent should return.The total number of records in the table could be more than this value.
     * The default value of <code>MaxNumRows</code> is 1000.
     * @param maxNumRows
     */
    public void setMaxNumRows(int maxNumRows) {
        // Only the field changes. Nothing in this class limits rows to this value.
        this.MAX_NO_ROWS =maxNumRows;
    }
    /** Gets the ip address/host name of the agent.
     * @return hostname
     */
    public String getTargetHost(){
        return hostname;
    }
    /**
     * The method returns the time-out value,in seconds.
     *@return timeout 
     */
    public int getTimeout() {
        return this.timeout;
    }
    /**
     *  Returns the number of times the session will re-send a request if it does not receive a response within the time-out period.
     * @return retries
     */
    public int getRetries(){
        return this.retries;
    }
    /**
     * returns the community name.
     * @return community
     */
    public String getCommunity(){
          return this.community;
    }
	/**
	 * Returns the MIB modules of the agent.
	 * @return mibModules
	 */
    public String getMibModules(){
        return this.mibModules;
    }
	/**
	 * returns SNMP version of the host
	 * @return version
	 */
    public int getSnmpVersion(){
        return version;
    }
    /**
     * Returns the target port.
     * @return port
     */
    public int getTargetPort(){
        return port;
    }
    /**
     * Returns the number of <code>VariableBindings </code>(name-value pairs) the agent will return
     * @return MAX_NO_ROWS
     */
    public int getMaxNumRows() {
        return MAX_NO_ROWS;
    }
	/**
	 * Sets the max-repetitions value.
	 * @param maxRepetitions
	 */
     public void setMaxRepetitions(int maxRepetitions){
    	 this.maxRepetitions = maxRepetitions;
    }    //Used in case of v2c and v3 request - getBulk
    /**
     * Returns the max-repetitions value.
     * @return maxRepetitions
     */
    public int getMaxRepetitions(){
    	return maxRepetitions;
    }
    /**
     * Sets the non-repeaters value.
     * @param nonRepeaters
     */
    public void setNonRepeaters(int nonRepeaters){
    	this.nonRepeaters= nonRepeaters;
    }
    /**
     * Returns the non-repeaters value.
     * @return nonRepeaters
     */
	public int getNonRepeaters(){
		return nonRepeaters;
	}
	/**
	 * Sets the context name for the SNMPv3 request.
	 * 
	 * @param ContextName
	 */
	public void setContextName(String ContextName){  
     this.contextName = ContextName;
	}
	/**
	 * Gets the context name for the SNMPv3 request.
	 * @return contextName
	 */
	public String getContextName(){
		return contextName;
	}
	/**
	 * Sets the context ID for the SNMPv3 request.
	 * @param ContextID
	 */
	public void setContextID(String ContextID){
		this.contextID = ContextID;
	}
	/**
	 * Gets the context ID for the SNMPv3 request.
	 * @return contextID
	 */
	public String getContextID(){
		return contextID;
	}
	/**
	 * Sets the principal (user name) for the SNMPv3 request.
	 * @param Principal
	 */
	public void setPrincipal(String Principal){
		this.principal = Principal;	
	}
	/**
	 * Returns the principal (user name) for the SNMPv3 request.
	 * @return principal
	 */
	public String getPrincipal(){
		
		return principal;
	}

	/**
	 * Sets the authentication protocol.The default authentication protocol is NO_AUTH.
	 * @param value
	 */
	public void setAuthProtocol(int value){
		this.authProtocol = value;
	}
	/**
	 * Returns the authentication protocol for the SNMPv3 request.
	 * @return authProtocol
	 */
	public int getAuthProtocol(){
		return authProtocol;
	}
	/**
	 * Sets the password for the authentication protocol.
	 * @param password
	 */
	public void setAuthPassword(String password){
		this.authPassword = password;
	}
	/**
	 * Returns the authentication password for the SNMPv3 request
	 * @return authPassword
	 */
	public String getAuthPassword(){
		return authPassword;
	}
	/**
	 * Sets the private password for the privacy protocol.
	 * @param Password
	 */
	public void setPrivPassword(String Password){
		this.privPassword = Password;
	}
	/**
	 * Returns the privacy password for the SNMPv3 request
	 * @return privPassword
	 */
	public String getPrivPassword(){
		return privPassword;
	}
	/**
	 * Sets the security level for the SNMPv3 request
	 * @param securityLevel
	 */
	public void setSecurityLevel(byte securityLevel){
		this.securityLevel = securityLevel;
	}
	/**
	 * Returns the security level for the SNMPv3 request
	 * @return securityLevel
	 */
	public String getSecurityLevel(){
		// The byte is returned as a decimal string, for example 3 gives "3" and -1 gives "-1".
		// Passing it back to setSecurityLevel needs Byte.parseByte.
		return Byte.toString(securityLevel);
	}
	/**
	 * Sets the security model for the SNMPv3 request
	 * @param secModel
	 */
	public void setSecurityModel(int secModel){
		this.secModel = secModel;
	}
	/**
	 * Returns the security model for the SNMPv3 request
	 * @return secModel
	 */
	public int getSecurityModel(){
		return secModel;
	}

}

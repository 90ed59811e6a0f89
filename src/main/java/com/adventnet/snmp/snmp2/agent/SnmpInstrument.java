package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpGroup;
import com.adventnet.snmp.snmp2.SnmpVar;

/**
 * The <code>SnmpInstrument</code> class specifies the methods to set and 
 * get values for all the variables in Snmp Device Group supported by the SNMP API.
 * For more details on Snmp variables, refer SNMP specifications.
 *
 * The <code>setSnmpEnableAuthenTraps</code> method
 * throws an exception if the value specified is missing
 * or does not conform to range.
 *
 */ 

class SnmpInstrument implements AuthenticationListener
{
    /**
     * Holds the group that supplies the agent listener; setAgentRef must be called before any
     * getter that reads agentName.agentListener.
     */
    private AgentSnmpGroup agentName;
    /**
     * Caches the last listener seen by a getter and is overwritten on every such call.
     */
    private BaseSnmpAgent agentListener = null;
    public void setAgentRef(AgentSnmpGroup agentName)
    {
	this.agentName = agentName;
    }
	/**
	 * These defaults are used only by getters that return the stored field; most getters read live
	 * counters from the agent's SnmpGroup.
	 */
	protected Long snmpInPkts =new Long (1);
	protected Long snmpOutPkts =new Long (1);
	protected Long snmpInBadVersions =new Long (1);
	protected Long snmpInBadCommunityNames =new Long (0);
	protected Long snmpInBadCommunityUses =new Long (0);
	protected Long snmpInASNParseErrs =new Long (1);
	protected Long snmpInTooBigs =new Long (1);
	protected Long snmpInNoSuchNames =new Long (1);
	protected Long snmpInBadValues =new Long (1);
	protected Long snmpInReadOnlys =new Long (1);
	protected Long snmpInGenErrs =new Long (1);
	protected Long snmpInTotalReqVars =new Long (1);
	protected Long snmpInTotalSetVars =new Long (1);
	protected Long snmpInGetRequests =new Long (1);
	protected Long snmpInGetNexts =new Long (1);
	protected Long snmpInSetRequests =new Long (1);
	protected Long snmpInGetResponses =new Long (1);
	protected Long snmpInTraps =new Long (1);
	protected Long snmpOutTooBigs =new Long (1);
	protected Long snmpOutNoSuchNames =new Long (1);
	protected Long snmpOutBadValues =new Long (1);
	protected Long snmpOutGenErrs =new Long (1);
	protected Long snmpOutGetRequests =new Long (1);
	protected Long snmpOutGetNexts =new Long (1);
	protected Long snmpOutSetRequests =new Long (1);
	protected Long snmpOutGetResponses =new Long (1);
	protected Long snmpOutTraps =new Long (0);
	protected Integer snmpEnableAuthenTraps = new Integer(BaseSnmpAgent.ENABLE_SNMP_AUTHEN_TRAPS);
	protected Long snmpSilentDrops =new Long (0);
	protected Long snmpProxyDrops =new Long (0);


	
	/**
	* Returns the value of snmpInPkts variable.
	*
	* @return snmpInPkts <code>Long</code> Value that represents the snmpInPkts
	*
	*/
	public Long getSnmpInPkts () throws AgentSnmpException
	{
	    BaseSnmpAgent agent = agentName.agentListener;
            agentListener = agent;
	    SnmpGroup snmpGr = agent.getSnmpGroup();
	    // This getter alone also stores the live value in its field; the other live getters return
	    // a new Long without keeping it.
	    snmpInPkts = new Long(snmpGr.getSnmpInPkts());
	    return(snmpInPkts);

	}

	/**
	* Returns the value of snmpOutPkts variable.
	*
	* @return snmpOutPkts <code>Long</code> Value that represents the snmpOutPkts
	*
	*/
	public Long getSnmpOutPkts () throws AgentSnmpException
	{
	   BaseSnmpAgent agent = agentName.agentListener;
        agentListener = agent;
	   SnmpGroup snmpGr = agent.getSnmpGroup();
	   return new Long(snmpGr.getSnmpOutPkts());
	}

	/**
	* Returns the value of snmpInBadVersions variable.
	*
	* @return snmpInBadVersions <code>Long</code> Value that represents the snmpInBadVersions
	*
	*/
	public Long getSnmpInBadVersions () throws AgentSnmpException
	{
	   BaseSnmpAgent agent = agentName.agentListener;
           agentListener = agent;
	   SnmpGroup snmpGr = agent.getSnmpGroup();
	   return new Long(snmpGr.getSnmpInBadVersions());
	}

	/**
	* Returns the value of snmpInBadCommunityNames variable.
	*
	* @return snmpInBadCommunityNames <code>Long</code> Value that represents the snmpInBadCommunityNames
	*
	*/
	public Long getSnmpInBadCommunityNames () throws AgentSnmpException
	{
	    // Returned from the field and never refreshed from the agent, so it changes only through
	    // its setter.
	    return snmpInBadCommunityNames;
	}

	/**
	* Sets the value to snmpInBadCommunityNames variable.
	* 
	* @param snmpInBadCommunityNames <code>Long</code> Value that has to be set
	* 
	*/
	public void setSnmpInBadCommunityNames (Long snmpInBadCommunityNames) throws AgentSnmpException
	{
	    this.snmpInBadCommunityNames = snmpInBadCommunityNames;
	}



	/**
	* Returns the value of snmpInBadCommunityUses variable.
	*
	* @return snmpInBadCommunityUses <code>Long</code> Value that represents the snmpInBadCommunityUses
	*
	*/
	public Long getSnmpInBadCommunityUses () throws AgentSnmpException
	{
	    return snmpInBadCommunityUses;
	}

	/**
	* Sets the value to snmpInBadCommunityUses variable.
	* 
	* @param snmpInBadCommunityUses <code>Long</code> Value that has to be set
	* 
	*/
	public void setSnmpInBadCommunityUses (Long snmpInBadCommunityUses)
	{
	    this.snmpInBadCommunityUses = snmpInBadCommunityUses;
	}



	/**
	* Returns the value of snmpInASNParseErrs variable.
	*
	* @return snmpInASNParseErrs <code>Long</code> Value that represents the snmpInASNParseErrs
	*
	*/
	public Long getSnmpInASNParseErrs () throws AgentSnmpException
	{
	   BaseSnmpAgent agent = agentName.agentListener;
           agentListener = agent;
	   SnmpGroup snmpGr = agent.getSnmpGroup();
	   return new Long(snmpGr.getSnmpInASNParseErrs());
	}

	/**
	* Returns the value of snmpInTooBigs variable.
	*
	* @return snmpInTooBigs <code>Long</code> Value that represents the snmpInTooBigs
	*
	*/
	public Long getSnmpInTooBigs () throws AgentSnmpException
	{
	   BaseSnmpAgent agent = agentName.agentListener;
           agentListener = agent;
	   SnmpGroup snmpGr = agent.getSnmpGroup();
	   return new Long(snmpGr.getSnmpInTooBigs());
	}

	/**
	* Returns the value of snmpInNoSuchNames variable.
	*
	* @return snmpInNoSuchNames <code>Long</code> Value that represents the snmpInNoSuchNames
	*
	*/
	public Long getSnmpInNoSuchNames () throws AgentSnmpException
	{
	   BaseSnmpAgent agent = agentName.agentListener;
          agentListener = agent;
	   SnmpGroup snmpGr = agent.getSnmpGroup();
	   return new Long(snmpGr.getSnmpInNoSuchNames());
	}

	/**
	* Returns the value of snmpInBadValues variable.
	*
	* @return snmpInBadValues <code>Long</code> Value that represents the snmpInBadValues
	*
	*/
	public Long getSnmpInBadValues () throws AgentSnmpException
	{
	   BaseSnmpAgent agent = agentName.agentListener;
        agentListener = agent;
	   SnmpGroup snmpGr = agent.getSnmpGroup();
	   return new Long(snmpGr.getSnmpInBadValues());
	}

	/**
	* Returns the value of snmpInReadOnlys variable.
	*
	* @return snmpInReadOnlys <code>Long</code> Value that represents the snmpInReadOnlys
	*
	*/
	public Long getSnmpInReadOnlys () throws AgentSnmpException
	{
	   BaseSnmpAgent agent = agentName.agentListener;
        agentListener = agent;
	   SnmpGroup snmpGr = agent.getSnmpGroup();
	   return new Long(snmpGr.getSnmpInReadOnlys());
	}

	/**
	* Returns the value of snmpInGenErrs variable.
	*
	* @return snmpInGenErrs <code>Long</code> Value that represents the snmpInGenErrs
	*
	*/
	public Long getSnmpInGenErrs () throws AgentSnmpException
	{
	   BaseSnmpAgent agent = agentName.agentListener;
        agentListener = agent;
	   SnmpGroup snmpGr = agent.getSnmpGroup();
	   return new Long(snmpGr.getSnmpInGenErrs());
	}

	/**
	* Returns the value of snmpInTotalReqVars variable.
	*
	* @return snmpInTotalReqVars <code>Long</code> Value that represents the snmpInTotalReqVars
	*
	*/
	public Long getSnmpInTotalReqVars () throws AgentSnmpException
	{
	   BaseSnmpAgent agent = agentName.agentListener;
        agentListener = agent;
	   SnmpGroup snmpGr = agent.getSnmpGroup();
	   return new Long(snmpGr.getSnmpInTotalReqVars());
	}

	/**
	* Returns the value of snmpInTotalSetVars variable.
	*
	* @return snmpInTotalSetVars <code>Long</code> Value that represents the snmpInTotalSetVars
	*
	*/
	public Long getSnmpInTotalSetVars () throws AgentSnmpException
	{
	   BaseSnmpAgent agent = agentName.agentListener;
        agentListener = agent;
	   SnmpGroup snmpGr = agent.getSnmpGroup();
	   return new Long(snmpGr.getSnmpInTotalSetVars());
	}

	/**
	* Returns the value of snmpInGetRequests variable.
	*
	* @return snmpInGetRequests <code>Long</code> Value that represents the snmpInGetRequests
	*
	*/
	public Long getSnmpInGetRequests () throws AgentSnmpException
	{
	   BaseSnmpAgent agent = agentName.agentListener;
        agentListener = agent;
	   SnmpGroup snmpGr = agent.getSnmpGroup();
	   return new Long(snmpGr.getSnmpInGetRequests());
	}

	/**
	* Returns the value of snmpInGetNexts variable.
	*
	* @return snmpInGetNexts <code>Long</code> Value that represents the snmpInGetNexts
	*
	*/
	public Long getSnmpInGetNexts () throws AgentSnmpException
	{
	   BaseSnmpAgent agent = agentName.agentListener;
        agentListener = agent;
	   SnmpGroup snmpGr = agent.getSnmpGroup();
	   return new Long(snmpGr.getSnmpInGetNexts());
	}

	/**
	* Returns the value of snmpInSetRequests variable.
	*
	* @return snmpInSetRequests <code>Long</code> Value that represents the snmpInSetRequests
	*
	*/
	public Long getSnmpInSetRequests () throws AgentSnmpException
	{
	   BaseSnmpAgent agent = agentName.agentListener;
        agentListener = agent;
	   SnmpGroup snmpGr = agent.getSnmpGroup();
	   return new Long(snmpGr.getSnmpInSetRequests());
	}

	/**
	* Returns the value of snmpInGetResponses variable.
	*
	* @return snmpInGetResponses <code>Long</code> Value that represents the snmpInGetResponses
	*
	*/
	public Long getSnmpInGetResponses () throws AgentSnmpException
	{
	   BaseSnmpAgent agent = agentName.agentListener;
        agentListener = agent;
	   SnmpGroup snmpGr = agent.getSnmpGroup();
	   return new Long(snmpGr.getSnmpInGetResponses());
	}

	/**
	* Returns the value of snmpInTraps variable.
	*
	* @return snmpInTraps <code>Long</code> Value that represents the snmpInTraps
	*
	*/
	public Long getSnmpInTraps () throws AgentSnmpException
	{
	   BaseSnmpAgent agent = agentName.agentListener;
        agentListener = agent;
	   SnmpGroup snmpGr = agent.getSnmpGroup();
	   return new Long(snmpGr.getSnmpInTraps());
	}

	/**
	* Returns the value of snmpOutTooBigs variable.
	*
	* @return snmpOutTooBigs <code>Long</code> Value that represents the snmpOutTooBigs
	*
	*/
	public Long getSnmpOutTooBigs () throws AgentSnmpException
	{
	   BaseSnmpAgent agent = agentName.agentListener;
        agentListener = agent;
	   SnmpGroup snmpGr = agent.getSnmpGroup();
	   return new Long(snmpGr.getSnmpOutTooBigs());
	}

	/**
	* Returns the value of snmpOutNoSuchNames variable.
	*
	* @return snmpOutNoSuchNames <code>Long</code> Value that represents the snmpOutNoSuchNames
	*
	*/
	public Long getSnmpOutNoSuchNames () throws AgentSnmpException
	{
	   BaseSnmpAgent agent = agentName.agentListener;
        agentListener = agent;
	   SnmpGroup snmpGr = agent.getSnmpGroup();
	   return new Long(snmpGr.getSnmpOutNoSuchNames());
	}

	/**
	* Returns the value of snmpOutBadValues variable.
	*
	* @return snmpOutBadValues <code>Long</code> Value that represents the snmpOutBadValues
	*
	*/
	public Long getSnmpOutBadValues () throws AgentSnmpException
	{
	   BaseSnmpAgent agent = agentName.agentListener;
        agentListener = agent;
	   SnmpGroup snmpGr = agent.getSnmpGroup();
	   return new Long(snmpGr.getSnmpOutBadValues());
	}

	/**
	* Returns the value of snmpOutGenErrs variable.
	*
	* @return snmpOutGenErrs <code>Long</code> Value that represents the snmpOutGenErrs
	*
	*/
	public Long getSnmpOutGenErrs () throws AgentSnmpException
	{
	   BaseSnmpAgent agent = agentName.agentListener;
        agentListener = agent;
	   SnmpGroup snmpGr = agent.getSnmpGroup();
	   return new Long(snmpGr.getSnmpOutGenErrs());
	}

	/**
	* Returns the value of snmpOutGetRequests variable.
	*
	* @return snmpOutGetRequests <code>Long</code> Value that represents the snmpOutGetRequests
	*
	*/
	public Long getSnmpOutGetRequests () throws AgentSnmpException
	{
	   BaseSnmpAgent agent = agentName.agentListener;
        agentListener = agent;
	   SnmpGroup snmpGr = agent.getSnmpGroup();
	   return new Long(snmpGr.getSnmpOutGetRequests());
	}

	/**
	* Returns the value of snmpOutGetNexts variable.
	*
	* @return snmpOutGetNexts <code>Long</code> Value that represents the snmpOutGetNexts
	*
	*/
	public Long getSnmpOutGetNexts () throws AgentSnmpException
	{
	   BaseSnmpAgent agent = agentName.agentListener;
        agentListener = agent;
	   SnmpGroup snmpGr = agent.getSnmpGroup();
	   return new Long(snmpGr.getSnmpOutGetNexts());
	}

	/**
	* Returns the value of snmpOutSetRequests variable.
	*
	* @return snmpOutSetRequests <code>Long</code> Value that represents the snmpOutSetRequests
	*
	*/
	public Long getSnmpOutSetRequests () throws AgentSnmpException
	{
	   BaseSnmpAgent agent = agentName.agentListener;
        agentListener = agent;
	   SnmpGroup snmpGr = agent.getSnmpGroup();
	   return new Long(snmpGr.getSnmpOutSetRequests());
	}

	/**
	* Returns the value of snmpOutGetResponses variable.
	*
	* @return snmpOutGetResponses <code>Long</code> Value that represents the snmpOutGetResponses
	*
	*/
	public Long getSnmpOutGetResponses () throws AgentSnmpException
	{
	   BaseSnmpAgent agent = agentName.agentListener;
        agentListener = agent;
	   SnmpGroup snmpGr = agent.getSnmpGroup();
	   return new Long(snmpGr.getSnmpOutGetResponses());
	}

	/**
	* Returns the value of snmpOutTraps variable.
	*
	* @return snmpOutTraps <code>Long</code> Value that represents the snmpOutTraps
	*
	*/
	public Long getSnmpOutTraps () throws AgentSnmpException
	{
		// Trap output is counted only through setSnmpOutTraps, not read from SnmpGroup.
		return snmpOutTraps;
	}

	/**
	* Sets the value to snmpOutTraps variable.
	* 
	* @param snmpOutTraps <code>Long</code> Value that has to be set
	* 
	*/
	public void setSnmpOutTraps (Long snmpOutTraps)
	{
		this.snmpOutTraps = snmpOutTraps;
	}



	/**
	* Returns the value of snmpEnableAuthenTraps variable.
	*
	* @return snmpEnableAuthenTraps <code>Integer</code> Value that represents the snmpEnableAuthenTraps
	*
	*/
	public Integer getSnmpEnableAuthenTraps () throws AgentSnmpException
	{
	   BaseSnmpAgent agent = agentName.agentListener;
        agentListener = agent;
	   SnmpGroup snmpGr = agent.getSnmpGroup();
	   // Reading refreshes the field from the group, replacing any value written earlier.
	   snmpEnableAuthenTraps = new Integer(snmpGr.GetSnmpEnableAuthenTraps());
	   return snmpEnableAuthenTraps;
	}

	/**
	* Sets the value to snmpEnableAuthenTraps variable.
	* 
	* @param var <code>SnmpVar</code> holding the value that has to be set
	* 
	*/
	public void setSnmpEnableAuthenTraps (SnmpVar var) throws AgentSnmpException
	{
                // Only 1 and 2 are accepted; a null or out-of-range value is rejected as badValue
                // before anything changes.
                Integer value = (Integer)var.getVarObject();
                if(value == null)
                    AgentUtil.throwBadValue();
                else if((value.intValue() < 1) || (value.intValue() > 2))
                    AgentUtil.throwBadValue();
		// The value is read again from var rather than reusing the checked one.
		snmpEnableAuthenTraps = (Integer)var.getVarObject() ;
                if (null != snmpEnableAuthenTraps){
			BaseSnmpAgent agent = agentName.agentListener;
        	        agentListener = agent;
			SnmpGroup snmpGr = agent.getSnmpGroup();
						
			// A value of 2 means authentication traps are disabled
			agent.disableAuthTraps(snmpEnableAuthenTraps.intValue() == 2 );
			agent.trapListener.disableAuthTraps(snmpEnableAuthenTraps.intValue() == 2 );
			// The group is updated last, so a later get returns this value.
			snmpGr.SetSnmpEnableAuthenTraps(snmpEnableAuthenTraps);

	}
     }



	/**
	* Returns the value of snmpSilentDrops variable.
	*
	* @return snmpSilentDrops <code>Long</code> Value that represents the snmpSilentDrops
	*
	*/
	public Long getSnmpSilentDrops () throws AgentSnmpException
	{
	   BaseSnmpAgent agent = agentName.agentListener;
        agentListener = agent;
	   SnmpGroup snmpGr = agent.getSnmpGroup();
	   // The getter reads the live group counter, so a value given to the setter below is never
	   // returned.
	   return new Long(snmpGr.getSnmpSilentDrops());
	}

	/**
	* Sets the value to snmpSilentDrops variable.
	* 
	* @param snmpSilentDrops <code>Long</code> Value that has to be set
	* 
	*/
	public void setSnmpSilentDrops (Long snmpSilentDrops)
	{
		this.snmpSilentDrops = snmpSilentDrops;
	}



	/**
	* Returns the value of snmpProxyDrops variable.
	*
	* @return snmpProxyDrops <code>Long</code> Value that represents the snmpProxyDrops
	*
	*/
	public Long getSnmpProxyDrops () throws AgentSnmpException
	{
	   BaseSnmpAgent agent = agentName.agentListener;
        agentListener = agent;
	   SnmpGroup snmpGr = agent.getSnmpGroup();
	   // As with silent drops, the setter only changes a field that this getter ignores.
	   return new Long(snmpGr.getSnmpProxyDrops());
	}

	/**
	* Sets the value to snmpProxyDrops variable.
	* 
	* @param snmpProxyDrops <code>Long</code> Value that has to be set
	* 
	*/
	public void setSnmpProxyDrops (Long snmpProxyDrops)
	{
		this.snmpProxyDrops = snmpProxyDrops;
	}


						
	
}

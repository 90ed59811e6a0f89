package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpGroup;
import com.adventnet.utilities.common.AgentException;

/**
 * The <code>SnmpMPDStatsInstrument</code> class specifies the methods to set and 
 * get values for all the variables in SNMP MPD Statistics group supported by the SNMP API.
 * 
 */

class SnmpMPDStatsInstrument 
{
	/**
	 * Defaults of 0, returned only when no agent is present; otherwise each getter replaces them
	 * with the live count.
	 */
	protected Long snmpUnknownSecurityModels = new Long ( 0);
	protected Long snmpInvalidMsgs = new Long ( 0);
	protected Long snmpUnknownPDUHandlers = new Long ( 0);

	private SnmpAgent agentName = null;

	
	public SnmpMPDStatsInstrument (SnmpAgent agentName)
	{
		this.agentName = agentName;

	}
	/**
	* Returns the value of snmpUnknownSecurityModels variable.
	*
	* @return snmpUnknownSecurityModels <code>Long</code> Value that represents the snmpUnknownSecurityModels
	*
	*/
	public Long getSnmpUnknownSecurityModels () throws AgentException
	{
		if (null != agentName)
		{
			// The returned group is discarded; the counter is read through a static SnmpGroup
			// method on the next line.
			agentName.getSnmpGroup();
			snmpUnknownSecurityModels = new Long( SnmpGroup.getSnmpUnknownSecurityModels());

		}
		// The fetched count is stored, so a later call without an agent returns the last value
		// read.
		return snmpUnknownSecurityModels;
		
	}

	/**
	* Sets the value to snmpUnknownSecurityModels variable.
	* 
	* @param snmpUnknownSecurityModels <code>Long</code> Value that has to be set
	* 
	*/
	public void setSnmpUnknownSecurityModels (Long snmpUnknownSecurityModels)
	{
		this.snmpUnknownSecurityModels = snmpUnknownSecurityModels;
	}



	/**
	* Returns the value of snmpInvalidMsgs variable.
	*
	* @return snmpInvalidMsgs <code>Long</code> Value that represents the snmpInvalidMsgs
	*
	*/
	public Long getSnmpInvalidMsgs () throws AgentException
	{
	
		if (null != agentName)
		{
			agentName.getSnmpGroup();
			snmpInvalidMsgs = new Long( SnmpGroup.getSnmpInvalidMsgs());
		}

		return snmpInvalidMsgs;
		
		
	}

	/**
	* Sets the value to snmpInvalidMsgs variable.
	* 
	* @param snmpInvalidMsgs <code>Long</code> Value that has to be set
	* 
	*/
	public void setSnmpInvalidMsgs (Long snmpInvalidMsgs)
	{
		this.snmpInvalidMsgs = snmpInvalidMsgs;
	}



	/**
	* Returns the value of snmpUnknownPDUHandlers variable.
	*
	* @return snmpUnknownPDUHandlers <code>Long</code> Value that represents the snmpUnknownPDUHandlers
	*
	*/
	public Long getSnmpUnknownPDUHandlers () throws AgentException
	{
	
		if (null != agentName)
		{
			agentName.getSnmpGroup();
			// Like the other counters here, this is read statically from SnmpGroup, so the value
			// does not depend on which agent instance is used.
			snmpUnknownPDUHandlers = new Long( SnmpGroup.getSnmpUnknownPDUHandlers());

		}
		return snmpUnknownPDUHandlers;
		
		
	}

	/**
	* Sets the value to snmpUnknownPDUHandlers variable.
	* 
	* @param snmpUnknownPDUHandlers <code>Long</code> Value that has to be set
	* 
	*/
	public void setSnmpUnknownPDUHandlers (Long snmpUnknownPDUHandlers)
	{
		this.snmpUnknownPDUHandlers = snmpUnknownPDUHandlers;
	}



						
	
}

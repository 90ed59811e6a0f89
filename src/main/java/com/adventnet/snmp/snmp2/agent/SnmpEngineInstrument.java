package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.utilities.common.AgentException;

/**
 * The <code>SnmpEngineInstrument</code> class specifies the methods to set and 
 * get values for all the variables in SNMP Engine group supported by the SNMP API.
 * 
 */

class SnmpEngineInstrument 
{
	/**
	 * The field values are only defaults; each getter overwrites its field with the live engine
	 * value whenever an agent is present.
	 */
	protected String snmpEngineID = "snmpEngineID";
	protected Integer snmpEngineBoots = new Integer (1);
	protected Integer snmpEngineTime = new Integer (1);
	protected Integer snmpEngineMaxMessageSize = new Integer (1);

	private SnmpAgent agentName = null;

	
	/**
	 * A null agent is accepted, and then every getter returns the stored field instead of querying
	 * the engine.
	 */
	public SnmpEngineInstrument (SnmpAgent agentName)
	{
		this.agentName = agentName;
	}
	/**
	* Returns the value of snmpEngineID variable.
	*
	* @return snmpEngineID <code>String</code> Value that represents the snmpEngineID
	*
	*/
	public String getSnmpEngineID () throws AgentException
	{
	
		if (null != agentName)
		{
			// The engine ID is read as raw bytes from the SNMP API and turned into text through
			// SnmpString, so the returned form depends on SnmpString.toString.
			byte barray[] = agentName.getSnmpAPI().getSnmpEngineID();
			SnmpString sm = new SnmpString(barray);
			// Storing the fetched value means a later call without an agent would still return the
			// last one read.
			snmpEngineID = sm.toString();
		} 


		return snmpEngineID;
		
		
	}

	/**
	* Sets the value to snmpEngineID variable.
	* 
	* @param snmpEngineID <code>String</code> Value that has to be set
	* 
	*/
	public void setSnmpEngineID (String snmpEngineID)
	{
	
		// A value set here lasts only until the next get call with a non-null agent replaces it.
		this.snmpEngineID = snmpEngineID;
	}



	/**
	* Returns the value of snmpEngineBoots variable.
	*
	* @return snmpEngineBoots <code>Integer</code> Value that represents the snmpEngineBoots
	*
	*/
	public Integer getSnmpEngineBoots () throws AgentException
	{
	
		if (null != agentName)
		{
			 int bootCount = agentName.getSnmpAPI().getSnmpEngineBoots();
			 snmpEngineBoots = new Integer( bootCount);
		}
		return snmpEngineBoots;
		
		
	}

	/**
	* Sets the value to snmpEngineBoots variable.
	* 
	* @param snmpEngineBoots <code>Integer</code> Value that has to be set
	* 
	*/
	public void setSnmpEngineBoots (Integer snmpEngineBoots)
	{
	
		this.snmpEngineBoots = snmpEngineBoots;
	}



	/**
	* Returns the value of snmpEngineTime variable.
	*
	* @return snmpEngineTime <code>Integer</code> Value that represents the snmpEngineTime
	*
	*/
	public Integer getSnmpEngineTime () throws AgentException
	{

		if (null != agentName)
		{
			int engineTime = agentName.getSnmpAPI().getSnmpEngineTime();
			snmpEngineTime = new Integer(engineTime);
		}
		return snmpEngineTime;
		
		
	}

	/**
	* Sets the value to snmpEngineTime variable.
	* 
	* @param snmpEngineTime <code>Integer</code> Value that has to be set
	* 
	*/
	public void setSnmpEngineTime (Integer snmpEngineTime)
	{
	
		this.snmpEngineTime = snmpEngineTime;
	}



	/**
	* Returns the value of snmpEngineMaxMessageSize variable.
	*
	* @return snmpEngineMaxMessageSize <code>Integer</code> Value that represents the snmpEngineMaxMessageSize
	*
	*/
	public Integer getSnmpEngineMaxMessageSize () throws AgentException
	{
	
		if (null != agentName)
		{
          //Getting Session packetbuffer size
			snmpEngineMaxMessageSize = new Integer(agentName.getSnmpSession().getPacketBufferSize());
		}

		return snmpEngineMaxMessageSize;
		
		
	}

	/**
	* Sets the value to snmpEngineMaxMessageSize variable.
	* 
	* @param snmpEngineMaxMessageSize <code>Integer</code> Value that has to be set
	* 
	*/
	public void setSnmpEngineMaxMessageSize (Integer snmpEngineMaxMessageSize)
	{
		this.snmpEngineMaxMessageSize = snmpEngineMaxMessageSize;
	}



						
	
}

package com.adventnet.snmp.proxy;

import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.usm.USMUtils;

import java.io.Serializable;

/**
 * The AgentRoutingEntry encapsulates the fields of the agent routing entry.
 *
 */

class AgentRoutingEntry implements Serializable
{
    /**
     * contextEngineID is also the table key (see getKey).
     */
    byte[] contextEngineID;
    byte[] community;
    int version;
    public SnmpEngineEntry agentEngineEntry;

    /** Returns the ContextEngineID of this entry.
     */
     public byte[] getContextEngineID()
     {
		// Returns a copy so callers cannot change the stored bytes.
        return this.contextEngineID.clone();
     }

	/** sets the community of the agent.
	 */
    public void setCommunity(byte[] community)
    {
		// Copies the input. A null array throws NullPointerException.
        this.community=community.clone();
    }

	/** gets the community of the agent.
	 */
    public byte[] getCommunity()
    {
		// Throws NullPointerException if setCommunity was never called.
        return this.community.clone();
    }

	/** sets the version of the agent.
	 */
    public void setVersion(int version)
    {
        this.version=version;
    }

	/** gets the  version of the agent.
	 */
    public int getVersion()
    {
        return this.version;
    }

	/** sets the agent engine entry of the agent.
	 */
    public void setAgentEngineEntry(SnmpEngineEntry entry)
    {
        // Stores the reference without copying it.
        this.agentEngineEntry=entry;
    }

	/** gets the agent engine entry of the agent.
	 */
    public SnmpEngineEntry getAgentEngineEntry()
    {
        return agentEngineEntry;
    }


    /**
     * Creates a new <code>AgentRoutingEntry</code> for the given context engine id.
     */
    public AgentRoutingEntry(byte[] contextEngineID)
    {
		// Copies the bytes so later changes to the caller's array do not alter the key.
		this.contextEngineID = contextEngineID.clone();
    }
 
	/**
	 * Returns the Key associated with this Entry.
	 */
    public Object getKey()
    {
		return getKey(contextEngineID);
    }

	/** Returns the key to the entry.
	 * The Key used to insert this entry in the Table is currently the context engine id 
	 */
   public static Object getKey(byte[] contextEngineID)
   {
		// One char per byte (ISO-8859-1), so distinct engine IDs never share a key, whatever the
		// platform default charset.
		return new String(contextEngineID, java.nio.charset.StandardCharsets.ISO_8859_1);
   }  


    /**
     * Requires community to be set, or printOctets gets a null array.
     */
    public void print()
    {
        System.out.println("-------Start---------");
        System.out.println("ContextEngineID = "+USMUtils.printOctets(contextEngineID,contextEngineID.length));
		System.out.println("Community = "+USMUtils.printOctets(community,community.length));
		System.out.println("version = "+version);		
        System.out.println("-------END---------");
    }
}

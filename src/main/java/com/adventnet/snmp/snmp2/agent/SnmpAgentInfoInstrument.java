/*
 * Supplies the five values of the agent-information group. While an agent reference is held, each
 * getter reads the live value from that agent. Only without one does it return the value stored in
 * the matching field. The setters write those fields, so they change what is reported only when
 * the agent reference is null.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.utilities.common.AgentException;

/**
 * Instrumentation for SnmpAgentInfo Group
 * This table contains all the objects representing the information related 
 * to the Agent
*/
class SnmpAgentInfoInstrument
{
    public SnmpAgentInfoInstrument(SnmpAgent agentRef)
    {
        this.agentRef=agentRef;
    }

   /**
    * Field initializers run before the constructor body, so the null initial value here never
    * overwrites the reference the constructor assigns.
    */
   protected SnmpAgent agentRef = null;
   protected String snmpAgentVersion = "SNMPv1";
   protected String snmpAgentIpAddress = "'7F000001'h";
   protected Integer snmpAgentPortNumer = new Integer(161);
   protected Long snmpAgentUpTime = new Long(0);
   protected Integer snmpAgentOperStatus = new Integer(0);

   public String getSnmpAgentVersion() throws AgentException
   {
       if (agentRef != null)
       {
          return agentRef.getSnmpVersion();
       }
       return snmpAgentVersion;
   }
   public synchronized void setSnmpAgentVersion(String snmpAgentVersion) 
   {
       this.snmpAgentVersion = snmpAgentVersion;
   }

   public String getSnmpAgentIpAddress() throws AgentException
   {
       if (agentRef != null)
       {
          return agentRef.getLocalAddress();
       }
       return snmpAgentIpAddress;
   }
   public synchronized void setSnmpAgentIpAddress(String snmpAgentIpAddress) 
   {
       this.snmpAgentIpAddress = snmpAgentIpAddress;
   }

   public Integer getSnmpAgentPortNumer() throws AgentException
   {
       if (agentRef != null)
       {
          // A new Integer is wrapped around the agent's current port on every call, so a later
          // port change shows up on the next read.
          return new Integer(agentRef.getPort());
       }
       return snmpAgentPortNumer;
   }
   public synchronized void setSnmpAgentPortNumer(Integer snmpAgentPortNumer) 
   {
       this.snmpAgentPortNumer = snmpAgentPortNumer;
   }


   public Long getSnmpAgentUpTime() throws AgentException
   {
       if (agentRef != null)
       {
          return new Long(agentRef.getUpTime());
       }
       return snmpAgentUpTime;
   }
   public synchronized void setSnmpAgentUpTime(Long snmpAgentUpTime) 
   {
       this.snmpAgentUpTime = snmpAgentUpTime;
   }

   public Integer getSnmpAgentOperStatus() throws AgentException
   {
       if (agentRef != null)
       {
          // Status is 1 while the agent reports itself started and 0 otherwise; the stored field
          // is ignored in that case.
          if(agentRef.isStarted())
              return new Integer(1);
          else
              return new Integer(0);
       }
       return snmpAgentOperStatus;
   }
   public synchronized void setSnmpAgentOperStatus(Integer snmpAgentOperStatus) 
   {
       this.snmpAgentOperStatus = snmpAgentOperStatus;
   }

}

package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.utilities.common.AgentException;
import com.adventnet.utils.agent.TableEntry;

/**
 * Represents an Entry in the SysOR Table.
 * <pre>
 * <code>
 *
 *   sysORID      OBJECT IDENTIFIER,
 *   sysORDescr   DisplayString,
 *   sysORUpTime  TimeTicks                
 *
 * </code>
 * </pre>
 *
 */

public class SysOREntry implements TableEntry {

     /**
      * These defaults stand until a setter or the file reader replaces them. The reader writes the
      * fields directly, so no last-change update happens then.
      */
     protected Integer sysORIndex = new Integer(1);
     protected String  sysORID = ".1.3.6.1.4.1.1";
     protected String  sysORDescr = "sysORDescr not initialized";
     protected Long    sysORUpTime = new Long(1);
     BaseSnmpAgent agentName = null;      
     public void setAgentRef(BaseSnmpAgent agentName)
     {
             this.agentName=agentName;
     }

     protected int[] instanceOID;
     public int[] getInstanceOID()
     {
         return instanceOID;
     }

     public void setInstanceOID(int[] instanceOID)
     {
         this.instanceOID=instanceOID;
     }

     /**
      * Always null, so the instance OID must be set through setInstanceOID. It is not kept in step
      * with sysORIndex.
      */
     public int[] computeInstanceOID()
     {
         return null;
     }


     private int columnCount = 0;

     public void decrementCount()
     {
         columnCount--;
     }

     public int getCount()
     {
         return columnCount;
     }
  /*--------------------------------------------------------------------------*/
 /*                        Individual methods of fields                      */
/*--------------------------------------------------------------------------*/

    /**
     *This method sets the value of sysORIndex variable.
     * @param sysORIndex  Value to set.
     *
     */
    public void setSysORIndex(Integer sysORIndex) throws AgentException {
        // Every setter rejects null with AgentException code 3 and keeps the old value.
        if(sysORIndex == null)
            throw new AgentException("",SnmpAPI.SNMP_ERR_BADVALUE);
        this.sysORIndex = sysORIndex;
         
    }

   

    /**
     *This method retrieves the value of the sysORID variable.
     * @return String  The value to retrieve.
     *
     */
    public String getSysORID() throws AgentException {
        
        return  sysORID;
    }

   /**
     *This method sets the value of sysORID variable.
     * @param sysORID  Value to set.
     *
     */
    public void setSysORID(String sysORID) throws AgentException {
        if(sysORID == null)
            throw new AgentException("",SnmpAPI.SNMP_ERR_BADVALUE);
        this.sysORID = sysORID;
        
        // Only a changed sysORID refreshes sysORLastChange, and only when an agent and its system
        // group listener are set.
        if(agentName!=null && agentName.getSystemGroupListener()!=null)
            agentName.getSystemGroupListener().setSysORLastChange(new Long(agentName.getUpTime()));
    }

   

    /**
     *This method retrieves the value of the sysORDescr variable.
     * @return String  The value to retrieve.
     *
     */
    public String getSysORDescr() throws AgentException {
      
        return  sysORDescr;
   } 
   
   /**
     *This method sets the value of sysORDescr variable.
     * @param sysORDescr  Value to set.
     *
     */
    public void setSysORDescr(String sysORDescr) throws AgentException {
        if(sysORDescr == null)
            throw new AgentException("",SnmpAPI.SNMP_ERR_BADVALUE);
        this.sysORDescr = sysORDescr;
        
   }

   

    /**
     *This method retrieves the value of the sysORUpTime variable.
     * @return Long  The value to retrieve.
     *
     */
    public Long getSysORUpTime() throws AgentException {
      
        return  sysORUpTime;
    }


   /**
    *This method sets the value of sysORUpTime variable.
    * @param sysORUpTime  Value to set.
    *
    */
   public void setSysORUpTime(Long sysORUpTime) throws AgentException {
        if(sysORUpTime == null)
            throw new AgentException("",SnmpAPI.SNMP_ERR_BADVALUE);
        this.sysORUpTime = sysORUpTime;
  }
 

}

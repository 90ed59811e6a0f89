package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.utilities.common.AgentException;
import com.adventnet.utils.agent.utils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class is used for holding one row of snmpTrapTable.
 * <P>
 * The snmpTrapTable contains information about trap sinks/receivers 
 * </P><P>
 * The RowStatus Textual Convention is implemented as
 * specified by the MIB.
 * </P><P>
 * Related
 * </P> {@link TrapTable}
 */
public class TrapEntry extends BaseTableEntry {
		
	
	protected Integer agentHostType = new Integer (1);
	protected String agentHost = "127.0.0.1";
	protected int 	 agentTrapPortNumber = 162;
	protected String 	 agentCommunity = "public";
	protected Integer agentStatus = new Integer (1);

	final static int AGENTHOSTTYPE = 1;
	final static int AGENTHOST = 2;
        static final int AGENTTRAPPORTNUMBER = 3;
        static final int  AGENTCOMMUNITY = 4;
        static final int  AGENTSTATUS = 5;
       
       
        /**
         * This is static, so every TrapEntry shares one index, and setAttributes overwrites it for
         * all rows.
         */
        static int index = -1;           
       
        protected int[]                             instanceOID;

   
        /**
         *Accessor to <code>index</code>
         * @return the index associated with this class .
         * All the instances of this class will have the same index value.
         * The index value is the attribute IDofthis class.
         */
       
        public int getIndex(){
        return index;
        }
        /**
         * Mutator to <code>index</code>
         * Sets the value of the index associated with this class .
         * All the instances of this class will have the same index value.
         * This will be the attribute IDof the class
         */
       
        public void setIndex(int i){
           
            index =i;
        }

  
     
    /**
     * Sets the attributes of this row from the args.
     * Only the agentCommunity and agentStatus attributes are set;
     * the other attribute IDs are ignored.
     *
     *
     * @param attributes The hashtable that has keys as AttributeIDs and
     *                   values as the attribute values.
     * @param index The Vector that has all the AttributeIDs that are INDEX.
     *              Usually the Vector will have AgentIndex
     * @exception AgentException if a value cannot be set.             
     */

    
    public void setAttributes(Hashtable attributes, Vector index)
                                        throws  AgentException{
        // Hashtable key order is unspecified, so the order of the setter calls, and the last index
        // written, can vary.
        Object value = null;
        Enumeration enu = attributes.keys();
        while (enu.hasMoreElements()){
            Integer attID = (Integer) enu.nextElement();
            value = attributes.get(attID);
            // This stores the attribute's position in the INDEX vector, or -1 when it is not an
            // index column.
            TrapEntry.index = index.lastIndexOf(attID);
            switch (attID.intValue()){
                        // Host type, host and port are index columns, so they are not changed
                        // through setAttributes.
                        case 1:
                             break;
                        case 2 :
                             break;
                        case 3 :
                             break;
                        // A failed community or status check throws at once, leaving the
                        // attributes already applied in place.
                        case 4 : setAgentCommunity((String)value);
                             
                             break;
                        case 5 : setAgentStatus((Integer)value);
                             
                             break;
                        }  
                   
        }  
    }
/**
     * get the agentHostType  in this snmpTrapTable entry.
     * The Type of internet address stored in agentHost.
     * @returns agentHostType
     */

    
     public Integer getAgentHostType() 
                                        throws  AgentException{
       return agentHostType;
    }

     public void setAgentHostType(Integer agentHostType)
     {
       this.agentHostType = agentHostType;
     }


/**
     * Sets the agent's name. The name is required when various attribute values
     *are gotten for invoking the validateSet and validateSpecialSet methods.
     * Also it is used in the getAttribute method to know the agent in 
     *the agent core.
     */
    public void setAgentRef(SnmpAgent ref){
               agentName = ref;          
    }

     /**
     * get the agentHost in this snmpTrapTable entry.
     * The agent host address to send trap.
     * @returns agentHost
     */
  
   public String getAgentHost() 
                                        throws  AgentException{
       return agentHost;
    }

    /**
     * set the agentHost. 
     * The agent host address to send trap.
     * @param agentHost  agentHost
     */
  
    public void setAgentHost(String agentHost) 
                                        throws  AgentException{
                                                    
    this.agentHost = agentHost;    
    }

     /**
     * get the agentTrapPortNumber  in this snmpTrapTable entry.
     * The  The port of  internet address stored in agentTrapPortNumber.
     * @returns agentTrapPortNumber
     */
  
   public int getAgentTrapPortNumber() 
                                        throws  AgentException{
       return agentTrapPortNumber;
    }

    /**
     * set the agentTrapPortNumber in this snmpTrapTable entry.
     * The  The port of  internet address stored in agentTrapPortNumber.
     * @param agentTrapPortNumber  agentTrapPortNumber
     */    
 public void setAgentTrapPortNumber(int agentTrapPortNumber) 
                                        throws  AgentException{
                                                    
    this.agentTrapPortNumber = agentTrapPortNumber;    
    }

     /**
     * get the agentCommunity in this snmpTrapTable entry.
     * The  community to be used for each trap sent to this host   
     * @returns agentCommunity
     */
    
   public String getAgentCommunity() 
                                        throws  AgentException{
       return agentCommunity;
    }
    
   /**
     * set the agentCommunity. 
     * The  community to be used for each trap sent to this host   
     * @param agentCommunity  agentCommunity
     * @exception AgentException 
     *               if the value is null or longer than 255 characters.
     */    
    
   
  public void setAgentCommunity(String agentCommunity) 
                                        throws  AgentException{
    if (agentCommunity == null)
    {
        throw new AgentException("", SnmpAPI.SNMP_ERR_WRONGVALUE); 
    }
    // The length can never be below 0, so in practice only strings longer than 255 characters are
    // rejected here.
    if ((agentCommunity.length() < 0) || (agentCommunity.length() > 255))
    {
        throw new AgentException("", SnmpAPI.SNMP_ERR_WRONGLENGTH);
          
    }
        this.agentCommunity = agentCommunity;    
    }

     /**
     * get the agentStatus in this snmpTrapTable entry.
     *    
     * @returns agentStatus
     */
    
   public Integer getAgentStatus() 
                                        throws  AgentException{
       return agentStatus;
    }

    
    /**
     * set the agentStatus in this snmpTrapTable entry.
     *    
     * @param agentStatus  agentStatus
     * @exception AgentException 
     *               if the value is null or not between 1 and 6.
     */    
  
  public void setAgentStatus(Integer agentStatus) 
                                        throws  AgentException{
     if (agentStatus == null)
    {    throw new AgentException("", SnmpAPI.SNMP_ERR_WRONGVALUE);}
    // Only the RowStatus values 1 to 6 are accepted; anything else raises the same error as null.
    if((agentStatus.intValue() != 1) && (agentStatus.intValue() != 2) 
                                     && (agentStatus.intValue() != 3) 
                                     && (agentStatus.intValue() != 4)
                                     && (agentStatus.intValue() != 5)
                                     && (agentStatus.intValue() != 6)
        )
         {
             throw new AgentException("", SnmpAPI.SNMP_ERR_WRONGVALUE);
         }
        this.agentStatus = agentStatus;    
}
 /**
     * Sets the rowStatus value. this method will set the value 
     * of rowstatus for every attribute in this table.    
    *
     * @param   The value of  agentStatus of the row. 
     *
     */    
     
    public void setrowStatus (Integer val){
    // An invalid status is silently ignored, and the previous agentStatus is kept.
    try{
       this.setAgentStatus(val);
    }catch(AgentException agExp){};
    }
    
     /**
    * To get the instance OID of the object.
    */
   
    public int[] getInstanceOID(){
        return instanceOID;
    }
     /**
    * To set the instance OID of the object.
    */
   
    public void setInstanceOID(int[] arr){
        this.instanceOID = arr;
    }

   /**
    * To calculate the instance OID of the object.
    */
   
    public int[] computeInstanceOID(){
        int[] instid  = null;
        int[] oid = null;
        // Types 1 and 2 are parsed with stringToIntArray; any other type uses
        // stringToIntegerArray.
        if ( 1==agentHostType.intValue()  ||  2==agentHostType.intValue())
            oid = utils.stringToIntArray(agentHost);
        else
            oid = utils.stringToIntegerArray(agentHost);
  
        
        instid = utils.addIntArrays(new int[] {agentHostType.intValue(), oid.length}, oid);


        // The result is cached through setInstanceOID, so it must be recomputed after the host,
        // type or port changes.
        instid = utils.addIntArrays(instid, new int[] {agentTrapPortNumber});
         
        setInstanceOID(instid);
        
        return  instid;
    }

    public int getCount(){
  
      return  1;
     }
}

package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.utilities.common.AgentException;

/**
 * This class contains system group informations which will be pinged
 * by the SnmpAgent when its system group variables are accessed.
 *</p>
 * This class also takes care of providing methods
 * for adding SystemGroupListener to handle system group operation.
 *</p>
 * if MibOperationsHandler is registered with SystemGroupListener, then requests for system group
 * results in the corresponding operation on methods of SystemGroupListener interface.</p>
 * @see SystemGroupListener
 */
public class SystemGroupInstrument{
	 
	protected String    sysDescr = "mySysDescr";
	protected String    sysObjectID = ".1.3.6";
	protected Long    sysUpTime = new Long (0);
	protected String    sysContact = "mySysContact ";
	protected String    sysName = "mySysName";
	protected String    sysLocation = "mySysLocation";
	protected Integer   sysServices = new Integer (0);

	private Long sysORLastChange = new Long (0);

    
    /**
     * When set, every getter returns the listener's value instead of the local field, and every
     * setter forwards to it before storing locally.
     */
    SystemGroupInstrument listener = null;
 
    /**
     * Adds the SystemGroupInstrument listener for handling system group MIB object operations
     * @param listener    listener for system group operations
     */
	public void addSystemGroupListener(SystemGroupInstrument listener) throws AgentException {
	
		if (listener != null){
			this.listener=listener;
		}
		else
			throw new AgentException("",SnmpAPI.SNMP_ERR_BADVALUE);
	}
   
    /**
     * SystemGroupListener method
     * get the description of the agent.
     * @return  returns sysDescr value
     * @exception AgentException if there is an error in getting the value
     * @see SystemGroupListener
     */
    public String getSysDescr() throws AgentException   {
		// The local sysDescr is ignored while a listener is set, even though setSysDescr still
		// updates it.
		if(listener != null){
			return listener.getSysDescr();
		}
		return sysDescr;
    }  
    
    /**
     * set the sysDescr value
     * @param sysDescr 
     * @exception AgentException if there is an error in setting the value
     */
    public void setSysDescr (String sysDescr) throws AgentException   {

		// Null is rejected before forwarding, so neither the listener nor the local field ever
		// receives a null description.
		if(sysDescr == null){
			throw new AgentException("",SnmpAPI.SNMP_ERR_BADVALUE);
		}
		// The listener is updated first; if it throws, the local field keeps its old value.
		if(listener != null){
			listener.setSysDescr(sysDescr);
		}
		this.sysDescr = sysDescr;
    } 

    /**
     * get the sysObjectID. 
     * Vendor's authorative identification of the Agent
     * @return sysObjectID value
     * @exception AgentException if there is an error in getting the value
     */
    public String getSysObjectID() throws AgentException   {
		if(listener != null){
			return listener.getSysObjectID();
		}
		return sysObjectID;
    } 
    
    /**
     * set the sysObjectID value
     * @param sysObjectID 
     * @exception AgentException if there is an error in setting the value
     */
    public void setSysObjectID (String sysObjectID) throws AgentException   {
		// The same null check and ordering as setSysDescr: a listener exception leaves the local
		// value unchanged.
		if(sysObjectID == null){
			throw new AgentException("",SnmpAPI.SNMP_ERR_BADVALUE);
		}
		if(listener != null){
			listener.setSysObjectID(sysObjectID);
		}
		this.sysObjectID = sysObjectID;
    } 
    
    /**
     * get the sysUpTime.
     * Total system uptime in hundredths of a second.
     * @return  sysUpTime value
     * @exception AgentException if there is an error in getting the value
     */
    public Long getSysUpTime() throws AgentException   {
		if(listener != null){
			return listener.getSysUpTime();
		}
		return sysUpTime;
    } 
    
    /**
     * set the sysUpTime value
     * @param sysUpTime 
     * @exception AgentException if there is an error in setting the value
     */
    public void setSysUpTime (Long sysUpTime) throws AgentException   {
		// A null Long is rejected here, so getSysUpTime without a listener never returns null.
		if(sysUpTime == null){
			throw new AgentException("",SnmpAPI.SNMP_ERR_BADVALUE);
		}
		if(listener != null){
			listener.setSysUpTime(sysUpTime);
		}
		this.sysUpTime = sysUpTime;
    } 
     
    /**
     * get the sysContact. 
     * Owner and contact info of the agent
     * @return sysContact value
     * @exception AgentException if there is an error in getting the value
     */
    public String getSysContact() throws AgentException   {
		if(listener != null){
			return listener.getSysContact();
		}
		return sysContact;
    } 
   
    /**
     * set the sysContact.
     * @param sysContact 
     * @exception AgentException if there is an error in setting the value
     */
    public void setSysContact (String sysContact) throws AgentException   {

		// The same null rejection and listener-first ordering as the other setters.
		if(sysContact == null){
			throw new AgentException("",SnmpAPI.SNMP_ERR_BADVALUE);
		}
		if(listener != null){
			listener.setSysContact(sysContact);
		}
		this.sysContact = sysContact;
    } 
    
     /**
     * get the sysName.
     * @return sysName value
     * @exception AgentException if there is an error in getting the value
     */
    public String getSysName() throws AgentException   {
		if(listener != null){
			return listener.getSysName();
		}
		return sysName;
    } 
    
    /**
     * set the sysName.
     * @param sysName 
     * @exception AgentException if there is an error in setting the value
     */
    public void setSysName (String sysName) throws AgentException   {
		// The same rule: null names are refused and a listener exception stops the local update.
		if(sysName == null){
			throw new AgentException("",SnmpAPI.SNMP_ERR_BADVALUE);
		}
		if(listener != null){
			listener.setSysName(sysName);
		}
		this.sysName = sysName;
    } 
    
     /**
     * get the sysLocation.
     * @return sysLocation value
     * @exception AgentException if there is an error in getting the value
     */
    public String getSysLocation() throws AgentException   {
		if(listener != null){
			return listener.getSysLocation();
		}
		return sysLocation;
    } 
    
    /**
     * set the sysLocation.
     * @param sysLocation 
     * @exception AgentException if there is an error in setting the value
     */
    public void setSysLocation (String sysLocation) throws AgentException   {
		// The same rule: null locations are refused before anything is changed.
		if(sysLocation == null){
			throw new AgentException("",SnmpAPI.SNMP_ERR_BADVALUE);
		}
		if(listener != null){
			listener.setSysLocation(sysLocation);
		}
		this.sysLocation = sysLocation;
    } 
    
     /**
     * get the sysServices.
     * @return sysServices value
     * @exception AgentException if there is an error in getting the value
     */
    public Integer getSysServices() throws AgentException   {
		if(listener != null){
			return listener.getSysServices();
		}
		return sysServices;
    } 
    
   /**
     * set the sysServices
     * @param sysServices 
     * @exception AgentException if there is an error in setting the value
     */
    public void setSysServices (Integer sysServices) throws AgentException   {
		// The same rule: null is refused, so the local sysServices stays a non-null Integer.
		if(sysServices == null){
			throw new AgentException("",SnmpAPI.SNMP_ERR_BADVALUE);
		}
		if(listener != null){
			listener.setSysServices(sysServices);
		}
		this.sysServices = sysServices;
    } 
     	/**
	 * get the sysOrLastChange
	 * @return the sysORLastChange
	 */
	public Long getSysORLastChange() throws AgentException{
                // Without a listener the local value is returned, which starts at 0 until
                // setSysORLastChange is called.
                if(listener==null)
		return sysORLastChange;
                else
                return listener.getSysORLastChange();
	}

	/**
	 * set the sysORLastChange.
	 * @param sysORLastChange The sysORLastChange to set
	 * @exception AgentException if there is an error in setting the value
	 */
	final public void setSysORLastChange(Long sysORLastChange)throws AgentException {
                // Unlike the other setters, there is no null check here, so a null value is stored
                // and forwarded.
                if(listener!=null)
                    listener.setSysORLastChange(sysORLastChange);
		this.sysORLastChange = sysORLastChange;
	}
}

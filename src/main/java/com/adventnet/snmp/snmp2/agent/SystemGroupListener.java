package com.adventnet.snmp.snmp2.agent;

import com.adventnet.utilities.common.AgentException;

  /**
   * Defines the System Groups  objects. A class which implements this interface can handle the system groups request 
   * operations by just registering to the agent (mibnamespaceName.addSystemGroupListener() method).
   * </p>
   * Hence MibOperationsHandler pings this listener when ever a request for getting/setting 
   * system group variables occurs. 
   */
  public interface SystemGroupListener {

    /**
     * The SystemGroupInstrument listener field is typed as SystemGroupInstrument, not as this
     * interface, so implementing this alone does not fit addSystemGroupListener.
     */
    public  String getSysDescr() throws AgentException;
    
    public Integer getSysServices() throws AgentException;
    
    public Long getSysORLastChange() throws AgentException;

    public  String getSysLocation() throws AgentException;

    /**
     * Setters are declared only for location, name and contact; the other values here are
     * read-only.
     */
    public  void setSysLocation (String sysLocation) throws AgentException;
        
    public  String getSysName() throws AgentException;

    public  void setSysName (String sysName) throws AgentException;

    public  void setSysContact (String sysContact) throws AgentException;

    public  String getSysContact() throws AgentException;
   
    public  Long getSysUpTime() throws AgentException;
   
    public  String getSysObjectID() throws AgentException;  
   
  }

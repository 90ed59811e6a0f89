package com.adventnet.utils.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.RegistrationListener;
import com.adventnet.snmp.snmp2.agent.SnmpAgent;
import com.adventnet.snmp.snmp2.agent.TrapRequestEvent;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utilities.ui.event.ActionHandlerEvent;
import com.adventnet.utilities.ui.event.ActionHandlerListener;

import java.util.Vector;

/**
*Dynamic subagent poller
*/
public class SubAgentPoller extends Thread implements ActionHandlerListener
{

    /**
     * Entries polled on each pass. The Vector is read by index every pass, so entries added or
     * removed between passes take effect on the next one.
     */
    Vector dynProxyVector = null;
    DynamicRegistrationEntry dynEntry = null;
    RegistrationListener agent = null;
    /**
     * The chosen constructor sets exactly one of dynReg, dynCom or dynRegInst. doPolling tests
     * dynReg, then dynCom, and otherwise uses dynRegInst to choose the trap type and the file
     * listener.
     */
    DynamicRegistration dynReg = null;
    DynamicRegistrationWithInstance dynRegInst = null;
    DynamicRegistrationWithCommunity dynCom = null;
    DynamicSnmpProxy proxy = null;
    SnmpAgent agentRef = null;
    /**
     * Pause between polling passes in milliseconds, as passed to Thread.sleep; 5000 is five
     * seconds.
     */
    long pollingInterval = 5000;
    int timeOut = 1000; 
    int retries = 1;
    Vector addVarBindVector = null ;
    Vector holderVector = new Vector();

    private String linkUpOid = null;
    private String linkDownOid = null;
    /**
     * Volatile because stopPoller runs on the action handler's thread while the loop in doPolling
     * reads this flag.
     */
    private volatile boolean poll = true;
    /**
     * One SnmpAPI and one SnmpSession serve every poll. They are created on first use in doPolling
     * and released by closeTheAPIAndSession.
     */
    private SnmpAPI api = null;
    private SnmpSession session = null;
   
    /**
    *Creates an instance of subAgentPoller.
    *
    */
    public SubAgentPoller(Vector dynProxyVector,RegistrationListener agent,
								DynamicRegistration dynReg,long pollingInterval,
								int timeOut, int retries)
    {
    	createLogger();
    	this.dynProxyVector = dynProxyVector;
    	this.agent = agent;
    	this.dynReg = dynReg;
    	this.pollingInterval = pollingInterval;
    	this.timeOut = timeOut;
    	this.retries = retries;
    }

    /**
    *Creates an instance of subAgentPoller.
    *
    */
	public SubAgentPoller(Vector dynProxyVector,RegistrationListener agent,
								DynamicRegistrationWithCommunity dynCom,
								long pollingInterval,int timeOut, int retries)
    {
    	createLogger();
    	this.dynProxyVector = dynProxyVector;
    	this.agent = agent;
    	this.dynCom = dynCom;
    	this.pollingInterval = pollingInterval;
    	this.timeOut = timeOut;
    	this.retries = retries;
    }

	/**
    *Creates an instance of subAgentPoller.
    *
    */
    public SubAgentPoller(Vector dynProxyVector,RegistrationListener agent,
								DynamicRegistrationWithInstance dynRegInst,
								long pollingInterval,int timeOut, int retries)
	{
    	createLogger();
    	this.dynProxyVector = dynProxyVector;
    	this.agent = agent;
    	this.dynRegInst = dynRegInst;
    	this.pollingInterval = pollingInterval;
    	this.timeOut = timeOut;
    	this.retries = retries;
	}

	/**
	 * Overriding the thread's run() and invoking doPolling()
	 */
    public void run()
    {
        // The loop in doPolling returns only after stopPoller clears poll.
        setName("POLLER-THREAD");
    	doPolling();
    }

    /**
     * Sets the agent 
     * @param agentRef The SnmpAgent instance
     */
    public void setAgent(SnmpAgent agentRef)
    {
    	this.agentRef = agentRef;
    }

    /**
     * Sets the extra trap VarBinds
     * @param addVarBindVector The vector with trap VarBinds
     */
    public void setExtraVarBinds(Vector addVarBindVector)
    {
    	this.addVarBindVector = addVarBindVector;
    }

    /**
     * Returns the trap vector
     * @return vector with trap VarBinds
     */
    public Vector getExtraVarBinds()
    {
    	return addVarBindVector;
    }

    /**
     * set the trapoid value corresponding to link up.
     * @param linkUpOidForOid linkup trapoid oid value.
     */
    public void setLinkUpOidForOid(String linkUpOidForOid)
    {
        this.linkUpOidForOid  = linkUpOidForOid;
    }
    
    /**
     * get the trapoid oid value corresponding to linkup 
     * @return the linkup trapoid
     */
    public String getLinkUpOidForOid()
    {
        return linkUpOidForOid;
    }
    
    /**
     * set the trapoid value corresponding to link down.
     * @param linkDownOidForOid linkDown trapoid oid value.
     */
    public void setLinkDownOidForOid(String linkDownOidForOid)
    {
        this.linkDownOidForOid  = linkDownOidForOid;
    }
    
    /**
     * get the trapoid oid value corresponding to link down 
     * @return the linkdown trapoid
     */
    public String getLinkDownOidForOid()
    {
        return linkDownOidForOid;
    }


    /**
     * set the trapoid value corresponding to link up.
     * @param linkUpOidForInstance linkup trapoid oid value.
     */
    public void setLinkUpOidForInstance(String linkUpOidForInstance)
    {
        this.linkUpOidForInstance  = linkUpOidForInstance;
    }
    
    /**
     * get the trapoid oid value corresponding to link up 
     * @return the link up trapoid
     */
    public String getLinkUpOidForInstance()
    {
        return  linkUpOidForInstance;
    }
    
    /**
     * set the trapoid value corresponding to link down.
     * @param linkDownOidForInstance linkDown trapoid oid value.
     */
    public void setLinkDownOidForInstance(String linkDownOidForInstance)
    {
        this.linkDownOidForInstance  = linkDownOidForInstance;
    }
    
    /**
     * get the trapoid oid value corresponding to link down 
     * @return the link down trapoid
     */
    public String getLinkDownOidForInstance()
    {
        return linkDownOidForInstance;
    }

    /**
     * set the trapoid value corresponding to link up.
     * @param linkUpOidForContext linkup trapoid oid value.
     */
    public void setLinkUpOidForContext(String linkUpOidForContext)
    {
        this.linkUpOidForContext  = linkUpOidForContext;
    }
    
    /**
     * get the trapoid oid value corresponding to linkup 
     * @return the link up trapoid
     */
    public String getLinkUpOidForContext()
    {
        return linkUpOidForContext;
    }
    
    /**
     * set the trapoid value corresponding to link down.
     * @param linkDownOidForContext linkDown trapoid oid value.
     */
    public void setLinkDownOidForContext(String linkDownOidForContext)
    {
        this.linkDownOidForContext  = linkDownOidForContext;
    }
    
    /**
     * get the trapoid oid value corresponding to link down 
     * @return the link down trapoid
     */
    public String getLinkDownOidForContext()
    {
        return linkDownOidForContext;
    }

    /**
     * The polling method is initiated here
     */

    void doPolling()
    {
	    // setAgent must be called before the thread starts. Registering here lets a STOP POLLER
	    // action end the loop.
	    agentRef.addActionHandler(this);
	    // We have a single SnmpAPI and SnmpSession for the agent app
	    if ( api == null)
	    {
   			api = new SnmpAPI();
   			api.start();
   			api.setDebug(false);
	    } 
	    if ( session == null)
	    {
   			session = new  SnmpSession (api);
   			session.setPeername("localhost");
	    }

	    SnmpPDU pdu = null;
   		// A GETNEXT on .1.3 serves only as a liveness probe: any reply, even one with an error
   		// status, counts as the subagent being up.
   		SnmpOID oid = new SnmpOID(".1.3");
  		
	    // Open a session with the above parameters
   		try
   		{
      		session.open();
   		}
   		catch ( SnmpException e )
   		{
      		snmpLog.error("Error opening session:" + e.getMessage());
      		System.exit(1);
   		}
  		while (poll)
  		{
  			for ( int i = 0; i < dynProxyVector.size(); i++ )
			{
				dynEntry = (DynamicRegistrationEntry)dynProxyVector.elementAt(i);
				pdu = new SnmpPDU();
				pdu.setCommand(api.GETNEXT_REQ_MSG);
				pdu.addNull(oid);
				pdu.setRemoteHost(dynEntry.getHost());
				// A port that is not a decimal number throws NumberFormatException here. It is not
				// caught, so it ends the polling thread.
				pdu.setRemotePort(Integer.parseInt(dynEntry.getPort()));
				pdu.setRetries(retries);
				pdu.setTimeout(timeOut);
				pdu.setCommunity(dynEntry.getCommunity());
				try
				{ 
					// stopPoller closes the session under the same lock, so a send never meets a
					// closed session; a pass that finds poll cleared ends here.
					synchronized(this)
					{
						if (!poll)
							return;
           				pdu = session.syncSend(pdu);
					}
				}
				catch ( SnmpException e )
				{
            		snmpLog.error("Sending PDU" + e.getMessage());
				    System.exit(1);
				} 
				// A null reply means syncSend got no answer within the timeout and retries, so the
				// entry is treated as down.
				if(pdu == null)
				{
					try
					{
						// Row status 2 marks an unreachable subagent. Checking it before setting
						// means only the first missed poll sends LinkDown and rewrites the file,
						// not every poll during the outage.
						SnmpVar var = SnmpVar.createVariable("2", SnmpAPI.INTEGER);																									
						if (dynReg != null)
						{
							if(!dynEntry.getRowStatus().trim().equals("2"))
							{
								dynEntry.setRowStatus(var);
								sendTrap("LinkDown",dynEntry, "OIDBased");
								if (dynReg.listener != null)
									dynReg.listener.writeIntoFile();
							}
						}
						else if (dynCom != null)
						{
							if(!dynEntry.getRowStatus().trim().equals("2"))
							{
								dynEntry.setRowStatus(var);
								sendTrap("LinkDown",dynEntry, "ContextBased");
								if (dynCom.listener != null)
									dynCom.listener.writeIntoFile();
							}
						}
						else
						{
							proxy = (DynamicSnmpProxy)dynRegInst.proxyTable.get(dynEntry.getOid());
							if(!dynEntry.getRowStatus().trim().equals("2"))
							{								
								dynEntry.setRowStatus(var);
								sendTrap("LinkDown",dynEntry, "InstanceBased");	
								if (dynRegInst != null && dynRegInst.listener != null)		
									dynRegInst.listener.writeIntoFile();												
							}
						}
						
					}
					catch(Exception e)
					{
						// If marking the entry or notifying fails, the trace is printed and
						// polling carries on with the next entry.
						e.printStackTrace();
					}
					snmpLog.info("***** Request timed out for the SubAgent at " + dynEntry.getHost() + " port " + dynEntry.getPort());
				}
				else
				{
					// Only an entry already marked 2 is brought back: it gets row status 1, one
					// LinkUp trap and a file rewrite.
					if(dynEntry.getRowStatus().trim().equals("2"))
					{
						try
						{
							SnmpVar var = SnmpVar.createVariable("1", SnmpAPI.INTEGER);																									
							if (dynReg != null)
							{
								if(!dynEntry.getRowStatus().trim().equals("1"))
								{
									dynEntry.setRowStatus(var);
									sendTrap("LinkUp",dynEntry, "OIDBased");
									if (dynReg.listener != null)
										dynReg.listener.writeIntoFile();
								}
							}
							else if (dynCom != null)
							{
								if(!dynEntry.getRowStatus().trim().equals("1"))
								{
									dynEntry.setRowStatus(var);
									sendTrap("LinkUp",dynEntry, "ContextBased");
									if (dynCom.listener != null)
										dynCom.listener.writeIntoFile();
								}
							}
							else
							{
								proxy = (DynamicSnmpProxy)dynRegInst.proxyTable.get(dynEntry.getOid());
								if(!dynEntry.getRowStatus().trim().equals("1"))
								{
									dynEntry.setRowStatus(var);
									sendTrap("LinkUp", dynEntry,"InstanceBased");
									if (dynRegInst.listener != null)
										dynRegInst.listener.writeIntoFile();																
								}
							}
						}
						catch(Exception e)
						{}
					}
				}
				if ( pdu != null )
				{
	            	snmpLog.trace("Response PDU received from " + dynEntry.getHost() + " port " + dynEntry.getPort());
	        		// An error status still arrives as a reply, so it is only logged here and does
	        		// not mark the entry down.
	        		if(pdu.getErrstat() != 0 )
	        		{
	            		snmpLog.error(pdu.getError());
	        		}
	        		else
	        		{
	            		snmpLog.trace(pdu.printVarBinds());
	        		}
				}
				pdu = null;
			}
		// An interrupt from stopPoller ends the sleep early. The exception is swallowed so that
		// the while condition next sees poll as false.
		try
		{
			Thread.sleep(pollingInterval);// sleep for the polling interval and then send the request again
		}
		catch( InterruptedException ex ){}
	    }
    }
    
    int trapPort;
    int trapVersion;
    String managerHost;
    SnmpOID snmpOID;

    /**
     * Set trap destination port 
     * @param trapPort trap destination port
     */
    public void setTrapPort(int trapPort) 
    {
	this.trapPort = trapPort;
    }
    
    /**
     * Set manager host 
     * @param managerHost manager host
     */
    public void setManagerHost(String managerHost) 
    {
	this.managerHost = managerHost;
    }

   
    /**
     * set the trapVersion
     * @param trapVersion
     */
    public void setTrapVersion(int trapVersion) 
    {
	this.trapVersion  = trapVersion;
    }

    /**
     * sendTrap splits each trap OID at its last dot: everything before the dot is the enterprise
     * OID, and the last arc is the specific trap type.
     */
    String linkUpOidForOid = new String(".1.3.6.1.4.1.2162.10.3.1.4.1");
    String linkDownOidForOid = new String(".1.3.6.1.4.1.2162.10.3.1.4.2");
    String linkUpOidForContext = new String(".1.3.6.1.4.1.2162.10.3.1.5.1");
    String linkDownOidForContext = new String(".1.3.6.1.4.1.2162.10.3.1.5.2");
    String linkUpOidForInstance = new String(".1.3.6.1.4.1.2162.10.3.1.6.1");
    String linkDownOidForInstance = new String(".1.3.6.1.4.1.2162.10.3.1.6.2");

    /**
     * Method used to send trap.
     * @param trapName specify the name of the trap link up or down
     * @param entry is the DynamicRegistrationEntry
     * @param registrationType specify the type of registration 
     */
	public void sendTrap(String trapName, DynamicRegistrationEntry entry, String registrationType)
    {
	
        // The registration type decides which varbinds are sent and which pair of trap OIDs
        // supplies the enterprise and specific type.
        String port = entry.getPort();
        String host = entry.getHost();
        String oid = entry.getOid();
        entry.getInstanceOID();
        String instanceSuffix = ".0" +entry.getEntryInstance();
        String proxyContextName = entry.getProxyContextName();
        int specificType = 0;
        Vector varBinds = new Vector();
        new SnmpPDU();
        if(registrationType.equals("OIDBased"))
        {
        	try
	        {
	            // The port string is sent as an INTEGER value.
	            SnmpVarBind oidBind  = new SnmpVarBind( new SnmpOID(".1.3.6.1.4.1.2162.10.3.1.2.3.2.1.1"),SnmpVar.createVariable(oid,SnmpAPI.OBJID));
	            SnmpVarBind hostBind  = new SnmpVarBind( new SnmpOID(".1.3.6.1.4.1.2162.10.3.1.2.3.2.1.2"),SnmpVar.createVariable(host,SnmpAPI.STRING));
	            SnmpVarBind portBind  = new SnmpVarBind( new SnmpOID(".1.3.6.1.4.1.2162.10.3.1.2.3.2.1.3"),SnmpVar.createVariable(port,SnmpAPI.INTEGER));
	            varBinds.addElement(oidBind);
	            varBinds.addElement(hostBind);
	            varBinds.addElement(portBind);
	        }
	        catch(Exception ex)
	        {
	            // If any value fails to convert, none of this type's varbinds are added, but the
	            // trap is still sent.
	            snmpLog.warn("Exception Occured while creating SnmpVar");
	        }
           
            // The enterprise OID always comes from the link-down OID, so the matching link-up OID
            // must share its prefix. For example, .1.3.6.1.4.1.2162.10.3.1.4.2 gives enterprise
            // .1.3.6.1.4.1.2162.10.3.1.4 and specific type 2.
            snmpOID = new SnmpOID(linkDownOidForOid.substring(0,linkDownOidForOid.lastIndexOf(".")));
            if(trapName.trim().equals("LinkDown"))
                specificType = Integer.parseInt(linkDownOidForOid.substring(linkDownOidForOid.lastIndexOf(".")+1,linkDownOidForOid.length()));
            else
                specificType = Integer.parseInt(linkUpOidForOid.substring(linkUpOidForOid.lastIndexOf(".")+1,linkUpOidForOid.length()));
        }
        else if(registrationType.equals("InstanceBased"))
        {
        	try
	        {
	            SnmpVarBind oidBind  = new SnmpVarBind( new SnmpOID(".1.3.6.1.4.1.2162.10.3.1.2.3.4.1.1"),SnmpVar.createVariable(oid,SnmpAPI.OBJID));
	            SnmpVarBind instanceBind  = new SnmpVarBind( new SnmpOID(".1.3.6.1.4.1.2162.10.3.1.2.3.4.1.2"),SnmpVar.createVariable(instanceSuffix,SnmpAPI.OBJID));
	            SnmpVarBind hostBind  = new SnmpVarBind( new SnmpOID(".1.3.6.1.4.1.2162.10.3.1.2.3.4.1.3"),SnmpVar.createVariable(host,SnmpAPI.STRING));	
	            SnmpVarBind portBind  = new SnmpVarBind( new SnmpOID(".1.3.6.1.4.1.2162.10.3.1.2.3.4.1.4"),SnmpVar.createVariable(port,SnmpAPI.INTEGER));
	            varBinds.addElement(oidBind);
	            varBinds.addElement(instanceBind);
	            varBinds.addElement(hostBind);
	            varBinds.addElement(portBind);
	        }
	        catch(Exception ex)
	        {
	            snmpLog.warn("Exception Occured while creating SnmpVar");
	        }
           
            snmpOID = new SnmpOID(linkDownOidForInstance.substring(0,linkDownOidForInstance.lastIndexOf(".")));
            if(trapName.trim().equals("LinkDown"))
                specificType = Integer.parseInt(linkDownOidForInstance.substring(linkDownOidForInstance.lastIndexOf(".")+1,linkDownOidForInstance.length()));
            else
                specificType = Integer.parseInt(linkUpOidForInstance.substring(linkUpOidForInstance.lastIndexOf(".")+1,linkUpOidForInstance.length()));
        }
        else if(registrationType.equals("ContextBased"))
        {
        	try
	        {
	            SnmpVarBind oidBind  = new SnmpVarBind( new SnmpOID(".1.3.6.1.4.1.2162.10.3.1.2.3.3.1.1"),SnmpVar.createVariable(oid,SnmpAPI.OBJID));
	            SnmpVarBind contextBind  = new SnmpVarBind( new SnmpOID(".1.3.6.1.4.1.2162.10.3.1.2.3.3.1.2"),SnmpVar.createVariable(proxyContextName,SnmpAPI.STRING));
	            SnmpVarBind hostBind  = new SnmpVarBind( new SnmpOID(".1.3.6.1.4.1.2162.10.3.1.2.3.3.1.3"),SnmpVar.createVariable(host,SnmpAPI.STRING));	
	            SnmpVarBind portBind  = new SnmpVarBind( new SnmpOID(".1.3.6.1.4.1.2162.10.3.1.2.3.3.1.4"),SnmpVar.createVariable(port,SnmpAPI.INTEGER));
	            varBinds.addElement(oidBind);
	            varBinds.addElement(contextBind);
	            varBinds.addElement(hostBind);
	            varBinds.addElement(portBind);
	        }
	        catch(Exception ex)
	        {
	            snmpLog.warn("Exception Occured while creating SnmpVar");
	        }
           
            snmpOID = new SnmpOID(linkDownOidForContext.substring(0,linkDownOidForContext.lastIndexOf(".")));
            if(trapName.trim().equals("LinkDown"))
                specificType = Integer.parseInt(linkDownOidForContext.substring(linkDownOidForContext.lastIndexOf(".")+1,linkDownOidForContext.length()));
            else
                specificType = Integer.parseInt(linkUpOidForContext.substring(linkUpOidForContext.lastIndexOf(".")+1,linkUpOidForContext.length()));
        }
	    

		// Extra varbinds from setExtraVarBinds are appended after the registration varbinds on
		// every trap.
		if (addVarBindVector != null)
		{
			int size = addVarBindVector.size();
			for (int i = 0; i < size; i++ )
				varBinds.addElement(addVarBindVector.elementAt(i));
		}

        TrapRequestEvent trapRequest = new TrapRequestEvent(this,varBinds, 
	    1, snmpOID.toString(),specificType);
	// The trap is stamped with the agent's current uptime.
	trapRequest.setTimeTicks(agentRef.getUpTime());
        agentRef.trapListener.sendTrap(trapRequest);
    }
    

	/**
	 * Implements @see com.adventnet.utilities.ui.event.ActionHandlerListener
	*/
	public void handleAction(ActionHandlerEvent ae)
	{
		// Only the STOP POLLER action is handled; every other action is ignored.
		if(ae.getObject("ACTION").equals("STOP POLLER"))
			stopPoller();
	}
	
	private synchronized void stopPoller() 
	{        
		// Clearing poll first makes the loop exit before its next send, and interrupt then cuts
		// short a pending sleep. A send in progress finishes before this method runs.
		poll = false;
        closeTheAPIAndSession();
        try
        {
        	interrupt();
        }
        catch (Exception ex) {}
	}

	private void closeTheAPIAndSession() 
    {
      	// Each close is followed by up to 50 checks 20 ms apart, about one second in total, for
      	// the thread to stop. The wait ends early once isAlive is false.
      	if (this.session != null)
      	{
           	session.close();        
           
           	for (int i = 0; i < 50; i++)
           	{
              	try 
              	{
                 	if (!session.isAlive()) 
                 	{
                   	 	session = null;
                    	break;
                 	}
           
                 	Thread.sleep(20);
              	} 
              	catch (InterruptedException ex) 
              	{
                 	snmpLog.debug("Interrupted Exception in closing Session");
              	}
           	}
      	}
  
      	if (api != null)
      	{
      	    SnmpSession tempSession = null; 
      	    // Sessions still registered with the API are closed too before the API itself.
      	    Vector sessionList = api.getSessionList();
      	    
         	for (int i = 0; i < sessionList.size(); i++) 
         	{
            	tempSession = (SnmpSession) sessionList.elementAt(i);

            	tempSession.close();

            	for (int j = 0; j < 50; j++) 
            	{
              		try 
              		{
                 		if (!tempSession.isAlive()) 
                 		{
							tempSession = null;
							break;
                 		}
  
                 		Thread.sleep(20);
              		} 
              		catch (InterruptedException ex) 
              		{
                 		snmpLog.debug("Interrupted Exception in closing Session");
              		}
            	}
         	}
      	}

      	api.close();

      	for (int i = 0; i < 50; i++)
      	{
      		try 
      		{
         		if (!api.isAlive()) 
         		{
           		 	api = null;
            		break;
	        	}
  
		         Thread.sleep(20);
      		} 
      		catch (InterruptedException ex) 
      		{
         		snmpLog.debug("Interrupted Exception in closing API");

	      	}
	    }
      	// api is cleared even if its thread did not stop within the wait, so a later doPolling
      	// builds a new one.
      	api = null;
    }


    private Log snmpLog = null;

    /* Method used to create the Logger*/
    private void createLogger()
    {
        // If no logger can be obtained, the trace is printed and snmpLog stays null.
        try
        {
            snmpLog = LogFactory.getInstance("SNMP");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

}

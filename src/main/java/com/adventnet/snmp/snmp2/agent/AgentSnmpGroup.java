package com.adventnet.snmp.snmp2.agent;

import com.adventnet.utils.agent.RegistrationInterface;

/**
     *  This class interfaces the snmpRequestInstrument,a
     snmpSetHandler and a <code>RegistrationInterface</code>
     * The instance of this SnmpGroup class 
     *  has to be passed to addRegistration method of SubAgent. It should not  
     * be used by the application developers.For internal use only.
*/




public class AgentSnmpGroup implements RegistrationInterface
{
    

    /** 
    * This is for bean development.
    */
    public AgentSnmpGroup() 
    {		
    }

    /** Creates an instance Of <code>SnmpGroup</code> for the given agent.
     * @param listener The agent this group belongs to.
     * */
    public AgentSnmpGroup(BaseSnmpAgent listener)
    {
	// The no-argument constructor leaves agentListener null.
	agentListener = listener;
    }


     /** This method returns the instance of <code>AuthenticationListner</code> methods
     * specified in <code>SnmpRequestHandler</code>.
     * 
    *@return Instance of user implementation of <code>AuthenticationListner</code>.
     */

    public AuthenticationListener getAuthenticationListener(){
	// snmpRequestHandler is created only by addRegistrationListener. Calling this earlier throws
	// NullPointerException.
	return snmpRequestHandler.instrument;
    }

    SnmpRequestHandler snmpRequestHandler = null;

    void initSnmpExtensionNodes(RegistrationListener listener)
    {
	snmpRequestHandler = new SnmpRequestHandler(this);
	snmpRequestHandler.addRegistrationListener(listener);
    }
    
    
    BaseSnmpAgent agentListener = null;
    RegistrationListener regListener = null;    
    
    /**
     * Only the first listener is taken; later ones are ignored while it is set. Taking it creates
     * a new SnmpRequestHandler.
     */
    public void addRegistrationListener(RegistrationListener listener)
    {
	if(regListener != null)
	   return;

	regListener = listener;
	initSnmpExtensionNodes(regListener);
    }

    public void removeRegistrationListener(RegistrationListener listener)
    {            
	if (regListener == null)
	{
	    return;
	}
	// The listener is cleared only if it equals the one held. The request handler built for it is
	// kept.
	if (regListener.equals(listener))
	    regListener = null;
	return; 
    }    
    
}

/*
 * Listens for traps on a local SNMP session port and passes each accepted trap to a
 * TrapRequestListener as a TrapRequestEvent. The constructor sets up the logger and the SnmpAPI,
 * then calls setPort, which restarts the receiver. Restarting closes any old session and opens a
 * new SnmpSession on the port, with this object added as its SnmpClient, so authenticate and
 * callback become the entry points for incoming PDUs. callback drops PDUs that are not traps. It
 * forwards every trap when no filter table model is set; otherwise it forwards a trap once per
 * matching TrapEntry. forwardPduToManagers works out the enterprise OID, trap id and agent address
 * from the PDU before building the event.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.AgentTableModel;

import java.io.Serializable;
import java.util.Vector;

/**
 * This class listens to Traps and on receiving the PDU forwards it
 * to the registered trap request listener.
 */
public class SnmpTrapReceiverService extends SnmpStore  
implements 
	SnmpClient,
	Serializable
{    

	/**
	 * Transient, so it is null after deserialization until initTrapReceiverSession fetches it
	 * again. While it is null, stopTrapReceiverService returns at once.
	 */
	private transient SnmpAPI api;

	private AgentSnmpDecoder decoder = null;
	private long startTime = System.currentTimeMillis();
	SnmpSession receiverSession;	
	/**
	 * Elapsed milliseconds divided by 10 gives hundredths of a second, the SNMP TimeTicks unit;
	 * for example 2500 ms becomes 250.
	 */
	public long getUpTime(){
		return (System.currentTimeMillis() - startTime) / 10L;
		}
	
	/**
	 * createLogger runs first because the restart inside setPort logs through snmpLog. If the
	 * session cannot be opened, setPort's AgentRuntimeException escapes from this constructor.
	 */
	public SnmpTrapReceiverService(int port)
	{
	   	createLogger();
		api = getSnmpAPI();
		setPort(port);
	}

	/**
	 * enables a separate thread for callbacks.
	 */
	boolean callbackThread = true;


	/**
	 * The value is kept in callbackThread so that restartTrapReceiverService can apply it again to
	 * each new receiverSession. The call here goes to session, not to receiverSession.
	 */
	public void setCallbackThread(boolean t)
	{
		callbackThread = t;
		session.setCallbackthread(t);
	}

	/**
	 * Returns a boolean value
	 * @return "true" if enabled ; "false" otherwise.
	 */
	public boolean isCallbackThread()
	{
		return callbackThread;
	}

	public void debugPrint( String str )
	{
		System.err.println(str); 
	}

	/**
	 * In SNMPv1, generic trap type 6 marks an enterprise-specific trap, whose real id is in the
	 * specific-type field.
	 */
	private static final int ENTERPRISE_SPECIFIC = 6; 


	/**
	 * Always returns false. With a filter table, each matching entry triggers its own forward, so
	 * a trap that matches two entries is delivered twice. An exception while checking one entry,
	 * such as a null host or community, is logged and the loop goes on to the next entry.
	 */
	public boolean callback( SnmpSession se , SnmpPDU pdu, int requestID)
	{
		snmpLog.trace(" @@@@@ Callback of SNMP TrapReceiver Service @@@@@ ");
        if ( (pdu.getCommand() != SnmpAPI.TRAP) && ( pdu.getCommand() != SnmpAPI.SNMPv2_TRAP) )
		{
			snmpLog.debug( "Non Trap Request Arrived"); 
			return false;
		} 
		snmpLog.trace(" @@@@@ Trap Received at Trap Receiver Service @@@@@ ");
		
		if(tModelComplete == null)
		{
			// There is no filtering Table
			snmpLog.trace(" @@@@@ Trap Forwarded Without Filtering @@@@@ ");
			forwardPduToManagers(pdu);
		}
		else
		{
			snmpLog.trace(" @@@@@ Inside Filtering Trap @@@@@ ");
			String trapHost = pdu.getRemoteHost();
			
			int trapPort = pdu.getRemotePort();
			
			String trapCommunity = pdu.getCommunity();

			Vector v = tModelComplete.getTableElements();
			for(int i =0; i < v.size(); i++)
			{
				TrapEntry te = (TrapEntry)v.elementAt(i);
				try
				{
					
					String trapEntryHost = te.getAgentHost();
					
			        int trapEntryPort = te.getAgentTrapPortNumber();
			        
					String trapEntryCommunity = te.getAgentCommunity();
					
					// v3 traps are matched on host and port only
					if (pdu.getVersion() == SnmpAPI.SNMP_VERSION_3)
					{
						if((trapHost.equals(trapEntryHost)) && (trapPort==trapEntryPort))
						{
							snmpLog.trace(" @@@@@ Passed the Filtering @@@@@ ");
							forwardPduToManagers(pdu);
						}
					}
					else
					{
					 	if((trapHost.equals(trapEntryHost)) && (trapPort==trapEntryPort) && (trapCommunity.equals(trapEntryCommunity)))
						{
							snmpLog.trace(" @@@@@ Passed the Filtering @@@@@ ");
							forwardPduToManagers(pdu);
						}
					}
				}
				catch(Exception ae)
				{
					
					snmpLog.error("Error occured while forwarding received Trap ", ae);
				}
				
			}
			
		}
		
		return false;
		 
	}



	/**
	 * v2 traps keep the default enterprise OID .1.3.6.1.2.1.11, while v1 traps use their own
	 * enterprise field. The trap id is the specific type for enterprise-specific traps; otherwise
	 * it is the generic type, so a generic type 2 gives id 2. v2 traps take the agent address from
	 * the packet source, and v1 traps from the PDU's agent-address field. addTrapRequestListener
	 * must have been called before any trap arrives.
	 */
	private void forwardPduToManagers(SnmpPDU pdu)
	{
		snmpLog.trace(" @@@@@ Entering Forwarding Trap @@@@@ ");
		
		String enterpriseOID = ".1.3.6.1.2.1.11"; 
		int OTYPE = 1;
		Object targetObjID = null ; 
		
		// Repeats the check made in callback, so a PDU that is not a trap produces no event even
		// if this method is reached another way.
		if ( (pdu.getCommand() != SnmpAPI.TRAP) && ( pdu.getCommand() != SnmpAPI.SNMPv2_TRAP) )
			return;

		if (pdu.getCommand() == SnmpAPI.TRAP)  //SNMPv1 Trap
			enterpriseOID = pdu.getEnterprise().toString();
			
		int trapId = 0;
		
		if(pdu.getTrapType() == ENTERPRISE_SPECIFIC)
			//Enterpise specific trap	
			trapId = pdu.getSpecificType();
		else
			//Generic traps
			trapId = pdu.getTrapType();

		String agentAdd = null;
		 
		if(pdu.getCommand() == SnmpAPI.SNMPv2_TRAP)
			agentAdd = pdu.getAddress().getHostAddress();
		else
	  		agentAdd = pdu.getAgentAddress().getHostAddress();
			
		long timeTicks = pdu.getUpTime();
	
		TrapRequestEvent trapEvent = new TrapRequestEvent(this, pdu.getVariableBindings(), OTYPE, enterpriseOID, trapId);
		
		trapEvent.setTimeTicks(timeTicks);	
		
		if(subAgentAddressFlag)//Those sub agents which doesn't require the source address this check is needed.
			trapEvent.setAgentAddress(agentAdd);
		  	
		trapListener.addTrapRequest(trapEvent); 
		
		snmpLog.trace(" @@@@@ Successfully forwarded the received Trap @@@@@ ");
	}
	
	private boolean subAgentAddressFlag = true;//By default this flag is true.
	
	/**
	 * @param enable
	 * This parameter need not be set as true for every sub agent.
	 * Setting this to false leaves the agent address of forwarded traps unset.
	 */
	public void setAgentAddressFlag(boolean enable){
		subAgentAddressFlag = enable;		
	}
	
	/**
	 *@return boolean
	 *returns the value of subAgentAddressFlag
	 */
	public boolean isAgentAddressFlag(){
		return subAgentAddressFlag;
	}						

			

	/**
	 * Accepts every PDU without checking the community. When a decoder is set, it logs the decoded
	 * text from the "Version" label onward (or the whole text if that label is absent), plus any
	 * decoder error.
	 */
	public boolean authenticate(SnmpPDU pdu, String clientCommunityString)
	{
		if (decoder != null) {
			decoder.decode(pdu.getData());
			String decodedStr = decoder.getResultString();	
			String decodedStrToPrint = null ;
			if (decodedStr != null) {
				if (decodedStr.indexOf("Version")==-1)
					decodedStrToPrint = decodedStr ;
				else
					decodedStrToPrint = decodedStr.substring(decodedStr.indexOf("Version"));
				snmpLog.debug("\nDecoded Request PDU:\n\n" + decodedStrToPrint);
			}
			String errorString = decoder.getErrorString();
			if (errorString != null) {
				snmpLog.debug(errorString);
			}
		}
		
				
		snmpLog.debug("PDU received at port : "+port);
		return true;
	}

	/**
	 * Builds a new session each time and records it in cache under RECEIVER-SESSION before binding
	 * it to the current port. started becomes true only after open succeeds. An open failure is
	 * logged and rethrown as AgentRuntimeException, so in practice this method either returns true
	 * or throws.
	 */
	private boolean addClientAndOpenSession() throws AgentRuntimeException{

		receiverSession = new SnmpSession(api);
		cache.put("RECEIVER-SESSION", receiverSession); 

		if(receiverSession!=null) 
			receiverSession.addSnmpClient(this);
	
		receiverSession.setLocalPort(port);
		snmpLog.debug("Starting SnmpSession at port : "+port);

		if (receiverSession.isAlive() == false) {
			try {
			receiverSession.open();
			started = true;	
			}			
			catch(Exception e) {
				snmpLog.error("Exception occured while trying to open SnmpSession : "+receiverSession.getLocalPort(),e);
				throw new AgentRuntimeException("Failure in opening SnmpSession");
			}
		}
		return true;
	}
	
	private boolean started = false;
	public boolean isStarted(){
		return started;
	}

	/**
	 * The order matters. It fetches the current session, stops it so the port is released, then
	 * opens a new one on the current port. Finally it applies the stored callback-thread setting
	 * again, because the new session does not inherit it.
	 */
	public boolean restartTrapReceiverService() throws AgentRuntimeException{

		snmpLog.trace("inside restartSnmpTrapReceiverService");

		snmpLog.debug(".....restarting TrapReceiverSession.....");
		
		receiverSession = getTrapReceiverSession();
		
		stopTrapReceiverService();

		if(!addClientAndOpenSession()) return false;	

		//This is to set the earlier set callback behaviour for the new session
		receiverSession.setCallbackthread(callbackThread);
		return true;

	}

	/**
	 * Synchronized, so overlapping stops do not interleave. started is cleared even if closing
	 * fails. The wait totals about one second at most. receiverSession becomes null only once the
	 * session is seen closed; if it is still alive after the wait, the reference is kept.
	 */
	public synchronized void stopTrapReceiverService() {

		snmpLog.trace("inside stopSnmpTrapReceiverService");
		if (api == null)
			return;
		if (receiverSession == null){
			snmpLog.debug("***** Trying to stop unopened session *****");
			return;
		}
		try {

			snmpLog.debug("stopping the receiverSession.....");

			if ( receiverSession.isAlive())				
				receiverSession.close();				
			started = false;
			// wait up to 50 cycles of 20 ms for the session to close
			for ( int i =0; i < 50 ; i++ ){			
				if ( receiverSession.isAlive()== false ) { 
					receiverSession = null;
					break;
				} 
				Thread.sleep(20);
			}
	
		}
		catch (Exception e)
		{
			snmpLog.error("Exception::Session already closed ", e); 
		}


	}

	/**
	 * Stays -1 until a setPort call.
	 */
	private int port = -1;
	
	/**
	 * Unlike the two-argument form, this does no range check and always restarts, even when the
	 * port has not changed.
	 */
	public void setPort(int toSetPort) throws AgentRuntimeException{
		
		port = toSetPort;
		restartTrapReceiverService();
	}


	/**
	 * Accepts 0 to 65535. Setting the same port returns without a restart. An out-of-range value
	 * is only logged, with no exception. With isImm false, the new port is just stored and used at
	 * the next restart.
	 */
	public void setPort(int toSetPort , boolean isImm) throws AgentRuntimeException{
		if (( toSetPort >= 0 ) && ( toSetPort <= 65535 ))
		{
			if ( port  == toSetPort)
				return;
			else
				port = toSetPort;
			if(isImm)
				restartTrapReceiverService();
		}
		else
		{
			snmpLog.debug("***** Trying to set invalid port value "+toSetPort+" *****");
			return;
		};
	}
	public int getPort()
	{
		return port ;
	}
	protected TrapRequestListener trapListener = null;
	/**
	 * When this is null, every trap is forwarded unfiltered. Its elements must be TrapEntry
	 * objects, because callback casts them.
	 */
	AgentTableModel tModelComplete;
	public void addTrapRequestListener(TrapRequestListener trapListener)
	{
		this.trapListener = trapListener;
	}

	/**
	 * Gets the API again, which matters after deserialization leaves the transient api null. Any
	 * failure to fetch the session is swallowed, so receiverSession keeps its earlier value.
	 */
	void initTrapReceiverSession() throws SnmpException {
		
		api = getSnmpAPI();
        try {
		receiverSession = getTrapReceiverSession();
        }
        catch (Exception ex) {
        }  
		
	}
	/**
	 * Sets the Agent Table Model specifying the list of Manager for Traps.
	 */	
	public void setAgentTableModel(AgentTableModel tModel)
	{
		tModelComplete = tModel;
	}	
    private Log snmpLog = null;
    /**
     * If LogFactory fails, the stack trace is printed and snmpLog stays null.
     */
    private void createLogger()
    {
    	try{
    		snmpLog =  LogFactory.getInstance("SNMP");
    	} catch(Exception e) {
    		e.printStackTrace();	
    	}
    	
    }	
 
}

/*
 * Runs an InterprettedAgent inside an SNMP subagent. nativeInit lets SnmpAgent initialise first.
 * initAgent then creates one PduRequestHandler that serves as both this agent's PDU request
 * listener and the interpreter's registration listener. Only after that are the MIB modules
 * loaded, because interprettor stays null until initAgent runs.
 */
package com.adventnet.snmp.mibs.agent;

import com.adventnet.snmp.snmp2.agent.PduRequestHandler;
import com.adventnet.snmp.snmp2.agent.SnmpAgent;
import com.adventnet.utils.agent.RegistrationListenerException;
import com.adventnet.utils.agent.utils;

public class InterprettedSubAgent extends SnmpAgent
{

	public void initAgent()
	{        
		pduRequestHdlr = new PduRequestHandler();
		interprettor = new InterprettedAgent();

		//
		//Add pdu listener to the interpretted agent
		//
		try{
			// If this registration fails, the error is only printed and setup continues with the
			// registration listener still added.
			this.addSnmpPduRequestListener(pduRequestHdlr);
		}
		catch(RegistrationListenerException ecp){
			System.out.println("Exception::"+ecp.getMessage());
		}

		//
		//Add IntepretedAgent registration listener to register values.
		//
		interprettor.addRegistrationListener(pduRequestHdlr);

	}

	private PduRequestHandler pduRequestHdlr = null;
	private InterprettedAgent interprettor = null;	


        public void nativeInit( String mibModules , String args)
	{
                super.nativeInit(mibModules,args);
		initAgent();
		setDebugLevel(3);	

		try{
                    interprettor.setMibModules(mibModules);
		}
		catch(Exception exp){
			System.out.println ("Exception occured while setting mibModule in INterpreted Agent"+exp);
                    utils.debugPrintMedium(exp);
		}
		
	}

}

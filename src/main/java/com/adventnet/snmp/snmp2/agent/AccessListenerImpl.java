/*
 * Decides whether a request may reach one OID: returning allows it, and throwing
 * AgentSnmpException denies it. SNMPv3 PDUs go to the agent's VACM, whose negative codes become
 * authorization or general errors. For other versions, when the agent's v1/v2 access control is
 * on, the community's views in the agent's table must cover the OID.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.utils;

public class AccessListenerImpl implements AccessListener
{
	
	SnmpPDU pdu ;
	SnmpAgent agent;
	/**
	 *
	 * Creates the logger.
	 */
	AccessListenerImpl()
	{
	  createLogger();
    }
	
	
	@Override
	public void checkAccess(AgentResource resource, SnmpOID oid, SnmpPduRequestEvent request ) throws AgentSnmpException
	{
		agent = (SnmpAgent) request.getSource();
		pdu=request.getSnmpPDU();
		int acc;
		snmpLog.trace("@@@@@ inside checkAccess @@@@@\n");
		// SNMPv3 requests are checked by the VACM
		if(pdu.getVersion()==SnmpAPI.SNMP_VERSION_3)
		{
		  acc = agent.getSnmpVacm().isAccessAllowed(pdu,oid);
		  snmpLog.info(" Acces Value returned *** "+acc);
		  // Any negative result denies; zero or a positive value falls through to allow.
		  if(acc < 0)
		  {
		    snmpLog.info("Acess NOT allowed ********* "+acc);
			switch(acc)
			{
				case -5:
				case -3:
				case -1:
				throw new AgentSnmpException("Authorization Error", SnmpAPI.SNMP_ERR_AUTHORIZATIONERROR);
  				
				// unknown context
				case -4:
				try
				{
					// A failing counter update is ignored, so the error below is still thrown.
					agent.getSnmpGroup().incrSnmpUnknownContexts();
				}
				catch(Exception e)
				{ }
				throw new AgentSnmpException("General Error", SnmpAPI.SNMP_ERR_GENERR);

				case -2:
				throw new AgentSnmpException("Authorization Error", SnmpAPI.SNMP_ERR_AUTHORIZATIONERROR);

				default:
				throw new AgentSnmpException("General Error", SnmpAPI.SNMP_ERR_GENERR);
			}
		}
		snmpLog.info("Acess allowed");

	  }
	  else
	  {         
		// With v1/v2 access control off, non-v3 requests pass without any check.
		if(((SnmpAgent) request.getSource()).getV1v2AccessControl())
		{
//ACCESS CONTROL CHECK
			String community = pdu.getCommunity();
			String allowedViews[] = null;
			try
			{
				  // The table maps a community to an array of view OID strings; a lookup error
				  // leaves null, which is handled like an unknown community.
				  allowedViews = (String[])((SnmpAgent) request.getSource()).getV1v2AccessControlTable().get(community);
			}
			catch (Exception e) {};
			if (allowedViews == null)
		  	{
				snmpLog.debug("Access denied for community "+community+
				"... "+" View Based Access Denied!!!");
				AgentUtil.throwNoAccess(pdu.getVersion());
  		  	}
				// Returns at the first view whose subtree holds the OID; if none does, the denial
				// below is reached.
				for (int i = 0; i < allowedViews.length; i++)
					if (AgentUtil.isInSubTree(utils.stringToIntArray(allowedViews[i]), oid.toIntArray())) return;

				snmpLog.debug("Access denied for community "+community+
				"... "+" View Based Access Denied!!!");
				AgentUtil.throwNoAccess(pdu.getVersion());
			}
		}

	}

  // ********* LOGGER CODE ***********
	public static Log snmpLog= null;

	public static void createLogger()
	{
		try{

			snmpLog=LogFactory.getInstance("SNMP");

        }catch(Exception e){

			e.printStackTrace();
		}

    }

}

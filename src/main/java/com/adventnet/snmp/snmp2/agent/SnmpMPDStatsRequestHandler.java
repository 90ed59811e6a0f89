/*
 * Serves the three read-only counter scalars under 1.3.6.1.6.3.11.2.1 for get, set and get-next
 * requests. The SimpleRequestHandler base passes in each varbind together with the AgentNode it
 * matched. Each process method checks the instance, switches on the node's sub-id and reads the
 * value from an instrument built in the constructor. All three known sub-ids reject a set as
 * read-only. AgentException and AgentSnmpException are passed to utils.handleError and rethrown,
 * while other exceptions are only handled.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpCounter;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utilities.common.AgentException;
import com.adventnet.utils.agent.utils;

import java.util.Hashtable;
import java.util.Vector;

public class SnmpMPDStatsRequestHandler extends SimpleRequestHandler 
{

	 /**
	  * Sub-id constants; they must match the values returned by getSubidList, because the switches
	  * compare them with the node's sub-id.
	  */
	 static final int SNMPUNKNOWNSECURITYMODELS  = 1;
	 static final int SNMPINVALIDMSGS     = 2;
	 static final int SNMPUNKNOWNPDUHANDLERS  = 3;
	 /**
	  * Base OID of nine sub-ids, so a scalar instance such as 1.3.6.1.6.3.11.2.1.2.0 has 9 + 2 =
	  * 11 sub-ids.
	  */
	 private static final int[] snmpMPDStatsOidRep = {1,3,6,1,6,3,11,2,1};
   	public static int[] getSnmpMPDStatsOidRep(){return snmpMPDStatsOidRep;}
	 public int[] getOidRep(){return snmpMPDStatsOidRep;}
	
	 public SnmpAgent agentName; 
	 private static final int REMOVE_ENTRY = -1;

  	Hashtable atomicTable = null; 
  	/**
  	 * Sub-ids under the base OID that this handler answers for, one per counter constant.
  	 */
  	protected int[] getSubidList(){return new int[]{1,2,3};} 

	/* The instrument class which will provides the data*/ 
	SnmpMPDStatsInstrument instrument = null; 
         
	/**
	 * The instrument is created here, so it exists before any request method reads from it.
	 */
	public SnmpMPDStatsRequestHandler(SnmpAgent agentName)
	{
		this.agentName = agentName;
	
		/* The instrument will be initiated*/ 
		instrument = new SnmpMPDStatsInstrument(agentName);
    } 

	/* This method process get_request operation */ 
	protected void processGetRequest(SnmpVarBind bind, AgentNode aNode,VarBindRequestEvent req) throws AgentSnmpException
   	{
		try 
		{
			 // A null node means the requested OID matched no leaf of this group.
			 if( aNode  == null  ){
				AgentUtil.throwNoSuchInstance(req.getVersion()); 
			 }

			/* A scalar instance is the object's sub id followed by a single 0 */
			SnmpOID snmpOID = bind.getObjectID(); 
			int [] oid = (int[])snmpOID.toValue(); 
			// Only an 11-element OID can be a scalar instance; shorter or longer OIDs fail with
			// noSuchInstance.
			if(oid.length != snmpMPDStatsOidRep.length + 2) 
			{ 
				AgentUtil.throwNoSuchInstance(req.getVersion()); 
		    } 
			int[] snmp_packet_handler = AgentUtil.getInstance(oid, snmpMPDStatsOidRep.length); 
			// The code treats element 1 of the array from getInstance as the instance sub-id, and
			// only 0 is accepted.
			if (snmp_packet_handler[1] != 0) 
			{ 
				AgentUtil.throwNoSuchInstance(req.getVersion()); 
	    	}
			Object o = null;
			switch((aNode).getSubId()){ 
			
				case SNMPUNKNOWNSECURITYMODELS :
				{ 
					Long snmpUnknownSecurityModels=instrument.getSnmpUnknownSecurityModels();

					// A null counter from the instrument is reported as noSuchInstance, not as a
					// value.
					if(snmpUnknownSecurityModels == null) AgentUtil.throwNoSuchInstance(req.getVersion());
					bind.setVariable(new SnmpCounter(snmpUnknownSecurityModels));
					break;
				} 
				case SNMPINVALIDMSGS :
				{ 
					Long snmpInvalidMsgs = instrument.getSnmpInvalidMsgs();

					if(snmpInvalidMsgs == null) AgentUtil.throwNoSuchInstance(req.getVersion());
					bind.setVariable(new SnmpCounter(snmpInvalidMsgs));
					break;
				} 
				case SNMPUNKNOWNPDUHANDLERS :
				{ 
					Long snmpUnknownPDUHandlers = instrument.getSnmpUnknownPDUHandlers();

					if(snmpUnknownPDUHandlers == null) AgentUtil.throwNoSuchInstance(req.getVersion());
					bind.setVariable(new SnmpCounter(snmpUnknownPDUHandlers));
					break;
				} 
				 // A node whose sub-id is not one of the three counters has no instance here.
				 default: AgentUtil.throwNoSuchInstance(req.getVersion()); 
			} 
		}
		catch(Exception e){ 
		// AgentException is converted into the SNMP error that fits the request's version before
		// it is logged and rethrown.
		if(e instanceof AgentException){
			AgentException ae = (AgentException)e;
			AgentSnmpException ase = AgentUtil.convertToAgentSnmpException(req.getVersion(),ae);
			utils.handleError(ase); throw ase; 
			 
		}
		else if(e instanceof AgentSnmpException){
			 AgentSnmpException aex = (AgentSnmpException)e;
			 utils.handleError(aex);
			 throw aex; 
		} 
		else utils.handleError(e); 
		}
		// Reached only when no agent exception escaped the block; the varbind OID is rebuilt from
		// the base and the node's sub-id.
		bind.setObjectID(AgentUtil.getScalarSnmpOID(snmpMPDStatsOidRep, aNode.getSubId()));
		} 
 	/* This method process set_request operation */ 
	protected void processSetRequest(SnmpVarBind bind, AgentNode aNode,VarBindRequestEvent req) throws AgentSnmpException
   	{
		try 
		{
			 if( aNode  == null  ){
				AgentUtil.throwNoSuchInstance(req.getVersion()); 
			 }

			/* A scalar instance is the object's sub id followed by a single 0 */
			SnmpOID snmpOID = bind.getObjectID(); 
			int [] oid = (int[])snmpOID.toValue(); 
			// The same instance checks as for get run first, so a bad OID yields noSuchInstance
			// rather than read-only.
			if(oid.length != snmpMPDStatsOidRep.length + 2) 
			{ 
				AgentUtil.throwNoSuchInstance(req.getVersion()); 
		    } 
			int[] snmp_packet_handler = AgentUtil.getInstance(oid, snmpMPDStatsOidRep.length); 
			if (snmp_packet_handler[1] != 0) 
			{ 
				AgentUtil.throwNoSuchInstance(req.getVersion()); 
	    	}
			Vector keysAndValues = new Vector(); 
			Object inputValue = (Object)bind.getVariable();
			/* All objects of this group are read-only */
			switch((aNode).getSubId()){ 
			
				case SNMPUNKNOWNSECURITYMODELS :
				{ 
					AgentUtil.throwReadOnly(req.getVersion());
					break;
				} 
				case SNMPINVALIDMSGS :
				{ 
					AgentUtil.throwReadOnly(req.getVersion());
					break;
				} 
				case SNMPUNKNOWNPDUHANDLERS :
				{ 
					AgentUtil.throwReadOnly(req.getVersion());
					break;
				} 
				 default: AgentUtil.throwNoSuchInstance(req.getVersion()); 
			} 
		} 
 		catch(Exception e){ 
		if(e instanceof AgentException){
			AgentException ae = (AgentException)e;
			AgentSnmpException ase = AgentUtil.convertToAgentSnmpException(req.getVersion(),ae);
			utils.handleError(ase); throw ase; 
			 
		}
		else if(e instanceof AgentSnmpException){
			 AgentSnmpException aex = (AgentSnmpException)e;
			 utils.handleError(aex);
			 throw aex; 
		} 
		else utils.handleError(e); 
		}
		} 

	/* This method process get-next_request operation */ 
	protected void processGetNextRequest(SnmpVarBind bind, AgentNode aNode,VarBindRequestEvent req) throws AgentSnmpException
   	{
		try 
		{
			 if( aNode  == null  ){
				// With no node there is nothing after the requested OID in this group.
				AgentUtil.throwNoNextObject(); 
			 }

			 int [] oid = null; 
			Object o = null; 
	 		SnmpOID snmpOID = bind.getObjectID(); 
	 		oid = (int[])snmpOID.toValue();
			/* A full scalar instance has no successor within this group */
			if(oid.length >= snmpMPDStatsOidRep.length + 2) AgentUtil.throwNoNextObject(); 
			// The request OID is shorter than an instance, for example the base or base.2, so the
			// leaf that the node finds from it decides which counter is returned.
			aNode = aNode.getNearestLeafCell(oid); 

			switch((aNode).getSubId()){ 
			
				case SNMPUNKNOWNSECURITYMODELS :
				{ 
					Long snmpUnknownSecurityModels = instrument.getSnmpUnknownSecurityModels();

					// A null counter ends the walk here with no-next-object instead of returning
					// an empty value.
					if(snmpUnknownSecurityModels == null) AgentUtil.throwNoNextObject();
					bind.setVariable(new SnmpCounter(snmpUnknownSecurityModels));
					break;
				} 
				case SNMPINVALIDMSGS :
				{ 
					Long snmpInvalidMsgs = instrument.getSnmpInvalidMsgs();

					if(snmpInvalidMsgs == null) AgentUtil.throwNoNextObject();
					bind.setVariable(new SnmpCounter(snmpInvalidMsgs));
					break;
				} 
				case SNMPUNKNOWNPDUHANDLERS :
				{ 
					Long snmpUnknownPDUHandlers = instrument.getSnmpUnknownPDUHandlers();

					if(snmpUnknownPDUHandlers == null) AgentUtil.throwNoNextObject();
					bind.setVariable(new SnmpCounter(snmpUnknownPDUHandlers));
					break;
				} 
				 default: AgentUtil.throwNoNextObject(); 
			} 
		} 
 		catch(Exception e){ 
		if(e instanceof AgentException){
			AgentException ae = (AgentException)e;
			AgentSnmpException ase = AgentUtil.convertToAgentSnmpException(req.getVersion(),ae);
			utils.handleError(ase); throw ase; 
			 
		}
		else if(e instanceof AgentSnmpException){
			 AgentSnmpException aex = (AgentSnmpException)e;
			 utils.handleError(aex);
			 throw aex; 
		} 
		else utils.handleError(e); 
		}
		// The response OID becomes the chosen leaf's scalar OID, so the manager's next get-next
		// starts from there.
		bind.setObjectID(AgentUtil.getScalarSnmpOID(snmpMPDStatsOidRep, aNode.getSubId()));
    	} 
}

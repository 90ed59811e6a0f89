package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utilities.common.AgentException;
import com.adventnet.utils.agent.utils;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This class handles GET, GET next and SET request for the
 * SNMPEngine Group.
 * 
 */

public class SnmpEngineRequestHandler extends SimpleRequestHandler {

	final static int SNMPENGINEID = 1;
	final static int SNMPENGINEBOOTS = 2;
	final static int SNMPENGINETIME = 3;
	final static int SNMPENGINEMAXMESSAGESIZE = 4;
	

	/**
	 * Root OID of the engine group; a scalar instance OID is this root plus a leaf sub-id and a
	 * trailing 0, so it has two more parts.
	 */
	private static  final int snmpEngineOidRep[] = {1,3,6,1,6,3,10,2,1};

	private static final int REMOVE_ENTRY = -1;

	/**
         * This is an accessor method that returns the 
	 *  OID associated with this ReqHandler. This may be used
	 *  to determine which request handler should further process
	 *  this incoming request.
	 * @return the OID as an <code>int</code> array.
         *
         */

	public static int[] getSnmpEngineOidRep()
	{
		// The shared static array is returned itself, so a caller that changes it changes the root
		// for every handler.
		return snmpEngineOidRep;
	}


        /**
	 * Returns the root of the subtree that this handler handles.
	 * 
	 * @return <code>int</code> array.
	 */
	public int[] getOidRep()
	{
		return snmpEngineOidRep;
	}
	Hashtable atomicTable = null;


	protected int[] getSubidList() {
		// These are the leaf sub-ids of the four scalars and must match the case labels in the
		// request methods.
		return new int[] {  1, 2, 3, 4 } ;
	}

	public SnmpAgent agentName;
	SnmpEngineInstrument instrument = null;
	/**
	 * Constructor that initializes variables of the SnmpEngineRequestHandler class.
	 */
	public SnmpEngineRequestHandler(SnmpAgent agentName) {
		this.agentName = agentName;
		// The instrument shares this handler's agent, so a null agent makes every value come from
		// the instrument's stored defaults.
		instrument = new SnmpEngineInstrument(this.agentName);
	}


	/*
	 * Method for processing a GET request.
	 *
	 * @param   varBind  SnmpVarBind on which GET request has to be made.
	 * @param   nn       AgentNode associated with varBind.
	 * @param   pdu  <code>VarBindRequestEvent</code>.
	 *
	 * @throws  AgentSnmpException Thrown in case of any error.
	 */


	protected void processGetRequest(SnmpVarBind varBind, AgentNode nn,
			VarBindRequestEvent pdu)
		throws AgentSnmpException
	{
         try{

		   // A missing node is reported as noSuchInstance in the form suited to the request's SNMP
		   // version.
		   if (nn == null) AgentUtil.throwNoSuchInstance(pdu.getVersion());
		
       	//Returns the varbind's oid
		int[] varBindOid = (int[])varBind.getObjectID().toValue();
		
		        //Returns the oid count;
		        int sizeOfVarBindOid = varBindOid.length; 
		
		        //Returns the sub id of varbind oid.       
		        int subid = nn.getSubId();
		      
		        int snmpEngineOidRepLength = snmpEngineOidRep.length;
		        // Only an exact scalar instance is accepted: for example, 1.3.6.1.6.3.10.2.1.1.0
		        // has 11 parts (9 + 2), and its instance part must end in 0.
		        if((sizeOfVarBindOid != snmpEngineOidRepLength + 2 ) ||
						(AgentUtil.getInstance(varBindOid,snmpEngineOidRepLength)[1]!= 0))
		        {
		        	AgentUtil.throwNoSuchInstance(pdu.getVersion());
		        }
		      
		        
		        Object value = null;
		        switch (subid)
		        {
		            case  1:
		            		value = instrument.getSnmpEngineID();
			            // A null value is reported as a missing instance rather than being
			            // encoded.
			            if(value == null) AgentUtil.throwNoSuchInstance(pdu.getVersion());		            	
		            		varBind.setVariable(new SnmpString((String)value));
				break;
			    case  2:
		            		value = instrument.getSnmpEngineBoots();
			            if(value == null) AgentUtil.throwNoSuchInstance(pdu.getVersion());	            	
		                			varBind.setVariable(new SnmpInt((Integer)value));
				break;
			    case  3:
			            		value = instrument.getSnmpEngineTime();
				            if(value == null) AgentUtil.throwNoSuchInstance(pdu.getVersion());	    			            			            		
		            		 varBind.setVariable(new SnmpInt((Integer)value));
				break;
			    case  4:
		            		value = instrument.getSnmpEngineMaxMessageSize();
			            if(value == null) AgentUtil.throwNoSuchInstance(pdu.getVersion());	            	
		            		 varBind.setVariable(new SnmpInt((Integer)value));
				break;
			    default:
			            		AgentUtil.throwNoSuchInstance(pdu.getVersion());	            		
		         }
				
		    		    	
        }catch (Exception ex) {
			if(ex instanceof AgentException) {
				AgentException agex = (AgentException)ex;
				AgentSnmpException snmpex = AgentUtil.convertToAgentSnmpException(pdu.getVersion(),agex);
				utils.handleError(snmpex);
				throw snmpex;
			}
			
			if(ex instanceof AgentSnmpException) {
				utils.handleError((AgentSnmpException)ex);
				throw (AgentSnmpException)ex;
			}
				
			utils.handleError(ex);
		}
		// The response OID is rebuilt from the root and the node's sub-id, and this runs only when
		// no exception was rethrown.
		varBind.setObjectID(AgentUtil.getScalarSnmpOID(snmpEngineOidRep,nn.getSubId()));
	}

	/*
	 *Method for processing a SET request.
	 *
	 * @param  varBind  SnmpVarBind on which SET request has to be processed.
	 * @param  nn      AgentNode associated with the variable.
	 * @param  pdu   <code>VarBindRequestEvent</code>.
	 *
	 * @throws  AgentSnmpException  AgentSNMPException Thrown in case of any error.
	 */

	protected void processSetRequest(SnmpVarBind varBind, AgentNode nn,
             VarBindRequestEvent pdu)
    throws AgentSnmpException
	{

        try{

        	if (nn == null) AgentUtil.throwNoSuchInstance(pdu.getVersion());

		
		//Returns the varbind's oid
		int[] varBindOid = (int[])varBind.getObjectID().toValue();
		int snmpEngineOidRepLength = snmpEngineOidRep.length;

		//Returns the oid count;
		int sizeOfVarBindOid = varBindOid.length; 
		
		//Returns the sub id of varbind oid.       
		int leafId = nn.getSubId();
		
		if((sizeOfVarBindOid != snmpEngineOidRepLength + 2 ) ||
				(AgentUtil.getInstance(varBindOid,snmpEngineOidRepLength)[1]!= 0))
		{
			AgentUtil.throwNoSuchInstance(pdu.getVersion());
		}
	
		// The error vector and the value read below are never used by the read-only checks.
		Vector<Object> error = new Vector<Object>();
		
	        Object value = varBind.getVariable();
		       
		// All variables of this group are read-only
		switch(leafId) {
			case 1: AgentUtil.throwReadOnly(pdu.getVersion());
				  break;
			case 2: AgentUtil.throwReadOnly(pdu.getVersion());
				  break;
			case 3: AgentUtil.throwReadOnly(pdu.getVersion());
				  break;
			case 4: AgentUtil.throwReadOnly(pdu.getVersion());
				  break;
  		 default: AgentUtil.throwNoSuchInstance(pdu.getVersion());
		     
		}
				
		
				
    }catch (Exception ex) {
			if(ex instanceof AgentException) {
					AgentException agex = (AgentException)ex;
					AgentSnmpException snmpex = AgentUtil.convertToAgentSnmpException(pdu.getVersion(),agex);
					utils.handleError(snmpex);
					throw snmpex;
				}
				
				if(ex instanceof AgentSnmpException) {
					utils.handleError((AgentSnmpException)ex);
					throw (AgentSnmpException)ex;
				}
					
				utils.handleError(ex);
		}
	
}
	/*
	 * Method for processing a GETNEXT request.
	 *
	 * @param    varBind  <code>SnmpVarBind</code> on which GET request has to be made.
	 * @param   nn     <code>AgentNode</code> associated with this varBind;
	 * @param   pdu  <code>VarBindRequestEvent</code>.
	 *
	 * @throws  AgentSnmpException <code>AgentSnmpException</code> Thrown in case of any error.
	 */

	protected void processGetNextRequest(SnmpVarBind varBind, AgentNode nn,
			VarBindRequestEvent pdu)
		throws AgentSnmpException
	{
         try{
        	 if (nn == null)AgentUtil.throwNoNextObject();
            Object value = null;
            
		    //Returns the varbind's oid
		    int[] varBindOid = (int[])varBind.getObjectID().toValue();	
		    int length = varBindOid.length;
		    // An OID that is already full instance length or longer has no successor in this
		    // scalar group, so the walk moves past it.
		    if(length >= snmpEngineOidRep.length + 2 ) {
		    	AgentUtil.throwNoNextObject();
		    }	
		    // The nearest leaf cell after the requested OID picks which scalar is returned; nn is
		    // replaced, so the OID set at the end names that leaf.
		    nn = nn.getNearestLeafCell(varBindOid);
		    int leafId = nn.getSubId();		   
		    

			switch(leafId)
				{
				
					case  1:
						value = instrument.getSnmpEngineID();
						if(value == null) AgentUtil.throwNoNextObject();
								varBind.setVariable(new SnmpString((String)value));
						break;
					case  2:
								value = instrument.getSnmpEngineBoots();
						if(value == null) AgentUtil.throwNoNextObject();
								varBind.setVariable(new SnmpInt((Integer)value));
						break;
					case  3:
								value = instrument.getSnmpEngineTime();
						if(value == null) AgentUtil.throwNoNextObject();
								varBind.setVariable(new SnmpInt((Integer)value));
						break;
					case  4:
								value = instrument.getSnmpEngineMaxMessageSize();
						if(value == null) AgentUtil.throwNoNextObject();
								varBind.setVariable(new SnmpInt((Integer)value));
						break;
					default:
					           		AgentUtil.throwNoNextObject();       	   
		
				}
			
			
		
         }catch (Exception ex) {
        	 if(ex instanceof AgentException) {
                 AgentException agex = (AgentException)ex;
                 AgentSnmpException snmpex = AgentUtil.convertToAgentSnmpException(pdu.getVersion(),agex);
                 utils.handleError(snmpex);
                 throw snmpex;
             }
             
             if(ex instanceof AgentSnmpException) {
                 utils.handleError((AgentSnmpException)ex);
                 throw (AgentSnmpException)ex;
             }
                 
             utils.handleError(ex);
         }
        // If a non-agent exception was swallowed, nn may still be null here, and this line then
        // throws.
        varBind.setObjectID(AgentUtil.getScalarSnmpOID(snmpEngineOidRep,nn.getSubId()));
}
}

/*
 * Answers SNMP GET, GET-NEXT and SET requests for six scalar counters, numbered 1 to 6 under the
 * base OID held in usmStatsOidRep. GET and GET-NEXT read the current value through a
 * UsmStatsInstrument, wrap it in an SnmpCounter and then rewrite the varbind's OID to the scalar
 * OID for the cell. SET only raises read-only or no-such-instance errors. All three methods share
 * one error path: AgentExceptions are converted for the request's SNMP version, logged and
 * rethrown, AgentSnmpExceptions are logged and rethrown, and any other exception is only logged.
 */
package com.adventnet.snmp.snmp2.agent.usm;

import com.adventnet.snmp.snmp2.SnmpCounter;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.AgentNode;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.snmp.snmp2.agent.SimpleRequestHandler;
import com.adventnet.snmp.snmp2.agent.SnmpAgent;
import com.adventnet.snmp.snmp2.agent.VarBindRequestEvent;
import com.adventnet.utilities.common.AgentException;
import com.adventnet.utils.agent.utils;

import java.util.Hashtable;
import java.util.Vector;

public class UsmStatsRequestHandler extends SimpleRequestHandler {
	
	final static int USMSTATSUNSUPPORTEDSECLEVELS=1; 
	final static int USMSTATSNOTINTIMEWINDOWS=2; 
	final static int USMSTATSUNKNOWNUSERNAMES=3; 
	final static int USMSTATSUNKNOWNENGINEIDS=4; 
	final static int USMSTATSWRONGDIGESTS=5; 
	final static int USMSTATSDECRYPTIONERRORS=6; 
	
	/**
	 * This base has nine arcs, and a full instance OID under it has eleven: the subidentifier plus
	 * one instance arc.
	 */
	private static final int[] usmStatsOidRep={1,3,6,1,6,3,15,1,1};
	
	/**
	 * Both accessors return this same static array.
	 */
	public static int[] getUsmStatsOidRep(){
		return usmStatsOidRep;
	}
	
	public int[] getOidRep(){
		return usmStatsOidRep;
	}
	
	public SnmpAgent agentName;
	Hashtable atomicTable = null;
	
	private static final int REMOVE_ENTRY = -1;
	
	/**
	 * These are the subidentifiers this handler serves, one per counter, and each has a matching
	 * case in the three request methods.
	 */
	protected int[] getSubidList(){
		return new int[]{USMSTATSUNSUPPORTEDSECLEVELS,
				USMSTATSNOTINTIMEWINDOWS,
				USMSTATSUNKNOWNUSERNAMES,
				USMSTATSUNKNOWNENGINEIDS,
				USMSTATSWRONGDIGESTS,
				USMSTATSDECRYPTIONERRORS};
	}
	
	/**
	 * The constructor creates one instrument per handler, and every request shares it.
	 */
	UsmStatsInstrument instrument = null;
	
	public UsmStatsRequestHandler(SnmpAgent agentInstance) {
		agentName=agentInstance;
		instrument=new UsmStatsInstrument();
	}
	
	protected void processGetRequest(SnmpVarBind pair, AgentNode cell, VarBindRequestEvent vr) throws AgentSnmpException{
		try {
			if (cell==null) AgentUtil.throwNoSuchInstance(vr.getVersion());
			int[] oidval=(int[])pair.getObjectID().toValue();
			// A valid GET names base, subid and instance, for example base.3.0, which has 9 + 2 =
			// 11 arcs. Any other length gets no-such-instance.
			if(oidval.length!=usmStatsOidRep.length+2) AgentUtil.throwNoSuchInstance(vr.getVersion());
			int[] insval=AgentUtil.getInstance(oidval,usmStatsOidRep.length);
			// Only instance 0 is accepted, because each counter has a single value.
			if(insval[1]!=0) AgentUtil.throwNoSuchInstance(vr.getVersion());
			
			Object o=null;
			// The cell's subid picks the counter, and a subid outside 1 to 6 gets
			// no-such-instance.
			switch(cell.getSubId()){
				case USMSTATSUNSUPPORTEDSECLEVELS:
					o=instrument.getUsmStatsUnsupportedSecLevels();
					if (o==null) AgentUtil.throwNoSuchInstance(vr.getVersion());
                                        pair.setVariable(new SnmpCounter( (Long)o));
					break;
				
				case USMSTATSNOTINTIMEWINDOWS:
					o=instrument.getUsmStatsNotInTimeWindows();
					if (o==null) AgentUtil.throwNoSuchInstance(vr.getVersion());
                                        pair.setVariable(new SnmpCounter( (Long)o));
					break;
				
				case USMSTATSUNKNOWNUSERNAMES:
					o=instrument.getUsmStatsUnknownUserNames();
					if (o==null) AgentUtil.throwNoSuchInstance(vr.getVersion());
					pair.setVariable(new SnmpCounter( (Long)o));
					break;
				
				case USMSTATSUNKNOWNENGINEIDS:
					o=instrument.getUsmStatsUnknownEngineIDs();
					if (o==null) AgentUtil.throwNoSuchInstance(vr.getVersion());
					pair.setVariable(new SnmpCounter( (Long)o));
					break;
				
				case USMSTATSWRONGDIGESTS:
					o=instrument.getUsmStatsWrongDigests();
					if (o==null) AgentUtil.throwNoSuchInstance(vr.getVersion());
					pair.setVariable(new SnmpCounter( (Long)o));
					break;
				
				case USMSTATSDECRYPTIONERRORS:
					o=instrument.getUsmStatsDecryptionErrors();
					if (o==null) AgentUtil.throwNoSuchInstance(vr.getVersion());
					pair.setVariable(new SnmpCounter( (Long)o));
					break;
				
				default: 
					AgentUtil.throwNoSuchInstance(vr.getVersion());
				}
			
			} catch ( Exception ex ) {
	           		// Converting the AgentException with the request's version shapes the error
	           		// for the protocol the manager used. Any other exception type falls through to
	           		// the OID rewrite below without being rethrown.
	           		if( ex instanceof AgentException ) {
		      			AgentException agentex = ( AgentException ) ex ;
	           			AgentSnmpException snmpex = AgentUtil.convertToAgentSnmpException( vr.getVersion(),agentex );
					utils.handleError(snmpex);
		      			throw snmpex;
	           		} 
			   	else if( ex instanceof AgentSnmpException ){
				   	utils.handleError((AgentSnmpException)ex);
					throw (AgentSnmpException) ex;
			   	}
			   	else utils.handleError(ex);
           		}
				
			// The varbind OID is replaced by the one built from the base and the cell's subid, so
			// the response names the scalar the cell stands for.
			SnmpOID xyz=AgentUtil.getScalarSnmpOID(usmStatsOidRep,cell.getSubId());
			pair.setObjectID(xyz);
		}
	 
	/**
	 * Every counter is read-only, so a SET on a known subid that passes the OID checks raises a
	 * read-only error, and anything else raises no-such-instance. No value is ever written.
	 */
	protected void processSetRequest(SnmpVarBind pair,AgentNode cell, VarBindRequestEvent vr) throws AgentSnmpException{
		try {
			if (cell==null) AgentUtil.throwNoSuchInstance(vr.getVersion());
			int[] oidval=(int[])pair.getObjectID().toValue();
			if(oidval.length!=usmStatsOidRep.length+2) AgentUtil.throwNoSuchInstance(vr.getVersion());
			int[] insval=AgentUtil.getInstance(oidval,usmStatsOidRep.length);
			if(insval[1]!=0) AgentUtil.throwNoSuchInstance(vr.getVersion());
						
			Vector v=new Vector();
			SnmpVar s=pair.getVariable();
			switch(cell.getSubId()){
				case USMSTATSUNSUPPORTEDSECLEVELS:
					AgentUtil.throwReadOnly(vr.getVersion());
					break;

				case USMSTATSNOTINTIMEWINDOWS:
					AgentUtil.throwReadOnly(vr.getVersion());
					break;

				case USMSTATSUNKNOWNUSERNAMES:
					AgentUtil.throwReadOnly(vr.getVersion());
					break;

				case USMSTATSUNKNOWNENGINEIDS:
					AgentUtil.throwReadOnly(vr.getVersion());
					break;

				case USMSTATSWRONGDIGESTS:
					AgentUtil.throwReadOnly(vr.getVersion());
					break;

				case USMSTATSDECRYPTIONERRORS:
					AgentUtil.throwReadOnly(vr.getVersion());
					break;

				default: 
					AgentUtil.throwNoSuchInstance(vr.getVersion());
				}
								
				} catch ( Exception ex ) {
	     				if( ex instanceof AgentException ) {
		     				AgentException agentex = ( AgentException ) ex ;
                	        		AgentSnmpException snmpex = AgentUtil.convertToAgentSnmpException( vr.getVersion(),agentex);
						utils.handleError(snmpex);
                        	        	throw snmpex;
	     				} 
			     		else if( ex instanceof AgentSnmpException ){
			     			utils.handleError((AgentSnmpException)ex);
						throw (AgentSnmpException) ex;
			     		}
			     		else utils.handleError(ex);
				}
		}
		
		/**
		 * GET-NEXT must start from an OID shorter than a full instance, such as the base (9 arcs)
		 * or base.4 (10 arcs). An OID of 11 or more arcs is answered with no-next-object.
		 */
		protected void processGetNextRequest(SnmpVarBind pair, AgentNode cell, VarBindRequestEvent vr) throws AgentSnmpException{
					SnmpOID xyz=null;
		 	try {
		 		if (cell==null) AgentUtil.throwNoNextObject();
						
		 		Object o=null;
		 		int[] oidval=(int[])pair.getObjectID().toValue();
				if( oidval.length>=usmStatsOidRep.length+2) AgentUtil.throwNoNextObject();
				// getNearestLeafCell maps the requested OID to a leaf cell. That cell replaces the
				// one passed in and decides both the counter read and the OID returned.
				cell=cell.getNearestLeafCell(oidval);
				switch(cell.getSubId()){
					case USMSTATSUNSUPPORTEDSECLEVELS:
						o=instrument.getUsmStatsUnsupportedSecLevels();
						if (o==null) AgentUtil.throwNoNextObject();
						pair.setVariable(new SnmpCounter((Long) o));
						break;
						
					case USMSTATSNOTINTIMEWINDOWS:
						o=instrument.getUsmStatsNotInTimeWindows();
						if (o==null) AgentUtil.throwNoNextObject();
						pair.setVariable(new SnmpCounter((Long) o));
						break;
						
					case USMSTATSUNKNOWNUSERNAMES:
						o=instrument.getUsmStatsUnknownUserNames();
						if (o==null) AgentUtil.throwNoNextObject();
						pair.setVariable(new SnmpCounter((Long) o));
						break;
						
					case USMSTATSUNKNOWNENGINEIDS:
						o=instrument.getUsmStatsUnknownEngineIDs();
						if (o==null) AgentUtil.throwNoNextObject();
						pair.setVariable(new SnmpCounter((Long) o));
						break;
						
					case USMSTATSWRONGDIGESTS:
						o=instrument.getUsmStatsWrongDigests();
						if (o==null) AgentUtil.throwNoNextObject();
						pair.setVariable(new SnmpCounter((Long) o));
						break;
						
					case USMSTATSDECRYPTIONERRORS:
						o=instrument.getUsmStatsDecryptionErrors();
						if (o==null) AgentUtil.throwNoNextObject();
						pair.setVariable(new SnmpCounter((Long) o));
						break;
						
					default:
						AgentUtil.throwNoNextObject();
					}
		 		 
					} catch ( Exception ex ) {
	  					if( ex instanceof AgentException ) {
		  					AgentException agentex = ( AgentException ) ex ;
                				AgentSnmpException snmpex = AgentUtil.convertToAgentSnmpException( vr.getVersion(),agentex);
                        			utils.handleError(snmpex);
                        			throw snmpex;
	  					} 
						else if( ex instanceof AgentSnmpException ){
	 						utils.handleError((AgentSnmpException)ex);
							throw (AgentSnmpException) ex;
	  					}
 		     				else utils.handleError(ex);
				 	}
					
					// Rewriting the OID tells the manager which scalar the returned value belongs
					// to, so its next GET-NEXT can start from there.
					xyz=AgentUtil.getScalarSnmpOID(usmStatsOidRep,cell.getSubId());
					pair.setObjectID(xyz);
				}
}

/*
 * Serves SNMP get, get-next and set requests for three scalars under one base OID. One is a
 * test-and-increment spin lock held in this handler; the other two are read-only counters read
 * from the agent's SNMP group. Each request method checks that the instance OID has the form base,
 * subid, trailing 0, dispatches on the node's subid, and writes the value and OID back into the
 * varbind. Set and rollback on the spin lock also pass a boolean to the agent through setSpinLock.
 * AgentException is turned into AgentSnmpException and rethrown, AgentSnmpException is rethrown as
 * is, and any other exception is only passed to utils.handleError.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpCounter;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utilities.common.AgentException;
import com.adventnet.utils.agent.utils;

import java.util.Hashtable;
import java.util.Vector;

/**
 *Handles requests on the scalars of snmpTargetObjects:
 *snmpTargetSpinLock, snmpUnavailableContexts and snmpUnknownContexts.
 */
public class SnmpTargetObjectsRequestHandler extends SimpleRequestHandler{
	static final int SNMPTARGETSPINLOCK = 1;
	static final int SNMPUNAVAILABLECONTEXTS = 4;
	static final int SNMPUNKNOWNCONTEXTS = 5;

	/**
	 * A scalar instance OID is this base plus the scalar's subid plus a trailing 0, so it is two
	 * arcs longer than the base, e.g. base.1.0 for the spin lock.
	 */
	private static final int[] snmpTargetObjectsOidRep=new int[] { 1, 3, 6, 1, 6, 3, 12, 1 }; 

	/**
	 * Get the oid representation of snmpTargetObjects.
	 * @return the oid representation
	 */	
	public static int[] getSnmpTargetObjectsOidRep() {
		return snmpTargetObjectsOidRep;
	}


	/**
	 * Get the oid representation of snmpTargetObjects.
	 * @return the oid representation of snmpTargetObjects.
	 */	

	public int[] getOidRep() {
		return snmpTargetObjectsOidRep;
	}
	SnmpAgent agentName;
	SnmpAPI api=null;
	/**
	 * Starts at 1; a set must carry exactly this value to succeed, and setSnmpTargetSpinLock then
	 * advances it.
	 */
	protected Integer snmpTargetSpinLock = new Integer(1);
	private static final int REMOVE_ENTRY = -1;
	Hashtable atomicTable = null;

	/**
	 * Get the supported scalars of snmpTargetObjects.
	 * @return the supported scalar subids
	 */	
	protected int[] getSubidList(){
		// Matches the three subid constants above, so subids 2 and 3 are not served by this
		// handler.
		return new int[]{
			1	,4	,5
		};
	}
	/**
	 * The SnmpAPI is fetched from the agent once here, so the agent must be able to supply it
	 * before this handler is built.
	 */
	public SnmpTargetObjectsRequestHandler(SnmpAgent agentName){

		this.agentName = agentName;
		api = this.agentName.getSnmpAPI();
	 }


	protected void processGetRequest(SnmpVarBind varBind, AgentNode node, VarBindRequestEvent req) throws AgentSnmpException {
	try {
  if(node == null){
	  AgentUtil.throwNoSuchInstance(req.getVersion());
  }
	 int[] instance = (int[])varBind.getObjectID().toValue();
	 
	 // Rejects anything that is not base.subid.0: first a wrong length, then a non-zero arc after
	 // the subid.
	 if(instance.length!=snmpTargetObjectsOidRep.length+2)
	 {
		 AgentUtil.throwNoSuchInstance(req.getVersion());
	 }
	 if(AgentUtil.getInstance(instance,snmpTargetObjectsOidRep.length)[1]!=0)
{
	AgentUtil.throwNoSuchInstance(req.getVersion());				
}
SnmpVar returnVal = null;
	 
	 switch(node.getSubId()){
	 	case SNMPTARGETSPINLOCK:
	 // On rollback the varbind still holds the value the failed set carried; the agent is told
	 // whether that value equals the current lock before the current value is returned.
	 if(req.isRollback()){
			SnmpVar value = varBind.getVariable();
			if(value != null){
				Object spinLockValue = ((SnmpInt)value).toValue();
				agentName.setSpinLock(spinLockValue.equals(snmpTargetSpinLock));
			}
	 }
	 	Integer snmpTargetSpinLockValue = getSnmpTargetSpinLock();
	if(snmpTargetSpinLockValue==null){
		AgentUtil.throwNoSuchInstance(req.getVersion());
	}
	returnVal = new SnmpInt(snmpTargetSpinLockValue);
	 	 break;
		case SNMPUNAVAILABLECONTEXTS:
	Long snmpUnavailableContextsValue = new Long(agentName.getSnmpGroup().getSnmpUnavailableContexts());
	if(snmpUnavailableContextsValue==null){
		AgentUtil.throwNoSuchInstance(req.getVersion());
	}
	returnVal = new SnmpCounter(snmpUnavailableContextsValue);
	 	 break;
		case SNMPUNKNOWNCONTEXTS:
	Long snmpUnknownContextsValue = new Long(agentName.getSnmpGroup().getSnmpUnknownContexts());
	if(snmpUnknownContextsValue==null){
		AgentUtil.throwNoSuchInstance(req.getVersion());
	}
	returnVal = new SnmpCounter(snmpUnknownContextsValue);
	 	 break;
	 default:
	 	AgentUtil.throwNoSuchInstance(req.getVersion());
		break;
	}
	 
	 varBind.setVariable(returnVal);
	}                
	catch(Exception ex){
	// The exception's code is used for both code arguments of the new AgentSnmpException.
	if(ex instanceof AgentException){
	AgentException agentException = (AgentException)ex;
	AgentSnmpException ase = 
	new AgentSnmpException(agentException.getMessage(),
	agentException.getExceptionCode(),
	agentException.getExceptionCode());
	utils.handleError(ase);
	throw ase;
	}
	if(ex instanceof AgentSnmpException){
	utils.handleError((AgentSnmpException)ex);
	throw (AgentSnmpException)ex;			
	}
	// A non-agent exception is reported but not rethrown, so execution continues to the OID update
	// below.
	utils.handleError(ex);
	}	
	 // Sets the varbind's OID to the one built from the base and the node's subid; this also runs
	 // after a swallowed non-agent exception.
	 varBind.setObjectID(AgentUtil.getScalarSnmpOID(snmpTargetObjectsOidRep, node.getSubId()));

	}


	protected void processSetRequest(SnmpVarBind varBind, AgentNode node, VarBindRequestEvent req) throws AgentSnmpException {
	try {
  if(node == null){
	  AgentUtil.throwNoSuchInstance(req.getVersion());
  }
	 int[] instance = (int[])varBind.getObjectID().toValue();
	 
	 if(instance.length!=snmpTargetObjectsOidRep.length+2)
	 {
		 AgentUtil.throwNoSuchInstance(req.getVersion());
	 }
	 if(AgentUtil.getInstance(instance,snmpTargetObjectsOidRep.length)[1]!=0)
	 {
	AgentUtil.throwNoSuchInstance(req.getVersion());				
	}
	 Vector processVector = new Vector();
	SnmpVar value = varBind.getVariable();
 	switch(node.getSubId()){
	 	 case SNMPTARGETSPINLOCK:
		 // The type is checked before the rollback branch so both paths can treat the value as an
		 // SnmpInt.
		 if(!(value instanceof SnmpInt))
		AgentUtil.throwWrongType(req.getVersion());
		if(req.isRollback()){
			// Rollback writes the carried value straight back, skipping the equality test that a
			// normal set applies.
			snmpTargetSpinLock=new Integer(((SnmpInt)value).intValue());
		}
		else{
			setSnmpTargetSpinLock(value);
		}
		// Reached only when the chosen path did not throw; a mismatched value makes
		// setSnmpTargetSpinLock throw before this line.
		agentName.setSpinLock(true);
		 	 break;
	 	 case SNMPUNAVAILABLECONTEXTS:
		 AgentUtil.throwReadOnly(req.getVersion());
	 	 break;
	 	 case SNMPUNKNOWNCONTEXTS:
		 AgentUtil.throwReadOnly(req.getVersion());
	 	 break;
	 default:
	 	AgentUtil.throwNoSuchInstance(req.getVersion());
		break;
	}

	}
	catch(Exception ex){
	if(ex instanceof AgentException){
	AgentException agentException = (AgentException)ex;
	// Unlike the get path, the conversion here goes through AgentUtil with the request version.
	AgentSnmpException ase = AgentUtil.convertToAgentSnmpException(req.getVersion(),agentException);
	utils.handleError(ase);
	throw ase;
	}
	if(ex instanceof AgentSnmpException){
	utils.handleError((AgentSnmpException)ex);
	throw (AgentSnmpException)ex;			
	}
	utils.handleError(ex);
	}					
	}


	protected void processGetNextRequest(SnmpVarBind varBind, AgentNode node, VarBindRequestEvent req) throws AgentSnmpException {
	try {
  if(node == null){
	 				AgentUtil.throwNoNextObject();
  }
	 int[] instance = null;
	 instance = (int[])varBind.getObjectID().toValue();
	 
	 // An OID at full instance length or longer already names or passes a scalar instance, so this
	 // group offers no next object; shorter OIDs, such as the bare base, go to getNearestLeafCell.
	 if(instance.length>=snmpTargetObjectsOidRep.length+2)
	 AgentUtil.throwNoNextObject();
	// Replaces node with the leaf the lookup finds, so the switch below and the OID update at the
	// end use that scalar's subid.
	node=node.getNearestLeafCell(instance); 
	SnmpVar returnVal = null;
	 
	 switch(node.getSubId()){
	 	case SNMPTARGETSPINLOCK:
	 	Integer snmpTargetSpinLockValue = getSnmpTargetSpinLock();
	if(snmpTargetSpinLockValue==null){
		 AgentUtil.throwNoNextObject();
	}
	returnVal = new SnmpInt(snmpTargetSpinLockValue);
	 	 break;
		case SNMPUNAVAILABLECONTEXTS:
	Long snmpUnavailableContextsValue = new Long(agentName.getSnmpGroup().getSnmpUnavailableContexts());
	if(snmpUnavailableContextsValue==null){
		 AgentUtil.throwNoNextObject();
	}
	returnVal = new SnmpCounter(snmpUnavailableContextsValue);
	 	 break;
		case SNMPUNKNOWNCONTEXTS:
	Long snmpUnknownContextsValue = new Long(agentName.getSnmpGroup().getSnmpUnknownContexts());
	if(snmpUnknownContextsValue==null){
		 AgentUtil.throwNoNextObject();
	}
	returnVal = new SnmpCounter(snmpUnknownContextsValue);
	 	 break;
	 default:
	 	AgentUtil.throwNoNextObject();
		break;
	}
	 

	 varBind.setVariable(returnVal);
	}                
	catch(Exception ex){
	if(ex instanceof AgentException){
	AgentException agentException = (AgentException)ex;
	AgentSnmpException ase = AgentUtil.convertToAgentSnmpException(req.getVersion(),agentException);
	utils.handleError(ase);
	throw ase;
	}
	if(ex instanceof AgentSnmpException){
	utils.handleError((AgentSnmpException)ex);
	throw (AgentSnmpException)ex;			
	}
	utils.handleError(ex);
	}
	// Gives the response the OID of the scalar actually returned rather than the OID the request
	// named.
	varBind.setObjectID(AgentUtil.getScalarSnmpOID(snmpTargetObjectsOidRep, node.getSubId()));


	}

	/**
	 * Returns the current value of snmpTargetSpinLock.
	 * @return Integer value corresponding to the  snmpTargetSpinLock object.
	 */	
	public Integer getSnmpTargetSpinLock() throws AgentException{ 

		 return snmpTargetSpinLock;
	}

	/**
	 * Called when the snmpTargetSpinLock SNMP_SET_REQUEST is received.
     	 * @param varValue the object corresponding to snmpTargetSpinLock.
	 * @exception AgentSnmpException System exception when the request is invalid
	 * @exception AgentException data exception
	 */	
	public void setSnmpTargetSpinLock(SnmpVar varValue)throws AgentSnmpException,AgentException{ 
		if(!(varValue instanceof SnmpInt))
			AgentUtil.throwGenErr();
		// The value is cast to Integer, so getVarObject must return an Integer for an SnmpInt.
		Integer returnval= (Integer)varValue.getVarObject();
		if(returnval == null)
			throw new AgentException("", SnmpAPI.SNMP_ERR_WRONGVALUE);
		// Test-and-increment: with the lock at 5, a set of 5 leaves it at 6 and a set of 4 raises
		// inconsistentValue; at Integer.MAX_VALUE a matching set wraps the lock to 0.
		if(returnval.intValue() == snmpTargetSpinLock.intValue()){
			if(snmpTargetSpinLock.intValue() == Integer.MAX_VALUE)
				snmpTargetSpinLock = new Integer(0);
			else
				snmpTargetSpinLock = new Integer(returnval.intValue()+1);
		}
		else
			throw new AgentException("", SnmpAPI.SNMP_ERR_INCONSISTENTVALUE);
	 }

}

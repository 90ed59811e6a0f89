/*
 * Serves the vacmViewSpinLock scalar under the base OID 1.3.6.1.6.3.16.1.5 for SNMP get, get-next
 * and set. Each process method checks the request OID, dispatches on the node's subid, and sends
 * errors through utils.handleError. An AgentException is converted into an AgentSnmpException with
 * the same message and code, and both agent exception types are rethrown. A normal set succeeds
 * only when the supplied value equals the current lock, which then advances by one. Set and
 * rollback paths also report to the owning SnmpAgent through setSpinLock.
 */
package com.adventnet.snmp.snmp2.agent.vacm;

import com.adventnet.snmp.snmp2.SnmpInt;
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

import java.util.Vector;

public class VacmMIBViewsRequestHandler extends SimpleRequestHandler {

    private static final int REMOVE_ENTRY = -1;

    //Subids for scalars of VacmMIBViews
    static final int VACMVIEWSPINLOCK = 1;
    
    //the oid representation value for VacmMIBViews
    private static final int[] vacmMIBViewsOidRep = 
    {1,3,6,1,6,3,16,1,5};

    //Subid list for VacmMIBViews
    protected int[] getSubidList()
    {
        // The scalar group has a single leaf, the spin lock, with subid 1.
        return new int[] {VACMVIEWSPINLOCK};
    }

	public static int[] getVacmMIBViewsOidRep(){
		return vacmMIBViewsOidRep;
	}

    public int[] getOidRep(){
        return vacmMIBViewsOidRep;
    }

	private SnmpAgent agentName;
    public VacmMIBViewsRequestHandler(SnmpAgent agentName)
    {
	this.agentName = agentName;
    }

    /**
     * A valid instance OID is the base, the scalar subid and a trailing 0, eleven arcs in all, for
     * example 1.3.6.1.6.3.16.1.5.1.0. Any other length or a non-zero last arc gives noSuchInstance
     * for the request's version.
     */
    protected void processGetRequest(SnmpVarBind var,AgentNode node,VarBindRequestEvent vbre)throws AgentSnmpException {
        try 
        {
            if(node == null)
                AgentUtil.throwNoSuchInstance(vbre.getVersion());
            int[] oid= (int[])var.getObjectID().toValue();
            if (oid.length != vacmMIBViewsOidRep.length+2)
                AgentUtil.throwNoSuchInstance(vbre.getVersion());
            int[] suffix = AgentUtil.getInstance(oid,vacmMIBViewsOidRep.length);
	        if(suffix[1] != 0){
                AgentUtil.throwNoSuchInstance(vbre.getVersion());
                }
            Object  objOfVariable = null;
            switch(node.getSubId())
            {
                
	      case VACMVIEWSPINLOCK:
		  if (vbre.isRollback()) {
		    // The cast assumes the varbind carries an SnmpInt; any other type throws here and ends
		    // up in the generic catch branch.
		    SnmpVar snmpVariable = var.getVariable();
		    if (snmpVariable != null) {
		      Object actualValue = ((SnmpInt)snmpVariable).toValue();
		      // check if the agent really did a successful set
		      agentName.setSpinLock(actualValue.equals(vacmViewSpinLock));
		    }
	      	  }
                // After a rollback check the reply still carries the current lock, not the value
                // that was in the varbind.
                objOfVariable = getVacmViewSpinLock();
                if(objOfVariable == null)
                    AgentUtil.throwNoSuchInstance(vbre.getVersion());    
                var.setVariable(new SnmpInt((Integer)objOfVariable));
                break;
                default:
                    AgentUtil.throwNoSuchInstance(vbre.getVersion());    
            }
        }
        catch (Exception e ){
            if (e instanceof AgentException){
                AgentException ageObj = (AgentException)e;
                    AgentSnmpException agentObj = new AgentSnmpException(ageObj.getMessage(),ageObj.getExceptionCode(),ageObj.getExceptionCode());
                    utils.handleError(agentObj);
                    throw (agentObj);
             }
            else if(e instanceof AgentSnmpException) {
                 utils.handleError((AgentSnmpException)e);
                        throw ((AgentSnmpException)e);
            }
            else {
                // Exceptions other than the two agent types are only passed to handleError and not
                // rethrown, so execution reaches setObjectID below.
                utils.handleError(e);
                }
        }
        // Rewrites the varbind OID to the scalar instance form built from the base and the node's
        // subid.
        var.setObjectID(AgentUtil.getScalarSnmpOID(vacmMIBViewsOidRep,node.getSubId()));
    }

    /**
     * Applies the same OID checks as a get. A normal set goes through setVacmViewSpinLock and its
     * test-and-increment rule. On rollback, the varbind value is stored directly with no
     * comparison.
     */
    protected void processSetRequest(SnmpVarBind var,AgentNode node,VarBindRequestEvent vbre)throws AgentSnmpException
    {
        try 
        {
            if(node == null)
                AgentUtil.throwNoSuchInstance(vbre.getVersion());
            int[] oid= (int[])var.getObjectID().toValue();
            if (oid.length != vacmMIBViewsOidRep.length+2)
                AgentUtil.throwNoSuchInstance(vbre.getVersion());
            int[] suffix = AgentUtil.getInstance(oid,vacmMIBViewsOidRep.length);
            if(suffix[1] != 0){
                AgentUtil.throwNoSuchInstance(vbre.getVersion());
                }
			Vector indexValues = new Vector();
            SnmpVar snmpVariableObj = var.getVariable();
            switch(node.getSubId())
            {
                
	      case VACMVIEWSPINLOCK:
		  if (vbre.isRollback()) {
		    vacmViewSpinLock = new Integer(((SnmpInt)snmpVariableObj).intValue());
		  }
		  else {
		    setVacmViewSpinLock(snmpVariableObj);
		  }
		  // Reached on both the normal and the rollback path, but not when setVacmViewSpinLock
		  // throws, because the exception skips this line.
		  agentName.setSpinLock(true);
		  break;
                default:
                    AgentUtil.throwNoSuchInstance(vbre.getVersion());    
            }
        } 
        catch (Exception e){
            if (e instanceof AgentException){
                AgentException ageObj = (AgentException)e;
                    AgentSnmpException agentObj = new AgentSnmpException(ageObj.getMessage(),ageObj.getExceptionCode(),ageObj.getExceptionCode());
                    utils.handleError(agentObj);
                    throw (agentObj);
             }
            else if(e instanceof AgentSnmpException) {
                 utils.handleError((AgentSnmpException)e);
                        throw ((AgentSnmpException)e);
            }
            else {
                utils.handleError(e);
                }
        }
    }

    /**
     * Only OIDs shorter than an instance OID, under eleven arcs, can have a next object here. A
     * request for the bare base 1.3.6.1.6.3.16.1.5 resolves through getNearestLeafCell to the lock
     * and answers ...5.1.0.
     */
    protected void processGetNextRequest(SnmpVarBind var,AgentNode node,VarBindRequestEvent vbre)throws AgentSnmpException
    {
        try 
        {
            if(node == null) 
                AgentUtil.throwNoNextObject();
            Object  objOfVariable = null;
            int[] oid= (int[])var.getObjectID().toValue();
            if (oid.length >= vacmMIBViewsOidRep.length+2)
                AgentUtil.throwNoNextObject();
	        // node is reassigned to the leaf, so the setObjectID after the try uses the leaf's
	        // subid rather than the one that was requested.
	        node = node.getNearestLeafCell(oid); 
            switch(node.getSubId())
            {
                
	                case VACMVIEWSPINLOCK:
                    objOfVariable = getVacmViewSpinLock();
                    if(objOfVariable == null)
                        AgentUtil.throwNoNextObject();
                    var.setVariable(new SnmpInt((Integer)objOfVariable));
                    break;
	            default:
                    AgentUtil.throwNoNextObject();    
                }
        }
        catch (Exception e ){
            if (e instanceof AgentException){
                AgentException ageObj = (AgentException)e;
                    AgentSnmpException agentObj = new AgentSnmpException(ageObj.getMessage(),ageObj.getExceptionCode(),ageObj.getExceptionCode());
                    utils.handleError(agentObj);
                    throw (agentObj);
             }
            else if(e instanceof AgentSnmpException) {
                 utils.handleError((AgentSnmpException)e);
                        throw ((AgentSnmpException)e);
            }
            else {
                utils.handleError(e);
                }
        }
        var.setObjectID(AgentUtil.getScalarSnmpOID(vacmMIBViewsOidRep,node.getSubId()));
    }

/*--------------------------Get/Set Methods for the scalars of VacmMIBViews---------------------------*/

	protected Integer vacmViewSpinLock = new Integer(1);
        

	/**
	* Gets the value for the scalar "vacmViewSpinLock"
	*/
	public Integer getVacmViewSpinLock() throws AgentException{
		// The lock starts at 1 from its field initializer and changes only through a set or a
		// rollback.
		return vacmViewSpinLock;
	}


	/**
	* Sets the value for the scalar "vacmViewSpinLock"
	*/
	public void setVacmViewSpinLock(SnmpVar vacmViewSpinLocklocal) throws AgentSnmpException{
		// Any value that is not an SnmpInt, including null, fails with genErr.
		if (!(vacmViewSpinLocklocal instanceof SnmpInt)){
			AgentUtil.throwGenErr();
		}
		Integer vacmViewSpinLockval = (Integer)vacmViewSpinLocklocal.getVarObject(); 
 		if (vacmViewSpinLockval == null) AgentUtil.throwBadValue();
		                 // Test-and-increment: with the lock at 5, setting 5 makes it 6, while
		                 // setting 4 raises inconsistentValue and leaves it at 5. At
		                 // Integer.MAX_VALUE the lock wraps to 0 instead of overflowing to a
		                 // negative number.
		                 if(vacmViewSpinLockval.intValue() == vacmViewSpinLock.intValue()){
                if(vacmViewSpinLock.intValue()==Integer.MAX_VALUE)
                    vacmViewSpinLock = new Integer(0);
                else
                    vacmViewSpinLock = new Integer(vacmViewSpinLockval.intValue() + 1);
            }
			else
				AgentUtil.throwInconsistentValue();
	}
}

/*
 * Serves get, get-next and set for a group with one scalar under the fixed OID prefix
 * snmpSetOidRep; column 1 maps to an integer held by an SnmpSetInstrument. Each process method
 * checks the request OID against the prefix, switches on the AgentNode subid, and reads or writes
 * the instrument. Get and get-next then rewrite the varbind OID to the form built by
 * AgentUtil.getScalarSnmpOID. AgentException is converted to AgentSnmpException for the request's
 * SNMP version, and both kinds are passed to utils.handleError before being rethrown.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utilities.common.AgentException;
import com.adventnet.utils.agent.utils;

import java.util.Hashtable;
import java.util.Vector;

public class SnmpSetRequestHandler extends SimpleRequestHandler {

    /**
     * Column subid of the only scalar handled; each switch below matches agentCtx.getSubId()
     * against it and treats any other subid as absent.
     */
    static final int SNMPSETSERIALNO = 1;

    /**
     * OID prefix of the group; an instance OID accepted by get and set is this prefix plus two
     * more subids, so 11 subids in all.
     */
    private static final int[] snmpSetOidRep = {1, 3, 6, 1, 6, 3, 1, 1, 6};

    private static final int REMOVE_ENTRY = -1;
    
    public static int[] getSnmpSetOidRep() {
        return snmpSetOidRep;
    }

    public int[] getOidRep() {
        return snmpSetOidRep;
    }    
    
    Hashtable atomicTable = null;

    /**
     * Lists subid 1 as the only child, the same value as SNMPSETSERIALNO.
     */
    protected int[] getSubidList() {
        int[] subidList = { 1 };
        return subidList;
    }

    public BaseSnmpAgent agentName;

    /**
     * Holds the scalar's value; it is created once per handler, so get, get-next and set on the
     * same handler all share it.
     */
    SnmpSetInstrument instrument = null;

    public SnmpSetRequestHandler(BaseSnmpAgent name) {
        super();
        agentName = name;
        instrument = new SnmpSetInstrument();
    }

    /**
     * Fills in the value of one varbind from the instrument; a null context, a wrong OID shape or
     * an unknown subid ends in a noSuchInstance error for the request's version.
     */
    protected void processGetRequest(SnmpVarBind snmpVarBinds, AgentNode agentCtx, VarBindRequestEvent event) 
        throws com.adventnet.snmp.snmp2.agent.AgentSnmpException {
        try {
        if ( agentCtx == null ) {
            AgentUtil.throwNoSuchInstance(event.getVersion());
        }

        SnmpOID rootOID = snmpVarBinds.getObjectID();
        int[] tempOIDWithInst = (int[])rootOID.toValue();
        // Example: 1.3.6.1.6.3.1.1.6.1.0 has 11 subids and passes this check, while
        // 1.3.6.1.6.3.1.1.6.1 has 10 and is rejected.
        if ( tempOIDWithInst.length != snmpSetOidRep.length + 2 ) {
            AgentUtil.throwNoSuchInstance(event.getVersion());
        }
        // The request is rejected unless the element at index 1 of what AgentUtil.getInstance
        // returns for offset 9 is 0.
        if(AgentUtil.getInstance(tempOIDWithInst,snmpSetOidRep.length)[1] != 0) {
            AgentUtil.throwNoSuchInstance(event.getVersion());
        }
       
        Object instrumentReturn = null;

        switch( agentCtx.getSubId() ) {

            case SNMPSETSERIALNO: {
                instrumentReturn = instrument.getSnmpSetSerialNo();
                // A null value from the instrument is reported as noSuchInstance rather than as an
                // empty value.
                if (instrumentReturn == null) {
                    AgentUtil.throwNoSuchInstance(event.getVersion());
                }
                snmpVarBinds.setVariable((SnmpVar) new SnmpInt(((Integer)instrumentReturn).intValue()));

                break;
            }
            default: {
                AgentUtil.throwNoSuchInstance(event.getVersion());
                break;
            }
        }
        }
        catch (Exception e) {
            // Any exception that is neither AgentException nor AgentSnmpException is only passed
            // to utils.handleError, and the method goes on to set the OID below.
            if(e instanceof AgentException) 
            {
                AgentException agenterr = (AgentException)e;
                AgentSnmpException agentSnmpErr =  AgentUtil.convertToAgentSnmpException(event.getVersion(),agenterr);
                utils.handleError(agentSnmpErr);
                throw agentSnmpErr;
            }
            else if(e instanceof AgentSnmpException) 
            {
                utils.handleError((AgentSnmpException)e);
                throw (AgentSnmpException)e;
            }
            else utils.handleError(e);
        }
       
        // Replaces the request OID with the scalar OID for the matched subid, so the response
        // names the object that was answered.
        snmpVarBinds.setObjectID(AgentUtil.getScalarSnmpOID(snmpSetOidRep, agentCtx.getSubId()));
    }

    
    /**
     * Writes one varbind to the instrument after the same OID checks as get; a value that is not
     * an SnmpInt fails with wrongType before the instrument is touched.
     */
    protected void processSetRequest(SnmpVarBind snmpVarBinds, AgentNode agentCtx, VarBindRequestEvent event) 
        throws com.adventnet.snmp.snmp2.agent.AgentSnmpException {
        try {
            if( agentCtx == null ){
                AgentUtil.throwNoSuchInstance(event.getVersion());
            }
            SnmpOID rootOID = snmpVarBinds.getObjectID();
            int[] tempOIDWithInst = (int[])rootOID.toValue();
            if ( tempOIDWithInst.length != snmpSetOidRep.length + 2 ) {
                AgentUtil.throwNoSuchInstance(event.getVersion());
            }
            if(AgentUtil.getInstance(tempOIDWithInst,snmpSetOidRep.length)[1] != 0) {
                AgentUtil.throwNoSuchInstance(event.getVersion());
            }
            
            Vector tempVector = new Vector();

            SnmpVar tempVar = null;

            tempVar = snmpVarBinds.getVariable();


            switch (agentCtx.getSubId()) {
                case SNMPSETSERIALNO: {
                    if (tempVar instanceof com.adventnet.snmp.snmp2.SnmpInt) {
                    } else {
                        AgentUtil.throwWrongType(event.getVersion());
                    }
                    // The cast relies on the var object of an SnmpInt being an Integer; the
                    // instrument receives that boxed value.
                    Integer tempVarObj = (Integer)tempVar.getVarObject();
                    instrument.setSnmpSetSerialNo(tempVarObj);
                    break;
                }
                default: {
                    AgentUtil.throwNoSuchInstance(event.getVersion());
                    break;
                }
            }
        }catch (Exception e) {
            if(e instanceof AgentException)
            {
                AgentException agenterr = (AgentException)e;
                AgentSnmpException agentSnmpErr =  AgentUtil.convertToAgentSnmpException(event.getVersion(),agenterr);
                utils.handleError(agentSnmpErr);
                throw agentSnmpErr;
            }
            else if(e instanceof AgentSnmpException) 
            {
                utils.handleError((AgentSnmpException)e);
                throw (AgentSnmpException)e;
            }
            else utils.handleError(e);
        }
    }     

    /**
     * Finds the next scalar after the requested OID; every failure here, including a null context,
     * raises noNextObject rather than noSuchInstance.
     */
    protected void processGetNextRequest(SnmpVarBind snmpVarBinds, AgentNode agentCtx, VarBindRequestEvent event)
            throws com.adventnet.snmp.snmp2.agent.AgentSnmpException {
        try {
            
            if ( agentCtx == null ) {
                AgentUtil.throwNoNextObject();
            }
            Object instrumentReturn = null;

            int [] originalObjectID = (int[]) snmpVarBinds.getObjectID().toValue();

            // An OID at or beyond the instance level has no successor in this scalar group
            if ( originalObjectID.length >= (snmpSetOidRep.length+2)) {
                AgentUtil.throwNoNextObject();
            }

            // Replaces the context with the leaf cell that getNearestLeafCell picks for the OID;
            // that leaf's subid drives the switch and the reply OID.
            agentCtx = agentCtx.getNearestLeafCell(originalObjectID);

            switch( agentCtx.getSubId() ) {

                case SNMPSETSERIALNO: {
                    instrumentReturn = instrument.getSnmpSetSerialNo();
                    if (instrumentReturn == null) {
                        AgentUtil.throwNoNextObject();
                    }
                    snmpVarBinds.setVariable( (SnmpVar) new SnmpInt(((Integer)instrumentReturn).intValue()));
                    break;
                }
                default: {
                    AgentUtil.throwNoNextObject();
                    break;
                }
            }
        } catch (Exception e) {
            if(e instanceof AgentException) 
            {
                AgentException agenterr = (AgentException)e;
                AgentSnmpException agentSnmpErr =  AgentUtil.convertToAgentSnmpException(event.getVersion(),agenterr);
                utils.handleError(agentSnmpErr);
                throw agentSnmpErr;
            }
            else if(e instanceof AgentSnmpException) 
            {
                utils.handleError((AgentSnmpException)e);
                throw (AgentSnmpException)e;
            }
            else utils.handleError(e);
        }
        // Uses the reassigned agentCtx, so the reply carries the OID of the successor leaf rather
        // than the one requested.
        snmpVarBinds.setObjectID(AgentUtil.getScalarSnmpOID(snmpSetOidRep, agentCtx.getSubId()));
    }
}

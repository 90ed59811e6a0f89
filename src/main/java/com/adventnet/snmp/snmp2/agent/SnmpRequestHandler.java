/*
 * Answers SNMP get, set and get-next requests for a group of scalar objects that sit directly
 * under the seven-arc prefix held in snmpOidRep, each named by one sub-identifier. Each of the
 * three process methods receives a varbind and the tree node the caller matched, reads that node's
 * sub-identifier and switches on it to pick an SnmpInstrument getter or setter. Counter values are
 * wrapped as SnmpCounter and the one integer object as SnmpInt before they go into the varbind.
 * Errors are reported through AgentUtil calls chosen by request type. The get and get-next paths
 * end by rewriting the varbind's OID to the scalar OID of the object that was served. The
 * instrument is built in the constructor and used by all three methods.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpCounter;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;

/**
 * Extends SimpleRequestHandler, supplies the OID prefix and sub-identifier list through getOidRep
 * and getSubidList, and overrides the three per-varbind process methods; no locking is done here,
 * so concurrent requests reach the shared instrument directly.
 */
class SnmpRequestHandler extends SimpleRequestHandler
{
    /**
     * Sub-identifiers of the served objects, each the arc that follows snmpOidRep; the switch
     * statements below use them as case labels. The values run from 1 to 32 with 7 and 23 absent,
     * so those two have no constant and no case, and a request on them lands in a default branch.
     */
    static final int SNMPINPKTS = 1;
    static final int SNMPOUTPKTS = 2;
    static final int SNMPINBADVERSIONS = 3;
    static final int SNMPINBADCOMMUNITYNAMES = 4;
    static final int SNMPINBADCOMMUNITYUSES = 5;
    static final int SNMPINASNPARSEERRS = 6;
    /**
     * 8 follows 6 directly, because 7 is not among the served objects.
     */
    static final int SNMPINTOOBIGS = 8;
    static final int SNMPINNOSUCHNAMES = 9;
    static final int SNMPINBADVALUES = 10;
    static final int SNMPINREADONLYS = 11;
    static final int SNMPINGENERRS = 12;
    static final int SNMPINTOTALREQVARS = 13;
    static final int SNMPINTOTALSETVARS = 14;
    static final int SNMPINGETREQUESTS = 15;
    static final int SNMPINGETNEXTS = 16;
    static final int SNMPINSETREQUESTS = 17;
    static final int SNMPINGETRESPONSES = 18;
    static final int SNMPINTRAPS = 19;
    static final int SNMPOUTTOOBIGS = 20;
    static final int SNMPOUTNOSUCHNAMES = 21;
    static final int SNMPOUTBADVALUES = 22;
    /**
     * 24 follows 22 directly, because 23 is not among the served objects.
     */
    static final int SNMPOUTGENERRS = 24;
    static final int SNMPOUTGETREQUESTS = 25;
    static final int SNMPOUTGETNEXTS = 26;
    static final int SNMPOUTSETREQUESTS = 27;
    static final int SNMPOUTGETRESPONSES = 28;
    static final int SNMPOUTTRAPS = 29;
    /**
     * The only object read as an Integer and sent as SnmpInt, and the only one processSetRequest
     * stores; every other constant maps to a Long counter.
     */
    static final int SNMPENABLEAUTHENTRAPS = 30;
    /**
     * This and SNMPPROXYDROPS are refused on set with throwReadOnly, while the other counters use
     * throwNotWritable.
     */
    static final int SNMPSILENTDROPS = 31;
    static final int SNMPPROXYDROPS = 32;
    
    /**
     * Prefix shared by every object; its length of seven drives the OID-length checks, which for
     * get and set require prefix plus sub-identifier plus one more arc, nine arcs in all.
     */
    int[] snmpOidRep={1,3,6,1,2,1,11};
    /**
     * Returns the field itself rather than a copy, so a caller that writes into the array changes
     * the prefix used by every request method and by the getScalarSnmpOID calls here.
     */
    public int[] getOidRep(){return snmpOidRep;}
    
    /**
     * Builds a new array on each call holding the same 30 values as the constants, in ascending
     * order; keep it equal to the constants so that this list and the switch cases name the same
     * objects.
     */
    protected int[] getSubidList(){
        int[] indices = new int[]
        {1,2,3,4,5,6,8,9,10,11,12,13,14,15,16,17,
            18,19,20,21,22,24,25,26,27,28,29,30,31,32,};
        return indices;
    }
    /**
     * Agent reference given at construction; this class reads it only to hand it to the instrument
     * in the constructor.
     */
    private AgentSnmpGroup agentName;
    /**
     * Source and sink of every value served; the constructor replaces the null initializer, so it
     * is set before any request method can run on this handler.
     */
    SnmpInstrument instrument=null;
    
    /**
     * Each handler creates its own SnmpInstrument and gives it the agent reference before
     * returning, so the instrument is ready by the time a request method is called.
     */
    public SnmpRequestHandler(AgentSnmpGroup agentName){
        this.agentName = agentName;
        instrument = new SnmpInstrument() ;
        instrument.setAgentRef(this.agentName);
    }
    
    /**
     * Fills varBind with the current value of one scalar, or raises a no-such-instance error for
     * the request's version. The node's sub-identifier, not any arc read from the OID, selects the
     * value, so the caller has to pass the leaf that matches this varbind.
     */
    protected void processGetRequest(SnmpVarBind varBind, AgentNode leafCell, VarBindRequestEvent vrEvent)throws AgentSnmpException{
        // This test comes first because the next line dereferences leafCell, which would throw
        // NullPointerException on a null node.
        if (leafCell == null){
            AgentUtil.throwNoSuchInstance( vrEvent.getVersion() ) ;
        }
        // Read before the OID checks; it is the only selector used by the switch below.
        int subId = leafCell.getSubId();
        // The requested OID as an int array of arcs, prefix included; the checks below look only
        // at its length and at the array that getInstance builds from it.
        int[] objId = (int[])varBind.getObjectID().toValue();
        // Accepts only an OID exactly two arcs longer than the prefix: with the seven-arc prefix
        // that means nine arcs, so prefix.1.0 passes while prefix.1 with eight arcs or
        // prefix.1.0.0 with ten is refused.
        if( objId.length != snmpOidRep.length + 2){
            AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
        }
        // getInstance is given the prefix length as its offset; the next test reads index 1 of the
        // result and refuses any nonzero value. The sub-identifier used later still comes from
        // leafCell, not from this array.
        int[] instID = AgentUtil.getInstance(objId,snmpOidRep.length);
        if( instID[1] != 0){
            AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
        }
        
        Object obj = null;
        // One case per constant; each asks the instrument for its value and treats a null return
        // as no-such-instance, so the instrument can hide an object from get by returning null.
        switch(subId){
            case SNMPINPKTS	:
            {
                // Example: if this getter returns 42L the varbind gets SnmpCounter(42); the null
                // test has to come before rv.longValue(), which would throw NullPointerException
                // on null.
                Long rv = instrument.getSnmpInPkts();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                // setVariable replaces the request's value; the varbind's OID is left as sent
                // until the line after the switch.
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPOUTPKTS	:
            {
                Long rv = instrument.getSnmpOutPkts();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINBADVERSIONS	:
            {
                Long rv = instrument.getSnmpInBadVersions();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINBADCOMMUNITYNAMES	:
            {
                Long rv = instrument.getSnmpInBadCommunityNames();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINBADCOMMUNITYUSES	:
            {
                Long rv = instrument.getSnmpInBadCommunityUses();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINASNPARSEERRS	:
            {
                Long rv = instrument.getSnmpInASNParseErrs();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINTOOBIGS	:
            {
                Long rv = instrument.getSnmpInTooBigs();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINNOSUCHNAMES	:
            {
                Long rv = instrument.getSnmpInNoSuchNames();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINBADVALUES	:
            {
                Long rv = instrument.getSnmpInBadValues();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINREADONLYS	:
            {
                Long rv = instrument.getSnmpInReadOnlys();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINGENERRS	:
            {
                Long rv = instrument.getSnmpInGenErrs();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINTOTALREQVARS	:
            {
                Long rv = instrument.getSnmpInTotalReqVars();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINTOTALSETVARS	:
            {
                Long rv = instrument.getSnmpInTotalSetVars();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINGETREQUESTS	:
            {
                Long rv = instrument.getSnmpInGetRequests();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINGETNEXTS	:
            {
                Long rv = instrument.getSnmpInGetNexts();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINSETREQUESTS	:
            {
                Long rv = instrument.getSnmpInSetRequests();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINGETRESPONSES	:
            {
                Long rv = instrument.getSnmpInGetResponses();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINTRAPS	:
            {
                Long rv = instrument.getSnmpInTraps();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPOUTTOOBIGS	:
            {
                Long rv = instrument.getSnmpOutTooBigs();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPOUTNOSUCHNAMES	:
            {
                Long rv = instrument.getSnmpOutNoSuchNames();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPOUTBADVALUES	:
            {
                Long rv = instrument.getSnmpOutBadValues();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPOUTGENERRS	:
            {
                Long rv = instrument.getSnmpOutGenErrs();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPOUTGETREQUESTS	:
            {
                Long rv = instrument.getSnmpOutGetRequests();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPOUTGETNEXTS	:
            {
                Long rv = instrument.getSnmpOutGetNexts();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPOUTSETREQUESTS	:
            {
                Long rv = instrument.getSnmpOutSetRequests();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPOUTGETRESPONSES	:
            {
                Long rv = instrument.getSnmpOutGetResponses();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPOUTTRAPS	:
            {
                Long rv = instrument.getSnmpOutTraps();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPENABLEAUTHENTRAPS	:
            {
                // Read as an Integer and wrapped in SnmpInt instead of SnmpCounter, the one case
                // in this switch whose type differs from the rest.
                Integer rv = instrument.getSnmpEnableAuthenTraps();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                varBind.setVariable(new SnmpInt(rv.intValue()));
            }
            
            break;
            
            case SNMPSILENTDROPS	:
            {
                Long rv = instrument.getSnmpSilentDrops();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPPROXYDROPS	:
            {
                Long rv = instrument.getSnmpProxyDrops();
                if (rv == null){
                    AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            break;
            // Reached for any sub-identifier without a case, such as 7, 23 or anything above 32,
            // and reports no-such-instance.
            default:
                AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
            
            
        }
        // Overwrites the varbind's OID with the one getScalarSnmpOID builds from the prefix and
        // the served sub-identifier; it runs only when the switch finishes without an exception,
        // so the value and the OID are set together.
        varBind.setObjectID(AgentUtil.getScalarSnmpOID(snmpOidRep,subId));
    }
    
    /**
     * Applies the same node, length and instance checks as processGetRequest, then accepts a write
     * only for SNMPENABLEAUTHENTRAPS and reports an error for every other sub-identifier. Unlike
     * the get paths, this method leaves the varbind's OID as it was sent.
     */
    protected void processSetRequest(SnmpVarBind varBind, AgentNode leafCell, VarBindRequestEvent vrEvent)throws AgentSnmpException{
        // Tested before the next line dereferences leafCell.
        if (leafCell == null){
            AgentUtil.throwNoSuchInstance( vrEvent.getVersion() ) ;
        }
        // As in processGetRequest, this value alone picks the case in the switch below.
        int subId = leafCell.getSubId();
        
        // Same length and instance rules as processGetRequest: a set on prefix.30.0 reaches the
        // switch, while prefix.30 with eight arcs is refused with no-such-instance.
        int[] objId = (int[])varBind.getObjectID().toValue();
        if( objId.length != snmpOidRep.length + 2){
            AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
        }
        int[] instID = AgentUtil.getInstance(objId,snmpOidRep.length);
        if( instID[1] != 0){
            AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
        }
        // Value to be written, read once here and passed unchanged to the instrument; this method
        // makes no type or range test on it.
        SnmpVar var = varBind.getVariable();
        
        
        // The counters from SNMPINPKTS through SNMPOUTTRAPS all end in throwNotWritable; each
        // keeps its own case, so changing one object's access means editing only that case.
        switch(subId){
            case SNMPINPKTS	:
                AgentUtil.throwNotWritable(vrEvent.getVersion());
                break;
            case SNMPOUTPKTS	:
                AgentUtil.throwNotWritable(vrEvent.getVersion());
                break;
            case SNMPINBADVERSIONS	:
                AgentUtil.throwNotWritable(vrEvent.getVersion());
                break;
            case SNMPINBADCOMMUNITYNAMES	:
                AgentUtil.throwNotWritable(vrEvent.getVersion());
                break;
            case SNMPINBADCOMMUNITYUSES	:
                AgentUtil.throwNotWritable(vrEvent.getVersion());
                break;
            case SNMPINASNPARSEERRS	:
                AgentUtil.throwNotWritable(vrEvent.getVersion());
                break;
            case SNMPINTOOBIGS	:
                AgentUtil.throwNotWritable(vrEvent.getVersion());
                break;
            case SNMPINNOSUCHNAMES	:
                AgentUtil.throwNotWritable(vrEvent.getVersion());
                break;
            case SNMPINBADVALUES	:
                AgentUtil.throwNotWritable(vrEvent.getVersion());
                break;
            case SNMPINREADONLYS	:
                AgentUtil.throwNotWritable(vrEvent.getVersion());
                break;
            case SNMPINGENERRS	:
                AgentUtil.throwNotWritable(vrEvent.getVersion());
                break;
            case SNMPINTOTALREQVARS	:
                AgentUtil.throwNotWritable(vrEvent.getVersion());
                break;
            case SNMPINTOTALSETVARS	:
                AgentUtil.throwNotWritable(vrEvent.getVersion());
                break;
            case SNMPINGETREQUESTS	:
                AgentUtil.throwNotWritable(vrEvent.getVersion());
                break;
            case SNMPINGETNEXTS	:
                AgentUtil.throwNotWritable(vrEvent.getVersion());
                break;
            case SNMPINSETREQUESTS	:
                AgentUtil.throwNotWritable(vrEvent.getVersion());
                break;
            case SNMPINGETRESPONSES	:
                AgentUtil.throwNotWritable(vrEvent.getVersion());
                break;
            case SNMPINTRAPS	:
                AgentUtil.throwNotWritable(vrEvent.getVersion());
                break;
            case SNMPOUTTOOBIGS	:
                AgentUtil.throwNotWritable(vrEvent.getVersion());
                break;
            case SNMPOUTNOSUCHNAMES	:
                AgentUtil.throwNotWritable(vrEvent.getVersion());
                break;
            case SNMPOUTBADVALUES	:
                AgentUtil.throwNotWritable(vrEvent.getVersion());
                break;
            case SNMPOUTGENERRS	:
                AgentUtil.throwNotWritable(vrEvent.getVersion());
                break;
            case SNMPOUTGETREQUESTS	:
                AgentUtil.throwNotWritable(vrEvent.getVersion());
                break;
            case SNMPOUTGETNEXTS	:
                AgentUtil.throwNotWritable(vrEvent.getVersion());
                break;
            case SNMPOUTSETREQUESTS	:
                AgentUtil.throwNotWritable(vrEvent.getVersion());
                break;
            case SNMPOUTGETRESPONSES	:
                AgentUtil.throwNotWritable(vrEvent.getVersion());
                break;
            case SNMPOUTTRAPS	:
                AgentUtil.throwNotWritable(vrEvent.getVersion());
                break;
            // The single writable object: the raw SnmpVar goes to the instrument, and this method
            // puts no value back into the varbind.
            case SNMPENABLEAUTHENTRAPS	:
                instrument.setSnmpEnableAuthenTraps(var);
                break;
            // Silent and proxy drops use throwReadOnly instead of throwNotWritable, so a set on
            // these two reports a different error from a set on the other counters.
            case SNMPSILENTDROPS	:
                AgentUtil.throwReadOnly(vrEvent.getVersion());
                break;
            case SNMPPROXYDROPS	:
                AgentUtil.throwReadOnly(vrEvent.getVersion());
                break;
            // Sub-identifiers without a case, including 7 and 23, report no-such-instance rather
            // than a not-writable error.
            default:
                AgentUtil.throwNoSuchInstance(vrEvent.getVersion());
            
            
        }
        
    }
    /**
     * Serves the object that follows the requested OID. It lets the node pick the nearest leaf for
     * that OID, then reads that leaf's value the same way processGetRequest does. Every error here
     * goes through throwNoNextObject, which takes no version argument, instead of the
     * version-based errors used by get and set.
     */
    protected void processGetNextRequest(SnmpVarBind varBind, AgentNode leafCell, VarBindRequestEvent vrEvent)throws AgentSnmpException{
        // Tested before leafCell is used for getNearestLeafCell below.
        if (leafCell == null) {
            com.adventnet.snmp.snmp2.agent.AgentUtil.throwNoNextObject();
        }
        Object obj = null;
        
        // The requested OID as arcs; get-next uses only its length and passes the whole array to
        // the leaf lookup.
        int[] objId = (int[])varBind.getObjectID().toValue();
        // Any OID of nine or more arcs, the length of a full instance such as prefix.1.0, is
        // refused here, so only shorter OIDs such as the bare prefix or prefix.1 reach the leaf
        // lookup.
        if(objId.length >= snmpOidRep.length + 2){
            AgentUtil.throwNoNextObject();
        }
        // leafCell is replaced by the node getNearestLeafCell returns for the requested OID, and
        // that node's sub-identifier, not any arc of objId, selects the case below.
        leafCell = leafCell.getNearestLeafCell(objId);
        int subId = leafCell.getSubId();
        
        // Uses the same getter per case as processGetRequest, so an object added there has to be
        // added here too; a null from the instrument ends in no-next-object instead of moving on
        // to a later object.
        switch(subId){
            case SNMPINPKTS	:
            {
                // Example: for a request on the bare prefix, if the nearest leaf has
                // sub-identifier 1 and this getter returns 7L, the varbind receives SnmpCounter(7)
                // and, after the switch, the OID built for sub-identifier 1.
                Long rv = instrument.getSnmpInPkts();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPOUTPKTS	:
            {
                Long rv = instrument.getSnmpOutPkts();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINBADVERSIONS	:
            {
                Long rv = instrument.getSnmpInBadVersions();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINBADCOMMUNITYNAMES	:
            {
                Long rv = instrument.getSnmpInBadCommunityNames();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINBADCOMMUNITYUSES	:
            {
                Long rv = instrument.getSnmpInBadCommunityUses();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINASNPARSEERRS	:
            {
                Long rv = instrument.getSnmpInASNParseErrs();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINTOOBIGS	:
            {
                Long rv = instrument.getSnmpInTooBigs();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINNOSUCHNAMES	:
            {
                Long rv = instrument.getSnmpInNoSuchNames();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINBADVALUES	:
            {
                Long rv = instrument.getSnmpInBadValues();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINREADONLYS	:
            {
                Long rv = instrument.getSnmpInReadOnlys();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINGENERRS	:
            {
                Long rv = instrument.getSnmpInGenErrs();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINTOTALREQVARS	:
            {
                Long rv = instrument.getSnmpInTotalReqVars();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINTOTALSETVARS	:
            {
                Long rv = instrument.getSnmpInTotalSetVars();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINGETREQUESTS	:
            {
                Long rv = instrument.getSnmpInGetRequests();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINGETNEXTS	:
            {
                Long rv = instrument.getSnmpInGetNexts();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINSETREQUESTS	:
            {
                Long rv = instrument.getSnmpInSetRequests();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINGETRESPONSES	:
            {
                Long rv = instrument.getSnmpInGetResponses();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPINTRAPS	:
            {
                Long rv = instrument.getSnmpInTraps();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPOUTTOOBIGS	:
            {
                Long rv = instrument.getSnmpOutTooBigs();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPOUTNOSUCHNAMES	:
            {
                Long rv = instrument.getSnmpOutNoSuchNames();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPOUTBADVALUES	:
            {
                Long rv = instrument.getSnmpOutBadValues();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPOUTGENERRS	:
            {
                Long rv = instrument.getSnmpOutGenErrs();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPOUTGETREQUESTS	:
            {
                Long rv = instrument.getSnmpOutGetRequests();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPOUTGETNEXTS	:
            {
                Long rv = instrument.getSnmpOutGetNexts();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPOUTSETREQUESTS	:
            {
                Long rv = instrument.getSnmpOutSetRequests();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPOUTGETRESPONSES	:
            {
                Long rv = instrument.getSnmpOutGetResponses();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPOUTTRAPS	:
            {
                Long rv = instrument.getSnmpOutTraps();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPENABLEAUTHENTRAPS	:
            {
                // As on the get path, this object alone is read as an Integer and sent as SnmpInt.
                Integer rv = instrument.getSnmpEnableAuthenTraps();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpInt(rv.intValue()));
            }
            
            break;
            
            case SNMPSILENTDROPS	:
            {
                Long rv = instrument.getSnmpSilentDrops();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            
            break;
            
            case SNMPPROXYDROPS	:
            {
                Long rv = instrument.getSnmpProxyDrops();
                if (rv == null){
                    AgentUtil.throwNoNextObject();
                }
                varBind.setVariable(new SnmpCounter(rv.longValue()));
            }
            break;
            // Any sub-identifier without a case reports no-next-object.
            default:
                AgentUtil.throwNoNextObject();
            
        }
        // Replacing the requested OID with the served object's OID tells the manager which object
        // the value belongs to, so the manager can continue a walk from that OID.
        varBind.setObjectID(AgentUtil.getScalarSnmpOID(snmpOidRep,subId));
    }
}
;

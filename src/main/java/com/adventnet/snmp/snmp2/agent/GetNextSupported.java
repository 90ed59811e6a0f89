package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;

/**
 * Agent data that answers GET-NEXT itself: it sets the next OID in the varbind
 * and returns its value, or throws AgentNoNextObject.
 */
public interface GetNextSupported
{
    /**
     * oid is the request OID; the returned value belongs to the OID that is written into varBind,
     * not to oid.
     */
    public SnmpVar getNextReqMesg(int[] oid, SnmpVarBind varBind) throws AgentNoNextObject, AgentSnmpException;
}

package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVarBind;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The state of one request while PduRequestHandler processes it: the request
 * and response PDUs, the error status and index, and the tree cells and holders
 * that GET-NEXT, GET-BULK and SET walk through.
 */
public class AgentResource
{
    BaseSnmpAgent agent;
    AccessListener accessListener;

    SnmpPDU pdu;
    SnmpPDU newPdu;
    SnmpPDU copiedPdu;

    /**
     * 0 is the SNMP noError status.
     */
    int errstat = 0;
    int errIndex = 0;
    int getbulkErrValue = 0;
    SnmpVarBind getbulkVarbind;

    boolean rollback = false;
    boolean setFailed = false;
    boolean removeEntry = false;
    boolean reqResponseSame = false;
    boolean errStatCell = false;
    boolean previousCellResponse = false;

    SnmpOID requestOID;
    Vector originalOIDList;

    AgentNode requestCell;
    AgentNode responseCell;
    AgentNode nextLeafCell;
    AgentNode actualNextCell;
    AgentNode previousProxyCell;
    AgentNode nextProxyCell;
    AgentNode prevNode;
    String fullResponseCell;
    Object previousProxyResponse;

    VarBindRequestListenerHolder prevHolder;
    /**
     * Each request gets its own collections, so holders found for one request are not seen by
     * another.
     */
    Vector varBindListenerHolders = new Vector();
    Hashtable multiVarBindListenerHolders = new Hashtable();

    /**
     * @param source the agent that received the request
     * @param pdu the request
     */
    public AgentResource(Object source, SnmpPDU pdu)
    {
        // Any other source leaves agent and accessListener null, and getAgent then returns null.
        if (source instanceof BaseSnmpAgent)
        {
            agent = (BaseSnmpAgent) source;
            accessListener = agent.getAccessListener();
        }
        this.pdu = pdu;
    }

    public SnmpPDU getPDU()
    {
        return pdu;
    }

    public BaseSnmpAgent getAgent()
    {
        return agent;
    }
}

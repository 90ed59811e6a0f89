/*
 * Event that carries one SnmpPDU from its source to listeners; the PDU is fixed at construction
 * and only read afterwards.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.utils.agent.AgentEventObject;

public class SnmpPduRequestEvent extends AgentEventObject
{
	private SnmpPDU pdu = null;
	public SnmpPDU getSnmpPDU() {
		return pdu;
	}

	public SnmpPduRequestEvent(Object source,SnmpPDU pdu)
	{
		super(source);
		this.pdu = pdu;
	}
}

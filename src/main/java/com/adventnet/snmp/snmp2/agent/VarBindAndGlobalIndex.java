package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpVarBind;

/**
 * Instances of this class maps a varbind and it's index with the original varbind list
 */
class VarBindAndGlobalIndex{
	/**
	 * Position of this varbind in the original request list, so results can be put back in the
	 * right order.
	 */
	int globalIndex;
	SnmpVarBind varbind;
	AgentNode node = null;
	VarBindAndGlobalIndex(SnmpVarBind toLeafNode, AgentNode node, int index){
		this(toLeafNode, index);
		this.node = node;
	}
	VarBindAndGlobalIndex(SnmpVarBind toLeafNode, int index){
		this.varbind = toLeafNode;
		this.globalIndex = index;
	}
}

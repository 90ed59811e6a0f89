/*
 * Handles get, get-next and set varbind requests; each may throw AgentSnmpException, and get-next
 * also receives an AgentResource.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.utils.agent.AgentEventListener;

public interface VarBindRequestListener extends AgentEventListener {
	void getRequest(VarBindRequestEvent vbre) throws AgentSnmpException;

	void getNextRequest(VarBindRequestEvent vbre, AgentResource resource) throws AgentSnmpException;

	void setRequest(VarBindRequestEvent vbre) throws AgentSnmpException;
}

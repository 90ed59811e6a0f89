/*
 * Declares typed accessors for the four columns of an access control row on top of TableEntry, so
 * table and file code can read and fill rows through this type; every method but setAclCommunity
 * may throw AgentException.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.utilities.common.AgentException;
import com.adventnet.utils.agent.TableEntry;

/**
 * This Interface declares the accessors of an entry of the Acl Table.
 */
public interface AclEntryInterface extends TableEntry
{
	public String getAclCommunity() throws AgentException;
	public void setAclCommunity(String aclCommunity);
	public Integer getAclAccess() throws AgentException;
	public void setAclAccess(Integer aclAccess) throws AgentException;
	public String getAclManagers() throws AgentException;
	public void setAclManagers(String aclManagers) throws AgentException;
	public Integer getAclStatus() throws AgentException;
	public void setAclStatus(Integer aclStatus) throws AgentException;
}

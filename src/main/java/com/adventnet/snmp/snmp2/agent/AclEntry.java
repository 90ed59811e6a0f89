/*
 * Holds one v1/v2 access control row as plain fields with defaults (community "public", access
 * READ_WRITE, managers "0:0:0:0", status ACTIVE), which the accessors read and write directly.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.utilities.common.AgentException;

import java.io.Serializable;

/** This class stores one entry of the SNMP v1/v2 access control table.
* 
*/

public class AclEntry extends BaseTableEntry implements AclEntryInterface,Serializable
{
	/**
	 * Static constants are set before any instance exists, so READ_WRITE is already 3 here even
	 * though it is declared below.
	 */
	protected String aclCommunity=new String("public");	protected Integer aclAccess=new Integer(READ_WRITE);
	protected String aclManagers=new String("0:0:0:0");
	protected Integer aclStatus=new Integer(SnmpAPI.ACTIVE);	public static int NO_ACCESS=0;
	/**
	 * Numerically, READ_WRITE (3) equals READ_ONLY | WRITE_ONLY (1 | 2).
	 */
	public static int READ_ONLY=1;
	public static int WRITE_ONLY=2;
	public static int READ_WRITE=3;

	protected int []instanceOID;
	
	@Override
	public String getAclCommunity() throws AgentException
	{
		return aclCommunity;
	}
	@Override
	public void setAclCommunity(String aclCommunity)
	{ 
		this.aclCommunity=aclCommunity;
	}
	@Override
	public Integer getAclAccess() throws AgentException
	{
		return aclAccess;
	}
	@Override
	public void setAclAccess(Integer aclAccess) throws AgentException
	{
		this.aclAccess=aclAccess;
	}
	@Override
	public String getAclManagers() throws AgentException
	{
		return aclManagers;
	}
	@Override
	public void setAclManagers(String aclManagers) throws AgentException
	{
		this.aclManagers=aclManagers;
	}
	@Override
	public Integer getAclStatus() throws AgentException
	{
		return aclStatus;
	}
	@Override
	public void setAclStatus(Integer aclStatus) throws AgentException
	{
		this.aclStatus=aclStatus;
	}
	/**
	 * Sets aclStatus through setAclStatus; its AgentException is dropped, though this class's
	 * setAclStatus never throws one.
	 */
	@Override
	public void setrowStatus(Integer integer) // sets the acl status
	   {
	     try
	   {
		   setAclStatus(integer);
	   }
	   catch (AgentException ex){}
	   }
}

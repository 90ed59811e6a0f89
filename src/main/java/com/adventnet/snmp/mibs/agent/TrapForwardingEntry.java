package com.adventnet.snmp.mibs.agent;

import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.utils.agent.TableEntry;

/**
 * One row of the trap forwarding table. Columns 1 to 4 in TrapForwardingTable map to id,
 * managerHost, managerPort and rowStatus.
 */
public class TrapForwardingEntry implements TableEntry {

	private SnmpVar id = null, managerHost = null, managerPort = null, rowStatus = null;
  /**
  * The instance OID, set externally, used for indexing into the
  * internal table model
  * @see TableEntry
  */
	int []  instanceOID;
	/**
	* Returns the id. This method throws
	* AgentSnmpException when the id is null.
	*/ 
	public SnmpVar getId() throws AgentSnmpException 
	{
		// An unset cell is reported as noSuchInstance. The table's GetNext walk then skips this
		// row for that column.
		if(this.id == null) 
		{ 	
			System.err.println(" get ID NULL 55 ");	
			AgentUtil.throwNoSuchInstance();	
		}
		return this.id;
	}

	/**
	* Returns the managerHost. This method throws
	* AgentSnmpException when the managerHost is null.
	*/
	public SnmpVar getManagerHost() throws AgentSnmpException 
	{
		if(this.managerHost == null) AgentUtil.throwNoSuchInstance(); 
		return this.managerHost;
	}

	/**
	* Returns the managerPort. This method throws
	* AgentSnmpException when the managerPort is null.
	*/
	public SnmpVar getManagerPort() throws AgentSnmpException 
	{
		if(this.managerPort == null) AgentUtil.throwNoSuchInstance(); 
		return this.managerPort;
	}

	/**
	* Returns the rowStatus. This method throws
	* AgentSnmpException when the rowStatus is null.
	*/
	public SnmpVar getRowStatus() throws AgentSnmpException 
	{
		if(this.rowStatus == null) 
		{ 
			System.err.println(" Row Status is null #$@");
			AgentUtil.throwNoSuchInstance();	
		}
		return this.rowStatus;
	}

	/**
	* Sets the id.
	*/
	public void setId(SnmpVar id) throws AgentSnmpException 
	{ 
		// Only SnmpInt is accepted. Any other type raises badValue and keeps the previous id.
		if(!(id instanceof SnmpInt)) 
		{
			System.out.println(" Not instance of int " + id.toString());
			System.out.println(" type  "+ id.getType());
			AgentUtil.throwBadValue();	
		}
		else this.id = id; 
	}

	/**
	* Sets the managerHost.
	*/
	public void setManagerHost(SnmpVar managerHost) throws AgentSnmpException 
	{ 
		// Unlike id and rowStatus, there is no type check here.
		this.managerHost = managerHost; 
	}

	/**
	* Sets the managerPort.
	*/
	public void setManagerPort(SnmpVar managerPort) throws AgentSnmpException 
	{ 
		this.managerPort = managerPort; 
	}

	/**
	* Sets the rowStatus.
	*/
	public void setRowStatus(SnmpVar rowStatus) throws AgentSnmpException 
	{ 
		// rowStatus is only ever an SnmpInt, so its text form always parses as an integer.
		if(!(rowStatus instanceof SnmpInt)) AgentUtil.throwBadValue();	
		else this.rowStatus = (SnmpInt)rowStatus; 
	}
	public int[] getInstanceOID() {
			return this.instanceOID;
	}

	public void setInstanceOID(int[] oid) {
		instanceOID = oid;
	}
	public int[] computeInstanceOID() {
			// Null until an id has been set, even if setInstanceOID was already called.
			if(id == null)
				return null;
		else
		return instanceOID;
	}

}

package com.adventnet.snmp.mibs.agent;

import com.adventnet.snmp.mibs.AgentMibNode;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.AgentNoNextObject;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.snmp.snmp2.agent.ForwardingEntry;
import com.adventnet.snmp.snmp2.agent.GetNextSupported;
import com.adventnet.snmp.snmp2.agent.SnmpAgentData;
import com.adventnet.snmp.snmp2.agent.TrapForwardingTableInterface;
import com.adventnet.utils.agent.AgentTableModel;
import com.adventnet.utils.agent.utils;

import java.util.Vector;

/**
 * Serves Get, GetNext and Set on the trap forwarding table and exposes each row's manager host,
 * port and status by row position.
 */
public class TrapForwardingTable implements  TrapForwardingTableInterface, SnmpAgentData, GetNextSupported, InitSnmpAgentData
{
	/**
	 * The tableOID Should be initalized to the Table OID in series.
	 */
	int tableOID[] = new int[] { 1, 3, 6, 1, 4, 1, 2162, 1, 2, 1, 1, 1 };
	 
	/**
	 * Created in init; the request methods use it and need init to have run first.
	 */
	AgentTableModel model = null;
  /**
	* The TrapForwardingTable is initalised to the appropriate entry with respect to the MibOperations class
  * @param node The Mib Node for which the table is being created.
  * @param classStub The classStub is name.
	*/
	public void init(AgentMibNode node, String classStub)
	{
		MibNode mibNode = node.getMibNode();
		model = new AgentTableModel();
		// For a table node, the first child's OID is used, so tableOID always ends at the entry.
		// The column number follows at index tableOID.length. Any other node is reported, and the
		// default OID is kept.
		if(mibNode.isTable())	
			tableOID = ((MibNode)mibNode.getChildList().elementAt(0)).getOID();
		else if(mibNode.isTableEntry())
			tableOID = mibNode.getOID();
		else
			System.err.println("Must place AGENTCLAUSE at the table or entry level ");
	}

	/**
	 * The method is called whenever a SnmpGet is fired for this
   * Trap Forwarding Table.
	 * @param oid The OID for this Trap Forwarding table of 
	 *            the Snmp Message.
  * @return The Snmp equivalent value stored when the read took place otherwise the exception occured.
	 */
	public String getReqMesg(int[] oid) throws AgentSnmpException
	{
		int instanceID[] = AgentUtil.getInstance(oid, tableOID.length + 1);
		int nodeID = getNodeID(oid);
		TrapForwardingEntry entry = (TrapForwardingEntry)model.get(instanceID);	
		if(entry == null) 
		{
			// Raised outside the try below, so it reaches the caller unchanged.
			AgentUtil.throwNoSuchInstance();	
		}
		try {
			return processGetReq(entry, nodeID).toString();
		}
		catch(Exception e)
		{
			utils.debugPrintMedium("Exception occured: " + e + "\n");
			// Every failure from the cell read, including noSuchInstance for an unset cell,
			// becomes a new AgentSnmpException with noSuchName.
			throw new AgentSnmpException(e.toString(), SnmpAPI.SNMP_ERR_NOSUCHNAME);
		}
	}
  /**
	 * The method is called whenever a SnmpGetNext is fired for this
   * Trap Forwarding Table.
	 * @param oid The OID for this Trap Forwarding table of 
	 *            the Snmp Message.
	 * @param varBind The SnmpVarBind object to which the result has to be written to
	 * @exception AgentNoNextObject when there is nothing no next object.
   * @return The Snmp equivalent value stored when the read took place.
	 */
	public SnmpVar getNextReqMesg(int[] oid, SnmpVarBind varBind)	throws AgentNoNextObject, AgentSnmpException
	{
		TrapForwardingEntry entry = null; 
		int[] bindOid = (int[])varBind.getObjectID().toValue();
		int nodeID = -1 ;
		if(bindOid.length < tableOID.length + 1)
		{
			nodeID = 1;
			entry = (TrapForwardingEntry)model.getFirstEntry();
		}
		else if(bindOid.length == tableOID.length + 1)//Same column
		{
			nodeID = bindOid[tableOID.length];
			entry = (TrapForwardingEntry)model.getFirstEntry();
		}
		else 
		{
			nodeID = bindOid[tableOID.length];
			int instanceOID[] = AgentUtil.getInstance(bindOid, tableOID.length + 1);
			// The row after the given instance, in model order, within the same column.
			entry = (TrapForwardingEntry)model.getNext(instanceOID);	
		}
		if(entry == null) throw new AgentNoNextObject();
		SnmpVar var = null;
		// Rows whose cell is unset are skipped. The walk stays in one column and ends with
		// AgentNoNextObject.
		while(entry != null)
		{
			try {
				var = processGetReq(entry, nodeID); 
			  // The varbind is moved to column.instance of the row that was found.
			  varBind.setObjectID(AgentUtil.getColumnarOid(tableOID, nodeID, entry.getInstanceOID()));
			}
			catch(AgentSnmpException e)
			{
				entry = (TrapForwardingEntry)model.getNextEntry(entry);
				continue;
			}
			if(var != null) return var;
			entry = (TrapForwardingEntry)model.getNextEntry(entry);
		}
		throw new AgentNoNextObject();

	}
  /**
	 * The method is called whenever a SnmpSet is fired for this
   * Trap Forwarding Table. Missing rows are created.
	 * @param oid The OID for this Trap Forwarding table of 
	 *            the Snmp Message.
   * @return The Snmp equivalent value stored when the read took place otherwise the exception occured.
	 */
	public String setReqMesg(int[] oid, Vector varBind) throws AgentSnmpException 
	{
		for(int i = 0; i < varBind.size(); i++)
		{
			SnmpVarBind var = (SnmpVarBind)varBind.elementAt(i);
		// The instance comes from oid, not from each varbind, so every varbind in one call
		// addresses the same row. Only the column is taken per varbind.
		int instanceID[] = AgentUtil.getInstance(oid, tableOID.length + 1);
			int nodeID = getNodeID((int[])var.getObjectID().toValue());
		TrapForwardingEntry entry = (TrapForwardingEntry)model.get(instanceID);	
		// A row is created on the first set to any column. It is added before the value is
		// checked, so a rejected value still leaves a new, empty row.
		if(entry == null) 
		{
			entry = new TrapForwardingEntry();
		  entry.setInstanceOID(instanceID);
			model.addRow(entry);
		}
		// The varbind's value is replaced by what the entry now holds.
		var.setVariable(processSetReq(entry, var.getVariable(), nodeID));
		}
		utils.messageTrace("Inside setReqMesg\n");
	 	return "OK";
	}
  /**
   * This returns the Snmp String for the given entry at the specified node
   * @param entry The TrapForwardingEntry for which the read operation is being done
   * @param nodeID The Node IDs to which the appoind value is retreived and put into the Snmp String.
   * @exception AgentNoNextObject when there is nothing no next object.
   * @return The Snmp equivalent value 
  */
	SnmpVar processGetReq(TrapForwardingEntry entry, int nodeID) throws AgentSnmpException
	{
		// Only columns 1 to 4 exist. Any other number raises noNextObject.
		switch(nodeID)
		{
			case 1:
				return entry.getId();
			case 2:
				return entry.getManagerHost();
			case 3:
				return entry.getManagerPort();
			case 4:
				return entry.getRowStatus();
			default:
				AgentUtil.throwNoNextObject();
		}
		return null;
	}
  /**
   * This returns the Snmp String for the given entry at the specified node
   * @param entry The TrapForwardingEntry for which the read operation is being done
   * @param value The value which has to be set next.
   * @param nodeID The Node IDs to which the appoind value is retreived and put into the Snmp String.
   * @return The Snmp equivalent value 
	*/
	SnmpVar processSetReq(TrapForwardingEntry entry, SnmpVar value, int nodeID) throws AgentSnmpException
	{
		switch(nodeID)
		{
			case 1:
			{
				entry.setId(value);
				return entry.getId();
			}
			case 2:
			{
				entry.setManagerHost(value);
				return entry.getManagerHost();
			}
			case 3: 
			{
				entry.setManagerPort(value);
				return entry.getManagerPort();
			}
			case 4:
			{
				System.err.println(" rowStatus being set ");
				entry.setRowStatus(value);
				return entry.getRowStatus();
			}
			default:
			{
				System.err.println(" Getting to Default "+nodeID);
					AgentUtil.throwNoSuchObject();		
			}
		}
		return (SnmpVar )new SnmpNull();
	}

	/**
	 * Called when a row is to be added. It only traces the call.
	 * @param varBind The SnmpVarBind Objects for which the new row is created.
	 * @return Always "OK".
	 */
	String addRow(Vector varBind) throws AgentSnmpException
	{
		utils.messageTrace("Inside addRow\n");
		int value=-1;
		return "OK";
	}
  /**
   * Gets the InstanceOID from the complete given oid for the Table
   * @param oid The oid for which the OID has to be retrieved.
   * @return The instance OID retreived from the complete oid is returned.
	*/
  private int[] getInstanceOID(int[] oid) {
		int[] diffOID = utils.diffOfIntArrays(oid, tableOID);
		// The first element of the difference is skipped and the rest copied, so a difference of
		// {3, 5} yields the instance {5}.
		int[] instanceOID = new int[diffOID.length - 1];//drop the first element
		for(int i = 0; i < instanceOID.length; i++)
			instanceOID[i] =  diffOID[i + 1];
		return instanceOID;
	}
  /**
   * The function gets the nodeID for the given oid. The the Node ID is retreive
   * from the next intergral Value after the Table OID 
   * @param oid The oid for which the OID has to be retrieved.
   * @return The Node ID retreived from the complete oid is returned.
	*/
	private int  getNodeID(int[] oid)
	{
		// With the default 12-arc tableOID, an OID ending .1.1.1.3.5 yields column 3 from index
		// 12. An OID with 12 or fewer arcs throws ArrayIndexOutOfBoundsException.
		return oid[tableOID.length];
	}
  /**
   * Returns the Total Number of rows. It basically returns the model size associated.
   * @see AgentTableModel
   * @return The number of rows in the model.
   */
	public int   getNumRows()
	{
		return model.size();	
	}
  /**
   * Return the ManagerHost for the specific row given by index.Null values should be given appropriately.
   * @param index The inthe row for which the manager host it to be determined
   * @exception The exception occured is absorbed.
   * @return The Manager host
	 */
	public String getV1v2ManagerHost(int index)
	{
		// index is a row position in the model, not an instance OID.
		TrapForwardingEntry row = (TrapForwardingEntry)model.getEntryAt(index);
		String obj = null;	
		if(row == null) return obj;
		try {
			return row.getManagerHost().toString();
		} catch(AgentSnmpException ex){}
		return obj;
	}
  /**
   * Return the ManagerPort for the specific row given by index.Default values should be given appropriately.
   * @param index The inthe row for which the manager port it to be determined
   * @exception The exception occured is absorbed.
   * @return The Manager Port
	 */
	public int   getV1v2ManagerPort(int index)
	{
		TrapForwardingEntry row = (TrapForwardingEntry)model.getEntryAt(index);
		// -1 signals a missing row or an unset port.
		if(row == null) return -1;
		SnmpInt port = null;
		try {
			port = (SnmpInt)row.getManagerPort();
		} catch( AgentSnmpException ex) {
		return -1;
		}
		return port.intValue();
	}
  /**
   * Return the ManagerStatus for the specific row given by index.Default values should be given appropriately.
   * @param index The inthe row for which the manager status it to be determined
   * @exception The exception occured is absorbed.
   * @return The Manager Status Integer Value
	 */
	public int getV1v2ManagerStatus(int index)
	{
		TrapForwardingEntry row = (TrapForwardingEntry)model.getEntryAt(index);
		String status = null;
		if(row == null) return -1;
		try {
			status = row.getRowStatus().toString().trim();
		} catch( AgentSnmpException ex) { 
			return -1;
		}
		// The status is read in its text form and parsed back to an int.
		return new Integer(status).intValue();
	}
  /**
   * Returns the forwarding entry for the given index; always null here.
   * @see com.adventnet.snmp.snmp2.agent.ForwardingEntry
	 */
	public ForwardingEntry getForwardingEntry(int index)
	{
		return null;
	}

}

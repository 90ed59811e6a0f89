package com.adventnet.snmp.snmp2.agent;

/**
* The AclTable class is used to define the SNMP V1V2 access control entries by filling up the 
* aclCommunity, aclAccess, aclManagers and aclStatus values with entries.
* @see com.adventnet.snmp.snmp2.agent.BaseAclTable
*/

public class AclTable extends BaseAclTable
{
	/**
	 * Holds ACL rows and, unless storage is off, writes the table to a file after each successful
	 * add.
	 */
	SnmpAgent agentName = null;
	boolean storage    = true;	String storageType ="xml";
	String fileName = "AccessControlTable.xml";
	
	// Do not store
	public AclTable(SnmpAgent agentName)
	{
		this.agentName    = agentName;
		// The agent shares the same vector, so rows added here are seen by access checks at once.
		this.agentName.setCommunityVector(aclVec);
		this.agentName.setAclTableInstance(this);
		// Set after the agent is wired, so this constructor never reads or writes a file.
		storage=false;
	}
	
	// Do store
	public AclTable(SnmpAgent agentName, String fileName, String storeType)
	{
		this.agentName    = agentName;
		if(fileName != null)
			this.fileName = fileName;
		
		if(storeType != null)
			this.storageType = storeType;
		this.agentName.setAclTableInstance(this);
		this.agentName.setCommunityVector(aclVec);
		// Creates the file handler, which reads an existing file into the vector, then writes the
		// table back unless an existing file could not be read.
		storeData(this.storageType);
	}
	
	/**
	 * This is an overridden method from <code>BaseAclTable</code>
	 * Returns true if the value has been added to the 
	 * table,and stores the value into file.
	 */

	@Override
	public boolean addAclEntry(AclEntryInterface aei)
	{
		if ( super.addAclEntry(aei) == true )
		{
			// Writes the whole table after each accepted add; a rejected add leaves the file
			// untouched.
			if(storage)
				 storeData(storageType);
			return true;
		}
		return false;
	}
	
	
	AclTableFileToVector aclWriter = null;
	/**
	 *
	 * Stores the data into file based on the storage type specified.
	 * 
	 */
	protected void storeData(String loadType)
	{
		// The writer is built once; later calls reuse its format even if loadType changes.
		if(storage)
		{
			this.storageType = loadType;
			// Only "xml" selects XML; any other value selects separated-field text.
			if(aclWriter == null)
			{
				if( loadType.equals("xml") )
					aclWriter = new AclTableFileToVector(agentName, this, true, fileName);
				else
					aclWriter = new AclTableFileToVector(agentName, this, false, fileName);
				// An existing file that could not be read is not overwritten.
				if(aclWriter.readFailed)
					return;
			}
				aclWriter.writeIntoFile();
		}
	}

	public void storeData()
	{
		storeData(storageType);
	}
	
	/**
	 *
	 * Returns whether the table is stored into file.
	 * @return storage flag
	 *
	 */
	public boolean isStorage()
	{
		return storage;
	}
	
	/**
	 *
	 * Sets whether the table is stored into file.
	 * @param storage <code>boolean</code> storage flag
	 *
	 */
	public void setStorage(boolean storage)
	{
		this.storage = storage;
	}

	protected AclTableFileToVector getAclTableFileToVector()
	{
		return aclWriter;
	}
}

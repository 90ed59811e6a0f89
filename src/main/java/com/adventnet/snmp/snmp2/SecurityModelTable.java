/*
 * Abstract store of SecurityModelEntry objects looked up by security name, with add, get, modify
 * and remove, enumeration, and object-stream save and load left to subclasses.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.utils.DatabaseOperations;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;

public abstract class SecurityModelTable
{
	/**
	 * These database and configuration hooks do nothing here unless a subclass overrides them.
	 */
	protected void setDBOperations(DatabaseOperations dboObj)
	{
	}

	public void setV3DatabaseFlag(boolean flag)
	{
	}

	public void setV3ConfigFlag(boolean flag)
	{
	}

	public abstract boolean addEntry(SecurityModelEntry sme);

	public abstract SecurityModelEntry getEntry(Object security_name);

	public abstract boolean modifyEntry(SecurityModelEntry newEntry);

	public abstract boolean removeEntry(SecurityModelEntry e);

	public abstract Enumeration getEnumeration();

	public abstract void serialize(ObjectOutputStream o_out);

	public abstract void deSerialize(ObjectInputStream o_in);
}

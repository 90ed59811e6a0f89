package com.adventnet.snmp.snmp2;

import com.adventnet.utils.DatabaseOperations;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;

/**
 * SecurityProvider.createTable instantiates a registered table class with newInstance, so a
 * concrete subclass used that way needs an accessible no-argument constructor.
 */
public abstract class SecurityModelTable
{
	/**
     * User defined SecurityTable flag hook;
     * the default implementation does nothing
     */
	 public void setV3ConfigFlag(boolean v){}

     /**
      * User defined SecurityTable flag hook;
      * the default implementation does nothing
      */
	 public void setV3DatabaseFlag(boolean v){}

	 /**
	  * User defined SecurityTable
	  * properties setting for DatabaseOperations;
	  * the default implementation does nothing
	  */
	 public void setDBOperations(DatabaseOperations dbOps){}

	public abstract boolean addEntry(SecurityModelEntry entry);
	public abstract boolean removeEntry(SecurityModelEntry entry);
	public abstract boolean modifyEntry(SecurityModelEntry entry);
	public abstract SecurityModelEntry getEntry(Object entry);
	public abstract Enumeration getEnumeration();
    /**
     * These declare no checked exceptions, so overriding implementations must handle stream I/O
     * failures themselves.
     */
    public abstract void serialize(ObjectOutputStream os);
    public abstract void deSerialize(ObjectInputStream is);
}

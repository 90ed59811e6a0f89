/*
 * Describes a change to one target property: the constructor turns an integer code into at most
 * one boolean flag, and listeners call the matching getter to learn which property changed. Only
 * an object-ID change keeps the value passed in.
 */
package com.adventnet.snmp.beans;

import java.util.EventObject;

/** This event is notified to the listeners(SnmpPropertyChangeListener) 
  * when properties of the target change.
  */

public class SnmpPropertyChangeEvent extends EventObject
{
	/**
	 * Returned by getSnmpProperty; it stays null for any code other than OBJECTID, even when a
	 * non-null value was passed.
	 */
	Object        snmpproperty = null;
	boolean      isHostNameChanged = false;
	boolean      isPortChanged= false;
	boolean      isVersionChanged = false;
	boolean      isTimeoutChanged = false;
	boolean      isRetriesChanged = false;
	boolean      isCommunityChanged = false;
	boolean      isMibModuleChanged = false;
	/**
	 * Set to true by the constructor when the property code is OBJECTID.
	 */
	boolean      isObjectIDChanged = false;
	
	/**
	 * These are the codes the constructor compares against. Codes 1 to 8 each map to one flag; for
	 * example, PORT (2) sets only isPortChanged.
	 */
	public static int HOSTNAME     = 1;
	public static int PORT     	   = 2;
	public static int VERSION      = 3;
	public static int TIMEOUT      = 4;
	public static int RETRIES      = 5;
	public static int COMMUNITY    = 6;
	public static int MIBMODULE    = 7;
	public static int OBJECTID     = 8;
	public static int WRITECOMMUNITY = 17;
	/**
	 * SNMPv3 and getbulk properties; like WRITECOMMUNITY, no flag matches them.
	 */
	public static int CONTEXTNAME    = 9;
	public static int CONTEXTID      = 10;
	public static int PRINCIPAL      = 11;
	public static int AUTHPROTOCOL   = 12;
	public static int AUTHPASSWORD   = 13;
	public static int PRIVPASSWORD   = 14;
	public static int MAXREPETITIONS = 15;
	public static int NONREPEATERS   = 16;
	public static int PRIVPROTOCOL   = 18;
	
	/**
	 * Each check is a separate if over a distinct code, so at most one flag becomes true. An
	 * unmatched code such as 99 leaves every flag false.
	 */
	public SnmpPropertyChangeEvent(Object obj,int propertyname, Object snmpproperty)
	{
		super(obj);
		if(propertyname == HOSTNAME)
			isHostNameChanged = true;
		if(propertyname == PORT)
			isPortChanged= true;
		if(propertyname == VERSION)
			isVersionChanged = true;
		if(propertyname == TIMEOUT)
			isTimeoutChanged = true;
		if(propertyname == RETRIES)
			isRetriesChanged = true;
		if(propertyname == COMMUNITY)
			isCommunityChanged = true;
		if(propertyname == MIBMODULE)
            isMibModuleChanged = true;
        // only the object id change carries the property value
        if(propertyname == OBJECTID)
        {
            isObjectIDChanged = true;
            this.snmpproperty = snmpproperty;
        }
	}
    
	public Object getSnmpProperty()
	{
	    return snmpproperty;
	}
	
	/**
	 * The getters only read flags set in the constructor, so an event's answers never change after
	 * it is built.
	 */
	public boolean isCommunityChanged()
	{
		return isCommunityChanged;
	}

	public boolean isHostNameChanged()
	{
		return isHostNameChanged;
	}
	public boolean isMibModuleChanged() 
    {
        return isMibModuleChanged;
    }
	public boolean isObjectIDChanged()
    {
        return isObjectIDChanged;
    }
	public boolean isPortChanged()
	{
		return isPortChanged;
	}

	public boolean isRetriesChanged()
	{
		return isRetriesChanged;
	}

	public boolean isTimeoutChanged()
	{
		return isTimeoutChanged;
	}

	public boolean isVersionChanged()
	{
		return isVersionChanged;
	}


}

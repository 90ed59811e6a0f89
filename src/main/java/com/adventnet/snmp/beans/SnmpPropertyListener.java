package com.adventnet.snmp.beans;

import java.util.EventListener;

/**
 * Told when a property of a bean (host, port, community, ...) changes.
 */
public interface SnmpPropertyListener extends EventListener
{
	/**
	 * Called on the setter's own thread, once for each change the setter announces; several
	 * setters skip the call when the new value equals the old one.
	 */
	public void snmpPropertyChanged(SnmpPropertyChangeEvent event);
}

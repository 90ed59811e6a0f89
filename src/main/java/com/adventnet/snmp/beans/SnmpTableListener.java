package com.adventnet.snmp.beans;

import java.util.EventListener;

/**
 * Told when rows of an SnmpTable are added, removed or updated, and at the end of each pass.
 */
public interface SnmpTableListener extends EventListener
{
	/**
	 * Also called for end-of-table events; test isEndOfTable() before reading the row range.
	 */
	public void tableChanged(SnmpTableEvent event);
}

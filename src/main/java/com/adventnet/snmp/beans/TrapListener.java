package com.adventnet.snmp.beans;

import java.util.EventListener;

/**
 * Receives the traps that an SnmpTrapReceiver gets.
 */
public interface TrapListener extends EventListener
{
	/**
	 * Called with each trap the receiver passes on to this listener.
	 */
	public void receivedTrap(TrapEvent trap);
}

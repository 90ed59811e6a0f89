package com.adventnet.snmp.beans;

import java.util.EventListener;

/**
 * Told the outcome of an SNMPv3 discovery and time synchronisation run by AsyncV3HandShake.
 */
public interface V3HandShakeResultListener extends EventListener
{
	/**
	 * Called with the outcome of a handshake, whether it failed or succeeded.
	 */
	public void receiveHandShakeResult(V3HandShakeResultEvent event);
}

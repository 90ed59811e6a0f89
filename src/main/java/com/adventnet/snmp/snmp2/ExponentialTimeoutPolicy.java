package com.adventnet.snmp.snmp2;

/**
 * The default policy of a session: the wait doubles with every retry (timeout * 2^retry).
 */
public class ExponentialTimeoutPolicy implements TimeoutPolicy
{
	public int calculateTimeout(int timeout, int retry)
	{
		// retry is clamped to 0..20, so timeout 1000 with retry 3 gives 8000.
		return timeout << Math.min(Math.max(retry, 0), 20);
	}
}

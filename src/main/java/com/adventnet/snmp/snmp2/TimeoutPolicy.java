package com.adventnet.snmp.snmp2;

/**
 * Computes how long a request waits for its response before it is resent.
 */
public interface TimeoutPolicy
{
	/**
	 * Returns the wait in milliseconds for the given try of a request whose timeout is
	 * <CODE>timeout</CODE>; the first send is retry 0.
	 */
	int calculateTimeout(int timeout, int retry);
}

package com.adventnet.snmp.ui;

/**
 * A component that holds shared resources (a group, listeners) and
 * releases them when it is no longer to be used.
 * @see PropertyCombiner
 */
public interface DieInterface
{
	/**
	 * Releases what the component holds. The component is not to be used after this.
	 */
	public void prepareToDie();
}

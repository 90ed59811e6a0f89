package com.adventnet.snmp.ui;

import java.util.EventListener;

/**
 * The listener interface for receiving the objects passed by the
 * PropertyCombiners of a group.
 * @see PropertyCombiner
 * @see PropertyCombinerEvent
 */
public interface PropertyCombinerListener extends EventListener
{
	/**
	 * Invoked when a PropertyCombiner of the group passes an object.
	 * @param e the event holding the passed object
	 */
	public void objectPassed(PropertyCombinerEvent e);
}

package com.adventnet.snmp.ui;

import java.util.EventObject;

/**
 * The event a PropertyCombiner gives its listeners when an object is
 * passed in its group. The source is the PropertyCombiner the listener
 * is added to.
 * @see PropertyCombiner
 * @see PropertyCombinerListener
 */
public class PropertyCombinerEvent extends EventObject
{
	private Object obj;

	/**
	 * @param source the PropertyCombiner whose listeners are notified
	 * @param obj the object passed in the group
	 */
	public PropertyCombinerEvent(PropertyCombiner source, Object obj)
	{
		// EventObject rejects a null source with IllegalArgumentException.
		super(source);
		// Held as given, so getObject returns this same reference, which may be null.
		this.obj = obj;
	}

	/**
	 * @return the object passed in the group
	 */
	public Object getObject()
	{
		return obj;
	}
}

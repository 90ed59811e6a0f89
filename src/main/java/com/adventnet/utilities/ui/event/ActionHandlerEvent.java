/*
 * Carries an action request to ActionHandlerListener implementations as a table of named values
 * that are looked up by key.
 */
package com.adventnet.utilities.ui.event;

import java.util.EventObject;
import java.util.Hashtable;

/**
 * An action request: named values, e.g. "ACTION" -> "STOP POLLER".
 */
public class ActionHandlerEvent extends EventObject
{
    private Hashtable values;

    public ActionHandlerEvent(Object source, Hashtable values)
    {
        super(source);
        // A null table becomes an empty one, so getObject returns null for any key instead of
        // failing; a given table is kept, not copied, so later changes to it show here.
        this.values = (values == null) ? new Hashtable() : values;
    }

    public Object getObject(Object key)
    {
        return values.get(key);
    }

    public Hashtable getValues()
    {
        return values;
    }
}

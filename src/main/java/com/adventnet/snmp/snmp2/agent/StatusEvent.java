package com.adventnet.snmp.snmp2.agent;

import java.util.EventObject;

/**
 * A status message of the agent ("Agent started at port ...").
 */
public class StatusEvent extends EventObject
{
    private String message;

    /**
     * EventObject rejects a null source with IllegalArgumentException; the message may be null.
     */
    public StatusEvent(Object source, String message)
    {
        super(source);
        this.message = message;
    }

    public String getMessage()
    {
        return message;
    }
}

package com.adventnet.utils.appender;

import com.adventnet.snmp.snmp2.agent.SnmpTrapService;

import org.apache.log4j.ext.SNMPTrapAppender;

/**
 * SnmpTrapAppenderExtension is a class which extends the SNMPTrapAppender in order to have some additional features such as
 * using an already defined SnmpTrapService object to send the trap, defining the variable binding index and setting the type of trap.
 * This class should be used instead of the SNMPTrapAppender class in cases where these extra features are needed.
 */
public class SnmpTrapAppenderExtension extends SNMPTrapAppender  
{
    /**
     * Default is 1, read by SnmpTrapSenderImpl as the trap index when this appender is used.
     */
    private int trapIndex = 1;
    private int trapSource = 0;
    /**
     * When left null, SnmpTrapSenderImpl creates its own SnmpTrapService from the local port and
     * address.
     */
    private SnmpTrapService trapListener = null;

    public SnmpTrapAppenderExtension()
    {
    }
    public int getTrapIndex()
    {
        return trapIndex;
    }

    public void setTrapIndex(int trapIndex)
    {
        this.trapIndex = trapIndex;
    }

    public int getTrapSource()
    {
        return trapSource;
    }

    public void setTrapSource(int trapSource)
    {
        this.trapSource = trapSource;
    }

    public void setTrapListener(SnmpTrapService trapListener)
    {
        this.trapListener = trapListener;
    }

    public SnmpTrapService getTrapListener()
    {
        return this.trapListener;
    }
}

package com.adventnet.utilities.common;

/**
 * An agent-side failure that carries an SNMP error code; the request handlers
 * rewrap it as an AgentSnmpException with that code.
 */
public class AgentException extends Exception
{
    /**
     * Stays 0 unless it is passed to the three-argument constructor or set through
     * setExceptionCode.
     */
    private byte exceptionCode = 0;

    public AgentException()
    {
        super();
    }

    public AgentException(String message)
    {
        super(message);
    }

    /**
     * The code is stored as given; no range is checked.
     */
    public AgentException(String message, byte exceptionCode)
    {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public byte getExceptionCode()
    {
        return exceptionCode;
    }

    public void setExceptionCode(byte exceptionCode)
    {
        this.exceptionCode = exceptionCode;
    }
}

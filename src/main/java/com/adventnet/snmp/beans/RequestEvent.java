package com.adventnet.snmp.beans;

import com.adventnet.snmp.snmp2.SnmpVar;

import java.util.EventObject;

/**
 * A request for a RequestListener. requestType is the PDU command: (byte)0xa0 get, 0xa1 getnext,
 * 0xa3 set, 0xa5 getbulk. A set takes vars, or else values given as strings. The result goes to
 * dest when it is set.
 */
public class RequestEvent extends EventObject
{
	public byte requestType;
	public String[] objectNames = null;
	public String[] values = null;
	public SnmpVar[] vars = null;
	public ResultListener dest = null;
	public int reqid = 0;

	/**
	 * values, vars and dest start null. A set needs vars or values assigned before it is sent.
	 */
	public RequestEvent(Object source, byte requestType, String[] objectNames)
	{
		super(source);
		this.requestType = requestType;
		this.objectNames = objectNames;
	}

	/**
	 * dest receives the result. With the other constructor it stays null.
	 */
	public RequestEvent(Object source, byte requestType, String[] objectNames, ResultListener dest)
	{
		this(source, requestType, objectNames);
		this.dest = dest;
	}
}

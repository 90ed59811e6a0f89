/*
 * Holds one encoded SNMP request while it waits for a reply: the bytes to send, the request ID,
 * send and expiry times, and the retry count. Two constructors take a ProtocolOptions and leave
 * the host, port and transport address null. The other two take a host, port and TransportAddress
 * and leave protocolOptions null.
 */
package com.adventnet.snmp.snmp2;

/**
 *	Holds an encoded PDU together with its transport and retry details
 */

class SimplePDU
{
	int  command;
	int  version;
	/**
	 * Set from the ts1 argument; time_expires below is set from ts2.
	 */
	long time_sent;
	int  retries;
	/** the retries the request was sent with; retries counts down from it */
	int  originalRetriesValue;
	long time_expires;
	byte[] data;
	/**
	 * Only the constructors that take a sessionId set this; the others leave it 0.
	 */
	int clientId 	= 0;
	/**
	 * No constructor sets this; it stays null until setCallBack is called.
	 */
	SnmpClient caller;
	int reqid;
	String remoteHost;
	int remotePort;
	TransportAddress transportAddress;

	int timeout;

	ProtocolOptions protocolOptions = null;

	/**
	 * No constructor sets this; it stays 0 until setMsgID is called.
	 */
	int msgId;

	public SimplePDU (int sessionId,int version,int reqid, int cmd, long ts1,
					  long ts2, int retrs,byte[] data, ProtocolOptions  ProtocolOptions,
					  int timeout)
	{
		this.version = version;
		this.command = cmd;
		this.clientId = sessionId;
		this.reqid = reqid;
		this.time_sent = ts1;
		this.retries = retrs;
		this.originalRetriesValue = retrs;
		this.time_expires = ts2;
		this.data = data;
		this.protocolOptions = ProtocolOptions;
		this.timeout = timeout;
	}

	public SimplePDU (int sessionId, int version,int reqid, int cmd, long ts1,
					  long ts2, int retrs,byte[] data,String remoteHost, int remotePort,
					  TransportAddress transportAddress, int timeout)
	{
		this.command = cmd;
		this.clientId = sessionId;
		this.reqid = reqid;
		this.time_sent = ts1;
		this.retries = retrs;
		this.originalRetriesValue = retrs;
		this.time_expires = ts2;
		this.data = data;
		this.remoteHost = remoteHost;
		this.remotePort = remotePort;
		this.transportAddress = transportAddress;
		this.timeout = timeout;
		this.version = version;
	}

	/**
	 * Same as the first constructor but without a session ID, so clientId keeps its default of 0.
	 */
	public SimplePDU (int version,int reqid, int cmd, long ts1,
					  long ts2, int retrs,byte[] data, ProtocolOptions  ProtocolOptions,
					  int timeout)
	{
		this.version = version;
		this.command = cmd;
		this.reqid = reqid;
		this.time_sent = ts1;
		this.retries = retrs;
		this.originalRetriesValue = retrs;
		this.time_expires = ts2;
		this.data = data;
		this.protocolOptions = ProtocolOptions;
		this.timeout = timeout;
	}

	/**
	 * Same as the second constructor but without a session ID, so clientId stays 0.
	 */
	public SimplePDU (int version,int reqid, int cmd, long ts1,
					  long ts2, int retrs,byte[] data,String remoteHost, int remotePort,
					  TransportAddress transportAddress, int timeout)
	{
		this.command = cmd;
		this.reqid = reqid;
		this.time_sent = ts1;
		this.retries = retrs;
		this.originalRetriesValue = retrs;
		this.time_expires = ts2;
		this.data = data;
		this.remoteHost = remoteHost;
		this.remotePort = remotePort;
		this.transportAddress = transportAddress;
		this.timeout = timeout;
		this.version = version;
	}

	public SnmpClient getCallBack()
	{
		return caller;
	}

	public int getMsgID()
	{
		return msgId;
	}

	public void setCallBack(SnmpClient caller)
	{
		this.caller = caller;
	}

	public void setMsgID(int msgid)
	{
		this.msgId = msgid;
	}
}

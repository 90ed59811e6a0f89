package com.adventnet.snmp.beans;

import java.util.EventListener;

/**
 * Takes requests as events; SnmpRequestServer sends them and returns the request id.
 */
public interface RequestListener extends EventListener
{
	/**
	 * The returned id matches the getRequestID of the ResultEvent that answers this request.
	 */
	public int addRequest(RequestEvent request);
}

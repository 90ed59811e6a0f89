package com.adventnet.snmp.beans;

import java.util.EventListener;

/**
 * Receives the results of the beans' requests. setNumericResult and setStringResult carry the
 * value of the first variable of the response.
 */
public interface ResultListener extends EventListener
{
	/**
	 * Also receives the failure and timeout events, and not only successful responses.
	 */
	public void setResult(ResultEvent e);

	public void setNumericResult(long value);

	public void setStringResult(String value);
}

package com.adventnet.snmp.beans;

/**
 * The outcome of an SNMPv3 handshake for principal at targetHost:targetPort: the error text
 * when it failed, else the result text.
 */
public class V3HandShakeResultEvent
{
	String error;
	String result;
	/**
	 * The constructor leaves these unset, so they stay null or 0 unless set within the package.
	 */
	String principal;
	String targetHost;
	int targetPort;

	public V3HandShakeResultEvent(String error, String result)
	{
		this.error = error;
		this.result = result;
	}

	/**
	 * Only error decides success; a null result still counts as success.
	 */
	public boolean isSuccess()
	{
		return error == null;
	}

	public String getError()
	{
		return error;
	}

	public String getResult()
	{
		return result;
	}

	public String getPrincipal()
	{
		return principal;
	}

	public String getTargetHost()
	{
		return targetHost;
	}

	public int getTargetPort()
	{
		return targetPort;
	}
}

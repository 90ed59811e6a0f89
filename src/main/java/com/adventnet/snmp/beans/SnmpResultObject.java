package com.adventnet.snmp.beans;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The complete response of SnmpTarget.getCompleteResponse(): the result vector, the varbinds
 * that failed keyed by OID with their error, and the success code.
 */
public class SnmpResultObject
{
	/**
	 * All three fields start null. The setters store the given references as they are, so later
	 * changes to the Vector or Hashtable show through the getters.
	 */
	Vector result = null;
	Hashtable errorResult = null;
	Integer successCode = null;

	public Vector getResult()
	{
		return result;
	}

	public void setResult(Vector result)
	{
		this.result = result;
	}

	public Hashtable getErrorResult()
	{
		return errorResult;
	}

	public void setErrorResult(Hashtable errorResult)
	{
		this.errorResult = errorResult;
	}

	public Integer getSuccessCode()
	{
		return successCode;
	}

	public void setSuccessCode(Integer successCode)
	{
		this.successCode = successCode;
	}
}

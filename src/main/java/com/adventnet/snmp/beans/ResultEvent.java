package com.adventnet.snmp.beans;

import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpCounter64;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;

import java.math.BigInteger;
import java.util.EventObject;

/**
 * The result of an SNMP request, delivered by the beans to their ResultListeners.
 * A timeout event carries the request id and an error string.
 */
public class ResultEvent extends EventObject
{
	SnmpPDU response = null;
	String errorString = null;
	MibOperations mibOps = null;
	/**
	 * Stays -1 when no PDU supplies an id.
	 */
	int reqid = -1;

	/**
	 * Set by the server when its error flag is on and the response holds an error.
	 */
	public boolean isError = false;

	public ResultEvent(Object source, SnmpPDU pdu)
	{
		super(source);
		response = pdu;
		if (pdu != null)
			reqid = pdu.getReqid();
	}

	public ResultEvent(Object source, SnmpPDU pdu, String error)
	{
		this(source, pdu);
		errorString = error;
	}

	public ResultEvent(Object source, SnmpPDU pdu, MibOperations mibOps)
	{
		this(source, pdu);
		this.mibOps = mibOps;
	}

	public ResultEvent(Object source, SnmpPDU pdu, String error, MibOperations mibOps)
	{
		this(source, pdu, error);
		this.mibOps = mibOps;
	}

	/**
	 * A request that failed: pdu is the request sent or the erroneous response, or null. The
	 * request id is the PDU's when it has one (an asynchronous request), else reqid.
	 */
	public ResultEvent(Object source, SnmpPDU pdu, String error, int reqid)
	{
		super(source);
		response = pdu;
		errorString = error;
		// A PDU id of 0 counts as unset. For example, PDU id 0 and reqid 42 give 42.
		this.reqid = (pdu != null && pdu.getReqid() != 0) ? pdu.getReqid() : reqid;
	}

	/** Returns the PDU of the event: the response, or for a failure what the bean had of it. */
	public SnmpPDU getResponse()
	{
		return response;
	}

	public int getRequestID()
	{
		return reqid;
	}

	/** True for a response without error status and without an error from the bean. */
	public boolean isSuccess()
	{
		// A null response counts as a failure even without an error string.
		return response != null && errorString == null && !isError && response.getErrstat() == 0;
	}

	public String getErrorString()
	{
		// The bean's own error string takes precedence over the PDU's error status. The result is
		// null when there is neither.
		if (errorString != null || response == null || response.getErrstat() == 0)
			return errorString;
		return response.getError();
	}

	/** Returns the number of variable bindings in the response. */
	public int getSize()
	{
		return response == null ? 0 : response.getVariableBindings().size();
	}

	public SnmpVarBind getVarBind(int index)
	{
		return response == null ? null : response.getVariableBinding(index);
	}

	/** Returns the value of the first variable as a number, -1 if it is not numeric. */
	public long getNumericValue()
	{
		long[] values = getNumericValues();
		// An empty response also gives -1, the same as a non-numeric value.
		return values.length == 0 ? -1 : values[0];
	}

	/** Returns the value of the first variable as a string, null when there is none. */
	public String getStringValue()
	{
		String[] values = getStringValues();
		return values.length == 0 ? null : values[0];
	}

	/** The numeric value of each variable; -1 for a variable that holds no number. */
	public long[] getNumericValues()
	{
		long[] values = new long[getSize()];
		for (int i = 0; i < values.length; i++)
		{
			// response is non-null here, because getSize returns 0 for a null response.
			SnmpVar var = response.getVariable(i);
			Object value = var == null ? null : var.toValue();
			// Counter64 is checked first. longValue keeps only the low 64 bits, so 2^64-1 reads as
			// -1, the same as a non-numeric value.
			if (var instanceof SnmpCounter64)
				values[i] = ((SnmpCounter64) var).toBigInteger().longValue();
			else if (value instanceof Number)
				values[i] = ((Number) value).longValue();
			else
				values[i] = -1;
		}
		return values;
	}

	/** As getNumericValues, keeping all 64 bits of a Counter64. */
	public BigInteger[] getNumericValuesAsBigInt()
	{
		// The longs are reused for the other variables, so -1 still marks a non-numeric one.
		long[] longs = getNumericValues();
		BigInteger[] values = new BigInteger[longs.length];
		for (int i = 0; i < values.length; i++)
		{
			SnmpVar var = response.getVariable(i);
			if (var instanceof SnmpCounter64)
				values[i] = ((SnmpCounter64) var).toBigInteger();
			else
				values[i] = BigInteger.valueOf(longs[i]);
		}
		return values;
	}

	/** Each variable as text, through the MIB's syntax when the event carries MibOperations. */
	public String[] getStringValues()
	{
		String[] values = new String[getSize()];
		for (int i = 0; i < values.length; i++)
		{
			SnmpVarBind vb = response.getVariableBinding(i);
			SnmpVar var = vb.getVariable();
			SnmpOID oid = vb.getObjectID();
			// A binding without a variable gives null rather than text.
			if (var == null)
				values[i] = null;
			else if (mibOps != null)
				values[i] = mibOps.toString(var, oid);
			else
				values[i] = var.toString();
		}
		return values;
	}
}

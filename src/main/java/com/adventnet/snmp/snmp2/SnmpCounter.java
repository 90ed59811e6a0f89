package com.adventnet.snmp.snmp2;

/**
 * The <CODE>SnmpCounter</CODE> class represents the SMI Counter32 type.
 */
public class SnmpCounter extends SnmpUnsignedInt
{
	public SnmpCounter(long v)
	{
		// Only this type tag and the tag text set it apart from SnmpUnsignedInt.
		super(v, SnmpAPI.COUNTER);
	}

	public String toTagString()
	{
		return "Counter: " + toString();
	}
}

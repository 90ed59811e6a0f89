package com.adventnet.snmp.snmp2;

/**
 * The <CODE>SnmpGauge</CODE> class represents the SMI Gauge32 (Unsigned32) type.
 */
public class SnmpGauge extends SnmpUnsignedInt
{
	public SnmpGauge(long v)
	{
		super(v, SnmpAPI.GAUGE);
	}

	public String toTagString()
	{
		// Adds a "Gauge: " prefix to the plain toString text.
		return "Gauge: " + toString();
	}
}

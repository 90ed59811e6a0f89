package com.adventnet.snmp.snmp2;

/**
 * The <CODE>SnmpTimeticks</CODE> class represents the SMI TimeTicks type, in hundredths of a
 * second. <CODE>toString()</CODE> gives the time as "d days, hh:mm:ss.cc".
 */
public class SnmpTimeticks extends SnmpUnsignedInt
{
	public SnmpTimeticks(long v)
	{
		// The superclass keeps only the low 32 bits of the value.
		super(v, SnmpAPI.TIMETICKS);
	}

	public String toString()
	{
		long t = value;
		// For 8640123 ticks this gives 23 cs, 1 s, 0 m, 0 h and 1 day, printed as "1 days,
		// 00:00:01.23".
		long cs = t % 100; t /= 100;
		long s = t % 60; t /= 60;
		long m = t % 60; t /= 60;
		long h = t % 24; t /= 24;
		return t + " days, " + (h < 10 ? "0" : "") + h + ":" + (m < 10 ? "0" : "") + m + ":"
			+ (s < 10 ? "0" : "") + s + "." + (cs < 10 ? "0" : "") + cs;
	}

	public String toTagString()
	{
		return "Timeticks: " + toString();
	}
}

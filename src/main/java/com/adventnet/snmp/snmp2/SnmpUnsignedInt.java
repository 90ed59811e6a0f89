package com.adventnet.snmp.snmp2;

/**
 * The <CODE>SnmpUnsignedInt</CODE> class represents an unsigned 32 bit SMI value.
 * Counter, Gauge and TimeTicks are unsigned 32 bit values too and extend this class.
 */
public class SnmpUnsignedInt extends SnmpVar
{
	/** the value, 0 .. 2^32-1 */
	long value;

	/**
	 * Create a new SnmpUnsignedInt; only the low 32 bits of the value are kept.
	 */
	public SnmpUnsignedInt(long v)
	{
		this(v, SnmpAPI.UINTEGER32);
	}

	SnmpUnsignedInt(long v, byte type)
	{
		Type = type;
		// Only the low 32 bits are kept: -1 becomes 4294967295 and 4294967296 becomes 0.
		value = v & 0xFFFFFFFFL;
	}

	int encode(byte[] b, int pos) throws ArrayIndexOutOfBoundsException
	{
		// The cast keeps the same 32 bits, so 4294967295 is passed as -1.
		return ASNTypes.encodeUInt(b, pos, (int) value, Type);
	}

	public boolean equals(Object o)
	{
		// Classes must match exactly, so a SnmpTimeticks never equals a plain SnmpUnsignedInt with
		// the same value.
		return o != null && o.getClass() == getClass() && ((SnmpUnsignedInt) o).value == value;
	}

	public int hashCode()
	{
		// Equal values give equal hashes, as equals requires.
		return (int) value;
	}

	/** Returns the value as a long. */
	public long longValue()
	{
		return value;
	}

	/** Returns the value as a Long. */
	public Object getVarObject()
	{
		return toValue();
	}

	/** Returns the value as a Long. */
	public Object toValue()
	{
		return Long.valueOf(value);
	}

	/** Returns the four bytes of the value, most significant first. */
	public byte[] toBytes()
	{
		// For 16909060 (0x01020304) this gives {1, 2, 3, 4}.
		return new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
	}

	public String toString()
	{
		return Long.toString(value);
	}

	public String toTagString()
	{
		return "UNSIGNED32: " + toString();
	}
}

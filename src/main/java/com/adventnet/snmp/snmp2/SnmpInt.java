package com.adventnet.snmp.snmp2;

/**
 * The <CODE>SnmpInt</CODE> class represents the SMI INTEGER (Integer32) type.
 */
public class SnmpInt extends SnmpVar
{
	int value;

	/**
	 * Create a new SnmpInt from an int value.
	 */
	public SnmpInt(int v)
	{
		Type = SnmpAPI.INTEGER;
		value = v;
	}

	/**
	 * Create a new SnmpInt from a long value; only its low 32 bits are kept.
	 */
	public SnmpInt(long v)
	{
		// The cast keeps the low 32 bits, so 4294967295L becomes -1 and 4294967296L becomes 0.
		this((int) v);
	}

	int encode(byte[] b, int pos) throws ArrayIndexOutOfBoundsException
	{
		return ASNTypes.encodeInt(b, pos, value, SnmpAPI.INTEGER);
	}

	public boolean equals(Object o)
	{
		// Only another SnmpInt with the same value is equal, and hashCode returns that value, so
		// equal objects hash alike.
		return (o instanceof SnmpInt) && ((SnmpInt) o).value == value;
	}

	public int hashCode()
	{
		return value;
	}

	/** Returns the value as an int. */
	public int intValue()
	{
		return value;
	}

	/** Returns the value as a long. */
	public long longValue()
	{
		return value;
	}

	/** Returns the value as an Integer. */
	public Object getVarObject()
	{
		return toValue();
	}

	/** Returns the value as an Integer. */
	public Object toValue()
	{
		return Integer.valueOf(value);
	}

	/** Returns the four bytes of the value, most significant first. */
	public byte[] toBytes()
	{
		// For example, 258 gives {0, 0, 1, 2} and -2 gives {0xff, 0xff, 0xff, 0xfe}.
		return new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
	}

	public String toString()
	{
		return Integer.toString(value);
	}

	public String toTagString()
	{
		return "INTEGER: " + toString();
	}
}

package com.adventnet.snmp.snmp2;

import java.util.StringTokenizer;

/**
 * The <CODE>SnmpOID</CODE> class represents the SMI OBJECT IDENTIFIER type.
 * A string that starts with a dot is taken as a full OID (".1.3.6.1.2.1.1.1.0"); any other
 * string is taken relative to <CODE>SnmpAPI.Standard_Prefix</CODE> (mib-2), so "1.1.0" is
 * sysDescr.0. A string that is no OID leaves the value null.
 */
public class SnmpOID extends SnmpVar
{
	int[] value;
	String stringValue;

	SnmpOID()
	{
		Type = SnmpAPI.OBJID;
	}

	/**
	 * Create a new SnmpOID from its dotted string form.
	 */
	public SnmpOID(String s)
	{
		this();
		if (s == null)
			return;
		s = s.trim();
		if (!s.startsWith("."))
		{
			String prefix = SnmpAPI.Standard_Prefix;
			s = prefix + (prefix.endsWith(".") ? "" : ".") + s;
		}
		StringTokenizer st = new StringTokenizer(s, ".");
		int[] v = new int[st.countTokens()];
		try
		{
			for (int i = 0; i < v.length; i++)
			{
				long l = Long.parseLong(st.nextToken());
				// Each sub-identifier must fit in 32 unsigned bits; an out-of-range token stops
				// parsing and leaves value null.
				if (l < 0 || l > 0xFFFFFFFFL)
					return;
				// The cast keeps the low 32 bits, so 4294967295 is stored as -1; toString and
				// compareTo mask it back to unsigned.
				v[i] = (int) l;
			}
		}
		catch (NumberFormatException e)
		{
			SnmpAPI.debugPrintLow("Invalid OID: " + s);
			return;
		}
		// A string of dots alone gives no tokens and leaves value null.
		if (v.length > 0)
			value = v;
	}

	/**
	 * Create a new SnmpOID from its sub-identifiers.
	 */
	public SnmpOID(int[] v)
	{
		this();
		if (v != null)
			value = v.clone();
	}

	/**
	 * The array is stored without copying, unlike the public int[] constructor, so the caller must
	 * not change it afterwards.
	 */
	static SnmpOID newInstance(int[] v)
	{
		SnmpOID oid = new SnmpOID();
		oid.value = v;
		return oid;
	}

	int encode(byte[] b, int pos) throws ArrayIndexOutOfBoundsException
	{
		// A null value encodes as an OID with no sub-identifiers instead of failing.
		int[] v = (value == null) ? new int[0] : value;
		return ASNTypes.encodeOid(b, pos, v, v.length, SnmpAPI.OBJID);
	}

	public boolean equals(Object o)
	{
		return (o instanceof SnmpOID) && java.util.Arrays.equals(value, ((SnmpOID) o).value);
	}

	public int hashCode()
	{
		return java.util.Arrays.hashCode(value);
	}

	/**
	 * Compares this OID with another in lexicographic order of the sub-identifiers, each taken
	 * unsigned. Returns a negative number, 0 or a positive number.
	 */
	public int compareTo(SnmpOID o)
	{
		int[] a = value == null ? new int[0] : value;
		int[] b = o.value == null ? new int[0] : o.value;
		for (int i = 0; i < a.length && i < b.length; i++)
		{
			if (a[i] != b[i])
				return ((a[i] & 0xFFFFFFFFL) < (b[i] & 0xFFFFFFFFL)) ? -1 : 1;
		}
		// When one OID is a prefix of the other, the shorter sorts first: .1.3 before .1.3.6.
		return a.length - b.length;
	}

	/** Returns the sub-identifiers (a copy), or null for an invalid OID. */
	public int[] toIntArray()
	{
		return value == null ? null : value.clone();
	}

	/** Returns the sub-identifiers (int[]), or null for an invalid OID. */
	public Object toValue()
	{
		return toIntArray();
	}

	/** Returns the dotted string form. */
	public Object getVarObject()
	{
		return toString();
	}

	/** Returns the BER contents octets of the OID. */
	public byte[] toBytes()
	{
		byte[] b = ASNTypes.encodeVariable(this);
		ASN1Parser p = new ASN1Parser(b);
		// Index 0 is the tag byte; decodeLength then moves m_idx past the length octets, so the
		// copy starts at the contents.
		p.m_idx = 1;
		int len = p.decodeLength();
		byte[] r = new byte[len];
		System.arraycopy(b, p.m_idx, r, 0, len);
		return r;
	}

	/** Returns the OID in dotted form with a leading dot: ".1.3.6.1.2.1.1.1.0". */
	public String toString()
	{
		if (value == null)
			return null;
		// The string is built once and cached; it stays right only while value is not changed
		// after the first call.
		if (stringValue == null)
		{
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < value.length; i++)
				sb.append('.').append(value[i] & 0xFFFFFFFFL);
			stringValue = sb.toString();
		}
		return stringValue;
	}

	public String toTagString()
	{
		return "Object ID: " + toString();
	}
}

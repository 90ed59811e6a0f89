package com.adventnet.snmp.snmp2;

/**
 * The <CODE>SnmpBits</CODE> class represents the SMIv2 BITS construct. It is sent as an
 * OCTET STRING in which bit 0 is the most significant bit of the first byte.
 */
public class SnmpBits extends SnmpString
{
	/**
	 * Create a new SnmpBits from a string of bits (radix 2, e.g. "0101") or of hexadecimal
	 * digits (radix 16, e.g. "5f"). Bits missing at the end of the last byte are zero.
	 */
	public SnmpBits(String v, int radix) throws SnmpException
	{
		// The type tag is STRING because BITS travels as an OCTET STRING.
		Type = SnmpAPI.STRING;
		StringBuffer bits = new StringBuffer();
		for (int i = 0; i < v.length(); i++)
		{
			int d = Character.digit(v.charAt(i), radix);
			// The radix is checked only inside the loop, so an empty input gives an empty value
			// for any radix.
			if (d < 0 || (radix != 2 && radix != 16))
				throw new SnmpException("Invalid BITS value: " + v);
			if (radix == 2)
				bits.append((char) ('0' + d));
			else
				for (int k = 3; k >= 0; k--)
					bits.append((char) ('0' + ((d >> k) & 1)));
		}
		// This rounds up to whole bytes: "0101" gives (4+7)/8 = 1 byte, 0x50.
		byteValue = new byte[(bits.length() + 7) / 8];
		for (int i = 0; i < bits.length(); i++)
			if (bits.charAt(i) == '1')
				byteValue[i / 8] |= (byte) (0x80 >> (i % 8));
	}

	/** Returns the bits as a string of '0' and '1', bit 0 first. */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		// Every byte is printed in full, so "0101" reads back as "01010000".
		for (int i = 0; i < byteValue.length * 8; i++)
			sb.append((byteValue[i / 8] & (0x80 >> (i % 8))) != 0 ? '1' : '0');
		return sb.toString();
	}

	public String toTagString()
	{
		return "BITS: " + toString();
	}
}

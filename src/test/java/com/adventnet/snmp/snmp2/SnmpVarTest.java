/*
 * Checks the SNMP value classes one at a time. Each value is BER-encoded with
 * ASNTypes.encodeVariable and read back with ASN1Parser.decodeVariable. The string, bit, time,
 * 64-bit counter and OID conversions are compared with fixed expected values.
 */
package com.adventnet.snmp.snmp2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** BER encoding and decoding of the value types, their value conversions and OID rules. */
public class SnmpVarTest
{
	/**
	 * Encodes a value and decodes it again, so a test sees the type and value the parser rebuilds
	 * from the bytes.
	 */
	static SnmpVar roundTrip(SnmpVar v) throws SnmpException
	{
		return ASN1Parser.decodeVariable(ASNTypes.encodeVariable(v));
	}

	@Test
	public void berRoundTrip() throws Exception
	{
		// The value 128 needs a leading zero byte, because 0x80 alone has its top bit set and
		// would read back as -128; so the bytes are tag 2, length 2, then 0 and 0x80.
		assertArrayEquals(new byte[] { 2, 2, 0, (byte) 0x80 }, ASNTypes.encodeVariable(new SnmpInt(128)));
		assertEquals(-129, ((SnmpInt) roundTrip(new SnmpInt(-129))).intValue());
		// The same rule applies to a counter: 0xFFFFFFFF takes five content bytes, a zero and then
		// four 0xFF, under tag 0x41.
		assertArrayEquals(new byte[] { 0x41, 5, 0, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff },
			ASNTypes.encodeVariable(new SnmpCounter(4294967295L)));
		// The value -1 is kept as the unsigned 32-bit value 4294967295.
		assertEquals(4294967295L, ((SnmpCounter) roundTrip(new SnmpCounter(-1))).longValue());
		assertEquals(SnmpGauge.class, roundTrip(new SnmpGauge(7)).getClass());
		assertEquals(Long.valueOf(7), roundTrip(new SnmpUnsignedInt(7)).toValue());
		assertEquals(new SnmpTimeticks(8640123), roundTrip(new SnmpTimeticks(8640123)));
		// The first two arcs combine as 1*40+3 = 0x2b. The arc 128 splits into the base-128 digits
		// 0x81 and 0x00, where the high bit marks that more digits follow.
		assertArrayEquals(new byte[] { 6, 4, 0x2b, 6, (byte) 0x81, 0 }, ASNTypes.encodeVariable(new SnmpOID(".1.3.6.128")));
		assertEquals(".1.3.6.1.4.1.4294967295", roundTrip(new SnmpOID(".1.3.6.1.4.1.4294967295")).toString());
		assertEquals("NetworkAddress: 10.1.2.3", new SnmpNetworkAddress("10.1.2.3").toTagString());
		// The bit string is read eight characters per byte: 01010000 is 0x50 and 00000001 is 0x01.
		assertArrayEquals(new byte[] { 0x50, 0x01 }, new SnmpBits("0101000000000001", 2).toBytes());
	}

	@Test
	public void stringsUseTheGivenOrTheCurrentApiEncoding() throws Exception
	{
		assertArrayEquals(new byte[] { 0, 0x41 }, new SnmpString("A", "UTF-16BE").toBytes());
		assertArrayEquals(new byte[] { 0x41 }, new SnmpString("A").toBytes());
		// ENCODING is static and shared by every test, so it is saved here and restored in
		// finally.
		String encoding = SnmpAPI.ENCODING;
		try {
			SnmpAPI.ENCODING = "UTF-16BE"; // as SnmpAPI.setCharacterEncoding sets it
			assertArrayEquals(new byte[] { 0, 0x41 }, new SnmpString("A").toBytes());
		} finally {
			SnmpAPI.ENCODING = encoding;
		}
	}

	@Test
	public void counter64DiffAbove2To63()
	{
		SnmpCounter64 later = new SnmpCounter64(new long[] { 10, 0x80000000L });
		SnmpCounter64 earlier = new SnmpCounter64(new long[] { 3, 0x80000000L });
		// Per the test's name, both values lie above 2^63. They share the 0x80000000 word and
		// differ only by 10 - 3 in the other word, so the difference is 7.
		assertEquals(7, later.diff(earlier));
	}

	@Test
	public void conversions()
	{
		// 8640123 hundredths of a second: 8640000 is one day, and the remaining 123 shows as
		// 00:00:01.23.
		assertEquals("1 days, 00:00:01.23", new SnmpTimeticks(8640123).toString());
		// An OID without a leading dot is taken under .1.3.6.1.2.1.
		assertEquals(".1.3.6.1.2.1.1.1.0", new SnmpOID("1.1.0").toString());
		assertNull(new SnmpOID(".1.3.x").toValue());
		// Sub-identifiers compare as numbers (2 before 10), and a prefix sorts before its
		// extensions. 4294967295 sorts above 1, so it is not treated as a negative int.
		assertTrue(new SnmpOID(".1.3.6.1.2").compareTo(new SnmpOID(".1.3.6.1.10")) < 0);
		assertTrue(new SnmpOID(".1.3.6.1").compareTo(new SnmpOID(".1.3.6.1.0")) < 0);
		assertTrue(new SnmpOID(".1.3.4294967295").compareTo(new SnmpOID(".1.3.1")) > 0);
	}
}

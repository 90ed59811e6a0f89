/*
 * Static helpers that write BER tag-length-value encodings backwards into a byte array. Each
 * encoder takes a position, writes its bytes just before it (value first, then length, then tag)
 * and returns the new start. Callers therefore encode a message from the end of the buffer toward
 * the front, writing contents first and wrapping them afterwards with encodeSequence once their
 * byte count is known. Running out of room shows up as ArrayIndexOutOfBoundsException, which
 * encodeVariable uses to grow its buffer.
 */
package com.adventnet.snmp.snmp2;

/**
This class has the set of static methods which
allows to encode/decode from/to ASN1 types so as to
abstract out the Java types.
This is an internal utility class used by the other classes in
the SNMP class implementations and also could be used the protocol transport
providers.
*/

class ASNTypes
{

	static int MAX_SUBID = -1;
	static int MAX_OID_LEN = 64;

	/**
	@undocumented
	*/
	static final byte ASN_BOOLEAN = (byte) 0x01;
	/**
	@undocumented
	*/
	static final byte ASN_INTEGER = (byte) 0x02;
	/**
	@undocumented
	*/
	static final byte ASN_BIT_STR = (byte) 0x03;
	/**
	@undocumented
	*/
	static final byte ASN_OCTET_STR = (byte) 0x04;
	/**
	@undocumented
	*/
	static final byte ASN_NULL = (byte) 0x05;
	/**
	@undocumented
	*/
	static final byte ASN_OBJECT_ID = (byte) 0x06;
	/**
	@undocumented
	*/
	static final byte ASN_SEQUENCE = (byte) 0x10;
	/**
	@undocumented
	*/
	static final byte ASN_SET = (byte) 0x11;
	/**
	@undocumented
	*/
	static final byte ASN_UNIVERSAL = (byte) 0x00; // universal class
	/**
	@undocumented
	*/
	static final byte ASN_APPLICATION = (byte) 0x40; // application class
	/**
	@undocumented
	*/
	static final byte ASN_CONTEXT = (byte) 0x80;     // context class
	/**
	@undocumented
	*/
	static final byte ASN_PRIVATE = (byte) 0xC0;     // private class
	/**
	@undocumented
	*/
	static final int ASN_EXCEPTION = 0x80;   //exception class
	/**
	@undocumented
	*/
	static final byte ASN_PRIMITIVE = (byte) 0x00;
	/**
	@undocumented
	*/
	static final byte ASN_CONSTRUCTOR = (byte) 0x20;
	/**
	@undocumented
	*/
	static final byte ASN_LONG_LEN = (byte) 0x80;
	/**
	@undocumented
	*/
	static final byte ASN_EXTENSION_ID = (byte) 0x1F;
	/**
	@undocumented
	*/
	static final byte ASN_BIT8 = (byte) 0x80;

	/**
	@undocumented
	*/
	static boolean IS_CONSTRUCTOR(byte b) { return (b & ASN_CONSTRUCTOR) != 0; }

	/**
	@undocumented
	*/
	static boolean IS_EXTENSION_ID(byte b) { return (b & ASN_EXTENSION_ID) == ASN_EXTENSION_ID; }

	/**
	@undocumented
	*/
	static int byteToInt(byte b) { return b & 0xFF; }

	/**
	@undocumented
	*/
	static int encodeInt(byte[] buffer, int pos, int src, int type) throws ArrayIndexOutOfBoundsException
	{
		// For a negative value, the loop stops once the remaining bits are all ones, so the sign
		// bit of the last byte written carries the sign. For example, -1 gives the single byte FF,
		// and 200 gives 00 C8, with the extra 00 keeping the value positive.
		int backupMask = 0x00, retlen = 0;
		if (src<0)
		{ backupMask = 0xFFFFFF80; }

		// emit bytes until the remaining value fits in one signed byte
		do
		{
			buffer[--pos] = (byte) (src & 0xFF);
			retlen++;
			if ((src & 0xFFFFFF80) == backupMask)
				break;
			src >>= 8;
		}
		while (true);

		// A 32-bit value needs at most 4 content bytes, so a one-byte short-form length is always
		// enough here.
		buffer[--pos] = (byte) (retlen);
		buffer[--pos] = (byte) type;
		return pos;
	}

	/*
	* Encodes a BER length before pos and returns the new position.
	*/
	private static int encodeLength(byte[] buffer, int pos, int len) throws ArrayIndexOutOfBoundsException
	{
		// Short form is used below 128. Otherwise the length bytes are written low to high and
		// then prefixed with 0x80 plus their count, so 300 becomes 82 01 2C.
		if (len < 0x80)
			buffer[--pos] = (byte) len;
		else
		{
			int retlen = 0;
			while (true)
			{
				buffer[--pos] = (byte) (len & 0xFF);
				++retlen;
				len = len>>>8;
				if (len==0)
				{ break; }
			}
			buffer[--pos] = (byte) (ASN_LONG_LEN | retlen);
		}

		return pos;
	}

	/**
	@undocumented
	*/
	static int encodeNull(byte[] buffer, int pos, int type) throws ArrayIndexOutOfBoundsException
	{
		buffer[--pos] = (byte) 0;
		buffer[--pos] = (byte) type;
		return pos;
	}

	/**
	@undocumented
	*/
	static int encodeOctets(byte[] buffer, int pos, byte[] src, int offset, int len, int type) throws ArrayIndexOutOfBoundsException
	{
		// The bytes are copied to end exactly at pos. A null source encodes an empty string of
		// length 0.
		if (src != null)
			System.arraycopy(src, offset, buffer, pos - len, len);
		else
			len = 0;

		pos = pos - len;

		pos = encodeLength(buffer, pos, len);
		buffer[--pos] = (byte) type;
		return pos;
	}

	/**
	@undocumented
	*/
	static int encodeOid(byte[] buffer, int pos, int[] src, int len, int type) throws ArrayIndexOutOfBoundsException
	{
		int retlen = 0, subid = 0;

		int i = len - 1;

		if (len>=2)
		{
			// Each subidentifier from the last down to index 2 is written in base 128, with 0x80
			// set on every byte except the final one. For example, 300 becomes 82 2C. The unsigned
			// shift lets negative values terminate.
			for (; i > 1; --i)
			{
				subid = src[i];
				buffer[--pos] = (byte) (subid & 0x7F);
				++retlen;

				while ((subid & 0xFFFFFF80) != 0)
				{ buffer[--pos] = (byte) ((subid = subid >>> 7) & 0x7F | 0x80); ++retlen; }
			}

			// The first two arcs share one byte, 40*a+b, so 1.3 becomes 0x2B. This byte, or the
			// single 0 written when len is below 2, is counted by the ++retlen below.
			buffer[--pos] = (byte) (40 * src[0] + src[1]);
		}
		else
		{
			buffer[--pos] = 0;
		}

		pos = encodeLength(buffer, pos, ++retlen);

		buffer[--pos] = (byte) type;

		return pos;
	}

	/**
	@undocumented
	*/
	static int encodeSequence(byte[] buffer, int pos, int len, int type) throws ArrayIndexOutOfBoundsException
	{
		// Only the header is written here. len must be the count of content bytes the caller has
		// already placed after pos.
		pos = encodeLength(buffer, pos, len);
		buffer[--pos] = (byte) type;
		return pos;
	}

	/**
	@undocumented
	*/
	static int encodeString(byte[] buffer, int pos, String src, int offset, int len, int type) throws ArrayIndexOutOfBoundsException
	{
		if (src != null)
			src.getBytes(offset, offset + len, buffer, pos - len);
		else
			len = 0;

		pos = pos - len;
		pos = encodeLength(buffer, pos, len);
		buffer[--pos] = (byte) type;
		return pos;
	}

	/**
	@undocumented
	*/
	static int encodeUInt(byte[] buffer, int pos, int src, int type) throws ArrayIndexOutOfBoundsException
	{
		int retlen = 0;

		// Bytes are emitted low first until the remaining value fits in 7 bits, so the leading
		// byte never looks negative. For example, 0xFFFFFFFF takes 5 bytes: 00 FF FF FF FF.
		do
		{
			buffer[--pos] = (byte) (src & 0xFF);
			++retlen;
		}
		while (!((src & 0xFFFFFF80) == 0x00) && ((src = src>>>8) >= 0));

		buffer[--pos] = (byte) retlen;
		buffer[--pos] = (byte) type;
		return pos;
	}

	/**
	@undocumented
	*/
	static int encodeUInt(byte[] buffer, int pos, long[] src, int type) throws ArrayIndexOutOfBoundsException
	{

		int retlen = 0;
		long bits = ((src[1] << 32) | src[0]);

		do
		{
			buffer[--pos] = (byte) (bits & 0x00000000000000FFL);
			++retlen;
			bits = (bits >>> 8);
		}
		while (!(bits == 0x0000000000000000L));

		// A leading byte with its high bit set gets a 0x00 byte in front, so 0x80 is written as 00
		// 80.
		if ((buffer[pos] & 0x000000FF) > 0x7F)
		{
			buffer[--pos] = (byte) 0x00; ++retlen;
		}

		buffer[--pos] = (byte) retlen;

		buffer[--pos] = (byte) type;

		return pos;
	}

	/**
	@undocumented
	*/

	static byte[] encodeVariable(SnmpVar var)
	{
		// Each attempt writes from the end of the result array, and index is where the encoding
		// starts. An overflow doubles the array (10, 20, 40 and so on) and encodes again from
		// scratch.
		int index = 0,
			size = 10;

		byte[] result = new byte[size];

		boolean iterate;

		label:
		{
			while (true)
			{
				iterate = false;

				try
				{ index = var.encode(result, result.length); }
				catch (ArrayIndexOutOfBoundsException ex)
				{ iterate = true; }

				if (iterate)
				{
					size = size + size;
					result = new byte[size];
					continue;
				}
				else
				{ break label; }
			}
		}

		// At this point size equals result.length, so the copy takes exactly the encoded bytes.
		byte[] buffer = new byte[(size-index)];
		System.arraycopy(result, index, buffer, 0, buffer.length);
		return buffer;
	}

}

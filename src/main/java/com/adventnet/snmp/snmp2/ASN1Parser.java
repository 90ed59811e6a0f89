package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;
import java.util.Vector;

/**
The ASN1Parser class provides methods for encoding and decoding SNMP packets.
It is abstracted away from the Java types.
It is an internal class, for use within SNMP, but can be used for extending the
API available.<P>
*/

public class ASN1Parser implements Serializable
{
	/**
	 * Encoding writes from the end of data towards the front. spaceLeft is the index of the first
	 * written byte, and dataLength - spaceLeft is the number of bytes written. Decoding reads
	 * forward from m_idx.
	 */
	int spaceLeft;
	int dataLength;
	byte[] data;
	int bookMark;
	int m_idx;
	int requiredSize = 1024;
	boolean DEBUG = false;
	boolean useDec = false;
	byte[] d_data = null;

	/**
	@undocumented
	*/

	ASN1Parser()
	{
		data = new byte[requiredSize];
		spaceLeft = data.length;
		dataLength = spaceLeft;
		bookMark = 0;
	}

	/**
	This instantiates the object for decoding and has to be used
	along with the getIndex() method to remember the current index
	*/

	public ASN1Parser(byte[] buffer)
	{
		data = buffer;
		spaceLeft = data.length;
		dataLength = spaceLeft;
		bookMark = 0;
		m_idx = 0;
	}

	/**
	@undocumented
	*/

	boolean createSpace()
	{
		// Only the size is doubled here; init() allocates the new buffer. Starting from 1024, the
		// size stops growing at 65536 bytes.
		if (dataLength < 65536)
		{
			dataLength = dataLength * 2;
			spaceLeft = dataLength;
		}
		else
		{
			SnmpAPI.debugPrintLow(SnmpUtils.getString("Trying to allocate a VERY BIG PDU"));
			return false;
		}
		return true;
	}

	/**
	@undocumented
	*/

	public int decodeInteger() throws ArrayIndexOutOfBoundsException
	{ // SIGNED
		int ret = 0;
		int ln = decodeLength();
		// The first content byte is sign-extended and the later bytes are masked. For example, 02
		// 02 FF 7F gives -129. Lengths over 4 bytes lose their high bytes.
		ret |= (data[m_idx++]);
		while (--ln>0)
		{ // converting to Integer from bytes
			ret = (ret << 8) | (data[m_idx++] & 0xFF);
		}
		return ret;
	}

	/**
	@undocumented
	*/
	public int decodeLength() throws ArrayIndexOutOfBoundsException
	{
		// In the short form a byte below 0x80 is the length itself. In the long form the low 7
		// bits count the length bytes that follow, so 82 01 2C gives 300.
		int l = data[m_idx++];
		if (l<0)
		{
			int ll = l & 0x7F , tl = 0;
			while (ll-->0)
			{
				tl = (tl << 8) | (data[m_idx++] & 0xFF);
			}
			return  checkLength(tl);
		}
		else
		{
			return checkLength(l);
		}
	}

	private int checkLength(int len) throws ArrayIndexOutOfBoundsException
	{
		// This rejects lengths that run past the end of the buffer, and negative lengths produced
		// by more than four length bytes.
		if (len < 0 || len > data.length - m_idx)
		{
			throw new ArrayIndexOutOfBoundsException(m_idx);
		}
		return len;
	}

	/**
	@undocumented
	*/
	public long[] decodeLong() throws ArrayIndexOutOfBoundsException
	{ // UNSIGNED
		int ln = decodeLength();
		// The result is {low 32 bits, high 32 bits}. Bytes before the last four go into ret[1],
		// and the last four go into ret[0].
		long[] ret = {0, 0};

		if (ln>4)
		{
			ret[1]|=(data[m_idx++]);
			while (--ln>4)
			{
				ret[1] = (ret[1] << 8) | (data[m_idx++] & 0xFF);
			}
			ret[1] &= 0xFFFFFFFFL;
		}

		while (ln>0)
		{
			ret[0] = (ret[0] << 8) | (data[m_idx++] & 0xFF);
			--ln;
		}
		return ret;
	}

	/**
	@undocumented
	*/
	public int[] decodeOID() throws ArrayIndexOutOfBoundsException
	{
		int l = decodeLength();
		int lastidx = m_idx + l;
		if (l == 0)
		{
			return new int[] {0, 0};
		}

		int curr = 0, rc;
		int[] oid;
		// Every sub-identifier is counted once by its final byte, and one more is added because
		// the first byte holds two arcs. For example, 06 03 2B 06 01 gives retlen 4 and {1,3,6,1}.
		int retlen = l + 1;
		int i, temp, m;
		i = l;
		m = m_idx;
		while (i>0)
		{
			if (data[m] < 0)
			{
				retlen--;
			}
			i--;
			m++;
		}
		oid = new int[retlen];

		rc = 2;
		curr = (int) data[m_idx++];
		if (curr<0)
		{
			curr &= 0x7F;
			while (true)
			{
				byte t = data[m_idx++];
				curr = (curr << 7) | (t & 0x7F);
				if (t>=0)
					break;
			}
		}
		oid[0] = curr / 40;
		oid[1] = curr % 40;
		while (m_idx < lastidx)
		{
			temp = (int) data[m_idx++];
			if (temp<0)
			{
				temp &= 0x7F;
				while (true)
				{
					byte t = data[m_idx++];
					temp = (temp << 7) | (t & 0x7F);
					if (t>=0)
						break;
				}
			}
			oid[rc++] = temp;
		}
		return oid;
	}

	/**
	@undocumented
	*/
	public byte[] decodeOctetString() throws ArrayIndexOutOfBoundsException
	{
		int l = decodeLength();
		byte[] buf = new byte[l];
		System.arraycopy(data, m_idx, buf, 0, l);
		m_idx = m_idx + l;
		return buf;
	}

	/**
	@undocumented
	*/

	public void decodeVarBindList(Vector vector) throws SnmpException
	{
		SnmpVarBind varbindvalue;
		// The caller must already have consumed the list's sequence tag. Varbinds are read until
		// m_idx reaches the end of that sequence.
		int vbLen = decodeLength(), mSize = m_idx + vbLen;
		while (m_idx < mSize)
		{
			if (!isMessageSequence())
			{
				SnmpAPI.debugPrintMedium(SnmpUtils.getString("Parse Auth: Incorrect VarBind"));
				throw new SnmpException(SnmpUtils.getString("Parse Auth: Incorrect VarBind"));
			}
			// The varbind's own length is skipped; only the outer list bounds the loop.
			decodeLength();
			varbindvalue = new SnmpVarBind();
			if (isOID())
			{
				varbindvalue.oid  = SnmpOID.newInstance(decodeOID());
			}
			else
			{
				SnmpAPI.debugPrintMedium(SnmpUtils.getString("Parse Error: Decoding enterprise."));
				throw new SnmpException(SnmpUtils.getString("Parse Error: Decoding enterprise."));
			}
			SnmpVar ret = decodeVariable();
			if (ret instanceof SnmpNull)
			{
				varbindvalue.varbindErrindex = (ret.varbindErrorVal & 0xFF);
			}
			varbindvalue.variable = ret;
			vector.addElement(varbindvalue);
		}
	}

	/**
	@undocumented
	*/
	SnmpVar decodeVariable() throws SnmpException
	{
		SnmpVar v = null;
		int curr = getTag();

		switch (curr)
		{
			case ASNTypes.ASN_INTEGER:
				v = new SnmpInt(decodeInteger());
				break;
			case ASNTypes.ASN_BIT_STR:
				v = SnmpBitstring.newInstance(decodeOctetString());
				break;
			case ASNTypes.ASN_OCTET_STR:
				v = SnmpString.newInstance(decodeOctetString());
				break;
			case ASNTypes.ASN_OBJECT_ID:
				v = SnmpOID.newInstance(decodeOID());
				break;
			// The exception values and NULL have no content. m_idx++ skips their length byte on
			// the assumption that it is zero.
			case SnmpAPI.NOSUCHOBJECTEXP: // noSuchObject (0x80)
				v = new SnmpNull(SnmpAPI.NOSUCHOBJECTEXP);
				m_idx++;
				break;
			case SnmpAPI.NOSUCHINSTANCEEXP: // noSuchInstance (0x81)
				v = new SnmpNull(SnmpAPI.NOSUCHINSTANCEEXP);
				m_idx++;
				break;
			case SnmpAPI.ENDOFMIBVIEWEXP: // endOfMibView (0x82)
				v = new SnmpNull(SnmpAPI.ENDOFMIBVIEWEXP);
				m_idx++;
				break;
			case ASNTypes.ASN_NULL:
				v = new SnmpNull();
				m_idx++;
				break;
			case SnmpAPI.COUNTER: // Counter32
				// Masking to 32 bits makes 0xFFFFFFFF come out as 4294967295 rather than -1.
				v = new SnmpCounter(decodeInteger() & 0XFFFFFFFFL);
				break;
			case SnmpAPI.GAUGE: // Gauge32
				v = new SnmpGauge(decodeInteger() & 0XFFFFFFFFL);
				break;
			case SnmpAPI.TIMETICKS: // TimeTicks
				v = new SnmpTimeticks(decodeInteger() & 0XFFFFFFFFL);
				break;
			case SnmpAPI.IPADDRESS: // IpAddress
				v = SnmpIpAddress.newInstance(decodeOctetString());
				break;
			case SnmpAPI.OPAQUE: // Opaque
				v = SnmpOpaque.newInstance(decodeOctetString());
				break;
         case SnmpAPI.UINTEGER32: v =new SnmpUnsignedInt(decodeInteger() & 0XFFFFFFFFL); break; // Unsigned32
			case SnmpAPI.COUNTER64: // Counter64
				v = new SnmpCounter64(decodeLong());
				break;
			case SnmpAPI.NSAP: // NsapAddress
				v = SnmpNsap.newInstance(decodeOctetString());
				break;
			default:
				SnmpAPI.debugPrintMedium(SnmpUtils.getString("Cannot decode ASN Type: ") + " " + Integer.toString(curr, 16));
				throw new SnmpException(SnmpUtils.getString("Cannot decode ASN Type: ") + " " + Integer.toString(curr, 16));
		}
		return v;
	}

	/**
	@undocumented
	*/
	static SnmpVar decodeVariable(byte[] array) throws SnmpException
	{
		ASN1Parser a1p = new ASN1Parser(array);
		SnmpVar var;
		try
		{
			var = a1p.decodeVariable();
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			SnmpAPI.debugPrintMedium(SnmpUtils.getString("Error decoding variable"));
			throw new SnmpException(SnmpUtils.getString("Error decoding variable"));
		}
		return var;
	}

	/**
	@undocumented
	*/

	public void decrypt(byte[] ePacket, byte salt[], int engBoots, SecurityModelEntry ignored) throws SnmpException
	{
		// The received buffer is kept so that getReceivedData() still returns the raw packet after
		// data is replaced by the plaintext. Reading restarts at 0 in the decrypted bytes.
		d_data = data;
		useDec = true;

		int index = 0;

		index = m_idx;

		try
		{
			data = ignored.decrypt(data, m_idx, ePacket, engBoots, salt);
		}
		catch (Throwable ex)
		{
			SnmpAPI.debugPrintHigh(ex.toString());
			throw new SnmpException(ex.toString());
		}
		if (data == null)
		{
			// The received buffer is restored so the parser is left as it was before the call.
			data = d_data;
			throw new SnmpException(SnmpUtils.getString("ASN1Parser:decrypt:Decryption error"));
		}
		m_idx = 0;
	}

	/**
	@undocumented
	*/
	public void encodeCommand(byte tag)
	{
		// The length covers everything written so far, so this must come after the contents are
		// encoded.
		spaceLeft = ASNTypes.encodeSequence(data, spaceLeft, (dataLength - spaceLeft), tag);
	}

	/**
	@undocumented
	*/
	public void encodeEnterprise(SnmpOID oid)
	{
		spaceLeft = oid.encode(data, spaceLeft);
	}

	/**
	@undocumented
	*/
	public void encodeIPAddress(SnmpString snmpString)
	{
		// The value string must have at least four characters; one byte is written per character.
		spaceLeft = ASNTypes.encodeString(data, spaceLeft, (String) snmpString.toValue(), 0, 4, 0x40);

	}

	/**
	@undocumented
	*/
	public void encodeInt(int src)
	{
		spaceLeft = ASNTypes.encodeInt(data, spaceLeft, src, ASNTypes.ASN_INTEGER);
	}

	/**
	@undocumented
	*/
	public void encodeOctets(byte[] src, int len)
	{
		spaceLeft = ASNTypes.encodeOctets(data, spaceLeft, src, 0, len, ASNTypes.ASN_OCTET_STR);
	}

	/**
	@undocumented
	*/
	public void encodeSequence()
	{
		spaceLeft = ASNTypes.encodeSequence(data, spaceLeft, (dataLength - spaceLeft), 0x30);
	}

	/**
	@undocumented
	*/
	public void encodeSequence(byte seq)
	{
		spaceLeft = ASNTypes.encodeSequence(data, spaceLeft, (dataLength - spaceLeft), seq);
	}


	/**
	@undocumented
	*/
	public void encodeSequence(int size)
	{
		// size is the index where the enclosed contents end. Passing a getBookMark() value wraps
		// only the bytes written since setBookMark().
		spaceLeft = ASNTypes.encodeSequence(data, spaceLeft, (size - spaceLeft), 0x30);
	}

	/**
	@undocumented
	*/
	public void encodeSequence(int size, byte seq)
	{
		spaceLeft = ASNTypes.encodeSequence(data, spaceLeft, (size - spaceLeft), seq);
	}

	/**
	@undocumented
	*/
	public void encodeString(String str)
	{
		spaceLeft = ASNTypes.encodeString(data, spaceLeft, str, 0, (str!=null ? str.length() : 0), ASNTypes.ASN_OCTET_STR);
	}

	/**
	@undocumented
	*/
	public void encodeUInt(int src)
	{
		spaceLeft = ASNTypes.encodeUInt(data, spaceLeft, src, 0x43);
	}

	/**
	@undocumented
	*/
	public void encodeVarBindList(Vector list)
	{
		int len = dataLength;
		SnmpVarBind varbindValue;
		// Varbinds are encoded last to first because writing runs backwards, which leaves the
		// first varbind first in the packet.
		for (int i = list.size()-1; i >= 0; i--)
		{
			varbindValue = (SnmpVarBind) list.elementAt(i);
			spaceLeft = varbindValue.encode(data, spaceLeft);
			len = spaceLeft;
		}
	}

	/**
	@undocumented
	*/

	public void encrypt(byte[] salt, byte[] ePacket, int engBoots, SecurityModelEntry ignored) throws SnmpException
	{
		int index = -1;
		try
		{
			index = ignored.encrypt(data, spaceLeft, salt, engBoots, ePacket);
		}
		catch (SnmpException snmep)
		{
			throw new SnmpException(SnmpUtils.getString("ASN1Parser:encrypt:Encryption Failed:") + " " + snmep);
		}
		if (index==-1)
		{
			System.err.println(SnmpUtils.getString("ASN1Parser:encrypt:Encryption Failed"));
			throw new SnmpException(SnmpUtils.getString("Encryption Failed"));
		}

		// The encrypted bytes begin at index, and the OCTET STRING header wraps everything up to
		// the end.
		spaceLeft = index;
		encodeSequence(ASNTypes.ASN_OCTET_STR);
		return;
	}

	/**
	@undocumented
	* Gets the book marked index value. This information can be used to
	* return to a point somewhere in the PDU in order to encode a known
	* length in an already created space.
	*/

	public int getBookMark()
	{
		return bookMark;
	}

	/**
	@undocumented
	*/

	public byte[] getData()
	{
		return data;
	}

	/**
	@undocumented
	*/

	public int getIndex()
	{
		return m_idx;
	}

	/**
	@undocumented
	*/

	public int getPosition()
	{
		return (dataLength - spaceLeft);
	}

	/**
	@undocumented
	*/

	public byte[] getReceivedData()
	{
		if (useDec)
			return d_data;
		else
			return data;
	}

	/**
	@undocumented
	*/
	public byte getTag()
	{
		return data[m_idx++];
	}

	/**
	@undocumented
	*/
	void init()
	{
		// The buffer is reallocated at the larger of requiredSize and dataLength, so a size
		// doubled by createSpace() takes effect here. Earlier contents and all cursors are
		// discarded.
		if (requiredSize>dataLength)
		{
			data = new byte[requiredSize];
		}
		else
		{
			data = new byte[dataLength];
		}
		spaceLeft = data.length;
		dataLength = spaceLeft;
		bookMark = 0;
		m_idx = 0;
	}

	/**
	@undocumented
	*/
	public boolean isIPAddress()
	{
		// The tag byte is consumed even when the test fails.
		return (data[m_idx++] == 0x40);
	}

	/**
	@undocumented
	*/
	public boolean isInteger()
	{
		return(data[m_idx++] == ASNTypes.ASN_INTEGER);
	}

	/**
	@undocumented
	*/
	public boolean isMessageSequence()
	{
		return(data[m_idx++] == 0x30);
	}

	/**
	@undocumented
	*/
	public boolean isOID()
	{
		return (data[m_idx++] == ASNTypes.ASN_OBJECT_ID);
	}

	/**
	@undocumented
	*/
	public boolean isOctetString()
	{
		return(data[m_idx++] == ASNTypes.ASN_OCTET_STR);
	}

	/**
	@undocumented
	*/
	public boolean isTimeTicks()
	{
		return (data[m_idx++] == 0x43);
	}

	/**
	@undocumented
	* Creates a byte array of the exact size so that it does not contain extra
	* bytes of no significance. This will be used for sending data over the
	* net.
	*/

	void prepareToSend()
	{
		// Afterwards data holds exactly the encoded bytes, and spaceLeft is 0.
		byte[] newData = new byte[dataLength - spaceLeft];
		System.arraycopy(data, spaceLeft, newData, 0, (dataLength - spaceLeft));
		data = newData;
		dataLength = data.length;
		spaceLeft = 0;
	}

	/**
	@undocumented
	* Prints the values of the variables
	*/

	void print()
	{
		System.out.println(SnmpUtils.getString("dataLength") + " = " + dataLength);
		System.out.println(SnmpUtils.getString("spaceLeft") + " = " + spaceLeft);
		System.out.println(SnmpUtils.getString("data.length") + " = " + data.length);
	}

	/**
	@undocumented
	* Sets the current space left in the dataGram to the top. This enables
	* writing in this block in any odd order later on in the Encode methods.
	* This should be later retrieved by the getBookMark() method.
	* ** IMPORTANT ** Any bookmarked indices should also be used if a new
	* structure is created that is from a new byte array.
	*/

	public void setBookMark()
	{
		bookMark = spaceLeft;
	}

	/**
	@undocumented
	*/

	void setDebug(boolean value)
	{
		DEBUG = value;
	}
}

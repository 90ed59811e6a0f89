package com.adventnet.snmp.snmp2;

import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;

// Represents SNMP type: UniversalTag-OCTETSTRING
/** 
 * Represents an octet-string value. 
 */
public class SnmpString extends SnmpVar
{
	SnmpDateAndTime dAndT;
	static final byte[] s_emptyString = new byte[0];
	String value;
	byte[] byteValue = s_emptyString;
	String enc;

	/**
	 * Creates an instance that wraps the given bytes without copying them.
	 */
	static SnmpVar newInstance(byte[] value)
	{
		SnmpString retval = new SnmpString();

		// Tag 4 is the ASN.1 OCTET STRING tag. Every constructor sets it.
		retval.Type = 4; /* OCTET STRING tag */
		// The caller's array is shared, not copied, so later changes to it show through in this
		// value.
		retval.byteValue = value;
		return retval;
	}

	/**
	 * Constructs an empty <code>SnmpString</code>.
	 *
	 */
	protected SnmpString() {}

	/**
	 * 	Construcs an instance of SnmpString based on a string value	
	 * 	@param s, which is the string to be converted.
	 *	 @see #SnmpString(java.lang.String,java.lang.String)
	 */
	public SnmpString( String s)
	{
		this(s, null);
	}


	/**
	 * 	This constructs an instance of SnmpString based on the string and encoding specified.
	 * 	@param s represents the string value
	 *	@param enc represents the type of encoding
	 */
	public SnmpString( String s, String enc) 
	{
		try
		{
			// Input that parses as a DateAndTime is stored in that encoded form, and the enc
			// argument is then ignored.
			dAndT= new SnmpDateAndTime(s);
			byteValue = dAndT.byteValue();
			Type = 4;
			return;
		}
		catch (Exception e)
		{
			// not a date; fall through to the plain string handling
		}

		if(enc != null)
			this.enc = enc;
		Type = 4;

		if( s == null)
			return;
		else if (s.startsWith("'") && s.endsWith("'") && s.indexOf(":") != -1 )
		{
			// hex octets of the form 'xx:xx:...'
			try
			{
				String inner = s.substring(1,s.length()-1);
				StringTokenizer tokenizer = new StringTokenizer(inner,":");
				byte[] tokenizedValue = new byte[tokenizer.countTokens()];
				int i = 0;
				while(tokenizer.hasMoreTokens())
				{
					String token=tokenizer.nextToken();
					if(token.length()>2) throw new Exception();
					tokenizedValue[i++] = (byte) Integer.parseInt(token,16);
				}
				byteValue = tokenizedValue;
				// The deprecated String constructor with hibyte 0 maps each byte to a char in the
				// range 0 to 255.
				value = new String(tokenizedValue,0);
				return;
			}
			catch(Exception e)
			{
				//invalid string.
			}
		}

		value = s;
		int size = value.length();
		byteValue = new byte[size];
		if(enc == null)
		{
			// The deprecated getBytes keeps only the low 8 bits of each char, so there is exactly
			// one byte per char.
			value.getBytes(0,size,byteValue,0);
			return ;
		}

		try 
		{
			byteValue = value.getBytes(enc);
		}
		catch (UnsupportedEncodingException ex)
		{
			//if encoding not supported use the old one.Just put a message to this effect.
			SnmpAPI.debugPrintLow(new StringBuffer("Encoding Not Supported ").append(ex.getMessage()).append(" ").append(enc).toString());
			//use the old mechanism.
			byteValue = new byte[size];
			value.getBytes(0,size,byteValue,0);
		}
		catch(NoSuchMethodError nsm)
		{
			//if method is not supported for the encoding use the old mechanism.
   			SnmpAPI.debugPrintLow(new StringBuffer("Error getting method to encode ").append(nsm.getMessage()).toString());
			//use the old mechanism.
			byteValue = new byte[size];
			value.getBytes(0,size,byteValue,0);
		}
	}



	/**
	 * Constructs an <code>SnmpString</code> from a byte array.
	 * @param bytes an array of bytes.
	 */
	public SnmpString( byte[] bytes) 
	{
		try
		{
			// Byte input that parses as a DateAndTime is stored re-encoded by SnmpDateAndTime
			// instead of as a raw copy.
			dAndT= new SnmpDateAndTime(bytes);
			byteValue = dAndT.byteValue();
			Type = 4;
			return;
		}
		catch (Exception e)
		{
			// not a date; copy the raw bytes
		}

		Type = 4;
		if( bytes == null)
			return;

		byteValue = new byte[bytes.length];
		System.arraycopy( bytes, 0, byteValue, 0, bytes.length);
	}

	/**
	 * Constructs a Java type from an SnmpVar object.
	 * @see SnmpVar#getVarObject()
	 */
	public Object getVarObject() {
		return this.toValue();
	}

	/**
	 * Returns a string representation of the value.
	 */
	public Object toValue() 
	{
		return toString();
	}

	/**
	 * Converts an <code>SnmpString</code> to <code>String</code>.
	 * This method assumes that the bytes in the string are ASCII.
	 * @return a string version of the value
	 */
	public String toString() 
	{
		try
		{
			// Every call retries the date parse first, so bytes that form a valid DateAndTime
			// always print as a date rather than as the cached value.
			dAndT= new SnmpDateAndTime(byteValue);
			return dAndT.toString();
		}
		catch (Exception e)
		{
			// not a date; use the plain string form
		}
		if (value == null) {
			value = new String(this.byteValue, 0);
		}
		return value;
	}

	/**
	 * Returns a string rendition of this value.
	 */
	public String toTagString() { return "STRING: " + toString(); }

	/**
	 * Converts an <code>SnmpString</code> to a string of space separated string bytes.
	 * @return a string version of the value
	 * @see #toBytes
	 */
	public String toByteString() 
	{
		StringBuffer buff = new StringBuffer(byteValue.length * 3);
		for(int i = 0; i < byteValue.length; i++)
		{
			// Bytes are masked to 0 to 255 and printed in hex without zero padding. For example,
			// 0x0A prints as "a ".
			buff.append(new StringBuffer(String.valueOf(Integer.toString(byteValue[i]&0xFF,16))).append(" ").toString());
		}
		return buff.toString();
	}

	/**
	 *	Converts an <code>SnmpString</code> to an array of bytes.
	 * 	@return a byte array rendition of the value
	 *	@see #toByteString
	 */
	public byte[] toBytes() 
	{
		byte[] rc = new byte[byteValue.length];

		System.arraycopy(byteValue, 0, rc, 0, byteValue.length);
		return rc;
	}

	// Add encoding of SNMP type: UniversalTag-OCTETSTRING to the buffer.
	// @see SnmpVar#encode
	int encode(byte buf[], int offset)
		throws ArrayIndexOutOfBoundsException
		{

			// Encodes all of byteValue under tag 4. The buffer must have room, or
			// ArrayIndexOutOfBoundsException propagates.
			return ASNTypes.encodeOctets(buf, offset, this.byteValue, 0, this.byteValue.length, 4);
		}

}

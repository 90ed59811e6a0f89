package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;

/**
 * The <CODE>SnmpString</CODE> class represents an SMI String used in SNMP.
 * It has methods for <CODE>SnmpVar</CODE> and utilities to convert to/from
 * strings or bytes.
 */
public class SnmpString extends SnmpVar
{
	/**
	 * byte representation of empty string 
	 */
	static final byte s_emptyString[] = {};

	/**
	 * String encoding
	 */
	public static String enc = SnmpAPI.ENCODING;
	/**
	 * String representation
	 */
	String value;
	/**
	 * Byte array representation
	 */
	byte byteValue[] = s_emptyString;
   
	protected SnmpString()
	{ 
	}

	/**
	 * Create a new SnmpString from a string.  The string value is also saved
	 * so that a later call to <CODE>toString()</CODE> will return the exact value. 
	 * @param v		<CODE>String</CODE> value.
	 */

	public SnmpString(String v)
	{ 
	   this(v, SnmpAPI.ENCODING);
	}

	/**
	 * Create a new SnmpString from a string and an encoding.
	 * The string is encoded using the specified encoding and the resulting byte
	 * array is used to create the <CODE>SnmpString</CODE>.  The string value is 
	 * also saved so that a later call to <CODE>toString()</CODE> will return the 
	 * same string value. <P>
	 * The <CODE>String</CODE> is specified in one of the following forms:
	 * <ul>
	 *	<li> a byte sequence, represented in hexadecimal format, delimited by
	 *	':', and the whole string enclosed in single quotes ('). Eg: "'41:42:43'".
	 * 
	 * 	<li> a simple <CODE>String</CODE>.
	 * </ul>
	 * @param v		<CODE>String</CODE> value.
	 * @param enc		String encoding
	 */

	public SnmpString(String v, String enc)
	{
	   try
	   {
		if (enc == null)
		{
			enc = SnmpAPI.ENCODING;
		}
		Type = SnmpAPI.STRING;
		if (v == null)
			return;
		// Only a quoted value containing ':' is parsed as hex. For example, "'0a:ff'" becomes
		// {0x0a, (byte)0xff}, because parseInt gives 255 and the cast makes it -1.
		if (v.startsWith("'") && v.endsWith("'") && (v.indexOf(":") != -1)) 
		{
			try 
			{
				String hex = v.substring(1, (v.length() - 1));
				
				StringTokenizer t = new StringTokenizer(hex, ":");
				byte tmp[] = new byte[t.countTokens()];
				int i = 0;
				while (t.hasMoreTokens()) 
				{
					String tok = t.nextToken();
					if (tok.length() > 2) 
					{
						// A token longer than two digits, or any parse error, is caught. The whole
						// value is then stored as a plain string with its quotes.
						throw new Exception();
					}
					tmp[i] = (byte) Integer.parseInt(tok, 16);
					i++;
				}
				byteValue = tmp;
				// The stored text comes from the bytes with the deprecated high-byte constructor,
				// so each byte becomes one char.
				value = new String(byteValue, 0);
				return;
			}
			catch (Exception ex) {}
		}
	   }
	   catch (Exception ex) {}
		// A null v skips to here and throws NullPointerException, which the outer try does not
		// cover.
		value = v;
		byteValue = null;
		if (enc == null)
		{
			byteValue = value.getBytes();
		}
		else
		{
		  try
		  {
		    byteValue = value.getBytes(enc);
		  }
		  catch ( UnsupportedEncodingException ue )
		  {
			SnmpAPI.debugPrintLow ( SnmpUtils.getString("Encoding Not Supported ")+" "+ue.getMessage () +" " + enc );
			byteValue = value.getBytes();
		  }
		  catch ( NoSuchMethodError me )
		  {
			SnmpAPI.debugPrintLow ( SnmpUtils.getString("Error getting method to encode ") +" "+ me.getMessage () );
			byteValue = value.getBytes();
		  }
		}
	 }


	/**
	 * Create a new SnmpString from a byte array. A new array is created and the
	 * values are copied in there. So changes made to the <CODE>byte</CODE> 
	 * array have no effect on the <CODE>SnmpString</CODE>.
	 *
	 * @param v	byte array
	 */

	public SnmpString(byte[] v)
	{
	   Type = SnmpAPI.STRING;
	   // A null array leaves the shared empty array, so the value encodes as a zero-length string.
	   if (v == null)
	      return;
	   byteValue = new byte[v.length];
	   System.arraycopy(v, 0, byteValue, 0, v.length);
	}

	/**
	 * BER Encoding of SnmpString.
	 */
	int encode(byte[] berstream, int pos) throws ArrayIndexOutOfBoundsException
	{
	   int len = byteValue.length;
	   return ASNTypes.encodeOctets(berstream, pos, byteValue, 0, len, SnmpAPI.STRING);
	}

	/**
	 * Check if two <CODE>SnmpString</CODE> objects are equal.
	 *
	 * @param o	<CODE>SnmpString</CODE> to be compared with
	 * @return 	boolean, <CODE>true</CODE> if equal,
	 *		<CODE>false</CODE> if not.
	 */

	public boolean equals(Object o)
	{
	   try
	   {
	      if (o != null && o instanceof SnmpString)
	      {
		 byte[] b = ((SnmpString) o).toBytes();
		 // Equality is by byte content only, ignoring the cached string and encoding.
		 if (b.length != byteValue.length)
		    return false;
		 int len = b.length;
		 for (int i = 0; i < len; i++)
		 {
		    if (b[i] != byteValue[i])
		       return false;
		 }
		 return true;
	      }
	   }
	   catch (Exception e) 
	   {
	   }
	   return false;
	}

	/**
	 * Return the <CODE>SnmpString</CODE> as an <CODE>Object</CODE>
	 *
	 * @return 	Object
	 */

	public Object getVarObject()
	{
	   return toValue();
	}

	/**
	 * Return a new <CODE>SnmpString</CODE> object
	 */

	static SnmpVar newInstance(byte[] value)
	{
	   SnmpString s = new SnmpString();
	   s.Type = SnmpAPI.STRING;
	   // The array is stored without a copy, so later writes by the caller are visible.
	   s.byteValue = value;
	   return s;
	}



	/**
	 * Return the byte values of the <CODE>SnmpString</CODE> as a 
	 * string encoded in hex. Eg: "ab cd 41 7f "
	 */

	public String toByteString()
	{
	   StringBuffer v = new StringBuffer(byteValue.length * 3);
	   for (int i = 0; i < byteValue.length; i++)
	   {

	      // The mask keeps negative bytes positive. For example, -1 prints as "ff", not "-1".
	      String s = Integer.toString(byteValue[i] & 0xff, 16);
	      v.append(s.length() == 1 ? ("0" + s) : s);
	      v.append(" ");
	   }

	   return v.toString();
	}

	/**
	 * Return the byte array reperesentation of the SnmpString.
	 *
	 * @return 	byte[]
	 */

	public byte[] toBytes()
	{
	   byte[] m = new byte[byteValue.length];
	   System.arraycopy(byteValue, 0, m, 0, byteValue.length);
	   return m;
	}


	/**
	 * Return the value of the <CODE>SnmpString</CODE> as a string.
	 * If a string value was saved by the constructor, that value is returned.
	 * Otherwise the bytes are decoded using the current encoding.
	 *
	 * @return 	<CODE>String</CODE>
	 */

	public String toString()
	{
		// This resets the shared enc to the API default, so an encoding passed to the constructor
		// is not used here.
		if ( !enc.equals(SnmpAPI.ENCODING))
		{
			enc = SnmpAPI.ENCODING;
		}
		// The decoded string is cached. Later encoding changes do not affect a value already
		// built.
		if (value == null && enc != null )
		{
		  try
		  {
		    value = new String(byteValue, enc);
		  }
		  catch ( UnsupportedEncodingException ue )
		  {
			SnmpAPI.debugPrintLow (SnmpUtils.getString("Encoding Not Supported ")+" "+ue.getMessage () +" " + enc );
			value = new String(byteValue, 0);
		  }
		  catch ( NoSuchMethodError me )
		  {
			SnmpAPI.debugPrintLow ( SnmpUtils.getString("Error getting method to encode ")+" "+ me.getMessage () );
			value = new String(byteValue, 0);
		  }
		}
		else if ( value == null )
		{
			value = new String(byteValue,0);
		}
		return value;
	}

	/*
	 * Return the string as "STRING: value".
	 */
	public String toTagString()
	{
	   return "STRING: " + toString();
	}

	/**
	 * Return the value of the <CODE>SnmpString</CODE> as a <CODE>String</CODE> 
	 * object.
	 * @return	Object
	 */

	public Object toValue()
	{
	   return (toString());
	}

}

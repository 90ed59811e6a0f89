package com.adventnet.snmp.snmp2;

/**
  * This class handles Bitstrings. You may or may not need to 
  * use this. It is called indirectly through the normal SnmpVar
  * routines.
  * 
  */



public class SnmpBitstring extends SnmpVar {

    /**
     * One shared empty array used as the default when no bytes are supplied.
     */
    final static byte [] s_emptyString = new byte[0];

    byte [] byteValue = s_emptyString;
    String value;
    static SnmpVar newInstance(byte [] value) {
	SnmpBitstring bs = new SnmpBitstring();
	bs.Type = SnmpAPI.BITSTRING;
	// The array is stored as given, while the public byte-array constructors copy it.
	bs.byteValue = value;
	return bs;
    }

    SnmpBitstring(){}

    /**
     * Create an SnmpBitstring from the bytes of the given string.
     * @param xValue   The string to create the bitstring from
     */
    public SnmpBitstring(String xValue) {
	Type = SnmpAPI.BITSTRING;
	if (xValue == null)
	    return;
	value = xValue;
	// The bytes use the platform default charset.
	byteValue = value.getBytes();
    }

    /**
     * Create an SnmpBitstring of an array of bytes.
     * @param str   The byte array to create the bitstring from
     */
    public SnmpBitstring(byte [] str) {
	Type = SnmpAPI.BITSTRING;
	if (str == null)
	    return;
	byteValue = new byte[str.length];
	System.arraycopy(str,0,byteValue,0,str.length);
    }

    /**
     * Create an SnmpBitstring of an array of bytes, having s bits.
     * The first byte of the encoded value holds the number of unused bits.
     *
     * @param str   The byte array to create the bitstring from
     * @param s     The number of bits in the bitstring
     */
    public SnmpBitstring(byte [] str, int s) throws SnmpException {
	// str must be non-null and hold at least s bits. For s = 12: b = 4, l = 2, so three bytes are
	// stored with a leading unused-bit count of 4. For s = 16: b = 0, and 8 & 7 stores a count of
	// 0.
	if ((8*str.length) < s)  {
	    com.adventnet.snmp.snmp2.SnmpAPI.debugPrintMedium("SnmpBitString: Size less than array limits.");
	    throw new SnmpException ("Size less than array limits.");
	}
	Type = SnmpAPI.BITSTRING;
	int b = s % 8;
	int l = s / 8;
	l += (b > 0)?1:0;
	byteValue = new byte [l+1];
	byteValue[0] = (byte) (8-b);
	byteValue[0] = (byte) (byteValue[0] & 0x07);
	System.arraycopy(str,0,byteValue,1,l);
	}

    /**
     * Get the contents of the variable.
     * @return The contents of the variable.
     */
    public Object getVarObject() {
	return toValue();
	}

    /**
     * Get the contents of the variable.
     * @return The contents of the variable.
     */
    public Object toValue() {
        return (Object)toString();
	}

    public String toString() {
	if ( value == null)
		value = new String(byteValue);
	return value;
	}

    /**
     * Get the variable in the BITSTRING: XXXX format
     * @return The BITSTRING (string) representation of the variable.
     */
    public String toTagString() {
	return "BITSTRING: "+ toString();
	}

    /**
     * Get the contents of the variable.
     * @return The contents of the variable in a byte array.
     */
    public byte[] toBytes() {
	// Returns a copy, so callers cannot change the stored bytes.
	byte [] newbytes = new byte[byteValue.length];
	System.arraycopy(byteValue, 0, newbytes, 0, byteValue.length);
	return newbytes;
	}

    int encode(byte [] packet, int first) throws ArrayIndexOutOfBoundsException {
	// A bad leading unused-bit count is only logged at low level; the bytes are encoded as they
	// are.
	if ( byteValue.length < 1  || byteValue[0] < 0 || byteValue[0] > 7  )
		com.adventnet.snmp.snmp2.SnmpAPI.debugPrintLow("Invalid Bitsting: Cannot encode");
	return ASNTypes.encodeOctets(packet, first, byteValue, 0, byteValue.length, SnmpAPI.BITSTRING );
	}
}

package com.adventnet.snmp.snmp2;

/**
 * The SnmpNull represents ASN.1 Null data.
 * This class can be used only to signify the variable type.
 * 
 * @see com.adventnet.snmp.snmp2.SnmpVar
 */

public  class SnmpNull extends SnmpVar {
	
	/** Null value */
	int value = 0;
	
	/** Byte Array representation of Null Object	 */	
	byte [] byteValue ;

	/** Constructor.
	 * Creates a <code>NULL Object</code> of ASN.1 type</p>
	 * */	

	public SnmpNull() {
		// The type is fixed at construction; value and byteValue are never read here.
		Type = ASNTypes.ASN_NULL;
	}
	

	/** Encode the <code>Null Object</code> in Snmp BER format into  
	 * user given byte array</p>
	 * If there is no space in the given byte array 
	 * ArrayIndexOutOfBoundsException is thrown</p>.
         *
	 * @param encoding Byte array in which <code>NULL Object</code>
	 * is to be encoded
	 * @param offset Offset in the given array
	 * 
	 * @return offset, New offset after encoding the <code>Null Object</code> object</p>
	 *
	 * @exception ArrayIndexOutOfBoundsException If encoding length 
	 * is greater than the given byte array length </p>
	 */
        int encode(byte[] encoding, int offset)
                throws ArrayIndexOutOfBoundsException
        {
                // Throws ArrayIndexOutOfBoundsException when the encoding does not fit at offset.
                offset = ASNTypes.encodeNull(encoding,offset, ASNTypes.ASN_NULL);
                return offset;
        }
	

	
	/** Gets the <code>NULL Object</code> Value. 
	 * @return Value of <code>NULL Object</code></p>
	 */
	public Object getVarObject()
	{
		// Always null, because toValue returns null.
		return this.toValue();
	}
		
		
	/** Gets the byte Array representation of <code>Null Object</code>
	 * variable. 
	 * @return Byte array representation of <code>Null Object</code></p>
	 * */

	public byte[] toBytes()
	{
		// There is no byte form, so callers get null rather than an empty array.
		return null;
	}

	/** Gets the <code>String</code> representation of <code>NULL Object</code>
         *
	 * @return String representation of <code>NULL Object</code>
	 */
	public String toString()
	{
		return "NULL";
	}
	
	/** Gets the Tag associated with the <code>NULL Object</code>
	 * @return Tag associated with <code>NULL Object</code>
	 */
	public String toTagString()
	{
		// If Type matches none of the listed tags, tag stays null, and string concatenation yields
		// "nullNULL".
		String tag=null;
		if (Type == 2)  tag ="INTEGER: " ;
		if (Type == 4)  tag ="STRING: " ;
		if (Type == 6)  tag ="OBJID: " ;
		if (Type == 5)  tag ="NULLOBJ: " ;
		if (Type == 0x40) tag ="IPADDRESS: " ;
		if (Type == 0x41) tag ="COUNTER: " ;
		if (Type == 0x42) tag ="GAUGE: " ;
		if (Type == 0x43) tag ="TIMETICKS: " ;
		if (Type == 0x44) tag ="OPAQUE: " ;
		return tag + "NULL";
	}

	
	/** Gets the <code>Null Object</code> Value.
         *
	 * @return always null
	 */
	public Object toValue()
	{
		// Callers must expect null here, not a wrapper object.
		return null;
	}

}

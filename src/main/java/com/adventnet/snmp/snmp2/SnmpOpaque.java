package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

/**
 * 
 * Represents the Opaque data type.
 * 
 */
public class SnmpOpaque extends SnmpString {
    /**
     * Decoded once on first request and cached; the bytes are not expected to change afterwards.
     */
    private SnmpVar var = null;

    /**
     * @exclude
     */

    SnmpOpaque() {
    }

    /**
     * creates an instance of SnmpOpaque with the specified SnmpVar object
     * 
     * @param snmpVar
     *            an SnmpVar object
     */

    public SnmpOpaque(SnmpVar snmpVar) {
        // Stores the encoded form of snmpVar as the opaque bytes; var stays unset until
        // decodeVariable runs.
        this(ASNTypes.encodeVariable(snmpVar));
    }

    /**
     * Create an instance of the <code>SnmpOpaque</code> with the String value.
     * 
     * @param value
     *            The opaque value
     */

    public SnmpOpaque(String value) {
        super(value);
        this.Type = 68;
    }

    /**
     * Create an instance of the <code>SnmpOpaque</code> with the byte[] value
     * 
     * @param value
     *            The opaque value represented as byte[]
     */

    public SnmpOpaque(byte[] value) {
        super(value);
        this.Type = 68;
    }

    /*
     * Decodes an SnmpVar object from the byte array of the SnmpOpaque
     * 
     * @returns an instance of the SnmpVar object in this <code>SnmpOpaque</code>
     * 
     * @exception com.adventnet.snmp.snmp2.SnmpException
     * 
     * @see com.adventnet.snmp.snmp2.SnmpVar#decodeVariable()
     */
    public SnmpVar decodeVariable() throws SnmpException {
        // Only the first call parses, so a parse failure is thrown again on each call until one
        // succeeds.
        if (this.var == null) {
            this.var = ASN1Parser.decodeVariable(this.byteValue);
        }
        return this.var;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adventnet.snmp.snmp2.SnmpString#encode(byte[], int)
     */
    int encode(byte[] b, int index) throws ArrayIndexOutOfBoundsException {
        return ASNTypes.encodeOctets(b, index, this.byteValue, 0,
                this.byteValue.length, 68);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adventnet.snmp.snmp2.SnmpString#getNumericValueAsString()
     */
    public String getNumericValueAsString() {
        throw new UnsupportedOperationException(SnmpUtils
                .getString("SnmpOpaque is not a Numeric data type."));
    }

    /**
     * The array is used without copying.
     */
    static SnmpVar newInstance(byte[] data) {
        SnmpOpaque sn = new SnmpOpaque();
        sn.Type = 68;
        sn.byteValue = data;
        return sn;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adventnet.snmp.snmp2.SnmpString#toTagString()
     */
    public String toTagString() {
        return new StringBuffer().append("OPAQUE: ").append(this.toString())
                .toString();
    }

}

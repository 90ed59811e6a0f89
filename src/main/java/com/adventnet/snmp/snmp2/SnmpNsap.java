/*
 * Octet-string variable whose Type is 69: both public constructors let SnmpString store the value
 * and then set that tag, and encode writes byteValue through ASNTypes.encodeOctets with the same
 * tag. It has no numeric form, so getNumericValueAsString always throws.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

public class SnmpNsap extends SnmpString {
    /**
     *@exclude
     */

    SnmpNsap() { }


    /**
     *@exclude
     */

    public SnmpNsap(String st) {
        super(st);
        this.Type = 69;
    }


    /**
     *@exclude
     */

    public SnmpNsap (byte[] inbyte) {
        super(inbyte);
        this.Type = 69;
    }


    
    int encode(byte[] b, int index) throws ArrayIndexOutOfBoundsException
    {
        return ASNTypes.encodeOctets(b, index, this.byteValue, 0, this.byteValue.length, 69);
    }


    /**
     * Not supported, as NSAP is not a numeric data type.
     * @exception UnsupportedOperationException always
     * @return never returns normally
     */

    public String getNumericValueAsString()
    {
        throw new UnsupportedOperationException(SnmpUtils.getString("SnmpNsap is not a Numeric data type."));
    }


    /**
     * Builds an instance from decoded bytes without going through the SnmpString constructors, and
     * keeps the given array itself rather than a copy.
     */
    static SnmpVar newInstance(byte [] data) {
        SnmpNsap sn = new SnmpNsap();
        sn.Type = 69;
        sn.byteValue = data;
        return sn;
    }

    /**
     *@exclude
     */

    public String toTagString() {
        return new StringBuffer().append("NSAP: ").append(this.toString()).toString();
    }

}

package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Represents the IpAddress datatype defined in the SNMP protocol.
 * The <CODE>toString()</CODE> method returns the IpAddress in a dotted decimal
 * notation.
 */
public class SnmpIpAddress extends SnmpString
{
	String ipAddr = null;
	private static final char[] digit =
		{'0','1','2','3','4','5','6','7','8','9'};

	SnmpIpAddress() {

    }

    /**
     * Creates a SnmpIpAddress instance using a String.
     * Attempts to resolve the String to an IP address.
     * Prints an error if unable to resolve to an I.P.address.
     * @param addr the String.
     */
    public SnmpIpAddress(String addr) {
	// 64 is the ASN.1 tag the class uses for IpAddress; encode writes the same tag.
	Type = 64; // IpAddress tag
	if ((addr != null) && (!addr.equals("0.0.0.0"))){

		// If resolution fails, only a message is printed and byteValue keeps whatever value the
		// superclass gave it.
		try {
			InetAddress inetAdd = InetAddress.getByName(addr);
			// For an IPv6 name this stores 16 bytes, not 4.
			super.byteValue = inetAdd.getAddress();
		}
		catch (java.lang.SecurityException e) {
			System.err.println(SnmpUtils.getString
		       ("Security error creating SnmpIpAddress instance.") + " " + e);
		}
		catch (UnknownHostException u) {
			System.err.println(SnmpUtils.getString
			("Error creating SnmpIpAddress : invalid String arg.") + " " + u);
		}
	}
	else {
		super.byteValue = new byte[4] ;
		super.byteValue[0] = 0 ;
		super.byteValue[1] = 0 ;
		super.byteValue[2] = 0 ;
		super.byteValue[3] = 0 ;
	}
    }

    /**
     * Creates a SnmpIpAddress instance using a 4 byte array.
     * Represent the IP as bytes.
     * NO RESOLUTION OF ANY SORT WILL BE DONE.
     * @param add the byte array
     */
    public SnmpIpAddress(byte[] add) {
	Type = 64; // IpAddress tag
	// Always a 4-byte buffer; on bad input it stays all zero after the error is printed.
	byteValue = new byte[4] ;
	if (add != null && add.length == 4) {
		System.arraycopy(add, 0, byteValue, 0 , add.length);
	} else {
		System.err.println(SnmpUtils.getString
			("Error creating SnmpIpAddress : invalid byte arg."));
	}
    }

    int encode(byte[] b, int index) throws ArrayIndexOutOfBoundsException {
        return(ASNTypes.encodeOctets(b, index, byteValue, 0,
                                          byteValue.length,
					64));
    }

    /**
     * Gets the object representation of the variable in this PDU.
     * @return the object representation of the variable.
     */
    public Object getVarObject() {
        return (toString());
    }

    /**
     * Converts the bytes to a dotted decimal string.
     * @param b the byte array.
     */
    public static String netbToString(byte[] b){
	    // Four chars per byte is enough, since each byte needs at most three digits plus a dot.
	    char[] buff = new char[b.length*4];
        int count=0;
        int high=0;
        int written=0;
		for(int i=0;i<b.length;i++){
	        // Masking maps signed bytes to 0..255, so -1 prints as 255.
	        high = 0xff & b[i]; /* to handle -ve bytes */
			// Leading zeros are dropped; 7 prints as "7", 10 as "10" and 200 as "200".
			if(high > 99){
			    buff[count++]=digit[high/100];
			    high%=100;
			    buff[count++]=digit[high/10];
			    high%=10;
			}else if(high > 9){
			    buff[count++]=digit[high/10];
			    high%=10;
			}
			buff[count++]=digit[high];
            buff[count++]='.';
		}
    	return new String(buff,0,count-1);
    }

    /**
     * Keeps the given array as-is, of any length, without copying or checking it.
     */
    static SnmpVar newInstance(byte[] b) {
	SnmpIpAddress snmpIPAddr = new SnmpIpAddress();
        snmpIPAddr.Type = 64;
	snmpIPAddr.byteValue = b;
        return snmpIPAddr;
    }

    /**
     * Gets the host name corresponding to this IpAddress.
     * @return the host name, or the IP in a dotted decimal notation
     * if it cannot be looked up.
     */
    public String toHostName() {
    	// If the lookup fails or is refused, the dotted form is returned instead.
    	String hostStr = toString();
	    try {
			InetAddress inetAddress = InetAddress.getByName(hostStr);
			hostStr = inetAddress.getHostName();
		} catch (UnknownHostException u) {
	    }
	    catch (java.lang.SecurityException e) {
	    }
    	return hostStr;
    }
    /**
     * Gets the String representation of the IP.
     * @return the IP in a dotted decimal notation.
     */
    public String toString() {
	// The text is cached on first use, so changing byteValue afterwards does not change what
	// toString returns.
	if (ipAddr == null) {
	    // For an empty value, ipAddr stays null and null is returned.
	    if (byteValue.length != 0)
    		ipAddr = netbToString(byteValue);
    	}
        return ipAddr;
	}

    /**
     * Gets the tagged string representation of the IP.
     * @return the IP in a dotted decimal notation.
     */
    public String toTagString() {
       return ( new StringBuffer().append("IpAddress: ").append(toString()) ).toString();
    }

	/** Gets the Object equivalent of the value.
	 * @return a String value representation OR null. */
	public Object toValue() {
		// The non-empty case uses SnmpString's text, not the dotted form.
		if (byteValue.length == 0) {
			return null;
		} else {
			return super.toString();
		}
	}
}

package com.adventnet.snmp.snmp2;

/**
 * This class is used as a container for <code>SnmpProxyTable</code>, 
 * <code>SnmpTargetParamsTable</code>, and <code>SnmpTargetAddrTable</code> objects. 
 * These objects are allocated in this class and can be accessed using the 
 * appropriate <code>get</code> methods.
 *
 */
public class SnmpProxyModule{


	public SnmpTargetAddrTable getTargetAddrTable()
	{
		return targetAddrTable;
	}

	public SnmpTargetParamsTable getTargetParamsTable()
	{
		return targetParamsTable;
	}

	public SnmpProxyTable getSnmpProxyTable()
	{
		return proxyTable;
	}

	/**
	 * Domain types
	 */
	/**
	 * UDP domain
	 */
	public final static byte SNMP_UDP_DOMAIN = 1;

	/**
	 * Types of proxy forwarding
	 */
	public final static byte READ = 1; 	/* For get, get-next, get-bulk */
	public final static byte WRITE = 2; /* For set */
	public final static byte TRAP = 3; /* For v1 and v2 traps */
	public final static byte INFORM = 4;	/* For inform */



	/**
	 * Each module owns its own three tables, and the getters hand them out without copying.
	 */
	SnmpTargetAddrTable targetAddrTable = new SnmpTargetAddrTable();
	SnmpTargetParamsTable targetParamsTable = new SnmpTargetParamsTable();
	SnmpProxyTable proxyTable = new SnmpProxyTable();

	/**
	 * This method comapres two byte arrays that are strings. It
	 * returns the following:<br>
	 * 1. 0: the two are equal<br>
	 * 2. greater than 0: oid1 is alphabetically greater than oid2<br>
	 * 3. lesser than 0: oid1 is alphabetically lesser than oid2<br>
	 */
	public static int compareTo(byte [] oid1, byte [] oid2)
	{
		// A null first argument always sorts lower, even when both are null, so two nulls never
		// compare equal.
		if (oid1 == null) return -1;
		if (oid2 == null) return 1;

		int minSize = getMinSize(oid1, oid2);
		for(int i = 0;i<minSize;i++){
			// Bytes are compared signed, so a byte at or above 0x80 sorts below plain ASCII.
			if (oid1[i] > oid2[i])
				return 1; /* oid1 greater than oid2 */
			else if (oid1[i] < oid2[i])
				return -1; /* oid1 smaller than oid2 */
		}
		// When one array is a prefix of the other, the shorter one sorts first. For example, "ab"
		// sorts before "abc".
		if (oid1.length < oid2.length)
			return -1;
		else if (oid1.length > oid2.length)
			return 1;
		else
			return 0; /* oid1 and oid2 are equal */
	}

	static int getMinSize(byte []bytes1, byte []bytes2){
		if (bytes1.length < bytes2.length)
			return bytes1.length;
		else
			return bytes2.length;
	}

	/**
	 * This method validates the input byte array for invalid SnmpTag values
	 */
	public static boolean validateTagValue(byte [] tagValue){
		// A tag that contains any of the delimiter bytes below is rejected, because these bytes
		// separate tags in a tag list. An empty tag passes.
		boolean invalidValue = false;
		int len = tagValue.length;

		for(int i=0;i<len;i++){
			switch(tagValue[i]){
			case SnmpProxyModule.SPACE_DELIMIT :
			case SnmpProxyModule.TAB_DELIMIT :
			case SnmpProxyModule.CR_DELIMIT :
			case SnmpProxyModule.LF_DELIMIT :
				invalidValue = true;
			}
			if (invalidValue == true)
				return false;
		}
		return true;
	}

	/**
	 * Control characters which may not be used in an SnmpTag.
	 */
	public final static byte SPACE_DELIMIT = 32;
	public final static byte TAB_DELIMIT = 9;
	public final static byte CR_DELIMIT = 13;
	public final static byte LF_DELIMIT = 11;

}

/*
 * Creates the target-address, target-parameters and proxy tables together and hands out those same
 * instances through its getters, so changes made through one caller are seen by every other. It
 * also supplies two static byte-array helpers that the proxy and target entries call: compareTo
 * orders names, and validateTagValue checks tag values.
 */
package com.adventnet.snmp.snmp2;

/**
 * This class gives the necessary APIs to
 * implement the SnmpProxyModule.
 * Methods to retrieve the target-table and the proxy-table
 * are defined. Constants to be used while configuring for
 * various proxy-types are also defined (READ,WRITE,TRAP
 * and INFORM).
 * 
 */

public class SnmpProxyModule {
	public static final byte SNMP_UDP_DOMAIN = 0x01;

	public static final byte READ = 0x01;

	public static final byte WRITE = 0x02;

	public static final byte TRAP = 0x03;

	public static final byte INFORM = 0x04;

	SnmpTargetAddrTable targetAddrTable = null;

	SnmpTargetParamsTable targetParamsTable = null;

	SnmpProxyTable proxyTable = null;

	public static final byte SPACE_DELIMIT = 0x20;

	public static final byte TAB_DELIMIT = 0x09;

	public static final byte CR_DELIMIT = 0x0D;

	public static final byte LF_DELIMIT = 0x0B;

	public SnmpProxyModule() {
		targetAddrTable = new SnmpTargetAddrTable();
		targetParamsTable = new SnmpTargetParamsTable();
		proxyTable = new SnmpProxyTable();
	}

	/**
	 * Compares byte by byte as signed values, so 0x80 (-128) sorts below 0x01; when one array is a
	 * prefix of the other the shorter is lower, e.g. {1,2} against {1,2,3} gives -1. A null first
	 * argument gives -1 even when both are null.
	 */
	public static int compareTo(byte[] str1, byte[] str2) {
		if (str1 == null)
			return -1;
		if (str2 == null)
			return 1;
		int size = getMinSize(str1, str2);
		for (int count = 0; count < size; count++) {
			if (str1[count] > str2[count])
				return 1;
			else if (str1[count] < str2[count])
				return -1;
		}

		if (str1.length < str2.length)
			return -1;
		else if (str1.length > str2.length)
			return 1;
		return 0;
	}

	static int getMinSize(byte strBytes1[], byte strBytes2[]) {
		return (strBytes1.length < strBytes2.length) ? strBytes1.length : strBytes2.length;
	}

	public SnmpProxyTable getSnmpProxyTable() {
		return this.proxyTable;
	}

	public SnmpTargetAddrTable getTargetAddrTable() {
		return this.targetAddrTable;
	}

	public SnmpTargetParamsTable getTargetParamsTable() {
		return this.targetParamsTable;
	}

	public static boolean validateTagValue(byte[] tagValue) {
		boolean result = false;
		int size = tagValue.length;
		// Returns false at the first delimiter byte found, and true for an empty array.
		for (int i = 0; i < size; i++) {
			switch (tagValue[i]) {
			case TAB_DELIMIT:
			case SPACE_DELIMIT:
			case LF_DELIMIT:
			case CR_DELIMIT:
				result = true;
			}
			if (result)
				return false;
		}
		return true;
	}
}

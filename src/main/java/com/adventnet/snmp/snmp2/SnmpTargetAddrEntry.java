package com.adventnet.snmp.snmp2;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This is the base class for creating the
 * SnmpTargetAddrEntry. It stores all the Snmp
 * snmpTargetAddrTable entries. Further, it supports
 * tagging the entry.
 * 
 * SnmpTargetAddress entry consists of Addressable
 * entity such as snmp-management application and
 * snmp-agent application.
 * 
 */
public class SnmpTargetAddrEntry implements Serializable {

	/**
	 * This is the name used to identify the target address
	 * entry.
	 */
	private byte[] targetAddrName;

	private byte targetAddrTDomain = SnmpProxyModule.SNMP_UDP_DOMAIN;

	private int[] tAddrTDomain;

	/**
	 * Transport address of the target entity: the host address octets
	 * followed by two port octets.
	 */
	private byte[] targetAddrTAddress = new byte[6];

	private String targetHost;

	/**
	 * 161 is the standard SNMP agent port.
	 */
	private int targetPort = 161;

	private int targetAddrTimeout;

	private int targetAddrRetryCount;

	private int rowStatus = 3;

	private int storageType = 3;

	private int spinLock;

	String tagList = null;

	private Vector snmpTagList = null;

	private SnmpTargetParamsEntry targetAddrParams;

	/**
	 * This constructor is used to create a new
	 * SnmpTargetAddressEntry using the targetAddrName.
	 * 
	 * @param targetAddrName
	 */
	public SnmpTargetAddrEntry(byte[] targetAddrName) {
		this.targetAddrName = targetAddrName.clone();
		// The domain OID is preset to snmpUDPDomain, which setTargetAddrTAddress requires.
		this.tAddrTDomain = new SnmpOID(".1.3.6.1.6.1.1").toIntArray();
	}

	/**
	 * This method adds a new value to the tag entry.
	 * The value is rejected if it contains a delimiter character.
	 * 
	 * @param tagValue
	 * @return
	 */
	public boolean addTagValue(byte[] tagValue) {
		// The list is created even when the tag is then rejected.
		if (snmpTagList == null)
			snmpTagList = new Vector();
		if (SnmpProxyModule.validateTagValue(tagValue)) {
			snmpTagList.addElement(tagValue);
			return true;
		}
		return false;
	}

	/**
	 * Returns the key for the current entry.
	 * 
	 * @return
	 */
	public Object getKey() {
		return SnmpTargetAddrEntry.getKey(targetAddrName);
	}

	/**
	 * Returns the key for the given name.
	 * 
	 * @param name
	 * @return
	 */
	public static Object getKey(byte[] name) {
		// The key is the name decoded as a platform-charset string, so equal names give equal
		// keys.
		return ((new StringBuffer()).append(new String(name))).toString();
	}

	/** Retrieves the value for the row status */

	public int getRowStatus() {
		return rowStatus;
	}

	/** Retrieves the list of tags. */
	public Vector getSnmpTagList() {
		return this.snmpTagList;
	}

	/** Returns the value of the spinLock */
	public int getSpinLock() {
		return spinLock;
	}

	/**
	 * Returns the storage type.
	 * 
	 * @return
	 */
	public int getStorageType() {
		return storageType;
	}

	/**
	 * Returns the tags.
	 * 
	 * @return
	 */
	public String getTagList() {
		return tagList;
	}

	/**
	 * Returns the address name
	 * 
	 * @return
	 */
	public byte[] getTargetAddrName() {
		return targetAddrName.clone();
	}

	/**
	 * Returns the parameters of the target entity.
	 * 
	 * @return
	 */
	public SnmpTargetParamsEntry getTargetAddrParams() {
		return targetAddrParams;
	}

	/**
	 * Returns the retry count.
	 * 
	 * @return
	 */
	public int getTargetAddrRetryCount() {
		return targetAddrRetryCount;
	}

	/**
	 * Returns the address of the target entity. Returns an octet string
	 * according to the targetAddrTDomain.
	 * 
	 * @return
	 */
	public byte[] getTargetAddrTAddress() {
		StringTokenizer t = new StringTokenizer(targetHost, ".");
		byte addressBits[] = new byte[t.countTokens()];
		int index = 0;
		while (t.hasMoreTokens()) {
			addressBits[index++] = (byte) Integer.parseInt(t.nextToken());
		}
		System.arraycopy(addressBits, 0, targetAddrTAddress, 0, addressBits.length);
		byte portBits[] = new byte[2];
		portBits[0] = (byte) (targetPort & 0x00ff);
		portBits[1] = (byte) ((targetPort >> 8) & 0x00ff);
		System.arraycopy(portBits, 0, targetAddrTAddress, addressBits.length, portBits.length);
		return targetAddrTAddress;
	}

	/**
	 * Returns the Domain of the target entity.
	 * 
	 * @return
	 */
	public byte getTargetAddrTDomain() {
		return targetAddrTDomain;
	}

	/**
	 * Returns the value of timeout
	 * 
	 * @return
	 */
	public int getTargetAddrTimeout() {
		return targetAddrTimeout;
	}

	public int[] getTargetAddressTDomain() {
		return tAddrTDomain;
	}

	/**
	 * Returns the host address.
	 * 
	 * @return
	 */
	public String getTargetHost() {
		return targetHost;
	}

	/**
	 * Returns the port.
	 * 
	 * @return
	 */
	public int getTargetPort() {
		return targetPort;
	}

	static int hash(byte key[]) {
		byte privKey[] = new byte[key.length];
		System.arraycopy(key, 0, privKey, 0, key.length);
		// The result is the identity hash of a fresh copy, so it changes on every call.
		return privKey.hashCode();
	}

	public int hashCode() {
		// This is the identity hash of the name array, not a hash of its contents.
		return targetAddrName.hashCode();
	}

	/**
	 * Removes the a tag value from the Vector.
	 * 
	 * @param tagValue :
	 *            The value to be removed.
	 */
	public void removeTagValue(byte[] tagValue) {
		// The match compares array contents; the first equal tag is removed. Nothing happens if
		// no tag was ever added.
		if (snmpTagList == null)
			return;
		for (int i = 0; i < snmpTagList.size(); i++) {
			if (Arrays.equals((byte[]) snmpTagList.elementAt(i), tagValue)) {
				snmpTagList.removeElementAt(i);
				return;
			}
		}
	}

	public void setRowStatus(int row) {
		rowStatus = row;
	}

	public void setSpinLock(int spinLock) {
		this.spinLock = spinLock;
	}

	public void setStorageType(int t) {
		storageType = t;
	}

	public void setTagList(String tags) {
		tagList = tags;
		// Tags are split on tab, CR, LF and space, and each one is added to any earlier tags.
		// tagList keeps only the latest raw string.
		StringTokenizer t = new StringTokenizer(tags, "\t\r\n ");
		byte[] tagArray = null;
		while (t.hasMoreTokens()) {
			tagArray = (t.nextToken()).getBytes();
			addTagValue(tagArray);
		}
	}

	/**
	 * Sets the Snmp parameters for the target entity.
	 * 
	 * @param targetAddrParams :
	 *            snmptargetParamsEntry
	 * @see com.adventnet.snmp.snmp2.SnmpTargetParamsEntry
	 */
	public void setTargetAddrParams(SnmpTargetParamsEntry targetAddrParams) {
		this.targetAddrParams = targetAddrParams;
	}

	/**
	 * Sets the number of times a retry is attempted.
	 * 
	 * @param retryCount :
	 *            count.
	 */
	public void setTargetAddrRetryCount(int retryCount) {
		this.targetAddrRetryCount = retryCount;
	}

	/**
	 * Sets the address. Presently, only the domain,
	 * snmpUDPDomain(1) is supported.
	 * 
	 * @param tAddr
	 */
	public void setTargetAddrTAddress(byte[] tAddr) {
		// Only snmpUDPDomain addresses are accepted. For any other domain the call does nothing.
		if (SnmpAPI.compare(tAddrTDomain, (new SnmpOID(".1.3.6.1.6.1.1")).toIntArray())) {
			if (tAddr.length == 6) {
				targetAddrTAddress = tAddr.clone();
				byte[] target = new byte[4];
				System.arraycopy(tAddr, 0, target, 0, target.length);
				// Dotted-decimal form, as produced by setTargetHost and parsed by getTargetAddrTAddress
				targetHost = (target[0] & 0xff) + "." + (target[1] & 0xff) + "." + (target[2] & 0xff) + "." + (target[3] & 0xff);
				byte[] port = new byte[2];
				System.arraycopy(tAddr, target.length, port, 0, port.length);
				// The inverse of getTargetAddrTAddress: the second port octet is the high byte.
				// For example, {0xA1,0x00} gives 161.
				targetPort = (((port[1]) & 0x00ff) * 256 + (0x00ff & port[0]));
			} else
				System.out.println("The length of the address should be six : " + tAddr.length);
		}
	}

	/**
	 * Sets the domain. Currently, only the SnmpUDPDomain is supported.
	 * 
	 * @param tDomain
	 */
	public void setTargetAddrTDomain(byte tDomain) {
		targetAddrTDomain = tDomain;
	}

	/**
	 * Sets the value for timeout.
	 * 
	 * @param timeout
	 */
	public void setTargetAddrTimeout(int timeout) {
		this.targetAddrTimeout = timeout;
	}

	public void setTargetAddressTDomain(int[] tDomain) {
		this.tAddrTDomain = tDomain;
	}

	/**
	 * Sets the hostname for the domain.
	 * 
	 * @param targetHost
	 */
	public void setTargetHost(String targetHost) {
		try {
			// The name is resolved to its IP text. If the host is unknown, the old host is kept.
			this.targetHost = InetAddress.getByName(targetHost).getHostAddress();
		}
		catch (UnknownHostException uhe) {
		} catch (SecurityException se) {
			// When the lookup is not allowed, the unresolved name is stored as given.
			this.targetHost = targetHost;
			return;
		}

	}

	/**
	 * Sets the port for the target entity.
	 * 
	 * @param targetPort
	 */
	public void setTargetPort(int targetPort) {
		this.targetPort = targetPort;
	}
}

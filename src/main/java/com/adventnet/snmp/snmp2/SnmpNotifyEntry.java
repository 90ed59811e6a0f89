/*
 * Stores one notification entry, keyed by its name bytes, with a tag, a type (TRAP or INFORM) and
 * storage and row status values, which default to 3 and 2.
 */
package com.adventnet.snmp.snmp2;

import java.io.Serializable;

public class SnmpNotifyEntry implements Serializable{
	private byte[] notifyName;
	private byte[] notifyTag = new byte[] {};
	private int notifyType = TRAP;
	private int storageType = 3; // nonVolatile
	private int rowStatus = 2; // notInService

	public static final int TRAP = 1;
	public static final int INFORM = 2;

	public SnmpNotifyEntry(byte[] notifyName) {
		this.notifyName = notifyName;
	}

	public Object getKey() {
		return getKey(notifyName);
	}

	/**
	 * The static form builds the same String key from raw name bytes, using the platform default
	 * charset, so callers can look up an entry without creating one.
	 */
	public static Object getKey(byte[] notifyName) {
		return new String(notifyName);
	}

	public byte[] getNotifyTag() {
		return notifyTag;
	}

	public int getNotifyType() {
		return notifyType;
	}

	public int getRowStatus() {
		return rowStatus;
	}

	public int getStorageType() {
		return storageType;
	}

	public void setNotifyTag(byte[] notifyTag) {
		this.notifyTag = notifyTag;
	}

	public void setNotifyType(int notifyType) {
		this.notifyType = notifyType;
	}

	public void setRowStatus(int rowStatus) {
		this.rowStatus = rowStatus;
	}

	public void setStorageType(int storageType) {
		this.storageType = storageType;
	}

}

/*
 * Links a target-params name to a filter profile name. The constructor sets only the target-params
 * name, so filterProfileName stays null until it is set.
 */
package com.adventnet.snmp.snmp2;

import java.io.Serializable;

public class SnmpNotifyFilterProfileEntry implements Serializable {
	private byte[] filterProfileName;
	private byte[] targetParamsName;
	private int storageType = 3; // nonVolatile
	private int rowStatus = 2; // notInService

	public SnmpNotifyFilterProfileEntry(byte[] targetParamsName) {
		this.targetParamsName = targetParamsName;
	}

	public byte[] getFilterProfileName() {
		return filterProfileName;
	}

	public Object getKey() {
		return getKey(targetParamsName);
	}

	/**
	 * Uses the same key as SnmpTargetParamsEntry for that name, so a profile and its matching
	 * target-params entry share one key.
	 */
	public static Object getKey(byte[] targetParamsName) {
		return SnmpTargetParamsEntry.getKey(targetParamsName);
	}

	public int getRowStatus() {
		return rowStatus;
	}

	public int getStorageType() {
		return storageType;
	}

	public void setFilterProfileName(byte[] filterProfileName) {
		this.filterProfileName = filterProfileName;
	}

	public void setRowStatus(int rowStatus) {
		this.rowStatus = rowStatus;
	}

	public void setStorageType(int storageType) {
		this.storageType = storageType;
	}
}

package com.adventnet.snmp.mibs;

import java.io.Serializable;

/** One instance of a MIB object held by the agent: its instance sub-ids and its value. */
public class InstanceType implements Serializable
{
	int[] instance;
	Object value;

	/**
	 * The array is kept by reference, so later changes to it change this instance's OID.
	 */
	public InstanceType(int[] instance, String value)
	{
		this.instance = instance;
		this.value = value;
	}

	public int[] getInstanceOID() { return instance; }
	public Object getValue() { return value; }
	public void setValue(String value) { this.value = value; }
}

/*
 * Keeps an OID's name, value, description and graph name as public mutable fields with getters,
 * plus an optional ParseXML reference set through setXMLObject.
 */
package com.adventnet.snmp.ui;

/**
 * This class holds a single OID entry parsed from a device file
 */
class Monitors {

	/**
	 * Text fields start as empty strings, not null, so getters return "" until callers assign the
	 * public fields directly.
	 */
	public String oidValue="";
	public String oidName="";
	public String description="";
	public String graphName="";
	public ParseXML xmlValue = null;

	public Monitors(final String oidname) {
		oidName = oidname;
	}
	public String getOidValue() {
		return oidValue;
	}
	public String getOidName() {
		return oidName;
	}
	public String getDescription() {
		return description;
	}
	public String getGraphName() {
		return graphName;
	}
	@Override
	public String toString() {
		// String conversion yields only the name, never the value.
		return oidName;
	}
	public void setXMLObject(final ParseXML xml) {
		xmlValue = xml;
	}

}

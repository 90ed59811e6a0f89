/*
 * Numeric codes for MIB macro kinds, base types, status values and access values, with tables of
 * their printable names.
 */
package com.adventnet.snmp.mibs.mibparser;

 public interface MIBConstants {
	//SNMP MACRO CONSTANTS
	int OBJECT_IDENTIFIER = 1;
	int TEXTUAL_CONVENTION = 2;
	int TRAP_TYPE = 3;
	int SEQUENCE = 4;
	int OBJECT_TYPE = 32;
	/**
	 * Indexed by the low four bits of the macro codes 32 to 39.
	 */
	String[] macroStr = { 
		"OBJECT-TYPE", "AGENT-CAPABILITIES", "MODULE-IDENTITY", "OBJECT-IDENTITY",
		"NOTIFICATION-TYPE", "OBJECT-GROUP", "MODULE-COMPLIANCE", "NOTIFICATION-GROUP" };
	//TYPE TYPES
	//NUMERIC TYPES
	int INTEGER = 64;
	/**
	 * Each numeric code minus 64 gives the matching numericStr position: 67 gives 3, "Gauge", and
	 * 71 gives 7, "TimeTicks".
	 */
	int GAUGE = 67;
	int COUNTER = 69;
	int TIMETICKS = 71;
	String[] numericStr = { "INTEGER", "Integer32", "Unsigned32", "Gauge", "Gauge32", "Counter", "Counter32", "TimeTicks", "Counter64" };
	//ALPHANUMERIC TYPES
	int OCTETSTRING = 96;
	/**
	 * Alphanumeric codes minus 96 index alphaStr: 99 gives 3, "NetworkAddress", and NULL (101)
	 * gives 5.
	 */
	int IPADDRESS = 97;
	int OPAQUE = 98; 
	int NETWORKADDRESS = 99;
	int NULL = 101;
	String[] alphaStr = { "OCTET STRING", "IpAddress", "Opaque", "NetworkAddress", "BITS", "NULL" };
	//STATUS TYPES
	int STATUS_MANDATORY = 0;
        int STATUS_OPTIONAL = 2;
	int STATUS_DEPRECATED = 3;
	int STATUS_OBSOLETE = 4;
	/**
	 * Status codes index statusStr directly, so 3 gives "deprecated"; position 1 has no constant
	 * here.
	 */
	String[] statusStr = { "mandatory", "current", "optional", "deprecated", "obsolete" };
	//ACCESS TYPES
	int ACCESS_NOT_ACCESSIBLE = 0;
	int ACCESS_READ_ONLY = 1;
	int ACCESS_READ_WRITE = 2;
	int ACCESS_WRITE_ONLY = 3;
	String[] accessStr = { "not-accessible", "read-only", "read-write", "write-only", "read-create",
		"accessible-for-notify", "not-implemented" };
}

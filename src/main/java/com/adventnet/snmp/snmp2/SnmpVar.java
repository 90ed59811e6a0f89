/*
 * Abstract base for SNMP variable values, each carrying a one-byte type tag and a varbind error
 * byte. Subclasses supply the value, byte and string forms and the encoding into a buffer. The
 * static createVariable factory maps a type tag and a text value to the matching subclass, parsing
 * numeric text first and turning parse failures into SnmpException.
 */
package com.adventnet.snmp.snmp2;

public abstract class SnmpVar implements java.io.Serializable
{

  /**
   * Compared against the SnmpAPI type constants by getTypeString and createVariable's callers.
   */
  byte Type;      // type id of variable
  byte varbindErrorVal; // Will reflect any varbind error

  public byte getType() {
     return Type;
  }

  /**
   * Maps the tag to a name by testing each SnmpAPI constant in turn; the first match wins.
   */
  public String getTypeString()
  {
    if(Type==SnmpAPI.INTEGER)
      return "INTEGER";
    else if(Type==SnmpAPI.STRING)
      return "STRING";
    else if(Type==SnmpAPI.OBJID)
      return "OBJID";
    else if(Type==SnmpAPI.NULLOBJ)
      return "NULLOBJ";
    else if(Type==SnmpAPI.IPADDRESS)
      return "IPADDRESS";
    else if(Type==SnmpAPI.BITSTRING)
      return "BITSTRING";
    else if(Type==SnmpAPI.COUNTER)
      return "COUNTER";
    else if(Type==SnmpAPI.GAUGE)
      return "GAUGE";
    else if(Type==SnmpAPI.UNSIGNED32)
      return "UNSIGNED32";
    else if(Type==SnmpAPI.TIMETICKS)
      return "TIMETICKS";
    else if(Type==SnmpAPI.OPAQUE)
      return "OPAQUE";
    else if(Type==SnmpAPI.NSAP)
      return "NSAP";
    else if(Type==SnmpAPI.COUNTER64)
      return "COUNTER64";
    else if(Type==SnmpAPI.UINTEGER32)
      return "UINTEGER32";
    // Reached for any tag that none of the constants above matches.
    return "UNKNOWN";
  }

  public byte getError() { return varbindErrorVal; }

  /**
   * ** abstract method **
   * returns the variable part of the SnmpVar object.
   */
  public abstract Object getVarObject();


  /**
   * ** abstract method **
   * function can be used to get the internal value.
   */
  public abstract Object toValue();

  /**
   * ** abstract method **
   * function can be used to get its byte value as byte array.
   */
  public abstract byte[] toBytes();


  /**
   * ** abstract method **
   * Returns a String Value representing the object.
   */

  public abstract String toString();

  /**
   * Returns a tag value for the SnmpVar
   */

  public abstract String toTagString();


  SnmpVar()
  {
  }

  // function to encode this binary object
  abstract int encode(byte[] buf, int offset)
    throws java.lang.ArrayIndexOutOfBoundsException;

  /**
   * Picks a subclass by type. String-like types pass the text straight to their constructors,
   * while numeric types are parsed here first. Any type that matches no branch returns null rather
   * than throwing.
   */
  public static SnmpVar createVariable(String value, byte type)
    throws SnmpException
  {
    if (type == SnmpAPI.STRING) {
      return new SnmpString(value);
    }
    else if (type == SnmpAPI.BITSTRING) {
      return new SnmpBitstring(value);
    }
    else if (type == SnmpAPI.NSAP) {
      return new SnmpNsap(value);
    }
    else if (type == SnmpAPI.IPADDRESS) {
      return new SnmpIpAddress(value);
    }
    else if (type == SnmpAPI.OPAQUE) {
      return new SnmpOpaque(value);
    }
    else if (type == SnmpAPI.OBJID) {
      SnmpOID id_oid = new SnmpOID(value);
      // SnmpOID reports a parse failure by leaving value null, which is turned into an exception
      // here.
      if (id_oid.value != null)
        return id_oid;
      else {
        SnmpAPI.debugPrintLow("Invalid OID format: "+value+
                              " while creating SnmpVar");
        throw new SnmpException("Invalid OID format: "+value);
      }
    }
    else if (type == SnmpAPI.INTEGER) {
      int intValue;
      try{
        // Values outside the int range, such as "2147483648", throw NumberFormatException and so
        // become SnmpException.
        intValue = (new Integer(value)).intValue();
      }catch(NumberFormatException e) {
        SnmpAPI.debugPrintLow("Invalid OID format: "+value+
                              " while creating SnmpVar");
        throw new SnmpException("Invalid format for : "+value);
      }
      return new SnmpInt(intValue);
    }
    else if (type == SnmpAPI.TIMETICKS) {
      long ticks;
      try{
        // Only long parsing is checked here; any further range limits are left to SnmpTimeticks.
        ticks = (new Long(value)).longValue();
      }catch(NumberFormatException e) {
        SnmpAPI.debugPrintLow("Invalid OID format: "+value+
                              " while creating SnmpVar");
        throw new SnmpException("Invalid format for : "+value);
      }
      return new SnmpTimeticks(ticks);
    }
    else if (type == SnmpAPI.COUNTER) {
      long count;
      try{
        count = (new Long(value)).longValue();
      }catch(NumberFormatException e) {
        SnmpAPI.debugPrintLow("Invalid OID format: "+value+
                              " while creating SnmpVar");
        throw new SnmpException("Invalid format for : "+value);
      }
      return new SnmpCounter(count);
    }
    else if (type == SnmpAPI.COUNTER64) {

      // Each long holds one unsigned 32-bit half of the 64-bit counter.
      long [] halves = new long[2] ;


      try {

        java.math.BigInteger bi = new java.math.BigInteger(value);

	// bitLength above 64 rejects 2^64 and larger, since 2^64 has bitLength 65, while 2^64-1
	// passes; negative values are rejected too. Non-numeric text makes BigInteger throw
	// NumberFormatException, which the catch below handles.
	if(bi.bitLength() > 64 || bi.compareTo(new java.math.BigInteger("0")) == -1)
		throw new SnmpException("Invalid format for : "+value);

        // Splits into two 32-bit halves, index 1 high and index 0 low; for 4294967297 (2^32+1)
        // this gives halves[1]=1 and halves[0]=1.
        halves[1] = (bi.shiftRight(32)).longValue();
        halves[0] = (bi.and(new java.math.BigInteger("FFFFFFFF",16))).longValue() ;


      }catch(NumberFormatException e) {
        SnmpAPI.debugPrintLow("Invalid OID format: "+value+
                              " while creating SnmpVar");
        throw new SnmpException("Invalid format for : "+value);
      }

      return new SnmpCounter64(halves);

    }
    else if (type == SnmpAPI.GAUGE) {
      long gauge;
      try{
        gauge = (new Long(value)).longValue();
      }catch(NumberFormatException e) {
        SnmpAPI.debugPrintLow("Invalid OID format: "+value+
                              " while creating SnmpVar");
        throw new SnmpException("Invalid format for : "+value);
      }
      return new SnmpGauge(gauge);
    }
    // Callers must check for null, since an unmatched type gives no exception.
    return null;
  }
}

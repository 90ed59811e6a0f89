package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;
import java.util.Vector;

/**
 *  Encodes and decodes the ASN.1 (BER) data of SNMP messages.
 */
class ASN1Parser implements Serializable {

  byte[] data;
  int requiredSize = 1024;
  boolean DEBUG = false;
  int m_idx;
  int dataLength;
  int spaceLeft;
  int bookMark;

  ASN1Parser() {
    data = new byte[requiredSize];
    dataLength = spaceLeft = data.length;
    bookMark = 0;
  }
/**
 *  Constructor for an ASN1 Parser.
 */

  ASN1Parser(byte[] buffer) {
    data = buffer;
    dataLength = spaceLeft = data.length;
    bookMark = 0;
    m_idx = 0;
  }

  /**
   * Only doubles the length counters and resets spaceLeft; the data array itself is not replaced
   * here. Refuses once the length has reached 65536.
   */
  boolean createSpace() {
    if(dataLength >= 65536) {
      SnmpAPI.debugPrintLow(SnmpUtils.getString("Trying to allocate a VERY BIG PDU"));
      return false;
    }
    dataLength *= 2;
    spaceLeft = dataLength;
    return true;
  }

/**
 *  Decodes an ASN1 Integer from the data buffer.
 *
 *  @return the integer.
 *
 */

  public int decodeInteger()throws ArrayIndexOutOfBoundsException {

    int lint = decodeLength();

    // The first content byte keeps its sign so the result is two's complement; for content 0xFF
    // the result is -1, for 0x00 0xFF it is 255.
    int result = data[m_idx++];

    while (--lint>0)
      result = (result << 8) | (data[m_idx++]&0xff);
    return result;
  }

/**
 *  Decodes the length field of an ASN 1 object from
 *  the data buffer.
 *
 */

  public int decodeLength()throws ArrayIndexOutOfBoundsException{

    // The first length byte is signed; a negative value means the high bit is set and its low
    // seven bits give how many length bytes follow, so 0x82 0x01 0x00 gives 256.
    int result = data[m_idx++];

    if(result < 0)
    {
      int lint = result&0x7f;

      for (result = 0; lint-->0;)
    result = (result << 8) | (data[m_idx++] & 0xff);
    }

    return result;

  }

/**
 *  Decodes a long from the data buffer.
 *
 */

  public long[] decodeLong()throws ArrayIndexOutOfBoundsException {

    int result = decodeLength();
    int lint = result;
    long[] l = new long[2];

    // A length over four bytes puts the leading (length minus four) bytes into l[1] and the last
    // four into l[0]; for a length of 6 the first two bytes go to l[1] and the remaining four to
    // l[0].
    if(lint>4) {
      l[1] = data[m_idx++];
      while (--lint>4)
        l[1] = (l[1] << 8) | (data[m_idx++]&0xff);
      // Only the low 32 bits of the high part are kept.
      l[1] &= 0xFFFF_FFFFL;
    }
    while (lint-->0)
      l[0] = (l[0] << 8) | (data[m_idx++]&0xff);
    return l;
  }

/**
 *  Decodes an OID from the data buffer.
 *
 */

  public int[] decodeOID()throws ArrayIndexOutOfBoundsException
  {
    int result = decodeLength();
    checkLength(result);
    int end = m_idx+result;
    // An empty OID decodes as the two values 0 and 0.
    if (result == 0) {
      int[] lint = new int[2];
      lint[1]=lint[0] = 0;
      return lint;
    }

    // Each sub-identifier ends in one byte with the high bit clear, so counting clear bytes gives
    // the number of encoded sub-identifiers; the first one expands into two values, hence the
    // extra one.
    int num_oid=result+1;

    // every byte with the high bit set continues a sub-identifier
    for (int i=m_idx;result>0;i++,result--)
      if (data[i]<0) num_oid--;

    int[] sub_oid = new int[num_oid];
    int subid = data[m_idx++];
    if (subid<0) {
      subid &= 0x0000007f;
      do
        subid = subid << 7 | (data[m_idx] & 0x7f);
      while (data[m_idx++]<0);
    }

    // The first encoded sub-identifier packs two values as 40*X+Y; 43 decodes to 1 and 3.
    sub_oid[0]=subid/40;
    sub_oid[1]=subid%40;

    int i=2;
    while (m_idx < end)
    {
      subid = data[m_idx++];

      if (subid<0) {
        subid &= 0x0000007f;
        do
          subid = subid << 7 | (data[m_idx] & 0x7f);
        while (data[m_idx++]<0);
      }
      sub_oid[i]=subid;

      i++;
    }
    return sub_oid;
  }

/**
 *  Decodes an octet string from a data buffer.
 *
 */

  public byte[] decodeOctetString()throws ArrayIndexOutOfBoundsException {

    int result = decodeLength();
    checkLength(result);

    byte[] lbyte = new byte[result];

    System.arraycopy(data,m_idx,lbyte,0,lbyte.length);
    m_idx += result;

    return lbyte;
  }

  private void checkLength(int length) throws ArrayIndexOutOfBoundsException {
    // Rejects negative lengths and lengths running past the buffer before any allocation or copy.
    if (length < 0 || length > data.length - m_idx)
      throw new ArrayIndexOutOfBoundsException("Invalid length: " + length);
  }

/**
 *  Decodes a variable bindings list from a data buffer.
 *
 */

  public void decodeVarBindList( Vector varBindList )throws SnmpException
  {
    int result = decodeLength();

    // result now holds the index just past the list, so the loop ends at the list boundary.
    result += m_idx;
    while (m_idx < result)
    {
      if(!isMessageSequence())
      {
        SnmpAPI.debugPrintMedium(SnmpUtils.getString("Parse Auth: Incorrect VarBind"));
        throw new SnmpException(SnmpUtils.getString("Parse Auth: Incorrect VarBind"));
      }
      // The varbind's own sequence length is read and discarded; the OID and value that follow are
      // decoded in place.
      decodeLength();
      SnmpVarBind  snmpVarBind = new SnmpVarBind();

      if(!isOID())
      {
        SnmpAPI.debugPrintMedium(SnmpUtils.getString("Parse Error: Decoding enterprise."));
        throw new SnmpException(SnmpUtils.getString("Parse Error: Decoding enterprise."));
      }
      snmpVarBind.oid = SnmpOID.newInstance(decodeOID());
      snmpVarBind.variable = decodeVariable();
      varBindList.addElement(snmpVarBind);
    }
  }

/**
 *  Decodes a variable from the data buffer.
 *
 */


  SnmpVar decodeVariable()throws SnmpException
  {
    SnmpVar lsv=null;

    byte varASNType = getTag();
    switch (varASNType)
    {
    case ( byte )(SnmpAPI.OBJID):  // OBJID=6
        lsv = SnmpOID.newInstance(decodeOID());
        break;
    case ( byte )(SnmpAPI.INTEGER):  // INTEGER=2
        lsv = new SnmpInt(decodeInteger());
        break;
    case ( byte )(SnmpAPI.STRING):  // STRING=4 
        lsv = SnmpString.newInstance(decodeOctetString());   
        break;
    case ( byte )(SnmpAPI.OPAQUE):  // OPAQUE=0x44
        lsv =  SnmpOpaque.newInstance(decodeOctetString());
        break;
    case ( byte )(SnmpAPI.IPADDRESS):  // IPADDRESS=64
        lsv =  SnmpIpAddress.newInstance(decodeOctetString());
        break;
    case ( byte )(SnmpAPI.COUNTER):  // COUNTER=65
        // Reads the value as a signed int, then masks to 32 bits so 0xFFFFFFFF becomes 4294967295
        // instead of -1.
        lsv = new SnmpCounter(decodeInteger()&0xFFFF_FFFFL);
        break;
    case ( byte )(SnmpAPI.GAUGE):  // GAUGE=66
        lsv = new SnmpGauge(decodeInteger()&0xFFFF_FFFFL);
        break;
    case ( byte )(SnmpAPI.UINTEGER32):  // UINTEGER32=71
        lsv = new SnmpUnsignedInt(decodeInteger()&0xFFFF_FFFFL);
        break;
    case ( byte )(SnmpAPI.TIMETICKS):  // TIMETICKS=67
        lsv = new SnmpTimeticks(decodeInteger()&0xFFFF_FFFFL);
        break;
    case ( byte )(SnmpAPI.NULLOBJ):  // NULLOBJ=5
        // Skips the zero length byte that follows a NULL tag.
        ++m_idx;
        lsv = new SnmpNull();
        break;
    default:
        SnmpAPI.debugPrintMedium(SnmpUtils.getString("Cannot decode ASN Type: ")+" "+Integer.toString((int)varASNType, 16));
        throw new SnmpException(SnmpUtils.getString("Cannot decode ASN Type: ")+" "+Integer.toString((int)varASNType, 16));
    }

    return lsv;
  }
/**
 *  Convenience method.
 */

  static SnmpVar decodeVariable(byte[] data)throws SnmpException {

    SnmpVar sv = null;
    ASN1Parser asn1 = new ASN1Parser(data);
    try{
        sv = asn1.decodeVariable();
    }catch(ArrayIndexOutOfBoundsException ex)
       {
         SnmpAPI.debugPrintMedium(SnmpUtils.getString("Error decoding variable"));
         throw new SnmpException(SnmpUtils.getString("Error decoding variable"));
       }
    return sv;
  }

/**
 *  Encodes an SNMP command (for example, GETREQUEST) into the data buffer.
 *
 *  @param LPDUType the type of command.
 *
 */

public void encodeCommand(byte LPDUType)
{
        // Encoding writes backwards from the end of the buffer, so dataLength - spaceLeft is the
        // number of bytes already written after the write position.
        int lint1 = dataLength-spaceLeft;
        int lint2 = ASNTypes.encodeSequence(data, spaceLeft, lint1,LPDUType);

        spaceLeft = lint2;
}


public void encodeEnterprise( SnmpOID lsv )
{
      int lint2 = lsv.encode(data,spaceLeft);
      spaceLeft = lint2;
}

/**
 *  Encodes an IP Address into the data buffer.
 *
 */

public void encodeIPAddress( SnmpString address )
{
  // Use encodeString to simply dump out the ip address.
  spaceLeft = ASNTypes.encodeString(data, spaceLeft,(String )(address.toValue()), 0, 4, SnmpAPI.IPADDRESS);
}

/**
 *  Encodes an Integer into the data buffer.
 *  Value ASN Type: ASN INTEGER
 */

public void encodeInt(int val)
{
  spaceLeft = ASNTypes.encodeInt(data, spaceLeft, val,SnmpAPI.INTEGER);
}

/**
 *  Encodes an ASN Octet string into the data buffer.
 *  Value ASN Type: ASN OCTET_STRING
 *  @param size the length of the octet string.
 */

public void encodeOctets(byte[] buffer, int size)
{
  spaceLeft = ASNTypes.encodeOctets(data, spaceLeft, buffer, 0, size, SnmpAPI.STRING);
}

/**
 *  Encodes an ASN Sequence into the data buffer.
 *  Value ASN Type: ASN SEQUENCE
 */

public void encodeSequence()
{
  spaceLeft = ASNTypes.encodeSequence(data, spaceLeft, dataLength-spaceLeft, (byte)0x30);
}


/**
 *  Encodes an ASN Sequence into the data buffer.
 *  Value ASN Type: ASN SEQUENCE
 */

public void encodeSequence(byte LSeqType)
{
        int lint1 = dataLength-spaceLeft;
  spaceLeft = ASNTypes.encodeSequence(data, spaceLeft, lint1, LSeqType);
}

/**
 *  Encodes an ASN Sequence into the data buffer.
 *  Value ASN Type: ASN SEQUENCE
 *
 *  @param LSeqLen buffer position where the sequence ends.
 */

public void encodeSequence(int LSeqLen)
{
  spaceLeft = ASNTypes.encodeSequence(data, spaceLeft, LSeqLen-spaceLeft, (byte)0x30);
}

/**
 *  Encodes an ASN Sequence into the data buffer.
 *  Value ASN Type: ASN SEQUENCE
 *
 *  @param LSeqLen buffer position where the sequence ends.
 */

public void encodeSequence(int LSeqLen, byte LSeqType)
{
  spaceLeft = ASNTypes.encodeSequence(data, spaceLeft,LSeqLen-spaceLeft, LSeqType);
}

/**
 *  Encodes an ASN Octet string into the data buffer.
 *  Value ASN Type: ASN OCTET_STRING
 *  @param szString the String to be encoded in the data buffer.
 */

public void encodeString(String szString)
{
        int i;
  i = (szString!=null?szString.length():0);
  spaceLeft = ASNTypes.encodeString(data, spaceLeft,szString , 0, i, SnmpAPI.STRING);
}

/**
 *  Encodes an ASN Unsigned Integer into the data buffer.
 *  Value ASN Type: ASN TIMETICKS
 *
 */

public void encodeUInt(int val)
{
  spaceLeft = ASNTypes.encodeUInt(data, spaceLeft, val, (byte)SnmpAPI.TIMETICKS);
}

/**
 *  Encodes a variable bindings list in an ASN object into the data buffer.
 *
 *  @param varBindList the list of variable bindings.
 */

public void encodeVarBindList( Vector varBindList )
  {
    // Encoded last to first because the buffer fills from the end, leaving the bindings in list
    // order.
    for (int i = varBindList.size()-1; i>=0 ;i--)
      {
        int j = dataLength;
        spaceLeft = ((SnmpVarBind)(varBindList.elementAt(i))).encode(data , spaceLeft);
      }
  }

/**
 *  Gets the current bookmark (writeposition) in the buffer.
 *
 *  @return the read/write pointer.
 */

public int getBookMark() {
  return bookMark;
}

/**
 *  Gets the tag for the ASN object (INTEGER/OID etc.).
 *
 *  @return the  ASN 1  tag of the data buffer.
 *
 */

public byte getTag() {
  return data[m_idx++];
}

void init() {
  // The new buffer is at least requiredSize bytes and keeps any size reached via createSpace.
  if(requiredSize > dataLength) {
    data = new byte[requiredSize];
  }else {
    data = new byte[dataLength];
  }

  dataLength = spaceLeft = data.length;
  bookMark = 0;
  m_idx = 0;
}

/**
 *  Checks if the tag of the data pointer represents an IP address.
 *  
 */

public boolean isIPAddress() {
  // Each of these tag checks advances the read index even when the tag does not match.
  return data[m_idx++] == SnmpAPI.IPADDRESS;
}
/**
 *  Checks if the tag of the data pointer represents an Integer.
 *  
 */

public boolean isInteger() {

  return data[m_idx++] == SnmpAPI.INTEGER;
}
/**
 *  Checks if the tag  of the data pointer represents a message sequence.
 *  
 */

public boolean isMessageSequence() {

  return data[m_idx++] == 0x30;
}

/**
 *  Checks if the tag  of the data pointer represents an OID.
 *  
 */

public boolean isOID() {

  return data[m_idx++] == SnmpAPI.OBJID;
}

/**
 *  Checks if the tag  of the data pointer represents an Octet String.
 *  
 */

public boolean isOctetString() {

  return data[m_idx++] == SnmpAPI.STRING;
}

/**
 *  Checks if the tag  of the data pointer represents a TimeTicks.
 *  
 */

public boolean isTimeTicks() {

  return data[m_idx++] == SnmpAPI.TIMETICKS;
}

/**
 * Trims the buffer to the written bytes, which sit from spaceLeft to the end.
 */
void prepareToSend() {
  byte[] b = new byte[dataLength - spaceLeft];
  System.arraycopy(data,spaceLeft,b,0,dataLength-spaceLeft);
  data = b;
  dataLength = data.length;
  spaceLeft = 0;
}

/**
 *  Sets the new bookmark (current writeposition) in the buffer.
 * 
 *
 */

public void setBookMark() {
  // Records the write position so a later encodeSequence(int) can wrap everything written since.
  bookMark = spaceLeft;
}

void setDebug(boolean b) {
  DEBUG = b;
}
}

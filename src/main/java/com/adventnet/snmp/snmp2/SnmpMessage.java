/*
 * Holds one SNMP message: its version, read and write community strings, and the PDU, which shares
 * this message's ASN1Parser. The byte-array constructor decodes from the outside in: the outer
 * SEQUENCE and version, then, for v1 and v2c only, the community and the PDU header, all read from
 * the one shared parser. Encoding writes the community before the version and ends with the
 * SEQUENCE wrap and prepareToSend. Both authenticate methods pick the write community for a SET
 * when one is configured, or whenever the PDU asks for write validation, and the read community
 * otherwise.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;

public class SnmpMessage implements Serializable {

    int msgVersion;
    String community;
    String writeCommunity;
    String communityEnc = null;
    SnmpPDU pdu;
    ASN1Parser asnParser;
    boolean isDebug = false;
    boolean alwaysEncode = true;

    /**
     * Defaults to version 0 (v1) and makes a fresh parser and a PDU that points back at this
     * message.
     */
    SnmpMessage() {
        msgVersion=0;
        asnParser=new ASN1Parser();
        pdu=new SnmpPDU(this);
    }

    /**
     * Takes the PDU's own parser, so the message and PDU keep reading and writing the same buffer.
     */
    SnmpMessage(SnmpPDU npdu) {
        msgVersion=0;
        pdu=npdu;
        asnParser=npdu.asnParser;
    }

    /**
     * Creates a SnmpMessage using a byte array.
     * Typically a request datagram received from an agent.
     * @param b The byte array.<CODE>b</CODE> must contain a valid SNMP message.
     * @exception SnmpException if <CODE>b</CODE> is not a valid SNMP message.
     */
    public SnmpMessage(byte[] b) throws SnmpException {
        pdu=new SnmpPDU(this);
        asnParser=new ASN1Parser(b);
	// The PDU must read from this same parser so that decode_hdr continues right after the
	// community string decoded below.
	pdu.asnParser = asnParser;
        decodeMsgVersion();
        // versions: 0 = v1, 1 = v2c, 3 = v3
        switch(msgVersion) {
          // For v3 nothing past the version is decoded here, and the parser stays just after the
          // version integer.
          case SnmpAPI.SNMP_VERSION_3:break;
          case SnmpAPI.SNMP_VERSION_2C:
          case SnmpAPI.SNMP_VERSION_1:decodeCommunity();
                           pdu.decode_hdr();
                           break;
          default:SnmpAPI.debugPrintHigh(SnmpUtils.getString("Parse Error: Wrong SNMP Version: ") + " " + msgVersion);
           throw new SnmpException(SnmpUtils.getString("Parse Error: Wrong SNMP Version: ") + " " + msgVersion);
        }
    }

    /**
     * Returns 0 when the message passes and -1 when any registered client rejects it. Versions
     * other than v1 and v2c always return -1.
     */
    int authenticate(SnmpSession snmpSession) {
        switch(msgVersion)
        {
            case SnmpAPI.SNMP_VERSION_2C:
            case SnmpAPI.SNMP_VERSION_1:boolean validate=false;
                      // Sets switch to the write community when one is configured;
                      // useWriteValidate forces it for any command.
                      if((pdu.command==SnmpAPI.SET_REQ_MSG) && snmpSession.writeCommunity!=null)
                          validate=true;
                      if(pdu.useWriteValidate)
                          validate=true;
                      String check_community=snmpSession.community;
                      // Without a read community and without write validation, nothing is checked
                      // and the message passes.
                      if(check_community==null && validate==false) return 0;
                      if(snmpSession.clients==null) return 0;
                      Enumeration clients=snmpSession.clients.elements();
                      while(clients.hasMoreElements())
                      {
                          // Clients are asked in turn, and the first false ends the loop with -1;
                          // every client gets the write community when validate is set.
                          if(((SnmpClient)clients.nextElement()).authenticate(pdu,
                                                validate?
                                                check_community=snmpSession.writeCommunity:
                                                check_community)==false) return -1;
                      }
                      return 0;
           default : return -1;
        }
    }

    /**
     * For msgVersion above 1 only the read community is passed to the client; v1 and v2c apply the
     * same write-community rule as the method above, with a true result when there is nothing to
     * check.
     */
    boolean authenticate(SnmpSession snmpSession,SnmpClient client) {
          if(msgVersion > 1)
          {
              return(client.authenticate(pdu,snmpSession.community));
          }
          else
          {
              boolean validate=false;
              if((pdu.command==SnmpAPI.SET_REQ_MSG) && snmpSession.writeCommunity!=null)
                          validate=true;
              if(pdu.useWriteValidate)
                  validate=true;
              if(snmpSession.community==null && validate==false)
                  return true;
              else return(client.authenticate(pdu,
                                        validate?
                                        snmpSession.writeCommunity:
                                        snmpSession.community));
          }
    }

    /**
     * Copies only version, communities, encoding and flags; the target keeps its own PDU and
     * parser.
     */
    void copy(SnmpMessage sMsg) {
        sMsg.msgVersion=msgVersion;
        sMsg.community=community;
        sMsg.writeCommunity=writeCommunity;
        sMsg.communityEnc=communityEnc;
        sMsg.isDebug=isDebug;
        sMsg.alwaysEncode=alwaysEncode;
    }

    /**
     * Expects the parser to be at the community OCTET STRING, right after the version.
     */
    private void decodeCommunity() throws SnmpException {
        if(asnParser.isOctetString()==false) {
            SnmpAPI.debugPrintHigh(SnmpUtils.getString("Parse Version: Incorrect ASN header"));
            throw new SnmpException(SnmpUtils.getString
                                    ("Parse Version: Incorrect ASN header"));
        }
        byte[] octets = asnParser.decodeOctetString();
	    try {
            if(communityEnc == null) {
                // The hibyte constructor with 0 turns each byte into the char with the same value,
                // 0 to 255, e.g. byte 0xE9 becomes U+00E9.
                community = new String(octets,0);
            } else {
                community = new String(octets,communityEnc);
            }
        } catch (UnsupportedEncodingException e) {
            // An unknown encoding name falls back to the platform default, using the octet string
            // already decoded.
            community = new String(octets);
        }
    }

    /**
     * Reads the outer SEQUENCE tag and its length, then the INTEGER version; a truncated buffer
     * surfaces as ArrayIndexOutOfBoundsException and is rethrown as SnmpException.
     */
    private void decodeMsgVersion() throws SnmpException {
       try {
          if(asnParser.isMessageSequence()==false) {
              SnmpAPI.debugPrintHigh(SnmpUtils.getString("Parse Auth: Incorrect ASN header"));
              throw new SnmpException(SnmpUtils.getString
                                      ("Parse Auth: Incorrect ASN header"));
           }
          asnParser.decodeLength();
          if(asnParser.isInteger()==false) {
              SnmpAPI.debugPrintHigh(SnmpUtils.getString("Parse Auth: Incorrect ASN header"));
              throw new SnmpException(SnmpUtils.getString
                                      ("Parse Version: Incorrect ASN header"));
           }
          msgVersion=asnParser.decodeInteger();
       } catch ( ArrayIndexOutOfBoundsException aiobe ) {
           SnmpAPI.debugPrintHigh(SnmpUtils.getString("Parse Error: unrecognized SNMP message"));
           throw new SnmpException(SnmpUtils.getString("Parse Error: unrecognized SNMP message"));
       }
    }

    /**
     * Returns false for any version other than 1, 2c or 3, and then writes nothing at all, not
     * even the version.
     */
    boolean encode(SnmpSession snmpSession) {
        switch(msgVersion) {
            case SnmpAPI.SNMP_VERSION_2C:
            case SnmpAPI.SNMP_VERSION_1:encodeCommunity();
                break;
            case SnmpAPI.SNMP_VERSION_3:break;
            default:return false;
        }
        encodeMsgVersion();
        return true;
    }

    void encodeCommunity() {
        // A SET carries the write community when one is set; every other command carries the read
        // community.
        if ((pdu.getCommand() == SnmpAPI.SET_REQ_MSG) && (writeCommunity !=  null))
            asnParser.encodeString(writeCommunity);
        else
            asnParser.encodeString(community);
    }

    void encodeMsgVersion() {
        asnParser.encodeInt(msgVersion);
        asnParser.encodeSequence();
        asnParser.prepareToSend();
    }

    String getCommunity() {
        return(community);
    }

    String getCommunityEncoding() {
        return(communityEnc);
    }

    int getMsgVersion() {
       	return(msgVersion);
    }

    /**
     * Gets the <CODE>SnmpPDU</CODE> from the <CODE>SnmpMessage</CODE>
     * @return the <CODE>SnmpPDU</CODE>
     */
    public SnmpPDU getPDU() {
        return(pdu);
    }

    String getWriteCommunity() {
        return(writeCommunity);
    }

    // not reportable: v1 trap, report, v2 trap, response
    private boolean isReportable() {
       boolean isReportable =
            !(pdu.command == SnmpAPI.TRP_REQ_MSG ||
              pdu.command == SnmpAPI.REPORT_MSG ||
              pdu.command == SnmpAPI.TRP2_REQ_MSG ||
              pdu.command == SnmpAPI.GET_RSP_MSG);
        return isReportable;

    }

    void setCommunity(String community) {
        this.community = community;
    }


    void setCommunityEncoding(String encoding) {
          communityEnc = encoding;
       }


    void setDebug(boolean debug) {
        isDebug = debug;
    }

    /**
     * Sets the message version for the <CODE>SnmpMessage</CODE>
     * @param msgVersion the snmp protocol version. Default is 0 (Version 1).
     */
    public void setMsgVersion(int msgVersion) {
        this.msgVersion = msgVersion;
    }

    void setReEncode(boolean reEncode) {
        alwaysEncode = reEncode;
    }

    void setWriteCommunity(String writeCommunity) {
        this.writeCommunity  = writeCommunity;
    }
}

package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;

/**
 * The Snmp Message.
 * <P> Message format for holding <A HREF = "SnmpPDU.html">SnmpPDU</A>.
 * <p>
 * A message is decoded from, or encoded into, ASN.1 data according to
 * the SNMP version. <I>At present this class supports version 1(SNMPv1) only.</I>
 *
 * <P> <CENTER><TABLE BORDER=1 WIDTH="80%" CELLSPACING=0 CELLPADDING=1>
 * <TR ALIGN="CENTER" VALIGN="MIDDLE">
 * <TD><TABLE BORDER=0 WIDTH="100%"CELLSPACING=2 CELLPADDING=3><TR>
 * <TD><B><I>Note:</I></B></TD></TR>
 * <TR><TD>Most of the applications using this package don't really care about
 * this class. Application developers can happily ignore this class and go on
 * coding.
 * Just use this class only if your application want it that way.</TD></TR>
 * </TABLE></TD></TR></TABLE></CENTER><P>
 *
 * @see com.adventnet.snmp.snmp2.SnmpAPI
 * @see com.adventnet.snmp.snmp2.SnmpPDU
 *
 */

public class  SnmpMessage implements Serializable
{
	SnmpPDU pdu;
	
	ASN1Parser asnParser;
	
	int msgVersion = 0; 
	String community; /** MessageCommunity */
	String writeCommunity; /** Write Community in case any */
	String communityEnc = null;	
	boolean isDebug = false;
	boolean alwaysEncode = true;

	/**
	 * Builds a message with its own fresh parser and a new PDU linked back to this message.
	 */
	SnmpMessage()
	{
		asnParser = new ASN1Parser();
		pdu = new SnmpPDU(this);
		init();
	}

	/**
	 * Shares the PDU's parser, so encoding the message continues in the buffer the PDU writes to.
	 */
	SnmpMessage(SnmpPDU pdu)
	{
		this.pdu = pdu;
		asnParser = pdu.asnParser;
		init();
	}


	/** Construct a Message from a BER encoded Snmp packet.
	 * @param data 	SNMP Packet in BER format
	 * @exception SnmpException If message can not be parsed
	 */ 
	public SnmpMessage(byte[] data) throws SnmpException
	{
		// The PDU must share this parser, so that decode_hdr resumes right after the version and
		// community fields.
		pdu = new SnmpPDU(this);
		asnParser = new ASN1Parser(data);
		pdu.asnParser = asnParser;

		decodeMsgVersion();
		switch(msgVersion)
		{
		case 0:
			decodeCommunity();
			break;
		// For other versions the community is not decoded and stays null, but the PDU header is
		// still parsed.
		default :
			SnmpAPI.debugPrintHigh(SnmpUtils.getString("Parse Error: Wrong SNMP Version: ") + " "+msgVersion+" "+SnmpUtils.getString("Continuing Anyway"));
		}
		pdu.decode_hdr();
	}

	/** Checks the message against the session's clients.
	 * @return 0 if the message is accepted, -1 if it is rejected
	 */
	int authenticate(SnmpSession session)
	{
		switch(msgVersion)
		{
		case 0:
			boolean useWriteValidate = false;
			if((pdu.command == -93) && (session.writeCommunity != null))
			{
				useWriteValidate = true;
			}
			if(pdu.useWriteValidate)
			{
				useWriteValidate = true;
			}

			if((session.community == null ) && (useWriteValidate == false))
				return 0;
			if(session.clients == null)
				return 0;
			Enumeration clients = session.clients.elements();
			while(clients.hasMoreElements())
			{
				SnmpClient cli= (SnmpClient)clients.nextElement();
				String community = session.community;
				if(useWriteValidate)
				{
					community = session.writeCommunity;
				}
				if(!cli.authenticate(pdu, community))
					return -1;
			}
			return 0;
		default :
			return -1;
		}
	}

	/**
	 * Same community choice as the method above, but checks a single client and returns its
	 * verdict.
	 */
	boolean authenticate(SnmpSession session, SnmpClient client)
	{
		boolean useWriteValidate = false;
		if((pdu.command == -93) && (session.writeCommunity != null))
		{
			useWriteValidate = true;
		}
		if(pdu.useWriteValidate)
		{
			useWriteValidate = true;
		}

		if((session.community == null ) && (useWriteValidate == false))
			return true;

		String community = session.community;
	 	if(useWriteValidate)
			community = session.writeCommunity;

		return client.authenticate(pdu, community);

	}



	/**
	 * Copies only the header settings. The PDU and the parser stay with each message.
	 */
	void copy(SnmpMessage dest) {
		dest.msgVersion = this.msgVersion;
		dest.community = this.community;
		dest.writeCommunity = this.writeCommunity;
		dest.communityEnc = this.communityEnc;
		dest.isDebug = this.isDebug;
		dest.alwaysEncode = this.alwaysEncode;
	}

	private void decodeCommunity() throws SnmpException
	{
		if (!asnParser.isOctetString())
		{
					SnmpAPI.debugPrintHigh(SnmpUtils.getString("Parse Version: Incorrect ASN header"));
					throw new SnmpException(SnmpUtils.getString("Parse Version: Incorrect ASN header"));
		}
		byte[] octets = asnParser.decodeOctetString();
		try
		{
			// With no encoding set, the hibyte constructor maps each byte to the char of the same
			// value (0 to 255).
			community = (communityEnc==null)?(new String(octets,0)):(new String(octets,communityEnc));
		}
		catch(UnsupportedEncodingException uex)
		{
			// Falls back to the platform default charset when the named encoding is not supported.
			community = new String(octets);
		}
	}


	/** Decodes the message version.
	 * @exception SnmpException If version is not decipherable
	 */
	private void decodeMsgVersion() throws SnmpException
	{
		try
		{
			if (!asnParser.isMessageSequence())
			{
						SnmpAPI.debugPrintHigh(SnmpUtils.getString("Parse Auth: Incorrect ASN header"));
						throw new SnmpException(SnmpUtils.getString("Parse Auth: Incorrect ASN header"));
			}

			// The sequence length is read only to move past it; it is not checked against the
			// data.
			asnParser.decodeLength();

			if (!asnParser.isInteger())
			{
						SnmpAPI.debugPrintHigh(SnmpUtils.getString("Parse Auth: Incorrect ASN header"));
						throw new SnmpException( SnmpUtils.getString("Parse Version: Incorrect ASN header"));
			}

			msgVersion = asnParser.decodeInteger();
		}
		catch(ArrayIndexOutOfBoundsException aex)
		{
					SnmpAPI.debugPrintHigh(SnmpUtils.getString("Parse Error: unrecognized SNMP message") );
					throw new SnmpException( SnmpUtils.getString("Parse Error: unrecognized SNMP message"));
		}
	}

	boolean encode(SnmpSession session)
	{
		switch(msgVersion)
		{
		case 0:
			// Fields are encoded in the reverse of the decode order: community, then version, then
			// the enclosing sequence. Keep this order.
			encodeCommunity();
			break;
		default :
			SnmpAPI.debugPrintHigh(SnmpUtils.getString("Parse Error: Wrong SNMP Version: ") + " "+msgVersion+" "+SnmpUtils.getString("Continuing Anyway"));
		}
		encodeMsgVersion();
		return true;	
	}

	/** Encodes the community, using the write community for set
	 * requests when one is set.
	 */
	void encodeCommunity()
	{
		// -93 is the set-request command named in the method comment; every other command uses the
		// read community.
		if((pdu.getCommand() == -93) && (writeCommunity != null))
			asnParser.encodeString (writeCommunity);
	   	else
			asnParser.encodeString (community); 
	}

	void encodeMsgVersion()
	{
		asnParser.encodeInt(msgVersion);
		asnParser.encodeSequence();
		asnParser.prepareToSend();
	}

	String getCommunity()
	{
		return community;
	}

	String getCommunityEncoding()
	{
		return communityEnc;
	}

	int getMsgVersion()
	{
		return msgVersion;
	}


	/** Get the PDU
	 * @return SnmpPDU embedded in the message
	 */
	public SnmpPDU getPDU()
	{
		return pdu;
	}
	
	String getWriteCommunity()
	{
		return writeCommunity;
	}

	// Null implementation
	void init()
	{
	}



	private boolean isReportable()
	{
		// Only the command codes -92 and -94 are unreportable; every other command is reportable.
		if((pdu.command == -92) || (pdu.command == -94))
			return false;
		else
			return true;
	}

	/** Prints the Message in human readable form.
	 * Useful for debugging
	 */
	public void print()
	{
		// Writes both to standard output and to the debug log.
		System.out.println(SnmpUtils.getString("Message Version")+" = "+msgVersion);
		SnmpAPI.debugPrintLow(SnmpUtils.getString("Message Version")+" = "+msgVersion);
		switch (msgVersion){
		case 0:
			System.out.println(SnmpUtils.getString("Community")+" = "+community);
			SnmpAPI.debugPrintLow(SnmpUtils.getString("Community")+" = "+community);
			break;
		default :
			SnmpAPI.debugPrintHigh(SnmpUtils.getString("Parse Error: Wrong SNMP Version: ") + " "+msgVersion+" "+SnmpUtils.getString("Continuing Anyway"));
		}
	}

	void setCommunity(String com)
	{
		community = com;
	}

	/** set the encoding to extract the community name as a string
	  * from the SNMP packet of this object encoded in the supplied encoding
	  * The communities are generally encoded in ASCII or UTF8
	  */
	void setCommunityEncoding(String encoding)
	{
		communityEnc = encoding;
	}
	
	void setDebug(boolean debug)
	{
		isDebug = debug;
	}
	/** Sets the message version. 
	 * As of now only SNMPv1 is supported.
	 * @param	version	Version of the Message see {@link com.adventnet.snmp.snmp2.SnmpAPI}
	 */
	public void setMsgVersion(int version)
	{
		msgVersion = version;
	}

	void setReEncode(boolean flag) {
		alwaysEncode = flag;
	}

	void setWriteCommunity(String wcom)
	{
		writeCommunity = wcom;
	}
 
}

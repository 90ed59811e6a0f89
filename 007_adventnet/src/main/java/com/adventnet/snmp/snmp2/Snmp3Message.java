package com.adventnet.snmp.snmp2;

import java.io.Serializable;

/** The Snmp3 message extends the SnmpMessage and adds the version 3 standard fields.
 * For SNMPv3 message, the following fields are added.
 *<OL>
 * <LI> MessageID
 * <LI> MessageMaxsize
 * <LI> MessageHeader
 * </OL>
 * Each of there fields descibed in the snmpv3 RFC also have sub fields.
 */
public class Snmp3Message extends SnmpMessage implements Serializable
{
	// MessageHeader is made up of the following field
	///////////////////////////////////////////////////
    ///***
      //MsgFlags ::= OCTET STRING (SIZE(1))
      //-- .... .1.. reportableFlag
      //-- .... ..11 AuthPriv
      //-- .... ..01 AuthNoPriv
      //-- .... ..00 NoAuthNoPriv
    //***

	public static final byte NO_AUTH_NO_PRIV = (byte) 0x00;
	/**
	 * AUTH_PRIV (0x03) contains the AUTH_NO_PRIV bit, so masking with 0x01 is true for both
	 * authenticated levels: 0x03 & 0x01 = 0x01.
	 */
	public static final byte AUTH_NO_PRIV = (byte) 0x01;
	public static final byte AUTH_PRIV = (byte) 0x03;
	/**
	 * Added at encode time by encodeMsgHeader for reportable PDUs, so it does not have to be
	 * present in msgFlags.
	 */
	public static final byte REPORT_FLAG = (byte) 0x04;
	
	public void setMsgFlags(byte b)
	{
		msgFlags = b;
	}

	/** Gets the MessageFlags of the received message. 
	 * @return the MsgFlags of the Recived MessageHeader
	    It follows ACM_Report Flag | Privacy | Authentication flag */
	public byte getMsgFlags()
	{
		return msgFlags;
	}
	byte msgFlags = 0;
	public void setMsgID(int n)
	{
		msgID = n;
	}
	/**
	 * @return the MessageId
	 */
	public int getMsgID()
	{  return msgID; }
	int msgID;

	/**
	 * Default maximum message size in bytes; decoding replaces it with the value read from the
	 * message.
	 */
	int msgMaxSize = 8192;

	
	//ScopedPDU is made up of the following fields
	/////////////////////////////////////////////
	// ContextEngineID    ::= OCTET STRING (SIZE(5..32))
    //contextName   ::= OCTET STRING --(SIZE(0..32))

	/// Security Model will have one Security instance per message
	SecurityModelEntry security;

	//This properties are to be set by the application. 
	///////////////////////////////////////////////////
	byte[] securityName;
	byte[] contextID;
	byte[] contextName;
	
	/**
	 * @return the security model used
	 */
	public SecurityModelEntry getSecurity() {
        return security;
    }


    public void setMsgMaxSize(int n) {
        msgMaxSize = n;
    }


    /** Gets the MaxMessageSize
     * @return Provides the Message Max Byte size*/
    public int getMsgMaxSize() {
        return msgMaxSize;
    }


    public void setSecurity(SecurityModelEntry securityModelEntry, int n) {
        this.security = securityModelEntry;
    }

    /** Sets the Security name */
	void setSecurityName(byte[] b) {
		// A null argument fails on clone with a NullPointerException, which is rethrown as is.
		try {
		    securityName = (byte[]) b.clone();
		} catch (Throwable localThrowable) {
			throw sneakPeek(localThrowable);
		}
	}

	/** Gets the Security name
	 * @return the SecurityName */
	byte[] getSecurityName() {
		// securityName has no initial value, so this throws NullPointerException until it is set;
		// callers otherwise get a copy, so changing it leaves the stored array alone.
		try {
			return (byte[]) securityName.clone();
		} catch (Throwable localThrowable) {
			throw sneakPeek(localThrowable);
		}
	}

	/** Sets the ContextID name */
	void setContextID(byte[] b) {
		try {
			contextID = (byte[]) b.clone();
		} catch (Throwable localThrowable) {
			throw sneakPeek(localThrowable);
		}
	}

	
	/** Gets the ContextID name
     * @return the ContextID name */
	byte[] getContextID() {
		try {
			return (byte[]) contextID.clone();
		} catch (Throwable localThrowable) {
			throw sneakPeek(localThrowable);
		}
	}

	/** Sets the ContextName name */
	void setContextName(byte[] b) {
		try {
			contextName = (byte[]) b.clone();
		} catch (Throwable localThrowable) {
			throw sneakPeek(localThrowable);
		}
	}

	/**
	 * @return the Context Name
	 */
	byte[] getContextName() {
		try {
			return (byte[]) contextName.clone();
		} catch (Throwable localThrowable) {
			throw sneakPeek(localThrowable);
		}
	}

	int securityModel = 3;
	void setSecurityModel(int n)
	{
		securityModel = n;
	}

	/**
	 * @return the Security Model
	 */
	public int getSecurityModel() {
		return securityModel;
	}

	SecurityProvider provider;
	SnmpAPI API;

	public void setSecurityProvider(SecurityProvider provider) {
		this.provider = provider;
	}

	/** default constructor */
	public Snmp3Message()
	{
		init();
	}

	Snmp3Message(SnmpPDU p)
	{
		super(p);
		init();
	}

	
	/**
	 * The context fields start as empty arrays rather than null, so their getters and copy work
	 * before any decoding.
	 */
	void init(){
		contextID = new byte[0];
		contextName = new byte[0];
	}

	public ASN1Parser getASNParser() {
		return asnParser;
	}

	public SnmpAPI getAPI() {
		return API;
	}

	//////////////
	// Decoders //
	//////////////
	
	public Snmp3Message(byte[] message) throws SnmpException
	{
		super(message);
		switch (msgVersion) {
			case 3:
			{
				Thread currThread = Thread.currentThread();

				// Messages are decoded and encoded only with the thread
				if (!(currThread instanceof SnmpSession)) {
					// Decoding the v3 header needs the session's API, so outside an SnmpSession
					// thread the constructor stops with only the base fields decoded.
					return;
				}
				SnmpSession session = (SnmpSession) currThread;
				this.API = session.API;
				decodeMsgHeader(this.API);

				String[] names = API.securityProvider.getClassNames(securityModel);
				if(names == null)
				{
					this.security = null;
				}
				else try{
					// Element 1 of the class names is the SecurityModelEntry class that gets
					// instantiated.
					this.security = (SecurityModelEntry) Class.forName(names[1]).newInstance();
				}catch(ClassNotFoundException e){
					throw new SnmpException("could not create the entry "+e);
				}catch(InstantiationException ie){
					throw new SnmpException("could not create the entry "+ie);
				}catch(IllegalAccessException ia){
					throw new SnmpException("could not create the entry "+ia);
				}
				// This follows the wire order: header, then security parameters and scoped
				// context, then the PDU header.
				decodeMsgSecurityParams(session);
				pdu.decode_hdr();

			}
			break;
			case 0:
			case 1:
				break;
			default:
				throw new SnmpException("Parse Error: Wrong SNMP Version: "+msgVersion);
			}
	}

	void copy(Snmp3Message msg)
	{
		try
		{
		msg.msgVersion = (msgVersion);
		msg.community = (community);
		msg.writeCommunity = (writeCommunity);
		msg.communityEnc = (communityEnc);
		msg.isDebug = (isDebug);
		msg.alwaysEncode = (alwaysEncode);

		msg.API = this.API;
		msg.msgFlags = this.msgFlags;
		msg.msgID = this.msgID;
		msg.msgMaxSize = this.msgMaxSize;
		msg.securityModel = this.securityModel;
		if(contextID!=null)
			msg.contextID = (byte[])this.contextID.clone();
		if(contextName!=null)
			msg.contextName = (byte[])this.contextName.clone();
		if(securityName!=null)
			msg.securityName = (byte[])this.securityName.clone();
		if(security!=null)
			msg.security = security.copy();
			
		}
		catch(Throwable t)
		{
			throw sneakPeek(t);
		}
	}

	
	
	private void decodeMsgHeader(SnmpAPI api) throws SnmpException
	{
		try
		{
			//Check whether it is correct SNMPV3 Msg
			if(!asnParser.isMessageSequence())
				throw new SnmpException("Parse Error: Incorrect HeaderData");
			asnParser.decodeLength();
	
			if (!asnParser.isInteger())
				throw new SnmpException("Parse Error: Decoding message id.");
			// The message ID is also used as the PDU request ID.
			pdu.reqid = msgID = asnParser.decodeInteger();

			// **Header not expected to be relatively big to have the optimization of asnParser.
			if (!asnParser.isInteger())
				throw new SnmpException("Parse Error: Decoding message max size.");
			msgMaxSize = asnParser.decodeInteger();
		
			// decode the flags
			if (!asnParser.isOctetString())
				throw new SnmpException("Parse Error: Decoding message Flags.");
			// Only the first byte of the flags string is used; an empty string raises
			// ArrayIndexOutOfBoundsException, reported below as a parse error.
			msgFlags = asnParser.decodeOctetString()[0];

			if (!asnParser.isInteger())
				throw new SnmpException("Parse Error: Decoding message SecurityModel.");
			securityModel = asnParser.decodeInteger();
			// An unsupported model is rejected before any security entry is created.
			if(!api.securityProvider.isSupportedSecurityModel(securityModel))
				throw new SnmpException(" Parse Error : Unsupported security model");
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
			throw new SnmpException("Parse Error: unrecognized : SNMP message");
		}

	}

	private void decodeMsgSecurityParams(SnmpSession session) throws SnmpException
	{
		try
		{
			//decode the security parameters
			this.security.decodeMsgSecurityParams(this,session,this.asnParser);

			// decode the Scoped PDU
			///////////////////////////
			if (!asnParser.isMessageSequence())
				throw new SnmpException("Parse Header: Incorrect Scoped data");
			asnParser.decodeLength();
			
			//decode the contextID
			if (!asnParser.isOctetString())
				throw new SnmpException("Parse Header: Incorrect Context Id");
			contextID = asnParser.decodeOctetString();

			//decode the contextName
			if (!asnParser.isOctetString())
				throw new SnmpException("Parse Header: Incorrect Context Name");
			contextName = asnParser.decodeOctetString();
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
			throw new SnmpException("Parse Error: unrecognized SNMP message");
		}
		catch(SnmpException e)
		{
			// The rewrapped exception keeps only the text of the original.
			throw new SnmpException(e.toString());
		}
	}

	//////////////
	// Encoders //
	//////////////
	boolean encode(SnmpSession session)
	{
		
		switch (msgVersion) {
			case 3:
			{
				// Security parameters and context are encoded before the header because fields are
				// written in reverse of the order they are decoded.
				if(!this.encodeMsgSecurityParams(session)) return false;
				encodeMsgHeader();
			}
			break;
			case 0:
			case 1:
				break;
			default:
				System.err.println("Encode Error: Wrong SNMP Version: " + msgVersion);
				return false;
		}

		return super.encode(session);
	}

	void encodeMsgVersion()
	{
		// Only v3 messages with the auth bit set (flags 0x01 or 0x03) reach processEncodedMsg.
		super.encodeMsgVersion();
		// update the security parameters after the PDU's partial encoding is updated in asnParser.
		if((msgVersion == 3) && ((msgFlags & AUTH_NO_PRIV) != 0x00))
			security.processEncodedMsg(this,asnParser);
	}

	// Responses, reports and traps are sent without the reportable flag
	private boolean isReportable()
	{
		// These four command codes are sent without the reportable flag; every other command sets
		// it.
		if(pdu.command!=-88 && pdu.command!=-92 && pdu.command!=-89 && pdu.command!=-94)
			return true;
		return false;
	}
	
	private void encodeMsgHeader()
	{
		asnParser.setBookMark();
		// Written in reverse of the order decodeMsgHeader reads them; keep both orders mirrored.
		asnParser.encodeInt(securityModel);

		byte[] msgF = new byte[1];
		// The report bit goes into this copy only, so msgFlags itself stays unchanged.
		msgF[0] = msgFlags;
		if(isReportable())
			msgF[0] |= REPORT_FLAG;

		asnParser.encodeOctets(msgF,1);
		asnParser.encodeInt(msgMaxSize);
		asnParser.encodeInt(msgID);
		asnParser.encodeSequence(asnParser.bookMark);
	}

	private boolean encodeMsgSecurityParams(SnmpSession session){

		// With no contextID and no contextName, the name is encoded as a zero-length string.
		if ((contextID==null || contextID.length==0) && contextName==null) {
			contextName = new byte[0];
		}
		// contextName is written before contextID, again the reverse of the decode order.
		asnParser.encodeOctets(contextName, contextName.length);
		asnParser.encodeOctets(contextID, contextID.length);
		asnParser.encodeSequence(); //Be Careful. bookMark should be the same

		if(!security.encodeMsgSecurityParams(this,session.API,asnParser))
			return false;		
		return true;
	}

	boolean authenticationFailed = false;

	public boolean isAuthenticationFailed() {
		return authenticationFailed;
	}

	int authenticate(SnmpSession session)
	{
		int result;

		switch (msgVersion) {
			case 3:
			{
				result = this.security.authenticateReceivedMessage(this,session);
				// Nothing here resets the flag, so once true it stays true for this message.
				if(result<0) {
					authenticationFailed = true;
				}
				return result;
			}
			case 0:
			case 1:
				// Versions 0 and 1 are not authenticated here; -3 separates them from failure
				// without setting authenticationFailed.
				return -3;
			default:
				authenticationFailed = true;
				return -1;
		}
				
	}


	/** This method processes the Pdu to be sent.
		This method is only for internal use.
	*/
	void processMessage(SnmpSession session) throws SnmpException
	{
		if(security == null)
		{	// create the security entry when none has been set
			initSecurityClass(session);
		}
		// Session values fill only fields that are still unset, so values already set on the
		// message are kept.
		if(security.getSecurityName()==null)
			security.setSecurityName(session.userName);
		if(contextName == null)
			contextName = session.contextName;
		// Zero means no ID was assigned, so a new one comes from the API.
		if(msgID == 0)
			msgID = session.API.genMsgID();
		this.API = session.API;
		try{
			security.authenticateMessageToSend(this,session);
		}
		catch(SnmpException e)
		{
			// The original exception's detail is dropped; only the user name is reported.
			throw new SnmpException("Snmp3Message : processMessage: Failed to authenticate the SecurityParameters for user "+new String(security.getSecurityName()));
		}
	}

	private void initSecurityClass(SnmpSession session) throws SnmpException
	{
		try{
			String[] classNames = session.API.securityProvider.getClassNames(securityModel);
			if(classNames == null)
			{
				this.security = null;
				throw new SnmpException("could not create the entry ");
			}
			try{
				this.security = (SecurityModelEntry) Class.forName(classNames[1]).newInstance();
			}catch(ClassNotFoundException e){
				throw new SnmpException("could not create the entry "+e);
			}catch(InstantiationException ie){
				throw new SnmpException("could not create the entry "+ie);
			}catch(IllegalAccessException ia){
				throw new SnmpException("could not create the entry "+ia);
			}
		}
		catch(Throwable t)
		{
			throw sneakPeek(t);
		}
		// The entry gets a copy of the message's securityName, so processMessage then keeps it
		// instead of the session user name.
		if(securityName != null)
			security.setSecurityName((byte[])securityName.clone());
	}

	// rethrows any throwable without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakPeek(Throwable t) throws T
	{
		// The cast to T lets checked exceptions escape undeclared and unwrapped; it never returns
		// normally, and the return type only lets callers write throw.
		throw (T) t;
	}
}

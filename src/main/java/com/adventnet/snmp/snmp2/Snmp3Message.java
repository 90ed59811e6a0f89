/*
 * Holds the header and security fields of a message beyond what SnmpMessage carries and drives
 * decoding, encoding and authentication for version 3 while letting v1 and v2c pass through to the
 * superclass. Decoding runs in the byte-array constructors: header fields first, since the
 * security model read there picks the SecurityModelEntry class through the SecurityProvider, then
 * that entry's parameters, then the context fields, then the PDU header. Sending runs the other
 * way: processMessage fills missing ids and names and lets the entry prepare the message, then
 * encode writes the context and security parameters before the header, and encodeMsgVersion hands
 * the finished bytes to the entry. The provider and API handles are transient, so a deserialized
 * message has neither until they are set again.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;

public class Snmp3Message extends SnmpMessage implements Serializable {
    public static final byte NO_AUTH_NO_PRIV = 0;
    public static final byte AUTH_NO_PRIV = 1;
    public static final byte AUTH_PRIV = 3;
    public static final byte REPORT_FLAG = 4;
    byte msgFlags = 0;
    int msgID;

    /**
     * Sets the message handling flag.
     * @param msgFlags
     */
    public void setMsgFlags(byte msgFlags) {
        // Accepts only the six combinations listed, so a flags value with the privacy bit but no
        // authentication bit, such as 2, is ignored and the previous flags are kept.
        if (msgFlags == NO_AUTH_NO_PRIV || msgFlags == AUTH_NO_PRIV
            || msgFlags == AUTH_PRIV || msgFlags == REPORT_FLAG
            || msgFlags == (REPORT_FLAG | AUTH_NO_PRIV)
            || msgFlags == (REPORT_FLAG | AUTH_PRIV)) {
            this.msgFlags = msgFlags;
        }
    }

    public byte getMsgFlags() {
        return msgFlags;
    }

    public void setMsgID(int msgID) {
        this.msgID = msgID;
    }

    public int getMsgID() {
        return msgID;
    }

    /**
     * Decoding overwrites this with whatever the sender declared, without applying the floor in
     * setMsgMaxSize.
     */
    int msgMaxSize = 65535;
    SecurityModelEntry security;
    byte[] securityName;
    byte[] contextID;
    byte[] contextName;

    public void setMsgMaxSize(int msgMaxSize) {
        this.msgMaxSize = msgMaxSize;
        // Values below 484 are raised to 484, so setMsgMaxSize(300) stores 484; there is no upper
        // bound.
        if (msgMaxSize < 484) {
            this.msgMaxSize = 484;
        }
    }

    public int getMsgMaxSize() {
        return msgMaxSize;
    }

    public SecurityModelEntry getSecurity() {
        return security;
    }

    public void setSecurity(SecurityModelEntry security, int msgModel) {
        this.security = security;
    }

    void setSecurityName(byte[] securityName) {
        // Both this message and the security entry get their own copies, so later changes to the
        // caller's array reach neither; a null name is ignored rather than clearing the field.
        if (securityName != null) { 
            this.securityName = securityName.clone();
            if (security != null)
                security.setSecurityName(securityName.clone());
        } 	
    }

    byte[] getSecurityName() {
        // The name is read lazily from the security entry on first use and cached, and callers
        // always receive a fresh copy when a name exists.
        if (securityName == null)  {
            if (security == null) {
                return null;
            }
            securityName = security.getSecurityName();
        }
        return securityName == null ? null : securityName.clone();
    }

    void setContextID(byte[] contextID) {
        // A null argument becomes an empty array, which keeps getContextID from failing and makes
        // encodeMsgSecurityParams substitute the engine ID.
        if (contextID != null) { 
            this.contextID = contextID.clone();
        } else { 
            this.contextID = new byte[0]; 
        } 	
    }

    byte[] getContextID() {
        return contextID.clone();
    }

    void setContextName(byte[] contextName) {
        if (contextName != null) { 
            this.contextName = contextName.clone();
        } else { 
            this.contextName = new byte[0]; 
        } 	
    }

    byte[] getContextName() {
        return contextName.clone();
    }

    int securityModel = 3;

    /**
     * Sets the  snmp  security model.
     * @param int security model
     */
    void setSecurityModel(int securityModel) {
        if (securityModel > 0 && securityModel <= Integer.MAX_VALUE) {
            // A new entry is built only when the model changes or none exists yet, so calling
            // again with the current model keeps an existing entry and its state.
            if(securityModel!=this.securityModel ||
               ( (securityModel==this.securityModel) && (security==null))){
                this.securityModel = securityModel;
                // Without a provider only the number is stored and the entry is left as it was.
                if (provider != null) { 
                    try {
                        String className[] = provider.
                            getClassNames(securityModel);
                        // An unknown model is counted in SnmpGroup and drops any existing entry.
                        if (className == null) {
                            SnmpGroup.snmpUnknownSecurityModels++;
                            security = null;
                        } else {
                            try {
                                security = (SecurityModelEntry)(Class.forName(className[1]).newInstance());
                            } catch (ClassNotFoundException classnotfound) {
                                throw new SnmpException(SnmpUtils.getString("could not create the entry ")+" "+classnotfound);
                            } catch (InstantiationException instantiation) {
                                throw new SnmpException(SnmpUtils.getString("could not create the entry ")+" "+instantiation);		
                            } catch (IllegalAccessException illegalaccess) {
                                throw new SnmpException(SnmpUtils.getString("could not create the entry ")+" "+illegalaccess);		
                            }
                        }
                    } catch (Exception ne) {
                        SnmpAPI.logErrorMessage(SnmpUtils.getString("Exception in creating securityModel Entry"));
                    }

                } 
            }
        } 	
    }

    public int getSecurityModel() {
        return securityModel;
    }

    /**
     * Transient, so after deserialization these are null until setSecurityProvider or
     * processMessage sets them again.
     */
    transient SecurityProvider provider;
    transient SnmpAPI API;

    public void setSecurityProvider(SecurityProvider sp) { 
        provider = sp;
    } 

    public SecurityProvider getSecurityProvider() { 
        return provider;
    } 

    public Snmp3Message() { 
        init();
    } 

    Snmp3Message(SnmpPDU pdu) { 
        super(pdu);
        init();
    } 

    /**
     * Starts both context fields as empty arrays, so the clone-based getters work before any
     * decode or setter runs.
     */
    void init() { 
        contextID = new byte[0];
        contextName = new byte[0];
    } 

    public ASN1Parser getASNParser() {
        return asnParser;
    }

    public SnmpAPI getAPI() {
        return API;
    }

    public Snmp3Message(byte[] data, SecurityProvider sp) throws SnmpException {
        super(data);
        init();
        // msgVersion is set by the superclass parse of the data; v1 and v2c need nothing more
        // here.
        switch(msgVersion) {
        case SnmpAPI.SNMP_VERSION_1:
        case SnmpAPI.SNMP_VERSION_2C:
            break;
        case SnmpAPI.SNMP_VERSION_3: 
            provider = sp; 
            // The header must be decoded first because it yields the security model that selects
            // the entry class loaded next; className[1] is the name that gets instantiated.
            decodeMsgHeader();
            String className[] = provider.getClassNames(securityModel);
            if (className == null) {
                security = null;
            } else {
                try {
                    security = (SecurityModelEntry)((Class.forName(className[1])).newInstance());
                } catch (ClassNotFoundException classnotfound) {
                    throw new SnmpException(SnmpUtils.getString("could not create the entry")+" "+classnotfound);
                } catch (InstantiationException instantiation) {
                    throw new SnmpException(SnmpUtils.getString("could not create the entry ")+" "+instantiation);
                } catch (IllegalAccessException illegalaccess) {
                    throw new SnmpException(SnmpUtils.getString("could not create the entry ")+" "+illegalaccess);
                }
            }
            decodeMsgSecurityParams(null);
            // The PDU header is decoded only after the scoped-PDU context fields have been
            // consumed from the parser.
            pdu.decode_hdr();
            break;
        default:
            throw new SnmpException(SnmpUtils.getString("Parse Error: Wrong SNMP Version: ")+" "+msgVersion);
        }
    }

    /**
     * Decodes a SNMP packet(inside a byte array) to a Snmp3 Message object.
     * @param byte[] contains the message information.
     */
    public Snmp3Message(byte[] data) throws SnmpException {
        super(data);
        init();
        switch(msgVersion) {
        case SnmpAPI.SNMP_VERSION_1:
        case SnmpAPI.SNMP_VERSION_2C:
            break;
        case SnmpAPI.SNMP_VERSION_3:
            // The provider comes from the session running the current thread, so when a v3 message
            // is decoded on any other thread nothing beyond the superclass parse is done.
            Thread th = Thread.currentThread();
            if (th instanceof SnmpSession) {
                SnmpSession session = (SnmpSession)th;
                API = session.API;
                provider = API.getSecurityProvider();
                decodeMsgHeader();
                String className[] = API.securityProvider.getClassNames(securityModel);
                if (className == null) {
                    security = null;
                } else {
                    try {
                        security = (SecurityModelEntry)((Class.forName(className[1])).newInstance());
                    } catch (ClassNotFoundException classnotfound) {
                        throw new SnmpException(SnmpUtils.getString("could not create the entry ")+" "+classnotfound);
                    } catch (InstantiationException instantiation) {
                        throw new SnmpException(SnmpUtils.getString("could not create the entry ")+" "+instantiation);
                    } catch (IllegalAccessException illegalaccess) {
                        throw new SnmpException(SnmpUtils.getString("could not create the entry ")+" "+illegalaccess);
                    }
                }
                decodeMsgSecurityParams(session);
                pdu.decode_hdr();
            }
            break;
        default:
            throw new SnmpException(SnmpUtils.getString("Parse Error: Wrong SNMP Version: ")+" "+msgVersion);
        }
    }

    /**
     * Copies into the given message: arrays are cloned and the entry is duplicated through its own
     * copy method, so the two messages share no mutable security state.
     */
    void copy(Snmp3Message msg) {
        msg.msgVersion = msgVersion;
        msg.community = community;
        msg.writeCommunity = writeCommunity;
        msg.communityEnc = communityEnc;
        msg.isDebug = isDebug;
        msg.alwaysEncode = alwaysEncode;
        msg.API = API;
        msg.msgFlags = msgFlags;
        msg.msgID = msgID;
        msg.msgMaxSize = msgMaxSize;
        msg.securityModel = securityModel;
        if (contextID != null) { 
            msg.contextID = contextID.clone();
        } 
        if (contextName != null) { 
            msg.contextName = contextName.clone();
        } 
        if (securityName != null) { 
            msg.securityName = securityName.clone();
        } 
        if (security != null) {
            msg.security = security.copy();
        } 
    }

    /**
     * Decodes the prefix of the packet(Message header).
     * @exception SnmpException
     */
    private void decodeMsgHeader() throws SnmpException {
        try {
            // Reads in wire order: message ID, maximum size, flags, then security model; the
            // message ID also becomes the PDU request ID.
            if(asnParser.isMessageSequence() == false) {
                throw new SnmpException(SnmpUtils.getString("Parse Error: Incorrect HeaderData"));
            } else {
                asnParser.decodeLength();
            }
            if(asnParser.isInteger() == false) {
                throw new SnmpException(SnmpUtils.getString("Parse Error: Decoding message id."));
            }
            msgID = asnParser.decodeInteger();
            pdu.reqid = msgID;

            if(asnParser.isInteger() == false) {
                throw new SnmpException(SnmpUtils.getString("Parse Error: Decoding message max size."));
            }
            msgMaxSize = asnParser.decodeInteger();

            if(asnParser.isOctetString() == false) {
                throw new SnmpException(SnmpUtils.getString("Parse Error: Decoding message Flags."));
            }
            // Only the first octet is used; an empty flags string throws
            // ArrayIndexOutOfBoundsException, which the catch below turns into a parse error.
            msgFlags = asnParser.decodeOctetString()[0];

            // Values 2 and 6 set privacy without authentication; they are counted as invalid
            // messages and rejected.
            if((msgFlags == 6) || (msgFlags == 2)) { 
                SnmpGroup.snmpInvalidMsgs++;
                throw new SnmpException(SnmpUtils.getString("ParseError: Decoding message Flags."));
            }
            if(asnParser.isInteger() == false) {
                throw new SnmpException(SnmpUtils.getString("Parse Error: Decoding message SecurityModel."));
            }
            securityModel = asnParser.decodeInteger();
            // The model must be supported by the provider before the constructor looks up a class
            // for it.
            if(!provider.isSupportedSecurityModel(securityModel)) {
                SnmpGroup.snmpUnknownSecurityModels++;
                throw new SnmpException(SnmpUtils.getString(" Parse Error : Unsupported security model"));
            }
        } catch (ArrayIndexOutOfBoundsException aibe) {
            throw new SnmpException(SnmpUtils.getString("Parse Error: unrecognized SNMP message"));
        }
    }

    /** 
     * Decodes a message security parameters before decoding the PDU.
     * @param SnmpSession,ASN1Parser
     * @exception SnmpException
     */
    private void decodeMsgSecurityParams(SnmpSession ss) throws SnmpException {
        try {
            // The entry consumes its own parameters from the parser first, leaving it positioned
            // at the scoped-PDU sequence.
            security.decodeMsgSecurityParams(this, ss, asnParser);

            if(asnParser.isMessageSequence() == false) {
                throw new SnmpException(SnmpUtils.getString("Parse Header: Incorrect Scoped data"));
            } else {
                asnParser.decodeLength();
            }

            if(asnParser.isOctetString() == false) { 
                throw new SnmpException(SnmpUtils.getString("Parse Header: Incorrect Context Id"));
            } else {
                contextID = asnParser.decodeOctetString();
            }
            if(asnParser.isOctetString() == false) {
                throw new SnmpException(SnmpUtils.getString("Parse Header: Incorrect Context Name"));
            } else {
                contextName = asnParser.decodeOctetString();
            }
        } catch (ArrayIndexOutOfBoundsException aibe) {
            throw new SnmpException(SnmpUtils.getString("Parse Error: unrecognized SNMP message"));
        } catch (SnmpException se) {
            // Rewraps any SnmpException, including one from the entry, so the caller sees a new
            // exception built from the original's text.
            throw new SnmpException(se.toString());
        }

    }

    /** 
     * Encodes a message security parameters and contextName and ID.
     * @param SnmpSession
     * @return boolean
     */
    @Override
    boolean encode(SnmpSession ss) {
        switch(msgVersion) {
        case SnmpAPI.SNMP_VERSION_1:
        case SnmpAPI.SNMP_VERSION_2C:
            break;
        case SnmpAPI.SNMP_VERSION_3:
            // Parts are written in the reverse of decode order, security parameters and context
            // before the header, and super.encode runs last to finish the message.
            if (!encodeMsgSecurityParams(ss)) return false;
            encodeMsgHeader();
            break;
        default:
            SnmpAPI.logErrorMessage(SnmpUtils.getString("Encode Error: Wrong SNMP Version: ")+" "+msgVersion);
            return false;
        }
        return super.encode(ss);
    } 

    @Override
    void encodeMsgVersion() { 
        super.encodeMsgVersion();
        // Bit 1 is the authentication flag; only then does the entry process the encoded bytes,
        // after the superclass has written the version.
        if (msgVersion == SnmpAPI.SNMP_VERSION_3 && (msgFlags & 1) != 0)
            security.processEncodedMsg(this, asnParser);
    } 

    /**
     * Response, v1 trap, v2 trap and report PDUs are not reportable.
     */
    private boolean isReportable() {
        if ((pdu.command == SnmpAPI.GET_RSP_MSG) ||
            (pdu.command == SnmpAPI.TRP_REQ_MSG) ||
            (pdu.command == SnmpAPI.TRP2_REQ_MSG) ||
            (pdu.command == SnmpAPI.REPORT_MSG)) 
            return false;
        else 
            return true;
    }

    /**
     * Encodes all the parts of a SNMP v3 message header.
     */
    private void encodeMsgHeader() {
        // The bookmark marks where the header starts so encodeSequence can wrap exactly the four
        // fields written after it.
        asnParser.setBookMark();	   
        // Fields are written in the reverse of the order decodeMsgHeader reads them, model first
        // and message ID last.
        asnParser.encodeInt(securityModel);
        byte b[] = new byte[1];
        b[0] = msgFlags;
        // The reportable bit is derived from the command, not taken from msgFlags: flags 3 on a
        // get request go out as 7, while flags 7 on a response go out as 3.
        if (isReportable()) {
            b[0] |= 4;
        } else {
            b[0] &= ~(4);
        }   
        asnParser.encodeOctets(b, b.length);
        asnParser.encodeInt(msgMaxSize);
        asnParser.encodeInt(msgID);
        asnParser.encodeSequence(asnParser.bookMark);
    }

    /**
     * encodes contextName and contextId.
     */
    private boolean encodeMsgSecurityParams(SnmpSession ss) {

        // An empty or missing context ID is replaced by the entry's engine ID and stored, so it
        // persists for later encodes of this message.
        if (contextID == null || contextID.length == 0) {
            contextID = security.getEngineID();
        }
        if (contextName == null) { 
            contextName = new byte[0];
        }
        // Context name is written before context ID, the reverse of decode order, and the
        // following encodeSequence wraps both.
        asnParser.encodeOctets(contextName, contextName.length);
        asnParser.encodeOctets(contextID, contextID.length);
        asnParser.encodeSequence(); 
        // The entry's own encoding result decides success; a false return makes encode return
        // false before the header is written.
        if (!security.encodeMsgSecurityParams(this, ss.API, asnParser))
            return false;
        return true;
    }

    /**
     * Set only by authenticate and never cleared, so one failure stays visible for the life of the
     * message.
     */
    boolean authenticationFailed = false;

    public boolean isAuthenticationFailed() {
        return authenticationFailed;
    }

    @Override
    int authenticate(SnmpSession ss) {
        int ret = -1;
        switch (msgVersion) {
        case SnmpAPI.SNMP_VERSION_1:
        case SnmpAPI.SNMP_VERSION_2C:
            // Returns -3 for v1 and v2c without marking a failure, so the caller can tell
            // community messages apart from rejected v3 ones.
            return -3;
        case SnmpAPI.SNMP_VERSION_3: 
            ret =  security.authenticateReceivedMessage(this, ss);
            // Any negative result from the entry counts as a failure; an unknown version yields -1
            // and is marked failed as well.
            if (ret < 0) authenticationFailed = true;
            break;
        default:
            ret = -1;
            authenticationFailed = true;
        }
        return ret; 
    }

    void processMessage(SnmpSession ss) throws SnmpException {
        // v1 and v2c messages are only processed when community authentication is enabled
        if ((msgVersion == SnmpAPI.SNMP_VERSION_1 ||
             msgVersion == SnmpAPI.SNMP_VERSION_2C) && 
            (!ss.getSnmpAPI().commAuthFlag))
            return;
        // A message built without decoding may have no entry yet, so one is created from the
        // session's provider and the current model.
        if (security == null) 
            initSecurityClass(ss);
        // Settings already on the message win; the session's user and context name only fill gaps.
        if (security.getSecurityName() == null) {
            security.setSecurityName(ss.userName);
        }
        if (contextName == null) contextName = ss.contextName;
        // Zero means no message ID has been assigned; for example a new get request with msgID 0
        // takes the next ID from the session API.
        if (msgID == 0) {
            // responses and reports keep the message id
            if (pdu.command != SnmpAPI.GET_RSP_MSG && 
                  pdu.command != SnmpAPI.REPORT_MSG)
                msgID = ss.API.genMsgID();
        }
        // The PDU request ID of a request is its message ID; a response or report keeps the
        // request ID of the request it answers.
        if (pdu.command != SnmpAPI.GET_RSP_MSG && pdu.command != SnmpAPI.REPORT_MSG)
            pdu.reqid = msgID;
        // The API must be set before the entry prepares the message, because the entry receives
        // this message and may read it.
        API = ss.API;
        try {
            security.authenticateMessageToSend(this, ss);
        } catch (SnmpException ne) {
            // The rethrown message adds the user's security name to the original error text.
            throw new SnmpException(SnmpUtils.getString("Failed to authenticate the SecurityParameters for user ")+" "+new String(security.getSecurityName())+" "+ne.getMessage());
        }
    } 	

    private void initSecurityClass(SnmpSession ss) throws SnmpException {
        // Unlike setSecurityModel, an unknown model here clears the entry and throws, so
        // processMessage fails instead of continuing without security.
        String className[] = ss.API.securityProvider.getClassNames(getSecurityModel());
        if (className == null) {
            security = null;
            throw new SnmpException(SnmpUtils.getString("could not create the entry "));
        } else {
            try {
                security = (SecurityModelEntry)((Class.forName(className[1])).newInstance());
            } catch (ClassNotFoundException classnotfound) {
                throw new SnmpException(SnmpUtils.getString("could not create the entry ")+" "+classnotfound);
            } catch (InstantiationException instantiation) {
                throw new SnmpException(SnmpUtils.getString("could not create the entry ")+" "+instantiation);
            } catch (IllegalAccessException illegalaccess) {
                throw new SnmpException(SnmpUtils.getString("could not create the entry ")+" "+illegalaccess);
            }
        }
        // Pushes any cached name into the new entry so it is not lost when the entry is created
        // late.
        if (securityName != null) { 
            security.setSecurityName(securityName.clone());
        } 
    } 	

}

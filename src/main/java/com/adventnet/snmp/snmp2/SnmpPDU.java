package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A Protocol Data Unit <I>(PDU)</I> is the abstraction of an SNMP message. 
 * A PDU is comprised of the various fields of an SNMP message like the Request Identifier, 
 * Error Status, Error Index, and the Variable Bindings.      
 */
public class SnmpPDU implements Serializable
{
    /* An object of the type SnmpMessage */
    SnmpMessage msg;

    /**
     * Set by no code in this class; nothing here reads it either.
     */
    boolean errorSend=false;

    /* The ASN1Parser object used for encoding the PDU. */
    ASN1Parser asnParser;

    /**
     * Kept in step with transportAddress by setAddress, setRemoteHost and setTransportAddress; a
     * null address clears transportAddress too.
     */
    InetAddress address;
    /**
     * When false, setAddress leaves remoteHost alone and setRemoteHost skips DNS resolution, so
     * both address fields stay null.
     */
    boolean lookup=true;

    /* Agent address as decoded from a v1 trap */
    private String agentAddr = null;

    TransportAddress transportAddress = null;
    ProtocolOptions protocolOptions = null;
    String remoteHost;
    int remotePort = 0;
    byte command;
    int reqid = 0;
    int errstat = 0;
    int errindex = 0;
    SnmpOID enterprise = null;
    InetAddress agent_addr;
    int trap_type = 0;
    int specific_type = 0;
    long time = 0;
    /**
     * Holds SnmpVarBind elements; every add path drops null bindings and bindings whose oid is
     * null.
     */
    Vector variables;
    boolean useWriteValidate = false;
    int timeout = 0;
    int retries = 0;
    boolean isDebug = false;
    SnmpClient callBackClient = null;
    long time_sent;
    long time_expires;
    long time_received;
    String encodeError= "";
    int clientID = 0;
    /** The (authoritative) engine id of the agent a v3 PDU goes to or comes from. */
    byte[] engineID;
    /** Set on a request that may go to a broadcast address and get many responses. */
    boolean broadCastEnable = false;

    
/**
 *  This is the constructor to create a PDU.
 */
public SnmpPDU()
{
    // The default PDU always wraps an Snmp3Message, which the version-3 accessors and copy() cast
    // to without a check.
    asnParser = new ASN1Parser();
    msg = new Snmp3Message(this);
    variables = new Vector();
}

SnmpPDU(SnmpClient callBackClient)
{
    this();
    this.callBackClient = callBackClient;
}

/**
 *  Used to created the PDU's containing a <I>SnmpMessage</I>.
 *  @param msg the SnmpMessage to contain
 */
SnmpPDU(SnmpMessage msg)
{
    // This path shares the message's parser, so decoding into this PDU reads the bytes the message
    // has already positioned.
    variables = new Vector();
    this.msg = msg;
    asnParser = msg.asnParser;
}

public void addNull(SnmpOID oid)
{
    if(oid == null)
        return ;
    SnmpVarBind var = new SnmpVarBind();
    var.oid = oid;
    var.variable = new SnmpNull();
    variables.addElement(var);
}

void addTrapAddressVarBind()
{
    SnmpOID oid;
    SnmpVar var;
    SnmpVarBind varBind;
    try
    {
        // Inserted only when agent_addr is set and no binding with this OID exists yet; an
        // SnmpException from building the IpAddress value leaves the list unchanged.
        oid = new SnmpOID(".1.3.6.1.6.3.18.1.3.0");
        var = SnmpVar.createVariable(agent_addr.getHostAddress(),
                                     SnmpAPI.IPADDRESS);
        varBind = new SnmpVarBind(oid, var);
        variables.addElement(varBind);
    }
    catch(SnmpException e)
    {}
}

/** Attaches a <i>SnmpVarBind</i> to this PDU in order.
 *  @param index The index at which the <i>SnmpVarBind</i> has to be inserted
 *  @param var The <i>SnmpVarBind</i> to be inserted
 */
public void addVariableBinding(int index,SnmpVarBind var)
{
    if((var==null) || (var.oid == null) || (index < 0) || (index > variables.size()) )
        return;
    variables.insertElementAt(var,index);
}

/** Attaches a <i>SnmpVarBind</i> to this PDU. This method is called to
 *  append the <i>SnmpVarBind</i> to the end of the existing <i>SnmpVarBind</i>'s
 *  in the <i>SnmpPDU</i>,
 *  @param var The <i>SnmpVarBind</i> to add.
 */
public void addVariableBinding(SnmpVarBind var)
{
    if( var == null ||  var.oid == null)
        return;
    variables.addElement(var);
}

/* Returns true when no trap address varbind is present; if one is found
   and delete is set, agent_addr is taken from it. */
boolean checkTrapAddress(boolean delete)
{
    int size = variables.size();
    SnmpVarBind varBind = null;
    // Only the first binding with the trap-address OID counts; when delete is true a value that
    // cannot be resolved leaves agent_addr unchanged but still returns false.
    for(int i = 0; i < size; i++)
    {
        varBind = (SnmpVarBind)variables.elementAt(i);
        if(varBind.getObjectID().toString().equals(".1.3.6.1.6.3.18.1.3.0"))
        {
            try
            {
                if(delete == true)
                {
                    agent_addr = InetAddress.getByName(varBind.getVariable().toString());
                }
            }
            catch(Exception ex)
            {}
            return false;
        }
    }
    return true;
}

/** This method is used to create a copy of this PDU and the messages
 available in the PDU.
 *  @return A <i>SnmpPDU</i> containing a copy of all the information in
 */
public SnmpPDU copy()
{
    // Builds a fresh Snmp3Message, so copying a PDU whose msg is another SnmpMessage type fails on
    // the cast below.
    SnmpPDU copy = new SnmpPDU();

    // fill in all the data
    copy.remoteHost = remoteHost;
    copy.remotePort = remotePort;
    copy.time_sent      = time_sent;
    copy.time_expires   = time_expires;
    copy.time_received  = time_received;

    copy.timeout = timeout;
    copy.retries = retries;
    copy.engineID = engineID;

    copy.address = address;
    copy.transportAddress = transportAddress;
    copy.agent_addr = agent_addr;

    ((Snmp3Message)msg).copy((Snmp3Message)copy.msg);
    // The encoded bytes are duplicated so that re-encoding either PDU cannot overwrite the other's
    // buffer.
    if ( asnParser.data != null ){
        copy.asnParser.data = new byte[asnParser.data.length];
        System.arraycopy(asnParser.data, 0, copy.asnParser.data, 0, asnParser.data.length);
    }
    copy.command = command;
    copy.reqid = reqid;
    copy.errstat      = errstat;
    copy.errindex     = errindex;

    // enterprise, addresses and the OID and value objects inside bindings are shared by reference;
    // only the binding wrappers and the list are new.
    copy.enterprise = enterprise;
    copy.trap_type = trap_type;
    copy.specific_type = specific_type;
    copy.time = time;

    Enumeration enumeration = variables.elements();
    while (enumeration.hasMoreElements()) {
        SnmpVarBind sVB = (SnmpVarBind) enumeration.nextElement();
        copy.addVariableBinding(new SnmpVarBind( sVB.getObjectID(), sVB.getVariable()));
    }

    return copy;
}

/** Invoked by subclass <i>SnmpMessage</i> This method will extract the variables
 *  from the parser and attach it to the PDU.  This method will extract the other
 *  fields including <i>error-status</i> and <i>error-index</i>.
 *  An SnmpException is thrown for an incorrect VarBindList or an
 *  unrecognized message.
 *  @return A boolean to indicate success or failure.
 */
public boolean decode() throws SnmpException
{
    try
    {
        // -92: SNMPv1 trap PDU
        if ( command != SnmpAPI.TRP_REQ_MSG )
        {
            if(! asnParser.isInteger()){
                return error(SnmpUtils.getString("Parse Error: Decoding errstat."));
            }
            else{
                errstat = asnParser.decodeInteger();
            }

            if(! asnParser.isInteger()){
               return error(SnmpUtils.getString("Parse Error: Decoding errindex."));
            }
            else{
                errindex = asnParser.decodeInteger();
            }
        }
        else
        {
            if(! asnParser.isOID()){
               return error(SnmpUtils.getString("Parse Error: Decoding enterprise."));
            }
            else{
                enterprise = SnmpOID.newInstance(asnParser.decodeOID());
            }

            if(! asnParser.isIPAddress()){
                return error(SnmpUtils.getString("Parse Error: Decoding agent_address."));
            }
            else{
                agentAddr = SnmpIpAddress.netbToString(asnParser.decodeOctetString());
            }

            if(! asnParser.isInteger()){
                return error(SnmpUtils.getString("Parse Error: Decoding trap_type."));
            }
            else{
                trap_type = asnParser.decodeInteger();
            }

            if(! asnParser.isInteger()){
                return error(SnmpUtils.getString("Parse Error: Decoding specific_type."));
            }
            else{
                specific_type = asnParser.decodeInteger();
            }

            if(! asnParser.isTimeTicks()){
                return error(SnmpUtils.getString("Parse Error: Decoding uptime."));
            }
            else{
                // The masking reads the 32-bit value as unsigned, so a decoded -1 becomes
                // 4294967295 rather than a negative uptime.
                time = asnParser.decodeInteger() & 0xFFFFFFFFL;
            }
        }

        if(!asnParser.isMessageSequence()){
            SnmpAPI.debugPrintMedium(SnmpUtils.getString("Incorrect VarBindList"));
            throw new SnmpException( SnmpUtils.getString("Parse Auth: Incorrect VarBindList"));
        }

        // Decoded bindings are appended to the existing list rather than replacing it.
        asnParser.decodeVarBindList(variables);
        // -89: SNMPv2 trap PDU
        if ( command == SnmpAPI.TRP2_REQ_MSG )
        {
            // Only the side effect of loading agent_addr from the trap-address binding is used;
            // the return value is ignored.
            if ( checkTrapAddress(true) )
            {
            }
        }
        return true;
    }
    catch(ArrayIndexOutOfBoundsException e)
    {
        SnmpAPI.debugPrintMedium(SnmpUtils.getString("Parse Error: unrecognized SNMP message"));
        throw new SnmpException( SnmpUtils.getString("Parse Error: unrecognized SNMP message")); 
    }
}

/** Invoked by subclass <i>SnmpMessage</i> This method will extract the first
 *  few fields in the packet.  These include the <i>command</i> and
 *  <i>request-id</i> fields.
 */
void decode_hdr() throws SnmpException
{
    try
    {
        command=asnParser.getTag();
        // The length isn't used, but it has to be decoded
        asnParser.decodeLength();

        // A v1 trap has no request-id, so reqid keeps its previous value for that command.
        if ( command != SnmpAPI.TRP_REQ_MSG )
        {
            if(! asnParser.isInteger())
            {
                SnmpAPI.debugPrintHigh(SnmpUtils.getString("Parse Error: Decoding reqid."));
                throw new SnmpException(SnmpUtils.getString("Parse Error: Decoding reqid.")); 
            }
            reqid = asnParser.decodeInteger();
        }
    }
    catch(ArrayIndexOutOfBoundsException e)
    {
        SnmpAPI.debugPrintHigh(SnmpUtils.getString("Parse Error: unrecognized SNMP message"));
        throw new SnmpException( SnmpUtils.getString("Parse Error: unrecognized SNMP message")); 
    }
}

/** Invoked by subclass <i>SnmpMessage</i>. This method encodes all the
 * information in the PDU and encodes it.
 *  @return A boolean to indicate success or failure.
 */
boolean encode(SnmpSession session)
{
    boolean incomplete=true;
    // Adds the trap-address binding for a v2 trap before encoding, once only, because
    // checkTrapAddress(false) reports whether it is already there.
    if(agent_addr != null && command == SnmpAPI.TRP2_REQ_MSG && variables != null)
    {
        if(checkTrapAddress(false))
            addTrapAddressVarBind();
    }

    while(incomplete==true)
    {
        try{
            asnParser.init();
            // The parser writes back to front, so the bindings go first and the command tag last;
            // reordering these calls corrupts the message.
            asnParser.encodeVarBindList(variables);
            asnParser.encodeSequence();

            if ( command != SnmpAPI.TRP_REQ_MSG )
            {
                // For GetBulk these two slots carry max-repetitions and non-repeaters, which share
                // errindex and errstat.
                asnParser.encodeInt(errindex);
                asnParser.encodeInt(errstat);
                asnParser.encodeInt(reqid);
            }
            else
            {

                // A v1 trap is only valid in a version-0 message; any other version aborts the
                // encode.
                if(getVersion() > 0)
                {
                    SnmpAPI.debugPrintLow(SnmpUtils.getString("Invalid SNMP Version for sending a v1 trap"));
                    return false;
                }

                // Uptime is encoded as timeticks
                asnParser.encodeUInt((int)time);
                asnParser.encodeInt(specific_type);
                asnParser.encodeInt(trap_type);
                SnmpIpAddress addr = null;
                if ( agent_addr != null ) {
                    addr = new SnmpIpAddress(agent_addr.getAddress());
                }
                else {
                    addr = new SnmpIpAddress("0.0.0.0");
                }
                asnParser.encodeIPAddress(addr);
                asnParser.encodeEnterprise(enterprise);
            }

            asnParser.encodeCommand(command);

            if(!msg.encode(session))
                return false;
            incomplete=false;
        } catch(IndexOutOfBoundsException e){
            incomplete=true;
            if(!asnParser.createSpace()){
                return false;
            }
        } catch(NullPointerException e) {
            return error( e.getMessage() );
        }
    }
    return true;
}
private boolean error(String text)
{
    SnmpAPI.debugPrintMedium(text);
    return false;
}

/** Removes the variable binding pointed to by the <i>error-index</i>.
 */
public void fix()
{
    // errindex is 1-based; 0 means no error and nothing is removed.
    if (errindex > 0)
        variables.removeElementAt(errindex-1);
}

public byte[] getEngineID()
{
    return engineID;
}

public void setEngineID(byte[] id)
{
    engineID = id;
}

public boolean isBroadCastEnabled()
{
    return broadCastEnable;
}

public void setBroadCastEnable(boolean flag)
{
    broadCastEnable = flag;
}

public InetAddress getAddress()
{
    if ( transportAddress == null )
        return null;
    else {
        try {
            return (InetAddress)transportAddress.getProtocolAddress();
        }
        catch( ClassCastException ce ) {
            SnmpAPI.debugPrintMedium( new StringBuffer(SnmpUtils.getString("ClassCastException while retriving address ")).append(" ").append(ce).toString());
            return null;
        }
    }
}

public String getAgentAddr()
{
    // Caches the dotted form on first call; once set, later changes to agent_addr are not
    // reflected here.
    if ( agentAddr == null ){
    	if(agent_addr != null) {
            agentAddr = SnmpIpAddress.netbToString(agent_addr.getAddress());
    	}
   }
    
    return agentAddr;
}

/** This method returns the protocol address of the agent  from this <i>SnmpPDU</i>.
  If this object represents a trap PDU then this method should be used to
  get the address of the agent.
 */
public InetAddress getAgentAddress()
{
    // A decoded agent address string takes precedence and overwrites agent_addr on each call; a
    // failed lookup keeps the previous agent_addr.
    if ( agentAddr != null ) {
        try {
            agent_addr = InetAddress.getByName( agentAddr );
        }

        catch( UnknownHostException ue ) {}
        catch( SecurityException se ) {}
    }
    return agent_addr;
}

public int getClientID()
{
    return clientID;
}

public byte getCommand()
{
    return command;
}

/** Returns the community of the message.
*/
public String getCommunity()
{
    return msg.community;
}

/** Used to return the <i>contextId</i> attribute of this <i>SnmpPDU</i>.
 */
public byte[] getContextID()
{
    return ((Snmp3Message)msg).getContextID();
}

/** Used to return the <i>contextName</i> attribute of this <i>SnmpPDU</i>. */
public byte[] getContextName()
{
    return ((Snmp3Message)msg).getContextName();
}

public byte[] getData()
{
    return asnParser.data;
}

String getEncodeError()
{
    return encodeError;
}

public int getEncodedLength(SnmpSession session)
{
    // Encodes as a side effect; after a failed encode this reports the length of whatever the
    // buffer held before, or -1 if it was never filled.
    encode(session);
    if ( asnParser.data != null)
        return asnParser.data.length;
    else
        return -1;
}

public SnmpOID getEnterprise()
{
    return enterprise;
}

public int getErrindex()
{
    return errindex;
}

public String getError()
{
    StringBuffer error = new StringBuffer();
    if(errstat != 0)
    {
        error.append(new StringBuffer(SnmpUtils.getString("Error in response")).append(". ").toString());
        error.append(SnmpException.exceptionString((byte) errstat));
        error.append(new StringBuffer("\n").append(SnmpUtils.getString("Index:")).append(" ").append(errindex).append("\n").toString());
        if(errindex > 0)
            error.append(new StringBuffer(SnmpUtils.getString("Errored Object ID:")).append(" ").append(getObjectID(errindex- 1)).append("\n").toString());
    }
    return error.toString();
}

public int getErrstat()
{
    return errstat;
}

/** This method returns the <i>max-repetitions</i> of a GetBulkRequest.
  This shares the <i>error-index</i> field.
 */
public int getMaxRepetitions()
{
    return getErrindex();
}

public SnmpMessage getMsg()
{
    return msg;
}

/** This method returns the <i>non-repeaters</i> of a GetBulkRequest.
  This shares the <i>error-status</i> field.
 */
public int getNonRepeaters()
{
    return getErrstat();
}

public SnmpOID getObjectID(int index)
{
    if(index >= 0 && index < variables.size())
    {
        SnmpVarBind var = (SnmpVarBind) variables.elementAt(index);
        return var.oid;
    }
    else
        return null;
}

public ProtocolOptions getProtocolOptions()
{
    // a PDU of the IP (UDP) transport names its peer by host and port
    if (protocolOptions == null && transportAddress != null)
        return new UDPProtocolOptions((InetAddress) transportAddress.getProtocolAddress(), remotePort);
    return protocolOptions;
}

/** Returns the <i>remoteHost</i> of this <i>SnmpPDU</i>.
 */
public String getRemoteHost()
{
    return remoteHost;
}

public int getRemotePort()
{
    return remotePort;
}

public int getReqid()
{
    return reqid;
}

public int getRetries()
{
    return retries;
}

public long getRoundTripDelay()
{
    // Returns -1 until both timestamps are set; zero means a timestamp was never recorded.
    if( (time_sent > 0) && (time_received> 0) )
        return (time_received - time_sent);
    return -1;
}

/** This method returns the <i>security model</i> of this SnmpPDU.
 */
public int getSecurityModel()
{
    return ((Snmp3Message)msg).getSecurityModel();
}

public int getSpecificType()
{
    return specific_type;
}

public int getTimeout()
{
    return timeout;
}

TransportAddress getTransportAddress()
{
    return transportAddress;
}

public int getTrapType()
{
    return trap_type;
}

public long getUpTime()
{
    return time;
}

/** Used to return the <i>securityName</i> attribute
 *  of this <i>SnmpPDU</i>.
 */
public byte[] getUserName()
{
    return ((Snmp3Message)msg).getSecurityName();
}

/** Returns the variable at the specifed index.
 *  @param index The index of the variable binding to return.
 *  @return A <i>SnmpVar</i> that is at the specified index.
 */
public SnmpVar getVariable(int index)
{
    if(index >= 0 && index < variables.size())
    {
        SnmpVarBind var = (SnmpVarBind) variables.elementAt(index);
        return var.variable;
    }
    else
        return null;
}

/** Returns the specified <i>SnmpVarBind</i> at the specified index .
 *  @param index The index at which the SnmpVarBind is to be returned.
 *  @return The <i>SnmpVarBind</i> at the specified index.
 */
public SnmpVarBind getVariableBinding(int index)
{
    if(index >= 0 && index < variables.size())
    {
        return (SnmpVarBind) variables.elementAt(index);
    }
    else
        return null;
}

/** Returns the vector <i>variables</i> containing the <i>SnmpVarBind</i> objects.
 *  @return A <code>Vector</code> of variable bindings.
 */
public Vector getVariableBindings()
{
    return variables;
}

public int getVersion()
{
    return msg.msgVersion;
}

/** This method will get the write community of the message.
*/
public String getWriteCommunity()
{
    return msg.writeCommunity;
}


/** This method prints all the varbinds in string format.
 *  @return The variable bindings in string format.
 */
public String printVarBinds()
{
    SnmpVarBind var;
    int errindex;
    StringBuffer buffer = new StringBuffer();
    switch(msg.msgVersion)
    {
    // Per-binding error indications such as noSuchObject exist only for versions 1 and 3, so
    // version 0 prints bindings without them.
    case SnmpAPI.SNMP_VERSION_3:
    case SnmpAPI.SNMP_VERSION_2C:
        Enumeration enumeration = variables.elements();
        while(enumeration.hasMoreElements())
        {
            errindex = 0;
            var = (SnmpVarBind)enumeration.nextElement();
            if ( (errindex = var.getErrindex() ) != 0 )
                buffer.append(new StringBuffer(SnmpUtils.getString("Error Indication in response: ")).append(" ").append(SnmpException.exceptionString((byte) errindex)).toString());
            buffer.append(var.toTagString());
            buffer.append("\n");
        }
        break;

    case SnmpAPI.SNMP_VERSION_1:
        enumeration = variables.elements();
        while(enumeration.hasMoreElements())
        {
            var = (SnmpVarBind)enumeration.nextElement();
            buffer.append(var.toTagString());
            buffer.append("\n");
        }
        break;

    default:
        buffer.append(SnmpUtils.getString("Invalid SNMP Version Number"));
    }
    return buffer.toString();
}

/** Removes the variable bindings pointed to by the specified <i>index</i>.
 *  @param index Index in the <code>Vector</code> for the variable being
 *               removed.
 */
public void removeVariableBinding(int index)
{
    if(index >= 0 && index < variables.size())
        variables.removeElementAt(index);
    else
        return ;
}

/** This method should be called to remove an already added variable binding.
 *  @param variable The <i>SnmpVarBind</i> to remove.
 */
public void removeVariableBinding(SnmpVarBind variable)
{
    if((variable == null) || (variable.oid == null))
        return ;
    // Removal uses the binding's equals, so an equal but distinct binding may be removed instead
    // of this exact object.
    variables.removeElement(variable);
}


/** This method sets the address of the remote agent for this <i>SnmpPDU</i> object.
 * */
public void setAddress(InetAddress inaddress)
{
    address = inaddress;
    if(address == null)
    {
        transportAddress = null;
        return ;
    }
    if(lookup)
        remoteHost = address.getHostName();
    try
    {
        // Domain id 1 is the one setTransportAddress treats as carrying an InetAddress; a failure
        // here leaves the previous transportAddress in place.
        transportAddress = TransportAddress.getByName(1,address.getHostAddress());
    }
    catch(Exception _ex)
    {
        SnmpAPI.debugPrintMedium(SnmpUtils.getString("Couldn't mask into transportAddress"));
    }
}

/** This method can be used to set the <i>protocolAddress</i> of the
 *  trap sender when this <i>SnmpPDU</i> represents a trap.
 */
public void setAgentAddress(InetAddress inaddress)
{
    agent_addr = inaddress;
}

/** Used internally */
public void setClientID(int id)
{
    clientID = id;
}

public void setCommand(byte b)
{
    command = b;
}

/** Sets the community of the message. */
public void setCommunity(String s)
{
    msg.community = s;
}

/** Sets the encoding of the community. */
public void setCommunityEncoding(String s)
{
    msg.communityEnc = s;
}

/** Used to set the <i>contextId</i> attribute of this <i>SnmpPDU</i>. */
public void setContextID( byte[] id )
{
    ((Snmp3Message)msg).setContextID(id);
}

/** Used to set the <i>contextName</i> attribute of this <i>SnmpPDU</i>. */
public void setContextName( byte[] name )
{
    ((Snmp3Message)msg).setContextName(name);
}

public void setDNSLookup(boolean flag)
{
    lookup = flag;
}

public void setData(byte[] b)
{
    asnParser.data = b;
}

/** Reserved for internal use. This method is used to switch on/off the
    display of error messages under a debug mode.
 */
public void setDebug(boolean flag)
{
    isDebug = flag;
    msg.setDebug(isDebug);
    asnParser.setDebug(isDebug);
}

void setEncodeError(String er)
{
    encodeError = er;
}

public void setEnterprise(SnmpOID s)
{
    enterprise = s;
}

public void setErrindex(int n)
{
    errindex = n;
}

public void setErrstat(int n)
{
    errstat = n;
}

/** This method sets the <i>max-repetitions</i> of a GetBulkRequest.
  This shares the <i>error-index</i> field.
 */
public void setMaxRepetitions(int maxRepeat)
{
    setErrindex(maxRepeat);
}

/** This method sets the <i>nonRepeaters</i> of a GetBulkRequest.
  This shares the <i>error-status</i> field.
 */
public void setNonRepeaters(int nonRep)
{
    setErrstat(nonRep);
}

public void setProtocolOptions(ProtocolOptions options)
{
    protocolOptions = options;
    if (options instanceof UDPProtocolOptions)
    {
        setRemoteHost(((UDPProtocolOptions) options).getRemoteHost());
        remotePort = ((UDPProtocolOptions) options).getRemotePort();
    }
}

public void setReEncode(boolean flag)
{
    msg.alwaysEncode = flag;
}

/** This method can be used to set the destination of this <i>SnmpPDU</i> 
object.
 */
public void setRemoteHost(String s)
{
    remoteHost = s;
    // Both addresses are cleared first so that a failed or skipped lookup leaves no stale
    // destination from an earlier host.
    address = null;
    transportAddress = null;
    if(!lookup)
        return ;
    try
    {
        address = InetAddress.getByName(s);
    }
    catch(Exception _ex)
    {
        return ;
    }
    try
    {
        transportAddress = TransportAddress.getByName(1,address.getHostAddress());
    }
    catch(Exception _ex)
    {
        SnmpAPI.debugPrintMedium(SnmpUtils.getString("Couldn't mask into transportAddress"));
    }
}

public void setRemotePort(int port)
{
    remotePort = port;
}

public void setReqid(int n)
{
    reqid = n;
}

public void setRetries(int n)
{
    retries = n;
}

/** This method sets the <i>security model</i> of this SnmpPDU.
 */
public void setSecurityModel(int securityModel)
{
    ((Snmp3Message)msg).setSecurityModel(securityModel);
}

public void setSpecificType(int n)
{
    specific_type = n;
}

public void setTimeout(int n)
{
    timeout = n;
}

/** Sets the transport address of this PDU.  If its domain id is
    not 1, the <i>address</i> field is cleared.
 */
void setTransportAddress(TransportAddress address)
{
    // Throws NullPointerException on a null address, unlike setAddress.
    if ( address.getDomainId() == 1 )
        this.address = (java.net.InetAddress)address.getProtocolAddress();
    else
        this.address = null;
    this.transportAddress = address;
}


public void setTrapType(int n)
{
    trap_type = n;
}

public void setUpTime(long n)
{
    time = n;
}


/** Sets the <i>securityName</i> attribute of the <i>SnmpPDU</i>.
 */
public void setUserName( byte[] name )
{
    ((Snmp3Message)msg).setSecurityName(name);
}

/** This method can be used to set the variable binding at the specified
 *  index.
 *  @param index The index in the variable bindings to set the variable binding.
 *  @param var The variable to set.
 */
public void setVariable(int index,SnmpVar var)
{
    if((index >= 0) && (index < variables.size()) )
    {
        SnmpVarBind varBind = (SnmpVarBind) variables.elementAt(index);
        // Replaces only the value; the OID at that index stays as it was.
        varBind.variable = var;
    }
    else
        return;
}

public void setVersion(int num)
{
    msg.msgVersion = num;
}

/** Sets the write community of the message.
 */
public void setWriteCommunity(String written)
{
    msg.writeCommunity=written;
}

}

package com.adventnet.snmp.snmp2.security.community;

import com.adventnet.snmp.snmp2.ASN1Parser;
import com.adventnet.snmp.snmp2.SecurityModelEntry;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpTargetAddrEntry;
import com.adventnet.snmp.snmp2.SnmpTargetAddrExtEntry;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * SnmpCommunityEntry class implements the user deifned entry for the SnmpCommunityTable. 
 * This provides a way for authenticating the users using the community based.
 *
 */
public class SnmpCommunityEntry extends SecurityModelEntry implements Serializable
{

    private byte[] communityName = null;
    private byte[] securityName = null;
    private byte[] contextName = new byte[0];
    private byte[] contextEngineID = null;
    private byte[] transportTag = new byte[0];
    private int storageType = 4;
    private int rowStatus = 2;
    private byte[] communityIndex = null;
    private int securityModel = -1;
    public static final int V1_COMMUNITY_MODEL = 1;
    public static final int V2C_COMMUNITY_MODEL = 2;
    // The original PDU version of the received message this entry authenticated, restored when
    // its response (which carries this entry or a copy of it) is sent; null when none is saved.
    private transient Integer savedVersion = null;
   
    /**
     * Default constructor.
     */
    public SnmpCommunityEntry()
    {   
    }
    
    /**
     * Construtor
     * @param commIndex an index for the long term records maintained in <coded>SnmpCommunityTable</coded>
     */
    public SnmpCommunityEntry(byte[] commIndex)
    {
        communityIndex = commIndex;
    }

    /**
     * This invokes the authenticate methods of community based stuff for sending the community based message
     * @param snmp3msg where as an instance of <coded>Snmp3Message</coded>
     * @param session where as an instance of <coded>SnmpSession</coded>
     */
    
    public void authenticateMessageToSend(Snmp3Message snmp3msg, SnmpSession session)
    {
        // Only the response to a message whose version was saved on receive gets its version
        // restored. Any other message is left unchanged.
        if(savedVersion != null) {
            snmp3msg.getPDU().setVersion(savedVersion.intValue());
            savedVersion = null;
        }
    }

    /**
     * This invokes the authenticate methods of community based stuff for receiving the community based message
     * @param snmp3msg where as an instance of <coded>Snmp3Message</coded>
     * @param snmpses where as an instance of <coded>SnmpSession</coded>
     * @return int 1 if the authentication succeeded, -1 otherwise
     */
    public int authenticateReceivedMessage(Snmp3Message snmp3msg, SnmpSession snmpses)
    {
 
        SnmpAPI snmpapi = snmpses.getSnmpAPI();
        SnmpCommunityTable communityTable = (SnmpCommunityTable)snmpapi.getCommunityTable();
        // The table is reloaded from its file on every received message, so entries changed on
        // disk take effect without a restart. If the file is missing, the table in memory stays as
        // it was.
        communityTable.deSerialize();
      
        Enumeration enumeration = communityTable.getEnumeration();
      
        while(enumeration.hasMoreElements()) {
            SnmpCommunityEntry cEntry = (SnmpCommunityEntry)enumeration.nextElement();
            // The community must match byte for byte. An entry with a null communityName makes
            // compare throw.
            if(compare(cEntry.communityName,
                                snmp3msg.getPDU().getCommunity().getBytes())){
                byte[] tTag = cEntry.getTransportTag();
                if (tTag != null) {
                    // An empty tag accepts the community from any address. A non-empty tag also
                    // requires the sender to match a target address entry under its mask.
                    if(tTag.length != 0)  {
                        SnmpTargetAddrEntry addrEntry = 
                                    snmpapi.getTargetAddrTable().getMatchingTagEntry(tTag);
                        if (addrEntry != null) { 
                            SnmpTargetAddrExtEntry extEntry = 
                                       snmpapi.getTargetAddrExtTable().
                                                getEntry(addrEntry.getTargetAddrName());
                            if (extEntry != null){
                                // The mask check is made only for protocol 1. With any other
                                // protocol, a tagged entry never matches.
                                if(snmpses.getProtocol() == 1){
                                    byte[] buffer1 = snmp3msg.getPDU().getAddress().getAddress();
                                    // Only four byte addresses fit the six byte address and port form.
                                    if (buffer1.length != 4) continue;
                                    // address bytes followed by the port, low byte first
                                    byte[] gIPAddress = new byte[6];
                                    for(int i=0;i<4;i++){
                                        System.arraycopy(buffer1,0,gIPAddress,0,buffer1.length);
                                    }
                                    byte[] buffer2 = new byte[2];
                                    buffer2[0] =
                                        (byte)(snmp3msg.getPDU().getRemotePort() & (-1 >>> 24));
                                    buffer2[1] =
                                        (byte)((snmp3msg.getPDU().getRemotePort() >> 8) & 0xFF);
                                    System.arraycopy(buffer2,0,gIPAddress,buffer1.length,buffer2.length);
                                    byte[] bytemask = new byte[6];
                                    byte[] mask = extEntry.getSnmpTargetAddrTMask();
                                    int k = mask.length;
                                    // A mask longer than six bytes cannot apply to this address
                                    // form, so the entry is skipped.
                                    if (k > 6) continue;
                                    if(k == 6)
                                        { 
                                            for(int i=0;i<k;i++){
                                                System.arraycopy(mask,0,bytemask,0,k);
                                            }
                                        }
                                    else{
                                        System.arraycopy(mask,0,bytemask,0,k);
                                        // A short mask is padded with zero bytes. This makes the
                                        // remaining address or port bytes ignored in the compare.
                                        while(k < 6){
                                            bytemask[k++] = (byte)0;
                                        }
                                    }
                                    // Both addresses are masked with the same mask and must then
                                    // be equal. maskBytes assumes the target address is at most
                                    // six bytes long.
                                    if(compare(maskBytes(gIPAddress, bytemask), 
                                               maskBytes(addrEntry.getTargetAddrTAddress(), bytemask)))
                                    {
                                        setPduParams(snmp3msg,cEntry);
                                        return 1;
                                    }
                                }
                            }
                        }
                    }else 
                    {
                        setPduParams(snmp3msg,cEntry);
                        return 1;
                    }
                }
            }
        }
  
        // If no entry matched, the PDU is turned into an error response. The error status is
        // noSuchName for version 1 and authorizationError otherwise.
        if(snmp3msg.getPDU().getVersion() == SnmpAPI.SNMP_VERSION_1)
        snmp3msg.getPDU().setErrstat(SnmpAPI.SNMP_ERR_NOSUCHNAME);  
        else
        snmp3msg.getPDU().setErrstat(SnmpAPI.SNMP_ERR_AUTHORIZATIONERROR);

        snmp3msg.getPDU().setCommand(SnmpAPI.GET_RSP_MSG);
        return -1;
       
    }
    /*
      * This method is used to compare the equality 
      * of the two byte arrays
      * 
      * @param byte[]  first array 
      * @param byte[]  second array
      * @return boolean true/false
      */
    static boolean compare(byte[] b1, byte[] b2)
    {
        // b1 must not be null. A null b2 fails only when the lengths are compared.
        int i, j = b1.length;
        
        if (j != b2.length) {
            return false;
        }
        
        for (i = 0; i < j; i++) {
            if(b1[i] != b2[i]) {
                return false;
            }    
        }
        
        return true;
        
    }

    /**
    * This method returns the replica of the 
    * <coded>SnmpCommunityEntry</coded>
    */
    public SecurityModelEntry copy()
    {
        SnmpCommunityEntry entry = new SnmpCommunityEntry(communityIndex);
        if(communityName != null)
            entry.communityName = communityName.clone();
        if(securityName != null)
            entry.securityName = securityName.clone();
        if(contextEngineID != null)
            entry.contextEngineID = contextEngineID.clone();
        if(contextName != null)
            entry.contextName = contextName.clone();
        if(transportTag != null)
            entry.transportTag = transportTag.clone();
        entry.storageType = storageType;
        entry.rowStatus = rowStatus;
        entry.savedVersion = savedVersion;
        return entry;
    }

    public void decodeMsgSecurityParams(Snmp3Message msg, SnmpSession ses, ASN1Parser par)
        throws SnmpException, ArrayIndexOutOfBoundsException
    {     
        
    }
    public byte[] decrypt(byte[] b, int k, byte[] bb, int i, byte[] dataRand)
    {
        return null; 
    }
    

    /**
    * Community based entries have no msg security parameters to encode.
    * @param snmp3msg where as an instance of<coded>Snmp3Message</coded>
    * @param snmpapi instance of <coded>SnmpAPI</coded>
    * @param asn1Parser returns the instance of <coded>ASN1Parser</coded>
    * @return boolean always false
    */
    public boolean encodeMsgSecurityParams(Snmp3Message snmp3msg, SnmpAPI snmpapi, ASN1Parser asn1Parser)
       
    {
   	return false;
    }
   
    /**
    * Community based entries do not encrypt.
    * @return always -1
    */
    public int encrypt(byte[] b1, int i, byte[] b2, int j, byte[] dataRand) throws SnmpException
      
    {
        return -1;
    }


    /**
     * The snmpCommunityIndex of this row.
     */
    public byte[] getCommunityIndex()
    {
        return communityIndex;
    }

    public byte[] getCommunityName()
    {
        return(communityName);
    }

    /**
    * This method returns the contextEngineID which is maintained locally 
    * which is stored in a defined format
    * @return <coded>byte[]</coded>
    */
    public byte[] getContextEngineID()
    {
        return(contextEngineID);
    }

    /**
    * This method returns the contextName of this community based entry
    * @return <coded>byte[]</coded>
    */
    public byte[] getContextName()
    {
        return(contextName);
    }

    public byte[] getEngineID()
    {
        return null;
    }

    /**
    * This method returns the key that will be maintained locally by maintaining this entry.
    * @return Object
    */
    public Object getKey()
    {
        return (getKey(communityIndex));
    }

    /**
    * A community entry has the same key for every host.
    */
    public Object getKey(String host)
    {
        return getKey();
    }

    /**
    * This method returns the key that will be maintained locally by maintaining this entry.
    * @param byte[] parameter is of the <coded>byte[]</coded> type 
    * @return Object
    */
    public Object getKey(byte[] cIndex)
    {
    	// The key is the index bytes turned into a String with the platform charset. Table lookups
    	// by name build their keys the same way.
    	return(new String(cIndex));
    }

    /**
    * This method returns the rowStatus of this entry
    */
    public int getRowStatus()
    {
    	return(rowStatus);
    }

     /**
    * Community based entries have no security id.
    * @param entity the entity id
    * @return byte[] always null
    */
    public byte[] getSecurityID(byte[] entity)
    {
        return null;
    }

     /**
    * This method returns the securtyLevel, always 0 for community based entries
    */
    public byte getSecurityLevel()
    {
    	return (0);
    }

    /**
	* This method returns the model of this entry.
	* Model can be userbased, Community based 
	* @return int
	*/
    public int getSecurityModel()
    {
    	return(securityModel);
    }

    /**
    * This method returns the security name of this entry 
    * Security name is similar to the user name
    * The user will be authenticated based on this name
    * @return byte[] 
    */
    public byte[] getSecurityName()
    {
    	return (securityName);
    }

    /**
    * Community based entries return no security name for an engineID.
    * @param engineID the engineID
    * @return byte[] always null
    */
    public byte[] getSecurityName(byte[] engineID)
    {
        return(null);
    }

    /**
    * This method returns the storageType of this community based entry 
    * @return int
    * @see SnmpCommunityTable
    */
    public int getStorageType()
    {
    	return storageType;
    }

    /**
    * This method returns the transportTag based on which a particular 
    * entry can be searched in targetAddr table 
    * @return <coded>byte[]</coded>
    */
    public byte[] getTransportTag()
    {
        return(transportTag);
    }

    private byte[] maskBytes(byte[] b1, byte[] b2)
    {
        // The result has b1's length. b2 must be at least that long.
        int len = b1.length;
        byte[] b3 = new byte[len];
        for(int i=0; i < len; i++)
        {
            b3[i] = (byte) ( b1[i] &  b2[i] );
        }
        return b3;
    }

    /**
    * Community based entries do no processing of the encoded message.
    * @param snmp3msg An instance of the message
    */
    public void processEncodedMsg(Snmp3Message snmp3msg, ASN1Parser asn1Parser)
    {

    }

   
    /**
    * This method will set the value of community name of community to the 
    * value of the byte array passed to this method
    * @param byte[]
    */
    public void setCommunityName(byte[] commName)
    {
    	communityName = commName;
    }

    /**
    * This method set the value of contextEngineID of this entry 
    * to the value of the byte[] passed 
    * @parm byte[]
    */
    public void setContextEngineID(byte[] enginePrefix)
    {
    	contextEngineID = enginePrefix;
    }

    /**
    * This method will set the value of contextName to the value of a byte[]
    * @param byte[]
    */
    public void setContextName(byte[] name)
    {
    	contextName = name;
    }


    private void setPduParams(Snmp3Message smsg,SnmpCommunityEntry cEntry){
        smsg.getPDU().setContextID(cEntry.getContextEngineID());
        smsg.getPDU().setUserName(cEntry.getSecurityName());
        smsg.getPDU().setContextName(cEntry.getContextName());
        // Flags are cleared and the version is forced to 3, so later processing handles the
        // message as v3. The original version is saved first and restored on send.
        smsg.setMsgFlags((byte)0);
        savedVersion = new Integer(smsg.getPDU().getVersion());
        // This records the model of the last authenticated PDU on this entry. It stays -1 until
        // then.
        this.securityModel = smsg.getPDU().getSecurityModel();

        smsg.getPDU().setVersion(SnmpAPI.SNMP_VERSION_3);
        
    }
    /**
    * This method sets the row status of this community based entry
    * Refer to <coded>SnmpCommunityTable</coded> for more details.
    * @param int the row status is given as the integer value
    */
    public void setRowStatus(int rowstatus)
    {
    	this.rowStatus = rowstatus;
    }

    /**
    * Community based entries ignore the security level.
    * @param byte the securityLevel
    * @see SnmpCommunityTable
    */
    public void setSecurityLevel(byte securityLevel)
    {
    	
    }

    /**
    * This method sets the value of the security name of this entry to the 
    * byte[] passed to it 
    * @param byte[] array of bytes which indicates the name
    */
    public void setSecurityName(byte[] name)
    {
        securityName = name;
    }

    /**
    * This method sets the storage type of this entry  
    * @param int
    * @see SnmpCommunityTable
    */
    public void setStorageType(int storType)
    {
    	storageType = storType;
    }

    public void setTransportTag(byte[] tTag)
    {
    	transportTag = tTag;
    }
}

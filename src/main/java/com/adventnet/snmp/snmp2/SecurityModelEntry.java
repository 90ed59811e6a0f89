package com.adventnet.snmp.snmp2;

/**
 * This abstract class defines the methods for an entry of a SecurityModel table.
 * Every security model entry has to inherit it and implement all the methods.
 * Model specific functionality should be defined in each specific entry.
 *
 * NOTE: All the methods in this class may not be used.
 */
public abstract class SecurityModelEntry
{

    /**
     * Returns the identifier of the security model this entry belongs to.
     */
    abstract public int  getSecurityModel();
    
    
    /**
    *returns the engineID
    */
    abstract public byte[] getEngineID();
    
    /**
    *returns the security Name for the localEngine
    */
    abstract public byte[] getSecurityName();
  
    /**
    *returns the security Name for the given engineID
    */
    abstract public byte[] getSecurityName( byte[] engineID);

    /**
    *returns the security Id for the given user name
    */
    abstract public byte[] getSecurityID( byte[] userName);

    /**
    *sets the security Name
    */
    abstract public void setSecurityName( byte[] securityName);
    

    /**
    *returns the security level
    */
    abstract public byte  getSecurityLevel();
    

    /**
    *sets the security level
    */
    abstract public void setSecurityLevel( byte securityLevel);

    /**
    *To get the Key that will be used in the Hashtable of the SecurityModelTable
    */
    abstract public Object getKey();

    /**
     * Returns the key of this entry in its table for the given host (the USM keys its users by
     * host, user name and engine ID).
     */
    abstract public Object getKey(String host);

    /**
     * Checks the security parameters of an incoming message for this model; the int result is the
     * status reported to the caller.
     */
    abstract public int  authenticateReceivedMessage(Snmp3Message snmp3message, SnmpSession session);
    

    /**
     * Applies this model's security processing to an outgoing message, throwing SnmpException when
     * it cannot be done.
     */
    abstract public void authenticateMessageToSend(Snmp3Message snmp3message, SnmpSession session) throws SnmpException;
    

    /**
     * Returns a separate entry with the same settings, so the copy can be changed without
     * affecting this one.
     */
    abstract public SecurityModelEntry copy();
    

    /**
     * Encodes this model's security parameters for msg3 through the given parser, returning
     * whether encoding succeeded.
     */
    abstract public boolean encodeMsgSecurityParams(com.adventnet.snmp.snmp2.Snmp3Message msg3, com.adventnet.snmp.snmp2.SnmpAPI api, com.adventnet.snmp.snmp2.ASN1Parser localASN1Parser);

    /**
     * Decodes security parameters from msg3; malformed input may surface as
     * ArrayIndexOutOfBoundsException.
     */
    abstract public void decodeMsgSecurityParams(com.adventnet.snmp.snmp2.Snmp3Message msg3, com.adventnet.snmp.snmp2.SnmpSession session, com.adventnet.snmp.snmp2.ASN1Parser localASN1Parser) throws SnmpException , ArrayIndexOutOfBoundsException;

    abstract public void processEncodedMsg(com.adventnet.snmp.snmp2.Snmp3Message msg3, com.adventnet.snmp.snmp2.ASN1Parser localASN1Parser);


/**
  *encrypts the scopedpdu
  @param secKey  the key value to be used for encrypting
  @param secKeyOffset  the offset from which the secKey should be used
  @param encryptedOp  where the encrypted value has to be kept
  @param op  the byte[] that should be encrypted
  @param opOffset  from where should the one be taken into the byte array op.
  @returns the number of bytes written onto encryptedOp
*/
abstract public int encrypt( byte secKey[], int secKeyOffset, byte op[] , int opOffset, byte encryptedOp[] ) throws SnmpException;


/**
  *decrypts the scopedpdu
  @param op  the byte[] that should be decrypted
  @param opOffset  from where should the one be taken into the byte array op.
  @param secKey  the key value to be used for decrypting
  @param secKeyOffset  the offset from which the secKey should be used
  @param decryptedOp  where the decrypted value has to be kept
  @returns the decrypted bytes
*/
abstract public byte[] decrypt ( byte op[] , int opOffset, byte secKey[], int secKeyOffset, byte decryptedOp[]);

}

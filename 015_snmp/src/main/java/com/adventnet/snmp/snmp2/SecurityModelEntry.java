package com.adventnet.snmp.snmp2;

/**
 * This class defines a security model entry and gives access to security
 * model related information about the entry.
 * This class is the super class for the entries of all security models.
 */

public abstract class SecurityModelEntry
{
    
    /**
     * Prepares this entry for use with the given session and protocol options. Implementations
     * report a setup failure by throwing SnmpException.
     */
    public abstract void init(SnmpSession session, ProtocolOptions sec)throws SnmpException ;

    /**
     * Returns the constant identifying the security model of this entry.
     *
     * @return  the identifying constant.
     */
    public abstract int getSecurityModel();

    /**
     * Returns the engineID for this user based on particular security model.
     *
     * @return byte[], the engine ID.
     *
     */
    public abstract byte[] getEngineID();


    /**
     * Returns the authentication key or private key based on the mode variable.
     * @param mode    java.lang.String, "Auth" for authentication key
     *                                  "Priv" for privacy key.
     *
     * @return Object, key encapsulated in an Object.
     */
     public abstract Object getKey(String mode);
     
    /**
     * Returns the complete key structure.
     *
     */
    public  abstract Object getKey();

    /**
     * Returns the user name as a byte array.
     * The application typically doesn't have to use this method.
     *
     * @return    byte[], the user name.
     */
   public abstract byte[] getSecurityName();
     
   /**
    * Method used to set the security name of the user.
    * For USM users, the security name is the name of the user.
    * 
    *
    * @param data    byte[], name of the user
    */
    public abstract void setSecurityName(byte[] data);
    
    /**
     * Returns the security name corresponding to the engineID.
     * 
     * @param engineID    The byte[] engine ID of the entity whose security name has to be obtained
     * @return            byte[], the security name of the user.
     */
    public abstract byte[] getSecurityName(byte[] engineID);
    
    /**
     * Returns the security ID corresponding to the engineID.
     *
     * @param engineID    The byte[] engine ID of the entity whose security ID has to be obtained
     * @return            byte[], the security ID of the user.
     */
    public abstract byte[] getSecurityID(byte[] engineID);

    
    /**
     * Returns the current level security. The usm security levels are intialized using constants defined in
     * SnmpConstants class.
     * <br>It can be one of the following
     * <br> SNMP_NO_AUTH_NO_PRIV
     * <br> SNMP_AUTH_NO_PRIV
     * <br> SNMP_AUTH_PRIV
     *
     * @return    byte, the current security level
     *
     */
    public abstract byte getSecurityLevel();


    /**
     * Sets which security level is to be used for the pdus.
     * The usm security levels are intialised using constants defined in SnmpConstants class.
     * @param    level a byte containing one of the USM security levels
     *           SNMP_NO_AUTH_NO_PRIV or SNMP_AUTH_NO_PRIV or SNMP_AUTH_PRIV which is used for messages
     *           encoded by this object.
     *
     * @see  #getSecurityLevel 
     */
    public abstract void setSecurityLevel(byte level);

    
    /**
     * The signature also names ArrayIndexOutOfBoundsException. That exception is unchecked, so
     * callers that decode received bytes should be ready to catch it as well as SnmpException.
     */
    public abstract void decodeMsgSecurityParams (Snmp3Message in, SnmpSession s, ASN1Parser p) throws SnmpException,ArrayIndexOutOfBoundsException ;

    /**
     * Encoding failure is reported through the boolean result, not an exception, so callers must
     * check the value returned.
     */
    public abstract boolean encodeMsgSecurityParams (Snmp3Message out, SnmpAPI api, ASN1Parser p);

    /**
     * On the sending side, authentication failure is signalled by throwing SnmpException.
     */
    public abstract void authenticateMessageToSend(Snmp3Message out, SnmpSession session) throws SnmpException;
    
    /**
     * On the receiving side, the outcome comes back as an int rather than an exception, so the
     * caller has to inspect it.
     */
    public abstract int authenticateReceivedMessage(Snmp3Message in, SnmpSession s);
    
    public abstract SecurityModelEntry copy();
    
    /**
     * Encryption reports failure by throwing SnmpException and returns an int result.
     */
    public abstract int encrypt(byte[] data, int offset, byte[] stream, int lengthindex, byte[] key) throws SnmpException;

	/**
	 * Unlike encrypt, this declares no checked exception, so any failure must show up in the
	 * returned array.
	 */
	public abstract byte[] decrypt(byte[] data, int offset, byte[] stream, int lengthindex, byte[] key);

	public abstract void processEncodedMsg(Snmp3Message out, ASN1Parser p);
}

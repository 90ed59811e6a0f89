package com.adventnet.snmp.snmp2;

/**
 * One SNMPv3 security model's per-user state and the hooks the message path calls for it.
 */
public abstract class SecurityModelEntry
{

	/*
	 *
	 * init() method initializes the SecurityModelEntry fields
	 *
	 */

	public abstract void init(SnmpSession session, ProtocolOptions po) throws SnmpException;

	/*
	 *
	 * authenticateMessageToSend() method authenticates the outgoing message
	 * using the information available in the SnmpSession and Snmp3Message objects
	 *
	 */

	public abstract void authenticateMessageToSend(Snmp3Message msg,SnmpSession session) throws SnmpException;

	/**
	 * Returns an int status instead of throwing, so the caller decides how to handle an
	 * authentication failure.
	 */
	public abstract int authenticateReceivedMessage(Snmp3Message msg,SnmpSession session);

	public abstract SecurityModelEntry copy();

	/*
	 *
	 * decodeMsgSecurityParams() method actually decodes the msgSecurityParameters field in the incoming message
	 *
	 */

	public abstract void decodeMsgSecurityParams(Snmp3Message msg, SnmpSession session,ASN1Parser asnP) throws SnmpException,ArrayIndexOutOfBoundsException;

	public abstract byte[] decrypt(byte value[], int offset, byte key[], int privProtocol, byte priv[]);
	/*
	 *
	 * encodeMsgSecurityParams() method encodes the msgSecurityParameters field in the Snmp3Message msg
	 * used when sending a message
	 *
	 */

	public abstract boolean encodeMsgSecurityParams(Snmp3Message msg, SnmpAPI snmpapi,ASN1Parser asnp);

	/**
	 * Encrypts src_len bytes of src into dest and returns an int result to the caller.
	 */
	public abstract int encrypt(byte key[], int privProtocol, byte src[], int src_len, byte dest[])
				throws SnmpException;

	public abstract byte[] getEngineID();

	public abstract Object getKey();

	/**
	 * Takes an engine ID because the identity can differ per authoritative engine.
	 */
	public abstract byte[] getSecurityID(byte[] engineID);

	public abstract byte getSecurityLevel();

	public abstract int getSecurityModel();

	public abstract byte[] getSecurityName();

	public abstract byte[] getSecurityName(byte[] engineID);


	/*
	 *
	 * processEncodedMsg() method processes the encoded Snmp3Message msg
	 *
	 */

	public abstract void processEncodedMsg(Snmp3Message msg, ASN1Parser asnp);

	public abstract void setSecurityLevel(byte index);

	public abstract void setSecurityName(byte value[]);

}

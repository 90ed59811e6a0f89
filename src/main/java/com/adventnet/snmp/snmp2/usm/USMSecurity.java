package com.adventnet.snmp.snmp2.usm;

import com.adventnet.snmp.snmp2.SnmpException;

/**
 * The privacy ciphers of the USM, as a security provider offers them. USMUtils picks one
 * implementation by the providers installed.
 */
interface USMSecurity
{
	/**
	 * Encrypts data[offset..] (the encoded scoped PDU, which ends at the end of the buffer) in
	 * place and writes the salt into privParams.
	 *
	 * @return the index of data where the encrypted bytes begin
	 */
	int encrypt(byte[] data, int offset, byte[] key, byte[] privParams, int privProtocol, int engineBoots, int engineTime) throws SnmpException;

	/**
	 * Decrypts data[offset..] with the salt in privParams.
	 *
	 * @return the decrypted bytes, or null when they can't be decrypted
	 */
	byte[] decrypt(byte[] data, int offset, byte[] key, byte[] privParams, int privProtocol, int engineBoots, int engineTime);
}

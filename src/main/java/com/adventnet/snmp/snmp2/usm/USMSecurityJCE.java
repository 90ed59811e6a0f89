/*
 * Encrypts and decrypts USM scoped PDUs with javax.crypto Cipher objects. encrypt puts a fresh
 * salt into privParams, pads the plain text for the DES family and writes the cipher text back
 * into the caller's buffer. decrypt reverses this using the received salt. Both get their cipher
 * from getCipher, which slices the key and builds the IV for the protocol, and getInstance, which
 * uses the provider field.
 */
package com.adventnet.snmp.snmp2.usm;

import com.adventnet.snmp.snmp2.SnmpException;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The USM privacy ciphers on the JCE: CBC-DES (RFC 3414), CFB-AES 128/192/256 (RFC 3826)
 * and CBC-3DES-EDE.
 */
class USMSecurityJCE implements USMSecurity
{
	/** The provider that gives the ciphers; null takes them from the first provider offering them. */
	String provider;

	public int encrypt(byte[] data, int offset, byte[] key, byte[] privParams, int privProtocol, int engineBoots, int engineTime) throws SnmpException
	{
		// The salt has to be in privParams before getCipher reads it as input to the IV.
		System.arraycopy(USMUtils.genSalt(), 0, privParams, 0, 8);
		int len = data.length - offset;
		// DES and 3DES pad the plain text to whole blocks; the receiver reads only the encoded
		// length. AES in CFB mode needs no padding.
		byte[] plain = new byte[privProtocol == USMUserEntry.CBC_DES || privProtocol == USMUserEntry.CBC_3DES ? (len + 7) / 8 * 8 : len];
		System.arraycopy(data, offset, plain, 0, len);
		try {
			byte[] enc = getCipher(Cipher.ENCRYPT_MODE, key, privParams, privProtocol, engineBoots, engineTime).doFinal(plain);
			// The cipher text is right-aligned at the end of the buffer, and padding can make it
			// longer than len: with len 13, DES gives 16 bytes, so the start moves 3 bytes before
			// offset, and the caller's buffer must have room for that.
			int newOffset = data.length - enc.length;
			System.arraycopy(enc, 0, data, newOffset, enc.length);
			return newOffset;
		} catch (GeneralSecurityException e) {
			throw new SnmpException(e.toString());
		}
	}

	public byte[] decrypt(byte[] data, int offset, byte[] key, byte[] privParams, int privProtocol, int engineBoots, int engineTime)
	{
		try {
			return getCipher(Cipher.DECRYPT_MODE, key, privParams, privProtocol, engineBoots, engineTime)
				.doFinal(data, offset, data.length - offset);
		} catch (GeneralSecurityException e) {
			return null;
		}
	}

	private Cipher getCipher(int mode, byte[] key, byte[] salt, int privProtocol, int engineBoots, int engineTime) throws GeneralSecurityException
	{
		Cipher cipher;
		if (privProtocol == USMUserEntry.CBC_DES || privProtocol == USMUserEntry.CBC_3DES) {
			boolean des = privProtocol == USMUserEntry.CBC_DES;
			int keyLen = des ? 8 : 24;
			byte[] preIV = new byte[8];
			// The key array holds the cipher key followed by 8 pre-IV bytes: DES reads them from
			// key[8..15] and 3DES from key[24..31].
			System.arraycopy(key, keyLen, preIV, 0, 8);
			cipher = getInstance(des ? "DES/CBC/NoPadding" : "DESede/CBC/NoPadding");
			cipher.init(mode, new SecretKeySpec(key, 0, keyLen, des ? "DES" : "DESede"),
				new IvParameterSpec(USMUtils.getIV(salt, preIV)));
			return cipher;
		}
		// Any protocol other than DES, 3DES, AES-128 and AES-192 gets a 32-byte AES key.
		int keyLen = privProtocol == USMUserEntry.CFB_AES_128 ? 16 : (privProtocol == USMUserEntry.CFB_AES_192 ? 24 : 32);
		cipher = getInstance("AES/CFB/NoPadding");
		cipher.init(mode, new SecretKeySpec(key, 0, keyLen, "AES"), new IvParameterSpec(
			USMUtils.getIVForAES(USMUtils.getbyteArray(engineBoots), USMUtils.getbyteArray(engineTime), salt)));
		return cipher;
	}

	private Cipher getInstance(String transformation) throws GeneralSecurityException
	{
		return provider == null ? Cipher.getInstance(transformation) : Cipher.getInstance(transformation, provider);
	}
}

package com.adventnet.utils;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the passwords and keys stored in the v3 database tables, and decrypts them again.
 * The cipher (AES in counter mode) keeps the length, so the values fit the tables' columns.
 */
public class StringEncrypter
{
	private static final byte[] KEY = "snmp2-v3-tables!".getBytes();

	public byte[] encrypt(byte[] data)
	{
		return crypt(Cipher.ENCRYPT_MODE, data);
	}

	public byte[] decrypt(byte[] data)
	{
		return crypt(Cipher.DECRYPT_MODE, data);
	}

	/**
	 * Counter mode without padding gives output as long as the input, e.g. 20 bytes in, 20 out;
	 * checked cipher errors are rethrown as IllegalStateException.
	 */
	private byte[] crypt(int mode, byte[] data)
	{
		try {
			Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
			cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(new byte[16]));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}

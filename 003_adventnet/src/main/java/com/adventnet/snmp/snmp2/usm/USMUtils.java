package com.adventnet.snmp.snmp2.usm;

import com.adventnet.management.transport.TransportException;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.utils.SnmpUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;
import java.util.Stack;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class provides helper routines which may be used in the USM module
 */
public class USMUtils{

	static int byteToInt(byte b){
		// Gives the unsigned value, for example (byte)0xF0 gives 240 rather than -16.
		return b & 0xFF;
	}

	/**
	 * Returns true if authentication digest is found to be same as sent over the 
	 * 	wire. This is used to decide if the packet is authentic and has come from a 
	 *  trusted source
	 */
	static boolean checkDigest(int protocol,byte[] auth_key,byte[] packet,int offset,
		byte[] incoming_auth_params){

		// Zero-filled by allocation. Its length equals the incoming field, which the check below
		// limits to 12.
		byte[] padded_auth_params = new byte[incoming_auth_params.length];
		int length = 12;
		if (protocol == 21){
			length = 12;
		}else {
			length = 12;
		}
		// Only 12-byte truncated digests are accepted, and only the first 12 bytes of the
		// recomputed digest are compared.
		if (length != incoming_auth_params.length){
			return false;
		}
		// The digest is defined over the packet with the authentication field zeroed, so that
		// field is cleared before recomputing. This overwrites the caller's packet.
		System.arraycopy(padded_auth_params,0,packet,offset,padded_auth_params.length);
		byte[] newdigest  = getDigest(protocol,auth_key, packet);
		for (int digcnt=0; digcnt<length; digcnt++){
			if (newdigest[digcnt] != incoming_auth_params[digcnt]){
				return false;
			}
		}
		return true;
	}

	static byte[] decrypt(byte[] data,int data_offset,byte[] priv_key,
		int priv_protocol,byte[] priv_parameters){
		// Every failure in this method returns null rather than throwing.
		if (priv_protocol != 50){
			return null;
		}
		int length = getKeyLength(50);
		if (priv_key.length != length){
			return null;
		}
		// The privacy parameters carry the 8-byte salt that was XORed into the IV when encrypting.
		byte[] salt = priv_parameters;
		if (salt.length != 8){
			return null;
		}
		int data_length = data.length - data_offset;
		byte[] des_key = getCryptKey(priv_key);
		byte[] iv = getIV(getpreIV(priv_key),salt);
		Cipher cipher = null;
		String algorithm;
		try {
			// With NoPadding, the bytes after data_offset must be a multiple of 8, or doFinal
			// fails and null is returned. Any padding the sender added remains in the result.
			algorithm = "DES/CBC/NoPadding";
			cipher = Cipher.getInstance(algorithm);
		}
		catch(NoSuchAlgorithmException e){
			e.printStackTrace();
			return null;
		} catch(NoSuchPaddingException e){
			return null;
		} catch(Throwable e){
			return null;
		}
		SecretKeySpec skeySpec = new SecretKeySpec(des_key, "DES");
		IvParameterSpec ivspec = new IvParameterSpec(iv);
		try {
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivspec); 
		}
		catch(InvalidKeyException e){
			return null;
		} catch(InvalidAlgorithmParameterException e1){
			return null;
		}
		byte[] returned_val = null;
		try {
			returned_val = cipher.doFinal(data, data_offset, data.length-data_offset);
		}
		catch(IllegalBlockSizeException e){
			System.err.println(SnmpUtils.getString("USMUtils:encrypt:Illegal Block Size:")+" "+e);
			return null;
		}
		catch(BadPaddingException e){
			System.err.println(SnmpUtils.getString("Failed z"));
			System.err.println(SnmpUtils.getString("USMUtils:encrypt:Bad padding:")+" "+e);
			return null;
		}
		return returned_val;
	}
	/**
	 *	This routine is used to encrypt a snmp packet in a buffer
	 */
	static int encrypt(byte[] buffer,int offset,byte[] priv_key,int priv_protocol,byte[] re_randomized_salt) throws SnmpException{
		return encrypt(buffer,offset,priv_key,priv_protocol,re_randomized_salt,false);
	}
	/**
	 *	This routine is used to encrypt a snmp packet in a buffer
	 *  encrypted packet is copied to the offset of the buffer provided
	 */
	static int encrypt(byte[] buffer,int offset,byte[] priv_key,int priv_protocol,byte[] re_randomized_salt,
					boolean use_salsa20) throws SnmpException{
		if (priv_protocol != 50){
			throw new SnmpException(SnmpUtils.getString("USMUtils:encrypt:privProtocol should be CBC_DES"));
		}
		int length = getKeyLength(50);
		if (priv_key.length != length){
			throw new SnmpException(SnmpUtils.getString("USMUtils:encrypt:Key length :")+
								     " "+priv_key.length+" "+SnmpUtils.getString("not same as reqd.")+
									 " "+length);
		}
		byte[] des_key = getCryptKey(priv_key);
		byte[] preiv = getpreIV(priv_key); 
		// Each message gets a fresh salt. It is copied out so it can be sent with the message, so
		// re_randomized_salt must hold at least 8 bytes.
		byte[] salt = genSalt();
		System.arraycopy(salt,0,re_randomized_salt,0,8);
		byte[] iv = getIV(preiv,salt);
		Cipher cipher = null;
		String algorithm = "DES/CBC/PKCS5Padding";
		try {
			algorithm = "DES/CBC/PKCS5Padding";
			cipher = Cipher.getInstance(algorithm);
		}
		catch(NoSuchAlgorithmException e){
			throw new SnmpException(SnmpUtils.getString("USMUtils:encrypt:No Such Algorithm :")+
								    " "+algorithm+":"+e);
		} catch(NoSuchPaddingException e){
			throw new SnmpException(SnmpUtils.getString("USMUtils:encrypt:No Such Padding :")+
									 " "+algorithm+":"+e);
		}catch (Throwable e){
				SnmpAPI.debugPrintHigh(e.toString());
				throw new SnmpException(e.toString());
		}
		algorithm = "DES";
		SecretKeySpec skeySpec = new SecretKeySpec(des_key,algorithm);
		IvParameterSpec ivspec = new IvParameterSpec(iv);
		try {
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivspec); 
		} catch(InvalidKeyException e){
			throw new SnmpException(SnmpUtils.getString("USMUtils:encrypt:Invalid Key Algorithm :")+
								    " "+des_key+":"+e);
		} catch(InvalidAlgorithmParameterException e1){
			throw new SnmpException(SnmpUtils.getString("USMUtils:encrypt:Invalid Algorithm Parameter :")+
									" "+algorithm+":"+e1);
		}
		byte[] temp;
		try {
			temp = cipher.doFinal(buffer, offset, buffer.length-offset);
		
		} catch(IllegalBlockSizeException e){
			throw new SnmpException(SnmpUtils.getString("USMUtils:encrypt:Illegal Block Size:")+" "+e);
		} catch(BadPaddingException e){
			throw new SnmpException(SnmpUtils.getString("USMUtils:encrypt:Bad padding:")+" "+e);
		}
		// PKCS5 padding makes the ciphertext up to 8 bytes longer than the plaintext, so it is
		// placed to end at the buffer's end and its start moves left by the growth. Example: a
		// 100-byte buffer with offset 60 holds 40 plaintext bytes, which pad to 48, so newoffset
		// is 52. The caller must leave at least 8 spare bytes before offset.
		int newoffset = offset - (temp.length - (buffer.length - offset));
		System.arraycopy(temp,0,buffer,newoffset,temp.length);
		return newoffset;
	}
	/**
	 *	Releases the resources associated with a digest implementation
	 *   @param type - the type of digest
	 *   @param impl - the MessageDigest implementation to be released
	 */
	static void freeDigestImpl(int type, MessageDigest impl){
		impl.reset();
	}

	
	/**
	 * makes a salt of 8 bytes
	 */
	static byte[] genSalt(){
	   byte[] salt = new byte[8];
	   rand.nextBytes(salt);
	   return salt;
	}
	/**
	 * returns the bytes which can be used for des encryption
	 *  ie the first 8 bytes of priv_key
	 */
	static byte[] getCryptKey(byte[] priv_key){
		byte[] return_val = new byte[8];
		// DES uses bytes 0..7 of the privacy key, so priv_key needs at least 8 bytes.
		System.arraycopy(priv_key,0,return_val,0,return_val.length);
		return return_val;
	}
	/**
	 * @param type the type of digest
	 * @param auth_key the authentication key which is used for the digest
	 * @param packet the packet written to the network buffer
	 */
	public static byte[] getDigest(int type, byte[] auth_key, byte[] packet){
		int length;
		int hashlen;
		byte[] key;

		switch(type){
			case 21:
				length = 64;
				hashlen = 16;
				break;
			case 22:
				length = 64;
				hashlen = 20;
				break;
			// Type 20 yields an empty digest and unknown types yield null, so callers must handle
			// both.
			case 20:
				return new byte[0];
			default:
				return null;
		}
		key = new byte[length];
		// The key must be exactly the hash size (16 or 20 bytes). Any other length gives null.
		if (auth_key.length != hashlen){
			return null;
		}
		System.arraycopy(auth_key,0,key,0,hashlen);
		byte[] ipad_key = new byte[length];
		byte[] opad_key = new byte[length];
		// HMAC construction: the key, zero-padded to the 64-byte block, is XORed with 0x36 for the
		// inner hash and with 0x5c for the outer hash.
		for(int count=0; count<length; count++){
			ipad_key[count] = (byte)(key[count] ^ 0x36);
			opad_key[count] = (byte)(key[count] ^ 0x5c);
		}
		MessageDigest  impl = null;
		try {
			impl = getDigestImpl(type);
		}catch(NoSuchAlgorithmException e){
			return new byte[0];
		}
		impl.update(ipad_key);
		impl.update(packet,0,packet.length);
		byte[] temp = impl.digest();
		// digest() has reset impl, so the same instance is reused for the outer hash.
		impl.update(opad_key);
		impl.update(temp);
		temp = impl.digest();
		freeDigestImpl(type,impl);
		// Returns the full 16- or 20-byte hash and leaves truncation to callers.
		return temp;
	}
	/**
	 *	Returns an appropriate implementation of MD5 or SHA depending on the type
	 *  The MessageDigest instance should be freed with a call freeDigestImpl(int, MessageDigest)
	 *  @param type - 21 for MD5 or 22 for SHA
	 */ 
	public static MessageDigest getDigestImpl(int type) throws NoSuchAlgorithmException{

		String algorithm;
		switch(type-21){
			case 0:
				algorithm = "MD5";
				break;
			case 1:
				algorithm = "SHA-1";
				break;
			default:
				throw new NoSuchAlgorithmException(SnmpUtils.getString("USMUtils:getDigestImpl : Error:")+
							" "+type);
		}
		return MessageDigest.getInstance(algorithm);
	}
	/**
	 *  returns the length of the hash as per type of authentication protocol.
	 *	@param type - 21 for MD5 or 22 for SHA
	 */
	public static int getHashLength(int type){
		switch (type)
		{
			case 21:
				return 16;
			case 22:
				return 20;
		}
		return 0;
	}
	/**
	 * returns the iv, ie the pre-iv XORed with the salt
	 */
	static byte[] getIV(byte[] preIV,byte[] salt){
		byte[] return_val = new byte[8];
		int length = 8;
		for(int count=0; count<8; count++){
			// Byte-wise XOR of pre-IV and salt. Both must have at least 8 bytes.
			return_val[count] = (byte)(preIV[count]^salt[count]);
		}
		return return_val;
	}

	/**
	 * generate keys for authentication/privacy
	 *
	 * @param protocol - the digest protocol
	 * @param authKey - unused
	 * @param hashLength - the number of octets in the hash
	 * @param keyLength	 - the number of octets for the key
	 * @param oldKey	- the old authentication/priv key
	 * @param engineID - the engine which is responsible for this transaction 
	 * @param nonce - receives the first hashLength bytes of oldKey
	 * @return the localized key
	 */
	public static byte [] getKey(int protocol,boolean authKey,
		int hashLength,int keyLength,byte[] oldKey,byte[] engineID,byte[] nonce){
		// oldKey holds two hashLength halves. engineID must be keyLength bytes and at least
		// hashLength long, because only its first hashLength bytes are hashed.
		if (oldKey.length != hashLength+hashLength) return null;
		if (engineID.length != keyLength) return null;
		if (nonce.length != hashLength) return null;
		byte[] engine_id = new byte[hashLength];
		System.arraycopy(engineID,0,engine_id,0,engine_id.length);
		byte[] newkey = new byte[hashLength];
		byte[] keyExtension = new byte[hashLength];
		System.arraycopy(oldKey,0,newkey,0,hashLength);
		System.arraycopy(oldKey,hashLength,keyExtension,0,hashLength);
		// The first half of oldKey is handed back through nonce.
		System.arraycopy(newkey,0,nonce,0,hashLength);
		MessageDigest impl= null;
		try {
			impl = getDigestImpl(protocol);
		} catch(Exception e){
			return null;
		}
		byte[] toHash = new byte[hashLength+hashLength];
		System.arraycopy(engine_id,0,toHash,0,hashLength);
		System.arraycopy(newkey,0,toHash,hashLength,newkey.length);
		// The result is hash(engine ID prefix followed by first half) XOR second half.
		byte[] hashedKeyChange = impl.digest(toHash);
		byte[] returnVal = new byte[hashLength];
		for (int count=0; count<hashLength; count++){
		   returnVal[count] = (byte)(hashedKeyChange[count]^keyExtension[count]);	
		}
		return returnVal;
	}
	/**
	 *  generates a string appropriate for the hash calculation
	 *   @param host - the host
	 *   @param port - the port
	 *   @param engine_id - the engine id 
	 *   @return a string form of the three as per key generation algorithm
	 *   If port number is -1 then only host and engine are used
	 */
	public static Object getKey(String host,int port,byte[] engine_id){
		if (port != -1){
			String hst = null;
			if (SnmpAPI.getSASClient() == null) {
				try{
					// Resolving the name to an address makes a host name and its literal address
					// produce the same key string.
					hst = InetAddress.getByName(host).getHostAddress();
				}
				catch(UnknownHostException e){ hst = null;}
				catch(SecurityException e1){ hst = null; }
			} else{
				try{
					hst = SnmpAPI.getSASClient().getHostAddress(host,2000);
				}
				catch(TransportException e){ hst = null; }
			}
			// If resolution fails, the host is kept as given.
			if(hst != null) host = hst;
		}
		StringBuffer hashable = new StringBuffer(host);
		hashable.append("##");
		if (port != -1){
			hashable.append((new Integer(port)).toString());
			hashable.append("##");
		}
		// The result has the form "address##161##id". With port -1 it is "host##id" and no lookup
		// happens. The engine ID bytes are decoded with the platform default charset.
		hashable.append(new String(engine_id));
		return hashable.toString();
	}

	public static byte[] getKeyChange(int protocol,boolean authKey,
	    int hashLength,int keyLength,byte[] setTo,byte[] changeTo,byte[] oldKey){
		// Both arrays must be keyLength bytes, and keyLength must be at least hashLength, because
		// hashLength bytes of each are used.
		if (setTo.length != keyLength) return null;
		if (changeTo.length != keyLength) return null;
		byte[] randomSequence = new byte[hashLength];
		byte[] xorWithKey = new byte[hashLength];
		rand.nextBytes(randomSequence); 
		MessageDigest impl = null;
		try {
			impl = getDigestImpl(protocol);
		}catch(Exception e){
			return null;
		}
		byte[] changeKey = new byte[hashLength];
		System.arraycopy(changeTo,0,changeKey,0,changeKey.length);
		byte[] temp = new byte[randomSequence.length + changeKey.length];
		System.arraycopy(changeKey,0,temp,0,changeKey.length);
		System.arraycopy(randomSequence,0,temp,changeKey.length,randomSequence.length);
		// Hashes the changeTo prefix followed by the random bytes.
		byte[] hashedKeyChange = impl.digest(temp);
		for (int count=0; count < hashLength; count++){
			// setTo is modified in place.
			setTo[count] = (byte)(setTo[count] ^ hashedKeyChange[count]);
		}
		// the result is the random sequence followed by the xored key
		System.arraycopy(randomSequence,0,temp,0,randomSequence.length);
		System.arraycopy(setTo,0,temp,randomSequence.length,hashLength);
		// The random bytes also go into the start of oldKey, which needs at least hashLength
		// bytes. The returned array is 2*hashLength bytes: random bytes, then the XORed key.
		System.arraycopy(randomSequence,0,oldKey,0,randomSequence.length);
		return temp;
	}
	/**
	 * returns the number of bytes in the key.
	 * Returns 0 if the protocol is not MD5, SHA or CBC-DES.
	 * @return the length of the proposed key
	 */
	
	public static int getKeyLength(int protocol){
		switch(protocol){
			case 21:
				return 16;
			case 22:
				return 20;
			case 50:
				return 16;
		}
		return 0;
	}
	/**
	 *  Returns the password in byte array format stored in an obfuscated buffer.
	 */
	static byte[] getStoredPassword(byte[] passwd){
		if(passwd == null || passwd.length == 0) return null;
		// The last PASS_KEY_LENGTH bytes are the key that storePassword appended, and XORing the
		// rest with it restores the password. Input shorter than PASS_KEY_LENGTH makes the array
		// size negative and throws.
		byte[] password = new byte[passwd.length - PASS_KEY_LENGTH];
		byte[] password_key = new byte[PASS_KEY_LENGTH];
		System.arraycopy(passwd, 0, password, 0, password.length);
		System.arraycopy(passwd, password.length, password_key, 0, PASS_KEY_LENGTH);
		byte[] tmp = storePassword(password, password_key, true);
		return (byte[]) tmp.clone();
	}
	/**
	 *  This is used to calculate the oid of an entry in the dynamic table of usm
	 *  @param userName - the user name
	 *  @param engineID - the engine id
	 *  @param table    - the table id
	 *  @return the oid of the entry of the table
	 */
	static int [] getUsmEntryOid(byte[] userName,byte[] engineID,int table){
		int[] firstPartUsm = { 1, 3, 6, 1, 6, 3, 15, 1, 2, 2, 1,table};
		// 12 prefix sub-identifiers, then the engine ID length and bytes, then the user name
		// length and bytes. Example: a 3-byte engine ID and a 2-byte name give 12+1+3+1+2 = 19.
		int[] returnVal = new int[12+userName.length+engineID.length+2];
		int k=0;
		System.arraycopy(firstPartUsm,0,returnVal,0,firstPartUsm.length);
		k=firstPartUsm.length;
		returnVal[k++]=engineID.length;
		for (int count=0; count<engineID.length; count++){
			// Masking keeps each sub-identifier in 0..255 instead of negative.
			returnVal[k++]=engineID[count]&0xff;
		}
		returnVal[k++]=userName.length;
		for (int count=0; count<userName.length;count++){
			returnVal[k++]=userName[count]&0xff;
		}
		return returnVal;
	}
	/**
	 * returns the bytes used for calculating iv(the next 8 bytes of privkey)
	 */
	static byte[] getpreIV(byte[] priv_key){
		byte[] return_val = new byte[8];
		// Uses bytes 8..15, so priv_key must be at least 16 bytes or the copy throws.
		System.arraycopy(priv_key,8,return_val,0,8);
		return return_val;
	}
	/**
	 * Prepares the v3  parameters of an entry
	 * This method discovers the engine ID of the remote engine if no local entry exists,
	 * updates the user table and performs time synchronization.
	 *	@param userName - the user name
	 *	@param authProtocol - the authentication protocol to use
	 *	@param authPassword - the password for authenticating the message
	 *	@param privPassword - the password for encrypting the message
	 *	@param host - the host to send the packet to
	 *  @param ip_port - the port on which the remote host is listening
	 *	@param client  - the session associated with the link
	 *	@exception SnmpException - this exception is thrown if discovery or time synchronization fails
	 */
	public static void init_v3_parameters(String userName, int authProtocol, 
		  String authPassword, String privPassword, String host, int ip_port, SnmpSession client) throws SnmpException{
		
		// Find out the user Table
		USMUserTable userTable = (USMUserTable) client.getSnmpAPI().getSecurityProvider().getTable(3);
		// Find out the engine entry for the host passed
		SnmpEngineTable entryTable = (SnmpEngineTable) client.getSnmpAPI().getSnmpEngine();

		// The fallback depends on the session's remote port, not on ip_port. When the session's
		// port is 0, the given ip_port is replaced by SNMP_PORT.
		if(client.getRemotePort() == 0)
			ip_port = client.getSnmpAPI().SNMP_PORT;

		SnmpEngineEntry engineEntry = entryTable.getEntry(host, ip_port);

		if(engineEntry == null) {

			// This is the first time we are encountering this host
			// Hence, insert an entry in the EngineEntry Table
			engineEntry = new SnmpEngineEntry(host, ip_port);
			// The entry is in the table during discovery. It is taken out again if discovery
			// yields an empty engine ID, so a failed host leaves no entry.
			entryTable.addEntry(engineEntry);

			// Get the EngineID of the remote entry through discovery
			engineEntry.discoverEngineID(client);
			if(engineEntry.getEngineID().length == 0) {
				entryTable.removeEntry(engineEntry);
				throw new SnmpException(SnmpUtils.getString("Error:Discovery Failed"));
			}

			entryTable.addEntry(engineEntry);

		}

		if(engineEntry.getEngineID().length != 0) {

			USMUserEntry userEntry;

			// Search for an entry matching this user name in the hosts Engine ID
			userEntry = (USMUserEntry) userTable.getEntry(USMUserEntry.getKey(userName.getBytes(), engineEntry.getEngineID()));

			if(userEntry != null) {
				// Update and Modify the entry
				updateEntry(userEntry, engineEntry, authProtocol, authPassword, privPassword);
				userTable.modifyEntry(userEntry);
			}
			else {// A New user entry has to be added
				userEntry = new USMUserEntry(userName.getBytes(), engineEntry.getEngineID());
				updateEntry(userEntry, engineEntry, authProtocol, authPassword, privPassword);
				userEntry.setEngineEntry(engineEntry);
				userTable.addEntry(userEntry);

			}

			// Time synchronization only runs for a nonzero security level, and both entries are
			// stored again afterwards.
			if(userEntry.getSecurityLevel() != 0) {
				userEntry.timeSync(client);
				userTable.addEntry(userEntry);

				entryTable.addEntry(userEntry.getEngineEntry());
			}

			// The entry is re-read from the table. Engine time and boots both being zero is
			// treated as failed synchronization.
			engineEntry = (SnmpEngineEntry) entryTable.getEntry(host, ip_port);

			if(engineEntry.getEngineTime() == 0 && engineEntry.getEngineBoots() == 0) {
				throw new SnmpException(SnmpUtils.getString("Error:Time Synchronization Failed"));
			}
		}
	}
	/**
	 * Prepares the v3  parameters of an entry
	 * This method discovers the engine ID of the remote engine if no local entry exists,
	 * updates the user table and performs time synchronization. The entry is looked up without a port.
	 *	@param userName - the user name
	 *	@param authProtocol - the authentication protocol to use
	 *	@param authPassword - the password for authenticating the message
	 *	@param privPassword - the password for encrypting the message
	 *	@param host - the host to send the packet to
	 *	@param client  - the session associated with the link
	 *	@exception SnmpException - this exception is thrown if discovery or time synchronization fails
	 */
	public static void init_v3_parameters(String userName, int authProtocol, 
		  String authPassword, String privPassword, String host, SnmpSession client) throws SnmpException{
		
		// Find out the user Table
		USMUserTable userTable = (USMUserTable) client.getSnmpAPI().getSecurityProvider().getTable(3);
		// Find out the engine entry for the host passed
		SnmpEngineTable entryTable = (SnmpEngineTable) client.getSnmpAPI().getSnmpEngine();
		SnmpEngineEntry engineEntry = entryTable.getEntry(host, -1);

		if(engineEntry == null) {

			// This is the first time we are encountering this host
			// Hence, insert an entry in the EngineEntry Table
			engineEntry = new SnmpEngineEntry(host);
			entryTable.addEntry(engineEntry);

			// Get the EngineID of the remote entry through discovery
			engineEntry.discoverEngineID(client);
			if(engineEntry.getEngineID().length == 0) {
				entryTable.removeEntry(engineEntry);
				throw new SnmpException(SnmpUtils.getString("Error:Discovery Failed"));
			}

			entryTable.addEntry(engineEntry);

		}

		if(engineEntry.getEngineID().length != 0) {

			USMUserEntry userEntry;

			// Search for an entry matching this user name in the hosts Engine ID
			userEntry = (USMUserEntry) userTable.getEntry(USMUserEntry.getKey(userName.getBytes(), engineEntry.getEngineID()));

			if(userEntry != null) {
				// Update and Modify the entry
				updateEntry(userEntry, engineEntry, authProtocol, authPassword, privPassword);
				userTable.modifyEntry(userEntry);
			}
			else {// A New user entry has to be added
				userEntry = new USMUserEntry(userName.getBytes(), engineEntry.getEngineID());
				updateEntry(userEntry, engineEntry, authProtocol, authPassword, privPassword);
				userEntry.setEngineEntry(engineEntry);
				userTable.addEntry(userEntry);

			}

			if(userEntry.getSecurityLevel() != 0) {
				userEntry.timeSync(client);
				userTable.addEntry(userEntry);

				entryTable.addEntry(userEntry.getEngineEntry());
			}

			engineEntry = (SnmpEngineEntry) entryTable.getEntry(host, -1);

			if(engineEntry.getEngineTime() == 0 && engineEntry.getEngineBoots() == 0) {
				throw new SnmpException(SnmpUtils.getString("Error:Time Synchronization Failed"));
			}
		}
	}
	/**
	 * Prepares the v3  parameters of an entry
	 * The EngineID discovery is done only if a local copy is not found.
	 * Unlike init_v3_parameters, failures of discovery or time synchronization are not reported.
	 *	@param userName - the user name
	 *	@param authProtocol - the authentication protocol to use
	 *	@param authPassword - the password for authenticating the message
	 *	@param privPassword - the password for encrypting the message
	 *	@param host - the host to send the packet to
	 * 	@param ip_port - the port on which the remote host is listening
	 *	@param client  - the session associated with the link
	 */
	public static void init_v3_params(String userName, int authProtocol, 
		  String authPassword, String privPassword, String host, int ip_port, SnmpSession client) {
		
		// Find out the user Table
		USMUserTable userTable = (USMUserTable) client.getSnmpAPI().getSecurityProvider().getTable(3);
		// Find out the engine entry for the host passed
		SnmpEngineTable entryTable = (SnmpEngineTable) client.getSnmpAPI().getSnmpEngine();

		if(client.getRemotePort() == 0)
			ip_port = client.getSnmpAPI().SNMP_PORT;

		SnmpEngineEntry engineEntry = entryTable.getEntry(host, ip_port);

		if(engineEntry == null) {

			// This is the first time we are encountering this host
			// Hence, insert an entry in the EngineEntry Table
			engineEntry = new SnmpEngineEntry(host, ip_port);
			entryTable.addEntry(engineEntry);

			// Get the EngineID of the remote entry through discovery
			engineEntry.discoverEngineID(client);
			// The failure is not reported. The removed entry still has an empty engine ID, so the
			// block below is skipped.
			if(engineEntry.getEngineID().length == 0) {
				entryTable.removeEntry(engineEntry);
			}
			else {
				entryTable.addEntry(engineEntry);
			}

		}

		if(engineEntry.getEngineID().length != 0) {

			USMUserEntry userEntry;

			// Search for an entry matching this user name in the hosts Engine ID
			userEntry = (USMUserEntry) userTable.getEntry(USMUserEntry.getKey(userName.getBytes(), engineEntry.getEngineID()));

			if(userEntry != null) {
				// Update and Modify the entry
				updateEntry(userEntry, engineEntry, authProtocol, authPassword, privPassword);
				userTable.modifyEntry(userEntry);
			}
			else {// A New user entry has to be added
				userEntry = new USMUserEntry(userName.getBytes(), engineEntry.getEngineID());
				updateEntry(userEntry, engineEntry, authProtocol, authPassword, privPassword);
				userEntry.setEngineEntry(engineEntry);
				userTable.addEntry(userEntry);

			}

			if(userEntry.getSecurityLevel() != 0) {
				userEntry.timeSync(client);
				userTable.addEntry(userEntry);

				entryTable.addEntry(userEntry.getEngineEntry());
			}

		}
	}
	/**
	 * Prepares the v3  parameters of an entry
	 * The EngineID discovery is done only if a local copy is not found.
	 * Unlike init_v3_parameters, failures of discovery or time synchronization are not reported.
	 *	@param userName - the user name
	 *	@param authProtocol - the authentication protocol to use
	 *	@param authPassword - the password for authenticating the message
	 *	@param privPassword - the password for encrypting the message
	 *	@param host - the host to send the packet to
	 *	@param client  - the session associated with the link
	 */
	public static void init_v3_params(String userName, int authProtocol, 
		  String authPassword, String privPassword, String host, SnmpSession client) {
			
		// Find out the user Table
		USMUserTable userTable = (USMUserTable) client.getSnmpAPI().getSecurityProvider().getTable(3);
		// Find out the engine entry for the host passed
		SnmpEngineTable entryTable = (SnmpEngineTable) client.getSnmpAPI().getSnmpEngine();
		SnmpEngineEntry engineEntry = entryTable.getEntry(host, -1);

		if(engineEntry == null) {

			// This is the first time we are encountering this host
			// Hence, insert an entry in the EngineEntry Table
			engineEntry = new SnmpEngineEntry(host);
			entryTable.addEntry(engineEntry);

			// Get the EngineID of the remote entry through discovery
			engineEntry.discoverEngineID(client);
			// As above, a failed discovery only removes the entry, and the user table is left
			// untouched.
			if(engineEntry.getEngineID().length == 0) {
				entryTable.removeEntry(engineEntry);
			}
			else {
				entryTable.addEntry(engineEntry);
			}
		}

		if(engineEntry.getEngineID().length != 0) {

			USMUserEntry userEntry;

			// Search for an entry matching this user name in the hosts Engine ID
			userEntry = (USMUserEntry) userTable.getEntry(USMUserEntry.getKey(userName.getBytes(), engineEntry.getEngineID()));

			if(userEntry != null) {
				// Update and Modify the entry
				updateEntry(userEntry, engineEntry, authProtocol, authPassword, privPassword);
				userTable.modifyEntry(userEntry);
			}
			else {// A New user entry has to be added
				userEntry = new USMUserEntry(userName.getBytes(), engineEntry.getEngineID());
				updateEntry(userEntry, engineEntry, authProtocol, authPassword, privPassword);
				userEntry.setEngineEntry(engineEntry);
				userTable.addEntry(userEntry);

			}

			if(userEntry.getSecurityLevel() != 0) {
				userEntry.timeSync(client);
				userTable.addEntry(userEntry);

				entryTable.addEntry(userEntry.getEngineEntry());
			}
		}
	}
	/**
	 *  This routine is used to get the privacy and authentication keys from
	 *   the password.
	 *  @param protocol 21 for MD5 or 22 for SHA
	 *  @param password the password using which the keys are calculated
	 *  @param length the length of the password
	 *  @param engineID the engine which is responsible for transacting 
	 */
	public static byte[] password_to_key(int protocol,byte[] password,
		int length,byte[] engineID){
		MessageDigest impl;
		int hashlength;
		int passwdlength;
		switch(protocol){
			case 21:
				hashlength = 16;
				passwdlength = 64;
				break;
			case 22:
				hashlength = 20;
				passwdlength = 72;
				break;
			default:
				return null;
		}
		try {
			impl = getDigestImpl(protocol);
		}catch(Exception e){
			return null;
		}
		// The buffer also holds digest, engine ID and digest for the second stage. That limits the
		// engine ID to 32 bytes: 64 - 2*16 for MD5, 72 - 2*20 for SHA.
		byte[] buffer = new byte[passwdlength];
		int count;
		int passwd_count = 0;
		int pwd_buf_count;
			
		// hash one megabyte of the repeated password
		for (count = 0; count < 1048576; count += 64){
			pwd_buf_count = 0;
			for(int count1=0; count1<64; count1++){
				buffer[pwd_buf_count++] = password[passwd_count++ % length];
			}
			impl.update(buffer, 0, 64);
		}
		// Localize the key by hashing digest, engine ID and digest together, so the same password
		// gives a different key for each engine.
		byte[] digest = impl.digest();
		System.arraycopy(digest,0,buffer,0,hashlength);
		System.arraycopy(engineID,0,buffer,hashlength,engineID.length);
		System.arraycopy(digest,0,buffer,hashlength+engineID.length,hashlength);
		impl.update(buffer,0,hashlength+engineID.length+hashlength);
		digest = impl.digest();
		freeDigestImpl(protocol,impl);
		return digest;
	}
	public static String printOctets(byte[] packet,int length){
		int count=0;
		StringBuffer buffer = new StringBuffer();
		int splitcnt = 20;
		// length is clamped to the packet size. Output is 20 octets per line, each as two
		// lowercase hex digits and a space; for example, byte -1 prints "ff ".
		if (packet.length < length) length = packet.length;
		for(int cnt=0; cnt<length; cnt++){
			if (count++>splitcnt-1){
				count = 1;
				buffer.append("\n");
			}
			String temp = Integer.toString(byteToInt(packet[cnt]),16);
			if(temp.length() < 2){
				temp = "0"+temp;
			}
			buffer.append(temp+" ");
		}
		return buffer.toString();	
	}
	/**
	 * sign the PDU
	 * @param auth_type - the type of the authentication being used
	 * @param auth_key  - the authentication key 
	 * @param pkt       - the pdu packet 
	 * @param delta_offset - the offset in the packet at which the digest is written
	 */
	static void signPdu(int auth_type, byte[] auth_key, byte[] pkt, int delta_offset){
		// The digest covers the whole packet as given, so the field at delta_offset should already
		// hold zeros. A null digest leaves the packet unchanged.
		byte[] authDigest = getDigest(auth_type, auth_key, pkt);
		if(authDigest == null){
			return;
		}
		// Only the first 12 bytes of the digest are written for either hash type, matching what
		// checkDigest compares.
		int length = (auth_type == 21) ? 12 : 12; // truncation.
		System.arraycopy(authDigest,0,pkt,delta_offset,length);
		return;
	}
	/**
	 *  This is used to obfuscate the password in the memory
	 *  @param password - the password which has to be obfuscated
	 *  @param randomKey - the characters using which the obfuscation is done
	 *  @param destroyNPasswd - If this is true, the random key is not appended to the result
	 */
	static byte[] storePassword(byte[] password, byte[] randomKey, boolean destroyNPasswd){
		byte[] passwd_string = (byte[]) password.clone();
		byte[] temp = null;
		if (destroyNPasswd){
			temp = new byte[passwd_string.length];
		}else {
			temp = new byte[passwd_string.length+PASS_KEY_LENGTH];
		}
		byte[] newKey = new byte[passwd_string.length];
		for(int count=0; count<newKey.length; count++){
			// The key is repeated cyclically over the password length. randomKey must be
			// non-empty, and when the key is appended it must have at least PASS_KEY_LENGTH bytes.
			newKey[count] = randomKey[count%randomKey.length];
		}
		// Each pass XORs both the password and the key into temp, which starts zeroed. 15 is odd,
		// so the result is password XOR key. Running this again with the same key gives the
		// password back.
		for(int count=0; count<15; count++){
			for (int itcount=0; itcount<passwd_string.length; itcount++){
				temp[itcount] ^= passwd_string[itcount];
				temp[itcount] ^= newKey[itcount];
			}
		}
		if (!destroyNPasswd){
			System.arraycopy(randomKey, 0, temp, passwd_string.length, PASS_KEY_LENGTH);
		}
		return (byte[]) temp.clone();
	}
	/**
	 *  Updates USM User Entry with appropriate security parameters passed as input
	 */
	private static void updateEntry(USMUserEntry userEntry, SnmpEngineEntry engineEntry, int
	authProtocol, String authPassword, String privPassword) {
		
		// The level is 0 with no authentication password, 1 with authentication only, and 3 with
		// authentication and privacy.
		byte securityLevel = 0;

		userEntry.setAuthProtocol(authProtocol);
		if(authPassword != null && authPassword.length() > 0)
		{
			userEntry.setAuthPassword(authPassword.getBytes());
			userEntry.setAuthKey(password_to_key(authProtocol, authPassword.getBytes(), authPassword.getBytes().length,
							     engineEntry.getEngineID()));
			securityLevel = 1;

			// A privacy password is only applied inside the authentication branch. Without an
			// authentication password it is ignored and the level stays 0.
			if(privPassword != null && privPassword.length() > 0)
			{
				userEntry.setPrivPassword(privPassword.getBytes()); 
				// The privacy key is derived with the authentication hash. Cutting it to 16 bytes
				// matches getKeyLength(50), which encrypt and decrypt require.
				byte[] nontruncated = 
				password_to_key(authProtocol, privPassword.getBytes(), privPassword.getBytes().length, engineEntry.getEngineID());

				// The privacy key is the first 16 bytes of the localized key
                		byte[] priv_key = new byte[16];
                		System.arraycopy(nontruncated, 0, priv_key, 0, priv_key.length);

				userEntry.setPrivProtocol(50);
				nontruncated = priv_key;
				userEntry.setPrivKey(nontruncated);
				securityLevel = 3;

			}
		}
		userEntry.setSecurityLevel(securityLevel);
	}

	static Stack[] freePool = new Stack[2];
	static Random rand;
	static int PASS_KEY_LENGTH;
	static{
		freePool[0] = new Stack();
		freePool[1] = new Stack();
		// One SecureRandom serves both the salts and the random sequences for key changes.
		rand = new SecureRandom();
		// storePassword appends exactly this many key bytes and getStoredPassword strips exactly
		// this many. Changing the value makes earlier stored buffers unreadable.
		PASS_KEY_LENGTH = 7;
	}
}

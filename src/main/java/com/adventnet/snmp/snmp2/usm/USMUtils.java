/*
 * Provides the static helpers behind SNMPv3 user-based security: localizing passwords into keys,
 * computing and verifying truncated HMAC digests, building and applying key-change values,
 * deriving DES and AES salts and IVs, and passing encryption and decryption to the crypto back end
 * picked by the static initializer. The init_v3_parameters methods chain these pieces: validate
 * arguments, build protocol options, discover or accept the remote engine ID, write a user entry
 * whose keys updateEntry derives with password_to_key, then time-synchronize and optionally probe
 * the agent, removing or restoring the user entry if either step fails. Keys must be derived for
 * an engine ID before signing or encryption, since getDigest and encrypt accept only keys of the
 * exact length each protocol needs. Shared static state is the selected provider, one
 * SecureRandom, and a logger reference that the performance and debug logging helpers refresh from
 * LogManager.
 */
package com.adventnet.snmp.snmp2.usm;

import com.adventnet.management.transport.TransportException;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SASProtocolOptions;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.TcpProtocolOptionsImpl;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpLoggerImpl;
import com.adventnet.utils.SnmpUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.sql.SQLException;
import java.util.Random;
import java.util.Stack;
import java.util.StringTokenizer;

/**
 * This class contains the helper methods necessary for implementing the
 * security for SNMP V3.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class USMUtils 
{
    // Provider kinds recorded by the static initializer; encrypt refuses to run and decrypt
    // returns null while providerType is still NO_PROVIDER.
    private static final int NO_PROVIDER = 0, JCE = 1, CRYPTIX_3_1 = 2, 
	CRYPTIX_3_2 = 3;
    private static int providerType = NO_PROVIDER;
    
    // Crypto back end that encrypt and decrypt delegate to; it stays null when no supported
    // provider class is found.
    private static USMSecurity usmSecurity=null;

    /* array to identify the security Level */
    static String securityLevels[] = {"NO_AUTH_NO_PRIV", "AUTH_NO_PRIV", "", "AUTH_PRIV"};
 
    static {
	// Scans installed providers in registration order and stops at the first SunJCE, IBMJCE or
	// Cryptix provider, so a JCE provider registered after Cryptix is never considered.
	Provider providers[] = Security.getProviders();
	String jceProviderName = "com.sun.crypto.provider.SunJCE";
	String jceibmProviderName = "com.ibm.crypto.provider.IBMJCE";
	String cryptixProviderName = "cryptix.provider.Cryptix";
	
	if (providers != null) {
	    String providerName = null;
	    for (int i = 0; i < providers.length; i++) {
		providerName = providers[i].getClass().getName();
		if (providerName.equals(jceProviderName)) {
		    providerType = JCE;
		    usmSecurity = new USMSecurityJCE();
		    break;
		}
		else if (providerName.equals(jceibmProviderName)) {
		    providerType = JCE;
		    usmSecurity = new USMSecurityJCE();
		    break;
		}
		else if (providerName.equals(cryptixProviderName)) {
		    // The NullPointerExceptions thrown below serve only as a jump into the catch block: on
		    // Java 1.3 or later, or when java.security.Cipher cannot be loaded, control falls
		    // through to the Cryptix 3.2 check.
		    try {
			Class.forName("java.security.Cipher");
			int majorVersion = getJavaMajorVersion();
			//Cryptix 3.1 not suported from 1.3
			providerType = CRYPTIX_3_1;
			// For java.version "1.2.2" the major version is 1 and the minor 2, so Cryptix 3.1 is
			// kept; "1.4.2" gives minor 4 and "11.0.1" gives major 11, and both move on to Cryptix
			// 3.2.
			if (majorVersion == 1) {
			    if (getJavaMinorVersion() > 2) {
				throw new NullPointerException();
			    }
			} else if (majorVersion > 1) {
			    throw new NullPointerException();
			}
			usmSecurity = new USMSecurityCryptix31();
			break;
		    } catch (Throwable e) {
			try {
			    Class.forName("xjava.security.Cipher");
			    providerType = CRYPTIX_3_2;
			    usmSecurity = new USMSecurityCryptix32();
			    break;
			} catch (Throwable t) {
			    // With no Cryptix Cipher class at all, scanning stops here and no provider is
			    // chosen, even if a JCE provider comes later in the list.
			    break;
			}
		    }
		}
	    }                                                                       
	}
    }
    // Returns the first dot-separated token of java.version as an int, or -1 if the property is
    // missing or that token is not numeric.
    static int getJavaMajorVersion() {
	int version = -1;
	try {
	    String java_version_property = System.getProperty("java.version");
	    StringTokenizer tokens = new StringTokenizer(java_version_property, ".");
	    String majorVersion = tokens.nextToken();
	    version = Integer.parseInt(majorVersion);
	} catch (Throwable t) {
	}
	return version;
    }
    // Returns the second dot-separated token of java.version, so "1.2.2" gives 2; a single-token
    // version or a non-numeric second token yields -1.
    static int getJavaMinorVersion() {
	int version = -1;
	try {
	    String java_version_property = System.getProperty("java.version");
	    StringTokenizer tokens = new StringTokenizer(java_version_property, ".");
	    String minorVersion = tokens.nextToken();
	    minorVersion = tokens.nextToken();
	    version = Integer.parseInt(minorVersion);
	} catch (Throwable t) {
	}
	return version;
    }
    static Stack[] freePool=new Stack[2];
    static
    {
	freePool[0]=new Stack();
	freePool[1]=new Stack();
    }
    // Shared SecureRandom used for DES salts and for the random half of key-change values.
    static Random rand=new SecureRandom();
    /**
     * This constructor is defined as USMutils is never to be instantiated.
     */
    USMUtils()
	{
	}

    /**
     * This method converts password of the given authentication protocol to
     * the authorization key.
     * @param authProtocol Authentication protocol in use
     * @param password Password byte array
     * @param passwordLength Length of the passord
     * @param enginePasswd SNMPEngineID.
     * @return Generated key on the given password.
     */
    public static byte[] password_to_key(int authProtocol, byte password[],int passwordLength,byte enginePasswd[]) 
    {
	long logtime = 0; 
	boolean isPerformance = USMUtils.isPerformanceLog(SnmpAPI.FATAL);
        boolean isDebug = USMUtils.isDebugLog(SnmpAPI.FATAL);
	if(isPerformance){
	    logtime = System.currentTimeMillis();
	}
	if(isDebug) {
	    debugLogging("password_to_key","USMUtils", SnmpUtils.getString("authProtocol") + " : " + authProtocol);
	}


	// These defaults are overwritten by the switch; keyLen is the digest size and pKeyLen the
	// scratch buffer size, which must hold one hash block (64 or 128 bytes) and later the key,
	// engine ID, key sequence.
	int keyLen=16,pKeyLen=64;
	int count=0;
	MessageDigest mdObj = null;
	byte[] pKey=null,key=null;
	switch(authProtocol) 
	    {
	    case USMUserEntry.MD5_AUTH:
		keyLen=16;
		pKeyLen=64;
		break;
	    case USMUserEntry.SHA_AUTH:
		keyLen=20;//for sha1
		pKeyLen=72;
		break;
	    case USMUserEntry.SHA_256_AUTH:
		keyLen=32;
		pKeyLen=96;	
		break;
	    case USMUserEntry.SHA_512_AUTH:
		keyLen=64;
		pKeyLen=160;
		break;
	    default:
		if(isDebug) {
		    debugLogging("password_to_key", "USMUtils", new StringBuffer(SnmpUtils.getString("Invalid authprotocol.")).append(SnmpUtils.getString("Returning null.")).toString());
		}												
		return null;
	    }
	try
	    {
		mdObj=getDigestImpl(authProtocol);
	    }
	catch(Exception e)
	    {
		if(isDebug) {
		    debugLogging("password_to_key","USMUtils", new StringBuffer(SnmpUtils.getString("Returning null.")).append(e.getMessage()).toString());
		}						
		return null;
	    }


	// Password stretching: the password is repeated cyclically and fed to the digest in
	// block-sized chunks until 1048576 bytes have been hashed; that total divides evenly by 64 and
	// by 128, giving 16384 or 8192 chunks.
	pKey=new byte[pKeyLen];
	int loop=0,l=0;
	if(authProtocol==USMUserEntry.SHA_512_AUTH)
	    {	    
		l=128; 
	    }
	else
	    {
		l=64;		
	    }
	while(count < (1048576/l)*l)
	    {	
		loop=0;
		for(int i=0;i<l;i++)
		    {
			// passwordLength must be positive, or the modulo throws ArithmeticException; bytes of
			// password beyond passwordLength are never read. Because count keeps running across
			// chunks, password "abc" with length 3 yields abcabca... with no restart at chunk
			// boundaries.
			pKey[loop]=password[(count++)%passwordLength];
			loop++;
		    }	
		mdObj.update(pKey,0,l);
	    }



	// Ku, the digest of the stretched password, is keyLen bytes long.
	pKey=mdObj.digest();
	// Localization hashes Ku, then the engine ID, then Ku again. node holds pKeyLen bytes, so the
	// engine ID may be at most pKeyLen minus 2*keyLen bytes, which is 32 for every protocol here
	// (64-32, 72-40, 96-64, 160-128); a longer ID throws ArrayIndexOutOfBoundsException.
	byte[] node=new byte[pKeyLen];

	for(int a=0;a<keyLen;a++)
	    node[a]=pKey[a];
	for(int b=0;b<enginePasswd.length;b++)
	    node[b+keyLen]=enginePasswd[b];
	for(int c=0;c<keyLen;c++)
	    node[c+keyLen+enginePasswd.length]=pKey[c];
	// Only the filled prefix is hashed, e.g. 16+12+16 = 44 bytes for MD5 with a 12-byte engine ID.
	mdObj.update(node,0,keyLen+keyLen+enginePasswd.length);
	key=mdObj.digest();	
	freeDigestImpl(authProtocol,mdObj);
	if(isPerformance) {
	    performanceLogging("password_to_key", "USMUtils", System.currentTimeMillis()-logtime);
	}
	if(isDebug) {
	    debugLogging("password_to_key","USMUtils",SnmpUtils.getString("returning."));
	}

	return key;
    }

    /**
     * This method converts password of the given authentication protocol to
     * the key used by the given privacy protocol.
     * @param authProtocol Authentication protocol in use
     * @param password Password byte array
     * @param passwordLength Length of the passord
     * @param enginePasswd SNMPEngineID.
     * @param keyProtocol Protocol to use
     * @return Generated key on the given password.
     */
    public static byte[] password_to_key(int authProtocol, byte password[],int passwordLength,byte enginePasswd[] , int  keyProtocol)
    {
	boolean isPerformance = USMUtils.isPerformanceLog(SnmpAPI.FATAL);
        boolean isDebug = USMUtils.isDebugLog(SnmpAPI.FATAL);
 	byte[] privKey = null;
	// Unknown privacy protocols are rejected before the costly key derivation runs.
	if (!(keyProtocol == USMUserEntry.NO_PRIV || keyProtocol == USMUserEntry.CFB_AES_128 || keyProtocol == USMUserEntry.CFB_AES_192 || keyProtocol == USMUserEntry.CFB_AES_256 || keyProtocol == USMUserEntry.CBC_DES || keyProtocol == USMUserEntry.CBC_3DES)) {
	    if(isDebug) {
		debugLogging("password_to_key","USMUtils",new StringBuffer(SnmpUtils.getString("Invalid privProtocol")).append(" : " + authProtocol).toString());
	    }
	    return null;

	}
	// The full localized key: 16, 20, 32 or 64 bytes for MD5, SHA-1, SHA-256 and SHA-512, or null
	// when authProtocol is unsupported.
	byte[] finalkey = password_to_key(authProtocol, password, passwordLength, enginePasswd);
	
	// NO_PRIV returns the whole localized key untouched.
	if ( keyProtocol == USMUserEntry.NO_PRIV) {
	    //Do nothing, the key is not truncated
	    return finalkey;
	}
	// DES and AES-128 use the first 16 bytes of the localized key.
	if (finalkey != null ) {
	    privKey = new byte[16];
	    System.arraycopy(finalkey, 0, privKey, 0, 16);
	}

	if (keyProtocol == USMUserEntry.CFB_AES_128  || keyProtocol  == USMUserEntry.CBC_DES) {
	    return privKey;
	} 
	else if (authProtocol == USMUserEntry.SHA_256_AUTH || authProtocol == USMUserEntry.SHA_512_AUTH ) {
	    if ((keyProtocol == USMUserEntry.CFB_AES_192) && finalkey != null ) {
		byte[] encKey = new byte[24];
		System.arraycopy(finalkey, 0, encKey, 0, 24);
		return encKey;
	    }
	    else if (((keyProtocol == USMUserEntry.CFB_AES_256) || (keyProtocol == USMUserEntry.CBC_3DES)) && finalkey != null )
	    {
		byte[] encKey = new byte[32];
		System.arraycopy(finalkey, 0, encKey, 0, 32);
		return encKey;
	    }
	}



	// For the shorter MD5 and SHA-1 keys the longer ciphers need extension; with SHA-1 the seed
	// becomes the full 20-byte key, with MD5 it stays the 16-byte copy made above.
	if (authProtocol == USMUserEntry.SHA_AUTH && finalkey != null ) {
	    //Truncate the key to 20 bytes
	    privKey = new byte[20];
	    System.arraycopy(finalkey, 0, privKey, 0, 20);
	}
	// Now we have the key, so the encKey is to be generated based on this.
	byte[] enceKey = null;
	// Extension step: the seed key is itself run through password_to_key as if it were a password,
	// and leading bytes of that second key are appended after the seed.
	if (keyProtocol == USMUserEntry.CFB_AES_192 || keyProtocol == USMUserEntry.CFB_AES_256 || keyProtocol == USMUserEntry.CBC_3DES) {
	    enceKey = password_to_key(authProtocol, privKey, privKey.length, enginePasswd);
	} 
	// AES-192 sizes: MD5 gives 16 seed bytes plus the first 8 of the second key, 24 in all; SHA-1
	// gives 20 plus 4, also 24.
	if ( keyProtocol == USMUserEntry.CFB_AES_192) {
	    byte encKey[] = new byte[24];
	    byte temp[] = null;
	    try {
		if (authProtocol == USMUserEntry.MD5_AUTH) {
		    if (finalkey != null) {
			temp = new byte[16];
			System.arraycopy(enceKey, 0, temp, 0, 16);
			System.arraycopy(privKey, 0, encKey, 0, 16);
			System.arraycopy(temp, 0, encKey, 16, 8);
		    }
		} else if (authProtocol == USMUserEntry.SHA_AUTH) {
		    if (finalkey != null) {
			temp = new byte[20];
			System.arraycopy(enceKey, 0, temp, 0, 20);
		    }
		    System.arraycopy(privKey, 0, encKey, 0, 20);
		    System.arraycopy(temp, 0, encKey, 20, 4);
		}
	    } catch (Exception e){
		if(isDebug) {
		    debugLogging("password_to_key","USMUtils",new StringBuffer(SnmpUtils.getString("password_to_key ")).append(SnmpUtils.getString("Returning null.")).toString());
		}
		return null;
	    }
	    System.out.println("In USMUtils password_to_key privkey 192 length  .... " + encKey.length);
	    return encKey;
	} else if (keyProtocol == USMUserEntry.CFB_AES_256 || keyProtocol == USMUserEntry.CBC_3DES) {
	    byte encKey[] = new byte[32];
	    byte temp[] = null;
	    try {
		if (authProtocol == USMUserEntry.MD5_AUTH) {
		    if (finalkey != null) {
			temp = new byte[16];
			System.arraycopy(enceKey, 0, temp, 0, 16);
			System.arraycopy(privKey, 0, encKey, 0, 16);
			System.arraycopy(temp, 0, encKey, 16, 16);
		    }
		} else if (authProtocol == USMUserEntry.SHA_AUTH) {
		    if (finalkey != null) {
			temp = new byte[20];
			System.arraycopy(enceKey, 0, temp, 0, 20);
		    }
		    System.arraycopy(privKey, 0, encKey, 0, 20);
		    System.arraycopy(temp, 0, encKey, 20, 12);
		}
	    } catch (Exception e){
		if(isDebug) {
		    debugLogging("password_to_key","USMUtils",new StringBuffer(SnmpUtils.getString("password_to_key ")).append(SnmpUtils.getString("Returning null.")).toString());
		}
		return null;
	    }
	    return encKey;
	}

	return privKey;

    }

    /*
     * This method generates the hash key for the given byte array with
     * the specified authOrPriv protocol.
     */
    private static byte[] generateHashKey(int authOrPriv, byte[] passwd)
	{
	    // Returns the first 16 bytes of the protocol's digest of passwd, or null if no digest
	    // exists for authOrPriv; genSalt(int,int) calls it with MD5, whose digest is exactly 16
	    // bytes.
	    boolean isDebug = USMUtils.isDebugLog(SnmpAPI.FATAL);
	    MessageDigest mdObj = null;
	    byte[] msgDigest = null, mdKey = null;
	    try
		{
		    mdObj = getDigestImpl(authOrPriv);
		    msgDigest = mdObj.digest(passwd);
		}
	    catch(Exception e)
		{
		    if(isDebug) {
			debugLogging("generateHashKey","USMUtils",new StringBuffer(SnmpUtils.getString("Returning null.")).append(e.getMessage()).toString());
		    }

		    return null;
		}
	    if(msgDigest!=null)
		{
		    mdKey = new byte[16];
		    System.arraycopy(msgDigest,0,mdKey,0,16);
		}
	    return mdKey;
	}

    /**
     * This method computes the signature for the given Pdu and places it
     * in the data at the given index.
     * @param authProtocol Authentication protocol in use
     * @param key Authorization key
     * @param data Pdu data to be digested
     * @param index The position in the data where the signature is placed.
     */
    static void signPdu(int authProtocol,byte key[],byte[] data, int index) 
    {
	    // getDigest returns the full HMAC; only its leading bytes are placed into the message.
	    byte[] digest = getDigest(authProtocol, key, data);
	    // A null or empty digest, from an unsupported protocol, a key of the wrong length or
	    // NO_AUTH, leaves data unchanged and reports no error.
	    if (digest == null || digest.length < 12) {
		    return;
	    }

	    if(data.length <= index) {
		    return;
	    }


	    try {
		    // Truncation lengths are 12 bytes for MD5 and SHA-1, 24 for SHA-256 and 48 for
		    // SHA-512, the same lengths checkDigest compares. The digest covers data as it stands,
		    // including the bytes at index, and checkDigest verifies with those bytes zeroed, so a
		    // signature verifies only if it was computed while that field was zero-filled.
		    int authOctets = 12;
		    if (authProtocol == USMUserEntry.SHA_256_AUTH) {
			    authOctets = 24;
		    } else if (authProtocol == USMUserEntry.SHA_512_AUTH) {
			    authOctets = 48;
		    }
		    // If index leaves fewer than authOctets bytes, arraycopy throws before copying; the
		    // exception is printed below and data stays as it was.
		    System.arraycopy(digest, 0, data, index, authOctets);
	    } catch (Exception e) {
		    System.out.println("Error copying auth parameters : " + e.toString());
	    }
    }

    /**
     * This method computes the digest for the given data. The computed
     * digest is compared with the specified digest. If the digests match
     * then it returns <code>true<code>, else <code>false<code>.
     * @param authProtocol Authentication protocol in use
     * @param key Authorization key
     * @param data Input data to be digested
     * @param index Index in <code>data<code> at which the digest is placed
     * @param digest Digest to compare with
     */
    static boolean checkDigest(int authProtocol,byte key[],byte[] data,int index,byte[] digest)
    {
	boolean bool=false;
	// temp stays all zeros and is used to blank the auth field; fill receives the received bytes
	// so they can be written back.
	byte temp[]=new byte[digest.length];
	byte fill[]=new byte[digest.length];

	int authOctets = 12;
	if (authProtocol == USMUserEntry.SHA_256_AUTH) {
	    authOctets = 24;
	} else if (authProtocol == USMUserEntry.SHA_512_AUTH) {
	    authOctets = 48;
	}

	// A received digest whose length does not suit the protocol fails at once, e.g. 12 bytes under
	// SHA-256, which needs 24.
	if(authOctets== digest.length) {
	    // The auth field is blanked before recomputing, matching the zero-filled field that
	    // signPdu's digest must have covered.
	    System.arraycopy(data,index,fill,0,temp.length);
	    System.arraycopy(temp,0,data,index,temp.length);

	    byte[] dgst=getDigest(authProtocol, key,data);
	    if(dgst!=null)
		{
		    int count=0;
		    // Compares byte by byte and stops at the first mismatch; count reaches authOctets only
		    // when every byte matched.
		    for(count=0;count<authOctets;count++) 
		    	{
			    if(dgst[count]!=digest[count])
				break;
		    	}
		    if(count == authOctets) 
		    	{
			    bool=true;
		    	}
		}
	}
	// Writes fill back over the auth field before returning.
	System.arraycopy(fill,0,data,index,fill.length);

	return bool;
    }

    /**
     * This method returns the MessageDigest implementation for the given
     * protocol.
     */
    public static MessageDigest getDigestImpl(int protocol) 
	throws NoSuchAlgorithmException
	{
	    String alg=null;

	    long logtime = 0; 
	    boolean isPerformance = USMUtils.isPerformanceLog(SnmpAPI.FATAL);
	    boolean isDebug = USMUtils.isDebugLog(SnmpAPI.FATAL);
	    if(isPerformance) {
		logtime = System.currentTimeMillis();
	    }
	    if(isDebug) {
		debugLogging("getDigestImpl","USMUtils",new StringBuffer(SnmpUtils.getString("algorithm")).append(" : " + protocol).toString());
	    }

	    // Maps protocol codes 21 to 24 onto MD5, SHA-1, SHA-256 and SHA-512; any other code throws
	    // NoSuchAlgorithmException, which the callers here turn into a null or empty result.
	    switch(protocol-21) 
		{
		case 0: alg="MD5";
		    break;
		case 1: alg="SHA-1";
		    break;
		case 2: alg="SHA-256";
		    break;
		case 3: alg="SHA-512";
		    break;
		default:
		    String msg= new StringBuffer(SnmpUtils.getString("NoSuchAlgorithmUSMUtils")).append(" : " + protocol).toString();
		    if(isDebug) {
			debugLogging("getDigestImpl","USMUtils",msg);
		    }

		    throw new NoSuchAlgorithmException(msg);
		}
	    // A fresh MessageDigest is created on every call; no instance is pooled or shared.
	    MessageDigest mdObj=MessageDigest.getInstance(alg);
	    if(isPerformance) {
		performanceLogging("getDigestImpl","USMUtils",System.currentTimeMillis()-logtime);
	    }
	    if(isDebug) {
		debugLogging("getDigestImpl","USMUtils",SnmpUtils.getString("returning."));
	    }

	    return mdObj;
	}

    /**
     * This method resets the given MessageDigest implementation.
     */
    static void freeDigestImpl(int protocol,MessageDigest digest)
	{
	    // Only resets the digest state; protocol is ignored.
	    digest.reset();
	}

    /**
     * method to generate a new key, given the old key.
     */
    public static byte[] getKeyChange(int authProtocol,boolean authKey,int keyLen,int hashLen,byte keyChange[],byte prevkey[],byte rand[]) 
    {
	// Produces a key-change value: random bytes r followed by the new key XOR hash(old key, r).
	// keyChange must hold the new key on entry and is overwritten in place with the XOR delta; the
	// returned array is r followed by the delta, and rand receives a copy of r.
	if((keyChange==null)||(prevkey==null)||(rand==null)) {
		return null;
	}
	switch(authProtocol) {
	case USMUserEntry.MD5_AUTH:
	case USMUserEntry.SHA_AUTH:
	case USMUserEntry.SHA_256_AUTH:
	case USMUserEntry.SHA_512_AUTH: break;
	default : return null;
	}
	// keyLen must lie between 1 and prevkey.length; with the hashLen test below this bounds keyLen
	// by hashLen.
	if((keyLen<=0)||(keyLen>prevkey.length)) {
	    return null;
	}
	
	long logtime = 0; 
	boolean isPerformance = USMUtils.isPerformanceLog(SnmpAPI.FATAL);
	boolean isDebug = USMUtils.isDebugLog(SnmpAPI.FATAL);
	if(isPerformance){
	    logtime = System.currentTimeMillis();
	}
	if(isDebug) {
	    debugLogging("getKeyChange","USMUtils",new StringBuffer(SnmpUtils.getString("authProtocol")).append(" : " + authProtocol).append(" ").append("isFixedLen").append(" : " + authKey).append(" keyLength").append(" : " + keyLen).append(" ").append("hashLength").append(" : " + hashLen).toString());
	}
	    
	// Both the new key in keyChange and the old key must be exactly hashLen bytes long; otherwise
	// null.
	if((keyChange.length!=hashLen)||(prevkey.length!=hashLen)) {

	    if(isDebug) {
		debugLogging("getKeyChange","USMUtils",SnmpUtils.getString("Returning null."));
	    }
	    return null;
	}

	byte r[]=new byte[keyLen];
	byte fi[]=new byte[keyLen];

	// r comes from the shared SecureRandom, so repeated calls with the same keys yield different
	// key-change values.
	USMUtils.rand.nextBytes(r);
	MessageDigest mdObj=null;
	try
	    {
		mdObj=getDigestImpl(authProtocol);
	    }
	catch(Exception e)
	    {
		if(isDebug) {
		    debugLogging("getKeyChange","USMUtils",SnmpUtils.getString("Returning null."));
		}
		
		return null;
	    }
	// Hash input is the first keyLen bytes of the old key followed by r.
	byte k[]=new byte[keyLen];
	System.arraycopy(prevkey,0,k,0,k.length);

	byte inp[]=new byte[k.length+r.length];
	System.arraycopy(k,0,inp,0,k.length);
	System.arraycopy(r,0,inp,k.length,r.length);

	// iter counts digest-sized blocks beyond the first; a 16-byte MD5 key gives (16-1)/16 = 0 and
	// a 20-byte SHA-1 key (20-1)/20 = 0, so one digest covers the whole key.
	int iter=(prevkey.length-1)/getKeyLength(authProtocol);

	if(iter==0) 
		{
			byte h[]=mdObj.digest(inp);

			// Example with MD5 and keyLen 16: h is 16 bytes and each keyChange byte becomes
			// newKey[i] ^ h[i].
			for(int index=0;index<keyLen;index++) 
				{
					keyChange[index]^=h[index];
				}

			System.arraycopy(r,0,inp,0,r.length);
			System.arraycopy(keyChange,0,inp,r.length,keyLen);
			System.arraycopy(r,0,rand,0,r.length);
		}
	else 
		{
			// Worked case for a 32-byte key with MD5 (iter 1): bytes 0 to 15 are XORed with the
			// digest of old key and r, bytes 16 to 31 with the digest of that first digest
			// followed by r.
			byte h[]=new byte[keyLen];

			// The key is longer than the digest output, so it is processed in digest-sized blocks
			byte tempBuf[] = new byte[keyLen];
			int nthBit = getKeyLength(authProtocol);
			for (int i=0; i<iter; i++){
				h = mdObj.digest(inp);
				for (int j=0; j<nthBit; j++){
					tempBuf[i*nthBit+j] = (byte)(h[i*nthBit+j]^keyChange[i*nthBit+j]);
				}
			}
			
			byte[] input=new byte[h.length+r.length];
			System.arraycopy(h,0,input,0,h.length);
			System.arraycopy(r,0,input,h.length,r.length);
			h=mdObj.digest(input);

			for(int x=0;x<(prevkey.length-(iter*nthBit));x++){
				tempBuf[iter*nthBit+x] = (byte)(h[x] ^ keyChange[iter*nthBit+x]);
			}
			
			// The delta replaces keyChange only after every block has been computed.
			System.arraycopy(tempBuf,0,keyChange,0,tempBuf.length);
			
		}


	// Builds the result, r followed by the delta, in inp, reusing the buffer that held the hash
	// input; inp is 2*keyLen bytes.
	System.arraycopy(r,0,inp,0,r.length);
	System.arraycopy(keyChange,0,inp,r.length,keyLen);
	// rand must hold at least keyLen bytes or arraycopy throws.
	System.arraycopy(r,0,rand,0,r.length);

	if(isPerformance) {
	    performanceLogging("getKeyChange","USMUtils",System.currentTimeMillis()-logtime);
	}
	if(isDebug) {
	    debugLogging("getKeyChange","USMUtils",SnmpUtils.getString("returning"));	    
	}

	return inp;
    }

    /**
     * This method computes a secret key for any user by using another
     * user's private key and key change value.
     * @param authOrPriv The protocol whose digest is used.
     * @param authKey Logged only.
     * @param keyLen The number of bytes in each half of the key change value.
     * @param hashLen The number of bytes in hash algorithm use in the given authProtocol.
     * @param buff Key change octet string array, received from the user
     *                 <i>(auth or priv)</i>, of length 2*keyLen.
     * @param hisKey    Secret Key of another user from whom the object is being cloned <i>(auth or priv)</i>.
     * @param myKey Receives the first half of the key change value.
     * @return  The new secret key of the cloned user formed from the old
     *          key and key change. <i>(auth or priv)</i>
     */
    public static byte[] getKey(int authOrPriv,boolean authKey,int keyLen,int hashLen,byte buff[],byte hisKey[],byte myKey[]) 
	{
	    long logtime=0;
	    boolean isPerformance=isPerformanceLog(SnmpAPI.FATAL);
	    boolean isDebug=isDebugLog(SnmpAPI.FATAL);

	    if(isPerformance)
		{
		    logtime=System.currentTimeMillis();
		}
	    if(isDebug)
		{
		    debugLogging("getKey","USMUtils",new StringBuffer(SnmpUtils.getString("entering.")).append(" ").append(SnmpUtils.getString("authProtocol")).append(SnmpUtils.getString("isFixedLen")).append(" : " + authKey).append(" ").append(SnmpUtils.getString("keyLength")).append(" : " + keyLen).append(SnmpUtils.getString("hashLength")).append(" : " + hashLen).toString());		    
		}
	
	    // Preconditions: buff is exactly 2*keyLen bytes (random part, then delta), hisKey is
	    // hashLen bytes and myKey keyLen bytes; a null array throws NullPointerException here.
	    if((buff.length!=(2*keyLen))||(hisKey.length!=hashLen)||(myKey.length!=keyLen)) 
		{
		    if(isDebug) 
			{
			    debugLogging("getKey","USMUtils",SnmpUtils.getString("returning null."));
			}
		    return null;
	    	}

	    // Inverse of getKeyChange: r holds the first keyLen bytes of the old key, kc the random
	    // half of buff and privKey the delta half.
	    byte[] r=new byte[keyLen];
	    System.arraycopy(hisKey,0,r,0,r.length);

	    byte[] kc=new byte[keyLen];
	    byte[] privKey=new byte[keyLen];
	    System.arraycopy(buff,0,kc,0,r.length);
	    System.arraycopy(buff,r.length,privKey,0,privKey.length);

	    // Hands the random half back to the caller through myKey.
	    System.arraycopy(kc,0,myKey,0,keyLen);	    

	    MessageDigest mdObj=null;
	    try 
		{
		    mdObj=getDigestImpl(authOrPriv);
		} 
	    catch(Exception e)
		{
		    if(isDebug) 
			{
			    debugLogging("getKey","USMUtils",new StringBuffer(SnmpUtils.getString("returning null.")).append(e.getMessage()).toString());
			}
		    return null;
		}
	    
	    // Hash input is old key followed by the random half, the same layout getKeyChange hashed,
	    // so XORing that digest with the delta recovers the new key.
	    byte[] inp=new byte[keyLen+keyLen];
	    System.arraycopy(r,0,inp,0,r.length);
	    System.arraycopy(kc,0,inp,r.length,kc.length);
	    int iter=(hisKey.length-1)/getKeyLength(authOrPriv);

	    byte[] finalKey = new byte[keyLen];
	    // Example with MD5 and keyLen 16: finalKey[i] = digest(oldKey, random)[i] ^ delta[i], so
	    // passing getKeyChange's output for old key K and new key N back here returns N.
	    if(iter==0) 
		{
		    byte[] h=mdObj.digest(inp);
		    
		    for(int index=0;index<keyLen;index++) 
			{
			    finalKey[index] = (byte)(h[index] ^ privKey[index]);
			}
			
		}
	    else
		{
		    byte[] h = new byte[keyLen];
		    int nthBit = getKeyLength(authOrPriv);
		    
		    for (int i=0; i<iter; i++)
			{
			    h = mdObj.digest(inp);
			    for (int j=0; j<nthBit; j++)
				{
				    finalKey[i*nthBit+j] = (byte)(h[i*nthBit+j]^privKey[i*nthBit+j]);
				}
			}
		    // The second block hashes the previous digest followed by the random half, mirroring
		    // the two-block case in getKeyChange.
		    byte[] input=new byte[h.length+kc.length];
		    System.arraycopy(h,0,input,0,h.length);
		    System.arraycopy(kc,0,input,h.length,kc.length);
		    h=mdObj.digest(input);
		    for(int x=0;x<(hisKey.length-(iter*nthBit));x++)
			{
			    finalKey[iter*nthBit+x] = (byte)(h[x] ^ privKey[iter*nthBit+x]);
			}

		}
	    
	    	
	    if(isPerformance)
		{
		    performanceLogging("getKey","USMUtils",System.currentTimeMillis()-logtime);
		}
	    if(isDebug)
		{
		    debugLogging("getKey","USMUtils",SnmpUtils.getString("returning"));
		}
	    return finalKey;
	}

    /**
     *  To print the contents of the givem byte array in a easily readable
     * format.
     */
    public static String printOctets(byte[] octets,int len)
    {
	int i=0,index=0;
	// Each octet takes two hex digits and one separator, less the trailing separator, giving
	// len*3-1 chars, so len must be at least 1. Example: {0x0a, (byte)0xff} with len 2 gives "0a
	// ff".
	char[] data=new char[len*3-1];


	for(i=0;i<len-1;i++)
	    {
		try 
		    {
			data[index++]=hexUnits[(octets[i] & 0xf0)>>>4];
			data[index++]=hexUnits[octets[i] & 0x0f];
			// A newline replaces the space after every 20th octet, so dumps wrap at 20 octets per
			// line.
			if ((i+1)%20 == 0)
			    data[index++]='\n';
			else
			    data[index++]=' ';
		    } 
		catch (Exception e) 
		    {
		    }
	    }
	// The last octet is written outside the loop so that no separator follows it.
	data[index++]=hexUnits[(octets[i] & 0xf0)>>>4];
	data[index++]=hexUnits[octets[i] & 0x0f];
	return new String(data);
    }

    /**
     * This method computes the digest for the given data and is used in
     * performing authentication of messages.
     * @param authProtocol Authentication protocol in use
     * @param key Authorization key
     * @param data Input data to be digested
     * @return Computed digest for the given input data
     */
    public static byte[] getDigest(int authProtocol,byte[] key,byte[] data) 
    {
	long logtime = 0; 
        boolean isPerformance = USMUtils.isPerformanceLog(SnmpAPI.FATAL);
        boolean isDebug = USMUtils.isDebugLog(SnmpAPI.FATAL);
	if(isPerformance) {
            logtime = System.currentTimeMillis();
        }
        if(isDebug) {
            debugLogging("getDigest","USMUtils",new StringBuffer(SnmpUtils.getString("authProtocol")).append(" : " + authProtocol).toString());
        }

	// keyLength is the key size the protocol requires; a key of any other length makes the method
	// return null.
	int keyLength = 16, authOctets = 12;
	switch(authProtocol) {
	// NO_AUTH yields an empty digest rather than null, which signPdu treats like a failure and
	// ignores.
	case USMUserEntry.NO_AUTH: return new byte[0];
	case USMUserEntry.MD5_AUTH:
	    keyLength = 16;
	    authOctets = 12;
	    break;
	case USMUserEntry.SHA_AUTH:
	    keyLength = 20;
	    authOctets = 12;
	    break;
	case USMUserEntry.SHA_256_AUTH:
	    keyLength = 32;
	    authOctets = 24;
	    break;
	case USMUserEntry.SHA_512_AUTH:
	    keyLength = 64;
	    authOctets = 48;
	    break;
	default :
            if(isDebug) {
                debugLogging("getDigest","USMUtils",new StringBuffer(SnmpUtils.getString("Returning null.")).append(SnmpUtils.getString("Invalid authProtocol")).append(" : " + authProtocol).toString());
            }
	    return null;
	}

	if((data==null)||(key==null)||(key.length!=keyLength)) {
	    if(isDebug) {
                debugLogging("getDigest","USMUtils",SnmpUtils.getString("Returning null."));
            }
	    
	    return null;
	}
	    
	// HMAC construction: the key is zero-padded to the hash block size, 128 bytes for SHA-512 and
	// 64 for the others.
	byte[] paddedKey=null;
	if (authProtocol == USMUserEntry.SHA_512_AUTH) {
	    paddedKey=new byte[128];
	}
	else {
	    paddedKey=new byte[64];	
	}
	System.arraycopy(key,0,paddedKey,0,keyLength);


	byte[] ipad = null;
	if (authProtocol == USMUserEntry.SHA_512_AUTH) {
	    ipad = new byte[128];
	}
	else {
	    ipad = new byte[64];
	}

	byte[] opad = null;
	if (authProtocol == USMUserEntry.SHA_512_AUTH) {
	    opad = new byte[128];
	}
	else {
	    opad = new byte[64];
	}
	// Inner and outer pads are the padded key XORed with the standard HMAC constants 0x36 and
	// 0x5c.
	for(int index=0;index<(ipad.length);index++) 
	    {
		ipad[index]=(byte)(paddedKey[index]^(byte)0x36);
		opad[index]=(byte)(paddedKey[index]^(byte)0x5c);
	    }

	MessageDigest mdObj=null;
	try 
	    {
		mdObj=getDigestImpl(authProtocol);
	    } 
	catch(NoSuchAlgorithmException e)
	    {
		// An unavailable algorithm yields an empty array, not null.
		return new byte[0];
	    }  
	// The inner hash covers ipad then data; digest() also resets the object, so the outer hash
	// starts clean.
	mdObj.update(ipad);
	mdObj.update(data,0,data.length);

	byte[] tempDigest=mdObj.digest();

	mdObj.update(opad);
	mdObj.update(tempDigest);

	// Returns the full digest of 16, 20, 32 or 64 bytes; truncation to the MAC length is left to
	// signPdu and checkDigest.
	byte[] digest=mdObj.digest();
	freeDigestImpl(authProtocol,mdObj);
	if(isPerformance) {
            performanceLogging("getDigest","USMUtils",System.currentTimeMillis()-logtime);
        }
        if(isDebug) {
            debugLogging("getDigest","USMUtils",SnmpUtils.getString("returning."));
        }


	return digest;
    }




    /** Builds the usmUserEntry OID for the given column, engine ID and user name */
    static int[] getUsmEntryOid(byte userId[],byte enginId[],int oidval) 
    {
	// Length is 12 fixed sub-identifiers (the 11-part table prefix plus the column) followed by a
	// length-prefixed engine ID and a length-prefixed user name.
	int[] oid=new int[12+userId.length+enginId.length+2];
        
	int index=0;
	// Worked example: column 3, engine ID {0x80, 0x01} and user "ab" give
	// 1.3.6.1.6.3.15.1.2.2.1.3.2.128.1.2.97.98.
	int[] usmuserEntryOid={1,3,6,1,6,3,15,1,2,2,1,oidval};
	System.arraycopy(usmuserEntryOid,0,oid,0,usmuserEntryOid.length);
	index=usmuserEntryOid.length;

	oid[index++]=enginId.length;
	for(int cnt=0;cnt<enginId.length;cnt++,index++)
	    {
		// Masking with 0xff keeps bytes above 127 positive, so 0x80 becomes 128 rather than -128.
		oid[index]=enginId[cnt]&0xff;
	    }


	oid[index++]=userId.length;
	for(int cnt=0;cnt<userId.length;cnt++,index++)
	    {
		oid[index]=userId[cnt]&0xff;
	    }

	return oid;
    }

    /**
     * This method returns the key length for the given protocol.
     */
    public static int getKeyLength(int protocol)
    {
	    // Covers both authentication and privacy codes; DES reports 16 because its privacy key
	    // holds the 8-byte DES key followed by an 8-byte pre-IV, split by getCryptKey and
	    // getpreIV. Unknown codes give 0.
	    switch(protocol) 
	    {
		    case USMUserEntry.MD5_AUTH:  return 16;
		    case USMUserEntry.SHA_AUTH:  return 20; 
		    case USMUserEntry.SHA_256_AUTH:  return 32; 
		    case USMUserEntry.SHA_512_AUTH:  return 64; 
		    case USMUserEntry.CBC_3DES:  return 32; 
		    case USMUserEntry.CFB_AES_256:  return 32; 
		    case USMUserEntry.CFB_AES_192:  return 24; 
		    case USMUserEntry.CFB_AES_128:  return 16; 
		    case USMUserEntry.CBC_DES:  return 16; 
	    }

	    return 0;
    }

    /**
     * This method returns the hash length for the given protocol.
     */
    public static int getHashLength(int protocol) 
    {
        // Digest sizes of the four authentication protocols; any other code, privacy codes
        // included, gives 0.
        switch(protocol)
	    {
	    case USMUserEntry.MD5_AUTH:  return 16;
	    case USMUserEntry.SHA_AUTH:  return 20; 
	    case USMUserEntry.SHA_256_AUTH:  return 32; 
	    case USMUserEntry.SHA_512_AUTH:  return 64; 
		    
	    }
	    return 0;
    }
	 
    
    /** 
     *This method is used for encrypting the payload. It accepts the privacy protocol
     * and encrypts the data.
     * @param data cipher data to encrypt
     * @param key encryption key <i>(privKey)</i>
     * @param privProtocol privacy protocol for encryption <i>(privParameters)</i>
     * @param privParams privacy parameters
     * @param engineBoots The engine boot count of the remote agent.
     * @return the value returned by the security provider
    */

    static int encrypt(byte data[], int offset,byte key[],int privProtocol,byte privParams[],int engineBoots, int bufferRetposition) throws SnmpException {
	    // Delegates with isEncryptReplace set to false.
	    return encrypt(data, offset, key, privProtocol, privParams, engineBoots, bufferRetposition, false);
    }
    static int encrypt(byte data[], int offset,byte key[],int privProtocol,byte privParams[],int engineBoots, int bufferRetposition, boolean isEncryptReplace) throws SnmpException
    {
	int retCode = 0;
        boolean  isDebug = USMUtils.isDebugLog(SnmpAPI.FATAL);

	// Only DES, 3DES and the three AES variants are accepted; anything else throws before the key
	// is examined.
	if(privProtocol!=USMUserEntry.CBC_DES && privProtocol!=USMUserEntry.CFB_AES_128 && privProtocol != USMUserEntry.CFB_AES_192 && privProtocol != USMUserEntry.CFB_AES_256 && privProtocol != USMUserEntry.CBC_3DES)
	    {
		String str = SnmpUtils.getString("privProtocol should be CBC_DES");
		if(isDebug) {
		    debugLogging("encrypt","USMUtils",str);
		}
		throw new SnmpException(str);
	    }
	    
	int keyLen = getKeyLength(privProtocol);
	// The key must match getKeyLength exactly, e.g. 24 bytes for AES-192, so a 32-byte key for
	// AES-192 is rejected.
	if(key.length!=keyLen)
	    {
		String str = new StringBuffer(SnmpUtils.getString("Key length")).append(" : " + key.length).append(" ").append(SnmpUtils.getString("not same as required")).append(" " + keyLen).toString();
		if(isDebug) {
		    debugLogging("encrypt","USMUtils",str);
		}
		throw new SnmpException(str);
	    }
	// Both tests are needed because a provider type can be recorded while usmSecurity stayed null.
	if (providerType == NO_PROVIDER || usmSecurity == null) {
	    String str = SnmpUtils.getString("Security Provider has not been added. It should be either JCE or CRYPTIX.");
	    if(isDebug) {
		debugLogging("encrypt","USMUtils",str);
	    }
	    throw new SnmpException(str);
	}
	// The provider's return code is passed through unchanged.
	retCode = usmSecurity.encrypt(data,offset,key,privParams,privProtocol, engineBoots, bufferRetposition);
	return retCode;
    }

    static byte[] getCryptKey(byte[] key){
    	// The first 8 bytes of the DES privacy key form the DES key; key must have at least 8
    	// bytes.
    	byte[] cryptKey = new byte[8];
	System.arraycopy(key,0,cryptKey,0,8);

	return cryptKey;
    }

    static byte[] getpreIV(byte[] key){
    	// Bytes 8 to 15 of the DES privacy key are the pre-IV; a key shorter than 16 bytes throws.
    	byte[] preIV = new byte[8];
	System.arraycopy(key,8,preIV,0,8);

	return preIV;
    }

    static byte[] genSalt(){
	// Eight random salt bytes from the shared SecureRandom.
	byte[] buffer = new byte[8];
		rand.nextBytes(buffer);
	return buffer;
    }


    static byte[] getIV(byte[] salt, byte[] preIV){
	
    	// The DES IV is salt XOR pre-IV, byte by byte; both arrays need at least 8 bytes.
    	byte[] iv = new byte[8];
	for ( int i = 0; i < 8; i++){
		iv[i] = (byte) (salt[i] ^ preIV[i] );
	}
	return iv;
    }

    static byte[] genSalt (int engineBoots, int engineTime){
    	// Deterministic salt: big-endian engineBoots followed by big-endian engineTime, e.g. boots
    	// 1 and time 2 give 00 00 00 01 00 00 00 02, which is then replaced by the first 8 bytes
    	// of its MD5 hash.
    	byte[] buffer = new byte[8];
	System.arraycopy(getbyteArray(engineBoots),0,buffer, 0, 4);
	System.arraycopy(getbyteArray(engineTime), 0,buffer, 4, 4);
	byte temp[] = generateHashKey(USMUserEntry.MD5_AUTH, buffer);
	for ( int i =0 ; i < 8; i++){
		buffer[i] = temp[i];
	}
	return buffer;
    }

    /**
     * This method is used for decrypting the encrypted payload. It accepts
     * the privacy protocol and returns the decrypted data.
     * @param data cipher data to decrypt
     * @param key decryption key <i>(privKey)</i>
     * @param privProtocol privacy protocol for decryption <i>(privParameters)</i>
     * @param privParams privacy parameters
     * @param engineBoots The engine boot count of the remote agent.
     * @return decrypted data
     */
    static byte[] decrypt(byte data[],int offset,byte key[],int privProtocol,byte privParams[],int engineBoots,int bufferRetposition) 
    {
	byte[] cipher = null;

	// Unlike encrypt, every failed check here returns null instead of throwing, so callers must
	// test the result.
	if(privProtocol!=USMUserEntry.CBC_DES &&  privProtocol!=USMUserEntry.CFB_AES_128 && privProtocol != USMUserEntry.CFB_AES_192 && privProtocol != USMUserEntry.CFB_AES_256 && privProtocol != USMUserEntry.CBC_3DES)
	    {
		return null;
	    }

	int keyLen = getKeyLength(privProtocol);
	if(key.length!=keyLen) 
		{
			return null;
		}
	// privParams must be the 8-byte salt.
	if(privParams==null||privParams.length!=8)
	    {
		return null;   // Salt is missing | invalid Salt size
	    }
	// With no usable provider the result is null as well.
	if(providerType != NO_PROVIDER && usmSecurity != null) {
	    cipher = usmSecurity.decrypt(data, offset, key, privParams, privProtocol, engineBoots, bufferRetposition);
	}
	return cipher;
    }


    public static void init_v3_params(String name, int authProtocol, String authPwd, String privPwd, String hostAddr, int port, SnmpSession session)
    {
		// Any failure, invalid arguments included, is swallowed; the caller gets no signal that
		// setup failed.
		try
	    {
			init_v3_parameters(name,authProtocol, authPwd, privPwd, hostAddr,port, session);
	    } catch(Throwable e) {}

    }
    public static void init_v3_parameters(String name, int authProtocol, String authPwd, String privPwd, String hostAddr,int port, SnmpSession session) throws SnmpException
    {
	// Arguments are validated before any network activity.
	checkParams(session, name, authProtocol, hostAddr, port);

	long logtime = 0; 
        boolean isPerformance = USMUtils.isPerformanceLog(SnmpAPI.FATAL);
        boolean isDebug = USMUtils.isDebugLog(SnmpAPI.FATAL);
        if(isPerformance){
                logtime = System.currentTimeMillis();
        }
        if(isDebug) {
            debugLogging("init_v3_parameters1","USMUtils",new StringBuffer(SnmpUtils.getString("user name")).append(" : " + name).append(" ").append(SnmpUtils.getString("authProtocol")).append(" : " + authProtocol).append(" ").append(SnmpUtils.getString("targetHost")).append(" : " + hostAddr).append(" ").append(SnmpUtils.getString("port")).append(" : " + port).toString());
        }

	// When the session's remote port is zero, the API's SNMP port is used
	if (session.getRemotePort() == 0){
		port = session.getSnmpAPI().SNMP_PORT;
	}
	
	// After checkParams the port is never -1, so this builds fresh UDP or SAS options for hostAddr
	// rather than reusing the session's.
	ProtocolOptions prtOptions = constructProtocolOptions(session, hostAddr, port);

	// Discovery runs first because doTimeSync needs the engine ID to localize keys and to form the
	// user-table key.
	SnmpEngineEntry engineEntry = doDiscovery(session,prtOptions);

	// Static engine time is on and no probe of the user follows; privacy defaults to CBC_DES
	// through the shorter doTimeSync overload.
	doTimeSync(session, engineEntry, name, authProtocol, authPwd, privPwd, prtOptions,true, false);


	if(isPerformance) {
            performanceLogging("init_v3_parameters1","USMUtils",System.currentTimeMillis()-logtime);
        }
        if(isDebug) {
            debugLogging("init_v3_parameters1","USMUtils",SnmpUtils.getString("returning."));
        }

    }


    public static void init_v3_parameters(String name, byte[] engineId, int authProtocol, String authPwd, String privPwd, ProtocolOptions prtOptions, SnmpSession session, boolean check) throws SnmpException
    {
	String hostAddr = null,sessionId = null;
	int port = -1;
	
	// Falls back to the session's options when none are passed.
	if (prtOptions == null) {
	    prtOptions = session.getProtocolOptions();
	    if (prtOptions == null) {
		throw new SnmpException(SnmpUtils.getString("The ProtocolOptions is null"));
	    }
	}
	// UDP and SAS options are validated as host and port; every other kind, TcpProtocolOptionsImpl
	// included, is validated and later keyed by its session ID.
	if(prtOptions instanceof UDPProtocolOptions) {
	    UDPProtocolOptions options = (UDPProtocolOptions)prtOptions;
	    hostAddr = options.getRemoteHost();
	    port = options.getRemotePort();
	    checkParams(session, name, authProtocol, hostAddr, port);
		}
	else if(prtOptions instanceof SASProtocolOptions) {
	    SASProtocolOptions options = (SASProtocolOptions)prtOptions;
	    hostAddr = options.getRemoteHost();
	    port = options.getRemotePort();
	    checkParams(session, name, authProtocol, hostAddr, port);
		}
	else {
		sessionId = prtOptions.getSessionId();
		checkParams(session, name, authProtocol, sessionId);
	}
	
	SnmpEngineEntry engineEntry = null;
	
	// Without an engine ID the engine is discovered and static engine time is used; with one,
	// discovery is skipped, a new engine entry carrying that ID is built, and static engine time
	// is off.
	if(engineId == null || engineId.length == 0) {
		doTimeSync(session, doDiscovery(session,prtOptions), name, authProtocol, authPwd, privPwd, prtOptions,true, check);
	}
	else 
	{
	    if(sessionId == null) {
	    	// This entry is neither looked up in nor added to the API's engine table here.
	    	engineEntry = new SnmpEngineEntry(hostAddr,port);
	    }
	    else {
	    	engineEntry = new SnmpEngineEntry(sessionId);
	    }
	    engineEntry.setEngineID(engineId);

	    doTimeSync(session, engineEntry, name, authProtocol, authPwd, privPwd, prtOptions,false, check);

	}

    }

    public static void init_v3_params(String name, int authProtocol, String authPwd, String privPwd, String engineName, SnmpSession session) 
    {
		try
	    {
			init_v3_parameters(name, authProtocol, authPwd, privPwd, engineName, session);
	    } catch(Throwable e) {}
    }

    public static void init_v3_parameters(String name, int authProtocol, String authPwd, String privPwd, String engineName, SnmpSession session) throws SnmpException
    {
	// engineName only has to be non-empty; it is not used further, and the session's own protocol
	// options pick the target.
	checkParams(session, name, authProtocol, engineName);
	
	long logtime = 0; 
        boolean isPerformance = USMUtils.isPerformanceLog(SnmpAPI.FATAL);
        boolean isDebug = USMUtils.isDebugLog(SnmpAPI.FATAL);
        if(isPerformance){
        	logtime = System.currentTimeMillis();
        }
        if(isDebug) {
            debugLogging("init_v3_parameters2","USMUtils",new StringBuffer(SnmpUtils.getString("userName")).append(" : " + name).append(SnmpUtils.getString("authProtocol")).append(" : " + authProtocol).toString());
        }

	// Passing -1 makes constructProtocolOptions return the session's options.
	ProtocolOptions prtOptions = constructProtocolOptions(session, null, -1);

	SnmpEngineEntry engineEntry = doDiscovery(session,prtOptions);
	doTimeSync(session, engineEntry, name, authProtocol, authPwd, privPwd, prtOptions,true, false);
		
	if(isPerformance) {
        performanceLogging("init_v3_parameters2","USMUtils",System.currentTimeMillis()-logtime);
        }
        if(isDebug) {
            debugLogging("init_v3_parameters2","USMUtils",SnmpUtils.getString("returning."));
        }
	
    }

    private static void checkParams(SnmpSession session, String name, int authProtocol, String hostAddr, int port) throws SnmpException
    {
	// Checks run in order (user name, auth protocol, host, session, port) and the first failure
	// throws.
	if(name == null || name.length() == 0) {
	    throw new SnmpException(SnmpUtils.getString("The UserName specified is null."));
	}
	if(!(authProtocol == USMUserEntry.NO_AUTH || authProtocol == USMUserEntry.MD5_AUTH || authProtocol == USMUserEntry.SHA_AUTH || authProtocol == USMUserEntry.SHA_256_AUTH || authProtocol == USMUserEntry.SHA_512_AUTH)) {
	    throw new SnmpException(SnmpUtils.getString("Invalid AuthProtocol:")+authProtocol);
	}
	if(hostAddr == null || hostAddr.length() == 0) {
	    throw new SnmpException(SnmpUtils.getString("The TargetHost specified is null."));
	}
	if(session == null) {
	    throw new SnmpException(SnmpUtils.getString("The SnmpSession passed is null."));
	}
	if (!(port >= 0 && port <= 65535)) {
	    throw new SnmpException(SnmpUtils.getString("Invalid port argument:")+port);
	}
    }

    private static void checkParams(SnmpSession session, String name, int authProtocol, String engineName) throws SnmpException
    {
  	// Same checks as the host variant with engineName in place of host and port; when a session ID
  	// is passed as engineName, a null ID throws the EngineName message.
  	if(name == null || name.length() == 0) {
	    throw new SnmpException(SnmpUtils.getString("The UserName specified is null."));
	}
	if(!(authProtocol == USMUserEntry.NO_AUTH || authProtocol == USMUserEntry.MD5_AUTH || authProtocol == USMUserEntry.SHA_AUTH || authProtocol == USMUserEntry.SHA_256_AUTH  || authProtocol == USMUserEntry.SHA_512_AUTH)) {
	    throw new SnmpException(SnmpUtils.getString("Invalid AuthProtocol:")+authProtocol);
	}
	if(engineName == null || engineName.length() == 0) {
	    throw new SnmpException(SnmpUtils.getString("The EngineName specified is null."));
	}
	if(session == null) {
	    throw new SnmpException(SnmpUtils.getString("The SnmpSession passed is null."));
	}
    }

    private static SnmpEngineEntry doDiscovery(SnmpSession session, ProtocolOptions prtOptions) throws SnmpException
    {
	    
	    int retries = 0;
	    // Engine entries are cached per SnmpAPI; a cached entry that already has an engine ID is
	    // returned with no network traffic.
	    SnmpEngineTable snmpEngine = session.getSnmpAPI().getSnmpEngine();

	    String hostAddr = null,sessionid = null;
	    int port = -1;
	    // UDP, SAS and TCP options are keyed by host and port; other kinds by session ID with port
	    // -1.
	    if (prtOptions instanceof UDPProtocolOptions) {
		UDPProtocolOptions options = (UDPProtocolOptions)prtOptions;
		hostAddr = options.getRemoteHost();
		port = options.getRemotePort();
	    }
		else if(prtOptions instanceof SASProtocolOptions) {
			SASProtocolOptions options = (SASProtocolOptions)prtOptions;
			hostAddr = options.getRemoteHost();
			port = options.getRemotePort();
		}
		else if (prtOptions instanceof TcpProtocolOptionsImpl) {
	        TcpProtocolOptionsImpl options = (TcpProtocolOptionsImpl) prtOptions;
	        hostAddr = options.getRemoteHost();
	        port = options.getRemotePort();
	    }
	    else {
	    	sessionid = prtOptions.getSessionId();
	    }
	    SnmpEngineEntry engineEntry=null;
	    if(sessionid == null) {
	    	engineEntry = snmpEngine.getEntry(hostAddr,port);
	    }
	    else {
	    	engineEntry = snmpEngine.getEntry(sessionid,-1);
	    }
	    
	    // A new entry is discovered with the session's timeout and retries; an SQLException from
	    // discovery is rethrown as SnmpException carrying only its message.
	    if(engineEntry == null) {
			if(sessionid == null) {
				engineEntry = new SnmpEngineEntry(hostAddr,port);
			}
			else {
				engineEntry = new SnmpEngineEntry(sessionid);
			}
		try {
		    engineEntry.discoverSnmpEngineID(session, session.getTimeout(), session.getRetries());
		} catch (SQLException sq) {
		    throw new SnmpException(sq.getMessage());
		}
	    }
	    else if (engineEntry.getEngineID() == null || engineEntry.getEngineID().length == 0){
		try {
		    engineEntry.discoverSnmpEngineID(session);
		} catch (SQLException sq) {
		    throw new SnmpException(sq.getMessage());
		}
	    }
	    return engineEntry;
    }

    private static void doTimeSync(SnmpSession session, SnmpEngineEntry engineEntry, String name, int authProtocol, String authPwd, String privPwd, ProtocolOptions prtOptions,boolean useStaticEngineTime, boolean check) throws SnmpException
    {
    	// Defaults the privacy protocol to CBC_DES.
    	doTimeSync(session, engineEntry, name, authProtocol, authPwd, privPwd, prtOptions, useStaticEngineTime, check, USMUserEntry.CBC_DES);
    }
    
    private static void doTimeSync(SnmpSession session, SnmpEngineEntry engineEntry, String name, int authProtocol, String authPwd, String privPwd, ProtocolOptions prtOptions,boolean useStaticEngineTime, boolean check, int privProtocol) throws SnmpException
    {
	byte[] engineId = engineEntry.getEngineID();
	// Without an engine ID no key can be localized, so the call returns quietly without touching
	// the user table.
	if(engineId == null || engineId.length <= 0) {
	    return;
	}

	// Table 3 of the API's security provider is cast to the USM user table; any other type there
	// makes the cast throw.
	USMUserTable userTable = (USMUserTable)(session.getSnmpAPI().getSecurityProvider().getTable(3));

	USMUserEntry userEntry = null;


	boolean addUserEntry = false;
	String globalEngineString = "";

	Object userKey = null;
	try {
		// The lookup key uses the name encoded with SnmpAPI.ENCODING, falling back to the platform
		// charset if that encoding fails.
		userKey = USMUserEntry.getKey(name.getBytes(SnmpAPI.ENCODING),engineId,engineEntry.getRemoteHost());
	} catch (Exception ex) {
		userKey = USMUserEntry.getKey(name.getBytes(),engineId,engineEntry.getRemoteHost());
	}
	userEntry = (USMUserEntry)(userTable.getEntry(userKey));

	int	oldAuthProtocol = USMUserEntry.NO_AUTH,
	oldPrivProtocol = USMUserEntry.CBC_DES;

	String oldAuthPassword = null;
	String oldPrivPassword = null;

	int oldEngineTime = 0;
	int oldEngineBoots =0;
	long oldEngineLocalTime = 0;
	    
	// Existing user: protocols, passwords and engine timing are saved first so that a failed time
	// sync can restore them.
	if(userEntry != null) {

	    oldAuthProtocol = userEntry.getAuthProtocol();
	    oldPrivProtocol = userEntry.getPrivProtocol();
	    try {
	    oldAuthPassword = (userEntry.getAuthPassword() == null)?null:(new String(userEntry.getAuthPassword(),SnmpAPI.ENCODING));
	    oldPrivPassword = (userEntry.getPrivPassword() == null)?null:(new String(userEntry.getPrivPassword(),SnmpAPI.ENCODING));
	    } catch (Exception ex) {
	    oldAuthPassword = (userEntry.getAuthPassword() == null)?null:(new String(userEntry.getAuthPassword()));
	    oldPrivPassword = (userEntry.getPrivPassword() == null)?null:(new String(userEntry.getPrivPassword()));
	    }
	    
	    if(userEntry.getEngineEntry() == null) {
		oldEngineTime = userEntry.getEngineTime();
		oldEngineBoots = userEntry.getEngineBoots();
		oldEngineLocalTime = userEntry.getLocalTime();
	    }
	    else {
		oldEngineLocalTime = userEntry.getEngineEntry().getLocalTime();
		oldEngineBoots = userEntry.getEngineEntry().getEngineBoots();
		oldEngineTime = userEntry.getEngineEntry().getEngineTime();
		// Elapsed whole seconds since the stored local time, e.g. 5 for 5000 ms, are subtracted
		// from the saved engine time.
		int diff = ((int) (System.currentTimeMillis() - oldEngineLocalTime))/1000;
		if(diff > 0) {
		    oldEngineTime -= diff;
		}
		// Boots and time are zeroed on both the engine entry and the user entry before the new
		// keys are set, and restored below if synchronization fails.
		userEntry.getEngineEntry().setEngineBoots(0);
		userEntry.getEngineEntry().setEngineTime(0);
	    }
	    userEntry.setSnmpEngineTime(0);
	    userEntry.setEngineBoots(0);
	    
	    // enableAdd takes useStaticEngineTime before the keys are recomputed.
	    userEntry.enableAdd = useStaticEngineTime;
	    updateEntry(userEntry, engineId, authProtocol, authPwd, privPwd,privProtocol);
	    
	    userTable.modifyEntry(userEntry);
	}
	else {
	    // A new entry is built from the name in the platform charset and attached to the engine
	    // entry before it is added to the table.
	    userEntry = new USMUserEntry(name.getBytes(), engineId);
	    userEntry.enableAdd = useStaticEngineTime;
	    updateEntry(userEntry, engineId, authProtocol, authPwd, privPwd,privProtocol);
	    
	    userEntry.setEngineEntry(engineEntry);
	    if(!userTable.addEntry(userEntry, engineEntry.getRemoteHost())) {
		String errString = SnmpUtils.getString("Unable to add USMUserEntry to USMUserTable.");
		throw new SnmpException(errString);
	    }
	    // Marks that a failure below must remove the entry rather than restore it.
	    addUserEntry = true;
	}

	// Time synchronization is skipped for NO_AUTH_NO_PRIV users.
	if(userEntry.getSecurityLevel() != Snmp3Message.NO_AUTH_NO_PRIV) {
	   try {
	       userEntry.timeSynchronize(session, prtOptions);
	   }
	   catch (SnmpException e) {
	       // Rollback: a newly added entry is removed; an existing one gets back its old
	       // protocols, keys recomputed from the old passwords, and its old boots, time and local
	       // time. The exception is then rethrown.
	       if(addUserEntry){
		   userTable.removeEntry(userEntry);
	       }
	       else {
		   
		   userEntry.enableAdd = useStaticEngineTime;
		   updateEntry(userEntry, engineId, oldAuthProtocol, oldAuthPassword, oldPrivPassword,oldPrivProtocol);
		   
		   userEntry.setEngineBoots(oldEngineBoots);
		   userEntry.setEngineTime(oldEngineTime);
		   userEntry.setLocalTime(oldEngineLocalTime);
		   if(userEntry.getEngineEntry() != null) {
		       userEntry.getEngineEntry().setEngineBoots(oldEngineBoots);
		       userEntry.getEngineEntry().setEngineTime(oldEngineTime);
		       userEntry.getEngineEntry().setLocalTime(oldEngineLocalTime);
		   }
		   
		   userTable.modifyEntry(userEntry);
	       }
	       throw e;
	   }
	}
	    // Check Knowledge about the user at the target maagent
	if(check && (userEntry.getSecurityLevel() == Snmp3Message.NO_AUTH_NO_PRIV || userEntry.getSecurityLevel() == Snmp3Message.AUTH_PRIV)) {
	    // Reached only when check is set and the level is NO_AUTH_NO_PRIV or AUTH_PRIV, so
	    // AUTH_NO_PRIV users are never probed. With static engine time the probe carries a null
	    // engine ID, otherwise the one supplied.
	    byte[] entry = (useStaticEngineTime)?null:engineId;
	    SnmpPDU responsePDU = null;
	    try {
		responsePDU = checkV3Params(session,prtOptions, name,entry);// Check Knowledge about the user
	    }
	    catch (SnmpException e) {
		// On any probe failure the user entry is removed, including one that existed before this
		// call.
		userTable.removeEntry(userEntry);
		throw e;
	    }
	    if(responsePDU == null) {
		userTable.removeEntry(userEntry);
		if(userEntry.getSecurityLevel() == Snmp3Message.NO_AUTH_NO_PRIV) {
		    throw new SnmpException(SnmpUtils.getString("Error: Request Timed Out"));
		}
		else {
		    throw new SnmpException(SnmpUtils.getString("The PrivPassword may be wrong."));
		}
	    }
	    else {
		// A response whose first binding is one of the USM report OIDs becomes a specific error
		// and the entry is removed; any other response counts as success.
		if(responsePDU.getVariableBindings().size() > 0) {
		    SnmpOID oid = responsePDU.getObjectID(0);
		    if(oid.equals(USMUserEntry.UKN_USERNAMES_OID)) {
			userTable.removeEntry(userEntry);
			    
			throw new SnmpException(SnmpUtils.getString("The User does not exist."));
		    }
		    else if(oid.equals(USMUserEntry.UKN_ENGINEID_OID)) {
			userTable.removeEntry(userEntry);
			throw new SnmpException(SnmpUtils.getString("The EngineID is Wrong."));
		    }
		    else if(oid.equals(USMUserEntry.UNSUPP_SEC_LEVEL_OID)) {
			userTable.removeEntry(userEntry);
			throw new SnmpException(SnmpUtils.getString("Unsupported Security Level - AUTH_PRIV"));
		    }
		    else if(oid.equals(USMUserEntry.DECRYPT_ERROR_OID)) {
			userTable.removeEntry(userEntry);
			throw new SnmpException(SnmpUtils.getString("The privProtocol or the privPassword is wrong"));
		    }
		}
	    }
	}
    }

    private static void updateEntry(USMUserEntry userEntry, byte[] engineId,
				    int authProtocol, String authPwd, 
				    String privPwd,
				    int privProtocol){

	// Resulting levels are 0, 1 or 3, matching the non-empty slots of securityLevels.
	int securityLevel = 0;
	userEntry.setAuthProtocol(authProtocol);
	// NO_AUTH, or an empty authentication password, clears every auth and privacy field; both end
	// at level 0.
	if(authProtocol == USMUserEntry.NO_AUTH) {
	    userEntry.privKey = null;
	    userEntry.privPassword = null;
	    userEntry.privProtocol = USMUserEntry.NO_PRIV;
		
	    userEntry.authKey = null;
	    userEntry.authPassword = null;
	    userEntry.authProtocol = USMUserEntry.NO_AUTH;
	}
	else if(authPwd !=  null && authPwd.length() > 0){
	    userEntry.setAuthPassword(authPwd.getBytes());
	    // The auth key is localized to engineId from the password's platform-charset bytes.
	    userEntry.setAuthKey(USMUtils.password_to_key(authProtocol,authPwd.getBytes(),authPwd.getBytes().length,engineId));
	    
	    securityLevel = 1;
	    if(privPwd != null && privPwd.length() > 0) {
			userEntry.setPrivPassword(privPwd.getBytes());
			byte[] node = null;
			// Any protocol other than AES-192, AES-256 and 3DES takes the first 16 bytes of the
			// localized key; those three use the extended derivation of the five-argument
			// password_to_key.
			if (privProtocol != USMUserEntry.CFB_AES_192 && privProtocol != USMUserEntry.CFB_AES_256 && privProtocol != USMUserEntry.CBC_3DES) {
				node = USMUtils.password_to_key(authProtocol,privPwd.getBytes(),privPwd.getBytes().length,engineId);
				byte pKey[] = new byte[16];
				System.arraycopy(node, 0, pKey, 0, 16);
				node = pKey;
			}
			else {
			    node = USMUtils.password_to_key(authProtocol, privPwd.getBytes(), privPwd.getBytes().length, engineId,privProtocol);
			}
			userEntry.setPrivProtocol(privProtocol);
                userEntry.setPrivKey(node);
			securityLevel = 3;
	    }
		else
		{
			// An authenticated user without a privacy password ends at level 1 with privacy
			// cleared.
			userEntry.privKey = null;
			userEntry.privPassword = null;
			userEntry.privProtocol = USMUserEntry.NO_PRIV;
		}
	}
	else
	{
		userEntry.privKey = null;
		userEntry.privPassword = null;
		userEntry.privProtocol = USMUserEntry.NO_PRIV;
			
		userEntry.authKey = null;
		userEntry.authPassword = null;
		userEntry.authProtocol = USMUserEntry.NO_AUTH;
	}
	userEntry.setSecurityLevel((byte)securityLevel);


    }

    static byte[] storePassword(byte[] password, byte[] key, boolean isNewUserEntry)
    {
	// XOR-masks the password with key repeated to the password's length. The 15 passes cancel in
	// pairs because 15 is odd, so ret ends as password XOR keyStream, e.g. byte 0x41 with key byte
	// 0x07 gives 0x46.
	byte[] ob = password.clone();
	byte[] ret = null;
	if (isNewUserEntry) {
	    // For a new entry the result is just the masked bytes; otherwise the first PASS_KEY_LENGTH
	    // bytes of key are appended after them.
	    ret = new byte[ob.length]; // No Remote host key for newly added SNMPV3UserEntry 
	}
	else {
	    ret = new byte[ob.length+PASS_KEY_LENGTH];
	}
	byte[] keyStream = new byte[ob.length];
	for(int i=0;i<keyStream.length;i++){
	    // An empty key with a non-empty password makes the modulo throw ArithmeticException.
	    keyStream[i]=key[i%key.length];
	}
	
	for(int i=0;i<15;i++){
	    for(int j=0;j<ob.length;j++){
		ret[j]^=ob[j];
		ret[j]^=keyStream[j];
	    }
	}
	if (!isNewUserEntry) {
	    // key needs at least PASS_KEY_LENGTH bytes here.
	    System.arraycopy(key,0,ret,ob.length,PASS_KEY_LENGTH);	
	}
	return ret.clone();
    }

    /**
     * Returns the deciphered password
     */
    static byte[] getStoredPassword(byte[] password)
    {
	// Treats the last PASS_KEY_LENGTH bytes as the mask key and unmasks the rest by calling
	// storePassword in its no-append mode, XOR being its own inverse. Null or empty input yields
	// null; input shorter than PASS_KEY_LENGTH throws NegativeArraySizeException.
	if((password != null) && (password.length != 0))
	    {
		byte[] password_chipper = new byte[password.length-PASS_KEY_LENGTH];
		byte[] password_tempkey = new byte[PASS_KEY_LENGTH];
		System.arraycopy(password,0,password_chipper,0,password_chipper.length);
		System.arraycopy(password,password_chipper.length,password_tempkey,0,PASS_KEY_LENGTH);
		    
		return storePassword(password_chipper, password_tempkey, true).clone();
	    }
	return null;
    }

    public static Object getKey(String name,int port,byte[] userName)
	{

	    long logtime = 0; 
	    boolean isPerformance = USMUtils.isPerformanceLog(SnmpAPI.FATAL);
	    boolean isDebug = USMUtils.isDebugLog(SnmpAPI.FATAL);
	    if(isPerformance) {
		logtime = System.currentTimeMillis();
	    }
	    if(isDebug) {
		debugLogging("getKey","USMUtils",new StringBuffer(SnmpUtils.getString("name")).append(" : " + name).append(" ").append(SnmpUtils.getString("port")).append(" : " + port).append(" ").append(SnmpUtils.getString("userName")).append(" : " + new String(userName)).toString());
	    }


	String hostAddr = null;
	// Only when a port is given is the name resolved to an address, through InetAddress or, when a
	// SAS client is registered, through that client with a 2000 timeout; on failure the name is
	// kept as given.
	if(port != -1) {
		if (SnmpAPI.getSASClient() == null) {
			try { hostAddr = InetAddress.getByName(name).getHostAddress(); } catch(UnknownHostException e){} catch (SecurityException e){}
		}
		else {
			try {
				hostAddr = SnmpAPI.getSASClient().getHostAddress(name, 2000);
			} catch (TransportException sa) {/*do nothing*/}
		}
		if(hostAddr != null) {
			name = hostAddr;
		}
	}
	// Key layout is host##port##user, or name##user when port is -1; e.g. resolved host H, port
	// 161 and user "admin" give "H##161##admin".
	StringBuffer sb = new StringBuffer(name);
	sb.append("##");
	if(port != -1) {
	    sb.append((new Integer(port)).toString());
	    sb.append("##");
	}

	sb.append(new String(userName));
	if(isPerformance) {
	        performanceLogging("getKey","USMUtils",System.currentTimeMillis()-logtime);
	}
	if(isDebug) {
	        debugLogging("getKey","USMUtils",SnmpUtils.getString("returning"));
	}
		
	return sb.toString();
    }


    static void logMessage(String msg) {
	// Writes through LogManager when any log client is registered, otherwise to standard output.
	if(LogManager.getLogClients() != null) {
	    LogManager.logMessage(msg);
	}
	else {
	    System.out.println(msg);
	}
    }
    static void logMessage(String msg, int level) {
	if(LogManager.getLogClients() != null) {
	    LogManager.logMessage(msg, level);
	}
	else {
	    System.out.println(msg);
	}
    }
    static void logInfoMessage(String msg) {
	if(LogManager.getLogClients() != null) {
	    LogManager.logInfoMessage(msg);
	}
	else {
	    System.out.println(msg);
	}
    }
    static void logErrorMessage(String msg) {
	// Writes through LogManager when any log client is registered, otherwise to standard error.
	if(LogManager.getLogClients() != null) {
	    LogManager.logErrorMessage(msg);
	}
	else {
	    System.err.println(msg);
	}
    }
	/**
	 * Methdos to support logging on USM.
	 */

	//To log the performance data
	private static SnmpLoggerImpl	logger = null;
	static void performanceLogging(String methodName, String newClass, long logtime) {
		// Refreshes the shared logger field from LogManager on every call.
		logger = getLoggerImpl();
		if(logger != null) {
			int logLevel = logger.getLogLevel();
			String prefixLevel = logger.getString(logLevel);
			// Line format is SNMP_PERF, level, class, method, then "time taken:" and the
			// milliseconds, logged at the logger's own level.
			StringBuffer buf = new StringBuffer("SNMP_PERF ");
			buf.append(prefixLevel);
			buf.append(" ");
			buf.append(newClass);
			buf.append(" ");
			buf.append(methodName);
			buf.append(" time taken: ");
			buf.append(""+logtime);
			logger.out(buf.toString(), logLevel);
		}
	}
	 
    //To log the debug data
	static void debugLogging(String methodName, String newClass, String message){
		logger = getLoggerImpl();
		if(logger != null) {
			int logLevel = logger.getLogLevel();
			String prefixLevel = logger.getString(logLevel);
				
			// Same layout as performanceLogging with an SNMP_DEBUG prefix and the message in place
			// of the timing.
			StringBuffer buf = new StringBuffer("SNMP_DEBUG ");
			buf.append(prefixLevel);
			buf.append(" ");
			buf.append(newClass);
			buf.append(" ");
			buf.append(methodName);
			buf.append(" ");
			buf.append(message);
			logger.out(buf.toString(), logLevel);
		}
	}


	//Verifying the performance logging
	static boolean isPerformanceLog(int levelOfLogging){
		boolean flag = false;
		logger = getLoggerImpl();
		// Performance logging needs logging type 3 and a log level at or above the given one;
		// every caller here passes SnmpAPI.FATAL.
		if(logger != null && logger.getLoggingType() == 3 && logger.getLogLevel() >= levelOfLogging){
			flag = true;
		}
		return flag;
	}

	//Verifying the debug logging
	static boolean isDebugLog(int levelOfLogging){
		boolean flag = false;
		logger = getLoggerImpl();
		// The same test with logging type 2, so for a given logger performance and debug logging
		// are not both on.
		if(logger != null && logger.getLoggingType() == 2 && logger.getLogLevel() >= levelOfLogging){
			flag = true;
		}
		return flag;
	}
	 
	private static SnmpLoggerImpl getLoggerImpl(){
		SnmpLoggerImpl logger = null;
		// Loggers are tried under SNMP2, then LLAPI, then SNMP; the first one registered wins.
		logger = (SnmpLoggerImpl)LogManager.getLogger("SNMP2");
		if(logger == null){logger = (SnmpLoggerImpl)LogManager.getLogger("LLAPI");}
		if(logger == null){logger = (SnmpLoggerImpl)LogManager.getLogger("SNMP");}
		return logger;
	}

    private static SnmpPDU checkV3Params(SnmpSession session,ProtocolOptions prtOptions,String userName,byte[] id) throws SnmpException
    {
    	// Probe request: a v3 GETNEXT on .1.3.6 with a null value, sent synchronously with the
    	// given user name and engine ID. doTimeSync treats a null result as no reply and otherwise
    	// inspects the first returned OID for USM reports.
    	SnmpPDU pdu = new SnmpPDU();
    	pdu.setVersion(SnmpAPI.SNMP_VERSION_3);
    	pdu.setCommand(SnmpAPI.GETNEXT_REQ_MSG);
		pdu.setProtocolOptions(prtOptions);
    	// User name bytes use the platform charset.
    	pdu.setUserName(userName.getBytes());
    	pdu.setEngineID(id);
    	pdu.addNull(new SnmpOID(".1.3.6"));
    	return session.syncSend(pdu);
    }
    
    private static ProtocolOptions constructProtocolOptions(SnmpSession session, String hostAddr, int port) {
    	ProtocolOptions prtOptions = null;
	// -1 means reuse the session's options; any other port builds SAS options when the session has
	// a SAS client, else UDP options.
	if (port != -1) {
	    if (session.getSASClient() != null) {
			prtOptions = new SASProtocolOptions(hostAddr, port);
	    }
	    else {
			prtOptions = new UDPProtocolOptions(hostAddr, port);
	    }
	} 
	else {
	    prtOptions = session.getProtocolOptions();
	}

	return prtOptions;
    }

    public static void init_v3_parameters(String name, byte[] engineId, int authProtocol, String authPwd, String privPwd, ProtocolOptions prtOptions, SnmpSession session, boolean check, int privProtocol) throws SnmpException 
    {
	// Same flow as the overload without privProtocol, except that the chosen privacy protocol
	// reaches updateEntry instead of the CBC_DES default.
	String hostAddr = null,sessionId = null;
	int port = -1;
	
 	if (prtOptions == null) {
	    prtOptions = session.getProtocolOptions();
	    if (prtOptions == null) {
		throw new SnmpException(SnmpUtils.getString("The ProtocolOptions is null"));
	    }
 	}
	if(prtOptions instanceof UDPProtocolOptions) {
	    UDPProtocolOptions options = (UDPProtocolOptions)prtOptions;
	    hostAddr = options.getRemoteHost();
	    port = options.getRemotePort();
	    checkParams(session, name, authProtocol, hostAddr, port);
	}
	else if(prtOptions instanceof SASProtocolOptions) {
	    SASProtocolOptions options = (SASProtocolOptions)prtOptions;
	    hostAddr = options.getRemoteHost();
	    port = options.getRemotePort();
	    checkParams(session, name, authProtocol, hostAddr, port);
	}
	else {
	    sessionId = prtOptions.getSessionId();
	    checkParams(session, name, authProtocol, sessionId);
	}
	SnmpEngineEntry engineEntry = null;
	
	if(engineId == null || engineId.length == 0) {

	    doTimeSync(session, doDiscovery(session,prtOptions), name, authProtocol, authPwd, privPwd, prtOptions,true, check, privProtocol);
	}
	else 
	{
	    if(sessionId == null) {
		    engineEntry = new SnmpEngineEntry(hostAddr,port);
	    }
	    else {
	       engineEntry = new SnmpEngineEntry(sessionId);
	    }
	    
	    engineEntry.setEngineID(engineId);

	    doTimeSync(session, engineEntry, name, authProtocol, authPwd, privPwd, prtOptions,false, check, privProtocol);
	}
    }
	static byte[] getIVForAES(byte[] engineBoot, byte[] engineTime, byte[] salt) {
    	// AES IV layout: 4 boot bytes, 4 time bytes, then the 8-byte salt; with getbyteArray
    	// output, boots 1, time 2 and salt S give 00000001 00000002 followed by S.
    	byte[] temp = new byte[16];
	
		for ( int i = 0; i < 4; i++){
			temp[i] = engineBoot[i] ;
		}
		for ( int i = 4,j = 0; i<8; i++, j++){
			temp[i] = engineTime[j] ;
		}
		for ( int i = 8, j = 0; i<16; i++, j++){
			temp[i] = salt[j] ;
		}
		return temp;	
	}
	

	static byte[] getbyteArray(int value) {
		// writeInt emits 4 big-endian bytes, e.g. 258 becomes 00 00 01 02 and -1 becomes ff ff ff
		// ff.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeInt(value);
		} catch(Exception e){
		}
		return baos.toByteArray();
	}

	/**
	 * This method can be invoked to update the <code>USMTable</code> when the authentication 
	 * protocol, privacy protocol or the passwords associated with any user are changed in the enterprise.
	 *
	 * 
	 * @param options The SNMP ProtocolOptions such as the remote host's IP address 
	 * 				  and port that the <code>SnmpSession</code> will establish connection with.</br></br>
	 * 
	 * @param userName The user's needed for this new user entry</br></br>
	 *
	 * @param authProtocol The authentication protocol to use</br></br> 
	 *
	 * @param authPassword The authentication password to use</br></br>
	 *
	 * @param privProtocol The privacy protocol to use</br></br>
	 *
	 * @param privPassword The privacy password to use</br></br>
	 * 
	 * @param engineTable The <code>SnmpEngineTable</code> that needs to be modified</br></br>
	 *
	 * @param userTable The <code>USMUserTable</code> that needs to be modified</br></br>
	 *
	 * @return <code>true</code> if the modifications were successful <code>false</code> otherwise</br></br>  
	 */

	public static boolean updateUsmTable(ProtocolOptions options,String userName,int authProtocol,String authPassword,int privProtocol, String privPassword, SnmpEngineTable engineTable,USMUserTable userTable)
		{
			// Every validation failure is logged as an error and returns false without touching
			// either table.
			boolean status=false;
			if(engineTable ==null || userTable==null)
			{
				logErrorMessage("Either SnmpEngineTable or USMUserTable is null");
				return status;
			}
			if(!(authProtocol == USMUserEntry.MD5_AUTH || authProtocol == USMUserEntry.SHA_AUTH || authProtocol == USMUserEntry.SHA_256_AUTH || authProtocol == USMUserEntry.SHA_512_AUTH || authProtocol == USMUserEntry.NO_AUTH)) 
			{
				logErrorMessage("Invalid authProtocol");
				return status;
			}
			if(!(privProtocol == USMUserEntry.CBC_DES || privProtocol==USMUserEntry.CFB_AES_128 || privProtocol==USMUserEntry.CFB_AES_192 || privProtocol==USMUserEntry.CFB_AES_256 || privProtocol==USMUserEntry.CBC_3DES || privProtocol == USMUserEntry.NO_PRIV))
			{
			  logErrorMessage("Invalid privProtocol");
			  return status;
			}
			// Privacy without authentication is refused, and each protocol in use needs a
			// non-empty password.
			if(authProtocol == USMUserEntry.NO_AUTH && privProtocol != USMUserEntry.NO_PRIV)
			{
				logErrorMessage("Privacy cannot be used without authentication.");
				return status;
			}
			if(authProtocol != USMUserEntry.NO_AUTH && (authPassword == null || authPassword.equals("")))
			{
				logErrorMessage("Invalid authPassword");
				return status;
			}
			if(privProtocol != USMUserEntry.NO_PRIV && (privPassword == null || privPassword.equals("")))
			{
				logErrorMessage("Invalid privPassword");
				return status;
			}
			
			String hostAddr = null,sessionId = null;
			int port = -1;
			// UDP, SAS and TCP options are keyed by host and port, as in doDiscovery; other kinds
			// by session ID.
			if(options instanceof UDPProtocolOptions)
			{
				UDPProtocolOptions udpOptions = (UDPProtocolOptions)options;
				hostAddr = udpOptions.getRemoteHost();
				port = udpOptions.getRemotePort();
			}
			else if(options instanceof SASProtocolOptions)
			{
				SASProtocolOptions sasOptions = (SASProtocolOptions)options;
				hostAddr = sasOptions.getRemoteHost();
				port = sasOptions.getRemotePort();
			}
			else if(options instanceof TcpProtocolOptionsImpl)
			{
				TcpProtocolOptionsImpl tcpOptions = (TcpProtocolOptionsImpl)options;
				hostAddr = tcpOptions.getRemoteHost();
				port = tcpOptions.getRemotePort();
			}
			else//fetch the sessionId for other protocol options
			{
				sessionId = options.getSessionId();
			}
			SnmpEngineEntry engineEntry = null;
			byte[] engineId = null;
			if(sessionId == null)
				engineEntry = engineTable.getEntry(hostAddr,port);
			else
				engineEntry = engineTable.getEntry(sessionId,-1);
			// The engine entry must already be in engineTable with an engine ID; this method never
			// runs discovery.
			if (engineEntry != null && engineEntry.getEngineID() != null && engineEntry.getEngineID().length != 0)
			{
				engineId = engineEntry.getEngineID();
			}
			else
			{
				logErrorMessage("SnmpEngineEntry or snmpEngineID not found for address "+hostAddr+" port "+port);
				return status;
			}
			
			USMUserEntry userEntry = (USMUserEntry)userTable.getEntry(USMUserEntry.getKey(userName.getBytes(),engineId,engineEntry.getRemoteHost()));
			// The user must already exist; this method only modifies entries and never adds one.
			if(userEntry == null)
			{
				logErrorMessage("USMUserEntry not found for this user");
				return status;
			}
			// Keys are recomputed from the new passwords against the stored engine ID. With
			// NO_AUTH nothing on the entry changes and it is only passed to modifyEntry.
			if(authProtocol!=USMUserEntry.NO_AUTH)
				{
					//Setting authKey
					userEntry.setAuthKey(USMUtils.password_to_key(authProtocol,authPassword.getBytes(),authPassword.getBytes().length,engineId));
					userEntry.setAuthPassword(authPassword.getBytes());
					userEntry.setAuthProtocol(authProtocol);
					userEntry.setSecurityLevel(Snmp3Message.AUTH_NO_PRIV);
					//Setting privKey
					if(privProtocol!=USMUserEntry.NO_PRIV)
					{						
						// The five-argument password_to_key sizes the privacy key for
						// privProtocol, e.g. 16 bytes for DES or AES-128.
						userEntry.setPrivKey(USMUtils.password_to_key(authProtocol,privPassword.getBytes(),privPassword.getBytes().length,engineId,privProtocol));
						userEntry.setPrivPassword(privPassword.getBytes());
						userEntry.setPrivProtocol(privProtocol);
						userEntry.setSecurityLevel(Snmp3Message.AUTH_PRIV);
					}
				}
			// The result is whatever modifyEntry reports.
			status =  userTable.modifyEntry(userEntry);
			return status;
		}

	public static byte[] getBytes(String str)
	{
		if(str == null)
		{
			return new byte[0];
		}
		
		int len = str.length();
		
		// Null, empty or odd-length strings give an empty array, as does any non-hex pair; e.g.
		// "0aFF" gives {0x0a, (byte)0xff} and "0g" gives an empty array.
		if(len == 0 || len%2 != 0)
		{
			return new byte[0];
		}
		
		byte[] bytes = new byte[len/2];
				
		for(int index=0;index<len;)
		{
			String value = str.substring(index,index+2);
			try
			{
				int val = Integer.parseInt(value,16);
				int b_val = (val & 0xFF);
				bytes[index/2] = (byte)b_val;
				index=index+2;
			}
			catch(NumberFormatException e)
			{
				return new byte[0];
			}
		}
		return bytes;
	}

	public static String getByteString(byte[] bytes,int start,int length)
	{
		if(bytes==null)
		{
			return "";
		}
		// An out-of-range start or length gives an empty string, so an empty array always gives
		// "".
		if(start<0 || start >= bytes.length)
		{
			return "";
		}
		if(length<0 || length > (bytes.length-start))
		{
			return "";
		}
		StringBuffer buffer = new StringBuffer();

		for(int index=start;index<start+length;index++)
		{
			int current = bytes[index]&0xff;
			// Single hex digits get a leading zero so each byte is exactly two lowercase
			// characters; e.g. {0x0a, (byte)0xff} gives "0aff".
			if(current < 16)
			{
				buffer.append("0");
			}
			buffer.append(Integer.toHexString(current));
		}
		return buffer.toString();
	}

    // Number of mask-key bytes that storePassword appends and getStoredPassword splits off.
    static int PASS_KEY_LENGTH = 7;
    // Lowercase hex digits used by printOctets.
    private static char hexUnits[] = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
}

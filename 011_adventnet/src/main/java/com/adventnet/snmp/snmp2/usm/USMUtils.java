package com.adventnet.snmp.snmp2.usm;

import com.adventnet.management.transport.TransportException;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.utils.SnmpUtils;

import cryptix.provider.key.RawSecretKey;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.Cipher;
import java.security.FeedbackCipher;
import java.security.KeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;
import java.util.Stack;

public class USMUtils
{
    /**
     * The number of key bytes appended after the XORed password in the stored form.
     */
    static int PASS_KEY_LENGTH = 7;

    static Stack[] freePool = new Stack[2];

    static
    {
        freePool[0] = new Stack();
        freePool[1] = new Stack();
    }

    /**
     * Maps a signed byte to 0 to 255, so -1 becomes 255.
     */
    static int byteToInt(byte b)
    {
        return (b&0xff);
    }

    /**
     * Verifies a received HMAC. Both protocols use a 12-byte truncated digest, so a shared digest
     * of any other length fails at once.
     */
    static boolean checkDigest(int authProtocol,byte[] key,byte[] pdu,int offset,byte[] sharedDigest)
    {
        int   mdLength;
        byte[]    digest;
        byte[]    orgDigest = new byte[sharedDigest.length];
        if(authProtocol==21)
            //HMAC-MD5
            mdLength=12;
        else
            //Sha 1
            mdLength=12;

        if(mdLength!=sharedDigest.length)
        {
            return(false);
        }

        /** Pre  fill shared digest fragment in PDU with all 0s */
        System.arraycopy(orgDigest,0,pdu,offset,orgDigest.length);
        //calculate the Digest
        digest=getDigest(authProtocol,key,pdu);
        // Only the first 12 bytes of the 16- or 20-byte digest are compared.
        for(int i=0;i<mdLength;i++)
        {
            if(digest[i]!=sharedDigest[i])
            {
                //Authentication Fails
                return(false);
            }
        }
        return(true);
    }

    /**
     * Returns the decrypted bytes from pduStart to the end. Returns null for a protocol other than
     * 50, a key that is not 16 bytes, a salt that is not 8 bytes, or a failure while setting up
     * the cipher or key.
     */
    static byte[] decrypt(byte[] encryptedVal,int pduStart,byte[] privKey,int prot,byte[] iv)
    {
        Object      cipher;
        //We support only CBC_DES. so check against that
        if(prot!=50)
        {
            return(null);
        }
        // Protocol 50 uses a 16-byte key. Bytes 0 to 7 are the DES key and bytes 8 to 15 the
        // pre-IV.
        int privKeyLength = getKeyLength(50);
        if(privKey.length != privKeyLength)
            return null;
        byte[] salt = iv;
        if(salt.length != 8)
            return null;
        int len = encryptedVal.length - pduStart;
        byte[] encrKey = getCryptKey(privKey);
        byte[] preIV = getpreIV(privKey);
        // The IV is the pre-IV XORed with the 8-byte salt received with the message; encrypt
        // builds it the same way from the salt it sends.
        byte[] ivFull = getIV(preIV,salt);
        // Unlike in encrypt, this algorithm name carries no padding scheme.
        String algo = "DES/CBC";
        try{
        cipher =  Cipher.getInstance(algo);
        }catch(NoSuchAlgorithmException e){
            return null;
        }catch(Throwable e){
            return null;
        }
        FeedbackCipher fCipher = null;
        if ( cipher instanceof FeedbackCipher ) {
            fCipher = (FeedbackCipher) cipher;
        }else return null;
        fCipher.setInitializationVector(ivFull);
        RawSecretKey key =null;
        try{
            key = new RawSecretKey(algo,encrKey);
        }catch(NullPointerException e){
            return null;
        }
        try{
            ((Cipher)cipher).initDecrypt(key);
        }catch(KeyException ke){
            return null;
        }
        return ((Cipher)cipher).crypt(encryptedVal,pduStart,(encryptedVal.length-pduStart));
    }

    static int encrypt(byte[] encryptMe,int pduStart,byte[] privKey,int prot,byte[] iv)
        throws SnmpException
    {
        return encrypt(encryptMe,pduStart,privKey,prot,iv,false);
    }

    /**
     * Encrypts in place from pduStart to the end of encryptMe and returns the new, smaller start
     * offset. Failures are thrown as SnmpException.
     */
    static int encrypt(byte[] encryptMe,int pduStart,byte[] privKey,int prot,byte[] iv, boolean removeTrail)
            throws SnmpException
    {
        Object      cipher;
        //We support only CBC_DES. so check against that
        if(prot!=50)
        {
            throw(new SnmpException(
                    SnmpUtils.getString("USMUtils:encrypt:privProtocol should be CBC_DES")));
        }

        int privKeyLength = getKeyLength(50);
        if(privKey.length != privKeyLength)
            throw(new SnmpException(
            SnmpUtils.getString("USMUtils:encrypt:Key length :")+
            " "+privKey.length+" "+
            SnmpUtils.getString("not same as reqd.")+" "+  privKeyLength));
        byte[] encrKey = getCryptKey(privKey);
        byte[] preIV = getpreIV(privKey);
        byte[] saltFull = genSalt();

        //put the salt in the supplied array
        System.arraycopy(saltFull,0,iv,0,8);

        byte[] ivFull = getIV(preIV,saltFull);
        RawSecretKey key = null;
        String algo = "DES/CBC/PKCS#5";
        try{
            cipher =  Cipher.getInstance(algo);
            key = null;
        }catch(NoSuchAlgorithmException e){
            throw(new SnmpException(
                 SnmpUtils.getString("USMUtils:encrypt:No Such Algorithm :")+
                 " "+ algo+":"+e));
        }catch(Throwable e){
            SnmpAPI.debugPrintHigh(e.toString());
            throw (new SnmpException(e.toString()));
        }
        try{
            key = new RawSecretKey(algo,encrKey);
        }catch(NullPointerException e){
            throw(new SnmpException(
                    SnmpUtils.getString(
                    "USMUtils:encrypt:Null PointerException generating RawSecretKey:")+
                    " "+e));
        }

        if(! (cipher instanceof FeedbackCipher)) {
    	throw(new SnmpException(
    	    SnmpUtils.getString("USMUtils:encrypt:Cipher not an instance of FeedbackCipher")));
        }

    FeedbackCipher fCipher = (FeedbackCipher) cipher;

        fCipher.setInitializationVector(ivFull);
        try{
            ((Cipher)cipher).initEncrypt(key);
        }catch(KeyException ke){
            throw(new SnmpException(
                    SnmpUtils.getString("USMUtils:encrypt:Key Exception while encrypting:")+
                    " "+ke));
        }

        byte[]  cryptBuf = ((Cipher)cipher).crypt(encryptMe,pduStart,(encryptMe.length - pduStart));
        //the padded cipher text is longer, so it starts earlier in the buffer
        pduStart -= (cryptBuf.length -(encryptMe.length - pduStart));
        System.arraycopy(cryptBuf,0,encryptMe,pduStart,cryptBuf.length);
        return(pduStart);
     }


    static void freeDigestImpl(int hashProtocol,MessageDigest md)
    {
        // Only resets md for reuse; hashProtocol is not used.
        md.reset();
    }

    static byte[] genSalt()
    {
        byte[] genSalt = new byte[8];

        rand.nextBytes(genSalt);
        return(genSalt);
    }
    static byte[] getCryptKey(byte[] key)
    {
        byte[] cryptKey = new byte[8];

        // Takes bytes 0 to 7 of the privacy key as the DES key.
        System.arraycopy(key,0,cryptKey,0,8);
        return(cryptKey);
    }

    /** Computes the digest using the specified authProtocol
     * @param authProtocol: Hash Protocol
     * @param key: The authentication Key
     * @param pdu the Entire PDU. As the part of the PDU where digest is to be
     *        stored should be all 0s.
     */ 
    public static byte[] getDigest(int authProtocol,byte[] key,byte[] pdu)
    {
        int mdLength,keyLength;
        byte[] digest;
        // Returns null for an unknown protocol or a key of the wrong length, and an empty array
        // for 20 or when the digest algorithm is unavailable.
        switch(authProtocol){
            case 21 :
                //HMAC-MD5
                mdLength = 12;
                keyLength = 16;
                break;
            case 22 :
                //HMAC-SHA
                mdLength = 12;
                keyLength = 20;
                break;
            case 20 :
                //No authentication
                return new byte[0];
            default:
                return(null);
        }
    
        // HMAC pads the key with zeros to the 64-byte block of MD5 and SHA-1. Both key lengths
        // here fit, so the key is never hashed first.
        byte[]   cKey = new byte[64];
        byte[]   hval = null;

        if(key.length!=keyLength)
        {
            return(null);
        }
        //Copy the key onto the left most bytes of Kcipher and pad 0s on
        //the right;
        System.arraycopy(key,0,cKey,0,keyLength);
        byte[] k1 = new byte[64];
        byte[] k2 = new byte[64];

        //Calculate K1 = cKey XOR IPAD and K2 = cKey XOR OPAD
        for(int i=0;i<64;i++)
        {
            k1[i] = (byte)(cKey[i] ^ 0x36);
            k2[i] = (byte)(cKey[i] ^ 0x5c);
        }
        MessageDigest md5=null;
        try{
            md5 = getDigestImpl(authProtocol);
        }catch(java.security.NoSuchAlgorithmException ne){
            return(new byte[0]);
        }


        //H(K1 AppendWith PDU);
        md5.update(k1);
        md5.update(pdu,0,pdu.length);
        hval = md5.digest();
        md5.update(k2);
        md5.update(hval);
        hval = md5.digest();

        /** reset  the messageDigestImpl before returning */
        freeDigestImpl(authProtocol,md5);

        // The full 16- or 20-byte HMAC is returned; checkDigest and signPdu use only its first 12
        // bytes.
        return(hval);
    }

    public static MessageDigest getDigestImpl(int authProtocol)
        throws NoSuchAlgorithmException
    {
        String algorithm;
        // Only 21 and 22 have a digest; every other value, including 20, throws.
        switch(authProtocol)
        {
            case 21: algorithm = "MD5";break;
            case 22: algorithm = "SHA-1";break;
            default:
                throw(new NoSuchAlgorithmException(SnmpUtils.getString("USMUtils:getDigestImpl : Error:")+
                    " "+authProtocol));
        }
            return(MessageDigest.getInstance(algorithm));
            
    }
    /**
     * Return the hash length associated with the authProtocol
     */
    public static int getHashLength(int authProtocol)
    {
        // These are the full digest lengths, not the 12 bytes used as the MAC.
        switch(authProtocol)
        {
            case 21: return(16);
            case 22: return(20);
            default:
                return(0);
        }
    }
    static byte[] getIV(byte[] preIV,byte[] privParam)
    {
        byte[] result  = new byte[8];

        // Both arrays must hold at least 8 bytes.
        for(int i=0;i<8;i++)
        {
            result[i] = (byte)(preIV[i]^privParam[i]);
        }
        return(result);
    }
    /** Derives the new Key from a key change value using the specified hashProtocol
       @param hashProtocol : Hash Protocol
       @param expectLength: Key Length of already existing authkey
       @param randomLength: length of the random value
       @param key: The key change value (random part followed by the delta)
       @param rand: The random value to be used in change key
       @param outputBuf: should be preallocated
       @return the delta XOR hash of (random value + old key)
     */
    public static byte[] getKey(int hashProtocol,
                         boolean supportsPriv,
                         int expectLength,
                         int randomLength,
                         byte[] key,
                         byte[] rand,
                         byte[] outputBuf)
    {
        // key holds the old key in its first half and the delta in its second, so it must be
        // exactly 2 * expectLength bytes. rand must be randomLength long and at least
        // expectLength, or the copy below throws.
        if((key.length!=(expectLength+expectLength)) ||
           (rand.length!=randomLength) ||
           (outputBuf.length!=expectLength) )
        {
            return(null);
        }
        byte[] kcAdd = new byte[expectLength];
        //Now kcAdd is the leastexpectLenbytes
        System.arraycopy(rand,0,kcAdd,0,kcAdd.length);
        byte[] kc = new byte[expectLength];
        byte[] kcNew = new byte[expectLength];


        System.arraycopy(key,0,kc,0,kc.length);
        System.arraycopy(key,expectLength,kcNew,0,expectLength);
        // outputBuf receives the old key half unchanged.
        System.arraycopy(kc,0,outputBuf,0,expectLength);
        MessageDigest md  = null;

        try{
            md = getDigestImpl(hashProtocol);
        }catch(Exception e){
            return(null);
        }
        byte keyPlusKC[] = new byte[expectLength + expectLength];
        System.arraycopy(kcAdd,0,keyPlusKC,0,expectLength);
        System.arraycopy(kc,0,keyPlusKC,expectLength,kc.length);
        // The new key is the delta XORed with the first expectLength bytes of H(rand prefix + old
        // key). So expectLength may not exceed the digest length: 16 for MD5, 20 for SHA-1.
        byte pad[] = md.digest(keyPlusKC);

        byte[] newKey = new byte[expectLength];
        for(byte i=0;i<expectLength;i++)
            newKey[i]  = (byte)(pad[i] ^ kcNew[i]);
        return(newKey);
    }

    /*
        Returns the key for a table.
    */
    public static Object getKey(String primary,int snmpPort,byte[] engineID){
        // Port -1 means the key has no port part and the host name is not resolved. Otherwise a
        // resolvable name is replaced by its address, so a name and its address give one key. On
        // failure the name is kept.
        if(snmpPort != -1){
            String tmp = null;
            if(SnmpAPI.getSASClient() == null){
                try{
                    tmp = InetAddress.getByName(primary).getHostAddress();
                }catch(UnknownHostException un){
                }catch(SecurityException e){
                }
            }else{
                try{
                    tmp = SnmpAPI.getSASClient().getHostAddress(primary,2000);
                }catch(TransportException e){
                }

            }
            if(tmp != null){
                primary = tmp;
            }
        }
        // The key is the host, "##", the port and "##" when a port is given, then the engine ID as
        // text.
        StringBuffer buf = new StringBuffer(primary);
        buf.append("##");
        if(snmpPort != -1){
            buf.append((new Integer(snmpPort)).toString());
            buf.append("##");
        }
        // The engine ID bytes are turned into characters with the platform default charset.
        buf.append(new String(engineID));
        return(buf.toString());

    }

    /** Generates the change Key using the specified authProtocol
    @param authProtocol : Hash Protocol
    @param expectLength: Key Length of already existing authkey
    @param randomLength: expected length of the old and the new Key
    @param oldKey: The existing Key
    @param newKey: The new Key ;
    @param outputBuf: receives the random value

    @return: rand + (Kn XOR Ko)
     */
    public static byte[] getKeyChange(int authProtocol,
                                      boolean supportsPriv,
                                      int expectLength,
                                      int randomLength,
                                      byte[] oldKey,
                                      byte[] newKey,
                                      byte[] outputBuf)
    {

        // Both keys must be randomLength bytes. expectLength sets both the random length and how
        // many key bytes are used, so it must not exceed randomLength or the digest length.
        if((oldKey.length != randomLength) || (newKey.length != randomLength) )
        {
            return(null);
        }

        byte[] rand = new byte[expectLength];
        byte[] randomKey = new byte[expectLength];

        USMUtils.rand.nextBytes(rand);
        MessageDigest md  = null;

        try{
            md  = getDigestImpl(authProtocol);
        }catch(Exception e){
            return(null);
        }

        byte[] newKeyLimited = new byte[expectLength];
        System.arraycopy(newKey,0,newKeyLimited,0,newKeyLimited.length);

        byte keyPlusRand[] = new byte[rand.length + newKeyLimited.length];
        System.arraycopy(newKeyLimited,0,keyPlusRand,0,newKeyLimited.length);
        System.arraycopy(rand,0,keyPlusRand,newKeyLimited.length,rand.length);
        byte pad[] = md.digest(keyPlusRand);

        // oldKey is changed in place to oldKey XOR H(newKey prefix + rand), so callers lose the
        // original old key.
        for(int i=0;i<expectLength;i++)
            oldKey[i] = (byte)(oldKey[i] ^  pad[i]);


        // keyPlusRand is reused for the result: the random value followed by the masked old key, 2
        // * expectLength bytes in all. outputBuf also gets the random value and needs expectLength
        // bytes.
        System.arraycopy(rand,0,keyPlusRand,0,rand.length);
        System.arraycopy(oldKey,0,keyPlusRand,rand.length,expectLength);
        System.arraycopy(rand,0,outputBuf,0,rand.length);

       return(keyPlusRand);


    }
    /**
     * @param authPrivProtocol The authPrivProtocol for which the key length is
     * desired
     * @return the length of the key corresponding to the passed protocol
     */
    public static int getKeyLength(int authPrivProtocol)
    {
        // 21 and 22 give the MD5 and SHA-1 key lengths. 50 gives 16 because the DES key and the
        // pre-IV take 8 bytes each.
        switch(authPrivProtocol)
        {
            case 21 : return(16);
            case 22 : return(20);
            case 50 : return(16);
            default: return(0);
        }
    }
    static byte[] getStoredPassword(byte[] storedPass)
    {
        byte[] password = null;
        if(storedPass == null || storedPass.length == 0)
            return(null);
        // The last PASS_KEY_LENGTH bytes are the key appended by storePassword. Input shorter than
        // 7 bytes gives a negative array size.
        password = new byte[storedPass.length - PASS_KEY_LENGTH];
        byte[] key = new byte[PASS_KEY_LENGTH];
        System.arraycopy(storedPass,0,password,0,password.length);
        System.arraycopy(storedPass,password.length,key,0,PASS_KEY_LENGTH);
        password = storePassword(password,key,true);
        return((byte[])password.clone());
    }



    /** Form the OID of the table from the engineEntry key
     *and the Primary Key
     *@param engineID: The Key for the EngineEntry. Primary Key WRT to SnmpUSM
     * as secondary key
     * @param userName: primary Key
     * @param tableIndex: column of the user table
    */
    static int[] getUsmEntryOid(byte[] engineID,byte[] userName,int tableIndex)
    {
        // There are 12 base arcs, then one length arc and one arc per byte for each of the user
        // name and the engine ID. A 4-byte name and a 5-byte ID give 12 + 1 + 4 + 1 + 5 = 23 arcs.
        int[] oid = new int[12+engineID.length+userName.length+2];
        int i=0;
        int[] base_oid =  {1,3,6,1,6,3,15,1,2,2,1,tableIndex};
        System.arraycopy(base_oid,0,oid,i,base_oid.length);
        i += base_oid.length;
        // The user name comes first, each byte as an unsigned arc from 0 to 255, followed by the
        // engine ID in the same form.
        oid[i++] = userName.length;
        for(int j=0;j<userName.length;j++)
        {
            oid[i++] = userName[j] & 0xff;
        }
        oid[i++] = engineID.length;
        for(int j=0;j<engineID.length;j++)
        {
            oid[i++] = engineID[j] & 0xff;
        }
        return(oid);
        
    }

    static byte[] getpreIV(byte[] privKey)
    {
        byte[] preIV = new byte[8];

        // Takes bytes 8 to 15 of the 16-byte privacy key; a shorter key throws here.
        System.arraycopy(privKey,8,preIV,0,8);
        return(preIV);
    }

   /**
    * Utility method to initialize the Snmpdomain required
    * by SnmpUSM and any other MIB corresponding to USM
    *
    */
    public static void init_v3_parameters(String userName,
                                          int authProtocol,
                                          String authPassword,
                                          String privPassword,
                                          String host,
                                          int  port,
                                          SnmpSession timeSyncSession)
        throws SnmpException
    {
        //Get the handle to the USM user table.
        USMUserTable usmTable = (USMUserTable)timeSyncSession.getSnmpAPI().getSecurityProvider().getTable(3);
        SnmpEngineTable engineTable = timeSyncSession.getSnmpAPI().getSnmpEngine();
        //If the session has no remote port use the default SNMP port
        if(timeSyncSession.getRemotePort()==0){
            port = timeSyncSession.getSnmpAPI().SNMP_PORT;
        }

        SnmpEngineEntry engineEntry = engineTable.getEntry(host,port);
        if(engineEntry==null)
        {
            //create the Engine Entry
            engineEntry = new SnmpEngineEntry(host,port);
            // The new entry stays in the table while discovery runs and is removed again if no
            // engine ID is found.
            engineTable.addEntry(engineEntry);
            //Discover the engineID of the remote Host
            engineEntry.discoverEngineID(timeSyncSession);
            if(engineEntry.getEngineID().length==0)
            {
                //Discovery failed ..We cant go ahead
                //remove out entry
                engineTable.removeEntry(engineEntry);
                throw(
                      new SnmpException(SnmpUtils.
                   getString("Error:Discovery Failed")));
            }
            //Discoverd. So re-add the engine Entry
            engineTable.addEntry(engineEntry);
        }
        // An entry already in the table with an empty engine ID ends the call quietly, without the
        // discovery exception.
        if(engineEntry.getEngineID().length==0)
        {
            //Discovery Failed ..only stop from here
            return;
        }
        USMUserEntry userEntry =(USMUserEntry)usmTable.getEntry(
                    USMUserEntry.getKey(userName.getBytes(),
                                        engineEntry.getEngineID()));
        if(userEntry!=null)
        {
            //Now We have the user...reset it's authKey and privKey according
            //to the specified passowrd
            updateEntry(userEntry,engineEntry,authProtocol,
                        authPassword,privPassword);
            //update the List
            usmTable.modifyEntry(userEntry);

            //Dont add the engineEntry...We have not modified the engine Entry
        }else{
            //create the userEntry and add to the usm table
            userEntry = new USMUserEntry(userName.getBytes(),
                                         engineEntry.getEngineID());
            updateEntry(userEntry,engineEntry,authProtocol,
                        authPassword,privPassword);
            //Link the Entry to the engine Entry
            userEntry.setEngineEntry(engineEntry);

            usmTable.addEntry(userEntry);
        }
            //0 is noAuthNoPriv
            if(userEntry.getSecurityLevel() != 0 ){
                //Time Sync ...
                userEntry.timeSync(timeSyncSession);
                usmTable.addEntry(userEntry);
                engineTable.addEntry(userEntry.getEngineEntry());
        }
        
        // The entry is read again by host and port. Engine time and boots both zero count as no
        // time sync, and this check runs for every security level.
        SnmpEngineEntry engineEntryNew = engineTable.getEntry(host,port);
        /** Check if time is not sync'd */
        if(engineEntryNew.getEngineTime() == 0 &&
           engineEntryNew.getEngineBoots() == 0){
            //signal error
            throw(
            new SnmpException(SnmpUtils.getString("Error:Time Synchronization Failed"))
            );
        }
    }
  /**
    * Utility method to initialize the Snmpdomain required
    * by SnmpUSM and any other MIB corresponding to USM
    *
    */
    public static void init_v3_parameters(String userName,
                                          int authProtocol,
                                          String authPassword,
                                          String privPassword,
                                          String host,
                                          SnmpSession timeSyncSession)
            throws SnmpException
    {
        //Get the handle to the USM user table.
        USMUserTable usmTable = (USMUserTable)timeSyncSession.getSnmpAPI().getSecurityProvider().getTable(3);
        SnmpEngineTable engineTable = timeSyncSession.getSnmpAPI().getSnmpEngine();


        SnmpEngineEntry engineEntry = engineTable.getEntry(host,-1);
        if(engineEntry==null)
        {
            //create the Engine Entry
            engineEntry = new SnmpEngineEntry(host);
            engineTable.addEntry(engineEntry);
            //Discover the engineID of the remote Host
            engineEntry.discoverEngineID(timeSyncSession);
            if(engineEntry.getEngineID().length==0)
            {
                //Discovery failed ..We cant go ahead
                //remove out entry
                engineTable.removeEntry(engineEntry);
                throw(
                      new SnmpException(SnmpUtils.
                   getString("Error:Discovery Failed")));
            }
            //Discoverd. So re-add the engine Entry
            engineTable.addEntry(engineEntry);
        }
        if(engineEntry.getEngineID().length==0)
        {
            //Discovery Failed ..only stop from here
            return;
        }
        USMUserEntry userEntry =(USMUserEntry)usmTable.getEntry(
                    USMUserEntry.getKey(userName.getBytes(),
                                        engineEntry.getEngineID()));
        if(userEntry!=null)
        {
            //Now We have the user...reset it's authKey and privKey according
            //to the specified passowrd
            updateEntry(userEntry,engineEntry,authProtocol,
                        authPassword,privPassword);
            //update the List
            usmTable.modifyEntry(userEntry);

            //Dont add the engineEntry...We have not modified the engine Entry
        }else{
            //create the userEntry and add to the usm table
            userEntry = new USMUserEntry(userName.getBytes(),
                                         engineEntry.getEngineID());
            updateEntry(userEntry,engineEntry,authProtocol,
                        authPassword,privPassword);
            //Link the Entry to the engine Entry
            userEntry.setEngineEntry(engineEntry);

            usmTable.addEntry(userEntry);
        }
            //0 is noAuthNoPriv
            if(userEntry.getSecurityLevel() != 0 ){
                //Time Sync ...
                userEntry.timeSync(timeSyncSession);
                usmTable.addEntry(userEntry);
                engineTable.addEntry(userEntry.getEngineEntry());
        }
        
        SnmpEngineEntry engineEntryNew = engineTable.getEntry(host,-1);
        /** Check if time is not sync'd */
        if(engineEntryNew.getEngineTime() == 0 &&
           engineEntryNew.getEngineBoots() == 0){
            //signal error
            throw(
            new SnmpException(SnmpUtils.getString("Error:Time Synchronization Failed"))
            );
        }
    }
    /**
       Utility method to initialize the usm parameters in the user .
       It is similar to init_v3_parameters but
       does not throw an exception on failure.
    */
    public static void init_v3_params(String userName,
                                      int authProtocol,
                                      String authPassword,
                                      String privPassword,
                                      String host,
                                      int  port,
                                      SnmpSession timeSyncSession)
        
    {
        //Get the handle to the USM user table.
        USMUserTable usmTable = (USMUserTable)timeSyncSession.getSnmpAPI().getSecurityProvider().getTable(3);
        SnmpEngineTable engineTable = timeSyncSession.getSnmpAPI().getSnmpEngine();

        //If the session has no remote port use the default SNMP port
        if(timeSyncSession.getRemotePort()==0){
            port = timeSyncSession.getSnmpAPI().SNMP_PORT;
        }
        SnmpEngineEntry engineEntry = engineTable.getEntry(host,port);
        if(engineEntry==null)
        {
            //create the Engine Entry
            engineEntry = new SnmpEngineEntry(host,port);
            engineTable.addEntry(engineEntry);
            //Discover the engineID of the remote Host
            engineEntry.discoverEngineID(timeSyncSession);
            // On failed discovery the entry is removed and the length check below returns; nothing
            // is thrown.
            if(engineEntry.getEngineID().length==0)
            {
                //Discovery failed ..We cant go ahead
                //remove out entry
                engineTable.removeEntry(engineEntry);
            }
        }
        if(engineEntry.getEngineID().length==0)
        {
            //Discovery Failed ..only stop from here
            return;
        }
        USMUserEntry userEntry =(USMUserEntry)usmTable.getEntry(
                    USMUserEntry.getKey(userName.getBytes(),
                                        engineEntry.getEngineID()));
        if(userEntry!=null)
        {
            //Now We have the user...reset it's authKey and privKey according
            //to the specified passowrd
            updateEntry(userEntry,engineEntry,authProtocol,
                        authPassword,privPassword);
            //update the List
            usmTable.modifyEntry(userEntry);

            //Dont add the engineEntry...We have not modified the engine Entry
        }else{
            //create the userEntry and add to the usm table
            userEntry = new USMUserEntry(userName.getBytes(),
                                         engineEntry.getEngineID());
            updateEntry(userEntry,engineEntry,authProtocol,
                        authPassword,privPassword);
            //Link the Entry to the engine Entry
            userEntry.setEngineEntry(engineEntry);

            usmTable.addEntry(userEntry);
        }
            //0 is noAuthNoPriv
            if(userEntry.getSecurityLevel() != 0 ){
                //Time Sync ...
                userEntry.timeSync(timeSyncSession);
        }
    }
    /**
       Utility method to initialize the usm parameters in the user .
       It is similar to init_v3_parameters but
       does not throw an exception on failure.
    */
    public static void init_v3_params(String userName,
                                      int authProtocol,
                                      String authPassword,
                                      String privPassword,
                                      String host,
                                      SnmpSession timeSyncSession)

    {
        //Get the handle to the USM user table.
        USMUserTable usmTable = (USMUserTable)timeSyncSession.getSnmpAPI().getSecurityProvider().getTable(3);
        SnmpEngineTable engineTable = timeSyncSession.getSnmpAPI().getSnmpEngine();

        SnmpEngineEntry engineEntry = engineTable.getEntry(host,-1);
        if(engineEntry==null)
        {
            //create the Engine Entry
            engineEntry = new SnmpEngineEntry(host);
            engineTable.addEntry(engineEntry);
            //Discover the engineID of the remote Host
            engineEntry.discoverEngineID(timeSyncSession);
            if(engineEntry.getEngineID().length==0)
            {
                //Discovery failed ..We cant go ahead
                //remove out entry
                engineTable.removeEntry(engineEntry);
            }
            else
                //Discoverd. So re-add the engine Entry
                engineTable.addEntry(engineEntry);
        }
        if(engineEntry.getEngineID().length==0)
        {
            //Discovery Failed ..only stop from here
            return;
        }
        USMUserEntry userEntry =(USMUserEntry)usmTable.getEntry(
                                        USMUserEntry.getKey(userName.getBytes(),
                                        engineEntry.getEngineID()));
        if(userEntry!=null)
        {
                        //Now We have the user...reset it's authKey and privKey according
            //to the specified passowrd
            updateEntry(userEntry,engineEntry,authProtocol,
                        authPassword,privPassword);
            //update the List
            usmTable.modifyEntry(userEntry);

            //Dont add the engineEntry...We have not modified the engine Entry
                }else{
            //create the userEntry and add to the usm table
            userEntry = new USMUserEntry(userName.getBytes(),
                                         engineEntry.getEngineID());
            updateEntry(userEntry,engineEntry,authProtocol,
                        authPassword,privPassword);
            //Link the Entry to the engine Entry
            userEntry.setEngineEntry(engineEntry);

            usmTable.addEntry(userEntry);
        }
                        //0 is noAuthNoPriv
                        if(userEntry.getSecurityLevel() != 0 ){
            //Time Sync ...
            userEntry.timeSync(timeSyncSession);
            usmTable.addEntry(userEntry);
            engineTable.addEntry(userEntry.getEngineEntry());
        }
    }



    private static void updateEntry(USMUserEntry userEntry,
                                    SnmpEngineEntry engineEntry,
                                    int authProtocol,
                                    String authPassword,
                                    String privPassword)
    {
        //0 = noAuthNoPriv, 1 = authNoPriv, 3 = authPriv
        int secLevel = 0;
        byte[] authKey = null;
        byte[] privKey = null;
        //CBC-DES
        int privProtocol = 50;

        userEntry.setAuthProtocol(authProtocol);
        if(authPassword!=null && authPassword.length()>0)
        {
            userEntry.setAuthPassword(authPassword.getBytes());
            authKey =  password_to_key(authProtocol,
                                       authPassword.getBytes(),
                                       authPassword.getBytes().length,
                                       engineEntry.getEngineID());
            userEntry.setAuthKey(authKey);
            secLevel = 1;

            // Privacy is set up only when an auth password is also present. A privacy password
            // alone leaves the level at noAuthNoPriv.
            if(privPassword!=null && privPassword.length()>0)
            {
                // Only the first 16 bytes of the localized privacy key are kept, so with SHA-1 the
                // last 4 of its 20 bytes are dropped. The key is localized with the auth
                // protocol's hash.
                privKey = new byte[16];
                userEntry.setPrivPassword(privPassword.getBytes());
                byte[] password = password_to_key(authProtocol,
                                                  privPassword.getBytes(),
                                                  privPassword.getBytes().length,
                                                  engineEntry.getEngineID());
                System.arraycopy(password,0,privKey,0,privKey.length);
                userEntry.setPrivProtocol(privProtocol);
                userEntry.setPrivKey(privKey);
                secLevel = 3;
            }
        }
        // The level is always written, so an entry whose passwords are now empty drops back to 0.
        // The auth protocol is set even then.
        userEntry.setSecurityLevel((byte)secLevel);
    }
    /**
     * Turns a password into a key localized to one engine ID. Returns 16 bytes for protocol 21 and
     * 20 for 22, or null for any other protocol or when the digest is unavailable.
     */
    public static byte[] password_to_key(int hashProtocol,byte[] password,
                                                  int pLength,byte[] engineID)
    {
        byte[] cachedPassword  = null;
        int bufSize = 0,keyLength = 0;

        switch(hashProtocol)
        {
            case 21  :
                //HMAC-MD5
                bufSize = 64;
                keyLength = 16;

                break;
            case 22  :
                //HMAC-SHA
                bufSize = 72;
                keyLength = 20;
                break;

            default:
                return(null);
        }

        int passIndex = 0;
        byte[] passBuf = new byte[bufSize];
        MessageDigest  md = null;
        try{
            md = getDigestImpl(hashProtocol);
        }catch(Exception e){
        return(null);
        }
        //Hash one megabyte of the repeated password
        for(int i=0;i<1048576;i+=64)
        {
            for(int j =0;j< 64;j++)
                passBuf[j] = password[passIndex++%pLength];
            //Update the digester
        md.update(passBuf,0,64);
        }
        //Finished Updating.Get the digest
        cachedPassword= md.digest();
        // The second hash runs over Ku, engineID, Ku, which must fit in passBuf. With MD5 that is
        // 16 + 16 + up to 32 engine ID bytes = 64, with SHA-1 20 + 20 + 32 = 72. A longer engine
        // ID does not fit.
        System.arraycopy(cachedPassword,0,passBuf,0,keyLength);
        System.arraycopy(engineID,0,passBuf,keyLength,engineID.length);
        System.arraycopy(cachedPassword,0,passBuf,keyLength+engineID.length,keyLength);
        //Now cache it again with the engine ID
        md.update(passBuf,0,keyLength+engineID.length+keyLength);
        cachedPassword = md.digest();
        /** reset  the messageDigestImpl before returning */
        freeDigestImpl(hashProtocol,md);
        return(cachedPassword);
    }

    /**
       Prints the first maxLen number of octets of the bytes array octets..
       @param maxLen: the maximum number of octets to print
       @return the String Represnation of the first maxLen ocetets in Hex
     */ 
    public static String printOctets(byte[] octets,int maxLen)
    {
        StringBuffer sb = new StringBuffer();
        int index = 0;
        String tmp;
        String nullPrefix = "0";

        // Prints twenty octets per line, each as two lower-case hex digits and a space. A maxLen
        // above the array length is cut to it.
        int maxIndex = 20;
        if(octets.length < maxLen)
            maxLen = octets.length;

        for(int i=0;i<maxLen;i++)
        {
            if(index++ > (maxIndex - 1))
            {
                index = 1;
                sb.append("\n");
            }
            tmp = Integer.toString(byteToInt(octets[i]),16);
            if(tmp.length() < 2)
            {
                tmp = nullPrefix + tmp;
            }
                                                                                
            sb.append(tmp+" ");
        }
        return(sb.toString());

    }

    static void signPdu(int authProtocol,byte[] expLocalOctets,byte[] pdu,int authIndex)
    {
                                                                                
        // getDigest returns null for an unknown protocol or a wrong key length, and then the pdu
        // is left unsigned.
        byte digest[] = getDigest(authProtocol,expLocalOctets,pdu);
        if(digest == null)
            return;
        int digestLength = 0;
                                                                                
        // Uses the same 12-byte truncation as checkDigest for both protocols.
        if(authProtocol==21)
            digestLength=12;
        else
            digestLength=12;
                                                                                
        System.arraycopy(digest,0,pdu,authIndex,digestLength);
    }

    static byte[] storePassword(byte[] passwrd,byte[] key,boolean inverse)
    {
        // The input is cloned, so the caller's passwrd array is not altered.
        passwrd = (byte[])passwrd.clone();
        int length = 15;
        byte[] internalPass= null;
        if(inverse){
            internalPass = new byte[passwrd.length];
        }else{
            internalPass = new byte[passwrd.length + PASS_KEY_LENGTH];
        }
        // localKey repeats key over the password length. With the 7-byte key and a 10-byte
        // password, bytes 7 to 9 reuse key bytes 0 to 2.
        byte[] localKey = new byte[passwrd.length];
        for(int i=0;i < localKey.length;i++){
        localKey[i] = key[i%key.length];
        }
        // Each pass XORs in both passwrd and localKey, so after an odd count like 15 the result is
        // passwrd XOR localKey. The same call with inverse true therefore undoes it.
        for(int i=0;i<length;i++){
            for(int j = 0;j< passwrd.length;j++){
                internalPass[j] = (byte)(internalPass[j] ^ passwrd[j]);
                internalPass[j] = (byte)(internalPass[j] ^ localKey[j]);
            }
        }
        if(!inverse){
            // In the stored form the 7 key bytes follow the XORed password, which is the layout
            // getStoredPassword splits again.
            System.arraycopy(key,0,internalPass,passwrd.length,PASS_KEY_LENGTH);
        }
        return((byte[])internalPass.clone());
    }
    /**
     * One SecureRandom is shared by genSalt and getKeyChange.
     */
    static Random rand = new SecureRandom();
    USMUtils()
    {
    }

}

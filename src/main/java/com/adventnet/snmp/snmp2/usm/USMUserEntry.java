/*
 * Models one SNMPv3 User-based Security Model user with its names, engine id, protocols, stored
 * passwords, localized keys and the remote engine's boots and time. For sending,
 * authenticateMessageToSend finds the stored entry under a host##user##engine-id key, prepares its
 * keys and attaches a copy to the message; encodeMsgSecurityParams then writes the parameters and
 * records authPos, which processEncodedMsg needs for signing. On receipt, decodeMsgSecurityParams
 * fills an entry from the wire and decrypts, and authenticateReceivedMessage checks it through the
 * stored user's authenticate, answering failures with report PDUs. The timeSync methods send
 * requests without bindings to learn the remote clock.
 */
package com.adventnet.snmp.snmp2.usm;

import com.adventnet.snmp.snmp2.ASN1Parser;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SecurityModelEntry;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpCounter;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpMessage;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;
import com.adventnet.utils.DatabaseTableParams;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpLoggerImpl;
import com.adventnet.utils.SnmpUtils;
import com.adventnet.utils.StringEncrypter;

import java.io.Serializable;
import java.security.SecureRandom;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Random;

/**
 * This class represents a USM user.
 *
 */
public class USMUserEntry extends SecurityModelEntry implements Serializable
{
    /**
     * When true, the time-sync paths that store this user in the USMUserTable also add engineEntry
     * to the API's SnmpEngineTable; both steps happen only when the API's v3 database flag is on.
     */
    boolean enableAdd = true;
    // security models
    public static final byte USM_SECURITY_MODEL = 3;
    
    // auth protcols
    public static final int NO_AUTH = 20;
    /**
     * setAuthProtocol accepts only these four codes and NO_AUTH. encodeMsgSecurityParams reserves
     * a zero digest of 12 bytes for MD5 and SHA, 24 for SHA-256 and 48 for SHA-512, and
     * authenticateMessageToSend requires localized keys of 16, 20, 32 and 64 bytes respectively.
     */
    public static final int MD5_AUTH = 21;
    public static final int SHA_AUTH = 22;
    public static final int SHA_256_AUTH = 23;
    public static final int SHA_512_AUTH = 24;
    
    // priv protocols
    public static final int NO_PRIV = 51;
    /**
     * Privacy codes run downward from NO_PRIV; setPrivProtocol accepts only these six values, and
     * authenticateMessageToSend asks USMUtils.getKeyLength for the privacy key length each one
     * needs.
     */
    public static final int CBC_DES = 50;
    public static final int CFB_AES_128 = 49;
    public static final int CFB_AES_192 = 48;
    public static final int CFB_AES_256 = 47;
    public static final int CBC_3DES = 46;
    
    // key compute return types
    private static final int SUCCESS_ENQ = 0;
    /**
     * authenticate returns SUCCESS_ENQ for a noAuthNoPriv message, and it has the same value as
     * SUCCESS. authenticateReceivedMessage returns SUCCESS_NO_ENQ once it has itself turned the
     * received PDU into a report or discovery reply and sent it.
     */
    private static final int SUCCESS_NO_ENQ = 1;
    
    // message process return types
    private static final int SUCCESS = 0;
    /**
     * FAILURE and DIGEST_FAIL share the value -1, so a -1 from authenticateReceivedMessage or
     * processReportMsg may mean a missing table or user, a failed send, or a wrong digest.
     * authenticate returns DIGEST_FAIL, TIME_SYNC_FAIL or SEC_LEVEL_FAIL; UNKNOWN_USER only
     * selects a message in clientDebugPrint.
     */
    private static final int FAILURE = -1;
    private static final int DIGEST_FAIL = -1;
    private static final int TIME_SYNC_FAIL = -2;
    private static final int SEC_LEVEL_FAIL = -3;
    private static final int UNKNOWN_USER = -4;
    
    // report PDU variable binding OIDs
    static final SnmpOID UNSUPP_SEC_LEVEL_OID=new SnmpOID(".1.3.6.1.6.3.15.1.1.1.0");
    /**
     * Each report built in this class carries exactly one variable binding: one of these OIDs with
     * the matching USMStats counter as an SnmpCounter value. encodeMsgSecurityParams and
     * processReportMsg read the first binding of a report and compare it with these constants to
     * choose the security level or the outcome.
     */
    static final SnmpOID NOT_TIME_WINDOWS_OID=new SnmpOID(".1.3.6.1.6.3.15.1.1.2.0");
    static final SnmpOID UKN_USERNAMES_OID=new SnmpOID(".1.3.6.1.6.3.15.1.1.3.0");
    static final SnmpOID UKN_ENGINEID_OID=new SnmpOID(".1.3.6.1.6.3.15.1.1.4.0");
    static final SnmpOID WRONG_DIGEST_OID=new SnmpOID(".1.3.6.1.6.3.15.1.1.5.0");
    static final SnmpOID DECRYPT_ERROR_OID=new SnmpOID(".1.3.6.1.6.3.15.1.1.6.0");
    static final SnmpOID ASN_DECRYPT_ERROR_OID=new SnmpOID(".1.3.6.1.2.1.11.6.0");
    
    /**
     * Authoritative engine id. authenticateMessageToSend fills it from the PDU, the
     * SnmpEngineTable or discovery, and uses the local id for traps; decodeMsgSecurityParams fills
     * it from the received parameters. It forms the last part of every key built by getKey.
     */
    byte[] engineID; // engine id
    /**
     * userName and securityName hold the same content after the constructors, setters, copy and
     * decode shown here; userName goes into keys and PDUs, while securityName is what
     * encodeMsgSecurityParams writes into the message.
     */
    byte[] userName; // the security name . User name
    byte[] securityName; // security name
    
    /**
     * Gets the engine id.
     *
     * @return the Engine id
     */
    public byte[] getEngineID( )
    {
        // Returns the internal array, not a copy, so a caller that writes into it changes this
        // entry and the key getKey builds from it.
        return engineID;
    }
    
    /**
     * Gets the user name.
     *
     * @return the user name
     */
    public byte[] getUserName( )
    {
        return userName;
    }
    
    /**
     * Sets the user name/security name.
     *
     * @param name the user name
     */
    void setUserName( byte[] name )
    {
        // Package-private twin of setSecurityName: null clears both names; otherwise both fields
        // share one clone, so later changes to the caller's array do not reach the entry.
        // copy(byte[],byte[]) renames its copy through here.
        if ( name == null )
        {
            userName = securityName = name;
        }
        else
        {
            securityName = userName = name.clone( );
        }
    }
    
    /**
     * Gets the security name.
     *
     * @return the security name
     */
    public byte[] getSecurityName( )
    {
        return securityName;
    }
    
    /**
     * Gets the security name that corresponds to the engine id given.
     *
     * @param engineId the engine id
     *
     * @return the security name
     */
    public byte[] getSecurityName( byte[] engineId )
    {
        // The engineId argument is ignored; the result is a fresh copy of securityName, or null
        // when no name is set, so the caller may change it without touching the entry.
        byte[] name = null;
        if ( securityName != null )
        {
            name = securityName.clone( );
        }
        return name;
    }
    
    /**
     * Gets the security id that corresponds to the engine id given.
     *
     * @param engineId the engine id
     *
     * @return the security id
     */
    public byte[] getSecurityID( byte[] engineId )
    {
        // As with getSecurityName(byte[]), the engine id is ignored and a copy of userName, or
        // null, is returned.
        byte[] name = null;
        if ( userName != null )
        {
            name = userName.clone( );
        }
        return name;
    }

    /**
     * Sets the security name.
     *
     * @param name the security name
     */
    public void setSecurityName( byte[] name )
    {
        // Same effect as setUserName, available publicly: null clears both fields, anything else
        // is cloned once and shared by both.
        if ( name == null )
        {
            userName = securityName = null;
        }
        else
        {
            securityName = userName = name.clone( );
        }
    }
    
    /**
     * Gets the security model. 
     * @return The security model, USM_SECURITY_MODEL(3)
     */
    public int getSecurityModel( )
    {
        return USM_SECURITY_MODEL;
    }
    
    /**
     * Defaults to NO_AUTH. authPassword holds the form produced by USMUtils.storePassword rather
     * than the raw bytes; authKey is the key localized to engineID and starts as the constructor's
     * placeholder.
     */
    int authProtocol = NO_AUTH;
    byte[] authPassword;
    byte[] authKey;
    
    /**
     * Gets the authentication protocol . 
     * Available values: MD5_AUTH,SHA_AUTH,SHA_256_AUTH,SHA_512_AUTH,NO_AUTH
     * @return authentication protocol
     */
    public int getAuthProtocol( )
    {
        return authProtocol;
    }
    
    /**
     * Sets the authentication protocol . 
     * Available values: MD5_AUTH,SHA_AUTH,SHA_256_AUTH,SHA_512_AUTH,NO_AUTH
     *
     * @param proto authentication protocol
     */
    public void setAuthProtocol( int proto )
    {
        // Any other code is ignored silently and the previous protocol stays in place.
        if ( proto == MD5_AUTH || proto == SHA_AUTH || proto == SHA_256_AUTH || proto == SHA_512_AUTH || proto == NO_AUTH )
        {
            authProtocol = proto;
        }
    }
    
    /**
     * Gets the autentication password.
     *
     * @return the authentication password
     */
    public byte[] getAuthPassword( )
    {
        // Runs the stored form through USMUtils.getStoredPassword on each call; authenticate and
        // authenticateMessageToSend call this more than once per message, so that work is repeated
        // each time.
        return USMUtils.getStoredPassword(authPassword);
    }
    
    /**
     * Sets the autentication password.
     *
     * @param password authentication password
     */
    public void setAuthPassword( byte[] password )
    {
        if ( password == null )
        {
            authPassword = null;
        }
        else
        {
			// A fresh random key of USMUtils.PASS_KEY_LENGTH bytes is drawn from the shared
			// SecureRandom on each call and handed to storePassword, so storing the same password
			// twice gives different stored arrays.
			byte[] key = new byte[USMUtils.PASS_KEY_LENGTH];
			rand.nextBytes(key);
			authPassword = USMUtils.storePassword(password, key, false);
        }
    }
    
    /**
     * Gets the autentication key. 
     * The key is computed from the password and engine id. 
     *
     * @return the authentication key
     */
    public byte[] getAuthKey( )
    {
        // Returns the internal array without copying, unlike setAuthKey, which stores a copy;
        // authenticateMessageToSend reads and replaces the field directly.
        return authKey;
    }
    
    /**
     * Sets the authentication key.
     * The key is computed from the password and engine id. 
     * @param key authentication key
     */
    public void setAuthKey( byte[] key )
    {
        // null or an empty array makes authenticate and authenticateMessageToSend derive the key
        // from the password on next use; any other array is copied and must then have the exact
        // length for authProtocol, or authenticateMessageToSend throws.
        if ( key == null )
        {
            authKey = null;
        }
        else
        {
            authKey = key.clone( );
        }
    }
    
    /**
     * privKey is localized to engineID like authKey, and privPassword holds the storePassword
     * form. Both start as null, which for a privacy protocol other than NO_PRIV makes
     * authenticateMessageToSend derive the key from the password.
     */
    int privProtocol = NO_PRIV; 
    byte[] privKey;
    byte[] privPassword;
    
    /** Gets the privacy protocol
     * Available values: NO_PRIV, CBC_DES, CFB_AES_128, CFB_AES_192, CFB_AES_256, CBC_3DES
     *
     * @return privacy protocol
     */
    public int getPrivProtocol( )
    {
        return privProtocol;
    }
    
    /**
     * Sets the privacy protocol
     * Available values: NO_PRIV, CBC_DES, CFB_AES_128, CFB_AES_192, CFB_AES_256, CBC_3DES
     *
     * @param proto privacy protocol
     */
    public void setPrivProtocol( int proto )
    {
        // Unknown codes leave the current protocol in place.
        if ( proto == CBC_DES || proto == CFB_AES_128 || proto == NO_PRIV || proto == CFB_AES_192 || proto == CFB_AES_256 || proto == CBC_3DES)
        {
            privProtocol = proto;
        }
    }
    
    /**
     * Gets the privacy key. The privacy key is derived from the privacy password.
     * @return privKey The privacy key
     */
    public byte[] getPrivKey( )
    {
        return privKey;
    }
    
    /**
     * Sets the privacy key
     * The privacy key is derived from the privacy password.
     * @param privKey The priacy key
     */
    public void setPrivKey( byte[] privKey )
    {
        // Stores the caller's array itself, without the copy setAuthKey makes; an empty array
        // makes authenticateMessageToSend derive the key from the privacy password.
        this.privKey = privKey;
    }
    
    /**
     * Gets the privacy password.
     *
     * @return privacy password
     */
    public byte[] getPrivPassword( )
    {
        // Recovered through USMUtils.getStoredPassword on every call, the same way as
        // getAuthPassword.
        return USMUtils.getStoredPassword(privPassword);
    }
    
    /**
     * Sets the privacy password.
     *
     * @param password privacy password
     */
    public void setPrivPassword( byte[] password )
    {
        if ( password == null )
        {
            privPassword = null;
        }
        else
        {
			// Same scheme as setAuthPassword, with its own fresh random key drawn on each call.
			byte[] key = new byte[USMUtils.PASS_KEY_LENGTH];
			rand.nextBytes(key);
			privPassword = USMUtils.storePassword(password, key, false);
        }
    }
    
    /**
     * securityLevel follows the low two message-flag bits, bit 0 for authentication and bit 1 for
     * privacy, so 0, 1 and 3 are the valid levels. engineBoots and engineTime are the remote
     * engine's last known values, or on a decoded entry the values read from the message.
     */
    byte securityLevel = Snmp3Message.NO_AUTH_NO_PRIV;
    int engineBoots; // Engine boot time
    int engineTime; // Engine time
    
    
    /**
     * Gets the security level associated with this securityName.
     *
     * @return the security level
     */
    public byte getSecurityLevel( )
    {
        return securityLevel;
    }
    
    /**
     * Sets the security level.
     *
     * @param level one of 0 (noAuthNoPriv), 1 (authNoPriv), 3 (authPriv)
     */
    public void setSecurityLevel( byte level )
    {
        // Level 2, privacy without authentication, and every other value are ignored, leaving the
        // previous level.
        if ( ( level == 0 ) || ( level == 1 ) || ( level == 3 ) )
        {
            securityLevel = level;
        }
    }
    
    /**
     * Sets the engine boot time.
     *
     * @param bootTime engine boot time
     */
    public void setEngineBoots( int bootTime )
    {
        // Negative counts are ignored here; decodeMsgSecurityParams and updateTimes write the
        // field directly and are not filtered by this check.
        if ( bootTime >= 0 )
        {
            engineBoots = bootTime;
        }
    }
    
    /**
     * Gets the engine boot time.
     *
     * @return engine boot time
     */
    public int getEngineBoots( )
    {
        return engineBoots;
    }
    
    /**
     * Sets the engine time.
     *
     * @param time engine time
     */
    public void setEngineTime( int time )
    {
        // Negative times are ignored. Unlike setSnmpEngineTime this leaves localTime alone, so
        // getSnmpEngineTime keeps adding the seconds elapsed since the earlier stamp.
        if ( time >= 0 )
        {
            engineTime = time;
        }
    }
    
    /**
     * Returns the value as last written, without the elapsed time getSnmpEngineTime adds.
     */
    int getEngineTime( )
    {
        return engineTime;
    }
    
    /**
     * Milliseconds from System.currentTimeMillis at which engineTime was recorded; 0 means nothing
     * was recorded and makes getSnmpEngineTime return 0.
     */
    long localTime = 0L; // local system's time
    
    long getLocalTime( )
    {
        return localTime;
    }
 	/**
 	* Sets the local system time at which the engine time was recorded.
 	*/    
    public void setLocalTime(long l)
    {
		// No check is made; setting 0 makes getSnmpEngineTime report 0 whatever engineTime holds.
		localTime = l;
    }


    /**
     * Gets the estimated engine time.
     *
     * @return the recorded engine time plus the seconds elapsed since it was recorded, or 0 if none was recorded
     */
    public int getSnmpEngineTime( )
    {
        // Adds the whole seconds elapsed since localTime to the recorded time: with engineTime
        // 1000 and localTime stamped 20,500 ms ago, the division truncates to 20 and the estimate
        // is 1020.
        int snmpengineTime = 0;
        if ( localTime > 0L )
        {
            snmpengineTime = engineTime +
            (int)( ( System.currentTimeMillis( ) - localTime ) / 1000 ) ;
        }
        return snmpengineTime;
    }
    
    /**
     * Sets the engine time and records the local time.
     *
     * @param time engine time in seconds
     */
    public void setSnmpEngineTime( int time )
    {
        // Negative times are ignored. A time of 0 clears localTime, so getSnmpEngineTime then
        // reports 0; any other time stamps localTime with the current clock so the estimate counts
        // from now.
        if ( time >= 0 )
        {
            engineTime = time;
            if ( time == 0 )
            {
                localTime = 0L;
            }
            else
            {
                localTime = System.currentTimeMillis( );
            }
        }
    }
    
    /**
     * authParams is the received digest, filled by decodeMsgSecurityParams. authPos is the
     * position of the digest field: encodeMsgSecurityParams records the encoder position after the
     * zero placeholder for processEncodedMsg, and decodeMsgSecurityParams records it from the
     * parser for checkDigest.
     */
    byte[] authParams; // The authentication value
    int authPos; // End position of the authentication parameters
    
    /**
     * Sets the auhentication parameters.
     *
     * @param authParams authentication parameters
     */
    public void setAuthParams( byte[] authParams )
    {
        this.authParams = authParams;
    }
    
    /**
     * Get authentication parameters.
     *
     * @return authentication parameters
     */
    public byte[] getAuthParams( )
    {
        return authParams;
    }
    
    /**
     * Starts as an empty array so a message without privacy still encodes an empty privacy OCTET
     * STRING; encodeMsgSecurityParams replaces it with a new 8-byte array when the privacy bit is
     * set.
     */
    byte[] privParams = new byte[0]; // The privacy value
    
    /**
     * Sets the privacy parameters.
     *
     * @param privParams privacy parameters
     */
    public void setPrivParams( byte[] privParams )
    {
        this.privParams = privParams;
    }
    
    /**
     * Gets the privacy parameters.
     *
     * @return privacy parameters
     */
    public byte[] getPrivParams( )
    {
        return privParams;
    }
    
    /**
     * Remote engine record. decodeMsgSecurityParams replaces it with a new entry for each received
     * message; the time-sync methods read its host and port for addressing and write boots and
     * time into it, and copy gives the copy its own SnmpEngineEntry copy.
     */
    SnmpEngineEntry engineEntry;
    
    /**
     * Sets the Snmp Engine Entry.
     *
     * @param entry Snmp engine entry
     */
    public void setEngineEntry( SnmpEngineEntry entry )
    {
        engineEntry = entry;
    }
    
    /**
     * Gets the Snmp Engine Entry.
     *
     * @return engine entry
     */
    public SnmpEngineEntry getEngineEntry( )
    {
        return engineEntry;
    }
    
    /**
     * Stored as a clone of the OID sub-identifiers; the getter returns the stored array itself.
     */
    int[] userCloneFrom = null;
    
    /**
     * Gets the user clone from.
     *
     * @return user clone from
     */
    public int[] getUserCloneFrom()
    {
        return userCloneFrom;
    }
    
   /**
    * Sets the user clone from.
    *
    * @param oidvalue user clone from
    */
    public void setUserCloneFrom(int[] oidvalue)
    {
        if(oidvalue==null)
            userCloneFrom=null;
        else
            userCloneFrom=oidvalue.clone();
    }
    
    /**
     * Defaults to the bytes of the text userPublic; the getter returns the internal array, while
     * the setter stores a clone.
     */
    byte[] userPublic = new String( "userPublic" ).getBytes( );
    
    /**
     * Gets the user public key. 
     * @return userPublic
     */
    public byte[] getUserPublic()
    {
        return userPublic;
    }
    
    /**
     * Sets the user public key.
     * @param bytes byte array containing public key.
     */
    public void setUserPublic(byte[] bytes)
    {
        if(bytes==null)
            userPublic=null;
        else
            userPublic = bytes.clone();
    }
    // fields required for USMUserTable
    
    static final int OTHER = 1;
    /**
     * Storage type codes; setStorageType accepts only these five and ignores any other value.
     */
    static final int VOLATILE = 2;
    static final int NONVOLATILE = 3;
    static final int PERMANENT = 4;
    static final int READONLY = 5;
    
    /**
     * New entries default to PERMANENT.
     */
    int storageType = PERMANENT;
    
    /**
     * Gets the type of storage ( 1:OTHER,2:VOLATILE,3:NONVOLATILE,4:PERMANENT,5:READONLY ).
     * @return storage type
     */
    public int getStorageType()
    {
        return storageType;
    }
    
    /**
     * Sets the type of storage.
     * The type of storage can be any one of the following values ( 1:OTHER,2:VOLATILE,3:NONVOLATILE,4:PERMANENT,5:READONLY. )
     * @param sType storage type
     */
    public void setStorageType( int sType )
    {
        if ( ( sType == OTHER ) || ( sType == VOLATILE ) || ( sType == NONVOLATILE ) ||( sType == PERMANENT ) || ( sType == READONLY ) )
        {
            storageType = sType;
        }
    }
    
    /**
     * Row status codes; setUserStatus ignores any value outside them.
     */
    static final int ACTIVE = 1;
    static final int NOTINSERVICE = 2;
    static final int NOTREADY = 3;
    static final int CREATEANDGO = 4;
    static final int CREATEANDWAIT = 5;
    static final int DESTROY = 6;
    
	/**
	 * New entries start ACTIVE.
	 */
	int userStatus = ACTIVE; // changing state
    
    /**
     * Gets the user status.
     * The possible values are: "ACTIVE, NOTINSERVICE, NOTREADY, CREATEANDGO, CREATEANDWAIT, DESTROY".
     * @return user status
     */
    public int getUserStatus( )
    {
        return userStatus;
    }
    
    /**
     * Sets the user status.
     * The possible values are: "ACTIVE, NOTINSERVICE, NOTREADY, CREATEANDGO, CREATEANDWAIT, DESTROY".
     *
     * @param Status user status
     */
    public void setUserStatus( int Status )
    {
        if ( ( Status == ACTIVE ) || ( Status == NOTINSERVICE ) ||( Status == NOTREADY ) || ( Status == CREATEANDGO ) ||( Status == CREATEANDWAIT ) || ( Status == DESTROY ) )
        {
            userStatus = Status;
        }
    }
    
    /**
     * Copy of this entry used while the entry changes its own keys.
     */
    USMUserEntry tempEntry = null;
    /**
     * While ownKeyChange is true and tempEntry is set, encodeMsgSecurityParams and
     * processEncodedMsg hand the message to tempEntry, so the next message is encoded and signed
     * with the keys held before the change; processEncodedMsg then clears both fields on this
     * entry and on the table entry for the peer.
     */
    boolean ownKeyChange = false;
    
    /**
     * Sets a flag indicating that the engine userTable entry is changing its own
     * passwrod,key,..etc.
     *
     * @param changing true if its own key is set to change
     */
    public void setOwnKeyChange( boolean changing )
    {
        // The snapshot is taken with copy, which carries this entry's flag and its old tempEntry;
        // clearing them on the snapshot makes it encode with its own keys instead of delegating
        // again. Passing false clears only the flag and keeps any existing snapshot.
        ownKeyChange = changing;
        if ( changing )
        {
            tempEntry = (USMUserEntry)this.copy( );
            tempEntry.ownKeyChange = false;
            tempEntry.tempEntry = null;
        }
    }
    
    Object utils;

    /**
     * Constructs a new USMUser entry.
     *
     */
    public USMUserEntry( )
    {
        // Uses the discovery user name SnmpAPI.v3EngineIDUserName for both the user name and the
        // engine id, as two separate arrays; copy starts from such an entry and then overwrites
        // the fields that are set on the source.
        this( SnmpAPI.v3EngineIDUserName.getBytes( ), SnmpAPI.v3EngineIDUserName.getBytes( ) );
    }
    
    /**
     * Constructs new USMUser entry with the specified parameters.
     *
     * @param userName The user name
     * @param engID    Engine id
     */
    public USMUserEntry( byte[] userName, byte[] engID )
    {
        // The arrays are stored without copying, and userName and securityName share one array, so
        // later changes to the caller's userName array show up in both fields.
        securityName = userName;
        this.userName = userName;
        engineID = engID;
        // authKey starts as a placeholder, so authenticateMessageToSend checks its length instead
        // of deriving it; authenticate derives it from a password set without a key. Entries
        // built by getEntry(ResultSet) reset it to an empty array so the key is derived.
        authKey = new String( "AuthKey" ).getBytes( );
    }
    
    /**
     * Sets the utils object.
     *
     * @param utils utils object.
     */
    public void setUSMUtils( Object utils )
    {
        this.utils = utils;
    }
    
    /**
     * Gets the index for this USMUser entry in a USMUserTable.
     *
     * @param spare the host name; when null the engine entry's host is used
     *
     * @return the unique index for this USMUser
     */
    public Object getKey( String spare )
    {
        // A null host falls back to the engine entry's remote host; without one, the literal NULL
        // is used and a stack trace is printed, but no exception is thrown, so the lookup misses
        // unless an entry was stored under that same key.
        if ( spare == null )
        {
        
            if ( ( engineEntry != null ) && ( engineEntry.getRemoteHost( ) != null ) )
            {
                spare = engineEntry.getRemoteHost( );
            }
            else
            {
                spare = "NULL";
                ( new SnmpException( "Host name is null" ) ).printStackTrace( );
            }
        }
        
        return USMUserEntry.getKey( userName, engineID, spare );
    }
    
    /**
     * Gets the index for a USMUser entry in a USMUserTable.
     *
     * @param userName The user name
     * @param engineId The engine Id
     * @param spare    the host name
     *
     * @return the unique index for the specified USMUser
     */
    public static Object getKey( byte[] userName, byte[] engineId, String spare )
    {
        // Builds host##name##engine-id: host h1, user u1 and an engine id give h1##u1## followed
        // by USMUserTable.getByteString over every engine id byte. The name bytes become text
        // through the platform default charset, so keys for non-ASCII names depend on it.
        StringBuffer sb = new StringBuffer( spare );
        sb.append( "##" );
        sb.append( new String( userName ) );
        sb.append( "##" );
        sb.append( USMUserTable.getByteString( engineId, 0, engineId.length ) );
        return sb.toString( );
    }
    
    
   /**
    * Authenticates an incoming USM Snmp message using the security parameters in
    * the incoming message.
    *
    * @param msg the unencoded SnmpMessage
    *
    * @return 0 for success, -1 for a wrong digest, -2 if not in the time window
    *         and -3 for an unsupported security level
    */
    public int authenticate( Snmp3Message msg )
    {
        // Checks run in a fixed order: requested level against this user's level, the noAuthNoPriv
        // short cut, the digest, then the time window; the first failure decides the result.
        boolean enable_performance = USMUtils.isPerformanceLog( SnmpAPI.FATAL );
        boolean enable_debug = USMUtils.isDebugLog( SnmpAPI.FATAL );
        long perfStartTime = 0l;
        if ( enable_performance )
        {
            perfStartTime = System.currentTimeMillis( );
        }
        if ( enable_debug )
        {
            String trcmsg;
            if ( msg != null )
            {
                trcmsg = ( new StringBuffer( SnmpUtils.getString( "entering" ) ) ).append( SnmpUtils.getString( "entering." ) ).append( SnmpUtils.getString( "Message ID" ) ).append( " : " + msg.getMsgID( ) ).toString( );
            }
            else
            {
                trcmsg = SnmpUtils.getString( "Snmp3Message is null." );
            }
            USMUtils.debugLogging( "authenticate", "USMUserEntry", trcmsg );
        }
        printLog( msg.getPDU(), "Going to authenticateSnmp3Message" );
        // user is the entry decoded with the received message and supplies authPos, authParams,
        // boots and time; this entry is the stored table user and supplies the key, protocol and
        // allowed level.
        USMUserEntry user = (USMUserEntry)msg.getSecurity( );
        // The requested level comes from the low two flag bits and fails when higher than this
        // user's level: flags 3 (authPriv) against level 1 (authNoPriv) gives 3 > 1 and
        // SEC_LEVEL_FAIL, while flags 1 against level 3 passes. The unsupportedSecLevels counter
        // is incremented here.
        if ( ( ( msg.getMsgFlags( ) & 0x03 ) > securityLevel ) )
        {
            USMStats.unsupportedSecLevels += 1L;
            if ( enable_debug )
            {
                String trcmsg = ( new StringBuffer( SnmpUtils.getString( "The security level is different." ) ) )
                .append( " " ).append( SnmpUtils.getString( "Returning" ) )
                .append( " : -3" ).toString( );
                USMUtils.debugLogging( "authenticate", "USMUserEntry", trcmsg );
            }
			printLog( msg.getPDU(), "authenticateSnmp3Message completed SEC_LEVEL_FAIL" );
            return SEC_LEVEL_FAIL;
        }
        // noAuthNoPriv messages skip both the digest and the time checks.
        if ( ( msg.getMsgFlags( ) & 0x03 ) == Snmp3Message.NO_AUTH_NO_PRIV )
        {
            if ( enable_debug )
            {
                String trcmsg = ( new StringBuffer( SnmpUtils.getString( "security level is NoAuthNoPriv" ) ) )
                .append( SnmpUtils.getString( "authentication succeed." ) )
                .append( SnmpUtils.getString( "Returning" ) ).append( " : 0" )
                .toString( );
                USMUtils.debugLogging( "authenticate", "USMUserEntry", trcmsg );
            }
			printLog( msg.getPDU(), "authenticateSnmp3Message completed SUCCESS_ENQ" );
            return SUCCESS_ENQ;
        }
        printLog(msg.getPDU(), "checkDigest started");
        
        // The key is this entry's. The digest position and value come from the security entry
        // decoded with the message. An entry given a password but no key (the placeholder, or
        // empty) gets the key derived from the password, as authenticateMessageToSend does.
        if ( ( authKey == null || authKey.length == 0 || new String( authKey ).equals( "AuthKey" ) )
        && getAuthPassword( ) != null && getAuthPassword( ).length > 0 )
        {
            authKey = USMUtils.password_to_key( authProtocol, getAuthPassword( ), getAuthPassword( ).length, engineID );
        }
        // checkDigest gets the raw received bytes, the digest position recorded at decode time and
        // the received digest, and works with this user's protocol and key; the wrongDigests
        // counter is incremented here on failure.
        if ( !USMUtils.checkDigest( authProtocol, authKey, msg.getASNParser(
        ).getReceivedData( ), user.authPos, user.authParams ) )
        {
            USMStats.wrongDigests += 1L;
            if ( enable_debug )
            {
                String trcmsg = ( new StringBuffer( SnmpUtils.getString( "digest failed." ) ) )
                .append( SnmpUtils.getString( "Returning" ) ).append( " : -1" )
                .toString( );
                USMUtils.debugLogging( "authenticate", "USMUserEntry", trcmsg );
            }
            printLog(msg.getPDU(), "checkDigest completed DIGEST_FAIL");
            return DIGEST_FAIL;
        }
		printLog(msg.getPDU(), "checkDigest completed");
        // Received boots and time of zero are what a time-sync request carries, and isTimeSyncMsg
        // tests for the same pair; after a good digest such a message passes without any
        // time-window check.
        if ( ( user.getEngineBoots( ) == 0 ) && ( user.getEngineTime( ) == 0 ) )
        {
            USMUtils.debugLogging( "authenticate", "USMUserEntry",
            ( new StringBuffer( SnmpUtils.getString( "digest successful." ) )
            ).append( SnmpUtils.getString( "engine boots and\tengineTime is zero" ) ).append( SnmpUtils.getString( "authenticaton succeeded" ) ).append( SnmpUtils.getString( "Returning" ) )
            .append( " : " + SUCCESS )
            .toString( ) );
            return SUCCESS;
        }
   	    printLog(msg.getPDU(), "isAuthoritative ....");
        int retval;
        // When this entry's engine id is the local engine's id, this side is authoritative and
        // checks against its own clock, except for a trap, whose sender is authoritative (RFC 3414).
        // Otherwise the stored remote times are checked and possibly advanced.
        if ( ( msg.getPDU( ).getCommand( ) != SnmpAPI.TRP2_REQ_MSG ) && isAuthoritative( engineID, msg.getAPI( ) ) )
        {
            retval = checkAuthTimes( user.getEngineBoots( ),
            user.getEngineTime( ), msg.getAPI( ) );
        }
        else
        {
            retval = checkNonAuthTimes( user.getEngineBoots( ),
            user.getEngineTime( ) );
        }
		printLog(msg.getPDU(), "isAuthoritative completed ....");
        if ( enable_performance )
        {
            USMUtils.performanceLogging( "authenticate", "USMUserEntry",
            System.currentTimeMillis( ) - perfStartTime );
        }
        if ( enable_debug )
        {
            USMUtils.debugLogging( "authenticate", "USMUserEntry",
            ( new StringBuffer( SnmpUtils.getString( "Returning" ) ) ).append( " : " + retval ).toString( ) );
        }
        return retval;
    }


   /**
    * Synchronises the time with the agent using a synchronous request and
    * updates the engine entry from the received report.
    *
    * @param sess sess the SnmpSession envoking the operation.
    */
    public void timeSync( SnmpSession sess )
    {
        // Without authentication there is no time window to synchronise, so nothing is sent.
        if ( ( authProtocol == USMUserEntry.NO_AUTH ) || ( securityLevel == Snmp3Message.NO_AUTH_NO_PRIV ) ) // authentication not used
        {
            return;
        }
        boolean enable_performance = USMUtils.isPerformanceLog( SnmpAPI.FATAL );
        boolean enable_debug = USMUtils.isDebugLog( SnmpAPI.FATAL );
        long perfStartTime = 0l;
        if ( enable_performance )
        {
            perfStartTime = System.currentTimeMillis( );
        }
        if ( enable_debug )
        {
            USMUtils.debugLogging( "timeSync", "USMUserEntry", SnmpUtils.getString( "entering" ) );
        }
        // The report option is on while the request runs so the answering report can be examined
        // here, and the previous option is put back before the normal return.
        boolean prevOption = sess.getReport( );
        sess.setReport( true );
        SnmpAPI snmp = sess.getSnmpAPI( );
        SnmpPDU respPdu = null;
        SnmpPDU pdu = new SnmpPDU( );
        pdu.setSecurityModel( USM_SECURITY_MODEL );
        pdu.setVersion( SnmpAPI.SNMP_VERSION_3 );
        pdu.setUserName( userName );
        // Protocol value 1 addresses the PDU by the engine entry's host and port, which must be
        // set; other protocols reuse the session's protocol options.
        if ( sess.getProtocol( ) == 1 )
        {
            pdu.setRemoteHost( engineEntry.getRemoteHost( ) );
            pdu.setRemotePort( engineEntry.getRemotePort( ) );
        }
        else
        {
            pdu.setProtocolOptions( sess.getProtocolOptions( ) );
        }
        pdu.setCommand( SnmpAPI.GET_REQ_MSG );
        try
        {
            respPdu = sess.syncSend( pdu );
        }
        catch ( SnmpException ex )
        {
            if ( enable_debug )
            {
                USMUtils.debugLogging( "timeSync", "USMUserEntry", SnmpUtils.getString( "Timesync failed." ) );
            }
            return;
        }
        int retval = SUCCESS;
        if ( ( respPdu != null ) && ( respPdu.getObjectID( 0 ) != null ) )
        {
            // A notInTimeWindows report carries the agent's boots and time in the security entry
            // decoded with the response, and those are copied into engineEntry; an
            // unknownUserNames report resets them to 0. With the v3 database flag on, this user
            // and optionally the engine entry are stored.
            if ( respPdu.getObjectID( 0 ).equals( NOT_TIME_WINDOWS_OID ) )
            {
                engineEntry.setEngineTime( ( (USMUserEntry)( (Snmp3Message)respPdu.getMsg( ) ).getSecurity( ) ).getEngineTime( ) );
                engineEntry.setEngineBoots( ( (USMUserEntry)( (Snmp3Message)respPdu.getMsg( ) ).getSecurity( ) ).getEngineBoots( ) );
                if ( snmp.isV3DatabaseFlag( ) )
                {
                    USMUserTable tab = (USMUserTable)snmp.getSecurityProvider( ).getTable( USM_SECURITY_MODEL );
                    tab.addEntry( this, engineEntry.getRemoteHost( ) );
                    if ( enableAdd )
                    {
                        snmp.getSnmpEngine( ).addEntry( this.engineEntry );
                    }
                }
                retval = SUCCESS_NO_ENQ;
            }
            else if ( respPdu.getObjectID( 0 ).equals( UKN_USERNAMES_OID ) )
            {
                engineEntry.setEngineTime( 0 );
                engineEntry.setEngineBoots( 0 );
				if ( snmp.isV3DatabaseFlag( ) )
                {
                    USMUserTable tab = (USMUserTable)snmp.getSecurityProvider( ).getTable( USM_SECURITY_MODEL );
                    tab.addEntry( this, engineEntry.getRemoteHost( ) );
                    if ( enableAdd )
                    {
                        snmp.getSnmpEngine( ).addEntry( this.engineEntry );
                    }
                }
                retval = SUCCESS_NO_ENQ;
            }
        }
        if ( enable_performance )
        {
            USMUtils.performanceLogging( "timeSync", "USMUserEntry", System.currentTimeMillis( ) - perfStartTime );
        }
        if ( enable_debug )
        {
            String trcmsg = SnmpUtils.getString( "returning" );
            // retval only selects the debug text: SUCCESS means neither recognised report came
            // back, which is logged as a failed synchronisation.
            if ( retval == SUCCESS )
            {
                trcmsg = SnmpUtils.getString( "Timesync failed." );
            }
            USMUtils.debugLogging( "timeSync", "USMUserEntry", trcmsg );
        }
        sess.setReport( prevOption );
    }
    
    /**
     * Synchronises the time of the agent using synchronous request(s) before
     * performing the actual request.
     *
     * @param session The SnmpSession envoking the operation.
     * @param options Protocol options to be used for sending the timeSynchronize
     *                request; the session's options are used when null. See 
     *                {@link UDPProtocolOptions}
     *                {@link com.adventnet.snmp.snmp2.ProtocolOptions}
     *                for more information about Protocol Options classes.
     * @exception SnmpException if an error occurs while synchronous send
     */
    public void timeSynchronize( SnmpSession session, ProtocolOptions options ) throws SnmpException
    {
        String errmsg;
        // Unlike timeSync, this method raises an SnmpException for every problem: no
        // authentication, a null session, no answer, or a report naming a failure it does not
        // accept.
        if ( securityLevel == Snmp3Message.NO_AUTH_NO_PRIV )
        {
            errmsg = SnmpUtils.getString( "Time synchronization is not needed for noAuthnoPriv security level." );
            throw new SnmpException( errmsg );
        }
        else if ( authProtocol == USMUserEntry.NO_AUTH )
        {
            errmsg = SnmpUtils.getString( "Time synchronization cannot be performed with the authProtocol USMUserEntry.NO_AUTH." );
            throw new SnmpException( errmsg );
        }
        if ( session == null )
        {
            errmsg = SnmpUtils.getString( "SnmpSession argument is null." );
            throw new SnmpException( errmsg );
        }
        // Saved and switched on so the answering report reaches this method; the saved value is
        // restored once an answer arrives.
        boolean prevOption = session.getReport( );
        session.setReport( true );
        SnmpAPI snmp = session.getSnmpAPI( );
        SnmpPDU respPdu = null;
        SnmpPDU pdu = new SnmpPDU( );
        // The request carries this entry's engine id and user name and no variable bindings.
        pdu.setEngineID( engineID );
        pdu.setSecurityModel( USM_SECURITY_MODEL );
        pdu.setVersion( SnmpAPI.SNMP_VERSION_3 );
        pdu.setUserName( userName );
        pdu.setCommand( SnmpAPI.GET_REQ_MSG );
        if ( options == null )
        {
            options = session.getProtocolOptions( );
        }
        pdu.setProtocolOptions( options );
        respPdu = session.syncSend( pdu );
        boolean timeSync = false;
        // When the first request gets no answer, a second one goes out under the discovery user
        // name through getTimeSyncMessage; timeSync then records that the answer comes from that
        // fallback, so any first binding it carries is accepted.
        if ( respPdu == null )
        {
            try
            {
                respPdu = getTimeSyncMessage( session, options );
                timeSync = true;
            }
            catch ( java.sql.SQLException ex )
            {
                ex.printStackTrace( );
            }
        }
        if ( respPdu != null )
        {
            // A response with no bindings or a null first OID is neither accepted nor rejected:
            // the report option is restored and the method returns normally.
            if ( ( respPdu.getVariableBindings( ).size( ) > 0 ) && ( respPdu.getObjectID( 0 ) != null ) )
            {
                SnmpOID oid = respPdu.getObjectID( 0 );
                // Accepted answers are notInTimeWindows, unsupportedSecLevel, a decryption error,
                // or any answer to the fallback. Boots and time come from the security entry
                // decoded with the response; setSnmpEngineTime also stamps localTime so later
                // estimates count from now, and engineEntry receives the same values.
                if ( oid.equals( NOT_TIME_WINDOWS_OID ) || timeSync || oid.equals( UNSUPP_SEC_LEVEL_OID ) || oid.equals( DECRYPT_ERROR_OID ) )
                {
                    this.setSnmpEngineTime( ( (USMUserEntry)( (Snmp3Message)respPdu.getMsg( ) ).getSecurity( ) ).getEngineTime( ) );
                    this.engineBoots = ( (USMUserEntry)( (Snmp3Message)respPdu.getMsg( ) ).getSecurity( ) ).getEngineBoots( );
                    if ( this.engineEntry != null )
                    {
                        this.engineEntry.setEngineTime( this.engineTime );
                        this.engineEntry.setEngineBoots( this.engineBoots );
                    }
					if ( snmp.isV3DatabaseFlag( ) )
                    {
                        USMUserTable tab = (USMUserTable)snmp.getSecurityProvider( ).getTable( USM_SECURITY_MODEL );
                        tab.addEntry( this, engineEntry.getRemoteHost( ) );
						if ( enableAdd )
                        {
                            snmp.getSnmpEngine( ).addEntry( this.engineEntry );
                        }
                    }
                }
                else
                {
                    if ( oid.equals( UNSUPP_SEC_LEVEL_OID ) )
                    {
                        // securityLevels is indexed by this entry's level, which is 0, 1 or 3 when
                        // set through setSecurityLevel.
                        errmsg = ( new StringBuffer( SnmpUtils.getString( "Time Synchronization has failed. UnSupported Security Level - " ) ) ).append( " " ).append( USMUtils.securityLevels[securityLevel] ).toString( );
                        throw new SnmpException( errmsg );
                    }
                    else if ( oid.equals( UKN_USERNAMES_OID ) )
                    {
                        errmsg = SnmpUtils.getString( "Time Synchronization has failed. The UserName is wrong." ) + new String( respPdu.getUserName( ) );
                        throw new SnmpException( errmsg );
                    }
                    else if ( oid.equals( UKN_ENGINEID_OID ) )
                    {
                        errmsg = SnmpUtils.getString( "Time Synchronization has failed. The EngineID is Wrong" );
                        throw new SnmpException( errmsg );
                    }
                    else if ( oid.equals( WRONG_DIGEST_OID ) )
                    {
                        errmsg = SnmpUtils.getString( "Time Synchronization has failed.The authProtocol or the authPassword is wrong" );
                        throw new SnmpException( errmsg );
                    }
                    else if ( oid.equals( DECRYPT_ERROR_OID ) )
                    {
                        errmsg = SnmpUtils.getString( "Time Synchronization has failed. Problem in decryption" );
                        throw new SnmpException( errmsg );
                    }
                    else
                    {
                        errmsg = SnmpUtils.getString( "Time Synchronization has failed." );
                        throw new SnmpException( errmsg );
                    }
                }
            }
            session.setReport( prevOption );
        }
        else
        {
            // Reached when even the fallback gets no answer, or when the fallback failed with an
            // SQLException that was only printed.
            errmsg = SnmpUtils.getString( "Time Synchronization has failed." );
            throw new SnmpException( errmsg );
        }
    }
    
    /**
     * Sends a time synchronisation request without waiting for the response,
     * after resetting the times of the engine entry.
     *
     * @param sess the SnmpSession envoking the operation.
     * @return the result of the send, or -1 if sending failed
     */
    public int sendTimeSync( SnmpSession sess )
    {
        // Fire-and-forget form: engineEntry must be set, and its boots, time and latest-received
        // value are reset to 0 before sending, while this entry's own boots and time are left as
        // they are. The report option is off during the send and restored afterwards; a send
        // failure returns -1.
        boolean enable_performance = USMUtils.isPerformanceLog( SnmpAPI.FATAL );
        boolean enable_debug = USMUtils.isDebugLog( SnmpAPI.FATAL );
        long perfStartTime = 0l;
        if ( enable_performance )
        {
            perfStartTime = System.currentTimeMillis( );
        }
        if ( enable_debug )
        {
            USMUtils.debugLogging( "sendTimeSync", "USMUserEntry", SnmpUtils.getString( "entering" ) );
        }
        boolean prevOption = sess.getReport( );
        sess.setReport( false );
        SnmpPDU pdu = new SnmpPDU( );
        pdu.setSecurityModel( USM_SECURITY_MODEL );
        pdu.setVersion( SnmpAPI.SNMP_VERSION_3 );
        pdu.setUserName( userName );
        if ( sess.getProtocol( ) == 1 )
        {
            pdu.setRemoteHost( engineEntry.getRemoteHost( ) );
            pdu.setRemotePort( engineEntry.getRemotePort( ) );
        }
        else
        {
            pdu.setProtocolOptions( sess.getProtocolOptions( ) );
        }
        pdu.setCommand( SnmpAPI.GET_REQ_MSG );
        engineEntry.setEngineTime( 0 );
        engineEntry.setEngineBoots( 0 );
        engineEntry.setLatestReceived( 0 );
        int retval = 0;
        try
        {
            retval = sess.send( pdu );
        }
        catch ( SnmpException ex )
        {
            retval = -1;
        }
        sess.setReport( prevOption );
        if ( enable_performance )
        {
            USMUtils.performanceLogging( "sendTimeSync", "USMUserEntry",
            System.currentTimeMillis( ) - perfStartTime );
        }
        if ( enable_debug )
        {
            USMUtils.debugLogging( "sendTimeSync", "USMUserEntry",
            ( new StringBuffer( SnmpUtils.getString( "Returning" ) ) ).append( SnmpUtils.getString( "MsgID" ) ).append( " : " + retval ).toString( ) );
        }
        return retval;
    }
    
    /**
     * Sends a time synchronisation request without waiting for the response,
     * after resetting the stored engine times.
     *
     * @param sess    the SnmpSession envoking the operation.
     * @param options Protocol options to be used for sending the timeSynchronize
     *                request; the session's options are used when null. See 
     *                {@link UDPProtocolOptions}
     *                {@link com.adventnet.snmp.snmp2.ProtocolOptions}
     *                for more information about Protocol Options classes.
     * @param reqId   the request ID.
     *
     * @return int    the result of the send
     * @exception SnmpException if an error occurs while sending the packet
     */
    public int sendTimeSync( SnmpSession sess, ProtocolOptions options,
    int reqId ) 
                    throws SnmpException
    {
        // Unlike the one-argument form, this also resets this entry's own boots, time and
        // localTime, tolerates a null engineEntry, takes the request id from the caller and lets
        // send failures propagate; the finally block restores the report option even then.
        boolean enable_performance = USMUtils.isPerformanceLog( SnmpAPI.FATAL );
        boolean enable_debug = USMUtils.isDebugLog( SnmpAPI.FATAL );
        long perfStartTime = 0l;
        if ( enable_performance )
        {
            perfStartTime = System.currentTimeMillis( );
        }
        if ( enable_debug )
        {
            USMUtils.debugLogging( "sendTimeSync", "USMUserEntry", SnmpUtils.getString( "entering" ) );
        }
        boolean prevOption = sess.getReport( );
        sess.setReport( false );
        SnmpPDU pdu = new SnmpPDU( );
        if ( options == null )
        {
            options = sess.getProtocolOptions( );
        }
        pdu.setReqid( reqId );
        pdu.setSecurityModel( USM_SECURITY_MODEL );
        pdu.setVersion( SnmpAPI.SNMP_VERSION_3 );
        pdu.setUserName( userName );
        pdu.setProtocolOptions( options );
        // With protocol value 1 and no engine entry, the PDU carries this entry's engine id
        // instead of an address; otherwise it goes to the engine entry's host and port. Other
        // protocols rely on the protocol options set above.
        if ( sess.getProtocol( ) == 1 )
        {
            if ( engineEntry == null )
            {
                pdu.setEngineID( engineID );
            }
            else
            {
                pdu.setRemoteHost( engineEntry.getRemoteHost( ) );
                pdu.setRemotePort( engineEntry.getRemotePort( ) );
            }
        }
        pdu.setCommand( SnmpAPI.GET_REQ_MSG );
        engineTime = 0;
        engineBoots = 0;
        localTime=0L;
        if ( engineEntry != null )
        {
            engineEntry.setEngineTime( 0 );
            engineEntry.setEngineBoots( 0 );
            engineEntry.setLatestReceived( 0 );
        }
        int retval = 0;
        try
        {
            retval = sess.send( pdu );
        }
        finally
        {
            sess.setReport( prevOption );
        }
        if ( enable_performance )
        {
            USMUtils.performanceLogging( "sendTimeSync", "USMUserEntry",
            System.currentTimeMillis( ) - perfStartTime );
        }
        if ( enable_debug )
        {
            USMUtils.debugLogging( "sendTimeSync", "USMUserEntry",
            ( new StringBuffer( SnmpUtils.getString( "Returning" ) ) ).append( SnmpUtils.getString( "MsgID" ) ).append( " : " + retval ).toString( ) );
        }
        return retval;
    }
    
    // time window checks for a non-authoritative engine
    int checkNonAuthTimes( int recvdBoots, int recvdTime )
    {
        // Worked example: stored boots 5 and time 1000, recorded 20 seconds ago, give currTime
        // 1020. A message with boots 5 and time 900 lags by 120 seconds and passes. Time 860 lags
        // by 160 and returns TIME_SYNC_FAIL. Boots 4 returns TIME_SYNC_FAIL at once. Boots 6 is taken over and passes,
        // because it no longer equals the stored boots.
        int retval = SUCCESS;
        int boots = 0; // stored engine boots
        int time = 0; // stored engine time
        int currTime = 0;
        boolean ssm = false; // stored boots reached the maximum value
        
        // The stored values and currTime are captured before any update, so the checks after
        // updateTimes still compare against the old boots and clock; that is what lets newer boots
        // pass.
        boots = engineBoots;
        time = engineTime;
        currTime = getSnmpEngineTime( );
        
        // With the stored boots at the maximum value, any received values are taken over, yet the
        // method then fails.
        if ( boots == Integer.MAX_VALUE )
        {
            ssm = true;
        }
        // older boots are rejected
        if ( ( recvdBoots < boots ) && !ssm )
        {
            return TIME_SYNC_FAIL;
        }
        // newer boots: take over the received values
        if ( ( recvdBoots > boots ) || ( ssm ) )
        {
            updateTimes( recvdBoots, recvdTime );
        }
        // same boots with a later time: take over the received values
        if ( ( recvdBoots == boots ) && ( time < recvdTime ) )
        {
            updateTimes( recvdBoots, recvdTime );
        }
        // Checked on the captured value, so an entry whose stored boots were at the maximum fails
        // even after taking over the received values.
        if ( boots == Integer.MAX_VALUE )
        {
            return TIME_SYNC_FAIL;
        }
        // A received maximum is stored by the update above and still rejected.
        if ( recvdBoots == Integer.MAX_VALUE )
        {
            return TIME_SYNC_FAIL;
        }
        // same boots but more than 150 seconds behind
        if ( ( recvdBoots == boots ) &&
        ( ( currTime - recvdTime ) > 150 ) )
        {
            // Only a lag counts: a received time ahead of currTime gives a negative difference and
            // passes, after being taken over above when it is later than the stored time.
            return TIME_SYNC_FAIL;
        }
        return retval;
    }
    
    // time window checks for the authoritative (local) engine
    int checkAuthTimes( int boots, int time, SnmpAPI sess )
    {
        // Passes only when the boots equal the local engine's boots, which must not be
        // Integer.MAX_VALUE, and the two clocks differ by less than the time window in either
        // direction. With a window of 150 and local time 1000, received time 860 differs by 140
        // and passes. 850 differs by 150 and returns TIME_SYNC_FAIL, and so does 1150.
        int currSnmpEngineTime = 0;
        int currSnmpEngineBoots = 0;
        int retval = SUCCESS;
        // The boots and clock compared here belong to the local engine and are read from the
        // SnmpAPI passed in as sess, not from any stored entry.
        currSnmpEngineBoots = sess.getSnmpEngineBoots( );
        if ( ( currSnmpEngineBoots != Integer.MAX_VALUE ) &&
        ( currSnmpEngineBoots == boots ) )
        {
            currSnmpEngineTime = sess.getSnmpEngineTime( );
            int snmpEngineTime = currSnmpEngineTime - time;
            if ( snmpEngineTime < 0 )
            {
                snmpEngineTime = -snmpEngineTime;
            }
            if ( snmpEngineTime >= sess.getTimeWindow( ) )
            {
                retval = TIME_SYNC_FAIL;
            }
        }
        else
        {
            retval = TIME_SYNC_FAIL;
        }
        return retval;
    }
    
   /**
    * Stores the received engine boots and time, also in the engine entry.
    */
    void updateTimes( int boots, int time )
    {
        // setSnmpEngineTime stamps localTime, or clears it for time 0, so getSnmpEngineTime counts
        // from the moment of receipt; the engine entry gets the same boots and time, plus the time
        // as its latest received value.
        engineBoots = boots;
        setSnmpEngineTime( time );
        if ( engineEntry != null )
        {
            engineEntry.setLatestReceived( time );
            engineEntry.setEngineBoots( boots );
            engineEntry.setEngineTime( time );
        }
    }
    
    // checks whether the engine id is the local engine's id
    private boolean isAuthoritative( byte[] engineId, SnmpAPI api )
    {
        // Without an API there is nothing to compare with, so the engine counts as
        // non-authoritative and authenticate checks the stored remote times instead.
        boolean retval = false;
        if ( api != null )
        {
            byte[] snmpEngineID = api.getSnmpEngineID( );
            retval = compare( snmpEngineID, engineId );
        }
        return retval;
    }
    
    private int authenticateTrapMsg( Snmp3Message msg )
    {
        boolean enable_debug = USMUtils.isDebugLog( SnmpAPI.FATAL );
        // Used for v2 traps that arrive without a session. The stored user is looked up under this
        // entry's user name and engine id with the sender's host, preferring the UDP remote
        // address text; a missing table or user gives FAILURE.
        USMUserTable usmTable = (USMUserTable)msg.getSecurityProvider( ).getTable( USM_SECURITY_MODEL );
        if ( usmTable == null )
        {
            String trcmsg = ( new StringBuffer( SnmpUtils.getString( "USMTable is null" ) ) ).append( " " ).append( SnmpUtils.getString( "Returning failure" ) ).toString( );
            if ( enable_debug )
            {
                USMUtils.debugLogging( "authTrapMsg", "USMUserEntry", trcmsg );
            }
            return FAILURE;
        }
        
        String hostname = msg.getPDU( ).getRemoteHost( );
			 ProtocolOptions opt = msg.getPDU().getProtocolOptions();
		 	 if(opt instanceof UDPProtocolOptions)
		 	 {
			 hostname = ((UDPProtocolOptions)opt).getRemoteAddressAsString();
			 }
        Object key = getKey( hostname );
        USMUserEntry user = (USMUserEntry)usmTable.getEntry( key );
        if ( user == null )
        {
            String trcmsg = ( new StringBuffer( SnmpUtils.getString( "USMEntry is null" ) ) ).append( " " ).append( SnmpUtils.getString( "Returning failure" ) ).toString( );
            if ( enable_debug )
            {
                USMUtils.debugLogging( "authTrapMsg", "USMUserEntry", trcmsg );
            }
            return FAILURE;
        }
        // The stored user, not this decoded entry, runs the checks, with msg supplying the decoded
        // values; its negative codes are passed back unchanged.
        int retval = user.authenticate( msg );
        if ( retval < 0 )
        {
            String trcmsg = ( new StringBuffer( SnmpUtils.getString( "Authentication failed." ) ) ).append( " " ).append( "Return failure" ).toString( );
            if ( enable_debug )
            {
                USMUtils.debugLogging( "authTrapMsg", "USMUserEntry", trcmsg );
            }
            return retval;
        }
        String trcmsg = ( new StringBuffer( SnmpUtils.getString( "Authentication succeeded." ) ) ).toString( );
        if ( enable_debug )
        {
            USMUtils.debugLogging( "authTrapMsg", "USMUserEntry", trcmsg );
        }
        return SUCCESS;
    }
    
    /**
     * Compares two byte arrays.
     *
     * @param b1 first byte array
     * @param b2 second byte array
     *
     * @return true if the byte arrays are equal
     */
    boolean compare( byte[] b1, byte[] b2 )
    {
        // Identical references, including two nulls, are equal and a single null is not; otherwise
        // the lengths and then each byte must match.
        if ( b1 == b2 )
        {
            return true;
        }
		if ( b1 == null || b2 == null )
        {
            return false;
        }
        if ( b1.length != b2.length )
        {
            return false;
        }
        for ( int i = 0;i < b1.length;i++ )
        {
            if ( b1[i] != b2[i] )
            {
                return false;
            }
        }
        return true;
    }
    
   /**
    * Clones a USMEntry. 
    *
    * @return the clone 
    */
    public SecurityModelEntry copy( )
    {
        // Builds a deep copy from a default entry: arrays are cloned and engineEntry is copied,
        // but tempEntry is shared. A null engineID or authKey on the source leaves the
        // constructor's defaults in the copy rather than null, and storage type, status,
        // userPublic, userCloneFrom, respondToDiscovery, enableAdd and utils keep their defaults.
        USMUserEntry entry = new USMUserEntry( );
        if ( engineID != null )
			entry.engineID=engineID.clone();
		if ( userName != null )
        {
            entry.userName = userName.clone( );
        }
        if ( securityName != null )
        {
            entry.securityName = securityName.clone( );
        }
        entry.authProtocol = authProtocol;
        if ( authPassword != null )
        {
            entry.authPassword = authPassword.clone( );
        }
        if ( authKey != null )
        {
            entry.authKey = authKey.clone( );
        }
        entry.privProtocol = privProtocol;
        if ( privPassword != null )
        {
            entry.privPassword = privPassword.clone( );
        }
        if ( privKey != null )
        {
            entry.privKey = privKey.clone( );
        }
        entry.securityLevel = securityLevel;
        entry.engineBoots = engineBoots;
        entry.engineTime = engineTime;
        entry.localTime = localTime;
        if ( authParams != null )
        {
            entry.authParams = authParams.clone( );
        }
        if ( privParams != null )
        {
            entry.privParams = privParams.clone( );
        }
        if ( engineEntry != null )
        {
            entry.engineEntry = engineEntry.copy( );
        }
        entry.authPos = authPos;
        entry.ownKeyChange = ownKeyChange;
        entry.tempEntry = tempEntry;
        return entry;
    }
    
   /**
    * Creates clone of the securityName and engine id given.Usm specific
    *
    * @param engineId      array of engine id 
    * @param securityName Security Name
    * @return the entry
    */
    public SecurityModelEntry copy( byte[] engineId, byte[] securityName )
    {
        // The renamed copy gets independent clones of both arrays; a null engine id leaves the
        // copy without one.
        USMUserEntry entry = (USMUserEntry)this.copy( );
        entry.setUserName( securityName );
		if ( engineId == null )
			entry.engineID = null;
		else
        entry.engineID = engineId.clone( );
        return entry;
    }
    /**
     * One SecureRandom shared by all entries supplies the per-call keys used when storing
     * passwords.
     */
    static Random rand=new SecureRandom();

    
     /**
     * Authenticates a received message.
     * Reports for failed checks are sent back using the given session.
     *
     * @param msg Snmp3Message which has to be authenticated
     * @param session the session used to send reports
     * @return 1 when a discovery or report reply has been sent, 0 on successful
     *         authentication, -10 for a trap without table or user entry, and
     *         a negative value on other failures
     */

    public int authenticateReceivedMessage(Snmp3Message msg, SnmpSession session )
    {
    	// The message is classified in this order: session-less v2 trap, discovery, time sync,
    	// response or report, trap with a session, then any request. Lookups key on this entry's
    	// user name and engine id with the sender's host, and isTimeSyncMsg tests this entry's
    	// boots and time, so this entry is expected to hold the decoded values; answering branches
    	// overwrite those fields to shape the report sent back.
    	printLog(msg.getPDU(),"authenticateReceivedMessage(Snmp3Message msg, SnmpSession session) started ....");
        boolean enable_performance=USMUtils.isPerformanceLog(SnmpAPI.FATAL);
        boolean enable_debug=USMUtils.isDebugLog(SnmpAPI.FATAL);
        long perfStartTime=0l;
        if(enable_performance) perfStartTime=System.currentTimeMillis();
        if (enable_debug) USMUtils.debugLogging("authRcvdMsg","USMUserEntry",SnmpUtils.getString("entering.")+" "+ SnmpUtils.getString("MsgID")+" :"+msg.getMsgID());
        SnmpPDU rspPdu=msg.getPDU();
        
        // Only a v2 trap is handled without a session; it is authenticated against the table
        // reached through the message's security provider.
        if((session==null)&&(rspPdu.getCommand()==SnmpAPI.TRP2_REQ_MSG))
        {
            int retVal=authenticateTrapMsg(msg);
            
            if(enable_debug)
                USMUtils.debugLogging("authRcvdMsg", "USMUserEntry", SnmpUtils.getString("Returning")+" : "+retVal);
            return retVal;
        }
        
        SnmpAPI api=session.getSnmpAPI();
        // isDiscoveryMsg sends the unknownEngineID report itself and returns true only when that
        // send succeeded.
        if(isDiscoveryMsg(session, rspPdu))
        {
            if(enable_debug)
                USMUtils.debugLogging("authRcvdMsg", "USMUserEntry",SnmpUtils.getString("discovery message")+ SnmpUtils.getString("Returning")+" : "+SUCCESS_NO_ENQ);
            return SUCCESS_NO_ENQ;
        }
        
        // An authenticated message whose boots and time are both zero asks for this engine's
        // clock.
        if(isTimeSyncMsg(msg, session))
        {
            USMUserTable usmTable=(USMUserTable)session.getSnmpAPI().getSecurityProvider().getTable(USM_SECURITY_MODEL);
            if(usmTable == null)
            {
                if(enable_debug)
                    USMUtils.debugLogging("authRcvdMsg", "USMUserEntry", SnmpUtils.getString("USMUserTable is null.")  + SnmpUtils.getString("Returning")+" : "
                    +FAILURE);
                return FAILURE;
            }
            
            // The sender host prefers the UDP remote address text, as in the other receive-side
            // lookups here except the one in decodeMsgSecurityParams, which uses the PDU's remote
            // host.
            String hostname=msg.getPDU().getRemoteHost();
            
 			 ProtocolOptions opt = msg.getPDU().getProtocolOptions();
		 	 if(opt instanceof UDPProtocolOptions)
		 	 {
			 hostname = ((UDPProtocolOptions)opt).getRemoteAddressAsString();
			 }
            
            Object key=getKey(hostname);
            USMUserEntry user=(USMUserEntry)usmTable.getEntry(key);
            // Unknown user: this entry is set to noAuthNoPriv with zero boots and time, and
            // respondToDiscovery lets authenticateMessageToSend accept the report although no user
            // entry exists; the received PDU becomes a report whose only binding is the
            // unknownUserNames counter.
            if(user==null) /* It is a case of unknownUserNames */
            {
                engineBoots=0; // Indicating unknownUserNames problem
                engineTime=0;
                respondToDiscovery=true;
                securityLevel=Snmp3Message.NO_AUTH_NO_PRIV;
                authProtocol=NO_AUTH;
                rspPdu.setCommand(SnmpAPI.REPORT_MSG);
                
                USMStats.unknownUserNames+=1;
                
                SnmpCounter counter=new SnmpCounter(USMStats.unknownUserNames);
                SnmpVarBind vbind=new SnmpVarBind(UKN_USERNAMES_OID,counter);
                
                removeVariableBindings(rspPdu);
                rspPdu.getVariableBindings().addElement(vbind);
                
                try{
                session.send(rspPdu);
                }catch(SnmpException e){
                    String trcmsg=(new StringBuffer(SnmpUtils.getString("returning")+" : "+FAILURE)).append(SnmpUtils.getString("could not send a unknownUserNames report PDU")+" " + e.getMessage()).toString();
                    if(enable_debug)
                        USMUtils.debugLogging("authRcvdMsg", "USMUserEntry", trcmsg);
                    USMUtils.logErrorMessage(trcmsg);
                    return FAILURE;
                }

                if (enable_debug)
                    USMUtils.debugLogging("authRcvdMsg", "USMUserEntry", 
                    SnmpUtils.getString("Returning")+" : "+SUCCESS_NO_ENQ);
                return SUCCESS_NO_ENQ;
            }
            
            // Because the received boots and time are zero, authenticate here returns SUCCESS once
            // the level and digest are right, never a time-window failure.
            int retVal=user.authenticate(msg);
            if(retVal==DIGEST_FAIL)
            {
                engineBoots=0;
                engineTime=0;
                securityLevel=Snmp3Message.NO_AUTH_NO_PRIV;
                authProtocol=NO_AUTH;
                rspPdu.setCommand(SnmpAPI.REPORT_MSG);
                
                // wrongDigests was already incremented inside authenticate, so this branch only
                // reports the current value.
                SnmpCounter counter=new SnmpCounter(USMStats.wrongDigests);
                SnmpVarBind vbind=new SnmpVarBind(WRONG_DIGEST_OID,counter);
                
                removeVariableBindings(rspPdu);
                rspPdu.getVariableBindings().addElement(vbind);
                
                try{
                session.send(rspPdu);
                }catch(SnmpException e){
                    String trcmsg=(new StringBuffer(SnmpUtils.getString("returning")+" : "+FAILURE)).append(SnmpUtils.getString("could not send a wrongDigests report PDU")+" " + e.getMessage()).toString();
                    USMUtils.logErrorMessage(trcmsg);
                    if(enable_debug)
                        USMUtils.debugLogging("authRcvMsg", "USMUserEntry", trcmsg);
                    return FAILURE;
                }
                if(enable_debug)
                    USMUtils.debugLogging("authRcvdMsg", "USMUserEntry", 
                    SnmpUtils.getString("Returning")+" : "+SUCCESS_NO_ENQ);
                return SUCCESS_NO_ENQ;
            }
            if(retVal==SEC_LEVEL_FAIL)
            {
                engineBoots=0;
                engineTime=0;
                securityLevel=Snmp3Message.NO_AUTH_NO_PRIV;
                authProtocol=NO_AUTH;
                rspPdu.setCommand(SnmpAPI.REPORT_MSG);
                
                USMStats.unsupportedSecLevels+=1;
                SnmpCounter counter=new SnmpCounter(USMStats.unsupportedSecLevels);
                SnmpVarBind vbind=new SnmpVarBind(UNSUPP_SEC_LEVEL_OID,counter);
                
                removeVariableBindings(rspPdu);
                rspPdu.getVariableBindings().addElement(vbind);
                
                try{
                session.send(rspPdu);
                }catch(SnmpException e){
                    String trcmsg=(new StringBuffer(SnmpUtils.getString("returning")+" : "+FAILURE)).append(SnmpUtils.getString(" ")).append(SnmpUtils.getString("Could not send a unSupportedSecLevels report PDU")+" " + e.getMessage()).toString();
                    USMUtils.logErrorMessage(trcmsg);
                    if(enable_debug)
                        USMUtils.debugLogging("authRcvdMsg", "USMUserEntry", trcmsg);
                    return FAILURE;
                }
                if(enable_debug)
                    USMUtils.debugLogging("authRcvdMsg", "USMUserEntry", 
                    SnmpUtils.getString("returning")+" : "+SUCCESS_NO_ENQ);
                return SUCCESS_NO_ENQ;
            }
            
            // A good time-sync request is answered with a notInTimeWindows report at authNoPriv,
            // using the user's authentication protocol and carrying the local engine's boots and
            // time.
            engineBoots=api.getSnmpEngineBoots();
            engineTime=api.getSnmpEngineTime();
            securityLevel=Snmp3Message.AUTH_NO_PRIV;
            authProtocol=user.getAuthProtocol();
            rspPdu.setCommand(SnmpAPI.REPORT_MSG);
            
            USMStats.notInTimeWindows+=1;
            SnmpCounter counter=new SnmpCounter(USMStats.notInTimeWindows);
            SnmpVarBind vbind=new SnmpVarBind(NOT_TIME_WINDOWS_OID,counter);
            
            removeVariableBindings(rspPdu);
            
            rspPdu.getVariableBindings().addElement(vbind);
            
            try{
            session.send(rspPdu);
            }catch(SnmpException e){
                String trcmsg=(new StringBuffer(SnmpUtils.getString("Could not send a timeSync reply")+" "+SnmpUtils.getString("returning")+" : "+FAILURE)).toString();
                if(enable_debug)
                    USMUtils.debugLogging("authRcvdMsg", "USMUserEntry", trcmsg);
                USMUtils.logErrorMessage(trcmsg);
                return FAILURE;
            }
            if(enable_debug)
                USMUtils.debugLogging("authRcvdMsg", "USMUserEntry", 
                SnmpUtils.getString("Returning")+" : "+SUCCESS_NO_ENQ);
            return SUCCESS_NO_ENQ;
        }
        // Responses and reports coming back from a peer are handled by processReportMsg, whose
        // result is returned as it is.
        if((rspPdu.getCommand()==SnmpAPI.GET_RSP_MSG)||(rspPdu.getCommand()==SnmpAPI.REPORT_MSG))
        {
			printLog(msg.getPDU(),"authenticateReceivedMessage(Snmp3Message msg, SnmpSession session) else condition SnmpAPI.GET_RSP_MSG || SnmpAPI.REPORT_MSG processReportMsg....");
            int retVal =processReportMsg(msg,session,rspPdu);
			printLog(msg.getPDU(),"authenticateReceivedMessage(Snmp3Message msg, SnmpSession session) else condition SnmpAPI.GET_RSP_MSG || SnmpAPI.REPORT_MSG processReportMsg....");
            if(enable_debug)
                USMUtils.debugLogging("authRcvdMsg", "USMUserEntry", SnmpUtils.getString("processing report message.")+" "+SnmpUtils.getString("Returning")+" :"+retVal);
            return retVal;
        }
        
        if(rspPdu.getCommand()==SnmpAPI.TRP2_REQ_MSG) {
            // With a session, a missing table or user returns -10 instead of the FAILURE the
            // session-less path gives.
            USMUserTable usmTable=(USMUserTable)session.getSnmpAPI().getSecurityProvider().getTable(USM_SECURITY_MODEL);
            if(usmTable==null)
            {
                if(enable_debug)
                    USMUtils.debugLogging("authRcvdMsg", "USMUserEntry",SnmpUtils.getString("USMTable is null.")+" "+ SnmpUtils.getString("returning")+" : -1");
                return -10;
            }
            
            String hostname=msg.getPDU().getRemoteHost();
            
 			 ProtocolOptions opt = msg.getPDU().getProtocolOptions();
		 	 if(opt instanceof UDPProtocolOptions)
		 	 {
			 hostname = ((UDPProtocolOptions)opt).getRemoteAddressAsString();
			 }
            
            Object key=getKey(hostname);
            USMUserEntry user=(USMUserEntry)usmTable.getEntry(key);
            if(user==null)
            {
                if(enable_debug)
                    USMUtils.debugLogging("authRcvdMsg", "USMUserEntry", SnmpUtils.getString("USMEntry is null.")+" "+SnmpUtils.getString("Returning")+" : -1");
                return -10;
            }
            
            int retVal=user.authenticate(msg);
            
            if(retVal<0)
            {
                if(enable_debug)
                    USMUtils.debugLogging("authRcvdMsg", "USMUserEntry", SnmpUtils.getString("Returning")+" : -1");
                return retVal;
            }
            if(enable_debug)
                USMUtils.debugLogging("authRcvdMsg", "USMUserEntry", SnmpUtils.getString("Returning")+" : 0");
            return SUCCESS;
        }
        
        else /* requests */
        {
			printLog(msg.getPDU(),"authenticateReceivedMessage(Snmp3Message msg, SnmpSession session) final else condition ....");
            // Any other command is a request to this engine: an unknown user gets an
            // unknownUserNames report, and a known user is authenticated, with each failure
            // answered by the matching report.
            USMUserTable usmTable=(USMUserTable)session.getSnmpAPI().getSecurityProvider().getTable(USM_SECURITY_MODEL);
            if(usmTable==null)
            {
                if(enable_debug)
                    USMUtils.debugLogging("authRcvdMsg", "USMUserEntry", SnmpUtils.getString("USMTable is null.")+SnmpUtils.getString("Returning")+" : -1");
                return FAILURE;
            }
            
            String hostname=msg.getPDU().getRemoteHost();
            
 			 ProtocolOptions opt = msg.getPDU().getProtocolOptions();
		 	 if(opt instanceof UDPProtocolOptions)
		 	 {
			 hostname = ((UDPProtocolOptions)opt).getRemoteAddressAsString();
			 }
            
            Object hostKey=getKey(hostname);
            USMUserEntry user=(USMUserEntry)usmTable.getEntry(hostKey);
            if(user==null)
            {
                engineBoots=0; // Indicating unknownUserNames problem
                engineTime=0;
                respondToDiscovery=true;
                securityLevel=Snmp3Message.NO_AUTH_NO_PRIV;
                authProtocol=NO_AUTH;
                rspPdu.setCommand(SnmpAPI.REPORT_MSG);
                
                USMStats.unknownUserNames+=1;
                
                SnmpCounter counter=new SnmpCounter(USMStats.unknownUserNames);
                SnmpVarBind vbind=new SnmpVarBind(UKN_USERNAMES_OID,counter);
                
                removeVariableBindings(rspPdu);
                rspPdu.getVariableBindings().addElement(vbind);
                
                
                try{
				printLog(msg.getPDU(),"authenticateReceivedMessage(Snmp3Message msg, SnmpSession session) final else condition sending PDU....");
                session.send(rspPdu);
                }catch(SnmpException e){
                    String trcmsg=(new StringBuffer(SnmpUtils.getString("Could not send a unknownUserNames report PDU")+SnmpUtils.getString("returning")+" : -1")).toString();
                    if(enable_debug)
                        USMUtils.debugLogging("authRcvdMsg", "USMUserEntry", 
                        trcmsg);
                    USMUtils.logErrorMessage(trcmsg);
                    return FAILURE;
                }
                if(enable_debug)
                    USMUtils.debugLogging("authRcvdMsg", "USMUserEntry", SnmpUtils.getString("returning")+" : "+SUCCESS_NO_ENQ);
                clientDebugPrint(session,rspPdu,UNKNOWN_USER);
				printLog(msg.getPDU(),"authenticateReceivedMessage(Snmp3Message msg, SnmpSession session) final else condition sending PDU return SUCCESS_NO_ENQ....");
                return SUCCESS_NO_ENQ;
            }
            else /* Username was matched -- verify timewindow */
            {
				printLog(msg.getPDU(),"authenticateReceivedMessage(Snmp3Message msg, SnmpSession session) final else condition authenticate message....");
                int retVal=user.authenticate(msg);
				printLog(msg.getPDU(),"authenticateReceivedMessage(Snmp3Message msg, SnmpSession session) final else condition authenticate message completed....");
                if(retVal==TIME_SYNC_FAIL)
                {
                    // A time-window failure is answered at authNoPriv with this engine's boots and
                    // time; the session's clients also get a line through clientDebugPrint.
                    engineBoots=api.getSnmpEngineBoots();
                    engineTime=api.getSnmpEngineTime();
                    securityLevel=Snmp3Message.AUTH_NO_PRIV;
                    authProtocol=user.authProtocol;
                    rspPdu.setCommand(SnmpAPI.REPORT_MSG);
                    
                    USMStats.notInTimeWindows+=1;
                    SnmpCounter counter=new SnmpCounter(USMStats.notInTimeWindows);
                    SnmpVarBind vbind=new SnmpVarBind(NOT_TIME_WINDOWS_OID,counter);
                    
                    removeVariableBindings(rspPdu);
                    
                    rspPdu.getVariableBindings().addElement(vbind);
                    
                    try{
                    session.send(rspPdu);
                    }catch(SnmpException e){
                        String trcmsg=(new StringBuffer(SnmpUtils.getString("Could not send a notInTimeWindow report PDU")+" "+SnmpUtils.getString("Returning")+" : "+FAILURE)).toString();
                        if(enable_debug)
                            USMUtils.debugLogging("authRcvdMsg", "USMUserEntry",trcmsg);
                        USMUtils.logErrorMessage(trcmsg);
                        return FAILURE;
                    }
                    if(enable_debug)
                        USMUtils.debugLogging("authRcvdMsg", "USMUserEntry", SnmpUtils.getString("Returning")+" : "+SUCCESS_NO_ENQ);
                    clientDebugPrint(session,rspPdu,TIME_SYNC_FAIL);
                    return SUCCESS_NO_ENQ;
                }
                else if(retVal==DIGEST_FAIL)
                {
					// Wrong digest: the report goes out as noAuthNoPriv with zero boots and time,
					// and the wrongDigests counter is raised before it is read into the binding.
					engineBoots=0;
					engineTime=0;
					securityLevel=Snmp3Message.NO_AUTH_NO_PRIV;
					authProtocol=NO_AUTH;
					rspPdu.setCommand(SnmpAPI.REPORT_MSG);
					USMStats.wrongDigests+=1;
					SnmpCounter counter=new SnmpCounter(USMStats.wrongDigests);
					SnmpVarBind vbind=new SnmpVarBind(WRONG_DIGEST_OID,counter);
					removeVariableBindings(rspPdu);
					rspPdu.getVariableBindings().addElement(vbind);
					try{
						session.send(rspPdu);
					}catch(SnmpException e){
						USMUtils.logErrorMessage((new StringBuffer(SnmpUtils.getString("Could not send a wrongDigests report PDU")+" "+SnmpUtils.getString("Returning")+" : -1")).toString());
						return FAILURE;
					}
					if(enable_debug)
			    	    USMUtils.debugLogging("authRcvdMsg", "USMUserEntry", SnmpUtils.getString("Returning")+" : "+SUCCESS_NO_ENQ);
					clientDebugPrint(session,rspPdu,DIGEST_FAIL);
                    return SUCCESS_NO_ENQ;
                }
                else if(retVal==SEC_LEVEL_FAIL)
                {
                    engineBoots=0;
                    engineTime=0;
                    securityLevel=Snmp3Message.NO_AUTH_NO_PRIV;
                    authProtocol=NO_AUTH;
                    rspPdu.setCommand(SnmpAPI.REPORT_MSG);
                    
                    USMStats.unsupportedSecLevels+=1;
                    
                    SnmpCounter counter=new SnmpCounter(USMStats.unsupportedSecLevels);
                    SnmpVarBind vbind=new SnmpVarBind(UNSUPP_SEC_LEVEL_OID,counter);
                    
                    removeVariableBindings(rspPdu);
                    rspPdu.getVariableBindings().addElement(vbind);
                    
                    try{
                    session.send(rspPdu);
                    }catch(SnmpException e){
                        String trcmsg=(new StringBuffer( SnmpUtils.getString("Could not send a unsupportedSecLevels report PDU")+" "+SnmpUtils.getString("Returning")+" : -1")).toString();
                        if(enable_debug)
                            USMUtils.debugLogging("authRcvdMsg", "USMUserEntry", trcmsg);
                        USMUtils.logErrorMessage(trcmsg);
                        return FAILURE;
                    }
                    if (enable_performance)
                        USMUtils.performanceLogging("authRcvdMsg", "USMUserEntry", System.currentTimeMillis()-perfStartTime);
                    if (enable_debug)
                        USMUtils.debugLogging("authRcvdMsg", "USMUserEntry", SnmpUtils.getString("Returning")+" : "+SUCCESS_NO_ENQ);
                    clientDebugPrint(session,rspPdu,SEC_LEVEL_FAIL);
                    return SUCCESS_NO_ENQ;
                }
                else
                {
                    if (enable_debug)
                        USMUtils.debugLogging("authRcvdMsg", "USMUserEntry", SnmpUtils.getString("Returning")+" : "+SUCCESS);
                    // A request that passes every check returns SUCCESS with this entry's fields
                    // unchanged.
                    return SUCCESS;
                }
            }
        }
    }
    
    boolean respondToDiscovery=false;   /* If true, a missing user entry does not fail the sending of report PDUs */
    
    /**
     * Authenticates the message to be sent using the security parameters given in
     * the request. The USM entry for the message is looked up, its keys are
     * computed when needed and a copy of it is set as the message's security.
     *
     * @param msg     the SnmpMessage to be send
     * @param session Used to send requests
     * @throws SnmpException if the entry was not found or its keys are invalid
     */
    public void authenticateMessageToSend( Snmp3Message msg, SnmpSession session ) throws SnmpException
    {
        boolean enable_performance = USMUtils.isPerformanceLog( SnmpAPI.FATAL );
        boolean enable_debug = USMUtils.isDebugLog( SnmpAPI.FATAL );
        long perfStartTime = 0l;
        if ( enable_performance )
        {
            perfStartTime = System.currentTimeMillis( );
        }
        if ( enable_debug )
        {
            String trcmsg = "";
            if ( msg != null )
            {
                trcmsg = ( new StringBuffer( SnmpUtils.getString( "MsgID" ) ) ).append( " : " + msg.getMsgID( ) ).toString( );
            }
            USMUtils.debugLogging( "authMsgToSend", "USMUserEntry", trcmsg );
        }
        // Engine id resolution depends on the command. Get, get-next, set, get-bulk and inform
        // requests use the PDU's engine id or, when it is empty, the SnmpEngineTable entry for the
        // peer, discovering the id when needed; traps use the local engine id; other commands keep
        // this entry's engine id.
        SnmpPDU rspPdu = msg.getPDU( );
        byte commandType = rspPdu.getCommand( );
        SnmpEngineEntry entry = null;
        
        if ( ( commandType == SnmpAPI.GET_REQ_MSG ) || // get, get-next, set, get-bulk and inform requests
        ( commandType == SnmpAPI.GETNEXT_REQ_MSG ) ||
        ( commandType == SnmpAPI.SET_REQ_MSG ) ||
        ( commandType == SnmpAPI.GETBULK_REQ_MSG ) ||
        ( commandType == SnmpAPI.INFORM_REQ_MSG ) )
        {
		printLog(msg.getPDU(),"authenticateMessageToSend(Snmp3Message msg, SnmpSession session) started....");
            engineID = rspPdu.getEngineID( );
		printLog(msg.getPDU(),"authenticateMessageToSend(Snmp3Message msg, SnmpSession session) started....Engine ID : " + engineID);
            if ( ( engineID == null ) || ( engineID.length == 0 ) )
            {
                SnmpEngineTable engTable = session.getSnmpAPI( ).getSnmpEngine( );
                // Protocol value 1 keys the engine table by host and port; other protocols key it
                // by the protocol options' session id with port -1, and a PDU without options is
                // rejected.
                if ( session.getProtocol( ) == 1 )
                {
                    entry = engTable.getEntry( rspPdu.getRemoteHost( ), rspPdu.getRemotePort( ) );
                }
                else
                {
                    if( rspPdu.getProtocolOptions()!=null )
                    {
                        entry=engTable.getEntry(rspPdu.getProtocolOptions().getSessionId(),-1);
                    }
                    else
                    {
                        throw new SnmpException(SnmpUtils.getString("Invalid ProtocolOptions."));
                    }
                }
                // Discovery is needed when no engine entry exists, or when its id is empty while
                // the user is neither the discovery name nor empty; for the discovery user an
                // empty id is accepted and taken from the entry.
                if ( ( entry == null ) ||
                ( ( entry.getEngineID( ).length <= 0 ) &&
                !( new String( rspPdu.getUserName( ) ).equals( SnmpAPI.v3EngineIDUserName ) ) &&
                !( rspPdu.getUserName( ).length == 0 ) ) )
                {
                    if ( entry == null )
                    {
                        if ( session.getProtocol( ) == 1 )
                        {
                            entry = new SnmpEngineEntry( rspPdu.getRemoteHost( ), rspPdu.getRemotePort( ) );
                        }
                        else
                        {
                            entry = new SnmpEngineEntry( rspPdu.getProtocolOptions( ).getSessionId( ) );
                        }
                    }
                    // Discovery is attempted only when the table was set up from the v3
                    // configuration or always-sync discovery is on; otherwise a missing engine
                    // becomes an SnmpException.
                    boolean alwaysSyncDiscovery = ((USMUserTable)session.getSnmpAPI().getSecurityProvider().getTable(USM_SECURITY_MODEL)).isAlwaysSyncDiscovery();
                    if (( !((USMUserTable)session.getSnmpAPI().getSecurityProvider().getTable(USM_SECURITY_MODEL)).v3ConfigFlag) && !alwaysSyncDiscovery) {
                        if(session.getProtocol()==1)
                        {
                            String trcmsg=(new StringBuffer(SnmpUtils.getString("SnmpEngineEntry not found for address")+" "+rspPdu.getRemoteHost()+" "+SnmpUtils.getString("port")+" "+rspPdu.getRemotePort())).toString();
                            throw new SnmpException(trcmsg);
                        }
                        else
                        {
                            String trcmsg=(new StringBuffer(SnmpUtils.getString("SnmpEngineEntry not found for address")+" "+entry.getEngineName())).toString();
                            if (enable_debug)
                                USMUtils.debugLogging("authMsgToSend", "USMUserEntry", trcmsg);
                            
                            throw new SnmpException(trcmsg);
                        }
                    }
                    try{
                    // discoverSnmpEngineID contacts the peer through the session; a database error
                    // from it surfaces as an SnmpException carrying the same message.
                    engineID = entry.discoverSnmpEngineID( session );
                    } catch(java.sql.SQLException e) {
                        throw new SnmpException(e.getMessage());
                    }
                }
                else if( entry.getEngineID()!=null )
                {
                    engineID = entry.getEngineID();
                }
            }
        }
        else if ( ( commandType == SnmpAPI.TRP_REQ_MSG ) || ( commandType == SnmpAPI.TRP2_REQ_MSG ) ) /* traps */
        {
            // For traps this engine is authoritative, so its own id goes into the key and the
            // message.
            engineID = session.getSnmpAPI( ).getSnmpEngineID( );
        }
        
        USMUserTable usmTable = (USMUserTable)session.getSnmpAPI( ).getSecurityProvider( ).getTable( USM_SECURITY_MODEL );
            printLog(msg.getPDU(),"authenticateMessageToSend(Snmp3Message msg, SnmpSession session) getting usm entry....");
            printLog(msg.getPDU(),"authenticateMessageToSend(Snmp3Message msg, SnmpSession session) getting usm entry....host name : " + msg.getPDU().getRemoteHost());
        // The key's host is the engine entry's host when one was found above; otherwise it is the
        // PDU's host, replaced by the UDP remote address text when UDP options are present.
        String hostname = msg.getPDU( ).getRemoteHost();
        if ( entry != null )
        {
        hostname = entry.getRemoteHost( );
        }
        else
        {
 			 ProtocolOptions opt = msg.getPDU().getProtocolOptions();
		 	 if(opt instanceof UDPProtocolOptions)
		 	 {
			 hostname = ((UDPProtocolOptions)opt).getRemoteAddressAsString();
			 }
		}
        USMUserEntry entry1 = (USMUserEntry)usmTable.getEntry( getKey( hostname ) );
        // Traps retry under the host name form of the UDP remote address, matching users stored
        // under a name rather than an address text.
        if( entry1==null && (commandType==SnmpAPI.TRP_REQ_MSG || commandType==SnmpAPI.TRP2_REQ_MSG) )
        {
             entry1=(USMUserEntry)usmTable.getEntry(getKey(((UDPProtocolOptions)msg.getPDU().getProtocolOptions()).getRemoteAddress().getHostName()));
        }
		printLog(msg.getPDU(),"authenticateMessageToSend(Snmp3Message msg, SnmpSession session) got usm entry....");
        // With the v3 configuration flag on, a missing user other than the discovery user is
        // loaded from the configuration table, added to the USMUserTable and, for an authenticated
        // level, time synchronised; a failed synchronisation removes it again before rethrowing,
        // so the table does not keep an unsynchronised user.
        if ( ( entry1 == null ) && ( !new String( userName ).equals( SnmpAPI.v3EngineIDUserName ) ) && usmTable.v3ConfigFlag )
        {
            /* try dynamically adding the entry from the database */
            if ( entry == null )
            {
                String errmsg = SnmpUtils.getString( "Engine entry is not available in the SnmpEngineTable ");
                throw new SnmpException( errmsg );
            }
            entry1 = (USMUserEntry)getEntry( rspPdu, session, entry );
            if ( entry1 != null )
            {
			printLog(msg.getPDU(),"authenticateMessageToSend(Snmp3Message msg, SnmpSession session) adding usm entry....");
                boolean added = usmTable.addEntry( entry1, hostname);
				printLog(msg.getPDU(),"authenticateMessageToSend(Snmp3Message msg, SnmpSession session) usm entry added....");
                if ( !added )
                {
                    String errorStr = SnmpUtils.getString( "Unable to add USMUserEntry to USMUserTable." );
                    if ( enable_debug )
                        USMUtils.debugLogging( "authMsgToSend", "USMUserEntry", errorStr );
                    throw new SnmpException( errorStr );
                }
                else if ( entry1.securityLevel != Snmp3Message.NO_AUTH_NO_PRIV )
                {
                    try
                    {
                        entry1.timeSynchronize( session, rspPdu.getProtocolOptions( ) );
                    }
                    catch ( SnmpException ex )
                    {
                        usmTable.removeEntry( entry1 );
                        throw ex;
                    }
                }
            }
        }
        if ( entry1 == null )
        {
            // Without a user entry, only the discovery user or an empty name at noAuthNoPriv may
            // send; reports also pass when respondToDiscovery was set on the receive side.
            if ( commandType == SnmpAPI.REPORT_MSG )
            {
                String username = new String( userName );
                if ( ( ( ( username.compareTo( SnmpAPI.v3EngineIDUserName ) != 0 ) && ( username.length( ) != 0 ) ) || ( ( msg.getMsgFlags( ) & 0x03 ) != Snmp3Message.NO_AUTH_NO_PRIV ) ) && !respondToDiscovery )
                {
                    if ( enable_debug )
                    {
                        USMUtils.debugLogging( "authMsgToSend", "USMUserEntry", SnmpUtils.getString( "USMUserEntry not found for this user" ) );
                    }
                    throw new SnmpException( SnmpUtils.getString( "USMUserEntry not found for this user" ) );
                }
            }
            else
            {
                String username = new String( userName );
                if ( ( ( username.compareTo( SnmpAPI.v3EngineIDUserName ) != 0 ) && ( username.length( ) != 0 ) ) || ( ( msg.getMsgFlags( ) & 0x03 ) != Snmp3Message.NO_AUTH_NO_PRIV ) )
                {
                    String trcmsg = SnmpUtils.getString( "USMUserEntry not found for this user." ) + SnmpUtils.getString( "TimeSynchronization failure could have occurred" );
                    if ( enable_debug )
                    {
                        USMUtils.debugLogging( "authMsgToSend", "USMUserEntry", trcmsg );
                    }
                    throw new SnmpException( trcmsg );
                }
                else if ( engineID.length == 0 )
                {
                }
            }
        }
        else /* entry1 is not null */
        {
            // A level above 0 with no key derives one from the password and engine id. Otherwise
            // the key length must match the protocol: the constructor's 7-byte placeholder with
            // SHA fails with authKey length has to be 20, and a 16-byte key passes only for MD5.
            if ( ( entry1.securityLevel > 0 ) && ( entry1.authKey == null || entry1.authKey.length == 0 ) ) /* computing auth key */
            {
			printLog(msg.getPDU(),"authenticateMessageToSend(Snmp3Message msg, SnmpSession session) entry.securityLevel > NO_AUTH_NO_PRIV and auth key is null....");
                entry1.authKey = USMUtils.password_to_key( entry1.authProtocol, entry1.getAuthPassword(),
                entry1.getAuthPassword().length, entry1.engineID );
                if ( entry1.authKey == null || entry1.authKey.length == 0 )
                {
                    throw new SnmpException( SnmpUtils.getString( "Could not authenticate the message, since authKey cannot be generated." ) );
                }
            }
            else if ( ( entry1.securityLevel > 0 ) &&
            ( entry1.authProtocol == MD5_AUTH ) &&
            ( entry1.authKey.length != 16 ) )
            {
			printLog(msg.getPDU(),"authenticateMessageToSend(Snmp3Message msg, SnmpSession session) entry.securityLevel > NO_AUTH_NO_PRIV and authProtocol MD5_AUTH....");
                String trcmsg = ( new StringBuffer( SnmpUtils.getString( "authKey length has to be" ) ) ).append( " 16" ).toString( );
                if ( enable_debug )
                {
                    USMUtils.debugLogging( "authMsgToSend", "USMUserEntry", trcmsg );
                }
                throw new SnmpException( trcmsg );
            }
            else if ( ( entry1.securityLevel > 0 ) &&
            ( entry1.authProtocol == SHA_AUTH ) &&
            ( entry1.authKey.length != 20 ) )
            {
			printLog(msg.getPDU(),"authenticateMessageToSend(Snmp3Message msg, SnmpSession session) entry.securityLevel > NO_AUTH_NO_PRIV and authProtocol SHA_AUTH....");
                String trcmsg = ( new StringBuffer( SnmpUtils.getString( "authKey length has to be" ) ) ).append( " 20" ).toString( );
                if ( enable_debug )
                {
                    USMUtils.debugLogging( "authMsgToSend", "USMUserEntry", trcmsg );
                }
                throw new SnmpException( trcmsg );
            }
            else if ( ( entry1.securityLevel > 0 ) &&
            ( entry1.authProtocol == SHA_256_AUTH ) &&
            ( entry1.authKey.length != 32))
            {
			printLog(msg.getPDU(),"authenticateMessageToSend(Snmp3Message msg, SnmpSession session) entry.securityLevel > NO_AUTH_NO_PRIV and authProtocol SHA_256_AUTH....");
                String trcmsg = ( new StringBuffer( SnmpUtils.getString( "authKey length has to be" ) ) ).append( " 32" ).toString( );
                if ( enable_debug )
                {
                    USMUtils.debugLogging( "authMsgToSend", "USMUserEntry", trcmsg );
                }
                throw new SnmpException( trcmsg );
            }
			else if ( ( entry1.securityLevel > 0 ) &&
            ( entry1.authProtocol == SHA_512_AUTH ) &&
            ( entry1.authKey.length != 64 ))
            {
			printLog(msg.getPDU(),"authenticateMessageToSend(Snmp3Message msg, SnmpSession session) entry.securityLevel > NO_AUTH_NO_PRIV and authProtocol SHA_512_AUTH....");
                String trcmsg = ( new StringBuffer( SnmpUtils.getString( "authKey length has to be" ) ) ).append( " 64" ).toString( );
                if ( enable_debug )
                {
                    USMUtils.debugLogging( "authMsgToSend", "USMUserEntry", trcmsg );
                }
                throw new SnmpException( trcmsg );
            }
            int privKeyLen=0;
			printLog(msg.getPDU(),"authenticateMessageToSend(Snmp3Message msg, SnmpSession session) USMUtils.getKeyLength....");
            // A missing privacy key is derived from the privacy password, the engine id and both
            // protocols; a key present with a length other than USMUtils.getKeyLength gives stops
            // the send.
            privKeyLen = USMUtils.getKeyLength( entry1.privProtocol );
            if ( ( ( entry1.privProtocol != USMUserEntry.NO_PRIV ) &&
            ( entry1.privKey == null || entry1.privKey.length == 0 ) ) )
            {
			printLog(msg.getPDU(),"authenticateMessageToSend(Snmp3Message msg, SnmpSession session) USMUtils.password_to_key (entry.privProtocol != entry.NO_PRIV) && (entry.privKey == null || entry.privKey.length == 0) started....");
                entry1.privKey = USMUtils.password_to_key( entry1.authProtocol,
                entry1.getPrivPassword(),
                entry1.getPrivPassword().length,
                entry1.engineID, entry1.getPrivProtocol( ) );
			printLog(msg.getPDU(),"authenticateMessageToSend(Snmp3Message msg, SnmpSession session) USMUtils.password_to_key (entry.privProtocol != entry.NO_PRIV) && (entry.privKey == null || entry.privKey.length == 0) completed....");
            }
            else if ( entry1.privProtocol != USMUserEntry.NO_PRIV && ( entry1.privKey == null || entry1.privKey.length != privKeyLen ) )
            {
                String trcmsg = ( new StringBuffer( SnmpUtils.getString( "Could not authenticate the message, privkey length has to be " ) ) ).append( Integer.toString( privKeyLen ) ).toString( );
                if ( enable_debug )
                {
                    USMUtils.debugLogging( "authMsgToSend", "USMUserEntry", trcmsg );
                }
                throw new SnmpException( trcmsg );
            }
            // secLevel is this entry's level, which the receive side lowers for reports. The
            // message gets a copy of the stored user, so later changes to the table entry do not
            // reach it; an authPriv user with no bindings takes the session's time-sync level, and
            // responses and reports take secLevel.
            byte secLevel = this.securityLevel;
            
            msg.setSecurity( entry1.copy( ), 3 );
            if ( ( entry1.securityLevel > 1 ) && ( rspPdu.getVariableBindings( ).size( ) == 0 ) )
            {
                msg.getSecurity( ).setSecurityLevel( session.getSecLevelForTimeSync( ) );
            }
            else if ( ( msg.getPDU( ).getCommand( ) == SnmpAPI.GET_RSP_MSG ) ||
            ( msg.getPDU( ).getCommand( ) == SnmpAPI.REPORT_MSG ) )
            {
                msg.getSecurity( ).setSecurityLevel( secLevel );
            }
            /* Stores the computed keys in the database */

            if ( usmTable.isV3DatabaseFlag( ) && entry1.securityLevel != Snmp3Message.NO_AUTH_NO_PRIV )
            {
			printLog(msg.getPDU(),"authenticateMessageToSend(Snmp3Message msg, SnmpSession session) USMTable.isV3DatabaseFlag() && entry.securityLevel != Snmp3Message.NO_AUTH_NO_PRIV started....");
                StringEncrypter encrypter = new StringEncrypter( );
                byte[] AuthKey = null;
                byte[] PrivKey = null;
				String sql = "";
        		DatabaseTableParams usmUserParams=usmTable.dbOps.getTableParams(1);
                // quotes in the key are doubled for the SQL literal
                String usmKey = String.valueOf( entry1.getKey( hostname ) ).replace( "'", "''" );
        		if ( entry1.securityLevel == Snmp3Message.AUTH_PRIV )
                {
                    AuthKey = entry1.authKey;
                    if ( usmTable.dbOps.isPasswordEncryptionNeeded( ) )
                    {
                        AuthKey = encrypter.encrypt( entry1.authKey );
                    }
                    String authKeyString = USMUserTable.getByteString( AuthKey, 0, AuthKey.length );

                    PrivKey = entry1.privKey;
                    if ( usmTable.dbOps.isPasswordEncryptionNeeded( ) )
                    {
                        PrivKey = encrypter.encrypt( entry1.privKey );
                    }
                    String privKeyString = USMUserTable.getByteString( PrivKey, 0, PrivKey.length );
                    sql = "UPDATE " + usmUserParams.getTableName( ) +
                    " SET " +
                    usmUserParams.getColumnName(10)+" = '"+authKeyString+"', " +
                    usmUserParams.getColumnName(13)+" = '"+privKeyString+"' WHERE " +
                    usmUserParams.getColumnName(0)+" = '"+usmKey+"'";

                }
                else if ( entry1.securityLevel == Snmp3Message.AUTH_NO_PRIV )
                {
                    AuthKey = entry1.authKey;
                    if ( usmTable.dbOps.isPasswordEncryptionNeeded( ) )
                    {
                        AuthKey = encrypter.encrypt( entry1.authKey );
                    }
                    String authKeyString = USMUserTable.getByteString( AuthKey, 0, AuthKey.length );
                    sql = "UPDATE " + usmUserParams.getTableName( ) +
                    " SET " +
                    usmUserParams.getColumnName(10)+" = '"+authKeyString+
                    "' WHERE " +
                    usmUserParams.getColumnName(0)+" = '"+usmKey+"'";

                }
                try
                {
                    if( usmTable.dbOps != null )
                    {
                        usmTable.dbOps.updateDB( sql );
                    }
                }
                catch ( SQLException ex )
                {
                    String errorStr = SnmpUtils.getString( "Unable to update entry : " ) + ex.getMessage( );
                    if ( enable_debug )
                        USMUtils.debugLogging( "authMsgToSend", "USMUserEntry", errorStr );
                    USMUtils.logErrorMessage( errorStr );
                }
			printLog(msg.getPDU(),"authenticateMessageToSend(Snmp3Message msg, SnmpSession session) USMTable.isV3DatabaseFlag() && entry.securityLevel != Snmp3Message.NO_AUTH_NO_PRIV completed....");
            }
        }
        if ( enable_performance )
        {
            USMUtils.performanceLogging( "authMsgToSend", "USMUserEntry",
            System.currentTimeMillis( ) - perfStartTime );
        }
        if ( enable_debug )
        {
            USMUtils.debugLogging( "authMsgToSend", "USMUserEntry",SnmpUtils.getString("returning.") );
        }
		printLog(msg.getPDU(),"authenticateMessageToSend(Snmp3Message msg, SnmpSession session) completed....");
        return;
    }
    
    
   /**
    * Encodes the security parameters into the MsgSecurityParamaters field and sets
    * the position where the authParameters field ends - for computing the
    * authentication digest later
    *
    * @param msg the Snmp3mesage that will hold the security parameters
    * @param api Used to get the local engine boots and time
    * @param asnEncoder Used to encode the security parameter, specially to encrypt
    * @return true if the encodeing succeeded
    */
    public boolean encodeMsgSecurityParams( Snmp3Message msg, SnmpAPI api, ASN1Parser asnEncoder )
    {
        boolean enable_performance = USMUtils.isPerformanceLog( SnmpAPI.FATAL );
        boolean enable_debug = USMUtils.isDebugLog( SnmpAPI.FATAL );
        long perfStartTime = 0l;
        int saveEngineTime = 0;
        if ( enable_performance )
        {
            perfStartTime = System.currentTimeMillis( );
        }
        if ( enable_debug )
        {
            String trcmsg = null;
            if ( msg != null )
            {
                trcmsg = ( new StringBuffer( SnmpUtils.getString( "MsgID" ) ) ).append( ( " : " + msg.getMsgID( ) ) ).toString( );
            }
            USMUtils.debugLogging( "encodeMsgSecParams", "USMUserEntry", trcmsg );
        }
        
        // During an own key change the snapshot encodes the message with the old keys and records
        // authPos on itself, where processEncodedMsg then finds it.
        if ( ownKeyChange )
        {
			printLog(msg.getPDU(),"encodeMsgSecurityParams(Snmp3Message msg, SnmpSession session) ownKeyChange started....");
            if ( tempEntry != null )
            {

                boolean retbool = tempEntry.encodeMsgSecurityParams( msg, api, asnEncoder );
                if ( enable_debug )
                {
                    USMUtils.debugLogging( "encodeMsgSecParams", "USMUserEntry", ( new StringBuffer( SnmpUtils.getString( "Returning" ) ) ).append( " : " + retbool ).toString( ) );
                }
			printLog(msg.getPDU(),"encodeMsgSecurityParams(Snmp3Message msg, SnmpSession session) ownKeyChange completed and returned....");
                return retbool;
            }
			printLog(msg.getPDU(),"encodeMsgSecurityParams(Snmp3Message msg, SnmpSession session) ownKeyChange completed ....");
        }
        
        // The level here is a local variable: reports pick it from their first binding, where
        // unknownEngineID for the discovery user or an empty name, unknownUserNames, wrongDigest
        // and unsupportedSecLevel give noAuthNoPriv and notInTimeWindows gives authNoPriv, and the
        // flags follow. A report with any other first OID keeps the flags the message already has.
        byte securityLevel = ( byte )0;
        SnmpPDU rspPdu = msg.getPDU( );
        boolean unknownEngineID = false;
        securityLevel = this.securityLevel;
        boolean sent = true;
        String username = new String( userName );
        if ( rspPdu.getCommand( ) == SnmpAPI.REPORT_MSG )
        {
            if ( ( ( username.equals( SnmpAPI.v3EngineIDUserName ) ) || ( username.equals( "" ) ) ) && rspPdu.getVariableBinding( 0 ).getObjectID( ).equals( UKN_ENGINEID_OID ) )
            {
                securityLevel = Snmp3Message.NO_AUTH_NO_PRIV;
                msg.setMsgFlags( securityLevel );
                unknownEngineID = true;
            }
            
            if ( rspPdu.getVariableBinding( 0 ).getObjectID( ).equals( NOT_TIME_WINDOWS_OID ) )
            {
                securityLevel = Snmp3Message.AUTH_NO_PRIV;
                msg.setMsgFlags( securityLevel );
            }
            if ( rspPdu.getVariableBinding( 0 ).getObjectID( ).equals( UKN_USERNAMES_OID ) )
            {
                securityLevel = Snmp3Message.NO_AUTH_NO_PRIV;
                msg.setMsgFlags( securityLevel );
            }
            if ( (rspPdu.getVariableBinding(0)).getObjectID().equals(WRONG_DIGEST_OID) )
            {
                securityLevel=Snmp3Message.NO_AUTH_NO_PRIV;
                msg.setMsgFlags(securityLevel);
            }
            if ( (rspPdu.getVariableBinding(0)).getObjectID().equals(UNSUPP_SEC_LEVEL_OID) )
            {
                securityLevel=Snmp3Message.NO_AUTH_NO_PRIV;
                msg.setMsgFlags(securityLevel);
            }
        }
        else
            msg.setMsgFlags( securityLevel );
        /* ----------- Privacy -------- */
        int spareBoots;
        int spareTime_;
        // With the privacy bit set, boots and time are chosen before encrypting because this
        // entry's encrypt reads them: zero for an unknownEngineID report, the local engine's
        // values for reports, traps and responses, and the stored boots with the estimated time
        // for requests. saveEngineTime keeps that time so the encoded field matches it even if the
        // clock moves on.
        if ( ( securityLevel & ( byte )2 ) != 0 )
        {
            privParams = new byte[8];
            int pmprotocol = privProtocol;
			printLog(msg.getPDU(),"encodeMsgSecurityParams(Snmp3Message msg, SnmpSession session) (level & 0x02)!= 0 started ....");
            try
            {
                spareBoots = 0;
                spareTime_ = 0;
                if ( ( unknownEngineID == true ) && ( rspPdu.getCommand( ) != SnmpAPI.TRP2_REQ_MSG ) )
                {
                    spareBoots = 0;
                    spareTime_ = 0;
                }
                else if ( !isReportable( rspPdu ) )
                {
                    spareTime_ = api.getSnmpEngineTime( );
                    spareBoots = api.getSnmpEngineBoots( );
                }
                else
                {
                    spareBoots = engineBoots;
                    spareTime_ = getSnmpEngineTime( );
                }
                setEngineBoots( spareBoots );
                setEngineTime( spareTime_ );
                saveEngineTime = spareTime_;
                asnEncoder.encrypt( privKey, privParams, pmprotocol, this );
                
			printLog(msg.getPDU(),"encodeMsgSecurityParams(Snmp3Message msg, SnmpSession session) (level & 0x02)!= 0 completed ....");
            }
            catch ( SnmpException ex )
            {
                String trcmsg = new StringBuffer( SnmpUtils.getString( "returning" ) ).append( " " ).append( "false" ).toString( );
                if ( enable_debug )
                {
                    USMUtils.debugLogging( "encodeMsgSecParams", "USMUserEntry", trcmsg );
                }
                return false;
            }
        }
        /* generating OCTET STRING PRIVPARAMETERS */
		printLog(msg.getPDU(),"encodeMsgSecurityParams(Snmp3Message msg, SnmpSession session) encodeOctets started ....");
        // Fields go in reverse of the order decodeMsgSecurityParams reads them, privacy parameters
        // first and engine id last, so the encoder builds the parameters from their end; the
        // bookmark taken here lets the two encodeSequence calls wrap everything written since,
        // first as a SEQUENCE and then inside an OCTET STRING.
        asnEncoder.setBookMark( );
        asnEncoder.encodeOctets( privParams, privParams.length );
		printLog(msg.getPDU(),"encodeMsgSecurityParams(Snmp3Message msg, SnmpSession session) encodeOctets completed ....");

        /* -------------------------------------- */
        if ( ( securityLevel & ( byte )1 ) != 0 )
        {
            // A zero digest of the truncated length is written as a placeholder, and authPos
            // records the encoder position right after it; processEncodedMsg later signs the
            // finished message using that position.
            if ( authProtocol == MD5_AUTH )
            {
			printLog(msg.getPDU(),"encodeMsgSecurityParams(Snmp3Message msg, SnmpSession session) encodeOctets MD5_AUTH started ....");
                asnEncoder.encodeOctets( new byte[12], 12 );
                authPos = asnEncoder.getPosition( );
			printLog(msg.getPDU(),"encodeMsgSecurityParams(Snmp3Message msg, SnmpSession session) encodeOctets MD5_AUTH completed ....");
            }
            else if ( authProtocol == SHA_AUTH )
            {
			printLog(msg.getPDU(),"encodeMsgSecurityParams(Snmp3Message msg, SnmpSession session) encodeOctets SHA_AUTH started ....");
                asnEncoder.encodeOctets( new byte[12], 12 );
                authPos = asnEncoder.getPosition( ); /* ready for computation */
			printLog(msg.getPDU(),"encodeMsgSecurityParams(Snmp3Message msg, SnmpSession session) encodeOctets SHA_AUTH completed ....");
            }
            else if(authProtocol == SHA_256_AUTH)
            {
			printLog(msg.getPDU(),"encodeMsgSecurityParams(Snmp3Message msg, SnmpSession session) encodeOctets SHA_256_AUTH started ....");
            	asnEncoder.encodeOctets(new byte[24], 24);	
            	authPos = asnEncoder.getPosition();
			printLog(msg.getPDU(),"encodeMsgSecurityParams(Snmp3Message msg, SnmpSession session) encodeOctets SHA_256_AUTH completed ....");
            }
			else if(authProtocol == SHA_512_AUTH)
            {
			printLog(msg.getPDU(),"encodeMsgSecurityParams(Snmp3Message msg, SnmpSession session) encodeOctets SHA_512_AUTH started ....");
            	asnEncoder.encodeOctets(new byte[48], 48);	
            	authPos = asnEncoder.getPosition();
			printLog(msg.getPDU(),"encodeMsgSecurityParams(Snmp3Message msg, SnmpSession session) encodeOctets SHA_512_AUTH completed ....");
            }
			
        }
        else
        {
            // Without authentication the digest field is an empty OCTET STRING and authPos keeps
            // its earlier value.
            asnEncoder.encodeOctets( null, 0 );
        }
		printLog(msg.getPDU(),"encodeMsgSecurityParams(Snmp3Message msg, SnmpSession session) encodeOctets securityName started ....");
        asnEncoder.encodeOctets( securityName, securityName.length );
		printLog(msg.getPDU(),"encodeMsgSecurityParams(Snmp3Message msg, SnmpSession session) encodeOctets securityName completed ....");
        // Time is written before boots because of the reverse order. The same three cases as the
        // privacy step apply, and with privacy the saved time is reused so it equals the time used
        // for encryption.
        if ( ( unknownEngineID == true ) && ( rspPdu.getCommand( ) != SnmpAPI.TRP2_REQ_MSG ) )
        {
            asnEncoder.encodeInt( 0 );
            asnEncoder.encodeInt( 0 );
        }
        else if ( !isReportable( rspPdu ) )
        {
            if ( ( securityLevel & 02 ) != 0 )
            {
                asnEncoder.encodeInt( saveEngineTime );
            }
            else
            {
                asnEncoder.encodeInt( api.getSnmpEngineTime( ) );
            }
            asnEncoder.encodeInt( api.getSnmpEngineBoots( ) );
        }
        
        else
        {
            if ( ( securityLevel & 02 ) != 0 )
            {
                asnEncoder.encodeInt( saveEngineTime );
            }
            else
            {
                asnEncoder.encodeInt( getSnmpEngineTime( ) );
            }
            asnEncoder.encodeInt( engineBoots );
        }
		printLog(msg.getPDU(),"encodeMsgSecurityParams(Snmp3Message msg, SnmpSession session) encodeOctets engineID started ....");
        asnEncoder.encodeOctets( engineID, engineID.length );
        asnEncoder.encodeSequence( asnEncoder.getBookMark( ) );
        asnEncoder.encodeSequence( asnEncoder.getBookMark( ), (byte) 4 ); // octet string
        
		printLog(msg.getPDU(),"encodeMsgSecurityParams(Snmp3Message msg, SnmpSession session) encodeOctets engineID completed ....");
        if ( enable_performance )
            USMUtils.performanceLogging( "encodeMsgSecParams", "USMUserEntry",
            System.currentTimeMillis( ) - perfStartTime );
        if ( enable_debug )
            USMUtils.debugLogging( "encodeMsgSecParams", "USMUserEntry",
            ( new StringBuffer( SnmpUtils.getString( "Returning" ) ) ).append( " : " ).append( "true" ).toString( ) );
			printLog(msg.getPDU(),"encodeMsgSecurityParams(Snmp3Message msg, SnmpSession session) encodeOctets completed ....");
        return sent;
    }
    
    // false for report, trap, trap v2 and response PDUs
    private boolean isReportable( SnmpPDU pdu )
    {
        // Chooses whose clock goes into outgoing parameters: for these four commands the local
        // engine is authoritative, so encodeMsgSecurityParams uses its own boots and time.
        if ( pdu.getCommand( ) == SnmpAPI.REPORT_MSG || pdu.getCommand( ) == SnmpAPI.TRP_REQ_MSG ||
        pdu.getCommand( ) == SnmpAPI.TRP2_REQ_MSG || pdu.getCommand( ) == SnmpAPI.GET_RSP_MSG )
        {
            return false;
        }
        return true;
    }
    
    
    /**
     * Decodes the msgSecurityParameters (an OCTET STRING) into its constituents
     * and decrypts the scoped PDU when privacy is used.
     *
     * @param msg     the received message
     * @param session the session
     * @param parser  the parser holding the received data
     */
    public void decodeMsgSecurityParams( Snmp3Message msg, SnmpSession session,ASN1Parser parser )
    throws SnmpException,ArrayIndexOutOfBoundsException
    {
        boolean enable_performance = USMUtils.isPerformanceLog( SnmpAPI.FATAL );
        boolean enable_debug = USMUtils.isDebugLog( SnmpAPI.FATAL );
        long perfStartTime = 0l;
        if ( enable_performance )
        {
            perfStartTime = System.currentTimeMillis( );
        }
        if ( enable_debug )
        {
            USMUtils.debugLogging( "decodeMsgSecurity", "USMUserEntry", SnmpUtils.getString( "entering" ) );
        }
		printLog(msg.getPDU(),"decodeMsgSecurityParams() getting  SnmpEngineEntry ....");
        // A new engine entry for the sender's host and port replaces any previous one and receives
        // the engine id, boots and time as they are decoded.
        engineEntry = new SnmpEngineEntry( msg.getPDU( ).getRemoteHost( ), msg.getPDU( ).getRemotePort( ) );
		printLog(msg.getPDU(),"decodeMsgSecurityParams() got  SnmpEngineEntry ....");
		printLog(msg.getPDU(),"decodeMsgSecurityParams() decoding ASN header ....");

        	try{
        		// Expected layout: an OCTET STRING wrapping a SEQUENCE of engine id, boots, time,
        		// user name, authentication parameters and privacy parameters. Each wrong tag
        		// throws an SnmpException, and reading past the data is turned into one by the
        		// catch at the end.
        		if(!parser.isOctetString())
		    	{
		    	    String trcmsg = SnmpUtils.getString( "Parse Error : Expected Security param string" );
		            if ( enable_debug )
	                	USMUtils.debugLogging( "decodeMsgSecurity", "USMUserEntry", trcmsg );
	        	    throw new SnmpException(trcmsg);
		    	}
		    	parser.decodeLength();

		    	if(!parser.isMessageSequence())
		    	{
	        	    String trcmsg = SnmpUtils.getString( "Parse Header: Incorrect Paramdata" );
	        	    if ( enable_debug )
	                	USMUtils.debugLogging( "decodeMsgSecurity", "USMUserEntry", trcmsg );
	        	    throw new SnmpException(trcmsg);
		    	}
		
		    	parser.decodeLength();	

                  	/* decoding the authoritative engine id */

		    	if(!parser.isOctetString())
		    	{
	        	    String trcmsg = SnmpUtils.getString( "Parse Error : Expected engine id string" );
	        	    if ( enable_debug )
	                	USMUtils.debugLogging( "decodeMsgSecurity", "USMUserEntry", trcmsg );
	        	    throw new SnmpException(trcmsg);
		    	}
		    	engineID=parser.decodeOctetString();
		    	engineEntry.setEngineID( engineID );

			/* Decoding the engine boots */
		    	if(!parser.isInteger())
		    	{
	        	    String trcmsg = SnmpUtils.getString( "Parse Error : Expected engine boots" );
	        	    if ( enable_debug )
	                	USMUtils.debugLogging( "decodeMsgSecurity", "USMUserEntry", trcmsg );
	        	    throw new SnmpException(trcmsg);
	    		}
		    	engineBoots=parser.decodeInteger();
		    	engineEntry.setEngineBoots( engineBoots );

 		    	/* Decoding the engineTime */

		    	if(!parser.isInteger())
		    	{
	        	    String trcmsg = SnmpUtils.getString( "Parse Error : Expected engine time" );
	        	    if ( enable_debug )
	                	USMUtils.debugLogging( "decodeMsgSecurity", "USMUserEntry", trcmsg );
	        	    throw new SnmpException(trcmsg);
	    		}

    	                engineTime=parser.decodeInteger();
        	        // localTime is stamped on receipt so getSnmpEngineTime counts from the moment
        	        // the time was read.
        	        localTime = System.currentTimeMillis( );
            	        engineEntry.setEngineTime( engineTime );

		    	/* Decoding user name */
		    	if(!parser.isOctetString())
		    	{
	        	    String trcmsg = SnmpUtils.getString( "Parse Error : Expected user name" );
	        	    if ( enable_debug )
	                	USMUtils.debugLogging( "decodeMsgSecurity", "USMUserEntry", trcmsg );
	        	    throw new SnmpException(trcmsg);
		    	}

		    	userName=parser.decodeOctetString();
			

		    	securityName=userName;

	            // The level comes straight from the flags, so value 2, privacy without
	            // authentication, reaches the default branch, counts an unsupported level and
	            // throws.
	            securityLevel = ( byte )( msg.getMsgFlags( ) & 0x03 );

			switch(msg.getMsgFlags()&0x03)
		    	{
				case Snmp3Message.NO_AUTH_NO_PRIV:
		    		/* Auth parameters */
		    		if(!parser.isOctetString())
		    		{
	        	            String trcmsg = SnmpUtils.getString( "Parse Error : Expected auth string" );
	        	    	    if ( enable_debug )
	                		USMUtils.debugLogging( "decodeMsgSecurity", "USMUserEntry", trcmsg );
	        	    	    throw new SnmpException(trcmsg);
		    		}

		    		// At noAuthNoPriv authPos keeps its previous value, since authenticate checks
		    		// no digest at that level.
		    		authParams=parser.decodeOctetString();
		    		if(!parser.isOctetString())
		    		{
	        	            String trcmsg = SnmpUtils.getString( "Parse Error : Expected priv string" );
	        	    	    if ( enable_debug )
	                		USMUtils.debugLogging( "decodeMsgSecurity", "USMUserEntry", trcmsg );
	        	    	    throw new SnmpException(trcmsg);
		    		}
			
		    		privParams=parser.decodeOctetString();
					break;

		    		case Snmp3Message.AUTH_NO_PRIV:
		    		case Snmp3Message.AUTH_PRIV:

		    		/* Auth parameters */
		    		if(!parser.isOctetString())
		    		{
	        	            String trcmsg = SnmpUtils.getString( "Parse Error : Expected auth string" );
	        	    	    if ( enable_debug )
	                	        USMUtils.debugLogging( "decodeMsgSecurity", "USMUserEntry", trcmsg );
	        	    	    throw new SnmpException(trcmsg);
		    		}

		    		// position of the authentication parameters used for the digest check
		    		authPos=parser.getIndex();
		   
		    		authPos++;

		    		authParams=parser.decodeOctetString();
		    		if(!parser.isOctetString())
		    		{
	        	            String trcmsg = SnmpUtils.getString( "Parse Error : Expected priv string" );
	        	    	    if ( enable_debug )
	                		USMUtils.debugLogging( "decodeMsgSecurity", "USMUserEntry", trcmsg );
	        	    	    throw new SnmpException(trcmsg);
		    		}
			
		    		privParams=parser.decodeOctetString();
		    		break;

		    		default:
		    		USMStats.incrUnsupportedSecLevels();

	        	    	String trcmsg = SnmpUtils.getString( "Unknown Error in security level" );
	        	    	if ( enable_debug )
	                		USMUtils.debugLogging( "decodeMsgSecurity", "USMUserEntry", trcmsg );	
	        	    	throw new SnmpException(trcmsg);
		    	}
        	
			USMUserEntry entrynew = null;
	
                       	// The stored user for this sender, user name and engine id supplies the
                       	// privacy key and protocol; with the privacy flag set but no stored user,
                       	// the scoped PDU is left encrypted and no error is raised here.
                       	Object hostKey=getKey( engineEntry.getRemoteHost() );
            	        entrynew=(USMUserEntry)((USMUserTable)msg.getSecurityProvider().getTable(USM_SECURITY_MODEL)).getEntry(hostKey);
		
			if((entrynew!=null)&&(msg.getMsgFlags()&0x02)!=0)
			{
				/* decrypting the encrypted scopedPDU in place */

                               	if(!parser.isOctetString())
		    		{
		        	            String trcmsg = SnmpUtils.getString( "Parse Header: Incorrect Encrypted Scoped PDU Header" );
	        	    	    	    if ( enable_debug )
	                		USMUtils.debugLogging( "decodeMsgSecurity", "USMUserEntry", trcmsg );
	        	    	    throw new SnmpException(trcmsg);
		    		}
		    		
				parser.decodeLength();
				int pmprotocol=entrynew.privProtocol;

                                try
                                {
				    // Decryption uses the received privacy parameters and passes this entry, whose
				    // boots and time were just decoded, so decrypt works with the sender's values.
				    parser.decrypt(entrynew.privKey,privParams,pmprotocol,this);
                                }
                                catch(Exception ex)
                                {
		                    // Any exception from decryption counts a decryption error and becomes
		                    // an SnmpException with its message.
		                    USMStats.incrDecryptionErrors();
                		    String trcmsg = SnmpUtils.getString("Decryption failed")+ " : " + ex.getMessage();
                        	    if ( enable_debug ) 
					 USMUtils.debugLogging("decodeMsgSecurity", "USMUserEntry", trcmsg);
				    throw new SnmpException(trcmsg);
                                } 
			}
		} catch(ArrayIndexOutOfBoundsException  arrEx){
			String trcmsg = SnmpUtils.getString( "Parse Error : unrecognized SNMP message" );
            if ( enable_debug )
            	USMUtils.debugLogging( "decodeMsgSecurity", "USMUserEntry", trcmsg );	
			throw new SnmpException(trcmsg); 
		}

        if ( enable_performance )
            USMUtils.performanceLogging( "decodeMsgSecurity", "USMUserEntry", System.currentTimeMillis( ) - perfStartTime );
        if ( enable_debug )
            USMUtils.debugLogging( "decodeMsgSecurity", "USMUserEntry",SnmpUtils.getString( "returning." ) );
			printLog(msg.getPDU(),"decodeMsgSecurityParams() completed ....");
    }
    
    /**
     * After encoding the securityParameters , this method can be used to authenticate
     * the message by passing the actual encoded SnmpMessage which contains the
     * encoded Security paramters also.
     *
     * @param msg         The Snmp3Message
     * @param asnEncoder  helps in doing several operations like signing PDU
     */
    public void processEncodedMsg( Snmp3Message msg, ASN1Parser asnEncoder )
    {
        boolean enable_performance = USMUtils.isPerformanceLog( SnmpAPI.FATAL );
        boolean enable_debug = USMUtils.isDebugLog( SnmpAPI.FATAL );
        long perfStartTime = 0l;
        if ( enable_performance )
        {
            perfStartTime = System.currentTimeMillis( );
        }
        if ( enable_debug )
        {
            USMUtils.debugLogging( "processEncodedMsg", "USMUserEntry", SnmpUtils.getString("entering.") );
        }
        // During an own key change the snapshot signs with the old key; then this entry and the
        // table entry for the peer drop the flag and the snapshot, so the next message uses the
        // new keys.
        if ( ownKeyChange )
        {
			printLog(msg.getPDU(),"processEncodedMsg() ownKeyChange ....");
            if ( tempEntry != null )
            {
                tempEntry.processEncodedMsg( msg, asnEncoder );
                ownKeyChange = false;
                tempEntry = null;
                USMUserTable usmTable = (USMUserTable)msg.getAPI( ).getSecurityProvider( ).getTable( USM_SECURITY_MODEL );
                if ( usmTable == null )
                {
                    if ( enable_debug )
                    {
                        USMUtils.debugLogging( "processEncodedMsg", "USMUserEntry", SnmpUtils.getString( "USMUserTable is null." ) );
                    }
						printLog(msg.getPDU(),"processEncodedMsg() ownKeyChange completed and returned one....");
                    return;
                }
               	String hostname = msg.getPDU().getRemoteHost();
 				 ProtocolOptions opt = msg.getPDU().getProtocolOptions();
				 if(opt instanceof UDPProtocolOptions)
				 {
				 hostname = ((UDPProtocolOptions)opt).getRemoteAddressAsString();
				 }
                USMUserEntry entry = (USMUserEntry)usmTable.getEntry( getKey( hostname ) );
                if ( entry != null )
                {
                    entry.ownKeyChange = false;
                    entry.tempEntry = null;
                }
				printLog(msg.getPDU(),"processEncodedMsg() ownKeyChange completed and returned two....");
                return;
            }
        }
		printLog(msg.getPDU(),"processEncodedMsg() else part....");
        // Needs authPos from encodeMsgSecurityParams on this same entry. The offset passed is the
        // data length minus authPos plus 2: a 200-byte encoding with authPos 60 gives 142.
        USMUtils.signPdu( authProtocol, authKey, asnEncoder.getData( ), asnEncoder.getData( ).length - authPos + 2 );
        if ( enable_performance )
        {
            USMUtils.performanceLogging( "processEncodedMsg", "USMUserEntry",
            System.currentTimeMillis( ) - perfStartTime );
        }
        if ( enable_debug )
        {
            USMUtils.debugLogging( "processEncodedMsg", "USMUserEntry",SnmpUtils.getString("returning.") );
        }
		printLog(msg.getPDU(),"processEncodedMsg() else completed....");
    }
    
    private boolean isDiscoveryMsg( SnmpSession sess, SnmpPDU msg )
    {
        boolean enable_debug = USMUtils.isDebugLog( SnmpAPI.FATAL );
        SnmpAPI api = sess.getSnmpAPI( );
        byte commandType = msg.getCommand( );
        // A message is left alone when it has an engine id and is a response, report or v2 trap,
        // or names this engine's id. An empty id, or a request naming another engine, gets an
        // unknownEngineID report carrying this engine's id at noAuthNoPriv.
        if ( ( engineID.length != 0 ) && ( ( commandType == SnmpAPI.GET_RSP_MSG ) || ( commandType == SnmpAPI.REPORT_MSG ) ||
        ( commandType == SnmpAPI.TRP2_REQ_MSG ) || compare( engineID, api.getSnmpEngineID( ) ) ) )
        {
            String trcmsg = new StringBuffer( SnmpUtils.getString( "returning" ) ).append( " " ).append( "false" ).toString( );
            if ( enable_debug )
            {
                USMUtils.debugLogging( "isDiscoveryMsg", "USMUserEntry", trcmsg );
            }
            return false;
        }
        // This entry's fields are overwritten to shape the report's security parameters; the
        // received PDU itself becomes the report and loses its bindings.
        engineID = api.getSnmpEngineID( );
        msg.setCommand( SnmpAPI.REPORT_MSG );
        respondToDiscovery = true;
        
        securityLevel = Snmp3Message.NO_AUTH_NO_PRIV;
        authProtocol = NO_AUTH;
        USMStats.unknownEngineIDs+=1;
        
        SnmpCounter counter=new SnmpCounter(USMStats.unknownEngineIDs);
        SnmpVarBind vbind=new SnmpVarBind(UKN_ENGINEID_OID,counter);
        removeVariableBindings(msg);
        msg.getVariableBindings().addElement(vbind);
        
        try{
        sess.send(msg);
        }catch(SnmpException e){
            String trcmsg = new StringBuffer(SnmpUtils.getString("Could not send a Discovery reply")+" "+SnmpUtils.getString("returning")+" "+"false").toString();
            if ( enable_debug )
                USMUtils.debugLogging( "isDiscoveryMsg", "USMUserEntry", trcmsg );
            USMUtils.logErrorMessage(trcmsg);
            // When the reply cannot be sent the message counts as no discovery, and
            // authenticateReceivedMessage goes on to its other checks.
            return false ;
        }
        
        String trcmsg = new StringBuffer(SnmpUtils.getString("returning")+" "+"true").toString();
        if ( enable_debug )
            USMUtils.debugLogging( "isDiscoveryMsg", "USMUserEntry", trcmsg );
        return true;
    }
    
    private boolean isTimeSyncMsg( Snmp3Message msg, SnmpSession sess )
    {
        // Needs the authentication flag bit and both boots and time of zero on this entry; flags 1
        // or 3 with zero boots and time qualify.
        if ( ( ( msg.getMsgFlags( ) & 0x01 ) == 1 ) && ( getEngineBoots( ) == 0 ) && ( getEngineTime( ) == 0 ) )
        {
            return true;
        }
        return false;
    }
    
    private int processReportMsg( Snmp3Message msg, SnmpSession session, SnmpPDU rspPdu )
    {
        // Reports are judged by the OID of their first binding; any other PDU is authenticated
        // against the stored user for the sender.
        if ( rspPdu.getCommand( ) == SnmpAPI.REPORT_MSG )
        {
            SnmpOID reason = ( rspPdu.getVariableBinding( 0 ) ).getObjectID( ); //reason
            String username = new String( userName );
            // This branch covers reports from a real user whose reason is not unknownEngineID, and
            // every authenticated report.
            if ( ( !username.equals( "" ) && ( username.compareTo( SnmpAPI.v3EngineIDUserName ) != 0 ) && ( !UKN_ENGINEID_OID.equals( reason ) ) )
            || ( ( msg.getMsgFlags( ) & 0x03 ) != Snmp3Message.NO_AUTH_NO_PRIV ) )
            {
                if ( NOT_TIME_WINDOWS_OID.equals( reason ) && ( ( msg.getMsgFlags( ) & 0x03 ) >= 1 ) )
                {
                    // With the report option on, the report is left to the requester that enabled
                    // it, such as timeSynchronize; otherwise the stored user authenticates it,
                    // letting the non-authoritative time check take over newer boots or time, and
                    // the user is saved when the database flag is on.
                    if ( session.getReport( ) )
                    {
                        return SUCCESS;
                    }
                    USMUserTable usmTable = (USMUserTable)session.getSnmpAPI( ).getSecurityProvider( ).getTable( USM_SECURITY_MODEL );
                    if ( usmTable == null )
                    {
                        return FAILURE;
                    }
                    String hostname = rspPdu.getRemoteHost( );
					if(rspPdu.getProtocolOptions() instanceof UDPProtocolOptions)
					{
						hostname = ((UDPProtocolOptions)rspPdu.getProtocolOptions()).getRemoteAddressAsString();
					}

                    USMUserEntry entry = (USMUserEntry)usmTable.getEntry( getKey( hostname ) );
                    if ( entry == null )
                    {
                        return FAILURE;
                    }
                    int retval = entry.authenticate( msg );
                    if ( usmTable.isV3DatabaseFlag( ) )
                        usmTable.addEntry( entry, hostname );
                        
                    if ( retval < 0 )
                    {
                        return retval ;
                    }
                    return SUCCESS;
                }
                return SUCCESS;
            }
            // Unauthenticated discovery-style reports fail only for unknownUserNames; any other
            // reason returns SUCCESS whatever the report option is.
            if ( UKN_USERNAMES_OID.equals( reason ) )
            {
                return FAILURE;
            }
            else if ( session.getReport( ) )
            {
                return SUCCESS;
            }
            else
            {
                return SUCCESS;
            }
        }
        else
        {
            // A response must authenticate against the stored user for the sender; on success the
            // user is saved when the database flag is on, and authenticate's code is returned
            // either way.
            USMUserTable usmTable = (USMUserTable)session.getSnmpAPI( ).getSecurityProvider( ).getTable( USM_SECURITY_MODEL );
            if ( usmTable == null )
            {
                USMUtils.logErrorMessage(SnmpUtils.getString("USMTable is null" ));
                return FAILURE;
            }
            String hostname = rspPdu.getRemoteHost( );
             if(rspPdu.getProtocolOptions() instanceof UDPProtocolOptions)
                    {
                        hostname = ((UDPProtocolOptions)rspPdu.getProtocolOptions()).getRemoteAddressAsString();
                    }

            USMUserEntry entry = (USMUserEntry)usmTable.getEntry( getKey( hostname ) );
            if ( entry == null )
            {
                return FAILURE;
            }
            int retval = entry.authenticate( msg );
            if ( retval == SUCCESS )
            {
                if ( usmTable.isV3DatabaseFlag( ) )
                    usmTable.addEntry( entry, hostname );
            }
            return retval;
        }
    }
    
    private void removeVariableBindings( SnmpPDU pdu )
    {
        // Removing index 0 as many times as there were bindings empties the list, since each
        // removal shifts the rest down.
        int size = pdu.getVariableBindings( ).size( );
        for ( int i = 0;i < size;i++ )
        {
            pdu.removeVariableBinding( 0 );
        }
    }
    
    private void clientDebugPrint( SnmpSession sess, SnmpPDU pdu, int returnValue )
    {
        // Only sessions with registered clients get a message; a return value outside the four
        // handled cases passes a null message to each client.
        if ( sess.getSnmpClients( ).size( ) > 0 )
        {
            String message = null;
            switch( returnValue )
            {
                case TIME_SYNC_FAIL:
                    message = "Not In Time : RemoteHost = " + pdu.getRemoteHost( ) +
                    " : RemotePort = " + pdu.getRemotePort( ) +
                    " : UserName = " + new String( pdu.getUserName( ) );
                    break;
                case DIGEST_FAIL:
                    message = "Digest Failed : RemoteHost = " + pdu.getRemoteHost( ) +
                    " : RemotePort = " + pdu.getRemotePort( ) +
                    " : UserName = " + new String( pdu.getUserName( ) );                    
                    break;
                case UNKNOWN_USER:
                    message = "Unknown UserName : RemoteHost = " + pdu.getRemoteHost( ) +
                    " : RemotePort = " + pdu.getRemotePort( ) +
                    " : UserName = " + new String( pdu.getUserName( ) );
                    break;
                case SEC_LEVEL_FAIL:
                    message = "Unsupported Security Level : RemoteHost = " + pdu.getRemoteHost( ) +
                    " : RemotePort = " + pdu.getRemotePort( ) +
                    " : UserName = " + new String( pdu.getUserName( ) );
                    break;
            }
            Enumeration enm = sess.getSnmpClients( ).elements( );
            while ( enm.hasMoreElements( ) )
            {
                SnmpClient client = (SnmpClient)enm.nextElement( );
                client.debugPrint( message );
            }
        }
    }
    
    /**
     * Encrypts the data.
     *
     * @param key      Encryption key.
     * @param pmprotocol  Encryption algorithm.
     * @param data     Data to be encrypted.
     * @param dataLen  Length of the data.
     * @param params   Priv Params
     *
     * @return int  the result of the encryption.
     * @exception SnmpException if an error occurs
     */
    public int encrypt( byte[] key, int pmprotocol, byte[] data,
    int dataLen, byte[] params ) throws SnmpException
    {
        // Encryption uses this entry's boots and time, which encodeMsgSecurityParams sets just
        // before handing this entry to the encoder's encrypt.
        return USMUtils.encrypt( key, pmprotocol, data, dataLen, params,
        getEngineBoots( ), getEngineTime( ) );
    }
    
    /**
     * Decrypts the data.
     *
     * @param key      Decryption key.
     * @param pmprotocol  Decryption algorithm.
     * @param data     Data to be decrypted.
     * @param dataLen  Length of the data.
     * @param params   Priv Params
     *
     * @return byte[]  Decrypted data.
     */
    public byte[] decrypt( byte[] key, int pmprotocol, byte[] data,
    int dataLen, byte[] params )
    {
        // Decryption likewise uses this entry's boots and time, which decodeMsgSecurityParams
        // fills from the received parameters before handing this entry to the parser.
        return USMUtils.decrypt( key, pmprotocol, data, dataLen, params,
        getEngineBoots( ), getEngineTime( ) );
    }
    
    // loads the user entry for the request from the v3 configuration table
    private SecurityModelEntry getEntry( SnmpPDU pdu, SnmpSession session,
    SnmpEngineEntry eEntry )
    {
        String trcmsg;
        Object instanceKey = null;
        // The configuration row key comes from USMUtils.getKey: the host, preferring the UDP
        // remote address text, with port and user name for protocol value 1, or the session id
        // with port -1 otherwise. The row is looked up in the API's v3 configuration table by
        // column 0.
        if ( session.getProtocol( ) == 1 )
        {
            String hostname = pdu.getRemoteHost( );
 			 ProtocolOptions opt = pdu.getProtocolOptions();
		 	 if(opt instanceof UDPProtocolOptions)
		 	 {
			 hostname = ((UDPProtocolOptions)opt).getRemoteAddressAsString();
			 }

            instanceKey = USMUtils.getKey( hostname, pdu.getRemotePort( ),pdu.getUserName() );
        }
        else
        {
            instanceKey = USMUtils.getKey( pdu.getProtocolOptions( ).getSessionId( ), -1, pdu.getUserName( ) );
        }
        
        SnmpAPI api = session.getSnmpAPI( );
        ResultSet rs = null;
        try
        {
            USMUserTable usmTable =
            (USMUserTable)api.getSecurityProvider( ).getTable( USM_SECURITY_MODEL );
            if( usmTable.dbOps != null )
            {
                // quotes in the key are doubled for the SQL literal
                trcmsg = "SELECT * FROM " + api.getV3ConfigTable( ) + " WHERE " +
                usmTable.dbOps.getTableParams(1).getColumnName(0) + " = '" + String.valueOf( instanceKey ).replace( "'", "''" ) + "'";
        		rs=usmTable.dbOps.queryDB(trcmsg);
	    	}
            // No matching row gives null, and authenticateMessageToSend then treats the user as
            // missing.
            if ( !rs.next( ) )
            {
                return null;
            }
            return getEntry( rs, eEntry );
        }
        catch ( SQLException ex )
        {
            trcmsg = ( new StringBuffer( SnmpUtils.getString( "returning null." ) ) ).append( " " ).append( SnmpUtils.getString( "Unable to execute query" ) ).append( " : " + ex.getMessage( ) ).toString( );
            if ( USMUtils.isDebugLog( SnmpAPI.FATAL ) )
                USMUtils.debugLogging( "getEntry", "USMUserEntry", trcmsg );
            USMUtils.logErrorMessage( trcmsg );
            return null;
        }
    }
    
    private SecurityModelEntry getEntry( ResultSet rs, SnmpEngineEntry engEntry )
    throws SQLException
    {
		
            // Reads USERNAME, AUTHPROTOCOL, PRIVPROTOCOL, AUTHPASSWORD and PRIVPASSWORD; a missing
            // value or the text null or NULL counts as absent, and a missing user name gives null.
            // Non-numeric protocol text makes parseInt throw NumberFormatException, and an unknown
            // numeric code is ignored by the setter, leaving NO_AUTH or NO_PRIV.
            String str = rs.getString( "USERNAME" );
            if ( str != null && !( str.equals( "null" ) || str.equals( "NULL" ) ) )
            {
                USMUserEntry usmEntry = new USMUserEntry( str.getBytes(), engEntry.getEngineID() );
                usmEntry.setEngineEntry( engEntry );
                str = rs.getString( "AUTHPROTOCOL" );
                if ( str != null && !( str.equals( "null" ) || str.equals( "NULL" ) ) )
                {
                    usmEntry.setAuthProtocol( Integer.parseInt( str ) );
                }
                else
                {
                    usmEntry.setAuthProtocol( NO_AUTH );
                }
                
                str = rs.getString( "PRIVPROTOCOL" );
                if ( str != null && !( str.equals( "null" ) || str.equals( "NULL" ) ) )
                {
                    usmEntry.setPrivProtocol( Integer.parseInt( str ) );
                }
                else
                {
                    usmEntry.setPrivProtocol( NO_PRIV );
                }
            
                // Passwords and keys start empty so authenticateMessageToSend derives the keys
                // later; the level rises to authNoPriv when an authentication password is present
                // and to authPriv when a privacy password also is, and the privacy password is
                // read only after an authentication password.
                usmEntry.setSecurityLevel( Snmp3Message.NO_AUTH_NO_PRIV );
                usmEntry.setAuthPassword( new byte[0] );
                usmEntry.setPrivPassword( new byte[0] );
                usmEntry.setAuthKey( new byte[0] );
                usmEntry.setPrivKey( new byte[0] );
                
                StringEncrypter encrypter = new StringEncrypter( );
                byte[] decrypt = null;
                str = rs.getString( "AUTHPASSWORD" );
                if ( str != null && !( str.equals( "null" ) || str.equals( "NULL" ) ) )
                {
                    decrypt = null;
                    // Text that isEncrypted accepts is decrypted through StringEncrypter from its
                    // byte-string form; other text is taken directly as the password bytes. A null
                    // decryption result leaves the empty password but still raises the level.
                    if( isEncrypted( str ) )
                        decrypt = encrypter.decrypt( USMUserTable.getBytes( str ) );
					else
						decrypt =str.getBytes();
                    if ( decrypt != null )
                        usmEntry.setAuthPassword( decrypt );
                    usmEntry.setSecurityLevel( Snmp3Message.AUTH_NO_PRIV );
                    
                    str = rs.getString( "PRIVPASSWORD" );
                    if ( str != null && !( str.equals( "null" ) || str.equals( "NULL" ) ) )
                    {
                        decrypt = null;
                        if( isEncrypted( str ) )
                            decrypt = encrypter.decrypt( USMUserTable.getBytes( str ) );
						else
							decrypt = str.getBytes();

                        if ( decrypt != null )
                            usmEntry.setPrivPassword( decrypt );
                        usmEntry.setSecurityLevel( Snmp3Message.AUTH_PRIV );
                    }
                }
                return usmEntry;
            }
        return null;
    }
    
    public boolean isEncrypted( String authPasswordStr )
    {
        // Checks only the first four two-character pairs, each of which must be 01, 02, 03 or 04:
        // 01020304ab is taken as encrypted, while 0105 at the start is not. A string shorter than
        // eight characters makes substring throw StringIndexOutOfBoundsException.
        int count = 0;
        int start = 0;
        int end = 2;
        for ( int i = 0;i < 4;i++ )
        {
            String AttribStr = authPasswordStr.substring( start, end );
            if ( AttribStr.equals( "01" ) || AttribStr.equals( "02" ) ||
            AttribStr.equals( "03" ) || AttribStr.equals( "04" ) )
            {
                count++;
            }
            start = end;
            end = end + 2;
        }
        if ( count == 4 )
        {
            return true;
        }
        return false;
    }
    
    
    // sends a time synchronisation request as the engine id discovery user
    public int sendTimeSyncSecondAttempt( SnmpSession sess, ProtocolOptions options,
    int reqId ) 
                    throws SnmpException
    {
        
        // Same as the three-argument sendTimeSync, including the resets and the report option
        // handling, except that the request names the discovery user instead of this entry's user.
        boolean enable_performance = USMUtils.isPerformanceLog( SnmpAPI.FATAL );
        boolean enable_debug = USMUtils.isDebugLog( SnmpAPI.FATAL );
        long perfStartTime = 0l;
        if ( enable_performance )
        {
            perfStartTime = System.currentTimeMillis( );
        }
        if ( enable_debug )
        {
            USMUtils.debugLogging( "sendTimeSync", "USMUserEntry", SnmpUtils.getString( "entering" ) );
        }
        boolean prevOption = sess.getReport( );
        sess.setReport( false );
        SnmpPDU pdu = new SnmpPDU( );
        if ( options == null )
        {
            options = sess.getProtocolOptions( );
        }
        pdu.setReqid( reqId );
        pdu.setSecurityModel( USM_SECURITY_MODEL );
        pdu.setVersion( SnmpAPI.SNMP_VERSION_3 );
        pdu.setUserName( SnmpAPI.v3EngineIDUserName.getBytes( ) );
        pdu.setProtocolOptions( options );
        
        if ( sess.getProtocol( ) == 1 )
        {
            if ( engineEntry == null )
            {
                pdu.setEngineID( engineID );
            }
            else
            {
                pdu.setRemoteHost( engineEntry.getRemoteHost( ) );
                pdu.setRemotePort( engineEntry.getRemotePort( ) );
            }
        }
        pdu.setCommand( SnmpAPI.GET_REQ_MSG );
        engineTime = 0;
        engineBoots = 0;
        localTime=0L;
        if ( engineEntry != null )
        {
            engineEntry.setEngineTime( 0 );
            engineEntry.setEngineBoots( 0 );
            engineEntry.setLatestReceived( 0 );
        }
        int retval = 0;
        try
        {
            retval = sess.send( pdu );
        }
        finally
        {
            sess.setReport( prevOption );
        }
        if ( enable_performance )
        {
            USMUtils.performanceLogging( "sendTimeSync", "USMUserEntry",
            System.currentTimeMillis( ) - perfStartTime );
        }
        if ( enable_debug )
        {
            USMUtils.debugLogging( "sendTimeSync", "USMUserEntry",
            ( new StringBuffer( SnmpUtils.getString( "Returning" ) ) ).append( SnmpUtils.getString( "MsgID" ) ).append( " : " + retval ).toString( ) );
        }
        System.out.println( "sending TimeSync second attempt.... : " + retval );
        return retval;
    }
    
    // synchronous time synchronisation request as the engine id discovery user
    private SnmpPDU getTimeSyncMessage( SnmpSession session, ProtocolOptions options ) throws SnmpException, java.sql.SQLException
    {
        // Builds a fresh message with no engine id and the discovery user name, sent
        // synchronously. The report option is switched on and left on; timeSynchronize restores
        // its saved value when an answer arrives.
        session.setReport( true );
        SnmpMessage msg = new Snmp3Message( );
        msg.setMsgVersion( SnmpAPI.SNMP_VERSION_3 );
        if ( options == null )
        {
            options = session.getProtocolOptions( );
        }
        msg.getPDU( ).setEngineID( null );
        msg.getPDU( ).setProtocolOptions( options );
        msg.getPDU( ).setCommand( SnmpAPI.GET_REQ_MSG );
        msg.getPDU( ).setSecurityModel( USM_SECURITY_MODEL );
        msg.getPDU( ).setUserName( SnmpAPI.v3EngineIDUserName.getBytes( ) );
        
        return session.syncSend( msg.getPDU( ) );
    }
    
    public void init( SnmpSession session, ProtocolOptions options ) throws SnmpException
    {
        String authPass = null;
        String privPass = null;
        if(this.getAuthPassword()!=null)
            authPass = new String(this.getAuthPassword());
        if(this.getPrivPassword()!=null)
            privPass = new String(this.getPrivPassword());
        // Hands the user name, both protocols and the recovered passwords as text to
        // USMUtils.init_v3_parameters; a missing password is passed as null.
        USMUtils.init_v3_parameters(new String(this.userName), null, this.authProtocol,
        authPass,privPass,options,session,false,this.privProtocol);
        
    }
    
    /**
     * This no-argument form prints a stack trace and returns null; table keys come from
     * getKey(String).
     */
    public Object getKey( )
    {
        (new Exception("No implementation found")).printStackTrace();
        return null;
    }
    
    static void debugLogging( String function , String className , String msgString)
    {
        // The logger is looked up again on every call and kept in the shared static field; the
        // line is written at the logger's current level, prefixed with SNMP_DEBUG, the level text,
        // the class and the function.
        loggerImpl=getLoggerImpl();
        if(loggerImpl !=null)
        {
            int level_int=loggerImpl.getLogLevel();
            String level_str=loggerImpl.getString( level_int );
            StringBuffer sb=(new StringBuffer("SNMP_DEBUG ")).append(level_str).append(" ").append(className).append(" ").append(function).append(" ").append(msgString);
            loggerImpl.out( sb.toString() , level_int );
        }
    }
    private static SnmpLoggerImpl getLoggerImpl( )
    {
        SnmpLoggerImpl logger = null;
        // Loggers are tried in the order SNMP2, LLAPI, SNMP; the result is null when none is
        // registered.
        logger = (SnmpLoggerImpl)LogManager.getLogger("SNMP2");
        if( logger == null ){
            logger = (SnmpLoggerImpl)LogManager.getLogger("LLAPI");
        }
        if(logger == null){
            logger = (SnmpLoggerImpl)LogManager.getLogger("SNMP");
        }
        return logger;
    }
 	private static SnmpLoggerImpl loggerImpl = null;
 	
	
    static boolean isDebugLog( int level )
    {
        boolean retVal = false;
        loggerImpl = getLoggerImpl();
        if ( loggerImpl != null )
        {
            // Debug output is on only when the logger's logging type is 2 and its level is at
            // least the level asked for.
            if ( ( loggerImpl.getLoggingType( ) == 2 ) &&
            ( loggerImpl.getLogLevel( ) >= level ) )
            {
                retVal = true;
            }
        }
        return retVal;
    }   

     private void printLog(SnmpPDU snmpPDU, String message) {
        // The tag and host, taken from the protocol options' session id or else NONE, prefix a
        // time-stamped line. The line goes to debugPrint on every call whatever the debug setting,
        // and additionally to debugLogging when debug logging is on.
        String msgTag =  getMessageTag(snmpPDU.getVersion()) + snmpPDU.getReqid();
        String host = "NONE";
        if (snmpPDU.getProtocolOptions() != null)
        {
            host = snmpPDU.getProtocolOptions().getSessionId();
        }
        String loggerMsg =  new StringBuffer("").append( SnmpUtils.getString("USMUserEntry :: Host : ") ).append(" ") .append(host).append(" ").append(msgTag).append(". ").append(SnmpUtils.getString("Log :")).append(" ").append(getDate()).append(SnmpUtils.getString(". Log Message:")).append(" ").append(message).append("\n").toString();
		if (isDebugLog(SnmpAPI.FATAL)) {
			debugLogging("printRecvdPkt","SnmpSess",loggerMsg);
		}
		debugPrint(loggerMsg, 0, true);
    }

    private void debugPrint(String msg, int debugLevel, boolean isLogManager) {
        if (isLogManager) {
            debugSyncSend(msg,debugLevel);
        } else {
            System.out.println(msg+" :::: "+debugLevel);
        }
    }

    private void debugSyncSend(String msg, int debugLevel) {
        // Level 0, which printLog passes, or the absence of log clients sends the line to
        // SnmpAPI.debugPrintHigh; otherwise LogManager logs it at the given level.
        if (debugLevel == 0 || LogManager.getLogClients() == null) {
            SnmpAPI.debugPrintHigh(msg);
        } else {
            LogManager.logMessage(msg, debugLevel);
        }
    }

    private String messageTag = null;
    
    private String getMessageTag(int version) {
        // The tag is fixed by the first call: an SNMPv3 PDU then gives MessageID: for every later
        // call on this entry and any other version gives RequestID:, both passed through
        // SnmpUtils.getString.
        if(messageTag==null) {
            messageTag ="RequestID:";
            if(version==SnmpAPI.SNMP_VERSION_3)
                messageTag ="MessageID:";
            messageTag=SnmpUtils.getString(messageTag)+" ";
        }
        return messageTag;
    }

    private SimpleDateFormat dateFormat = null;

    private String getDate() {
        // One formatter per entry is created on first use and reused; its pattern includes
        // milliseconds and the time zone.
        if (dateFormat==null)
            dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss:SSS z yyyy");
        return dateFormat.format(new Date());
    }
}

/*
 * Holds one SNMPv3 user-based security model user record (name, engine ID, auth and privacy
 * protocols, masked passwords, localized keys, engine boots and time) and runs the per-message
 * security steps for it. Outgoing messages go through authenticateMessageToSend, which resolves
 * the remote engine and the stored user, derives missing keys and attaches a copy to the message;
 * encodeMsgSecurityParams then writes the parameters with a zeroed digest placeholder, and
 * processEncodedMsg signs the finished bytes at authPos. Incoming messages are parsed by
 * decodeMsgSecurityParams into a fresh entry. authenticateReceivedMessage then looks up the stored
 * entry under getKey() and calls its authenticate for the digest and time checks, turning each
 * failure into a report PDU sent back over the session. Statistics are shared static counters in
 * USMStats, and an optional database table mirrors users and localized keys.
 */
package com.adventnet.snmp.snmp2.usm;

import com.adventnet.snmp.snmp2.ASN1Parser;
import com.adventnet.snmp.snmp2.SecurityModelEntry;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpCounter;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.Random;

public class USMUserEntry extends SecurityModelEntry implements Serializable  { 

    /**
     * Used both as the lookup key for the USM table in the security provider and as the model
     * number put on PDUs built by sendTimeSync and timeSync.
     */
    public static final byte USM_SECURITY_MODEL = 3;
    /**
     * Authentication protocol codes held in authProtocol; authenticateMessageToSend requires an
     * MD5 key of 16 bytes and a SHA key of 20 bytes.
     */
    public static final int NO_AUTH = 20;
    public static final int MD5_AUTH = 21;
    public static final int SHA_AUTH = 22;
    /**
     * Privacy codes held in privProtocol; CBC_DES is the only cipher code passed to the parser's
     * encrypt and decrypt, and its key must be 16 bytes.
     */
    public static final int NO_PRIV = 51;
    public static final int CBC_DES = 50;

    // securityEntry.authenticate(Snmp3Message msg) return values 
    private static final int SUCCESS_ENQ = 0;
    /**
     * Returned by authenticateReceivedMessage when a report or discovery reply has already been
     * sent from here, so the caller has nothing more to answer.
     */
    private static final int SUCCESS_NO_ENQ = 1;
    /**
     * SUCCESS shares its value with SUCCESS_ENQ, and DIGEST_FAIL equals FAILURE, so a -1 returned
     * from processReportMsg can mean either; every failure code is negative, which is why callers
     * test retVal < SUCCESS.
     */
    private static final int SUCCESS = 0;
    private static final int FAILURE = -1;
    private static final int DIGEST_FAIL = -1;
    private static final int TIME_SYNC_FAIL = -2;
    private static final int SEC_LEVEL_FAIL = -3;

    /**
     * Each report built here carries one of these OIDs as its only varbind, paired with the
     * current USMStats counter; incoming reports are classified by comparing the first varbind
     * OID's toString with these strings.
     */
    static String UNSUPP_SEC_LEVEL_OID =  ".1.3.6.1.6.3.15.1.1.1.0"; //unsupportedSecLevels_oid; 
    static String NOT_TIME_WINDOWS_OID  =  ".1.3.6.1.6.3.15.1.1.2.0"; //notInTimeWindows_oid;
    static String UKN_USERNAMES_OID  =  ".1.3.6.1.6.3.15.1.1.3.0"; //unknownUserNames_oid; 
    static String UKN_ENGINEID_OID =  ".1.3.6.1.6.3.15.1.1.4.0"; //unknownEngineIDs_oid; 
    static String WRONG_DIGEST_OID =  ".1.3.6.1.6.3.15.1.1.5.0"; //wrongDigests_oid; 
    static String DECRYPT_ERROR_OID =  ".1.3.6.1.6.3.15.1.1.6.0";  //decryptionErrors_oid; 

    /**
     * Engine ID this entry is localized for; with userName it forms the table key, and on send it
     * is overwritten with the discovered remote ID or, for traps, the local one.
     */
    byte[]  engineID;
    /**
     * Every constructor and setter that assigns one of these points both at the same array, so a
     * change through either name shows through the other.
     */
    byte[]  userName;
    byte[]  securityName; 
    int   authProtocol = NO_AUTH;  
    /**
     * Kept only in the masked form from USMUtils.storePassword; getAuthPassword unmasks it on each
     * call.
     */
    byte[]  authPassword;
    /**
     * An empty array means not yet localized; authenticate and authenticateMessageToSend derive it
     * lazily from the password and engineID and cache it here.
     */
    byte[]  authKey;
    int   privProtocol = NO_PRIV;
    /**
     * Starts out null; entries read from the database are given an empty array, which
     * authenticateMessageToSend fills with a 16-byte derived key.
     */
    byte[]  privKey;
    byte[]  privPassword;

    /**
     * Uses the same bit values as the message flags: 0 none, 1 authentication, 3 authentication
     * plus privacy; authenticate rejects any incoming flags above this value.
     */
    byte    securityLevel = 0;
    /**
     * Engine clock values from the received message or, for outgoing reports, the local engine
     * clock; both zero marks a time-synchronization request.
     */
    int     engineBoots; 
    int     engineTime; 
    /**
     * Digest bytes read from the wire; authPos is where the digest sits in the packet, read by
     * checkDigest on receive and by signPdu after encoding.
     */
    byte[]  authParams; 
    int     authPos; 
    /**
     * Privacy salt; defaults to an empty array so encodeMsgSecurityParams can write an empty
     * string when privacy is off.
     */
    byte[]  privParams = new byte[0]; 

    /**
     * Timeliness record of the remote engine; decode replaces it with a fresh one, while the
     * stored entry's record is what checkNonAuthTimes, timeSync and sendTimeSync read and update.
     */
    SnmpEngineEntry  engineEntry; 
    int[]  userCloneFrom = null; 
    byte[]  userPublic = new String ("userPublic").getBytes();

    final static int OTHER=1;
    final static int VOLATILE=2;
    final static int NONVOLATILE=3;
    final static int PERMANENT=4;
    final static int READONLY=5;
    /**
     * Storage type and row status below are only stored and returned by this class; they default
     * to PERMANENT and ACTIVE.
     */
    int     storageType = PERMANENT; 

    final static int ACTIVE=1;
    final static int NOTINSERVICE=2;
    final static int NOTREADY=3;
    final static int CREATEANDGO=4;
    final static int CREATEANDWAIT=5;
    final static int DESTROY=6;
    int	   userStatus = ACTIVE;


    /**
     * While ownKeyChange is set, tempEntry is a snapshot of this entry taken by setOwnKeyChange;
     * encoding and signing go through it, and processEncodedMsg clears both afterwards.
     */
    USMUserEntry tempEntry = null; 
    boolean ownKeyChange = false;
    Object utils; 
    /**
     * One shared generator supplies a fresh masking key for each password stored by
     * setAuthPassword and setPrivPassword.
     */
    static Random rand = new SecureRandom();
    /**
     * Set when this entry has turned a request from an unknown user into a report, so
     * authenticateMessageToSend lets that report out although no stored entry exists for the user.
     */
    boolean respondToDiscovery = false;

    /**
     * Starts as user "initial" with engine ID "initial"; copy() builds on this and overwrites the
     * fields, and the send and report paths treat the name "initial" as the discovery user.
     */
    public USMUserEntry () {
        this ("initial".getBytes(),"initial".getBytes());
        return;
    }

    /**
     * The arrays are kept without copying and securityName shares userName's array; authKey starts
     * empty so the key is derived on first use.
     */
    public USMUserEntry (byte[] userName , byte[] engineID) {
        this.userName = userName;
        this.securityName = userName;
        this.engineID = engineID;
        this.authKey = new byte[0];
        return;
    }


    /**
     * Called on the stored table entry; msg.getSecurity() is the entry decoded from the wire,
     * which supplies authPos, authParams, boots and time. Checks run in order: security level,
     * digest, then the clock, using checkAuthTimes when the stored engine ID is the local engine's
     * and checkNonAuthTimes otherwise.
     */
    public int authenticate(Snmp3Message msg)  {
        USMUserEntry     securityEntry=null;
        securityEntry= (USMUserEntry) msg.getSecurity();

        // Example: stored level 1 and incoming flags 3 give 3 > 1, so the unsupported-level
        // counter rises and SEC_LEVEL_FAIL is returned; flags 0 pass with no digest or time check.
        if ((msg.getMsgFlags()&0x03) > securityLevel) { 
            USMStats.unsupportedSecLevels++; 
            return SEC_LEVEL_FAIL;
        } else if ((msg.getMsgFlags()&0x03) == 0) { 
            return SUCCESS;
        }

        // Key localization is done once and cached in this stored entry, so later messages skip
        // the password hash.
        if (authKey.length == 0) {
            authKey = USMUtils.password_to_key(authProtocol, getAuthPassword(), getAuthPassword().length, engineID);
        }
        // The digest is checked over the raw received bytes, not the decoded PDU, using the
        // decoded entry's digest position.
        if (USMUtils.checkDigest(authProtocol, authKey, msg.getASNParser().getReceivedData(), securityEntry.authPos, securityEntry.authParams) == false) {
            USMStats.wrongDigests++;
            return DIGEST_FAIL; 
        }
        // Boots and time both zero are what sendTimeSync and the discovery path put on the wire,
        // so the clock check is skipped and the caller decides what to reply.
        if (securityEntry.getEngineBoots() == 0 && securityEntry.getEngineTime()==0) { 
            return SUCCESS;
        }

        int retVal;

        if (isAuthoritative(engineID, msg.getAPI())) 
            retVal = checkAuthTimes(securityEntry.getEngineBoots(), securityEntry.getEngineTime(), msg.getAPI());
        else
            retVal = checkNonAuthTimes(securityEntry.getEngineBoots(), securityEntry.getEngineTime());

        return retVal; 
    }

    /**
     * Prepares msg for sending: finds the engine ID to localize for, finds or loads the stored
     * user entry, derives or checks its keys, puts a copy of it on the message as security, and
     * optionally writes the localized keys to the database. Throws SnmpException when the engine
     * or user is not yet known, so the caller can retry after discovery.
     */
    public void authenticateMessageToSend(Snmp3Message msg, SnmpSession session) throws com.adventnet.snmp.snmp2.SnmpException {

        SnmpPDU pdu = msg.getPDU(); 
        byte    cmd = pdu.getCommand();
        SnmpEngineEntry entry = null; 

        // get, get-next, get-bulk, set and inform requests
        if (cmd == -96 || cmd == -95 || cmd == -91 || cmd == -93 || cmd == -90) {
            // UDP sessions (protocol 1) key engines by remote host and port; other transports key
            // them by session ID with port -1.
            SnmpEngineTable engineTable = session.getSnmpAPI().getSnmpEngine();
            if (session.getProtocol()==1) {
                entry = engineTable.getEntry(pdu.getRemoteHost(), pdu.getRemotePort());
            }
            else {
                entry = engineTable.getEntry(pdu.getProtocolOptions().getSessionId(), -1);
            }
            // Unknown engine: a record is added at once so later sends find it. Without v3
            // configuration a discovery message is sent and this send fails with an exception;
            // with it, discoverEngineID is called and the send continues.
            if (entry == null) { 
                if (session.getProtocol()==1) {
                    entry = new SnmpEngineEntry(pdu.getRemoteHost(), pdu.getRemotePort());
                }
                else {
                    entry = new SnmpEngineEntry(pdu.getProtocolOptions().getSessionId());
                }
                engineTable.addEntry(entry);
                if (!((USMUserTable)session.getSnmpAPI().getSecurityProvider().getTable(USM_SECURITY_MODEL)).v3ConfigFlag ) {
                    entry.sendDiscoverMsg(session); 
                    if (session.getProtocol()==1) {
                        throw new com.adventnet.snmp.snmp2.SnmpException (SnmpUtils.getString("SnmpEngineEntry not found for address")+
                                              " "+pdu.getRemoteHost()+" "+SnmpUtils.getString("port")+" "+
                                              pdu.getRemotePort());
                    }
                    else {
                        throw new com.adventnet.snmp.snmp2.SnmpException (SnmpUtils.getString("SnmpEngineEntry not found for address")+
                                              " "+entry.getEngineName());
                    }
                } else {
                    entry.discoverEngineID(session); 
                }
            }
            else {
                // Adopting the known engine's ID makes the getKey lookup below find the user
                // localized for that engine.
                if (entry.getEngineID() != null) {
                    this.engineID = entry.getEngineID(); 
                }
            }
        } 
        // traps are sent with the local engine ID
        else if (cmd == -92 || cmd == -89) {
            this.engineID = session.getSnmpAPI().getSnmpEngineID();
        }

        USMUserTable  table = (USMUserTable) session.getSnmpAPI().getSecurityProvider().getTable(USM_SECURITY_MODEL);
        // Looks up the stored entry under userName##engineID as resolved above.
        USMUserEntry  userEntry = (USMUserEntry ) table.getEntry(getKey());

        // With v3 configuration on, a user missing from memory is loaded from the database row,
        // added to the table, and time-synced when a remote engine record was resolved.
        if (userEntry == null && !((new String(this.userName)).equals("initial")) && table.v3ConfigFlag) {
            userEntry = (USMUserEntry ) getEntry(pdu, session, entry);
            if (userEntry  != null) {
                table.addEntry(userEntry);
                if (entry != null)
                    userEntry.timeSync(session);
            }
        }

        // No stored user: only the discovery user ("initial" or empty name) sending
        // unauthenticated flags may proceed. Reports (command -88) may also proceed when
        // respondToDiscovery is set; anything else throws. Example: a get from user "u" with no
        // entry throws the exception below.
        if (userEntry == null) {
            if (cmd == -88) {
                String     tuserName = new String(userName);
                if ((tuserName.compareTo("initial")!=0  && tuserName.length()!=0) ||
                       (msg.getMsgFlags() & (byte)0x03)!=0) {
                    if ( !respondToDiscovery ) {
                        throw new com.adventnet.snmp.snmp2.SnmpException (SnmpUtils.getString ("USMUserEntry not found for this user"));
                    }
                }
            }
            else {
                String     tuserName = new String(userName);
                if ((tuserName.compareTo("initial")!=0  && tuserName.length()!=0) ||
                       (msg.getMsgFlags() & (byte)0x03)!=0) {
                    throw new com.adventnet.snmp.snmp2.SnmpException (SnmpUtils.getString ("USMUserEntry not found for this user. TimeSynchronization failure could have occured"));
                }
            }
        }
        else {
            // An empty key is derived from the password; a key of the wrong length is rejected,
            // e.g. an MD5 user with a 12-byte key throws "authKey length has to be 16".
            if (userEntry.securityLevel > 0 && userEntry.authKey.length == 0) {
                userEntry.authKey = USMUtils.password_to_key (userEntry.authProtocol, userEntry.getAuthPassword(), userEntry.getAuthPassword().length, userEntry.engineID);
            } else if (userEntry.securityLevel > 0 && userEntry.authProtocol == MD5_AUTH && userEntry.authKey.length != 16 ) {
                    throw new com.adventnet.snmp.snmp2.SnmpException (SnmpUtils.getString("authKey length has to be")+" 16");
            } else if (userEntry.securityLevel > 0 && userEntry.authProtocol == SHA_AUTH && userEntry.authKey.length != 20) {
                    throw new com.adventnet.snmp.snmp2.SnmpException (SnmpUtils.getString("authKey length has to be")+" 20");
            }

            // The privacy key is hashed with the authentication protocol from the privacy password
            // and cut to its first 16 bytes, so a 20-byte SHA result keeps only 16.
            if (userEntry.privProtocol != USMUserEntry.NO_PRIV && userEntry.privKey.length == 0) {
                byte[] key = USMUtils.password_to_key(userEntry.authProtocol, userEntry.getPrivPassword(), userEntry.getPrivPassword().length, userEntry.engineID);

                userEntry.privKey = new byte[16];
                System.arraycopy(key, 0, userEntry.privKey, 0, 16);
            }
            else if (userEntry.privProtocol == USMUserEntry.CBC_DES && userEntry.privKey.length != 16) {
                    throw new com.adventnet.snmp.snmp2.SnmpException (SnmpUtils.getString("PrivacyKey length cannot be greater than")+" 16");
            }
            // The level of this entry is captured before setSecurity replaces the message's
            // security with a copy of the stored entry, whose arrays copy() clones.
            byte secLevel = this.securityLevel;
            msg.setSecurity ((SecurityModelEntry)userEntry.copy(), 3);
            // An authenticated-and-private user sending an empty varbind list takes the session's
            // time-sync level; responses and reports keep the level of this entry, e.g. 0 after a
            // report was downgraded, even when the stored user is at level 3.
            if ((userEntry.securityLevel > 1) && (pdu.getVariableBindings().size() == 0)) {
                msg.getSecurity().setSecurityLevel(session.getSecLevelForTimeSync());
            }
            else if (msg.getPDU().getCommand() == -94 || msg.getPDU().getCommand() == -88) {
                msg.getSecurity().setSecurityLevel(secLevel);
            }

            if (table.isV3DatabaseFlag() && userEntry.securityLevel != 0 ) {
                String  updStmt = "";
                String  localizedAuthKey =null;
                String  localizedPrivKey =null;
                // localized keys are raw binary data, so they are stored as byte strings

                USMUserEntry tempEntry = (USMUserEntry ) userEntry;

                // Level 3 writes both localized keys and level 1 only the authentication key; the
                // row is matched on the entry key with single quotes doubled.
                if (tempEntry.securityLevel == 3){
                    localizedAuthKey = USMUserTable.getByteString(tempEntry.authKey, 0, tempEntry.authKey.length);
                    localizedPrivKey = USMUserTable.getByteString(tempEntry.privKey, 0, tempEntry.privKey.length);
                    updStmt = "UPDATE USMTABLE SET AUTHKEY = '" + localizedAuthKey + "', PRIVKEY = '" + localizedPrivKey + "' WHERE DBKEY = '" + quoteSqlString(tempEntry.getKey()) + "'"; 
                } else if (tempEntry.securityLevel == 1) { 
                    localizedAuthKey = USMUserTable.getByteString(tempEntry.authKey, 0, tempEntry.authKey.length);
                    updStmt = "UPDATE USMTABLE SET AUTHKEY = '" + localizedAuthKey + "' WHERE DBKEY = '" + 
                                                                      quoteSqlString(tempEntry.getKey()) + "'"; 
                }

                // Database errors are only printed; the message is still sent.
                try {
                    if (table.dbOps != null) {
                        table.dbOps.updateDB(updStmt);
                    }
                }
                catch (java.sql.SQLException sqle) {
                    System.out.println(SnmpUtils.getString("Unable to update entry : ")+sqle.getMessage());
                }
            }
        }
    }

    /**
     * Called on the entry decoded from the wire. Steps in order: a trap with no session, empty
     * engine ID (discovery), time-sync request, ordinary requests and traps, then responses and
     * reports. Failures of stored-entry authentication are turned into report PDUs sent from here,
     * returning SUCCESS_NO_ENQ; FAILURE means nothing useful could be sent.
     */
    public int authenticateReceivedMessage(Snmp3Message msg, SnmpSession session) {
        SnmpPDU pdu = msg.getPDU();

        // Only the trap command -89 is handled without a session; it uses the provider attached to
        // the message.
        if (session == null && (pdu.getCommand() == -89)) {
            return (authenticateTrapMsg(msg));
        } 

        SnmpAPI snmpAPI = session.getSnmpAPI();
        // Step 5 : Handling Discovery message
        if (isDiscoveryMsg(session, pdu)) { 
            return SUCCESS_NO_ENQ;
        } 

        // Step 6 : Handling time synchronization message.
        if (isTimeSyncMsg(msg, session)) { 
            USMUserEntry entry;
            USMUserTable table = (USMUserTable)session.getSnmpAPI().getSecurityProvider().getTable(USM_SECURITY_MODEL);

            if (table == null) {
                return FAILURE;
            }

            entry = (USMUserEntry )table.getEntry(getKey());

            // Unknown user: this decoded entry is reset to level 0 with zero clock, so the report
            // goes out unauthenticated, and respondToDiscovery lets authenticateMessageToSend pass
            // it.
            if (entry == null) {
                engineBoots = 0;
                engineTime = 0;
                respondToDiscovery=true;
                securityLevel = 0;
                authProtocol = NO_AUTH;
                // The received PDU itself is turned into the report: its command becomes -88 and
                // its varbinds are replaced by the single counter varbind.
                pdu.setCommand((byte) -88);
                SnmpOID    oid = new SnmpOID(UKN_USERNAMES_OID);
                USMStats.unknownUserNames++;
                SnmpCounter counter = new SnmpCounter(USMStats.unknownUserNames);
                SnmpVarBind varbind = new SnmpVarBind(oid, counter);
                removeVariableBindings(pdu);
                pdu.getVariableBindings().addElement(varbind);
                try {
                    session.send(pdu);
                } catch (SnmpException e) {
                    System.err.println(SnmpUtils.getString ("USMUserEntry : could not send a unknownUserNames report PDU")+" "+e);
                    return FAILURE;
                }
                return SUCCESS_NO_ENQ; 
            }

            // Boots and time are zero here, so authenticate cannot return TIME_SYNC_FAIL; a
            // passing digest returns SUCCESS and falls through to the notInTimeWindows reply
            // below.
            int retVal = entry.authenticate(msg);
            if (retVal == DIGEST_FAIL) {
                engineBoots = 0;
                engineTime = 0;
                securityLevel = 0;
                authProtocol = NO_AUTH;
                pdu.setCommand((byte) -88);
                SnmpOID    oid = new SnmpOID(WRONG_DIGEST_OID);
                USMStats.wrongDigests++;
                SnmpCounter counter = new SnmpCounter(USMStats.wrongDigests);
                SnmpVarBind varbind = new SnmpVarBind(oid, counter);
                removeVariableBindings(pdu);
                pdu.getVariableBindings().addElement(varbind);
                try {
                    session.send(pdu);
                } catch (SnmpException e) {
                    System.err.println(SnmpUtils.getString ("USMUserEntry : could not send a wrongDigests report PDU")+" "+e);
                    return FAILURE;
                }
                return SUCCESS_NO_ENQ;
            } else if (retVal == SEC_LEVEL_FAIL) {
                engineBoots=0;
                engineTime=0;
                securityLevel = 0;
                authProtocol = NO_AUTH;
                pdu.setCommand((byte) -88);
                SnmpOID    oid = new SnmpOID(UNSUPP_SEC_LEVEL_OID);
                USMStats.unsupportedSecLevels++;
                SnmpCounter counter = new SnmpCounter(USMStats.unsupportedSecLevels);
                SnmpVarBind varbind = new SnmpVarBind(oid, counter);
                removeVariableBindings(pdu);
                pdu.getVariableBindings().addElement(varbind);
                try {
                    session.send(pdu);
                } catch (SnmpException e) {
                    System.err.println(SnmpUtils.getString ("USMUserEntry : could not send a unsupportedSecLevels report PDU")+" "+e);
                    return FAILURE;
                }
                return SUCCESS_NO_ENQ;
            }

            // The reply carries the local boots and time at authentication level 1 with the stored
            // user's protocol, so the requester learns this engine's clock from a message it can
            // verify.
            engineBoots = snmpAPI.getSnmpEngineBoots();
            engineTime = snmpAPI.getSnmpEngineTime();
            securityLevel = 1;
            authProtocol=entry.getAuthProtocol();
            pdu.setCommand((byte) -88);
            SnmpOID    oid = new SnmpOID(NOT_TIME_WINDOWS_OID);
            USMStats.notInTimeWindows++;
            SnmpCounter counter = new SnmpCounter(USMStats.notInTimeWindows);
            SnmpVarBind varbind = new SnmpVarBind(oid, counter);
            removeVariableBindings(pdu);
            pdu.getVariableBindings().addElement(varbind);
            try {
                session.send(pdu);
            } catch (SnmpException e) {
                System.err.println(SnmpUtils.getString ("USMUserEntry : could not send a timeSync reply"));
                return FAILURE;
            }
            return SUCCESS_NO_ENQ; 
        }

        // Responses and reports are handled in processReportMsg.
        if (pdu.getCommand() != -94 && pdu.getCommand() != -88) {
            // Traps that fail authentication are dropped with FAILURE; no report is sent for them.
            if (pdu.getCommand() == -89) {
                USMUserEntry entry = null;
                USMUserTable table = (USMUserTable)session.getSnmpAPI().getSecurityProvider().getTable(USM_SECURITY_MODEL);

                if (table == null) {
                    return FAILURE;
                }

                entry = (USMUserEntry )table.getEntry(getKey());

                if (entry == null) {
                    return FAILURE;
                } 

                int retVal = entry.authenticate(msg);

                if (retVal < SUCCESS) {
                    return FAILURE;
                }

                return SUCCESS;
            }
            else {
                USMUserEntry entry = null;
                USMUserTable table = (USMUserTable)session.getSnmpAPI().getSecurityProvider().getTable(USM_SECURITY_MODEL);

                if (table == null) {
                    return FAILURE;
                }

                entry = (USMUserEntry )table.getEntry(getKey());

                // Same unknown-user handling as in the time-sync branch: an unauthenticated
                // unknownUserNames report.
                if (entry == null) {
                    engineBoots = 0;
                    engineTime = 0;
                    respondToDiscovery=true;
                    securityLevel = 0;
                    authProtocol = NO_AUTH;
                    pdu.setCommand((byte) -88);
                    SnmpOID    oid = new SnmpOID(UKN_USERNAMES_OID);
                    USMStats.unknownUserNames++;
                    SnmpCounter counter = new SnmpCounter(USMStats.unknownUserNames);
                    SnmpVarBind varbind = new SnmpVarBind(oid, counter);
                    removeVariableBindings(pdu);
                    pdu.getVariableBindings().addElement(varbind);
                    try {
                        session.send(pdu);
                    } catch (SnmpException e) {
                        System.err.println(SnmpUtils.getString ("USMUserEntry : could not send a unknownUserNames report PDU"));
                        return FAILURE;
                    }
                    return SUCCESS_NO_ENQ; 

                }

                int retVal = entry.authenticate(msg);
                // Clock outside the window: report notInTimeWindows with the local clock at level
                // 1 so the sender can resynchronize.
                if (retVal == TIME_SYNC_FAIL) {
                    engineBoots=snmpAPI.getSnmpEngineBoots();
                    engineTime=snmpAPI.getSnmpEngineTime();
                    securityLevel = 1;
                    authProtocol=entry.authProtocol;
                    pdu.setCommand((byte) -88);
                    SnmpOID    oid = new SnmpOID(NOT_TIME_WINDOWS_OID);
                    USMStats.notInTimeWindows++;
                    SnmpCounter counter = new SnmpCounter(USMStats.notInTimeWindows);
                    SnmpVarBind varbind = new SnmpVarBind(oid, counter);
                    removeVariableBindings(pdu);
                    pdu.getVariableBindings().addElement(varbind);
                    try {
                        session.send(pdu);
                    } catch (SnmpException e) {
                        System.err.println(SnmpUtils.getString ("USMUserEntry : could not send a notInTimeWindow report PDU"));
                        return FAILURE;
                    }
                    return SUCCESS_NO_ENQ; 
                }  else if (retVal == DIGEST_FAIL) {
                    engineBoots=0;
                    engineTime=0;
                    securityLevel = 0;
                    authProtocol = NO_AUTH;
                    pdu.setCommand((byte) -88);
                    SnmpOID    oid = new SnmpOID(WRONG_DIGEST_OID);
                    USMStats.wrongDigests++;
                    SnmpCounter counter = new SnmpCounter(USMStats.wrongDigests);
                    SnmpVarBind varbind = new SnmpVarBind(oid, counter);
                    removeVariableBindings(pdu);
                    pdu.getVariableBindings().addElement(varbind);
                    try {
                        session.send(pdu);
                    } catch (SnmpException e) {
                        System.err.println(SnmpUtils.getString ("USMUserEntry : could not send a wrongDigests report PDU"));
                        return FAILURE;
                    }
                    return SUCCESS_NO_ENQ;
                } else if (retVal == SEC_LEVEL_FAIL) {
                    engineBoots=0;
                    engineTime=0;
                    securityLevel = 0;
                    authProtocol = NO_AUTH;
                    pdu.setCommand((byte) -88);
                    SnmpOID    oid = new SnmpOID(UNSUPP_SEC_LEVEL_OID);
                    USMStats.unsupportedSecLevels++;
                    SnmpCounter counter = new SnmpCounter(USMStats.unsupportedSecLevels);
                    SnmpVarBind varbind = new SnmpVarBind(oid, counter);
                    removeVariableBindings(pdu);
                    pdu.getVariableBindings().addElement(varbind);
                    try {
                        session.send(pdu);
                    } catch (SnmpException e) {
                        System.err.println(SnmpUtils.getString ("USMUserEntry : could not send a unsupportedSecLevels report PDU"));
                        return FAILURE;
                    }
                    return SUCCESS_NO_ENQ; 
                } else {
                    return SUCCESS;
                }
            }
        } else {
            // Responses (-94) and reports (-88) are processed by processReportMsg.
            return processReportMsg(msg, session, pdu);
        } 
    }

    /**
     * Used when no session exists; the table comes from the message's own security provider, and
     * any negative authenticate result collapses to FAILURE.
     */
    private int authenticateTrapMsg (Snmp3Message msg)  {

        USMUserEntry     entry = null;
        USMUserTable     table = (USMUserTable)
                                 msg.getSecurityProvider()
                                    .getTable(USM_SECURITY_MODEL);

        if (table == null) {
            return FAILURE;
        }

        entry = (USMUserEntry )table.getEntry(getKey());

        if (entry == null) {
            return FAILURE;
        }

        int retVal = entry.authenticate(msg);  

        if (retVal < SUCCESS) {
            return FAILURE;
        }

        return SUCCESS;
    }

    /**
     * Check used when this engine is authoritative: boots must equal the local boots and not be
     * Integer.MAX_VALUE, and the time difference must be below the window. Example with a window
     * of 150: local time 1000 and message time 850 give a difference of 150, which is not below
     * 150, so TIME_SYNC_FAIL.
     */
    int checkAuthTimes(int engBoots, int engTime, SnmpAPI snmpAPI)  {
        int boots, diff;

        boots = snmpAPI.getSnmpEngineBoots();
        if (boots == Integer.MAX_VALUE || boots != engBoots)  {
            return TIME_SYNC_FAIL;
        }
        diff = snmpAPI.getSnmpEngineTime() - engTime;

        if (diff < 0) {
            diff = 0 - diff;
        }

        if (diff < snmpAPI.getTimeWindow()) {  
            return SUCCESS;
        }
        return TIME_SYNC_FAIL;
    }

    /**
     * Check used when the remote engine is authoritative; the stored engineEntry holds the last
     * known remote clock. Boots of Integer.MAX_VALUE in the record mean not yet synchronized: the
     * message's values are adopted but the check still fails.
     */
    int checkNonAuthTimes(int realBoots, int realTime)  {
        boolean discMsg = false;
        int  userBoots =  engineEntry.getEngineBoots();
        if (userBoots == Integer.MAX_VALUE)  { 
            discMsg = true;
        }
        // Lower boots than recorded fails; higher boots, or a later time within the same boots,
        // replaces the record through updateTimes before the remaining checks.
        if ((realBoots < userBoots && discMsg==false)) { 
            return TIME_SYNC_FAIL;
        }
        if ((realBoots>userBoots || discMsg==true) ) { 
            updateTimes(realBoots, realTime);
        }
        if ((realBoots == userBoots) && (engineEntry.getLatestReceived() < realTime)) {
            // newer time within the same boot cycle
            updateTimes(realBoots, realTime);
        }
        if ((userBoots == Integer.MAX_VALUE)) {
            return TIME_SYNC_FAIL;
        }

        if ((realBoots == Integer.MAX_VALUE)) {
            return TIME_SYNC_FAIL;
        }

        // Example: recorded boots 5, time 1000 and latest received 1000; a message with boots 5
        // and time 800 is not adopted and 1000 - 800 = 200 > 150 fails, while time 900 (difference
        // 100) passes.
        if ((realBoots == userBoots) && ((engineEntry.getEngineTime() - realTime)>150)) {
            return TIME_SYNC_FAIL;
        }

        return SUCCESS;
    }


    /**
     * Byte-by-byte equality; arrays of different length are unequal without comparing contents.
     */
    boolean compare(byte[] b1, byte[] b2) {
        int  lenb = b1.length;
        if (lenb != b2.length)
            return false; 
        for (int i = 0;  i < lenb; i++) {
            if (b1[i] == b2[i])
                continue;
            else
                return false;
        }
        return true;
    }
    /**
     * Byte arrays are cloned and engineEntry is copied through its own copy(), but tempEntry is
     * shared. Storage type, status, userCloneFrom, userPublic and respondToDiscovery are not
     * copied, so the copy keeps the defaults from the "initial" constructor.
     */
    public SecurityModelEntry copy() {
        USMUserEntry  retVal = new USMUserEntry();
        if (engineID != null)
        retVal.engineID = (byte[]) engineID.clone();
        if (userName != null)
        retVal.userName = (byte[]) userName.clone();
        if (securityName != null)
        retVal.securityName = (byte[]) securityName.clone();
        retVal.authProtocol = authProtocol;
        if (authPassword != null)
        retVal.authPassword = (byte[]) authPassword.clone();
        if (authKey != null)
        retVal.authKey = (byte[]) authKey.clone();
        retVal.privProtocol = privProtocol;
        if (privPassword != null)
        retVal.privPassword = (byte[]) privPassword.clone();
        if (privKey != null)
        retVal.privKey = (byte[]) privKey.clone();
        retVal.securityLevel = securityLevel;
        retVal.engineBoots = engineBoots;
        retVal.engineTime = engineTime;
        if (authParams != null)
        retVal.authParams = (byte[]) authParams.clone();
        if (privParams != null)
        retVal.privParams = (byte[]) privParams.clone();
        if (engineEntry != null)
        retVal.engineEntry = engineEntry.copy();
        retVal.authPos = authPos;
        retVal.ownKeyChange = ownKeyChange;
        retVal.tempEntry = tempEntry;

        return retVal;
    }

    /**
     * The keys are carried over unchanged; only the name and engine ID are replaced, and
     * setUserName keeps securityName aliased to the new name.
     */
    public SecurityModelEntry copy (byte[] engineID, byte[] userName) {
        USMUserEntry  usmentry = (USMUserEntry ) copy();
        usmentry.setUserName((byte[])userName.clone());
        usmentry.engineID = (byte[])engineID.clone();
        return usmentry;
    }

    /**
     * Parses the USM parameters: an OCTET STRING wrapping a SEQUENCE of engine ID, boots, time,
     * user name, auth params and priv params, each of the wrong type raising SnmpException. The
     * engine values are mirrored into a fresh engineEntry for the sender's host and port. When the
     * stored user exists and the privacy flag is set, the scoped PDU is then decrypted in place.
     */
    public void decodeMsgSecurityParams(Snmp3Message msg, SnmpSession session, ASN1Parser asn)
                        throws com.adventnet.snmp.snmp2.SnmpException,
                               ArrayIndexOutOfBoundsException {

        engineEntry = new SnmpEngineEntry(msg.getPDU().getRemoteHost(), msg.getPDU().getRemotePort());
        try {
            if (asn.isOctetString()) {
                asn.decodeLength();
            } else {
                throw new com.adventnet.snmp.snmp2.SnmpException
                                        (SnmpUtils.getString("Parse Error : Expected Security param string"));
            }

            if (!asn.isMessageSequence()) {
                throw new com.adventnet.snmp.snmp2.SnmpException
                            (SnmpUtils.getString("Parse Header: Incorrect Paramdata"));
            }

            asn.decodeLength();

            if (asn.isOctetString()) {
                engineID = asn.decodeOctetString();
                engineEntry.setEngineID(engineID);
            } else {
                throw new com.adventnet.snmp.snmp2.SnmpException 
                                    (SnmpUtils.getString("Parse Error : Expected engine id string"));
            }

            if (asn.isInteger()) {
                engineBoots = asn.decodeInteger();
                engineEntry.setEngineBoots(engineBoots);
            } else {
                throw new com.adventnet.snmp.snmp2.SnmpException (SnmpUtils.getString("Parse Error : Expected engine boots"));
            }

            if (asn.isInteger()) {
                engineTime = asn.decodeInteger();
                engineEntry.setEngineTime(engineTime);
            } else {
                throw new com.adventnet.snmp.snmp2.SnmpException (SnmpUtils.getString("Parse Error : Expected engine time"));
            }

            if (asn.isOctetString()) {
                userName = asn.decodeOctetString();
                securityName = userName;
            } else {
                throw new com.adventnet.snmp.snmp2.SnmpException (SnmpUtils.getString("Parse Error : Expected user name"));
            }

            // This must be set in received base entry
            securityLevel = (byte) (msg.getMsgFlags() & 0x03);

            switch (msg.getMsgFlags() & 0x03) {
                case 0x0: 
                    if (asn.isOctetString()) {
                        authParams = asn.decodeOctetString();
                    } else {
                        throw new com.adventnet.snmp.snmp2.SnmpException (SnmpUtils.getString("Parse Error : Expected auth string"));
                    }

                    if (asn.isOctetString()) {
                        privParams = asn.decodeOctetString();
                    } else {
                        throw new com.adventnet.snmp.snmp2.SnmpException (SnmpUtils.getString("Parse Error : Expected priv string"));
                    }
                    break;
                case 0x1: 
                case 0x3:
                    if (asn.isOctetString()) {
                        // The index before the auth string plus one is kept as authPos, the
                        // position checkDigest later receives for locating the digest in the
                        // received bytes.
                        authPos = asn.getIndex();
                        authPos++;
                        authParams = asn.decodeOctetString();
                    } else {
                        throw new com.adventnet.snmp.snmp2.SnmpException (SnmpUtils.getString("Parse Error : Expected auth string"));
                    }
                    if (asn.isOctetString()) {
                        privParams = asn.decodeOctetString();
                    } else {
                        throw new com.adventnet.snmp.snmp2.SnmpException (SnmpUtils.getString("Parse Error : Expected priv string"));
                    }
                    break;
                default :
                    USMStats.incrUnsupportedSecLevels();
                    throw new com.adventnet.snmp.snmp2.SnmpException (SnmpUtils.getString("Unknown Error in security level"));
            }


            /* Decode and update the overall Snmpv3 packet */
            USMUserEntry entry = (USMUserEntry ) 
                                  ((USMUserTable )msg.getSecurityProvider()
                                         .getTable(USM_SECURITY_MODEL))
                                         .getEntry(getKey());
            // Decryption needs the stored entry's privacy key; when the user is unknown the data
            // is left encrypted and authenticateReceivedMessage reports the unknown user.
            if (entry != null) {
                if ((msg.getMsgFlags()&0x2) != 0) { 
                    if (asn.isOctetString()) {
                        asn.decodeLength(); // position advances to the Data
                    } else {
                        throw new com.adventnet.snmp.snmp2.SnmpException 
                                (SnmpUtils.getString("Parse Header: Incorrect Encrypted Scoped PDU Header"));
                    }
                    // The cipher is fixed to CBC_DES here whatever the stored privProtocol is; the
                    // parser calls back into decrypt on this entry.
                    int privProtocol = USMUserEntry.CBC_DES;
                    try {
                        asn.decrypt(entry.privKey, privParams, privProtocol, this);
                    } catch (Exception ex) {
                        throw new com.adventnet.snmp.snmp2.SnmpException (SnmpUtils.getString("Decryption failed:")+" "+ex.getMessage());
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
            throw new com.adventnet.snmp.snmp2.SnmpException (SnmpUtils.getString("Parse Error : unrecognized SNMP message"));
        }
    }

    /**
     * Callback the parser uses during decryption; it delegates to USMUtils with the key, salt and
     * data.
     */
    public byte[] decrypt(byte[] key, int offset, byte[] privParams, 
                                     int privProtocol, byte[] data) {
        return (USMUtils.decrypt(key, offset, privParams, privProtocol, data));
    }

    /**
     * Writes the USM parameters and sets the message flags. Fields are written in reverse of their
     * order on the wire (priv params first, engine ID last) and then wrapped, so the parser builds
     * the encoding from the end backwards; reordering these calls changes the decoded field order.
     * Returns false only when encryption fails.
     */
    public boolean encodeMsgSecurityParams(Snmp3Message msg, SnmpAPI snmpAPI, ASN1Parser asn)  {

        // During an own-key change the snapshot taken before the change encodes the message, so it
        // is secured with the old credentials.
        if (ownKeyChange && tempEntry != null) {
            return tempEntry.encodeMsgSecurityParams(msg, snmpAPI, asn);
        }
        SnmpPDU     pdu = msg.getPDU();
        boolean     isDiscMsg = false;
        byte secLevel = securityLevel;
        String  cmnuserName  = new String(userName);
        // Reports pick their flags from the first varbind's OID, so a report must carry at least
        // one varbind: unknownEngineIDs from the discovery user marks a discovery reply at level
        // 0, notInTimeWindows uses level 1, and the other report OIDs use 0.
        if (pdu.getCommand() == -88)  {
            if ((cmnuserName.equals("initial") ||  cmnuserName.equals("")) && 
                        pdu.getVariableBinding(0).getObjectID().toString().equals(UKN_ENGINEID_OID)) {
                secLevel = 0x00;
                msg.setMsgFlags(secLevel);
                isDiscMsg = true;
            }
            if (pdu.getVariableBinding(0).getObjectID().toString().equals(NOT_TIME_WINDOWS_OID)) {
                secLevel = 0x01;
                msg.setMsgFlags(secLevel);
            }
            if (pdu.getVariableBinding(0).getObjectID().toString().equals(UKN_USERNAMES_OID)) {
                secLevel = 0x00;
                msg.setMsgFlags(secLevel);
            }
            if (pdu.getVariableBinding(0).getObjectID().toString().equals(WRONG_DIGEST_OID)) {
                secLevel = 0x00;
                msg.setMsgFlags(secLevel);
            }

            if (pdu.getVariableBinding(0).getObjectID().toString().equals(UNSUPP_SEC_LEVEL_OID)) {
                secLevel = 0x00;
                msg.setMsgFlags(secLevel);
            }
        } else {
            msg.setMsgFlags(secLevel);
        }


        // With the privacy bit set a new 8-byte salt array is handed to the parser, which encrypts
        // the scoped PDU through this entry's encrypt callback.
        if ((secLevel & 0x2) != 0) {
            privParams = new byte[8];

            int privProtocol = USMUserEntry.CBC_DES;
            try {
                asn.encrypt(privKey, privParams, privProtocol, this);
            } catch (SnmpException snmpe) {
                return false;
            }
        }

        // The bookmark marks where the parameter sequence ends so encodeSequence can compute its
        // length.
        asn.setBookMark();
        asn.encodeOctets(privParams, privParams.length);

        // A 12-byte zero placeholder stands in for the digest for both MD5 and SHA; authPos
        // records its position so processEncodedMsg can overwrite it after the whole message is
        // encoded.
        if ((secLevel & 0x1) != 0 ) {
            if (authProtocol == MD5_AUTH) {
                byte[] nullString = new byte[12];
                asn.encodeOctets(nullString, 12);
                authPos = asn.getPosition();
            } else if (authProtocol == SHA_AUTH) {
                 byte[] nullString = new byte[12];
                 asn.encodeOctets(nullString, 12);
                 authPos = asn.getPosition();
            }
        } else {
            asn.encodeOctets(null, 0);
        }

        asn.encodeOctets(securityName, securityName.length);

        // Requests carry the remote engine's recorded clock; reports, traps and responses
        // (isReportable false) carry the local engine's clock. Discovery replies, or a missing
        // engine record on non-trap messages, carry zeros.
        if (((engineEntry != null) && (isDiscMsg == false)) || pdu.getCommand() == -89) {
            if (isReportable(pdu)) {
                asn.encodeInt(engineEntry.getEngineTime());
                asn.encodeInt(engineEntry.getEngineBoots());
            } else {
                asn.encodeInt(snmpAPI.getSnmpEngineTime());
                asn.encodeInt(snmpAPI.getSnmpEngineBoots());
            }
        } else {
            asn.encodeInt(0);
            asn.encodeInt(0);
        }

        asn.encodeOctets(engineID, engineID.length);
        asn.encodeSequence(asn.getBookMark());
        // The finished sequence is wrapped once more with tag 4, the OCTET STRING that
        // decodeMsgSecurityParams expects first.
        asn.encodeSequence(asn.getBookMark(), (byte) 4);
        return true;
    }

    /**
     * Callback the parser uses during encryption; it returns whatever USMUtils.encrypt returns.
     */
    public int encrypt(byte[] key, int offset, byte[] privParams, int privProtocol, byte[] data) throws SnmpException {
        return (USMUtils.encrypt(key, offset, privParams, privProtocol, data));
    }

    public byte[] getAuthKey()  {
        return authKey;
    }

    public byte[] getAuthParams()  {
        return authParams;
    }

    /**
     * Unmasks the stored password on each call, so callers get the plain bytes.
     */
    public byte[] getAuthPassword () {
        return USMUtils.getStoredPassword(authPassword);
    }

    public int getAuthProtocol()  {
        return authProtocol;
    }

    int getEngineBoots()  {
        return engineBoots;
    }

    public SnmpEngineEntry getEngineEntry()  {
        return engineEntry;
    }

    public byte[] getEngineID() {
        return engineID;
    }

    int getEngineTime()   {
        return engineTime;
    }


    /**
     * Loads a user from the v3 configuration table, keyed by remote host, port and user name (or
     * session ID with -1 for non-UDP sessions). Only the first matching row is used; without
     * database operations, or on an SQL error, which is printed, null is returned.
     */
    private SecurityModelEntry getEntry(SnmpPDU pdu, SnmpSession session, SnmpEngineEntry  eEntry)  {
        String     selectStmt = null;
        String     tableName = null;
        Object    dbKey = null;

        if (session.getProtocol()==1) {
            dbKey = USMUtils.getKey(pdu.getRemoteHost(), pdu.getRemotePort(), pdu.getUserName());
        }
        else {
            dbKey = USMUtils.getKey(pdu.getProtocolOptions().getSessionId(), -1, pdu.getUserName());
        }
        SnmpAPI snmpAPI = session.getSnmpAPI();
        tableName = snmpAPI.getV3ConfigTable();

        selectStmt = "SELECT * FROM " + tableName + " WHERE DBKEY = '" + quoteSqlString(dbKey) + "'"; 

        java.sql.ResultSet rs = null;
        try {
            USMUserEntry entry = null;
            USMUserTable table = (USMUserTable)snmpAPI.getSecurityProvider().getTable(USM_SECURITY_MODEL);
            if (table.dbOps != null) {
                rs = table.dbOps.queryDB(selectStmt);
            }

            if (rs != null && rs.next()) {
                entry = (USMUserEntry ) getEntry(rs, eEntry); 
                return entry;
            }
        } catch (java.sql.SQLException sqle) {
            System.out.println(SnmpUtils.getString("Unable to execute query :")+" "+sqle.getMessage());
        }

        return null;
    }


    /**
     * Doubles single quotes so the value can sit inside a '...' SQL literal, e.g. a'b becomes
     * a''b; a null value becomes the text "null".
     */
    static String quoteSqlString(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Builds an entry from the current row; a column holding SQL NULL or the text "null"/"NULL"
     * counts as absent. An authentication password gives level 1, and a privacy password on top
     * gives level 3; a privacy password without an authentication password stays at level 0. Keys
     * are left empty so authenticateMessageToSend derives them; a non-numeric protocol column
     * throws NumberFormatException.
     */
    private SecurityModelEntry getEntry(java.sql.ResultSet rs, SnmpEngineEntry eEntry) throws java.sql.SQLException {
        String      authPasswd = "";
        String      privPasswd = "";
        String    auth;
        if ((auth=rs.getString("USERNAME"))!=null && !auth.equals("null") && !auth.equals("NULL")) {

            USMUserEntry entry = new USMUserEntry(auth.getBytes(), eEntry != null ? eEntry.getEngineID() : engineID);
            entry.setEngineEntry(eEntry);				 
            if ((auth = rs.getString("AUTHPROTOCOL"))!=null && !auth.equals("null") && !auth.equals("NULL")) {
                entry.setAuthProtocol( Integer.parseInt(auth));
            } else {
                entry.setAuthProtocol(USMUserEntry.NO_AUTH);
            }

            if ((auth = rs.getString("PRIVPROTOCOL"))!=null && !auth.equals("null") && !auth.equals("NULL")) {
                entry.setPrivProtocol(Integer.parseInt(auth));
            } else {
                entry.setPrivProtocol(USMUserEntry.NO_PRIV);
            }

            entry.setSecurityLevel((byte)0);
            entry.setAuthPassword(new byte[0]);
            entry.setPrivPassword(new byte[0]);
            entry.setAuthKey(new byte[0]);
            entry.setPrivKey(new byte[0]);

            if ((authPasswd = rs.getString("AUTHPASSWORD"))!=null && !authPasswd.equals("null") && !authPasswd.equals("NULL")) {
                entry.setAuthPassword(authPasswd.getBytes());
                entry.setSecurityLevel((byte)1);
                if ((privPasswd = rs.getString("PRIVPASSWORD"))!=null && !privPasswd.equals("null") && !privPasswd.equals("NULL")) {
                    entry.setPrivPassword(privPasswd.getBytes());
                    entry.setSecurityLevel((byte)3);
                }
            }
            return entry;
        }	
        return null;
    }

    public Object getKey() {
        return getKey (userName, engineID);
    }

    /**
     * The key is the user name text, "##", then USMUserTable.getByteString of the engine ID, so
     * one name on two engines gives two keys.
     */
    public static Object getKey (byte[] userName, byte[] engineID) {
        StringBuffer    keyVal = new StringBuffer(new String(userName));
        keyVal.append("##");
        keyVal.append(USMUserTable.getByteString(engineID, 0, engineID.length));
        return (keyVal.toString());
    }

    public byte[] getPrivKey() {
        return privKey;
    }

    public byte[] getPrivParams()  {
        return privParams;
    }

    public byte[] getPrivPassword () {
        return USMUtils.getStoredPassword(privPassword);
    }

    public int getPrivProtocol() {
        return privProtocol;
    }

    /**
     * The engine ID argument is ignored; a clone is returned so callers cannot alter this entry's
     * name.
     */
    public byte[] getSecurityID(byte[] engineID)  {
        return ((byte[]) userName.clone());
    }

    public byte getSecurityLevel() {
        return securityLevel;
    }

    public int getSecurityModel()  {
        return USM_SECURITY_MODEL;
    }

    /**
     * Unlike the one-argument overload, this returns the internal array itself.
     */
    public byte[] getSecurityName()  {
        return securityName;
    }

    public byte[] getSecurityName(byte[] engineID) {
        return ((byte[]) securityName.clone());
    }

    public int getStorageType() {
        return storageType;
    }

    public int[] getUserCloneFrom()  {
        return userCloneFrom;
    }

    public byte[] getUserName() {
        return userName;
    }

    public byte[] getUserPublic() {
        return userPublic;
    }

    public int getUserStatus() {
        return userStatus;
    }

    //--------- Helpful routines

    private boolean isAuthoritative(byte[] remoteID, SnmpAPI snmpAPI)  {
        byte[]  engID = snmpAPI.getSnmpEngineID();
        return compare(engID, remoteID);

    }

    /**
     * An empty engine ID in the received message is a discovery request: the PDU is turned into an
     * unknownEngineIDs report, and engineID is set to the local ID so the report carries it. A
     * send failure returns false, so processing goes on to the later steps.
     */
    private boolean isDiscoveryMsg(SnmpSession session, SnmpPDU pdu)  {
        SnmpAPI snmpAPI = session.getSnmpAPI();
        if (engineID.length==0) { 
            engineID = snmpAPI.getSnmpEngineID();

            pdu.setCommand((byte) -88);
            SnmpOID    oid = new SnmpOID(UKN_ENGINEID_OID);
            USMStats.unknownEngineIDs++;
            SnmpCounter counter = new SnmpCounter(USMStats.unknownEngineIDs);
            SnmpVarBind varbind = new SnmpVarBind(oid, counter);
            removeVariableBindings(pdu);
            pdu.getVariableBindings().addElement(varbind);
            try {
                session.send(pdu);
            } catch (SnmpException e) {
                System.err.println(SnmpUtils.getString ("USMUserEntry : could not send a Discovery reply"));
                return false;
            }
            return true; 
        } 
        return false;
    }

    /**
     * False for reports, traps, and responses (-88, -92, -89, -94), true for requests;
     * encodeMsgSecurityParams uses it to choose between the remote and the local clock.
     */
    private boolean isReportable(SnmpPDU pdu) {
        if (pdu.getCommand() == -88 || pdu.getCommand() == -92 ||
            pdu.getCommand() == -89 || pdu.getCommand() == -94)
            return false;
        else
            return true;
    }

    /**
     * An authenticated message with zero boots and time is the clock request built by sendTimeSync
     * and timeSync.
     */
    private boolean isTimeSyncMsg (Snmp3Message msg, SnmpSession session) {
        if (((msg.getMsgFlags() & 0x01) == 0x01) && (getEngineBoots() == 0) && (getEngineTime() == 0)) 
            return true;
        else 
            return false;
    }

    /**
     * Runs after the whole message is encoded and signs the bytes in place from authPos. The
     * length given is the data length minus authPos plus 2, e.g. 100 bytes with authPos 40 give
     * 62. During an own-key change the snapshot signs instead, then the flag and snapshot are
     * cleared here and on the table entry so later messages use the new keys.
     */
    public void processEncodedMsg(Snmp3Message msg, ASN1Parser asn)  {
        USMUserTable    table = null;
        USMUserEntry    userEntry = null;
        if (ownKeyChange && tempEntry != null) {
            tempEntry.processEncodedMsg(msg, asn);
            ownKeyChange = false;    
            tempEntry = null;
            table = (USMUserTable)msg.getAPI().getSecurityProvider().getTable(USM_SECURITY_MODEL);
            if (table == null) return;
            userEntry = (USMUserEntry ) table.getEntry(getKey());
            if (userEntry != null) {
                userEntry.ownKeyChange = false; 
                userEntry.tempEntry = null;
            }
            return;
        }
        USMUtils.signPdu(authProtocol, authKey, asn.getData(), asn.getData().length-authPos+2);
        return;
    }

    /**
     * Responses are authenticated against the stored entry and, with the database flag on,
     * re-added to the table on success. Reports are sorted by their first varbind: discovery
     * answers record the engine ID, notInTimeWindows at auth level is authenticated so
     * checkNonAuthTimes adopts the new clock, and other reports pass unchecked.
     */
    private int processReportMsg (Snmp3Message msg, SnmpSession session, SnmpPDU  pdu) {   

        if (pdu.getCommand() != -88) {
            USMUserEntry tEntry = null;
            USMUserTable tTable = (USMUserTable)session.getSnmpAPI().getSecurityProvider().getTable(USM_SECURITY_MODEL);

            if (tTable == null) {
                System.err.println(SnmpUtils.getString("USMTable is null"));
                return FAILURE;
            }

            tEntry = (USMUserEntry ) tTable.getEntry(getKey());

            if (tEntry == null) {
                return FAILURE;
            }

            int tStatus = tEntry.authenticate(msg);
            if (tStatus == SUCCESS) {
                if (tTable.isV3DatabaseFlag()) {
                    tTable.addEntry(tEntry);
                }
            }

            return tStatus;
        }

        SnmpOID  oid = pdu.getVariableBinding(0).getObjectID();
        String		tuserName = new String(userName);
        // A discovery answer is an unauthenticated report to the discovery user or carrying
        // unknownEngineIDs; an unknownUserNames report fails, and in session report mode the
        // report is left to the caller without recording the engine ID.
        if ((tuserName.equals("") || tuserName.compareTo("initial")==0 || 
             UKN_ENGINEID_OID.equals(oid.toString())) && 
             (msg.getMsgFlags() & 0x03)==0) {
            if (UKN_USERNAMES_OID.equals(oid.toString())) {
                return FAILURE;
            }
            if (session.getReport()) {
                return SUCCESS;
            }

            SnmpEngineTable    engTable = session.getSnmpAPI().getSnmpEngine();
            SnmpEngineEntry    engEntry = null;
 
            if (session.getProtocol()==1) {
                engEntry = engTable.getEntry(pdu.getRemoteHost(), pdu.getRemotePort());
            }
            else {
                engEntry = engTable.getEntry(pdu.getProtocolOptions().getSessionId(), -1);
            }

            if (engEntry == null) {
                return FAILURE; 
            }
            engEntry.setEngineID(engineID);
            return SUCCESS;
        } 
        else if (NOT_TIME_WINDOWS_OID.equals(oid.toString()) &&
                (msg.getMsgFlags() & 0x03) >= 0x01) {
            // In report mode the caller (such as timeSync) reads the report itself; otherwise the
            // code below authenticates it, which updates the remote clock record.
            if(session.getReport()) {
                return SUCCESS;
            }
        }
        else {
            return SUCCESS;
        }

        USMUserTable    table = (USMUserTable)session.getSnmpAPI().getSecurityProvider().getTable(USM_SECURITY_MODEL);

        if (table == null) {
            return FAILURE;
        }

        USMUserEntry userEntry = (USMUserEntry ) table.getEntry(getKey());

        if (userEntry == null) {
            return FAILURE;
        }

        int retVal = userEntry.authenticate(msg);

        // The entry is re-added whatever the outcome, so the clock values just adopted are kept.
        if (table.isV3DatabaseFlag()) {
            table.addEntry(userEntry);
        }

        if (retVal < SUCCESS) {
            return retVal;
        }

        return SUCCESS;
    }

    /**
     * Always removes index 0 because the remaining bindings shift down after each removal; the
     * count is taken once beforehand.
     */
    private void removeVariableBindings(SnmpPDU     pdu){
        int      vbno = pdu.getVariableBindings().size();
        for (int i = 0; i < vbno; i++)
            pdu.removeVariableBinding( 0 );
    }

    /**
     * Sends, without waiting, an empty request whose recorded remote clock is zeroed, so
     * encodeMsgSecurityParams writes zero boots and time and the peer answers with
     * notInTimeWindows. With latestReceived also 0, checkNonAuthTimes adopts the reply's clock.
     * Report mode is turned off for the send and restored in finally; returns the request ID or
     * -1.
     */
    public int sendTimeSync(SnmpSession session){
        boolean        syncRep = session.getReport();
        session.setReport(false);

        SnmpPDU     pdu = new SnmpPDU();
        pdu.setSecurityModel(USM_SECURITY_MODEL);
        pdu.setVersion(3);
        pdu.setUserName(userName);
        if (session.getProtocol() == 1) {
            // On UDP the destination comes from engineEntry, so it must be set before this call.
            pdu.setRemoteHost(engineEntry.getRemoteHost());
            pdu.setRemotePort(engineEntry.getRemotePort());
        }
        else {
            pdu.setProtocolOptions(session.getProtocolOptions());
        }
        // The PDU has no varbinds, so for a user at level 2 or above authenticateMessageToSend
        // sends it at the session's time-sync level.
        pdu.setCommand((byte) -96);

        engineEntry.setEngineTime(0);
        engineEntry.setEngineBoots(0);
        engineEntry.setLatestReceived(0);
        
        int reqID = 0;

        try {
            reqID = session.send(pdu);
        } catch (SnmpException e) {
            return -1;
        } finally {
            session.setReport(syncRep);
        }

        return reqID;
    }

    /**
     * Clones the argument, so later changes to the caller's array do not affect this entry.
     */
    public void setAuthKey(byte[] authKey) {
        if (authKey != null)
        this.authKey = (byte[]) authKey.clone();
        else
        this.authKey = null;
    }

    public void setAuthParams(byte[] authParams) {
        this.authParams = authParams;
    }

    /**
     * Each call masks the password with a fresh random key, so storing the same password twice
     * gives different stored bytes.
     */
    public void setAuthPassword(byte[] authPassword) {
        byte[] encryKey = new byte[USMUtils.PASS_KEY_LENGTH]; 	
        rand.nextBytes(encryKey);
        this.authPassword = USMUtils.storePassword(authPassword, encryKey, false);
    }

    public void setAuthProtocol(int authProtocol) {
        this.authProtocol = authProtocol;
    }

    void setEngineBoots(int engineBoots) {
        this.engineBoots=engineBoots;
    }

    public void setEngineEntry(SnmpEngineEntry engineEntry) {
        this.engineEntry = engineEntry;
    }

    void setEngineTime(int engineTime) {
        this.engineTime=engineTime;
    }

    /**
     * The snapshot is taken when the flag is turned on, so it must be set before the keys are
     * changed; turning it off leaves any existing snapshot in place.
     */
    public void setOwnKeyChange(boolean ownKeyChange) {
        this.ownKeyChange = ownKeyChange;
        if (ownKeyChange) {
            tempEntry = (USMUserEntry ) this.copy();
            tempEntry.ownKeyChange = false;
            tempEntry.tempEntry = null;
        }
    }

    /**
     * Unlike setAuthKey, the array is stored without copying.
     */
    public void setPrivKey(byte[] privKey) {
        this.privKey = privKey;
    }

    public void setPrivParams(byte[] privParams) {
        this.privParams = privParams;
    }

    public void setPrivPassword(byte[] privPassword) {
        byte[] encryKey = new byte[USMUtils.PASS_KEY_LENGTH];
        rand.nextBytes(encryKey);
        this.privPassword = USMUtils.storePassword(privPassword, encryKey, false);
    }

    public void setPrivProtocol(int privProtocol)  {
        this.privProtocol = privProtocol;
    }

    public void setSecurityLevel(byte securityLevel) {
        this.securityLevel = securityLevel;
    }

    /**
     * Name and security name end up sharing one cloned array, or both become null.
     */
    public void setSecurityName(byte[] securityName) {
        if (securityName != null) { 
            this.securityName = (byte[]) securityName.clone();
            userName = this.securityName;
        } else {
            this.securityName = null;
            userName = null;
        }
    }
    public void setStorageType(int storageType)  {
        this.storageType=storageType;
    }

    public void setUSMUtils (Object usm) {
        this.utils = usm;
    }

    public void setUserCloneFrom(int[] userCloneFrom) {
        if (userCloneFrom != null)
        this.userCloneFrom = (int[]) userCloneFrom.clone();
        else
        this.userCloneFrom = null;
    }

    /**
     * Clones the name and aliases securityName to it; a null argument throws NullPointerException.
     */
    void setUserName(byte[] userName) {
        this.userName = (byte[]) userName.clone();
        this.securityName = this.userName;
    }

    public void setUserPublic(byte[] userPublic) {
        if (userPublic != null)
        this.userPublic = (byte[]) userPublic.clone();
        else
        this.userPublic = null;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus=userStatus;
    }

    /**
     * Sends an empty request with report mode on and waits for the answer. A notInTimeWindows
     * report copies the peer's boots and time from the report's decoded security into engineEntry;
     * an unknownUserNames report zeroes them. With the database flag on, both this entry and the
     * engine record are stored. Report mode is restored on every exit path.
     */
    public void timeSync(SnmpSession session) {
        boolean    syncRep = session.getReport();
        session.setReport(true);

        SnmpPDU retPDU = null;
        SnmpAPI snmpAPI = session.getSnmpAPI();
        SnmpPDU          pdu = new SnmpPDU();
        pdu.setSecurityModel(USM_SECURITY_MODEL);
        pdu.setVersion(3);
        pdu.setUserName(userName);
        if (session.getProtocol() == 1) {
            pdu.setRemoteHost(engineEntry.getRemoteHost());
            pdu.setRemotePort(engineEntry.getRemotePort());
        }
        else {
            pdu.setProtocolOptions(session.getProtocolOptions());
        }
        pdu.setCommand((byte) -96);

        try {
            retPDU = session.syncSend(pdu);
        } catch (SnmpException e) {
            session.setReport(syncRep);
            return;
        }

        // No reply, or a reply without a first varbind, leaves the engine record unchanged.
        if (retPDU == null || retPDU.getObjectID(0)==null) {
            session.setReport(syncRep);
            return; 
        }

        if (retPDU.getObjectID(0).toString().equals(NOT_TIME_WINDOWS_OID)) {
            engineEntry.setEngineTime(((USMUserEntry ) ((Snmp3Message) retPDU.getMsg()).getSecurity()).getEngineTime());
            engineEntry.setEngineBoots(((USMUserEntry ) ((Snmp3Message) retPDU.getMsg()).getSecurity()).getEngineBoots());
            if (snmpAPI.isV3DatabaseFlag()) {
                ((USMUserTable)snmpAPI.getSecurityProvider().getTable(USM_SECURITY_MODEL)).addEntry(this);
                snmpAPI.getSnmpEngine().addEntry(engineEntry);
            }
        } else if (retPDU.getObjectID(0).toString().equals(UKN_USERNAMES_OID)) {
            engineEntry.setEngineTime(0);
            engineEntry.setEngineBoots(0);
            if (snmpAPI.isV3DatabaseFlag()) {
                ((USMUserTable)snmpAPI.getSecurityProvider().getTable(USM_SECURITY_MODEL)).addEntry(this);
                snmpAPI.getSnmpEngine().addEntry(engineEntry);
            }
        }
        session.setReport(syncRep);

        return;
    }

    /**
     * Records the latest received time as well as the engine time, so later messages in the same
     * boots cycle are compared against it by checkNonAuthTimes.
     */
    void updateTimes (int newBoots, int newTime)   {
        engineEntry.setLatestReceived (newTime);
        engineEntry.setEngineBoots(newBoots);
        engineEntry.setEngineTime(newTime);
        return;
    }
}

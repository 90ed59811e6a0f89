/*
 * Holds one SNMPv3 User-based Security Model user: the name, engine ID, auth and privacy
 * protocols, passwords and keys, plus the boots, time and parameter fields decoded from or encoded
 * into one message. Received messages go through decodeMsgSecurityParams, then
 * authenticateReceivedMessage. That method either hands the message on or turns the PDU into a
 * report and sends it back. Outgoing messages go through authenticateMessageToSend, which puts a
 * copy of the matching user-table entry on the message, then encodeMsgSecurityParams and finally
 * processEncodedMsg, which signs the encoded bytes. Entries are looked up in the USM user table by
 * getKey, so userName and engineID must be set before any lookup. Clock state for the remote
 * engine lives in the shared SnmpEngineEntry.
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

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.Random;

public class USMUserEntry extends SecurityModelEntry implements Serializable {
				/**
				 * Security level values compared with msgFlags & 3 are 0 (no auth), 1 (auth) and 3
				 * (auth and privacy); bit 2 alone is rejected when decoding.
				 */
				public static final byte USM_SECURITY_MODEL=3;
				public static final int NO_AUTH = 20;
				public static final int MD5_AUTH = 21;
				public static final int SHA_AUTH = 22;
				public static final int NO_PRIV = 51;
				public static final int CBC_DES = 50;
				/**
				 * SUCCESS_ENQ and SUCCESS share 0, and DIGEST_FAIL and FAILURE share -1. So a test
				 * for FAILURE also matches a digest failure returned by authenticate.
				 */
				private static final int SUCCESS_ENQ = 0;
				private static final int SUCCESS_NO_ENQ = 1;
				private static final int SUCCESS = 0;
				private static final int FAILURE = -1;
				private static final int DIGEST_FAIL = -1;
				private static final int TIME_SYNC_FAIL = -2;
				private static final int SEC_LEVEL_FAIL = -3;
				/**
				 * The first variable binding of an outgoing report carries one of these OIDs.
				 * encodeMsgSecurityParams compares that OID as a string to choose the report's
				 * message flags.
				 */
				static String UNSUPP_SEC_LEVEL_OID = ".1.3.6.1.6.3.15.1.1.1.0";
				static String NOT_TIME_WINDOWS_OID = ".1.3.6.1.6.3.15.1.1.2.0";
				static String UKN_USERNAMES_OID = ".1.3.6.1.6.3.15.1.1.3.0";
				static String UKN_ENGINEID_OID = ".1.3.6.1.6.3.15.1.1.4.0";
				static String WRONG_DIGEST_OID = ".1.3.6.1.6.3.15.1.1.5.0";
				static String DECRYPT_ERROR_OID = ".1.3.6.1.6.3.15.1.1.6.0";
/***********************************************************************
 * USM User Table elements
 * **********************************************************************
 */
				byte[] engineID;
				public byte[] getEngineID() { return engineID; }

				byte[] userName;
				byte[] securityName;
				public byte[] getUserName() { return userName; }
				/**
				 * Both name fields end up pointing at one cloned array, so changing one name
				 * changes the other.
				 */
				void setUserName(byte[] p1) { this.userName=securityName=(byte[])p1.clone(); }

				public byte[] getSecurityName() {return securityName;}

				/**
				 * The engineID argument is ignored; the result is a fresh clone, so callers cannot
				 * alter the entry through it.
				 */
				public byte[] getSecurityName(byte[] engineID)
				{
					return (byte[]) this.securityName.clone();
				}

				/**
				 * Returns a clone of userName, whatever engine ID is passed.
				 */
				public byte[] getSecurityID(byte[] engineID)
				{
					return (byte[]) this.userName.clone();
				}

				public void setSecurityName(byte[] userName)
				{
					this.securityName=this.userName= (byte[]) userName.clone();
				}

				public int getSecurityModel() {return USM_SECURITY_MODEL;}

				int authProtocol = NO_AUTH;
				public int getAuthProtocol() { return authProtocol; }
				public void setAuthProtocol(int authProtocol)
				{
					this.authProtocol=authProtocol;
				}

				byte[] authPassword;
				/**
				 * The field holds the form produced by USMUtils.storePassword, so the raw bytes
				 * come back only through USMUtils.getStoredPassword. authenticate and
				 * authenticateMessageToSend call this getter to derive keys.
				 */
				public byte[] getAuthPassword()
				{
					return USMUtils.getStoredPassword(authPassword);
				}
				/**
				 * A fresh salt of USMUtils.PASS_KEY_LENGTH bytes from the shared SecureRandom is
				 * drawn on each call, so storing the same password twice gives different stored
				 * bytes.
				 */
				public void setAuthPassword(byte [] aPassword)
				{

					byte [] salt=new byte[USMUtils.PASS_KEY_LENGTH];
					rand.nextBytes(salt);

					authPassword= USMUtils.storePassword(aPassword,salt,false);
				}

				/**
				 * An empty authKey means the key is not yet derived. authenticate and
				 * authenticateMessageToSend then build it from the password with
				 * USMUtils.password_to_key and cache it here.
				 */
				byte[] authKey;
				public byte[] getAuthKey() {  return authKey; }
				public void setAuthKey(byte[] p1) { authKey=(byte[])p1.clone(); }

				int privProtocol = NO_PRIV;
				public int getPrivProtocol() { return privProtocol; }
				public void setPrivProtocol(int privProtocol)
				{
					this.privProtocol=privProtocol;
				}

				/**
				 * A null or empty privKey with a privacy protocol set is derived in
				 * authenticateMessageToSend. Unlike setAuthKey, setPrivKey stores the caller's
				 * array itself, without cloning.
				 */
				byte privKey [];
				public byte [] getPrivKey(){return privKey;}
				public void setPrivKey(byte[] privKey) { this.privKey=privKey; }

				byte[] privPassword;
				public byte[] getPrivPassword()
				{
					return USMUtils.getStoredPassword(privPassword);
				}
				/**
				 * Stored the same way as the auth password: fresh random salt, then
				 * USMUtils.storePassword.
				 */
				public void setPrivPassword(byte[] privPassword)
				{
					byte [] salt=new byte[USMUtils.PASS_KEY_LENGTH];
					rand.nextBytes(salt);
					this.privPassword=USMUtils.storePassword(privPassword,salt,false);

				}

/*****************************************************************************
 * Elements that are usedfull only in usm
 * ******************************************************************************
 */
				byte securityLevel = (byte)0;
				/**
				 * For table entries this is the level the user is configured for. For an entry
				 * attached to a message it is the level encodeMsgSecurityParams writes as message
				 * flags.
				 */
				public byte getSecurityLevel() {return securityLevel;}
				public void setSecurityLevel(byte level)
				{
					securityLevel=level;
				}
				/**
				 * Boots and time decoded from the last received message header; isTimeSyncMsg
				 * treats both being 0 on an authenticated message as a time-sync probe.
				 */
				int engineBoots;
				void setEngineBoots(int boots) { engineBoots=boots; }
				int getEngineBoots() {return engineBoots; }
				int engineTime;
				void setEngineTime(int time) { engineTime=time; }
				int getEngineTime() {return engineTime; }


				/**
				 * On receive, authPos is the decoder's index plus one at the auth parameter and is
				 * used by checkDigest. On send, it is the encoder position after the 12-byte
				 * placeholder and is used by processEncodedMsg to place the signature.
				 */
				byte[] authParams;
				int authPos;
				public void setAuthParams(byte[] p1)
				{
					authParams=p1;
				}
				public byte[] getAuthParams() { return authParams;}
				/**
				 * Starts empty so a message without privacy still encodes a zero-length privacy
				 * parameter string.
				 */
				byte[] privParams = new byte[0];
				/**
				 * Remote engine's ID, boots, time and latest received time. checkNonAuthTimes and
				 * updateTimes update it, and encodeMsgSecurityParams reads it for outgoing
				 * requests.
				 */
				SnmpEngineEntry engineEntry;
				int[] userCloneFrom;
				public void setPrivParams(byte[] p1){
					privParams=p1;
				}
				public byte[] getPrivParams() { return privParams; }
				public void setEngineEntry(SnmpEngineEntry engineEntry){
					this.engineEntry=engineEntry;
				}
				public SnmpEngineEntry getEngineEntry() { return engineEntry; }

				public int[] getUserCloneFrom() {return userCloneFrom;}
				public void setUserCloneFrom(int[] p1) {
				this.userCloneFrom = (int[])p1.clone();
				}

/******************************************************************************
				* USM User Table columns
					* ***************************************************************************
					*/

					byte[] userPublic=new String("userPublic").getBytes();
				/**
				 * Storage type codes; a new entry defaults to PERMANENT.
				 */
				static final int OTHER		= 1;
				static final int VOLATILE	= 2;
				static final int NONVOLATILE	= 3;
				static final int PERMANENT	= 4;
				static final int READONLY	= 5;
				public byte[] getUserPublic() {return userPublic;}
				public void setUserPublic(byte[] pb) { userPublic = (byte[])pb.clone(); }
				int storageType = PERMANENT;
				public int getStorageType (){
					return storageType;
				}
				public void setStorageType(int aType){
					storageType=aType;
				}
				/**
				 * Row status codes; a new entry defaults to ACTIVE.
				 */
				static final int ACTIVE		= 1;
				static final int NOTINSERVICE	= 2;
				static final int NOTREADY	= 3;
				static final int CREATEANDGO	= 4;
				static final int CREATEANDWAIT	= 5;
				static final int DESTROY	= 6;
				int userStatus 		= ACTIVE;
				public int getUserStatus(){
					return userStatus;
				}
				public void setUserStatus(int aStatus){
					userStatus=aStatus;
				}

/*******************************************************************/
				private boolean ownKeyChange = false;
				/**
				 * Snapshot taken when own-key-change mode is switched on. encodeMsgSecurityParams
				 * and processEncodedMsg use it instead of this entry for exactly one message.
				 */
				private USMUserEntry tempEntry;

				/**
				 * Turning the mode on copies the current keys and settings into tempEntry. Later
				 * key changes on this entry then do not affect the next encoded message. The
				 * snapshot's own flag and snapshot are cleared so it never delegates further.
				 */
				public void setOwnKeyChange(boolean value)
				{
					this.ownKeyChange = value;
					if (value) {
						tempEntry=(USMUserEntry)copy();
						tempEntry.ownKeyChange=false;
						tempEntry.tempEntry=null;
					}
				}

/*******************************************************************/

		        public USMUserEntry()
				{
					// Both name and engine ID start as the bytes of "initial".
					// encodeMsgSecurityParams and processReportMsg treat that user name like an
					// empty one, as a discovery user.
					this("initial".getBytes(), "initial".getBytes());
		        }
			Object utils;
		        /**
		         * The arrays are stored without cloning, unlike the setters. The empty authKey
		         * marks the key as not yet derived.
		         */
		        public USMUserEntry(byte[] userName, byte[] engineID)
				{
					this.securityName=this.userName=userName;
					this.engineID=engineID;
		            authKey= new byte[0];
		        }
		        public void setUSMUtils(Object p1){
					this.utils=p1;
				}
		        public Object getKey() { return getKey(userName, engineID);  }
		 		/**
		 		 * Each byte becomes one char through the String(byte[], hibyte) constructor,
		 		 * joined by "##". For example, user bytes "bob" and engine bytes "e1" give
		 		 * "bob##e1". The user table uses this string as the lookup key.
		 		 */
		 		public static Object getKey(byte[] uname, byte[] eid)
				{
		            StringBuffer sb = new StringBuffer (new String(uname,0));
		            sb.append("##");
		            sb.append(new String(eid,0));
		            return sb.toString();
	        	}

		        /**
		         * Called on the user-table entry; se is the security object decoded from the
		         * incoming message and supplies authPos, authParams, boots and time. Checks run in
		         * order: level, then digest, then time window. Each failing step returns at once
		         * and bumps its USMStats counter.
		         */
		        int authenticate(Snmp3Message message)
				{

					USMUserEntry se = ((USMUserEntry) message.getSecurity());
					byte receivedFlags = message.getMsgFlags();
					int localFlags = receivedFlags & 3;

					// A message asking for more than the user's level fails. For example, flags 3
					// against a user at level 1 gives SEC_LEVEL_FAIL.
					if( localFlags > securityLevel)
					{
						USMStats.unsupportedSecLevels++;
						return SEC_LEVEL_FAIL;
					}
					// With no auth flag there is nothing to check, so the digest and time-window
					// steps are skipped.
					if ((localFlags) == 0)  return SUCCESS;
					if (authKey.length == 0)
						authKey = USMUtils.password_to_key(authProtocol, getAuthPassword(), getAuthPassword().length, engineID);
					// The digest is checked over the raw received bytes, with the auth parameter
					// at se.authPos, which decodeMsgSecurityParams recorded.
					boolean chkDgt = USMUtils.checkDigest(authProtocol, authKey, message.getASNParser().getReceivedData(), se.authPos, se.authParams);
					if( chkDgt == false) {
						USMStats.wrongDigests++;
						return DIGEST_FAIL;
					}
					int retValue;
					// If the local engine ID equals this entry's engine ID, the local engine is
					// authoritative and its own clock is used. Otherwise the remote clock held in
					// engineEntry is checked and advanced.
					if( isAuthoritative(engineID, message.getAPI()) )
						retValue = checkAuthTimes( se.getEngineBoots(), se.getEngineTime(), message.getAPI());
		            else
				    	retValue = checkNonAuthTimes(se.getEngineBoots(), se.getEngineTime());
		            return retValue;
		        }

			/**
			 * Sends a request carrying only the user name to engineEntry's host and port, and
			 * waits for the reply. Reports are switched on for the session first, so a report
			 * reply reaches this call instead of being handled inside processReportMsg. The
			 * reply's boots and time are then copied into engineEntry.
			 */
			public void timeSync(SnmpSession session)
			{
				boolean repFlag = session.getReport();
				session.setReport(true);
				SnmpPDU reply = null;
				SnmpPDU toSend = new SnmpPDU();
				toSend.setSecurityModel(3);
				toSend.setVersion(3);
				toSend.setUserName(this.userName);
				toSend.setRemoteHost(engineEntry.getRemoteHost());
				toSend.setRemotePort(engineEntry.getRemotePort());
				toSend.setCommand((byte) 0xa0);
				try {
					reply = session.syncSend(toSend);
				}catch(SnmpException e) {
					return;
				}
				if(reply != null) {
					engineEntry.setEngineTime((((USMUserEntry)((Snmp3Message)reply.getMsg()).getSecurity()).getEngineTime()));
					engineEntry.setEngineBoots(((USMUserEntry)((Snmp3Message)reply.getMsg()).getSecurity()).getEngineBoots());
				}
				session.setReport(repFlag);
			}


/*************************************************************************************************/
			public void sendTimeSync(SnmpSession session)
			{
				// Fire-and-forget variant of timeSync. engineEntry's time and boots are zeroed
				// first, so the request goes out with zero values, and reports are switched off so
				// processReportMsg can authenticate the report that comes back. The previous
				// report flag is restored in finally, on both paths.
				boolean repFlag=session.getReport();
				session.setReport(false);
				SnmpPDU toSend=new SnmpPDU();
				toSend.setSecurityModel(3);
				toSend.setVersion(3);
				toSend.setUserName(this.userName);
				toSend.setRemoteHost(engineEntry.getRemoteHost());
				toSend.setRemotePort(engineEntry.getRemotePort());
				toSend.setCommand((byte) 0xa0);
				engineEntry.setEngineTime(0);
				engineEntry.setEngineBoots(0);
				try{
					session.send(toSend);
				}
				catch(SnmpException e)
				{
					return;
				}
				finally
				{
					session.setReport(repFlag);
				}
			}

/*************************************************************************************************/

		        int checkNonAuthTimes(int msgEboots, int msgEtime)
				{
					// Checks a message from a remote, authoritative engine against engineEntry.
					// hostBoots is read once, so later comparisons use the value from before any
					// update.
					int hostBoots = engineEntry.getEngineBoots();
					boolean bootedNow=false;
		            // Boots at Integer.MAX_VALUE means the stored state is unusable. Such a
		            // message still updates the stored times but always fails at the check below.
		            if( hostBoots == 0x7FFFFFFF) bootedNow=true;
		            if( (msgEboots <  hostBoots) && !bootedNow)
					{
						return TIME_SYNC_FAIL;
					}//end if
		            // Newer boots replace the stored clock. For example, stored boots 5 and
		            // message boots 6 update the entry; since msgEboots no longer equals the saved
		            // hostBoots, the window check is skipped and SUCCESS returns.
		            if( (msgEboots >  hostBoots) || bootedNow )
					{
						updateTimes(msgEboots, msgEtime);
					}//end if
		            // With equal boots, the clock moves only forward, when the message time is
		            // later than the latest time received. Older messages never rewind it.
		            if( (msgEboots == hostBoots) && ( engineEntry.getLatestReceived() < msgEtime) )
					{
						updateTimes(msgEboots, msgEtime);
					}//end if
					
					
					if(hostBoots == 0x7FFFFFFF)
						return TIME_SYNC_FAIL;
		            if(msgEboots == 0x7FFFFFFF)
						return TIME_SYNC_FAIL;
		            // Equal boots and a message time more than 150 behind the stored time fails.
		            // For example, stored 400 and message 200 gives 200, which fails; message 300
		            // gives 100, which passes.
		            if( (msgEboots == hostBoots) && ((engineEntry.getEngineTime() - msgEtime) > 150))
					{
						return TIME_SYNC_FAIL;
					}
				return SUCCESS;
		        }

		        /**
		         * Check for the case where the local engine is authoritative. Boots must equal the
		         * local boots exactly, and local boots must not be Integer.MAX_VALUE.
		         */
		        int checkAuthTimes(int eboots, int etime, SnmpAPI api)
				{
					int hostBoots = api.getSnmpEngineBoots();
		            if( (hostBoots == 0x7fffffff) || (hostBoots != eboots))
						return TIME_SYNC_FAIL;
		            int hostTime  = api.getSnmpEngineTime();
		            int diff = hostTime-etime;
		            if(diff < 0)
						diff = -diff;
		            // The absolute time difference must be strictly below the API's time window.
		            // For example, local time 1000, message time 900 and window 150 gives a
		            // difference of 100, which passes.
		            if(diff < api.getTimeWindow())
						return SUCCESS;
				
					return TIME_SYNC_FAIL;
		        }

		        /**
		         * latestReceived, boots and time are all set together, so the later "message time
		         * newer than latest received" test compares against this same message.
		         */
		        void updateTimes(int eBoots, int eTime)
				{
					engineEntry.setLatestReceived(eTime);
					engineEntry.setEngineBoots(eBoots);
					engineEntry.setEngineTime(eTime);
		        }
				
		        /**
		         * Authoritative means the message's engine ID equals the local engine ID byte for
		         * byte.
		         */
		        private boolean isAuthoritative(byte[] msgEID, SnmpAPI api)
				{
					return compare(api.getSnmpEngineID(), msgEID);
		        }

		        /**
		         * Arrays of different length are unequal; otherwise each byte is compared in order
		         * and the first mismatch returns false.
		         */
		        boolean compare(byte[] one, byte[] two)
				{
					int len = one.length;
					if( len != two.length) return false;
					for(int i=0; i < len; i++)
					{
						if( one[i] != two[i] ) return false;
					}//end for
					return true;
		        }


/*********************************************************************************/
		    public SecurityModelEntry copy(){
				// Starts from a fresh entry and copies each array field by cloning, so the copy
				// can be changed without touching this entry. Fields not assigned here, such as
				// userStatus, storageType, userPublic, userCloneFrom and respondToDiscovery, keep
				// a new entry's defaults.
				USMUserEntry seModelEntry = new USMUserEntry();
				if(engineID != null)
				seModelEntry.engineID=(byte[])engineID.clone();
				if(userName != null)
				seModelEntry.userName=(byte[])userName.clone();
				if(securityName != null)
				seModelEntry.securityName=(byte[])securityName.clone();
				seModelEntry.authProtocol=authProtocol;
				if(authPassword != null)
				seModelEntry.authPassword=(byte[])authPassword.clone();

                                		if(authKey != null )
						seModelEntry.authKey=(byte[])authKey.clone();
				seModelEntry.privProtocol=privProtocol;

				if(privPassword != null )
						seModelEntry.privPassword=(byte[])privPassword.clone();


		                if(privKey != null )
						seModelEntry.privKey=(byte[])privKey.clone();
				seModelEntry.securityLevel=securityLevel;
				seModelEntry.engineBoots=engineBoots;
				seModelEntry.engineTime=engineTime;
				if(authParams != null ) 
					seModelEntry.authParams=(byte[])authParams.clone();
				if(privParams != null )
			    seModelEntry.privParams=(byte[])privParams.clone();
				if(engineEntry != null )
		    	seModelEntry.engineEntry=engineEntry.copy();
				
				seModelEntry.authPos=this.authPos;
				seModelEntry.ownKeyChange=this.ownKeyChange;
				// tempEntry is shared by reference, so a copy made while own-key-change mode is on
				// uses the same snapshot.
				seModelEntry.tempEntry=this.tempEntry;
				
				return seModelEntry;
		    }
		     
		    /**
		     * Copies everything, then replaces the name through setUserName (so securityName
		     * matches) and the engine ID with a clone.
		     */
		    public SecurityModelEntry copy(byte[] engineID, byte[] userNameBytes)
			{
				USMUserEntry seModelEntry = (USMUserEntry)this.copy();
				seModelEntry.setUserName((byte []) userNameBytes.clone());
			    seModelEntry.engineID =(byte[]) engineID.clone();
			    return seModelEntry;
		    }

/**************************************************************/
		    

		    static Random rand = new SecureRandom();

		    /**
		     * Returns SUCCESS_ENQ (0) when the message should go on to the application and
		     * SUCCESS_NO_ENQ (1) when a report has been sent instead. Returns FAILURE or another
		     * negative code otherwise. Each report branch rewrites the incoming PDU as a report
		     * holding one counter binding and sends it. It also sets this entry's securityLevel
		     * and authProtocol, which encodeMsgSecurityParams then uses for the report's flags and
		     * auth field.
		     */
		    public int authenticateReceivedMessage(Snmp3Message msg, SnmpSession session)
			{
				SnmpPDU pdu = (SnmpPDU)msg.getPDU();
                SnmpAPI SAPI = session.getSnmpAPI();

			    // A message with an empty engine ID gets an unknown-engine-ID report. If that
			    // report cannot be sent, checking continues with the PDU already rewritten.
			    if(isDiscoveryMsg(session, pdu)) {
                    return USMUserEntry.SUCCESS_NO_ENQ;
                }
                // An authenticated probe with zero boots and time is answered with a
                // notInTimeWindows report carrying local boots and time. Error reports are sent
                // instead for an unknown user, a bad digest or a too-high level.
                if( isTimeSyncMsg(msg, session))
			    {
					USMUserTable userTable = (USMUserTable)session.getSnmpAPI().getSecurityProvider().getTable(USMUserEntry.USM_SECURITY_MODEL);
					if (userTable == null) { return USMUserEntry.FAILURE; }
					USMUserEntry user = (USMUserEntry) userTable.getEntry(this.getKey());
					// Unknown user: respondToDiscovery is set so authenticateMessageToSend lets
					// this report go out even though the table has no entry for the user.
					if (user==null) {
						engineBoots=0;
						engineTime=0;
						respondToDiscovery = true;
						this.securityLevel=(byte)0;
						this.authProtocol=NO_AUTH;
						pdu.setCommand((byte)0xa8);
						SnmpOID so = new SnmpOID(UKN_USERNAMES_OID);
						USMStats.unknownUserNames++;
						SnmpCounter counterObject = new SnmpCounter(USMStats.unknownUserNames);
						SnmpVarBind varBind = new SnmpVarBind(so, counterObject);
						removeVariableBindings(pdu);
						pdu.getVariableBindings().addElement(varBind);
						try {
							session.send(pdu); return USMUserEntry.SUCCESS_NO_ENQ;
						}
						catch(SnmpException e){
							System.err.println("USMUserEntry : could not send a unknownUserNames report PDU"+e);
							return USMUserEntry.FAILURE;
						}
					}
		            // Because DIGEST_FAIL equals FAILURE, the first branch below is the
		            // wrong-digest case.
		            int retVal = user.authenticate(msg);
		            if( retVal == USMUserEntry.FAILURE )
					{
						engineBoots=0;
						engineTime=0;
						this.securityLevel=(byte)0;
						this.authProtocol=NO_AUTH;
						pdu.setCommand((byte)0xa8);
						SnmpOID so = new SnmpOID(USMUserEntry.WRONG_DIGEST_OID);
						USMStats.wrongDigests++;
						SnmpCounter counterObject = new SnmpCounter(USMStats.wrongDigests);
						SnmpVarBind varBind = new SnmpVarBind(so, counterObject);
						removeVariableBindings(pdu);
						pdu.getVariableBindings().addElement(varBind);
						try {
							session.send(pdu); return USMUserEntry.SUCCESS_NO_ENQ;
						}
						catch(SnmpException e){
							System.err.println("USMUserEntry : could not send a wrongDigests report PDU");
							return USMUserEntry.FAILURE;
						}
					}//end if
		                else if( retVal == USMUserEntry.SEC_LEVEL_FAIL )
						{
		                	engineBoots=0;
							engineTime=0;
							this.securityLevel=(byte)0;
							this.authProtocol=NO_AUTH;
							pdu.setCommand((byte)0xa8);
							SnmpOID so = new SnmpOID(USMUserEntry.UNSUPP_SEC_LEVEL_OID);
							USMStats.unsupportedSecLevels++;
							SnmpCounter counterObject = new SnmpCounter(USMStats.unsupportedSecLevels);
							SnmpVarBind varBind = new SnmpVarBind(so, counterObject);
							removeVariableBindings(pdu);
							pdu.getVariableBindings().addElement(varBind);
							try {
								session.send(pdu); return USMUserEntry.SUCCESS_NO_ENQ;
							}
							catch(SnmpException e){
								System.err.println("USMUserEntry : could not send a unknownUserNames report PDU");
								return USMUserEntry.FAILURE;
							}

		                }//end else if

					//here the secOfOutMsg should be modified to match the time values
					engineBoots = SAPI.getSnmpEngineBoots();
					// Reached when authentication passed or failed only on time. The report is
					// authenticated at level 1 with the user's protocol, so the requester can
					// trust the local boots and time it carries.
					engineTime  = SAPI.getSnmpEngineTime();
					this.securityLevel= (byte)1;
					this.authProtocol=user.authProtocol;
					pdu.setCommand((byte)0xa8);
					SnmpOID so = new SnmpOID(USMUserEntry.NOT_TIME_WINDOWS_OID);
					USMStats.notInTimeWindows++;
					SnmpCounter counterObject = new SnmpCounter(USMStats.notInTimeWindows);
					SnmpVarBind varBind = new SnmpVarBind(so, counterObject);
					removeVariableBindings(pdu);
					 pdu.getVariableBindings().addElement(varBind);
					try {
						session.send(pdu);return USMUserEntry.SUCCESS_NO_ENQ;
					}
					catch(SnmpException e){
						System.err.println("USMUserEntry : could not send a timeSync reply");
						return USMUserEntry.FAILURE;
					}
		            }//end if
		            else if( pdu.getCommand() == (byte)0xa2 || pdu.getCommand() == (byte)0xa8)
		          	  //if a report from agent
					{
						// Responses and incoming reports go to processReportMsg, which may learn
						// an engine ID or check the time window.
						return processReportMsg(msg, session, pdu);
		            }
		            else if( pdu.getCommand() == (byte) 0xa7)
		            {
						// For command 0xa7 no report is ever sent back; any negative result from
						// authenticate collapses to FAILURE and anything else to SUCCESS.
						USMUserTable userTable = (USMUserTable)session.getSnmpAPI().getSecurityProvider().getTable(USMUserEntry.USM_SECURITY_MODEL);
						if (userTable == null) { return USMUserEntry.FAILURE; }
						USMUserEntry tmp = (USMUserEntry) userTable.getEntry(this.getKey());
				
                        if (tmp == null)
						{
                            return USMUserEntry.FAILURE;
                        }//end if
                        int retVal = tmp.authenticate(msg);
		    	        if( retVal < 0 ) retVal = USMUserEntry.FAILURE;
						else retVal = USMUserEntry.SUCCESS;
                        return retVal;
		            }//end else
		            else
					{
						// Every other command is checked against the user table. Unknown users,
						// level mismatches, time failures and digest failures each produce a
						// report; only a clean pass returns SUCCESS_ENQ.
						USMUserTable userTable = (USMUserTable)session.getSnmpAPI().getSecurityProvider().getTable(USMUserEntry.USM_SECURITY_MODEL);
						if (userTable == null) { return USMUserEntry.FAILURE; }
						USMUserEntry tmp = (USMUserEntry) userTable.getEntry(this.getKey());

						if(tmp == null)   //most probably an unknown userName error
						{
							engineBoots=0;
							engineTime=0;
							respondToDiscovery = true;
							this.securityLevel=(byte)0;
							this.authProtocol=NO_AUTH;
							pdu.setCommand((byte)0xa8);
							SnmpOID so = new SnmpOID(UKN_USERNAMES_OID);
							USMStats.unknownUserNames++;
							SnmpCounter counterObject = new SnmpCounter(USMStats.unknownUserNames);
							SnmpVarBind varBind = new SnmpVarBind(so, counterObject);
							removeVariableBindings(pdu);
							pdu.getVariableBindings().addElement(varBind);
							try {
								session.send(pdu); return USMUserEntry.SUCCESS_NO_ENQ;
							}
							catch(SnmpException e){
								System.err.println("USMUserEntry : could not send a unknownUserNames report PDU");
								return USMUserEntry.FAILURE;
							}
						}
		            // The level must match exactly, not merely stay within the user's level. For
		            // example, a user at level 3 sending flags 1 gets an unsupported-level report.
		            if( tmp.securityLevel != (msg.getMsgFlags()&3) ) //if not same
					{
							engineBoots=0;
							engineTime=0;
							this.securityLevel=(byte)0;
							this.authProtocol=NO_AUTH;
							pdu.setCommand((byte)0xa8);
							SnmpOID so = new SnmpOID(USMUserEntry.UNSUPP_SEC_LEVEL_OID);
							USMStats.unsupportedSecLevels++;
							SnmpCounter counterObject = new SnmpCounter(USMStats.unsupportedSecLevels);
							SnmpVarBind varBind = new SnmpVarBind(so, counterObject);
							removeVariableBindings(pdu);
							pdu.getVariableBindings().addElement(varBind);
							try {
								session.send(pdu); return USMUserEntry.SUCCESS_NO_ENQ;
							}
							catch(SnmpException e){
								System.err.println("USMUserEntry : could not send a unknownUserNames report PDU");
								return USMUserEntry.FAILURE;
							}

		            }//end if
		            else
					{
							// After the exact level match above, SEC_LEVEL_FAIL cannot occur. Only
							// the time and digest failures need separate reports.
							int retVal = tmp.authenticate(msg);
							if(retVal == USMUserEntry.TIME_SYNC_FAIL)
							{
								engineBoots = SAPI.getSnmpEngineBoots();
								engineTime  = SAPI.getSnmpEngineTime();
								this.securityLevel = (byte)1;
								this.authProtocol=tmp.authProtocol;
								pdu.setCommand((byte)0xa8);//set the PDU as report PDU
								SnmpOID so = new SnmpOID(USMUserEntry.NOT_TIME_WINDOWS_OID);
								USMStats.notInTimeWindows++;
								SnmpCounter counterObject = new SnmpCounter(USMStats.notInTimeWindows);
								SnmpVarBind varBind = new SnmpVarBind(so, counterObject);
								removeVariableBindings(pdu);
								pdu.getVariableBindings().addElement(varBind);
								try {
									session.send(pdu); return USMUserEntry.SUCCESS_NO_ENQ;
								}
								catch(SnmpException e){
									System.err.println("USMUserEntry : could not send a notInTimeWindow report PDU");
									return USMUserEntry.FAILURE;
								}

		            }//end if
		            else if(retVal == USMUserEntry.DIGEST_FAIL)
					{
							// Digest failure: the report goes out unauthenticated, level 0 and
							// NO_AUTH, since the requester's key is not trusted.
							engineBoots=0;
							engineTime=0;
							this.securityLevel=(byte)0;
							this.authProtocol=NO_AUTH;
							pdu.setCommand((byte)0xa8);
							SnmpOID so = new SnmpOID(USMUserEntry.WRONG_DIGEST_OID);
							USMStats.wrongDigests++;
							SnmpCounter counterObject = new SnmpCounter(USMStats.wrongDigests);
							SnmpVarBind varBind = new SnmpVarBind(so, counterObject);
							removeVariableBindings(pdu);
							pdu.getVariableBindings().addElement(varBind);
							try {
								session.send(pdu); return USMUserEntry.SUCCESS_NO_ENQ;
							}
							catch(SnmpException e){
								System.err.println("USMUserEntry : could not send a unknownUserNames report PDU");
								return USMUserEntry.FAILURE;
							}
		            }//end else if
		            else
					{
		                // Digest and time checks passed, so the message is handed on.
		                return USMUserEntry.SUCCESS_ENQ; //confirmed message
		            }//end else
		         }//end else
		            }//end else

		        }//end authenticateReceivedMessage


				/**
				 * Set only when an unknown-user report is built. authenticateMessageToSend reads
				 * it to allow sending a report for a user missing from the table.
				 */
				boolean respondToDiscovery = false;

/*************************************************************************************/
			/**  Authenticates the outgoing message */

		    public void authenticateMessageToSend(Snmp3Message mpMsg, SnmpSession session) throws SnmpException
			{   
		        /* Let us find a USMUserEntry corresponding to the outgoing message*/
		        SnmpPDU pdu = (SnmpPDU)mpMsg.getPDU();
		    	// The engine ID must be settled before the user-table lookup, because getKey
		    	// combines userName with engineID.
		    	byte command=pdu.getCommand();
                
				// For requests to a remote engine, the engine ID comes from the engine table entry
				// for the PDU's host and port.
				if ( (command == (byte)0xa0)  || (command == (byte)0xa1) || (command == (byte)0xa5) ||
					 (command == (byte)0xa3 ) ||  (command == (byte)0xa6) ) //requests to a remote engine
				{
					SnmpEngineTable engTable = (SnmpEngineTable) session.getSnmpAPI().getSnmpEngine();
					
					SnmpEngineEntry eEntry = (SnmpEngineEntry) engTable.getEntry(pdu.getRemoteHost(), pdu.getRemotePort());
					// With no engine entry yet, one is added and a discovery message sent, then
					// the send is refused with an exception. A retry after discovery completes
					// finds the entry.
					if(eEntry == null) { //EngineEntry not found add one and send discoveryreq
						eEntry = new SnmpEngineEntry(pdu.getRemoteHost(), pdu.getRemotePort());
						engTable.addEntry(eEntry);
		                eEntry.sendDiscoverMsg(session);

		                throw new SnmpException("Snmp3Message:processMessage: SnmpEngineEntry not found for address "+
		           pdu.getRemoteHost()+  " port "+pdu.getRemotePort());
		            }

		            // A null ID means discovery has not finished; the entry then keeps its current
		            // engineID.
		            if( eEntry.getEngineID() != null )
		                this.engineID = eEntry.getEngineID();
		        }
		        else if( command == (byte)0xa4 || command == (byte)0xa7 )
		            this.engineID = session.getSnmpAPI().getSnmpEngineID();

                // Commands outside both groups above, such as reports, keep this entry's engine ID
                // for the lookup.
                USMUserTable userTable = (USMUserTable)session.getSnmpAPI().getSecurityProvider().getTable(USMUserEntry.USM_SECURITY_MODEL);

                 USMUserEntry entry = (USMUserEntry) userTable.getEntry(this.getKey());
                
                if( entry == null)
				{
					// A missing user is tolerated only for reports. They pass if the user is
					// "initial" or empty and the message is unauthenticated, or if
					// respondToDiscovery was set; other reports throw.
					if(command == (byte)0xa8)//to create report with  server instance entry
		            {
						String userNameStr = new String(userName);
		                if( ( userNameStr.compareTo("initial") ==0 || userNameStr.length() ==0 ) &&
							 ((mpMsg.getMsgFlags()&3) == 0) ) {
		                }//end if
		                else if( !respondToDiscovery ) {
			               throw new SnmpException("Snmp3Message:processMessage: USMUserEntry not found for user "+ (new String(userName))+ " EngineID "+ (new String (engineID)));
		                }//end else if
		            }//end if
		        }//end if
		        else
				{
		            // A missing auth key is derived from the password and the entry's engine ID.
		            // An existing key must be 16 bytes for MD5_AUTH and 20 for SHA_AUTH. A freshly
		            // derived key skips the length check.
		            if(entry.securityLevel > 0 && entry.authKey.length == 0 )
                    {
                        entry.authKey = USMUtils.password_to_key( entry.authProtocol, entry.getAuthPassword(), entry.getAuthPassword().length, entry.engineID);

			}
                     else if( (entry.securityLevel > 0) && (entry.authProtocol == MD5_AUTH) 
								&& (entry.authKey.length != 16) )
		            {
						throw new SnmpException("Snmp3Message:processMessage: authKey length has to be 16:" + entry.authKey.length);
		            }//end else if
		            else if((entry.securityLevel > 0) && (entry.authProtocol == SHA_AUTH)
									&& (entry.authKey.length != 20))
		            {
						throw new SnmpException("Snmp3Message:processMessage: authKey length has to be 20");
		            }//end else if

		            // The privacy key is derived with the auth protocol's key function from the
		            // privacy password, and only its first 16 bytes are kept.
		            if( (entry.privProtocol != NO_PRIV) && (entry.privKey == null || entry.privKey.length == 0 ) ) {
		                byte[] key = USMUtils.password_to_key( entry.authProtocol, entry.getPrivPassword(), entry.getPrivPassword().length, entry.engineID);
		                entry.privKey = new byte [16];
		                System.arraycopy(key, 0, entry.privKey, 0, 16);
		           }
		           else if( entry.privProtocol == CBC_DES &&  entry.privKey.length != 16) {
		            throw new SnmpException("Snmp3Message:processMessage: PrivacyKey length cannot be greater than 16");
		           }//end else if
		        	// The message gets a copy, so per-message changes such as the level drop below
		        	// never alter the table entry.
		        	mpMsg.setSecurity( entry.copy(), USMUserEntry.USM_SECURITY_MODEL);

					// A message with no variable bindings has nothing to encrypt, so its level is
					// cut from privacy to auth only.
					if(entry.securityLevel > 1 && pdu.getVariableBindings().size()==0) {
						 mpMsg.getSecurity().setSecurityLevel((byte)1);
				   }
		        }//end else
		    }//end authenticateMessageToSend

		 
/****************************************************************************************/
		    public boolean encodeMsgSecurityParams(Snmp3Message mpMsg, SnmpAPI SAPI, ASN1Parser parser)
			{
				// While own-key-change mode is on, the snapshot taken when it was enabled does the
				// encoding. This keeps the old keys for this one message.
				if (ownKeyChange && tempEntry!=null)
					return tempEntry.encodeMsgSecurityParams(mpMsg,SAPI,parser);
				
				SnmpPDU pdu = (SnmpPDU)mpMsg.getPDU();
				boolean isDiscoverReport = false;
		        // Flags default to this entry's level. Reports override them from the OID of their
		        // first binding, so a report must have at least one binding.
		        byte msgFlg = this.securityLevel;

		       String userNameStr =new String(userName);

				if( pdu.getCommand() == (byte)0xa8 )
				{
					// A report of unknown engine ID for an "initial" or empty user is a discovery
					// reply. It goes out unauthenticated, and its boots and time are later written
					// as zeros.
					if( ( userNameStr.equals("initial") || userNameStr.equals("") ) &&
		    				pdu.getVariableBinding(0).getObjectID().toString().equals(UKN_ENGINEID_OID))
		      		{
						 msgFlg = (byte)0;
						mpMsg.setMsgFlags(msgFlg);
		        		isDiscoverReport=true;
		            }

		            // A notInTimeWindows report is authenticated (flags 1). The unknown-user,
		            // wrong-digest and unsupported-level reports go out with flags 0. For any
		            // other report OID the message flags are left unchanged.
		            if( pdu.getVariableBinding(0).getObjectID().toString().equals(USMUserEntry.NOT_TIME_WINDOWS_OID))
					{
						msgFlg = (byte) 1;
						mpMsg.setMsgFlags(msgFlg);
		    		}

					if( pdu.getVariableBinding(0).getObjectID().toString().equals(USMUserEntry.UKN_USERNAMES_OID))
					{
						msgFlg = (byte)0;
						mpMsg.setMsgFlags(msgFlg);
					}
		    		if( pdu.getVariableBinding(0).getObjectID().toString().equals(USMUserEntry.WRONG_DIGEST_OID))
					{
						msgFlg = (byte)0;
						mpMsg.setMsgFlags(msgFlg);
					}
		    		if( pdu.getVariableBinding(0).getObjectID().toString().equals(USMUserEntry.UNSUPP_SEC_LEVEL_OID))
					{
						msgFlg = (byte)0;
						mpMsg.setMsgFlags(msgFlg);
					}
		        }
		        else mpMsg.setMsgFlags(msgFlg);

		        // When the privacy bit is set, 8 fresh bytes become privParams, and the scoped PDU
		        // is encrypted with privKey as CBC_DES whatever privProtocol holds. Encryption
		        // failure makes the whole encode return false.
		        if( (msgFlg & 2) != 0 ) //privacy required
				{
					privParams=new byte[8];
					int privProt = USMUserEntry.CBC_DES;
		            try {
						parser.encrypt(privKey, privParams, privProt, this);
					}
					catch(SnmpException e) {
						return false;
					}
				}


				// The fields are encoded in the exact reverse of the order decodeMsgSecurityParams
				// reads them: privacy, auth, user name, time, boots, engine ID. The bookmark then
				// lets the two sequence calls wrap them.
				parser.setBookMark();//parse bookmark position

				parser.encodeOctets(privParams, privParams.length);	//encode privparams str

				// The auth field is 12 zero bytes for both MD5 and SHA. authPos marks it so
				// processEncodedMsg can overwrite it with the signature. The test uses this
				// entry's level, not the report flags chosen above.
				if( (this.securityLevel & 1)  != 0)
				{
					if( authProtocol == USMUserEntry.MD5_AUTH)
					{
						parser.encodeOctets(new byte[12], 12);	//encode auth param str
						authPos=parser.getPosition();
					}
					else if (authProtocol == USMUserEntry.SHA_AUTH)
					{
						parser.encodeOctets(new byte[12], 12);	//encode auth param str
						authPos=parser.getPosition();
					}
				}
		        else
		           parser.encodeOctets(null, 0);

				parser.encodeOctets(securityName, securityName.length);		//encode username str

				// Grouped as (engineEntry present and not a discovery report) or command 0xa7. A
				// 0xa7 message with a null engineEntry still works, since isReportable is false
				// for it and the local values are used.
				if((engineEntry != null) && (!isDiscoverReport) || (pdu.getCommand() == (byte)0xa7) )
				{
					// Requests carry the remote engine's clock from engineEntry. Reports,
					// responses and the other non-reportable commands carry the local engine's
					// boots and time.
					if(isReportable(pdu))
					{
						parser.encodeInt(engineEntry.getEngineTime());
						parser.encodeInt(engineEntry.getEngineBoots());
					}//end if
					else
					{
						parser.encodeInt(SAPI.getSnmpEngineTime());
						parser.encodeInt(SAPI.getSnmpEngineBoots());
					}//end else
				}//end if
				else
				{
					// Discovery reports, and messages with no engine entry, carry zero time and
					// boots.
					parser.encodeInt(0); parser.encodeInt(0);
				}//end else

				parser.encodeOctets(engineID, engineID.length);	//encode engine id str

		        // The fields are first wrapped as a sequence, then that sequence is wrapped with
		        // tag 0x04 as an octet string. This matches the octet string then sequence that
		        // the decoder expects first.
		        parser.encodeSequence(parser.getBookMark());

		        parser.encodeSequence(parser.getBookMark(), (byte) 0x04); //encode header sequence

		        return true;
		    }//end encodeMsgSecurityParams
			/* encodeMsgSecurityParams */

/**********************************************************************************/

		    private boolean isReportable(SnmpPDU pdu)
			{
				// Reports, 0xa4, 0xa7 and responses return false, so encodeMsgSecurityParams
				// writes local engine time for them.
				if ( (pdu.getCommand() == (byte)0xa8 ) ||  (pdu.getCommand() == (byte)0xa4 ) ||
					  (pdu.getCommand() == (byte)0xa7 ) ||  (pdu.getCommand() == (byte)0xa2) ) return false;
				else
					return true;
		    }

/*********************************************************************************/

		    public void decodeMsgSecurityParams(Snmp3Message mpMsg, SnmpSession session, ASN1Parser parser)
					throws SnmpException, ArrayIndexOutOfBoundsException
			{
				// The fields are read in order: engine ID, boots, time, user name, auth
				// parameters, privacy parameters. Each step throws SnmpException on an unexpected
				// tag. Decoded values overwrite this entry's fields, so getKey afterwards names
				// the sender's user and engine.
				try
				{
					if (parser.isOctetString())
					{
						parser.decodeLength();
					}
					else throw new SnmpException(" Parse Error : Expected Security param string");
					if(!parser.isMessageSequence()){
						throw new SnmpException("Parse Header: Incorrect Paramdata");
					}
					/*
					 *  Decode the message header
					 */
					parser.decodeLength();
					if ( parser.isOctetString())
						this.engineID = parser.decodeOctetString();
					else throw new SnmpException(" Parse Error : Expected engine id string");
					if ( parser.isInteger() )
						this.engineBoots= parser.decodeInteger();
					else throw new SnmpException(" Parse Error : Expected engine boots");
					if (parser.isInteger() )
						this.engineTime = parser.decodeInteger();
					else throw new SnmpException(" Parse Error : Expected engine time");
					if (parser.isOctetString())
						this.userName=this.securityName = parser.decodeOctetString();
					else throw new SnmpException(" Parse Error : Expected user name");
					// Flag value 2 (privacy without auth) and anything else not listed land in the
					// default branch and are rejected.
					switch(mpMsg.getMsgFlags() & 3)
					{
					case 0:
						if (parser.isOctetString())
							authParams = parser.decodeOctetString();
						else throw new SnmpException(" Parse Error : Expected auth string");
						if (parser.isOctetString())
							privParams = parser.decodeOctetString();
						else throw new SnmpException(" Parse Error : Expected priv string");
						break;
					case 1://noPriv
					case 3://PrivAuth
						if (parser.isOctetString()) {
							// authPos records where the auth parameter sits in the received data.
							// authenticate later passes it to USMUtils.checkDigest.
							authPos=parser.getIndex();
							authPos++;
							authParams = parser.decodeOctetString();
						}
						else throw new SnmpException(" Parse Error : Expected auth string");
						if (parser.isOctetString())
							privParams = parser.decodeOctetString();
						else throw new SnmpException(" Parse Error : Expected priv string");
						break;
					default:
						throw new SnmpException(" Unknown Error in security level");
					}

					//decrypt the contents
					USMUserEntry entry=null;
		            // Decryption needs the table entry's privKey. If the user is unknown, the
		            // scoped PDU is left encrypted, and authenticateReceivedMessage later answers
		            // with an unknown-user report.
		            entry = (USMUserEntry)((USMUserTable) session.getSnmpAPI().
						    getSecurityProvider().getTable(USMUserEntry.USM_SECURITY_MODEL)).getEntry( this.getKey() );
					
		            if (entry!=null)
					{
		                // With the privacy bit set, the encrypted octet string header is consumed
		                // before decrypting, and any decryption error becomes an SnmpException.
		                if( (mpMsg.getMsgFlags() & 2) != 0 )
		                {
		                     if (parser.isOctetString())
		                         parser.decodeLength();
		                     else
								 throw new SnmpException("Parse Header: Incorrect Encrypted Scoped PDU Header");

							int privProt = USMUserEntry.CBC_DES;
					           try
							   {
						            parser.decrypt(entry.privKey, privParams, privProt, this);
					        	}
								catch(Exception e)
								{
									throw new SnmpException("Decryption failed: "+e.getMessage());
								}
		                }//end if
		            }//end if
		        }
				catch (ArrayIndexOutOfBoundsException e) {
		            // Truncated input that runs past the buffer surfaces as a parse SnmpException
		            // instead of an array index error.
		            throw new SnmpException("Parse Error: unrecognized SNMP message");
		        }
			}
		      	/* DecodePartialMsgSecurityParams */

/*************************************************************************/

		    public void processEncodedMsg(Snmp3Message mpMsg, ASN1Parser parser)
			{
				// Own-key-change mode lasts one message: the snapshot signs it, and then the mode
				// and snapshot are cleared on this entry and on the matching table entry. This is
				// why the table is looked up here.
				if (ownKeyChange && tempEntry!=null) {
					tempEntry.processEncodedMsg(mpMsg,parser);
					this.ownKeyChange=false;
					tempEntry=null;
					USMUserTable usmTable=
					(USMUserTable)mpMsg.getAPI().getSecurityProvider().getTable(USM_SECURITY_MODEL);
					if (usmTable==null) return;
					USMUserEntry tmp = (USMUserEntry) usmTable.getEntry(this.getKey());
					if (tmp!=null) {
						tmp.ownKeyChange=false;
						tmp.tempEntry=null;
					}
					return;
				}
				byte [] packetData=parser.getData();
		        // The signing length counts from authPos to the end of the packet plus 2. For
		        // example, a 100-byte packet with authPos 40 gives 62.
		        int authParamsLength=packetData.length-authPos+2;
		        USMUtils.signPdu(authProtocol, authKey,packetData,  authParamsLength);
		    }


/**********************************************************************************/

		    private boolean isDiscoveryMsg(SnmpSession session, SnmpPDU pdu)
			{
				SnmpAPI SAPI = session.getSnmpAPI();

		        // An empty engine ID marks discovery: this entry adopts the local engine ID and
		        // the PDU becomes an unknown-engine-ID report.
		        if(this.engineID.length==0)
				{
					this.engineID = SAPI.getSnmpEngineID();
		            pdu.setCommand((byte)0xa8);
		            SnmpOID so = new SnmpOID(USMUserEntry.UKN_ENGINEID_OID);
		            USMStats.unknownEngineIDs++;
					SnmpCounter counterObject = new SnmpCounter(USMStats.unknownEngineIDs);
					SnmpVarBind varBind = new SnmpVarBind(so, counterObject);
					removeVariableBindings(pdu);
					pdu.getVariableBindings().addElement(varBind);
					try {
						session.send(pdu);
						return true;
					}
		    	    catch(SnmpException e)
					{
						System.err.println("USMUserEntry : could not send a Discovery reply");
		            }
			    }
		        // Also reached when the report send failed, so the caller continues with the PDU
		        // already rewritten.
		        return false;
		    }
		/*Checks for an authenticated message carrying zero engine boots and time*/

			private boolean isTimeSyncMsg(Snmp3Message message, SnmpSession session)
			{
				// Only the auth bit is tested, so flags 3 with zero boots and time also count as a
				// time-sync probe.
				if( (message.getMsgFlags()&1) == 1 && (getEngineBoots() == 0 && getEngineTime() == 0) )
				{
					return true;
				}//end if
				return false;
			}

/********************************************************************/
			private int processReportMsg(Snmp3Message msg, SnmpSession session, SnmpPDU pdu)
			{
	              	
				// Incoming reports are classified by their first binding's OID and the message
				// flags.
				if( pdu.getCommand() == (byte) 0xa8)
				{
					SnmpOID recRepOid  = pdu.getVariableBinding(0).getObjectID();
		            String userNameStr = new String(userName);
		            // An unauthenticated discovery-style report rejects an unknown-user report. It
		            // passes the report to the application when session reports are on, and
		            // otherwise records the reported engine ID in the engine table.
		            if( ( userNameStr.equals("") || userNameStr.compareTo("initial")==0 || UKN_ENGINEID_OID.equals(recRepOid.toString())) &&
						( (msg.getMsgFlags()&3) == 0) )
					{
						if(UKN_USERNAMES_OID.equals(recRepOid.toString())) {
		                    return USMUserEntry.FAILURE;
		                }
		                if(session.getReport()) return USMUserEntry.SUCCESS_ENQ;
		                SnmpEngineTable snmpEngTable = (SnmpEngineTable) session.getSnmpAPI().getSnmpEngine();
		                SnmpEngineEntry engEntry = (SnmpEngineEntry) snmpEngTable.getEntry(pdu.getRemoteHost(), pdu.getRemotePort());
		                if(engEntry == null) return USMUserEntry.FAILURE;
		                // engineID here is the value decoded from the report, which is how
		                // discovery learns the remote engine's ID.
		                engEntry.setEngineID(engineID);
		                return USMUserEntry.SUCCESS_NO_ENQ;
		            }
					// An authenticated notInTimeWindows report is authenticated against the table
					// entry when reports are off. Through checkNonAuthTimes, that updates
					// engineEntry with the remote boots and time.
					if( NOT_TIME_WINDOWS_OID.equals( recRepOid.toString() ) && ((msg.getMsgFlags()&3) == 1) )
					{
						int retVal;
						USMUserEntry tmp=null;
					   	// With session reports on, this returns without checking, and timeSync
					   	// reads the times from the reply itself.
					   	if(session.getReport()) return USMUserEntry.SUCCESS;
		                USMUserTable userTable = (USMUserTable)session.getSnmpAPI().getSecurityProvider().getTable(USMUserEntry.USM_SECURITY_MODEL);
		                if (userTable == null) { return USMUserEntry.FAILURE; }
		                tmp = (USMUserEntry) userTable.getEntry(this.getKey());
		                if (tmp == null)
						{
		                    return USMUserEntry.FAILURE;
		                }
		                retVal = tmp.authenticate(msg);
		                if( retVal < 0 ) return retVal;
		                return USMUserEntry.SUCCESS;
		            }
		            return USMUserEntry.SUCCESS_ENQ;
		        }
		        else
				{
					// Responses are authenticated against the table entry, and authenticate's code
					// is returned unchanged, negative values included.
					int retVal;
					USMUserEntry tmp=null;
		            USMUserTable userTable = (USMUserTable)session.getSnmpAPI().getSecurityProvider().getTable(USMUserEntry.USM_SECURITY_MODEL);
		            if (userTable == null) 
					{
						System.err.println("USMTable = "+ "null");
						return USMUserEntry.FAILURE;
		            }
					tmp = (USMUserEntry) userTable.getEntry(this.getKey());
					if (tmp == null) 
					{
						return USMUserEntry.FAILURE;
					}
					retVal = tmp.authenticate(msg);
		    	    return retVal;
		    	}
			}

/*******************************************************************/

		    private void removeVariableBindings(SnmpPDU pdu){
		    			// The size is read once and index 0 removed that many times, so the list
		    			// is emptied whatever its length.
		    			int size = pdu.getVariableBindings().size();
		    			for(int i=0; i<size; i++) pdu.removeVariableBinding(0);
		    }


/**********************************************************************/
		    public int encrypt(byte [] pwd , int optype, byte [] io_buf, int length, byte [] param) throws SnmpException {
		    	// Passes straight to USMUtils.encrypt with the same arguments.
		    	return USMUtils.encrypt(pwd, optype, io_buf, length, param);
		    }



		    /**
		     * Passes straight to USMUtils.decrypt with the same arguments.
		     */
		    public byte [] decrypt(byte [] pwd , int optype, byte [] io_buf, int length, byte [] param){
		    	return USMUtils.decrypt(pwd, optype, io_buf, length, param);
		    }


}//end USMUserEntry class

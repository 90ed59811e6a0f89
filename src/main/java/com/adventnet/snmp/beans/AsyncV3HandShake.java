/*
 * Runs an SNMPv3 handshake with one agent for a SnmpServer. It finds or creates the agent's engine
 * entry and sends a discovery request when no engine ID is known. It then installs the user's
 * credentials in the USM table and sends a time-synchronization request. Replies reach callback,
 * which matches the request ID against discovMsgID or timeSyncMsgID. On success callback stores
 * the agent's boots and time; on failure it puts back the earlier values and credentials. A
 * finished handshake removes this object from the session's clients and starts a thread on run,
 * which hands error and result to the server's listeners. The setters must be called before
 * performDiscoveryTimeSync, because every send path reads the target, principal and credential
 * fields.
 */
package com.adventnet.snmp.beans;

import com.adventnet.snmp.snmp2.ASN1Parser;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SASProtocolOptions;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.TcpProtocolOptionsImpl;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Registered as a client of the server's session so that replies reach callback. It is Runnable so
 * that listeners are notified on a new thread rather than inside callback.
 */
class AsyncV3HandShake implements SnmpClient, Runnable 
{
	String targetHost = null;
	/**
	 * Used as the engine-table key when server.protocol is 1, and as the port of the fallback
	 * UDPProtocolOptions.
	 */
	int targetPort = 161;
	ProtocolOptions options = null;
	String principal = "";
	/**
	 * A null or empty array means no engine ID was supplied, so the ID must come from the engine
	 * entry or from discovery.
	 */
	byte[] engineID = new byte[0];
	String authPassword = "";
	String privPassword = "";
	int authProtocol = 20;
	int privProtocol;

	/**
	 * Time the time-sync request was sent, taken from System.currentTimeMillis.
	 */
	long time1 = 0;
	/**
	 * Boots and time captured before a time-sync request, written back if the sync fails.
	 */
	int oldboots = 0;
	int oldtime = 0;
	/**
	 * Credentials an existing user entry had before this handshake overwrote them, so a failed
	 * sync can restore them through server.updateEntry.
	 */
	int oldauthProtocol = 20;
	String oldauthPassword = null;
	String oldprivPassword = null;
	int oldprivProtocol = 51;
	/**
	 * True when this handshake created the USM user entry; a failed sync then removes the entry
	 * instead of restoring it.
	 */
	boolean newEntry = false;
	/**
	 * Maps each time-sync request ID, as a string, to "host|port" so callback can name the target
	 * in its messages.
	 */
	Hashtable Hostport = null;

	SnmpEngineTable engineTable = null;
	USMUserTable usmTable = null;
	/**
	 * Engine entry and user entry for the current target, shared by the send methods and callback,
	 * and cleared by run.
	 */
	SnmpEngineEntry e = null;
	USMUserEntry u = null;

	SnmpServer server;
	SnmpSession session;
	/**
	 * Request IDs callback compares replies against; timeSyncMsgID is reset to 0 when sending
	 * throws.
	 */
	int discovMsgID = 0;
	int timeSyncMsgID = 0;

	/**
	 * On failure result holds the same text as error; both go into the listener event.
	 */
	String result = null;
	String error = null;

	/**
	 * usmStats report OIDs from the SNMP user-based security model. A report carrying any of the
	 * three counts as a successful sync, because its security parameters carry the agent's boots
	 * and time.
	 */
	static final SnmpOID NOT_TIME_WINDOWS_OID = new SnmpOID(".1.3.6.1.6.3.15.1.1.2.0");
	static final SnmpOID UNSUPPORTED_SEC_LEVEL = new SnmpOID(".1.3.6.1.6.3.15.1.1.1.0");
	static final SnmpOID UKN_USERNAMES_OID = new SnmpOID(".1.3.6.1.6.3.15.1.1.3.0");
	/**
	 * Allows exactly one retry through performTimeSyncSecondAttempt when the first time-sync reply
	 * is null.
	 */
	private boolean firstTime = true; 

	/**
	 * Shares the server's engine table, USM table and session, so entries added or removed here
	 * change the server's own state.
	 */
	AsyncV3HandShake(SnmpServer server)
	{
		this.server = server;
		this.engineTable = server.getSnmpEngineTable();
		this.usmTable = server.getUSMTable();
		session = server.session;
		Hostport = new Hashtable();
	}

	/**
	 * Accepts every PDU without checking the community.
	 */
	public boolean authenticate(SnmpPDU Pdu, String community)
	{
		return true;
	}

	/**
	 * Returns true when reqid matched a handshake request and the reply was handled. Returns false
	 * for unrelated IDs and when the first null time-sync reply triggers a retry.
	 */
	public boolean callback(SnmpSession session, SnmpPDU pdu, int reqid)
	{
		String hoststr = null;
		String portstr = null;
		// The "host|port" text is split at the first '|', so "host|161" gives hoststr "host" and
		// portstr "161". The map entry is removed even on the retry path; the second attempt
		// stores a new one under its own ID.
		if(reqid == timeSyncMsgID)
		{
			if(Hostport.containsKey(String.valueOf(reqid)))
			{
				String temp = (String)Hostport.get(String.valueOf(reqid));
				hoststr = temp.substring(0,temp.indexOf("|"));
				portstr = temp.substring(temp.indexOf("|")+1,temp.length());
			}
			Hostport.remove(String.valueOf(timeSyncMsgID));
		}

		if(pdu == null)
		{
			if((reqid == discovMsgID) || (reqid == timeSyncMsgID))
			{
				if(reqid == discovMsgID) 
				{
					error = SnmpUtils.getString("Discovery failed for address :")+" "+e.getRemoteHost()+", "+SnmpUtils.getString("port :")+" "+e.getRemotePort()+" PDU Null";
				}	
				else 
				{
					if ( firstTime ){
						// firstTime is cleared after the retry is sent, so a second null reply
						// falls through to the failure message.
						performTimeSyncSecondAttempt();
						firstTime = false; 
						return false; //Since there is no response for this packet or getting Report packet as response, this needs to TimeOut.
					}
					
					error = SnmpUtils.getString("Time synchronization failed for user : "+principal+" "+SnmpUtils.getString("to host :")+" "+e.getRemoteHost()+", "+SnmpUtils.getString("port :")+" "+e.getRemotePort());
				}
				result = error;

				// The client is removed before the reporting thread starts, so no later replies
				// reach this handshake.
				session.removeSnmpClient(this);
				new Thread(this).start();
				return true;
			}
			return false;
		}
		else if(reqid == discovMsgID)
		{
			byte[] temp = null;
			// The agent's engine ID is read from the reply's security parameters. An empty ID
			// means discovery failed, so the entry created for it is removed from the table.
			temp = ((Snmp3Message)pdu.getMsg()).getSecurity().getEngineID();
			if((temp != null) && (temp.length > 0))
			{
				e.setEngineID(temp);
				if ( server.isV3DatabaseFlag() ) { 
				    // Persists the hex engine ID under the engine entry's hash key.
				    updateEngineID(temp,e.getHashKey());
                }
				performTimeSync();
			}
			else
			{
				engineTable.removeEntry(e);
				error = SnmpUtils.getString("Discovery failed for address :")+" "+e.getRemoteHost()+", "+SnmpUtils.getString("port :")+" "+e.getRemotePort()+" Engine ID is null";
				result = error;
				session.removeSnmpClient(this);
				new Thread(this).start();
			}
			return true;
		}
		else if(reqid == timeSyncMsgID)
		{
			int elapsedtime = u.getSnmpEngineTime();
			// The value read just before is replaced at once by whole seconds since sending: 2500
			// ms gives 2.
			elapsedtime = (int)(System.currentTimeMillis() - time1)/1000;

			int engineBoots = 0;
			SnmpOID oid;
			if(pdu != null)
			{
				// A reply with no variable bindings, or a null first OID, sets neither result nor
				// error. The thread started below then reports both as null.
				if((pdu.getVariableBindings().size() > 0) && (pdu.getObjectID(0) != null))
				{
					oid = pdu.getObjectID(0);
					if(oid.equals(NOT_TIME_WINDOWS_OID)|| oid.equals(UKN_USERNAMES_OID) || oid.equals(UNSUPPORTED_SEC_LEVEL))
					{
						result = SnmpUtils.getString("TimeSynchronization succeeded for user : ")+" "+principal+" "+SnmpUtils.getString("to host :")+" "+hoststr+", "+SnmpUtils.getString("port :")+" "+portstr;
						engineBoots = ((USMUserEntry)((Snmp3Message)pdu.getMsg()).getSecurity()).getEngineBoots();
						elapsedtime = ((USMUserEntry)((Snmp3Message)pdu.getMsg()).getSecurity()).getSnmpEngineTime();

						// Both the user entry and its linked engine entry take the agent's
						// reported boots and time.
						u.setSnmpEngineTime(elapsedtime);
						u.setEngineBoots(engineBoots);

						SnmpEngineEntry engEntry = u.getEngineEntry();
						if ( engEntry != null )
						{
							engEntry.setEngineTime(elapsedtime);
							engEntry.setEngineBoots(engineBoots);
						}
						if ( server.isV3DatabaseFlag() )
						{
							// With the database flag set, the engine and user entries are added
							// again so the new timing values are stored.
							server.getSnmpEngineTable().addEntry(engEntry);
							server.getUSMTable().addEntry(u,pdu.getRemoteHost());
						}
					}
					else
					{
						error = SnmpUtils.getString("TimeSynchronization failed for user : ")+" "+principal+" "+SnmpUtils.getString(" to host :")+" "+hoststr+", "+SnmpUtils.getString("port :")+" "+portstr;
						result = error;
						// The snapshot is restored to the engine entry when one exists, otherwise
						// to the user entry.
						if(e == null)
						{
							u.setSnmpEngineTime(oldtime);
							u.setEngineBoots(oldboots);
						}
						else
						{
							e.setEngineBoots(oldboots);
							e.setEngineTime(oldtime);
						}

						// The supplied engine ID is used if present; otherwise the ID comes from
						// the engine entry, or from the user entry when there is no engine entry.
						byte[] id = this.engineID;

						if ( id== null || id.length == 0)
						{
							if(e == null)
								id = u.getEngineID();
							else
								id = e.getEngineID();
						}

						// A user entry created by this handshake is removed. A pre-existing one
						// gets its saved credentials back and is relinked to the engine entry.
						if(newEntry)
							usmTable.removeEntry(principal.getBytes(),id,pdu.getRemoteHost());
						else
						{
							server.updateEntry(u,id,
									oldauthProtocol, oldauthPassword,
									oldprivPassword, oldprivProtocol);
							u.setEngineEntry(e);
						}
					}
				}
			}
			else
			{
				error = SnmpUtils.getString("TimeSynchronization failed for user : ")+" "+principal+" "+SnmpUtils.getString(" to host :")+" "+hoststr+", "+SnmpUtils.getString("port :")+" "+portstr;
				result = error;
				if(e == null)
				{
					u.setSnmpEngineTime(oldtime);
					u.setEngineBoots(oldboots);
				}
				else
				{
					e.setEngineBoots(oldboots);
					e.setEngineTime(oldtime);
				}
				byte[] id = this.engineID;

				if ( id== null || id.length == 0)
				{
					if(e == null)
						id = u.getEngineID();
					else
						id = e.getEngineID();
				}

				if(newEntry)
					usmTable.removeEntry(principal.getBytes(),id,pdu.getRemoteHost());
				else
				{
					server.updateEntry(u,id,oldauthProtocol, oldauthPassword,oldprivPassword, oldprivProtocol);
					u.setEngineEntry(e);
				}
			}

			// Every time-sync reply that reaches this branch ends the handshake and reports
			// through run.
			session.removeSnmpClient(this);
			new Thread(this).start();
			return true;
		}
		return false;
	}

	/**
	 * Debug output from the session goes to the error log.
	 */
	public void debugPrint(String s)
	{
		logErrorMessage(s);
	}

	/**
	 * Returns lowercase hex, two digits per byte: {0x0A, 0xFF} gives "0aff". It returns "" for a
	 * null array, an empty array, a start outside the array, or a length running past its end.
	 */
	private String getByteString(byte[] byteArray, int startIndex, int length ) {
		if ( byteArray == null ) {
			return "";
		}
		if ( startIndex < 0 || startIndex >= byteArray.length ) {
			return "";
		}
		if ( ( length < 0 ) || length > ( byteArray.length - startIndex ) ) {
			return "";
		}

		StringBuffer HexBuf = new StringBuffer();
		for ( int i = startIndex; i < ( startIndex + length ); ++i ) {
			// Masking with 0xFF gives the unsigned value, so byte -1 becomes 255, "ff". Values
			// below 16 get a leading zero to keep two digits.
			int b = byteArray[ i ] & 0x00FF;
			if ( b < 0x0010 ) {
				HexBuf.append("0");
			}
			HexBuf.append ( Integer.toHexString( b ) );
		}
		return HexBuf.toString();
	} 

	/**
	 * Walks the BER of the raw SNMPv3 message. It passes the outer sequence and version, the
	 * header sequence with its ID, max size, flags and security model, then the security-parameter
	 * octet string. It returns the first octet string inside, the authoritative engine ID. Each
	 * step runs only if the tag matches; otherwise the parser stays where it is. The result is
	 * null when the last tag is not an octet string or decoding throws.
	 */
	private byte[] getEngineIDFromPDU(SnmpPDU pdu ) {
		byte[] pduArray = pdu.getData();
		byte[] engineID = null;
		try {

			ASN1Parser asn1Parser = new ASN1Parser( pduArray );
			if ( asn1Parser.isMessageSequence() )
			asn1Parser.decodeLength();

			if ( asn1Parser.isInteger() )
			asn1Parser.decodeInteger();

			if ( asn1Parser.isMessageSequence() )
			asn1Parser.decodeLength();

			if ( asn1Parser.isInteger() )
			asn1Parser.decodeInteger();

			if ( asn1Parser.isInteger() )
			asn1Parser.decodeInteger();

			if ( asn1Parser.isOctetString() )
			asn1Parser.decodeOctetString();

			if ( asn1Parser.isInteger() )
			asn1Parser.decodeInteger();

			// Only the length is decoded here, so parsing enters the octet string's contents, the
			// embedded USM sequence, instead of skipping it.
			if ( asn1Parser.isOctetString() )
			asn1Parser.decodeLength();

			if ( asn1Parser.isMessageSequence() )
			asn1Parser.decodeLength();

			if ( asn1Parser.isOctetString() )
			engineID = asn1Parser.decodeOctetString();

			return engineID;

		}
		catch ( Exception e) {
			System.out.println( SnmpUtils.getString(" Unable to get the EngineID from the PDU. Invalid PDU ")+e);
		}
		return null;
	}

	void logErrorMessage(String str)
	{
		// Messages go to LogManager when log clients are registered, otherwise to standard output.
		if ( LogManager.getLogClients() != null)
		LogManager.logErrorMessage(str);
		else 
		System.out.println( str ); 
	}

	void logInfoMessage(String str)
	{
		if ( LogManager.getLogClients() != null) 
		LogManager.logInfoMessage(str);
		else
		System.out.println( str );
	}

	/**
	 * Entry point of the handshake. The engine entry is keyed by target host and port when
	 * server.protocol is 1, otherwise by the options' session ID with port -1.
	 */
	void performDiscoveryTimeSync()
	{
		if(server.protocol == 1)
		e = engineTable.getEntry(targetHost,targetPort);
		else
		e = engineTable.getEntry(options.getSessionId(),-1);
		// The target's engine entry is added when the lookup found none, with no engine ID yet:
		// discovery fills it in, and time sync with a supplied engine ID needs the entry too.
		if(e == null)
		{
			if(server.protocol == 1)
			e = new SnmpEngineEntry(targetHost,targetPort);
			else
			e = new SnmpEngineEntry(options.getSessionId());
			engineTable.addEntry(e);
		}
		if((engineID == null || engineID.length == 0))
		{
			// A discovery request is sent only when the entry has no engine ID yet; an entry with
			// a known ID goes straight to time sync. The send holds the session's monitor.
			if(e.getEngineID().length <= 0)
			{
				synchronized(session)
				{
				discovMsgID = e.sendDiscoverMsg(session);
				}
			}
			else
			{
				performTimeSync();
			}
		}
		else
		{
			// A supplied engine ID skips discovery.
			performTimeSync(engineID);
		}
	}

	/**
	 * Time sync using the supplied engine ID or, failing that, the engine entry's. It returns
	 * without reporting anything when there is neither an ID nor an engine entry.
	 */
	void performTimeSync()
	{	
		byte[] eID = this.engineID;
		
		if(eID == null || eID.length == 0)
		{
			if(e == null)
				return;

			eID = e.getEngineID();
		}

		u = usmTable.getEntry(principal.getBytes(),eID,e.getRemoteHost());
		
		if(u == null)
		{
			u = new USMUserEntry(principal.getBytes(),eID);
			server.updateEntry(u,eID,
					authProtocol, authPassword,
					privPassword, privProtocol);
			u.setEngineEntry(e);
			usmTable.addEntry(u,e.getRemoteHost());
			newEntry = true;
		}
		else
		{
			// The current credentials are copied before server.updateEntry overwrites them, so
			// callback can roll them back.
			oldauthProtocol = u.getAuthProtocol();
			oldauthPassword = new String(u.getAuthPassword());
			oldprivPassword = new String(u.getPrivPassword());
			oldprivProtocol = u.getPrivProtocol();
			server.updateEntry(u,eID,
					authProtocol, authPassword,
					privPassword, privProtocol);
			u.setEngineEntry(e);
		}

		// With noAuthNoPriv no time sync is sent and the handshake ends here. A success message is
		// set only when no engine ID was supplied; otherwise result stays null.
		if(server.securityLevel != Snmp3Message.NO_AUTH_NO_PRIV)
		{
			ProtocolOptions options2 = options;
			// Without protocol options, the request goes over UDP to targetHost and targetPort.
			if(options2 == null)
				options2 =new UDPProtocolOptions(targetHost,targetPort);

			oldboots = u.getEngineBoots();
			oldtime = u.getSnmpEngineTime();

			// The engine entry's boots and time take precedence over the user entry's in the
			// rollback snapshot.
			if(e != null)
			{
				oldboots = e.getEngineBoots();
				oldtime = e.getEngineTime();
			}

			time1 = System.currentTimeMillis();

			try
			{
				timeSyncMsgID = session.getSnmpAPI().genReqID();
				// sendTimeSync returns the request ID actually used, which is the one callback
				// will see. If sending throws, the ID becomes 0 and no result is reported from
				// this path.
				timeSyncMsgID = u.sendTimeSync(session,options2,timeSyncMsgID);
				Hostport.put(String.valueOf(timeSyncMsgID),targetHost+"|"+targetPort);
			}
			catch(Exception ee)
			{ 
				timeSyncMsgID = 0;
			}
		}
		else
		{
			session.removeSnmpClient(this);
			if((engineID == null || engineID.length == 0))
			result = SnmpUtils.getString("Discovery succeeded for user : ")+" "+principal+" "+SnmpUtils.getString("to host :")+" "+e.getRemoteHost()+", "+SnmpUtils.getString("port :")+" "+e.getRemotePort();
			new Thread(this).start();
		}
	}

	/**
	 * Same as performTimeSync, but uses the given ID first and also writes it into the engine
	 * entry. It reads e.getRemoteHost() before any null check on e, so e must already be set, as
	 * performDiscoveryTimeSync does.
	 */
	void performTimeSync(byte[] eID)
	{	
		if(eID == null || eID.length == 0)
		{
			if(e == null)
				return;

			eID = e.getEngineID();
		}
		
		u = usmTable.getEntry(principal.getBytes(),eID,e.getRemoteHost());
		
		if(u == null)
		{
			u = new USMUserEntry(principal.getBytes(),eID);
			server.updateEntry(u,eID,
					authProtocol, authPassword,
					privPassword, privProtocol);
			e.setEngineID(eID);
			u.setEngineEntry(e);
			usmTable.addEntry(u,e.getRemoteHost());
			newEntry = true;
		}
		else
		{
			oldauthProtocol = u.getAuthProtocol();
			oldauthPassword = new String(u.getAuthPassword());
			oldprivPassword = new String(u.getPrivPassword());
			oldprivProtocol = u.getPrivProtocol();
			server.updateEntry(u,eID,
					authProtocol, authPassword,
					privPassword, privProtocol);
			e.setEngineID(eID);
			u.setEngineEntry(e);
		}

		if(server.securityLevel != Snmp3Message.NO_AUTH_NO_PRIV)
		{
			ProtocolOptions options2 = options;
			if(options2 == null)
				options2 =new UDPProtocolOptions(targetHost,targetPort);

			oldboots = u.getEngineBoots();
			oldtime = u.getSnmpEngineTime();

			if(e != null)
			{
				oldboots = e.getEngineBoots();
				oldtime = e.getEngineTime();
			}
			time1 = System.currentTimeMillis();

			try
			{
				timeSyncMsgID = session.getSnmpAPI().genReqID();
				timeSyncMsgID = u.sendTimeSync(session,options2,timeSyncMsgID);
				Hostport.put(String.valueOf(timeSyncMsgID),targetHost+"|"+targetPort);
			}
			catch(Exception ee)
			{
				timeSyncMsgID = 0;
			}
		}
		else
		{
			session.removeSnmpClient(this);
			if((engineID == null || engineID.length == 0))
			result = SnmpUtils.getString("Discovery succeeded for user : ")+" "+principal+" "+SnmpUtils.getString("to host :")+" "+e.getRemoteHost()+", "+SnmpUtils.getString("port :")+" "+e.getRemotePort();
			new Thread(this).start();
		}
	}
	
	/**
	 * Retry of performTimeSync, sent through sendTimeSyncSecondAttempt. It runs after a null first
	 * reply; callback then matches the new timeSyncMsgID.
	 */
	void performTimeSyncSecondAttempt()
	{	
		byte[] eID = this.engineID;
		
		if(eID == null || eID.length == 0)
		{
			if(e == null)
				return;

			eID = e.getEngineID();
		}

		u = usmTable.getEntry(principal.getBytes(),eID,e.getRemoteHost());
		
		if(u == null)
		{
			u = new USMUserEntry(principal.getBytes(),eID);
			server.updateEntry(u,eID,
					authProtocol, authPassword,
					privPassword, privProtocol);
			u.setEngineEntry(e);
			usmTable.addEntry(u,e.getRemoteHost());
			newEntry = true;
		}
		else
		{
			oldauthProtocol = u.getAuthProtocol();
			oldauthPassword = new String(u.getAuthPassword());
			oldprivPassword = new String(u.getPrivPassword());
			oldprivProtocol = u.getPrivProtocol();
			server.updateEntry(u,eID,
					authProtocol, authPassword,
					privPassword, privProtocol);
			u.setEngineEntry(e);
		}

		if(server.securityLevel != Snmp3Message.NO_AUTH_NO_PRIV)
		{
			ProtocolOptions options2 = options;
			if(options2 == null)
				options2 =new UDPProtocolOptions(targetHost,targetPort);

			oldboots = u.getEngineBoots();
			oldtime = u.getSnmpEngineTime();

			if(e != null)
			{
				oldboots = e.getEngineBoots();
				oldtime = e.getEngineTime();
			}
			time1 = System.currentTimeMillis();

			try
			{
				timeSyncMsgID = session.getSnmpAPI().genReqID();
				timeSyncMsgID = u.sendTimeSyncSecondAttempt(session,options2,timeSyncMsgID);
				Hostport.put(String.valueOf(timeSyncMsgID),targetHost+"|"+targetPort);
			}
			catch(Exception ee)
			{
				timeSyncMsgID = 0;
			}
		}
		else
		{
			session.removeSnmpClient(this);
			if((engineID == null || engineID.length == 0))
			result = SnmpUtils.getString("Discovery succeeded for user : ")+" "+principal+" "+SnmpUtils.getString("to host :")+" "+e.getRemoteHost()+", "+SnmpUtils.getString("port :")+" "+e.getRemotePort();
			new Thread(this).start();
		}
	}

	/**
	 * Builds one event from error and result and passes it to each registered listener in
	 * enumeration order. It then drops the table, entry, server and session references, so this
	 * object cannot run another handshake.
	 */
	public void run()
	{
		int size = server.discoveryTimeSyncListener.size();

		V3HandShakeResultEvent evt = null;

		evt = new V3HandShakeResultEvent(error,result);
		evt.principal = principal;
		evt.targetHost = targetHost;
		evt.targetPort = targetPort;	

		if( size > 0)
		{
			Enumeration l = server.discoveryTimeSyncListener.elements();
			V3HandShakeResultListener dl = null;
			while(l.hasMoreElements())
			{
				dl = (V3HandShakeResultListener)l.nextElement();
				dl.receiveHandShakeResult(evt);
			}
		}

		engineTable = null;
		usmTable = null;
		e = null;
		u = null;
		server = null;
		session = null;
	}

	void setAuthPassword(String s)
	{
		authPassword = s;
	}

	void setAuthProtocol(int i)
	{
		authProtocol = i;
	}

	/**
	 * A null or empty array leaves the handshake to find the engine ID itself.
	 */
	void setEngineID(byte[] b)
	{
		engineID = b;
	}

	void setPrincipal(String s)
	{
		principal = s;
	}

	void setPrivPassword(String s)
	{
		privPassword = s;
	}

	void setPrivProtocol(int i)
	{
		privProtocol = i;
	}

	void setProtocolOptions(ProtocolOptions opt)
	{
		options = opt;
	}

	void setTargetHost(String s)
	{
		targetHost = s;
	}

	void setTargetPort(int p)
	{
		targetPort = p;
	}

  /**
   * Builds the key "host##port" from the PDU's UDP, TCP or SAS options and extracts the engine ID
   * from the raw message. It stores that ID as hex in ENGINETABLE where DBKEY matches and returns
   * it. With other options the key stays null and is written as "null". If no ID can be parsed,
   * the length read throws; the exception is printed and null is returned.
   */
  private byte[] updateEngineID(SnmpPDU pdu, SnmpSession session ) {
		byte[] engineID = null;
		SnmpAPI api = session.getSnmpAPI();
		Connection con = SnmpAPI.getConnection();

		if ( con != null ) {

			String key = null;
			try {
				if ( pdu.getProtocolOptions() instanceof UDPProtocolOptions )	{
					UDPProtocolOptions po = (UDPProtocolOptions)pdu.getProtocolOptions();
					String host = po.getRemoteAddress().getHostAddress();
					String port = Integer.toString( po.getRemotePort() );
					key = host+"##"+port;
				}
				else if ( pdu.getProtocolOptions() instanceof TcpProtocolOptionsImpl )	{
					TcpProtocolOptionsImpl po = (TcpProtocolOptionsImpl)pdu.getProtocolOptions();
					String host = po.getRemoteAddress().getHostAddress();
					String port = Integer.toString( po.getRemotePort() );
					key = host + "##"+port;
				}
				else if(pdu.getProtocolOptions() instanceof SASProtocolOptions)
				{
					SASProtocolOptions po = (SASProtocolOptions)pdu.getProtocolOptions();
					// SAS options carry a host name, which is resolved to an address string so the
					// key matches the format of the other transports.
					String host = InetAddress.getByName(po.getRemoteHost()).getHostAddress();
					String port = Integer.toString( po.getRemotePort() );
					key = host + "##"+port;
				}
				byte[] pduEngineID = getEngineIDFromPDU ( pdu );

				String strEngineID = getByteString( pduEngineID, 0, pduEngineID.length );
				String Query1 = "UPDATE  ENGINETABLE  SET  ENGINEID  = ? WHERE "
				+" DBKEY"+" = ?";
				engineID = pduEngineID;
				PreparedStatement stmt = con.prepareStatement( Query1 );
				stmt.setString( 1, strEngineID );
				stmt.setString( 2, String.valueOf( key ) );
				stmt.executeUpdate();
			}
			catch ( Exception e1 ) {
		 	 System.out.println( SnmpUtils.getString(" Exception while updating the EngineID in EngineTable.  ")+e1 );
			}
		}
		return engineID;
	}


	/**
	 * Stores the engine ID as hex, so 3 bytes become 6 characters, in the row whose DBKEY equals
	 * String.valueOf(oject). Nothing is written without a database connection, and failures are
	 * only printed.
	 */
	private void updateEngineID(byte[] engineID, Object oject ) {
		SnmpAPI api = session.getSnmpAPI();
		Connection con = SnmpAPI.getConnection();

		if ( con != null ) {
			String strEngineID = getByteString( engineID, 0, engineID.length );
			String Query = "UPDATE ENGINETABLE SET ENGINEID = ? WHERE DBKEY = ?";
			try {
			PreparedStatement stmt = con.prepareStatement( Query );
			stmt.setString( 1, strEngineID );
			stmt.setString( 2, String.valueOf( oject ) );
			stmt.executeUpdate(); 
			}
			catch ( Exception e1 ) {
				System.out.println( SnmpUtils.getString(" Exception while updating the EngineID in EngineTable.  ")+e1 );
			}
		}
	}

}

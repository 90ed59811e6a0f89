/*
 * Runs a generic SNMP command responder on top of BaseSnmpAgent. Every constructor ends in
 * initSnmpAgent, which wires the SnmpAPI to an SnmpV3Handler, sets both communities to "public"
 * and opens the session. Incoming PDUs reach callback, which filters them by version, inform type
 * and v3 authentication before handing them to the inherited scheduler. In Windows sub-agent mode,
 * send parks the response in respPdu instead of transmitting it. The getValue overloads rely on
 * that: they push a one-varbind PDU through pduRequestHdlr synchronously and read the parked reply
 * back. restartSnmpAgent rebuilds the session and v3 security, then sends a warm- or cold-start
 * trap chosen by the warmStart flag.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SecurityProvider;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpMessage;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.TcpProtocolOptionsImpl;
import com.adventnet.snmp.snmp2.agent.community.SnmpCommunityTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.notification.SnmpNotifyFilterProfileTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.notification.SnmpNotifyFilterTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.notification.SnmpNotifyTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.usm.UsmUserTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.vacm.VacmAccessTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.vacm.VacmContextTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.vacm.VacmSecurityToGroupTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.vacm.VacmViewTreeFamilyTableRequestHandler;
import com.adventnet.snmp.snmp2.vacm.SnmpVacm;
import com.adventnet.utilities.ui.event.ActionHandlerEvent;
import com.adventnet.utilities.ui.event.ActionHandlerListener;
import com.adventnet.utilities.xml.dom.XMLDataReader;
import com.adventnet.utilities.xml.dom.XMLNode;
import com.adventnet.utils.agent.AgentParamOptions;
import com.adventnet.utils.agent.ThreadScheduler;
import com.adventnet.utils.agent.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class provides the functionality to create a Command responder
 * (generic Snmp Agent).
 * <BR>
 * This class can be used to respond to snmp request messages.
 */

public class SnmpAgent extends BaseSnmpAgent {

	private boolean coldStartFlag = false;
	/**
	 * Chooses the start trap sent by restartSnmpAgent: true sends generic trap 1, false sends
	 * generic trap 0. A port change or a version change clears it, and it is set back to true once
	 * a cold-start trap has gone out.
	 */
	private boolean warmStart = true;
	/**
	 * When true, send stores the reply instead of sending it, and both stopSnmpAgent and
	 * restartSnmpAgent return without touching the session; nativeInit turns it on.
	 */
	boolean windowsSubAgent = false;
	/**
	 * Read only by restartSnmpAgent: for version 3 it selects doV3Initialization when true and
	 * initialiseV3Settings when false.
	 */
	boolean v3UserConfig = false;
	/**
	 * These three fields are written together by initializeAdaptorV3Settings; the storage mode
	 * defaults to "XML File" until that call replaces it.
	 */
	boolean mibSupportForAdaptor = false;
	String v3AdaptorStorage = "XML File";
	boolean isV3Adaptor = false;
	private String ipAddress = null;
	/**
	 * When true, callback drops every PDU whose version is below 3 before any other check.
	 */
	boolean strictlyV3 = false;
	SnmpEngineEntry entry;
	SnmpEngineTable table;

	public void setWindowsSubAgent(boolean win) {
		windowsSubAgent = win;
	}

	public boolean getWindowsSubAgent() {
		return windowsSubAgent;
	}

	/**
	 * Created in initSnmpAgent, so it is non-null once any constructor returns; most v3 getters
	 * and setters below simply delegate to it.
	 */
	private SnmpV3Handler snmpV3Handler = null;
	AclTable aclTable = null;

	public SnmpVacm getSnmpVacm() {
		return snmpV3Handler.getSnmpVacm();
	}

	/**
	 * callback resets this to false for every version 3 PDU before the authentication check.
	 */
	private boolean spinLockFlag = false;

	public boolean getSpinLock() {
		return spinLockFlag;
	}

	public void setSpinLock(boolean value) {
		spinLockFlag = value;
	}

	private boolean usmSpinLock = false;

	public void enableUsmSpinLock(boolean value) {
		usmSpinLock = value;
	}

	public boolean isUsmSpinLockEnabled() {
		return usmSpinLock;
	}

	/**
	 * This constructor creates an SnmpAgent Object with default parameters.
	 */
	public SnmpAgent() {
		super();
		initSnmpAgent();
	}

	/**
	 * This constructor creates an SnmpAgent Object with a specific Ip Address
	 * it will bind to.
	 * @param ipAddress -- It will bind this Ip only to that Agent.
	 */
	public SnmpAgent(String ipAddress) {
		super(ipAddress);
		// Kept locally as well as passed to the superclass constructor; the other constructors
		// leave it null.
		this.ipAddress = ipAddress;
		initSnmpAgent();
	}

	/**
	 * This constructor creates an SnmpAgent Object with a specific port
	 * @param port -- It will listen to this port only.
	 */
	public SnmpAgent(int port) {
		super(port);
		this.port = port;
		initSnmpAgent();
	}

	/**
	 * This constructor creates an SnmpAgent Object with a specific port and ipaddress.
	 * @param ipAddress --- It will bind to this ip.
	 * @param port -- It will listen to this port.
	 */
	public SnmpAgent(String ipAddress, int port) {
		super(ipAddress, port);
		this.ipAddress = ipAddress;
		this.port = port;
		initSnmpAgent();
	}

	/**
	 * The API must be fetched first, because the engine ID call and the SnmpV3Handler constructor
	 * both use it. A failure to open the session is swallowed, so construction succeeds even when
	 * the port cannot be bound.
	 */
	void initSnmpAgent() {
		snmpLog.trace("@@@@@ inside initSnmpAgent @@@@@\n");
		this.api = getSnmpAPI();
		api.setSnmpEngineID(null);
		snmpV3Handler = new SnmpV3Handler(SnmpAgent.this, api);
		this.startTime = System.currentTimeMillis();
		this.setReadCommunity("public");
		this.setWriteCommunity("public");
		try {
			addClientAndOpenSession();
		} catch (AgentRuntimeException ex) {
		}
		// Set after the session opens; restartSnmpAgent later overwrites it with the session's
		// first local address.
		localAddress = "127.0.0.1";
		snmpV3Handler.setAcmUsed(true);

	}

	/**
	 * Starts as true, so debug output is on until setDebug or setDebugOff changes it.
	 */
	boolean debug = true;

	/**
	 * This method sets the debug to true/false.
	 */
	public void setDebug(boolean debug) {
		this.debug = debug;
		super.setDebug(debug);
	}

	public void setDebugOn() {
		debug = true;
		// setDebugOn uses level 2 and setDebugOff uses level 0; both then pass the flag on through
		// setDebug.
		super.debugLevel = 2;
		setDebug(debug);
	}

	public void setDebugOff() {
		debug = false;
		super.debugLevel = 0;
		setDebug(debug);
	}

	/*
	 * This is for the Native Agent
	 */
	public void nativeInit(String mibFile, String homeDir) {
		// Configures the agent for native sub-agent use: sub-agent mode on, version "v2c",
		// wildcard local address. The MIB file is only logged. A null homeDir throws inside the
		// try, so it is only logged and utilities stays unset.
		snmpLog.trace("@@@@@ inside nativeInit @@@@@\n");
		snmpLog.info("Initialising the SnmpAgent with mib FILE : ");
		if ((mibFile != null) && (mibFile.trim().length() != 0)) {
			snmpLog.info(mibFile);
		}
		this.setWindowsSubAgent(true);
		this.setSnmpVersion("v2c");
		this.setLocalAddress("0.0.0.0");
		try {
			snmpLog.info("Loading Mib file: " + mibFile);
			homeDirectory = homeDir.trim();
			this.utilities = new AgentUtil(api, this);
		} catch (Exception ex) {
			snmpLog.error(ex.toString());
		}
	}

	/**
	 * Static, so it is shared by every agent instance. It defaults to the absolute path of the
	 * working directory and is replaced by nativeInit.
	 */
	public static String homeDirectory = new File(".").getAbsolutePath();

	/**
	* Makes the SnmpAgent to send the specified PDU to the appropriate
	* Command generator.
	* @param respPdu -- The Pdu which needs to be sent as a reply to the Command
	* generator
	* @exception SnmpException if any error occurs while sending
	*/
	public synchronized void send(SnmpPDU respPdu) throws SnmpException {
		snmpLog.trace("@@@@@ inside send @@@@@\n");
		// In sub-agent mode nothing goes on the wire; the reply waits in respPdu for
		// getValue(SnmpVarBind, byte) to collect it.
		if (windowsSubAgent) {
			this.respPdu = respPdu;
			return;
		}
		super.send(respPdu);
	}

	/**
	 * Sets 'strictlyV3' variable to param value
	 * @param  value boolean to be set
	 */
	public void setStrictlyV3(boolean value) {
		strictlyV3 = value;
	}

	/**
	 * Returns 'strictlyV3' value
	 * @return  boolean  strictlyV3 current value
	 */
	public boolean isStrictlyV3() {
		return strictlyV3;
	}

	/**
	 * Checks if pdu is strictly v3
	 * @param  pdu pdu to be checked
	 * @return  boolean  true if pdu is below v3, else false
	 */
	private boolean checkStrictlyV3(SnmpPDU pdu) {
		// A true result means "drop": version 1 and 2c PDUs have version numbers below
		// SNMP_VERSION_3.
		if (pdu.getVersion() < SnmpAPI.SNMP_VERSION_3) {
			snmpLog.debug("Lower Version received ...dropping the PDU");
			return true;
		}
		return false;
	}

	/**
	* Implemented the virtual callback method of SnmpAPI class.
	* This method is invoked after the SnmpAPI receives a PDU message.
	*/
	public boolean callback(SnmpSession session, SnmpPDU pdu, int reqid) {
		snmpLog.trace("@@@@@ inside callback @@@@@\n");
		// The strictly-v3 filter runs before the null check and before inform handling, so in that
		// mode even informs of a lower version are rejected.
		if (this.strictlyV3 && checkStrictlyV3(pdu)) {
			return false;
		}
		if (pdu != null) {
			// inform request
			if (pdu.getCommand() == SnmpAPI.INFORM_REQ_MSG) {
				snmpLog.debug("Inform request message reached ");
				handleInformRequest(session, pdu, reqid);
				return true;
			}
			if (pduRequestHdlr == null) {
				snmpLog.debug("***** Error:: No Listener for the PDU *****");
				return false;
			}

			if (!checkVersion(pdu)) {
				return false;
			}
			// For v3, a message that failed authentication is rejected. Otherwise the VACM is set
			// up before the request is queued for processing.
			if (pdu.getVersion() == SnmpAPI.SNMP_VERSION_3) {
				// If spinLockFlag is true do not allow USM to call 
				// the authenticate method.
				spinLockFlag = false;
				if (((Snmp3Message) pdu.getMsg())
						.isAuthenticationFailed() == true) {
					return false;
				}
				snmpV3Handler.setSnmpVacm();
			}
			// Processing continues asynchronously on the inherited scheduler; returning true tells
			// the API the PDU was consumed.
			super.scheduleAndProcessRequestEvent(this, pdu);
			return true;
		}
		return false;
	}

	private boolean authenticate(SnmpAPI api, SnmpPDU pdu) {
		snmpLog.trace("@@@@@ inside authenticate SnmpAPI SnmpPDU @@@@@\n");
		return (((Snmp3Message) pdu.getMsg()).isAuthenticationFailed());
	}

	public String getSerializeFileName() {
		return snmpV3Handler.fileName;
	}

	public void setSerializeFileName(String fileName) throws SnmpException {
		snmpV3Handler.setSerializeFileName(fileName);
	}

	/**
	 * Holds only one reply at a time. send fills it in sub-agent mode, and getValue(SnmpVarBind,
	 * byte) reads it and clears it after a successful lookup.
	 */
	private SnmpPDU respPdu = null;

	/**
	 * Native entry point for a single OID. It builds a varbind with a null value, runs it through
	 * the request handler, and converts any failure into a NativeSnmpVar carrying an error status
	 * instead of throwing.
	 */
	NativeSnmpVar getValue(String OID, byte requestType)
			throws AgentSnmpException, RowCreationException {
		snmpLog.trace("@@@@@ inside getValue String byte @@@@@\n");
		NativeSnmpVar value = null;
		errstat = 0;
		snmpLog.trace("\tInside getvalue : " + OID + "\n");
		SnmpVarBind varbind = new SnmpVarBind(new SnmpOID(OID), new SnmpNull());
		Object object = null;
		SnmpVar result = null;

		// map request type codes to the PDU command values
		if (requestType == 160) {
			requestType = SnmpAPI.GET_REQ_MSG;
		} else if (requestType == 161) {
			requestType = SnmpAPI.GETNEXT_REQ_MSG;
		} else if (requestType == 163) {
			requestType = SnmpAPI.SET_REQ_MSG;
		}

		snmpLog.info("\tBefore calling getvalue\n");
		try {
			result = this.getValue(varbind, requestType);
			snmpLog.info("\tAfter calling getvalue\n");
			snmpLog.trace("\tresult: " + result + "\n");
		} catch (Exception excep) {
			snmpLog.debug("exception: " + excep + "\n");
			// An AgentSnmpException with a non-zero status yields "geterror" with that status. One
			// with status 0 falls back to SNMP_ERR_GENERR and yields "generror", and so does any
			// other exception.
			if (excep instanceof AgentSnmpException) {
				if (((AgentSnmpException) excep).errstat != 0) {
					return new NativeSnmpVar("geterror",
							SnmpAPI.NULLOBJ, utils.intArrayToString(
									(int[]) varbind.getObjectID().toValue()),
							((AgentSnmpException) excep).errstat);
				} else if (errstat == 0) {
					errstat = SnmpAPI.SNMP_ERR_GENERR;
				}
				return new NativeSnmpVar("generror",
						SnmpAPI.NULLOBJ, utils.intArrayToString(
								(int[]) varbind.getObjectID().toValue()),
						(byte) errstat);

			} else {
				if (errstat == 0) {
					errstat = SnmpAPI.SNMP_ERR_GENERR;
				}
				return new NativeSnmpVar("generror",
						SnmpAPI.NULLOBJ, utils.intArrayToString(
								(int[]) varbind.getObjectID().toValue()),
						(byte) errstat);
			}
		}
		// The OID comes from the varbind after the lookup has rewritten it, so a GETNEXT reply
		// reports the successor OID, not the requested one.
		value = new NativeSnmpVar(result.toString(), result.getType(),
				utils.intArrayToString((int[]) varbind.getObjectID().toValue()));
		return value;

	}

	/**
	 * Native SET entry point: the varbind is built from the native OID, value and type. If that
	 * conversion fails, a "seterror" with SNMP_ERR_GENERR is returned before the handler is ever
	 * called.
	 */
	NativeSnmpVar getValue(NativeSnmpVar nativeVar, byte requestType)
			throws AgentSnmpException, RowCreationException {
		snmpLog
				.trace("@@@@@ inside getValue NativeSnmpVar byte @@@@@\n");
		NativeSnmpVar value = null;
		SnmpVarBind varbind = null;
		this.errstat = 0;
		SnmpVar result = null;
		if (requestType == 160) {
			requestType = SnmpAPI.GET_REQ_MSG;
		} else if (requestType == 161) {
			requestType = SnmpAPI.GETNEXT_REQ_MSG;
		} else if (requestType == SnmpAPI.SET_REQ_MSG) {
			requestType = SnmpAPI.SET_REQ_MSG;
			try {
				varbind = new SnmpVarBind(new SnmpOID(nativeVar.oid),
						SnmpVar.createVariable(nativeVar.value, nativeVar.type));
			} catch (Exception e) {
				snmpLog.debug("Exception: " + e + "\n");
				return new NativeSnmpVar("seterror", SnmpAPI.NULLOBJ, nativeVar.oid,
						SnmpAPI.SNMP_ERR_GENERR);
			}
		}

		snmpLog.trace("\tBefore calling getvalue\n");

		try {
			result = this.getValue(varbind, requestType);
			snmpLog.trace("\tresult: " + result + "  type: "
					+ result.getType() + "\n");

		} catch (AgentSnmpException exc) {
			snmpLog.debug(exc.toString());
			if (exc.errstat != 0) {
				return value = new NativeSnmpVar("seterror",
						SnmpAPI.NULLOBJ, nativeVar.oid,
						exc.errstat);
			} else {
				if (errstat == 0) {
					errstat = SnmpAPI.SNMP_ERR_GENERR;
				}
				return new NativeSnmpVar("seterror",
						SnmpAPI.NULLOBJ, nativeVar.oid,
						(byte) errstat);
			}
		} catch (Exception e) {
			snmpLog.error("exc: " + e + "\n");
			if (errstat == 0) {
				errstat = SnmpAPI.SNMP_ERR_GENERR;
			}
			return new NativeSnmpVar("generror", SnmpAPI.NULLOBJ, nativeVar.oid,
					(byte) errstat);
		}
		value = new NativeSnmpVar(result.toString(), result.getType(),
				utils.intArrayToString((int[]) varbind.getObjectID().toValue()));
		return value;
	}

	/*
	 * Processes a request of the given type for the varbind
	 * @param varbind the varbind to be processed, updated with the response OID
	 */
	SnmpVar getValue(SnmpVarBind varbind, byte requestType)
			throws AgentSnmpException, RowCreationException {
		snmpLog
				.trace("@@@@@ inside getValue SnmpVarBind byte @@@@@\n");
		SnmpVar varVal = null;
		SnmpPDU pduRequest = new SnmpPDU();
		SnmpPduRequestEvent event;
		pduRequest.addVariableBinding(varbind);
		pduRequest.setCommand(requestType);
		event = new SnmpPduRequestEvent(this, pduRequest);

		try {
			pduRequestHdlr.processSnmpPduRequest(event);
		} catch (Exception exc) {
			// AgentSnmpException passes through unchanged so its error status reaches the native
			// wrappers; other exceptions become a general error via AgentUtil.throwGenErr.
			if (exc instanceof AgentSnmpException) {
				throw (AgentSnmpException) exc;
			} else {
				AgentUtil.throwGenErr();
			}
		}
		SnmpPDU respPdu = this.respPdu;

		if (respPdu == null) {
			AgentUtil.throwGenErr();
		}
		// A reply carrying an error status is turned into an AgentSnmpException whose message
		// matches that status. For example, a reply status of 2 becomes an exception built from
		// exceptionString(2) with errstat 2.
		if (respPdu.getErrstat() != 0) {
			//Here errstat is not of zero. so throw the exception
			String errstring = "";
			errstring = SnmpException
					.exceptionString((byte) respPdu.getErrstat());
			throw new AgentSnmpException(errstring, (byte) respPdu.getErrstat());
		}
		// Only the first varbind is read, matching the single varbind placed in the request.
		SnmpVarBind respVb = respPdu.getVariableBinding(0);
		if (respVb == null) {
			AgentUtil.throwGenErr();
		}
		// Writes the reply's OID back into the caller's varbind; this is how callers learn where a
		// GETNEXT landed.
		varbind.setObjectID(respVb.getObjectID());
		// Cleared so the next call cannot mistake this reply for its own.
		this.respPdu = null;
		return respVb.getVariable();
	}

	/**
	 * Creates the decoder on first use and keeps it. Decoding affects only debug logging, never
	 * the authentication outcome.
	 */
	protected void decodePdu(SnmpPDU pdu) {
		if (decoder == null) {
			this.decoder = new AgentSnmpDecoder(api);
			this.decoder.addDecodeListener(new DecodeListenerImpl());
			this.decoder.initializeDecoder(api);
		}
		if (decoder != null) {
			decoder.decode(pdu.getData());
			String decodedPDU = decoder.getResultString();
			if (decodedPDU != null) {
				// Text before the first "Version" is trimmed from the log. For example,
				// "hdr\nVersion: 2" is logged as "Version: 2", while output without "Version" is
				// logged whole.
				if (decodedPDU.indexOf("Version") == -1) {
					snmpLog.debug("\nDecoded Request PDU:\n\n" + decodedPDU);
				} else {
					decodedPDU = decodedPDU.substring(decodedPDU
							.indexOf("Version"));
					snmpLog.debug("\nDecoded Request PDU:\n\n" + decodedPDU);
				}
			}
			if (decoder.getErrorString() != null) {
				snmpLog.debug(decoder.getErrorString());
			}
		}
	}

	public boolean authenticate(SnmpPDU pdu, String community) {
		// With view-based access on, every PDU is accepted here without being decoded or checked
		// against a community.
		if (this.viewBasedFlag) {
			snmpLog
					.trace("@@@@@ inside authenticate ViewBasedFlag @@@@@\n");
			return true;
		}
		snmpLog
				.trace("@@@@@ inside authenticate SnmpPDU String @@@@@\n");
		if (pdu != null) {
			decodePdu(pdu);
			// v1 and v2c are judged by the inherited community check. v3 is accepted only when the
			// message is an Snmp3Message that passed authentication. A null PDU is rejected.
			if (pdu.getVersion() != SnmpAPI.SNMP_VERSION_3) // if SNMPv1 or SNMPv2c
			{
				if (super.authenticateReceivedCommunity(pdu, community)) {
					return true;
				}
			} else {
				SnmpMessage msg = pdu.getMsg();
				if (msg instanceof Snmp3Message) {
					if (((Snmp3Message) msg).isAuthenticationFailed() == true) {
						snmpLog
								.fatal("***** Authentication failed in v3!!! *****");
						return false;
					}
					return true;
				}
				return false;
			}
		} else {
			snmpLog.debug("SnmpPDU received in the authenticate is null");
		}
		return false;
	}

	/**
	 * Sends both System.out and System.err to the same autoflushing file, replacing its contents.
	 * If the file cannot be opened, the stack trace goes to the current stderr and both streams
	 * stay unchanged.
	 */
	public static void nativeStdOutErr(String fileNameOut) {
		try {
			FileOutputStream fos2 = new FileOutputStream(fileNameOut);
			PrintStream out2 = new PrintStream(fos2, true);
			// set the new system streams
			System.setOut(out2);
			System.setErr(out2);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Restart the Snmp Agent.
	 */
	public boolean restartSnmpAgent(int portNum) throws AgentRuntimeException {
		snmpLog.trace("@@@@@ inside restartSnmpAgent @@@@@\n");
		// Sub-agent mode never owns a session, so it reports that no restart happened.
		if (windowsSubAgent) {
			return false;
		}
		stopSnmpAgent();
		snmpLog.debug(".....restarting SnmpSession.....");
		// Moving to another port forces the next start trap to be a cold start. Restarting on the
		// same port keeps warmStart as it was.
		if (port != portNum) {
			warmStart = false; //For the next StartTrap Sent from Agent it must be a Cold Start...
		}

		port = portNum;
		initSession();
		String localHost = this.getLocalAddress();
		// An explicit bind address is set only for a specific host; for wildcard or loopback the
		// session keeps its default addresses.
		if (!localHost.equals("0.0.0.0") && !localHost.equals("127.0.0.1")) {
			String[] addresses = new String[1];
			addresses[0] = localHost;
			session.setLocalAddresses(addresses);
		}
		// TRANSPORT_PROVIDER takes the TCP options path instead of setting a local port.
		if (protocol != TRANSPORT_PROVIDER) {
			session.setLocalPort(portNum);
		} else {
			session.setProtocol(protocol);
			session.setPacketBufferSize(500000);
			session
					.setProtocolOptions(new TcpProtocolOptionsImpl("localhost",
							0, port));
		}
		session.setCommunity(this.getReadCommunity());
		session.setVersion(versionInInt);
		// For a non-v3 version, the USM table and security model 3 are unregistered, so v3
		// requests are no longer served after this restart.
		if (v3UserConfig) { //Persist USM and VACM
			if (versionInInt == SnmpAPI.SNMP_VERSION_3) {
				snmpV3Handler.setAcmUsed(true);
				snmpV3Handler.doV3Initialization();
			} else {
				snmpV3Handler.unregisterUSMTable();
				unregisterUSM();
			}
		} else {
			if (versionInInt == SnmpAPI.SNMP_VERSION_3) {
				snmpV3Handler.setAcmUsed(true);
				snmpV3Handler.initialiseV3Settings();
			} else {
				snmpV3Handler.unregisterUSMTable();
				unregisterUSM();
			}
		}
		// If the session fails to open, the method returns before updating localAddress or sending
		// any trap.
		if (!addClientAndOpenSession()) {
			return false;
		}
		localAddress = this.session.getLocalAddresses()[0];
		super.addAccessListener(new AccessListenerImpl());
		// Example: running on 161, restarting on 8001 clears warmStart, so trap 0 is sent and
		// warmStart becomes true again; a second restart on 8001 then sends trap 1.
		if ((trapListener != null) && (!isStartUpTrapDisabled)) {
			if (warmStart) {
				this.sendGenericTrap(1, null); // warm start trap
			} else {
				this.sendGenericTrap(0, null); // cold start trap
				warmStart = true;
			}
		}
		setEnableAuthenTraps();
		session.setCallbackthread(callbackThread);
		return true;
	}

	/**
	 * Stops the SnmpAgent from listening.
	 */
	public synchronized void stopSnmpAgent() {
		snmpLog.trace("@@@@@ inside stopSnmpAgent @@@@@\n");
		if (this.windowsSubAgent) {
			return;
		}
		if (api == null) {
			return;
		}
		if (session == null) {
			snmpLog.warn("inside stopSnmpAgent");
			return;
		}
		try {
			snmpLog.debug("stopping the SnmpSession.....");
			session.close();
			if (statusListener != null) {
				statusListener.processStatus(
						createStatusEvent("\nAgent stopped at port " + port
								+ "\n"));
			}
			started = false;
			// loop for 1 sec to see if session dies
			for (int i = 0; i < 50; i++) {
				if (session.isAlive()) {
					Thread.sleep(20);
				} else {
					session = null;
					return;
				}
			}
		} catch (Exception e) {
			snmpLog.error("Exception::Session already closed ");
			// The stack trace is printed only at the most verbose debug level, 3.
			if (utils.debugLevel == 3) {
				e.printStackTrace();
			}
		}
	}

	public void setWarmStart(boolean value) {
		warmStart = value;
	}

	/**
	 * A null version, or one equal to the current version ignoring case, is ignored. Matching is
	 * by substring on the lower-cased text, and "v2c" is tested before "v2" because "v2c" also
	 * contains "v2". Example: "V2C" becomes "v2c", which sets versionInInt to 1.
	 */
	public void setSnmpVersion(String version, boolean restart) {
		snmpLog.trace("@@@@@ inside setSnmpVersion @@@@@\n");
		if (version == null) {
			return;
		}
		if (version.equalsIgnoreCase(snmpVersion)) {
			return;
		}
		if (version.toLowerCase().indexOf("v1") != -1) {
			versionInInt = 0;
		} else if (version.toLowerCase().indexOf("v2c") != -1) {
			versionInInt = 1;
		} else if (version.toLowerCase().indexOf("v2") != -1) {
			versionInInt = 2;
		} else if (version.toLowerCase().indexOf("v3") != -1) {
			versionInInt = 3;
		} else {
			snmpLog
					.debug("***** Trying to set invalid Snmp Version "
							+ version);
			// An unrecognised version leaves both the version and warmStart unchanged.
			return;
		}
		snmpVersion = version;
		// Any accepted version change makes the next start trap a cold start.
		warmStart = false; //For the next StartTrap Sent from Agent it must be a Cold Start
		if (restart) {
			restartSnmpAgent();
		}
	}

	/**
	 * Default sub-agent properties, in the order noted inline: sub-agent flag, host OS, command
	 * name, OID.
	 */
	private String[] props = { "False"/*sub-agent*/, "Solaris"/*Host os*/,
			"sample-agent"/*command name*/, "enterprises"/*oid*/};

	/*
	 * Sets the sub-agent properties used by the native agent.
	 */
	public void setSubAgent(String[] props) {
		snmpLog.trace("@@@@@ inside setSubAgent @@@@@\n");
		// Copies the elements, so later changes to the caller's array do not reach the agent;
		// getSubAgent returns the internal array itself.
		this.props = new String[props.length];
		for (int i = 0; i < props.length; i++) {
			this.props[i] = props[i];
		}
	}

	public String[] getSubAgent() {
		return props;
	}

	public void serializeTable() {
		snmpV3Handler.serializeTable();
	}

	public void setTrapSourceDefault(boolean value) {
		// The logger's level is set from debugLevel before logging. The value reaches the trap
		// listener only if one exists; otherwise it is just stored.
		snmpLog.setLoggingLevel(debugLevel);
		snmpLog
				.trace("@@@@@ inside setTrapSourceDefault @@@@@\n");
		trapSourceDefault = value;
		if (trapListener != null) {
			trapListener.setTrapSourceDefault(value);
		}
	}

	/**
	 * Public field. addRemoteV3Client ignores null, so only removeRemoteV3Client can clear it.
	 */
	public RemoteV3Client remoteV3Client = null;

	public void addRemoteV3Client(RemoteV3Client remoteV3Client) {
		snmpLog.trace("@@@@@ inside addRemoteV3Client @@@@@\n");
		if (remoteV3Client != null) {
			this.remoteV3Client = remoteV3Client;
		}
	}

	public void removeRemoteV3Client() {
		snmpLog.trace("@@@@@ inside removeRemoteV3Client @@@@@\n");
		if (remoteV3Client != null) {
			remoteV3Client = null;
		}
	}

	public RemoteV3Client getRemoteV3Client() {
		return remoteV3Client;
	}

	V3Initialiser v3Initialiser = null;

	/**
	 * A null initialiser is ignored, so the current one stays in place.
	 */
	public void addV3Initialiser(V3Initialiser v3Initialiser) {
		snmpLog.trace("@@@@@ inside addV3Initialiser @@@@@\n");
		if (v3Initialiser != null) {
			this.v3Initialiser = v3Initialiser;
		}
	}

	public V3Initialiser getV3Initialiser() {
		snmpLog.trace("@@@@@ inside getV3Initialiser @@@@@\n");
		return v3Initialiser;
	}

	boolean isRemoteConfigurable = true;

	public void setVacmRemoteConfiguration(boolean value) {
		isRemoteConfigurable = value;
	}

	public boolean isRemoteConfigurable() {
		return isRemoteConfigurable;
	}

	/**
	 * Without an API the name is dropped, and the getter returns null.
	 */
	public void setEngineBootsFileName(String name) {
		snmpLog
				.trace("@@@@@ inside setEngineBootsFileName @@@@@\n");
		if (api != null) {
			api.setEngineBootsSerializeFileName(name);
		}
	}

	public String getEngineBootsFileName() {
		snmpLog
				.trace("@@@@@ inside getEngineBootsFileName @@@@@\n");
		if (api != null) {
			return api.GetEngineBootsSerializeFileName();
		}
		return null;
	}

	public void setSnmpV3Compliance(boolean value) {
		snmpLog
				.trace("@@@@@ inside setSnmpV3Compliance @@@@@\n");
		// Only takes effect when the configured version is "v3" in any case; for other versions
		// the call is silently ignored. isSnmpV3Compliance likewise reports false for those
		// versions.
		if (snmpVersion.equalsIgnoreCase("v3")) {
			snmpV3Handler.setSnmpV3Compliance(value);
			snmpV3Handler.initializeAndRegisterForV3Compliance();
		} else {
			return;
		}
	}

	public boolean isSnmpV3Compliance() {
		snmpLog
				.trace("@@@@@ inside isSnmpV3Compliance @@@@@\n");
		if (snmpVersion.equalsIgnoreCase("v3")) {
			return snmpV3Handler.isSnmpV3Compliance();
		}
		return false;
	}

	/**
	 * When true, authenticate accepts every PDU.
	 */
	boolean viewBasedFlag = false;

	private AgentParamOptions options;
	private String[] args;

	public void setViewBasedFlag(boolean value) {
		viewBasedFlag = value;
	}

	public boolean getViewBasedFlag() {
		return viewBasedFlag;
	}

	public boolean getV3Configuration() {
		return v3UserConfig;
	}

	public void setV3Configuration(boolean value) {
		v3UserConfig = value;
	}

	/**
	 * Marks the agent as an adaptor. Community authentication and notification filtering are
	 * enabled only when MIB support is requested. The v3 tables are then initialised from the
	 * "conf" directory using the chosen storage mode.
	 */
	public void initializeAdaptorV3Settings(String storage,
			boolean mibSupportForAdaptor) {
		this.v3AdaptorStorage = storage;
		this.mibSupportForAdaptor = mibSupportForAdaptor;
		this.isV3Adaptor = true;
		if (this.mibSupportForAdaptor) {
			this.getSnmpAPI().setCommunityAuthentication(true);
			this.getSnmpAPI().setNotificationFiltering(true);
		}
		snmpV3Handler.doV3Initialization("conf", v3AdaptorStorage,
				this.mibSupportForAdaptor);
	}

	public String getV3AdaptorStorageMode() {
		return v3AdaptorStorage;
	}

	public UsmUserTableRequestHandler getUsmUserTableListener() {
		return snmpV3Handler.getUsmUserTableListener();
	}

	public VacmAccessTableRequestHandler getVacmAccessTableListener() {
		return snmpV3Handler.getVacmAccessTableListener();
	}

	public VacmContextTableRequestHandler getVacmContextTableListener() {
		return snmpV3Handler.getVacmContextTableListener();
	}

	public VacmSecurityToGroupTableRequestHandler getVacmSecurityToGroupTableListener() {
		return snmpV3Handler.getVacmSecurityToGroupTableListener();
	}

	public VacmViewTreeFamilyTableRequestHandler getVacmViewTreeFamilyTableListener() {
		return snmpV3Handler.getVacmViewTreeFamilyTableListener();
	}

	public SnmpCommunityTableRequestHandler getSnmpCommunityTableListener() {
		return snmpV3Handler.getSnmpCommunityTableListener();
	}

	public SnmpTargetAddrTableRequestHandler getSnmpTargetAddrTableListener() {
		return snmpV3Handler.getSnmpTargetAddrTableListener();
	}

	public SnmpTargetAddrExtTableRequestHandler getSnmpTargetAddrExtTableListener() {
		return snmpV3Handler.getSnmpTargetAddrExtTableListener();
	}

	public SnmpTargetParamsTableRequestHandler getSnmpTargetParamsTableListener() {
		return snmpV3Handler.getSnmpTargetParamsTableListener();
	}

	public SnmpNotifyTableRequestHandler getSnmpNotifyTableListener() {
		return snmpV3Handler.getSnmpNotifyTableListener();
	}

	public SnmpNotifyFilterTableRequestHandler getSnmpNotifyFilterTableListener() {
		return snmpV3Handler.getSnmpNotifyFilterTableListener();
	}

	public SnmpNotifyFilterProfileTableRequestHandler getSnmpNotifyFilterProfileTableListener() {
		return snmpV3Handler.getSnmpNotifyFilterProfileTableListener();
	}

	/**
	 * Reads agentHome/conf/agent_startup_conf.xml. Each root child with name and value attributes
	 * becomes a flag pair in a fixed slot of a 16-entry array, then the compacted array is passed
	 * to options.init.
	 */
	public void readValuesFromConf(AgentParamOptions options, String agentHome) {
		this.options = options;
		args = new String[16];
		String fileName = agentHome + File.separator + "conf" + File.separator
				+ "agent_startup_conf.xml";
		Enumeration eNodeList = null;
		Hashtable attrList = null;
		XMLNode xmlNode = null;
		String key = null;
		String value = null;
		int keyInInt;
		try {
			eNodeList = new XMLDataReader((fileName.trim()), false)
					.getRootChildNodes().elements();
			while (eNodeList.hasMoreElements()) {
				xmlNode = (XMLNode) eNodeList.nextElement();
				attrList = xmlNode.getAttributeList();
				key = (String) attrList.get("name");
				value = ((String) attrList.get("value"));
				keyInInt = getParamId(key);
				if (value != null) {
					// Each key owns fixed slots, so the order of entries in the file does not
					// matter and a repeated key overwrites the earlier value. Keys that map to -1
					// fall through and are ignored.
					switch (keyInInt) {
					case 0:
						args[0] = "-d";
						args[1] = value;
						break;
					case 8:
						args[12] = "-c";
						args[13] = value;
						break;
					case 9:
						args[14] = "-w";
						args[15] = value;
						break;
					case 1:
						args[2] = "-m";
						args[3] = value;
						break;
					case 2:
						args[4] = "-p";
						args[5] = value;
						break;
					case 4:
						args[6] = "-f";
						args[7] = value;
						break;
					case 6:
						args[8] = "-v";
						args[9] = value;
						break;
					case 7:
						args[10] = "-t";
						args[11] = value;
						break;
					}
					value = null;
				}
			}
		} catch (Exception exp) {
			// A missing or unreadable file is only logged; options.init still runs with whatever
			// pairs were collected before the failure.
			snmpLog
					.fatal("Exception occured while reading from Agent Startup Config file.");
		}
		// compact the collected arguments, dropping unset entries
		int nullCount = 0;
		// Example: with only port 8001 and community "public" set, the slots are 4, 5, 12 and 13.
		// The loop counts 12 nulls and yields ["-p","8001","-c","public"].
		String[] argNew1 = new String[args.length];
		for (int k = 0; k < args.length; k++) {
			if (args[k] == null) {
				nullCount++;
				continue;
			}
			argNew1[k - nullCount] = args[k];
		}
		int argsLength = args.length - nullCount;
		String[] argNew2 = new String[argsLength];
		// The result keeps slot order: -d, -m, -p, -f, -v, -t, -c, -w.
		System.arraycopy(argNew1, 0, argNew2, 0, argsLength);
		options.init(argNew2);
	}

	/**
	 * Matches the trimmed key exactly and case-sensitively; anything else yields -1, which
	 * readValuesFromConf ignores.
	 */
	private int getParamId(String key) {
		int keyInInt = -1;
		if (key.trim().equals("Logging_Level(1-6)")) {
			keyInInt = 0;
		} else if (key.trim().equals("community")) {
			keyInInt = 8;
		} else if (key.trim().equals("writeCommunity")) {
			keyInInt = 9;
		} else if (key.trim().equals("MIB_file")) {
			keyInInt = 1;
		} else if (key.trim().equals("port")) {
			keyInInt = 2;
		} else if (key.trim().equals("version")) {
			keyInInt = 6;
		} else if (key.trim().equals("TrapSendingPort")) {
			keyInInt = 7;
		}
		return keyInInt;
	}

	/**
	 * Static, so it is shared by every agent; the last addActionHandler call wins.
	 */
	protected static ActionHandlerListener actionHandlerListener;

	public void addActionHandler(ActionHandlerListener listen) {
		SnmpAgent.actionHandlerListener = listen;
	}

	/**
	 * Identifies all the Thread Scheduler's used and stops
	 * allthreads used in the Snmp Agent
	 */
	public static void killSnmpAgent() {
		if (actionHandlerListener != null) {
			Hashtable hash = new Hashtable();
			hash.put("ACTION", "STOP POLLER");
			ActionHandlerEvent handler = new ActionHandlerEvent(new Object(),
					hash);
			actionHandlerListener.handleAction(handler);
		}
		SnmpStore.killSnmpAgent();
		Enumeration enm = schedulerHash.elements();
		while (enm.hasMoreElements()) {
			ThreadScheduler scheduler = (ThreadScheduler) enm.nextElement();
			scheduler.STOP_THIS();
			scheduler = null;
		}
		schedulerHash.clear();
	}

	private boolean unregisterUSM() {
		// Security model 3 is the one restartSnmpAgent removes when the agent is not running
		// version 3.
		return api.getSecurityProvider().unRegisterSecurityModel(3);
	}

	private boolean registerUSM() {
		SecurityProvider secPro = api.getSecurityProvider();
		boolean retValue = false;
		if (!secPro.isSupportedSecurityModel(3)) {
			retValue = secPro.registerSecurityModel(3,
					"com.adventnet.snmp.snmp2.usm.USMUserTable",
					"com.adventnet.snmp.snmp2.usm.USMUserEntry");
			try {
				secPro.createTable(3);
			} catch (SnmpException e) {
				retValue = false;
			}
		}
		return retValue;
	}

	public void setAclTableInstance(AclTable aclTable) {
		this.aclTable = aclTable;
	}
	public AclTable getAclTableInstance() {
		return aclTable;
	}
}

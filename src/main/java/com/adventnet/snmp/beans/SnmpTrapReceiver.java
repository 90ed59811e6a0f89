package com.adventnet.snmp.beans;

import com.adventnet.management.transport.TransportException;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.usm.USMUtils;
import com.adventnet.utils.LogInterface;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * SnmpTrapReceiver bean is used to receive the traps sent on the specified port
 * and address of the host on which this application is running.
 * <P>
 * This implements <code>SnmpClient</code> where The <code>callback()</code> method 
 * of the SnmpClient Interface is implemented
 * to get the SNMP asynchronous messages (like traps).
 * <P>
 * The traps are received through a shared <code>SnmpSession</code> per port.
 */
public class SnmpTrapReceiver implements SnmpClient, Serializable
{

    int protocol = 1;
    ProtocolOptions options = null;

    LogInterface logClient = null;
    String mibModules = "";
    boolean isTrapAuthEnabled = false;
    boolean isAutoInformResponseEnabled = true;

    /**
     * Determines whether this <code>SnmpTrapReceiver</code> holds references to the
     * shared resources. If so, they are released by <code>releaseResources()</code>.
     * @see #releaseResources()
     */
    private boolean isResourcesAllocated = false;

    /**
     * Determines whether this receiver is stopped or running.
     */
    private boolean isReceiverStopped = true;

    Vector targets;

    SnmpAPI api = null;
    SnmpSession session = null;

    MibOperations mibOps;
    Vector listeners = new Vector();

    String[] localAddresses = null;
    int port = 0;
    String community = "public";
    int version = 0; // default snmp version v1
    boolean isCallbackthreadEnabled = true;

    USMUserTable usmTable = null;
    int secModel = 3;
    String principal = "";
    String contextName = "";
    byte[] contextID = new byte[0];
    String authPassword = "";
    String privPassword = "";
    int authProtocol = 20;
    int privProtocol = 50;

    static Applet applet = null;

    String error = SnmpUtils.getString("No error");

    public SnmpTrapReceiver() {
        this(null);
    }

    /**
      * Creates a new SnmpTrapReceiver.
      */
    public SnmpTrapReceiver(int protocol , ProtocolOptions po) {
        this.protocol = protocol;
        this.options = po;
        // applet is static, so this clears applet mode for every receiver, and the applet
        // constructor sets it for all of them. loadMibs() and openSession() use whichever was set
        // last.
        applet = null;
        // initSnmpStore() counts this receiver against the shared API before initSnmp() opens the
        // port. A failure to open is swallowed, leaving only the API and MIB counts held.
        initSnmpStore(this);
        try {
             initSnmp();
        }catch (SnmpException e) {
        }

    }

    /**
     * This constructor opens no session; traps arrive only after setPort() is given a port other
     * than the current 0.
     */
    public SnmpTrapReceiver(Applet applet) {
        this.applet = applet;
        initSnmpStore(this);
    }


    /**
     * Registers the LogInterface to which debug messages are sent.
     * @param logClient the LogInterface to which the messages are logged
     * @see LogInterface
     * @see #debugPrint(String)
     */
    public void addLogClient(LogInterface logClient) {
        this.logClient = logClient;
    }

    /**
     * Adds the <code>TrapListener</code> to accept
     * the traps received by this trap receiver.
     * @param listener 
     */
    public void addTrapListener(TrapListener listener) {
        listeners.addElement(listener);

        // The session is shared per port, so the contains check keeps this receiver from being
        // added twice. Registration happens only for the first listener; updateParams() covers
        // listeners added before the session existed.
        if (listeners.size() == 1 && session != null) {
            if (session.getSnmpClients() == null || !session.getSnmpClients().contains(this)) {
                session.addSnmpClient(this);
            }
        }
    }

    /**
     * Authenticates the trap.
     * Authentication fails if the community string obtained
     * in the trap does not match with the community string in the 
     * SnmpTrapReceiver. SNMPv3 traps are accepted unless their
     * authentication failed and trap authentication is enabled.
     * @param pdu received trap
     * @param ipAddress from which the trap was received
     * @return true if the trap received is authenticated
     */
    public boolean authenticate(SnmpPDU pdu, String ipAddress) {

		boolean result = false;
        // A null PDU counts as authenticated.
        if (pdu == null)
            return true;

        if ((pdu.getCommand() == SnmpAPI.TRP_REQ_MSG) || (pdu.getCommand() == SnmpAPI.TRP2_REQ_MSG) || (pdu.getCommand() == SnmpAPI.INFORM_REQ_MSG)) {
            // Only SNMPv3 messages carry an authentication result; v1 and v2c traps are checked by
            // community below.
            Snmp3Message sm = (pdu.getVersion() == SnmpAPI.SNMP_VERSION_3) ? (Snmp3Message)pdu.getMsg() : null;
			// A v3 trap whose authentication failed is dropped only when trap authentication is
			// on; otherwise it is still delivered.
			if(sm != null && sm.isAuthenticationFailed()) {
                if (api.getDebug()) {
                    System.err.println(SnmpUtils.getString("SNMPV3 Authentication failure occured"));
                }
                if (isTrapAuthEnable()) {
                	if (api.getDebug()) {
                		System.err.println(SnmpUtils.getString("Dropping this trap"));
					}
                    return false;
                }
                return true;
			}
            // Authenticated v3 traps skip the community check entirely.
            if (pdu.getVersion() == SnmpAPI.SNMP_VERSION_3)
                return true;

            // With a null community every v1 or v2c trap fails this check.
            if (community != null)
                result = (community.equals(pdu.getCommunity()));
        }
        else if (community != null) {
            result =  (community.equals(pdu.getCommunity()));
        }
        else {
            if (api.getDebug())
                System.err.println(SnmpUtils.getString("Dropping .... Not a Trap PDU"));
            result = false;
        }
        return result;
    }



    /** 
     * Forwards received trap PDUs to the registered listeners.
     */
    public boolean callback(SnmpSession session, SnmpPDU pdu, int protocol) {

        boolean result = false;
        // Only v1 traps, v2 traps and informs reach the listeners; every other PDU is ignored. The
        // return value is always false.
        if ((pdu.getCommand() == SnmpAPI.TRP_REQ_MSG) || (pdu.getCommand() == SnmpAPI.TRP2_REQ_MSG) || (pdu.getCommand() == SnmpAPI.INFORM_REQ_MSG)) {
            genEvent(pdu);
        }

        return result;
    }

    /**
     * Stops receiving traps.
     */
    public void cleanup() {
        stop();
    }

    /**
      Creates a new UserEntry in the local USM Table.
      <pre>
      - Set the username as 'principal' and the given engineID
      - Set the authProtocol, authPassword and authKey, if the securityLevel includes auth
      - Set the privProtocol, privPassword and privKey, if the securityLevel is auth-priv
      - Set the securityLevel 
      - Set the response engineID in the EngineEntry
      - Set the engineID in the API

      @param engineID Response engineID for which the table has to be created.
      @param securityLevel securityLevel to be set in the table.
      @see USMUserEntry 
      </pre> 
     */
    public void createUserEntry (byte[] engineID, byte securityLevel) {
        usmTable = (USMUserTable)api.getSecurityProvider().getTable(USMUserEntry.USM_SECURITY_MODEL);

        // With a blank principal no entry is made and the API engine ID is left as it was.
        if (principal.trim().length() > 0) {
            USMUserEntry usmEntry = new USMUserEntry(principal.getBytes(), engineID);
            // Bit 1 of the security level marks authentication; privacy settings are applied only
            // when the level equals AUTH_PRIV.
            if ( (securityLevel & 1) == 1) { 
                usmEntry.setAuthProtocol(authProtocol);
                usmEntry.setAuthPassword(authPassword.getBytes());
                // getBytes() uses the platform default charset, so a non-ASCII password can give a
                // different key on another host.
                usmEntry.setAuthKey(USMUtils.password_to_key(authProtocol, authPassword.getBytes(), authPassword.getBytes().length, engineID)) ;

                if (securityLevel == Snmp3Message.AUTH_PRIV) {
                    usmEntry.setPrivProtocol(privProtocol);
                    usmEntry.setPrivPassword(privPassword.getBytes());
                    // The privacy key is derived with the auth protocol and cut to its first 16
                    // bytes; a 20-byte result keeps bytes 0 to 15. A result shorter than 16 bytes
                    // makes arraycopy throw.
                    byte[] tmp = USMUtils.password_to_key(authProtocol, privPassword.getBytes(), privPassword.getBytes().length, engineID);
					byte[] privkey = new byte[16];
                    System.arraycopy( tmp, 0, privkey, 0, 16 );
                    usmEntry.setPrivKey(privkey);
                }
            }
            usmEntry.setSecurityLevel(securityLevel);
            usmTable.addEntry(usmEntry);
            /* Set the response engineID in the engine entry */
            SnmpEngineEntry engine = new SnmpEngineEntry("localhost", port);
            engine.setEngineID(engineID);
            usmEntry.setEngineEntry(engine);
            // This replaces the engine ID of the shared API, so it affects every receiver using
            // it.
            api.setSnmpEngineID(engineID);
        }
    } 

    /**
     * Sends the debug messages to the <code>LogInterface</code>
     * client. If the client is not registered, the debug
     * messages are sent to the stderr. Using this method the user application
     * can take care of the debug messages.
     * @see #addLogClient(LogInterface)
     */
    public void debugPrint(String debugMsg) {
        if (logClient != null)
            logClient.dbg(debugMsg);
        else
            System.err.println(debugMsg);
    }

    /**
     * Finalization lowers the shared counts if the receiver was never released.
     */
    protected void finalize() throws Throwable {
        releaseResources();
    }

    /**
     * Creates and sends an event to all registered 
     * <code>TrapListener</code> objects.
     * @param pdu received trap pdu
     * @see com.adventnet.snmp.beans.TrapEvent
     */
    void genEvent(SnmpPDU pdu) {
        if (listeners.size() == 0) return;
        TrapEvent ev = new TrapEvent(this, pdu);
        Enumeration e = listeners.elements();
        // Listeners are called in the order they were added, on the thread that runs callback().
        // An exception from one ends the loop, so later listeners miss that trap.
        while (e.hasMoreElements()) {
            TrapListener l = (TrapListener) e.nextElement();
            l.receivedTrap(ev);
        }
    }

    public String getAuthPassword() {
        return authPassword;
    }

    public int getAuthProtocol() {
        return authProtocol;
    }

    public String getCharacterEncoding() {
        return api.getCharacterEncoding();
    }

    /**
     * Returns the community string. 
     * @return community string
     */
    public String getCommunity() {
        return community;
    }

    public String getContextID() {
        return new String(contextID);
    }

    public String getContextName() {
        return contextName;
    }

   /**
     * Returns the localAddresses on which the multihomed
     * client accepts incoming SNMP messages.
     * @see #setLocalAddresses
     * @return the local addresses set for this trap receiver, or null if none were set.
     */

    public String[] getLocalAddresses() {
		return localAddresses;
    }

    /**
     * Returns the MIB modules loaded by this bean
     * @return the MIB modules names that are loaded by this bean. The names are
     *              comma separated.
     */
    public String getMibModules() {
        return mibModules;
    }

    /**
     * Returns the MibOperations object associated with this Bean.
     * @return the MibOperations object.
     */
    public MibOperations  getMibOperations() {
        return mibOps;
    }

    /**
     * Returns the MIB file path.
     * @return the MIB file path
     */
    public String getMibPath() {
        return mibOps.getMibPath();
    }

    /**
     * Returns the port number that this trap receiver accepts
     * the traps from.
     * @return the port number
     */
    public int getPort() {
        return port;
    }

    public int getPortWithExceptionMsg() {
        return port;
    }

    public String getPrincipal() {
        return principal;
    }

    public String getPrivPassword() {
        return privPassword;
    }

    public int getSecurityModel() {
        return secModel;
    }

    public Object getSecurityTable(int securityModel) {
        return api.getSecurityProvider().getTable(securityModel);
    }
    
    /**
     * Returns the snmp version
     * @return the version of the trap protocol used.
     * @see #setSnmpVersion(int)
     */
    public int getSnmpVersion() {
        return version;
    }

    public USMUserTable getUSMTable() {
        return (USMUserTable)api.getSecurityProvider().getTable(USMUserEntry.USM_SECURITY_MODEL);
    }

    public String getcontextID() {
        return new String(contextID);
    }

    public void initJdbcParams(String drivername, String url, String username, String password) {
        try {
            this.mibOps.initJdbcParams(drivername, url, username, password);
        } catch (Exception e) {
            System.out.println(SnmpUtils.getString("Error :")+" "+e);
        }
    }

    /**
     * Initializes the security provider by calling the <code>initSecurityProvider()</code>
     * method in the <code>SnmpAPI</code> API.
     */
    public void initSecurityProvider() throws SnmpException {
        try {
            this.api.initSecurityProvider();
        } catch (SnmpException e) {
            if (api.getDebug()) {
                System.out.println(SnmpUtils.getString("Error while registering securityProvider ")+" "+e.getMessage());
            }
            throw new SnmpException(SnmpUtils.getString("Error while registering securityProvider ")+" "+e.getMessage());
        }

    }
    /**
     * Creates an snmp session.
     * @exception SnmpException if the snmp session initialization fails.
     */
    private void initSnmp() throws SnmpException {
        // Entries in SnmpServer.snmpStore are shared by every receiver in the JVM: one SnmpAPI
        // under "API" with its count under "API_TARGETS", and one session per port under
        // "SESSION"+port with its count under "SESSION"+port+"_TARGETS". The counts are read and
        // changed only inside this lock, so stop() and releaseResources() see consistent values.
        synchronized(SnmpServer.snmpStore) {
            // The API count is not raised when an alive API is already held, because
            // initSnmpStore() already counted this receiver when it was built. A new API restarts
            // the count at 1.
            if ((api == null) || (!api.isAlive())) {
                api = (SnmpAPI)SnmpServer.snmpStore.get("API");
    
                if ((api == null) || (!api.isAlive())) {
                    api = new SnmpAPI();
                    this.api.start();
                    SnmpServer.snmpStore.put("API", api);
                    SnmpServer.snmpStore.put("API_TARGETS", new Integer(1));
                }
            }
    
            session = (SnmpSession)SnmpServer.snmpStore.get("SESSION"+port);
            if ((session != null) && (session.isAlive())) {
                // A second receiver on the same port shares the open session and only raises its
                // count, and only if a count entry exists.
                Integer sessionTarget = (Integer)SnmpServer.snmpStore.get("SESSION"+port+"_TARGETS");
                if (sessionTarget != null)
                    SnmpServer.snmpStore.put("SESSION"+port+"_TARGETS", new Integer(sessionTarget.intValue() + 1));
            }
            else {
                try {
                    openSession();
                    SnmpServer.snmpStore.put("SESSION"+port, session);
                    SnmpServer.snmpStore.put("SESSION"+port+"_TARGETS", new Integer(1));
    
                }
                catch (SnmpException e)  {
                    throw new SnmpException(e.toString());
                }
            }
            // This runs for both shared and new sessions, so the receiver started last on a port
            // sets the callback thread, inform and trap auth flags for every receiver on that
            // session.
            updateParams(session);
            isResourcesAllocated = true;
            isReceiverStopped = false;
        }
    }

    /**
     * Initializes the shared SnmpStore Hashtable.
     */
    synchronized void initSnmpStore(SnmpTrapReceiver trapReceiver) {

        if (SnmpServer.snmpStore == null) {
            SnmpServer.snmpStore = new Hashtable();
        }

        synchronized(SnmpServer.snmpStore) {
            mibOps = (MibOperations)SnmpServer.snmpStore.get("MIBS");
            // MibOperations is shared by all receivers, so MIBs loaded through one are visible to
            // all of them.
            if (mibOps == null) {
                mibOps = new MibOperations();
                SnmpServer.snmpStore.put("MIBS", mibOps);
            }
    
            targets = (Vector)SnmpServer.snmpStore.get("TARGETS");
            if (targets == null) {
                targets = new Vector();
                SnmpServer.snmpStore.put("TARGETS", targets);
            }
    
            // One "" per receiver serves as a count; releaseResources() removes one.
            targets.addElement("");
            api = (SnmpAPI)SnmpServer.snmpStore.get("API");
            if ((this.api == null) || (!api.isAlive())) {
                // A new or replaced API restarts the count at 1, dropping counts held for an API
                // that is no longer alive.
                api = new SnmpAPI();
                this.api.start();
                SnmpServer.snmpStore.put("API", api);
                SnmpServer.snmpStore.put("API_TARGETS", new Integer(1));
            }
            else {
                Integer apiTargets = (Integer)SnmpServer.snmpStore.get("API_TARGETS");
                if (apiTargets != null)
                    SnmpServer.snmpStore.put("API_TARGETS", new Integer(apiTargets.intValue() + 1));
            }

            isResourcesAllocated = true;
        }
    }

    public boolean isLoadMibsFromDatabase() {
        return mibOps.isLoadFromDatabase();
    }

    public boolean isOverwriteMibsInDatabase() {

       return mibOps.isOverwriteDatabase();
    }

    /**
     * Returns the boolean value whether the SnmpTrapReceiver sends response
     * to the device on an SnmpInformRequest trap.
     *
     * @return true if the auto inform response is enabled
     * @see #setAutoInformResponse
     */
    public boolean isSetAutoInformResponse() {
        return isAutoInformResponseEnabled;
    }
    /**
     * Checks whether the given security model is supported or not.
     *@return boolean to denote the support of the security model
     */
    public boolean isSupportedSecurityModel(int securityModel) {

        return this.api.getSecurityProvider().isSupportedSecurityModel(securityModel);

    }

    /**
     * Returns the trap authentication enable flag specified by the
     * application.
     * @see #setTrapAuthEnable(boolean)
     * @return the trap authentication enable flag
     */
    public boolean isTrapAuthEnable() {
        // The session flag wins over the field; the session is shared per port, so another
        // receiver may have changed it.
        if (session != null) {
            return session.isTrapAuthEnable();
        }
        return isTrapAuthEnabled;
    }

    /**
     * Loads the MIB modules from the specified paths. 
     * The parameter takes a comma separated names of MIB files.
     */
    public void loadMibs(String mibModules) throws MibException, IOException, FileNotFoundException {
        if (applet != null) {
            mibOps.loadMibModules(applet,mibModules);
            // The names are recorded only after the load succeeds.
            this.mibModules = mibModules;
        }
        else {
            mibOps.loadMibModules(mibModules);
            this.mibModules = mibModules;
        }
    }

    /**
     * Opens Snmp session 
     */
    void openSession() throws SnmpException {
        if (session != null) {
            session.close();
            SnmpServer.snmpStore.remove(session);
        }

        session = new SnmpSession(api);
        // User and context names are applied only for v3 and only when a session is opened;
        // changing them later has no effect until the port is opened again.
        if (version == SnmpAPI.SNMP_VERSION_3) {
            if (principal.length() > 0)
               session.setUserName(principal.getBytes());
            if (contextName.length()  > 0)
               session.setContextName(contextName.getBytes());
        }
        if (community != null)
            session.setCommunity(community);

        if (localAddresses != null)
            session.setLocalAddresses(localAddresses);


        // port 0 is accepted only for protocol 2
        if (port == 0 && this.protocol != 2)
            throw new SnmpException(SnmpUtils.getString("Port 0 cannot be used for receiving traps."));

        if (applet != null) {

            session.open(applet);

            // Over an applet connection traps are requested through the SAS client when there is
            // one. Without it the session is closed, polled every 25 ms until it is no longer
            // alive, and reopened bound to the port directly.
            SASClient sasClient = session.getSASClient();
            if (sasClient == null) {
                session.close();
                while (session.isAlive()) {
                    try {
                        Thread.sleep(25);
                    }
                    catch (Exception e) {
                        System.err.println(SnmpUtils.getString("Error : ")+" "+e.getMessage());
                    }
                }
                session = new SnmpSession(api);
                session.setLocalPort(port);
                session.open(applet);
            }
            else {
                try {
                    sasClient.reqTraps(port);
                }
                catch (IOException e) {
                    throw new SnmpException(SnmpUtils.getString("Error sending req for Traps ")+" "+e);
                }
                catch (TransportException e) {
                    throw new SnmpException(SnmpUtils.getString("Error sending req for Traps ")+" "+e);
                }
            }
        }
        else {
			// Only protocol 1 binds the local port; any other value switches the session to
			// protocol 2 with the given options and leaves the port unset.
			if (protocol == 1)
            	session.setLocalPort(port);
			else {
				session.setProtocol(2);
				session.setProtocolOptions(options);
			}
            session.open();
        }
    }

    public void releaseResources() {
		int sessionTargets = 0 , apiTargets = 0 ;
        // releaseResources() can run from user code and again from finalize(); this flag makes the
        // second call return at once.
        if (!isResourcesAllocated) return;
        synchronized(SnmpServer.snmpStore) { 
            // Each receiver added one "" to the shared targets vector. When the last one is
            // removed the shared MibOperations leaves the store, and the next receiver builds a
            // new one.
            if (this.targets != null) {
                targets.removeElement("");
                int size = this.targets.size();
                if (size == 0) {
                    SnmpServer.snmpStore.remove("MIBS");
                }
            }

            // Session counts are lowered here only while the receiver is running, since stop() has
            // already lowered them otherwise.
            if (!isReceiverStopped) {
                sessionTargets = ((Integer)SnmpServer.snmpStore.remove("SESSION"+port+"_TARGETS")).intValue();
                if (sessionTargets == 1) {
                    session = (SnmpSession)SnmpServer.snmpStore.remove("SESSION"+port);
                }
                else {
                    SnmpServer.snmpStore.put("SESSION"+port+"_TARGETS", new Integer(sessionTargets - 1));
                    if (session != null)
                        session.removeSnmpClient(this);
                }
            }

            // An API that the SnmpServer beans made has no count here: it stays for them to close.
            Integer apiCount = (Integer)SnmpServer.snmpStore.remove("API_TARGETS");
            apiTargets = (apiCount == null) ? 0 : apiCount.intValue();
            if (apiTargets == 1)
                api = (SnmpAPI)SnmpServer.snmpStore.remove("API");
            else if (apiTargets > 1)
                SnmpServer.snmpStore.put("API_TARGETS", new Integer(apiTargets - 1));

            // Only the last user of the session closes it, after its store entry is gone.
            if ((sessionTargets == 1) && (session != null)) {
                session.close();
                session = null;
            }

            // Likewise only the last counted user closes the API.
            if ((apiTargets == 1) && (api != null)) {
                api.close();
                api = null;
            }

            isResourcesAllocated = false;
            isReceiverStopped = true;
        }
    }

    /**
     * Removes the passed trap listener from the trap receiver
     *  to accept the fired traps.
     */
    public void removeTrapListener(TrapListener listener) {
        listeners.removeElement(listener);
        // Once the last listener is gone this receiver detaches from the shared session, while
        // other receivers on the port keep getting traps.
        if (listeners.size() == 0 && session != null) {
            session.removeSnmpClient(this);
        }
    }

    /**
     * Sets the authpassword for the snmp v3
     */
    public void setAuthPassword(String authPassword) {
        this.authPassword = authPassword;
    }

    /**
     * Sets the authProtocol for the snmp v3
     */
    public void setAuthProtocol(int authProtocol) {
        this.authProtocol = authProtocol;
    }

    /**
     * This Boolean variable specifies whether the SnmpTrapReceiver sends response
     * to the device on an SnmpInformRequest trap.
     * @param isAutoResponse true to set the auto response
     */
    public void setAutoInformResponse(boolean isAutoResponse) {
        isAutoInformResponseEnabled = isAutoResponse;
        if (session != null) {
            session.setAutoInformResponse(isAutoResponse);
        }
    }

    /**
     * The callback method is executed in a separate thread. If set to true 
     * (which is the default) the thread will be created.
     * @param enable boolean value to inform if the callback has to exeucted in a separate thread.
     * @see SnmpSession#setCallbackthread
     */
    public void setCallbackthread(boolean enable) {
        // This takes effect only when initSnmp() next joins a session; the current session keeps
        // its setting.
        isCallbackthreadEnabled = enable;
    }

    /**
     * Sets the encoding for received SNMP OCTETSTRING
     * 
     * @param encoding name of the encoding
     * @see SnmpAPI#setCharacterEncoding
     */
    public void setCharacterEncoding(String encoding) {
        // This changes the shared API, so every receiver on it uses the new encoding.
        api.setCharacterEncoding(encoding);
    }

    /**
     * Sets the snmp community string. 
     * If a trap does not have this community, the trap 
     * will be dropped.
     * @param community community string
     */
    public void setCommunity(String community) {
        // The session community is set only when it is opened; authenticate() compares against
        // this field.
        this.community = community;
    }

    public void setContextID(byte[] contextID) {
        this.contextID = contextID;
    }

    public void setContextName(String contextName) {
        this.contextName = contextName;
    }

    /**
     * Sets the debug value to true or false.
     * @param debug defines the debug flag
     */
    public void setDebug(boolean debug) {
        // The debug flag belongs to the shared API and applies to every receiver on it.
        api.setDebug(debug);
    }

    public void setLoadMibsFromDatabase(boolean loadFromDatabase){

        mibOps.setLoadFromDatabase(loadFromDatabase);
    }

    /**
     * Sets the local ip addresses on which the trap receiver
     * accepts traps. This could be used to set ipaddress
     * for creating an multihomed snmp session.
     * @param addresses the ipaddresses on which the
     *                  traps can be received. The addresses should be specified
     *                  in the valid IP format.
     */
    public void setLocalAddresses(String[] addresses) {
        localAddresses = addresses;
    }

    /**
     * Sets the MIB modules. 
     * Calling this method will load the MIB files. 
     * The parameter takes a comma separated names of MIB files.
     */
    public void setMibModules(String mibModules) {
        this.mibModules = mibModules;
        updateMibs();
    }

    /**
     * Sets the MIB file path.
     * @param path
     */
    public void setMibPath(String path) {
        mibOps.setMibPath(path);
    }

    public void setOverwriteMibsInDatabase(boolean overwrite){

        mibOps.setOverwriteDatabase(overwrite);
    }

    /**
     * Sets the port number to listen on for traps.
     * The receiver is stopped and restarted on the new port;
     * on failure the port is reset to 0.
     * @param port port number
     */
    public void setPort(int port) {
		// Setting the same port again does nothing, so setPort(0) on a new receiver opens no
		// session.
		if ( this.port != port ) {
			// stop() must run before the field changes, because it builds the store keys from the
			// current port.
			stop();
	        this.port = port;
			try {
				initSnmp();
			}catch (Exception e) {
				// On failure the port falls back to 0 and no session is held for the new port; the
				// error is only printed.
				this.port = 0;
				System.err.println(SnmpUtils.getString("Error : ")+" "+e.getMessage());
			}
		}
    }

	public void setPortWithExceptionMsg(int port) throws SnmpException  {
		if ( this.port != port ) {
			stop();
	        this.port = port;
			try {
				initSnmp();
			}catch (Exception e) {
				this.port = 0;
				throw new SnmpException(e.toString());
			}
		}
	}


    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public void setPrivPassword(String privPassword) {
        this.privPassword = privPassword;
    }

    public void setSecurityModel(int securityModel) {
        this.secModel = securityModel;
    }

    /**
     * Sets the snmp version.
     * @param version snmp versionnumber
     * @see #getSnmpVersion()
     */
    public void setSnmpVersion(int version) {
        this.version = version;
    }
    
    /**
     * Enables or disables the trap authentication.
     * @param isEnabled default value is <code>false</code>
     * @see #isTrapAuthEnable()
     */
    public void setTrapAuthEnable(boolean isEnabled) {
        isTrapAuthEnabled = isEnabled;
        if (session != null) {
            session.setTrapAuthEnable(isTrapAuthEnabled);
        }
    }

    public void setcontextID(byte[] contextID) {
        this.contextID = contextID;
    }

    /**
     * Stops the receiving of traps.
     */
    public void stop() {
		int sessionTargets = 1;

        if (isReceiverStopped) return;

        synchronized(SnmpServer.snmpStore) {
            // The count is removed before it is read and then put back lowered, so the entry
            // disappears when the last user leaves. Only that last user closes the session; the
            // others just detach their callback.
            Integer sessionTarget = (Integer)SnmpServer.snmpStore.remove("SESSION"+port+"_TARGETS");
            if (sessionTarget != null) {
                sessionTargets = sessionTarget.intValue();
                if (sessionTargets == 1) {
                    session = (SnmpSession)SnmpServer.snmpStore.remove("SESSION"+port);
                }
                else {
                    SnmpServer.snmpStore.put("SESSION"+port+"_TARGETS", new Integer(sessionTargets - 1));
                    if (session != null)
                        session.removeSnmpClient(this);
                }
    
                // The port is cleared here, so after stop() getPort() returns 0 until a new port
                // is set.
                port = 0;
    
                if ((sessionTargets == 1) && (session != null)) {
                    session.close();
                    session = null;
                }
                isReceiverStopped = true;
            }
        }
    }

    void updateMibs() {
        try {
            loadMibs(mibModules);
        }
        catch (IOException e) {
            // I/O errors while loading the MIBs are ignored
        }
        catch (Exception e) {
            System.err.println(SnmpUtils.getString("MIB loading failed: ")+" "+e);
        }
    }

    /**
     * Updates the snmp params
     */
    private void  updateParams(SnmpSession session) {
        if (listeners.size() > 0) {
            if (session.getSnmpClients() == null || !session.getSnmpClients().contains(this)) {
                session.addSnmpClient(this);
            }
        }
        session.setCallbackthread(isCallbackthreadEnabled);
        session.setAutoInformResponse(isAutoInformResponseEnabled);
        session.setTrapAuthEnable(isTrapAuthEnabled);
    }
}

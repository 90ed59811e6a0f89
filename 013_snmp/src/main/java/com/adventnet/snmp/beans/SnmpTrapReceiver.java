package com.adventnet.snmp.beans;

import com.adventnet.management.transport.TransportException;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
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
 * <code>SnmpTrapReceiver</code> class is used to receive the SNMP traps. It
 * uses an SNMP port and whenever a trap arrives at the port, the trap is
 * notified to this class. This <code>SnmpTrapReceiver</code> notifies all the
 * <code>TrapEvent</code> to <code>TrapListener</code> who have
 * registered interest in receiving <code>TrapEvent</code>. <br>
 * The traps that are received in the form of <code>SnmpPDU</code> are
 * interpreted by the <code>MibOperations</code> and are converted into
 * the corresponding values.
 * <br>
 * <p>
 * This class implements the <code>SnmpClient</code> interface provided by the
 * SnmpAPI. In this the trap receiving can also be done in another approach by
 * using this class and <code>SnmpClient</code> interface. <br>
 * Here the <code>callback()</code> method of
 * <code>SnmpClient</code> will be called by <code>SnmpSession</code>. The
 * <code>callback</code> method is implemented such that this callback will
 * then internally will call <code>TrapListener</code>. <br>
 * <p>
 * Be sure to stop the <code>SnmpTrapReceiver</code> (by calling {@link
 * SnmpTrapReceiver#stop() stop()} method) if it is no longer needed to receive
 * traps. <br>
 * <p>
 * Finally, when <code>SnmpTrapReceiver</code> is no longer needed, the
 * <code>releaseResources()</code> method must be called.<br>
 * 
 * The <code>GenericSnmpTrapReceiver</code> is given as an example:
 * <pre>
 * // Creates an <code>SnmpTrapReceiver</code> object and the
 * // mibmodules and the community
 * // for which the traps have to be received are set
 * SnmpTrapReceiver trapReceiver = new SnmpTrapReceiver(); <br>
 * // The port must be set, port 0 cannot be used for receiving traps
 * trapReceiver.setPort(1234); <br>
 * trapReceiver.setCommunity(&quot;public&quot;); <br>
 * // The MIB mdoules for which the traps should be optimally received
 * String mibModules = &quot;RFC1213-MIB, GENERIC-V2&quot;; <br>
 * // MIB modules are loaded
 * trapReceiver.loadMibs(mibModules); <br>
 * // A <code>TrapEvent</code> listener is added to the trap receiver
 * trapReceiver.addTrapListener( this );  <br>			
 * </pre> <br>
 */
public class SnmpTrapReceiver implements SnmpClient, Serializable
{
    /**
     * 1 binds a local UDP port, while 2 uses the given ProtocolOptions and is allowed to have port
     * 0.
     */
    int protocol = 1;
    ProtocolOptions options = null;
    LogInterface logClient = null;
    String mibModules = java.lang.String.valueOf(("")); //No I18N
    /**
     * Stays true from initSnmpStore until releaseResources, which returns at once while it is
     * false.
     */
    private boolean isResourcesAllocated = false;
    /**
     * Stays true until initSnmp attaches a session, and stop() and releaseResources only release
     * the session count while it is false.
     */
    private boolean isReceiverStopped = true;
    Vector<String> targets;
    SnmpAPI api = null;
    SnmpSession session = null;
    MibOperations mibOps;
    Vector<TrapListener> listeners = new Vector<TrapListener>();
    String[] localAddresses = null;
    int port = 0;
    String community = "public"; //No I18N
    int version = 0;
    boolean isCallbackthreadEnabled = true;
    /**
     * This field is static, so the last constructor to run sets the applet for every receiver in
     * the JVM.
     */
    static Applet applet = null;
    String error = SnmpUtils.getString("No error");

    /**
     * Creates an <code>SnmpTrapReceiver</code> object.
     */
    public SnmpTrapReceiver() {
        this(null);
    }
    /**  This constructor can be used if we need to receive traps on the given ProtocolOptions only.
     * Timeout and retries properties in ProtocolOptions will not apply when we are using this for receiving traps.
     * @param protocol REQD Parameter. Type of the protocol needs to be passed. 
     * @param options REQD Parameter. Protocol Options for the specified protocols 
     */
    public SnmpTrapReceiver(int protocol, ProtocolOptions options)
    {
        this.protocol = protocol;
        this.options = options;
        // Clears the shared static applet, so receivers built earlier with an applet stop loading
        // MIBs through it.
        applet = null;
        initSnmpStore(this);

        // A failure here is swallowed, so the receiver stays unbound until setPort succeeds.
        try {
            initSnmp();
        }
        catch (SnmpException ex) {
        }
    }

    /**
     * Creates an <code>SnmpTrapReceiver</code> object with the specified
     * <code>applet</code>.
     * 
     * @param applet
     *            the applet for which the traps have to be received.
     */
    public SnmpTrapReceiver(Applet applet) {
        this.applet = applet;
        initSnmpStore(this);
    }

    /**
     * This allows to redirect debug statements to this logger.
     * 
     * @param client
     *            the logger that supports <code>LogInterface</code> to which
     *            output should be redirected.
     */
    public void addLogClient(LogInterface client) {
        this.logClient = client;
    }

    /**
     * Registers a trap listener which listens on the incoming traps. When
     * traps are received the respective <code>TrapEvent</code> are notified
     * to the <code>TrapListener</code>.
     * 
     * @param tl
     *            the trap listener which is interested in receiving the
     *            <code>TrapEvent</code>.
     */
    public void addTrapListener(TrapListener tl)
    {
        listeners.addElement(tl);
        // Registers with the session only on the first listener; later listeners are reached
        // through genEvent's loop.
        if (listeners.size() == 1) {
            if (session != null) {
                // Checks for an existing registration so the session never calls back this
                // receiver twice for one PDU.
                if (session.getSnmpClients() == null
                        || !session.getSnmpClients().contains(this)) {
                    session.addSnmpClient(this);
                }
            }
        }
    }

    /**
     * Releases the allocated resources when this object is garbage collected.
     */
     protected void finalize() throws Throwable
     {
        releaseResources();
    }

    /**
     * <P>Authenticates the validity of the community string received in the PDU.</p>
     * 
     * @param p the trap PDU
     * @param authToken the authentication token
     * @return <code>true</code> if the PDU is <code>null</code> or its
     *         community string matches, <code>false</code> otherwise.
     */
    public boolean authenticate(SnmpPDU p, String authToken)
    {
        // A null PDU is accepted.
        if (p == null) {
            return true;
        }
        // -92 is the trap PDU command
        if (p.getCommand() == -92) {
            // With a null community, every PDU is rejected.
            if (this.community != null) {
                return this.community.equals(p.getCommunity());
            }
        }
        else {
            if (this.community != null) {
                return this.community.equals(p.getCommunity());
            }
            // This branch is reached only when community is null, so the debug message shows only
            // in that case.
            if (api.getDebug()) {
                System.err.println(SnmpUtils.getString("Dropping .... Not a Trap PDU")); //No I18N
            }
        }
        return false;
    }

    /**
     * Receives the <code>SnmpPDU</code> objects for which this
     * <code>SnmpTrapReceiver</code> is registered. This <code>callback</code>
     * method is implented in such a way that it notifies the
     * <code>TrapEvent</code> by calling the <code>receivedTrap()</code> method
     * of the registered listeners.
     * 
     * @param session
     *            the session which uses this as its client.
     * @param pdu
     *            the <code> SnmpPDU </code> object received from the socket.
     * @param reason
     *            indicates the reason for the callback which can be any one of
     *            the following:
     *            <ul>
     *            <li><code>SnmpSession.SNMP_RESPONSE</code></li>
     *            <li><code>SnmpSession.SNMP_TIMEOUT</code></li>
     *            <li><code>SnmpSession.SNMP_DNSLOOKUPFAILED</code></li>
     *            </ul>
     * 
     * @return always <code>false</code>.
     */
    public boolean callback(SnmpSession session, SnmpPDU pdu, int reason) {
        // Only traps (-92), SNMPv2 traps (-89) and informs (-90) are passed on; other commands
        // and every timeout reason are ignored. A null PDU throws here.
        switch (pdu.getCommand()) {
        case -92:
        case -89:
        case -90:
            genEvent(pdu);
            return false;
        }
        return false;
    }

    /**
     * Calls the <code>stop()</code> method.
     */
    public void cleanup() {
        stop();
    }

    /**
     * Prints the debug statements.
     * 
     * @param msg
     *            the debug statement to be printed.
     */
    public void debugPrint(String msg) {
        if (logClient != null)
            logClient.dbg(msg);
        else
            System.err.println(msg);
    }

    /**
     * Notifies the <code>TrapEvent</code> to the listeners of this
     * Object.
     * 
     * @param pdu
     *            the <code>SnmpPDU</code> to be notified to the listeners.
     */
    void genEvent(SnmpPDU pdu) {
        // Skips building an event when nobody listens.
        if (listeners.size() == 0) {
            return;
        }
        TrapEvent te = new TrapEvent(this, pdu);
        // Listeners are notified in the order they were added, on the thread that runs the
        // callback.
        Enumeration<TrapListener> en = listeners.elements();
        while (en.hasMoreElements()) {
            TrapListener tl = (TrapListener) en.nextElement();
            tl.receivedTrap(te);
        }
    }

    /**
     * Retrieves the character encoding.
     * 
     * @return the character encoding used in transferring strings over SNMP.
     */
    public String getCharacterEncoding() {
        return api.getCharacterEncoding();
    }

    /**
     * Retrieves the community for which the trap packet is received.
     * 
     * @return the community to which the trap packet belongs to.
     */
    public String getCommunity() {
        return community;
    }

    /**
     * Returns the localAddresses of the local host that are being used for binding.
     * @return String[]
     */
    public String[] getLocalAddresses() {
        return localAddresses;
    }

    /**
     * Retrieves the list of comma separated MIB modules for which this trap
     * receiver is registered to receive the traps.
     * 
     * @return the list of comma separated MIB modules which are set.
     */
    public String getMibModules() {
        return mibModules;
    }

    /**
     * Returns the <code>MibOperations</code> object associated with the
     * <code>SnmpAPI</code>. This is like a tool kit for performing simple MIB
     * tasks. This includes MIB parsing, initializing MIB operations, MIB
     * compilation, loading MIB database , searching for OIDs, etc.
     * 
     * @return the <code>MibOperations</code> object
     */
    public MibOperations getMibOperations() {
        return mibOps;
    }

    /**
     * Retrieves the list of paths in which SNMP MIB files are searched for.
     * 
     * @return the list of paths in which SNMP MIB files are searched for.
     */
    public String getMibPath() {
        return mibOps.getMibPath();
    }

    /**
     * Retrieves the SNMP port which is set through the
     * <code>setPort(int port)</code> method.
     * 
     * @return the SNMP port.
     */
    public int getPort() {
        return port;
    }

    /**
     * This method is same as getPort() method of this class.
     * 
     * @return the SNMP port
     */
    public int getPortWithExceptionMsg() {
        return port;
    }

    /** Initializes JDBC parameters.
     * @param driver REQD Parameter.Driver Classpath to initialize the 
     * JDBC Parameter.Eg: com.mysql.jdbc.Driver
     * @param url URL needed for the database connection to happen.
     * @param user user name needed for connecting to database
     * @param password password needed for the database connection.
     * 
     */
    public void initJdbcParams(String driver, String url, String user, String password)
    {
        try
        {
            mibOps.initJdbcParams(driver, url, user, password);
        } catch (Exception e)
        {
            System.out.println(SnmpUtils.getString("Error :") + " " + e);
        }
    }

    /**
     * Initializes all the SNMP basic reources like API and SNMP
     * session. These resources should
     * be released by calling <code>relaseResource()</code> or by calling
     * <code>cleanup()</code> before exiting.
     * 
     * @exception SnmpException
     *                thrown if anything goes wrong while opening the session.
     */
    private void initSnmp() throws SnmpException {
        // All receivers share the API and per-port sessions through this store, so every count
        // change is made under its lock.
        synchronized (SnmpServer.snmpStore) {

            //Allocate an API handler if it does not exist
            if (api == null || !api.isAlive()) {
                api = (SnmpAPI) SnmpServer.snmpStore.get("API"); //No I18N
                if (api == null || !api.isAlive()) {
                    api = new SnmpAPI();
                    api.start();
                    SnmpServer.snmpStore.put("API", api); //No I18N
                    SnmpServer.snmpStore.put("API_TARGETS", new Integer(1)); //No I18N
                }
            }

            //Allocate SNMP session if it does not exist or if it is not alive
            session = (SnmpSession) SnmpServer.snmpStore.get("SESSION" + port); //No I18N
            if (session != null && session.isAlive()) {
                Integer sessionTargets = (Integer) SnmpServer.snmpStore
                        .get("SESSION" + port + "_TARGETS"); //No I18N
                // A live session without a count is reused, but its count is not created.
                if (sessionTargets != null)
                    SnmpServer.snmpStore.put("SESSION" + port + "_TARGETS", new Integer( //No I18N
                            sessionTargets.intValue() + 1));
            }
            else {
                try {
                    // bind port
                    openSession();
                    SnmpServer.snmpStore.put("SESSION" + port, session); //No I18N
                    SnmpServer.snmpStore.put("SESSION" + port + "_TARGETS", new Integer(1)); //No I18N
                }
                catch (SnmpException ex) {
                    throw new SnmpException(ex.toString());
                }
            }
            // Runs after the session is chosen so that existing listeners get registered with the
            // shared session.
            updateParams(session);
            isResourcesAllocated = true;
            isReceiverStopped = false;
        }
    }

    /**
     * Initializes the <code>SnmpServer</code> store and also initializes
     * the <code>SnmpAPI</code>. It allocates a <code>SnmpAPI</code> only if it does not exist.
     * <code>MIBOperations</code> also get allocated only once here for this
     * static hash table. This method could be called only by constructors of this
     * class. This method is synchronized.
     * 
     * @param stub the <code>SnmpTrapReceiver</code> being initialized.
     */
    synchronized void initSnmpStore(SnmpTrapReceiver stub) {
        // This null check runs before locking, so two threads starting together could each create
        // a table.
        if (SnmpServer.snmpStore == null)
            SnmpServer.snmpStore = new Hashtable<>();

        synchronized (SnmpServer.snmpStore) {
            mibOps = (MibOperations) SnmpServer.snmpStore.get("MIBS"); //No I18N
            if (mibOps == null) {
                mibOps = new MibOperations();
                SnmpServer.snmpStore.put("MIBS", mibOps); //No I18N
            }
            targets = (Vector) SnmpServer.snmpStore.get("TARGETS"); //No I18N
            if (targets == null) {
                targets = new Vector<String>();
                SnmpServer.snmpStore.put("TARGETS", targets); //No I18N
            }
            // Each receiver adds one empty-string marker. releaseResources removes one, and the
            // shared MIBs are dropped only when none remain.
            targets.addElement("");//To prevent accidental deletion of targets //NO I18N

            //Allocate an API handler if it does not exist
            api = (SnmpAPI) SnmpServer.snmpStore.get("API"); //No I18N
            // A dead API is replaced and its count is reset to 1 instead of being incremented.
            if (api == null || !api.isAlive()) {
                api = new SnmpAPI();
                api.start();
                SnmpServer.snmpStore.put("API", api); //No I18N
                SnmpServer.snmpStore.put("API_TARGETS", new Integer(1)); //No I18N
            }
            else {
                Integer apiTargets = (Integer) SnmpServer.snmpStore.get("API_TARGETS"); //No I18N
                if (apiTargets != null)
                    SnmpServer.snmpStore.put("API_TARGETS", new Integer(apiTargets.intValue() //No I18N
                            + 1));
            }

            isResourcesAllocated = true;
        }
    }

    /**
     * Checks whether the MIBs needs to be loaded from the database or not.
     * 
     * @return <code> true </code> if the <code>loadOps</code> is set to
     *         load MIBs from the database, <code> false </code> otherwise.
     */
    public boolean isLoadMibsFromDatabase() {
        return mibOps.isLoadFromDatabase();
    }

    /**
     * Checks whether the MIBs in the database need to be overwritten or not.
     * 
     * @return <code> true </code> if the <code>overwriteOps</code> is set to
     *         overwrite MIBs from the database, <code> false </code>
     *         otherwise.
     */
    public boolean isOverwriteMibsInDatabase() {
        return mibOps.isOverwriteDatabase();
    }

    /**
     * Loads the MIB modules mentioned in the comma separated list to the
     * MibOperations. This calls the
     * <code>loadMibModules()</code> method of <code>MibOperations</code>.
     * 
     * @param mibList the comma separated list of MIBs to load
     * 
     * @exception MibException if an error occurs while loading the MIB module(s).
     */
    public void loadMibs(String mibList) throws MibException, IOException, FileNotFoundException {
        // Loads through the applet when one is set, otherwise loads from the local file system.
        if (applet != null) {
            mibOps.loadMibModules(applet, mibList);
            mibModules = mibList;
        }
        else {
            mibOps.loadMibModules(mibList);
            mibModules = mibList;
        }
    }

    /**
     * Opens a new SNMP session, closing any session held before.
     * 
     * @exception SnmpException
     *                thrown if the session opening fails for some reasons.
     */
    void openSession() throws SnmpException {

        // The old session is closed without changing its shared count or its "SESSION"+port entry,
        // and remove() is keyed by the session object, not by its key string.
        if (session != null) {
            session.close();
            SnmpServer.snmpStore.remove(session);
        }

        session = new SnmpSession(api);
        if (community != null)
            session.setCommunity(community);
        if (localAddresses != null)
            session.setLocalAddresses(localAddresses);

        // Port 0 is rejected only after a session object has been created, so the new session is
        // left unopened when the exception is thrown.
        if ((port == 0) && (protocol != 2)) //No I18N
            throw new SnmpException(SnmpUtils.getString("Port 0 cannot be used for receiving traps.")); //No I18N

        if (applet != null) {
                session.open(applet);
                SASClient sasClient = session.getSASClient();
                // Without a SASClient the code waits in 25 ms steps until the session is dead,
                // then reopens it on the local port without requesting traps.
                if (sasClient == null) {
                    session.close();
                    while (session.isAlive()) {
                        try {
                            Thread.sleep(25);
                        }
                        catch (Exception e) {
                            System.err.println(SnmpUtils.getString("Error : ") + " " + e.getMessage());
                        }
                    }
                    session = new SnmpSession(api);
                    session.setLocalPort(port);
                    session.open(applet);
                    return;
                }
                try {
                    // Asks the applet's server-side relay to forward traps arriving on this port.
                    sasClient.reqTraps(port);
                }
                catch (IOException ioe) {
                    throw new SnmpException(SnmpUtils
                            .getString("Error sending req for Traps ") + " " + ioe);
                }
                catch (TransportException sae) {
                    throw new SnmpException(SnmpUtils
                            .getString("Error sending req for Traps ") + " " + sae);
                }
        }
        else {
            if (protocol == 1)
                session.setLocalPort(port);
            else {
                session.setProtocol(2);
                session.setProtocolOptions(options);
            }
            session.open();
        }
    }

    /**
     * Releases all the SNMP resources that were allotted. This will release all
     * the allocated resources such as API, session, target, thread, etc.
     */
    public void releaseResources() {
        Integer sessionTargets;
        int count = 0;
        // Makes repeated calls, including the one from finalize, do nothing after the first
        // release.
        if (!isResourcesAllocated)
            return;

        synchronized (SnmpServer.snmpStore) {
            if (targets != null) {
                // Removes one marker, matched by equals.
                targets.removeElement(java.lang.String.valueOf(("")));
                if (targets.size() == 0)
                    SnmpServer.snmpStore.remove("MIBS");
            }

         
            // The session count was already dropped by stop(), so it is skipped here to avoid
            // decrementing it twice.
            if (!isReceiverStopped) {
                sessionTargets = (Integer) SnmpServer.snmpStore.remove("SESSION"
                        + port + "_TARGETS"); //No I18N
                // Throws NullPointerException if the "_TARGETS" entry is missing.
                count = sessionTargets.intValue();
                // Only the last user removes the session from the store and closes it below.
                if (count == 1)
                    session = (SnmpSession) SnmpServer.snmpStore.remove("SESSION"
                            + port);
                else {
                    SnmpServer.snmpStore.put("SESSION" + port + "_TARGETS",
                            new Integer(count - 1));
                    if (session != null)
                        session.removeSnmpClient(this);
                }
            }
            // Throws NullPointerException if API_TARGETS is missing, for example after a dead API
            // was replaced elsewhere.
            Integer apiTargets = (Integer) SnmpServer.snmpStore.remove("API_TARGETS"); //No I18N
            int apiCount = apiTargets.intValue();
            if (apiCount == 1)
                api = (SnmpAPI) SnmpServer.snmpStore.remove("API");
            else

                SnmpServer.snmpStore.put("API_TARGETS", new Integer(apiCount - 1));
            // Checking count == 1 keeps a session that other receivers still share from being
            // closed.
            if (session != null && count == 1) {
                session.close();
                session = null;
            }

            if (api != null && apiCount == 1) {
                api.close();
                api = null;
            }
            isResourcesAllocated = false;
            isReceiverStopped = true;
        }
    }

    /**
     * Removes a trap listener which listens on the incoming traps.
     * 
     * @param tl
     *            the trap listener which is removed from listening on the
     *            <code>TrapEvent</code>.
     */
    public void removeTrapListener(TrapListener tl) {
        listeners.removeElement(tl);
        // Unregisters from the session once the last listener is gone, so the shared session stops
        // calling back.
        if (listeners.size() == 0) {
            if (session != null) {
                session.removeSnmpClient(this);
            }
        }
    }

    /**
     * Sets the mechanism for packet retrieval by a separate thread or through
     * normal polling mechanism. <br>
     * 
     * @param flag
     *            <code>true</code> if the pdu's should be retrieved by a separate
     *            thread , <code>false</code> otherwise.
     * 
     */
    public void setCallbackthread(boolean flag) {
        // Takes effect only on the next initSnmp, through updateParams.
        isCallbackthreadEnabled = flag;
    }

    /**
     * Sets the character encoding.
     * 
     * @param encode
     *            the encoding to be set.
     */
    public void setCharacterEncoding(String encode) {
        api.setCharacterEncoding(encode);
    }

    /**
     * Sets the <code>community</code>for which the SNMP trap packets are
     * received.
     * 
     * @param community
     *            the community for which the trap packet is received.
     */
    public void setCommunity(String community) {
        this.community = community;
    }

    /**
     * Sets the <code>debug</code> flag for debugging.
     * 
     * @param debug
     *            if <code> true </code>, internal debug statements are sent to
     *            the standard output <code> false </code> otherwise.
     */
    public void setDebug(boolean debug) {
        api.setDebug(debug);
    }

    /**
     * Determines the place from where the MIB modules should get the data.
     * 
     * @param load
     *            if <code> true </code> the data is retrieved from the
     *            database <code> false </code> otherwise.
     */
    public void setLoadMibsFromDatabase(boolean load) {
        mibOps.setLoadFromDatabase(load);
    }

    /**
     * This sets the localAddresses for binding. This will enable a trapReceiver 
     * to receive traps in the local host only on these addresses. 
     * @param addresses String[] An array of addresses for a trapReciever object to bind to.
     */
    public void setLocalAddresses(String[] addresses) {
        localAddresses = addresses;
    }

    /**
     * Sets the list of comma separated MIB modules for which this trap listener
     * is interested and loads them.
     * 
     * @param mibList
     *            the list of MIBs to load
     */
    public void setMibModules(String mibList) {
        this.mibModules = mibList;

        updateMibs();
    }

    /**
     * Sets the list of paths in which SNMP MIB files are searched for.
     * 
     * @param path
     *            the list of paths in which SNMP MIB files are searched for.
     */
    public void setMibPath(String path) {
        mibOps.setMibPath(path);
    }

    /**
     * Determines the place where the MIB data has to be saved.
     * 
     * @param overwrite
     *            if <code> true </code> the MIB data should be over written
     *            <code> false </code> otherwise.
     */
    public void setOverwriteMibsInDatabase(boolean overwrite) {
        mibOps.setOverwriteDatabase(overwrite);
    }

    /**
     * Sets the <code>port</code> on which the SNMP traps are
     * received.
     * 
     * @param port
     *            the port on which the traps have to be received.
     */
    public void setPort(int port) {
        // Setting the same port does nothing. Otherwise the old port is released before binding
        // the new one.
        if (this.port != port) {
            stop();
            this.port = port;
            try {
                initSnmp();
            }
            catch (Exception ex) {
                // On failure the port falls back to 0 and the error is only printed; compare
                // setPortWithExceptionMsg, which throws.
                this.port = 0;
                System.err.println(SnmpUtils.getString("Error : ") + " " + ex.getMessage());
            }
        }
    }

    /**
     * Sets the port with the exceptionmessage for trapreceiver.
     * 
     * @param trapPort the port on which the traps have to be received.
     * @exception SnmpException thrown when the port cannot be configured.
     */
    public void setPortWithExceptionMsg(int trapPort) throws SnmpException {
        if (this.port != trapPort) {
            stop();
            this.port = trapPort;
            try {
                initSnmp();
            }
            catch (Exception ex) {
                this.port = 0;
                throw new SnmpException(ex.toString());
            }
        }
    }

    /**
     * Stops receiving traps, closing the session when no other receiver
     * uses it.
     */
    public void stop() {
        // stop() clears the port, so a later releaseResources cannot find the old session key.
        if (isReceiverStopped)
            return;
        int count = 0;
        Integer sessionTargets;
        synchronized (SnmpServer.snmpStore) {

            sessionTargets = (Integer) SnmpServer.snmpStore.remove("SESSION"
                    + port + "_TARGETS"); //No I18N
            // Returns without marking the receiver stopped, so stop() stays active on later calls.
            if (sessionTargets == null)
                return;
            count = sessionTargets.intValue();
            if (count == 1)
                session = (SnmpSession) SnmpServer.snmpStore.remove("SESSION" //No I18N
                        + port);
            else {
                SnmpServer.snmpStore.put("SESSION" + port + "_TARGETS", //No I18N
                        new Integer(count - 1));
                if (session != null)
                    session.removeSnmpClient(this);
            }
            // Clears the port so the next setPort with any non-zero value triggers initSnmp again.
            port = 0;

            if (session != null && count == 1) {
                session.close();
                session = null;
            }

            isReceiverStopped = true;
        }
    }

    /**
     * Attempts to load the MIBs again after setting MIBModules. This uses the
     * <code>loadMibs</code> method.
     */

    void updateMibs() {
        // An IOException is dropped without any message, unlike the other failures.
        try {
            loadMibs(mibModules);
        }
        catch (IOException ex) {
        }
        catch (Exception ex) {
            System.err.println(SnmpUtils.getString("MIB loading failed: ") + " " + ex);//No I18N
        }
    }

    /**
     * Updates all the new parameters set for this object. This method
     * registers itself with the session if there are listeners to receive
     * the <code>TrapEvent</code>.
     * 
     * @param session
     *            the <code>SnmpSession</code> object to which the parameters
     *            have to be updated.
     */
    private void updateParams(SnmpSession session) {
        if (listeners.size() > 0) {
            if (session.getSnmpClients() == null
                    || !session.getSnmpClients().contains(this)) {
                session.addSnmpClient(this);
            }
        }

        // Applies the current callback-thread choice to the shared session, so it affects every
        // receiver on that port.
        session.setCallbackthread(isCallbackthreadEnabled);
    }
}

package com.adventnet.snmp.rmi;

import com.adventnet.snmp.beans.TrapEvent;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Remote mirror of <CODE>com.adventnet.snmp.beans.SnmpTrapReceiver</CODE>
 * <BR>
 * Starting points are <CODE>initSecurityProvider()</CODE> and <CODE>setPort()</CODE>.
 * <BR>
 * The TrapListener of the local bean acts only as a proxy, forwarding the call
 * with any data to all added TrapListeners.
 *
 * @see com.adventnet.snmp.beans.SnmpTrapReceiver
 * @see com.adventnet.snmp.beans.SnmpAPI
 */
class SnmpTrapReceiverImpl extends UnicastRemoteObject implements SnmpTrapReceiver, com.adventnet.snmp.beans.TrapListener {
    /**
     * Every remote call is forwarded to this bean, which does all the real work.
     */
    com.adventnet.snmp.beans.SnmpTrapReceiver        theTrapReceiver    = null;
    /**
     * Listeners are stored without null or duplicate checks. A listener added twice gets each trap
     * twice, and a null entry just logs an error on every trap.
     */
    Vector listeners         = new Vector();

    public SnmpTrapReceiverImpl() throws RemoteException
    {
        super();
        try {
            theTrapReceiver    = new com.adventnet.snmp.beans.SnmpTrapReceiver();
            // This object registers itself with the bean so that receivedTrap is called for every
            // incoming trap. It must be added after the bean exists and before any client listener
            // is added.
            theTrapReceiver.addTrapListener(this);
        } catch (Exception e) {
            // Only the text of the cause is kept; the original exception and its stack trace are
            // not chained into the RemoteException.
            throw new RemoteException(e.toString());
        }
    }

    /**
     * Adds a trapListener
     * <CODE>trapL</CODE>.
     *
     * @param trapL TrapListener to be added.
     */
    public void addTrapListener(TrapListener trapL) throws RemoteException
    {
        // The bean needs no change here, because it already forwards every trap through this
        // object.
        listeners.addElement(trapL);
    }

    /**
     *
     * <p>Terminates the trap listening thread and refreshes the
     * vectors of MibLoader and SnmpAPI.</p>
     */
    public void cleanup() throws RemoteException
    {
        // Unlike releaseResources, this goes through the bean's cleanup. The listener vector here
        // is left unchanged by both.
        theTrapReceiver.cleanup();
    }

    /**
     * Creates User for snmpv3
     * @param userName username of the User
     * @param authType authentication type
     */
    public void createUserEntry(byte[] userName, byte authType) throws RemoteException
    {
        theTrapReceiver.createUserEntry(userName, authType);
    }

    /**
     * Gets the authentication password used for the authentication
     * protocol to obtain the authentication key.
     */
    public String getAuthPassword() throws RemoteException
    {
        return theTrapReceiver.getAuthPassword();
    }

    /**
     * Gets the type of SNMPV3 AUTH protocol
     * @return authentication type
     */
    public int getAuthProtocol() throws RemoteException
    {
        return theTrapReceiver.getAuthProtocol();
    }

    /**
     * Gets the default community string in use.
     * @return the default community used.
     */
    public String getCommunity() throws RemoteException
    {
        return theTrapReceiver.getCommunity();
    }

    /**
     * Gets the contextName  used for V3.
     * @return contextName
     */
    public String getContextName() throws RemoteException
    {
        return theTrapReceiver.getContextName();
    }

    /**
     * Returns the array of local addresses the SnmpTrapReceiver binds to.
     */
    public String[] getLocalAddresses() throws RemoteException
    {
        return theTrapReceiver.getLocalAddresses();
    }

    /**
     * Gets the mibs loaded by the loadMibs method
     * @return Mibs already loaded
     */
    public String getMibModules() throws RemoteException
    {
        return theTrapReceiver.getMibModules();
    }

    /**
     * Gets the MibOperations to Resolve the OIDs sent through Varbind
     * @return MibOperations
     */
    public MibOperations getMibOperations() throws RemoteException
    {
        // A new wrapper is built on every call, so two calls never return the same remote object.
        return new MibOperationsImpl(theTrapReceiver.getMibOperations());
    }

    /**
     * Gets the port on which it is listening
     */
    public int getPort() throws RemoteException
    {
        return theTrapReceiver.getPort();
    }

    /**
     * Gets the V3 User Name here it returns the principal
     * @return Username
     */
    public String getPrincipal() throws RemoteException
    {
        return theTrapReceiver.getPrincipal();
    }

    /**
     * Gets the privacy passwd for V3
     */
    public String getPrivPassword() throws RemoteException
    {
        return theTrapReceiver.getPrivPassword();
    }

    /**
     * Gets the security model in use for SNMPV3.
     * @return the security-model in use
     */
    public int getSecurityModel() throws RemoteException
    {
        return theTrapReceiver.getSecurityModel();
    }

    /**
     * Gets the security table of SNMPV3
     */
    public Object getSecurityTable(int type) throws RemoteException
    {
        return theTrapReceiver.getSecurityTable(type);
    }

    /**
     * Gets the version of SNMP in use.
     * @return the version used.
     *             <BR><B><CODE>SNMPAPI.V1</CODE></B>.
     *             <BR><B><CODE>SNMPAPI.V2</CODE></B>.
     *             <BR><B><CODE>SNMPAPI.V3</CODE></B>.
     */
    public int getSnmpVersion() throws RemoteException
    {
        return theTrapReceiver.getSnmpVersion();
    }

    /**
     * Gets the contextID  used for V3.
     * @return contextID
     */
    public String getcontextID() throws RemoteException
    {
        return theTrapReceiver.getcontextID();
    }

    /**
     * Initializes the security Provider for V3
     */
    public void initSecurityProvider() throws RemoteException
    {
        try {
            // Checked exceptions from the bean reach the client only as a RemoteException carrying
            // their text.
            theTrapReceiver.initSecurityProvider();
        } catch (Exception e) {
            throw new RemoteException(e.toString());
        }
    }

    /**
     * Returns true if the security model is supported.
     * @return whether the security model is supported.
     */
    public boolean isSupportedSecurityModel(int model) throws RemoteException
    {
        return theTrapReceiver.isSupportedSecurityModel(model);
    }

    /**
     * Loads a list of mibs.
     * @param names The list of file names.
     */
    public void loadMibs(String names) throws RemoteException
    {
        try {
            // Load failures reach the client only as a RemoteException carrying their text.
            theTrapReceiver.loadMibs(names);
        } catch (Exception e) {
            throw new RemoteException(e.toString());
        }
    }

    /**
     * Callback from the local bean. Just resend the event to all remote and local
     * trapListeners.
     */
    public void receivedTrap(com.adventnet.snmp.beans.TrapEvent te)
    {
        // The event is rebuilt with a fresh String source and only the trap PDU copied over, so
        // listeners never see the local bean as the source and any other data of te is dropped.
        // One event object is shared by every listener.
        TrapEvent event = new TrapEvent(new String(""), te.getTrapPDU());

        TrapListener listener;
        for (Enumeration e=listeners.elements(); e.hasMoreElements(); ) {
            listener = (TrapListener)e.nextElement();
            try {
                // Listeners are called one after another on the thread that delivered the trap, so
                // a slow listener delays all later ones.
                listener.receivedTrap(event);
            } catch (Exception e2) {
                // A failing listener is only logged and stays registered, so the rest still get
                // this trap and the failing one is tried again on every later trap.
                System.err.println("Unable to forward trap event: " + e2);
            }
        }
    }

    /**
     * Terminates the trap listening thread and releases the resources in use.
     */
    public void releaseResources() throws RemoteException
    {
        // Registered client listeners are kept; they are not removed here.
        theTrapReceiver.releaseResources();
    }

    /**
     * Removes the trapListener
     * <CODE>trapL</CODE>.
     *
     * @param trapL TrapListener to be removed.
     */
    public void removeTrapListener(TrapListener trapL) throws RemoteException
    {
        // Matches by equals and removes only the first match. It does nothing if the listener is
        // not present.
        listeners.removeElement(trapL);
    }

    /**
     * Sets the authentication password used for the authentication
     * protocol to obtain the authentication key.
     */
    public void setAuthPassword(String authPassword)
                throws RemoteException {
        theTrapReceiver.setAuthPassword(authPassword);
    }

    /**
     * Sets the type of SNMPV3 AUTH protocol.
     * @param type authentication type  Can be any of the following types.
     *             <BR><B><CODE>USM.USMAUTHTYPE_HMACMD5 </CODE></B>.
     *             <BR><B><CODE>USM.USMAUTHTYPE_HMACSHA </CODE></B>.
     */
    public void setAuthProtocol(int type)
                throws RemoteException {
        theTrapReceiver.setAuthProtocol(type);
    }

    /**
     * Sets the community string to be used.
     * @param comm community string value
     */
    public void setCommunity(String comm)
                throws RemoteException {
        theTrapReceiver.setCommunity(comm);
    }

    /**
     * Sets the contextID  used for V3 securityModel.
     */
    public void setContextID(byte[] id) throws RemoteException
    {
        theTrapReceiver.setContextID(id);
    }

    /**
     * Sets the contextName  used for V3.
     */
    public void setContextName(String contextName)
                throws RemoteException {

        theTrapReceiver.setContextName(contextName);
    }

    /**
     *
     * <p>Sets the debug mode for the trapreceiver.</p>
     */
    public void setDebug(boolean flag)
                throws RemoteException {
        theTrapReceiver.setDebug(flag);
    }

    /**
     * This method can be used to bind the SnmpTrapReceiver to specific local address(es).
     * If this method is not used the IP_ADDR_ANY address is bound.
     *
     */
    public void setLocalAddresses(String[] addr)
                throws RemoteException {

        theTrapReceiver.setLocalAddresses(addr);
    }

    /**
     * Sets the module names, separated by commas.
     * Loads the given mibs for resolving the OIDs.
     * @param names names of Modules should be delimited by comma (',')
     */
    public void setMibModules(String names)
                throws RemoteException {
        theTrapReceiver.setMibModules(names);
    }

    /**
     * <P>Sets the port to which it binds and listen for trap.
     * On set of a new port it stops the receiving thread and
     * configures the engine with the new port.</P>
     *
     * <P> This method should be called after setting of all other params.Set trapPort
     * to zero if you are interested in an anonymous port.
     */
    public void setPort(int port)
                throws RemoteException {
        // Any failure in this call is not converted here; use setPortWithExceptionMsg to receive
        // bind failures as a RemoteException.
        theTrapReceiver.setPort(port);
    }

    /**
     * Sets the trapport to listen on, reporting failures as an exception.
     *
     * @param port The port to listen for traps
     */
    public void setPortWithExceptionMsg(int port)
                throws RemoteException {

        try {
            // Bind failures are passed to the client as a RemoteException carrying their text.
            theTrapReceiver.setPortWithExceptionMsg(port);
        } catch (Exception e) {
            throw new RemoteException(e.toString());
        }
    }

    /**
     * Set the principal (V3 user name).
     */
    public void setPrincipal(String principal)
                throws RemoteException {
    theTrapReceiver.setPrincipal(principal);
    }

    /**
     * Sets the privacy (V3) password.
     */
    public void setPrivPassword(String privPassword)
                throws RemoteException {
        theTrapReceiver.setPrivPassword(privPassword);
    }

    /**
     * Sets the security model to be in use.
     */
    public void setSecurityModel(int model)
                throws RemoteException {

        theTrapReceiver.setSecurityModel(model);
     }

    /**
     * Sets the version of the SNMP protocol to use.
     * accepts trap messages for the versions mentioned.
     * @param version <CODE>AdventNetSnmpAPI.V1,AdventNetSnmpAPI.V2,AdventNetSnmpAPI.V3</CODE>.
     */
    public void setSnmpVersion(int version)
                throws RemoteException {
        theTrapReceiver.setSnmpVersion(version);

    }

    /**
     * Sets the contextID  used for V3 securityModel.
     */
    public void setcontextID(byte[] id) throws RemoteException
    {
        theTrapReceiver.setcontextID(id);
    }

}

package com.adventnet.snmp.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote mirror interface of <CODE>com.adventnet.snmp.beans.SnmpTrapReceiver</CODE>
 * <BR>
 * Starting points are <CODE>initSecurityProvider()</CODE> and <CODE>setPort()</CODE>.
 *
 * @see com.adventnet.snmp.beans.SnmpTrapReceiver
 * @see com.adventnet.snmp.beans.SnmpAPI
 */
public interface SnmpTrapReceiver extends Remote {
    /**
     * Adds a trapListener
     * <CODE>trapL</CODE>.
     *
     * @param trapL TrapListener to be added.
     */
    public void addTrapListener(TrapListener trapL) throws RemoteException;

    /**
     *
     * <p>Terminates the trap listening thread and refreshes the
     * vectors of MibLoader and SnmpAPI.</p>
     */
    public void cleanup() throws RemoteException;

    /**
     * Creates User for snmpv3
     * @param userName username of the User
     * @param authType authentication type
     */
    public void createUserEntry(byte[] userName, byte authType) throws RemoteException;

    /**
     * Gets the authentication password used for the authentication
     * protocol to obtain the authentication key.
     */
    public String getAuthPassword() throws RemoteException;

    /**
     * Gets the type of SNMPV3 AUTH protocol
     * @return authentication type
     */
    public int getAuthProtocol() throws RemoteException;

    /**
     * Gets the default community string in use.
     * @return the default community used.
     */
    public String getCommunity() throws RemoteException;

    /**
     * Gets the contextName  used for V3.
     * @return contextName
     */
    public String getContextName() throws RemoteException;

    /**
     * Returns the array of local addresses the SnmpTrapReceiver binds to.
     */
    public String[] getLocalAddresses() throws RemoteException;

    /**
     * Gets the mibs loaded by the loadMibs method
     * @return Mibs already loaded
     */
    public String getMibModules() throws RemoteException;

    /**
     * Gets the MibOperations to Resolve the OIDs sent through Varbind
     * @return MibOperations
     */
    public MibOperations getMibOperations() throws RemoteException;

    /**
     * Gets the port on which it is listening
     */
    public int getPort() throws RemoteException;

    /**
     * Gets the V3 User Name here it returns the principal
     * @return Username
     */
    public String getPrincipal() throws RemoteException;

    /**
     * Gets the privacy passwd for V3
     */
    public String getPrivPassword() throws RemoteException;

    /**
     * Gets the security model in use for SNMPV3.
     * @return the security-model in use
     */
    public int getSecurityModel() throws RemoteException;

    /**
     * Gets the security table of SNMPV3
     */
    public Object getSecurityTable(int type) throws RemoteException;

    /**
     * Gets the version of SNMP in use.
     * @return the version used.
     *             <BR><B><CODE>SNMPAPI.V1</CODE></B>.
     *             <BR><B><CODE>SNMPAPI.V2</CODE></B>.
     *             <BR><B><CODE>SNMPAPI.V3</CODE></B>.
     */
    public int getSnmpVersion() throws RemoteException;

    /**
     * Gets the contextID  used for V3.
     * @return contextID
     */
    public String getcontextID() throws RemoteException;

    /**
     * Initializes the security Provider for V3
     */
    public void initSecurityProvider() throws RemoteException;

    /**
     * Returns true if the security model is supported.
     * @return whether the security model is supported.
     */
    public boolean isSupportedSecurityModel(int model) throws RemoteException;

    /**
     * Loads a list of mibs.
     * @param names The list of file names.
     */
    public void loadMibs(String names) throws RemoteException;

    /**
     * Terminates the trap listening thread and releases the resources in use.
     */
    public void releaseResources() throws RemoteException;

    /**
     * Removes the trapListener
     * <CODE>trapL</CODE>.
     *
     * @param trapL TrapListener to be removed.
     */
    public void removeTrapListener(TrapListener trapL) throws RemoteException;

    /**
     * Sets the authentication password used for the authentication
     * protocol to obtain the authentication key.
     */
    public void setAuthPassword(String authPassword) throws RemoteException;

    /**
     * Sets the type of SNMPV3 AUTH protocol.
     * @param type authentication type  Can be any of the following types.
     *             <BR><B><CODE>USM.USMAUTHTYPE_HMACMD5 </CODE></B>.
     *             <BR><B><CODE>USM.USMAUTHTYPE_HMACSHA </CODE></B>.
     */
    public void setAuthProtocol(int type) throws RemoteException;

    /**
     * Sets the community string to be used.
     * @param comm community string value
     */
    public void setCommunity(String comm) throws RemoteException;

    /**
     * Sets the contextID  used for V3 securityModel.
     */
    public void setContextID(byte[] id) throws RemoteException;

    /**
     * Sets the contextName  used for V3.
     */
    public void setContextName(String contextName) throws RemoteException;

    /**
     *
     * <p>Sets the debug mode for the trapreceiver.</p>
     */
    public void setDebug(boolean flag) throws RemoteException;

    /**
     * This method can be used to bind the SnmpTrapReceiver to specific local address(es).
     * If this method is not used the IP_ADDR_ANY address is bound.
     *
     */
    public void setLocalAddresses(String[] addr) throws RemoteException;

    /**
     * Sets the module names, separated by commas.
     * Loads the given mibs for resolving the OIDs.
     * @param names names of Modules should be delimited by comma (',')
     */
    public void setMibModules(String names) throws RemoteException;

    /**
     * <P>Sets the port to which it binds and listen for trap.
     * On set of a new port it stops the receiving thread and
     * configures the engine with the new port.</P>
     *
     * <P> This method should be called after setting of all other params.Set trapPort
     * to zero if you are interested in an anonymous port.
     */
    public void setPort(int port) throws RemoteException;

    /**
     * Sets the trapport to listen on, reporting failures as an exception.
     *
     * @param port The port to listen for traps
     */
    public void setPortWithExceptionMsg(int port) throws RemoteException;

    /**
     * Set the principal (V3 user name).
     */
    public void setPrincipal(String principal) throws RemoteException;

    /**
     * Sets the privacy (V3) password.
     */
    public void setPrivPassword(String privPassword) throws RemoteException;

    /**
     * Sets the security model to be in use.
     */
    public void setSecurityModel(int model) throws RemoteException;

    /**
     * Sets the version of the SNMP protocol to use.
     * accepts trap messages for the versions mentioned.
     * @param version <CODE>AdventNetSnmpAPI.V1,AdventNetSnmpAPI.V2,AdventNetSnmpAPI.V3</CODE>.
     */
    public void setSnmpVersion(int version) throws RemoteException;

    /**
     * Sets the contextID  used for V3 securityModel.
     */
    public void setcontextID(byte[] id) throws RemoteException;
}

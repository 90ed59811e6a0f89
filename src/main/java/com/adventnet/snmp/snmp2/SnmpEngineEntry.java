package com.adventnet.snmp.snmp2;

import com.adventnet.utils.DatabaseTableParams;
import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.SQLException;

/**
 * SnmpEngineEntry - class that represents a database row that is used to
 * support remote SNMPv3 agents. The following information is stored in a
 * <code>SnmpEngineEntry</code>
 * <ul>
 * <li>Remote Host Address</li>
 * <li>Remote Port</li>
 * <li>Engine Id</li>
 * <li>Engine Time</li>
 * <li>Engine Boots</li>
 * </ul>
 * 
 */
public class SnmpEngineEntry implements Serializable
{
    String remoteHost, engineName=null;
    int remotePort;
    boolean transportProvider = false;
    byte[] engineID;
    private int engineTime, lastReceivedEngineTime;
    private long localTime = 0;
    private int engineBoots;


    /**
     * Get the value of remoteHost.
     * 
     * @return Value of remoteHost.
     */
    public String getRemoteHost()
    {
        return remoteHost;
    }

    /**
     * Get the value of remotePort.
     * 
     * @return Value of remotePort.
     */
    public int getRemotePort()
    {
        return remotePort;
    }

    /**
     * Get the value of engineID.
     * 
     * @return Value of engineID.
     */
    public byte[] getEngineID()
    {
        return engineID;
    }

    /**
     * Set the value of engineID.
     * 
     * @param v
     *            Value to assign to engineID.
     */
    public void setEngineID(byte[] v)
    {
        // Null is accepted to clear the ID; otherwise only lengths 5 to 32 bytes are stored, and
        // any other length is ignored silently, keeping the previous value.
        if (v == null) {
            this.engineID = v;
        }
        else if (v.length > 4 && v.length < 33) {
            this.engineID = v;
        }
    }

    /**
     * Get the value of engineTime.
     * 
     * @return a number representing an estimate of the number of seconds since the snmpEngine
     *         associated with the snmpEngineID of this entry was last
     *         initialized.
     */
    public int getEngineTime()
    {
        // A localTime of 0 means no engine time has been recorded yet, so no estimate is made.
        if (localTime == 0) {
            return 0;
        }
        else {
            // The estimate is the last received engine time plus whole seconds elapsed locally
            // since then. For example, engineTime 1000 set 2500 ms ago gives 1000 + 2 = 1002,
            // because the integer division truncates.
            return (int) ((System.currentTimeMillis() - localTime) / 1000)
                    + engineTime;
        }
    }

    /**
     * Set the value of engineTime.
     * 
     * @param v
     *            Value to assign to engineTime.
     */
    public void setEngineTime(int v)
    {
        // Negative values are ignored. An accepted value also restamps localTime, so getEngineTime
        // counts forward from this moment.
        if (v >= 0) {
            this.engineTime = v;
            localTime = System.currentTimeMillis();
        }
    }

    /**
     * Get the value of lastReceivedEngineTime.
     * 
     * @return Value of latestReceived.
     */
    public int getLatestReceived()
    {
        return lastReceivedEngineTime;
    }

    /**
     * Set the value of latestReceived.
     * 
     * @param v
     *            Value to assign to latestReceived.
     */
    public void setLatestReceived(int v)
    {
        // Negative values are ignored and the previous value is kept.
        if (v >= 0) {
            this.lastReceivedEngineTime = v;
        }
    }

    public void setLocalTime(long v)
    {
        // Negative values are ignored. Setting 0 makes getEngineTime return 0 again.
        if (v >= 0) {
            this.localTime = v;
        }
    }

    public long getLocalTime()
    {
        return localTime;
    }

    /**
     * Get the value of engineBoots.
     * 
     * @return the number of times that the SNMP engine has been
     *         (re-)initialized since its snmpEngineID was configured for the
     *         first time.
     */
    public int getEngineBoots()
    {
        return engineBoots;
    }

    /**
     * Set the value of engineBoots.
     * 
     * @param v
     *            Value to assign to engineBoots.
     */
    public void setEngineBoots(int v)
    {
        // Negative values are ignored and the previous value is kept.
        if (v >= 0) {
            this.engineBoots = v;
        }
    }

    /**
     * Used by copy(), which fills in the fields directly.
     */
    SnmpEngineEntry()
    {
    }

    /**
     * Constructs a <CODE> SnmpEngineEntry </CODE> object. In order to make
     * use of this Entry, the programmer needs to set the FIELDS as deemed
     * necessary
     * 
     * @param remoteHost
     *            the address of the remote host
     * @param remotePort
     *            the port to use for connecting to the Remote host
     */
    public SnmpEngineEntry(String remoteHost, int remotePort)
    {
    	try
		{
			// The name is stored as a literal address, so entries made from a host name and from
			// its address produce the same key and hash.
			this.remoteHost = InetAddress.getByName(remoteHost).getHostAddress();
		} 
    	catch(UnknownHostException e)
		{
			// If the name cannot be resolved, the given string is kept as is, so keys for this
			// entry use that raw string.
			this.remoteHost = remoteHost;
		} 
    	catch(SecurityException e)
		{
			this.remoteHost = remoteHost;
		}
        this.remotePort = remotePort;
        engineID = new byte[0];
    }

    /**
     * Entries built this way are keyed by engine name rather than host and port. The port is set
     * to -1 because no address is used; the transport comes from the session's protocol options.
     */
    public SnmpEngineEntry(String engineName)
    {
        transportProvider = true;
        this.engineName= engineName;
        this.remotePort = -1;
        engineID = new byte[0];
    }

    /**
     * This must choose between host and port or engine name exactly as hashCode does, so that
     * lookups and hashing agree.
     */
    public Object getHashKey()
    {
        if (!transportProvider) {
            return SnmpEngineTable.getKey(remoteHost, remotePort);
        }
        return getKey(engineName);
    }

    /**
     * Returns the Hash value of this Object
     */
    public int hashCode()
    {
        if (!transportProvider) {
            return hash(remoteHost, remotePort);
        }
        return hash(engineName);
    }

    static Object getKey(String engineName)
    {
        return engineName;
    }

    static int hash(String remHost, int remPort)
    {
        StringBuffer buf = new StringBuffer(remHost);
        buf.append(remPort);
        return buf.toString().hashCode();
    }

    /**
     * A null engineName makes this throw NullPointerException.
     */
    int hash(String engineName)
    {
        return engineName.hashCode();
    }

    /**
     * Discovers snmpEngineID and snmpEngineTime and snmpEngineBoots of this
     * remote host
     * 
     * @param session
     *            the session used for discovering the engineID.
     * @return the Message Identifier used in sending out the snmpEngineID
     *         discovery packet.
     */
    public synchronized int sendDiscoverMsg(SnmpSession session)
    {
        long startTime = 0;
        boolean performance = SnmpAPI.isPerformanceLog(SnmpAPI.FATAL);
        boolean debug = SnmpAPI.isDebugLog(SnmpAPI.FATAL);

        if (performance) {
            startTime = System.currentTimeMillis();
        }
        if (debug) {
            SnmpAPI.debugLogging("sendDiscoverMsg", "SnmpEngineEntry", SnmpAPI.i18n("entering"));
        }

        if (session == null) {
            if (debug) {
                SnmpAPI.debugLogging("sendDiscoverMsg", "SnmpEngineEntry", SnmpAPI.i18n("SnmpSession instance is null.") + " " + SnmpAPI.i18n("Returning")+" : "+0+"."); // NO I18N
            }
            return 0;
        }
        boolean reportFlag = session.getReport();
        // reports are disabled while the discovery message is sent
        session.setReport(false);
        // The probe is an SNMPv3 GetRequest with the USM security model and user "initial",
        // carrying no varbinds.
        int msgID = 0;
        SnmpMessage snmpV2Msg = new Snmp3Message();
        snmpV2Msg.setMsgVersion(SnmpAPI.SNMP_VERSION_3);
        if (!transportProvider) {
            snmpV2Msg.pdu.setRemoteHost(remoteHost);
            snmpV2Msg.pdu.setRemotePort(remotePort);
        }
        else {
            snmpV2Msg.pdu.setProtocolOptions(session.getProtocolOptions());
        }
        snmpV2Msg.pdu.setCommand(SnmpAPI.GET_REQ_MSG);
        snmpV2Msg.pdu.setSecurityModel(SnmpAPI.USM_SECURITY_MODEL);
        try {
            snmpV2Msg.pdu.setUserName("initial".getBytes());
            msgID = session.send(snmpV2Msg.pdu);
        }
        catch (SnmpException e) {
            if (debug) {
                SnmpAPI.debugLogging("sendDiscoverMsg", "SnmpEngineEntry",
                        SnmpUtils.getString("Failed discovering EngineId :") + e.getMessage() + " " + SnmpAPI.i18n("Returning") + " -1.");
            }
            return -1;
        }
        // The caller's report setting is put back only after a successful send.
        session.setReport(reportFlag);
        if (performance) {
            SnmpAPI.performanceLogging("sendDiscoverMsg", "SnmpEngineEntry", System.currentTimeMillis() - startTime);
        }
        if (debug) {
            SnmpAPI.debugLogging("sendDiscoverMsg", "SnmpEngineEntry", "Returning." + " " + "message" + " " + "ID" + " : " + msgID);
        }
        return msgID;
    }

    /**
     * discovers snmpEngineID, snmpEngineTime, snmpEngineBoots of the device in
     * this host represented by the Entry.
     * 
     * @param session
     *            the session used for discovering the engineID.
     */
    public synchronized void discoverEngineID(SnmpSession session)
    {
        long startTime = 0;
        boolean performance = SnmpAPI.isPerformanceLog(SnmpAPI.FATAL);
        boolean debug = SnmpAPI.isDebugLog(SnmpAPI.FATAL);

        if (performance) {
            startTime = System.currentTimeMillis();
        }
        if (debug) {
            SnmpAPI.debugLogging("discoverEngineID", "SnmpEngineEntry", "");
        }

        if (session == null) {
            if (debug) {
                SnmpAPI.debugLogging("discoverEngineID", "SnmpEngineEntry", "SnmpSession is null." + " " + SnmpAPI.i18n("Returning") + " 0.");
            }
            return;
        }
        boolean reportFlag = session.getReport();
        // set report to true so that the engineID can be discovered.
        session.setReport(true);

        SnmpAPI api = session.getSnmpAPI();
        SnmpMessage snmpV3Msg;
        SnmpPDU v3pdu = null;
        // The database key is computed only when v3 database storage is enabled; otherwise it
        // stays null.
        Object key = null;

        snmpV3Msg = new Snmp3Message();
        snmpV3Msg.setMsgVersion(SnmpAPI.SNMP_VERSION_3);

        if (!transportProvider) {
            snmpV3Msg.pdu.setRemoteHost(remoteHost);
            snmpV3Msg.pdu.setRemotePort(remotePort);

            if (api.isV3DatabaseFlag()) {
                key = SnmpEngineTable.getKey(remoteHost, remotePort);
            }
        }
        else {
            if (api.isV3DatabaseFlag()) {
                key = SnmpEngineEntry.getKey(engineName);
            }
            snmpV3Msg.pdu.setProtocolOptions(session.getProtocolOptions());
        }

        snmpV3Msg.pdu.setCommand(SnmpAPI.GET_REQ_MSG);
        snmpV3Msg.pdu.setSecurityModel(SnmpAPI.USM_SECURITY_MODEL);
        try {
            snmpV3Msg.pdu.setUserName("initial".getBytes());
            v3pdu = session.syncSend(snmpV3Msg.pdu);
        }
        catch (SnmpException e) {
            String errorStr = SnmpUtils.getString("Failed discovering EngineId") + " : " + e.getMessage();
            if (debug) {
                SnmpAPI.debugLogging("discoverEngineID", "SnmpEngineEntry", errorStr);
            }

            return;
        }

        if (v3pdu != null) {
            engineID = ((Snmp3Message) v3pdu.msg).security.getEngineID();

            // Only a non-empty engine ID is written to the database, and a database failure is
            // ignored.
            if (api.isV3DatabaseFlag() && engineID != null && engineID.length > 0) {
                try {
                    updateEngineID(api.getSnmpEngine(), engineID, key);
                }
                catch (SQLException e) {
                }
            }
        }
        session.setReport(reportFlag);
        if (performance) {
            SnmpAPI.performanceLogging("discoverEngineID", "SnmpEngineEntry", System.currentTimeMillis() - startTime);
        }
        if (debug) {
            SnmpAPI.debugLogging("discoverEngineID", "SnmpEngineEntry", "engineID" + " : " + engineID);
        }
        return;
    }

    /**
     * used to discover the SnmpEngineID.
     * Usually users should not use this method, but should depend on
     * SnmpSession to do this job on their behalf.
     * 
     * @param session
     *            the session used for discovering the engineID.
     * @return the engineID of the remote device.
     * @exception SnmpException
     *                thrown if the discovery fails.
     * @exception SQLException
     *                thrown if database operations fail.
     */
    public synchronized byte[] discoverSnmpEngineID(SnmpSession session) throws SnmpException, SQLException
    {
        // A timeout and retry count of 0 are passed through unchanged, because only negative
        // values leave the PDU defaults in place.
        return discoverSnmpEngineID(session, 0, 0);
    }

    /**
     * used to discover the engineID of remote SNMPv3 agent. Usually users should not use this method.
     * Users should depend on SnmpSession to do this job on their behalf
     * 
     * @param session
     *            the session used for discovering the engineID.
     * @param timeout
     *            the timeout period to be used for discovering the engineID.
     * @param retries
     *            the number of retries to be used for discovering the engineID.
     * @return the engineID of the remote SNMPv3 agent.
     * @exception SnmpException
     *                thrown if the discovery fails.
     * @exception SQLException
     *                thrown if database operations fail.
     */
    public synchronized byte[] discoverSnmpEngineID(SnmpSession session, int timeout, int retries) throws SnmpException, SQLException
    {
        SnmpAPI api = session.getSnmpAPI();
        SnmpEngineTable snmpEngineTable = api.getSnmpEngine();

        long startTime = 0;
        boolean performance = SnmpAPI.isPerformanceLog(SnmpAPI.FATAL);
        boolean debug = SnmpAPI.isDebugLog(SnmpAPI.FATAL);

        if (performance) {
            startTime = System.currentTimeMillis();
        }
        if (debug) {
            SnmpAPI.debugLogging("discoverSnmpEngineID", "SnmpEngineEntry", ""); // No I18N
        }

        if (session == null) {
            if (debug) {
                SnmpAPI.debugLogging("discoverSnmpEngineID", "SnmpEngineEntry", "SnmpSession is null." + " " + SnmpAPI.i18n("Returning") + " 0."); // No I18N
            }
            return null;
        }

        boolean reportFlag = session.getReport();
        // reports are enabled during the discovery
        session.setReport(true);

        SnmpMessage snmpV3Msg;
        SnmpPDU v3pdu = null;
        Object key = null;

        snmpV3Msg = new Snmp3Message();
        snmpV3Msg.setMsgVersion(SnmpAPI.SNMP_VERSION_3);
        // Negative timeout or retries values leave the PDU's own defaults in place.
        if (timeout >= 0) {
            snmpV3Msg.pdu.setTimeout(timeout);
        }
        if (retries >= 0) {
            snmpV3Msg.pdu.setRetries(retries);
        }

        if (!transportProvider) {
            snmpV3Msg.pdu.setRemoteHost(remoteHost);
            snmpV3Msg.pdu.setRemotePort(remotePort);

            if (api.isV3DatabaseFlag()) {
                key = SnmpEngineTable.getKey(remoteHost, remotePort);
            }
        }
        else {
            if (api.isV3DatabaseFlag()) {
                key = SnmpEngineEntry.getKey(engineName);
            }
            snmpV3Msg.pdu.setProtocolOptions(session.getProtocolOptions());
        }

        snmpV3Msg.pdu.setCommand(SnmpAPI.GET_REQ_MSG);
        snmpV3Msg.pdu.setSecurityModel(SnmpAPI.USM_SECURITY_MODEL);

        // the discovery is sent with the "initial" user name
        snmpV3Msg.pdu.setUserName("initial".getBytes());
        // adding the entry to the snmpEngineTable.
        if (!snmpEngineTable.addEntry(this)) {
            throw new SnmpException(SnmpUtils.getString("Unable to add SnmpEngineEntry to SnmpEngineTable."));
        }

        try {
            v3pdu = session.syncSend(snmpV3Msg.pdu);
        }
        catch (SnmpException e) {
            // Failures are recognised by their message text, so changing that message in the
            // session code changes which branch runs here.
            if (e.toString().indexOf("The Session has not been established") != -1) // No I18N
            {
                if (v3pdu == null) {
                    snmpEngineTable.removeEntry(this);
                    session.setReport(reportFlag);
                    throw new SnmpException("Discovery Failed");
                }
                else {
                    engineID = ((Snmp3Message) v3pdu.msg).security.getEngineID();
                    if (engineID == null || engineID.length <= 0) {
                        snmpEngineTable.removeEntry(this);
                        session.setReport(reportFlag);
                        throw new SnmpException("Discovery Failed");
                    }

                    if (api.isV3DatabaseFlag()) {
                        updateEngineID(snmpEngineTable, engineID, key);
                    }
                }
            }
            // Every exception from syncSend ends up rethrown as an SnmpException carrying the same
            // message.
            snmpEngineTable.removeEntry(this);
            session.setReport(reportFlag);
            throw new SnmpException(e.getMessage());
        }

        if (v3pdu != null) {
            engineID = ((Snmp3Message) v3pdu.msg).security.getEngineID();
            // A reply whose security parameters carry an empty or missing engine ID counts as a
            // failed discovery.
            if (engineID == null || engineID.length <= 0) {
                snmpEngineTable.removeEntry(this);
                session.setReport(reportFlag);
                throw new SnmpException("Discovery Failed");
            }

            if (api.isV3DatabaseFlag()) {
                updateEngineID(snmpEngineTable, engineID, key);
            }
            // The caller's report setting is restored before returning on success.
            session.setReport(reportFlag);

            if (performance) {
                SnmpAPI.performanceLogging("discoverSnmpEngineID", "SnmpEngineEntry", System.currentTimeMillis() - startTime); // No I18N
            }
            if (debug) {
                SnmpAPI.debugLogging("discoverSnmpEngineID", "SnmpEngineEntry", "engineID" + " : " + engineID); // No I18N
            }
            return engineID;
        }
        else {
            snmpEngineTable.removeEntry(this);
            session.setReport(reportFlag);
            throw new SnmpException("Discovery Failed");
        }
    }

    /**
     * Column 4 of the engine table is set to the byte-string form of the ID, in the row whose
     * column 0 equals the entry's key.
     */
    private void updateEngineID(SnmpEngineTable snmpEngineTable, byte[] engineID, Object engineKey) throws SQLException
    {
        DatabaseTableParams engParams = snmpEngineTable.engParams;
        String byteString = SnmpEngineTable.getByteString(engineID, 0, engineID.length);
        // quotes in the key are doubled so it stays a single SQL literal
        String safeKey = String.valueOf(engineKey).replace("'", "''");
        String query = "UPDATE " + engParams.getTableName() + " SET " + engParams.getColumnName(4) + " = '" + byteString + "' WHERE " + engParams.getColumnName(0) + " = '" + safeKey + "'"; // No I18N

        // The statement is sent as built, with the key quoted as a single string literal.
        snmpEngineTable.getDbOps().updateDB(query);
    }

    public SnmpEngineEntry copy()
    {
        // The engine ID array is cloned so the copy and the original never share it. The time and
        // boot counters are copied as raw fields, bypassing the setters' checks.
        SnmpEngineEntry snmpEngineEntry = new SnmpEngineEntry();
        if (!transportProvider) {
            snmpEngineEntry.remoteHost = this.remoteHost;
            snmpEngineEntry.remotePort = this.remotePort;
        }
        else {
            snmpEngineEntry.transportProvider = true;
            snmpEngineEntry.engineName = this.engineName;
        }
        if (this.engineID != null) {
            snmpEngineEntry.engineID = this.engineID.clone();
        }
        snmpEngineEntry.engineTime = this.engineTime;
        snmpEngineEntry.lastReceivedEngineTime = this.lastReceivedEngineTime;
        snmpEngineEntry.localTime = this.localTime;
        snmpEngineEntry.engineBoots = this.engineBoots;
        return snmpEngineEntry;
    }

    public String getEngineName()
    {
        return engineName;
    }

}

/*
 * Drives SNMP GET, GETNEXT, GETBULK and SET requests for the MIB browser UI and shows their
 * answers in the browser's display. Each operation first calls get_Query_Device, then getValues to
 * copy host, port, OID and community from the display fields into the request server, then sends.
 * Responses come back to setResult, which prints varbinds through the Runnable fields on the Swing
 * thread. The polling flag blocks overlapping requests, and rootoid drives a GETNEXT walk of a
 * non-scalar node. device_query_reqID marks a one-time query per host whose answer picks a device
 * template. The multi-var vectors let one request carry a whole list of OIDs.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ResultEvent;
import com.adventnet.snmp.beans.ResultListener;
import com.adventnet.snmp.beans.SnmpRequestServer;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.scripting.ReadXMLParameters;
import com.adventnet.snmp.scripting.ScriptCallBack;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SASProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.TcpProtocolOptionsImpl;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The SnmpTasks Class enables user to obtain SnmpVariable bindings from the
 * Agent identified by the specified host and port. There are different types of
 * operations which are performed such as GET, GETNEXT, GETBUK and SET in
 * response to the user's request
 *
 */
public class SnmpTasks extends SnmpRequestServer implements ResultListener, ItemListener {

    /**
     * When non-null, setResult hands each response PDU to a ScriptCallBack together with these
     * parameters.
     */
    ReadXMLParameters selectedscriptParameters = null;

    /**
     * Created and started on the first response that arrives while a script is selected, then
     * reused for all later responses.
     */
    ScriptCallBack scb = null;

    String oidString = " ";

    /**
     * Mirrors the Multi-Var check box through itemStateChanged; when true, the operations use the
     * multiOids and values lists instead of the single OID field.
     */
    boolean multiVar = false;

    /**
     * Set only by the constructors: when built with an applet, or with SASProtocolOptions that
     * carry one.
     */
    boolean appletexist = false;

    /**
     * When true, a successful non-walk response also selects its node in the MIB tree, provided
     * the tree is enabled.
     */
    boolean expandTree = true;
    /**
     * True only when the constructor received TcpProtocolOptionsImpl; it enables the connection
     * rebuild in getValues and the tcpFail marking in setResult.
     */
    boolean tcp = false;
    /** Set when a request over TCP failed: the next request opens the connection again. */
    boolean tcpFail = false;

    /**
     * Current protocol options; getValues replaces it with a new TcpProtocolOptionsImpl each time
     * the TCP session is rebuilt.
     */
    ProtocolOptions opt = null;
    /**
     * Entered OID resolved through the browser's MibOperations; null selects the "Invalid OID
     * format" messages. It is only reassigned on the single-OID path when the browser has
     * MibOperations, so otherwise it keeps its earlier value.
     */
    SnmpOID nulloid = null;
    // serialize Status
    static final String serStatusFileName = "serializeStatus";

    /**
     * Registers itself as its own result listener so every response reaches setResult, and asks
     * for timeout events as well.
     */
    SnmpTasks(MibBrowser browser) {
        this.browser = browser;
        this.addResultListener(this);
        setSendTimeoutEvents(true);
    }

    SnmpTasks(MibBrowser browser, Applet applet) {
        super(applet);
        this.browser = browser;
        appletexist = true;
        this.addResultListener(this);
        setSendTimeoutEvents(true);
    }

    /**
     * The TCP flag and the applet flag are derived from the concrete type of the options passed
     * in.
     */
    SnmpTasks(MibBrowser browser, int protocol, ProtocolOptions opts) {
        super(protocol, opts);
        if (opts instanceof TcpProtocolOptionsImpl) {
            tcp = true;
        }
        if (opts instanceof SASProtocolOptions) {
            if (((SASProtocolOptions) opts).getApplet() != null) {
                appletexist = true;
            }
        }
        this.opt = opts;
        this.browser = browser;
        this.addResultListener(this);
        setSendTimeoutEvents(true);
    }

    /**
     * The exc argument is not read; the superclass always receives true here.
     */
    SnmpTasks(MibBrowser browser, int protocol, ProtocolOptions opts, boolean exc) {
        super(protocol, opts, true);
        if (opts instanceof TcpProtocolOptionsImpl) {
            tcp = true;
        }
        if (opts instanceof SASProtocolOptions) {
            if (((SASProtocolOptions) opts).getApplet() != null) {
                appletexist = true;
            }
        }
        this.opt = opts;
        this.browser = browser;
        this.addResultListener(this);
        setSendTimeoutEvents(true);
    }

    /*
     * To get all the values required for the operation from TextFields, TextAreas
     * and ComboBoxes from the user. And to ensure integrity of data.
     */
    void getValues() {
        // Target host and port are captured before the fields are overwritten, so the TCP branch
        // can tell whether the target changed.
        String tempHost = getTargetHost();
        int tempPort = getTargetPort();
        // An empty or blank host returns at once, leaving the target, OID and community as they
        // were.
        host = (String) browser.display.host.getEditor().getItem();
        if (host == null || host.trim().equals("")) {
            return;
        }
        // A non-numeric port makes parseInt throw, and that exception is not caught here, so it
        // reaches the caller.
        int port = Integer.parseInt((String) browser.display.port.getEditor().getItem());
        if (getSnmpVersion() != VERSION3) {
            // The TCP session is rebuilt only when the host changed, the port changed, or the last
            // TCP request failed. Example: same host and port with tcpFail false skips the block;
            // changing the port from 161 to 1161 enters it.
            if ((tcp) && (!tempHost.equals(this.host) || (tempPort != port) || (tcpFail))) {
                // The listener is detached for the rebuild and attached again at the end of this
                // block.
                this.removeResultListener(this);
                // MIB operations, USM users, engine entries and the v3 database flag are saved
                // before reestablish, so they can be put back into the rebuilt session afterwards.
                MibOperations mops = this.getMibOperations();
                this.setTargetHost(host.trim());
                USMUserTable usm = this.getUSMTable();
                SnmpEngineTable engine = this.getSnmpEngineTable();
                boolean checkV3DatabaseFlag = false;
                checkV3DatabaseFlag = isV3DatabaseFlag();
                try {
                    this.setTargetPort(port);
                } catch (Exception exe) {
                    JOptionPane.showMessageDialog(null, "Invalid port. Port set to Default Value", "Error",
                            JOptionPane.ERROR_MESSAGE);

                }
                opt = new TcpProtocolOptionsImpl(host.trim(), port, -1);
                try {
                    // Success clears tcpFail. Failure sets it, which brings up the error dialog
                    // below and forces another rebuild attempt on the next call.
                    this.reestablish(opt);
                    tcpFail = false;
                } catch (Exception e) {
                    System.out.println("Connection Error ::" + e);
                    tcpFail = true;
                }
                // Each saved engine entry is added into whatever engine table the object holds
                // after reestablish.
                if (engine != null) {
                    Enumeration enu = engine.getEnumeration();
                    if (enu != null) {
                        while (enu.hasMoreElements()) {
                            this.getSnmpEngineTable().addEntry((SnmpEngineEntry) enu.nextElement());
                        }
                    }
                }

                // Saved USM user entries are restored the same way as the engine entries.
                if (usm != null) {
                    Enumeration en = usm.getEnumeration();
                    if (en != null) {
                        while (en.hasMoreElements()) {
                            this.getUSMTable().addEntry((USMUserEntry) en.nextElement());
                        }
                    }
                }
                this.setV3DatabaseFlag(checkV3DatabaseFlag);
                this.addResultListener(this);
                this.browser = browser;
                this.setMibOperations(mops);
                setSendTimeoutEvents(true);
            }
        }
        // After a TCP failure this instance detaches itself as a result listener, unless the
        // version is 3. It is attached again only when the session is rebuilt above, which needs
        // tcp to be true and the version not to be 3.
        if (tcpFail && getSnmpVersion() != VERSION3) {
            this.removeResultListener(this);
            JOptionPane.showMessageDialog(null, "Unable to establish Tcp Connection with " + host.trim() + ":"
                    + Integer.toString(port), "Error", JOptionPane.ERROR_MESSAGE);
        }
        // Host and port are applied for every version, not only on the TCP path.
        this.setTargetHost(host.trim());
        try {
            this.setTargetPort(port);
        } catch (Exception exe) {
            JOptionPane.showMessageDialog(null, "Invalid port. Port set to Default Value", "Error",
                    JOptionPane.ERROR_MESSAGE);
            // On an invalid port, the combo box is reset to its first entry.
            browser.display.port.setSelectedIndex(0);
        }
        // With a non-empty list, every listed OID goes into the request. The oid field is not
        // changed on this path.
        if (multiVar && multiOids.size() > 0) {
            String oids[] = new String[multiOids.size()];
            multiOids.copyInto(oids);
            setObjectIDList(oids);
        }
        else {
            // Single-OID path: an OID the MIB cannot resolve returns here, before setObjectID and
            // before the community fields are refreshed.
            oid = browser.getObjectID();

            if (browser.getMibOperations() != null) {
                nulloid = browser.getMibOperations().getSnmpOID(oid);
                if (nulloid == null) {// for invalid oid input
                    return;
                }
            }
            if (oid == null || oid.trim().equals("")) {
                return;
            }
            setObjectID(oid.trim());
        }
        // The write community falls back to the read community when its field is blank.
        setCommunity(community = browser.display.community.getText());
        if (browser.display.writeCommunity.getText().trim().equals("")) {
            setWriteCommunity(writeCommunity = browser.display.community.getText().trim());
        }
        else {
            setWriteCommunity(writeCommunity = browser.display.writeCommunity.getText());
        }
        setval = browser.getSetValue();
    }

    /**
     * Request ID of the pending device query. 0 means none is pending; setResult compares incoming
     * request IDs with it and resets it to 0 once the query's answer is handled.
     */
    int device_query_reqID = 0;

    /**
     * Queries each host string only once: deviceDetails holds "0" once the query is sent and "1"
     * once a template has been found for the answer.
     */
    void get_Query_Device() {
        String host = (String) browser.display.host.getEditor().getItem();

        if (browser.display.deviceDetails.get(host) == null) {
            browser.display.deviceDetails.put(host.trim(), "0");

            try {
                // The host is already marked at this point, so returning here means no query is
                // sent for it later.
                if (rootoid != null || polling) {
                    return;
                }

                // getValues supplies the target; then the object ID is replaced by the fixed query
                // OID before sending.
                getValues();
                setObjectID(".1.3.6.1.2.1.1.2.0");

                if (checkValues()) {
                    polling = true;
                    // stopPoll right after the send keeps polling from blocking the user's request
                    // that the caller sends next. The answer is recognised later by its request
                    // ID.
                    device_query_reqID = sendGetRequest();
                    stopPoll();
                }
            } catch (Exception e) {
                stopPoll();
            }
        }
    }

    /**
     * Perform the GET operation The Get operation obtains the values pertaining to
     * an objectID specified.
     *
     * For multiple objectIDs and ObjectNames, the values of these objects are
     * obtained and it is displayed in the corresponding text area in the GUI
     */
    void get() {
        // The device query runs first. Its getValues call is repeated below, which restores the
        // user's own OID before the real request.
        get_Query_Device();

        if (rootoid != null || polling) {
            return;
        }

        getValues();
        // Two or more listed OIDs go out in one GET without checkValues.
        if (multiVar && multiOids.size() >= 2) {
            polling = true;
            if (sendGetRequest() == -1) {
                stopPoll();
            }
        }
        else {

            // A single listed OID is copied into oid only so checkValues has something to test.
            if (multiVar && multiOids.size() == 1) {
                oid = (String) multiOids.elementAt(0);
            }
            if (!checkValues()) {
                return;
            }

            polling = true;
            MibNode node = null;
            // A MIB node is looked up only when the entered OID resolved.
            if (nulloid != null) {
                node = getMibOperations().getMibNode(getSnmpOID());
            }
            // An OID with no MIB node is sent exactly as entered.
            if (node == null) {
                if (sendGetRequest() == -1) {
                    stopPoll();
                }
            }
            else {
                // An OID that already carries an instance suffix is sent as is.
                String instance = getMibOperations().getInstanceString(getSnmpOID(), node);
                if (instance != null && !instance.equals("")) {
                    if (sendGetRequest() == -1) {
                        stopPoll();
                    }
                }
                else if (node.isScalar()) {
                    setObjectID((oid = oid + ".0"));
                    if (sendGetRequest() == -1) {
                        stopPoll();
                    }
                }
                else {
                    // A non-scalar node without an instance starts a walk: rootoid marks the
                    // subtree, and setResult keeps issuing GETNEXT while the answers stay inside
                    // it.
                    this.rootoid = this.getSnmpOID();
                    if (sendGetNextRequest() == -1) {
                        stopPoll();
                    }
                }
            }
        }
        // polling is still true only when the send succeeded.
        if (polling) {
            browser.display.showDisplayText("\n" + SnmpUtils.getString("Sent GET request to ") + " " + host + " : "
                    + this.getTargetPort() + "\n");
        }
        else {
            if (nulloid == null) {// for invalid oid a separate message is displayed
                append_get_str = "\n" + SnmpUtils.getString("Error in  GET request to ") + " " + host + " : "
                        + this.getTargetPort() + "\n" + SnmpUtils.getString("Invalid OID format") + "\n";
            }
            else {
                append_get_str = "\n" + SnmpUtils.getString("Error in  GET request to ") + " " + host + " : "
                        + this.getTargetPort() + "\n" + getErrorString() + "\n";
            }
            try {
                // The text sits in append_get_str and is read when the Runnable runs on the Swing
                // thread.
                SwingUtilities.invokeLater(appendGetStr);
            } catch (Exception timeError) {
                logErrorMessage(SnmpUtils.getString("Exception :") + " " + timeError);
            }
        }
    }

    /*
     * To perform the GETNEXT operation. This operation acts similar to a GET
     * operation while it just identifies the next object ID/ oid name and returns
     * value
     */
    void getnext() {
        get_Query_Device();

        if (rootoid != null || polling) {
            return;
        }
        getValues();
        // In multi-var mode the host and OID checks are skipped.
        if (!multiVar && !checkValues()) {
            return;
        }
        polling = true;
        // Lets setResult fill the OID field with the answer even when the returned OID has no MIB
        // node.
        isNumericOid = true;
        if (sendGetNextRequest() == -1) {
            // rootoid is already null here because of the guard above, so clearing polling is
            // enough.
            polling = false;
            if (nulloid == null) {// for invalid oid a separate message is displayed
                append_next_str = "\n" + SnmpUtils.getString("Error in  GETNEXT request to ") + " " + host + " : "
                        + this.getTargetPort() + "\n" + SnmpUtils.getString("Invalid OID format") + "\n";
            }
            else {
                append_next_str = "\n" + SnmpUtils.getString("Error in  GETNEXT request to ") + " " + host + " : "
                        + this.getTargetPort() + "\n" + getErrorString() + "\n";
            }
            try {
                SwingUtilities.invokeLater(appendNextStr);
            } catch (Exception timeError) {
                logErrorMessage(SnmpUtils.getString("Exception :") + " " + timeError);
            }
        }
        else {
            browser.display.showDisplayText("\n" + SnmpUtils.getString("Sent GETNEXT request to ") + " " + host
                    + " : " + this.getTargetPort() + "\n");
        }
    }

    /**
     * To perform the GETBULK operation for the specified objectID(s).
     *
     */
    void getbulk() {
        get_Query_Device();

        if (rootoid != null || polling) {
            return;
        }
        getValues();
        if (!multiVar && !checkValues()) {
            return;
        }
        polling = true;
        // Any negative return is treated as a failed send.
        if (sendGetBulkRequestList() < 0) {
            polling = false;
            if (nulloid == null) {
                append_bulk_str = "\n" + SnmpUtils.getString("Error in  GETBULK request to ") + " " + host + " : "
                        + this.getTargetPort() + "\n" + SnmpUtils.getString("Invalid OID format") + "\n";
            }
            else {
                append_bulk_str = "\n" + SnmpUtils.getString("Error sending GETBULK request to ") + " " + host + " : "
                        + this.getTargetPort() + "\n" + getErrorString() + "\n";
            }
            try {
                SwingUtilities.invokeLater(appendBulkStr);
            } catch (Exception timeError) {
                logErrorMessage(SnmpUtils.getString("Exception :") + " " + timeError);
            }
        }
        else {
            browser.display.showDisplayText("\n" + SnmpUtils.getString("Sent GETBULK request to ") + " " + host
                    + " : " + this.getTargetPort() + "\n");
        }
    }

    /*
     * Perform the SET operation SET operation assigns the the value specified in
     * the text field of SetValue in the GUI to the corresponding oid
     */
    void set() {
        get_Query_Device();

        if (rootoid != null || polling) {
            return;
        }
        getValues();
        // In multi-var mode neither the checks nor the scalar ".0" rule apply.
        if (!multiVar) {
            if (!checkValues()) {
                return;
            }
            MibNode node = null;
            if (nulloid != null) {
                node = getMibOperations().getMibNode(getSnmpOID());
            }
            if (node != null) {

                String instance = getMibOperations().getInstanceString(getSnmpOID(), node);
                if (instance == null || instance.equals("")) {
                    // Same rule as in get: a scalar without an instance gets ".0" before the SET.
                    if (node.isScalar()) {
                        setObjectID((oid = oid + ".0"));
                    }
                }
            }
        }

        polling = true;
        try {
            // The list values are used only in multi-var mode with a non-empty list; otherwise the
            // single set value from getValues is sent.
            String vals[] = getSetValues();
            if (multiVar && vals.length > 0) {
                if (sendSetRequestList(vals) == -1) {
                    stopPoll();
                }
            }
            else {
                if (sendSetRequest(setval) == -1) {
                    stopPoll();
                }
            }
            if (polling) {
                browser.display.showDisplayText("\n" + SnmpUtils.getString("Sent SET request to ") + " " + host + " : "
                        + this.getTargetPort() + "\n");
            }
            else {
                if (nulloid == null) {// for invalid oid a separate message is displayed
                    append_set_str = "\n" + SnmpUtils.getString("Error in  SET request to ") + " " + host + " : "
                            + this.getTargetPort() + "\n" + SnmpUtils.getString("Invalid OID format") + "\n";
                }
                else {
                    append_set_str = "\n" + SnmpUtils.getString("Error in SET request to ") + " " + host + " : "
                            + this.getTargetPort() + "\n" + getErrorString() + "\n";
                }
                try {
                    SwingUtilities.invokeLater(appendSetStr);
                } catch (Exception timeError) {
                    logErrorMessage(SnmpUtils.getString("Exception :") + " " + timeError);
                }
            }
        } catch (Exception ex) {
            polling = false;
            if (nulloid == null) {// for invalid oid a separate message is displayed
                append_set_str = "\n" + SnmpUtils.getString("Error in  SET request to ") + " " + host + " : "
                        + this.getTargetPort() + "\n" + SnmpUtils.getString("Invalid OID format") + "\n";
            }
            else {
                append_set_str = "\n" + SnmpUtils.getString("Error sending SET request: ") + " " + ex + "\n";
            }
            try {
                SwingUtilities.invokeLater(appendSetStr);
            } catch (Exception timeError) {
                logErrorMessage(SnmpUtils.getString("Exception :") + " " + timeError);
            }
        }
    }

    /**
     * Counts the walk answers that fell inside the subtree. While it is still 0 when the walk
     * leaves the subtree, "No data available" is shown. It is reset when each walk ends.
     */
    private int count = 0;
    /**
     * Set from devicexmlDetails when the device query is answered, and read later by
     * appendDeviceTree.
     */
    public String templateFileName;
    MibBrowser browser;

    /**
     * @see ResultListener#setResult(ResultEvent)
     *
     */
    public void setResult(ResultEvent e) {
        // The device query's answer leaves the OIDs of the user's request, which may be under way.
        if (e.getRequestID() != device_query_reqID) {
            oidList = null;
        }
        String msg = "";
        String errStr = null;
        // This host's deviceDetails entry: null when never queried, "0" while its query is
        // unresolved, "1" once a template was found.
        String value = (String) browser.display.deviceDetails.get(host);

        // A response with an error status, or with at most one varbind, is handled as a failure of
        // the whole request. It is reported unless it answers the device query while the host is
        // still "0"; in that case it is dropped and the pending ID is cleared. Example: user GET
        // with ID 7 and device_query_reqID 0 is reported.
        if ((errStr = getErrorResultString(e.getResponse())) != null) {
            if ((e.getResponse().getErrstat() != 0)
                    || (e.getResponse().getVariableBindings().size() <= 1)) {
                if ((device_query_reqID != -1 && e.getRequestID() != device_query_reqID) || !"0".equals(value)) {

                    msg = SnmpUtils.getString("Request Failed: ") + " " + errStr;
                    if (this.tcp) {
                        // Marking the TCP failure makes the next getValues rebuild the connection.
                        tcpFail = true;
                    }
                    append_errstr = msg + "\n";
                    stopPoll();
                    try {
                        SwingUtilities.invokeLater(appendErrStr);
                    } catch (Exception timeError) {
                        logErrorMessage(SnmpUtils.getString("Exception :") + " " + timeError);
                    }
                    return;
                }
                device_query_reqID = 0;
                return;
            }
        }
        if (!e.isSuccess()) {
            // A failure or timeout is dropped without a message while a device query is pending
            // for a host marked "0".
            if ((value != null) && value.equals("0") && (device_query_reqID != 0)) {
                device_query_reqID = 0;
                return;
            }
            msg = SnmpUtils.getString("Request Failed: ") + " " + e.getErrorString();
            append_str = msg + host + "\n";
            try {
                // invokeAndWait waits until append_str has been shown, because later steps
                // overwrite that shared field.
                SwingUtilities.invokeAndWait(appendStr);
            } catch (Exception timeError) {
                logErrorMessage(SnmpUtils.getString("Exception :") + " " + timeError);
            }
            stopPoll();
            return;
        }
        SnmpPDU pdu = e.getResponse();
        if (pdu == null) {
            if ((value != null) && value.equals("0") && (device_query_reqID != 0)) {

                device_query_reqID = 0;
                return;
            }
            msg = SnmpUtils.getString("Request Failed: ") + " " + e.getErrorString();
            append_str = msg + host + "\n";
            try {
                SwingUtilities.invokeAndWait(appendStr);
            } catch (Exception timeError) {
                logErrorMessage(SnmpUtils.getString("Exception :") + " " + timeError);
            }
            stopPoll();
            return;
        }
        // Answer to the device query. The string form of the first varbind's value is the key into
        // devicexmlDetails; a hit marks the host "1" and loads the template tree, a miss shows the
        // not-available notice. Nothing is printed either way.
        if (value != null && value.indexOf("0") != -1 && pdu.getReqid() == device_query_reqID) {
            pdu.getVariableBindings().size();
            SnmpVarBind deviceOID = null;
            deviceOID = (SnmpVarBind) pdu.getVariableBindings().get(0);
            if (deviceOID != null) {
                SnmpVar oidValue = deviceOID.getVariable();
                String deviceOIDValue = oidValue.toString();
                this.templateFileName = (String) browser.browserUi.devicexmlDetails.get(deviceOIDValue);
                if (this.templateFileName != null) {
                    browser.display.deviceDetails.put(host, "1");
                    try {
                        SwingUtilities.invokeAndWait(appendDeviceTree);
                    } catch (Exception timeError) {
                        logErrorMessage(SnmpUtils.getString("Exception :") + " " + timeError);
                    }
                }
                else {
                    try {
                        SwingUtilities.invokeAndWait(appendNotAvailableDevice);
                    } catch (Exception timeError) {
                        logErrorMessage(SnmpUtils.getString("Exception :") + " " + timeError);
                    }
                }
            }

            device_query_reqID = 0;
            return;
        }
        // A null first OID means the agent sent no usable varbinds.
        SnmpOID roid = pdu.getObjectID(0);
        if (roid == null) {
            append_str = SnmpUtils.getString("Error: Agent Returned Empty Varbind(s)") + "\n";
            try {

                SwingUtilities.invokeAndWait(appendStr);
            } catch (Exception timeError) {
                logErrorMessage(SnmpUtils.getString("Exception :") + " " + timeError);
            }
            stopPoll();
            return;
        }

        if (rootoid != null) {

            oidList = null;
            if (!SnmpTarget.isInSubTree(rootoid, roid)) {
                if (count == 0) {
                    append_str = SnmpUtils.getString("No data available in this sub-tree") + "\n";
                    try {
                        SwingUtilities.invokeAndWait(appendStr);
                    } catch (Exception timeError) {
                        logErrorMessage(SnmpUtils.getString("Exception :") + " " + timeError);
                    }
                }
                count = 0;
                stopPoll();
                return;
            }
            count++;
            this.setSnmpOID(roid);
            if (this.sendGetNextRequest() == -1) {
                stopPoll();
                return;
            }
        }
        // Pass the response on to the selected script
        if (selectedscriptParameters != null) {
            // The script thread is created and started only once.
            if (this.scb == null) {
                scb = new ScriptCallBack(this);
                scb.start();
            }
            scb.addPdu(pdu);

            scb.setxmlselectedFileParameters(selectedscriptParameters);
        }

        int count = 0;
        Enumeration en = pdu.getVariableBindings().elements();
        while (en.hasMoreElements()) {
            SnmpVarBind varbind = (SnmpVarBind) en.nextElement();
            // A varbind with a non-zero error index prints as an empty line when the response
            // carries an error.
            if ((varbind.getErrindex() != 0) && (getErrorResultString(e.getResponse()) != null)) {
                append_str = "";
            }
            else {
                append_str = getMibOperations().toString(varbind) + "\n";
            }
            try {
                SwingUtilities.invokeAndWait(appendStr);
            } catch (Exception timeError) {
                logErrorMessage(SnmpUtils.getString("Exception :") + " " + timeError);
            }
        }
        // Any error in the response is reported after the varbinds and stops the operation, before
        // the tree update.
        if ((errStr = getErrorResultString(e.getResponse())) != null) {
            msg = SnmpUtils.getString("Request Failed: ") + " " + errStr;
            append_errstr = msg + "\n";
            stopPoll();
            try {
                SwingUtilities.invokeAndWait(appendErrStr);
            } catch (Exception timeError) {
                logErrorMessage(SnmpUtils.getString("Exception :") + " " + timeError);
            }
            return;
        }
        // Only non-walk answers reach this block; during a walk polling stays true until stopPoll.
        if (rootoid == null) {
            treenode = getMibOperations().getMibNode(pdu.getObjectID(0));
            // The node and OID field are updated when the OID is in the MIB, or when a GETNEXT
            // asked for numeric results.
            if (treenode != null || this.isNumericOid) {
                if (expandTree && browser.tree.isEnabled()) {
                    try {
                        SwingUtilities.invokeLater(expandingTree);
                    } catch (Exception timeError) {
                        logErrorMessage(SnmpUtils.getString("Exception :") + " " + timeError);
                    }
                }
                // The OID field shows the first returned OID in MIB form.
                browser.display.oid.setText(getMibOperations().toString(pdu.getObjectID(0)));
                isNumericOid = false;
            }
            polling = false;
        }
    }

    /**
     * Passing null stops handing new PDUs to the script; an already started ScriptCallBack is
     * kept.
     */
    public void setxmlselectedFileParameters(ReadXMLParameters msp) {
        this.selectedscriptParameters = msp;
    }

    /**
     * Host is checked before OID, and only the first missing value is reported.
     */
    boolean checkValues() {
        if (!checkData(host, SnmpUtils.getString("HOST"))) {
            return false;
        }
        if (!checkData(oid, SnmpUtils.getString("Object ID"))) {
            return false;
        }
        return true;
    }

    /**
     * A null or blank value queues the message "No <name> specified." and returns false.
     */
    boolean checkData(String val, String name) {
        if (val == null || val.trim().equals("")) {
            append_str = SnmpUtils.getString("No ") + " " + name + " " + SnmpUtils.getString(" specified") + ".\n";
            try {
                SwingUtilities.invokeLater(appendStr);
            } catch (Exception timeError) {
                logErrorMessage(SnmpUtils.getString("Exception :") + " " + timeError);
            }
            return false;
        }
        return true;
    }

    /**
     * Copies the text to each debug sink the browser currently has: the client, the debug text
     * area and the hex area.
     */
    public void debugPrint(String debugOutput) {
        if (browser.client != null) {
            browser.client.dbg(debugOutput);
        }
        if (browser.getDebugText() != null) {
            browser.appendDebugText(debugOutput + "\n");
        }
        if (browser.gethexArea() != null) {
            browser.appendhexArea(debugOutput + "\n");
        }
    }

    public void setStringResult(String s) {
    }

    public void setNumericResult(long i) {
    }

    /**
     * Defaults used until getValues reads the display fields.
     */
    String host = "localhost";
    String community = "public";
    String writeCommunity = null;
    String oid = "";
    /**
     * Non-null only during a subtree walk started by get; stopPoll clears it.
     */
    SnmpOID rootoid = null;
    String setval = "";

    String append_errstr = null;

    /**
     * Each Runnable reads its field when it runs, not when it is queued; this one reads
     * templateFileName.
     */
    Runnable appendDeviceTree = new Runnable() {
        public void run() {
            browser.browserUi.parseDeviceTemplates(templateFileName);
        }
    };

    Runnable appendNotAvailableDevice = new Runnable() {
        public void run() {
            browser.browserUi.NotAvailableDevices();
        }
    };

    /*
     * To update the status display with the error string
     */

    Runnable appendErrStr = new Runnable() {
        // Shows the failure text that setResult stored in append_errstr.
        public void run() {
            browser.display.showDisplayText(append_errstr);
        }
    };

    String append_str = null;

    /*
     * To update the display with the Varbinds of the PDUs
     */
    Runnable appendStr = new Runnable() {
        // Shared by setResult and checkData, which is why setResult waits for it to run.
        public void run() {

            browser.display.showDisplayText(append_str);
        }
    };

    String append_get_str = null;

    /*
     * To update the display with the GET Request
     */
    Runnable appendGetStr = new Runnable() {
        public void run() {
            browser.display.showDisplayText(append_get_str);
        }
    };

    String append_next_str = null;

    /*
     * To update the display with the GETNEXT Request
     */
    Runnable appendNextStr = new Runnable() {
        public void run() {
            browser.display.showDisplayText(append_next_str);
        }
    };

    String append_bulk_str = null;

    /*
     * To update the display with the GETBULK Request
     */
    Runnable appendBulkStr = new Runnable() {
        public void run() {
            browser.display.showDisplayText(append_bulk_str);
        }
    };

    String append_set_str = null;

    /*
     * To update the display with the SET Request
     */
    Runnable appendSetStr = new Runnable() {
        public void run() {
            browser.display.showDisplayText(append_set_str);
        }
    };

    /*
     * To update tree with the selected Node specified
     */
    private MibNode treenode = null;

    /**
     * Reads treenode at run time, then scrolls the tree so the selected path is visible.
     */
    Runnable expandingTree = new Runnable() {
        public void run() {
            browser.tree.setSelectedMibNode(treenode);
            browser.tree.getTree().scrollPathToVisible(browser.tree.getTree().getSelectionPath());
        }
    };

    /**
     * Set by getnext and cleared once the OID field has been updated from the answer.
     */
    boolean isNumericOid = false;
    /**
     * True from a send until its answer is handled or stopPoll runs; all four operations return at
     * once while it is set.
     */
    boolean polling = false;

    /**
     * Tracks the state of the Multi-Var check box.
     *
     */

    public void itemStateChanged(ItemEvent ie) {
        // The check box is recognised by its localised label text.
        Object item = ie.getItem();
        if (item instanceof JCheckBox) {
            String txt = ((JCheckBox) item).getText();
            if (txt.equals(SnmpUtils.getString("Multi-Var"))) {
                multiVar = ((JCheckBox) item).isSelected();
            }
        }
    }

    /**
     * multiOids, values and the display's list model are parallel: index i refers to the same
     * entry in all three, and add, remove and edit keep them aligned.
     */
    Vector multiOids = new Vector();
    Vector values = new Vector();

    /*
     * Multiple Oids and Values are stored to form Varbinds which are used while
     * performing different operations such as GET, GETNEXT, GETBULK and SET
     */
    void addVarBindList() {
        String oidStr = null;
        String valStr = null;

        // A blank OID field only updates the status line.
        if (browser.getObjectID().trim().equals("")) {
            browser.display.statusDisplay.setText(SnmpUtils.getString("No ObjectID Specified"));
            return;
        }
        valStr = browser.getSetValue();
        oidStr = browser.getObjectID().trim();

        // Resolved through this object's MibOperations so that a scalar without an instance is
        // stored with ".0".
        SnmpOID oid = getMibOperations().getSnmpOID(oidStr);
        MibNode node = getMibOperations().getMibNode(oid);
        if (node != null) {

            String instance = getMibOperations().getInstanceString(oid, node);
            if (instance == null || instance.equals("")) {
                if (node.isScalar()) {
                    oidStr = oidStr + ".0";
                }
            }
        }

        String str = null;
        // A blank value is shown as "oid:" but is still stored, so the values list keeps the same
        // length as multiOids.
        if (valStr == null || valStr.trim().equals("")) {
            str = oidStr + ":";
        }
        else {
            str = oidStr + " : " + valStr;
        }

        browser.display.newModel.addElement(str.toString());
        browser.display.varbindList.setSelectionInterval(0, 0);
        multiOids.addElement(oidStr);
        values.addElement(valStr);
    }

    /*
     * To remove the selected oid
     */
    void removeVarBindList() {
        // getSelectedIndices is ascending, and each earlier removal shifts later rows down by one,
        // hence subtracting i. Example: selection {2, 5} removes row 2, then row 4, which held the
        // original row 5.
        int index[] = browser.display.varbindList.getSelectedIndices();
        if (!browser.display.varbindList.isSelectionEmpty()) {
            for (int i = 0; i < index.length; i++) {
                index[i] = index[i] - i;
                browser.display.newModel.removeElementAt(index[i]);
                if (index[i] == 0) {
                    browser.display.varbindList.setSelectionInterval(index[i], index[i]);
                }
                // The selection moves to the row just above the removed one.
                browser.display.varbindList.setSelectionInterval(index[i] - 1, index[i] - 1);

                multiOids.removeElementAt(index[i]);
                values.removeElementAt(index[i]);
            }
        }
    }

    /*
     * To edit the selected Mult Oids
     */

    void editVarBindList() {
        // Replaces the entry at the first selected row with the current OID field and set value;
        // unlike addVarBindList, no ".0" is appended.
        if (!browser.display.varbindList.isSelectionEmpty()) {
            String oidStr = browser.display.oid.getText().trim();
            String valStr = (String) browser.display.setval.getEditor().getItem();
            String str = null;
            if (valStr == null || valStr.trim().equals("")) {
                str = oidStr + ":";
            }
            else {
                str = oidStr + " : " + valStr;
            }

            int index = browser.display.varbindList.getSelectedIndex();
            browser.display.newModel.setElementAt(str.toString(), index);

            multiOids.setElementAt(oidStr, index);
            values.setElementAt(valStr, index);
        }
    }

    /*
     * To get the set Values in an String array
     */
    String[] getSetValues() {
        // Returns the values in list order, matching multiOids index by index.
        String setVals[] = new String[values.size()];
        values.copyInto(setVals);
        return setVals;
    }

    /*
     * To get the multiIple OIDs which are selected to form VarBindsList
     */
    Vector getMultipleOids() {
        // Returns the live vector, so changes made by the caller alter the list.
        return multiOids;
    }

    /**
     * To Stop Current Operation
     *
     */
    void stopPoll() {
        // Clears the local state only; requests already sent are not touched.
        polling = false;
        rootoid = null;
    }

    /*
     * Stops the current operation and removes this result listener
     */
    protected void cleanUp() {
        // After this, setResult no longer receives responses from this instance.
        this.stopPoll();
        this.removeResultListener(this);
    }

    /*
     * To set the MibOperations from MibTree and other component of MibBrowser
     */
    public void setMibOperations(MibOperations mibOps) {
        super.setMibOperations(mibOps);
    }

    /**
     * To find whether any operation is in progress
     *
     */
    boolean isOperationInProgress() {
        return polling;
    }

    /**
     * To log error messages.
     *
     */
    void logErrorMessage(String error) {
        // Uses LogManager when it has log clients, otherwise standard error.
        if (LogManager.getLogClients() != null) {
            LogManager.logErrorMessage(error);
        }
        else {
            System.err.println(error);
        }
    }

    /**
     * To log Information Messages
     *
     */
    void logInfoMessage(String info) {
        // Uses LogManager when it has log clients, otherwise standard output.
        if (LogManager.getLogClients() != null) {
            LogManager.logInfoMessage(info);
        }
        else {
            System.out.println(info);
        }
    }
}

package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.SnmpTrapReceiver;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;

/**
 * This class is used by TrapViewer to receive traps.
 */

class TrapTasks extends SnmpTrapReceiver {

    TrapViewer         trapviewer = null;

    /**
     * The applet is null in this form.
     */
    public TrapTasks (TrapViewer trapviewer) {
        this(trapviewer, null);
    }

    /**
     * Constructs a trap receiver for the given TrapViewer.
     * @param trapviewer An instance of TrapViewer.
     * @param app The associated applet, or null.
     */
    public TrapTasks (TrapViewer trapviewer, Applet app) {

        super(app);
        this.trapviewer = trapviewer;
    }

    /**
     * A trap receiver for the given TrapViewer over another transport (protocol and its options,
     * TCP for the viewer made with TCP options).
     */
    public TrapTasks (TrapViewer trapviewer, int protocol, ProtocolOptions options) {

        super(protocol, options);
        this.trapviewer = trapviewer;
    }

    /** Whether SNMPv1/v2c traps whose community differs from the viewer's are dropped. */
    boolean communityAuth = false;

    /** Whether SNMPv3 traps that fail authentication are dropped. */
    public void setV3AuthEnable (boolean enable) {
        setTrapAuthEnable(enable);
    }

    public void setCommunityAuthEnable (boolean enable) {
        communityAuth = enable;
    }

    /**
     * SNMPv1/v2c traps pass whatever their community unless community authentication is on; the
     * other checks are the receiver's.
     */
    public boolean authenticate (SnmpPDU pdu, String community) {
        if (pdu != null && pdu.getVersion() != SnmpAPI.SNMP_VERSION_3 && !communityAuth)
            return true;
        return super.authenticate(pdu, community);
    }

    /**
     * Prints the debug information to the TrapViewer's debug interface,
     * or to standard error if there is none.
     * @param msg The debugging information message to be printed.
     */
    public void debugPrint (String msg) {

        // Checks getDebugInterface() but writes through the di field, so both must refer to the
        // same object.
        if (trapviewer.getDebugInterface() != null) {
            trapviewer.di.debugPrint(msg);
        }
        else {
            System.err.println(msg);
        }
    }

    /**
     * Sets security parameters for Snmpv3 packets. This method is
     * not implemented in TrapViewer.
     */
    private void setV3Values() {
    }

    /**
     * Starts the trap receiver. This method is invoked by the
     * listener for the start button.
     */
    void startReceiver() {

        // The v3 setup method is empty, so this call does nothing.
        setV3Values();

        int portNum = 0;
        try {
            portNum = Integer.parseInt(trapviewer.portText.getText());
        }
        catch (NumberFormatException ne) {
            trapviewer.statusPanel.showStatus(SnmpUtils.getString("Error : ") + " ",
                                        SnmpUtils.getString("Invalid port number : ") + " " + trapviewer.portText.getText());
            return;
        }

        // Port 0 and negative numbers are rejected before any attempt to bind.
        if (portNum <= 0) {
            trapviewer.statusPanel.showStatus(SnmpUtils.getString("Warning : ") + " ",
                                        SnmpUtils.getString("Cannot Listen on port : ") + " " + portNum);
            return;
        }

        // Shows a not-listening state first, so a failure below leaves the status accurate.
        trapviewer.statusPanel.showStatus(SnmpUtils.getString("Status : ") + " ", SnmpUtils.getString("Not Listening for Traps"));

        try {
            // Any exception from binding is shown as port in use, whatever its cause.
            setPortWithExceptionMsg(portNum);

            // portNum is not changed after the check above, so this branch cannot run.
            if (portNum <= 0) {
                stop();
                trapviewer.statusPanel.showStatus(SnmpUtils.getString("Warning : ") + " ",
                                        SnmpUtils.getString("Cannot Listen on port : ") + " " + portNum);
                return;
            }
            trapviewer.statusPanel.showStatus(SnmpUtils.getString("Status : ") + " ", SnmpUtils.getString("Listening for Traps"));
            trapviewer.start.setText("Stop");
            // LED state for a listening receiver
            trapviewer.linkStatus.glowColor(2);
        }
        catch (Exception ne) {
            trapviewer.statusPanel.showStatus(SnmpUtils.getString("Error : ") + " ",
                                        SnmpUtils.getString("Port is already in use : ") + " " + portNum);
            trapviewer.start.setText(SnmpUtils.getString("Start"));
            // LED state for a stopped receiver
            trapviewer.linkStatus.glowColor(1);
        }
    }

    /**
     * Stops the trap receiver. This method is invoked by the listener
     * for the stop button.
     */
    void stopReceiver() {

            // The button label, status text and LED state here match the failure state set in
            // startReceiver.
            stop();
            trapviewer.start.setText(SnmpUtils.getString("Start"));
            trapviewer.statusPanel.showStatus(SnmpUtils.getString("Status : ") + " ", SnmpUtils.getString("Not Listening for Traps"));
            trapviewer.linkStatus.glowColor(1);
    }
}

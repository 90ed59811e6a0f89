/*
 * Opens a frame that polls one SNMP object, on the host chosen in the browser, every five seconds.
 * It feeds each result to a BarGraphBean in the frame's center. The constructor copies the port,
 * version, community and v3 credentials from the browser into a new SnmpPoller, then registers the
 * bean as its result listener. Closing the frame by its Close button or by its title bar disposes
 * it. The window-closed handler then stops the poller and removes the listener.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.SnmpPoller;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.utils.SnmpUtils;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The bar graph of the browser: polls the OID typed in the browser (a scalar's instance .0) on the
 * browser's host every five seconds, as the line graph does, and draws the values in a
 * BarGraphBean.
 */
class BarDialog extends JFrame
{
    MibBrowser browser;
    SnmpPoller poller;
    /**
     * The bean is made with the frame, so it exists even when the constructor returns early.
     */
    BarGraphBean bars = new BarGraphBean();

    BarDialog(MibBrowser browser)
    {
        super(SnmpUtils.getString("Bar Graph"));
        this.browser = browser;
        String object = browser.display.oid.getText();
        // With no OID or no host, a warning is shown and the constructor returns before the poller
        // is made. The frame is never shown, and poller stays null.
        if (object == null || object.trim().equals("")) {
            JOptionPane.showMessageDialog(browser, SnmpUtils.getString("OID Not Specified"),
                SnmpUtils.getString("Warning Message"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        object = object.trim();
        String host = (String) browser.display.host.getSelectedItem();
        if (host == null || host.trim().equals("")) {
            JOptionPane.showMessageDialog(browser, SnmpUtils.getString("No Host Specified"),
                SnmpUtils.getString("Warning Message"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        poller = new SnmpPoller();
        poller.setTargetHost(host.trim());
        poller.setTargetPort(browser.snmptasks.getTargetPort());
        poller.setSnmpVersion(browser.snmptasks.getSnmpVersion());
        poller.setCommunity(browser.display.community.getText());
        poller.setPrincipal(browser.snmptasks.getPrincipal());
        poller.setAuthProtocol(browser.snmptasks.getAuthProtocol());
        poller.setAuthPassword(browser.snmptasks.getAuthPassword());
        poller.setPrivPassword(browser.snmptasks.getPrivPassword());
        poller.setMibOperations(browser.getMibOperations());
        // a scalar's instance is .0
        MibOperations mibOps = browser.getMibOperations();
        // A scalar given without ".0" gets the suffix, so "sysUpTime" is polled as "sysUpTime.0".
        // Unknown OIDs and non-scalars are polled as typed.
        MibNode node = mibOps.getMibNode(mibOps.getSnmpOID(object));
        if (node != null && node.isScalar() && !object.endsWith(".0"))
            object = object + ".0";
        bars.setTitle(SnmpUtils.getString("Graphing ") + " " + object + " " + SnmpUtils.getString(" on ") + " " + host.trim());
        poller.setObjectID(object);
        poller.setSendTimeoutEvents(true);
        poller.setPollInterval(5);
        poller.addResultListener(bars);

        JButton close = new JButton(SnmpUtils.getString("Close"));
        close.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(close);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(bars, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // DISPOSE_ON_CLOSE makes the title bar's close reach windowClosed just as the Close
        // button's dispose does, so polling stops either way.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                poller.stopPolling();
                poller.removeResultListener(bars);
            }
        });
        setSize(500, 350);
        setVisible(true);
    }
}

/*
 * Shows a modal or modeless dialog for editing an SNMP host, port, timeout, retries and graph poll
 * interval. On OK the field values are gathered into a Hashtable under the keys HOST, PORT,
 * TIMEOUT, RETRIES and POLL, all stored as strings. They are published as the new value of a
 * vetoable change fired through the VetoableChangeSupport the caller supplies. The numeric getters
 * turn blank or unparseable text into -999, and the dialog closes whether or not a listener
 * vetoes.
 */
package com.adventnet.snmp.ui;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeSupport;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SettingsDialog extends JDialog {
    JLabel hostLbl, portLbl, timeoutLbl, retriesLbl, versionLbl, pollIntLbl;
    JTextField hostTxt, portTxt, timeoutTxt, retriesTxt, pollIntTxt;
    JComboBox versionChoice;
    String host = "localhost";
    int port=161;
    JPanel OKPanel=null;
    JPanel cardPanel=null;
    private VetoableChangeSupport prop;

    JDialog dlg;

    /**
     * v receives the OK event, d becomes the title and m sets modality.
     */
    SettingsDialog(VetoableChangeSupport v, String d, boolean m) {
        super();
	this.setTitle(new String(d));
	this.prop = v;
	this.setModal(m);
        // With a null layout, a component has no size unless it gets explicit bounds, which is why
        // each one below is given a setBounds or reshape.
        getContentPane().setLayout(null);
        this.setBackground(Color.cyan);
	// Kept so the anonymous listeners can reach the dialog.
	dlg = this;
        OKPanel = new JPanel();
	JButton okButton = new JButton("   OK   ");
        JButton cancelButton = new JButton("Cancel");
        OKPanel.add(okButton);
        OKPanel.add(cancelButton);
        cancelButton.setBounds(335,15,100,25);
	
	// The card layout holds a single card, the OK/Cancel panel, which is shown at once.
	cardPanel = new JPanel();
	cardPanel.setLayout(new CardLayout());
	
	cardPanel.add(OKPanel, "OKPanel");
	this.getContentPane().add(cardPanel);
	cardPanel.setBounds(5,435,600,50);
	
	((CardLayout)cardPanel.getLayout()).show(cardPanel, "OKPanel");
	
	
	okButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		if (!dlg.isDisplayable()) return;
                dlg.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
		    // A bad numeric field is sent as "-999" (for example a port of "abc"), while "161" is
		    // sent as "161".
		    Hashtable h = new Hashtable();
		    h.put ("HOST",SettingsDialog.this.getHostTxt());
		    h.put ("PORT",String.valueOf(SettingsDialog.this.getPortTxt())); 
		    h.put ("TIMEOUT",String.valueOf(SettingsDialog.this.getTimeoutTxt()));
		    h.put ("RETRIES",String.valueOf(SettingsDialog.this.getRetriesTxt()));
		    h.put ("POLL",String.valueOf(SettingsDialog.this.getPollIntTxt()));
		    // The property name is "OK BUTTON " with a trailing space, and the old value is the
		    // fixed string "OLD INSTANCE". If a listener vetoes, the exception is only printed.
		    prop.fireVetoableChange("OK BUTTON ","OLD INSTANCE",h);
		} catch (PropertyVetoException a) {
		    a.printStackTrace();
		}
                // These run after a veto too, so OK always closes the dialog.
                dlg.setCursor(Cursor.getDefaultCursor());
		dlg.dispose();

	    }
	});

	cancelButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		dlg.dispose();
	    }
	});

	hostLbl=new JLabel("HostName");
        hostTxt=new JTextField(16);
        this.getContentPane().add(hostLbl);
        this.getContentPane().add(hostTxt);
	// reshape(x, y, width, height) sets the bounds the same way setBounds does.
	hostLbl.reshape(30,45,100,25);
        hostTxt.reshape(170,45,120,25);

	portLbl=new JLabel("Snmp Port");
        // Defaults: port 161, timeout 5, retries 0, poll interval 5; the host starts blank.
        portTxt=new JTextField("161", 16);
        this.getContentPane().add(portLbl);
        this.getContentPane().add(portTxt);
	portLbl.reshape(30,70,100,25);
        portTxt.reshape(170,70,120,25);

	timeoutLbl=new JLabel("Timeout");
        timeoutTxt=new JTextField("5", 16);
        this.getContentPane().add(timeoutLbl);
        this.getContentPane().add(timeoutTxt);
	timeoutLbl.reshape(310,45,100,25);
        timeoutTxt.reshape(450,45,145,25);

	retriesLbl=new JLabel("Retries");
        retriesTxt=new JTextField("0",16);
        this.getContentPane().add(retriesLbl);
        this.getContentPane().add(retriesTxt);
	retriesLbl.reshape(30,95,100,25);
        retriesTxt.reshape(170,95,120,25);

	pollIntLbl=new JLabel("Poll Interval for Graphs");
        pollIntTxt=new JTextField("5",16);
        this.getContentPane().add(pollIntLbl);
        this.getContentPane().add(pollIntTxt);
	pollIntLbl.reshape(30,120,100,25);
        pollIntTxt.reshape(170,120,120,25);

	
	
	// The height of 530 leaves room for the button panel placed at y 435 with height 50.
	this.setSize(650, 530);
	// A second OK and Cancel listener is registered here. Each OK handler returns once the other
	// has disposed the dialog, so each press fires the vetoable change once.
	okButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		if (!dlg.isDisplayable()) return;
                dlg.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
		    Hashtable h = new Hashtable();
		    h.put ("HOST",SettingsDialog.this.getHostTxt());
		    h.put ("PORT",String.valueOf(SettingsDialog.this.getPortTxt())); 
		    h.put ("TIMEOUT",String.valueOf(SettingsDialog.this.getTimeoutTxt()));
		    h.put ("RETRIES",String.valueOf(SettingsDialog.this.getRetriesTxt()));
		    h.put ("POLL",String.valueOf(SettingsDialog.this.getPollIntTxt()));
		    prop.fireVetoableChange("OK BUTTON ","OLD INSTANCE",h);
		} catch (PropertyVetoException a) {
		    a.printStackTrace();
		}
                dlg.setCursor(Cursor.getDefaultCursor());
		dlg.dispose();

	    }
	});

	cancelButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		dlg.dispose();
	    }
	});
         
    }
    /**
     * Returns the raw text, untrimmed and possibly empty.
     */
    public String getHostTxt() {
        return hostTxt.getText();
    }
    /**
     * Blank text skips parsing and returns -999. Text such as "5s" throws NumberFormatException,
     * which is printed, and -999 is returned. "-3" parses to -3, as there is no range check.
     */
    public int getPollIntTxt() {
	String temp = pollIntTxt.getText();
	int i = -999;
	if(!temp.equals("")) {
	    try { 
		i = Integer.parseInt(temp);
		} catch(Exception exc) {
		    System.out.println("Exception :"+exc);
			}
	    return i;
	} else {
	    return i;
		}
    }
    /**
     * Same parsing rule as getPollIntTxt.
     */
    public int getPortTxt() {
	String temp = portTxt.getText();
	int i = -999;
	if(!temp.equals("")) {
	    try { 
		i = Integer.parseInt(temp);
		} catch(Exception exc) {
		    System.out.println("Exception :"+exc);
			}
	    return i;
	} else {
	    return i;
		}
    }
    /**
     * Same parsing rule as getPollIntTxt.
     */
    public int getRetriesTxt() {
	String temp = retriesTxt.getText();
	int i = -999;
	if(!temp.equals("")) {
	    try { 
		i = Integer.parseInt(temp);
		} catch(Exception exc) {
		    System.out.println("Exception :"+exc);
			}
	    return i;
	} else {
	    return i;
		}
    }
    /**
     * Same parsing rule as getPollIntTxt.
     */
    public int getTimeoutTxt() {
	String temp = timeoutTxt.getText();
	int i = -999;
	if(!temp.equals("")) {
	    try { 
		i = Integer.parseInt(temp);
		} catch(Exception exc) {
		    System.out.println("Exception :"+exc);
			}
	    return i;
	} else {
	    return i;
		}
    }

}

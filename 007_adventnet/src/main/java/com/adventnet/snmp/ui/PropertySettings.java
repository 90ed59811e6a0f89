/*
 * Shows a single image button that opens a modal settings dialog. Registering a vetoable change
 * listener of one of four known types also copies that listener's SNMP engine table and USM user
 * table here, the latest match overwriting earlier ones. The first click creates the dialog with
 * the shared VetoableChangeSupport and those tables; later clicks reuse it after updateDlg passes
 * the current tables.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.SnmpServer;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.usm.USMUserTable;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class PropertySettings extends JPanel implements ActionListener
{
    /**
     * Handed to SettingsDialog so that listeners registered on this panel receive the dialog's
     * vetoable changes.
     */
    private VetoableChangeSupport prop;
    Applet applet;
    SnmpEngineTable engineTable;
    USMUserTable usmTable;
    /**
     * Looked up relative to this class's package during field initialisation, before either
     * constructor body runs.
     */
    URL url=getClass().getResource("password1.jpg");
    JButton passButton = new JButton(new ImageIcon(url));
    SettingsDialog adlg;

    public PropertySettings()
    {
        prop = new VetoableChangeSupport(this);
        setup();
    }

    public PropertySettings(Applet applet)
    {
        this.applet = applet;
        prop = new VetoableChangeSupport(this);
        setup();
    }

    void setV3Table(SnmpEngineTable table, USMUserTable utable) {
        engineTable = table;
        usmTable = utable;
    }

    void setup()
    {
        passButton.addActionListener(this);
        passButton.setMinimumSize(new Dimension(25, 25));
        // actionPerformed reacts only to this command string.
        passButton.setActionCommand("PropertySettings Bean");
        add("Center", passButton);
    }

    /**
     * Listeners of other types are still registered but leave the stored tables unchanged.
     */
    public void addVetoableChangeListener(VetoableChangeListener l) {
        prop.addVetoableChangeListener(l);
        if(l instanceof MibBrowser) {
            MibBrowser mb = (MibBrowser)l;
            setV3Table(mb.getSnmpEngineTable(),mb.getUSMTable());
        } else if(l instanceof SnmpTablePanel) {
            SnmpTablePanel mb = (SnmpTablePanel)l;
            setV3Table(mb.getSnmpEngineTable(),mb.getUSMTable());
        } else if(l instanceof TableBean) {
            TableBean mb = (TableBean)l;
            setV3Table(mb.getSnmpEngineTable(),mb.getUSMTable());
        } else if(l instanceof SnmpServer) {
            SnmpServer mb = (SnmpServer)l;
            setV3Table(mb.getSnmpEngineTable(),mb.getUSMTable());
        }
    }

    public void removeVetoableChangeListener(VetoableChangeListener l) {
        prop.removeVetoableChangeListener(l);
    }

    public void actionPerformed(ActionEvent e)
    {
        if(e.getActionCommand().equals("PropertySettings Bean"))
        {
            // Created once on first click; later clicks refresh the tables in the existing dialog
            // instead of building a new one.
            if(adlg==null)
            {
            adlg=new SettingsDialog(prop,"Settings Dialog",true,engineTable, usmTable);
            } else {
               adlg.updateDlg(engineTable, usmTable);
            }
            adlg.show();
        }
    }

}

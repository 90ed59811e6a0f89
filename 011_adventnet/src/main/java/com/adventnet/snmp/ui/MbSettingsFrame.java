/*
 * Builds a modal SNMP settings dialog with tabs for general request parameters, MIB loading
 * settings and v3 table storage. The constructor seeds every control from reqServer and its
 * browser and saves each field's text in a snapshot string, so restore can put the snapshot back
 * on Cancel. Apply and OK go through updateParameters, which parses each field, pushes the valid
 * values into reqServer, refreshes the snapshots, records a ten-line status through writeToFile
 * and finally sets the SNMP version. OK first validates MIB database parameters with
 * updateJdbcParams. A database dialog, built on first use, supplies JDBC settings for the v3
 * tables, and actionPerformed dispatches on localized action-command strings.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.PropertyCustomPanel;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
    The Dialog Displaying the General Settings.
*/

class MbSettingsFrame extends JDialog implements ActionListener {

    /**
     * Source of the initial values and target of every applied value; its browser field reaches
     * the main window, the display panels, the model and the applet context.
     */
    SnmpTasks reqServer;

    /**
     * The MIB settings tab. Its enabled flag and its JDBC getters feed updateJdbcParams and
     * writeToFile, and its load list and file list feed updateLoadDialog.
     */
    MibSettingsPanel mibPanel;

    /**
     * Editable numeric settings; updateParameters parses each one with Integer.parseInt, and a
     * field whose text fails to parse leaves reqServer unchanged.
     */
    JTextField snmpPort;
    JTextField trapPort;
    JTextField timeout;
    JTextField retries;
    JTextField maxRep;
    JTextField nonRep;

    JComboBox graphChoice;
    JComboBox version;
    JComboBox encBox;

    /**
     * Backing model of the editable encoding combo; updateEnc checks encVector for a typed name
     * and appends it to this model only when encVector does not already hold it.
     */
    DefaultComboBoxModel encModel;
    Vector  encVector;

    boolean hideCommunity = false;

    /**
     * Current combo selections; they take effect only when updateParameters applies them, and
     * restore resets them.
     */
    String graphType = SnmpUtils.getString("Line Graph");
    String versionType = SnmpUtils.getString("Snmp_Version1");

    /**
     * Snapshot of the last text that parsed and was applied for each field. restore writes these
     * back on Cancel, and updateParameters overwrites one only after its value parses, so Cancel
     * returns to the last good value.
     */
    String snmpport;
    String trapport;
    String time;
    String tries;
    String graph;
    String versionBefore;
    String max;
    String non;
    String browserPath;
    String encString;

    boolean hide;

    // Variables to store jdbc params for loaded Mibs
    String mibsdriver = "";
    /**
     * JDBC parameters last accepted by updateJdbcParams. They stay empty until the first success,
     * so the first OK that has database parameters always tries a real connection.
     */
    String mibsurl = "";
    String mibsuser = "";
    String mibspass = "";

    // Stores the boolean whether writing to the file is allowed or not.
    boolean isSerializable;

    /**
     * File and database storage for the v3 tables. No ButtonGroup joins them; instead each action
     * handler deselects the other button and clears the matching reqServer flag.
     */
    JRadioButton serBox;
    JRadioButton v3dataBox;

    /**
     * Fields of the database dialog; they stay null until getDataDialog runs, which is why
     * writeToFile reads them only when dataDialog is not null.
     */
    JTextField driverName;
    JTextField url;
    JTextField userName;
    JPasswordField passWord;

    JButton connect;
    JButton close;

    /**
     * Created on the first V3DBParams click and then hidden and shown again, so the text typed
     * into it survives between openings.
     */
    JDialog dataDialog;
    JButton v3databutton;

    /**
     * Choose which panel the main window shows; display() forwards the selected one to browserUi.
     */
    JRadioButton resultbutton;
    JRadioButton mibdescrbutton;
    JRadioButton multivarbutton;

    // Font
    Font lfont = SnmpUIUtils.getFont();

    /**
     * Tab index 0 is always General. Index 2 is the v3 tab only when the Mib Settings tab was
     * added, which updateParameters assumes.
     */
    JTabbedPane tabpanel = null;
    PropertyCustomPanel v3tablepanel = null;

    /**
     * Builds and lays out every control before registering listeners, so the initial selections
     * made here do not run actionPerformed. It ends with restore, which makes the controls match
     * reqServer.
     */
    MbSettingsFrame(String title, SnmpTasks reqServer) {
        // The dialog is modal and owned by the window that contains the browser component.
        super((JFrame)SwingUtilities.windowForComponent(reqServer.browser), title, true);
        setBackground(Color.cyan);

        this.reqServer = reqServer;

        // One GridBagLayout instance serves the content pane, jp, displayPanel and p1.
        // GridBagLayout keeps its constraints per component, so sharing the instance is possible
        // as long as each component receives its own setConstraints call.
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        getContentPane().setLayout(layout);

        JPanel jp = new JPanel();
        jp.setLayout(layout);


        gbc.fill= GridBagConstraints.BOTH;
        gbc.insets = new Insets(5, 10, 0, 10);

        // Each field is seeded from reqServer, and its text is copied at once into the snapshot
        // that restore uses.
        snmpPort = new JTextField(String.valueOf(reqServer.getTargetPort()), 10);
        snmpport = snmpPort.getText();
        trapPort = new JTextField(String.valueOf(reqServer.browser.getTrapPort()), 10);

        trapport = trapPort.getText();

        timeout = new JTextField(String.valueOf(reqServer.getTimeout()), 10);
        time = timeout.getText();

        retries = new JTextField(String.valueOf(reqServer.getRetries()), 10);
        tries = retries.getText();

        // Add the Version choices.

        version = new JComboBox();
        version.setFont(lfont);
        version.setActionCommand("Version");
        version.addItem(SnmpUtils.getString("Snmp_Version1"));
        version.addItem(SnmpUtils.getString("Snmp_Version2c"));
        version.addItem(SnmpUtils.getString("Snmp_Version3"));

        // Maps reqServer's version code to a combo index and a browser version string: 0 gives v1
        // and index 0, 1 gives v2 and index 1, and 3 gives v3 and index 2. restore later reads
        // that string back to pick versionType.
        if (reqServer.getSnmpVersion() == 3) {
            reqServer.browser.setVersionString("v3");
            versionBefore = SnmpUtils.getString("Snmp_Version3");
            version.setSelectedIndex(2);
        }
        else if (reqServer.getSnmpVersion() == 1) {
            reqServer.browser.setVersionString("v2");
            versionBefore = SnmpUtils.getString("Snmp_Version2c");
            version.setSelectedIndex(1);
        }
        else if (reqServer.getSnmpVersion() == 0) {
             reqServer.browser.setVersionString("v1");
            // versionBefore contains the old version
            versionBefore = SnmpUtils.getString("Snmp_Version1");
            version.setSelectedIndex(0);
        }

        // Add the Graph Choices

        graphChoice = new JComboBox();
        graphChoice.setFont(lfont);
        graphChoice.setActionCommand("GraphChoice");
        graphChoice.addItem(SnmpUtils.getString("Line Graph"));
        graphChoice.addItem(SnmpUtils.getString("Bar Chart"));
        // The graph snapshot always starts as Line Graph, whatever graph type the browser is
        // using.
        graph = SnmpUtils.getString("Line Graph");

        // Add Max-Rep

        maxRep = new JTextField(String.valueOf(reqServer.getMaxRepetitions()), 10);
        max = maxRep.getText();
        // Bulk fields start disabled. restore runs after the listeners are attached, and its
        // setSelectedItem on the version combo fires the Version action, which enables these
        // fields for v2c and v3.
        maxRep.setEnabled(false);

        // Add Non-Rep

        nonRep = new JTextField(String.valueOf(reqServer.getNonRepeaters()), 10);
        non = nonRep.getText ();
        nonRep.setEnabled(false);

        // Layout the components.

        addDouble(jp, layout, gbc, SnmpUtils.getString("Snmp Version"), SnmpUtils.getString("Graph Type"), version, graphChoice);

        // Each addDouble call ends its row with REMAINDER, so the calls stack rows from top to
        // bottom: version and graph, the two ports, timeout and retries, then the bulk settings.
        addDouble(jp, layout, gbc, SnmpUtils.getString("Snmp Port"), SnmpUtils.getString("Trap Port"), snmpPort, trapPort);

        addDouble(jp, layout, gbc, SnmpUtils.getString("Timeout"), SnmpUtils.getString("Retries"), timeout, retries);

        addDouble(jp, layout, gbc, SnmpUtils.getString("Max-Repetitions"), SnmpUtils.getString("Non-Repeaters"), maxRep, nonRep);

        // Panel to choose the display Format
        JPanel displayPanel = new JPanel();
        displayPanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white, Color.gray), SnmpUtils.getString("Display"), TitledBorder.LEFT, TitledBorder.TOP, lfont, Color.black));
        displayPanel.setLayout(layout);

        GridBagConstraints displayConstraints = new GridBagConstraints();

        // MIB Description starts selected; Cancel later reselects a button to match the panel the
        // browser is actually showing.
        resultbutton = new JRadioButton(SnmpUtils.getString("Result Display"), false);
        mibdescrbutton = new JRadioButton(SnmpUtils.getString("MIB Description"), true);
        multivarbutton = new JRadioButton(SnmpUtils.getString("Multi-Varbind"), false);

        resultbutton.setFont(lfont);
        mibdescrbutton.setFont(lfont);
        multivarbutton.setFont(lfont);

        // The group keeps exactly one button selected, so only one branch of display() runs.
        ButtonGroup bg = new ButtonGroup();
        bg.add(resultbutton);
        bg.add(mibdescrbutton);
        bg.add(multivarbutton);

        displayConstraints.insets = new Insets(0, 50, 0, 75);
        displayConstraints.anchor = GridBagConstraints.WEST;
        displayConstraints.fill = GridBagConstraints.BOTH;

        displayConstraints.gridx = 0;
        displayConstraints.gridy = 0;

        layout.setConstraints(resultbutton, displayConstraints);
        displayPanel.add(resultbutton);

        displayConstraints.gridx = 0;
        displayConstraints.gridy = 1;

        layout.setConstraints(mibdescrbutton, displayConstraints);
        displayPanel.add(mibdescrbutton);

        displayConstraints.gridx = 0;
        displayConstraints.gridy = 2;

        layout.setConstraints(multivarbutton, displayConstraints);
        displayPanel.add(multivarbutton);

        // List of buttons to control the dialog.

        JButton[] buttons = new JButton[3];

        // Holds Apply and Cancel; OK is placed on its own at the bottom right of the content pane,
        // below the tabs.
        Container c1 = new JPanel();

        buttons[0] = new JButton(SnmpUtils.getString("Apply"));
        buttons[0].setFont(lfont);
        buttons[1] = new JButton(SnmpUtils.getString("Cancel"));
        buttons[1].setFont(lfont);
        // The OK label is padded with two spaces on each side. actionPerformed compares against
        // the same padded string, so the two must change together.
        buttons[2] = new JButton("  "+SnmpUtils.getString("OK")+"  ");
        buttons[2].setFont(lfont);

        // Add buttons

        c1.add(buttons[0]);
        c1.add(buttons[1]);

        // Panel to choose the Encoding

        final Container p3 = new JPanel();
        JLabel l = new JLabel(SnmpUtils.getString("Encoding ") + " ");

        l.setFont(lfont);
        l.setForeground(Color.black);

        p3.add(l);

        // The combo starts with only the current encoding. It is editable, so a typed name reaches
        // updateEnc and is added to the list.
        encString = reqServer.getCharacterEncoding();
        encVector = new Vector();
        encVector.addElement(encString);

        encModel = new DefaultComboBoxModel(encVector);
        encBox = new JComboBox(encModel);
        encBox.setFont(lfont);

        encBox.setMinimumSize(new Dimension(100, 23));
        encBox.setEditable(true);
        // Runs when an item is picked or an edit is committed; a null selection is skipped before
        // updateEnc runs.
        encBox.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        String enc = (String) encBox.getSelectedItem();
                        if (enc != null)
                            updateEnc(enc);
                    }
                }
        );

        p3.add(encBox);

        // The General tab stacks four rows in one column: the parameter grid, the display choice,
        // the encoding and the Apply/Cancel buttons.
        final Container p1 = new JPanel();
        p1.setLayout(layout);

        GridBagConstraints containerConstraints = new GridBagConstraints();
        containerConstraints.fill = GridBagConstraints.BOTH;
        containerConstraints.anchor = GridBagConstraints.CENTER;
        containerConstraints.weightx = 1.0;

        containerConstraints.gridx = 0;
        containerConstraints.gridy = 0;
        containerConstraints.insets = new Insets(10, 0, 0, 0);

        layout.setConstraints(jp, containerConstraints);
        p1.add(jp);

        containerConstraints.gridx = 0;
        containerConstraints.gridy = 1;

        layout.setConstraints(displayPanel, containerConstraints);
        p1.add(displayPanel);

        containerConstraints.gridx = 0;
        containerConstraints.gridy = 2;

        layout.setConstraints(p3, containerConstraints);
        p1.add(p3);

        containerConstraints.gridx = 0;
        containerConstraints.gridy = 3;

        layout.setConstraints(c1, containerConstraints);
        p1.add(c1);

        // MIB Settings Panel

        mibPanel = new MibSettingsPanel(reqServer.browser);

        // Panel to display Save Options.
        serBox = new JRadioButton(SnmpUtils.getString("Save V3Tables in the File"));


        // In applet mode the file-storage option is disabled; writeToFile then saves through the
        // applet path rather than to a local file.
        if(reqServer.browser.applet != null)
            serBox.setEnabled(false);

        serBox.setFont(lfont);

        v3dataBox = new JRadioButton(SnmpUtils.getString("Save V3Tables in the Database"));
        v3dataBox.setFont(lfont);

        v3databutton = new JButton(SnmpUtils.getString("V3DBParams"));
        v3databutton.setFont(lfont);

        String protocolStr = null;

        if(reqServer.browser.applet != null) {
            protocolStr = reqServer.browser.applet.getParameter("PROTOCOL");
        }

        // When the applet parameter PROTOCOL trims to "2", the database parameter button is
        // disabled, and writeToFile also returns without saving.
        if(protocolStr != null && protocolStr.trim().equals("2"))
            v3databutton.setEnabled(false);

        // Starts false; restore then sets it from reqServer.serialize when there is no applet.
        isSerializable = false;

        v3tablepanel = new PropertyCustomPanel(reqServer.browser, null);

        final Container serialization = new JPanel();
        serialization.add(serBox);
        serialization.add(v3dataBox);

       // With hideJdbc set, the database parameter button is neither shown nor registered as a
       // listener.
       if(!reqServer.browser.browserModel.hideJdbc) {
            serialization.add(v3databutton);
        }

        // Panel to show the V3Tables Settings
        final Container p4 = new JPanel();
        p4.setLayout (new BorderLayout());

        p4.add ("North", serialization);
        p4.add ("Center", v3tablepanel);

        tabpanel = new JTabbedPane ();
        tabpanel.setFont(lfont);
        // Entering the v3 tab runs browser.v3Settings and sets the storage buttons. If the model
        // is inited and file storage is not chosen, the database option is enabled and selected
        // when reqServer's database flag is on. Otherwise file storage wins: the database flag is
        // cleared, and the database option is disabled while the model is not inited. Entering any
        // other tab resets the version combo from reqServer.
        tabpanel.addChangeListener (
            new ChangeListener () {
                public void stateChanged(ChangeEvent e)
                {
                    if (tabpanel.getTitleAt(tabpanel.getSelectedIndex()) == SnmpUtils.getString("v3Settings"))
                    {
                        reqServer.browser.v3Settings ();
                        if (reqServer.browser.browserModel.inited && !serBox.isSelected())
                        {
                            v3dataBox.setEnabled(true);
                            if (reqServer.isV3DatabaseFlag()) {
                                v3dataBox.setSelected(true);
                                v3tablepanel.updateEditor();
                            }
                        }
                        else
                        {
                            // File storage takes precedence: the database flag is cleared and the
                            // table editor is reloaded so it shows the file-backed data.
                            if (reqServer.serialize)
                            {
                                if(reqServer.browser.applet == null) {
                                    serBox.setSelected(true);
                                }
                                reqServer.setV3DatabaseFlag (false);
                                v3tablepanel.updateEditor();
                                v3dataBox.setSelected(false);

                            }
                            if (!reqServer.browser.browserModel.inited)
                            {
                                v3dataBox.setEnabled(false);
                            }
                        }
                          // When JDBC controls are hidden there is no parameter button, so the
                          // database option is left enabled whatever the branch above decided.
                          if (reqServer.browser.browserModel.hideJdbc) {
                            v3dataBox.setEnabled(true);
                        }
                    }
                    else
                    {
                        // Code 3 maps to index 2, while codes 0 and 1 are used directly as
                        // indexes; for example, code 1 selects index 1, v2c. The port is reloaded
                        // because choosing v3 blanks it.
                        if (reqServer.getSnmpVersion() == 3)
                            version.setSelectedIndex(2);
                        else {
                            snmpPort.setText (String.valueOf (reqServer.getTargetPort ()));
                            version.setSelectedIndex (reqServer.getSnmpVersion ());
                        }
                    }
                }
            }
        );

        tabpanel.addTab (SnmpUtils.getString ("General"), p1);
         // When a sasclient exists, the Mib Settings tab is added only if SASClient reports
         // read/write file access. Without that tab the v3 tab moves to index 1.
         boolean isRWFile = true;
         if(reqServer.browser.browserUi.sasclient != null) {
             isRWFile = SASClient.isFileReadWrite();

         }
         if(isRWFile)
            tabpanel.addTab (SnmpUtils.getString ("Mib Settings"), mibPanel);
        tabpanel.addTab (SnmpUtils.getString (SnmpUtils.getString ("v3Settings")), p4);

         // The tabs fill the content pane and take all extra space; the OK button sits in a second
         // row with no weight.
         gbc = new GridBagConstraints();
         gbc.gridx = 0;
         gbc.gridy = 0;
         gbc.weightx = 1.0;
         gbc.weighty = 1.0;
         gbc.insets = new Insets (5, 5, 5, 5);
         gbc.fill = GridBagConstraints.BOTH;
         gbc.anchor = GridBagConstraints.CENTER;
         layout.setConstraints (tabpanel, gbc);
         getContentPane().add (tabpanel);

         // Last row contains OK button on the bottom right.
         gbc.gridx = 0;
         gbc.gridy = 1;
         gbc.weightx = 0;
         gbc.weighty = 0;
         gbc.insets = new Insets (0, 0, 5, 5);
         gbc.fill = GridBagConstraints.NONE;
         gbc.anchor = GridBagConstraints.SOUTHEAST;
         layout.setConstraints (buttons[2], gbc);
         getContentPane().add (buttons[2]);

         // The dialog is sized before the listeners are attached, which keeps the setup code from
         // triggering handlers.
         pack();

         // Add this as the Listeners of the buttons.

        buttons[0].addActionListener(this);
        buttons[1].addActionListener(this);
        buttons[2].addActionListener(this);

        graphChoice.addActionListener(this);
        version.addActionListener(this);
        serBox.addActionListener(this);
        v3dataBox.addActionListener(this);
        if(!reqServer.browser.browserModel.hideJdbc) {
            v3databutton.addActionListener(this);
        }
        // Outside an applet, the file option mirrors reqServer's current serialize flag.
        if(reqServer.browser.applet == null) {
            serBox.setSelected(reqServer.isSerialize());
        }
        // values[1] is the slot where writeToFile stores the database checkbox state; it is
        // converted with the Boolean(String) constructor.
        if(reqServer.browser.browserModel.values != null)
            v3dataBox.setSelected(new Boolean(reqServer.browser.browserModel.values[1]).booleanValue());

        // Syncs the fields, the version and encoding combos and the file option with the current
        // state; the version selection here fires the Version handler.
        restore();
    }

    /**
     * Dispatches on action-command strings, which are mostly localized labels, so each comparison
     * must match the text the control was built with.
     */
    public void actionPerformed(ActionEvent ae) {
        // Apply commits the values and switches the display panel but leaves the dialog open.
        if (ae.getActionCommand().equals(SnmpUtils.getString("Apply"))) {
            // User pressed Apply
            updateParameters();
            display();
        }
        else if (ae.getActionCommand().equals(SnmpUtils.getString("Cancel"))) {
            // User pressed Cancel
            restore();
            // After restore, the display radio is set to match the browser. A hidden cardPanel1
            // means Result; otherwise both checks run, so Multi-Varbind wins when both panels
            // show.
            if(!reqServer.browser.display.cardPanel1.isVisible())
                            resultbutton.setSelected(true);
                        else
                        {
                            if(reqServer.browser.display.descrPanel.isShowing())
                                mibdescrbutton.setSelected(true);
                            if(reqServer.browser.display.bottomPanel.isShowing())
                                        multivarbutton.setSelected(true);
                    }

            this.dispose();

        }
        else if (ae.getActionCommand().equals("  "+SnmpUtils.getString("OK")+"  ")) {
            // User pressed OK
            if(!reqServer.browser.browserModel.hideJdbc) {
                // When the MIB panel is enabled, invalid or rejected JDBC parameters make
                // updateJdbcParams return 0, and OK then returns early with the dialog still open.
                if(mibPanel.enabled)
                    if(updateJdbcParams() == 0)
                        return;
            }
            // Parameters are applied before the load dialog is filled and the display switched,
            // and only then is the dialog disposed.
            updateParameters();
            updateLoadDialog();
            display();
            this.dispose();
        }
        else if (ae.getActionCommand().equals("GraphChoice")) {
            // Only records the choice; updateParameters passes it to the browser.
            graphType = (String) graphChoice.getSelectedItem();
        }
        else if (ae.getActionCommand().equals("Version")) {
            // Adjusts the dialog and the browser's get-bulk button (index 8) and menu item
            // immediately, but reqServer's version changes only when updateParameters runs.
            versionType = (String)version.getSelectedItem();

            if (versionType.equals(SnmpUtils.getString("Snmp_Version3"))) {

                if (!maxRep.isEnabled()) maxRep.setEnabled(true);
                if (!nonRep.isEnabled()) nonRep.setEnabled(true);

                // The block is guarded by button 8 already being disabled. When moving from v2c to
                // v3 the button is already enabled, so the context fields stay as they are until
                // updateParameters enables them.
                if (!reqServer.browser.getButtonAt(8).isEnabled()) {
                    reqServer.browser.getButtonAt(8).setEnabled(true);
                    reqServer.browser.getGetbulkItem().setEnabled(true);

                    reqServer.browser.display.contextNameLabel.setEnabled(true);
                    reqServer.browser.display.contextIDLabel.setEnabled(true);
                    reqServer.browser.display.contextName.setEditable(true);
                    reqServer.browser.display.contextID.setEditable(true);
                }

                // Under v3 the port is blanked and disabled; updateParameters then skips parsing
                // it and just snapshots reqServer's port.
                snmpPort.setText("");
	        snmpPort.setBackground(Color.lightGray);
	        snmpPort.setEnabled(false);
            }

            else if(versionType.equals(SnmpUtils.getString("Snmp_Version2c"))) {

                if (!maxRep.isEnabled()) maxRep.setEnabled(true);
                if (!nonRep.isEnabled()) nonRep.setEnabled(true);

                if (!reqServer.browser.getButtonAt(8).isEnabled()) {
                    reqServer.browser.getButtonAt(8).setEnabled(true);
                    reqServer.browser.getGetbulkItem().setEnabled(true);

                    reqServer.browser.display.contextNameLabel.setEnabled(false);
                    reqServer.browser.display.contextIDLabel.setEnabled(false);
                    reqServer.browser.display.contextName.setEditable(false);
                    reqServer.browser.display.contextID.setEditable(false);
                }

                // Re-enabling reloads the port from reqServer, which discards any unapplied edit
                // to it.
                snmpPort.setEnabled(true);
                snmpPort.setText (String.valueOf (reqServer.getTargetPort ()));
                snmpPort.setBackground(Color.white);
            }

            else if(versionType.equals(SnmpUtils.getString("Snmp_Version1"))) {

                if (maxRep.isEnabled()) maxRep.setEnabled(false);
                if (nonRep.isEnabled()) nonRep.setEnabled(false);

                if (reqServer.browser.getButtonAt(8).isEnabled()) {
                    reqServer.browser.getButtonAt(8).setEnabled(false);
                    reqServer.browser.getGetbulkItem().setEnabled(false);

                    reqServer.browser.display.contextNameLabel.setEnabled(false);
                    reqServer.browser.display.contextIDLabel.setEnabled(false);
                    reqServer.browser.display.contextName.setEditable(false);
                    reqServer.browser.display.contextID.setEditable(false);
                }

                snmpPort.setEnabled(true);
                snmpPort.setText(String.valueOf(reqServer.getTargetPort()));
                snmpPort.setBackground(Color.white);
            }
        }
        else if (ae.getActionCommand().equals(SnmpUtils.getString("Save V3Tables in the File"))) {
            // Choosing file storage turns off database storage, loads the USM data through
            // deSerializeUSM and refreshes the table editor.
            if(serBox.isSelected()) {
                isSerializable = true;
                reqServer.serialize = true;
                v3dataBox.setSelected(false);
                reqServer.setV3DatabaseFlag(false);
                reqServer.deSerializeUSM();
                v3tablepanel.updateEditor();
            }
            else {
                isSerializable = false;
                reqServer.serialize = false;

            }
        }
        else if (ae.getActionCommand().equals(SnmpUtils.getString("Save V3Tables in the Database"))) {
            // Choosing database storage turns off file storage and reads the tables; a failed read
            // is silently ignored and the editor is still refreshed.
            if(v3dataBox.isSelected()) {
                isSerializable = false;
                reqServer.serialize = false;
                serBox.setSelected(false);
                reqServer.setV3DatabaseFlag(true);
                try {
                    reqServer.readFromDatabase();
                }
                catch(Exception ex) {}
                v3tablepanel.updateEditor();

            }
            else {
                reqServer.setV3DatabaseFlag(false);
            }
        }
        else if (ae.getActionCommand().equals(SnmpUtils.getString("V3DBParams"))) {
            // The dialog is built on first use and prefilled from values[2] to values[5] only when
            // the array has ten entries and values[2] is not null.
            if(dataDialog == null) {
                getDataDialog();
                if(reqServer.browser.browserModel.values != null && reqServer.browser.browserModel.values.length == 10) {
                    if(reqServer.browser.browserModel.values[2] != null) {
                        driverName.setText(reqServer.browser.browserModel.values[2].trim());
                        url.setText(reqServer.browser.browserModel.values[3].trim());
                        userName.setText(reqServer.browser.browserModel.values[4].trim());
                        passWord.setText(reqServer.browser.browserModel.values[5].trim());
                    }
                }
                dataDialog.setVisible(true);

            }
            else {
                dataDialog.setVisible(true);
            }
        }
        else if (ae.getActionCommand().equals(SnmpUtils.getString("Connect"))) {

            String dname = driverName.getText().trim();
            String jdbcurl = url.getText().trim();
            String uname = userName.getText().trim();

		    String pass = passWord.getText().trim();

            // The order is flag, connect, read, then refresh. Any exception clears the flag and
            // the inited state, reports the error and returns with the parameter dialog still
            // open.
            try {
                reqServer.setV3DatabaseFlag(true);
                reqServer.initJdbcParams(dname, jdbcurl, uname, pass);
                reqServer.readFromDatabase();
                v3tablepanel.updateEditor();
            }

            catch(Exception ex) {
                reqServer.browser.browserModel.inited = false;
                reqServer.setV3DatabaseFlag(false);
                Utils.err(SnmpUtils.getString("Error in getting Database Connection.Please check the Jdbc Parameters")+
                            "\n: "+ex);

                return;
            }

            // On success the dialog switches to database storage and records the parameters in
            // values[2] to values[5], creating a ten-entry array when none exists, so writeToFile
            // and the next prefill see them.
            v3dataBox.setEnabled(true);
            v3dataBox.setSelected(true);
            serBox.setSelected(false);
            isSerializable = false;
            reqServer.serialize = false;
            reqServer.browser.browserModel.inited = true;

            if(reqServer.browser.browserModel.values == null)
                reqServer.browser.browserModel.values = new String[10];

            reqServer.browser.browserModel.values[2] = dname;
            reqServer.browser.browserModel.values[3] = jdbcurl;
            reqServer.browser.browserModel.values[4] = uname;
            reqServer.browser.browserModel.values[5] = pass;

            dataDialog.setVisible(false);
        }
        else if (ae.getActionCommand().equals(" "+SnmpUtils.getString("Close")+" ")) {
            // Only hides the dialog, so its fields keep their text for writeToFile and for the
            // next opening.
            dataDialog.setVisible(false);
        }

    }

    /**
        Used to put two Components in a single Row.
    */

    void addDouble(JPanel panel, GridBagLayout layout, GridBagConstraints gbc,
          String type1, String type2, JComponent value1, JComponent value2) {
        // Adds a label, a field, a label and a field to one grid row. The two fields get weightx
        // 0.5 so they share extra width, and REMAINDER on the last one ends the row. gbc is
        // mutated and left at REMAINDER and EAST, which is why gridwidth and anchor are reset
        // first; insets come from the caller.
        gbc.gridwidth = 1;
        gbc.weightx = 0.0;
        gbc.fill= GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.WEST;

        JLabel l1 = new JLabel(type1);
        l1.setFont(lfont);
        l1.setForeground(Color.black);

        layout.setConstraints(l1, gbc);
        panel.add(l1);

        gbc.weightx = 0.5;
        layout.setConstraints(value1, gbc);
        panel.add(value1);

        gbc.anchor = GridBagConstraints.EAST;
        gbc.weightx = 0.0;
        JLabel l2 = new JLabel(type2);
        l2.setFont(lfont);
        l2.setForeground(Color.black);

        layout.setConstraints(l2, gbc);
        panel.add(l2);

        gbc.weightx = 0.5;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(value2, gbc);
        panel.add(value2);
    }

    /**
     * Places a label in column 0 and a field in column 1 of an explicit row y; the field gets
     * weightx 1 and fills, so it takes all spare width.
     */
    void addSingle(JPanel panel, GridBagLayout layout, GridBagConstraints gbc,
           String type, JComponent value, int y) {
        gbc.gridwidth = 1;
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.weightx = 0.0;
        gbc.fill = GridBagConstraints.NONE;

        JLabel l1 = new JLabel(type);
        l1.setFont(lfont);
        l1.setForeground(Color.black);

        layout.setConstraints(l1, gbc);
        panel.add(l1);

        gbc.weightx = 1;
        gbc.gridx = 1;
        gbc.fill = GridBagConstraints.BOTH;

        layout.setConstraints(value, gbc);
        panel.add(value);
    }


    /**
        This Method is called when the user clicks Apply or OK.
    */

    private void display() {
        // For the selected button, browserUi is attached as an item listener around a direct
        // itemStateChanged call with a synthetic SELECTED event whose source is that button. The
        // main UI then switches panels as if the user had clicked it.
        if(resultbutton.isSelected()) {
            resultbutton.addItemListener(reqServer.browser.browserUi);
            reqServer.browser.browserUi.itemStateChanged(new ItemEvent(resultbutton, ItemEvent.ITEM_STATE_CHANGED, resultbutton, ItemEvent.SELECTED));
            resultbutton.removeItemListener(reqServer.browser.browserUi);
        }
        else if(mibdescrbutton.isSelected()) {
            mibdescrbutton.addItemListener(reqServer.browser.browserUi);
            reqServer.browser.browserUi.itemStateChanged(new ItemEvent(mibdescrbutton, ItemEvent.ITEM_STATE_CHANGED, mibdescrbutton, ItemEvent.SELECTED));
            mibdescrbutton.removeItemListener(reqServer.browser.browserUi);
        }
        else if(multivarbutton.isSelected()) {
            multivarbutton.addItemListener(reqServer.browser.browserUi);
            reqServer.browser.browserUi.itemStateChanged(new ItemEvent(multivarbutton, ItemEvent.ITEM_STATE_CHANGED, multivarbutton, ItemEvent.SELECTED));
            multivarbutton.removeItemListener(reqServer.browser.browserUi);
        }

    }

    /**
     * Builds the modal database dialog owned by this dialog's window. It has four label/field rows
     * and Connect and Close buttons that report to actionPerformed, and it is centered over this
     * dialog.
     */
    private void getDataDialog() {
        dataDialog = new JDialog((Frame)SwingUtilities.windowForComponent(this), SnmpUtils.getString("Database Parameters"), true);
        driverName = new JTextField(25);
        url = new JTextField(25);
        userName = new JTextField(25);
        passWord = new JPasswordField(25);

        JPanel jp = new JPanel();

        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        jp.setLayout(layout);


        addSingle(jp, layout, gbc, SnmpUtils.getString("Drivername"), driverName, 0);
        addSingle(jp, layout, gbc, SnmpUtils.getString("URL"), url , 1);
        addSingle(jp, layout, gbc, SnmpUtils.getString("UserName"), userName, 2);
        addSingle(jp, layout, gbc, SnmpUtils.getString("Password"), passWord, 3);

        connect = new JButton(SnmpUtils.getString("Connect"));
        connect.addActionListener(this);
        connect.setFont(lfont);

        close = new JButton(" "+SnmpUtils.getString("Close")+" ");
        close.addActionListener(this);
        close.setFont(lfont);

        Container jp1 = new JPanel();
        jp1.add(connect);
        jp1.add(close);

        Container jp2 = new JPanel();

        jp2.setLayout(new BorderLayout());
        jp2.add("North", jp);
        jp2.add("Center", jp1);

        dataDialog.setContentPane(jp2);
        dataDialog.pack();

        dataDialog.setLocationRelativeTo(this);
    }


    /**
        This Method restores the default/initial values of the Parameters
        when the user clicks Cancel.
    */

    void restore() {
        // Puts back the snapshot text and re-derives the selections from the browser's version
        // string and reqServer.serialize. It runs at the end of construction and on Cancel.
        snmpPort.setText(snmpport);
        trapPort.setText(trapport);
        timeout.setText(time);
        retries.setText(tries);
        maxRep.setText(max);
        nonRep.setText(non);

        if(reqServer.browser.applet == null) {
            if(reqServer.serialize) {
                serBox.setSelected(true);
                isSerializable = true;
            }
            else {
                serBox.setSelected(false);
                isSerializable = false;
            }
        }

        // Any version string other than "v3" or "v2" falls back to v1.
        if (reqServer.browser.getVersionString().equals("v3")) {
            versionType = SnmpUtils.getString("Snmp_Version3");
        }
        else if (reqServer.browser.getVersionString().equals("v2")) {
            versionType = SnmpUtils.getString("Snmp_Version2c");
        }
        else versionType = SnmpUtils.getString("Snmp_Version1");

        version.setSelectedItem(versionType);
        graphChoice.setSelectedItem(graph);
        graphType = graph;

        // Cancel also pushes the snapshot encoding back into reqServer, undoing an encoding that
        // was only picked in the combo.
        encBox.setSelectedItem(encString);
        reqServer.setCharacterEncoding(encString);
    }

    /**
     * Ignores blank input. A name typed for the first time is appended and selected, and a known
     * name is only selected; for example, entering "UTF-8" twice leaves one entry.
     */
    private void updateEnc(String enc) {
        if (enc.trim().length() != 0) {
            if (encVector.contains(enc))
                encModel.setSelectedItem(enc);
            else {
                encModel.addElement(enc);
                encModel.setSelectedItem(enc);
            }
        }
    }

    /**
        Returns 1 on success .
        Returns 0 on failure.
        Checks if the Jdbc params have been changed and updates .

    **/

    int updateJdbcParams() {

        // Returns 0 after an error dialog when the driver or URL is empty; the user name and
        // password may be empty.
        String dname = mibPanel.getDriverName().trim();
        String jdbcurl = mibPanel.getUrl().trim();
        if(dname.equals("") || jdbcurl.equals("")) {
            JOptionPane.showMessageDialog(this, SnmpUtils.getString("Enter the Database Parameters"), SnmpUtils.getString("Error Message"), JOptionPane.ERROR_MESSAGE);
            return 0;
        }

        // Backslashes become forward slashes before the comparison and the storage; for example,
        // C:\db\mibs becomes C:/db/mibs.
        jdbcurl = jdbcurl.replace('\\', '/');

        String uname = mibPanel.getUserName().trim();
        String pass = mibPanel.getPassword().trim();

        // Parameters identical to the last accepted set skip the reconnect and just re-enable
        // loading MIBs from the database.
        if(mibsdriver.equals(dname) && mibsurl.equals(jdbcurl) &&
            mibsuser.equals(uname) && mibspass.equals(pass)) {

            reqServer.setLoadMibsFromDatabase(true);
            return 1;
        }


        // If any MIB module is loaded, the user must confirm. Yes unloads them, ignoring errors,
        // and No aborts with 0; closing the prompt matches neither branch, so the method goes on
        // to connect.
        if(reqServer.browser.mibOps.getMibModules().hasMoreElements()) {
            Object[] options = { SnmpUtils.getString("Yes"), SnmpUtils.getString("No") };
            int ret = JOptionPane.showOptionDialog(this, " "+SnmpUtils.getString("Mibs has been loaded from other Database .\n Do you want to change to this database.\n All the Mibs already loaded will be unloaded"), SnmpUtils.getString("Warning Message"), JOptionPane.YES_NO_OPTION,
                            JOptionPane.WARNING_MESSAGE,null, options, options[0]);

            if(ret == JOptionPane.YES_OPTION) {
                try {
                    reqServer.browser.browserModel.deleteMibs(reqServer.browser.browserUi.tree);
                }
                catch(Exception ex) {}

            }
            else if(ret == JOptionPane.NO_OPTION) {
                return 0;
            }
        }

        // A connection failure reports the error and returns 0 while keeping the previously
        // accepted parameters.
        try {
            reqServer.browser.mibOps.initJdbcParams(dname, jdbcurl, uname, pass);
        }
        catch(Exception ex) {
            Utils.err(SnmpUtils.getString("Error in getting Database Connection.Please check the Jdbc Parameters")+
                        ":\n "+ex);
            return 0;
        }

        // Remembered only after initJdbcParams succeeds, so the shortcut above never matches a set
        // that failed.
        reqServer.setLoadMibsFromDatabase(true);
        mibsdriver = dname;
        mibsurl = jdbcurl;
        mibsuser = uname;
        mibspass = pass;
        return 1;

    }


    /**
        Updates the load Dialog Contents.
        The Contents is derived from the Mib Settings Panel.
     **/

    void updateLoadDialog() {
        // Builds a space-separated list and quotes names that contain a space; for example, a.mib
        // and "my mib" become a.mib "my mib" with a trailing space. The load list is used when it
        // has entries, otherwise the selected files. The load dialog is updated only when it
        // exists and the list is not empty.
        StringBuffer r = new StringBuffer();

        if(mibPanel.loadListModel.isEmpty()) {
            Object[] mibs = mibPanel.fileList.getSelectedValues();
            for (int i = 0; i<mibs.length; i++) {
                String mib = (String)mibs[i];
                if( mib.indexOf(" ")!= -1 )
                    mib = "\""+mib+"\"";
                r.append(mib + " ");
            }
        }
        else {
            Enumeration e = mibPanel.loadListModel.elements();
            while(e.hasMoreElements()) {
               String mib = ((String)e.nextElement()).toString();
               if (mib.indexOf(" ")!= -1)
                 mib = "\""+ mib +"\"";
               r.append(mib +" ");
            }
        }

        if(reqServer.browser.browserUi.load != null && r.length() != 0) {
            reqServer.browser.browserUi.load.fileTF.setText(new String(r));
        }
    }


    /**
        Update the variables with the new user defined values.
    */

    void updateParameters() {
	     // Pushes each field into reqServer. Every numeric field parses, then sets the value, then
	     // refreshes its snapshot; bad text, for example timeout "abc", only prints an error and
	     // keeps the old value and snapshot.
	     String p = null;
         // The port is parsed only from the General tab and only while enabled, since choosing v3
         // disables it. Otherwise the snapshot takes reqServer's current port.
         if(tabpanel.getSelectedIndex()==0 && snmpPort.isEnabled()) {
        	 p = snmpPort.getText();
	        if (p != null) {
                  try {
                    reqServer.setTargetPort(Integer.parseInt(p));
                    snmpport = snmpPort.getText();
                  }
                  catch (NumberFormatException ne) {
                    System.err.println(SnmpUtils.getString("Invalid SnmpPort Parameter: ") + " " + p);
                  }
        	 }
         }
         else {
             // Applying from tab index 2 forces v3; the selection fires the Version handler, which
             // sets versionType before the version block below reads it.
             snmpport = String.valueOf (reqServer.getTargetPort ());
             if(tabpanel.getSelectedIndex() == 2)
                 version.setSelectedIndex (2);
         }

	      p = trapPort.getText();
	     if (p != null) {
              try {
                    reqServer.browser.setTrapPort(Integer.parseInt(p));
                    trapport = trapPort.getText();
	        }
	        catch (NumberFormatException ne) {
                 System.err.println(SnmpUtils.getString("Invalid TrapPort Parameter: ") + " " + p);
           }

	   }

        p = timeout.getText();
        if (p != null) {
           try {
                reqServer.setTimeout(Integer.parseInt(p));
                time = timeout.getText();
          }
           catch (NumberFormatException ne) {
              System.err.println(SnmpUtils.getString("Invalid Timeout Parameter: ") + " " + p);
           }

	
        }

        p = retries.getText();
        if (p != null) {
           try {
             reqServer.setRetries(Integer.parseInt(p));
             tries = retries.getText();
          }
           catch (NumberFormatException ne) {
              System.err.println(SnmpUtils.getString("Invalid Retries Parameter: ") + " " + p);
           }

          
        }

        // Update maxRepetitions and nonRepeaters

        p = maxRep.getText();
        if (p != null) {
           try {
             reqServer.setMaxRepetitions(Integer.parseInt(p));
             max = maxRep.getText();
          }
           catch (NumberFormatException ne) {
              System.err.println(SnmpUtils.getString("Invalid Max-Rep Number: ") + " " + p);
           }

        }

        p = nonRep.getText();
        if (p != null) {
           try {
                reqServer.setNonRepeaters(Integer.parseInt(p));
                non = nonRep.getText();
            }
           catch (NumberFormatException ne) {
                System.err.println(SnmpUtils.getString("Invalid Non-Rep Number: ") + " " + p);
           }

        }

        if (hideCommunity)
            hide = true;
        else hide = false;

        // The graph choice is applied and becomes the snapshot that restore returns to.
        reqServer.browser.setGraphType(graphType);
        graph = graphType;

        // An empty or null encoding selection leaves reqServer's encoding and the snapshot
        // unchanged.
        String selectedEnc = (String)encBox.getSelectedItem();

        if (selectedEnc != null && !selectedEnc.equals("")) {
            reqServer.setCharacterEncoding(selectedEnc);
            encString = selectedEnc;
        }

        // Set before writeToFile, which records this flag as the first line of the status record.
        if(isSerializable)
            reqServer.serialize = true;
        else
            reqServer.serialize = false;


        writeToFile();

        // With file storage on, the engine and USM tables are serialized after the status is
        // written; their exceptions are ignored.
        if(reqServer.serialize) {
            try {
                reqServer.browser.getSnmpEngineTable().serialize();
                reqServer.browser.getUSMTable().serialize();
            }
            catch(Exception ex) {
            }

        }

        // Label to code mapping: v3 gives 3, v2c gives 1 and v1 gives 0. The context name and ID
        // fields are editable only under v3.
        if (versionType.equals(SnmpUtils.getString("Snmp_Version3"))) {
            reqServer.browser.setVersionString("v3");
            reqServer.setSnmpVersion (3);
            versionBefore = SnmpUtils.getString("Snmp_Version3");

            reqServer.browser.display.contextNameLabel.setEnabled(true);
            reqServer.browser.display.contextIDLabel.setEnabled(true);
            reqServer.browser.display.contextName.setEditable(true);
            reqServer.browser.display.contextID.setEditable(true);

        }
        else if (versionType.equals(SnmpUtils.getString("Snmp_Version2c"))) {
            reqServer.browser.setVersionString("v2");
            reqServer.setSnmpVersion (1);
            versionBefore = SnmpUtils.getString("Snmp_Version2c");

            reqServer.browser.display.contextNameLabel.setEnabled(false);
            reqServer.browser.display.contextIDLabel.setEnabled(false);
            reqServer.browser.display.contextName.setEditable(false);
            reqServer.browser.display.contextID.setEditable(false);
        }
        else if (versionType.equals(SnmpUtils.getString("Snmp_Version1"))) {
            reqServer.browser.setVersionString("v1");
            reqServer.setSnmpVersion (0);
            versionBefore = SnmpUtils.getString("Snmp_Version1");

            reqServer.browser.display.contextNameLabel.setEnabled(false);
            reqServer.browser.display.contextIDLabel.setEnabled(false);
            reqServer.browser.display.contextName.setEditable(false);
            reqServer.browser.display.contextID.setEditable(false);
        }

    }

    /**
     * Reloads the ports and the version combo from reqServer without touching the snapshots, so a
     * later Cancel still restores the last applied text. It uses the same code-to-index mapping as
     * the constructor.
     */
    void updateParams() {
        snmpPort.setText(String.valueOf(reqServer.getTargetPort()));
        trapPort.setText(String.valueOf(reqServer.browser.getTrapPort()));

        if (reqServer.getSnmpVersion() == 3) {
            reqServer.browser.setVersionString("v3");
            versionBefore = SnmpUtils.getString("Snmp_Version3");
            version.setSelectedIndex(2);
        }
        else if (reqServer.getSnmpVersion() == 1) {
            reqServer.browser.setVersionString("v2");
            versionBefore = SnmpUtils.getString("Snmp_Version2c");
            version.setSelectedIndex(1);
        }
        else if (reqServer.getSnmpVersion() == 0) {
             reqServer.browser.setVersionString("v1");
            // versionBefore contains the old version
            versionBefore = SnmpUtils.getString("Snmp_Version1");
            version.setSelectedIndex(0);
        }
    }


    /**
        Writes the settings made by the user to a file "serializeStatus".
    */

    private void writeToFile() {
        // Ten entries, each ending with a space: 0 is the serialize flag, 1 the database checkbox,
        // 2 to 5 the v3 database parameters and 6 to 9 the MIB database parameters.
        String[] valuesArray = new String[10];
        valuesArray[0] = String.valueOf(reqServer.serialize) + " ";
        valuesArray[1] = String.valueOf(v3dataBox.isSelected()) + " ";

        // Entries 2 to 5 come from the dialog fields once the dialog exists, otherwise from the
        // model's values when they are set, otherwise they are blank.
        if(dataDialog == null) {
            if(reqServer.browser.browserModel.values != null && reqServer.browser.browserModel.values.length == 10
                    && reqServer.browser.browserModel.values[2] != null) {
                valuesArray[2]= reqServer.browser.browserModel.values[2] + " ";
                valuesArray[3]= reqServer.browser.browserModel.values[3] + " ";
                valuesArray[4]= reqServer.browser.browserModel.values[4] + " " ;
                valuesArray[5]= reqServer.browser.browserModel.values[5] + " ";
            }
            else {
                valuesArray[2] = " ";
                valuesArray[3] = " ";
                valuesArray[4] = " " ;
                valuesArray[5] = " ";
            }
        }
        else {
            valuesArray[2] = driverName.getText() + " ";
            valuesArray[3] = url.getText() + " ";
            valuesArray[4] = userName.getText() + " ";
            valuesArray[5] = passWord.getText() + " ";

        }

        // Entries 6 to 9 come from the MIB panel when JDBC controls are shown and the panel is
        // enabled, otherwise from the model's values or as blanks.
        if((!reqServer.browser.browserModel.hideJdbc) && (mibPanel.enabled)) {
            if(reqServer.browser.browserModel.values == null)
               reqServer.browser.browserModel.values = new String[10];

            // The chained assignment stores the same string, with its trailing space, in both the
            // output array and the model's values.
            valuesArray[6] = reqServer.browser.browserModel.values[6] = mibPanel.getDriverName() + " ";
            valuesArray[7] = reqServer.browser.browserModel.values[7] = mibPanel.getUrl() + " ";
            valuesArray[8] = reqServer.browser.browserModel.values[8] = mibPanel.getUserName() + " ";
            valuesArray[9] = reqServer.browser.browserModel.values[9] = mibPanel.getPassword() + " ";

        }
        else {
            if(reqServer.browser.browserModel.values != null && reqServer.browser.browserModel.values.length == 10
                    && reqServer.browser.browserModel.values[6] != null) {
                valuesArray[6] = reqServer.browser.browserModel.values[6] + " ";
                valuesArray[7] = reqServer.browser.browserModel.values[7] + " ";
                valuesArray[8] = reqServer.browser.browserModel.values[8] + " ";
                valuesArray[9] = reqServer.browser.browserModel.values[9] + " ";
            }
            else {
                valuesArray[6] = " ";
                valuesArray[7] = " ";
                valuesArray[8] = " ";
                valuesArray[9] = " ";
            }
        }


        // In an applet the entries are joined with newlines. With PROTOCOL "2" it returns without
        // saving; otherwise it saves through sasclient only when one exists and read/write access
        // is allowed. Failures print and return.
        if(reqServer.browser.applet != null) {
            StringBuffer tempStr = new StringBuffer("");

            for(int i=0; i< valuesArray.length; i++) {
                tempStr.append(valuesArray[i]);
                tempStr.append("\n");
            }

            String str = tempStr.toString();

            byte[] fileData = new byte[str.length()];
            try {
                // getBytes without an argument encodes with the platform default charset.
                byte[] dd = str.getBytes();
                String protocolStr = reqServer.browser.applet.getParameter("PROTOCOL");

                if(protocolStr != null && protocolStr.trim().equals("2")) {
                    return;
                }

                if(reqServer.browser.browserUi.sasclient != null) {
                    boolean isRWFile = SASClient.isFileReadWrite();

                    if(isRWFile)
                        reqServer.browser.browserUi.sasclient.saveFile("serializeStatus", dd);
                }

                return;

            }
            catch(Exception ex) {
                System.err.println(SnmpUtils.getString("Error : ") + " "+ ex.getMessage());
                ex.printStackTrace();
                return;
            }
        }

        else {
            try {
                // Outside an applet the entries go one per line to serializeStatus, resolved
                // against the working directory; any exception is ignored.
                BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream("serializeStatus")));

                for(int i=0;i<valuesArray.length;i++) {
                    bw.write(valuesArray[i],0,valuesArray[i].length());
                    bw.newLine();
                    bw.flush();
                }
                bw.close();
            }
            catch(Exception ex) {
            }
        }
    }

}

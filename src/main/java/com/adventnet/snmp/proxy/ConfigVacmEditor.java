/*
 * Builds a Swing panel for editing an SNMP agent's VACM access setup in two modes: a wizard form,
 * and a table view that swaps in four editor panels supplied by the caller. updateConfig reads
 * users, groups, contexts and views from the library's USM and VACM tables into Vectors that back
 * the combo boxes. Picking a user or group then runs updateGroupAcess, and picking a view runs
 * viewListener; together they fill the dependent fields. Values committed in the two Advanced
 * pop-up windows are held in fields that the Add and Delete commands pass to the editor panels.
 * Most commands end with updateConfig, so the form reloads from the tables.
 */
package com.adventnet.snmp.proxy;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.vacm.SnmpVacm;
import com.adventnet.snmp.snmp2.vacm.VacmAccessEntry;
import com.adventnet.snmp.snmp2.vacm.VacmContextEntry;
import com.adventnet.snmp.snmp2.vacm.VacmContextTable;
import com.adventnet.snmp.snmp2.vacm.VacmFamilyEntry;
import com.adventnet.snmp.snmp2.vacm.VacmGroupAccessEntry;
import com.adventnet.snmp.snmp2.vacm.VacmGroupAccessTable;
import com.adventnet.snmp.snmp2.vacm.VacmGroupEntry;
import com.adventnet.snmp.snmp2.vacm.VacmGroupTable;
import com.adventnet.snmp.snmp2.vacm.VacmViewTreeEntry;
import com.adventnet.snmp.snmp2.vacm.VacmViewTreeTable;
import com.adventnet.snmp.ui.MibBrowser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;
import javax.swing.border.EtchedBorder;

/**
 * Every button command comes back through actionPerformed, which dispatches on the command string.
 * This includes the table buttons, the per-tab Advanced and OID buttons, and the pop-up windows'
 * Apply buttons.
 */
public class ConfigVacmEditor extends JPanel implements ActionListener {
    /**
     * Security model number passed to every table lookup here: getTable, getAccessControlModel and
     * the group table's getEntry.
     */
    int USM = 3;
    int FRONT = 0;
    /**
     * Panel ids that addPanel compares to choose which table editor fills configPanel.
     */
    int CONTEXT = 1;
    int GROUP = 2;
    int ACCESS = 3;
    int VIEW = 4;
    /**
     * groupval, prefixval, secval and matchval hold the access settings committed by the Advanced
     * match window's Apply, and Add and Delete send them on. The group and access rows are skipped
     * while groupval is null. Besides Apply, only updateConfig sets groupval, and only when the
     * group table is empty.
     */
    String groupval = null;
    String prefixval = "context";
    /**
     * Index into secVec, where 0 is noAuth,noPriv, 1 is Auth,noPriv and 2 is Auth,Priv. It is
     * passed unchanged as the access entry's security level.
     */
    int secval;
    /**
     * True sends context match value 1 (exact) to the access editor; false sends 2 (prefix).
     */
    boolean matchval = true;
    /**
     * Per-tab view family type and mask, indexed 0 read, 1 write, 2 notify. The constructor starts
     * every tab at included and ff, and viewApply overwrites them.
     */
    boolean typeval[] = null;
    String maskval[] = null;
    JPanel configPanel = null;
    JPanel grppanel = null;
    JToggleButton tableView = null;
    JPanel access1panel = null;
    JPanel access2panel[] = null;
    JPanel accesspanel = null;
    /**
     * Per-tab type radios and mask field. They are not placed in the main form; getViewWindow
     * moves the tab's panel into the Advanced View window.
     */
    JPanel viewpanel[] = null;
    JPanel tableViewPanel = null;
    JPanel buttonpanel = null;
    JTabbedPane tabpan = null;
    /**
     * The browser and its frame are created lazily by getBrowserFrame and BrowserFrame, then
     * reused for every OID pick.
     */
    MibBrowser mbrowser = null;
    java.awt.Frame browserFrame = null;
    JComboBox subtreeChoice[] = null;
    JComboBox contextChoice = null;
    JComboBox secChoice = null;
    JComboBox userChoice = null;
    JComboBox grpChoice = null;
    JComboBox viewChoice[] = null;
    JComboBox prefixChoice = null;
    JRadioButton exactRadio = null;
    JRadioButton prefixRadio = null;
    SnmpAPI api = null;
    VacmContextTable contextTable = null;
    VacmGroupAccessTable accessTable = null;
    VacmGroupTable groupTable = null;
    VacmViewTreeTable viewTable = null;
    /**
     * Fixed list of the three level labels; a label's position in this list becomes secval.
     */
    Vector secVec = null;
    /**
     * Both lists are rebuilt by updateConfig. seclevelVec gets one label per USM user, then an
     * empty string for each group entry.
     */
    Vector usersVec = null;
    Vector seclevelVec = null;
    Vector contextsVec = null;
    Vector prefixVec = null;
    /**
     * Parallel lists with one element per access entry of the selected group, rebuilt by
     * updateGroupAcess.
     */
    Vector grpsecVec = null;
    Vector matchVec = null;
    /**
     * View names used by the selected group's access entries; the cell renderers highlight the
     * views listed here.
     */
    Vector readVec = null;
    Vector writeVec = null;
    Vector notifyVec = null;
    /**
     * Per-tab lists of the selected view's family subtrees, masks and types, rebuilt by
     * viewListener.
     */
    Vector typeVec[] = null;
    Vector maskVec[] = null;
    Vector subtreeVec[] = null;
    Vector groupVec = null;
    /**
     * Distinct view names from the view table. It backs all three view combo boxes, so
     * MyCellRenderer can map a list row index straight into it.
     */
    Vector viewVec = null;
    JButton button[] = null;
    JPanel buttonPanel = null;
    JButton okButton = null;
    JRadioButton inRadio[] = null;
    JRadioButton exRadio[] = null;
    JTextField maskTxt[] = null;
    /**
     * Caller-supplied editors: table view shows them, and Add and Delete write through them.
     */
    VacmContxtEditor contexteditorpanel = null;
    VacmGroupEditor groupeditorpanel = null;
    VacmAccessEditor accesseditorpanel = null;
    VacmFamilyEditor vieweditorpanel = null;
    USMUserTable usmTable = null;
    JFrame grpWindow = null;
    /**
     * Non-null only while the Advanced match window exists. Every close path nulls it, so the next
     * Advanced click builds a fresh window.
     */
    JFrame matchWindow = null;
    JButton addBut = null;
    JButton advGrpButton = null;
    JButton advViewButton[] = null;
    JButton advMatchButton = null;
    /**
     * Builds every widget, wires the listeners, installs the wizard view and then loads the tables
     * through updateConfig. The SnmpAPI's security provider is dereferenced here and its ACM
     * provider in updateConfig, so both must already be set.
     */
    public ConfigVacmEditor(SnmpAPI api, VacmContxtEditor cpanel, VacmGroupEditor gpanel, VacmAccessEditor apanel, VacmFamilyEditor vpanel) {
        tableView = new JToggleButton("Table View");
        tableView.setActionCommand("TableView");
        tableView.setBorder(BorderFactory.createRaisedBevelBorder());
        contexteditorpanel = cpanel;
        groupeditorpanel = gpanel;
        accesseditorpanel = apanel;
        vieweditorpanel = vpanel;
        buttonPanel = new JPanel();
        tabpan = new JTabbedPane();
        // Three tabs in the fixed order Read, Write, Notify. Index i in every per-tab array below
        // refers to the same tab.
        JPanel tabs[] = new JPanel[3];
        String str[] = {"Read", "Write", "Notify"};
        for (int i = 0; i < 3; i++) {
            tabs[i] = new javax.swing.JPanel();
            tabpan.add(tabs[i]);
            tabpan.setTitleAt(i, str[i]);
        }
        buttonPanel.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        configPanel = new JPanel();
        this.api = api;
        // USM user table, which updateConfig walks to list user names and their levels.
        usmTable = (USMUserTable)this.api.getSecurityProvider().getTable(USM);
        secVec = new java.util.Vector();
        usersVec = new java.util.Vector();
        seclevelVec = new java.util.Vector();
        secVec.addElement("noAuth,noPriv");
        secVec.addElement("Auth,noPriv");
        secVec.addElement("Auth,Priv");
        // One GridBagLayout is shared by many containers. It stores a copy of the constraints for
        // each component, so reusing and changing gbc between setConstraints calls does not
        // disturb earlier components.
        GridBagLayout gbag = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        JLabel userlabel = new JLabel("User Name");
        JLabel seclevellabel = new JLabel("Security Level");
        userChoice = new JComboBox();
        userChoice.setEditable(true);
        secChoice = new JComboBox(secVec);
        grpChoice = new JComboBox();
        grpChoice.setEditable(true);
        advViewButton = new JButton[3];
        JLabel contextlabel = new JLabel("Context Name");
        contextChoice = new JComboBox() ;
        contextChoice.setEditable(true);
        grppanel = new JPanel();
        access1panel = new JPanel();
        access2panel = new JPanel[3];
        viewpanel = new JPanel[3];
        buttonpanel = new JPanel();
        setLayout(new BorderLayout());
        tableViewPanel = new JPanel();
        tableViewPanel.setLayout(new BorderLayout());
        buttonPanel.setLayout(gbag);
        grppanel.setLayout(gbag);
        access1panel.setLayout(gbag);
        // Each tab gets a view row (access2panel) and an Advanced button. The button's command,
        // AdvancedView0 to AdvancedView2, carries the tab index to actionPerformed.
        for (int i = 0; i < 3; i++) {
            advViewButton[i] = new JButton("Advanced");
            advViewButton[i].setBorder(BorderFactory.createRaisedBevelBorder());
            access2panel[i] = new JPanel();
            viewpanel[i] = new JPanel();
            access2panel[i].setLayout(gbag);
            viewpanel[i].setLayout(gbag);
            gbc.insets = new Insets(10, 0, 10, 0);
            tabs[i].add(access2panel[i]);
            tabs[i].add(advViewButton[i]);
            advViewButton[i].setActionCommand("AdvancedView" + i);
            advViewButton[i].addActionListener(this);
        }
        gbc.insets = new Insets(0, 0, 0, 0);
        buttonpanel.setLayout(gbag);
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        // Builds configPanel from sub-panels that are still empty. Widgets added to those same
        // panel objects later still appear, because the panels are reused rather than copied.
        updateConfigPanel();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.gridx = 1;
        tableViewPanel.add("East", tableView);
        tableView.addActionListener(this);
        gbc.weightx = 0;
        // Table-view buttons. Each command matches a branch in actionPerformed that calls addPanel
        // with the id of the same name.
        String buttonconstrs[] = {"CONTEXT", "GROUP", "ACCESS", "VIEW"};
        gbc.weighty = 1.0;
        String tooltips[] = {"Vacm Context Table",
                             "Vacm Group Table",
                             "Vacm GroupAccess\tTable",
                             "Vacm View Table"
                            };
        button = new JButton[4];
        String buttonImages[] = {"contexttable.jpg", "grouptable.jpg", "accesstable.jpg", "viewtable.jpg"};
        gbc.gridy = 1;
        gbag.setConstraints(tableView, gbc);
        gbc.anchor = GridBagConstraints.CENTER;
        for (int i = 0; i < buttonconstrs.length ; i++) {
            gbc.gridy = i + 2;
            gbc.insets = new Insets(15, 2, 15, 2);
            // Icons are loaded as class-relative resources from an images folder next to this
            // class.
            button[i] = new JButton(new ImageIcon(getClass().getResource("images/" + buttonImages[i])));
            button[i].setActionCommand(buttonconstrs[i]);
            gbag.setConstraints(button[i], gbc);
            buttonPanel.add(button[i]);
            button[i].addActionListener(this);
            button[i].setToolTipText(tooltips[i]);
        }
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbag.setConstraints(userlabel, gbc);
        gbc.gridx = 2;
        gbag.setConstraints(userChoice, gbc);
        gbc.gridx = 3;
        gbag.setConstraints(contextlabel, gbc);
        gbc.gridx = 4;
        gbag.setConstraints(contextChoice, gbc);
        gbc.gridy = 2;
        gbc.gridx = 1;
        gbag.setConstraints(seclevellabel, gbc);
        gbc.gridx = 2;
        gbag.setConstraints(secChoice, gbc);
        grppanel.add(userlabel);
        grppanel.add(userChoice);
        grppanel.add(contextlabel);
        grppanel.add(contextChoice);
        ButtonGroup matchgroup = new ButtonGroup();
        exactRadio = new JRadioButton("Exact");
        prefixRadio = new JRadioButton("Prefix");
        prefixRadio.setSelected(true);
        matchgroup.add(exactRadio);
        matchgroup.add(prefixRadio);
        JPanel matchPanel = new JPanel();
        matchPanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white, Color.gray), "Match"));
        matchPanel.setLayout(gbag);
        JLabel contextprefix = new JLabel("Context Prefix");
        prefixChoice = new JComboBox();
        advMatchButton = new JButton("Advanced");
        advMatchButton.setBorder(BorderFactory.createRaisedBevelBorder());
        // Neither of these Advanced buttons is given an action command, so Swing reports its text.
        // Both therefore reach the Advanced branch of actionPerformed, which opens the match
        // window.
        advGrpButton = new JButton("Advanced");
        advGrpButton.addActionListener(this);
        advMatchButton.addActionListener(this);
        prefixChoice.setEditable(true);
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridy = 1;
        gbc.insets = new Insets(0, 0, 0, 15);
        gbag.setConstraints(matchPanel, gbc);
        gbag.setConstraints(advGrpButton, gbc);
        gbag.setConstraints(exactRadio, gbc);
        gbc.gridy = 1;
        gbc.gridx = 2;
        gbag.setConstraints(prefixRadio, gbc);
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbag.setConstraints(contextprefix, gbc);
        gbc.insets = new Insets(0, 15, 0, 0);
        gbc.gridx = 5;
        gbag.setConstraints(advMatchButton, gbc);
        gbc.gridx = 4;
        gbag.setConstraints(prefixChoice, gbc);
        matchPanel.add(exactRadio);
        matchPanel.add(prefixRadio);
        // Only the match Advanced button goes into the main form; the match radios and the prefix
        // combo are shown inside the match window.
        grppanel.add(advMatchButton);
        gbc.insets = new Insets(0, 0, 0, 0);
        viewVec = new java.util.Vector();
        JLabel viewlabel[] = new JLabel[3];
        viewChoice = new JComboBox[3];
        JLabel subtreelabel[] = new JLabel[3];
        subtreeChoice = new JComboBox[3];
        JButton advButton[] = new JButton[3];
        // Each tab's row holds a View combo, a SubTree combo and an OID button. The button's
        // command, OID0 to OID2, opens the MIB browser for that tab.
        for (int i = 0; i < 3; i++) {
            viewlabel[i] = new JLabel("View");
            viewChoice[i] = new JComboBox();
            subtreeChoice[i] = new JComboBox();
            viewChoice[i].setEditable(true);
            gbc.gridx = 1;
            gbc.gridy = 1;
            gbag.setConstraints(viewlabel[i], gbc);
            gbc.gridx = 2;
            gbc.weightx = 1.0;
            gbag.setConstraints(viewChoice[i], gbc);
            gbc.weightx = 0;
            subtreelabel[i] = new JLabel("SubTree");
            advButton[i] = new JButton(" OID ");
            advButton[i].setBorder(BorderFactory.createRaisedBevelBorder());
            subtreeChoice[i].setEditable(true);
            gbc.gridx = 3;
            gbag.setConstraints(subtreelabel[i], gbc);
            gbc.gridx = 4;
            gbc.weightx = 0;
            gbc.insets = new Insets(0, 0, 0, 5);
            gbag.setConstraints(subtreeChoice[i], gbc);
            gbc.weightx = 0;
            gbc.gridx = 5;
            gbc.insets = new Insets(0, 5, 0, 0);
            gbag.setConstraints(advButton[i], gbc);
            access2panel[i].add(viewlabel[i]);
            access2panel[i].add(viewChoice[i]);
            access2panel[i].add(subtreelabel[i]);
            access2panel[i].add(subtreeChoice[i]);
            access2panel[i].add(advButton[i]);
            // Runs on each pass, reinstalling the north bar and rebuilding the wizard configPanel.
            addPanel1(false);
        }
        gbc.insets = new Insets(0, 0, 0, 0);
        JLabel typeLabel[] = new JLabel[3];
        ButtonGroup typegroup[] = new ButtonGroup[3];
        inRadio = new JRadioButton[3];
        exRadio = new JRadioButton[3];
        JLabel masklabel[] = new JLabel[3];
        maskTxt = new JTextField[3];
        JPanel typepanel[] = new JPanel[3];
        maskval = new String[3];
        typeval = new boolean[3];
        // Type and mask widgets per tab, with the matching stored defaults of ff and included.
        for (int i = 0; i < 3; i++) {
            maskval[i] = "ff";
            typeval[i] = true;
            typeLabel[i] = new JLabel("Type");
            typegroup[i] = new ButtonGroup();
            inRadio[i] = new JRadioButton("Included");
            inRadio[i].setSelected(true);
            exRadio[i] = new JRadioButton("Excluded");
            typegroup[i].add(inRadio[i]);
            typegroup[i].add(exRadio[i]);
            masklabel[i] = new JLabel("Mask");
            maskTxt[i] = new JTextField(8);
            typepanel[i] = new JPanel();
            typepanel[i].setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white, Color.gray), "Type"));
            gbc.gridx = 1;
            gbc.gridy = 1;
            gbag.setConstraints(typepanel[i], gbc);
            gbc.gridx = 1;
            gbag.setConstraints(inRadio[i], gbc);
            gbc.gridx = 2;
            gbag.setConstraints(exRadio[i], gbc);
            gbc.gridx = 2;
            gbc.gridy = 1;
            gbag.setConstraints(masklabel[i], gbc);
            gbc.gridx = 3;
            gbc.weightx = 0;
            gbag.setConstraints(maskTxt[i], gbc);
            gbc.weightx = 0;
            typepanel[i].add(inRadio[i]);
            typepanel[i].add(exRadio[i]);
            viewpanel[i].add(typepanel[i]);
            viewpanel[i].add(masklabel[i]);
            viewpanel[i].add(maskTxt[i]);
        }
        addBut = new JButton("  Add  ");
        addBut.setBorder(BorderFactory.createRaisedBevelBorder());
        addBut.setActionCommand("Add");
        addBut.addActionListener(this);
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbag.setConstraints(addBut, gbc);
        buttonpanel.add(addBut);
        // Acts only when Exact becomes selected. The prefix list is then replaced by the context
        // names, and if no prefix is chosen, the current context name is copied in. Selecting
        // Prefix changes nothing here; updateGroupAcess loads the group's prefixes itself.
        exactRadio.addItemListener(new ItemListener() {
                                         public void itemStateChanged(ItemEvent event) {
                                             Object object = event.getSource();
                                             JRadioButton rb = (JRadioButton)object;
                                             if (rb.isSelected()) {
                                                 Vector newvec = new Vector();
                                                 DefaultComboBoxModel model = new DefaultComboBoxModel(newvec);
                                                 model = new DefaultComboBoxModel(contextsVec);
                                                 prefixChoice.setModel(model);
                                                 if ((prefixChoice.getSelectedItem() == null) && (contextChoice.getSelectedItem() != null)) {
                                                     prefixChoice.setSelectedItem(contextChoice.getSelectedItem());
                                                 }
                                             }
                                         }
                                     });
        // On a user change, looks up the user's group membership, fills the group and level, and
        // then reloads the group's access data. A blank or missing user is ignored.
        userChoice.addItemListener(new ItemListener() {
                                       public void itemStateChanged(ItemEvent event) {
                                           if (userChoice.getSelectedItem() == null || userChoice.getSelectedItem().toString().equals("")) {
                                               return;
                                           }
                                           // The membership is looked up by security model and the
                                           // user name's bytes.
                                           VacmGroupEntry grpentry = groupTable.getEntry(USM, userChoice.getSelectedItem().toString().getBytes());
                                           if (grpentry != null) {
                                               grpChoice.setSelectedItem(new String(grpentry.getVacmGroupName()));
                                               // The level is read from seclevelVec at the user's
                                               // position in the combo. It therefore depends on the
                                               // order in which updateConfig built usersVec and
                                               // seclevelVec.
                                               secChoice.setSelectedItem(seclevelVec.elementAt(userChoice.getSelectedIndex()).toString());
                                           } else {
                                               // A user with no membership is offered a derived
                                               // group name, e.g. admin gives admingrp, with the
                                               // lowest level.
                                               grpChoice.setSelectedItem(userChoice.getSelectedItem().toString() + "grp");
                                               secChoice.setSelectedIndex(0);
                                           }
                                           updateGroupAcess();
                                       }
                                   });
        // Changing the group directly reloads its access entries the same way a user change does.
        grpChoice.addItemListener(new ItemListener() {
                                      public void itemStateChanged(ItemEvent event) {
                                          updateGroupAcess();
                                      }
                                  });
        subtreeVec = new Vector[3];
        maskVec = new Vector[3];
        typeVec = new Vector[3];
        // Each tab gets its own viewListener that knows its index, so a view change in tab 1
        // reloads only tab 1's subtree, mask and type.
        for (int i = 0; i < 3; i++) {
            viewChoice[i].addItemListener(new viewListener(i));
            advButton[i].setActionCommand("OID" + i);
            advButton[i].addActionListener(this);
        }
        readVec = new java.util.Vector();
        writeVec = new java.util.Vector();
        notifyVec = new java.util.Vector();
        viewChoice[0].setRenderer(new MyCellRenderer(readVec));
        viewChoice[1].setRenderer(new MyCellRenderer(writeVec));
        viewChoice[2].setRenderer(new MyCellRenderer(notifyVec));
        // Loading runs after every listener is attached, so the selections it makes reach the
        // user, group and view listeners.
        updateConfig();
    }
    /**
     * Rebuilds the per-access-entry lists for the selected group, sets the match radios and prefix
     * list, and selects each tab's first view.
     */
    void updateGroupAcess() {
        grpsecVec = new Vector();
        matchVec = new Vector();
        prefixVec = new Vector();
        VacmGroupAccessEntry accessentry = null;
        readVec = new java.util.Vector();
        writeVec = new java.util.Vector();
        notifyVec = new java.util.Vector();
        // The access table is re-fetched on every call, not cached.
        accessTable = ((SnmpVacm)api.getACMProvider().getAccessControlModel(USM)).getGroupAccessTable();
        // With no group selected, it returns before the renderers and view selections are touched.
        if (grpChoice.getSelectedItem() == null)
            return;
        // The group access table is keyed by group name bytes, and getAccessEntries gives the list
        // walked below.
        accessentry = accessTable.getEntry((grpChoice.getSelectedItem().toString()).getBytes());
        if (accessentry != null) {
            Vector vec = accessentry.getAccessEntries();
            VacmAccessEntry accessentry1;
            for (int i = 0; i < vec.size(); i++) {
                accessentry1 = (VacmAccessEntry)vec.elementAt(i);
                prefixVec.addElement(new String(accessentry1.getContextPrefix()));
                // The level byte becomes its decimal text, e.g. byte 3 gives "3".
                grpsecVec.addElement("" + Integer.parseInt(new Byte(accessentry1.getSecurityLevel()).toString()));
                matchVec.addElement("" + accessentry1.getContextMatch());
                readVec.addElement(new String(accessentry1.getReadView()));
                writeVec.addElement(new String(accessentry1.getWriteView()));
                notifyVec.addElement(new String(accessentry1.getNotifyView()));
            }
            // Only the first access entry decides the radios. Match 1 selects Exact, whose
            // listener then lists the context names; any other value selects Prefix and lists this
            // group's prefixes.
            if (Integer.parseInt(matchVec.elementAt(0).toString()) == 1) {
                prefixRadio.setSelected(true);
                exactRadio.setSelected(true);
            } else {
                prefixRadio.setSelected(true);
                DefaultComboBoxModel model = new DefaultComboBoxModel(prefixVec);
                prefixChoice.setModel(model);
            }
        }
        // Renderers are rebuilt because the three view lists were just replaced with new Vectors.
        // A renderer keeps the Vector it was given, so an old one would keep highlighting the
        // previous group's views.
        viewChoice[0].setRenderer(new MyCellRenderer(readVec));
        viewChoice[1].setRenderer(new MyCellRenderer(writeVec));
        viewChoice[2].setRenderer(new MyCellRenderer(notifyVec));
        // Selecting the first entry's view in each tab fires that tab's viewListener, which fills
        // its subtree and mask.
        if (readVec.size() > 0) {
            viewChoice[0].setSelectedItem(readVec.elementAt(0).toString());
        }
        if (writeVec.size() > 0) {
            viewChoice[1].setSelectedItem(writeVec.elementAt(0).toString());
        }
        if (notifyVec.size() > 0) {
            viewChoice[2].setSelectedItem(notifyVec.elementAt(0).toString());
        }
        // Falls back to the context name when no prefix ended up selected.
        if ((prefixChoice.getSelectedItem() == null) && (contextChoice.getSelectedItem() != null)) {
            prefixChoice.setSelectedItem(contextChoice.getSelectedItem());
        }
        updateUI();
    }

    // Highlights views that belong to the current group's access entries
    class MyCellRenderer extends JLabel implements ListCellRenderer {
        /**
         * The read, write or notify list this renderer checks. It is the very Vector passed in, so
         * a replaced list needs a new renderer.
         */
        Vector view = null;
        public MyCellRenderer(Vector v) {
            view = v;
            setOpaque(true);
        }

        /**
         * Index -1 is the closed combo's own cell and is never highlighted. A list row at index i
         * is compared with viewVec's i-th view, which matches the row because viewVec is the
         * combo's model. For example, with viewVec [a, b] and readVec [b], row 1 is blue in the
         * Read tab. A selected row is shown light gray instead.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

            setText(value.toString());
            if (index != -1 && viewVec.size() > index && viewVec.elementAt(index) != null && view.contains(viewVec.elementAt(index))) {
                setBackground(Color.blue);
            } else {
                setBackground(Color.white);
            }
            if (isSelected) {
                setBackground(Color.lightGray);
            }
            return this;
        }
    }

    /**
     * Per-tab listener that loads one view's family entries into the subtree, mask and type
     * widgets of the tab at index.
     */
    class viewListener implements ItemListener {
        int index = 0;
        public viewListener(int index) {
            this.index = index;
        }

        public void itemStateChanged(ItemEvent event) {
            // The lists are replaced before the null check, so an empty selection leaves them
            // empty.
            subtreeVec[index] = new java.util.Vector();
            maskVec[index] = new java.util.Vector();
            typeVec[index] = new java.util.Vector();
            VacmViewTreeEntry entry = null;
            viewTable = ((SnmpVacm)api.getACMProvider().getAccessControlModel(USM)).getViewTable();
            if (viewChoice[index].getSelectedItem() == null)
                return;
            // The view table is keyed by view name bytes. The first family entry supplies the type
            // radio and the mask text, and every family entry adds a subtree.
            entry = viewTable.getEntry((viewChoice[index].getSelectedItem().toString()).getBytes());
            if (entry != null) {
                Vector vec = entry.getFamilyEntries();
                VacmFamilyEntry entry2;
                for (int i = 0; i < vec.size(); i++) {
                    entry2 = (VacmFamilyEntry)vec.elementAt(i);
                    subtreeVec[index].addElement(getString(entry2.getFamilySubTree()));
                    maskVec[index].addElement(getMaskString(entry2.getFamilyMask()));
                    typeVec[index].addElement("" + entry2.getFamilyType());
                }
                // Type 1 selects Included and any other value Excluded, matching the 1 and 2 that
                // Add sends.
                if (Integer.parseInt(typeVec[index].elementAt(0).toString()) == 1) {
                    inRadio[index].setSelected(true);
                } else {
                    exRadio[index].setSelected(true);
                }
                maskTxt[index].setText(maskVec[index].elementAt(0).toString());
            }
            // A blank mask field falls back to ff.
            if (maskTxt[index].getText().equals("")) {
                maskTxt[index].setText("ff");
            }
            DefaultComboBoxModel model = new DefaultComboBoxModel(subtreeVec[index]);
            subtreeChoice[index].setModel(model);
            if (subtreeVec[index].size() == 0) {
                subtreeChoice[index].setSelectedItem("1.3.6.1");
            }
            updateUI();
        }

    }

    /**
     * Writes each byte as unsigned hex with no leading zero, e.g. bytes 0xFF and 0x80 give ff80.
     * An empty array gives an empty string.
     */
    String getMaskString(byte mask[]) {
        String val = "";
        for (int i = 0; i < mask.length; i++) {
            // Masking with 0xff turns a negative byte such as -1 into 255, so it prints as ff
            // instead of ffffffff.
            int cur = 0xff & mask[i];
            val += Integer.toHexString(cur);
        }
        return val;
    }

    // Builds the dotted OID form of the subtree
    String getString(int val[]) {
        // Appends each arc followed by a dot, then drops the trailing dot, so {1,3,6,1} gives
        // 1.3.6.1. For an empty array the length check skips the trim and the result is an empty
        // string.
        StringBuffer snmpOID = new StringBuffer();
        for (int i = 0; i < val.length; i++) {
            snmpOID.append(val[i] + ".");
        }
        if (snmpOID.length() > 0) {
            snmpOID.setLength(snmpOID.length() - 1);
        }
        return snmpOID.toString();
    }

    public void actionPerformed(ActionEvent event) {
        // Add writes up to four kinds of rows through the editor panels: the context, the user's
        // group membership, one access entry, and one view family per tab. Each row is skipped
        // when its inputs are missing.
        if (event.getActionCommand().equals("Add")) {
            if (contextChoice.getSelectedItem() != null)
                contexteditorpanel.addEntry(contextChoice.getSelectedItem().toString());
            if (userChoice.getSelectedItem() != null && groupval != null)
                groupeditorpanel.addEntry(userChoice.getSelectedItem().toString(), groupval);
            // An access row needs all three views plus a committed group and prefix. Its match
            // value is 1 for exact and 2 for prefix.
            if (viewChoice[0].getSelectedItem() != null && viewChoice[1].getSelectedItem() != null && viewChoice[2].getSelectedItem() != null && prefixval != null && groupval != null) {
                if (matchval) {
                    accesseditorpanel.addEntry(groupval, prefixval, secval, 1, viewChoice[0].getSelectedItem().toString(), viewChoice[1].getSelectedItem().toString(), viewChoice[2].getSelectedItem().toString());
                } else {
                    accesseditorpanel.addEntry(groupval, prefixval, secval, 2, viewChoice[0].getSelectedItem().toString(), viewChoice[1].getSelectedItem().toString(), viewChoice[2].getSelectedItem().toString());
                }
            }
            for (int i = 0; i < 3; i++) {
                // A tab's family row uses maskval and typeval as stored by viewApply, not whatever
                // is in the mask field now. Type 1 is included and 2 excluded.
                if (viewChoice[i].getSelectedItem() != null && !maskval[i].equals("") && subtreeChoice[i].getSelectedItem() != null) {
                    if (typeval[i]) {
                        vieweditorpanel.addEntry(viewChoice[i].getSelectedItem().toString(), subtreeChoice[i].getSelectedItem().toString(), maskval[i], 1);
                    } else {
                        vieweditorpanel.addEntry(viewChoice[i].getSelectedItem().toString(), subtreeChoice[i].getSelectedItem().toString(), maskval[i], 2);
                    }
                }
            }
        } else if (event.getActionCommand().equals("Modify")) {
            Utils.err("Modify not yet implemented");
        } else if (event.getActionCommand().equals("Delete")) {
            // Delete mirrors Add, passing the same conditions and values to each panel's
            // deleteEntry.
            if (contextChoice.getSelectedItem() != null)
                contexteditorpanel.deleteEntry(contextChoice.getSelectedItem().toString());
            if (userChoice.getSelectedItem() != null && groupval != null)
                groupeditorpanel.deleteEntry(userChoice.getSelectedItem().toString());
            if (viewChoice[0].getSelectedItem() != null && viewChoice[1].getSelectedItem() != null && viewChoice[2].getSelectedItem() != null && prefixval != null && groupval != null) {
                if (matchval) {
                    accesseditorpanel.deleteEntry(groupval, prefixval, secval, 1, viewChoice[0].getSelectedItem().toString(), viewChoice[1].getSelectedItem().toString(), viewChoice[2].getSelectedItem().toString());
                } else {
                    accesseditorpanel.deleteEntry(groupval, prefixval, secval, 2, viewChoice[0].getSelectedItem().toString(), viewChoice[1].getSelectedItem().toString(), viewChoice[2].getSelectedItem().toString());
                }
            }
            for (int i = 0; i < 3; i++) {
                if (viewChoice[i].getSelectedItem() != null && !maskval[i].equals("") && subtreeChoice[i].getSelectedItem() != null) {
                    if (typeval[i]) {
                        vieweditorpanel.deleteEntry(viewChoice[i].getSelectedItem().toString(), subtreeChoice[i].getSelectedItem().toString(), maskval[i], 1);
                    } else {
                        vieweditorpanel.deleteEntry(viewChoice[i].getSelectedItem().toString(), subtreeChoice[i].getSelectedItem().toString(), maskval[i], 2);
                    }
                }
            }
        } else if (event.getActionCommand().equals("CONTEXT")) {
            // The four table buttons swap the matching editor panel into configPanel.
            addPanel(CONTEXT);
        } else if (event.getActionCommand().equals("GROUP")) {
            addPanel(GROUP);
        } else if (event.getActionCommand().equals("ACCESS")) {
            addPanel(ACCESS);
        } else if (event.getActionCommand().equals("VIEW")) {
            addPanel(VIEW);
        } else if (event.getActionCommand().equals("OK")) {
            // OK rebuilds the wizard form in a fresh configPanel.
            updateConfigPanel();
        } else if (event.getActionCommand().equals("OID0")) {
            // The OID, Advanced, AdvancedView and ViewApply commands return early. This skips the
            // updateConfig call at the end, which would reload the combo boxes' models.
            setOID(0);
            return;
        } else if (event.getActionCommand().equals("OID1")) {
            setOID(1);
            return;
        } else if (event.getActionCommand().equals("OID2")) {
            setOID(2);
            return;
        } else if (event.getActionCommand().equals("TableView")) {
            // Table view clears this panel, adds the column of table buttons and shows the context
            // editor first.
            removeAll();
            addPanel1(true);
            addPanel(CONTEXT);
        } else if (event.getActionCommand().equals("WizardView")) {
            // Wizard view clears this panel and rebuilds the form through addPanel1(false).
            removeAll();
            addPanel1(false);
        } else if (event.getActionCommand().equals("Advanced")) {
            // The window is built once and kept until closed. It takes the group, level, match
            // radios and prefix widgets out of the main form, since a Swing component has only one
            // parent, so the values chosen here are read from the same fields.
            if (matchWindow == null) {
                matchWindow = new javax.swing.JFrame("Advanced Match Editor Window");
                GridBagLayout gbag = new GridBagLayout();
                GridBagConstraints gbc = new GridBagConstraints();
                JPanel mainpanel = new JPanel();
                JPanel rowpanel = new JPanel();
                JPanel matchpanel = new JPanel();
                JPanel contextpanel = new JPanel();
                JPanel buttonpanel = new JPanel();
                JLabel prefixLabel = new JLabel("ContextPrefix");
                JLabel grpLabel = new JLabel("Group Name");
                JLabel secLabel = new JLabel("Sec Level");
                JButton doneButton = new JButton("Apply");
                JButton cancelButton = new JButton("Cancel");
                doneButton.setBorder(BorderFactory.createRaisedBevelBorder());
                cancelButton.setBorder(BorderFactory.createRaisedBevelBorder());
                doneButton.addActionListener(new ActionListener() {
                                                 public void actionPerformed(ActionEvent event) {
                                                     // Apply refuses to commit without a group name and a
                                                     // prefix.
                                                     if (grpChoice.getSelectedItem() == null) {
                                                         Utils.err("Group Name should not be blank");
                                                         return;
                                                     }
                                                     if (prefixChoice.getSelectedItem() == null) {
                                                         Utils.err("Prefix Context should not be blank");
                                                         return;
                                                     }
                                                     // Commits the choices that Add and Delete will use,
                                                     // with secval as the index in secVec order.
                                                     groupval = grpChoice.getSelectedItem().toString();
                                                     prefixval = prefixChoice.getSelectedItem().toString();
                                                     secval = secChoice.getSelectedIndex();
                                                     matchval = exactRadio.isSelected();
                                                     matchWindow.dispose();
                                                     // Clearing the reference lets the next Advanced
                                                     // click rebuild the window.
                                                     matchWindow = null;
                                                 }
                                             });
                cancelButton.addActionListener(new ActionListener() {
                                                   public void actionPerformed(ActionEvent event) {
                                                       matchWindow.dispose();
                                                       matchWindow = null;
                                                   }
                                               });
                matchWindow.addWindowListener(new WindowAdapter() {
                                                  public void windowClosing(WindowEvent event) {
                                                      matchWindow.dispose();
                                                      matchWindow = null;
                                                  }
                                              });
                mainpanel.setLayout(gbag);
                matchpanel.setLayout(gbag);
                buttonpanel.setLayout(gbag);
                matchWindow.getContentPane().setLayout(gbag);
                gbc.weightx = 1.0;
                gbc.weighty = 1.0;
                gbc.gridx = 0;
                gbc.gridy = 0;
                gbc.fill = GridBagConstraints.BOTH;
                gbag.setConstraints(rowpanel, gbc);
                gbc.gridy = 1;
                gbag.setConstraints(mainpanel, gbc);
                gbc.gridy = 0;
                gbc.weighty = 0;
                gbc.weightx = 1.0;
                gbag.setConstraints(grpLabel, gbc);
                gbc.weightx = 1.0;
                gbag.setConstraints(matchpanel, gbc);
                gbag.setConstraints(exactRadio, gbc);
                gbc.gridx = 1;
                gbc.weightx = 1.0;
                gbag.setConstraints(grpChoice, gbc);
                gbc.gridx = 2;
                gbag.setConstraints(secLabel, gbc);
                gbc.gridx = 3;
                gbag.setConstraints(secChoice, gbc);
                gbc.weightx = 1.0;
                gbag.setConstraints(contextpanel, gbc);
                gbag.setConstraints(prefixRadio, gbc);
                gbc.gridy = 2;
                gbc.gridx = 0;
                gbag.setConstraints(buttonpanel, gbc);
                mainpanel.add(matchpanel);
                mainpanel.add(contextpanel);
                matchWindow.getContentPane().add(rowpanel);
                matchWindow.getContentPane().add(mainpanel);
                matchWindow.getContentPane().add(buttonpanel);
                rowpanel.add(grpLabel);
                rowpanel.add(grpChoice);
                rowpanel.add(secLabel);
                rowpanel.add(secChoice);
                matchpanel.add(exactRadio);
                matchpanel.add(prefixRadio);
                contextpanel.add(prefixLabel);
                contextpanel.add(prefixChoice);
                matchpanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white, Color.gray), "Match"));
                matchWindow.toFront();
                gbc.weightx = 1.0;
                gbc.gridy = 0;
                gbc.gridx = 0;
                gbag.setConstraints(prefixRadio, gbc);
                gbc.gridx = 1;
                gbag.setConstraints(prefixRadio, gbc);
                gbc.weightx = 0;
                gbc.gridx = 0;
                gbc.insets = new Insets(0, 0, 0, 15);
                gbag.setConstraints(doneButton, gbc);
                gbc.gridx = 1;
                gbc.insets = new Insets(0, 15, 0, 0);
                gbag.setConstraints(cancelButton, gbc);
                buttonpanel.add(doneButton);
                buttonpanel.add(cancelButton);
                prefixRadio.setSelected(true);
                exactRadio.setSelected(true);
            }
            // Sizing and showing run on every Advanced click, so a second click reshows the
            // existing window.
            matchWindow.setSize(450, 150);
            Utils.centerWindow(matchWindow);
            matchWindow.setVisible(true);
            return;
        } else if (event.getActionCommand().equals("Advanced Group")) {
            // nothing to open; falls through to the refresh below
        } else if (event.getActionCommand().equals("AdvancedView0")) {
            // Each tab's Advanced button opens the view window for that tab's index.
            getViewWindow(0);
            return;
        } else if (event.getActionCommand().equals("AdvancedView1")) {
            getViewWindow(1);
            return;
        } else if (event.getActionCommand().equals("AdvancedView2")) {
            getViewWindow(2);
            return;
        } else if (event.getActionCommand().equals("ViewApply0")) {
            // Each view window's Apply command carries its tab index here.
            viewApply(0);
            return;
        } else if (event.getActionCommand().equals("ViewApply1")) {
            viewApply(1);
            return;
        } else if (event.getActionCommand().equals("ViewApply2")) {
            viewApply(2);
            return;
        }
        updateConfig();
    }
    // Accepts only an even number of lowercase hex digits
    boolean isHex(String str) {
        // Odd lengths fail first, e.g. fff. Then each character must lie between '0' and '9' or
        // between 'a' and 'f', so ff00 passes and FF fails. An empty string passes, which is why
        // viewApply checks for a blank mask first.
        if (str.length() % 2 == 1)
            return false;
        for (int i = 0; i < str.length(); i++) {
            if (!((str.charAt(i) > '/' && str.charAt(i) < ':') || (str.charAt(i) > '`' && str.charAt(i) < 'g'))) {
                return false;
            }
        }
        return true;
    }
    /**
     * Checks the tab's mask, then stores the mask and type for a later Add or Delete and closes
     * the view window. On bad input the window stays open so the value can be corrected.
     */
    void viewApply(int index) {

        if (maskTxt[index].getText().equals("")) {
            Utils.err("Mask Value should not be blank");
            return;
        }
        if (!isHex(maskTxt[index].getText())) {
            Utils.err("Mask Value should be a Hex Value and should be even number of Hex Value ");
            return;
        }
        maskval[index] = maskTxt[index].getText();
        typeval[index] = inRadio[index].isSelected();
        viewWindow.dispose();
        viewWindow = null;
    }
    /**
     * Only one Advanced View window exists at a time.
     */
    JFrame viewWindow = null;
    /**
     * Builds the window for the given tab the first time it is called. While that window exists,
     * later calls reshow it unchanged, still holding the tab and Apply command it was built with.
     */
    void getViewWindow(int index) {
        if (viewWindow == null) {
            viewWindow = new javax.swing.JFrame("Advanced View Editor Window");
            GridBagLayout gbag = new GridBagLayout();
            GridBagConstraints gbc = new GridBagConstraints();
            viewWindow.getContentPane().setLayout(gbag);
            JPanel contextpanel = new JPanel();
            JButton doneButton = new JButton("Apply");
            // The Apply command carries the tab index back to actionPerformed.
            doneButton.setActionCommand("ViewApply" + index);
            JButton cancelButton = new JButton("Cancel");
            doneButton.setBorder(BorderFactory.createRaisedBevelBorder());
            cancelButton.setBorder(BorderFactory.createRaisedBevelBorder());
            doneButton.addActionListener(this);
            // Puts ff in a blank mask field before the window opens.
            if (maskTxt[index].getText().equals("")) {
                maskTxt[index].setText("ff");
            }
            cancelButton.addActionListener(new ActionListener() {
                                               public void actionPerformed(ActionEvent event) {
                                                   viewWindow.dispose();
                                                   viewWindow = null;
                                               }
                                           });
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.fill = GridBagConstraints.BOTH;
            // The tab's type and mask panel is moved into this window.
            gbag.setConstraints(viewpanel[index], gbc);
            gbc.weighty = 0;
            gbc.gridy = 1;
            gbag.setConstraints(contextpanel, gbc);
            contextpanel.setLayout(gbag);
            gbc.weightx = 0;
            gbc.gridx = 0;
            gbc.insets = new Insets(0, 0, 0, 15);
            gbag.setConstraints(doneButton, gbc);
            gbc.gridx = 1;
            gbc.insets = new Insets(0, 15, 0, 0);
            gbag.setConstraints(cancelButton, gbc);
            contextpanel.add(doneButton);
            contextpanel.add(cancelButton);
            viewWindow.getContentPane().add(viewpanel[index]);
            viewWindow.getContentPane().add(contextpanel);
            viewWindow.addWindowListener(new WindowAdapter() {
                                             public void windowClosing(WindowEvent event) {
                                                 viewWindow.dispose();
                                                 viewWindow = null;
                                             }
                                         });
        }
        viewWindow.setSize(450, 150);
        Utils.centerWindow(viewWindow);
        viewWindow.setVisible(true);
    }
    /**
     * Creates a fresh configPanel stacking the group row, the access row, the Read/Write/Notify
     * tabs and the Add button row. It does not add configPanel to this panel; addPanel1 does that.
     */
    void updateConfigPanel() {
        GridBagLayout gbag = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        configPanel = null;
        configPanel = new JPanel();
        configPanel.setLayout(gbag);
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        // A width of two grid columns applies to every row below.
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbag.setConstraints(grppanel, gbc);
        configPanel.add(grppanel);
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbag.setConstraints(access1panel, gbc);
        configPanel.add(access1panel);
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbag.setConstraints(tabpan, gbc);
        configPanel.add(tabpan);
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbag.setConstraints(buttonpanel, gbc);
        configPanel.add(buttonpanel);
        updateUI();
    }
    /**
     * Adds the north toggle bar, then either the table button column (true) or a freshly built
     * wizard form (false). Either way it puts configPanel in the center.
     */
    void addPanel1(boolean val) {
        add(tableViewPanel, "North");
        if (val) {
            add(buttonPanel, "West");
            // In table view the toggle's command becomes WizardView, so the next click returns to
            // the wizard, and the wizard branch sets it back to TableView.
            tableView.setActionCommand("WizardView");
            tableView.setText("WizardView");
        } else {
            tableView.setActionCommand("TableView");
            tableView.setText("TableView");
            updateConfigPanel();
        }
        // Added with no constraint, so BorderLayout places configPanel in the center.
        add(configPanel);
        updateUI();
    }
    /**
     * Opens the shared MIB browser frame for the given tab. Any windowlistener left over from an
     * earlier tab is removed first, so closing the browser writes only into this tab's subtree
     * field.
     */
    void setOID(int index) {
        JFrame frame = (JFrame)getBrowserFrame();
        // Posts a WINDOW_DEICONIFY event to the frame before it is shown.
        Event e = new Event(frame, Event.WINDOW_DEICONIFY, "maximize");
        frame.postEvent(e);
        WindowListener listeners[] = frame.getWindowListeners();
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] instanceof windowlistener) {
                frame.removeWindowListener(listeners[i]);
            }
        }
        frame.addWindowListener(new windowlistener(index));
        frame.setSize(700, 500);
        frame.show();
        Utils.centerWindow(frame);
        frame.setVisible(true);
    }

    // Copies the OID picked in the MIB browser into the subtree field on close
    class windowlistener extends WindowAdapter {
        /**
         * The tab whose subtree combo receives the chosen OID.
         */
        int index = 0;
        public windowlistener(int index) {
            this.index = index;
        }

        /**
         * Runs when the browser is closed. A JFrame hides on close by default, so the same frame
         * and browser are reused next time.
         */
        public void windowClosing(WindowEvent event) {
            subtreeChoice[index].setSelectedItem(mbrowser.getNumericObjectID());
        }
    }
    /**
     * Empties configPanel and fills it with the editor for the given id; an unknown id leaves it
     * empty. It is used after addPanel1(true), which has already placed configPanel in the center.
     */
    void addPanel(int panel) {
        configPanel.removeAll();
        GridBagLayout gbag = new GridBagLayout();
        configPanel.setLayout(gbag);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        if (panel == CONTEXT) {
            gbag.setConstraints(contexteditorpanel, gbc);
            configPanel.add(contexteditorpanel);
        } else if (panel == GROUP) {
            gbag.setConstraints(groupeditorpanel, gbc);
            configPanel.add(groupeditorpanel);
        } else if (panel == ACCESS) {
            gbag.setConstraints(accesseditorpanel, gbc);
            configPanel.add(accesseditorpanel);
        } else if (panel == VIEW) {
            gbag.setConstraints(vieweditorpanel, gbc);
            configPanel.add(vieweditorpanel);
        }
        updateUI();
    }
    /**
     * Maps a USM level byte to its secVec label. 1 gives Auth,noPriv, 3 gives Auth,Priv, and any
     * other value, including 0, gives noAuth,noPriv.
     */
    static String secToString(byte level) {
        if (level == 1) {
            return "Auth,noPriv";
        } else if (level == 3) {
            return "Auth,Priv";
        }
        return "noAuth,noPriv";
    }
    /**
     * Reloads users, levels, groups, contexts and views from the tables into new Vectors and
     * installs them as combo models. It applies placeholder names when a table is empty, then
     * refreshes the group's access data.
     */
    void updateConfig() {
        USMUserEntry user = null;
        usersVec = new Vector();
        seclevelVec = new Vector();
        Enumeration en = usmTable.getEnumeration();
        while (en.hasMoreElements()) {
            user = (USMUserEntry)en.nextElement();
            // A null entry is reported and skipped in both lists, so this loop keeps usersVec and
            // seclevelVec the same length.
            if (user == null) {
                Utils.err("USMUser Entry is Null ");
            } else {
                usersVec.addElement(new String(user.getUserName()));
                seclevelVec.addElement(secToString(user.getSecurityLevel()));
            }
        }
        groupVec = new java.util.Vector();
        groupTable = ((SnmpVacm)api.getACMProvider().getAccessControlModel(USM)).getGroupTable();
        Enumeration grpEnum = groupTable.getEnumeration();
        while (grpEnum.hasMoreElements()) {
            // Each security name from a group membership joins the user list once. seclevelVec
            // gets an empty label for every group entry.
            VacmGroupEntry group = (VacmGroupEntry)grpEnum.nextElement();
            groupVec.addElement(new String(group.getVacmGroupName()));
            if (!usersVec.contains(new String(group.getSecurityName()))) {
                usersVec.addElement(new String(group.getSecurityName()));
            }
            seclevelVec.addElement("");
        }
        contextsVec = new Vector();
        contextTable = ((SnmpVacm)api.getACMProvider().getAccessControlModel(USM)).getContextTable();
        Enumeration contEnum = contextTable.getEnumeration();
        while (contEnum.hasMoreElements()) {
            VacmContextEntry context = (VacmContextEntry)contEnum.nextElement();
            contextsVec.addElement(new String(context.getContextName()));
        }
        viewVec = new Vector();
        viewTable = ((SnmpVacm)api.getACMProvider().getAccessControlModel(USM)).getViewTable();
        Enumeration viewEnum = viewTable.getEnumeration();
        while (viewEnum.hasMoreElements()) {
            // Views are gathered from family entries, and each family view name is kept once, so a
            // view with several subtrees appears once.
            Vector vec = ((VacmViewTreeEntry)viewEnum.nextElement()).getFamilyEntries();
            for (int i = 0; i < vec.size(); i++) {
                VacmFamilyEntry entry = (VacmFamilyEntry)vec.elementAt(i);
                if (!viewVec.contains(new String(entry.getFamilyViewName()))) {
                    viewVec.addElement(new String(entry.getFamilyViewName()));
                }
            }
        }
        // A DefaultComboBoxModel built from a non-empty Vector selects its first element, so the
        // first user is selected and that user's level is applied.
        DefaultComboBoxModel model = new DefaultComboBoxModel(usersVec);
        userChoice.setModel(model);
        if (userChoice.getSelectedIndex() >= 0) {
            secChoice.setSelectedItem(seclevelVec.elementAt(userChoice.getSelectedIndex()).toString());
        }
        model = new DefaultComboBoxModel(groupVec);
        grpChoice.setModel(model);
        model = new DefaultComboBoxModel(contextsVec);
        contextChoice.setModel(model);
        // Empty tables get placeholder names so the form can create the first entries: user, a
        // derived group, context, and view1 to view3 for the three tabs.
        if (usersVec.size() == 0) {
            userChoice.setSelectedItem("user");
            secChoice.setSelectedIndex(0);
        }
        // secval always mirrors the level combo after a reload.
        secval = secChoice.getSelectedIndex();
        if (groupVec.size() == 0) {
            // userChoice always has a selection here, either the first listed user or the
            // placeholder user, so the derived group is, e.g., usergrp.
            grpChoice.setSelectedItem(userChoice.getSelectedItem().toString() + "grp");
            groupval = grpChoice.getSelectedItem().toString();
        }
        if (contextsVec.size() == 0)
            contextChoice.setSelectedItem("context");
        for (int i = 0; i < 3; i++) {
            model = new DefaultComboBoxModel(viewVec);
            viewChoice[i].setModel(model);
            if (viewVec.size() == 0) {
                viewChoice[i].setSelectedItem("view" + (i + 1));
            }
        }
        // Refreshes the group's access entries and view selections from the reloaded models.
        updateGroupAcess();
        if (prefixChoice.getSelectedItem() == null) {
            // The context combo always has a selection here, so a missing prefix takes the context
            // name.
            prefixChoice.setSelectedItem(contextChoice.getSelectedItem().toString());
        }
        updateUI();
    }
    /**
     * Creates the browser frame on first use and returns the same frame afterwards.
     */
    java.awt.Frame getBrowserFrame() {
        if (browserFrame == null) {
            browserFrame = new BrowserFrame();
        }
        return browserFrame;
    }
    /**
     * Frame that hosts the single MibBrowser, created on first use, with the top row of its tree
     * expanded.
     */
    class BrowserFrame extends JFrame {
        BrowserFrame() {
            super("MibBrowser");
            getContentPane().setLayout(new BorderLayout());
            if (mbrowser == null) {
                mbrowser = new MibBrowser();
            }
            getContentPane().add("Center", mbrowser);
            mbrowser.getMibTree().getTree().expandRow(0);
        }
    }
}

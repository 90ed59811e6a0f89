/*
 * Builds an SNMP query form with three parts. At the top is a grid of editable host, set-value and
 * context combo boxes beside the community password fields and an object ID field. In the centre
 * is a wrapping, read-only status log, and to the south is a card area that holds either the
 * selected node's read-only details or a varbind list with its button cards. Each combo box keeps
 * a history of up to ten distinct, non-blank entries through its update method, which the box's
 * own action listener calls when an item is chosen or typed. The class adds no listeners to the
 * Add, Edit, Delete, Ok or Cancel buttons and never switches cards itself; these are reached
 * through the package-visible fields.
 */
package com.adventnet.snmp.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

class MbDisplayPanel extends JPanel {

    /**
     * Each model is built on the history vector of the same name below, and the update methods
     * read that vector to find duplicates and the oldest entry.
     */
    DefaultComboBoxModel comboModel, comboModel1, contextNameModel, contextIDModel;
    JSplitPane splitPane;
    /**
     * Anything added to newModel appears in varbindList, because the list is built on it.
     */
    DefaultListModel newModel = new DefaultListModel();
    JList varbindList = new JList(newModel);

    /**
     * cardPanel1 swaps between the node details and the varbind list, and cardPanel2 swaps between
     * the edit buttons and Ok/Cancel.
     */
    JPanel cardPanel1, cardPanel2;
    JPanel descrPanel, bottomPanel;
    JCheckBox multiVar;
    JButton addButton, editButton, delButton;
    JButton okButton, cancelButton;

    /**
     * Field initializers and the instance block run before this body, so hostVector, community and
     * the other components are non-null here even though they are declared further down.
     */
    MbDisplayPanel() {
        super();
        comboModel = new DefaultComboBoxModel(hostVector);
        host = new JComboBox(comboModel);
        host.setMinimumSize(new Dimension(100, 23));
        host.setEditable(true);

        host.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String strnew = (String) host.getSelectedItem();
                // An editable combo box can report a null selection, and updateHost would fail on
                // null because it calls trim.
                if (strnew != null) {
                    updateHost((String) host.getSelectedItem());
                }
            }
        });

        comboModel1 = new DefaultComboBoxModel(setvalVector);
        setval = new JComboBox(comboModel1);
        setval.setMinimumSize(new Dimension(100, 23));
        setval.setEditable(true);

        setval.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String strnew = (String) setval.getSelectedItem();
                if (strnew != null) {
                    updateSetValue((String) setval.getSelectedItem());
                }
            }
        });

        contextNameModel = new DefaultComboBoxModel(contextNameVector);
        contextName = new JComboBox(contextNameModel);
        contextName.setMinimumSize(new Dimension(100, 23));
        contextName.setEditable(true);

        contextName.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String strnew = (String) contextName.getSelectedItem();
                if (strnew != null) {
                    updateContextName((String) contextName.getSelectedItem());
                }
            }
        });

        contextIDModel = new DefaultComboBoxModel(contextIDVector);
        contextID = new JComboBox(contextIDModel);
        contextID.setMinimumSize(new Dimension(100, 23));
        contextID.setEditable(true);

        contextID.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String strnew = (String) contextID.getSelectedItem();
                if (strnew != null) {
                    updateContextID((String) contextID.getSelectedItem());
                }
            }
        });

        JPanel topPanel = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
        topPanel.setLayout(gridbag);
        // One constraints object is shared by every helper call for this panel, so each helper
        // resets the fields it depends on before adding components.
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(2, 3, 2, 3);
        addDouble(topPanel, gridbag, c, "Host", "Community", host, community);
        community.setBackground(Color.white);
        addDouble(topPanel, gridbag, c, "Set Value", "Write Community", setval, writeCommunity);
        writeCommunity.setBackground(Color.white);
        addDouble(topPanel, gridbag, c, "ContextName", "ContextEngineID", contextName, contextID);
	contextName.setBackground(Color.white);
	contextID.setBackground(Color.white);
        addSingle(topPanel, gridbag, c, "Object ID", oid);
        oid.setBackground(Color.white);

        descrPanel = new JPanel();
	GridBagLayout gridbag1 = new GridBagLayout();
	GridBagConstraints c1 = new GridBagConstraints();
        descrPanel.setLayout(gridbag1);
        c1.fill = GridBagConstraints.BOTH;
        c1.insets = new Insets(0,5,0,0);
        addDouble(descrPanel, gridbag1, c1, "Syntax", "Status", syntax, status);
        addDouble(descrPanel, gridbag1, c1, "Access", "Reference", access, reference);
        addSingle(descrPanel, gridbag1, c1, "Index", index);
        addSingle(descrPanel, gridbag1, c1, "Object ID", nodeoid);

        // The grey background and disabled editing mark these as display-only details of the
        // chosen node.
        syntax.setBackground(new Color(220, 220, 220));
        syntax.setEditable(false);
        status.setBackground(new Color(220, 220, 220));
        status.setEditable(false);
        access.setBackground(new Color(220, 220, 220));
        access.setEditable(false);
        reference.setBackground(new Color(220, 220, 220));
        reference.setEditable(false);
        index.setBackground(new Color(220, 220, 220));
        index.setEditable(false);
        nodeoid.setBackground(new Color(220, 220, 220));
        nodeoid.setEditable(false);
        descr.setBackground(new Color(220, 220, 220));
        descr.setEditable(false);
        // weighty is raised only before the last row, so the Description area takes all extra
        // height while the earlier rows stay at their preferred height.
        c1.weighty = 1.0;
        addSingle(descrPanel, gridbag1, c1, "Description", new JScrollPane(descr));

        BorderLayout borderLayout = new BorderLayout();
        borderLayout.setHgap(5);
        borderLayout.setVgap(5);
        setLayout(borderLayout);

        // This sets a preferred size of 7 rows by 10 columns, and line wrap keeps long status
        // messages inside the visible width.
        statusDisplay = new AutoScrollTextArea("", 7, 10);
        statusDisplay.setEditable(false);
        statusDisplay.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        statusDisplay.setLineWrap(true);

        varbindList.setBackground(Color.white);
        varbindList.setVisibleRowCount(7);
        JScrollPane pane = new JScrollPane(varbindList);

        okButton = new JButton("   Ok   ");
        cancelButton = new JButton("Cancel");

         GridBagConstraints gbc = new GridBagConstraints( );
          GridBagLayout gridbag2 = new GridBagLayout( );
          gbc.anchor = GridBagConstraints.CENTER;
          gbc.fill = GridBagConstraints.NONE;

        JPanel cardPanel3 = new JPanel();
        JPanel cardPanel4 = new JPanel();
        cardPanel4.add(okButton);
        cardPanel4.add(cancelButton);
        multiVar = new JCheckBox("Multi-Var");
        addButton = new JButton("Add");
        editButton = new JButton("Edit");
        delButton = new JButton("Delete");

        // A CardLayout shows the card added first, so the Multi-Var/Add/Edit/Delete card is
        // visible until "butt2Panel" is shown by name.
        cardPanel2 = new JPanel();
        cardPanel2.setLayout(new CardLayout());
        cardPanel2.add(cardPanel3, "butt1Panel");
        cardPanel2.add(cardPanel4, "butt2Panel");

        GridBagConstraints c2 = new GridBagConstraints();
        GridBagLayout gridbag3 = new GridBagLayout();
	c2.fill = GridBagConstraints.BOTH;
	c2.gridx = 0;
	c2.gridy = 0 ;
	c2.insets = new Insets(0,0,5,5);
        gridbag3.setConstraints(multiVar,c2);
        cardPanel3.add(multiVar);
	
	c2.gridx = 1;  
        c2.gridy = 0 ;
	c2.insets = new Insets(0,0,5,5);
        gridbag3.setConstraints(addButton,c2);
        cardPanel3.add(addButton);
	
	c2.gridx = 0;  
        c2.gridy = 1 ;
	c2.insets = new Insets(0,0,0,5);
        gridbag3.setConstraints(editButton,c2);
        cardPanel3.add(editButton);
	
	c2.gridx = 1;  
        c2.gridy = 1 ;
	c2.insets = new Insets(0,0,0,5);
        gridbag3.setConstraints(delButton,c2);
        cardPanel3.add(delButton);

        bottomPanel = new JPanel();
        bottomPanel.setLayout(new BorderLayout());
        bottomPanel.add(pane, BorderLayout.CENTER);
        bottomPanel.add(cardPanel2, BorderLayout.SOUTH);

        // The details card "descrPanel" is visible first, and "bottomPanel" holds the varbind list
        // and the button cards.
        cardPanel1 = new JPanel();
        cardPanel1.setLayout(new CardLayout());
        cardPanel1.add(descrPanel, "descrPanel");
        cardPanel1.add(bottomPanel, "bottomPanel");

        // The form at the top and the card area at the bottom keep their preferred heights, and
        // the status log in the centre takes the rest.
        add(BorderLayout.NORTH, topPanel);
        add(BorderLayout.CENTER, Utils.minSize(new JScrollPane(statusDisplay), 150, 50));
        add(BorderLayout.SOUTH, cardPanel1);
    }
    Vector hostVector = new Vector();
    Vector setvalVector = new Vector();
    Vector contextNameVector = new Vector();
    Vector contextIDVector = new Vector();
    JComboBox host, setval;

    /**
     * Blank or whitespace-only values are ignored, and a value already in the history is only
     * reselected, so there are no duplicates. A new value is appended and selected; if the model
     * already holds 10 entries, the first (oldest) is removed first. Example: with 10 hosts
     * stored, typing a new one drops the first host and puts the new one last, still 10 in total.
     * The value must not be null.
     */
    void updateHost(String value) {
        if (value.trim().length() != 0) {
	    if(hostVector.contains(value)){
		comboModel.setSelectedItem(value);
	    }else{
		// Testing ">= 10" before the add keeps the list at no more than ten entries.
		if(comboModel.getSize() >= 10) {
		    comboModel.removeElement(hostVector.firstElement());
		}
		comboModel.addElement(value);
		comboModel.setSelectedItem(value);
	    }
        }
    }

    /**
     * Applies the same ten-entry, no-duplicate history rule as updateHost to the set-value box.
     */
    void updateSetValue(String value) {
        if (value.trim().length() != 0) {
	    if(setvalVector.contains(value)){
		comboModel1.setSelectedItem(value);
	    }else{
		if(comboModel1.getSize() >= 10) {
		    comboModel1.removeElement(setvalVector.firstElement());
		}
		comboModel1.addElement(value);
		comboModel1.setSelectedItem(value);
	    }
        }
    }

    /**
     * Applies the same history rule as updateHost to the context name box.
     */
    void updateContextName(String value) {
        if (value.trim().length() != 0) {
	    if(contextNameVector.contains(value)){
		contextNameModel.setSelectedItem(value);
	    }else{
		if(contextNameModel.getSize() >= 10) {
		    contextNameModel.removeElement(contextNameVector.firstElement());
		}
		contextNameModel.addElement(value);
		contextNameModel.setSelectedItem(value);
	    }
        }
    }

    /**
     * Applies the same history rule as updateHost to the context engine ID box.
     */
    void updateContextID(String value) {
        if (value.trim().length() != 0) {
	    if(contextIDVector.contains(value)){
		contextIDModel.setSelectedItem(value);
	    }else{
		if(contextIDModel.getSize() >= 10) {
		    contextIDModel.removeElement(contextIDVector.firstElement());
		}
		contextIDModel.addElement(value);
		contextIDModel.setSelectedItem(value);
	    }
        }
    }
    
    /**
     * Returns a fixed 5-pixel margin on every side, whatever border the panel has.
     */
    public Insets getInsets() {
        return new Insets(5, 5, 5, 5);
    }

    JPasswordField community, writeCommunity;
    JComboBox contextName, contextID;
    JTextField oid, nodeoid, syntax, status, access, reference, index;
    JTextArea descr;
    AutoScrollTextArea statusDisplay;

    {
        // The read community starts as "public" and the write community starts empty; all of these
        // exist before the constructor lays them out.
        community = new JPasswordField("public", 15);
        writeCommunity = new JPasswordField(15);
        oid = new JTextField(15);
        nodeoid = new JTextField(15);
        syntax = new JTextField(15);
        access = new JTextField(15);
        status = new JTextField(15);
        reference = new JTextField(15);
        index = new JTextField(15);
        descr = new JTextArea("", 1, 1);
    }

    /**
     * Puts label, component, label, component on one row, and the last component's REMAINDER width
     * ends the row. The labels get no extra width (weightx 0, fill NONE), and the two components
     * split spare width equally (0.5 each). It leaves c with gridwidth REMAINDER, fill BOTH and
     * ipadx 160, which the next helper call overwrites.
     */
    void addDouble(JPanel panel, GridBagLayout gridbag, GridBagConstraints c,
	    String l1, String l2, JComponent c1, JComponent c2) {
        c.gridwidth = 1;
        c.weightx = 0.0;
	c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        c.ipadx = 25;
        JLabel lab1 = new JLabel(l1 + ": ");
        gridbag.setConstraints(lab1, c);
        panel.add(lab1);
	c.fill = GridBagConstraints.BOTH;
        c.weightx = 0.5;
	// This is an identity check: the host box keeps the ipadx of 25 left over from its label
	// instead of the 160 added to other components.
	if(c1 != host){
	    c.ipadx = 160;
	}
        gridbag.setConstraints(c1, c);
        panel.add(c1);
	c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.ipadx = 0;
        JLabel lab2 = new JLabel(l2 + ": ");
        gridbag.setConstraints(lab2, c);
        panel.add(lab2);
	c.fill = GridBagConstraints.BOTH;
        c.weightx = 0.5;
        c.ipadx = 160;
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(c2, c);
        panel.add(c2);
    }
    /**
     * The label takes 0.1 of the spare width and the component takes 0.9 and spans the rest of the
     * row. fill is not set here, so it uses whatever the shared constraints last held, which is
     * BOTH after an addDouble call.
     */
    void addSingle(JPanel panel, GridBagLayout gridbag, GridBagConstraints c,
                    String l1, JComponent c1) {
        c.gridwidth = 1;
        c.weightx = 0.1;
        c.anchor = GridBagConstraints.WEST;
        c.ipadx = 0;
        JLabel lab1 = new JLabel(l1 + ": ");
        gridbag.setConstraints(lab1, c);
        panel.add(lab1);
        c.weightx = 0.9;
        c.ipadx = 160;
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(c1, c);
        panel.add(c1);
    }
}

/*
 * Builds an SNMP request form with three areas: a top grid of host, set-value and context combo
 * boxes, community password fields and an object ID field; a scrolling status area in the centre;
 * and a bottom area that a CardLayout switches between read-only node details and a
 * variable-binding list with its buttons. Each combo box is built over its own Vector, and its
 * action listener passes the editor's text to an update method that selects the entry, adding it
 * first if it is new. The set-value and both context lists hold at most ten entries by dropping
 * the oldest, while the host list has no cap. addDouble and addSingle add labelled rows to a
 * GridBagLayout and reuse one mutable constraints object per panel, so rows appear in the order of
 * the calls.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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

class MbDisplayPanel extends JPanel
{
	/**
	 * Built in the constructor over hostVector, which updateHost reads for its membership check.
	 */
	DefaultComboBoxModel comboModel = null ;
	/**
	 * Model for the set-value box, built over setvalVector.
	 */
	DefaultComboBoxModel comboModel1 = null ;
	DefaultComboBoxModel contextNameModel = null ;
	DefaultComboBoxModel contextIDModel = null ;
	JSplitPane splitPane = null;
	/**
	 * Backs varbindList and starts empty.
	 */
	DefaultListModel newModel = new DefaultListModel();

	JList varbindList = new JList(newModel);
	JPanel cardPanel1 = null;
	JPanel cardPanel2 = null;

	JPanel descrPanel = null;
	JPanel bottomPanel = null;
	JCheckBox multiVar = null;
	JButton addButton = null;
	JButton editButton = null;
	JButton delButton = null;
	JButton okButton = null;
	JButton cancelButton = null;
	/**
	 * One shared font for labels, combo boxes, check box and buttons.
	 */
	Font lfont = SnmpUIUtils.getFont();
	Vector hostVector = new Vector();
	Vector setvalVector = new Vector();
	Vector contextNameVector = new Vector();
	Vector contextIDVector = new Vector();

	JComboBox host = null;	
	JComboBox setval = null;

	/**
	 * Read community starts as "public" and write community starts empty; both are 15 columns
	 * wide.
	 */
	JPasswordField community = new JPasswordField("public",15);
	JPasswordField writeCommunity = new JPasswordField(15);

	JComboBox contextName = null;	
	JComboBox contextID = null;
	JLabel contextNameLabel = null;
	JLabel contextIDLabel = null;

	JTextField oid = new JTextField(15);

	/**
	 * nodeoid through index, and descr, are made grey and read-only in the constructor.
	 */
	JTextField nodeoid = new JTextField(15);
	JTextField syntax = new JTextField(15);
	JTextField access = new JTextField(15);
	JTextField status = new JTextField(15);
	JTextField reference = new JTextField(15);
	JTextField index = new JTextField(15);
	/**
	 * Only one row and column because it sits in a scroll pane in the description row, which grows
	 * through weighty.
	 */
	JTextArea descr = new JTextArea("",1,1);
	AutoScrollTextArea statusDisplay;

	/**
	 * host must be assigned before the first addDouble call, because addDouble compares its left
	 * component with host to give the host box less padding.
	 */
	MbDisplayPanel()
	{
		comboModel = new DefaultComboBoxModel(hostVector);
		host = new JComboBox(comboModel);
		host.setFont(lfont);
		host.setMinimumSize(new Dimension(100,23));
		host.setEditable(true);
		host.addActionListener(new ActionListener()			
		{
			public void actionPerformed(ActionEvent e)
			{
				// Reads the editor's text, not the selected item, so a name typed into the
				// editable box is recorded as well as one picked from the list.
				String hname = (String)host.getEditor().getItem();
				if(hname != null)
					updateHost(hname);
			}
		});

		comboModel1 = new DefaultComboBoxModel(setvalVector);
		setval = new JComboBox(comboModel1);
		setval.setFont(lfont);
		setval.setMinimumSize(new Dimension(100,23));
		setval.setEditable(true);
		setval.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String item = (String)setval.getEditor().getItem();
				if(item != null)
					updateSetValue(item);
			}
		});

		contextNameModel = new DefaultComboBoxModel(contextNameVector);
		contextName = new JComboBox(contextNameModel);
		contextName.setFont(lfont);
		contextName.setMinimumSize(new Dimension(100,23));
		// Both context boxes are not editable, and addDouble creates their labels disabled.
		contextName.setEditable(false);

		contextName.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String item = (String)contextName.getEditor().getItem();
				if(item != null)
				{
					updateContextName(item);
				}
			}
		});

		contextIDModel = new DefaultComboBoxModel(contextIDVector);
		contextID = new JComboBox(contextIDModel);
		contextID.setFont(lfont);
		contextID.setMinimumSize(new Dimension(100,23));
		contextID.setEditable(false);

		contextID.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String item = (String)contextID.getEditor().getItem();
				if(item != null)
				{
				
					updateContextID(item);
				}
			}
		});
		
		JPanel topPanel = new JPanel();
		GridBagLayout gBag1 = new GridBagLayout();
		GridBagConstraints c1 = new GridBagConstraints();
		topPanel.setLayout(gBag1);
		c1.fill = GridBagConstraints.BOTH;
		// 2 pixels above and below each cell and 3 on each side.
		c1.insets = (new Insets(2,3,2,3));

		// Each addDouble call fills one full row: label, box, label, box.
		addDouble(topPanel, gBag1 ,c1, SnmpUtils.getString("Host"),SnmpUtils.getString("Community"), host, community);
		community.setBackground(Color.white);
		
		addDouble(topPanel, gBag1 , c1, SnmpUtils.getString("Set Value"),SnmpUtils.getString("Write Community"), setval, writeCommunity);
		writeCommunity.setBackground(Color.white);

		// addDouble spots these two label texts and keeps the labels in contextNameLabel and
		// contextIDLabel.
		addDouble(topPanel, gBag1 , c1, SnmpUtils.getString("ContextName"),SnmpUtils.getString("ContextEngineID"), contextName, contextID);
		contextName.setBackground(Color.white);
		contextID.setBackground(Color.white);

		addSingle(topPanel, gBag1 , c1, SnmpUtils.getString("Object ID"), oid);
		oid.setBackground(Color.white);

		//Panel that shows varbind description
		descrPanel = new JPanel();
		GridBagLayout gBag2 = new GridBagLayout();
		GridBagConstraints c2 = new GridBagConstraints();
		descrPanel.setLayout(gBag2);
		c2.fill = GridBagConstraints.BOTH;
		// Only a 5-pixel left inset, so detail rows sit tight vertically.
		c2.insets = (new Insets(0,5,0,0));

		addDouble(descrPanel, gBag2,c2,SnmpUtils.getString("Syntax"), SnmpUtils.getString("Status"),syntax,status);
		addDouble(descrPanel, gBag2,c2,SnmpUtils.getString("Access"), SnmpUtils.getString("Reference"),access, reference);
		addSingle(descrPanel, gBag2,c2,SnmpUtils.getString("Index"), index);
		addSingle(descrPanel, gBag2,c2,SnmpUtils.getString("Object ID"), nodeoid);

		syntax.setBackground(new Color(220,220,220));
		syntax.setEditable(false);
		status.setBackground(new Color(220,220,220));
		status.setEditable(false);
		access.setBackground(new Color(220,220,220));
		access.setEditable(false);
		reference.setBackground(new Color(220,220,220));
		reference.setEditable(false);
		index.setBackground(new Color(220,220,220));
		index.setEditable(false);
		nodeoid.setBackground(new Color(220,220,220));
		nodeoid.setEditable(false);
		descr.setBackground(new Color(220,220,220));
		descr.setEditable(false);
		// Set just before the last row, so only the description row takes extra height; no row
		// follows, so the weight leaks nowhere.
		c2.weighty = 1;
		addSingle(descrPanel, gBag2,c2, SnmpUtils.getString("Description"),new JScrollPane(descr));

		// A BorderLayout despite the name, with 5-pixel gaps between regions.
		BorderLayout gridBag = new BorderLayout();
		gridBag.setHgap(5);
		gridBag.setVgap(5);
		setLayout(gridBag);
 
		statusDisplay = new AutoScrollTextArea("", 7, 10);

		statusDisplay.setEditable(false);
		statusDisplay.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		statusDisplay.setLineWrap(true);

		varbindList.setBackground(Color.white);	
		varbindList.setVisibleRowCount(7);
		
		JScrollPane scrollPane = new JScrollPane(varbindList);

		// Spaces around the text make the OK button wider than its label alone.
		okButton = new JButton("   "+SnmpUtils.getString("OK")+"   ");
		okButton.setFont(lfont);
		cancelButton = new JButton(SnmpUtils.getString("Cancel"));
		cancelButton.setFont(lfont);
		GridBagConstraints gbag = new GridBagConstraints();
		GridBagLayout gbl = new GridBagLayout();
		
		gbag.anchor = GridBagConstraints.CENTER;
		gbag.fill = GridBagConstraints.NONE;
		JPanel butPanel1 = new JPanel();
		JPanel butPanel2 = new JPanel();
		butPanel2.add(okButton);
		butPanel2.add(cancelButton);

		multiVar = new JCheckBox(SnmpUtils.getString("Multi-Var"));
		multiVar.setFont(lfont);
		addButton = new JButton(SnmpUtils.getString("Add"));
		addButton.setFont(lfont);
		editButton = new JButton(SnmpUtils.getString("Edit"));
		editButton.setFont(lfont);
		delButton = new JButton(SnmpUtils.getString("Delete"));
		delButton.setFont(lfont);

		// CardLayout shows the first card added, the check box with Add/Edit/Delete, until a card
		// is chosen by its name key.
		cardPanel2 = new JPanel();
		cardPanel2.setLayout(new CardLayout());
		cardPanel2.add(butPanel1,"butt1Panel");
		cardPanel2.add(butPanel2,"butt2Panel");
				
		GridBagConstraints cont = new GridBagConstraints();
		GridBagLayout gb = new GridBagLayout();
		
		cont.fill = GridBagConstraints.BOTH;
		cont.gridx = 0;
		cont.gridy = 0;
		cont.insets = new Insets(0,0,5,5);
		
		gb.setConstraints(multiVar,cont);
		butPanel1.add(multiVar);

		cont.gridx = 1;
		cont.gridy = 0;
		cont.insets = new Insets(0,0,5,5);
				
		gb.setConstraints(addButton,cont);
		butPanel1.add(addButton);

		cont.gridx = 0;
		cont.gridy = 1;
		cont.insets = new Insets(0,0,0,5);

		gb.setConstraints(editButton,cont);
		butPanel1.add(editButton);

		cont.gridx = 1;
		cont.gridy = 1;
		cont.insets = new Insets(0,0,0,5);

		
		gb.setConstraints(delButton,cont);
		butPanel1.add(delButton);

		//Panel that shows variable bindings and buttons
		bottomPanel = new JPanel();
		bottomPanel.setLayout(new BorderLayout());

		bottomPanel.add(scrollPane, BorderLayout.CENTER);
		bottomPanel.add(cardPanel2, BorderLayout.SOUTH);

		// Node details show first, and the binding list with buttons is the second card.
		cardPanel1 = new JPanel();
		cardPanel1.setLayout(new CardLayout());
		cardPanel1.add(descrPanel,"descrPanel");
		cardPanel1.add(bottomPanel,"bottomPanel");		
		
		add(BorderLayout.NORTH, topPanel);
		// Status area fills the centre and is passed through Utils.minSize with 150 and 50.
		add(BorderLayout.CENTER, Utils.minSize(new JScrollPane(statusDisplay), 150, 50));
		add(BorderLayout.SOUTH, cardPanel1);
	}
	
	/**
	 * Changes fill, anchor, weightx, ipadx and gridwidth on the shared constraints and leaves them
	 * set to the right component's values, so every call sets these fields again before use. Left
	 * components get ipadx 160, except host, which keeps the 25 set for its label; right
	 * components always get 160.
	 */
	void addDouble(JPanel dest, GridBagLayout gbg, GridBagConstraints c, String k, String v, JComponent leftComp, JComponent rightComp)
	{
		c.gridwidth = 1; c.weightx=0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.ipadx = 25;

		// The label is matched by its localized text, so the context label must be passed in
		// exactly as getString returns it.
		if(k.equals(SnmpUtils.getString("ContextName")))
		{
			contextNameLabel = new JLabel(k);
			contextNameLabel.setEnabled(false);
			contextNameLabel.setFont(lfont);
			contextNameLabel.setForeground(Color.black);
			gbg.setConstraints(contextNameLabel, c);
			dest.add(contextNameLabel);
		}
		else
		{
			JLabel leftLabel = new JLabel(k);
			leftLabel.setFont(lfont);
			leftLabel.setForeground(Color.black);
			gbg.setConstraints(leftLabel,c);
			dest.add(leftLabel);
		}

		c.fill = GridBagConstraints.BOTH;
		c.weightx= 0.5;

		if(leftComp != host)
			c.ipadx = 160;

		gbg.setConstraints(leftComp,c);
		dest.add(leftComp);

		c.fill = GridBagConstraints.NONE;
		c.weightx= 0;
		c.ipadx = 0;		

		if(v.equals(SnmpUtils.getString("ContextEngineID")))
		{
			contextIDLabel = new JLabel(v);
			contextIDLabel.setEnabled(false);
			contextIDLabel.setFont(lfont);
			contextIDLabel.setForeground(Color.black);
			gbg.setConstraints(contextIDLabel, c);
			dest.add(contextIDLabel);
		}
		else
		{
			JLabel rightLabel = new JLabel(v);
			rightLabel.setFont(lfont);
			rightLabel.setForeground(Color.black);
			gbg.setConstraints(rightLabel, c);
			dest.add(rightLabel);
		}

		c.fill = GridBagConstraints.BOTH;
		c.weightx= 0.5;
		c.ipadx = 160;
		// REMAINDER makes the right component end the row, so the next call starts a new row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		gbg.setConstraints(rightComp,c);
		dest.add(rightComp);
	}
		
	/**
	 * Does not set fill, so it keeps whatever fill the constraints last had. The 0.1 and 0.9
	 * weights give the component most of the spare width.
	 */
	void addSingle(JPanel dest, GridBagLayout gbg, GridBagConstraints c, String k, JComponent comp1)
	{
		c.gridwidth = 1;c.weightx=0.1;
		c.anchor = GridBagConstraints.WEST;
		c.ipadx = 0;
		JLabel leftLabel = new JLabel(k);
		leftLabel.setFont(lfont);
		leftLabel.setForeground(Color.black);
		gbg.setConstraints(leftLabel, c);
		dest.add(leftLabel);

		c.weightx = 0.9;
		c.ipadx = 160;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gbg.setConstraints(comp1, c);
		dest.add(comp1);
	}
	
	/**
	 * Gives a fixed 5-pixel margin on every side of the panel.
	 */
	public Insets getInsets()
	{
		return new Insets(5,5,5,5);
	}

	/**
	 * Blank input is ignored, and an entry already present is only selected. Otherwise the list is
	 * capped at ten: with A to J present, adding K removes A, then appends and selects K, so the
	 * size stays 10.
	 */
	void updateContextID(String cName)
	{
		boolean present = false;
		if(cName.trim().length()==0)
			return;
		// contains uses equals, and trim is only used for the blank check, so " x" and "x" count
		// as different entries.
		present = contextIDVector.contains(cName);
		if(present)
		{
			contextIDModel.setSelectedItem(cName);
			return;
		}
		else
		{
			if(contextIDModel.getSize()>=10)
				contextIDModel.removeElement(contextIDVector.firstElement());			
			contextIDModel.addElement(cName);
			contextIDModel.setSelectedItem(cName);
		}
	} 

	/**
	 * Same rules as updateContextID, applied to the context name list.
	 */
	void updateContextName(String cName)
	{
		boolean present = false;
		if(cName.trim().length()==0)
			return;
		present = contextNameVector.contains(cName);
		if(present)
		{
			contextNameModel.setSelectedItem(cName);
			return;
		}
		else
		{
			if(contextNameModel.getSize()>=10)
				contextNameModel.removeElement(contextNameVector.firstElement());			
			contextNameModel.addElement(cName);
			contextNameModel.setSelectedItem(cName);
		}
	} 
	/**
	 * Same as the other update methods but with no size cap, so every new host name is kept.
	 */
	void updateHost(String hName)
	{
		boolean present = false;
		if(hName.trim().length()==0)
			return;
		present = hostVector.contains(hName);
		if(present)
		{
			comboModel.setSelectedItem(hName);
			return;
		}
		else
		{
			comboModel.addElement(hName);
			comboModel.setSelectedItem(hName);
		}
	} 

	/**
	 * Appends every element in order without a duplicate check, then selects the last one. For
	 * three hosts the loop ends with i at 3 and selects element 2. An empty vector leaves i at 0
	 * and the selection unchanged.
	 */
	void updateHosts(Vector hVec)
	{
		int i=0;
		for(i=0;i<hVec.size();i++)
		{
			comboModel.addElement(hVec.elementAt(i));
		}
		
		// select the last host added
		if(i > 0)
			comboModel.setSelectedItem(hVec.elementAt(i-1));
	} 

	/**
	 * Blank values are ignored and existing ones only selected. A new value pushes out the oldest
	 * once ten are held.
	 */
	void updateSetValue(String setValue)
	{
		boolean present = false;
		if(setValue.trim().length()==0)
			return;
		present = setvalVector.contains(setValue);
		if(present)
		{
			comboModel1.setSelectedItem(setValue);
			return;
		}
		else
		{
			if(comboModel1.getSize()>=10)
				comboModel1.removeElement(setvalVector.firstElement());			
			comboModel1.addElement(setValue);
			comboModel1.setSelectedItem(setValue);
		}
	}
}

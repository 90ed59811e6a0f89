/*
 * Builds the Swing panel for an SNMP request: host, port, community strings, set value and object
 * ID fields, a device-type area with suggested OIDs, a tabbed details area, and an HTML status
 * pane where results are appended. The constructor splits pipe-separated lists from the
 * MibSettingsModel into vectors that back the combo box models. Edits to the combos go through
 * updateHost, updatePort and updateSetValue, which select known entries or add new ones and append
 * them to the settings strings. Host_Device_Details maps each host to a Monitors template whose
 * parsed XML supplies the OID lists that updateDeviceDetails loads into the suggestions combo.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Uses BorderLayout with the parameter fields at North, the scrolling status pane at Center and
 * the tabbed details at South.
 */
class MbDisplayPanel extends JPanel 
{
	DefaultComboBoxModel comboModel=null;
	DefaultComboBoxModel comboModel1=null;
	DefaultComboBoxModel portModel=null;
	DefaultComboBoxModel deviceModel=null;
	DefaultComboBoxModel templatesModel=null;
	JLabel deviceType=null;
	/**
	 * Keys are host strings taken from comboModel's selection, and values are Monitors templates.
	 * Entries are added on a successful reload click and removed when a host has no template or
	 * its XML file is gone.
	 */
	Hashtable Host_Device_Details = new Hashtable();
	JSplitPane splitPane = null;
	/**
	 * Backs varbindList, which is shown in the MultiVar tab.
	 */
	DefaultListModel newModel = new DefaultListModel();
	JList varbindList=new JList(newModel);
	JPanel cardPanel1=null;
	JPanel cardPanel2=null;
	JPanel                     descrPanel    = null;
	JPanel bottomPanel=null;
	JPanel midPanel=null;
	JCheckBox                  multiVar      = null;
	JButton                    addButton     = null;
	JButton                    editButton    = null;
	JButton                    delButton     = null;
	JButton                    okButton      = null;
	JButton                    cancelButton  = null;
	/**
	 * The image path is relative, so it resolves against the process working directory. The icon
	 * switches between green and blue images as the mouse enters and leaves.
	 */
	JLabel refreshIcon=new JLabel(new ImageIcon("."+File.separator+"tools"+File.separator+"images"+File.separator+"green_20x20.png"));
	Font lfont = SnmpUIUtils.getFont();
	/**
	 * Supplies the initial host, port, set-value and community lists. It is also written back
	 * whenever a new host, port or set value is entered.
	 */
	MibSettingsModel settingsModel;
	JTabbedPane               detailsTab            = null;
	JTabbedPane 							multiVarTab						=	null;
	JPanel  									basePanel							=	null;
	JPanel 										topMiddlePanel 				=	null; 
	/**
	 * deviceModel is built on this vector, and the listeners clear it directly before refilling
	 * the model.
	 */
	Vector 										deviceVector 					= 	new Vector();
	Vector										templateVector				=	new Vector();
	/**
	 * Holds the HTML fragment built by the latest showDisplayText call. While it is still empty,
	 * the first row uses the template without a background colour.
	 */
	public StringBuffer				oldText								=	new StringBuffer("");
	/**
	 * Passes null as the settings model. The other constructor reads it at once.
	 */
	MbDisplayPanel() 
	{
		this(null);
	}
	MbDisplayPanel(MibSettingsModel settings) 
	{
		settingsModel = settings;
		// StringTokenizer returns no empty tokens, so "a||b" gives two hosts. hostVector is
		// already set up here, because field initializers run before the constructor body wherever
		// they are declared.
		String values	= settingsModel.getHostAddress();
		StringTokenizer st	=	new StringTokenizer(values,"|");
		while(st.hasMoreTokens())
		{
			hostVector.addElement(st.nextToken());
		}
		comboModel = new DefaultComboBoxModel(hostVector);
		host = new JComboBox(comboModel);
		host.setFont(lfont);
		host.setMinimumSize(new Dimension(100,23)); 
		host.setEditable(true);
		// The listener reads the editor's item rather than the selected item, so text the user
		// typed into the editable combo also reaches updateHost.
		host.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				String str = (String)host.getEditor().getItem();
				if (str!=null) 
				{ 
					updateHost(str); 
				}
			}
		});
		values		=	settingsModel.getPortAddress();
		st	=	new StringTokenizer(values,"|");
		while(st.hasMoreTokens())
		{
			portVector.addElement(st.nextToken());
		}
		portModel = new DefaultComboBoxModel(portVector);
		port = new JComboBox(portModel);
		port.setFont(lfont);
		port.setMinimumSize(new Dimension(100,23)); 
		port.setEditable(true);
		port.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				String str = (String)port.getEditor().getItem();
				if (str!=null) 
				{ 
					updatePort(str); 
				}
			}
		});
		values			=	settingsModel.getSetValues();
		st	=	new StringTokenizer(values,"|");
		while(st.hasMoreTokens())
		{
			setvalVector.addElement(st.nextToken());
		}
		comboModel1 = new DefaultComboBoxModel(setvalVector);
		deviceModel = new DefaultComboBoxModel(deviceVector);
		templatesModel = new DefaultComboBoxModel(templateVector);
		deviceType  = new JLabel();
		loadedTemplateDevices = new JComboBox(templatesModel);
		loadedTemplateDevices.setFont(lfont);
		loadedTemplateDevices.setMinimumSize(new Dimension(100,23));
		loadedTemplateDevices.setEditable(true);
		loadedTemplateDevices.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// Only a Monitors that is already in templateVector is acted on. Any other item
				// leaves the device area unchanged.
				Monitors str = (Monitors)loadedTemplateDevices.getEditor().getItem();
				if (str!=null && templateVector.contains(str)) 
				{ 
					templatesModel.setSelectedItem(str);
				    ParseXML xml  				= str.xmlValue;
				    // Suggestions are cleared first so that the new template's OIDs replace the
				    // old ones instead of piling up.
				    deviceVector.clear();
					if (xml != null)
			    {
				    updateDeviceDetails(xml.oidDetails,xml.otherOids,xml.sysOids);
				    // backColorThread flashes the device panel and re-enables refreshIcon when it
				    // finishes.
				    Thread t1 = new Thread(new backColorThread());
				    t1.start();
			    }
					else
					{
			    	// With no parsed XML, a single "None" entry is added and selected, so the
			    	// suggestions combo still shows something.
			    	deviceOids.setEditable(true);
						Monitors temp_device = new Monitors("None");
						deviceModel.addElement(temp_device);
						deviceModel.setSelectedItem(temp_device);
			    	deviceOids.setEditable(false);
			    	refreshIcon.setEnabled(false);
					}
				}				
			}
		});
		deviceOids = new JComboBox(deviceModel);
		deviceOids.setFont(lfont);
		deviceOids.setMinimumSize(new Dimension(100,23)); 
		deviceOids.setEditable(false); 
		deviceOids.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// An empty model is skipped, and so is an entry with an empty oidValue. In both
				// cases the Object ID field keeps its current text.
				if(deviceModel.getSize()>0)
				{
					Monitors selectedOid = (Monitors)deviceOids.getSelectedItem();
					if (selectedOid!=null && selectedOid.oidValue.length() > 0) 
					{ 
						oid.setText(selectedOid.oidValue);
					}
				}
			}
		});
		setval = new JComboBox(comboModel1);
		setval.setFont(lfont);
		setval.setMinimumSize(new Dimension(100,23)); 
		setval.setEditable(true);
		setval.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				String str = (String)setval.getEditor().getItem();
				if (str!=null) 
				{ 
					updateSetValue(str); 
				}
			}
		});
	// This replaces the "public" default that the community field was created with.
	community	.setText (settingsModel.getCommunity());
		writeCommunity	.setText (settingsModel.getWriteCommunity());
		JPanel						topOuterPanel	=	new JPanel();
		BorderLayout			topLayout			=	new BorderLayout();
		topLayout.setHgap(0);
		topLayout.setVgap(1);
		topOuterPanel.setLayout(topLayout);
		JPanel                    topPanel      = new JPanel();                        
		topMiddlePanel = new JPanel();
		JPanel                    topEndPanel   = new JPanel();  
		Border                    oidBorder     = new EtchedBorder(EtchedBorder.LOWERED);
		topMiddlePanel.setBorder(new TitledBorder(oidBorder,"Device Type",TitledBorder.LEFT,TitledBorder.DEFAULT_POSITION,new Font("Helvetica",Font.PLAIN,12),Color.black));	
		
		topOuterPanel.setBorder(new TitledBorder(oidBorder,"",TitledBorder.LEFT,TitledBorder.DEFAULT_POSITION,new Font("Helvetica",Font.PLAIN,8),Color.black));
		setBackground(new Color(240, 240, 240));
		GridBagLayout             gridbag       = new GridBagLayout();
		GridBagConstraints        c             = new GridBagConstraints();
		topPanel.setLayout(gridbag);
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets (2,3,2,3);
		// Each addDouble call lays out a label, field, label, field row. The Set Value row passes
		// null for the second pair, so only its first label and field are added.
		addDouble(topPanel, gridbag, c, SnmpUtils.getString("Host")         , SnmpUtils.getString("Port"), host      , port);
		addDouble(topPanel, gridbag, c, SnmpUtils.getString("Community")    , SnmpUtils.getString("Write Community"), 
			community , writeCommunity);
		addDouble(topPanel, gridbag, c, SnmpUtils.getString("Set Value")    , null       , setval     , null);
		
		gridbag        = new GridBagLayout();
		topEndPanel.setLayout(gridbag);
		c      = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets (2,3,2,3);
		c.gridwidth  = 1;
		c.weightx     = 0.0;
		c.anchor = GridBagConstraints.WEST;
		// The extra ipadx widens the Object ID label so it lines up with the labels in the rows
		// above.
		c.ipadx = 28;
		JLabel label = new JLabel(SnmpUtils.getString("Object ID"));
		label.setFont(lfont);
		gridbag.setConstraints(label, c);
		topEndPanel.add(label);
		c.weightx     = 0.9;
		c.ipadx = 160;
		c.fill        = GridBagConstraints.HORIZONTAL;
		// REMAINDER makes the OID field the last cell of its row and lets it take the leftover
		// width.
		c.gridwidth   = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(oid,c);
		topEndPanel.add(oid);
		// Stacks the parameter grid, the device-type area and the Object ID row from top to
		// bottom.
		topOuterPanel.add("North",topPanel);
		topOuterPanel.add("Center",topMiddlePanel);
		topOuterPanel.add("South",topEndPanel);
		gridbag = new GridBagLayout();
		c = new GridBagConstraints();
		topMiddlePanel.setLayout(gridbag);
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets (2,1,2,1);
		JLabel deviceOidsLabel=new JLabel("Suggested OIDs");
		deviceOidsLabel.setFont(lfont);
		JLabel loadedDeviceLabel=new JLabel("Device Type Identified");
		loadedDeviceLabel.setFont(lfont);
		// Explicit gridx and gridy values place the device label, the identified device type and
		// the reload control on row 1. The suggested-OID label and combo go on row 2.
		c.gridx = 0; c.gridy=1;
		c.anchor = GridBagConstraints.WEST;
		c.weightx = 0.0; c.ipadx  = 10;
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(loadedDeviceLabel,c);
    topMiddlePanel.add(loadedDeviceLabel); 
    c.gridx = 1; c.gridy=1;
    c.weightx = 0.1;
    c.anchor = GridBagConstraints.CENTER;
		c.ipadx = 230;
    c.fill = GridBagConstraints.BOTH;
    gridbag.setConstraints(deviceType,c);
    topMiddlePanel.add(deviceType);
    c.gridx = 2; c.gridy=1;
    c.weightx = 0.2;
    c.ipadx = 20;
    c.anchor=GridBagConstraints.EAST;
    c.fill=GridBagConstraints.BOTH;
    refreshIcon.setText("Reload");
    refreshIcon.setForeground(new Color(69,137,9));
		refreshIcon.setVerticalTextPosition(JLabel.CENTER);
		refreshIcon.setHorizontalTextPosition(JLabel.RIGHT);
		refreshIcon.setHorizontalAlignment(JLabel.LEADING);
		gridbag.setConstraints(refreshIcon,c);
    topMiddlePanel.add(refreshIcon);
    // A click re-parses the selected template's XML file. If the file no longer exists, the host's
    // mapping is dropped and "Not Available" and "None" placeholders are shown instead. The icon
    // is disabled at the start of each click.
    refreshIcon.addMouseListener(new MouseListener(){
    	public void mouseClicked(MouseEvent e){
    		Monitors  str=(Monitors)(templatesModel.getSelectedItem());
    		refreshIcon.setEnabled(false);
    		if(str.xmlValue!=null)
    		{
	    		ParseXML tempXml=str.xmlValue;
	    		// The three OID lists are emptied so that parse() fills them from a clean state.
	    		tempXml.oidDetails.clear();
	    		tempXml.otherOids.clear();
	    		tempXml.sysOids.clear();
	    		if(tempXml.fXmlFile.exists())
	    		{
	    			tempXml.parse();
						str.setXMLObject(tempXml);
						Monitors device=new Monitors(tempXml.deviceName);
						device.setXMLObject(tempXml);
						// Stores the reparsed device under the current host so that a later
						// updateHost call for that host restores it.
						Host_Device_Details.put(comboModel.getSelectedItem(), device);
						// templatesModel shares templateVector, so clearing the vector and adding
						// the device leaves the new device as the only template.
						templateVector.clear();
						deviceVector.clear();
						templateVector.addElement(device);
						templatesModel.setSelectedItem(device);
	    			deviceType.setText(device.toString());
	    		}
    			else
    			{
    				// This mirrors the no-template branch of updateHost: the mapping is removed
    				// and placeholder entries are selected.
    				deviceOids.setEditable(true);
	    			String key=(String)comboModel.getSelectedItem();
	    			if(key!=null)
	    			{
	    				Host_Device_Details.remove(comboModel.getSelectedItem());
	    			}
	    			templateVector.clear();
	    			Monitors m=new Monitors("Not Available");
	    			deviceType.setText(m.toString());
						templatesModel.addElement(m);
						templatesModel.setSelectedItem(m);
						deviceVector.clear();
						Monitors 			temp_device=new Monitors("None");
						deviceModel.addElement(temp_device);
						deviceModel.setSelectedItem(temp_device);
		    		deviceOids.setEditable(false);
    			}
    		}
    		else
    		{
    		   	refreshIcon.setEnabled(false);
    		}
    	}
    		
    	// Hover feedback only: enter shows the blue image and text, and exit restores the green
    	// image and text.
    	public void mouseEntered(MouseEvent e){
    		refreshIcon.setIcon(new ImageIcon("."+File.separator+"tools"+File.separator+"images"+File.separator+"blue_20x20.png"));
    		refreshIcon.setForeground(Color.blue);
    	}
    	public void mouseExited(MouseEvent e){
    		refreshIcon.setIcon(new ImageIcon("."+File.separator+"tools"+File.separator+"images"+File.separator+"green_20x20.png"));
    		refreshIcon.setForeground(new Color(69,137,9));
    	}
    	public void mousePressed(MouseEvent e){
    	}
    	public void mouseReleased(MouseEvent e){
    	}
    });
    c.gridx = 0; c.gridy=2;
    c.weightx = 0.0;
    c.anchor = GridBagConstraints.WEST;
    c.ipadx = 10;
    c.fill = GridBagConstraints.HORIZONTAL;
    gridbag.setConstraints(deviceOidsLabel,c);  
    topMiddlePanel.add(deviceOidsLabel); 
    c.gridx = 1; c.gridy=2;
    c.weightx = 0.1;
    c.anchor = GridBagConstraints.CENTER;
		c.ipadx = 180;
    c.fill = GridBagConstraints.BOTH;
    gridbag.setConstraints(deviceOids, c);
    topMiddlePanel.add(deviceOids);
    descrPanel = new JPanel();
		gridbag = new GridBagLayout();
		c = new GridBagConstraints();
    descrPanel.setLayout(gridbag);
    c.fill = GridBagConstraints.BOTH;
    c.insets = new Insets (0,5,0,0);
    addDouble(descrPanel, gridbag, c, SnmpUtils.getString("Syntax") ,SnmpUtils.getString("Status"), 
	            syntax, status);
	    addDouble(descrPanel, gridbag, c, SnmpUtils.getString("Access"),SnmpUtils.getString("Reference"), 
	             access, reference);
	    addSingle(descrPanel, gridbag, c, SnmpUtils.getString("Index"), index);
	    addSingle(descrPanel, gridbag, c, SnmpUtils.getString("Object ID"), nodeoid);
	    syntax.setEditable(false); status.setEditable(false);
	    access.setEditable(false); reference.setEditable(false);
	    index.setEditable(false); nodeoid.setEditable(false);
	    descr.setEditable(false); descr.setLineWrap(true);
	    descr.setWrapStyleWord(true);
	    // weighty is still 1 when the Description row is added, so that row takes the panel's
	    // extra vertical space.
	    c.weighty=1;
		addSingle(descrPanel, gridbag, c, SnmpUtils.getString("Description"), new JScrollPane(descr));
		BorderLayout               layout0       = new BorderLayout();
		layout0.setHgap  (5);
		layout0.setVgap  (5);
		setLayout(layout0);
		statusDisplay = new JEditorPane();
		JScrollPane  listPanel = new JScrollPane(varbindList);
		okButton =new JButton(SnmpUtils.getString("OK"));
		okButton.setFont(lfont);      
		cancelButton=new JButton(SnmpUtils.getString("Cancel"));
		cancelButton.setFont(lfont);
		// Gives OK the same preferred size as Cancel so the two buttons match.
		okButton.setPreferredSize(new Dimension(cancelButton.getPreferredSize().width+0,cancelButton.getPreferredSize().height+0));
		GridBagConstraints gc  = new GridBagConstraints();
		gridbag = new GridBagLayout();
		gc.anchor = GridBagConstraints.CENTER;
		gc.fill   = GridBagConstraints.NONE;
		JPanel butt1Panel=new JPanel();
		JPanel butt2Panel=new JPanel();
		butt2Panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		butt1Panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		butt2Panel.add(okButton);
		butt2Panel.add(cancelButton);
		multiVar = new JCheckBox (SnmpUtils.getString("Multi-Var"));
		multiVar.setFont(lfont);
		addButton = new JButton(SnmpUtils.getString("Add"));
		addButton.setFont(lfont);
		editButton = new JButton(SnmpUtils.getString("Edit"));
		editButton.setFont(lfont);
		delButton = new JButton(SnmpUtils.getString("Delete"));
		delButton.setFont(lfont);
		// Add and Edit take Delete's preferred size, so all three buttons are the same width.
		addButton.setPreferredSize(new Dimension(delButton.getPreferredSize().width+0,delButton.getPreferredSize().height+0));
		editButton.setPreferredSize(new Dimension(delButton.getPreferredSize().width+0,delButton.getPreferredSize().height+0));
		cardPanel2 = new JPanel();
		// CardLayout shows the first card added, so butt1Panel, with the Multi-Var controls, is
		// visible at first.
		cardPanel2.setLayout(new CardLayout());
		cardPanel2.add(butt1Panel,"butt1Panel");
		cardPanel2.add(butt2Panel, "butt2Panel");
		gc = new GridBagConstraints();
		gridbag = new GridBagLayout();
		gc.fill=GridBagConstraints.BOTH;
		gc.gridx=0;gc.gridy=0;
		gc.insets = new Insets (0,0,5,5);
		gridbag.setConstraints(multiVar, gc);
		butt1Panel.add(multiVar);
		gc.gridx=1;gc.gridy=0;
		gc.insets = new Insets (0,0,5,5);
		gridbag.setConstraints(addButton,gc);
		butt1Panel.add(addButton);
		gc.gridx=0;gc.gridy=1;
		gc.insets = new Insets (0,0,0,5);
		gridbag.setConstraints(editButton,gc);
		butt1Panel.add(editButton);
		gc.gridx=1;gc.gridy=1;
		gc.insets = new Insets (0,0,0,5);
		gridbag.setConstraints(delButton,gc);
		butt1Panel.add(delButton);
		bottomPanel=new JPanel();
		bottomPanel.setLayout(new BorderLayout());
		bottomPanel.add(listPanel,BorderLayout.CENTER);
	  bottomPanel.add(cardPanel2,BorderLayout.SOUTH);
		detailsTab=new JTabbedPane();
	  detailsTab.addTab(SnmpUtils.getString("Description"), descrPanel);
	  detailsTab.addTab(SnmpUtils.getString("MultiVar"), bottomPanel);
	  cardPanel1=new JPanel();
	  cardPanel1.setPreferredSize(new Dimension(15,150));
		cardPanel1.setLayout(new BorderLayout());
		cardPanel1.add(detailsTab);
		splitPane=new JSplitPane(JSplitPane.VERTICAL_SPLIT,midPanel,cardPanel1);
		splitPane.setOneTouchExpandable(true);
		splitPane.setDividerLocation(150);
		midPanel= new JPanel();
		midPanel.setBorder(new TitledBorder(null,"Status Display",TitledBorder.LEFT,TitledBorder.DEFAULT_POSITION,new Font("Helvetica",Font.PLAIN,8),new Color(255,51,0)));
		midPanel.setMaximumSize(new Dimension(5,1));
		midPanel.setPreferredSize(new Dimension(50,5));
		midPanel.setOpaque(false);
		add("North", topOuterPanel);
		// The status pane always shows a vertical scrollbar and never a horizontal one. Long text
		// is wrapped with <br> tags instead.
		add("Center", Utils.minSize(new JScrollPane(statusDisplay,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER),150,50));
		add("South", cardPanel1);
	}
	/**
	 * Empties the status pane. oldText and colorCount are left as they are, so row striping
	 * carries on from where it was.
	 */
	void clearDisplayText() 
	{
		statusDisplay.setText("");
	}
	int colorCount=0;
	/**
	 * Appends one result to the status pane as an HTML table. Text such as "sysDescr:-->Linux"
	 * splits at ":-->" into a bold key cell (45%) and a value cell (55%). Text without the
	 * delimiter becomes a single blue row. The markup is inserted at the end of the document
	 * through the HTMLEditorKit.
	 */
	void showDisplayText(String resultStringInput) 
	{
		StringBuffer resultString=new StringBuffer(resultStringInput);
		// Setting the type to text/html makes the pane use an HTMLEditorKit, which the casts below
		// depend on.
		statusDisplay.setContentType("text/html");
		statusDisplay.setEditable(false);
		String 					setFontText1="<font color=\"blue\" face=\"Dialog\" >";
		String 					setFontText2="</font>";
		String keyValue[];
		//getting position of the delimiter ":-->" which separates an OID from its value
		int resultIndex=resultString.toString().indexOf(":-->");
		String key="";
		String value="";
		//pointing to the end of the document so that the new rows are appended after the existing contents
		statusDisplay.setCaretPosition(statusDisplay.getDocument().getEndPosition().getOffset()-1);
		try 
		{
			if(resultIndex!=-1)
			{
				int stringlength=resultString.length();
				keyValue=parseResultString(resultString,resultIndex,stringlength);
				// A key of 90 characters becomes three lines: 40 characters, 40 characters and 10
				// characters.
				key 									= 			insertBrWithGivenString(keyValue[0],40); //insert a line break after every 40 chars of the key
				value									=				insertBrWithGivenString(keyValue[1],57); //insert a line break after every 57 chars of the value
				//build an HTML table row holding the key and the value
				if(!oldText.toString().equals(""))
				{
					//alternate rows get a different background color
					if(colorCount%2!=0)
					{
					// Rows built when colorCount is odd get a #f2f2f2 background, which gives
					// alternating stripes after the first row.
					oldText									=  		new StringBuffer().append("<table style=\"width: 100%; text-align: left; font-size:12;\" border=\"0\"  face=\"Dialog\" cellpadding=\"1\" cellspacing=\"1\"> <tbody> <tr> <td bgcolor=\"#f2f2f2\" width=\"45%\" text-align: left;>"+"<b>"+key+"</td> <td bgcolor=\"#f2f2f2\" width=\"55%\" align=left;>"+value+"</td></tr></table>");
					}
					else
					{
					oldText									= 	new StringBuffer().append("<table style=\"width: 100%; text-align: left; font-size:12;\" border=\"0\"  face=\"Dialog\" cellpadding=\"1\" cellspacing=\"1\"> <tbody> <tr> <td  width=\"45%\" text-align: left;>"+"<b>"+key+"</td> <td  width=\"55%\" align=left;>"+value+"</td></tr></table>");
					}
				}
				else
				{
					oldText								=   	 	new StringBuffer().append("<table style=\"width: 100%; text-align: left; font-size:12;\" border=\"0\"   face=\"Dialog\" cellpadding=\"1\" cellspacing=\"1\"> <tbody> <tr> <td width=\"45%\" text-align: left;>"+"<b>"+key+"</td> <td width=\"55%\" align=left;>"+value+"</td></tr></table>");
				}
				//set it into the jEditorPane using the read() method of the htmlEditorKit
				((HTMLEditorKit)statusDisplay.getEditorKit()).read(new StringReader(oldText.toString()),statusDisplay.getDocument(),statusDisplay.getDocument().getLength());
			}
			else 
			{
				if(!oldText.toString().equals(""))
				{
					oldText							=   	 	new StringBuffer().append("<table style=\"width: 100%; text-align: left;  font-size:12;\" border=\"0\"  face=\"Dialog\" cellpadding=\"1\" cellspacing=\"1\"> <tbody> <tr>"+setFontText1+resultString+setFontText2+"</tr></table>");
				}
				else
				{
					oldText							=   	 	new StringBuffer().append("<table style=\"width: 100%; text-align: left;font-size:12;\" border=\"0\"   face=\"Dialog\" cellpadding=\"1\" cellspacing=\"1\"> <tbody>"+setFontText1+"<tr>"+resultString+setFontText2+"</tr></tbody></table>");
				}
				((HTMLEditorKit)statusDisplay.getEditorKit()).read(new StringReader(oldText.toString()),statusDisplay.getDocument(),statusDisplay.getDocument().getLength());	
				
			}
			// The counter advances for delimited and plain rows alike, so a plain row also shifts
			// the stripe pattern.
			colorCount++;
		}
		catch(Exception htmlException)
		{
			// Errors from parsing or inserting the HTML are printed and not rethrown, so the
			// caller goes on even if nothing was appended.
			System.out.println(" Exception while appending content into the JEditorPane using HTMLEditorKit");
			htmlException.printStackTrace();
		}
			
	}
	/**
	 * Splits the text around the delimiter found at resultIndex. The value starts at resultIndex+4
	 * to skip the four characters of ":-->". For "a:-->b", resultIndex is 1, the key is "a" and
	 * the value is substring(5,6), which is "b".
	 */
	String [] parseResultString(StringBuffer result,int resultIndex,int stringLength)
	{
		String[] 						keyValue						= 		{"",""};
		keyValue[0]              																		= 		result.substring(0,resultIndex);
		keyValue[1]              																		= 		result.substring(resultIndex+4,stringLength);
		return keyValue;
	}
	/**
	 * Cuts the input into whole chunks of delimval characters, puts "<br>" after each one, then
	 * adds the remainder. With 90 characters and a width of 40, that gives 0–40<br>40–80<br>80–90.
	 * An exact multiple, such as 80 characters, ends with "<br>" and an empty remainder. Empty
	 * input returns "". delimval must be above zero, or the division throws ArithmeticException.
	 */
	String insertBrWithGivenString(String inputString,int delimval)
	{
		int delim=delimval;
		int len=inputString.length();
		int numOfInsert=len/delim;
		String resultStr="";
		for(int i=0;i<numOfInsert;i++)
		{
			String outputStr=inputString.substring(delim*i,delim*(i+1));
			resultStr+=outputStr+"<br>";
		}
		int mod=len%delim;
		// len-mod is the index just after the last full chunk, so this substring is the leftover
		// tail.
		String optRes=resultStr+inputString.substring(len-mod,len);
		return optRes;
	}
	/**
	 * Adds one "&nbsp" for every two characters the key falls short of 40, because i steps by two.
	 * A 30-character key gets 5; keys of 40 or more get none.
	 */
	String returnSpace(String keyString)
		{
			int len=keyString.length();
			int maxKeySize=40;
			// Prints the lengths to standard output on every call.
			System.out.println("Key Length "+len+"maxSize :: "+maxKeySize+" diff >> "+(maxKeySize-len));
			String space="";
			if(maxKeySize>len)
			{
				for(int i=0;i<(maxKeySize-len);i++,i++)
				{
					space+="&nbsp";
				}
			}
			return space;
		}
	Vector hostVector= new Vector();
	public Hashtable deviceDetails = new Hashtable();
	Vector portVector= new Vector();
	Vector setvalVector= new Vector();
	Vector contextNameVector= new Vector();
	Vector contextIDVector= new Vector();
	/**
	 * A blank entry is ignored. A host already in the list is selected and its stored template and
	 * suggestions are restored. A new host is added to the combo and appended to the settings
	 * string, so "hostA" with a new "hostB" becomes "hostA|hostB".
	 */
	void updateHost(String str) 
	{
		if(str.trim().length() == 0) 
		{
			return; 
		}
		// comboModel is built on hostVector, so hosts added below are found here on later calls.
		if(hostVector.contains(str))
		{
			comboModel.setSelectedItem(str);
		    Monitors deviceTemplatesName  =(Monitors) Host_Device_Details.get(str);
		    templateVector.clear();
		    if(deviceTemplatesName!= null) 
		    {
					templatesModel.setSelectedItem(deviceTemplatesName);
					deviceType.setText(deviceTemplatesName.toString());
		      ParseXML xml  				= deviceTemplatesName.xmlValue;
		      deviceVector.clear();
					if (xml != null)
					{
						// The reload control is disabled while the suggestion list is refilled and
						// enabled again afterwards.
						refreshIcon.setEnabled(false);
						updateDeviceDetails(xml.oidDetails,xml.otherOids,xml.sysOids);
						refreshIcon.setEnabled(true);
					}
				}
				else
				{
					// There is no stored template for this host, so "Not Available" and a "None"
					// suggestion are shown, as in the reload handler when the file is missing.
					deviceOids.setEditable(true);
	    		String key=(String)comboModel.getSelectedItem();
			    			if(key!=null)
			    			{
			    				Host_Device_Details.remove(comboModel.getSelectedItem());
			    			}
	    			Monitors m=new Monitors("Not Available");
						deviceType.setText(m.toString());
						templatesModel.addElement(m);
						templatesModel.setSelectedItem(m);
						deviceVector.clear();
						Monitors 			temp_device=new Monitors("None");
	    			deviceModel.addElement(temp_device);
	    			deviceModel.setSelectedItem(temp_device);
		    		deviceOids.setEditable(false);
	    		}
				return;
			}
			comboModel.addElement(str);
			comboModel.setSelectedItem(str);
			String hosts	=	settingsModel.getHostAddress();
			hosts = hosts +  "|" + str;
			settingsModel.setHostAddress(hosts);
	}
	/**
	 * Accepts only text that Integer.parseInt can read. "161" is added, while "abc" and " 161"
	 * (with a leading space) are ignored. Known ports are only reselected, and new ones are
	 * appended to the settings port string after a "|".
	 */
	void updatePort(String str) 
	{
		if(str.trim().length() == 0) 
		{ 
			return; 
		}
		try
		{
			Integer.parseInt(str);
		}
		catch (Exception e)
		{
			return;
		}
		if(portVector.contains(str))
		{
			portModel.setSelectedItem(str);
			return;
		}
		portModel.addElement(str);
		portModel.setSelectedItem(str);
		String ports	=	settingsModel.getPortAddress();
		ports = ports +  "|" + str;
		settingsModel.setPortAddress(ports);
	}
	/**
	 * vec must not be empty. With no elements, i stays 0 and elementAt(-1) throws. The last
	 * element added ends up selected.
	 */
	void updateHosts(Vector vec) 
	{
		int i;
		for (i = 0; i < vec.size(); i++) 
		{
			comboModel.addElement(vec.elementAt(i));
		}
		comboModel.setSelectedItem(vec.elementAt(i-1));
	}

	/**
	 * Fills the suggestions combo in a fixed order: system OIDs, then the main OIDs, then the
	 * other OIDs. Any null vector is skipped. The first system OID is selected before it is added.
	 * The combo is left non-editable afterwards.
	 */
	public void updateDeviceDetails(Vector oids, Vector otherOids,Vector sysOids)
	{
		if (sysOids != null)
		{
		deviceOids.setEditable (true);
		for(int i = 0; i < sysOids.size(); i++)
		{
			if(i==0)
			{
		  	deviceModel.setSelectedItem(sysOids.get(i));
		  }
		  deviceModel.addElement(sysOids.get(i));
		}
	}
	if (oids != null)
	{
		for(int i = 0; i < oids.size(); i++)
		{
			deviceModel.addElement(oids.get(i));
		}
	}
	if (otherOids != null)
	{
		for(int i = 0; i < otherOids.size(); i++)
		{
			deviceModel.addElement(otherOids.get(i));
		}
	}
	deviceOids.setEditable (false);
}

	/**
	 * Keeps the set-value combo to at most ten entries. Adding an eleventh removes the first
	 * element of setvalVector, the oldest entry, before the new value is added and selected. A
	 * repeated value is only reselected.
	 */
	void updateSetValue(String str) 
	{
		if(str.trim().length() == 0) 
		{ 
			return; 
		}
		if(setvalVector.contains(str))
		{
			comboModel1.setSelectedItem(str);
			return;
		}
		if(comboModel1.getSize()>=10){
			// comboModel1 shares setvalVector, so firstElement is the entry the model holds at
			// index 0.
			comboModel1.removeElement(setvalVector.firstElement());
		}
		comboModel1.addElement(str);
		comboModel1.setSelectedItem(str);
		String values	=	settingsModel.getSetValues();
		values = values +  "|" + str;
		settingsModel.setSetValues(values);
	}
	void updateContextName(String str){}
	void updateContextID(String str){}
	// Returns insets to be used when laying out components.
	public Insets getInsets() 
	{
		// These fixed 5-pixel insets take the place of any border's insets when the panel is laid
		// out.
		return new Insets (5,5,5,5);
	}
	JComboBox host             = null;
	JComboBox setval           = null;
	JComboBox port			   = null;
	JComboBox deviceOids	= null;
	JComboBox loadedTemplateDevices = null;
	/**
	 * The "public" default is overwritten by the settings value in the constructor.
	 */
	JPasswordField community      =new JPasswordField("public",15);
	JPasswordField writeCommunity =new JPasswordField(15);
	JTextField                 oid           = new JTextField(15);
	JTextField                 nodeoid       = new JTextField(15);
	JTextField                 syntax        = new JTextField(15);
	JTextField                 access        = new JTextField(15);
	JTextField                 status        = new JTextField(15);
	JTextField                 reference     = new JTextField(15);
	JTextField                 index         = new JTextField(15);
	JTextArea                  descr         = new JTextArea("",1,1);
	JEditorPane statusDisplay;    

	// Method to add two components and their labels
		void addDouble(JPanel panel, GridBagLayout gridbag, GridBagConstraints c,
		String firstLabelText, String secondLabelText, JComponent firstField, JComponent secondField) 
		{
			c.gridwidth = 1; 
			c.weightx = 0.0; 
			c.fill = GridBagConstraints.NONE;
			c.anchor = GridBagConstraints.WEST;
			c.ipadx = 25;
			JLabel label = new JLabel(firstLabelText);
			label.setFont(lfont);
			gridbag.setConstraints(label, c);
			panel.add(label);
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 0.5;
			// The host combo keeps the label's ipadx of 25. Every other first field gets 160.
			if (firstField != host)
			{
				c.ipadx = 160;
			}
			gridbag.setConstraints(firstField, c);
			panel.add(firstField);
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0.0;
			c.ipadx = 0;
			if(secondLabelText != null && secondField != null)
			{
			label = new JLabel(secondLabelText);
			label.setFont(lfont);
			gridbag.setConstraints(label, c);
			
			panel.add(label);
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 0.5;
			c.ipadx = 160;
			// REMAINDER ends the row, so the next addDouble or addSingle call starts a new line.
			c.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints(secondField, c);
			panel.add(secondField);
			}
		}
		// Method to add a component and a label
		void addSingle(JPanel panel, GridBagLayout gridbag, GridBagConstraints c,String labelText, JComponent field) 
		{
			c.gridwidth = 1; 
			c.weightx = 0.1; 
			c.anchor = GridBagConstraints.WEST;
			c.ipadx = 0;
			JLabel label = new JLabel(labelText);
			label.setFont(lfont);
			gridbag.setConstraints(label, c);
			panel.add(label);
			c.weightx = 0.9;
			c.ipadx = 160;
			c.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints(field, c);
			panel.add(field);
		}
		/**
		 * Changes the device panel background three times, one second apart: (255,241,183), then
		 * (255,246,198), then (255,251,213). It then restores grey 240 and re-enables the reload
		 * control. An interrupt during sleep skips those last two steps and prints a message.
		 */
		class backColorThread implements Runnable{
				public backColorThread(){
				}
				public void run(){
					int r =255, g=241, b=183;
					try{
						for(int i=0; i<3; i++) {
							topMiddlePanel.setBackground(new Color(r,g,b));
							g+=5;
							b+=15;
							Thread.sleep(1000);
						}
						topMiddlePanel.setBackground(new Color(240,240,240));
						refreshIcon.setEnabled(true);
					} catch(Exception e) {
						System.err.println("error in addTreeNodes................  "+e.getMessage());

					}
				}
		}

}

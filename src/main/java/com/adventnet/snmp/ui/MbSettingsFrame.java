/*
 * Modal settings dialog that edits a browser's SNMP request parameters, graph type, result display
 * mode, character encoding and MIB database parameters, and pushes them to its SnmpTasks and
 * browser. The constructor copies the current port, timeout, retry, graph and encoding values into
 * the widgets and into a set of snapshot strings. Apply and OK push the widget values out through
 * updateParameters, which also refreshes the snapshots and writes DataParams.store; Cancel calls
 * restore to put the widgets back to the snapshots. OK first checks and connects the database
 * parameters, stays open if that fails, and then preselects the chosen MIB files in the browser's
 * load dialog. When built with a MibSettingsModel, a GeneralSettingsPanel tab is applied and
 * restored along with the dialog's own fields.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.io.File;
import java.util.StringTokenizer;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

class MbSettingsFrame extends JDialog implements ActionListener
{
	/**
	 * The request engine being configured; its browser field supplies the owner window, trap port,
	 * display panels and load dialog used throughout.
	 */
	SnmpTasks reqServer;
	JTextField snmpPort, trapPort, timeout, retries; 
	JComboBox version, graphChoice,encBox;
	DefaultComboBoxModel encModel;
	/**
	 * Backing list of encModel; DefaultComboBoxModel keeps the Vector it is given, so encodings
	 * added through the model also show up here for updateEnc's contains check.
	 */
	Vector encVector;
	MibSettingsPanel mibPanel;
	boolean hideCommunity =false;
	String graphType =SnmpUtils.getString("Line Graph");
	String versionType=SnmpUtils.getString("Snmp_Version1");
	/**
	 * Snapshots of the last accepted values, taken at construction and replaced only when
	 * updateParameters applies a field successfully; restore copies them back into the widgets.
	 */
	String snmpport,trapport,time,tries,graph,versionBefore,browserPath;
	String encString;
	boolean hide;
	/**
	 * Database parameters of the last successful connection, or seeded from browserModel.values in
	 * the constructor; updateJdbcParams compares against them to skip reconnecting when nothing
	 * changed.
	 */
	String mibsdriver="";
	String mibsurl="";
	String mibsuser="";
	String mibspass="";
	JRadioButton resultbutton, mibdescrbutton,multivarbutton; 
	
	Font lfont = SnmpUIUtils.getFont();
	
	JTabbedPane tabpanel = null;
	/** The settings the browser keeps (MibSettings.config) and the tab that edits the SNMP ones. */
	MibSettingsModel settingsModel = null;
	/**
	 * Set only by the settings-model constructor, so the Apply, OK and Cancel paths check it for
	 * null.
	 */
	GeneralSettingsPanel generalPanel = null;
	
	/**
	 * The settings window over the browser's settings model: the SNMP tab (version, GetBulk
	 * parameters, SNMPv3 context and users) comes first, then the tabs of the other constructor.
	 */
	MbSettingsFrame(String str,MibSettingsModel settingsModel)
	{
		// Builds the whole dialog first, so tabpanel exists before the SNMP tab is inserted ahead
		// of General at index 0; pack runs again because the new tab changes the preferred size.
		this(str,settingsModel.snmptasks);
		this.settingsModel = settingsModel;
		generalPanel = new GeneralSettingsPanel(settingsModel);
		tabpanel.insertTab(SnmpUtils.getString("SNMP"),null,generalPanel,null,0);
		tabpanel.setSelectedIndex(0);
		pack();
	}
	
	MbSettingsFrame(String str,SnmpTasks reqServer)
	{
		// Modal and owned by the window holding the browser; the cast requires that window to be a
		// JFrame.
		super((JFrame)SwingUtilities.windowForComponent(reqServer.browser),str,true);
		setBackground(Color.cyan);
		this.reqServer = reqServer;
		// This one GridBagLayout serves the content pane and several panels; it stores constraints
		// per component, so sharing it works while each component sits in one container.
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		getContentPane().setLayout(gbl);
		
		JPanel p = new JPanel();
		p.setLayout(gbl);
		c.fill=GridBagConstraints.BOTH;
		c.insets = new Insets(5,10,0,10);
		
		// Each field is filled from the live setting, and its text is kept as the snapshot that
		// restore returns to.
		snmpPort = new JTextField(String.valueOf(this.reqServer.getTargetPort()),10);
		snmpport=snmpPort.getText();
		
		trapPort = new JTextField(String.valueOf(this.reqServer.browser.getTrapPort()),10);
		trapport = trapPort.getText();
		
		timeout = new JTextField(String.valueOf(this.reqServer.getTimeout()),10);
		time=timeout.getText();
		
		retries = new JTextField(String.valueOf(this.reqServer.getRetries()),10);
		tries=retries.getText();
		
		version = new JComboBox();
    	version.setFont(lfont);
		version.setActionCommand("Version");
		
		// Only version 1 is offered, and restore always reselects it.
		version.addItem(SnmpUtils.getString("Snmp_Version1"));
		graphChoice = new JComboBox();
		graphChoice.setFont(lfont);
		graphChoice.setActionCommand("GraphChoice");
		
		graphChoice.addItem(SnmpUtils.getString("Line Graph"));
		graphChoice.addItem(SnmpUtils.getString("Bar Chart"));
		graph=SnmpUtils.getString("Line Graph");
		
		// Three rows, each holding two label and field pairs; see addDouble.
		addDouble(p,gbl,c,SnmpUtils.getString("Snmp Version"),SnmpUtils.getString("Graph Type"),version,graphChoice);
		addDouble(p,gbl,c,SnmpUtils.getString("Snmp Port"),SnmpUtils.getString("Trap Port"),snmpPort,trapPort);
		addDouble(p,gbl,c,SnmpUtils.getString("Timeout"),SnmpUtils.getString("Retries"),timeout,retries);
		
		//display settings
		JPanel dis = new JPanel();
		dis.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),SnmpUtils.getString("Display"),TitledBorder.LEFT,TitledBorder.TOP ,lfont,Color.black));

		dis.setLayout(gbl);
		GridBagConstraints panelcons = new GridBagConstraints();
				
		resultbutton = new JRadioButton(SnmpUtils.getString("Result Display"),false);
		mibdescrbutton = new JRadioButton(SnmpUtils.getString("MIB Description"),true);
		multivarbutton = new JRadioButton(SnmpUtils.getString("Multi-Varbind"),false);
		
		resultbutton.setFont(lfont);
		mibdescrbutton.setFont(lfont);
		multivarbutton.setFont(lfont);
		
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(resultbutton);
		buttonGroup.add(mibdescrbutton);
		buttonGroup.add(multivarbutton);
		
		
		// The three radio buttons stack in one left-aligned column, rows 0 to 2.
		panelcons.insets = new Insets(0, 50, 0, 75);
		panelcons.anchor = GridBagConstraints.WEST;
		panelcons.fill = GridBagConstraints.BOTH; 
		panelcons.gridx = 0;
		panelcons.gridy = 0;
		gbl.setConstraints(resultbutton,panelcons);
		dis.add(resultbutton);
		panelcons.gridx = 0;
		panelcons.gridy = 1;
		gbl.setConstraints(mibdescrbutton,panelcons);
		dis.add(mibdescrbutton);
		panelcons.gridx=0;
		panelcons.gridy=2;
		gbl.setConstraints(multivarbutton,panelcons);
		dis.add(multivarbutton);
		
		
		// button panel; the OK button goes below the tabs
		JPanel buttonPanel = new JPanel();	
		// Button text doubles as the action command that actionPerformed matches on, so the OK
		// label's two-space padding must match there as well.
		JButton buttons[] = { new JButton(SnmpUtils.getString("Apply")),new JButton(SnmpUtils.getString("Cancel")),new JButton("  "+SnmpUtils.getString("OK")+"  ")};
		// Stops before the last button: only Apply and Cancel go into buttonPanel, while OK is
		// placed under the tabs further down.
		for(int i = 0; i < buttons.length - 1 ; i++)
		{
			buttons[i].setFont(lfont);
			buttonPanel.add(buttons[i]);
		}
		buttons[2].setFont(lfont);
		
		// encoding panel
		JPanel encPanel = new JPanel();
		JLabel encLabel = new JLabel (SnmpUtils.getString("Encoding ")+" ");
		encLabel.setFont(lfont);
		encLabel.setForeground (Color.black);
		encPanel.add(encLabel);		
		// The list starts with just the current encoding; more are added as the user types them
		// into the editable box.
		encString = this.reqServer.getCharacterEncoding();
		encVector = new Vector();
		encVector.addElement(encString);
		encModel = new DefaultComboBoxModel(encVector);		
		encBox = new JComboBox(encModel);		
		encBox.setFont(lfont);		
		encBox.setMinimumSize(new Dimension(100,23));
		encBox.setEditable(true);
		// Fires on selection and on Enter in the editable field; a null selection is ignored.
		encBox.addActionListener(new ActionListener() {			    		    	
			public void actionPerformed(ActionEvent evt)
			{
				
				String item = (String)encBox.getSelectedItem();				
				if ( item == null ) 
				{
					return;
				}
				updateEnc(item);
			}
		});
		encPanel.add (encBox);
			
		JPanel generalPanel=new JPanel();
		generalPanel.setLayout(gbl);
		
		// The General tab stacks four rows: parameters, display choice, encoding, then Apply and
		// Cancel.
		GridBagConstraints tabbedcons = new GridBagConstraints();
		tabbedcons.fill = GridBagConstraints.BOTH; 
		tabbedcons.anchor = GridBagConstraints.CENTER;
		tabbedcons.weightx = 1.0;
		tabbedcons.gridx = 0;
		tabbedcons.gridy = 0;
		tabbedcons.insets = new Insets(10, 0, 0, 0);
		gbl.setConstraints(p,tabbedcons);
		generalPanel.add(p);
		
		tabbedcons.gridx = 0;
		tabbedcons.gridy = 1;
		gbl.setConstraints(dis,tabbedcons);
		generalPanel.add(dis);
		
		// encoding panel
		tabbedcons.gridx = 0;
		tabbedcons.gridy = 2;
		gbl.setConstraints(encPanel,tabbedcons);
		generalPanel.add(encPanel);
		
		tabbedcons.gridx = 0;
		tabbedcons.gridy = 3;
		gbl.setConstraints(buttonPanel,tabbedcons);
		generalPanel.add(buttonPanel);
		
		this.reqServer.browser.browserModel.readFile();		
		mibPanel= new MibSettingsPanel(this.reqServer.browser);
		// a browser started with -db has its MIBs from that database (values 6 to 9, as in MibSettingsPanel)
		String db[] = this.reqServer.browser.browserModel.values;
		// The cache is seeded only from a ten-entry array with a driver at index 6; otherwise the
		// cached strings stay empty, so the first OK with database parameters goes past the
		// unchanged-values shortcut.
		if(db != null && db.length == 10 && db[6] != null)
		{
			mibsdriver=db[6].trim();
			mibsurl=db[7].trim();
			mibsuser=db[8].trim();
			mibspass=db[9].trim();
		}
				
		tabpanel=new JTabbedPane();
		tabpanel.setFont(lfont);
		tabpanel.addTab(SnmpUtils.getString("General"), null,generalPanel);
		// The Mib Settings tab appears when there is no sasclient or the sasclient allows file
		// read/write.
		boolean isfile=false;
		if(this.reqServer.browser.browserUi.sasclient!=null)
		{
			if(this.reqServer.browser.browserUi.sasclient.isFileReadWrite())
			{
				isfile=true ;
			}
		}
		else
		{
			isfile=true ;
		}
		if(isfile)
		{
			tabpanel.addTab(SnmpUtils.getString("Mib Settings"),null,mibPanel);
		}
		
		// The tabs fill row 0 and take all extra space; OK sits alone in row 1 at the bottom right
		// and does not stretch.
		GridBagConstraints cfinal = new GridBagConstraints();
		cfinal.gridx=0;
		cfinal.gridy=0;
		cfinal.weightx=1.0;
		cfinal.weighty=1.0;
		cfinal.insets = new Insets(5,5,5,5);
		cfinal.fill = GridBagConstraints.BOTH; 
		cfinal.anchor = GridBagConstraints.CENTER;
		gbl.setConstraints(tabpanel,cfinal);
		getContentPane().add(tabpanel);
		
		cfinal.gridx=0;
		cfinal.gridy=1;
		cfinal.weightx=0.0;
		cfinal.weighty=0.0;
		cfinal.insets = new Insets(0,0,5,5);
		cfinal.fill = GridBagConstraints.NONE;
		cfinal.anchor = GridBagConstraints.SOUTHEAST;
		gbl.setConstraints(buttons[2],cfinal);
		getContentPane().add(buttons[2]);
		
		
		
		pack();
		buttons[0].addActionListener(this);
		buttons[1].addActionListener(this);
		buttons[2].addActionListener(this);
		graphChoice.addActionListener(this);
		version.addActionListener(this);
		
		// Brings every widget in line with the snapshots just taken and sets reqServer's encoding
		// to the current one.
		restore();
	}

	/**
	 * Dispatches on the action command. Apply pushes the settings and keeps the dialog open, OK
	 * validates the database parameters first and closes only if they pass, and Cancel reverts and
	 * closes. The two combo boxes only record their selection until a later Apply or OK.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		if(ae.getActionCommand().equals(SnmpUtils.getString("Apply")))
		{
			if(generalPanel != null)
				generalPanel.applySettings();
			updateParameters();
			display();
		}
		else if(ae.getActionCommand().equals(SnmpUtils.getString("Cancel")))
		{
			restore();
			if(generalPanel != null)
				generalPanel.restore();
			// Resyncs the radio buttons with what the browser shows: result display when
			// cardPanel1 is hidden, otherwise whichever of the description or multi-varbind panel
			// is showing.
			if(!reqServer.browser.display.cardPanel1.isVisible())
			{
				resultbutton.setSelected(true);
			}
			else 
			{
				if(reqServer.browser.display.descrPanel.isShowing())	 
					mibdescrbutton.setSelected(true);
				if(reqServer.browser.display.bottomPanel.isShowing())	 
					multivarbutton.setSelected(true);
			}
			dispose();
		}
		else if(ae.getActionCommand().equals("  "+SnmpUtils.getString("OK")+"  "))
		{
			// Database parameters are checked only when JDBC is not hidden and the MIB panel is
			// enabled; a 0 from updateJdbcParams leaves the dialog open with nothing applied.
			if(reqServer.browser.browserModel.hideJdbc || mibPanel.enabled==false)
			{
				// no database parameters to check
			}
			else if(updateJdbcParams() == 0)
				return;
			
			if(generalPanel != null)
				generalPanel.applySettings();
			updateParameters();
			updateLoadDialog();
			display();
			
			this.dispose();
		}
		else if(ae.getActionCommand().equals("GraphChoice"))
		{
			// Only recorded here; updateParameters passes it to the browser.
			graphType=(String)graphChoice.getSelectedItem();
		}
		else if(ae.getActionCommand().equals("Version"))
		{
			versionType=(String)version.getSelectedItem();
		}
	}
	
	/**
	 * Adds one grid row of label1, comp1, label2 and comp2, reusing and changing the caller's
	 * constraints. Labels get weightx 0 and components 0.5, so extra width is split evenly between
	 * the two components. The second label is anchored east, and comp2 ends the row with
	 * REMAINDER, which the next call resets to 1.
	 */
	void addDouble(JPanel p,GridBagLayout gbl,GridBagConstraints c,String label1 ,String label2,JComponent comp1,JComponent comp2)
	{
		c.gridwidth = 1;
   	    c.weightx = 0.0;  
   	    c.fill = GridBagConstraints.BOTH; 
   	    c.anchor = GridBagConstraints.WEST;
   	    JLabel heading = new JLabel(label1);
   	    heading.setFont(lfont);
   	    heading.setForeground (Color.black);
   	    gbl.setConstraints(heading,c);
   	    p.add(heading);
   	    c.weightx = 0.5;  
   	    gbl.setConstraints(comp1,c);
   	    p.add(comp1);
   	
   	    c.anchor = GridBagConstraints.EAST;
   	    c.weightx = 0.0;  
		heading = new JLabel(label2);
		heading.setFont(lfont);
		heading.setForeground (Color.black);
		gbl.setConstraints(heading,c);
	
		p.add(heading);
		c.weightx = 0.5;  
		c.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(comp2,c);
   	    p.add(comp2);
	}

      // applies the display selected by the radio buttons to the browser
	
	private void display(){
		// Calls browserUi.itemStateChanged directly with a SELECTED event whose source is the
		// chosen button, so browserUi can tell which display was picked; the listener is removed
		// straight after, so later clicks inside the dialog do not reach the browser until the
		// next Apply or OK.
		if (resultbutton.isSelected()){
			resultbutton.addItemListener(reqServer.browser.browserUi);
			reqServer.browser.browserUi.itemStateChanged(new ItemEvent(resultbutton,ItemEvent.ITEM_STATE_CHANGED,resultbutton,ItemEvent.SELECTED));
			resultbutton.removeItemListener(reqServer.browser.browserUi);  
		} 
		else if (mibdescrbutton.isSelected()){
			mibdescrbutton.addItemListener(reqServer.browser.browserUi);
			reqServer.browser.browserUi.itemStateChanged(new ItemEvent(mibdescrbutton,ItemEvent.ITEM_STATE_CHANGED,mibdescrbutton,ItemEvent.SELECTED));
			mibdescrbutton.removeItemListener(reqServer.browser.browserUi);  

		} 
		else if (multivarbutton.isSelected()){
			multivarbutton.addItemListener(reqServer.browser.browserUi);
			reqServer.browser.browserUi.itemStateChanged(new ItemEvent(multivarbutton,ItemEvent.ITEM_STATE_CHANGED,multivarbutton,ItemEvent.SELECTED));
			multivarbutton.removeItemListener(reqServer.browser.browserUi);  

		}
		
	}
	/**
	 * Puts the widgets back to the snapshot values and also sets reqServer's encoding to the
	 * snapshot; the version always returns to version 1, and graphType returns to the last applied
	 * graph.
	 */
	void restore()
	{
		snmpPort.setText(snmpport);
		trapPort.setText(trapport);
		timeout.setText(time);
		retries.setText(tries);
		versionType=SnmpUtils.getString("Snmp_Version1");
		version.setSelectedItem(versionType);
		graphChoice.setSelectedItem(graph);
		graphType = graph;
		// encoding
		encBox.setSelectedItem(encString);
		reqServer.setCharacterEncoding(encString);
	}
	
	// adds a newly typed encoding to the combo box and selects it
	private void updateEnc(String item)
	{
		// Blank or whitespace-only entries are ignored; a name already in the list is only
		// selected, so entering UTF-8 twice leaves a single entry.
		if ( !(item.trim().length() == 0) )
		{
			if ( encVector.contains(item) )
			{
				encModel.setSelectedItem(item);
			}
			else
			{
				encModel.addElement(item);
				encModel.setSelectedItem(item);
			}
		}
	}
		
	/**
	 * Returns 1 when the database parameters are usable and MIBs should load from the database, or
	 * 0 when the dialog must stay open. Driver and URL are required; user and password may be
	 * empty.
	 */
	int updateJdbcParams()
	{	
		String driver=mibPanel.getDriverName().trim();
		String url=mibPanel.getUrl().trim();
		if(driver.equals("")||url.equals("")){
			JOptionPane.showMessageDialog(this,SnmpUtils.getString("Enter the Database Parameters"),SnmpUtils.getString("Error Message"),JOptionPane.ERROR_MESSAGE);
			return 0;
		}
		// Backslashes become forward slashes before comparing and connecting, so C:\mibs\db
		// becomes C:/mibs/db.
		url=url.replace('\\','/');
		String user=mibPanel.getUserName().trim();
		String pass=mibPanel.getPassword().trim();
		
		// With the same four values as the last successful connection there is no reconnect;
		// loading is simply switched to the database.
		if( mibsdriver.equals(driver) && mibsurl.equals(url) && mibsuser.equals(user) && mibspass.equals(pass) )
		{
			reqServer.setLoadMibsFromDatabase(true);
			return 1;	
		}
		// With MIBs already loaded the user is asked first: Yes (0) unloads them from the tree and
		// ignores errors, and No (1) returns 0. Closing the prompt returns -1, which matches
		// neither branch, so the method goes on to connect without unloading.
		if( reqServer.browser.mibOps.getMibModules().hasMoreElements() )
		{
			Object[]  options1={ SnmpUtils.getString("Yes"),SnmpUtils.getString("No")};
			
			int q=JOptionPane.showOptionDialog(this, " "+SnmpUtils.getString("Mibs has been loaded from other Database .\n Do you want to change to this database.\n All the Mibs already loaded will be unloaded"), SnmpUtils.getString("Warning Message"),JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE,null,options1,options1[0]);
			if( q == 0 )
			{
				try
				{
					reqServer.browser.browserModel.deleteMibs(reqServer.browser.browserUi.tree);
				}
				catch(Exception e)
				{
				}
			}
			else if( q == 1 )
				return 0;
		}
		try
		{
			// A failed connection reports the error and returns 0 before the cache is touched, so
			// the old parameters still count as the last good ones.
			reqServer.browser.mibOps.initJdbcParams(driver,url,user,pass);
		}
		catch(Exception e)
		{	
			Utils.err( SnmpUtils.getString("Error in getting Database Connection.Please check the Jdbc Parameters")+":\n "+e );
			return 0;
		}
		reqServer.setLoadMibsFromDatabase( true );
		
		// Caches the accepted values so that a later OK with unchanged values skips the reconnect.
		mibsdriver=driver;
		mibsurl=url;
		mibsuser=user;
		mibspass=pass;
		return 1;
	}
	
	/**
	 * Builds a space-separated list of MIB names and quotes any name that contains a space. The
	 * names come from loadListModel or, when that list is empty, from the files selected in
	 * fileList. When the browser's load dialog and its file chooser exist and the list is not
	 * empty, the chooser gets those names as its selected files.
	 */
	void updateLoadDialog()
	{
		StringBuffer strBuf = new StringBuffer();
		if( mibPanel.loadListModel.isEmpty() )
		{
			Object[] objs = mibPanel.fileList.getSelectedValues();
			for(int i=0;i<objs.length;i++)
			{
				String str=(String)objs[i];
				if(str.indexOf(" ")!=-1)
				{
					str="\""+str+"\"";
				}
				strBuf.append( str+" " );
			}	
		}
		else
		{
			Enumeration enume = mibPanel.loadListModel.elements();
			while(enume.hasMoreElements() )
			{
				String str=(String)enume.nextElement();
				if(str.indexOf(" ")!=-1)
				{
					str="\""+str+"\"";
				}
				strBuf.append( str+" " );
			} 
		}	
		if(reqServer.browser.browserUi.load != null && reqServer.browser.browserUi.load.filechooser != null)
		{
			if( strBuf.length()!=0 )
			{
				// the load dialog's file chooser starts with these files selected
				StringTokenizer names = new StringTokenizer(strBuf.toString(),"\" ");
				File[] files = new File[names.countTokens()];
				for(int i=0;i<files.length;i++)
					files[i] = new File(names.nextToken());
				reqServer.browser.browserUi.load.filechooser.setSelectedFiles(files);
			}
		}
	}
	
	

	
	/**
	 * Parses and applies each numeric field separately. A value that fails Integer.parseInt is
	 * reported on stderr and neither reaches reqServer nor replaces its snapshot. A timeout typed
	 * as 5s is therefore skipped while the other fields still apply, and Cancel later shows the
	 * old timeout. Graph type and encoding are applied next, and the database parameters are saved
	 * last.
	 */
	void updateParameters()
	{
		String val;
		val=snmpPort.getText();
		if(val != null)
		{
			try
			{
				reqServer.setTargetPort(Integer.parseInt(val));
				snmpport=snmpPort.getText();
			}
			catch(NumberFormatException nfe)
			{
				System.err.println(SnmpUtils.getString("Invalid SnmpPort Parameter: ")+ " " +val);
			}
		}

		val=trapPort.getText();
		if(val != null)
		{
			try
			{
				reqServer.browser.setTrapPort(Integer.parseInt(val));
				trapport=trapPort.getText();
			}
			catch(NumberFormatException nfe)
			{
				System.err.println(SnmpUtils.getString("Invalid TrapPort Parameter: ")+" "+val);
			}
		}
		val=timeout.getText();
		if(val != null)
		{
			try
			{
				reqServer.setTimeout(Integer.parseInt(val));
				time=timeout.getText();
			}
			catch(NumberFormatException nfe)
			{
				System.err.println(SnmpUtils.getString("Invalid Timeout Parameter: ")+" "+val);
			}
		}
		val=retries.getText();
		if(val != null)
		{
			try
			{
				reqServer.setRetries(Integer.parseInt(val));
				tries=retries.getText();
			}
			catch(NumberFormatException nfe)
			{
				System.err.println(SnmpUtils.getString("Invalid Retries Parameter: ")+" "+val);
			}
		}

		// hide simply mirrors hideCommunity.
		if(hideCommunity==true)
		{
			hide = true;
		}
		else hide = false;
		reqServer.browser.setGraphType(graphType);
		graph=graphType;
		
		// encoding
		String item = (String)encBox.getSelectedItem();
		// A null or empty encoding leaves the current one and its snapshot in place.
		if ( item != null && !item.equals("") )
		{
			reqServer.setCharacterEncoding(item);
			encString = item;
		}
		
		writeToFile();
	}
	
	/**
	 * Reloads only the two port fields from the live values; the snapshots that restore uses stay
	 * unchanged.
	 */
	void updateParams()
	{	
		snmpPort.setText(String.valueOf(reqServer.getTargetPort()));
		trapPort.setText(String.valueOf(reqServer.browser.getTrapPort()));
	}
	
	/**
	 * Writes four lines, each with a trailing space: driver, URL, user name and password. An
	 * applet saves them through the sasclient; otherwise they go to DataParams.store in the
	 * working directory.
	 */
	private void writeToFile(){		
		String  pn[] = new String[4];
		
		// With JDBC shown and the panel enabled, the panel's values are both written and stored
		// into browserModel.values, which is created with four slots if it is absent.
		if(!reqServer.browser.browserModel.hideJdbc && mibPanel.enabled )
		{
			if( reqServer.browser.browserModel.values == null)
				reqServer.browser.browserModel.values = new String[4];
			pn[0]=reqServer.browser.browserModel.values[0]=mibPanel.getDriverName()+ " ";
			pn[1]=reqServer.browser.browserModel.values[1]=mibPanel.getUrl()+ " ";
			pn[2]=reqServer.browser.browserModel.values[2]=mibPanel.getUserName()+ " ";
			pn[3]=reqServer.browser.browserModel.values[3]=mibPanel.getPassword()+ " ";
		}
		else 
		{
			// Otherwise earlier values are reused only from a four-entry array with a non-null
			// driver. Anything else, including the ten-entry array the constructor reads, writes
			// four single spaces.
			if( reqServer.browser.browserModel.values != null  && reqServer.browser.browserModel.values.length==4 && reqServer.browser.browserModel.values[0] != null )
			{
				pn[0]=  reqServer.browser.browserModel.values[0]+ " ";
				pn[1]=  reqServer.browser.browserModel.values[1]+ " ";
				pn[2]=  reqServer.browser.browserModel.values[2]+ " ";
				pn[3]=  reqServer.browser.browserModel.values[3]+ " ";
			}
			else
			{
				pn[0]=" ";
				pn[1]=" ";
				pn[2]=" ";
				pn[3]=" ";
			}
		}
		if(reqServer.browser.applet != null) 
		{ 
			StringBuffer stringbuf = new StringBuffer("");
			for(int i=0;i<pn.length;i++) 
			{
				stringbuf.append(pn[i]);
				stringbuf.append("\n");
			}
			String str = stringbuf.toString();
			byte bytes[] = new byte[str.length()];
			try
			{
				byte[] chars=str.getBytes();
				String protocol=reqServer.browser.applet.getParameter("PROTOCOL");
				// An applet whose PROTOCOL parameter is 2 saves nothing; any other saves only when
				// a sasclient exists and allows file read/write.
				if(protocol!=null&& protocol.trim().equals("2"))
					return;
				if(reqServer.browser.browserUi.sasclient!=null && reqServer.browser.browserUi.sasclient.isFileReadWrite() )
					reqServer.browser.browserUi.sasclient.saveFile("DataParams.store",chars);
			}
			catch(Exception e){ 
				System.err.println(SnmpUtils.getString("Error : ")+" "+e.getMessage());
				e.printStackTrace();
			} 
		}
		else 
		{	// normal JAVA
			try
			{
				// The path is relative, so the file lands in the process's working directory; each
				// line is flushed, and any I/O error is ignored.
				BufferedWriter pw = new BufferedWriter(new OutputStreamWriter(
						new FileOutputStream("DataParams.store")));
				for(int i=0;i<pn.length;i++) 
				{ 
					pw.write(pn[i],0,pn[i].length());
					pw.newLine();
					pw.flush();
				}
				pw.close();
			}
			catch(Exception e){
			}
		} 
	}       
}

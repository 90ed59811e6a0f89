/*
 * Builds the main panel of an SNMP MIB browser: a MIB tree on the left, a result and description
 * display on the right, a menu bar, a toolbar, right-click popups, and a debug window that also
 * decodes hex PDUs. Most user commands reach actionPerformed as action-command strings, which hand
 * the work to the browser model, the SnmpTasks object or a dialog. Tree selections go through
 * valueChanged into the model and the description view. The list of loaded MIB files lives in
 * mibHashtable, moduleVector and pathModuleVector and is stored as "file|module" lines in
 * MibFiles.store, either on local disk or, in applet mode, through a SAS client. setModel must run
 * before setup, and setup must finish before any handler runs.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.TcpProtocolOptionsImpl;
import com.adventnet.snmp.utils.SnmpDecoder;
import com.adventnet.utils.LogInterface;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;
import com.sun.jimi.core.component.JimiCanvas;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.VetoableChangeListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * The panel is its own listener for its buttons, menus, tree, mouse clicks and settings changes,
 * and registers itself with each of them. It also acts as the debug and log sink handed to the
 * trap viewer and table windows.
 */
class MibBrowserUI extends JPanel implements ActionListener, DebugInterface,
SearchListener, VetoableChangeListener, TreeSelectionListener, ItemListener, MouseListener,LogInterface
{
	
	Vector OIDs = new Vector();
	Vector monitorOids = new Vector();
	Vector sysOIDS = new Vector();
	/**
	 * Name of the device last passed to addDevices.
	 */
	String deviceName;
	/**
	 * The no-argument constructor passes this table to DeviceParser, so the parser and the panel
	 * share one table.
	 */
	Hashtable devicexmlDetails = new Hashtable<String,Monitors>();
	DeviceParser parse = null;
	/**
	 * Set while the exit confirmation is open, and kept set once exit is accepted. A second Exit
	 * command therefore does not open another dialog.
	 */
	boolean conExitOpen = false;

	/**
	 * Saved window positions. Created in setup and updated by LocalComponentAdapter whenever a
	 * tracked window moves or resizes.
	 */
	BrowserProperty browserProperty = null;

	JSplitPane splitPane = null;
	DefaultMibBrowserModel browserModel = null;
	MibDescription mibdescr =  null;
	MbDisplayPanel display = null;
	MibSettingsModel settingsModel = null;
	SnmpTasks snmptasks;
	/**
	 * Maps a MIB module name to the file it was loaded from. It is filled from MibFiles.store and
	 * by the load dialogs, and read when a recent-MIB menu item fires or Load All MIBs runs in
	 * PROTOCOL 2 applet mode.
	 */
	Hashtable mibHashtable = null;
	/**
	 * Module names already recorded. writeToConfig and the config readers check it so the same
	 * module is not recorded twice.
	 */
	Vector moduleVector = null;
	/**
	 * Entries in "file|module" form, in the order they are stored in MibFiles.store. reWriteConfig
	 * moves a reused entry to the end and rewrites the whole file from this vector.
	 */
	Vector pathModuleVector = null;

	/**
	 * Set when Find Node first opens with no module selected in the model.
	 */
	boolean initFindAll = false;
	/**
	 * True while an About window is open. Escape or a click on the image clears it, so the next
	 * About command builds a fresh window.
	 */
	boolean aboutInit = false;
	JWindow aboutWin = null;

	JDialog fileFrame = null;
	private boolean hidejdbc = false;
	/**
	 * Static, so all instances in the JVM share it. After the first Settings command in any
	 * instance, later Settings commands reuse the frame held by the model instead of building a
	 * new one.
	 */
	private static boolean settingsFlag = true;

	TrapViewer trap = null;
	MibTree tree = null;
	FindDialog findDialog = null;
	Applet applet = null;

	/**
	 * Message codes for the file-read exchange in readAppletConfig. The request starts with
	 * GET_FILE_REQ, and a reply is accepted only if it starts with GET_FILE_RESP.
	 */
	static int GET_FILE_REQ  = 3;
	static int GET_FILE_RESP = 4;
	/**
	 * Connection used in applet mode to read, append and save MibFiles.store on the server. Only
	 * the applet constructor assigns it.
	 */
	SASClient sasclient = null;

	LoadDialog load = null;
	URL helpurl = null;
	/**
	 * Tracks whether the debug window is open; the Debug, Close and window-closing paths keep it
	 * in step with model debugging.
	 */
	private boolean isDebugEnabled = false;
	/**
	 * Path info returned by the model for the latest tree selection.
	 */
	Vector selComp = null;
	/**
	 * Writer for MibFiles.store. writeToConfig opens it in append mode on its first local call and
	 * keeps it open for later appends.
	 */
	BufferedWriter be = null;
	/**
	 * Reader for MibFiles.store, opened by readFromConfig and kept in this field.
	 */
	BufferedReader br = null;
	boolean descriptionOpen = false;

	Font lfont = SnmpUIUtils.getFont();
	String settingsTitle = SnmpUtils.getString("MibBrowser Settings");

	/**
	 * Reads device definitions before any UI exists. If bin/devices.xml exists under the working
	 * directory it is parsed into devicexmlDetails; otherwise the parser writes its values to a
	 * local copy. Any exception is only printed, so construction always continues.
	 */
	MibBrowserUI(){
		
		
		parse = new DeviceParser(devicexmlDetails);
		 try{
			 String strBinPath = "."+File.separator;
			        			
					 // The path is relative to the working directory, so the result depends on
					 // where the JVM was started.
					 File file = new File(strBinPath+"bin"+File.separator+"devices.xml");
					 if(file.exists()){
						 parse.readingValuesFromFile(file);
					 }else {
						 parse.writeValuesFromFileToLocal();
							
					 }
			 }
			catch(Exception ex){
		    	System.err.println("File related error "+ex.getMessage());
			   }
		    	      
		    	
		// Makes sure the module-to-file table exists before readFromConfig or the load dialogs put
		// entries into it.
		if(mibHashtable == null){
			mibHashtable = new Hashtable();
		}
	}

	/**
	 * Applet variant. It reuses the SAS client already known to SnmpAPI, or creates and starts
	 * one. The applet parameter PROTOCOL set to "2" selects the three-argument SASClient
	 * constructor.
	 */
	MibBrowserUI(Applet applet){

		if(mibHashtable == null){
			mibHashtable = new Hashtable();
		}

		this.applet = applet;
		try{
			sasclient=SnmpAPI.getSASClient();
			if(sasclient == null)
			{
				if("2".equals(applet.getParameter("PROTOCOL"))) {
					sasclient = new SASClient(applet,true,2);
				}else {
					sasclient = new SASClient(applet,true);
				}
				sasclient.start();
			}
		}catch(Exception ee){			
			// A failure to reach the SAS server is only logged. sasclient may then stay null,
			// which the config readers and writers check before use.
			logErrorMessage(SnmpUtils.getString("Error :")+" "+ee.getMessage());
		}
	}

	/**
	 * Same as the applet constructor, and also records hidejdbc.
	 */
	MibBrowserUI(Applet applet , boolean hidejdbc){
		this(applet);
		this.hidejdbc = hidejdbc;
	}

	/**
	 * Sends one debug line to the browser's client when one is set, and appends it to the debug
	 * area. That area exists only after the Debug window has been opened once, so earlier lines
	 * reach only the client. snmptasks must already be set.
	 */
	public void debugPrint(String dbgmsg) {
		if(snmptasks.browser.client != null) {
			snmptasks.browser.client.dbg(dbgmsg);
		}
		if (getDebugText() != null) {
			appendDebugText(dbgmsg + "\n");
		}
	} 
	
	/**
	 * Attaches a device template to the host selected in the display. A Monitors built from the
	 * device name is stored under that host, shown as the device type, and made the only and
	 * selected template, and then a display thread is started. A null name changes nothing.
	 */
	public void addDevices(String deviceName,ParseXML parseX) {
		if(deviceName != null) {
			this.deviceName = deviceName;
			 Monitors mon = new Monitors(this.deviceName);
			 mon.setXMLObject(parseX);
		 	// The key is the selected item of the host combo, so the template belongs to whichever
		 	// host was selected when this ran.
		 	display.Host_Device_Details.put(display.comboModel.getSelectedItem(),mon);    
		 	display.deviceType.setText(mon.toString());
   	    	display.templateVector.clear();
		 	display.templateVector.addElement(mon);
		 	display.templatesModel.setSelectedItem(mon);
		 	new Thread(display.new backColorThread()).start();
		}
	}
	/**
	 * Stores the given vector as the system OID list without copying it.
	 */
	public void setSystemOIDs(Vector oids) {
		 sysOIDS = oids;
	}
	
	/**
	 * Shows placeholder entries when a host has no template file: "Not Available" as the template
	 * and "None" as the device. It also disables the refresh icon.
	 */
	public void NotAvailableDevices() {
		display.templateVector.clear();
		Monitors mon = new Monitors("Not Available");
		display.deviceType.setText(mon.toString());
		display.templatesModel.addElement(mon);
		display.templatesModel.setSelectedItem(mon);
	    	display.deviceVector.clear();
	    	Monitors mon1 = new Monitors("None");
	    	display.deviceModel.addElement(mon1);
	        display.deviceModel.setSelectedItem(mon1);
	        display.refreshIcon.setEnabled(false);
	}
	
	/**
	 * Looks for the named file under ./Templates. If found, it parses the file, stores its system
	 * OIDs and attaches the named device through addDevices. If missing, it marks the selected
	 * host with "0" in deviceDetails and shows placeholders. A null name does nothing.
	 */
	public void parseDeviceTemplates(String xmlFile){
		 if(xmlFile != null) {
			 	File cf = new File("."+File.separator+ "Templates"+ File.separator+xmlFile);
				if(cf.exists()) {
					ParseXML parseX = new ParseXML(cf);
					// Element 0 of the parse result is the device list.
					Vector device = (Vector) parseX.parse()[0];
					for(int i =0 ; i<device.size() ; i++) {
						        Monitors mon = (Monitors)device.get(i);
						}
					setSystemOIDs(parseX.sysOids);
					addDevices(parseX.deviceName , parseX);
				}else{
						 display.deviceDetails.put((String)display.comboModel.getSelectedItem(), "0");
						 NotAvailableDevices();
				}
		 }
	}

	JMenuBar menuBar = null;
	ToolBar toolbar = null;
	/**
	 * View codes used by setMibBrowserDisplayView: 0 shows the description tab, 1 hides the card
	 * panel for results only, 2 shows the multi-varbind tab.
	 */
	public static final int SHOW_MIB_DESCRIPTION = 0;
	public static final int SHOW_RESULT_DISPLAY = 1;
	public static final int SHOW_MULTI_VARBIND = 2;

	/**
	 * Builds the whole panel and needs browserModel already set. Order matters. The menu bar and
	 * toolbar come first because readFromConfig later adds recent-MIB items to fileMenu. Then come
	 * the tree and tasks from the model, the settings, the display panel and the split pane. The
	 * config read and the settings frame come last.
	 */
	void setup(){

		browserProperty = new BrowserProperty();
		menuBar = setUpMenuBar();
		toolbar = setUpToolBar();

		// The tree and tasks fetched from the model replace whatever setModel stored.
		tree = browserModel.getMibTree();
		snmptasks = browserModel.getSnmpTasks();

		// valueChanged and mouseClicked on this panel receive the tree's selection and click
		// events.
		tree.getTree().addTreeSelectionListener(this);
		tree.getTree().addMouseListener(this);
		
		tree.setMinimumSize(new Dimension(100,100));
		// Loads stored settings. Outside applet mode the stored version string picks the browser's
		// SNMP version, and version 1 is used when none is stored.
		settingsModel=new MibSettingsModel(snmptasks);
		settingsModel.getMibSettings();
		if(applet == null){
			if (settingsModel.getSnmpVersion() != null )
			{
				String snmpVersion=settingsModel.getSnmpVersion();
					// The version strings are compared by value. For "v2" the version is set to
					// the number 1.
					if("v1".equals(snmpVersion))
						browserModel.setSnmpVersion(SnmpAPI.SNMP_VERSION_1);
					else if("v2".equals(snmpVersion))
						browserModel.setSnmpVersion(1) ;
					else if("v3".equals(snmpVersion))
						browserModel.setSnmpVersion(SnmpAPI.SNMP_VERSION_3) ;
			}
			else
				browserModel.setSnmpVersion(SnmpAPI.SNMP_VERSION_1) ;
		}

		// When no settings table was loaded, a new table is filled with defaults so that
		// MbDisplayPanel below has values to show.
		if(settingsModel.settingsTable==null){
			settingsModel.settingsTable=new Hashtable();
			settingsModel.getDefaultSettings();
		}
		display = new MbDisplayPanel(settingsModel);
		// The tasks object writes results into this display, so it has to be wired before any SNMP
		// command runs.
		snmptasks.browser.display = display;
		display.statusDisplay.addMouseListener(this);
		display.multiVar.addItemListener(snmptasks);

		// The varbind list buttons report through actionPerformed with the commands Add, Edit,
		// Delete, OK and Cancel.
		display.addButton.setActionCommand("Add");
		display.addButton.addActionListener(this);

		display.editButton.setActionCommand("Edit");
		display.delButton.setActionCommand("Delete");

		display.okButton.setActionCommand("OK");
		display.cancelButton.setActionCommand("Cancel");

		display.editButton.addActionListener(this);
		display.delButton.addActionListener(this);

		display.okButton.addActionListener(this);
		display.cancelButton.addActionListener(this);

		display.setMinimumSize(new Dimension(100,100));
		// Tree on the left, display on the right, with the divider 165 pixels from the left edge.
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT , tree , display);
		splitPane.setDividerLocation(165);

		JPanel masterPanel = new JPanel();
		masterPanel.setLayout(new BorderLayout());
		masterPanel.add(BorderLayout.NORTH,menuBar);
		masterPanel.add(BorderLayout.WEST,toolbar);

		this.setLayout(new BorderLayout());
		this.add(BorderLayout.NORTH,masterPanel);
		this.add(BorderLayout.CENTER,splitPane);

		Utils.centerWindow(this);

		// Restores the model's serialized state into the tasks object.
		snmptasks.serialize = browserModel.readFile();

		// Only the toolbar starts visible. The menu bar is built but hidden until
		// setMenuBarVisible(true) is called.
		setToolBarVisible(true);
		setMenuBarVisible(false);

		// The recent-MIB list comes from the local MibFiles.store, or in applet mode from the SAS
		// server.
		if(applet == null){
			readFromConfig();
		}else{
			readAppletConfig();
		}
		
		
		
		// The settings frame is built here and registered with the model. Later code fetches it
		// back through browserModel.getSettingsFrame.
		mbframe =  new MbSettingsFrame(settingsTitle, settingsModel);	
		browserModel.setSettingsFrame(mbframe);
		mbframe.setBounds(browserProperty.getMbSettingsWinPos());
		
		
	}

	/**
	 * Call before setup. setup later replaces snmptasks with the model's own tasks object.
	 */
	void setModel(DefaultMibBrowserModel drmodel, SnmpTasks tasks){
		this.browserModel = drmodel;
		this.snmptasks = tasks;
	}

	static boolean getSettingsFlag(){
		return settingsFlag;
	}

	/**
	 * Current display view as one of the SHOW_ constants, set only through
	 * setMibBrowserDisplayView.
	 */
	int view = 0;
	/**
	 * Values above 2 are reported as SHOW_MIB_DESCRIPTION.
	 */
	public int getMibBrowserDisplayView() {
		if(view <= 2)
			return view;
		else 
			return SHOW_MIB_DESCRIPTION;
	}

	/**
	 * Sets the current MibBrowser Display view to the specified value
	 * @param view the constant indicating what the MibBrowser Display view should be
	 * set to.
	 */
	public void setMibBrowserDisplayView(int view) {
		// The requested value is stored first, and the default branch overwrites it when the value
		// is unknown.
		this.view = view;
		mbframe = browserModel.getSettingsFrame();
		switch(view)
		{
		// An unknown view falls through into the description case. For example, view 7 is stored
		// as 0 and shows the first tab.
		default:
			this.view = SHOW_MIB_DESCRIPTION;
		case SHOW_MIB_DESCRIPTION:
			((JTabbedPane)display.cardPanel1.getComponentAt(0,0)).setSelectedIndex(0);
			((BorderLayout)display.cardPanel1.getLayout()).layoutContainer(display.cardPanel1);
			display.cardPanel1.setVisible(true);
			break;
		// The result view hides the card panel, leaving the space to the result area.
		case SHOW_RESULT_DISPLAY:
			display.cardPanel1.setVisible(false);
			break;
		// The multi-varbind view shows the card panel with its second tab (index 1) selected.
		case SHOW_MULTI_VARBIND:
			display.cardPanel1.setVisible(true);
			((JTabbedPane)display.cardPanel1.getComponentAt(0,0)).setSelectedIndex(1);
			((BorderLayout)display.cardPanel1.getLayout()).layoutContainer(display.cardPanel1);
			break;
		}
		// Re-lays out the display so the changed card visibility takes effect.
		display.validate();
		display.invalidate();
	}

	/** Method to tell whether the menu bar is visible.
	 * @return boolean whether the menu bar is visible
	 */
	public boolean isMenuBarVisible()
	{
		return menuBar.isVisible();
	}

	/** Method to set the visible property of the menu bar.
	 * @param visibleFlag a boolean defining the visibility of the menu bar
	 */
	public void setMenuBarVisible(boolean visibleFlag)
	{
		menuBar.setVisible(visibleFlag);
		this.validate();
		this.invalidate();
	}

	/** Method to tell whether the tool bar is visible.
	 * @return boolean whether the tool bar is visible
	 */
	public boolean isToolBarVisible()
	{
		return toolbar.isVisible();
	}

	/** Method to set the visible property of the tool bar.
	 * @param visibleFlag a boolean defining the visibility of the tool bar
	 */
	public void setToolBarVisible(boolean visibleFlag)
	{
		toolbar.setVisible(visibleFlag);
		this.validate();
		this.invalidate();
	}

	/** Method to get the tool bar.
	 * @return ToolBar the instance of the tool bar
	 */
	public ToolBar getToolBar()
	{
		return toolbar;
	}

	/** Method to get the menu bar.
	 * @return JMenuBar the instance of the menu bar
	 */
	public JMenuBar getMenuBar()
	{
		return menuBar;
	}

	/**Method to get the MibDisplay Panel.
	 * @return MbDisplayPanel of the MIB Browser.
	 */
	public MbDisplayPanel getMbDisplayPanel()
	{
		return display;
	}  

	/**
	 * Minimum and preferred sizes are both fixed at 730 by 500 pixels.
	 */
	public Dimension getMinimumSize() {
		return new Dimension(730,500);
	}

	public Dimension getPreferredSize() {
		return new Dimension(730,500);
	}

	/** Method to get the Mib Tree from the MIB Browser
	 * @return MibTree the instance of the Mib Tree on the MibBrowser
	 */
	public MibTree getMibTree()
	{
		return tree;
	}

	JDialog adlg = null;
	JFrame debugWindow = null;
	JPanel debugPanel = null;
	JPanel decodePanel = null;
	JScrollPane scrollPanel1 = null;
	JTextField fileField = null;
	/**
	 * Hex input of the decoder card; the Decode button and decodeString read it.
	 */
	JTextArea hexArea = null;
	SnmpDecoder decoder = null;
	/**
	 * Debug log area. It stays null until the Debug command first builds the debug window, and
	 * dbg, err, out and debugPrint check for that.
	 */
	JTextArea debugText = null;
	JTextArea decodeText = null;
	JFrame describeWindow = null;
	JTextArea describeText = null;
	MbSettingsFrame mbframe = null;
	/**
	 * Chooses the window opened by the toolbar Graph button: a line graph when it holds the
	 * localized "Line Graph" text, a bar graph otherwise.
	 */
	String graphType = SnmpUtils.getString("Line Graph");
	/**
	 * OID and value saved by Edit so that Cancel can put them back.
	 */
	String tempOid = "";
	String tempVal = "";
	/**
	 * Save chooser shared by the result and debug save commands, created on first use.
	 */
	JFileChooser saveDlg = null;
	/**
	 * Name and folder of the last file chosen for saving.
	 */
	private String m_sCurrFile = "";
	private String m_sCurrDir = "";
	JDialog trapParserFrame;	
	TrapParserBean trapParser = null;
	private ImageIcon debugIcon = null;
	private ImageIcon decoderIcon = null;

	/**
	 * Central dispatcher for menu items, toolbar buttons, popup items and panel buttons. Each
	 * branch compares the action command string. A command that matches no branch reaches the last
	 * branch, which treats it as the name of a recent MIB module.
	 */
	public void actionPerformed(ActionEvent ae){
		// Before any command is handled, a port of "0" or one starting with "-" is reset to 161.
		if (((String)display.port.getSelectedItem()).equals("0") || ((String)display.port.getSelectedItem()).startsWith("-"))
			display.port.setSelectedItem("161");
		if(ae.getActionCommand().equals("Load MIB")){
			// In an applet whose PROTOCOL parameter is "2", a MIB is loaded from a path typed into
			// LoadMibsForHttp. That modal dialog is disposed as soon as it closes.
			if (applet != null && applet.getParameter("PROTOCOL") != null && applet.getParameter("PROTOCOL").trim().equals("2")) {
				LoadMibsForHttp l = new LoadMibsForHttp((JFrame) getTopLevelAncestor(), SnmpUtils.getString("Load a MIB File"));
				l.setModal(true);
				l.setSize(560, 150);
				Utils.centerWindow(l);
				l.setVisible(true);
				l.dispose();
				l = null;
			} else {
				// The load dialog is built once and reused. Its deactivation listener records the
				// modules it loaded.
				if(load == null){
					Frame fr = (Frame)SwingUtilities.getAncestorOfClass(Frame.class, this);
					// Without a Frame ancestor, a new Frame serves as the dialog's owner.
					if(fr == null){fr = new Frame();}
					load = new LoadDialog(fr, browserModel.getMibBrowser(), SnmpUtils.getString("Load Mib Dialog"), pathModuleVector);
					load.addComponentListener(new LocalComponentAdapter());
					load.addWindowListener(
							new WindowAdapter(){						
								// When the load dialog loses focus, each loaded entry in
								// "file|module" form is split at "|". A new module goes into
								// mibHashtable and the recent-MIB menu, a known one is moved up in
								// that menu, and then the entry is appended to MibFiles.store. A
								// null entry stops the scan, and entries without exactly two parts
								// are skipped.
								public void windowDeactivated(WindowEvent we) {
									String token1="";
									String token2="";
									Vector loadedModules=load.loadedMib();

									if(loadedModules == null || loadedModules.size()==0)
										return;
									else {
										for(int i=0; i < loadedModules.size(); i++) {									
											if(loadedModules.elementAt(i)==null)
												return;
											StringTokenizer token = new StringTokenizer((String)loadedModules.elementAt(i),"|");											
											if(token.countTokens() == 2) {
												token1 = token.nextToken();
												token2 = token.nextToken();											
												if (!mibHashtable.containsKey(token2)){
													mibHashtable.put(token2, token1);
													addMibMenu(token2);													
												}else{
													reArrangeMenu(token2);												
												}

												// In PROTOCOL 2 applet mode nothing is stored, and
												// this return also skips the remaining entries.
												if(applet != null){
													String ipProto = applet.getParameter("PROTOCOL");
													if(ipProto !=null && ipProto.trim().equals("2")){
														return;
													}
												}
												writeToConfig((String)loadedModules.elementAt(i));									
											}
										}	
									}
								}											
							});
					load.setBounds(browserProperty.getMibDialPos());
				}
				mbframe = browserModel.getSettingsFrame();
				// The MIB settings panel from the settings frame is placed into the dialog only
				// while JPanel2 is empty, so it is added once.
				if(load.JPanel2!=null)
				{	
					if(load.JPanel2.getComponents().length==0)
					{	
						load.JPanel2.add(mbframe.mibPanel);
					}
				}
				load.setModal(true);
				// Escape hides the dialog. It is kept rather than disposed, so the next Load MIB
				// reuses it.
				load.addKeyListener(
						new KeyAdapter(){
							public void keyReleased(KeyEvent ke){
								JDialog ld = (JDialog)ke.getSource();
								if(ke.getKeyCode() == KeyEvent.VK_ESCAPE){
									ld.setVisible(false);
									ld=null;
								}
							}
						});
				load.setVisible(true);
			}
		}else if(ae.getActionCommand().equals("Load All MIBs")){
			if(load == null){	
				Frame fr = (Frame)SwingUtilities.getAncestorOfClass(Frame.class, this);
				if(fr == null){fr = new Frame();}
				// Same setup as for Load MIB, except that this dialog uses the LoadDialog
				// constructor without an owner frame.
				load = new LoadDialog(browserModel.getMibBrowser(), SnmpUtils.getString("Load Mib Dialog"), pathModuleVector);
				load.addComponentListener(new LocalComponentAdapter());

				load.addWindowListener(
						new WindowAdapter(){						
							public void windowDeactivated(WindowEvent we) {
								String token1="";
								String token2="";
								Vector loadedModules=load.loadedMib();

								if(loadedModules == null || loadedModules.size()==0)
									return;
								else {
									for(int i=0; i < loadedModules.size(); i++) {
										if(loadedModules.elementAt(i)==null)
											return;
										StringTokenizer token = new StringTokenizer((String)loadedModules.elementAt(i),"|");
										if(token.countTokens() == 2) {
											token1 = token.nextToken();
											token2 = token.nextToken();										
											if (!mibHashtable.containsKey(token2)){
												mibHashtable.put(token2, token1);
												addMibMenu(token2);	
											}else{
												reArrangeMenu(token2);											
											}

											if(applet != null){
												String ipProto = applet.getParameter("PROTOCOL");
												if(ipProto !=null && ipProto.trim().equals("2")){
													return;
												}
											}
											writeToConfig((String)loadedModules.elementAt(i));									
										}
									}	
								}
							}
						});
				load.setBounds(browserProperty.getMibDialPos());
			}

			mbframe = browserModel.getSettingsFrame();
			// In PROTOCOL 2 applet mode the files to load are the values of mibHashtable.
			// Otherwise they are the dialog's MIB list.
			Enumeration mibModules=null;
			if (applet != null){
				String ipProto = applet.getParameter("PROTOCOL");
				if(ipProto !=null && ipProto.trim().equals("2")){
					mibModules = mibHashtable.elements();
				}else{
					mibModules = load.getMibList();
				}
			}else{
				mibModules = load.getMibList();
			}

			if(mibModules!=null)
			{ 
				while(mibModules.hasMoreElements())
				{
					String mibName=(String)mibModules.nextElement();

					// A name containing a space is wrapped in double quotes before addMibs; for
					// example My Mib.txt becomes "My Mib.txt".
					if(mibName.indexOf(" ")!=-1){
						mibName="\""+mibName+"\"";
					}
					try{
						display.showDisplayText(SnmpUtils.getString("Loading MIBs ")+ " " + mibName +"\n");

						// The wait cursor is used only outside applet mode. It is reset after a
						// successful load and in the MibException handler.
						if(applet == null){
							setCursor(new Cursor(Cursor.WAIT_CURSOR));
							display.setCursor(new Cursor(Cursor.WAIT_CURSOR));
							display.statusDisplay.setCursor(new Cursor(Cursor.WAIT_CURSOR));
						}
						tree.addMibs(mibName);
						if(applet == null){
							setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							display.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							display.statusDisplay.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}

						display.showDisplayText(SnmpUtils.getString("MIB(s) Loaded Successfully.")+"\n");

					}catch(MibException me){
						if(applet == null){
							setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							display.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							display.statusDisplay.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
						// If the MIB operations recorded failing module names, they are listed in
						// a modal ErrorDialog. Otherwise the exception text is shown.
						if(browserModel.browser.tree.mibOps.getErrorModuleNames().size() > 0){
							ErrorDialog errdialog = new ErrorDialog(browserModel.browser.tree.mibOps);
							errdialog.appendErrorMessage();
							errdialog.setModal(true);
							errdialog.setVisible(true);

							if(applet == null){
								setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								display.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								display.statusDisplay.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							}
						}else{
							Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Error loading Mib: ")+" "+me);
						}

						display.showDisplayText(SnmpUtils.getString("Loading Mibs Failed ") + "\n");
					}catch(Exception e2){
						Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Loading Mibs Failed ") + e2.getMessage());
					}
				}
			}

		}else if(ae.getActionCommand().equals("UnLoad MIB")){
			// With nothing selected in the tree, this asks to unload every loaded module. With a
			// module selected, it asks to unload that module, and in global view a selected MIB
			// node asks the same. Only a yes answer reaches the model, after which the OID field
			// and description are cleared.
			if(tree == null){
			}else{
				try {
					if(tree.getSelectedMibModule() == null){
						if(tree.mibOps.getMibModules().hasMoreElements()){
							int choice=JOptionPane.showConfirmDialog(this, SnmpUtils.getString("Do you want to unload the MIBs?"),SnmpUtils.getString("Confirm Unload"),JOptionPane.YES_NO_OPTION);
							if(choice==JOptionPane.YES_OPTION)
							{
								if(applet == null){
									display.setCursor(new Cursor(Cursor.WAIT_CURSOR));
									display.statusDisplay.setCursor(new Cursor(Cursor.WAIT_CURSOR));
								}
								browserModel.deleteMibs(tree);
								if(applet == null){
									display.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
									display.statusDisplay.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								}

								display.oid.setText("");
								removeMibDescription();
							}
						}else{
							JOptionPane.showMessageDialog(this,SnmpUtils.getString("No MIBs loaded"),SnmpUtils.getString("Warning Message"), JOptionPane.INFORMATION_MESSAGE);
						}
					}
					else {
						// Starts as NO so that a selection that is neither a module nor a
						// global-view node unloads nothing.
						int option = JOptionPane.NO_OPTION;
						if(tree.getSelectedMibModule() instanceof MibModule){
							option=JOptionPane.showConfirmDialog(this, SnmpUtils.getString("Do you want to unload ")+" "+tree.getSelectedMibModule().getName()+"?",SnmpUtils.getString("Confirm Unload"),JOptionPane.YES_NO_OPTION);
						}else if(tree.isGlobalView){
							if(tree.getSelectedMibNode() instanceof MibNode){
								option=JOptionPane.showConfirmDialog(this, SnmpUtils.getString("Do you want to unload the MIBs?"),SnmpUtils.getString("Confirm Unload"),JOptionPane.YES_NO_OPTION);
							}
						}
						if(option == JOptionPane.YES_OPTION){
							browserModel.deleteMib(tree);
							display.oid.setText("");
							// Drops the remembered tree node, which may belong to the module just
							// unloaded.
							selectedNode = null;
							removeMibDescription();
						}
					}
				} catch(Exception e){
					Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Unloading MibModule(s) Failed: ")+" "+e.getMessage());
					if(snmptasks.getDebug()){
						e.printStackTrace();
					}
				}
			}
		}else if(ae.getActionCommand().equals("UnLoad All MIBs")){
			// Unloads all modules after confirmation. With none loaded, only a notice is shown.
			if(tree != null){
				if(tree.mibOps.getMibModules().hasMoreElements()){
					try{
						int choice=JOptionPane.showConfirmDialog(this, SnmpUtils.getString("Do you want to unload the MIBs?"),SnmpUtils.getString("Confirm Unload"),JOptionPane.YES_NO_OPTION);
						if(choice==JOptionPane.YES_OPTION)
						{
							display.setCursor(new Cursor(Cursor.WAIT_CURSOR));
							display.statusDisplay.setCursor(new Cursor(Cursor.WAIT_CURSOR));
							browserModel.deleteMibs(tree);
							display.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							display.statusDisplay.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							display.oid.setText("");
							removeMibDescription();
						}
					}
					catch(Exception e){
						Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Unloading MibModules Failed: ")+" "+e.getMessage());
					}
				}else{
					JOptionPane.showMessageDialog(this,SnmpUtils.getString("No MIBs loaded"),SnmpUtils.getString("Warning Message"), JOptionPane.INFORMATION_MESSAGE);
				}
			}
		}else if(ae.getActionCommand().equals("Save Results As...")){
			// Saving results is refused in applet mode.
			if(applet != null){
				JOptionPane.showMessageDialog(this,SnmpUtils.getString("MibBrowser Applet does not save\n MibBrowser results into files"),SnmpUtils.getString("Warning Message"), JOptionPane.INFORMATION_MESSAGE);
			}else{
				if(saveDlg == null) {
					saveDlg = new JFileChooser();
					saveDlg.setDialogTitle(SnmpUtils.getString("Save MibBrowser Results As..."));
					saveDlg.setCurrentDirectory(new File(System.getProperty("user.dir")));
					saveDlg.setSelectedFile(new File("Results.txt"));
				}
				saveDlg.setDialogTitle(SnmpUtils.getString("Save MibBrowser Results As..."));
				saveDlg.setVisible(true);
				TextWriter tw = null;
				// The chooser comes back while the user picks an existing file but declines to
				// replace it. An accepted file starts a TextWriter on the result document and ends
				// the loop. Cancelling ends the loop without saving.
				while(saveDlg.showSaveDialog(this) == JFileChooser.APPROVE_OPTION ) {
					File selFile = saveDlg.getSelectedFile();
					if(selFile == null) {
						return;
					}
					m_sCurrFile = selFile.getName();
					m_sCurrDir = saveDlg.getCurrentDirectory().toString();
					File outFile = new File(m_sCurrDir, m_sCurrFile);
					if(outFile.exists()) {
						Object[] options = {"Yes","No"};
						if(JOptionPane.showOptionDialog(
								this,SnmpUtils.getString("File already exists.\nDo you want to replace it?"),SnmpUtils.getString("Warning Message"),
								JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,
								null, options, options[0]) != 0)
							continue;
					}
					tw = new TextWriter(outFile, display.statusDisplay.getDocument());
					tw.start();
					break;
				}
			}
		}
		else if(ae.getActionCommand().equals("Print Results...")){
			PrintJob pjob = null;
			try{
				JFrame parent=null;
				try{
					// If the top-level ancestor is missing or is not a JFrame, a new JFrame owns
					// the print dialog.
					parent = (JFrame)getTopLevelAncestor();
				}catch(Exception ee){}
				if(parent == null)
					parent=new JFrame();
				pjob =getToolkit().getPrintJob(parent,SnmpUtils.getString("PrintMibBrowserResults"),null);
				if(pjob!=null) {
					Graphics pg = pjob.getGraphics();
					if(pg!=null) {
						TextPrinter print =
							new TextPrinter(pg, pjob, display.statusDisplay.getDocument());
						print.start();
					}else{
						TextPrinter print =
							new TextPrinter(pg, pjob, display.statusDisplay.getDocument());
						print.start();
					}
				}
			}catch(Exception e){
				e.printStackTrace();
				if(snmptasks.getDebug()){
					e.printStackTrace();
				}
			}
		}
		else if(ae.getActionCommand().equals("Description")){
			showMibDescription();
		}else if(ae.getActionCommand().equals("Get") || ae.getActionCommand().equals("Snmp Walk") ){
			try {
				// When broadcast validation is "true" and a netmask is set, the host is checked
				// against that mask and broadcast mode is switched to match before the request. A
				// host or mask that cannot be resolved shows an error, and no request is sent.
				String val = settingsModel.getBroadCastValidate();
				String host = (String) display.host.getSelectedItem();
				String netMask = settingsModel.getNetMask();
				if (val.equals("true") && !netMask.equals(""))
				{
					snmptasks.setBroadCastEnable(SnmpUtils.isBroadCastAddress(InetAddress.getByName(host),InetAddress.getByName(netMask)));
				}
				snmptasks.get();
			}catch(UnknownHostException uex) {
				Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Unknown Host, Please enter a valid Host Name. "));
			}
		}else if(ae.getActionCommand().equals("GetNext")){
			try{
				// Same broadcast check as for Get, followed by a GETNEXT request.
				String val = settingsModel.getBroadCastValidate();
				String host = (String) display.host.getSelectedItem();
				String netMask = settingsModel.getNetMask();
				if (val.equals("true") && !netMask.equals(""))
				{
					snmptasks.setBroadCastEnable(SnmpUtils.isBroadCastAddress(InetAddress.getByName(host),InetAddress.getByName(netMask)));
				}
				snmptasks.getnext();
			}catch(UnknownHostException uex) {
				Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Unknown Host, Please enter a valid Host Name. "));
			}
		}else if(ae.getActionCommand().equals("GetBulk")){
			try{
				// Same broadcast check, followed by a GETBULK request.
				String val = settingsModel.getBroadCastValidate();
				String host = (String) display.host.getSelectedItem();
				String netMask = settingsModel.getNetMask();
				if (val.equals("true") && !netMask.equals(""))
				{
					snmptasks.setBroadCastEnable(SnmpUtils.isBroadCastAddress(InetAddress.getByName(host),InetAddress.getByName(netMask)));
				}
				snmptasks.getbulk();
			}catch(UnknownHostException uex) {
				Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Unknown Host, Please enter a valid Host Name. "));
			}
		}else if(ae.getActionCommand().equals("Set")){
			try{
				// Same broadcast check, followed by a SET request built by the tasks object.
				String val = settingsModel.getBroadCastValidate();
				String host = (String) display.host.getSelectedItem();
				String netMask = settingsModel.getNetMask();
				if (val.equals("true") && !netMask.equals(""))
				{
					snmptasks.setBroadCastEnable(SnmpUtils.isBroadCastAddress(InetAddress.getByName(host),InetAddress.getByName(netMask)));
				}
				snmptasks.set();
			}catch(UnknownHostException uex) {
				Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Unknown Host, Please enter a valid Host Name. "));
			}
		}else if(ae.getActionCommand().equals("Trap Viewer")) {
			// Each Trap Viewer command opens a new window with its own TrapViewer. The TCP
			// constructor is used when the tasks are in TCP mode. The viewer gets the encoding,
			// the MIB operations and this panel as its debug sink.
			JFrame trapframe = new JFrame();
			trapframe.setIconImage(createImageIcon("trapviewer.png").getImage());
			trapframe.setTitle(SnmpUtils.getString("TrapViewer"));
			TcpProtocolOptionsImpl tpo = new TcpProtocolOptionsImpl(null,0,-1);
			TrapViewer.parentFrame = trapframe;
			if(snmptasks.tcp) {
				trap = new TrapViewer(applet,2,tpo);
			}else{
				trap = new TrapViewer(applet);
			}
			trap.setFrame(trapframe);
			trap.setCharacterEncoding(settingsModel.getEncodingSelection());
			trap.setMibOperations(browserModel.getMibOperations());
			trap.setDebugInterface(this);
			trapframe.getContentPane().add(trap);
			trapframe.setSize(new Dimension(600,400));
			trapframe.addWindowListener(
					new WindowAdapter(){
						// Closing the window stops the viewer, sends it "Exit All", removes its
						// components and disposes the frame.
						public void windowClosing(WindowEvent we) {
							JFrame traptraps = (JFrame)we.getSource();
							TrapViewer trap = (TrapViewer)traptraps.getContentPane().getComponent(0);
							if(trap != null){
								trap.stop();
								trap.actionPerformed(new ActionEvent(new Object(),ActionEvent.ACTION_PERFORMED,"Exit All"));
								trap.removeAll();
								trap = null;
							}
							traptraps.getContentPane().removeAll();
							traptraps.getContentPane();
							traptraps.dispose();
							traptraps = null;
						}
					});
			Utils.centerWindow(trapframe);
			trapframe.setVisible(true);	

		}else if(ae.getActionCommand().equals("Graph")){
			// Graph checks the host, the OID, that the node is a leaf, that its syntax is numeric,
			// and the port, in that order. Any failure shows a message and returns before a dialog
			// is built.
			if(display.host.getSelectedItem() == null || ((String)display.host.getSelectedItem()).trim().equals("")){
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("Host Name is not Specified"),SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
				return ;
			}
			if(tree.getSelectedMibNode() == null && display.oid.getText().trim().equals("")) {
				JOptionPane.showMessageDialog(this,SnmpUtils.getString("No ObjectID specified."),SnmpUtils.getString("Warning Message"), JOptionPane.ERROR_MESSAGE);
				return;
			}
			// The OID text must resolve through getSnmpOID; otherwise an invalid-format message is
			// shown.
			if(tree.mibOps.getSnmpOID(display.oid.getText().trim())==null) {
				JOptionPane.showMessageDialog(this,"Error "+". "+"Invalid OID Format : "+ display.oid.getText().trim(),SnmpUtils.getString("Warning Message"), JOptionPane.ERROR_MESSAGE);
				return;
			}
			SnmpOID oid = tree.mibOps.getSnmpOID(display.oid.getText().trim());
			if(tree.mibOps.getMibNode(oid) != null) {
				if(!tree.mibOps.getMibNode(oid).isLeaf()) {
					JOptionPane.showMessageDialog(this,SnmpUtils.getString("Error: OID not a leaf node.")+display.oid.getText().trim(),SnmpUtils.getString("Warning Message"), JOptionPane.ERROR_MESSAGE);
					return; 		
				}
				String val = new String();
				// Only syntaxes whose lower-cased name starts with unsigned32, int, gaug, count or
				// time can be plotted; for example, INTEGER or Counter32 pass and OCTET STRING is
				// refused. An OID that resolves to no MIB node skips both the leaf and syntax
				// checks.
				val = tree.mibOps.getMibNode(oid).getSyntax().getEquivname().toLowerCase();
				if (!(val.startsWith("unsigned32") || val.startsWith("int") || val.startsWith("gaug") || val.startsWith("count") || val.startsWith("time"))) {
					JOptionPane.showMessageDialog(this,SnmpUtils.getString("Cannot plot graph for:")+tree.mibOps.getMibNode(oid).getSyntax().getEquivname().toUpperCase(),SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
			try{
				String obj = (String) display.port.getEditor().getItem();
				// The port typed in the editor must parse as an integer from 0 to 65535. Text that
				// is not a number shows the positive-integer message. A valid port is stored in
				// the display and in the tasks.
				int apiPort = Integer.parseInt(obj);
				if((apiPort <0 )|| (apiPort> 65535)) {
					JOptionPane.showMessageDialog(null,SnmpUtils.getString("Invalid port : ") + apiPort + SnmpUtils.getString(".Please specify the port number [ 1 - 65535 ]"),SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
					return ;
				}
				display.updatePort(obj);
				snmptasks.setTargetPort(apiPort);
			}catch(Exception e){ 	
					JOptionPane.showMessageDialog(null,SnmpUtils.getString("Port Number Should be a postive integer"),SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
					return ;
			}
			GraphDialog graphdiag = null;
			BarDialog bar = null;
			// Line graph or bar graph, depending on graphType. Each dialog receives the browser
			// from the model, is centred, and gets the graph icon.
			if(graphType == SnmpUtils.getString("Line Graph"))
			{
				graphdiag = new GraphDialog(browserModel.getMibBrowser());
				Utils.centerWindow(graphdiag);
				graphdiag.setIconImage(createImageIcon("graph.png").getImage());
				setGraphType(SnmpUtils.getString("Line Graph"));  
			}else{
				bar = new BarDialog(browserModel.getMibBrowser());
				Utils.centerWindow(bar);
				bar.setIconImage(createImageIcon("graph.png").getImage());
			}
		}else if(ae.getActionCommand().equals("Line Graph")){
			// Line Graph first commits the host typed into the combo editor, then runs the same
			// checks as Graph before opening a line graph.
			String str = (String)display.host.getEditor().getItem();
			display.updateHost(str);
			if(display.host.getSelectedItem() == null || ((String)display.host.getSelectedItem()).trim().equals("")){
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("Host Name is not Specified"),SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
				return ;
			}
			if(tree.getSelectedMibNode() == null && display.oid.getText().trim().equals("")) {
				JOptionPane.showMessageDialog(this,SnmpUtils.getString("No ObjectID specified."),SnmpUtils.getString("Warning Message"), JOptionPane.ERROR_MESSAGE);
				return;
			}
			if(tree.mibOps.getSnmpOID(display.oid.getText().trim())==null) {
				JOptionPane.showMessageDialog(this,SnmpUtils.getString("Error")+"."+SnmpUtils.getString("Invalid OID Format :")+display.oid.getText().trim(),SnmpUtils.getString("Warning Message"), JOptionPane.ERROR_MESSAGE);
				return;
			}
			SnmpOID oid = tree.mibOps.getSnmpOID(display.oid.getText().trim());
			if(tree.mibOps.getMibNode(oid) != null) {
				if(!tree.mibOps.getMibNode(oid).isLeaf()) {
					JOptionPane.showMessageDialog(this,SnmpUtils.getString("Error: OID not a leaf node.")+display.oid.getText().trim(),SnmpUtils.getString("Warning Message"), JOptionPane.ERROR_MESSAGE);
					return; 		
				}
				String val = new String();
				val = tree.mibOps.getMibNode(oid).getSyntax().getEquivname().toLowerCase();
				if (!(val.startsWith("unsigned32") || val.startsWith("int") || val.startsWith("gaug") || val.startsWith("count") || val.startsWith("time"))) {
					JOptionPane.showMessageDialog(this,SnmpUtils.getString("Cannot plot graph for:")+tree.mibOps.getMibNode(oid).getSyntax().getEquivname().toUpperCase(),SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
			try{
				String obj = (String) display.port.getEditor().getItem();
				int apiPort = Integer.parseInt(obj);
				if((apiPort <0 )|| (apiPort> 65535)) {
					JOptionPane.showMessageDialog(null,SnmpUtils.getString("Invalid port : ") + apiPort + SnmpUtils.getString(".Please specify the port number [ 1 - 65535 ]"),SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
					return ;
				}
				display.updatePort(obj);
				snmptasks.setTargetPort(apiPort);
			}catch(Exception e){ 
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("Port Number Should be a postive integer"),SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
				return ;
			}
			// The empty-OID check is repeated after the port is stored, before the dialog is
			// built.
			if(tree.getSelectedMibNode() == null && display.oid.getText().trim().equals("")) {
				JOptionPane.showMessageDialog(this,SnmpUtils.getString("No ObjectID specified."),SnmpUtils.getString("Warning Message"), JOptionPane.ERROR_MESSAGE);
				return;
			}
			GraphDialog graphdiag = null;
			graphdiag = new GraphDialog(browserModel.getMibBrowser());
			graphdiag.setIconImage(createImageIcon("graph.png").getImage());
			Utils.centerWindow(graphdiag);
		}else if(ae.getActionCommand().equals("Bar Graph")){
			// Bar Graph commits the typed host and runs the Graph checks, plus one check on table
			// columns.
			String str = (String)display.host.getEditor().getItem();
			display.updateHost(str);
			if(display.host.getSelectedItem() == null || ((String)display.host.getSelectedItem()).trim().equals("")){
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("Host Name is not Specified"),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
				return ;
			}
			if(tree.getSelectedMibNode() == null && display.oid.getText().trim().equals("")) {
				JOptionPane.showMessageDialog(this,SnmpUtils.getString("No ObjectID specified."),SnmpUtils.getString("Warning Message"), JOptionPane.ERROR_MESSAGE);
				return;
			}
			if(tree.mibOps.getSnmpOID(display.oid.getText().trim())==null) {
				JOptionPane.showMessageDialog(this,SnmpUtils.getString("Error")+" . "+SnmpUtils.getString("Invalid OID Format :")+display.oid.getText().trim(),SnmpUtils.getString("Warning Message"), JOptionPane.ERROR_MESSAGE);
				return;
			}
			SnmpOID oid = tree.mibOps.getSnmpOID(display.oid.getText().trim());
			if(tree.mibOps.getMibNode(oid) != null ){
				if(!tree.mibOps.getMibNode(oid).isLeaf()) {
					JOptionPane.showMessageDialog(this,SnmpUtils.getString("Error: OID not a leaf node.")+display.oid.getText().trim(),SnmpUtils.getString("Warning Message"), JOptionPane.ERROR_MESSAGE);
					return; 		
				}
				String val = new String();
				val = tree.mibOps.getMibNode(oid).getSyntax().getEquivname().toLowerCase();
				if (!(val.startsWith("unsigned32") || val.startsWith("int") || val.startsWith("gaug") || val.startsWith("count") || val.startsWith("time"))) {
					JOptionPane.showMessageDialog(this,SnmpUtils.getString("Cannot plot graph for:")+tree.mibOps.getMibNode(oid).getSyntax().getEquivname().toUpperCase(),SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
					return;
				}else if (tree.mibOps.getMibNode(oid).isTableColumn() && tree.mibOps.getInstanceString(oid).equals("")){
					JOptionPane.showMessageDialog(this,SnmpUtils.getString("Cannot get column instances:")+ " " + display.oid.getText().trim(),SnmpUtils.getString("Warning Message"), JOptionPane.ERROR_MESSAGE);
					return;

				}	
			}
			try{
				String obj = (String) display.port.getEditor().getItem();
				int apiPort = Integer.parseInt(obj);
				if((apiPort <0 )|| (apiPort> 65535)) {
					JOptionPane.showMessageDialog(null,SnmpUtils.getString("Invalid port : ") + apiPort + SnmpUtils.getString(".Please specify the port number [ 1 - 65535 ]"),SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
					return ;
				}
				display.updatePort(obj);
				snmptasks.setTargetPort(apiPort);
			}catch(Exception e){ 
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("Port Number Should be a postive integer"),SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
				return ;
			}
			BarDialog bar = new BarDialog(browserModel.getMibBrowser());
			bar.setIconImage(createImageIcon("graph.png").getImage());
			Utils.centerWindow(bar);
		}else if(ae.getActionCommand().equals("Snmp Table")){
			String[] pathMIBNodes = null;

			// When more than one node is selected in the tree, their OIDs are collected so the
			// table can show those columns.
			Vector v =  browserModel.getPathInfo();
			if ((v!= null) && (v.size() > 1))
			{
				pathMIBNodes = new String[v.size()];   
				for(int i = 0; i < v.size(); i++)
				{
					pathMIBNodes[i] = ((MibNode)v.elementAt(i)).getOIDString();
				} 
			}
			// The host, OID, OID format and node checks run before any table window is built.
			if(((String)display.host.getSelectedItem()) == null || ((String)display.host.getSelectedItem()).trim().equals("")){
				JOptionPane.showMessageDialog(this,SnmpUtils.getString("Host Name is not Specified"),SnmpUtils.getString("Warning Message"), JOptionPane.ERROR_MESSAGE);
				return ;
			}

			if(tree.getSelectedMibNode() == null && display.oid.getText().trim().equals("")) {
				JOptionPane.showMessageDialog(this,SnmpUtils.getString("No ObjectID specified."),SnmpUtils.getString("Warning Message"), JOptionPane.ERROR_MESSAGE);
				return;
			}

			
			if(tree.mibOps.getSnmpOID(display.oid.getText().trim())==null) {
				JOptionPane.showMessageDialog(this,"Error "+". "+"Invalid OID Format : "+ display.oid.getText().trim(),SnmpUtils.getString("Warning Message"), JOptionPane.ERROR_MESSAGE);
				return;
			}

	
			if(tree.mibOps.getMibNode(display.oid.getText().trim()) == null){
				JOptionPane.showMessageDialog(this,"Error "+". "+"Not a TableOID : "+ display.oid.getText().trim(),SnmpUtils.getString("Warning Message"), JOptionPane.ERROR_MESSAGE);
				return;
			}

			// A table column whose access value is 0 is refused.
			if(tree.mibOps.getMibNode(display.oid.getText().trim()).getAccess() == 0 && tree.mibOps.getMibNode(display.oid.getText().trim()).isTableColumn()){ 
				JOptionPane.showMessageDialog(this,"Error "+". "+"Cannot View Table for Non-Accessible Columnar Nodes : "+ display.oid.getText().trim(),SnmpUtils.getString("Warning Message"), JOptionPane.ERROR_MESSAGE);
				return;
			}

			// The table window gets its own panel. Host, communities, port, version, retries,
			// timeout and the SNMPv3 fields are copied from the current tasks, and this panel
			// receives the table's log messages.
			SnmpTablePanel tablepanel = new SnmpTablePanel(applet);
			tablepanel.getSnmpTable().addLogClient(this);
			JButton closeButton = new JButton("  "+SnmpUtils.getString("Close")+"  ");
			closeButton.setFont(lfont);
			closeButton.setPreferredSize(new Dimension(117,27));
			tablepanel.tablebeanui.buttonpanel1.addButton(closeButton);
			JFrame displayframe = new JFrame(SnmpUtils.getString("SNMP Table"));
			displayframe.setIconImage(createImageIcon("table.png").getImage());
			displayframe.getContentPane().setLayout(new GridLayout(1,0));
			displayframe.getContentPane().add(tablepanel);
			displayframe.setBounds(browserProperty.getTableWinPos());
			tablepanel.setTargetHost((String) display.host.getSelectedItem());
			tablepanel.setCommunity(display.community.getText());
			// A blank write community defaults to "public".
			if (display.writeCommunity.getText().equals(""))
				tablepanel.setWriteCommunity("public");
			else
				tablepanel.setWriteCommunity(display.writeCommunity.getText());
			try{
				// A port that is not a number shows an error and returns before the window is
				// shown.
				tablepanel.setTargetPort(Integer.parseInt((String)display.port.getSelectedItem()));
			}catch(Exception e){ 
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("Port Number Should be a positive integer"),SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
				return ;
			}
			tablepanel.tablebeanui.setGraph(false);
			// Graphing from the table is switched on only when graphType holds the Line Graph
			// text.
			if(getGraphType() == SnmpUtils.getString("Line Graph")){
				tablepanel.tablebeanui.setGraph(true);
			}

			tablepanel.setSnmpVersion(snmptasks.getSnmpVersion());
			tablepanel.setRetries(snmptasks.getRetries());
			tablepanel.setTimeout(snmptasks.getTimeout());
			tablepanel.setPrincipal(snmptasks.getPrincipal());
			tablepanel.setAuthPassword(snmptasks.getAuthPassword());
			tablepanel.setPrivPassword(snmptasks.getPrivPassword());
			tablepanel.setAuthProtocol(snmptasks.getAuthProtocol());
			tablepanel.setContextName(snmptasks.getContextName());
			tablepanel.setContextID(snmptasks.getContextID());
			tablepanel.setEngineID(snmptasks.getEngineID());

			// An empty OID disposes the frame already built before returning.
			if(display.oid.getText().trim().equals("")) {
				JOptionPane.showMessageDialog(this,SnmpUtils.getString("No ObjectID specified."),SnmpUtils.getString("Warning Message"), JOptionPane.ERROR_MESSAGE);
				displayframe.dispose();
				displayframe=null; 
				tablepanel=null;
				return;
			}           
			MibNode node;
			try {
				node = tree.mibOps.getMibNode(tree.mibOps.getSnmpOID(display.oid.getText().trim()));
				if(node == null){
					Utils.err((JFrame)getTopLevelAncestor(), SnmpUtils.getString("Error : Invalid Table OID "));
					return;
				}
				// Chooses the table OID. A table node is used as typed. For a node whose
				// grandparent is a table, such as a column under its entry, the grandparent is
				// used. Otherwise the node itself is used.
				if(node.isTable()){
					tablepanel.setTableOID(display.oid.getText().trim());
				}else if(node.getParent().getParent() != null && node.getParent().getParent().isTable()){
					tablepanel.setTableOID(node.getParent().getParent().toString());
				}else{
					tablepanel.setTableOID(node.toString());
				}
			} catch (DataException dex){
				Utils.err((JFrame)getTopLevelAncestor(), dex.getMessage());
				displayframe.dispose();
				displayframe=null; 
				tablepanel=null;
				return;
			}

			// With several nodes selected and the typed node under a table, the selected OIDs
			// become the columns, and the column count is set only when fewer than 5 are given.
			// Otherwise a single column under a table is shown alone.
			if((pathMIBNodes != null) && (!node.isTable()) && (node.getParent().getParent().isTable())){
				if(pathMIBNodes.length <5)
					tablepanel.setTableViewColumnCount(pathMIBNodes.length);
				tablepanel.setObjectIDList(pathMIBNodes);
			}else{
				String[] nodeinstance = new String[1];
				node = tree.mibOps.getMibNode(tree.mibOps.getSnmpOID(display.oid.getText().trim()));
				if( (node !=null) && (node.getParent().getParent().isTable())){
					nodeinstance[0] = display.oid.getText().trim();
					tablepanel.setTableViewColumnCount(1);
					tablepanel.setObjectIDList(nodeinstance);
				}
			}

			// The title shows the table OID chosen above.
			displayframe.setTitle(SnmpUtils.getString("SNMP Table - ")+" "+tablepanel.getTableOID());
			Utils.centerWindow(displayframe);
			// Escape, window closing and the Close button run the same teardown. Each disposes any
			// open description window of the table, releases the table's resources, then empties
			// and disposes the frame.
			displayframe.addKeyListener(
					new KeyAdapter(){
						public void keyReleased(KeyEvent ke){
							JFrame dframe = (JFrame)ke.getSource();
							if(ke.getKeyCode() == KeyEvent.VK_ESCAPE){
								SnmpTablePanel table = (SnmpTablePanel)((dframe.getContentPane()).getComponent(0));
								if(table != null){
									if(table.tablebeanui.mibdescr != null && table.tablebeanui.mibdescr.descrui != null){
										table.tablebeanui.mibdescr.descrui.dispose();
										table.tablebeanui.mibdescr.descrui = null;
										table.tablebeanui.mibdescr = null;
									}
									table.getSnmpTable().releaseResources();
									table.removeAll();
									table = null;
								}
								dframe.getContentPane();
								dframe.getContentPane().removeAll();
								dframe.dispose();
								dframe = null;
							}
						}
					});
			displayframe.addWindowListener(
					new WindowAdapter(){
						public void windowClosing(WindowEvent we){
							JFrame jframe = (JFrame)we.getSource();
							SnmpTablePanel tb = (SnmpTablePanel)((jframe.getContentPane()).getComponent(0));
							if(tb != null){
								if(tb.tablebeanui.mibdescr != null && tb.tablebeanui.mibdescr.descrui != null){
									tb.tablebeanui.mibdescr.descrui.dispose();
									tb.tablebeanui.mibdescr.descrui = null;
									tb.tablebeanui.mibdescr = null;
								}
								tb.getSnmpTable().releaseResources();
								tb.removeAll();
								tb = null;
							}
							if(jframe != null){
								jframe.getContentPane().removeAll();
								jframe.getContentPane();
								jframe.dispose();
								jframe = null;
							}
						}
					}
			);
			closeButton.addActionListener(
					new ActionListener(){
						public void actionPerformed(ActionEvent ae){
							JButton dlgbutton = (JButton)ae.getSource();
							JFrame dframe = (JFrame)SwingUtilities.windowForComponent(dlgbutton);
							SnmpTablePanel table = (SnmpTablePanel)((dframe.getContentPane()).getComponent(0));
							if(table != null){
								if(table.tablebeanui.mibdescr != null && table.tablebeanui.mibdescr.descrui != null){
									table.tablebeanui.mibdescr.descrui.dispose();
									table.tablebeanui.mibdescr.descrui = null;
									table.tablebeanui.mibdescr = null;
								}
								table.getSnmpTable().releaseResources();
								table.removeAll();
								table = null;
							}
							dframe.getContentPane();
							dframe.getContentPane().removeAll();
							dframe.dispose();
							dframe = null;
						}});

			// The table window opens at 745 by 460 pixels, centred by the earlier call.
			displayframe.setSize(745,460);
			displayframe.setVisible(true);
		}else if(ae.getActionCommand().equals("Stop")){
			// Stops polling started by the tasks object.
			snmptasks.stopPoll();
		}else if(ae.getActionCommand().equals("Clear")){
			display.clearDisplayText();
		}else if(ae.getActionCommand().equals("Set MIB Browser Parameters") || ae.getActionCommand().equals("Settings")){
			// Only the first Settings command across instances builds a new frame, because
			// settingsFlag is static.
			if (settingsFlag) {
				settingsFlag = false;
				mbframe=new MbSettingsFrame(settingsTitle, settingsModel);
				browserModel.setSettingsFrame(mbframe);
			}
			mbframe.setBounds(browserProperty.getMbSettingsWinPos());
			mbframe = browserModel.getSettingsFrame();
			// The MIB settings tab is added again when it is missing. The load dialog may have
			// taken mibPanel into itself, and a Swing component has only one parent.
			if(mbframe.tabpanel.indexOfTab(SnmpUtils.getString("Mib Settings")) == -1){
				mbframe.tabpanel.addTab(SnmpUtils.getString("Mib Settings"),mbframe.mibPanel);
			}
			// Current values are pushed into the frame before it is shown at 500 by 555 pixels.
			settingsModel.updateParams();
			mbframe.setSize(new Dimension(500,555));
			Utils.centerWindow(mbframe);
			// Escape acts as Cancel and Enter acts as OK. Closing the window also acts as Cancel.
			// These listeners are added on each Settings command.
			mbframe.addKeyListener(
					new KeyAdapter(){
						public void keyReleased(KeyEvent ke){
							if(ke.getKeyCode() == KeyEvent.VK_ESCAPE){
								mbframe.actionPerformed(new ActionEvent(this, 1, "Cancel"));
							}
							if(ke.getKeyCode()==KeyEvent.VK_ENTER){
								mbframe.actionPerformed(new ActionEvent(this, 2, "OK"));
							}
						}
					});
			mbframe.addWindowListener(
					new WindowAdapter(){
						public void windowClosing(WindowEvent we){
							mbframe.actionPerformed(new ActionEvent(this, 1, "Cancel"));
						}
					});
			mbframe.setVisible(true);

		}else if(ae.getActionCommand().equals("Find Node")){
			// The find dialog is built once, and initFindAll is set when no module is selected.
			// Later commands only show it again and give it focus.
			if(findDialog == null) {
				initFindAll = false;
				if(browserModel.getSelectedModule() == null){
					initFindAll = true;
				}
				if(findDialog == null){
					findDialog=new FindDialog((JFrame)SwingUtilities.getAncestorOfClass(Frame.class,this), tree);
				}
				findDialog.addSearchListener(this);
				Utils.centerWindow(findDialog);
				findDialog.show();
				findDialog.requestFocus();	
			}else{
				findDialog.setVisible(true);
				findDialog.requestFocus();	
			}
		}else if(ae.getActionCommand().equals("Debug")){
			// Built once: a toolbar, a CardLayout panel holding the debug log card and the decoder
			// card, and Clear and Close buttons. Closing the window turns model debugging off and
			// clears the log.
			if(debugWindow == null){
				debugWindow = new JFrame(SnmpUtils.getString("Debug"));
				debugWindow.setIconImage(debugIcon.getImage());
				debugWindow.addWindowListener(
						new WindowAdapter(){
							public void windowClosing(WindowEvent we) {
								browserModel.setDebug(false);
								debugText.setText("");
								isDebugEnabled = false;
							}
						});

				debugWindow.addComponentListener(new LocalComponentAdapter());
				debugWindow.setBounds(browserProperty.getDebugWinPos());
				debugWindow.toFront();

				ToolBar debugBar = setUpDebugToolBar();

				decodePanel = new JPanel();
				GridBagLayout gridbag = new GridBagLayout();
				decodePanel.setLayout(gridbag);
				// Decoder grid: row 0 holds the file field, row 1 the hex input with the Decode
				// button, and row 2 the decoded text across all three columns with four times the
				// vertical weight.
				GridBagConstraints c = new GridBagConstraints();  
				c.fill = GridBagConstraints.BOTH;
				JLabel fileLabel = null;
				JButton fileButton =null;
				// The file label, field and Browse button exist only outside applet mode, so
				// fileField stays null in an applet.
				if(applet == null){
					fileLabel = new JLabel(SnmpUtils.getString("File URL ") +" ");
					fileLabel.setFont(lfont);
					fileLabel.setForeground(Color.black);
					c.weightx = 0.0;
					c.gridx = 0;
					c.gridy = 0;
					c.insets = new Insets(5, 0, 0, 0);
					gridbag.setConstraints(fileLabel, c);
					decodePanel.add(fileLabel );

					fileField = new JTextField();
					fileField.addActionListener(this);
					fileField.setActionCommand("FileField");
					c.weightx = 1.0;
					c.gridx = 1;
					c.gridy = 0;
					c.insets = new Insets(5, 0, 0, 5);
					gridbag.setConstraints(fileField, c);
					decodePanel.add(fileField );

					fileButton = new JButton(SnmpUtils.getString("Browse"));
					fileButton.setActionCommand("Browse");
					fileButton.addActionListener(this);
					fileButton.setFont(lfont);
					c.weightx= 0.0;
					c.gridx = 2;
					c.gridy = 0;
					c.insets = new Insets(5, 0, 0, 0);
					gridbag.setConstraints(fileButton, c);
					decodePanel.add(fileButton );
				}

				JLabel hexPDULabel = new JLabel(SnmpUtils.getString("Hex PDU ") + " ");
				hexPDULabel.setFont(lfont);
				hexPDULabel.setForeground(Color.black);
				c.weightx= 0.0;
				c.gridx = 0;
				c.gridy = 1;
				c.insets = new Insets(5, 0, 5, 0);
				gridbag.setConstraints(hexPDULabel, c);
				decodePanel.add(hexPDULabel);

				hexArea = new JTextArea();
				JScrollPane decodePanel1 = new JScrollPane(hexArea);
				c.weightx = 1.0;
				c.weighty = 1.0;
				c.gridx = 1;
				c.gridy = 1;
				c.insets = new Insets(5, 0, 5, 5);
				gridbag.setConstraints(decodePanel1, c);
				decodePanel.add(decodePanel1);

				JButton decode = new JButton(SnmpUtils.getString("Decode"));
				decode.setActionCommand("Decode");
				decode.addActionListener(this);
				decode.setFont(lfont);
				c.weightx= 0.0;
				c.weighty= 0.0;
				c.gridx = 2;
				c.gridy = 1;
				c.fill = GridBagConstraints.NONE;
				c.insets = new Insets(5, 0, 5, 0);

				gridbag.setConstraints(decode, c);
				decodePanel.add(decode );

				decodePanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

				decodeText = new JTextArea();
				decodeText.setEditable(false);
				decodeText.setBackground(new Color(220,220,220));
				decodeText.setLineWrap(true);
				JScrollPane decodePanel2 = new JScrollPane(decodeText);
				c.weightx = 1.0;
				c.weighty= 4.0;
				c.gridx = 0;
				c.gridy = 2;
				c.gridwidth = 3;
				c.fill = GridBagConstraints.BOTH;
				c.insets = new Insets(0, 0, 0, 0);
				gridbag.setConstraints(decodePanel2, c);
				decodePanel.add(decodePanel2);

				debugText = new JTextArea();
				debugText.setEditable(false);
				debugText.setBackground(new Color(220,220,220));
				debugText.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
				debugText.setLineWrap(true);
				scrollPanel1 = new JScrollPane(debugText);
				debugPanel = new JPanel();
				// The log card is added first and the decoder card last. The first and last calls
				// of the CardLayout switch between them.
				debugPanel.setLayout(new CardLayout());
				debugPanel.add( scrollPanel1, "scrollPanel1");
				debugPanel.add( decodePanel, "decodePanel");

				JButton button1 = new JButton(SnmpUtils.getString("Clear"));
				button1.setActionCommand("Clear Debug");
				JButton button2 = new JButton(SnmpUtils.getString("Close"));
				button2.setActionCommand("Close");
				button1.addActionListener(this);
				button1.setFont(lfont);
				button2.addActionListener(this);
				button2.setFont(lfont);
				JPanel panel  =new JPanel();
				panel.add(button1);
				panel.add(button2);
				debugWindow.getContentPane().add(BorderLayout.NORTH, debugBar);
				debugWindow.getContentPane().add(BorderLayout.CENTER, Utils.minSize(debugPanel,400,500));
				debugWindow.getContentPane().add(BorderLayout.SOUTH, panel);
			}

			// Each Debug command turns model debugging on and shows the window, reusing it if it
			// was built before.
			browserModel.setDebug(true);
			isDebugEnabled = true;
			Utils.centerWindow(debugWindow);
			debugWindow.setVisible(true);
		}else if(ae.getActionCommand().equals("Save Debug Messages As...")){
			// Saving debug output is refused in applet mode.
			if(applet != null){
				JOptionPane.showMessageDialog(this,SnmpUtils.getString("MibBrowser Applet does not save\n MibBrowser Debug Messages into files"),SnmpUtils.getString("Warning Message"), JOptionPane.INFORMATION_MESSAGE);
			}else{
				if(saveDlg == null) {
					saveDlg = new JFileChooser();
					saveDlg.setCurrentDirectory(new File(System.getProperty("user.dir")));
				}
				// The dialog title and the saved document depend on which card is showing: the
				// debug log, or otherwise the decoder output.
				if(debugText.isShowing()){
					saveDlg.setDialogTitle(SnmpUtils.getString("Save MibBrowser Debug Messages As..."));
				}else{
					saveDlg.setDialogTitle(SnmpUtils.getString("Save SNMP Decoder Messages As..."));
				}
				saveDlg.setVisible(true);
				TextWriter tw = null;
				// Same replace-or-retry loop as for saving results.
				while(saveDlg.showSaveDialog(this) == JFileChooser.APPROVE_OPTION ) {
					File selFile = saveDlg.getSelectedFile();
					if(selFile == null) {
						return;
					}
					m_sCurrFile = selFile.getName();
					m_sCurrDir = saveDlg.getCurrentDirectory().toString();
					File outFile = new File(m_sCurrDir, m_sCurrFile);
					if(outFile.exists()) {
						Object[] options = {"Yes","No"};
						if(JOptionPane.showOptionDialog(
								this,SnmpUtils.getString("File already exists.\nDo you want to replace it?"),SnmpUtils.getString("Warning Message"),
								JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,
								null, options, options[0]) != 0)
							continue;
					}
					if(debugText.isShowing()){
						tw = new TextWriter(outFile, debugText.getDocument());
					}else{
						tw = new TextWriter(outFile, decodeText.getDocument());
					}
					tw.start();
					break;
				}
			}
		}else if(ae.getActionCommand().equals("Print Debug Messages...")) {
			PrintJob pjob = null;
			try {
				JFrame parent=null;
				try{
					parent=(JFrame)getTopLevelAncestor();
				}catch(Exception ee){}

				if(parent == null)
					parent=new JFrame();

				// Prints the debug log if it is showing, otherwise the decoder output. Nothing
				// prints when no print job or graphics is returned.
				pjob = getToolkit().getPrintJob(parent,SnmpUtils.getString("Print"), null);
				if(pjob!=null) {
					Graphics pg = pjob.getGraphics();
					if(pg!=null) {
						TextPrinter print;
						if(debugText.isShowing()){
							print= new TextPrinter(pg, pjob, debugText.getDocument());
						}else{
							print = new TextPrinter(pg, pjob, decodeText.getDocument());
						}
						print.start();
					}
				}
			}catch(Exception e){
				Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Print error: ")+" "+e.getMessage());
				if(snmptasks.getDebug()){
					e.printStackTrace();
				}
			}
		}else if(ae.getActionCommand().equals("Snmp Decoder")){
			((CardLayout)debugPanel.getLayout()).last(debugPanel);
			// Switches to the decoder card and puts the debug log, or only its selected part, into
			// the hex area, then decodes it.
			debugWindow.setTitle(SnmpUtils.getString("Snmp Decoder"));
			hexArea.setText("");

			// Without a selection the whole log is copied. With a selection, only that text is
			// decoded, and then the whole log is selected.
			if(debugText.getSelectedText() == null){	
				hexArea.setText(debugText.getText());
				decodeString(hexArea.getText());
			}else{
				hexArea.setText(debugText.getSelectedText());
				decodeString(hexArea.getText());
				debugText.selectAll();
			}
			// The save and print buttons are missing in applet mode, because setUpDebugToolBar
			// leaves those array slots null, so their tips are set only outside it. The third
			// button now leads back to the debug card.
			if(applet == null){
				dbuttons[0].setToolTipText(SnmpUtils.getString("Save MibBrowser Decoder Results"));
				dbuttons[1].setToolTipText(SnmpUtils.getString("Print MibBrowser Decoder Results"));
			}
			dbuttons[2].setIcon(debugIcon);
			dbuttons[2].setActionCommand("Debug Panel");
			dbuttons[2].setToolTipText(SnmpUtils.getString("Debug"));
			// The decoder is created on first use with the tasks' security provider.
			if(decoder == null) {
				decoder = new SnmpDecoder(snmptasks.getSecurityProvider());
			}
		}else if (ae.getActionCommand().equals("Debug Panel")){
			((CardLayout)debugPanel.getLayout()).first(debugPanel);
			// The reverse switch: the first card, with the third button again opening the decoder.
			debugWindow.setTitle(SnmpUtils.getString("Debug"));
			if(applet == null){
				dbuttons[0].setToolTipText(SnmpUtils.getString("Save MibBrowser Debug Results"));
				dbuttons[1].setToolTipText(SnmpUtils.getString("Print MibBrowser Debug Results"));
			}
			dbuttons[2].setIcon(decoderIcon);
			dbuttons[2].setActionCommand("Snmp Decoder");
			dbuttons[2].setToolTipText(SnmpUtils.getString("Snmp Decoder"));
		}else if(ae.getActionCommand().equals("Decode File") ){
			// Decode File needs a non-empty path. Pressing Enter in the file field sends
			// FileField, which decodes without that check.
			if(!fileField.getText().trim().equals("")){
				decodeFile();
			}
		}else if(ae.getActionCommand().equals("FileField")) {
			decodeFile(); 
		}else if(ae.getActionCommand().equals("Browse")) {
			// The chosen file's folder and name are written into the file field, and the file is
			// decoded at once.
			JFileChooser jfc = new JFileChooser();
			jfc.setDialogTitle(SnmpUtils.getString("Load Debug File"));
			jfc.setCurrentDirectory(new File(System.getProperty("user.dir")));
			jfc.addChoosableFileFilter(jfc.getAcceptAllFileFilter());
			jfc.setVisible(true);
			if(jfc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				File f = jfc.getSelectedFile();
				if(f == null) {
					return;
				}
				String file = f.getName();
				String dir = jfc.getCurrentDirectory().toString();
				if(dir != null && file != null) {
					dir = dir.trim()+(File.separator);
					fileField.setText(dir+file);
				}
				decodeFile();
			}
		}else if (ae.getActionCommand().equals("Decode") ){
			decodeString(hexArea.getText());
		}else if ( ae.getActionCommand().equals("Help")) {
			// Outside applet mode, a set help URL is used first. Otherwise the first existing of
			// three local help paths is opened, with help/index.html as the fallback.
			URL url = null;
			if(applet == null){
				if(helpurl!=null){
					(new BrowserAction(helpurl)).start();
				}else{
					BrowserAction baction=null;
					if(new File("../help/mibbrowser.chm").exists()){
						baction = new BrowserAction("../help/mibbrowser.chm");
					}else if(new File("help/mibbrowser.chm").exists()){
						baction = new BrowserAction("help/mibbrowser.chm");
					}else if(new File("../help/mibbrowser/index.html").exists()){
						baction = new BrowserAction("../help/mibbrowser/index.html");
					}else{
						baction = new BrowserAction("help/index.html");
					}
					baction.start();
				}
			}else{
				// In applet mode the document base is cut before its last "MibBrowser/" and
				// "help/index.html" is appended. If that marker is absent, url stays null.
				if(helpurl == null){
					String docbase=applet.getDocumentBase().toString().replace('\\','/');
					int lastIndex = 0;
					if((lastIndex = docbase.lastIndexOf("MibBrowser/")) != -1) {   
						docbase = docbase.substring(0,lastIndex);
						try{
							url = new URL(docbase+"help/index.html");
						}catch(Exception ee){}
					}
				}else{
					url = helpurl;
				}
				applet.getAppletContext().showDocument(url,"_blank");
			}
		} else if (ae.getActionCommand().equals("Manageengine Link")) {
			try{
				
				// The tools window is built later, on the event thread.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						   MoreFreeTools_ScrollerPanel panel = new MoreFreeTools_ScrollerPanel();
				           panel.createAndShowGUI();
				           panel.frame.setIconImage(createImageIcon("logo.png").getImage());
						   panel.transferFocus();
						   panel.toFront();
					}
				});
				
				
			}catch(Exception e){
				logErrorMessage(SnmpUtils.getString("Error in Reading the File: ")+" "+ e);
			}
			 
		} else if (ae.getActionCommand().equals("About")) {
			// Builds an undecorated window showing the about image, unless one is already open.
			if (!aboutInit) {
				aboutInit = true;
				aboutWin = new JWindow();
				aboutWin.setBackground(Color.white);
				JButton button = new JButton(new ImageIcon(this.getClass().getResource("images/about.jpg")));
				aboutWin.getContentPane().add(button);
				aboutWin.setSize(new Dimension(505, 275));
				Utils.centerWindow(aboutWin);
				// Escape or a click on the image disposes the window and clears aboutInit.
				aboutWin.addKeyListener(new KeyAdapter() {
					public void keyReleased(KeyEvent ke) {
						JWindow awin = (JWindow) ke.getSource();
						if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
							awin.dispose();
							awin = null;
							aboutInit = false;
						}
					}
				});
				button.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						JButton b = (JButton) ae.getSource();
						JWindow awin = (JWindow) b.getTopLevelAncestor();
						awin.dispose();
						awin = null;
						aboutInit = false;
					}
				});
				aboutWin.setVisible(true);
			}
			// The open window is asked for focus, whether it was just built or already showing.
			aboutWin.requestFocus();

		}else if(ae.getActionCommand().equals("Add")){
			// Adds the current OID and value as a varbind in the tasks object.
			snmptasks.addVarBindList();

		}else if(ae.getActionCommand().equals("Edit")){
			// Edit saves the current OID and value, loads the selected varbind into those fields,
			// and swaps the button card to the OK/Cancel pair. With no selection or an empty list,
			// nothing changes.
			if(!display.varbindList.isSelectionEmpty()) {
				if(snmptasks.multiOids.size()==0)
					return;
				int index = display.varbindList.getSelectedIndex();
				tempOid = display.oid.getText().trim();
				tempVal = (String)display.setval.getSelectedItem();
				display.oid.setText((snmptasks.multiOids.elementAt(index)).toString());
				if(snmptasks.values.elementAt(index) != null) {
					display.setval.setSelectedItem((snmptasks.values.elementAt(index)).toString());
				}
				((CardLayout)display.cardPanel2.getLayout()).show(display.cardPanel2,"butt2Panel");
			}
		}else if(ae.getActionCommand().equals("OK")){
			// OK writes the edited varbind back, then restores the Add/Edit/Delete buttons.
			snmptasks.editVarBindList();
			((CardLayout)display.cardPanel2.getLayout()).show(display.cardPanel2,"butt1Panel");

		}else if(ae.getActionCommand().equals("Cancel")){
			// Cancel restores the OID and value saved by Edit.
			display.oid.setText(tempOid);
			display.setval.setSelectedItem(tempVal);
			((CardLayout)display.cardPanel2.getLayout()).show(display.cardPanel2,"butt1Panel");

		}else if(ae.getActionCommand().equals("Delete")){
			// Delete does nothing while the varbind list is empty.
			if(snmptasks.multiOids.size()==0)
				return;
			snmptasks.removeVarBindList();

		}else if(ae.getActionCommand().equals("Clear Debug")){
			// Clears the visible card: the log, or else the decoder output and the hex input.
			if(debugText.isShowing()){
				debugText.setText("");
			}else{
				decodeText.setText("");
				hexArea.setText("");
			}
		}
		else if(ae.getActionCommand().equals("Close")){
			// Hides the debug window and stops model debugging, clearing the log, the decoder
			// output and the hex input. The window object is kept, so the next Debug command
			// reuses it.
			debugWindow.setSize(debugWindow.getSize());
			isDebugEnabled = false;
			debugWindow.dispose();

			browserModel.setDebug( false);
			debugText.setText("");
			decodeText.setText("");
			hexArea.setText("");
		}else if(ae.getActionCommand().equals("ToolBar")){
			// The toolbar follows the state of the ToolBar check box.
			if(toolbarItem.getState() == true){
				toolbar.setVisible( true);
			}else {
				toolbar.setVisible( false);
			}
			this.validate();
			this.invalidate();
		}else if(ae.getActionCommand().equals("Result Display")){
			// Radio items of the Display menu map onto setMibBrowserDisplayView.
			setMibBrowserDisplayView(SHOW_RESULT_DISPLAY);
		}else if(ae.getActionCommand().equals("MIB Description")){
			setMibBrowserDisplayView(SHOW_MIB_DESCRIPTION);
		}else if(ae.getActionCommand().equals("Multi-Varbind")){
			setMibBrowserDisplayView(SHOW_MULTI_VARBIND);
		}else if(ae.getActionCommand().equals("Exit")){
			// Asks for confirmation only when no confirmation is open.
			if (!conExitOpen)
			{
				if(confirmExit()){
					
					// Device data is written before the JVM exits.
					parse.writeDataVectorToFile();
					System.exit(0);
					}
			}
		}
		else {
			// Recent-MIB menu items get no explicit command, so their command is the module name
			// they show, and it is looked up in mibHashtable. An empty file name is only logged,
			// and a name not in the table does nothing.
			String actionStr = ae.getActionCommand();

			String fileName = (String)mibHashtable.get(actionStr);
			if(fileName != null){
				if(!fileName.equals("")){
					String storedName = fileName;
					// The file is quoted when it contains a space, but storedName keeps the
					// unquoted form for the config entry.
					if(fileName.indexOf(" ")!=-1){
						fileName="\""+fileName+"\"";
					}
					try{
						display.showDisplayText(SnmpUtils.getString("Loading MIBs ")+ " " + fileName + "\n");
						tree.addMibs(fileName);	
						display.showDisplayText(SnmpUtils.getString("MIB(s) Loaded Successfully.")+"\n");
					}catch(FileNotFoundException fe){
						Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Could not find the Specified Mib")+" "+fe); 
					}catch(IOException ie){
						Utils.err(SnmpUtils.getString("IOException occured:")+" "+ie);  
					}catch(MibException me){
						if(browserModel.browser.tree.mibOps.getErrorModuleNames().size() > 0){
							ErrorDialog errdialog = new ErrorDialog(browserModel.browser.tree.mibOps);
							errdialog.appendErrorMessage();
							errdialog.setModal(true);
							errdialog.setVisible(true);
						}else{ 
							Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Error loading Mib: ")+" "+ fileName +"\n"+me);
						}
					}catch(Exception e6){
						Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Exception: ")+" "+ e6);
					}

					// After the load attempt, successful or not, the item moves to the top of the
					// recent list and its entry moves to the end of MibFiles.store.
					reArrangeMenu(actionStr);
					reWriteConfig(storedName+"|"+actionStr);
				}else{
					logErrorMessage("Action: "+ae.getActionCommand());
				}
			}
		}


	}

	/**
	 * Shows a yes/no dialog. conExitOpen stays true on yes, so a later Exit command does nothing
	 * more, and it is cleared on any other answer.
	 */
	private boolean confirmExit(){
		conExitOpen = true;
		int choice=JOptionPane.showConfirmDialog(this, SnmpUtils.getString("Do you want to really quit"),SnmpUtils.getString("Confirm Exit"),JOptionPane.YES_NO_OPTION);
		if(choice != JOptionPane.YES_OPTION){
			conExitOpen = false;
		}
		return (choice==JOptionPane.YES_OPTION)?true:false;
	}

	/**
	 * Fills the description window. With no tree selection, the OID typed in the field is used.
	 * Otherwise the node's MIB object is used, or the node itself for traps and textual
	 * conventions.
	 */
	public void showMibDescription(){  
		if(selectedNode == null){
			String name = null;
			// Empty or unresolvable OID text does nothing. Text that resolves to an OID with no
			// MIB node shows an error.
			if(display.oid.getText().trim()!= "" && tree.mibOps.getSnmpOID(display.oid.getText().trim()) != null){
				MibNode mibNode = tree.mibOps.getMibNode(tree.mibOps.getSnmpOID(display.oid.getText().trim()));
				if(mibNode == null){
					JOptionPane.showMessageDialog(this,SnmpUtils.getString("MibNode Unavailable for OID."),SnmpUtils.getString("Error Message"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				// A new description window is made only when none is visible; a visible one is
				// reused.
				if(!MibDescription.visibilitystate){
					mibdescr = new MibDescription();
				}

				descriptionOpen = true;
				mibdescr.setMibOperations(tree.mibOps);
				mibdescr.setMibNodeDescription(mibNode);
			}
		}else if(selectedNode.getUserObject() != null){
			if(!MibDescription.visibilitystate){
				mibdescr = new MibDescription();
			}


			if(mibdescr != null){
				mibdescr.setMibOperations(tree.mibOps);
				descriptionOpen = true;
				mibdescr.setMibNodeDescription(selectedNode.getUserObject());
			}
		}
		else if(selectedNode.isMibTrap() || selectedNode.isMibTC()) {
			if(!MibDescription.visibilitystate)
			{
				mibdescr = new MibDescription();
			}
			mibdescr.setMibOperations(tree.mibOps);
			descriptionOpen = true;
			mibdescr.setMibNodeDescription(selectedNode);
		}
		else{
			JOptionPane.showMessageDialog(this,SnmpUtils.getString("No Description for the item selected"),SnmpUtils.getString("Information"), JOptionPane.INFORMATION_MESSAGE);
		}
	}


	/**
	 * Blanks each description field of the display. The unload commands call it.
	 */
	public void removeMibDescription(){
		display.descr.setText("");
		display.syntax.setText("");
		display.access.setText("");
		display.status.setText("");
		display.reference.setText("");
		display.nodeoid.setText("");
		display.index.setText("");
	}


	public TrapViewer getTrapViewer(){
		return trap;
	}

	/**
	 * Splits the text into lines and each line into space- or tab-separated hex tokens. Each token
	 * becomes one byte from its low 8 bits, so "1FF" gives 0xFF. Bytes collect across lines until
	 * a non-hex token or the end of input, then are decoded as one PDU. For example, "30 0A"
	 * followed by "02 01" forms one 4-byte PDU, while "30 0A zz 02" decodes 30 0A and drops the
	 * rest of that line.
	 */
	private void decodeString(String str){
		// Output is cleared first, so only results for the current input are shown. Null input
		// leaves it empty.
		decodeText.setText("");
		if(str != null) {
			StringTokenizer st = new StringTokenizer(str, "\n");
			Vector inpbytes = new Vector();
			boolean flag = false;
			while(st.hasMoreElements()){
				StringTokenizer linSt = new StringTokenizer(st.nextToken(), " \t");
				while (linSt.hasMoreElements()) {
					try{
						byte hex = (byte)(Integer.parseInt((String) linSt.nextToken(),16)& 0xff);
						inpbytes.addElement(new Byte(hex));
						flag = false;
					}catch(NumberFormatException ne) {
						flag = true;
						break;
					}
				}
				// decode the bytes gathered so far at a non-hex token or at the end of input
				if ((flag) || (!flag && !st.hasMoreElements())) {
					if(inpbytes.size()>0){
						byte[] pdu = new byte[inpbytes.size()];
						for(int j=0; j<inpbytes.size(); j++)
							pdu[j] = ((Byte)inpbytes.elementAt(j)).byteValue();
						flag = false;
						inpbytes.removeAllElements();
						// Created here when the Decode button is used before the decoder card was
						// ever opened.
						if(decoder == null) {
							decoder = new SnmpDecoder(snmptasks.getSecurityProvider());
						}
						// Each decoded PDU adds one line: the decoder's result string on success,
						// its error string otherwise.
						if((decoder.decode(pdu))== true){
							decodeText.append(decoder.getResultString()+"\n");
						}else{
							decodeText.append(decoder.getErrorString()+"\n");
						}
					}
				}
			}
		}
	}
	/**
	 * Reads the file named in the file field into a byte array sized by available(), shows the
	 * text in the hex area and decodes it. On a read error the error is logged and decodeString
	 * gets null, which only clears the output.
	 */
	private void decodeFile() {
		String pd = null;
		try{
			FileInputStream fw = new FileInputStream(fileField.getText());
			byte[] pdu = new byte[fw.available()];
			fw.read(pdu);
			pd = new String(pdu);
			hexArea.setText(pd);
			fw.close();
		}catch (Exception ee){
			logErrorMessage(SnmpUtils.getString("Error in Reading the File: ")+" "+ee);
		}
		decodeString(pd);
	}
	JMenu fileMenu= null;
	JMenuItem loadItem = null;
	JMenuItem unloadItem = null;
	JMenuItem unloadallItem = null;
	JMenuItem saveItem = null;
	JMenuItem printItem = null;
	JMenuItem mibmenu = null;
	JMenuItem loadallItem = null;
	/**
	 * Number of recent-MIB items in the File menu. addMibMenu keeps it at no more than 5.
	 */
	int mibcount=0;

	JMenu editMenu = null;
	JMenuItem generalsettingsItem = null;
	JMenuItem findItem = null;

	JMenu viewMenu = null;
	JMenu displayMenu = null;
	JRadioButtonMenuItem resultItem = null;
	JRadioButtonMenuItem mibdescrItem = null;
	JRadioButtonMenuItem multivarItem = null;
	JCheckBoxMenuItem toolbarItem = null;
	JMenuItem trapItem = null;
	JMenuItem linegraphItem = null;
	JMenuItem bargraphItem = null;
	JMenuItem tableItem = null;
	JMenuItem descrItem = null;
	JMenuItem debugItem = null;

	JMenu operationsMenu = null;
	JMenuItem getItem = null;
	JMenuItem getnextItem = null;
	JMenuItem getbulkItem = null;
	JMenuItem walkItem = null;
	JMenuItem setItem = null;
	JMenuItem stopItem = null;
	JMenuItem clearItem = null;

	JMenu helpMenu = null;
	JMenuItem helpItem = null;
	JMenuItem aboutItem = null;

	/**
	 * Builds the five menus. Each item's command goes to actionPerformed. Save and Print are
	 * disabled in applet mode, and GETBULK starts disabled.
	 */
	private JMenuBar setUpMenuBar(){
		menuBar = new JMenuBar();
		menuBar.add(fileMenu=SnmpUtils.createJMenu("File",'F','F'));
		menuBar.add(editMenu=SnmpUtils.createJMenu("Edit",'E','E'));
		menuBar.add(viewMenu=SnmpUtils.createJMenu("View",'V','V'));
		menuBar.add(operationsMenu=SnmpUtils.createJMenu("Operations",'O','O'));
		menuBar.add(helpMenu=SnmpUtils.createJMenu("Help",'H','H'));

		fileMenu.add(loadItem=SnmpUtils.createJMenuItem("Load MIB",'o','o'));
		loadItem.setActionCommand("Load MIB");
		loadItem.addActionListener(this);
		loadItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK));

		fileMenu.add(unloadItem=SnmpUtils.createJMenuItem("UnLoad MIB",'d','d'));
		unloadItem.setActionCommand("UnLoad MIB");
		unloadItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0));
		unloadItem.addActionListener(this);

		fileMenu.add(loadallItem=SnmpUtils.createJMenuItem("Load All MIBs",'a','a'));
		loadallItem.setActionCommand("Load All MIBs");
		loadallItem.addActionListener(this);
		loadallItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK));

		fileMenu.add(unloadallItem=SnmpUtils.createJMenuItem("UnLoad All MIBs",'U','U'));
		unloadallItem.setActionCommand("UnLoad All MIBs");
		unloadallItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyEvent.CTRL_MASK));
		unloadallItem.addActionListener(this);

		fileMenu.addSeparator();

		fileMenu.add(saveItem=SnmpUtils.createJMenuItem("Save Results As...",'S','S'));
		if(applet != null){
			saveItem.setEnabled(false);
		}
		saveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK));
		saveItem.setActionCommand("Save Results As...");
		saveItem.addActionListener(this);

		fileMenu.add(printItem=SnmpUtils.createJMenuItem("Print Results...",'P','P'));
		printItem.setActionCommand("Print Results...");
		printItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK));
		printItem.addActionListener(this);
		if(applet != null){
			printItem.setEnabled(false);
		}

		editMenu.add(generalsettingsItem=SnmpUtils.createJMenuItem("Settings", 'S','S'));
		generalsettingsItem.setActionCommand("Settings");
		generalsettingsItem.addActionListener(this);
		generalsettingsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.ALT_MASK));

		editMenu.addSeparator();
		editMenu.add(findItem=SnmpUtils.createJMenuItem("Find Node",'F','F'));
		findItem.setActionCommand("Find Node");
		findItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK));
		findItem.addActionListener(this);

		viewMenu.add(trapItem=SnmpUtils.createJMenuItem("Trap Viewer",'p','p'));
		trapItem.setActionCommand("Trap Viewer");
		trapItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.ALT_MASK));
		trapItem.addActionListener(this);

		viewMenu.add(linegraphItem=SnmpUtils.createJMenuItem("Line Graph",'L','L'));
		linegraphItem.setActionCommand("Line Graph");
		linegraphItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.ALT_MASK));
		linegraphItem.addActionListener(this);

		viewMenu.add(bargraphItem=SnmpUtils.createJMenuItem("Bar Graph",'B','B'));
		bargraphItem.setActionCommand("Bar Graph");
		bargraphItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.ALT_MASK));
		bargraphItem.addActionListener(this);   

		viewMenu.add(tableItem=SnmpUtils.createJMenuItem("Snmp Table",'T','T'));
		tableItem.setActionCommand("Snmp Table");
		tableItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.ALT_MASK));
		tableItem.addActionListener(this);   

		viewMenu.add(descrItem=SnmpUtils.createJMenuItem("Description",'s','s'));
		descrItem.setActionCommand("Description");
		descrItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.ALT_MASK ));
		descrItem.addActionListener(this);   

		viewMenu.add(debugItem=SnmpUtils.createJMenuItem("Debug",'g','g'));
		debugItem.setActionCommand("Debug");
		debugItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.ALT_MASK));
		debugItem.addActionListener(this);

		viewMenu.addSeparator();
		// Starts checked, matching the toolbar made visible in setup.
		viewMenu.add(toolbarItem=SnmpUtils.createJCheckBoxMenuItem("ToolBar",'r','r'));
		toolbarItem.setActionCommand("ToolBar");
		toolbarItem.setSelected(true);
		toolbarItem.addActionListener(this);

		viewMenu.addSeparator();
		viewMenu.add(displayMenu=SnmpUtils.createJMenu("Display",'D','D'));
		displayMenu.setActionCommand("Display");
		displayMenu.addActionListener(this);

		// The three view items share one group, so only one is marked at a time.
		ButtonGroup btGroup=new ButtonGroup();
		btGroup.add(resultItem = SnmpUtils.createJRadioButtonMenuItem("Result Display",'u','u'));
		resultItem.setActionCommand("Result Display");
		resultItem.addActionListener(this);
		btGroup.add(mibdescrItem = SnmpUtils.createJRadioButtonMenuItem("Mib Description",'I','I'));
		mibdescrItem.setActionCommand("MIB Description");
		mibdescrItem.addActionListener(this);    
		btGroup.add(multivarItem = SnmpUtils.createJRadioButtonMenuItem("Multi-Varbind",'V','V'));
		multivarItem.setActionCommand("Multi-Varbind");
		multivarItem.setMnemonic('V');
		multivarItem.addActionListener(this);
		displayMenu.add(resultItem);
		displayMenu.add(mibdescrItem);
		displayMenu.add(multivarItem);

		operationsMenu.setMnemonic('O');
		operationsMenu.add(getItem = SnmpUtils.createJMenuItem("GET", 'G','G'));
		getItem.setActionCommand("Get");
		getItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, KeyEvent.CTRL_MASK));
		getItem.addActionListener(this);

		operationsMenu.add(getnextItem = SnmpUtils.createJMenuItem("GETNEXT", 'N','N'));
		getnextItem.setActionCommand("GetNext");
		getnextItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK));
		getnextItem.addActionListener(this);

		operationsMenu.add(getbulkItem = SnmpUtils.createJMenuItem("GETBULK", 'B','B'));
		getbulkItem.setActionCommand("GetBulk");
		getbulkItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.CTRL_MASK));
		getbulkItem.addActionListener(this);
		// GETBULK starts disabled here, as its toolbar button does.
		getbulkItem.setEnabled(false);

		operationsMenu.add(walkItem = SnmpUtils.createJMenuItem("SNMPWALK", 'W','W'));
		walkItem.setActionCommand("Snmp Walk");
		walkItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.CTRL_MASK));	
		walkItem.addActionListener(this);  

		operationsMenu.add(setItem = SnmpUtils.createJMenuItem("SET", 'S','S'));
		setItem.setActionCommand("Set");
		setItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK));
		setItem.addActionListener(this);
		operationsMenu.addSeparator();

		operationsMenu.add(stopItem = SnmpUtils.createJMenuItem("Stop", 'p', 'p'));
		stopItem.setActionCommand("Stop");
		stopItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK));
		stopItem.addActionListener(this);

		operationsMenu.add(clearItem = SnmpUtils.createJMenuItem("Clear",'l','l'));
		clearItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L,KeyEvent.CTRL_MASK));
		clearItem.setActionCommand("Clear");
		clearItem.addActionListener(this);

		helpMenu.setMnemonic('H');
		helpMenu.add(helpItem=SnmpUtils.createJMenuItem("Help",'H','H'));
		helpItem.setActionCommand("Help");
		helpItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
		helpItem.addActionListener(this);

		helpMenu.addSeparator();
		helpMenu.add(aboutItem=SnmpUtils.createJMenuItem("About MibBrowser ...",'A','A'));
		aboutItem.setActionCommand("About");
		aboutItem.addActionListener(this);

		// Fonts are applied once the items exist, since setMenuFont walks the built menus.
		setMenuFont(lfont);

		return menuBar;
	}

	/**
	 * Adds a recent-MIB item to the File menu. Outside applet mode, when the last item's text is
	 * "Exit", new items go before the last two entries; otherwise, and in applet mode, they go at
	 * the end. The first item gets a separator before it. Each item's action command is its text.
	 */
	public void addMibMenu(String menuName){
		if(mibcount == 0){
			if (applet == null && !fileMenu.getItem(fileMenu.getItemCount()-1).getText().equals(SnmpUtils.getString("Exit")) ){
				fileMenu.insertSeparator(fileMenu.getItemCount());	
				mibmenu = new JMenuItem(menuName);
				mibmenu.setFont(getMenuFont());
				fileMenu.insert(mibmenu,fileMenu.getItemCount());
				mibcount++;
				mibmenu.addActionListener(this);
				return;
			}

			// When the last item is "Exit", the separator goes before the last two entries.
			if(applet == null){
				fileMenu.insertSeparator(fileMenu.getItemCount()-2);
			}
			if(applet !=null){
				fileMenu.insertSeparator(fileMenu.getItemCount());	
			}
			mibmenu = new JMenuItem(menuName);
			mibmenu.setFont(getMenuFont());
			if(applet !=null){
				fileMenu.insert(mibmenu,fileMenu.getItemCount());
			}

			if(applet ==null){
				fileMenu.insert(mibmenu,fileMenu.getItemCount()-2);
			}
			mibcount++;
			mibmenu.addActionListener(this);
		}else {
			// At the cap of 5, the item three from the end is dropped, along with its mibHashtable
			// entry, before the new one is added.
			if (mibcount == 5){
				mibmenu = (JMenuItem)fileMenu.getItem(fileMenu.getItemCount()-3);
				String menuname = mibmenu.getText();
				mibHashtable.remove(menuname);
				fileMenu.remove(mibmenu);
				mibcount --;
			} 

			// Later items follow the same placement rule as the first, without a new separator.
			if (applet == null && !fileMenu.getItem(fileMenu.getItemCount()-1).getText().equals(SnmpUtils.getString("Exit"))){
				mibmenu = new JMenuItem(menuName);
				mibmenu.setFont(getMenuFont());
				fileMenu.insert(mibmenu,fileMenu.getItemCount() );	
				mibcount++;
				mibmenu.addActionListener(this);
			}else {
				mibmenu = new JMenuItem(menuName);
				mibmenu.setFont(getMenuFont());
				if(applet == null){
					fileMenu.insert(mibmenu,fileMenu.getItemCount()-2);
				}
				if(applet !=null){
					fileMenu.insert(mibmenu,fileMenu.getItemCount() );	
				}
				mibcount++;
				mibmenu.addActionListener(this);
			} 
		}
	}

	/**
	 * Searches File menu items from index 6 on for one whose text equals the module name, and
	 * moves it to index 8. With only the built items, index 6 is Print, 7 the recent-MIB
	 * separator, and 8 the first recent item.
	 */
	public void reArrangeMenu(String menuName){
		boolean flag = false;
		int itemCount = fileMenu.getItemCount();
		// Separators come back as null from getItem and are skipped by the null check.
		for(int i =6 ; i <itemCount;i++) {
			mibmenu = (JMenuItem)fileMenu.getItem(i);
			if(mibmenu != null && mibmenu.getText().equals(menuName)) {
				flag = true;
				break;
			}
		}
		if(flag){
			fileMenu.remove(mibmenu);
			fileMenu.insert(mibmenu,8);
			fileMenu.validate();
		}
	}
	/**
	 * Moves a "file|module" entry to the end of pathModuleVector and writes the whole list back.
	 * For example, [a|A, b|B, c|C] with "a|A" becomes [b|B, c|C, a|A]. An entry that is missing or
	 * already last writes nothing.
	 */
	public void reWriteConfig(String str) {

		if(pathModuleVector == null || pathModuleVector.isEmpty())
			return;
		if(pathModuleVector.contains(str) && !(pathModuleVector.lastElement()).equals(str))
			pathModuleVector.removeElement(str);
		else 
			return;

		pathModuleVector.addElement(str);
		// This marker line is dropped before writing, as readAppletConfig also does.
		if(pathModuleVector.contains("Cannot get. File does not exist.")){
			pathModuleVector.removeElement("Cannot get. File does not exist.");
		} 
		int size = pathModuleVector.size();


		// In applet mode the whole list goes to the server, unless PROTOCOL is "2" or the SAS
		// client does not allow file access.
		if(applet !=null) {

			String rwrContent = "";
			StringBuffer rwrBuffer = new StringBuffer("");
			for(int j=0; j<size; j++){
				rwrBuffer.append((String)pathModuleVector.elementAt(j));
				rwrBuffer.append("\n");
			}
			rwrContent = rwrBuffer.toString();
			byte[] content = new byte[rwrContent.length()];
			try{
				content = rwrContent.getBytes();
				if(applet != null){
					String ipProto = applet.getParameter("PROTOCOL");
					if(ipProto !=null && ipProto.trim().equals("2")){
						return;
					}
				}
				if(sasclient != null){
					if(sasclient.isFileReadWrite()){
						sasclient.saveFile("MibFiles.store",content);
					}
				}
			}catch(Exception e){
				logErrorMessage(SnmpUtils.getString("Error : ")+" "+e.getMessage());
				e.printStackTrace();
			}
			return;
		}

		try{
			StringBuilder confpath = new StringBuilder();
			confpath.append(snmptasks.browser.getConfDir());
			confpath.append("MibFiles.store");
			// Outside applet mode the file in the configuration folder is overwritten (append
			// false), one entry per line.
			BufferedWriter bw = new BufferedWriter(new FileWriter(confpath.toString(),false));
			for(int i =0 ; i<size ;i++) {
				bw.write((String)pathModuleVector.elementAt(i));
				bw.newLine();
				bw.flush();
			}
			bw.close();
			bw = null;
		}catch(Exception ie){
			logErrorMessage(SnmpUtils.getString("Exception: ")+" "+ie);
		}
	}

	/**
	 * The toolbar button is looked up by the old title before the title is replaced, then its
	 * tooltip is set to the new title.
	 */
	public void setSettingsTitle(String title) {
		Component comp = null;
		if (toolbar != null) {
			comp = toolbar.getComponent(this.settingsTitle);
		}
		this.settingsTitle = title;
		if (comp != null && comp instanceof JComponent) {
			((JComponent) comp).setToolTipText(this.settingsTitle);
		}
	}

	/**
	 * Applies the font to each top-level menu, its items, and the items of submenus one level
	 * down.
	 */
	public void setMenuFont(Font fontname){
		JMenuBar mb = getMenuBar();
		int menucount = mb.getMenuCount();
		for(int i=0;i<menucount;i++){
			JMenu jmbar = mb.getMenu(i);
			jmbar.setFont(fontname);
			int count = jmbar.getItemCount();
			for(int j =0 ; j <count;j++){
				JMenuItem jmitem =  jmbar.getItem(j);
				if (jmitem instanceof JMenuItem){
					jmitem.setFont(fontname);
				}
				// A submenu is itself a JMenuItem, so it gets the font above and its own items are
				// handled here.
				if (jmitem instanceof JMenu){
					jmbar = (JMenu) jmitem;
					int subCount = jmbar.getItemCount();
					for(int k =0 ; k <subCount;k++){
						jmitem =  jmbar.getItem(k);
						if (jmitem instanceof JMenuItem){
							jmitem.setFont(fontname);
						}
					}
				}
			}
		}
	}

	/**
	 * The first menu's font, reused for items added later.
	 */
	public Font getMenuFont(){
		JMenuBar jbar = getMenuBar();
		return jbar.getMenu(0).getFont();
	}
	/**
	 * Toolbar buttons, indexed like iconNames; getButtonAt reads them by that index.
	 */
	JButton[] buttons = null;
	ToolBar setUpToolBar() {

		// The four arrays are parallel, with 21 entries each. The loop indexes all of them by
		// position, so adding a button means adding one entry to each, and the names double as
		// action commands.
		String[] iconNames={"Load MIB","UnLoad MIB",
				"Description","Find Node",
				"Save Results As...", "Print Results...", 
				"Get", "GetNext","GetBulk",
				"Snmp Walk","Set",
				"Set MIB Browser Parameters","Trap Viewer",
				"Graph","Snmp Table","Debug",
				"Clear", "Stop","Help", "Exit","Manageengine Link"};

		String[] tips={SnmpUtils.getString("Load MIB Module"),
				SnmpUtils.getString("UnLoad MIB Module(s)"),
				SnmpUtils.getString("Description Of Selected MIB Node"),
				SnmpUtils.getString("Find MIB Node"),
				SnmpUtils.getString("Save MibBrowser Results"),
				SnmpUtils.getString("Print MibBrowser Results"),
				SnmpUtils.getString("GET SNMP Variable"),
				SnmpUtils.getString("GETNEXT SNMP Variable"),
				SnmpUtils.getString("GETBULK SNMP Data"),
				SnmpUtils.getString("SNMPWALK Variable"),
				SnmpUtils.getString("SET SNMP Variable"),
				settingsTitle,
				SnmpUtils.getString("Trap Viewer UI"),
				SnmpUtils.getString("View Line Graph"),
				SnmpUtils.getString("View SNMP Data Table"),
				SnmpUtils.getString("Debug"),
				SnmpUtils.getString("Clear Result Display"),
				SnmpUtils.getString("Stop Query In Progress"),
				SnmpUtils.getString("Open Help"), 
				SnmpUtils.getString("Exit MibBrowser"),
				SnmpUtils.getString("Download More Free Tools Here")};

		String[] iconURL={"loadmib.png","unloadmib.png",
				"describe.png","find.png", 
				"save.png","printresult.png",
				"get.png","getnext.png","getbulk.png","snmpwalk.png",
				"set.png","settings.png","trapviewer.png",
				"graph.png","table.png","debug.png",
				"clear.png","stop.png","help.png",
				"system-exit.png","web-link.png"};

		// A false entry puts a separator line before that button. For example, entry 4 (Save
		// Results As...) starts a new group after Find Node.
		boolean[] isRegularButton={true,true,true,true,false,true,false,true,true,true,true,false,false,true,true,false,true,true,false,true,false};

		// Icons the debug toolbar swaps in when switching between the log and decoder cards.
		debugIcon = createImageIcon("debug.png");
		decoderIcon = createImageIcon("decoder.png");
		ImageIcon[] icons = createImageIcon(iconURL);
		buttons = new JButton[iconNames.length];
		ToolBar toolbar=new ToolBar(false);

		for (int i=0; i<icons.length; i++) {
			if(!isRegularButton[i]){
				toolbar.addLineSeparator();
			}
			buttons[i] = toolbar.addButton(SnmpUtils.getString(iconNames[i]), icons[i], tips[i]); 
			buttons[i].setActionCommand(iconNames[i]);
			buttons[i].addActionListener(this);
			// Save, Print and Exit are disabled in applet mode.
			if(applet!=null && (iconNames[i].equals("Save Results As...")||iconNames[i].equals("Print Results...")||iconNames[i].equals("Exit")))
			{	
				buttons[i].setEnabled(false);
			}
			// GetBulk always starts disabled, like the GETBULK menu item.
			if(iconNames[i].equals("GetBulk")){
				buttons[i].setEnabled(false);

			}
		}

		return toolbar;
	}

	/**
	 * Loads an image from the images folder next to this class through a JimiCanvas and wraps it
	 * as an icon.
	 */
	ImageIcon createImageIcon(String URL) {
		String path = "images/";
		JimiCanvas jimiCanvas = new JimiCanvas();
		jimiCanvas.setImageLocation(this.getClass().getResource(path+URL));
		return new ImageIcon(jimiCanvas.getImage());
	}

	/**
	 * Array form that reuses one canvas for every file name and returns icons in the same order.
	 */
	ImageIcon[] createImageIcon(String[] URL) {
		ImageIcon[] icon = new ImageIcon[URL.length];
		String path = "images/";
		JimiCanvas jimiCanvas = new JimiCanvas();
		for(int i=0; i<URL.length; i++) {
			jimiCanvas.setImageLocation(this.getClass().getResource(path+URL[i]));
			icon[i] = new ImageIcon(jimiCanvas.getImage());
		}
		return icon;
	}
	/**
	 * Debug toolbar buttons: save, print, and the log/decoder switch. The first two stay null in
	 * applet mode.
	 */
	JButton[] dbuttons = new JButton[3];
	/**
	 * Builds the three-button debug toolbar. In applet mode the save and print buttons are
	 * skipped, and separators are added only outside it.
	 */
	ToolBar setUpDebugToolBar() {

		String[] iconNames={"Save Debug Messages As...",
				"Print Debug Messages...", 
				"Snmp Decoder"
		};

		String[] tips={SnmpUtils.getString("Save MibBrowser Debug Results"),
				SnmpUtils.getString("Print MibBrowser Debug Results"),
				SnmpUtils.getString("Snmp Decoder")};

		String[] iconURL={"save.png","printresult.png",
				"decoder.png"};

		boolean[] isRegularButton={true,true,false};

		String path = "images/";
		JimiCanvas jimiCanvas = new JimiCanvas();
		ImageIcon[] icons = new ImageIcon[iconURL.length];
		for(int i=0; i<iconURL.length; i++) {
			jimiCanvas.setImageLocation(getClass().getResource(path+iconURL[i]));
			icons[i] = new ImageIcon(jimiCanvas.getImage());
		}

		ToolBar toolbar=new ToolBar(false);

		for (int i=0; i<icons.length; i++) {
			// The separator comes before the decoder switch, the only entry marked non-regular.
			if(applet == null && !isRegularButton[i]){
				toolbar.addLineSeparator();
			}
			if (applet != null && (iconNames[i].equals("Save Debug Messages As...") || iconNames[i].equals("Print Debug Messages..."))){
				continue;
			}
			dbuttons[i] = toolbar.addButton(SnmpUtils.getString(iconNames[i]), icons[i], tips[i]); 
			dbuttons[i].setActionCommand(iconNames[i]);
			dbuttons[i].addActionListener(this);
		}
		return toolbar;
	}


	/**
	 * Receives settings as a property change whose old value is a command string and whose new
	 * value is a Hashtable of string fields. For "OLD INSTANCE", fields are applied unless empty
	 * or "-999"; with version 3 the user, auth protocol and passwords follow, and the v3 tables
	 * are created. Nothing is ever vetoed.
	 */
	public void vetoableChange(PropertyChangeEvent propertychangeevent) {

		String propName = (String)propertychangeevent.getOldValue();
		Hashtable hashTable = (Hashtable)propertychangeevent.getNewValue();

		if(propName.equals("OLD INSTANCE")){
			String host = (String)hashTable.get("HOST");
			if(!host.equals("")){
				browserModel.setTargetHost( host);
			}
			// PORT, VERSION and AUTHPROT must hold integer text. A non-number throws
			// NumberFormatException out of this method.
			int port = Integer.parseInt((String)hashTable.get("PORT"));
			if(port != -999){
				browserModel.setTargetPort(port);
			}
			String read = (String)hashTable.get("RETRIES");
			if(!read.equals("-999")){
				browserModel.setRetries(read);
			}
			String timeout = (String)hashTable.get("TIMEOUT");
			if(!timeout.equals("-999")){
				browserModel.setTimeout(timeout);
			}
			int version = Integer.parseInt((String)hashTable.get("VERSION"));
			if(version != -999){
				browserModel.setSnmpVersion(version);
			}
			// Version 3 is read again from the table, so the v3 fields are applied even when the
			// version field was otherwise skipped.
			if(Integer.parseInt((String)hashTable.get("VERSION")) == SnmpAPI.SNMP_VERSION_3){
				String principal = (String)hashTable.get("USERNAME");
				if(!principal.equals("")){
					browserModel.setPrincipal(principal);
				}
				int authProtocol = Integer.parseInt((String)hashTable.get("AUTHPROT"));
				if(authProtocol != -999){
					browserModel.setAuthProtocol(authProtocol);
				}
				String authPassword = (String)hashTable.get("AUTHPASS");
				if(!authPassword.equals("")){
					browserModel.setAuthPassword(authPassword);
				}
				String privPassword = (String)hashTable.get("PRIVPASS");
				if(!privPassword.equals("")){
					browserModel.setPrivPassword(privPassword);
				}	
				browserModel.create_v3_tables();
			}
		}else if (propName.startsWith("SELECT INSTANCE")){
			// For a command starting with "SELECT INSTANCE", the version is always applied. With
			// version 3, host, port, user, protocol and passwords are applied without placeholder
			// checks, and the v3 tables are created.
			browserModel.setSnmpVersion(Integer.parseInt((String)hashTable.get("VERSION")));
			if(browserModel.getSnmpVersion() == SnmpAPI.SNMP_VERSION_3){
				browserModel.setTargetHost((String)hashTable.get("HOST"));
				browserModel.setTargetPort(Integer.parseInt((String)hashTable.get("PORT")));
				browserModel.setPrincipal((String)hashTable.get("USERNAME"));
				browserModel.setAuthProtocol(Integer.parseInt((String)hashTable.get("AUTHPROT")));
				browserModel.setAuthPassword((String)hashTable.get("AUTHPASS"));
				browserModel.setPrivPassword((String)hashTable.get("PRIVPASS"));
				browserModel.create_v3_tables();
			}
		}
	}//end of method vetoableChange.
	/**
	 * Returns the component if it is a Frame, otherwise the nearest Frame among its parents.
	 */
	private Frame getFrame(Component comp )
	{
		Component c =comp ;
		if (c instanceof Frame)
		{
			return (Frame) c ;	
		}
		do
		{
			c = c.getParent();
		} while (!(c instanceof Frame));
		return (Frame) c;
	}



	String host = null;
	int agentPort = 161;
	int ver;
	String principal;
	String authPassword;
	String privPassword;
	int authProtocol;
	String contextName;
	String contextID;

	/**
	 * Node from the latest tree selection. It is cleared after a selected module is unloaded, and
	 * showMibDescription reads it.
	 */
	NodeData selectedNode = null;
	/**
	 * Handles a tree selection. Path info goes to the model, the last node of the event's path
	 * becomes selectedNode and is passed to the model, and the description window follows when
	 * visible.
	 */
	public void valueChanged(TreeSelectionEvent tse)
	{
		if(mibdescr != null){
			mibdescr.selectionChanged = true;
		}
		// An empty selection returns early, with selComp empty and selectedNode left as it was.
		selComp=new Vector();
		TreePath[] paths=tree.getTree().getSelectionPaths();
		if(paths==null)
			return;
		// The model keeps the path info; Snmp Table later reads it through getPathInfo.
		selComp = browserModel.addPathInfo(paths);

		Object selected = tse.getPath().getLastPathComponent();
		browserModel.valueChangedPassed((NodeData)selected);
		selectedNode =  (NodeData)selected;

		// The description refreshes only while its window is visible.
		if(MibDescription.visibilitystate){
			showMibDescription();

		}
		return ;
	}

	public void itemStateChanged(ItemEvent ie){
		return;
	}//end of method itemStateChanged.


	public LocalComponentAdapter getComponentAdapter(){
		return new LocalComponentAdapter();
	}

	/**
	 * Stores the bounds of the load dialog, the settings frame, the debug window or the describe
	 * window in browserProperty whenever one of them moves or resizes. Resizing is handled the
	 * same way as moving.
	 */
	class LocalComponentAdapter implements ComponentListener{

		public void componentResized(ComponentEvent ce){
			componentMoved(ce);
		}

		public void componentMoved(ComponentEvent ce){
			Component source = (Component)ce.getSource();
			Rectangle rec = source.getBounds();
			// Sources are compared by identity with the current field values, so another component
			// with this listener changes nothing.
			if(source==load){
				browserProperty.setMibDialPos(rec);
			}else if(source == mbframe){
				browserProperty.setMbSettingsWinPos(rec);
			}else if(source == debugWindow){
				browserProperty.setDebugWinPos(rec);
			}else if(source == describeWindow){
				browserProperty.setDescribeWinPos(rec);
			}
		}

		public void componentShown(ComponentEvent ce){
			return;
		}

		/**
		 * Hiding a tracked window saves the configuration outside applet mode.
		 */
		public void componentHidden(ComponentEvent ce){
			if(applet == null)
				browserProperty.saveConfig(true)	;
			return;
		}
	}
	Vector tempModVector             = new Vector();
	String searchString              = null;
	NodeSystemTreeModel model;
	private Vector nodeNameVec         = new Vector();
	private String partStr             = null;
	private boolean isCaseSens         = false;
	private boolean isWholeWord        = false;

	TreePath selPath;

	/**
	 * Passes the search straight to the model and returns its result.
	 */
	public boolean findNext(String str, boolean isCase, boolean isWholeWord, boolean findAll){
		return browserModel.findNext(str, isCase, isWholeWord, findAll);
	}

	/**
	 * Index follows the iconNames order in setUpToolBar.
	 */
	JButton getButtonAt(int index) {
		return buttons[index];
	}

	JMenuItem getGetbulkItem() {
		return getbulkItem;
	}


	/**
	 * Null until the Debug window is first built.
	 */
	JTextArea getDebugText() {
		return debugText;
	}

	JTextArea gethexArea() {
		return hexArea;
	}
	void appendhexArea(String str) {
		hexArea.append(str);
	}

	void appendDebugText(String str) {
		debugText.append(str);
	} 

	/**
	 * Returns the text set by setGraphType or the initial Line Graph string.
	 */
	String getGraphType(){
		return graphType;
	}
	void setGraphType(String str){
		graphType = str;
	}

	/**
	 * Records a "file|module" entry and appends it to MibFiles.store. The module name is the
	 * second token when the entry splits into exactly two. An entry whose module is already
	 * recorded returns at once; for example, a second "x.mib|MOD-A" is ignored.
	 */
	void writeToConfig(String str) {
		if(moduleVector == null){
			moduleVector = new Vector();
		}
		if(pathModuleVector == null){
			pathModuleVector = new Vector();
		}
		StringTokenizer st = new StringTokenizer(str,"|"); 
		String token ="";  
		// With any other token count the module name stays empty. Such entries all share the key
		// "", so only the first of them is kept.
		if(st.countTokens() == 2) {
			while(st.hasMoreTokens()) {
				token = st.nextToken();
			}
		}
		if(moduleVector.contains(token)){
			return;
		}else{
			moduleVector.addElement(token);
		}
		if(!pathModuleVector.contains(str))
			pathModuleVector.addElement(str);

		// In applet mode the entry is appended on the server, unless PROTOCOL is "2" or the client
		// does not allow file access.
		if(applet !=null) {
			StringBuffer str1 =new StringBuffer(str);
			str1.append("\n");
			String content = str1.toString();
			byte[] indata = new byte[content.length()];
			try{
				indata = content.getBytes();
				if(applet != null){
					String ipProto = applet.getParameter("PROTOCOL");
					if(ipProto !=null && ipProto.trim().equals("2")){
						return;
					}
				}
				if(sasclient != null){
					if(sasclient.isFileReadWrite()){
						sasclient.appendFile("MibFiles.store",indata);
					}
				}
			}catch(Exception e){
				logErrorMessage(SnmpUtils.getString("Error : ")+" "+e.getMessage());
				e.printStackTrace();
			}
			return;
		}

		try{
			// The writer is opened once in append mode and kept. Each line is flushed so the file
			// stays current.
			if(be==null){
				StringBuilder confpath = new StringBuilder();
				confpath.append(snmptasks.browser.getConfDir());
				confpath.append("MibFiles.store");
				be= new BufferedWriter(new FileWriter(confpath.toString(),true));
			}
			be.write(str);
			be.newLine();
			be.flush();
		}catch(Exception ie){
			logErrorMessage(SnmpUtils.getString("Exception: ")+" "+ie);
		}
	}

	/**
	 * Reads MibFiles.store from the configuration folder line by line. Each "file|module" line
	 * registers the module in mibHashtable and the recent-MIB menu. New modules are also added to
	 * moduleVector and pathModuleVector.
	 */
	void readFromConfig() {
		if(moduleVector == null){
			moduleVector = new Vector();
		}
		if(pathModuleVector == null){
			pathModuleVector = new Vector();
		}

		String line = null;
		try{
			if(br==null){
				StringBuilder confpath = new StringBuilder();
				confpath.append(snmptasks.browser.getConfDir());
				confpath.append("MibFiles.store");
				br = new BufferedReader(new FileReader(confpath.toString()));
			}
		}catch(FileNotFoundException fe){
			// A missing file leaves the lists empty.
			return;
		}
		boolean flag = true;
		StringTokenizer st = null;
		String moduleName = null;
		String fileName = null;
		while(flag){
			try{
				line=br.readLine();
				if (line != null) {
					st = new StringTokenizer(line,"|");
					// Lines that do not split into exactly two parts are skipped.
					if(st.countTokens() == 2) {
						fileName = st.nextToken();
						moduleName = st.nextToken();
						if(!moduleVector.contains(moduleName)){
							moduleVector.addElement(moduleName);
							pathModuleVector.addElement(line);
						}
						// The mapping and the menu item are added even for a module already
						// recorded.
						mibHashtable.put(moduleName, fileName);
						addMibMenu(moduleName);
					}
				}else{
					flag=false;
				}
			}catch (Exception e){
				// A read error is logged and the loop tries the next line. Only end of file stops
				// it.
				logErrorMessage(SnmpUtils.getString("Error in Reading the File: ")+" "+ e);
			}
		}
	}

	/**
	 * Asks the SAS server for MibFiles.store and loads its entries as readFromConfig does for the
	 * local file.
	 */
	void readAppletConfig() {
		String contents = null;
		if(moduleVector == null){
			moduleVector = new Vector();
		}
		if(pathModuleVector == null){
			pathModuleVector = new Vector();
		}

		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		DataOutputStream dout = new DataOutputStream(bout);
		String fileName = "MibFiles.store";
		try{
			// Request layout: the int GET_FILE_REQ followed by the file name written with
			// writeUTF. The reply must start with GET_FILE_RESP followed by the file text as a
			// writeUTF string.
			dout.writeInt(GET_FILE_REQ);
			dout.writeUTF(fileName);
			dout = null;
			byte[] sendBuf=bout.toByteArray();
			if(applet != null){
				String ipProto = applet.getParameter("PROTOCOL");
				if(ipProto !=null && ipProto.trim().equals("2")){
					return;
				}
			}
			// Returns without loading when the client cannot access files or sends no reply. A
			// null client is logged as not connected.
			if(sasclient != null){
				if(sasclient.isFileReadWrite()){
					byte b[]=sasclient.clientCall(sendBuf);
					if(b == null)
						return;
					DataInputStream in=new DataInputStream(new ByteArrayInputStream(b));
					if(in.readInt()==GET_FILE_RESP){
						contents=in.readUTF();
					}else{
						logErrorMessage(SnmpUtils.getString("Not able to get the file"));
						return;
					}
				}else{
					return;
				}
			}

			if(sasclient == null){
				logErrorMessage(SnmpUtils.getString("Not connected to sas"));
				return;
			}
		}catch(IOException ie){
			logErrorMessage(SnmpUtils.getString("Error in opening the file : ")+" "+ie.getMessage());
			return;
		}

		StringTokenizer st = null;
		String moduleName = null;
		boolean sflag = true;
		while(sflag){
			StringTokenizer cnt = null; 
			try{	
				String token = null;
				if(contents != null) {
					// Each distinct line is added once to pathModuleVector. Then the text is split
					// at both "|" and newlines and read in pairs as file, then module. For
					// example, "a.mib|A\nb.mib|B" maps A to a.mib and B to b.mib.
					cnt = new StringTokenizer(contents,"\n"); 
					while(cnt.hasMoreTokens()) {
						token = cnt.nextToken();                         
						if(!pathModuleVector.contains(token)){
							pathModuleVector.addElement(token);
						}
					}
					if(pathModuleVector.contains("Cannot get. File does not exist.")){
						pathModuleVector.removeElement("Cannot get. File does not exist.");
					}

					st = new StringTokenizer(contents,"|\n");
					while(st.countTokens() >= 2) {
						fileName = st.nextToken();
						moduleName = st.nextToken();
						if(!moduleVector.contains(moduleName)){
							moduleVector.addElement(moduleName);
						}
						mibHashtable.put(moduleName, fileName);
						addMibMenu(moduleName);
					}
					// The loop runs once: sflag is cleared after one pass or on error.
					sflag=false;
				}else{
					sflag = false;
					return;
				}
			}catch (Exception e){
				logErrorMessage(SnmpUtils.getString("Error in Reading the File: ")+" "+e);
				sflag = false;
			}
		}
	}

	JPopupMenu menu = null;
	JPopupMenu dispMenu = null;

	/**
	 * Handles right clicks only, where the modifiers equal exactly BUTTON3_MASK. A click on a tree
	 * row opens a popup for the node the tree reports as selected. A click on the result display
	 * offers Clear, Save and Print.
	 */
	public void mouseClicked(MouseEvent me) {
		int rowno = tree.getTree().getRowForLocation(me.getX(), me.getY());
		selPath = tree.getTree().getPathForLocation(me.getX(), me.getY());
		// rowno is -1 when the click misses every tree row, so no tree popup appears.
		if ((rowno!=-1) && (me.getModifiers() == InputEvent.BUTTON3_MASK)){
			menu = new JPopupMenu();
			JMenuItem jmi = new JMenuItem(SnmpUtils.getString("View MIB Description"));
			JMenuItem get =new JMenuItem(SnmpUtils.getString("GET")); 
			JMenuItem getnext =new JMenuItem(SnmpUtils.getString("GETNEXT")); 
			JMenuItem walk =new JMenuItem(SnmpUtils.getString("SNMPWALK")); 
			JMenuItem set =new JMenuItem(SnmpUtils.getString("SET")); 
			JMenuItem find= new JMenuItem(SnmpUtils.getString("Find Node"));

			// For a MIB node, GET appears on leaves, SET also on writable leaves, SNMPWALK on
			// non-leaves, and GETNEXT, description and find on every MIB node. Other node kinds
			// get an empty popup. Items use the menu bar's commands.
			if (tree.getSelectedMibNode() instanceof MibNode)
			{
				if(tree.getSelectedMibNode().isLeaf())
				{
					menu.add(get);
					get.setFont(getMenuFont());
					get.setActionCommand("Get");
					get.addActionListener(this);
					if(tree.getSelectedMibNode().isWriteable()){
						menu.add(set);
						set.setFont(getMenuFont());
						set.setActionCommand("Set");
						set.addActionListener(this);
					}
				}
				menu.add(getnext);
				if(!tree.getSelectedMibNode().isLeaf())
				{
					menu.add(walk);
					walk.setFont(getMenuFont());
					walk.setActionCommand("Snmp Walk");
					walk.addActionListener(this);
				}
				menu.addSeparator();
				menu.add(jmi);
				menu.add(find);
			}
			// The popup is shown before some items get their listeners, which is fine because
			// listeners are attached before any click can arrive.
			menu.show(tree.getTree(),me.getX(), me.getY());
			getnext.setFont(getMenuFont());
			getnext.setActionCommand("GetNext");
			getnext.addActionListener(this);
			find.setFont(getMenuFont());
			find.setActionCommand("Find Node");
			find.addActionListener(this);
			jmi.setFont(getMenuFont());
			jmi.setActionCommand("Description");
			jmi.addActionListener(this);
		}
		// The display popup disables Save and Print in applet mode, matching the menu and toolbar.
		if(me.getSource().equals(display.statusDisplay) && me.getModifiers() == InputEvent.BUTTON3_MASK ){
			dispMenu = new JPopupMenu();
			JMenuItem clear = new JMenuItem(SnmpUtils.getString("Clear"));
			JMenuItem jmi = new JMenuItem(SnmpUtils.getString("Save Results"));
			JMenuItem jmi2 = new JMenuItem(SnmpUtils.getString("Print Results")); 
			dispMenu.add(clear);
			clear.setFont(getMenuFont());
			clear.setActionCommand("Clear");
			clear.addActionListener(this);
			if(applet != null)
			{
				jmi.setEnabled(false);
				jmi2.setEnabled(false);
			}
			dispMenu.addSeparator();
			dispMenu.add(jmi);
			jmi.setFont(getMenuFont());
			jmi.setActionCommand("Save Results As...");
			jmi.addActionListener(this);
			dispMenu.addSeparator();
			dispMenu.add(jmi2);
			jmi2.setFont(lfont);
			jmi2.setActionCommand("Print Results...");
			jmi2.addActionListener(this);
			// The popup is added to the display component, then shown at the click point.
			display.statusDisplay.add(dispMenu);
			dispMenu.show(display.statusDisplay,me.getX(), me.getY());
			dispMenu.setVisible(true);
		}
	}

	public void mouseEntered(MouseEvent me){
		return;
	}

	public void mouseExited(MouseEvent me){
		return;
	}

	public void mousePressed(MouseEvent me){
		return;
	}

	public void mouseReleased(MouseEvent me){
		return;
	}


	/**
	 * Goes to LogManager when it reports log clients, otherwise to standard error.
	 */
	void logErrorMessage(String msg) {
		if (LogManager.getLogClients() != null) {
			LogManager.logErrorMessage(msg);
		} else {
			System.err.println(msg);
		}
	}

	/**
	 * Goes to LogManager when it reports log clients, otherwise to standard output.
	 */
	void logInfoMessage(String msg) {
		if (LogManager.getLogClients() != null) {
			LogManager.logInfoMessage(msg);
		} else {
			System.out.println(msg);
		}
	}

	/**
	 * LogInterface callbacks used by the trap viewer and table windows. All three append to the
	 * debug area once it exists, and are dropped before the Debug window is first built.
	 */
	public void dbg(String message) {
		if (getDebugText() != null) {
			appendDebugText(message + "\n");
		}
	}

	public void err(String message) {
		if (getDebugText() != null) {
			appendDebugText(message + "\n");
		}
	}

	public void out(String message) {
		if (getDebugText() != null) {
			appendDebugText(message + "\n");
		}
	}

	/**
	 * Closes and forgets the debug window, turning off model debugging, then writes the device
	 * data through the parser.
	 */
	void releaseResources(){
		if(debugWindow!=null) {
			browserModel.setDebug(false);
			debugText.setText("");
			isDebugEnabled = false;
			debugWindow.setVisible(false);
			debugWindow=null;
		}
		// Runs whether or not a debug window existed.
		parse.writeDataVectorToFile();
	}

	/** Dialog that loads a MIB file from a path typed in by the user. **/
	class LoadMibsForHttp extends JDialog {

		JTextField field = null;

		/**
		 * Lays out a label and a stretching text field in one row, with OK and Close buttons
		 * below.
		 */
		public LoadMibsForHttp(JFrame parent, String title){
			super(parent, title);
			JPanel panel = new JPanel();
			GridBagLayout gridbag = new GridBagLayout();
			panel.setLayout(gridbag);

			GridBagConstraints c = new GridBagConstraints(); 
			JLabel jl = new JLabel(SnmpUtils.getString("Enter the Mib File Path  "));
			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.WEST;
			gridbag.setConstraints(jl, c);
			panel.add(jl);

			field = new JTextField();
			c.gridx = 1;
			c.gridy = 0;
			c.anchor = GridBagConstraints.WEST;
			c.weightx = 1.0;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints(field, c);
			panel.add(field);

			JPanel buttonPanel = new JPanel();
			JButton ok = new JButton("OK");
			JButton close = new JButton("Close");
			buttonPanel.add(ok);
			buttonPanel.add(close);

			ok.addActionListener(
					new ActionListener(){public void actionPerformed(ActionEvent ae){
						try{
							// OK loads the typed path into the tree, records the module name it
							// defines against that path in mibHashtable, and hides the dialog. An
							// empty path or a failed load shows an error and leaves the dialog
							// open.
							String path = field.getText().trim();
							if(!path.equals(""))
							{		
								browserModel.browser.display.showDisplayText("\n"+SnmpUtils.getString("Loading MIBs ")+ path);
								tree.addMibs(path);
								String modName = tree.mibOps.getModuleNameDefinition(path);
								mibHashtable.put(modName, path);
								browserModel.browser.display.showDisplayText("\n"+SnmpUtils.getString("MIB(s) Loaded Successfully.")+".");
								setVisible(false);	
							}else{
								Utils.err(SnmpUtils.getString("Enter the valid Mib File "));
							}
						}catch(Exception ee){
							Utils.err(ee.getMessage());
						}
					}
					});
			// Close only hides the dialog; the caller disposes it after the modal show returns.
			close.addActionListener(
					new ActionListener(){
						public void actionPerformed(ActionEvent ae){
							setVisible(false);
						}
					}
			);
			getContentPane().add(panel);
			getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		}
	}
}

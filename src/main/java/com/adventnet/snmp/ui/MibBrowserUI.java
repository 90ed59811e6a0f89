/*
 * Swing panel that puts together the MIB tree, the result display, the menu bar and the toolbar of
 * an SNMP MIB browser, and routes user commands between them. A DefaultMibBrowserModel and its
 * SnmpTasks must be handed in through setModel before setup runs; setup then builds the widgets,
 * registers this object as their listener and reads the recent-MIB list. actionPerformed
 * dispatches on the action command string. SNMP operations go to SnmpTasks, loading and unloading
 * go to the model and MibTree, and the graph, table, trap, debug and decoder windows are built on
 * demand. The recent-MIB list is held in mibHashtable, moduleVector and pathModuleVector, shown as
 * extra File menu items, and stored in MibFiles.store either on local disk or through an SASClient
 * when running as an applet.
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
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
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
 * This class is the UI for Mibbrowser. It contains the MIB tree, the menu
 * options, the tool bar and also the display panel. This class is the glue
 * between these components.
 */

class MibBrowserUI extends JPanel implements ActionListener, DebugInterface, SearchListener, VetoableChangeListener, TreeSelectionListener, ItemListener, MouseListener , LogInterface
{
	/**
	 * Set to true by confirmExit while its question is open and left true once the user answers
	 * Yes. The Exit branch of actionPerformed checks it first, so a second Exit request cannot
	 * stack another confirmation dialog.
	 */
	boolean conExitOpen = false;//Exit dialog confirmation flag

	/**
	 * Created at the start of setup. It supplies the saved bounds for the load dialog, settings
	 * frame, debug window and table window, and LocalComponentAdapter writes moved bounds back
	 * into it. Outside an applet, saveConfig is called on it when those windows close or hide.
	 */
	BrowserProperty browserProperty = null; //containing the MibBrowser properties

	JSplitPane splitPane = null; //container for tree and display

	/**
	 * Assigned only through setModel, which must run before setup. setup takes the MIB tree and
	 * SnmpTasks from it, and later handlers reach the settings frame, MIB operations and debug
	 * switch through it.
	 */
	DefaultMibBrowserModel browserModel = null; // containing the business model

	MibDescription mibdescr = null; //class to display MIB Description

	MbDisplayPanel display = null; //MIB Browser Display Panel

	MibSettingsModel settingsModel = null; //MIB parameters settings model

	/**
	 * First given by setModel, then replaced in setup with browserModel.getSnmpTasks(). The SNMP
	 * menu, toolbar and popup commands call into it, and setup points its browser.display at this
	 * panel's display so results land there.
	 */
	SnmpTasks snmptasks;

	/**
	 * Maps the text of a recent-MIB File menu item to the MIB file path to load. Keys are module
	 * names read from MibFiles.store, or raw paths typed into LoadMibsForHttp. An action command
	 * that matches no fixed command is looked up here. Both constructors create it when it is
	 * still null.
	 */
	Hashtable mibHashtable = null;

	/**
	 * Module names already recorded. writeToConfig uses it to refuse a second entry for the same
	 * module, and readFromConfig uses it to keep only the first line for a name.
	 */
	Vector moduleVector = null;

	/**
	 * Entries of the form "path|module" in the same order as MibFiles.store, with the most
	 * recently used last after reWriteConfig runs. It is handed to LoadDialog, and reWriteConfig
	 * rewrites the whole store from it.
	 */
	Vector pathModuleVector = null;

	/**
	 * Set by the Find Node branch just before the FindDialog is first built: true when the model
	 * has no selected module, false otherwise.
	 */
	boolean initFindAll = false;

	/**
	 * True while the About window exists. It is reset when the window is dismissed by Escape or by
	 * a click, so the next About command builds a fresh window.
	 */
	boolean aboutInit= false;

	JWindow aboutWin= null;

	JDialog fileFrame = null;

	private boolean hidejdbc = false; //status of JdbcConnection options

	/**
	 * Static, so the value is shared across instances. It stays true until the first Settings
	 * command, which creates a new MbSettingsFrame, registers it with the model and clears the
	 * flag so later Settings commands reuse that frame.
	 */
	private static boolean settingsFlag = true; //status of MIB Parameter Settings

	TrapViewer trap = null;

	MibTree tree = null;

	FindDialog findDialog = null;

	Applet applet = null;

	/**
	 * Command code written first in the request readAppletConfig sends to the SASClient, followed
	 * by the file name in UTF form.
	 */
	static int GET_FILE_REQ  = 3;

	/**
	 * Command code that readAppletConfig requires as the first int of the server reply. Any other
	 * value is logged and the stored MIB list is not read.
	 */
	static int GET_FILE_RESP = 4;

	/**
	* SASClient for reading the config file from server
	*/

	SASClient sasclient = null;

	/**
	 * Built lazily by the first Load MIB or Load All MIBs command, then reused. Its bounds are
	 * tracked by LocalComponentAdapter.
	 */
	LoadDialog load = null;

	/**
	 * When non-null, Help opens this address directly. When null, Help falls back to local help
	 * files outside an applet, or to an address derived from the applet document base.
	 */
	URL helpurl = null;

	/**
	* Flag determining whether DisplayDebugInfo window is to be displayed
	*/

	boolean isDebugEnabled = false;

	/**
	 * Holds the path information browserModel.addPathInfo returns for all currently selected tree
	 * paths; it is rebuilt on every selection change.
	 */
	Vector selComp = null;

	/**
	* BufferedWriter for Writing to config file
	*/

	BufferedWriter be = null;

	/**
	* BufferedReader for Reading from the config file
	*/

	BufferedReader br = null;

	/**
	 * Set to true whenever showMibDescription hands a node to the description window.
	 */
	boolean descriptionOpen = false;

	Font lfont = SnmpUIUtils.getFont();

	/**
	 * Title of the settings frame and tooltip of the settings toolbar button. setSettingsTitle
	 * keeps the two in step.
	 */
	String settingsTitle = SnmpUtils.getString("MibBrowser Settings");

	//Menu items declaration

	JMenuBar menuBar = null; //MenuBar of MibBrowser

	ToolBar toolbar = null;

	/**
	 * View codes run from 0 to 2. setMibBrowserDisplayView turns any other value into this one,
	 * and getMibBrowserDisplayView reports values above 2 as this one.
	 */
	public static final int SHOW_MIB_DESCRIPTION = 0;

	public static final int SHOW_RESULT_DISPLAY = 1;

	public static final int SHOW_MULTI_VARBIND = 2;

	/**
	 * Current display view, starting with the MIB description tab.
	 */
	int view = SHOW_MIB_DESCRIPTION;

	JDialog adlg = null;

	JFrame debugWindow = null; // window with picture icon for debug popup

	JPanel debugPanel = null; // debug panel containing scroll panel and decode hex panel

	JPanel decodePanel = null; // panel containing decoder.

	JScrollPane scrollPanel1 = null; // panel containing debug text

	JTextField fileField = null; // TextField for file to be decoded

	JTextArea hexArea = null; // TextArea for hex instruction

	/**
	 * Created on first use, either by the Snmp Decoder command or by decodeString, using the
	 * security provider of snmptasks so that secured PDUs can be decoded with the same settings.
	 */
	SnmpDecoder decoder = null;

	JTextArea debugText = null;//debug TextArea

	JTextArea decodeText = null;//TextArea for Decoded lines

	JFrame describeWindow = null; // Window with picture icon for Description of node.

	JTextArea describeText = null; // container for displaying the description of the node

	MbSettingsFrame mbframe = null;

	/**
	 * Chooses which dialog the Graph toolbar button opens. GraphDialog opens when this holds the
	 * localized "Line Graph" string; any other value opens BarDialog. The Snmp Table command also
	 * uses it to switch graphing on in the table.
	 */
	String graphType = SnmpUtils.getString("Line Graph");

	/**
	 * OID text saved by the Edit command so that Cancel can put it back into the OID field.
	 */
	String tempOid = "";

	/**
	 * Set-value text saved by the Edit command so that Cancel can restore it.
	 */
	String tempVal = "";

	/**
	* Save / Print File Chooser
	*/

	JFileChooser saveDlg = null;

    /**
     * File name last chosen in saveDlg. It is joined with m_sCurrDir to build the target File for
     * results or debug output.
     */
    private String  m_sCurrFile = "";

    /**
     * Directory that saveDlg was showing when the user approved, stored as a string.
     */
    private String  m_sCurrDir  = "";

    JDialog trapParserFrame;

    TrapParserBean trapParser = null;

    /**
     * Loaded in setUpToolBar. Slot 2 of dbuttons switches between this icon and decoderIcon as the
     * debug window moves between its two cards.
     */
    private ImageIcon debugIcon = null;

    private ImageIcon decoderIcon = null;

    JMenu fileMenu=null;

    JMenuItem loadItem=null;

    JMenuItem unloadItem=null;

    JMenuItem unloadallItem=null;

    JMenuItem saveItem=null;

    JMenuItem printItem=null;

    JMenuItem mibmenu=null;

    JMenuItem loadallItem=null;

    /**
     * Number of recent-MIB items currently in the File menu. addMibMenu adds a separator before
     * the first item and never lets the count go past five.
     */
    int mibcount=0;

    JMenu editMenu=null;

    JMenuItem generalsettingsItem=null;

    JMenuItem findItem=null;

    JMenu viewMenu=null;

    JMenu displayMenu=null;

    JRadioButtonMenuItem resultItem=null;

    JRadioButtonMenuItem mibdescrItem=null;

    JRadioButtonMenuItem multivarItem=null;

    JCheckBoxMenuItem toolbarItem=null;

    JMenuItem trapItem=null;

    JMenuItem linegraphItem=null;

    JMenuItem bargraphItem=null;

    JMenuItem tableItem=null;

    JMenuItem descrItem=null;

    JMenuItem debugItem=null;

    JMenu operationsMenu=null;

    JMenuItem getItem=null;

    JMenuItem getnextItem=null;

    JMenuItem getbulkItem=null;

    JMenuItem walkItem=null;

    JMenuItem setItem=null;

    JMenuItem stopItem=null;

    JMenuItem clearItem=null;

    JMenu helpMenu=null;

    JMenuItem helpItem=null;

    JMenuItem aboutItem=null;

    /**toolbar items*/

    JButton[] buttons=null;

    /**
     * The three debug-window toolbar buttons, indexed like the labels in setUpDebugToolBar. In an
     * applet, slots 0 and 1 stay null, which is why the decoder commands touch them only when
     * applet is null.
     */
    JButton[] dbuttons=new JButton[3];

    /**Assisting Parameters */

    String host = null;

    /**
     * Standard SNMP agent port, used as the default.
     */
    int agentPort = 161;

    int ver;

    String principal;

    String authPassword;

    String privPassword;

    int authProtocol;

    String contextName;

    String contextID; //context id of the target host

    /**
     * Last tree node reported by valueChanged. showMibDescription prefers it over the OID text
     * field, and it is reset to null when the selected MIB is unloaded.
     */
    NodeData selectedNode = null;

    Vector tempModVector = new Vector();

    String searchString = null; //search string

    NodeSystemTreeModel model;

    private java.util.Vector nodeNameVec = new Vector();

    private String partStr =   null;

    private boolean isCaseSens = false;

    private boolean isWholeWord = false;

    TreePath selPath;

    JPopupMenu menu = null;

    JPopupMenu dispMenu = null;

    /**
     * java.awt.Frame class, looked up through classForName the first time it is needed and cached
     * here for SwingUtilities.getAncestorOfClass.
     */
    static Class frameClass;

    /**
	* Constructor for MibBrowserUI
	*/

    // The device templates of the display (from 009's copy): the definitions are read from
    // ./bin/devices.xml, or from the template files in ./Templates when it is missing.
    Vector sysOIDS = new Vector();
    /**
     * Name of the device most recently passed to addDevices.
     */
    String deviceName;
    /**
     * Filled by DeviceParser, which receives this table in the constructor.
     */
    Hashtable devicexmlDetails = new Hashtable<String,Monitors>();
    DeviceParser parse = null;

    /**
     * Loads the device definitions before any widget exists. devices.xml is parsed when present;
     * otherwise DeviceParser.writeValuesFromFileToLocal runs instead.
     */
    MibBrowserUI ()
    {
        parse = new DeviceParser(devicexmlDetails);
        try
        {
            // The path is relative to the working directory of the process, so it resolves to
            // bin/devices.xml under the directory the browser was started from.
            File file = new File("."+File.separator+"bin"+File.separator+"devices.xml");
            if(file.exists())
            {
                parse.readingValuesFromFile(file);
            }
            else
            {
                parse.writeValuesFromFileToLocal();
            }
        }
        catch(Exception ex)
        {
            // Any failure while reading or writing the device definitions is only printed to
            // standard error, and construction goes on with whatever the table already holds.
            System.err.println("File related error "+ex.getMessage());
        }
        // mibHashtable must exist before setup runs, because readFromConfig and readAppletConfig
        // put entries into it.
        if (mibHashtable == null)
        {
            mibHashtable = new Hashtable();
        }
    }

	/**
	 * A null name is ignored. Otherwise a Monitors entry is built for the name and the parsed XML,
	 * and stored in display.Host_Device_Details under the host currently selected in the host
	 * combo model. It then becomes the single template shown and selected, and a backColorThread
	 * is started. The display must already exist, so this only works after setup.
	 */
	public void addDevices(String deviceName,ParseXML parseX) {
		if(deviceName != null) {
			this.deviceName = deviceName;
			 Monitors mon = new Monitors(this.deviceName);
			 mon.setXMLObject(parseX);
		 	// The key is the selected host item, so templates are remembered per host and a later
		 	// selection of the same host finds this entry.
		 	display.Host_Device_Details.put(display.comboModel.getSelectedItem(),mon);    
		 	display.deviceType.setText(mon.toString());
   	    	// Clearing first leaves the newly parsed device as the only template in the vector.
   	    	display.templateVector.clear();
		 	display.templateVector.addElement(mon);
		 	display.templatesModel.setSelectedItem(mon);
		 	new Thread(display.new backColorThread()).start();
		}
	}
	/**
	 * Stores the given vector itself as the system OID list.
	 */
	public void setSystemOIDs(Vector oids) {
		 sysOIDS = oids;
	}
	
	/**
	 * Fallback used when a device template file is missing. The template list is cleared and a
	 * "Not Available" entry is added and selected, the device list is cleared and shows a "None"
	 * entry, and the refresh icon is disabled.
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
	 * Looks for the named template under the Templates directory of the working directory. A null
	 * name does nothing. When the file exists, ParseXML reads it, and its system OIDs and device
	 * name are applied through setSystemOIDs and addDevices. When it is missing, the selected host
	 * is marked in deviceDetails and the not-available entries are shown.
	 */
	public void parseDeviceTemplates(String xmlFile){
		 if(xmlFile != null) {
			 	File cf = new File("."+File.separator+ "Templates"+ File.separator+xmlFile);
				if(cf.exists()) {
					ParseXML parseX = new ParseXML(cf);
					// The first element of the array returned by parse() is cast to a Vector of
					// Monitors entries.
					Vector device = (Vector) parseX.parse()[0];
					for(int i =0 ; i<device.size() ; i++) {
						        Monitors mon = (Monitors)device.get(i);
						}
					setSystemOIDs(parseX.sysOids);
					addDevices(parseX.deviceName , parseX);
				}else{
						 // "0" is the value recorded in deviceDetails for a host whose template
						 // file was not found.
						 display.deviceDetails.put((String)display.comboModel.getSelectedItem(), "0");
						 NotAvailableDevices();
				}
		 }
	}


    /**
	* Constructor for the Applet Version of MibBrowser.
	* This sets the applet variable as applet and creates an SASClient with
	* the server.
	*/

    MibBrowserUI(Applet applet)
    {
        // Same lazy creation as in the no-argument constructor, since this path skips the device
        // parsing.
        if (mibHashtable == null)
        {
            mibHashtable = new Hashtable();
        }

        this.applet = applet;
        try
        {
            // An SASClient already registered with SnmpAPI is reused. A new one is created and
            // started only when none exists.
            sasclient = SnmpAPI.getSASClient();
            if (sasclient == null)
            {
                // A missing PROTOCOL parameter starts the client with the default protocol.
                String ver = applet.getParameter("PROTOCOL");
                // The applet parameter PROTOCOL picks the client form. The value "2" uses the
                // three-argument constructor; a missing or different value uses the two-argument
                // one.
                if ("2".equals(ver))
                {
                    sasclient = new SASClient(applet, true, 2);
                }
                else
                {
                    sasclient = new SASClient(applet, true);
                }
                sasclient.start();
            }
        }
        catch (Exception e)
        {
            // On failure, sasclient may stay null. readAppletConfig, writeToConfig and
            // reWriteConfig test for null before using it.
            this.logErrorMessage(SnmpUtils.getString("Error :") + " " + e.getMessage());
        }
    }

    /**
     * Same as the applet constructor, and also records the hidejdbc choice.
     */
    MibBrowserUI(Applet applet, boolean hidejdbc)
    {
        this(applet);
        this.hidejdbc = hidejdbc;
    }

    /**
	* is Called to write the debug messages.
	* 
	* @param str Message to be debugged
	*/

    public void debugPrint(String str)
    {
        // Messages go both to the client debug output of snmptasks.browser, when that exists, and
        // to the debug text area, but only after the Debug window has been built. snmptasks must
        // already be set.
        if (snmptasks.browser.client != null)
        {
			snmptasks.browser.client.dbg(str);
        }
        if (getDebugText() != null)
        {
            appendDebugText(str + "\n");
        }
    }

    /**
	* Sets up the MibBrowser Startup Components
	*/

    void setup()
    {
        // Order matters here. The menu bar must exist before readFromConfig or readAppletConfig,
        // because addMibMenu inserts into fileMenu and reads the menu font. The toolbar must also
        // be built before the Debug window, because setUpToolBar loads the debug and decoder
        // icons.
        browserProperty = new BrowserProperty();

        /**setting the menubar*/

        menuBar = setUpMenuBar();

        /**setting the toolbar*/

        toolbar = setUpToolBar();

        // browserModel must have been given through setModel. Without it this line fails.
        tree = browserModel.getMibTree();

        // Replaces whatever setModel stored with the model's own SnmpTasks, so both always refer
        // to the same object afterward.
        snmptasks = browserModel.getSnmpTasks();

        // Tree selections feed valueChanged and tree clicks feed mouseClicked, which builds the
        // right-click popup.
        tree.getTree().addTreeSelectionListener(this);

        tree.getTree().addMouseListener(this);

        //setting the minimum size of the MibTree Container

        tree.setMinimumSize(new Dimension (100,100));

        //setting the Mib parameters

        settingsModel = new MibSettingsModel(snmptasks);

        // Loads the stored MIB browser settings into the model before the SNMP version and the
        // display are set from them.
        settingsModel.getMibSettings();

        // Only the standalone program takes its SNMP version from the settings. "v1", "v2" and
        // "v3" map to the matching SnmpAPI constants, a null version means v1, and any other
        // string leaves the model's version unchanged.
        if (applet == null)
        {
            if (settingsModel.getSnmpVersion() != null)
            {
                String ver = settingsModel.getSnmpVersion();
                if ("v1".equals(ver))
                {
                    browserModel.setSnmpVersion(SnmpAPI.SNMP_VERSION_1);
                }
                else
                {
                    if ("v2".equals(ver))
                    {
                        browserModel.setSnmpVersion(SnmpAPI.SNMP_VERSION_2C);
                    }
                    else
                    {
                        if ("v3".equals(ver))
                        {
                            browserModel.setSnmpVersion(SnmpAPI.SNMP_VERSION_3);
                        }
                    }
                }
            }
            else
            {
                browserModel.setSnmpVersion(SnmpAPI.SNMP_VERSION_1);
            }
        }

        // When no stored settings were found, an empty table is created and filled with defaults,
        // so MbDisplayPanel always receives a usable settings model.
        if (settingsModel.settingsTable == null)
        {
            settingsModel.settingsTable = new Hashtable();
            settingsModel.getDefaultSettings();
        }

        // The display reads its initial host, port and other fields from the settings model.
        display = new MbDisplayPanel(settingsModel);

        // Gives SnmpTasks the display so that operation results are written into its status area.
        snmptasks.browser.display = display;

        // Right clicks on the status area reach mouseClicked, which offers Clear, Save and Print.
        display.statusDisplay.addMouseListener(this);

        // The multi-varbind check box is handled by SnmpTasks, not by this class.
        display.multiVar.addItemListener(snmptasks);

        // These action command strings are the keys that actionPerformed matches for the
        // multi-varbind Add, Edit, Delete, OK and Cancel buttons.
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

        //setting the minimum size of the display container

        display.setMinimumSize(new Dimension (100,100));

        //Synchronizing the container windows using a split-pane window ;

        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,tree,display);

        //setting the divider location of the split-pane

        splitPane.setDividerLocation(165);
        
        // The top strip holds the menu bar to the north and the toolbar to the west, above the
        // split pane holding the tree and the display.
        Container topPanel = new JPanel();

        topPanel.setLayout(new BorderLayout());

        topPanel.add("North", menuBar);

        topPanel.add("West", toolbar);

        /**Set components on the panel*/

        setLayout(new BorderLayout());

        add("North",topPanel);

        add("Center",splitPane);
        
        //Center the application on boot.

        Utils.centerWindow(this);
        
        //Read the Stored Files saved previously

        snmptasks.serialize = browserModel.readFile();

        //show toolbar

        setToolBarVisible(true);

        //but hide menubar

        setMenuBarVisible(false);

        // The standalone browser reads MibFiles.store from its configuration directory. The applet
        // asks the SAS server for it.
        if (applet == null)
        {
            readFromConfig();
        }
        else
        {
            readAppletConfig();
        }

        //Creation of Mibsettings frame

        mbframe = new MbSettingsFrame(settingsTitle,settingsModel);

        // Registering the frame with the model lets later code fetch the same instance through
        // browserModel.getSettingsFrame().
        browserModel.setSettingsFrame(mbframe);

        // Restores the frame bounds that were saved the last time the browser ran.
        mbframe.setBounds(browserProperty.getMbSettingsWinPos());

    }

    /**
     * Must be called before setup, which reads browserModel immediately.
     */
    void setModel( DefaultMibBrowserModel model, SnmpTasks snmptasks)
    {
        browserModel = model;
        this.snmptasks = snmptasks;
    }

    /**
     * True until the first Settings command has built its own settings frame.
     */
    static boolean getSettingsFlag()
    {
        return settingsFlag;
    }

    /**
     * Values up to 2 are returned unchanged; anything above 2 is reported as SHOW_MIB_DESCRIPTION.
     */
    public int getMibBrowserDisplayView()
    {
    	if (view <= SHOW_MULTI_VARBIND)
		{
			return view;
		}
    	else 
    	{
    		return SHOW_MIB_DESCRIPTION;
    	}
    }
    
    /**
	* Sets the desired view of the MIB BrowserDisplayPanel
	* 
	*/

    public void setMibBrowserDisplayView(int view)
    {
        // The stored view is what getMibBrowserDisplayView reports. An unknown value is replaced
        // by SHOW_MIB_DESCRIPTION in the default branch.
        this.view = view;
        // Refreshed from the model, because the Settings command may have replaced the frame
        // created in setup.
        mbframe = browserModel.getSettingsFrame();
        // cardPanel1 is expected to hold a JTabbedPane at its top-left corner. Tab 0 holds the MIB
        // description and tab 1 the multi-varbind editor. Each case lays cardPanel1 out at once so
        // the new tab shows without waiting for a later layout pass.
        switch (view)
		{
			case SHOW_MIB_DESCRIPTION :
				((JTabbedPane)(display.cardPanel1.getComponentAt(0,0))).setSelectedIndex(0);
				((BorderLayout)display.cardPanel1.getLayout()).layoutContainer(display.cardPanel1);
				display.cardPanel1.setVisible(true);
				break;
			case SHOW_MULTI_VARBIND :
				display.cardPanel1.setVisible(true);
				((JTabbedPane)(display.cardPanel1.getComponentAt(0,0))).setSelectedIndex(1);
				((BorderLayout)display.cardPanel1.getLayout()).layoutContainer(display.cardPanel1);
				break;
			case SHOW_RESULT_DISPLAY :
				// Hiding the tab panel leaves the display with only the result area visible.
				display.cardPanel1.setVisible(false);
				break;
			default :
				this.view = SHOW_MIB_DESCRIPTION;
				((JTabbedPane)(display.cardPanel1.getComponentAt(0,0))).setSelectedIndex(0);
				((BorderLayout)display.cardPanel1.getLayout()).layoutContainer(display.cardPanel1);
				display.cardPanel1.setVisible(true);
				break;
		}
        // validate lays out the display now; invalidate then marks it for a further layout pass.
        display.validate();
        display.invalidate();
    }

    /**
	* Returns the status of MenuBar
	* 
	* @return boolean status of MenuBar
	*/

    public boolean isMenuBarVisible()
    {
        return menuBar.isVisible();
    }

    /**
     * Revalidating is needed because showing or hiding the menu bar changes how much room the
     * split pane gets.
     */
    public void setMenuBarVisible(boolean z)
    {
        menuBar.setVisible(z);
        validate();
        invalidate();
    }

    public boolean isToolBarVisible()
    {
        return toolbar.isVisible();
    }

    public void setToolBarVisible(boolean z)
    {
        toolbar.setVisible(z);

        validate();

        invalidate();
    }

    public ToolBar getToolBar()
    {
        return toolbar;
    }

    public JMenuBar getMenuBar()
    {
        return menuBar;
    }

    public MbDisplayPanel getMbDisplayPanel()
    {
        return display;
    }

    /**
     * Minimum and preferred size are both fixed at 730 by 500 pixels.
     */
    public Dimension getMinimumSize()
    {
        return new Dimension(730,500);
    }

    public Dimension getPreferredSize()
    {
        return new Dimension(730,500);
    }

    public MibTree getMibTree()
    {
		return tree;
    }

    /**
     * Handles commands from the menus, the toolbar (labels in setUpToolBar), the popups, the
     * display buttons, the debug window and the recent-MIB items. Each branch compares the command
     * string exactly. A command matching no branch is taken as a recent-MIB item and looked up in
     * mibHashtable.
     */
    public void actionPerformed(ActionEvent e)
    {
        // Before any command runs, a port of "0" or a value starting with "-" is reset to "161" in
        // the port combo box. For example, "-5" becomes "161". The cast requires the combo box to
        // have a selected item.
        if ( ((String)(display.port.getSelectedItem())).equals("0")  || ((String)(display.port.getSelectedItem())).startsWith("-") )
        {
            display.port.setSelectedItem("161");
        }
        // Opens the modal MIB loading dialog. An applet using PROTOCOL 2 gets the simpler
        // path-entry dialog instead.
        if (e.getActionCommand().equals("Load MIB"))
        {
            Frame frame;

            // In PROTOCOL 2 applets the path dialog is modal, so the code returns only after the
            // user closes it. The dialog is then disposed and the command ends without touching
            // LoadDialog.
            if (applet != null)
            {
                String ver = applet.getParameter("PROTOCOL");

                if (ver != null)
                {
                    if (ver.trim().equals("2"))
                    {
                        LoadMibsForHttp fileDlg = new LoadMibsForHttp(this,(JFrame)getTopLevelAncestor(),SnmpUtils.getString("Load a MIB File"));
                        fileDlg.setModal(true);
                        fileDlg.setSize(560,150);
                        Utils.centerWindow(fileDlg);
                        fileDlg.setVisible(true);
                        fileDlg.dispose();
                        fileDlg = null;
                        return;
                    }
                }
            }

            // The LoadDialog is built once and kept in load. Its owner is the nearest enclosing
            // Frame; when the panel is not inside one, a new invisible Frame is used.
            if (load == null)
            {
                //Creating Setings panel if not created
                frame = (Frame)SwingUtilities.getAncestorOfClass(frameClass == null ? (frameClass = classForName("java.awt.Frame")) : frameClass,this);
                if(frame == null)
                {
                    frame = new Frame();
                }
                // pathModuleVector is passed so the dialog can offer the MIBs already recorded in
                // MibFiles.store.
                load = new LoadDialog(frame, browserModel.getMibBrowser(), SnmpUtils.getString("Load Mib Dialog"),pathModuleVector);
                // The adapter records the dialog bounds whenever it moves or resizes, and saves
                // the configuration when it is hidden.
                load.addComponentListener(new LocalComponentAdapter());
                // Outside an applet, closing the dialog saves the browser properties, including
                // its position.
                load.addWindowListener(new WindowAdapter()
                {
                    public void windowClosed(WindowEvent e) {
                        if(applet == null)
                        {
						    browserProperty.saveConfig(false);
                        }
                    }
                });
                // Starts the dialog at the bounds saved from the previous run.
                load.setBounds(browserProperty.getMibDialPos());

            } // End if (load == null) ...

            mbframe = browserModel.getSettingsFrame();
            // The MIB settings panel of the settings frame is embedded only while JPanel2 is
            // empty. A Swing component has a single parent, so this takes it out of the settings
            // frame's tab pane; the Settings branch puts the tab back.
            if(load.JPanel2!=null && load.JPanel2.getComponents().length == 0)
            {
				load.JPanel2.add(mbframe.mibPanel);
            }

            load.setModal(true);

            // Escape hides the dialog instead of disposing it, so it can be shown again with its
            // state intact.
            load.addKeyListener(new KeyAdapter ()
            {
                public void keyPressed (KeyEvent k)
                {
                    if (k.getKeyCode() == KeyEvent.VK_ESCAPE)
                    {
                        load.setVisible(false);
                    }
                }
            });

            // The dialog is modal, so this call blocks until the user closes or hides it.
            load.setVisible(true);

        }
        else if (e.getActionCommand().equals("Load All MIBs"))
        {
            Frame frame;

            // Creates the LoadDialog the same way as Load MIB, but through the constructor that
            // takes no owner frame. Here the dialog is only a source of MIB names, and this branch
            // never shows it.
            if (load == null)
            {
                //Creating Setings panel if not created
                frame = (Frame)SwingUtilities.getAncestorOfClass(frameClass == null ? (frameClass = classForName("java.awt.Frame")) : frameClass,this);
                if(frame == null)
                {
                    frame = new Frame();
                }
                load = new LoadDialog(browserModel.getMibBrowser(), SnmpUtils.getString("Load Mib Dialog"),pathModuleVector);
                load.addComponentListener(new LocalComponentAdapter());
                load.addWindowListener(new WindowAdapter()
                {
                    public void windowClosed(WindowEvent e) {
                        if(applet == null)
                        {
						    browserProperty.saveConfig(false);
                        }
                    }
                });
                load.setBounds(browserProperty.getMibDialPos());
            } // End if (load == null) ...

            mbframe = browserModel.getSettingsFrame();

            // The names to load come from mibHashtable values (the typed paths) for PROTOCOL 2
            // applets, and from the dialog's MIB list in every other case.
            Enumeration en = null;

            if (applet != null)
            {
                String ver = applet.getParameter("PROTOCOL");
                if (ver != null)
                {
                    if (ver.trim().equals("2"))
                    {
                        en = mibHashtable.elements();
                    }
                    else
                    {
                        en = load.getMibList();
                    }
                }
                else
                {
                    en = load.getMibList();
                }
            }
            else
            {
                en = load.getMibList();
            }

            // Each MIB is loaded separately inside its own try, so one failure reports an error
            // and the loop goes on to the next name.
            if(en != null)
            {
                String currtmp;

                while(en.hasMoreElements())
                {
                    currtmp = (String)en.nextElement();
                    // A name containing a space is wrapped in double quotes before it is handed to
                    // addMibs. For example, my mibs/a.mib becomes "my mibs/a.mib".
                    if (currtmp.indexOf(" ") != -1)
                    {
                        currtmp = "\"" + currtmp + "\"";
                    }
                    try
                    {
                        display.showDisplayText(SnmpUtils.getString("Loading MIBs ") + " " + currtmp + "\n");

                        // The wait cursor is shown only outside an applet, and the MibException
                        // handler resets it.
                        if(applet == null)
                        {
                            setCursor(new Cursor(Cursor.WAIT_CURSOR));
                            display.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                            display.statusDisplay.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        }
                        // Loading runs on the event thread, so the window does not repaint until
                        // addMibs returns.
                        tree.addMibs(currtmp);
                        if(applet == null)
                        {
                            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            display.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            display.statusDisplay.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        }
                        display.showDisplayText(SnmpUtils.getString("MIB(s) Loaded Successfully.") + "\n");
                    }
                    catch(MibException exp)
                    {
                        if(applet == null)
                        {
                            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            display.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            display.statusDisplay.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        }
                        // When mibOps has recorded modules that failed, the ErrorDialog lists
                        // them. Otherwise the exception text is shown in a plain error box.
                        if(browserModel.browser.tree.mibOps.getErrorModuleNames().size() > 0)
                        {
                            ErrorDialog ed = new ErrorDialog(browserModel.browser.tree.mibOps);
                            ed.appendErrorMessage();
                            ed.setModal(true);
                            ed.setVisible(true);
                            if(applet == null)
                            {
                                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                display.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                display.statusDisplay.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            }
                        }
                        else
                        {
                            Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Error loading Mib: ") + " " +exp);
                        }
                        display.showDisplayText(SnmpUtils.getString("Loading Mibs Failed ") + "\n");
                    }
                    catch(Exception ex)
                    {
                        Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Loading Mibs Failed ")+ex.getMessage());
                    } // End - catch
                } // End - while()
            } // End if(en != null)
        } // End else if (e.getActionCommand().equals("Load All MIBs"))
        else if (e.getActionCommand().equals("UnLoad MIB"))
        {
            // Unloads only the selection when something is selected, or all MIBs after
            // confirmation when nothing is selected.
            if(tree != null)
            {
                try
                {
                    // With a module or node selected, a module gets a confirmation naming it,
                    // while a MibNode in the global view gets a generic confirmation.
                    if (!(tree.getSelectedMibModule() == null))
                    {
                        // Starts as 1, the value of JOptionPane.NO_OPTION, so a selection matching
                        // neither case above unloads nothing.
                        int val = 1;
                        if(tree.getSelectedMibModule() instanceof MibModule)
                        {
                            val = JOptionPane.showConfirmDialog(this, SnmpUtils.getString("Do you want to unload ") + " " + tree.getSelectedMibModule().getName() + "?", SnmpUtils.getString("Confirm Unload"), JOptionPane.YES_NO_OPTION);
                        }
                        else if(tree.isGlobalView && tree.getSelectedMibNode() instanceof MibNode)
                        {
                            val = JOptionPane.showConfirmDialog(this, SnmpUtils.getString("Do you want to unload the MIBs?"), SnmpUtils.getString("Confirm Unload"), JOptionPane.YES_NO_OPTION);
                        }
						//Sending the path to the tree for removing the Mib Module

						if(val == JOptionPane.YES_OPTION)
						{
							// After the unload, the OID field, the remembered tree node and the
							// description fields are cleared, so nothing still refers to the
							// removed module.
							browserModel.deleteMib(tree);
							display.oid.setText("");
                            selectedNode = null; // Variable used for description of node
					    	removeMibDescription();
						}
            } // End - if (!(tree.getSelectedMibModule() == null))
                    else
                    {
                        // With nothing selected, the command acts like UnLoad All MIBs when
                        // modules are loaded, and only shows a notice when none are.
                        if(tree.mibOps.getMibModules().hasMoreElements())
                        {
                            if(JOptionPane.showConfirmDialog(this, SnmpUtils.getString("Do you want to unload the MIBs?"), SnmpUtils.getString("Confirm Unload"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
                            {
                                if(applet == null)
                                {
                                    display.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                                    display.statusDisplay.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                                }
                                browserModel.deleteMibs(tree);
                                if(applet == null)
                                {
                                    display.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                    display.statusDisplay.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                }
                                display.oid.setText("");
                                removeMibDescription();
                            }
                        }
                        else
                        {
                            JOptionPane.showMessageDialog(this,SnmpUtils.getString("No MIBs loaded"),SnmpUtils.getString("Warning Message"),JOptionPane.INFORMATION_MESSAGE);
                            return;
                        } // End -  else
                    } // End else
                } // End - try
                catch(Exception exp)
                {
                    Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Unloading MibModule(s) Failed: ") + " "+exp.getMessage());
                    if(snmptasks.getDebug())
                    {
                        exp.printStackTrace();
                    }
                } // End - catch
            } // End  if(tree != null)
        } // End else if (e.getActionCommand().equals("UnLoad MIB"))
        else if (e.getActionCommand().equals("UnLoad All MIBs"))
        {
            // Same confirmation and cleanup as the no-selection path of UnLoad MIB, but it always
            // shows the wait cursor, even in an applet.
            if(tree != null)
            {
                if(tree.mibOps.getMibModules().hasMoreElements())
                {
                    try
                    {
                        if(JOptionPane.showConfirmDialog(this, SnmpUtils.getString("Do you want to unload the MIBs?"), SnmpUtils.getString("Confirm Unload"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
                        {
                            display.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                            display.statusDisplay.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                            browserModel.deleteMibs(tree);
                            display.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            display.statusDisplay.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            display.oid.setText("");
                            removeMibDescription();
                        }
                    } // End - try
                    catch(Exception exp)
                    {
                        Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Unloading MibModules Failed: ") + " " +exp.getMessage());
                    } // End - catch
                } // End if (tree.mibOps.getMibModules().hasMoreElements())
                else
                {
                    JOptionPane.showMessageDialog(this,SnmpUtils.getString("No MIBs loaded"),SnmpUtils.getString("Warning Message"),JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
            }
        } // End - else if (e.getActionCommand().equals("UnLoad All MIBs"))
        else if(e.getActionCommand().equals("Save Results As..."))
        {
            // The applet build cannot write local files, so the command stops with a notice.
            if (applet != null)
            {
                JOptionPane.showMessageDialog(this,SnmpUtils.getString("MibBrowser Applet does not save\n MibBrowser results into files"),SnmpUtils.getString("Warning Message"),JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            // The chooser is created once, starting in the working directory with Results.txt as
            // the suggested name. It is shared with the debug-message save command.
            if(saveDlg == null)
            {
            	saveDlg = new JFileChooser();
				saveDlg.setDialogTitle(SnmpUtils.getString("Save MibBrowser Results As..."));
                saveDlg.setCurrentDirectory(new File(System.getProperty("user.dir")));
                saveDlg.setSelectedFile(new File("Results.txt"));
            }
            saveDlg.setDialogTitle(SnmpUtils.getString("Save MibBrowser Results As..."));
            saveDlg.setVisible(true);
            
            File f=null;
            // The loop reopens the chooser until the user either cancels (the method returns) or
            // picks a file that is new or may be replaced.
            while(true)
            {
                int result = saveDlg.showSaveDialog(this);
                if (result == JFileChooser.APPROVE_OPTION)
                {
                    f = saveDlg.getSelectedFile();
                    if (f == null)
                    {
                        return;
                    }
                    m_sCurrFile = f.getName();
                }
                else
                {
                    return;
                }

                m_sCurrDir  = (saveDlg.getCurrentDirectory()).toString();

                // The target is rebuilt from the directory the chooser was showing and the chosen
                // name, both stored for reuse.
                f = new File(m_sCurrDir, m_sCurrFile);

                if(f.exists())
                {
                    String options[] =  {"Yes", "No"};
                    int dialogResult = JOptionPane.showOptionDialog(
                            this, SnmpUtils.getString("File already exists.\nDo you want to replace it?"), SnmpUtils.getString("Warning Message"),
                            JOptionPane.DEFAULT_OPTION,
                            JOptionPane.INFORMATION_MESSAGE,
                            null, options, options[0]);
                    // Index 0 is "Yes", which falls through to break. "No" (1) or closing the
                    // prompt (-1) goes back to the chooser.
                    if (dialogResult == 0)
					{
                    }
                	else
                	{
                    	continue;
                	}
                }
                break;
            } //End of while
            // Call Thread
            TextWriter m_writer = new TextWriter(f,display.statusDisplay.getDocument());
            // TextWriter runs as its own thread, copying the status display document into the
            // chosen file.
            m_writer.start();
        } // End else if(e.getActionCommand().equals("Save " +
        else if (e.getActionCommand().equals("Print Results..."))
        {
            // Prints the status display document through an AWT PrintJob.
            try
            {
                JFrame frame = null;
                try
                {
                    // getTopLevelAncestor may not be a JFrame, so a failed cast falls back to a
                    // fresh JFrame as the print dialog owner.
                    frame = (JFrame)getTopLevelAncestor();
                }
                catch(Exception exp)
                {
                    // a new frame is used below
                }
                if(frame == null)
                {
                    frame = new JFrame();
                }

                PrintJob printJob;
                Toolkit toolkit = getToolkit();

                // getPrintJob shows the platform print dialog and returns null when the user
                // cancels, in which case nothing is printed.
                printJob = toolkit.getPrintJob(frame, SnmpUtils.getString("PrintMibBrowserResults"), null);

                if(printJob != null)
                {
                    // TextPrinter runs as a thread that renders the status display document onto
                    // the job's page graphics.
                    Graphics pg = printJob.getGraphics();

                    if (pg != null)
                    {
                        new TextPrinter(pg, printJob,display.statusDisplay.getDocument()).start();
                    }
                    else
                    {
                        new TextPrinter(pg, printJob,display.statusDisplay.getDocument()).start();
                    }
                }
            } //try
            catch (Exception ex)
            {
                ex.printStackTrace();
                if(snmptasks.getDebug())
                {
                    ex.printStackTrace();
                }
            } // End catch
        } // End else if (e.getActionCommand().equals("Print Results..."))
        else if (e.getActionCommand().equals("Description"))
        {
            // Opens or refreshes the description window for the selected tree node or the OID
            // typed in the display.
            showMibDescription();
        }// end else in MIB description.
        else if (e.getActionCommand().equals("Get") || e.getActionCommand().equals("Snmp Walk"))
        {
            // "Get" and "Snmp Walk" both call snmptasks.get().
            try
            {
                // Broadcast detection is refreshed only when the settings say "true" and a netmask
                // is configured. Otherwise the flag in snmptasks keeps its earlier value.
                String str = settingsModel.getBroadCastValidate();
                String host1 = (String)display.host.getSelectedItem();
                String netmask = settingsModel.getNetMask();
                // getNetMask and getBroadCastValidate must return non-null strings here, because
                // equals is called on them directly.
                if (str.equals("true")&&(!netmask.equals("")))
                {
                    InetAddress hostAddress = InetAddress.getByName(host1);
                    InetAddress netmaskAddress = InetAddress.getByName(netmask);
                    snmptasks.setBroadCastEnable(SnmpUtils.isBroadCastAddress(hostAddress,netmaskAddress));
                }
                // get() reads the target, OID and credentials from the display and settings
                // itself; this branch only supplies the broadcast flag.
                snmptasks.get();
            }
            catch(UnknownHostException ex)
            {
                // When either the host or the netmask cannot be resolved, the request is not sent
                // and an error box is shown.
                Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Unknown Host, Please enter a valid Host Name. "));
            }
        }// end of else for get command
        else if (e.getActionCommand().equals("GetNext"))
        {
            // Same broadcast check as Get, followed by a GETNEXT request.
            try
            {
                String str = settingsModel.getBroadCastValidate();
                String host1 = (String)display.host.getSelectedItem();
                String netmask = settingsModel.getNetMask();
                if (str.equals("true")&&(!netmask.equals("")))
                {
                    InetAddress hostAddress = InetAddress.getByName(host1);
                    InetAddress netmaskAddress = InetAddress.getByName(netmask);
                    snmptasks.setBroadCastEnable(SnmpUtils.isBroadCastAddress(hostAddress,netmaskAddress));
                }
                snmptasks.getnext();
            }
            catch(UnknownHostException ex)
            {
                Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Unknown Host, Please enter a valid Host Name. "));
            }
        }// end of else for getnext command
        else if (e.getActionCommand().equals("GetBulk"))
        {
            // Same broadcast check as Get, followed by a GETBULK request. Its menu item and
            // toolbar button start disabled.
            try
            {
                String str = settingsModel.getBroadCastValidate();
                String host1 = (String)display.host.getSelectedItem();
                String netmask = settingsModel.getNetMask();
                if (str.equals("true")&&(!netmask.equals("")))
                {
                    InetAddress hostAddress = InetAddress.getByName(host1);
                    InetAddress netmaskAddress = InetAddress.getByName(netmask);
                    snmptasks.setBroadCastEnable(SnmpUtils.isBroadCastAddress(hostAddress,netmaskAddress));
                }
                snmptasks.getbulk();
            }
            catch(UnknownHostException ex)
            {
                Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Unknown Host, Please enter a valid Host Name. "));
            }
        }// end of else for GetBulk command
        else if (e.getActionCommand().equals("Set"))
        {
            // Same broadcast check as Get, followed by a SET request using the value in the
            // display.
            try
            {
                String str = settingsModel.getBroadCastValidate();
                String host1 = (String)display.host.getSelectedItem();
                String netmask = settingsModel.getNetMask();
                if (str.equals("true")&&(!netmask.equals("")))
                {
                    InetAddress hostAddress = InetAddress.getByName(host1);
                    InetAddress netmaskAddress = InetAddress.getByName(netmask);
                    snmptasks.setBroadCastEnable(SnmpUtils.isBroadCastAddress(hostAddress,netmaskAddress));
                }
                snmptasks.set();
            }
            catch(UnknownHostException ex)
            {
                Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Unknown Host, Please enter a valid Host Name. "));
            }
        } // end of else for set command
        else if (e.getActionCommand().equals("Trap Viewer"))
        {
            // Each command opens a new trap viewer in its own frame.
            JFrame frame = new JFrame();
            
            frame.setIconImage(createImageIcon("trapviewer.png").getImage());
            
            frame.setTitle(SnmpUtils.getString("TrapViewer"));
            
            // TCP options with a null host, port 0 and -1 as the third value are passed only when
            // snmptasks uses TCP.
            TcpProtocolOptionsImpl tcpProtocol = new  TcpProtocolOptionsImpl(null,0, -1);
            
            // The static parent frame is set before the viewer is constructed, so the viewer can
            // reach its frame during construction.
            TrapViewer.parentFrame = frame;
            
            // When snmptasks.tcp is set, the viewer is built with the TCP options above; otherwise
            // with the applet alone.
            if (snmptasks.tcp)
            {
                trap = new TrapViewer(applet, 2,tcpProtocol);
            }
            else
            {
                trap = new TrapViewer(applet);
            }

            trap.setFrame(frame);

            // The viewer shares the browser's character encoding and loaded MIB operations, so
            // trap varbinds are decoded against the same MIBs.
            trap.setCharacterEncoding(settingsModel.getEncodingSelection());

            trap.setMibOperations(browserModel.getMibOperations());

            // With this panel as its debug interface, the viewer's dbg, err and out messages go to
            // the debug text area once the Debug window exists.
            trap.setDebugInterface(this);

            frame.getContentPane().add(trap);

            frame.setSize(new Dimension(600, 400));

            // Outside an applet, closing the frame saves the browser properties. The listener then
            // removes itself.
            frame.addWindowListener(new WindowAdapter()
                {
                    public void windowClosing(WindowEvent e)
					{
                        if(applet == null)
                        {
							browserProperty.saveConfig(false);
                        }
                        e.getWindow().removeWindowListener(this);
                    }
                });
            Utils.centerWindow(frame);
            frame.setVisible(true);
        }// End of Else of Trapviewer
        else if (e.getActionCommand().equals("Graph"))
        {

            // Checks run in this order: host given, OID given, OID parses, a known node is a leaf
            // with graphable syntax, and the port is valid. The first failure shows a message and
            // stops.
            if ( ((String)(display.host.getSelectedItem())) == null ||  ((String)(display.host.getSelectedItem())).trim().equals(""))
            {
                JOptionPane.showMessageDialog(null, SnmpUtils.getString("Host Name is not Specified"),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
                return;
            }

            // The check passes when either a tree node is selected or the OID field has text. The
            // following steps use the OID field text.
            if (tree.getSelectedMibNode() == null && ((display.oid.getText().trim()).equals("")))
            {
                JOptionPane.showMessageDialog(this,SnmpUtils.getString("No ObjectID specified."), SnmpUtils.getString("Warning Message"),JOptionPane.ERROR_MESSAGE);
                return;
            }
            // getSnmpOID returns null for text it cannot parse as an OID. The lookup is done
            // twice, once to test and once to use.
            if (tree.mibOps.getSnmpOID((display.oid.getText().trim())) == null)
            {
                JOptionPane.showMessageDialog(this,"Error . Invalid OID Format : " + (display.oid.getText().trim()),SnmpUtils.getString("Warning Message"),JOptionPane.ERROR_MESSAGE);
                return;
            }
            SnmpOID oid = tree.mibOps.getSnmpOID((display.oid.getText().trim()));
            // An OID that no loaded MIB defines skips the leaf and syntax checks and is graphed as
            // it is.
            if (tree.mibOps.getMibNode(oid) != null)
            {
                if (!tree.mibOps.getMibNode(oid).isLeaf())
                {
                    JOptionPane.showMessageDialog(this,SnmpUtils.getString("Error: OID not a leaf node.") + (display.oid.getText().trim()),SnmpUtils.getString("Warning Message"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                else
                {
                    String sntx="";
                    sntx = tree.mibOps.getMibNode(oid).getSyntax().getEquivname().toLowerCase();
                    // Only syntaxes whose lowercase equivalent name starts with unsigned32, int,
                    // gaug, count or time can be plotted. For example, "counter32" passes and
                    // "octet string" is refused.
                    if (!(sntx.startsWith("unsigned32") || sntx.startsWith("int") || sntx.startsWith("gaug") || sntx.startsWith("count") || sntx.startsWith("time")))
                    {
                        JOptionPane.showMessageDialog(this,SnmpUtils.getString("Cannot plot graph for:") + tree.mibOps.getMibNode(oid).getSyntax().getEquivname().toUpperCase(),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }
            }
            // The typed port comes from the editor, so text the user has not yet committed is
            // used. Values outside 0 to 65535 are refused, and non-numeric text is caught by the
            // general handler.
            try
            {
                String item = (String)(display.port.getEditor().getItem());
                int port = Integer.parseInt(item);
                if (port < 0 || port > 65535)
                {
                    JOptionPane.showMessageDialog(null,SnmpUtils.getString("Invalid port : ")  + port + SnmpUtils.getString(".Please specify the port number [ 1 - 65535 ]"),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // The accepted port is written back into the combo box and into snmptasks before
                // the graph opens.
                display.updatePort(item);
                snmptasks.setTargetPort(port);
            }
            catch (Exception ex)
            {
                JOptionPane.showMessageDialog(null, SnmpUtils.getString("Port Number Should be a postive integer"),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
                return;
            }
            GraphDialog gd = null;
            BarDialog bd = null;
            // The line graph is chosen when graphType holds the localized "Line Graph" string; any
            // other value opens a bar graph.
            if (graphType == SnmpUtils.getString("Line Graph"))
            {
                gd = new GraphDialog(browserModel.getMibBrowser());
                Utils.centerWindow(gd);
                gd.setIconImage(createImageIcon("graph.png").getImage());
                setGraphType(SnmpUtils.getString("Line Graph"));
            }
            else
            {
                bd = new BarDialog(browserModel.getMibBrowser());
                Utils.centerWindow(bd);
                bd.setIconImage(createImageIcon("graph.png").getImage());
            }
        } // end of else for graph command
        else if(e.getActionCommand().equals("Line Graph"))
        {
            // The host is taken from the combo editor and committed through updateHost first, so a
            // host typed but not yet selected is checked and used.
            String item = (String)(display.host.getEditor().getItem());
            display.updateHost(item);
            if ( ((String)(display.host.getSelectedItem())) == null
                || ((String)(display.host.getSelectedItem())).trim().equals("") ){
                JOptionPane.showMessageDialog(null, SnmpUtils.getString("Host Name is not Specified"),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
                return;
            }

            // The validations that follow match the Graph branch.
            if (tree.getSelectedMibNode() == null && ((display.oid.getText().trim()).equals("")))
            {
                JOptionPane.showMessageDialog(this,SnmpUtils.getString("No ObjectID specified."), SnmpUtils.getString("Warning Message"),JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (tree.mibOps.getSnmpOID((display.oid.getText().trim())) == null)
            {
                JOptionPane.showMessageDialog(this, SnmpUtils.getString("Error") + "." +SnmpUtils.getString("Invalid OID Format :")+ (display.oid.getText().trim()),SnmpUtils.getString("Warning Message"),JOptionPane.ERROR_MESSAGE);
                return;
            }
            SnmpOID oid = tree.mibOps.getSnmpOID((display.oid.getText().trim()));
            if (tree.mibOps.getMibNode(oid) != null)
            {
                if (!tree.mibOps.getMibNode(oid).isLeaf())
                {
                    JOptionPane.showMessageDialog(this,SnmpUtils.getString("Error: OID not a leaf node.") + (display.oid.getText().trim()),SnmpUtils.getString("Warning Message"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                else
                {
                    String sntx = "";
                    sntx = tree.mibOps.getMibNode(oid).getSyntax().getEquivname().toLowerCase();
                    if(!(sntx.startsWith("unsigned32") || sntx.startsWith("int") || sntx.startsWith("gaug") || sntx.startsWith("count") || sntx.startsWith("time")))
                    {
                        JOptionPane.showMessageDialog(this,SnmpUtils.getString("Cannot plot graph for:") + tree.mibOps.getMibNode(oid).getSyntax().getEquivname().toUpperCase(),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }
            }
            try
            {
                String item1 = (String)(display.port.getEditor().getItem());
                int port = Integer.parseInt(item1);
                if (port < 0 || port > 65535)
                {
                    JOptionPane.showMessageDialog(null,SnmpUtils.getString("Invalid port : ") +  port + SnmpUtils.getString(".Please specify the port number [ 1 - 65535 ]"),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
                    return;
                }
                display.updatePort(item1);
                snmptasks.setTargetPort(port);
            }
            catch (Exception ex)
            {
                JOptionPane.showMessageDialog(null, SnmpUtils.getString("Port Number Should be a postive integer"),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (tree.getSelectedMibNode() == null && ((display.oid.getText().trim()).equals("")))
            {
                JOptionPane.showMessageDialog(this,SnmpUtils.getString("No ObjectID specified."), SnmpUtils.getString("Warning Message"),JOptionPane.ERROR_MESSAGE);
                return;
            }
            // GraphDialog is built from the browser object and reads host, port and OID from it.
            GraphDialog gd = new GraphDialog(browserModel.getMibBrowser());
            gd.setIconImage(createImageIcon("graph.png").getImage());
            Utils.centerWindow(gd);
        }
        // end of else for line graph command
        else if(e.getActionCommand().equals("Bar Graph"))
        {
            // Same validations as Line Graph, plus one table-column check.
            String item = (String)(display.host.getEditor().getItem());
            display.updateHost(item);
            if ( ((String)(display.host.getSelectedItem())) == null
                || ((String)(display.host.getSelectedItem())).trim().equals("") ){
                JOptionPane.showMessageDialog(null, SnmpUtils.getString("Host Name is not Specified"),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (tree.getSelectedMibNode() == null && ((display.oid.getText().trim()).equals("")))
            {
                JOptionPane.showMessageDialog(this,SnmpUtils.getString("No ObjectID specified."), SnmpUtils.getString("Warning Message"),JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (tree.mibOps.getSnmpOID((display.oid.getText().trim())) == null)
            {
                JOptionPane.showMessageDialog(this, SnmpUtils.getString("Error") + " . " +SnmpUtils.getString("Invalid OID Format :")+ (display.oid.getText().trim()),SnmpUtils.getString("Warning Message"),JOptionPane.ERROR_MESSAGE);
                return;
            }
            SnmpOID oid = tree.mibOps.getSnmpOID((display.oid.getText().trim()));
            if (tree.mibOps.getMibNode(oid) != null)
            {
                if (!tree.mibOps.getMibNode(oid).isLeaf())
                {
                    JOptionPane.showMessageDialog(this,SnmpUtils.getString("Error: OID not a leaf node.") + (display.oid.getText().trim()),SnmpUtils.getString("Warning Message"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                else
                {
                    String sntx = "";
                    sntx = tree.mibOps.getMibNode(oid).getSyntax().getEquivname().toLowerCase();

                    if(!(sntx.startsWith("unsigned32") || sntx.startsWith("int") || sntx.startsWith("gaug") || sntx.startsWith("count") || sntx.startsWith("time")))
                    {
                        JOptionPane.showMessageDialog(this,SnmpUtils.getString("Cannot plot graph for:") + tree.mibOps.getMibNode(oid).getSyntax().getEquivname().toUpperCase(),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    // A table column OID with no instance part cannot be plotted. For example, a
                    // column OID without its row index gives an empty instance string and is
                    // refused.
                    if (tree.mibOps.getMibNode(oid).isTableColumn() && (tree.mibOps.getInstanceString(oid).equals("")))
                    {
                        JOptionPane.showMessageDialog(this,SnmpUtils.getString("Cannot get column instances:")+ " " + (display.oid.getText().trim()),SnmpUtils.getString("Warning Message"),JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }
            }
            try
            {
                String item1 = (String)(display.port.getEditor().getItem());
                int port = Integer.parseInt(item1);
                if (port < 0 || port > 65535)
                {
                    JOptionPane.showMessageDialog(null,SnmpUtils.getString("Invalid port : ")  + port + SnmpUtils.getString(".Please specify the port number [ 1 - 65535 ]"),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
                    return;
                }
                display.updatePort(item1);

                snmptasks.setTargetPort(port);
            }
            catch (Exception ex)
            {
                JOptionPane.showMessageDialog(null, SnmpUtils.getString("Port Number Should be a postive integer"),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
                return;
            }
            // The bar graph dialog is built from the browser object, like the line graph.
            BarDialog bd = new BarDialog(browserModel.getMibBrowser());
            bd.setIconImage(createImageIcon("graph.png").getImage());
            Utils.centerWindow(bd);
        }
        // end of else for bar graph command
        else if (e.getActionCommand().equals("Snmp Table"))
        {
            // When more than one tree node is selected, their OID strings are collected so the
            // table can show only those columns.
            String oids[] = null;
            Vector v = browserModel.getPathInfo();
            // A single selection leaves oids null, and the table shows either its full default
            // view or the one selected column.
            if (v != null && v.size() > 1)
            {
                oids = new String[v.size()];
                for (int i=0;i<v.size();i++)
                {
                    MibNode data = (MibNode)(v.elementAt(i));
                    oids[i] = data.getOIDString();
                }
            }

             if ( ((String)(display.host.getSelectedItem())) == null ||  ((String)(display.host.getSelectedItem())).trim().equals(""))
            {
                JOptionPane.showMessageDialog(this, SnmpUtils.getString("Host Name is not Specified"),SnmpUtils.getString("Warning Message"),JOptionPane.ERROR_MESSAGE);
                return;
            }

            if (tree.getSelectedMibNode() == null && ((display.oid.getText().trim()).equals("")))
            {
                JOptionPane.showMessageDialog(this, SnmpUtils.getString("No ObjectID specified."),SnmpUtils.getString("Warning Message"),JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (tree.mibOps.getSnmpOID((display.oid.getText().trim())) == null)
            {
                JOptionPane.showMessageDialog(this,"Error . Invalid OID Format : " + (display.oid.getText().trim()),SnmpUtils.getString("Warning Message"),JOptionPane.ERROR_MESSAGE);
                return;
            }
            else if(tree.mibOps.getMibNode((display.oid.getText().trim())) != null && tree.mibOps.getMibNode((display.oid.getText().trim())).getAccess() == 0 && tree.mibOps.getMibNode((display.oid.getText().trim())).isTableColumn())
            {
                JOptionPane.showMessageDialog(this,"Error . Cannot View Table for Non-Accessible Columnar Nodes : " + (display.oid.getText().trim()),SnmpUtils.getString("Warning Message"),JOptionPane.ERROR_MESSAGE);
                return;
            }
            // The table panel copies its target, community and SNMP settings from the display and
            // snmptasks when it is built. Later changes in the browser do not reach an open table.
            SnmpTablePanel stp = new SnmpTablePanel(applet);
            stp.getSnmpTable().addLogClient(this);
            JButton closeButton = new JButton(new StringBuffer().append(("  ")).append(SnmpUtils.getString("Close")).append(("  ")).toString());
            
            closeButton.setFont(lfont);
            closeButton.setPreferredSize(new Dimension(117,27));
            
            stp.tablebeanui.buttonpanel1.addButton(closeButton);
            JFrame frame = new JFrame(SnmpUtils.getString("SNMP Table"));
            frame.setIconImage(createImageIcon("table.png").getImage());
            frame.getContentPane().setLayout(new GridLayout(1,0));
            frame.getContentPane().add(stp);
            frame.setBounds(browserProperty.getTableWinPos());
            stp.setTargetHost((String)(display.host.getSelectedItem()));
            stp.setCommunity(display.community.getText());
            // An empty write community falls back to "public".
            if (display.writeCommunity.getText().equals(""))
            {
                stp.setWriteCommunity("public");
            }
            else
            {
                stp.setWriteCommunity(display.writeCommunity.getText());
            }
            try
            {
                stp.setTargetPort(Integer.parseInt((String)(display.port.getSelectedItem())));
            }
            catch (Exception ex)
            {
                JOptionPane.showMessageDialog(null, SnmpUtils.getString("Port Number Should be a positive integer"),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Graphing is switched on only when the current graph type is the localized "Line
            // Graph" string.
            stp.tablebeanui.setGraph(false);
            if(getGraphType() == SnmpUtils.getString("Line Graph"))
            {
                stp.tablebeanui.setGraph(true);
            }
            // Version, retries, timeout and the SNMPv3 principal, passwords, protocol, context and
            // engine ID all come from snmptasks, so the table uses the same credentials as the
            // main window.
            stp.setSnmpVersion(snmptasks.getSnmpVersion());  // setting version
            stp.setRetries(snmptasks.getRetries());
            stp.setTimeout(snmptasks.getTimeout()); // setting timeout
            stp.setPrincipal(snmptasks.getPrincipal());
            stp.setAuthPassword(snmptasks.getAuthPassword());
            stp.setPrivPassword(snmptasks.getPrivPassword());
            stp.setAuthProtocol(snmptasks.getAuthProtocol());

            stp.setContextName(snmptasks.getContextName());
            stp.setContextID(snmptasks.getContextID());
            stp.setEngineID(snmptasks.getEngineID());

            // Empty OID text ends the command here and disposes the frame that was already built.
            if(display.oid.getText().trim().equals(""))
            {
                JOptionPane.showMessageDialog(this,SnmpUtils.getString("No ObjectID specified."),SnmpUtils.getString("Warning Message"),JOptionPane.ERROR_MESSAGE);
                frame.dispose();
                frame = null;
                stp = null;
                return;
            }
            MibNode node = null;
            try
            {
                // The table OID is chosen from the node. A table node is used as it is. A node
                // whose grandparent is a table, such as a column under table, entry, column,
                // resolves to that table. Any other node is passed as it is.
                node = tree.mibOps.getMibNode(tree.mibOps.getSnmpOID((display.oid.getText()).trim()));
                if(node == null)
                {
                    Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Error : Invalid Table OID "));
                    return;
                }
                if(node.isTable())
                {
                    stp.setTableOID(display.oid.getText().trim());
                }
                else if(node.getParent().getParent() != null)
                {
                    // A column's parent is the table entry, so its grandparent is the table
                    // itself.
                    if(node.getParent().getParent().isTable())
                    {
                        stp.setTableOID(node.getParent().getParent().toString());
                    }
                    else
                    {
                        stp.setTableOID(node.toString());
                    }
                }
                else
                {
                    stp.setTableOID(node.toString());
                }
            }
            catch(DataException ex)
            {
                Utils.err((JFrame)getTopLevelAncestor(),ex.getMessage());
                frame.dispose();
                stp = null;
                frame = null;
                return;
            }

            // With several columns selected under one table, the table shows exactly those OIDs.
            // The column count is set to their number only when there are fewer than 5.
            if(oids != null && (!node.isTable()) && node.getParent().getParent().isTable())
            {	
				//Added for showing the table according to the nodes selected
            	if (oids.length < 5)
                {
                stp.setTableViewColumnCount(oids.length);
                }
                stp.setObjectIDList(oids);
            }
            else
            {
                // With a single selected column, the table is limited to that one column.
                String[] newOids = new String[1];
                node = tree.mibOps.getMibNode(tree.mibOps.getSnmpOID((display.oid.getText()).trim()));
                if(node != null)
                {
                    if(node.getParent().getParent().isTable())
                    {	
						//To display the table for the selected column node.
                    	newOids[0] = display.oid.getText().trim();
                        stp.setTableViewColumnCount(1);
                        stp.setObjectIDList(newOids); 	
                    }
                }
            }

            frame.setTitle(SnmpUtils.getString("SNMP Table - ") + " "+ stp.getTableOID());
            Utils.centerWindow(frame);
            // Escape, the window close box and the Close button all run the same teardown. It
            // disposes any description window opened from the table, releases the table bean's
            // resources, empties the panel and disposes the frame.
            frame.addKeyListener(new KeyAdapter ()
            {
                public void keyPressed (KeyEvent k)
                {
                    if (k.getKeyCode() == KeyEvent.VK_ESCAPE)
                    {
                        JFrame f = (JFrame)k.getSource();
                        SnmpTablePanel stp = (SnmpTablePanel)f.getContentPane().getComponent(0);
                        if (stp != null)
                        {
                            if (stp.tablebeanui.mibdescr != null && stp.tablebeanui.mibdescr.descrui != null)
                            {
                                stp.tablebeanui.mibdescr.descrui.dispose();
                                stp.tablebeanui.mibdescr.descrui = null;
                                stp.tablebeanui.mibdescr = null;
                            }
                            stp.getSnmpTable().releaseResources();
                            stp.removeAll();
                        }
                        f.getContentPane().removeAll();
                        f.dispose();
                    }
                }
            });

            // Same teardown as the Escape handler, triggered by the window close box.
            frame.addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
					{
                        JFrame f = (JFrame)e.getWindow();
                        SnmpTablePanel stp = (SnmpTablePanel)f.getContentPane().getComponent(0);
                        if (stp != null)
                        {
                            if (stp.tablebeanui.mibdescr != null && stp.tablebeanui.mibdescr.descrui != null)
                            {
                            	stp.tablebeanui.mibdescr.descrui.dispose();
                                stp.tablebeanui.mibdescr.descrui = null;
                                stp.tablebeanui.mibdescr = null;
                            }
                            stp.getSnmpTable().releaseResources();
                            stp.removeAll();
                            stp = null;
                        }
                        f.getContentPane();
                        f.getContentPane().removeAll();
                        f.dispose();
                        f = null;
                    }
            });
            // The frame is found from the button itself, so one listener works for whichever table
            // window owns it.
            closeButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e) {
                    JFrame frame = (JFrame)SwingUtilities.windowForComponent((JButton)e.getSource());
                    SnmpTablePanel stp = (SnmpTablePanel)frame.getContentPane().getComponent(0);
                    if (stp != null)
                    {
                        if (stp.tablebeanui.mibdescr != null && stp.tablebeanui.mibdescr.descrui != null)
                        {
                            stp.tablebeanui.mibdescr.descrui.dispose();
                            stp.tablebeanui.mibdescr.descrui = null;
                            stp.tablebeanui.mibdescr = null;
                        }
                        stp.getSnmpTable().releaseResources();
                        stp.removeAll();
                        stp = null;
                    }
                    frame.getContentPane();
                    frame.getContentPane().removeAll();
                    frame.dispose();
                    frame = null;
                }
            });
            // A fixed size is set after centering, so the table opens at 745 by 460 pixels.
            frame.setSize(745,460);
            frame.setVisible(true);

        }
        else if (e.getActionCommand().equals("Stop"))
        {
            // Asks SnmpTasks to stop the polling or query in progress.
            snmptasks.stopPoll();
        }
        else if (e.getActionCommand().equals("Clear"))
        {
            display.clearDisplayText();
        }
        else if (e.getActionCommand().equals("Set MIB Browser Parameters") || e.getActionCommand().equals("Settings"))
        {
            // Opens the settings frame, building a new one the first time this command runs.
            if (settingsFlag == true)
            {
                //Creating Setings panel if not created
                settingsFlag = false;
                // This replaces the frame created in setup with a new one and registers it with
                // the model, so later getSettingsFrame calls return it.
                mbframe = new MbSettingsFrame(settingsTitle,settingsModel);
                browserModel.setSettingsFrame(mbframe);
            }
            // Bounds are applied to the current frame; mbframe is then re-read from the model,
            // which holds the same instance.
            mbframe.setBounds(browserProperty.getMbSettingsWinPos());
            mbframe = browserModel.getSettingsFrame();
            // The Mib Settings tab may have lost its panel to the load dialog, which embeds
            // mibPanel. When the tab is missing, it is added back before the frame is shown.
            if(mbframe.tabpanel.indexOfTab(SnmpUtils.getString("Mib Settings")) == -1)
            {
				mbframe.tabpanel.addTab(SnmpUtils.getString("Mib Settings"),mbframe.mibPanel);
            } // End - if(mbframe.tabpanel.indexOfTab(SnmpUtils.getString("Mib Settings")) == -1)
            // updateParams refreshes the frame fields from the settings model before it appears.
            settingsModel.updateParams();
            mbframe.setSize(new Dimension(500, 555));
            Utils.centerWindow(mbframe);
            // Escape hides the frame so it can be shown again with its state kept.
            mbframe.addKeyListener(new KeyAdapter ()
            {
                public void keyPressed (KeyEvent k)
                {
                    if (k.getKeyCode() == KeyEvent.VK_ESCAPE)
                    {
                        mbframe.setVisible(false);
                    }
                }
            });

            // Outside an applet, closing saves the browser properties. The listener removes itself
            // so it runs once for this showing.
            mbframe.addWindowListener(new WindowAdapter () {
                public void windowClosing (WindowEvent e)
                {
					e.getWindow().removeWindowListener(this);
                    if(applet == null)
                    {
                        browserProperty.saveConfig(false);
                    }
                }
            });

            mbframe.setVisible(true);
        }
        else if (e.getActionCommand().equals("Find Node"))
        {

            // The find dialog is built once and then only shown again and focused.
            if (findDialog == null)
            {
                // Records whether a search should cover all modules, which is the case when no
                // module is selected in the model.
                initFindAll = false;
                if(browserModel.getSelectedModule() == null)
                {
                    initFindAll = true;
                }
                if(findDialog == null)
                {
					// The owner is the nearest enclosing Frame, cast to JFrame. The dialog
					// searches the MIB tree passed here.
					findDialog = new FindDialog(((JFrame)SwingUtilities.getAncestorOfClass(frameClass == null ?
                            (frameClass = classForName("java.awt.Frame")) : frameClass,this)),tree);
                }
                // Registering this object as SearchListener sends the dialog's search requests
                // through findNext to the model.
                findDialog.addSearchListener(this);
                Utils.centerWindow(findDialog);
                findDialog.show();
                findDialog.requestFocus();
            }else{
                findDialog.setVisible(true);
                findDialog.requestFocus();
            }
        } // End if (e.getActionCommand().equals("Find Node")) ....
        else if (e.getActionCommand().equals("Debug"))
        {
	        // The window is built only on the first Debug command. Later commands just enable
	        // debugging again and show it.
	        if (debugWindow == null)
            {
                debugWindow = new JFrame(SnmpUtils.getString("Debug"));

                // debugIcon is loaded in setUpToolBar, so setup must have run before the first
                // Debug command.
                debugWindow.setIconImage(debugIcon.getImage());

                // Closing the window switches debugging off in the model and empties the debug,
                // decoded and hex text areas, so a reopened window starts blank.
                debugWindow.addWindowListener(new WindowAdapter()
                {
                    public void windowClosing(WindowEvent e)
					{
						debugWindow.setSize(debugWindow.getSize());
                        isDebugEnabled = false;
                        debugWindow.dispose();
                        browserModel.setDebug(isDebugEnabled);
                        debugText.setText("");
                        decodeText.setText("");
                        hexArea.setText("");
                    }
                });

                // Window moves and resizes are recorded as the saved debug window position.
                debugWindow.addComponentListener(new LocalComponentAdapter());

                debugWindow.setBounds(browserProperty.getDebugWinPos());

                debugWindow.toFront();

                ToolBar dtoolbar = setUpDebugToolBar();

                // The decoder card is laid out with a GridBagLayout. Row 0 holds the file URL
                // field and Browse button (standalone only), row 1 the hex input and Decode
                // button, and row 2 the decoded output across all three columns.
                decodePanel = new JPanel();
                GridBagLayout gb = new GridBagLayout();
                decodePanel.setLayout(gb);
                GridBagConstraints gbc = new GridBagConstraints();
                gbc.fill = GridBagConstraints.BOTH;
                // the file field is only offered outside the applet
                if (applet == null)
                {
                    JComponent fileUrlLabel = new JLabel(new StringBuffer().append(SnmpUtils.getString("File URL ")).append(" ").toString());
                    fileUrlLabel.setFont(lfont);
                    fileUrlLabel.setForeground(Color.black);

                    gbc.weightx = 0.0f;
					gbc.gridx = 0;
                    gbc.gridy = 0;
                    gbc.insets = new Insets(5,0,0,0);
                    gb.setConstraints(fileUrlLabel, gbc);
                    decodePanel.add(fileUrlLabel);

                    // Pressing Enter in this field fires "FileField", which reads and decodes the
                    // named file.
                    fileField = new JTextField();
                    fileField.addActionListener(this);
                    fileField.setActionCommand("FileField");

                    gbc.weightx = 1.0f;
					gbc.gridx = 1;
                    gbc.gridy = 0;
                    gbc.insets = new Insets(5,0,0,5);
                    gb.setConstraints(fileField, gbc);
                    decodePanel.add(fileField);

                    JButton browseButton = new JButton(SnmpUtils.getString("Browse"));
                    browseButton.setActionCommand("Browse");
                    browseButton.addActionListener(this);
                    browseButton.setFont(lfont);

                    gbc.weightx = 0.0f;
					gbc.gridx = 2;
                    gbc.gridy = 0;
                    gbc.insets = new Insets(5,0,0,0);
                    gb.setConstraints(browseButton, gbc);
                    decodePanel.add(browseButton);
                } // end of if for applet
                JComponent hexPduLabel = new JLabel(new StringBuffer().append(SnmpUtils.getString("Hex PDU ")).append(" ").toString());
                hexPduLabel.setFont(lfont);
                hexPduLabel.setForeground(Color.black);

                gbc.weightx = 0.0f;
				gbc.gridx = 0;
                gbc.gridy = 1;
                gbc.insets = new Insets(5,0,5,0);
                gb.setConstraints(hexPduLabel, gbc);
                decodePanel.add(hexPduLabel);

                // The user pastes or types hex PDU bytes here; Decode hands the text to
                // decodeString.
                hexArea = new JTextArea();
                JScrollPane pan = new JScrollPane(hexArea);

                gbc.weightx = 1.0f;
                gbc.weighty = 1.0f;
				gbc.gridx = 1;
                gbc.gridy = 1;
                gbc.insets = new Insets(5,0,5,5);
                gb.setConstraints(pan, gbc);
                decodePanel.add(pan);

                JButton decodeButton = new JButton(SnmpUtils.getString("Decode"));
                decodeButton.setActionCommand("Decode");
                decodeButton.addActionListener(this);
                decodeButton.setFont(lfont);

                gbc.weightx = 0.0f;
                gbc.weighty = 0.0f;
				gbc.gridx = 2;
                gbc.gridy = 1;
                gbc.fill = GridBagConstraints.NONE;
                gbc.insets = new Insets(5,0,5,0);
                gb.setConstraints(decodeButton, gbc);
                decodePanel.add(decodeButton);
                decodePanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

                // Read-only output; decodeString clears it and appends one result or error line
                // per PDU.
                decodeText = new JTextArea();
                decodeText.setEditable(false);
                decodeText.setBackground(new Color(220,220,220));
                decodeText.setLineWrap(true);
                JScrollPane panel2 = new JScrollPane(decodeText);

                gbc.weightx = 1.0f;
                gbc.weighty = 4.0f;
                gbc.gridx = 0;
                gbc.gridy = 2;
                gbc.gridwidth = 3;
                gbc.fill = GridBagConstraints.BOTH;
                gbc.insets = new Insets(0,0,0,0);
                gb.setConstraints(panel2, gbc);
                decodePanel.add(panel2);

                // Read-only target of appendDebugText, which the dbg, err and out callbacks and
                // debugPrint write into.
                debugText = new JTextArea();
                debugText.setEditable(false);
                debugText.setBackground(new Color(220,220,220));
                debugText.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
                debugText.setLineWrap(true);

                scrollPanel1 = new JScrollPane(debugText);

                // The card panel holds the debug text as its first card and the decoder as its
                // last. "Debug Panel" shows the first card and "Snmp Decoder" the last.
                debugPanel = new JPanel();

                debugPanel.setLayout(new CardLayout());
                debugPanel.add(scrollPanel1,"scrollPanel1");
                debugPanel.add(decodePanel,"decodePanel");

                // "Clear Debug" empties whichever card is showing, while "Close" ends debugging
                // and hides the window.
                JButton clearButton = new JButton(SnmpUtils.getString("Clear"));
                clearButton.setActionCommand("Clear Debug");

                JButton closeButton = new JButton(SnmpUtils.getString("Close"));
                closeButton.setActionCommand("Close");

                clearButton.addActionListener(this);
                clearButton.setFont(lfont);

                closeButton.addActionListener(this);
                closeButton.setFont(lfont);

                Container bottomPanel = new JPanel();
                bottomPanel.add(clearButton);
                bottomPanel.add(closeButton);

                debugWindow.getContentPane().add("North",dtoolbar);
                debugWindow.getContentPane().add("Center",

                Utils.minSize(debugPanel,400,500));
                debugWindow.getContentPane().add("South",bottomPanel);
            }
            // Debugging is switched on in the model on every Debug command, even when the window
            // already existed.
            browserModel.setDebug(true);
            isDebugEnabled = true;
            Utils.centerWindow(debugWindow);
            debugWindow.setVisible(true);
        } //end of else for debug
        else if (e.getActionCommand().equals("Save Debug Messages As..."))
        {
            // The applet build cannot write local files, so the command stops with a notice.
            if (applet != null)
            {
                JOptionPane.showMessageDialog(this,SnmpUtils.getString("MibBrowser Applet does not save\n MibBrowser Debug Messages into files"),SnmpUtils.getString("Warning Message"),JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            if(saveDlg == null)
            {
                saveDlg = new JFileChooser();
                saveDlg.setCurrentDirectory(new File(System.getProperty("user.dir")));
            }

            // The title and the text that gets saved follow the card on screen: the debug log when
            // it is showing, the decoder output otherwise.
            if(debugText.isShowing())
            {
                saveDlg.setDialogTitle(SnmpUtils.getString("Save MibBrowser Debug Messages As..."));
            }
            else
            {
                saveDlg.setDialogTitle(SnmpUtils.getString("Save SNMP Decoder Messages As..."));
            }
            saveDlg.setVisible(true);

            File f = null;
            // Same replace-or-choose-again loop as Save Results As, but the writer thread starts
            // inside the loop before it breaks.
            while(true)
            {
                int result = saveDlg.showSaveDialog(this);
                if (result == JFileChooser .APPROVE_OPTION)
                {
                    f = saveDlg.getSelectedFile();
                    if (f == null)
					{
                        return;
                    }
                    m_sCurrFile = f.getName();
                }
                else
                {
                    return;
                }

                m_sCurrDir  = (saveDlg.getCurrentDirectory()).toString();

                f = new File(m_sCurrDir, m_sCurrFile);

                if(f.exists())
                {
                    String options[] =  {"Yes", "No"};
                    int dialogResult = JOptionPane.showOptionDialog(
                            this, SnmpUtils.getString("File already exists.\nDo you want to replace it?"), SnmpUtils.getString("Warning Message"),
                            JOptionPane.DEFAULT_OPTION,
                            JOptionPane.INFORMATION_MESSAGE,
                            null, options, options[0]);
                    if (dialogResult == 0)
					{
                    }
                	else
                	{
                    	continue;
                	}
                }

                //Call Thread
                Thread tmp;
                // debugText.isShowing() is false while the decoder card is visible, so the decoded
                // output is saved instead.
                if(debugText.isShowing())
                {
                    tmp = new TextWriter(f,debugText.getDocument());
                }
                else
                {
                    tmp = new TextWriter(f,decodeText.getDocument());
                }
                tmp.start();
                break;
            } //end of while
        } // End else if (e.getActionCommand().equals("Save Debug Messages As..."))
        else if (e.getActionCommand().equals("Print Debug Messages..."))
        {
            // Prints the debug log or the decoder output, following the same card choice as the
            // save command.
            try
            {
                JFrame frame = null;
                try
                {
                    frame = (JFrame)getTopLevelAncestor();
                }
                catch(Exception exp){

                }
                if(frame == null)
                {
                    frame = new JFrame();
                }

                PrintJob printJob = null;
                Toolkit toolkit = getToolkit();

                // A null print job means the user cancelled the print dialog, and nothing is
                // printed.
                printJob = toolkit.getPrintJob(frame,SnmpUtils.getString("Print"), null);
                Thread tmp = null;

                if(printJob != null)
                {
                    Graphics pg = null;
                    pg = printJob.getGraphics();

                    // Printing happens only when the job provides page graphics.
                    if (pg != null)
                    {
                        if(debugText.isShowing())
                        {
                            tmp = new TextPrinter(pg, printJob, debugText.getDocument());
                        }
                        else
                        {
                            tmp = new TextPrinter(pg, printJob,decodeText.getDocument());
                        }
                        tmp.start();
                    }
                }
            } // End - try
            catch (Exception ex)
            {
                Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Print error: ") + " "+ex.getMessage());
                if(snmptasks.getDebug())
                {
                    ex.printStackTrace();
                }
            } // End - catch(Exception ex)
        } // End else if (e.getActionCommand().equals("Print Debug Messages..."))
        else if (e.getActionCommand().equals("Snmp Decoder"))
        {
            ((CardLayout)debugPanel.getLayout()).last(debugPanel);
            // Switches the debug window to the decoder card and decodes the debug log into it.
            debugWindow.setTitle(SnmpUtils.getString("Snmp Decoder"));

            hexArea.setText("");
            // With no selection, the whole debug log is decoded. With a selection, only the
            // selected text is decoded, and the log is then fully selected.
            if (debugText.getSelectedText() == null)
            {
                hexArea.setText(debugText.getText());
                decodeString(hexArea.getText());
            }
            else
            {
                hexArea.setText(debugText.getSelectedText());
                decodeString(hexArea.getText());
                debugText.selectAll();
            }
            // The save and print buttons exist only outside an applet (setUpDebugToolBar skips
            // them there), so only then are their tooltips changed.
            if(applet == null)
            {
                dbuttons[0].setToolTipText(SnmpUtils.getString("Save MibBrowser Decoder Results"));
                dbuttons[1].setToolTipText(SnmpUtils.getString("Print MibBrowser Decoder Results"));
            }
            // The third button now shows the debug icon and switches back to the debug card.
            dbuttons[2].setIcon(debugIcon);
            dbuttons[2].setActionCommand("Debug Panel");
            dbuttons[2].setToolTipText(SnmpUtils.getString("Debug"));

            // The decoder is built only if decodeString has not built it already.
            if (decoder == null)
            {
                decoder = new SnmpDecoder(snmptasks.getSecurityProvider());
            }
        } // End else if (e.getActionCommand().equals("Snmp Decoder"))
		else if (e.getActionCommand().equals("Debug Panel"))
        {
            ((CardLayout)debugPanel.getLayout()).first(debugPanel);
            // Returns to the debug card and turns the third button back into the decoder switch.
            debugWindow.setTitle(SnmpUtils.getString("Debug"));
            if(applet == null)
            {
                dbuttons[0].setToolTipText(SnmpUtils.getString("Save MibBrowser Debug Results"));
                dbuttons[1].setToolTipText(SnmpUtils.getString("Print MibBrowser Debug Results"));
            }
            dbuttons[2].setIcon(decoderIcon);
            dbuttons[2].setActionCommand("Snmp Decoder");
            dbuttons[2].setToolTipText(SnmpUtils.getString("Snmp Decoder"));
        } // End else if (e.getActionCommand().equals("Debug Panel"))
        else if (e.getActionCommand().equals("Decode File"))
        {
            // Decoding is skipped while the file field is blank.
            if (!fileField.getText().trim().equals("") )
            {
                decodeFile();
            }
        }// end of else for decode file
        else if (e.getActionCommand().equals("FileField"))
        {
            // Fired by Enter in the file field; the file is read even when the field is blank, and
            // a read failure is logged.
            decodeFile();
        }
        else if (e.getActionCommand().equals("Browse"))
        {
            // Lets the user pick a debug file. The chosen path is placed in the file field and
            // decoded at once.
            JFileChooser fileDialog = new JFileChooser();
            fileDialog.setDialogTitle(SnmpUtils.getString("Load Debug File"));
            fileDialog.setCurrentDirectory(new File(System.getProperty("user.dir")));
            fileDialog.addChoosableFileFilter(fileDialog.getAcceptAllFileFilter());
            fileDialog.setVisible(true);
            int result = fileDialog.showOpenDialog(this);
            if (result == JFileChooser .APPROVE_OPTION)
            {
                File file = fileDialog.getSelectedFile();
                if (file == null)
                {
                    return;
                }
                String filename = file.getName();
                String directory = fileDialog.getCurrentDirectory().toString();
                if (directory != null && filename != null)
                {
                    // The full path is the chooser directory plus the platform separator plus the
                    // file name.
                    String fName = directory.trim()+File.separator;
                    fileField.setText(fName + filename);
                }
                decodeFile();
            }
        }
        else if (e.getActionCommand().equals("Decode"))
        {
            decodeString(hexArea.getText());
        }
        else if (e.getActionCommand().equals("Help"))
        {
			// Opens help in a browser. The standalone program prefers helpurl, then local help
			// files; the applet prefers helpurl, then a page derived from its document base.
			URL url =null;
            if (applet == null)
            {
                if (helpurl != null)
                {
                    BrowserAction bt = new BrowserAction(helpurl);
                    bt.start();
                }
                else
                {
                	BrowserAction bt = null;
                    // Local candidates are tried in this order: ../help/mibbrowser.chm,
                    // help/mibbrowser.chm, ../help/mibbrowser/index.html. help/index.html is used
                    // when none of the first three exists.
                    if ((new File("../help/mibbrowser.chm")).exists())
                    {
                            bt = new BrowserAction("../help/mibbrowser.chm");
                    }
                    else if ((new File("help/mibbrowser.chm")).exists())
                    {
                            bt = new BrowserAction("help/mibbrowser.chm");
                    }
                    else
                    {
                    	if ((new File("../help/mibbrowser/index.html")).exists())
                    		bt = new BrowserAction("../help/mibbrowser/index.html");
                    	else
                    		bt = new BrowserAction("help/index.html");
                    }
                    bt.start();
                } // End of else
            } // End - if (applet == null)
            else
            {
            if(helpurl==null)
				{
				    // Backslashes are turned into slashes so that the search for "MibBrowser/"
				    // works for document bases written with either separator.
				    String urls = applet.getDocumentBase().toString().replace('\\','/');
                    // The base is cut just before its last "MibBrowser/" and "help/index.html" is
                    // appended. For example, …/apps/MibBrowser/page.html becomes
                    // …/apps/help/index.html.
                    int k = urls.lastIndexOf("MibBrowser/");
                    if(k != -1)
                    {
                    	urls = urls.substring(0,k);
                        try
                        {
                        	url = new URL(urls + "help/index.html");
                        }
                    	catch(Exception exp)
                    	{
						}
                    }
                }
                else
                {
				   	url = helpurl;
                }
                // The page opens in a new browser window through the applet context.
                applet.getAppletContext().showDocument(url,"_blank");
            } // End of else
        }// end of else Help

		else if (e.getActionCommand().equals("Manageengine Link"))
		{
			// Fired by the web-link toolbar button. It opens a fixed download page through
			// BrowserAction and logs any failure.
			URL url = null;
			try
			{
				url = new URL("http://www.tools-vendor.example/free-software-download.html?plink=mibB");
				BrowserAction browser = new BrowserAction(url);
				browser.start();
			}
			catch(Exception exp)
			{
    	    	logErrorMessage(SnmpUtils.getString("Error in Reading the File: ") + " "+ exp);
			}
		}

        else if (e.getActionCommand().equals("About"))
        {
            // The About window is built only while aboutInit is false, so repeated commands just
            // bring the existing window to focus.
            if(!aboutInit)
            {
                aboutInit = true;

                aboutWin = new JWindow();

                aboutWin.setBackground(Color.white);

                // The image is loaded from the images/about.jpg resource next to this class and
                // shown on a button, so clicking anywhere on it closes the window.
                JButton lab = new JButton(new ImageIcon(getClass().getResource("images/about.jpg")));
                
                aboutWin.getContentPane().add(lab);

                aboutWin.setSize(new Dimension(505,275));

                //Code to Relocate the About Window
                Utils.centerWindow(aboutWin);

                // Escape disposes the window and clears aboutInit, so the next About command
                // builds it again.
                aboutWin.addKeyListener(new KeyAdapter ()
                {
                    public void keyPressed (KeyEvent k)
                    {
                        if (k.getKeyCode() == KeyEvent.VK_ESCAPE)
                        {
                            aboutWin.dispose();
                            aboutInit = false;
                        }
                    }
                });
                lab.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent ae){
                        JWindow window = (JWindow)((JButton)ae.getSource()).getTopLevelAncestor();
                        window.dispose();
                        aboutInit = false;
                    }
                });
                aboutWin.setVisible(true);
            }
            // Focus is requested so the Escape key listener on the window can receive key presses.
            aboutWin.requestFocus();
        } // end of else About
        else if (e.getActionCommand().equals("Add"))
        {
            // Adds the OID and value currently in the display to the multi-varbind list.
            snmptasks.addVarBindList();
        }
        else if (e.getActionCommand().equals("Edit"))
        {
            // Editing needs a selected list row and a non-empty OID list.
            if(!display.varbindList.isSelectionEmpty())
            {
                if(snmptasks.multiOids.size() == 0)
                {
                    return;
                }
                int i = display.varbindList.getSelectedIndex();
                // The current OID and value are saved first so that Cancel can restore them.
                tempOid = (display.oid.getText()).trim();
                tempVal = (String)display.setval.getSelectedItem();
                // multiOids and values are parallel vectors, so the same index i selects a row's
                // OID and its value.
                display.oid.setText((snmptasks.multiOids.elementAt(i)).toString());
                if (snmptasks.values.elementAt(i) != null)
                {
                    display.setval.setSelectedItem((snmptasks.values.elementAt(i)).toString());
                }
                ((CardLayout)(display.cardPanel2.getLayout())).show(display.cardPanel2,"butt2Panel");
            }
        }
        else if (e.getActionCommand().equals("OK"))
        {
            // Applies the edited OID and value to the list, then swaps the OK and Cancel buttons
            // back to the normal button card.
            snmptasks.editVarBindList();
            ((CardLayout)(display.cardPanel2.getLayout())).show(display.cardPanel2,"butt1Panel");
        }
        else if (e.getActionCommand().equals("Cancel"))
        {
            // Restores the fields saved by Edit and returns to the normal button card without
            // changing the list.
            display.oid.setText(tempOid);
            display.setval.setSelectedItem(tempVal);
            ((CardLayout)(display.cardPanel2.getLayout())).show(display.cardPanel2,"butt1Panel");
        }
        else if (e.getActionCommand().equals("Delete"))
        {
            // Nothing is removed when the list is empty.
            if(snmptasks.multiOids.size() == 0)
            {
                return;
            }
            snmptasks.removeVarBindList();
        }
        else if (e.getActionCommand().equals("Clear Debug"))
        {
            // In the decoder card, both the decoded output and the hex input are cleared.
            if(debugText.isShowing())
            {
                debugText.setText("");
            }
            else
            {
                decodeText.setText("");
                hexArea.setText("");
            }
        }
        else if (e.getActionCommand().equals("Close"))
        {
            // Same shutdown as closing the window: debugging off in the model, window disposed,
            // and all three text areas emptied.
            debugWindow.setSize(debugWindow.getSize());
            isDebugEnabled = false;
            debugWindow.dispose();
            browserModel.setDebug(isDebugEnabled);
            debugText.setText("");
            decodeText.setText("");
            hexArea.setText("");
        }
        else if (e.getActionCommand().equals("ToolBar"))
        {
            // The toolbar's visibility follows the check box state, and the panel is re-laid out.
            if(toolbarItem.getState())
            {
                toolbar.setVisible(true);
            }
            else
            {
                toolbar.setVisible(false);
            } // End - else 
            validate();
            invalidate();
        }
        else if (e.getActionCommand().equals("Result Display"))
        {
            // The three Display menu radio items map to the three view codes.
            setMibBrowserDisplayView(SHOW_RESULT_DISPLAY);
        }
        else if (e.getActionCommand().equals("MIB Description"))
        {
            setMibBrowserDisplayView(SHOW_MIB_DESCRIPTION);
        }
        else if (e.getActionCommand().equals("Multi-Varbind"))
        {
            setMibBrowserDisplayView(SHOW_MULTI_VARBIND);
        }
        else if (e.getActionCommand().equals("Exit"))
        {

            // The program exits only when no confirmation is already open and the user answers
            // Yes.
            if (!conExitOpen && confirmExit())
            {
                System.exit(0);
            } // End - if(!conExitOpen)
        }
        else
        {
			// Commands matching no fixed name are treated as recent-MIB File menu items, whose
			// text is the key in mibHashtable.
			String actionCommand = e.getActionCommand();
            // A command that is not a key returns null and is ignored without any message.
            String path = (String)mibHashtable.get(actionCommand);
            if(path != null)
            {
                // A key mapped to an empty path is logged instead of loaded.
                if(!path.equals(""))
                {
                    // The unquoted path is kept so that the config line rebuilt below matches the
                    // "path|module" form stored in pathModuleVector.
                    String storedPath = path;
                    if (path.indexOf(" ") != -1)
                    {
                        path = "\"" + path + "\"";
                    }
                    try
                    {
                        display.showDisplayText(SnmpUtils.getString("Loading MIBs ") + " " + path + "\n");
                        tree.addMibs(path);
                        display.showDisplayText(SnmpUtils.getString("MIB(s) Loaded Successfully.") + "\n");
                    }
                    catch(FileNotFoundException exp)
                    {
                        Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Could not find the Specified Mib") + " "+ exp);
                    }
                    catch (IOException exp)
                    {
                        Utils.err(SnmpUtils.getString("IOException occured:") + " " + exp);
                    }
                    catch(MibException exp)
                    {
                        // Same error reporting as Load All MIBs: failing modules are listed in
                        // ErrorDialog when mibOps recorded any.
                        if(browserModel.browser.tree.mibOps.getErrorModuleNames().size() > 0)
                        {
                            ErrorDialog ed = new ErrorDialog(browserModel.browser.tree.mibOps);
                            ed.appendErrorMessage();
                            ed.setModal(true);
                            ed.setVisible(true);
                        }
                        else
                        {
                            Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Error loading Mib: ") + " "+ path + "\n" + exp);
                        }
                    }
                    catch(Exception ex)
                    {
                        Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Exception: ") + " "+ex);
                    }
                    // Whether or not loading succeeded, the item is moved to the top of the recent
                    // list and its line becomes the last one in MibFiles.store.
                    reArrangeMenu(actionCommand);
                    reWriteConfig(storedPath + "|" + actionCommand);
                }
                else
                {
                    // Logs the command of a recent item whose stored path is empty.
                    logErrorMessage("Action: " + e.getActionCommand());
                }
            } // End - if(path != null)
        } // End - else
    }

    /**
     * Returns true only for a Yes answer. The flag is cleared on any other answer so the next Exit
     * may ask again.
     */
    private boolean confirmExit()
    {
        conExitOpen=true;

        int val = JOptionPane.showConfirmDialog(this, SnmpUtils.getString("Do you want to really quit"), SnmpUtils.getString("Confirm Exit"), JOptionPane.YES_NO_OPTION);

        if (val != JOptionPane.YES_OPTION)
        {
            conExitOpen=false;
        }

        return val==JOptionPane.YES_OPTION;
    }

    /**
     * Fills the description window, choosing what to show in this order: the node from the last
     * tree selection when there is one, otherwise the node for the OID typed in the display.
     */
    public void showMibDescription()
    {
		// Without a tree selection, the OID text is parsed and resolved to a MibNode. An OID no
		// loaded MIB defines shows an error instead.
		if (selectedNode == null)
        {
            MibNode node = null;

            if (display.oid.getText().trim() != "" && tree.mibOps.getSnmpOID((display.oid.getText().trim())) != null)
            {
                node = tree.mibOps.getMibNode(tree.mibOps.getSnmpOID((display.oid.getText().trim())));
                if(node == null)
                {
                    JOptionPane.showMessageDialog(this, SnmpUtils.getString("MibNode Unavailable for OID."),SnmpUtils.getString("Error Message"),JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // visibilitystate is static. A new description window is created only when none is
                // currently visible; otherwise the open one is reused and refilled.
                if (!MibDescription.visibilitystate)
                {
                    mibdescr = new MibDescription();
                }
                descriptionOpen = true;
                mibdescr.setMibOperations(tree.mibOps);
                mibdescr.setMibNodeDescription(node);
            } //End of Outermost if
        } // End Of if (selectedNode == null) ...
        else
        {
            // A tree node carrying a user object has that object described.
            if(selectedNode.getUserObject() != null)
            {
                if (!MibDescription.visibilitystate)
                {
                    mibdescr = new MibDescription();
                }

                if (mibdescr != null )
                {
                    mibdescr.setMibOperations(tree.mibOps);

                    descriptionOpen = true;

                    mibdescr.setMibNodeDescription(selectedNode.getUserObject());
                }
            } // End-If selectedNode.
            else if (selectedNode.isMibTrap() || selectedNode.isMibTC())
            {

                // Trap and textual-convention entries have no user object, so the NodeData itself
                // is passed to the description window.
                if (!MibDescription.visibilitystate)
                {
                    mibdescr = new  MibDescription();
                }

                mibdescr.setMibOperations(tree.mibOps);

                descriptionOpen = true;

                mibdescr.setMibNodeDescription(selectedNode);

            }
            else
            {
                // Other entries, such as those without a user object that are neither traps nor
                // textual conventions, only get a notice.
                JOptionPane.showMessageDialog(this, SnmpUtils.getString("No Description for the item selected"),SnmpUtils.getString("Information"),JOptionPane.INFORMATION_MESSAGE);
                return;
            }
        }
    } // End Of Description

    /**
     * Clears the description fields in the display panel. Unloading calls it so no text from a
     * removed module remains.
     */
    public void removeMibDescription()
    {
        display.descr.setText("");
        display.syntax.setText("");
        display.access.setText("");
        display.status.setText("");
        display.reference.setText("");
        display.nodeoid.setText("");
        display.index.setText("");
    }

	 public TrapViewer getTrapViewer()
    {
        return trap;
    }

    // Decodes each run of hex bytes in the text as an SNMP PDU
    private void decodeString(String instText)
    {
        // Input is read line by line. Hex byte tokens separated by spaces or tabs are gathered,
        // and consecutive all-hex lines join into one PDU. The first non-hex token of a line ends
        // that line and triggers decoding of the bytes gathered so far, and the last line also
        // triggers it. For example, the lines "30 26", "02 01 00", "text" decode as one 5-byte
        // PDU.
        decodeText.setText("");
        if (instText != null)
        {
            // Lines split only on newline, so carriage returns stay attached to tokens. In Windows
            // text, a line's last token then fails to parse and acts as a break.
            StringTokenizer tokenString = new StringTokenizer(instText,"\n");
            Vector vec = new Vector();
            boolean breakFound = false;
            String embSeparator = " \t";
            byte[] bytes = null;
			StringTokenizer tokenByteString = null;
            String token = null;

            while(tokenString.hasMoreElements())
            {
                String tempStr = tokenString.nextToken();
                // Spaces and tabs separate byte tokens within a line.
                tokenByteString = new StringTokenizer(tempStr,embSeparator);
                while(tokenByteString.hasMoreElements())
                {
                    try
                    {
                        token = tokenByteString.nextToken();
                        // Tokens are parsed as base-16 numbers without a prefix. "0x30" fails and
                        // counts as a break, while "30" gives 48.
                        int i = Integer.parseInt(token,16);
                        // Only the low 8 bits are kept, so "1ff" gives 0xff and "100" gives 0.
                        int j = i & 0xff;
                        byte b1 = (byte)(j);
                        Byte b = new Byte(b1);
                        vec.addElement(b);
                        breakFound = false;
                    }
                    catch(NumberFormatException exp)
                    {
                        // The rest of the line after a non-hex token is ignored. "ab xyz 01"
                        // contributes only 0xab.
                        breakFound = true;
                        break;
                    }
                } // End of Inner loop
                // Bytes are decoded at a break, or when no lines remain. A break with nothing
                // gathered, such as a pure text line, decodes nothing.
                if((breakFound == true || (breakFound == false && (!tokenString.hasMoreElements())))&& (vec.size() >0))
                {
                    bytes = new byte[vec.size()];
                    for(int i=0;i<vec.size();i++)
                    {
                        bytes[i] = ((Byte)(vec.elementAt(i))).byteValue();
                    }
                    breakFound = false;
                    vec.removeAllElements();
                    // Built here when the Snmp Decoder command has not built it yet, for example
                    // when Decode is pressed first.
                    if (decoder == null)
                    {
                        decoder = new SnmpDecoder(snmptasks.getSecurityProvider());
                    }
                    // Each PDU appends one line to the output: the decoded result on success, the
                    // decoder's error text otherwise.
                    if (decoder.decode(bytes))
                    {
                        decodeText.append(decoder.getResultString() + "\n");
                    }
                    else
                    {
                        decodeText.append(decoder.getErrorString() + "\n");
                    }
                }
            } // End of outer loop
        }
    }

    /**
     * Reads the file named in fileField into the hex area as text, then decodes it. When the read
     * fails, the error is logged and decodeString receives null, which only clears the output.
     */
    private void decodeFile()
    {
        String fString = null;
        try
        {

            // The field text is used as a local file path as it stands.
            FileInputStream fIn = new FileInputStream(fileField.getText());
            // available() is taken as the file size, and the whole file is read with one read
            // call.
            byte bytes[] = new byte[fIn.available()];
            fIn.read(bytes);
            // Bytes are turned into text with the platform default charset.
            fString = new String(bytes);
            hexArea.setText(fString);
            fIn.close();
        }
        catch(Exception exp ){
            logErrorMessage(SnmpUtils.getString("Error in Reading the File: ") + " "+ exp);
        }
        decodeString(fString);
    }

    /**
     * Builds the File, Edit, View, Operations and Help menus. Each item's action command is one of
     * the strings actionPerformed matches, and this object is the listener.
     */
    private JMenuBar setUpMenuBar()
    {
        //Create DropDownMenu
        menuBar = new JMenuBar();

        //Menu items

        menuBar.add(fileMenu=SnmpUtils.createJMenu("File",'F','F'));

        menuBar.add(editMenu=SnmpUtils.createJMenu("Edit",'E','E'));

        menuBar.add(viewMenu=SnmpUtils.createJMenu("View",'V','V'));

        menuBar.add(operationsMenu=SnmpUtils.createJMenu("Operations",'O','O'));
        
        menuBar.add(helpMenu=SnmpUtils.createJMenu("Help",'H','H'));
        
// ************************ FILE MENU ********************************
        fileMenu.add(loadItem=SnmpUtils.createJMenuItem("Load MIB",'o','o'));
        // The action command is set explicitly because the visible text from createJMenuItem may
        // be localized, while actionPerformed compares fixed English strings.
        loadItem.setActionCommand("Load MIB");
        loadItem.addActionListener(this);
        loadItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,java.awt.Event.CTRL_MASK));
        
        fileMenu.add(unloadItem=SnmpUtils.createJMenuItem("UnLoad MIB",'d','d'));
        unloadItem.setActionCommand("UnLoad MIB");
        // The Delete key on its own, with no modifier, unloads the selected MIB.
        unloadItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        unloadItem.addActionListener(this);

        fileMenu.add(loadallItem=SnmpUtils.createJMenuItem("Load All MIBs",'a','a'));
        loadallItem.setActionCommand("Load All MIBs");
        loadallItem.addActionListener(this);
        loadallItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,java.awt.Event.CTRL_MASK));

        fileMenu.add(unloadallItem=SnmpUtils.createJMenuItem("UnLoad All MIBs",'U','U'));
        unloadallItem.setActionCommand("UnLoad All MIBs");
        unloadallItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U,java.awt.Event.CTRL_MASK));
        unloadallItem.addActionListener(this);
        fileMenu.addSeparator();

        fileMenu.add(saveItem=SnmpUtils.createJMenuItem("Save Results As...",'S','S'));
        // The applet cannot write local files, so saving and printing results is disabled there.
        if(applet != null)
        {
            saveItem.setEnabled(false);
        }
        saveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,java.awt.Event.CTRL_MASK));
        saveItem.setActionCommand("Save Results As...");
        saveItem.addActionListener(this);

        fileMenu.add(printItem=SnmpUtils.createJMenuItem("Print Results...",'P','P'));
        printItem.setActionCommand("Print Results...");
        printItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,java.awt.Event.CTRL_MASK));
        printItem.addActionListener(this);
        if(applet != null)
        {
            printItem.setEnabled(false);
        }
// **************************** EDIT MENU *********************************
		editMenu.add(generalsettingsItem = SnmpUtils.createJMenuItem("Settings",'S','S'));
        generalsettingsItem.setActionCommand("Settings");
        generalsettingsItem.addActionListener(this);
        generalsettingsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,java.awt.Event.ALT_MASK));

        editMenu.addSeparator();
        editMenu.add(findItem = SnmpUtils.createJMenuItem("Find Node",'F','F'));
        findItem.setActionCommand("Find Node");
        findItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F,java.awt.Event.CTRL_MASK));
        findItem.addActionListener(this);

        //****************************VIEW MENU *****************************

        viewMenu.add(trapItem = SnmpUtils.createJMenuItem("Trap Viewer",'p','p'));
        trapItem.setActionCommand("Trap Viewer");
        trapItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,java.awt.Event.ALT_MASK));
        trapItem.addActionListener(this);

	    viewMenu.add(linegraphItem = SnmpUtils.createJMenuItem("Line Graph",'L','L'));
        linegraphItem.setActionCommand("Line Graph");
        linegraphItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L,java.awt.Event.ALT_MASK));
        linegraphItem.addActionListener(this);

		viewMenu.add(bargraphItem = SnmpUtils.createJMenuItem("Bar Graph",'B','B'));
        bargraphItem.setActionCommand("Bar Graph");
        bargraphItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B,java.awt.Event.ALT_MASK));
        bargraphItem.addActionListener(this);

		viewMenu.add(tableItem = SnmpUtils.createJMenuItem("Snmp Table",'T','T'));
        tableItem.setActionCommand("Snmp Table");
        tableItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T,java.awt.Event.ALT_MASK));
        tableItem.addActionListener(this);

        viewMenu.add(descrItem = SnmpUtils.createJMenuItem("Description",'s','s'));
        descrItem.setActionCommand("Description");
        descrItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R,java.awt.Event.ALT_MASK));
        descrItem.addActionListener(this);

        viewMenu.add(debugItem = SnmpUtils.createJMenuItem("Debug",'g','g'));
        debugItem.setActionCommand("Debug");
        debugItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D,java.awt.Event.ALT_MASK));
        debugItem.addActionListener(this);

        viewMenu.addSeparator();

        viewMenu.add(toolbarItem = SnmpUtils.createJCheckBoxMenuItem("ToolBar",'r','r'));
        toolbarItem.setActionCommand("ToolBar");
        // The check box starts checked because setup shows the toolbar.
        toolbarItem.setSelected(true);
        toolbarItem.addActionListener(this);

        viewMenu.addSeparator();
        viewMenu.add(displayMenu = SnmpUtils.createJMenu("Display",'D','D'));
		// The Display submenu itself gets a command and listener, but only its radio items carry
		// the view commands.
		displayMenu.setActionCommand("Display");
        displayMenu.addActionListener(this);
        ButtonGroup group1 = new ButtonGroup();
        //Radio button menu items

        group1.add(resultItem = SnmpUtils.createJRadioButtonMenuItem("Result Display",'u','u'));
		resultItem.setActionCommand("Result Display");
        resultItem.addActionListener(this);
        
        // The item text is "Mib Description" while its command is "MIB Description", the string
        // actionPerformed matches.
        group1.add(mibdescrItem = SnmpUtils.createJRadioButtonMenuItem("Mib Description",'I','I'));
        mibdescrItem.setActionCommand("MIB Description");
        mibdescrItem.addActionListener(this);

        group1.add(multivarItem = SnmpUtils.createJRadioButtonMenuItem("Multi-Varbind",'V','V'));
        multivarItem.setActionCommand("Multi-Varbind");
        multivarItem.setMnemonic('V');
        multivarItem.addActionListener(this);

        displayMenu.add(resultItem);
        displayMenu.add(mibdescrItem);
        displayMenu.add(multivarItem);
        
        operationsMenu.setMnemonic('O');
        operationsMenu.add(getItem = SnmpUtils.createJMenuItem("GET",'G','G'));
        getItem.setActionCommand("Get");
		getItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, java.awt.Event.CTRL_MASK));
        getItem.addActionListener(this);

        operationsMenu.add(getnextItem = SnmpUtils.createJMenuItem("GETNEXT",'N','N'));
        getnextItem.setActionCommand("GetNext");
        getnextItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, java.awt.Event.CTRL_MASK));
        getnextItem.addActionListener(this);

        operationsMenu.add(getbulkItem = SnmpUtils.createJMenuItem("GETBULK",'B','B'));
        getbulkItem.setActionCommand("GetBulk");
        getbulkItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, java.awt.Event.CTRL_MASK));
        getbulkItem.addActionListener(this);
		// GETBULK starts disabled; getGetbulkItem lets other code enable it, for example when the
		// SNMP version changes.
		getbulkItem.setEnabled(false);

        operationsMenu.add(walkItem = SnmpUtils.createJMenuItem("SNMPWALK",'W','W'));
        walkItem.setActionCommand("Snmp Walk");
        walkItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, java.awt.Event.CTRL_MASK));
        walkItem.addActionListener(this);

        operationsMenu.add(setItem = SnmpUtils.createJMenuItem("SET",'S','S'));
        setItem.setActionCommand("Set");
        setItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,java.awt.Event.CTRL_MASK));
        setItem.addActionListener(this);
		operationsMenu.addSeparator();

        operationsMenu.add(stopItem = SnmpUtils.createJMenuItem("Stop",'p','p'));
        stopItem.setActionCommand("Stop");
        stopItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,java.awt.Event.CTRL_MASK));
        stopItem.addActionListener(this);

        operationsMenu.add(clearItem = SnmpUtils.createJMenuItem("Clear",'l','l'));
        clearItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L,java.awt.Event.CTRL_MASK));
        clearItem.setActionCommand("Clear");
        clearItem.addActionListener(this);

        helpMenu.setMnemonic('H');
        helpMenu.add(helpItem = SnmpUtils.createJMenuItem("Help",'H','H'));
        helpItem.setActionCommand("Help");
        helpItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1,0));
        helpItem.addActionListener(this);

	    helpMenu.addSeparator();

        helpMenu.add(aboutItem = SnmpUtils.createJMenuItem("About MibBrowser ...",'A','A'));
        aboutItem.setActionCommand("About");
        aboutItem.addActionListener(this);

        //Setting the font for MenuItems.

        setMenuFont(lfont);

        // The returned bar is the same object stored in menuBar, whose fonts were set from lfont
        // just before.
        return menuBar;
    }

    /**
     * Adds a File menu item whose text is the given name and whose listener is this object, so a
     * click comes back through the fallback branch of actionPerformed. The first item gets a
     * separator before it. At five items, one is removed with its mibHashtable key before the new
     * one goes in. The item is placed at the end, or before the last two items when the menu ends
     * with "Exit".
     */
    public void addMibMenu(String path)
    {
        // With no recent items yet, a separator is inserted before the first one.
        if(mibcount == 0)
        {
            if(applet == null)
            {
                // The check reads the text of the last item. When the menu does not end with
                // "Exit", the separator and item are appended at the end.
                if(!(fileMenu.getItem(fileMenu.getItemCount()-1).getText().equals(SnmpUtils.getString("Exit"))))
                {
                    fileMenu.insertSeparator(fileMenu.getItemCount());
                    mibmenu = new JMenuItem(path);
                    mibmenu.setFont(getMenuFont());
                    fileMenu.insert(mibmenu,(fileMenu.getItemCount()));
                    mibcount ++;
                    mibmenu.addActionListener(this);
                }
                else
                {
                    // When the menu ends with "Exit", the separator and item go in just before the
                    // last two entries, ahead of the Exit block.
                    fileMenu.insertSeparator(fileMenu.getItemCount()-2);
                    if(applet != null)
                    {
                        fileMenu.insertSeparator(fileMenu.getItemCount());
                    }
                    mibmenu = new JMenuItem(path);
                    mibmenu.setFont(getMenuFont());
                    if(applet != null)
                    {
                        fileMenu.insert(mibmenu,fileMenu.getItemCount());
                    }
                    if(applet == null)
                    {
        				fileMenu.insert(mibmenu,fileMenu.getItemCount()-2);
                    }
                    mibcount ++;
                    mibmenu.addActionListener(this);
                } // End - else
            } // end - if  if(applet == null)
            else
            {
                if(applet != null)
                {
                    fileMenu.insertSeparator(fileMenu.getItemCount());
                }
                mibmenu = new JMenuItem(path);
                mibmenu.setFont(getMenuFont());
                if(applet != null)
                {
                    fileMenu.insert(mibmenu,fileMenu.getItemCount());
                }
                if(applet == null)
                {
	   				fileMenu.insert(mibmenu,fileMenu.getItemCount()-2);
                }
                mibcount ++;
                mibmenu.addActionListener(this);
            } // End - else
        } // End if if(mibcount==0)
        else
        {
            // At five entries, the item three places from the end is removed before a new one is
            // added, keeping the count at five.
            if(mibcount == 5)
            {
                //the list holds at most 5 entries, so one is removed first
                mibmenu = fileMenu.getItem(fileMenu.getItemCount()-3);
                // Removing the item's text from mibHashtable keeps the table in step with the
                // menu.
                String menuStr = mibmenu.getText();
                mibHashtable.remove(menuStr);
                fileMenu.remove(mibmenu);
                mibcount --;
            }
            // Later items are appended with no separator, at the end or before the final two
            // entries when the menu ends with "Exit".
            if(applet == null)
            {
                if(!(fileMenu.getItem(fileMenu.getItemCount()-1).getText().equals(SnmpUtils.getString("Exit"))))
                {
                    mibmenu = new JMenuItem(path);
                    mibmenu.setFont(getMenuFont());
                    fileMenu.insert(mibmenu,(fileMenu.getItemCount()));
                    mibcount ++;
                    mibmenu.addActionListener(this);
                }
                else
                {
					mibmenu = new JMenuItem(path);
                    mibmenu.setFont(getMenuFont());

                    if(applet == null)
                    {
                        fileMenu.insert(mibmenu,fileMenu.getItemCount()-2);
                    }
                    if(applet != null)
                    {
                        fileMenu.insert(mibmenu,fileMenu.getItemCount());
                    }
                    mibcount ++;
                    mibmenu.addActionListener(this);
                } // End - else
            } // End if applet == null
            else
            {
                mibmenu = new JMenuItem(path);
                mibmenu.setFont(getMenuFont());
                if(applet == null)
                {
                    fileMenu.insert(mibmenu,fileMenu.getItemCount()-2);
                }
                if(applet != null)
                {
                    fileMenu.insert(mibmenu,fileMenu.getItemCount());
                }
                mibcount ++;
                mibmenu.addActionListener(this);
            } // End - else
        } // End - else
    }

    /**
     * Moves the recent-MIB item whose text equals the command to index 8 of the File menu. With
     * the seven fixed File entries at indices 0 to 6 and the separator at 7, index 8 is the top of
     * the recent list.
     */
    public void reArrangeMenu(String actionCommand)
    {
		int count = fileMenu.getItemCount();

        String menuStr = "";
        boolean findFlag=false;
        // The search starts at index 6 so the fixed load and unload items are skipped.
        for(int k=6; k<count; k++)
        {
            mibmenu = fileMenu.getItem(k);
            // Separators come back as null items and are skipped.
            if(mibmenu == null)
            {
                continue;
            }
            menuStr = mibmenu.getText();
            if(menuStr.equals(actionCommand))
            {
                findFlag = true;
                break;
            } // End k if
        } // End - for(int k=6;k<count;k++)
        if (findFlag==true)
        {
            fileMenu.remove(mibmenu);
            // Removing and inserting again puts the item at index 8.
            fileMenu.insert(mibmenu,8);
            fileMenu.validate();
        }
    }

    /**
     * Promotes a "path|module" entry to the end of pathModuleVector and rewrites the whole store.
     * It returns without effect when the list is null or empty, when the entry is absent, or when
     * it is already last.
     */
    public void reWriteConfig(String listStr)
    {
        // A null or empty list means nothing was recorded, so nothing is rewritten.
        if(pathModuleVector == null || pathModuleVector.isEmpty())
        {
            return;
        }
        if (pathModuleVector.contains(listStr))
        {
            // The most recently used entry is kept last. For example, [a|A, b|B] with b|B used
            // stays unchanged, while a|A used gives [b|B, a|A].
            if (!pathModuleVector.lastElement().equals(listStr))
            {
                pathModuleVector.removeElement(listStr);
                pathModuleVector.addElement(listStr);
                // The placeholder line is dropped so it is not written back as a MIB entry.
                if (pathModuleVector.contains("Cannot get. File does not exist."))
                {
					pathModuleVector.removeElement("Cannot get. File does not exist.");
                }
                int len = pathModuleVector.size();
                // The applet sends the rebuilt file, one entry per line, to the SAS server,
                // replacing it. The standalone program overwrites the local store file.
                if(applet != null)
                {
                    String text = "";

                    StringBuffer sourceBuff = new StringBuffer(text);

                    for(int k=0;k<len;k++)
                    {
                        String str = (String)pathModuleVector.elementAt(k);
                        sourceBuff.append(str);
                        sourceBuff.append("\n");
                    }
                    text = sourceBuff.toString();
                    byte b[] = new byte[text.length()];
                    try
                    {
						b = text.getBytes();
                        if(applet != null)
                        {
							// PROTOCOL 2 applets keep their list only in memory and never write it
							// to the server.
							String ver = applet.getParameter("PROTOCOL");
    						if(ver!=null)
                            {
	                            if(ver.trim().equals("2"))
	                            {
		                        	return;
	                            }
                            }
                        }

                        // The server file is written only when a client exists and SASClient
                        // reports that file read and write is allowed.
                        if((sasclient != null) && (SASClient.isFileReadWrite()))
                        {
                            sasclient.saveFile("MibFiles.store",b);
                        }
                    }
                    catch(Exception e)
                    {
                        logErrorMessage(SnmpUtils.getString("Error : ")+ " " +e.getMessage());
                        e.printStackTrace();
                    }
                }
                else
                {
                    try
                    {
						// Opened without append, so the file holds exactly the current list in its
						// current order.
						BufferedWriter bw = new BufferedWriter(new FileWriter((new StringBuffer()).append(MibBrowser.getConfDir()).append("MibFiles.store").toString(),false));
                        for(int j=0;j<len;j++)
                        {
    						bw.write((String)pathModuleVector.elementAt(j));
	    					bw.newLine();
		    				bw.flush();
                        }
                        bw.close();
                        bw = null;
                    }
                    catch(Exception exp)
                    {
                        logErrorMessage(SnmpUtils.getString("Exception: ") + " " +exp);
                    }
                }
            }
        }
    }

	/**
	 * Renames the settings frame title and keeps the settings toolbar button tooltip in step with
	 * it.
	 */
	public void setSettingsTitle(String settingsTitle)
    {
       Component buttonC = null;

       if(toolbar != null)
       {
           // The lookup uses the old title, so it must happen before the field is overwritten.
           buttonC = toolbar.getComponent(this.settingsTitle);
       }
       this.settingsTitle = settingsTitle;

       if(buttonC != null && buttonC instanceof JComponent)
       {
           ((JComponent)buttonC).setToolTipText(this.settingsTitle);
       }
    }

    /**
     * Applies the font to every top-level menu and its items, going one level deep into submenus
     * such as Display. Separators are null and are skipped by the instanceof tests.
     */
    public void setMenuFont(Font f)
    {
        JMenuBar mb = getMenuBar();
        int totMenus = mb.getMenuCount();
        JMenu menu = null;
        int totItems = 0;
        JComponent menuItem = null;
        // The font is applied to menus, items and one submenu level, but not to deeper nesting.
        for(int j=0;j<totMenus;j++)
        {
            menu = mb.getMenu(j);
            menu.setFont(f);
            totItems = menu.getItemCount();
            for(int k=0;k<totItems;k++)
            {
                menuItem = menu.getItem(k);
                if(menuItem instanceof JMenuItem)
                {
					menuItem.setFont(f);
                }
                // Submenu items are set too, since Display is itself a JMenu inside View.
                if(menuItem instanceof JMenu)
                {
                    menu = (JMenu)menuItem;
                    int submenuItems = menu.getItemCount();
                    for(int l=0;l<submenuItems;l++)
                    {
                        menuItem = menu.getItem(l);
                        if(menuItem instanceof JMenuItem)
                        {
							menuItem.setFont(f);
                        }
                    }
                }
            }
        }
    }

	/**
	 * The File menu font is taken as the menu font, and later popup and recent-MIB items reuse it.
	 */
	public Font getMenuFont()
    {
        JMenuBar mb = getMenuBar();
        JMenu menu = mb.getMenu(0);
        return menu.getFont();
    }

    /**
     * Builds the main toolbar from four parallel arrays. Each label is also the button's action
     * command, and the arrays must have the same length, 21 entries here. Buttons are stored in
     * buttons at the same index, so getButtonAt(8) returns the GETBULK button.
     */
    ToolBar  setUpToolBar()
    {
		// These strings are the exact commands actionPerformed matches; the visible text comes
		// from SnmpUtils.getString(label).
		String[] labels={"Load MIB","UnLoad MIB","Description","Find Node","Save Results As...","Print Results...","Get","GetNext","GetBulk","Snmp Walk","Set","Set MIB Browser Parameters","Trap Viewer","Graph","Snmp Table","Debug","Clear","Stop","Help","Exit","Manageengine Link"};

        String[] tooltips={SnmpUtils.getString("Load MIB Module"),SnmpUtils.getString("UnLoad MIB Module(s)"),SnmpUtils.getString("Description Of Selected MIB Node"),SnmpUtils.getString("Find MIB Node"),SnmpUtils.getString("Save MibBrowser Results"),SnmpUtils.getString("Print MibBrowser Results"),SnmpUtils.getString("GET SNMP Variable"),SnmpUtils.getString("GETNEXT SNMP Variable"),SnmpUtils.getString("GETBULK SNMP Data"),SnmpUtils.getString("SNMPWALK Variable"),SnmpUtils.getString("SET SNMP Variable"),settingsTitle,SnmpUtils.getString("Trap Viewer UI"),SnmpUtils.getString("View Line Graph"),SnmpUtils.getString("View SNMP Data Table"),SnmpUtils.getString("Debug"),SnmpUtils.getString("Clear Result Display"),SnmpUtils.getString("Stop Query In Progress"),SnmpUtils.getString("Open Help"),SnmpUtils.getString("Exit MibBrowser"),SnmpUtils.getString("Download More Free Tools Here")};

        String[] imageLocns={"loadmib.png","unloadmib.png","describe.png","find.png","save.png","printresult.png","get.png","getnext.png","getbulk.png","snmpwalk.png","set.png","settings.png","trapviewer.png","graph.png","table.png","debug.png","clear.png","stop.png","help.png","system-exit.png","web-link.png"};

        // false means a separator line goes before that button. Separators therefore precede Save
        // Results (4), Get (6), Settings (11), Trap Viewer (12), Debug (15), Help (18) and the
        // web-link button (20).
        boolean[] sepInfo={true,true,true,true,false,true,false,true,true,true,true,false,false,true,true,false,true,true,false,true,false};

        // These two icons are kept for the debug window's third button, which swaps between them.
        debugIcon = createImageIcon("debug.png");

        decoderIcon = createImageIcon("decoder.png");

        ImageIcon[] images = createImageIcon(imageLocns);
        // The buttons array is sized from labels while the loop runs over the images, so both
        // arrays must keep the same length.
        buttons=new JButton[labels.length];
        ToolBar toolbar = new ToolBar(false);

        for(int i=0; i<images.length;i++)
        {
            // The separator must be added pertaining to the function description
			boolean sep=sepInfo[i];
            if(!sep)
            {
                toolbar.addLineSeparator();
            }
			buttons [i] = toolbar.addButton (SnmpUtils.getString(labels[i]),images[i],tooltips[i]);
            buttons[i].setActionCommand(labels[i]);
            buttons[i].addActionListener(this);
            // Saving, printing and exiting are disabled in the applet.
            if(applet != null)
            {
                if(labels[i].equals("Save Results As...") || labels[i].equals("Print Results...") || labels[i].equals("Exit"))
                {
                    buttons[i].setEnabled(false);
                }
            }
            
            // GETBULK starts disabled, matching its menu item.
            if (labels[i].equals("GetBulk"))
            {
                buttons[i].setEnabled(false);
            }
        }
        return toolbar;
    } //  end of SetupToolbar

	/**
	 * Loads images/fileName relative to this class's package through a JimiCanvas and wraps the
	 * result in an ImageIcon.
	 */
	ImageIcon createImageIcon(String fileName)
    {	// Constructs an icon from image
		String path = "images/";
        JimiCanvas j = new JimiCanvas();
        // A missing resource gives a null location here.
        j.setImageLocation(getClass().getResource(path + fileName));
        Image image = j.getImage();
        return new ImageIcon(image);
	}
    
    /**
     * Same as the single-file version, but one JimiCanvas is reused and the returned array follows
     * the order of the names.
     */
    ImageIcon[] createImageIcon(String[] fileName)
    {	// Constructs icons of image locations given
    	ImageIcon[] imageIcon = new ImageIcon[fileName.length];
        String path = "images/";
        JimiCanvas j = new JimiCanvas();
        for(int i=0;i<fileName.length; i++)
        {
			j.setImageLocation(getClass().getResource(path + fileName[i]));
            Image image = j.getImage();
            imageIcon[i] = new ImageIcon(image);
        }
        return imageIcon;
    }

    /**
     * Builds the three debug window buttons. In an applet the save and print buttons are skipped,
     * leaving dbuttons[0] and [1] null.
     */
    ToolBar setUpDebugToolBar()
    {
        String[] labels={"Save Debug Messages As...","Print Debug Messages...","Snmp Decoder"};

        String[] tooltips={SnmpUtils.getString("Save MibBrowser Debug Results"),SnmpUtils.getString("Print MibBrowser Debug Results"),SnmpUtils.getString("Snmp Decoder")};

        String[] imageLocns={"save.png","printresult.png","decoder.png"};

        // false before the decoder button adds a separator, but only outside the applet.
        boolean[] sepInfo={true,true,false};
        
        ImageIcon[] images = createImageIcon(imageLocns);
        ToolBar toolbar = new ToolBar(false);

        for(int i=0; i<images.length;i++)
        {
            // The separator must be added pertaining to the function description
            boolean sep=sepInfo[i];
            // The separator is skipped in the applet, where the decoder button is the only one.
            if(applet == null)
            {
                if(!sep)
                {
                    toolbar.addLineSeparator();
                }
            }
            if(applet != null)
            {
                if(labels[i].equals("Save Debug Messages As...") || labels[i].equals("Print Debug Messages..."))
                {
                    continue;
                }
            }
            // The index in dbuttons matches the label index, so the decoder switch is always slot
            // 2.
            dbuttons[i] = toolbar.addButton (SnmpUtils.getString(labels[i]),images[i],tooltips[i]);
            dbuttons[i].setActionCommand(labels[i]);
            dbuttons[i].addActionListener(this);
        }
        return toolbar;
    }

    /**
     * Receives settings from a chooser as a property change. The old value carries a command
     * string and the new value a Hashtable of string fields. This listener never throws a veto.
     */
    public void vetoableChange(PropertyChangeEvent e)
    {
        // The command travels in the old-value slot and the data in the new-value slot; both casts
        // must hold.
        String command = (String)e.getOldValue();
        Hashtable ht = (Hashtable)e.getNewValue();
        String val1 = null;
        int val2 = -999;
        // "OLD INSTANCE" applies only the fields that differ from their sentinels: an empty string
        // for text, "-999" for numbers.
        if (command.equals("OLD INSTANCE"))
        {
            val1 = (String)ht.get("HOST");
            if(!val1.equals(""))
            {
                browserModel.setTargetHost(val1);
            }
            // The port is parsed before the sentinel test, so "-999" gives -999 and the port stays
            // unchanged, while "161" sets 161.
            val2 = Integer.parseInt((String)ht.get("PORT"));
            if(val2 != -999)
            {
                browserModel.setTargetPort(val2);
            }
            val1 = (String)ht.get("RETRIES");
            // Retries and timeout stay strings and are compared with the text "-999".
            if(!val1.equals("-999"))
            {
                browserModel.setRetries(val1);
            }
            val1 = (String)ht.get("TIMEOUT");
            if(!val1.equals("-999"))
            {
                browserModel.setTimeout(val1);
            }
            val2 = Integer.parseInt((String)ht.get("VERSION"));
            if(val2 != -999)
            {
                browserModel.setSnmpVersion(val2);
            }
            // The SNMPv3 user fields are applied only when VERSION parses to 3.
            if(Integer.parseInt((String)ht.get("VERSION")) == 3)
            {
                val1 = (String)ht.get("USERNAME");
                if(!val1.equals(""))
                {
                    browserModel.setPrincipal(val1);
                }
                val2 = Integer.parseInt((String)ht.get("AUTHPROT"));
                if(val2 != -999)
                {
                    browserModel.setAuthProtocol(val2);
                }
                val1 = (String)ht.get("AUTHPASS");
                if(!val1.equals(""))
                {
                    browserModel.setAuthPassword(val1);
                }
                val1 = (String)ht.get("PRIVPASS");
                if(!val1.equals(""))
                {
                    browserModel.setPrivPassword(val1);
                }
                // The v3 tables are rebuilt after the v3 fields change, so later requests use the
                // new credentials.
                browserModel.create_v3_tables();
            }
        } // End - if
        else if (command.startsWith("SELECT INSTANCE"))
        {
            // A "SELECT INSTANCE" command (matched by prefix) always sets the version, and for v3
            // also sets host, port, user, protocol and passwords without sentinel checks.
            browserModel.setSnmpVersion(Integer.parseInt((String)ht.get("VERSION")));
            // The check reads the version back from the model after setting it.
            if (browserModel.getSnmpVersion() == SnmpAPI.SNMP_VERSION_3)
            {
                browserModel.setTargetHost((String)ht.get("HOST"));
                browserModel.setTargetPort(Integer.parseInt((String)ht.get("PORT")));
                browserModel.setPrincipal((String)ht.get("USERNAME"));
                browserModel.setAuthProtocol(Integer.parseInt((String)ht.get("AUTHPROT")));
                browserModel.setAuthPassword((String)ht.get("AUTHPASS"));
                browserModel.setPrivPassword((String)ht.get("PRIVPASS"));
                browserModel.create_v3_tables();
            }
        } // End else
    } // End Vetoable Change

    /**
     * Returns comp when it is a Frame, otherwise the first Frame among its ancestors.
     */
    private Frame getFrame(Component comp)
    {
        if(comp instanceof Frame)
        {
            return ((Frame)comp);
        }
        else
        {
            // walk up the parents until a Frame is reached
            while(!((comp = comp.getParent()) instanceof Frame))
            {

            }
            return ((Frame)comp);
        }
    }

    /**
     * Keeps the remembered node and path information in step with the tree selection, and
     * refreshes the description window when it is open.
     */
    public void valueChanged(TreeSelectionEvent e)
    {

        // The flag tells an open description window that the selection moved.
        if (mibdescr != null) {
            mibdescr.selectionChanged = true;
        }
        
        // selComp is replaced with a new empty vector before the selection is read. When the
        // selection is cleared it stays empty, and selectedNode keeps its earlier value.
        selComp = new Vector();
        
        TreePath[] selectedTreePath = tree.getTree().getSelectionPaths();
        if(selectedTreePath == null)
        {
            return;
        }
        else
		{
            // All selected paths go to the model, which keeps the path info that the Snmp Table
            // command reads for multi-column tables.
            selComp = browserModel.addPathInfo(selectedTreePath);
        }
        // The node is taken from the event path, which can differ from the lead of a multiple
        // selection.
        Object node = e.getPath().getLastPathComponent();

        browserModel.valueChangedPassed((NodeData)node);

        selectedNode = (NodeData)node;

        // An open description window follows the selection; a closed one is not opened.
        if(MibDescription.visibilitystate)
        {
				showMibDescription();
        }
    }

    /**
     * Required by ItemListener. Item changes from the multi-varbind box are handled by SnmpTasks.
     */
    public void itemStateChanged(ItemEvent e) {
    }

    public LocalComponentAdapter getComponentAdapter() {
		return new LocalComponentAdapter();
    }

    /**
     * Records where the load dialog, settings frame, debug window and describe window are moved or
     * resized to, and saves the properties when one of them is hidden.
     */
    class LocalComponentAdapter implements ComponentListener {
			
		/**
		 * A resize is recorded exactly like a move, since both change the bounds.
		 */
		public void componentResized(ComponentEvent e) {
            componentMoved(e);
    	}

		/**
		 * Components are matched by identity against the window fields; any other component's
		 * bounds are ignored.
		 */
		public void componentMoved(ComponentEvent e) {
        
        	Component comp = (Component)e.getSource();
        	Rectangle r = comp.getBounds();

			if(comp == load)
        	{
				browserProperty.setMibDialPos(r);
        	}
        	else if(comp == mbframe)
            {
				browserProperty.setMbSettingsWinPos(r);
            }
        	else if(comp == debugWindow)
        	{
				browserProperty.setDebugWinPos(r);
        	}
        	else if(comp == describeWindow)
        	{
				browserProperty.setDescribeWinPos(r);
        	}
    	}

    	public void componentShown(ComponentEvent e) {
    	}

		/**
		 * Outside an applet, hiding a tracked window saves the browser properties with true passed
		 * to saveConfig.
		 */
		public void componentHidden(ComponentEvent e) {
			if(applet == null)
            {
				browserProperty.saveConfig(true);
            }
    	}
    }//End LocalComponentAdapter Class

	    /**
	     * Modal dialog used by PROTOCOL 2 applets in place of LoadDialog. The user types MIB file
	     * paths one at a time.
	     */
	    static class LoadMibsForHttp extends JDialog
		{
        JTextField field = null;
			
		/**
		 * The owner browser receives each path into its recent-MIB table and File menu.
		 */
		final MibBrowserUI owner;
			
        public LoadMibsForHttp(MibBrowserUI owner,JFrame frame,String label)
        {
			// The dialog title is the label passed in.
			super(frame,label);
			this.owner = owner;
            JLabel lab;
            Container c1 = new JPanel();
            GridBagLayout gbl = new GridBagLayout();
			c1.setLayout(gbl);
            GridBagConstraints gbc = new GridBagConstraints();
            lab = new JLabel(SnmpUtils.getString("Enter the Mib File Path  "));
            gbc.gridx=0;
            gbc.gridy=0;
            gbc.anchor = GridBagConstraints.WEST;
            gbl.setConstraints(lab,gbc);
            c1.add(lab);
            field = new JTextField();
            gbc.gridx=1;
            gbc.gridy=0;
            gbc.anchor=GridBagConstraints.WEST;
            gbc.weightx = 1.0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbl.setConstraints(field,gbc);
            c1.add(field);

            Container c2 = new JPanel();

            JButton ok = new JButton("OK");
            JButton cancel = new JButton("Close");
			c2.add(ok);
            c2.add(cancel);

            // Each OK stores the trimmed path as both key and value in mibHashtable, adds a File
            // menu item for it and clears the field. The dialog stays open for further paths.
            ok.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ae){
                    String filePath = field.getText().trim();
                    // With key equal to value, clicking the new menu item later loads exactly this
                    // path, and Load All MIBs iterates these values.
                    owner.mibHashtable.put(filePath,filePath);
                    owner.addMibMenu(filePath);
                    // Clearing the field lets the next path be typed without deleting the previous
                    // one.
                    field.setText("");
                }
                });
            // Close only disposes the dialog; paths already added stay in the menu.
            cancel.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ae){
                    dispose();
                    }
                });
			getContentPane().add(c1);
            getContentPane().add(c2,"South");
        } // End LoadMibs() constructor
    } // End LoadMibsForHttp

	/**
	 * Turns a checked ClassNotFoundException into a NoClassDefFoundError, so callers can use it
	 * inside expressions without a try block.
	 */
	static Class classForName(String className)
    {
        try
        {
			return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
			throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * SearchListener callback from FindDialog; the model searches the tree and reports whether a
     * match was found.
     */
    public boolean findNext(String searchString,boolean isCaseSens, boolean isWholeWord,boolean searchForward){
        return browserModel.findNext(searchString,isCaseSens,isWholeWord,searchForward);
    }

    /**
     * Index follows the label order in setUpToolBar, so 0 is Load MIB and 8 is GetBulk.
     */
    JButton getButtonAt(int pos){
        return buttons[pos];
    }

    /**
     * Lets other code enable or disable the GETBULK menu item, which starts disabled.
     */
    JMenuItem getGetbulkItem()
    {
        return getbulkItem;
    }

    /**
     * Null until the Debug window is first built. The logging callbacks check this before
     * appending.
     */
    JTextArea getDebugText(){
        return debugText;
    }

    JTextArea gethexArea(){
		return hexArea;
    }

    /**
     * Requires the Debug window to have been built, since hexArea is created with it.
     */
    void appendhexArea(String str)
    {
        hexArea.append(str);
    }

    void appendDebugText(String str){
        debugText.append(str);
    }

    String getGraphType(){
        return graphType;
    }

    void setGraphType(String str){
        graphType = str;
    }

    /**
     * Records a newly loaded MIB given as "path|module" and appends it to MibFiles.store. A module
     * already in moduleVector is ignored.
     */
    void writeToConfig(String str){

        if (moduleVector == null)
        {
            moduleVector = new Vector();
        }
        if (pathModuleVector == null)
        {
            pathModuleVector = new Vector();
        }
        // Only "|" separates fields, so a path containing "|" would split into more than two
        // tokens.
        StringTokenizer strtok = new StringTokenizer(str, "|");
        String tempstr = "";
        // The module name is taken only when the string has exactly two fields. For example,
        // "mibs/RFC1213-MIB|RFC1213-MIB" gives "RFC1213-MIB", while a string without "|" leaves
        // the name empty.
        if (strtok.countTokens() == 2)
        {
            // the last token is the module name
            while(strtok.hasMoreTokens())
            {
                tempstr = strtok.nextToken();
            }
        }
        // Checking the module name, not the whole line, means loading the same module from another
        // path adds nothing.
        if(moduleVector.contains(tempstr))
        {
			return;
        }
        moduleVector.addElement(tempstr);
        // The full line is kept in pathModuleVector, which reWriteConfig uses to rebuild the file.
        if (!pathModuleVector.contains(str))
        {
            pathModuleVector.addElement(str);
        }

        // The standalone program appends to the local file, while the applet appends through the
        // SAS server.
        if (applet == null)
        {
            try
            {
                // The writer is opened once in append mode and kept open in be for later calls.
                // Each line is flushed at once so the file is current even if the program ends
                // abruptly.
                if (be == null)
                {
                    be=new BufferedWriter(new FileWriter((new StringBuffer()).append(MibBrowser.getConfDir()).append("MibFiles.store").toString(),true));
                }
                be.write(str);
                be.newLine();
                be.flush();
            }
            catch(Exception e)
            {
                logErrorMessage(SnmpUtils.getString("Exception: ") + " " +e);
            }
        }
        else
        {

            // The applet sends just this entry and a newline, for the server to append.
            StringBuffer sourceBuff = new StringBuffer(str);

            sourceBuff.append("\n");

            String text = sourceBuff.toString();

            byte b[] = new byte[text.length()];

            try
            {
				b = text.getBytes();
                if(applet != null)
                {
					// PROTOCOL 2 applets keep their list only in memory, so nothing is sent.
					String ver = applet.getParameter("PROTOCOL");
    				if(ver!=null)
                    {
	                    if(ver.trim().equals("2"))	
	                    {
		                    return;
			            }
                    }
                }
                // Appending happens only with a connected client and file read/write allowed.
                if((sasclient != null) && (SASClient.isFileReadWrite()))
                {
					sasclient.appendFile("MibFiles.store",b);
                }
            }
            catch(Exception e)
            {
				logErrorMessage(SnmpUtils.getString("Error : ")+ " " +e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads MibFiles.store from the configuration directory and turns each "path|module" line into
     * a recent-MIB File menu item. A missing file just leaves the list empty.
     */
    void readFromConfig()
    {
		if (moduleVector == null)
		{
            moduleVector = new Vector();
        }
        if (pathModuleVector == null)
        {
        	pathModuleVector = new Vector();
        }
        try
        {
            // The reader is kept in br, so a second call continues from where the first stopped
            // instead of reopening the file.
            if(br == null)
            {
            	br = new BufferedReader(new FileReader((new StringBuffer()).append(MibBrowser.getConfDir()).append("MibFiles.store").toString()));
            }
        }
        catch(FileNotFoundException fne)
		{
            // A missing store file is not an error; the browser starts with no recent MIBs.
            return;
        }
        boolean moreLines = true;
        String line = null;
        String mibname = null;
        StringTokenizer st2 = null;
        String path = null;
        // The loop ends only when readLine returns null. A read error is logged and the loop goes
        // on.
        while(moreLines)
        {
            try
            {
                line = br.readLine();
                if(line == null)
                {
					moreLines = false;
				}
                else
                {
                    st2 = new StringTokenizer(line,"|");
                    // Lines without exactly one "|" are skipped.
                    if (st2.countTokens() == 2)
                    {
                        path = st2.nextToken();
                        mibname = st2.nextToken();
                        // Only the first line for a module name is added to moduleVector and
                        // pathModuleVector.
                        if(!moduleVector.contains(mibname))
                        {
                            moduleVector.addElement(mibname);
                            pathModuleVector.addElement(line);
                        }
                        // For a repeated module name, a later line overwrites the path in
                        // mibHashtable, so the last path listed is the one loaded.
                        mibHashtable.put(mibname,path);
                        // A menu item is added for every valid line, including repeated names;
                        // addMibMenu keeps at most five.
                        addMibMenu(mibname);
                    }
                }
            }
            catch(Exception e)
            {
                logErrorMessage(SnmpUtils.getString("Error in Reading the File: ") + " " + e);
            }
        }//end while
    }

    /**
     * Requests MibFiles.store from the SAS server and fills the recent-MIB list from the reply.
     * The request is an int GET_FILE_REQ followed by the file name in UTF form, and the reply must
     * start with GET_FILE_RESP followed by the file text in UTF form.
     */
    void readAppletConfig()
		{
        DataOutputStream output = null;
        if (moduleVector == null)
        {
			moduleVector = new Vector();
        }
        if (pathModuleVector == null)
        {
        	pathModuleVector = new Vector();
        }
        // The request is assembled in memory and sent as one byte array through clientCall.
        ByteArrayOutputStream bstream = new ByteArrayOutputStream();
        output = new DataOutputStream(bstream);
        String fname = "MibFiles.store";
        String str = null;
        boolean fl;
        try
        {
    		output.writeInt(GET_FILE_REQ);
			output.writeUTF(fname);
            output = null;
            byte ba[] = bstream.toByteArray();
            byte bb[] = null;
            if(applet != null)
            {
			 	String ver = applet.getParameter("PROTOCOL");
                if(ver!=null)
                {
	                // PROTOCOL 2 applets do not read a stored list; their entries come only from
	                // LoadMibsForHttp.
	                if(ver.trim().equals("2"))	
	                {
		                    return;
		        	}
                }
            }
            // Without a client or without file read/write permission, the list stays empty. Only a
            // missing client is logged.
            if((sasclient == null) || (!SASClient.isFileReadWrite()))
            {
                if(sasclient == null)
                {
                    logErrorMessage(SnmpUtils.getString("Not connected to sas"));
                }
				return;
            }
            // clientCall returns the server's raw reply, or null, in which case nothing is loaded.
            bb = sasclient.clientCall(ba);
            if(bb == null)
            {
				return;
            }
			DataInputStream in = new DataInputStream(new  ByteArrayInputStream(bb));
            int command = in.readInt();
            if(command != GET_FILE_RESP)
            {
				logErrorMessage(SnmpUtils.getString("Not able to get the file"));
                return;
            }
            // readUTF limits the reply text to what a UTF-encoded string can hold.
            str = in.readUTF();
            fl = true;
        }
        catch(IOException e)
        {
            logErrorMessage(SnmpUtils.getString("Error in opening the file : ") + " " + e.getMessage());
            return;
        }

        String mibname = null;
        StringTokenizer st2 = null;
        String path = null;

        // fl is cleared after one pass on both success and error, so the loop body runs at most
        // once.
        while(fl)
        {
            try
            {
                if(str == null)
                {
                    return;
                }
                // Each newline-separated line is added to pathModuleVector unless already present.
                StringTokenizer stNew = new StringTokenizer(str,"\n");
                String stok = null;
                while(stNew.hasMoreTokens())
                {
                    stok = stNew.nextToken();
                    if(!pathModuleVector.contains(stok))
                    {
                        pathModuleVector.addElement(stok);
                    }
                }

                // The server's "Cannot get. File does not exist." placeholder is removed so it is
                // not treated as an entry.
                if (pathModuleVector.contains("Cannot get. File does not exist."))
                {
					pathModuleVector.removeElement("Cannot get. File does not exist.");
                }
                // The text is split on both "|" and newline, and tokens are taken two at a time as
                // path and module. Each line must therefore hold exactly one "|" for the pairs to
                // stay aligned.
                st2 = new StringTokenizer(str,"|\n");
                // A trailing odd token is left unread.
                while(st2.countTokens() >=2)
                {
                    path = st2.nextToken();
                    mibname = st2.nextToken();
                    if(!moduleVector.contains(mibname))
						{
                        moduleVector.addElement(mibname);
                    }
                    mibHashtable.put(mibname,path);
                    addMibMenu(mibname);
                }
                fl = false;
            }
            catch(Exception e)
            {
                logErrorMessage(SnmpUtils.getString("Error in Reading the File: ") + " " + e);
                fl = false;
            }
        }//end while
    }

    /**
     * Hides the Debug window, switches debugging off and clears the debug log. The window
     * reference is dropped so the next Debug command builds a new window.
     */
    void releaseResources(){

        if (debugWindow != null)
        {
            browserModel.setDebug(false);
            debugText.setText("");
		    isDebugEnabled = false;
            debugWindow.setVisible(false);
            debugWindow = null;
        } //End of if
    }

	/**
	 * LogInterface callback. Messages go to the debug text area once the Debug window exists, and
	 * are dropped before that.
	 */
	public void dbg(String s)
		{
        if(getDebugText() != null)
            {
				appendDebugText(s + "\n");
            }
		}
	
    /**
     * Error messages go to the same debug text area as dbg, without any marker.
     */
    public void err(String s)
		{
        if(getDebugText() != null)
            {
				appendDebugText(s+ "\n");
            }
		}
		/**
		 * Output messages are handled the same way as dbg and err.
		 */
		public void out(String s)
		{
        if(getDebugText() != null)
            {
				appendDebugText(s+ "\n");
            }
		}

    /**
     * Builds the right-click popups for the MIB tree and the status display. A popup is built only
     * when the modifiers are exactly BUTTON3_MASK, so a right click with Shift or Ctrl held does
     * nothing.
     */
    public void mouseClicked(MouseEvent me)
		{
        // A click outside any row gives -1 and no tree popup. The popup itself acts on the current
        // tree selection, not necessarily on the clicked row.
        int row = tree.getTree().getRowForLocation(me.getX(),me.getY());
        selPath = tree.getTree().getPathForLocation(me.getX(),me.getY());
        if (row != -1)
        {
            // A new popup and new menu items are created on every right click, each wired to this
            // object's actionPerformed.
            if (me.getModifiers() ==  MouseEvent.BUTTON3_MASK)
            {
				menu = new JPopupMenu();
                JMenuItem desc = new JMenuItem(SnmpUtils.getString("View MIB Description"));
                JMenuItem get = new JMenuItem(SnmpUtils.getString("GET"));
                JMenuItem getNext = new JMenuItem(SnmpUtils.getString("GETNEXT"));
                JMenuItem snmpwalk = new JMenuItem(SnmpUtils.getString("SNMPWALK"));
                JMenuItem snmpset = new JMenuItem(SnmpUtils.getString("SET"));
                JMenuItem find = new JMenuItem(SnmpUtils.getString("Find Node"));
                // Entries are added only when the selection is a MibNode. For other tree entries
                // an empty popup is shown.
                if (tree.getSelectedMibNode() instanceof MibNode)
                {
                    // A leaf gets GET, and also SET when it is writeable.
                    if (tree.getSelectedMibNode().isLeaf())
                    {
                        menu.add(get);
                        get.setFont(getMenuFont());
                        get.setActionCommand("Get");
                        get.addActionListener(this);
                        // SET appears only for writeable leaves.
                        if (tree.getSelectedMibNode().isWriteable())
                        {
                            menu.add(snmpset);
                            snmpset.setFont(getMenuFont());
                            snmpset.setActionCommand("Set");
                            snmpset.addActionListener(this);
                        }
                    }
                    // GETNEXT is offered for every MibNode selection.
                    menu.add(getNext);
                    // SNMPWALK is offered only for non-leaf nodes. Like GET, it goes through
                    // snmptasks.get().
                    if (!tree.getSelectedMibNode().isLeaf())
                    {
							menu.add(snmpwalk);
                            snmpwalk.setFont(getMenuFont());
                            snmpwalk.setActionCommand("Snmp Walk");
                            snmpwalk.addActionListener(this);
                    }
                    menu.addSeparator();
                    menu.add(desc);
					menu.add(find);
                }

                // The remaining items get their fonts, commands and listeners after the popup is
                // shown; this still works because they are wired before the user can pick one.
                menu.show(tree.getTree(),me.getX(),me.getY());
                getNext.setFont(getMenuFont());
                getNext.setActionCommand("GetNext");
                getNext.addActionListener(this);

				find.setFont(getMenuFont());
                find.setActionCommand("Find Node");
                find.addActionListener(this);

                desc.setFont(getMenuFont());
                desc.setActionCommand("Description");
                desc.addActionListener(this);
            }
        }
        // The status display popup is handled separately, because this listener is registered on
        // both the tree and the status area.
        if(me.getSource().equals(display.statusDisplay))
        {
            // Offers Clear, Save Results and Print Results. Save and Print are disabled in the
            // applet, matching the toolbar.
            if (me.getModifiers() ==  MouseEvent.BUTTON3_MASK)
            {
				dispMenu = new JPopupMenu();
                JMenuItem clear = new JMenuItem(SnmpUtils.getString("Clear"));
                JMenuItem save = new JMenuItem(SnmpUtils.getString("Save Results"));
                JMenuItem print = new JMenuItem(SnmpUtils.getString("Print Results"));
                dispMenu.add(clear);
				clear.setFont(getMenuFont());
                clear.setActionCommand("Clear");
                clear.addActionListener(this);
                // These items are still shown in the applet, but disabled.
                if(applet != null)
                {
					save.setEnabled(false);
                    print.setEnabled(false);
                }
                dispMenu.addSeparator();
                dispMenu.add(save);
                save.setFont(getMenuFont());
                save.setActionCommand("Save Results As...");
                save.addActionListener(this);
                dispMenu.addSeparator();

                dispMenu.add(print);
                print.setFont(lfont);
                print.setActionCommand("Print Results...");
                print.addActionListener(this);
				// The popup is added to the status display before being shown at the click point.
				display.statusDisplay.add(dispMenu);
                dispMenu.show(display.statusDisplay,me.getX(),me.getY());
                dispMenu.setVisible(true);
            }
        }
    }

    public void mouseEntered(MouseEvent me)
		{
    }

    public void mouseExited(MouseEvent me)
		{
    }

    public void mousePressed(MouseEvent me)
		{
    }

    public void mouseReleased(MouseEvent me)
		{
    }

	/**
	 * Goes to LogManager when it has a client list, and to standard error otherwise.
	 */
	void logErrorMessage(String s)
		{
        // A null client list means no logger is registered.
        if(LogManager.getLogClients() != null)
            {
				LogManager.logErrorMessage(s);
            }
         else
            {
            System.err.println(s);
            }
		}

		/**
		 * Goes to LogManager when it has a client list, and to standard output otherwise.
		 */
		void logInfoMessage(String s)
		{
        if(LogManager.getLogClients() != null)
            {
				LogManager.logInfoMessage(s);
            }
         else
            {
            System.out.println(s);
            }
		}
} // End of MibBrowser UI Class

/*
 * Swing customizer panel that walks a user through building trap parser definitions for a
 * TrapParserBean and writing them to a parser file. A CardLayout wizard moves through four cards:
 * create options, MIB and parser file lists, a tabbed editor for one parser, and a summary table,
 * with screenCount tracking the card shown. Each parser is a flat Vector of alternating key and
 * value strings: setPropertyValues copies one into the form, getPropertyValues builds one from the
 * form, and the add, modify and delete handlers keep parserNameListModel, the dfm rows and the
 * bean's edit indexes aligned, while trapParserList maps names to their vectors. init must finish
 * before anything else (both constructors call it), and setObject must supply the bean before any
 * load, save or restart action, since those read trapParser.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.utils.CustomFileFilter;
import com.adventnet.utils.SnmpUtils;
import com.sun.jimi.core.component.JimiCanvas;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.Serializable;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Acting as its own ActionListener lets actionPerformed take both the LOADMIB and LOADPARSER
 * button commands and the Open and Close commands sent back by the applet-mode file dialog; the
 * other buttons use the small inner listener classes wired in setUpConnections.
 */
class TrapParserCustomizer extends JPanel implements Customizer,ActionListener
{
	/**
	 * Set once init has run so repeated init calls return at once; it is set even when building
	 * the components threw.
	 */
	private  boolean initialized = false;
	private  Applet applet = null;
	/**
	 * Only start and stop read or write this flag.
	 */
	private boolean running = false;
	JPanel Top = null;
	JPanel JPanel1 = null;
	JPanel JPanel21 = null;
	JButton continueButton = null;
	JButton backButton = null;
	JButton nextButton = null;
	JButton saveButton = null;
	JLabel JLabel3 = null;
	JPanel containerPanel = null;
	JPanel JPanel11 = null;
	JPanel JPanel12 = null;
	JPanel JPanel22 = null;
	JRadioButton loadMibRadio = null;
	JRadioButton customRadio = null;
	JPanel JPanel3 = null;
	JLabel JLabel2 = null;
	JLabel JLabel7 = null;
	JPanel JPanel13 = null;
	JPanel JPanel112 = null;
	JButton loadMibButton = null;
	JScrollPane JScrollPane4 = null;
	JList mibList = null;
	JPanel JPanel121 = null;
	JButton loadParserButton = null;
	JScrollPane JScrollPane5 = null;
	JList parserFileList = null;
	JPanel JPanel14 = null;
	JPanel JPanel113 = null;
	JScrollPane JScrollPane1 = null;
	JList  parserList = null;
	JButton parserAddButton = null;
	JButton parserModifyButton = null;
	JButton parserDeleteButton = null;
	JTabbedPane JTabbedPane1 = null;
	JPanel JPanel131 = null;
	JLabel JLabel11 = null;
	JLabel JLabel21 = null;
	JTextField parserNameField = null;
	JPanel JPanel1121 = null;
	JPanel JPanel23 = null;
	JRadioButton JRadioButton1 = null;
	JRadioButton JRadioButton2 = null;
	JPanel JPanel31 = null;
	JPanel JPanel4 = null;
	JLabel JLabel111 = null;
	JComboBox genericBox = null;
	JLabel JLabel211 = null;
	JTextField specificField = null;
	JLabel JLabel31 = null;
	JTextField enterpriseField = null;
	JPanel JPanel5 = null;
	JLabel JLabel4 = null;
	JTextField systemUpTimeField = null;
	JLabel JLabel5 = null;
	JTextField trapOIDField = null;
	JLabel JLabel8 = null;
	JLabel JLabel9 = null;
	JPanel JPanel122 = null;
	JLabel JLabel22 = null;
	JLabel JLabel12 = null;
	JLabel JLabel32 = null;
	JTextField valueField = null;
	JLabel JLabel41 = null;
	JButton varbindAdd = null;
	JButton varbindDelete = null;
	JTextField oidTextField = null;
	JLabel JLabel6 = null;
	JScrollPane JScrollPane2 = null;
	JList varbindList = null;
	JPanel JPanel1111 = null;
	JLabel JLabel121 = null;
	JTextField agentField = null;
	JLabel JLabel221 = null;
	JButton agentAdd = null;
	JButton agentDelete = null;
	JLabel JLabel321 = null;
	JTextField portField = null;
	JScrollPane JScrollPane11 = null;
	JList agentList = null;
	JPanel JPanel1211 = null;
	JLabel JLabel13 = null;
	JLabel JLabel23 = null;
	JComboBox severityCombo = null;
	JLabel JLabel33 = null;
	JButton severityButton = null;
	JLabel JLabel42 = null;
	JTextField helpURLField = null;
	JLabel JLabel51 = null;
	JScrollPane JScrollPane3 = null;
	JTextArea  messageArea = null;
	JLabel JLabel1 = null;
	JPanel JPanel15 = null;
	JLabel JLabel14 = null;
	JLabel JLabel24 = null;
	JScrollPane JScrollPane12 = null;
	JTable finalTable = null;
	ButtonGroup fileGroup = null;
	ButtonGroup ButtonGroup1 = null;
	/**
	 * Single constraints object shared by every add in setUpGUI; setConstraints overwrites all of
	 * its fields before each add, and GridBagLayout keeps its own copy per component, so reusing
	 * it does not move components added earlier.
	 */
	GridBagConstraints cons = new GridBagConstraints();
	/**
	 * Replaced with a fresh Insets before each setConstraints call, because setConstraints stores
	 * the reference rather than copying it.
	 */
	Insets inset;

	/**
	 * Index of the card containerPanel shows: 0 is the create options card, 1 the MIB and parser
	 * file lists, 2 the parser editor and 3 the summary table. The Next and Back handlers change
	 * it together with each CardLayout move, and at 3 Next is disabled and Continue enabled.
	 */
	int screenCount = 0;

	/**
	 * Created at the end of init; addPropertyChangeListener, removePropertyChangeListener and
	 * setObject all go through it.
	 */
	protected PropertyChangeSupport listeners =  null;

	/**
	 * Null until setObject is called; the file loaders, saveParsers, clearAll, Continue and the
	 * parser add, modify and delete handlers all dereference it.
	 */
	TrapParserBean trapParser =  null;

	/**
	 * MIB files loaded in this session; loadParsersFromMib adds a name only if it is not already
	 * listed.
	 */
	private DefaultListModel mibListModel = null;
	/**
	 * Paths of parser files that supplied at least one parser; loadParserFile adds a path once,
	 * and the LOADPARSER error path adds a path without loading it.
	 */
	private DefaultListModel parserListModel = null;
	/**
	 * Parser names in display order. The add, modify and delete handlers keep this list, the dfm
	 * rows and the bean's edit indexes in step, so index i names the parser in table row i.
	 */
	private DefaultListModel parserNameListModel = null;
	/**
	 * Match entries of the parser being edited, each in oid:value form; getPropertyValues joins
	 * them with ';' into customMatchDefn.
	 */
	private DefaultListModel varbindListModel = null;
	/**
	 * Agent entries in resolved-address:port form; getPropertyValues joins them with ';' into
	 * agentAddressDefn.
	 */
	private DefaultListModel agentListModel = null;

	/**
	 * Summary table model with seven columns; every row-building loop appends cells in the column
	 * order set at the end of setUpProperties.
	 */
	private DefaultTableModel dfm = null;
	/**
	 * Module names from the last MIB picked with the file chooser; loadParserFile unloads these
	 * modules from the bean's MibOperations when a file yields no parsers.
	 */
	private String [] mibModuleName = null;
	/**
	 * Maps a parser name to a three-element Vector whose first two elements are empty strings and
	 * whose third is the parser's key/value vector; every reader takes elementAt(2). A put under
	 * an existing name replaces the earlier entry.
	 */
	private Hashtable trapParserList = null;

	/**
	 * Applet-mode file dialog and the frame hosting it; they exist only between a LOADMIB or
	 * LOADPARSER click and the following Open or Close command, which disposes the frame and nulls
	 * both.
	 */
	private SasFileDialog fileDialog=null;
	private JFrame fileFrame = null;
	/**
	 * Modal dialog that saveParsers uses in applet mode in place of a file chooser.
	 */
	private SaveDialog saveDialog=null;

	/**
	 * Clears the running flag; a call while already stopped returns at once.
	 */
	public void stop()
	{
		if (!running) return;

		running = false;
	}

	/**
	 * Sets the running flag; nothing else in this class reads it apart from stop.
	 */
	public void start()
	{
		if (running) return;

		running = true;
	}

	//Method to perform any intialization logic
	public void init()
	{
		// Build order matters: initVariables creates the components and attaches two listeners,
		// setUpGUI places them, setUpProperties creates the list and table models the handlers
		// rely on, and setUpConnections attaches the remaining listeners.
		if (initialized) return;

		// Grows the preferred size by 670 by 395 pixels over what the empty panel reports, then
		// makes the current size match it.
		this.setPreferredSize(new Dimension(getPreferredSize().width + 670, getPreferredSize().height + 395));
		this.setSize(this.getPreferredSize());
		Container container = this;
		container.setLayout(new BorderLayout());
		// A failure in any of the four build steps skips the steps after it and is only printed
		// through showStatus; init still marks itself done and creates the listener support below.
		try
		{
			//INITIALIZING
			initVariables();
			//END OF INITIALIZING
			//SETTING LAYOUT
			setUpGUI(container);
			//END OF SETTING LAYOUT
			//SETTING PROPERTIES
			setUpProperties();


			setUpConnections();
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Error in init method"),e);
		}
		initialized = true;

		// Created here rather than in a field initializer, so addPropertyChangeListener and
		// setObject work only once init has returned.
		listeners = new PropertyChangeSupport(this);
		// Replaces the map made in initVariables with a new empty map.
		trapParserList = new Hashtable();
	}

	/**
	 * Reads a parameter from the applet passed to the constructor, or from the shared Utility
	 * parameters when the panel runs without an applet; Applet.getParameter returns null for an
	 * unknown key.
	 */
	public String getParameter(String key)
	{
		String value = null;
		if(applet!=null)
			value = applet.getParameter(key);
		else
			value = (String) com.adventnet.apiutils.Utility.getParameter(key);
		return value;
	}

	/**
	 * Each component's styling sits in its own try block, so a failure on one component is printed
	 * and the rest are still set up. Besides styling, this method creates all five list models and
	 * the table model and attaches the LOADPARSER listener and the parser-list selection listener,
	 * so it must run after initVariables and before any handler fires.
	 */
	public void setUpProperties()
	{
		try
		{
			continueButton.setFont(new Font("Dialog", 0, 12));
			continueButton.setText(SnmpUtils.getString("New parser ..."));
			continueButton.setActionCommand(SnmpUtils.getString("New parser "));
			continueButton.setLabel(SnmpUtils.getString("New parser"));
			// Continue stays off until the wizard reaches the summary card or a standalone save
			// succeeds.
			continueButton.setEnabled(false);
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+continueButton,e);
		}
		// setBounds gives only an initial size; the GridBagLayout of JPanel21 places the button
		// again whenever it lays out.
		continueButton.setBounds(21, 0, 136, 38);
		try
		{
			backButton.setText(SnmpUtils.getString("Back"));
			backButton.setFont(new Font("Dialog", 0, 12));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+backButton,e);
		}
		backButton.setEnabled(false);
		// Back, Next and Save copy Continue's preferred size so the four buttons in the bar are
		// equal; adding 0 leaves each dimension unchanged.
		backButton.setPreferredSize(new Dimension(continueButton.getPreferredSize().width + 0, continueButton.getPreferredSize().height + 0));

		try
		{
			nextButton.setFont(new Font("Dialog", 0, 12));
			nextButton.setText(SnmpUtils.getString(" Next"));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+nextButton,e);
		}
		nextButton.setPreferredSize(new Dimension(continueButton.getPreferredSize().width + 0, continueButton.getPreferredSize().height + 0));

		try
		{
			saveButton.setText(SnmpUtils.getString("Save"));
			saveButton.setFont(new Font("Dialog", 0, 12));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+saveButton,e);
		}
		saveButton.setPreferredSize(new Dimension(continueButton.getPreferredSize().width + 0, continueButton.getPreferredSize().height + 0));
		// Save starts disabled and is enabled when a parser is added, modified or loaded.
		saveButton.setEnabled(false);
		try
		{
			JLabel3.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel3,e);
		}
		JimiCanvas iconImage = new JimiCanvas();
		// The image is looked up beside this class on the class path and converted through
		// JimiCanvas before being set as the banner icon.
		iconImage.setImageLocation(getClass().getResource("images/trapparsereditor.jpg"));
		JLabel3.setIcon(new ImageIcon(iconImage.getImage()));
		try
		{
			JPanel11.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JPanel11,e);
		}
		try
		{
			JPanel12.setBorder(new TitledBorder( new EtchedBorder(EtchedBorder.RAISED), SnmpUtils.getString("Parser Create Options"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("Dialog", 0, 12), new Color(-16764109)));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JPanel12,e);
		}
		try
		{
			loadMibRadio.setText(SnmpUtils.getString(" Load from file"));
			loadMibRadio.setFont(new Font("Dialog", 0, 12));
			loadMibRadio.setLabel(SnmpUtils.getString("Create New Parser File from Parser List"));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+loadMibRadio,e);
		}
		// With this option selected, Next goes from the options card to the file list card; with
		// customRadio it jumps straight to the editor card.
		loadMibRadio.setSelected(true);
		loadMibRadio.setMnemonic('r');
		try
		{
			customRadio.setFont(new Font("Dialog", 0, 12));
			customRadio.setText(SnmpUtils.getString(" Custom"));
			customRadio.setLabel(SnmpUtils.getString("Create Custom Parser File"));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+customRadio,e);
		}
		customRadio.setMnemonic('p');
		try
		{
			JLabel2.setForeground(new Color(-16764109));
			JLabel2.setFont(new Font("Dialog", 0, 14));
			JLabel2.setHorizontalAlignment(0);
			JLabel2.setText(SnmpUtils.getString("Trap Parser Editor"));
			JLabel2.setBorder(new BevelBorder(BevelBorder.LOWERED));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel2,e);
		}
		try
		{
			JLabel7.setFont(new Font("Dialog", 0, 12));
			JLabel7.setForeground(new Color(-16764109));
			JLabel7.setText(SnmpUtils.getString("Helps to create a parser file that will Filter incoming Traps in the Trap Viewer."));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel7,e);
		}
		try
		{
			JPanel112.setBorder(new TitledBorder( new EtchedBorder(EtchedBorder.RAISED), SnmpUtils.getString("Mib File List"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("Dialog", 0, 12), new Color(-16764109)));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JPanel112,e);
		}
		try
		{
			loadMibButton.setFont(new Font("Dialog", 0, 12));
			// Routed to actionPerformed, which matches this command; the listener itself is
			// attached in initVariables.
			loadMibButton.setActionCommand("LOADMIB");
			loadMibButton.setText(SnmpUtils.getString("Loading MIB File"));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+loadMibButton,e);
		}
		mibListModel = new DefaultListModel();
		mibList.setModel(mibListModel);
		try
		{
			JPanel121.setBorder(new TitledBorder( new EtchedBorder(EtchedBorder.RAISED), SnmpUtils.getString("Parser File List"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("Dialog", 0, 12), new Color(-16764109)));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JPanel121,e);
		}
		try
		{
			loadParserButton.setFont(new Font("Dialog", 0, 12));
			// The listener for this command is attached just below, unlike loadMibButton's, which
			// is attached in initVariables.
			loadParserButton.setActionCommand("LOADPARSER");
			loadParserButton.setText(SnmpUtils.getString("Loading Parser File"));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+loadParserButton,e);
		}
		loadParserButton.addActionListener(this);
		parserListModel = new DefaultListModel() ;
		parserFileList.setModel(parserListModel);
		try
		{
			JPanel113.setBorder(new TitledBorder( new EtchedBorder(EtchedBorder.RAISED), SnmpUtils.getString("Parser List"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("Dialog", 0, 12), new Color(-16764109)));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JPanel113,e);
		}
		try
		{
			parserList.setForeground(new Color(-16764109));
			parserList.setFont(new Font("Dialog", 0, 12));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+parserList,e);
		}
		parserNameListModel = new DefaultListModel();
		parserList.setModel(parserNameListModel);
		// Selecting a name reloads the editor form from that parser's stored vector.
		parserList.addListSelectionListener( new ParserListSelectionListener());
		parserList.setModel(parserNameListModel);
		try
		{
			parserAddButton.setFont(new Font("Dialog", 0, 12));
			parserAddButton.setText(SnmpUtils.getString(" Add"));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+parserAddButton,e);
		}
		try
		{
			parserModifyButton.setText(SnmpUtils.getString("Modify"));
			parserModifyButton.setFont(new Font("Dialog", 0, 12));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+parserModifyButton,e);
		}
		try
		{
			parserDeleteButton.setFont(new Font("Dialog", 0, 12));
			parserDeleteButton.setText(SnmpUtils.getString("Delete"));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+parserDeleteButton,e);
		}
		try
		{
			JTabbedPane1.setFont(new Font("Dialog", 0, 12));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JTabbedPane1,e);
		}
		try
		{
			JPanel131.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JPanel131,e);
		}
		try
		{
			JLabel11.setText(SnmpUtils.getString("Enter the standard Match Criteria"));
			JLabel11.setFont(new Font("Dialog", 0, 12));
			JLabel11.setForeground(new Color(-16764109));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel11,e);
		}
		try
		{
			JLabel21.setFont(new Font("Dialog", 0, 12));
			JLabel21.setForeground(new Color(-16764109));
			JLabel21.setText(SnmpUtils.getString("Parser name"));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel21,e);
		}
		try
		{
			JPanel1121.setBorder(new TitledBorder( new EtchedBorder(EtchedBorder.RAISED), SnmpUtils.getString("Match Criteria"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("Dialog", 1, 12), new Color(-16764160)));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JPanel1121,e);
		}
		try
		{
			JRadioButton1.setFont(new Font("Dialog", 0, 12));
			JRadioButton1.setText(SnmpUtils.getString("v1"));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JRadioButton1,e);
		}
		// v1 is the default, so the v1 card of JPanel31 is the one shown first.
		JRadioButton1.setSelected(true);
		JRadioButton1.setMnemonic('1');
		try
		{
			JRadioButton2.setText(SnmpUtils.getString("v2c"));
			JRadioButton2.setFont(new Font("Dialog", 0, 12));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JRadioButton2,e);
		}
                // When the package version is 0 only v1 parsers can be entered, and the LOADMIB
                // branch of actionPerformed then checks MIB modules only for trap definitions, not
                // notifications.
                if ( MibSettingsModel.getPackageVersion() == 0 )
                     JRadioButton2.setEnabled(false); 
		JRadioButton2.setMnemonic('2');
		try
		{
			JLabel111.setFont(new Font("Dialog", 0, 12));
			JLabel111.setForeground(new Color(-16764109));
			JLabel111.setText(SnmpUtils.getString("Generic Type"));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel111,e);
		}
		// Item order encodes the generic trap type as index = generic type + 1, so '---' at index
		// 0 maps to -1 and 'Enterprise Specific' at index 7 maps to 6. setPropertyValues adds 1
		// when loading and getPropertyValues subtracts 1 when saving; linkDown at index 3 is
		// stored as "2".
		genericBox.addItem("---");
		genericBox.addItem("coldStart");
		genericBox.addItem("warmStart");
		genericBox.addItem("linkDown");
		genericBox.addItem("linkUp");
		genericBox.addItem("authenticationFailure");
		genericBox.addItem("egpNeighbourLoss");
		// Added without SnmpUtils.getString because genericBox_genericBox_conn compares the
		// selected item against this exact text.
		genericBox.addItem("Enterprise Specific");
		// The specific type field is editable only for Enterprise Specific; otherwise it holds
		// "0", which passes the add and modify checks that require a non-negative integer.
		specificField.setEnabled(false);
		specificField.setBackground(new Color(204,204,204));
		specificField.setText("0");
		try
		{
			JLabel211.setFont(new Font("Dialog", 0, 12));
			JLabel211.setForeground(new Color(-16764109));
			JLabel211.setText(SnmpUtils.getString(" Specific Type"));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel211,e);
		}
		try
		{
			JLabel31.setText(SnmpUtils.getString(" Enterprise OID"));
			JLabel31.setFont(new Font("Dialog", 0, 12));
			JLabel31.setForeground(new Color(-16764109));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel31,e);
		}
		try
		{
			JLabel4.setFont(new Font("Dialog", 0, 12));
			JLabel4.setForeground(new Color(-16764109));
			// The asterisk ties this field to the optional-field note shown by JLabel8 and JLabel9
			// below the v2c fields.
			JLabel4.setText(SnmpUtils.getString("SystemUpTime")+" *");
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel4,e);
		}
		try
		{
			JLabel5.setFont(new Font("Dialog", 0, 12));
			JLabel5.setText(SnmpUtils.getString("SnmpTrapOID"));
			JLabel5.setForeground(new Color(-16764109));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel5,e);
		}
		try
		{
			JLabel8.setHorizontalAlignment(SwingConstants.LEFT);
			JLabel8.setFont(new Font("SansSerif", 0, 12));
			JLabel8.setForeground(new Color(-16777216));
			JLabel8.setHorizontalTextPosition(SwingConstants.RIGHT);
			JLabel8.setText("* "+SnmpUtils.getString("Optional- Traps will be received only for the specfied"));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel8,e);
		}
		try
		{
			JLabel9.setHorizontalAlignment(SwingConstants.LEFT);
			JLabel9.setFont(new Font("SansSerif", 0, 12));
			JLabel9.setForeground(new Color(-16777216));
			JLabel9.setHorizontalTextPosition(SwingConstants.RIGHT);
			JLabel9.setText(SnmpUtils.getString("   SystemUpTime value"));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel9,e);
		}
		try
		{
			JPanel122.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JPanel122,e);
		}
		try
		{
			JLabel22.setFont(new Font("Dialog", 0, 12));
			JLabel22.setForeground(new Color(-16764109));
			JLabel22.setText(SnmpUtils.getString("Enter the OID:value pair. If the received trapPDU contains"));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel22,e);
		}
		try
		{
			JLabel12.setFont(new Font("Dialog", 0, 12));
			JLabel12.setForeground(new Color(-16764109));
			JLabel12.setText(SnmpUtils.getString("all the OID:value pair mentioned below, then the trap is"));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel12,e);
		}
		try
		{
			JLabel32.setFont(new Font("Dialog", 0, 12));
			JLabel32.setForeground(new Color(-16764109));
			JLabel32.setText(SnmpUtils.getString(" Object ID"));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel32,e);
		}
		try
		{
			JLabel41.setText(SnmpUtils.getString(" Value"));
			JLabel41.setForeground(new Color(-16764109));
			JLabel41.setFont(new Font("Dialog", 0, 12));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel41,e);
		}
		try
		{
			varbindAdd.setFont(new Font("Dialog", 0, 12));
			varbindAdd.setText(SnmpUtils.getString("Add"));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+varbindAdd,e);
		}
		try
		{
			varbindDelete.setText(SnmpUtils.getString("Delete"));
			varbindDelete.setFont(new Font("Dialog", 0, 12));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+varbindDelete,e);
		}
		try
		{
			JLabel6.setFont(new Font("Dialog", 0, 12));
			JLabel6.setForeground(new Color(-16764109));
			JLabel6.setText(SnmpUtils.getString("shown on the Trap Table."));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel6,e);
		}
		try
		{
			JScrollPane2.setBorder(new TitledBorder( new EtchedBorder(EtchedBorder.RAISED), SnmpUtils.getString("OID Value List"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("Dialog", 0, 12), new Color(-16764109)));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JScrollPane2,e);
		}
		varbindListModel = new DefaultListModel();
		varbindList.setModel(varbindListModel);
		try
		{
			JPanel1111.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JPanel1111,e);
		}
		try
		{
			JLabel121.setFont(new Font("Dialog", 0, 12));
			JLabel121.setForeground(new Color(-16764109));
			JLabel121.setText(SnmpUtils.getString("Add Agent and port Criteria."));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel121,e);
		}
		try
		{
			JLabel221.setText(SnmpUtils.getString("Agent"));
			JLabel221.setFont(new Font("Dialog", 0, 12));
			JLabel221.setForeground(new Color(-16764109));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel221,e);
		}
		try
		{
			agentAdd.setFont(new Font("Dialog", 0, 12));
			agentAdd.setText(SnmpUtils.getString(" Add"));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+agentAdd,e);
		}
		try
		{
			agentDelete.setText(SnmpUtils.getString("Delete"));
			agentDelete.setFont(new Font("Dialog", 0, 12));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+agentDelete,e);
		}
		try
		{
			JLabel321.setFont(new Font("Dialog", 0, 12));
			JLabel321.setForeground(new Color(-16764109));
			JLabel321.setText(SnmpUtils.getString(" Port"));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel321,e);
		}
		try
		{
			JScrollPane11.setBorder(new TitledBorder( new EtchedBorder(EtchedBorder.RAISED), SnmpUtils.getString("Agent-Port List"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("Dialog", 0, 12), new Color(-16764109)));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JScrollPane11,e);
		}
		agentListModel = new DefaultListModel();
		agentList.setModel(agentListModel);
		try
		{
			JPanel1211.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JPanel1211,e);
		}
		try
		{
			JLabel13.setFont(new Font("Dialog", 0, 12));
			JLabel13.setForeground(new Color(-16764109));
			JLabel13.setText(SnmpUtils.getString("The output parameters shown on the Trap Table for filtered "));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel13,e);
		}
		try
		{
			JLabel23.setFont(new Font("Dialog", 0, 12));
			JLabel23.setForeground(new Color(-16764109));
			JLabel23.setText(SnmpUtils.getString("Severity"));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel23,e);
		}
		// The selected index itself is stored as the parser's Severity, so '---' is saved as 0 and
		// Info as 7; setPropertyValues selects by that stored index.
		severityCombo.addItem("---");
		severityCombo.addItem(SnmpUtils.getString("All"));
		severityCombo.addItem(SnmpUtils.getString("Critical"));
		severityCombo.addItem(SnmpUtils.getString("Major"));
		severityCombo.addItem(SnmpUtils.getString("Minor"));
		severityCombo.addItem(SnmpUtils.getString("Warning"));
		severityCombo.addItem(SnmpUtils.getString("Clear"));
		severityCombo.addItem(SnmpUtils.getString("Info"));
		try
		{
			JLabel33.setText(SnmpUtils.getString("Colour"));
			JLabel33.setFont(new Font("Dialog", 0, 12));
			JLabel33.setForeground(new Color(-16764109));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel33,e);
		}
		try
		{
			severityButton.setFont(new Font("Dialog", 0, 12));
			severityButton.setText(SnmpUtils.getString("Severity color ..."));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+severityButton,e);
		}
		try
		{
			JLabel42.setText(SnmpUtils.getString("Help URL"));
			JLabel42.setFont(new Font("Dialog", 0, 12));
			JLabel42.setForeground(new Color(-16764109));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel42,e);
		}
		try
		{
			JLabel51.setText(SnmpUtils.getString("Message"));
			JLabel51.setFont(new Font("Dialog", 0, 12));
			JLabel51.setForeground(new Color(-16764109));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel51,e);
		}
		try
		{
			JLabel1.setFont(new Font("Dialog", 0, 12));
			JLabel1.setForeground(new Color(-16764109));
			JLabel1.setText(SnmpUtils.getString("Traps"));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel1,e);
		}
		try
		{
			JLabel14.setFont(new Font("Dialog", 0, 12));
			JLabel14.setForeground(new Color(-16764109));
			JLabel14.setText(SnmpUtils.getString("This table contains the parser list information to be saved into"));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel14,e);
		}
		try
		{
			JLabel24.setText(SnmpUtils.getString("the parser file"));
			JLabel24.setFont(new Font("Dialog", 0, 12));
			JLabel24.setForeground(new Color(-16764109));
		}
		catch(Exception e)
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel24,e);
		}
		// Column order here fixes the cell order of every row built elsewhere: name, version,
		// generic type, specific type, enterprise OID, trap OID, SysUpTime. v1 rows supply only
		// the first five cells, and DefaultTableModel pads a short row with nulls to the column
		// count.
		dfm = new DefaultTableModel();
		dfm.addColumn(SnmpUtils.getString("Parser Name"));
		dfm.addColumn(SnmpUtils.getString("Version"));
		dfm.addColumn(SnmpUtils.getString("Generic Type"));
		dfm.addColumn(SnmpUtils.getString("Specific Type"));
		dfm.addColumn(SnmpUtils.getString("Enterprise OID"));
		dfm.addColumn(SnmpUtils.getString("Trap OID"));
		dfm.addColumn(SnmpUtils.getString("SysUpTime"));
		finalTable.setModel(dfm);
		finalTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Grouping makes the two create options, and the v1 and v2c buttons, mutually exclusive,
		// which the Next and Back handlers depend on when they test one radio and then the other.
		fileGroup.add(customRadio);
		fileGroup.add(loadMibRadio);
		ButtonGroup1.add(JRadioButton1);
		ButtonGroup1.add(JRadioButton2);
	}
	/**
	 * Gives callers the bottom bar holding the Continue, Back, Next and Save buttons.
	 */
	public JPanel getPanel()
	{
		return JPanel21;
	}
	//This method includes what needs to be done before the components are shown
	public void initVariables()
	{
		Top = new JPanel();
		JPanel1 = new JPanel();
		JPanel21 = new JPanel();
		continueButton = new JButton();
		backButton = new JButton();
		nextButton = new JButton();
		saveButton = new JButton();
		JLabel3 = new JLabel();
		containerPanel = new JPanel();
		JPanel11 = new JPanel();
		JPanel12 = new JPanel();
		JPanel22 = new JPanel();
		loadMibRadio = new JRadioButton();
		customRadio = new JRadioButton();
		JPanel3 = new JPanel();
		JLabel2 = new JLabel();
		JLabel7 = new JLabel();
		JPanel13 = new JPanel();
		JPanel112 = new JPanel();
		loadMibButton = new JButton();
		JScrollPane4 = new JScrollPane();
		mibList = new JList();
		JPanel121 = new JPanel();
		loadParserButton = new JButton();
		JScrollPane5 = new JScrollPane();
		parserFileList = new JList();
		JPanel14 = new JPanel();
		JPanel113 = new JPanel();
		JScrollPane1 = new JScrollPane();
		parserList = new JList();
		parserAddButton = new JButton();
		parserModifyButton = new JButton();
		parserDeleteButton = new JButton();
		JTabbedPane1 = new JTabbedPane();
		JPanel131 = new JPanel();
		JLabel11 = new JLabel();
		JLabel21 = new JLabel();
		parserNameField = new JTextField();
		JPanel1121 = new JPanel();
		JPanel23 = new JPanel();
		JRadioButton1 = new JRadioButton();
		JRadioButton2 = new JRadioButton();
		JPanel31 = new JPanel();
		JPanel4 = new JPanel();
		JLabel111 = new JLabel();
		genericBox = new JComboBox();
		JLabel211 = new JLabel();
		specificField = new JTextField();
		JLabel31 = new JLabel();
		enterpriseField = new JTextField();
		JPanel5 = new JPanel();
		JLabel4 = new JLabel();
		systemUpTimeField = new JTextField();
		JLabel5 = new JLabel();
		trapOIDField = new JTextField();
		JLabel8 = new JLabel();
		JLabel9 = new JLabel();
		JPanel122 = new JPanel();
		JLabel22 = new JLabel();
		JLabel12 = new JLabel();
		JLabel32 = new JLabel();
		valueField = new JTextField();
		JLabel41 = new JLabel();
		varbindAdd = new JButton();
		varbindDelete = new JButton();
		oidTextField = new JTextField();
		JLabel6 = new JLabel();
		JScrollPane2 = new JScrollPane();
		varbindList = new JList();
		JPanel1111 = new JPanel();
		JLabel121 = new JLabel();
		agentField = new JTextField();
		JLabel221 = new JLabel();
		agentAdd = new JButton();
		agentDelete = new JButton();
		JLabel321 = new JLabel();
		portField = new JTextField();
		JScrollPane11 = new JScrollPane();
		agentList = new JList();
		JPanel1211 = new JPanel();
		JLabel13 = new JLabel();
		JLabel23 = new JLabel();
		severityCombo = new JComboBox();
		JLabel33 = new JLabel();
		severityButton = new JButton();
		JLabel42 = new JLabel();
		helpURLField = new JTextField();
		JLabel51 = new JLabel();
		JScrollPane3 = new JScrollPane();
		messageArea = new JTextArea();
		JLabel1 = new JLabel();
		JPanel15 = new JPanel();
		JLabel14 = new JLabel();
		JLabel24 = new JLabel();
		JScrollPane12 = new JScrollPane();
		finalTable = new JTable();
		fileGroup = new ButtonGroup();
		ButtonGroup1 = new ButtonGroup();

                // Both buttons send their action commands to this panel's actionPerformed;
                // parserAddButton also gets its own listener in setUpConnections.
                loadMibButton.addActionListener(this);
		parserAddButton.addActionListener(this);
		// Gives the map a value as soon as the widgets exist; init replaces it with a new empty
		// map after building.
		trapParserList = new Hashtable();

	}
	//This method includes what needs to be re-done after the components are shown
	public void setUpGUI(Container container)
	{
		// The constraintsN locals all refer to the same cons object and play no part in placement;
		// each add uses whatever setConstraints last wrote into cons. The anchor and fill
		// arguments are GridBagConstraints constants: anchor 17 is WEST, 10 CENTER, 13 EAST, 11
		// NORTH, 18 NORTHWEST, and fill 1 is BOTH, 2 HORIZONTAL, 0 NONE.
		container.add(Top, "Center");
		Top.setLayout(new GridBagLayout());
		inset = new Insets(0, 0, 0, 0);
		GridBagConstraints constraints = this.cons;
		GridBagConstraints constraints1 = this.cons;
		setConstraints(0, 0, 1, 1, 0.1D, 0.1D, 17, 1, inset, 0, 0);
		Top.add(JPanel1, cons);
		JPanel1.setLayout(new GridBagLayout());
		inset = new Insets(0, 0, 0, 0);
		GridBagConstraints constraints2 = cons;
		GridBagConstraints constraints3 = cons;
		setConstraints(0, 1, 2, 1, 0.1D, 0.0D, 10, 2, inset, 0, 0);
		JPanel1.add(JPanel21, cons);
		JPanel21.setLayout(new GridBagLayout());
		inset = new Insets(0, 155, 0, 5);
		GridBagConstraints constraints4 = cons;
		GridBagConstraints constraints5 = cons;
		setConstraints(0, 0, 1, 1, 0.0D, 0.0D, 10, 2, inset, 8, 0);
		JPanel21.add(continueButton, cons);
		inset = new Insets(0, 0, 0, 5);
		GridBagConstraints constraints6 = cons;
		GridBagConstraints constraints7 = cons;
		setConstraints(1, 0, 1, 1, 0.1D, 0.0D, 10, 2, inset, 0, 0);
		JPanel21.add(backButton, cons);
		inset = new Insets(0, 0, 0, 5);
		GridBagConstraints constraints8 = cons;
		GridBagConstraints constraints9 = cons;
		setConstraints(2, 0, 1, 1, 0.1D, 0.0D, 10, 2, inset, 0, 0);
		JPanel21.add(nextButton, cons);
		inset = new Insets(0, 0, 0, 5);
		GridBagConstraints constraints10 = cons;
		GridBagConstraints constraints11 = cons;
		setConstraints(3, 0, 1, 1, 0.1D, 0.0D, 10, 2, inset, 0, 0);
		JPanel21.add(saveButton, cons);
		inset = new Insets(0, 0, 0, 0);
		GridBagConstraints constraints12 = cons;
		GridBagConstraints constraints13 = cons;
		setConstraints(0, 0, 1, 1, 0.0D, 0.1D, 17, 3, inset, 0, 0);
		JPanel1.add(JLabel3, cons);
		inset = new Insets(0, 0, 0, 0);
		GridBagConstraints constraints14 = cons;
		GridBagConstraints constraints15 = cons;
		setConstraints(1, 0, 1, 1, 0.1D, 0.1D, 17, 1, inset, 0, 0);
		JPanel1.add(containerPanel, cons);
		// Cards are added in the order JPanel11, JPanel13, JPanel14, JPanel15, which is the order
		// CardLayout next and previous walk and the order screenCount counts from 0 to 3.
		containerPanel.setLayout(new CardLayout(5, 5));
		containerPanel.add(JPanel11, "JPanel11");
		JPanel11.setLayout(new GridBagLayout());
		inset = new Insets(0, 0, 25, 0);
		GridBagConstraints constraints16 = cons;
		GridBagConstraints constraints17 = cons;
		setConstraints(0, 2, 1, 1, 0.2D, 0.4D, 10, 2, inset, 0, 0);
		JPanel11.add(JPanel12, cons);
		JPanel12.setLayout(new GridBagLayout());
		inset = new Insets(5, 0, 0, 0);
		GridBagConstraints constraints18 = cons;
		GridBagConstraints constraints19 = cons;
		setConstraints(0, 0, 1, 1, 0.1D, 0.0D, 10, 1, inset, 0, 0);
		JPanel12.add(JPanel22, cons);
		JPanel22.setLayout(new GridBagLayout());
		inset = new Insets(0, 0, 0, 0);
		GridBagConstraints constraints20 = cons;
		GridBagConstraints constraints21 = cons;
		setConstraints(0, 0, 1, 1, 0.1D, 0.0D, 17, 2, inset, 0, 0);
		JPanel22.add(loadMibRadio, cons);
		inset = new Insets(0, 0, 0, 0);
		GridBagConstraints constraints22 = cons;
		GridBagConstraints constraints23 = cons;
		setConstraints(0, 1, 1, 1, 0.1D, 0.0D, 17, 2, inset, 0, 0);
		JPanel22.add(customRadio, cons);
		inset = new Insets(0, 0, 0, 0);
		GridBagConstraints constraints24 = cons;
		GridBagConstraints constraints25 = cons;
		setConstraints(0, 0, 1, 1, 0.0D, 0.1D, 11, 2, inset, 0, 0);
		JPanel11.add(JPanel3, cons);
		JPanel3.setLayout(new GridBagLayout());
		inset = new Insets(0, 0, 0, 0);
		GridBagConstraints constraints26 = cons;
		GridBagConstraints constraints27 = cons;
		setConstraints(0, 0, 1, 1, 0.1D, 0.1D, 17, 2, inset, 0, 0);
		JPanel3.add(JLabel2, cons);
		inset = new Insets(0, 0, 0, 0);
		GridBagConstraints constraints28 = cons;
		GridBagConstraints constraints29 = cons;
		setConstraints(0, 1, 1, 1, 0.0D, 0.4D, 18, 2, inset, 0, 0);
		JPanel11.add(JLabel7, cons);
		containerPanel.add(JPanel13, "JPanel13");
		JPanel13.setLayout(new GridBagLayout());
		inset = new Insets(0, 0, 0, 0);
		GridBagConstraints constraints30 = cons;
		GridBagConstraints constraints31 = cons;
		setConstraints(0, 0, 1, 1, 0.1D, 0.1D, 17, 1, inset, 0, 0);
		JPanel13.add(JPanel112, cons);
		JPanel112.setLayout(new GridBagLayout());
		inset = new Insets(0, 0, 0, 0);
		GridBagConstraints constraints32 = cons;
		GridBagConstraints constraints33 = cons;
		setConstraints(2, 3, 1, 1, 0.0D, 0.0D, 13, 0, inset, 0, 0);
		JPanel112.add(loadMibButton, cons);
		inset = new Insets(0, 0, 0, 0);
		GridBagConstraints constraints34 = cons;
		GridBagConstraints constraints35 = cons;
		setConstraints(0, 0, 3, 3, 0.3D, 0.3D, 17, 1, inset, 0, 0);
		JPanel112.add(JScrollPane4, cons);
		JScrollPane4.getViewport().add(mibList);
		inset = new Insets(0, 0, 0, 0);
		GridBagConstraints constraints36 = cons;
		GridBagConstraints constraints37 = cons;
		setConstraints(0, 1, 1, 1, 0.1D, 0.1D, 17, 1, inset, 0, 0);
		JPanel13.add(JPanel121, cons);
		JPanel121.setLayout(new GridBagLayout());
		inset = new Insets(0, 0, 0, 0);
		GridBagConstraints constraints38 = cons;
		GridBagConstraints constraints39 = cons;
		setConstraints(2, 3, 1, 1, 0.0D, 0.0D, 13, 0, inset, 0, 0);
		JPanel121.add(loadParserButton, cons);
		inset = new Insets(0, 0, 0, 0);
		GridBagConstraints constraints40 = cons;
		GridBagConstraints constraints41 = cons;
		setConstraints(0, 0, 3, 3, 0.3D, 0.3D, 17, 1, inset, 0, 0);
		JPanel121.add(JScrollPane5, cons);
		JScrollPane5.getViewport().add(parserFileList);
		containerPanel.add(JPanel14, "JPanel14");
		JPanel14.setLayout(new GridBagLayout());
		inset = new Insets(0, 0, 0, 0);
		GridBagConstraints constraints42 = cons;
		GridBagConstraints constraints43 = cons;
		setConstraints(0, 0, 1, 1, 0.2D, 0.1D, 17, 1, inset, 0, 0);
		JPanel14.add(JPanel113, cons);
		JPanel113.setLayout(new GridBagLayout());
		inset = new Insets(0, 0, 0, 0);
		GridBagConstraints constraints44 = cons;
		GridBagConstraints constraints45 = cons;
		setConstraints(0, 0, 1, 3, 0.2D, 0.1D, 17, 1, inset, 0, 0);
		JPanel113.add(JScrollPane1, cons);
		JScrollPane1.getViewport().add(parserList);
		inset = new Insets(0, 0, 5, 0);
		GridBagConstraints constraints46 = cons;
		GridBagConstraints constraints47 = cons;
		setConstraints(0, 3, 1, 1, 0.2D, 0.0D, 17, 2, inset, 0, 0);
		JPanel113.add(parserAddButton, cons);
		inset = new Insets(0, 0, 5, 0);
		GridBagConstraints constraints48 = cons;
		GridBagConstraints constraints49 = cons;
		setConstraints(0, 4, 1, 1, 0.2D, 0.0D, 17, 2, inset, 0, 0);
		JPanel113.add(parserModifyButton, cons);
		inset = new Insets(0, 0, 0, 0);
		GridBagConstraints constraints50 = cons;
		GridBagConstraints constraints51 = cons;
		setConstraints(0, 5, 1, 1, 0.2D, 0.0D, 17, 2, inset, 0, 0);
		JPanel113.add(parserDeleteButton, cons);
		inset = new Insets(0, 0, 0, 0);
		GridBagConstraints constraints52 = cons;
		GridBagConstraints constraints53 = cons;
		setConstraints(1, 0, 1, 1, 0.0D, 0.1D, 17, 1, inset, 0, 0);
		JPanel14.add(JTabbedPane1, cons);
		JTabbedPane1.addTab(SnmpUtils.getString("General"), null, JPanel131, null);
		JPanel131.setLayout(new GridBagLayout());
		inset = new Insets(5, 5, 5, 0);
		GridBagConstraints constraints54 = cons;
		GridBagConstraints constraints55 = cons;
		setConstraints(0, 0, 2, 1, 0.0D, 0.0D, 10, 2, inset, 0, 0);
		JPanel131.add(JLabel11, cons);
		inset = new Insets(0, 5, 5, 0);
		GridBagConstraints constraints56 = cons;
		GridBagConstraints constraints57 = cons;
		setConstraints(0, 1, 1, 1, 0.0D, 0.0D, 17, 0, inset, 0, 0);
		JPanel131.add(JLabel21, cons);
		inset = new Insets(0, 5, 5, 0);
		GridBagConstraints constraints58 = cons;
		GridBagConstraints constraints59 = cons;
		setConstraints(1, 1, 1, 1, 0.1D, 0.0D, 17, 2, inset, 0, 0);
		JPanel131.add(parserNameField, cons);
		inset = new Insets(0, 5, 0, 0);
		GridBagConstraints constraints60 = cons;
		GridBagConstraints constraints61 = cons;
		setConstraints(0, 2, 2, 1, 0.1D, 0.1D, 10, 1, inset, 0, 0);
		JPanel131.add(JPanel1121, cons);
		JPanel1121.setLayout(new GridBagLayout());
		inset = new Insets(0, 0, 0, 0);
		GridBagConstraints constraints62 = cons;
		GridBagConstraints constraints63 = cons;
		setConstraints(0, 0, 1, 1, 0.1D, 0.1D, 10, 2, inset, 0, 0);
		JPanel1121.add(JPanel23, cons);
		JPanel23.setLayout(new GridBagLayout());
		inset = new Insets(0, 0, 0, 0);
		GridBagConstraints constraints64 = cons;
		GridBagConstraints constraints65 = cons;
		setConstraints(0, 0, 1, 1, 0.1D, 0.0D, 10, 0, inset, 0, 0);
		JPanel23.add(JRadioButton1, cons);
		inset = new Insets(0, 0, 0, 0);
		GridBagConstraints constraints66 = cons;
		GridBagConstraints constraints67 = cons;
		setConstraints(1, 0, 1, 1, 0.1D, 0.0D, 10, 0, inset, 0, 0);
		JPanel23.add(JRadioButton2, cons);
		inset = new Insets(0, 0, 0, 0);
		GridBagConstraints constraints68 = cons;
		GridBagConstraints constraints69 = cons;
		setConstraints(0, 1, 1, 1, 0.3D, 0.3D, 17, 1, inset, 0, 0);
		JPanel1121.add(JPanel31, cons);
		// Inner card panel holding the v1 fields under "v1option" and the v2c fields under
		// "v2option"; JRadioButton1's item listener shows one or the other by these names.
		JPanel31.setLayout(new CardLayout(5, 5));
		JPanel31.add(JPanel4, "v1option");
		JPanel4.setLayout(new GridBagLayout());
		inset = new Insets(0, 5, 5, 0);
		GridBagConstraints constraints70 = cons;
		GridBagConstraints constraints71 = cons;
		setConstraints(0, 0, 1, 1, 0.0D, 0.0D, 17, 0, inset, 0, 0);
		JPanel4.add(JLabel111, cons);
		inset = new Insets(0, 0, 5, 5);
		GridBagConstraints constraints72 = cons;
		GridBagConstraints constraints73 = cons;
		setConstraints(1, 0, 1, 1, 0.1D, 0.0D, 17, 2, inset, 0, 0);
		JPanel4.add(genericBox, cons);
		inset = new Insets(0, 5, 5, 0);
		GridBagConstraints constraints74 = cons;
		GridBagConstraints constraints75 = cons;
		setConstraints(0, 1, 1, 1, 0.0D, 0.0D, 17, 0, inset, 0, 0);
		JPanel4.add(JLabel211, cons);
		inset = new Insets(0, 0, 5, 5);
		GridBagConstraints constraints76 = cons;
		GridBagConstraints constraints77 = cons;
		setConstraints(1, 1, 1, 1, 0.1D, 0.0D, 17, 2, inset, 0, 0);
		JPanel4.add(specificField, cons);
		inset = new Insets(0, 5, 0, 0);
		GridBagConstraints constraints78 = cons;
		GridBagConstraints constraints79 = cons;
		setConstraints(0, 2, 1, 1, 0.0D, 0.0D, 17, 0, inset, 0, 0);
		JPanel4.add(JLabel31, cons);
		inset = new Insets(0, 0, 0, 5);
		GridBagConstraints constraints80 = cons;
		GridBagConstraints constraints81 = cons;
		setConstraints(1, 2, 1, 1, 0.1D, 0.0D, 17, 2, inset, 0, 0);
		JPanel4.add(enterpriseField, cons);
		JPanel31.add(JPanel5, "v2option");
		JPanel5.setLayout(new GridBagLayout());
		inset = new Insets(0, 5, 5, 0);
		GridBagConstraints constraints82 = cons;
		GridBagConstraints constraints83 = cons;
		setConstraints(0, 0, 1, 1, 0.0D, 0.0D, 10, 0, inset, 0, 0);
		JPanel5.add(JLabel4, cons);
		inset = new Insets(0, 5, 5, 5);
		GridBagConstraints constraints84 = cons;
		GridBagConstraints constraints85 = cons;
		setConstraints(1, 0, 1, 1, 0.1D, 0.0D, 17, 2, inset, 0, 0);
		JPanel5.add(systemUpTimeField, cons);
		inset = new Insets(0, 5, 0, 0);
		GridBagConstraints constraints86 = cons;
		GridBagConstraints constraints87 = cons;
		setConstraints(0, 1, 1, 1, 0.0D, 0.0D, 10, 0, inset, 0, 0);
		JPanel5.add(JLabel5, cons);
		inset = new Insets(0, 5, 0, 5);
		GridBagConstraints constraints88 = cons;
		GridBagConstraints constraints89 = cons;
		setConstraints(1, 1, 1, 1, 0.1D, 0.0D, 17, 2, inset, 0, 0);
		JPanel5.add(trapOIDField, cons);
		inset = new Insets(30, 0, 0, 0);
		GridBagConstraints constraints90 = cons;
		GridBagConstraints constraints91 = cons;
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each footnote label spans to the
		// end of its row.
		setConstraints(0, 2, 0, 1, 0.0D, 0.0D, 10, 2, inset, 0, 0);
		JPanel5.add(JLabel8, cons);
		inset = new Insets(0, 0, 0, 0);
		GridBagConstraints constraints92 = cons;
		GridBagConstraints constraints93 = cons;
		setConstraints(0, 3, 0, 1, 0.0D, 0.0D, 10, 2, inset, 0, 0);
		JPanel5.add(JLabel9, cons);
		JTabbedPane1.addTab(SnmpUtils.getString("OID"), null, JPanel122, null);
		JPanel122.setLayout(new GridBagLayout());
		inset = new Insets(5, 5, 5, 0);
		GridBagConstraints constraints94 = cons;
		GridBagConstraints constraints95 = cons;
		setConstraints(0, 0, 3, 1, 0.0D, 0.0D, 10, 2, inset, 0, 0);
		JPanel122.add(JLabel22, cons);
		inset = new Insets(0, 5, 5, 0);
		GridBagConstraints constraints96 = cons;
		GridBagConstraints constraints97 = cons;
		setConstraints(0, 1, 3, 1, 0.0D, 0.0D, 10, 2, inset, 0, 0);
		JPanel122.add(JLabel12, cons);
		inset = new Insets(5, 5, 0, 0);
		GridBagConstraints constraints98 = cons;
		GridBagConstraints constraints99 = cons;
		setConstraints(0, 5, 1, 1, 0.0D, 0.0D, 10, 0, inset, 0, 0);
		JPanel122.add(JLabel32, cons);
		inset = new Insets(5, 0, 0, 5);
		GridBagConstraints constraints100 = cons;
		GridBagConstraints constraints101 = cons;
		setConstraints(1, 6, 2, 1, 0.0D, 0.0D, 17, 2, inset, 0, 0);
		JPanel122.add(valueField, cons);
		inset = new Insets(5, 5, 0, 0);
		GridBagConstraints constraints102 = cons;
		GridBagConstraints constraints103 = cons;
		setConstraints(0, 6, 1, 1, 0.0D, 0.0D, 17, 0, inset, 0, 0);
		JPanel122.add(JLabel41, cons);
		inset = new Insets(5, 0, 10, 0);
		GridBagConstraints constraints104 = cons;
		GridBagConstraints constraints105 = cons;
		setConstraints(1, 7, 1, 1, 0.1D, 0.0D, 13, 0, inset, 0, 0);
		JPanel122.add(varbindAdd, cons);
		inset = new Insets(5, 2, 10, 5);
		GridBagConstraints constraints106 = cons;
		GridBagConstraints constraints107 = cons;
		setConstraints(2, 7, 1, 1, 0.0D, 0.0D, 13, 0, inset, 0, 0);
		JPanel122.add(varbindDelete, cons);
		inset = new Insets(5, 0, 0, 5);
		GridBagConstraints constraints108 = cons;
		GridBagConstraints constraints109 = cons;
		setConstraints(1, 5, 2, 1, 0.0D, 0.0D, 17, 2, inset, 0, 0);
		JPanel122.add(oidTextField, cons);
		inset = new Insets(0, 5, 0, 0);
		GridBagConstraints constraints110 = cons;
		GridBagConstraints constraints111 = cons;
		setConstraints(0, 2, 3, 1, 0.0D, 0.0D, 10, 2, inset, 0, 0);
		JPanel122.add(JLabel6, cons);
		inset = new Insets(5, 5, 0, 0);
		GridBagConstraints constraints112 = cons;
		GridBagConstraints constraints113 = cons;
		setConstraints(0, 3, 3, 2, 0.3D, 0.3D, 17, 1, inset, 0, 0);
		JPanel122.add(JScrollPane2, cons);
		JScrollPane2.getViewport().add(varbindList);
		JTabbedPane1.addTab(SnmpUtils.getString("Agent"), null, JPanel1111, null);
		JPanel1111.setLayout(new GridBagLayout());
		inset = new Insets(0, 5, 0, 0);
		GridBagConstraints constraints114 = cons;
		GridBagConstraints constraints115 = cons;
		setConstraints(0, 0, 3, 1, 0.0D, 0.1D, 10, 2, inset, 0, 0);
		JPanel1111.add(JLabel121, cons);
		inset = new Insets(0, 5, 5, 5);
		GridBagConstraints constraints116 = cons;
		GridBagConstraints constraints117 = cons;
		setConstraints(1, 5, 2, 1, 0.2D, 0.1D, 15, 2, inset, 0, 0);
		JPanel1111.add(agentField, cons);
		inset = new Insets(0, 5, 5, 0);
		GridBagConstraints constraints118 = cons;
		GridBagConstraints constraints119 = cons;
		setConstraints(0, 5, 1, 1, 0.0D, 0.1D, 15, 0, inset, 0, 0);
		JPanel1111.add(JLabel221, cons);
		inset = new Insets(0, 0, 0, 0);
		GridBagConstraints constraints120 = cons;
		GridBagConstraints constraints121 = cons;
		setConstraints(1, 7, 1, 1, 0.1D, 0.1D, 12, 0, inset, 0, 0);
		JPanel1111.add(agentAdd, cons);
		inset = new Insets(0, 0, 0, 5);
		GridBagConstraints constraints122 = cons;
		GridBagConstraints constraints123 = cons;
		setConstraints(2, 7, 1, 1, 0.0D, 0.1D, 12, 0, inset, 0, 0);
		JPanel1111.add(agentDelete, cons);
		inset = new Insets(0, 5, 5, 0);
		GridBagConstraints constraints124 = cons;
		GridBagConstraints constraints125 = cons;
		setConstraints(0, 6, 1, 1, 0.0D, 0.0D, 16, 0, inset, 0, 0);
		JPanel1111.add(JLabel321, cons);
		inset = new Insets(0, 5, 5, 5);
		GridBagConstraints constraints126 = cons;
		GridBagConstraints constraints127 = cons;
		setConstraints(1, 6, 2, 1, 0.2D, 0.0D, 15, 2, inset, 0, 0);
		JPanel1111.add(portField, cons);
		inset = new Insets(0, 5, 10, 0);
		GridBagConstraints constraints128 = cons;
		GridBagConstraints constraints129 = cons;
		setConstraints(0, 1, 3, 4, 0.2D, 0.2D, 10, 1, inset, 0, 0);
		JPanel1111.add(JScrollPane11, cons);
		JScrollPane11.getViewport().add(agentList);
		JTabbedPane1.addTab(SnmpUtils.getString("Output Event"), null, JPanel1211, null);
		JPanel1211.setLayout(new GridBagLayout());
		inset = new Insets(5, 5, 5, 0);
		GridBagConstraints constraints130 = cons;
		GridBagConstraints constraints131 = cons;
		setConstraints(0, 0, 2, 1, 0.0D, 0.0D, 11, 2, inset, 0, 0);
		JPanel1211.add(JLabel13, cons);
		inset = new Insets(30, 5, 5, 0);
		GridBagConstraints constraints132 = cons;
		GridBagConstraints constraints133 = cons;
		setConstraints(0, 2, 1, 1, 0.0D, 0.0D, 18, 0, inset, 0, 0);
		JPanel1211.add(JLabel23, cons);
		inset = new Insets(30, 5, 5, 5);
		GridBagConstraints constraints134 = cons;
		GridBagConstraints constraints135 = cons;
		setConstraints(1, 2, 1, 1, 0.1D, 0.0D, 18, 2, inset, 0, 0);
		JPanel1211.add(severityCombo, cons);
		inset = new Insets(0, 5, 5, 0);
		GridBagConstraints constraints136 = cons;
		GridBagConstraints constraints137 = cons;
		setConstraints(0, 3, 1, 1, 0.0D, 0.0D, 18, 0, inset, 0, 0);
		JPanel1211.add(JLabel33, cons);
		inset = new Insets(0, 5, 5, 5);
		GridBagConstraints constraints138 = cons;
		GridBagConstraints constraints139 = cons;
		setConstraints(1, 3, 1, 1, 0.1D, 0.0D, 11, 2, inset, 0, 0);
		JPanel1211.add(severityButton, cons);
		inset = new Insets(0, 5, 5, 0);
		GridBagConstraints constraints140 = cons;
		GridBagConstraints constraints141 = cons;
		setConstraints(0, 4, 1, 1, 0.0D, 0.0D, 18, 0, inset, 0, 0);
		JPanel1211.add(JLabel42, cons);
		inset = new Insets(0, 5, 5, 5);
		GridBagConstraints constraints142 = cons;
		GridBagConstraints constraints143 = cons;
		setConstraints(1, 4, 1, 1, 0.0D, 0.0D, 11, 2, inset, 0, 0);
		JPanel1211.add(helpURLField, cons);
		inset = new Insets(50, 5, 0, 0);
		GridBagConstraints constraints144 = cons;
		GridBagConstraints constraints145 = cons;
		setConstraints(0, 5, 1, 1, 0.0D, 0.0D, 11, 0, inset, 0, 0);
		JPanel1211.add(JLabel51, cons);
		inset = new Insets(0, 5, 5, 5);
		GridBagConstraints constraints146 = cons;
		GridBagConstraints constraints147 = cons;
		setConstraints(1, 5, 1, 3, 0.1D, 0.1D, 10, 1, inset, 0, 0);
		JPanel1211.add(JScrollPane3, cons);
		JScrollPane3.getViewport().add(messageArea);
		inset = new Insets(0, 5, 0, 0);
		GridBagConstraints constraints148 = cons;
		GridBagConstraints constraints149 = cons;
		setConstraints(0, 1, 2, 1, 0.0D, 0.0D, 10, 2, inset, 0, 0);
		JPanel1211.add(JLabel1, cons);
		containerPanel.add(JPanel15, "JPanel15");
		JPanel15.setLayout(new GridBagLayout());
		inset = new Insets(5, 5, 5, 0);
		GridBagConstraints constraints150 = cons;
		GridBagConstraints constraints151 = cons;
		setConstraints(0, 0, 1, 1, 0.0D, 0.0D, 10, 2, inset, 0, 0);
		JPanel15.add(JLabel14, cons);
		inset = new Insets(0, 5, 5, 0);
		GridBagConstraints constraints152 = cons;
		GridBagConstraints constraints153 = cons;
		setConstraints(0, 1, 1, 1, 0.0D, 0.0D, 10, 2, inset, 0, 0);
		JPanel15.add(JLabel24, cons);
		inset = new Insets(0, 5, 0, 0);
		GridBagConstraints constraints154 = cons;
		GridBagConstraints constraints155 = cons;
		setConstraints(0, 2, 1, 3, 0.1D, 0.1D, 10, 1, inset, 0, 0);
		JPanel15.add(JScrollPane12, cons);
		JScrollPane12.getViewport().add(finalTable);
	}
	/**
	 * Only JRadioButton1 gets an item listener: since both version buttons share a ButtonGroup,
	 * selecting v2c deselects v1 and fires this same listener, which then shows the v2 card.
	 */
	public void setUpConnections()
	{
		varbindAdd_varbindList_conn  varbindAdd_varbindList_conn1 = new varbindAdd_varbindList_conn();
		varbindAdd.addActionListener(varbindAdd_varbindList_conn1);
		agentDelete_agentList_conn agentDelete_agentList_conn1 = new agentDelete_agentList_conn();
		agentDelete.addActionListener(agentDelete_agentList_conn1);
		nextButton_nextButton_conn nextButton_nextButton_conn1 = new nextButton_nextButton_conn();
		nextButton.addActionListener(nextButton_nextButton_conn1);
		saveButton_saveButton_conn saveButton_saveButton_conn1 = new saveButton_saveButton_conn();
		saveButton.addActionListener(saveButton_saveButton_conn1);
		JRadioButton1_JRadioButton1_conn jRadioButton1_JRadioButton1_conn1 = new JRadioButton1_JRadioButton1_conn();
		JRadioButton1.addItemListener(jRadioButton1_JRadioButton1_conn1);
		genericBox_genericBox_conn genericBox_genericBox_conn1 = new genericBox_genericBox_conn();
		genericBox.addItemListener(genericBox_genericBox_conn1);
		backButton_backButton_conn backButton_backButton_conn1 = new backButton_backButton_conn();
		backButton.addActionListener(backButton_backButton_conn1);
		parserDeleteButton_parserList_conn parserDeleteButton_parserList_conn1 = new parserDeleteButton_parserList_conn();
		parserDeleteButton.addActionListener(parserDeleteButton_parserList_conn1);
		severityButton_severityButton_conn severityButton_severityButton_conn1 = new severityButton_severityButton_conn();
		severityButton.addActionListener(severityButton_severityButton_conn1);
		varbindDelete_varbindList_conn  varbindDelete_varbindList_conn1 = new varbindDelete_varbindList_conn();
		varbindDelete.addActionListener(varbindDelete_varbindList_conn1);
		parserModifyButton_parserList_conn parserModifyButton_parserList_conn1 = new parserModifyButton_parserList_conn();
		parserModifyButton.addActionListener(parserModifyButton_parserList_conn1);
		parserAddButton_parserList_conn parserAddButton_parserList_conn1 = new parserAddButton_parserList_conn();
		parserAddButton.addActionListener(parserAddButton_parserList_conn1);
		continueButton_continueButton_conn continueButton_continueButton_conn1 = new continueButton_continueButton_conn();
		continueButton.addActionListener(continueButton_continueButton_conn1);
		agentAdd_agentList_conn agentAdd_agentList_conn1 = new agentAdd_agentList_conn();
		agentAdd.addActionListener(agentAdd_agentList_conn1);
	}
	public void showStatus(String message)
	{
		System.out.println("Internal Error :"+message);
	}
	/**
	 * Prints the message and the exception's stack trace to the console; every catch block in
	 * setUpProperties and the one in init report through this.
	 */
	public void showStatus(String message, Exception e)
	{
		System.out.println("Internal Error :"+message);
		e.printStackTrace();
	}
	/**
	 * Builds the whole panel at once; with no applet set, getParameter falls back to
	 * Utility.getParameter.
	 */
	public TrapParserCustomizer()
	{
		init();
	}
	//Constructor for the bean to be called from an applet
	public TrapParserCustomizer(Applet applet)
	{
		this.applet = applet;
		init();
	}

	/**
	 * The bean must be a TrapParserBean or the cast throws ClassCastException. The event has a
	 * null name and null old and new values; PropertyChangeSupport still delivers it because it
	 * suppresses only events whose old and new values are equal and non-null, so listeners learn
	 * that anything may have changed.
	 */
	public void setObject( Object bean )
	{
		trapParser = (TrapParserBean) bean;
		listeners.firePropertyChange( null, null, null );
	}
	/**
	 * Dispatches on the action command: LOADMIB and LOADPARSER come from the two load buttons,
	 * Open and Close from the applet-mode SasFileDialog. Without an applet on the bean a
	 * JFileChooser is shown modally and the file is loaded before returning; with one, a
	 * SasFileDialog opens in a frame and loading waits for the later Open command.
	 */
	public void actionPerformed( ActionEvent e )
	{
		Object target = e.getSource();
		String cmd = e.getActionCommand();
		Object result = null;

		if ( cmd.equals("LOADMIB"))
		{
			if(trapParser.applet == null)
			{
				// Starts from the working directory and looks in its mibs subdirectory; when the
				// working directory ends with MibBrowser it steps up one level first, so
				// /opt/x/MibBrowser gives /opt/x/MibBrowser/../mibs.
				String current_directory=System.getProperty("user.dir");
				final JFileChooser fc = new JFileChooser();
				fc.setDialogTitle(SnmpUtils.getString("Load Mib File       "));
				if(current_directory.endsWith("MibBrowser"))
					current_directory = current_directory+File.separator+"..";
				fc.setCurrentDirectory(new File
						(current_directory+File.separator+"mibs"));

				fc.addChoosableFileFilter(fc.getAcceptAllFileFilter());
				int returnValue;
				// The button is off while the modal chooser is open and back on however the
				// chooser closes.
				loadMibButton.setEnabled(false);
				returnValue = fc.showOpenDialog(this);
				loadMibButton.setEnabled(true);
				if(returnValue != JFileChooser.APPROVE_OPTION)
					return;
				File file = fc.getSelectedFile();
				if(file == null)
					return;
				MibOperations mo=new MibOperations();
				try
				{
					// The path is wrapped in double quotes, and the same quoted form is used to
					// load the modules, read their names and, further down, call
					// loadParsersFromMib, which also lists it in the MIB file list.
					String mibstring = "\""+file.toString()+"\"";
					mo.loadMibModules(mibstring);
					mibModuleName=mo.getModuleNameDefinitions(mibstring);
					// loop counts modules with no trap definitions and j counts modules that also
					// have no notifications; the load is refused only when every module lacks
					// them. For three modules of which one defines a trap, loop reaches at most 2
					// and never equals 3, so loading goes on. With package version 0 notifications
					// are not looked at.
					int loop=0;
					int j=0;
					for(int i=0;i < mibModuleName.length;i++)
					{
						Enumeration ens=mo.getMibModule(mibModuleName[i]).getDefinedTraps();
						if(!ens.hasMoreElements())
						  {
						  	loop++;
							if(MibSettingsModel.getPackageVersion()!=0 &&
							!TrapNotificationsUtil.hasMoreElements(mo,mibModuleName[i]))
							 {
								j++;
								if(j==mibModuleName.length)
                                                         	 { javax.swing.JOptionPane.showMessageDialog(null,"No Trap or Notification Definitions found in the Mib.","Error",0);
                                                     	 	   return;
                                                	    	 }
                                                 	  }
							else if(MibSettingsModel.getPackageVersion()==0 && loop==mibModuleName.length)
							  {
								javax.swing.JOptionPane.showMessageDialog(null,"No Trap Definitions found in the Mib.","Error",0);
							  	return;
                                                          }
						  }
					}
				}
				catch(MibException me)
				  {
					me.printStackTrace();
					Vector vec = mo.getErrorModuleNames();
					if(vec.size() > 0)
					{
						ErrorDialog err = new ErrorDialog(mo);
						err.appendErrorMessage();
						Utils.centerWindow(err);
						err.setModal(true);
						err.setVisible(true);
					}
					else
					{
						Utils.err(me.getMessage());
					}
					return;
				  }
				  catch(Exception e1)
				  {
					javax.swing.JOptionPane.showMessageDialog(null,SnmpUtils.getString("The MIB file may be corrupt or wrong."),SnmpUtils.getString("Error"),0 );
					return;
				  }
				// Reached only when at least one module has definitions; the last parser name is
				// then selected so its fields fill the editor.
				loadParsersFromMib("\""+file.toString()+"\"");
				parserList.setSelectedIndex(parserNameListModel.getSize()-1);
			}
			else if(trapParser.applet != null)
			{
				// In applet mode the dialog lives in a new 500 by 380 frame with this panel as its
				// listener; loadMibButton stays disabled until the dialog sends Open with a
				// selection or Close.
				fileFrame=new JFrame();
				fileDialog=new SasFileDialog(trapParser.applet);
				fileFrame.setTitle("Load Mib File");
				fileDialog.setName("Load Mib File");
				fileDialog.addActionListener(this);
				fileDialog.setDirectory(File.separator+"MibBrowser"+File.separator+".."+File.separator+"mibs");
				Utils.centerWindow(fileDialog);
				fileFrame.setSize(new Dimension(500, 380));
				fileFrame.getContentPane().add(fileDialog);
				loadMibButton.setEnabled(false);
				fileFrame.show();
			}
		}
		else if ( cmd.equals("LOADPARSER"))
		{
			if(trapParser.applet == null)
			{
				// A chosen file inside the working directory is turned into a relative path: with
				// user.dir /opt/app and file /opt/app/conf/a.parser, tmpPath becomes
				// ./conf/a.parser, the +1 skipping the separator after the root. Files elsewhere
				// keep their canonical path.
				String rootPath = System.getProperty("user.dir");
				final JFileChooser fc = new JFileChooser();
				fc.setDialogTitle(SnmpUtils.getString("Load Parser File"));
				fc.setCurrentDirectory(new File(System.getProperty("user.dir")));
				// Adds a filter for the parser extension beside the chooser's default all-files
				// filter.
				fc.addChoosableFileFilter(new CustomFileFilter("parser"));
				int returnValue;
				loadParserButton.setEnabled(false);
				returnValue = fc.showOpenDialog(this);
				loadParserButton.setEnabled(true);
				if(returnValue == JFileChooser.APPROVE_OPTION)
				{
					File file = fc.getSelectedFile();
					if(file == null)
						return;
					try
					{
						String filePath = file.getCanonicalPath();
						String tmpPath = filePath;
						if (filePath.startsWith(rootPath))
						{
							tmpPath = ( "."
									+ File.separator
									+ filePath.substring(rootPath.length() + 1));
						}
						File file1=new File(tmpPath);
						// The file is loaded only if the computed path exists; otherwise the
						// method returns without any message.
						if(file1.exists() )
							loadParserFile(tmpPath);
						return;
					}
					catch(Exception e1)
					{
						e1.printStackTrace();
						String dfile = file.getName();
						String directory = fc.getCurrentDirectory().toString();
						if( directory != null && dfile != null )
							parserListModel.addElement(directory.trim() + File.separator + dfile );
						return;
					}
				}
			}
			else if(trapParser.applet != null)
			{
				fileFrame=new JFrame();
				fileDialog=new SasFileDialog(trapParser.applet);
				fileFrame.setTitle("Load Parser File");
				fileDialog.setName("Load Parser File");
				fileDialog.addActionListener(this);
				// In applet mode parser files are listed from the SASusers directory with the
				// *.parser pattern preselected in the dialog's type box.
				fileDialog.setDirectory("SASusers");
				fileDialog.setFileExtension("*.parser");
				fileDialog.FileType.setSelectedItem("Parser Files(*.parser)");
				Utils.centerWindow(fileFrame);
				fileFrame.setSize(new Dimension(500, 380));
				fileFrame.getContentPane().add(fileDialog);
				loadParserButton.setEnabled(false);
				fileFrame.show();
			}
		}
		else if(e.getActionCommand().equals("Open"))
		{
			// The dialog's name, set when it was opened, tells which load is pending.
			if(fileDialog.getName().equals("Load Mib File"))
			{
				String emptyFile=fileDialog.getSelectedFileUrl();
				// A missing selection reports an error and leaves the dialog open for another try.
				if(emptyFile == null)
				{
					Utils.err("Please select a Mib File");
					return;
				}
				loadParsersFromMib(emptyFile);
				fileFrame.dispose();fileFrame=null;fileDialog=null;
				loadMibButton.setEnabled(true);
			}
			else if(fileDialog.getName().equals("Load Parser File"))
			{
				String emptyFile=fileDialog.getSelectedFileUrl();
				// With no selection only the button is re-enabled and the frame stays open; a name
				// without the .parser suffix is rejected and the dialog also stays open.
				if(emptyFile != null)
				{
					if( !(emptyFile.endsWith(".parser")))
					{
						Utils.err("file must have .parser extension");
						return;
					}
					loadParserFile(fileDialog.getSelectedFileUrl());
					fileFrame.dispose();fileFrame=null;fileDialog=null;
				}
				loadParserButton.setEnabled(true);
			}
		}
		else if(e.getActionCommand().equals("Close"))
		{
			// Close cancels either kind of load, so both load buttons are re-enabled.
			fileFrame.dispose();
			fileFrame=null;
			fileDialog=null;
			loadParserButton.setEnabled(true);
			loadMibButton.setEnabled(true);
		}
	}

	public void addPropertyChangeListener( PropertyChangeListener l )
	{
		listeners.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener( PropertyChangeListener l )
	{
		listeners.removePropertyChangeListener(l);
	}

	/**
	 * Loads the parsers the bean extracts from a MIB, then rebuilds the name list and summary
	 * table from all parsers the bean reports, replacing what they showed before. Each parser also
	 * goes through setPropertyValues, so the form ends up showing the last one. The MIB name joins
	 * mibListModel only when the bean's getEditParser returns non-null, and never twice.
	 */
	private void loadParsersFromMib(String fileName)
	{
		trapParser.loadParsersFromMib(fileName);
		Vector mibvec = trapParser.getAllParsers();

		if( (trapParser.getEditParser())!= null )
		{
			if( mibListModel.indexOf(fileName) == -1 )
				mibListModel.addElement(fileName);
		}
		// Removing row 0 once per row empties the table, because each removal shifts the remaining
		// rows up.
		int j= dfm.getRowCount();
		for(int k=0; k < j; k++)
		{
			dfm.removeRow(0);
		}
		Enumeration enu = null;
		parserNameListModel.clear();
		for(enu = mibvec.elements(); enu.hasMoreElements() ; )
		{
			Vector vec = (Vector)enu.nextElement();
			// Wraps the parser vector as elementAt(2) of a three-element entry, the shape every
			// trapParserList reader expects.
			Vector eachparser= new Vector();
			eachparser.addElement("");eachparser.addElement("");
			eachparser.addElement(vec);
			// Every lookup reads the value at indexOf(key) + 1: for ["Name", "p1", "version",
			// "v1", ...] the name is element 1, "p1".
			trapParserList.put(vec.elementAt(vec.indexOf("Name")+1) , eachparser );
			setPropertyValues(vec);
			Vector value= new Vector();
			value.addElement(vec.elementAt(vec.indexOf("Name") + 1));
			String version = (String)vec.elementAt(vec.indexOf("version") + 1);
			value.addElement(version);
			// v1 rows fill generic type, specific type and enterprise; v2 rows leave those three
			// cells empty and fill trap OID and SysUpTime; any other version string adds only name
			// and version.
			if( version.equals("v1") )
			{
				value.addElement(vec.elementAt(vec.indexOf("Generic Type") + 1));
				value.addElement(vec.elementAt(vec.indexOf("Specific Type") + 1));
				value.addElement(vec.elementAt(vec.indexOf("Enterprise") + 1));
			}
			else if( version.equals("v2") )
			{
				value.addElement("");
				value.addElement("");
				value.addElement("");
				value.addElement(vec.elementAt(vec.indexOf("SnmpTrapOID") + 1));
				value.addElement(vec.elementAt(vec.indexOf("SystemUpTime") + 1));
			}
			dfm.addRow(value);
		}
	}

	/**
	 * Copies one parser vector into the editor form and adds its name to the name list if missing,
	 * which also enables Save. Keys are found with indexOf and their values read at the next
	 * position, so a missing key gives -1 and element 0 is read in its place. Integer.parseInt
	 * throws NumberFormatException to the caller for non-numeric Generic Type, Specific Type,
	 * Severity or Color values.
	 */
	private void setPropertyValues(Vector vec)
	{
		parserNameField.setText((String)vec.elementAt(vec.indexOf("Name") + 1));
		String parserName=(String)vec.elementAt(vec.indexOf("Name") + 1);
		if ( parserNameListModel.indexOf(parserName) < 0 )
		{
			parserNameListModel.addElement(parserName);
			saveButton.setEnabled(true);
		}
		if(((String)vec.elementAt(vec.indexOf("version") + 1)).trim().equals("v1"))
		{
			JRadioButton1.setSelected(true);
			// Generic type "6" selects index 7, Enterprise Specific, which fires genericBox's
			// listener and enables specificField; for other types the listener first writes "0".
			// The stored specific type is set after the selection so the listener cannot overwrite
			// it, which is why these calls must stay in this order.
			int gt = Integer.parseInt((String)vec.elementAt(vec.indexOf("Generic Type") + 1)) + 1;
			genericBox.setSelectedIndex(gt);
			int st = Integer.parseInt((String)vec.elementAt(vec.indexOf("Specific Type") + 1));
			specificField.setText((String)vec.elementAt(vec.indexOf("Specific Type") + 1));
			enterpriseField.setText((String)vec.elementAt(vec.indexOf("Enterprise") + 1));
		}
		else if(((String)vec.elementAt(vec.indexOf("version") + 1)).equals("v2"))
		{
			JRadioButton2.setSelected(true);
			trapOIDField.setText((String)vec.elementAt(vec.indexOf("SnmpTrapOID") + 1));
			systemUpTimeField.setText((String)vec.elementAt(vec.indexOf("SystemUpTime") + 1));
		}
		if(!((String)vec.elementAt(vec.indexOf("customMatchDefn") + 1)).equals(""))
		{
			StringTokenizer customMatchDefn = new StringTokenizer((String)vec.elementAt(vec.indexOf("customMatchDefn") + 1) ,";");
			varbindListModel.removeAllElements();
			while (customMatchDefn.hasMoreTokens())
				varbindListModel.addElement(customMatchDefn.nextToken());
		}
		else
			varbindListModel.clear();
		if(!((String)vec.elementAt(vec.indexOf("agentAddressDefn") + 1)).equals(""))
		{
			StringTokenizer agentAddressDefn = new StringTokenizer((String)vec.elementAt(vec.indexOf("agentAddressDefn") + 1) , ";");
			agentListModel.removeAllElements();
			while (agentAddressDefn.hasMoreTokens())
				agentListModel.addElement(agentAddressDefn.nextToken());
		}
		else
			agentListModel.clear();
		// Severity and Color are applied only when their key appears after position 0; when absent
		// the combo box and button keep whatever the previous parser set. The color is a signed
		// RGB integer string passed to new Color(int), which ignores the alpha bits.
		if( vec.indexOf("Severity") > 0)
			severityCombo.setSelectedIndex(Integer.parseInt((String) vec.elementAt(vec.indexOf("Severity") + 1)));
		if( vec.indexOf("Color") > 0)
			severityButton.setBackground( new Color( Integer.parseInt((String)vec.elementAt(vec.indexOf("Color") + 1))) );
		// An empty message text is shown as "$*"; otherwise the stored text is trimmed.
		if( ((String)vec.elementAt(vec.indexOf("TextDefn") + 1)).equals("") )
			messageArea.setText("$*");
		else
			messageArea.setText(((String)vec.elementAt(vec.indexOf("TextDefn") + 1)).trim());
		helpURLField.setText((String)vec.elementAt(vec.indexOf("HelpDefn") + 1));
	}

	/**
	 * Builds a parser vector from the form in the same key/value layout setPropertyValues reads,
	 * with Name first so elementAt(1) is the name, as the add and modify handlers assume. The
	 * selected version button decides whether the v1 keys or the v2 keys are written, so a parser
	 * carries only one set.
	 */
	private Vector getPropertyValues()
	{
		Vector customData= new Vector();
		customData.addElement("Name");
		customData.addElement(parserNameField.getText());
		customData.addElement("version");
		if(JRadioButton1.isSelected())
		{
			customData.addElement("v1");
			customData.addElement("Generic Type");
			// Undoes the +1 offset of genericBox: index 3 (linkDown) is stored as "2", and '---'
			// at index 0 as "-1".
			customData.addElement((new Integer(genericBox.getSelectedIndex() - 1)).toString());
			customData.addElement("Specific Type");
			customData.addElement(specificField.getText());
			customData.addElement("Enterprise");
			customData.addElement(enterpriseField.getText());
		}
		else
		{
			customData.addElement("v2");
			customData.addElement("SnmpTrapOID");
			customData.addElement(trapOIDField.getText().trim());
			customData.addElement("SystemUpTime");
			customData.addElement(systemUpTimeField.getText().trim());
		}
		customData.addElement("customMatchDefn");
		String varbinds="";
		// Each entry is followed by ';', so ["1.3:a", "1.4:b"] becomes "1.3:a;1.4:b;"; an empty
		// list gives an empty string, which setPropertyValues reads as no entries.
		if(varbindListModel.getSize() != 0)
		{
			for(Enumeration e1=varbindListModel.elements() ; e1.hasMoreElements() ;)
			{
				String varbind = (String)e1.nextElement();
				varbinds = varbinds + varbind+";" ;
			}
		}
		else
			varbinds = "";
		customData.addElement(varbinds);
		customData.addElement("agentAddressDefn");
		String agents="";
		if(agentListModel.getSize() !=0)
		{
			for(Enumeration e1=agentListModel.elements() ; e1.hasMoreElements() ;)
			{
				String agent = (String)e1.nextElement();
				agents = agents + agent+";" ;
			}
		}
		else
			agents = "";
		customData.addElement(agents);
		customData.addElement("Severity");
		customData.addElement((new Integer(severityCombo.getSelectedIndex())).toString());
		customData.addElement("TextDefn");
		customData.addElement(messageArea.getText());
		customData.addElement("HelpDefn");
		customData.addElement(helpURLField.getText());
		customData.addElement("Color");
		// The button's background as a signed int RGB string, the form setPropertyValues parses
		// back with Integer.parseInt.
		customData.addElement((new Integer (severityButton.getBackground().getRGB())).toString());
		return customData;
	}

	/**
	 * Appends the parsers the bean reports after loading a parser file to the current name list,
	 * map and table, unlike loadParsersFromMib, which rebuilds them. A parser whose name is
	 * already listed is dropped with an information message. The file path is added to the parser
	 * file list once, when its first parser is accepted, so a file whose parsers are all
	 * duplicates is not listed. Any exception is only printed.
	 */
	private void loadParserFile(String parserfile)
	{
		try
		{
			trapParser.loadParsers(parserfile);
			Vector customvec = trapParser.getAllParsers();
			Enumeration enu = null;
			int boolvalue=0;
			if(customvec!=null)
			{
				for(enu=customvec.elements(); enu.hasMoreElements() ;)
				{
					Vector vec = (Vector)enu.nextElement();
					Vector eachparser= new Vector();
					eachparser.addElement("");eachparser.addElement("");
					eachparser.addElement(vec);
					String parserName=(String)vec.elementAt(vec.indexOf("Name")+1);
					if ( parserNameListModel.indexOf(parserName) > -1 )
					{	javax.swing.JOptionPane.showMessageDialog(null,"Duplicating of Parser Names, Dropping ....","Information",2);
						continue;
					}
					// boolvalue turns to 1 after the path is added, so later parsers from the same
					// file do not add it again.
					if(boolvalue == 0)
					{
						parserListModel.addElement(parserfile);
						boolvalue=1;
					}
					trapParserList.put(parserName , eachparser );
					setPropertyValues(vec);
					int select=parserList.getSelectedIndex();
					Vector value1= new Vector();
					value1.addElement(parserName);
					String version = (String)vec.elementAt(vec.indexOf("version") + 1);
					value1.addElement(version);
					if( version.equals("v1") )
					{
						value1.addElement(vec.elementAt(vec.indexOf("Generic Type") + 1));
						value1.addElement(vec.elementAt(vec.indexOf("Specific Type") + 1));
						value1.addElement(vec.elementAt(vec.indexOf("Enterprise") + 1));
					}
					else if( version.equals("v2") )
					{
						value1.addElement("");
						value1.addElement("");
						value1.addElement("");
						value1.addElement(vec.elementAt(vec.indexOf("SnmpTrapOID") + 1));
						value1.addElement(vec.elementAt(vec.indexOf("SystemUpTime") + 1));
					}
					dfm.addRow(value1);
				}
			}
			else
			{
				JOptionPane.showMessageDialog(null,"Not a parser file","Information", JOptionPane.INFORMATION_MESSAGE);
				for(int i=0;i < mibModuleName.length;i++)
					(trapParser.getMibOperations()).unloadMibModule(mibModuleName[i]);
			}
		}
		catch(Exception e)
		{e.printStackTrace();}
	}

	public void setProperties(Properties props)
	{
	}


	/**
	 * Keeps the selection and the form consistent when names are added to or removed from the list
	 * it listens to.
	 */
	public class ParserListDataListener implements ListDataListener
	{

		public void contentsChanged( ListDataEvent event )
		{
		}

		/**
		 * Only an insertion at index 0, such as the first name going into an empty list, selects
		 * that entry.
		 */
		public void intervalAdded( ListDataEvent event )
		{
			if(event.getIndex0() == 0)
				parserList.setSelectedIndex(0);
		}

		public void intervalRemoved( ListDataEvent event )
		{
			// After a removal the entry before the removed range is selected and loaded into the
			// form, or entry 0 when the range ended at 0: removing index 3 of five selects index
			// 2. When the list is now empty the form is reset to blank v1 defaults.
			if(parserNameListModel.getSize() > 0)
			{
				int index = event.getIndex1();
				Vector vec=null;
				if(index == 0)
				{
					vec = (Vector) trapParserList.get((String)parserNameListModel.elementAt(index));
					parserList.setSelectedIndex(index);
				}
				else
				{
					vec = (Vector) trapParserList.get((String)parserNameListModel.elementAt(index-1));
					parserList.setSelectedIndex(index-1);
				}
				setPropertyValues((Vector)vec.elementAt(2));
			}
			else
			{
				parserNameField.setText("");
				JRadioButton1.setSelected(true);
				genericBox.setSelectedIndex(0);
				specificField.setText("");
				enterpriseField.setText("");
				severityCombo.setSelectedIndex(0);
				messageArea.setText("");
				helpURLField.setText("");
				varbindListModel.removeAllElements();
				agentListModel.removeAllElements();
			}
		}
	}


	/**
	 * Loads the parser whose name matches the selected list entry into the form by walking
	 * trapParserList's values in turn and stopping at the first match. When no stored name
	 * matches, the form is left as it is.
	 */
	public class ParserListSelectionListener implements ListSelectionListener
	{
		public void valueChanged( ListSelectionEvent event )
		{
			int listIndex=parserList.getSelectedIndex();
			final String defaultSelected = new String();
			final String selected = (!parserNameListModel.isEmpty() && listIndex != -1) ? (String) parserNameListModel.elementAt( listIndex ) : defaultSelected;
			String parserName = new String();
			Vector tmpvector = null;
			for ( Enumeration e1 = trapParserList.elements() ; e1.hasMoreElements() ;)
			{
				Vector value = (Vector)e1.nextElement();
				tmpvector=(Vector) value.elementAt(2);
				int j=0;
				parserName =(String) tmpvector.elementAt(tmpvector.indexOf("Name") + 1);
				if(parserName.equals( selected ))
				{
					setPropertyValues(tmpvector);
					return;
				}
			}
		}
	}
	/**
	 * In applet mode a modal SaveDialog, given this panel, handles saving. Otherwise at least one
	 * summary row is required, and after the user picks a file in the save chooser the bean writes
	 * it; success disables Save and enables Continue, while cancelling leaves Save enabled, which
	 * the Continue handler checks to tell whether the save went through.
	 */
	public void saveParsers()
	{
		if(trapParser.applet != null)
		{
			saveDialog=new SaveDialog(this);
			saveDialog.setModal(true);
			Utils.centerWindow(saveDialog);
			saveDialog.setVisible(true);
		}
		else
		{
			if ( dfm.getRowCount() == 0 )
			{
				javax.swing.JOptionPane.showMessageDialog(null,SnmpUtils.getString("No Parsers defined, You need to define atleast one parser."),SnmpUtils.getString("Error"),0 );
				return;
			}
			final JFileChooser fc = new JFileChooser();
			fc.setCurrentDirectory(new File ( System.getProperty("user.dir")));
			int returnVal = fc.showSaveDialog(null);
			if ( returnVal == JFileChooser.APPROVE_OPTION)
			{
				File file = fc.getSelectedFile();
				trapParser.fileWrite(file.toString());
				saveButton.setEnabled(false);
				continueButton.setEnabled(true);
			}
			else
			{
				saveButton.setEnabled(true);
			}
		}
	}
	/**
	 * Resets the editor fields, asks the bean to drop each parser by passing {"delete", "new", i}
	 * for i from 0 up to one less than the count read before the loop, then empties every list,
	 * the summary table and trapParserList. Continue calls it before the wizard restarts.
	 */
	public void clearAll()
	{
		agentListModel.clear();
		parserNameField.setText("");
		oidTextField.setText("");
		enterpriseField.setText("");
		varbindListModel.clear();
		messageArea.setText("");
		trapOIDField.setText("");
		// "0" matches the value the disabled specific type field holds for non-enterprise generic
		// types.
		specificField.setText("0");
		systemUpTimeField.setText("");
		helpURLField.setText("");
		messageArea.setText("");
		severityCombo.setSelectedIndex(0);
		severityButton.setBackground(Color.lightGray);
		agentField.setText("");
		portField.setText("");
		valueField.setText("");
		int traptraySize=(trapParser.getAllParsers()).size();
		for(int i=0;i < traptraySize;i++)
		{
			String[] ed=new String[3];
			ed[0]="delete";
			ed[1]="new";
			ed[2]=(new Integer(i)).toString();
			trapParser.setEditParser(ed);
		}
		mibListModel.removeAllElements();
		parserListModel.removeAllElements();
		parserNameListModel.removeAllElements();
		varbindListModel.removeAllElements();
		agentListModel.removeAllElements();
		int dfmRows = dfm.getRowCount();
		for(int i=0; i < dfmRows; i++)
		   dfm.removeRow(0);
		trapParserList.clear();
	}

	/**
	 * Writes every GridBagConstraints field of the shared cons, so nothing set for one component
	 * carries over to the next. ainsets is stored by reference, and the callers pass a new Insets
	 * each time.
	 */
	public void setConstraints(int gridx,int gridy,int width,int height,double weightx,double weighty,int gbcanchor,int gbcfill,Insets ainsets,int padx,int pady)
	{
		cons.gridx = gridx;
		cons.gridy = gridy;
		cons.gridwidth = width;
		cons.gridheight = height;
		cons.weightx = weightx;
		cons.weighty = weighty;
		cons.anchor = gbcanchor;
		cons.fill = gbcfill;
		cons.insets = ainsets;
		cons.ipadx = padx;
		cons.ipady = pady;
	}


	/**
	 * Removes the selected agent entry; with nothing selected the index is -1 and nothing happens.
	 */
	class agentDelete_agentList_conn implements ActionListener, Serializable
	{
		public void actionPerformed(ActionEvent event)
		{
			int listIndex=agentList.getSelectedIndex();
			if(listIndex >= 0)
				agentListModel.remove(listIndex);
		}
	}


	/**
	 * Adds an oid:value match entry after checking that both trimmed fields are filled and that
	 * the exact same entry is not already listed. For OID 1.3.6.1.2.1.1.5.0 and value host1 the
	 * entry is "1.3.6.1.2.1.1.5.0:host1". The list reaches the parser only when Add or Modify runs
	 * getPropertyValues.
	 */
	class varbindAdd_varbindList_conn implements ActionListener, Serializable
	{
		public void actionPerformed(ActionEvent event)
		{
			if( (oidTextField.getText().trim()).equals(""))
			{
				javax.swing.JOptionPane.showMessageDialog(null,SnmpUtils.getString("Enter an OID."),SnmpUtils.getString("Error"),0 );
				return;
			}
			else if ( (valueField.getText().trim()).equals("") )
			{
				javax.swing.JOptionPane.showMessageDialog(null,SnmpUtils.getString("Enter a value."),SnmpUtils.getString("Error"),0 );
				return;
			}
			String tmpstring=(oidTextField.getText().trim())+":"+(valueField.getText().trim());
			boolean b=false;
			int maxindex=varbindListModel.size();
			String str = "";
			for (int k=0;k<maxindex;k++)
			{
				if(tmpstring.equals((String)varbindListModel.getElementAt(k)))
				{
					javax.swing.JOptionPane.showMessageDialog(null,SnmpUtils.getString("The OID : Value  already exists"),SnmpUtils.getString("Error"),0 );
					return;
				}
			}
			varbindListModel.addElement(tmpstring);
		}
	}


	/**
	 * Opens the color chooser at the button's current background and stores the result as the
	 * background, which getPropertyValues saves as the parser's Color.
	 */
	class severityButton_severityButton_conn implements ActionListener, Serializable
	{
		public void actionPerformed(ActionEvent event)
		{
			Color newColor=JColorChooser.showDialog(null,SnmpUtils.getString("Choose a severity color"),severityButton.getBackground());
			severityButton.setBackground(newColor);
		}
	}


	/**
	 * Modify means delete the selected parser, then add the edited one. The duplicate-name check
	 * skips the selected entry, so the edited parser can keep its own name. The removal happens
	 * only after the name, specific type and duplicate-name checks pass.
	 */
	class parserModifyButton_parserList_conn implements ActionListener, Serializable
	{
		/**
		 * A selected entry is required, and that one index removes the list entry, the table row
		 * and, through setEditParser with {"delete", index}, the bean's parser; they stay aligned
		 * because every handler appends and removes them together. The edited parser is re-added
		 * at the end, so it moves to the last position of the list and table and is selected
		 * there.
		 */
		public void actionPerformed(ActionEvent event)
		{
			  int selectedIndex=parserList.getSelectedIndex();
			  if ( selectedIndex < 0 )
			  {   javax.swing.JOptionPane.showMessageDialog(null,SnmpUtils.getString("Select the Parser to be modified"),SnmpUtils.getString("Error"),0 );
			      return;
			  }
				String pname=parserNameField.getText().trim();
				if(pname.equals(""))
				{
					javax.swing.JOptionPane.showMessageDialog(null,SnmpUtils.getString("Enter the parser name"),SnmpUtils.getString("Error"),0 );
					JTabbedPane1.setSelectedIndex(0);
					return;
				}
				boolean b=false;
				try
				{
				  // The specific type must parse as a non-negative integer; "-1" and "abc" are
				  // both rejected.
				  int s=Integer.parseInt(specificField.getText());
				  b=false;
				  if(s < 0)
					b=true;
				}
				catch(NumberFormatException e)
				{b=true;}
				if(b)
				{javax.swing.JOptionPane.showMessageDialog(null,SnmpUtils.getString("Invalid Specific Type"),SnmpUtils.getString("Error"),0 );
				return;}
				for(int i = 0;i < parserNameListModel.size();i++)
				{
					if(i != selectedIndex && pname.equals((String)parserNameListModel.elementAt(i)))
					{
						javax.swing.JOptionPane.showMessageDialog(null,SnmpUtils.getString("Parser name Duplicates"),SnmpUtils.getString("Error"),0 );
						return;
					}
				}
			  if( selectedIndex != -1 && parserNameListModel.size() > selectedIndex )
				{
					parserNameListModel.remove(selectedIndex);
					dfm.removeRow(selectedIndex);
					String editparser[]={"delete",String.valueOf(selectedIndex)};
					trapParser.setEditParser(editparser);
				}
				// Save is turned off when the removal leaves no parsers.
				if(((parserList.getModel()).getSize()) == 0)
					saveButton.setEnabled(false);
			String value="";
			// After the removal no remaining name equals pname, because the duplicate check above
			// already returned for any other match, so this scan lets the add go ahead.
			for ( Enumeration e = parserNameListModel.elements() ; e.hasMoreElements() ;)
			{
				value=(String)e.nextElement();
				if(pname.equals(value.trim()))
					return;
			}
			Vector vec=getPropertyValues();
			if(vec == null)
				return;
			Vector eachparser= new Vector();
			eachparser.addElement("");eachparser.addElement("");
			eachparser.addElement(vec);
			// elementAt(1) is the Name value, since getPropertyValues puts Name first.
			trapParserList.put((String)vec.elementAt(1) , eachparser );
			parserNameListModel.addElement((String)vec.elementAt(1));
			Vector _value= new Vector();
			_value.addElement(vec.elementAt(vec.indexOf("Name") + 1));
			_value.addElement(vec.elementAt(vec.indexOf("version") + 1));
			if(((String)vec.elementAt(vec.indexOf("version") + 1)).equals("v1"))
			{
				_value.addElement(vec.elementAt(vec.indexOf("Generic Type") + 1));
				_value.addElement(vec.elementAt(vec.indexOf("Specific Type") + 1));
				_value.addElement(vec.elementAt(vec.indexOf("Enterprise") + 1));
			}
			else if(((String)vec.elementAt(vec.indexOf("version") + 1)).equals("v2"))
			{
				_value.addElement("");_value.addElement("");_value.addElement("");
				_value.addElement(vec.elementAt(vec.indexOf("SnmpTrapOID") + 1));
				_value.addElement(vec.elementAt(vec.indexOf("SystemUpTime") + 1));
			}
			dfm.addRow(_value);
			parserList.setSelectedIndex(parserNameListModel.getSize()-1);
			Vector value1=new Vector();
			value1.addElement("add");
			value1.addElement(vec);
			// The bean receives the parser as {"add", vector}, matching the last position it now
			// has in the name list and table.
			trapParser.setEditParser(value1);
			saveButton.setEnabled(true);
		}
	}


	class varbindDelete_varbindList_conn implements ActionListener, Serializable
	{
		public void actionPerformed(ActionEvent event)
		{
			// Removes the selected match entry; -1 means nothing is selected and nothing is
			// removed.
			int listIndex=varbindList.getSelectedIndex();
			if(listIndex >= 0)
				varbindListModel.remove(listIndex);
		}
	}
	/**
	 * Adds an agent entry after checking that a name is given, that the port parses as a
	 * non-negative integer and that the host resolves. The entry uses InetAddress.toString, which
	 * gives the host name, '/', then the address, so a typed name yields name/address:port and a
	 * typed numeric address yields /address:port. Duplicates are checked on this resolved text, so
	 * one host typed by name and by address gives two entries.
	 */
	class agentAdd_agentList_conn implements ActionListener, Serializable
	{
		public void actionPerformed(ActionEvent event)
		{
			if((agentField.getText().trim()).equals(""))
			{
				javax.swing.JOptionPane.showMessageDialog(null,SnmpUtils.getString("Enter agent name"),SnmpUtils.getString("Error"),0 );
				return;
			}
			boolean b=false;
			try
			{
				int s=(Integer.parseInt(portField.getText()));
				if(s<0)
					b=true;
			}
			catch(NumberFormatException e)
			{b=true;}
			if(b)
				{javax.swing.JOptionPane.showMessageDialog(null,SnmpUtils.getString("Invalid Port Number"),SnmpUtils.getString("Error"),0 );
				return;}
			if(agentField.getText().length() != 0)
			{
				InetAddress addr=null;
				String address = new String();
				try{
					// Any failure to resolve the typed agent is reported as an unknown host and
					// nothing is added.
					address=(InetAddress.getByName(agentField.getText())).toString();
				}catch(Exception ue){
					javax.swing.JOptionPane.showMessageDialog(null,SnmpUtils.getString("UnKnown Host"),SnmpUtils.getString("Error"),0 );
					return;
				}
				boolean vec=false;
				int maxindex=agentListModel.size();
				String str = "";
				String tmpstring=address+":"+(portField.getText().trim());
				for(int y=0;y<maxindex;y++)
				{
					if( ((String)(agentListModel.getElementAt(y))).equals(tmpstring))
					{
						javax.swing.JOptionPane.showMessageDialog(null,SnmpUtils.getString("Agent name with portnumber already exists"),SnmpUtils.getString("Error"),0 );
						return;
					}
				}
				agentListModel.addElement(tmpstring);
			}
		}
	}


	/**
	 * Removes the selected parser from the name list, the summary table and, through {"delete",
	 * index}, the bean, using one index for all three. Its trapParserList entry is not removed
	 * here; a later put under the same name replaces it and clearAll empties the map.
	 */
	class parserDeleteButton_parserList_conn implements ActionListener, Serializable
	{
		public void actionPerformed(ActionEvent event)
		{
			int listIndex=parserList.getSelectedIndex();
			if(listIndex != -1 && parserNameListModel.size() > listIndex)
			{
				parserNameListModel.remove(listIndex);
				dfm.removeRow(listIndex);
				String editparser[]={"delete",String.valueOf(listIndex)};
				trapParser.setEditParser(editparser);
			}
			if(((parserList.getModel()).getSize()) == 0)
				saveButton.setEnabled(false);
		}
	}


	/**
	 * Adds the form's contents as a new parser: the trimmed name must be non-empty and not already
	 * listed, and the specific type must be a non-negative integer. The parser goes into
	 * trapParserList, the end of the name list, a new summary row and the bean as {"add", vector},
	 * then is selected and Save is enabled. For name linkTrap with v1 and linkDown the row reads
	 * linkTrap, v1, 2, 0 and the enterprise OID.
	 */
	class parserAddButton_parserList_conn implements ActionListener, Serializable
	{
		public void actionPerformed(ActionEvent event)
		{
			String pname=parserNameField.getText().trim();
			if(pname.equals(""))
			{
				javax.swing.JOptionPane.showMessageDialog(null,SnmpUtils.getString("Enter the parser name"),SnmpUtils.getString("Error"),0 );
				// An empty name switches the tab pane to the General tab, which holds the name
				// field.
				JTabbedPane1.setSelectedIndex(0);
				return;
			}
			else
			{
				for(int i = 0;i < parserNameListModel.size();i++)
				{
					if(pname.equals((String)parserNameListModel.elementAt(i)))
					{
						javax.swing.JOptionPane.showMessageDialog(null,SnmpUtils.getString("Parser name Duplicates"),SnmpUtils.getString("Error"),0 );
						return;
					}
				}
			}
			boolean b=false;
			try
			{
			  int s=Integer.parseInt(specificField.getText());
			  b=false;
			  if(s < 0)
				b=true;
			}
			catch(NumberFormatException e)
			{b=true;}
			if(b)
			{javax.swing.JOptionPane.showMessageDialog(null,SnmpUtils.getString("Invalid Specific Type"),SnmpUtils.getString("Error"),0 );
			return;}
		String value="";
		for ( Enumeration e = parserNameListModel.elements() ; e.hasMoreElements() ;)
		{
			value=(String)e.nextElement();
			if(pname.equals(value.trim()))
				return;
		}
		Vector vec=getPropertyValues();
		if(vec == null)
			return;
		Vector eachparser= new Vector();
		eachparser.addElement("");eachparser.addElement("");
		eachparser.addElement(vec);
		trapParserList.put((String)vec.elementAt(1) , eachparser );
		parserNameListModel.addElement((String)vec.elementAt(1));
		Vector _value= new Vector();
		_value.addElement(vec.elementAt(vec.indexOf("Name") + 1));
		_value.addElement(vec.elementAt(vec.indexOf("version") + 1));
		if(((String)vec.elementAt(vec.indexOf("version") + 1)).equals("v1"))
		{
			_value.addElement(vec.elementAt(vec.indexOf("Generic Type") + 1));
			_value.addElement(vec.elementAt(vec.indexOf("Specific Type") + 1));
			_value.addElement(vec.elementAt(vec.indexOf("Enterprise") + 1));
		}
		else if(((String)vec.elementAt(vec.indexOf("version") + 1)).equals("v2"))
		{
			_value.addElement("");_value.addElement("");_value.addElement("");
			_value.addElement(vec.elementAt(vec.indexOf("SnmpTrapOID") + 1));
			_value.addElement(vec.elementAt(vec.indexOf("SystemUpTime") + 1));
		}
		dfm.addRow(_value);
		parserList.setSelectedIndex(parserNameListModel.getSize()-1);
		Vector value1=new Vector();
		value1.addElement("add");
		value1.addElement(vec);
		trapParser.setEditParser(value1);
		saveButton.setEnabled(true);
		}
	}

	/**
	 * From the options card, the MIB option advances one card to the file lists, while the custom
	 * option jumps to the editor card. From the file lists, advancing selects the first parser
	 * when any are listed. After any move, Next is disabled and Continue enabled only on the
	 * summary card.
	 */
	class nextButton_nextButton_conn implements ActionListener, Serializable
	{
		public void actionPerformed(ActionEvent event)
		{
			CardLayout layout = (CardLayout)containerPanel.getLayout();
			if(screenCount == 0)
			{
				backButton.setEnabled(true);
				if(loadMibRadio.isSelected())
				{
					layout.next(containerPanel);screenCount++;
				}
				if(customRadio.isSelected())
				{
					layout.show(containerPanel,"JPanel14");
					// Two increments keep screenCount equal to the editor card's index 2 after
					// skipping the file list card.
					screenCount++;screenCount++;
				}
			}
			else if (screenCount == 1)
			{
				layout.next(containerPanel);
				screenCount++;
				if(!parserNameListModel.isEmpty())
					parserList.setSelectedIndex(0);
			}
			else if (screenCount < 3)
			{
				layout.next(containerPanel);
				screenCount++;
			}
			if( screenCount == 3)
			{
				nextButton.setEnabled(false);
				continueButton.setEnabled(true);
			}
			else
			{
				continueButton.setEnabled(false);
				nextButton.setEnabled(true);
			}
		}
	}

	class saveButton_saveButton_conn implements ActionListener, Serializable
	{
		public void actionPerformed(ActionEvent e)
		{
			saveParsers();
		}
	}


	/**
	 * With the MIB option each Back moves one card. With the custom option Back from the editor
	 * returns to the options card, skipping the file lists it jumped over, and from the summary
	 * card goes to the editor. The third branch runs only when neither option is selected. Back is
	 * disabled on the options card, and on the editor card Next is enabled and Continue disabled
	 * again.
	 */
	class backButton_backButton_conn implements ActionListener, Serializable
	{
		public void actionPerformed(ActionEvent event)
		{
			CardLayout layout = (CardLayout)containerPanel.getLayout();
			if(loadMibRadio.isSelected())
			{
				layout.previous(containerPanel);
				screenCount--;
			}
			else if(customRadio.isSelected())
			{
				if(screenCount == 2)
				{
					screenCount = 0;
					layout.show(containerPanel,"JPanel11");
				}
				else
				{
					layout.previous(containerPanel);
					screenCount--;
				}
			}
			else if(screenCount == 1)
			{
				layout.next(containerPanel);
				screenCount++;
				if ((parserList.getModel()).getSize() >= 0 )
					parserList.setSelectedIndex(0);
			}
			if(screenCount == 0)
				backButton.setEnabled(false);
			else if(screenCount == 2)
			{
				nextButton.setEnabled(true);
				continueButton.setEnabled(false);
			}
		}
	}

	/**
	 * Shows the v1 fields when v1 is selected and the v2c fields otherwise; it fires on both
	 * selection and deselection of v1.
	 */
	class JRadioButton1_JRadioButton1_conn implements ItemListener, Serializable
	{
		public void itemStateChanged( ItemEvent event )
		{
			CardLayout layout= (CardLayout)JPanel31.getLayout();
			if(JRadioButton1.isSelected())
				layout.show(JPanel31,"v1option");
			else
				layout.show(JPanel31,"v2option");
		}
	}

	/**
	 * Restarts the wizard. If Save is still enabled the user is asked whether to save:
	 * showConfirmDialog with option type 0, YES_NO_OPTION, returns 0 for yes, 1 for no and -1 when
	 * closed, and -1 leaves everything as it is. After a yes in standalone mode, a Save button
	 * still enabled means the chooser was cancelled or there were no rows, so the restart is
	 * abandoned.
	 */
	class continueButton_continueButton_conn implements ActionListener, Serializable
	{
		public void actionPerformed(ActionEvent event)
		{
			int boolvalue =1;
			if(saveButton.isEnabled())
				boolvalue=JOptionPane.showConfirmDialog(null,"Do you want to save to Parser file ?","Question",0);
			if(boolvalue == 0 )
			{
				saveParsers();
				if(trapParser.applet == null && saveButton.isEnabled())
					return;
			}
			if(boolvalue == 0 || boolvalue == 1)
			{
				// clearAll empties the bean's parsers and all models before the first card is
				// shown and screenCount returns to 0.
				clearAll();
				CardLayout layout = (CardLayout)containerPanel.getLayout();
				layout.first(containerPanel);
				backButton.setEnabled(false);
				nextButton.setActionCommand("Next");
				nextButton.setLabel("Next");
				nextButton.setEnabled(true);
				screenCount=0;
				((JButton)event.getSource()).setEnabled(false);
				continueButton.setEnabled(false);
				saveButton.setEnabled(false);
			}
		}
	}



	/**
	 * Enables and whitens the specific type field only for Enterprise Specific; any other choice
	 * disables it, greys it and resets it to "0", so the add and modify checks see a valid number.
	 */
	class genericBox_genericBox_conn implements ItemListener, Serializable
	{
		public void itemStateChanged( ItemEvent event )
		{
			if(genericBox.getSelectedItem().equals("Enterprise Specific") )
			{
				specificField.setEnabled(true);
				specificField.setBackground(new Color(255, 255, 255));
			}
			else
			{
				specificField.setEnabled(false);
				specificField.setText("0");
				specificField.setBackground(new Color(204, 204, 204));
			}
		}
	}
}

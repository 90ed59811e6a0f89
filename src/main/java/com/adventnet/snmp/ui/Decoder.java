/*
 * Builds a Swing window in which hex text, typed or loaded into an upper pane, is turned into
 * bytes and fed to an SnmpDecoder. The decoded text, or the decoder's error string, is appended to
 * a read-only lower pane. setVisible(true) runs init once: it creates the widgets, lays them out,
 * applies properties and wires the three buttons, then adds the menu bar and toolbar. Menu items,
 * toolbar buttons and the popup menu share one MenuToolBarAction that branches on the action
 * command. Edit commands act on whichever text area last got a mouse press or click, as this
 * frame's own MouseListener methods record it.
 */
package com.adventnet.snmp.ui;

import com.adventnet.apiutils.Utility;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.utils.SnmpDecoder;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.PrintJob;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.Serializable;
import java.io.Writer;
import java.net.URL;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;
import javax.swing.text.Document;

/**
 * <p>
 * Decoder GUI provides a front end to the {@link SnmpDecoder SnmpDecoder}API.
 * </p>
 * 
 */
public class Decoder extends JFrame implements MouseListener {
	// Private variables
	private boolean initialized = false;

	/**
	 * Set only by the applet constructor; when non-null, image and parameter lookups go through
	 * it.
	 */
	private Applet applet = null;

	/**
	 * Flipped by start and stop; repeated calls in the same state return early.
	 */
	private boolean running = false;

	// Declarations for GUI
	JPanel Top = null;

	JSplitPane JSplitPane1 = null;

	JScrollPane JScrollPane1 = null;

	JTextArea JTextArea1 = null;

	JScrollPane JScrollPane2 = null;

	JTextArea JTextArea2 = null;

	JPanel JPanel1 = null;

	JButton JButton1 = null;

	JButton JButton2 = null;

	JButton JButton3 = null;

	/**
	 * One constraints object shared by every GridBag add; setConstraints overwrites all its fields
	 * before each add.
	 */
	GridBagConstraints cons = new GridBagConstraints();

	Insets inset;

	JPopupMenu Edit = null;

	JMenuItem CutmenuItem = null;

	JMenuItem CopymenuItem = null;

	JMenuItem PastemenuItem = null;

	JMenuItem Selecte_AllmenuItem = null;

	/**
	 * One listener instance is attached to both text areas and the top panel, so it compares the
	 * event source to decide where to show the popup.
	 */
	PopupMenuMouseListener popupMenuMouseListener = new PopupMenuMouseListener();

	private JMenuBar menuBar = null;

	JMenu Filemenu = null;

	JMenuItem OpenmenuItem = null;

	JMenuItem SavemenuItem = null;

	JMenuItem PrintmenuItem = null;

	JMenuItem ClosemenuItem = null;

	JMenu Editmenu = null;

	JMenuItem Select_AllmenuItem = null;

	JMenuItem FindmenuItem = null;

	JMenu Helpmenu = null;

	JMenuItem ContentsmenuItem = null;

	JMenuItem About_Decoder____menuItem = null;

	private JToolBar toolBar = null;

	private ImageIcon icon = null;

	JButton OpenButton = null;

	JButton SaveButton = null;

	JButton PrintButton = null;

	JButton FindButton = null;

	JButton CutButton = null;

	JButton CopyButton = null;

	JButton PasteButton = null;

	/**
	 * Single action shared by menu items, toolbar buttons and the popup items; the action command
	 * set on each source picks the branch.
	 */
	MenuToolBarAction menuToolBarAction = new MenuToolBarAction();

	/**
	 * Created lazily on the first decode and then reused for every later decode.
	 */
	SnmpDecoder decoder;

	/**
	 * Full path built by the Open branch and read by decodeFile.
	 */
	String fileField = null;

	/**
	 * Built on the first Save and kept, so later saves reopen with the last directory and file.
	 */
	JFileChooser saveDlg;

	/**
	 * Name and directory of the file picked in the last Save dialog; together they form the output
	 * path.
	 */
	private String m_sCurrFile = "";

	private String m_sCurrDir = "";

	/**
	 * Last text area that got a mouse press or click; null until then, in which case Cut, Copy,
	 * Paste and Select All do nothing.
	 */
	Component previousComponent = null;

	/**
	 * Assigned only in the no-argument constructor; used as the parent of the file, save and find
	 * dialogs.
	 */
	Decoder decoderinstance = null;

	/**
	 * True while the about window is open, so a second request only refocuses it instead of
	 * building another.
	 */
	boolean aboutInit = false;

	JWindow aboutWin = null;

	URL helpurl = null;

	/**
	 * Showing runs init (a no-op after the first time) and start before the frame becomes visible;
	 * hiding calls stop first.
	 */
	public void setVisible(boolean b) {
		if (b) {
			init();
			start();
		} else {
			stop();
		}
		super.setVisible(b);
	}

	public void stop() {
		if (!running)
			return;
		running = false;
	}

	public void start() {
		if (running)
			return;
		running = true;
	}

	/**
	 * Guarded by initialized, so widgets are built once even if the frame is shown repeatedly. The
	 * order matters: initVariables must create the components before setUpGUI places them and
	 * setUpProperties styles them. The size is the packed preferred size plus a fixed 433 by 473,
	 * and it replaces any size set before showing.
	 */
	public void init() {
		if (initialized)
			return;
		this.setSize(getPreferredSize().width + 433, getPreferredSize().height + 473);

		setTitle("Snmp Decoder");
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		// An exception in any build step skips the remaining steps but is only logged; initialized
		// is still set and menus and toolbar are still added.
		try {
			initVariables();
			// GUI building
			setUpGUI(contentPane);
			// Setting up properties,sizes,etc for GUI components
			setUpProperties();
			// Adding listeners and related codes for GUI components
			setUpConnections();
		} catch (Exception e) {
			showStatus("Error in init method", e);
		}
		initialized = true;
		setUpMenus();

		setUpToolBar();

		ImageIcon icon;
		icon = new ImageIcon();
		// findImage is called a second time for the frame icon only when the first lookup returned
		// a non-null icon.
		if ((icon = Utility.findImage("./images/decoder16.jpg", applet)) != null)
			this.setIconImage(Utility.findImage("./images/decoder16.jpg", applet).getImage());

		// These listeners feed mousePressed and mouseClicked, which record the target area for the
		// edit commands.
		JTextArea1.addMouseListener(this);
		JTextArea2.addMouseListener(this);
	}

	/**
	 * Returns the applet's parameter when running as an applet, otherwise whatever
	 * Utility.getParameter returns for the key, cast to String.
	 */
	public String getParameter(String key) {
		String retVal = null;
		if (applet != null)
			retVal = applet.getParameter(key);
		else
			retVal = (String) Utility.getParameter(key);
		return retVal;
	}

	/**
	 * Runs after setUpGUI, so the FlowLayout set here replaces the GridBagLayout that setUpGUI
	 * gave JPanel1. The three buttons already added stay and are laid out right-aligned in one
	 * row, with their grid constraints no longer used.
	 */
	public void setUpProperties() {

		try {
			JTextArea1.setWrapStyleWord(true);
		} catch (Exception e) {
			showStatus("Exception while setting properties for bean " + JTextArea1, e);
		}
		// Integer ARGB colours: -1 gives opaque white, and -16776961 gives opaque blue text in the
		// input pane.
		JTextArea1.setBackground(new Color(-1));
		JTextArea1.setForeground(new Color(-16776961));
		// -65536 is opaque red, used for selected text in both panes.
		JTextArea1.setSelectedTextColor(new Color(-65536));
		try {
			JTextArea2.setWrapStyleWord(true);
		} catch (Exception e) {
			showStatus("Exception while setting properties for bean " + JTextArea2, e);
		}

		JTextArea2.setSelectedTextColor(new Color(-65536));

		// The lower pane only receives decoder output; users edit the upper pane.
		JTextArea2.setEditable(false);
		// FlowLayout(2) is FlowLayout.RIGHT and EtchedBorder(0) is EtchedBorder.RAISED.
		JPanel1.setLayout(new FlowLayout(2));
		JPanel1.setBorder(new EtchedBorder(0));
		try {
			// Font style 0 is Font.PLAIN, and text position 4 is SwingConstants.RIGHT.
			JButton1.setFont(new Font("SansSerif", 0, 12));
			JButton1.setHorizontalTextPosition(4);
			JButton1.setText("Decode");
		} catch (Exception e) {
			showStatus("Exception while setting properties for bean " + JButton1, e);
		}

		try {
			JButton2.setFont(new Font("SansSerif", 0, 12));
			JButton2.setHorizontalTextPosition(4);
			JButton2.setText("Clear");
		} catch (Exception e) {
			showStatus("Exception while setting properties for bean " + JButton2, e);
		}

		try {
			JButton3.setFont(new Font("SansSerif", 0, 12));
			JButton3.setHorizontalTextPosition(4);
			JButton3.setText("Close");
		} catch (Exception e) {
			showStatus("Exception while setting properties for bean " + JButton3, e);
		}

	}

	/**
	 * Only creates the components and attaches the popup listener; layout and styling come later
	 * in init.
	 */
	public void initVariables() {

		Top = new JPanel();
		JSplitPane1 = new JSplitPane();
		JScrollPane1 = new JScrollPane();

		JTextArea1 = new JTextArea();
		JScrollPane2 = new JScrollPane();

		JTextArea2 = new JTextArea();
		JPanel1 = new JPanel();
		JButton1 = new JButton();
		JButton2 = new JButton();
		JButton3 = new JButton();
		JTextArea1.addMouseListener(popupMenuMouseListener);
		Top.addMouseListener(popupMenuMouseListener);
		JTextArea2.addMouseListener(popupMenuMouseListener);

	}

	/**
	 * Grid values follow GridBagConstraints: anchor 10 is CENTER and fill 1 is BOTH, so the split
	 * pane takes all spare space. The button row uses fill 2 (HORIZONTAL) and no weight, and
	 * buttons use fill 0 (NONE).
	 */
	public void setUpGUI(Container pane) {

		pane.add(Top, BorderLayout.CENTER);

		Top.setLayout(new GridBagLayout());
		inset = new Insets(0, 0, 0, 0);
		setConstraints(0, 0, 1, 1, 0.1, 0.1, 10, 1, inset, 0, 0);
		Top.add(JSplitPane1, cons);

		JSplitPane1.setLeftComponent(JScrollPane1);
		// Overridden by the later call that sets the divider to 180.
		JSplitPane1.setDividerLocation(47);

		JScrollPane1.getViewport().add(JTextArea1);

		JSplitPane1.setRightComponent(JScrollPane2);
		JScrollPane2.getViewport().add(JTextArea2);

		inset = new Insets(0, 0, 0, 0);
		setConstraints(0, 1, 1, 1, 0.0D, 0.0D, 10, 2, inset, 0, 0);
		Top.add(JPanel1, cons);
		JPanel1.setLayout(new GridBagLayout());
		inset = new Insets(0, 0, 0, 0);
		setConstraints(0, 0, 1, 1, 0.0D, 0.0D, 10, 0, inset, 0, 0);
		JPanel1.add(JButton1, cons);
		inset = new Insets(0, 0, 0, 0);
		// gridx and gridy of -1 are GridBagConstraints.RELATIVE, placing each button after the
		// previous one.
		setConstraints(-1, -1, 1, 1, 0.0D, 0.0D, 10, 0, inset, 0, 0);
		JPanel1.add(JButton2, cons);
		inset = new Insets(0, 0, 0, 0);
		setConstraints(-1, -1, 1, 1, 0.0D, 0.0D, 10, 0, inset, 0, 0);
		JPanel1.add(JButton3, cons);

		JSplitPane1.setOneTouchExpandable(true);
		JSplitPane1.setDividerLocation(180);
		// Orientation 0 is JSplitPane.VERTICAL_SPLIT, so the left component sits on top (input)
		// and the right one below (results).
		JSplitPane1.setOrientation(0);
	}

	/**
	 * Decode, Clear and Close each get their own listener class defined further down.
	 */
	public void setUpConnections() {

		JButton3_JButton3_conn lJButton3_JButton3_conn1 = new JButton3_JButton3_conn();
		JButton3.addActionListener(lJButton3_JButton3_conn1);
		JButton1_JButton1_conn lJButton1_JButton1_conn1 = new JButton1_JButton1_conn();
		JButton1.addActionListener(lJButton1_JButton1_conn1);
		JButton2_JButton2_conn lJButton2_JButton2_conn1 = new JButton2_JButton2_conn();
		JButton2.addActionListener(lJButton2_JButton2_conn1);
	}

	/**
	 * Both overloads print to standard output only; nothing is shown in the GUI.
	 */
	public void showStatus(String message) {
		System.out.println("Internal Error :" + message);
	}

	public void showStatus(String message, Exception e) {
		System.out.println("Internal Error :" + message);
		e.printStackTrace();
	}

	/**
	 * Empty implementation.
	 * 
	 * @param props
	 *            The properties for the applet
	 */
	public void setProperties(Properties props) {
	}

	/**
	 * Method to decode the input HexString
	 * 
	 * @param Hexstring
	 *            the input should be a Hex String
	 */
	public void decodeString(String Hexstring) {

		// Output is cleared before the null check, so a null input leaves the results pane empty.
		JTextArea2.setText("");
		if (Hexstring == null) {
			return;
		}

		// Lines are split on newlines, and each line into tokens on spaces and tabs. Every token
		// is parsed as hex and its low byte kept, so "1FF" yields 0xFF. All bytes build up in one
		// buffer across lines, since StringTokenizer skips empty lines. The buffer is decoded as
		// one message only when a token fails to parse or the last line is done. Example: "30 26"
		// then "0201 00" gives five bytes, decoded once. A non-hex token such as "PDU:" ends that
		// line; bytes gathered so far are decoded, and the rest of the line is ignored.
		StringTokenizer st = new StringTokenizer(Hexstring, "\n");
		Vector vec = new Vector();
		int parseFailed = 0;

		while (st.hasMoreElements()) {

			StringTokenizer st1 = new StringTokenizer(st.nextToken(), " \t");

			while (st1.hasMoreElements()) {

				try {
					String tok = st1.nextToken();
					// a four-digit token holds two bytes
					if (tok.length() == 4) {
						// Parsing the whole four-character token first makes a token like "12zz"
						// throw before either of its bytes is added; valid tokens are then split
						// into a high byte and a low byte, "0201" giving 0x02 then 0x01.
						if (new Byte((byte) (Integer.parseInt(tok, 16) & 0xff)).toString() != null) {
							Byte tempBtye = new Byte((byte) (Integer.parseInt(tok.substring(0, 2), 16) & 0xff));
							vec.addElement(tempBtye);
							tempBtye = new Byte((byte) (Integer.parseInt(tok.substring(2, 4), 16) & 0xff));
							vec.addElement(tempBtye);
						}
					} else {
						// Tokens of any other length yield one byte; parseInt also accepts a sign,
						// so "-1" yields 0xFF, while values beyond int range throw and end the
						// line.
						Byte tempBtye = new Byte((byte) (Integer.parseInt(tok, 16) & 0xff));
						vec.addElement(tempBtye);
					}
					parseFailed = 0;
				} catch (NumberFormatException nfe) {
					// Breaking leaves the rest of this line unread; the check below then flushes
					// what has been collected.
					parseFailed = 1;
					break;
				}
			}
			// Decodes on a parse failure, or after the final line when every token parsed; an
			// empty buffer decodes nothing, so a line that fails on its first token adds no
			// output.
			if (parseFailed == 1 || (parseFailed == 0 && !st.hasMoreElements())) {

				if (vec.size() > 0) {
					byte[] data = new byte[vec.size()];
					for (int i = 0; i < vec.size(); i++) {
						Byte tempBtye = (Byte) vec.elementAt(i);
						data[i] = tempBtye.byteValue();
					}
					// Resetting here lets the next line start fresh after a flush; when the buffer
					// was empty the flag stays until the next token parses.
					parseFailed = 0;
					vec.removeAllElements();
					// SnmpDecoder needs a security provider, taken from a new SnmpAPI the first
					// time only.
					if (decoder == null) {
						SnmpAPI api = new SnmpAPI();
						decoder = new SnmpDecoder(api.getSecurityProvider());
					}
					// Each flushed block adds one line of result or error text, so several
					// messages in one input produce several entries.
					if (decoder.decode(data)) {
						JTextArea2.append(decoder.getResultString() + "\n");
					} else {
						JTextArea2.append(decoder.getErrorString() + "\n");
					}
				}
			}
		}
	}

	/**
	 * Reads the whole file at fileField into the input pane and decodes it. Any read error is only
	 * printed, leaving data null, so decodeString just clears the output.
	 */
	private void decodeFile() {
		String data = null;

		try {

			FileInputStream fs = new FileInputStream(fileField);

			// The buffer size comes from available(), and a single read fills it.
			byte[] bdata = new byte[fs.available()];

			fs.read(bdata);
			data = new String(bdata);
			this.JTextArea1.setText(data);
			fs.close();

		} catch (Exception e) {
			System.err.println("Error in Reading the File:  " + e);
		}

		decodeString(data);
	}

	/**
	 * Press and click both record the source, so the popup and menu commands know which text area
	 * to act on.
	 */
	public void mousePressed(MouseEvent e) {
		previousComponent = e.getComponent();
	}

	public void mouseClicked(MouseEvent e) {
		previousComponent = e.getComponent();
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * Read by MenuToolBarAction to route edit commands; returns null before any text area was
	 * clicked.
	 */
	public Component getPreviousFocusedComponent() {
		return previousComponent;
	}

	/**
	 * Every item gets an action command matching one branch in MenuToolBarAction; the accelerators
	 * use Ctrl except Select All, which uses Alt+A.
	 */
	public void setUpMenus() {

		menuBar = new javax.swing.JMenuBar();
		Filemenu = this.getStandardsCompliantMenu("File");

		Filemenu.setMnemonic('F');
		menuBar.add(Filemenu);
		OpenmenuItem = this.getStandardsCompliantMenuItem("Open");
		OpenmenuItem.setAccelerator(KeyStroke.getKeyStroke('O', InputEvent.CTRL_MASK));
		OpenmenuItem.setActionCommand("Open");
		OpenmenuItem.addActionListener(menuToolBarAction);
		Filemenu.add(OpenmenuItem);
		SavemenuItem = this.getStandardsCompliantMenuItem("Save");
		SavemenuItem.setAccelerator(KeyStroke.getKeyStroke('S', InputEvent.CTRL_MASK));
		SavemenuItem.setActionCommand("Save");
		SavemenuItem.addActionListener(menuToolBarAction);
		Filemenu.add(SavemenuItem);
		PrintmenuItem = this.getStandardsCompliantMenuItem("Print");
		PrintmenuItem.setAccelerator(KeyStroke.getKeyStroke('P', InputEvent.CTRL_MASK));
		PrintmenuItem.setActionCommand("Print");
		PrintmenuItem.addActionListener(menuToolBarAction);
		Filemenu.add(PrintmenuItem);
		ClosemenuItem = this.getStandardsCompliantMenuItem("Close");
		ClosemenuItem.setActionCommand("Close");
		ClosemenuItem.addActionListener(menuToolBarAction);
		Filemenu.add(ClosemenuItem);
		Editmenu = this.getStandardsCompliantMenu("Edit");
		menuBar.add(Editmenu);
		CutmenuItem = this.getStandardsCompliantMenuItem("Cut");
		CutmenuItem.setAccelerator(KeyStroke.getKeyStroke('X', InputEvent.CTRL_MASK));
		CutmenuItem.setActionCommand("Cut");
		CutmenuItem.addActionListener(menuToolBarAction);
		Editmenu.add(CutmenuItem);
		CopymenuItem = this.getStandardsCompliantMenuItem("Copy");
		CopymenuItem.setAccelerator(KeyStroke.getKeyStroke('C', InputEvent.CTRL_MASK));
		CopymenuItem.setActionCommand("Copy");
		CopymenuItem.addActionListener(menuToolBarAction);
		Editmenu.add(CopymenuItem);
		PastemenuItem = this.getStandardsCompliantMenuItem("Paste");
		PastemenuItem.setAccelerator(KeyStroke.getKeyStroke('V', InputEvent.CTRL_MASK));
		PastemenuItem.setActionCommand("Paste");
		PastemenuItem.addActionListener(menuToolBarAction);
		Editmenu.add(PastemenuItem);
		Select_AllmenuItem = this.getStandardsCompliantMenuItem("Select All");
		Select_AllmenuItem.setAccelerator(KeyStroke.getKeyStroke('A', InputEvent.ALT_MASK));
		Select_AllmenuItem.setActionCommand("Select All");
		Select_AllmenuItem.addActionListener(menuToolBarAction);
		Editmenu.add(Select_AllmenuItem);
		FindmenuItem = this.getStandardsCompliantMenuItem("Find");
		FindmenuItem.setActionCommand("Find");
		FindmenuItem.addActionListener(menuToolBarAction);
		Editmenu.add(FindmenuItem);
		Helpmenu = this.getStandardsCompliantMenu("Help");
		menuBar.add(Helpmenu);
		ContentsmenuItem = this.getStandardsCompliantMenuItem("Contents");
		ContentsmenuItem.setActionCommand("Contents");
		ContentsmenuItem.addActionListener(menuToolBarAction);
		Helpmenu.add(ContentsmenuItem);
		About_Decoder____menuItem = this.getStandardsCompliantMenuItem("About Decoder ...");
		About_Decoder____menuItem.setActionCommand("About Decoder ...");
		About_Decoder____menuItem.addActionListener(menuToolBarAction);
		Helpmenu.add(About_Decoder____menuItem);
		setJMenuBar(menuBar);

	}

	/**
	 * Both factory methods apply the same plain 12-point SansSerif font and black foreground;
	 * alignment 0 is CENTER, 2 is LEFT, and 4 is RIGHT for the text position.
	 */
	public JMenu getStandardsCompliantMenu(String menuName) {
		JMenu myMenu = new JMenu(menuName);
		try {
			myMenu.setFont(new Font("SansSerif", 0, 12));
			myMenu.setForeground(new Color(0xff000000));
			myMenu.setVerticalAlignment(0);
			myMenu.setVerticalTextPosition(0);
			myMenu.setHorizontalAlignment(2);
			myMenu.setHorizontalTextPosition(4);
		} catch (Exception e) {
			showStatus("Exception while setting properties for bean " + myMenu, e);
		}
		return myMenu;
	}

	public JMenuItem getStandardsCompliantMenuItem(String menuItmName) {
		JMenuItem menuItm = new JMenuItem(menuItmName);
		try {
			menuItm.setFont(new Font("SansSerif", 0, 12));
			menuItm.setForeground(new Color(0xff000000));
			menuItm.setVerticalAlignment(0);
			menuItm.setVerticalTextPosition(0);
			menuItm.setHorizontalAlignment(2);
			menuItm.setHorizontalTextPosition(4);
		} catch (Exception e) {
			showStatus("Exception while setting properties for bean " + menuItm, e);
		}
		return menuItm;
	}

	public class PopupMenuMouseListener extends java.awt.event.MouseAdapter {
		/**
		 * isMetaDown is true for right-button clicks, which open the shared edit popup at the
		 * click point on any of the three sources.
		 */
		public void mouseClicked(java.awt.event.MouseEvent e) {
			if (e.isMetaDown()) {
				if (e.getSource() == JTextArea1) {
					getEdit().show(e.getComponent(), e.getX(), e.getY());
				}
				if (e.getSource() == Top) {
					getEdit().show(e.getComponent(), e.getX(), e.getY());
				}
				if (e.getSource() == JTextArea2) {
					getEdit().show(e.getComponent(), e.getX(), e.getY());
				}
			}
		}
	}

	public class MenuToolBarAction extends AbstractAction {
		/**
		 * Each command string is tested in sequence rather than with else, so several blocks can
		 * match the same command. Cut and Copy are each handled in two blocks, so both blocks run,
		 * in the order they appear.
		 */
		public void actionPerformed(java.awt.event.ActionEvent event) {
			if (event.getActionCommand().equals("Cut")) {
				if (getPreviousFocusedComponent() == JTextArea1) {
					JTextArea1.cut();
				}
				if (getPreviousFocusedComponent() == JTextArea2) {
					JTextArea2.cut();
				}
			}
			if (event.getActionCommand().equals("Copy")) {
				if (getPreviousFocusedComponent() == JTextArea1) {
					JTextArea1.copy();
				}
				if (getPreviousFocusedComponent() == JTextArea2) {
					JTextArea2.copy();
				}
			}
			if (event.getActionCommand().equals("Paste")) {
			}
			if (event.getActionCommand().equals("Select All")) {
			}
			if (event.getActionCommand().equals("Open")) {
				JFileChooser fileChooser = new JFileChooser();

				// Reset before the dialog opens; fileField keeps the empty string if no directory
				// or name is available.
				fileField = new String();

				fileChooser.setDialogTitle(SnmpUtils
						.getString("Load Debug File"));

				fileChooser.setCurrentDirectory(new File(System
						.getProperty("user.dir")));

				fileChooser.addChoosableFileFilter(fileChooser
						.getAcceptAllFileFilter());

				int option = fileChooser
						.showOpenDialog(decoderinstance);

				if (option == JFileChooser.APPROVE_OPTION) {

					File file = fileChooser.getSelectedFile();

					if (file == null)
						return;
					String fileName = file.getName();
					// The path is rebuilt from the chooser's current directory, the separator and
					// the file name instead of the selected file's own path.
					String dir = fileChooser.getCurrentDirectory().toString();
					if (dir != null && fileName != null) {
						String Parent = dir.trim();
						Parent += File.separator;
						fileField = (Parent + fileName);
					}

					decodeFile();
				} else {
					fileChooser.setVisible(false);
				}
			}
			// The dialog loops while the user approves. When the chosen file exists and the user
			// answers anything but Yes (button 0), including closing the prompt, the dialog
			// reopens. The content written is the upper input pane's document, passed to a
			// background TextWriter.
			if (event.getActionCommand().equals("Save")) {
				if (saveDlg == null) {
					saveDlg = new JFileChooser();
					saveDlg
							.setDialogTitle(SnmpUtils
									.getString("Save Debug Message As..."));
					saveDlg.setCurrentDirectory(new File(System
							.getProperty("user.dir")));
					saveDlg.setSelectedFile(new File("Results.txt"));
				}
				// The title is set on every Save, replacing the one set at creation.
				saveDlg.setDialogTitle(SnmpUtils
						.getString("Save As..."));
				int action = saveDlg
						.showSaveDialog(decoderinstance);
				while (action == JFileChooser.APPROVE_OPTION) {
					File fSelected = saveDlg.getSelectedFile();
					if (fSelected == null) {
						return;
					}

					m_sCurrFile = fSelected.getName();
					m_sCurrDir = saveDlg.getCurrentDirectory().toString();
					File fOutput = new File(m_sCurrDir, m_sCurrFile);
					if (fOutput.exists()) {
						String[] buttons = { "Yes", "No", };
						String msg = "File already exists.\n"
								+ "Do you want to replace it?";
						int n = JOptionPane.showOptionDialog(null, msg,
								"Warning Message", JOptionPane.DEFAULT_OPTION,
								JOptionPane.INFORMATION_MESSAGE, null, buttons,
								buttons[0]);
						// if NO retry
						if (n != 0) {
							action = saveDlg.showSaveDialog(decoderinstance);
							continue;
						}
					}
					TextWriter wr = new TextWriter(fOutput, JTextArea1
							.getDocument());
					wr.start();
					break;
				}
			}
			if (event.getActionCommand().equals("Print")) {
				try {
					JFrame frame = null;
					try {
						// getParent of a top-level frame is normally null, so a throwaway JFrame
						// is usually made to own the print dialog; a cast failure is swallowed and
						// handled the same way.
						frame = (JFrame) getParent();
					} catch (Exception ex) {
					}
					if (frame == null) {
						frame = new JFrame();
					}
					PrintJob pjob = getToolkit().getPrintJob(
							frame,
							"Print Debug Results",
							null);
					// getPrintJob returns null when the user cancels, and then nothing is printed;
					// printing the input pane runs on a TextPrinter thread.
					if (pjob != null) {
						Graphics pg = pjob.getGraphics();
						if (pg != null) {
							TextPrinter tp = new TextPrinter(pg, pjob,
									JTextArea1.getDocument());
							tp.start();
						}
					}

				} catch (Exception ee) {
					System.out.println("Print Error");
				}
			}
			if (event.getActionCommand().equals("Close")) {
				// Close ends the whole JVM, not only this window.
				System.exit(0);
			}
			if (event.getActionCommand().equals("Cut")) {
				if (getPreviousFocusedComponent() == JTextArea1) {
					JTextArea1.cut();
				}
				if (getPreviousFocusedComponent() == JTextArea2) {
					JTextArea2.cut();
				}
			}
			if (event.getActionCommand().equals("Copy")) {
				if (getPreviousFocusedComponent() == JTextArea1) {
					JTextArea1.copy();
				}
				if (getPreviousFocusedComponent() == JTextArea2) {
					JTextArea2.copy();
				}
			}
			if (event.getActionCommand().equals("Paste")) {
				if (getPreviousFocusedComponent() == JTextArea1) {
					JTextArea1.paste();
				}
				if (getPreviousFocusedComponent() == JTextArea2) {
					JTextArea2.paste();
				}
			}
			// Focus is requested first so that the selection is shown highlighted in the red
			// selected-text colour.
			if (event.getActionCommand().equals("Select All")) {
				if (getPreviousFocusedComponent() == JTextArea1) {
					JTextArea1.requestFocus();
					JTextArea1.selectAll();
					JTextArea1.setSelectedTextColor(new Color(-65536));
				}
				if (getPreviousFocusedComponent() == JTextArea2) {
					JTextArea2.requestFocus();
					JTextArea2.selectAll();
					JTextArea2.setSelectedTextColor(new Color(-65536));
				}
			}
			if (event.getActionCommand().equals("Find")) {
				// The find dialog receives the input pane's text and this frame as its owner.
				String searchText = JTextArea1.getText();
				DecoderFindDialog df = new DecoderFindDialog(searchText,
						decoderinstance);
				df.setVisible(true);
			}
			if (event.getActionCommand().equals("Contents")) {
				BrowserAction ba = null;

				// The local compiled help file is used when it exists; otherwise the HTML page is
				// opened.
				if (new File("./help/index.chm")
						.exists()) {
					ba = new BrowserAction("./help/index.chm");
				} else
					ba = new BrowserAction("help/mibbrowser/decoder.html");

				ba.start();

			}
			if (event.getActionCommand().equals("About Decoder ...")) {
				// The window is built only when not already open. Escape or a click on the image
				// disposes it and clears aboutInit, so the next request builds a fresh one.
				// requestFocus runs every time, which lets the key listener receive Escape.
				if (aboutInit == false) {
					aboutInit = true;
					aboutWin = new JWindow();
					aboutWin.setBackground(Color.white);
					javax.swing.JButton image = null;
					ImageIcon icon;
					icon = new ImageIcon();
					if ((icon = Utility.findImage(
							"./images/about_decoder.jpg",
							applet)) != null) {
						image = new javax.swing.JButton(icon);
					}
					aboutWin.getContentPane().add(image);
					// 500 by 250 pixels, then centred by Utils.centerWindow.
					aboutWin.setSize(new Dimension(500, 250));
					Utils
							.centerWindow(aboutWin);

					aboutWin.addKeyListener(new java.awt.event.KeyAdapter() {
						public void keyReleased(java.awt.event.KeyEvent e) {
							javax.swing.JWindow wind = (javax.swing.JWindow) e
									.getSource();
							if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE) {
								wind.dispose();
								wind = null;
								aboutInit = false;
							}

						}
					});

					image.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							((JWindow) ((JButton) e.getSource())
									.getTopLevelAncestor()).dispose();
							aboutInit = false;
						}
					});

					aboutWin.setVisible(true);
				}
				aboutWin.requestFocus();

			}
			if (event.getActionCommand().equals("Open")) {
			}
			if (event.getActionCommand().equals("Save")) {
			}
			if (event.getActionCommand().equals("Print")) {
			}
			if (event.getActionCommand().equals("Find")) {
			}
			if (event.getActionCommand().equals("Cut")) {
			}
			if (event.getActionCommand().equals("Copy")) {
			}
			if (event.getActionCommand().equals("Paste")) {
			}

		}

	}

	/**
	 * Close button: exits the JVM like the Close menu item.
	 */
	class JButton3_JButton3_conn implements ActionListener, Serializable {
		public void actionPerformed(ActionEvent e) {
			System.exit(0);
		}
	}

	/**
	 * Clear button: empties both panes, moving focus to each before clearing it.
	 */
	class JButton2_JButton2_conn implements ActionListener, Serializable {
		public void actionPerformed(ActionEvent e) {
			JTextArea1.requestFocus();
			JTextArea1.setText("");
			JTextArea2.requestFocus();
			JTextArea2.setText("");
		}
	}

	/**
	 * Copies a Document into a file on its own thread, at maximum priority after a 100 ms pause.
	 * The text goes out in chunks of at most 4096 characters: a 10000-character document is
	 * written as 4096, 4096, then 1808.
	 */
	class TextWriter extends Thread {
		File m_fOutput;

		Document m_doc;

		static final int BUFFER_SIZE = 4096;

		public TextWriter(File output, Document doc) {
			setPriority(MAX_PRIORITY);
			m_fOutput = output;
			m_doc = doc;
		}

		public void run() {
			try {
				sleep(100);
				Writer wr = new FileWriter(m_fOutput);
				int start = 0;
				int length = m_doc.getLength();
				while (length > 0) {
					int part = Math.min(length, BUFFER_SIZE);
					String str = m_doc.getText(start, part);
					int strLen = str.length();
					// Advancing by the returned string's length keeps start and length consistent
					// with what getText actually gave back.
					start += strLen;
					length -= strLen;
					wr.write(str, 0, strLen);
				}
				wr.close();
			} catch (Exception e) {
				System.err.println("Write error:  " + e.getMessage());
			}
		}
	}

	/**
	 * toolBar.add(action) returns a new JButton bound to the shared action; each button's command
	 * then routes it to the right branch. All buttons are fixed at 35 by 35 pixels.
	 */
	public void setUpToolBar() {
		toolBar = new JToolBar();
		toolBar.setFloatable(false);
		OpenButton = toolBar.add(menuToolBarAction);
		icon = Utility.findImage("./images/open.jpg", applet);
		OpenButton.setPreferredSize(new Dimension(35, 35));
		OpenButton.setMinimumSize(new Dimension(35, 35));
		OpenButton.setMaximumSize(new Dimension(35, 35));
		OpenButton.setIcon(icon);
		OpenButton.setActionCommand("Open");
		OpenButton.setToolTipText("Open");

		SaveButton = toolBar.add(menuToolBarAction);
		icon = Utility.findImage("./images/save.jpg", applet);
		SaveButton.setPreferredSize(new Dimension(35, 35));
		SaveButton.setMinimumSize(new Dimension(35, 35));
		SaveButton.setMaximumSize(new Dimension(35, 35));
		SaveButton.setIcon(icon);
		SaveButton.setActionCommand("Save");
		SaveButton.setToolTipText("Save");

		PrintButton = toolBar.add(menuToolBarAction);
		icon = Utility.findImage("./images/printer.jpg", applet);
		PrintButton.setPreferredSize(new Dimension(35, 35));
		PrintButton.setMinimumSize(new Dimension(35, 35));
		PrintButton.setMaximumSize(new Dimension(35, 35));
		PrintButton.setIcon(icon);
		PrintButton.setActionCommand("Print");
		PrintButton.setToolTipText("Print");

		FindButton = toolBar.add(menuToolBarAction);
		icon = Utility.findImage("./images/findnode.jpg", applet);
		FindButton.setPreferredSize(new Dimension(35, 35));
		FindButton.setMinimumSize(new Dimension(35, 35));
		FindButton.setMaximumSize(new Dimension(35, 35));
		FindButton.setIcon(icon);
		FindButton.setActionCommand("Find");
		FindButton.setToolTipText("Find");

		CutButton = toolBar.add(menuToolBarAction);
		icon = Utility.findImage("./images/cut.jpg", applet);
		CutButton.setPreferredSize(new Dimension(35, 35));
		CutButton.setMinimumSize(new Dimension(35, 35));
		CutButton.setMaximumSize(new Dimension(35, 35));
		CutButton.setIcon(icon);
		CutButton.setActionCommand("Cut");
		CutButton.setToolTipText("Cut");

		CopyButton = toolBar.add(menuToolBarAction);
		icon = Utility.findImage("./images/copy.jpg", applet);
		CopyButton.setPreferredSize(new Dimension(35, 35));
		CopyButton.setMinimumSize(new Dimension(35, 35));
		CopyButton.setMaximumSize(new Dimension(35, 35));
		CopyButton.setIcon(icon);
		CopyButton.setActionCommand("Copy");
		CopyButton.setToolTipText("Copy");

		PasteButton = toolBar.add(menuToolBarAction);
		icon = Utility.findImage("./images/paste.jpg", applet);
		PasteButton.setPreferredSize(new Dimension(35, 35));
		PasteButton.setMinimumSize(new Dimension(35, 35));
		PasteButton.setMaximumSize(new Dimension(35, 35));
		PasteButton.setIcon(icon);
		PasteButton.setActionCommand("Paste");
		PasteButton.setToolTipText("Paste");

		// This local panel shadows the Top field and holds only the toolbar, placed NORTH above
		// the centred Top field.
		JPanel Top = new JPanel(new BorderLayout());
		Top.add(toolBar);
		this.getContentPane().add(Top, BorderLayout.NORTH);
	}

	/**
	 * pack gives init a preferred size to build on; assigning decoderinstance gives dialogs their
	 * parent.
	 */
	public Decoder() {
		super();
		pack();
		decoderinstance = this;

	}

	/**
	 * Applet variant: closing disposes only this frame.
	 */
	public Decoder(Applet apple) {
		applet = apple;
		pack();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/**
	 * Builds the popup on first use and reuses it after. The Cut, Copy and Paste fields are
	 * reassigned to the popup items, while the menu bar keeps the items setUpMenus created.
	 */
	public JPopupMenu getEdit() {
		if (Edit == null) {
			Edit = new JPopupMenu();
			CutmenuItem = this.getStandardsCompliantMenuItem("Cut");

			CutmenuItem.setActionCommand("Cut");
			CutmenuItem.addActionListener(menuToolBarAction);

			Edit.add(CutmenuItem);
			CopymenuItem = this.getStandardsCompliantMenuItem("Copy");
			CopymenuItem.setActionCommand("Copy");
			CopymenuItem.addActionListener(menuToolBarAction);
			Edit.add(CopymenuItem);
			PastemenuItem = this.getStandardsCompliantMenuItem("Paste");
			PastemenuItem.setActionCommand("Paste");
			PastemenuItem.addActionListener(menuToolBarAction);
			Edit.add(PastemenuItem);
			Selecte_AllmenuItem = this.getStandardsCompliantMenuItem("Select All");
			Selecte_AllmenuItem.setActionCommand("Select All");
			Selecte_AllmenuItem.addActionListener(menuToolBarAction);
			Edit.add(Selecte_AllmenuItem);
		}
		return Edit;
	}

	/**
	 * GridBagLayout keeps its own copy of the constraints when a component is added, so reusing
	 * cons for the next component does not change earlier ones.
	 */
	public void setConstraints(int newgridx, int newgridy, int newgridwidth, int newgridheight,
			double newweightx, double newweighty, int newanchor, int newfill, Insets newinsets,
			int newipadx, int newipady) {
		cons.gridx = newgridx;
		cons.gridy = newgridy;
		cons.gridwidth = newgridwidth;
		cons.gridheight = newgridheight;
		cons.weightx = newweightx;
		cons.weighty = newweighty;
		cons.anchor = newanchor;
		cons.fill = newfill;
		cons.insets = newinsets;
		cons.ipadx = newipadx;
		cons.ipady = newipady;
	}

	public static void main(String args[]) {
		// The window opens only when the instance reports isBare after validateInvoke; otherwise
		// the JVM exits here.
		com.adventnet.tools.prevalent.Wield wi = com.adventnet.tools.prevalent.Wield.getInstance();
		wi.validateInvoke("AdventNet SNMPUtilities", true);
		if (!wi.isBare()) {
			System.exit(0);
		}
		wi = null;

		Decoder f = new Decoder();
		// setVisible runs init, which sets its own size, so this size does not last once the frame
		// is shown.
		f.setSize(440, 515);
		Utils
				.centerWindow(f);
		// Closing the standalone window exits the JVM.
		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		f.setVisible(true);
	}

	class JButton1_JButton1_conn implements ActionListener, Serializable {
		public void actionPerformed(ActionEvent e) {
			// Acts only while the button reads "Decode". It decodes the selected text if there is
			// a selection, otherwise the whole input. select(0, 0) then clears the selection, so
			// the next press decodes everything.
			if (JButton1.getText().equals("Decode")) {
				JScrollPane2.setVisible(true);
				if (JTextArea1.getText() != null) {
					if (JTextArea1.getSelectedText() == null) {
						decodeString(JTextArea1.getText());
					} else {
						decodeString(JTextArea1.getSelectedText());
					}
					JTextArea1.select(0, 0);
				}
			}
		}
	}
}

/*
 * Builds the Swing panel of a MIB browser: a menu bar and toolbar whose commands all arrive at one
 * actionPerformed dispatcher, and a split pane with the MIB tree beside a display panel. It also
 * opens helper windows for descriptions, debug output, a PDU decoder, traps, graphs and SNMP
 * tables. setModel must be called before setup, because setup takes the tree and SnmpTasks from
 * the model. Recently loaded modules map module name to path in mibHashtable, appear in the File
 * menu, and are stored as "path|module" lines in MibFiles.store, either locally or, in an applet,
 * through a SASClient file service.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.utils.SnmpDecoder;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;
import com.sun.jimi.core.component.JimiCanvas;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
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
import java.net.URL;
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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * The class implements every listener interface it needs, so menu items, toolbar buttons,
 * display-panel buttons, tree selection, tree clicks, settings-frame radio buttons and vetoable
 * settings changes all call back into this one instance, which then routes by action command or
 * event source.
 */
@SuppressWarnings("static-access") class MibBrowserUI extends JPanel implements ActionListener, DebugInterface, SearchListener, VetoableChangeListener,
        TreeSelectionListener, ItemListener, MouseListener
{
/**
 * Holds the saved window bounds; it must exist before any dialog or window is positioned, which is
 * why setup creates it first.
 */
BrowserProperty browserProperty=null;
JSplitPane splitPane=null;
DefaultMibBrowserModel browserModel=null ;
MbDisplayPanel display = new MbDisplayPanel();
SnmpTasks snmptasks ;
/**
 * Maps a MIB module name to the file path it was loaded from. Entries come from the config store
 * and are looked up when a recent-module File menu item fires; addMibMenu removes an entry when it
 * drops the matching menu item.
 */
Hashtable mibHashtable=null;
/**
 * Module names already recorded in the config; writeToConfig checks it to choose between appending
 * a new line and rewriting the file.
 */
Vector moduleVector=null;
/**
 * The full "path|module" lines in stored order; reWriteConfig rebuilds the whole file from this
 * list, so it must hold every line that should survive a rewrite.
 */
Vector pathModuleVector = null;
TrapViewer trap= null;
MibTree tree = null ;
FindDialog findDialog=null;
/**
 * Append-mode writer on MibFiles.store, opened by the first writeToConfig call in application mode
 * and reused for later appends.
 */
BufferedWriter be;
Font lfont= SnmpUIUtils.getFont();
/**
 * Used as the settings toolbar button's tooltip and as the settings frame title; setSettingsTitle
 * relies on the toolbar finding the button by this current value.
 */
String settingsTitle = SnmpUtils.getString("MibBrowser Settings");
MibBrowserUI()
{
    // Only the module table is created here; applet and sasclient stay null, so every
    // application-mode branch is taken.
    if(mibHashtable==null){
        mibHashtable = new Hashtable();
    } 
}
//----------- Toolbar and Menubar initializations ---------//

ToolBar setUpToolBar()
{
    // These labels are passed to addButton, and the same strings are tested in actionPerformed
    // (for example "Set MIB Browser Parameters" and "Graph"), so renaming a label needs the
    // matching branch renamed. All four arrays are read with one index and must stay the same
    // length, 18 entries each.
    String[] buttonLabels = { "Load MIB", "UnLoad MIB", "Description", "Find Node", "Save Results As...", "Print Results...", "Get", "GetNext", "GetBulk", "Set", "Set MIB Browser Parameters", "Trap Viewer", "Graph", "Snmp Table", "Debug", "Clear Result Display", "Stop", "Help"};

    String[] buttonTooltips = { SnmpUtils.getString("Load MIB Module"), SnmpUtils.getString("UnLoad MIB Module(s)"), SnmpUtils.getString("Description"), SnmpUtils.getString("Find MIB Node"), SnmpUtils.getString("Save MibBrowser Results"), SnmpUtils.getString("Print MibBrowser Results"), SnmpUtils.getString("Get SNMP variable"), SnmpUtils.getString("Get Next SNMP variable"), SnmpUtils.getString("Get Bulk SNMP data"), SnmpUtils.getString("Set SNMP variable"), settingsTitle, SnmpUtils.getString("Trap Viewer"), SnmpUtils.getString("View real-time graph"), SnmpUtils.getString("View SNMP data table"), SnmpUtils.getString("Debug"), SnmpUtils.getString("Clear Result Display"), SnmpUtils.getString("Stop query in progress"), SnmpUtils.getString("Open Help") };

    String[] buttonGifs = {"loadmib.png", "unloadmib.png", "describe.png", "find.png", "save.png","printresult.png", "get.png", "getnext.png", "getbulk.png", "set.png", "settings.png", "trapviewer.png", "graph.png", "table.png", "debug.png", "clear.png", "stop.png", "help.png"};

    // false puts a separator line before the button
    boolean separator[] = 
    {true, true, true, true, false, 
    true, false, true, true, true,
    false, false, true, true, false,
    true, true, false
    };

    ToolBar tools;
    boolean[] toSep = separator;

    // Icons used by the debug window
    debugIcon = createImageIcon("debug.png");
    decoderIcon = createImageIcon("decoder.png");

    // Icons come back in label order; the loop below runs over icons.length and indexes the other
    // arrays with it.
    ImageIcon[] icons = createImageIcon(buttonGifs);

    // Kept in the buttons field so getButtonAt can reach a button by its position in these arrays,
    // e.g. index 8 is GetBulk.
    buttons = new JButton[buttonLabels.length];


    tools = new ToolBar(false);

    for (int i=0;i < icons.length ; i++)
    {
        // With this table, lines go before "Save Results As...", "Get", "Set MIB Browser
        // Parameters", "Trap Viewer", "Debug" and "Help", the entries at indices 4, 6, 10, 11, 14
        // and 17.
        if (!toSep[i])
        {
            tools.addLineSeparator();
        }
        buttons[i] = tools.addButton((String)buttonLabels[i],icons[i],buttonTooltips[i]);
        buttons[i].addActionListener(this);
        // File output and printing are disabled in an applet; the matching menu items are disabled
        // in setUpMenuBar, and actionPerformed also refuses Save there with a message.
        if((applet != null) && ((buttonLabels[i].equals("Save Results As...")) || (buttonLabels[i].equals("Print Results..."))))
            buttons[i].setEnabled(false);
        
        // GetBulk starts disabled here as in the Operations menu; other code can enable it through
        // getButtonAt(8) and getGetbulkItem.
        if (buttonLabels[i].equals("GetBulk"))
            buttons[i].setEnabled(false);
    }

    return tools;
} // setupTool

/**
 * Every item gets an action command that actionPerformed tests, with this instance as listener.
 * The fixed File menu entries built here set the positions that reArrangeMenu assumes when
 * addMibMenu later inserts recent-module items.
 */
private JMenuBar setUpMenuBar()
{ 
    menuBar = new JMenuBar();

    menuBar.add(fileMenu = SnmpUtils.createJMenu("File",'F','F'));
    menuBar.add(editMenu = SnmpUtils.createJMenu("Edit",'E','E'));
    menuBar.add(viewMenu = SnmpUtils.createJMenu("View",'V','V'));
    menuBar.add(operationsMenu = SnmpUtils.createJMenu("Operations",'O','O'));
    menuBar.add(helpMenu = SnmpUtils.createJMenu("Help",'H','H'));
    helpMenu.setActionCommand("Help");

    // Mnemonics and accelerators are separate keys, so Ctrl+S for saving and Alt+S for settings do
    // not clash.
    fileMenu.add(loadItem = SnmpUtils.createJMenuItem("Load MIB", 'o','o'));
    loadItem.setActionCommand("Load MIB");
    loadItem.addActionListener(this);
    loadItem.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_O,
    KeyEvent.CTRL_MASK) );

    fileMenu.add(unloadItem = SnmpUtils.createJMenuItem("UnLoad MIB", 'd','d'));
    unloadItem.setActionCommand("UnLoad MIB");
    // Delete with no modifier triggers UnLoad MIB, which asks for confirmation in actionPerformed
    // before anything is removed.
    unloadItem.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_DELETE,
    0) );
    unloadItem.addActionListener(this);

    fileMenu.add(loadallItem = SnmpUtils.createJMenuItem("Load All MIBs",'a','a'));
    loadallItem.setActionCommand("Load All MIBs");
    loadallItem.addActionListener(this);
    loadallItem.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_A,
    KeyEvent.CTRL_MASK) );

    fileMenu.add(unloadallItem = SnmpUtils.createJMenuItem("UnLoad All MIBs",'U','U'));
    unloadallItem.setActionCommand("UnLoad All MIBs");
    unloadallItem.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_U,
    KeyEvent.CTRL_MASK) );
    unloadallItem.addActionListener(this);

    fileMenu.addSeparator();

    // *********** Now Save Part
    fileMenu.add(saveItem = SnmpUtils.createJMenuItem("Save Results As...", 'S','S'));
    saveItem.setActionCommand("Save Results As...");
// Cannot save files in applet environment --- those options are disabled
    if(applet != null)
    { 
        saveItem.setEnabled(false);
    }
    saveItem.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_S,
    KeyEvent.CTRL_MASK) );
    saveItem.addActionListener(this);

    fileMenu.add(printItem = SnmpUtils.createJMenuItem("Print Results...", 'P','P'));
    printItem.setActionCommand("Print Results...");

    printItem.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_P,
    KeyEvent.CTRL_MASK) );
    printItem.addActionListener(this);
    if(applet != null)
        printItem.setEnabled(false);


    // Alt+S opens settings, distinct from Ctrl+S used by Save Results.
    editMenu.add(generalsettingsItem=SnmpUtils.createJMenuItem("Settings",'S','S'));
    generalsettingsItem.setActionCommand("Settings");
    generalsettingsItem.addActionListener(this);
    generalsettingsItem.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_S,
    KeyEvent.ALT_MASK) );

    editMenu.addSeparator();
    editMenu.add(findItem=SnmpUtils.createJMenuItem("Find Node",'F','F'));
    findItem.setActionCommand("Find Node");
    findItem.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_F,
    KeyEvent.CTRL_MASK) );
    findItem.addActionListener(this);

//--------View MenuBar -----------//

    viewMenu.setMnemonic('V');

    viewMenu.add(trapItem = SnmpUtils.createJMenuItem("Trap Viewer", 'p','p'));
    trapItem.setActionCommand("Trap Viewer");
    trapItem.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_P,
    KeyEvent.ALT_MASK) );
    trapItem.addActionListener(this);

    viewMenu.add(linegraphItem = SnmpUtils.createJMenuItem("Line Graph", 'L','L'));
    linegraphItem.setActionCommand("Line Graph");
    linegraphItem.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_L,
    KeyEvent.ALT_MASK) );
    linegraphItem.addActionListener(this);

    viewMenu.add(bargraphItem = SnmpUtils.createJMenuItem("Bar Graph",'B','B'));
    bargraphItem.setActionCommand("Bar Graph");
    bargraphItem.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_B,
    KeyEvent.ALT_MASK) );
    bargraphItem.addActionListener(this);

    viewMenu.add(tableItem = SnmpUtils.createJMenuItem("Snmp Table",'T','T'));
    tableItem.setActionCommand("Snmp Table");
    tableItem.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_T,
    KeyEvent.ALT_MASK) );
    tableItem.addActionListener(this);

    viewMenu.add(descrItem = SnmpUtils.createJMenuItem("Description", 's','s'));
    descrItem.setActionCommand("Description");
    // The accelerator is Alt+R while the mnemonic is 's', since Alt+S already belongs to Settings.
    descrItem.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_R,
    KeyEvent.ALT_MASK) );
    descrItem.addActionListener(this);

    viewMenu.add(debugItem = SnmpUtils.createJMenuItem("Debug", 'g','g'));
    debugItem.setActionCommand("Debug");
    debugItem.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_D,
    KeyEvent.ALT_MASK) );
    debugItem.addActionListener(this);
    
    viewMenu.addSeparator();
    // The checkbox state is read back in the "ToolBar" branch of actionPerformed to show or hide
    // the toolbar.
    viewMenu.add(toolbarItem = SnmpUtils.createJCheckBoxMenuItem("ToolBar",'r','r'));
    toolbarItem.setActionCommand("ToolBar");
    toolbarItem.setSelected(true);
    toolbarItem.addActionListener(this);

    viewMenu.addSeparator();	
    viewMenu.add(displayMenu=SnmpUtils.createJMenu("Display", 'D','D'));
    displayMenu.setActionCommand("Display");
    displayMenu.addActionListener(this);

    // The three radio items share a group so only one view is ticked; "MIB Description" starts
    // selected to match the initial view SHOW_MIB_DESCRIPTION. itemStateChanged and
    // setMibBrowserDisplayView keep these items in step with the settings frame.
    ButtonGroup group = new ButtonGroup();
    group.add(resultItem=SnmpUtils.createJRadioButtonMenuItem("Result Display",'u','u'));
    resultItem.setActionCommand("Result Display");
    resultItem.setSelected(false);
    resultItem.addActionListener(this);

    group.add(mibdescrItem=SnmpUtils.createJRadioButtonMenuItem("MIB Description",'I','I'));
    mibdescrItem.setActionCommand("MIB Description");
    mibdescrItem.setSelected(true);
    mibdescrItem.addActionListener(this);
    group.add(multivarItem=SnmpUtils.createJRadioButtonMenuItem("Multi-Varbind",'V','V'));
    multivarItem.setActionCommand("Multi-Varbind");
    multivarItem.setSelected(false);
    multivarItem.addActionListener(this);

    displayMenu.add(resultItem);
    displayMenu.add(mibdescrItem);
    displayMenu.add(multivarItem);


//operation menu and help menu

    operationsMenu.add(getItem=SnmpUtils.createJMenuItem("Get",'G','G'));
    getItem.setActionCommand("Get");
    getItem.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_G,
    KeyEvent.CTRL_MASK));
    getItem.addActionListener(this);

    operationsMenu.add(getnextItem=SnmpUtils.createJMenuItem("GetNext",'N','N'));
    getnextItem.setActionCommand("GetNext");
    getnextItem.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_N,
    KeyEvent.CTRL_MASK));
    getnextItem.addActionListener(this);	
    
    operationsMenu.add(getbulkItem=SnmpUtils.createJMenuItem("GetBulk",'B','B'));
    getbulkItem.setActionCommand("GetBulk");
    getbulkItem.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_B,
    KeyEvent.CTRL_MASK));
    getbulkItem.addActionListener(this);	
    // GetBulk starts disabled
    getbulkItem.setEnabled(false);


    operationsMenu.add(setItem=SnmpUtils.createJMenuItem("Set",'S','S'));
    setItem.setActionCommand("Set");
    // Set uses Ctrl+W because Ctrl+S belongs to Save Results.
    setItem.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_W,
    KeyEvent.CTRL_MASK));
    setItem.addActionListener(this);

    operationsMenu.addSeparator();

    operationsMenu.add(stopItem=SnmpUtils.createJMenuItem("Stop",'p','p'));
    stopItem.setActionCommand("Stop");
    // Ctrl+C triggers Stop, which ends polling through snmptasks.stopPoll.
    stopItem.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_C,
    KeyEvent.CTRL_MASK));
    stopItem.addActionListener(this);

    operationsMenu.add(clearItem=SnmpUtils.createJMenuItem("Clear",'l','l'));
    clearItem.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_L,
    KeyEvent.CTRL_MASK) );
    // The label is "Clear" but the command is "Clear Result Display", because plain "Clear" is the
    // debug window's command and would empty the debug text instead of the result area.
    clearItem.setActionCommand("Clear Result Display");
    clearItem.addActionListener(this);

    helpMenu.add(helpItem=SnmpUtils.createJMenuItem("Help",'H','H'));
    helpItem.setActionCommand("Help");
    helpItem.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_F1,
    0));
    helpItem.addActionListener(this);

    helpMenu.addSeparator();

    helpMenu.add(aboutItem=SnmpUtils.createJMenuItem("About...",'A','A'));
    aboutItem.setActionCommand("About...");				
    aboutItem.addActionListener(this);

    // Runs after every item exists because setMenuFont walks the finished bar; recent-module items
    // added later take their font from getMenuFont instead.
    setMenuFont(lfont);

    return menuBar; 
} // set_up_menubar


//actual making of the whole mibbrowser UI
void setup()
{
    // setModel must have been called already, since the tree and task objects are taken from
    // browserModel below. BrowserProperty is made first because window bounds are read from it
    // when dialogs open.
    browserProperty = new BrowserProperty();  

    menuBar = setUpMenuBar();
    toolbar = setUpToolBar();

    // The tree and SnmpTasks come from the model; tree selections and mouse clicks are routed back
    // to valueChanged and mouseClicked here.
    tree = browserModel.getMibTree();
    snmptasks = browserModel.getSnmpTasks();
    tree.getTree().addTreeSelectionListener(this);
    tree.getTree().addMouseListener(this);

    tree.setMinimumSize(new Dimension(100, 100));
    // Multi-varbind checkbox changes go straight to SnmpTasks, while the varbind list buttons Add,
    // Edit, Delete, OK and Cancel are dispatched by actionPerformed.
    display.multiVar.addItemListener(snmptasks);
    display.addButton.addActionListener(this);    
    display.editButton.addActionListener(this);
    display.delButton.addActionListener(this);
    display.okButton.addActionListener(this);
    display.cancelButton.addActionListener(this);
    display.setMinimumSize(new Dimension(100, 100));
    splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,tree,display);
    // The tree starts 165 pixels wide; both sides carry a 100 by 100 minimum size, which the split
    // pane respects when the divider is dragged.
    splitPane.setDividerLocation(165);

    JPanel ctrlPanel = new JPanel();
    ctrlPanel.setLayout(new BorderLayout());
    ctrlPanel.add("North",menuBar);
    ctrlPanel.add("West",toolbar);

    this.setLayout(new BorderLayout());
    this.add("North",ctrlPanel);
    this.add("Center",splitPane);
    Utils.centerWindow(this);

    snmptasks.serialize = browserModel.readFile();

    // The menu bar is built but hidden by default; only the toolbar shows until
    // setMenuBarVisible(true) is called.
    setToolBarVisible(true);
    setMenuBarVisible(false);

    // The recent-module list is read last because addMibMenu inserts into fileMenu, which must
    // already exist; applications read the local file, applets ask the file service.
    if ( applet == null)
        readFromConfig();
    else
        readAppletConfig();
} // setUp


    /**
     * Adds the given MIB module name to the section of the
     * File menu that lists the recently used MIB modules.
    */
public  void addMibMenu(String str)   
{
    // Keeps at most five recent-module items at the bottom of the File menu, with mibcount
    // tracking how many are listed. The first call adds a separator ahead of the list. When the
    // last item is "Exit" the list is kept above the trailing items; otherwise items are appended
    // to the end. Any exception, for example an index outside the menu, is caught and the name is
    // simply not listed.
    try{

        if (mibcount == 0)
        {
            if (fileMenu.getItem(fileMenu.getItemCount()-1).getText().equals("Exit"))
            {
                // With items [..., X, Exit] and count n, the separator goes in at n-2, pushing X
                // and Exit down; the new item then goes in at (n+1)-2 = n-1, between the new
                // separator and X.
                fileMenu.insertSeparator(fileMenu.getItemCount() - 2);
                mibmenu = new JMenuItem(str);
                mibmenu.setFont(getMenuFont());
                fileMenu.insert(mibmenu,(fileMenu.getItemCount() - 2));
                mibcount++;
                mibmenu.addActionListener(this);
                return;	
            }
            else
            {
                fileMenu.insertSeparator(fileMenu.getItemCount());
                mibmenu = new JMenuItem(str);
                mibmenu.setFont(getMenuFont());
                fileMenu.insert(mibmenu,(fileMenu.getItemCount()));
                mibcount++;
                mibmenu.addActionListener(this);
                return;
            }
        }
    // Let us remove extra modules from the File menu
        if (mibcount == 5)
        {
            // At five listed items one is removed before adding, together with its hashtable
            // entry, so a dropped name can no longer load a path. Example: a sixth load drops
            // mibcount to 4, and the insert below brings it back to 5.
            mibmenu = fileMenu.getItem(fileMenu.getItemCount()-1);
            if(mibmenu.getText().equals("Exit"))
            {
                mibmenu = fileMenu.getItem(fileMenu.getItemCount()-3);
                // getItem returns null when the slot holds a separator, so the item one slot lower
                // is taken instead.
                if ( mibmenu == null)
                {
                    mibmenu = fileMenu.getItem(fileMenu.getItemCount()-2);
                }
            }
            String key = mibmenu.getText();
            mibHashtable.remove(key);
            fileMenu.remove(mibmenu);
            mibcount--;
        }

        // Later items go in at position count-3 when "Exit" is last, and are appended at the very
        // end otherwise.
        if ((fileMenu.getItem(fileMenu.getItemCount()-1).getText().equals("Exit")))
        {
            mibmenu = new JMenuItem(str);
            mibmenu.setFont(getMenuFont());
            fileMenu.insert(mibmenu,(fileMenu.getItemCount() - 3));
            mibcount++;
            mibmenu.addActionListener(this);
        }
        else
        {
            mibmenu = new JMenuItem(str);
            mibmenu.setFont(getMenuFont());
            fileMenu.insert(mibmenu,(fileMenu.getItemCount()));
            mibcount++;
            mibmenu.addActionListener(this);
        }	
    }catch(Exception e){
    }	
}
    /**
     * Rearranges the position of the Mib Module Specified by the
     * <code>str</code> adds it in the File Menu hierarchy just
     * below the separator preceding the multiple Mib Module list
     *
     * @param  str             Name of the Mib Module
    */
public void reArrangeMenu(String str)
{
    // Moves the named item to index 8, the slot just after the separator that addMibMenu adds when
    // the File menu holds only its seven fixed entries (Load, UnLoad, Load All, UnLoad All,
    // separator, Save, Print at 0 to 6). The search starts at 6 to skip the fixed items. Example:
    // with A at 8 and B at 9, reArrangeMenu("B") removes B and reinserts it at 8, giving B then A.
    int flag=0;
    int max = fileMenu.getItemCount();
    for(int i=6;i<max;i++)
    {
        mibmenu = fileMenu.getItem(i);
        // Separators come back from getItem as null and are skipped.
        if(mibmenu != null)
        {
            if (mibmenu.getText().equals(str))
            {
                flag =1;
                break;
            }
        }
    }
    // When no item matches, the menu stays as it was.
    if ( flag != 0)
    {
        fileMenu.remove(mibmenu);
        fileMenu.insert(mibmenu, 8);
        fileMenu.validate();
    }
}

    /**
     * Invoked when a display option of the settings frame is selected.
     * Takes appropriate action based on the corresponding
     * event.
     */
public void itemStateChanged(ItemEvent e)
{
    // Reacts to the settings frame's three view radio buttons and mirrors the choice onto the View
    // > Display radio items. Leaving for result or description view empties the pending OID list
    // in snmptasks and the list model in display and unticks the multi-varbind checkbox; choosing
    // multi-varbind keeps them. The card names match those in setMibBrowserDisplayView, which is
    // the only method that writes the view field.
    mbframe = browserModel.getSettingsFrame();
    if(e.getItem().equals(mbframe.resultbutton))
    {
        snmptasks.multiOids.removeAllElements();
        display.newModel.removeAllElements();
        display.multiVar.setSelected(false);
        display.cardPanel1.setVisible(false);
        resultItem.setSelected(true);
    }
    else if(e.getItem().equals(mbframe.mibdescrbutton))
    {
        snmptasks.multiOids.removeAllElements();
        display.newModel.removeAllElements();
        display.multiVar.setSelected(false);
        display.cardPanel1.setVisible(true);
        ((CardLayout)display.cardPanel1.getLayout()).show(display.cardPanel1,"descrPanel");
        mibdescrItem.setSelected(true);
    }
    else if(e.getItem().equals(mbframe.multivarbutton))
    {
        display.cardPanel1.setVisible(true);
        ((CardLayout)display.cardPanel1.getLayout()).show(display.cardPanel1,"bottomPanel");
        multivarItem.setSelected(true);
    }
}

    /**
     * Invoked when there is an Action of the tree in the Mib Browser
     */
public void valueChanged(TreeSelectionEvent ev)
{
    // Marks an open description window as out of date before the new selection is read.
    if(mibdescr != null){
        mibdescr.selectionChanged = true;
    }

    // selComp is rebuilt from every selected path through addPathInfo, so a multi-selection is
    // kept as a whole.
    selComp = new Vector();
    TreePath pathArr[] = tree.getTree().getSelectionPaths();

    // A cleared selection returns here and leaves selectedNode at its previous value.
    if(pathArr == null){
        return;
    }
    selComp = browserModel.addPathInfo(pathArr);
    // The event's own path decides selectedNode, and tree nodes are cast to NodeData, so the tree
    // must hold only NodeData nodes.
    Object lastPathComponent = ev.getPath().getLastPathComponent();
    browserModel.valueChangedPassed((NodeData)lastPathComponent);
    selectedNode = (NodeData)lastPathComponent;

    // A description window that is open follows the new selection.
    if(descriptionOpen){
        showMibDescription();
    }
}
    /**
     * Opens up the mibdescription window if not already opened in case
     * of a selection in the MibTree of the MibBrowser is made or it
     * is opened after it was closed once
     */
public void showMibDescription()
{ 
    // Picks what to describe in this order: with no tree node selected, the OID typed in the
    // display panel; otherwise the node's user object; otherwise, for a trap or textual-convention
    // node, the NodeData itself. Each path reuses or creates a MibDescription, wires its close
    // button to "DescriptionClose" and its closing handler, and sets descriptionOpen so
    // valueChanged refreshes it later. Either close route disposes the window and nulls mibdescr,
    // so the next call builds a new one.
    if(selectedNode == null)
    {
        MibNode node=null;
        // The typed text must resolve through mibOps.getSnmpOID; when it does not, the method ends
        // without any message.
        if((display.oid.getText().trim() != "") && tree.mibOps.getSnmpOID(display.oid.getText().trim()) != null)
        {
            node = tree.mibOps.getMibNode(tree.mibOps.getSnmpOID(display.oid.getText().trim()));
            // A well-formed OID that matches no loaded node gets an error dialog instead.
            if(node == null){
                JOptionPane.showMessageDialog(this,SnmpUtils.getString("MibNode Unavailable for OID."),SnmpUtils.getString("Error Message"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            if(mibdescr==null)
            {
                mibdescr = new MibDescription();
            }
            mibdescr.descrui.closebutton.setActionCommand("DescriptionClose");
            mibdescr.descrui.closebutton.addActionListener(this);
            mibdescr.descrui.addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent ev)
            {
                descriptionOpen = false;
                if(mibdescr != null)
                {
                    mibdescr.descrui.dispose();	
                    mibdescr.descrui = null;
                    mibdescr = null;
                }
            }
            });
            descriptionOpen = true;
            mibdescr.setMibOperations(tree.mibOps);
            mibdescr.setMibNodeDescription(node );
        }
    }
    else
    if(selectedNode.getUserObject() != null)
    {
        if(mibdescr==null)
        {
            mibdescr = new MibDescription();
        }
        mibdescr.descrui.closebutton.setActionCommand("DescriptionClose");
        mibdescr.descrui.closebutton.addActionListener(this);
        mibdescr.descrui.addWindowListener(new WindowAdapter(){
        public void windowClosing(WindowEvent ev)
        {
            descriptionOpen = false;
            if(mibdescr != null)
            {
                mibdescr.descrui.dispose();	
                mibdescr.descrui = null;
                mibdescr = null;
            }
        }
        });
        mibdescr.setMibOperations(tree.mibOps);
        descriptionOpen = true;
        mibdescr.setMibNodeDescription(selectedNode.getUserObject());
    }
    else
    if( selectedNode.isMibTrap() || selectedNode.isMibTC()) 
    {
        if(mibdescr==null)
        {
            mibdescr = new MibDescription();
        }
        mibdescr.descrui.closebutton.setActionCommand("DescriptionClose");
        mibdescr.descrui.closebutton.addActionListener(this);
        mibdescr.descrui.addWindowListener(new WindowAdapter(){
        public void windowClosing(WindowEvent ev)
        {
            descriptionOpen = false;
            if(mibdescr != null)
            {
                mibdescr.descrui.dispose();	
                mibdescr.descrui = null;
                mibdescr = null;
            }
        }
        });

        mibdescr.setMibOperations(tree.mibOps);
        descriptionOpen = true;
        mibdescr.setMibNodeDescription(selectedNode);
    }
    else
    {
        // Reached for a selected node with no user object that is neither a trap nor a textual
        // convention.
        JOptionPane.showMessageDialog( this, SnmpUtils.getString("No Description for the item selected"), SnmpUtils.getString("Information"),JOptionPane.INFORMATION_MESSAGE);
    } 
} 
    /**
     * Clears the mib description fields of the display panel
     */
public void removeMibDescription()
{
    // Called after an unload so the fields stop describing a node that is no longer loaded.
    display.descr.setText("");
    display.syntax.setText("");	
    display.access.setText("");
    display.status.setText("");
    display.reference.setText("");
    display.nodeoid.setText("");
    display.index.setText("");
}

public void setMibBrowserDisplayView(int index)
{	
    // Index values follow SHOW_MIB_DESCRIPTION (0), SHOW_RESULT_DISPLAY (1) and SHOW_MULTI_VARBIND
    // (2). The settings frame is created if needed because its radio buttons are set here. The
    // default label sits before case 0 with no break, so any other index resets view to 0 and
    // falls into the description case; for example index 7 is stored, then view becomes 0 and the
    // description card is shown.
    view = index;
    mbframe = browserModel.getSettingsFrame();
    if(mbframe==null){
        mbframe = new MbSettingsFrame(settingsTitle,snmptasks);
        browserModel.setSettingsFrame(mbframe);
        mbframe.addComponentListener(new LocalComponentAdapter());
        mbframe.setBounds(browserProperty.getMbSettingsWinPos());
    }
    switch(index)
    {
    
        default:
        view = 0;
        
        case 0:
        ((CardLayout)display.cardPanel1.getLayout()).show(display.cardPanel1,"descrPanel");
        display.cardPanel1.setVisible(true);
        mbframe.mibdescrbutton.setSelected(true);
        break;
        
        case 1:
        // The result view hides the card panel completely instead of switching cards.
        display.cardPanel1.setVisible(false);
        mbframe.resultbutton.setSelected(true);
        break;
        
        case 2:
        display.cardPanel1.setVisible(true);
        ((CardLayout)display.cardPanel1.getLayout()).show(display.cardPanel1,"bottomPanel");
        mbframe.multivarbutton.setSelected(true);
        break;
        
        
    }
    display.validate();
    display.invalidate();

}

/* MibBrowserApplet's API methods */

public void setMenuBarVisible(boolean isVisible)
{
    // setup calls this with false, so the menu bar starts hidden; validate lays the panel out
    // again for the change.
    menuBar.setVisible(isVisible);
    validate();
    invalidate();
}
public boolean isMenuBarVisible()
{
    return menuBar.isVisible();
}

public void setToolBarVisible(boolean isVisible)
{
    toolbar.setVisible(isVisible);
    validate();
    invalidate();
}
public boolean isToolBarVisible()
{
    return toolbar.isVisible();
}
/**
 * Applies the font to each top-level menu, its items, and the items of a submenu one level down
 * such as View > Display; deeper submenus are not reached. getItem gives null for separators, and
 * null fails both instanceof tests, so separators are skipped. The menu bar must already be built.
 */
public void setMenuFont(Font f)
{
    JMenuBar mb =  getMenuBar();
    int count1 = mb.getMenuCount();
    int count2;
    for(int i=0;i<count1 ;i++)
    {
        JMenu menu   = mb.getMenu(i);
        menu.setFont(f);
        count2 = menu.getItemCount();
        for(int j=0;j<count2 ;j++)
        {
            JComponent comp = (JComponent)menu.getItem(j);
            if(comp instanceof JMenuItem)
            {
                comp.setFont(f);
            }
            if(comp instanceof JMenu)
            {
                menu  = (JMenu)comp;
                int ct = menu.getItemCount();
                for(int k=0;k<ct;k++)
                {
                    JMenuItem mi  = menu.getItem(k);
                    if(mi instanceof JMenuItem)
                    {
                        mi.setFont(f);
                    }
                }
            }
        }

    }
}

/**
 * Reads the font of the first menu, File, so the bar must have at least one menu; addMibMenu uses
 * it for new items.
 */
public Font getMenuFont()
{
    return (getMenuBar().getMenu(0)).getFont();
}

public MbDisplayPanel getMbDisplayPanel()
{
    return display;
}
public TrapViewer getTrapViewer()
{
    return trap;
} 


public ToolBar getToolBar()
{
    return toolbar;
}

public JMenuBar getMenuBar()
{
    return menuBar;
}

/**
 * Must be called before setup, which reads the tree from the model and then replaces snmptasks
 * with the SnmpTasks the model returns.
 */
void setModel(DefaultMibBrowserModel mod,SnmpTasks s)
{
    this.browserModel = mod;
    snmptasks = s;
}

/**
 * Any value above 2 is reported as 0, the description view.
 */
public int getMibBrowserDisplayView()
{
    if(view <=2)
        return view;
    else
        return 0;
}

/**
 * The toolbar button is looked up under the old title before the field changes, then given the new
 * title as tooltip; a lookup after the assignment would miss it. With no toolbar yet only the
 * field changes, and setUpToolBar later uses the new title.
 */
public void setSettingsTitle(String str)
{
    Component c = null;
    if(toolbar != null)
    {
        c = toolbar.getComponent(settingsTitle);
    }
    
    settingsTitle = str;

    if((c != null) && (c instanceof JComponent))
    {
        ((JComponent)c).setToolTipText(settingsTitle);
    }
}

/**
 * Returns a fresh listener each call, so other windows can have their moves and resizes recorded;
 * only windows the adapter compares against are stored.
 */
public LocalComponentAdapter getComponentAdapter()
{
    return new LocalComponentAdapter();
}

/**
 * Acts only when str is not yet in pathModuleVector: it appends str, drops the literal "Cannot
 * get. File does not exist." line, and rewrites the whole store from the list. Example: with
 * ["a|A", "b|B"], reWriteConfig("c|C") writes three lines, while reWriteConfig("a|A") changes
 * nothing. A null or empty list returns at once, so the first entry must come from writeToConfig
 * or a config read.
 */
public void reWriteConfig(String str)
{
    if((pathModuleVector == null) || pathModuleVector.isEmpty() ) return;

    if(! (pathModuleVector.contains(str)) && !(((String)pathModuleVector.lastElement()).equals(str)) )
    {
        pathModuleVector.removeElement(str);
        pathModuleVector.addElement(str);//Array list maintains order
        if(pathModuleVector.contains("Cannot get. File does not exist."))
        {
            pathModuleVector.removeElement("Cannot get. File does not exist.");
        }

        int len = pathModuleVector.size();
        // Applets send the whole text to the file service with saveFile, except when the PROTOCOL
        // parameter is "2", and only with a connected client that allows file access.
        if(applet != null)
        {
            String ver = "";
            StringBuffer buff = new StringBuffer("");
            for(int i=0;i<len;i++)
            {
                buff = buff.append((String)pathModuleVector.elementAt(i));
                buff = buff.append("\n");
            }
            String s = buff.toString();
            byte[] ba = new byte[s.length()];
            try{
                byte b[] = s.getBytes();
                if(applet != null)
                {
                    ver = applet.getParameter("PROTOCOL"); 
                    if((ver != null) &&(ver.trim().equals("2")))
                    {
                    /*
                     * Cannot create/write files when applet is in Level 2
                     */
                        return;
                    }
                
                }
                if((sasclient != null) && (sasclient.isFileReadWrite()))
                {
                    sasclient.saveFile("MibFiles.store",b);
                }
            }catch(Exception e){
                System.err.println(SnmpUtils.getString("Error : ")+" "+e.getMessage());
                e.printStackTrace();
            }
        }
        
        else{
            /*  ** For Application Version Only */

            BufferedWriter bwriter ;
            try{
                // false opens the file for overwrite, so afterwards the store holds exactly the
                // lines of pathModuleVector, one per line.
                bwriter = new BufferedWriter(new FileWriter("MibFiles.store",false));	// open in 'write' mode
                int pathSize= pathModuleVector.size();	
                for(int i=0; i < pathSize; i++)			// write pathvector to file
                {
                    bwriter.write((String)pathModuleVector.elementAt(i));
                    bwriter.newLine();
                    bwriter.flush();
                }
                bwriter.close();
            }catch(Exception exp){
            System.out.println(SnmpUtils.getString("Exception: ")+" "+exp);
            }
        }
    }
}


/**
 * Fetches MibFiles.store through the file service. The request is the int GET_FILE_REQ (3)
 * followed by the file name in writeUTF form; the reply must begin with GET_FILE_RESP (4) and then
 * carry the whole file as one UTF string. With PROTOCOL "2", no client, or file access off, it
 * returns without loading anything.
 */
void readAppletConfig()
{
    String line = null;
    if(moduleVector == null ){
        moduleVector = new Vector();
    }
    if(pathModuleVector == null){
        pathModuleVector = new Vector();
    }
                            
    byte b[] = null;
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    DataOutputStream dstream = new DataOutputStream(bout);
    String fileName = "MibFiles.store";
    String ver = "";
    try{
        dstream.writeInt(GET_FILE_REQ);
        dstream.writeUTF(fileName);
        b = bout.toByteArray();
        if(applet != null)
        {
            ver = applet.getParameter("PROTOCOL"); 
            if((ver != null) &&(ver.trim().equals("2")))
            {
            /*
             * Applet Security Problem Following Protocol - Level 2
             */
                return;
            }
        }
        if((sasclient != null) && (sasclient.isFileReadWrite()) )
        {
            byte barry[]= sasclient.clientCall(b);
            if(barry == null)
            {
                return;
            }
            DataInputStream dstmp  = new DataInputStream(new ByteArrayInputStream(barry));
           
            if(!(dstmp.readInt() == GET_FILE_RESP))
            {
                System.err.println(SnmpUtils.getString("Not able to get the file"));
                return;
            }
            line = dstmp.readUTF();
        }
        else
        {
            if(sasclient == null)
            {
                System.err.println(SnmpUtils.getString("Not connected to sas"));
            }
            return;
        }
    }catch(IOException ex){
        System.err.println(SnmpUtils.getString("Error in opening the file : ")+" "+ex.getMessage());
        return;
    }

    // The loop body runs once; flag only separates the normal end from the exception path.
    boolean flag=true;
    while(flag)
    {
        try{
            if(line == null)
            {
                return;
            }
            // First pass: each line goes into pathModuleVector unless an equal line is already
            // there.
            StringTokenizer stk = new StringTokenizer(line,"\n");
            while(stk.hasMoreTokens())
            {
                String str = stk.nextToken();
                if(!(pathModuleVector.contains(str))){
                    pathModuleVector.addElement(str);
                }
            }
            if(pathModuleVector.contains("Cannot get. File does not exist."))
            {
                pathModuleVector.removeElement("Cannot get. File does not exist.");
            }
            // Second pass splits on both "|" and newline, so tokens alternate path and module
            // name. Example: "a.mib|A\nb.mib|B" gives a.mib, A, b.mib, B, mapping A to a.mib and B
            // to b.mib. Pairing relies on each line holding exactly one "|", as writeToConfig and
            // reWriteConfig write them.
            stk = new StringTokenizer(line,"|\n");
            while((stk.countTokens() >= 2))   
            {
                String key = stk.nextToken();   // gives file path
                String val = stk.nextToken();  // gives module name
                if(!moduleVector.contains(val))
                {
                    moduleVector.addElement(val);
                }
                // A later pair for a module already seen replaces its path in mibHashtable, and
                // addMibMenu is called for every pair.
                mibHashtable.put(val,key);
                addMibMenu(val);
            }
            flag=false;
         }catch(Exception ex){
            System.err.println(SnmpUtils.getString("Error in Reading the File: ")+" "+ex);
            flag=false;
         }
    }	
}

/**
 * Reads MibFiles.store from the working directory line by line; a missing file means no recent
 * modules and a silent return. Only lines that split into exactly two "|" tokens are used, as path
 * then module name. br is kept in a field, so a later call continues from where the reader stopped
 * instead of rereading.
 */
void readFromConfig()
{
    if(br == null){
        try{
            br = new BufferedReader(new FileReader("MibFiles.store"));
        }catch(FileNotFoundException e){
            return;
        }
    }
    boolean flag=true;
    String line=null;
	
    Object key=null;
    Object val=null;
    if(moduleVector == null){
        moduleVector = new Vector();
    }
    if(pathModuleVector == null){
        pathModuleVector = new Vector();
    }
    while(flag)
    {
        try{
            line = br.readLine();
            if(line == null)
            {
                return;
            }
            StringTokenizer stk = new StringTokenizer(line,"|");

            if(stk.countTokens() == 2)
            {
                key = stk.nextToken();   // gives file path
                val = stk.nextToken();  // gives module name
                // Only the first line for a module enters moduleVector and pathModuleVector, but
                // every valid line updates mibHashtable and the menu. Example: "x/A.mib|A" then
                // "y/A.mib|A" keeps the first line in the list and maps A to y/A.mib.
                if(!(moduleVector.contains(val)))
                {
                    moduleVector.addElement(val);
                    pathModuleVector.addElement(line);
                }
                mibHashtable.put(val,key);
                addMibMenu((String)val);
            }
        }catch(Exception ex){
            System.out.println(SnmpUtils.getString("Error in Reading the File: ")+" "+ex);
        }
    } 	// while ends
}

/**
 * Invoked when a particular MenuItem is selected
 * Takes appropriate action based on the corresponding
 * event.
*/
public void actionPerformed(ActionEvent e)
{

// LOAD MIB
    if(e.getActionCommand().equals("Load MIB"))
    {
        // actionPerformed compares the command with each branch in turn; toolbar buttons, menu
        // items, debug-window controls, display-panel buttons and recent-module items all arrive
        // here, and the final else treats any unmatched command as a module name. The Load MIB
        // dialog is built once and reused until its window is closed.
        if(load == null)
        {
            // The nearest Frame ancestor becomes the dialog owner, with frameClass caching the
            // Frame class looked up through classForName; with no Frame ancestor a new Frame is
            // used.
            Frame fr = (Frame)SwingUtilities.getAncestorOfClass(
            (frameClass != null ? frameClass :
            (frameClass = classForName("java.awt.Frame"))), this);
            if(fr == null)
                fr = new Frame();
            load = new LoadDialog(browserModel.getMibBrowser(),fr,SnmpUtils.getString("Load Mib Dialog"));
            load.addComponentListener(new LocalComponentAdapter());
            load.addWindowListener(new WindowAdapter(){
                public void windowClosing(WindowEvent ev)
                {
                        // Disposing and nulling load makes the next Load MIB build a new dialog at
                        // the bounds last stored by LocalComponentAdapter.
                        load.dispose();
                        load = null;
                }
                });
            load.setBounds(browserProperty.getMibDialPos());
        }
        load.setVisible(true);
    }
    else if(e.getActionCommand().equals("Load All MIBs"))
    {
        // The settings frame is created if needed because its mibPanel supplies the list of MIB
        // files to load.
        mbframe = browserModel.getSettingsFrame();
        if(mbframe==null){
            mbframe = new MbSettingsFrame(settingsTitle,snmptasks);
            browserModel.setSettingsFrame(mbframe);
            mbframe.addComponentListener(new LocalComponentAdapter());
            mbframe.setBounds(browserProperty.getMbSettingsWinPos());
        }
        mbframe.mibPanel.updateList();
        String key=null;
        Enumeration en = null;
        // In an applet with PROTOCOL "2" the paths stored in mibHashtable are loaded instead of
        // the panel's list.
        if(applet != null){
            String ver = applet.getParameter("PROTOCOL"); 
            if((ver != null) && (ver.trim().equals("2")))
            {
                en = mibHashtable.elements();
            }
            else
            {
                en = mbframe.mibPanel.getMibList();
            }
        }
        else{
            en = mbframe.mibPanel.getMibList();
        }
        if(en == null){
            return;
        }
        while(en.hasMoreElements())
        {
            String str1 = (String)(en.nextElement());
            try
            {
                // Each entry is wrapped in double quotes, as the recent-module branch does for
                // paths with spaces; a failing entry is logged and the loop goes on.
                tree.addMibs("\""+str1+"\"");
            }
            catch (Exception ex)
            {
                Utils.err("Loading Mibs Failed "+ex);
            }

            // Reverse lookup for the module name whose stored path equals this entry. When found,
            // the module moves to the top of the recent list and its "path|module" line is
            // recorded; entries with no stored name are not listed.
            Enumeration enu = mibHashtable.keys();

            key = null;
            while(enu.hasMoreElements())
            {
                String candidate = (String)enu.nextElement();
                if(((String)mibHashtable.get(candidate)).equals(str1))
                {
                    key = candidate;
                    break;
                }
            }
            if(key != null){
                reArrangeMenu(key);
                reWriteConfig(str1+"|"+key);
            }
        }
    }
// Unload a Particular MIB or All A particlar Selected Node
    else if( e.getActionCommand().equals("UnLoad MIB"))
    {
        // With something selected: a MibModule asks to unload that module by name; in global view
        // a selected MibNode asks a general question; anything else sets result to 1, which equals
        // JOptionPane.NO_OPTION, so nothing is unloaded. With nothing selected, unloading all
        // modules is offered once at least one is loaded.
        if(tree != null)
        {
            try
            {
                if(tree.getSelectedMibModule() != null)
                {
                    int result = -1;
                    if((tree.getSelectedMibModule()) instanceof MibModule){
                        result = JOptionPane.showConfirmDialog(this, SnmpUtils.getString("Do you want to unload ")+" "+(tree.getSelectedMibModule()).getName()+"?",SnmpUtils.getString("Confirm Unload"),JOptionPane.YES_NO_OPTION);
                    }
                    else if(tree.isGlobalView)
                    {
                        if(tree.getSelectedMibNode() instanceof MibNode)
                        {
                            result = JOptionPane.showConfirmDialog(this, SnmpUtils.getString("Do you want to unload the MIBs?"),SnmpUtils.getString("Confirm Unload"),JOptionPane.YES_NO_OPTION);
                        }
                        else
                            result = 1;
                    }
                    else
                    {
                        result = 1;
                    }
                    if (result == JOptionPane.YES_OPTION)
                    {
                        // After a single unload the OID field, selectedNode and description fields
                        // are cleared so nothing still points at the removed node.
                        browserModel.deleteMib(tree);	  
                        display.oid.setText("");
                        selectedNode = null;
                        removeMibDescription();
                    }
                }
                else{
                    if(!(tree.mibOps.getMibModules().hasMoreElements())){
                        JOptionPane.showMessageDialog(this, SnmpUtils.getString("No MIBs loaded"), SnmpUtils.getString("Warning Message"),JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                    int result = JOptionPane.showConfirmDialog(this, SnmpUtils.getString("Do you want to unload the MIBs?"),SnmpUtils.getString("Confirm Unload"),JOptionPane.YES_NO_OPTION);
                    if (result == JOptionPane.YES_OPTION)
                    {
                        browserModel.deleteMibs(tree);     
                        display.oid.setText("");
                        removeMibDescription();
                    } 
                }
            }

            catch (Exception ex)
            {
               Utils.err(SnmpUtils.getString("Unloading MibModule(s) Failed: ")+" "+ex.getMessage());
               // The stack trace is printed only while debugging is on in snmptasks.
               if(snmptasks.getDebug())
                    ex.printStackTrace();

            }
           
        }

    }
// UNLOAD ALL THE MIBS IRRESPECTIVE OF ANY SELECTED NODE 	
    else if( e.getActionCommand().equals("UnLoad All MIBs"))
    {
        // The selection is ignored here; deleteMibs runs after one confirmation, and only when
        // some module is loaded.
        if(tree != null){
            if(!(tree.mibOps.getMibModules().hasMoreElements())){
                JOptionPane.showMessageDialog(this, SnmpUtils.getString("No MIBs loaded"), SnmpUtils.getString("Warning Message"),JOptionPane.INFORMATION_MESSAGE);
                return;
            }
        try
        {

            int result = JOptionPane.showConfirmDialog(this, SnmpUtils.getString("Do you want to unload the MIBs?"),SnmpUtils.getString("Confirm Unload"),JOptionPane.YES_NO_OPTION);
            if (result == JOptionPane.YES_OPTION)
            {
                browserModel.deleteMibs(tree);
                display.oid.setText("");
                removeMibDescription();
            } 
        }

        catch (Exception ex)
        {
            Utils.err(SnmpUtils.getString("Unloading MibModules Failed: ")+" "+ex.getMessage());
        }
        }

    }
// FILE MENU

//Save Results as 	
    else if( e.getActionCommand().equals("Save Results As..."))
    {   
        // In applet mode saving is refused with a message.
        if(applet != null)
        {
            JOptionPane.showMessageDialog(this, SnmpUtils.getString("MibBrowser Applet does not save\n MibBrowser results into files"), SnmpUtils.getString("Warning Message"),JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        // saveDlg is shared with "Save Debug Messages As...", which changes its title, so the
        // title is set again on every use; the first use starts in the working directory with
        // Results.txt proposed.
        if (saveDlg == null)
        {
            saveDlg = new JFileChooser();
            saveDlg.setDialogTitle( SnmpUtils.getString("Save MibBrowser Results As...") );
            saveDlg.setCurrentDirectory(new File(System.getProperty("user.dir")));
            // Set preferred name for the file to be saved
            saveDlg.setSelectedFile (new File ("Results.txt"));
        }
        saveDlg.setDialogTitle( SnmpUtils.getString("Save MibBrowser Results As...") );
        saveDlg.setVisible(true);
        File fl = null;
        // The loop reopens the chooser when the user approves an existing file but declines to
        // replace it; cancelling ends the loop. The TextWriter is started and the handler returns
        // without waiting for it.
        while (saveDlg.showSaveDialog (this) == JFileChooser.APPROVE_OPTION)
        {

            fl = saveDlg.getSelectedFile ();
            if (fl == null)	
            {
                return;
            }
            m_sCurrFile = fl.getName ();
            m_sCurrDir = saveDlg.getCurrentDirectory ().toString ();
            File tFl = new File (m_sCurrDir, m_sCurrFile);
            if(tFl.exists())
            {
                String[] buts = {"Yes", "No"};
                	
                // Option 0 is "Yes"; "No" or closing the prompt goes round the loop again.
                if(JOptionPane.showOptionDialog(this, SnmpUtils.getString("File already exists.\nDo you want to replace it?"), SnmpUtils.getString("Warning Message"), 
                JOptionPane.DEFAULT_OPTION, 
                JOptionPane.INFORMATION_MESSAGE,
                null, buts, buts[0])
                == 0)
                {
                   TextWriter tWriter = new TextWriter (tFl, display.statusDisplay.getDocument ());
                   tWriter.start ();   	
                   break;		
                }
            }
            else
            {	
                TextWriter tWriter = new TextWriter (tFl, display.statusDisplay.getDocument ());
                tWriter.start ();
                break;
            }
        }
    }

  // PRINT RESULTS----------------------------------

    else if(e.getActionCommand().equals("Print Results..."))
    {

        try 
        {
            JFrame fr = null;
            // When the top-level ancestor is not a JFrame the cast throws, and a new JFrame is
            // used as the print dialog's parent.
            try { fr =  (JFrame) this.getTopLevelAncestor ();  }
            catch (Exception exe) { fr = null;}
            if (fr == null)	
            {
                fr = new JFrame ();
            }

            // getPrintJob returns null when the user cancels the print dialog, in which case
            // nothing is printed.
            PrintJob pJob = getToolkit ().getPrintJob (fr, SnmpUtils.getString("Print MibBrowser Results"), null);
            Graphics g;
            if (pJob != null)
            {
                g = pJob.getGraphics ();	
                if (g != null)
                {
                    // TextPrinter is started with the result document, so printing goes on after
                    // this handler returns.
                    TextPrinter tp = new TextPrinter (g, pJob, display.statusDisplay.getDocument ());
                    tp.start ();
                }
            }

         }
         catch (Exception ex)
         {
             Utils.err(SnmpUtils.getString("Print error: ")+" "+ex.getMessage());
              if(snmptasks.getDebug())
                   ex.printStackTrace();
         }
    }
    else if( e.getActionCommand().equals("Description"))
    {
        showMibDescription();	
    }
    else if(e.getActionCommand().equals("Get"))
    {
        // Get, GetNext, GetBulk and Set are carried out entirely by SnmpTasks.
        snmptasks.get();
    }
    else if(e.getActionCommand().equals("GetNext"))
    {
        snmptasks.getnext();
    }
    else if(e.getActionCommand().equals("GetBulk"))
    {
        snmptasks.getbulk();
    }
    else if(e.getActionCommand().equals("Set"))
    {	
        snmptasks.set();
    }

    else if(e.getActionCommand().equals("Trap Viewer"))
    {
        // Each open creates a new viewer. Closing one clears the shared trap reference only if it
        // still points to that viewer.
        JFrame trapFrame = new JFrame();
        trapFrame.setIconImage(createImageIcon("trapviewer.png").getImage());
        trapFrame.setTitle(SnmpUtils.getString("TrapViewer"));
        trap = new TrapViewer(applet);
        final TrapViewer viewer = trap;
        trap.setMibOperations(browserModel.getMibOperations());
        trap.setDebugInterface(this);
        trapFrame.getContentPane().add(trap);
        trapFrame.pack();
        // On close the viewer is detached from the MIB operations; the JFrame itself follows
        // JFrame's default close behaviour of hiding.
        trapFrame.addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent ev)
            {
                 viewer.setMibOperations(null);
                 if(trap == viewer)
                     trap = null;
            }
        });

        trapFrame.setVisible(true);
    }
        	
          	
    else if(e.getActionCommand().equals("Graph"))
    {
        BarDialog bar = null;
        GraphDialog graphdia;
        // Needs either a selected tree node or typed OID text, and the text must parse as an OID
        // before a graph dialog is made.
        if((tree.getSelectedMibNode() == null) && (display.oid.getText().trim().equals("")))
        {
            JOptionPane.showMessageDialog(this, SnmpUtils.getString("OID Not Specified"), SnmpUtils.getString("Warning Message"),JOptionPane.ERROR_MESSAGE);
            return;
        }

        if(tree.mibOps.getSnmpOID(display.oid.getText().trim()) == null)
        {
            Utils.err("Error . Invalid OID Format : "+display.oid.getText().trim());
            return;
        }

        // graphType is compared with the translated "Line Graph" text, so setGraphType must
        // receive that same translated string for a line graph; any other value gives a bar graph.
        if(graphType.equals(SnmpUtils.getString("Line Graph")))
        {
            graphdia = new GraphDialog(browserModel.getMibBrowser());
            graphdia.setIconImage(createImageIcon("graph.png").getImage());
        }
        else
        {
            bar = new BarDialog(browserModel.getMibBrowser());
            bar.setIconImage(createImageIcon("graph.png").getImage());
        }	

        return;
    }

    else if(e.getActionCommand().equals("Line Graph"))
    {
        // The View menu's graph items skip the OID checks made for the toolbar's Graph button.
        GraphDialog dia = new GraphDialog(browserModel.getMibBrowser());
        dia.setIconImage(createImageIcon("graph.png").getImage());
    }

    else if(e.getActionCommand().equals("Bar Graph"))
    {
        BarDialog bar = new BarDialog(browserModel.getMibBrowser());
        bar.setIconImage(createImageIcon("graph.png").getImage());
    }

    else if(e.getActionCommand().equals("Snmp Table"))
    {
        Vector list = null;
        String[] targets=null;
        // Column targets are collected only when more than one node is selected; each entry is
        // cast to MibNode and its OID string kept in order.
        if((list = browserModel.getPathInfo()) != null)
        {
            if(list.size() > 1)
            {
                targets = new String[list.size()];
                for(int i=0;i<list.size();i++)
                {
                    MibNode n  = (MibNode)list.elementAt(i);
                    targets[i] = n.getOIDString();
                }
            }
        }

        // A host is required; the table is then configured from the display fields and from the
        // target, version, timing and v3 credentials held by snmptasks.
        if(((String)display.host.getSelectedItem() == null) ||((String)display.host.getSelectedItem()).trim().equals("") )
        {
            JOptionPane.showMessageDialog(this, SnmpUtils.getString("HostName should be entered"), SnmpUtils.getString("Warning Message"),JOptionPane.ERROR_MESSAGE);
            return;

        }     
        final SnmpTablePanel tablepri = new SnmpTablePanel(applet);
        final JButton closebutton = new JButton("  "+SnmpUtils.getString("Close")+"  ");
        closebutton.setFont(lfont);
        tablepri.tablebeanui.buttonpanel1.addButton(closebutton);

        final JFrame tableFrame = new JFrame(SnmpUtils.getString("SNMP Table"));
        tableFrame.setIconImage(createImageIcon("table.png").getImage());
        tableFrame.getContentPane().setLayout(new GridLayout(1,0));
        tableFrame.getContentPane().add(tablepri);
        tableFrame.setBounds(browserProperty.getTableWinPos());	
	
		
        tablepri.setTargetHost((String)(display.host.getSelectedItem()));
        tablepri.setCommunity(display.community.getText());
        /*  
         * Setting the write Community to the Table View Community while opening the Table View window
        */                                    
        if(display.writeCommunity.getText().equals("")) 
        {
            // An empty write community falls back to "public".
            tablepri.setWriteCommunity("public");
        }
        else 
        {
            tablepri.setWriteCommunity(display.writeCommunity.getText());
        }
        tablepri.setTargetPort(snmptasks.getTargetPort());
        tablepri.setSnmpVersion(snmptasks.getSnmpVersion());
        tablepri.setRetries(snmptasks.getRetries());
        tablepri.setTimeout(snmptasks.getTimeout());
        tablepri.setPrincipal(snmptasks.getPrincipal());
        tablepri.setAuthPassword(snmptasks.getAuthPassword());
        tablepri.setPrivPassword(snmptasks.getPrivPassword());
        tablepri.setAuthProtocol(snmptasks.getAuthProtocol());
        tablepri.setContextName((String)display.contextName.getSelectedItem());
        tablepri.setContextID((String)display.contextID.getSelectedItem());
        
        MibNode node=null;

        if(display.oid.getText().trim().equals(""))
        {
            JOptionPane.showMessageDialog(this, SnmpUtils.getString("Table OID should be specified"), SnmpUtils.getString("Warning Message"),JOptionPane.ERROR_MESSAGE);
            tableFrame.dispose();
            return;
        }
        try {
            // Chooses the table OID: a table node is used as typed; a node whose grandparent is a
            // table, a column under its entry row, uses the grandparent; anything else is passed
            // as the node's own string.
            node = tree.mibOps.getMibNode(tree.mibOps.getSnmpOID(display.oid.getText().trim()));
            if(node == null)
            {
                Utils.err(SnmpUtils.getString("Error . Invalid Table OID "));
                return;
            }

            if(node.isTable())
            {
                tablepri.setTableOID(display.oid.getText().trim());
            }
            else{
                if( (node.getParent().getParent() != null) && 
                    (node.getParent().getParent().isTable()))
                {
                    tablepri.setTableOID((node.getParent().getParent()).toString());
                }
                else
                tablepri.setTableOID(node.toString());
            }
        }
        catch(Exception ex)
        {
            // The message is cut to start at the last "com." in the exception text; without that
            // prefix the plain message is shown.
            int index = ex.toString().indexOf("com.");
            if(index != -1){
                String exStr = ex.toString().substring(ex.toString().lastIndexOf("com."));
                Utils.err(SnmpUtils.getString("Error: ")+" "+exStr);
            }
            else
                Utils.err(SnmpUtils.getString("Error: ")+" "+ex.getMessage());
            tableFrame.dispose();
            return;
        }
	
        // Several selected columns of one table become the column list, with the visible column
        // count set to their number only when it is under 5; for example 3 selected columns show 3
        // columns. A single column node instead shows just the typed OID as one column.
        if((targets != null) && (!node.isTable()) && (node.getParent().getParent().isTable()))
        {
            if(targets.length < 5)
                tablepri.setTableViewColumnCount(targets.length);
            tablepri.setObjectIDList(targets);
        }
        else
        {
            String[] s = new String[1];
            node = tree.mibOps.getMibNode(tree.mibOps.getSnmpOID(display.oid.getText().trim()));
            if((node != null) && (node.getParent().getParent().isTable()))
            {
                s[0] = display.oid.getText().trim();
                tablepri.setTableViewColumnCount(1);
                tablepri.setObjectIDList(s);
            }
        }
                
                
        // The title shows the table OID the panel ended up with after the column-to-table mapping
        // above.
        tableFrame.setTitle(SnmpUtils.getString("SNMP Table - ")+" "+tablepri.getTableOID());
        tableFrame.addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent ev)
            {
                // Closing by window or by the Close button both dispose the panel and drop its
                // SnmpTable reference; the button also disposes the frame.
                tablepri.dispose();
                tablepri.SnmpTable = null;
            }
        });


        closebutton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e1)
            {
                // The button has no action command of its own, so Swing reports its label text,
                // padded with two spaces each side, and the comparison uses the same padding.
                if(e1.getActionCommand().equals("  "+SnmpUtils.getString("Close")+"  "))
                {
                    tablepri.dispose();
                    tablepri.SnmpTable = null;
                    tableFrame.dispose();
                }
            }  
        });

        tableFrame.setVisible(true);
    }
// STOP    	
    else if(e.getActionCommand().equals("Stop"))
    {
        snmptasks.stopPoll();
    }

    else if( e.getActionCommand().equals("Clear Result Display"))
    {
        display.statusDisplay.setText("");
    }
    else if(e.getActionCommand().equals("Set MIB Browser Parameters") || e.getActionCommand().equals("Settings"))
    {
        // An existing settings frame is refreshed from current values and its MIB list reloaded
        // before showing; a new one is built at the last saved bounds.
        mbframe = browserModel.getSettingsFrame();
        if(mbframe==null){
            mbframe = new MbSettingsFrame(settingsTitle,snmptasks);
            browserModel.setSettingsFrame(mbframe);
            mbframe.addComponentListener(new LocalComponentAdapter());
            mbframe.setBounds(browserProperty.getMbSettingsWinPos());
        }
        else{
            mbframe.updateParams();
            mbframe.mibPanel.updateList();
        }
        mbframe.setVisible(true);
    }


//EDIT MENU
    else if (e.getActionCommand().equals("Find Node"))
    {
        // The dialog is created once, owned by the nearest Frame ancestor cast to JFrame, and
        // searches this tree; this instance is registered as its search listener, served by
        // findNext below.
        if(findDialog==null){
            findDialog = new FindDialog((JFrame)SwingUtilities.getAncestorOfClass(
            (frameClass != null ? frameClass :
            (frameClass = classForName("java.awt.Frame"))), this),tree);
        }
        findDialog.addSearchListener(this);
        Utils.centerWindow(findDialog);
        findDialog.show();
        findDialog.requestFocus();
    }
    else if (e.getActionCommand().equals("Debug"))
    {
        // The debug window is built on the first Debug command only; later commands just show it
        // and switch debugging on in the model. Closing it switches debugging off and empties the
        // debug, decoder and hex text.
        if(debugWindow==null)
        {
            debugWindow = new JFrame(SnmpUtils.getString("Debug"));
            debugWindow.setIconImage(debugIcon.getImage());
            debugWindow.addWindowListener(new WindowAdapter(){
                public void windowClosing(WindowEvent ev){	
                    debugWindow.setSize(debugWindow.getSize());
                    debugWindow.dispose();
                    browserModel.setDebug(false);
                    debugText.setText("");
                    decodeText.setText("");
                    hexArea.setText("");
                }
             });

            // Bounds come from browserProperty and are tracked by LocalComponentAdapter, so the
            // window reopens where it was left.
            debugWindow.addComponentListener(new LocalComponentAdapter());
            debugWindow.setBounds(browserProperty.getDebugWinPos());
            debugWindow.toFront();

            // Set up tool bar.
            ToolBar tools = setUpDebugToolBar();
	
            decodePanel = new JPanel();
            GridBagLayout gl = new GridBagLayout();
            decodePanel.setLayout(gl);
            GridBagConstraints constr = new GridBagConstraints();
            constr.fill = GridBagConstraints.BOTH;

            JLabel label;
            JButton but;
            // The file row of label, path field and Browse button is added only outside an applet;
            // in an applet the decoder takes pasted hex only.
            if(applet == null){
            label = new JLabel(SnmpUtils.getString("File URL")+" ");
            label.setFont(lfont);
            label.setForeground(Color.black);

            // Row 0 holds label, file field and Browse; row 1 the "Hex PDU" label, hex area and
            // Decode; row 2 the decoder output across all three columns. One constraints object is
            // reused, so each field that differs must be set again for every component.
            constr.weightx = 0.0;
            constr.gridx = 0;
            constr.gridy = 0;
            constr.insets = new Insets(5,0,0,0);
            gl.setConstraints(label,constr);
            decodePanel.add(label);

            fileField = new JTextField();
            fileField.addActionListener(this);
            // Pressing Enter in the field sends "FileField", which decodes the named file.
            fileField.setActionCommand("FileField");
            constr.weightx = 1.0;
            constr.gridx = 1;
            constr.gridy = 0;
            constr.insets = new Insets(5,0,0,5);
            gl.setConstraints(fileField,constr);
            decodePanel.add(fileField);

            but = new JButton(SnmpUtils.getString("Browse"));
            but.setActionCommand("Browse");
            but.addActionListener(this);
            but.setFont(lfont);

            constr.weightx = 0.0;
            constr.gridx = 2;
            constr.gridy = 0;
            constr.insets = new Insets(5,0,0,0);
            gl.setConstraints(but,constr);
            decodePanel.add(but);
            }
            label = new JLabel(SnmpUtils.getString("Hex PDU")+" ");
            label.setFont(lfont);
            label.setForeground(Color.black);

            constr.weightx = 0.0;
            constr.gridx = 0;
            constr.gridy = 1;
            constr.insets = new Insets(5,0,5,0);
            gl.setConstraints(label,constr);
            decodePanel.add(label);

            hexArea = new JTextArea();
            JScrollPane scroller = new JScrollPane(hexArea);
            constr.weightx = 1.0;
            constr.weighty = 1.0;
            constr.gridx = 1;
            constr.gridy = 1;
            constr.insets = new Insets(5,0,5,5);
            gl.setConstraints(scroller,constr);
            decodePanel.add(scroller);

            but = new JButton(SnmpUtils.getString("Decode"));
            but.setActionCommand("Decode");
            but.addActionListener(this);
            but.setFont(lfont);
            constr.weightx = 0.0;
            constr.weighty = 0.0;
            constr.gridx = 2;
            constr.gridy = 1;
            // NONE keeps the Decode button at its natural size; fill goes back to BOTH for the
            // output area below.
            constr.fill = GridBagConstraints.NONE;
            constr.insets = new Insets(5,0,5,0);
            gl.setConstraints(but,constr);
            decodePanel.add(but);

            decodePanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

            decodeText = new JTextArea();
            decodeText.setEditable(false);
            decodeText.setBackground(new Color(220,220,220));
            decodeText.setLineWrap(true);
            scroller = new JScrollPane(decodeText);
            constr.weightx = 1.0;
            // The output area gets weighty 4 against 1 for the hex area, so most extra height goes
            // to decoded output.
            constr.weighty = 4.0;
            constr.gridx = 0;
            constr.gridy = 2;
            constr.gridwidth = 3;
            constr.fill = GridBagConstraints.BOTH;
            constr.insets = new Insets(0,0,0,0);
            gl.setConstraints(scroller,constr);
            decodePanel.add(scroller);

            debugText = new JTextArea();
            debugText.setEditable(false);
            debugText.setBackground(new Color(220,220,220));
            debugText.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
            debugText.setLineWrap(true);
            scrollPanel1 = new JScrollPane( debugText );

            // Now add in a card container for debugText and decodePanel
            debugPanel = new JPanel();
            // Card order matters: debug messages are added first and the decoder second, so the
            // "Snmp Decoder" and "Debug Panel" branches switch with last() and first().
            debugPanel.setLayout(new CardLayout());
            debugPanel.add( scrollPanel1, "scrollPanel1" );
            debugPanel.add( decodePanel,  "decodePanel" );

            JButton sampleButton = new JButton(SnmpUtils.getString("Clear"));
            JButton closeButton = new JButton(SnmpUtils.getString("Close"));
            closeButton.setActionCommand("Close");
            sampleButton.setActionCommand("Clear");
            sampleButton.addActionListener (this);
            sampleButton.setFont(lfont);
            closeButton.addActionListener (this);
            closeButton.setFont(lfont);
            JPanel panel = new JPanel();
            panel.add(sampleButton);
            panel.add(closeButton);
            debugWindow.getContentPane().add("North",tools);
            debugWindow.getContentPane().add("Center",Utils.minSize(debugPanel,400,500));
            debugWindow.getContentPane().add("South",panel);
        }
        // Debugging in the model is on whenever the window is shown.
        browserModel.setDebug(true);
        debugWindow.setVisible(true);
    }
    else if (e.getActionCommand().equals("Save Debug Messages As..."))
    {   
        // Writes whichever card is showing, debug messages or decoder output, chosen through
        // debugText.isShowing(); the chooser is shared with result saving but no file name is
        // proposed here.
        if(applet != null)
        {
            JOptionPane.showMessageDialog(this, SnmpUtils.getString("MibBrowser Applet does not save\n MibBrowser Debug Messages into files"), SnmpUtils.getString("Warning Message"),JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if (saveDlg == null)
        {
            saveDlg = new JFileChooser();
            saveDlg.setCurrentDirectory(new File(System.getProperty("user.dir")));
        }

        if (debugText.isShowing())
        {
            saveDlg.setDialogTitle( SnmpUtils.getString("Save MibBrowser Debug Messages As...") );
        }
        else
        {
            saveDlg.setDialogTitle( SnmpUtils.getString("Save SNMP Decoder Messages As...") );
        }

        saveDlg.setVisible(true);
        File fl = null;
        // Same overwrite loop as result saving.
        while (saveDlg.showSaveDialog (this) == JFileChooser.APPROVE_OPTION)
        {

            fl = saveDlg.getSelectedFile ();
            if (fl == null)	
            {
                return;
            }
            m_sCurrFile = fl.getName ();
            m_sCurrDir = saveDlg.getCurrentDirectory ().toString ();
            File tFl = new File (m_sCurrDir, m_sCurrFile);
            if(tFl.exists())
            {
                String[] buts = {"Yes", "No"};
                	
                if(JOptionPane.showOptionDialog(this, SnmpUtils.getString("File already exists.\nDo you want to replace it?"), SnmpUtils.getString("Warning Message"), 
                                JOptionPane.DEFAULT_OPTION, 
                                JOptionPane.INFORMATION_MESSAGE,
                                null, buts, buts[0])
                     == 0)
                {
                   TextWriter tWriter = null;
                   if (debugText.isShowing()){
                       tWriter = new TextWriter (tFl, debugText.getDocument ());
                   }
                   else{
                       tWriter = new TextWriter (tFl, decodeText.getDocument ());
                   }
                   tWriter.start ();   	
                   break;		
                }
            }
            else
            {	
                TextWriter tWriter = null;
                if (debugText.isShowing()){
                    tWriter = new TextWriter (tFl, debugText.getDocument ());
                }
                else{
                    tWriter = new TextWriter (tFl, decodeText.getDocument ());
                }
                tWriter.start ();
                break;
            }
        }


    }
  // PRINT DEBUG MESSAGES----------------------------------

    else if(e.getActionCommand().equals("Print Debug Messages..."))
    {

        try 
        {
            JFrame fr = null;
            try { fr =  (JFrame) this.getTopLevelAncestor ();  }
            catch (Exception exe) { fr = null;}
            if (fr == null)	
            {
                fr = new JFrame ();
            }

            PrintJob pJob = getToolkit ().getPrintJob (fr, SnmpUtils.getString("Print"), null);
            Graphics g;
            if (pJob != null)
            {
                g = pJob.getGraphics ();	
                if (g != null)
                {
                   Thread tThread;
                   // The visible card decides the document; on the decoder card only decodeText is
                   // printed, not the hex input.
                   if (debugText.isShowing ())
                   {
                       tThread = new TextPrinter (g, pJob, debugText.getDocument ());
                   }
                   else
                   {
                       tThread = new TextPrinter (g, pJob, decodeText.getDocument ());
                   }
                   tThread.start ();
                }
            }

         }
         catch (Exception ex)
         {
             Utils.err(SnmpUtils.getString("Print error: ")+" "+ex.getMessage());
              if(snmptasks.getDebug())
                ex.printStackTrace();
         }
    }
    else if (e.getActionCommand().equals("Snmp Decoder"))
    {
        // Switch the debug window into Decoder mode.
        ((CardLayout)debugPanel.getLayout()).last( debugPanel );
        // Swaps the third debug toolbar button to the way back and creates the decoder on first
        // use with the security provider from snmptasks. dbuttons[0] and dbuttons[1] are null in
        // an applet, hence the guard.
        debugWindow.setTitle (SnmpUtils.getString("Snmp Decoder") );
        if(applet == null){
        dbuttons[0].setToolTipText (SnmpUtils.getString("Save MibBrowser Decoder Results"));
        dbuttons[1].setToolTipText (SnmpUtils.getString("Print MibBrowser Decoder Results"));
        }
        dbuttons[2].setIcon (debugIcon);
        dbuttons[2].setActionCommand ("Debug Panel");
        dbuttons[2].setToolTipText (SnmpUtils.getString("Debug"));

        if( decoder == null )
        {
            decoder = new SnmpDecoder (snmptasks.getSecurityProvider());
        }
    }
    // added for Decode Panel
    else if (e.getActionCommand().equals("Debug Panel"))
    {
        // Switch back to the debug messages pane
        ((CardLayout)debugPanel.getLayout()).first( debugPanel );
        // Reverses the Snmp Decoder switch, restoring titles, tooltips and the decoder icon.
        debugWindow.setTitle (SnmpUtils.getString("Debug"));
        if(applet == null){
        dbuttons[0].setToolTipText (SnmpUtils.getString("Save MibBrowser Debug Results"));
        dbuttons[1].setToolTipText (SnmpUtils.getString("Print MibBrowser Debug Results"));
        }
        dbuttons[2].setIcon (decoderIcon);
        dbuttons[2].setActionCommand ("Snmp Decoder");
        dbuttons[2].setToolTipText (SnmpUtils.getString("Snmp Decoder"));
    }
    else if (e.getActionCommand().equals("Decode File"))
    {
        // "Decode File" decodes only when the path field is not blank, while "FileField" decodes
        // whatever the field holds.
        if (fileField.getText().trim().equals("")==false)
        {
            decodeFile();
        }
    }
    else if(e.getActionCommand().equals("FileField"))
    {
        decodeFile();
    }
    else if(e.getActionCommand().equals("Browse"))
    {
        JFileChooser fileBrowser = new JFileChooser ();
        fileBrowser.setDialogTitle(SnmpUtils.getString("Load Debug File"));
        fileBrowser.setCurrentDirectory(new File(System.getProperty("user.dir")));

        fileBrowser.addChoosableFileFilter  ( fileBrowser.getAcceptAllFileFilter() );
        fileBrowser.setVisible (true);
        File fl = null;
        String m_sCurrFile = null;
        if (fileBrowser.showOpenDialog (this) == JFileChooser.APPROVE_OPTION)
        {
            fl = fileBrowser.getSelectedFile ();
            if (fl == null)	
                return;
            m_sCurrFile = fl.getName ();
            String m_sCurrDir = fileBrowser.getCurrentDirectory ().toString ();
            if (m_sCurrDir != null && m_sCurrFile != null)
            {
                // The full path is built from the chooser directory, a separator and the file
                // name, shown in the field, then decoded at once.
                m_sCurrDir = m_sCurrDir.trim () + File.separator;
                String fname = m_sCurrDir+m_sCurrFile;					
                fileField.setText (fname);
            }				
            decodeFile();
        }

    }
    else if (e.getActionCommand().equals("Decode") )
    {
        // The hex area text is parsed as described in decodeString.
        decodeString (hexArea.getText());
    }

  // H E L P ---------------------------------------------

    else if (e.getActionCommand().equals("Help"))
    {
        // In an application the help page opens through BrowserAction, using helpurl when set or
        // else a relative help path.
        if(applet == null)
        {
            if( helpurl != null)
            { 
                BrowserAction help = new BrowserAction(helpurl);
                help.start ();
            }
            else
            {
                BrowserAction help = new BrowserAction("../help/mibbrowser/mibbrowser_contents.html");
                help.start ();
            }
        } 		//if
        else
        {
            URL url = null;
            if (helpurl == null)
            {
                // An applet derives the help location from its document base: backslashes become
                // slashes and everything from the last "MibBrowser/" on is cut, then the help path
                // is appended. Example: "x/MibBrowser/page.html" becomes
                // "x/help/mibbrowser/mibbrowser_contents.html". Without that marker the full base
                // stays in front of the help path.
                String presentationurl = new String(applet.getDocumentBase().toString().replace('\\','/'));
                int mibindex = presentationurl.lastIndexOf("MibBrowser/");
                if(mibindex != -1){
                   presentationurl = (String) presentationurl.substring(0,mibindex);
                }

                try
                {
                    url = new URL (presentationurl+"help/mibbrowser/mibbrowser_contents.html");
           
                }
                catch (Exception ae)
                { }
            }
            else
                url = helpurl;

            // The "_blank" target asks the browser for a new window.
            applet.getAppletContext().showDocument(url,"_blank");
        }
    }
  // A B O U T -----------------------------------

    else if (e.getActionCommand().equals("About..."))
    {
        JLabel pic = new JLabel( new ImageIcon(getClass().getResource("images/about.jpg")));
        JDialog dialog = new JDialog();
        // The dialog is modal, so show() blocks here until the user closes it.
        dialog.setModal(true);
        dialog.setTitle(SnmpUtils.getString("About"));
        dialog.getContentPane().add(pic);
        dialog.setLocationRelativeTo(this);
        dialog.setBackground(Color.white);
        dialog.setResizable(false);
        dialog.pack();
        dialog.show();
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }
  // ADD Button in MibResults window -- Created for multiple oids
    else if( e.getActionCommand().equals("Add"))
    {
        // Add, Edit, OK, Cancel and Delete manage the multi-varbind list in snmptasks.multiOids
        // and snmptasks.values, whose positions match the rows of display.varbindList.
        snmptasks.addVarBindList();
    }

  // EDIT BUTTON in MIB Result Window
    else if ( e.getActionCommand().equals("Edit"))
    {
        if(display.varbindList.isSelectionEmpty())
        {
            return;
        }
        if(snmptasks.multiOids.size() == 0)
        {	return;		}
        int index = display.varbindList.getSelectedIndex(); 
        // The current OID and value are saved so Cancel can restore them; the chosen entry is
        // loaded into the fields and the button card switches to "butt2Panel" for OK and Cancel.
        tempOid = display.oid.getText().trim();
        tempVal = (String)display.setval.getSelectedItem();
        display.oid.setText((snmptasks.multiOids.elementAt(index)).toString() );
        if((snmptasks.values.elementAt(index) != null)){
            display.setval.setSelectedItem(((snmptasks.values.elementAt(index)).toString()));
        }
        ((CardLayout)display.cardPanel2.getLayout()).show(display.cardPanel2, "butt2Panel");
    }

    else if(e.getActionCommand().equals("OK"))
    {
        // OK hands the edited fields to editVarBindList and returns to the normal buttons in
        // "butt1Panel".
        snmptasks.editVarBindList();
        ((CardLayout)display.cardPanel2.getLayout()).show(display.cardPanel2, "butt1Panel");
    }
    else if ( e.getActionCommand().equals("Cancel"))
    {
        display.oid.setText(tempOid);
        display.setval.setSelectedItem(tempVal);
        ((CardLayout)display.cardPanel2.getLayout()).show(display.cardPanel2, "butt1Panel");

    }

  // DELETE BUTTON -- created for multiple oids
    else if( e.getActionCommand().equals("Delete"))
    {
        // Delete with an empty list does nothing.
        if(snmptasks.multiOids.size() == 0)
        {	return;		}
        snmptasks.removeVarBindList();

    }
  // CLEAR
    else if(e.getActionCommand().equals("Clear"))
    {
        // Clears only the visible debug card; on the decoder card both hex input and decoded
        // output are emptied.
        if (debugText.isShowing())
        {
            debugText.setText ("");
        }
        else
        {
            decodeText.setText ("");
            hexArea.setText ("");
        }
    }

  // CLOSE
    else if(e.getActionCommand().equals("Close"))
    {
        // Same cleanup as closing the debug window by its frame.
        debugWindow.setSize(debugWindow.getSize());
        debugWindow.dispose();
        browserModel.setDebug(false);
        debugText.setText("");
        decodeText.setText("");
        hexArea.setText("");
    }

    else if (e.getActionCommand().equals("ToolBar"))
    {
        // Follows the View > ToolBar checkbox, then the panel is laid out again.
        if (toolbarItem.getState() == true)
        {
            toolbar.setVisible(true);
        }
        else
        {
            toolbar.setVisible(false);
        }
        validate();
        invalidate();
    }
    else if (e.getActionCommand().equals("Result Display"))
    {
        // Menu radio items route through setMibBrowserDisplayView so the settings frame buttons
        // stay in step.
        setMibBrowserDisplayView(1);
    }

    else if (e.getActionCommand().equals("MIB Description"))
    {
        setMibBrowserDisplayView(0);
    }
    
    else if (e.getActionCommand().equals("Multi-Varbind"))
    {
        setMibBrowserDisplayView(2);
    }

    else if(e.getActionCommand().equals("DescriptionClose"))
    {
        // Same cleanup as the description window's closing handler, so showMibDescription creates
        // a fresh window next time.
        descriptionOpen = false;
        if(mibdescr != null)
        {
            mibdescr.descrui.dispose();
            mibdescr.descrui = null;
            mibdescr = null;
        }
    }

    else
    {
        // Load the MIB module listed in the File menu
        String str = e.getActionCommand();
        // Commands with no mibHashtable entry fall through silently; a recent-module item finds
        // its stored path here.
        String path = (String)mibHashtable.get(str);
        if(path != null)
        {
            if(!(path.equals("")))
            {
                String storedPath = path;
                // The path is quoted only when it contains a space, while the unquoted storedPath
                // is what goes back into the config.
                if(path.indexOf(" ") != -1 )
                {
                    path = ("\""+path+"\"");
                }
                try
                {
                    // Progress is written to the result area; a failure is reported, and the menu
                    // is still reordered and the entry recorded below.
                    display.statusDisplay.append(SnmpUtils.getString("Loading MIBs")+" "+path+"\n");
                    tree.addMibs(path);
                    display.statusDisplay.append(SnmpUtils.getString("Done")+"\n");
                }
                catch (FileNotFoundException exp)
                {
                    Utils.err(SnmpUtils.getString("Could not find the Specified Mib")+" "+exp);
                }
                catch (IOException ex)
                {
                    Utils.err(SnmpUtils.getString("IOException occured:")+" "+ex);

                }
                catch(MibException mibe)
                {
                    Utils.err(SnmpUtils.getString("Error loading Mib: ")+" "+path+"\n"+mibe);
                }
                catch(Exception exe)
                {
                    Utils.err(SnmpUtils.getString("Exception: ")+" "+exe);

                }
                reArrangeMenu(str);
                reWriteConfig(storedPath+"|"+str);
            }
            else
            {
                // An empty stored path is only printed to stderr.
                System.err.println("Action: "+e.getActionCommand());
            }
        }
    }
} // actionPerformed 

// Records a "path|module" entry in the configuration
void writeToConfig(String str)
{
    // The module name is the second of exactly two "|" tokens, so "x/A.mib|A" gives "A"; with any
    // other count tk stays empty. A known module goes to reWriteConfig; a new one joins both lists
    // and its line is appended, to the local file through the kept writer or to the file service
    // with appendFile, except under PROTOCOL "2".
    if(moduleVector == null){
        moduleVector = new Vector();
    }
    if(pathModuleVector == null){
        pathModuleVector = new Vector();
    }
    String tk = "";
    StringTokenizer stk = new StringTokenizer(str,"|");
    if(stk.countTokens()== 2)
    {
        while(stk.hasMoreTokens())
        {
            tk = stk.nextToken();
        }
    }
    if(moduleVector.contains(tk))
    {
        reWriteConfig(str);
    }
    else
    {
        moduleVector.addElement(tk);
        pathModuleVector.addElement(str);
        if(applet == null){
            /* WRITING TO THE CONFIGURATION FILE */
            try{
                if(be==null){
                    be = new BufferedWriter(new FileWriter("MibFiles.store",true));
                } 
                be.write(str);
                be.newLine();
                be.flush();
            } catch(Exception ex){
                System.out.println(SnmpUtils.getString("Exception: ")+" "+ex);
            }
        }
        // Use SAS--- NOT for applet L2
        else{
            StringBuffer buff = new StringBuffer(str);
            buff = buff.append("\n");
            String s = buff.toString();
            byte[] ba = new byte[s.length()];
            try{
                byte b[] = s.getBytes();
                String ver = "";
                if(applet != null)
                {
                    ver = applet.getParameter("PROTOCOL"); 
                    if((ver != null) && (ver.trim().equals("2")))
                    {
                    /*
                     * Cannot create /write files when applet is in level 2
                     */
                        return;
                    }
                
                }
                if((sasclient != null) && (sasclient.isFileReadWrite()))
                {
                    sasclient.appendFile("MibFiles.store",b);
                }
            }catch(Exception e){
                System.err.println(SnmpUtils.getString("Error : ")+" "+e.getMessage());
                e.printStackTrace();
            }
        }
    }
}

    // Images are loaded as class resources so that the same code
    // also works when run as an applet.
ImageIcon createImageIcon(String name)
{
    // Loads from the "images/" resource folder next to this class through a JimiCanvas;
    // getResource returns null for a missing file.
    ImageIcon ii = null;
    String strPath = "images/";
    JimiCanvas ic = new JimiCanvas();
    ic.setImageLocation(getClass().getResource(strPath+name));
    ii = new ImageIcon(ic.getImage());
    return ii;
}

ImageIcon[] createImageIcon(String names[])
{
    // One canvas is reused for all names, taking each image right after its location is set; the
    // result keeps the order of names.
    ImageIcon[] imarr = new ImageIcon[names.length];
    String strPath = "images/";
    JimiCanvas ic = new JimiCanvas();
    for(int i=0;i<names.length;i++){
        ic.setImageLocation(getClass().getResource(strPath+names[i]));
        imarr[i] = new ImageIcon(ic.getImage());
    }
    return imarr;
}




/**
 * Turns the checked ClassNotFoundException into an Error so the lookup can sit inside an
 * expression; callers cache the result in frameClass.
 */
static Class classForName(String cName)
{
    try
    {
        return Class.forName(cName);
    }
    catch(ClassNotFoundException e)
    {
        throw new NoClassDefFoundError(e.getMessage());
    }
}

/**
 * Walks up the parent chain to the nearest Frame, returning comp itself when it is one; such an
 * ancestor must exist.
 */
private Frame getFrame(Component comp)
{
    Component c = comp;
    if(c instanceof Frame)
    {
        return (Frame)c;
    }
    do
    {
        c = c.getParent();
    } while(!(c instanceof Frame));
    return (Frame)c;
}

public MibTree getMibTree()
{
        return tree;
}

/**
 * Preferred and minimum sizes are both fixed at 730 by 500 pixels.
 */
public Dimension getPreferredSize()
{
    return new Dimension(730,500);
}

public Dimension getMinimumSize()
{
    return new Dimension(730,500);
}

JMenuItem getGetbulkItem()
{
    return getbulkItem;
}


/**
 * Debug text goes to the client's dbg when the browser in snmptasks has a client, and to the debug
 * window only once it was built, since debugText stays null until the first Debug command.
 */
public void debugPrint(String str)
{
    if(snmptasks.browser.client != null)
    {
        snmptasks.browser.client.dbg(str);
    }
    if(getDebugText() != null)
    {
        appendDebugText(str+"\n");
    }
}

void appendDebugText(String str)
{
    debugText.append(str);
}

JTextArea getDebugText()
{
    return debugText;
}

void setGraphType(String str)
{
    graphType = str;
}
String getGraphType()
{
    return graphType;
}

/**
 * Index follows the label order of setUpToolBar, e.g. 8 is GetBulk.
 */
JButton getButtonAt(int index)
{
    return buttons[index];
}


// The following are for the SnmpDecoder Panel Addition.
private void decodeFile()
{
    // Reads the whole file named in fileField, sized by available(); on a read error data stays
    // null and decodeString does nothing.
    String data = null;
    try {
        FileInputStream fin = new FileInputStream (fileField.getText());
        byte [] content = new byte [fin.available ()];
        fin.read (content);
        data = new String (content);
        fin.close ();
    }
    catch ( Exception ex) 
    {
        System.out.println (SnmpUtils.getString("Error in Reading the File: ")+" "+ex);
    }
    decodeString (data);
}

/**
 * Turns hex text into one or more PDUs and decodes each. Every line is split on spaces and tabs
 * and each token parsed as hex; bytes collect across lines until a token fails to parse or the
 * last line ends, and the bytes so far form one packet. A non-hex token thus divides PDUs: "30
 * 29\nNEXT\n02 01" yields a 2-byte packet at "NEXT" and a second 2-byte packet at the end.
 */
private void decodeString(String data)
{
    if (data != null)
    {
        Vector temp = new Vector ();
        int error = 0; //0 -- No error, 1 -- conversion
        StringTokenizer st, stringST = new StringTokenizer  (data, "\n");
        String integer;
        while (stringST.hasMoreElements ())
        {
            st = new StringTokenizer (stringST.nextToken () , " \t");
		
            while (st.hasMoreElements ())
            {
                try {
                    integer = st.nextToken ();
                    // Masking keeps the low 8 bits, so "1ff" becomes 0xff and "-1" also becomes
                    // 0xff.
                    byte nextp = (byte)(Integer.parseInt (integer, 16) & 0xff);
                    temp.addElement (new Byte (nextp)); error = 0;
                }
                catch(NumberFormatException ne)
                {
                    // The rest of the line after a bad token is skipped.
                    error = 1; break;
                }				
            }		

            // Only a parse failure or the last line triggers a decode; a failure with nothing
            // collected, such as two non-hex lines in a row, decodes nothing.
            if((error == 1) || (error == 0 && !stringST.hasMoreElements()))
            {
                if (temp.size () > 0)
                {
                    //we have some data for pdu
                    byte[] packet = new byte [temp.size()];
                    for (int indx =0; indx < temp.size(); indx++)
                    {
                        packet [indx] = ((Byte)temp.elementAt (indx)).byteValue ();
                    }

                    error = 0; temp.removeAllElements ();
                    if( decoder == null )
                    {
                        decoder = new SnmpDecoder (snmptasks.getSecurityProvider());
                    }
                    // Success appends the decoder's result text and failure its error text, one
                    // block per packet in decodeText.
                    boolean decoded = decoder.decode (packet);
	
                    if(decoded)
                    {
                        decodeText.append(decoder.getResultString()+"\n");
    
                    }
                    else
                    {
                        decodeText.append (decoder.getErrorString()+"\n");
                    }
                }
            }
        }
    }
}

    /** Find the text in present node or from start
     *	@return true if found, false otherwise. 
     */
boolean descriptionOpen = false;
/**
 * Serves the Find dialog's search listener role by passing the request to the model.
 */
public boolean findNext(String srchString, boolean isCaseSens, boolean isWholeWord, boolean isFindNext) 
{
   return browserModel.findNext(srchString,isCaseSens,isWholeWord,isFindNext);

		
}
/** LINE Graph
*/
String graphType = SnmpUtils.getString("Line Graph");

/**
 * Node info for the current multi-selection, rebuilt on every tree selection change.
 */
Vector selComp =null;

/**
 * Hold the OID and value that were in the fields before Edit, so Cancel can put them back.
 */
String tempOid="";
String tempVal="";

/**
 * One chooser shared by result and debug saving, created on first use.
 */
JFileChooser saveDlg = null;
private String m_sCurrFile = "";
private String m_sCurrDir = "";
JDialog trapParserFrame;
TrapParserBean trapParser = null;

// This is for the SnmpDecoder DECODE panel.
private ImageIcon   debugIcon = null;
private ImageIcon   decoderIcon = null;

// MenuIDs

    JMenu   fileMenu=null;
    JMenuItem loadItem=null;
    JMenuItem unloadItem=null;
    JMenuItem unloadallItem=null;
    JMenuItem saveItem=null;
    JMenuItem printItem=null; 
    JMenuItem mibmenu=null;
    JMenuItem loadallItem=null;
    /**
     * Number of recent-module items now in the File menu, at most five; reArrangeMenu moves items
     * but leaves the count alone.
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
    JMenuItem setItem=null;
    JMenuItem stopItem=null;
    JMenuItem clearItem=null;


    JMenu helpMenu=null;
    JMenuItem helpItem=null;
    JMenuItem aboutItem=null;
	JButton[] buttons=null;
	/**
	 * Debug toolbar buttons by label index; in an applet the first two are skipped and stay null,
	 * while index 2 is always set, which is why the decoder switches guard slots 0 and 1.
	 */
	JButton[] dbuttons=new JButton[3];

LoadDialog load = null ;
/**
 * The settings frame, shared with the model; each use fetches it from the model first and creates
 * it only when the model has none.
 */
MbSettingsFrame mbframe=null;


String host=null;
// Lets take some default values for these parameters
int agentPort = 161;
int ver ;

String principal;
String authPassword;
String privPassword;
int authProtocol;

String contextName;
String contextID;

/**
 * The NodeData from the latest tree selection event; after a single-module unload it is null,
 * which sends showMibDescription to the typed OID.
 */
NodeData selectedNode=null;
	
	JMenuBar menuBar;	
	ToolBar toolbar ;
    URL helpurl = null;
// For WebMode
	BufferedReader br = null;
	/**
	 * File service connection for reading and writing MibFiles.store in applet mode; null in
	 * application mode.
	 */
	SASClient sasclient = null;
    Applet applet = null;
    /**
     * Message tags of the file-service exchange in readAppletConfig: a request starts with 3, a
     * good reply with 4.
     */
    static int GET_FILE_REQ = 3;
    static int GET_FILE_RESP = 4;
    public static final int SHOW_MIB_DESCRIPTION = 0;
    public static final int SHOW_RESULT_DISPLAY = 1;
    public static final int SHOW_MULTI_VARBIND = 2;
    	
/**
 * Current display view, one of the SHOW_ constants, written only by setMibBrowserDisplayView.
 */
int view = SHOW_MIB_DESCRIPTION;
JDialog adlg = null;

/**
 * Applet constructor: reuses the shared SASClient from SnmpAPI, or creates and starts one for this
 * applet. A failure is printed and sasclient may stay null, in which case applet config reading
 * and writing do nothing.
 */
MibBrowserUI(Applet app)
{
    if(mibHashtable==null){
        mibHashtable = new Hashtable();
    }
    applet = app;
    try{
    sasclient = SnmpAPI.getSASClient();
    
    if(sasclient == null)
    {
        sasclient = new SASClient(app,true);
        sasclient.start();
    }
    }catch(Exception e){
   System.err.println(SnmpUtils.getString("Error :")+" "+e.getMessage());
    }
}


Vector tempModVector = new Vector();

String searchString=null;

NodeSystemTreeModel model;

private Vector nodeNameVec = new Vector();

private String partStr=null;


private boolean isCaseSens=false;
private boolean isWholeWord=false;
TreePath selPath;

// Popup menu shown on the MIB tree
JPopupMenu menu = null;

/**
 * Cache for the java.awt.Frame class used in ancestor lookups.
 */
static Class frameClass=null;

/**
 * Builds the debug window toolbar of Save, Print and Snmp Decoder. In an applet Save and Print are
 * skipped and no separator is added, so only the decoder button appears; in an application a
 * separator precedes it.
 */
ToolBar setUpDebugToolBar()
{
    String[] buttonLabels = {
              "Save Debug Messages As...",
              "Print Debug Messages...",
              "Snmp Decoder"
	};

    String[] buttonTooltips = {
               SnmpUtils.getString("Save MibBrowser Debug Results"),
               SnmpUtils.getString("Print MibBrowser Debug Results"),
               SnmpUtils.getString("Snmp Decoder")
	};

    String[] buttonGifs = {
               "save.png", "printresult.png", "decoder.png"
	};

    // false puts a separator line before the button
    boolean[] separator = 
    {
     true,
     true, 
     false 
    };

    ToolBar tools = null;
    boolean[] toSep = separator;
    ImageIcon[] icons = createImageIcon(buttonGifs); 

    tools = new ToolBar(false);
    for (int i=0;i < icons.length ; i++)
    {
        if (applet == null)
        {
            if (!toSep[i])
            {
                tools.addLineSeparator();
            }
        }

        if (applet != null)
        {
            if ((buttonLabels[i].equals("Save Debug Messages As..."))
                || (buttonLabels[i].equals("Print Debug Messages...")))
            {
                continue;
            }
	   
        }
        dbuttons[i] = tools.addButton((String)buttonLabels[i],icons[i],buttonTooltips[i]);
        dbuttons[i].addActionListener(this);
    }

    return tools;
} // setupTool


/**
 * Shows a one-item popup on right-click over a tree row. The modifiers must equal BUTTON3_MASK
 * exactly, so a right-click with Shift or Ctrl held does nothing, and a click off every row gives
 * index -1. The item sends "Description", which describes the node from the current selection.
 */
public void mouseClicked(MouseEvent evt)
{
    int index = tree.getTree().getRowForLocation(evt.getX(),evt.getY());
    selPath   = tree.getTree().getPathForLocation(evt.getX(),evt.getY());
    if((index != -1) && (evt.getModifiers() == InputEvent.BUTTON3_MASK))
    {

    	menu = new JPopupMenu();
        JMenuItem describeitem = new JMenuItem(SnmpUtils.getString("View MIB Description"));
    	menu.add(describeitem);

    	menu.show(tree.getTree(),evt.getX(),evt.getY());
    	describeitem.setActionCommand("Description");
    	describeitem.addActionListener(this);
    }
}

public void mousePressed(MouseEvent evt)
{}
public void mouseReleased(MouseEvent evt)
{}
public void mouseEntered(MouseEvent evt)
{}
public void mouseExited(MouseEvent evt)
{}

/**
 * Applies connection settings sent through a property change: the old value is a tag, the new
 * value a Hashtable of strings, and no veto is ever raised. Under "OLD INSTANCE" empty strings and
 * "-999" mean leave unchanged, so PORT "-999" keeps the current port while "162" sets it; for
 * version 3 the user and auth fields follow and create_v3_tables is called.
 */
public void vetoableChange(PropertyChangeEvent pce)
{
    String name = (String)pce.getOldValue();
    Hashtable table = (Hashtable)pce.getNewValue();
    if (name.equals("OLD INSTANCE"))
    {
        String IP = (String)table.get("HOST");
	if(!IP.equals(""))
		browserModel.setTargetHost(IP);
	int port = Integer.parseInt((String)table.get("PORT"));
        if(port!= -999)
		 browserModel.setTargetPort(port); 
	String reqstr = (String)table.get("RETRIES");
	if(!reqstr.equals("-999"))
		browserModel.setRetries(reqstr);
	String timestr = ((String)table.get("TIMEOUT"));
	if(!timestr.equals("-999"))
		browserModel.setTimeout(timestr);
        int vers  = Integer.parseInt((String)table.get("VERSION"));
	if(vers != -999)
		browserModel.setSnmpVersion(vers);

        if( Integer.parseInt((String)table.get("VERSION")) == 3 )
        {
	    String principal = (String)table.get("USERNAME");
	    if(!principal.equals(""))
	    	browserModel.setPrincipal(principal); 
            int aprot = Integer.parseInt((String)table.get("AUTHPROT"));
	    if(aprot != -999)
		    browserModel.setAuthProtocol(aprot);
	    String authpass = (String)table.get("AUTHPASS");
	    if(!authpass.equals(""))
	    	browserModel.setAuthPassword(authpass);
	    String privpass = (String)table.get("PRIVPASS");
	    if(!privpass.equals(""))
		    browserModel.setPrivPassword(privpass);
            browserModel.create_v3_tables();
        }
    }
    else{
        // Tags starting "SELECT INSTANCE" set the version and, for version 3, apply host, port,
        // user and credentials as given with no sentinel checks; other tags are ignored.
        if( name.startsWith("SELECT INSTANCE") )
        {
            browserModel.setSnmpVersion(Integer.parseInt((String)table.get("VERSION")));
            if(browserModel.getSnmpVersion() == 3 )
            {
	        browserModel.setTargetHost((String)table.get("HOST"));
		browserModel.setTargetPort(Integer.parseInt((String)table.get("PORT")));
		browserModel.setPrincipal((String)table.get("USERNAME"));
		browserModel.setAuthProtocol(Integer.parseInt((String)table.get("AUTHPROT")));
		browserModel.setAuthPassword((String)table.get("AUTHPASS"));
		browserModel.setPrivPassword((String)table.get("PRIVPASS"));
		browserModel.create_v3_tables();	
            }
        }
    }
}
	
/**
 * Stores window geometry: hiding a tracked window saves the properties to disk in application
 * mode, and moves and resizes record bounds under whichever window the event source matches.
 */
class LocalComponentAdapter implements ComponentListener
{
    public void componentHidden(ComponentEvent e){
        if ( applet == null ) { browserProperty.saveConfig ( true ); }
    }
    public void componentShown(ComponentEvent e)
    {
    }		
    public void componentMoved(ComponentEvent e)
    {

        Component c = (Component)e.getSource();
        Rectangle rect = c.getBounds();
        if( c == load)
        {
            browserProperty.setMibDialPos(rect);
        }
        else
        if( c == mbframe)
        {
            browserProperty.setMbSettingsWinPos(rect);
        }
        else
        if( c == debugWindow)
        {
            browserProperty.setDebugWinPos(rect);
        }
        else
        if( c == describeWindow)
        {
            browserProperty.setDescribeWinPos(rect);
        }
	}
    public void componentResized(ComponentEvent e)
    {
        // Resizes are stored the same way as moves, since the bounds carry both position and size.
        componentMoved(e);
    }
} // end of inner class

/**
 * Debug and decoder widgets, all null until the first Debug command builds the window; handlers
 * such as Clear, Close and Decode rely on that having happened.
 */
JPanel decodePanel=null;
JPanel 	debugPanel=null;   
JScrollPane scrollPanel1=null;
JTextField 	fileField=null;
JTextArea		hexArea=null;
SnmpDecoder 	decoder=null;
JTextArea 	debugText=null;
JTextArea 	decodeText=null;

JFrame describeWindow=null;
JTextArea describeText=null;
/**
 * The open description window, or null; closing it nulls this so showMibDescription builds a new
 * one.
 */
MibDescription mibdescr =null;

JFrame debugWindow=null;
}

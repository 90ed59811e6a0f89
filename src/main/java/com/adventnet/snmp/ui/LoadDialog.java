/*
 * Provides a dialog that picks MIB files and loads them into a MIB browser or into a MIB tree. The
 * dialog has three tabs: a file chooser, the browser's settings panel, and a table of check boxes
 * for recently loaded MIBs. The first setVisible(true) call builds the interface through init, and
 * each button or chooser event goes to FileChooserListener, which branches on the action command.
 * That branch loads files into the tree, loads them into the browser, or reapplies the browser
 * settings and hides the dialog. For the browser, local files go through setMibModules, while in
 * an applet the remote files are found with the listFiles and isDirectory server requests and
 * loaded by URL. recentMibsVector is the caller's own vector of "path|moduleName" entries, so new
 * entries added after a load are seen through the caller's reference.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * This dialog loads Mib files into the browser or into a MIB tree.
 */
class LoadDialog extends  JDialog {
    /**
     * Set at the end of the first init call, even when that call failed, so the components are
     * built at most once per dialog.
     */
    private boolean initialized = false;
    /**
     * Only start and stop read or write this flag.
     */
    private boolean running = false;
    JPanel Top = null;
    JPanel JPanel1 = null;
    JTabbedPane JTabbedPane1 = null;
    JPanel JPanel3 = null;
    JPanel JPanel2 = null;
    JPanel JPanel4 = null;
    JScrollPane JScrollPane1 = null;
    JTable recentTable = null;
    JPanel JPanel5 = null;
    JButton openButton = null;
    JButton closeButton = null;
    /**
     * One constraints object shared by every add in setUpGUI; it is safe to reuse because
     * GridBagLayout keeps its own copy of the constraints passed to add.
     */
    GridBagConstraints cons =  new GridBagConstraints();
    Insets inset = null;     
    /**
     * At most one of mibbrowser and tree is set, by the constructors that take an owner object.
     * FileChooserListener checks tree first, so a non-null tree takes every event.
     */
    MibBrowser mibbrowser = null;
    MibTree tree = null;
    private Applet applet  = null;
    /**
     * Created only when the browser runs in an applet; filechooser stays null in that case, and
     * the local branches use only filechooser.
     */
    SasFileDialog fileDialog = null;
    DefaultTableModel recentTableModel = null;
    /**
     * Initial value only; the local branch of setUpGUI replaces it with the working directory
     * before the chooser opens there.
     */
    private  String currDir = "."+File.separator+"mibs";
    /**
     * Holds the entry being handled while a remote directory is loaded; nothing else reads it.
     */
    private String currFile = "";
    /**
     * Each entry is "path|moduleName". It must be set through a constructor or addRow before the
     * first init, because setUpGUI reads its size.
     */
    public Vector recentMibsVector = null;
    public JFileChooser filechooser  = null;
    /**
     * Showing the dialog runs init, which returns at once after the first call, and then start;
     * hiding runs stop. The call to super comes last, so the components exist before the window
     * first appears.
     */
    public void setVisible(boolean b)
    {
        if(b)
        {
            init();
            start();
        }else{
            stop();
        }
        super.setVisible(b);
    }
    public void stop()
    {
        if(!running)
            return;
        running = false;
    }
    /**
     * Together with stop, this only flips running and has no other effect in this class.
     */
    public void start()
    {
        if(running)
            return;
        running = true;
    }
    /**
     * init can be called many times but builds the dialog once. The size is the preferred size
     * plus 500 by 492 pixels, computed while the content pane is still empty.
     */
    public void init()
    {
        if(initialized) return;
        {
            setSize(getPreferredSize().width + 500, getPreferredSize().height + 492);
            this.setTitle(SnmpUtils.getString("Load a MIB File"));
            Utils.centerWindow(this);
        }
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        try
        {
            // The order matters: initVariables creates the components, setUpGUI lays them out and
            // fills the recent table, and setUpProperties then styles them. Any exception stops
            // the remaining steps, is printed through showStatus, and still marks the dialog as
            // initialized.
            initVariables();
            setUpGUI(contentPane);
            setUpProperties();
            setUpConnections();
            
        } catch (Exception ex)
        {
            showStatus(SnmpUtils.getString("Error in init method"),ex);
        }
        
        initialized = true;
    }
    /**
     * Reads the parameter from the applet when one was given to the LoadDialog(Applet)
     * constructor, and otherwise from com.adventnet.apiutils.Utility.
     */
    public String getParameter(String key)
    {
        String Val = null;
        if(applet != null)
            Val = applet.getParameter(key);
        else
            Val = (String)com.adventnet.apiutils.Utility.getParameter(key);
        return Val;
    }
    /**
     * Each component is styled inside its own try block, so a failure on one is logged and the
     * rest are still styled.
     */
    public void setUpProperties()
    {
        try{
            JPanel1.setBorder(
                    new LineBorder(new java.awt.Color(-16777216), 1));
        }
        catch(Exception ex)
        {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JPanel1,ex);
        }
        
        try{
            
            JTabbedPane1.setBorder(
                    new LineBorder(new java.awt.Color(-16777216), 1));
            JTabbedPane1.setFont(new java.awt.Font("Dialog", 0, 12));
        }
        catch(Exception ex)
        {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JTabbedPane1,ex);
        }
        
        try{
            
            JPanel4.setBorder(
                    new TitledBorder(
                    new EtchedBorder(0),   SnmpUtils.getString("Recently Loaded Mibs"), 0, 2,
                    new java.awt.Font("Dialog", 0, 12),
                    new java.awt.Color(-16764109)));
        }
        catch(Exception ex)
        {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JPanel4,ex);
        }
        
        try
        {
            
            openButton.setFont(new java.awt.Font("Dialog", 0, 12));
            openButton.setText(SnmpUtils.getString("Open"));
            // FileChooserListener compares commands with the literal "ApproveSelection", the same
            // command JFileChooser fires when a selection is approved, so this button and the
            // chooser reach the same load branch.
            openButton.setActionCommand(SnmpUtils.getString("ApproveSelection"));
            
        }
        catch(Exception ex)
        {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + openButton,ex);
        }
        
        // Widens the button by 15 pixels, keeping its height. This runs after the text is set, so
        // the width already fits the label.
        openButton.setPreferredSize(new Dimension(openButton.getPreferredSize().width +
                15, openButton.getPreferredSize().height + 0));
        
        // setting properties for closeButton
        
        try
        {
            closeButton.setFont(new java.awt.Font("Dialog", 0, 12));
            closeButton.setText(SnmpUtils.getString("Close"));
            // setLabel sets the same text as setText, so the button shows the localized "Cancel"
            // string rather than "Close".
            closeButton.setLabel(SnmpUtils.getString("Cancel"));
        }
        catch(Exception ex)
        {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + closeButton ,ex);
        }
        // Matched literally by the cancel branch of FileChooserListener.
        closeButton.setActionCommand("Cancel");
    }
    /**
     * Must run before setUpGUI and setUpProperties, since both use these fields without checking
     * for null.
     */
    public void initVariables()
    {
        Top = new JPanel();
        JPanel1 = new JPanel();
        JTabbedPane1 = new JTabbedPane();
        JPanel3 = new JPanel();
        JPanel2 = new JPanel();
        JPanel4 = new JPanel();
        JScrollPane1 = new JScrollPane();
        recentTable = new JTable();
        JPanel5 = new JPanel();
        openButton = new JButton();
        closeButton = new JButton();
    }
    
    
    /**
     * Writes every field of the shared cons object, so each add must follow its own call. The last
     * two arguments are ipadx and ipady.
     */
    public void setConstraints(int gx,int gy, int gw,int gh, double wx, double wy,int anchor , int fill, Insets iset, int pad1, int pad2)
    {
	cons.gridx = gx;
	cons.gridy = gy;
	cons.gridwidth = gw;
	cons.gridheight = gh;
	cons.weightx = wx;
	cons.weighty = wy;
	cons.anchor = anchor;
	cons.fill = fill;
	cons.insets = iset;
	cons.ipadx = pad1;
	cons.ipady = pad2;        
    }
    /**
     * Builds the nesting Top, then JPanel1, then the tabbed pane. The Recent tab holds the table
     * in a scroll pane, with a row for the Open and Close buttons below it. The chooser and the
     * settings panel are added with the constraints left in cons.
     */
    public void setUpGUI(Container contentPane)
    {
        contentPane.add(Top, BorderLayout.CENTER);
        Top.setLayout(new GridBagLayout());
        
        inset = new Insets(0,0,0,0);
        setConstraints(0,0,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
        Top.add(JPanel1,cons);
        JPanel1.setLayout(new GridBagLayout());
        
        inset = new Insets(0,0,0,0);
        setConstraints(0,0,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
        JPanel1.add(JTabbedPane1,cons);

        // Tab order is Open, Mib Settings, Recent. The buttons added later appear only on the
        // Recent tab.
        JTabbedPane1.addTab(SnmpUtils.getString("Open"), null, JPanel3, null);
        JPanel3.setLayout(new GridBagLayout());
        JTabbedPane1.addTab(SnmpUtils.getString("Mib Settings"), null, JPanel2, null);
        JPanel2.setLayout(new GridBagLayout());
        
        JTabbedPane1.addTab(SnmpUtils.getString("Recent"), null, JPanel4, null);
        JPanel4.setLayout(new GridBagLayout());
        
        inset = new Insets(0,0,0,0);
        setConstraints(0,0,1,1,0.1,0.1,GridBagConstraints.WEST,GridBagConstraints.BOTH,inset,0,0);
        JPanel4.add(JScrollPane1,cons);
        // The table is placed directly in the viewport, so the scroll pane scrolls it.
        JScrollPane1.getViewport().add(recentTable);


        inset = new Insets(0,0,0,0);
        setConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
        // Weight 0 keeps the button row at its preferred height, so the table takes the extra
        // space.
        JPanel4.add(JPanel5,cons);
        JPanel5.setLayout(new GridBagLayout());
        
        inset = new Insets(0,0,0,5);
        setConstraints(0,0,1,1,0.0,0.00,GridBagConstraints.CENTER,GridBagConstraints.NONE,inset,0,0);
        
        JPanel5.add(openButton,cons);
        inset = new Insets(0,0,0,0);
        setConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,inset,0,0);
        JPanel5.add(closeButton,cons);
        // Leaves cons at cell 0,0 with both weights at 0.1 and fill BOTH for the chooser or
        // fileDialog added next, and for the settings panel.
        setConstraints(0,0,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);                
        

       
        // With a browser in an applet, remote files are picked through SasFileDialog; otherwise
        // (a browser or a MIB tree) a local JFileChooser is used.
        if(mibbrowser != null && mibbrowser.applet!=null)
        {
            fileDialog = new SasFileDialog(mibbrowser.applet, this);
            fileDialog.init();
            fileDialog.addActionListener(new FileChooserListener());
            mibbrowser.applet.getParameter("MIBS_DIR");
            JPanel3.add(fileDialog,cons);
            
        } else
        {       
            setConstraints(0,0,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
            filechooser = new JFileChooser();
            // With multi-selection on, getSelectedFiles can return several files at once; the
            // listeners read both it and getSelectedFile.
            filechooser.setMultiSelectionEnabled(true);
            // A working directory ending in "MibBrowser" starts the chooser in the sibling mibs
            // folder. For example, "/opt/x/MibBrowser" becomes "/opt/x/MibBrowser/../mibs".
            currDir = System.getProperty("user.dir");
            if(currDir.endsWith("MibBrowser"))
                currDir = currDir + File.separator+".." ;       
            filechooser.setCurrentDirectory(new File(currDir + File.separator+"mibs"));            
            filechooser.addActionListener(new FileChooserListener());
            // Directories can be approved too, and the listeners then load the plain files inside
            // them.
            filechooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            JPanel3.add(filechooser,cons);
            
        }
        
        // Embeds the browser's own settings panel, so edits made in this tab change the shared
        // settings; opened with a MIB tree the tab stays empty.
        if(mibbrowser != null)
            JPanel2.add(mibbrowser.browserModel.getSettingsFrame().mibPanel,cons);
        
        /*****************************************  recent mibs tab ***************************************/
        Vector columnNames = new Vector();
        // The column identifier is this localized header, which is why getColumn below looks it up
        // with the same string.
        columnNames.addElement(SnmpUtils.getString("Recently Loaded Mibs"));
        recentTableModel = new DefaultTableModel(columnNames, 0);
        recentTable.setModel(recentTableModel);
        recentTable.setShowVerticalLines(true);
        
        // Cells hold JCheckBox objects, so the custom renderer and editor show and toggle those
        // boxes directly instead of text.
        recentTable.getColumn(SnmpUtils.getString("Recently Loaded Mibs")).setCellRenderer(new RecentTableRenderer());
        recentTable.getColumn(SnmpUtils.getString("Recently Loaded Mibs")).setCellEditor(new RecentTableEditor(new JCheckBox()));
        
        // Fills one unticked row per recent entry. This happens only on the first init, and later
        // changes reach the table only when the Open branch rebuilds it.
        int rowCount = recentMibsVector.size();
        for(int i = 0; i < rowCount; i++)
        {
            // Only the path before the first '|' is shown. For example, "/m/a.mib|A-MIB" shows
            // "/m/a.mib", and getAllSelectedFiles later reads that text back as the path.
            String mibName = new StringTokenizer((String)recentMibsVector.elementAt(i),"|").nextToken();
            Vector rowData = new Vector();
            rowData.addElement(new JCheckBox(mibName));
            recentTableModel.addRow(rowData);
        }
        // Each button gets its own listener instance; the listener keeps no state, so they all act
        // alike.
        openButton.addActionListener(new FileChooserListener());
        closeButton.addActionListener(new FileChooserListener());
        
    }
    
    public void setUpConnections()
    {
    }
    /**
     * Both overloads only print to standard output, and the second also prints the stack trace;
     * nothing is shown in the interface.
     */
    public void showStatus(String mesg)
    {
        System.out.println("Internal Error :" + mesg);
    }
    public void showStatus(String mesg,Exception ex)
    {
        System.out.println("Internal Error :" + mesg);
        ex.printStackTrace();
    }

    /**
     * mibbr may be a MibBrowser or a MibTree (MibTreeComponent's Load MIB); with a tree the
     * chosen files are loaded into it.
     */
    public LoadDialog(Frame frame, Object mibbr, String name,Vector recempVec)
    {
        // The frame becomes the dialog's owner. An owner object that is neither type leaves both
        // mibbrowser and tree null.
        super(frame);
        if(mibbr instanceof MibBrowser)
            this.mibbrowser = (MibBrowser)mibbr;
        else if(mibbr instanceof MibTree)
            this.tree= (MibTree)mibbr;
        addWindowListener(new WindowAdapter(){
            // Closing the window reloads and reapplies the browser's MIB settings the same way
            // the Cancel button does, creating defaults when no settings table exists yet; with a
            // MIB tree it only hides.
            public void windowClosing(WindowEvent e)
            {
                if(mibbrowser == null)
                    return;
                mibbrowser.browserUi.mbframe.settingsModel.getMibSettings();
                if (mibbrowser.browserUi.mbframe.settingsModel.settingsTable == null)
                {
                    mibbrowser.browserUi.mbframe.settingsModel.settingsTable = new Hashtable();
                    mibbrowser.browserUi.mbframe.settingsModel.getDefaultSettings();
                }
                mibbrowser.browserUi.mbframe.mibPanel.updateSettings();
                mibbrowser.browserUi.mbframe.settingsModel.configureMibSettings();
                mibbrowser.browserUi.mbframe.settingsModel.setParametersForMibLoading();
                setVisible(false);
                
            }
        });
        // The reference is stored without copying, so loads that add entries change the caller's
        // vector.
        recentMibsVector = recempVec;
    }
    
    /***********************************************************************/
    /* This constructor may be used for loading Mib Files */
    /***********************************************************************/
    public LoadDialog(Object mibbr, String name,Vector recempVec)
    {
        // Builds a dialog with no owner frame. Its close handler differs from the one above only
        // in that it also calls setVisible(false) when there is no browser, so stop runs for a MIB
        // tree as well.
        if(mibbr instanceof MibBrowser)
            this.mibbrowser = (MibBrowser)mibbr;
        else if(mibbr instanceof MibTree)
            this.tree= (MibTree)mibbr;
        
        addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e)
            {
                if(mibbrowser == null)
                {
                    setVisible(false);
                    return;
                }
                mibbrowser.browserUi.mbframe.settingsModel.getMibSettings();
                if (mibbrowser.browserUi.mbframe.settingsModel.settingsTable == null)
                {
                    mibbrowser.browserUi.mbframe.settingsModel.settingsTable = new Hashtable();
                    mibbrowser.browserUi.mbframe.settingsModel.getDefaultSettings();
                }
                mibbrowser.browserUi.mbframe.mibPanel.updateSettings();
                mibbrowser.browserUi.mbframe.settingsModel.configureMibSettings();
                mibbrowser.browserUi.mbframe.settingsModel.setParametersForMibLoading();
                setVisible(false);
            }
        });
        recentMibsVector = recempVec;
    }
    
    
    // This class implements the listener for the file chooser
    public class FileChooserListener implements ActionListener
    {
        /**
         * Branches on the action command. Any event ends the tree branch. "ApproveSelection" or
         * "Open" loads into the browser. "CancelSelection", "Close" or "Cancel" reapplies the
         * settings. Exceptions from every branch are caught at the end and shown with Utils.err.
         */
        public void actionPerformed(ActionEvent e)
        {
            try
            {
                
                // The tree branch reads filechooser, which setUpGUI creates whenever the browser
                // is not in an applet, so it is always present when a tree is the owner.
                if(tree != null)
                {
                    // Opened with a MIB tree: the chosen files are loaded into it (quoted, so a
                    // path with a blank stays one file).
                    if(e.getActionCommand().equals("ApproveSelection"))
                    {
                        // When multi-selection yields nothing, the single selected file is tried
                        // instead.
                        File[] chosen = filechooser.getSelectedFiles();
                        if(chosen.length == 0)
                            chosen = new File[] {filechooser.getSelectedFile()};
                        for(int t = 0; t < chosen.length; t++)
                        {
                            // A directory is expanded only one level. Subdirectories inside it are
                            // skipped, and so are files ending in .cmi or .cds.
                            File[] inDir = chosen[t].isDirectory() ? chosen[t].listFiles() : new File[] {chosen[t]};
                            for(int k = 0; k < inDir.length; k++)
                                if(!inDir[k].isDirectory() && !inDir[k].getName().endsWith(".cmi") && !inDir[k].getName().endsWith(".cds"))
                                    tree.addMibs("\"" + inDir[k] + "\"");
                        }
                    }
                    setVisible(false);
                }else if(e.getActionCommand().equals("ApproveSelection") || e.getActionCommand().equals("Open"))
                {
                    // Saves and applies the settings tab before loading, so the files below load
                    // with the values currently shown in that tab.
                    mibbrowser.browserModel.getSettingsFrame().mibPanel.saveAllSettings();
                    mibbrowser.browserUi.settingsModel.configureMibSettings();
                    mibbrowser.browserUi.settingsModel.setParametersForMibLoading();
                    if(mibbrowser != null)
                    {
                        Vector mibSelected = new Vector();
                        String fileUrl = "";
                        // for swing
                        if(mibbrowser.applet == null)
                        {
                            // In Swing the chosen files come from the chooser; in an applet, from
                            // the single URL held by fileDialog.
                            File[] swingFile = filechooser.getSelectedFiles();
                            if(swingFile != null && swingFile.length > 0)
                            {
                                for(int t = 0; t < swingFile.length; t++)
                                    mibSelected.addElement(swingFile[t]);
                                // Clearing the selection keeps the same files from loading again
                                // the next time Open is pressed.
                                filechooser.setSelectedFile(null);
                            }else if(filechooser.getSelectedFile() != null)
                            {
                                mibSelected.addElement(filechooser.getSelectedFile());
                                filechooser.setSelectedFile(null);
                            }
                            
                        }else if(fileDialog.getSelectedFileUrl() != null)
                        {
                            // The remote path is wrapped in a File only so it can be carried in
                            // the same vector; the applet branch turns it back into a string with
                            // toString.
                            mibSelected.addElement(new File(fileDialog.getSelectedFileUrl()));
                        }
                        // getting the files selected from the recent mib links
                        Vector allMibs = getAllSelectedFiles();
                        for(int ti = 0; ti < allMibs.size(); ti++)
                        {
                            // Ticked recent entries are appended after the chooser selection and
                            // loaded again by the same loop.
                            mibSelected.addElement(new File((String)allMibs.elementAt(ti)));
                        }
                        
                        // Each entry is loaded in its own pass of this loop. The Swing branch
                        // loads through the browser, and the applet branch first asks the server
                        // whether the path is a directory.
                        for(int t = 0; t < mibSelected.size(); t++)
                        {
                            
                            if(mibbrowser.applet == null)
                            {
                                File selectedFile  = null;
                                // Wait cursors are shown while a file or directory loads and are
                                // reset to the default after it.
                                mibbrowser.display.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                                mibbrowser.browserUi.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                                filechooser.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                                selectedFile = (File)mibSelected.elementAt(t);                          
                                
                                File[] fileList = null;
                                // A directory loads each plain file directly inside it and skips
                                // nested directories as well as .cmi and .cds files.
                                if(selectedFile.isDirectory())
                                {
                                    fileList = selectedFile.listFiles();
                                    for(int k = 0; k < fileList.length; k++)
                                    {
                                        String filename = fileList[k].getName();
                                        File file1  = fileList[k];
                                        if(file1.isDirectory())
                                            continue;
                                        else if(file1.toString().endsWith(".cmi"))
                                            continue;
                                        else if(file1.toString().endsWith(".cds"))
                                            continue;
                                        else
                                        {
                                            String cannFile = file1.toString();
                                            String file = cannFile;
                                            // Paths containing a blank are quoted before loading,
                                            // while the unquoted path is kept for the recent list.
                                            if(cannFile.indexOf(" ") != -1)
                                                cannFile = "\"" + file1  + "\"";
                                            fileUrl = fileUrl + "|" + file;
                                            mibbrowser.setMibModules(cannFile);
                                            
                                            // we have to make sure that the mib loaded is a valid mib
                                            // for that we get the module identifier
                                            String name = mibbrowser.tree.mibOps.getModuleNameDefinition(cannFile);
                                            // the name is used to check whether that mib module was added correctly
                                            if(mibbrowser.mibOps.getMibModule(name) != null)
                                            {
                                                // adding the name to the vector so that it can be shown for future selection
                                                // in recemMibs the mibModules are added as a seperated by '|' where
                                                // mib | moduleIdentifier
                                                
                                                String loadedMib = file + "|" + name;
                                                // The exact "path|moduleName" string is compared, so
                                                // the same file with a different module name is
                                                // stored as a new entry.
                                                if(recentMibsVector.indexOf(loadedMib) == -1)
                                                    recentMibsVector.addElement(loadedMib);
                                            }
                                        }
                                    }
                                } else
                                {
                                    // For example, "/m/my mib.txt" is loaded as "\"/m/my
                                    // mib.txt\"", and "/m/my mib.txt|MODULE" is recorded if the
                                    // module is found afterwards.
                                    String cannFile = selectedFile.toString();
                                    String file = cannFile;
                                    if(cannFile.indexOf(" ") != -1)
                                        cannFile = "\"" + cannFile + "\"";
                                    
                                    fileUrl             = fileUrl +     "|" + file;
                                    mibbrowser.setMibModules(cannFile);
                                    
                                    String name = mibbrowser.tree.mibOps.getModuleNameDefinition(cannFile);
                                    if(mibbrowser.mibOps.getMibModule(name) != null)
                                    {
                                        // in recemMibs the mibModules are added as a seperated by '|' where
                                        // mib | moduleIdentifier
                                        
                                        String loadedMib = file + "|" + name;
                                        if(recentMibsVector.indexOf(loadedMib) == -1)
                                            recentMibsVector.addElement(loadedMib);
                                    }
                                }
                                // The status display's cursor is reset here too, though it was not
                                // set to wait above.
                                mibbrowser.display.statusDisplay.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                mibbrowser.display.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                mibbrowser.browserUi.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                filechooser.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            }else 
                            {
                                
                                URL url = null;
                                // In an applet every path refers to the server side; isDirectory
                                // and listFiles query the server through the browser's sasclient.
                                String filename = ((File) mibSelected.elementAt(t)).toString();
                                // A failed query returns false, so the path is then handled as a
                                // single file.
                                if(isDirectory(filename))
                                {
                                    String dirPath = filename;
                                    try
                                    {
                                        url =  new URL(mibbrowser.applet.getDocumentBase().getProtocol(),mibbrowser.applet.getDocumentBase().getHost(),mibbrowser.applet.getDocumentBase().getPort(),"");
                                        
                                    }catch(Exception err)
                                    {
                                        System.out.println("Exception : " + err);
                                    }
                                    // The server reply holds one entry per line, and each entry is
                                    // joined to dirPath below.
                                    String[] fileList = listFiles(filename);
                                    if(fileList == null)
                                    {
                                        Utils.err("Could not list the Directory");
                                        // This returns from the whole handler: later selections
                                        // are not loaded, the recent table is not rebuilt, and the
                                        // dialog's visibility is left as it was.
                                        return;
                                    }
                                    
                                    for(int k = 0; k < fileList.length; k++)
                                    {
                                        currFile = fileList[k];
                                        
                                        if(isDirectory(fileList[k]))
                                            continue;
                                        else if(currFile.endsWith(".cmi"))
                                            continue;
                                        else if(currFile.endsWith(".cds"))
                                            continue;
                                        else
                                        {
                                            if(dirPath != null)
                                            {
                                                // Ensures one separator between directory and entry;
                                                // the trimmed, extended dirPath is then reused for
                                                // later entries.
                                                if(!dirPath.endsWith(File.separator))
                                                {
                                                    dirPath = (dirPath.trim()) + File.separator;
                                                }
                                                
                                                String filePath = dirPath + currFile;
                                                String fileUrlLoaded = (url.toString()) + filePath;

                                                fileUrl = fileUrl + "|" + fileUrlLoaded;
                                                String name = mibbrowser.tree.mibOps.getModuleNameDefinition(fileUrlLoaded);
                                                // If no module name is found, the entry is skipped
                                                // without a message, unlike the single-file case,
                                                // which reports an invalid MIB.
                                                if(name != null)
                                                {
                                                    String loadedMib = filePath + "|" + name;
                                                    try
                                                    {
                                                        // The status line shows the directory path, not the
                                                        // individual file.
                                                        mibbrowser.display.showDisplayText(SnmpUtils.getString("Loading MIB:") + " " + filename + "\n");
                                                        mibbrowser.tree.addMibs(fileUrlLoaded);
                                                        mibbrowser.display.showDisplayText(SnmpUtils.getString("MIB(s) Loaded Successfully.") + "\n");
                                                        // An entry is added only after addMibs returns
                                                        // without an exception.
                                                        if(recentMibsVector.indexOf(loadedMib) == -1)
                                                        {
                                                            try
                                                            {
                                                                recentMibsVector.addElement(loadedMib);
                                                            } catch(Exception excp)
                                                            {
                                                                
                                                                String moduleName = mibbrowser.tree.mibOps.getModuleNameDefinition(fileUrlLoaded);
                                                                recentMibsVector.addElement(filePath + "|" + moduleName);
                                                            }
                                                        }
                                                    } catch(com.adventnet.snmp.mibs.MibException ex)
                                                    {
                                                        // When the parser has recorded failing modules, a
                                                        // modal ErrorDialog lists them and errorShown is set
                                                        // so the dialog stays open after this event.
                                                        // Otherwise only the exception message is shown.
                                                        if(mibbrowser.tree.mibOps.getErrorModuleNames().size() > 0)
                                                        {
                                                            ErrorDialog errdlg = new ErrorDialog(mibbrowser.tree.mibOps);
                                                            Utils.centerWindow(errdlg);
                                                            errdlg.appendErrorMessage();
                                                            errdlg.setResizable(true);
                                                            errdlg.setModal(true);
                                                            errdlg.setVisible(true);
                                                            mibbrowser.browserModel.errorShown = true;
                                                            
                                                        } else
                                                            Utils.err(ex.getMessage());
                                                        mibbrowser.display.showDisplayText(SnmpUtils.getString("Loading MIBs Failed.") + "\n");
                                                    } catch(FileNotFoundException tmpe)
                                                    {
                                                        Utils.err(SnmpUtils.getString("Could not find the Specified Mib"));
                                                        mibbrowser.display.showDisplayText(SnmpUtils.getString("Loading MIBs Failed.") + "\n");
                                                    } catch(IOException iio )
                                                    {
                                                        Utils.err(SnmpUtils.getString("IOException occured") );
                                                        mibbrowser.display.showDisplayText(SnmpUtils.getString("Loading MIBs Failed.") + "\n");
                                                    }catch(Exception ime)
                                                    {
                                                        Utils.err(ime.getMessage() );
                                                        mibbrowser.display.showDisplayText(SnmpUtils.getString("Loading MIBs Failed.") + "\n");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else
                                {
                                    String fileUrlLoaded = filename;
                                    try
                                    {
                                        url =  new URL(mibbrowser.applet.getDocumentBase().getProtocol(),mibbrowser.applet.getDocumentBase().getHost(),mibbrowser.applet.getDocumentBase().getPort(),"");
                                    }catch(Exception e1){
                                        System.out.println(SnmpUtils.getString("Exception :") + " " + e1);
                                    }
                                    
                                    // Builds the load URL the same way as the directory case, from
                                    // the document base's protocol, host and port plus the path.
                                    fileUrlLoaded = url.toString() + filename;
                                    fileUrl = fileUrl + "|" + fileUrlLoaded;
                                    String name = mibbrowser.tree.mibOps.getModuleNameDefinition(fileUrlLoaded);
                                    // A null module name means the file is not loaded, and an
                                    // "Invalid MIB file" error names the URL.
                                    if(name != null)
                                    {
                                        String loadedMib = filename + "|" + name;
                                        try
                                        {
                                            mibbrowser.display.showDisplayText(SnmpUtils.getString("Loading MIB :") + " " + fileUrlLoaded + "\n");
                                            mibbrowser.tree.addMibs(fileUrlLoaded);
                                            mibbrowser.display.showDisplayText(SnmpUtils.getString("MIB(s) Loaded Successfully.") + "\n");
                                            if(recentMibsVector.indexOf(loadedMib) == -1)
                                            {
                                                try
                                                {
                                                    recentMibsVector.addElement(loadedMib);
                                                } catch(Exception excp)
                                                {
                                                    String moduleName = mibbrowser.tree.mibOps.getModuleNameDefinition(fileUrlLoaded);
                                                    recentMibsVector.addElement(filename + "|" + moduleName);
                                                }
                                            }
                                        } catch(com.adventnet.snmp.mibs.MibException ex)
                                        {
                                            if(mibbrowser.tree.mibOps.getErrorModuleNames().size() > 0)
                                            {
                                                ErrorDialog errdlg = new ErrorDialog(mibbrowser.tree.mibOps);
                                                Utils.centerWindow(errdlg);
                                                errdlg.appendErrorMessage();
                                                errdlg.setResizable(true);
                                                errdlg.setModal(true);
                                                errdlg.setVisible(true);
                                                mibbrowser.browserModel.errorShown = true;
                                            } else 
                                                Utils.err(ex.getMessage());

                                            mibbrowser.display.showDisplayText(SnmpUtils.getString("Loading MIBs Failed.") + "\n");
                                        } catch(FileNotFoundException tmpe) 
                                        {
                                            Utils.err(SnmpUtils.getString("Could not find the Specified Mib"));
                                            mibbrowser.display.showDisplayText(SnmpUtils.getString("Loading MIBs Failed.") + "\n");
                                        } catch(IOException iio )
                                        {
                                            Utils.err(SnmpUtils.getString("IOException occured") );
                                            mibbrowser.display.showDisplayText(SnmpUtils.getString("Loading MIBs Failed.") + "\n");
                                        }catch(Exception ime) 
                                        {
                                            Utils.err(ime.getMessage() );
                                            mibbrowser.display.showDisplayText(SnmpUtils.getString("Loading MIBs Failed.") + "\n");
                                        }
                                    }else 
                                    {
                                        Utils.err(SnmpUtils.getString("Invalid MIB file :" + fileUrlLoaded));
                                    }
                                }
                            } 
                        }
                        
                        // The below lines of code work to clear the recently used data table and
                        // accomodate any changes made to the vector in the process of loading mib files 
                        int rows = recentTableModel.getRowCount();
                        // Removing row 0 as many times as there were rows clears the table,
                        // because the remaining rows shift up after each removal.
                        for(int i = 0 ; i < rows ; i++)
                            recentTableModel.removeRow(0);
                        rows = recentMibsVector.size();
                        for(int i = 0; i < rows ; i++)
                        {
                            Vector v = new Vector();
                            StringTokenizer sToken = new StringTokenizer((String)recentMibsVector.elementAt(i),"|");
                            // New check boxes are created, so every row comes back unticked and
                            // ticks made before Open are cleared.
                            v.addElement(new JCheckBox((String)sToken.nextElement()));
                            recentTableModel.addRow(v);
                        }
                    }
                    
                    // if any errors then dont close the dialog 
                    if (mibbrowser.browserModel.errorShown)
                    {
                        setVisible(true);
                    }else
                    {
                        setVisible(false);
                    }
                    // Reset after use, so an error from this load does not keep the dialog open on
                    // a later one.
                    mibbrowser.browserModel.errorShown = false;
                }else if(e.getActionCommand().equals("CancelSelection") ||             e.getActionCommand().equals("Close") || e.getActionCommand().equals("Cancel"))
                {
                    
                    // Same sequence as the window-close handler: reload the MIB settings, create
                    // defaults when no table exists, refresh the settings panel, then apply them
                    // for loading.
                    mibbrowser.browserUi.mbframe.settingsModel.getMibSettings();
                    if (mibbrowser.browserUi.mbframe.settingsModel.settingsTable == null)
                    {
                        mibbrowser.browserUi.mbframe.settingsModel.settingsTable = new Hashtable();
                        mibbrowser.browserUi.mbframe.settingsModel.getDefaultSettings();
                    }
                    mibbrowser.browserUi.mbframe.mibPanel.updateSettings();
                    mibbrowser.browserUi.mbframe.settingsModel.configureMibSettings();
                    mibbrowser.browserUi.mbframe.settingsModel.setParametersForMibLoading();
                    setVisible(false);
                }
            }catch(FileNotFoundException fexcp)
            {
                // Reports a missing file that reached this outer level, with the exception's
                // message.
                Utils.err(SnmpUtils.getString("File Not Found :")+ fexcp.getMessage() );
            }catch(Exception exp)  
            {
                // Other failures show their message after passing it through SnmpUtils.getString.
                Utils.err(SnmpUtils.getString(exp.getMessage()) );
            }
        }
    }
    public LoadDialog()
    {
        // Packs the empty dialog. Every owner and the recent vector stay null until set, and the
        // components are built later by init.
        pack();
    }
    public LoadDialog(Applet a)
    {
        // The stored applet is used only by getParameter.
        applet = a;
        pack();
        // Closing this dialog disposes of it instead of only hiding it.
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }
    // the editor and renderer for the recentTable of selected mibs
    class RecentTableRenderer implements TableCellRenderer
    {
        
        /**
         * The table model stores the JCheckBox itself, so the stored component is returned as the
         * renderer, and its selected state is what the row shows.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
        {
            if(value == null) return null;
            return (Component)value;
        }
        
    }
    // lets the check boxes in the recentTable be toggled
    class RecentTableEditor extends DefaultCellEditor implements ItemListener
    {
        private JCheckBox button;
        public RecentTableEditor(JCheckBox checkBox)
        {
            super(checkBox);
        }
        /**
         * Edits the stored check box in place. The item listener is added so that one toggle ends
         * editing at once, and getCellEditorValue hands back the same box.
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
        {
            if(value == null)
                return null;
            button = (JCheckBox)value;
            button.addItemListener(this);
            return (Component)value;
        }
        
        /**
         * Removing the listener here stops the listeners added by earlier edits from piling up on
         * the same box. The box that goes back to the model keeps its new selected state.
         */
        public Object getCellEditorValue()
        {
            button.removeItemListener(this);
            return button;
        }
        /**
         * Called when the box changes state, so a single click commits the change to the model.
         */
        public void itemStateChanged(ItemEvent e)
        {
            super.fireEditingStopped();
        }
    }
    /***********************************************************************/
    /* This method reload the vector to get all recent mib files.
    /***********************************************************************/
    public void addRow(Vector vec)
    {
        // Only the stored reference is replaced; the table keeps its rows until the Open branch
        // rebuilds them from the new vector.
        recentMibsVector = vec;
    }
    /***********************************************************************/
    /* This method return a vector consists of recently used mibs.
    /***********************************************************************/
    public Vector loadedMib()
    {
        return recentMibsVector;
    }
    /**
     * Returns the text of each ticked row, which setUpGUI and the Open branch take from the path
     * part of an entry. An unticked table gives an empty vector.
     */
    public Vector getAllSelectedFiles()
    {
        Vector mibFiles = new Vector();
        int rows = recentTable.getRowCount();
        for(int i = 0 ; i < rows ; i++)
        {
            JCheckBox cb = (JCheckBox)recentTable.getValueAt(i,0);
            if(cb.isSelected())
                mibFiles.addElement(cb.getText());
        }
        return mibFiles;
    }
    
    /***********************************************************************/
    /* This method returns the file names of all recently loaded mibs.
    /***********************************************************************/
    
    public Enumeration getMibList()
    {
        // Returns the path part of every recent entry, in vector order, duplicates included.
        Vector modules = new Vector();
        int mibround = recentMibsVector.size();
        for(int roundcount = 0; roundcount < mibround; roundcount++)
        {
            StringTokenizer sToken = new StringTokenizer(
                    (String)recentMibsVector.elementAt(roundcount),"|");
            modules.addElement(sToken.nextToken());
        }
        return modules.elements();                                
    }
    /**
     * Sends a list request holding the directory path to the server and reads back a
     * newline-separated list. It returns null when there is no client, the client does not report
     * file read/write support, there is no reply, the reply code is not the expected one, or an
     * exception occurs.
     */
    private String[] listFiles(String directory)
    {
        DataInputStream  in = null;
        String reply = null;
        String[] fileList = null;
        try 
        {
            // The request is an int code followed by the path in modified UTF-8, built in memory
            // and sent as one byte array.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bos);
            
            // request: list files
            out.writeInt(1);
            out.writeUTF(directory);
            byte[] retval = bos.toByteArray();
            
            if(mibbrowser.browserUi.sasclient == null)
            {
                Utils.err(SnmpUtils.getString("Not connected to SAS server"));
                return fileList;
            }
            if(!SASClient.isFileReadWrite())
            {
                Utils.err(SnmpUtils.getString("Not connected to SAS server"));
                return fileList;
            }
            byte[] reqData = mibbrowser.browserUi.sasclient.clientCall(retval);
            
            if(reqData==null)
            {
                Utils.err(SnmpUtils.getString("Cannot List Remote Files") );
                return fileList;
            }
            in = new DataInputStream(new ByteArrayInputStream(reqData));
            
            // Any other reply code leaves reply null, so the method returns null.
            int opt = in.readInt();
            // reply: file list
            if(opt == 2)
            {
                reply = in.readUTF();
            }
        }catch(Exception e)
        {
            System.out.println(e);
            e.printStackTrace();
        }
        if(reply != null)
        {
            // Blank lines give no tokens, so an empty reply yields an array of length zero rather
            // than null.
            StringTokenizer st = new StringTokenizer(reply,"\n");
            int size  = st.countTokens();
            fileList = new String[size];
            for(int i = 0; i < size; i++)
            {
                fileList[i] = st.nextToken();
            }
        }
        return fileList;
    }
    /**
     * Asks the server whether the path is a directory. Every failure, including no client, no
     * reply or an unexpected reply code, gives false.
     */
    private boolean isDirectory(String filename)
    {
        boolean dir = false;
        DataInputStream  in = null;
        String reply = null;
        try 
        {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bos);
            
            // request: is directory
            out.writeInt(5);
            // Same framing as listFiles: an int request code, then the path written with writeUTF.
            out.writeUTF(filename);
            byte[] retval = bos.toByteArray();
            
            if(mibbrowser.browserUi.sasclient == null)
            {
                Utils.err(SnmpUtils.getString("Not connected to SAS server"));
                return false;
            }
            if(!SASClient.isFileReadWrite())
            {
                Utils.err(SnmpUtils.getString("Not connected to SAS server"));
                return false;
            }
            byte[] reqData = mibbrowser.browserUi.sasclient.clientCall(retval);
            
            if(reqData==null)
            {
                Utils.err(SnmpUtils.getString("Cannot List Remote Files") );
                return false;
            }
            in = new DataInputStream(new ByteArrayInputStream(reqData));
            
            int opt = in.readInt();
            // reply: is directory
            if(opt == 6)
            {
                reply = in.readUTF();
            }
        }catch(Exception e)
        {
            System.out.println(e);
            e.printStackTrace();
        }
        // new Boolean(String) is true only for "true", ignoring case, so any other reply text
        // counts as not a directory.
        if(reply != null)
            dir = new Boolean(reply).booleanValue();

        return dir;
    }
    public void setProperties(Properties prop){}
}

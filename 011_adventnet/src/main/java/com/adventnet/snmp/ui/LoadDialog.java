/*
 * Shows a dialog where the user types or browses for MIB files and loads them into the MIB tree of
 * either a MibBrowser or a standalone MibTree. Pressing OK or Enter in the text field splits the
 * entered string into module names, loads them, and records one "name|definition" entry per
 * module, which loadedMib() returns. Browse either fills the text field from a local file chooser
 * or opens a SasFileDialog when running as an applet. Load Options opens a settings window, and
 * its own OK button can switch a MibTree to loading from a database. The loading flag blocks
 * re-entry while a load runs, and setVisible clears it.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.awt.BorderLayout;
import java.awt.Color;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

/**
 * Both OK buttons show the same localized text, so they differ only in padding: two spaces for ok
 * and three for ok1. actionPerformed tells them apart by that exact padded command string.
 */
class LoadDialog extends JDialog implements ActionListener{

    JLabel label = new JLabel(SnmpUtils.getString("Enter the URL or filename for MIB file"));
    Font lfont=  SnmpUIUtils.getFont();
    JButton ok   = new JButton("  "+SnmpUtils.getString("OK")+"  ");
    JButton ok1  = new JButton("   "+SnmpUtils.getString("OK")+"   ");
    JButton close= new JButton(SnmpUtils.getString("Close"));
    JButton browse=new JButton(SnmpUtils.getString("Browse"));
    JTextField fileTF=new JTextField(40);
    /**
     * Holds one "module|definition" entry per loaded module; it is only filled when the dialog
     * serves a MibBrowser.
     */
    String [] loadmib =null;
    /**
     * Set while a load is in progress so that OK, Browse and Close clicks are ignored until it
     * finishes.
     */
    boolean loading = false;
    MibBrowser mibbrowser;
    MibTree tree;
    /**
     * Starting directory for the SasFileDialog, used in applet mode.
     */
    String prevdir = "/mibs";
    JFileChooser openDlg = null;
    SasFileDialog fdialog = null;
    MibSettingsPanel settingPanel = null;
    MbSettingsFrame browserFrame = null;
    JFrame frame = null;
    JButton option = null;
    private String currDir;
    private String currFile;
    
    /**
     * obj selects the target: a MibBrowser or a MibTree. Any other type leaves both null, so OK
     * just hides the dialog without loading.
     */
    public LoadDialog(Object obj,Frame main,String title){
	super(main, title);
	currDir = "."+File.separator+"mibs";
	currFile = "";
	if(obj instanceof MibBrowser){
	    mibbrowser = (MibBrowser)obj;
	}
        else if(obj instanceof MibTree){
            tree=(MibTree)obj;
        }
	this.getContentPane().setLayout(new BorderLayout());

	ok.setFont(lfont);
	ok1.setFont(lfont);
	close.setFont(lfont);
	browse.setFont(lfont);
	label.setFont(lfont);
	label.setForeground(Color.black);
	this.getContentPane().add("North",label);
	// Row 0 of the grid holds the text field, which stretches because weightx is 1, with Browse at
	// its natural size on the right. Row 1 holds the Load Options panel across both columns.
	fileTF.setMinimumSize(new Dimension(300,23));	
	fileTF.setPreferredSize(new Dimension(300,23));
	JPanel p1 = new JPanel();
	GridBagLayout gblayout = new GridBagLayout();
	GridBagConstraints gbcons = new GridBagConstraints();
	p1.setLayout(gblayout);
	gbcons.fill = GridBagConstraints.BOTH;
	gbcons.anchor = GridBagConstraints.EAST;
	gbcons.insets = new Insets(0,5,0,5);
	gbcons.gridwidth = GridBagConstraints.RELATIVE;
	gbcons.gridx=0;gbcons.gridy=0;
	gbcons.weightx=1.0;
	gblayout.setConstraints(fileTF,gbcons);
	p1.add(fileTF);
        gbcons.weightx=0.0;
        option =new JButton(SnmpUtils.getString("Load Options"));
        option.setFont(lfont);
        // Load Options is disabled when a SAS client is present and file read/write is not
        // allowed.
        if(mibbrowser != null){
            if(mibbrowser.browserUi.sasclient != null){
                SASClient client=mibbrowser.browserUi.sasclient; 
                if(!SASClient.isFileReadWrite())
                    option.setEnabled(false);
            }
        }
        option.addActionListener(this);
        JPanel p3 = new JPanel();
        p3.add(option);
	gbcons.insets = new Insets(0,0,0,5);
	gbcons.fill = GridBagConstraints.NONE;
	gbcons.gridx = 1; gbcons.gridy=0;
	gbcons.gridwidth = GridBagConstraints.REMAINDER;
        gblayout.setConstraints(browse,gbcons);
	p1.add(browse);
	gbcons.insets = new Insets(10,5,0,5);
        gbcons.gridwidth = 2;
        gbcons.fill = GridBagConstraints.BOTH;
        gbcons.gridx=0; gbcons.gridy=1;
        gblayout.setConstraints(p3,gbcons);
        p3.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),""));
        p1.add(p3);
	this.getContentPane().add("Center", p1);
	JPanel p2=new JPanel();
	p2.add(ok);
	p2.add(close);
	this.getContentPane().add("South", p2);
	this.getContentPane().setSize(650,125);
	ok.addActionListener(this);
	ok1.addActionListener(this);
	fileTF.addActionListener(this);
	close.addActionListener(this);
	if(mibbrowser!=null){
	    if(mibbrowser.applet!=null){
		String prot=mibbrowser.applet.getParameter("PROTOCOL");
		if(prot!=null){
		    // Browse is disabled when the applet's PROTOCOL parameter is "2"; the Browse handler
		    // shows the same limit as an HTTP message.
		    if(prot.trim().equals("2"))
			browse.setEnabled(false);
		}
	    }
	}
        if(mibbrowser != null){
            if(mibbrowser.browserUi.sasclient != null){
                SASClient client=mibbrowser.browserUi.sasclient; 
                if(!SASClient.isFileReadWrite())
                    browse.setEnabled(false);
            }
        }
	browse.addActionListener(this);
    }

    public void actionPerformed(ActionEvent evt)
    { 
	// A JTextField's action command is its own text, so Enter is recognized by its source rather
	// than by its command.
	if (evt.getActionCommand().equals("  "+SnmpUtils.getString("OK")+"  ") || evt.getSource().equals(fileTF))
	{	
	    if(loading)
		return;
	    URL codeBase=null;
	    loading = true;
	    this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	    try
	    {
		// An empty or blank entry reports an error and resets the cursor and flag, leaving the
		// dialog open.
		if(fileTF.getText().trim().equals("")){
		    Utils.err("\n"+SnmpUtils.getString("Enter the file Name of MibModule"));
		    this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		    loading = false;
		    return;
		}
		if(mibbrowser!=null){
		    String mibFile = fileTF.getText();
		    mibbrowser.browserUi.display.statusDisplay.append(SnmpUtils.getString("Loading MIBs ")+" "+mibFile+"\n");
		    mibbrowser.tree.addMibs(mibFile);
		    mibbrowser.browserUi.display.statusDisplay.append(SnmpUtils.getString("Done")+"\n");
		    // The delimiters are returned as tokens, so a double quote can group words that
		    // contain spaces. For example, a.mib "my dir/b.mib" gives the tokens a.mib, space,
		    // quote, my, space, dir/b.mib, quote, which end up as the two modules a.mib and my
		    // dir/b.mib.
		    StringTokenizer loadTokens=new StringTokenizer(mibFile," \"\t\n\r|",true);
		    Vector mods=new Vector();
		    int cn=loadTokens.countTokens();
		    for(int i=0;i<cn;i++)
		    {
			String tok=loadTokens.nextToken();
			if(tok.equals("\"")){
			    try
			    {
				tok="";	
				String  nxt=loadTokens.nextToken();
				// Each extra nextToken call also advances i, so the loop bound cn stays in step
				// with the tokens already consumed.
				i++;
				// An empty pair of quotes yields no module.
				if(nxt.equals("\"")) 
				    continue;
				while(true)
				{
				    tok=tok+nxt;
				    nxt=loadTokens.nextToken();
				    i++;
				    if(nxt.equals("\"")) 
					break;
				}
			    }
			    catch(Exception e){}
			}
			// Drops the delimiter tokens themselves, so only module names are collected.
			if (!tok.equals(" ") && !tok.equals("|") && !tok.equals("\"") && !tok.equals("\t")&& !tok.equals("\n")&& !tok.equals("\r")){
			    mods.addElement(tok);
			}
		    }
		    int cnt= mods.size();
		    loadmib =new String[cnt];
		    for(int k=0;k<cnt;k++)
		    {
			String current =(String)mods.elementAt(k);
			if(mibbrowser.applet==null)
			    loadmib[k]=current+"|"+mibbrowser.tree.mibOps.getModuleNameDefinition(current);
			else
			{
			    try{
				// In an applet, the module name is first resolved against the document base's
				// protocol, host and port. If that lookup throws, it falls back to the bare name.
				codeBase=new URL(mibbrowser.applet.getDocumentBase().getProtocol(),
						 mibbrowser.applet.getDocumentBase().getHost(),
						 mibbrowser.applet.getDocumentBase().getPort(),
						 "");
			    }catch(Exception e){
				System.out.println(SnmpUtils.getString("Exception :")+" "+e);
			    }
			    String domain=codeBase.toString();
			    try
			    {
				loadmib[k]=current+"|"+mibbrowser.tree.mibOps.getModuleNameDefinition(domain+current);
			    }catch (Exception er){
				loadmib[k]=current+"|"+mibbrowser.tree.mibOps.getModuleNameDefinition(current);
			    }
			}
		    }
		    mibbrowser.tree.repaint();
		} else if(tree!=null) {
		    tree.addMibs(fileTF.getText());
		    tree.repaint();
		}
	    }
	    catch (Exception e){
		// Both branches report the same message text. The cursor and flag are restored and the
		// dialog stays open, so the user can correct the entry.
		if(mibbrowser!=null) {
		    if(mibbrowser.mibOps.isLoadFromSerializedMibs())
			Utils.err( SnmpUtils.getString("Error loading MIB:")+" "+fileTF.getText()+"\n"+e);
		    else
			Utils.err(SnmpUtils.getString("Error loading MIB: ")+" "+fileTF.getText()+"\n"+e);
		}
		else if(tree!=null) {
		    if(tree.mibOps.isLoadFromSerializedMibs()) 
			Utils.err(SnmpUtils.getString("Error loading MIB: ")+" "+fileTF.getText()+"\n"+e);
		    else
			Utils.err(SnmpUtils.getString("Error loading MIB: ")+" "+fileTF.getText()+"\n"+e);
		}
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		loading = false;
		return;
	    }	
	    this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    // On success the dialog hides, and setVisible also clears the loading flag.
	    setVisible(false);
	}
	else if(evt.getActionCommand().equals(SnmpUtils.getString("Browse"))) {
	    if(loading) return;
	    if(evt.getSource()==browse){
		if(mibbrowser==null) fileDialog();
		else if(mibbrowser.applet==null) fileDialog();
		else {
                    try {
			// Inside an applet, the local file chooser is used only under the AppletViewer. If
			// reading the "browser" property fails, the PROTOCOL parameter decides between
			// refusing with a message for "2" and opening the SasFileDialog.
			if((System.getProperty("browser")).equals("sun.applet.AppletViewer"))
			    fileDialog();
			else 
			    sasDialog();
		    }catch(Exception ne) {
			String prot=mibbrowser.applet.getParameter("PROTOCOL");
			if(prot != null) {
			    if(prot.trim().equals("2")){
				JOptionPane.showMessageDialog(mibbrowser,SnmpUtils.getString("Browse Option is not supported with HTTP protocol. Enter the filename"),SnmpUtils.getString("Message"),JOptionPane.INFORMATION_MESSAGE);
				return;
			    }
			} 
			sasDialog();
		    }
		}
	    }
	}
	else if (evt.getActionCommand().equals(SnmpUtils.getString("Close"))){
	    if(loading)
		return;
	    setVisible(false);
	}
        else if(evt.getActionCommand().equals(SnmpUtils.getString("Load Options"))){
            if(mibbrowser != null) {
                // The MibBrowser settings frame is shared through browserModel: it is created and
                // positioned on first use, and refreshed on later uses. Tab index 1 is selected in
                // both cases.
                browserFrame = mibbrowser.browserModel.getSettingsFrame();
		if(browserFrame == null) {
		    browserFrame = new MbSettingsFrame(SnmpUtils.getString("MibBrowser Settings"),mibbrowser.snmptasks);
		    mibbrowser.browserModel.setSettingsFrame(browserFrame);
		    browserFrame.tabpanel.setSelectedIndex(1);
		    browserFrame.addComponentListener(mibbrowser.browserUi.getComponentAdapter());
		    browserFrame.setBounds(mibbrowser.browserUi.browserProperty.getMbSettingsWinPos());
		} else {
		    browserFrame.updateParams();
		    browserFrame.tabpanel.setSelectedIndex(1);
		    browserFrame.mibPanel.updateList();
		}
		browserFrame.setVisible(true);
            }
	    else if(tree != null){
		// The MibTree settings window, which holds the panel and the ok1 button, is built once and
		// only re-shown after that.
		if(settingPanel == null){
		    settingPanel = new MibSettingsPanel(tree);
		    frame =new JFrame();
		    frame.setTitle(SnmpUtils.getString("Mib Settings"));
		    JPanel panel = new JPanel();
		    panel.add(ok1);
		    frame.getContentPane().setLayout(new BorderLayout());
		    frame.getContentPane().add(settingPanel,BorderLayout.NORTH);
		    frame.getContentPane().add(panel,BorderLayout.SOUTH);
		    frame.pack();
		    frame.setVisible(true);
		}
		else
		    frame.setVisible(true);
	    }
        }
	else if (evt.getActionCommand().equals("   "+SnmpUtils.getString("OK")+"   ")){
            // Database parameters apply only when the settings panel is enabled. A blank driver or
            // URL, or a failed initJdbcParams, returns early and leaves the settings window open.
            if(tree != null && settingPanel.enabled){
                String driverName = settingPanel.getDriverName();
                String url = settingPanel.getUrl();
                if(driverName.equals("") || url.equals("")){
                    JOptionPane.showMessageDialog(settingPanel,SnmpUtils.getString("Enter the Database Parameters"),SnmpUtils.getString("Error Message"),JOptionPane.ERROR_MESSAGE);
                    return;
                }
		// Backslashes in the URL are turned into forward slashes before the connection is set up.
		url=url.replace('\\','/');
                String userName = settingPanel.getUserName();
                String passwd = settingPanel.getPassword();
                try{
                    tree.initJdbcParams(driverName,url,userName,passwd);
                }catch(Exception e){
                    System.err.println( SnmpUtils.getString("Error in getting Database connection. Please check the Jdbc Params: ")+" " +e);
                    return;
                }
                tree.mibOps.setLoadFromDatabase(true);
            }
	    frame.setVisible(false);
	}
	
    }

    /**
     * Creates the chooser once. Its starting directory is ./mibs, or ../mibs if ./mibs is missing,
     * or "." if neither exists. Later calls reuse the chooser as it was left.
     */
    private void fileDialog(){
        
	if(openDlg==null) {
          openDlg = new JFileChooser();
	    
	    openDlg.setDialogTitle(SnmpUtils.getString("Load MIB File"));
	    if(currDir != null) {
		// fall back to ../mibs when the default ./mibs directory is missing
		if(currDir.equals("./mibs") || currDir.equals(".\\mibs")) {
		    File dir =new File(currDir);
		    if(!dir.exists()) {
			String dummyStr="..";
			dummyStr = dummyStr+File.separator+"mibs";
			currDir = dummyStr;
		    }
		}
		File dir =new File(currDir);
		if(dir.exists()) {
		    openDlg.setCurrentDirectory(dir);
		} else {
		    openDlg.setCurrentDirectory(new File("."));
		}
	    }
	    else {
		openDlg.setCurrentDirectory(new File("."));
	    }
	    openDlg.addChoosableFileFilter(openDlg.getAcceptAllFileFilter());
	} else
	    openDlg.setVisible(true);

	int option;
	openDlg.setMultiSelectionEnabled(true);
	option = openDlg.showOpenDialog(this);
	if (option == JFileChooser.APPROVE_OPTION) {  
	    File filenames[];
	    filenames =  openDlg.getSelectedFiles();
	    if(filenames == null)
		return;
	    // Falls back to the single selected file when the multi-selection array comes back empty.
	    if(filenames.length == 0 ) {
		filenames = new File[1];
		filenames[0] = openDlg.getSelectedFile();
	    }
	    StringBuffer buf=new StringBuffer();
	    String file = "";
	    for(int i = 0; i< filenames.length; i++){
		currFile = filenames[i].getName();
		currDir = (openDlg.getCurrentDirectory()).toString();
		if(currDir!=null && currFile!=null) {
		    // Directory without a separator at the end
		    if(!currDir.endsWith(File.separator))
			currDir=currDir.trim()+File.separator;
		    // Each path is currDir plus a separator plus the name, quoted if it contains a space,
		    // and paths are joined with spaces. This matches the tokenizing in actionPerformed, so
		    // chooser results load as separate modules.
		    file =currDir+currFile;
		    if(file.indexOf(" ") != -1) {
			file ="\""+file+"\"";
		    }
		} 
		buf.append(file+" ");
	    }
	    fileTF.setText(new String(buf));
	}
    }
    /**
     * Returns null until a load through a MibBrowser has succeeded at least once.
     */
    public String[] loadedMib()
    {
	if(loadmib!=null)
	    return loadmib;
	else return null;
    }
    private void sasDialog(){
	if(mibbrowser!=null) {
	    // A new SasFileDialog is built on each call and owned by this dialog, which is the
	    // top-level ancestor of browse. Closing its window drops the reference.
	    fdialog =new SasFileDialog(mibbrowser.applet,(LoadDialog)(browse.getTopLevelAncestor()));
	    fdialog.addWindowListener( new WindowAdapter() {
		    public void windowClosing(WindowEvent we) {
			fdialog=null;
		    }
		});
	    fdialog.init();
	    fdialog.setSize(new Dimension(500,380));
	    fdialog.setDirectory(prevdir);
	    Utils.centerWindow(fdialog);
	    fdialog.show();

	}	
    }
    /**
     * Always clears loading, so a dialog that is hidden and shown again accepts OK even if an
     * earlier flag was left set.
     */
    public synchronized void setVisible(boolean showFlag) {
	loading = false;
	super.setVisible(showFlag);
    }        
}

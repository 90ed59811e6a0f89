/*
 * Builds the Swing panel of an SNMP MIB browser: a menu bar and vertical toolbar above a split
 * pane that holds the MIB tree on the left and the display panel on the right. Menu, toolbar,
 * popup and debug-window commands all go to actionPerformed, which matches the action command
 * against localized strings and hands SNMP work to SnmpTasks and MIB load, unload and search work
 * to DefaultMibBrowserModel. A list of recently loaded MIBs is kept in three forms at once:
 * mibHashtable maps menu key to file name, the File menu shows the keys from index 8, and
 * "MibFiles.store" keeps "file|key" lines. That store is a local file on the desktop and is read
 * and written through SASClient in an applet. A debug window also hosts an SNMP decoder that turns
 * hex dumps into decoded text. setModel must run before setup, because setup takes the tree and
 * tasks from the model.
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
import java.awt.Container;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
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
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * <CODE>MibBrowserUI </CODE> represents the User Interface part of the MibBrowser .<BR>
 * It is a collective representation of the separate panels such as MbDisplayPanel, MibTree and the Menu toolbar used by MibBrowser.
 * The SnmpTasks are delegated the task of initiating the SNMP actions and displaying the results.
 * @see SnmpTasks
 * @see MbDisplayPanel
 * @see MibTree
 * @see MbSettingsFrame
 * @see TrapViewer
 */
class MibBrowserUI extends JPanel implements ActionListener ,DebugInterface , SearchListener , VetoableChangeListener , TreeSelectionListener, ItemListener , MouseListener{

       /**
        * Supplies and records window bounds for the load dialog, settings frame, debug window and
        * table frame. It is created in setup, so those windows rely on setup having run first.
        */
       BrowserProperty browserProperty=null;
       JSplitPane splitPane=null;
       DefaultMibBrowserModel browserModel = null;
       MibDescription mibdescr=null;
       MbDisplayPanel display=new MbDisplayPanel();
       SnmpTasks snmptasks;
       /**
        * Maps each recent-MIB menu key, which is also the menu item's text, to the file name that
        * was loaded for it. It is filled from the config, trimmed by addMibMenu once more than
        * five entries exist, and read by the recent-entry branch and by Load All MIBs.
        */
       Hashtable mibHashtable=null;
       /**
        * Holds the keys already written to the config, so writeToConfig can choose between
        * appending a new line and reordering an existing one.
        */
       Vector  moduleVector=null;
       /**
        * Holds the full "file|key" config lines in file order, with the most recently used entry
        * last; reWriteConfig writes it back in that order.
        */
       Vector pathModuleVector=null;
       TrapViewer trap=null;
       MibTree tree=null;
       FindDialog findDialog = null;
       Applet applet=null;
       /**
        * Request code written first in the message that readAppletConfig sends through SASClient,
        * followed by the file name.
        */
       static int GET_FILE_REQ = 3;
       /**
        * Response code that readAppletConfig expects at the start of the SASClient reply before it
        * reads the file text.
        */
       static int GET_FILE_RESP = 4;
       SASClient sasclient = null;
       LoadDialog load = null; 
       URL helpurl=null;
       Vector selComp=null;

       /**
        * Append-mode writer on the config file, opened once by writeToConfig and kept open so
        * later entries go to the same stream.
        */
       BufferedWriter be = null;
       /**
        * Reader on the config file; readFromConfig opens it only if it is still null, so a second
        * call continues from where the first stopped.
        */
       BufferedReader br = null;

       /**
        * While true, every tree selection change in valueChanged calls showMibDescription again so
        * the description window follows the selection.
        */
       boolean descriptionOpen=false;

       Font lfont=SnmpUIUtils.getFont();
       String settingsTitle = SnmpUtils.getString("MibBrowser Settings");
       JMenuBar menuBar=null;
       ToolBar toolbar=null;

       public static final int SHOW_MIB_DESCRIPTION  = 0;
       public static final int SHOW_RESULT_DISPLAY   = 1;
       public static final int SHOW_MULTI_VARBIND    = 2;

       /**
        * Current lower-panel mode, one of the three SHOW_ constants; setMibBrowserDisplayView
        * stores an unknown value as SHOW_MIB_DESCRIPTION.
        */
       int view = SHOW_MIB_DESCRIPTION;

        JDialog adlg=null;
        JFrame debugWindow=null;
        JPanel debugPanel=null;
        JPanel decodePanel=null;
        JScrollPane scrollPanel1=null;
        JTextField fileField=null;
        JTextArea hexArea=null;
        SnmpDecoder decoder=null;
        JTextArea debugText=null;
        JTextArea decodeText=null;
        JFrame describeWindow=null;
        JTextArea describeText=null;

        MbSettingsFrame mbframe=null;

        String graphType=SnmpUtils.getString("Line Graph");

        /**
         * tempOid and tempVal hold the OID and value fields saved by Edit, so Cancel can put them
         * back after a varbind was loaded for editing.
         */
        String tempOid="";
        String tempVal="";

	JFileChooser saveDlg=null;
        private String m_sCurrFile="";
        private String m_sCurrDir="";

        JDialog trapParserFrame;
        TrapParserBean trapParser=null;

        private ImageIcon debugIcon=null;
        private ImageIcon decoderIcon=null;

   /* Menu items */
   JMenu fileMenu=null;
   JMenuItem loadItem=null;
   JMenuItem unloadItem=null;
   JMenuItem unloadallItem=null;
   JMenuItem saveItem=null;
   JMenuItem printItem=null;
   JMenuItem mibmenu=null;
   JMenuItem loadallItem = null;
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
      JMenuItem setItem=null;
      JMenuItem stopItem=null;
      JMenuItem clearItem=null;

   JMenu helpMenu=null;
      JMenuItem helpItem=null;
      JMenuItem aboutItem=null;

   //ToolBar Items

   JButton[] buttons=null;

   /**
    * The three debug-toolbar buttons (save, print, decoder toggle); in an applet only index 2 is
    * filled because the save and print buttons are never created.
    */
   JButton[] dbuttons=new JButton[3];
   /**
    * Node last chosen in the tree, set in valueChanged and cleared after a single-module unload;
    * showMibDescription falls back to the OID field when it is null.
    */
   NodeData selectedNode=null;

   Vector tempModVector=new Vector();
   String searchString=null;
   NodeSystemTreeModel model;
   private Vector nodeNameVec=new Vector();

   private String partStr=null;

   private boolean isCaseSens=false;
   private boolean isWholeWord=false;

      /* *
       * Path of the selected Node.
       */
      TreePath selPath;

   JPopupMenu menu=null;
   /**
    * Cache for the java.awt.Frame class used with getAncestorOfClass; it is loaded through
    * loadClass the first time a dialog needs a parent frame.
    */
   static Class frameClass;

   /**
    * Desktop constructor: applet stays null, so config is read from and written to the local
    * "MibFiles.store" and save and print stay enabled.
    */
   MibBrowserUI(){
        if (mibHashtable == null ) {
            mibHashtable = new Hashtable();
        }
   }

   /**
    * Applet constructor: besides storing the applet it obtains a SASClient, which the applet needs
    * for every config read and write.
    */
   MibBrowserUI (Applet a) {
        if (mibHashtable == null ) {
            mibHashtable = new Hashtable();
        }
        applet=a;
         try {
      // Reuses the client SnmpAPI already holds; only when there is none is a new one created for
      // this applet and started. Any failure is printed and leaves sasclient as it was.
      sasclient =  SnmpAPI.getSASClient();
      if (sasclient == null) {
          sasclient = new SASClient(applet,true);
          sasclient.start();
      }
       }catch(Exception e) {
             System.err.println(SnmpUtils.getString("Error :")+" "+e.getMessage());
       }
   }

   /* *
    * Overides the standard implementation of ActionPerformed method in the ActionListener class for
    * processing the events from the Menu items and the Toolbar.It delegates the task for the actual
    * performing of the SNMP tasks to SnmpTasks class.
    *
    */

   public void actionPerformed(ActionEvent pEvent)
   {
        // Load MIB: the dialog is parented to the enclosing Frame when one exists, otherwise to a
        // new Frame.
        if (pEvent.getActionCommand().equals(SnmpUtils.getString("Load MIB"))) {
          if (load == null ){
              Frame fr = (Frame)SwingUtilities.getAncestorOfClass((frameClass!=null)?frameClass:(frameClass = loadClass("java.awt.Frame")), this);
              if (fr == null) {
                  fr = new Frame();
              }

              // Built only on the first request; later requests just show the same dialog again.
              // Its move and resize events are recorded through LocalComponentAdapter.
              load = new LoadDialog(browserModel.getMibBrowser(), fr, SnmpUtils.getString("Load Mib Dialog"));
              load.addComponentListener(new LocalComponentAdapter());
              load.addWindowListener(new LoadDialogWindowListener(this));
              load.setBounds(browserProperty.getMibDialPos());
          }
          load.setVisible(true);
        }
        else if (pEvent.getActionCommand().equals(SnmpUtils.getString("Load All MIBs"))) {
            // Load All MIBs reuses the model's settings frame, or creates and registers one so its
            // MIB list can be read; an existing frame refreshes that list first.
            mbframe = browserModel.getSettingsFrame();
            if ( mbframe == null) {
                    mbframe = new MbSettingsFrame(settingsTitle,snmptasks);
                    browserModel.setSettingsFrame(mbframe);
                    mbframe.addComponentListener(new LocalComponentAdapter());
                    mbframe.setBounds(browserProperty.getMbSettingsWinPos());
            } else {
                    mbframe.mibPanel.updateList();
            }

            Object data = null;
            Enumeration mod = null;
            // An applet whose PROTOCOL parameter is "2" loads the file names stored in
            // mibHashtable; every other case loads the names listed in the settings frame's MIB
            // panel.
            if ( applet != null) {
                String type = applet.getParameter("PROTOCOL");
                if (( type != null ) && ( type.trim().equals("2"))) {
                    mod = mibHashtable.elements();
                } else {
                    mod = mbframe.mibPanel.getMibList();
                }
            } else {
                    mod = mbframe.mibPanel.getMibList();
            }

            if (mod != null) {
                while (mod.hasMoreElements()) {
                 String mib = (String)mod.nextElement();
                 String val = mib;
                 // Names with a space are wrapped in double quotes before being passed to addMibs,
                 // while the unquoted name is kept in mib for the lookup below.
                 if (val.indexOf(" ") != -1) {
                     val = "\""+val+"\"";
                 }
                 // A failure on one MIB is reported and the loop moves on to the next name, so one
                 // bad file does not stop the rest.
                 try {
                     tree.addMibs(val);
                 } catch (Exception e) {
                    Utils.err("Loading Mibs Failed "+e);
                 }
                 Object key = null;
                 // This looks up the menu key whose stored file equals the name just loaded; if
                 // nothing matches, the menu and the store are left as they are.
                 Enumeration keys = mibHashtable.keys();
                 while (keys.hasMoreElements()) {
                    Object candidate = keys.nextElement();
                    if (((String)mibHashtable.get(candidate)).equals(mib)) {
                        key = candidate;
                        break; 
                    }
                 }
                 // When a recent-menu key matches, that entry moves to the top of the File menu
                 // and its "file|key" line moves to the end of the config.
                 if (key != null ) {
                     reArrangeMenu((String)key);
                     reWriteConfig(mib+"|"+(String)key);
                 }
                }
            }
        } else if (pEvent.getActionCommand().equals(SnmpUtils.getString("UnLoad MIB"))) {
            if (tree != null ) {
                try {
                    if (tree.getSelectedMibModule() != null) {
                        // Starts as 1, the value of JOptionPane.NO_OPTION, so nothing is unloaded
                        // unless a confirmation dialog is shown and answered Yes.
                        int opt = 1;
                        if (tree.getSelectedMibModule() instanceof MibModule) {
                            opt = JOptionPane.showConfirmDialog(this, SnmpUtils.getString("Do you want to unload ")+" "+tree.getSelectedMibModule().getName()+"?", SnmpUtils.getString("Confirm Unload"), JOptionPane.YES_NO_OPTION);
                        } else if (tree.isGlobalView) {
                            if (tree.getSelectedMibNode() instanceof MibNode) {
                               opt = JOptionPane.showConfirmDialog(this, SnmpUtils.getString("Do you want to unload the MIBs?"), SnmpUtils.getString("Confirm Unload"), JOptionPane.YES_NO_OPTION);
                            }
                        }
                        if (opt == JOptionPane.YES_OPTION) {
                            // After unloading, the OID field, selected node and description fields
                            // are cleared so none of them refers to the removed module.
                            browserModel.deleteMib(tree);
                            display.oid.setText("");
                            selectedNode=null;
                            removeMibDescription();
                        }
                    } else {
                        // With nothing selected the command unloads every module, but first warns
                        // and stops if no modules are loaded.
                        if ( !(tree.mibOps.getMibModules()).hasMoreElements()){
                                 JOptionPane.showMessageDialog(this, SnmpUtils.getString("No MIBs loaded"),SnmpUtils.getString("Warning Message"),JOptionPane.INFORMATION_MESSAGE);
                                return;
                        }
                        int opt = JOptionPane.showConfirmDialog(this, SnmpUtils.getString("Do you want to unload the MIBs?"), SnmpUtils.getString("Confirm Unload"), JOptionPane.YES_NO_OPTION);
                        if (opt == JOptionPane.YES_OPTION) {
                            browserModel.deleteMibs(tree);
                            display.oid.setText("");
                            removeMibDescription();
                        }
                    }
                } catch (Exception e) {
                    Utils.err(SnmpUtils.getString("Unloading MibModule(s) Failed: ")+" "+e.getMessage());
                    if (snmptasks.getDebug() ) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (pEvent.getActionCommand().equals(SnmpUtils.getString("UnLoad All MIBs"))) {
            // UnLoad All MIBs works like the no-selection unload case: a warning when nothing is
            // loaded, then a confirmation before deleteMibs.
            if (tree != null) {
                if ( !(tree.mibOps.getMibModules()).hasMoreElements()){
                     JOptionPane.showMessageDialog(this, SnmpUtils.getString("No MIBs loaded"),SnmpUtils.getString("Warning Message"),JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                try {
                    int opt =  JOptionPane.showConfirmDialog(this, SnmpUtils.getString("Do you want to unload the MIBs?"), SnmpUtils.getString("Confirm Unload") , JOptionPane.YES_NO_OPTION);
                    if (opt == JOptionPane.YES_OPTION) {
                        browserModel.deleteMibs(tree);
                        display.oid.setText("");
                        removeMibDescription();
                    }
                } catch (Exception e) {
                    Utils.err(SnmpUtils.getString("Unloading MibModules Failed: ")+" "+e.getMessage());
                }
            }
        }
          else if (pEvent.getActionCommand().equals(SnmpUtils.getString("Save Results As...")))
          {
           if (applet!=null)
          {
                JOptionPane.showMessageDialog(this, SnmpUtils.getString("MibBrowser Applet does not save\n MibBrowser results into files"), SnmpUtils.getString("Warning Message"), JOptionPane.INFORMATION_MESSAGE);
                        return;
                }
	   	    // The file chooser is created once and shared with the debug-message save; the first
	   	    // time it starts in the working directory with "Results.txt" proposed.
	   	    if (saveDlg == null) {
		      	saveDlg = new JFileChooser();
		        saveDlg.setDialogTitle(SnmpUtils.getString("Save MibBrowser Results As..."));
		                saveDlg.setCurrentDirectory(new File(System.getProperty("user.dir")));
        			File f = new File("Results.txt");
              			saveDlg.setSelectedFile(f);
        		 } else {
              			saveDlg.setDialogTitle(SnmpUtils.getString("Save MibBrowser Results As..."));
	          	}
	                saveDlg.setVisible(true);
			// Loops so that answering No to the overwrite question (or closing that dialog) shows
			// the chooser again; a cancelled chooser or a null selection ends the command.
			while (true) {
				int selVal = saveDlg.showSaveDialog(this);
				if (selVal == JFileChooser.APPROVE_OPTION) {
				        File selFile = saveDlg.getSelectedFile();
				        if (selFile == null) {
					     return;
					}
				        m_sCurrFile = selFile.getName();
				        m_sCurrDir = saveDlg.getCurrentDirectory().toString();
				        File testFile = new File(m_sCurrDir, m_sCurrFile);
					if (testFile.exists()) {
		 		       	       	   String[] options={"Yes","No"} ;
					  	   int opt=JOptionPane.showOptionDialog(this,SnmpUtils.getString("File already exists.\nDo you want to replace it?"),SnmpUtils.getString("Warning Message"), JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null,options,options[0]);
			     		  	   // The options array puts "Yes" at index 0, and showOptionDialog
			     		  	   // returns that index, so 0 equals YES_OPTION; any other return,
			     		  	   // including -1 when the dialog is closed, asks again.
			     		  	   if (opt != JOptionPane.YES_OPTION) {
					      		continue;
					   	   }
					}
					// The result text is written on a separate TextWriter thread, so the event
					// thread returns at once.
					new TextWriter(testFile,display.statusDisplay.getDocument()).start();
					return;
				} else {
					return;
                                }
			 }
    	}

	else if (pEvent.getActionCommand().equals(SnmpUtils.getString("Print Results...")))
          {
              try{
                   JFrame x=null;
                   // The top-level ancestor may be absent or not a JFrame; the cast failure is
                   // swallowed and a new JFrame becomes the print dialog's owner.
                   try{
                     x=(JFrame)this.getTopLevelAncestor();
                   }catch(Exception e){}
                   if(x==null)
                       x=new JFrame();
                 // getPrintJob returns null when the user cancels the print dialog, so printing
                 // only starts when a job and its Graphics exist.
                 PrintJob paper=this.getToolkit().getPrintJob(x, SnmpUtils.getString("Print MibBrowser Results"), null);
                 if(paper!=null){
                 Graphics g=paper.getGraphics();
                       if(g!=null) {
                          Thread TextPrinter=new TextPrinter(g,paper,display.statusDisplay.getDocument());
                          TextPrinter.start();
                       }
                 }
              }catch(Exception e){
                Utils.err(SnmpUtils.getString("Print error: ")+" "+e.getMessage());
        	   if (snmptasks.getDebug()) {
               		e.printStackTrace();
                   }
                return;
              }
          }
       else if (pEvent.getActionCommand().equals(SnmpUtils.getString("Description")))
       {
          showMibDescription();
       }
       else if (pEvent.getActionCommand().equals(SnmpUtils.getString("Get")))
       snmptasks.get();
            else if (pEvent.getActionCommand().equals(SnmpUtils.getString("GetNext")))
       snmptasks.getnext();
            else if (pEvent.getActionCommand().equals(SnmpUtils.getString("Set")))
       snmptasks.set();
            else if (pEvent.getActionCommand().equals(SnmpUtils.getString("Trap Viewer")))
       {
         JFrame jf=new JFrame();
         jf.setIconImage((createImageIcon("trapviewer.png")).getImage());
             jf.setTitle(SnmpUtils.getString("TrapViewer"));
         trap = new TrapViewer(applet);
             trap.setMibOperations(browserModel.getMibOperations());
         trap.setDebugInterface(this);
         jf.getContentPane().add(trap);
         jf.pack();
         jf.addWindowListener(new TrapViewerWindowListener());
         jf.setVisible(true);
       }
       else if (pEvent.getActionCommand().equals(SnmpUtils.getString("Graph")))
       {
               // Graph needs either a selected tree node or OID text, and the OID text must then
               // resolve through getSnmpOID before a graph dialog opens.
               if(tree.getSelectedMibNode()==null && display.oid.getText().trim().equals(""))
               {
                   JOptionPane.showMessageDialog(this, SnmpUtils.getString("OID Not Specified"),SnmpUtils.getString("Warning Message"),JOptionPane.ERROR_MESSAGE);
                   return;
               }
                if (tree.mibOps.getSnmpOID(display.oid.getText().trim()) == null) {
                    Utils.err("Error . Invalid OID Format : "+display.oid.getText().trim());
                    return;
                }
           Thread graph=null;
           Thread frame=null;
           // The stored graph type, set by setGraphType, chooses between the line-graph and the
           // bar-graph dialog.
           if(graphType==SnmpUtils.getString("Line Graph")){
              new GraphDialog(browserModel.getMibBrowser()).setIconImage((createImageIcon("graph.png")).getImage());
           } else {
                  new BarDialog(browserModel.getMibBrowser()).setIconImage((createImageIcon("graph.png")).getImage());
          }
        }
	else if (pEvent.getActionCommand().equals(SnmpUtils.getString("Line Graph")))
	{
	   new GraphDialog(browserModel.getMibBrowser()).setIconImage((createImageIcon("graph.png")).getImage());
	}
	else if (pEvent.getActionCommand().equals(SnmpUtils.getString("Bar Graph")))
	{
	   new BarDialog(browserModel.getMibBrowser()).setIconImage((createImageIcon("graph.png")).getImage());
	}
       else if (pEvent.getActionCommand().equals(SnmpUtils.getString("Snmp Table")))
          {
                       // Column OIDs are collected only when more than one node is selected; with
                       // a single selection oids stays null and the single-OID path below is used.
                       String[] oids=null;
                       Vector pathInfo = browserModel.getPathInfo();
                       if (pathInfo != null ) {
                           if ( pathInfo.size() >1){
                              oids = new String[pathInfo.size()];
                              for ( int i=0; i <pathInfo.size(); i++) {
                                   oids[i] = ((MibNode)pathInfo.elementAt(i)).getOIDString();
                              }
                           }
                       }

                       // A host must be chosen before anything else is built, because the table
                       // panel is given that host straight away.
                       if((String)display.host.getSelectedItem()==null || ((String)display.host.getSelectedItem()).trim().equals(""))
                       {
                           JOptionPane.showMessageDialog(this,SnmpUtils.getString("HostName should be entered"), SnmpUtils.getString("Warning Message"),JOptionPane.ERROR_MESSAGE);
                           return;
                       }
                       SnmpTablePanel panel = new SnmpTablePanel(applet);
                       JButton button=new JButton("  "+SnmpUtils.getString("Close")+"  ");

                       button.setFont(lfont);
                       panel.tablebeanui.buttonpanel1.addButton(button);

                       JFrame tableframe = new JFrame(SnmpUtils.getString("SNMP Table"));
                       tableframe.setIconImage(((createImageIcon("table.png")).getImage()));
                       tableframe.getContentPane().setLayout(new GridLayout(1,0));
                       tableframe.getContentPane().add(panel);
                       tableframe.setBounds(browserProperty.getTableWinPos());
                       panel.setTargetHost((String)display.host.getSelectedItem());
                       panel.setCommunity(display.community.getText());
                       // A blank write community is passed to the table panel as "public".
                       if ( display.writeCommunity.getText().equals("")) {
                            panel.setWriteCommunity("public");
                       } else {
                             panel.setWriteCommunity(display.writeCommunity.getText());
                       }
                       panel.setTargetPort(snmptasks.getTargetPort());
                       panel.setRetries(snmptasks.getRetries());
                       panel.setTimeout(snmptasks.getTimeout());
                       String tableOID = null;
                       if ( display.oid.getText().trim().equals("")) {
                            JOptionPane.showMessageDialog(this,SnmpUtils.getString("Table OID should be specified"), SnmpUtils.getString("Warning Message"),JOptionPane.ERROR_MESSAGE);
                            tableframe.dispose();
                            tableframe = null;
                            panel = null;
                            return;
                       }
                       // Resolves the table OID: a table node is used as typed, a node whose
                       // grandparent is a table (a column under an entry) uses that grandparent,
                       // and any other node uses its own name.
                       MibNode mn;
                       try{
                           mn = tree.mibOps.getMibNode(tree.mibOps.getSnmpOID(display.oid.getText().trim()));
                           if (mn == null) {
                               Utils.err(SnmpUtils.getString("Error . Invalid Table OID "));
                               return;
                           }
                           if (mn.isTable()) {
                               panel.setTableOID(display.oid.getText().trim());
                           } else if (mn.getParent().getParent() != null) {
                               if (mn.getParent().getParent().isTable()) {
                                    panel.setTableOID(mn.getParent().getParent().toString());
                               } else {
                                    panel.setTableOID(mn.toString());
                               }
                          } else {
                              panel.setTableOID(mn.toString());
                          }
                       } catch(Exception e) {
                           // For exception text that contains "com.", only the part from its last
                           // occurrence is shown; the half-built frame and panel are then dropped.
                           if (e.toString().indexOf("com.") != -1) {
                               String exception = e.toString().substring(e.toString().lastIndexOf("com."));
                               Utils.err(SnmpUtils.getString("Error: ")+" "+exception);
                           } else {
                               Utils.err(SnmpUtils.getString("Error: ")+" "+e.getMessage());
                           }
                           tableframe.dispose();
                           tableframe = null;
                           panel = null;
                           return;
                       }


                       // Several selected columns of one table become the column list; the panel's
                       // column count is set only for fewer than 5 columns, so 3 selected columns
                       // show 3 columns.
                       if ( oids != null && mn.isTable() == false && mn.getParent().getParent() != null && mn.getParent().getParent().isTable()) {
                                if ( oids.length < 5 ) {
                                     panel.setTableViewColumnCount(oids.length);
                                }
                                panel.setObjectIDList(oids);
                       } else {
                                // Otherwise the typed OID is used as a one-column list, but only
                                // if its node is a column, meaning its grandparent is a table.
                                MibNode dNode = null;
                                String dOID[] = new String[1];
                                dNode = tree.mibOps.getMibNode(tree.mibOps.getSnmpOID(display.oid.getText().trim()));
                                if ( dNode != null ) {
                                      if (dNode.getParent().getParent() != null && dNode.getParent().getParent().isTable()) {
                                          dOID[0] = display.oid.getText().trim();
                                          panel.setTableViewColumnCount(1);
                                          panel.setObjectIDList(dOID);
                                      }
                                }
                       } 
                       // The title uses the table OID the panel ended up with, after the
                       // resolution above.
                       tableframe.setTitle(SnmpUtils.getString("SNMP Table - ")+" "+panel.getTableOID());
                       tableframe.addWindowListener(new SnmpTableWindowListener());
                       button.addActionListener(new SnmpTableCloseListener());
                       tableframe.setVisible(true);
         }
         else if (pEvent.getActionCommand().equals(SnmpUtils.getString("Stop")))
         snmptasks.stopPoll();
         else if (pEvent.getActionCommand().equals(SnmpUtils.getString("Clear Result Display")))
         display.statusDisplay.setText("");
	 else if (pEvent.getActionCommand().equals(SnmpUtils.getString("Set MIB Browser Parameters")) || pEvent.getActionCommand().equals(SnmpUtils.getString("Settings")))
	 {
        // Both settings commands reuse the model's settings frame; an existing one reloads its
        // parameters and MIB list before it is shown.
        mbframe = browserModel.getSettingsFrame();
                if ( mbframe == null) {
	             mbframe = new MbSettingsFrame(settingsTitle,snmptasks);
		     browserModel.setSettingsFrame(mbframe);
                     mbframe.addComponentListener(new LocalComponentAdapter());
                     mbframe.setBounds(browserProperty.getMbSettingsWinPos());
                } else {
                     mbframe.updateParams();
                     mbframe.mibPanel.updateList();
                }
                mbframe.setVisible(true);
	 }

         else if (pEvent.getActionCommand().equals(SnmpUtils.getString("Find Node")))
         {
                 // The find dialog is created once and kept; this panel is registered as its
                 // search listener so findNext forwards searches to the model.
                 if(findDialog == null)
                        findDialog=new FindDialog((JFrame)SwingUtilities.getAncestorOfClass((frameClass!=null)?frameClass:(frameClass = loadClass("java.awt.Frame")), this), tree);
		 findDialog.addSearchListener(this);

                 Utils.centerWindow(findDialog);
                 findDialog.show();
                 findDialog.requestFocus();
         }
         else if (pEvent.getActionCommand().equals(SnmpUtils.getString("Debug")))
         {
                 // The debug window and both of its cards are built only on the first Debug
                 // command; later commands just turn debugging on and show it again.
                 if(debugWindow==null)
                 {
                   debugWindow=new JFrame(SnmpUtils.getString("Debug"));
                   debugWindow.setIconImage(debugIcon.getImage());
                   debugWindow.addWindowListener(new DebugWindowListener(this));
                   debugWindow.addComponentListener(new LocalComponentAdapter());
                   debugWindow.setBounds(browserProperty.getDebugWinPos());
                   debugWindow.toFront();
                   ToolBar dbuttonbar=setUpDebugToolBar();

        decodePanel=new JPanel();
        GridBagLayout gridbag=new GridBagLayout();
        decodePanel.setLayout(gridbag);
        GridBagConstraints c= new GridBagConstraints();
        c.fill=GridBagConstraints.BOTH;

        // the file row is only offered outside the applet
        if ( applet == null ) {

        // Row 0 of the decoder grid: label, a text field that stretches with weightx 1, and a
        // Browse button. This row exists only outside an applet.
        JComponent label=new JLabel(SnmpUtils.getString("File URL ")+" ");
        label.setFont(lfont);
        label.setForeground(Color.black);
        c.weightx=0.0;
        c.gridx=0;
        c.gridy=0;
        c.insets=new Insets(5,0,0,0);
        gridbag.setConstraints(label,c);
        decodePanel.add(label);

        fileField=new JTextField();
        fileField.addActionListener(this);
        fileField.setActionCommand("FileField");
        c.weightx=1.0;
        c.gridx=1;
        c.gridy=0;
        c.insets=new Insets(5,0,0,5);

        gridbag.setConstraints(fileField,c);
        decodePanel.add(fileField);

        JButton browseButton=new JButton(SnmpUtils.getString("Browse"));
        browseButton.addActionListener(this);
        browseButton.setFont(lfont);
        c.weightx=0.0;
        c.gridx=2;
        c.gridy=0;
        c.insets=new Insets(5,0,0,0);
        gridbag.setConstraints(browseButton,c);
        decodePanel.add(browseButton);

    }

        // Row 1 holds the hex PDU input; its scroll pane takes both horizontal and vertical
        // stretch.
        JComponent label=new JLabel(SnmpUtils.getString("Hex PDU ")+" ");
        label.setFont(lfont);
        label.setForeground(Color.black);
        c.weightx=0.0;
        c.gridx=0;
        c.gridy=1;
        c.insets=new Insets(5,0,5,0);
        gridbag.setConstraints(label,c);
        decodePanel.add(label);

        hexArea=new JTextArea();
        JScrollPane jsc=new JScrollPane(hexArea);
        c.weightx=1.0;
        c.weighty=1.0;
        c.gridx=1;
        c.gridy=1;
        c.insets=new Insets(5,0,5,5);
        gridbag.setConstraints(jsc,c);
        decodePanel.add(jsc);

    // The Decode button sits in column 2 of row 1 without fill and sends the hex area's text to
    // decodeString.
    if ( applet != null ) {             
       JButton decodeButton=new JButton(SnmpUtils.getString("Decode"));
       decodeButton.addActionListener(this);
       decodeButton.setFont(lfont);
       c.weightx=0.0;
       c.weighty=0.0;
       c.gridx=2;
       c.gridy=1;
       c.fill=GridBagConstraints.NONE;
       c.insets=new Insets(5,0,5,0);
       gridbag.setConstraints(decodeButton,c);
       decodePanel.add(decodeButton);
    } else {
       JButton decodeButton=new JButton(SnmpUtils.getString("Decode"));
       decodeButton.addActionListener(this);
       decodeButton.setFont(lfont);
       c.weightx=0.0;
       c.weighty=0.0;
       c.gridx=2;
       c.gridy=1;
       c.fill=GridBagConstraints.NONE;
       c.insets=new Insets(5,0,5,0);
       gridbag.setConstraints(decodeButton,c);
       decodePanel.add(decodeButton);
    }

    decodePanel.setBorder(BorderFactory.createBevelBorder(1));

     // The read-only decode output spans all three columns in row 2, and its weighty of 4 against
     // the hex row's 1 gives it most of the height.
     decodeText=new JTextArea();
     decodeText.setEditable(false);
     decodeText.setBackground(new Color(220,220,220));
     decodeText.setLineWrap(true);
     JScrollPane dsc=new JScrollPane(decodeText);

     c.weightx=1.0;
     c.weighty=4.0;
     c.gridx=0;
     c.gridy=2;
     c.gridwidth=3;
     c.fill=GridBagConstraints.BOTH;
     c.insets=new Insets(0,0,0,0);
     gridbag.setConstraints(dsc,c);
     decodePanel.add(dsc);


     debugText=new JTextArea();
     debugText.setEditable(false);
     debugText.setBackground(new Color(220,220,220));
     debugText.setBorder(BorderFactory.createBevelBorder(1));
     debugText.setLineWrap(true);
     scrollPanel1=new JScrollPane(debugText);

     // Card order matters: the debug text is the first card and the decoder the second, which the
     // first() and last() calls in the toggle commands depend on.
     debugPanel=new JPanel();
     debugPanel.setLayout(new CardLayout());
     debugPanel.add(scrollPanel1,"scrollPanel1");
     debugPanel.add(decodePanel,"decodePanel");

     // The Clear and Close buttons use the same commands that actionPerformed handles for the
     // debug window.
     JButton clearbutton=new JButton(SnmpUtils.getString("Clear"));
     JButton okbutton=new JButton(SnmpUtils.getString("Close"));
     clearbutton.addActionListener(this);
     clearbutton.setFont(lfont);
     okbutton.addActionListener(this);
     okbutton.setFont(lfont);
     Container dbuttonpanel = new JPanel();
     dbuttonpanel.add(clearbutton);
     dbuttonpanel.add(okbutton);
     debugWindow.getContentPane().add("North",dbuttonbar);
     debugWindow.getContentPane().add("Center",Utils.minSize(debugPanel,400,500));
     debugWindow.getContentPane().add("South",dbuttonpanel);
     }
                 // Debugging in the model is turned on every time the window is shown, and Close
                 // turns it off again.
                 browserModel.setDebug(true);
                debugWindow.setVisible(true);
         } else if (pEvent.getActionCommand().equals(SnmpUtils.getString("Save Debug Messages As..."))) {
	       if (applet!=null)
               {
                   JOptionPane.showMessageDialog(this, SnmpUtils.getString("MibBrowser Applet does not save\n MibBrowser Debug Messages into files"), SnmpUtils.getString("Warning Message"), JOptionPane.INFORMATION_MESSAGE);
                   return;
               }

		       if ( saveDlg == null ) {
			    saveDlg=new JFileChooser();
			    saveDlg.setCurrentDirectory(new File(System.getProperty("user.dir")));
		       }
		        // Whichever card is showing decides the chooser title here and, further down,
		        // which document gets saved.
		        if (debugText.isShowing()) {
			     saveDlg.setDialogTitle(SnmpUtils.getString("Save MibBrowser Debug Messages As..."));
			} else {
			     saveDlg.setDialogTitle(SnmpUtils.getString("Save SNMP Decoder Messages As..."));
			}
			saveDlg.setVisible(true);

		int opt;
		while(true)   
		{
			int selVal = saveDlg.showSaveDialog(this);
			if ( selVal == JFileChooser.APPROVE_OPTION ) {
			  	File selectFile=saveDlg.getSelectedFile();
			  	if(selectFile==null)
			  	{
			       		return;
			  	}
			  	m_sCurrFile = selectFile.getName();
			  	m_sCurrDir = saveDlg.getCurrentDirectory().toString() ;
			  	File testFile = new File(m_sCurrDir, m_sCurrFile);
			  		if(testFile.exists())
			   	{
					String[] options={"Yes","No"} ;
					opt=JOptionPane.showOptionDialog(this,SnmpUtils.getString("File already exists.\nDo you want to replace it?"),SnmpUtils.getString("Warning Message"), JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null,options,options[0]);
					if(opt != JOptionPane.YES_OPTION)
					{     
					     continue;
					}     
				}
			    Thread t;
			    // The document written is the debug text when that card is visible and the decoder
			    // output otherwise.
			    if (debugText.isShowing())
			    {
				     t=new TextWriter(testFile, debugText.getDocument());
				     t.start();
	    		    } else {
				    t=new TextWriter(testFile, decodeText.getDocument());
			    	    t.start();
			    }
					
			    break;
			}else {
			   return;
                        }
                 }
         }
         else if (pEvent.getActionCommand().equals(SnmpUtils.getString("Print Debug Messages...")))
          {
             try{
                   JFrame x=null;
                   try{
                     x=(JFrame)this.getTopLevelAncestor();
                   }catch(Exception e){}
                   if(x==null)
                       x=new JFrame();

                 PrintJob paper=this.getToolkit().getPrintJob(x, SnmpUtils.getString("Print"), null);
                 Graphics g=null;
                 if(paper!=null)
                 {
                    g=paper.getGraphics();
                        if(g!=null)
                        {
                                Thread tp=null;
                                // Prints the visible card's document, as the save command does.
                                if(debugText.isShowing())
                                {
                                 tp=new TextPrinter(g,paper,debugText.getDocument());
                                 tp.start();
                                }
                                else
                                {
                                 tp=new TextPrinter(g,paper,decodeText.getDocument());
                                 tp.start();
                                }
                        }
                }
              }catch(Exception e){
                Utils.err(SnmpUtils.getString("Print error: ")+" "+e.getMessage());
        	   if (snmptasks.getDebug()){
               		   e.printStackTrace();
                   }
                return;
              }

          }

         else if(pEvent.getActionCommand().equals(SnmpUtils.getString("Snmp Decoder")))
         {

             ( (CardLayout) debugPanel.getLayout()).last(debugPanel);
             // Switching to the decoder card also changes the window title and turns the third
             // button into a toggle back to the debug card, using the literal command "Debug
             // Panel".
             debugWindow.setTitle(SnmpUtils.getString("Snmp Decoder"));
	     if(applet==null)
	     {
            	// dbuttons[0] and dbuttons[1] exist only outside an applet, so their tool tips are
            	// changed only there.
            	dbuttons[0].setToolTipText(SnmpUtils.getString("Save MibBrowser Decoder Results"));
            	dbuttons[1].setToolTipText(SnmpUtils.getString("Print MibBrowser Decoder Results"));
	     }
             dbuttons[2].setIcon(debugIcon);
             dbuttons[2].setActionCommand("Debug Panel");

            dbuttons[2].setToolTipText(SnmpUtils.getString("Debug"));
            // The decoder is created on first use; decodeString creates it too if needed.
            if (decoder == null){
                decoder=new SnmpDecoder();
            }
         } else if (pEvent.getActionCommand().equals("Debug Panel")) {
            ( (CardLayout) debugPanel.getLayout()).first(debugPanel);
            // Showing the debug card again restores the debug title, tool tips and the decoder
            // icon and command on the third button.
            debugWindow.setTitle(SnmpUtils.getString("Debug"));
	    if (applet == null) {
            	dbuttons[0].setToolTipText(SnmpUtils.getString("Save MibBrowser Debug Results"));
            	dbuttons[1].setToolTipText(SnmpUtils.getString("Print MibBrowser Debug Results"));
	    }
            dbuttons[2].setIcon(decoderIcon);
            dbuttons[2].setActionCommand(SnmpUtils.getString("Snmp Decoder"));
            dbuttons[2].setToolTipText(SnmpUtils.getString("Snmp Decoder"));

        } else if(pEvent.getActionCommand().equals("Decode File")) {
            // Decoding from the file field happens only when the field is not blank.
            if (!fileField.getText().trim().equals("")) {
                decodeFile();
            }
          } else if(pEvent.getActionCommand().equals(SnmpUtils.getString("FileField"))) {
            // Pressing Enter in the file field decodes the named file.
            decodeFile();
          } else if(pEvent.getActionCommand().equals(SnmpUtils.getString("Browse"))) {
            // Browse opens a new chooser each time, starting in the working directory; on approval
            // the full path goes into the file field and is decoded at once.
            JFileChooser fc=new JFileChooser();
            fc.setDialogTitle(SnmpUtils.getString("Load Debug File"));
            fc.setCurrentDirectory(new File(System.getProperty("user.dir")));
            fc.addChoosableFileFilter(fc.getAcceptAllFileFilter());
            fc.setVisible(true);
    
                int action=fc.showOpenDialog(this);
                if(action != JFileChooser.APPROVE_OPTION)        //checking whether the user has choosen OK Button
                {
                        return;
                }

                  File f=fc.getSelectedFile();
                  if(f==null)
                  {
                     return;
                  }

                  String name=f.getName();
                  String path=(fc.getCurrentDirectory()).toString();
                  if(path!=null && name!=null) {
                      // The directory and file name are joined with the platform separator to form
                      // the path that decodeFile opens.
                      path=path.trim()+File.separator;
                      String text=path+name;
                      fileField.setText(text);
                  }
                  decodeFile();

         } else if(pEvent.getActionCommand().equals(SnmpUtils.getString("Decode"))) {
             decodeString(hexArea.getText());
         } else if(pEvent.getActionCommand().equals("Help")) {
             URL url=null;
         // On the desktop, help opens helpurl if one is set, otherwise a contents page at a fixed
         // relative path.
         if(applet==null) {
           if(helpurl!=null){
              new BrowserAction(helpurl).start();
          } else {
             BrowserAction bh=new BrowserAction("../help/mibbrowser/mibbrowser_contents.html");
             bh.start();
         }
         } else {
           if(helpurl == null  ) {
              // In an applet the help base is the document base cut just before the last
              // "MibBrowser/", after backslashes become slashes; for "a/b/MibBrowser/start.html"
              // the page requested is "a/b/help/mibbrowser/mibbrowser_contents.html".
              String host=applet.getDocumentBase().toString();
              host = host.replace('\\','/');
              int testind=host.lastIndexOf("MibBrowser/");
              if( testind != -1 ) {
                 host= host.substring(0,testind);
             }

             try{
               url = new URL(host+"help/mibbrowser/mibbrowser_contents.html");
          }catch(Exception e){}
        } else {
           url = helpurl;
       }

       // A failed URL build leaves url null, and that value is still passed to showDocument.
       applet.getAppletContext().showDocument(url,"_blank");
    }
         } else if(pEvent.getActionCommand().equals(SnmpUtils.getString("About..."))) {
                // The About dialog is modal, so show() returns only after the user closes it.
                JLabel aboutlabel=new JLabel(new ImageIcon(this.getClass().getResource("images/about.jpg")));

                JDialog abt=new JDialog();
                abt.setModal(true);
                abt.setTitle(SnmpUtils.getString("About"));
                abt.getContentPane().add(aboutlabel);
                abt.setLocationRelativeTo(this);
                abt.setBackground(Color.white);
                abt.setResizable(false);
                abt.pack();
                abt.show();
                abt.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
           }  else if (pEvent.getActionCommand().equals(SnmpUtils.getString("Add"))) {
                snmptasks.addVarBindList();
           }  else if (pEvent.getActionCommand().equals(SnmpUtils.getString("Edit"))) {

                // Edit copies the selected varbind's OID and value into the input fields and
                // switches the button card to the OK/Cancel panel.
                if (display.varbindList.isSelectionEmpty() == false) {
            if (snmptasks.multiOids.size() == 0) {
                return;
            }
                    int index = display.varbindList.getSelectedIndex();

                    // The current field contents are saved first so that Cancel can restore them.
                    tempOid = display.oid.getText().trim();
                    tempVal = (String)display.setval.getSelectedItem();
                    display.oid.setText((snmptasks.multiOids.elementAt(index)).toString());
                    if ((snmptasks.values.elementAt(index)) != null) {
                         display.setval.setSelectedItem((snmptasks.values.elementAt(index)).toString());
                    }
                    ((CardLayout)display.cardPanel2.getLayout()).show(display.cardPanel2,"butt2Panel");
                }
           }  else if (pEvent.getActionCommand().equals("   "+SnmpUtils.getString("OK")+"   ")) {
                // OK stores the edited values through snmptasks and returns to the normal button
                // card.
                snmptasks.editVarBindList();
                ((CardLayout)display.cardPanel2.getLayout()).show(display.cardPanel2,"butt1Panel");
           }  else if (pEvent.getActionCommand().equals(SnmpUtils.getString("Cancel"))) {
                // Cancel restores the fields saved by Edit and returns to the normal button card
                // without changing the list.
                display.oid.setText(tempOid);
                display.setval.setSelectedItem(tempVal);
                ((CardLayout)display.cardPanel2.getLayout()).show(display.cardPanel2,"butt1Panel");
           } else if (pEvent.getActionCommand().equals(SnmpUtils.getString("Delete"))) {
            // Delete does nothing when the multi-varbind list is empty.
            if (snmptasks.multiOids.size() == 0) {
                return;
            }
                snmptasks.removeVarBindList();
           }
          else if (pEvent.getActionCommand().equals(SnmpUtils.getString("Clear")))
          {
             // Clear empties the debug text when that card is visible; otherwise it empties both
             // the decoder output and the hex input.
             if(debugText.isShowing())
                debugText.setText("");
             else
             {
                decodeText.setText("");
                hexArea.setText("");
             }
          }
          else if (pEvent.getActionCommand().equals(SnmpUtils.getString("Close")))
          {
	    // Close disposes the window but keeps its components, so reopening reuses them; the texts
	    // are cleared and debugging is turned off.
	    debugWindow.setSize(debugWindow.getSize());
            debugWindow.dispose();
            browserModel.setDebug(false);
            debugText.setText("");
            decodeText.setText("");
            hexArea.setText("");
          } else if (pEvent.getActionCommand().equals(SnmpUtils.getString("ToolBar"))){
             // The toolbar's visibility follows the check-box state, then the layout is
             // recomputed.
             if ( toolbarItem.getState() == true ) {
                toolbar.setVisible(true);
             } else {
               toolbar.setVisible(false);
             }
             this.validate();            
             this.invalidate();            
          } else if (pEvent.getActionCommand().equals(SnmpUtils.getString("Result Display"))) {
             setMibBrowserDisplayView(SHOW_RESULT_DISPLAY);

          } else if (pEvent.getActionCommand().equals(SnmpUtils.getString("MIB Description"))) {
             setMibBrowserDisplayView(SHOW_MIB_DESCRIPTION);

          } else if (pEvent.getActionCommand().equals(SnmpUtils.getString("Multi-Varbind"))) {
             setMibBrowserDisplayView(SHOW_MULTI_VARBIND);

          }else if (pEvent.getActionCommand().equals(SnmpUtils.getString("DescriptionClose"))){
             // Closing the description window disposes it and drops the MibDescription, so the
             // next description request builds a new one.
             descriptionOpen=false;
              if (mibdescr !=null) {
                 mibdescr.descrui.dispose();
                 mibdescr.descrui=null;
                 mibdescr=null;
              }
         } else {
         // entries of the recent MIB list in the File menu
         String action=pEvent.getActionCommand();
         // Any command not matched above is treated as a recent-MIB menu key; an unknown key is
         // only printed to the error stream.
         String fname=(String)mibHashtable.get(action);
         if (fname != null) {    
         if (!fname.equals("")) {
         // The unquoted name is kept so that the "file|key" line passed to reWriteConfig matches
         // the stored config line exactly, even when fname gets quotes for loading.
         String storedName=fname;
         if(fname.indexOf(" ")!= -1)
             fname="\""+fname+"\"";
         try{
              display.statusDisplay.append(SnmpUtils.getString("Loading MIBs")+" "+fname+"\n");
            tree.addMibs(fname);
            display.statusDisplay.append(SnmpUtils.getString("Done")+"\n");
        } catch (FileNotFoundException ex){
            Utils.err(SnmpUtils.getString("Could not find the Specified Mib")+" "+ex);
        }catch(IOException e) {
            Utils.err(SnmpUtils.getString("IOException occured:")+" "+e);
        }
         catch(MibException e){
            Utils.err(SnmpUtils.getString("Error loading Mib: ")+" "+fname+"\n"+e);
        } catch (Exception e) {
            Utils.err(SnmpUtils.getString("Exception: ")+" "+e);
        }
        // The menu and config are reordered even when the load above failed and was only reported.
        reArrangeMenu(action);
        reWriteConfig(storedName+"|"+action);

        } else {
           System.err.println("Action: "+pEvent.getActionCommand());

         }
       }
        }
     }

    /**
     * Adds a recent-MIB menu item for pName. The first item also adds the separator at index 7,
     * just after Print Results at index 6, and entries then occupy index 8 onward.
     */
    public void addMibMenu(String pName){
        if (mibcount == 0) {
            fileMenu.insertSeparator(7);
        }

        // keep at most five recent MIB entries
        if(mibcount == 5){
            // With five entries at indexes 8 to 12, the one at 12, the oldest, is removed from the
            // menu and from mibHashtable before the new one goes in at index 8, so the count stays
            // at five.
            mibmenu = fileMenu.getItem(8 + mibcount - 1);
            String anyId = mibmenu.getText();
            mibHashtable.remove(anyId);
            fileMenu.remove(mibmenu);
            mibcount--;
        }

        mibmenu = new JMenuItem(pName);
        mibmenu.setFont(getMenuFont());
        fileMenu.insert(mibmenu,8);
        mibcount++;
        mibmenu.addActionListener(this);
   }

   /**
    * debugText exists only after the debug window has been built; debugPrint checks for that
    * before calling this.
    */
   void appendDebugText(String text){
        debugText.append(text);
   }

   /**
    * Turns a missing class into NoClassDefFoundError, so callers such as the frame lookup need no
    * checked-exception handling.
    */
   static Class loadClass(String name ){
      try {
                return Class.forName(name);
      } catch(ClassNotFoundException x) {
                throw new NoClassDefFoundError(x.getMessage());
      }
   }

   /* *
         * This method is used to create a ImageIcon for the given image file.
         * @param <CODE>String</CODE> the imagefile name
         * @returns <CODE>ImageIcon</CODE> new ImageIcon for the given image file
     */
     ImageIcon createImageIcon(String imagefname) {
        // Loads images/<name> as a class resource through a JimiCanvas and wraps the canvas image
        // in an ImageIcon.
        String imagepath="images/";
        JimiCanvas canvas=new JimiCanvas();
        canvas.setImageLocation(this.getClass().getResource(imagepath+imagefname));
        ImageIcon icon=new ImageIcon(canvas.getImage());
        return icon;
    }

     /**
      * One JimiCanvas is reused for every name; each loop pass points it at the next resource and
      * captures its image into the matching slot of the result.
      */
     ImageIcon[] createImageIcon(String imagefname[]){
         ImageIcon[] icon =new ImageIcon[imagefname.length];

         int length=imagefname.length;
         String imagepath="images/";
         JimiCanvas canvas=new JimiCanvas();
                for(int i=0;i<length;i++)
                {
                        canvas.setImageLocation(this.getClass().getResource(imagepath+imagefname[i]));
                        icon[i]=new ImageIcon(canvas.getImage());
                }
                return icon;
    }

   /**
    * For displaying debug information , this method adds the debug information to the <CODE> debugText </CODE> object.
    * @param <CODE>String </CODE> debugText.
    */
    public void debugPrint(String debugText){
 	 // Messages are dropped until the debug window has been opened once; each message gets a
 	 // trailing newline.
 	 if(getDebugText() != null)
	 {
             appendDebugText(debugText+"\n");
         }
   }


  /**
   * Reads the whole file named in the file field into one string, sized by available(), and passes
   * it to decodeString. If opening or reading fails the error is printed and hdmp stays null, so
   * nothing is decoded.
   */
  private void decodeFile()  {
               FileInputStream fin = null;
               String hdmp=null;
               try {
                    fin = new FileInputStream(fileField.getText());
                    byte bval[] = new byte[fin.available()];
                    fin.read(bval);
                    hdmp = new String(bval);
                    fin.close();
              }
              catch (Exception ex)
              {
                  System.out.println(SnmpUtils.getString("Error in Reading the File: ")+" "+ex);
              }
             decodeString(hdmp);
  }
/* *
 * This method takes a Hex String representation PDU as input and decodes its contents.
 * @param Hex String representation
 */
 private void decodeString(String hdmp){
 // Parses lines of space-separated hex tokens into bytes and gathers them into one PDU until a
 // line hits a non-hex token or the input ends. Each finished PDU is decoded and its result or
 // error text is appended to decodeText. Null input is ignored.
 if( hdmp != null) {
    StringTokenizer st = new StringTokenizer(hdmp,"\n");
    Vector bval = new Vector();
    boolean flag = false;
    while (st.hasMoreElements()) {
        StringTokenizer st1 = new StringTokenizer(st.nextToken()," ");
        while (st1.hasMoreElements()) {
            try {
                // Each token is read as base-16 and masked to its low byte, so "1A2" gives 0x1A2 =
                // 418 and 418 & 0xff = 0xA2. The first non-hex token ends that line's parsing and
                // marks the current PDU as complete.
                Byte by = Byte.valueOf((byte)(Integer.parseInt(st1.nextToken(),16) & 0xff));
                bval.addElement(by);
                flag = false;
            } catch (NumberFormatException ne) {
                flag = true;
                break;
            }
        }
        // a non-hex token or the end of input closes the current PDU
        if (((flag == true) || !st.hasMoreElements()) && (bval.size() > 0)) {
            // Lines "30 0A" and "02 01" followed by a line "end" yield one 4-byte PDU; the buffer
            // is then emptied, so the next hex line begins a new PDU.
            byte dat[] = new byte[bval.size()];
            for (int i=0; i < bval.size();i++) {
                dat[i] = ((Byte)bval.elementAt(i)).byteValue();
            }
            flag = false;
            bval.removeAllElements();
            if (decoder == null) {
                decoder = new SnmpDecoder();
            }
            // The decoder is created on first use; a failed decode appends its error string
            // instead of a result.
            if (decoder.decode(dat))  {
                decodeText.append( decoder.getResultString()+"\n");
            } else {
                decodeText.append(decoder.getErrorString()+"\n");

            }
        }
    }
}
 }

  /**
   * Implements the findNext() of SearchListener interface.Finds the occurence of a String searchString in a TreeModel.
   * @param <CODE> searchString </CODE>.
   * @param <CODE> isCaseSensitive </CODE>.Whether the Search is casesensitive.
   * @param <CODE> isWholeWord </CODE>.Whether the MibNode is compared with only the whole word or the part of it is checked for.
   * @param isfindNext Specifies whether find Next Button or Cancel Button is pressed
   */

   public boolean findNext(String searchString,boolean isCaseSensitive,boolean isWholeWord,boolean isfindNext) {

      // The search and its options go unchanged to the model, which owns the tree search state.
      return browserModel.findNext(searchString,isCaseSensitive,isWholeWord,isfindNext);

   }

   JButton getButtonAt(int index){
              return buttons[index];
   }

   public LocalComponentAdapter getComponentAdapter() {
        return new LocalComponentAdapter();
   }

   JTextArea getDebugText() {
        return debugText;
   }

   String getGraphType() {
        return graphType;
   }

   public MbDisplayPanel getMbDisplayPanel() {
        return display;
   }

   public JMenuBar getMenuBar() {
        return menuBar;
   }

   public Font getMenuFont() {
        return getMenuBar().getMenu(0).getFont();
   }

   public int getMibBrowserDisplayView() {
        // Values above 2 are reported as SHOW_MIB_DESCRIPTION; 0, 1 and 2 come back as stored.
        if ( view <= 2 ) {
           return view;
       } else {
           return SHOW_MIB_DESCRIPTION;
       }
   }

   public MibTree getMibTree(){
        return tree;
   }

   /* *
         * Overrides JComponent's getMinimumSize() method
     */
    public Dimension getMinimumSize() {
        // Minimum and preferred size are both fixed at 730 by 500 pixels.
        Dimension minimumSize = new Dimension(730,500);
        return minimumSize;
    }

    /* *
         * Overrides JComponent's getPreferredSize() method
     */
    public Dimension getPreferredSize() {
        Dimension preferredSize = new Dimension(730, 500);
        return preferredSize;
    }

    public ToolBar getToolBar(){
        return toolbar;
   }

   public TrapViewer getTrapViewer(){
          return trap;
   }

    public boolean isMenuBarVisible() {
        return menuBar.isVisible();
     }

     public boolean isToolBarVisible() {
        return toolbar.isVisible();
     }

    public void itemStateChanged(ItemEvent itemevent)
    {
       // Keeps the View menu's Display radio items and the display panel in step with the settings
       // frame's radio buttons; it needs the settings frame to exist already.
       mbframe = browserModel.getSettingsFrame();
       if(itemevent.getItem().equals(mbframe.resultbutton))
       {
          // Choosing result or description mode clears the multi-varbind OIDs and list model and
          // unchecks multi-varbind, so no stale varbinds remain; result mode also hides the lower
          // card panel.
          snmptasks.multiOids.removeAllElements();
                        display.newModel.removeAllElements();
          display.multiVar.setSelected(false);
                        display.cardPanel1.setVisible(false);
                        resultItem.setSelected(true);
       }
       else if(itemevent.getItem().equals(mbframe.mibdescrbutton))
       {
          snmptasks.multiOids.removeAllElements();
                        display.newModel.removeAllElements();
          display.multiVar.setSelected(false);
                        display.cardPanel1.setVisible(true);
          ((CardLayout)display.cardPanel1.getLayout()).show(display.cardPanel1, "descrPanel");
                        mibdescrItem.setSelected(true);
       }
           else if(itemevent.getItem().equals(mbframe.multivarbutton))
       {
                       // Multi-varbind mode only shows the varbind card and leaves the collected
                       // list untouched.
                       display.cardPanel1.setVisible(true);
          ((CardLayout)display.cardPanel1.getLayout()).show(display.cardPanel1, "bottomPanel");
                        multivarItem.setSelected(true);
       }
    }

    /* *
         * A MouseListener method implementation
     */

    public void mouseClicked(MouseEvent e) {
                    // Only a click on a tree row matters; a plain right click, with exactly the
                    // button-3 modifier, opens a one-item popup that issues the Description
                    // command.
                    int selRow=tree.getTree().getRowForLocation(e.getX(),e.getY());
                    selPath=tree.getTree().getPathForLocation(e.getX(),e.getY());
                    if(selRow!=-1) {
                       if(e.getModifiers() == MouseEvent.BUTTON3_MASK ) {
                           menu=new JPopupMenu();
                           JMenuItem descrItem= new JMenuItem(SnmpUtils.getString("View MIB Description"));
                           menu.add(descrItem);
                           menu.show(tree.getTree(),e.getX(),e.getY());
                           descrItem.setActionCommand(SnmpUtils.getString("Description"));
                           descrItem.addActionListener(this);
                       }
                   }
        }

    public void mouseEntered(MouseEvent e) {

    }

    public void mouseExited(MouseEvent e){

    }

    public void mousePressed(MouseEvent e){

    }

    public void mouseReleased(MouseEvent e){

    }

    public void reArrangeMenu(String f) {
        // This method re-arranges the list MibModule list and puts the current Mib module on the top
        String s;
		// Scans the File menu from index 6 for an item whose text equals f and, if found, moves it
		// to index 8, the top of the recent list. Separators are returned as null by getItem,
		// hence the null check.
		int size = fileMenu.getItemCount();
        boolean found = false;
		for(int i=6; i<size; i++)
		{
			mibmenu = fileMenu.getItem(i);
            if (mibmenu != null) {
                s = mibmenu.getText();
                if(s.equals(f))
                {
                    found = true;
                    break;
                }
            }
		}


		// If no item matches, the menu stays as it is.
		if(found) {
			fileMenu.remove(mibmenu);
			fileMenu.insert(mibmenu,8);
			fileMenu.validate();
		}
        	}

    /**
     * Moves the line s ("file|key") to the end of pathModuleVector and writes the whole list back.
     * It returns early when the list is empty, when s is absent or when s is already last; for
     * [a|A, b|B, c|C] and s = a|A the result is [b|B, c|C, a|A].
     */
    public void reWriteConfig(String s) {
        //Config section re-arrangement 
        if ( (pathModuleVector == null || pathModuleVector.isEmpty()) ) {
            return;
        }

        if (pathModuleVector.contains(s)) {
            if (!(pathModuleVector.lastElement().equals(s)) ) {
                pathModuleVector.removeElement(s);
                pathModuleVector.addElement(s);
            } else {
                return;
            }
        }  else {
               return;
        }
        // The "Cannot get. File does not exist." line is removed before writing, so it is never
        // stored in the config.
        if (pathModuleVector.contains("Cannot get. File does not exist.")) {
            pathModuleVector.removeElement("Cannot get. File does not exist.");
        }

        int len = pathModuleVector.size();

        // In an applet the list is joined with newlines and saved through SASClient, unless
        // PROTOCOL is "2" or the client reports no file read/write support.
        if ( applet != null ) {
            String conlist = "";
            StringBuffer sbuff = new StringBuffer("");
            for (int i=0; i < len; i++) {
                 sbuff.append((String)pathModuleVector.elementAt(i));
                 sbuff.append("\n");
            }
            String sfdata = sbuff.toString();
            byte fdata[] = new byte[sfdata.length()];
            try {
                    fdata = sfdata.getBytes(); 
                    if (applet != null) {
                        String type = applet.getParameter("PROTOCOL");
                        if (( type != null ) && ( type.trim().equals("2"))) {
                            return;
                        }
                    }
                    if (( sasclient != null) && (SASClient.isFileReadWrite())) {
                        sasclient.saveFile("MibFiles.store", fdata);
                    } 
            } catch ( Exception e) {
                    System.err.println(SnmpUtils.getString("Error : ")+" "+e.getMessage());
                    e.printStackTrace();
            }
            return;

        }
          
        // On the desktop the file is truncated and rewritten with one entry per line, flushed
        // after each line; errors are printed and the in-memory list keeps its new order.
        try {
        //Loop to write Config
            BufferedWriter out = new BufferedWriter (new FileWriter("MibFiles.store",false));
            for (int j=0; j < len; j++ ) {
                 out.write((String)pathModuleVector.elementAt(j));
                 out.newLine();
                 out.flush();
            } 
            out.close();
            out = null;
        }catch (Exception ex) {
              System.out.println(SnmpUtils.getString("Exception: ")+" "+ex);
        }
    }
 
       /**
        * Fetches the config through SASClient and fills pathModuleVector, moduleVector,
        * mibHashtable and the recent-MIB menu from it. It needs fileMenu to exist, because each
        * key goes through addMibMenu.
        */
       void readAppletConfig() {
           String line = null;

           if (moduleVector == null ) {
               moduleVector = new Vector();
           }
           if (pathModuleVector == null){
               pathModuleVector = new Vector();
           }

           ByteArrayOutputStream baos = new ByteArrayOutputStream();
           DataOutputStream dos = new DataOutputStream(baos);

           String filename = "MibFiles.store";
           try {
               // The request message is the int GET_FILE_REQ followed by the file name in modified
               // UTF-8.
               dos.writeInt(GET_FILE_REQ);
               dos.writeUTF(filename);
               dos = null;
               byte[] result = baos.toByteArray();
               boolean flag = true;
               String nlist = null;
               // With PROTOCOL "2" nothing is fetched; Load All MIBs then uses mibHashtable's
               // values as they stand.
               if (applet != null) {
                    String type = applet.getParameter("PROTOCOL");
                    if (( type != null ) && ( type.trim().equals("2"))) {
                        return;
                    }
               }

               // The request is sent only when a client exists and file read/write is available;
               // otherwise the method returns, printing a message only when there is no client.
               if (( sasclient != null) && (SASClient.isFileReadWrite())) {
                   result = sasclient.clientCall(result);
               } else {
                       if (sasclient == null) {
                           System.err.println(SnmpUtils.getString("Not connected to sas"));
                       }                     
                       return;
               }
               if (result != null ) {
                   ByteArrayInputStream  bais = new  ByteArrayInputStream(result);
                   DataInputStream dis = new DataInputStream(bais);
                   result = null;
                   // The reply must start with GET_FILE_RESP; the config text follows as one UTF
                   // string.
                   if (dis.readInt() != GET_FILE_RESP) {
                        System.err.println(SnmpUtils.getString("Not able to get the file"));
                        return;
                   }
                   char c = '\0';
                   nlist = dis.readUTF();
                   dis = null;
                   bais = null; 
               } else {
                  return;
               }
               // The loop body runs once: flag becomes false on every path, including the
               // exception path.
               while (flag) {
                   try {
                           if (nlist == null ) { 
                               flag = false;
                           } else {
                               
                               // Whole lines go into pathModuleVector without duplicates, so a
                               // line repeated in the store appears once.
                               StringTokenizer st = new StringTokenizer(nlist,"\n");
                               while (st.hasMoreTokens()) {
                                   line = st.nextToken();
                                   if (!pathModuleVector.contains(line)) {    
                                       pathModuleVector.addElement(line);
                                   }
                               }
                               if (pathModuleVector.contains("Cannot get. File does not exist.")) {
                                   pathModuleVector.removeElement("Cannot get. File does not exist.");
                               }

                               // Splitting on both '|' and newline and taking tokens two at a time
                               // pairs file and key across lines, so "f1|K1\nf2|K2" yields (f1,K1)
                               // and (f2,K2); each line is expected to hold exactly one '|'.
                               StringTokenizer st1 = new StringTokenizer(nlist,"|\n");
                               while (st1.countTokens() >= 2) {
                                   String fname = st1.nextToken();
                                   String key = st1.nextToken();
                                   if (!moduleVector.contains(key)) {    
                                       moduleVector.addElement(key);    
                                   }
                                   mibHashtable.put(key,fname);
                                   addMibMenu(key);

                               }
                               flag = false;
                           }
                       }
                       catch (Exception ex) {
                           System.err.println(SnmpUtils.getString("Error in Reading the File: ")+" "+ex);
                           flag = false;
                       }
                   }
               }catch(IOException ex) {
                       System.err.println(SnmpUtils.getString("Error in opening the file : ")+" "+ex.getMessage());
           }
     }
 
       /**
        * Reads "file|key" lines from the local config, registering each key in the vectors,
        * mibHashtable and the recent-MIB menu. A missing file simply leaves everything empty.
        */
       void readFromConfig() {
           try {
               // The reader is kept in br and opened only once.
               if (br == null ) {
                   br = new BufferedReader(new FileReader("MibFiles.store"));
               }
           } catch (FileNotFoundException fne) {
               return;
           }
           boolean b = true;
           StringTokenizer st=null;
           if (moduleVector == null ) {
               moduleVector = new Vector();
           }
           if (pathModuleVector == null){
               pathModuleVector = new Vector();
           }
           while (b) {
               try {
                   String line=br.readLine();

                   if (line == null ) {
                       b=false;
                       break;
                   } else {
                       // StringTokenizer skips empty tokens, so only lines with exactly two
                       // non-empty parts count; "|K" yields one token and the line is ignored.
                       st = new StringTokenizer(line,"|");
                       if ( st.countTokens() == 2 ) {
                           String fname = st.nextToken();
                           String key = st.nextToken();
                           // A key already seen keeps its first config line, but mibHashtable
                           // takes the later file name because put runs for every matching line.
                           if (!moduleVector.contains(key)) {  
                               moduleVector.addElement(key);
                               pathModuleVector.addElement(line);
                           }

                           mibHashtable.put(key,fname);
                           addMibMenu(key);
                       }

                   }

               }
               catch (Exception ex)
               {
                    System.out.println(SnmpUtils.getString("Error in Reading the File: ")+" "+ex);
               }

           }

       }


   /**
    * Clears every description field of the display panel; used after unloads so no removed node is
    * still described.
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

   void setGraphType(String graphtype) {
        this.graphType=graphtype;
   }

   public void setMenuBarVisible(boolean visible) {
      menuBar.setVisible(visible);
      validate();
      invalidate();
   }

   /**
    * Applies the font to every top-level menu and to its items, and also to items found one level
    * down inside nested menus such as Display.
    */
   public void setMenuFont(Font f) {
      JMenuBar mbar=getMenuBar();
      int menuCount=mbar.getMenuCount();
      for(int i=0;i<menuCount;i++)
      {
            JMenu menu = mbar.getMenu(i);
        menu.setFont(f);
        int count=menu.getItemCount();
        for(int j=0; j<count; j++) {
                      JComponent menuitem = menu.getItem(j);
                     if (menuitem instanceof JMenuItem) {
             menuitem.setFont(f);
                    }
                     if ( menuitem instanceof JMenu) {
                            menu = (JMenu)menuitem;
                            int count1=menu.getItemCount();
                            for(int k=0; k<count1; k++) {
                                menuitem = menu.getItem(k);
                                if ( menuitem instanceof JMenuItem ){
                                    menuitem.setFont(f);
                                }
                            }
                    }
              }
      }
   }

   /**
    * Stores the view, shows the matching card in the display panel and selects the matching radio
    * button in the settings frame, creating and registering that frame first if needed so the
    * buttons exist.
    */
   public void setMibBrowserDisplayView(int view) {
        this.view = view;
        mbframe = browserModel.getSettingsFrame();
        if ( mbframe == null) {
	             mbframe = new MbSettingsFrame(settingsTitle,snmptasks);
		         browserModel.setSettingsFrame(mbframe);         
                 mbframe.addComponentListener(new LocalComponentAdapter());
                 mbframe.setBounds(browserProperty.getMbSettingsWinPos());
        }
        switch ( view )
        {
           case SHOW_RESULT_DISPLAY:
                    display.cardPanel1.setVisible(false);
                    mbframe.resultbutton.setSelected(true);
                    break;
            case SHOW_MIB_DESCRIPTION: 
                 ((CardLayout)display.cardPanel1.getLayout()).show(display.cardPanel1, "descrPanel");
                 display.cardPanel1.setVisible(true);
                 mbframe.mibdescrbutton.setSelected(true);
                 break;
            case SHOW_MULTI_VARBIND:  
                 display.cardPanel1.setVisible(true);
                 ((CardLayout)display.cardPanel1.getLayout()).show(display.cardPanel1, "bottomPanel");
                 mbframe.multivarbutton.setSelected(true);
                 break;
            // Any value other than the three constants is treated as the description view and
            // stored as SHOW_MIB_DESCRIPTION.
            default:
                 this.view = SHOW_MIB_DESCRIPTION;
                 ((CardLayout)display.cardPanel1.getLayout()).show(display.cardPanel1, "descrPanel");
                 display.cardPanel1.setVisible(true);
                 mbframe.mibdescrbutton.setSelected(true);
                 break;
         }
         display.validate();
         display.invalidate(); 
   }

   /**
    * Must be called before setup and before any command, since nearly every path uses browserModel
    * or snmptasks.
    */
   void setModel(DefaultMibBrowserModel model ,SnmpTasks snmptasks )
   {
   	this.browserModel = model ;
      this.snmptasks=snmptasks;
   }

   public void setSettingsTitle(String stitle){
         Component item =null;
         if (toolbar != null) {
             // The toolbar button is looked up under the old title before the title is replaced,
             // so its tool tip can be updated to the new one.
             item = toolbar.getComponent(settingsTitle);
         }
         this.settingsTitle=stitle;
         if ( (item != null ) && (item instanceof JComponent)) {
             ((JComponent)item).setToolTipText(this.settingsTitle);
         }
    }

    public void setToolBarVisible(boolean visible) {
      toolbar.setVisible(visible);
      validate();
      invalidate();
    }

   /**
    * Builds the three-button debug toolbar (save, print, decoder toggle) and stores the buttons in
    * dbuttons by position. In an applet the tool tips for the first two stay null, but those
    * buttons are not created there.
    */
   ToolBar setUpDebugToolBar(){
	    String[] butText=new String[3];
	    butText[0]=SnmpUtils.getString("Save Debug Messages As...");
	    butText[1]=SnmpUtils.getString("Print Debug Messages...");
	    butText[2]=SnmpUtils.getString("Snmp Decoder");
	     String[] toolTipText=new String[3];
            if ( applet == null ) {
                toolTipText[0]=SnmpUtils.getString("Save MibBrowser Debug Results");
                toolTipText[1]=SnmpUtils.getString("Print MibBrowser Debug Results");
            } 
            toolTipText[2]=SnmpUtils.getString("Snmp Decoder");
            String[] icons=new String[3];
	    icons[0]="save.png";
            icons[1]="printresult.png";
            icons[2]="decoder.png";
	    // Entries left false get a separator before their button; only index 2 is false here, so
	    // on the desktop a separator precedes the decoder button.
	    boolean[] lineseparators=new boolean[3];
	    lineseparators[0]=true;
	    lineseparators[1]=true;

	    boolean[] Separators=(boolean[])lineseparators.clone();

            ImageIcon[] dbuttonIcon=createImageIcon(icons);
            ToolBar dbuttonbar=new ToolBar(false);

            for(int i=0;i<dbuttonIcon.length;i++){

            // the applet gets no save and print buttons
            if ( (applet == null) || (applet != null  && ((!butText[i].equals(SnmpUtils.getString("Save Debug Messages As...")) && !butText[i].equals(SnmpUtils.getString("Print Debug Messages..."))) || applet == null )) ) {
            // Separators are added only outside an applet.
            if ( applet ==null ) {
               if (Separators[i] == false) {
                  dbuttonbar.addLineSeparator();
               }
            }
            dbuttons[i]=dbuttonbar.addButton(butText[i],dbuttonIcon[i],toolTipText[i]);
            dbuttons[i].addActionListener(this);
	     }
            }
            return dbuttonbar;
  }


   /**
    * Builds the five menus and wires every item to actionPerformed. The File menu layout is fixed:
    * items 0 to 3 are load and unload, 4 is a separator, 5 is Save and 6 is Print, which the
    * recent-MIB code relies on when it inserts at 7 and 8.
    */
   private JMenuBar setUpMenuBar(){

	    menuBar = new JMenuBar();

	    menuBar.add(fileMenu=new JMenu(SnmpUtils.getString("File")));
	    menuBar.add(editMenu=new JMenu(SnmpUtils.getString("Edit")));
	    menuBar.add(viewMenu=new JMenu(SnmpUtils.getString("View")));
	    menuBar.add(operationsMenu=new JMenu(SnmpUtils.getString("Operations")));
	    menuBar.add(helpMenu=new JMenu(SnmpUtils.getString("Help")));
	    helpMenu.setActionCommand("Help");

   fileMenu.setMnemonic('F');
      fileMenu.add(loadItem=new JMenuItem(SnmpUtils.getString("Load MIB"),'o'));
      loadItem.addActionListener(this);
      loadItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));

      fileMenu.add(unloadItem=new JMenuItem(SnmpUtils.getString("UnLoad MIB"),'d'));
      unloadItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0));
      unloadItem.addActionListener(this);

      fileMenu.add(loadallItem=new JMenuItem(SnmpUtils.getString("Load All MIBs"),'a'));
      loadallItem.addActionListener(this);
      loadallItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,ActionEvent.CTRL_MASK));
      fileMenu.add(unloadallItem=new JMenuItem(SnmpUtils.getString("UnLoad All MIBs"),KeyEvent.VK_U));
      unloadallItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U,ActionEvent.CTRL_MASK));
      unloadallItem.addActionListener(this);


      fileMenu.addSeparator();
      fileMenu.add(saveItem=new JMenuItem(SnmpUtils.getString("Save Results As..."),KeyEvent.VK_S));
      // Saving and printing results are turned off in an applet, matching the messages
      // actionPerformed shows there.
      if (applet !=null)
      saveItem.setEnabled(false);
      saveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,ActionEvent.CTRL_MASK));
      saveItem.addActionListener(this);
      fileMenu.add(printItem=new JMenuItem(SnmpUtils.getString("Print Results..."),KeyEvent.VK_P));
      printItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,ActionEvent.CTRL_MASK));
      printItem.addActionListener(this);
      if (applet !=null)
      printItem.setEnabled(false);

      editMenu.setMnemonic('E');
      editMenu.add(generalsettingsItem=new JMenuItem(SnmpUtils.getString("Settings"),KeyEvent.VK_S));
          generalsettingsItem.addActionListener(this);
          generalsettingsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,ActionEvent.ALT_MASK));
      editMenu.addSeparator();
      editMenu.add(findItem=new JMenuItem(SnmpUtils.getString("Find Node"),KeyEvent.VK_F));
     findItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F,ActionEvent.CTRL_MASK));
      findItem.addActionListener(this);

      viewMenu.setMnemonic('V');
      viewMenu.add(trapItem=new JMenuItem(SnmpUtils.getString("Trap Viewer"),'p'));
          trapItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,ActionEvent.ALT_MASK));
          trapItem.addActionListener(this);
      viewMenu.add(linegraphItem=new JMenuItem(SnmpUtils.getString("Line Graph"),KeyEvent.VK_L));
      linegraphItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L,ActionEvent.ALT_MASK));
      linegraphItem.addActionListener(this);
      viewMenu.add(bargraphItem=new JMenuItem(SnmpUtils.getString("Bar Graph"),KeyEvent.VK_B));
          bargraphItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B,ActionEvent.ALT_MASK));
          bargraphItem.addActionListener(this);
      viewMenu.add(tableItem=new JMenuItem(SnmpUtils.getString("Snmp Table"),KeyEvent.VK_T));
          tableItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T,ActionEvent.ALT_MASK));
          tableItem.addActionListener(this);
      viewMenu.add(descrItem=new JMenuItem(SnmpUtils.getString("Description"),'s'));
      descrItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R,ActionEvent.ALT_MASK));
      descrItem.addActionListener(this);
      viewMenu.add(debugItem=new JMenuItem(SnmpUtils.getString("Debug"),'g'));
      debugItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D,ActionEvent.ALT_MASK));
      debugItem.addActionListener(this);
      viewMenu.addSeparator();
      viewMenu.add(toolbarItem=new JCheckBoxMenuItem(SnmpUtils.getString("ToolBar"),true));
      toolbarItem.setMnemonic('r');
      toolbarItem.addActionListener(this);
      viewMenu.addSeparator();
      viewMenu.add(displayMenu=new JMenu(SnmpUtils.getString("Display")));
          displayMenu.setMnemonic('D');
          displayMenu.addActionListener(this);
          ButtonGroup buttongroup=new ButtonGroup();
          buttongroup.add(resultItem=new JRadioButtonMenuItem(SnmpUtils.getString("Result Display"),false));
          resultItem.setMnemonic('u');
          resultItem.addActionListener(this);
          buttongroup.add(mibdescrItem=new JRadioButtonMenuItem(SnmpUtils.getString("MIB Description"),true));
          mibdescrItem.setMnemonic('I');
          mibdescrItem.addActionListener(this);
          buttongroup.add(multivarItem=new JRadioButtonMenuItem(SnmpUtils.getString("Multi-Varbind"),false));
          multivarItem.setMnemonic('V');
          multivarItem.addActionListener(this);
          displayMenu.add(resultItem);
          displayMenu.add(mibdescrItem);
          displayMenu.add(multivarItem);

      operationsMenu.setMnemonic('O');
      operationsMenu.add(getItem=new JMenuItem(SnmpUtils.getString("Get"),KeyEvent.VK_G));
      getItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G,ActionEvent.CTRL_MASK));
      getItem.addActionListener(this);
      operationsMenu.add(getnextItem=new JMenuItem(SnmpUtils.getString("GetNext"),KeyEvent.VK_N));
      getnextItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,ActionEvent.CTRL_MASK));
      getnextItem.addActionListener(this);
      operationsMenu.add(setItem=new JMenuItem(SnmpUtils.getString("Set"),KeyEvent.VK_S));
      setItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W,ActionEvent.CTRL_MASK));
      setItem.addActionListener(this);
      operationsMenu.addSeparator();
      operationsMenu.add(stopItem=new JMenuItem(SnmpUtils.getString("Stop"),'p'));
      stopItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,ActionEvent.CTRL_MASK));
      stopItem.addActionListener(this);
      operationsMenu.add(clearItem=new JMenuItem(SnmpUtils.getString("Clear"),'l'));
      clearItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L,ActionEvent.CTRL_MASK));
      // The Clear item gets its own command so that it is not taken for the debug window's
      // "Clear", which empties the debug texts.
      clearItem.setActionCommand("Clear Result Display");
      clearItem.addActionListener(this);

      helpMenu.setMnemonic('H');
      helpMenu.add(helpItem=new JMenuItem(SnmpUtils.getString("Help")));
      // Help uses the literal command "Help", the one actionPerformed compares against, whatever
      // the localized label is.
      helpItem.setActionCommand("Help");
      helpItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1,0));
      helpItem.addActionListener(this);
      helpMenu.addSeparator();
      helpMenu.add(aboutItem=new JMenuItem(SnmpUtils.getString("About..."),KeyEvent.VK_A));
      aboutItem.addActionListener(this);

      setMenuFont(lfont);

      return menuBar;
   }

   /**
    * Builds the main toolbar from four parallel 17-entry arrays: command text, tool tip, icon file
    * and separator flag. It also loads debugIcon and decoderIcon, which the Debug command needs,
    * so it must run before the debug window is opened.
    */
   ToolBar setUpToolBar() {
       String[] butText = new String[] {
       SnmpUtils.getString("Load MIB"),SnmpUtils.getString("UnLoad MIB"),SnmpUtils.getString("Description"),SnmpUtils.getString("Find Node"),SnmpUtils.getString("Save Results As..."),SnmpUtils.getString("Print Results..."),SnmpUtils.getString("Get"),
       SnmpUtils.getString("GetNext"), SnmpUtils.getString("Set"),SnmpUtils.getString("Set MIB Browser Parameters"),SnmpUtils.getString("Trap Viewer"),SnmpUtils.getString("Graph"),SnmpUtils.getString("Snmp Table"), SnmpUtils.getString("Debug"),
       SnmpUtils.getString("Clear Result Display"),SnmpUtils.getString("Stop"),SnmpUtils.getString("Help")
       };

       String[] toolTipText= new String[] {
             SnmpUtils.getString("Load MIB Module"),
             SnmpUtils.getString("UnLoad MIB Module(s)"),
             SnmpUtils.getString("Description"),
             SnmpUtils.getString("Find MIB Node"),
             SnmpUtils.getString("Save MibBrowser Results"),
             SnmpUtils.getString("Print MibBrowser Results"),
             SnmpUtils.getString("Get SNMP variable"),
             SnmpUtils.getString("Get Next SNMP variable"),
             SnmpUtils.getString("Set SNMP variable"),
             settingsTitle,
             SnmpUtils.getString("Trap Viewer"),
             SnmpUtils.getString("View real-time graph"),
             SnmpUtils.getString("View SNMP data table"),
             SnmpUtils.getString("Debug"),
             SnmpUtils.getString("Clear Result Display"),
             SnmpUtils.getString("Stop query in progress"),
             SnmpUtils.getString("Open Help")
       };

       String[] icons = new String[] {
        "loadmib.png","unloadmib.png", "describe.png","find.png","save.png",
        "printresult.png","get.png","getnext.png", "set.png",
        "settings.png", "trapviewer.png", "graph.png",
        "table.png", "debug.png", "clear.png", "stop.png", "help.png"
      };

      // a separator goes before every button marked false
      boolean LineSeparator[] = new boolean[] {      
         true, true, true, true, false, true, false, true, 
         true,false, false,true, true, false, true, true, false
      };

      // A false flag puts a line separator before that button; for example index 4 (Save Results)
      // starts a new group after Find Node.
      boolean[] Separators=(boolean[])LineSeparator.clone();

      debugIcon=createImageIcon("debug.png");
      decoderIcon=createImageIcon("decoder.png");

      ImageIcon[] buttonIcon=createImageIcon(icons);

      buttons = new JButton[butText.length];
      ToolBar buttonbar=new ToolBar(false);

      for(int i=0;i<buttonIcon.length;i++){
          if (Separators[i] == false) {
              buttonbar.addLineSeparator();
          }
          buttons[i]=buttonbar.addButton(butText[i],buttonIcon[i],toolTipText[i]);
          // The Help button's command is set to the literal "Help" to match actionPerformed, in
          // place of its localized label.
          if (butText[i].equals(SnmpUtils.getString("Help"))) {
                buttons[i].setActionCommand("Help");
          }
                buttons[i].addActionListener(this);
              if(applet !=null)
               {
                  if((butText[i]==SnmpUtils.getString("Save Results As...")) || (butText[i]==SnmpUtils.getString("Print Results...")))
                      buttons[i].setEnabled(false);
               }
           }

        return buttonbar;
   }

   /**
    * Builds the whole panel; it requires setModel first. Menu and toolbar come first because
    * readFromConfig and readAppletConfig add recent-MIB items to fileMenu at the end.
    */
   void setup() {

      browserProperty=new BrowserProperty();

      menuBar=setUpMenuBar();
      toolbar=setUpToolBar();

      // The tree and tasks come from the model, and this panel listens to the tree for selection
      // changes and right clicks.
      tree=browserModel.getMibTree();
      snmptasks=browserModel.getSnmpTasks();

      tree.getTree().addTreeSelectionListener(this);

      tree.getTree().addMouseListener(this);
      tree.setMinimumSize(new Dimension(100, 100));


     // The multi-varbind check box goes straight to snmptasks, while the varbind buttons come back
     // through actionPerformed.
     display.multiVar.addItemListener(snmptasks);
     display.addButton.addActionListener(this);
     display.editButton.addActionListener(this);
     display.delButton.addActionListener(this); 
     display.okButton.addActionListener(this);
     display.cancelButton.addActionListener(this);

     display.setMinimumSize(new Dimension(100, 100));

     // The tree starts 165 pixels wide; both sides have a 100 by 100 minimum so the divider cannot
     // hide either side completely.
     splitPane= new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tree, display);
     splitPane.setDividerLocation(165);

     Container conpanel=new JPanel();
     conpanel.setLayout(new BorderLayout());
     conpanel.add("North",menuBar);
     conpanel.add("West",toolbar);

     setLayout(new BorderLayout());
     add("North",conpanel);
     add("Center",splitPane);
     Utils.centerWindow(this);
        setToolBarVisible(true);
        // The menu bar is added to the panel but starts hidden, while the toolbar starts visible.
        setMenuBarVisible(false);
        // The config source depends on the mode: a local file on the desktop, SASClient in an
        // applet.
        if ( applet == null ) {
            readFromConfig();
         } else {
            readAppletConfig();
     }
   }

    /* *
     * This shows the MibDescription in the current MibBrowser instance itself.
     */
    public void showMibDescription()
   {
         // With no selected node, the description comes from the OID field: it must be non-blank
         // and resolve to a MibNode, otherwise the method returns or reports the error.
         if(selectedNode==null)
         {
             MibNode mibNode=null;
             if(display.oid.getText().trim()=="" || tree.mibOps.getSnmpOID(display.oid.getText().trim()) == null) {
                  return;
             }
             mibNode=tree.mibOps.getMibNode(tree.mibOps.getSnmpOID(display.oid.getText().trim()));

             if(mibNode==null)  {
                JOptionPane.showMessageDialog(this,SnmpUtils.getString("MibNode Unavailable for OID."),  SnmpUtils.getString("Error Message"), JOptionPane.ERROR_MESSAGE);
                return;
             }

             // One MibDescription is reused while it exists; setting it up again adds another
             // close listener and window listener each call.
             if(mibdescr==null)
             {
                   mibdescr=new MibDescription();
             }
             mibdescr.descrui.closebutton.setActionCommand("DescriptionClose");
             mibdescr.descrui.closebutton.addActionListener(this);

             mibdescr.descrui.addWindowListener(new OidDescriptionWindowListener(this));
             descriptionOpen=true;
             mibdescr.setMibOperations(tree.mibOps);
             mibdescr.setMibNodeDescription(mibNode);
          }
         else if((selectedNode.getUserObject())!=null)
         {
               // A selected node with a user object is described from that object.
               if(mibdescr==null)
               {
                       mibdescr=new MibDescription();
               }
              mibdescr.descrui.closebutton.setActionCommand("DescriptionClose");
              mibdescr.descrui.closebutton.addActionListener(this);

              mibdescr.descrui.addWindowListener(new UserObjectDescriptionWindowListener(this));
              mibdescr.setMibOperations(tree.mibOps);
              descriptionOpen=true;
              mibdescr.setMibNodeDescription(selectedNode.getUserObject());
         }
         else if(selectedNode.isMibTrap() || selectedNode.isMibTC())
         {
                    // Trap and textual-convention nodes have no user object, so the NodeData
                    // itself is described.
                    if(mibdescr==null)
                    mibdescr=new MibDescription();
                    mibdescr.descrui.closebutton.setActionCommand("DescriptionClose");
                    mibdescr.descrui.closebutton.addActionListener(this);

                    mibdescr.descrui.addWindowListener(new NodeDescriptionWindowListener(this));
                    mibdescr.setMibOperations(tree.mibOps);
                    descriptionOpen=true;
                    mibdescr.setMibNodeDescription(selectedNode);
         }

         else
         {
           // Any other selection shows an information message and opens no description.
           JOptionPane.showMessageDialog(this,SnmpUtils.getString("No Description for the item selected"), SnmpUtils.getString("Information"),JOptionPane.INFORMATION_MESSAGE);
         }
    }
    /**
     * Tracks tree selection: marks any open description as stale, stores the model's path info for
     * every selected path, passes the newest node to the model and refreshes the description
     * window when it is open.
     */
    public void valueChanged(TreeSelectionEvent e) {
        if(mibdescr!=null)
        {
              mibdescr.selectionChanged=true;
        }
        // selComp is reset before the null check, so clearing the selection leaves it empty rather
        // than holding the old paths.
        selComp=new Vector();
          TreePath paths[] = tree.getTree().getSelectionPaths();
          if ( paths == null ) {
              return;
          }
          selComp = browserModel.addPathInfo(paths);

          // The event's own path, not the multi-selection array, decides the selected node.
          Object node = e.getPath().getLastPathComponent();
          browserModel.valueChangedPassed((NodeData)node);
          selectedNode=(NodeData)node;
         if(descriptionOpen)
         {
              showMibDescription();
          }
      }

      /**
       * Applies target settings received as a Hashtable when the event's old value is "OLD
       * INSTANCE"; any other source is ignored.
       */
      public void vetoableChange(PropertyChangeEvent evt) {
            String source = (String)evt.getOldValue();
            Hashtable values=(Hashtable)evt.getNewValue();
            // A blank host leaves the target host unchanged, and a port, retries or timeout value
            // of -999 leaves that setting unchanged.
            if(source.equals("OLD INSTANCE")) {
               String host=(String)(values.get("HOST"));
               if(!(host.equals("")))
              {
                     browserModel.setTargetHost(host);
               }

             // PORT must be an integer string; anything else throws NumberFormatException out of
             // this handler.
             int port=(Integer.parseInt((String)(values.get("PORT"))));
             if (port!=-999)
             browserModel.setTargetPort(port);
              String retry=(String)(values.get("RETRIES"));
              if (!(retry.equals("-999")))
              browserModel.setRetries(retry);
              String time=(String)(values.get("TIMEOUT"));
              if (!(time.equals("-999")))
              browserModel.setTimeout(time);
            }
    }

     /**
      * Records a "file|key" line: a new key is appended to the vectors and to the store, while a
      * key already present is passed to reWriteConfig so that its line moves to the end.
      */
     void writeToConfig(String s) {
        if (moduleVector == null ) {
            moduleVector = new Vector();
        }
        if (pathModuleVector == null ) {
            pathModuleVector = new Vector();
        }
        // The key is the second token only when the line has exactly two parts; otherwise key
        // stays "" and is treated like any other key.
        StringTokenizer st = new StringTokenizer(s,"|");
        String key = "";
        if ( st.countTokens() == 2 ) {
            while ( st.hasMoreTokens() ) {
                key = st.nextToken();
            }
        }
        // moduleVector decides whether this is a new key; both vectors grow together only for new
        // keys.
        if (! (moduleVector.contains(key)) ) {
            moduleVector.addElement(key);
            pathModuleVector.addElement(s);
        } else {
            reWriteConfig(s);
            return;
        }
        if (applet == null) {
            try {
                // The desktop writer is opened in append mode once and reused, and every line is
                // flushed at once so the file is current even though the writer stays open.
                if ( be == null) {
                    be = new BufferedWriter(new FileWriter("MibFiles.store",true)); 
                }
                be.write(s);
                be.newLine();
                be.flush();
             }catch (Exception ex)  {
                  System.out.println(SnmpUtils.getString("Exception: ")+" "+ex);
            }
        } else {
            // In an applet the single line plus a newline is appended through SASClient, skipped
            // when PROTOCOL is "2" or file read/write is unavailable.
            StringBuffer sbuff = new StringBuffer(s);
            sbuff.append("\n");
            String sfdata = sbuff.toString();
            byte fdata[] = new byte[sfdata.length()];
            try {
                    fdata = sfdata.getBytes(); 
                    if (applet != null) {
                        String type = applet.getParameter("PROTOCOL");
                        if (( type != null ) && ( type.trim().equals("2"))) {
                            return;
                        }
                    }
                    if (( sasclient != null) && (SASClient.isFileReadWrite())) {
                        sasclient.appendFile("MibFiles.store", fdata);
                    }

            } catch ( Exception e) {
                    System.err.println(SnmpUtils.getString("Error : ")+" "+e.getMessage());
                    e.printStackTrace();
            }
        }
    }

     /**
     * An Internal Class representing the MibBrowser UI component events  .
     */
   class LocalComponentAdapter implements ComponentListener {


      /**
       * Hiding any watched window on the desktop saves the browser properties, including positions
       * recorded by componentMoved.
       */
      public void componentHidden(ComponentEvent componentevent)
         {
             if ( applet == null ) {
                 browserProperty.saveConfig(true);
             }
         }

     /**
      * Records the bounds of whichever known window moved (load dialog, settings frame, debug
      * window or describe window) and ignores any other source.
      */
     public void componentMoved(ComponentEvent evt)
         {
                 Component source=(Component)evt.getSource();
                 Rectangle pos=source.getBounds();
                 if(source==load)
                 {
                    browserProperty.setMibDialPos(pos);
                 }

         else if(source==mbframe)
                 {
                    browserProperty.setMbSettingsWinPos(pos);
                 }
                 else if(source==debugWindow)
                 {
                   browserProperty.setDebugWinPos(pos);                                        
                 }
                 else if(source==describeWindow)
                 {
                   browserProperty.setDescribeWinPos(pos);
                 }
       }
       
       /**
        * A resize stores the new bounds the same way a move does.
        */
       public void componentResized(ComponentEvent componentevent)
     {
             componentMoved(componentevent);
     }

     public void componentShown(ComponentEvent componentevent)
         {
         }
   }     //LocalComponentAdapter

} //class

package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ParsedTrapEvent;
import com.adventnet.snmp.beans.SnmpTrapReceiver;
import com.adventnet.snmp.beans.TrapEvent;
import com.adventnet.snmp.beans.TrapListener;
import com.adventnet.snmp.beans.TrapParserListener;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.utils.CustomFileFilter;
import com.adventnet.utils.FileUtils;
import com.adventnet.utils.LedPanel;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;
import com.adventnet.utils.StatusPanel;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** 
 * TrapViewer is a GUI Bean which is used to view the SnmpTrapReceiver and parser of type <code>TrapParserBean</code> which formats the SnmpTrap
 * into a readable format.<br> <br>
 * It is useful to listen for different types of SnmpTraps coming from various MIBs.
 * You could browse through a set of trap objects in the TrapViewer if MIBs are loaded through <code>MibOperations</code>.<br>
 * <p> 
 *   
 *   Now let us look at a code snippet for instantiating the TrapViewer bean
 *   <p>
 *   Constructor TrapViewer() <p>
 *   <blockquote>
 *   <pre>
 *   TrapViewer trapviewer = new TrapViewer();
 *   trapviewer.setMibModules("RFC1213-MIB,SNMPv2-MIB"); 
 *   // "RFC1213-MIB,SNMPv2-MIB" is a comma separated list of mib modules
 *   trapviewer.setFileName("traps.parser"); 
 *   // "traps.parser" is a parser file
 *   // Setting these parameters for TrapReceiver
 *   trapviewer.setCommunity("public");  //Community for the SnmpTrapReceiver
 *   trapviewer.setPort(1600);   //Port for the SnmpTrapReceiver
 *   frame.add(trapviewer);
 *   frame.setSize(700, 450);
 *   frame.show();
 *   </pre> 
 *   </blockquote> 
 */
public class TrapViewer extends JPanel 
      implements TrapParserListener, ActionListener, TrapListener{


    /**
     * Each started TrapTasks reports traps to receivedTrap, the parser bean turns them into
     * ParsedTrapEvents, and eventParsed shows them in the trap browser.
     */
    DebugInterface di = null;
    MibOperations mibOps = null;
    Applet applet = null;

    LedPanel linkStatus = null;
    StatusPanel statusPanel = null;
    JButton settings; 
    JButton start;
    JButton stop;
    JButton trapDetails;
    JButton deleteTrap;
    JButton add;
    JButton delete;
    JButton load;
    JTextField portText;
    JTextField commText;
    JTextField parserText;

    private Vector traptasksList=null;/*Collection of TrapTasks*/
    private Vector trapList=null; /*Collection of Default List model contains trap start parameters such as port and Community. 
                         This model is used by combo box portcommBox to hold these values*/
    private JComboBox portcommBox;
    private DefaultComboBoxModel comboModel=null;
    Font lfont = SnmpUIUtils.getFont();

    /**
     * This is applied to each receiver when Start creates it, so a later change affects only
     * receivers started afterwards.
     */
    String encStr="ISO8859_1";
    TrapParserBean trapparserbean= null;
    private TrapBrowser trapbrowser=null;
    SasFileDialog fileSasDialog=null;

    // Parser editor dialog
    JDialog parserFrame;
    JButton closeButton;

    private int version = 0;
    /**
     * Start overwrites port and community with the values of the last list entry it parses.
     */
    private int port = 162;
    private String community = "public";
    private String localAddresses[] = null;
    private String contextName = null;
    private byte[] contextID = null; 
    private String principal = null;
    private int authProtocol = 20;
    private String authPassword = null;
    private String privPassword = null;
    private boolean isAuth =false;
    private String mibs=null;

    /**
     * Without an applet, Load uses a local file chooser and the PROTOCOL parameter is never
     * consulted.
     */
    public TrapViewer()
    {
        this(null);
    }    


   /**
    * Constructs a TrapViewer.
    */
    public TrapViewer(Applet applet)
    {
        // This must run first: comboModel is passed to the combo box below, and both Vectors are
        // used by the action handlers.
        initVariables();    
        this.applet = applet;
        
        JPanel pane = new JPanel(); 
        GridBagLayout paneGbag=new GridBagLayout();
        GridBagConstraints paneGbc=new GridBagConstraints();

        JComponent portLabel = new JLabel(SnmpUtils.getString("Port"));
        portLabel.setFont(lfont); 
        portLabel.setForeground(Color.black); 
        portText= new JTextField(7);
        portText.setText(String.valueOf(port));

        JComponent commLabel = new JLabel(SnmpUtils.getString("Community"));
        commLabel.setFont(lfont);
        commLabel.setForeground(Color.black); 
        commText= new JTextField(community,15);

        JComponent portcommLabel = new JLabel(SnmpUtils.getString("TrapList"));
        portcommLabel.setFont(lfont);
        portcommLabel.setForeground(Color.black); 
        portcommBox= new JComboBox(comboModel);
        portcommBox.setFont(lfont);

        JComponent parserBeanLabel = new JLabel(SnmpUtils.getString("TrapParser"));
        parserBeanLabel.setFont(lfont);
        parserBeanLabel.setForeground(Color.black); 
        parserText= new JTextField(15);

        load=new JButton(SnmpUtils.getString("Load"));
        load.setFont(lfont);
	//disabling Load button when the applet's PROTOCOL parameter is 2
        if(applet != null){
           String protocol = applet.getParameter("PROTOCOL");
           if(protocol != null && protocol.trim().equals("2"))
               load.setEnabled(false);
        }
        load.addActionListener(this);


        settings=new JButton(SnmpUtils.getString("ParserEditor"));
        settings.setFont(lfont);
	//disabling Edit button when the applet's PROTOCOL parameter is 2
        if(applet != null){
           String protocol = applet.getParameter("PROTOCOL");
           if(protocol != null && protocol.trim().equals("2"))
               settings.setEnabled(false);
        }
        settings.addActionListener(this);


        start = new JButton(SnmpUtils.getString("Start"));
        start.setFont(lfont);
        start.addActionListener(this);
        stop  = new JButton(SnmpUtils.getString("Stop")); 
        stop.setFont(lfont);
        stop.addActionListener(this);
        stop.setEnabled(false);
        trapDetails= new JButton(SnmpUtils.getString("Trap Details"));
        trapDetails.setFont(lfont);
        trapDetails.addActionListener(this);
        trapDetails.setEnabled(false);
        deleteTrap = new JButton(SnmpUtils.getString("Delete Trap"));
        deleteTrap.addActionListener(this);
        deleteTrap.setFont(lfont);
        deleteTrap.setEnabled(false);
        add = new JButton(SnmpUtils.getString("Add"));
        add.setFont(lfont);
        add.addActionListener(this);
        delete = new JButton(SnmpUtils.getString("Del"));
        delete.setFont(lfont);
        delete.addActionListener(this);
        delete.setEnabled(false);

        pane.setLayout(paneGbag);
        paneGbc.fill=GridBagConstraints.BOTH;
        paneGbc.weightx=1.0;
        paneGbc.anchor=GridBagConstraints.WEST; 
        paneGbc.gridx=0;
        paneGbc.gridy=0;
        paneGbag.setConstraints(portLabel,paneGbc);
        pane.add(portLabel);

        paneGbc.gridx=1;
        paneGbc.gridy=0;
        paneGbag.setConstraints(portText,paneGbc);
        pane.add(portText);

        paneGbc.gridx=2;
        paneGbc.gridy=0;
        paneGbc.insets = new Insets(0,10,0,0);
        paneGbag.setConstraints(portcommLabel,paneGbc);
        pane.add(portcommLabel);
        
        paneGbc.insets = new Insets(0,0,0,0);
        paneGbc.gridx=3;
        paneGbc.gridy=0;
        paneGbc.gridwidth=2;
        paneGbag.setConstraints(portcommBox,paneGbc);
        pane.add(portcommBox);

        paneGbc.gridwidth=1;
        paneGbc.gridx=5;
        paneGbc.gridy=0;
        paneGbag.setConstraints(add,paneGbc);
        pane.add(add);

        paneGbc.gridx=6;
        paneGbc.gridy=0;
        paneGbag.setConstraints(delete,paneGbc);
        pane.add(delete);

        paneGbc.gridx=0;
        paneGbc.gridy=1;
        paneGbag.setConstraints(commLabel,paneGbc);
        pane.add(commLabel);

        paneGbc.gridx=1;
        paneGbc.gridy=1;
        paneGbag.setConstraints(commText,paneGbc);
        pane.add(commText);

        paneGbc.gridx=2;
        paneGbc.gridy=1;
        paneGbag.setConstraints(parserBeanLabel,paneGbc);
        pane.add(parserBeanLabel);

        paneGbc.gridx=3;
        paneGbc.gridy=1;
        paneGbc.gridwidth=3;
        paneGbag.setConstraints(parserText,paneGbc);
        pane.add(parserText);

        paneGbc.gridx=6;
        paneGbc.gridy=1;
        paneGbag.setConstraints(load,paneGbc);
        pane.add(load);


        JPanel controlpane = new JPanel();
        GridBagLayout controlGbag1=new GridBagLayout();
        GridBagConstraints controlGbc1 = new GridBagConstraints(); 
        controlpane.setLayout(controlGbag1);

        controlGbc1.fill=GridBagConstraints.BOTH;
        controlGbc1.weightx=1.0;
        controlGbc1.gridx=0;
        controlGbc1.gridy=0;
        controlGbag1.setConstraints(start,controlGbc1); 
        controlpane.add(start);
         
        controlGbc1.gridx=1;
        controlGbc1.gridy=0;
        controlGbag1.setConstraints(stop,controlGbc1); 
        controlpane.add(stop);

        controlGbc1.gridx=2;
        controlGbc1.gridy=0;
        controlGbag1.setConstraints(trapDetails,controlGbc1);
        controlpane.add(trapDetails);

        controlGbc1.gridx=3;
        controlGbc1.gridy=0;
        controlGbag1.setConstraints(deleteTrap,controlGbc1);
        controlpane.add(deleteTrap);

        controlGbc1.gridx=4;
        controlGbc1.gridy=0;
        controlGbag1.setConstraints(settings,controlGbc1);
        controlpane.add(settings);

        trapbrowser = new TrapBrowser(applet);

        linkStatus  = new LedPanel(48,16);
        statusPanel = new StatusPanel(linkStatus);         
        statusPanel.showStatus(SnmpUtils.getString("Status: "), SnmpUtils.getString("Not Listening for Traps")); 

        GridBagLayout gbag=new GridBagLayout();
        GridBagConstraints gbc=new GridBagConstraints(); 
    
        setLayout(gbag);
        gbc.gridx=0;
        gbc.gridy=0;
        gbc.weighty=1.0;
        gbc.weightx=1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbag.setConstraints(trapbrowser,gbc); 
        add(trapbrowser);

        gbc.gridx=0;
        gbc.gridy=1;
        gbc.weighty=0;
        gbc.weightx=0;
        gbag.setConstraints(pane,gbc);
        add(pane);

        gbc.gridx=0;
        gbc.gridy=2;
        gbag.setConstraints(controlpane,gbc);
        add(controlpane);
    
        gbc.gridx=0;
        gbc.gridy=3;
        gbag.setConstraints(statusPanel,gbc);
        add(statusPanel);

        linkStatus.startTheShow();                       
        // Throughout this class, glowColor(1) goes with the not-listening status and glowColor(2)
        // with listening.
        linkStatus.glowColor(1);
        trapparserbean = new TrapParserBean(applet);    
        // Registering here makes the parser call eventParsed on this viewer for every trap handed
        // over by receivedTrap.
        trapparserbean.addParserListener(this); 
    

    }

/*
 * Start the listener which is built on the <code>SnmpTrapReceiver</code> bean if the command received is start. 
 * Add the listener to parser through parser bean <code>TrapParserBean</code>and also add this with the binder <code>TrapBrowser</code> through eventParsed(ParsedTrapEvent pte); 
 */
    public void actionPerformed(ActionEvent e)
    {
        // Commands are compared with the localized strings from SnmpUtils.getString, so a button's
        // label and its branch here must come from the same key. "Exit All", "DisableTrapButtons",
        // "EnableDeleteButton" and "EnableDetailsButton" are compared as literal strings.
        if (e.getActionCommand().equals(SnmpUtils.getString("Start")))
        {
            // With an empty list, Start first adds the two text fields as one "port:community"
            // entry, so the loop below then starts exactly that one receiver.
            if(portcommBox.getItemCount() == 0) {
                try {
                    port = Integer.parseInt(portText.getText());
                } catch (NumberFormatException NMex) {
                    statusPanel.showStatus(SnmpUtils.getString("Error : ")+" ", SnmpUtils.getString("Invalid port number : ")+" "+portText.getText());
                    return;
                }        
                // Only zero and negative ports are refused here; larger values are left to the
                // receiver.
                if (port <=0) {
                    statusPanel.showStatus(SnmpUtils.getString("Warning : ")+" ", SnmpUtils.getString("Cannot Listen on port : ")+" "+port);
                    return;
                }
                // Items take the form "port:community" from the two text fields, e.g.
                // "162:public".
                String listitem = portText.getText()+":"+commText.getText();
                comboModel.addElement(listitem);
                statusPanel.showStatus(SnmpUtils.getString("Status : ")+" ", SnmpUtils.getString("Not Listening for Traps"));
            }
            for(int i=0; i<portcommBox.getItemCount(); i++){
                String item= (String)portcommBox.getItemAt(i);
                // Entries have the form "port:community", e.g. "162:public" gives port 162 and
                // community "public". An empty community is taken as "". The community must contain
                // no ':', because the tokenizer splits on every ':' and reads the tokens in pairs.
                for(StringTokenizer st = new StringTokenizer(item,":");st.hasMoreElements(); ){
                       try {
                          port= Integer.parseInt(st.nextToken());
                       }catch (NumberFormatException NMex) {
                              statusPanel.showStatus(SnmpUtils.getString("Error : ")+" ", SnmpUtils.getString("Invalid port number : ")+" "+port);
                              return;
                         }
                       
                       community = st.hasMoreTokens() ? st.nextToken() : "";
                       
                }/* End of for loop*/
                // One TrapTasks is made per list entry. The port and community fields keep the
                // values of the last entry parsed once Start finishes.
                TrapTasks traptasks = new TrapTasks(this, applet);
                traptasks.setCharacterEncoding(encStr);
                updateParams(traptasks);
                try {
                     // Any exception from here aborts the whole Start. Every receiver already
                     // started for earlier entries in this pass is stopped and dropped, so either
                     // all entries listen or none do.
                     traptasks.setPortWithExceptionMsg(port);
                     statusPanel.showStatus(SnmpUtils.getString("Status : ")+" ", SnmpUtils.getString("Listening for Traps"));
                     start.setEnabled(false); 
                     stop.setEnabled(true); 
                     linkStatus.glowColor(2);   
                    }catch (Exception ex) {
                        traptasks = null;
                     // This always removes element 0 until the Vector is empty; c is never read.
                     for(int c=0; traptasksList.size()!= 0; c++){
                         traptasks= (TrapTasks)traptasksList.elementAt(0);
                         traptasksList.removeElementAt(0);
                         traptasks.removeTrapListener(this);
                         traptasks.stopReceiver();
                         traptasks = null;
                         }/* End of for loop*/
                         // A message with "Permission" at an index above 0 is shown as permission
                         // denied; every other failure is shown as ports already in use.
                         if(ex.getMessage().indexOf("Permission") > 0 )
                            statusPanel.showStatus(SnmpUtils.getString("Error : ")+" ",SnmpUtils.getString("Not Listening for Traps")  + ", " + SnmpUtils.getString("Permission Denied"));
                         else
                            statusPanel.showStatus(SnmpUtils.getString("Error : ")+" ",SnmpUtils.getString("Not Listening for Traps")  + ", " + SnmpUtils.getString("Port(s) already in use"));
                         stop.setEnabled(false);
                         start.setEnabled(true);
                         linkStatus.glowColor(1);
                         add.setEnabled(true);
                         delete.setEnabled(true);
                    return;
                    }/* End of catch */
                // This is reached only after the port call succeeded, so a receiver that failed is
                // never added to traptasksList or given this viewer as listener.
                traptasks.setCommunity(community);  
                traptasks.addTrapListener(this);
                traptasksList.addElement(traptasks);
                // Add and Del stay disabled while receivers run, so the list cannot change under
                // them. Stop and a failed Start enable them again.
                add.setEnabled(false);
                delete.setEnabled(false); 
              }/* End of combobox loop */
        }/*End of start action check */ 

         else if (e.getActionCommand().equals(SnmpUtils.getString("Trap Details")))
            trapbrowser.getTrapDetails();
         else if(e.getActionCommand().equals(SnmpUtils.getString("Delete Trap")))
            trapbrowser.deleteTrap();
         else if (e.getActionCommand().equals(SnmpUtils.getString("Stop"))) {
              // This drains traptasksList from the front, detaching this viewer before stopping
              // each receiver. It then puts the buttons, status text and LED back in the
              // not-listening state.
              TrapTasks traptasks = null;
              for(int c=0; traptasksList.size()!= 0; c++){
                  traptasks= (TrapTasks)traptasksList.elementAt(0);
                  traptasksList.removeElementAt(0);
                  traptasks.removeTrapListener(this);
                  traptasks.stopReceiver(); 
                  traptasks = null;
                  }/* End of for loop */ 
               add.setEnabled(true);
               delete.setEnabled(true);
               stop.setEnabled(false);
               start.setEnabled(true);
               statusPanel.showStatus(SnmpUtils.getString("Status : ")+" ", SnmpUtils.getString("Not Listening for Traps"));
               linkStatus.glowColor(1);
          } else if (e.getActionCommand().equals(SnmpUtils.getString("Add"))) {
                 if(portText.getText().equals("")) {
                    statusPanel.showStatus(SnmpUtils.getString("Warning: ")+" ", SnmpUtils.getString("Port number is not specified"));
                    return;
                }                                         
                try {
                    port = Integer.parseInt(portText.getText());
                } catch (NumberFormatException ex) {
                    statusPanel.showStatus(SnmpUtils.getString("Error : ")+" ", SnmpUtils.getString("Invalid port number : ")+" "+portText.getText());
                    return;
                    }        
                if(port <=0) {
                    statusPanel.showStatus(SnmpUtils.getString("Warning : ")+" ", SnmpUtils.getString("Cannot add this port to the list : ")+" "+port);
                    return;
                 }               
                 String listitem = portText.getText()+":"+commText.getText();
                 // Duplicates are found by exact string match. "162:public" is refused a second
                 // time, but "0162:public" is accepted as a new entry with the same port.
                 if(trapList.contains(listitem)) {
                     comboModel.setSelectedItem(listitem);
                     statusPanel.showStatus(SnmpUtils.getString("Warning : ")+" ", SnmpUtils.getString("Already exist in the TrapList"));
                     return;
                  }
                  trapList.addElement(listitem);
                  comboModel.setSelectedItem(trapList.lastElement());
                  statusPanel.showStatus(SnmpUtils.getString("Status : ")+" ", SnmpUtils.getString("Added in the TrapList"));
                  // Add put the entry straight into trapList, which fires no list-data event, so
                  // the combo box is refreshed by hand here.
                  portcommBox.updateUI();
                  if(!delete.isEnabled())
                     delete.setEnabled(true);           
         } else if (e.getActionCommand().equals(SnmpUtils.getString("Del"))) {
                if(portcommBox.getSelectedItem()!= null){
                   comboModel.removeElement(portcommBox.getSelectedItem());
                   statusPanel.showStatus(SnmpUtils.getString("Status : ")+" ", SnmpUtils.getString("Deleted from the TrapList"));
                   if(trapList.size() != 0)
                      comboModel.setSelectedItem(trapList.firstElement());
                   else /* Disabling Delete button while 0 items in the Combo Box*/
                      delete.setEnabled(false);
                 }/* End of if loop*/
                 else
                    statusPanel.showStatus(SnmpUtils.getString("Warning : ")+" ", SnmpUtils.getString("Select an item from the TrapList"));
         } 
           else if (e.getActionCommand().equals(SnmpUtils.getString("ParserEditor"))) { // Bringing up the Parser Editor.
               // The editor dialog is built once and then reused. It works on its own new
               // TrapParserBean; trapparserbean is not passed to it.
               if(parserFrame==null) {
                TrapParserCustomizer trapparsercust =new TrapParserCustomizer();
                TrapParserBean displayBean = new TrapParserBean(applet);
                displayBean.setMibOperations(mibOps);
                trapparsercust.setObject(displayBean);

                parserFrame= new JDialog();
                parserFrame.setTitle(SnmpUtils.getString("Trap Parser"));
                closeButton = new JButton(SnmpUtils.getString("Close"));
                closeButton.setFont(lfont);
                closeButton.addActionListener(this);
                parserFrame.getContentPane().add("Center",trapparsercust);
                // Closing the window only hides it, so parserFrame stays non-null and the next
                // ParserEditor click shows the same dialog.
                parserFrame.addWindowListener(new WindowAdapter() {
                   public void windowClosing(WindowEvent evt) {
                   parserFrame.setVisible(false);
                   }
                });
                parserFrame.getContentPane().add("South",closeButton);
                parserFrame.pack(); 
               }
              parserFrame.setVisible(true);      
          }   
            else if(e.getActionCommand().equals(SnmpUtils.getString("Close"))) {
               // Within this class only closeButton sends this command, and it exists only once
               // parserFrame has been built.
               parserFrame.setVisible(false);
            }
            else if(e.getActionCommand().equals("Exit All")) {
                linkStatus.stopTheShow();
                if(parserFrame != null) {
                    parserFrame.setVisible(false);
                    ((TrapParserCustomizer)parserFrame.getContentPane().getComponent(0)).removeAll();
                    parserFrame.getContentPane().removeAll();
                    parserFrame.dispose();
                    parserFrame = null;
                }
                linkStatus=null;
                statusPanel=null;
                trapparserbean=null;
                trapbrowser=null;
            }
            else if(e.getActionCommand().equals(SnmpUtils.getString("Load"))) {
                // Without an applet a local file chooser is used. With one, a SasFileDialog is
                // shown and its Open event is handled at the end of this method.
                if(applet == null){
                    JFileChooser chooser=new JFileChooser();
                    chooser.setDialogTitle(SnmpUtils.getString("Load Parser File"));
                    chooser.setCurrentDirectory(new File(System.getProperty("user.dir")));
                    chooser.addChoosableFileFilter(new CustomFileFilter("parser"));
                    chooser.setVisible(true);
                    int i=chooser.showOpenDialog(this);

                    if (i!=JFileChooser.APPROVE_OPTION) return;
                    File filename = chooser.getSelectedFile();
                    if (filename == null) return;
                    try { 
                        String canonicalName = filename.getCanonicalPath();
                        String currDir=System.getProperty("user.dir"); 
                        // The path is stored relative to the working directory, and only names
                        // ending in ".parser" are accepted.
                        String relPath = FileUtils.getRelativePath(currDir,canonicalName,".");
                        if(!relPath.endsWith(".parser"))
                        {
                            Utils.err(SnmpUtils.getString("Parser file must have .parser extension"));
                            return;
                        }
                        parserText.setText(relPath.toString());
                    }catch(Exception exp) {
                        String file = filename.getName();
                        String filePath = chooser.getCurrentDirectory().toString();
                        if(filePath == null || file == null) return;
                        parserText.setText(filePath.trim() + File.separator + file);
                    }
                    if(parserText.getText().trim().equals(""))return;
                    setFileName(parserText.getText());
                }
                else
                {
                    // A new dialog is created on every Load. This viewer listens to it, so its
                    // Open event comes back through actionPerformed.
                    fileSasDialog = new SasFileDialog(applet);
                    fileSasDialog.setFileExtension(".parser");
                    fileSasDialog.addActionListener(this);
                    fileSasDialog.init();
                    fileSasDialog.setDirectory("/");
                    fileSasDialog.FileType.setSelectedItem("Parser Files(*.parser)");
                    fileSasDialog.setSize(new Dimension(500,380));
                    Utils.centerWindow(fileSasDialog);
                    fileSasDialog.show();
                }
            }else if(e.getActionCommand().equals("DisableTrapButtons")){
                trapDetails.setEnabled(false);
                deleteTrap.setEnabled(false);
            }else if(e.getActionCommand().equals("EnableDeleteButton")){
                deleteTrap.setEnabled(true);
            }else if(e.getActionCommand().equals("EnableDetailsButton"))
                trapDetails.setEnabled(true);


            // This check sits outside the if-else chain, so it runs for every action. It handles
            // the Open event sent back by the SasFileDialog created in the applet branch of Load.
            // While fileSasDialog is still null, equals simply returns false.
            if (e.getSource().equals(fileSasDialog) && e.getActionCommand().equals(SnmpUtils.getString("Open"))) {
               String fileName = fileSasDialog.getSelectedFileUrl();
               if (fileName!=null) {
                   if(!fileName.endsWith(".parser")){
                       Utils.err("file must have .parser extension");
                       return;      
                   }
                   parserText.setText(fileSasDialog.getSelectedFileUrl());
                   setFileName(parserText.getText());
               }
            }
    } /*End of ActionPerformed */


  /**
    * Called when the <code>Parser bean</code> fires an Event of type <code>ParsedTrapEvent</code>;
    * the event is displayed in the trap browser.
    */
    public void eventParsed(ParsedTrapEvent pte) {
        // The per-trap buttons become usable as soon as one trap is shown.
        trapbrowser.displayEvent(pte);
        deleteTrap.setEnabled(true);
        trapDetails.setEnabled(true);
    }
    /**
     * This drains and stops every receiver through stop() before dropping the UI references.
     */
    protected void finalize() throws Throwable{
      stop();
      linkStatus.stopTheShow();
      linkStatus=null; 
      trapparserbean = null;
      trapbrowser= null;
    }

    /**
     * Gets the AuthPassword used when passing information to SnmpAPI.
     * @return String authPassword
     */
    public String getAuthPassword() {
        return authPassword;
    }

    /**
     * Gets the AuthProtocol used when passing information to SnmpAPI.
     * @return int authProtocol
     */
    public int getAuthProtocol() {
        return authProtocol;
    }

    /**
     * Getter method for retrieving the characterEncoding.
     * @return String encStr
     */
    public  String getCharacterEncoding(){
        return encStr;
    }

    /**
     * Get the value of community. Initial value will be "public".
     * @return String community
     */
    public String getCommunity() {
        // This reads the text field, not the community field; that field holds the community of
        // the last entry started.
        return commText.getText();
    }


    /**
     * Gets the ContextID used when passing information to SnmpAPI.
     * @return String contextID
     */
    public String getContextID() {
        // contextID must be set first, because new String on a null array throws
        // NullPointerException. The bytes are decoded with the platform default charset.
        return new String(contextID);
    }

    /**
     * Gets the ContextName used when passing information to SnmpAPI.
     * @return String contextName
     */
    public String getContextName() {
        return contextName;
    }

    DebugInterface getDebugInterface(){
       return di;
    }
/**
 * Retrieves the String file name of the parser file specified.
 * @return String fileName
 */
    public String getFileName(){
       return trapparserbean.getFileName();
    }

    /**
     * Gets the LocalAddresses used when passing information to SnmpAPI.
     * @return String[] localAddresses
     */
    public String[] getLocalAddresses() {
        return localAddresses;
    }

    /**
     * Gets the MibModules used when passing information to SnmpAPI.
     * @return String mibModules
     */
    public String getMibModules() {
        return mibs;
    }

  /**
    * Returns the port on which SnmpTrapReceiver is listening. 
    * Default 162.
    */
    public int getPort() {          
      // This parses the text field, so it throws NumberFormatException when the field is not a
      // number, whatever was passed to setPort.
      return Integer.parseInt(portText.getText());
    }
    /**
     * Gets the Principal used when passing information to SnmpAPI.
     * @return String principal
     */    
    public String getPrincipal() {
        return principal;
    }
    /**
     * Gets the PrivPassword used when passing information to SnmpAPI.
     * @return String privPassword
     */
    public String getPrivPassword() {
        return privPassword;
    }
    /**
     * Gets the SnmpVersion used when passing information to SnmpAPI.
     * @return int version
     */
    public int getSnmpVersion() {
        return version;
    }

   private void initVariables( )
   {
     traptasksList = new Vector();    
     trapList= new Vector();
     // The combo model is built on trapList itself, and Add and Del use the two interchangeably.
     // Add checks and writes trapList, while Del removes through comboModel and then reads
     // trapList.size(). Both must keep referring to the same Vector.
     comboModel= new DefaultComboBoxModel(trapList);
   }    

/**
   * Received trap is passed onto the parser bean.
   */
  public void receivedTrap(TrapEvent trap) {
    // Traps from every started receiver arrive here, since Start adds this viewer as listener to
    // each of them.
    trapparserbean.parseEvtAndFire(trap);
  }


    /**
     * Sets the AuthPassword used when passing information to SnmpAPI.
     * @param authPassword
     */
    public void setAuthPassword(String authPassword) {
        this.authPassword = authPassword;
    }
    /**
     * Sets the AuthProtocol used when passing information to SnmpAPI.
     * @param authProtocol
     */
    public void setAuthProtocol(int authProtocol) {
        this.authProtocol = authProtocol;
    }
    /**
     * Setter method for setting the characterEncoding.
     * By default characterEncoding will be ISO8859_1.
     * @param String encStr 
     */
    public void setCharacterEncoding(String encStr)
    {
      this.encStr = encStr;
    }

    /**
     * Set the value of community. Initial value will be "public".
     * @param community 
     */
    public void setCommunity(String community) {
        commText.setText(community);
    }

    /**
     * Sets the ContextID used when passing information to SnmpAPI.
     * @param contextID
     */
    public void setContextID(byte[] contextID) {
        this.contextID = contextID;
    }

    /**
     * Sets the ContextName used when passing information to SnmpAPI.
     * @param contextName
     */    
    public void setContextName(String contextName) {
        this.contextName = contextName;
    }
    void setDebugInterface(DebugInterface di){
       this.di = di;
    }
    /**
     * This delegates to the parser bean; getFileName reads back from the same bean.
     */
    public void setFileName(String fileName) {
      trapparserbean.setFileName(fileName);
      
    }

    /**
     * Sets the LocalAddresses used when passing information to SnmpAPI.
     * @param localAddresses
     */  
    public void setLocalAddresses(String[] localAddresses) {
        this.localAddresses = localAddresses;
    }
    /**
     * Sets the MibModules used when passing information to SnmpAPI.
     * @param mibModules
     */
    public void setMibModules(String mibModules) { 
        this.mibs = mibModules;
    }

    /**
     * Encompasses a set of MIBs.
     * This should be set for the parsing of traps. 
     * @param mibOperations
     * @see The class MibOperations for more details.
     */
    void setMibOperations(MibOperations m) {
                
        // This is kept so that updateParams prefers it over a receiver's own MibOperations on
        // Start.
        mibOps = m;
        trapparserbean.setMibOperations(mibOps);
    }
              

  /**
    * Set the the port on which the SnmpTrapReceiver should listen.
    * Initial value will be "162".
    */
    public void setPort(int port) throws SnmpException {
      // Only zero and negative values are rejected. The value goes into both the field and the
      // text field, and Start reads the text field.
      if (port <=0)
        throw new SnmpException(SnmpUtils.getString("Cannot listen on the specified port : ")+" "+port);
      this.port = port;
      portText.setText(String.valueOf(port));
    }  
    /**
     * Sets the Principal to be passed while authenticating information to SnmpAPI.
     * @param Principal
     */
    public void setPrincipal(String principal) {
        this.principal = principal;
    }
    /**
     * Sets the PrivPassword used when passing information to SnmpAPI.
     * @param privPassword
     */
    public void setPrivPassword(String privPassword) {
        this.privPassword = privPassword;
    }
    /**
     * Sets the SnmpVersion used when passing information to SnmpAPI.
     * @param SnmpVersion
     */
    public void setSnmpVersion(int version) {
        this.version = version;
    }
    /**
     * Sets the TrapAuthEnable used when passing information to SnmpAPI.
     * @param trapAuthEnable
     */
    public void setTrapAuthEnable(boolean isAuth) {
        this.isAuth = isAuth;
    }
/**
  * Stops the listener built on the <code>SnmpTrapReceiver</code> bean.
  
  */
  public void stop() {
      // Unlike the Stop button, this calls stop() on each receiver and resets only the LED,
      // leaving the buttons and status text as they are.
      SnmpTrapReceiver traptasks = null;

      for(int c=0; traptasksList.size()!= 0; c++){
         // The TrapTasks cast is assigned to an SnmpTrapReceiver variable, which compiles only
         // because TrapTasks is a subtype.
         traptasks= (TrapTasks)traptasksList.elementAt(0);
          traptasksList.removeElementAt(0);
         traptasks.removeTrapListener(this);
         traptasks.stop();
         traptasks = null;
         }/* End of for loop*/
         linkStatus.glowColor(1);
     }
    /**
     * Sets the configured values on the given trap receiver before it is started.
     */
     private void updateParams (TrapTasks traptasks) {
         // Version, auth protocol and the auth flag are always applied. The other settings are
         // passed only when not null, so an unset value leaves that receiver setting untouched.
         traptasks.setSnmpVersion(version); 
         traptasks.setAuthProtocol(authProtocol); 
         if (contextName != null)
            traptasks.setContextName(contextName); 
         if (contextID != null)
            traptasks.setContextID(contextID) ; 
         if (principal != null)
            traptasks.setPrincipal(principal); 
         if (authPassword != null)
            traptasks.setAuthPassword(authPassword) ; 
         if (privPassword != null)
            traptasks.setPrivPassword(privPassword) ; 
         traptasks.setTrapAuthEnable(isAuth) ; 
         if (localAddresses != null)
            traptasks.setLocalAddresses(localAddresses); 

         // This runs once per list entry on Start. A MibOperations given through setMibOperations
         // wins. Otherwise the parser takes the one from the receiver being set up, so with
         // several entries it is left with the last started receiver's MibOperations.
         if (mibs != null) {
             traptasks.setMibModules(mibs);

             if (mibOps != null)
                 trapparserbean.setMibOperations(mibOps);
             else
                 trapparserbean.setMibOperations(traptasks.getMibOperations());
                 // Despite the indentation, this call is not part of the else branch. It runs
                 // whenever mibs is set, once for every list entry being started.
                 trapbrowser.loadMibs(mibs);
         }
     }


    }/* End of TrapViewer */

/*
 * Builds a Swing window for configuring an SNMP proxy forwarder. One SnmpAPI supplies the USM user
 * table and the VACM context, group, access and view tables, and editor panels built on that API
 * are kept in editorpanel and swapped into wizardpanel when toolbar buttons fire. Every toolbar
 * button, the help button and the settings dialog's Apply and Cancel are routed through
 * actionPerformed by their action command. Saving writes the VACM and USM tables to the chosen
 * file, and writes the engine ID and the agent routing data to a sibling file named by
 * serialPrefix; loading reads these back in the same sequence. The static SAVE_CHANGES flag
 * decides whether closing or exiting first asks to save before the process ends.
 */
package com.adventnet.snmp.proxy;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.vacm.SnmpVacm;
import com.adventnet.snmp.snmp2.vacm.VacmContextTable;
import com.adventnet.snmp.snmp2.vacm.VacmGroupAccessTable;
import com.adventnet.snmp.snmp2.vacm.VacmGroupTable;
import com.adventnet.snmp.snmp2.vacm.VacmViewTreeTable;
import com.adventnet.snmp.ui.ToolBar;
import com.adventnet.tools.launcher.Launcher;
import com.adventnet.tools.prevalent.Wield;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

public class ProxyForwarderDataEntry extends JFrame  implements ActionListener
{
    /**
     * Slot indices into editorpanel; slots 1 to 7 are filled in the constructor, while FRONT (slot
     * 0) holds the engine ID settings panel, which exists only once the Settings action has run.
     */
    int FRONT = 0,AGENT = 1,USER =2,VACM = 3,CONTEXT = 4,GROUP = 5,ACCESS = 6,VIEW = 7;
    JPanel toolpanel = null,wizardpanel=null;
    JPanel editorpanel[] = null;

        ConfigVacmEditor editor = null;
        ToolBar toolbar = null;
    JFrame debugWindow=null,settingWindow = null;
    JTextArea debugText = null;
    /**
     * Eight slots matching the eight toolbar entries in setUpToolBar, whose last slot is then
     * overwritten by the Exit button.
     */
    JButton buttons[] = new JButton[8], helpButton = null , okButton = null;
    /**
     * Filled from the agent editor by getDefaultAgent.
     */
    int defaultPort,defaultVersion;
    String defaultHost,defaultCommunity;
    int numrows[] = null;
    boolean isDebug = false,isVacm = false;
    /**
     * Relative default path; it resolves against the working directory when the tables are
     * serialized.
     */
    String serializeFileName =  "conf" + File.separator +  "config.ser";
    /**
     * Prepended to the config file name to name the agent file, so conf/config.ser pairs with
     * conf/defaultconfig.ser.
     */
    String serialPrefix = "default";
    /**
     * SnmpAPI holding the USM and VACM tables.
     */
    SnmpAPI api = null;
    Applet applet = null;
    boolean stop = true;

    int port = 2000;

    /**
     * The EngineID of the ProxyForwarder agent.
     */
    byte[] engineID = null;


    /**
     * Load and save dialogs, each created on first use and then reused.
     */
    LoadProxyConfig loadopen=null,loadsave=null;
    /**
     * Static, so it is shared by every instance; a successful Save clears it, and while it is
     * true, both Exit and window closing ask whether to save.
     */
    static boolean SAVE_CHANGES = false;
    /**
     * References to the USM and VACM tables.
     */
        USMUserTable USMTable=null;
        VacmContextTable contextTable=null;
        VacmGroupTable groupTable=null;
        VacmGroupAccessTable groupAccessTable=null;
        VacmViewTreeTable viewTable=null;
        ProxyForwarderDataEntry forwarderEntry = null;




      /**
       * Runs the Wield check before any window is built, and exits with status 0 unless isBare
       * reports true.
       */
      public static void main(String argv[])
    {
                Wield wield = Wield.getInstance();
                wield.validateInvoke("AdventNet SNMPUtilities",true);
                if(!wield.isBare())
                        System.exit(0);
        Utils.centerWindow(new ProxyForwarderDataEntry());
    }


    public ProxyForwarderDataEntry()
    {

        super("ProxyForwarder Configuration");
        editorpanel = new JPanel[8];
        numrows = new int[6];

                    // Both provider initialisations only print their failure and construction goes
                    // on, because the table lookups below depend on these providers.
                    api=new SnmpAPI();
                    try{
                          api.initSecurityProvider();
                    }catch(SnmpException e){
                    System.out.println("Exception while initializing security provider "+e);
                    }
                    try{
                          api.initACMProvider();
                    }catch(SnmpException e){
                    System.out.println("Exception while initializing access control provider "+e);
                    }

                // Window icon is loaded from the Launcher class's resources and scaled to 32 by 32
                // pixels.
                URL imgURL = Launcher.class.getResource("images/v3config.jpg");
                Image satIcon = Toolkit.getDefaultToolkit ().getImage (imgURL).getScaledInstance(32,32,Image.SCALE_DEFAULT);
                setIconImage(satIcon);

                    // All tables are taken under the USM security model; these same instances are
                    // the ones serializeTables and deSerializeTables write and read.
                    USMTable=(USMUserTable)api.getSecurityProvider().getTable(USMUserEntry.USM_SECURITY_MODEL);
                    contextTable = ((SnmpVacm)api.getACMProvider().getAccessControlModel(USMUserEntry.USM_SECURITY_MODEL)).getContextTable();
                    groupTable = ((SnmpVacm)api.getACMProvider().getAccessControlModel(USMUserEntry.USM_SECURITY_MODEL)).getGroupTable();
                    groupAccessTable = ((SnmpVacm)api.getACMProvider().getAccessControlModel(USMUserEntry.USM_SECURITY_MODEL)).getGroupAccessTable();
                    viewTable = ((SnmpVacm)api.getACMProvider().getAccessControlModel(USMUserEntry.USM_SECURITY_MODEL)).getViewTable();

                    toolpanel = new JPanel();
        wizardpanel = new JPanel();
        toolpanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray),""));

        // Toolbar panel sits in row 1 with no vertical weight, and the wizard panel sits in row 2
        // with weighty 1.0, so it takes all extra height.
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        getContentPane().setLayout(gbl);

        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx=1.0;
        gbc.weighty=0.0;
        gbc.gridy=1;
        gbl.setConstraints(toolpanel,gbc);

        gbc.weighty=1.0;
        gbc.gridy=2;
        gbl.setConstraints(wizardpanel,gbc);



        helpButton = new JButton(new ImageIcon(getClass().getResource("images/help.jpg")));

        helpButton.setMargin(new Insets(0,0,0,0));
        helpButton.setToolTipText("Help");
        helpButton.setActionCommand("Help");
        helpButton.addActionListener(this);

        toolbar = setUpToolBar();
        toolpanel.setLayout(new BorderLayout());
        toolpanel.add(toolbar,"West");
        toolpanel.add(helpButton,"East");
        getContentPane().add(toolpanel);


        getContentPane().add(wizardpanel);

        // ConfigVacmEditor in slot 3 is built last because it takes the four VACM editors from
        // slots 4 to 7; slot 0 stays empty here.
        editorpanel[1] = new AgentRouteEditor(api);
        editorpanel[2] = new UsmEntryEditor(api.getSnmpEngine(), USMTable);
        editorpanel[4] = new VacmContxtEditor(api);
        editorpanel[5] = new VacmGroupEditor(api);
        editorpanel[6] = new VacmAccessEditor(api);
        editorpanel[7] = new VacmFamilyEditor(api);
        editorpanel[3] = new ConfigVacmEditor(api,(VacmContxtEditor)editorpanel[4],(VacmGroupEditor)editorpanel[5],(VacmAccessEditor)editorpanel[6],(VacmFamilyEditor)editorpanel[7]);

        // Reuses the same layout and constraints object, which still carries fill BOTH and weighty
        // 1.0, so the agent editor is shown first and fills the wizard area.
        wizardpanel.setLayout(gbl);
        gbc.gridy=1;
        gbl.setConstraints(editorpanel[1],gbc);
        wizardpanel.add(editorpanel[1]);

        setVisible(true);
        setSize(550,400);

        // When SAVE_CHANGES is set and the user agrees, the handler keeps asking for a file name
        // until a save succeeds or the prompt is cancelled; a blank name or a failed save asks
        // again, and the process exits in every case.
        addWindowListener(new WindowAdapter() 
                          {
            public void windowClosing(WindowEvent e)
            {
                boolean val=true;
                if(SAVE_CHANGES) {
                int ans = JOptionPane.showConfirmDialog(loadsave,"Do you want to save the changes?","Save",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
                        if(ans==JOptionPane.YES_OPTION)
                           {
                            while(val)
                            {
                            String name = JOptionPane.showInputDialog(loadsave,"Enter the URL for Config file","Save As...",JOptionPane.WARNING_MESSAGE);
                            if(name==null) {
                                    val=false;
                                    continue;
                                }
                            if(!name.trim().equals(""))
                             {
                                setApiSerializeFileName(name);
                                try
                                {
                                    serializeTables();
                                    val=false;
                                }
                                catch(Exception ex)
                                {
                                    Utils.err("Error : "+ex.getMessage());
                                }
                            }
                            else
                            {
                                JOptionPane.showMessageDialog(forwarderEntry,"Please Enter a File Name","Information",JOptionPane.INFORMATION_MESSAGE);
                            }
                         }
                      }
                   }
                    System.exit(0);
                }
            });
        // Assigned last; the closing handler uses it as the parent of the blank-name message.
        forwarderEntry = this;
    }


    /**
     * Keeps the API's file name and this field in step; serializeTables reads only the field.
     */
    void setApiSerializeFileName(String filename)
    {
        api.setSerializeFileName(filename);
        serializeFileName = filename;
    }


    /*
     * This method is called by the toolbar and dialog button listeners.
     */
    public void actionPerformed(ActionEvent ae)
    {
        // Dispatch is by plain string comparison against the toolbar names, the help command and
        // the dialog commands "Apply", "Cancel" and "OK".
        if(ae.getActionCommand().equals("Load"))
        {
            if(loadopen == null)
            {
                // Falls back to a new hidden Frame as the dialog owner when no enclosing Frame is
                // found.
                Frame parent =(Frame) SwingUtilities.getAncestorOfClass(Frame.class, this);
                if(parent==null)
                    parent = new Frame();

                loadopen = new LoadProxyConfig(this,parent,"Load configuration file");
            }

            Utils.centerWindow(loadopen);
            loadopen.setVisible(true);
        }
        else if(ae.getActionCommand().equals("UnLoad"))
        {
            // Empties the static agent routing table and each editor's table, then refreshes every
            // editor so the cleared rows disappear.
            AgentRoutingTable.removeAllEntries();
            ((UsmEntryEditor)editorpanel[2]).usmTable.removeAllEntries();
            ((VacmContxtEditor)editorpanel[4]).vacmctxTab.removeAllEntries();
            ((VacmGroupEditor)editorpanel[5]).groupTable.removeAllEntries();
            ((VacmAccessEditor)editorpanel[6]).groupAccessTable.removeAllEntries();
            ((VacmFamilyEditor)editorpanel[7]).viewTable.removeAllEntries();
            updateRows();
        }
        else if(ae.getActionCommand().equals("Save"))
        {
            // Writes to the current serializeFileName; the flag is cleared only when serialization
            // finishes without an exception.
            try
            {
                serializeTables();
                SAVE_CHANGES = false;
            }
            catch(Exception e) {
                Utils.err("Error : "+e.getMessage());
            }
        }
        else if(ae.getActionCommand().equals("SaveAs"))
        {
            callSaveDialog();
        }
        else if(ae.getActionCommand().equals("Settings"))
        {
            // Built once and reused while open; Apply and Cancel dispose it and null the field, so
            // the next Settings action rebuilds it with the engine ID current at that moment.
            if(settingWindow == null)
            {
                //get new one only if its null
                settingWindow = new JFrame("ProxyForwarder Settings");
                settingWindow.toFront();
                JButton a = new JButton("Apply"), c = new JButton("Cancel");
                a.setActionCommand("Apply");
                a.addActionListener(this);
                c.setActionCommand("Cancel");
                c.addActionListener(this);
                JPanel p = new JPanel();
                p.add(a);      p.add(c);
                // Settings panel is seeded with getEngineID, which is the stored ID or the
                // host-derived fallback.
                editorpanel[FRONT] = new EngineIDSettings(getEngineID());
                settingWindow.getContentPane().add("Center",Utils.minSize(editorpanel[FRONT],250,150));
                settingWindow.getContentPane().add("South",p);
            }

            settingWindow.setSize(400,150);
            Utils.centerWindow(settingWindow);
            settingWindow.setVisible(true);

        }
        else if(ae.getActionCommand().equals("Agents"))
        {
            addPanel(AGENT);
        }
        else if(ae.getActionCommand().equals("Users"))
        {
            // Engine ID is pushed to the USM editor on every visit, so a changed ID reaches it
            // before users are edited.
            addPanel(USER);
            ((UsmEntryEditor)editorpanel[USER]).setEngineID(getEngineID());
        }
        else if(ae.getActionCommand().equals("Vacm"))
        {
            addPanel(VACM);
        }
        else if(ae.getActionCommand().equals("Help"))
        {
                        // Compiled help is preferred over the HTML page; if neither file exists
                        // under the working directory, nothing happens.
                        if(new File("./help/index.chm").exists())
                        {
                            displayURL("./help/index.chm");
                        }
                        else if(new File("./help/proxy_fwder/proxyfwderconfig.html").exists())
                        {
                            displayURL("./help/proxy_fwder/proxyfwderconfig.html");
                        }
        }
        else if(ae.getActionCommand().equals("Apply"))
        {
            // Reads the ID from the slot-0 settings panel, stores it, then hands it to the USM
            // editor; getEngineID returns this stored value whenever it is non-null.
            engineID = ((EngineIDSettings)editorpanel[0]).getEngineID();
            ((UsmEntryEditor)editorpanel[USER]).setEngineID(getEngineID());
            settingWindow.dispose();
            settingWindow = null;
        }
        else if(ae.getActionCommand().equals("Cancel"))
        {
                                // Closes the window without reading the settings panel, so the
                                // stored engine ID is unchanged.
                                settingWindow.dispose();
                                settingWindow = null;
        }
        else if(ae.getActionCommand().equals("OK"))
        {
            // Shows the slot-0 panel, which the Settings action creates.
            addPanel(FRONT);
        }
        else if(ae.getActionCommand().equals("Exit"))
        {
                  // Unlike window closing, this asks for a name only once: cancel or a blank name
                  // exits without saving, while a failed save reports the error and returns
                  // without exiting.
                  if(SAVE_CHANGES)
                   {
                        int ans = JOptionPane.showConfirmDialog(this,"Do you want to save the changes?","Save",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
                             if(ans==JOptionPane.YES_OPTION)
                               {
                                    String name = JOptionPane.showInputDialog(loadsave,"Enter the URL for Config file","Save As...",JOptionPane.WARNING_MESSAGE);

                                    if(name==null) { }
                                     else
                                     {
                                            if(!name.trim().equals(""))
                                                {
                                                   setApiSerializeFileName(name);
                                                       try
                                                            {
                                                                 serializeTables();
                                                            }
                                                       catch(Exception ex)
                                                            {
                                                                 Utils.err("Error : "+ex.getMessage());
                                                                 return;
                                                            }
                                               }
                                       }
                                }
                        }
          System.exit(0);
        }
    }



    byte[] getEngineID()
    {
        if(engineID == null)
        try
        {
           return InetAddress.getLocalHost().getHostAddress().getBytes();
        }
        catch(Exception e)
        {
           return new String("default").getBytes();
        }
        else
        return engineID;
    }

    /**
     * Clears the wizard area and puts the chosen editor alone in cell 0,0 filling both directions,
     * with a fresh layout each time.
     */
    void addPanel(int number)
    {
            wizardpanel.removeAll();
            GridBagLayout gbl = new GridBagLayout();
            wizardpanel.setLayout(gbl);
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx=0;
            gbc.gridy=0;
            gbc.weightx=1.0;
            gbc.weighty=1.0;
            gbc.fill = GridBagConstraints.BOTH;
            gbl.setConstraints(editorpanel[number],gbc);
            wizardpanel.add(editorpanel[number]);
            // Fixes the engine ID on first display, so later calls return this value even if the
            // host address changes.
            engineID = getEngineID();
            wizardpanel.updateUI();
    }

    /**
     * Refreshes the editors in slots 1, 2 and 4 to 7 after their underlying tables change, as
     * after UnLoad or deSerializeTables.
     */
    void updateRows()
    {
        ((AgentRouteEditor)editorpanel[1]).updateEditor();
        ((UsmEntryEditor)editorpanel[2]).updateEditor();
        ((VacmContxtEditor)editorpanel[4]).updateEditor();
        ((VacmGroupEditor)editorpanel[5]).updateEditor();
        ((VacmAccessEditor)editorpanel[6]).updateEditor();
        ((VacmFamilyEditor)editorpanel[7]).updateEditor();
    }

    /**
     * Four parallel arrays indexed together; names are the strings actionPerformed tests for, and
     * infos and imgLocation give each button's tooltip text and icon file.
     */
    ToolBar setUpToolBar()
    {
        String names[]              = {"Load","UnLoad",  "SaveAs","Save", "Settings","Agents","Users","Vacm"};
        String infos[]              = {"Load Configuration file","UnLoad Configuration file","Save As","Save Configuration file","Settings","Configure Agents","Configure Users","Configure Vacm"};
        String imgLocation[]        = {"load.jpg","unload.jpg","save.jpg","saveas.jpg","properties.jpg","agents.jpg","users.jpg","vacm.jpg"};
        // Separator is added before each entry flagged false, so here only before Settings and
        // Agents.
        boolean isGroupStart[]      = {true,true,true,true,false,false,true,true};

        ImageIcon imgs[]=new ImageIcon[imgLocation.length];
        for(int k=0;k < imgLocation.length; k++)
        {
        imgs[k]=new ImageIcon(getClass().getResource("images/"+imgLocation[k]));
        }
        ToolBar toolbar = new ToolBar(false);
        // With size 8, the Exit button is stored in slot 7, replacing the Vacm button's reference;
        // the Vacm button stays on the toolbar with its listener.
        int size=imgs.length;
        for(int k=0;k<imgs.length; k++)
        {
            if(!isGroupStart[k])
                toolbar.addLineSeparator();
            buttons[k] = toolbar.addButton(names[k],imgs[k],infos[k]);
            buttons[k].addActionListener(this);
        }
        ImageIcon imgI = new ImageIcon(Launcher.class.getResource("images/exit.jpg"));
        buttons[size-1] = toolbar.addButton("Exit",imgI,"Exit");
        buttons[size-1].setActionCommand("Exit");
        buttons[size-1].addActionListener(this);
        return toolbar;
    }

        /**
         * Same lazy creation and owner fallback as the Load dialog; loadsave is also the parent of
         * the save prompts, and JOptionPane falls back to its default frame while it is still
         * null.
         */
        void callSaveDialog()
    {
        if(loadsave == null)
        {
            Frame parent =(Frame) SwingUtilities.getAncestorOfClass(Frame.class, this);
            if(parent==null)
                parent = new Frame();
            loadsave = new LoadProxyConfig(this,parent,"Save Configuration");
        }

        Utils.centerWindow(loadsave);
        loadsave.setVisible(true);
    }


        /**
         * Stores an absolute path without updating the API's file name, unlike
         * setApiSerializeFileName.
         */
        void setSerializeFileName(String configFileName)
        {
        serializeFileName = (new File(configFileName)).getAbsolutePath();
        }



    /**
     * Copies the agent editor's default agent settings into the defaultVersion, defaultHost,
     * defaultCommunity and defaultPort fields.
     */
    void getDefaultAgent()
    {
        defaultVersion = ((AgentRouteEditor)editorpanel[1]).getDefaultAgentVersion();
        defaultHost = ((AgentRouteEditor)editorpanel[1]).getDefaultAgentHost();
        defaultCommunity = ((AgentRouteEditor)editorpanel[1]).getDefaultAgentCommunity();
        defaultPort = ((AgentRouteEditor)editorpanel[1]).getDefaultAgentPort();
    }


        void deSerializeTables() throws SnmpException
        {
        String filename="";
        File file = new File(serializeFileName);
        if (file != null)
        {
            String absolutefilename = file.getAbsolutePath();
            String filen = file.getName();
            // Directory prefix is taken by cutting at the last occurrence of the file name, so
            // /opt/app/conf/config.ser gives the agent file /opt/app/conf/defaultconfig.ser.
            String filepath = absolutefilename.substring(0,absolutefilename.lastIndexOf(filen));
            String agentFile = filepath+serialPrefix+filen;

        ObjectInputStream ois;
        ObjectInputStream ois1;

            Byte engineIDObject[];
            try
            {
                // Both files must exist and open before anything is read; any exception here is
                // rethrown as an SnmpException carrying its text.
                FileInputStream f = new FileInputStream(serializeFileName);
                ois = new ObjectInputStream(f);

                FileInputStream f1 = new FileInputStream(agentFile);
                ois1 = new ObjectInputStream(f1);
                    // Engine ID is the first object in the agent file, matching the first write in
                    // serializeTables.
                    engineIDObject = (Byte [])ois1.readObject();

                    // Read order must match the write order in serializeTables: context, group,
                    // access, view, then USM.
                    contextTable.deSerialize(ois);
                    groupTable.deSerialize(ois);
                    groupAccessTable.deSerialize(ois);
                    viewTable.deSerialize(ois);
                    USMTable.deSerialize(ois);

                    AgentRoutingTable.deSerialize(ois1);
                    ((AgentRouteEditor)editorpanel[1]).deSerialize(ois1);
                    updateRows();

                ois1.close();
                ois.close();
            }
            catch(Exception exception)
            {

                throw new SnmpException("Exception occurred during deserialization "+exception.toString());
            }
            // Unboxes the Byte array read above into the engineID field, replacing any ID set
            // earlier.
            engineID = new byte [engineIDObject.length];
            for(int i = 0;i < engineIDObject.length;i++)
                engineID[i] = engineIDObject[i].byteValue();
        }
        else
        {
            throw new SnmpException("File not found."+file);
        }
    }


        /**
         * Derives the agent file name the same way as deSerializeTables, so a save and a later
         * load pair the same two files.
         */
        void serializeTables() throws SnmpException
        {
                String filename="";
                File file = new File(serializeFileName);

                if (file != null)
        {
                        String absolutefilename = file.getAbsolutePath();
                        String filen = file.getName();
                        String filepath = absolutefilename.substring(0,absolutefilename.lastIndexOf(filen));
                        String agentFile = filepath+serialPrefix+filen;

                        ObjectOutputStream oos;
                        ObjectOutputStream oos1;
                        Byte engineIDObject[] = null;
                        // Engine ID is boxed before either output file is opened, so a failure
                        // here leaves both files untouched.
                        try
                        {
                            engineIDObject = getEngineIDObject();
                        }
                        catch(Exception e)
                        {
                            throw new SnmpException("EngineID is null");
                        }
                        try {

                FileOutputStream f = new FileOutputStream(serializeFileName);
                oos = new ObjectOutputStream(f);

                FileOutputStream f1 = new FileOutputStream(agentFile);
                oos1 = new ObjectOutputStream(f1);

                                // Agent file layout: engine ID, routing table, editor state, then
                                // default host, port as Integer, version as Integer, and
                                // community.
                                oos1.writeObject(engineIDObject);

                     // Write order fixes the read order in deSerializeTables.
                     contextTable.serialize(oos);
                     groupTable.serialize(oos);
                     groupAccessTable.serialize(oos);
                     viewTable.serialize(oos);
                     USMTable.serialize(oos);

                                         AgentRoutingTable.serialize(oos1);
                                         ((AgentRouteEditor)editorpanel[AGENT]).serialize(oos1);
                                         oos1.writeObject(((AgentRouteEditor)editorpanel[AGENT]).getDefaultAgentHost());
                                         oos1.writeObject(new Integer(((AgentRouteEditor)editorpanel[AGENT]).getDefaultAgentPort()));
                                         oos1.writeObject(new Integer(((AgentRouteEditor)editorpanel[AGENT]).getDefaultAgentVersion()));
                                         oos1.writeObject(((AgentRouteEditor)editorpanel[AGENT]).getDefaultAgentCommunity());
                                         oos1.flush();
                                         oos1.close();
                                         oos.flush();
                                         oos.close();
                                 }catch(Exception exception){
                                                                 throw new SnmpException("Exception occured during serialization "+exception.toString());
                                 }
        }
        else{
                     throw new SnmpException("File not found."+file);
        }
    }

    /**
     * Stores the result of getEngineID in engineID as a side effect, then boxes each byte.
     */
    private Byte [] getEngineIDObject() throws Exception {
                engineID = getEngineID();
        try
        {
            Byte [] b = new Byte[engineID.length];
            for(int i = 0;i < engineID.length;i++)
            b[i] = new Byte(engineID[i]);
            return b;
        }
        catch(Exception e)
        {   
                        throw new Exception("EngineID is null");
        }
    }


        /**
         * Returns this window itself.
         */
        ProxyForwarderDataEntry getProxyForwarderDataEntry()
        {
            return this;
        }


        /**
         * Refreshes the panel in editorpanel slot 0 whenever an item state changes.
         */
        class tableListener implements ItemListener
        {
            ProxyForwarderDataEntry gw=null;
            public tableListener(ProxyForwarderDataEntry gw)
            {
                    this.gw=gw;
            }
            public void itemStateChanged(ItemEvent e)
            {
                    GridBagLayout gbl = new GridBagLayout();
                    GridBagConstraints gbc = new GridBagConstraints();
                    gbc.weightx=1.0;
                    gbc.weighty=1.0;
                    gbc.fill = GridBagConstraints.BOTH;
                    // Index is fixed at 0, so only the slot-0 panel is ever refreshed.
                    int index=0;

                    gbl.setConstraints(gw.editorpanel[index],gbc);


                    // Each cast is tried in turn and a ClassCastException just moves on, so only
                    // the update matching the panel's actual type runs; for a USM editor it also
                    // sets fixed test engine ID bytes and port 1111.
                    try{((AgentRouteEditor)gw.editorpanel[index]).updateEditor();
                    }catch(ClassCastException cce){}
                    //USM
                    try{((UsmEntryEditor)gw.editorpanel[index]).updateEditor();
                        ((UsmEntryEditor)gw.editorpanel[index]).setEngineID("testengine".getBytes());
                        ((UsmEntryEditor)gw.editorpanel[index]).setPort(1111);
                    }catch(ClassCastException cce){}

                    //VCAMContext
                    try{((VacmContxtEditor)gw.editorpanel[index]).updateEditor();}catch(ClassCastException cce){}
                    //VACMContextGroup
                    try{((VacmGroupEditor)gw.editorpanel[index]).updateEditor();}catch(ClassCastException cce){}
                    //VCACMContextAccess
                    try{((VacmAccessEditor)gw.editorpanel[index]).updateEditor();}catch(ClassCastException cce){}

                    //VCAMConfiguration
                    try{((ConfigVacmEditor)gw.editorpanel[index]).updateConfig();}catch(ClassCastException cce){}

                    //VCAMViewTable
                    try{ ((VacmFamilyEditor)gw.editorpanel[index]).updateEditor();}catch(ClassCastException cce){}
            }
        }




        
        /**
         * Method displays the html file given in the argument.
         * The file name must be either given an relative path from
         * the current directory or the absolute path. Otherwise the
         * browser canot locate the file.
         * @param url - file name with the absolute or relative path.
         */
         private void displayURL(String url) {

            String winOSId =  "Windows";

	    // On Windows the file is handed to rundll32's FileProtocolHandler, which opens it with the
	    // registered default program.
	    String winUNIXId = "rundll32";
	    String winUNIXIdDLLValue = "url.dll,FileProtocolHandler";
            String netscapeUnixId = "netscape";
            String urlRemoteFlag = "-remote openURL";
            boolean windows = isWindowsPlatform();
            String cmd = null;
            try {

                if (windows) {
		    if (url.startsWith("file")) {
			url = url.replace('/', '\\');
			url = "file://" + url.substring(7);
		    }
                    cmd = winUNIXId + " " + winUNIXIdDLLValue + " "  + url;
                    Runtime.getRuntime().exec(cmd);
                } else {
	            // we assume it is a UNIX system
                    cmd = netscapeUnixId + " " + urlRemoteFlag +
                          "(" + "file://"+ System.getProperty("user.dir") + "/" + url + ")" ;
                    // first try to reach a running Netscape; if that fails,
                    // start a new browser process
                    Process p = Runtime.getRuntime().exec(cmd);
                    try {
                        // Blocks the calling thread until the remote-open attempt exits; a
                        // non-zero status means no running browser took the URL.
                        int result = p.waitFor();
                        if (result != 0) {
                            // With no browserPath set, the fallback launches a new netscape
                            // process on the relative URL.
                            if(browserPath.length()==0)
                                cmd = netscapeUnixId + " " + url;
                            p = Runtime.getRuntime().exec(cmd); 
                            // Watches the fallback process on a separate thread at priority 3,
                            // below the default of 5, so this method does not wait for the browser
                            // to close.
                            Thread t = new Thread(new BrowserInvoker(p, url));
            		    t.setPriority(3);
            		    t.start();
                        }
                    } catch(InterruptedException x) {
                        System.err.println("Error bringing up browser, cmd='" + cmd + "'");
                        System.err.println("Caught: " + x);
                    }
		}
            } catch(IOException x) {
                // couldn't exec browser
                System.err.println("Could not invoke browser, command=" + cmd);
                // exec itself failed, so the invoker gets no process and goes straight to its
                // failure handling.
                Thread t = new Thread(new BrowserInvoker(null,url));
		t.setPriority(3);
		t.start();
            }
        }
        /**
         * Optional browser command used by BrowserInvoker; nothing shown here sets it, so it stays
         * empty unless assigned elsewhere.
         */
        String browserPath="";

        /**
        * Should return true if the platform is Windows.
        */
        public boolean isWindowsPlatform() {
            String os = System.getProperty("os.name");
            // Null-safe: a missing os.name property counts as non-Windows.
            if ( os != null && os.startsWith("Windows"))
                return true;
            else
                return false;
        }


         /**
          * Waits for a launched browser process and, if it failed or never started, retries with
          * browserPath.
          */
         class BrowserInvoker implements Runnable {
         Process p;
         String url;
         public BrowserInvoker(Process p, String u) {
             super();
             this.p = p;
             this.url = u;
         }
         public void run() {
             // Stays at -1 when there is no process or waiting throws, and either case counts as
             // failure.
             int exitvalue =-1;
             if(p != null) {
                try {
                  exitvalue = p.waitFor();
                } catch (Exception e) {
                System.err.println(e);
           }}
           if(exitvalue != 0) {
                // Error is shown when no browser path is configured or no process was started at
                // all.
                if(browserPath.length()==0 || p==null) {   
                    Utils.err("set the Web Browser Path in the PATH variable");
                }
                // Without a configured browserPath there is nothing more to try.
                if (browserPath.length()==0)
                        return;
             String cmd = browserPath + " " + url;
             try     {
                      p = Runtime.getRuntime().exec(cmd);
             }  catch (Exception e)  {
                 System.err.println(e);
          }
        }
     }
   }

}

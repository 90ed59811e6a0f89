/*
 * Edits or adds one SNMPv3 user entry in the v3 table held by a GeneralSettingsPanel. The dialog
 * loads a selected table row into its fields and writes a checked ten-slot string array back. The
 * first time it is shown, init builds the widgets, lays them out and fills them from the selected
 * row: edit mode when addFlag is false, a template or defaults when it is true. Only then does
 * init attach the listeners. Apply and OK both run getArray, validateAddArray, a duplicate check
 * and a create call on the shared MibSettingsModel, then addRow and an optional save or database
 * write. The security level combo decides which protocol and password controls are enabled, and
 * the array's slots follow the column constants USER through ENTY.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.InetAddress;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Every widget is a package field so that the setUp methods and the inner listener classes can
 * share it. The only outside state read and written is settingsPanel (the table, its model and
 * several of its controls) and settingsModel (entry creation, password lookup, persistence).
 */
class SnmpParameterPanel extends JDialog {

    /**
     * Data Members
     */
    private boolean       initialized = false;
    /**
     * When non-null, getParameter reads applet parameters. Otherwise it goes through
     * Utility.getParameter.
     */
    private Applet        applet      = null;
    /**
     * Only start and stop change this flag, and each returns at once if the flag is already in the
     * requested state.
     */
    private boolean       running     = false;

    /**
     * Root panel in the centre of the content pane. Its GridBagLayout stacks the parameter grid
     * (JPanel1) above the button bar (JPanel2).
     */
    JPanel Top                        = null;

    /**
     * Button bar holding OK, Cancel and Apply in that order, in a centred FlowLayout.
     */
    JPanel JPanel2                    = null;
    JButton okButton                  = null;
    JButton cancelButton              = null;
    JButton applyButton               = null;

    /**
     * Titled grid of labels and inputs in five rows and four columns. The rows are host/port,
     * user/level, auth protocol/password, priv protocol/password and context/engine ID.
     */
    JPanel JPanel1                    = null;
    JLabel JLabel1                    = null;
    JComboBox privProtocolCombo       = null;
    JLabel JLabel2                    = null;
    JComboBox authProtocolCombo       = null;
    JLabel JLabel3                    = null;
    JLabel JLabel4                    = null;
    JLabel JLabel5                    = null;
    /**
     * Becomes slot 6 of the array from getArray. It is locked in edit mode, and the entity
     * listener sets it to "localhost" when Local is picked.
     */
    JTextField targetHostField        = null;
    JLabel JLabel6                    = null;
    /**
     * Becomes slot 7 of the array. getArray parses it as an int and refuses anything outside 1 to
     * 65535.
     */
    JTextField targetPortField        = null;
    JLabel JLabel7                    = null;
    JTextField userNameField          = null;
    JLabel JLabel8                    = null;
    JComboBox securityLevelCombo      = null;
    JPasswordField authPasswordField  = null;
    JPasswordField privPasswordField  = null;
    JLabel JLabel9                    = null;
    JTextField contextNameField       = null;
    /**
     * Enabled only when settingsPanel.setEngineID is selected at setup time. getArray copies its
     * trimmed text into slot 8, without a leading "0x".
     */
    JTextField EngineIDField          = null;
    JLabel JLabel10                   = null;
    /**
     * Item 0 is Remote and item 1 is Local, and code elsewhere selects by these indexes. The item
     * in slot 9 decides whether createV3Entries or createV3EntriesForMgr builds the entry.
     */
    JComboBox    entityCombo          = null;
    JLabel JLabel11                   = null;

    /**
     * One shared constraints object that setConstraints overwrites before each add. Reusing it
     * works because GridBagLayout stores its own copy of the constraints for each component when
     * the component is added.
     */
    GridBagConstraints cons           = new GridBagConstraints();

    /**
     * Reassigned before each setConstraints call in setUpGUI, which stores the reference in
     * cons.insets.
     */
    Insets inset;

    /**
     * Supplies v3Table, v3TableModel, contextNameVector, contextIDField, saveV3Table, setEngineID
     * and contextNameField. It stays null with the no-argument and Applet constructors.
     * initVariables then fails with a NullPointerException, which init catches and prints.
     */
    GeneralSettingsPanel settingsPanel = null;
    /**
     * Taken from settingsPanel.settingsModel in the constructors and used by the listeners and
     * addRow. setUpProperties reaches the same model through settingsPanel instead.
     */
    MibSettingsModel settingsModel     = null;

    private final String no_auth_no_priv = "NoAuth,NoPriv";
    private final String auth_no_priv = "Auth,NoPriv";
    private final String auth_priv = "Auth,Priv";

     // Table Model Constants
    private final int USER=0;
    /**
     * Together with USER, these are the column indexes into v3TableModel and also the slots of
     * getArray's result. The slots are 0 user, 1 security level, 2 auth protocol, 3 priv protocol,
     * 4 auth password, 5 priv password, 6 host, 7 port, 8 engine ID and 9 entity.
     */
    private final int SELE=1;
    private final int AUPR=2;
    private final int PRPR=3;
    private final int AUPA=4;
    private final int PRPA=5;
    private final int TAHO=6;
    private final int TAPO=7;
    private final int COLUMN_COUNT=9;
    private final int EID=8;
    private final int ENTY=9;

    /**
     * True adds a new row and false edits the selected row. init runs only once and reads this
     * flag, so setAddFlag must be called before the first setVisible(true).
     */
    boolean addFlag = false;
    /**
     * Set only after an Apply has passed every check and stored its entry. OK then only hides the
     * dialog, so the entry is not created a second time.
     */
    boolean applied = false;

    /**
     * Management methods
     */
    public void stop() {
        // Only clears running. Nothing else is released or stopped here.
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
     * setVisible(true) calls this, and the initialized guard makes it build the dialog at most
     * once per instance.
     */
    public void init() {
        if (initialized)
                return;
        // Widens the dialog by 532 pixels and heightens it by 195 over its preferred size. The
        // preferred size is measured before initVariables and setUpGUI add any component.
        this.setSize((int) this.getPreferredSize().getWidth()
         + 532, (int) this.getPreferredSize().getHeight() + 195);
        setTitle(SnmpUtils.getString("SnmpParameterPanel"));
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        // The order is needed. initVariables creates every component the other three dereference.
        // setUpProperties selects combo items before setUpConnections attaches the item listeners,
        // so those programmatic selections never run the listener code.
        try {
            initVariables ();
            setUpGUI(contentPane);
            setUpProperties();
            setUpConnections();
        } catch (Exception e) {
            // Any exception skips the remaining steps and is printed by showStatus. initialized is
            // still set below, so showing the dialog again does not retry the build.
            showStatus(SnmpUtils.getString("Error in init method"), e);
        }
        initialized = true;
    }

    /**
     * Reads a named parameter from the applet when one was given, otherwise from
     * Utility.getParameter. The result can be null and is returned unchanged.
     */
    public String getParameter(String parm) {
        Object urlTarget = null;
        String s = null;
        if(applet != null) {
            s = applet.getParameter(parm);
        } else {
            s = (String)com.adventnet.apiutils.Utility.getParameter(parm);
        }
        return s;
    }
    
    public void setProperties(Properties p) {
            
    }
    
    /**
     * Styles every widget and then fills the fields from the v3 table. In edit mode it loads and
     * locks the selected row. In add mode it copies a selected row as a template, or with no
     * selection puts in localhost and port 161. Each widget's styling has its own try block, so
     * one failure is printed and the rest still run.
     */
    public void setUpProperties() {
        try {
            JPanel2.setBorder(new EtchedBorder(EtchedBorder.RAISED));

        } catch (Exception e) {
                showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JPanel2, e);
        }


        try {
            okButton.setFont(new Font ("Dialog", Font.PLAIN, 12));
            okButton.setText(SnmpUtils.getString("OK"));
        } catch (Exception e) {
                showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + okButton, e);
        }
        try {
            cancelButton.setFont(new Font ("Dialog", Font.PLAIN, 12));
            cancelButton.setText(SnmpUtils.getString("Cancel"));
        } catch (Exception e) {
                showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + cancelButton, e);
        }
        try {
            applyButton.setHorizontalTextPosition(SwingConstants.RIGHT);
            applyButton.setText(SnmpUtils.getString("Apply"));
            applyButton.setToolTipText(SnmpUtils.getString("null"));
            applyButton.setFont(new Font ("sansserif", Font.PLAIN, 12));
        } catch (Exception e) {
                showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + applyButton, e);
        }
	
        /**
           * Set Properties for JPanel1.
           */
        try {
            JPanel1.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED),SnmpUtils.getString("V3 Parameters"),TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.TOP,new Font("Dialog", Font.PLAIN, 12),new Color (-16764109)));
        } catch (Exception e) {
                showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JPanel1, e);
        }
        /**
           * Set properties for JLabel1.
           */ 
        try {
            JLabel1.setFont(new Font ("Dialog", Font.PLAIN, 12));
            JLabel1.setForeground(new Color (-16764109));
            JLabel1.setText(SnmpUtils.getString(" Priv Protocol"));
        } catch (Exception e) {
                showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel1, e);
        }
        try{
                 // Both protocol combos and both password fields start disabled. The code further
                 // down, or later a security level change, enables the ones the chosen level
                 // needs.
                 privProtocolCombo.setEnabled(false);
        } catch (Exception e) {
                showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + privProtocolCombo , e);
        }
        /**
           * Set properties for JLabel2.
           */ 
        try {
            JLabel2.setFont(new Font ("Dialog", Font.PLAIN, 12));
            JLabel2.setForeground(new Color (-16764109));
            JLabel2.setText(SnmpUtils.getString("Auth Protocol"));
        } catch (Exception e) {
                showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel2, e);
        }
        try{
                authProtocolCombo.setEnabled(false);
        } catch (Exception e) {
                showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + authProtocolCombo , e);
        }
        /**
           * Set properties for JLabel3.
           */ 
        try {
            JLabel3.setText(SnmpUtils.getString("Auth Password"));
            JLabel3.setFont(new Font ("Dialog", Font.PLAIN, 12));
            JLabel3.setForeground(new Color (-16764109));
        } catch (Exception e) {
                showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel3, e);
        }
        /**
           * Set properties for JLabel4.
           */ 
        try {
            JLabel4.setText(SnmpUtils.getString("Priv Password"));
            JLabel4.setFont(new Font ("Dialog", Font.PLAIN, 12));
            JLabel4.setForeground(new Color (-16764109));
        } catch (Exception e) {
                showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel4, e);
        }
        /**
           * Set properties for JLabel5.
           */ 
        try {
            JLabel5.setFont(new Font ("Dialog", Font.PLAIN, 12));
            JLabel5.setForeground(new Color (-16764109));
            JLabel5.setText(SnmpUtils.getString(" Target Host"));
            
        } catch (Exception e) {
                showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel5, e);
        }
        /**
           * Set properties for targetHostField.
           */ 
        try {
            targetHostField.setText(SnmpUtils.getString(""));
        } catch (Exception e) {
                showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + targetHostField, e);
        }
        /**
           * Set properties for JLabel6.
           */ 
        try {
            JLabel6.setFont(new Font ("Dialog", Font.PLAIN, 12));
            JLabel6.setForeground(new Color (-16764109));
            JLabel6.setText(SnmpUtils.getString("Target Port"));

        } catch (Exception e) {
                showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel6, e);
        }
        /**
           * Set properties for targetPortField.
           */ 
        try {
            targetPortField.setText(SnmpUtils.getString(""));
        } catch (Exception e) {
                showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + targetPortField, e);
        }
        /**
           * Set properties for JLabel7.
           */ 
        try {
            JLabel7.setFont(new Font ("Dialog", Font.PLAIN, 12));
            JLabel7.setForeground(new Color (-16764109));
            JLabel7.setText(SnmpUtils.getString("User Name"));
        } catch (Exception e) {
                showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel7, e);
        }
        /**
           * Set properties for JLabel8.
           */ 
        try {
            JLabel8.setText(SnmpUtils.getString("Security Level"));
            JLabel8.setFont(new Font ("Dialog", Font.PLAIN, 12));
            JLabel8.setForeground(new Color (-16764109));
        } catch (Exception e) {
                showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel8, e);
        }
        /**
           * Set properties for securityLevelCombo.
           */ 
        try {
            securityLevelCombo.setFont(new Font ("Dialog", Font.PLAIN, 12));
            // Not editable, so getSelectedItem returns one of the three level strings added in
            // initVariables. The listeners and getArray compare against those strings.
            securityLevelCombo.setEditable(false);
        } catch (Exception e) {
                showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + securityLevelCombo, e);
        }
        /**
           * Set properties for authPasswordField.
           */
        try {
            authPasswordField.setEnabled(false);
            authPasswordField.setBackground(new Color (16777215));
        } catch (Exception e) {
                showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + authPasswordField, e);
        }
        /**
           * Set properties for privPasswordField.
           */
        try {
            privPasswordField.setEnabled(false);
            privPasswordField.setBackground(new Color (16777215));
        } catch (Exception e) {
                showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + privPasswordField, e);
        }
        /**
           * Set properties for JLabel9.
           */ 
        try {
            JLabel9.setFont(new Font ("Dialog", Font.PLAIN, 12));
            JLabel9.setText(SnmpUtils.getString("Context Name"));
            JLabel9.setForeground(new Color (-16764109));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel9, e);
        }
        /**
           * Set properties for JLabel10.
           */ 
        try {
            JLabel10.setText(SnmpUtils.getString("Engine ID"));
            JLabel10.setFont(new Font ("dialog", Font.PLAIN, 12));
            JLabel10.setForeground(new Color (-16764109));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel10, e);
        }
        /**
           * Set properties for JLabel11.
           */ 
        try {
            JLabel11.setText(SnmpUtils.getString("Entity"));
            JLabel11.setFont(new Font ("dialog", Font.PLAIN, 12));
            JLabel11.setForeground(new Color (-16764109));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel11, e);
        }
        /**
           * Set properties for entityCombo.
           */ 
        try {
          entityCombo.setFont(new Font ("Dialog", Font.PLAIN, 12));
          entityCombo.setEditable(false);
          
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + entityCombo, e);
        }

        // Widens the three buttons by 11, 4 and 22 pixels over their preferred width and leaves
        // the height unchanged. This runs after setText, so the preferred width already includes
        // the label text.
        applyButton.setPreferredSize(new Dimension((int) applyButton.getPreferredSize().getWidth()
         + 11, (int) applyButton.getPreferredSize().getHeight() + 0));
        cancelButton.setPreferredSize(new Dimension((int) cancelButton.getPreferredSize().getWidth()
         + 4, (int) cancelButton.getPreferredSize().getHeight() + 0));
        okButton.setPreferredSize(new Dimension((int) okButton.getPreferredSize().getWidth()
         + 22, (int) okButton.getPreferredSize().getHeight() + 0));

        // Gives the initially disabled controls a 204,204,204 grey background. Code below switches
        // a control to 255,255,255 white each time it enables one.
        privProtocolCombo.setBackground(new Color(204,204,204));
        authProtocolCombo.setBackground(new Color(204,204,204));
        authPasswordField.setBackground(new Color(204,204,204));
        privPasswordField.setBackground(new Color(204,204,204));
        entityCombo.setBackground(new Color(204,204,204));
        // getSelectedRow returns -1 when no row is selected. The add branch tests for that, but
        // the edit branch reads the row at this index directly.
        int index = settingsPanel.v3Table.getSelectedRow();
        String currentParameter="";
        // The engine ID can be typed only when the settings panel's setEngineID box is selected.
        // Otherwise the field is disabled and greyed.
        if(settingsPanel.setEngineID.isSelected()) {
            EngineIDField.setEnabled(true);
        }
        else {
            EngineIDField.setEnabled(false);
            EngineIDField.setBackground(new Color (204, 204, 204));
        }
        // Edit mode loads the selected row and locks host, port, entity, user, security level and
        // context name. Only the protocols, passwords and engine ID stay editable.
        if (!addFlag){
            String hostName=(String)settingsPanel.v3TableModel.getValueAt(index,TAHO);
            String port=(String)settingsPanel.v3TableModel.getValueAt(index,TAPO);
            String cName=(String)settingsPanel.v3TableModel.getValueAt(index,USER);
            String authPrt=(String)settingsPanel.v3TableModel.getValueAt(index,AUPR);
            String privPrt=(String)settingsPanel.v3TableModel.getValueAt(index,PRPR);
            targetHostField.setEnabled(false);
            targetHostField.setBackground(new Color (204, 204, 204));
            targetPortField.setEnabled(false);
            targetPortField.setBackground(new Color (204, 204, 204));
            entityCombo.setEnabled(false);
            String secLevel =(String)settingsPanel.v3TableModel.getValueAt(index,SELE);
            // The row stores the same level strings that were added to securityLevelCombo, so an
            // equal string selects the matching item.
            if(secLevel.equals(SnmpUtils.getString("Auth,Priv"))) {
                securityLevelCombo.setSelectedItem(SnmpUtils.getString("Auth,Priv"));
                authPasswordField.setEnabled(true);
                privPasswordField.setEnabled(true);
                authPasswordField.setBackground(new Color(255,255,255));
                privPasswordField.setBackground(new Color(255,255,255));
                authProtocolCombo.setEnabled(true);
                authProtocolCombo.setSelectedItem(authPrt);
                securityLevelCombo.setEnabled(false);
                privProtocolCombo.setEnabled(true);
                privProtocolCombo.setSelectedItem(privPrt);
                userNameField.setEnabled(false);
                userNameField.setBackground(new Color (204, 204, 204));
                String authPass = null;
                // Column 8 is the engine ID column (EID). When it is null or blank, the password
                // is looked up by user, host and port. Otherwise the four-argument lookup adds the
                // engine ID, which is also shown in EngineIDField.
                String eId=(String)settingsPanel.v3TableModel.getValueAt(index,8);
                if (eId == null || eId.trim().length() == 0){
                    authPass=settingsPanel.settingsModel.getAuthPassword(cName,
                                                                    hostName,
                                                                    port);
                }
                else{
                    EngineIDField.setText((String)settingsPanel.v3TableModel.getValueAt(index,8));
                    authPass=settingsPanel.settingsModel.getAuthPassword(cName,
                                                                    hostName,
                                                                    port,
                                                                    eId);
                }
                // A lookup that finds nothing returns null here, and the field is then cleared
                // rather than left with old text.
                if(authPass != null){
                    authPasswordField.setText(authPass);
                }
                else{
                    authPasswordField.setText("");
                }
                String privPass = null;
                // The engine ID is read again for the privacy password, and the same blank rule
                // picks the three- or four-argument lookup.
                eId=(String)settingsPanel.v3TableModel.getValueAt(index,8);
                if (eId == null || eId.trim().length() == 0){
                    privPass=settingsPanel.settingsModel.getPrivPassword(cName,
                                                                    hostName,
                                                                    port);
                }
                else{
                    privPass=settingsPanel.settingsModel.getPrivPassword(cName,
                                                                    hostName,
                                                                    port,eId);
                }
                if(privPass != null){
                    privPasswordField.setText(privPass);
                }
                else{
                    privPasswordField.setText("");
                }
            }
            else if(secLevel.equals(SnmpUtils.getString("Auth,NoPriv"))){
                securityLevelCombo.setSelectedItem(SnmpUtils.getString("Auth,NoPriv"));
                authPasswordField.setEnabled(true);
                authPasswordField.setBackground(new Color(255,255,255));
                authProtocolCombo.setEnabled(true);
                authProtocolCombo.setSelectedItem(authPrt);
                privPasswordField.setEnabled(false);
                privPasswordField.setBackground(new Color (204, 204, 204));
                userNameField.setEnabled(false);
                userNameField.setBackground(new Color (204, 204, 204));
                securityLevelCombo.setEnabled(false);
                privProtocolCombo.setEnabled(false);
                String authPass = null;
                String eId=(String)settingsPanel.v3TableModel.getValueAt(index,8);
                if (eId == null || eId.trim().length() == 0){
                    authPass=settingsPanel.settingsModel.getAuthPassword(cName,
                                                                    hostName,
                                                                    port);
                }
                else{
                    EngineIDField.setText((String)settingsPanel.v3TableModel.getValueAt(index,8));
                    authPass=settingsPanel.settingsModel.getAuthPassword(cName,
                                                                    hostName,
                                                                    port,
                                                                    eId);
                }
                if(authPass != null){
                    authPasswordField.setText(authPass);
                }
                else{
                    authPasswordField.setText("");
                }
                privPasswordField.setText("");
            }
            else if(secLevel.equals(SnmpUtils.getString("NoAuth,NoPriv"))){
            }
            // Host and port come from the row and stay read-only. The context name is copied from
            // the settings panel's current contextNameField text, not from the table row.
            targetHostField.setText(hostName);
            targetPortField.setText(port);
            contextNameField.setText(settingsPanel.contextNameField.getText());
            contextNameField.setEnabled(false);
            contextNameField.setBackground(new Color (204, 204, 204));
        }else{
            // Add mode with a selected row uses that row as a template. User, host, port, security
            // level, auth protocol and entity are copied, and the fields stay editable.
            if(settingsPanel.v3Table.getSelectedRow()>=0){
              String hostName=(String)settingsPanel.v3TableModel.getValueAt(index,TAHO);
              String port=(String)settingsPanel.v3TableModel.getValueAt(index,TAPO);
              String cName=(String)settingsPanel.v3TableModel.getValueAt(index,USER);
              userNameField.setText((String)settingsPanel.v3TableModel.getValueAt(index,USER));
              targetHostField.setText((String)settingsPanel.v3TableModel.getValueAt(index,TAHO));
              targetPortField.setText((String)settingsPanel.v3TableModel.getValueAt(index,TAPO));
              String authPass = null;
              // eId is set to null here and again before the privacy lookup below, so both lookups
              // in this branch use the three-argument form keyed by user, host and port.
              String eId=null;
              if (eId == null || eId.trim().length() == 0){
                    authPass=settingsPanel.settingsModel.getAuthPassword(cName,
                                                                    hostName,
                                                                    port);
              }
              else{
                    EngineIDField.setText("");
                    authPass=settingsPanel.settingsModel.getAuthPassword(cName,
                                                                    hostName,
                                                                    port,
                                                                    eId);
              }
              if(authPass != null){
                    authPasswordField.setText(authPass);
              }
              else{
                    authPasswordField.setText("");
              }
              // The security level stays editable in add mode. The enable states below only mirror
              // the copied level until a listener starts handling changes.
              String secLevel =(String)settingsPanel.v3TableModel.getValueAt(index,SELE);
              securityLevelCombo.setSelectedItem((String)settingsPanel.v3TableModel.getValueAt(index,SELE));
              securityLevelCombo.setEnabled(true);
              authProtocolCombo.setSelectedItem((String)settingsPanel.v3TableModel.getValueAt(index,AUPR));
              String entity=(String)settingsPanel.v3TableModel.getValueAt(index,ENTY);
              // A row whose entity string equals Remote selects index 0. Any other value selects
              // index 1, Local.
              if (entity.equals(SnmpUtils.getString("Remote")))
                    entityCombo.setSelectedIndex(0);
              else
                    entityCombo.setSelectedIndex(1);
              String privPass = null;
              eId=null;
              if (eId == null || eId.trim().length() == 0){
                    privPass=settingsPanel.settingsModel.getPrivPassword(cName,
                                                                    hostName,
                                                                    port);
              }
              else{
                    privPass=settingsPanel.settingsModel.getPrivPassword(cName,
                                                                    hostName,
                                                                    port,
                                                                    eId);
              }
              if(privPass != null){
                    privPasswordField.setText(privPass);
              }
              else{
                    privPasswordField.setText("");
              }
              // The controls are enabled to match the copied level. For NoAuth,NoPriv nothing
              // changes, so the controls keep their disabled state from the styling above.
              if(secLevel.equals(SnmpUtils.getString("Auth,NoPriv"))){
                    authPasswordField.setEnabled(true);
                    authProtocolCombo.setEnabled(true);
                    authPasswordField.setBackground(new Color(255,255,255));
              }
              else if(secLevel.equals(SnmpUtils.getString("Auth,Priv"))){
                    privPasswordField.setEnabled(true);
                    authPasswordField.setEnabled(true);
                    authProtocolCombo.setEnabled(true);
                    privProtocolCombo.setEnabled(true);
                    privProtocolCombo.setSelectedItem((String)settingsPanel.v3TableModel.getValueAt(index,PRPR));
                    authPasswordField.setBackground(new Color(255,255,255));
                    privPasswordField.setBackground(new Color(255,255,255));
              }
            }
            else {
                // With no row selected, add mode starts from localhost and port 161, the standard
                // SNMP agent port.
                targetHostField.setText("localhost");
                targetPortField.setText("161");
            }
        }
    }

    /**
     * Creates every widget, fills the four combos and, in edit mode, copies the user name, auth
     * protocol and entity of the selected row. The other fields are filled later by
     * setUpProperties.
     */
    public void initVariables() {
        /*
            * Instantiate container Top.
        */
        Top  = new JPanel();

        /*
            * Instantiate container JPanel2.
        */

        JPanel2 = new JPanel();

        /*
            * Instantiate okButton.
        */
        okButton = new JButton();

        /*
            * Instantiate cancelButton.
        */
        cancelButton = new JButton();

        /*
            * Instantiate applyButton.
        */
        applyButton = new JButton();

        /*
            * Instantiate container JPanel1.
        */
        JPanel1 = new JPanel();

        /*
            * Instantiate JLabel1.
        */
        JLabel1 = new JLabel();

        /*
            * Instantiate privProtocolCombo.
        */
        privProtocolCombo = new JComboBox();

        /*
            * Instantiate JLabel2.
        */
        JLabel2 = new JLabel();

        /*
            * Instantiate authProtocolCombo.
        */
        authProtocolCombo = new JComboBox();

        /*
            * Instantiate JLabel3.
        */
        JLabel3 = new JLabel();

        /*
            * Instantiate JLabel4.
        */
        JLabel4 = new JLabel();

        /*
            * Instantiate JLabel5.
        */
        JLabel5 = new JLabel();

        /*
            * Instantiate targetHostField.
        */
        targetHostField = new JTextField();

        /*
            * Instantiate JLabel6.
        */
        JLabel6 = new JLabel();


        /*
            * Instantiate targetPortField.
        */
        targetPortField = new JTextField();

        /*
            * Instantiate JLabel7.
        */
        JLabel7 = new JLabel();

        /*
            * Instantiate userNameField.
        */
        userNameField = new JTextField();

        /*
            * Instantiate JLabel8.
        */
        JLabel8 = new JLabel();

        /*
            * Instantiate securityLevelCombo.
        */
        securityLevelCombo = new JComboBox();

        /*
            * Instantiate authPasswordField.
        */
        authPasswordField = new JPasswordField();

        /*
            * Instantiate privPasswordField.
        */
        privPasswordField = new JPasswordField();

        /*
            * Instantiate JLabel9.
        */
        JLabel9 = new JLabel();

        /*
            * Instantiate contextNameField.
        */
        contextNameField = new JTextField();
	
        /*
            * Instantiate EngineIDField.
        */
        EngineIDField = new JTextField();

        /*
            * Instantiate JLabel10.
        */
        JLabel10 = new JLabel();

        /*
            * Instantiate JLabel11.
        */
        JLabel11 = new JLabel();

        /*
            * Instantiate entityCombo.
        */
        entityCombo = new JComboBox();
	
        // On an empty combo the first item added becomes the selection, so an untouched add dialog
        // starts at NoAuth,NoPriv, MD5, CBC-DES and Remote.
        securityLevelCombo.addItem(SnmpUtils.getString("NoAuth,NoPriv"));
        securityLevelCombo.addItem(SnmpUtils.getString("Auth,NoPriv"));
        securityLevelCombo.addItem(SnmpUtils.getString("Auth,Priv"));

        // The index order matters: index 0 is MD5 and index 1 is SHA, and the edit-mode code below
        // selects by index.
        authProtocolCombo.addItem("MD5");
        authProtocolCombo.addItem("SHA");

        privProtocolCombo.addItem("CBC-DES");
        privProtocolCombo.addItem("CFB-AES-128");

        entityCombo.addItem(SnmpUtils.getString("Remote"));
        entityCombo.addItem(SnmpUtils.getString("Local"));

        int index = settingsPanel.v3Table.getSelectedRow();
        // In edit mode the user name is shown but disabled, because the row it belongs to is
        // replaced in place rather than renamed.
        if (!addFlag){
            String cName=(String)settingsPanel.v3TableModel.getValueAt(index,USER);
            userNameField.setText(cName);
            userNameField.setEnabled(false);
            userNameField.setBackground(new Color (204, 204, 204));
            String auth=(String)settingsPanel.v3TableModel.getValueAt(index,AUPR);
            // Any value other than exactly "MD5" selects SHA. For example, a row holding "NO_AUTH"
            // for a NoAuth,NoPriv user shows SHA in the disabled combo.
            if (auth.equals("MD5")){
                  authProtocolCombo.setSelectedIndex(0);
            }else{
                  authProtocolCombo.setSelectedIndex(1);
            }
            String entity=(String)settingsPanel.v3TableModel.getValueAt(index,ENTY);
            // The same rule as in setUpProperties applies: Remote selects index 0 and any other
            // entity string selects index 1.
            if (entity.equals(SnmpUtils.getString("Remote")))
                  entityCombo.setSelectedIndex(0);
            else
                  entityCombo.setSelectedIndex(1);
        }
    }

    /**
     * This is a helper routine that lets you easily set GridBag
     * constrains.
     */ 
    public void setConstraints (int column, int row, int width, int height, double weightx, double weighty, int anchor, int fill, Insets inset, int ipadx, int ipady) 
    { 	//the constrains object 
        cons.gridx 			= column; 
        cons.gridy 			= row; 
        cons.gridwidth 		= width; 
        cons.gridheight 	= height; 
        cons.weightx 		= weightx; 
        cons.weighty 		= weighty; 
        cons.anchor 		= anchor; 
        cons.fill 			= fill; 
        cons.insets 		= inset; 
        cons.ipadx 			= ipadx; 
        cons.ipady 			= ipady; 
    }

    /**
     * Lays out Top with the parameter grid in row 0 and the button bar in row 1, then places each
     * label and input into JPanel1's grid. Labels sit in columns 0 and 2 with no weight, and
     * inputs in columns 1 and 3 with weightx 0.1, so the inputs share any extra width.
     */
    public void  setUpGUI(Container contentPane) {
        /**
           * Set up container Top
        */
        contentPane.add(Top,BorderLayout.CENTER);

        /**
           * Set GridBagLayout layout manager.
        */            
        Top.setLayout(new GridBagLayout());

        /**
           * Constrains for JPanel2
        */            
        inset = new Insets(0,0,0,0);
        // The button bar gets weighty 0 and fills only horizontally. Extra height therefore goes
        // to the parameter grid in row 0, which has weighty 0.1 and fills both ways.
        setConstraints(0,1,1,1,0.1,0.0, GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset, 0,0);
        Top.add(JPanel2, cons);

            /**
             * Set FlowLayout layout manager.
            */
            JPanel2.setLayout(new FlowLayout (FlowLayout.CENTER, 5, 5));

            /**
                * add child component okButton.
            */
            JPanel2.add(okButton);

            /**
                * add child component cancelButton.
            */
            JPanel2.add(cancelButton);

            /**
                * add child component applyButton.
            */
            JPanel2.add(applyButton);
           

        /**
           * Constrains for JPanel1
        */            
        inset = new Insets(0,0,0,0);
        setConstraints(0,0,1,1,0.1,0.1, GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset, 0,0);
        Top.add(JPanel1, cons);

            /**
             * Set GridBagLayout layout manager.
            */
            JPanel1.setLayout(new GridBagLayout());

                /**
                   * Tune the constraints of the JLabel1 element using GridBagLayout.
                */
                inset = new Insets(0,0,0,0);
                // Priv protocol label and combo sit in row 3, to the left of the priv password
                // label and field in column 2 and 3 of the same row.
                setConstraints(0,3,1,1,0.0,0.0, GridBagConstraints.WEST,GridBagConstraints.NONE,inset, 0,0);

                /**
                    * add child component JLabel1.
                */
                JPanel1.add(JLabel1, cons); 
                /**
                   * Tune the constraints of the privProtocolCombo element using GridBagLayout.
                */
                inset = new Insets(0,2,0,5);
                setConstraints(1,3,1,1,0.1,0.1, GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset, 0,2);

                /**
                    * add child component privProtocolCombo.
                */
                JPanel1.add(privProtocolCombo, cons); 
                /**
                   * Tune the constraints of the JLabel2 element using GridBagLayout.
                */
                inset = new Insets(0,0,0,0);
                // Row 2 pairs the auth protocol combo with the auth password field in column 3.
                setConstraints(0,2,1,1,0.0,0.0, GridBagConstraints.WEST,GridBagConstraints.NONE,inset, 0,0);

                /**
                    * add child component JLabel2.
                */
                JPanel1.add(JLabel2, cons); 
                /**
                   * Tune the constraints of the authProtocolCombo element using GridBagLayout.
                */
                inset = new Insets(0,2,0,5);
                setConstraints(1,2,1,1,0.1,0.1, GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset, 0,1);

                /**
                    * add child component authProtocolCombo.
                */
                JPanel1.add(authProtocolCombo, cons); 
                /**
                   * Tune the constraints of the JLabel3 element using GridBagLayout.
                */
                inset = new Insets(0,0,0,0);
                setConstraints(2,2,1,1,0.0,0.0, GridBagConstraints.WEST,GridBagConstraints.NONE,inset, 0,0);

                /**
                    * add child component JLabel3.
                */
                JPanel1.add(JLabel3, cons);
                /**
                   * Tune the constraints of the JLabel4 element using GridBagLayout.
                */
                inset = new Insets(0,0,0,0);
                setConstraints(2,3,1,1,0.0,0.0, GridBagConstraints.WEST,GridBagConstraints.NONE,inset, 0,0);

                /**
                    * add child component JLabel4.
                */
                JPanel1.add(JLabel4, cons);
                /**
                   * Tune the constraints of the JLabel5 element using GridBagLayout.
                */
                inset = new Insets(0,5,0,0);
                // Row 0 starts with the target host label. The left inset of 5 pixels on this and
                // the other row-0 and row-1 labels indents them from the border.
                setConstraints(0,0,1,1,0.0,0.0, GridBagConstraints.WEST,GridBagConstraints.NONE,inset, 0,0);

                /**
                    * add child component JLabel5.
                */
                JPanel1.add(JLabel5, cons); 
                /**
                   * Tune the constraints of the targetHostField element using GridBagLayout.
                */
                inset = new Insets(0,2,0,5);
                setConstraints(1,0,1,1,0.1,0.1, GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset, 0,2);

                /**
                    * add child component targetHostField.
                */
                JPanel1.add(targetHostField, cons); 
                /**
                   * Tune the constraints of the JLabel6 element using GridBagLayout.
                */
                inset = new Insets(0,5,0,0);
                setConstraints(2,0,1,1,0.0,0.0, GridBagConstraints.WEST,GridBagConstraints.NONE,inset, 0,0);

                /**
                    * add child component JLabel6.
                */
                JPanel1.add(JLabel6, cons); 
                /**
                   * Tune the constraints of the targetPortField element using GridBagLayout.
                */
                inset = new Insets(0,2,0,5);
                setConstraints(3,0,1,1,0.1,0.1, GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset, 0,2);

                /**
                    * add child component targetPortField.
                */
                JPanel1.add(targetPortField, cons); 
                /**
                   * Tune the constraints of the JLabel7 element using GridBagLayout.
                */
                inset = new Insets(0,5,0,0);
                // Row 1 holds the user name in columns 0 and 1 and the security level in columns 2
                // and 3.
                setConstraints(0,1,1,1,0.0,0.0, GridBagConstraints.WEST,GridBagConstraints.NONE,inset, 0,0);

                /**
                    * add child component JLabel7.
                */
                JPanel1.add(JLabel7, cons); 
                /**
                   * Tune the constraints of the userNameField element using GridBagLayout.
                */
                inset = new Insets(0,2,0,5);
                setConstraints(1,1,1,1,0.1,0.1, GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset, 0,2);

                /**
                    * add child component userNameField.
                */
                JPanel1.add(userNameField, cons); 
                /**
                   * Tune the constraints of the JLabel8 element using GridBagLayout.
                */
                inset = new Insets(0,5,0,0);
                setConstraints(2,1,1,1,0.0,0.0, GridBagConstraints.WEST,GridBagConstraints.NONE,inset, 0,0);

                /**
                    * add child component JLabel8.
                */
                JPanel1.add(JLabel8, cons); 
                /**
                   * Tune the constraints of the securityLevelCombo element using GridBagLayout.
                */
                inset = new Insets(0,2,0,5);
                setConstraints(3,1,1,1,0.1,0.1, GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset, 0,1);

                /**
                    * add child component securityLevelCombo.
                */
                JPanel1.add(securityLevelCombo, cons); 
                /**
                   * Tune the constraints of the authPasswordField element using GridBagLayout.
                */
                inset = new Insets(0,2,0,5);
                setConstraints(3,2,1,1,0.1,0.1, GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset, 0,1);

                /**
                    * add child component authPasswordField.
                */
                JPanel1.add(authPasswordField, cons); 
                /**
                   * Tune the constraints of the privPasswordField element using GridBagLayout.
                */
                inset = new Insets(0,2,0,5);
                setConstraints(3,3,1,1,0.1,0.1, GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset, 0,1);

                /**
                    * add child component privPasswordField.
                */
                JPanel1.add(privPasswordField, cons); 
                /**
                   * Tune the constraints of the JLabel9 element using GridBagLayout.
                */
                inset = new Insets(0,0,0,0);
                // Row 4 holds the context name in columns 0 and 1 and the engine ID in columns 2
                // and 3.
                setConstraints(0,4,1,1,0.0,0.0, GridBagConstraints.WEST,GridBagConstraints.NONE,inset, 0,0);

                /**
                    * add child component JLabel9.
                */
                JPanel1.add(JLabel9, cons); 
                /**
                   * Tune the constraints of the contextNameField element using GridBagLayout.
                */
                inset = new Insets(0,2,0,5);
                setConstraints(1,4,1,1,0.1,0.1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,inset, 0,3);

                /**
                    * add child component contextNameField.
                */
                JPanel1.add(contextNameField, cons); 
                /**
                   * Tune the constraints of the EngineIDField element using GridBagLayout.
                */
                inset = new Insets(0,2,0,5);
                setConstraints(3,4,1,1,0.1,0.1,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,inset, 0,1);
		
                /**
                    * add child component EngineIDField.
                */
                JPanel1.add(EngineIDField, cons); 
                /**
                   * Tune the constraints of the JLabel10 element using GridBagLayout.
                */
                inset = new Insets(0,0,0,0);
                setConstraints(2,4,1,1,0.0,0.0, GridBagConstraints.CENTER,GridBagConstraints.NONE,inset, 0,0);
		
                /**
                    * add child component JLabel10.
                */
                JPanel1.add(JLabel10, cons);
                /**
                   * Tune the constraints of the JLabel9 element using GridBagLayout.
                */
                inset = new Insets(0,0,0,0);
                setConstraints(0,4,1,1,0.0,0.0, GridBagConstraints.WEST,GridBagConstraints.NONE,inset, 0,0);
		
                /**
                    * add child component JLabel9.
                */
                JPanel1.add(JLabel9, cons); 
                /**
                   * Tune the constraints of the contextNameField element using GridBagLayout.
                */
                inset = new Insets(0,2,0,5);
                setConstraints(1,4,1,1,0.1,0.1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,inset, 0,3);
		
                /**
                    * add child component contextNameField.
                */
                JPanel1.add(contextNameField, cons);
        
    }

    /**
     * Attaches one listener object to each of Apply, OK, Cancel and the auth protocol, security
     * level and entity combos. init calls it last, after the fields have been filled.
     */
    public void setUpConnections() { 		// register the event connections
        applyButton_applyButton_conn applyButton_applyButton_conn_var = new applyButton_applyButton_conn();
        applyButton.addActionListener(applyButton_applyButton_conn_var);

        okButton_okButton_conn okButton_okButton_conn_var = new okButton_okButton_conn();
        okButton.addActionListener(okButton_okButton_conn_var);

        // This listener reads securityLevelCombo, not authProtocolCombo. Picking another auth
        // protocol only reapplies the enable states of the current level and leaves the password
        // text alone.
        authProtocolCombo_privProtocolCombo_conn authProtocolCombo_privProtocolCombo_conn_var = new authProtocolCombo_privProtocolCombo_conn();
        authProtocolCombo.addItemListener(authProtocolCombo_privProtocolCombo_conn_var);

        securityLevelCombo_authPasswordField_conn securityLevelCombo_authPasswordField_conn_var = new securityLevelCombo_authPasswordField_conn();
        securityLevelCombo.addItemListener(securityLevelCombo_authPasswordField_conn_var);

        cancelButton_cancelButton_conn cancelButton_cancelButton_conn_var = new cancelButton_cancelButton_conn();
        cancelButton.addActionListener(cancelButton_cancelButton_conn_var);

        entityCombo_entityCombo_conn entityCombo_entityCombo_conn_var = new entityCombo_entityCombo_conn();
        entityCombo.addItemListener(entityCombo_entityCombo_conn_var);
    }

    /**
     * Reports to standard output only. No dialog is shown to the user.
     */
    public void showStatus (String status) {
        System.out.println("Internal Error :" + status);
    }

    /**
     * Prints the message and then the exception's stack trace to standard error. The init and
     * setUpProperties catch blocks use this form.
     */
    public void showStatus (String status, Exception e) {
        System.out.println("Internal Error :" + status);
        e.printStackTrace();
    }

      
    
    /**
     * pack runs on an empty dialog. The widgets are built later by init when the dialog is first
     * shown, and by then settingsPanel and settingsModel must already be set.
     */
    public SnmpParameterPanel(GeneralSettingsPanel vtmMIBPRES) {
        this.settingsPanel = vtmMIBPRES;
        settingsModel=vtmMIBPRES.settingsModel;
	pack();
    }

    /**
     * Same as the one-argument form, but with the given frame as the dialog's owner.
     */
    public SnmpParameterPanel(JFrame frame, GeneralSettingsPanel vtmMIBPRES) {
	super(frame);
        this.settingsPanel = vtmMIBPRES;
        settingsModel = vtmMIBPRES.settingsModel;
	pack();
    }
   
    /**
     * Leaves settingsPanel and settingsModel null.
     */
    public SnmpParameterPanel() {
	pack();
    }

    /**
     * Closing the window disposes the dialog, and getParameter reads from this applet.
     * settingsPanel stays null here as well.
     */
    public SnmpParameterPanel(Applet applet) {
        this.applet = applet;
	pack();
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }

    /**
     * Checks host, user and port in that order and shows one error dialog for the first empty one.
     * Auth checks run only if those three pass and can show two dialogs in a row. For example,
     * Auth,Priv with both passwords empty shows the auth message, then the priv message, and
     * returns false.
     */
    private boolean validateAddArray(String[] array)
    {
        boolean input=true;
        if(array[6].equals("")){
            JOptionPane.showMessageDialog(SnmpParameterPanel.this,
            SnmpUtils.getString("Host should be specified"),
                                        SnmpUtils.getString("Error"),
                                        JOptionPane.ERROR_MESSAGE);
            input=false;
        }else if(array[0].equals("")){
            JOptionPane.showMessageDialog(SnmpParameterPanel.this,
            SnmpUtils.getString("Username should be specified"),
                                        SnmpUtils.getString("Error"),
                                        JOptionPane.ERROR_MESSAGE);
            input=false;
        }else if(array[7].equals("")){
            JOptionPane.showMessageDialog(SnmpParameterPanel.this,
            SnmpUtils.getString("Port should be specified"),
                                        SnmpUtils.getString("Error"),
                                        JOptionPane.ERROR_MESSAGE);
            input=false;
        }else if(array[1].equals(SnmpUtils.getString("Auth,NoPriv")) || array[1].equals(SnmpUtils.getString("Auth,Priv"))){
            if(array[4].equals("")){
                JOptionPane.showMessageDialog(SnmpParameterPanel.this,
                SnmpUtils.getString("AuthPassword should be specified if authentication is used"),
                                            SnmpUtils.getString("Error"),
                                            JOptionPane.ERROR_MESSAGE);
                input=false;
            }
            if(array[1].equals(SnmpUtils.getString("Auth,Priv"))){
                if(array[5].equals("")){
                    JOptionPane.showMessageDialog(SnmpParameterPanel.this,
                    SnmpUtils.getString("PrivPassword should be specified if privacy is used"),
                                                SnmpUtils.getString("Error"),
                                                JOptionPane.ERROR_MESSAGE);
                    input=false;
                }
            }
        }
        return input;
    }

    /**
     * Builds the ten-slot array laid out by the column constants from the current widgets. It
     * returns null after showing a dialog when the port is not a number or is out of range, and
     * both listeners stop on null.
     */
    private String [] getArray()
    {
        String[] array=new String[10];
        array[6]=targetHostField.getText().trim();
        array[7]=targetPortField.getText().trim();
        try{
            // The trimmed text must parse as an int from 1 to 65535. For example " 162 " is
            // accepted as 162, while "0", "70000" and "abc" each get a dialog and a null result.
            int port=(Integer.parseInt(array[7]));
            if(port<1 || port>65535){
                    JOptionPane.showMessageDialog(null,
                                          SnmpUtils.getString("Please enter a valid port number between 1 - 65535 "),
                                          SnmpUtils.getString("Error"),
                                          JOptionPane.ERROR_MESSAGE);
                    array=null;
                    return array;
            }
        }catch (NumberFormatException e){
               	JOptionPane.showMessageDialog(null,
                                      SnmpUtils.getString("Please enter a valid port number"),
                                      SnmpUtils.getString("Error"),
                                      JOptionPane.ERROR_MESSAGE);
                array=null;
                return array;
        }
        array[0]=userNameField.getText().trim();
        array[1]=(String)securityLevelCombo.getSelectedItem();
        // Protocol and password slots are taken from the widgets only when the level needs them.
        // Otherwise they get "NO_AUTH", "NO_PRIV" and empty passwords, so slots 2 to 5 are never
        // null. For Auth,NoPriv, slot 2 is MD5 or SHA, slot 4 is the typed password, slot 3 is
        // "NO_PRIV" and slot 5 is empty.
        if(array[1].equals(SnmpUtils.getString("Auth,NoPriv")) || array[1].equals(SnmpUtils.getString("Auth,Priv"))){
               array[2]=(String)authProtocolCombo.getSelectedItem();
               // getPassword returns a char array, and the String constructor copies it, so slot 4
               // holds the typed auth password as plain text.
               array[4]=new String(authPasswordField.getPassword());
            if(array[1].equals(SnmpUtils.getString("Auth,Priv"))){
                array[3]=(String)privProtocolCombo.getSelectedItem();
                array[5]=new String(privPasswordField.getPassword());
            }else{
                    array[3]="NO_PRIV";
                    array[5]="";
            }
        }else{
            array[2]="NO_AUTH";
            array[4]="";
            array[3]="NO_PRIV";
            array[5]="";
        }
        if(EngineIDField!=null){
            String eId=EngineIDField.getText().trim();
            // A leading "0x" is dropped, so "0xABCD" is stored as "ABCD". Text without the prefix
            // is stored trimmed as typed. addRow still reads the raw field text for
            // contextIDField.
            if (eId.startsWith("0x"))
                array[8]=eId.substring(2);
            else
                array[8]=EngineIDField.getText().trim();
        }
        // The entity combo holds only Remote and Local, so slot 9 is one of those two strings.
        array[9]=(String)entityCombo.getSelectedItem();
        return array;
    }
 
    /**
     * The table only ever holds masked passwords. Each password is replaced by one '*' per
     * character, so "secret" becomes "******". The masking is done on a copy, so the caller's
     * array, including what writeToDatabase later receives, keeps the real values.
     */
    private void addRow(String [] array){
        array = array.clone();
        Vector contextNameVector = settingsPanel.contextNameVector;
        String contextName = contextNameField.getText().trim();
        int length = array[4].length();
        array[4] = "";
        for(int i=0;i<length;i++){
            array[4] = array[4] + "*";
        }
        length = array[5].length();
        array[5] = "";
        for(int i=0;i<length;i++){
            array[5] = array[5] + "*";
        }
        // can add duplicate context also.
        settingsPanel.contextNameVector.addElement(contextName);
        // In add mode the copy is appended and the new last row is selected. With three rows
        // before, the new row is index 3 and becomes the selection.
        if(addFlag){
            settingsPanel.v3TableModel.addRow(array);
            settingsPanel.v3Table.setRowSelectionInterval(settingsPanel.v3TableModel.getRowCount()-1,
                                           settingsPanel.v3TableModel.getRowCount()-1);
            byte [] engineId = null;
            // contextIDField shows the engine ID field's text as typed, including any "0x". When
            // that field is empty, it shows the model's getEngineID for the masked copy, formatted
            // by printOctets over the full byte length.
            if(EngineIDField.getText()!=null && EngineIDField.getText().length()!=0) {
                settingsPanel.contextIDField.setText(EngineIDField.getText());
            } else {
                engineId = settingsModel.getEngineID(array);
                settingsPanel.contextIDField.setText(settingsModel.printOctets(engineId,engineId.length));
            }
        }else{
           // In edit mode the selected row is removed and the new values are inserted at the same
           // index, so the row keeps its place. With no selection the table is left unchanged.
           int index=settingsPanel.v3Table.getSelectedRow();
           if(index>=0){
               settingsPanel.v3TableModel.removeRow(index);
               settingsPanel.v3TableModel.insertRow(index,array);
               byte [] engId = null;
               if(EngineIDField.getText()!=null && EngineIDField.getText().length()!=0) {
                  settingsPanel.contextIDField.setText(EngineIDField.getText());
               } else {
                  engId = settingsModel.getEngineID(array);
                  settingsPanel.contextIDField.setText(settingsModel.printOctets(engId,engId.length));
               }
           }
           // After an edit, Apply is disabled, so this dialog can store an edit through Apply only
           // once.
           applyButton.setEnabled(false);
        }
    }

    /**
     * Takes effect only if called before the first setVisible(true), because init reads addFlag
     * once.
     */
    public void setAddFlag(boolean flag){
        addFlag=flag;
    }

    /**
     * init and start run before the dialog is made visible, so the widgets exist when it appears.
     * Hiding calls stop but does not dispose, so the same instance can be shown again with its
     * built widgets.
     */
    public void setVisible(boolean visible){
	if(visible){
	    init();
	    start();
	}else{
	    stop();
        }
        super.setVisible(visible);
    }

    /**
     * Returns the trimmed port text as typed. The text is not parsed or checked here.
     */
    public String getTargetPort() {
        return targetPortField.getText().trim();
        
    } 


    /**
     * Apply runs getArray, validation and, in add mode, a duplicate check. It then creates the
     * entry through the model and stops at the first error code it recognises, before anything is
     * added. On success it adds the table row, records the context name, persists as configured
     * and sets applied.
     */
    class applyButton_applyButton_conn implements ActionListener, java.io.Serializable {
        public void actionPerformed (ActionEvent e) {
           String[] array=getArray();
           if(array==null)
              return;
           if(!validateAddArray(array))
              return;
           if(addFlag){
               // Only new entries are checked for duplicates here. In edit mode the model is
               // called with addFlag false.
               if(settingsModel.isUSMEntryPresent(array)){
                   JOptionPane.showMessageDialog(null,
                                                SnmpUtils.getString("USM Entry is already added to USM Table"),
                                                SnmpUtils.getString("Error"),
                                                JOptionPane.ERROR_MESSAGE);
                   return;
               }
           }
           // resultCode starts at 1 and changes only if one of the two entity branches calls the
           // model.
           int resultCode = 1;
           if(array[9].equals(SnmpUtils.getString("Remote"))){
           resultCode = settingsModel.createV3Entries(array,addFlag);
           }
           if(array[9].equals(SnmpUtils.getString("Local"))){
                try {
                    // A Local entry is accepted here only if the host resolves to exactly
                    // 127.0.0.1. Slot 6 is then replaced by the address of
                    // InetAddress.getLocalHost before createV3EntriesForMgr runs. A name that
                    // resolves to the machine's network address is refused, unlike in the OK
                    // handler.
                    if(!InetAddress.getByName(array[6]).getHostAddress().equals("127.0.0.1")){
                            JOptionPane.showMessageDialog(null,
                            SnmpUtils.getString("Local Entry should be pertaining to local machine. Please add local entry with local machine details."),
                            SnmpUtils.getString("Error"),
                            JOptionPane.ERROR_MESSAGE);
                            return;
                    }else{
                        array[6] = InetAddress.getLocalHost().getHostAddress();
                    }
                    resultCode = settingsModel.createV3EntriesForMgr(array,addFlag);
                } catch (Exception exception) {
                                JOptionPane.showMessageDialog(null,
                                SnmpUtils.getString("Host Unknown. Try with Valid Local machine details. "),
                                SnmpUtils.getString("Error"),
                                JOptionPane.ERROR_MESSAGE);
                                return;
                }
           }
           // -2 ends the action without a dialog. -3 and -4 have their own messages below.
           if(resultCode == -2)
               return;
           if(resultCode == -4){
                JOptionPane.showMessageDialog(null,
                                       SnmpUtils.getString("Invalid Engine ID"),
                                       SnmpUtils.getString("Error"),
                                       JOptionPane.ERROR_MESSAGE);
                return;
           }
           if(resultCode== -3){
               JOptionPane.showMessageDialog(null,
                                            SnmpUtils.getString("USM Entry is already added to USM Table"),
                                            SnmpUtils.getString("Error"),
                                            JOptionPane.ERROR_MESSAGE);
               return;
           }
           // The remaining codes are looked up by name through getErrorCode and compared one by
           // one. Each match shows its message and ends the action before any row is added.
           if(resultCode == settingsModel.getErrorCode("DiscoveryFailed")){
              JOptionPane.showMessageDialog(null, 
                                  SnmpUtils.getString("Discovery failed for user")+" "+array[0],
                                  SnmpUtils.getString("Error"),
                                  JOptionPane.ERROR_MESSAGE);
              return;
           }
           if(resultCode == settingsModel.getErrorCode("The authProtocol or the authPassword is wrong")){
              JOptionPane.showMessageDialog(null,SnmpUtils.getString("authProtocol or authPassword may be wrong"),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
              return;
           }
           if(resultCode == settingsModel.getErrorCode("Problem in decryption")){
              JOptionPane.showMessageDialog(null,
                                  SnmpUtils.getString("Decryption error"),
                                  SnmpUtils.getString("Error"),
                                  JOptionPane.ERROR_MESSAGE);
              return;
           }
           if(resultCode == settingsModel.getErrorCode("The EngineID is Wrong")){
              JOptionPane.showMessageDialog(null, 
                                  SnmpUtils.getString("Invalid Engine ID"),
                                  SnmpUtils.getString("Error"),
                                  JOptionPane.ERROR_MESSAGE);
              return;
           }
           if(resultCode == settingsModel.getErrorCode("The UserName is wrong")){
              JOptionPane.showMessageDialog(null, 
                                  SnmpUtils.getString("UserName may be wrong"),
                                  SnmpUtils.getString("Error"),
                                  JOptionPane.ERROR_MESSAGE);
              return;
           }
           if(resultCode==settingsModel.getErrorCode("UnSupported Security Level")){
                JOptionPane.showMessageDialog(null,
                                            SnmpUtils.getString("UnSupported Security Level"),
                                            SnmpUtils.getString("Error"),
                                            JOptionPane.ERROR_MESSAGE);
                return;
           }
           if(resultCode==settingsModel.getErrorCode("TimeSyncFailed")){
                JOptionPane.showMessageDialog(null,
                                            SnmpUtils.getString("Time sync failed"),
                                            SnmpUtils.getString("Error"),
                                            JOptionPane.ERROR_MESSAGE);
                return;
           }
           if(resultCode==settingsModel.getErrorCode("Wrong PrivPassword")){
               JOptionPane.showMessageDialog(null,
                                           SnmpUtils.getString("PrivProtocol or PrivPassword may be wrong"),
                                           SnmpUtils.getString("Error"),
                                           JOptionPane.ERROR_MESSAGE);
               return;
           }
           // The context name is recorded twice: addRow appends it to
           // settingsPanel.contextNameVector, and the lines below append it to
           // settingsModel.contextVector, which is created on first use.
           addRow(array);
           if(contextNameField.getText()!=null){
               if(settingsModel.contextVector == null){
                   settingsModel.contextVector = new Vector();
               }
                settingsModel.contextVector.addElement(contextNameField.getText());
             }
           // The table is serialized only when the saveV3Table box is selected. The database write
           // gets the array with the real passwords, because addRow masked its own copy.
           if(settingsPanel.saveV3Table.isSelected()){
                settingsModel.serializev3Table();
           }
           if(settingsModel.isV3DatabaseFlag()){
               String contextName = contextNameField.getText();   
               settingsModel.writeToDatabase(array,contextName,false);
           }
           // Marks the dialog as applied so that a later OK only hides it.
           applied = true;
            
        } 
    }

    /**
     * OK hides the dialog at once after a successful Apply. Otherwise it runs the same steps as
     * Apply and hides the dialog when every check passes. It differs in the Local host rule and in
     * adding the context name to settingsModel.contextVector only when something is persisted.
     */
    class okButton_okButton_conn implements ActionListener, java.io.Serializable {
        public void actionPerformed (ActionEvent e) {
            if(applied){
                setVisible(false);
                return;
            }
           String[] array=getArray();
           if(array==null)
              return;
           if(!validateAddArray(array))
              return;
           if(addFlag){
               if(settingsModel.isUSMEntryPresent(array)){
                   JOptionPane.showMessageDialog(null,
                                                SnmpUtils.getString("USM Entry is already added to USM Table"),
                                                SnmpUtils.getString("Error"),
                                                JOptionPane.ERROR_MESSAGE);
                   return;
               }
           }
           int resultCode = 1;
           if(array[9].equals(SnmpUtils.getString("Remote"))){
                resultCode = settingsModel.createV3Entries(array,addFlag);
           }
           if(array[9].equals(SnmpUtils.getString("Local"))){
                try {
                        if(InetAddress.getByName(array[6]).getHostAddress().equals("127.0.0.1")){
                                array[6] = InetAddress.getLocalHost().getHostAddress();
                        }else if(!InetAddress.getLocalHost().getHostAddress().equals(array[6])){
                            JOptionPane.showMessageDialog(null,
                            SnmpUtils.getString("Local Entry should be pertaining to local machine. Please add local entry with local machine details."),
                            SnmpUtils.getString("Error"),
                            JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        resultCode = settingsModel.createV3EntriesForMgr(array,addFlag);
                } catch (Exception exception) {
                    JOptionPane.showMessageDialog(null,
                    SnmpUtils.getString("Host unknown, Please try with local machine details"),
                    SnmpUtils.getString("Error"),
                    JOptionPane.ERROR_MESSAGE);
                    return;
                }
           }
           // The error checks are the same as in Apply, but -3 is tested before -4 here, and some
           // messages are worded differently.
           if(resultCode == -2)
               return;
           if(resultCode == -3){
               JOptionPane.showMessageDialog(null,
                                            SnmpUtils.getString("USM Entry is already added to USM Table"),
                                            SnmpUtils.getString("Error"),
                                            JOptionPane.ERROR_MESSAGE);
               return;
           }
           if(resultCode == -4){
                JOptionPane.showMessageDialog(null,
                                       SnmpUtils.getString("Invalid Engine ID"),
                                       SnmpUtils.getString("Error"),
                                       JOptionPane.ERROR_MESSAGE);
                return;
           }
           if(resultCode == settingsModel.getErrorCode("DiscoveryFailed")){
              JOptionPane.showMessageDialog(null, 
                                  SnmpUtils.getString("Discovery failed for user")+" "+array[0],
                                  SnmpUtils.getString("Error"),
                                  JOptionPane.ERROR_MESSAGE);
              return;
           }
           if(resultCode == settingsModel.getErrorCode("The authProtocol or the authPassword is wrong")){
              JOptionPane.showMessageDialog(null,SnmpUtils.getString("authProtocol or authPassword may be wrong"),SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
              return;
           }
           if(resultCode == settingsModel.getErrorCode("Problem in decryption")){
              JOptionPane.showMessageDialog(null,
                                  SnmpUtils.getString("Decryption Error"),
                                  SnmpUtils.getString("Error"),
                                  JOptionPane.ERROR_MESSAGE);
              return;
           }
           if(resultCode == settingsModel.getErrorCode("The EngineID is Wrong")){
              JOptionPane.showMessageDialog(null, 
                                  SnmpUtils.getString("Invalid Engine ID"),
                                  SnmpUtils.getString("Error"),
                                  JOptionPane.ERROR_MESSAGE);
              return;
           }
           if(resultCode == settingsModel.getErrorCode("The UserName is wrong")){
              JOptionPane.showMessageDialog(null, 
                                  SnmpUtils.getString("UserName may be wrong"),
                                  SnmpUtils.getString("Error"),
                                  JOptionPane.ERROR_MESSAGE);
              return;
           }
           if(resultCode==settingsModel.getErrorCode("UnSupported Security Level")){
                JOptionPane.showMessageDialog(null,
                                            SnmpUtils.getString("UnSupported Security Level"),
                                            SnmpUtils.getString("Error"),
                                            JOptionPane.ERROR_MESSAGE);
                return;
           }
           if(resultCode==settingsModel.getErrorCode("TimeSyncFailed")){
                JOptionPane.showMessageDialog(null,
                                            SnmpUtils.getString("Time sync failed"),
                                            SnmpUtils.getString("Error"),
                                            JOptionPane.ERROR_MESSAGE);
                return;
           }
           if(resultCode==settingsModel.getErrorCode("Wrong PrivPassword")){
               JOptionPane.showMessageDialog(null,
                                           SnmpUtils.getString("PrivPassword or PrivProtocol may be Wrong"),
                                           SnmpUtils.getString("Error"),
                                           JOptionPane.ERROR_MESSAGE);
               return;
           }
           addRow(array);
           // The context name is added to the model's list only when the table will be serialized
           // or written to the database.
           if((settingsModel.isV3DatabaseFlag() || 
               settingsPanel.saveV3Table.isSelected()) && 
                    contextNameField.getText()!=null){
                if(settingsModel.contextVector == null) {
                    settingsModel.contextVector = new Vector();
                }
                settingsModel.contextVector.addElement(contextNameField.getText());
           }
           if(settingsPanel.saveV3Table.isSelected()){
                settingsModel.serializev3Table();
           }
           if(settingsModel.isV3DatabaseFlag()){
                String contextName = contextNameField.getText();
                settingsModel.writeToDatabase(array,contextName,false);
           }
           // Hides without disposing. Because init is guarded, showing the same instance again
           // does not reload the fields from the table.
           setVisible(false);
           
        } 
    }

    /**
     * Sets the enable states and grey or white backgrounds of both protocol combos and both
     * password fields from the current security level. It does not clear any text.
     */
    class authProtocolCombo_privProtocolCombo_conn implements ItemListener, java.io.Serializable {
       public void itemStateChanged (ItemEvent e) {
             String selectedItem=(String)securityLevelCombo.getSelectedItem();
             if(selectedItem.equals(SnmpUtils.getString("NoAuth,NoPriv"))){
                 privProtocolCombo.setEnabled(false);
                 authProtocolCombo.setEnabled(false);
                 authPasswordField.setEnabled(false);
                 authPasswordField.setBackground(new Color(204,204,204));
                 privPasswordField.setEnabled(false);
                 privPasswordField.setBackground(new Color(204,204,204));
             }else if(selectedItem.equals(SnmpUtils.getString("Auth,NoPriv"))){
                 privProtocolCombo.setEnabled(false);
                 authProtocolCombo.setEnabled(true);
                 authPasswordField.setEnabled(true);
                 authPasswordField.setBackground(new Color(255,255,255));
                 privPasswordField.setEnabled(false);
                 privPasswordField.setBackground(new Color(204,204,204));
             }else if(selectedItem.equals(SnmpUtils.getString("Auth,Priv"))){
                 privProtocolCombo.setEnabled(true);
                 authProtocolCombo.setEnabled(true);
                 authPasswordField.setEnabled(true);
                 authPasswordField.setBackground(new Color(255,255,255));
                 privPasswordField.setEnabled(true);
                 privPasswordField.setBackground(new Color(255,255,255));
             }
       }
    }

    /**
     * Cancel disposes the dialog without touching the table. An entry already stored by Apply
     * stays.
     */
    class cancelButton_cancelButton_conn implements ActionListener, java.io.Serializable {
        public void actionPerformed (ActionEvent e) {
           dispose();
            
        } 
    }

    /**
     * Besides setting the same enable states, this listener clears passwords the new level does
     * not use. NoAuth,NoPriv clears both, Auth,NoPriv clears only the privacy password, and
     * Auth,Priv keeps both. A combo change fires this for the deselected and then the selected
     * item. Both calls read the current selection, so the second call repeats the first.
     */
    class securityLevelCombo_authPasswordField_conn implements ItemListener, java.io.Serializable {
        public void itemStateChanged (ItemEvent e) {
             String selectedItem=(String)securityLevelCombo.getSelectedItem();
             if(selectedItem.equals(SnmpUtils.getString("NoAuth,NoPriv"))){
                 authPasswordField.setText("");
                 privPasswordField.setText("");
                 privProtocolCombo.setEnabled(false);
                 authProtocolCombo.setEnabled(false);
                 authPasswordField.setEnabled(false);
                 authPasswordField.setBackground(new Color(204,204,204));
                 privPasswordField.setEnabled(false);
                 privPasswordField.setBackground(new Color(204,204,204));
             }else if(selectedItem.equals(SnmpUtils.getString("Auth,NoPriv"))){
                 privPasswordField.setText("");
                 privProtocolCombo.setEnabled(false);
                 authProtocolCombo.setEnabled(true);
                 authPasswordField.setEnabled(true);
                 authPasswordField.setBackground(new Color(255,255,255));
                 privPasswordField.setEnabled(false);
                 privPasswordField.setBackground(new Color(204,204,204));
             }else if(selectedItem.equals(SnmpUtils.getString("Auth,Priv"))){
                 privProtocolCombo.setEnabled(true);
                 authProtocolCombo.setEnabled(true);
                 authPasswordField.setEnabled(true);
                 authPasswordField.setBackground(new Color(255,255,255));
                 privPasswordField.setEnabled(true);
                 privPasswordField.setBackground(new Color(255,255,255));
             }
        } 
    }

    /**
     * Choosing Local sets the host to "localhost", which the Local checks in Apply and OK then
     * resolve. Switching back to Remote leaves the host text as it is.
     */
    class entityCombo_entityCombo_conn implements ItemListener, java.io.Serializable {
        public void itemStateChanged (ItemEvent e) {
           String s = (String)entityCombo.getSelectedItem();
           if(s.equals(SnmpUtils.getString("Local"))){
                targetHostField.setText("localhost");
           }
           
        } 
    }
}

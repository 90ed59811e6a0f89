package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.CustomizerTemplate;
import com.adventnet.snmp.beans.SnmpPropertyListener;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.utils.LogInterface;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.net.URL;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * MIB browser bean, usable in an applet or an application.
 * Most calls are delegated to the browser model or the browser UI.
 */
public class MibBrowser extends JPanel implements CustomizerTemplate {
    /**
     * Set by setup() from the model after construction; any value assigned before setup() runs is
     * overwritten.
     */
    MbDisplayPanel display = null;
    MibBrowserUI browserUi = null;
    DefaultMibBrowserModel browserModel = null;
    /**
     * Created in every constructor before setup(), because setup() hands it to the model and the
     * UI; setup() would pass null if this order changed.
     */
    SnmpTasks snmptasks;
    /**
     * Left null by the constructors that take no tree, in which case setup() builds one; a tree
     * passed in is kept as given.
     */
    MibTree  tree = null;
    MibOperations mibOps = null;
    /**
     * Null when running as an application; setup() checks it to choose the applet or the
     * non-applet UI and tree.
     */
    Applet applet = null;
    /**
     * Only stored and returned here; nothing in this class hands it to the display panel.
     */
    LineGraphBean lineGraphBean = null;
    /**
     * Where the settings files (MibFiles.store, Manager.config, window positions) are kept, ending
     * in a separator; the application sets it to conf under its working directory.
     */
    static String confDir = "conf" + File.separator;
    /** Receives the debug messages instead of the debug window when set. */
    LogInterface client = null;

    /**
     * Creates a MIB browser for use outside an applet.
     **/
    public MibBrowser(){
        super();
        // Must run before setup(), since setup() passes snmptasks to the model and the UI.
        snmptasks = new SnmpTasks(this);
        setup();
    }

    /**Constructor which sets the MibTree instance to the argument passed.
     * <BR><BR>Parameter:<BR>early is of type MibTree <BR>
     *
     */
    public MibBrowser(MibTree early){
        super();
        // Assigned before setup() so that setup() keeps this tree instead of creating a new one.
        this.tree = early;
        snmptasks = new SnmpTasks(this);
        setup();
    }

    /**
     * Creates a MIB browser whose requests go through the given protocol options (TCP options for
     * the -tcp option of the application).
     */
    public MibBrowser(int protocol, ProtocolOptions opts, boolean exc){
        super();
        snmptasks = new SnmpTasks(this, protocol, opts, exc);
        setup();
    }

    /** Sets the directory of the settings files; a separator is added at its end when missing. */
    public static void setConfDir(String dir){
        if(dir != null && !dir.endsWith(File.separator))
            dir = dir + File.separator;
        confDir = dir;
    }

    public static String getConfDir(){
        return confDir;
    }

    /**
     * Whether the recently loaded MIBs are loaded at start in place of the default MIB: the
     * setting LoadRecentMibs of the browser's settings (MibSettings.config, false by default).
     */
    public boolean isLoadRecentMibs(){
        return "true".equals(browserUi.settingsModel.getLoadRecentMibs());
    }

    /**
     *Constructor for use inside the given applet.
     */
    public MibBrowser(Applet applet){
        super();
        // The applet is registered with SnmpUtils only when internationalization was switched on
        // beforehand, for example by internationalize(); calling that later has no effect on an
        // applet already built.
        if(SnmpUtils.INTERNATIONALIZE){
            SnmpUtils.setApplet(applet);
        }
        // Must be assigned before setup(), which reads it to choose the applet UI and tree.
        this.applet = applet;
        snmptasks = new SnmpTasks(this,applet);
        setup();
    }

    /**
     *Constructor which sets the Applet and MibTree instance to the arguments passed.
     * <BR><BR>Parameter:<BR>applet is of type Applet and early is of type MibTree<BR>
     */
    public MibBrowser(Applet applet,MibTree early){
        super();
        // Unlike MibBrowser(Applet), this constructor does not register the applet with SnmpUtils
        // even when internationalization is on.
        this.tree = early;
        this.applet = applet;
        snmptasks = new SnmpTasks(this,applet);
        setup();
    }

    public void addSnmpPropertyListener(SnmpPropertyListener l){
        // The model exists only after setup(), so these delegating methods assume construction has
        // completed.
        browserModel.addSnmpPropertyListener(l);
    }

    void appendDebugText(String txt){
        browserUi.appendDebugText(txt);
    }

    /**
     *Cleans up the browser's objects.
     */
    public void cleanUp(){
        browserModel.cleanUp();
    }

    ImageIcon[] createImageIcon(String path[]){
        return browserUi.createImageIcon(path);
    }
    //SnmpV3 related method calls

    public int create_v3_tables(){
        return browserModel.create_v3_tables();
    }

    public boolean findNext(String searchText, boolean caseSensitive, boolean wholeWord, boolean searchUp) {
        return browserModel.findNext(searchText,caseSensitive,wholeWord,searchUp);
    }

    /**
     * Returns the SNMP agent port.
     **/
    public String getAgentPort(){
        return browserModel.getAgentPort();
    }

    /** gets the password to be used for authentication */
    public String getAuthPassword(){
        return browserModel.getAuthPassword();
    }
    /** gets the SnmpV3 authentication protocol being used. */
    public int getAuthProtocol(){
        return browserModel.getAuthProtocol();
    }

    JButton getButtonAt(int inddex){
        return browserUi.getButtonAt(inddex);
    }

    /**
     * Gets the character encoding in use.
     */

    public String getCharacterEncoding() {
        // Encoding is read from and written to the SnmpTasks held here, not the one the model
        // returns from getSnmpTasks().
        return snmptasks.getCharacterEncoding();
    }

    /** Returns the SNMP community to be used. */
    public String getCommunity(){
        return browserModel.getCommunity();
    }

    public String getContextID(){
        return browserModel.getContextID();
    }

    public String getContextName(){
        return browserModel.getContextName();

    }
    JTextArea getDebugText(){
        return browserUi.getDebugText();
    }

    JTextArea gethexArea(){
        return browserUi.gethexArea();
    }

    void appendhexArea(String str){
        browserUi.appendhexArea(str);
    }

    JMenuItem getGetbulkItem(){
        return browserUi.getGetbulkItem();
    }

    String getGraphType() {
        return browserUi.getGraphType();
    }
    /** Gets the SNMP hostname. */
    public String getHostname(){
        return browserModel.getHostname();
    }

    /** Get the LineGraphBean which is set to MbDisplayPanel */
    public LineGraphBean getLineGraphBean(){
        return lineGraphBean;
    }

    /** Returns the mbDisplayPanel of the MibBrowser */
    public MbDisplayPanel getMbDisplayPanel(){
        return browserUi.getMbDisplayPanel();
    }
    //method to return menubar
    public JMenuBar getMenuBar(){
        return browserUi.getMenuBar();
    }

    public Font getMenuFont(){
        return  browserUi.getMenuFont();
    }

    /** Returns the display view currently in use. */
    public int getMibBrowserDisplayView(){
        return  browserUi.getMibBrowserDisplayView();
    }

    /**
     *This method returns a string object which is a list of the
     *mibModules loaded.
     */
    public String getMibModules() {
        return browserModel.getMibModules();
    }

    /**
     * Returns the MibOperations in use.
     **/
    public MibOperations getMibOperations() {
        return  browserModel.getMibOperations();
    }

    public MibTree getMibTree(){
        // Returns the tree held by the model, which setup() set from this class's tree field.
        return  browserModel.getMibTree();
    }

    /**
     * Returns the minimum size of the browser UI.
     */
    public Dimension getMinimumSize(){
        return browserUi.getMinimumSize();
    }

    /**  This method returns the multipleObjectID in String format
     *
     *<P>
     * <BR><BR>Return value:
     * <BR>a String object containing the MultipleObjectID entered in textfield.
     */
    public String getMultipleObjectID(){
        return browserModel.getMultipleObjectID();
    }

    Vector getMultipleOids() {
        return browserModel.getMultipleOids();
    }

    /* Returns the SNMP OID entered in the UI */
    public String getNumericObjectID(){
        return  browserModel.getNumericObjectID();
    }

    /* Returns the SNMP OID entered in the UI */
    public String getObjectID(){
        return browserModel.getObjectID();
    }

    public boolean getOverwriteCMI(){
        return  browserModel.getOverwriteCMI();
    }

    Vector getPathInfo(){
        return browserModel.getPathInfo();
    }
    /**
     * Returns the preferred size of the browser UI.
     **/
    public Dimension getPreferredSize(){
        return browserUi.getPreferredSize() ;
    }

    public String getPrincipal(){
        return browserModel.getPrincipal();
    }
    public String getPrivPassword(){
        return browserModel.getPrivPassword();
    }

    /** Returns the SNMP retry count to be used. */
    public String getRetries()throws NumberFormatException{
        return browserModel.getRetries();
    }

    /** gets the SnmpV3 securityLevel being used */
    public String getSecurityLevel(){
        return browserModel.getSecurityLevel();
    }

    /** Returns the MibModule currently selected in the browser. */
    public MibModule getSelectedModule(){
        return     browserModel.getSelectedModule();
    }

    /** Method to get the file name to be used in loading the serialized mibs
     * <P>
     * <BR>
     * <BR>
     *  String fileName  serialized Mib file name
     */
    public String getSerializedMibFileName(){
        return browserModel.getSerializedMibFileName();
    }

    /** Returns the SNMP SET value */
    public String getSetValue(){
        return browserModel.getSetValue();
    }

    String[] getSetValues(){
        return browserModel.getSetValues();
    }

    /** Method to get the SNMPEngineTable
     * <P>
     * <BR>
     * <BR>
     * SnmpEngineTable
     */
    public SnmpEngineTable getSnmpEngineTable(){
        return browserModel.getSnmpEngineTable();
    }

    public SnmpTasks getSnmpTasks(){
        return browserModel.getSnmpTasks();
    }

    /** Returns the SNMP version to be used. */
    public int getSnmpVersion(){
        return browserModel.getSnmpVersion();
    }
    /** Gets the SNMP host address viz the target     */
    public String  getTargetHost(){
        return browserModel.getTargetHost();
    }

    /** This method returns vector containing the list of targetHosts. */

    public Vector getTargetHostNames(){
        return browserModel.getTargetHostNames();
    }

    /** Gets the SNMP target port. */
    public int getTargetPort(){
        return browserModel.getTargetPort();
    }

    /** Gets the SNMP timeout to be used. */
    public String getTimeout()throws NumberFormatException {
        return browserModel.getTimeout();
    }

    public ToolBar getToolBar(){
        return browserUi.getToolBar();
    }

    public int getTrapPort(){
        return browserModel.getTrapPort();
    }

    public TrapViewer getTrapViewer(){
        return browserUi.getTrapViewer();
    }

    public USMUserTable getUSMTable(){
        return browserModel.getUSMTable();

    }

    /* Returns the SNMP version being used */
    public int getVersion(){
        return browserModel.getVersion();
    }

    String getVersionString(){
        return browserModel.getVersionString();
    }

    public String getWriteCommunity(){
        return browserModel.getWriteCommunity();
    }

    public void hideJdbc(boolean argHideJdbc){
        // Writes the model field directly rather than going through a setter.
        browserModel.hideJdbc = argHideJdbc;
    }

    public void initJdbcParams(String connectionURL, String userName, String password, String driverName)throws ClassNotFoundException,SQLException{
        browserModel.initJdbcParams(connectionURL,userName,password,driverName);
    }

    public void initSecurityProvider()throws SnmpException{
        browserModel.initSecurityProvider();
    }

    public static void internationalize(Locale locale,Font f){
        // These are static settings, so they affect every browser in the JVM. They must be made
        // before the applet constructor runs for that constructor to register the applet.
        SnmpUIUtils.setFont(f);
        SnmpUtils.INTERNATIONALIZE = true;
        SnmpUtils.locale = locale;
    }
    /**
     * Method to check if MIBs are loaded from compiled MIBs
     * <P>
     * <BR>
     *
     * Return value:
     * <BR>
     * <BR>boolean true if MIBs are loaded from compiled Mibs
     *  , false otherwise.
     */

    public boolean isLoadFromCompiledMibs() {
        return browserModel.isLoadFromCompiledMibs();
    }

    public boolean isLoadFromSerializedMibs(){
        return browserModel.isLoadFromSerializedMibs();
    }

    /** Returns true if mibs are loaded from the database. */
    public boolean isLoadMibsFromDatabase(){
        return browserModel.isLoadMibsFromDatabase();
    }

    public boolean isMenuBarVisible() {
        return browserUi.isMenuBarVisible();
    }

    /**
     * Method to check if MIBs in the database are overwritten.
     *
     * <P>
     * <BR>
     *
     * Return value:
     * <BR>
     * <BR>boolean true if MIBs in database are overwritten
     * , false otherwise.
     */

    public boolean isOverwriteMibsInDatabase(){
        return browserModel.isOverwriteMibsInDatabase();
    }

    /**
     * Method to check if descriptions are read from
     * compiled files.
     * <P>
     * <BR>
     *
     * Return value:
     * <BR>
     * <BR>boolean true if Descriptions are read from
     * compiled files
     * , false otherwise.
     */

    public boolean isReadDesc(){
        return browserModel.isReadDesc();
    }

    public boolean isSerialize() {
        return browserModel.isSerialize();
    }

    public boolean isSerializeMibs(){
        return browserModel.isSerializeMibs();
    }

    /**
     *This method tells if the given security model is supported.
     */
    public boolean isSupportedSecurityModel(int val){
        return browserModel.isSupportedSecurityModel(val);
    }

    /**
     * Returns whether the ToolBar is currently shown.
     */
    public boolean isToolBarVisible(){
        return browserUi.isToolBarVisible() ;
    }

    /**
     * Method to find if tables are defined in
     * database.
     *
     * @return boolean value. true if tables are defined, false if tables are not defined
     * in database
     *
     */
    public boolean isV3DatabaseFlag(){
        return browserModel.isV3DatabaseFlag();
    }

    /** Loads the specified Mib File. */
    public void loadMib(String mibFileName){
        browserModel.loadMib(mibFileName);
    }

    /** Manages the SNMPv3 database tables.    */
    public void manage_v3_tables(){
        browserModel.manage_v3_tables();
    }

    /**
     * Releases the resources held by the SNMP tasks.
     */

    public void releaseResources(){
        // Goes through the model's SnmpTasks rather than the snmptasks field, unlike the character
        // encoding accessors.
        getSnmpTasks().releaseResources();
    }

    public void removeSnmpPropertyListener(SnmpPropertyListener l){
        browserModel.removeSnmpPropertyListener(l);
    }

    /** Sets the SNMP agent port. */
    public void setAgentPort(String agentPort)throws NumberFormatException{
        browserModel.setAgentPort(agentPort);
    }

    /**
     *Sets the SnmpV3 authentication password.
     */
    public void setAuthPassword(String str) {
        browserModel.setAuthPassword(str);
    }

    /**
     *This method sets the authentication protocol
     *to be used.
     */
    public void setAuthProtocol(int pVal){
        browserModel.setAuthProtocol(pVal);
    }

    /**
     * Sets the character encoding to be used.
     */

    public void setCharacterEncoding(String characterEncoding) {
        snmptasks.setCharacterEncoding(characterEncoding);
    }

    /**
     * Sets the SNMP community to be used for read operations.
     **/
    public void setCommunity(String comm){
        browserModel.setCommunity(comm);
    }

    /**
     *Sets the SnmpV3 context ID.
     */

    public void setContextID(String contextid){
        browserModel.setContextID(contextid);
    }

    /**
     *Sets the SnmpV3 context name.
     */
    public void setContextName(String contextname){
        browserModel.setContextName(contextname);
    }

    /** Turns Debugging on or off.   */
    public void setDebug(boolean flag){
        browserModel.setDebug(flag);
    }

    void setGraphType(String str) {
        browserUi.setGraphType(str);
    }

    /** Sets help url for MibBrowser. */
    public void setHelpURL(URL h) {
        browserUi.helpurl = h;
    }
    /** Sets the SNMP hostname. */
    public void setHostname(String hname){
        browserModel.setHostname(hname);
    }

    /** Sets a LineGraphBean which is set to MbDisplayPanel */
    public void setLineGraphBean(LineGraphBean lBean){
        lineGraphBean = lBean;
    }

    /**
     * Method to set if MIBs from compiled Mibs are required
     * <P>
     * <BR>
     *
     * Parameters:
     * <BR>
     * <BR>boolean true if MIBs are loaded from compiled Mibs
     *  , false otherwise.
     */

    public void setLoadFromCompiledMibs(boolean LoadFromCompiledMibs) {
        browserModel.setLoadFromCompiledMibs(LoadFromCompiledMibs);
    }

    public void setLoadFromSerializedMibs(boolean LoadFromSerializedMibs){
        browserModel.setLoadFromSerializedMibs(LoadFromSerializedMibs);
    }

    public void setLoadMibsFromDatabase(boolean LoadMibsFromDatabase){
        browserModel.setLoadMibsFromDatabase(LoadMibsFromDatabase);
    }

    public void setMenuBarVisible(boolean visible) {
        browserUi.setMenuBarVisible(visible);
    }

    public void setMenuFont(Font f){
        browserUi.setMenuFont(f);
    }

    /**
     * Sets the display view to be used in the MibBrowser.
     */
    public void setMibBrowserDisplayView(int componentView){
        browserUi.setMibBrowserDisplayView(componentView);
    }
    /**
     *Sets the MIB modules as a string.
     */

    public void setMibModules(String modules) {
        browserModel.setMibModules(modules);
    }

    /** Sets externally created MibOperations for the tasks and the tree.   */
    public void setMibOperations(MibOperations mibOperations) {
        snmptasks.setMibOperations(mibOperations);
        // Sets the operations on the model's tree directly. The mibOps field and the model's own
        // operations are not changed.
        browserModel.tree.mibOps = mibOperations;
    }

    public void setMibTreeExpandable(boolean expandable) {
        browserModel.setMibTreeExpandable(expandable);
    }
    /**  This method sets the input String object as the MultipleObjectID in the textfield.
     *<P>
     * <BR><BR>Parameters:<BR>
     * The input is a String object containing the OIDs.
     *
     */
    public void setMultipleObjectID(String id){
        browserModel.setMultipleObjectID(id);
    }

    /* Sets the SNMP OID to the string value passed */
    public void setObjectID(String ids){
        browserModel.setObjectID(ids);
    }

    /**
     * Method to set if existing compiled MIB files are overwritten.
     *
     * <P>
     * <BR>
     *
     * Parameters:
     * <BR>
     * <BR>boolean true if compiled MIB files are overwritten
     * , false otherwise.
     */

    public void setOverwriteCMI(boolean OverwriteCMI){
        browserModel.setOverwriteCMI(OverwriteCMI);
    }

    /**
     * Method to set if MIBs in the database are overwritten.
     * <P>
     * <BR>
     * <BR>
     * Parameters:
     * <BR>
     * <BR>boolean true if MIBs in database are overwritten
     * , false otherwise.
     */
    public void setOverwriteMibsInDatabase(boolean OverwriteMibsInDatabase){
        browserModel.setOverwriteMibsInDatabase(OverwriteMibsInDatabase);
    }

    /**
     *This method sets the SnmpV3 principal.
     */
    public void setPrincipal(String str){
        browserModel.setPrincipal(str);
    }

    /**
     *This method sets the SnmpV3 privacy password.
     */
    public void setPrivPassword(String str) {
        browserModel.setPrivPassword(str);
    }
    /**
     * Method to set if descriptions can be read from
     * compiled file
     * <P>
     * <BR>
     *
     * Parameters:
     * <BR>
     * <BR>boolean true if Descriptions are read from
     * compiled files
     * , false otherwise.
     */

    public void setReadDesc(boolean readd) {
        browserModel.setReadDesc(readd);
    }

    /** Sets the SNMP retry count. */
    public void setRetries(String retries)throws NumberFormatException{
        browserModel.setRetries(retries);
    }

    /**
     *Sets the security level to be used.
     */
    public void setSecurityLevel(byte level){
        browserModel.setSecurityLevel(level);
    }

    /**
     * Method to set if MIBs have to be serialized
     * <P>
     * <BR>
     *
     * Parameters:
     * <BR>
     * <BR>boolean true if MIBs have to be serialized
     * , false otherwise.
     */

    public void setSerializeMibs(boolean SerializeMibs){
        browserModel.setSerializeMibs(SerializeMibs);
    }

    /** Method to set the file name to be used in loading the serialized mibs
     * <P>
     * <BR>
     *
     * Parameters:
     * <BR>
     * <BR>String serialized mib fileName
     */

    public void setSerializedMibFileName(String str){
        browserModel.setSerializedMibFileName(str);
    }

    /** SNMP SET value field will be initialized with the given input string value after invoking this method. */
    public void setSetValue(String sets){
        browserModel.setSetValue(sets);
    }

    /**
     * Set the title of the setting panel
     *
     * <P>
     * <BR>
     *
     * Parameters:
     * <BR>
     * <BR>String title.
     */

    public void setSettingsTitle(String title) {
        browserUi.setSettingsTitle(title);
    }
    /** Use this method to set the SNMP version to be used.     */
    public void setSnmpVersion(int version){
        browserModel.setSnmpVersion(version);
    }

    /** Alter target host. */
    public void setTargetHost(String host){
        browserModel.setTargetHost(host);
    }

    /**Sets the valid targetHosts in the UI to the vector passed
     * <BR><BR>Parameter:<BR>Vector targetHostNames containing the TargetHosts Objects to be set onto the UI.
     * <BR><BR>
     *
     */

    public void setTargetHostNames(Vector targetHostNames){
        browserModel.setTargetHostNames(targetHostNames);
    }

    /** Alter target port. */
    public void setTargetPort(int port){
        browserModel.setTargetPort(port);
    }

    /** Sets the SNMP timeout. */
    public void setTimeout(String timeout)throws NumberFormatException{
        browserModel.setTimeout(timeout);
    }

    public void setToolBarVisible(boolean visible) {
        browserUi.setToolBarVisible(visible);
    }

    /** Sets the TrapPort to listen for traps. */
    public void setTrapPort(int trapport){
        browserModel.setTrapPort(trapport);
    }

    ToolBar setUpDebugToolBar() {
        return browserUi.setUpDebugToolBar();
    }

    ToolBar setUpToolBar() {
        return browserUi.setUpToolBar();
    }

    /**
     * Method to set if tables are defined in database.
     *
     * @param flag true if tables are defined, false if tables are not defined
     * in database
     */

    public void setV3DatabaseFlag(boolean flag){
        browserModel.setV3DatabaseFlag(flag);
    }

    /** Alter SNMP protocol version. */
    public void setVersion(int version){
        browserModel.setVersion(version);
    }

    void setVersionString(String str)  {
        browserModel.setVersionString(str);
    }

    public void setWriteCommunity(String wrComm) {
        browserModel.setWriteCommunity(wrComm);
    }
    /**
     * Builds the UI and model, connects them to each other and to this panel, then adds the UI as
     * the panel's only component.
     */
    void setup () {
        // A null applet means the browser runs as an application, so the non-applet UI is built.
        if(applet == null ) {
            browserUi = new MibBrowserUI();
        }
        else{
            browserUi = new MibBrowserUI(applet);
        }
        // The model needs the UI to exist already, and the UI gets its model back on the next
        // line, so these steps must keep this order.
        browserModel = new DefaultMibBrowserModel(snmptasks,browserUi);
        browserUi.setModel(browserModel,snmptasks);
        browserModel.setMibBrowser(this);
        // Read only after the model exists, because the model supplies both the operations and the
        // display.
        mibOps = browserModel.getMibOperations();
        display = browserModel.getDisplay();
        // A tree passed to a constructor is kept. Otherwise a tree is built on the model's
        // MibOperations so that both share the same loaded MIBs.
        if(tree == null){
            if(applet != null){
                tree = new MibTree(mibOps,applet);
            }else{
                tree = new MibTree(mibOps);
            }
        }
        // Applies to a tree passed in as well as to one built here.
        tree.setMinimumSize(new Dimension(100, 100));
        browserModel.setMibTree(tree);
        // UI setup runs only after the model has its tree, since the UI may place the tree in its
        // layout.
        browserUi.setup();
        setLayout(new BorderLayout());
        // The UI fills the whole panel.
        add(BorderLayout.CENTER,browserUi);
    }

    /** Unloads the given Mib File. */
    public void unloadMib(String mibFileName) {
        browserModel.unloadMib(mibFileName);
    }

    /** Applies the SnmpV3 user settings.     */
    public void v3Settings(){
        browserModel.v3Settings();
    }

}

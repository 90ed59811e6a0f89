package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTable;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.utils.Output;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JPanel;

/**
 * This is a JavaBeans Component for viewing an SNMP table.
 */
public class SnmpTablePanel extends JPanel{
    /**
     * Swing component that shows one SNMP table, wiring a SnmpTablePanelUI view to a
     * SnmpTablePanelModel.
     */
    SnmpTablePanelUI tablebeanui   =   null;
    SnmpTablePanelModel tablebeanmodel = null;
    Applet applet =  null;
    
    boolean isDefaultTableModel = false;

    /**
     * Creates the SnmpTablePanelModel
     */
    public SnmpTablePanel ()
    {
	// init builds the UI before the model exists, so init must not touch tablebeanmodel.
	super();
	init(null);
        tablebeanmodel = new DefaultSnmpTablePanelModel();
	tablebeanmodel.setSnmpTablePanel(this);
    }
    
    public SnmpTablePanel (Applet applet){
        super();
	this.applet = applet;
	init(applet);
        // The applet-aware model is used when an applet is given; setDefaultTableModel follows the
        // same choice.
        tablebeanmodel = new DefaultSnmpTablePanelModel(applet);
	tablebeanmodel.setSnmpTablePanel(this);
    }

    /*
     * Returns the character encoding type.
     * @return the encoding type
     */
    public String getCharacterEncoding(){
        // No null check, so this throws after removeAll has cleared the model.
        return tablebeanmodel.getCharacterEncoding();
    }

    /**
     * Returns the column names of the table model.
     * @return column names as String array.
     */
    public String[] getColumnNames(){
        // When there are more than 5 columns in total, only getColumnCount names are returned;
        // otherwise all columns are named.
        if (tablebeanmodel != null ){
	    int colCount = tablebeanmodel.getTotalColumnCount();
	    if(colCount > 5) {
	        colCount = tablebeanmodel.getColumnCount();
	    }else {
	        colCount = tablebeanmodel.getTotalColumnCount();
	    }
            String[] tempcol = new String[colCount];
            int i;
            for(i = 0; i < tempcol.length; i++) 
		tempcol[i] = tablebeanmodel.getColumnName(i);
            return tempcol;
        }else
            return new String[]{""};

    }

    public String getCommunity(){
	if (tablebeanmodel != null )
	    return tablebeanmodel.getCommunity();
        return "";	
    }

    /**        
     * Returns the mibmodules currently loaded in the bean.
     * @return mib modules as a String.
     */
    public String getMibModules(){
        if (tablebeanmodel == null)
            return "";
        return tablebeanmodel.getMibModules();
    }

    /** 
     * Returns the model of the table. 
     *
     */
    public SnmpTablePanelModel getModel() {
        if (tablebeanmodel == null)
            return null;
        return (tablebeanmodel);
    }

    /**
     * Returns OID values corresponding to the columns of the table model.
     */
    public String[] getObjectIDList()
    {
        // Unlike most getters, this one has no null guard and fails once the model is cleared.
        return tablebeanmodel.getObjectIDList();
    }

    /**
     * Returns a boolean value indicating if the serialized MIB objects
     * needs to be compiled.
     * @see setOverwriteCMI
     */
    public boolean getOverwriteCMI(){
        if(tablebeanmodel == null)
            return false;
        return tablebeanmodel.getOverwriteCMI();
    }

    /**
     * Returns the number of times the request for an SNMP value is 
     * retried.
     * @return number of retries.
     */
    public int getRetries(){
        if(tablebeanmodel == null)
           return 0;
        return tablebeanmodel.getRetries();
    }

    /**
     * Returns the name of the file containing the serialized mib objects.
     * @return serialized file name
     */
    public String getSerializedMibFileName(){
        if (tablebeanmodel == null )
            return "";
        return tablebeanmodel.getSerializedMibFileName();
    }

   /**
     * Returns the SnmpTable object being used to communicate with the  
     * Snmp agent.
     *
     */
    public SnmpTable getSnmpTable()
    {
        if (tablebeanmodel == null)
            return null;
        return tablebeanmodel.getSnmpTable();
    }

    /**
     * Returns the table OID.
     *
     * @return table oid as a string.
     *
     */
    public String getTableOID()
    {
        if (tablebeanmodel == null)
            return "";
        return tablebeanmodel.getTableOID();
    }
    /**
     * Returns the table view column count.
     *
     * @return  the table view column count.
     *
     */
    public int getTableViewColumnCount()
    {
        if (tablebeanmodel == null)
            return 0;
        return tablebeanmodel.getTableViewColumnCount();
    }

    /**
     * Returns the table view row count.
     *
     * @return  the table view row count.
     *
     */
    public int getTableViewRowCount()
    {
        if (tablebeanmodel == null)
            return 0;
        return tablebeanmodel.getTableViewRowCount();
    }

    /**        
     * Returns the host name of the target device to manage.        
     * @return the host name of the target device as a String.
     */
    public String getTargetHost(){
        if (tablebeanmodel == null)
            return "";
        return tablebeanmodel.getTargetHost();
    }

    public int getTargetPort(){
        if (tablebeanmodel == null )
            return 0;
        return tablebeanmodel.getTargetPort();
    }

    public int getTimeout(){
        if (tablebeanmodel == null )
            return 5;
        // Falls back to 5 when no model exists, while the port falls back to 0.
        return tablebeanmodel.getTimeout();
    }
    public String getWriteCommunity(){
        if(tablebeanmodel == null)
            return "";
        return tablebeanmodel.getWriteCommunity();
    }

    /**
     * The UI fills the whole panel: weight 1.0 in both directions with BOTH fill.
     */
    private void init(Applet applet )
    {
	tablebeanui  =  new SnmpTablePanelUI();
	GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        setLayout(gridbag);
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.fill = GridBagConstraints.BOTH;
        gridbag.setConstraints(tablebeanui, constraints);
        add(tablebeanui);
    }

    /**
     * Initializes the JDBC parameters to load the mibs from the Database.
     * @param dbDriver name of the JDBC driver.
     * @param dbUrl name of the JDBC URL.
     * @param dbUser user name for the database connection.
     * @param dbPwd password to access the database.
     */
    public void initJdbcParams(String dbDriver, String dbUrl, 
			       String dbUser, String dbPwd)
    {
        // JDBC setup errors, including a missing driver class or SQL failure, are only printed;
        // the caller is not told.
        try{
            tablebeanmodel.initJdbcParams(dbDriver, dbUrl, dbUser, dbPwd);
        }
        catch(Exception e){
            System.out.println(SnmpUtils.getString("Error :")+ " "+e);
        }
    }

    /**
     * Returns a boolean value indicating if the table is a custom panel.
     * @return <code>true</code> if the table is a custom panel, 
     *		<code>false</code> otherwise. 
     */
    public boolean isCustomPanel() {
        // Throws once removeAll has set tablebeanui to null.
        return (tablebeanui.isCustomPanel());
    }

    boolean isDefaultTableModel(){
        return isDefaultTableModel;
    }

    public boolean isLoadFromCompiledMibs(){
        if (tablebeanmodel == null)
            return false;
        return tablebeanmodel.isLoadFromCompiledMibs();
    }
    public boolean isLoadFromSerializedMibs(){
        if (tablebeanmodel == null)
            return false;
        return tablebeanmodel.isLoadFromSerializedMibs();
    }
    /**
     * This getter and the database setters below have no null guard, unlike their neighbours.
     */
    public boolean isLoadMibsFromDatabase(){
         return tablebeanmodel.isLoadMibsFromDatabase();
    }
    
    public boolean isOverwriteMibsInDatabase(){
         return tablebeanmodel.isOverwriteMibsInDatabase();
    }
    public boolean isReadDesc(){
        if (tablebeanmodel == null)
            return false;
        return tablebeanmodel.isReadDesc();
    }
    public boolean isSerializeMibs(){
        if (tablebeanmodel == null)
            return false;
        return tablebeanmodel.isSerializeMibs();
    }
    /**
     * Load the mib modules into the Mibs Repository.
     * @param  mibs comma-separated mib modules or file name(s) containing the mibs.
     */
    public void loadMibs(String mibs) throws MibException, IOException,FileNotFoundException{
       // MIB and I/O failures are passed to the caller; any other failure is written to
       // Output.
       if (tablebeanmodel == null )
           return ;
        try{
            tablebeanmodel.loadMibs(mibs);
        }
        catch(Exception e)
        {
            if (e instanceof MibException)
                throw (MibException) e;
            if (e instanceof IOException)
                throw (IOException) e;
            Output.put (SnmpUtils.getString("Exception :")+ " "+e.toString() );
        }
        return;
    }

    /**
     * This method cleans up all panel resources.
     */
    public void removeAll()
    {
        // Polling and the model's worker thread are stopped before the "Exit All" action, so no
        // update runs against a half-removed UI.
        tablebeanui.stopPoll();
        tablebeanmodel.stopCurrentThread(true);
	Object b= new Object();
	tablebeanui.actionPerformed(new ActionEvent (b,0, "Exit All"));
        tablebeanui.removeAll();
	// After this both references are null; methods without null guards will throw if the panel is
	// used again.
	tablebeanui = null;
	tablebeanmodel = null;
        super.removeAll();
    }

    /*
     * Sets the character encoding type.
     * @param encodingType the encoding type
     */
    public void setCharacterEncoding(String encodingType){
        tablebeanmodel.setCharacterEncoding(encodingType);
    }

    /*
     * Sets the column names of the table model.
     * @param colnames the column names
     */
    public void setColumnNames(String[] colnames){
	if(tablebeanmodel != null && colnames != null) { 
	    for(int i=0;i<colnames.length;i++)
		tablebeanmodel.setColumnNameAt(colnames[i],i);

	    // setModel1 is used here to refresh names; the OID and custom-panel setters call setModel
	    // and then set up cell editors.
	    tablebeanui.setModel1(tablebeanmodel);
	} 
    }

    /**
     * Sets the SNMP community to use.
     *
     * @param community The SNMP community
     */
    public void setCommunity(String community){
	if (tablebeanmodel == null )
	    return;
	tablebeanmodel.setCommunity(community);
   }

    /**        
     * Sets whether the table is a custom panel and refreshes the table
     * entries.
     * @param b boolean
     */
    public void setCustomPanel(boolean b) {
        tablebeanui.setCustomPanel(b);
        stpUpdate();
    }

    /**
     * Sets this component to be in the debug mode.
     */
    public void setDebug(boolean trap) {
        tablebeanmodel.setDebug(trap);
    }

    /**
     * A false argument replaces the model with a fresh default; true keeps the current one. Either
     * way the flag is set to true.
     */
    void setDefaultTableModel(boolean isCustomModel){
        if(!isCustomModel) {
            if(applet == null)
                tablebeanmodel = new DefaultSnmpTablePanelModel();
            else
                tablebeanmodel = new DefaultSnmpTablePanelModel(applet);
        }
        isDefaultTableModel = true;
    }

    public void setLoadFromCompiledMibs(boolean bool){
        if (tablebeanmodel == null )
            return;
        tablebeanmodel.setLoadFromCompiledMibs(bool);
    }
    public void setLoadFromSerializedMibs(boolean bool){
        if (tablebeanmodel == null )
            return;
        tablebeanmodel.setLoadFromSerializedMibs(bool);
    }
    public void setLoadMibsFromDatabase(boolean bool){
        tablebeanmodel.setLoadMibsFromDatabase(bool);
    }
    public void setMibModules(String modules){
        if (tablebeanmodel == null )
            return;
        tablebeanmodel.setMibModules(modules);
    }
    /**
     * Sets an array of OID values corresponding to the columns of the 
     * table model.
     *
     * @param value An array of OID values.
     */
    public void setObjectIDList(String[] value)
    {
        if (tablebeanmodel == null )
            return;
        // The UI must get the new model before cell editors are set up on its table.
        tablebeanmodel.setObjectIDList(value);
        tablebeanui.setModel(tablebeanmodel);
        tablebeanmodel.setupCellEditor(tablebeanui.table);
    }

    /**
     * Sets a boolean value to indicate if the serialized MIB objects
     * needs to be compiled.
     */
    public void setOverwriteCMI(boolean bool){
        if (tablebeanmodel == null )
            return;
        tablebeanmodel.setOverwriteCMI(bool);
    }

    public void  setOverwriteMibsInDatabase(boolean bool){
        tablebeanmodel.setOverwriteMibsInDatabase(bool);
    }

    public void setReadDesc(boolean bool){
        if (tablebeanmodel == null )
            return;
        tablebeanmodel.setReadDesc(bool);
    }
    /**   
     *
     * Sets the retry value. The request will be retried the given number of
     * times before the request times out.
     *     
     */
    public void setRetries(int retries){
        // A negative value is rejected with a printed message, and the model keeps its old value.
        if (retries < 0){
            System.out.println(SnmpUtils.getString("Error : Retries Value cannot be negative"));
            return;
        }
        if (tablebeanmodel == null )
	    return;
        tablebeanmodel.setRetries(retries);
    }

    /**
     * Sets a boolean value either to compile the mibs and create serialize 
     * mib objects.
     * If set to <code>true</code>, all the mib objects will be compiled and 
     * stored in the serialized file specified.
     */
    public void setSerializeMibs(boolean bool){
        if (tablebeanmodel == null )
	    return;
        tablebeanmodel.setSerializeMibs(bool);
    }

    /**
     * Sets the name of the file containing the serialized mib objects.
     *
     * @param fname The file name.
     */
    public void setSerializedMibFileName(String fname){
        if (tablebeanmodel == null )
            return;
        tablebeanmodel.setSerializedMibFileName(fname);

    }

    /**
     * The panel still points to itself only through the old model; the caller must call
     * setSnmpTablePanel on the new one.
     */
    void setTableModel (SnmpTablePanelModel model){
        tablebeanmodel = model;
	isDefaultTableModel = false;
    }

    /**
     * Sets the table OID. The table is polled for the columns and displayed.
     *
     * @param oid The table OID as a String (for ex. ".1.3.6.1.2.1.1").
     */
    public void setTableOID(String oid)
                                throws DataException
    {    
        if (tablebeanmodel == null )
            return;
        try{
        tablebeanmodel.setTableOID(oid);
	tablebeanui.setModel(tablebeanmodel);
        tablebeanmodel.setupCellEditor(tablebeanui.table);
        }catch(DataException e){
            // The original exception is rewrapped as a new DataException holding only its string
            // form, so its stack trace is lost.
            throw new DataException(e.toString());
	}
    }

    /**
     * Sets the column count for a table view.
     *
     * @param v The total column count of a table.
     */
    public void setTableViewColumnCount(int v)
    {
        if (tablebeanmodel == null )
            return;
        tablebeanmodel.setTableViewColumnCount(v);
        tablebeanui.setModel1(tablebeanmodel);
    }

    /**
     * Sets the row count for the table view.
     *
     * @param v The total row count.
     */
    public void setTableViewRowCount(int v)
    {
        if (tablebeanmodel == null )
            return;
        // The UI is updated before the model, which is the opposite order to the column count
        // setter.
        tablebeanui.setTableViewRowCount(v);
        tablebeanmodel.setTableViewRowCount(v);
    }

    /**        
     * Sets the host name of the target device and shows it in the panel.
     *
     * @param host The host name of the device
     */
    public void setTargetHost(String host){
        if (tablebeanmodel == null )
            return;
        tablebeanmodel.setTargetHost(host);
        // Shows the new host in the UI's host field; the port, timeout and community setters do
        // not update the UI.
        tablebeanui.hostBox.setText(host);
    }

    public void setTargetPort(int port){
        if (tablebeanmodel == null )
            return;
        tablebeanmodel.setTargetPort(port);
    }

    public void setTimeout(int timeout){
        // A negative value is rejected with a printed message; zero is accepted.
        if(timeout < 0){
            System.out.println(SnmpUtils.getString("Error : Timeout Value cannot be negative"));
            return;
        }
        if (tablebeanmodel == null )
            return;
        tablebeanmodel.setTimeout(timeout);
    }

    public void setWriteCommunity(String writeCommunity){
        if (tablebeanmodel == null )
            return;
        tablebeanmodel.setWriteCommunity(writeCommunity);

    }
    
    /**
     * This method starts the polling of the table.
     */
    public void startPoll()
    {
        tablebeanui.startPoll();
    }

    /**
     * This method stops the polling.
     */
    public void stopPoll()
    {
        tablebeanui.stopPoll();
    }

    private void stpUpdate()
    {
        // Entries are rebuilt before the model goes back to the UI, then cell editors are set up
        // on the refreshed table.
        tablebeanmodel.prepareEntries();
        tablebeanui.setModel(tablebeanmodel);
        tablebeanmodel.setupCellEditor(tablebeanui.table);
    }
}

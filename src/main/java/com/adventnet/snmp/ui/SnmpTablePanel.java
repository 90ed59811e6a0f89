package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTable;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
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
 * SnmpTablePanel is a visual table component extended from JPanel.
 * It encapsulates the SNMPV3, SNMPV2 tables.
 */

public class SnmpTablePanel extends JPanel {

	/**
	 * Built by init in both constructors and cleared by removeAll; methods that skip the null
	 * check throw after removeAll.
	 */
	SnmpTablePanelUI tablebeanui = null;
	/**
	 * Created after init in both constructors, so the UI exists before the model links back to
	 * this panel.
	 */
	SnmpTablePanelModel tablebeanmodel = null;
	Applet applet = null;
	/**
	 * Set only through setDefaultTableModel and setTableModel; the constructors leave it false
	 * even though they install a default model.
	 */
	boolean isDefaultTableModel = false;

	/**
	 * Creates a SnmpTablePanel component
	 */
	public SnmpTablePanel() {
		init(null);
		// The model is linked back to this panel so it can reach the panel it belongs to.
		tablebeanmodel=new DefaultSnmpTablePanelModel();
		tablebeanmodel.setSnmpTablePanel(this);
	}

	/**
	 * Creates a Snmptable panel component with applet as a parameter
	 * @param  applet Which calls this 
	 */
	public SnmpTablePanel(Applet applet){
		// Kept so setDefaultTableModel can later build a replacement model bound to the same
		// applet.
		this.applet=applet;
		init(applet);
		tablebeanmodel=new DefaultSnmpTablePanelModel(applet);
		tablebeanmodel.setSnmpTablePanel(this);
	}
	
	/**
	 * Sets SNMP V3 tables after initial loading
	 */
	public void create_v3_tables() {
		if(tablebeanmodel==null) return;
		tablebeanmodel.create_v3_tables();
	}

	/**
	 * @return The SNMPv3 auth password
	 */
    public String getAuthPassword() {
        if (tablebeanmodel==null) return "";
        return tablebeanmodel.getAuthPassword();
    }

	/**
	 * @return The SNMPv3 auth protocol
	 */
    public int getAuthProtocol() {
		// With no model the result is 21, the value the bean info lists as MD5, not 20 for
		// NO_AUTH.
		if((tablebeanmodel==null)) return 21;
        return tablebeanmodel.getAuthProtocol();
    }

	/**
	 * Get the current characteracter encoding
	 * @return  the current character encoding
	 */
	public String getCharacterEncoding() {
		// No null check here, so this throws NullPointerException after removeAll.
		return tablebeanmodel.getCharacterEncoding();
	}

	/**
	 * Get the names of the columns in the Table Model
	 * @return The column names
	 */
    public String[] getColumnNames() {
        if (tablebeanmodel!=null) {
			String[] columnNames=null;
			// With more than five total columns only the paged count from getColumnCount is named,
			// so the array holds at most one page of headers; five or fewer names them all.
			if(tablebeanmodel.getTotalColumnCount()>5){
				columnNames=new String[tablebeanmodel.getColumnCount()]; 
			}
			else{
                columnNames=new String[tablebeanmodel.getTotalColumnCount()]; 
			}
			for(int i=0;i<columnNames.length;i++){
                   columnNames[i]=tablebeanmodel.getColumnName(i);
			}
			return columnNames;
        }
        // With no model the result is a one-element array holding an empty string, never null or
        // empty.
        return new String[]{""};
    }

	/**
	 * Get the SNMP agent community
	 * @return The SNMP agent community
	 */
    public String getCommunity() {
        if (tablebeanmodel!=null){
			return tablebeanmodel.getCommunity();
		}
        return "";
    }

	/**
	 * Get the SNMP v3 ContextID
	 * @return The SnmpV3 ContextID
	 */
    public String getContextID() {
        if (tablebeanmodel==null) return "";
        return tablebeanmodel.getContextID();
    }
    
	/**
	 * Get the ContextName
	 * @return The SNMP v3 ContextName
	 */
    public String getContextName() {
        if (tablebeanmodel==null) return "";
        return tablebeanmodel.getContextName();
    }

	/**
	 * Get the SNMP Modules to be loaded by the class
	 * @return The Modules defined 
	 */
    public String getMibModules() {
        if (tablebeanmodel==null)return "";
        return tablebeanmodel.getMibModules();
    }
    
    /**
     * Get the current model for the component
     * @return The model the model used by the table
     */
	public SnmpTablePanelModel getModel() {
		// The check changes nothing, since null is returned either way.
		if (tablebeanmodel==null) return null;
		return tablebeanmodel;
	}

    
	/**
	 * Get a list of objectIDs define 
	 * @return string array of objectIDs as strings
	 */
	public String[] getObjectIDList() {
		// No null guard; this throws once the model has been cleared.
		return tablebeanmodel.getObjectIDList();
	}

	/**
	 * Get the state of compiled MIB file overwritting mode
	 * @return boolean whether existing files should be overwritten
	 */	
	public boolean getOverwriteCMI() {
		if (tablebeanmodel == null)
			return false;
		return tablebeanmodel.getOverwriteCMI();
	}

	/**
	 * Get the SNMPv3 Principal
	 * @return The SNMPv3 Principal
	 */
    public String getPrincipal() {
        if (tablebeanmodel==null) return "";
        return tablebeanmodel.getPrincipal();
    }

	/**
	 * Get the SNMPv3 privacy password
	 * @return The SNMPv3 privacy password
	 */
    public String getPrivPassword() {
        if (tablebeanmodel==null) return "";
        return tablebeanmodel.getPrivPassword();
    }

	/**
	 * Get the number of retries
	 * @return the number of retries define
	 */
    public int getRetries() {
		if (tablebeanmodel==null) return 0;
		return tablebeanmodel.getRetries();
    }

	/**
	 * Get the Serialized MIB file name
	 * @return the name of the file used for saving MIBs
	 */
	public String getSerializedMibFileName() {
		if (tablebeanmodel == null)
			return "";
		return tablebeanmodel.getSerializedMibFileName();
	}

	/**
	 * Get the SNMPEngineTable  Note:For SNMPv3
	 * @return The SNMPEngineTable used
	 */
	public SnmpEngineTable getSnmpEngineTable() {
		if (tablebeanmodel == null)
			return null;
		return tablebeanmodel.getSnmpEngineTable();
	}

	/**
	 * Get the generated table
	 * @return The SnmpTable instance with the table data
	 */
	public SnmpTable getSnmpTable() {
		if (tablebeanmodel == null)
			return null;
		return tablebeanmodel.getSnmpTable();
	}

	/**
	 * Get the SNMP version used
	 * @return 0 for SNMP v1 and 1 for SNMP v2c and 3 for v3
	 */
	public int getSnmpVersion() {
		if (tablebeanmodel == null)
			return 0;
		return tablebeanmodel.getSnmpVersion();
	}

	/**
	 * Get the OID of the SNMP table defined for this component
	 * @return SNMP table OID as a string
	 */
	public String getTableOID() {
		if (tablebeanmodel == null)
			return "";
		return tablebeanmodel.getTableOID();
	}

	/**
	 * Get the number of columns visible per page
	 * @return The number of columns visible per page
	 */
	public int getTableViewColumnCount() {
		if (tablebeanmodel == null)
			return 0;
		return tablebeanmodel.getTableViewColumnCount();
	}
	/**
	 * Get the number of rows visible per page
	 * @return The number of rows visible per page
	 */
	public int getTableViewRowCount() {
		if (tablebeanmodel == null)
			return 0;
		return tablebeanmodel.getTableViewRowCount();
	}

	/**
	 * Get the SNMP agent's host name
	 * @return The SNMP agent's host name
	 */
	public String getTargetHost() {
		if (tablebeanmodel == null)
			return "";
		return tablebeanmodel.getTargetHost();
	}

	/**
	 * Get the port used by the SNMP agent
	 * @return The port used by the SNMP agent
	 */
	public int getTargetPort() {
		if (tablebeanmodel == null)
			return 0;
		return tablebeanmodel.getTargetPort();
	}

	/**
	 * Get the current timeout parameter
	 * @return the timeout parameter
	 */
	public int getTimeout() {
		// Unlike the other int getters, which fall back to 0, the timeout falls back to 5 when no
		// model exists.
		if (tablebeanmodel == null)
			return 5; //returns 5 when no model is set
		return tablebeanmodel.getTimeout();
	}

	/**
	 * Get the usm table 
	 * @return The SNMPv3 USM table used
	 */
    public USMUserTable getUSMTable() {
		if (tablebeanmodel==null) return null;
        return tablebeanmodel.getUSMTable();
    }

	/**
	 * Get the Write community
	 * @return The Write community
	 */
    public String getWriteCommunity() {
        if (tablebeanmodel==null) return "";
        return tablebeanmodel.getWriteCommunity();
    }

	/**
	 * Initiates the SNMP Table Bean
	 */
	private void init(Applet applet){
		// One GridBag cell with weight 1.0 on both axes and BOTH fill lets the UI take the whole
		// panel as it resizes.
		tablebeanui=new SnmpTablePanelUI();
		
		GridBagLayout gbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		this.setLayout(gbag);
		gbc.weightx=1.0;
		gbc.weighty=1.0;
		gbc.fill=GridBagConstraints.BOTH;
		gbag.setConstraints(tablebeanui,gbc);
		this.add(tablebeanui);
	}
	
	/**
	 * Initializes JDBC Parameters
	 * @param driver Driver to be used
	 * @param url Database Path
	 * @param user Database UserName
	 * @param passwd Database Password
	 */
	public void initJdbcParams(String driver,String url,String user,String passwd) {
		// Any failure from the model is printed and swallowed, so callers get no exception on a
		// bad driver or URL.
		try{
			tablebeanmodel.initJdbcParams(driver,url,user,passwd);
		}
        catch(Exception e) {
			// A null model also lands here, as a printed NullPointerException.
			System.out.println(SnmpUtils.getString("Error :")+" "+e);
        }
	}
	
	/**
	 * @return The property value
	 */
	public boolean isAugmentedDisplay() {
		if (tablebeanmodel == null)
			return false;
		return tablebeanmodel.isAugmentedDisplay();
	}
    
	/**
	 * Get the property value
	 * @return The propert value
	 */
	public boolean isCustomPanel() {
		return tablebeanui.isCustomPanel();
	}
	
	/**
	 * Get whether the default table model is used or not
	 * @return true-default false-user
	 */
	boolean isDefaultTableModel() {
		return isDefaultTableModel;
	} 

	/**
	 * Get the property value
	 * @return The property value
	 */
	public boolean isLoadFromCompiledMibs() {
		if (tablebeanmodel == null)
			return false;
		return tablebeanmodel.isLoadFromCompiledMibs();
	}


	/**
	 * Returns true if the serialized mib is used.
	 * @return true for using serialized mib
	 * @return false for not using serialized mib
	 */
	public boolean isLoadFromSerializedMibs() {
		if (tablebeanmodel == null)
			return false;
		return tablebeanmodel.isLoadFromSerializedMibs();
	}
  
	/**
	 * Get the property value
	 * @return The current value of property
	 * @see com.adventnet.snmp.ui.SnmpTablePanel#setLoadMibsFromDatabase
	 */
	public boolean isLoadMibsFromDatabase() {
		return tablebeanmodel.isLoadMibsFromDatabase();
	}
	
	/**
	 * Get the property value
	 * @return The true if properties are overwritten
	 * @see com.adventnet.snmp.ui.SnmpTablePanel#setOverwriteMibsInDatabase 
	 */
	public boolean isOverwriteMibsInDatabase() {
		return tablebeanmodel.isOverwriteMibsInDatabase();
	}    

	/**
	 * Get the property
	 * @return The property value
	 */
	public boolean isReadDesc() {
		if (tablebeanmodel == null)
			return false;
		return tablebeanmodel.isReadDesc();
	}
	
	/**
	 * Get the property
	 * @return true is Retrieval mode else false
	 */
	public boolean isRetrievalMode() {
		if (tablebeanmodel == null)
			return false;
		return tablebeanmodel.isRetrievalMode();
	}
    
	/**
	 * Get the property value
	 * @return The propert value
	 */
	public boolean isSerializeMibs() {
		if (tablebeanmodel == null)
			return false;
		return tablebeanmodel.isSerializeMibs();
	}
    	
	/**
	 * Get the property value
	 * @return The propert value
	 */
	public boolean isV3DatabaseFlag() {
        return tablebeanmodel.isV3DatabaseFlag();
	}

    
	/**
	 * Loads the MIBs defined by the Mib names
	 * @param The comma separated mibnames
	 * @exception MibException If there is any error in the MIB file
	 * @exception IOException If there is any other IO error
	 * @exception FileNotFoundException If the files are not found
	 */
    public void loadMibs(String mibNames) throws MibException,IOException,FileNotFoundException {
        // With no model nothing is loaded. Any failure goes to Output, and the declared MIB and IO
        // exceptions are then passed on to the caller.
        if (tablebeanmodel ==null) return;
        try {
			tablebeanmodel.loadMibs(mibNames);
        }
        catch(Exception e) {
            Output.put(SnmpUtils.getString("Exception :")+" "+e.toString()); 
            if(e instanceof MibException)
                throw (MibException)e;
            if(e instanceof IOException)
                throw (IOException)e;
        }
    }
    
	/**
	 * Called when the bean is reomved
	 */
	public void removeAll(){
		// Polling stops and the model thread is halted before the exit action and child removal,
		// so no refresh touches a UI being torn down.
		tablebeanui.stopPoll();
		tablebeanmodel.stopCurrentThread(true);
		// The synthetic "Exit All" event sends the UI down its usual exit path; the source object
		// is a bare placeholder.
		Object source = new Object();
		ActionEvent evt = new ActionEvent(source,0,
												 "Exit All");
		tablebeanui.actionPerformed(evt);							
		tablebeanui.removeAll();
		// After this both references are null, so guarded methods do nothing and unguarded ones
		// throw.
		tablebeanui=null;
		tablebeanmodel=null;
		super.removeAll();
	}

	/**
	 * Sets the property value
	 * @param augmentedDisplay The value to be set
	 */
	public void setAugmentedDisplay(boolean augmentedDisplay) {
		if (tablebeanmodel == null)
			return;
		tablebeanmodel.setAugmentedDisplay(augmentedDisplay);
	}

	/**
	 * Sets the SNMPv3 auth password
	 * @param authPassword The auth password to be set
	 */
    public void setAuthPassword(String authPassword) {
        if(tablebeanmodel==null) return;
        tablebeanmodel.setAuthPassword(authPassword);
    }

	/**
	 * Set the SNMPv3 authprotocol
	 * @param authProtocol The AuthProtocol used
	 */
    public void setAuthProtocol(int authProtocol) {
    	// Negative values are rejected and printed before the model check, so they are refused
    	// even with no model.
    	if (authProtocol < 0) {
    		System.out.println(SnmpUtils.getString("Error : AuthProtocol cannot be negative")); //NO I18N
    		return;
    	}
        if(tablebeanmodel==null) return;
        tablebeanmodel.setAuthProtocol(authProtocol);
    }
    
	/**
	 * Set a new character encoding
	 * @param  encoding The Character encoding to be set
	 */
	public void setCharacterEncoding(String encoding) {
		tablebeanmodel.setCharacterEncoding(encoding);
	}
    
	/**
	 * Set the column names for the model
	 * @param columnNames The column names
	 */
    public void setColumnNames(String[] columnNames) {
        if (tablebeanmodel==null) return;
        if (columnNames==null)return;
        // Names are applied by index from zero; extra model columns keep their names, and a null
        // element is passed through unchanged.
        for(int i=0;i<columnNames.length;i++){
             tablebeanmodel.setColumnNameAt(columnNames[i],i);
        }
        // The UI is rebuilt with setModel1, as in setTableViewColumnCount, so the new headers
        // show.
        tablebeanui.setModel1(tablebeanmodel);
    }

	/**
	 * Sets the SNMP agent community
	 * @param community The SNMP agent community to be set
	 */
    public void setCommunity(String community) {
        if(tablebeanmodel==null) return;
        tablebeanmodel.setCommunity(community);
    }

	/**
	 * Set the contextID
	 * @param contextID The SnmpV3 contextID
	 */
    public void setContextID(String contextID) {
        if(tablebeanmodel==null) return;
        tablebeanmodel.setContextID(contextID);
    }

	/**
	 * Set the SnmpV3 engine ID of the agent
	 * @param engineID The SnmpV3 engine ID
	 */
    public void setEngineID(byte[] engineID) {
        if(tablebeanmodel==null) return;
        tablebeanmodel.setEngineID(engineID);
    }

	/**
	 * Set the contextName
	 * @param contextName The SnmpV3 contextName
	 */
    public void setContextName(String contextName) {
        if(tablebeanmodel==null) return;
        tablebeanmodel.setContextName(contextName);
    }

	/**
	 * Sets the property value
	 * @param customPanel The value to be set
	 */
	public void setCustomPanel(boolean customPanel) {
		tablebeanui.setCustomPanel(customPanel);
		// Switching the panel type reloads entries and re-attaches the model and cell editor to
		// the UI table.
		stpUpdate();
	}

	/**
	 * Sets the debug mode
	 * @param value TRUE to set debugging mode ON
	 * FALSE to switch off debugging mode
	 */
	public void setDebug(boolean value){
		tablebeanmodel.setDebug(value);
	}
    
   	/**
   	 * Creates a new default table model when newTable is false
	 * and marks the default table model as in use.
   	 */  
	void setDefaultTableModel(boolean newTable) {
		// With newTable true the current model is kept and only marked as default; otherwise a
		// fresh one replaces it.
		if(!newTable) {
			if(applet==null) {
				// The replacement is not linked back with setSnmpTablePanel and not pushed to the
				// UI, unlike the constructors.
				tablebeanmodel = new DefaultSnmpTablePanelModel();
			}
			else{
				tablebeanmodel = new DefaultSnmpTablePanelModel(applet);
			}
		}
		isDefaultTableModel = true;
	}

	/**
	 * Sets the property value
	 * @param loadFromCompiledMibs The value to be set
	 */
	public void setLoadFromCompiledMibs(boolean loadFromCompiledMibs) {
		if (tablebeanmodel == null)
			return;
		tablebeanmodel.setLoadFromCompiledMibs(loadFromCompiledMibs);
	}
	
	/**
	 * Set true to load the mib from serialized file.
	 * @param true to load from serialized mib file
	 * @param false to load normally
	 */
	public void setLoadFromSerializedMibs(boolean loadFromSerializedMibs) {
		if (tablebeanmodel == null)
			return;
		tablebeanmodel.setLoadFromSerializedMibs(loadFromSerializedMibs);
	}
   
	/**
	 * Sets the property value
	 * @param loadFromDatabase The value to be set
	 * @see com.adventnet.snmp.ui.SnmpTablePanel#isLoadMibsFromDatabase
	 */
	public void setLoadMibsFromDatabase(boolean loadFromDatabase) {
		tablebeanmodel.setLoadMibsFromDatabase(loadFromDatabase);
	}

	/**
	 * Set the mibnames that are loaded by this component
	 * @param The comma separated mibnames
	 */
    public void setMibModules(String modules) {
        if (tablebeanmodel==null) return;
        tablebeanmodel.setMibModules(modules);
    }
    
	/**
	 * Set the non-table Object IDs to be used
	 * @Param objectIDs for the SnmpPDU
	 */
	public void setObjectIDList(String[] objectIDList) {
		if (tablebeanmodel == null)
			return;
		tablebeanmodel.setObjectIDList(objectIDList);
		// The model goes to the UI before the cell editor setup, which reads the UI's table.
		tablebeanui.setModel(tablebeanmodel);
		tablebeanmodel.setupCellEditor(tablebeanui.table);

	}
    
	/**
	 * Set the mode in which the already existing compiled MIB file
	 * should be overwritten or not
	 * @param	boolean to set the mode
	 */
	public void setOverwriteCMI(boolean value) {
		if (tablebeanmodel == null)
			return;
		tablebeanmodel.setOverwriteCMI(value);
	}

	/**
	 * Overwrites properties in the database
	 * @param overwrite true to overwrite the properties
	 */
	public void setOverwriteMibsInDatabase(boolean overwrite) {
        tablebeanmodel.setOverwriteMibsInDatabase(overwrite);
	}    

	/**
	 * Set the SnmpV3 principal
	 * @param principal The SnmpV3 prinicpal
	 */
    public void setPrincipal(String principal) {
        if(tablebeanmodel==null) return;
        tablebeanmodel.setPrincipal(principal);
    }

	/**
	 * Set the SNMPv3 priv password
	 * @param privPassword The SNMPv3 privacy password
	 */
    public void setPrivPassword(String privPassword) {
        if(tablebeanmodel==null) return;
        tablebeanmodel.setPrivPassword(privPassword);
    }

	/**
	 * Sets the property value
	 * @param readDesc The value to be set
	 */
	public void setReadDesc(boolean readDesc) {
		if (tablebeanmodel == null)
			return;
		tablebeanmodel.setReadDesc(readDesc);
	}
	
	/**
	 * Set the number of retries to be used
	 * @param retries The number of retries
	 */
    public void setRetries(int retries) {
    	// Zero is allowed; only negative counts are refused, with a printed message.
    	if (retries < 0) {
    		System.out.println(SnmpUtils.getString("Error : Retries Value cannot be negative")); //NO I18N
    		return;
    	}
        if (tablebeanmodel==null) return;
        tablebeanmodel.setRetries(retries);
    }

	/**
	 * Set the retrievalMode of the table
	 * @param retrievalMode <tt>true</tt> implies that getnext is used ,
	 * <tt>false</tt> implies getbulk is ued.
	 */
	public void setRetrievalMode(boolean retrievalMode) {
		if (tablebeanmodel == null)
			return;
		tablebeanmodel.setRetrievalMode(retrievalMode);
	}
    
	/**
	 * Sets the property value
	 * @param serializeMibs The value to be set
	 */
	public void setSerializeMibs(boolean serializeMibs) {
		if (tablebeanmodel == null)
			return;
		tablebeanmodel.setSerializeMibs(serializeMibs);
	}
    
	/**
	 * Sets the file name to which the Mib is serialized 
	 * @param serializedMibFileName the file name for serializing
	 */
	public void setSerializedMibFileName(String serializedMibFileName) {
		if (tablebeanmodel == null)
			return;
		tablebeanmodel.setSerializedMibFileName(serializedMibFileName);
	}

	/**
	 * Set the SNMP version used
	 * @param snmpVersion The SNMP version
	 */
	public void setSnmpVersion(int snmpVersion) {
		if (tablebeanmodel == null)
			return;
		tablebeanmodel.setSnmpVersion(snmpVersion);
	}


    	/**
    	 * Uses a custom table model.
    	 */  
	void setTableModel(SnmpTablePanelModel tableBeanModel) {
		// The model is swapped without linking it to this panel or updating the UI.
		tablebeanmodel = tableBeanModel;
		isDefaultTableModel = false;
	}

	/**
	 * Sets the SNMP table OID. This is required for generating an SNMP table. In case of non-table variables use individual OIDs using ObjectIDList property
	 * @param tableOID The SNMP objectID in A.B.C format
	 * @throws DataException
	 */
	public void setTableOID(String tableOID) throws DataException {
		if (tablebeanmodel == null)
			return;
		try {
			tablebeanmodel.setTableOID(tableOID);
			tablebeanui.setModel(tablebeanmodel);
			tablebeanmodel.setupCellEditor(tablebeanui.table);
		}
		catch(DataException exc) {
			// The rethrown exception carries only the original's toString text, not its stack or
			// cause.
			throw new DataException(exc.toString());
		}
	}

	/**
	 * Sets the number of columns to be visible per page
	 * @param tableViewColumnCount 
	 */
	public void setTableViewColumnCount(int tableViewColumnCount) {
		if (tablebeanmodel == null)
			return;
		tablebeanmodel.setTableViewColumnCount(tableViewColumnCount);
		tablebeanui.setModel1(tablebeanmodel);
	}

	/**
	 * Sets the number of rows to be visible per page
	 * @param TableViewRowCount
	 */
	public void setTableViewRowCount(int tableViewRowCount) {
		if (tablebeanmodel == null)
			return;
		// The UI is updated before the model, the reverse of setTableViewColumnCount.
		tablebeanui.setTableViewRowCount(tableViewRowCount);
		tablebeanmodel.setTableViewRowCount(tableViewRowCount);
	}

	/**
	 * Set the SNMP agent hostname
	 * @param targetHost The SNMP agent hostname
	 */
	public void setTargetHost(String targetHost) {
		if (tablebeanmodel == null)
			return;
		tablebeanmodel.setTargetHost(targetHost);
		// The host text box in the UI is kept in step with the model.
		tablebeanui.hostBox.setText(targetHost);
	}

	/**
	 * Set the port of the SNMP agent
	 * @param targetPort The SNMP agent's port
	 */
	public void setTargetPort(int targetPort) {
		if (tablebeanmodel == null)
			return;
		tablebeanmodel.setTargetPort(targetPort);
	}
	/**
	 * Set the timeout value to be used
	 * @param timeout timeout value
	 */
		public void setTimeout(int timeout) {
			// Zero passes; only a negative timeout is refused.
			if (timeout < 0) {
				System.out.println(SnmpUtils.getString("Error : Timeout Value cannot be negative")); //NO I18N
				return;
			}
        
			if (tablebeanmodel==null) return;
		tablebeanmodel.setTimeout(timeout);
	}

	/**
	 * Sets the property value
	 * @param v3DatabaseFlag The value to be set
	 */
	public void setV3DatabaseFlag(boolean v3DatabaseFlag) {
		tablebeanmodel.setV3DatabaseFlag(v3DatabaseFlag);
	}

	/**
	 * Set the community to be used for set requests 
	 */
    public void setWriteCommunity(String writeCommunity) {
        if(tablebeanmodel==null) return;
        tablebeanmodel.setWriteCommunity(writeCommunity);
    }
	
	/**
	 * Starts polling periodically if poll interval is set to a non-zero value
	 */
	public void startPoll(){
		tablebeanui.startPoll();
	}
	
	/**
	 * Stops any active polling
	 */
	public void stopPoll(){
		tablebeanui.stopPoll();
    
	}

	private void stpUpdate() {
		// Entries must be rebuilt before setModel so the UI shows them, then the editor is set on
		// the new table.
		tablebeanmodel.prepareEntries();
		tablebeanui.setModel(tablebeanmodel);
		tablebeanmodel.setupCellEditor(tablebeanui.table);
	}
}

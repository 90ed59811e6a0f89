package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTable;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.utils.Output;

import java.applet.Applet;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JPanel;

/**
  * This is the Table Panel bean  that is used to query and display SNMP Tables
  */

public class SnmpTablePanel extends JPanel
{
	/**
	 * UI half of the panel; its table is handed to the model so the model can install cell editors
	 * on it.
	 */
	SnmpTablePanelUI tablebeanui; 
	/**
	 * Every public accessor null-checks this and falls back to a fixed default (empty string, 0,
	 * false, 5 or 21) instead of throwing.
	 */
	SnmpTablePanelModel tablebeanmodel;
	Applet applet; 
	/**
	 * Set to true only by setDefaultTableModel and cleared by setTableModel; the constructors
	 * leave it false even though they install a default model.
	 */
	boolean isDefaultTableModel = false;

	/**
	 * Creates the Panel, without any applet reference.Calles <code>init()</code>
	 */ 
	public SnmpTablePanel()
	{
		// The UI is built before the model exists, so init must not touch tablebeanmodel.
		init(null);
		tablebeanmodel = new DefaultSnmpTablePanelModel();
	}

	/**
	 * Creates the Panel with an applet reference.Calles <code>init()</code>
	 *
	 * @param applet Applet reference
	 */
	public SnmpTablePanel(Applet applet)
	{
		// Stored so that setDefaultTableModel can later rebuild the default model with the same
		// applet.
		this.applet = applet;
		init(applet);
		tablebeanmodel = new DefaultSnmpTablePanelModel(applet);
	}

	/**
	 * Initializes the Table Panel UI and adds it to this panel
	 *
	 * @param applet Applet reference
	 */
	private void init(Applet applet)
	{
		// Built fresh on each call; init is only called once, from a constructor, so only one UI
		// is ever added to this panel.
		tablebeanui = new SnmpTablePanelUI();	
		GridBagLayout gridbagLayout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
	
		setLayout(gridbagLayout);
		// Non-zero weights with BOTH fill make the single UI child take all the space the panel is
		// given.
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.fill = constraints.BOTH;
   		 
		gridbagLayout.setConstraints(tablebeanui,constraints);
		add(tablebeanui);
	}

	/**
	 * Sets the model for the UI and makes calls that updates the UI  
	 */

	private void stpUpdate()
	{
		// Order matters: entries are prepared before the model is handed to the UI, and cell
		// editors are set up only after the UI's table reflects the new model.
		tablebeanmodel.prepareEntries();
		tablebeanui.setModel(tablebeanmodel);		
		tablebeanmodel.setupCellEditor(tablebeanui.table );
		updateUI();
	}

	/**
	 * Sets whether this panel is customized and refreshes the UI
	 *
	 * @param flag Whether the panel should be customized or not
	 */
	public void setCustomPanel(boolean flag)
	{
		// Every change to the custom-panel flag re-runs the full model and UI refresh.
		tablebeanui.setCustomPanel(flag);
		stpUpdate();		
	}
	
	/**
	  * Method to retrive the property to indicate whether this Panel is 
	  * customised or not.
	  *
	  * @return Whether the panel is to be customized
	  */
	public boolean isCustomPanel()
	{
		return tablebeanui.isCustomPanel();
	}

	/**
	 * Returns the USM Table object from the UI model
	 *
	 * @return USMUserTable instance
	  *
	 */
	public USMUserTable getUSMTable()
	{
		if(tablebeanmodel==null)
		{
			return null;
		}
		return tablebeanmodel.getUSMTable();
	}

	/**
	 * Returns the SnmpEngineTable object from UI model
	 *
	 * @return SnmpEngineTable instance
	 */
	public SnmpEngineTable getSnmpEngineTable()
	{
		if(tablebeanmodel==null)
		{
			return null;
		}
		return tablebeanmodel.getSnmpEngineTable();
	}

	/**  
	  * Returns the Snmp table object used by the UI model
	  * 
	  * @return SnmpTable instance
	  */
	public SnmpTable getSnmpTable()
	{
		if(tablebeanmodel==null)
		{
			return null;
		}
		return tablebeanmodel.getSnmpTable();
	}

	/**
	  * Method to check if this panel is using default model
	  *
	  * @return boolean indicates whether default model is used
	  */
	boolean isDefaultTableModel()
	{
		return isDefaultTableModel;
	}

	/**
	 * Marks the panel as using the default table model. If
	 * <code>customModel</code> is false a new default table model is created
	 *
	 * @param customModel boolean 
	 */
	void setDefaultTableModel(boolean customModel)
	{

		// A true argument keeps the current model and only marks it as default; false replaces it
		// with a new default model, matching how the constructors chose between the applet and
		// no-applet forms.
		if(!customModel)
		{
			if(applet == null)
			{


				tablebeanmodel = new DefaultSnmpTablePanelModel();
			}
			else
			{
				tablebeanmodel = new DefaultSnmpTablePanelModel(applet);
			}
		}
		isDefaultTableModel = true;
	}


	/**
	 * Sets SnmpTablePanelModel
	 *
	 * @param tablebeanmodel SnmpTablePanelModel instance 
	 * 
	 */	

	void setTableModel(SnmpTablePanelModel tablebeanmodel)
	{
		// A null model is accepted here; afterwards the public accessors return their fallback
		// values and setters do nothing.
		this.tablebeanmodel = tablebeanmodel;
		isDefaultTableModel = false;
	}

	/**
	 * Returns an array of column names used in the table  
	 *
	 * @return String[] array of column name strings
	 */
	public String[]  getColumnNames()
	{
		String[] colName;
		if(tablebeanmodel != null)
		{
			// The array covers all columns in the model, not only the columns shown on one page.
			colName = new String[tablebeanmodel.getTotalColumnCount()];
			for(int i =0; i < colName.length; i++)
			{
				colName[i] = tablebeanmodel.getColumnName(i);
			}
		}
		else
		{
			// With no model the result is a one-element array holding an empty string, not an
			// empty array.
			String[] str = { "" };
			colName = str;
		}
		return colName;
	}

	/**
	 * Sets the column names to be used in the table
	 *
	 * @param colname String[] array of column name Strings
	 */
	public void setColumnNames(String [] colname)
	{
		if(tablebeanmodel != null && colname != null)
		{
			// Names are applied by position from index 0; a shorter array leaves the remaining
			// column names unchanged.
			for(int i=0;i < colname.length ;i++)
			{
				tablebeanmodel.setColumnNameAt(colname[i],i);
			}			
			// Uses setModel1 rather than setModel, so no entry preparation or cell editor setup
			// happens here.
			tablebeanui.setModel1(tablebeanmodel);
		}
	}

	/**
	 * Sets the host address to be polled for SNMP information
	 *
	 * @param host String that specifies the target host name to be polled
	 */
	public void setTargetHost (String host)
	{
		if(tablebeanmodel == null)
			return;

		tablebeanmodel.setTargetHost(host);
	}

	/**
	 * Returns the host address to be polled for SNMP information
	 *
	 * @return String
	 */
	public String getTargetHost ()
	{
		if(tablebeanmodel == null )
			return "";
		return(tablebeanmodel.getTargetHost());
	}

	/**
	 * Loads the specified comma separated MIB files specified in <code>str</code>
	 *
	 * @param str Comma separated list of MIB file anmes
	 *
	 * @throws MibException
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	public void loadMibs(String str) throws MibException ,IOException , FileNotFoundException
	{
		if(tablebeanmodel == null)
			return;
		// Any exception from the model, checked or not, is written to Output; the declared MIB and
		// IO exceptions are then passed on to the caller, and any other exception is swallowed.
		try
		{
			tablebeanmodel.loadMibs(str);
		}
		catch(Exception ex)
		{
			Output.put("Exception :"+ex.toString());
			if(ex instanceof MibException)
				throw (MibException)ex;
			if(ex instanceof IOException)
				throw (IOException)ex;
		}
	}

	/**
	 * Sets the community string used for SNMP communication
	 *
	 * @param  community String
	 */
	public void setCommunity (String community)
	{
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setCommunity(community);
	}

	/**
	 * Returns the community String used for SNMP communication
	 *
	 * @return community String
	 */
	public String getCommunity ()
	{
		 if( tablebeanmodel != null )
		 	return(tablebeanmodel.getCommunity());
		return "";
	}

	/**
	 * Returns the Snmp Table OID being used
	 *
	 * @return String OID string
	 */
	public String getTableOID ()
	{
		if(tablebeanmodel == null)
		{
			return "";
		}
		return(tablebeanmodel.getTableOID());
	}

	/**
	 * Sets the table oid string
	 *
	 * @param  oid String
	 */
	public void  setTableOID (String oid) throws DataException 
	{
		if(tablebeanmodel == null)
			return;

		try
		{
			tablebeanmodel.setTableOID(oid);
			// The UI is refreshed only if setTableOID succeeds; on DataException the UI keeps its
			// previous model state.
			tablebeanui.setModel(tablebeanmodel);
			tablebeanmodel.setupCellEditor(tablebeanui.table );
			updateUI();
		}
		catch(DataException e)
		{
			// Only the message text of the original exception is kept, via toString; its stack
			// trace is not carried over.
			throw new DataException(e.toString());
		}
	}

	/**
	 * Returns the number of columns  per page to be displayed in the GUI.
	 * This does not indicate the actual number of columns in the Table
	 * 
	 * @return int 
	 *
	 * @see #setTableViewColumnCount
	 */
	public int getTableViewColumnCount()
	{
		if(tablebeanmodel == null)
			return 0;
		return (tablebeanmodel.getTableViewColumnCount());
	}

	/**
	 * Sets the number of columns per page to be shown in the GUI
	 *
	 * @param columns int
	 */
	public void setTableViewColumnCount(int columns)
	{
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setTableViewColumnCount(columns);
		// Column count changes redraw through setModel1; row count changes below go to the UI
		// first and then to the model.
		tablebeanui.setModel1(tablebeanmodel);
	}

	/**
	 * Returns the number of rows per page to be displayed in the GUI
	 *
	 * @return int
	 *
	 * @see #setTableViewRowCount
	 */
	public int getTableViewRowCount()
	{
		if(tablebeanmodel == null)
			return 0;
		return (tablebeanmodel.getTableViewRowCount());	
	}

	/**
	 * Sets the number of rows per page to be displayed in the GUI
	 *
	 * @param rows int
	 */
	public void setTableViewRowCount(int rows)
	{
		if(tablebeanmodel == null)
			return;
		// The UI gets the row count before the model does, and both are given the same value.
		tablebeanui.setTableViewRowCount(rows);
		tablebeanmodel.setTableViewRowCount(rows);
	}

	/**
	 * Set the AugmentedDisplay property
	 *
	 * @param flag boolean
	 */
	public void setAugmentedDisplay (boolean flag)
	{
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setAugmentedDisplay(flag);
	}
	/**
	 * Returns the boolean status of the augmented display. If true indicates that a augmented table is being displayed
	 *
	 * @return booleab indicated status of the augmented table display
	 */
	public boolean isAugmentedDisplay()
	{
		if(tablebeanmodel == null)
			return false;
		return tablebeanmodel.isAugmentedDisplay();
	}

	/**
	 * Returns the Retrieval mode used. If set to to true getNext is used else getBulk 
	 * 
	 * @return boolean
	 */
	public boolean isRetrievalMode()
	{
		if(tablebeanmodel == null)
			return false;
		return(tablebeanmodel.isRetrievalMode());
	}

	/**
	 * Sets the Retrieval mode . To use getBulk to querry table then mode shoulb be false
	 *
	 * @param mode boolean
	 */
	public void setRetrievalMode(boolean mode)
	{
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setRetrievalMode(mode);	
	}

	/**
	 * Returns the target port number for SNMP communication
	 *
	 * @return int target port number
	 */
	public int getTargetPort()
	{
		if(tablebeanmodel == null)
			return 0;
		return tablebeanmodel.getTargetPort();
	}

	/**
	  * Sets the target port for SNMP communication
	  *
	  * @param port int
	  */
	public void  setTargetPort(int port)
	{
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setTargetPort(port);
	}

	/**
	 * Returns the comma separated string of MIB modules used 
	 * 
	 * @return String MIB Modules string
	 */ 
	public String getMibModules()
	{
		if(tablebeanmodel == null)
			return "";
		return tablebeanmodel.getMibModules();
	}

	/**
	  * Sets the comma separated list of MIB modules/files to be loaded
	  * @param str String MIB Files
	  */
	public void setMibModules(String str)
	{
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setMibModules(str);
	}

	/**
	 * Gets the Write community string (Protected)
	 *
	 * @return  String
	 */
	public String getWriteCommunity()
	{
		if(tablebeanmodel == null)
			return "";
		return tablebeanmodel.getWriteCommunity();
	}

	/**
	 * Set the Write community string (Protected)
	 *
	 * @param  s String
	 */
	public void setWriteCommunity(String s)
	{
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setWriteCommunity(s);
	}

	/**
	 * Get the timeout parameter in seconds for SNMP communication
	 *
	 * @return int
	 */
        public int getTimeout ()
        {
		// Without a model, 5 seconds is reported as the timeout, while retries and port report 0.
		if(tablebeanmodel == null)
			return 5;
                return (tablebeanmodel.getTimeout());
        }

        /**
	 * Sets the timeout parameter in seconds. This parameter specifies the
	 * timeout duration for an SNMP request to receive a response from the
	 * target
	 *
	 * @param timeout int
	 */
	public void setTimeout (int timeout)
	{
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setTimeout(timeout);
	} 

	/**
	 * Gets the retry parameter for SNMP communication
	 *
	 * @return int
	 */
	public int getRetries()
	{
		if(tablebeanmodel == null)
			return 0;

		return tablebeanmodel.getRetries();
	}

	/**
	 * Sets the retry parameter for SNMP communication. This is the number of
	 * times a request will be retried before the request times-out.
	 *
	 * @param retries int
	 */
    	public void setRetries(int retries)
	{
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setRetries(retries);
	}

	/**
	 * Returns the SnmpVersion being used
	 *
	 * @return int 0 for Version1 and 3 for Version3
	 */
	public int getSnmpVersion()
	{
		if(tablebeanmodel == null)
			return 0;
		return tablebeanmodel.getSnmpVersion();
	}

	/**
	 * Sets the SnmpVersion to be used
	 *
	 * @param version SnmpVersion to be used 0 for Version1 and 3 for Version3
	 */
	public void setSnmpVersion(int version)
	{
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setSnmpVersion(version);
	}

	/**
	 * Returns the Snmp Context Name (Version3)
	 *
	 * @return String contextname
	 */
	public String getContextName()
	{
		if(tablebeanmodel == null)
			return "";
		return tablebeanmodel.getContextName();
	}

	/**
	 * Sets the context name to be used (Version3)
	 *
	 * @param contextName String
	 */
	public void setContextName(String contextName)
	{
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setContextName(contextName);
	}

	/**
	 * Returns the Context ID (Version3)
	 *
	 * @return String ContextID
	 */
	public String getContextID()
	{
		if(tablebeanmodel == null)
			return "";
		return tablebeanmodel.getContextID();
	}

	/**
	 * Sets the ContextID to be used (Version3)
	 *
	 * @param contextID String
	 */
	public void setContextID(String contextID)
	{
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setContextID(contextID);
	}

	/**
	 * Returns the Snmp Principal name (Version3)
	 *
	 * @return String principal name
	 */
	public String getPrincipal()
	{
		if(tablebeanmodel == null)
			return "";
		return tablebeanmodel.getPrincipal();
	}

	/**
	 * Sets the Principal name to be used in USM (Version3)
	 *
	 * @param principal String
	 */
	public void setPrincipal(String principal)
	{
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setPrincipal(principal);
	}

	/**
	 * Returns the AuthProtocol to be used for Snmp version3
	 *
	 * @return AuthProtocol
	 */
	public int getAuthProtocol()
	{
		// Without a model, 21 is reported; the bean info descriptions list 21 as MD5.
		if(tablebeanmodel == null)
			return 21;

		return tablebeanmodel.getAuthProtocol();
	}

	/**
	 * Sets the AuthProtocol 
	 *
	 * @param authProtocol int 
	 */
	public void setAuthProtocol(int authProtocol)
	{
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setAuthProtocol(authProtocol);
	}

	/**
	 * Gets the AuthPassword
	 *
	 * @return String AuthPassword
	 */
	public String getAuthPassword()
	{
		if(tablebeanmodel == null)
			return "";
		return tablebeanmodel.getAuthPassword();
	}

	/**
	 * Sets the AuthPassword to be used
	 *
	 * @param authPassword String 
	 */
	public void setAuthPassword(String authPassword)
	{
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setAuthPassword(authPassword);
	}

	/**
	 * Gets the PrivacyPassword
	 * 
	 * @return String 
	 */
	public String getPrivPassword()
	{
		if(tablebeanmodel == null)
			return "";
		return tablebeanmodel.getPrivPassword();
	}

	/**
	 * Sets the Privacy Password
	 *
	 * @param privPassword String 
	 */
	public void  setPrivPassword(String privPassword)
	{
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setPrivPassword(privPassword);
	}

	/**
	 * Creates the USMTable and EngineTAble using the properties currently set for Snmp (Version3)
	 *
	 */
	public void create_v3_tables()
	{
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.create_v3_tables();
	}

	/**
	 * Sets the SerializeMibs flag of the MibOperations class. If set to true then
	 * the MibModule is serialized 
	 * 
	 * @param mibSer boolean
	 */
	public void setSerializeMibs(boolean mibSer)
	{
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setSerializeMibs(mibSer);
	}

	/**
	 * Returns whether the current Mib is being serialized 
	 * 
	 * @return boolean
	 */
	public boolean isSerializeMibs()
	{
		if(tablebeanmodel == null)
			return false;
		return tablebeanmodel.isSerializeMibs();
	}

	/**
	 * Sets the <code>LoadFromSerializedMibs</code>  flag of the Mib Operations class. If set to true then 
	 * <code>loadMibs()</code>  will load from serialized file instead of the compiled MIB
	 *
	 * @param flag boolean
	 *
	 * 
	 */
	public void setLoadFromSerializedMibs(boolean flag)
	{
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setLoadFromSerializedMibs(flag);
	}

	/**
	 * Sets the <code>LoadFromCompiledMibs</code>	flag of the Mib Operations class.	If set to true then 
	 * <code>loadMibs</code> 	 will load from compiled MIB instead of  serialized file
	 *
	 * @param flag boolean 
	 * 
	 */
	public void setLoadFromCompiledMibs(boolean flag)
	{
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setLoadFromCompiledMibs(flag);
	}

	/**
	 * Sets the <code>CompileOverwrite</code> flag of the MibOperations class. If set to true
	 * then <code>loadMibs()</code> will overwrite existing compiled Mib files
	 *
	 * @param flag
	 */
	public void setOverwriteCMI(boolean flag)
	{
		if( tablebeanmodel == null)
			return;
		tablebeanmodel.setOverwriteCMI(flag);
	}

	/**
	  * Retrives the <code>CompileOverwrite</code>  flag setting 
	  *
	  * @return boolean 
	  */
	public boolean getOverwriteCMI()
	{
		if(tablebeanmodel == null)
			return false;
		return tablebeanmodel.getOverwriteCMI();
	}

	/**
	 * Sets the <code>ReadDesc</code>  flag of the MibOperations class. 
	 * If set then description will be read from compiled MIB file 
	 *
	 * @param flag boolean 
	 */
	public void setReadDesc(boolean flag)
	{
		if( tablebeanmodel == null)
			return;
		tablebeanmodel.setReadDesc(flag);
	}

	/**
	  * Gets the <code>ReadDesc</code>  flag setting 
	  * 
	  * @return boolean indicating the ReadDesc setting
	  */
	public boolean isReadDesc()
	{
		if(tablebeanmodel == null)
			return false;
		return tablebeanmodel.isReadDesc();
	}

	/**
	  * Returns the status of the <code>LoadFromSerializedMibs</code>  flag setting 
	  *
	  * @return boolean
	  */
	public boolean isLoadFromSerializedMibs()
	{
		if(tablebeanmodel == null)
			return false;
		return tablebeanmodel.isLoadFromSerializedMibs();
	}

	/**
	  * Returns the status of the <code>LoadFromCompiledMibs</code>  flag setting 
	  *
	  * @return boolean 
	  */
	public boolean isLoadFromCompiledMibs()
	{
		if(tablebeanmodel == null)
			return false;
		return tablebeanmodel.isLoadFromCompiledMibs();
	}

	/**
	  * Sets the name of the serialized Mib file
	  *
	  * @param str Name of the serialized Mib file
	  */
	public void setSerializedMibFileName(String str)
	{
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setSerializedMibFileName(str);
	}

	/**
	 * Gets the name of the serialized Mib file.  This is the file that would
	 * be loaded if <code>LoadFromSerializedMibs</code>  was set to true or the
	 * serialized data would be saved into this file if the 
	 * <code>SerializeMibs</code>  flag was set to <code>true</code>
	 *
	 * @see #setSerializedMibFileName
	 */
	public String getSerializedMibFileName()
	{
		if(tablebeanmodel == null)
			return "";
		return tablebeanmodel.getSerializedMibFileName();
	}

}

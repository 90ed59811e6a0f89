/*
 * Shows and edits SNMP table data in a Swing table whose model is an SnmpTableModel created in the
 * constructor. Most property setters keep the value in a field of this bean and pass it on to the
 * model. The connection setters (host, port, MIB modules, table OID) then call
 * checkPropertyChange, which runs init once enough settings are present. init loads the MIBs,
 * pushes the table OID or object ID list into the model, rebuilds the columns through setModel1
 * and installs combo-box editors where a column's MIB syntax asks for one. vetoableChange applies
 * a batch of settings from a Hashtable in one event, and polling is turned on and off by writing
 * the model's poll interval.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.VetoableChangeListener;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
* This class provides bean only support for viewing and editing Table Data.
* It is a JTable backed by an instance of SnmpTableModel.
*/
public class TableBean extends JTable implements Serializable, VetoableChangeListener
{
    /**
     * Object IDs shown as columns instead of a whole table; set by setObjectIDList, cleared by
     * setTableOID, and pushed to the model by init only when not null.
     */
    String columns[] = null;
    /**
     * Holds the data and most settings: getters such as getHost read back from here, while
     * getCommunity, getRetries, getTimeout and a few others return the copies kept in this bean.
     */
    SnmpTableModel dataTable = null;
	boolean model_flag=true;

	boolean isFromUI = false;



    public TableBean()
    {
	this( null );
    }

    public TableBean( Applet applet )
    {
	dataTable = new SnmpTableModel( applet );
    }


    /**
     * Decides whether the settings are complete enough to load the table and, if so, runs init. A
     * non-blank host, a table OID and MIB modules are always needed; for version 3 a non-blank
     * principal is also needed, plus an auth password when authProtocol is above 20. For example,
     * version 3 with authProtocol 21 and an empty password leaves the table untouched.
     */
    private void checkPropertyChange()
    {
	boolean readyToPoll = false;

	if( host != null && host.trim().length() > 0 && tableOID != null && mibs != null )
	{
	    if( version == 3 )
	    {
		if( principal != null && principal.trim().length() > 0 )
		{
		    if( authProtocol > 20 )
		    {
			if( authPassword != null && authPassword.trim().length() > 0)
			{
			    readyToPoll = true;
			}
		    }
		    else
			readyToPoll = true;
		}
	    }
	    else
		readyToPoll = true;
	}

	if( readyToPoll )
	    init();
    }

    public void create_v3_tables()
    {
	dataTable.create_v3_tables();
    }

    /**
     * Finds the column by using the model's column name as its identifier and changes only the
     * header text, so the model keeps its own column name.
     */
    public void editHeader ( int columm, String name )
    {

	String str = dataTable.getColumnName( columm );

	if( str == null )
	    return;

	TableColumn tabcol = getColumn( str );

	tabcol.setIdentifier( str );
	tabcol.setHeaderValue( name );
    }

    public String getAuthPassword()
    {
	return dataTable.getAuthPassword();
    }

    public int getAuthProtocol()
    {
	return dataTable.getAuthProtocol();
    }

    public String getCharacterEncoding()
    {
	return dataTable.getCharacterEncoding();
    }

    /**
     * Returns the value of the property.
     */
    public String getCommunity()
    {
	return community;
    }

    public String getContextID()
    {
	return new String( contextID );
    }

    public String getContextName()
    {
	return contextName;
    }

    public boolean getDebug()
    {
	return dataTable.getDebug();
    }

    public String getHost()
    {
	return dataTable.getTargetHost();
    }


    /**
     * Returns the value of the property.
     */
    public String getMibModules()
    {
	return mibs;
    }

    public String getMibPath()
    {
	return dataTable.getMibPath();
    }

    public String[] getObjectIDList()
    {
	return dataTable.getObjectIDList();
    }

    public boolean getOverwriteCMI()
    {
	return dataTable.getOverwriteCMI();
    }

    public int getPollInterval()
    {
	return dataTable.getPollInterval();
    }


    public int getPort()
    {
	return dataTable.getTargetPort();
    }

    public String getPrincipal()
    {
	return dataTable.getPrincipal();
    }

    public String getPrivPassword()
    {
	return dataTable.getPrivPassword();
    }

   /**
    * Returns the value of the property.
    */
   public int getRetries()
   {
       return retries;
   }

    public boolean getRetrievalMode()
    {
	return dataTable.getRetrievalMode();
    }

    public int getSecurityModel()
    {
	return secModel;
    }

    public String getSerializedMibFileName()
    {
	return dataTable.getSerializedMibFileName();
    }

    public SnmpEngineTable getSnmpEngineTable()
    {
	return dataTable.getSnmpEngineTable();
    }

    public SnmpTableModel getSnmpTableModel()
    {
	return dataTable;
    }


    /**
     * Returns the value of the property.
     */
    public int getSnmpVersion()
    {
	return dataTable.getSnmpVersion();
    }

	/**
	 * Get the OID of the table being viewed.
	 */

	public String getTableOID()
	{
		return tableOID;
	}

    public String getTargetHost()
    {
	return dataTable.getTargetHost();
    }

    public int getTargetPort()
    {
	return dataTable.getTargetPort();
    }

   /**
    * Returns the value of the property.
    */
   public int getTimeout()
   {
       return timeout;
   }

    public USMUserTable getUSMTable()
    {
	return dataTable.getUSMTable();
    }

    /**
     * Pushes the stored MIB modules, table OID and column list into the model, skipping any that
     * are null, then rebuilds the view. Returns false and leaves the view as it was if any of
     * these steps throws.
     */
    private boolean init()
    {
	try
	{
	    if (mibs != null )
	    {
		this.dataTable.loadMibs(mibs);
	    }

	    if (tableOID != null )
			this.dataTable.setTableOID( tableOID );
	    if (columns != null )
		this.dataTable.setObjectIDList( columns );
	}
	catch (Exception snmpEr)
	{
	    Utils.err( SnmpUtils.getString("Error :") + " "+ snmpEr );
	    return false;
	}
	setModel1( dataTable );
	// The minimum width allows 100 pixels per column, so a five-column table asks for at least 500
	// while keeping the current minimum height.
	setMinimumSize(new Dimension( dataTable.getColumnCount() *100, super.getMinimumSize().height ));
	this.sizeColumnsToFit( -1 );
	JComponent comp;
	for( int i = 0; i < dataTable.getColumnCount() ; i++ )
	{
	    // A column with no MIB node keeps the default editor.
	    if( dataTable.getColumnMibNode( i ) == null ) continue;
	    // Only a JComboBox from the syntax lookup becomes a cell editor; any other component is
	    // ignored and the column keeps the default editor.
	    comp = BaseColumnClass.getCellEditor( dataTable.getColumnMibNode( i ).getSyntax() );
	    if( comp != null && comp instanceof JComboBox )
	    {
		getColumnModel().getColumn( i ).setCellEditor( new DefaultCellEditor( (JComboBox) comp ) );
	    }
	}
	return true;
    }

    public void initJdbcParams(String dbDriver, String dbUrl, String user, String passwd)
    {
        try{
            this.dataTable.initJdbcParams(dbDriver, dbUrl, user, passwd);
        }
        catch(Exception ex){
            System.out.println( SnmpUtils.getString("Error :") + " "+ ex );
        }

    }

    public boolean isLoadFromCompiledMibs()
    {
	return dataTable.isLoadFromCompiledMibs();
    }

    public boolean isLoadFromSerializedMibs()
    {
	return dataTable.isLoadFromSerializedMibs();
    }
    public boolean isLoadMibsFromDatabase()
    {
        return dataTable.isLoadMibsFromDatabase();
    }
     public  boolean isOverwriteMibsInDatabase()
    {
        return dataTable.isOverwriteMibsInDatabase();
    }

    public boolean isReadDesc()
    {
	return dataTable.isReadDesc();
    }

    public boolean isSerializeMibs()
    {
	return dataTable.isSerializeMibs();
    }

    public boolean isV3DatabaseFlag()
    {
	return dataTable.isV3DatabaseFlag();
    }

    /**
     * Reloads from the stored settings without the readiness checks that checkPropertyChange
     * makes.
     */
    public void refreshTable()
    {
	init();
    }


    public void setAuthPassword( String authPassword )
    {
	this.authPassword = authPassword;

	dataTable.setAuthPassword( this.authPassword );
    }

    public void setAuthProtocol( int authProtocol )
    {
	// A negative value is reported and dropped, and the previous protocol is sent to the model
	// again.
	if( authProtocol < 0 )
	{
	    System.out.println( SnmpUtils.getString("Error : Auth Protocol cannot be negative") );
	}
	else
	    this.authProtocol = authProtocol;

	dataTable.setAuthProtocol( this.authProtocol );
    }


    
    public void setCharacterEncoding( String encoding )
    {
	dataTable.setCharacterEncoding( encoding );
    }
    
    public void setColumnsPolled(Vector cols)
    {
	dataTable.setColumnsPolled( cols );
    }
    
/**
     * Set the Community property
     */

    public void setCommunity(String community)
    {
	this.community = community;
	dataTable.setCommunity( this.community );
    }

    public  void setContextID( String contextID )
    {
	// The model gets the string, while this bean keeps its bytes in the platform default charset
	// for getContextID to rebuild.
	dataTable.setContextID( contextID );
	this.contextID = contextID.getBytes();
    }


    /**
     * Set the ContextName Property
     */

    public  void setContextName( String contextName )
    {
	this.contextName = contextName;
	dataTable.setContextName( this.contextName );
    }

    public void setDebug( boolean bool )
    {
	dataTable.setDebug( bool );
    }

    public void setFromUI ( boolean isUI )
    {
	this.isFromUI = isUI;
    }
    public void setHost( String host )
    {
	this.host = host;
	dataTable.setTargetHost( this.host );
	checkPropertyChange();
    }


    public void setLoadFromCompiledMibs(boolean load)
    {
	dataTable.setLoadFromCompiledMibs( load );
    }

    public void setLoadFromSerializedMibs(boolean load)
    {
	dataTable.setLoadFromSerializedMibs( load );
    }

    public void setLoadMibsFromDatabase(boolean load)
    {
        dataTable.setLoadMibsFromDatabase(load);
    }


    /**
    * Sets the mibModules string
    */
    public void setMibModules(String mibStr)
    {
	// Only stored here; the MIBs are loaded into the model later by init or setObjectIDList.
	mibs = mibStr;

	checkPropertyChange();

    }

    public void setMibPath( String mibPath )
    {
	dataTable.setMibPath( mibPath );
    }

    /** Reset table Model */
    protected void setModel1( TableModel mod )
    {
	// Builds a fresh set of columns for the given model before handing it to JTable.setModel,
	// choosing widths first. With an unchanged column count each column keeps its current width;
	// otherwise every column gets an equal share, e.g. a new four-column model in a table whose
	// columns total 600 pixels gives each 150.
	TableModel td = mod;

	if( td != null )
	{
	    TableColumnModel tabColModel = this.getColumnModel();

	    int tablePreferredWidth[] = null;

	    // Keep the existing column widths when the column count is unchanged
	    if ( td.getColumnCount()==tabColModel.getColumnCount())
	    {
		tablePreferredWidth = new int[tabColModel.getColumnCount()];
		for( int i =0;i<tablePreferredWidth.length;i++)
		    tablePreferredWidth[i] = tabColModel.getColumn(i).getWidth();
	    }
	    else
	    {
		tablePreferredWidth = new int[td.getColumnCount()];

		// Set all the column to the width (TotalWidth / No.of Cols)
		int calWidth ;
		if( tablePreferredWidth!= null && tablePreferredWidth.length != 0 )
		{
		    // Before any column exists the total column width is 0, so the component's own width
		    // is split instead.
		    if( tabColModel.getTotalColumnWidth() == 0)	// If for the 1st time
			calWidth = this.getWidth() / tablePreferredWidth.length;
		    else
			calWidth = tabColModel.getTotalColumnWidth() / tablePreferredWidth.length;

		    for(int i = 0; i< tablePreferredWidth.length;i++)
			tablePreferredWidth[i] = calWidth;
		}
	    }

            // Remove the listener before updating table column model
	    tabColModel.removeColumnModelListener( this );

            // Remove all Columns before setting to new Model
	    while( tabColModel.getColumnCount() > 0 )
	    {
		// Removing index 0 until the count reaches zero works because each removal shifts the
		// remaining columns down.
		javax.swing.table.TableColumn copied = tabColModel.getColumn(0);
		tabColModel.removeColumn( copied );
	    }

            // Now add the New Column One by One with the computed widths
	    for(int i =0;i<td.getColumnCount(); i++)
	    {
		// Each new column views model index i, matching its position; this table is detached from
		// the column model's events during the removals and additions, so its handlers do not run
		// for each change.
		javax.swing.table.TableColumn newCol = new javax.swing.table.TableColumn ( i );
		newCol.setWidth( tablePreferredWidth[i] );
		this.addColumn( newCol );
	    }

            // Restore the listener
	    tabColModel.addColumnModelListener( this );
	}
	setModel( td );
    }

    /**
     * Set the list of object IDs to be shown as columns
     */

    public void setObjectIDList( String[] oidlist )
    {
	// A MIB loading failure is only logged here and the object ID list is still applied; editors
	// are then set up as in init, but the loop ends at the first column that has no MIB node.
	this.columns = oidlist;

	try
	{
	    if (mibs != null )
		this.dataTable.loadMibs(mibs);
	}
	catch (Exception snmpEr)
	{
	    Utils.err( SnmpUtils.getString("Error :") + " "+ snmpEr );
	}
	this.dataTable.setObjectIDList( oidlist );
	setModel1( this.dataTable );

	for( int i = 0; i < dataTable.getColumnCount() ; i++ )
	{
	    MibNode node = dataTable.getColumnMibNode( i );
	    if( node == null ) break;

	    JComponent comp = BaseColumnClass.getCellEditor( node.getSyntax() );
	    if( comp != null && comp instanceof JComboBox )
	    {
		getColumnModel().getColumn( i ).setCellEditor( new DefaultCellEditor( (JComboBox) comp ) );
	    }
	}
    }

    public void setOverwriteCMI(boolean overwrite)
    {
	dataTable.setOverwriteCMI( overwrite );
    }
    public  void setOverwriteMibsInDatabase(boolean overwriteMib)
    {
        dataTable.setOverwriteMibsInDatabase(overwriteMib);
    }

    /**
     * This method is used to set the properties for Table.
     * @param host The Host from which the data must be fetched.
     * @param mibModules The MibModules that should be loaded.
     * @param tableOID The OID of the table; set without refreshing the table
     */
    public void setParams(String host, String mibModules, String tableOID)
    {
    	// The host and MIB setters may each trigger a refresh, which needs a table OID; since the
    	// OID is set last without refreshing, those refreshes happen only if a table OID was
    	// already set.
    	if(host != null)
	    this.setTargetHost(host);
    	if(mibModules != null)
	    this.setMibModules(mibModules);
    	if(tableOID != null)
	    this.setTableOIDWoStart(tableOID);
    }

    public void setPollInterval(int pollInterval)
    {
	// Negative intervals are rejected without touching the model; 0 is accepted and is the value
	// stopPolling uses.
	if( pollInterval < 0 )
	{
	    System.out.println( SnmpUtils.getString("Error : Polling interval cannot be negative") );
	    return;
	}
	dataTable.setPollInterval( pollInterval );
    }


    public void setPort( int port )
    {
	this.port = port;

	dataTable.setTargetPort( this.port );

	checkPropertyChange();
    }

    public void setPrincipal( String principal )
    {
	this.principal = principal;

	dataTable.setPrincipal( this.principal );
    }

    public void setPrivPassword( String privPassword )
    {
	this.privPassword = privPassword;

	dataTable.setPrivPassword( this.privPassword );
    }

    public void setReadDesc(boolean readDesc)
    {
	dataTable.setReadDesc( readDesc );
    }



   /**
    * Set the Retries property
    */
   public  void setRetries( int retries )
   {
       if( retries < 0 )
           System.out.println( SnmpUtils.getString("Error : Retries cannot be negative") );
	this.retries = retries;
	dataTable.setRetries( this.retries );
   }


    public void setRetrievalMode(boolean mode)
    {
	dataTable.setRetrievalMode( mode );
    }



    public void setSecurityModel( int secModel )
    {
	if( secModel < 0 )
	{
	    System.out.println( SnmpUtils.getString("Error : Security Model cannot be negative") );
	}
	dataTable.setSecurityModel( secModel );

	this.secModel = secModel;
    }

    public void setSerializeMibs(boolean serial)
    {
	dataTable.setSerializeMibs( serial );
    }

    public void setSerializedMibFileName(String name)
    {
	dataTable.setSerializedMibFileName( name );
    }

 /**
     * Set the SNMPVersion property.
     * 0 - v1, 1 - v2, 3 - v3
     */
    public void setSnmpVersion( int version)
    {
	this.version = version;

	dataTable.setSnmpVersion( this.version );
    }

	/**
	 * Set the ObjectID of the Table, clearing any object ID list, and refresh when ready.
	 */

	public void setTableOID(String oid)
	{
	    // Clearing the list keeps init from pushing an earlier object ID list to the model after
	    // the new table OID.
	    columns=null;
		this.tableOID = oid;
		checkPropertyChange();
	}

	/**
	 * Set the ObjectID of the table without refreshing the table.
	 */

	public void setTableOIDWoStart(String oid)
	{
		// Unlike setTableOID, the column list is kept and no refresh is attempted; refreshTable or
		// a later setter call loads it.
		this.tableOID = oid;
	}


    /**
     * Set the host property
     */

    public void setTargetHost(String host)
    {
	this.host = host;

	dataTable.setTargetHost( this.host );

	checkPropertyChange();
    }

    public void setTargetPort( int port )
    {
	this.port = port;

	dataTable.setTargetPort( this.port );

	checkPropertyChange();
    }

   /**
    * Set the Timeout property
    */
   public  void setTimeout( int timeout )
   {
       if( timeout < 0 )
           System.out.println( SnmpUtils.getString("Error : Timeout cannot be negative") );
	this.timeout = timeout;
	dataTable.setTimeout( this.timeout );
   }


    public void setV3DatabaseFlag(boolean flag)
    {
	dataTable.setV3DatabaseFlag( flag );
    }


    public void startPolling()
    {
	// getPollInterval reads the model, so a positive interval already set is reapplied; otherwise
	// polling starts at 5.
	if(getPollInterval()>0)
	    dataTable.setPollInterval( getPollInterval() );
	else
	dataTable.setPollInterval( 5 );
    }

    public void stopPolling()
    {
	// After this the model's interval is 0, so a later startPolling falls back to 5.
	dataTable.setPollInterval( 0 );
    }

    public void vetoableChange( PropertyChangeEvent e )
    {
	// The event carries a message: the old value names the action and the new value is a Hashtable
	// of string settings, with numbers kept as strings and parsed here.
	String name = ( String ) e.getOldValue();

	Hashtable hash = ( Hashtable ) e.getNewValue();

	// Each setting is applied only when present: an empty string or -999 keeps the current value.
	// The host and port setters may already refresh the table, and the final checkPropertyChange
	// refreshes once more with every value in place.
	if( name.equals("OLD INSTANCE") )
	{
	    int intVal;
	    String strVal;

	    strVal = ( String ) hash.get ( "HOST" );
	    if( !strVal.equals("") )
		setTargetHost( strVal );

	    intVal = Integer.parseInt(( String ) hash.get ( "PORT" ) );
	    if( intVal !=  -999 )
		setTargetPort( intVal );

	    intVal = Integer.parseInt(( String ) hash.get ( "RETRIES" ) );
	    if( intVal !=  -999 )
		setRetries( intVal );

	    intVal = Integer.parseInt(( String ) hash.get ( "TIMEOUT" ) );
	    if( intVal !=  -999 )
		setTimeout( intVal );

	    intVal = Integer.parseInt(( String ) hash.get ( "VERSION" ) );
	    if( intVal !=  -999 )
		setSnmpVersion( intVal );


	    // Credentials are read only when the VERSION entry is 3; for other versions these keys are
	    // ignored.
	    if( Integer.parseInt(( String ) hash.get ( "VERSION" ) ) ==  3 )
	    {
		strVal = ( String ) hash.get ( "USERNAME" );
		if( !strVal.equals("") )
		    setPrincipal( strVal );

		intVal = Integer.parseInt(( String ) hash.get ( "AUTHPROT" ) );
		if( intVal !=  -999 )
		    setAuthProtocol( intVal );

		strVal = ( String ) hash.get ( "AUTHPASS" );
		if( !strVal.equals("") )
		    setAuthPassword( strVal );

		strVal = ( String ) hash.get ( "PRIVPASS" );
		if( !strVal.equals("") )
		    setPrivPassword( strVal );
	    }

	    checkPropertyChange();
	}
	else if( name.startsWith("SELECT INSTANCE") )
	{
	    // Only for version 3 are the connection and credential entries applied, all without
	    // checks; for other versions only the version changes and no refresh is attempted.
	    setSnmpVersion( Integer.parseInt(( String ) hash.get ( "VERSION" ) ) );

	    if( getSnmpVersion() == 3 )
	    {
		setTargetHost( ( String ) hash.get ( "HOST" ) );
		setTargetPort( Integer.parseInt(( String ) hash.get ( "PORT" ) ) );
		setPrincipal( ( String ) hash.get ( "USERNAME" ) );
		setAuthProtocol( Integer.parseInt(( String ) hash.get ( "AUTHPROT" ) ) );
		setAuthPassword( ( String ) hash.get ( "AUTHPASS" ) );
		setPrivPassword( ( String ) hash.get ( "PRIVPASS" ) );

		checkPropertyChange();
	    }
	}
    }

//Variables for storing properties that are set
    String host = null;
    /**
     * Defaults: community public, port 161, version 0 (v1 per the setter's comment), authProtocol
     * 20, no retries and timeout 5.
     */
    String community = "public";
    String mibs = null;
	String tableOID = null;
	String contextName = "";
	byte contextID[] = new byte[0];
	int secModel = 3;
	String principal = "";
	String authPassword = "";
	String privPassword = "";
	int authProtocol = 20;
    int version = 0;
    int port = 161;
    int retries = 0;
    int timeout = 5;
}

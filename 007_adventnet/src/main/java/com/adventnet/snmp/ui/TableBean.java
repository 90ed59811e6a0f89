package com.adventnet.snmp.ui;

import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.usm.USMUserTable;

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

/*
 * Class TableBean, this is a Bean wrapper to AdventNet SdkSnmp
 * SNMP Table.
 */
public class TableBean
	extends JTable
	implements Serializable, VetoableChangeListener
{
	boolean model_flag = true;
	boolean isFromUI = false;
	String host;
	String community = "public";
	String mibs;
	String tableOID;
	String contextName = "";
	byte [] contextID = new byte[0];
	// USM security model
	int secModel = 3;
	String principal = "";

	String authPassword = "";
	String privPassword = "";

	// 20 - no authentication
	int authProtocol = 20;
	int version = 0;
	int port = 161;
	int retries=0;
	int timeout = 5;
	/**
	 * The model holds the live agent settings. The fields above only mirror what the setters were
	 * given.
	 */
	SnmpTableModel dataTable;

	/**
	 *  Constructor for the TableBean
	 *  
	 */
	public TableBean()
	{
		// The model must exist before any property setter runs, since every setter forwards to it.
		dataTable = new SnmpTableModel();
		if ( tableOID != null )
		{
			init();
		}
	}
	
    
    
    /**
	 * Constructor for the TableBean whose table model is created for the given applet.
	 */
    public TableBean(Applet applet)
    {
        dataTable=new SnmpTableModel(applet);
        if ( tableOID != null )
    		{
    			init();
    		}
    	
    }
    
    
    
    /**
     * Gets the SnmpEngineTable of the underlying table model.
     */ 
    public SnmpEngineTable getSnmpEngineTable(){
    	return dataTable.getSnmpEngineTable();
    }
    
    public USMUserTable getUSMTable(){
    	return dataTable.getUSMTable();
    }
	/**
	 *  Loads the MIBs and the table OID into the table model and sets up the columns.
	 *  
	 * @return false if loading failed, true otherwise
	 */
	private boolean init()
	{
		try
		{

			if (mibs != null)
			{
				dataTable.loadMibs( mibs );
			}
			if (tableOID != null)
			{
				dataTable.setTableOID(tableOID);
			}
		}

		catch (Exception e)
		{
			Utils.err("Error: " + e);
			// Returning before setModel1 leaves the previous model and columns in place when MIB
			// loading or OID lookup throws.
			return false;
		}

		setModel1 ( dataTable );
		// The minimum width grants 100 pixels per column, e.g. 6 columns give 600, and keeps the
		// superclass minimum height.
		setMinimumSize(new Dimension( dataTable.getColumnCount()*100, super.getMinimumSize().height));
		// -1 spreads the width change over all columns rather than over one resized column.
		sizeColumnsToFit( -1 );
		// Only columns whose syntax yields a combo box get their own editor; the rest keep the
		// table's default editor.
		for ( int i = 0; i < dataTable.getColumnCount(); i++ )
		{
			if ( dataTable.getColumnMibNode(i) == null )
				continue;
			JComponent cb = BaseColumnClass.getCellEditor( dataTable.getColumnMibNode(i).getSyntax() );
			if (cb != null && cb instanceof JComboBox) 
			{
				getColumnModel().getColumn( i ).setCellEditor(new DefaultCellEditor((JComboBox)cb));
			}
		}
		return true;
	}

	/**
	 *  Gets the snmpTableModel attribute of the TableBean object
	 *  
	 * @return The snmpTableModel value
	 */
	public SnmpTableModel getSnmpTableModel()
	{
		return dataTable;
	}

	/**
	 *  Initializes the table once all required properties are set.
	 */
	private void checkPropertyChange()
	{
		boolean ready = false;

		// Loading starts only once host is non-blank and both the table OID and the MIB list are
		// set. For version 3 the principal must also be non-blank, and any auth protocol above 20
		// (no authentication) needs a non-blank auth password. The privacy password is not checked
		// here.
		if ( host != null && host.trim().length() > 0 && tableOID != null && mibs != null )
		{
			if ( version == 3 )
			{
				if ( principal == null || principal.trim().length() <= 0 )
				    ready = false;
				else
				{
					if ( authProtocol > 20 )
					{
						if ( authPassword == null || authPassword.trim().length() <= 0 )
						{
							ready = false;
						}
						else
					    {
							ready = true;
					    }
					}
					else
						ready = true;
				}
			}
			else
				ready = true;
		}
		if ( ready )
		{
			init();
		}

	}

	/**
	 *  Sets the host attribute of the TableBean object
	 *  
	 * @param host The new host value
	 */
	public void setHost( String host )
	{
		this.host = host;
		dataTable.setTargetHost( host );
	}

	/**
	 *  Gets the host attribute of the TableBean object
	 *  
	 * @return The host value
	 */
	public String getHost()
	{
		// Read back from the model, unlike getCommunity, getTimeout and getRetries, which return
		// the values kept in this bean.
		return dataTable.getTargetHost();
	}

	/**
	 *  Sets the community attribute of the TableBean object
	 *  
	 * @param community The new community value
	 */
	public void setCommunity( String community )
	{
		this.community = community;
		dataTable.setCommunity( community );
	}

        /**
         * Gets the retrieval mode of the underlying table model
         * @return the retrieval mode
         */
	public boolean getRetrievalMode()
	{
		return dataTable.getRetrievalMode();
	}
        
        /**
         * Sets the retrieval mode of the underlying table model
         * @param retrievalMode the retrieval mode
         */
	public void setRetrievalMode( boolean retrievalMode )
	{
		dataTable.setRetrievalMode( retrievalMode );
	}

        /**
         * Sets the columns that should be polled
         * @param columnsPolled the columns to be polled
         */
	public void setColumnsPolled( Vector columnsPolled )
	{
		dataTable.setColumnsPolled( columnsPolled );
	}

	/**
	 *  Gets the community attribute of the TableBean object
	 *  
	 * @return The community value
	 */
	public String getCommunity()
	{
		return community;
	}

	/**
	 *  Sets the tableOID attribute of the TableBean object
	 *  
	 * @param tableOID The new tableOID value
	 */
	public void setTableOID( String tableOID )
	{
		this.tableOID = tableOID;
		// Loads at once with whatever MIBs are set now. Use setTableOIDWoStart when the MIBs or
		// agent settings are still to come.
		init();
	}

    /**
     * Sets the tableOID attribute of the TableBean object without initializing
     * @param tableOID The new tableOID value
     */
    public void setTableOIDWoStart( String tableOID )
    {
        // Stores the OID only; loading waits for checkPropertyChange or a later setTableOID call.
        this.tableOID = tableOID;
     }

    /**
	 *  Gets the tableOID attribute of the TableBean object
	 *  
	 * @return The tableOID value
	 */
	public String getTableOID()
	{
		return tableOID;
	}

	/**
     * Sets the Poll Interval for polling Table Entries
     * @param pollInterval The new poll interval
     */
	public void setPollInterval(int pollInterval)
	{
	    dataTable.setPollInterval(pollInterval);
	}

	/**
	 *  To access the Poll Interval for polling Table Entries
	 */
	public int getPollInterval()
	{
	    return dataTable.getPollInterval();
	}

	/**
	 *  Sets the port attribute of the TableBean object
	 *  
	 * @param port The new port value
	 */
	public void setPort( int port )
	{
		this.port = port;
		dataTable.setTargetPort( port );
	}

	/**
	 *  Gets the port attribute of the TableBean object
	 *  
	 * @return The port value
	 */
	public int getPort()
	{
		return dataTable.getTargetPort();
	}

	/**
	 *  Sets the timeout attribute of the TableBean object
	 *  
	 * @param timeout The new timeout value
	 */
	public void setTimeout( int timeout )
	{
		this.timeout = timeout;
		dataTable.setTimeout( timeout );
	}

	/**
	 *  Gets the timeout attribute of the TableBean object
	 *  
	 * @return The timeout value
	 */
	public int getTimeout()
	{
		return this.timeout;
	}

	/**
	 *  Sets the retries attribute of the TableBean object
	 *  
	 * @param retries The new retries value
	 */
	public void setRetries( int retries )
	{
		this.retries = retries;
		dataTable.setRetries( retries );
	}

	/**
	 *  Gets the retries attribute of the TableBean object
	 *  
	 * @return The retries value
	 */
	public int getRetries()
	{
		return retries;
	}

	
	/**
	 *  Gets the snmpVersion attribute of the TableBean object
	 *  
	 * @return The snmpVersion value
	 */
	public int getSnmpVersion()
	{
		return dataTable.getSnmpVersion();
	}

	/**
	 *  Sets the snmpVersion attribute of the TableBean object
	 *  
	 * @param version The new snmpVersion value
	 */
	public void setSnmpVersion( int version )
	{
		this.version = version;
		dataTable.setSnmpVersion( this.version );
	}

	
	/**
	 *  Gets the contextName attribute of the TableBean object
	 *  
	 * @return The contextName value
	 */
	public String getContextName()
	{
		return contextName;
	}

	/**
	 *  Sets the contextName attribute of the TableBean object
	 *  
	 * @param contextName The new contextName value
	 */
	public void setContextName( String contextName )
	{
		this.contextName = contextName;
		dataTable.setContextName( contextName );
	}

	/**
	 *  Gets the contextID attribute of the TableBean object
	 *  
	 * @return The contextID value
	 */
	public String getContextID() 
	{
		// Rebuilt from the bytes stored by setContextID, using the platform default charset in
		// both directions.
		return new String(contextID);
	}

	/**
	 *  Sets the contextID attribute of the TableBean object
	 *  
	 * @param contextIdValue The new contextID value
	 */
	public void setContextID( String contextIdValue )
	{
		dataTable.setContextID( contextIdValue );
		contextID = contextIdValue.getBytes();
	}

	/**
	 *  Gets the securityModel attribute of the TableBean object
	 *  
	 * @return The securityModel value
	 */
	public int getSecurityModel()
	{
		return secModel;
	}

	/**
	 *  Sets the securityModel attribute of the TableBean object
	 * @param secModel The new security model
	 */
	public void setSecurityModel( int secModel )
	{
		dataTable.setSecurityModel( secModel );
		this.secModel = secModel;
	}

	/**
	 *  Gets the principal attribute of the TableBean object
	 *  
	 * @return The principal value
	 */
	public String getPrincipal()
	{
		return dataTable.getPrincipal();
	}

	/**
	 *  Sets the principal attribute of the TableBean object
	 *  
	 * @param principal The new principal value
	 */
	public void setPrincipal( String principal )
	{
		this.principal = principal;
		dataTable.setPrincipal( this.principal );
	}

	/**
	 *  Gets the authProtocol attribute of the TableBean object
	 *  
	 * @return The authProtocol value
	 */
	public int getAuthProtocol()
	{
		return dataTable.getAuthProtocol();
	}

	/**
	 *  Sets the authProtocol attribute of the TableBean object
	 *  
	 * @param authProtocol The new authProtocol value
	 */
	public void setAuthProtocol( int authProtocol )
	{
		this.authProtocol = authProtocol;
		dataTable.setAuthProtocol( this.authProtocol );
	}

	/**
	 *  Gets the authPassword attribute of the TableBean object
	 *  
	 * @return The authPassword value
	 */
	public String getAuthPassword()
	{
		return dataTable.getAuthPassword();
	}

	/**
	 *  Sets the authPassword attribute of the TableBean object
	 *  
	 * @param authPassword The new authPassword value
	 */
	public void setAuthPassword( String authPassword )
	{
		this.authPassword = authPassword;
		dataTable.setAuthPassword( this.authPassword );
	}

	/**
	 *  Gets the privPassword attribute of the TableBean object
	 *  
	 * @return The privPassword value
	 */
	public String getPrivPassword()
	{
		return dataTable.getPrivPassword();
	}

	/**
	 *  Sets the privPassword attribute of the TableBean object
	 *  
	 * @param privPassword The new privPassword value
	 */
	public void setPrivPassword( String privPassword )
	{
		this.privPassword = privPassword;
		dataTable.setPrivPassword( this.privPassword );
	}

	/**
	 *  Creates the SNMPv3 tables of the underlying table model.
	 */
	public void create_v3_tables()
	{
		dataTable.create_v3_tables();
	}

	/**
	 *  Sets the from the UI attribute of the TableBean object
	 *  
	 * @param isFromUI The new fromUI value
	 */
	public void setFromUI( boolean isFromUI )
	{
		this.isFromUI = isFromUI;
	}

	/**
	 *  Sets the MibModules attribute of the TableBean object
	 *  
	 * @param mibs The new MibModules value
	 *  
	 */
	public void setMibModules( String mibs )
	{
		// Only records the list; the MIBs are loaded on the next init.
		this.mibs = mibs;
	}

	/**
	 *  Gets the MibModules attribute of the TableBean object
	 *  
	 * @return The MibModules value
	 */
	public String getMibModules()
	{
		return mibs;
	}

	/**
	 *  Applies the agent settings carried by the event to this bean.
	 *  
	 * @param event the event whose old value names the kind of change and whose new value holds the settings
	 */
	public void vetoableChange( PropertyChangeEvent event )
	{
		// The old value carries a mode string and the new value a Hashtable of strings. Every key
		// read below must be present, and numeric ones must parse as integers.
		String flag = (String) event.getOldValue();
		Hashtable v = (Hashtable) event.getNewValue();
		int int_checked = -999;

		if (flag.equals("OLD INSTANCE"))
		{
			String str_checked;
			str_checked = (String) v.get("HOST");
			// An empty string leaves the current host unchanged.
			if (!str_checked.equals(""))
			{
				setHost(str_checked);
			}

			int_checked = Integer.parseInt((String) v.get("PORT"));
			// A value of "-999" leaves the current setting as it is; any other integer is applied.
			if (int_checked != -999)
			{
				setPort(int_checked);
			}

			int_checked = Integer.parseInt((String) v.get("RETRIES"));
			if (int_checked != -999)
			{
				setRetries(int_checked);
			}

			int_checked = Integer.parseInt((String) v.get("TIMEOUT"));
			if (int_checked != -999)
			{
				setTimeout(int_checked);
			}

			int_checked = Integer.parseInt((String) v.get("VERSION"));
			if (int_checked != -999)
			{
				setSnmpVersion(int_checked);
			}
			//if version is v3 then following
			int_checked = Integer.parseInt((String) v.get("VERSION"));
			// The v3 user settings are read only when the event itself asks for version 3.
			if (int_checked == 3)
			{
				str_checked = (String) v.get("USERNAME");
				if (!str_checked.equals(""))
				{
					setPrincipal(str_checked);
				}

				int_checked = Integer.parseInt((String) v.get("AUTHPROT"));
				if (int_checked != -999)
				{
					setAuthProtocol(int_checked);
				}

				str_checked = (String) v.get("AUTHPASS");
				if (!str_checked.equals(""))
				{
					setAuthPassword(str_checked);
				}

				str_checked = (String) v.get("PRIVPASS");
				if (!str_checked.equals(""))
				{
					setPrivPassword(str_checked);
				}
			}
		
                        // Runs after the settings are applied, so loading starts as soon as the
                        // combined settings are complete.
                        checkPropertyChange();
			
		}
		// for selected instance values
		else if (flag.startsWith("SELECT INSTANCE"))
		{
			 
			// Unlike the branch above, values here are applied as given, with no skip for empty
			// strings or -999.
			int_checked = Integer.parseInt((String) v.get("VERSION"));
			setSnmpVersion(int_checked);
			//if version is v3 then following
			if (getSnmpVersion()  == 3)
			{
				setHost((String) v.get("HOST"));
				
				setPort(Integer.parseInt( (String) v.get( "PORT" ) ));
				
				setPrincipal( (String) v.get("USERNAME") );

				setAuthProtocol(Integer.parseInt( (String) v.get( "AUTHPROT" ) ) );

				setAuthPassword( (String) v.get("AUTHPASS") );

				setPrivPassword( (String) v.get("PRIVPASS") );
					
                        checkPropertyChange();
			}
		}
	}
        
        public void setSerializeMibs(boolean serializeMibs){
            dataTable.setSerializeMibs(serializeMibs);
        }
        
        public boolean isSerializeMibs(){
            return dataTable.isSerializeMibs();
        }
        
        public void setLoadFromSerializedMibs(boolean loadFromSerializedMibs){
            dataTable.setLoadFromSerializedMibs(loadFromSerializedMibs);
        }
        
        public void setLoadFromCompiledMibs(boolean loadFromCompiledMibs){
            dataTable.setLoadFromCompiledMibs(loadFromCompiledMibs);
        }
        public boolean isLoadFromSerializedMibs(){
            return dataTable.isLoadFromSerializedMibs();
        }
        
        public boolean isLoadFromCompiledMibs(){
            return dataTable.isLoadFromCompiledMibs();
        }
        
        
        public void setOverwriteCMI(boolean overwriteCMI){
				dataTable.setOverwriteCMI(overwriteCMI);
        }
        
        public boolean getOverwriteCMI(){
				return dataTable.getOverwriteCMI();
        }
        public void setSerializedMibFileName(String serializedMibFileName){
        		dataTable.setSerializedMibFileName(serializedMibFileName);
        }
        
        public String getSerializedMibFileName(){
        		return dataTable.getSerializedMibFileName();
        }
        
        public void setReadDesc(boolean readDesc){
            dataTable.setReadDesc(readDesc);
        }
        
        public boolean isReadDesc(){
            return dataTable.isReadDesc();
        }
        
        protected  void setModel1(TableModel model) {
            TableModel dataModel = model;
		
            if (dataModel != null) {
                TableColumnModel columnModel = getColumnModel();
                int [] widths = null;
                // A matching column count keeps the current widths, so reloading the same table
                // does not reset column sizes.
                if (dataModel.getColumnCount() == columnModel.getColumnCount()) {
                    // save off column widths and resize based on them.
                    widths = new int[columnModel.getColumnCount()];
                    for (int i=0; i<widths.length; i++) {
                        widths[i] = columnModel.getColumn(i).getWidth();
                    }
                } else {
                    // create new column widths - make all columns the
                    // same width
                    widths = new int[dataModel.getColumnCount()];
                    if (widths != null && widths.length != 0) {
                        int w; 
                        // With no columns yet, the component width is split evenly instead, e.g.
                        // 600 pixels over 4 columns gives 150 each.
                        if (columnModel.getTotalColumnWidth() == 0) 
                        {
                            w = getWidth() / widths.length;
                        } 
                        else 
                        {
                            w = columnModel.getTotalColumnWidth() / widths.length;
                        }

                        for (int i=0; i<widths.length; i++) {
                            widths[i] = w;
                        }
                    }
                }

                // remove column model listener, so nothing happens until
                // we're done
                columnModel.removeColumnModelListener(this);
			
                // remove all columns
                while(columnModel.getColumnCount() > 0) {
                    columnModel.removeColumn(columnModel.getColumn(0));
                }
			
                // build a whole new set of columns
                for (int i=0; i< dataModel.getColumnCount(); i++) {
                    // Each new column is bound to model index i and takes the width worked out
                    // above.
                    TableColumn col = new TableColumn(i);
                    col.setWidth(widths[i]);
				
                    addColumn(col);
                }
			
                // add column listener back
                columnModel.addColumnModelListener(this);
            }
		
            // set the new table model
            setModel(model);
        }

}

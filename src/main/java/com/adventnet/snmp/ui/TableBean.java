package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibNode;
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
 * TableBean is a JTable that displays the contents of an SNMP table
 * through an SnmpTableModel. The target host, port, retries and timeout
 * can also be set through a vetoable property change event.<br>
 * Use either setObjectIDList or setTableOID for a table.
 */
public class TableBean extends JTable implements Serializable,
                                                 VetoableChangeListener {

    /**
     * Column OIDs kept from setObjectIDList; init() applies them only when non-null, and
     * setTableOID clears them so a table OID takes over.
     */
    String [] columns = null;
    SnmpTableModel      dataTable;
    /**
     * Not read anywhere in this class.
     */
    boolean             model_flag = true;

    boolean isFromUI = false;

    String  host = null;
    /**
     * Defaults: community "public", port 161; retries 0 and timeout 5 are stored here but not
     * pushed to the model until their setters run.
     */
    String  community = "public";
    String  mibs = null;
    String  tableOID = null;
    int     port = 161;
    int     retries = 0;
    int     timeout = 5;

    /**
     * Constructs a table bean with the empty Table Model.
     */
    public TableBean () {
        this(null);
    }

    /**
     * Constructs TableBean with the empty Table Model.
     * @param applet The associated applet (if called from an applet program).
     */
    public TableBean (Applet applet) {
        this.dataTable = new SnmpTableModel(applet);
    }


    /**
     * Checks if enough properties are set and sets the model.
     */
    private void checkPropertyChange() {

        // The model loads only when the host is non-blank and both the table OID and the MIB
        // modules are set; otherwise each setter just stores its value and waits.
        boolean flag = false;

        if ((host != null) && host.trim().length() >0) {
            if ((tableOID != null) && 
                (mibs != null))
            {
                flag = true;
            }
        }
        if (flag) {
            init();
        }
    }

    /**
     * Edits the header of the table.
     * @param selColIndex The column index in the table model.
     * @param selColHdrName The new header value i.e "sysName".
     */
    public void editHeader(int selColIndex, String selColHdrName) 
    {
        // The header is looked up by the model's column name, so a column the model cannot name is
        // left unchanged.
        String columnname = dataTable.getColumnName(selColIndex);
        if (columnname == null) { return; }
        TableColumn tc = getColumn(columnname);
        tc.setIdentifier(columnname);
        tc.setHeaderValue(selColHdrName);
    }

    /**
     * Returns the character encoding of the device.
     * @return The character encoding of the device.
     */
    public String getCharacterEncoding() {
        return dataTable.getCharacterEncoding ();
    }

    /**
     * Returns the community name of the target.
     * @return The community name of the target.
     */
    public String getCommunity() {
        return community;
    }

    /**
     * Returns the status of debug mode of the table bean.
     * @return True if debug is set, else false.
     */
    public boolean getDebug() {
        return dataTable.getDebug();
    }

    /**
     * Returns the IP Address or the hostname of the target.
     * @return The IP Address or the hostname of the target.
     */
    public String getHost() {
        // Reads the host back from the model, not the local field, so it matches getTargetHost.
        return dataTable.getTargetHost();
    }

    /**
     * Returns the names of the MIB modules that will be loaded into the
     * table bean i.e. "mib-2.mi2,sampleMib.mi2".
     * @return The name of the MIB modules that are loaded into the table
     * bean.
     */
    public String getMibModules() {
        return mibs;
    }

    /**
     * Returns the MIB paths as a comma separated array.
     * @return The MIB paths as a comma separated array.
     */
    public String getMibPath() {
        return dataTable.getMibPath();
    }

    /**
     * Returns the array list of object IDs that are polled.
     * @return The array list of object IDs that are polled.
     */
    public String[] getObjectIDList() {
        // Reads from the model, so columns given to setObjectIDList appear here only after the
        // model has accepted them.
        return dataTable.getObjectIDList();
    }

    /**
     * Checks if the compiled MIB information will be overwritten.
     * @return True if it can overwrite the compiled MIB information
     * else, false.
     */
    public boolean getOverwriteCMI() {
        return dataTable.getOverwriteCMI();
    }

    /**
     * Returns the polling time interval of the TableBean.
     * @return The polling interval of the TableBean.
     */
    public int getPollInterval() {
        return dataTable.getPollInterval();
    }

    /**
     * Returns the target port number.
     * @return The target port number.
     */
    public int getPort() {
        return dataTable.getTargetPort();
    }

    /**
     * Returns the number of retries for a request.
     * @return The timeout retries for a request;
     */
    public int getRetries() {
        // Returns the local copy, which keeps a negative value even though the setter reports it
        // as an error.
        return retries;
    }

    /**
     * Returns the retrieval mode of the table model.
     * @return The retrieval mode of the table model.
     */
    public boolean getRetrievalMode() {
        return dataTable.getRetrievalMode();
    }

    /**
     * Returns the name of the serialized SnmpMib Object File.
     * @return the name of the serialized SnmpMib Object File.
     */
    public String getSerializedMibFileName() {
        return dataTable.getSerializedMibFileName();
    }

    /**
     * Returns the SnmpTableModel object used by the TableBean.
     *
     * @return The SnmpTableModel object.
     */
    public SnmpTableModel getSnmpTableModel() {
        return dataTable;
    }

    /**
     * Returns the tableOID of the SnmpTableModel being used.
     * @return the tableOID of the SnmpTableModel being used.
     */
    public String getTableOID () {
        return tableOID;
    }

    /**
     * Returns the IP Address/hostname of the wanted node.
     * @return  the IP Address/hostname of the wanted node.
     */
    public String getTargetHost () {
        return dataTable.getTargetHost();
    }

    /**
     * Returns the port number to which Snmp queries
     * are sent.
     * @return  The port number to which Snmp queries are sent.
     */
    public int getTargetPort () {
        return dataTable.getTargetPort();
    }

    /**
     * Returns the timeout value.
     * @return The timeout value.
     */
    public int getTimeout () {
        return timeout;
    }

    /**
     * Initializes the SnmpTableModel after setting the required
     * attributes for the SnmpTableModel Object and sets the model
     * for the super component.
     * @return True if the table is successfully loaded, otherwise false.
     */
    private boolean init() {

        try {

            // MIBs load before the table OID is set, since the OID and the column OIDs are
            // resolved against the loaded modules.
            if(mibs != null) {
                dataTable.loadMibs(mibs);
            }
            if (tableOID != null) {
                dataTable.setTableOID(tableOID);
            }
            if (columns != null) {
                dataTable.setObjectIDList(columns);
            }
        }
        catch (Exception e) {
            Utils.err(SnmpUtils.getString("Error :") + " "  + e);
            // On failure the current model and columns stay as they were; callers such as
            // checkPropertyChange ignore the result.
            return false;
        }
        // The column model is rebuilt before the editors are attached below, so getColumn(i)
        // refers to the new columns.
        setModel1(dataTable);
        // Allows 100 pixels per column as the minimum width, e.g. 4 columns give 400, and keeps
        // the current minimum height.
        setMinimumSize(new Dimension(dataTable.getColumnCount()*100,
                       super.getMinimumSize().height));

        sizeColumnsToFit(-1);
        for (int i = 0; i < dataTable.getColumnCount(); i++) {

            // A column with no MIB node keeps its default editor.
            MibNode node = dataTable.getColumnMibNode(i);
            if (node == null) { continue; }
            JComponent cellEditor = BaseColumnClass.getCellEditor(node.getSyntax());
            if (cellEditor != null) {

                // Only combo-box editors are installed; any other component returned for a syntax
                // leaves the default editor in place.
                if (cellEditor instanceof JComboBox) {

                    TableColumn tc = getColumnModel().getColumn(i);
                    DefaultCellEditor de = new DefaultCellEditor((JComboBox)cellEditor);
                    tc.setCellEditor(de);
                }
            }
        }
        return true;
    }

    /**
     * Sets the JDBC URL, user, password and driver.
     * @param url The url of the database.
     * @param user The user of the database.
     * @param password The password of the database.
     * @param dbDriver The JDBC driver class name.
     */
    public void initJdbcParams(String url, String user, String password,
                               String dbDriver) {

        try {
            dataTable.initJdbcParams(url, user, password, dbDriver);
        }
        catch (Exception e) {
            System.out.println(SnmpUtils.getString("Error :") + " " + e);
        }
    }

    /**
     * Returns the status of the loadFromCompiledMibs.
     * @return True if MIB Objects are loaded from the compiled MIB
     * modules; else, false.
     */
    public boolean isLoadFromCompiledMibs() {
        return dataTable.isLoadFromCompiledMibs();
    }

    /**
     * Returns the status of the loadFromSerializedMibs.
     * @return True if MIB Objects are loaded from the serialized MIB
     * object; else, false.
     */
    public boolean isLoadFromSerializedMibs() {
        return dataTable.isLoadFromSerializedMibs();
    }

    /**
     * Returns the value of "loadMibsFromDatabase" property.
     * @return True if MIB Objects are loaded from database.
     */
    public boolean isLoadMibsFromDatabase() {
        return dataTable.isLoadMibsFromDatabase();
    }

    /**
     * Returns the status of the overwriteMibsInDatabase.
     * @return True if MIBs are allowed to be overwritten in the database;
     * else, false.
     */
    public boolean isOverwriteMibsInDatabase() {
        return dataTable.isOverwriteMibsInDatabase();
    }

    /**
     * Checks if the descriptions are to be
     * read for all the MIB Objects.
     * @return True is set to read; else, false.
     */
    public boolean isReadDesc () {
        return dataTable.isReadDesc();
    }

    /**
     * Returns true if the MIB Objects has to be serialized.
     * @return True if the MIB Objects has to be serialized.
     */
    public boolean isSerializeMibs() {
        return dataTable.isSerializeMibs();
    }

    /**
     * Forces the update of the table model with the existing attributes.
     */
    public void refreshTable() {
        // Reloads MIBs and re-applies the table OID and columns with the current settings, even
        // when checkPropertyChange's conditions are not met.
        init();
    }

    /**
     * Sets the character encoding to be used for the device.
     * @param encoding The encoding string used.
     */
    public void setCharacterEncoding (String encoding) {
        dataTable.setCharacterEncoding(encoding);
    }

    /**
     * Sets the column names of the table which are accounting columns.
     * An Accounting Column is one for which the user wants to poll
     * successively two times for counting the successive row values
     * i.e. ifOctetsIn, ifOctetsOut.
     * @param v Vector of Column names.
     */
    public void setColumnsPolled(Vector v) {
        dataTable.setColumnsPolled(v);
    }

    /**
     * Sets the community of the target.
     * @param community The community of the target.
     */
    public void setCommunity(String community) {
        this.community = community;
        dataTable.setCommunity(community);
    }

    /**
     * Turns the debug mode on or off for debugging the SnmpTableModel.
     * @param turnOnOff True if debug mode is turned on.
     */
    public void setDebug(boolean turnOnOff) {
        dataTable.setDebug(turnOnOff);
    }

    /**
     * Sets whether the properties are set from the UI.
     * @param b True if the properties are set from the UI.
     */
    public void setFromUI(boolean b) {
        isFromUI = b;
    }

    /**
     * Sets the connection target host.
     * The table is loaded when the host, the tableOID and the
     * MIBs are set.
     * @param host  The IP Address/Host name of the target.
     */
    public void setHost (String host) {

        this.host = host;
        dataTable.setTargetHost(host);
        // Any host change can trigger a full reload, and so can setMibModules, setTableOID and the
        // port setters.
        checkPropertyChange();
    }

    /**
     * Indicates whether MIB objects has to be loaded
     * from the compiled MIB modules.
     * @param loadCompiledMibs True to load the MIB objects from
     * the compiled MIB Modules source; else, false.
     */
    public void setLoadFromCompiledMibs(boolean loadCompiledMibs) {
        dataTable.setLoadFromCompiledMibs(loadCompiledMibs);
    }

    /**
     * Indicates whether MIB objects has to be loaded
     * from the serialized MIB Modules object.
     * @param loadSerialized True to load the MIB objects from
     * the serialized MIB Modules object.
     */
    public void setLoadFromSerializedMibs(boolean loadSerialized) {
        dataTable.setLoadFromSerializedMibs(loadSerialized);
    }

    /**
     * Sets whether the MIB modules are loaded from the database.
     *
     * @param loadMibsFromDatabase True if you want to load MIBs from the
     * database.
     */
    public void setLoadMibsFromDatabase(boolean loadMibsFromDatabase) {
        dataTable.setLoadMibsFromDatabase (loadMibsFromDatabase);
    }

    /**
     * Sets the names of the MIB modules to be loaded, separated by commas.
     * @param mibModules The names of the MIB modules.
     */
    public void setMibModules(String mibModules) {
        mibs = mibModules;
        checkPropertyChange();
    }

    /**
     * Sets the MIB paths in a comma separated array<br>
     * i.e. "c:\mibs,d:\othermibs".
     * @param mibPath The MIB paths in a comma separated array.
     */
    public void setMibPath(java.lang.String mibPath) {
        dataTable.setMibPath(mibPath);
    }

    /**
     * Sets the model to the JTable and sets the the column widths.
     * @param model The model(TableModel) to be set to the super component.
     */
    protected void setModel1(TableModel model) {

        // Keeps the existing column widths when the column count is unchanged; otherwise the total
        // width is split evenly across the new columns.
        TableModel    dataModel = model;
        if (dataModel != null) {
            TableColumnModel columnModel = getColumnModel();
            int[] widths;
            if (dataModel.getColumnCount() == columnModel.getColumnCount()) {
                widths =
                    new int[columnModel.getColumnCount()];
                for (int i = 0; i < widths.length; i++)
                    widths[i] =
                        columnModel.getColumn(i).getWidth();
            } else {
                widths =
                    new int[dataModel.getColumnCount()];
                if (widths != null &&
                    widths.length!=0) {
                    int size;
                    // Before the first layout the column model has no width, so the component's
                    // own width is split instead, e.g. 600 across 3 columns gives 200 each.
                    if (columnModel.getTotalColumnWidth()==0)
                        size =
                            getWidth()/widths.length;
                    else
                        size =
                            columnModel.getTotalColumnWidth()/
                            widths.length;
                    for (int i = 0; i < widths.length; i++)
                        widths[i] = size;
                }
            }
            // perform surgery on the column model to
            // avoid re-allocation of cells
            columnModel.removeColumnModelListener(this);
            // First remove all the columns.
            while (columnModel.getColumnCount () > 0) {
                columnModel.removeColumn(columnModel.getColumn(0));
            }
            // Now add the columns.
            for (int i = 0; i < dataModel.getColumnCount(); i++) {
                // Each column maps to the model column of the same index, in model order.
                TableColumn newColumn = new TableColumn(i);
                newColumn.setWidth(widths[i]);
                addColumn(newColumn);
            }
            columnModel.addColumnModelListener (this);
        }
        // Set after the columns exist; a non-null model leaves the custom columns in place only
        // while auto-creation of columns is off.
        setModel(dataModel);
    }

    /**
     * Sets the Object IDs of the objects to be polled.
     * @param columns The array list of Object IDs.
     */
    public void setObjectIDList(java.lang.String[] columns) {
        
        // Stored so that a later init() re-applies the same columns.
        this.columns = columns;

        try {
            if(mibs != null) {
                dataTable.loadMibs(mibs);
            }
        }
        catch (Exception e) {
            Utils.err(SnmpUtils.getString("Error :") + " "  + e);
        }
        // The columns are applied even when loading the MIBs failed, because the error is only
        // logged.
        dataTable.setObjectIDList(columns);
        setModel1(dataTable);
        for (int i = 0; i < dataTable.getColumnCount(); i++) {

            MibNode node = dataTable.getColumnMibNode(i);
            // Stops at the first column with no MIB node, so later columns keep their default
            // editors.
            if (node == null) { break; }

            JComponent cellEditor = BaseColumnClass.getCellEditor(node.getSyntax());
            if (cellEditor != null) {
                if (cellEditor instanceof JComboBox) {                        
                    TableColumn tc = getColumnModel().getColumn(i);
                    DefaultCellEditor de = new DefaultCellEditor((JComboBox)cellEditor);
                    tc.setCellEditor(de);
                }
            }
        }
    }

    /**
     * Sets if the compiled MIB information should be overwritten.
     * @param overwriteCMI True if the compiled MIB information
     * is to be overwritten; else, false.
     */
    public void setOverwriteCMI (boolean overwriteCMI) {
        dataTable.setOverwriteCMI(overwriteCMI);
    }

    /**
     * Sets if the MIBs in the database will be overwritten.
     * @param overwriteMibsInDatabase True if MIBs are allowed to be overwritten in
     * the database; else, false.
     */
    public void setOverwriteMibsInDatabase(boolean overwriteMibsInDatabase) {
        dataTable.setOverwriteMibsInDatabase(overwriteMibsInDatabase);
    }

    /**
     * Sets the target host, the MIB modules and the table OID.
     * @param host The IP Address/Host name of the target.
     * @param mibs The names of the MIB modules separated by commas.
     * @param tableOID The table OID whose contents are to be polled.
     */
    public void setParams (String host, String mibs, String tableOID) {
        // Null arguments are skipped. The host and MIBs may each start a load, but the table OID
        // is stored without one, so the table appears only on a later trigger.
        if (host != null) { setTargetHost(host); };
        if (mibs != null) { setMibModules(mibs); };
        if (tableOID != null) {
            setTableOIDWoStart(tableOID);
        }
    }

    /**
     * Sets the polling interval of the TableBean.
     * @param pollInterval The polling interval of the TableBean.
     */
    public void setPollInterval(int pollInterval) {

        // A negative interval is rejected and the model keeps its old interval.
        if (pollInterval < 0) {
            System.out.println(SnmpUtils.getString("Error : Polling interval cannot be negative"));
            return;
        }
        dataTable.setPollInterval(pollInterval);
    }

    /**
     * Sets the port to which the requests have to be sent .
     * @param target The port number to which requests have to be sent.
     */
    public void setPort(int target) {

        this.port = target;

        dataTable.setTargetPort(target);
        checkPropertyChange();
    }

    /**
     * Sets if the descriptions are to be read while polling the
     * Object IDs specified.
     * @param b Pass true if the descriptions are to be read.
     */
    public void setReadDesc (boolean b) {
        dataTable.setReadDesc(b);
    }

    /**
     * Sets the number of retries for a request.
     * @param retries  The timeout retries for a request;
     */
    public void setRetries(int retries) {
        // Unlike setPollInterval, a negative value is reported but still stored and passed to the
        // model.
        if (retries < 0) {
            System.out.println(SnmpUtils.getString("Error : Retries cannot be negative"));
        }
        this.retries = retries;
        dataTable.setRetries(retries);
    }

    /**
     * Sets the retrieval mode of the table model.
     * @param swissSwitch The retrieval mode.
     */
    public void setRetrievalMode(boolean swissSwitch) {
        dataTable.setRetrievalMode(swissSwitch);
    }

    /**
     * Indicates whether MIB objects has to be serialized.
     * @param serializeMibs True if the MIB Objects has to be serialized.
     */
    public void setSerializeMibs(boolean serializeMibs) {
        dataTable.setSerializeMibs(serializeMibs);
    }

    /**
     * Sets the name of the serialized SnmpMib Object File.
     * @param serializedMibFileName the name of the serialized SnmpMib Object File.
     */
    public void setSerializedMibFileName(String serializedMibFileName) {
        dataTable.setSerializedMibFileName(serializedMibFileName);
    }

    /**
     * Sets the table's OID whose values are filled automatically.
     * This method clears the column names set earlier through setObjectIDList.
     * The table is loaded only when the host and the MIB modules are also set.
     * @param tableOID The object identifier of the Table whose column values are
     * to be selected automatically.
     */
    public void setTableOID(String tableOID) {
        // Clears columns so init() uses the table's own columns rather than a list from an earlier
        // setObjectIDList.
        columns = null;
        this.tableOID = tableOID;
        checkPropertyChange();
    }

    /**
     * Sets the table's OID without loading the table.
     * @param tableOID The table object identifier.
     */
    public void setTableOIDWoStart(String tableOID) {
        // Unlike setTableOID, this keeps any column list and does not check whether the table can
        // be loaded.
        this.tableOID = tableOID;
    }

    /**
     * Sets the IP Address/Host name of the target node.
     * @param target  The IP Address/Host name of the target node for sending
     * Snmp requests.
     */
    public void setTargetHost (String target) {

        this.host = target;

        dataTable.setTargetHost(target);
        checkPropertyChange();
    }

    /**
     * Sets the port to which the requests have to be sent .
     * @param target The port number to which requests have to be sent.
     */
    public void setTargetPort(int target) {

        this.port = target;

        dataTable.setTargetPort(target);
        checkPropertyChange();
    }

    /**
     * Sets the timeout value.
     * @param timeout The timeout value.
     */
    public void setTimeout(int timeout) {
        // A negative timeout is reported but still applied.
        if (timeout < 0) {
            System.out.println(SnmpUtils.getString("Error : Timeout cannot be negative"));
        }
        this.timeout = timeout;
        dataTable.setTimeout(timeout);
    }

    /**
     * Starts the polling of TableBean. If the current polling interval
     * is not positive, an interval of 5 is used.
     */
    public void startPolling () {

        int currentInterval = getPollInterval();
        // Polling starts when the interval is positive, so 5 is used when none has been set.
        if (currentInterval > 0) {
            dataTable.setPollInterval(currentInterval);
        }
        else {
            dataTable.setPollInterval(5);
        }
    }

    /**
     * Stops the polling of the TableBean by setting the
     * polling interval to 0 (Zero).
     */
    public void stopPolling () {
        dataTable.setPollInterval(0);
    }

    // VetoableChangeListener interface.

    /**
     * Listens to PropertyChange event and sets the host, port retries and
     * timeout.
     * @param property The property name and its values.
     */
    public void vetoableChange (PropertyChangeEvent property) {

        // The old value holds a marker string and the new value a Hashtable of string settings;
        // any other event shape fails on these casts.
        String       property_name    = (String)property.getOldValue();
        Hashtable    property_values  = (Hashtable)property.getNewValue();

        if (property_name.equals("OLD INSTANCE")) {

            String  destIP = (String)property_values.get("HOST");
            // An empty host, or a number equal to -999, means leave that setting unchanged. A
            // missing key or a non-numeric number makes this method throw.
            if (!destIP.equals("")) {
                setTargetHost(destIP);
            }
            int     destPort = Integer.parseInt((String)property_values.get("PORT"));
            if (destPort != -999) {
                setTargetPort(destPort);
            }
            int     retries  = Integer.parseInt((String)property_values.get("RETRIES"));
            if (retries != -999) {
                setRetries(retries);
            }
            int     timeOut  = Integer.parseInt((String)property_values.get("TIMEOUT"));
            if (timeOut != -999) {
                setTimeout(timeOut);
            }
        }
    }
}

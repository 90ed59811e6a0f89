/*
 * Defines the contract between SnmpTablePanel and the data behind its table. It is a Swing
 * TableModel extended with SNMP agent settings, MIB loading options and methods for fetching table
 * entries. SnmpTablePanel creates a DefaultSnmpTablePanelModel, registers itself through
 * setSnmpTablePanel, and forwards most of its bean properties straight to the model. After
 * setTableOID, setObjectIDList or prepareEntries, the panel hands the model to its UI and then
 * calls setupCellEditor with the UI's table, so the editors match the current columns.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTable;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpOID;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Package-private, so implementations and direct users must live in com.adventnet.snmp.ui.
 */
interface SnmpTablePanelModel extends TableModel {
    public static final byte GRAPHABLE = 1;
    public static final byte NONGRAPHABLE = 2;

    void refreshTable();
    void fireScrollBarMoved(int scrollBarPosition);
    void fireColumnMoved(int start, int finish);
    int convertColumnIndexToModel(int viewColumn);
    void getEntriesFromStart(String startOID);
    void getEntriesFromNext();
    void getEntriesFromPrev();
    void getEntriesFromRefresh();

    int getColumnIndex(String name);

    /**
     * Redeclared from TableModel with the same signatures, so they add no new contract.
     */
    int getRowCount();
    int getColumnCount();

    Vector getIndexNames();
    
    Vector getColumnNames();

    String getColumnName(int columnIndex);

    String getDecodedInstanceStr(Vector splitIndexvec) ;

    void setColumnOrder(int columns);

    /**
     * The panel calls this right after each setModel on its UI, passing the UI's table.
     */
    void setupCellEditor (JTable table);

    Object getValueAt(int row, int col);

    boolean isCellEditable(int row, int col);

    void setValueAt(Object value, int row, int col);

    void addRow(boolean addEnd, SnmpOID [] values, String table[])
	throws DataException;

    /* deletes the rows mentioned */
    void deleteRows(int [] rows);
    void addTableModelListener(TableModelListener l);
    void removeTableModelListener(TableModelListener l);
    Class getColumnClass (int col);

    /**
     * Sets the string indicating the character encoding type
     * @param encoding the character encoding type
     */
    void setCharacterEncoding(String encoding);

    /**
     * Returns the string indicating the character encoding type
     * @return the character encoding type
     */
    String getCharacterEncoding();

    /**
     * Sets the column name
     * @param column the column name
     * @param colNumber the column number
     */
    void setColumnNameAt(String column, int colNumber);

    void prepareEntries();

    String[] getObjectIDList();

    String getIndexField(int colIndex);

    String getCommunity();

    /**
     * SnmpTablePanel catches and prints every exception from this call, so these checked
     * exceptions never reach the panel's callers.
     */
    void initJdbcParams (String dbDriver, String dbUrl, String dbUser, String dbPwd)
                throws ClassNotFoundException, SQLException;

    boolean isLoadFromCompiledMibs();
    boolean isLoadMibsFromDatabase();
    boolean isLoadFromSerializedMibs();
    boolean isSerializeMibs();
    boolean isOverwriteMibsInDatabase();
    boolean isReadDesc();
    boolean getOverwriteCMI();
    MibOperations getMibOperations();

    String getMibModules();

    SnmpTable getSnmpTable();
    SnmpTablePanel getSnmpTablePanel();
    String getTableOID();
    int getTableViewColumnCount();
    int getTableViewRowCount();
    String getTargetHost();
    int getTargetPort();
    int getTimeout();
    String getWriteCommunity();
    int getRetries();
    String getSerializedMibFileName();
    /**
     * The panel rethrows MibException and IOException from here and writes any other exception to
     * Output.
     */
    void loadMibs(String mibs) throws MibException, IOException, FileNotFoundException;

    boolean isUpdateScrollBar();

    void setCommunity(String community);

    void setDebug(boolean trap);

    void setLoadFromCompiledMibs(boolean bool);

    void setLoadMibsFromDatabase(boolean bool);

    void setLoadFromSerializedMibs(boolean bool);

    void setMibModules(String modules);

    void setOverwriteCMI(boolean bool);

    void setOverwriteMibsInDatabase(boolean bool);

    void setReadDesc(boolean bool);

    void setRetries(int retries);

    void setSerializeMibs(boolean bool);

    void setSerializedMibFileName(String fname);

    /**
     * Both SnmpTablePanel constructors call this right after creating the default model.
     */
    void setSnmpTablePanel (SnmpTablePanel panel);

    /**
     * The panel rethrows a DataException from here as a new DataException that carries only the
     * original's toString text.
     */
    void setTableOID(String oid) throws DataException;

    void setTablePanelUI(SnmpTablePanelUI ui);

    void setTableViewColumnCount(int v);

    /**
     * The panel sets the UI's row count before calling this.
     */
    void setTableViewRowCount(int v);

    void setTargetHost(String targethost);

    void setTargetPort(int targetport);

    void setTimeout(int timeout);

    void setWriteCommunity(String writeCommunity);

    void setObjectIDList(String[] oids);

    Vector getSnmpVarVec(int row);

    boolean getColumnsSplit();

    void setColumnsSplit(boolean bool);

    boolean isGetFromIndex();

    void setGetFromIndex(boolean bool);


    String[][] getNotAccessibleIndex();

    Vector getColumnMibNodes();

    Vector getIndexMibNodes();

    Vector getNotAccessIndexColumns();



   /**
    * SnmpTablePanel.removeAll passes true here after stopping the UI poll and before dropping its
    * model reference.
    */
   void stopCurrentThread(boolean isThread);

   byte getColumnType(int index);

   int getPageNumber();

   boolean isEndOfTable();

   boolean isRowAddAndDel();

   void setColumnsPerGet (int value);

   int getColumnsPerGet ();

   boolean isEntryStatus();

   /**
    * SnmpTablePanel.getColumnNames uses getColumnCount instead when this exceeds 5: a total of 8
    * yields getColumnCount() names, while a total of 4 yields all 4.
    */
   int getTotalColumnCount();

}

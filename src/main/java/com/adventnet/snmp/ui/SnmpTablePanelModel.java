/*
 * Declares the model contract behind the SNMP table panel: a Swing TableModel widened with paging,
 * column naming, SNMP target and version 3 settings, and MIB loading flags. The panel forwards
 * nearly every bean property to one implementation, guarding each call against a null model. On
 * setup it calls prepareEntries, hands the model to the UI with setModel, then calls
 * setupCellEditor with the UI's table. Column name and view column count changes are followed by a
 * UI setModel1 call instead.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTable;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.usm.USMUserTable;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

interface SnmpTablePanelModel extends TableModel {

  /**
   * Interface fields are implicitly public, static and final, so these byte tags are constants
   * shared by every implementation.
   */
  final byte GRAPHABLE = 1;
  final byte NONGRAPHABLE = 2;

  void fireScrollBarMoved(int val);
  int convertColumnIndexToModel(int viewColumnIndex);

  public void addTableModelListener(TableModelListener tml);
  public void removeTableModelListener(TableModelListener tml);
  public Class getColumnClass(int columnIndex);
  public int    getColumnCount();
  /**
   * Of this group only getColumnIndex is new; the other methods restate TableModel and add no
   * requirement beyond it.
   */
  public int getColumnIndex(String name);
  public String getColumnName(int columnIndex);
  public int    getRowCount();
  public Object getValueAt(int rowIndex, int columnIndex);
  public boolean isCellEditable(int rowIndex, int columnIndex);
  public void setValueAt(Object aValue, int rowIndex, int columnIndex);

  /**
   * The panel's setColumnNames calls this once per array index from 0 upward, so a two-name array
   * only ever reaches indexes 0 and 1.
   */
  public void setColumnNameAt(String name,int i);
  void fireColumnMoved(int from,int to);
  boolean isUpdateScrollBar();
  /**
   * The panel calls this before the UI receives the model and before setupCellEditor runs on the
   * UI's table.
   */
  void prepareEntries();
  void getEntriesFromStart(String fileldValue);
  void getEntriesFromNext();
  void getEntriesFromPrev();
  void getEntriesFromRefresh();
  void setColumnOrder(int order);
  boolean isEntryStatus();
  /**
   * Also called after a successful setTableOID, again only once the UI holds this model.
   */
  void setupCellEditor(JTable table);
  String getIndexField(int row);
  void setGetFromIndex(boolean val);
  boolean isGetFromIndex();
  void setRetrievalMode(boolean val);
  boolean isRetrievalMode();
  byte getColumnType(int index);
  /**
   * The panel sizes its name array by this count and asks getColumnName for each index, so a total
   * of 4 means calls for indexes 0 to 3.
   */
  int getTotalColumnCount();
  Vector getIndexNames();
  Vector getIndexMibNodes();
  Vector getColumnNames();
  Vector getColumnMibNodes();
  void addRow(boolean fromNext,SnmpOID[] _indexEntries,String[] _enums) throws DataException;
  boolean isRowAddAndDel();
  void deleteRows(int [] rows);
  int getPageNumber();
  boolean isEndOfTable();
  Vector getSnmpVarVec(int index);
  String getDecodedInstanceStr(Vector _varBindVec);
  boolean isAugmentedTable();
  boolean isAugmentedDisplay();
  void setAugmentedDisplay(boolean val);
  void setTargetHost(String val);
  String getTargetHost();
  /**
   * When this throws, the panel rethrows a new DataException carrying only the original's toString
   * text and skips the UI refresh.
   */
  void setTableOID(String val) throws DataException;
  String getTableOID();
  void setCommunity(String val);
  String getCommunity();
  /**
   * The panel logs any exception from here to Output, rethrows MibException and IOException, which
   * covers FileNotFoundException, and drops any other exception.
   */
  void loadMibs(String val)throws MibException,IOException,FileNotFoundException;
  int getSnmpVersion();
  void setSnmpVersion(int val);
  int getTableViewColumnCount();
  void setTableViewColumnCount(int val);
  int getTableViewRowCount();
  /**
   * The panel applies the row count to the UI first and then to the model.
   */
  void setTableViewRowCount(int val);
  int getTargetPort();
  void setTargetPort(int val);
  String getMibModules();
  void setMibModules(String val);
  String getWriteCommunity();
  void setWriteCommunity(String val);
  int getTimeout();
  void setTimeout(int val);
  int getRetries();
  void setRetries(int val);
  SnmpTable getSnmpTable();
  SnmpEngineTable getSnmpEngineTable();
  USMUserTable getUSMTable();
  String getContextName();
  void setContextName(String val);
  String getContextID();
  void setContextID(String val);
  String getPrincipal();
  void setPrincipal(String val);
  int getAuthProtocol();
  void setAuthProtocol(int val);
  String getAuthPassword();
  void setAuthPassword(String val);
  String getPrivPassword();
  void setPrivPassword(String val);

  /**
   * The panel discards this int result.
   */
  int create_v3_tables();
  void setSerializeMibs (boolean flag);
  boolean isSerializeMibs ();
  void setLoadFromSerializedMibs (boolean flag);
  void setLoadFromCompiledMibs (boolean flag);
  void setOverwriteCMI (boolean flag);
  boolean getOverwriteCMI ();
  void setReadDesc (boolean flag);
  boolean isReadDesc ();
  boolean isLoadFromSerializedMibs ();
  boolean isLoadFromCompiledMibs ();
  void setSerializedMibFileName (String str);
  String getSerializedMibFileName ();

  // The members the table panel, its UI and the table graph of the newest generation call.
  void setMaxRepetitions(int val);
  void setColumnsSplit(boolean val);
  void setColumnsPerGet(int val);
  void setTablePanelUI(SnmpTablePanelUI ui);
  MibOperations getMibOperations();
  String[][] getNotAccessibleIndex();
  Vector getNotAccessIndexColumns();
  void setSnmpTablePanel(SnmpTablePanel panel);
  SnmpTablePanel getSnmpTablePanel();
  String getCharacterEncoding();
  void setCharacterEncoding(String enc);
  String[] getObjectIDList();
  void setObjectIDList(String[] list);
  /**
   * Both checked exceptions reach the caller, which must catch or declare them.
   */
  void initJdbcParams(String driverName, String url, String userName, String password) throws SQLException, ClassNotFoundException;
  boolean isLoadMibsFromDatabase();
  void setLoadMibsFromDatabase(boolean flag);
  boolean isOverwriteMibsInDatabase();
  void setOverwriteMibsInDatabase(boolean flag);
  boolean isV3DatabaseFlag();
  void setV3DatabaseFlag(boolean flag);
  void stopCurrentThread(boolean val);
  void setDebug(boolean flag);
  void setEngineID(byte[] engineID);
}

package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ClippedTable;
import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTable;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;

import java.applet.Applet;
import java.awt.TextField;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.event.TableModelListener;

/** DefaultSnmpTablePanelModel is the table model of SnmpTablePanel.
 */
class DefaultSnmpTablePanelModel extends ClippedTable implements SnmpTablePanelModel {

    private int visibleColumnCount = 5;
    private int visibleRowCount = 5;
    private boolean split = false;
	
    private int columnsPerGet = 0;
    private boolean isGetFromIndex=false;
    private boolean retrievalMode = false;

    private int columnIndex = 0;
    private String[] customColumnNames = null;

    private javax.swing.JTable table = null;

    private Vector columnNames = null;
    private Vector columnMibNodes = null;

    private boolean isRowAddAndDel=false;
    boolean isUpdateScrollBar=false;
    private int ADDandDELcol=0;
    private boolean isEntryStatus=false;
    private String tableoid=null;
    private int hscrbarval=0;
    private int[] displayOrder,tempDisplayOrder;
    private Class[] columnClass;
    private SnmpTablePanelUI panelui = null;
    private SnmpTablePanel panel = null;
    Vector namesToIndex = new Vector();

    public DefaultSnmpTablePanelModel() {
	super();
	init(null);
    }

    public DefaultSnmpTablePanelModel(Applet applet) {
    	super(applet);
	init(applet);
    }


    private void init(Applet applet) {
	this.setNumOfVisibleRows(visibleRowCount);
    }

    /**
     * oidList is assigned before the superclass adds the row, so the row is stored against these
     * OIDs.
     */
    public void addRow(boolean firstTime, SnmpOID [] oidList,String[] values)
        throws DataException {
	this.oidList = oidList;
        super.addRow(firstTime,values);
    }

    /** DefaultSnmpTablePanelModel does not support adding TableModel listeners. */
    public void addTableModelListener(TableModelListener l) {
    }

    /**
     * Maps a visible column to its model column through the pending display order, shifted by the
     * scroll offset. Returns -1 when the shifted index falls past the array.
     */
    public int convertColumnIndexToModel(int viewColumnIndex) {
        if((tempDisplayOrder != null) && (tempDisplayOrder.length > (viewColumnIndex+hscrbarval)))
            return tempDisplayOrder[viewColumnIndex+hscrbarval];
        else
            return -1;
    }

    /**
     * Marks rows for deletion by writing to the row-status column found in setObjectIDList or
     * setTableOID. The value is "6" (destroy) for a RowStatus column and "4" (invalid) for an
     * EntryStatus column. Row numbers are view rows, mapped through indeces while a sort is active.
     */
    public void deleteRows(int [] rowNums) {
	String val=new String("6");
	if(isEntryStatus)
	    val=new String("4");
	for(int i=0;i<rowNums.length;i++)
	    super.setValueAt(val, (indeces != null ? indeces[rowNums[i]] : rowNums[i]), ADDandDELcol);
    }

    //Text field based enumint type sorting
    void enumintqSort(int lo, int hi) {
	if(lo >= hi) {
	    return;
	}

	// Quicksort over the row permutation in indeces, never over the data itself. The middle
	// element is moved to lo and used as pivot, so already-sorted input does not degrade to the
	// worst case.
	swap(lo, (lo + hi) / 2);
	int last = lo;
	String stringValueAltLow = getStringValueAt(indeces[lo], columnIndex);
	int intValAltLow=0;
	boolean isStringValAltLow=false;
	  try {
	      // Enum cells read as "label(n)", so the number between the parentheses is the sort key,
	      // e.g. "up(1)" sorts by 1.
	      intValAltLow=(new Integer(stringValueAltLow.substring(stringValueAltLow.indexOf('(')+1,stringValueAltLow.indexOf(')')))).intValue();
	      } catch(NumberFormatException _ex) {
		  isStringValAltLow=true;
	      } catch(StringIndexOutOfBoundsException _ex) {
		  isStringValAltLow=true;
	      } catch(NullPointerException _ex) {
		  isStringValAltLow=true;
	      }
	for(int i = lo + 1; i <= hi; i++) {	    
	    int intValAlt=0;
	    boolean isStringValAlt=false; 
	    String stringValueAlt = getStringValueAt(indeces[i], columnIndex);
	    try {
		intValAlt=(new Integer(stringValueAlt.substring(stringValueAlt.indexOf('(')+1,stringValueAlt.indexOf(')')))).intValue();
	    } catch(NumberFormatException _ex) {
		isStringValAlt=true;
	    } catch(StringIndexOutOfBoundsException _ex) {
		isStringValAlt=true;
	    } catch(NullPointerException _ex) {
		isStringValAlt=true;
	    }
	    // Rows whose value has no numeric key are never moved left of the pivot. A numeric row
	    // moves left of a non-numeric pivot, so numbered values come before unnumbered ones.
	    if(!(isStringValAlt && isStringValAltLow) && !(isStringValAlt && !isStringValAltLow)) {
	       if((!isStringValAlt && isStringValAltLow) || (intValAlt <= intValAltLow)) {
		   last++;
		   swap(last, i);
	       }
	    }
	}

	// Puts the pivot between the two partitions; both recursive calls exclude it, so each level
	// shrinks the range.
	swap(lo, last);
	enumintqSort(lo, last - 1);
	enumintqSort(last + 1, hi);
    }

    /** Changes the order in which the columns are to be displayed */
    public void fireColumnMoved(int fromIndex, int toIndex){
        if(fromIndex == toIndex) return;
        // Swaps the two display slots with XOR instead of a temporary; the equality guard above is
        // required because XOR-swapping a slot with itself would zero it.
        tempDisplayOrder[(hscrbarval+fromIndex)] ^= tempDisplayOrder[(hscrbarval+toIndex)];
        tempDisplayOrder[(hscrbarval+toIndex)] ^= tempDisplayOrder[(hscrbarval+fromIndex)];
        tempDisplayOrder[(hscrbarval+fromIndex)] ^= tempDisplayOrder[(hscrbarval+toIndex)];
    }

    /** Method called by the UI to update the State of the SnmpTablePanelModel based on the
     * changes of the scrollbar
     */
    public void fireScrollBarMoved(int valuehsc){
        isUpdateScrollBar=false;
        hscrbarval=valuehsc;
        // Scrolling only applies when the table has more columns than fit; otherwise the raw
        // offset is kept and no clamp is done.
        if((this.getColumnCount() >= visibleColumnCount) && (this.getTotalColumnCount() > visibleColumnCount))
            {
                // Clamps the offset so the last visible column is never past the end, e.g. with 8
                // columns and 5 visible the offset stops at 3.
                while(hscrbarval > (this.getTotalColumnCount() - this.getColumnCount()))
                    hscrbarval--;
            }
        else
            return;
        }

    public Class getColumnClass(int col) {
        Class retClass=null;
        try {
            if(columnClass == null)
                return Class.forName("java.awt.TextField");
            else
                retClass=columnClass[displayOrder[(col+hscrbarval)]];
        }
        catch(Exception e) {}
        return retClass;
    }

    /**
     * With no table OID the count is the number of OIDs given. Otherwise it is the column count
     * capped at visibleColumnCount.
     */
    public int getColumnCount() {
	if(tableoid == null) {
	    if(oidList == null)
		return 0;
	    else return oidList.length;
	}
	else {
	    Vector columns = super.getColumns();
	    if(columns == null) {
		return 0;
	    }
	    int count = columns.size();
	    if(count >= visibleColumnCount)
              {
		return visibleColumnCount;
              }
	    else if(count > 0 )
	      {
  		return count;
	      }
	    else return 0;
	}
    }

    public int getColumnIndex(String name) {
	MibNode mn = getMibOperations().getMibNode(name);
	if(mn != null) {
	    return mn.getSubid();
	}
	return namesToIndex.indexOf(name);
    }

    public Vector getColumnMibNodes() {
	return columnMibNodes;
    }

    /** returns the column's name of the Model of the table */
    public String getColumnName(int column) {
	// When the table is wider than the view, the visible index is shifted by the scroll offset
	// before the display-order lookup. A custom name set through setColumnNameAt takes precedence
	// over the MIB label.
	if((this.getColumnCount() >= visibleColumnCount)  &&  (this.getTotalColumnCount() >= visibleColumnCount))
	  {
	     if(customColumnNames != null && customColumnNames[displayOrder[(column+hscrbarval)]] != null)
               return customColumnNames[displayOrder[(column+hscrbarval)]];
            else
	       return getColumnMibNode(displayOrder[(column+hscrbarval)]).getLabel();
	  }
	else
          {
            if(customColumnNames != null && customColumnNames[displayOrder[column]] != null)
               return customColumnNames[displayOrder[column]];
            else
               return getColumnMibNode(displayOrder[column]).getLabel();
          }
    }

    public java.util.Vector getColumnNames() {
	return columnNames;
    }

    public byte getColumnType(int col) {
	MibNode mn = getColumnMibNode(col);
	byte varType = mn.getSyntax().getType();
	// Listed syntax types yield 2, all others 1.
	if(varType == 4  ||
	   varType == 3  ||
	   varType == 6  ||
	   varType == 5  ||
	   varType == 64 ||
	   varType == 64 ||
	   varType == 69 ||
	   varType == 68) {
	    return 2;
	}
	else {
	    return 1;
	}
    }

    public int getColumnsPerGet() {
	return columnsPerGet;
    }

    public boolean getColumnsSplit() {
	return split;
    }

    /** returns the decoded instance string which forms the index of the table.
     * @param snmpVarVec The vector of the SnmpVar.
     * @return String The string to display the decoded instance string.
     */
    public String getDecodedInstanceStr(Vector snmpVarVec) 
    {
    	Vector varVec = null;
	String iStr = null;
	Vector indexMibNodes = getIndexMibNodes();
    
	Vector newVec=new Vector();
    
    	for(int i=0; i<indexMibNodes.size(); i++)
	{
	    MibNode o = (MibNode) indexMibNodes.elementAt(i);
	    try
		{
		    newVec.addElement(o.getSyntax().createVariable(snmpVarVec.elementAt(i).toString()));
		}
	    catch( SnmpException e )
		{
		    System.out.println(com.adventnet.utils.SnmpUtils.getString("Exception in encoding :")+" "+e.toString());
		}
	}

	// Each index value is re-created with its MIB syntax and then encoded as the integers of the
	// instance suffix. A value that fails to convert is logged and left out.
	int[] suffix=((MibNode)indexMibNodes.elementAt(0)).getSyntax().encodeInstanceString(newVec, indexMibNodes);
    	iStr="";

    	// If encoding yields nothing, the first raw value is shown as is.
    	if( suffix == null )
	    return snmpVarVec.elementAt(0).toString();

	// Joins the suffix with dots, e.g. {1, 3} gives "1.3".
	iStr=iStr+suffix[0];

    	for(int i = 1; i < suffix.length; i++)
	    {
		iStr = iStr+"." + suffix[i];
	    }

    	return iStr;
    }

    public void getEntriesFromNext() {

	setNext(true);
	    if(isGetFromIndex)
		setIndexInd()  ;
	    else setIndex();
    }

    public void getEntriesFromPrev() {

	setNext(false);
	    if(isGetFromIndex)
		{
		    setIndexInd();
		    }
	    else setIndex();
    }

    public void getEntriesFromRefresh() {
	getCurrentPage();
    }

    public void getEntriesFromStart(String objID) {

	if( isGetFromIndex )
	    {
		emptyStackInd();		
		setStringOID(objID);
		setIndexForIndex();
	    }
	else
	    {
		indeces = null;
		emptyStack();
	    }
    }

    public String getIndexField(int id)
    {
	// While a sort is active, view row ids are mapped through indeces. Out-of-range ids are passed
	// through unmapped.
	if( indeces != null && indeces.length > id && id >=0 )
	    return getInstanceStr(indeces[id]);
	else
	    return getInstanceStr(id);
    }

   public Vector getIndexMibNodes ()
    {
	return super.getIndexMibNodes ();
    }

    public Vector getIndexNames()
    {
	return super.getIndexNames();
    }

    public Vector getNotAccessIndexColumns()
    {
	return super.getNotAccessIndexColumns();
    }

    public String[][] getNotAccessibleIndex() 
    {
	return super.getNotAccessibleIndex();
    }

    public String[] getObjectIDList() {
	return super.getObjectIDList();
    }

    /**
     * Reported page number is the page size minus one.
     */
    public int getPageNumber() {
	return getPageSize()-1;
    }

    public int getRowCount() {
	return super.getPolledNumRows();
    }

    public SnmpTable getSnmpTable() {
	return (SnmpTable)this;
    }

    public SnmpTablePanel getSnmpTablePanel() {
	return panel;
    }

    /** returns the vector of snmp variables for the given index.*/
    public Vector getSnmpVarVec(int index){		
	return super.getSnmpVarVec(indeces != null ? indeces[index] : index);
    }

    public String getTableOID() {
	return tableoid;
    }

    public int getTableViewColumnCount() {
	return visibleColumnCount;
    }

    public int getTableViewRowCount() {
	return getNumOfVisibleRows();
    }

    public int getTotalColumnCount() {
      if( columnNames == null ) 
	{
	  return 0;
	}
      else
	{
	  return columnNames.size();
	}
    }

    public Object getValueAt(int rowIndex, int columnIndex)
      {
        try {
        	// Without a table OID, rows are read 1-based, hence rowIndex+1. With a table OID, a
        	// sorted table reads through indeces. Any exception makes the cell null rather than
        	// failing the paint.
        	if((this.getColumnCount() >= visibleColumnCount) && (this.getTotalColumnCount() > visibleColumnCount))
                {
               		if( tableoid == null ) 
	       		  return getStringValueAt(rowIndex+1, displayOrder[(columnIndex+hscrbarval)]);	   
		       	else
               		  if(indeces != null)
                     		return getStringValueAt(indeces[rowIndex], displayOrder[(columnIndex+hscrbarval)]);  
           			  else			
	      				return getStringValueAt(rowIndex, displayOrder[(columnIndex+hscrbarval)]);
					
                }
        		else
                {				
               		if( tableoid == null ) 
	       		  return getStringValueAt(rowIndex+1, displayOrder[columnIndex]);
		       	else
				if(indeces != null)   
		    		  return getStringValueAt(indeces[rowIndex], displayOrder[columnIndex]);
					else
		            		return getStringValueAt(rowIndex, displayOrder[columnIndex]);
                }
        }
        catch(Exception e)
        {
                return null;
        }
}

 void intqSort(int lo, int hi) {
	if(lo >= hi) {
	    return;
	}

	swap(lo, (lo + hi) / 2);
	int last = lo;
	for(int i = lo + 1; i <= hi; i++) {	    
	   int a=0,b=0;
	   boolean isab=false,isna=false; 
	  try {
	      a=(new Integer(getStringValueAt(indeces[i], columnIndex))).intValue();
	      } catch(NumberFormatException _ex) {
		  isna=true;
	      }
	  try {
	      b=(new Integer(getStringValueAt(indeces[lo], columnIndex))).intValue();
	      } catch(NumberFormatException _ex) {
		  isab=true;
	      }
	  // Same rule as the enum sort: non-numeric values stay right of the pivot, and numeric values
	  // sort ascending ahead of them.
	  if(!(isna && isab) && !(isna && !isab) && ((!isna && isab) || (a <= b))) {
	      last++;
	      swap(last, i);
	  }
      }
	swap(lo, last);
	intqSort(lo, last - 1);
	intqSort(last + 1, hi);
 }

    /** Returns the augmented display of the table.  */
    public boolean isAugmentedDisplay() {
        return super.isAugmentedDisplay();
    }

    public boolean isAugmentedTable() {
        return super.isAugmentedTable();
    }

    /** Returns if the given cell is editable or not.  */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        //Handling cellEditable here
        if((this.getColumnCount() >= visibleColumnCount) && (this.getTotalColumnCount() > visibleColumnCount))
          {
            // Editability depends only on the column; row 0 is passed as a representative.
            return super.isCellEditable(0,tempDisplayOrder[(columnIndex+hscrbarval)]);
          }
        else
          {
            return super.isCellEditable(0,tempDisplayOrder[columnIndex]);
          }
    }

    public boolean isEntryStatus() {
	return isEntryStatus;
    }

    /** returns if the getting table mode is an active mode.  */
    public boolean isGetFromIndex(){
	return isGetFromIndex;
    }

    public boolean isRetrievalMode(){
	return retrievalMode;
    }

    public boolean isRowAddAndDel() {
	return isRowAddAndDel;
    }
    public boolean isUpdateScrollBar() {
	return isUpdateScrollBar;
    }

    /** Forces the model to be ready for fetching the data from the agent .  */
    public void prepareEntries(){
	super.run();
    }

    void qSort(int lo, int hi) {
	if(lo >= hi) {
	    return;
	}

	swap(lo, (lo + hi) / 2);
	int last = lo;
	for(int i = lo + 1; i <= hi; i++) {
	    // Plain lexical comparison, so "10" sorts before "9"; the numeric sorts exist for integer
	    // columns.
	    if(getStringValueAt(indeces[i], columnIndex).
				compareTo(getStringValueAt(indeces[lo], columnIndex)) < 0) {
		last++;
		swap(last, i);
	    }
	}
	swap(lo, last);
	qSort(lo, last - 1);
	qSort(last + 1, hi);
    }

    protected void refresh() {
	if(panelui != null){
	    panelui.tableUpdate(0);
	}
    }

    /** DefaultSnmpTablePanelModel does not support removing TableModel listeners. */
    public void removeTableModelListener(TableModelListener l) {
    }

    /** sets if the augmented display of the table is to be switched on or off.
     * @param isAugmentedDisplay true(on) or false(off)
     */
    public void setAugmentedDisplay(boolean isAugmentedDisplay) {
        super.setAugmentedDisplay(isAugmentedDisplay);
    }

    /** sets the name of the column corresponding to the given index of the visible columns.
     *@param name The name of the column.
     *@param colIndex The visible index of the column whose name is to be set.
     */
    public void setColumnNameAt(String name,int colIndex) {
    	int nameIndex = 0;
    	if(columnNames != null){
    	    // Records the custom name under the column's MIB sub-id, or its position in
    	    // namesToIndex when no MIB node matches. The vector is grown to one more than the OID
    	    // count so that index fits.
    	    nameIndex = getColumnIndex((String)columnNames.elementAt(colIndex+hscrbarval));
    	}
    	customColumnNames[(colIndex+hscrbarval)] = name;
    	namesToIndex.setSize(oidList.length+1);
    	namesToIndex.setElementAt(name, nameIndex);
    }

    /** sorts the rows by the values of the given column.
    *@param colIndex The index of the column to sort by.
    */
    public void setColumnOrder(int colIndex) {
	columnIndex = colIndex;
	sortColumn(colIndex);
    }

     /** sets the value of the field indicating the number of columns to be retrieved per request.
      * @param colsPerGet The number to be set.
      */
    public void setColumnsPerGet(int colsPerGet) {
	// Columns per request also sets the varbind count of each request.
	columnsPerGet = colsPerGet;
	super.setVarBindCount(colsPerGet);
    }

   /** sets the flag.
    * @param checked True/false.
    */
    public void setColumnsSplit(boolean checked) {
	split = checked;
	super.setAttemptPartial(split);
	super.setAttemptComplete(split);
    }

    /** sets if the table is to be got in the active mode or normal mode. */
    public void setGetFromIndex(boolean val){
	isGetFromIndex = val;
	if(isGetFromIndex){			
		// Mode 2 is used for getting the table from an index, mode 1 otherwise.
		super.setModeOfGettingTable(2);
	} else {
		super.setModeOfGettingTable(1);
	}
    }

    public void setObjectIDList(String[] objList) {

	if( objList == null)
	    return;

	super.setObjectIDList(objList);

	columnNames = new Vector();
	columnMibNodes = new Vector();

	for(int i=0;i<objList.length;i++) {
	    if(objList[i]!=null && !objList[i].equals("")){
		// A column name is the part after the last dot of its OID string; null and empty entries
		// are skipped.
		columnNames.addElement(objList[i].substring(objList[i].lastIndexOf(".")+1));
	    }
	}

	columnMibNodes = super.getMibOperations().getNodesFromNames(columnNames);
	// The table label is the grandparent of the first column node: column, then entry, then table.
	// At least one column must resolve.
	MibNode mn = (MibNode)columnMibNodes.elementAt(0);
	mn = mn.getParent();
	mn = mn.getParent();
	tableoid = mn.getLabel();

	isRowAddAndDel=false;
	isEntryStatus=false;

	// The last RowStatus or EntryStatus column found becomes the column used for row add and
	// delete.
	for(int i=0;i<columnMibNodes.size();i++) {
	    String rowStatus=((MibNode)columnMibNodes.elementAt(i)).getSyntax().toString();
	    if(rowStatus.equals("RowStatus") ||rowStatus.equals("EntryStatus")) {
		if(rowStatus.equals("EntryStatus"))
			isEntryStatus=true;
		isRowAddAndDel=true;
		ADDandDELcol=i;
	    }
	}

    	customColumnNames = new String[getColumnMibNodes().size()];
    	
    	// Both display orders start as the identity. tempDisplayOrder takes column moves, and
    	// displayOrder drives reads.
    	displayOrder=new int[objList.length];
	tempDisplayOrder=new int[objList.length];
	for(int i=0;i<displayOrder.length;i++)
	  {
	    displayOrder[i]=i;
		tempDisplayOrder[i] = i;
	  }
    }

    public void setRetrievalMode(boolean value){
	retrievalMode = value;
	super.setRetrievalMode(value);
    }

    public void setSnmpTablePanel(SnmpTablePanel panel) {
	this.panel = panel;
    }

    /** sets the OID of the table.
     * @param oid The string OID of the MibNode to which the table is to be set.
     */
    public void setTableOID(String oid) throws DataException {

	try
	  {
	    // The local table OID and column data are only updated after the superclass accepts the
	    // OID. Its DataException is rethrown as a new DataException carrying the message.
	    super.setTableOID(oid);
	    tableoid = oid;
	    columnMibNodes = super.getColumnMibNodes();
	    isRowAddAndDel=false;
	    isEntryStatus=false;
	    columnNames = super.getColumns();
	    
	    for(int i=0;i<columnMibNodes.size();i++) {
		String rowStatus = ((MibNode)columnMibNodes.elementAt(i)).getSyntax().toString();
		if(rowStatus.equals("RowStatus") || rowStatus.equals("EntryStatus")) {
		    if (rowStatus.equals("EntryStatus")) {
		    	isEntryStatus = true;
		    }
		    isRowAddAndDel = true;
		    ADDandDELcol = i;
		}
	    }
	    customColumnNames = new String[getColumnMibNodes().size()];
	    displayOrder = new int[getTotalColumnCount()];
	    tempDisplayOrder = new int[getTotalColumnCount()];
	    
	    for(int i=0;i<displayOrder.length;i++)
	      {
	      	displayOrder[i]=i;
			tempDisplayOrder[i] = i;
	      }
	}
	catch(DataException dataException)
	{
	    throw new DataException(dataException.toString());
	}
    }

    /** sets the interface to the table. */
    public void setTablePanelUI(SnmpTablePanelUI ui) {
	this.panelui = ui;
    }

    /** sets the number of columns to be displayed from the table when the table is next viewed in the JTable */
    public void setTableViewColumnCount(int colCount) {

	if( colCount < 0 ) 
		{
		   System.out.println(com.adventnet.utils.SnmpUtils.getString("Error : Column count cannot be negative"));
	 	   return;
		}
	// Flags the UI to rebuild its scrollbar only when the count really changes.
	if( (visibleColumnCount != colCount ))
		isUpdateScrollBar=true;
	else isUpdateScrollBar=false;

	// Negative counts are rejected above; larger ones are clamped to the total column count.
	if( colCount <= this.getTotalColumnCount() )
		visibleColumnCount = colCount;
	else 
		visibleColumnCount = this.getTotalColumnCount();			
	}

    /** sets the number of rows to be displayed from the table when the table is next viewed in the JTable */
    public void setTableViewRowCount(int rowCount) {
	this.setNumOfVisibleRows(rowCount);
    }


    /** Sets the value at Row Column
     * @param value Value to be set. Can be a TextField
     * @param rowIndex The index of the Row
     * @param columnIndex The index of the Column
     */
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
	// A null value is ignored. A TextField editor value is unwrapped to its text, and other values
	// go through toString. Row is mapped through indeces while a sort is active, column through the
	// scrolled display order, and setupCellEditor must have run so table is set.
	if(value == null) {
	    return;
	}
	else if(! (value instanceof java.awt.TextField)){
	    setStringValueAt(value.toString() , (indeces != null ? indeces[rowIndex] : rowIndex), displayOrder[(columnIndex+hscrbarval)]);
            setvalue(value , (indeces != null ? indeces[rowIndex] : rowIndex), displayOrder[(columnIndex+hscrbarval)]);
	    table.repaint();
	}
	else{
	    String val = ((TextField)value).getText();
	    setStringValueAt(val, (indeces != null ? indeces[rowIndex] : rowIndex), displayOrder[(columnIndex+hscrbarval)]);
            setvalue(val , (indeces != null ? indeces[rowIndex] : rowIndex), displayOrder[(columnIndex+hscrbarval)]);
	    table.repaint();
	}
    }

    /** sets up a cell editor for the given table.  */
    public void setupCellEditor(javax.swing.JTable table) {
        this.table=table;
	int colLength=getColumnCount();

	if(getTotalColumnCount() < visibleColumnCount)
		colLength=getTotalColumnCount();
	
	// Only enumerated columns, for which the editor is a combo box, get a custom editor. The
	// others keep the JTable default. Editor columns are shifted by the scroll offset when the
	// table is wider than the view.
	for(int i=0;i<colLength;i++) {
            JComponent comp;
            if (getColumnCount() >= visibleColumnCount)
                comp = BaseColumnClass.getCellEditor(((MibNode)getColumnMibNodes().elementAt(i+hscrbarval)).getSyntax());
	    else comp = BaseColumnClass.getCellEditor(((MibNode)getColumnMibNodes().elementAt(i)).getSyntax());

            if((comp!=null) && comp instanceof JComboBox) {
		JComboBox comboBox = (JComboBox)comp;
		comboBox.setOpaque(true);
		comboBox.setForeground(java.awt.Color.cyan);
		table.getColumnModel().getColumn(i).setCellEditor(new DefaultCellEditor(comboBox));
	    }
        }
    }

    protected void showErrorMessage(String errorMessage) {
        MessageWindow.showMessage(null, com.adventnet.utils.SnmpUtils.getString("Error Message"), errorMessage, 6, 60);
    }

    /**
     * Rebuilds indeces as the identity permutation before each sort, so a sort never depends on
     * the previous one. Does nothing when there are no rows.
     */
    private void sortColumn(int col) {

	if(getRowCount() <= 0) {
	    return;
	}

	MibNode mn = getColumnMibNode(col);
	byte type = mn.getSyntax().getType();
	indeces = new int[getRowCount()];
	for(int i = 0; i < indeces.length; i++) {
	    indeces[i] = i;
	}

    	// Enumerated syntaxes take the enum sort; INTEGER and COUNTER syntaxes take the integer sort;
    	// everything else sorts as strings.
    	if(mn.getSyntax().getEnumlabels()!=null)
    	    enumintqSort(0, indeces.length - 1);
   	else if(mn.getSyntax().getType()==SnmpAPI.INTEGER || mn.getSyntax().getType()==SnmpAPI.COUNTER)
	    intqSort(0, indeces.length - 1);
	else
	    qSort(0, indeces.length - 1);
    }


    /**
     * Swaps two entries of the row permutation.
     */
    void swap(int firstIndex, int secondIndex) {
	int temp = indeces[firstIndex];
	indeces[firstIndex] = indeces[secondIndex];
	indeces[secondIndex] = temp;
    }
}

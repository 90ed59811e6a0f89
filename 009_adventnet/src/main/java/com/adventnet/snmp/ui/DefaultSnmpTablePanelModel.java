/*
 * Presents an SNMP table from the superclass as a Swing table model, showing a window of
 * visibleColumnCount columns that starts at the horizontal scroll offset hscrbarval. Each view
 * column maps to a model column through displayOrder (used for values and names) or
 * tempDisplayOrder (used for editability, index conversion and column moves). Rows map through the
 * inherited indeces array while a sort is active, so reads, writes, deletes and index lookups all
 * follow the sorted order. setTableOID or setObjectIDList must run first, because they build the
 * column names, status column and display orders that the other methods index into. Paging calls
 * (getEntriesFromStart, Next, Prev) pick between index-based and plain retrieval from the
 * isGetFromIndex flag.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ClippedTable;
import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTable;
import com.adventnet.snmp.mibs.LeafSyntax;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.Color;
import java.awt.TextField;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.event.TableModelListener;

class DefaultSnmpTablePanelModel extends ClippedTable implements SnmpTablePanelModel
{
    /**
     * Width of the column window; getColumnCount caps the reported count at this value and
     * setTableViewColumnCount clamps it to the total column count.
     */
    private int visibleColumnCount=5;
    private int visibleRowCount=5;
    private boolean split=false;
    private int columnsPerGet=0;
    private boolean isGetFromIndex=false;
    private boolean retrievalMode=false;
    private int columnIndex=0;
    private String [] customColumnNames=null;
    private JTable table=null;
    private Vector columnNames=null;
    private Vector columnMibNodes=null;
    private Vector nodeSyntax =null;
    private boolean isRowAddAndDel=false;
    boolean isUpdateScrollBar=false;
    /**
     * Model column that holds RowStatus or EntryStatus; deleteRows writes into it, and it only has
     * meaning when isRowAddAndDel is true.
     */
    private int ADDandDELcol=0;
    private boolean isEntryStatus=false;
    private String tableoid=null;
    /**
     * Index of the first total column shown in the window; it is added to every view column index
     * when the window is narrower than the table.
     */
    private int hscrbarval=0;
    /**
     * View-to-model column mapping read by getValueAt, setValueAt, getColumnName and
     * getColumnClass; it is reset to the identity whenever the table changes.
     */
    private int[] displayOrder;
    /**
     * Second view-to-model mapping, also reset to the identity, but only this one is permuted by
     * fireColumnMoved.
     */
    private int[] tempDisplayOrder;
    private Class[] columnClass;
    private SnmpTablePanelUI panelui=null;
    private SnmpTablePanel panel=null;
    /**
     * Custom column names stored at their model index, used by getColumnIndex when a name has no
     * MIB node.
     */
    Vector namesToIndex = new Vector();
    
    public DefaultSnmpTablePanelModel ()
    {
	init(null); 
    }
    
    public DefaultSnmpTablePanelModel (Applet applet)
    {
	super(applet);
	init(applet);
    }

    private void init(Applet applet)
    {
	// Applies the default of 5 visible rows to the superclass so paging starts with a known page
	// size.
	setNumOfVisibleRows(visibleRowCount);
	
    }

    public void fireScrollBarMoved(int hscrbarval){
	isUpdateScrollBar=false;
	this.hscrbarval=hscrbarval;
	// Clamps the offset so the window never runs past the last column; with 8 columns and a window
	// of 5, an offset of 6 is decremented to 3.
	if(getColumnCount() >= visibleColumnCount && getTotalColumnCount() > visibleColumnCount){
	    while(this.hscrbarval > getTotalColumnCount() - getColumnCount())
		this.hscrbarval--;
	}
    }
    
    public int convertColumnIndexToModel(int viewColumn)
    {
	// Returns -1 instead of throwing when no display order exists yet or the shifted index falls
	// past its end.
	if(tempDisplayOrder == null || tempDisplayOrder.length <= (viewColumn+hscrbarval))
	    return -1;
	return(tempDisplayOrder[viewColumn+hscrbarval]);
    }

    public void addTableModelListener(TableModelListener l)
    {
    }
    public void removeTableModelListener(TableModelListener l)
    {
    }
    
    public int getColumnIndex(String columnName)
    {
	// A name with a MIB node resolves to the node's sub-identifier; any other name is looked up
	// among the custom names, giving -1 when absent.
	MibNode mibNode = getMibOperations().getMibNode(columnName);
	if(mibNode != null)
	    return mibNode.getSubid();
	else
	    return namesToIndex.indexOf(columnName);
    }

    public String getColumnName(int columnIndex)
    {
	// When the window is in use the scroll offset is added; a custom name for the mapped column
	// takes precedence over the MIB label.
	if(getColumnCount() >= visibleColumnCount && getTotalColumnCount() >= visibleColumnCount){
	    if(customColumnNames != null && customColumnNames[(displayOrder[columnIndex+hscrbarval])] != null)
		return(customColumnNames[(displayOrder[columnIndex+hscrbarval])]);
	    else
		return(getColumnMibNode(displayOrder[columnIndex+hscrbarval]).getLabel());
	}
	if(customColumnNames != null && customColumnNames[(displayOrder[columnIndex])] != null)
	    return(customColumnNames[(displayOrder[columnIndex])]);
	else
	    return(getColumnMibNode(displayOrder[columnIndex]).getLabel());
    }

    public void addRow(boolean convert,SnmpOID[] id,String[] data) throws DataException{
	// oidList is stored before the row is added because getColumnCount uses its length as the
	// column count while no table OID is set.
	this.oidList=id;
	super.addRow(convert,data);
    }
    
    public void deleteRows(int[] rowIds)
    {
	// Writes the row-deletion value into the row-status column. EntryStatus tables use 4 and
	// RowStatus tables use 6. Row ids are view rows and are mapped through indeces while a sort
	// is active.
	String str=new String("6");
	if(isEntryStatus)
	    str=new String("4");
	for(int i=0;i<rowIds.length;i++){
	    super.setValueAt(str,(indeces != null ? indeces[rowIds[i]] : rowIds[i]),ADDandDELcol);
	}
    }

    public int getColumnCount()
    {
    // Without a table OID the count comes from the OID list of addRow; with one it is the column
    // count capped at the window, so 8 columns with a window of 5 report 5.
    if(tableoid == null) {
	    if(oidList == null)
		return(0);
	    return(oidList.length);
	}
	
    	Vector columnNames = super.getColumns();
	    if (columnNames == null)
    		return (0);
	    int cnt = columnNames.size();
	    if (cnt >= visibleColumnCount)
	    	return (visibleColumnCount);
	    if(cnt > 0) 
	    	return cnt;
	    return(0);
    }

    public int getRowCount()
    {
	return(super.getPolledNumRows());
    }

    public Object getValueAt(int rowIndex,int columnIndex)
    {
	try{
	    /*
	     * Return the string value for row, column
	     */
	    if(getColumnCount() >= visibleColumnCount && getTotalColumnCount() > visibleColumnCount){
		if (tableoid == null)
		    return(getStringValueAt(rowIndex + 1,displayOrder[ columnIndex + hscrbarval]));
		if(indeces != null)
		    return(getStringValueAt(indeces[rowIndex],displayOrder[ columnIndex+hscrbarval]));
		return(getStringValueAt(rowIndex,displayOrder[ columnIndex+hscrbarval]));
	    }else{
		if (tableoid == null)
		    return(getStringValueAt(rowIndex + 1,displayOrder[ columnIndex]));
		if(indeces != null)
		    return(getStringValueAt(indeces[rowIndex],displayOrder[ columnIndex]));
		return(getStringValueAt(rowIndex,displayOrder[ columnIndex]));
	    }
	    
	}catch(Exception e){
	    return(null);
	}
    }
    
    public void setValueAt(Object aValue,int rowIndex,int columnIndex)
    {
	if(aValue == null)
	    return;
	if(!(aValue instanceof TextField)){
	    // A TextField editor value is unwrapped to its text; any other value is stored by its
	    // toString. Both the string cache and the value are written before the table is repainted.
	    // The row is mapped through indeces while a sort is active; table must be set already.
	    setStringValueAt(aValue.toString(),(indeces != null ? indeces[rowIndex] : rowIndex),displayOrder[ columnIndex+hscrbarval]);
	    setvalue(aValue,(indeces != null ? indeces[rowIndex] : rowIndex),displayOrder[ columnIndex+hscrbarval]);
	    table.repaint();
	}
	else{
	    String tempvalue=((TextField)aValue).getText();
	    setStringValueAt(tempvalue,(indeces != null ? indeces[rowIndex] : rowIndex),displayOrder[ columnIndex+hscrbarval]);
	    setvalue(tempvalue,(indeces != null ? indeces[rowIndex] : rowIndex),displayOrder[ columnIndex+hscrbarval]);
	    table.repaint();
	}
    }

    public Class getColumnClass(int columnIndex)
    {
	try{
	    
	    // With no column classes set every column reports the AWT TextField class; lookup failures
	    // return null.
	    if(columnClass == null)
		return Class.forName("java.awt.TextField");
	    return(columnClass[displayOrder[(columnIndex+hscrbarval)]]);
	}catch(Exception e){
	    return(null);
	}
    }
    public void setColumnNameAt(String name, int columnIndex) 
    {
	// Finds the model index for the column's current name so the new custom name is stored at that
	// slot of namesToIndex; namesToIndex is grown to one past the OID list length so that slot
	// exists. customColumnNames and oidList must already be set.
	int modelIndex = 0;
	if(columnNames != null)
	    modelIndex = getColumnIndex((String)columnNames.elementAt(columnIndex+hscrbarval));
	customColumnNames[(columnIndex+hscrbarval)] = name;
	namesToIndex.setSize(oidList.length + 1);
	namesToIndex.setElementAt(name, modelIndex);
    }

    public boolean isCellEditable(int rowIndex,int columnIndex)
    {
	// Editability depends only on the column, so row 0 is passed to the superclass; the column
	// goes through tempDisplayOrder plus the offset when windowed.
	if(getColumnCount() >= visibleColumnCount && getTotalColumnCount() > visibleColumnCount) 
	    return(super.isCellEditable(0,tempDisplayOrder[(columnIndex+hscrbarval)]));
	return(super.isCellEditable(0,tempDisplayOrder[columnIndex]));
    }

    
    public SnmpTable getSnmpTable()
    {
	return (this);
    }

    public boolean isRowAddAndDel(){
	return(isRowAddAndDel);
    }


    public void setTablePanelUI(SnmpTablePanelUI panelui)
    {
	this.panelui = panelui;
    }
    
    public SnmpTablePanel getSnmpTablePanel()
    {
	return (this.panel);
    }
    
    public void setSnmpTablePanel(SnmpTablePanel panel)
    {
	this.panel = panel;
    }
    
    protected void refresh()
    {
	// Repaints through the panel UI only after setTablePanelUI has supplied one; otherwise refresh
	// does nothing.
	if(panelui != null)
	    panelui.tableUpdate();
    }
    
    protected void showErrorMessage(String message)
    {
	String error=SnmpUtils.getString("Error Message");
	MessageWindow.showMessage(null,error,message,6,60);
    }
    
    public int getPageNumber()
    {
	// Reports the superclass page size minus one.
	return(getPageSize()-1);
    }

    public String getIndexField(int a){
	
	// Maps a view row through the sort order only when it is in range of indeces; otherwise the
	// raw row number is used.
	if(indeces != null && indeces.length > a && a >= 0)
	    return(getInstanceStr(indeces[a]));
	return getInstanceStr(a);
    }
    public void setGetFromIndex(boolean individual)
    {
	// The flag is stored locally and also passed to the superclass as its table retrieval mode,
	// and the paging methods below branch on it.
	this.isGetFromIndex = individual;
	if(individual)
	    super.setModeOfGettingTable(2);
	else
	    super.setModeOfGettingTable(1);
    }

    public boolean isGetFromIndex()
    {
	return(isGetFromIndex);
    }
    
    public void setRetrievalMode(boolean mode)
    {
	this.retrievalMode = mode;
	super.setRetrievalMode(mode);
	
	
    }
    public boolean isRetrievalMode()
    {
	return(retrievalMode);
    }
    
public void prepareEntries(){

    // Runs the superclass retrieval directly on the calling thread.
    super.run();
}
    
public void getEntriesFromStart(String instance){
	// Index mode resets the index stack and starts from the given instance; plain mode drops any
	// sort mapping and empties the stack, so new rows are not remapped through the previous page's
	// order.
	if(isGetFromIndex){
	    emptyStackInd();
	    setStringOID(instance);
	    setIndexForIndex();
	}else{
	    indeces=null;
	    emptyStack();
	}

}

public void getEntriesFromNext(){
    // The direction flag must be set before repositioning, since both paging calls share the same
    // setIndex routines.
    setNext(true);
    if(isGetFromIndex)
	setIndexInd();
    else
	setIndex();
}    

public void getEntriesFromPrev(){
    setNext(false);
    if(isGetFromIndex)
	setIndexInd();
    else
	setIndex();
}
public void getEntriesFromRefresh(){
	getCurrentPage();
}




    public int getTotalColumnCount()
    {
	if(columnNames == null)
	    return(0);
	return(this.columnNames.size());
    }
    
    public Vector getIndexNames()
    {
	return super.getIndexNames();
    }
    
    public Vector getIndexMibNodes()
    {
	return super.getIndexMibNodes();
    }
    
    public Vector getColumnNames()
    {
	return(columnNames);
    }
    
    public Vector getColumnMibNodes()
    {
	return(this.columnMibNodes);
    }

    public byte getColumnType(int columnIndex)
    {
	// The type comes from the MIB node at the model column index as given, without going through
	// displayOrder.
	byte type = getColumnMibNode(columnIndex).getSyntax().getType();
	// string-like syntaxes report 2, all other syntaxes 1
	if(type != 4 &&
	   type != 3 &&
	   type != 6 &&
	   type != 5 &&
	   type != 64 &&
	   type != 64 &&
	   type != 69 &&
	   type != 68)
	    return(1);
	else 
	    return(2);
    }

    public void setColumnOrder(int column)
    {
	// The field is set before sorting because the quicksort routines read the field, not the
	// parameter passed to sortColumn.
	this.columnIndex = column;
	sortColumn(column);
    }

    public boolean isEntryStatus(){
	return(isEntryStatus);
    }    
    
    public Vector getSnmpVarVec(int rowNo)
    {
	try{

	    // Maps the view row through the sort order; any failure, including an out-of-range row,
	    // returns null.
	    return(super.getSnmpVarVec(indeces != null ? indeces[rowNo] : rowNo));
	}catch(Exception e){
	    return(null);
	}
    }

    public String getDecodedInstanceStr(Vector indexInfo)
    {
	int[] sub_identifiers = null;
	Vector idxMibNode = getIndexMibNodes();
	
	Vector vvec = new Vector();
	// Each index value is turned into an SNMP variable by its index column's syntax; a value that
	// fails to encode is logged and left out, so indexInfo needs at least as many elements as
	// there are index nodes.
	for (int j = 0; j < idxMibNode.size(); j++)
	    {
		MibNode mibNode = (MibNode)idxMibNode.elementAt(j);
		try
		    {
			vvec.addElement(
				mibNode.getSyntax().createVariable(indexInfo.elementAt(j).toString()));
		    }
		catch (SnmpException e)
		    {
			logErrorMessage(SnmpUtils.getString("Exception in encoding :")+" "
					+e.toString());
		    }
	
	    }
	// The first index node's syntax encodes the whole instance from all variables; if it yields
	// null the first raw index value is returned unencoded.
	sub_identifiers=((MibNode)idxMibNode.elementAt(0)).getSyntax().encodeInstanceString(vvec,idxMibNode);
	
    	String instance = "";
	if (sub_identifiers ==null)
	    return(indexInfo.elementAt(0).toString());

	// Sub-identifiers are joined with dots, so {1, 3, 4} gives "1.3.4".
	instance += sub_identifiers[0];
	for (int i=1;i<sub_identifiers.length;i++)
	    instance += ("."+sub_identifiers[i]);	
	return (instance);
    }
    
    public boolean isAugmentedTable(){
	return(super.isAugmentedTable());
    }
    
    public boolean isAugmentedDisplay(){
	return(super.isAugmentedDisplay());
    }
    
    public void setAugmentedDisplay(boolean augmentedDisplay){
	super.setAugmentedDisplay(augmentedDisplay);
    }

    public void setupCellEditor(JTable table){
	// The table is kept for setValueAt, which repaints it, so this must run before any cell is
	// edited.
	this.table=table;
	int count=getColumnCount();
	
	if(getTotalColumnCount() < visibleColumnCount)
	    count = getTotalColumnCount();
	for(int i=0;i<count;i++){
	    JComponent editor=null;
	    if(getColumnCount() >= visibleColumnCount)
		editor = BaseColumnClass.getCellEditor((LeafSyntax)getLeafSyntax().elementAt(i+hscrbarval));
	    else
		editor = BaseColumnClass.getCellEditor((LeafSyntax)getLeafSyntax().elementAt(i));	
	    // Only combo-box editors are installed, drawn opaque with cyan text; columns whose syntax
	    // yields any other editor keep the table's default editor.
	    if(editor != null && editor instanceof JComboBox){
		JComboBox combo=(JComboBox)editor;
		combo.setOpaque(true);
		combo.setForeground(Color.cyan);
		table.getColumnModel().getColumn(i).setCellEditor(new DefaultCellEditor( combo) );
	    }
	}
    }
    
    public String[][] getNotAccessibleIndex(){
	return(super.getNotAccessibleIndex());
    }
    
    public Vector getNotAccessIndexColumns(){
	return(super.getNotAccessIndexColumns());
    }
    
    public void fireColumnMoved(int from,int to){
	// The guard is required because the XOR swap below zeroes an entry swapped with itself.
	if (from==to)
	    return;
	
	// Swaps the two shifted entries of tempDisplayOrder in place; displayOrder is left unchanged,
	// so cell values keep their old column mapping.
	tempDisplayOrder[(hscrbarval+from)] = tempDisplayOrder[(hscrbarval+from)]^tempDisplayOrder[(hscrbarval+to)];
	tempDisplayOrder[(hscrbarval+to)] = tempDisplayOrder[(hscrbarval+from)]^tempDisplayOrder[(hscrbarval+to)];
	tempDisplayOrder[(hscrbarval+from)] = tempDisplayOrder[(hscrbarval+from)]^tempDisplayOrder[(hscrbarval+to)];
    }
    public String getTableOID(){
	return(tableoid);
    }
    public void setTableOID(String oid)throws DataException{
	// The superclass is configured first because the column MIB nodes, column names and leaf
	// syntaxes read below come from it.
	super.setTableOID(oid);
	tableoid=oid;
	columnMibNodes = super.getColumnMibNodes();
	//Retrieving Column Names
	isRowAddAndDel=false;
	isEntryStatus=false;
	columnNames = new Vector();
	for(int i=0;i<getTableColumnNames().length;i++){
	    columnNames.addElement(getTableColumnNames()[i]);
	}
	nodeSyntax=getLeafSyntax();
	for(int i=0;i<nodeSyntax.size();i++){
	    // The last RowStatus or EntryStatus column found becomes the column used for add and
	    // delete. isEntryStatus is reset to false above, so it reflects only this table.
	    if (nodeSyntax.elementAt(i).toString().equals("RowStatus") 
		||nodeSyntax.elementAt(i).toString().equals("EntryStatus")){
		if(nodeSyntax.elementAt(i).toString().equals("EntryStatus")){
		    isEntryStatus=true;
		}
		isRowAddAndDel=true;
		ADDandDELcol=i;
	    }	
	}
	// Custom names start empty and both display orders start as the identity, sized to the number
	// of column names.
	customColumnNames=new String[columnMibNodes.size()];
	displayOrder=new int[getTotalColumnCount()];
	tempDisplayOrder=new int[getTotalColumnCount()];
	for(int i=0;i<displayOrder.length;i++){
	    displayOrder[i]=i;
	    tempDisplayOrder[i]=i;
	}
    }

	public String[] getObjectIDList(){
	return(super.getObjectIDList());
    }
    
    public void setObjectIDList(String[] objIDList){
    	// A null list or one that yields no column names returns early, leaving the previous
    	// columns and orders in place.
    	if(objIDList==null)
    		return;
    	super.setObjectIDList(objIDList);
    	
    	String[] cnames=getTableColumnNames();
    	
    	if(cnames==null || cnames.length ==0)
    		return;
    	
    	columnNames=new Vector();
    	for(int i=0;i<cnames.length;i++){
    		columnNames.addElement(cnames[i]);
    	}
    	columnMibNodes = super.getColumnMibNodes();
    	
    	// The table name is taken from the node two levels above the first column, the column's
    	// parent's parent.
    	MibNode mb=(MibNode)columnMibNodes.elementAt(0);
    	mb=mb.getParent().getParent();
    	tableoid=mb.getLabel();
    	isRowAddAndDel=false;
    	isEntryStatus=false;
    	nodeSyntax=getLeafSyntax();
    	for(int i=0;i<nodeSyntax.size();i++){
    		if (nodeSyntax.elementAt(i).toString().equals("RowStatus") 
    				||nodeSyntax.elementAt(i).toString().equals("EntryStatus")){
    			if(nodeSyntax.elementAt(i).toString().equals("EntryStatus")){
    				isEntryStatus=true;
    			}
    			isRowAddAndDel=true;
    			ADDandDELcol=i;
    		}	
    	}
    	customColumnNames=new String[columnMibNodes.size()];
    	// Here the display orders are sized by the requested OID list rather than by the column
    	// names.
    	displayOrder=new int[objIDList.length];
    	tempDisplayOrder=new int[objIDList.length];
    	for(int i=0;i<displayOrder.length;i++){
    		displayOrder[i]=i;
    		tempDisplayOrder[i]=i;
    	}
    }

    public boolean isUpdateScrollBar(){
	return(isUpdateScrollBar);
    }
    public void setTableViewColumnCount(int columnCount)
    {
	// A negative count is logged and ignored without touching the scroll-bar flag.
	if(columnCount < 0)
	    {
		logErrorMessage(SnmpUtils.getString("Error : Column count cannot be negative"));
		return;
	    }
	
	// The scroll-bar flag compares the requested count before clamping; with 3 total columns, a
	// request for 5 sets the window to 3.
	if(this.visibleColumnCount != columnCount)
	    isUpdateScrollBar=true;
	else
	    isUpdateScrollBar=false;
	if(columnCount <= getTotalColumnCount())
	    this.visibleColumnCount=columnCount;
	else{	
		this.visibleColumnCount=getTotalColumnCount();
	    }
	}

    public int getTableViewColumnCount()
    {
	return(this.visibleColumnCount);
    }

    public void setTableViewRowCount(int rowCount)
    {
	setNumOfVisibleRows(rowCount);
    }
    
    public int getTableViewRowCount()
    {
	return(getNumOfVisibleRows());
    }
    public void setColumnsSplit(boolean columnsSplit)
    {
	// The single split flag is passed to the superclass as both the partial and the complete
	// attempt setting.
	this.split = columnsSplit;
	super.setAttemptPartial(columnsSplit);
	super.setAttemptComplete(columnsSplit);
    }
    
    public void setColumnsPerGet(int columnsPerGet)
    {
	this.columnsPerGet = columnsPerGet;
	// The count is kept locally for the getter and passed to the superclass as its varbind count
	// per request.
	super.setVarBindCount(columnsPerGet);
    }
    
    public int getColumnsPerGet()
    {
	return(this.columnsPerGet);
    }
    
    public boolean getColumnsSplit()
    {
	return(this.split);
    }
    
    private void sortColumn(int columnIndex)
    {
	int rcount = getRowCount();
	// With no rows the previous sort mapping is left as it is.
	if(rcount <= 0)
	    return; /* No rows */
	LeafSyntax lSyntax = getColumnMibNode(columnIndex).getSyntax();
	byte type = lSyntax.getType();
	// Sorting only permutes indeces, starting from the identity; the stored rows are never moved.
	indeces = new int[getRowCount()];
	for(int i=0;i<indeces.length;i++)
	    indeces[i] = i;

	// Enumerated syntaxes are checked first, so an enumerated column sorts by enum value even when
	// its type code would pick the integer sort.
	if (lSyntax.getEnumlabels() != null)
	    enumintqSort(0,indeces.length-1); 
	else if(type == 2 || 
	   type == 65)
	    intqSort(0,indeces.length-1);
	else 
	    qSort(0,indeces.length-1);
    }

    /**
     * Quicksort on string values that moves the middle element to p as the pivot; a null value on
     * either side is never moved left of the pivot.
     */
    void qSort(int p, int r) 
    { 
	if (p >= r)
	    return; 
	swap (p,(p+r)/2);
	int q = p;
	for (int i=p+1;i<=r;i++)
	    if (getStringValueAt(indeces[i],columnIndex) != null && getStringValueAt(indeces[p],columnIndex) != null && getStringValueAt(indeces[i],columnIndex).compareTo(getStringValueAt(indeces[p],columnIndex))<0)
		{
		    q++;
		    swap(q,i);
		}
	swap(p,q);
	qSort(p, q-1); 
	qSort(q+1, r);
    }
    
    void intqSort(int p, int r) 
    { 
	if (p >= r)
	    return; 
	swap (p,(p+r)/2);
	int q = p;
	for (int i=p+1;i<=r;i++)
	    {
	int temp=0;
	int temp1=0;
	int bool1 = 0;
	int bool2 = 0;
	// A value that does not parse as an integer is flagged instead of failing the sort.
	try {
	    temp1 = new Integer( getStringValueAt(indeces[i],columnIndex)).intValue();
	}catch ( NumberFormatException e ){
	    bool1 = 1;
	}
	
	try {
	    temp = new Integer( getStringValueAt(indeces[p],columnIndex)).intValue();
	}catch ( NumberFormatException e ){
	    bool2 = 1;
	}
	// Reduces to: element i moves left only if it parses and either the pivot does not parse or
	// its value is at most the pivot's, so non-numeric values end up after all numeric ones.
	if(((bool1 == 0) || (bool2 == 0)) && ((bool1 == 0) || (bool2 != 0)) && (((bool1 == 0) && (bool2 != 0)) || (temp1 <= temp))){
	    q++;
	    swap(q,i);
	}
    }
	swap(p,q);
	intqSort(p, q-1); 
	intqSort(q+1, r);
    }


void enumintqSort(int p,int r){
    
    if (p >= r)
	return;
    swap (p,(p+r)/2);
    int q = p;
    int temp=0;
    int bool1 = 0;

    // enumerated values are compared by the number inside the parentheses
    String str_temp=getStringValueAt(indeces[p],columnIndex);
	
    try {
	temp = new Integer(( str_temp.substring(str_temp.indexOf('(')+1,str_temp.indexOf(')')))).intValue();
    }catch ( NumberFormatException e ){
	bool1 = 1;
    }catch ( NullPointerException e ){
	bool1 = 1;
    }catch (StringIndexOutOfBoundsException e){}
	for (int i=p+1;i<=r;i++){
	    int bool2 = 0;
	    int temp1 = 0;
	    String str_temp1=getStringValueAt(indeces[i],columnIndex);
	    try {
	    temp1 = new Integer((str_temp1.substring(str_temp1.indexOf('(')+1,str_temp1.indexOf(')')))).intValue();
	    }catch ( NumberFormatException e ){
		bool2 = 1;
	    }catch ( NullPointerException e ){
		bool2 = 1;
	    }catch (StringIndexOutOfBoundsException e){}	    
	    // The same ordering rule as intqSort, with bool2 for element i and bool1 for the pivot:
	    // flagged values are placed after all parsed ones.
	    if(((bool2 == 0) || (bool1 == 0)) && ((bool2 == 0) || (bool1 != 0)) && (((bool2 == 0) && (bool1 != 0)) || (temp1 <= temp))){
		q++;
		swap(q,i);
	    }
	}
	swap(p,q);

	enumintqSort(p, q-1); 
	enumintqSort(q+1, r);    
    }

    /**
     * Exchanges two positions of indeces, which is the only structure the sorts modify.
     */
    void swap(int i, int j) 
    { 
	int t = indeces[i]; 
	indeces[i] = indeces[j]; 
	indeces[j] = t; 
    } 
    
    void logErrorMessage(String error)
    {
	// Falls back to standard error when no log clients are registered, so messages are not lost.
	if(LogManager.getLogClients() != null)
	    LogManager.logErrorMessage(error);
	else
	    System.err.println(error);
    }
    
    void logInfoMessage(String info)
    {
	if(LogManager.getLogClients() != null)
	    LogManager.logInfoMessage(info);
	else
	    System.out.println(info);
	
    }





}

/*
 * Shows a fetched SNMP table as a table model by mapping view cells onto the inherited
 * ClippedTable data. A view column is shifted by the horizontal scroll offset hscrbarval and then
 * looked up in a display-order array to get the model column. A view row is mapped through the
 * inherited sort permutation indeces. setTableOID must run before any column method, because it
 * builds the name and order arrays and finds the row-status column that deleteRows writes. Column
 * moves edit tempDisplayOrder only, and fireScrollBarMoved copies it into displayOrder. Paging
 * calls pick the index-based or the plain superclass path from isGetFromIndex, and sorting fills
 * indeces by quicksorting row numbers by string, integer or enum-label value.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ClippedTable;
import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTable;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;

import java.applet.Applet;
import java.awt.Color;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.event.TableModelListener;

class DefaultSnmpTablePanelModel extends ClippedTable implements SnmpTablePanelModel
{
    /**
     * Most columns the view shows at once; getColumnCount never reports more, and
     * setTableViewColumnCount clamps it to the total column count.
     */
    private int visibleColumnCount = 5;
    
    /**
     * Initial value applied through setNumOfVisibleRows in init.
     */
    private int visibleRowCount   = 5;
    
    /**
     * Selects the index-based paging calls (emptyStackInd, setIndexInd) instead of the plain ones
     * in the getEntriesFrom methods.
     */
    private boolean isGetFromIndex = false;
    private boolean retrievalMode = false;
    
    /**
     * Model column the sort comparisons read; setColumnOrder sets it just before sortColumn runs.
     */
    private int columnIndex ;
    
    /**
     * Per-model-column header overrides, sized in setTableOID; a null entry falls back to the
     * superclass column name.
     */
    private String[] customColumnNames ;
    private JTable table;
    private Vector columnNames;
    private Vector columnMibNodes;
    /**
     * True once setTableOID finds a column whose syntax is RowStatus or EntryStatus; ADDandDELcol
     * then holds that column (the last one if several match).
     */
    private boolean isRowAddAndDel = false;
    boolean isUpdateScrollBar = false;
    private int ADDandDELcol ;
    private boolean isEntryStatus = false;
    private String tableoid;
    /**
     * Horizontal scroll offset added to every view column index before it is looked up in
     * displayOrder or tempDisplayOrder.
     */
    private int hscrbarval ;
    
    /**
     * displayOrder maps display position to model column for reads and writes; tempDisplayOrder
     * collects pending moves and becomes displayOrder in fireScrollBarMoved. Both start as the
     * identity 0..n-1 in setTableOID.
     */
    private int[] displayOrder ;
    private int[] tempDisplayOrder ;
    
    /**
     * While null, getColumnClass reports java.awt.TextField for every column.
     */
    private Class[] columnClass;
    
    public DefaultSnmpTablePanelModel()
    {
        super();
        init(null);
    }

    public DefaultSnmpTablePanelModel(Applet p)
    {
        super(p);
        init(p);
    }
  
    /**
     * Takes the applet but only applies the default visible row count.
     */
    private void init(Applet p)
    {
        this.setNumOfVisibleRows(visibleRowCount);
    }
    
    /**
     * Commits pending column moves. For example, after fireColumnMoved(0,1) tempDisplayOrder is
     * {1,0,2}, and this call copies it so getValueAt reads model column 1 at view column 0. It
     * also clears the scrollbar-update flag and stores the new offset.
     */
    public void fireScrollBarMoved(int num)
    {
        isUpdateScrollBar = false;
        hscrbarval = num ;
        for(int i =0 ; i < displayOrder.length; i++)
            displayOrder[i] = tempDisplayOrder[i];
    }
    
    /**
     * Reads tempDisplayOrder, so moves that are not yet committed are included. With offset 2,
     * index 1 returns tempDisplayOrder[3]; an index at or past the array end returns -1.
     */
    public int convertColumnIndexToModel(int index)
    {
        if(tempDisplayOrder != null && tempDisplayOrder.length > (index  + hscrbarval)) //Display order itself
            return tempDisplayOrder[index + hscrbarval];
        else
            return -1;
    }
    
    //TABLE INTERFACE
    public void addTableModelListener(TableModelListener listener){}

    public void removeTableModelListener(TableModelListener ll){}

    public int getColumnIndex(String colName)
    {
        return super.getColumnIndex(colName);
    }
    
    /**
     * A custom name set for the mapped model column replaces the superclass name.
     */
    public String getColumnName(int columnIndex)
    {
        if(customColumnNames != null && customColumnNames[displayOrder[columnIndex + hscrbarval]] != null)
            return customColumnNames[displayOrder[columnIndex + hscrbarval]];
        
        return super.getColumnName(displayOrder[columnIndex + hscrbarval]);
    }
    
    //TABLE ROW INTERFACE
    public void addRow(boolean isInternal, SnmpOID[] valuesOID, String[] values) throws DataException
    {
        // Stores the row's OIDs in the inherited oidList first, then hands the string values to
        // the superclass.
        this.oidList = valuesOID;
        super.addRow(isInternal, values);
    }
    
    /**
     * Removes nothing locally; it writes the destroy or invalid value into the status column of
     * each listed row. ADDandDELcol is 0 unless setTableOID found a status column.
     */
    public void deleteRows(int [] rows)
    {
        // destroy(6) for RowStatus, invalid(4) for EntryStatus
        String value = new String("6");
        if(isEntryStatus)
        value = new String("4");
        
        for(int i = 0 ; i < rows.length; i++)
        {
            // Maps a view row to its data row when a sort permutation covers it; otherwise the
            // number is used as is. For example, rows {0} with indeces {3,1,0} writes row 3.
            int row = (indeces != null && rows[i] >= 0 && rows[i] < indeces.length) ? indeces[rows[i]] : rows[i];
            super.setValueAt(value, row, ADDandDELcol);
        }
    }
    
    /**
     * Returns the smaller of the column total and visibleColumnCount, or 0 when there are no
     * columns. With 8 columns and 5 visible it returns 5; with 3 columns it returns 3.
     */
    public int getColumnCount()
    {
        Vector vec =super.getColumns();
        if(vec == null)
            return 0;
        int n = vec.size();
        if(n >= visibleColumnCount )
            return visibleColumnCount;
        if(n>0)
        return n;
        return 0;
    }
    
    public int getRowCount()
    {
        return super.getPolledNumRows();
    }
    
    /**
     * Reads through indeces without a null check, so indeces must be set before cells are read.
     */
    public Object getValueAt(int row, int col)
    {
        return super.getStringValueAt(indeces[row], displayOrder[col + hscrbarval]);
    }
    
    /**
     * Writes the string form first and then the object itself, both at the same mapped row and
     * model column.
     */
    public void setValueAt(Object value, int row, int col)
    {
        super.setStringValueAt(value.toString(), (indeces != null ? indeces[row] : row), displayOrder[col + hscrbarval]);
        super.setvalue(value, (indeces != null ? indeces[row] : row), displayOrder[col + hscrbarval]);
    }
    
    /**
     * Any exception during the lookup, such as an index past the array end, gives null.
     */
    public Class getColumnClass(int columnIndex)
    {
        try 
        {
           if(columnClass == null)
            return Class.forName("java.awt.TextField");
           return columnClass[displayOrder[columnIndex + hscrbarval]];
        }
        catch(Exception e) 
        {
            return null;
        }
    }
    
    /**
     * The index goes straight into customColumnNames without passing through displayOrder. It is
     * accepted only below offset plus visible count; for example, offset 2 with 5 visible columns
     * accepts 0 to 6.
     */
    public void setColumnNameAt(String name, int index)
    {
        if(index < hscrbarval + this.getColumnCount())
            customColumnNames[index] = name;
    }
    
    public boolean isCellEditable(int row, int col)
    {
        // Always asks the superclass about row 0, so editability is decided per column, using the
        // pending order in tempDisplayOrder.
        return super.isCellEditable(0, tempDisplayOrder[col + hscrbarval]);
    }
    
    /////////////////////  SNMP TABLE PANEL MODEL INTERFACE /////////////////////////////////
    
    public SnmpTable getSnmpTable()
    {
        return (SnmpTable )this;
    }
    
    public boolean isRowAddAndDel()
    {
        return isRowAddAndDel;
    }
    
    /**
     * Reports the superclass page size minus one.
     */
    public int getPageNumber()
    {
        return this.getPageSize() - 1;
    }
    
    public String getIndexField(int index)
    {
        // Uses the sorted data row when indeces covers the index; otherwise it takes the index as
        // a data row.
        if(indeces != null && indeces.length > index && index >= 0)
        return getInstanceStr(indeces[index]);
        
        return getInstanceStr(index);
    }
    
    public void setGetFromIndex(boolean value)
    {
        isGetFromIndex = value;
        // Switches the superclass to mode 2 for index-based retrieval and to mode 1 otherwise.
        if(isGetFromIndex)
            super.setModeOfGettingTable(2);
        else
            super.setModeOfGettingTable(1);
    }
    
    public boolean isGetFromIndex()
    {
        return this.isGetFromIndex;
    }
    
    public void setRetrievalMode(boolean mode)
    {
        this.retrievalMode = mode;
        super.setRetrievalMode(mode);
    }
    
    public boolean isRetrievalMode()
    {
        return this.retrievalMode;
    }
    
    /**
     * Calls run directly, so the superclass work runs on the caller's thread.
     */
    public void prepareEntries()
    {
        super.run();
    }
    
    /**
     * In plain mode the oid is ignored, and the sort permutation is dropped along with the stack.
     */
    public void getEntriesFromStart( String oid)
    {
        if(isGetFromIndex)
        {
            emptyStackInd();
            setStringOID(oid);
            setIndexForIndex();
        }
        else
        {
            indeces = null;
            emptyStack();
        }
        return;
    }
  
    public void getEntriesFromNext()
    {
        // The direction flag must be set before the advance call, which is shared with
        // getEntriesFromPrev.
        setNext(true);
        if(isGetFromIndex)
        {
            setIndexInd();
        }
        else
        {
            setIndex();
        }
        return;
    }
    
    public void getEntriesFromPrev()
    {
        setNext(false);
        if(isGetFromIndex)
        {
            setIndexInd();
        }
        else
        {
            setIndex();
        }
        return;
    }
    
    public void getEntriesFromRefresh()
    {
        getCurrentPage();
    }
    
    /**
     * Counts every column, while getColumnCount counts only the visible ones.
     */
    public int getTotalColumnCount()
    {
        if(columnNames == null)
        return 0;
        return columnNames.size();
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
        return this.columnNames;
    }
    
    public Vector getColumnMibNodes()
    {
        return this.columnMibNodes;
    }
    
    /**
     * Takes a model column index with no scroll or order mapping. It returns 2 for the listed
     * syntax type codes and for an enumerated type 2, and returns 1 for everything else.
     */
    public byte getColumnType(int index)
    {
        MibNode node = getColumnMibNode(index);
        byte ret = node.getSyntax().getType();
        if(ret == 4 || ret == 3 || ret == 6 || ret == 5 ||
            ret == 64 || ret == 64 || ret == 69 ||
            ret == 68 || (ret == 2 && node.getSyntax().isEnumerated()))
            return 2;
        else
            return 1; 
    }
    
    /**
     * The recorded column is the one the quicksort methods compare on.
     */
    public void setColumnOrder(int index)
    {
        columnIndex = index;
        sortColumn(index);
    }
    
    public boolean isEntryStatus()
    {
        return isEntryStatus;
    }
    
    public Vector getSnmpVarVec(int row)
    {
        return super.getSnmpVarVec(indeces != null ? indeces[row] : row);
    }
    
    /**
     * Turns each index value in vec into a variable of its index node's syntax, then encodes the
     * list with the first node's syntax into sub-identifiers. A value that fails to convert is
     * printed and skipped, so the list can be shorter than the index node list. The encoded result
     * must hold at least one element.
     */
    public String getDecodedInstanceStr(Vector vec)
    {                  
        Object ret = null;
        String value = new String() ;
        Vector imv = getIndexMibNodes();
        Vector temp = new Vector();
        for(int i = 0; i < imv.size(); i++)
        {
            MibNode mn = (MibNode)imv.elementAt(i);        
            try
            {
                temp.addElement(mn.getSyntax().createVariable(vec.elementAt(i).toString()));
            }
            catch(SnmpException e)
            {
                System.out.println("Exception in encoding "+ e.toString());
            }           
        }
        
        int[] retVal = ((MibNode)imv.elementAt(0)).getSyntax().encodeInstanceString(temp,imv);
        
        // join the encoded sub-identifiers with dots
        value+=retVal[0];
        for(int k = 1;k < retVal.length;k++)
        {
            value+="."+retVal[k];
        }        
        return value;
    }
    
    public boolean isAugmentedTable()
    {
        return super.isAugmentedTable();
    }
    
    public boolean isAugmentedDisplay()
    {
        return super.isAugmentedDisplay();
    }
    
    public void setAugmentedDisplay(boolean val)
    {
        super.setAugmentedDisplay(val);
    }
    
    /**
     * For each visible column i it builds an editor from the syntax of column node i+offset, which
     * is not mapped through displayOrder. Only combo-box editors are installed, on table column i;
     * any other editor is left unset.
     */
    public void setupCellEditor(JTable table)
    {
        this.table = table;
        for(int i = 0; i < this.getColumnCount(); i++)
        {
            JComponent jc  = BaseColumnClass.getCellEditor(((MibNode)getColumnMibNodes().elementAt(i + hscrbarval)).getSyntax());
            if(jc != null && jc instanceof JComboBox)
            {
                JComboBox jc1 =(JComboBox)jc;
                jc1.setOpaque(true);
                jc1.setBackground(Color.pink);
                jc1.setForeground(Color.cyan);
                table.getColumnModel().getColumn(i).setCellEditor(new DefaultCellEditor((JComboBox)jc));
            }
        }
    }
    
    // swaps the two display positions in place
    public void fireColumnMoved(int from, int to)
    {
        // from and to are view positions, shifted by the scroll offset; only the pending order
        // changes here.
        tempDisplayOrder[hscrbarval + from] ^= tempDisplayOrder[hscrbarval + to];
        tempDisplayOrder[hscrbarval + to] ^= tempDisplayOrder[hscrbarval + from];
        tempDisplayOrder[hscrbarval + from] ^= tempDisplayOrder[hscrbarval + to];
    }
    
    public String getTableOID()
    {
        return tableoid;
    }
    
    /**
     * Loads the table in the superclass, then refreshes the columns, the status column and the
     * identity orders. Custom names are reset on every call, and a DataException is rethrown as a
     * new one carrying the original's text.
     */
    public void setTableOID(String tableoid) throws DataException
    {
        try
        {
            super.setTableOID(tableoid);
            this.tableoid = tableoid;
            columnMibNodes = super.getColumnMibNodes();
            isRowAddAndDel = false;
            isEntryStatus = false;
            columnNames = super.getColumns();
            // Every column is checked, so the last RowStatus or EntryStatus column becomes the
            // add/delete column.
            for(int i= 0; i < columnMibNodes.size();i++)
            {
                String syntax = ((MibNode)columnMibNodes.elementAt(i)).getSyntax().toString();
                
                if(syntax.equals("RowStatus") || syntax.equals("EntryStatus"))
                {
                    if(syntax.equals("EntryStatus"))
                        isEntryStatus = true;
                    
                    isRowAddAndDel = true;
                    
                    ADDandDELcol = i;
                }
            }
            
            customColumnNames = new String[this.getColumnMibNodes().size()];
            displayOrder = new int[getTotalColumnCount()] ;
            tempDisplayOrder = new int[getTotalColumnCount()] ;
            
            for(int i = 0; i < displayOrder.length;i++)
            {    
                displayOrder[i] = i;
                tempDisplayOrder[i] = i;
            }
        }
        catch(DataException e)
        {
            throw new DataException(e.toString());
        }
    }
    
        
    public boolean isUpdateScrollBar()
    {
        return isUpdateScrollBar;
    }
    
    /**
     * The update flag tracks any change of the requested value, even when clamping leaves the
     * count the same. For example, with 8 columns a request of 10 stores 8.
     */
    public void setTableViewColumnCount(int value)
    {
        if(visibleColumnCount != value)
            isUpdateScrollBar = true;
        else
            isUpdateScrollBar = false;
        if(value <= getTotalColumnCount())
        visibleColumnCount = value; 
        else
        visibleColumnCount = getTotalColumnCount();
    }
    
    public int getTableViewColumnCount()
    {
        return visibleColumnCount;
    }
    
    public void setTableViewRowCount(int value)
    {
        setNumOfVisibleRows(value);
    }
    
    public int getTableViewRowCount()
    {
        return getNumOfVisibleRows();
    }
    
    /**
     * Does nothing when there are no rows. Otherwise it resets indeces to the identity and sorts
     * it: by the number inside the label's parentheses when the syntax has enum labels, as
     * integers for type 2, and as strings otherwise.
     */
    private void sortColumn(int index)
    {

        if(getRowCount() <= 0)
            return;
        MibNode node = getColumnMibNode(index);
        byte ret = node.getSyntax().getType();
        indeces = new int[getRowCount()];          
        for(int i = 0; i < indeces.length;i++)
            indeces[i] = i;
        if(node.getSyntax().getEnumlabels() != null)//its enum
        {
            enumintqSort(0,indeces.length - 1);
        }
        else if(node.getSyntax().getType() == 2)
        {
            intqSort(0,indeces.length - 1);    
        }
        else
        {
            qSort(0, indeces.length - 1);
        }
        
    }

    /**
     * Partitions indeces around the middle element, which is swapped to position i. Entries whose
     * string is strictly smaller move left, and the two sides are then sorted recursively. The
     * compareTo order is case-sensitive and lexicographic, so "10" sorts before "9".
     */
    void qSort(int i , int j) 
    {
        int p,q;
        if (i >= j) return;
        //move the middle element to the pivot position
        swap (i, (i+j)/2);
        p = i;
        for (q = i+1; q <= j; q++)
        {
            String ival = getStringValueAt(indeces[q],columnIndex);
            String pval = getStringValueAt(indeces[i],columnIndex);
            if(ival.compareTo(pval) < 0)
            {
                p++;
                swap(p, q);
            }
        }
        swap(i,p); qSort(i,p-1); qSort(p+1,j);
    }

    /**
     * Parses both strings as ints. A numeric entry moves left of a non-numeric pivot, a numeric
     * entry at or below a numeric pivot moves left, and a non-numeric entry always stays right.
     * Numbers therefore end up ascending, ahead of text.
     */
    void intqSort(int i , int j)
    {
        int p,q;
        if (i >= j) return;
        //move the middle element to the pivot position
        swap (i, (i+j)/2);
        p = i;
        for (q = i+1; q <= j; q++)
        {
            String ivalstr = getStringValueAt(indeces[q],columnIndex);
            String pvalstr = getStringValueAt(indeces[i],columnIndex);
            int ival = 0,pval = 0;
            boolean istr = false,pstr = false;
            
            try
            {
                ival = (new Integer(ivalstr)).intValue();
            }
            catch(NumberFormatException e){istr = true;}
            try
            {
                pval = (new Integer(pvalstr)).intValue();
            }
            catch(NumberFormatException e){pstr = true;}
            
            
            if(pstr && !istr)
            {
                p++;
                swap(p, q);
            }
            else if(!istr && !pstr)
            {
                if( ival <= pval)
                {
                    p++;
                    swap(p, q);
                }
            }
        }
        swap(i,p); 
        intqSort(i,p-1); 
        intqSort(p+1,j);
    }

    /**
     * Orders entries by the number inside the parentheses of their enum labels, following the same
     * numeric-before-other rule as intqSort.
     */
    void enumintqSort(int i , int j)
    {
        int p,q;
        if (i >= j) return;
        //move the middle element to the pivot position
        swap (i, (i+j)/2);
        p = i;
        // Read once before the loop, because p starts at i and is increased before every swap, so
        // position i is never swapped until the loop ends.
        String pstr = getStringValueAt(indeces[i],columnIndex);

        int pval = 0;
        boolean pintval = false;        
        
        try
        {
            // Reads the number inside the parentheses of a label such as "up(1)" and gets 1. A
            // value without parentheses, or a missing (null) one, counts as not numeric.
            pval = (new Integer((pstr.substring(pstr.indexOf('(') + 1, pstr.indexOf(')'))))).intValue();
        }
        catch(NumberFormatException e){pintval = true;}
        catch(StringIndexOutOfBoundsException e){pintval = true;}
        catch(NullPointerException e){pintval = true;}
        
        for (q = i+1; q <= j; q++)
        {
            String qstr = getStringValueAt(indeces[q],columnIndex);
            int qval = 0;
            boolean qintval = false;
            try
            {
                qval = (new Integer(qstr.substring(qstr.indexOf('(') + 1, qstr.indexOf(')')))).intValue();
            }
            catch(NumberFormatException e){qintval = true;}
            catch(StringIndexOutOfBoundsException e){qintval = true;}
            catch(NullPointerException e){qintval = true;}
            
            if(pintval && !qintval)
            {
                p++;
                swap(p, q);
            }
            else if(!qintval && !pintval)
            {
                if( qval <= pval)
                {
                    p++;
                    swap(p, q);
                }
            }
        }   
        
        swap (i,p); 
        enumintqSort(i,p-1); 
        enumintqSort(p+1,j);
    }

    /**
     * Exchanges two entries of the permutation; the row data itself is never moved.
     */
    void swap(int i,int j)
    {
       int t;
       t = indeces[i]; indeces[i] = indeces[j]; indeces[j] = t;
    }
}

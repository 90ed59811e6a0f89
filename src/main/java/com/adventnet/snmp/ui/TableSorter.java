package com.adventnet.snmp.ui;

import java.awt.Color;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * This class provides functionality to sort the table
 * contents of TableMap.java
 */

public class TableSorter extends TableMap
{
    /**
     * Holds information on which columns are being sorted and how.
     */
    Vector sortingColumns = new Vector();

    /**
     * Indicates that the sort order is ascending.
     */
    boolean ascending = true;
    
    int compares;

    /**
     * Holds the Column Index of Last Column Sorted.
     */
    int previouslySortedColumnIndex = -1;
    /**
     * Holds the row information of the selected model.
     */
    Vector trapList = null;

    /**
     * Holds the color information of the selected model.
     */
    Vector trapColors = null;

    /**
     *  Adds row to the model
     *  @param rowData holds values to be added in the respective column
     */
    public void addRow(Object[] rowData , Image[] icons , Color color)
    {
        ((BrowserDataModel)model).addRow(rowData, icons, color);
    }

    /**
     *  Deletes row from the model
     *  @param index holds selected row Index
     */
    public void deleteRow(int index)
    {
        ((BrowserDataModel)model).deleteRow(index);
    }

    /**
     *  Returns the value from the model
     *  @param row holds a selected row number
     *  @param col holds a selected column number
     */
    public Object getValueAt(int row , int col)
    {
        // Row numbers go straight to the model, since sorting reorders the model's own row Vector
        // instead of keeping a view-to-model index map.
        return model.getValueAt(row ,col);
    }

    /**
     *  Sets values to the corresponding row,column
     */
    public void setValueAt(Object aValue , int row,int column)
    {
        model.setValueAt(aValue, row,column);
    }

    /**
     * The model stays null until setModel is called; only the row and column counts work before
     * then.
     */
    public TableSorter(Vector trap , Vector color)
    {
        trapList = trap;
        trapColors = color;
    }

    /**
     * Sorts the rows of model alone, with no trap or colour records to keep in step.
     */
    public TableSorter(TableModel model)
    {
        setModel(model);
    }

    /**
     * Sorts the rows of model and keeps the trap records (one per row) in the same order.
     */
    public TableSorter(TableModel model , Vector trap)
    {
        this(model, trap, null);
    }

    public TableSorter(TableModel model , Vector trap , Vector color)
    {
        setModel(model);
        trapList = trap;
        trapColors = color;
    }
    

    /**
     * Adds a mouse listener to the given table's header. A mouse
     * click on a column's header sorts by that column.
     */
    public void addMouseListenerToHeaderInTable(JTable table) 
    { 
        final TableSorter browse = this;
        final JTable tableView = table;
        tableView.setColumnSelectionAllowed(false); 
        MouseAdapter listMouseListener = new MouseAdapter() 
        {
            public void mouseClicked(MouseEvent e) 
            { 

                TableColumnModel columnModel = tableView.getColumnModel(); 
                    // Outside every column getColumnIndexAtX gives -1 and the conversion keeps it,
                    // so such clicks are ignored.
                    int viewColumn = columnModel.getColumnIndexAtX(e.getX()); 
                    int column = tableView.convertColumnIndexToModel(viewColumn); 
                    if(e.getClickCount() == 1 && column != -1) 
                    {
                            // Header clicks always sort ascending; a second click on the same
                            // column does not reverse the order.
                            browse.sortByColumn(column,true); 
                    }
            }
        } ; 
        JTableHeader th = tableView.getTableHeader(); 
        th.addMouseListener(listMouseListener); 
    }

    /**
     * The method sets TableModel
     */
    public void setModel(TableModel model)
    {
        super.setModel(model);
    }

    /**
     * Forwards table change events
     */
    public void tableChanged(TableModelEvent e)
    {
        super.tableChanged(e);
    }

    /**
     * Picks a pivot and partitions the section of the array between
     * leftIndex and rightIndex around the pivot.
     * Elements larger than the pivot will be moved right, and
     * elements smaller than the pivot will be moved left. The pivot
     * is then placed between the two partitions and it's final index
     * is returned.
     *
     */
    private int partition( int leftIndex,int rightIndex, int column) 
    { 

        // A BrowserDataModel keeps Object[] rows, a DefaultTableModel row Vectors.
        Vector rowData = (model instanceof BrowserDataModel) ? ((BrowserDataModel)model).getTableDataVec()
            : ((DefaultTableModel)model).getDataVector();
        // The middle row is the pivot, e.g. rows 0 to 9 give row 4.
        int pivotIndex = ((leftIndex + rightIndex) / 2) ;
        int i;
        // Every cell in the sorted column must be a non-null String; other values fail the cast or
        // the compareTo call.
        String pivot = (String)model.getValueAt(pivotIndex, column);

        // Moving the pivot row to leftIndex keeps it out of the scan below. Every swap in rowData
        // is repeated on trapList and trapColors at the same indices, so entry k of each stays
        // with row k; both need at least as many entries as there are rows.
        Object temp = rowData.elementAt(pivotIndex);
        rowData.setElementAt(rowData.elementAt(leftIndex), pivotIndex);
        rowData.setElementAt(temp , leftIndex);
        if (trapList != null)
        {
            temp = trapList.elementAt(pivotIndex);
            trapList.setElementAt(trapList.elementAt(leftIndex), pivotIndex);
            trapList.setElementAt(temp , leftIndex);
        }
        if (trapColors != null)
        {
            temp = trapColors.elementAt(pivotIndex);
            trapColors.setElementAt(trapColors.elementAt(leftIndex), pivotIndex);
            trapColors.setElementAt(temp , leftIndex);
        }
        // Rows leftIndex+1 through i hold values that come before the pivot; the range starts
        // empty with i at leftIndex.
        i = leftIndex;

        for (int j = leftIndex + 1 ; j <= rightIndex; j++) 
        { 
            // Reads position j after earlier swaps, so the model's getValueAt must read the same
            // Vector that is swapped here.
            String el = (String) model.getValueAt(j, column); 

            if (ascending) 
            { 
                // The strict comparison leaves values equal to the pivot on its right, and equal
                // rows may change their relative order.
                if (((Comparable) el).compareTo(pivot) < 0) 
                { 
                    i++; 
                    Object rowTemp = rowData.elementAt(i);
                    rowData.setElementAt(rowData.elementAt(j), i);
                    rowData.setElementAt(rowTemp , j);
                    if (trapList != null)
                    {
                        Object trapListTemp = trapList.elementAt(i);
                        trapList.setElementAt(trapList.elementAt(j), i);
                        trapList.setElementAt(trapListTemp , j);
                    }
                    if (trapColors != null)
                    {
                        Object trapColorsTemp = trapColors.elementAt(i);
                        trapColors.setElementAt(trapColors.elementAt(j), i);
                        trapColors.setElementAt(trapColorsTemp , j);
                    }
                } 
            }
            else
            {
                if (((Comparable) el).compareTo(pivot) > 0)
                {
                    i++;
                    Object rowTemp = rowData.elementAt(i);
                    rowData.setElementAt(rowData.elementAt(j), i);
                    rowData.setElementAt(rowTemp , j);
                    if (trapList != null)
                    {
                        Object trapListTemp = trapList.elementAt(i);
                        trapList.setElementAt(trapList.elementAt(j), i);
                        trapList.setElementAt(trapListTemp , j);
                    }
                    if (trapColors != null)
                    {
                        Object trapColorsTemp = trapColors.elementAt(i);
                        trapColors.setElementAt(trapColors.elementAt(j),i );
                        trapColors.setElementAt(trapColorsTemp , j);
                    }
                }
            }
        }

        // Swaps the pivot into i, its final sorted position, which is returned.
        Object rowTemp = rowData.elementAt(leftIndex);
        rowData.setElementAt(rowData.elementAt(i), leftIndex);
        rowData.setElementAt(rowTemp ,i );
        if (trapList != null)
        {
            Object trapListTemp = trapList.elementAt(leftIndex);
            trapList.setElementAt(trapList.elementAt(i), leftIndex);
            trapList.setElementAt(trapListTemp , i);
        }
        if (trapColors != null)
        {
            Object trapColorsTemp = trapColors.elementAt(leftIndex);
            trapColors.setElementAt(trapColors.elementAt(i),leftIndex);
            trapColors.setElementAt(trapColorsTemp , i);
        }
        return i; 
    } 

    /**
     * Arranges the table rows such that the results 
     * looks sorted
     * @param leftIndex identifies the first row number
     * @param rightIndex identifies the last row number
     * @param column indentifies the particular column to be sorted
     */
    private void qsort(int leftIndex,int rightIndex,int column) 
    { 

        // Ranges of zero or one row are already sorted; an empty table gives qsort(0, -1), which
        // returns at once.
        if (leftIndex < rightIndex) 
        { 
            int partition = partition(leftIndex, rightIndex, column); 
            qsort(leftIndex, partition-1, column); 
            qsort(partition+1, rightIndex, column) ; 
        } 
    } 

    /**
     * Sorts by the first column held in sortingColumns
     */
    public void sort(Object sender) 
    {

        // Only the first entry is used; sortByColumn always leaves exactly one.
        int column  = ((Integer)sortingColumns.elementAt(0)).intValue(); 
        qsort(0,model.getRowCount()-1, column); 
    }
    /**
     * Sorts the column content contains in the table
     * in ascending order
     * @param column references which particular column to be sorted 
     */
    public void sortByColumn(int column) 
    {
        sortByColumn(column, true);
    }

    /**
     * Sorts the column content contains in the table
     * @param column references which particular column to be sorted 
     * @param ascending is boolean property where true defines
     * column content sorted in ascending order and false defines
     * column content sorted in descending order
     */
    public void sortByColumn(int column, boolean ascending) 
    {
        // Kept in a field because partition reads it for every comparison.
        this.ascending = ascending;
        sortingColumns.removeAllElements();
        sortingColumns.addElement(new Integer(column));
        sort(this); 

        // Rows were moved inside the model without any model events, so one whole-table change is
        // fired with this sorter as source.
        super.tableChanged(new TableModelEvent(this)); 
    }
}

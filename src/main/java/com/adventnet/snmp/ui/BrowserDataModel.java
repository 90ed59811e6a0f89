package com.adventnet.snmp.ui;

import java.awt.Color;
import java.awt.Image;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of the trap browser: each row is the Object[] it was added with, kept in
 * getTableDataVec, which TableSorter reorders when it sorts. The browser paints the rows'
 * colours itself, from its own trap records.
 */
public class BrowserDataModel extends AbstractTableModel
{
    private Vector tableData = new Vector();
    private String columnNames[] = new String[0];
    /** The trap browser whose rows this model holds, or null. */
    TrapBrowser browser = null;

    public BrowserDataModel()
    {
    }

    public BrowserDataModel(TrapBrowser browser)
    {
        this.browser = browser;
    }

    /**
     * The array is kept as given. Every row needs at least as many elements as there are columns,
     * or getValueAt throws.
     */
    public void setColumnNames(String names[])
    {
        columnNames = names;
        fireTableStructureChanged();
    }

    /**
     * The row array is stored, not copied, so later changes to it show in the table. icons and
     * color are not kept.
     */
    public void addRow(Object rowData[], Image icons[], Color color)
    {
        tableData.addElement(rowData);
        fireTableRowsInserted(tableData.size() - 1, tableData.size() - 1);
    }

    public void deleteRow(int index)
    {
        // An index out of range throws from Vector.
        tableData.removeElementAt(index);
        fireTableRowsDeleted(index, index);
    }

    /**
     * This is the live vector. TableSorter reorders it in place, and anyone adding or removing
     * through it must fire the table events.
     */
    public Vector getTableDataVec()
    {
        return tableData;
    }

    public int getRowCount()
    {
        return tableData.size();
    }

    public int getColumnCount()
    {
        return columnNames.length;
    }

    public String getColumnName(int column)
    {
        return columnNames[column];
    }

    public Object getValueAt(int row, int column)
    {
        return ((Object[]) tableData.elementAt(row))[column];
    }
}

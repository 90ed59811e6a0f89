package com.adventnet.snmp.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A table model that shows the model it is given and passes that model's change events on.
 * Subclasses such as TableSorter change how the rows are presented.
 */
public class TableMap extends AbstractTableModel implements TableModelListener
{
    protected TableModel model;

    public void setModel(TableModel model)
    {
        this.model = model;
        // The model must not be null; this map registers as its listener so its changes reach this
        // map's listeners.
        model.addTableModelListener(this);
    }

    public Object getValueAt(int row, int column)
    {
        return model.getValueAt(row, column);
    }

    public void setValueAt(Object aValue, int row, int column)
    {
        model.setValueAt(aValue, row, column);
    }

    public int getRowCount()
    {
        // Row and column counts are 0 before a model is set; every other method needs a model.
        return (model == null) ? 0 : model.getRowCount();
    }

    public int getColumnCount()
    {
        return (model == null) ? 0 : model.getColumnCount();
    }

    public String getColumnName(int column)
    {
        return model.getColumnName(column);
    }

    public Class getColumnClass(int column)
    {
        return model.getColumnClass(column);
    }

    public boolean isCellEditable(int row, int column)
    {
        return model.isCellEditable(row, column);
    }

    public void tableChanged(TableModelEvent e)
    {
        // The event is passed on as it came, so its source is still the wrapped model.
        fireTableChanged(e);
    }
}

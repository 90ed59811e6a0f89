package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.LeafSyntax;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * The column class and the cell editor of a table column, chosen by the column's syntax.
 */
class BaseColumnClass
{
    /**
     * The class of a column's cells: the tables show their values as text (MibOperations.toString),
     * so every syntax gives String.
     */
    static Class getColumnClass(LeafSyntax syntax)
    {
        return String.class;
    }

    /**
     * The editor of a writable cell: a combo box of the labels of an enumerated syntax
     * ("up(1)", "down(2)" ...), else a text field. null when there is no syntax.
     */
    static JComponent getCellEditor(LeafSyntax syntax)
    {
        if (syntax == null)
            return null;
        String[] labels = syntax.getEnumlabels();
        int[] values = syntax.getEnumint();
        // An empty label array counts as not enumerated and gives a text field.
        if (labels != null && labels.length > 0) {
            JComboBox box = new JComboBox();
            for (int i = 0; i < labels.length; i++)
                box.addItem(values != null && i < values.length ? labels[i] + "(" + values[i] + ")" : labels[i]);
            return box;
        }
        return new JTextField();
    }
}

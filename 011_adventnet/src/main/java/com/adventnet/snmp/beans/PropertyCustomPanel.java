package com.adventnet.snmp.beans;

import com.adventnet.utils.SnmpUIUtils;

import java.awt.BorderLayout;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * A property sheet of a bean: one row per property with a text value (strings, numbers and
 * booleans), editable where the bean has a setter. updateEditor reads the values again from the
 * bean. names limits the sheet to those properties (null: all of them).
 */
public class PropertyCustomPanel extends JPanel
{
    Object bean;
    Vector props = new Vector();
    Model model = new Model();

    public PropertyCustomPanel(Object bean, String[] names)
    {
        this.bean = bean;
        try {
            BeanInfo info = Introspector.getBeanInfo(bean.getClass(), javax.swing.JPanel.class);
            for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
                Class t = pd.getPropertyType();
                if (pd.getReadMethod() == null || t == null)
                    continue;
                if (!(t == String.class || t == int.class || t == boolean.class || t == long.class))
                    continue;
                if (names != null && !Arrays.asList(names).contains(pd.getName()))
                    continue;
                props.addElement(pd);
            }
        } catch (Exception e) {
            System.err.println("Properties of " + bean + ": " + e);
        }
        JTable table = new JTable(model);
        if (SnmpUIUtils.getFont() != null)
            table.setFont(SnmpUIUtils.getFont());
        setLayout(new BorderLayout());
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /** Reads the values from the bean again. */
    public void updateEditor()
    {
        model.fireTableDataChanged();
    }

    class Model extends AbstractTableModel
    {
        public int getRowCount() { return props.size(); }
        public int getColumnCount() { return 2; }
        public String getColumnName(int c) { return c == 0 ? "Property" : "Value"; }

        public Object getValueAt(int row, int col)
        {
            PropertyDescriptor pd = (PropertyDescriptor) props.elementAt(row);
            if (col == 0)
                return pd.getDisplayName();
            try {
                return String.valueOf(pd.getReadMethod().invoke(bean));
            } catch (Exception e) {
                return "";
            }
        }

        public boolean isCellEditable(int row, int col)
        {
            return col == 1 && ((PropertyDescriptor) props.elementAt(row)).getWriteMethod() != null;
        }

        public void setValueAt(Object value, int row, int col)
        {
            PropertyDescriptor pd = (PropertyDescriptor) props.elementAt(row);
            Method set = pd.getWriteMethod();
            String s = String.valueOf(value).trim();
            try {
                Class t = pd.getPropertyType();
                Object v = t == int.class ? (Object) Integer.valueOf(s) : t == long.class ? (Object) Long.valueOf(s)
                    : t == boolean.class ? (Object) Boolean.valueOf(s) : s;
                set.invoke(bean, v);
            } catch (Exception e) {
                System.err.println("Cannot set " + pd.getName() + " to " + s + ": " + e);
            }
            fireTableRowsUpdated(row, row);
        }
    }
}

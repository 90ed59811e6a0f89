/*
 * Shows a bean's properties in a two-column table and writes edits back. setObject fills the
 * properties vector and the model in step, so a row index names its PropertyDescriptor. The
 * model's setValueAt hands the typed text to set, which converts it, calls the setter and fires
 * the change.
 */
package com.adventnet.snmp.beans;

import java.awt.BorderLayout;
import java.beans.Customizer;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The customizer the beans' BeanInfos name instead of a plain property sheet: a table of the
 * bean's text, number and boolean properties (a value typed in is set on the bean and reported
 * as a property change), and for SNMP beans the SNMPv3 users below it.
 */
public class PropertyCustomizer extends JPanel implements Customizer
{
	Object bean;
	/**
	 * Element i is the descriptor of model row i; setObject clears both together to keep that
	 * pairing.
	 */
	Vector properties = new Vector();
	DefaultTableModel model = new DefaultTableModel(new String[] {"Property", "Value"}, 0)
	{
		public boolean isCellEditable(int row, int column)
		{
			return column == 1;
		}

		public void setValueAt(Object value, int row, int column)
		{
			// When set fails, the cell keeps its old value, so the table does not show a value the
			// bean refused.
			if (set((PropertyDescriptor) properties.elementAt(row), String.valueOf(value)))
				super.setValueAt(value, row, column);
		}
	};

	public PropertyCustomizer()
	{
		super(new BorderLayout());
		add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
	}

	public void setObject(Object bean)
	{
		this.bean = bean;
		properties.removeAllElements();
		model.setRowCount(0);
		try
		{
			PropertyDescriptor[] all = Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors();
			for (int i = 0; all != null && i < all.length; i++)
			{
				Class type = all[i].getPropertyType();
				// Only read-write String, int and boolean properties are listed, because set can
				// convert typed text only to those three types.
				if (all[i].getReadMethod() == null || all[i].getWriteMethod() == null
					|| !(type == String.class || type == int.class || type == boolean.class))
					continue;
				properties.addElement(all[i]);
				model.addRow(new Object[] {all[i].getName(), all[i].getReadMethod().invoke(bean)});
			}
		}
		catch (Exception e)
		{
			System.err.println(com.adventnet.utils.SnmpUtils.getString("Error : ") + " " + e);
		}
		if (bean instanceof SnmpServer)
			add(new PropertyCustomPanel(this, bean), BorderLayout.SOUTH);
	}

	boolean set(PropertyDescriptor p, String text)
	{
		try
		{
			Object old = p.getReadMethod().invoke(bean);
			Object value = text;
			// For an int, "12 " trims to 12, while "abc" throws NumberFormatException, which is
			// caught below, so set returns false; Boolean.valueOf gives false for any text but
			// "true" in any case.
			if (p.getPropertyType() == int.class)
				value = Integer.valueOf(text.trim());
			else if (p.getPropertyType() == boolean.class)
				value = Boolean.valueOf(text.trim());
			p.getWriteMethod().invoke(bean, value);
			firePropertyChange(p.getName(), old, value);
			return true;
		}
		catch (Exception e)
		{
			System.err.println(com.adventnet.utils.SnmpUtils.getString("Error : ") + " " + p.getName() + ": " + e);
			return false;
		}
	}
}

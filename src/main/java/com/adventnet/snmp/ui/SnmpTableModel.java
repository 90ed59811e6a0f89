/*
 * Lets an SnmpTable serve as a Swing TableModel. Events raised by the table go to the superclass
 * first, then to every TableModelListener registered here, translated into TableModelEvents.
 * Column classes are worked out in setTableOID from each column's MIB syntax and cached for
 * getColumnClass, which falls back to String.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTable;
import com.adventnet.snmp.beans.SnmpTableEvent;
import com.adventnet.snmp.mibs.MibNode;

import java.applet.Applet;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class SnmpTableModel extends SnmpTable implements TableModel
{
	/**
	 * One entry per column, set by setTableOID; null until then, and null for a column without a
	 * MIB node.
	 */
	Class[] columnClass;
	Vector tableModelListeners;
	/**
	 * Cached String class, shared by all instances.
	 */
	static Class stringClass;
	public SnmpTableModel()
	{
		super();
		tableModelListeners=new Vector();
	}
	
	public SnmpTableModel(Applet applet)
	{
		super(applet);
		tableModelListeners=new Vector();
	}
	
	protected void genTableEvent(SnmpTableEvent e)
	{
	    super.genTableEvent(e);
	    if(tableModelListeners.size()==0) return;
	    
		int column=e.getColumn();
	    
	    if(column==-1) column=-1;
		// Other types pass through unchanged.
		int type=e.getType();
		
		// Map the table event type to the TableModelEvent type
		if(type==SnmpTableEvent.INSERT)
			type=TableModelEvent.INSERT;
		else if(type==SnmpTableEvent.UPDATE)
			type=TableModelEvent.UPDATE;
		else if(type==SnmpTableEvent.DELETE)
			type=TableModelEvent.DELETE;
		
		// End-of-table events reach only the superclass, not the Swing listeners.
		if(e.isEndOfTable())
		  return;
		    
		// A column of -1 reaches listeners as TableModelEvent.ALL_COLUMNS, whose value is -1.
		TableModelEvent te=new TableModelEvent(this,e.getFirstRow(),
											 e.getLastRow(),column,type);
		
		Enumeration en=tableModelListeners.elements();
		while(en.hasMoreElements())
		    ((TableModelListener)en.nextElement()).tableChanged(te);
	}
	
	public void addTableModelListener(TableModelListener l)
	{
	    tableModelListeners.addElement(l);
	}
	
	public void removeTableModelListener(TableModelListener l)
	{
	    tableModelListeners.removeElement(l);
	}
	
	public void setTableOID(String oid) throws DataException
	{
	    super.setTableOID(oid);
	    
	    // Rebuilt after the superclass has taken the new OID, so its length matches the new column
	    // count.
	    columnClass=new Class[getColumnCount()];
	    for(int i=0;i<getColumnCount();i++)
	    {
			MibNode node=getColumnMibNode(i);
			if(node != null)
				columnClass[i]=BaseColumnClass.getColumnClass(node.getSyntax());
		}
	}
	public Class getColumnClass(int col)
	{
		try
		{
			if(columnClass!=null&&columnClass[col]!=null)
				return columnClass[col];
			else if(stringClass!=null)
			    return stringClass;
			else return stringClass=classForName("java.lang.String");
		}
		catch(Exception e)
		{
		    // Any failure, such as a column index outside columnClass, yields null instead of a
		    // class.
		    return null;
		}
		    
	}
	
	static Class classForName(String name)
	{
	    try
	    {
	        return Class.forName(name);
	    }
	    catch(ClassNotFoundException e)
	    {
	        // Turns the checked lookup failure into an error, so callers need no catch.
	        throw new NoClassDefFoundError(e.getMessage());
	    }
	}
}

package com.adventnet.snmp.beans;

import java.util.EventObject;

/**
 * A change of an SnmpTable: rows firstRow to lastRow (column, or -1 for whole rows) were
 * inserted (type 1), deleted (type 2) or updated (type 3). An end-of-table event closes a pass.
 */
public class SnmpTableEvent extends EventObject
{
	/**
	 * getType() returns one of these only if the caller passed one; the constructor stores any int
	 * without checking it.
	 */
	public static final int INSERT = 1;
	public static final int DELETE = 2;
	public static final int UPDATE = 3;

	Object data;
	int firstRow;
	int lastRow;
	int column;
	int type;
	/**
	 * Only the seven-argument constructor can set this, so events built with the six-argument one
	 * always report false.
	 */
	boolean endOfTable = false;

	public SnmpTableEvent(Object source, Object data, int firstRow, int lastRow, int column, int type)
	{
		super(source);
		this.data = data;
		this.firstRow = firstRow;
		this.lastRow = lastRow;
		this.column = column;
		this.type = type;
	}

	public SnmpTableEvent(Object source, Object data, int firstRow, int lastRow, int column, int type,
		boolean endOfTable)
	{
		// Delegates first so the shared fields are set in one place; this overload adds only
		// endOfTable.
		this(source, data, firstRow, lastRow, column, type);
		this.endOfTable = endOfTable;
	}

	/** The changed rows' data, as the table holds it (strings, SnmpVars or SnmpVarBinds), or null. */
	public Object getData()
	{
		return data;
	}

	public int getFirstRow()
	{
		return firstRow;
	}

	public int getLastRow()
	{
		return lastRow;
	}

	public int getColumn()
	{
		return column;
	}

	public int getType()
	{
		return type;
	}

	public boolean isEndOfTable()
	{
		return endOfTable;
	}
}

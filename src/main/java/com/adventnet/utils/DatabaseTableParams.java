package com.adventnet.utils;

/**
 * The name and the column names of a database table, in column order.
 */
public class DatabaseTableParams
{
	String tableName;
	String[] columnNames;

	public DatabaseTableParams(String tableName, String[] columnNames)
	{
		this.tableName = tableName;
		// The array is kept by reference, not copied, so later changes by the caller show through
		// here.
		this.columnNames = columnNames;
	}

	public String getTableName()
	{
		return tableName;
	}

	/** Returns the name of the column at the given index. */
	public String getColumnName(int index)
	{
		// An index outside the column array throws ArrayIndexOutOfBoundsException.
		return columnNames[index];
	}

	/** Returns the table's name for the column known under the given name. */
	public String getColumnName(String name)
	{
		// The match ignores case and returns the table's spelling, so "host" gives "HOST". A name
		// with no match is returned unchanged.
		for (int i = 0; i < columnNames.length; i++)
			if (columnNames[i].equalsIgnoreCase(name))
				return columnNames[i];
		return name;
	}
}

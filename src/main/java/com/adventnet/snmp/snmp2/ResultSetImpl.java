package com.adventnet.snmp.snmp2;

import java.sql.Types;

import org.h2.tools.SimpleResultSet;

/**
 * A ResultSet held in memory: the column names and the rows of string values of a query.
 * rows may be null when the query found no rows.
 */
public class ResultSetImpl extends SimpleResultSet
{
	public ResultSetImpl(String[] columnNames, String[][] rows)
	{
		if (columnNames != null)
			for (int i = 0; i < columnNames.length; i++)
				addColumn(columnNames[i], Types.VARCHAR, Integer.MAX_VALUE, 0);
		if (rows != null)
			for (int i = 0; i < rows.length; i++)
				addRow((Object[]) rows[i]);
	}
}

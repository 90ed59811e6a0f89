package com.adventnet.snmp.mibs.agent;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * The database link of a DATABASE-COMMAND: connects to the first URL of the list that answers
 * (loading the JDBC driver class when one is named) and runs statements; the rows of the last
 * query are a Vector of rows, each a Vector of its column values.
 */
public class JDBCAdapter
{
	private String[] urlList = null;
	private String driverName = null;
	private String userName = null;
	private String password = null;
	private Connection connection = null;
	private Vector rows = new Vector();

	public JDBCAdapter()
	{
	}

	public JDBCAdapter(String url, String driver, String user, String passwd)
	{
		if (url != null)
			urlList = new String[] { url };
		driverName = driver;
		userName = user;
		password = passwd;
	}

	public String[] getUrlList() { return urlList; }
	/**
	 * Each setter closes the open connection so that the next getConnection reconnects with the
	 * changed settings.
	 */
	public void setUrlList(String[] urls) { urlList = urls; close(); }
	public String getDriverName() { return driverName; }
	public void setDriverName(String driver) { driverName = driver; close(); }
	public String getUserName() { return userName; }
	public void setUserName(String user) { userName = user; close(); }
	public String getPassword() { return password; }
	public void setPassword(String passwd) { password = passwd; close(); }

	/** The rows of the last query; empty after a statement that is no query. */
	public Vector getRows()
	{
		return rows;
	}

	/**
	 * Reuses a connection that is still open; otherwise tries the URLs in list order and keeps the
	 * first that connects.
	 */
	synchronized Connection getConnection() throws SQLException
	{
		if (connection != null && !connection.isClosed())
			return connection;
		if (driverName != null && driverName.length() > 0)
		{
			try
			{
				// Loading the class lets the driver register itself with DriverManager; a null or
				// empty name skips this.
				Class.forName(driverName);
			}
			catch (ClassNotFoundException e)
			{
				throw new SQLException("JDBC driver " + driverName + " not found");
			}
		}
		if (urlList == null || urlList.length == 0)
			throw new SQLException("No database URL");
		SQLException last = null;
		for (int i = 0; i < urlList.length; i++)
		{
			try
			{
				connection = DriverManager.getConnection(urlList[i], userName, password);
				return connection;
			}
			catch (SQLException e)
			{
				last = e;
			}
		}
		// last is never null here, since the list is non-empty and each pass either returns or
		// records its failure, so the error of the final URL is thrown.
		throw last;
	}

	/** Runs a query or an update. */
	public synchronized void executeQuery(String sql) throws SQLException
	{
		// Cleared before connecting, so a failed connect or statement leaves no rows from an
		// earlier query.
		rows = new Vector();
		Statement stmt = getConnection().createStatement();
		try
		{
			// Only the first result is read, and only when it is a result set; an update leaves
			// rows empty.
			if (stmt.execute(sql))
			{
				ResultSet rs = stmt.getResultSet();
				ResultSetMetaData md = rs.getMetaData();
				int n = md.getColumnCount();
				while (rs.next())
				{
					Vector row = new Vector(n);
					for (int i = 1; i <= n; i++)
						row.addElement(rs.getObject(i));
					rows.addElement(row);
				}
				rs.close();
			}
		}
		finally
		{
			stmt.close();
		}
	}

	public synchronized void close()
	{
		try
		{
			if (connection != null)
				connection.close();
		}
		catch (SQLException e)
		{
		}
		// Cleared even when close fails, so the next call opens a fresh connection.
		connection = null;
	}
}

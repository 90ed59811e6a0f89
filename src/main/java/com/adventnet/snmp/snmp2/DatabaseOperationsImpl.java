/*
 * Stores SNMP engine and USM user rows in two tables. Each SQL string either goes to the SAS
 * client or runs over this object's own JDBC connection and statement. connectDB must run first;
 * it connects, then creates either table when a query on it fails. Queries come back as an
 * in-memory ResultSetImpl. The USM insert and update build SQL with '?' placeholders, which the
 * JDBC path binds to a PreparedStatement and the SAS path fills in as quoted literals.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.utils.DatabaseOperations;
import com.adventnet.utils.DatabaseTableParams;
import com.adventnet.utils.SnmpUtils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * The database operations of the SnmpAPI: through the SAS client when the API runs in an applet,
 * else over JDBC. Connecting creates the engine table (ENGINETABLE) and the USM table (USMTABLE)
 * when they do not exist yet.
 */
public class DatabaseOperationsImpl implements DatabaseOperations
{
	static final String[] ENGINE_COLUMNS = {"DBKEY", "HOST", "PORT", "ENGINENAME", "ENGINEID", "ENGINETIME", "ENGINEBOOTS"};
	/**
	 * VARCHAR lengths, parallel by index to ENGINE_COLUMNS; createTable walks the sizes and reads
	 * the name at the same index, so both arrays must keep the same length.
	 */
	static final int[] ENGINE_SIZES = {57, 50, 5, 50, 64, 10, 10};
	static final String[] USM_COLUMNS = {"DBKEY", "HOST", "PORT", "ENGINENAME", "ENGINEID", "USERNAME",
		"SECURITYLEVEL", "SECURITYNAME", "AUTHPROTOCOL", "AUTHPASSWORD", "AUTHKEY", "PRIVPROTOCOL",
		"PRIVPASSWORD", "PRIVKEY", "ENGINETIME", "ENGINEBOOTS", "LATESTRCVDENGTIME", "LOCALTIME"};
	/**
	 * VARCHAR lengths, parallel by index to USM_COLUMNS, 18 entries each.
	 */
	static final int[] USM_SIZES = {116, 50, 5, 50, 64, 50, 5, 50, 10, 50, 40, 10, 50, 32, 10, 10, 10, 30};

	/**
	 * Index 0 is the engine table and index 1 the USM table; getTableParams and the USM methods
	 * rely on this order.
	 */
	private DatabaseTableParams[] params = {
		new DatabaseTableParams("ENGINETABLE", ENGINE_COLUMNS),
		new DatabaseTableParams("USMTABLE", USM_COLUMNS)};
	/**
	 * When non-null, every database call is forwarded to it, and connection and stmt stay null.
	 */
	private SASClient sasclient;
	private Connection connection;
	private Statement stmt;

	public DatabaseOperationsImpl(SASClient sasclient)
	{
		this.sasclient = sasclient;
	}

	public synchronized void connectDB(String driver, String url, String user, String password) throws SQLException, ClassNotFoundException
	{
		if (sasclient != null) {
			sasclient.connectDB(driver, url, user, password);
		} else {
			Class.forName(driver);
			connection = DriverManager.getConnection(url, user, password);
			SnmpAPI.debugPrintHigh(SnmpUtils.getString("Connection has been established"));
			stmt = connection.createStatement();
		}
		// Runs on both paths, so the tables are checked through whichever path is connected.
		createTable(params[0], ENGINE_SIZES);
		createTable(params[1], USM_SIZES);
	}

	/**
	 * Creates the table unless a query on it succeeds.
	 */
	void createTable(DatabaseTableParams table, int[] sizes) throws SQLException
	{
		// The probe query decides: any SQLException is taken as a missing table.
		try {
			queryDB("SELECT * FROM " + table.getTableName());
			return;
		} catch (SQLException ex) {
		}
		// For the engine table this builds "CREATE TABLE ENGINETABLE (DBKEY VARCHAR(57) PRIMARY
		// KEY, HOST VARCHAR(50), ..., ENGINEBOOTS VARCHAR(10))".
		StringBuffer sql = new StringBuffer("CREATE TABLE ").append(table.getTableName()).append(" (");
		for (int i = 0; i < sizes.length; i++) {
			sql.append(i == 0 ? "" : ", ").append(table.getColumnName(i)).append(" VARCHAR(").append(sizes[i]).append(")");
			if (i == 0)
				sql.append(" PRIMARY KEY");
		}
		updateDB(sql.append(")").toString());
	}

	public Connection getDBConnection()
	{
		return connection;
	}

	public synchronized void closeDB() throws SQLException
	{
		if (sasclient != null) {
			sasclient.closeDB();
		} else if (connection != null) {
			connection.close();
			// Once cleared, queryDB and updateDB throw "Database not connected" until connectDB
			// runs again.
			connection = null;
			stmt = null;
		}
	}

	/**
	 * Runs the query and returns its rows copied into memory.
	 */
	public synchronized ResultSet queryDB(String query) throws SQLException
	{
		if (sasclient != null)
			return sasclient.queryDB(query);
		if (stmt == null)
			throw new SQLException(SnmpUtils.getString("Database not connected"));
		// JDBC columns are 1-based, hence i + 1 below; every value is read as a String.
		ResultSet rs = stmt.executeQuery(query);
		ResultSetMetaData mdata = rs.getMetaData();
		String[] cols = new String[mdata.getColumnCount()];
		for (int i = 0; i < cols.length; i++)
			cols[i] = mdata.getColumnName(i + 1);
		Vector rows = new Vector();
		while (rs.next()) {
			String[] row = new String[cols.length];
			for (int i = 0; i < cols.length; i++)
				row[i] = rs.getString(i + 1);
			rows.addElement(row);
		}
		rs.close();
		// With no rows tuples stays null, and ResultSetImpl then holds only the column names.
		String[][] tuples = null;
		if (rows.size() > 0) {
			tuples = new String[rows.size()][];
			rows.copyInto(tuples);
		}
		return new ResultSetImpl(cols, tuples);
	}

	public synchronized int updateDB(String query) throws SQLException
	{
		if (sasclient != null)
			return sasclient.updateDB(query);
		if (stmt == null)
			throw new SQLException(SnmpUtils.getString("Database not connected"));
		return stmt.executeUpdate(query);
	}

	public DatabaseTableParams getTableParams(int table)
	{
		return params[table];
	}

	public synchronized void addUSMEntryInDB(String[] usmValues) throws SQLException
	{
		// One placeholder per USM column, 18 in all.
		StringBuffer sql = new StringBuffer("INSERT INTO " + params[1].getTableName() + " VALUES (?");
		for (int i = 1; i < USM_COLUMNS.length; i++)
			sql.append(",?");
		if (sasclient != null)
		{
			sasclient.updateDB(fillIn(sql.append(")").toString(), usmValues));
			return;
		}
		java.sql.PreparedStatement ps = preparedStatement(sql.append(")").toString());
		try
		{
			// usmValues must hold at least USM_COLUMNS.length values in column order, else this
			// throws ArrayIndexOutOfBoundsException.
			for (int i = 0; i < USM_COLUMNS.length; i++)
				ps.setString(i + 1, usmValues[i]);
			ps.executeUpdate();
		}
		finally
		{
			// Closed in finally, so the statement is released even when executeUpdate throws.
			ps.close();
		}
	}

	public synchronized int updateUSMTableDB(java.util.Map usmValues, boolean isAuthKeyUpdate, boolean isAuthPrivKeyUpdate) throws SQLException
	{
		String[][] columns;
		// Each pair is a column name and the usmValues key that supplies its value: AUTHKEY alone,
		// AUTHKEY and PRIVKEY, or the full set.
		if (isAuthKeyUpdate)
			columns = new String[][] {{"AUTHKEY", "authKey"}};
		else if (isAuthPrivKeyUpdate)
			columns = new String[][] {{"AUTHKEY", "authKey"}, {"PRIVKEY", "privKey"}};
		else
			columns = new String[][] {{"SECURITYLEVEL", "securityLevel"}, {"AUTHPROTOCOL", "authProtocol"},
				{"AUTHPASSWORD", "authPassword"}, {"AUTHKEY", "authKey"}, {"PRIVPROTOCOL", "privProtocol"},
				{"PRIVPASSWORD", "privPassword"}, {"PRIVKEY", "privKey"}, {"ENGINETIME", "engineTime"},
				{"ENGINEBOOTS", "engineBoots"}, {"LATESTRCVDENGTIME", "latestReceivedTime"},
				{USM_COLUMNS[USM_COLUMNS.length - 1], "localTime"}};
		StringBuffer sql = new StringBuffer("UPDATE " + params[1].getTableName() + " SET ");
		for (int i = 0; i < columns.length; i++)
			sql.append(i == 0 ? "" : ", ").append(columns[i][0]).append(" = ?");
		if (sasclient != null)
		{
			// One more slot than columns, for the dbKey bound to the WHERE placeholder.
			String[] values = new String[columns.length + 1];
			for (int i = 0; i < columns.length; i++)
				values[i] = (String)usmValues.get(columns[i][1]);
			values[columns.length] = (String)usmValues.get("dbKey");
			// With isAuthKeyUpdate this sends "UPDATE USMTABLE SET AUTHKEY = ? WHERE DBKEY = ?"
			// with both placeholders filled in.
			return sasclient.updateDB(fillIn(sql.append(" WHERE DBKEY = ?").toString(), values));
		}
		java.sql.PreparedStatement ps = preparedStatement(sql.append(" WHERE DBKEY = ?").toString());
		try
		{
			for (int i = 0; i < columns.length; i++)
				ps.setString(i + 1, (String)usmValues.get(columns[i][1]));
			ps.setString(columns.length + 1, (String)usmValues.get("dbKey"));
			return ps.executeUpdate();
		}
		finally
		{
			ps.close();
		}
	}

	private java.sql.PreparedStatement preparedStatement(String sql) throws SQLException
	{
		// Prepared statements use connection, not stmt.
		if (connection == null)
			throw new SQLException(SnmpUtils.getString("Database not connected"));
		return connection.prepareStatement(sql);
	}

	private static String fillIn(String sql, String[] values)
	{
		StringBuffer out = new StringBuffer();
		int v = 0;
		// Each '?' takes the next value in order, so values must hold one entry per placeholder. A
		// null value becomes NULL, and any other value is quoted with its single quotes doubled,
		// e.g. O'Hara becomes 'O''Hara'. A '?' inside a value is copied as is, not taken as a
		// placeholder.
		for (int i = 0; i < sql.length(); i++) {
			char c = sql.charAt(i);
			if (c != '?') {
				out.append(c);
				continue;
			}
			String value = values[v++];
			if (value == null) {
				out.append("NULL");
				continue;
			}
			out.append('\'').append(value.replace("'", "''")).append('\'');
		}
		return out.toString();
	}

	/** Passwords and keys are stored encrypted by StringEncrypter. */
	public boolean isPasswordEncryptionNeeded()
	{
		return true;
	}
}

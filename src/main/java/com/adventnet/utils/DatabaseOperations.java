package com.adventnet.utils;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The database operations through which the v3 tables (engine table, USM table) are stored
 * when the SnmpAPI's database flag is set.
 */
public interface DatabaseOperations
{
	/**
	 * driver is the JDBC driver class name, and ClassNotFoundException is thrown when that class
	 * cannot be loaded.
	 */
	public void connectDB(String driver, String url, String user, String password) throws SQLException, ClassNotFoundException;

	public void closeDB() throws SQLException;

	public ResultSet queryDB(String query) throws SQLException;

	public int updateDB(String query) throws SQLException;

	/**
	 * Returns the table and column names of a v3 table: 0 the engine table, 1 the USM table.
	 */
	public DatabaseTableParams getTableParams(int table);

	/**
	 * Whether passwords and keys are stored encrypted (StringEncrypter).
	 */
	public boolean isPasswordEncryptionNeeded();

	/**
	 * Adds a row to the USM table: the 18 values in the order of its columns (DBKEY, HOST, PORT,
	 * ENGINENAME, ENGINEID, USERNAME, SECURITYLEVEL, SECURITYNAME, AUTHPROTOCOL, AUTHPASSWORD,
	 * AUTHKEY, PRIVPROTOCOL, PRIVPASSWORD, PRIVKEY, ENGINETIME, ENGINEBOOTS, LATESTRCVDENGTIME,
	 * local time).
	 */
	public void addUSMEntryInDB(String[] usmValues) throws SQLException;

	/**
	 * Updates the USM table row of usmValues' "dbKey": only "authKey" when isAuthKeyUpdate, "authKey"
	 * and "privKey" when isAuthPrivKeyUpdate, else securityLevel, authProtocol, authPassword,
	 * authKey, privProtocol, privPassword, privKey, engineTime, engineBoots, latestReceivedTime and
	 * localTime. Returns the number of rows updated.
	 */
	public int updateUSMTableDB(java.util.Map usmValues, boolean isAuthKeyUpdate, boolean isAuthPrivKeyUpdate) throws SQLException;
}

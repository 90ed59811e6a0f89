/*
 * Keeps known SNMPv3 engines in a Hashtable keyed by SnmpEngineEntry.getHashKey and, when the
 * database flag is set, mirrors them into ENGINETABLE through DatabaseOperations with SQL built as
 * strings. With the flag on, getEntry answers from the database, while adds and removals touch
 * both stores. readFromDatabase and writeToDatabase copy all entries between the two, and
 * serialize and deSerialize save the Hashtable to EngineEntry.ser in the working directory.
 * setDBOperations must be called before any database path runs.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.management.transport.TransportException;
import com.adventnet.utils.DatabaseOperations;
import com.adventnet.utils.DatabaseTableParams;
import com.adventnet.utils.SnmpUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

public class SnmpEngineTable implements Serializable {

	Hashtable engineTable = new Hashtable();
	private String queryString = "";
	final static String serEngineFileName = "EngineEntry.ser";
	DatabaseOperations dbOps = null;
	DatabaseTableParams engParams = null;
	boolean dBaseFlag = false;
	/**
	 * Static, so the SAS client set through any table is used by getKey for every table.
	 */
	static SASClient sasclient = null;

	SnmpEngineTable() {
	}

	// Doubles single quotes so the value can sit inside a quoted SQL literal
	static String quote(Object value) {
		// For example a'b becomes a''b, and null becomes the text null.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Adds an engine not yet present, or refreshes the database row of one already present; with
	 * the database on, presence is checked against the database only. Without the database a
	 * duplicate returns false and the stored entry is not replaced.
	 */
	public boolean addEntry(SnmpEngineEntry engine) {
		SnmpEngineEntry e = null;
		Object key = engine.getHashKey();
		if (!engine.transportProvider) {
			e = getEntry(engine.remoteHost, engine.remotePort);
		} else {
			e = getEntry(engine.engineName, -1);
		}
		// A key equal to the text "null" is never stored and falls into the update branch.
		if ((e == null) && !key.equals("null")) {
			this.engineTable.put(key, engine);
			if (dBaseFlag) {
				return this.addEntry(engine, key);
			}
			return true;
		} else {
			if (dBaseFlag) {
				byte[] id = engine.engineID;
				String idStr = "";
				if (id != null) {
					idStr = SnmpEngineTable.getByteString(engine.engineID, 0,
							engine.engineID.length);
				}
				// Rewrites the ID, the extrapolated engine time and the boots of the row with this
				// key; returns true only when no SQLException is raised.
				queryString = (new StringBuffer("UPDATE ENGINETABLE SET ENGINEID = '"))
						.append(idStr).append("', ENGINETIME = '").append(
								engine.getEngineTime()).append(
								"', ENGINEBOOTS = '").append(
								engine.getEngineBoots()).append(
								"' WHERE DBKEY = '").append(quote(key)).append("'")
						.toString();
				try {
					dbOps.updateDB(queryString);
					return true;
				} catch (SQLException sqle) {
				}
			}
		}
		return false;
	}

	private boolean addEntry(SnmpEngineEntry engine, Object key) {
		// The INSERT is positional, so the table's columns must run key, host, port, engine name,
		// engine ID, engine time, boots in this order.
		String[] eValues = new String[7];
		eValues[0] = (String) key;
		eValues[1] = engine.remoteHost;
		eValues[2] = String.valueOf(engine.remotePort);
		eValues[3] = engine.engineName;
		byte[] id = engine.engineID;
		if (id != null) {
			eValues[4] = SnmpEngineTable.getByteString(engine.engineID, 0,
					engine.engineID.length);
		} else {
			eValues[4] = "";
		}
		eValues[5] = String.valueOf(engine.getEngineTime());
		eValues[6] = String.valueOf(engine.getEngineBoots());
		try {
			insertValues(eValues);
			return true;
		} catch (SQLException sqle) {
		}
		return false;
	}

	public void deSerialize() {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(serEngineFileName);
			ObjectInputStream ois = new ObjectInputStream(fis);
			// Replaces the whole map; on any failure it is logged and the current map stays as it
			// was.
			engineTable = (Hashtable) ois.readObject();
		} catch (Exception e) {
			SnmpAPI.debugPrintHigh(SnmpUtils
					.getString("Exception occured during deSerialization"));
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException io) {
				}
			}
		}
	}

	/**
	 * Two lowercase hex digits per byte, e.g. {0x0A, 0xFF} gives "0aff"; a null or empty array or
	 * an out-of-range offset or length gives "".
	 */
	static String getByteString(byte[] mpModelData, int off, int len) {
		if (mpModelData == null) {
			return "";
		}
		if ((off < 0) || (off >= mpModelData.length)) {
			return "";
		}
		if ((len < 0) || (len > (mpModelData.length - off))) {
			return "";
		}
		StringBuffer temp = new StringBuffer();
		for (int i = off; i < (off + len); i++) {
			int mpModelVal = mpModelData[i] & 0xFF;
			if (mpModelVal < 0x10) {
				temp.append("0");
			}
			temp.append(Integer.toHexString(mpModelVal));
		}
		return temp.toString();
	}

	/**
	 * Inverse of getByteString: "0aff" gives {10, -1}; null, empty, odd-length or non-hex text
	 * gives an empty array.
	 */
	private byte[] getBytes(String data) {
		if (data == null) {
			return new byte[0];
		}
		int len = data.length();
		if ((len == 0) || ((len % 2) != 0)) {
			return new byte[0];
		}
		int size = len / 2;
		byte[] val = new byte[size];
		for (int i = 0; i < len; i += 2) {
			String temp = data.substring(i, i + 2);
			int tInt = -1;
			try {
				tInt = Integer.parseInt(temp, 16);
				val[i / 2] = (byte) (tInt & 0xFF);
			} catch (NumberFormatException nfe) {
				return new byte[0];
			}
		}
		return val;
	}

	public SnmpEngineEntry getEntry(String val, int port) {
		SnmpEngineEntry e = null;
		Object key = null;
		// Port -1 selects lookup by engine name instead of host and port.
		if (port != -1) {
			key = getKey(val, port);
		} else {
			key = SnmpEngineEntry.getKey(val);
		}
		if (!dBaseFlag) {
			e = (SnmpEngineEntry) engineTable.get(key);
			return e;
		} else {
			// Each call builds a new entry from the first matching row, so changes to a returned
			// entry do not reach later lookups; an SQL error gives null.
			queryString = (new StringBuffer(
					"SELECT * FROM ENGINETABLE WHERE DBKEY = '")).append(quote(key))
					.append("'").toString();
			ResultSet rs = null;
			try {
				rs = (dbOps).queryDB(queryString);
				if (!rs.next()) {
					return null;
				}
				e = getEntry(rs);
			} catch (SQLException sqle) {
				return null;
			}
		}
		return e;
	}

	/**
	 * Text columns reading null or NULL count as absent. PORT -1 marks a named engine read from
	 * ENGINENAME; otherwise HOST and PORT are used. A missing identity gives null, a missing ID an
	 * empty array, missing time or boots 0, and non-numeric number text throws
	 * NumberFormatException.
	 */
	private SnmpEngineEntry getEntry(ResultSet rs) throws SQLException {
		SnmpEngineEntry e = null;
		String host = "";
		String port = rs.getString("PORT"); // No I18N
		if ((port == null) || port.equals("null") || port.equals("NULL")) {
			return null;
		}
		if (!port.equals("-1")) {
			host = rs.getString("HOST"); // No I18N
			if ((host == null) || host.equals("null") || host.equals("NULL")) {
				return null;
			}
			e = new SnmpEngineEntry(host, Integer.parseInt(port));
		} else {
			host = rs.getString("ENGINENAME"); // No I18N
			if ((host == null) || host.equals("null") || host.equals("NULL")) {
				return null;
			}
			e = new SnmpEngineEntry(host);
		}
		String id = rs.getString("ENGINEID");
		if ((id != null) && !id.equals("null") && !id.equals("NULL")) {
			byte[] eId = getBytes(id);
			e.setEngineID(eId);
		} else {
			e.setEngineID(new byte[0]);
		}

		String engineTime = rs.getString("ENGINETIME");
		if ((engineTime != null) && !engineTime.equals("null")
				&& !engineTime.equals("NULL")) {
			// setEngineTime stamps the current time, so engine time counts on from the moment the
			// row is read.
			e.setEngineTime(Integer.parseInt(engineTime));
		} else {
			e.setEngineTime(0);
		}

		String engineBoots = rs.getString("ENGINEBOOTS");
		if ((engineBoots != null) && !engineBoots.equals("null")
				&& !engineBoots.equals("NULL")) {
			e.setEngineBoots(Integer.parseInt(engineBoots));
		} else {
			e.setEngineBoots(0);
		}
		return e;
	}

	public Enumeration getEnumeration() {
		return engineTable.elements();
	}

	void insertValues(String[] vArr) throws SQLException {
		int size = vArr.length;
		String strVals = "";
		for (int i = 0; i < size; i++) {
			// Each value is escaped and quoted, then the trailing comma is cut, e.g. {"a","b"}
			// gives VALUES('a','b' ).
			strVals = (new StringBuffer(String.valueOf(strVals)))
					.append("'").append(quote(vArr[i])).append("',").toString();
		}
		strVals = strVals.substring(0, strVals.length() - 1);
		String insertString = (new StringBuffer(
				"INSERT INTO ENGINETABLE VALUES(")).append(strVals).append(
				" )").toString();
		(dbOps).updateDB(insertString);
	}

	public boolean isV3DatabaseFlag() {
		return dBaseFlag;
	}

	public void readFromDatabase() throws SQLException {
		String qString = "SELECT * FROM ENGINETABLE";
		ResultSet rs = null;
		rs = (dbOps).queryDB(qString);
		// Rows that do not form an entry are skipped; a row whose key is already in the map
		// replaces that entry.
		while (rs.next()) {
			SnmpEngineEntry e = getEntry(rs);
			if (e != null) {
				engineTable.put(e.getHashKey(), e);
			}
		}
	}

	public void removeEntry(SnmpEngineEntry e) {
		Object key = e.getHashKey();
		engineTable.remove(key);
		if (dBaseFlag) {
			// SQL failures are ignored, so the row can remain after the map entry is gone.
			try {
				queryString = (new StringBuffer(
						"DELETE FROM ENGINETABLE WHERE DBKEY = '")).append(quote(key))
						.append("'").toString();
				(dbOps).updateDB(queryString);
			} catch (SQLException se) {
			}
		}
	}

	/**
	 * The row is matched on DBKEY using the same key as the in-memory table, which holds the
	 * resolved address or the engine name.
	 */
	public void removeEntry(String host, int port) {
		Object key = null;
		if (port != -1) {
			key = getKey(host, port);
		} else {
			key = SnmpEngineEntry.getKey(host);
		}
		engineTable.remove(key);
		if (dBaseFlag) {
			try {
				queryString = (new StringBuffer(
						"DELETE FROM ENGINETABLE WHERE DBKEY = '")).append(quote(key))
						.append("'").toString();
				(dbOps).updateDB(queryString);
			} catch (SQLException se) {
			}
		}
	}

	public void serialize() {
		try {
			FileOutputStream engineTFile = new FileOutputStream(
					serEngineFileName);
			ObjectOutputStream osw = new ObjectOutputStream(engineTFile);
			osw.writeObject(engineTable);
			osw.flush();
			osw.close();
		} catch (IOException ioe) {
			SnmpAPI.debugPrintHigh(SnmpUtils
					.getString("Exception occured during serialization"));
		}
	}

	void setDBOperations(DatabaseOperations dbOper) {
		this.dbOps = dbOper;
		// Caches the parameters of the first table; a null argument clears both fields.
		engParams = (dbOper == null) ? null : dbOper.getTableParams(0);
	}

	DatabaseOperations getDbOps() {
		return dbOps;
	}

	void setSASClient(SASClient sas) {
		sasclient = sas;
	}

	/**
	 * The key of a remote engine: its IP address (resolved on the SAS host when the API runs
	 * through one) and port, e.g. "127.0.0.1##161".
	 */
	static Object getKey(String host, int port) {
		String tempHost = null;
		try {
			tempHost = (sasclient == null) ? InetAddress.getByName(host).getHostAddress()
					: sasclient.getHostAddress(host, 2000);
		} catch (UnknownHostException unx) {
		} catch (SecurityException unx) {
		} catch (TransportException tex) {
		}
		// When resolution fails, the name goes into the key as given.
		if (tempHost != null) {
			host = tempHost;
		}
		return host + "##" + port;
	}

	public void setNullTable() {
		// Clears only the in-memory map; database rows stay.
		engineTable.clear();
	}

	public void setV3DatabaseFlag(boolean dflag) {
		this.dBaseFlag = dflag;
	}

	public void writeToDatabase() {
		Enumeration eList = getEnumeration();
		while (eList.hasMoreElements()) {
			SnmpEngineEntry e = (SnmpEngineEntry) eList.nextElement();
			Object key = e.getHashKey();
			// Inserts every in-memory entry as a new row; a failing insert is skipped and the loop
			// goes on.
			this.addEntry(e, key);
		}
	}

}

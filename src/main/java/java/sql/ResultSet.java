/*
 * Minimal row cursor: call next to advance, then read column values as strings by name or index.
 */
package java.sql;

public interface ResultSet{
	public String getString(String cName) throws SQLException;
	public String getString(int cIndex) throws SQLException;
	public boolean next() throws SQLException;

}

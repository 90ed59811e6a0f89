/*
 * Checked exception holding only a message, declared by every ResultSet method.
 */
package java.sql;

public class SQLException extends Exception{
	public SQLException(String something){
		super(something);
	}
}

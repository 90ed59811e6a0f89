package com.adventnet.snmp.mibs;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * An object group whose member names are read from the module's OGNGNTTABLE by OID.
 */
class JdbcObjectGroup{
	String queryString=null,moduleName=null,oid=null;
	ResultSet rs=null;
	String tableName="";
	JdbcMibOperations jMibOps=null;
	JdbcObjectGroup(String moduleName,String oid,JdbcMibOperations jMibOps){
		this.moduleName=moduleName;
		this.oid=oid;
		this.jMibOps=jMibOps;
		tableName=this.jMibOps.getTableName(this.moduleName);	
		}
		/**
		  * Returns the objects of this ObjectGroup as a vector of strings.
		  *@return A vector of strings containing the objects of this Object Group, or null if none is found.
		  */
	public Vector getObjects(){
		// This stays null when no row matches or the query fails. A matching row with an empty
		// list gives an empty vector instead.
		Vector objects=null;
		try{
			queryString=new StringBuffer("SELECT NAME FROM ").append(tableName).
			append("OGNGNTTABLE WHERE OID ='").append(oid).append("'").toString();
			rs=jMibOps.executeQuery(queryString);
			if(rs.next()){
				objects=new Vector();
				// The same "[a, b]" list form as the trap variables: brackets, commas and spaces
				// all split names.
				StringTokenizer sTfields=new StringTokenizer(rs.getString("NAME"),"[, ]");
				while(sTfields.hasMoreTokens()) objects.addElement(sTfields.nextToken());	
				return objects;
				}
			}catch(SQLException sqlException){
			 sqlException.printStackTrace();
			}
			return objects;
	}	

}

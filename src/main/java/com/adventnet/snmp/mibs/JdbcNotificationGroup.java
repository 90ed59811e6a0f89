/*
 * Fetches the notification names of one group by OID from the module's OGNGNTTABLE. It uses the
 * shared JdbcMibOperations query helper, with the table prefix fixed in the constructor.
 */
package com.adventnet.snmp.mibs;

import java.sql.ResultSet;
import java.sql.SQLException;

class JdbcNotificationGroup{
	String moduleName=null,name=null,oid=null;
	String queryString=null;
	ResultSet rs=null;
	JdbcMibOperations jMibOps=null;
	String tableName="";
	JdbcNotificationGroup(){
		}
	JdbcNotificationGroup(String moduleName,String name, String oid,JdbcMibOperations jMibOps){
		this.moduleName=moduleName;
		this.name=name;
		this.oid=oid;
		this.jMibOps=jMibOps;
		tableName=this.jMibOps.getTableName(this.moduleName);
	}
/**
  * Returns the name of the notification groups relating to this notification group
  *@return A String containing bunch of notification names
  */
public String getNotificationNames(){
try {
	queryString=new StringBuffer("SELECT NAME FROM ").append(tableName).append("OGNGNTTABLE WHERE OID='").
	append(oid).append("'").toString();
	rs=jMibOps.executeQuery(queryString);
	if(rs.next()){
		String noftnNames=rs.getString("NAME");
		// Drops the first and last characters of the stored text, so "[a, b]" becomes "a, b".
		return noftnNames.substring(1,noftnNames.length()-1);
		}
	}catch(SQLException sqlException){
	 sqlException.printStackTrace();
	}
	// Reached when no row matches or the query throws.
	return "";
}
}

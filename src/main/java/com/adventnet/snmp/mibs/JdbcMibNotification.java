package com.adventnet.snmp.mibs;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The objects of a NOTIFICATION-TYPE stored in the database (OGNGNTTABLE), and the product
 * release of an AGENT-CAPABILITIES (ACMCTABLE).
 */
class JdbcMibNotification {
	String moduleName=null,name=null,oid=null;
	String tableName="";
	String queryString=null;
	ResultSet rs=null;
	JdbcMibOperations jMibOps=null;

	JdbcMibNotification(String moduleName,String name,String oid,JdbcMibOperations jOps){
		this.moduleName=moduleName;
		this.name=name;
		this.oid=oid;
		this.jMibOps=jOps;
		// The prefix is looked up once here, so both queries below use the module's table prefix
		// as it stood when this object was built.
		tableName=jMibOps.getTableName(moduleName);
	}

	/**
	 * Returns the OBJECTS of this notification, or null if none is found.
	 */
	public Vector getObjects(){
		Vector objects=null;
		try{
			queryString=new StringBuffer("SELECT NAME FROM ").append(tableName).
			append("OGNGNTTABLE WHERE OID =?").toString();
			rs=jMibOps.executeQuery(queryString,oid);
			if(rs.next()){
				objects=new Vector();
				// Each of '[', ',', ' ' and ']' is a separate delimiter, so a stored "[ifIndex,
				// ifDescr]" yields ifIndex and ifDescr. A row holding only delimiters gives an
				// empty vector, not null.
				StringTokenizer sTfields=new StringTokenizer(rs.getString("NAME"),"[, ]");
				while(sTfields.hasMoreTokens()) objects.addElement(sTfields.nextToken());
			}
		}catch(SQLException sqlException){
			sqlException.printStackTrace();
		}
		return objects;
	}

	/**
	 * Returns the PRODUCT-RELEASE, or null if this node has none.
	 */
	public String getProductRelease(){
		try{
			queryString=new StringBuffer("SELECT PDTREL FROM ").append(tableName).
			append("ACMCTABLE WHERE OID =?").toString();
			rs=jMibOps.executeQuery(queryString,oid);
			if(rs.next()){
				String rel=rs.getString("PDTREL");
				// A stored text "null" counts as no release, the same as an SQL NULL or no row.
				if(rel!=null && !rel.equals("null")) return rel;
			}
		}catch(SQLException sqlException){
			sqlException.printStackTrace();
		}
		return null;
	}
}

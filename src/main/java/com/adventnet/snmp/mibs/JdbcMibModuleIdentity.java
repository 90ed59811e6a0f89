/*
 * Reads the MODULE-IDENTITY of one module from its database tables when constructed. getTableName
 * gives the module's table prefix, and readRow fetches the MODULEIDTYTABLE row whose MODIDTYNAME
 * equals name and sets the fields that the getters return. When no row matches or the query fails,
 * every string getter returns null and getRevisionItems returns an empty table. An SQLException is
 * printed, not thrown.
 */
package com.adventnet.snmp.mibs;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * The MODULE-IDENTITY of a module stored in the database: one row of its MODULEIDTYTABLE.
 * REVITEM holds the revisions as "revision+description" items joined by '@'.
 */
class JdbcMibModuleIdentity {
	String moduleName=null,name=null;
	String tableName="";
	String queryString=null;
	ResultSet rs=null;
	JdbcMibOperations jMibOps=null;
	String lastUpdated,organization,contactInfo,description;
	/**
	 * Maps each revision string to its description; readRow fills it.
	 */
	Hashtable revisionItems=new Hashtable();

	JdbcMibModuleIdentity(String moduleName,String name,JdbcMibOperations jOps){
		this.moduleName=moduleName;
		this.name=name;
		this.jMibOps=jOps;
		tableName=jMibOps.getTableName(moduleName);
		readRow();
	}

	private void readRow(){
		try {
			queryString=new StringBuffer("SELECT LUPDATED,ORG,CONTINFO,DESCR,REVITEM FROM ").append(tableName).
			append("MODULEIDTYTABLE WHERE MODIDTYNAME=?").toString();
			rs=jMibOps.executeQuery(queryString,name);
			// Only the first matching row is used.
			if(rs.next()){
				lastUpdated=rs.getString("LUPDATED");
				organization=rs.getString("ORG");
				contactInfo=rs.getString("CONTINFO");
				description=rs.getString("DESCR");
				String revs=rs.getString("REVITEM");
				// A null column counts as no revisions. MIBParser.store writes an empty revision
				// list as "null", which has no '+' and is skipped below. From "r1+d1@r2+d2@" the
				// items are "r1+d1" and "r2+d2", giving r1 to d1 and r2 to d2.
				StringTokenizer items=new StringTokenizer(revs==null?"":revs,"@");
				while(items.hasMoreTokens()){
					String item=items.nextToken();
					int plus=item.indexOf('+');
					// The split is at the first '+', so any later '+' stays in the description. An
					// item without '+' is dropped, and a repeated revision keeps the last
					// description.
					if(plus!=-1) revisionItems.put(item.substring(0,plus),item.substring(plus+1));
				}
			}
		}catch(SQLException sqlException){
			sqlException.printStackTrace();
		}
	}

	public String getLastUpdated(){
		return lastUpdated;
	}

	public String getOrganization(){
		return organization;
	}

	public String getContactInfo(){
		return contactInfo;
	}

	public String getDescription(){
		return description;
	}

	/**
	 * Returns the revisions, each mapped to its description.
	 */
	public Hashtable getRevisionItems(){
		return revisionItems;
	}
}

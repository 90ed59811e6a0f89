/*
 * Loads the SUPPORTS data of one AGENT-CAPABILITIES node from the module's database tables, in the
 * form MIBParser.store writes them, as soon as it is constructed. The constructor gets the
 * module's table prefix from JdbcMibOperations.getTableName. readRows then runs two queries keyed
 * by the node name. One ACMTABLE row gives the supported module and the included groups, and each
 * matching ACVTABLE row adds one entry to every per-variation vector, so index i means the same
 * variation in all of them. An SQLException is printed, and whatever was read up to that point
 * stays.
 */
package com.adventnet.snmp.mibs;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The SUPPORTS clauses of an AGENT-CAPABILITIES stored in the database: ACMTABLE gives the
 * supported module, its INCLUDES and its VARIATION names; ACVTABLE one row per VARIATION.
 */
class JdbcAgentCapabilitiesModule extends AgentCapabilitiesModule {
	/**
	 * moduleName selects the table prefix; name is the AGENT-CAPABILITIES node name that both
	 * queries match against ACMNAME.
	 */
	String moduleName=null,name=null;
	/**
	 * Prefix of this module's tables, put in front of ACMTABLE and ACVTABLE.
	 */
	String tableName="";
	String queryString=null;
	ResultSet rs=null;
	JdbcMibOperations jMibOps=null;

	JdbcAgentCapabilitiesModule(String moduleName,String name,JdbcMibOperations jOps){
		this.moduleName=moduleName;
		this.name=name;
		this.jMibOps=jOps;
		// Must be set before readRows, which builds both queries from it.
		tableName=jMibOps.getTableName(moduleName);
		groups=new Vector();
		variation=new Vector();
		readRows();
	}

	private void readRows(){
		try{
			queryString=new StringBuffer("SELECT SUPPORTS,ACVINCLUDES FROM ").append(tableName).
			append("ACMTABLE WHERE ACMNAME=?").toString();
			rs=jMibOps.executeQuery(queryString,name);
			// Only the first matching row is read; when there is none, supports is left as it was
			// and groups stays empty.
			if(rs.next()){
				supports=rs.getString("SUPPORTS");
				// '[', ',' and ' ' are all delimiters, so a stored list such as "[ifGroup,
				// ipGroup]" yields ifGroup and ipGroup.
				StringTokenizer st=new StringTokenizer(rs.getString("ACVINCLUDES"),"[, ]");
				while(st.hasMoreTokens()) groups.addElement(st.nextToken());
			}
			queryString=new StringBuffer("SELECT * FROM ").append(tableName).
			append("ACVTABLE WHERE ACMNAME=?").toString();
			rs=jMibOps.executeQuery(queryString,name);
			while(rs.next()){
				variation.addElement(rs.getString("ACVNAME"));
				acSyntax.addElement(rs.getString("SYNT"));
				acWriteSyntax.addElement(rs.getString("WRITESYNT"));
				String access=rs.getString("ACCSS");
				// MIBParser.store writes "null" for a variation without ACCESS; that value is
				// turned into "".
				acAccess.addElement(access.equals("null")?"":access);
				String objs=rs.getString("CREAOBJ");
				// CREAOBJ holds a bracketed list. The brackets are cut off and each comma gets a
				// space before it, so "[a, b]" becomes "a , b" and "[]" becomes "".
				creationRequires.addElement(objs.substring(1,objs.length()-1).replace(",", " ,"));
				acDefval.addElement(rs.getString("DEFVAL"));
				variationDescription.addElement(rs.getString("DESCR"));
			}
		}catch(SQLException sqlException){
			sqlException.printStackTrace();
		}
	}
}

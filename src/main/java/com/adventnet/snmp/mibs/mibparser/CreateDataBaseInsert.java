/*
 * Builds and fills a per-module set of database tables for parsed MIB data, and removes them
 * again. Each module gets a prefix of the form MODULE<n>, and its tables are named prefix plus a
 * name from tableNames, with the columns listed at the same index in fieldNames. MODULETABLE maps
 * module names to their prefixes. create picks the prefix, insertValues fills the rows, and delete
 * drops a module's tables and its MODULETABLE row. Every statement goes through the SAS client
 * when SnmpAPI has one, and through the shared JDBC Statement otherwise.
 */
package com.adventnet.snmp.mibs.mibparser;

import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.utils.SnmpUtils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;

public class CreateDataBaseInsert
{
	com.adventnet.snmp.snmp2.SASClient sas=null;

	/**
	 * Column types for plain, unique-key and DESCR columns; the constructor replaces them for
	 * Oracle.
	 */
	String textType="TEXT";
	String uniqueType="VARCHAR(255)";
	String longType  = "TEXT";
	
	/**
	 * Table-name prefix chosen by create, for example MODULE4; insertValues stores it as the
	 * TABLENAME of MODULETABLE rows.
	 */
	String modName="";
	
	Connection con = null;
	Statement stmt = null;
	ResultSet rs = null;
	String queryString = null;
	
	/**
	 * Prefix left by delete so that the next create reuses it instead of taking a new number;
	 * create clears it once used.
	 */
	String tableSequence = "";
	
	//Per-module table names, dropped by delete.
	public static String commonTableNames[]={"MODULETABLE"};
	/**
	 * The fourth column, TABLENAME, is not in the caller's value string; insertValues appends
	 * modName for it.
	 */
	public static String commonFieldNames[][]={{"MODULENAME","RESOLVED","OTHERROOTNODES","TABLENAME"}};
       /**
        * Parallel to fieldNames: tableNames[i] is created with the columns in fieldNames[i].
        */
       public static String tableNames[]={"MODULEIDTYTABLE","UNITTABLE","TRAPTABLE","TCTABLE","DEPENDANCYTABLE","NODETABLE",
																				"OBJECTTYPETABLE","SEQTABLE","OGNGNTTABLE","RANGELISTTABLE",
													"ACMCTABLE","ACVTABLE","ACMTABLE","MCMTABLE"};
       public static String fieldNames[][]={{"MODULENAME","MODIDTYNAME","LUPDATED","ORG","CONTINFO","DESCR","REVITEM","OID"},
							{"MODULENAME","OID","UNITVAL"},{"MODULETRAPNAME","ENTERPRISES","VARIABLES","DESCR","REF","TRAPTYPE"},
						        {"MODULETCNAME","DISPHINT","STAT","DESCR","REF","TYPE"},{"DEPENDANTMODULENAME","IMPORTEDNODES"},
						        {"OID","NODENAME","MACROTYPE"},{"OID","SYNT","ACCSS","STAT","DESCR","REF","DEFVAL"},{"SEQID","SEQVAL"},
							{"OID","NAME","STAT","DESCR","REF"},{"OID","RANGE","ENUM"},
						{"OID","PDTREL","STAT","DESCR","REF","ACMMCMNAME"},{"ACMNAME","ACVNAME","SYNT","WRITESYNT","ACCSS","CREAOBJ","DEFVAL","DESCR"},
						{"ACMNAME","SUPPORTS","ACVINCLUDES","ACVNAME"},{"MCNAME","MCMNAME","MANDATORYGP","GRPOBJ"}};

	CreateDataBaseInsert(MibOperations mo)
	{
		// Oracle column types
		if(mo.getDatabaseName() == MibOperations.ORACLE )
		{
			// Oracle gets bounded VARCHAR2 and LONG columns in place of TEXT.
			textType= new String("VARCHAR2(2000)");
			uniqueType= new String("VARCHAR2(700)");
			longType = new String("LONG");
		}
		
		stmt = mo.stmt; 
		// Only warns; with no SAS client and no statement, the later calls fail with a
		// NullPointerException.
		if(SnmpAPI.getSASClient() == null && mo.jdbc && stmt == null)
		{
  		  	System.out.println(SnmpUtils.getString("connection not established:"));
		}
		
	}
	
		
	/**
	 * tablename[i] pairs with fields[i]. A table that already answers a SELECT is left untouched,
	 * so calling this again is idempotent.
	 */
	public void create(String tablename[],String fields[][],String fileName)
	{		
         sas = SnmpAPI.getSASClient(); 
		int size=tablename.length;
		String values=" ";
		String sqlquery = " ";
		try
		{
			// With an empty fileName, the tables are created under the current modName, which is
			// empty the first time, so the names are unprefixed, as for commonTableNames.
			if(!fileName.equals(""))
			{
				modName = getTableSequence();
				tableSequence = "";
			}
			for(int i=0; i<size;++i)
			{
				
				values=" ";
				String tName=tablename[i];
				
				for(String fName: fields[i]) 
				{
					// Key columns get the bounded unique type, because TEXT or LONG cannot carry a
					// UNIQUE constraint.
					if((fName.equals("OID")) || (fName.equals("MODULETCNAME")) || (fName.equals("MODULETRAPNAME")))
					{
						values =new StringBuffer(String.valueOf(values)).append(fName).append("  ").append(uniqueType).append(" UNIQUE  ").append(",").toString();
					}
					else
					{
						if(fName.equals("DESCR"))
						{
							values =new StringBuffer(String.valueOf(values)).append(fName).append("   ").append(longType).append("  ").append(",").toString();
						}
						else
						{
							values =new StringBuffer(String.valueOf(values)).append(fName).append("  ").append(textType).append("  ").append(",").toString();
						}
					}
				}
				
				if(!ifExists(new StringBuffer(String.valueOf(modName)).append(tName).toString())) 
				{
					// strip the trailing " ," of the column list
					sqlquery = new String(new StringBuffer("CREATE TABLE ").append(modName).append(tName).append("( ").append(((values.substring(0,values.length()-2)))).append(" )").toString());
					if(sas != null )
					{
						sas.updateDB(sqlquery);		
					} 
					else 
					{
						stmt.executeUpdate(sqlquery);
					}
					
				}				
			}
		}
		catch(Exception e)
		{
			System.out.println(e);
		}	
		
	}
	
	/**
	 * Drops every per-module table of moduleName, then deletes its MODULETABLE row. All SQL errors
	 * are swallowed, so a partial delete is silent.
	 */
	void delete(String moduleName) {
    	sas =  SnmpAPI.getSASClient(); 
		String sqlQuery = "";
		try 
		{
			String tName = getTableName(moduleName);
			if((tName!=null) && (!tName.equals("")))
			{
				int mIndex = tName.indexOf("MODULE");
				if(mIndex != -1)
				{
					 // Keeps the freed prefix, for example MODULE4, so that a following create for
					 // the same module reuses the same table names.
					 tableSequence = tName.substring(mIndex);
				}
				
			}
			for(int i=0; i<tableNames.length; i++) {
					if(ifExists(new StringBuffer(String.valueOf(tName)).append(tableNames[i]).toString()))
					{
						sqlQuery = new String(new StringBuffer("DROP TABLE ").append(tName).append(tableNames[i]).toString());
						
						if(sas != null )
						{
							sas.updateDB(sqlQuery);		
						} 
						else 
						{
							stmt.executeUpdate(sqlQuery);
						}
						
					}
			}
			
			for(int i=0; i<commonTableNames.length; i++) {

                                if(ifExists(commonTableNames[i])) {

                                        // Single quotes in the name are doubled, so O'X becomes
                                        // 'O''X' in the literal.
                                        sqlQuery = new StringBuffer("DELETE from ").append(commonTableNames[i]).append(" where MODULENAME ").append("='").append(moduleName == null ? null : moduleName.replace("'", "''")).append("'").toString();
					if(sas != null )
					{
						sas.updateDB(sqlQuery);		
					} 
					else 
					{
						stmt.executeUpdate(sqlQuery);
					}
						
                                }
                        }		

		}
		catch (Exception e) {
		}
	}	
	
	/**
	 *	closes the connection.
	 */
	void finish(){
		try {
			con.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the module's prefix, or "" when there is no row or the query fails.
	 */
	String getTableName(String fileName) 
	{
		SASClient sas = SnmpAPI.getSASClient();
		String queryString = new StringBuffer("SELECT TABLENAME").append(" FROM MODULETABLE WHERE ").append("MODULENAME=").append("'").append(fileName == null ? null : fileName.replace("'", "''")).append("'").toString();
		String tableName="";
		try
		{
			ResultSet rs= null;
			if(sas != null )
			{
				rs = sas.queryDB(queryString);
			} 
			else 
			{
				rs = stmt.executeQuery(queryString);
			}
			if(rs.next())
			{
				tableName=rs.getString("TABLENAME");
			}
		}
		catch(SQLException e)
		{
		}
		return tableName;		
	}

	
	/**
	 * Returns the prefix held from delete if there is one. Otherwise it returns one past the
	 * highest number in use, and MODULE1 when the table is empty or unreadable.
	 */
	String getTableSequence()
	{
		if(tableSequence!=null && !tableSequence.equals(""))
		{
			return tableSequence;
		}
		long tableSequenceno = 0;
		sas = SnmpAPI.getSASClient();
		queryString = new StringBuffer("SELECT TABLENAME").append(" FROM MODULETABLE").toString();
		try 
		{
			if(sas != null )
			{
				rs = sas.queryDB(queryString);
			} 
			else 
			{
				rs = stmt.executeQuery(queryString);
			}
		
			String tName = "";
			long tableNo = 0;
			while(rs.next()) {
				tName = rs.getString("TABLENAME");
				// number following the "MODULE" prefix
				tableNo = Long.parseLong(tName.substring(6,tName.length()));
				// Example: rows MODULE3 and MODULE7 leave 7 here, and the result is MODULE8.
				if(tableNo>tableSequenceno) {
					tableSequenceno = tableNo;
				}
			}
			tableSequenceno = tableSequenceno + 1;
		}
		catch(Exception e) {
		}
		return (new StringBuffer("MODULE").append(tableSequenceno)).toString();
	}

	/**
	 * Probes by selecting from the table and treats any SQLException as absence. It uses the sas
	 * field as last set by the caller.
	 */
	boolean ifExists(String tableName) 
	{
		try 
		{
			String queryString = new StringBuffer("SELECT * FROM ").append(tableName).toString();
			if(sas != null )
			{
				sas.queryDB(queryString);
			} 
			else 
			{
				stmt.executeQuery(queryString);
			}
			return true;
		}
		catch(SQLException e)
		{
			return false;
		}
	}
					
	/**
	 * Example: "a#b$c#" inserts ('a','b') and ('c',''), because split with -1 keeps the trailing
	 * empty field.
	 */
	void insertValues(String tName,String val)
	{		
		sas = SnmpAPI.getSASClient();
		try
		{		
			// Input format: rows separated by "$", fields separated by "#". An empty field is
			// inserted as ''.
			StringTokenizer st = new StringTokenizer(val,"$");
			while(st.hasMoreTokens())
			{
                               String val1=st.nextToken();
			       String[] subst=val1.split("#",-1);
			       String token = "";

			       for(String field : subst)
			       {
			            token=new StringBuffer(String.valueOf(token)).append("'").append(field.replace("'", "''")).append("'").append(",").toString();
		               }
			    // Strips the trailing comma.
			    token=token.substring(0,token.length()-1);
			    

			    // The inner catch skips just the failing row, for example a duplicate in a UNIQUE
			    // column, and the remaining rows are still inserted.
			    try 
			    {
					String queryString =new StringBuffer("INSERT INTO  ").append(tName).append("  VALUES").append("(").append(token).append(" )").toString();
					// MODULETABLE rows get modName as the extra TABLENAME value, which links the
					// module name to the prefix create used.
					if(tName.equals("MODULETABLE")) {
						queryString =new StringBuffer("INSERT INTO  ").append(tName).append("  VALUES").append("(").append(token).append(",'").append(modName).append("' )").toString();
					}
					if(sas != null )
					{
						sas.updateDB(queryString);		
					} 
					else 
					{
						stmt.executeUpdate(queryString);
					}
				
			    }
			    catch(SQLException e)
			    {
		    	}	
			}		
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}		
	}
/**
 * True only when MODULETABLE has a row for the module. If no connection has been set up yet, it
 * falls back to MibOperations.stmt.
 */
public boolean isExist(String moduleFileName) {
		sas = SnmpAPI.getSASClient();
		try {
			String queryString = new StringBuffer("SELECT RESOLVED").append(" FROM MODULETABLE WHERE ").append("MODULENAME=").append("'").append(moduleFileName == null ? null : moduleFileName.replace("'", "''")).append("'").toString();
			if(sas == null && stmt == null ){
      		  		if(MibOperations.stmt == null){
					System.out.println(SnmpUtils.getString("Connection not established:"));
					return false;
      		  		}
      		  		stmt = MibOperations.stmt;
      		  	}
			if(sas != null )
			{
				rs = sas.queryDB(queryString);
			} 
			else 
			{
				rs = stmt.executeQuery(queryString);
			}
			if(rs.next()) {
				return true;
			}
		
		}
		 catch(SQLException e) {
			System.out.println(new StringBuffer(String.valueOf(SnmpUtils.getString("Table does not exist: Creating table for :"))).append(" ").append(moduleFileName).toString());
		}
		return false;
	}

}

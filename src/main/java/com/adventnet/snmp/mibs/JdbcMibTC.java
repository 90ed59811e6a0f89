package com.adventnet.snmp.mibs;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Every getter except getName queries TCTABLE afresh; nothing is cached. A stored "null" or a
 * missing row gives "".
 */
class JdbcMibTC extends MibTC implements java.io.Serializable, Cloneable{
	JdbcMibOperations jMibOps=null;
    /**
     * This name hides the inherited one; getName and toString are overridden so they read this
     * field.
     */
    String moduleName=null,name=null,queryString=null;
	ResultSet rs=null;
	String tableName="";
	JdbcMibTC(){
		}

	JdbcMibTC(String moduleName,String name,JdbcMibOperations jMibOps){
		this.moduleName=moduleName;
		this.name=name;
		this.jMibOps=jMibOps;
		// The module's table-name prefix is looked up once, here.
		tableName=this.jMibOps.getTableName(this.moduleName);
	}
/**
  * returns a clone of this MibTC
  *@return a clone of this MibTC
  */
public Object clone() throws CloneNotSupportedException
{
	// The clone is rebuilt from module, name and operations alone, so it queries the same row.
	return (new JdbcMibTC(moduleName,name,jMibOps));
}

/**
  * Returns DisplayHint for this TC
  * @return DisplayHint for this TC
  */
public String getDisplayHint(){
	try {
	queryString=new StringBuffer("SELECT DISPHINT FROM ").append(tableName).append("TCTABLE WHERE MODULETCNAME='").
	append(name).append("'").toString();
	rs=jMibOps.executeQuery(queryString);
	if(rs.next()){
		String sName= rs.getString("DISPHINT");
		if(!sName.equals("null"))
		return sName;
		}	
	}catch(SQLException sqlException){
	 sqlException.printStackTrace();
	}
	return "";
}

/**
  * Returns the name of this TC
  * @return the name of this TC
  */
public String getName(){
return name;
}

/**
  * Returns Reference String of this TC
  * @return Reference String for this TC
  */
public String getReference(){
	try {
	queryString=new StringBuffer("SELECT REF FROM ").append(tableName).append("TCTABLE WHERE MODULETCNAME='").
	append(name).append("'").toString();
	rs=jMibOps.executeQuery(queryString);
	if(rs.next()){
		String refName=rs.getString("REF");
		if(!refName.equals("null"))
		return new StringBuffer("\"").append(refName).append("\"").toString();
		}	
	}catch(SQLException sqlException){
	 sqlException.printStackTrace();
	}
	return "";
}

/*returns the status of this TC
  * @return a string representing the status of this TC
  */
public String getStatus(){
	try{
		queryString=new StringBuffer("SELECT STAT FROM ").append(tableName).append("TCTABLE WHERE MODULETCNAME='").
		append(name).append("'").toString();
		rs=jMibOps.executeQuery(queryString);
		if(rs.next()){
			String statString=rs.getString("STAT");
			if(!statString.equals("null"))
			return statString;
			}
	}catch(SQLException sqlException){ 
	 sqlException.printStackTrace();
	}
	return "";
}

/**
  * Returns a leaf syntax for this object
  * @return a leaf syntax
  */
public LeafSyntax getSyntax(){
// A new JdbcLeafSyntax is built on every call, so getType causes a fresh lookup each time.
return new JdbcLeafSyntax(moduleName,name,jMibOps);
}
 /**
  *Method to get TC Description of this TC
  *@return TC Description of this TC
  */
public String getTCDescription() {
	try{
		queryString=new StringBuffer("SELECT DESCR FROM ").append(tableName).append("TCTABLE WHERE MODULETCNAME='").
		append(name).append("'").toString();
		rs=jMibOps.executeQuery(queryString);
		if(rs.next()){
			String tcname=rs.getString("DESCR");
			 String para=tcname.replace('\u0096','#');
	         String fpara=para.replace('\u00C8','\'');
			if(!tcname.equals("null"))
			return fpara;
			}
	}catch(SQLException sqlException){
	 sqlException.printStackTrace();
	}
	return "";
}

/**
  * Returns the type of this TC
  * @return the type of this TC
  */
public byte getType(){
return ((JdbcLeafSyntax)getSyntax()).getType();
}

/**
  * Returns name of TC 
  * @return name of TC
  */
public String toString() {
	return name;
	}

}

package com.adventnet.snmp.mibs;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * All seven vectors are filled once, by the constructor, and the getters return those same live
 * vectors. tableName is never set here, so table names carry no prefix.
 */
class JdbcMibModuleCompliance extends MibModuleCompliance implements java.io.Serializable{
	String moduleName=null,oid=null,name=null;
	String tableName="";
	String queryString=null;
	ResultSet rs=null;
	Vector objVector=new Vector(),descrVector=new Vector(),accessVector=new Vector(),
	objDescrVector=new Vector(),synVector=new Vector(),wsynVector=new Vector(),grpVector=new Vector();
	JdbcMibOperations jMibOps=null;
	JdbcMibModuleCompliance(String moduleName,String name,String oid, JdbcMibOperations jOps){
		this.moduleName=moduleName;
		this.name=name;
		this.oid=oid;
		this.jMibOps=jOps;
		// Runs database queries during construction, so jOps must already be able to execute
		// queries.
		getGrpObjTable();
	}
/**
  * Returns the list of the Object groups which this compliance implies.
  * Each of the Vector elements contain, as a String, the 
  * name of one of the Object Groups implied by this compliance.
  * The name of this MIB Object Group is unique for the module.
  * @return java.util.Vector a vector containing names of Object Groups 
  */
public Vector getGroup(){
		return grpVector;
		}


/**
  * Returns the list of the descriptions of the group names 
  * the group names are the elements of the Vector returned from getGroup.
  * Each of the Vector elements contain, as a String, the 
  * description of one of the Object Group names present in 
  * the compliance.If Object Description is availabe  it 
  * will be returned or else "" will be returned.
  * @return java.util.Vector a vector containing descriptions of Object Groups 
  */
public Vector getGroupDescription(){
return descrVector;
}

private void getGrpObjTable(){
	String module=getModule();
	// An empty module becomes null, which StringBuffer appends as the text "null". That is the
	// same text getModule treats as an absent module.
	if(module.equals("")) module=null;
	try {
		queryString=new StringBuffer("SELECT GRPOBJ FROM ").append(tableName).append("MCMTABLE WHERE MCNAME='").
		append(name).append("' AND MCMNAME='").append(module).append("'").toString();
		rs=jMibOps.executeQuery(queryString);
		while(rs.next()){
			// Entries are split on '@' and fields on '+'. StringTokenizer skips empty fields, so
			// an empty field changes the count.
			StringTokenizer sTok=new StringTokenizer(rs.getString("GRPOBJ"),"@");
			while(sTok.hasMoreTokens()){
				String grpNmStr=sTok.nextToken();
				StringTokenizer grpNmSt=new StringTokenizer(grpNmStr,"+");
				if(grpNmSt.hasMoreTokens()){
					String firstToken=grpNmSt.nextToken();
					// Counts the fields left after the first. Two fields in all are a group name
					// and its description. Five fields are an object with syntax, write syntax,
					// access and description. Any other count is ignored.
					int cntTok=grpNmSt.countTokens();
					if(cntTok==1){
					grpVector.addElement(firstToken);
					descrVector.addElement(grpNmSt.nextToken());
					continue;
					}else if(cntTok==4){
						// Each five-field entry adds one element to each of the five object
						// vectors, keeping them index-aligned. For example
						// "ifX+INTEGER+INTEGER+acc+text" lands at the same index in all five.
						objVector.addElement(firstToken);
						synVector.addElement(grpNmSt.nextToken());
						wsynVector.addElement(grpNmSt.nextToken());
						// The access text is stored as the string form of the Integer mapped to it
						// in accessTable.
						accessVector.addElement(((Integer)JdbcMibOperations.accessTable.get(grpNmSt.nextToken())).toString());
						objDescrVector.addElement(grpNmSt.nextToken());
						}
					}
				}
			}
	}catch(SQLException sqlException){
	 	// On a database error the vectors keep whatever was read before the failure.
	 	sqlException.printStackTrace();
	}
}

/**
  * Returns a Mandatory Group in this Compliance.
  * @return a Mandatory Group, if not empty; otherwise an empty String
  */
public String getMandatoryGroup(){
	// Calling getModule here overwrites queryString and rs before this query reuses them.
	String module=getModule();
	if(module.equals("")) module=null;
	try {
		queryString=new StringBuffer("SELECT MANDATORYGP FROM ").append(tableName).append("MCMTABLE WHERE MCNAME='").
		append(name).append("' AND MCMNAME='").append(module).append("'").toString();
		rs=jMibOps.executeQuery(queryString);
		// Only the first row is used, with the first and last character removed. A 7-character
		// value yields its middle 5 characters.
		if(rs.next()){
			String mnGpStr=rs.getString("MANDATORYGP");
			return mnGpStr.substring(1, mnGpStr.length()-1);
			}
		}catch(SQLException sqlException){
		sqlException.printStackTrace();
		}
	return "";
}
/**
  * Returns the module name for this Compliance
  * @return the module name for this Compliance
  */
	public String getModule(){
		try {
			queryString=new StringBuffer("SELECT ACMMCMNAME\tFROM ").append(tableName).append("ACMCTABLE WHERE \tOID='").append(oid).append("'").toString();
			rs=jMibOps.executeQuery(queryString);
			if(rs.next()){
				String moduleStr=rs.getString("ACMMCMNAME");
				// A stored value of "null" is treated as absent, as is a missing row, and both
				// give "".
				if(!moduleStr.equals("null"))
				return moduleStr;
			}
		}catch(SQLException sqlException){
		sqlException.printStackTrace();
		}
		return "";
	}


/**
  * Returns a vector containing list of the names of the Objects that are 
  * contained in the MIB module compliance that are newly 
  * added or modified in it contained by the current compliance. 
  * Each of these objects is defined in some or the other MibObjectgroup
  * of the module.
  * @return java.util.Vector a vector of Objects
  */
public Vector getObject(){
return objVector;
}

/**
  * Returns the list of strings that contain the access permissions of objects
  * contained by the current compliance as a new object or modified from their defn.
  * objects obtained from MibModuleCompliance
  * @return list of access permissions of those objects
  */
public Vector getObjectAccess(){
return accessVector;
}


/**
  * Returns the Description of Objects contained by the current
  * compliance as a new object or modified from their defn.
  * objects obtained from MibModuleCompliance
  * @return list of descriptions of those objects
  */
public Vector getObjectDescription(){
return objDescrVector;
}

/**
  * Returns the list of strings that contain the syntax of objects
  * contained by the current compliance as a new object or modified from their defn.
  * objects obtained from MibModuleCompliance
  * @return list of syntax of those objects
  */
public Vector getObjectSyntax(){
 return synVector;
}


/**
  * Returns the list of strings that contain the write syntax of objects
  * contained by the current compliance as a new object or modified from their defn.
  * objects obtained from MibModuleCompliance
  * @return list of write syntax of those objects
  */
public Vector getObjectWriteSyntax(){
return wsynVector;
}



}

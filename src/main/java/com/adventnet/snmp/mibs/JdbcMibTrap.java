package com.adventnet.snmp.mibs;

import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.utils.SnmpUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A trap whose fields are read from the module's TRAPTABLE on every call. Only the module name,
 * trap name and table prefix are kept, so each getter runs its own query.
 */
class JdbcMibTrap extends MibTrap implements java.io.Serializable{

    String moduleName=null,name=null,enterprise=null,description=null;
	String reference=null;
	Vector variables=null;
	int value;
	String queryString=null;
	ResultSet rs=null;
	String tableName="";
	JdbcMibOperations jMibOps=null;
	 public JdbcMibTrap(){
	}

	JdbcMibTrap(String moduleName,String name,JdbcMibOperations jMibOps){
		this.moduleName=moduleName;
		this.name=name;
		this.jMibOps=jMibOps;
		// The table prefix is worked out once from the module name. Each query below appends
		// "TRAPTABLE" to it and selects the row by MODULETRAPNAME.
		tableName=this.jMibOps.getTableName(this.moduleName);
	}
	/**
	  * Returns the description field relating to this trap, in quotes
	  * @return a String representing an trap description field
	 */
	public String getDescription(){
		try{
			// Returns "" when no row matches, when the column holds the text "null", or when the
			// query fails.
			queryString=new StringBuffer("SELECT DESCR FROM ").append(tableName).append("TRAPTABLE WHERE MODULETRAPNAME='").
			append(name).append("'").toString();
			rs=jMibOps.executeQuery(queryString);
			if(rs.next()){
				String sName=rs.getString("DESCR");
				if(!sName.equals("null")){
					// Two substitute characters in the stored text are mapped back to '#' and a
					// single quote before the text is wrapped in double quotes.
					String para=sName.replace('\u0096','#');
	        		String fpara=para.replace('\u00C8','\'');
					return new StringBuffer("\"").append(fpara).append("\"").toString();
				}
			}		
		}catch(SQLException sqlException){
		 sqlException.printStackTrace();
		}
		 return "";
	}
	/**
	  * Returns the enterprise relating to this trap
	  * @return SnmpOID of an object that represents the trap
	  */
	 public SnmpOID getEnterprise(){
		 // A new JdbcMibModule is built on each call to turn the enterprise name into its numbered
		 // OID.
		 return new SnmpOID ((new JdbcMibModule(moduleName,jMibOps).
		 getMibNodeByName(getEnterpriseString())).getNumberedOIDString());
     }

	/**
	  * Returns the string representation of this trap's enterprise
	  * @return a String representing an trap's enterprise
	  */
	 public String getEnterpriseString(){
			try {
				queryString=new StringBuffer("SELECT ENTERPRISES FROM ").append(tableName).append("TRAPTABLE WHERE MODULETRAPNAME = '").
				append(name).append("'").toString();
				rs=jMibOps.executeQuery(queryString);
				if(rs.next()){
					return rs.getString("ENTERPRISES");
					}
			}catch(SQLException sqlException){
			 sqlException.printStackTrace();
			}
			// Returns null when no row matches or the query fails, where the other getters return
			// "".
			return null;
	 }
	/**
	  * Returns the name of the module of this trap, with '_' replaced by '-'
	  */
	 public String getModuleName(){
		 return moduleName.replace('_', '-');
	 }
	/**
	  * Returns name of this trap
	  */
	 public String getName(){
		 return name;
	 }
	/**
	  * Returns reference details of this trap
	  * @return this trap's reference
	  */
	 public String getReference(){
		try {
			queryString=new StringBuffer("SELECT REF FROM ").append(tableName).append("TRAPTABLE WHERE MODULETRAPNAME='").
			append(name).append("'").toString();
			rs=jMibOps.executeQuery(queryString);
			if(rs.next()){
				String sName=rs.getString("REF");
				if(!sName.equals("null"))
				return new StringBuffer("\"").append(sName).append("\"").toString();
				}	
		}catch(SQLException sqlException){
		 sqlException.printStackTrace();
		}
		return "";
	}
	/**
	  * Returns this trap's integer value
	  * @return the trap's integer value
	 */
	 public int getValue(){
		try {
			queryString=new StringBuffer("SELECT TRAPTYPE FROM ").append(tableName).append("TRAPTABLE WHERE MODULETRAPNAME='").
			append(name).append("'").toString();
			rs=jMibOps.executeQuery(queryString);
			if(rs.next()){
				String val=rs.getString("TRAPTYPE");
				// A TRAPTYPE that is not numeric throws NumberFormatException out of this method,
				// since only SQLException is caught; no row or a failed query gives -1.
				return  Integer.parseInt(val);
				}	
		}catch(SQLException sqlException){
		 sqlException.printStackTrace();
		}
		 return -1;
	 }
	/**
	  * Returns the variables relating to this trap
	  * @return a vector of variable of this trap
	 */
	public Vector getVariables(){
		Vector trapVariables=new Vector();
		try {
			queryString=new StringBuffer("SELECT VARIABLES FROM ").append(tableName).
			append("TRAPTABLE WHERE MODULETRAPNAME ='").append(name).append("'").toString();
			rs=jMibOps.executeQuery(queryString);
			if(rs.next()){
				// The column holds a list such as "[a, b]". Brackets, commas and spaces are all
				// delimiters, so this gives "a" and "b". An empty list gives an empty vector,
				// never null.
				StringTokenizer sTfields=new StringTokenizer(rs.getString("VARIABLES"),"[, ]");
				int fieldsCount=sTfields.countTokens();
				if(fieldsCount==0) return trapVariables;
				for(int fields=0;fields<fieldsCount;fields++) trapVariables.addElement(sTfields.nextToken());
				return trapVariables;
				}
			}catch(SQLException sqlException){
			 sqlException.printStackTrace();
			}
			return trapVariables;
		}
	/**
	  * Returns a trap name
	  * @return the trap's name
	  */
	public String toString(){
		return name;
	   }
	/**
	  * Returns the TRAP-TYPE definition of this trap
	  *@return the trap definition as string
	  */
	
	public String toTagString(){
	   String variablesText=getVariables().toString();
	   // Vector.toString gives "[a, b]". Its brackets are cut off and replaced by braces to give
	   // "{a, b}", and an empty vector gives "{}".
	   String varStr=new StringBuffer("{").append(variablesText.substring(1,variablesText.length()-1)).append("}").toString();
	   return new StringBuffer(String.valueOf(name)).append(" ").append(SnmpUtils.getString("TRAP-TYPE")).append("\n\t").
	   append(SnmpUtils.getString("ENTERPRISE")).append("\t").
	   append(getEnterpriseString()).append("\n\t").
	   append(SnmpUtils.getString("VARIABLES")).append("\t").
	   append(varStr).append("\n\t").
	   append(SnmpUtils.getString("DESCRIPTION") ).append("\t").
	   append(getDescription()).append("\n\t").
	   append(SnmpUtils.getString("REFERENCE") ).append("\t").
	   append(getReference()).append("\n\t::=\t").
	   append(getValue()).toString();
	}

}

/*
 * Serves a MIB module's definitions from database tables: each lookup builds a SQL query against a
 * table named by this module's prefix (from jMibOps.getTableName) plus a suffix such as NODETABLE,
 * TCTABLE, TRAPTABLE or DEPENDANCYTABLE, and wraps the matching rows in JdbcMibNode, JdbcMibTC or
 * JdbcMibTrap objects. Names are resolved to OIDs by getMibNode(Vector), which maps each label
 * through JdbcMibNode.getAugmentNode and then passes the numeric OID to getMibNode(SnmpOID). That
 * method searches this module, then each dependent module, then the nearest ancestor node.
 * getSnmpOID, translateToNumbers and translateToNames use getInstance to split off the instance
 * suffix that follows the resolved node. Every query method overwrites the shared queryString and
 * rs fields, and an SQLException is printed and turns into null, an empty enumeration or false.
 */
package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.utils.SnmpUtils;

import java.io.File;
import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

class JdbcMibModule extends MibModule implements MIBConstants , Serializable
{
    /**
     * Mib Module Name
     * @serial
     */
String moduleName = null; 
    /**
     * QueryString formed 
     * @serial
     */
String queryString = null;
    /**
     * specifies the TableName, in case of using multiple tables
     * @serial
     */
String tableName="";
/**
 * Holds the result set of the most recent query; every query method replaces it, so a caller must
 * finish reading one result before it triggers another query on the same instance.
 */
ResultSet rs = null;
JdbcMibOperations jMibOps=null;

JdbcMibModule(){

}


/**
 * Resolves the table-name prefix once, so every later query on this instance reads the same set of
 * tables; iMibOps must not be null.
 */
JdbcMibModule(String name,JdbcMibOperations iMibOps){
    this.moduleName = name;
    this.jMibOps=iMibOps;
    this.tableName=jMibOps.getTableName(moduleName);
}

/**
 * Only the first row with macro type AC is returned, even if the table holds several.
 */
public MibNode getAgentCapabilities(){
	try { 
	queryString=new StringBuffer().append("SELECT NODENAME,OID FROM ").append(tableName).append("NODETABLE WHERE MACROTYPE='AC'").toString();
	rs = jMibOps.executeQuery(queryString);
   		if(rs.next()) 	
   		{
			 return new JdbcMibNode(moduleName,rs.getString("NODENAME"),rs.getString("OID"),"AC",jMibOps);
		}
	}catch(SQLException e){e.printStackTrace();}
return null;
}

/**
 * Unlike the filtered lookups, the macro type is taken from each row rather than fixed, so the
 * enumeration mixes every kind of node in the module.
 */
public Enumeration getDefinedNodes(){

	Vector v = new Vector();
	try {
	queryString=new StringBuffer().append("SELECT  NODENAME , OID , MACROTYPE FROM ").append(tableName).append("NODETABLE").toString();
	rs = jMibOps.executeQuery(queryString);
	while(rs.next()){
		v.addElement(new JdbcMibNode(moduleName,rs.getString("NODENAME"),rs.getString("OID"),rs.getString("MACROTYPE"),jMibOps));
	}
	}catch(SQLException e){e.printStackTrace();}

 return	v.elements();
}

public Enumeration getDefinedNotifications(){

	Vector v = new Vector();

    try {
    queryString="SELECT NODENAME,OID FROM "+tableName+"NODETABLE WHERE MACROTYPE='NT'";
	rs=jMibOps.executeQuery(queryString);

	while(rs.next()){

       		v.addElement(new JdbcMibNode(moduleName,rs.getString("NODENAME"),rs.getString("OID"),"NT",jMibOps));
      }
    }catch(SQLException e){e.printStackTrace();}

	return v.elements();
   }

/**
 * Only the TC names are read here; each JdbcMibTC is given the module name and jMibOps rather than
 * any row data.
 */
public Enumeration getDefinedTCs(){
	String moduleName=this.moduleName;

	 Vector v = new Vector();
	String name = null;
    try {
    	queryString="SELECT MODULETCNAME FROM "+tableName+"TCTABLE";
	rs=jMibOps.executeQuery(queryString);
	while(rs.next()){
        name=rs.getString("MODULETCNAME");
		v.addElement(new JdbcMibTC(moduleName,name,jMibOps));

    }
    } catch(SQLException e){e.printStackTrace();
}
 	return v.elements();
  }

public Enumeration getDefinedTraps(){
	String moduleName=this.moduleName;
    String trapName = "";

	Vector v = new Vector();

try{
	queryString="SELECT MODULETRAPNAME FROM "+tableName+"TRAPTABLE ";
	rs=jMibOps.executeQuery(queryString);

    while(rs.next()){
         trapName = rs.getString("MODULETRAPNAME");
    	v.addElement(new JdbcMibTrap(moduleName,trapName,jMibOps));

}
}catch(SQLException e){e.printStackTrace();}
return v.elements();
}

/**
 * The stored path uses '/' and is converted to the platform separator, so "mibs/X" becomes
 * "mibs\X" on Windows; null when the module is not a key in allModules.
 */
public String getFileName(){

String fileName= (String)jMibOps.allModules.get(moduleName);
if (fileName != null)
	fileName = fileName.replace('/',File.separatorChar);
return fileName;
}

/**
 * Gives the same result as getFileName, by the same steps.
 */
public String getFilename() {

String fileName= (String)jMibOps.allModules.get(moduleName);
if (fileName != null)
	fileName = fileName.replace('/',File.separatorChar);
return fileName;

}

/**
 * Maps each dependency module to the imported names worth keeping; modules whose names are all
 * filtered out are left out of the table.
 */
public Hashtable getImports(){

    Hashtable h = null;
    Vector v = null;
    String dependantModule = "";
    String importedNodes = "";
	String token = "";
	h = new Hashtable();
    queryString=new StringBuffer().append("SELECT * FROM ").append(tableName).append("DEPENDANCYTABLE").toString();

	try{
		// A local result set is used because getMibTC, called inside the loop, reassigns the
		// shared rs field and would otherwise replace the rows being iterated.
		ResultSet imp= jMibOps.executeQuery(queryString);
        while(imp.next()){
		   dependantModule = imp.getString("DEPENDANTMODULENAME");
	       importedNodes = imp.getString("IMPORTEDNODES");
		token = "";
        StringTokenizer st = null;
        MibNode mibNode = null;
        // IMPORTEDNODES is split on both '|' and spaces, so "a|b c" yields three tokens.
        st = new StringTokenizer(importedNodes,"| ");
        Vector importedSubNodesVector = new Vector();

        while(st.hasMoreTokens()){
        	token = st.nextToken();
		    mibNode = JdbcMibNode.getAugmentNode(moduleName,token,jMibOps);
	        // A token is kept if it resolves to an imported node, a table entry or an index, or if
	        // it starts with an uppercase letter, is not a key in typeHashtable and is not a TC of
	        // this module.
	        if(((mibNode !=null)&&(mibNode.isImportedNode()||mibNode.isTableEntry()||mibNode.isIndex()))|| (Character.isUpperCase(token.charAt(0))&& !(jMibOps.typeHashtable.containsKey(token)) && getMibTC(token)==null))
	            importedSubNodesVector.addElement(token);
		}
		if (importedSubNodesVector.size() >0)
			h.put(dependantModule,importedSubNodesVector);

        v = new Vector();

    	}
     	return h;

    	}


	catch(SQLException e){e.printStackTrace();return h;}



}

/**
 * Returns the part of str that lies beyond numberedOid, after any labels in str are turned into
 * numbers. For example, with str "sysDescr.0" and numberedOid ".1.3.6.1.2.1.1.1" (8 tokens), "0"
 * is peeled into numericTail ".0". "sysDescr" then resolves to ".1.3.6.1.2.1.1.1", giving
 * ".1.3.6.1.2.1.1.1.0" (9 tokens), so k is 1 and ".0" is returned.
 */
String getInstance(String str,String numberedOid){
    boolean hasLabel = false;
    String numericTail = "";
    // This first pass only detects whether any token is non-numeric; a fully numeric str is
    // compared with numberedOid as it stands.
    StringTokenizer st = new StringTokenizer(str,".");
	int countTokens = new StringTokenizer(numberedOid,".").countTokens();
    while(st.hasMoreTokens()){
    	String token = st.nextToken();
        try{
            long l = Long.parseLong(token);
        }catch(NumberFormatException number){
			hasLabel = true;
 			break;
        }
    }
    // Peels numeric tokens off the end into numericTail until a name is reached. The prefix up to and
    // including that name is resolved to its numbered OID, and the peeled tokens are appended
    // again.
    if(hasLabel){
        while(true){
            int lastDot = str.lastIndexOf(".");
            if(lastDot == -1){
                str = getMibNode(str).getNumberedOIDString() + numericTail;
                break;
            }
            String s = str.substring(lastDot + 1 , str.length());
            str = str.substring(0 , lastDot);
            try{
                long subId = Long.parseLong(s);
                numericTail = "." + s + numericTail;
            }catch(NumberFormatException numberFormatException){
                // The name token is joined back onto its prefix so that the full labelled path is
                // resolved, not just its last name.
                str = getMibNode(str + "." + s).getNumberedOIDString()+ numericTail;
                break;
            }
        }
    }
	StringTokenizer token = new StringTokenizer(str,".");
    // When str has no more tokens than numberedOid, k is zero or negative, the loop below does
    // nothing, and the instance is the empty string.
    int k = token.countTokens() - countTokens ;
    String instance = "";
    int j = 0;
    int m = 0;
    // Moves exactly k trailing tokens into instance, keeping their original order.
    for(j = 0 ; j < k ; ++j){
        m = str.lastIndexOf(".");
        if(m != -1){
            String lastToken = str.substring(m + 1 , str.length());
            instance = "." + lastToken + instance;
            str = str.substring(0 , m);
        }
    }
    return instance;
  }


public LeafSyntax getLeafSyntax(SnmpOID snmpoid){
	if(snmpoid == null)
		return null;
	MibNode mibNode = getMibNode(snmpoid);
	if (mibNode != null)
		return mibNode.getSyntax();
	else
		return null;
}

 /**
  * An exact match in this module wins, then an exact match in any dependent module. Otherwise the
  * nearest ancestor is used unless its macro type is OBJECT IDENTIFIER or OBJECT-IDENTITY. So an
  * OID one level below a leaf maps to that leaf, while an unknown OID below a plain registration
  * node gives null.
  */
 public MibNode getMibNode(SnmpOID snmpoid){
	if(snmpoid == null || snmpoid.toString()==null)
		return null;
	String  OID= snmpoid.toString();
	MibNode mibNode = getMibnode(OID);
	if(mibNode == null){ //not defined in this mib file
		Vector files = jMibOps.getDependentFileNames(moduleName);
		int noOfFiles = files.size();
		for(int count = 0; count < noOfFiles; count++){
			String depName = (String) files.elementAt(count);
			// Each dependency gets its own JdbcMibModule, so it is queried through its own table
			// prefix; only an exact OID match counts there.
			MibNode depNode = new JdbcMibModule(depName, jMibOps).getMibnode(OID);
			if(depNode != null)
				return depNode;
		}//look in all the imported modules
		MibNode nearestNode = getnearestnode(new SnmpOID(OID));
		if (nearestNode != null) {
			String mType = nearestNode.getMacroType();
			mType = mType.trim();
			if (!mType.equals("OBJECT IDENTIFIER") && !mType.equals("OBJECT-IDENTITY"))
				return nearestNode;
        }
		return mibNode;
	}
	else
		return mibNode;
}

public MibNode getMibNode(String s){
	if (s == null)
		return null;
	Vector v = new Vector();
	// StringTokenizer skips empty tokens, so ".1.3" and "1.3" give the same two tokens.
	StringTokenizer stringToken = new StringTokenizer(s,".");
	while(stringToken.hasMoreTokens()){
        v.addElement(stringToken.nextToken());// collect the dot separated tokens
    }
	return getMibNode(v);
}

/**
 * Numeric tokens are appended to the running OID, and a label replaces the whole running OID with
 * that node's numbered OID. For example, "system.1" becomes the numbered OID of system followed by
 * ".1". Any tokens before a label are discarded, and an unresolvable label ends the lookup with
 * null.
 */
public MibNode getMibNode(Vector v){

    if (v == null || v.size() == 0)
		return null;

    String currentOid = "";
    String currentNode = null;
    for(int i = 0;i < v.size(); i++){
    	try{
            currentNode = (String)v.elementAt(i);
            long tmpLong = Long.parseLong(currentNode);
            currentOid = currentOid + "." + currentNode;
        }catch(NumberFormatException NFException){
           MibNode augMibNode = JdbcMibNode.getAugmentNode(moduleName,currentNode,jMibOps);
           if(augMibNode == null)
               return null;
            currentOid = augMibNode.getNumberedOIDString();
        }
    }
    return getMibNode(new SnmpOID(currentOid));
}
/**
 * Builds a dotted string such as ".1.3.6" from the array and resolves it like any other dotted
 * name.
 */
public MibNode getMibNode(int oid[]){
    if(oid == null)
		return null;
    StringBuffer sb = new StringBuffer();
    for(int i=0;i<oid.length;i++){
	sb.append(".");
	sb.append(new Integer(oid[i]).toString());
   }
    return getMibNode(sb.toString());
}

/**
 * Single quotes in the name are doubled before it is placed in the SQL literal. If the module
 * table has no row for the name, the name is looked up in stdNodeOID, and such a node gets macro
 * type "OID".
 */
public MibNode getMibNodeByName(String name){
    if(name == null || name.equals(""))
    	return null;

	try{
    	queryString="SELECT OID , MACROTYPE FROM "+tableName+ "NODETABLE WHERE NODENAME='"+ name.replace("'", "''")+"'";
	
	rs=jMibOps.executeQuery(queryString);
    
	if(rs.next()){
    	return new JdbcMibNode(moduleName,name,rs.getString("OID"),rs.getString("MACROTYPE"),jMibOps);
        }else{
                if(jMibOps.stdNodeOID.containsKey(name)){
                    return new JdbcMibNode(moduleName,name,(String)jMibOps.stdNodeOID.get(name),"OID" ,jMibOps);
        	}
    		}
     }catch(SQLException e){e.printStackTrace();}
return null;
}

/**
 * Only rows whose macro type is NT match, so a node of another kind with the same name gives null.
 */
public MibNode getMibNotification(String notificationName){
    if(notificationName == null || notificationName.equals(""))
    	return null;

	try{
    	queryString="SELECT OID FROM "+tableName+ "NODETABLE WHERE NODENAME='"+ notificationName.replace("'", "''") +"' AND MACROTYPE='NT'";

		
	rs=jMibOps.executeQuery(queryString);
	if(rs.next()) //selects the mibnode for the matching name
		return new JdbcMibNode(moduleName,notificationName,rs.getString("OID"),"NT" , jMibOps);
	}catch(SQLException e){e.printStackTrace();}
return null;
}

/**
 * Serves as an existence check: the TC is built only if a row with exactly this name is present in
 * this module's TCTABLE.
 */
public MibTC getMibTC(String name){

if(name == null || name.equals(""))
    return null;
try{
    	queryString="SELECT MODULETCNAME FROM "+tableName+"TCTABLE WHERE MODULETCNAME='"+ name.replace("'", "''")+"'" ;
   
         rs=jMibOps.executeQuery(queryString);

	if(rs.next()) {

    		return new JdbcMibTC(moduleName,name, jMibOps);

    }       }catch(SQLException e){e.printStackTrace();}
    return null;
    }

public MibTrap getMibTrap(String name){
	String moduleName=this.moduleName;
	try{
    queryString="SELECT MODULETRAPNAME FROM "+tableName+"TRAPTABLE WHERE MODULETRAPNAME='"+ String.valueOf(name).replace("'", "''")+"'";
    
    rs=jMibOps.executeQuery(queryString);

if(rs.next()){
        return new JdbcMibTrap(moduleName,name, jMibOps);
	}
else {
  return null;
}
}catch(SQLException e){e.printStackTrace();}
return null;
}

/**
 * Returns true when this module's MODULEIDTYTABLE holds at least one row, and false when it is
 * empty or the query fails.
 */
public boolean getMibVersion(){

try{
	queryString="SELECT MODULENAME FROM "+tableName+"MODULEIDTYTABLE " ;
	
	rs=jMibOps.executeQuery(queryString);
	if(rs.next())
		return true;
	else
		return false;
}catch(SQLException noresult){noresult.printStackTrace();}

return false;
}

/**
 * Matches the OID text exactly as stored, so no leading-dot or spacing normalisation is applied.
 * On a miss it falls back to stdNode, with macro type "OID".
 */
MibNode getMibnode(String OID){
	if(OID == null || OID.equals(""))
    	return null;
    try {
    queryString=new StringBuffer().append("SELECT NODENAME , MACROTYPE  FROM ").append(tableName).append("NODETABLE WHERE OID='").append(OID.replace("'", "''")).append("'").toString();
  rs=jMibOps.executeQuery(queryString);
     
 if(rs.next())
    return new JdbcMibNode(moduleName,rs.getString("NODENAME"),OID,rs.getString("MACROTYPE") , jMibOps);

    else if (OID != null && jMibOps.stdNode.containsKey(OID))
         return new JdbcMibNode(moduleName,(String)jMibOps.stdNode.get(OID),OID,"OID", jMibOps);

	} catch(SQLException e){e.printStackTrace();}
	return null;
}

public MibNode getModuleIdentity(){
	try{
        queryString="SELECT NODENAME,OID FROM "+tableName+"NODETABLE WHERE MACROTYPE='MODIDTY'";

        rs=jMibOps.executeQuery(queryString);
        if(rs.next())
            return new JdbcMibNode(moduleName ,rs.getString("NODENAME"), rs.getString("OID"),"MODIDTY" , jMibOps);
        } catch(SQLException e){e.printStackTrace();
		}
		return null;
	}

public String getName(){
        return this.moduleName;
}

public MibNode getNearestNode(int oid[])
{
	SnmpOID  sOID = new SnmpOID(oid);  // converts int[] to Snmpoid
    return getnearestnode(sOID);
    //getnearestnode is a internal method
}

/**
 * Queries the node table of the named module, which may differ from this one, so translateToNames
 * can search dependencies through this instance.
 */
String getNodeName(String moduleName,String oid){
		try {
        	String nodeQuery="SELECT NODENAME FROM "+jMibOps.getTableName(moduleName)+"NODETABLE WHERE OID='"+String.valueOf(oid).replace("'", "''")+"'";
    
            rs=jMibOps.executeQuery(nodeQuery);
	    if(rs.next())
            return rs.getString("NODENAME");
        	}catch (SQLException e) {e.printStackTrace(); }
			return null;
	}

/**
 * Returns a root only when getRootNodes reduces to exactly one node, and null otherwise.
 */
public MibNode getRootNode(){
        MibNode tempNode = null;
        Vector rootNodes = getRootNodes();

        if(rootNodes.size()==1)
        {
            tempNode = (MibNode)rootNodes.elementAt(0);
            return tempNode;
        }
        else
            return tempNode=null;
}

/**
 * Replaces the roots with the common ancestors of each adjacent pair, without duplicates; roots A,
 * B and C give ancestor(A,B) and ancestor(B,C). If any pair has no common ancestor, the input is
 * returned unchanged.
 */
Vector getRootNodeVect(Vector rootNodesVector){

        MibNode node1 = null;
        MibNode node2 = null;
        MibNode tempNode = null;

        Vector rootNodeVect = new Vector();

        if ( rootNodesVector.size() == 1 ) {
            return rootNodesVector;
        }

        for ( int i = 0 ; i < rootNodesVector.size()-1 ; i++ ){
            node1 = (MibNode) rootNodesVector.elementAt(i);
            node2 = (MibNode) rootNodesVector.elementAt(i+1);
            tempNode = node1.getCommonAncestorWith(node2);
            if ( tempNode == null ){
                return rootNodesVector;
            }
            if ( !rootNodeVect.contains(tempNode) ){
                rootNodeVect.addElement(tempNode);
            }
        }
        return rootNodeVect;

    }

public Vector getRootNodes(){

        Vector rootNodesVector = new Vector();

        try{
            // MODULETABLE is shared by all modules and is not prefixed with tableName; it is
            // filtered by module name instead.
            queryString="SELECT OTHERROOTNODES FROM MODULETABLE WHERE MODULENAME ='"+ String.valueOf(moduleName).replace("'", "''")+"'";

            rs=jMibOps.executeQuery(queryString);
 	  if(rs.next()) {
                rootNodesVector = new Vector();
                JdbcMibNode jMibNode = null;

                StringTokenizer stringToken = new StringTokenizer(rs.getString("OTHERROOTNODES"),"| ");
                while(stringToken.hasMoreTokens()){
                    String rootNode = stringToken.nextToken();
 			// A literal "null" token ends parsing and returns the roots gathered so far, skipping
 			// the pruning and ancestor steps below.
 			if (rootNode.equals("null"))
                	       return rootNodesVector;
            		jMibNode = (JdbcMibNode)JdbcMibNode.getAugmentNode(moduleName,rootNode,jMibOps);
            		if (jMibNode != null) {
                		jMibNode.setMibModuleName(moduleName);
                rootNodesVector.addElement(jMibNode);
            		}
                }
            }

        }catch (SQLException e) {e.printStackTrace(); }

        Vector NodeVector = new Vector();
        int count = rootNodesVector.size();
        String[] oidString = new String[count];
        Vector outputVector1 = null;
        String rootOID1 = "", rootOID2 = "";
        for(int i = 0; i < rootNodesVector.size(); i++){
            MibNode rootNode = (MibNode)rootNodesVector.elementAt(i);
            // The numbered strings are computed once so that the nested loop below compares plain
            // strings.
            oidString[i] = rootNode.getNumberedOIDString();              //To stored each numbered roots of each vector in an array of strings
        }
        outputVector1 = (Vector)rootNodesVector.clone();

        // drop every root that lies below another root
        for(int k=0; k< count -1; k++){

            for(int j=k+1;j<rootNodesVector.size();j++){
	        if (oidString[k].length() < oidString[j].length() ) {
			// The trailing dot in the prefix test stops ".1.3.6.1.2" from matching ".1.3.6.1.20".
			if (oidString[j].startsWith(oidString[k] + ".")) {
				outputVector1.removeElement((MibNode)rootNodesVector.elementAt(j));
            }
            } else {
	    	// When the OIDs are equal, root k is removed and the later copy j is kept; root k is
	    	// also removed when it lies under root j.
	    	if (oidString[k].equals(oidString[j]) || oidString[k].startsWith(oidString[j] + ".")) {
		        outputVector1.removeElement((MibNode)rootNodesVector.elementAt(k));
			}
            }
	    }

   	}
        return getRootNodeVect(outputVector1);
    }


/**
 * Text with only numeric sub-identifiers is passed straight to SnmpOID. Labelled text is resolved
 * to a node, each sub-identifier of the node's OID is checked against the unsigned 32-bit range,
 * and the instance suffix from the original text is appended.
 */
public SnmpOID getSnmpOID(String s){
    if(s == null || s.equals(""))
		return null;
	StringTokenizer stringToken2 = new StringTokenizer(s , ".");
	String tmpToken1 = "",tmpToken2 = "";
	boolean hasLabel = false;
	while(stringToken2.hasMoreTokens()){
	try{
			long l = Long.parseLong(stringToken2.nextToken());
	}catch(NumberFormatException number){
	        hasLabel = true;
	        break;
		}
	}
	 //without a label, s contains only the subidentifiers
    if(hasLabel == false)
    	return new SnmpOID(s);
    MibNode mibNode1 = getMibNode(s);
    if(mibNode1 == null)
    	return null;
    long subIdValue = 0L;
    int subId[] = null;
    int counter = 0 ;
    String numberedString = mibNode1.getNumberedOIDString();
	StringTokenizer st2 = new StringTokenizer(numberedString,".");                               //create the stringTokenizer
    subId = new int[st2.countTokens()];                                                        //create the subID[] array with size equal to the number of tokens
    while(st2.hasMoreTokens()){                                                                   //loop for each token in result
    try{
        subIdValue = Long.parseLong(st2.nextToken());                                                    //tokens are converted to longs
        if(subIdValue > 0xffffffffL){
            System.err.println(SnmpUtils.getString("subID value should be less than 4294967295:") + " " + s);
            return null;
		}
            // Values above 2147483647 wrap to negative ints but keep their unsigned bit pattern.
            subId[counter++] = (int)(subIdValue & 0xffffffffL);
    }catch(NumberFormatException nfe){
            System.err.println(SnmpUtils.getString("Invalid OID format:") + " " + s);
            return null;
        }
	}
	String instance = getInstance(s,numberedString);
	return new SnmpOID(numberedString + instance);
}

/**
 * Strips trailing tokens one at a time until the remaining prefix is a node in this module's node
 * table. For example, ".1.3.6.1.2.1.1.1.0" gives ".0" if ".1.3.6.1.2.1.1.1" is stored. Only this
 * module is searched, the first token is never stripped, and null is returned when no prefix
 * matches.
 */
String getinstance(String OID){

		StringTokenizer token = new StringTokenizer(OID,".");
		int tokenCount=token.countTokens();
		String key = new String();
		String tempoid = OID;
		String instance = "";
			

		for (int i = tokenCount-1; i > 0; i--){
		int baseloc = tempoid.lastIndexOf(".");
		key = tempoid.substring(baseloc+1,tempoid.length());
		instance = "." + key + instance;
		tempoid = tempoid.substring(0,baseloc);

		if (getMibnode(tempoid) != null) //check if the node is in the nodetable
			return instance;
		}
		return null;
	}

/**
 * Walks up one sub-identifier at a time. Each parent is checked in this module and then in every
 * dependent module before the method recurses on the parent itself.
 */
MibNode getnearestnode(SnmpOID oid){
	
			if (oid == null)
 				return null;

			MibNode mibnode = getMibnode(oid.toString());
			JdbcMibModule mibmodule = null; 
			SnmpOID snmpoid;

			if (mibnode == null){//not in the node of this nodetable.
				String OID = oid.toString();
				int baseloc = OID.lastIndexOf(".");//position of the last sub-identifier
				// ".1" has its last dot at index 0, so the walk stops once only one sub-identifier
				// is left.
				if (baseloc > 1) {//otherwise there is no parent left to look up
					String key = OID.substring(0, baseloc);
					mibnode = getMibnode(key);
					
					if (mibnode == null){
						Vector files = jMibOps.getDependentFileNames(moduleName);
	        			for(int count = 0; count < files.size(); count++){
            				String depName = (String) files.elementAt(count);
            				mibmodule = new JdbcMibModule(depName,jMibOps);
    


            				mibnode = mibmodule.getMibnode(key);
            				if(mibnode != null)
                				return mibnode;
        				}

    				
						snmpoid = new SnmpOID(key);

						return getnearestnode(snmpoid);

					}
					return mibnode;
				}
			}

			return mibnode;

	}


public String toString(){
    return this.moduleName;
}

/**
 * Resolves the node, splits off its instance, then names each prefix of the numbered OID from
 * longest to shortest. Each prefix is tried in this module, then in stdNode, then in each
 * dependency, and the names are prepended in turn so that the result reads root first, with the
 * instance appended at the end.
 */
public String translateToNames(String oid){
    if(oid == null || oid.equals(""))
    	return null;
    String strname = "";
    String key = null;
    MibNode mibNode1 = null;
    String instance = "";
    mibNode1 = getMibNode(oid);
    if(mibNode1 != null){
        String numberedString = mibNode1.getNumberedOIDString();
        instance = getInstance(oid,numberedString);
        oid = numberedString;
		int numberOfTokens = new StringTokenizer(oid,".").countTokens();
		for(int i = 0; i < numberOfTokens; i++){
    		//Search for the oid in the MibTable in all the imported Modules also.
      	 	String nodename = getNodeName(moduleName,oid);

      	 	if(nodename != null){
        		key = nodename;
        	} else{
        		key = (String)jMibOps.stdNode.get(oid); //Look in the Standard Nodes also.
        		if(key == null){  //Search in the imported files
            			Vector files = jMibOps.getDependentFileNames(moduleName);
            			for(int count = 0; count < files.size(); count++){
                			String depName = (String) files.elementAt(count);
                			key = getNodeName(depName,oid);
                			if(key != null)
                   				 break;
            			}
        	}
         }
         strname = "." + key + strname;
          // Dropping the last sub-identifier moves to the parent, so the loop runs once per token
          // of the numbered OID.
          oid = oid.substring(0,oid.lastIndexOf("."));

	}
        strname = strname + instance;
	return strname;
	}
	
    return null;
}

/**
 * Returns the node's numbered OID followed by whatever instance suffix getInstance finds; for
 * "sysDescr.0" that is the node's OID plus ".0".
 */
public String translateToNumbers(String oid){
    if(oid == null || oid.equals(""))
    	return null;
    
    MibNode mibNode1 = getMibNode(oid);
    if(mibNode1 != null){
        String numberedString = mibNode1.getNumberedOIDString();
        //go through the numberstring and get the remaining instances.
        return numberedString + getInstance(oid,numberedString);
	}
    else
	   return null;
    }

    }

/*
 * Keeps MIB modules in a relational database and answers MIB lookups from it. MODULETABLE holds
 * one row per module, and each module's own tables are named by the prefix that getTableName reads
 * from TABLENAME plus a suffix such as NODETABLE, DEPENDANCYTABLE or TRAPTABLE. Every query goes
 * through executeQuery or executeUpdate, which use the SAS client when SnmpAPI returns one and
 * JDBC statements otherwise. loadJdbcMibModules fills moduleVector with a module and its
 * dependencies, replaces the negative placeholder root OIDs in unresolved modules and marks them
 * resolved. Lookups then build a JdbcMibModule for each name in moduleVector, in order, and return
 * the first hit.
 */
package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.mibs.mibparser.MIBParser;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.utils.SnmpUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

class JdbcMibOperations extends MibOperations implements Serializable,   MIBConstants
{    
    
    /**
     * Null on the SAS path of the second constructor; only the JDBC paths use it.
     */
    Connection con      = null;
    String queryString  = null;
    String moduleName   = null;
    ResultSet rs        = null;         
    Statement stmt      = null;
    Statement stmt1     = null;
    
    /**
     * Names of the loaded modules, in lookup order: for every search over modules, the first
     * module that answers wins.
     */
    Vector moduleVector         = new Vector();
    /**
     * Files that getRevisionModule has already handled, so a second module from the same file is
     * only dropped from moduleVector.
     */
    Vector fileNameVector       = new Vector();
    /**
     * Cache built by getMultipleRevisionModuleNames; setMultipleRevision empties it so that it is
     * rebuilt.
     */
    Vector revisionModuleNames  = new Vector();

    /**
     * Module name to file name, filled by put and read by getRevisionModule.
     */
    Hashtable allModules        = new Hashtable();
    /**
     * These static tables are shared by all instances, and each constructor refills them with the
     * same entries through initializeStdNodes.
     */
    static Hashtable stdNode    = new Hashtable();
    static Hashtable stdNodeOID = new Hashtable();
    static Hashtable macroTable = new Hashtable();
    static Hashtable typeHashtable = new Hashtable();
    static Hashtable accessTable = new Hashtable();
    static Hashtable enumTable = new Hashtable();
    static Hashtable rangeTable = new Hashtable();
    /**
     * Suffixes of the per-module tables whose OID column updateOID rewrites when a placeholder
     * root is replaced.
     */
    static String [] OIDTable = {"NODETABLE", "OBJECTTYPETABLE", "OGNGNTTABLE",
                          "RANGELISTTABLE", "ACMCTABLE", "MODULEIDTYTABLE", "UNITTABLE"};

    /**
     * Entries are removed on unload when their key contains the module name anywhere in it.
     */
    Hashtable cache             = new Hashtable();
    /**
     * Module name to table prefix, filled by getTableName and cleared for a module on unload or
     * rename.
     */
    Hashtable tableHash         = new Hashtable();
    /**
     * Read again from SnmpAPI on every query or update, so a client set after construction is used
     * from then on.
     */
    SASClient sas               = null;
    /**
     * Module names separated by '|' or spaces, as given to setMultipleRevision.
     */
    String multipleRevision     = "";
    MibOperations mibOps        = null;
    /**
     * Set by isResolved when a module has no MODULETABLE row, and cleared by loadJdbcMibModules
     * after it drops that module.
     */
    boolean moduleNotExist      = false;
    int maxConnection           = 0;
    /**
     * Statements opened by maxConnection and by the parameterised executeQuery, kept so that
     * maxConnection can close older ones.
     */
    Vector stmts                = new Vector();
    
   
    /**
     * Over the database connection of the API (SnmpAPI.initJdbcParams), when there is one.
     */
    JdbcMibOperations (MibOperations mibInst){
        this.mibOps = mibInst;
        // The connection and the statement both come from SnmpAPI; when the API has no connection,
        // con stays null and the queries that need it will fail.
        con = SnmpAPI.getConnection();
        stmt = SnmpAPI.getStatement();
        // stmt1 is created only when there is a connection to create it on.
        try {
            if(con != null)
                stmt1 = con.createStatement();
        }
        catch(Exception e){
            System.out.println(e);
        }
        // The static lookup tables must be filled before any syntax or root node is resolved.
        initializeStdNodes();
    }

    /**
     * Opens the database either through the SAS client, which then holds the connection itself, or
     * directly over JDBC. Any failure, including a missing driver class, is rethrown as a
     * MibException that carries the message of the cause.
     */
    JdbcMibOperations(String driver, String dbURL, String userName, String password, MibOperations mib) throws MibException {
        try{
            sas = SnmpAPI.getSASClient();
            // On the SAS path con stays null, so all later queries must go through the client.
            if(sas != null){
                sas.connectDB(driver, dbURL, userName, password);
            }
            else{
                Class.forName(driver);
                con = DriverManager.getConnection(dbURL, userName, password);
                System.out.println(SnmpUtils.getString("connection established:"));
                stmt=con.createStatement();
                stmt1 = con.createStatement();
            }
            this.mibOps = mib;
            initializeStdNodes();
        }
        catch(Exception e){
            throw new MibException (e.toString());
        }
        
    }     
    
    //all modules are resolved or not
    boolean allModulesResolved (String fileName){
        // Only dependencies whose node table can be queried are returned (see
        // getDependentFileNames), so an absent dependency does not count as unresolved.
        Vector dependantModule = getDependentFileNames(fileName);
        dependantModule.addElement(fileName);
        int size = dependantModule.size();
        for(int i = 0 ; i < size; i++){
            // Stops at the first unresolved name; isResolved also sets moduleNotExist for a name
            // that has no MODULETABLE row.
            if(!isResolved((String)dependantModule.elementAt(i)))
                return false;
        }
        return true;
    }

    /**
     * Checks against the module most recently passed to loadJdbcMibModules, held in the field
     * moduleName.
     */
    boolean checkRootNode(String rootName){
        return checkRootNode(rootName, moduleName);
    }

    private boolean checkRootNode(String rootName, String module){
        String tableName = getTableName(module);
        String query  = "SELECT NODENAME FROM " + tableName + "NODETABLE WHERE NODENAME ='"+ escapeQuotes(rootName) +"'";
        try{
            ResultSet rs = executeQuery(query);
            // Any row means the node name is already defined in that module's node table; an SQL
            // error counts as absent.
            if(rs.next())
                return true;
        }catch(SQLException e){}
        return false;
    }


    /**
     * Deletes through MIBParser the modules named in the multiple-revision list, ignoring
     * failures, and then every module whose MODULETABLE name contains REVISION.
     */
    void deleteMultipleModule(){
        Vector rModules = getMultipleRevisionModuleNames();
        for(int i = 0 , size = rModules.size(); i < size; i++){
            try{
                String module = (String)rModules.elementAt(i);
                MIBParser.delete(module,mibOps);
            }catch(Exception e){
            }
        }
         try{
             // The shared field rs is reused here; the loop's inner moduleName hides the field of
             // the same name.
             queryString = "SELECT MODULENAME FROM MODULETABLE WHERE MODULENAME LIKE '%REVISION%'";
                    rs = executeQuery(queryString);
                    while(rs.next()){
                        String moduleName = rs.getString("MODULENAME");
                        MIBParser.delete(moduleName,mibOps);
                    }
                }
                catch(SQLException e){
                }

    }


    /**
     * Without a SAS client, each query runs on a new statement from maxConnection, so result sets
     * that callers are still reading, as in the nested queries of resolveRootNodes, are not closed
     * by the next query.
     */
    synchronized ResultSet executeQuery(String q) throws SQLException{
        ResultSet rs = null;
        sas = SnmpAPI.getSASClient();
        if (sas == null)
            rs =  maxConnection().executeQuery(q);
        else
            rs = sas.queryDB(q);
        return rs;
    }

    // the value goes to the query's ? as a parameter (held with the other statements), or through
    // the SAS client, which takes SQL text only, into the text as a quoted literal
    synchronized ResultSet executeQuery(String q, String value) throws SQLException{
        sas = SnmpAPI.getSASClient();
        if (sas != null)
            return sas.queryDB(q.replace("?", "'" + escapeQuotes(value) + "'"));
        PreparedStatement ps = con.prepareStatement(q);
        stmts.addElement(ps);
        ps.setString(1, value);
        return ps.executeQuery();
    }

    /**
     * Uses the same routing as executeQuery: a fresh JDBC statement, or the SAS client when there
     * is one.
     */
    synchronized void executeUpdate(String update) throws SQLException{
        sas = SnmpAPI.getSASClient();
        if(sas == null){
            maxConnection().executeUpdate(update);
        }else{
            sas.updateDB(update);
        }
    }

    // doubles single quotes so the value stays inside an SQL string literal
    private static String escapeQuotes(String value){
        // A null value stays null, so a query built from it contains the word null between the
        // quotes; for example "it's" becomes "it''s".
        if(value == null)
            return null;
        return value.replace("'", "''");
    }


    /**
     * Walks the dependency graph breadth first over moduleVector itself: the names that moduleName
     * depends on are appended, and the call moves on to the element after moduleName. For example,
     * [A] with A depending on B and C becomes [A,B,C], and then the walk continues with B and then
     * C. It stops when moduleName is the last element, and each module is added only once.
     */
    void getAllDependents(String moduleName){
        // Read before the add: if moduleName was absent, pos is -1 and the walk then starts again
        // at element 0.
        int pos = moduleVector.indexOf(moduleName);
        String depModule = "";
        try{
            if(!moduleVector.contains(moduleName))
                moduleVector.addElement(moduleName);

            String tableName = getTableName(moduleName);
            queryString = "SELECT DEPENDANTMODULENAME FROM " + tableName + "DEPENDANCYTABLE";
            rs = executeQuery(queryString);
            String dependentModule = "";
            while(rs.next()){
            dependentModule = rs.getString("DEPENDANTMODULENAME");
            if(!moduleVector.contains(dependentModule))
                    moduleVector.addElement(dependentModule);
            }
            // Compares the old pos and then moves it to the next element; recursion depth grows
            // with the number of modules still to visit.
            if(pos++ < moduleVector.size()-1){
                depModule = (String)moduleVector.elementAt(pos);
                getAllDependents(depModule);
            }
        }catch(SQLException e){}
    }


    /**
     * Returns dependency module names read from this module's DEPENDANCYTABLE, in table order.
     */
    Vector getDependentFileNames(String moduleName){
        Vector fileNames        = new Vector();
        String dependentModule  = null;
        String tableName        = getTableName(moduleName);
        String qString          = "SELECT DEPENDANTMODULENAME FROM " + tableName + "DEPENDANCYTABLE";
        String modTable         = null;
        ResultSet rs            = null;
        try{
            rs = executeQuery(qString);
            while(rs.next()){
                dependentModule = rs.getString("DEPENDANTMODULENAME");
                // An SQL error on this probe skips the dependency; the probe's result is not read.
                modTable        = "SELECT * FROM " + getTableName(dependentModule)+"NODETABLE";
                // only modules whose node table can be queried are reported
         try{
                    executeQuery(modTable);
        }catch(SQLException e){
            continue;
        }
                fileNames.addElement(dependentModule);
            }
        }catch(SQLException e){}
        return fileNames;
    }


    /**
     * Wraps the node's module name without checking that the module exists in the database.
     */
    public MibModule getMibModule (JdbcMibNode mibNode){
        String mName = mibNode.moduleName;
        return new JdbcMibModule(mName,this);
    }

    /**
     * Returns a module only when MODULETABLE has a row for its name; it returns null both when
     * there is no row and on an SQL error.
     */
    public MibModule getMibModule (String moduleName) {
        try{
            queryString = "SELECT MODULENAME FROM " + "MODULETABLE" + " WHERE MODULENAME = '" + escapeQuotes(moduleName) +"'";
            rs = executeQuery(queryString);
            if(rs.next())
                return new JdbcMibModule(moduleName,this);
        }catch(SQLException e){
        }
        return null;
    }

    /**
     * Returns a copy, so loading or unloading a module later does not change an enumeration
     * already handed out.
     */
    public Enumeration getMibModuleNames() {
        Vector vTemp = new Vector();
        int size = moduleVector.size();
        String name = "";
        for(int i = 0;i <size;i++){
            name = ( (String) moduleVector.elementAt(i));
            vTemp.addElement(name);
        }
        return vTemp.elements();
    }

    public Enumeration getMibModules() {
        Vector mods = new Vector();
        int size = moduleVector.size();
        for(int i=0;i<size;i++) {
            mods.addElement(new JdbcMibModule ((String) moduleVector.elementAt(i),this));
        }
        return mods.elements();
    }

    /**
     * Searches the modules in moduleVector order, so when two modules define the same OID, the one
     * loaded earlier answers.
     */
    public MibNode getMibNode(SnmpOID oid) {
        String name = null;
        int size = moduleVector.size();
        MibModule module = null;
        for(int i=0;i<size;i++) {
            name = (String)moduleVector.elementAt(i);
            module = new JdbcMibModule(name,this);
            MibNode node = module.getMibNode(oid);
            if(node != null)
                return node;
        }
        return null;
    }

    public MibNode getMibNode(String name) {
        MibModule module = null;
        for(int i=0;i<moduleVector.size();i++) {
            String loadedModuleName = ((String)moduleVector.elementAt(i));
            module = new JdbcMibModule(loadedModuleName,this);
            MibNode node = module.getMibNode(name);
            if(node != null)
                return node;
        }
        return null;
    }

    /**
     * Searches only the named module, whether or not it is in moduleVector.
     */
    public MibNode getMibNode(String name, String fileName){
        MibModule mibM = new JdbcMibModule(fileName, this);
        return                                             mibM.getMibNode(name);
    }

    public MibNode getMibNode(Vector indices) {
        MibModule module = null;
        String name = null;
        for(int i=0;i<moduleVector.size();i++)
        {
            name = (String)moduleVector.elementAt(i);
            module = new JdbcMibModule(name,this);
            MibNode node = module.getMibNode(indices);
            if(node != null)
                return node;
        }
        return null;
    }

    public MibTrap getMibTrap(SnmpOID enterprise, int generic, int specific) {
	    // The enterprise OID is looked up by its dotted string. If no loaded module knows it, null
	    // is returned.
	    MibNode node = getMibNode(enterprise.toString());
	    if(node == null)
	        return null;
	    String enterpriseOID = node.getLabel();
        // Generic type 6 is enterpriseSpecific in SNMPv1 and uses the specific code; for example,
        // generic 6 with specific 3 gives TRAPTYPE '3', while generic 2 gives '2'.
        int spec = generic;
        if(generic == 6)
            spec = specific;
        try{ 
            // The trap table searched belongs to the field moduleName, the module last passed to
            // loadJdbcMibModules, and not to the module in which the enterprise node was found.
            queryString = "SELECT MODULETRAPNAME FROM " + getTableName(moduleName) + "TRAPTABLE WHERE  ENTERPRISES='"+ escapeQuotes(enterpriseOID)+"' AND TRAPTYPE='"+spec+"'";
            rs = executeQuery(queryString);
            if(rs.next()){
                String moduleTrapName = rs.getString("MODULETRAPNAME");
                return new JdbcMibTrap(moduleName,moduleTrapName,this);
            }
        }catch(SQLException e)
        {
            e.printStackTrace();
        }
	return null;
    }

    public int getModuleSize() {
        return moduleVector.size();
    }


    public String getMultipleRevision(){
        return multipleRevision;
    }


    /**
     * Returns the cached list once it is filled; otherwise it maps each name in the
     * multiple-revision string through getModuleNameDefinition, skipping names that throw and
     * names already in the list.
     */
    Vector getMultipleRevisionModuleNames(){
        if(isMultipleRevision()){
            if( revisionModuleNames.size() > 0){
                return revisionModuleNames;
            }
            String mName = getMultipleRevision();
            // Both '|' and space separate names, so "A|B C" gives A, B and C.
            StringTokenizer allModules = new StringTokenizer(mName,"| ");
            String moduleName = "";
            String fileName = "";

            while(allModules.hasMoreTokens()){
                moduleName =  allModules.nextToken();
                try{
                    fileName = getModuleNameDefinition(moduleName);
                    if( !revisionModuleNames.contains(fileName))
                        revisionModuleNames.addElement(fileName);
                }catch(Exception e){}
            }
        }
        return revisionModuleNames;
    }


    /**
     * Removes the last sub-identifier until a node is found. For example, .1.3.6.1.2.1.1.1.0 with
     * no node is tried again as .1.3.6.1.2.1.1.1.
     */
    public MibNode getNearestNode (SnmpOID oid){
        if(oid == null)
            return null;
        MibNode node = getMibNode(oid);
        SnmpOID oi = null;
        if(node == null){
            int lastIndex = -1;
            String modOID = oid.toString();
            lastIndex = modOID.lastIndexOf(".");
            // The search stops once only one arc is left: ".1" has its last dot at index 0, so the
            // result for it is returned unchanged, which may be null.
            if( lastIndex > 1){
                modOID = modOID.substring(0,lastIndex);
                try{
                    oi = new SnmpOID(modOID);
                }
                catch(Exception e){
                    return null;
                }
                return getNearestNode(oi);
            }
        }
        return node;
    }

    /**
     * Names with no node in any loaded module are left out, so the result can be shorter than the
     * input.
     */
    public Vector getNodesFromNames(Vector names) {
        int size = names.size();
        Vector vTemp = new Vector();
        String name =   null;
        MibNode node =  null;
        for(int i=0;i<size;i++) {
            name = (String)names.elementAt(i);
            node = getMibNode(name);
            if(node != null)
                vTemp.addElement(node);
        }
        return vTemp;
    }

    /**
     * Commas and spaces both separate names, and names with no node are skipped.
     */
    public Vector getNodesFromString(String names) {
        StringTokenizer token = new StringTokenizer(names,", ");
        int size = token.countTokens();
        Vector vTemp = new Vector();
        String name =   null;
        MibNode node =  null;
        for(int i=0;i<size;i++) {
            name = token.nextToken();
            node = getMibNode(name);
            if(node != null)
                vTemp.addElement(node);
        }
        return vTemp;
    }

    /**
     * Replaces a module in moduleVector with the module name that getRevisionModuleName gives for
     * the same file, and carries the change over to allModules, tableHash and the MODULETABLE row.
     */
    void getRevisionModule(String depModuleName){
        String moduleName = null;
        String fileName = null;
        fileName = (String)allModules.get(depModuleName);
        // The file was already handled, so this module name is only removed from moduleVector.
        if(fileNameVector.contains(fileName)){
            moduleVector.removeElement(depModuleName);
            revertBack();
            return;
        }
        // The file is recorded before the rename, so a later call for the same file takes the
        // branch above.
        if(checkMultipleRevision(fileName)){
            fileNameVector.addElement(fileName);
            moduleVector.removeElement(depModuleName);

            moduleName = getRevisionModuleName(depModuleName);
            if(moduleName != null){
                moduleVector.addElement(moduleName);
                allModules.remove(depModuleName);
                allModules.put(moduleName,fileName);
            // The cached prefix is keyed by the old name; getTableName will look it up again under
            // the new name.
            tableHash.remove(depModuleName);
                updateModuleRevisionName(depModuleName,moduleName);
            }
        }
        // revertBack runs on both paths, after any rename.
        revertBack();
        return;
    }

    /**
     * Turns a dotted name or a partly numeric OID into a numeric SnmpOID, trying each loaded
     * module first and then resolving the named component and keeping its numeric tail.
     */
    public SnmpOID getSnmpOID(String oidString){
        String name = "";
        if(oidString == null || oidString.equals(""))
            return null;

        // A string without a leading dot is read as relative to mib-2; for example "sysDescr.0"
        // becomes ".1.3.6.1.2.1.sysDescr.0".
        if(!oidString.startsWith(".")){
            oidString = ".1.3.6.1.2.1."+oidString;
        }
        MibModule module =  null;
        MibNode node = null;
        for(int i=0;i<moduleVector.size();i++) {
            name = (String)moduleVector.elementAt(i);
            module = new JdbcMibModule(name,this);
            SnmpOID soid = module.getSnmpOID(oidString);
            if(soid!= null && soid.toString() !=null)
                return soid;
        }
        // With no module loaded, the string is parsed as it stands.
        if(moduleVector.size() == 0){
            SnmpOID oi = new SnmpOID(oidString);
            if(oi != null && oi.toString() !=null)
                return oi;
        }
	    int index = -1;
	    String oid = oidString;
	    String lastPart = "",numericTail = "";

	    // strip trailing numeric sub-ids until a named component is found
	    while(true){
    	    // For ".1.3.6.1.2.1.sysDescr.0", "0" is numeric and becomes numericTail ".0". The next
    	    // part, "sysDescr", is not numeric, so the node for ".1.3.6.1.2.1.sysDescr" is looked
    	    // up and its numbered OID is returned with ".0" appended.
    	    index = oid.lastIndexOf(".");
	        if(index == -1)
        		return null;
	    	lastPart = oid.substring(index+1,oid.length());
	        oid = oid.substring(0,index);
	        try{
			    Long.parseLong(lastPart);
			    numericTail = "." + lastPart + numericTail;
		    }
		    catch(NumberFormatException e){
			    String finalSearch = oid + "."+lastPart;
			    node = getMibNode(finalSearch);
			    if(node != null)
                    return                            new SnmpOID(node.getNumberedOIDString()+numericTail); 
			    return null;
		    }
        }
    }

    /**
     * Returns null for a null or empty name.
     */
    public LeafSyntax getSyntaxByName(String syntaxName){

        if(syntaxName == null || syntaxName.equals(""))
            return null;
        String module = "";
        String oid = "";
        int size = moduleVector.size();
        // Names that are well-known textual conventions, or that are not base types, are searched
        // in each loaded module. The first object type whose SYNT is the name gives a
        // JdbcLeafSyntax for that object's OID, and otherwise a match in the module's TC table
        // gives a JdbcMibTC.
        if (MIBParser.wellKnownTCs.containsKey(syntaxName) || !typeHashtable.containsKey(syntaxName)){
            for(int j = 0; j < size; j++){
                module = (String)moduleVector.elementAt(j);
                try{
                    queryString = "SELECT OID FROM " + getTableName(module) + "OBJECTTYPETABLE WHERE SYNT='" + escapeQuotes(syntaxName) +"'";
                    rs = executeQuery(queryString);
                    if(rs.next()){
                        oid = rs.getString("OID");
                        return new JdbcLeafSyntax(module, oid,this);
                    }else{
                        queryString = "SELECT MODULETCNAME FROM " + getTableName(module) + "TCTABLE WHERE MODULETCNAME='" + escapeQuotes(syntaxName) +"'";
                        rs = executeQuery(queryString);
                        if(rs.next()){
                            return new JdbcMibTC(module, syntaxName, this);
                        }
                    }
                }catch(SQLException e){
                    e.printStackTrace();
                }
            }
            return null;
        }
        // A base type that is not a well-known TC goes to JdbcLeafSyntax with an empty module, and
        // the name is passed where the other branch passes an OID.
        return new JdbcLeafSyntax("",syntaxName, this);
    }


    /**
     * Caches the prefix per module. An empty result, or the text "null", is not cached and is
     * queried again on the next call. With no row the prefix is "", so callers then query the bare
     * suffix tables such as NODETABLE.
     */
    synchronized String getTableName(String moduleName){
        if(tableHash.containsKey(moduleName)){
            return (String)tableHash.get(moduleName);
        }
        String q1 = "SELECT TABLENAME FROM MODULETABLE WHERE MODULENAME='"+escapeQuotes(moduleName)+"'";
        ResultSet rs = null;
        String tableName = "";
        try{
            rs = executeQuery(q1);
            if(rs.next())
                tableName  = rs.getString("TABLENAME");
        }catch(SQLException e){}
        // Only a real prefix is cached, so a module added to MODULETABLE later is still found.
        if( !tableName.equals("") && !tableName.equals("null"))
            tableHash.put(moduleName,tableName);
        return tableName;
    }


    /**
     * Fills the static tables that map standard root names to numeric OIDs and back, access
     * keywords, macro codes, base types, enumerations and ranges.
     */
    void initializeStdNodes(){
        stdNodeOID.put("ccitt","." + String.valueOf(0));
        stdNodeOID.put("iso","." + String.valueOf(1));
        stdNodeOID.put("joint-ccitt-iso","." + String.valueOf(2));
        stdNodeOID.put("org",".1.3");
        stdNodeOID.put("dod",".1.3.6");
        stdNodeOID.put("internet",".1.3.6.1");
        stdNodeOID.put("directory",".1.3.6.1.1");
        stdNodeOID.put("mgmt",".1.3.6.1.2");
        stdNodeOID.put("experimental",".1.3.6.1.3");
        stdNodeOID.put("private",".1.3.6.1.4");
        stdNodeOID.put("snmpV2",".1.3.6.1.6");
        stdNodeOID.put("enterprises",".1.3.6.1.4.1");
        stdNodeOID.put("mib-2",".1.3.6.1.2.1");
        stdNodeOID.put("snmpDomains",".1.3.6.1.6.1");
        stdNodeOID.put("snmpProxys",".1.3.6.1.6.2");
        stdNodeOID.put("snmpModules",".1.3.6.1.6.3");
        stdNodeOID.put("security",".1.3.6.1.5");
        stdNodeOID.put("transmission",".1.3.6.1.2.1.10");
        stdNodeOID.put("zeroDotZero",".0.0");

        stdNode.put(".0", "ccitt");
        stdNode.put(".1", "iso");
        stdNode.put(".2", "joint-iso-ccitt");
        stdNode.put(".1.3", "org");
        stdNode.put(".1.3.6", "dod");
        stdNode.put(".1.3.6.1", "internet");
        stdNode.put(".1.3.6.1.1", "directory");
        stdNode.put(".1.3.6.1.2", "mgmt");
        stdNode.put(".1.3.6.1.3", "experimental");
        stdNode.put(".1.3.6.1.4", "private");
        stdNode.put(".1.3.6.1.6", "snmpV2");
        stdNode.put(".1.3.6.1.4.1", "enterprises");
        stdNode.put(".1.3.6.1.2.1", "mib-2");
        stdNode.put(".1.3.6.1.6.1", "snmpDomains");
        stdNode.put(".1.3.6.1.6.2", "snmpProxys");
        stdNode.put(".1.3.6.1.6.3", "snmpModules");
        stdNode.put(".1.3.6.1.5", "security");
        stdNode.put(".1.3.6.1.2.1.10", "transmission");
        stdNode.put(".0.0", "zeroDotZero");

        // These values are stored as given and are only read by code that uses accessTable.
        accessTable.put("not-accessible", new Integer(0));
        accessTable.put("read-only", new Integer(43690));
        accessTable.put("read-write", new Integer(43706));
        accessTable.put("write-only", new Integer(43691));
        accessTable.put("read-create", new Integer(43708));
        accessTable.put("accessible-for-notify", new Integer(1));
        
        macroTable.put("OT","OBJECT-TYPE");
        macroTable.put("OTT","OBJECT-TYPE");
        macroTable.put("OTR","OBJECT-TYPE");
        macroTable.put("MC","MODULE-COMPLIANCE");
        macroTable.put("NG","NOTIFICATION-GROUP");
        macroTable.put("OG","OBJECT-GROUP");
        macroTable.put("OIDTY","OBJECT-IDENTITY");
        macroTable.put("MODIDTY","MODULE-IDENTITY");
        macroTable.put("OID","OBJECT IDENTIFIER");
        macroTable.put("AC","AGENT-CAPABILITIES");
        macroTable.put("NT","NOTIFICATION-TYPE");
        
        // The values are the SNMP BER type tags, for example 0x02 INTEGER, 0x04 OCTET STRING, 0x06
        // OBJECT IDENTIFIER, 0x41 Counter32 and 0x43 TimeTicks.
        typeHashtable.put("OCTET STRING", "0x04");
        typeHashtable.put("IpAddress", "0x40");
        typeHashtable.put("Opaque", "0x44");
        typeHashtable.put("NetworkAddress", "0x40");
        typeHashtable.put("BIT STRING", "0x03");
        typeHashtable.put("BITS", "0x04");
        typeHashtable.put("INTEGER", "0x02");
        typeHashtable.put("Integer32", "0x02");
        typeHashtable.put("Unsigned32", "0x42");
        typeHashtable.put("Gauge", "0x42");
        typeHashtable.put("Gauge32", "0x42");
        typeHashtable.put("Counter", "0x41");
        typeHashtable.put("Counter32", "0x41");
        typeHashtable.put("TimeTicks", "0x43");          
        typeHashtable.put("Counter64", "0x46");
        typeHashtable.put("OBJECT IDENTIFIER", "0x06");
        typeHashtable.put("TimeStamp", "0x43");
        typeHashtable.put("TimeInterval", "0x02");
        typeHashtable.put("DisplayString", "0x04");
        typeHashtable.put("PhysAddress", "0x04");
        typeHashtable.put("MacAddress", "0x04");
        typeHashtable.put("DateAndTime", "0x04");
        typeHashtable.put("RowStatus", "0x02");
        typeHashtable.put("StorageType", "0x02");
        typeHashtable.put("TruthValue", "0x02");
        typeHashtable.put("TestAndIncr", "0x02");
        typeHashtable.put("AutonomousType", "0x06");    
        typeHashtable.put("VariablePointer", "0x06");    
        typeHashtable.put("RowPointer", "0x06");    
        typeHashtable.put("TDomain", "0x06"); 
        typeHashtable.put("ObjectName", "0x06");
        typeHashtable.put("ObjectSyntax", "0x06");    
        typeHashtable.put("TAddress", "0x04"); 


        // Each string alternates label and value, for example TruthValue gives true=1 and false=2.
        enumTable.put("RowStatus", "active,1,notInService,2,notReady,3,createAndGo,4, createAndWait,5,destroy,6");
        enumTable.put("StorageType", "other,1,volatile,2,nonVolatile,3,permanent,4,readOnly,5");
        enumTable.put("TruthValue", "true,1,false,2");

        // Each string holds min,max pairs; DateAndTime has two pairs, 8..8 and 11..11.
        rangeTable.put("DisplayString", "0,255");
        rangeTable.put("MacAddress", "6,6");
        rangeTable.put("DateAndTime", "8,8,11,11");
        rangeTable.put("TAddress", "1,255");

        rangeTable.put("INTEGER", "-2147483648,2147483647");
        rangeTable.put("Integer32", "-2147483648,2147483647");
        rangeTable.put("Unsigned32","0,4294967295");
        rangeTable.put("Gauge","0,4294967295");
        rangeTable.put("Gauge32","0,4294967295");
        rangeTable.put("Counter","0,4294967295");
        rangeTable.put("Counter32","0,4294967295");
        rangeTable.put("TimeTicks","0,4294967295");
        rangeTable.put("Counter64","0,9223372036854775807");

    }

    /**
     * True only when MODULETABLE has a row for the name; an SQL error counts as absent.
     */
    boolean isExist(String moduleName){
        String query  = "SELECT MODULENAME FROM MODULETABLE WHERE MODULENAME='"+escapeQuotes(moduleName)+"'";
        try{
            rs = executeQuery(query);
            if(rs.next())
                return true;
        }catch(SQLException e){}
        return false;
    }


    /**
     * False both for a stored value other than "true" and for a missing row, and the missing-row
     * case also sets moduleNotExist. The flag is not cleared here, so the caller must reset it.
     */
    boolean isResolved(String moduleName){
        String queryString = "SELECT RESOLVED FROM MODULETABLE WHERE MODULENAME='" + escapeQuotes(moduleName) + "'";
        try{
            rs = executeQuery(queryString);
            if(rs.next()){
                if(rs.getString("RESOLVED").trim().equals("true"))
                    return true;
            }
            else
                this.moduleNotExist = true;
        }catch(SQLException e){
        }
        return false;
    }

    /**
     * Sets the field moduleName, which checkRootNode and getMibTrap later use. The module is
     * unloaded first so that its cache entries and table prefix are read fresh.
     */
    public void loadJdbcMibModules(String moduleName) throws MibException, IOException, FileNotFoundException{
        this.moduleName = moduleName;
        unloadMibModule(this.moduleName);
        if(!moduleVector.contains(this.moduleName))
            moduleVector.addElement(this.moduleName);
        // Adds every transitive dependency to moduleVector before any of them is resolved.
        getAllDependents(this.moduleName);
        int size = moduleVector.size();
        for(int i = 0 ; i < size ; i++){
            String dependantModule = (String)moduleVector.elementAt(i);
            // isResolved sets moduleNotExist when there is no row (a macro module such as
            // RFC-1212): that module is not resolved but removed below.
            if(!isResolved(dependantModule) && !this.moduleNotExist){
                try{
                    resolveRootNodes(dependantModule);
                }catch(SQLException e){}
            }
            else if(this.moduleNotExist){
                // Decrementing both size and i keeps the loop on the element that moved into the
                // removed slot; resolved modules are left as they are.
                moduleVector.removeElement(dependantModule); size--; i--;
                this.moduleNotExist = false;
            }
        }
        // The revision rename is applied only once the module and all its dependencies are
        // resolved.
        if( isMultipleRevision()){
            if(allModulesResolved(moduleName))
                getRevisionModule(moduleName);
        }
    }

    // creates a new statement, closing older ones once more than 500 are held
    Statement maxConnection(){
        Statement st = null;
        try{
            maxConnection = stmts.size();
            // With more than 500 statements, maxConnection-400 closing passes run; for example,
            // 501 statements give 101 passes.
            if(maxConnection > 500){
             for(int i=0;i<(maxConnection-400);i++){
            try{
                 st = (Statement)stmts.elementAt(i);
                 st.close();
                 stmts.remove(st);
                 st = null;
            }catch(Exception e){}
             }
             maxConnection = maxConnection - 400;
            }
            // If creating the statement fails, the previous value of the field stmt is returned.
            stmt    = con.createStatement();
            stmts.addElement(stmt);
        }catch(SQLException e){}
        return stmt;
    }

    /**
     * Records which file a module came from, for getRevisionModule.
     */
    void put(String moduleName ,String fileName){
        allModules.put(moduleName,fileName);
    }



    /**
     * Replaces each name in the module's OTHERROOTNODES with a real OID. Standard names come from
     * stdNodeOID, imported names from the exporting module's node table, and other names from this
     * module's own node table. The n-th name that is found is given placeholder -n, and updateOID
     * rewrites OIDs under ".-n" to the real OID.
     */
    void resolveRootNodes(String moduleName) throws SQLException{
        String dependentModule = null;
        String nodeName = null;
        String rootNodeName = null;
        int r = -1;
        Integer val = null;
        String nodeOID = null;
        if(moduleName == null)
            return;
        rs = executeQuery("SELECT OTHERROOTNODES FROM MODULETABLE WHERE MODULENAME='"+escapeQuotes(moduleName)+"'");
        if(rs.next()){
            rootNodeName = rs.getString("OTHERROOTNODES");
            // The loop reads the tokenizer built from this string, so nested calls that reuse the
            // field rs do not disturb it.
            StringTokenizer s = new StringTokenizer(rs.getString("OTHERROOTNODES"),"|");
            while(s.hasMoreTokens()){
                nodeName = s.nextToken();
                // A standard root needs no query; its OID is also copied into the module's node
                // table by updateImportOID.
                nodeOID = (String)stdNodeOID.get(nodeName);
                if( nodeOID != null){
                    // The counter moves only for names that resolve, so unmatched names take no
                    // placeholder number.
                    val = new Integer(r--);
                    updateOID(moduleName,nodeOID,val.toString());
                    updateImportOID(moduleName,nodeOID,nodeName );
                    continue;
                }
                ResultSet rsRoot = executeQuery("SELECT DEPENDANTMODULENAME FROM "+getTableName(moduleName)+"DEPENDANCYTABLE WHERE IMPORTEDNODES LIKE '%"+"|"+escapeQuotes(nodeName)+"|%'");
                if(rsRoot.next()){
                    dependentModule  = rsRoot.getString("DEPENDANTMODULENAME");
                    rsRoot = executeQuery("SELECT OID FROM "+getTableName(dependentModule)+"NODETABLE WHERE NODENAME='"+escapeQuotes(nodeName)+"'");
                    if(rsRoot.next()){
                        nodeOID = rsRoot.getString("OID");
                        // The exporting module still has a placeholder in this OID, so it is
                        // resolved first and this module is then resolved again.
                        if(nodeOID.indexOf("-") != -1){
                            resolveRootNodes(dependentModule);
                            resolveRootNodes(moduleName);
                        }
                        val = new Integer(r--);
                        updateOID(moduleName,nodeOID,val.toString() );
                        updateImportOID(moduleName,nodeOID,nodeName);
                    }
                    continue;
                }
                // Falls back to a node defined in this module itself, which needs no import row.
                rsRoot = executeQuery("SELECT OID FROM "+getTableName(moduleName)+"NODETABLE WHERE NODENAME='"+escapeQuotes(nodeName)+"'");
                if(rsRoot.next()){
                    nodeOID = rsRoot.getString("OID");
                    val = new Integer(r--);
                    updateOID(moduleName,nodeOID,val.toString());
                }
            }
        }
        // setResolved checks for remaining '-' OIDs and may call this method again before it marks
        // the module resolved.
        setResolved(moduleName);
    }



    /**
     * Clears the cached revision list before deleting, so that deleteMultipleModule works from the
     * new names.
     */
    public void setMultipleRevision(String moduleNames){
        this.multipleRevision = moduleNames;
        revisionModuleNames.removeAllElements();
        deleteMultipleModule();
    }

    void setResolved(String moduleName) throws SQLException{
        // Any node OID that still begins with '-' triggers another resolution pass before the
        // module is marked.
        if(executeQuery("SELECT * FROM "+ getTableName(moduleName) +"NODETABLE WHERE OID LIKE '-%'").next())
            resolveRootNodes(moduleName);

        executeUpdate("UPDATE MODULETABLE SET RESOLVED='true' WHERE MODULENAME='"+escapeQuotes(moduleName)+"'");
    }

    /**
     * allModules and fileNameVector are kept, so revision bookkeeping survives a full unload.
     */
    public void unloadAllMibModules(){
        cache.clear();
        moduleVector.clear();
        tableHash.clear();
    }

    public boolean unloadMibModule(MibModule module){
        String name = "";
        String moduleName = module.getName();
        Enumeration keys = cache.keys();
        while(keys.hasMoreElements()){
            String key = (String)keys.nextElement();
            // Keys are matched by substring, so entries whose key contains this name as part of a
            // longer name are removed too.
            if(key.indexOf(moduleName) != -1)
                cache.remove(key);
        }
        name = module.getName();
    tableHash.remove(name);
        return moduleVector.removeElement(name);
    }

    /**
     * Returns a JdbcMibModule for the name even when it was not loaded.
     */
    public MibModule unloadMibModule(String moduleName){
        String name = "";
        Enumeration keys = cache.keys();
        while(keys.hasMoreElements()){
            String key = (String)keys.nextElement();
            if(key.indexOf(moduleName) != -1)
                cache.remove(key);
        }
    tableHash.remove(moduleName);
        name = moduleName;
        moduleVector.removeElement(moduleName);
        return new JdbcMibModule(name,this);
    }

    /**
     * Copies an imported root node, and the ancestors found in loaded modules, into this module's
     * node table so that its OIDs can be named. Nothing is done when the name is already defined
     * in the module, or for "iso".
     */
    void updateImportOID(String module, String dependantOID, String name ){
        String tableName = getTableName(module);
        if(checkRootNode(name, module))
                return ;
        if(name.equals("iso"))
            return ;
        try{
            String query = "SELECT OID FROM "+tableName + "NODETABLE WHERE OID='"+escapeQuotes(dependantOID)+"'";
            ResultSet rs = executeQuery(query);
            String s = "";
            // The node row is inserted only when no row holds that OID yet, so repeated calls do
            // not duplicate it.
            if(!rs.next()){
                s = "INSERT INTO "+tableName+"NODETABLE  VALUES ('"+escapeQuotes(dependantOID)+"','"+escapeQuotes(name)+"' , '"+"OID"+"')" ;
                if(sas != null)
                    sas.updateDB(s);
                else
                    executeUpdate(s);
            }
            String parentOID = dependantOID.substring(0,dependantOID.lastIndexOf("."));

            // walk up the parent OIDs, copying ancestor nodes found in loaded modules
            while( name != null && !stdNodeOID.containsKey(name)  ){ 
                // Each step looks for parentOID in the loaded modules and copies the first match.
                // For example, from .1.3.6.1.4.1.9 the parent .1.3.6.1.4.1 is found as
                // "enterprises", which is a standard name, so the loop ends. A parent found in no
                // module keeps the old name, and the walk goes one arc higher.
                if(parentOID.equals(".0"))
                    break;
                for(int i=0;i<moduleVector.size();i++){
                    String attributeTable = (String)moduleVector.elementAt(i);
                    s = "SELECT NODENAME, OID FROM "+getTableName(attributeTable)+"NODETABLE WHERE OID='"+ escapeQuotes(parentOID)+"'";
                    rs = executeQuery(s);
                    if(rs.next()){
                        name = rs.getString("NODENAME");
                        if(name != null){
                            s = "INSERT INTO "+getTableName(module)+"NODETABLE  VALUES ('"+escapeQuotes(parentOID)+"','"+escapeQuotes(name)+"' , '"+"OID"+"' )" ;
                            executeUpdate(s);
                            updateOtherRootNodes(module,name);
                            break;
                        }
                    }
                }
                // Ends the walk once the OID has no dot left, after the empty parent that follows
                // ".1".
                if(parentOID.lastIndexOf(".") == -1)
                    break;
            parentOID = parentOID.substring(0,parentOID.lastIndexOf("."));
            }
        }catch(SQLException e){}
    }


    /**
     * Renames the MODULETABLE row; an SQL error is printed and the row keeps its old name.
     */
    void updateModuleRevisionName(String moduleName, String newName){
        String updateQuery = "UPDATE MODULETABLE  SET MODULENAME ='"+escapeQuotes(newName)+"' WHERE MODULENAME='"+escapeQuotes(moduleName)+"'";
        try{
            executeUpdate(updateQuery);
        }
        catch(SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * Here newOID is the real OID and rootNodeOID is the placeholder number. Every row in the
     * module's tables whose OID is ".<placeholder>" or begins with ".<placeholder>." gets its
     * placeholder prefix replaced by the real OID.
     */
    void updateOID(String module, String newOID , String rootNodeOID ){
        String tableName = "";
        String dependantOID = "";
        for(int i = 0;i < this.OIDTable.length;i++){
            tableName = getTableName(module)+this.OIDTable[i];
            // Both forms are matched, so the root row itself and all rows below it are rewritten,
            // but ".-12" is not taken for placeholder -1.
            String query = "SELECT OID FROM "+ tableName + " WHERE OID = '."+escapeQuotes(rootNodeOID)+"' OR OID LIKE '."+escapeQuotes(rootNodeOID)+".%'";
            if(this.OIDTable[i].equals("MODULEIDTYTABLE") || this.OIDTable[i].equals("UNITTABLE")){
                query = "SELECT OID FROM "+ tableName + " WHERE OID = '."+escapeQuotes(rootNodeOID)+"' OR OID LIKE '."+escapeQuotes(rootNodeOID)+".%'";
            }
            ResultSet rs =  null;
            try{
                rs = executeQuery(query);
                while(rs.next()){
                    dependantOID = rs.getString("OID");
                    // For example, placeholder "-1" and OID ".-1.5": the substring from index 3 is
                    // ".5", and inserting ".1.3.6.1.4.1" gives ".1.3.6.1.4.1.5"; the root row
                    // ".-1" itself becomes the real OID.
                    StringBuffer sBuffer =  new StringBuffer(dependantOID.substring(rootNodeOID.length()+1));
                    sBuffer.insert(0,newOID.toString());
                    executeUpdate("UPDATE "+ tableName + " SET OID='"+escapeQuotes(sBuffer.toString())+"' WHERE OID='"+escapeQuotes(dependantOID)+"'");
                }
            }
            catch(SQLException e){}
        }
    }

    /**
     * Appends a root name to the module's OTHERROOTNODES; nothing changes when the module has no
     * row.
     */
    void updateOtherRootNodes(String fileName, String rootNode){
        ResultSet rs = null;
        try{
            rs = executeQuery("SELECT OTHERROOTNODES FROM MODULETABLE WHERE MODULENAME='"+escapeQuotes(fileName)+"'");
            if(rs.next()){
                // Names are wrapped in '|', for example "|a|" becomes "|a||b|". The tokenizer in
                // resolveRootNodes skips the empty tokens, and the LIKE patterns there match on
                // '|'-delimited names.
                rootNode = rs.getString("OTHERROOTNODES") + "|"+rootNode+"|";
                executeUpdate("UPDATE MODULETABLE SET OTHERROOTNODES ='"+escapeQuotes(rootNode)+"' WHERE MODULENAME='"+escapeQuotes(fileName)+"'");
            }
        }catch(SQLException sq){}
    }
    
}

/*
 * Holds the database settings of an agent clause: JDBC URL, user, password, optional driver, table
 * names and SQL get/set statements. parseCommand fills these fields from the clause text, and
 * getAgentClauseString writes them back in MIB comment form. initialize must run first, because it
 * creates the SnmpDBAdaptor that initAdaptor, setRegisteredOid and setAgentMibOperations all write
 * into. initAdaptor then wraps the parsed connection settings in a JDBCAdapter and hands that
 * adapter, the table name and the SQL statements to the SnmpDBAdaptor, which getSnmpDBAdaptor
 * exposes as the request handler.
 */
package com.adventnet.snmp.mibs.agent;

import com.adventnet.snmp.mibs.AgentMibNode;
import com.adventnet.snmp.mibs.AgentMibOperations;
import com.adventnet.snmp.mibs.DatabaseCommandUtil;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;

import java.sql.Connection;
import java.util.StringTokenizer;
import java.util.Vector;

public class DatabaseCommand extends DatabaseCommandUtil {
    MibNode node;
    public String createTableName = null;
    public String tableName = null;
    public String url = null;
    public String driver = null;
    public String user = null;
    public String passwd = null;
    /**
     * May stay null when a table name was parsed; parseCommand only demands it when tableName is
     * null.
     */
    public String sqlGetStatement = null;
    public String sqlSetStatement = null;
    Boolean _isText = null;
    private Connection dbConnection;
    SnmpDBAdaptor snmpDBAdaptor = null;
    JDBCAdapter jdbcAdapter = null;
    //constructor for the class
    public DatabaseCommand() {
    }

    /**
     * Each call replaces the adaptor, dropping any OID, operations or JDBC adapter set on the
     * previous one.
     */
    public void initialize(){
        snmpDBAdaptor = new SnmpDBAdaptor();
    }

    /**
     * Reads the fields as they stand, so it belongs after parseCommand; a null driver is passed
     * through unchanged.
     */
    public void initAdaptor(){
        jdbcAdapter = new JDBCAdapter(url,driver,user,passwd);
        snmpDBAdaptor.jdbc = jdbcAdapter;
        snmpDBAdaptor.setTableName(tableName);
        snmpDBAdaptor.setSqlGetForScalar(sqlGetStatement);
        snmpDBAdaptor.setSqlSetForScalar(sqlSetStatement);
    }
    public SnmpDBAdaptor getSnmpDBAdaptor(){
        return(snmpDBAdaptor);
    }
    public void setRegisteredOid(String registeredOid){
        snmpDBAdaptor.setRegisteredOid(registeredOid);
    }

    public void setAgentMibOperations(AgentMibOperations mibOps){
        snmpDBAdaptor.setAgentMibOperations(mibOps);
    }
    String getReqMesg(byte requestType) throws AgentSnmpException{
        return null;
    }

    String getReqMesg(SnmpVarBind varBind , byte requestType) throws AgentSnmpException{
        return null;
    }

    String setReqMesg(SnmpVarBind varBind,Vector v) throws AgentSnmpException{
        return null;
    }

    String setReqMesg(Vector varBinds) throws AgentSnmpException{
        return null;
    }

    public Vector makeInstances(AgentMibNode node) throws MibException{
            return new Vector ();
    }

//Parses the database keywords and their values; double quotes become null characters
    public void parseCommand(StringTokenizer tokenizer, String commandName) throws MibException {
        // Reads the rest of the current line. Each double quote becomes a NUL, which trim strips
        // at the ends because trim removes every char up to U+0020.
        StringBuffer command = new StringBuffer(tokenizer.nextToken("\n").
                                           replace((char) 34,(char) 0).trim());
        // A leading colon becomes a space so the later trim removes it.
        if (command.charAt(0) == ':') {
            command.setCharAt(0, (char) 32 );   // Convert the Ascii of : to space for parsing purpose
        }      //This is done only if : is followed by the tablename or keyword
        // command_string comes from DatabaseCommandUtil and keeps the text that follows the
        // command keyword itself.
        command_string = command.toString();
        // Each keyword is found by substring match on commandName, but values are taken from the
        // tokenizer one line at a time in the fixed order of these checks. So the clause must list
        // create-table name, table name, URL, username, password, get, set and driver in that
        // order.
        if(commandName.indexOf("DATABASE-CREATE-TABLE-NAME") != -1){
            // The create-table value is read and stored in createTableName.
            tokenizer.nextToken(":");
            command = new StringBuffer(tokenizer.nextToken("\n").
                                           replace((char) 34,(char) 0).trim());
            if (command.charAt(0) == ':') {
                command.setCharAt(0, (char) 32 );
            }
            // Example: the line `: "t1"` trims to ':', NUL, 't', '1', the colon becomes a space,
            // and this trim leaves "t1".
            createTableName=command+"";
            createTableName=createTableName.trim();
        }
        if(commandName.indexOf("DATABASE-TABLE-NAME") != -1){
            tokenizer.nextToken(":");
            command = new StringBuffer(tokenizer.nextToken("\n").
                                           replace((char) 34,(char) 0).trim());
            if (command.charAt(0) == ':') {
                command.setCharAt(0, (char) 32 );
            }
            tableName=command+"";
            tableName=tableName.trim();
        }
        // URL, username and password are mandatory. A missing one throws after earlier values have
        // already been stored in the fields.
        if(commandName.indexOf("DATABASE-URL") != -1){
            command = new StringBuffer(tokenizer.nextToken(":"));
            command = new StringBuffer(tokenizer.nextToken("\n").
                                           replace((char) 34,(char) 0).trim());
            if (command.charAt(0) == ':') {
                command.setCharAt(0, (char) 32 );
            }
            url = command.toString();
            url = url.trim();
        }else{
            throw new MibException("Error: DATABASE-URL required");
        }
        if(commandName.indexOf("USERNAME") != -1){
            command = new StringBuffer(tokenizer.nextToken(":"));
             command = new StringBuffer(tokenizer.nextToken("\n").
                                           replace((char) 34,(char) 0).trim());
            if (command.charAt(0) == ':') {
                command.setCharAt(0, (char) 32 );
            }
            user = command.toString();
            user = user.trim();
        }else{
            throw new MibException("Error: USERNAME required");
        }
        if(commandName.indexOf("PASSWORD") != -1){
            command = new StringBuffer(tokenizer.nextToken(":"));
             command = new StringBuffer(tokenizer.nextToken("\n").
                                           replace((char) 34,(char) 0).trim());
            if (command.charAt(0) == ':') {
                command.setCharAt(0, (char) 32 );
            }
            passwd = command.toString();
            passwd = passwd.trim();
        }else{
            throw new MibException("Error: PASSWORD required");
        }
        if(commandName.indexOf("SQL-GET-STATEMENT") != -1){
            command = new StringBuffer(tokenizer.nextToken(":"));
             command = new StringBuffer(tokenizer.nextToken("\n").
                                           replace((char) 34,(char) 0).trim());
            if (command.charAt(0) == ':') {
                command.setCharAt(0, (char) 32 );
            }
            sqlGetStatement=command.toString();
            sqlGetStatement = sqlGetStatement.trim();
        }else{
            // Only a parsed DATABASE-TABLE-NAME excuses a missing get statement; a create-table
            // name alone does not.
            if (tableName == null)
                throw new MibException("Error: SQL-GET-STATEMENT required");
        }
        if(commandName.indexOf("SQL-SET-STATEMENT") != -1){
            command = new StringBuffer(tokenizer.nextToken(":"));
             command = new StringBuffer(tokenizer.nextToken("\n").
                                           replace((char) 34,(char) 0).trim());
            if (command.charAt(0) == ':') {
                command.setCharAt(0, (char) 32 );
            }
            sqlSetStatement=command.toString();
            sqlSetStatement = sqlSetStatement.trim();
        }
        // The driver is the last value read, and no error is raised when it is absent.
        if(commandName.indexOf("JDBC-DRIVER") != -1){
            command = new StringBuffer(tokenizer.nextToken(":"));
             command = new StringBuffer(tokenizer.nextToken("\n").
                                           replace((char) 34,(char) 0).trim());
            if (command.charAt(0) == ':') {
                command.setCharAt(0, (char) 32 );
            }
            driver=command.toString();
            driver = driver.trim();
        }
    }//no else to throw a MibException since the driver is optional

//To make the AgentClause string while storing into a Mib file
    public String getAgentClauseString(){

        // Emits keywords in the order parseCommand reads them, wrapped in one quoted block inside
        // comment lines. url, user and passwd are dereferenced without null checks, so a
        // successful parseCommand must come first.
        StringBuffer ret = new StringBuffer();
        ret.append("--\tAGENTCLAUSE\n");
        ret.append("--\t\t \"\n");
        ret.append("--\t\t DATABASE-COMMAND: "+getCommandString() );
        // Optional values appear only when non-null, so a round trip through parseCommand keeps
        // the same set of keywords.
        if(createTableName!=null)
            ret.append("\n--\t\t DATABASE-CREATE-TABLE-NAME: "+createTableName.trim());
        if(tableName!=null)
            ret.append("\n--\t\t DATABASE-TABLE-NAME: "+tableName.trim());
        ret.append("\n--\t\t DATABASE-URL: "+url.trim());
        ret.append("\n--\t\t USERNAME: "+user.trim());
        ret.append("\n--\t\t PASSWORD: "+passwd.trim());
        if(sqlGetStatement!=null)
            ret.append("\n--\t\t SQL-GET-STATEMENT: "+sqlGetStatement.trim());
        if(sqlSetStatement!=null)
            ret.append("\n--\t\t SQL-SET-STATEMENT: "+sqlSetStatement.trim());
        if(driver!=null)
            ret.append("\n--\t\t JDBC-DRIVER: "+driver.trim());
        ret.append("\"\n--\t END AGENTCLAUSE");
        return ret.toString();
    }

}//end class

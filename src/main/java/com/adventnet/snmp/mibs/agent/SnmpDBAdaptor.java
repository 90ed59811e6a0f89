/*
 * Answers SNMP Get, GetNext and Set requests by turning each request into SQL text, running it
 * through a JDBCAdapter and converting the first cell of the first returned row into an SnmpVar of
 * the node's MIB syntax. MIB definitions come from files given to setMibFiles, or from module text
 * that setTableProperties or setScalarProperties generates, writes to disk and loads the same way.
 * Each process*Request hook resolves the MibNode and then calls execute, which decodes the index
 * values from the instance OID into WHERE clauses and, for GetNext, finds the following row and
 * rewrites the request OID to it. State such as gotInstance, getNextFlag, version and a derived
 * tableName lives in fields shared between calls, so each flag is read right after the
 * getResultString call that set it.
 */
package com.adventnet.snmp.mibs.agent;

import com.adventnet.snmp.mibs.AgentMibOperations;
import com.adventnet.snmp.mibs.LeafSyntax;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpCounter;
import com.adventnet.snmp.snmp2.SnmpGauge;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpIpAddress;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpTimeticks;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.AgentNode;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.snmp.snmp2.agent.RegistrationEvent;
import com.adventnet.snmp.snmp2.agent.RegistrationListener;
import com.adventnet.snmp.snmp2.agent.SimpleRequestHandler;
import com.adventnet.snmp.snmp2.agent.VarBindRequestEvent;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.utils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Extends SimpleRequestHandler and overrides its processGetRequest, processGetNextRequest and
 * processSetRequest hooks; the configured registeredOid and subid list reach the agent through
 * addRegistrationListener.
 */
public class SnmpDBAdaptor extends  SimpleRequestHandler
 {
    /**
     * Mode codes for getResultString: _QUERY returns the first cell of the result as text, and
     * _UPDATE only runs the statement and returns an empty string.
     */
    static final int _QUERY = 1;
    static final int _UPDATE = 2;
    /**
     * Reported to listeners in addRegistrationListener and parsed by getOidRep when a MIB module
     * is generated, so it must be set before either happens.
     */
    String registeredOid = ".1.3.6";
    /**
     * One adapter is shared by every query and update; the URL, driver, user and password setters
     * below only pass through to it.
     */
    JDBCAdapter jdbc = null;
	/**
		 * Constructor for the SnmpDBAdaptor, it creates the logger
		 * and the JDBC adapter.
		 */

    public SnmpDBAdaptor()
     {
        super();
        // Field initializers such as the null snmpLog run after super() and before this line, so
        // createLogger's result is kept. It must precede any call that logs, and snmpLog stays
        // null if the log factory throws.
        createLogger();
        jdbc=new JDBCAdapter();
    }

    /**
     * Set the Oid the SnmpDBAdaptor has to register with the snmpserver.
     *
     * @param oid the oid in string format.
     */
    public void setRegisteredOid(String oid)
     {
        registeredOid = oid;
    }
    /**
     * Get the String representation of the Oid the snmpDBAdaptor will be registering on.
     */
    public String getRegisteredOid()
     {
        return registeredOid;
    }
    /**
     * Holds the path last given to setMibFiles until getMibFiles replaces it with the names of the
     * loaded modules.
     */
    private  String mibFiles= null;
    /**
     * Either set explicitly (setTableName, setTableProperties) or, while tableNameIsNull is true,
     * derived from the MIB table label on each table request; handleNextTable overwrites it with
     * the next table's derived name.
     */
    private String tableName = null;
    /**
     * The same statement serves every scalar GET and GETNEXT, whichever scalar OID was requested;
     * the first cell of its first row becomes the value.
     */
    private String sqlGetForScalar = null;
    /**
     * Template for scalar SETs, in which replaceForSet substitutes the first "$value" with the
     * sent value.
     */
    private String sqlSetForScalar = null;
    /**
     * Dialect flags, of which setDataBase leaves at most one true. They choose how many rows a
     * lookup asks for: the oracleDb branches add rownum < 2 and mysqlDb adds limit 1. With neither
     * flag the whole ordered result comes back and getResultString reads only its first row.
     * mysqlDb also changes escapeSql, and msAccessDb adds a pause after updates.
     */
    boolean oracleDb = false;
    boolean mysqlDb = false;
    boolean msAccessDb = false;
    /**
     * Set the tableName of the corresponding table in the DB
     *
     * @param tableName the tableName for the given table in the DB
     */
    public void setTableName(String tableName)
     {
        // Clearing tableNameIsNull makes execute and processSetRequest keep this name instead of
        // deriving one from the MIB table label.
        this.tableName = tableName;
        tableNameIsNull = false;
    }
    /**
     * Get the tableName of the table   in the DB
     */
    public String  getTableName ()
     {
        return tableName;
    }
    /**
     * Set the SQL string for the Get Request on a scalar
     * This is used only for scalar MIB VARIABLES
     * @param sqlForGet the String
     */
    public void setSqlGetForScalar(String sqlForGet)
     {
        sqlGetForScalar = sqlForGet;
    }
    /**
     * Set the SQL string for the Set Request on a scalar
     * This is used only for scalar MIB VARIABLES
     */
    public void setSqlSetForScalar(String sqlForSet)
     {
        sqlSetForScalar = sqlForSet;
    }
    /**
     * Gets the UrlList
     *
     * @return urlList.
     */
    public String[] getUrlList()
     {
        return jdbc.getUrlList();
    }
     /**
      * Set the UrlList
      *
      * @param urlList the Array of the Urls
      */
    public void setUrlList(String[] urlList)
     {
        jdbc.setUrlList(urlList);
    }

     /**
      * Gets the driverName
      *
      * @return driverName.
      */
    public String getDriverName()
     {
        return jdbc.getDriverName();
    }
     /**
      * Set the DriverName
      *
      * @param driverName the JDBC driver name
      */
    public void setDriverName(String driverName)
     {
        jdbc.setDriverName(driverName);
    }

     /**
      * Gets the userName
      *
      * @return userName.
      */
    public String getUserName()
     {
        return jdbc.getUserName();
    }
     /**
     * set the userName
     *
     * @param userName the userName for connecting to the database.
     */
    public void setUserName(String userName)
     {
        jdbc.setUserName(userName);
    }
    /**
      * Gets the password
      *
      * @return password.
      */
    public String getPassword()
     {
        return jdbc.getPassword();
    }
    /**
       * set the password
       *
       * @param password the password for connecting to the database.
       */
    public void setPassword(String password)
     {
        jdbc.setPassword(password);
    }
    /**
     * it is of type String.
     * It takes <b> ORACLE</b> or
     *            <b> MYSQL</b>  or
     *            <b> MS ACCESS</b>
     *@param value
     */
    public void setDataBase(String value)
     {
        // Matching is exact and case-sensitive, so "oracle" or "MySQL" falls to the last branch
        // and clears all three flags, which selects the SQL without row limits; a null value
        // throws NullPointerException.
        if(value.equals("ORACLE"))
        {
            oracleDb = true;
            mysqlDb = false;
            msAccessDb = false;
        }
        else if(value.equals("MYSQL"))
        {
            oracleDb = false;
            mysqlDb = true;
            msAccessDb = false;
        }
        else if(value.equals("MS ACCESS"))
        {
            oracleDb = false;
            mysqlDb = false;
            msAccessDb = true;
        }
        else
        {
            oracleDb = false;
            mysqlDb = false;
            msAccessDb = false;
        }
    }

   /**
     * The MibOps of the SNMPServer.
     */
    AgentMibOperations mibOps = null;
    /**
     * Retrieve the MibOps for this SnmpDBAdaptor.
     */
    public AgentMibOperations getAgentMibOperations()
     {
        return mibOps;
    }


   /**
     * Set the MibOps for this SnmpDBAdaptor.
     *
     */
    public void setAgentMibOperations(AgentMibOperations mibOps)
     {
        this.mibOps = mibOps;
    }

    /**
     * Get the List of Mibfiles for this adaptor.
     *
     */
    public String getMibFiles()
    {
        // Rebuilt on each call as every loaded module's file name followed by one space, so two
        // modules A and B give "A B "; with no mibOps the result is the empty string.
        mibFiles = "";
        snmpLog.trace("inside getMibModules");
        if(mibOps!=null)
        {
            Enumeration e1 = mibOps.getMibModules();
            while(e1.hasMoreElements())
            {
                MibModule m=(MibModule)e1.nextElement();
                mibFiles=mibFiles+m.getFileName()+" ";
                snmpLog.trace("mibModule = "+mibFiles);
            }
        }
        return mibFiles;
    }
    /**
     * Rejoins the segments of a path split at backslashes, putting replaceString between them. For
     * example, text mibs\a.mib with "/" gives tokens mibs and a.mib, buf "/mibs/a.mib" and the
     * result "mibs/a.mib"; forward slashes pass through unchanged.
     */
    private String  convBackSlash(String text, String replaceString)
    {
        // The Java literal is two backslash characters, both the same delimiter, so a run of
        // backslashes counts as one separator and empty tokens are skipped; a leading backslash is
        // therefore lost.
        StringTokenizer st = new StringTokenizer(text,"\\\\");
        String  buf = "";
        while(st.hasMoreTokens())
        {
            String token = st.nextToken();
            buf = buf + replaceString + token;
        }
        // Dropping one character removes the replaceString placed before the first token, which
        // works for a one-character replaceString. Empty text leaves buf empty, and substring(1,0)
        // then throws StringIndexOutOfBoundsException.
        return buf.substring(1,buf.length());
    }
    /**
     * Set the List of Mibfiles for this adaptor.
     *
     */
    public void setMibFiles(String value)
    {
        // On Windows the backslashes are kept (rejoined with "\"); elsewhere they become "/", so a
        // path written with either separator loads on both.
        String systemProperty = System.getProperty("os.name");
        String newValue ;
        if(systemProperty.startsWith("Windows"))
            newValue = convBackSlash(value,"\\");
        else
            newValue = convBackSlash(value,"/");
        mibFiles=newValue;
        // Created on demand so that the MIB generated by setTableProperties or setScalarProperties
        // can load without an AgentMibOperations supplied from outside.
        if(mibOps==null)
        {
            mibOps = new AgentMibOperations();
        }
        try
        {
            // The whole converted string is passed as one argument; a load failure is only logged,
            // and the method returns normally.
            mibOps.loadMibModule(newValue);
        }
        catch(Exception ex)
        {
            snmpLog.error("Exception ocurred while loading the MibFiles"+ex);
        }

    }
    /**
     * Adds a SnmpDBAdaptor registration listener.
     *
     * @param sl the RegistrationListener implementor.
     */
    public void addRegistrationListener(RegistrationListener sl)
     {
        // The listener is called once, right away, with the current registeredOid and subid list,
        // so both must be configured before the listener is added; later changes are not reported.
        // The subid list stays null unless a setTableProperties overload ran.
        sl.registrationPerformed(new RegistrationEvent(this,registeredOid,getSubidList()));
    }

	/**
	 * Remove The SnmpDBAdaptor registration listener.
	 */

    public void removeRegistrationListener(RegistrationListener sl)
     {
    }


    /**
     * Created by the first setColumnProperty call and read only by getRangedRandomValue, which
     * cuts filler values for inserted rows to the stored length.
     */
    private Hashtable  colLengthTable = null;
    /**
     * Sets the length property.
     * Any column(table) can be set its expected length and if that
     * column has value, the length is restricted. For string columns.
     *
     * @param columnName String.
     * @param length Integer.
     */
    public void  setColumnProperty(String columnName, Integer length)
     {
        if(colLengthTable==null)
            colLengthTable = new Hashtable();
        // Hashtable rejects null, so a null columnName or length throws NullPointerException; a
        // second call for the same column replaces the earlier length.
        colLengthTable.put(columnName,length);
    }


    /**
     * Gets the length property.
     * Any column(table) can be set its expected length and if that
     * column has value, the length is restricted. For string columns.
     *
     * @param columnName String.
     *
     * @return column length value.
     */
    public Integer getColumnProperty(String columnName)
     {
        // Null is returned both when no length was ever stored and when this column has none.
        if(colLengthTable == null)
            return null;
        Object length = colLengthTable.get(columnName);
        if(length==null)
            return null;
        return ((Integer)length);
    }



    /**
     * SNMP version of the request being handled, stored so that helpers without the event can
     * raise errors in that version's form.
     */
    private int version=0;
    /**
     * Set true by getResultString when the first cell it reads is SQL NULL, which tells callers
     * that a row exists even though the value is null; each caller clears it before the query it
     * checks.
     */
    private boolean gotInstance=false;
    /**
     * Handles the SNMP Get request.
     *
     * @param req the VarBind in the request.
     *
     * @param n the AgentNode for this Agent.
     *
     * @param ev the VarBindRequestEvent associated with this request VarBind.
     *
     */

    protected void processGetRequest(SnmpVarBind req, AgentNode n, VarBindRequestEvent ev)
        throws com.adventnet.snmp.snmp2.agent.AgentSnmpException
     {
        snmpLog.trace("Inside the processGetRequest method of SnmpDBAdaptor");
        version = ev.getVersion();
        // The lookup uses the full requested OID, instance included, to find the scalar or column
        // node.
        MibNode mib=mibOps.getMibNode(req.getObjectID());
        if(mib==null)
        {
            AgentUtil.throwNoSuchInstance(ev.getVersion());
        }
        // The parent OID's length marks where the node part of the requested OID ends.
        int[] par = mib.getParent().getOID();
        String value = null;
        if(mib.isScalar())
        {
            snmpLog.trace("node is scalar node = "+mib.getLabel());
            if(mib==null)
            {
                AgentUtil.throwNoSuchInstance(ev.getVersion());
            }
            // Taking test as the subids after the parent prefix, test[0] is the scalar's own subid
            // and test[1] the instance. The request passes when no instance is given or the
            // instance starts with 0, for example x or x.0 but not x.1; only test[1] is examined.
            int[] test = AgentUtil.getInstance((int[])req.getObjectID().toValue(),par.length);
            if(! ((test.length < 2) || (test[1] == 0)))
                AgentUtil.throwNoSuchInstance(ev.getVersion());
            // Cleared so that a true value left by an earlier query cannot let a missing value
            // through the check after execute.
            gotInstance = false;
            value = execute(false,
                SnmpAPI.GET_REQ_MSG,req);
        }
        else
            if(mib.isTableColumn())
            {
                snmpLog.trace("node is table node = "+mib.getLabel());
                gotInstance = false;
                value = execute(true,
                    SnmpAPI.GET_REQ_MSG,req);
            }
            else
            {
                snmpLog.trace("node is unidentifible = "+mib.getLabel());
                AgentUtil.throwNoSuchInstance(ev.getVersion());
            }

        // No value and no row means no instance; a row whose cell is SQL NULL passes and is
        // converted as null below.
        if(value == null && !gotInstance)
            AgentUtil.throwNoSuchInstance(ev.getVersion());

        // The node's base syntax type picks the conversion in getSnmpVar.
        req.setVariable(getSnmpVar(mib.getSyntax().getType(),value));
    }
    // convert the String value to the SnmpVar of the given type
    private SnmpVar getSnmpVar(byte type,String value)
     {
        // Converts the database text by MIB base type. INTEGER goes through Integer.parseInt, and
        // COUNTER, GAUGE and TIMETICKS through Long.parseLong, each returning null for a null
        // value; STRING, OBJID and IPADDRESS hand the text to their constructors unchanged. For
        // example "42" with INTEGER gives SnmpInt 42. Other types return null, and non-numeric
        // text for a numeric type throws NumberFormatException to the caller.
        switch(type)
        {
            case SnmpAPI.INTEGER:
                if(value != null)
                    return(new SnmpInt(Integer.parseInt(value)));
                else
                    return null;
            case SnmpAPI.STRING:
                return(new SnmpString(value));
            case SnmpAPI.OBJID:
                return(new SnmpOID(value));
            case SnmpAPI.IPADDRESS:
                return(new SnmpIpAddress(value));
            case SnmpAPI.COUNTER:
                if(value != null)
                return(new SnmpCounter(Long.parseLong(value)));
                else
                    return null;
            case SnmpAPI.GAUGE:
                if(value != null)
                return(new SnmpGauge(Long.parseLong(value)));
                else
                    return null;
            case SnmpAPI.TIMETICKS:
                if(value != null)
                return(new SnmpTimeticks(Long.parseLong(value)));
                else
                    return null;
        }
        return null;
    }
    /**
     * Handles the SNMP GetNext() request.
     *
     * @param req the VarBind in the request.
     *
     * @param n the AgentNode for this Agent.
     *
     * @param ev the VarBindRequestEvent associated with this request VarBind.
     *
     */

    protected void processGetNextRequest(SnmpVarBind req, AgentNode n, VarBindRequestEvent ev)
        throws com.adventnet.snmp.snmp2.agent.AgentSnmpException
     {

        snmpLog.trace("Inside the processGetNextRequest method of SnmpDBAdaptor");
        version = ev.getVersion();
        String value = null;
        MibNode mib=null;
        try
        {
            // A failure during lookup is rethrown as an AgentSnmpException carrying the original
            // message.
            mib=mibOps.getMibNode(req.getObjectID());
        }
        catch(Exception e)
        {
            throw new AgentSnmpException(e.getMessage());
        }

      // For a scalar, execute moves the request to instance 0 and raises noNextObject when the
      // request is already at or past it.
      if(mib.isScalar())
        {
            snmpLog.trace("node is scalar node = "+mib.getLabel());
           value = execute(false,SnmpAPI.GETNEXT_REQ_MSG,req);
        }

      else if(mib.isTableColumn())
        {
            // A column request, with or without an instance, continues with the next row in index
            // order; finding no value and no row ends the walk with noNextObject.
            snmpLog.trace("node is table node = "+mib.getLabel());
            gotInstance = false;
            value = execute(true,SnmpAPI.GETNEXT_REQ_MSG,req);
            if(value == null && ! gotInstance)
                AgentUtil.throwNoNextObject();
        }

      else if(mib.isTableEntry())
          {
            snmpLog.trace("node is table entry = "+ mib.getLabel());
            // An entry has no value of its own, so the request is moved to its first column
            // without an instance, which makes execute return that column's first row.
            MibNode childMibNode=(MibNode)mib.getChildList().elementAt(0);
            req.setObjectID((new SnmpOID(childMibNode.getOID())));
            value = execute(true,SnmpAPI.GETNEXT_REQ_MSG,req);
            if(value == null)
                AgentUtil.throwNoNextObject();
          }
    else if(mib.isTable())
      {
          snmpLog.trace("node is table= "+ mib.getLabel());
          // A table is descended two levels, to its entry and then the entry's first column, and
          // is handled like a bare column.
          MibNode entTbl= (MibNode)mib.getChildList().elementAt(0);
          MibNode colTbl= (MibNode)entTbl.getChildList().elementAt(0);
          req.setObjectID((new SnmpOID(colTbl.getOID())));
          value = execute(true,SnmpAPI.GETNEXT_REQ_MSG,req);
          if(value == null)
                AgentUtil.throwNoNextObject();
          }

      else
      {  // The node is neither a scalar, tableEntry, Table nor TableColumn,
          // so continue with the next leaf node.
          snmpLog.trace("node is unidentifible = "+ mib.getLabel());
          // Any other node, such as a branch above a table, is replaced by the next leaf in MIB
          // order; a scalar leaf takes the scalar path of execute and anything else takes the
          // table path.
          MibNode tempMibNode = mib.getNextLeafNode();
          snmpLog.trace("NextLeafNode is unidentifible = "+ tempMibNode.getLabel());
          req.setObjectID(new SnmpOID(tempMibNode.getOID()));
          if(tempMibNode.isScalar())
              value = execute(false,SnmpAPI.GETNEXT_REQ_MSG,req);
          else
              value = execute(true,SnmpAPI.GETNEXT_REQ_MSG,req);
      }
        // execute has already rewritten the request OID to the instance actually returned, so the
        // syntax comes from that node, which may be a later column or table than the one
        // requested.
        req.setVariable(getSnmpVar(mibOps.getMibNode(req.getObjectID()).getSyntax().getType(),value));
    }


    /**
     * True until a table name is supplied; while it is true, every table request re-derives
     * tableName from the MIB.
     */
    boolean tableNameIsNull = true;
    /**
     * Takes the label of the column's grandparent, the table node, and cuts it at the last "table"
     * found ignoring case, so "hostTable" gives "host"; a label without "table" is returned whole.
     */
    private String getNameOfTheTable(MibNode tempMibNode)
     {
        String str = tempMibNode.getParent().getParent().getLabel();
        int index = 0;
        index = str.trim().toLowerCase().lastIndexOf("table");
        if(index!=-1)
            str = str.substring(0,index);
        snmpLog.trace("returning table name = "+str);
        return str;
    }
    /**
     * Central query builder. When tableFlag is false it runs the configured scalar SQL. Otherwise
     * it decodes the instance OID into index values and runs either an exact-match query (GET) or
     * a next-row search (GETNEXT). The result is the first cell as text, or null when nothing was
     * found, and on GETNEXT the request OID is rewritten to the instance returned.
     */
    private String execute(boolean  tableFlag, int requestType, SnmpVarBind req )
        throws com.adventnet.snmp.snmp2.agent.AgentSnmpException
     {
        snmpLog.trace("Inside process execute Method");
        String toRet = null;
        MibNode mib = mibOps.getMibNode(req.getObjectID());

        if(tableFlag == false)
        {
            try
            {
                if(requestType == SnmpAPI.GET_REQ_MSG)
                {
                    if(sqlGetForScalar == null)
                    {
                        // Without a GET statement there is no value; the caller then raises
                        // noSuchInstance unless gotInstance is true.
                        return null;
                    }
                    String sqlGetStatement = sqlGetForScalar;
                    snmpLog.trace("Get Request sqlGetStatement is" + sqlGetStatement);
                    toRet = getResultString(sqlGetStatement,_QUERY);
                }
                else
                {
                    // instanceOid holds the subids after the scalar's OID; if it already starts
                    // with 0, the scalar's only instance has been passed, so there is no next
                    // object.
                    int [] instanceOid = utils.diffOfIntArrays((int[])(req.getObjectID().toValue()), mib.getOID());
                    if(instanceOid.length > 0 && instanceOid[0] == 0)
                    {
                        AgentUtil.throwNoNextObject ();
                    }
                String sqlGetStatement = sqlGetForScalar;
                    snmpLog.trace("sqlGetStatement for GetNext or Set Request is: "+sqlGetStatement);
                // The request is moved to instance 0 before the query so the response names x.0,
                // carrying the same value a GET returns.
                req.setObjectID ( AgentUtil.getColumnarOid(mib.getOID(), new int[]{0}));
                    toRet = getResultString(sqlGetStatement,_QUERY);
                }
                return toRet;
            }
            catch (com.adventnet.snmp.snmp2.agent.AgentSnmpException e)
            {
                // Rethrowing keeps noNextObject from being turned into noSuchInstance by the
                // general handler below.
                throw e;
            }
            catch(Exception exc)
            {
                snmpLog.trace("Exception occured in execute method"+ exc);
                // Any other failure, including SQL errors, is reported as noSuchInstance in the
                // current request's version.
                AgentUtil.throwNoSuchInstance(version);
            }
        }

        // Subids after the column OID; the array is empty when the request names the column
        // itself, which selects the first-row search below.
        int [] instanceOid = utils.diffOfIntArrays((int[])(req.getObjectID().toValue()),mib.getOID());
        if(tableNameIsNull)
        {
            tableName = getNameOfTheTable(mib);
        }
        MibNode entTableNode = mib.getParent();
        // The entry's INDEX objects in declared order; this order fixes both the ORDER BY list and
        // how resolveIndex splits the instance.
        Vector indexVector = mib.getIndexes(mibOps);
        if(indexVector == null)
        {
            snmpLog.trace("IndexVector is null+++++");
        }

        String string = entTableNode.getIndexNames().elementAt(0).toString();
        LeafSyntax syntax = mibOps.getMibNode(string).getSyntax();
        snmpLog.trace( " Instance Oid is " + utils.arrayToString (instanceOid));
        MibNode [] indexValue = new MibNode[indexVector.size ()];
        byte [] indexType = new byte[indexVector.size ()];
        StringBuffer where = new StringBuffer();
        StringBuffer whereCondColArgs = new StringBuffer();
        StringBuffer whereCondNumbArgs = new StringBuffer();
        for(int j = 0; j< indexVector.size () ; j++)
        {
            indexValue[j] = (MibNode)indexVector.elementAt (j);
            indexType[j] = indexValue[j].getSyntax().getType();
             where.append(indexValue[j].getLabel());
             if(j < indexVector.size () - 1)
             {
                  where.append(" ,");
             }
        }
        String [] values = new String[indexVector.size()];
        // Yields one decoded SnmpVar per index type; when the result is null, the values entries
        // stay null.
        SnmpVar[] tempVar = AgentUtil.resolveIndex(instanceOid,indexType);
        for(int i =0; i < indexVector.size () ; i ++ )
        {
            {
                // INTEGER indexes go into SQL unquoted. All other syntaxes are escaped
                // and single-quoted.
                if(indexType[i] == SnmpAPI.INTEGER)
                {
                    if(tempVar != null)
                    {
                        // An INTEGER index is expected to decode to an Integer object, which goes
                        // into the SQL unquoted.
                        values[i]=((Integer)tempVar[i].getVarObject()).toString();
                    }
                    // Builds the exact-match condition, so index 3 and name "eth" give
                    // "hostIndex=3 AND portName='eth'".
                    whereCondColArgs.append(indexValue[i].getLabel()+"="+values[i]);
                }
                else
                {
                    if(tempVar != null)
                    {
                        values[i] = escapeSql(String.valueOf(tempVar[i].getVarObject()));
                    }
                    whereCondColArgs.append(indexValue[i].getLabel()+"='"+values[i]+"'");
                }
                if(i < indexVector.size () - 1)
                {
                    whereCondColArgs.append(" AND ");
                }

            }

            snmpLog.trace("Decoded Index Value = " + values[i]);


        }

        // The condition for "any later row" comes from conditionGen and uses the same escaped
        // values.
        whereCondNumbArgs.append(conditionGen(values,indexType,indexValue).toString());

        String actualString = null;

        // Row-limit fragments for the oracleDb branches: the first follows an ordered subquery,
        // and the second adds rownum < 2 and closes the parenthesis opened after where.
        String tempMaxRowLimitForOracle = " where rownum < 2 ";
        String extraApprehensionsONWhereClause = " and rownum < 2 )";
        String test = null;
        if(requestType == SnmpAPI.GETNEXT_REQ_MSG)
        {
            // First-row search. For each index j the whole table is sorted by the index columns
            // and the first row's value of index j is read, building sqlQuery such as "hostIndex=1
            // AND portName='a'". An empty table or a failed query stops the loop with
            // indexesRetrieval false.
            if(instanceOid.length <= 0)
            {
                snmpLog.trace("While processing GetNextRequest Message for Table Column when the insOID length is lessthan or equal to 0");
                // Starts from the column OID, to which the first row's index values are appended.
                int[] oidTemp = utils.addIntArrays(mib.getParent().getOID(),new int[]{mib.getSubid()});
                String sqlQuery = "";
                boolean indexesRetrieval = true;
                for(int j =0; j<indexVector.size (); j++)
                {
                    StringBuffer indexHolder = new StringBuffer();
                    indexHolder.append(indexValue[j].getLabel());
                    for(int i =0; i <indexVector.size (); i++)
                    {
                        if(i != j)
                        {
                            indexHolder.append(", "+indexValue[i].getLabel ());
                        }
                    }
                    // No dialect gets a row limit here; getResultString reads just the first row
                    // of the ordered result.
                    String sqlForTest = "select " + indexHolder.toString() + " FROM " + tableName + " order by " + where.toString();
                    try
                    {
                        test = null;
                        test = getResultString(sqlForTest,_QUERY);
                    }
                    catch (com.adventnet.snmp.snmp2.agent.AgentSnmpException e)
                    {
                        // AgentSnmpException passes through; other failures leave test null and
                        // end the search.
                        throw e;
                    }
                    catch(Exception exc)
                    {
                        snmpLog.trace("Exception occured in execute Method"+exc);
                    }
                    if(test != null)
                    {
                        if(indexType[j] == SnmpAPI.INTEGER)
                        {
                            sqlQuery = sqlQuery + indexValue[j].getLabel ()+"="+test;
                        }
                        else
                        {
                            sqlQuery = sqlQuery + indexValue[j].getLabel ()+"='"+escapeSql(test)+"'";
                        }
                    }
                    else
                    {
                        indexesRetrieval = false;
                        break;
                    }
                    if(j < indexVector.size () - 1 )
                    {
                        sqlQuery = sqlQuery + " AND ";
                    }
                }

                // Each index value is read back from the row matched by sqlQuery and appended to
                // the OID through getOid, so column ...2 with index 1 becomes ...2.1. With
                // indexesRetrieval false no query runs and actualString stays null.
                for(int j =0; j<indexVector.size() ; j++)
                {
                    if(indexesRetrieval)
                    {
                        String sqlForGetNextRequest = null;

                        if(oracleDb)
                        {
                            sqlForGetNextRequest = "select " + indexValue[j].getLabel ()  + " FROM " + tableName + " where (" + sqlQuery + extraApprehensionsONWhereClause;
                        }
                        else if(mysqlDb)
                        {
                            sqlForGetNextRequest = "select " + indexValue[j].getLabel ()  + " FROM " + tableName + " where (" + sqlQuery + ") limit 1";
                        }
                        else
                        {
                            sqlForGetNextRequest = "select " + indexValue[j].getLabel ()  + " FROM " + tableName + " where (" + sqlQuery + ")";
                        }
                        snmpLog.trace("The sqlQuery is : " + sqlForGetNextRequest);
                        try
                        {
                            actualString = null;
                            actualString = getResultString(sqlForGetNextRequest,_QUERY);
                        }
                        catch(Exception exc)
                        {
                            snmpLog.debug("Exception occured while processing the sqlquery" + exc);
                        }
                    }
                    if(actualString != null)
                    {
                        oidTemp = getOid(oidTemp,indexType[j],actualString).toIntArray();
                    }
                    else
                    {
                        snmpLog.trace("Returned value from DB is null ");
                    }
                }
                // The request is pointed at the found row before its value is read, so the
                // response names the row the value came from.
                req.setObjectID( new SnmpOID(oidTemp) );
                if(indexesRetrieval)
                {
                    String sqlForGetNextRequest = null;
                    if(oracleDb)
                    {
                        sqlForGetNextRequest = "select " + mib.getLabel() + " FROM " + tableName + " where (" + sqlQuery + extraApprehensionsONWhereClause;
                    }
                    else if(mysqlDb)
                    {
                        sqlForGetNextRequest = "select " + mib.getLabel() + " FROM " + tableName + " where (" + sqlQuery + ")  limit 1";
                    }
                    else
                    {
                        sqlForGetNextRequest = "select " + mib.getLabel() + " FROM " + tableName + " where (" + sqlQuery + ")";
                    }
                    snmpLog.trace("The sqlQuery statement is " + sqlForGetNextRequest);
                    try
                    {
                        // Reads the value of the requested column in the first row.
                        return getResultString(sqlForGetNextRequest,_QUERY);
                    }
                    catch(Exception exc)
                    {
                        snmpLog.debug("Exception occured while processing the sqlquery" + exc);
                    }
                }
                // Reached when the table is empty or the value query failed; a null result leads
                // the caller to noNextObject.
                return actualString;
            }
            else
            {
                // Next-row search from a given instance. whereCondNumbArgs keeps only rows that
                // sort after the current one, and the first of those in index order supplies each
                // index value.
                snmpLog.trace("While processing GetNextRequest Message for Table Column when the insOID length is not equal to 0");
                // Starts from the column OID; the found row's index values are appended below.
                int[] oidTemp = mib.getOID();
                String sqlQuery = "";
                boolean indexesRetrieval = true;
                for(int j =0; j<indexVector.size (); j++)
                {
                    StringBuffer indexHolder = new StringBuffer();
                    indexHolder.append(indexValue[j].getLabel());
                    for(int i =0; i <indexVector.size (); i++)
                    {
                        if(i != j)
                            indexHolder.append(", "+indexValue[i].getLabel ());
                    }
                    String sqlForTest = null;
                    if(oracleDb)
                    {
                        // The Oracle variant sorts in an inner query and applies rownum outside it,
                        // so the single row is chosen after sorting.
                        sqlForTest = "select * from (select " + indexHolder.toString() + " FROM " + tableName + " where( " + whereCondNumbArgs.toString() + ") order by " + where.toString() + ") where rownum < 2";
                    }
                    else if(mysqlDb)
                    {
                        sqlForTest = "select " + indexHolder.toString() + " FROM " + tableName + " where( " + whereCondNumbArgs.toString() + ")  order by " + where.toString()+" limit 1";
                    }
                    else
                    {
                        // With neither dialect flag, every later row is returned and only the
                        // first is read.
                        sqlForTest = "select " + indexHolder.toString() + " FROM " + tableName + " where( " + whereCondNumbArgs.toString() + ") order by " + where.toString();
                    }
                    try
                    {
                        test = null;
                        snmpLog.trace("The sqlQuery statement is " + sqlForTest);
                        test = getResultString(sqlForTest,_QUERY);
                    }
                    catch(Exception exc)
                    {
                        snmpLog.debug("Exception occured while processing the sqlquery" + exc);
                    }
                    if(test != null)
                    {
                        if(indexType[j] == SnmpAPI.INTEGER)
                        {
                            sqlQuery = sqlQuery + indexValue[j].getLabel ()+"="+test;
                        }
                        else
                        {
                            sqlQuery = sqlQuery + indexValue[j].getLabel ()+"='"+escapeSql(test)+"'";
                        }
                    }
                    else
                    {
                        indexesRetrieval = false;
                        break;
                    }
                    if(j < indexVector.size () - 1 )
                    {
                        sqlQuery = sqlQuery + " AND ";
                    }
                }

                // a failed lookup keeps the last index value
                actualString = test;
                // Each index value of the next row is read again through sqlQuery and appended to
                // the column OID.
                for(int j =0; j<indexVector.size() ; j++)
                {
                    if(indexesRetrieval)
                    {
                        String sqlForGetNextRequest = null;
                        if(oracleDb)
                        {
                            sqlForGetNextRequest = "select " + indexValue[j].getLabel ()  + " FROM " + tableName +" where ("+ sqlQuery + extraApprehensionsONWhereClause;
                        }
                        else if(mysqlDb)
                        {
                            sqlForGetNextRequest = "select " + indexValue[j].getLabel ()  + " FROM " + tableName +" where ("+ sqlQuery + ") limit 1";
                        }
                        else
                        {
                            sqlForGetNextRequest = "select " + indexValue[j].getLabel ()  + " FROM " + tableName +" where ("+ sqlQuery + ")";
                        }
                        snmpLog.trace("The sqlQuery statement is " + sqlForGetNextRequest);
                        try
                        {
                            actualString = getResultString(sqlForGetNextRequest,_QUERY);
                        }
                        catch(Exception exc)
                        {
                            snmpLog.debug("Exception occured while processing the sqlquery" + exc);
                        }
                    }
                    if(actualString != null)
                    {
                        oidTemp = getOid(oidTemp,indexType[j],actualString).toIntArray();
                    }
                    else
                    {
                        snmpLog.trace("Returned toRet from DB is null ");
                    }
                }
                req.setObjectID( new SnmpOID(oidTemp) );
                snmpLog.trace("The getNextFlag : " + getNextFlag);
                // getNextFlag reflects the most recent getResultString call. True here means no
                // later row was found, so this column is exhausted and the walk moves on to the
                // next column or table.
                if(getNextFlag)
                {
                    // Comparing subids tells whether this is the entry's last column.
                    if(((MibNode)mib.getParent().getChildList().lastElement()).getSubid() == mib.getSubid())
                    {
                        if(tableNameIsNull)
                        {
                            // Only a name derived from the MIB can follow the walk into the next
                            // MIB table, so a configured table name ends the walk instead.
                            return handleNextTable(mib,req);
                        }
                        else
                        {
                            AgentUtil.throwNoSuchInstance(version);
                        }
                    }
                    else
                    {
                        // Continues with the first row of the following column, so after the last
                        // row of column 2 comes column 3 at the lowest index.
                        MibNode nextColNode = mib.getNextLeafNode();
                        if(nextColNode == null)
                        {
                            snmpLog.debug("No nextLeafNode");
                        }
                        // OID of the next column, to which the first row's index values are
                        // appended.
                        oidTemp = utils.addIntArrays(nextColNode.getParent().getOID(), new int[]{nextColNode.getSubid()});
                        sqlQuery = "";
                        indexesRetrieval = true;
                        // Same first-row search as for an empty instance, but with the dialect row
                        // limits: the table is sorted by the index columns and the first row's
                        // value of each index is read.
                        for(int j =0; j<indexVector.size (); j++)
                        {
                            StringBuffer indexHolder = new StringBuffer();
                            indexHolder.append(indexValue[j].getLabel());
                            for(int i =0; i <indexVector.size (); i++)
                            {
                                if(i != j)
                                    indexHolder.append(", "+indexValue[i].getLabel ());
                            }
                            String sqlForTest = null;
                            if(oracleDb)
                            {
                                sqlForTest = "select * from (select " + indexHolder.toString() + " FROM " + tableName  + " order by " + where.toString() + ")" + tempMaxRowLimitForOracle;
                            }
                            else if(mysqlDb)
                            {
                                sqlForTest = "select " + indexHolder.toString() + " FROM " + tableName  + " order by " + where.toString()+"  limit 1";
                            }
                            else
                            {
                                sqlForTest = "select " + indexHolder.toString() + " FROM " + tableName  + " order by " + where.toString();
                            }
                            snmpLog.trace("The sqlQuery statement is " + sqlForTest);
                            try
                            {
                                test = null;
                    test = getResultString(sqlForTest,_QUERY);
                }
                catch(Exception exc)
                {
                    snmpLog.debug("Exception occured while processing the sqlquery" + exc);
                }
                            if(test !=null)
                            {
                                if(indexType[j] == SnmpAPI.INTEGER)
                                {
                                    sqlQuery = sqlQuery + indexValue[j].getLabel ()+"="+test;
                                }
                                else
                                {
                                    sqlQuery = sqlQuery + indexValue[j].getLabel ()+"='"+escapeSql(test)+"'";
                                }
                            }
                            else
                            {
                                indexesRetrieval = false;
                                break;
                            }
                            //Appending AND
                            if(j < indexVector.size () - 1 )
                            {
                                sqlQuery = sqlQuery + " AND ";
                            }
                        }
                        actualString = test;
                        for(int j =0; j<indexVector.size() ; j++)
                        {
                            if(indexesRetrieval)
                            {
                                String sqlForGetNextRequest = null;
                                if(oracleDb)
                                {
                                    sqlForGetNextRequest = "select " + indexValue[j].getLabel ()  + " FROM " + tableName +" where ("+ sqlQuery + extraApprehensionsONWhereClause;
                                }
                                else if(mysqlDb)
                                {
                                    sqlForGetNextRequest = "select " + indexValue[j].getLabel ()  + " FROM " + tableName +" where ("+ sqlQuery + ") limit 1";
                                }
                                else
                                {
                                    sqlForGetNextRequest = "select " + indexValue[j].getLabel ()  + " FROM " + tableName +" where ("+ sqlQuery + ")";
                                }
                                snmpLog.trace("The sqlQuery statement is " + sqlForGetNextRequest);
                                try
                                {
                                    actualString = null;
                        actualString = getResultString(sqlForGetNextRequest,_QUERY);
                    }
                    catch(Exception exc)
                    {
                        snmpLog.debug("Exception occured while processing the sqlquery" + exc);
                    }
                            }
                            if(actualString != null)
                            {
                                oidTemp = getOid(oidTemp,indexType[j],actualString).toIntArray();
                            }
                            else
                            {
                                snmpLog.trace("Returned toRet from DB is null ");
                            }
                        }
                        // The request now names the next column at its first row.
                        req.setObjectID( new SnmpOID(oidTemp) );
                        snmpLog.trace("The indexesRetrieval flag : "+indexesRetrieval);
                        if(indexesRetrieval)
                        {
                            String sqlForGetNextRequest = null;
                            if(oracleDb)
                            {
                                sqlForGetNextRequest = "select " + nextColNode.getLabel () + " FROM " + tableName + " where (" + sqlQuery + extraApprehensionsONWhereClause;
                            }
                            else if(mysqlDb)
                            {
                                sqlForGetNextRequest = "select " + nextColNode.getLabel () + " FROM " + tableName + " where (" + sqlQuery + ")  limit 1";
                            }
                            else
                            {
                                sqlForGetNextRequest = "select " + nextColNode.getLabel () + " FROM " + tableName + " where (" + sqlQuery + ")";
                            }
                            snmpLog.trace("The sqlQuery statement is " + sqlForGetNextRequest);
                            try
                            {
                                actualString = null;
                // Returns the next column's value in that row; if the table is empty or the query
                // fails, the method ends by returning actualString.
                return getResultString(sqlForGetNextRequest,_QUERY);
            }
            catch(Exception exc)
                            {
                                snmpLog.debug("Exception occured while processing the sqlquery" + exc);
                            }
                        }
                    }
                }
                else if(indexesRetrieval)
                {
                    // A later row exists, so the requested column's value is read from it.
                    String sqlForGetNextRequest = null;
                    if(oracleDb)
                    {
                        sqlForGetNextRequest = "select " + mib.getLabel() + " FROM " + tableName + " where (" + sqlQuery + extraApprehensionsONWhereClause;
                    }
                    else if(mysqlDb)
                    {
                        sqlForGetNextRequest = "select " + mib.getLabel() + " FROM " + tableName + " where (" + sqlQuery + ") limit 1";
                    }
                    else
                    {
                        sqlForGetNextRequest = "select " + mib.getLabel() + " FROM " + tableName + " where (" + sqlQuery + ")";
                    }
                    snmpLog.trace("The sqlQuery statement is " + sqlForGetNextRequest);
                    try
                    {
                        return getResultString(sqlForGetNextRequest,_QUERY);
                    }
                    catch(Exception exc)
                    {
                        snmpLog.debug("Exception occured while processing the sqlquery" + exc);
                    }
                }
                return actualString;
            }
        }
        else
        {
            // A GET on a column runs one exact-match query, e.g. "select hostName FROM host where(
            // hostIndex=3)". A failure is logged and null is returned, which the caller turns into
            // noSuchInstance unless gotInstance is set.
            String sqlQuery = "select " + mib.getLabel () + " FROM " + tableName + " where( " + whereCondColArgs.toString() + ")";
            snmpLog.trace("The sqlQuery statement is " + sqlQuery);
            try
            {
                toRet = getResultString(sqlQuery,_QUERY);
            }
            catch(Exception exc)
            {
                snmpLog.debug("Exception occured while processing the sqlquery" + exc);
            }
            return toRet;
        }
    }
    /**
     * Moves the walk to the first row of the next MIB table's first column once the current
     * table's last column is exhausted. The row is located by the first index only: its lowest
     * value is read, each index column is read where the first index equals that value and
     * appended to the OID, and the column's value is fetched the same way. Returns null when the
     * table is empty or a query fails.
     */
    private String handleNextTable(MibNode tempMibNode,SnmpVarBind req)
        throws com.adventnet.snmp.snmp2.agent.AgentSnmpException
     {
        MibNode nextColNode = tempMibNode.getNextLeafNode();
        if(nextColNode == null)
        {
            // No further leaf means the walk has reached the end of the MIB.
            AgentUtil.throwNoSuchInstance(version);
            return null;
        }
        // The next table's derived name replaces tableName before any of its queries are built.
        tableName = getNameOfTheTable(nextColNode);
        Vector indexesHolder = nextColNode.getIndexes(mibOps);
        String result = null;
        // Set from the first index on the first pass and used for quoting in every pass, since
        // each WHERE clause compares only the first index.
        byte indexType = SnmpAPI.INTEGER;
        if(nextColNode.isScalar())
        {
            AgentUtil.throwNoSuchInstance(version);
        }
            StringBuffer where = new StringBuffer();
        snmpLog.trace("The indexVector size : " + indexesHolder.size());
        for(int j = 0; j<indexesHolder.size(); j++)
               {
                    // Only the first index label goes into where, so it serves as both the
                    // selected column and the ORDER BY key.
                    if(j == 0)
                    where.append(((MibNode)indexesHolder.elementAt(j)).getLabel());
               }
               int[] oidTemp = utils.addIntArrays(nextColNode.getParent().getOID(),new int[]{nextColNode.getSubid()});
               for(int j =0; j<indexesHolder.size(); j++)
               {
                    MibNode tempMibNode2 = ((MibNode)indexesHolder.elementAt(j));
                    LeafSyntax tempLeaf = tempMibNode2.getSyntax();
                    if(j == 0)
                                  indexType = tempLeaf.getType();
                    // No row limit is applied; the lowest first-index value comes from the first
                    // row of the sorted result.
                    String sqlForTest = "select " + where.toString() + " FROM " + tableName + " order by " + where.toString();
                    snmpLog.trace("The sqlQuery statement is " + sqlForTest);
                    try
                    {
                        result = getResultString(sqlForTest,_QUERY);
            }
            catch(Exception exc)
                    {
                        snmpLog.debug("Exception occured while processing the sqlquery"+exc);
                    }
                    if(result != null)
                    {
                        String whereclause = null;
                         if(indexType == SnmpAPI.INTEGER)
                    {
                        whereclause = where.toString() + "=" + result;
                    }
                    else
                    {
                        whereclause = where.toString() + "='" + escapeSql(result) + "'";
                    }
                         sqlForTest = "select " + ((MibNode)indexesHolder.elementAt(j)).getLabel() + " FROM " + tableName + " where (" + whereclause + ")";
                         snmpLog.trace("The sqlQuery statement is " + sqlForTest);
                         try
                         {
                                result = null;
                                result = getResultString(sqlForTest,_QUERY);
                         }
                         catch(Exception exc)
                         {
                                snmpLog.debug("Exception occured while processing the sqlquery"+exc);
                         }
                    }
                    if(result != null)
                    {
                        // Each index value is appended with its own syntax type, so an INTEGER
                        // value 4 adds subid 4.
                        oidTemp = getOid(oidTemp,tempLeaf.getType(),result).toIntArray();
                    }
                    else
                    {
                        snmpLog.trace("Returned toRet from DB is null ");
                    }
               }
               // The request now names the next table's first instance.
               req.setObjectID(new SnmpOID(oidTemp));
                    String sqlForTest = "select " + where.toString() + " FROM " + tableName + " order by " + where.toString();
                    snmpLog.trace("The sqlQuery statement is " + sqlForTest);
                    try
                    {
                        result = getResultString(sqlForTest,_QUERY);
            }
            catch(Exception exc)
                    {
                        snmpLog.debug("Exception occured while processing the sqlquery"+exc);
                    }
                    if(result != null)
                    {
                        String whereclause = null;
                         if(indexType == SnmpAPI.INTEGER)
                    {
                        whereclause = where.toString() + "=" + result;
                    }
                    else
                    {
                        whereclause = where.toString() + "='" + escapeSql(result) + "'";
                    }
                         // Reads the next column's value from the row whose first index equals the
                         // lowest value.
                         sqlForTest = "select " + nextColNode.getLabel () + " FROM " + tableName + " where (" + whereclause + ")";
                         snmpLog.trace("The sqlQuery statement is " + sqlForTest);
                         try
                         {
                                result = null;
                                result = getResultString(sqlForTest,_QUERY);
                         }
                         catch(Exception exc)
                         {
                        snmpLog.debug("Exception occured while processing the sqlquery"+exc);
                         }
                    }
               return result;
    }
    private SnmpOID getOid(int[] oid,byte type, String value)
     {
        SnmpOID returnedOid = null;
        // INTEGER and IpAddress indexes are appended as numbers, others as length-prefixed strings
        if(type == SnmpAPI.INTEGER || type == SnmpAPI.IPADDRESS)
        {
            // For INTEGER and IpAddress, value is handed to utils.stringToIntArray to become the
            // instance part.
            returnedOid = AgentUtil.getColumnarOid(oid,utils.stringToIntArray(value));
        }
        else
        {
            // Non-numeric values get the string length as a prefix, so "eth" passes 3 as the
            // length.
            returnedOid = AgentUtil.getColumnarOid(oid,value.length(),utils.stringToIntegerArray(value));
        }
        return returnedOid;
    }

     // true when the last query returned no row
     boolean getNextFlag = true;

    /**
     * Runs one statement and returns the first cell of the first row as text, or null when no row,
     * no column or a SQL NULL comes back. getNextFlag is reset to true here and cleared only when
     * a row with at least one column arrives; this method sets gotInstance but never clears it.
     * Exceptions from the adapter propagate after a trace log.
     */
    private String getResultString(String query,int type)
         throws Exception
     {
        getNextFlag = true;
        String toRet = null;
        try
        {
            if (type == _QUERY)
            {
                 try
                 {
                       jdbc.executeQuery(query);
                       // rows holds one Vector per row. Only the first cell of the first row is
                       // read, which is why queries without a row limit still yield the top row of
                       // their ORDER BY.
                       rows = jdbc.getRows();
                      if(rows.size() > 0)
                       {
                        snmpLog.trace("##### Rows returned is not null##");
                        if(((Vector)rows.elementAt(0)).size() > 0)
                        {
                        getNextFlag = false;
                            if(((Vector)rows.elementAt(0)).elementAt(0) == null)
                            {
                                gotInstance = true;
                                toRet = null;
                            }
                            else
                                toRet = ((Vector)rows.elementAt(0)).elementAt(0).toString();
                        snmpLog.trace("ResultSet is not null "+toRet);
                        }
                    }
                    else
                    {
                        snmpLog.debug("##### Rows returned is null");
                    }
                    // rows is dropped after each query so no result is kept between calls.
                    rows = null;
                }
                catch (Exception exc)
                {
                    snmpLog.trace("Closing the resultset : " + query);
                    throw exc;
                }

            }
             else if (type == _UPDATE)
            {
                // Updates, inserts and deletes go through the same executeQuery call as selects.
                jdbc.executeQuery(query);
                // With msAccessDb the thread pauses 500 ms after each update, which delays the SET
                // response by that much.
                if(msAccessDb)
                    Thread.sleep(500);
                // An update always returns the empty string; callers ignore it and detect failure
                // only through exceptions.
                toRet = "";
            }
            return toRet;
        }
        catch (SQLException se)
        {
            throw se;
        }
    }
    /**
     * Result of the current query, set and cleared inside getResultString.
     */
    private Vector rows = null;

    /**
     * Set by processSetRequest and read by replaceForSet: true leaves the sent value unquoted, and
     * false wraps it in single quotes.
     */
    private boolean isVarInteger = true;

    /**
     * Handles the SNMP Set request.
     *
     * @param req the VarBind in the request.
     *
     * @param n the AgentNode for this Agent.
     *
     * @param ev the VarBindRequestEvent associated with this request VarBind.
     *
     */

    protected void processSetRequest(SnmpVarBind req, AgentNode n, VarBindRequestEvent ev)
        throws com.adventnet.snmp.snmp2.agent.AgentSnmpException
     {
      snmpLog.trace("Inside the processSetRequest method of SnmpDBAdaptor");
        this.version = ev.getVersion();
        String sqlQuery = null;
        String sentVar = null;
        // Only SnmpInt, SnmpGauge and SnmpCounter count as numeric and go into SQL unquoted; every
        // other type, such as SnmpString, is escaped here and quoted when the statement is built.
        if((req.getVariable() instanceof SnmpInt) || (req.getVariable() instanceof SnmpGauge) || (req.getVariable() instanceof SnmpCounter))
        {
            isVarInteger = true;
            sentVar =req.getVariable().getVarObject().toString();
            snmpLog.trace("The var is" + sentVar);
        }
        else
        {
            isVarInteger = false;
            sentVar = escapeSql((req.getVariable().getVarObject()).toString());
            snmpLog.trace("The var is" + sentVar);
        }

        MibNode mibforSet = mibOps.getMibNode(req.getObjectID());
        if(mibforSet==null)
        {
            AgentUtil.throwNoSuchInstance(version);
        }
        int valueofRowStatusVar = 0;
        // The sent value is parsed as the RowStatus number only for RowStatus columns, to be
        // checked when the statement is chosen.
        if(mibforSet.getSyntax().getName().equals("RowStatus"))
            valueofRowStatusVar = Integer.parseInt(sentVar);
        // Read-only and not-accessible nodes are rejected before any SQL runs.
        if(mibforSet.getAccess() == SnmpAPI.RONLY || mibforSet.getAccess() ==  SnmpAPI.NOACCESS)
        {
            AgentUtil.throwNoAccess(version);
        }
        int[] par = mibforSet.getParent().getOID();
        String toRet = null;
        if(mibforSet.isScalar())
        {
            if(mibforSet==null)
            {
                AgentUtil.throwNoSuchInstance(ev.getVersion());
            }
            // Same instance rule as GET: a request with no instance, or one starting with 0, is
            // accepted.
            int[] test = AgentUtil.getInstance((int[])req.getObjectID().toValue(),par.length);
            if( !((test.length < 2) || (test[1] == 0)))
                AgentUtil.throwNoSuchInstance(ev.getVersion());
            // The SET value replaces "$value" in the configured statement; the result is ignored
            // and any failure becomes noAccess.
            String writeCommand = replaceForSet(sqlSetForScalar,sentVar);
            snmpLog.trace("The sqlQuery statement is " + writeCommand);
            try
            {
                toRet = getResultString(writeCommand,_UPDATE);
            }
            catch(Exception exc)
            {
                snmpLog.trace("Exception occured during the setRequest"+exc);
                AgentUtil.throwNoAccess(version);
            }
            return;
        }

        if(mibforSet.isTableColumn())
        {
            // Builds the exact-match condition for the row from the decoded instance, as the GET
            // path does in execute.
            Vector indexV = mibforSet.getIndexes(mibOps);
            int [] instanceOid = utils.diffOfIntArrays((int[])(req.getObjectID().toValue()), mibforSet.getOID());
            MibNode[] indexValue = new MibNode[indexV.size ()];
            byte [] indexType = new byte[indexV.size ()];
            for(int j = 0; j< indexV.size () ; j++)
            {
                indexValue[j] = (MibNode)indexV.elementAt (j);
                indexType[j] = indexValue[j].getSyntax().getType();
            }
            String [] values = new String[indexV.size()];
            StringBuffer WhereCondition = new StringBuffer();
            SnmpVar[] indexVar = AgentUtil.resolveIndex(instanceOid,indexType);
            snmpLog.trace("The indexVector size : " + indexV.size());
            for(int i =0; i < indexV.size() ; i ++ )
            {
                 indexValue[i] = (MibNode)indexV.elementAt(i);
                 indexType[i] = indexValue[i].getSyntax().getType();
                 snmpLog.trace("The Index Type is :" + indexType[i]);
                 if(indexType[i] == SnmpAPI.INTEGER)
                 {
                    if(indexVar != null)
                    {
                        values[i] = ((Integer)indexVar[i].getVarObject()).toString();
                    }
                    WhereCondition.append(indexValue[i].getLabel()+"="+values[i]);
                 }
                 else
                 {
                    if(indexVar != null)
                    {
                        values[i] = escapeSql(String.valueOf(indexVar[i].getVarObject ()));
                    }
                    WhereCondition.append(indexValue[i].getLabel()+"='"+values[i]+"'");
                }
                if(i < indexV.size () - 1 )
                {
                    WhereCondition.append(" AND ");
                }
                    snmpLog.trace("Decoded Index Value = " + values[i]);
            }

            // Same name rule as in execute: derived from the MIB unless a name was configured.
            if(tableNameIsNull)
            {
                tableName = getNameOfTheTable(mibforSet);
            }

            // Existence probe on the target column, e.g. "select hostName from host where
            // hostIndex=3".
            sqlQuery = "select " + mibforSet.getLabel () + " from " + tableName + " where " + WhereCondition.toString ();
            // Cleared so that only this probe can mark the row as existing.
            gotInstance = false;
            snmpLog.trace("The sqlQuery statement is " + sqlQuery);
            try
            {
                toRet = getResultString(sqlQuery,_QUERY);
            }
            catch(Exception exc)
            {
                snmpLog.trace("Exception occured during the setRequest"+exc);
                AgentUtil.throwNoAccess(version);
            }
            // The existence probe selects the target column. When that cell is SQL NULL, toRet is
            // null but gotInstance shows that the row exists, so it is updated.
            if(toRet == null && !gotInstance)
            {
                // When no such row exists, an INSERT fills every entry column in MIB order, so the
                // database table's column order must match the MIB's.
                String finalStr = getValues(mibforSet,sentVar,indexValue,values);
                sqlQuery = "insert into " + tableName + " values( " + finalStr + ")";
            }
            else
            {
                // RowStatus 6 is destroy
                if(mibforSet.getSyntax().getName().equals("RowStatus") && valueofRowStatusVar == 6)
                {
                    // The delete uses the same exact-match condition as the probe.
                    sqlQuery = "delete from "+tableName+" where "+WhereCondition.toString();
                }
                else
                {
                    if(isVarInteger == false)
                        sentVar = "'"+sentVar+"'";
                    // Produces a statement such as "update host set hostName = 'a' where
                    // hostIndex=3".
                    sqlQuery = "update " + tableName + " set " + mibforSet.getLabel() + " = " + sentVar+" where "+WhereCondition.toString();
                }
            }
            snmpLog.trace("The sqlQuery statement is " + sqlQuery);
            try
            {
                toRet = getResultString(sqlQuery,_UPDATE);
            }
            catch(Exception exc)
            {
                snmpLog.trace("Exception occured during the setRequest"+exc);
                // A failed INSERT, UPDATE or DELETE is reported as noAccess.
                AgentUtil.throwNoAccess(version);
            }
        }
        else
        {
            // Nodes that are neither scalars nor columns cannot be set.
            AgentUtil.throwNoSuchInstance(version);
        }
        }

    // escape a value for use inside a quoted SQL string literal
    private String escapeSql(String value)
     {
        // Null passes through unchanged. A single quote is doubled, so O'Brien becomes O''Brien,
        // and under mysqlDb a backslash is doubled too.
        if(value == null)
            return null;
        String escaped = value.replace("'", "''");
        // MySQL also treats the backslash as an escape character
        return mysqlDb ? escaped.replace("\\", "\\\\") : escaped;
    }

    /**
     * Builds the VALUES list for an INSERT, one entry per child of the column's entry in MIB
     * order. A child matching an index label gets its decoded index value, the column being set
     * gets def, and every other child gets a random filler. The MIB syntax decides quoting:
     * INTEGER children are unquoted and all others single-quoted. For entry (hostIndex INTEGER,
     * hostName STRING, hostLoad INTEGER) and SET hostName.3 = "a", the result is like "3, 'a',
     * 17", with 17 random.
     */
    private String getValues(MibNode mib,String def,MibNode[] indexName,String[] indexValue)
     {
        StringBuffer valuesBuffer = new StringBuffer();
        MibNode entry = mib.getParent();
        String str = entry.getIndexNames().elementAt(0).toString();
        MibNode mib2 = mibOps.getMibNode(str);
        int count = entry.getChildList().size();
        for(int i =0 ; i < count ; i++)
        {
            MibNode tempMibNode = (MibNode)entry.getChildList().elementAt(i);
            LeafSyntax syntax = tempMibNode.getSyntax();
            boolean flag =false;
            if(syntax.getType() == SnmpAPI.INTEGER )
            {
                for(int j =0; j<indexName.length; j++)
                {
                    if(tempMibNode.getLabel().equals(indexName[j].getLabel ()))
                    {
                        valuesBuffer.append(indexValue[j]);
                        flag = true;
                    }
                }

                if(flag ==false)
                {
                    if(tempMibNode.getLabel().equals(mib.getLabel ()))
                        valuesBuffer.append(def);
                    else{
                         // Filler for an unset INTEGER column: a random number from 0 to 255, cut
                         // by any configured column length.
                         valuesBuffer.append(getRangedRandomValue(tempMibNode.getLabel(),SnmpAPI.INTEGER));
                }
                }

            }
            else
            {
                for(int j =0; j<indexName.length; j++)
                {
                    if(tempMibNode.getLabel().equals(indexName[j].getLabel ()))
                    {
                        valuesBuffer.append("'"+indexValue[j]+"'");
                        flag = true;
                    }
                }
                if(flag == false)
                {
                    if(tempMibNode.getLabel().equals(mib.getLabel ()))
                        valuesBuffer.append("'"+def+"'");
                    else
                        valuesBuffer.append("'"+getRangedRandomValue(tempMibNode.getLabel(),SnmpAPI.STRING)+"'");
                }
            }
            // Separators go between entries only.
            if(i < count-1)
            {
                valuesBuffer.append(", ");
            }
            snmpLog.trace("In getValues buffer : " + valuesBuffer.toString());
        }
        return valuesBuffer.toString();
    }
    /**
     * Returns a random filler cut to the length stored for colName by setColumnProperty. Length 2
     * turns "173" into "17" and length 0 gives ""; a column with no stored length keeps the whole
     * value.
     */
    private String getRangedRandomValue(String colName, byte type)
     {
        String value = getRandomValue(type);
        if(colLengthTable != null)
        {
            Integer lengthInt = (Integer)colLengthTable.get(colName);
            if(lengthInt == null)
            {
                return value;
            }
            int length = lengthInt.intValue();
            if(value.length() > length)
            {
                return value.substring(0, length);
            }
            else
            {
                return value;
            }
        }
        return value;
    }

    /**
     * The type argument is not used: every filler is r.nextInt() masked to its low 8 bits, a
     * decimal from 0 to 255 of at most three characters.
     */
    private String getRandomValue(byte type)
     {
        Random r = new Random ();
        Integer myInt = new Integer(r.nextInt () & (0xFF)) ;
        return  myInt.toString();
    }
    /**
     * Replaces only the first "$value" in str with var, quoted when isVarInteger is false, so
     * "update cfg set v=$value" with abc becomes "update cfg set v='abc'". A template without
     * "$value" is returned unchanged and the sent value is not used.
     */
    private String replaceForSet(String str,String var)
     {
        String WriteCommand = new String(str);
        String value = new String("$value");
        if(WriteCommand.indexOf(value) != -1)
           {
            int valueIndex = WriteCommand.indexOf(value);
            String strTxt1 = WriteCommand.substring(0,valueIndex);
            String strTxt2 = WriteCommand.substring(valueIndex + value.length());
            String strReplace = var;
            if(isVarInteger == true)
            {
                WriteCommand = strTxt1 + strReplace + strTxt2;
            }
            else
            {
                WriteCommand = strTxt1 + "'" + strReplace + "'" + strTxt2;
            }
            snmpLog.trace("Inside replaceForSet the writecommand =" + WriteCommand );
        }
        return WriteCommand ;

    }
    /**
     * Builds the condition for rows after the current instance in index order. There is one clause
     * per index i, from last to first, requiring the indexes before i to be equal and index i to
     * be greater, and the clauses are joined with OR. For INTEGER a=1 and string b='x' it gives "
     * ( a = 1 AND b > 'x'  ) OR  ( a > 1 ) ".
     */
    private StringBuffer conditionGen(String[] index, byte[] indexType, MibNode[] indexLabel)
    {
        StringBuffer sqlQuery = new StringBuffer();
        for(int i = index.length-1;i >= 0;i--)
        {
            sqlQuery.append(" ( ");
            for(int j =0;j<=i;j++)
            {
                if(j == i)
                {
                    if(indexType [j] == SnmpAPI.INTEGER)
                    {
                        sqlQuery.append (indexLabel[j].getLabel ()+" > "+ index[j] );
                    }
                    else
                    {
                        sqlQuery.append(indexLabel[j].getLabel ()+" > '" + index[j]+ "' ");
                    }
                }
                else
                {
                    if(indexType[j] == SnmpAPI.INTEGER)
                    {
                        sqlQuery.append(indexLabel[j].getLabel ()+" = "+index[j]);
                    }
                    else
                        sqlQuery.append (indexLabel[j].getLabel ()+" = "+" '"+index[j]+"' ");
                        // The AND follows every equality term, quoted or not, since the else above
                        // covers only the string append.
                        sqlQuery.append (" AND ");
                }
            }
            if(i == 0)
            {
                sqlQuery.append(" ) ");
            }
            else
            {
                sqlQuery.append(" ) OR ");
            }
        }
        return sqlQuery;
    }

   private MibNode getNextLeafNode(MibNode mibNode)
     {
        MibNode next = mibNode;
        do
        {
            Vector children = next.getChildList();
            if (children.size() != 0)
                next = (MibNode) children.firstElement();
            else
            {
                MibNode parent;
                do
                {
                    parent = next.getParent();
                    if (parent == null)
                    {
                        return null;
                    } // if parent == null
                    Enumeration e = parent.getChildList().elements();
                    while(e.hasMoreElements())
                    {
                        MibNode tempNode = (MibNode)e.nextElement();
                        if(tempNode.getLabel().equals(next.getLabel()))
                            break;
                    }
                    if(e.hasMoreElements())
                    {
                        next = (MibNode)e.nextElement();
                        parent = null;
                    }
                    else
                        next = parent;
                } while (parent != null);
            } // else
        } while (next.getSyntax() == null);
        return next;

    }


    /**
     * Allows the Connection of the server through external adaptors.
     *
     * @param dataBaseURL the url of the database.
     * @param userName the userName of the databse.
     * @param password the password of the databse.
     * @param driver the driver of the databse.
     * @param tableName the name of the table.
     * @param oidToRegister the oid to be registered to represent the table.
     * @param columns the columnnames.
     * @param types the syntax names for the columns.
     * @param readWrite the access values for the columns.
     * @param subid the subids for those columns.
     * @param index the index names for those columns.
     */

    public void setTableProperties(String dataBaseURL,String userName,String password,String driver,String tableName,String oidToRegister,String[] columns,String[] types,int[] readWrite,int[] subid,String[] index)
     {
        // Sets the connection, the table layout and registeredOid, then generates and loads a
        // one-table MIB module through makeMibTree, which reads every field assigned here.
        // columns, types, readWrite and subid are parallel arrays whose entry i describes one
        // column; index lists the INDEX column names.
        jdbc.setUrlList(new String[]{dataBaseURL});
        jdbc.setUserName(userName);
        jdbc.setPassword(password);
        jdbc.setDriverName(driver);
        this.tableName = tableName;
        if(tableName != null)
        {
            tableNameIsNull = false;
        }
        this.registeredOid = oidToRegister;
        this.columnNames = columns;
        this.columnTypes = types;
        this.access = readWrite;
        this.subidList = subid;
        this.indexNames = index;
        // Must come after every assignment above, since the generated module is built from these
        // fields.
        makeMibTree();
        noMibOps = true;
    }

    /**
     * Allows the Connection of the server through external adaptors.
     *
     * @param dataBaseURL the url of the database.
     * @param userName the userName of the databse.
     * @param password the password of the databse.
     * @param driver the driver of the databse.
     * @param tableName the name of the table.
     * @param oidToRegister the oid to be registered to represent the table.
     * @param columns the columnnames.
     * @param types the syntax names for the columns.
     * @param readWrite the access values for the columns.
     * @param subid the subids for those columns.
     * @param index the index names for those columns.
     * @param moduleNames the external module names.
     */

    public void setTableProperties(String dataBaseURL,String userName,String password,String driver,String tableName,String oidToRegister,String[] columns,String[] types,int[] readWrite,int[] subid,String[] index, String[] moduleNames)
     {
        jdbc.setUrlList(new String[]{dataBaseURL});
        jdbc.setUserName(userName);
        jdbc.setPassword(password);
        jdbc.setDriverName(driver);
        this.tableName = tableName;
        if(tableName != null)
        {
            tableNameIsNull = false;
        }
        this.registeredOid = oidToRegister;
        this.columnNames = columns;
        this.columnTypes = types;
        this.access = readWrite;
        this.subidList = subid;
        this.indexNames = index;
        // moduleNames parallels index: moduleNames[i] names the generated module from which
        // indexNames[i] is imported.
        this.externalmoduleName = moduleNames;
        makeMibTree();
        noMibOps = true;
    }


    /**
     * Allows the Connection of the server through external adaptors.
     *
     * @param dataBaseURL the url of the database.
     * @param userName the userName of the databse.
     * @param password the password of the databse.
     * @param driver the driver of the databse.
     * @param sqlStatementForGet SQL Statement for Get on Scalars.
     * @param sqlStatementForSet SQL Statement for Sets on Scalars.
     * @param oidToRegister the oid to be registered to represent the scalar.
     * @param scalarName the scalarName.
     * @param type the syntax name for the scalar.
     * @param readWrite the access values for the Scalar.
     */

   public void setScalarProperties(String dataBaseURL,String userName,String password,String driver,String sqlStatementForGet,String sqlStatementForSet,String oidToRegister,String scalarName,String type,int readWrite)
     {
        // Works like setTableProperties for a single scalar: the last subid of oidToRegister
        // becomes the scalar's subid, and the two statements serve scalar GET/GETNEXT and SET.
        jdbc.setUrlList(new String[]{dataBaseURL});
        jdbc.setUserName(userName);
        jdbc.setPassword(password);
        jdbc.setDriverName(driver);
        this.registeredOid = oidToRegister;
        this.scalarName = scalarName;
        this.scalarType = type;
        this.scalarAccess = readWrite;
        this.sqlGetForScalar=sqlStatementForGet;
        this.sqlSetForScalar = sqlStatementForSet;
        makeScalarMibTree();
        noMibOps = true;
    }
    private boolean noMibOps = false;
    private String[] columnNames = null;
    private String[] columnTypes = null;
    private int[] access = null;
    private int[] subidList = null;
    private String[] indexNames = null;
    private String[] externalmoduleName = null;
    private String scalarName = null;
    private String scalarType = null;
    /**
     * Access used for the generated scalar; setScalarProperties always overwrites it.
     */
    private int scalarAccess = SnmpAPI.RWRITE;
    /**
     * Get the Oid Representation of the registered Oid
     *
     */

    public int[] getOidRep()
     {
        // Parsed from registeredOid on each call; the generated MIB text is laid out from these
        // subids.
        return utils.stringToIntArray(registeredOid);
    }
    /**
     * Get the subid list of the registered columns
     *
     */

    public int[] getSubidList()
     {
        // Null unless a setTableProperties overload has run.
        return subidList;
    }
    /**
     * Writes SMI text for one table, with registeredOid supplying the tree. The subids from the
     * second through the third from last become numbered OBJECT IDENTIFIER nodes, the first under
     * iso and each later one under the previous. The second to last subid is the table's and the
     * last is the entry's. For subids 1.3.6.1.4.1.9.2.1 that gives six nodes, the table at {node6
     * 2}, the entry at {table 1} and each column at {entry subid}. The first subid is not emitted.
     */
    private void makeMibTree()
     {
        StringBuffer str = new StringBuffer();
        str.append("ADVENTNET-TEMP-"+tableName.toUpperCase()+"-MIB"+" DEFINITIONS ::= BEGIN");
        Hashtable h = null;
        List l = null;
        // IMPORTS groups the index names by module; Hashtable key order is unspecified, so the
        // order of FROM groups can vary between runs.
        if(externalmoduleName != null)
        {
            h = new Hashtable();
            for(int i = 0;i<externalmoduleName.length ;i++)
            {
                l=(List)h.get(externalmoduleName[i]);
                if(l == null)
                {
                    l = new ArrayList();
                    h.put(externalmoduleName[i],l);
                }
                l.add(indexNames[i]);
            }
        Enumeration e = h.keys();
        str.append("\n\tIMPORTS");
        while(e.hasMoreElements())
        {
            String name = (String)e.nextElement();
            List li = (List)h.get(name);
            str.append("\n\t\t");
            int size =li.size();
            for(int i =0;i<size;i++)
            {
                str.append(li.get(i));
                if(i != size-1)
                {
                    str.append(",");
                }
            }
            str.append("\n\t\t\tFROM ADVENTNET-TEMP-"+name.toUpperCase()+"-MIB;");
        }
        }
        int[] oid = getOidRep();
        for(int i =1;i<oid.length-2;i++)
        {
            str.append("\nadventnet"+i);
            if(i == 1)
                str.append("\tOBJECT IDENTIFIER  ::=  {  iso  "+oid[i]+"  }");
            else
            {
                str.append("\tOBJECT IDENTIFIER  ::=  {  adventnet"+(i-1)+"  "+oid[i]+"  }");
            }
        }
        str.append("\n"+tableName);
        str.append("\tOBJECT-TYPE");
        str.append("\nSYNTAX\tSEQUENCE OF");
        str.append("\t"+tableName+"Entry");
        str.append("\nMAX-ACCESS");
        str.append("\tnot-accessible");
        str.append("\nSTATUS");
        str.append("\tmandatory");
        str.append("\nDESCRIPTION");
        str.append("\n\t\" \"\n");
        str.append("\n::=\t{");
        str.append("\tadventnet"+(oid.length-3));
        str.append("\t"+oid[oid.length-2]);
        str.append("\n\t}");
        str.append("\n\n");

        // The entry node is labelled tableName+"entry" while its SEQUENCE type is
        // tableName+"Entry"; the column definitions refer to the lower-case label.
        str.append("\n"+tableName+"entry");
        str.append("\tOBJECT-TYPE");
        str.append("\nSYNTAX");
        str.append("\t"+tableName+"Entry");
        str.append("\nMAX-ACCESS");
        str.append("\tnot-accessible");
        str.append("\nSTATUS");
        str.append("\tmandatory");
        str.append("\nDESCRIPTION");
        str.append("\n\t\" \"\n");
        str.append("\nINDEX");
        str.append(" {");
        for(int i =0;i<indexNames.length;i++)
        {
            str.append(indexNames[i]);
            if(i < indexNames.length-1)
            {
                str.append(" ,");
            }
        }
        str.append(" }");
        str.append("\n::=\t{");
        str.append("\t"+tableName);
        str.append("\t"+oid[oid.length-1]);
        str.append("\n\t}");
        str.append("\n\n");
        str.append("\n"+tableName+"Entry");
        str.append("\t::=  SEQUENCE\t{");
        for(int i =0;i<columnNames.length;i++)
        {
            str.append("\n"+columnNames[i]);
            str.append("\t"+columnTypes[i]);
            if(i != columnNames.length-1)
            str.append(",");
        }
        str.append("\n}");

        for(int i =0;i<columnNames.length;i++)
        {
            str.append("\n\n");
            str.append("\n"+columnNames[i]);
            str.append("\tOBJECT-TYPE");
            str.append("\nSYNTAX");
            str.append("\t"+columnTypes[i]);
            str.append("\nMAX-ACCESS");
            str.append("\t"+getStringAccess(access[i]));
            str.append("\nSTATUS");
            str.append("\tmandatory");
            str.append("\nDESCRIPTION");
            str.append("\n\t\" \"\n");
            str.append("\n::=\t{");
            str.append("\t"+tableName+"entry");
            str.append("\t"+subidList[i]);
            str.append("\n\t}");
        }
        str.append("\n\n");
        str.append("\nEND");
        try
        {
            // The module is written under mibs in the working directory, which is created if
            // missing; write errors are swallowed and setMibFiles still runs.
            File mibDir = new File("mibs");
            if(!mibDir.exists())
                mibDir.mkdir();
            File holder = new File("mibs"+File.separator+"ADVENTNET-TEMP-"+tableName.toUpperCase()+"-MIB");
            FileOutputStream outtostream = new FileOutputStream(holder);
            DataOutputStream writeStream = new DataOutputStream(outtostream);
            // writeBytes keeps only the low byte of each char, so non-ASCII labels are not written
            // intact.
            writeStream.writeBytes(str.toString());
            writeStream.close();
            outtostream.close();
        }
        catch(Exception exc){}
        // On Windows File.separator is a backslash, which setMibFiles keeps; elsewhere the path
        // has no backslash and passes unchanged.
        this.setMibFiles("mibs"+File.separator+"ADVENTNET-TEMP-"+tableName.toUpperCase()+"-MIB");
    }
    /**
     * Writes SMI text for one scalar. The subids from the second through the second from last
     * become numbered nodes as in makeMibTree, and the last subid is the scalar's, so
     * 1.3.6.1.4.1.9.5 gives six nodes with the scalar at {node6 5}. The file has a fixed name in
     * the working directory, so each call replaces the previous one.
     */
    private void makeScalarMibTree()
     {
        StringBuffer str = new StringBuffer();
        str.append("ADVENTNET-TEMP-MIB DEFINITIONS ::= BEGIN");
        int[] oid = getOidRep();
        for(int i =1;i<oid.length-1;i++)
        {
            str.append("\nadventnet"+i);
            if(i == 1)
                str.append("\tOBJECT IDENTIFIER  ::=  {  iso  "+oid[i]+"  }");
            else
                str.append("\tOBJECT IDENTIFIER  ::=  {  adventnet"+(i-1)+"  "+oid[i]+"  }");
        }
        str.append("\n\n");
        str.append("\n"+scalarName);
        str.append("\tOBJECT-TYPE");
        str.append("\nSYNTAX");
        str.append("\t"+scalarType);
        str.append("\nMAX-ACCESS");
        str.append("\t"+getStringAccess(scalarAccess));
        str.append("\nSTATUS");
        str.append("\tmandatory");
        str.append("\nDESCRIPTION");
        str.append("\n\t\" \"\n");
        str.append("\n::=\t{");
        str.append("\tadventnet"+(oid.length-2));
        str.append("\t"+oid[oid.length-1]);
        str.append("\n\t}");
        str.append("\n\n");
        str.append("\nEND");
        try
        {
            File holder = new File("ADVENTNET-TEMP-MIB");
            FileOutputStream outtostream = new FileOutputStream(holder);
            DataOutputStream writeStream = new DataOutputStream(outtostream);
            writeStream.writeBytes(str.toString());
            writeStream.close();
            outtostream.close();
        }
        catch(Exception exc){}
        this.setMibFiles("ADVENTNET-TEMP-MIB");
    }
    /**
     * Maps access codes to MIB text: SnmpAPI.RONLY is read-only, SnmpAPI.RWRITE is read-write,
     * and anything else is not-accessible.
     */
    private String getStringAccess(int readWrite)
     {
        if(readWrite == SnmpAPI.RONLY)
        {
            return "read-only";
        }
        if(readWrite == SnmpAPI.RWRITE)
        {
            return "read-write";
        }
        return "not-accessible";
    }

    private void deleteTempFile(String compiledFileName)
     {
        String fileName=compiledFileName;
        File tFile = new File(fileName);
        File tCmiFile = new File(fileName + ".cmi");
        File tCdsFile = new File(fileName + ".cds");
        try
        {
            if(tFile.exists())
            {
                tFile.delete();
            }
            if(tCmiFile.exists())
            {
                tCmiFile.delete();
            }
            if(tCdsFile.exists())
            {
                tCdsFile.delete();
            }
        }
        catch(Exception p)
        {
            snmpLog.trace ("Exception occured while deleting the mib files"+p);
        }


    }
    private Log snmpLog = null;
    /**
     * A failing log factory only prints its stack trace, which leaves snmpLog null.
     */
    private void createLogger()
     {
        try
        {
            snmpLog = LogFactory.getInstance("SNMP");
        }
        catch(Exception e)
        {
            e.printStackTrace();

        }
    }
}

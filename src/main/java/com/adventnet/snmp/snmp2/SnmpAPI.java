package com.adventnet.snmp.snmp2;

import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.utils.DatabaseOperations;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpLoggerImpl;
import com.adventnet.utils.SnmpUtils;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * The core of SnmpAPI framework.
 */
/*
SNMPV3 API IMPLEMENTATION

DB Table to store V3 Configs

 DBKEY varchar(105) notnull primary key
 HOST varchar(50)
 PORT Varchar(5)
 ENGINENAME Varchar(50)
 USERNAME Varchar(50)
 AUTHPROTOCOL Varchar(10)
 AUTHPASSWORD Varchar(50)
 PRIVPROTOCOL Varchar(10)
 PRIVPASSWORD Varchar(50)

*/

public class SnmpAPI extends Thread implements Serializable {

    Vector sessionList = new Vector();

    /**
     * This is public constant for "other" storage type.
     */
    public static final int OTHER          = 1;
    /**
     * This is public constant for "volatile" storage type.
     */
    public static final int VOLATILE       = 2;
    /**
     * This is public constant for "nonvolatile" storage type.
     */
    public static final int NONVOLATILE    = 3;
    /**
     * This is public constant for "permanent" storage type.
     */
    public static final int PERMANENT      = 4;
    /**
     * This is public constant for "readonly" storage type.
     */
    public static final int READONLY       = 5;

    private DatabaseOperations dbOps = null;
    public boolean useDB = false;


	/**
	 * Set DB type for the tables
	 */
    private void setDbops(DatabaseOperations db) {

		// The USM table and the VACM model are looked up again here. Either may be missing if its
		// creation failed in the constructor, which is why both are null-checked. The engine table
		// always exists after construction.
		SecurityModelTable table = (SecurityModelTable )(securityProvider.getTable (SnmpAPI.USM_SECURITY_MODEL));

				if(table != null)
				{
					table.setDBOperations(db);
				}

				snmpEngine.setDBOperations(db);
		        // The static sasclient is passed along with the database operations, so the engine
		        // table sees whatever client is current at this time.
		        snmpEngine.setSASClient(sasclient);

				SnmpACM acm = (SnmpACM )(acmProvider.getAccessControlModel (SnmpAPI.USM_SECURITY_MODEL));
				if(acm != null)
				{
					acm.setDBOperations(db);
				}

	}


    // V1  and V2C
    /**
     * The <CODE>commAuthFlag</CODE> should be true if the user 
     * wishes to use community level authentication.
     */
    boolean commAuthFlag = false;
    /**
     * The <CODE>notifyFilter</CODE> should be set to 
     * true if the user wishes to use filtering of notifications.
     */
    boolean notifyFilter = false;

    /**
     * An instance of <CODE>SnmpNotifyModule</CODE>.
     */
    SnmpNotifyModule notifyModule = null;

    /**
     * Required to register with SecurityProvider as Model number
     */
    static final int V1_COMMUNITY_MODEL = 1;
    static final int V2_COMMUNITY_MODEL = 2;

    /**
     * An instance of <CODE>SnmpTargetAddrTable</CODE>.
     */
    SnmpTargetAddrTable addrTable = null;
    /**
     * An instance of <CODE>SnmpTargetAddrExtTable</CODE>.
     */
    SnmpTargetAddrExtTable addrExtTable = null;


    private boolean tableRegistered = false;


    public static String v3EngineIDUserName = "initial";

    public static boolean snmp_SCHAR_ENCRYPTION = true;
	public static String usmTableName = "USMSNMPTABLE";

    private static SnmpAPI snmpAPIinstance = null;

    /**
	 * Constructs a new object of this class.
     */	
    public SnmpAPI()
    {
      // The engine ID is generated before the tables and providers are built. The thread is
      // started only at the end of the constructor, once all fields it reads are in place.
      genEngineID();

      snmpEngine = new SnmpEngineTable();

      securityProvider =  new SecurityProvider();
      acmProvider =  new ACMProvider();
      // Register USM
      // create USM table here
      String tableClass = "com.adventnet.snmp.snmp2.usm.USMUserTable";
      String entryClass = "com.adventnet.snmp.snmp2.usm.USMUserEntry";
      securityProvider.registerSecurityModel(SnmpAPI.USM_SECURITY_MODEL, tableClass, entryClass);
      try
      {
        securityProvider.createTable(SnmpAPI.USM_SECURITY_MODEL);
      }
      catch (SnmpException e)
      {
		StringBuffer buffer = (new StringBuffer(SnmpUtils.getString("Could not create security table for USM "))).append(" ").append(e.toString() );
		String debugStr = buffer.toString();
		if(SnmpAPI.isDebugLog(SnmpAPI.CRITICAL ))
		{
			SnmpAPI.debugLogging("SnmpAPI()", "SnmpAPI", debugStr);
		}
		SnmpAPI.debugPrintHigh(debugStr);
      }

      // create VACM table here
      String className = "com.adventnet.snmp.snmp2.vacm.SnmpVacm";
      acmProvider.registerAccessControlModel(SnmpAPI.USM_SECURITY_MODEL, className);
      try
      {
        acmProvider.initACM(SnmpAPI.USM_SECURITY_MODEL);
      }
      catch (SnmpException e)
      {
		StringBuffer buffer = (new StringBuffer(SnmpUtils.getString("Could not create ACM table for VACM ")))
			.append(" ").append(e.toString() );
		String debugStr = buffer.toString();
		if(SnmpAPI.isDebugLog(SnmpAPI.CRITICAL ))
		{
			SnmpAPI.debugLogging("SnmpAPI()", "SnmpAPI", debugStr);
		}
		SnmpAPI.debugPrintHigh(debugStr);
      }

	// the first instance schedules the periodic database connection refresh
	if(snmpAPIinstance == null)
	{
		snmpAPIinstance = this;
		Timer timer = new Timer(true);
		timer.scheduleAtFixedRate(new RefreshConnectionTask(),4*60*60*1000L,4*60*60*1000L);
	}
	
      // start is overridden to be idempotent, so the monitor thread runs once even if start is
      // called again by a caller.
      start();
    }

	/**
	* Register the User used for EngineID Discovery.
	*
	* The Engine ID Discovery should always be with the initial user. 
	* @param userNameForEngineID 	User to be used for EngineID Discovery, it must be "initial"
	*/
	public static void setUserNameForEngineIDDiscovery( String userNameForEngineID )
	{
		try {
			// Only the exact value "initial" is stored. Any other non-empty name is ignored
			// silently, and the previous name is kept.
			if ( (userNameForEngineID != null) && ( ! userNameForEngineID.equals("") ) )
			{
				if ( userNameForEngineID.equals("initial") )
					v3EngineIDUserName = userNameForEngineID;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
    private boolean startBoolean = false;
    @Override
    public void start()
    {
    	// Thread.start throws IllegalThreadStateException on a second call. This guard turns
    	// repeat calls into no-ops; the check and set are not synchronized.
    	if(!startBoolean)
    	{
    		super.start();
    		startBoolean = true;
    	}
    }

    /**
     * Constructs a new object of this class with debug flag set.
     * @param debug
     * @see #setDebug
     */
    public SnmpAPI(boolean debug)
    {
        this();
        DEBUG = debug;
    }

    /**
     * Returns an instance of <CODE>SnmpTargetAddrTable</CODE> class.
     *
     * @return SnmpTargetAddrTable object.
     */
    public SnmpTargetAddrTable getTargetAddrTable()
    {
        return addrTable;
    }

    /**
     * Set the flag to true if you wish to use community level 
     * authentication.
     *
     * @param commAuth a boolean that determines whether you wish to 
     *                 use community level or not.
     */
    public void setCommunityAuthentication(boolean commAuth)
    {
        commAuthFlag = commAuth;
        // Enabling community authentication loads the address tables from their stored form and
        // registers the v1 and v2c community models once. Disabling it writes the tables back and
        // leaves the models registered.
        if(commAuth)
        {
            if(addrTable == null)
            {
                addrTable = new SnmpTargetAddrTable();
                addrTable.deSerialize();
            }
            if(addrExtTable == null)
            {
                // The extension table is built on the address table, so the address table must
                // exist first.
                addrExtTable = new SnmpTargetAddrExtTable(addrTable);
                addrExtTable.deSerialize();
            }

			if(!tableRegistered)
			{
				String tableClass = "com.adventnet.snmp.snmp2.security.community.SnmpCommunityTable";
				String entryClass = "com.adventnet.snmp.snmp2.security.community.SnmpCommunityEntry";
				securityProvider.registerSecurityModel(SnmpAPI.V1_COMMUNITY_MODEL, tableClass, entryClass);
				securityProvider.registerSecurityModel(SnmpAPI.V2_COMMUNITY_MODEL, tableClass, entryClass);
				try
				{
					securityProvider.createTable(SnmpAPI.V1_COMMUNITY_MODEL);
					securityProvider.createTable(SnmpAPI.V2_COMMUNITY_MODEL);
				}
				catch (SnmpException e)
				{
					StringBuffer buffer = new StringBuffer(SnmpUtils.getString("Could not create security table for COMMUNITY")
					).append(" ").append(e.toString() );
					String debugStr = buffer.toString();
					if(SnmpAPI.isDebugLog(SnmpAPI.CRITICAL ))
					{
						SnmpAPI.debugLogging("setCommAuth", "SnmpAPI", debugStr);
					}
					SnmpAPI.debugPrintHigh(debugStr);
				}
				// The models are marked as registered even if table creation failed, so a failed
				// creation is not retried by later calls.
				tableRegistered = true;
			}
        }
        else
        {
            if(addrTable != null)
            {
                addrTable.serialize();
            }
            if(addrExtTable != null)
            {
                addrExtTable.serialize();
            }
        }
    }

    /**
     * Set the value of <CODE>notifyFilter</CODE> to true 
     * if you wish to use notification filtering.
     *
     * @param notify a boolean that determines whether you wish to 
     *               use notification filtering or not.
     */
    public void setNotificationFiltering(boolean notify)
    {
        notifyFilter = notify;
        if(notify)
        {
            if(notifyModule == null)
            {
                notifyModule = new SnmpNotifyModule();
            }
            if(addrTable == null)
            {
                addrTable = new SnmpTargetAddrTable();
                addrTable.deSerialize();
            }
        }
    }

    /**
     * Returns the value of commAuthFlag.
     *
     * @return boolean true if commAuthFlag is set to true. This returns 
     *                 true if user wishes to use community level 
     *                 authentication.
     */
    public boolean isCommunityAuthentication()
    {
        return commAuthFlag;
    }

    /**
     * Returns the value of notifyFilter.
     *
     * @return boolean true if notifyFilter is set to true. This returns true if 
     *                 user wishes to use notification filtering.
     */
    public boolean isNotificationFiltering()
    {
        return notifyFilter;
    }


    /**
     * Returns an instance of <CODE>SnmpNotifyTable</CODE> class.
     *
     * @return SnmpNotifyTable object that can be used to check whether 
     *                         the user wishes to forward traps or not.
     */
    public SnmpNotifyTable getNotifyTable()
    {
        // notifyModule exists only after setNotificationFiltering(true). The getters that use it
        // throw NullPointerException before then.
        return notifyModule.notifyTable;
    }

    /**
     * Returns an instance of <CODE>SnmpNotifyFilterTable</CODE> class.
     *
     * @return SnmpNotifyFilterTable object that can be used to check the 
     *                               notification filter profile for selected
     *                               entries in the notification profile table.
     * @see #getNotifyFilterProfileTable
     */
    public SnmpNotifyFilterTable getNotifyFilterTable()
    {
        return notifyModule.filterTable;
    }

    /**
     * Returns an instance of <CODE>SnmpNotifyFilterProfileTable</CODE> class.
     *
     * @return SnmpNotifyFilterProfileTable object that can be used to check 
     *                                      the filter profiles of entries 
     *                                      in the target address table.
     * @see #getTargetAddrTable
     */
    public SnmpNotifyFilterProfileTable getNotifyFilterProfileTable()
    {
        return notifyModule.filterProfileTable;
    }

    /**
     * Returns an instance of <CODE>SnmpTargetParamsTable</CODE> class.
     *
     * @return SnmpTargetParamsTable object that can be used for finding 
     *                               out the parameters for each entry in
     *                               the table.
     */
    public SnmpTargetParamsTable getTargetParamsTable()
    {
        return notifyModule.paramsTable;
    }

    /**
     * Returns an instance of <CODE>SnmpCommunityTable</CODE> class.
     *
     * @return SnmpCommunityTable object that can be used to check 
     * community names.
     */
    public Object  getCommunityTable()
    {
        return securityProvider.getTable (SnmpAPI.V1_COMMUNITY_MODEL);
    }

    /**
     * Returns an instance of <CODE>SnmpTargetAddrExtTable</CODE> class.
     *
     * @return SnmpTargetAddrExtTable object.
     */
    public SnmpTargetAddrExtTable getTargetAddrExtTable()
    {
        return addrExtTable;
    }

    /**
     * Get a vector of all the <CODE>SnmpSession</CODE> objects.
     *
     * @return sessionList A vector of <CODE>SnmpSession</CODE> objects. 
     *                     This will be empty if no session is created.
     */
    public Vector getSessionList()
    {
        return sessionList;
    }


    /**
     * Defines whether debugging messages should be printed.
     * Default value is <b>false</b>
     */
    static boolean DEBUG = false;

    /**
     * Turns the debugging mode on or off.
     *
     * @see #getDebug
     */
    public void setDebug(boolean flag)
    {
        DEBUG = flag;
    }

    /**
     * Returns whether debug is on or off.
     *
     * @see #setDebug
     */
    public boolean getDebug()
    {
        return DEBUG;
    }



    /**
     * This is used to determin whether the SnmpAPI has been closed.
     */
    private boolean threadStop = false;
    /**
     * This constant determines for how long the monitor thread would sleep
     * before checking the sessions again.
     */
    private int MONITOR_SLEEP = 50;
    private static Statement stmt = null;
    private static Connection connection = null;

	public static Statement getStatement()
	{
		return stmt;
	}

	public static Connection getConnection()
	{
		return connection;
	}

    private static SASClient sasclient = null;
	public static SASClient getSASClient()
	{
		return sasclient;
	}
    static void setSASClient(SASClient sas)
	{
		sasclient = sas;
	}

    private boolean v3dBaseFlag = false;
	public void initJdbcParams(String dbDriver,
							String dbUrl,
							String userName, 
							String password) throws SQLException,
											 ClassNotFoundException
	{
		// Database operations are created and pushed to the tables only once. A later call
		// reconnects the same dbOps with new parameters and does not rebuild it.
		if(dbOps == null)
		{
		    dbOps =  new DatabaseOperationsImpl(sasclient);
			setDbops(dbOps);
		}
		// If connectDB fails, dbOps stays assigned to the tables. A retry reuses that same object.
		dbOps.connectDB(dbDriver,dbUrl,userName,password);

		if (dbOps instanceof DatabaseOperationsImpl) {
			connection = ((DatabaseOperationsImpl) dbOps).getDBConnection();
			// the statement MibOperations loads the MIBs from the database with (getStatement)
			if (connection != null)
				stmt = connection.createStatement();
		}
	}

	public DatabaseOperations  getDbOps()
	{
		return dbOps;
	}


    private boolean v3ConfigFlag = false;
    private String v3ConfigTable = null;
    public void setV3ConfigTable(String tableName)
    {
		// Nothing is done unless database storage is enabled and dbOps exists.
		if(tableName == null || tableName.length() == 0 || !v3dBaseFlag || dbOps == null)
			return ;

		ResultSet r = null;
		try
        {
			
			// The SELECT serves only as an existence probe for the table. Any exception, not only
			// "table missing", leads to an attempt to create it. The table name is concatenated
			// into SQL unquoted.
			r = dbOps.queryDB("select * from "+ tableName);
			r.close();
			v3ConfigTable = tableName;
			v3ConfigFlag = true;
			((SecurityModelTable )(securityProvider.getTable (SnmpAPI.USM_SECURITY_MODEL))).setV3ConfigFlag(v3ConfigFlag);
			return;
        }
		catch(Exception e)
        {
			// The column sizes follow the schema described in the class comment. DBKEY at 105
			// characters is the primary key.
			String configTable = " (DBKEY VARCHAR(105) PRIMARY KEY,HOST VARCHAR(50), PORT VARCHAR(5),ENGINENAME VARCHAR(50),USERNAME VARCHAR(50),AUTHPROTOCOL VARCHAR(10),AUTHPASSWORD VARCHAR(50),PRIVPROTOCOL VARCHAR(10),PRIVPASSWORD VARCHAR(50) )";
			String queryString = "CREATE TABLE " +tableName + configTable;

            	try
            	{
            		dbOps.updateDB(queryString);
					v3ConfigTable = tableName;
					v3ConfigFlag = true;
					((SecurityModelTable )(securityProvider.getTable (SnmpAPI.USM_SECURITY_MODEL))).setV3ConfigFlag(v3ConfigFlag);
					return;
            	}
            	catch(SQLException sql)
            	{
					StringBuffer buffer = new StringBuffer(SnmpUtils.getString("Could not create table : "))
						.append(" ").append(sql.getMessage ());
					String debugStr = buffer.toString();
					if(SnmpAPI.isDebugLog(SnmpAPI.CRITICAL ))
					{
						SnmpAPI.debugLogging("setV3ConfigTable", "SnmpAPI", debugStr);
					}
					SnmpAPI.debugPrintHigh(debugStr);
					// On failure the config flag is cleared both here and in the USM table, so the
					// two never disagree after this call.
					v3ConfigTable = null;
					v3ConfigFlag = false;
					((SecurityModelTable )(securityProvider.getTable (SnmpAPI.USM_SECURITY_MODEL))).setV3ConfigFlag(v3ConfigFlag);
					return;
            	}
        }
    }

    public String getV3ConfigTable()
    {
		return v3ConfigTable;
    }

    public void setV3DatabaseFlag(boolean dBaseFlag)
    {
		v3dBaseFlag = dBaseFlag;
		getSnmpEngine().setV3DatabaseFlag(v3dBaseFlag);
		if(getSecurityProvider().getTable(SnmpAPI.USM_SECURITY_MODEL) != null)
		{
			((SecurityModelTable )(getSecurityProvider().getTable (SnmpAPI.USM_SECURITY_MODEL))).setV3DatabaseFlag( v3dBaseFlag );
			((USMUserTable)(getSecurityProvider().getTable(SnmpAPI.USM_SECURITY_MODEL))).setUseDB(useDB);
		}
		SnmpACM acm = (SnmpACM )(acmProvider.getAccessControlModel (SnmpAPI.USM_SECURITY_MODEL));
		if(acm != null)
		{
			acm.setV3DatabaseFlag( dBaseFlag );
        }
    }


    public boolean isV3DatabaseFlag()
    {
		return v3dBaseFlag;
    }

    /**
     * This <CODE>run</CODE> method lets every opened session monitor
     * its requests, then sleeps for <CODE>MONITOR_SLEEP</CODE>
     * milliseconds, until this SnmpAPI is closed.
     *
     * If an SnmpAPI object is created, the run method will run in its own
     * thread and continuously monitor for responses to SNMP packets.
     */
    @Override
    public void run()
    {
        reqID = genReqID();
        // threadStop is a plain field, not volatile. close() sets it from another thread, and it
        // stops the loop only once this thread observes the change.
        while (!threadStop)
        {
            // The size is read on every iteration because sessions may be added or removed
            // concurrently. Exceptions from one session are swallowed so the others are still
            // monitored.
            for (int i = 0; i < sessionList.size(); i++)
            {
                try
                {
                    ((SnmpSession) sessionList.elementAt(i)).monitorRequests();
                }
                catch (Exception e)
                {}
            }
            try
            {
                // This 50 ms pause sets both how often requests are monitored and the CPU cost of
                // the loop.
                Thread.sleep(MONITOR_SLEEP);
            }
            catch (Exception e)
            {}
        }
    }

    /**
     * Closing the opened UDP sockets for sessions.
     *
     * Stops monitoring all requests for all the Sessions.
     */
    public void close()
    {
        threadStop = true;
        // Each session's close is expected to remove the session from sessionList. If it does not,
        // index 0 never changes and this loop does not end.
        while (sessionList.size() != 0)
        {
            try
            {
                ((SnmpSession) sessionList.elementAt(0)).close();
            }
            catch (Exception e)
            {}
        }
		if(dbOps != null)
		{
			try {
				dbOps.closeDB();
			}
			catch(Exception e){}

			// dbOps and sasclient are set to null first and then pushed to the tables and engine
			// below. This detaches them from the closed connection.
			dbOps = null;
		}

		if(sasclient != null)
		{
			try{
				sasclient.stop();
			}
			catch(Exception e){}
			
			sasclient = null;
		}
		try
		{
			// snmpGroupTable is static, so closing any one instance clears the groups of every
			// SnmpAPI in the JVM.
			snmpGroupTable.clear();

			snmpEngine.setSASClient(sasclient);

			SecurityModelTable table = (SecurityModelTable )(securityProvider.getTable(SnmpAPI.USM_SECURITY_MODEL));
			if(table != null)
			{
				table.setDBOperations(dbOps);
			}

			snmpEngine.setDBOperations(dbOps);
			SnmpACM acm = (SnmpACM )(acmProvider.getAccessControlModel (SnmpAPI.USM_SECURITY_MODEL));
			if(acm != null)
			{
				acm.setDBOperations(dbOps);
			}
		}
		catch(Exception e)
		{}

    }

    private static int prevId = 0;
    /** The first request id, drawn when the monitor thread starts; sessions wait for it. */
    int reqID = -1;
    private static final Object LOCK = new Object();

    /**
     * Generates a unique id that can be associated with a request.
     */
    public int genReqID()
    {
      synchronized (LOCK)
      {
        // Pre-increment wraps to Integer.MIN_VALUE after Integer.MAX_VALUE, so a negative result
        // restarts the sequence at 1. IDs are therefore always in 1..Integer.MAX_VALUE and never
        // 0. The static LOCK makes the counter shared and unique across all SnmpAPI instances in
        // the JVM.
        if (++prevId < 0)
        {
            prevId = 1;
        }
        return prevId;
      }
    }

    public int genMsgID()
    {
        int temp = genReqID();
        // genReqID never returns a negative value, so this branch does not run. Where temp is
        // negative, Integer.MAX_VALUE+1 overflows to Integer.MIN_VALUE, so the sum stays negative
        // instead of being mapped into range.
        if(temp < 0 )
        {
            temp += Integer.MAX_VALUE+1;
            return temp;
        }
        return temp;
    }

    /**
     * Checks all the Sessions' reponses.
     *
     * @return vector of the sessions that have responses
     */
    public Vector checkResponses()
    {
        Vector v = new Vector();
        try
        {
            for (Enumeration e = sessionList.elements(); e.hasMoreElements(); )
            {
                try
                {
                    SnmpSession s = (SnmpSession) e.nextElement();
                    if (s != null)
                    {
                        int array[] = s.checkResponses();
                        if (array != null)
                        {
                            if (array.length > 0)
                            {
                                v.addElement(s);
                            }
                        }
                    }
                }
                catch (Exception e1)
                {}
            }
        }
        catch (Exception e)
        {}

        return v;
    }

    /**
     * Checks all the Sessions for their current timeouts.
     *
     * @return vector of the sessions that have timeouts
     */
    public Vector checkTimeouts()
    {
        Vector v = new Vector();
        for (Enumeration e = sessionList.elements(); e.hasMoreElements(); )
        {
            SnmpSession s = (SnmpSession) e.nextElement();
            // The sessions are not null-checked here, unlike in checkResponses. A null entry
            // throws and ends the scan.
            if (s.timeouts.size() > 0)
            {
                v.addElement(s);
            }
        }
        return v;
    }


    public static String ENCODING = "ISO8859_1";
    public void setCharacterEncoding(String tre)
    {
        // A null encoding is stored as given. A non-null name is accepted only if the JVM can
        // decode with it. An unsupported name is ignored silently and keeps the previous value.
        // ENCODING is static and shared by all instances.
        if(tre==null)
        {
           ENCODING = tre;
        }
        else
        {
	    try{
                String dummy = new String(new byte[0],tre);
                ENCODING = tre;
            }
            catch( Throwable e)
            {}
        }
    }

    public String getCharacterEncoding()
    {
        return ENCODING;
    }


    /**
     * The default SNMP port is 161. This variable will change every
     * time the socket is created or deleted, reflecting the actual
     * value.
     *
     * default value is <b>161</b>
     */
    public int SNMP_PORT = 161;

    /**
     * The default SNMP trap port is 162. This variable will change every
     * time the trap socket is created or deleted, reflecting the actual 
     * value.
     *
     * default value is <b>162</b>
     */
    public int SNMP_TRAP_PORT = 162;

    /**
     * This constant represents the Version One of the SNMP protocol.
     */
    public static final int SNMP_VERSION_1  = 0;
    /**
     * This constant represents the Version Two Community based 
     * protocol.
     */
    public static final int SNMP_VERSION_2C = 1;
    /**
     * This constant represents the Version Two Party based security
     * with Community based protocol.
     */
    public static final int SNMP_VERSION_2  = 2;
    /**
     * This constant represents the Version Three User based security
     * protocol.
     */
    public static final int SNMP_VERSION_3  = 3;

    // PDU Types
    /**
     * The constant representing GetRequest PDU type.
     */
    public static final byte GET_REQ_MSG     =           (byte)0xa0;
    /**
     * The constant representing GetNextRequest PDU type.
     */
    public static final byte GETNEXT_REQ_MSG =           (byte)0xa1;
    /**
     * The constant representing Response PDU type.
     */
    public static final byte GET_RSP_MSG     =           (byte)0xa2;
    /**
     * The constant representing SetRequest PDU type.
     */
    public static final byte SET_REQ_MSG     =           (byte)0xa3;
    /**
     * The constant representing Trap PDU type.
     */
    public static final byte TRP_REQ_MSG     =           (byte)0xa4;
    /**
     * The constant representing GetBulkRequest PDU type.
     */
    public static final byte GETBULK_REQ_MSG =           (byte)0xa5;
    /**
     * The constant representing InformRequest PDU type.
     */
    public static final byte INFORM_REQ_MSG  =           (byte)0xa6;
    /**
     * The constant representing Trap request PDU type.
     */
    public static final byte TRP2_REQ_MSG    =           (byte)0xa7;		// SNMPV2
    /**
     * The constant representing Report PDU type.
     */
    public static final byte REPORT_MSG      =           (byte)0xa8;      // USM
    /** Other names of the commands above. */
    public static final byte GET_RSP = GET_RSP_MSG, TRAP = TRP_REQ_MSG, SNMPv2_TRAP = TRP2_REQ_MSG;


    //Error Status Constants

    public static final byte SNMP_ERR_NOERROR              = 0;
    public static final byte SNMP_ERR_TOOBIG               = 1;
    public static final byte SNMP_ERR_NOSUCHNAME           = 2;
    public static final byte SNMP_ERR_BADVALUE             = 3;
    public static final byte SNMP_ERR_READONLY             = 4;
    public static final byte SNMP_ERR_GENERR               = 5;
    public static final byte SNMP_ERR_NOACCESS             = 6;
    public static final byte SNMP_ERR_WRONGTYPE            = 7;
    public static final byte SNMP_ERR_WRONGLENGTH          = 8;
    public static final byte SNMP_ERR_WRONGENCODING        = 9;
    public static final byte SNMP_ERR_WRONGVALUE           = 10;
    public static final byte SNMP_ERR_NOCREATION           = 11;
    public static final byte SNMP_ERR_INCONSISTENTVALUE    = 12;
    public static final byte SNMP_ERR_RESOURCEUNAVAILABLE  = 13;
    public static final byte SNMP_ERR_COMMITFAILED         = 14;
    public static final byte SNMP_ERR_UNDOFAILED           = 15;
    public static final byte SNMP_ERR_AUTHORIZATIONERROR   = 16;
    public static final byte SNMP_ERR_NOTWRITABLE          = 17;
    public static final byte SNMP_ERR_INCONSISTENTNAME     = 18;

    // ASN.1 Universal Type Constants
    /**
     * The constant representing Integer type.
     */
    public static final byte INTEGER                = 2;
    /**
     * The constant representing OctetString type.
     */
    public static final byte STRING                 = 4;
    /**
     * The constant representing BitString type.
     */
    public static final byte BITSTRING              = 3;
    /**
     * The constant representing ObjectIdentifier type.
     */
    public static final byte OBJID                  = 6;
    /**
     * The constant representing Null type.
     */
    public static final byte NULLOBJ                = 5;

    // ASN.1 Application Type Constants
    /**
     * The constant representing IpAddress type.
     */
    public static final byte IPADDRESS              = 0x40;
    /**
     * The constant representing NetworkAddress type.
     */
    public static final byte NETWORKADDRESS         = 0x40;
    /**
     * The constant representing Counter type.
     */
    public static final byte COUNTER                = 0x41;
    /*
     * V2C
     */
    /**
     * The constant representing Gauge type.
     */
    public static final byte GAUGE                  = 0x42;
    /**
     * The constant representing Unsigned32 type.
     */
    public static final byte UNSIGNED32             = 0x42;	// V2C
    /**
     * The constant representing Timeticks type.
     */
    public static final byte TIMETICKS              = 0x43;
    /**
     * The constant representing Opaque type.
     */
    public static final byte OPAQUE                 = 0x44;
    /**
     * The constant representing UInteger32 type.
     */
    public static final byte UINTEGER32             = 0x47;	// V2C

    /**
     * The constant representing NSAP type.
     */
    public static final byte NSAP                   = 0x45;	// V2C
    /**
     * The constant representing Counter64 type.
     */
    public static final byte COUNTER64              = 0x46;	// V2C
    /**
     * The constant representing noSuchObject exception type.
     */
    public static final byte NOSUCHOBJECTEXP        = (byte)0x80;		// V2C
    /**
     * The constant representing noSuchInstance exception type.
     */
    public static final byte NOSUCHINSTANCEEXP      = (byte)0x81;		// V2C
    /**
     * The constant representing endOfMibView exception type.
     */
    public static final byte ENDOFMIBVIEWEXP        = (byte)0x82;		// V2C

    /*
     * SnmpParams Field Constants
     */
    static int SID_MAX_LEN  = 64;
    static int MAX_NAME_LEN = 64;

    /*
     * ACCESS Types
     */
    public static final int RONLY        =           0xAAAA;
    public static final int WONLY        =           0xAAAB;
    public static final int RWRITE       =           0xAABA;
    public static final int NOACCESS     =           0x0000;
    public static final int RCREATE      =           0xAABC;
    public static final int ACCESSFORNOTIFY = 1;

    public static String Standard_Prefix = ".1.3.6.1.2.1.";

    static final int USM_SECURITY_MODEL = 3;

    private byte[] snmpEngineID;
    /**
	* set the Prefix OID for all the OIDs
	* @param prefix the Prefix OID
	**/
    public static void setOIDPrefix(SnmpOID prefix )
	{
		// A null OID, or one whose value is null, leaves the prefix unchanged. Standard_Prefix is
		// static and affects every instance.
		if(prefix == null || ( (prefix).toValue())==null)
		{
			return;
		}
		Standard_Prefix = prefix.toString();
		return;
	}

    /**
	* returns the Prefix of all OIDs used
	* @return Prefix OID
	**/
    public static SnmpOID getOIDPrefix( )
	{
		return ( new SnmpOID( Standard_Prefix ) );
	}


    private void genEngineID()
    {
            Random rand = new Random() ;
            // The default engine ID is 12 random bytes, generated anew for every instance. It lies
            // within the 5..32 length accepted by setSnmpEngineID.
            snmpEngineID = new byte[12];
            rand.nextBytes(snmpEngineID);
    }

    /**
     * This function is used to get the SnmpEngine ID of
     * the SNMP Manager.
     *
     * @return snmpEngineID    byte array representing the Engine ID of SNMP Manager 
     */ 
    public byte[] getSnmpEngineID()
    {
        return snmpEngineID;
    }

    /**
     * This function is used to set the SnmpEngine ID of
     * the SNMP Manager.
     *
     * @param id[]    array of bytes representing the Engine ID.
     */ 
    public void setSnmpEngineID(byte id[])
    {
        // An ID outside 5..32 bytes, or a null one, is ignored silently, and the previous ID stays
        // in place. The array is stored as given, so later changes by the caller are visible here.
        if(id != null && id.length >= 5 && id.length <= 32) 
            snmpEngineID = id;
    }

    private int snmpEngineBoots = 0;
    /**
     * This function is used to get the SnmpEngine Boots of 
     * the SNMP Manager.
     *
     * @return snmpEngineBoots    int representing the number of times Engine rebooted 
     */ 
    public int getSnmpEngineBoots()
    {
        return snmpEngineBoots;
    }

    /**
     * This function is used to set the SnmpEngine Boots of 
     * the SNMP Manager.
     *
     * @param boots    int representing the number of times Engine rebooted
     */ 
    public void setSnmpEngineBoots(int boots)
    {
        if(boots >= 0) 
            snmpEngineBoots = boots;
    }

    private int snmpEngineTime = 1;

    /**
     * This function is used to get the SnmpEngine Time of 
     * the SNMP Manager.
     *
     * @return snmpEngineTime    int representing the time elapsed since last reboot 
     */ 
    public int getSnmpEngineTime()
    {
        // Engine time is the seconds value last set plus whole seconds elapsed since then. For
        // example, after setSnmpEngineTime(100) and 2.5 s of wall time, this returns 100 + 2 =
        // 102. Until a time is set, the base is 1 and the clock counts from construction.
        long diff = System.currentTimeMillis()-startTime;
        diff /= 1000;
        return (snmpEngineTime + (int)diff);
    }

    /**
     * This function is used to set the SnmpEngine Time of 
     * the SNMP Manager.
     *
     * @param time    int representing the time elapsed since last reboot
     */ 
    public void setSnmpEngineTime(int time)
    {
        if(time >= 0)
        {
            snmpEngineTime = time;
            // The reference point is reset together with the base value, so the elapsed seconds
            // added later count only from this call.
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * This initializer runs before the constructor body, so startTime is already set when the
     * monitor thread is started.
     */
    private long startTime = System.currentTimeMillis(); 
    private int timeWindow=150;

    /**
     * This function is used to set the default authoritative engine's time window value
     * in seconds.
     *
     * @param win    int value window value
     */ 
    public void setTimeWindow(int win)
    {
        if(win > 0)
            timeWindow = win;
    }

    /**
     * This function is used to get the default authoritative engine's time window value
     * in seconds.
     *
     * @return timeWindow    int representing the default time window value
     */ 
    public int getTimeWindow()
    {
        return timeWindow;
    }

    /**
     * This function is used to get the USM Table of
     * the SNMP Manager.
     *
     * @return userTable   Object representing the USMUserTable 
     *
     */ 
    public Object getUSMTable()
    {
        return securityProvider.getTable (USM_SECURITY_MODEL);
    }

    // SNMP ENGINE API and SECURITY API
    private SnmpEngineTable snmpEngine = null;
    private static final String HEADER = "#";
    public SnmpEngineTable getSnmpEngine()
    {
		// Every call re-applies the current database flag to the engine table before returning it.
		snmpEngine.setV3DatabaseFlag(v3dBaseFlag);
        return snmpEngine;
    }


    /**
     * This method is used to initialize the Security Model Tables with
     * the configurations specified in the securityProvider.config
     * resource. It registers each security model and creates its table.
     *
     * Every configuration line holds the Table class, the Entry class
     * and the model number, separated by white space.
     *
     * <br>The Table class contains the entries for each model
     * and the Entry class contains the fields in the table.
     *
     * <br>Lines starting with '#' or white space and empty lines are skipped.
     * Reading stops when a model is already registered.
     */

    public void initSecurityProvider() throws SnmpException
    {
		// read cinfig info from Config file mentioned above
		InputStream is = null;
		BufferedReader setupFile = null;

		URL url = getClass().getResource("/securityProvider.config");
		if(url == null)
		{
			String debugStr = SnmpUtils.getString("Could not find SecurityProvider file");
			if(SnmpAPI.isDebugLog(SnmpAPI.CRITICAL ))
			{
				SnmpAPI.debugLogging("initSecProv", "SnmpAPI", debugStr);
			}
			debugPrintHigh(debugStr);
			throw new SnmpException (debugStr);
		}

		String buff = "";
		String tableClass = "";
		String entryClass = "";
		String modelNo = "";


		try
		{
			is   = url.openStream();
			setupFile = new BufferedReader(new InputStreamReader(is));
		}
		catch(Exception e)
		{
			String debugStr = SnmpUtils.getString("File Name Invalid");
			if(SnmpAPI.isDebugLog(SnmpAPI.CRITICAL ))
			{
				SnmpAPI.debugLogging("initSecProv", "SnmpAPI", debugStr);
			}
			debugPrintHigh(debugStr);
			throw new SnmpException (debugStr);
		}

		while(true)
		{
			try
			{
			buff = setupFile.readLine();
			}
			catch(Exception e)
			{
			String debugStr = SnmpUtils.getString("cannot read file ... continuing anyway");
			if(SnmpAPI.isDebugLog(SnmpAPI.CRITICAL ))
			{
				SnmpAPI.debugLogging("initSecProv", "SnmpAPI", debugStr);
			}
			debugPrintHigh(debugStr);
			// A failed read retries the next readLine with no limit. A reader that keeps throwing
			// makes this loop forever.
			continue;
			}

			if(buff == null)
			break;
			// skip the starting comment lines also
			if(buff.startsWith(HEADER) || buff.equals("") || Character.isWhitespace(buff.charAt(0)) )
			continue;
			StringTokenizer stok = new StringTokenizer(buff);

			// A line needs three whitespace-separated tokens: table class, entry class and model
			// number. Fewer tokens throw NoSuchElementException, and a non-numeric model throws
			// NumberFormatException. Both escape this method unchecked.
			tableClass = stok.nextToken();
			entryClass = stok.nextToken();
			modelNo = stok.nextToken();
			boolean providerInit = securityProvider.registerSecurityModel(Integer.parseInt(modelNo), tableClass, entryClass);
			if(!providerInit)
			{
				String debugStr = 	SnmpUtils.getString("SecurityModel already Registered");
				debugPrintHigh(debugStr);
				if(SnmpAPI.isDebugLog(SnmpAPI.CRITICAL ))
				{
					SnmpAPI.debugLogging("initSecProv", "SnmpAPI", debugStr);
				}
				// Reading stops at the first model that is already registered, and the lines after
				// it are not processed. USM (model 3) is registered by the constructor, so a
				// config line for it ends the load. The reader is not closed on this path or any
				// other.
				return;
			}
			try
			{
			securityProvider.createTable(Integer.parseInt(modelNo));
			}
			catch (SnmpException e)
            {
			StringBuffer buffer = new StringBuffer(SnmpUtils.getString("Could not create security table ")).append(" ").append(e.toString() );
			String debugStr = buffer.toString();
			if(SnmpAPI.isDebugLog(SnmpAPI.CRITICAL ))
			{
				SnmpAPI.debugLogging("initSecProv", "SnmpAPI", debugStr);
			}
			SnmpAPI.debugPrintHigh(debugStr);
			throw new SnmpException (debugStr);
			}

		}

    } // init SecurityProviderr


    public void initACMProvider() throws SnmpException
    {
// read cinfig info from Config file mentioned above

        InputStream is = null;
        BufferedReader setupFile = null;

		URL url = getClass().getResource("/acmProvider.config");
		if(url == null)
		{
			String debugStr = SnmpUtils.getString("Could not find Access Control Provider file");
			debugPrintHigh(debugStr);
			if(SnmpAPI.isDebugLog(SnmpAPI.CRITICAL ))
			{
				SnmpAPI.debugLogging("initACMProv", "SnmpAPI", debugStr);
			}
			throw new SnmpException (debugStr);
		}

        String buff = "";
		String className = "";
		String pduType = "";

        try
        {
        is   = url.openStream();
        setupFile = new BufferedReader(new InputStreamReader(is));
        }
        catch(Exception e)
        {
        String debugStr = SnmpUtils.getString("File Name Invalid");
        if(SnmpAPI.isDebugLog(SnmpAPI.CRITICAL ))
		{
			SnmpAPI.debugLogging("initACMProv", "SnmpAPI", debugStr);
		}
        debugPrintHigh(debugStr);
		throw new SnmpException (debugStr);
        }
        while(true)
        {
            try
            {
            buff = setupFile.readLine();
            }
            catch(Exception e)
            {
            String debugStr = SnmpUtils.getString("cannot read file ... continuing anyway");
            debugPrintHigh(debugStr);
			if(SnmpAPI.isDebugLog(SnmpAPI.CRITICAL ))
			{
				SnmpAPI.debugLogging("initACMProv", "SnmpAPI", debugStr);
			}
            continue;
            }

			if(buff == null)
			break;
			// skip the starting comment lines also
			if(buff.startsWith(HEADER) || buff.equals("") || Character.isWhitespace(buff.charAt(0)) )
			continue;
			StringTokenizer stok = new StringTokenizer(buff);

			// Each line needs a class name and a model number. Unlike the security provider, a
			// failed registration here throws instead of returning.
			className = stok.nextToken();
			pduType = stok.nextToken();
			boolean providerInit = acmProvider.registerAccessControlModel(Integer.parseInt(pduType), className);
			if(!providerInit)
            {
				String debugStr = 	SnmpUtils.getString("AccessControlModel NOT Registered");
				if(SnmpAPI.isDebugLog(SnmpAPI.CRITICAL ))
				{
					SnmpAPI.debugLogging("initACMProv", "SnmpAPI", debugStr);
				}
				debugPrintHigh(debugStr);
				throw new SnmpException (debugStr);
            }
			try
            {
				acmProvider.initACM(Integer.parseInt(pduType));
            }
            catch (SnmpException e)
            {
			String debugStr = SnmpUtils.getString("Could not create ACM table ")+ " "+e.toString();
			if(SnmpAPI.isDebugLog(SnmpAPI.CRITICAL ))
			{
				SnmpAPI.debugLogging("initACMProv", "SnmpAPI", debugStr);
			}
			debugPrintHigh(debugStr);
			throw new SnmpException (debugStr);
            }
        }

    }

    private String providerFileName = "securityProvider.config";
    SecurityProvider securityProvider = null;
    public SecurityProvider getSecurityProvider()
    {
		return securityProvider;
    }

    private ACMProvider acmProvider = null;
    public ACMProvider getACMProvider()
    {
	return acmProvider;
    }


    // For sessions
    private static Hashtable snmpGroupTable = new Hashtable();
    public SnmpGroup getSnmpGroup(String local_address, int port)
    {
      Object key=getGroupKey(local_address,port);
      return (SnmpGroup)snmpGroupTable.get(key);
    }
    /***************************************************************************
    *key is of the form a.b.c.##port
    ****************************************************************************/
    Object getGroupKey(String local_address, int port)
    {
      StringBuffer s = new StringBuffer(local_address);
      s.append("##");
      s.append((new Integer(port)).toString());
      return s.toString();
    }
    void addElement(Object key,SnmpGroup group)
    {
      snmpGroupTable.put(key,group);
    }
    void removeElement(String local_address, int port)
    {
      Object key = getGroupKey(local_address,port);
      // A null local_address is appended as the text "null", so the key is never null and this
      // check always passes.
      if(key!=null)snmpGroupTable.remove(key);
    }

    // Serialization Fine Names
    private String serializeFileName = null;
    private String engineBootsSerializeFileName;

    // RowStatus
    public static final int ACTIVE          = 1;
    public static final int NOT_IN_SERVICE  = 2;
    public static final int NOT_READY       = 3;
    public static final int CREATE_AND_GO   = 4;
    public static final int CREATE_AND_WAIT = 5;
    public static final int DESTROY         = 6;

    public static final int ANY_SEC_MODEL   = 0;

    /**
	 * This constant represents the most important category of messages. If this category has been logged, then the problem is very serious. This category represents those errors after which
	 * functionality might be impaired to such an extent that further operations using the same
	 * manager might trigger further errors or a halt. This category represents such an error after which it is not clear what might happen. Systems should be halted after encountering such errors.
	 * The messages in this category should have ERROR severity.
	 * 
     */
    public static final int FATAL           =   1;

    /**
	 * This constant represents the second important category of messages. If this category has
     * been logged, then the problem is serious but the manager can be reused or similar
     * operations may be attempted again. The messages in this cateory should have ERROR or WANING
	 * severity.
     */
    public static final int CRITICAL        =   2;

    /**
     * This constant represents the least important category of messages. This represents the messages that might be harmless to the program, such as bad packets, retries etc. The messages in this category should have WARNING or INFO severity.
     */
    public static final int NON_CRITICAL    =   3;    




	/* This is a private value used to get the Performance (method trace) - debug Messages on the console. */
	private static final int METHOD_TRACE = 7;

	/* This is a private value used to get the packet trace -  debug Messages on the console. */
	private static final int MESSAGE_TRACE = 8;

    /**
     * Sets the file name to which the persistent data will be 
     * serialized.
     *
     * @see #serialize
     */
    public void setSerializeFileName( String filename )
    {
        serializeFileName = filename;
    }

    /**
     * Returns the file name which will be used as persistent store
     *
     * @see #setSerializeFileName
     */
    public String getSerializeFileName()
    {
        return serializeFileName;
    }

    /** 
     * Serializes the USM table.
     * <p>
     * Writes to a file whose name was set using 
     * <CODE>setSerializeFileName</CODE> method. Returns false if no
     * file name has been set.
     *
     * @see #setSerializeFileName
     */
    public boolean serialize() throws SnmpException
    {
        if ( serializeFileName == null )
        {
            return false;
        }
        try
        {
            FileOutputStream fos = new FileOutputStream( serializeFileName );
            ObjectOutputStream out = new ObjectOutputStream( fos );
            SecurityModelTable USMTable =(SecurityModelTable) (securityProvider.getTable(SnmpAPI.USM_SECURITY_MODEL));
            // The USM table is assumed present. If it is missing, the NullPointerException is
            // reported as a serialization failure. The stream is not closed when serialize throws.
            USMTable.serialize( out );
            out.flush();
            out.close();
            return true;
        }
        catch ( Exception ex )
        {
                String debugStr = SnmpUtils.getString("Exception occurred during serialization ");
                if(SnmpAPI.isDebugLog(SnmpAPI.CRITICAL ))
				{
					SnmpAPI.debugLogging("serialize", "SnmpAPI", debugStr);
				}
            throw new SnmpException (debugStr);
        }
    } // end serialize

    /**
     * Deprecated, always throws a RuntimeException.
     */
    public boolean deSerialize( ) throws RuntimeException
    {
		throw new RuntimeException( "SnmpAPI :: deSerialize method has been deprecated" );
    } // end of de-serialize

    public  void setEngineBootsSerializeFileName( String filename )
    {
        engineBootsSerializeFileName = filename;
    }

    public String GetEngineBootsSerializeFileName( )
    {
            return engineBootsSerializeFileName;
    }

    /**
     * Writes Engine Boots 
    */
    public boolean serializeEngineBoots( ) throws SnmpException
    {
        if ( engineBootsSerializeFileName == null )
        {
            return false;
        }

        try
        {

            FileOutputStream fos = new FileOutputStream( engineBootsSerializeFileName );
            ObjectOutputStream out = new ObjectOutputStream( fos );
            // Only the boot count is written, as a single Integer object. The file is overwritten
            // each time.
            out.writeObject(new Integer(snmpEngineBoots));
            out.flush();
            out.close();
            return true;
        }
        catch ( Exception ex )
        {
                String debugStr = SnmpUtils.getString("Exception occurred during Snmp Engine Boots serialization ");
                if(SnmpAPI.isDebugLog(SnmpAPI.FATAL ))
				{
					SnmpAPI.debugLogging("serEngineBoots", "SnmpAPI", debugStr);
				}
            throw new SnmpException (debugStr);
        }

    }

    /**
     * Reads Engine Boots as serializeEngineBoots writes them
    */
    public boolean deSerializeEngineBoots( ) throws RuntimeException
    {
        try
        {
            java.io.ObjectInputStream in = new java.io.ObjectInputStream( new java.io.FileInputStream( engineBootsSerializeFileName ) );
            snmpEngineBoots = ((Integer)in.readObject()).intValue();
            in.close();
            return true;
        }
        catch ( Exception ex )
        {
            throw new RuntimeException( "Exception occurred during Snmp Engine Boots deserialization " );
        }
    } // End of deSerializeEngineBoots

    /**
     * Compare two integer arrays.
     *
     * @param a1 one integer array.
     * @param a2 one other integer array.
     * @return True if the two arrays are equal in size and content.
     */
    public static boolean compare(int[] a1, int[] a2)
    {
        if(a1 == null || a2 == null)
            return false;
        int len1 = a1.length, len2 = a2.length;
        if(len1 != len2)
            return false;
        int i=0;
        // The index is incremented inside the comparison, so each step compares a1[i] with a2[i]
        // and then moves on.
        while(i < len1)
        {
            if(a1[i] != a2[i++])
                return false;
        }
        return true;
    }

	public static int debugLevel = 1;

	/**
    *This method can be used to set the lavel of higher debugging.
	* The acceptable values are FATAL, CRITICAL and NON_CRITICAL.
	**/
	public static void setDebugLevel( int level )
	{
		// Other values are ignored. The trace levels 7 and 8 can still be reached only through the
		// public debugLevel field.
		if( level == SnmpAPI.FATAL  || level == SnmpAPI.CRITICAL  || level == SnmpAPI.NON_CRITICAL )
		{
			debugLevel = level;
		}
	}
	/**
         * This method will be used for printing out high level debugging
         * information. If the debug flag is not turned on, then calling
         * this function will have no effect.
     */
    public static void debugPrintHigh(Object message)
    {
        if(DEBUG)
        {
            // With DEBUG on, the high level prints at every valid level 1..3 and at both trace
            // levels. Medium needs 2 or higher, and low needs 3 or a trace level.
            if ( debugLevel >= SnmpAPI.FATAL && debugLevel <= SnmpAPI.NON_CRITICAL ||
            debugLevel == METHOD_TRACE || debugLevel == MESSAGE_TRACE)
            {
                // The message is cast to String, so a non-String argument throws
                // ClassCastException.
                logMessage( (String)message );
                System.out.flush();
            }
        }
    }

	/**
	 * This method will be used for printing out medium level debugging
	 * information. If the debug flag is not turned on, then calling
	 * this function will have no effect.
	*/
	public static void debugPrintMedium(Object message)
	{
		if(DEBUG)
		{
			if ( debugLevel == SnmpAPI.CRITICAL  || debugLevel == SnmpAPI.NON_CRITICAL ||
			debugLevel == METHOD_TRACE || debugLevel == MESSAGE_TRACE)
			{
				logMessage( (String)message );
				System.err.flush();
			}
		}
	}

	/**
     * This method will be used for printing out low level debugging
     * information. If the debug flag is not turned on, then calling
     * this function will have no effect.
    */
    public static void debugPrintLow(Object message)
    {
        if(DEBUG)
        {
            if ( debugLevel == SnmpAPI.NON_CRITICAL  || debugLevel == METHOD_TRACE || debugLevel == MESSAGE_TRACE)
            {
                logMessage( (String)message );
                System.out.flush();
            }
        }
    }

	private static void methodTrace(Object message)
	{
		if(DEBUG)
		{
			if ( debugLevel == METHOD_TRACE || debugLevel == MESSAGE_TRACE)
			{
				logMessage( (String)message );
				System.out.flush();
			}
		}
	}

	static void logMessage( String message )
	{
		// Logging goes to LogManager once any log client is registered, otherwise to standard
		// output. logErrorMessage uses standard error instead.
		if( LogManager.getLogClients() != null )
		{
			LogManager.logMessage(message);
		}
		else
		{
			System.out.println( message );
		}
	}
    	static void logMessage( String message, int level )
	{
		if( LogManager.getLogClients() != null )
		{	
			LogManager.logMessage(message, level);
		}
		else
		{
			System.out.println( message );
		}
	}

	static void logInfoMessage( String info )
	{
		if( LogManager.getLogClients() != null )
		{	
			LogManager.logInfoMessage( info );
		}
		else
		{
			System.out.println( info );
		}
	}

	static void logErrorMessage( String error )
	{
		if( LogManager.getLogClients() != null )
		{
			LogManager.logErrorMessage( error );
		}
		else
		{
			System.err.println( error );
		}
	}

    private static void messageTrace(Object message)
	{
		if(SnmpAPI.DEBUG)
		{
			if ( debugLevel == SnmpAPI.MESSAGE_TRACE)
			{
				logMessage( (String)message );
				System.out.flush();
			}
		}
	}

    public static int getMajorVersion()
    {
		return SnmpProperties.getMajorVersion();
    }

    public static int getMinorVersion()
    {
		return SnmpProperties.getMinorVersion();
    }

    public static int getPatchVersion()
    {
		return SnmpProperties.getPatchVersion();
    }

    static String getReleaseDate()
    {
		return SnmpProperties.getReleaseDate();
    }

    public static String getVersionString()
    {
		return SnmpProperties.getProductName();
    }

	private static SnmpLoggerImpl loggerImpl = null;

	static void performanceLogging(String methodName, String className, long timeDiff)
	{
		loggerImpl = getLoggerImpl();
		if(loggerImpl != null)
		{
			int level = loggerImpl.getLogLevel();
			String levelName = loggerImpl.getString(level);
			StringBuffer debug = new StringBuffer("SNMP_PERF ").append( levelName ).append(" ").append(className).append(" ")
				.append(methodName).append(" time taken: ").append(""+timeDiff);
			loggerImpl.out(debug.toString(),level);
		}
	}

	static void debugLogging(String methodName, String className, String debugStr)
	{
		// loggerImpl is a static field reassigned on every call. Concurrent callers may overwrite
		// it, but each call uses the value it just fetched.
		loggerImpl = getLoggerImpl();
		if(loggerImpl != null)
		{
			int level = loggerImpl.getLogLevel();
			String levelName = loggerImpl.getString(level);
			StringBuffer debug = new StringBuffer("SNMP_DEBUG ").append( levelName ).append(" ").append(className).append(" ")
				.append(methodName).append(" ").append(debugStr);
			loggerImpl.out(debug.toString(),level);
		}
	}

	static boolean isPerformanceLog(int level)
	{
		boolean flag = false;
		loggerImpl = getLoggerImpl();
		// logging type 3 is performance logging
		if((loggerImpl != null) && (loggerImpl.getLoggingType() == 3) && (loggerImpl.getLogLevel() >= level))
		{
			flag = true;
		}
		return flag;
	}

	static boolean isDebugLog(int level)
	{
		boolean flag = false;
		loggerImpl = getLoggerImpl();
		// logging type 2 is debug logging
		if((loggerImpl != null) && (loggerImpl.getLoggingType() == 2) && (loggerImpl.getLogLevel() >= level))
		{
			flag = true;
		}
		return flag;
	}

	private static SnmpLoggerImpl getLoggerImpl()
	{
		SnmpLoggerImpl impl = null;

		// Loggers are looked up by name in order of preference: "SNMP2", then "LLAPI", then
		// "SNMP". The first one found is used.
		impl = (SnmpLoggerImpl )(LogManager.getLogger("SNMP2"));
		if (impl == null)
		{
			impl = (SnmpLoggerImpl )(LogManager.getLogger("LLAPI"));
		}
		if (impl == null)
		{
			impl = (SnmpLoggerImpl ) (LogManager.getLogger("SNMP"));
		}
		return impl;
	}

	static String i18n(String key)
	{
		return SnmpUtils.getString(key);
	}

	void setDatabaseOperations () throws SQLException
	{

        if(dbOps == null)
        {
            dbOps =  new DatabaseOperationsImpl (sasclient);
			setDbops(dbOps);
        }
	}

	/**
	 * Periodically runs a small query to keep the database connection alive.
	 */
	class RefreshConnectionTask extends TimerTask{
	
		@Override
		public void run(){
			 Statement newStmt = null;
			try{
				// The static connection is set only by initJdbcParams when dbOps is a
				// DatabaseOperationsImpl. Before that it is null, the call throws, and a stack
				// trace is printed on every 4-hour run.
				newStmt = connection.createStatement();
				// Only the round trip matters here; the result is never read. Closing the
				// statement in finally also releases the ResultSet.
				ResultSet resultSet = newStmt.executeQuery("select * from ENGINETABLE where DBKEY='1'");
			}
			catch(Exception e){
				e.printStackTrace();
			}finally{
				try{if(newStmt != null) newStmt.close();}catch(Exception ee){}
			}
			
		}
	}
}

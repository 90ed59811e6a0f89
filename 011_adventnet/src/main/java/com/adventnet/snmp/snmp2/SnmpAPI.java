/*
 * SnmpAPI is a background thread that wakes every MONITOR_SLEEP milliseconds and calls
 * monitorRequests on each session in sessionList, until close sets threadStop. It also holds the
 * local engine state (a random 12-byte engine ID, boot count, and a time counted from startTime),
 * the security and access-control providers, and a group table. Its database calls go through the
 * static SASClient when one is set, and otherwise through a JDBC connection and a static
 * Statement; connectDB must run before queryDB, updateDB or createTable, which otherwise throw
 * "Database not connected". Fields such as stmt, sasclient, snmpGroupTable, the id counters,
 * DEBUG, debugLevel and ENCODING are static, so every instance in the JVM shares them.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.utils.DatabaseOperations;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class encapsulates the low-level functionality for SNMP Version 1 requests
 * and responses. It is not advisable for application programmers to directly
 * deal with this class. Instead the application writers should use one of the
 * following classes: - SnmpAPIb - SnmpSession - SnmpSessionSingleThreaded
 * - SnmpSessionMultiThreaded - SnmpPDU
 */
public class SnmpAPI extends Thread implements Serializable,DatabaseOperations
{
	/**
	 * Vector containing all open sessions
	 */
	Vector sessionList = new Vector(); // list of sessions
	/**
	 * Storage-type values 1 to 5, exposed as public constants for callers.
	 */
	public static final int OTHER = 1;
	public static final int VOLATILE = 2;
	public static final int NONVOLATILE = 3;
	public static final int PERMANENT = 4;
	public static final int READONLY = 5;

	/**
	 * Set by setCommunityAuthentication and reported by isCommunityAuthentication.
	 */
	boolean commAuthFlag = false;
	/**
	 * When setNotificationFiltering(true) sets this, notifyModule is created; the notify and
	 * params table getters dereference notifyModule, so they need that call first or they throw
	 * NullPointerException.
	 */
	boolean notifyFilter = false;
	SnmpNotifyModule notifyModule = null;
	/**
	 * Security model numbers 1 and 2; setCommunityAuthentication registers the same community
	 * table class under both.
	 */
	static final int V1_COMMUNITY_MODEL = 1;
	static final int V2_COMMUNITY_MODEL = 2;
	/**
	 * Created on first use by setCommunityAuthentication or setNotificationFiltering, and
	 * deserialized by whichever creates it.
	 */
	SnmpTargetAddrTable addrTable = null;
	SnmpTargetAddrExtTable addrExtTable = null;
	/**
	 * Ensures the community security models are registered and their tables created at most once
	 * per instance.
	 */
	private boolean tableRegistered = false;

	/**
	 * Static, so setDebug on any instance turns tracing on or off for all of them.
	 */
	static boolean DEBUG = false;

	/**
	 * flag to denote whether SnmpAPI thread has been stopped.
	 */
	boolean threadStop = false;

	/**
	 * Hold the id most recently produced by genReqID and genMsgID.
	 */
	int reqID = -1;
    int msgID = -1;
	/**
	 * Pause in milliseconds between passes of the run loop over the sessions.
	 */
	int MONITOR_SLEEP = 500;
	/**
	 * Static and shared by all instances; close and closeDB close it only when it was created from
	 * this instance's own connection.
	 */
	static Statement stmt = null;
	Connection connection = null;
	/**
	 * When non-null, connectDB, closeDB, queryDB, updateDB and createTable hand their work to this
	 * client instead of using JDBC directly.
	 */
	static SASClient sasclient = null;
	boolean v3dBaseFlag = false;
	boolean v3ConfigFlag=false;
	String	v3ConfigTable=null;
	/**
	 * Static counters behind genReqID and genMsgID, so ids keep counting up across all instances.
	 */
	static int prevId = 0;
	static int prevmId = 0;

	/**
	 * Static; setCharacterEncoding on any instance changes it everywhere.
	 */
	public static String ENCODING = "ISO8859_1"; //String encoding for OctectString
	public int SNMP_PORT = 161;
	public int SNMP_TRAP_PORT = 162;

	//SNMP Versions
	public static final int SNMP_VERSION_1 = 0;
	public static final int SNMP_VERSION_2C = 1;
	public static final int SNMP_VERSION_2 = 2;
	public static final int SNMP_VERSION_3 = 3;

	//PDU type definitions

	public static final byte  GET_REQ_MSG = (byte) 0xA0;
	public static final byte  GETNEXT_REQ_MSG = (byte) 0xA1;
	public static final byte  GET_RSP_MSG = (byte) 0xA2;
    public static final byte  SET_REQ_MSG = (byte) 0xA3;
	public static final byte  TRP_REQ_MSG = (byte) 0xA4;
	public static final byte  GETBULK_REQ_MSG = (byte) 0xA5;
	public static final byte  INFORM_REQ_MSG = (byte) 0xA6;
	public static final byte  TRP2_REQ_MSG = (byte) 0xA7;
	public static final byte  REPORT_MSG = (byte) 0xA8;
	//Error Status Values

	public static final byte  SNMP_ERR_NOERROR           =   0;
	public static final byte  SNMP_ERR_TOOBIG            =   1;
	public static final byte SNMP_ERR_NOSUCHNAME         =   2;
	public static final byte SNMP_ERR_BADVALUE           =   3;
	public static final byte SNMP_ERR_READONLY           =   4;
	public static final byte SNMP_ERR_GENERR             =   5;
	public static final byte SNMP_ERR_NOACCESS           =   6;
	public static final byte SNMP_ERR_WRONGTYPE          =   7;
	public static final byte SNMP_ERR_WRONGLENGTH        =   8;
	public static final byte SNMP_ERR_WRONGENCODING      =   9;
	public static final byte SNMP_ERR_WRONGVALUE         =   10;
	public static final byte SNMP_ERR_NOCREATION         =   11;
	public static final byte SNMP_ERR_INCONSISTENTVALUE  =   12;
	public static final byte SNMP_ERR_RESOURCEUNAVAILABLE=   13;
	public static final byte SNMP_ERR_COMMITFAILED       =   14;
	public static final byte SNMP_ERR_UNDOFAILED         =   15;
	public static final byte SNMP_ERR_AUTHORIZATIONERROR =   16;
	public static final byte SNMP_ERR_NOTWRITABLE        =   17;
	public static final byte SNMP_ERR_INCONSISTENTNAME   =   18;



	//Data Type Definitions
	public static final byte INTEGER      = (byte) 0x02;
	public static final byte STRING       = (byte) 0x04;
	public static final byte BITSTRING    = (byte) 0x03;
	public static final byte OBJID        = (byte) 0x06;
	public static final byte NULLOBJ      = (byte)0x05;
	public static final byte IPADDRESS    = (byte) 0x40;
	public static final byte NETWORKADDRESS    = (byte) 0x40;
	public static final byte COUNTER      = (byte) 0x41;
	public static final byte GAUGE        = (byte) 0x42;
	public static final byte UNSIGNED32        = (byte) 0x42;
	public static final byte TIMETICKS    = (byte) 0x43;
	public static final byte OPAQUE       = (byte) 0x44;
	public static final byte UINTEGER32	  = (byte) 0x47;
	public static final byte NSAP = (byte)0x45;
	public static final byte COUNTER64 = (byte)0x46;
	public static final byte NOSUCHOBJECTEXP = (byte)0x80;
	public static final byte NOSUCHINSTANCEEXP = (byte)0x81;
	public static final byte ENDOFMIBVIEWEXP = (byte)0x82;


	//MIB Name Definitions

	static int SID_MAX_LEN = 64;
	static int MAX_NAME_LEN = 64; 					/** Max lenth for MIB Name/Community/SID */
	/**
	 * Access values in MIB form; NOACCESS is 0 and ACCESSFORNOTIFY is 1.
	 */
	public static final int RONLY          =  0xAAAA;
	public static final int WONLY          =  0xAAAB;
	public static final int RWRITE         =  0xAABA;
	public static final int NOACCESS       =  0;
	public static final int RCREATE 		=   0xAABC;
	public static final int ACCESSFORNOTIFY =  1;
	public static String Standard_Prefix =	".1.3.6.1.2.1." ;

	//USM Definitions **/
	static final int USM_SECURITY_MODEL = 3;

	/**
	 * Engine identity and clock. snmpEngineTime is the value at startTime, and getSnmpEngineTime
	 * adds the whole seconds elapsed since then.
	 */
	byte[] snmpEngineID;
	int snmpEngineBoots;
	int snmpEngineTime;
	long startTime = System.currentTimeMillis();

	/**
	 * Returned by getTimeWindow and replaceable through setTimeWindow.
	 */
	int timeWindow = 150;
	SnmpEngineTable snmpEngine=null;

	/**
	 * Config-file lines starting with this marker are skipped by initACMProvider and
	 * initSecurityProvider.
	 */
	private static final String HEADER="#";
	String providerFileName="securityProvider.config";

	SecurityProvider securityProvider = null;
	ACMProvider acmProvider = null;


	/**
	 * Static map of SnmpGroup objects keyed by strings built by getGroupKey, shared across
	 * instances.
	 */
	static Hashtable snmpGroupTable = new Hashtable();
	String serializeFileName = null;
	String engineBootsSerializeFileName;

	/**
	 * Row status values 1 to 6.
	 */
	public final static int ACTIVE = 1;
	public final static int NOT_IN_SERVICE = 2;
	public final static int NOT_READY = 3;
	public final static int CREATE_AND_GO = 4;
	public final static int CREATE_AND_WAIT = 5;
	public final static int DESTROY = 6;

	public final static int ANY_SEC_MODEL = 0;

    /**
     * Severity values named in the setDebugLevel comment.
     */
    public final static int FATAL = 1;
    public final static int CRITICAL = 2;
    public final static int NON_CRITICAL = 3;

	/**
	 * Debug levels 7 and 8, which methodTrace and messageTrace check for.
	 */
	static final int METHOD_TRACE = 7;
    static final int MESSAGE_TRACE = 8;

	/**
	 * Set on the first setupStdOutErr call so the streams are redirected only once per JVM.
	 */
	static boolean setupStdOutErrDone = false;


	// Debug level: 0 prints no traces, 1 prints high-level traces,
	// 2 adds medium-level traces, 3 adds low-level traces,
	// 7 adds method traces, 8 adds message traces as well
	public static int debugLevel = 1;


	/**
	 * Instantiates an unauthenticated SNMP API object This object can then be
	 * used to instantiate Session objects.
	 *
	 * @see SnmpAPIb
	 * @see SnmpSession
	 * @see SnmpSessionSingleThreaded
	 * @see SnmpSessionMultiThreaded
	 */

	public SnmpAPI ()
	{
		// The engine ID is random for each new instance; snmpEngine receives this object as its
		// DatabaseOperations, so its database work is routed through queryDB and updateDB here.
		genEngineID();
		snmpEngine = new SnmpEngineTable ();
		snmpEngine.setDBOperations(this);
		// Boots start at 1 and time at 0, counted from startTime, which was set when the fields
		// were initialized.
		snmpEngineBoots=1;
		snmpEngineTime=0;

		// The field is still null from its initializer at this point, so a new provider is always
		// made.
		if (securityProvider== null)
			securityProvider = new SecurityProvider();

		acmProvider = new ACMProvider();

		//--------- initialization of security and access control modules ----------//

		// Registering and Instantiating of The usm security model
		String securityClass    =  "com.adventnet.snmp.snmp2.usm.USMUserTable";
		String securityItemName =  "com.adventnet.snmp.snmp2.usm.USMUserEntry";
		// Registers the USM table and entry classes under model number 3, the same number
		// getUSMTable, serialize and deSerialize use.
		String securityModel  =  "" + USM_SECURITY_MODEL ;
		securityProvider.registerSecurityModel(Integer.parseInt(securityModel),securityClass,securityItemName);
		// A table creation failure is only logged, so construction still completes, possibly
		// without a USM table; hence the null check before wiring database operations.
		try {
			securityProvider.createTable(Integer.parseInt(securityModel));

			SecurityModelTable secTable = (SecurityModelTable) securityProvider.getTable(USM_SECURITY_MODEL);
			if (secTable != null)
				secTable.setDBOperations(this);
		} catch (SnmpException ex) {
			SnmpAPI.debugPrintHigh(SnmpUtils.getString("Could not create security table for USM ")+" "+ex.toString());
		}

		// Registering and Instantiating of The snmpVacm Access Control Model
		String acmClass    =  "com.adventnet.snmp.snmp2.vacm.SnmpVacm";
		// The VACM model is registered under the same number 3 as USM; initACM failures are only
		// logged.
		String acmModel  =  "" + USM_SECURITY_MODEL ;
		acmProvider.registerAccessControlModel(Integer.parseInt(acmModel),acmClass);
		try {
			acmProvider.initACM(Integer.parseInt(acmModel));
		} catch (SnmpException acmex) {
			SnmpAPI.debugPrintHigh(SnmpUtils.getString("Could not create ACM table for VACM ")+" "+acmex.toString());
		}
	}


	/**
	 * Instantiates an unauthenticated SNMP API object This object can then be
	 * used to instantiate Session objects. The flag sets the debug mode.
	 *
	 * @see SnmpAPIb
	 * @see SnmpSession
	 * @see SnmpSessionSingleThreaded
	 * @see SnmpSessionMultiThreaded
	 */

	public SnmpAPI (boolean DebugFlag )
	{
		// this() runs first, so traces printed during construction follow the earlier static DEBUG
		// value, not DebugFlag.
		this();
		DEBUG = DebugFlag;
	}

	public String GetEngineBootsSerializeFileName()
	{
	  return engineBootsSerializeFileName;
	}

	/**
	 * getSnmpGroup looks entries up by getGroupKey(name, type), so an entry is found only if grp
	 * equals that string.
	 */
	void  addElement(Object grp, SnmpGroup snmpgrp)
	{
	  snmpGroupTable.put(grp, snmpgrp);
	}

	/**
	 * Asks every session for its responses and collects the sessions whose array is non-null and
	 * non-empty; with no sessions or no responses the result is an empty Vector.
	 */
	public Vector checkResponses()
	{
		Vector list = new Vector();
		Enumeration sesenum = this.sessionList.elements();
		while (sesenum.hasMoreElements())
		{
			// test this session for responses
			SnmpSession session = (SnmpSession) sesenum.nextElement();
			int tmpResps[] = session.checkResponses();
			if (tmpResps!=null && tmpResps.length>0)
				list.addElement(session);
		}
		return list;
	}

	/**
	 * Collects every session whose timeouts collection currently has at least one element.
	 */
	public Vector checkTimeouts()
	{
		Vector list = new Vector();
		Enumeration sesenum = this.sessionList.elements();
		while (sesenum.hasMoreElements())
		{
			// test this session's reqidtable for timeouts
			SnmpSession session = (SnmpSession) sesenum.nextElement();
			if (session.timeouts.size() >0)
				list.addElement(session);
		}
		return list;
	}

	/**
	 * Closes all open sessions and also stops the thread that creates those
	 * sessions.
	 */
	public void close()
	{
		// Always takes the first element and loops until the list is empty, so it ends only when
		// SnmpSession.close removes that session from sessionList.
		while(this.sessionList.size()!=0)
		{
			SnmpSession tmpSession = (SnmpSession)this.sessionList.elementAt(0);
			tmpSession.close();
		}

		// sasclient is static, so stopping it here affects every instance; any failure while
		// stopping is ignored.
		if( sasclient != null) {
			try {
				sasclient.stop();
				sasclient = null;
			} catch( Exception e ) {}
		}
		else if (v3dBaseFlag && connection != null) {
			try {
				if (stmt != null && stmt.getConnection() == connection) {
					stmt.close();
					stmt = null;
				}
				connection.close();
				connection = null;
			} catch( Exception e ) {}
		}
		// The run loop sees this after its current pass and sleep, then exits.
		this.threadStop = true;
	}

	/**
	 * Unlike close, this does not depend on v3dBaseFlag, and it throws if no connection is open.
	 */
	public synchronized void closeDB() throws SQLException
	{

		if(sasclient != null) {
			sasclient.closeDB();
		} else {
			if (connection == null)
				throw new SQLException(SnmpUtils.getString("Database not connected"));
			if (stmt != null && stmt.getConnection() == connection) {
				stmt.close();
				stmt = null;
			}
			connection.close();
			connection = null;
		}
	}

	/**
	 * Returns false if either array is null, even when both are; for example {1,3,6} against
	 * {1,3,6} gives true, and {1,3} against {1,3,6} gives false on the length check.
	 */
	public static boolean compare( int foo[] , int bar[] )
	 {
		 if( foo == null || bar == null ) return false;
		 int len = foo.length;
		 if( len != bar.length ) return false;
		 for( int i = 0 ; i < len ; i++ )
			 if( foo[i] != bar[i] ) return false;
		 return true;
	 }

	/**
	 * On the JDBC path it loads the driver class, opens the connection and replaces the shared
	 * static statement. In v3 database mode the engine and USM tables are then created if absent,
	 * so setV3DatabaseFlag(true) must come before this call for them to be made.
	 */
	public synchronized void connectDB(String driverClass, String url,String user,String passwd) throws SQLException,ClassNotFoundException
	{

		if(sasclient != null) {
			sasclient.connectDB(driverClass, url,user, passwd);
		} else {
			Class.forName(driverClass);
			connection = DriverManager.getConnection(url, user,passwd);
			SnmpAPI.debugPrintHigh(SnmpUtils.getString("Connection has been established"));
			stmt = connection.createStatement();
		}
		if( v3dBaseFlag ) {
			createTable("ENGINETABLE");
			createTable("USMTABLE");
		}
	}
	/**
	 * Tests whether the table exists by selecting from it, and creates it when that query fails.
	 */
	void createTable(String tabname) throws SQLException
	{
		boolean exists = true;
		String sqlQuery = new StringBuffer("SELECT * FROM ").append(tabname).toString();
		try{
			if(sasclient != null) {
				sasclient.queryDB(sqlQuery);
			} else {
				if (stmt == null)
					throw new SQLException(SnmpUtils.getString("Database not connected"));
				stmt.executeQuery( sqlQuery );
			}
		} catch (SQLException ex) {
			// The message check separates "no connection", thrown just above and passed on, from
			// any other SQL failure, which is taken to mean the table does not exist.
			if( ex.getMessage().equals(SnmpUtils.getString("Database not connected")) )
				throw ex;
			exists = false;
		}
		// An existing table is kept as it is; its columns are not compared with the schemas below.
		if( exists ) return ;
		String engine = "CREATE TABLE ENGINETABLE (";
		engine = engine + "DBKEY VARCHAR(57) PRIMARY KEY, ";
		engine = engine + "HOST VARCHAR(50), ";
		engine = engine + "PORT VARCHAR(5), ";
		engine = engine + "ENGINENAME VARCHAR(50), ";
		engine = engine + "ENGINEID VARCHAR(64), ";
		engine = engine + "ENGINETIME VARCHAR(10), ";
		engine = engine + "ENGINEBOOTS VARCHAR(10) )";

		String usm = "CREATE TABLE USMTABLE (";
		usm = usm + "DBKEY VARCHAR(116) PRIMARY KEY,";
		usm = usm + "HOST VARCHAR(50), ";
		usm = usm + "PORT VARCHAR(5), ";
		usm = usm + "ENGINENAME VARCHAR(50), ";
		usm = usm + "ENGINEID VARCHAR(64), ";
		usm = usm + "USERNAME VARCHAR(50), ";
		usm = usm + "SECURITYLEVEL VARCHAR(5), ";
		usm = usm + "SECURITYNAME VARCHAR(50), ";
		usm = usm + "AUTHPROTOCOL VARCHAR(10), ";
		usm = usm + "AUTHPASSWORD VARCHAR(50), ";
		usm = usm + "AUTHKEY VARCHAR(40), ";
		usm = usm + "PRIVPROTOCOL VARCHAR(10), ";
		usm = usm + "PRIVPASSWORD VARCHAR(50), ";
		usm = usm + "PRIVKEY VARCHAR(32), ";
		usm = usm + "ENGINETIME VARCHAR(10), ";
		usm = usm + "ENGINEBOOTS VARCHAR(10), ";
		usm = usm + "LATESTRCVDENGTIME VARCHAR(10), ";
		usm = usm + "LOCALTIME VARCHAR(30))";


		// Column list used for any other table name, such as a v3 config table; for example
		// "MYCONF" yields "CREATE TABLE MYCONF (DBKEY VARCHAR(105) PRIMARY KEY, ...".
		String engc = " (DBKEY VARCHAR(105) PRIMARY KEY, ";
		engc = engc + "HOST VARCHAR(50), ";
		engc = engc + "PORT VARCHAR(5), ";
		engc = engc + "ENGINENAME VARCHAR(50), ";
		engc = engc + "USERNAME VARCHAR(50), ";
		engc = engc + "AUTHPROTOCOL VARCHAR(10), ";
		engc = engc + "AUTHPASSWORD VARCHAR(50), ";
		engc = engc + "PRIVPROTOCOL VARCHAR(10), ";
		engc = engc + "PRIVPASSWORD VARCHAR(50) )";

		String updateQuery = null;
		if( tabname.equals("ENGINETABLE") )
		{
			updateQuery = engine ;
		}
		else if ( tabname.equals("USMTABLE") )
		{
			updateQuery = usm ;
		}
		else
		{
			updateQuery = "CREATE TABLE " + tabname + engc ;
		}
		// If stmt were null, the probe above would already have thrown, so it is non-null here on
		// the JDBC path.
		if(sasclient == null) {
			stmt.executeUpdate(updateQuery);
		} else {
			sasclient.updateDB(updateQuery);
		}
	}

	 /**
	  * Returns false without reading when no file name is set. The USM table reads its own
	  * contents from the stream, and any failure is reported as a single SnmpException carrying no
	  * cause.
	  */
	 public boolean   deSerialize() throws SnmpException
	{
	  if (serializeFileName == null) return false;
	  try
	  {
	    FileInputStream fileStream = new FileInputStream(serializeFileName);
	    ObjectInputStream objectStream = new ObjectInputStream(fileStream);
	    ((SecurityModelTable)securityProvider.getTable(USM_SECURITY_MODEL)).deSerialize(objectStream);
	    objectStream.close();
	    return true;
	  }
	  catch(Exception ececp)
	  {

		throw new SnmpException(SnmpUtils.getString("Exception occurred during deserialization "));
	  }

	}
	/**
	 * Reads back the single Integer that serializeEngineBoots writes and makes it the current boot
	 * count.
	 */
	public boolean deSerializeEngineBoots() throws SnmpException
	{
	   if (engineBootsSerializeFileName == null) return false;
	   try
	   {
		FileInputStream fileStream = new FileInputStream(engineBootsSerializeFileName);
		ObjectInputStream objectStream = new ObjectInputStream(fileStream);
		this.snmpEngineBoots = ((Integer)objectStream.readObject()).intValue();
		objectStream.close();
		return true;
	  }
	  catch(Exception edse)
	  {

	    throw new SnmpException(SnmpUtils.getString("Exception occured during Snmp EngineBoots deserialization "));
	  }
	}

	/**
	 * Prints only when DEBUG is on and the level is 1, 2, 3, 7 or 8; for example, level 2 prints
	 * while levels 4 to 6 print nothing. The argument is cast to String, so a non-String object
	 * throws ClassCastException.
	 */
	public static void debugPrintHigh(Object o)
	{
	  if(DEBUG)
	  {
	   if(((debugLevel >= 1 && debugLevel <= 3) || (debugLevel == 7) || (debugLevel == 8)))
	   {
	    String toprint = (String) o;
	    if(LogManager.getLogClients()!=null)
	     LogManager.logMessage(toprint);
	    else
	     System.out.println(toprint);
	    System.out.flush();
	   }
	  }
	 }

	 /**
	  * Low-level traces appear only at levels 3, 7 and 8.
	  */
	 public static void debugPrintLow(Object o)
	 {
	  if(DEBUG)
	  {
	   if((debugLevel == 3) || (debugLevel == 7) || (debugLevel == 8))
	   {
	    String toprint = (String) o;
	    if(LogManager.getLogClients()!=null)
	     LogManager.logMessage(toprint);
	    else
	     System.out.println(toprint);
	    System.out.flush();
	   }
	  }
	 }

	 /**
	  * Prints at levels 2, 3, 7 and 8; unlike the high and low variants, it writes to standard
	  * error when no log clients are registered.
	  */
	 public static void debugPrintMedium(Object o)
	 {
	  if(DEBUG)
	  {
	   if((debugLevel == 2) || (debugLevel == 3) || (debugLevel == 7) || (debugLevel == 8))
	   {
	    String toprint = (String) o;
	    if(LogManager.getLogClients()!=null)
	     LogManager.logMessage(toprint);
	    else
	     System.err.println(toprint);
	     System.err.flush();
	   }
	  }
	  }


	 /**
	  * Fills a new 12-byte array from an unseeded Random, so each instance gets a different engine
	  * ID.
	  */
	 private void  genEngineID ()
	 {
	   java.util.Random random = new java.util.Random();
	   this.snmpEngineID =new byte[12];
	   random.nextBytes(this.snmpEngineID);
	 }

	 /**
	  * Increments the shared counter, clears the sign bit, then subtracts 1073741823 when above
	  * it; for example, a counter value of 1073741824 yields 1.
	  */
	 public int genMsgID ()
	   {
	     msgID = ++prevmId;
	     msgID = msgID & 0x7FFFFFFF;
	     if (msgID > 1073741823) msgID = msgID-1073741823;

	     return msgID;
	   }

	 /**
	  * Same scheme as genMsgID on a separate counter: the value 1073741825 becomes 2, and a
	  * counter that has wrapped to Integer.MIN_VALUE masks to 0.
	  */
	 public int genReqID ()
	 {
		reqID = ++prevId;
		reqID = reqID & 0x7FFFFFFF;

		if (reqID > 1073741823) // 2^30-1
		  reqID = reqID-1073741823;
		return reqID;
	 }

	public ACMProvider getACMProvider()
	{
	 return acmProvider;
	}

	/**
	 * returns the character encoding
	 */
	public String getCharacterEncoding()
	{
		return ENCODING;
	}

	/**
	 * Model 1 is the community model, which is registered only after
	 * setCommunityAuthentication(true).
	 */
	public Object getCommunityTable()
	{
	  return securityProvider.getTable(1);
	}

	public boolean getDebug()
	{
		return DEBUG;
	}

	/**
	 * Joins type and entity with "##"; for example, "grp" and 2 give "grp##2".
	 */
	Object  getGroupKey(String type, int entity)
	  {
	    StringBuffer grKey=new StringBuffer(type);
	    grKey.append("##");
	    grKey.append((new Integer(entity)).toString());
	    return grKey.toString();
	 }

	public static int getMajorVersion()
	{
	 return SnmpProperties.getMajorVersion();
	}

	public static int getMinorVersion()
    {
	 return SnmpProperties.getMinorVersion();
	}

	/**
	 * These getters read from notifyModule, which exists only after
	 * setNotificationFiltering(true).
	 */
	public SnmpNotifyFilterProfileTable getNotifyFilterProfileTable()
	{
	  return notifyModule.filterProfileTable;
	}

	public SnmpNotifyFilterTable getNotifyFilterTable()
	{
	  return notifyModule.filterTable;
	}

	public SnmpNotifyTable getNotifyTable()
	{
	  return notifyModule.notifyTable;
	}

	public static int getPatchVersion()
	{
	 return SnmpProperties.getPatchVersion();
	}

	static String getReleaseDate()
	{
	 return SnmpProperties.getReleaseDate();
	}

	public static SASClient getSASClient() {
		return sasclient;
	}

	public SecurityProvider getSecurityProvider()
	{
	  return securityProvider;
	}

	public String getSerializeFileName()
	{
	  return serializeFileName;
	}


	public Vector getSessionList()
	{
		return this.sessionList;
	}


	/**
	 * Pushes the current v3 database flag into the engine table on every call before returning it.
	 */
	public SnmpEngineTable getSnmpEngine()
	{
	        snmpEngine.setV3DatabaseFlag(v3dBaseFlag);
		return snmpEngine;
	}


	 public int getSnmpEngineBoots()
	{
	    return this.snmpEngineBoots;
	}

	public byte[] getSnmpEngineID()
	{
	    return this.snmpEngineID;
	}

	/**
	 * Integer division drops partial seconds; for example, after setSnmpEngineTime(100), a call
	 * 2500 ms later returns 102.
	 */
	public int getSnmpEngineTime()
	{
	  long now = System.currentTimeMillis();
	  long diff = now - startTime;
	  diff = diff / 1000;
	  return snmpEngineTime + (int) diff;
	}

	/**
	 * Returns null when no group was stored under the combined key.
	 */
	public SnmpGroup getSnmpGroup(String grpName,int e_type)
	{
	   Object tempKey = getGroupKey(grpName,e_type);
	   return ((SnmpGroup) snmpGroupTable.get(tempKey));
	  }

	public static Statement getStatement() {
		return stmt;
	}

	public  SnmpTargetAddrExtTable getTargetAddrExtTable()
	{
	  return addrExtTable;
	}

	public  SnmpTargetAddrTable getTargetAddrTable()
	{
	  return addrTable;
	}

	/**
	 * Also read from notifyModule, so it too needs notification filtering enabled first.
	 */
	public  SnmpTargetParamsTable getTargetParamsTable()
	{
	  return notifyModule.paramsTable;
	}

	public int getTimeWindow()
	{
	   return timeWindow;
	}

	public Object getUSMTable()
	{
	  return securityProvider.getTable(USM_SECURITY_MODEL);
	}

	public String getV3ConfigTable()
	{
		return v3ConfigTable;
	}

	public static String getVersionString()
	{
	 return SnmpProperties.getVersionString();
	}

	/**
	 * Reads acmProvider.config from the classpath root. Each line that is not blank, not starting
	 * with whitespace and not a "#" comment is split into an access class name and a model number,
	 * for example "pkg.MyAcm 3". A line with fewer tokens throws NoSuchElementException, and a
	 * non-numeric model throws NumberFormatException.
	 */
	public void initACMProvider() throws SnmpException
	{
		java.net.URL acmProviderURL = getClass().getResource("/"+"acmProvider.config");
		if(acmProviderURL == null) {
			debugPrintHigh(SnmpUtils.getString("Could not find SecurityProvider file"));
			throw new SnmpException(SnmpUtils.getString("Could not find Access Control Provider file"));
		}
		BufferedReader reader = null;
		try {
			 reader = new BufferedReader(new InputStreamReader(acmProviderURL.openStream()));
		}
		catch (Exception ex) {
			debugPrintHigh(SnmpUtils.getString("File Name Invalid"));
			throw new SnmpException(SnmpUtils.getString("File name invalid"));
		}
		String line = "";
		String accessClass = "";
		String acmodel = "";
		while (true) {
			try {
				line = reader.readLine();
			}
			catch (Exception exp) {
				// After a read error the loop simply calls readLine again.
				debugPrintHigh(SnmpUtils.getString("cannot read file ... continuing anyway"));
				continue;
			}
			if (line == null) break;
			if (line.startsWith(HEADER)) continue;
			if (line.equals("")) continue;
			if (Character.isWhitespace(line.charAt(0))) continue;

			StringTokenizer st = new StringTokenizer(line);
			accessClass = st.nextToken();
			acmodel = st.nextToken();

			// A failed registration or initialization stops processing, so later lines in the file
			// are not read.
			if ((acmProvider.registerAccessControlModel(Integer.parseInt(acmodel),accessClass))!=true) {
				debugPrintHigh(SnmpUtils.getString("AccessControlModel NOT Registered"));
				throw new SnmpException(SnmpUtils.getString("AccessControlModel NOT Registered"));
			}
			try {
				acmProvider.initACM(Integer.parseInt(acmodel));
			} catch (SnmpException e) {
				debugPrintHigh(SnmpUtils.getString("Could not create ACM table ")+" "+e.toString());
				throw new SnmpException(SnmpUtils.getString("Could not create ACM table ")+" "+e.toString());
			}
		}
	}

	/**
	 * Same as connectDB, including the v3 table creation.
	 */
	public void initJdbcParams(String driverClass, String url, String userName,String pwd )
							throws SQLException,ClassNotFoundException
	{
		connectDB( driverClass, url,userName, pwd );
	}


	/**
	 * Reads securityProvider.config from the classpath root, where each usable line holds a table
	 * class, an entry class and a model number. Skipping rules match initACMProvider.
	 */
	public void initSecurityProvider() throws SnmpException
	{ 	java.net.URL secProviderURL = getClass().getResource("/"+"securityProvider.config");
	  if(secProviderURL == null)
	  {
	  	 debugPrintHigh(SnmpUtils.getString("Could not find SecurityProvider file"));
	     throw new SnmpException(SnmpUtils.getString("Could not find SecurityProvider file"));
	  }
	  BufferedReader reader = null;
	  try{
	     reader = new BufferedReader(new InputStreamReader(secProviderURL.openStream()));
	  }
	  catch(Exception ex)
	  {
	  	debugPrintHigh(SnmpUtils.getString("File Name Invalid"));
	  	throw new SnmpException(SnmpUtils.getString("File name invalid"));
	  }

	  String line = "";
	  String securityClass = "";
	  String securityItemName = "";
	  String securityModel ="";
	  while (true)
	  {
	    try {
	      line = reader.readLine();
	    }
	    catch (Exception e2) {
	    			debugPrintHigh(SnmpUtils.getString("cannot read file ... continuing anyway"));

	    			continue;
	    }

	    if (line == null) break;
	    if (line.startsWith(HEADER)) continue;
	    if (line.equals("")) continue;
	    if (Character.isWhitespace(line.charAt(0))) continue;

	    StringTokenizer st = new StringTokenizer(line);
	    securityClass = st.nextToken();
	    securityItemName = st.nextToken();
	    securityModel = st.nextToken();

	    // If a model refuses registration, the method returns quietly and ignores the remaining
	    // lines, while a table creation failure is raised as an SnmpException.
	    if ((securityProvider.registerSecurityModel(Integer.parseInt(securityModel),securityClass,securityItemName))!=true)
	    {
	    	debugPrintHigh(SnmpUtils.getString("SecurityModel already Registered"));
	    	return;
	    }

	    try
	    {
	      securityProvider.createTable(Integer.parseInt(securityModel));
	    }
	    catch (SnmpException e3) {

	    		debugPrintHigh(SnmpUtils.getString("Could not create security table ")+" "+e3.toString());
	    		throw new SnmpException(SnmpUtils.getString("Could not create security table ")+" "+e3.toString());
	    }
	  }
	}

	public boolean isCommunityAuthentication()
	{
	    return this.commAuthFlag;
	}

	public boolean isNotificationFiltering()
	{
	  return this.notifyFilter;
	}

	public boolean isV3DatabaseFlag()
	{
	  return this.v3dBaseFlag;
	}

	/**
	 * Message traces print only at level 8, and method traces below at levels 7 and 8.
	 */
	private static void  messageTrace(Object o)
	  {
	    if(DEBUG)
	    {
	     if((debugLevel == 8))
	     {
	      String toprint = (String) o;
	      if(LogManager.getLogClients()!=null)
	       LogManager.logMessage(toprint);
	      else
	       System.out.println(toprint);
	      System.out.flush();
	     }
	    }
	   }

	private static void methodTrace(Object o)
	 {
	    if(DEBUG)
	    {
	     if((debugLevel == 7) || (debugLevel == 8))
	     {
	      String toprint = (String) o;
	      if(LogManager.getLogClients()!=null)
	       LogManager.logMessage(toprint);
	      else
	       System.out.println(toprint);
	      System.out.flush();
	     }
	    }
	   }

	/**
	 * On the JDBC path every row is copied into memory as strings and the ResultSet is closed
	 * before returning. For example, 2 rows of 3 columns fill 6 vector slots, and tuples[1][2]
	 * comes from slot 1*3+2 = 5. With no rows tuples stays null, and with no columns cols stays
	 * null as well.
	 */
	public synchronized ResultSet queryDB( String query) throws SQLException
	{
		if(sasclient != null) {
			try {
				return sasclient.queryDB( query );
			} catch(SQLException sqle) {
				throw sqle;
			}
		}

		if (stmt != null) {
			ResultSet rs = stmt.executeQuery( query );
			ResultSetMetaData mdata = rs.getMetaData();
			int columnCount = mdata.getColumnCount();
			String cols[] = null;
			if( columnCount > 0 ) {
				cols = new String[columnCount];
				for( int i = 0 ; i < columnCount; i++ ) {
					cols[i] = mdata.getColumnName( i+1 );
				}
			}
			Vector vect = new Vector();
			int count = 0;
			while( rs.next() ) {
				for( int i = 0; i < columnCount ; i++ ) {
					vect.addElement( rs.getString( i+1 ) );
				}
				count++;
			}
			rs.close();
			String tuples[][] = null;
			if(count > 0 && columnCount > 0 && vect.size() == count*columnCount ) {
				tuples = new String[count][columnCount];
				for(int i = 0 ; i < count ; i++ ) {
					for( int j = 0 ; j < columnCount ; j++ ) {
						tuples[i][j] = (String)vect.elementAt(i*columnCount+j);
					}
				}
			}
			return new ResultSetImpl(cols,tuples);
		}
		throw new SQLException(SnmpUtils.getString("Database not connected"));
	}

	/**
	 * getGroupKey always returns a string, so removal is always attempted; an absent key changes
	 * nothing.
	 */
	void removeElement(String type, int entity)
	{
	  Object tempKey = getGroupKey(type,entity);

	  if (tempKey!=null)
	    snmpGroupTable.remove(tempKey);

	}

	/**
	 * Each pass asks every session to monitor its requests and then sleeps. The do-while runs at
	 * least one pass even if threadStop is already set, and an interrupt during the sleep is
	 * ignored.
	 */
	public void run()
	{
		reqID = genReqID();
		do
		{
			for(Enumeration sessions = this.sessionList.elements(); sessions.hasMoreElements() && sessions.hasMoreElements(); )
			{
				try { // in case e.nextElement throws NoSuchElementException
					SnmpSession session = (SnmpSession) sessions.nextElement();
					session.monitorRequests();
				} catch (NoSuchElementException ex) {
					// a session removed meanwhile can make nextElement() throw
				}
			} // for each session
			try { Thread.sleep (this.MONITOR_SLEEP);} catch (InterruptedException ex){}
		}while(!this.threadStop);
	}
	 /**
	  * Returns false when no file name is set; otherwise the USM table writes itself to the
	  * stream, and any failure is raised as an SnmpException carrying no cause.
	  */
	 public boolean   serialize() throws SnmpException
	{
		if (serializeFileName == null) return false;
	  try
	  {
	    FileOutputStream fileStream = new FileOutputStream(serializeFileName);
	    ObjectOutputStream objectStream = new ObjectOutputStream(fileStream);
	    ((SecurityModelTable)securityProvider.getTable(USM_SECURITY_MODEL)).serialize(objectStream);
	    objectStream.flush();
	    objectStream.close();
	    return true;
	  }
	  catch(Exception ec)
	  {

	   throw new SnmpException(SnmpUtils.getString("Exception occurred during serialization "));
	  }
	}

	/**
	 * Writes the boot count as one Integer object, which is the format deSerializeEngineBoots
	 * reads.
	 */
	public boolean serializeEngineBoots() throws SnmpException
	{
		if (engineBootsSerializeFileName == null) return false;
		try
		{
		  FileOutputStream fileStream = new FileOutputStream(engineBootsSerializeFileName);
		  ObjectOutputStream objectStream = new ObjectOutputStream(fileStream);
		  objectStream.writeObject(new Integer(this.snmpEngineBoots));
		  objectStream.flush();
		  objectStream.close();
		  return true;
		}
		catch(Exception esete)
		{

		   throw new SnmpException(SnmpUtils.getString("Exception occured during Snmp Engine Boots serialization "));
		}
	}


	/**
	 * Sets the character encoding for all Octect String entities. This is ISO8859_1
	 * by default.
	 */

	public void setCharacterEncoding(String encoding)
	{
		// Writes the static field, so every instance uses the new encoding.
		ENCODING = encoding;
	}

	/**
	 * Call this method if SnmpAPI is to be used as community/ PARTY_BASED
	 * Snmp management station.
	 */

	public void setCommunityAuthentication(boolean commAuthFlag)
	{
	    // The target address tables are built and deserialized even when the flag is false, and
	    // turning the flag off later does not unregister the community models.
	    this.commAuthFlag = commAuthFlag;
	    if (addrTable == null)
	    {
	      addrTable = new SnmpTargetAddrTable();
	      addrTable.deSerialize();
	    }

	    if (addrExtTable == null)
	    {
	     // The extension table is built over addrTable, so addrTable has to exist first.
	     addrExtTable = new SnmpTargetAddrExtTable(addrTable);
	     addrExtTable.deSerialize();
	    }

	    if ((commAuthFlag) && (tableRegistered==false))
	    {
	    	// Registering and Instantiating of Community Based Security Model
			String securityClass    =  "com.adventnet.snmp.snmp2.security.community.SnmpCommunityTable";
			String securityItemName =  "com.adventnet.snmp.snmp2.security.community.SnmpCommunityEntry";
			securityProvider.registerSecurityModel(V1_COMMUNITY_MODEL,securityClass,securityItemName);
			securityProvider.registerSecurityModel(V2_COMMUNITY_MODEL,securityClass,securityItemName);
			try {
				securityProvider.createTable(V1_COMMUNITY_MODEL);
				securityProvider.createTable(V2_COMMUNITY_MODEL);
			} catch (SnmpException e) {
				// A failure is only logged, and tableRegistered is still set, so the registration
				// is not tried again.
				debugPrintHigh(SnmpUtils.getString("Could not create security table for COMMUNITY ")+" "+e.toString());
			}
			tableRegistered = true;
	    }
	}

	public void setDebug(boolean debug)
	{
		DEBUG = debug;
	}

	/**
	 * OFF all Debug traces
	 * FATAL   - Exception/Error traces that can cause fatal affects
	 * CRITICAL  - Exception/Error traces that are critical
	 * NON_CRITICAL  - Exception/Error traces that are un necessary for the flow
	 * Higher levels send traces of lower levels also
	 *
	 * @see FATAL
	 * @see SnmpAPI
	 * @see DEBUG
	 */
	 public static void setDebugLevel(int debugLevel)
	 {
	   // Static; the level takes effect only while DEBUG is on.
	   SnmpAPI.debugLevel = debugLevel;
	 }

	public void setEngineBootsSerializeFileName(String engineBootsSerializeFileName)
	{
	  this.engineBootsSerializeFileName = engineBootsSerializeFileName;
	}

	public void setNotificationFiltering(boolean notifyFilter)
	{
		// Passing false only clears the flag; an existing notifyModule and addrTable are kept.
		this.notifyFilter = notifyFilter;
		if (this.notifyFilter)
		{
			if (notifyModule == null)
				notifyModule = new SnmpNotifyModule();
			if (addrTable == null)
			{
				this.addrTable = new SnmpTargetAddrTable();
				this.addrTable.deSerialize();
			}
		}
	}

	/**
	 * Static, so the client chosen here serves every instance.
	 */
	static void setSASClient(SASClient nsasclient)
	{
		sasclient = nsasclient;
	}

	public void setSerializeFileName(String securityFileName)
	{
	  serializeFileName = securityFileName;
	}

	public void setSnmpEngineBoots(int boots)
	{
	   snmpEngineBoots = boots;
	}

	public void setSnmpEngineID(byte[] engID)
	{
	   // Stores the caller's array reference itself, so later changes to that array change the
	   // engine ID.
	   this.snmpEngineID = engID;
	}


	public void setSnmpEngineTime(int time)
	{
	   snmpEngineTime = time;
	   // Resetting startTime makes getSnmpEngineTime count up from the given value starting now.
	   startTime = System.currentTimeMillis();
	}

	public void setTimeWindow(int timeWindow)
	{
	  this.timeWindow = timeWindow;
	}

	public void setV3ConfigTable(String tablename)
	{
		// Needs an open database, because createTable probes and creates through it. On failure
		// the config table name is cleared and the USM table is told config mode is off.
		try {
			createTable(tablename);
			this.v3ConfigTable = tablename;
			this.v3ConfigFlag = true;
			((SecurityModelTable)getUSMTable()).setV3ConfigFlag(this.v3ConfigFlag);
		}catch(SQLException sqle) {
			SnmpAPI.debugPrintHigh(SnmpUtils.getString("Could not create table : ")+ " "+sqle.getMessage());
			this.v3ConfigTable = null;
			this.v3ConfigFlag = false;
			((SecurityModelTable)getUSMTable()).setV3ConfigFlag(this.v3ConfigFlag);
		}
	}

	public void setV3DatabaseFlag(boolean v3DatabaseFlag)
	{
	    // Sets the flag on the engine table and the USM table as well; call this before connectDB
	    // so the engine and USM tables get created.
	    this.v3dBaseFlag = v3DatabaseFlag;
	    this.getSnmpEngine().setV3DatabaseFlag(this.v3dBaseFlag);
	    ((SecurityModelTable)this.getUSMTable()).setV3DatabaseFlag(this.v3dBaseFlag);
	}

	public static void setupStdOutErr()
	  {
		// Uses a "logs" folder under the current directory.
		setupStdOutErr(new String("." + File.separator + "logs"));
	  }

	public static void setupStdOutErr(String logdirname)
	  {
	    // Only the first call has any effect; later calls are ignored even with a different
	    // directory.
	    if (setupStdOutErrDone)
	      return;
	    setupStdOutErrDone = true;
	    File logdir = new File(logdirname);
	    // mkdir creates only the last folder of the path; if the streams cannot be opened, the
	    // error is printed and the original streams stay in place.
	    if (!logdir.exists())
	      logdir.mkdir();
	    File stdout = new File(logdir,"stdout");
	    File stderr = new File(logdir,"stderr");
	    try
	    {
	    	FileOutputStream fos1 = new FileOutputStream (stdout);
		    FileOutputStream fos2 = new FileOutputStream (stderr);
			PrintStream ps1 = new PrintStream (fos1, true);
			PrintStream ps2 = new PrintStream (fos2, true);
		    System.setOut(ps1);
		     System.setErr(ps2);
	    }
	    catch (IOException ioex)
	    {
	    	ioex.printStackTrace();
	    }

	  }

	/**
	 * Returns the row count from executeUpdate, or from the client's updateDB when one is set.
	 */
	public synchronized int updateDB( String query) throws SQLException
	{
		if(sasclient != null) {
			try {
				return sasclient.updateDB( query );
			}catch(SQLException sqle) {
				throw sqle;
			}
		}
		if (stmt != null) {
			return stmt.executeUpdate( query );
		}
		throw new SQLException(SnmpUtils.getString("Database not connected"));

	}
}

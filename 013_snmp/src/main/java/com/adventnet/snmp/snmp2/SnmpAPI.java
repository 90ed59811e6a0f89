/*
 * Runs a thread that, every MONITOR_SLEEP milliseconds, calls monitorRequests on each session in
 * sessionList until close sets threadStop. It also holds the SNMP protocol constants, hands out
 * request ids from a static counter shared by all instances, and keeps a static table of groups
 * keyed by host and port. Debug output is gated by the static DEBUG flag and debugLevel. Database
 * calls go to the static sasclient when one is set, otherwise to this instance's JDBC connection
 * and the static statement.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.utils.DatabaseOperations;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

public class SnmpAPI extends Thread implements Serializable, DatabaseOperations{

  Vector sessionList = new Vector();
  /**
   * Static, so setDebug on any instance turns printing on or off for all of them and for the
   * static print helpers.
   */
  static boolean DEBUG = false;
  boolean threadStop = false;
  /**
   * Stays -1 until run or genReqID assigns it.
   */
  int reqID = -1;
  int MONITOR_SLEEP = 500;
  /**
   * Static and shared, while connection belongs to one instance; close and closeDB close it only
   * when it was made from this instance's connection.
   */
  static Statement stmt = null;
  Connection connection = null;
  /**
   * When non-null, connectDB, queryDB, updateDB and closeDB all delegate to it, and close stops it
   * instead of closing a local connection.
   */
  static SASClient sasclient = null;
  boolean v3dBaseFlag = false;
  /**
   * Static counter behind genReqID, so ids are unique across all instances, not per instance.
   */
  static int prevId =0;
  public static String ENCODING = "ISO8859_1";
  // the standard SNMP ports
  public int SNMP_PORT = 161;
  public int SNMP_TRAP_PORT = 162;

  // This section contains protocol constants.

  // Version # constants
  public static final int SNMP_VERSION_1 = 0;
  // Message types
  public static final byte GET_REQ_MSG = (byte)0xA0;
  public static final byte GETNEXT_REQ_MSG = (byte)0xA1;
  public static final byte GET_RSP_MSG = (byte)0xA2;
  public static final byte SET_REQ_MSG = (byte)0xA3;
  public static final byte TRP_REQ_MSG = (byte)0xA4;
  // Error types
  public static final byte SNMP_ERR_NOERROR = 0;
  public static final byte SNMP_ERR_TOOBIG = 1;
  public static final byte SNMP_ERR_NOSUCHNAME = 2;
  public static final byte SNMP_ERR_BADVALUE = 3;
  public static final byte SNMP_ERR_READONLY = 4;
  public static final byte SNMP_ERR_GENERR = 5;
  // SNMP observed type
  public static final byte INTEGER = (byte)0x02;
  public static final byte STRING = (byte) 0x04;
  public static final byte OBJID = (byte)0x06;
  public static final byte NULLOBJ = (byte)0x05;
  public static final byte IPADDRESS = (byte)0x40;
  /**
   * Shares 0x40 with IPADDRESS, as UNSIGNED32 shares 0x42 with GAUGE, so a tag byte alone cannot
   * tell these pairs apart.
   */
  public static final byte NETWORKADDRESS = (byte)0x40;
  public static final byte COUNTER = (byte)0x41;
  public static final byte GAUGE = (byte)0x42;
  public static final byte UNSIGNED32 = (byte)0x42;
  public static final byte TIMETICKS = (byte)0x43;
  public static final byte OPAQUE = (byte)0x44;   //Opaque Data type Extension
  public static final byte UINTEGER32 = (byte)0x47;
  //Maximum sizes of various entities
  static int SID_MAX_LEN = 64;
  static int MAX_NAME_LEN = 64;

  // Access types
  public static final int RONLY = 0xAAAA;
  public static final int WONLY = 0xAAAB;
  public static final int RWRITE  = 0xAABA;
  public static final int NOACCESS  = 0x0;

  //Define a standard  prefix
  public static String Standard_Prefix = ".1.3.6.1.2.1.";
  /**
   * Keys are the strings built by getGroupKey; put replaces any earlier group for the same host
   * and port.
   */
  static Hashtable snmpGroupTable = new Hashtable();

  // Debug Levels..
  public static final int FATAL = 1;
  public static final int CRITICAL = 2;
  public  static final int NON_CRITICAL = 3;

  static final int  METHOD_TRACE = 7;
  static final int  MESSAGE_TRACE = 8;
  /**
   * Set on the first setupStdOutErr call so every later call returns at once.
   */
  static boolean setupStdOutErrDone = false;

  public static int debugLevel= FATAL;


  public SnmpAPI(){
  }

  public SnmpAPI(boolean debug){
    this();
    DEBUG = debug;
  }

  /*this method adds a SnmpGroup object to the snmpGroupTable*/

  void addElement(Object key,SnmpGroup snmpGroup){
    snmpGroupTable.put(key, snmpGroup);
  }

  /**
   * Calls checkResponses once on every session and returns only the sessions whose result array
   * was non-null and non-empty.
   */
  public Vector checkResponses(){
        Vector tempvector=new Vector();
        Enumeration temp= sessionList.elements();
        while(temp.hasMoreElements())
        {
    SnmpSession session=(SnmpSession)(temp.nextElement());
    int resArray[] = session.checkResponses();
    if(resArray!=null&&resArray.length>0)
      tempvector.addElement(session);
        }
        return tempvector;

    }

  public Vector checkTimeouts(){
        Vector tempvector=new Vector();
           Enumeration temp = sessionList.elements();
        while(temp.hasMoreElements())
        {
    SnmpSession s= (SnmpSession)(temp.nextElement());
    if(s.timeouts.size() > 0)
      tempvector.addElement(s);
        }
        return tempvector;
  }

  /**
   * Nothing in this loop removes elements, so it ends only if each session's close takes that
   * session out of sessionList.
   */
  public void close(){
        while(sessionList.size()!=0){
            ((SnmpSession)sessionList.elementAt(0)).close();
        }
  if(sasclient!=null){
            try{
    sasclient.stop();
    sasclient=null;
            }catch (Exception e){};

        }else if(v3dBaseFlag ==true){
    if(connection!=null){
      try{
        if(stmt!=null && stmt.getConnection()==connection){
          stmt.close();
          stmt=null;
        }
        connection.close();
        connection=null;
      }catch(Exception e){}
    }
  }
  // run sees this flag only after a full pass and a sleep, so the thread can keep going for up to
  // one more monitor cycle.
  threadStop = true;
  }

  public synchronized void closeDB()throws SQLException{
    if(sasclient!=null){
      sasclient.closeDB();
      return;
    }
    if(connection!=null){
      if(stmt!=null && stmt.getConnection()==connection){
        stmt.close();
        stmt=null;
      }
      connection.close();
      connection=null;
    }else{
      // Raised when neither sasclient nor a local connection exists, even if this instance never
      // connected.
      throw new SQLException(SnmpUtils.getString("Database not connected"));
    }
  }

  public static boolean compare (int[] p,int[] p1){
        // Two null arrays also give false, not true.
        if (p==null||p1==null) return false;
        int len=p.length;
        if(len!=p1.length) return false;
        for (int i=0;i<len;i++) {
          if(p[i]!=p1[i]) return false;
        }
        return true;
    }

  public synchronized void connectDB(String DRIVER, String URL, String USERNAME,
                                     String PASSWORD) throws SQLException
                                               , ClassNotFoundException{
           if(sasclient!=null) {
                   sasclient.connectDB(DRIVER, URL, USERNAME, PASSWORD);
              }else {
        // Loads the driver class by name before asking DriverManager for a connection; the new
        // statement replaces the static one used by every instance.
        Class.forName(DRIVER);
        connection=DriverManager.getConnection(URL,USERNAME,PASSWORD);
        debugPrintHigh(SnmpUtils.getString("Connection has been established"));
        stmt=connection.createStatement();
           }

    }

  public static void debugPrintHigh(Object msg){
        if(DEBUG){
      // Prints at levels 1 to 3 and at trace levels 7 and 8; debugPrintMedium skips level 1 and
      // writes to stderr, debugPrintLow prints only at 3, 7 and 8. With log clients present, msg
      // is cast to String, so a non-String message throws ClassCastException.
      if(debugLevel >=1 && debugLevel<=3 ||
    debugLevel==7 || debugLevel==8){
        if(LogManager.getLogClients()!=null){
      LogManager.logMessage((String)msg);
        }else{
      System.out.println( msg );
        }
        System.out.flush();
      }
        }
  }

    public static void debugPrintLow( Object msg ) {

        if( DEBUG ){
      if( debugLevel == NON_CRITICAL || debugLevel==7 || debugLevel==8){
        if(LogManager.getLogClients()!=null){
      LogManager.logMessage((String)msg);
        }else{
      System.out.println( msg );
        }
      System.out.flush();
      }
        }
    }

    public static void debugPrintMedium(Object msg) {

        if( DEBUG ){
      if( debugLevel == CRITICAL || debugLevel == NON_CRITICAL ||
    debugLevel==7 || debugLevel==8){
        if(LogManager.getLogClients()!=null){
      LogManager.logMessage((String)msg);
        }else{
      System.err.println( msg );
        }
      System.err.flush();
      }
        }
    }

  public int genReqID() {
    // Masks off the sign bit, then folds values above 0x3fffffff back down: prevId 0x40000005
    // gives 0x40000005 - 0x3fffffff = 6. When the counter passes Integer.MAX_VALUE it wraps to
    // 0x80000000, which the mask turns into 0.
    reqID = ++prevId;
    reqID = reqID & 0x7fffffff;
    if(reqID > 0x3fffffff)
        reqID -= 0x3fffffff;
    return reqID;
  }

/**
  It returns the character encoding currently used
 by the API while parsing the SNMP messages.
 @return String
**/
  public String getCharacterEncoding(){
    return ENCODING;
  }

  public boolean getDebug(){
    return DEBUG;
  }

  Object getGroupKey(String hostname, int port) {
    // Builds keys of the form host##port, e.g. "router##161".
    StringBuffer buffer = new StringBuffer(hostname);
    buffer.append("##");
    buffer.append((new Integer(port)).toString());
    return buffer.toString();
  }

  public static int getMajorVersion(){
        return SnmpProperties.getMajorVersion();
    }

  public static int getMinorVersion(){
        return SnmpProperties.getMinorVersion();
    }

  public static int getPatchVersion(){
        return SnmpProperties.getPatchVersion();
    }

  static String getReleaseDate(){
        return SnmpProperties.getReleaseDate();
    }

  public static SASClient getSASClient(){
  return sasclient;
    }

  public Vector getSessionList(){
        return sessionList;
    }

  /*this method returns the SnmpGroup object associated with the 
  Host -- string coded as <hostname##port>*/

  public SnmpGroup getSnmpGroup(String hostname, int port){
        Object key = getGroupKey(hostname, port);
        return (SnmpGroup)snmpGroupTable.get(key);
  }

  public static Statement getStatement(){
    return stmt;
  }

  public static String getVersionString(){
        return SnmpProperties.getVersionString();
    }

    public void initJdbcParams(String DRIVER, String URL, String USERNAME,
                 String PASSWORD)throws SQLException, ClassNotFoundException{
        connectDB(DRIVER,URL,USERNAME,PASSWORD);
    }

  private static void  messageTrace(Object msg){
        // Prints only at level 8; methodTrace below prints at 7 or 8.
        if(DEBUG && debugLevel == MESSAGE_TRACE){
      if(LogManager.getLogClients()!=null){
        LogManager.logMessage((String)msg);
      }else{
      System.out.println( msg );
      }
      System.out.flush();
        }
  }

  private static void  methodTrace(Object msg){
        if(DEBUG && (debugLevel == METHOD_TRACE || debugLevel == MESSAGE_TRACE)){
      if(LogManager.getLogClients()!=null){
        LogManager.logMessage((String)msg);
      }else{
      System.out.println( msg );
      }
      System.out.flush();
        }
  }

  public synchronized ResultSet queryDB(String query)throws SQLException
  {
           if(sasclient!=null) {
                  return sasclient.queryDB(query);
           }
           if(stmt!=null){
             ResultSet rs=null;
                    // Every cell is read as a string, row by row, into one flat vector, then
                    // reshaped. With 3 columns and 2 rows the vector has 6 entries and rows[1][2]
                    // is entry 1*3+2 = 5. With no rows, rows stays null; with no columns,
                    // ColumnNames stays null too.
                    ResultSet lresultSet=stmt.executeQuery(query);
                    ResultSetMetaData meta=lresultSet.getMetaData();
                    int colcount = meta.getColumnCount();
                    String[] ColumnNames = null;
                    if( colcount > 0 )
                       ColumnNames = new String[ colcount ];

                    for(int i=0;i<colcount;i++)
                      {
                              ColumnNames[i]=meta.getColumnName(i+1);
                      }
                    // all cells, row by row
                    Vector row = new Vector();
                    int lint1 = 0;
                    while(lresultSet.next()) {
                              for(int i=0;i<colcount;i++) {
                                      row.addElement(lresultSet.getString(i+1));
                              }
                              lint1=lint1+1;
                    }
                    // Closed before building the result, so the returned ResultSetImpl holds
                    // copied strings and no JDBC cursor.
                    lresultSet.close();
                    String[][] rows = null;

                    if( lint1 > 0 && (colcount > 0 && row.size() == lint1*colcount))
                    {
                      rows=new String[lint1][colcount];
                      for(int i=0;i<lint1;i++) {
                              for(int j=0;j<colcount;j++) {
                                      rows[i][j]=(String)row.elementAt(i*colcount+j);
                              }
                      }
                    }
           rs = new ResultSetImpl(ColumnNames,rows);
             return rs;
           }
           else
              throw new SQLException(SnmpUtils.getString("Database not connected"));
  }

  void removeElement(String hostname, int port){
        Object key = getGroupKey(hostname, port);
        // getGroupKey always returns a string, so this test is always true.
        if(key != null ){
      snmpGroupTable.remove(key);
        }
  }

  public void run(){
  // Takes a fresh id from the shared counter before the first monitoring pass.
  reqID = genReqID();
  while(true){
    // A new enumeration is taken each cycle, so sessions added or removed between passes are seen
    // on the next pass.
    Enumeration sessions = sessionList.elements();
          while(true){
            if(!sessions.hasMoreElements())
      break;
      try{
                SnmpSession session= (SnmpSession)sessions.nextElement();
    session.monitorRequests();
      }catch (NoSuchElementException e){
      }
          }
    try{
      sleep(MONITOR_SLEEP);
    }catch (InterruptedException e){
    }
    if(threadStop)
      break;
  }
    }

  public void setCharacterEncoding(String data_enc)
  {
    // ENCODING is static, so this changes the encoding for every instance.
    ENCODING = data_enc;
  }

/**
 * Enables debugging prints
 * @param flag boolean<br>
 if true enables debugging prints
**/
    public void setDebug(boolean flag){
  DEBUG = flag;
    }
/**
 * Sets the debug level <code>level</code> for debugging. Levels 1 to 3
 * print increasingly more information; 7 adds method traces and 8 also
 * message traces. Level is set to 1 by default. Nothing is printed
 * unless debugging is enabled.
*/
  public static void setDebugLevel(int level){
        debugLevel = level;
  }

  static void setSASClient(SASClient stub){
            sasclient = stub;
  }

  public static void setupStdOutErr(){
    //Redirects stdout, stderr to "logs" directory
    setupStdOutErr(new String("."+File.separator+"logs"));
  }

  public static void setupStdOutErr(String dir){
    if(setupStdOutErrDone == true) // setupStdOutErr is already called
      return;
    // Set before any file work, so if opening the files fails the redirect is not tried again.
    setupStdOutErrDone = true;
    File logs = new File(dir);
    if(!logs.exists()){
      // mkdir creates only the last directory level; the FileOutputStreams below truncate any
      // earlier stdout and stderr files, and both streams flush on every println.
      logs.mkdir();
    }
    File stdout = new File(logs,"stdout");
    File stderr = new File(logs,"stderr");
    try{
      FileOutputStream fd1 = new FileOutputStream(stdout);
      FileOutputStream fd2 = new FileOutputStream(stderr);
      System.setOut(new PrintStream(fd1,true));
      System.setErr(new PrintStream(fd2,true));
    } catch (IOException e){
      e.printStackTrace();
    }
  }

  /**
   * Returns the row count from executeUpdate, or whatever sasclient returns when it is set.
   */
  public synchronized int updateDB(String query)throws SQLException
  {

           if(sasclient!=null) {
                   return sasclient.updateDB(query);
           }
           if(stmt!=null)
              return stmt.executeUpdate(query);
           else
              throw new SQLException(SnmpUtils.getString("Database not connected"));
  }
}

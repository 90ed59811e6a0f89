/*
 * Runs a server that accepts client connections through a pluggable TransportProvider and starts
 * one SASession thread per accepted connection, with an optional shared JDBC connection. main()
 * parses command-line options, loads optional server-client, logger and register-client classes by
 * reflection, configures an SAServer, opens the database when all four database options are
 * present, and then calls run(). run() fills in a default logger and register client, initialises
 * the transport and then loops accepting sessions until a failure or a stop request. Most
 * collaborators sit in static fields, so every SAServer instance shares them, and close() tears
 * down the sessions, the transport and the database.
 */
package com.adventnet.snmp.sas;

import com.adventnet.management.transport.SessionTransportProvider;
import com.adventnet.management.transport.TcpServerTransportImpl;
import com.adventnet.management.transport.TcpSessionTransportImpl;
import com.adventnet.management.transport.TransportProvider;
import com.adventnet.snmp.utils.ParseOptions;
import com.adventnet.utils.LogInterface;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

public class  SAServer extends Thread implements LogInterface{
    /**
     * Shared by all instances; stays null until initJdbcParams succeeds, and close() nulls it
     * again.
     */
    static Connection connection = null;
    static Statement statement = null;
    static SAServerClient serverClient = null;
    static Class  sessionClientClass = null;
    static SasLogInterface  sasLog= null;
    /**
     * The constructor creates the TCP transport only while this is null, so a provider set earlier
     * through setTransportProvider is kept.
     */
    static TransportProvider serverTransport = null;
    static RegisterClient clients = null;
    static LogMessage logMesg ;
    int port = 0;
    String dir = "";
    String  webServerRoot = "";
    String portFileName = "SASPort.html";
    boolean  DEBUG = false;
    boolean  NO_FILE_OUTPUT = false;
    boolean  RESTRICT_SOCKETS= false;
    boolean  serverStop = false;
    boolean  webServerAsHost = false;	
    /**
     * Every accepted session is added here by run(); close() drains it.
     */
    static Vector  sessionList = new Vector();
    Hashtable dbTable = new Hashtable();
    
    public SAServer()
    {
	this(null , null);
    }

    public SAServer( SAServerClient  s , Class  c )
    {
        // These fields are static, so constructing a second server overwrites the client and class
        // used by the first.
        this.serverClient = s;
        this.sessionClientClass = c;
        if(this.serverTransport == null)
            this.serverTransport = new TcpServerTransportImpl();
    }

    /** Stops the server and closes all the connections */
    public void  close()
    {
	
	if(DEBUG)
	    sasLog.dbg("Stop SAServer");
        // Nothing in this loop removes elements, so it ends only if closeEveryThing takes the
        // session out of sessionList.
        while (sessionList.size() != 0)
	    ((SASession)sessionList.elementAt(0)).closeEveryThing();
        // Set after the sessions are closed; run() checks it only after open() has returned a new
        // session.
        serverStop = true;
	if(serverTransport  != null)
	{
	    try{
		serverTransport.close(); 
		serverTransport = null;
		}
		catch(Exception close)
		{
		    sasLog.err("Error closing ServerSocket");
		}
	}
	// The statement is closed inside the same null check as the connection, because initJdbcParams
	// sets both together.
	if(connection  != null)
	{
	    try{
		statement.close();
		connection.close();
		}
		catch(Exception close)
		{
		    sasLog.err("Error closing the database connection");
		}
	}
	statement = null;
	connection = null;
        serverTransport = null;
    }


    /** Log the debug messages*/
    public void dbg(String s)
    {
	// sasLog stays null until run() installs the default, setLogClass is called or -log_class
	// loads one, so logging before then throws NullPointerException.
	sasLog.dbg(s);
    }

    /** Log the error messages*/
    public void err(String s)
    {
	sasLog.err(s);
    }

   
    /** Get the logging class */
     public SasLogInterface getLogClass()
    {

        return sasLog;
    }
    /** Returns the directory in which the sasPort file is saved */
    public String getSasPortDir()
    {
        return dir;
    }

    /**
     * Returns null until initJdbcParams has opened the database; the single Statement is shared by
     * every caller.
     */
    public static Statement getStatement()
    {
        return statement;
    }

    /** Returns the Web Server Root Directory */
    public String getWebServerRootDir()
    {
	return webServerRoot;
    }


    /** 
     *  Initialize the jdbc parameters
     *  driverName Name of the jdbc driver.
     *  url URL of the database.
     *  user Username to connect to database.
     *  password Password for the user to connect to database.
     */
    public static void initJdbcParams(String driverName, String url, String user, String password)
                                                           throws ClassNotFoundException,
                                                                  SQLException
    {
        // Loading the driver class by name lets it register with DriverManager before
        // getConnection looks for a matching driver.
        Class.forName(driverName);
        connection = DriverManager.getConnection(url,user,password);
        statement = connection.createStatement();
        System.out.println("Database Connection established");
    }
    
    public static void main(String[] args) 
    {
    	String usage = "SAServer [-D] [-p port] [-d applet_directory] [-webserver_root directory]" + 
	    " [-restrict_sockets] [-no_file_output] [-server_client class] [-session_client class]"	+
	    " [-log_class class][-register_client class] [-usewebserverashost]"		+
            "[-driver DBdriverName] [-url DBurl] [-user DBuserName]" +
            "[-pass DBpassword] [-portfile filename]";
        // Each option's position here is its index in Value; for example -register_client is index
        // 9 and -portfile is index 15.
        String Arg[] = { "-D",           "-p",          "-d",
		"-webserver_root",     "-restrict_sockets",  "-no_file_output", "-server_client",
		"-session_client",     "-log_class",      "-register_client",	      "-usewebserverashost",
                "-driver",      "-url",     "-user",        "-pass", "-portfile"		};
        
    	// "None" marks options that take no value and are tested against "Set" below; null marks
    	// options that take an argument and stay null when absent.
    	String Value[] = { "None",            null,          null,		
	     	    null,                 "None",               "None",	          null,
		    null,                 null,         null,             "None",
                    null,                 null,		        null,		    
                    null,             null   };
        ParseOptions po = new ParseOptions(args,Arg,Value,usage);

	// Leftover arguments that match no option are treated as a usage error.
	if (po.remArgs.length > 0)
	    po.usage_error();
        
	// A server-client class that is missing or of the wrong type stops the program with exit code
	// 1.
	if ( Value[6] != null) 
	{
   	    String serverClientClassName = Value[6];

	   
	    try 
	    {
		Object newObject = Class.forName(serverClientClassName).newInstance();
	
		if (newObject == null)
		{
		    System.err.println("Unable to instantiate class: " + serverClientClassName);
                    System.exit(1);
		} 
		else if (!(newObject instanceof SAServerClient))
		{
		    System.err.println("Specified class does not implement SAServerClient: " +
				       serverClientClassName);
                    System.exit(1);
		}
                else
		    serverClient = (SAServerClient) newObject;
	    }
	catch (Exception e)
	    {
		System.err.println("Error instantiating object: " + serverClientClassName +
				   " " + e);
                System.exit(1);
	    }
	}

	if ( Value[7] != null) 
	{
	    String sessionClientClassName = Value[7];

	   
	    try 
	    {
		sessionClientClass = Class.forName(sessionClientClassName);
	
	    }
	catch (Exception e)
	    {
		System.err.println("Error getting class: " + sessionClientClassName +
				   " " + e);
                System.exit(1);
	    }
	}
	
	// Unlike the server client, a log class of the wrong type only prints a message; sasLog then
	// stays null, and run() falls back to LogMessage.
	if ( Value[8] != null) 
	{
	    String logClassName = Value[8];
	    
	    try 
	    {
		Object newObject = Class.forName(logClassName).newInstance();
		if (newObject == null)
		{
		    System.err.println("Unable to instantiate class: " + logClassName);
		}
		else if (!(newObject instanceof SasLogInterface)) {
		    System.err.println("Specified class does not implement LogInterface: " +
				       logClassName);
		}
		else
		    sasLog = (SasLogInterface) newObject;
	    } 
	catch (Exception e) {
	    System.err.println("Error instantiating object: " + logClassName +
			       " " + e);
                System.exit(1);
	}
    }   
   // Every failure while loading the register client falls back to RegisterClientImpl rather than
   // exiting, and the default is also used when the option is absent.
   if ( Value[9] != null)
    {
         try
           {
            Object newObject = Class.forName(Value[9]).newInstance();
            if (newObject == null)
                  {
                 System.err.println("Unable to instantiate class: " + Value[9]);
                 System.out.println("Taking Default RegisterClient implementation");
                      clients = new RegisterClientImpl();
                  }
            else if (!(newObject instanceof RegisterClient))
                   {
                 System.err.println("Specified class does not implement RegisterClient : " + Value[9]);
                 System.out.println("Taking Default RegisterClient implementation");
                      clients = new RegisterClientImpl();
                   }
           else
                clients = (RegisterClient) newObject;
           }
       catch ( Exception e)
           {
             System.err.println("Error instantiating object: " + e);
             System.out.println("Taking Default RegisterClient implementation");
             clients = new RegisterClientImpl();
           }
      }
    else
       {
             clients = new RegisterClientImpl();
       }

	// Built after the reflection steps so that the loaded server client and session class go into
	// the shared static fields.
	SAServer sa = new SAServer(serverClient, sessionClientClass);

	if ( Value[0].equals("Set"))
   	    sa.setDebug(true);
	// A non-numeric port throws NumberFormatException, which is not caught here and ends main.
	if ( Value[1] != null) 
	    sa.setPort(Integer.parseInt(Value[1]));
	if ( Value[2] != null)
	    sa.setSasPortDir(Value[2]);
	if ( Value[3] != null)
	    sa.setWebServerRootDir(Value[3]);
	if ( Value[4].equals("Set"))
	    sa.setRestrictSocket(true);
	if ( Value[5].equals("Set"))
	    sa.setFileOutput(false);		
	
	if ( Value[10] == "Set")
	    sa.setWebServerAsHost(true);
	// The database options are all-or-nothing: giving, say, only -driver and -url prints a message
	// and exits with code 1.
	if(Value[11] != null || Value[12] != null ||Value[13] != null ||Value[14] != null)
        {
            if(Value[11] != null && Value[12] != null &&
                                           Value[13] != null && Value[14] != null)
            {
          try{
            initJdbcParams(Value[11],Value[12],Value[13],Value[14]);
          }catch(ClassNotFoundException ce)
           {
             System.out.println("Database Driver class not found: "+
                                                  Value[11]);
             System.exit(1);
           }catch(SQLException se)
           {
             System.out.println("Database acces error: "+se.getMessage());
             System.exit(1);
           }
          }else
          {
       System.out.println("All the four database options should be given namely driver, url, user, password.");
               System.exit(1);
          }
        }
	if ( Value[15] != null) 
	    sa.setPortFileName(Value[15]);
        // run() is called directly instead of start(), so the accept loop runs on the main thread
        // and main returns only when the loop ends.
        sa.run();

    }

    /** Log the output messages */
    public void out(String s)
    {
	sasLog.out(s);
    }

    public void run()
    {
	// Falls back to LogMessage when neither main nor setLogClass supplied a logger; the default is
	// also kept in logMesg.
	if (sasLog == null)
	{
	    logMesg=new LogMessage();
	    sasLog=logMesg;
	}
	// main() sets the register client; a server started from other code takes the default too
	if (clients == null)
	    clients = new RegisterClientImpl();
	if(DEBUG)
	    sasLog.dbg("Starting SAServer on port: " + port);
	
	if (serverClient != null)
	{
	   // The server client is initialised once, before the transport opens, with the port-file
	   // directory and the web server root.
	   serverClient.init(dir, webServerRoot );
	}


	try
	{
           // Passed to the transport in this order: port, "300", port-file directory, port-file
           // name and the debug flag as "true" or "false".
           String[]  initParam = {""+port, "300", dir, portFileName, new Boolean(DEBUG).toString()};
	   
	   serverTransport.setLogInterface(sasLog);
	   serverTransport.init(initParam);
	}
	catch (Exception e)
	{
	    // need to cleanup stuff
	    e.printStackTrace();
	    // When initialisation fails, the transport is closed and nulled and run() returns without
	    // accepting any client.
	    sasLog.err("Error in starting SAServer:"+e.getMessage());
	    if(serverTransport != null)
	    {
	    	try{
                    serverTransport.close();
		    serverTransport = null;
	    	}
	    	catch(Exception close)
	    	{
                    sasLog.err("Error in closing SAServer sockets:" +
						close.getMessage());
	    	}	
	    }
	    return;
	}
	// Each pass accepts one session; any exception, including a null session, ends the loop.
	for (;;)
	{
	    try
	    {
                SessionTransportProvider  establishedSession = serverTransport.open(null);
                if(establishedSession != null)
                {
                    // A stop request is noticed only when a new connection arrives, and that
                    // connection is dropped without a session being created.
                    if(serverStop)
                    {
                        serverTransport.close();
                        serverTransport=null;
                        break;
                    }
                    // Create a session Object for each session request
                    SASession sessionObj = new SASession(establishedSession);
		    
                    sessionList.addElement(sessionObj);
                    sessionObj.sasLog = sasLog;
		    sessionObj.DEBUG = DEBUG;
		    sessionObj.webServerAsHost = webServerAsHost;
		    // With file output disabled, the session's dir is not set here.
		    if( ! NO_FILE_OUTPUT )
			sessionObj.dir = dir;
		    sessionObj.RESTRICT_SOCKETS = RESTRICT_SOCKETS;
		    if (serverClient != null )
                    {
                            // Only TCP sessions can report a client address and port; any other
                            // transport passes null and 0 to initSession.
                            if(establishedSession instanceof TcpSessionTransportImpl)
                            serverClient.initSession(((TcpSessionTransportImpl)establishedSession).getAddress(),
                                                     ((TcpSessionTransportImpl)establishedSession).getPort(),
                                                     sessionObj);
                            else 
                            serverClient.initSession( null , 0 ,
                                                      sessionObj);
                    }

                    // Started last, so the session thread begins only after its settings and the
                    // server client's initSession are in place.
                    sessionObj.start();
                }
                else
                    throw (new Exception ("Error while establishing connection with client"));
            }
            catch (Exception e)
            {
                // Errors that end the accept loop are logged only in debug mode; if close() has
                // already nulled serverTransport, the next open() throws NullPointerException, and
                // this catch also ends the loop.
                if(DEBUG)
	            sasLog.err("SAServer :"+e.getMessage());
            	break;
            }
        }

    }
    public void  setDebug(boolean flag)
    {
        DEBUG = flag;
    }
    public void  setFileOutput(boolean flag)
    {
        // Stored inverted: passing false sets NO_FILE_OUTPUT, which keeps run() from giving
        // sessions the port-file directory.
        NO_FILE_OUTPUT = !flag;
    }
    /** Set the logging class */
    public void setLogClass(SasLogInterface  s)
    {
       // sasLog is static, so the logger applies to every instance and to all sessions started
       // afterwards.
       this.sasLog = s;
    }

    public void setPort(int p)
    {
	port = p;
    }

    public void setPortFileName(String s)
    {
	portFileName = s;
    }

    public void setRestrictSocket(boolean flag)
    {
	RESTRICT_SOCKETS = flag;
    }

    /** Set the directory where the SAS port file will be written */
    public void setSasPortDir(String dir)
    {
        this.dir = dir;
    }
    
    /**
     * Rejects null; the new provider is used if it is set before run() initialises the transport.
     */
    public static void setTransportProvider(TransportProvider s) throws Exception
    {
	if(s == null)
		throw (new Exception("Invalid trasport provider"));
	else
		serverTransport = s;
    }
    public void setWebServerAsHost(boolean flag)
    {
	webServerAsHost = flag;
    }
    /** Set the root directory for the Web Server */
    public void setWebServerRootDir(String dir)
    {
	webServerRoot = dir;
    }
}

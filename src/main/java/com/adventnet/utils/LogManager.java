package com.adventnet.utils;

import java.util.Enumeration;
import java.util.Hashtable;

/**
  * This class acts as Log Manager for the Default Logging Mechanism.
  * All the log clients are stored in a hashtable, with an id for 
  * each. Each time a log client is added a new id is created.
  *
 */
public class LogManager
{
   static Hashtable debugClients=null;
   /**
    * Ids begin at 1 and only ever grow, so a removed id is never handed out again.
    */
   static int id = 1;

   /**
    * Adds a LogClient to the hashtable. 
	*/
   public static int addLogClient(LogInterface client)
   {
     if(debugClients==null)
     	debugClients = new Hashtable();
     // Clients are keyed by the decimal string form of their id; every lookup must build the key
     // the same way.
     String str = new Integer(id).toString();
     debugClients.put(str,client);
     return id++;
   }

   /**
    * Adds a logger made from the properties: an SnmpLoggerImpl named by their instance name (the
    * beans and the API look up "BEANS", "HLAPI", "SNMP") at their level, for debug logging (type 2).
    */
   public static int addLogClient(com.adventnet.afp.log.LoggerProperties props) throws com.adventnet.afp.log.LogException
   {
     if(props.getInstanceName() == null)
       throw new com.adventnet.afp.log.LogException("Logger properties without an instance name");
     if(props.getLogWriterName() != null && !logWriters.containsKey(props.getLogWriterName()))
       logWriters.put(props.getLogWriterName(), new com.adventnet.afp.log.FileLogWriter(props.getLogWriterName() + ".txt"));
     // a logger class of its own (e.g. TrapLogger), made with the same arguments
     if(props.getClassName() != null)
     {
       try {
         Object logger = Class.forName(props.getClassName()).getConstructor(String.class, int.class, int.class)
           .newInstance(props.getInstanceName(), 2, props.getLogLevel());
         return addLogClient((LogInterface)logger);
       } catch(Exception e) {
         throw new com.adventnet.afp.log.LogException("Cannot make logger " + props.getClassName() + ": " + e);
       }
     }
     return addLogClient(new SnmpLoggerImpl(props.getInstanceName(), 2, props.getLogLevel()));
   }

   /** The log writers of the clients added from logger properties, by writer name; each writes to name.txt in the working directory. */
   static Hashtable logWriters = new Hashtable();

   /**
    * Returns the log writer of that name (a FileLogWriter), or null.
    */
   public static Object getLogWriter(String name)
   {
     return logWriters.get(name);
   }

   /**
    * Returns the log client that has the specified id.
	*/
   public static Object getLogClient(int id)
   {
	 if(debugClients != null)
	 {
		String str = new Integer(id).toString();
		return debugClients.get(str);
	 }
     return null;
   }

   /**
    * Returns all the log clients.
	*/
   public static Hashtable getLogClients()
   {
	 if(debugClients != null)
	 {
		return debugClients;
	 }
     return null;
   }

   /**
    * Method used to send a log message to all the clients.
	*/
   public static void logMessage(String s)
   {
     if(debugClients != null)
     {
     	Enumeration e= debugClients.keys();
     	while(e.hasMoreElements())
     	{
       		// Hashtable key order is not defined, so the order in which clients receive a message
       		// is not fixed.
       		LogInterface dc = (LogInterface)debugClients.get(e.nextElement());
    		if(dc!=null)
				dc.dbg(s);
     	}
     }
   }
   
   /**
    * Method used to send a log message to a client with a specified id.
	*/
   public static void logMessage(String s,int id)
   {
     if(debugClients != null)
     {
	 	String str = new Integer(id).toString();
       	LogInterface dc = (LogInterface)debugClients.get(str);
    	if(dc!=null)
			dc.dbg(s);
     }
   }

   /**
    * Returns the log client of the given name (an SnmpLoggerImpl added with addLogClient),
    * or null if there is none.
	*/
   public static Object getLogger(String name)
   {
     if(debugClients != null)
     {
     	Enumeration e= debugClients.elements();
     	while(e.hasMoreElements())
     	{
       		Object dc = e.nextElement();
    		if(dc instanceof SnmpLoggerImpl && name.equals(((SnmpLoggerImpl)dc).getName()))
				return dc;
     	}
     }
     return null;
   }

   /**
    * Sends an error message to all the clients.
	*/
   public static void logErrorMessage(String s)
   {
     if(debugClients != null)
     {
     	Enumeration e= debugClients.elements();
     	while(e.hasMoreElements())
			((LogInterface)e.nextElement()).err(s);
     }
   }

   /**
    * Sends an info message to all the clients.
	*/
   public static void logInfoMessage(String s)
   {
     if(debugClients != null)
     {
     	Enumeration e= debugClients.elements();
     	while(e.hasMoreElements())
			((LogInterface)e.nextElement()).out(s);
     }
   }

   /**
    * This method removes a client from the list.
	*/
   public static void removeLogClient(int id)
   {
		if(debugClients==null)
           return;

		String str = new Integer(id).toString();
     	debugClients.remove(str); 
     	// The table is set back to null once it is empty, so getLogClients returns null rather
     	// than an empty table.
     	if(debugClients.size() == 0) 
			debugClients = null;
   }
}//End LogManager class

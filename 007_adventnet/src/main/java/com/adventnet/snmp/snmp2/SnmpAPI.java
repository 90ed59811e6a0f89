package com.adventnet.snmp.snmp2;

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
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

/**
  * SnmpAPI.java
  *
  * This class provides the common methods and constants for Snmp.
  *
  *<p>
  *  The SnmpAPI class contains common values, constants, and 
  *  a single 'monitor' thread that looks for incoming replies
  *  to any pending requests on all open sessions.
  *
  *  The <code>getDebug</code> and <code>setDebug</code> methods control the
  *  debugging output by Snmp.
  *</p>
  */


public class SnmpAPI extends Thread implements Serializable {
	/**
	 * Sessions polled by run(), checkResponses() and checkTimeouts(); close() empties it one
	 * session at a time from index 0.
	 */
	Vector sessionList = new Vector();
	static boolean DEBUG = false;

	/**
	 * Get the list of current Sessions.
	 * @return The list of currently open SnmpSessions. Also see SnmpSession.
	 */
	public Vector getSessionList() {
		return sessionList; 
		}

	/**
	 * Set the debug flag.
	 * @param state    Set "true" to output debug info.
	 */
	public void setDebug(boolean state) {
		// DEBUG is static, so this switches debug output for every SnmpAPI instance, not just this
		// one.
		DEBUG = state;
	}

	/**
	 * Get the debug state.
	 * When set, the debugPrint methods of SnmpAPI output debug info.
	 * @return the current debug state of the Snmp classes
	 */
	public boolean getDebug() {
		return DEBUG;
	}

	boolean threadStop  = false;
	int reqID = -1;
	int msgID = -1;

	int MONITOR_SLEEP   = 500;   // in milliseconds

	/**
	 * Monitor loop that polls all open sessions for their pending requests
	 * until close() is called.
	 */
	public void run() {
		// Takes one request ID from the shared counter before the first pass.
		reqID = genReqID();
		do {
			Enumeration sv = sessionList.elements();
			while (sv.hasMoreElements()) {
			    // Another thread may close a session while this pass is walking the list; the
			    // catch below lets the pass end quietly if the list shrinks between
			    // hasMoreElements() and nextElement().
			    if (!sv.hasMoreElements())	break;
			    try	{
				SnmpSession s = (SnmpSession)sv.nextElement();
				s.monitorRequests();
			    }
			    catch (NoSuchElementException n)	{}
			}
			try {
				// Each pass is followed by a 500 ms pause; an interrupt only cuts the pause short
				// and does not stop the loop.
				sleep(MONITOR_SLEEP);
			}
			catch (InterruptedException ie) {}
		} while (threadStop == false);
	}

	/**
	 * Closes all open SnmpSessions and stops the monitor thread.
	 * This is NOT called automatically.
	 * See SnmpSession.close()
	 */
	public void close() {
            // Ends only if each SnmpSession.close() takes that session out of sessionList;
            // otherwise element 0 never changes.
            while (sessionList.size() != 0) {
                SnmpSession s = (SnmpSession)sessionList.elementAt(0);
                s.close();
            }
            threadStop = true;
	}

	static int prevId = 0;
	static int prevmId = 0;

	/** 
	  * Generates the next request ID, in sequential order, using the current
	  * request ID.  Returns the new number.
	  * @return A new request ID.
	  */
	public int genReqID() {
		// prevId is static, so all SnmpAPI instances draw from one sequence. Values above 2^30-1
		// wrap down by that amount: a counter of 1073741824 gives ID 1, and 1073741829 gives 6.
		reqID = ++prevId;
		// mask off the sign bit
		reqID = reqID & 0x7FFFFFFF;
		if (reqID > 1073741823) // 2^30-1
			reqID -= 1073741823;
		return reqID;
	}

	/** 
	  * Generates the next message ID, in sequential order, using the current
	  * message ID.  Returns the new number.
	  * @return A new message ID.
	  */
	public int genMsgID() {
		// Same wrapping as genReqID, but on its own counter prevmId, so message and request IDs
		// advance independently.
		msgID = ++prevmId;
		msgID = msgID & 0x7FFFFFFF;
		if (msgID > 1073741823) // 2^30-1
			msgID -= 1073741823;
		return msgID;
	}

	/**
	 * Polls the various open Snmp sessions for received responses
	 * @return a Vector containing which Sessions have responses.
         */
	public Vector checkResponses() {
	    Vector v = new Vector();
	    Enumeration sv = sessionList.elements();
	    while (sv.hasMoreElements()) {
		SnmpSession s = (SnmpSession)sv.nextElement();
		// A session is listed when its own checkResponses() returns a non-empty array.
		if (s.checkResponses().length > 0) v.addElement(s);
	    }
	    return v;
	    }

	/**
	 * Polls the various open Snmp sessions for pending requests that have timed out.
	 * @return a Vector containing which Sessions have timed out requests.
         */
	public Vector checkTimeouts() {
	    Vector v = new Vector();
	    Enumeration sv = sessionList.elements();
	    while (sv.hasMoreElements()) {
		SnmpSession s = (SnmpSession)sv.nextElement();
		if (s.timeouts.size() > 0)
		    v.addElement(s);
	    }
	    return v;
	    }

	/**********************************
	 * Constants 
	 **********************************/
	public int SNMP_PORT        =  161;
	/**
	 * The default trap listening port. 
	 */
	public int SNMP_TRAP_PORT   =  162;
	/**
	 * Values carried in the message version field; SNMPv1 is encoded as 0 and v2c as 1.
	 */
	public final static int SNMP_VERSION_1  =    0;	// Version Field.
	public final static int SNMP_VERSION_2C =    1;
	public final static int SNMP_VERSION_2  =    2;
	public final static int SNMP_VERSION_3  =    3;
	/**
	 * PDU type tags are context-specific constructed ASN.1 tags, so they run in sequence from 0xA0
	 * to 0xA8.
	 */
	public final static byte GET_REQ_MSG        =  (byte)0xA0;
	public final static byte GETNEXT_REQ_MSG    =  (byte)0xA1;
	public final static byte GET_RSP_MSG        =  (byte)0xA2;
	public final static byte SET_REQ_MSG        =  (byte)0xA3;
	public final static byte TRP_REQ_MSG        =  (byte)0xA4;
	public final static byte GETBULK_REQ_MSG    =  (byte)0xA5;
	public final static byte INFORM_REQ_MSG     =  (byte)0xA6;
	public final static byte TRP2_REQ_MSG       =  (byte)0xA7;
	public final static byte REPORT_MSG         =  (byte)0xA8;

	/**
	 * Protocol error-status values; 0 to 5 are the v1 set and 6 to 18 were added for v2.
	 */
	public final static byte SNMP_ERR_NOERROR      =    0;
	public final static byte SNMP_ERR_TOOBIG       =    1;
	public final static byte SNMP_ERR_NOSUCHNAME   =    2;
	public final static byte SNMP_ERR_BADVALUE     =    3;
	public final static byte SNMP_ERR_READONLY     =    4;
	public final static byte SNMP_ERR_GENERR       =    5;
	public final static byte SNMP_ERR_NOACCESS     =    6;
	public final static byte SNMP_ERR_WRONGTYPE    =    7;
	public final static byte SNMP_ERR_WRONGLENGTH  =    8;
	public final static byte SNMP_ERR_WRONGENCODING   = 9;
	public final static byte SNMP_ERR_WRONGVALUE   =    10;
	public final static byte SNMP_ERR_NOCREATION   =    11;
	public final static byte SNMP_ERR_INCONSISTENTVALUE =12;
	public final static byte SNMP_ERR_RESOURCEUNAVAILABLE =13;
	public final static byte SNMP_ERR_COMMITFAILED =    14;
	public final static byte SNMP_ERR_UNDOFAILED   =    15;
	public final static byte SNMP_ERR_AUTHORIZATIONERROR =16;
	public final static byte SNMP_ERR_NOTWRITABLE  =    17;
	public final static byte SNMP_ERR_INCONSISTENTNAME  =18;

	// tags, for variable types
	public static final byte INTEGER       =  (byte)0x02;
	public static final byte STRING        =  (byte)0x04;
	public static final byte BITSTRING     =  (byte)0x03;
	public static final byte OBJID         =  (byte)0x06;
	public static final byte NULLOBJ       =  (byte)0x05;

	/**
	 * IPADDRESS and NETWORKADDRESS share 0x40, and GAUGE and UNSIGNED32 share 0x42, so a decoded
	 * tag cannot tell them apart. Both names of a pair can never be case labels in the same
	 * switch.
	 */
	public static final byte IPADDRESS     =  (byte)0x40;
	public static final byte NETWORKADDRESS  =  (byte) 0x40; // The same as IPADDRESS
	public static final byte COUNTER       =  (byte)0x41;
	public static final byte GAUGE         =  (byte)0x42;
	public static final byte UNSIGNED32    =  (byte)0x42;   // The same as GAUGE32
	public static final byte TIMETICKS     =  (byte)0x43;
	public static final byte OPAQUE        =  (byte)0x44;
	/**
	 * UINTEGER32 is 0x47 and comes after COUNTER64 at 0x46.
	 */
	public static final byte UINTEGER32    =  (byte)0x47;
	/*
	 * 0x45 is for NSAP.
	 */
	public static final byte NSAP        =  (byte)0x45;
	public static final byte COUNTER64     =  (byte)0x46;
	
	/**
	 * Context-specific tags that take the place of a value in a v2 response varbind.
	 */
	public static final byte NOSUCHOBJECTEXP   =  (byte)0x80;
	public static final byte NOSUCHINSTANCEEXP =  (byte)0x81;
	public static final byte ENDOFMIBVIEWEXP =  (byte)0x82;
	
	/*
	 * The security stuff
	 */
	static int SID_MAX_LEN = 64; 
	static int MAX_NAME_LEN = 64; 

	//
	// Access values used for access control
	//

	public static final int RONLY = 43690; // 0xAAAA, read only
	public static final int WONLY = 43691; // 0xAAAB, write only
	public static final int RWRITE = 43706; // 0xAABA, read-write
	public static final int NOACCESS = 0; // Should not be accessed.
	public static final int RCREATE = 43708; // 0xAABC, read-create 
	 
	public static final int ACCESSFORNOTIFY = 1;

	/**
	 * mib-2 prefix with leading and trailing dots. It is public and not final, so a change here is
	 * seen by every user.
	 */
	public static String Standard_Prefix=".1.3.6.1.2.1.";
	/**
	 * Model number used as the table key for both the USM security tables and the VACM tables
	 * registered in the constructor.
	 */
	static final int USM_SECURITY_MODEL = 3;
	/*
	 * SNMP Engine ID , Boots, Time
	 */
	byte[] snmpEngineID;

	/**
	 * Get the Snmp Engine ID 
	 * @return The Snmp Engine ID used by this agent
	 * 
	 */
	public byte[] getSnmpEngineID() {
	    return snmpEngineID;
	}

	/**
	 * Twelve bytes from java.util.Random; setSnmpEngineID replaces them with a caller-chosen ID.
	 */
	private void genEngineID() {
	    // Generate Engine ID. Change this function for desired engine id format
	    Random r = new Random();
  	    snmpEngineID = new byte[12];

	    r.nextBytes(snmpEngineID );
	}

	/**
	 * Sets the Snmp Engine ID for this agent 
	 * @param engineID The engine ID to use
	 * 
	 */

	public void setSnmpEngineID(byte[] engineID) {
		// Stores the caller's array itself, and the getter hands back that same array, so later
		// changes to it show up here.
		snmpEngineID = engineID;
	}

	int snmpEngineBoots;
	/**
	 * Get the Snmp Engine Boots for this agent 
	 * @return Snmp Engine Boots 
	 * 
	 */
	public int getSnmpEngineBoots() {
	    return snmpEngineBoots;
	}

	/**
	 * Sets the Snmp Engine Boots for this agent 
	 * @param engBoots Snmp Engine Boots
	 * 
	 */
	public void setSnmpEngineBoots(int engBoots) {
	    snmpEngineBoots = engBoots;
	}

	int snmpEngineTime;
	/**
	 * Get the  Snmp Engine Time for this agent 
	 * @return Snmp Engine Time 
	 * 
	 */

	public int getSnmpEngineTime() {
	    // calculate and return the current engine time                     
	    
	    long curtime = System.currentTimeMillis();
      	// Whole seconds since the last setSnmpEngineTime. For example, a value set to 100 and read
      	// 2500 ms later gives 102.
      	long diff = (long) (curtime - startTime)/1000;
	    
	    return(snmpEngineTime + (int)diff);

	}

	/**
	 * Sets the Snmp Engine Time for this agent 
	 * @param engTime Snmp Engine Time 
	 * 
	 */
	public void setSnmpEngineTime(int engTime) {
      	snmpEngineTime = engTime;
        // The base time and startTime are reset together, so counting starts over from the new
        // value.
        startTime = System.currentTimeMillis();
	}

	/**
     * Time in milliseconds at which           
	 * engineTime was last set.
	 */
    long startTime = System.currentTimeMillis();

    /**
     * default. timelyness window
     */
    int timeWindow = 150;

    /**
     * No range check is made on the new window.
     */
    public void setTimeWindow(int time) {
        timeWindow = time;
    }

    public int getTimeWindow() {
        return timeWindow;
    }

	public Object getUSMTable() {
	    return securityProvider.getTable(USM_SECURITY_MODEL);
	}
	
	SnmpEngineTable snmpEngine;

	// comment marker for lines in the provider configuration files
	private static final String HEADER = "#";

	public SnmpEngineTable getSnmpEngine() {
	    return snmpEngine;
	}


	public SnmpAPI() {
		// The engine ID is generated here; boots and time start at 0 until set or restored.
		genEngineID();
		snmpEngine = new SnmpEngineTable();
		snmpEngineBoots = 0;
		snmpEngineTime = 0;

	    	if (securityProvider == null)	{
			securityProvider = new SecurityProvider();
	        }

		acmProvider = new ACMProvider();

	        // Just register, create talbe info, and call init method...
		
		String modelName1 = "com.adventnet.snmp.snmp2.usm.USMUserTable";
		String dataModule1 = "com.adventnet.snmp.snmp2.usm.USMUserEntry";

 	    	// USM is registered under model 3, and the VACM below uses the same number.
 	    	String securityModel1 = String.valueOf(USM_SECURITY_MODEL);
                // REGISTER SECURITY TABLES
    		securityProvider.registerSecurityModel(Integer.parseInt(securityModel1), modelName1, dataModule1);

	    	try {
			securityProvider.createTable(Integer.parseInt(securityModel1));
			}
	    	catch (SnmpException ex) {
	       	 		// A failure is only logged and construction goes on, so the instance can exist
	       	 		// without a USM table.
	       	 		debugPrintHigh("Could not create security table for USM "+ex.toString());
	    			}
		// Register VACM 

		String acmTable1 = "com.adventnet.snmp.snmp2.vacm.SnmpVacm"; 
 	    	String acmModel1 = String.valueOf(USM_SECURITY_MODEL);

                // REGISTER ACM TABLES

    		acmProvider.registerAccessControlModel(Integer.parseInt(acmModel1), acmTable1);
	    	try {
			acmProvider.initACM(Integer.parseInt(acmModel1));
			}
	    	catch (SnmpException ex) {
	       	 		debugPrintHigh("Could not create ACM table for VACM "+ex.toString());
	    			}
		}

	/**
	 * Initializes the SecurityProvider with the models listed in the Configuration File.
	 * The File format is as follows:
	 * securityTable dataModule securityModel
	 */
	public void initSecurityProvider() throws SnmpException {
	    	// Read from the classpath root. Lines that start with '#', are empty, or start with
	    	// whitespace are skipped. Every other line needs three whitespace-separated tokens,
	    	// the last an integer; otherwise StringTokenizer or parseInt throws an unchecked
	    	// exception out of this method.
	    	URL url = this.getClass().getResource("/securityProvider.config");
		if ( url == null) {
	       	 debugPrintHigh("Could not find securityProvider file");
		 throw new SnmpException("Could not find securityProvider file");
		}
	    	BufferedReader br = null;
    
	    	try {
	    			br = new BufferedReader(new InputStreamReader(url.openStream()));
	    		}
	    	catch (Exception e) {
	       		 debugPrintHigh("File Name Invalid");
			  throw new SnmpException("File name invalid");
			}

    		String modelName = "";
    		String dataModule = "";
    		String securityModel = "";
    		String eof = "";
	    	while (true) {
	    	try {
	    			eof = br.readLine();
	    		}
	    	catch (Exception e) {
	       		 debugPrintHigh("cannot read file ... continuing anyway");
	 			continue;
	    		}

	    	if (eof == null) 
	        		return ; // eof
	    	if(eof.startsWith(HEADER))
	        		continue;
	    	if(eof.equals("")) //white spaces
	        		continue;
	    	if (Character.isWhitespace(eof.charAt(0))) //white spaces
	        		continue;
	
	    	StringTokenizer tokens = new StringTokenizer(eof);
	    	modelName = tokens.nextToken();
	    	dataModule = tokens.nextToken();
	    	securityModel = tokens.nextToken();
	    	// A false result ends the whole read without an error, so lines after it are never
	    	// registered.
	    	boolean status = securityProvider.registerSecurityModel(Integer.parseInt(securityModel), modelName, dataModule);
	    	
	    	if (status == false)
	    	{
 	       	 debugPrintHigh("SecurityModel already Registered");
 		 return;
	    	}
	    	try {
			securityProvider.createTable(Integer.parseInt(securityModel));
			}
	    	catch (SnmpException ex) {
	       	 		debugPrintHigh("Could not create security table "+ex.toString());
			  	throw new SnmpException("Could not create security table "+ex.toString());
	    			}

    		}
	}

	/**
	 * Initializes the ACMProvider with the models listed in the Configuration File.
	 * The File format is as follows:
	 * securityTable securityModel
	 */
	public void initACMProvider() throws SnmpException {
	    	URL url = this.getClass().getResource("/acmProvider.config");
		if ( url == null) {
	       	 debugPrintHigh("Could not find securityProvider file");
		 throw new SnmpException("Could not find Access Control Provider file");
		}
	    	BufferedReader br = null;
    
	    	try {
	    			br = new BufferedReader(new InputStreamReader(url.openStream()));
	    		}
	    	catch (Exception e) {
	       		 debugPrintHigh("File Name Invalid");
			  throw new SnmpException("File name invalid");
			}

    		String modelName = "";
    		String securityModel = "";
    		String eof = "";

	    	while (true) {
	    	try {
	    			eof = br.readLine();
	    		}
	    	catch (Exception e) {
	       		 debugPrintHigh("cannot read file ... continuing anyway");
	 			continue;
	    		}

	    	if (eof == null) 
	        		return ; // eof
	    	if(eof.startsWith(HEADER))
	        		continue;
	    	if(eof.equals("")) //white spaces
	        		continue;
	    	if (Character.isWhitespace(eof.charAt(0))) //white spaces
	        		continue;

	    	StringTokenizer tokens = new StringTokenizer(eof);
	    	modelName = tokens.nextToken();
	    	securityModel = tokens.nextToken();


	    	// Unlike initSecurityProvider, a refused registration here throws instead of
	    	// returning.
	    	boolean status = acmProvider.registerAccessControlModel(Integer.parseInt(securityModel), modelName);

	    	if (status == false)
	    	{
 	       	 debugPrintHigh("AccessControlModel NOT Registered");
		 	throw new SnmpException("AccessControlModel NOT Registered");
	    	}
	    	try {
			acmProvider.initACM(Integer.parseInt(securityModel));
			}
	    	catch (SnmpException ex) {
	       	 		debugPrintHigh("Could not create ACM table "+ex.toString());
			  	throw new SnmpException("Could not create ACM table "+ex.toString());
	    			}

    		}
	}

	String providerFileName = "securityProvider.config";
	SecurityProvider securityProvider;
	ACMProvider acmProvider;

	/**
	 * Return the Security Provider used. See the class SecurityProvider for more info.
	 *
	 */
	public SecurityProvider getSecurityProvider() {
	    return securityProvider;
	}

	/**
	 * Return the Access Control Provider used. See the class ACMProvider for more info.
	 *
	 */
	public  ACMProvider getACMProvider() {
	    return acmProvider;
	}

        /**
         * Static, so group entries are shared by every SnmpAPI instance.
         */
        static Hashtable snmpGroupTable = new Hashtable();

	public SnmpGroup getSnmpGroup(String userName, int securityModel) {
		Object obj = getGroupKey(userName, securityModel);
		SnmpGroup snmpGroup = (SnmpGroup) snmpGroupTable.get(obj);
		return snmpGroup; 
	}


	/**
	 * For example, user "u1" with model 3 gives the key "u1##3". A null userName makes the
	 * StringBuffer constructor throw.
	 */
	Object getGroupKey(String userName,  int securityModel) {
		/*
		 * Encode the combination of user name and security model
		 * into a String
		 */

		StringBuffer sb = new StringBuffer(userName);
		sb.append("##");
		sb.append(new Integer(securityModel).toString());
		return sb.toString();
	}

	/**
	 * Callers must build obj with getGroupKey so getSnmpGroup and removeElement can find the
	 * entry.
	 */
	void addElement(Object obj, SnmpGroup snmpGroup) {
		snmpGroupTable.put(obj, snmpGroup);
	}

	void removeElement(String userName, int securityModel) {
		Object obj = getGroupKey(userName, securityModel);
		if (obj != null)
			snmpGroupTable.remove(obj);
	}

	/*
	 * serialization API
	 */

	String serializeFileName;

	public void setSerializeFileName (String fileName) { 
		serializeFileName = fileName; 
		}

	public String getSerializeFileName () { 
		return serializeFileName ; 
		}

	/**
	 * Writes only the USM (model 3) table, through that table's own serialize. Returns false with
	 * nothing written when no file name is set. Any failure, including a wrong table type, becomes
	 * an SnmpException without the original message.
	 */
	public boolean serialize () throws SnmpException { 
        
		if (serializeFileName == null)
			return false;
		try {
			FileOutputStream fos  = new FileOutputStream (serializeFileName); 
			ObjectOutputStream oos  = new ObjectOutputStream (fos); 
			SecurityModelTable st = (SecurityModelTable) securityProvider.getTable(USM_SECURITY_MODEL);
			st.serialize(oos);
			oos.flush();
			oos.close();
			return true;
		
		} catch (Exception e) {
			throw new SnmpException("Exception occurred during serialization ");
		}
		}

	public boolean deSerialize () throws SnmpException { 
		if (serializeFileName == null)
			return false;
		try {
			FileInputStream fis  = new FileInputStream (serializeFileName);

			ObjectInputStream ois  = new ObjectInputStream (fis); 
			SecurityModelTable st = (SecurityModelTable) securityProvider.getTable(USM_SECURITY_MODEL);
			st.deSerialize(ois);
			ois.close();

			return true;

			} catch (Exception e) {
			throw new SnmpException("Exception occurred during deserialization ");
			}
		}

	/*
	 * engine boots  serialization API
	 */

	String engineBootsSerializeFileName;

	public void setEngineBootsSerializeFileName (String fileName) { 
		engineBootsSerializeFileName = fileName; 
		}

	public String GetEngineBootsSerializeFileName () { 
		return engineBootsSerializeFileName ; 
		}

	/**
	 * Writes a single Integer; deSerializeEngineBoots reads back exactly that one object, so the
	 * two must stay in step.
	 */
	public boolean serializeEngineBoots () throws SnmpException { 
		if (engineBootsSerializeFileName == null)
			return false;
		try {
			FileOutputStream fos  = new FileOutputStream (engineBootsSerializeFileName); 
			ObjectOutputStream oos  = new ObjectOutputStream (fos); 
			Integer bootsInt = new Integer(snmpEngineBoots);  
			oos.writeObject(bootsInt);
			oos.flush();
			oos.close();
			return true;
			} catch (Exception e) {
			throw new SnmpException("Exception occurred during Snmp Engine Boots serialization ");
			}
		}

	public boolean deSerializeEngineBoots () throws SnmpException { 
		if (engineBootsSerializeFileName == null)
			return false;
		try {
			FileInputStream fis  = new FileInputStream (engineBootsSerializeFileName);
			ObjectInputStream ois  = new ObjectInputStream (fis); 
			Integer i = (Integer) ois.readObject();
			// The boots value is replaced only after a successful read and cast.
			snmpEngineBoots = i.intValue();
			ois.close();

			return true;

			} catch (Exception e) {
			throw new SnmpException("Exception occurred during Snmp EngineBoots deserialization ");
			}
		}
	// END OF SERIALISATION FUNCTION  

	public static final int ACTIVE = 1;
	public static final int NOT_IN_SERVICE = 2;
	public static final int NOT_READY = 3;

	public static final int CREATE_AND_GO = 4;
	public static final int CREATE_AND_WAIT = 5;
	public static final int DESTROY = 6;

	public static final int ANY_SEC_MODEL = 0;

	public static final int FATAL = 1;
	public static final int CRITICAL = 2;
	public static final int NON_CRITICAL = 3;

	static final int METHOD_TRACE = 7;
	static final int MESSAGE_TRACE = 8;


	/**
	 * Valid levels are 1 to 3, 7 and 8. Other values, such as 4 to 6, print nothing at any level,
	 * and nothing prints unless DEBUG is also set.
	 */
	public static int debugLevel = 1;	// default


	/**
	  * Compares two int arrays element by element.
	  *
	  * @param  a the first array
	  * @param  b the second array
	  * @return  true if a equals b; false otherwise.
	  */

	public static boolean compare (int [] a, int [] b) {

		// Both arrays must be non-null; a null array throws NullPointerException.
		int length = a.length;
		if( length != b.length)
			return false;
		for (int i = 0; i < length ;i++) {
			if(a[i] != b[i])
				return false;
		}
		return true;
	}

	/**
	 * Sets the debug level.
	 *
	 * This is a simple way to set the debug level:
	 * 1 - high-level information.
	 * 2 - high and medium-level information.
	 * 3 - high, medium and low-level information.
	 * 7 - all of the above and method traces.
	 * 8 - all of the above and message traces.
	 *
	 * @param level		Debug level.
	 */

	public static void setDebugLevel(int level) {
		debugLevel = level;
	}

	/**
	 * Print out high-level information.
	 * @param o The object to display.
	 */

	public static void debugPrintHigh (Object o) {
		if (!DEBUG)
			return;      
		if ( (debugLevel >= 1 && debugLevel <= 3 ) || debugLevel == METHOD_TRACE || debugLevel == MESSAGE_TRACE )
		{
			System.out.println(o);
			System.out.flush();
		}
	}

	/**
	 * Print out medium-level information.
	 * @param o The object to display.
	 */

	public static void debugPrintMedium (Object o) {
		if (!DEBUG)
			return;      
		if ( (debugLevel >= 2 && debugLevel <= 3) || debugLevel == METHOD_TRACE || debugLevel == MESSAGE_TRACE)
		{
			// Medium-level output goes to System.err, while every other level goes to System.out.
			System.err.println(o);
			System.err.flush();
		}
	}

	/**
	 * Print out low-level information.
	 * @param o The object to display.
	 */

	public static void debugPrintLow (Object o) {
		if (!DEBUG)
			return;     
		if ( debugLevel == 3 || debugLevel == METHOD_TRACE || debugLevel == MESSAGE_TRACE)
		{
			System.out.println(o);
			System.out.flush();
		}
	}

	/**
	 * Print out method information.
	 * @param o The object to display.
	 */

	private static void methodTrace (Object o) {
		if (!DEBUG)
			return;     
		if ( debugLevel == METHOD_TRACE || debugLevel == MESSAGE_TRACE)
		{
			System.out.println(o);
			System.out.flush();
		}
	}

	/**
	 * Print out message information.
	 * @param o The object to display.
	 */
	private static void messageTrace (Object o) {
		if (!DEBUG)
			return;     
		if ( debugLevel == MESSAGE_TRACE )
		{
			System.out.println(o);
			System.out.flush();
		}
	}

    	static boolean setupStdOutErrDone = false;

	/**
	 * This will set the System.out and System.err to a FileOutputStream of standard log files
	 * by default stdout and stderr 
	 */
	public static void setupStdOutErr() {
	  		// The default directory is relative to the process working directory.
	  		setupStdOutErr(new String("."+File.separator+"logs"));
	}
   	/**
	 * This will set the System.out and System.err to a FileOutputStream of standard log files
	 * @param logsDir the directory where the files have to be stored
	 */
	public static void setupStdOutErr(String logsDir) {

    		if (setupStdOutErrDone == true)
			return;
		// The flag is set before any file work, so a failed redirect is not retried; this runs at
		// most once per JVM.
		setupStdOutErrDone = true;
		File logFile = new File(logsDir);

		if (! logFile.exists()) {
    			// mkdir creates only the last directory level; if a parent is missing, the file
    			// opens below fail.
    			logFile.mkdir();
		}
    		File fout = new File(logFile, "stdout");
    		File ferr = new File(logFile, "stderr");

    		try {
    			FileOutputStream fos = new FileOutputStream(fout);
    			FileOutputStream fes = new FileOutputStream(ferr);
    			// Both files are opened, and truncated, before either stream is replaced, so if
    			// one open fails, neither stream is redirected.
    			System.setOut(new PrintStream(fos,true));
    			System.setErr(new PrintStream(fes,true));
    		} catch (IOException e) {
			// The trace goes to the stream that was in place before redirection.
			e.printStackTrace();
    		}

	}

	public static int getMajorVersion()	{
		return SnmpProperties.getMajorVersion();
	}

	public static int getMinorVersion()	{
		return SnmpProperties.getMinorVersion();
	}

	public static int getPatchVersion()	{
		return SnmpProperties.getPatchVersion();
	}

	static String getReleaseDate() {
		return SnmpProperties.getReleaseDate();
	}

	public static String getVersionString()	{
		return SnmpProperties.getVersionString();
	}

}

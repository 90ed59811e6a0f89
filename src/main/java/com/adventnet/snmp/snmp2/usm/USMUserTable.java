/*
 * Stores SNMPv3 user entries and their engine details, either in an in-memory Hashtable or, when
 * dBaseFlag is set, in a USM database table reached through DatabaseOperations. Every lookup, add,
 * modify and remove checks dBaseFlag to pick the store. Database reads turn each ResultSet row
 * into an entry through getEntry(ResultSet), and writes build SQL text whose values are quoted by
 * escapeQuotes. setDBOperations must run before any database path, because usmParams and engParams
 * supply every table and column name used in queries. Byte values are stored as hex through
 * getByteString and read back with getBytes; the Hashtable can also be saved to and restored from
 * a file or stream by Java serialization.
 */
package com.adventnet.snmp.snmp2.usm;

import com.adventnet.snmp.snmp2.SecurityModelEntry;
import com.adventnet.snmp.snmp2.SecurityModelTable;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.utils.DatabaseOperations;
import com.adventnet.utils.DatabaseTableParams;
import com.adventnet.utils.SnmpUtils;
import com.adventnet.utils.StringEncrypter;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Implements the table of USMUserEntries and provides methods to manage
 * the table.
 */
public class USMUserTable extends SecurityModelTable implements Serializable {
	
    

    /**
     * These column positions serve both as indices into the 18-slot row array built by
     * addEntry(USMUserEntry, String) and as arguments to usmParams.getColumnName. insertValues
     * emits a positional INSERT with no column list, so the USM table's column order must match
     * positions 0 to 17.
     */
    static final int DBKEY=0;
    static final int HOST=1;
    static final int PORT=2;
    static final int ENGINENAME=3;
    static final int ENGINEID=4;


    /**
     * User columns. Password and key columns hold text or hex depending on whether dbOps asks for
     * encryption.
     */
    static final int USERNAME=5;
    static final int SECURITYLEVEL=6;
    static final int SECURITYNAME=7;
    static final int AUTHPROTOCOL=8;
    static final int AUTHPASSWORD=9;
    static final int AUTHKEY=10;
    static final int PRIVPROTOCOL=11;
    static final int PRIVPASSWORD=12;
    static final int PRIVKEY=13;
    /**
     * Timing columns. On insert and on the update in addEntry, LATESTRCVDENGTIME receives the same
     * value as ENGINETIME.
     */
    static final int ENGINETIME=14;
    static final int ENGINEBOOTS=15;
    static final int LATESTRCVDENGTIME=16;
    static final int LOCALTIME=17;


    /**
     * A Hashtable to store the USMUserEntries before and after serializing them.
     * The key is the table's primary key.
     */

    Hashtable userTable = new Hashtable();

    /**
     * The filename to which the table is serialized.
     *
     */
    static final String serUserFileName = "UserEntry.ser";

    /**
     * Checks whether to store the USM info in the DB.
     * <BR>
     * If this value is set to <CODE>true</CODE> then the user entries 
     * added are stored in the DB.
     */
    boolean useDB = false;

    /**
     * An instance of DatabaseOperations
     */
    DatabaseOperations dbOps = null;

    /**
     * An instance of the DatabaseTableParams for the USM table
     */
    DatabaseTableParams usmParams = null;

    /**
     * An instance of the DatabaseTableParams for the Engine table
     */
    DatabaseTableParams engParams = null;

    /**
     * Table params index 1 names the USM user table and index 0 the engine table. Passing null
     * resets both params to null along with dbOps.
     */
    protected void setDBOperations(DatabaseOperations dbOps) {
	this.dbOps = dbOps;
	if(this.dbOps != null) {
	    usmParams = this.dbOps.getTableParams(1);
	    engParams = this.dbOps.getTableParams(0);
	}
	else {
	    usmParams = null;
	    engParams = null;
	}
    }   

    /**
     * Returns an Enumeration of all the USM entries in the USMUserTable.
     * The Enumeration is of objects of type
     * {@link com.adventnet.snmp.snmp2.usm.USMUserEntry USMUserEntry}.
     *
     * @return Enumeration of USM entries
     */
    public Enumeration getEnumeration() {
        // With the flag off, this enumerates the live Hashtable values. With it on, each call runs
        // a full SELECT and builds fresh USMUserEntry objects that are not stored in userTable.
        if(!dBaseFlag) {
            return userTable.elements();
        }
        else {
            // Both logging flags are read once per call and reused for the entry, timing and exit
            // messages.
            boolean performanceLog = USMUtils.isPerformanceLog(SnmpAPI.FATAL);
            boolean debugLog = USMUtils.isDebugLog(SnmpAPI.FATAL);

            long startTime =0;
            if(performanceLog) {
                startTime = System.currentTimeMillis();
            }
		
            if(debugLog) { USMUtils.debugLogging("getEnum","USMUserTable",SnmpUtils.getString("entering")); }

            ResultSet rs = null;
	    String query = null;

            Vector resultVector = new Vector();

            try {		
                if(dbOps != null) {
			// SELECT * is safe here because getEntry(ResultSet) reads values by column name, not
			// by position.
			query = "SELECT * FROM "+usmParams.getTableName();
		    rs = dbOps.queryDB(query);
		}

                USMUserEntry userEntry=null;
                // Rows for which getEntry returns null, because they have no user name or hold
                // unreadable values, are left out of the result.
                while(rs.next()) {
                    userEntry = getEntry(rs);
                    if(userEntry!= null) { resultVector.addElement(userEntry); }
                }   
            }

            catch(SQLException ex) {
                // On an SQLException the error is logged, and the entries collected before the
                // failure are still returned below.
                String errorMessage = SnmpUtils.getString("Unable to get entry : ")+ " " +ex.getMessage();
                if(debugLog) { USMUtils.debugLogging("getEnum","USMUserTable",errorMessage); }
                SnmpAPI.debugPrintHigh(errorMessage);
            }

            if(performanceLog) { USMUtils.performanceLogging("getEnum","USMUserTable",(System.currentTimeMillis()-startTime)); }
            if(debugLog) { USMUtils.debugLogging("getEnum","USMUserTable",SnmpUtils.getString("returning.")); } 

            // The Vector is local to this call, so callers get a snapshot; later table changes do
            // not show up in it.
            return resultVector.elements();
        }
    }


    /**
     * Removes all the <code>USMUserEntry</code>s from the USM User-based table. 
     */
    public void removeAllEntries() {
	    boolean performanceLog = USMUtils.isPerformanceLog(SnmpAPI.FATAL);
	    boolean debugLog = USMUtils.isDebugLog(SnmpAPI.FATAL);

	    long startTime=0;
	    if(performanceLog) {
                startTime = System.currentTimeMillis();
            }

	    if(debugLog) { USMUtils.debugLogging("removeAllEntries","USMUserTable",SnmpUtils.getString("entering")); }

        // The memory table is cleared first and unconditionally, so it ends up empty even when the
        // database delete below fails.
        userTable.clear();

        // Unlike the read paths, deletion also runs when only useDB is set. It removes every row
        // of the USM table, but only when dbOps is present.
        if(dBaseFlag || useDB) {
            try {
			
		String query = null;
				
		if(dbOps != null) {
			query = "DELETE FROM "+usmParams.getTableName();
			dbOps.updateDB(query);
	    }
               
            }

	        catch(SQLException e) {
    	        // A failed delete is only logged; the method still returns normally, and the
    	        // in-memory table stays cleared.
    	        String errorMessage = new StringBuffer(SnmpUtils.getString("Unable to delete the entries"))
        		        .append(" : ").append(e.getMessage()).toString();

                if(debugLog) { USMUtils.debugLogging("removeAllEntries","USMUserTable",errorMessage); }

	                SnmpAPI.debugPrintHigh(errorMessage); 
        	    }
	    }

        if(performanceLog) { USMUtils.performanceLogging("removeAllEntries","USMUserTable",(System.currentTimeMillis()-startTime)); }
	if(debugLog) { USMUtils.debugLogging("removeAllEntries","USMUserTable",SnmpUtils.getString("entering.")); }

     }
            
    /**
     * Searches only the in-memory Hashtable, even when dBaseFlag is set. With port -1 the host
     * string is matched against each engine's name; otherwise it is matched against the remote
     * host and port.
     */
    public Vector getHashTableEntry(String host, int port) {                       
        Vector retVector = new Vector();
        // A null host matches nothing and gives an empty Vector, not null.
        if(host == null) { return retVector; }
	
        if(port != -1) {
           try {
                // The host is resolved to a numeric address only when a port is given, since
                // engine-name matching compares the raw string. An unknown host ends the search
                // with an empty Vector; any other failure keeps the host as passed.
                host = InetAddress.getByName(host).getHostAddress();
            }
            catch (UnknownHostException e) {retVector=new Vector(); return retVector;}
            catch (Throwable e) {}
        }
        USMUserEntry userEntry = null;
	SnmpEngineEntry eEntry = null;

        Enumeration enume = userTable.elements();
        while(enume.hasMoreElements())    {
            userEntry = (USMUserEntry)enume.nextElement();
            eEntry = userEntry.getEngineEntry();
			// Entries without an engine entry can never match, in either mode.
			if(eEntry!=null){
			if(port!=-1){
				if((host.equals(eEntry.getRemoteHost()) && eEntry.getRemotePort()== port))
					retVector.addElement(userEntry);
			}
			else{
				if(host.equals(eEntry.getEngineName()))
				retVector.addElement(userEntry);
			}
			}
        }
		return retVector;
	}


    /**
     * Unlike getHashTableEntry, this iterates getEnumeration, so with dBaseFlag set it searches
     * the database rows rather than the Hashtable.
     */
    public Vector getEntries(String tempHost, int port) {
		Vector retVector = new Vector();
        	    
		String host = "";
		
        try {
            // The name is resolved to a numeric address so it can be compared with stored remote
            // hosts. An unknown host or a SecurityException falls back to the string as given.
            host = InetAddress.getByName(tempHost).getHostAddress();
        }
        catch (UnknownHostException e) {
            host = tempHost;
        }
        catch (SecurityException e) { 
            host = tempHost;
        }

            Enumeration enume = getEnumeration();
            USMUserEntry userEntry = null;
            while(enume.hasMoreElements())    {
                userEntry = (USMUserEntry)enume.nextElement();
                // Both the remote host and the exact port must match. A stored entry for the same
                // host on another port is not returned.
                if((userEntry.getEngineEntry() != null)
                    && (host.equals(userEntry.getEngineEntry().getRemoteHost()))
                    && (userEntry.getEngineEntry().getRemotePort()== port)) {
                    retVector.addElement(userEntry);
                }
            }
		
        return retVector;
   }

    /**
     * Selects the database as the store for lookups, enumeration, adds and modifies. It is false
     * by default, so the Hashtable is used until setV3DatabaseFlag(true) is called.
     */
    boolean dBaseFlag = false;

    /**
     * Sets the database flag to be true or false. If true then the USM user
     * entries are stored in and read from the database.
     * @param dBaseFlag the boolean flag.
     * @see #isV3DatabaseFlag
     */
    public void setV3DatabaseFlag(boolean dBaseFlag) {
        this.dBaseFlag = dBaseFlag;
    }

    /**
     * Returns the boolean value stored in a flag that denotes if the stored data should be stored
     * to the database or not.
     *
     * @return <CODE>true</CODE> if the SNMP v3 data should be stored in the DB. <CODE>false</CODE> otherwise.
     * @see #setV3DatabaseFlag
     */
    public boolean isV3DatabaseFlag() {
        return dBaseFlag;
    }

    /**
     * Sets the value of flag to determine whether to store the USM Info in the DB or not.
     * <br>
     * If this value is set to <CODE>true</CODE>, the table entries are stored to the extent
     * possible in the database.
     *
     * @param useDB <CODE>true</CODE> to store the added/deleted user entries in the DB.
     *          <CODE>false</CODE> otherwise.
     */
    public void setUseDB(boolean useDB) {
	this.useDB = useDB;
    }


    boolean v3ConfigFlag = false;

    public void setV3ConfigFlag(boolean v3ConfigFlag) {
        this.v3ConfigFlag = v3ConfigFlag;
    }

    boolean alwaysSyncDiscovery = false;

    public void setAlwaysSyncDiscovery(boolean alwaysSyncDiscovery) {
	this.alwaysSyncDiscovery = alwaysSyncDiscovery;
    }

    public boolean isAlwaysSyncDiscovery() {
	return alwaysSyncDiscovery;
    }

    /**
     * Add a <code>USMUserEntry</code> to the User-based table. 
     * @param sec USM User Entry to add
     * @param address the address used to build the table key
     * @return <code>true</code> if the entry was added successfully else
     *         <code>false</code>
     * @see com.adventnet.snmp.snmp2.usm.USMUserEntry
     */
    public boolean addEntry(SecurityModelEntry sec, String address) {
        // Rejects null and entries lacking a user name or engine ID. The argument must be a
        // USMUserEntry, since it is cast without a type check.
        if(sec == null) { return(false); }
        if(((USMUserEntry)sec).userName == null || ((USMUserEntry)sec).engineID == null) { return(false); }

        
        int i=0;

            boolean performanceLog = USMUtils.isPerformanceLog(SnmpAPI.FATAL);
            boolean debugLog = USMUtils.isDebugLog(SnmpAPI.FATAL);

            long startTime=0;
            if(performanceLog) { startTime = System.currentTimeMillis(); }
    
            if(debugLog) { USMUtils.debugLogging("addEntry1","USMUserTable",SnmpUtils.getString("entering")); }

            USMUserEntry userEntry = (USMUserEntry)sec;

            boolean ret=false;

	// The entry builds its own key from the address. getEntry(key) then checks for an existing
	// entry in whichever store dBaseFlag selects, so with the database on, existence is decided by
	// the database row, not by the Hashtable.
	Object key = sec.getKey(address);
        // In memory mode getEntry(Object) also falls back to the hostless key. So adding "h##u##e"
        // when "##u##e" already exists takes the update branch, yet the new entry is still stored
        // under the host key.
        USMUserEntry oldEntry = (USMUserEntry)getEntry(key);

        if(oldEntry  == null) {
            // A new entry goes into the Hashtable in both modes. With the database active, the
            // return value becomes the result of the INSERT done by the private addEntry.
            userTable.put(key,sec);              
            ret=true;

            if(dBaseFlag && (dbOps != null)) {
                ret=addEntry(userEntry, address);
            }
        }
        else {
            // For an existing key the in-memory entry is replaced. In database mode only the
            // timing and security-level columns are updated; protocols, passwords and keys are
            // left as stored, and modifyEntry is the path that rewrites those.
            userTable.put(key, sec);
            ret=true;

            if(dBaseFlag && (dbOps != null)) {
                        boolean flag = false;

                        long secEntLong=0;
                        int secTim=0;
                        int intTim=0;
                        int secBoot=0;
                        int secLevel = 0;
                        String entrName=null;

                        int engTime = userEntry.getEngineTime();
                        int engineBoots = userEntry.getEngineBoots();
                        long localTime =userEntry.getLocalTime();
                        SnmpEngineEntry eEntry = userEntry.getEngineEntry();
                        secLevel = userEntry.securityLevel;

                        // LATESTRCVDENGTIME is set from engTime, the same as ENGINETIME. The row
                        // is located by its DBKEY, with quotes in the key doubled.
                        String updQuery = "UPDATE "+usmParams.getTableName()+" SET "+
                                usmParams.getColumnName(ENGINETIME)+" = '"+engTime+
                                "', "+usmParams.getColumnName(ENGINEBOOTS)+" = '"+
                                engineBoots+"', "+usmParams.getColumnName(LATESTRCVDENGTIME)+
                                " = '"+engTime+
                                "', "+usmParams.getColumnName(LOCALTIME)+" = '"+
                                localTime+"', "+usmParams.getColumnName(SECURITYLEVEL)+" = '"+secLevel+"' WHERE "+
                                usmParams.getColumnName(DBKEY)+" = '"+escapeQuotes(key)+"'";

                        try {
                            dbOps.updateDB(updQuery);
                            // A failed UPDATE is only logged. ret stays true from the Hashtable
                            // put, so the caller is not told about the database failure.
                            ret=true;
                        }
                        catch(SQLException e) {
                            String errorMessage = new StringBuffer(SnmpUtils.getString("Unable to update entry"))
                                    .append(" : ").append(e.getMessage()).toString();

                            if(debugLog) { USMUtils.debugLogging("addEntry1","USMUserTable",errorMessage); }

                            SnmpAPI.debugPrintHigh(errorMessage);
                        }                            
              }
          }

        if(performanceLog) { USMUtils.performanceLogging("addEntry1","USMUserTable",(System.currentTimeMillis()-startTime)); }
        if(debugLog) { USMUtils.debugLogging("addEntry1","USMUserTable","Returning : "+ret); } 

        return ret;  //Returns the state whether the Entry was added or not.  
    }



    /**
     * Updates the security details and engine times of the row with the
     * given key in the USM table.
     * @return <code>true</code> if the row was updated successfully else
     *         <code>false</code>
     */
    private boolean updateSecurityDetails(byte secLevel, int authProtocol, byte[] authPassword, byte[] authKey,int privProtocol, byte[] privPassword,byte[] privKey,int engineTime,int engineBoots,long latestReceivedTime,long localTime, String userId) {

	// Builds one UPDATE that quotes every value. When a password or key is null or empty, "'" +
	// null appends the text null, so the column receives the string "null", which
	// getEntry(ResultSet) treats as absent.
	boolean returnVal = false;

	try {

       String qurSt;
       // The encrypter is used only when dbOps.isPasswordEncryptionNeeded() is true.
       StringEncrypter enc = new StringEncrypter();

		StringBuffer buf = new StringBuffer();
		buf.append("UPDATE "+usmParams.getTableName()+" SET ");
		
		buf.append(usmParams.getColumnName(SECURITYLEVEL)+" = '"+secLevel);
		
		buf.append("', "+usmParams.getColumnName(AUTHPROTOCOL)+" = '"+authProtocol);
		
		if((authPassword == null) || (authPassword.length == 0))
			buf.append("', "+usmParams.getColumnName(AUTHPASSWORD)+" = '"+null);
		else {
		    // A password is stored as its own text when not encrypted, but as hex of the
		    // ciphertext when encrypted. getEntry(ResultSet) mirrors this by decoding hex before
		    // decrypting.
		    qurSt = new String(authPassword);
	         if(dbOps.isPasswordEncryptionNeeded()){
                byte[] buff = enc.encrypt(authPassword);
                qurSt = getByteString(buff,0,buff.length);
            }
		     // Password text can contain single quotes, so it goes through escapeQuotes. Hex
		     // strings hold only 0-9 and a-f and are appended without escaping.
		     buf.append("', "+usmParams.getColumnName(AUTHPASSWORD)+" = '"+escapeQuotes(qurSt));
		 }
		
		if((authKey == null) || (authKey.length == 0))
			buf.append("', "+usmParams.getColumnName(AUTHKEY)+" = '"+null);
		else {
		    // Keys are binary, so they are always stored as hex, whether or not they are encrypted
		    // first.
		    qurSt = getByteString(authKey,0,authKey.length);
	        if(dbOps.isPasswordEncryptionNeeded()){
                byte[] buff = enc.encrypt(authKey);
                qurSt = getByteString(buff,0,buff.length);
            }
		    buf.append("', "+usmParams.getColumnName(AUTHKEY)+" = '"+qurSt);
		}

		buf.append("', "+usmParams.getColumnName(PRIVPROTOCOL)+" = '"+privProtocol);
		
		if((privPassword == null) || (privPassword.length == 0))
			buf.append("', "+usmParams.getColumnName(PRIVPASSWORD)+" = '"+null);
		else {
		     qurSt = new String(privPassword);
             if(dbOps.isPasswordEncryptionNeeded()){
                byte[] buff = enc.encrypt(privPassword);
                qurSt = getByteString(buff,0,buff.length);
             }
		    buf.append("', "+usmParams.getColumnName(PRIVPASSWORD)+" = '"+escapeQuotes(qurSt));
		}
		
		if((privKey == null) || (privKey.length == 0))
			buf.append("', "+usmParams.getColumnName(PRIVKEY)+" = '"+null);
		else {
		    qurSt = getByteString(privKey,0,privKey.length);
	        if(dbOps.isPasswordEncryptionNeeded()){
                byte[] buff = enc.encrypt(privKey);
                qurSt = getByteString(buff,0,buff.length);
            }
		    buf.append("', "+usmParams.getColumnName(PRIVKEY)+" = '"+qurSt);
		}
		
		// The caller passes the engine time, boots, latest received time and local time, in that
		// order. modifyEntry supplies the engine time for both the engine time and the latest
		// received time.
		buf.append("', "+usmParams.getColumnName(ENGINETIME)+" = '"+engineTime);
		
		buf.append("', "+usmParams.getColumnName(ENGINEBOOTS)+" = '"+engineBoots);
		
		buf.append("', "+usmParams.getColumnName(LATESTRCVDENGTIME)+" = '"+latestReceivedTime);
		
		buf.append("', "+usmParams.getColumnName(LOCALTIME)+" = '"+localTime+"' WHERE ");
		
		// userId is the table key of the row being updated, and it must match DBKEY exactly.
		buf.append(usmParams.getColumnName(DBKEY)+" = '"+escapeQuotes(userId)+"'");
		
		String query = buf.toString();
		
		dbOps.updateDB(query);
		// The result is true only once updateDB returns. Any exception, including one from
		// encryption, leaves it false and is swallowed without logging.
		returnVal = true;

	}

	catch(Exception e) {
      }

	return returnVal;
  }
    
    /**
     * Modify a <code>USMUserEntry</code> in the User-based table.
     * @param userEntr User Entry to modify
     * @return <code>true</code> if the entry was updated successfully else
     *         <code>false</code>
     * @see com.adventnet.snmp.snmp2.usm.USMUserEntry
     */
    public synchronized boolean modifyEntry(SecurityModelEntry userEntr) {
        // Rejects null and anything that is not a USMUserEntry; instanceof alone would reject null
        // too.
        if(userEntr == null) { return false; }

        if(!(userEntr instanceof USMUserEntry)) { return(false); }
            boolean performanceLog = USMUtils.isPerformanceLog(SnmpAPI.FATAL);
            boolean debugLog = USMUtils.isDebugLog(SnmpAPI.FATAL);

            long startTime=0;
            if(performanceLog) { startTime = System.currentTimeMillis(); }
    
            if(debugLog) { USMUtils.debugLogging("modifyEntry","USMUserTable",SnmpUtils.getString("entering.")); }

            boolean ret = false;
            
            USMUserEntry userEntry= (USMUserEntry)userEntr;
	    	String key = null;
            int updated=0;
            
			// The key is built with a null address rather than the address used when the entry was
			// added, so the row or slot changed is the one that key names.
			key = (String)userEntry.getKey(null);

	    // In database mode only the database row is rewritten and the Hashtable is left untouched.
	    // If dbOps is null, nothing is written and false is returned.
	    if(dBaseFlag) {
                if(dbOps != null) {
                        SnmpEngineEntry eEntry = userEntry.getEngineEntry();

                    boolean flag = false;

                    long secEntLong=0;
                    int secTim=0;
                    int intTim=0;
                    int secBoot=0;

                    int engTime = userEntry.getEngineTime();
                    int engineBoots= userEntry.getEngineBoots();
                    long localTime = userEntry.getLocalTime();

                    // The entry's engine time is passed twice, as the engine time and as the
                    // latest received time, matching how addEntry fills both columns.
                    ret = updateSecurityDetails(userEntry.securityLevel, userEntry.authProtocol,userEntry.getAuthPassword(),userEntry.authKey,userEntry.privProtocol, userEntry.getPrivPassword(),userEntry.privKey, engTime, engineBoots,engTime, localTime,key);
		}
	    }
		else{
             // In memory mode the put inserts or replaces, so the result is always true, even if
             // no entry existed under this key.
             userTable.put(key,userEntry);
		     ret = true;
		    }

        if(performanceLog) { USMUtils.performanceLogging("modifyEntry","USMUserTable",(System.currentTimeMillis()-startTime)); }
        if(debugLog) { USMUtils.debugLogging("modifyEntry","USMUserTable","Returning : "+ret); } 

        return ret;
    }
    
    /**
     * Returns the <code>USMUserEntry</code> from the User-based table given
     * a table key.
     * @param key                   a key used to retrieve the table entry. 
     * @return <code>USMUserEntry</code> 
     */
    public SecurityModelEntry getEntry (Object key) {
        // A null key returns null before any logging or lookup.
        if(key == null) { return(null); }

            boolean performanceLog = USMUtils.isPerformanceLog(SnmpAPI.FATAL);
            boolean debugLog = USMUtils.isDebugLog(SnmpAPI.FATAL);

            long startTime=0;
            if(performanceLog) { startTime = System.currentTimeMillis(); }
    
            if(debugLog) { USMUtils.debugLogging("getEntry1","USMUserTable","key : "+key); }

            USMUserEntry userEntry= null;

        if(!dBaseFlag) {
            userEntry = (USMUserEntry)userTable.get(key);
            // A key host##name##engineID also finds the user added without a host.
            if(userEntry == null && key instanceof String && ((String)key).indexOf("##") > 0) {
                // The substring starts at the first "##", keeping the separator. For example,
                // "h##u##e" has indexOf 1 and becomes "##u##e", the key of a user added with an
                // empty address. Keys already beginning with "##" have indexOf 0 and skip this
                // retry.
                userEntry = (USMUserEntry)userTable.get(((String)key).substring(((String)key).indexOf("##")));
            }
        }
        else {
            ResultSet rs = null;
				
            try {
		    String query = null;
	               
		    if(dbOps != null) {
			// The database path matches DBKEY exactly and has no hostless fallback like the memory
			// path above.
			query = "SELECT * FROM "+usmParams.getTableName()+" WHERE "+
	    			usmParams.getColumnName(DBKEY)+" = '"+escapeQuotes(key)+"'";
           		rs = dbOps.queryDB(query);

		    }   
			// Only the first matching row is turned into an entry; a row that getEntry cannot read
			// gives null.
			if(rs != null && rs.next()) {
			    userEntry = getEntry(rs);
			}
            }
		
	    catch(SQLException ex) {
                // An SQL failure returns null at once, skipping the timing and exit logging.
                String errorMessage = SnmpUtils.getString("Unable to get entry : ")+ " " +ex.getMessage()+" Returning null.";
                if(debugLog) { USMUtils.debugLogging("getEntry1","USMUserTable",errorMessage); }
                SnmpAPI.debugPrintHigh(errorMessage);
    		return (null);
	    }   
        }
        
        if(performanceLog) { USMUtils.performanceLogging("getEntry1","USMUserTable",(System.currentTimeMillis()-startTime)); }
        if(debugLog) { USMUtils.debugLogging("getEntry1","USMUserTable",""); } 
        
        return(userEntry);
    }
    
    /**
     * Returns a <code>USMUserEntry</code> from the User-based table
     * given a user's name and engineID.
     * @param userName USM param that identifies a
     *                 user of a remote SNMP engine.
     * @param engineID USM param that identifies an SNMP engine.
     * @param address the address used to build the table key
     * @return USM user entry associated with the user name and engineID
     * @see com.adventnet.snmp.snmp2.usm.USMUserEntry
     */
    public USMUserEntry getEntry (byte[] userName, byte[] engineID,String address) {
        // Null name or engine ID returns null. The key comes from the static USMUserEntry.getKey,
        // and the memory lookup is exact, without the "##" fallback that getEntry(Object) applies.
        if(userName == null || engineID == null) { return(null); }

            boolean performanceLog = USMUtils.isPerformanceLog(SnmpAPI.FATAL);
            boolean debugLog = USMUtils.isDebugLog(SnmpAPI.FATAL);

            long startTime=0;
            if(performanceLog) { startTime = System.currentTimeMillis(); }

            if(debugLog) { USMUtils.debugLogging("getEntry2","USMUserTable",""); }

	// This key must match the one addEntry built from the same address, or the lookup misses.
	Object key = USMUserEntry.getKey(userName, engineID,address);
        USMUserEntry userEntry= null;

        if(!dBaseFlag) {
            userEntry = (USMUserEntry)userTable.get(key);	
        }
        else {
            ResultSet rs=null;
    
            try {
		        String query = null;
                if(dbOps != null) {
			query = "SELECT * FROM "+usmParams.getTableName()+" WHERE "+
	    			usmParams.getColumnName(DBKEY)+" = '"+escapeQuotes(key)+"'";
		    
			rs = dbOps.queryDB(query);
                }
                
                if(rs.next()) {
                    userEntry = getEntry(rs);
                }
            }
    
            catch(SQLException ex) {
                String errorMessage = SnmpUtils.getString("Unable to get entry : ")+ " " +ex.getMessage()+" Returning null.";
                if(debugLog) { USMUtils.debugLogging("getEntry2","USMUserTable",errorMessage); }
                SnmpAPI.debugPrintHigh(errorMessage);

				return (null);
        	    }
        }

        if(performanceLog) { USMUtils.performanceLogging("getEntry2","USMUserTable",(System.currentTimeMillis()-startTime)); }
        if(debugLog) { USMUtils.debugLogging("getEntry2","USMUserTable",""); }

        return(userEntry);
    }
    
    /**
     * Removes an <code>USMUserEntry</code>  from the User-based table. 
     * @param userName USM param that is associated with an entry
     * @param engineID engineID USM param that identifies an SNMP engine
     * @param address the address used to build the table key
     * @return <code>true</code> if the entry was removed else <code>false</code>
     */
    public boolean removeEntry (byte[] userName, byte[] engineID,String address) {
            // Null name or engine ID leaves ret false, with nothing removed.
            boolean performanceLog = USMUtils.isPerformanceLog(SnmpAPI.FATAL);
            boolean debugLog = USMUtils.isDebugLog(SnmpAPI.FATAL);

            long startTime=0;
            if(performanceLog) { startTime = System.currentTimeMillis(); }

            if(debugLog) { USMUtils.debugLogging("removeEntry1","USMUserTable",""); }

            boolean ret = false;
            
        if(userName != null && engineID != null) {
        
	Object key = USMUserEntry.getKey(userName, engineID,address);
        // In memory mode getEntry may find the hostless twin under "##..." while remove below uses
        // this exact key, so ret reports whether an entry was stored under exactly this key.
        USMUserEntry userEntry = (USMUserEntry)getEntry(key);

        if(userEntry != null){
            Object removed = userTable.remove(key);
            ret = (removed != null);

	    
            // The database delete runs when dBaseFlag is set, or when useDB is set and dbOps is
            // present.
            if( dBaseFlag || (useDB && dbOps != null))  {
                try {
                        boolean flag  = false;
    
                        String queryStr = "DELETE FROM "+usmParams.getTableName()+" WHERE "+
                                usmParams.getColumnName(DBKEY)+" = '"+escapeQuotes(key)+"'";
                                       
                        dbOps.updateDB(queryStr);
    
    
                    // After the user row is deleted, the engine table row found by the engine's
                    // hash key has both its engine time and boots reset to 0, the single engTime
                    // value used for both.
                    int engTime = 0;
                    SnmpEngineEntry eEntry = userEntry.getEngineEntry();
                    if(eEntry != null) {
                        Object hashKey = eEntry.getHashKey();
                        String engUpdQuery = "UPDATE "+engParams.getTableName()+" SET "+
                                engParams.getColumnName("ENGINETIME")+" = '"+engTime+
                                "', "+engParams.getColumnName("ENGINEBOOTS")+" = '"+
                                engTime+"'WHERE "+engParams.getColumnName("DBKEY")+" = '"+escapeQuotes(hashKey)+"'";


                       dbOps.updateDB(engUpdQuery);
                       // In this branch ret is overwritten: true after both statements succeed,
                       // and false when the entry has no engine entry, even though its user row
                       // was already deleted.
                       ret = true;
                    }
                    else { ret = false; }
                }
    
                 catch(SQLException e) {
                    // Any SQL failure makes the result false, though the Hashtable removal above
                    // has already happened.
                    ret = false;
                    String errorMessage = SnmpUtils.getString("Unable to remove the entry : ")+" "+e.getMessage();

                    if(debugLog) { USMUtils.debugLogging("removeEntry1","USMUserTable",errorMessage); }

                    SnmpAPI.debugPrintHigh(errorMessage);
                }
            }
        }
        }

        if(performanceLog) { USMUtils.performanceLogging("removeEntry1","USMUserTable",(System.currentTimeMillis()-startTime)); }
        if(debugLog) { USMUtils.debugLogging("removeEntry1","USMUserTable","Returning : "+ret); }

        return(ret);
    }
    
    /**
     * Removes an <code>USMUserEntry</code>  from the User-based table. 
     * @param secModelEnt the <code>USMUserEntry</code> to remove
     * @return <code>true</code> if the entry was removed else <code>false</code>
     */
    public boolean removeEntry (SecurityModelEntry secModelEnt) {
	// A null argument also fails this instanceof test, so it returns false here.
	if( !(secModelEnt instanceof USMUserEntry) ) { return false; }

	USMUserEntry userEntry =(USMUserEntry)secModelEnt;

        // Both engine ID and user name are needed, since the key is built from them.
        if(userEntry == null || userEntry.engineID == null || userEntry.userName == null) { return false; }

            int i=0;

            boolean performanceLog = USMUtils.isPerformanceLog(SnmpAPI.FATAL);
            boolean debugLog = USMUtils.isDebugLog(SnmpAPI.FATAL);

        
            long startTime=0;
            if(performanceLog) { startTime = System.currentTimeMillis(); }

            if(debugLog) { USMUtils.debugLogging("removeEntry2","USMUserTable",""); }

            boolean ret = false;

	    // The key uses a null address, like modifyEntry, so it finds the slot that key names.
	    Object key = userEntry.getKey(null);
          
            // The memory removal happens first, and ret reflects only it until a database branch
            // overwrites it.
            Object removed = userTable.remove(key);
            ret = (removed != null);
	        
            if(dBaseFlag || (useDB && dbOps != null))  {
		String queryStr = null;
                try {
                        boolean flag  = false;

			queryStr = "DELETE FROM "+usmParams.getTableName()+" WHERE "+
                                usmParams.getColumnName(DBKEY)+" = '"+escapeQuotes(key)+"'";
                    
                        dbOps.updateDB(queryStr);
    
    
                    SnmpEngineEntry eEntry = userEntry.getEngineEntry();

                    int engTime = 0;
                    if(eEntry != null) {
                        Object hashKey = eEntry.getHashKey();
                        String engUpdQuery = "UPDATE "+engParams.getTableName()+" SET "+
                                engParams.getColumnName("ENGINETIME")+" = '"+engTime+ 
                                "', "+engParams.getColumnName("ENGINEBOOTS")+" = '"+
                                engTime+"'WHERE "+engParams.getColumnName(usmParams.getColumnName(DBKEY))+" = '"+escapeQuotes(hashKey)+"'";


                        dbOps.updateDB(engUpdQuery);
		
			// Success here means the user row was deleted and the engine row reset; without an
			// engine entry the result is false.
			ret = true;

                    	if(debugLog) { USMUtils.debugLogging("removeEntry2","USMUserTable","Returning true. "); }

                    }
                    else { ret = false; }
                }
    
                 catch(SQLException e) {
                    ret = false;
                    String errorMessage = SnmpUtils.getString("Unable to remove the entry : ")+" "+e.getMessage()+" Returning false.";

                   if(debugLog) { USMUtils.debugLogging("removeEntry2","USMUserTable",errorMessage); }

		   // Failures here go through logErrorMessage rather than debugPrintHigh as in the other
		   // remove method.
		   USMUtils.logErrorMessage(errorMessage);
 
                }
            }
	    if(!ret && debugLog) { USMUtils.debugLogging("removeEntry2","USMUserTable","Returning false."); }

        if(performanceLog) { USMUtils.performanceLogging("removeEntry2","USMUserTable",(System.currentTimeMillis()-startTime)); }
        if(debugLog) { USMUtils.debugLogging("removeEntry2","USMUserTable","Returning true."); }

        return(ret);
    }

    /**
     * Sets the given engine entry on all the user entries having the same
     * engine ID. The database is also updated if the flag is set.
     */
    void updateEngineEntries(SnmpEngineEntry engineEntry) {
        // Walks only the Hashtable. Engine IDs are compared as Strings built from their bytes with
        // the platform charset, and each matching user gets this same SnmpEngineEntry object.
        Enumeration enumer = userTable.elements();
        USMUserEntry uEntry;

        while(enumer.hasMoreElements()) {
            uEntry = (USMUserEntry)enumer.nextElement();
                String engID;
                engID = new String(uEntry.engineID);
            if(engID.compareTo(new String(engineEntry.getEngineID())) == 0) {
                uEntry.engineEntry = engineEntry;
                if(dBaseFlag) {
                    // The engine row update runs once for every matching user, so N users sharing
                    // one engine issue N identical UPDATEs.
                    if(dbOps != null) { updateEngineEntry(engineEntry); }
                }
            }
        }
    }

    
    /**
     * Serializes the <code>USMUserEntry</code>s contained in this
     * <code>USMUserTable</code>.
     */
    public void serialize() {
            // Writes the whole Hashtable to UserEntry.ser in the current working directory,
            // replacing any earlier file. Every key and entry must be Serializable.
            boolean performanceLog = USMUtils.isPerformanceLog(SnmpAPI.FATAL);
            boolean debugLog = USMUtils.isDebugLog(SnmpAPI.FATAL);

            long startTime=0;
            if(performanceLog) { startTime = System.currentTimeMillis(); }

            if(debugLog) { USMUtils.debugLogging("serialize()","USMUserTable",SnmpUtils.getString("file")+serUserFileName); }

        FileOutputStream ostream = null;
        ObjectOutputStream p = null;
        try {
            ostream = new FileOutputStream(serUserFileName);
            p = new ObjectOutputStream(ostream);
    
            p.writeObject(userTable);
            p.flush();
            // Closing the ObjectOutputStream also closes the FileOutputStream under it.
            p.close();
        }
        catch (IOException e) { 
            // IOExceptions are logged through debugPrintHigh; any other exception below is logged
            // only when debug logging is on.
            String errorMessage = SnmpUtils.getString("Exception occurred during serialization");
            if(debugLog) { USMUtils.debugLogging("serialize()","USMUserTable",errorMessage); }
            SnmpAPI.debugPrintHigh(errorMessage);
	}
	catch (Exception e) { if(debugLog) { USMUtils.debugLogging("serialize()","USMUserTable",e.toString()); } }

        if(performanceLog) { USMUtils.performanceLogging("serialize()","USMUserTable",(System.currentTimeMillis()-startTime)); }
        if(debugLog) { USMUtils.debugLogging("serialize()","USMUserTable",""); }

     }
    
    /**
     * Deserializes <code>USMUserEntry</code> contained in an
     * implementation defined form.
     */
    public void deSerialize() {
            // Replaces userTable with the Hashtable read from UserEntry.ser. The entries it held
            // before are dropped, not merged.
            boolean performanceLog = USMUtils.isPerformanceLog(SnmpAPI.FATAL);
            boolean debugLog = USMUtils.isDebugLog(SnmpAPI.FATAL);

            long startTime=0;
            if(performanceLog) { startTime = System.currentTimeMillis(); }

            if(debugLog) { USMUtils.debugLogging("deSerialize()","USMUserTable","file"+serUserFileName); }

        FileInputStream istream = null;
        ObjectInputStream ois = null;
    
        try {
            istream = new FileInputStream(serUserFileName);
            ois = new ObjectInputStream(istream);
            // The field is assigned only after readObject returns, so a missing or unreadable file
            // leaves the current table unchanged.
            userTable = (Hashtable) ois.readObject();

            ois.close();
        }

        catch(FileNotFoundException e) { 
            String errorMessage = SnmpUtils.getString("There is no serialized object");

            if(debugLog) { USMUtils.debugLogging("deSerialize()","USMUserTable",errorMessage); }

            SnmpAPI.debugPrintHigh(errorMessage);
	}
        
        catch(Exception e) {
            String errorMessage = SnmpUtils.getString("Exception occurred during deserialization");

            if(debugLog) { USMUtils.debugLogging("deSerialize()","USMUserTable",errorMessage); }

            SnmpAPI.debugPrintHigh(errorMessage);
        }
        finally {
            // The file stream is closed here on every path, so it is released even when reading
            // fails.
            if(istream != null) {
                try { istream.close(); } catch(IOException e) {}
            }
        }

        if(performanceLog) { USMUtils.performanceLogging("deSerialize()","USMUserTable",(System.currentTimeMillis()-startTime)); }
        if(debugLog) { USMUtils.debugLogging("deSerialize()","USMUserTable",""); }

    }
    
    /**
     * Serializes the <code>USMUserEntry</code>s contained in this
     * <code>USMUserTable</code> to a given objectOutputStream.
     * @param oStream an ObjectOutputstream to which Users has to be 
     * serialized.
     */
    public void serialize(ObjectOutputStream oStream) {
        // Writes only the Hashtable; the caller owns the stream, which is neither flushed nor
        // closed here.
        try {
            oStream.writeObject(userTable);
        }
        catch (IOException e) { 
            String errorMessage = SnmpUtils.getString("Exception occurred during serialization");
            if(USMUtils.isDebugLog(SnmpAPI.CRITICAL)) { USMUtils.debugLogging("serialize1","USMUserTable",errorMessage); }

            SnmpAPI.debugPrintHigh(errorMessage);
	}
     }
    
    /**
     * Deserializes <code>USMUserEntry</code> of this USMUserTable
     * from a given objectInputStream.
     * @param oStream an ObjectInputstream from which Users has to be 
     * deserialized.
     */
    public void deSerialize(ObjectInputStream oStream) {
        try {
            // As with the file version, the old table stays in place unless readObject succeeds;
            // any failure is logged and not rethrown.
            userTable =(Hashtable)oStream.readObject();
        }
        
        catch(Exception e) {
            String errorMessage = SnmpUtils.getString("Exception occurred during deserialization");

            if(USMUtils.isDebugLog(SnmpAPI.CRITICAL)) { USMUtils.debugLogging("deSerialize1","USMUserTable",errorMessage); }

            SnmpAPI.debugPrintHigh(errorMessage);
        }
    }

    /**
     * Each value is quoted and has its quotes doubled, then the trailing comma is cut. For
     * example, {"a","b'c"} becomes VALUES('a','b''c'). A null element becomes the text null
     * through String.valueOf.
     */
    private void insertValues(String[] strArray) throws SQLException{
        int l = strArray.length;
        String temp="";
        for(int i =0 ; i< l; ++i)
            temp+="'"+escapeQuotes(strArray[i])+"',";

        temp=temp.substring(0, temp.length()-1);
        String squr="INSERT INTO "+usmParams.getTableName()+" VALUES("+temp+")";

        dbOps.updateDB(squr);
    }

    /**
     * Gets the <code>USMUserEntry</code> from the current row of the result
     * of a SQL SELECT query. Returns <code>null</code> if the row has no
     * user name or its values cannot be read.
     */

    private USMUserEntry getEntry(ResultSet rs) throws SQLException {
        // Reads every column by name, treating SQL NULL and the strings "null" and "NULL" as
        // absent. Values read before the try block may throw out of this method; from the try
        // onward, any failure returns null.
        USMUserEntry userTableEntry =null;
        SnmpEngineEntry snmpEngineEntry=null;

        byte[] enginID =null;
        String nullValue =null;
	    String enableAdd="T";

	    // A stored engine name yields a name-based engine entry; otherwise one is built from the
	    // host and port columns when both are present.
	    String snmpEngName = rs.getString(usmParams.getColumnName(ENGINENAME));
	    
	    if( (snmpEngName == null) || (snmpEngName.equals("null"))
		    ||(snmpEngName.equals("NULL")) ) {
		
	        String hName = rs.getString(usmParams.getColumnName(HOST));
				
			int pos= hName.indexOf("#");

			// the host column holds the enableAdd flag and the host as "flag#host"
			if(pos != -1) {
				// For "F#host" enableAdd becomes "F" and the host "host". A value without '#'
				// keeps the default "T".
				enableAdd = hName.substring(0,pos);
				hName = hName.substring(pos+1);
			}

		    String portStr = rs.getString(usmParams.getColumnName(PORT));
			    	    
	            // An engine entry is created only when both host and port hold real values;
	            // otherwise the user entry gets none.
	            if( (hName != null) && (!hName.equals("null"))
	                           && (!hName.equals("NULL")) ) {

	    	        if( (portStr != null) && (!portStr.equals("null"))
			               && (!portStr.equals("NULL")) ) {
		                // A non-numeric port throws NumberFormatException out of this method,
		                // because this step lies before the try block.
		                int portNumber = Integer.parseInt(portStr);
	                	snmpEngineEntry = new SnmpEngineEntry(hName,portNumber);
			    }
	            }
		} 
	
	    else {
            snmpEngineEntry = new SnmpEngineEntry(snmpEngName);
	    }


	    // Absent timing values default to 0, so an entry restored from such a row starts with zero
	    // engine time, local time, boots and latest received time.
	    String  engTimeStr = rs.getString(usmParams.getColumnName(ENGINETIME));

	    int secTim =0;
	    if( (engTimeStr != null) && (!engTimeStr.equals("null"))
	                 && (!engTimeStr.equals("NULL")) )
		    	secTim = Integer.parseInt(engTimeStr);

	    String localTimeStr = rs.getString(usmParams.getColumnName(LOCALTIME));
	    
	    long each = 0;
	    if( (localTimeStr != null) && (!localTimeStr.equals("null"))
	                 && (!localTimeStr.equals("NULL")) ) {
	    	each = Long.parseLong(localTimeStr);
	    }

	    String engBootStr = rs.getString(usmParams.getColumnName(ENGINEBOOTS));

	    int engBoot = 0;
	    if( (engBootStr != null) && (!engBootStr.equals("null"))
	                 && (!engBootStr.equals("NULL")) )
	    		engBoot = Integer.parseInt(engBootStr);
	    
	    String rcvdTimeStr = rs.getString(usmParams.getColumnName(LATESTRCVDENGTIME));

	    int rcvdTime = 0;
	    if( (rcvdTimeStr != null) && (!rcvdTimeStr.equals("null"))
	                 && (!rcvdTimeStr.equals("NULL")) ){
	    		rcvdTime = Integer.parseInt(rcvdTimeStr);
	    }

        // From here on, any exception makes the method return null, so callers skip the row.
        try {

	        String engIDStr= rs.getString(usmParams.getColumnName(ENGINEID));
	    
        	    // The engine ID is stored as hex. An odd-length or non-hex value decodes to an
        	    // empty array through getBytes, just like an absent one.
        	    if( (engIDStr != null) && (!engIDStr.equals("null"))
	                       && (!engIDStr.equals("NULL")) )
				enginID = getBytes(engIDStr);
		    else
	        	enginID = new byte[0];

            String userNameStr = rs.getString(usmParams.getColumnName(USERNAME));

            // A row without a user name produces no entry.
            if(userNameStr == null || userNameStr.equals("null") || userNameStr.equals("NULL"))
                return null;

	        // The user name is turned back into bytes with the platform charset, mirroring how
	        // addEntry wrote it.
	        userTableEntry = new USMUserEntry(userNameStr.getBytes(), enginID);
	
		    if(enableAdd.equals("F"))
		    	userTableEntry.enableAdd = false;
		    else
		    	userTableEntry.enableAdd = true;
    
	        userTableEntry.setEngineTime(secTim);
	        userTableEntry.setLocalTime(each);
	        userTableEntry.setEngineBoots(engBoot);

	        // The engine entry receives the same times, boots and engine ID as the user entry,
	        // plus the latest received time, which the user entry does not store.
	        if(snmpEngineEntry != null) {
			    snmpEngineEntry.setEngineTime(secTim);
			    snmpEngineEntry.setLocalTime(each);
			    snmpEngineEntry.setEngineBoots(engBoot);
			    snmpEngineEntry.setLatestReceived(rcvdTime);
			    snmpEngineEntry.setEngineID(enginID);
	        }

		    userTableEntry.setEngineEntry(snmpEngineEntry);

    		// A missing security level falls back to NO_AUTH_NO_PRIV, a missing auth protocol to
    		// NO_AUTH, and a missing privacy protocol to NO_PRIV.
    		String secLevelStr = rs.getString(usmParams.getColumnName(SECURITYLEVEL));
	    	if( (secLevelStr != null) && (!secLevelStr.equals("null"))
	    	         	&& (!secLevelStr.equals("NULL")) )
		    	userTableEntry.setSecurityLevel(Byte.parseByte(secLevelStr));
		    else
		    	userTableEntry.setSecurityLevel(Snmp3Message.NO_AUTH_NO_PRIV);

	        String secNameStr = rs.getString(usmParams.getColumnName(SECURITYNAME));

        	if( (secNameStr != null) && (!secNameStr.equals("null"))
	                       && (!secNameStr.equals("NULL")) )
		    	userTableEntry.setSecurityName(secNameStr.getBytes());
		    else
		    	userTableEntry.setSecurityName(new byte[0]);

            String authProtStr = rs.getString(usmParams.getColumnName(AUTHPROTOCOL));
	        if( (authProtStr != null) && (!authProtStr.equals("null"))
	                       && (!authProtStr.equals("NULL")) )
	            userTableEntry.setAuthProtocol(Integer.parseInt(authProtStr));
            else
                userTableEntry.setAuthProtocol(USMUserEntry.NO_AUTH);

	        StringEncrypter dec = new StringEncrypter();
    
	        String authPasStr = rs.getString(usmParams.getColumnName(AUTHPASSWORD));
		
        	// For passwords and keys an empty string also counts as absent, because addEntry
        	// writes "" for empty ones.
        	if( (authPasStr == null) || (authPasStr.equals("null"))
	            		  || (authPasStr.equals("NULL"))
			    	    || (authPasStr.equals("")) ) 
				userTableEntry.setAuthPassword(new byte[0]);
        	else {
	    		// Without encryption the password is the column's text as bytes; with it, the text
	    		// is hex-decoded and then decrypted.
	    		byte[] authBytes = authPasStr.getBytes();
                if(dbOps.isPasswordEncryptionNeeded()){
                    authBytes = dec.decrypt(getBytes(authPasStr));
                }
	    		userTableEntry.setAuthPassword(authBytes);
        	}
   
	        String authKeyStr = rs.getString(usmParams.getColumnName(AUTHKEY));

        	if( (authKeyStr == null) || (authKeyStr.equals("null"))
	            		  || (authKeyStr.equals("NULL"))
			    	    || (authKeyStr.equals("")) )
				userTableEntry.setAuthKey(new byte[0]);
        	else {
	    		// Keys are hex either way. When encryption is on, this first decode is replaced by
	    		// the decrypted bytes.
	    		byte[] authBytes = getBytes(authKeyStr);
                if(dbOps.isPasswordEncryptionNeeded()){
                    authBytes = dec.decrypt(getBytes(authKeyStr));
                }
	    		userTableEntry.setAuthKey(authBytes);
        	}

	        String privProtStr = rs.getString(usmParams.getColumnName(PRIVPROTOCOL));
	        if( (privProtStr != null) && (!privProtStr.equals("null"))
	                        && (!privProtStr.equals("NULL")) )
	            userTableEntry.setPrivProtocol(Integer.parseInt(privProtStr));
	        else
	            userTableEntry.setPrivProtocol(USMUserEntry.NO_PRIV);

	        String privPasStr = rs.getString(usmParams.getColumnName(PRIVPASSWORD));
		
	       	if( (privPasStr == null) || (privPasStr.equals("null"))
		            		  || (privPasStr.equals("NULL"))
			    	    || (privPasStr.equals("")) )
	    		userTableEntry.setPrivPassword(new byte[0]);
        	else {
	    		byte[] privBytes = privPasStr.getBytes();
				if(dbOps.isPasswordEncryptionNeeded()){
                    privBytes = dec.decrypt(getBytes(privPasStr));
                }
                userTableEntry.setPrivPassword(privBytes);
        	}
 
	        String privKeyStr = rs.getString(usmParams.getColumnName(PRIVKEY));
	
    	   if( (privKeyStr == null) || (privKeyStr.equals("null"))
	            		  || (privKeyStr.equals("NULL"))
            		    || (privKeyStr.equals("")) )
            	userTableEntry.setPrivKey(new byte[0]);
            else {
	    		byte[] privBytes = getBytes(privKeyStr);
                if(dbOps.isPasswordEncryptionNeeded()){
                   privBytes = dec.decrypt(getBytes(privKeyStr));
                }
                userTableEntry.setPrivKey(privBytes);
            }
        }
         catch(Exception e) {
            return null;

        }

	    return userTableEntry;
    }
    
    /**
     * Inserts the given <code>USMUserEntry</code> as a new row in the
     * USM table.
     * @param userTableEntry a USMUserEntry which has to be added.
     */

    private boolean addEntry(USMUserEntry userTableEntry, String address)
    {
       // One slot for each column constant, 0 through 17. Every slot is filled before insertValues
       // runs.
       String[] strArray=new String[18];

       try {
		// The enableAdd flag is packed in front of the host as "T#host" or "F#host", which
		// getEntry(ResultSet) splits back apart.
		String enableAdd = userTableEntry.enableAdd ? "T" : "F";

	        String snmpEngName = null;
       		SnmpEngineEntry snmpEngineEntry = userTableEntry.getEngineEntry();

		// The key depends on the address passed in, so the same entry added with another address
		// gets another row key.
		String primDBKey=(String)userTableEntry.getKey(address);
		strArray[DBKEY]= primDBKey;
		
		byte[] enginIDBytes =null;
	           
	   	// Without an engine entry the host, port and name are stored as the text "null", so
	   	// reading the row back creates no engine entry. The engine ID then comes from the user
	   	// entry.
	   	if(snmpEngineEntry == null) {
			 strArray[HOST] = "null";
			 strArray[PORT] = "null";
			 strArray[ENGINENAME] = "null";
	    		 enginIDBytes = userTableEntry.getEngineID();
         	} 
		else{
			 strArray[HOST] = enableAdd+"#"+snmpEngineEntry.getRemoteHost();
                         strArray[PORT] = (new Integer(snmpEngineEntry.getRemotePort())).toString();
                         strArray[ENGINENAME] = snmpEngineEntry.getEngineName();
			 // With an engine entry, the engine's own ID is stored rather than the user entry's.
			 enginIDBytes = snmpEngineEntry.getEngineID();
		}

            // A missing engine ID is written as "null", which decodes to an empty array when read
            // back.
            if (enginIDBytes != null)
                strArray[ENGINEID] = getByteString(enginIDBytes,0,enginIDBytes.length);
            else
	            strArray[ENGINEID] = "null";

	        // The user name and security name are stored as platform-charset text; quote escaping
	        // is left to insertValues.
	        strArray[USERNAME] = new String(userTableEntry.getUserName());
            strArray[SECURITYLEVEL] = (new Byte(userTableEntry.getSecurityLevel())).toString();
            strArray[SECURITYNAME] = new String(userTableEntry.getSecurityName());
            strArray[AUTHPROTOCOL] = (new Integer(userTableEntry.getAuthProtocol())).toString();
    
	        StringEncrypter enc  = new StringEncrypter();

	        String authPass = null;
            byte[] encBuf = null;
	
	    // An empty or null password is stored as "", which the read path maps back to an empty
	    // array.
	    if(userTableEntry.getAuthPassword() != null && userTableEntry.getAuthPassword().length > 0) {

                authPass = new String(userTableEntry.getAuthPassword());
			    if(dbOps.isPasswordEncryptionNeeded()){
                    byte[] buff = enc.encrypt(userTableEntry.getAuthPassword());
                    authPass = getByteString(buff,0,buff.length);
                }
		strArray[AUTHPASSWORD] = authPass;
	    }
	    else
		strArray[AUTHPASSWORD] = "";

            if(userTableEntry.getAuthKey() != null && userTableEntry.getAuthKey().length > 0){
                authPass = null;
				encBuf =userTableEntry.getAuthKey();
                if(dbOps.isPasswordEncryptionNeeded()){
                    encBuf = enc.encrypt(userTableEntry.getAuthKey());
                }
		// Keys, encrypted or not, are written as hex.
		strArray[AUTHKEY] = getByteString(encBuf,0,encBuf.length);
	    } else
		strArray[AUTHKEY] = "";

	    strArray[PRIVPROTOCOL] = (new Integer(userTableEntry.getPrivProtocol())).toString();
      	    if(userTableEntry.getPrivPassword() != null && userTableEntry.getPrivPassword().length > 0 ) 
            {
		authPass = new String(userTableEntry.getPrivPassword());
                if(dbOps.isPasswordEncryptionNeeded()){
                    byte[] buff = enc.encrypt(userTableEntry.getPrivPassword());
                    authPass = getByteString(buff,0,buff.length);
                }
		strArray[PRIVPASSWORD] = authPass;
            }
            else
		strArray[PRIVPASSWORD] = "";

	    if(userTableEntry.getPrivKey() != null && userTableEntry.getPrivKey().length > 0 ) {
                authPass = null;
	        encBuf = userTableEntry.getPrivKey();
                if(dbOps.isPasswordEncryptionNeeded()){
                    encBuf = enc.encrypt(userTableEntry.getPrivKey());
                }
		strArray[PRIVKEY] = getByteString(encBuf,0,encBuf.length);
	    } else
		strArray[PRIVKEY] = "";

	    boolean flag=false;

	    int engineTime = 0;
	    int engineBoots = 0;
	    int refresh = 0;
	    long localTime = 0;
	

	    engineTime = userTableEntry.getEngineTime();
	    engineBoots = userTableEntry.getEngineBoots();
	    localTime = userTableEntry.getLocalTime();

	    // The latest received engine time column gets the current engine time, matching the UPDATE
	    // paths.
	    refresh = engineTime;


	    strArray[ENGINETIME]= (new Integer(engineTime)).toString();
            strArray[ENGINEBOOTS] = (new Integer(engineBoots)).toString();
        	strArray[LATESTRCVDENGTIME] = (new Integer(refresh)).toString();
            strArray[LOCALTIME] = (new Long(localTime)).toString();

            insertValues(strArray);
        
        }
        catch (Exception e) {
        	// Any failure, including from encryption or the INSERT, is logged and turns into false
        	// without being rethrown.
        	String errorMessage = SnmpUtils.getString("Unable to insert entries : ")+" "+e.getMessage();
			if(USMUtils.isDebugLog(SnmpAPI.FATAL)) { USMUtils.debugLogging("addEntry2","USMUserTable",errorMessage); }

			USMUtils.logErrorMessage(errorMessage);

                        return false;
        }
        return true;

    }


    /**
     * Updates the row of the given SnmpEngineEntry in the engine table
     * of the DB.
     */
    private void updateEngineEntry(SnmpEngineEntry snmpEngineEntry) {
        // Rewrites the engine table row whose ENGINEID equals the hex of this engine's ID, setting
        // its host, port, name, ID, time and boots. A null ID becomes "", so only rows with an
        // empty ID would match.
        try {
                String portStr=null;

                byte[] enginIDBytes = snmpEngineEntry.getEngineID();
                String enginIDStr = "";
                if(enginIDBytes != null)
                    enginIDStr = getByteString(enginIDBytes, 0, enginIDBytes.length);

                portStr = ""+snmpEngineEntry.getRemotePort();

                int engineTime = snmpEngineEntry.getEngineTime();
                String engTimeStr = ""+engineTime;

                int engineBoots = snmpEngineEntry.getEngineBoots();
                String engBootStr = ""+engineBoots;

        // Host and engine name can contain quotes, so they are escaped. The numbers and hex
        // strings are not.
        String query = "UPDATE "+engParams.getTableName()+" SET "+engParams.getColumnName("HOST")+" = '"+
                escapeQuotes(snmpEngineEntry.getRemoteHost())+"', "+engParams.getColumnName("PORT")+" = '"+portStr+
                "', "+engParams.getColumnName("ENGINENAME")+" = '"+escapeQuotes(snmpEngineEntry.getEngineName())+
                "', "+engParams.getColumnName("ENGINEID")+" = '"+enginIDStr+
                "', "+engParams.getColumnName("ENGINETIME")+" = '"+engTimeStr+
                "', "+engParams.getColumnName("ENGINEBOOTS")+" = '"+engBootStr+
                "' WHERE " +engParams.getColumnName("ENGINEID")+" = '"+ enginIDStr +"'";

            dbOps.updateDB(query);
        }
        catch(Exception e) {
                String errMsg = new StringBuffer(SnmpUtils.getString("Unable to update entry")).append("  :  ").append(e.getMessage()).toString();
            if(USMUtils.isDebugLog(SnmpAPI.FATAL)) { USMUtils.debugLogging("updateEngineEntry","USMUserTable",errMsg); }

            USMUtils.logErrorMessage(errMsg);
        }
    }
        
    /************************************** FOR WRITING DATA TO DATABASE *************************************/

    /**
     * This method flushes all the entries in the userTable to the database.
     * This should be a fresh set of entries that are not present 
     * <br>
     */

    public void writeToDatabase() {
        // Inserts every in-memory entry as a new row through the private addEntry, without
        // checking whether rows already exist. A failed insert is logged and the loop moves on.
        if( dBaseFlag && (dbOps != null) ) {
		    boolean performanceLog = USMUtils.isPerformanceLog(SnmpAPI.FATAL);
		    boolean debugLog = USMUtils.isDebugLog(SnmpAPI.FATAL);

		    long startTime=0;
		    if(performanceLog) { startTime = System.currentTimeMillis(); }

			if(debugLog) { USMUtils.debugLogging("writeToDB","USMUserTable",SnmpUtils.getString("entering")); }

            Enumeration enumer = userTable.elements();
            USMUserEntry uEntry=null;
			String address = null;

            while(enumer.hasMoreElements()) {
                uEntry = (USMUserEntry)enumer.nextElement();
				// The address used for the row key is the engine's remote host, or "" when there
				// is no engine entry. It may differ from the address used when the entry was first
				// added to memory.
				address = (uEntry.getEngineEntry() != null) ? uEntry.getEngineEntry().getRemoteHost() : "";
				addEntry(uEntry,address);
            }

		    if(performanceLog) { USMUtils.performanceLogging("writeToDB","USMUserTable",(System.currentTimeMillis()-startTime)); }
			if(debugLog) { USMUtils.debugLogging("writeToDB","USMUserTable",SnmpUtils.getString("returning")); }
        }
    }

    /*************************************** FOR READING DATA FROM DATABASE **********************************/

    /**
     * Reads the table entries from the database and stores them in the
     * <code>USMUserTable</code>.
     * <br>
     * This could be used to load entries at the startup time when information
     * is maintained between sessions.
     *@throws SQLException when there is a problem in the queries used for getting entries.
     */

    public void readFromDatabase() throws SQLException {
        // Both a missing dbOps and a false dBaseFlag are reported as SQLException before any query
        // is run.
        if(dbOps == null) {
            throw new SQLException(SnmpUtils.getString("Database Connection not established."));
        }
            
        if(!dBaseFlag) {
            throw new SQLException(SnmpUtils.getString("Database Flag is not set to true."));
        }
        else {
		
		boolean performanceLog = USMUtils.isPerformanceLog(SnmpAPI.FATAL);
		boolean debugLog = USMUtils.isDebugLog(SnmpAPI.FATAL);

		long startTime=0;
		if(performanceLog) { startTime = System.currentTimeMillis(); }
			
		if(debugLog) { USMUtils.debugLogging("readFromDB","USMUserTable",""); }

        ResultSet rs = null;

        USMUserEntry userEntry = null;

        String queryStr = "SELECT * FROM "+usmParams.getTableName();
        rs = dbOps.queryDB(queryStr);

	    String address = null;

        // Unreadable rows are skipped. The table is not cleared first, so loaded rows replace
        // entries under equal keys and other entries stay.
        while(rs.next()) {
            userEntry=null;
            userEntry = getEntry(rs);

            if(userEntry != null) {
				address = (userEntry.getEngineEntry() != null) ? userEntry.getEngineEntry().getRemoteHost() : "";
                // The key is rebuilt with the same rule as writeToDatabase: the remote host, or ""
                // when there is no engine entry.
                Object  primKey= userEntry.getKey(address);

                userTable.put(primKey, userEntry);
            }
        }
	    rs.close();
        
	    if(performanceLog) { USMUtils.performanceLogging("readFromDB","USMUserTable",(System.currentTimeMillis()-startTime)); }
        if(debugLog) { USMUtils.debugLogging("readFromDB","USMUserTable",""); }
	}
    }

   /**
     * used by USerTable.
     * This method is used to convert the bytes
     */
    byte[] modifySendBytes(byte[] rdata) {

        // Each byte becomes a pair. A non-negative byte becomes 0 followed by the byte, and a
        // negative one becomes 1 followed by its low 7 bits. For example, 0x85 becomes 1, 0x05.
        // The output is always twice the input length.
        int bytelen = rdata.length;
        byte[] data = new byte[bytelen*2];
        int count = 0;
        for(int i=0;i<bytelen;i++) {
            if(rdata[i]>=0) {data[count++] = 0; data[count++]=rdata[i];}
            else {
                data[count++] = 1;
                byte mask = 127;
                data[count++] = (byte)(mask &rdata[i]);
            }
        }

        return data;
    }

    /**
     * Helper method which converts a string representation of the byte to the bytes value.
     */
    static byte[] getBytes(String dataStr){
        // Decodes two hex digits per byte. For example, "0aff" becomes {0x0a, (byte)0xff}. Null,
        // empty or odd-length input, or any pair that fails to parse, gives an empty array rather
        // than an exception.
        int i = 0;
        if(dataStr == null) { return new byte[0]; }
        int len = dataStr.length();
        if(len == 0 || len%2 !=0) {return new byte[0];}
        byte[] bytes = new byte[len/2];
        while(i<len) {
            String tempStr = dataStr.substring(i, i+2);
            try {
            	int val = Integer.parseInt(tempStr, 16);
            	// Masking with 0xFF keeps the low 8 bits, so 255 is stored as the byte -1.
            	bytes[i/2] = (byte)(val & (0xFF));
            	i+=2;
            	}
            catch(NumberFormatException e) {
            	return new byte[0];
            }
        }
        return bytes;
    }

    /**
     * Helper method which converts a byte array to a string representation
     * w.r.t the byte value.
     */

    static String getByteString(byte[] data,int offset, int len) {
        // Writes two lowercase hex digits per byte, padding values under 16 with a leading 0. For
        // example, {0x0a, (byte)0xff} becomes "0aff". An offset or length outside the array gives
        // "".
        if(data == null) {return "";}
        if( offset < 0 || offset >= data.length) {return "";}
        if(len < 0 || len > (data.length-offset)) {return "";}
        StringBuffer sBuf = new StringBuffer();
        int temp;
        for(int i=offset;i<offset+len;i++) {
            temp = data[i]&0xFF;
            if(temp < 16) sBuf.append("0");
            sBuf.append(Integer.toHexString(temp));
        }

        return sBuf.toString();
    }

    /**
     * used by USerTable.
     */

    private byte[] modifyReturnBytes(byte[] rdata) {

        // Reverses modifySendBytes. A 1 marker puts the high bit back, so the pair 1, 0x05 gives
        // -128 | 0x05, which is 0x85; a 0 marker copies the second byte as is.
        int bytelen = rdata.length;

        byte[] data = new byte[bytelen/2];
        int count = 0;

        for(int i=0;i<bytelen;i+=2) {
            if(rdata[i] == 1) {
                byte mask = -128;
                byte val = (byte)(mask | rdata[i+1]);
                data[count++] = val;
            }
            else data[count++]=rdata[i+1];
        }
        return data;
    }

    /**
     * Checks whether the string contains single quotes or parentheses and
     * adds an escape character before each single quote, parenthesis and
     * backquote.
     */
    String convertString(String oldStr) {
        // Inserts a backslash before each quote, parenthesis or backquote. For example, a'b
        // becomes a\'b. A string with no quote or parenthesis is returned unchanged.
        int sNum = oldStr.indexOf('\'');
        int pNum1 = oldStr.indexOf('(');
        int pNum2 = oldStr.indexOf(')');

        if(sNum == -1 && pNum1 == -1 && pNum2 == -1) return oldStr;
        else {
            StringBuffer oldBuf = new StringBuffer(oldStr);
            int len = oldBuf.length();
            char tChar;

            for(int i=0;i<len;i++){
                tChar = oldBuf.charAt(i);
                if(tChar == '\'' || tChar == '(' || tChar == ')' || tChar == '`') {
                    // The insert moves the current character to i + 1; incrementing i skips past
                    // it, and raising len keeps the loop covering the longer buffer.
                    oldBuf.insert(i++,'\\');
                    ++len;
                }
            }

            return oldBuf.toString();
        }
    }
    
    /**
     * Returns the string form of the value with each single quote doubled,
     * for use inside a quoted SQL literal.
     */
    private static String escapeQuotes(Object value) {
        // String.valueOf turns null into "null". Each single quote is doubled, so it's becomes
        // it''s, which can sit inside a quoted SQL literal.
        String str = String.valueOf(value);
        if(str.indexOf('\'') == -1) return str;
        StringBuffer buf = new StringBuffer(str.length() + 8);
        for(int i=0;i<str.length();i++){
            char c = str.charAt(i);
            if(c == '\'') buf.append('\'');
            buf.append(c);
        }
        return buf.toString();
    }

    /**
     * Adds a user of this engine without a host: it is found for a message from any host
     * (an agent's users, whichever manager asks).
     */
    public boolean addEntry( SecurityModelEntry secEntry) {
	// The empty address produces the hostless key that getEntry(Object) falls back to, so this
	// user is found whatever host a lookup names.
	return addEntry(secEntry, "");
    }
    
    public boolean removeEntry(byte [] paramOne, byte [] paramTwo) {
	// Removes the user (name, engine ID) that addEntry(entry) added without a host.
	return(removeEntry(paramOne, paramTwo, ""));
    }

    /**
     * Returns the user of the given name and engine ID, whatever host it was added for.
     */
    public USMUserEntry getEntry(byte[] userName, byte[] engineID) {
        // A linear scan over getEnumeration, so with dBaseFlag set it runs a full SELECT. Names
        // and IDs are compared by content with Arrays.equals. When several hosts hold the same
        // name and ID, whichever the enumeration yields first is returned.
        if(userName == null || engineID == null) { return(null); }
        for(Enumeration e = getEnumeration(); e.hasMoreElements();) {
            USMUserEntry entry = (USMUserEntry)e.nextElement();
            if(java.util.Arrays.equals(entry.getUserName(), userName) && java.util.Arrays.equals(entry.getEngineID(), engineID)) {
                return entry;
            }
        }
        return null;
    }
}

package com.adventnet.snmp.snmp2.usm;

import com.adventnet.snmp.snmp2.SecurityModelEntry;
import com.adventnet.snmp.snmp2.SecurityModelTable;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.utils.DatabaseOperations;
import com.adventnet.utils.SnmpUtils;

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
 * The USMUserTable extends the SecurityModelTable class to maintain an entry for the USMUserEntry objects.
 *
 *@see USMUserEntry
 *@see SecurityModelTable
 *@see SnmpEngineEntry
 */

public class USMUserTable extends SecurityModelTable implements Serializable 
{
	

	/** Maintains the Table for USMUserEntry objects. */
	Hashtable userTable = new Hashtable();

	/** Name of the file which acts as a repository for USMTable */	
	static final String serUserFileName = "UserEntry.ser";
    	
	DatabaseOperations dbOps = null;
	boolean dBaseFlag=false;
	boolean v3ConfigFlag = false;
    	
	private String [] usmTableValue = new String[18];

	/**
	 * Adds a SecurityModelEntry in the hashtable. If the dBaseFlag is true, add the entry in the database.
	 * @param entry a SecurityModelEntry representing the entry that has to be added to the 
	 * hashtable.
	 * @return a boolean indicating whether the entry was added successfully or not.
	 */
	public boolean addEntry(SecurityModelEntry entry) 
	{
		boolean retVal=false;
		USMUserEntry   usmUserEntry=(USMUserEntry)entry;
		Object key = entry.getKey();
		USMUserEntry e = (USMUserEntry) getEntry( key );
		if ( e == null ) 
		{
			userTable.put( key, entry );
			if(dBaseFlag)
			{
			retVal=addEntry(usmUserEntry);
			}
			else
			{
			retVal=true;
			}
		}
		else
		{
			if(dBaseFlag)
			{
			int engineBoots;
			SnmpEngineEntry engineEntry= usmUserEntry.getEngineEntry();
			String query = null;
			long diffTime = System.currentTimeMillis()-engineEntry.getLocalTime();
			engineBoots = engineEntry.getEngineTime() -(int)diffTime/1000;
			query = "UPDATE USMTABLE SET ENGINETIME = '"+engineBoots+"', "+"ENGINEBOOTS = '"+engineEntry.getEngineBoots()+"', "+"LATESTRCVDENGTIME = '"+engineEntry.getLatestReceived()+"', "+"LOCALTIME = '"+engineEntry.getLocalTime()+"', "+"SECURITYLEVEL = '"+usmUserEntry.securityLevel+"' WHERE DBKEY = '"+USMUserEntry.quoteSqlString(key)+"'";
			try
			{
			if(dbOps !=null)
			{
			dbOps.updateDB(query);
			}
			retVal=true;
			}
			catch (SQLException ex)
			{
				SnmpAPI.debugPrintHigh(SnmpUtils.getString("Unable to update entry : ")+" "+ex.getMessage());
				retVal=false;
			}
			}
		}
		return retVal;
	}

	private boolean addEntry(USMUserEntry entry) 
	{
		try 
		{
			SnmpEngineEntry engineEntry=entry.getEngineEntry();
                        String engEntryKey = (String) entry.getKey();
			usmTableValue[0]=engEntryKey;
			usmTableValue[1]=engineEntry.getRemoteHost();
			usmTableValue[2]=new Integer(engineEntry.getRemotePort()).toString();
			usmTableValue[3]=engineEntry.getEngineName();
			byte[] engineIDb = engineEntry.getEngineID();
			if(engineIDb != null)
			{
				String engineIDs = getByteString(engineIDb, 0, engineIDb.length);
				usmTableValue[4]=engineIDs;
			}
			else
			{
				usmTableValue[4]="";
			}
			usmTableValue[5]=new String(entry.getUserName());
			usmTableValue[6]=new Byte(entry.getSecurityLevel()).toString();
			usmTableValue[7]=new String(entry.getSecurityName());
			usmTableValue[8]=new Integer((entry.getAuthProtocol())).toString();
			if ( entry.getAuthPassword()!= null )
			{
				usmTableValue[9]=new String(entry.getAuthPassword());
            		}
			else
			{
				usmTableValue[9]="";
			}
			if ( entry.getAuthKey()!= null )
			{
                		byte[] authKTab = entry.getAuthKey();
				String authKey = getByteString(authKTab, 0, authKTab.length);
				usmTableValue[10]=authKey;
            		}
			else
			{
				usmTableValue[10]="";
			}
			usmTableValue[11]=new Integer(entry.getPrivProtocol()).toString();
			if ( entry.getPrivPassword()!= null )
			{
				usmTableValue[12]=new String(entry.getPrivPassword());
            		}
			else
			{
				usmTableValue[12]="";
			}
			if ( entry.getPrivKey()!= null )
			{
				byte[] privKTab =  entry.getPrivKey();
				String privKey = getByteString(privKTab, 0, privKTab.length);
				usmTableValue[13]=privKey;
			}
			else
			{
				usmTableValue[13]="";
			}
			usmTableValue[14]=new Integer(engineEntry.getEngineTime()).toString();
			usmTableValue[15]=new Integer(engineEntry.getEngineBoots()).toString();
			usmTableValue[16]=new Integer(engineEntry.getLatestReceived()).toString();
			usmTableValue[17]=new Long(engineEntry.getLocalTime()).toString();
        		insertValues(usmTableValue);
		} 
		catch (Exception exc)
		{
			System.out.println(SnmpUtils.getString("Unable to insert entries : ")+" "+exc.getMessage());
			return false;
		}
		return true;
	}
		
	String convertString(String prcStr)
	{
		int index=prcStr.indexOf('\'');
		int index1 = prcStr.indexOf('(');
		int index2 = prcStr.indexOf(')');
		if((index==-1) && (index1==-1) && (index2==-1))
		{
			return prcStr;
		}
		else
		{
			StringBuffer buffer = new StringBuffer(prcStr);
			int bufferLength=buffer.length();
			for(int index3=0;index3<bufferLength;index3++)
			{
				char ch=buffer.charAt(index3);
				if((ch=='\'') || (ch=='(') || (ch ==')') || (ch=='`'))
				{
					buffer.insert(index3++,'\\');
					bufferLength++;
				}
			}
			return buffer.toString();
		}
	}

	public void deSerialize()
	{
		FileInputStream fis = null;
		try 
		{	
			fis = new FileInputStream(serUserFileName);
			ObjectInputStream ois = new ObjectInputStream(fis);
			userTable = (Hashtable) ois.readObject();
		}
		catch (FileNotFoundException fnfe) 
		{
			SnmpAPI.debugPrintHigh(SnmpUtils.getString("There is no serialized object"));
		}
		catch (Exception exp) 
		{
			SnmpAPI.debugPrintHigh(SnmpUtils.getString("Exception occured during deserialization"));
		}
		finally
		{
			if (fis != null)
			{
				try
				{
					fis.close();
				}
				catch (IOException io)
				{
				}
			}
		}
	}

	public void deSerialize(ObjectInputStream ois) 
	{
		try 
		{
			userTable = (Hashtable) ois.readObject();
		}
		catch (Exception exp) 
		{
			SnmpAPI.debugPrintHigh(SnmpUtils.getString("Exception occured during deserialization"));
		}
	}

	/**
	 * Converts the byte array into its hex String equivalent, starting at the specified offset 
	 * and going upto the length specified.
	 * @param buf the Byte Array that has to be converted into the String.
	 * @param off the Offset from where the conversion has to begin.
	 * @param len the len till which the conversion from byte array to String format 
	 * has to continue.
	 */
	static String getByteString(byte buf[], int off, int len) 
	{
		if (buf == null) return "";
		if (off<0 || off >= buf.length) return "";
		if (len<0 || len > (buf.length - off)) return "";
		StringBuffer retString = new StringBuffer();
		for(int i=off;i< (off + len);i++) 
		{
			int iVal = buf[i] & 0xFF;
			if(iVal < 0x10) 
			{
				retString.append("0");
			}
			retString.append(Integer.toHexString(iVal));
		}
		return retString.toString();
	}
	
	/**
	 * Converts the hex string to its byte array equivalent.
	 * @param str the string value that has to be converted into its byte array equivalent.
	 */
	static byte[] getBytes(String str) 
	{
		if (str==null) return new byte[0];
		int len = str.length();
		if ((len==0) || (len%2 != 0)) 
			return new byte[0];
		byte[] buf = new byte[len/2];
		
		for(int i=0;i<len;) 
		{
			String tmpStr = str.substring(i,i+2);
			try 
			{
				int val = Integer.parseInt(tmpStr,16);
				buf[i/2] = (byte)(val & 0xFF);
			}
			catch (NumberFormatException nfe) 
			{
				return new byte[0];
			}
			i+=2;
		}
		return buf;
	}

	/**
	 * Gets the SecurityModelEntry corresponding to this key from the hashtable,
	 * or from the database if the dBaseFlag is true.
	 * @param key a key for which the SecurityModelEntry is to be retrieved.
	 * @return the SecurityModelEntry addressed by the key, or null if there is none.
	 */
	public SecurityModelEntry getEntry( Object key ) 
	{	
		USMUserEntry entry=null;
		if(!dBaseFlag)
		{
			entry = (USMUserEntry) userTable.get( key );
		}
		else
		{
			ResultSet rs = null;
			String query=null;
			query = "SELECT * FROM USMTABLE WHERE DBKEY = '"+USMUserEntry.quoteSqlString(key)+"'";
			try
			{
				if(dbOps != null)
				{
				rs = dbOps.queryDB(query);
				}
				if (rs.next())
				{
					entry = getEntry(rs); 
				}
			}
			catch (SQLException ex)
			{
				SnmpAPI.debugPrintHigh(SnmpUtils.getString("Unable to get entry : ")+" "+ex.getMessage());
				return null;
			}
		}
		return entry;
	}

	private USMUserEntry getEntry(ResultSet rs) throws SQLException 
	{
		SnmpEngineEntry engEntry = null;
		String tempName = rs.getString("ENGINENAME");
		if((tempName == null) || (tempName.equals("null")) || (tempName.equals("NULL")))
		{
			String tempRemHost = rs.getString("HOST");
			String tempRemPort= rs.getString("PORT");
			if((tempRemHost != null) && (!tempRemHost.equals("null")) && (!tempRemHost.equals("NULL")) && (tempRemPort != null) && (!tempRemPort.equals("null")) && (!tempRemPort.equals("NULL")))
			{
				engEntry = new SnmpEngineEntry(tempRemHost, Integer.parseInt(tempRemPort));
			}
		}
		else
		{
			engEntry = new SnmpEngineEntry(tempName);
		}
		if(engEntry != null)
		{
			String timeOut = rs.getString("ENGINETIME");
			if((timeOut != null) && (!timeOut.equals("null")) && (!timeOut.equals("NULL")))
			{
				engEntry.setEngineTime(Integer.parseInt(timeOut));
				String localTime = rs.getString("LOCALTIME");
				if((localTime != null) && (!localTime.equals("null")) && (!localTime.equals("NULL")))
				{
						engEntry.setLocalTime(Long.parseLong(localTime));
				}
				else
				{
					engEntry.setLocalTime(0);
				}

			}
			else
			{
				engEntry.setEngineTime(0);
			}
			String engBoots = rs.getString("ENGINEBOOTS");
			if((engBoots != null) && (!engBoots.equals("null")) && (!engBoots.equals("NULL")))
			{
				engEntry.setEngineBoots(Integer.parseInt(engBoots));
			}
			else
			{
				engEntry.setEngineBoots(0);
			}
			String latRcvdEngTime = rs.getString("LATESTRCVDENGTIME");
			if((latRcvdEngTime != null) && (!latRcvdEngTime.equals("null")) && (!latRcvdEngTime.equals("NULL")))
			{
				engEntry.setLatestReceived(Integer.parseInt(latRcvdEngTime));
			}
			else
			{
				engEntry.setLatestReceived(0);
			}
		}
		try
		{
			String engId = rs.getString("ENGINEID");
			byte engineId[] = null;
			if((engId == null) || (engId.equals("null")) || (engId.equals("NULL")))
			{
				engineId = new byte[0];
			}
			else
			{
				engineId = getBytes(engId);
			}
			String uName = rs.getString("USERNAME");
			USMUserEntry usmEntry = null;
			if((uName==null) || (uName.equals("null")) || (uName.equals("NULL")))
			{
				return null;
			}
			else
			{
				usmEntry = new USMUserEntry(uName.getBytes(), engineId);
				if(engEntry != null)
				{
					engEntry.setEngineID(engineId);
				}
			}	
			usmEntry.setEngineEntry(engEntry);
			String secLevel = rs.getString("SECURITYLEVEL");
			if((secLevel == null) || (secLevel.equals("null")) || (secLevel.equals("NULL")))
			{
				usmEntry.setSecurityLevel((byte)0);
			}
			else
			{
				usmEntry.setSecurityLevel(Byte.parseByte(secLevel));
			}
			String secName = rs.getString("SECURITYNAME");
			if((secName == null) || (secName.equals("null")) || (secName.equals("NULL")))
			{
				usmEntry.setSecurityName(new byte[0]);
			}
			else
			{
				usmEntry.setSecurityName(secName.getBytes());
			}
			String authProtocol = rs.getString("AUTHPROTOCOL");
			if((authProtocol == null) || (authProtocol.equals("null")) || (authProtocol.equals("NULL")))
			{
				usmEntry.setAuthProtocol(20);
			}	
			else
			{
				usmEntry.setAuthProtocol(Integer.parseInt(authProtocol));
			}
			String authPwd = rs.getString("AUTHPASSWORD");
			if((authPwd==null) || (authPwd.equals("null")) || (authPwd.equals("NULL")))
			{
				usmEntry.setAuthPassword(new byte[0]);
			}
			else
			{
				usmEntry.setAuthPassword(authPwd.getBytes());
			}
			String authKey = rs.getString("AUTHKEY");
			if((authKey==null) || (authKey.equals("null")) || (authKey.equals("NULL")))
			{
				usmEntry.setAuthKey(new byte[0]);
			}
			else
			{
				usmEntry.setAuthKey(getBytes(authKey));
			}
			String privProtocol = rs.getString("PRIVPROTOCOL");
			if((privProtocol == null) || (privProtocol.equals("null")) || (privProtocol.equals("NULL")))
			{
				usmEntry.setPrivProtocol(51);
			}	
			else
			{
				usmEntry.setPrivProtocol(Integer.parseInt(privProtocol));
			}
			String privPwd = rs.getString("PRIVPASSWORD");
			if((privPwd==null) || (privPwd.equals("null")) || (privPwd.equals("NULL")))
			{
				usmEntry.setPrivPassword(new byte[0]);
			}
			else
			{
				usmEntry.setPrivPassword(privPwd.getBytes());
			}
			String privKey = rs.getString("PRIVKEY");
			if((privKey==null) || (privKey.equals("null")) || (privKey.equals("NULL")))
			{
				usmEntry.setPrivKey(new byte[0]);
			}
			else
			{
				usmEntry.setPrivKey(getBytes(privKey));
			}
			return usmEntry;
		}
		catch(Exception exe)
		{
			exe.printStackTrace();
			return null;
		}
	}


	/**
	 * Get a USMUserEntry from the users hashtable.
	 * @param user the user name for which the setting has to be done.
	 * @param engineID the engineID of the entry
	 * @return a USMUserEntry 
	 * @see USMUserTable
	 */
	public USMUserEntry getEntry(byte user[], byte[] engineID) 
	{
		Object key = USMUserEntry.getKey( user, engineID );
		USMUserEntry entry = null;
		if(!dBaseFlag)
		{
			entry = (USMUserEntry) userTable.get( key );
		}
		else
		{
		try
		{
			ResultSet rs = null; 
			String query=null;
			query = "SELECT * FROM USMTABLE WHERE DBKEY = '"+USMUserEntry.quoteSqlString(key)+"'";
			if(dbOps != null)
			{
			rs = dbOps.queryDB(query);
			}
			if (rs.next())
				entry = getEntry(rs);
		}
		catch(SQLException ex)
			{
			SnmpAPI.debugPrintHigh(SnmpUtils.getString("Unable to get entry : ")+" "+ex.getMessage());
			return null;
			}
		}
		return entry;
	}
	
	/**
	 * Returns a enumeration of stored USMUserEntry objects.
	 * @return an Enumeration containing the USMUserEntry objects which are in the hashtable.
	 */
	public Enumeration getEnumeration() 
	{
		if(!dBaseFlag)
		{
			return userTable.elements();
		}
		else
		{
			Vector vector = new Vector();
			ResultSet rs = null; 
			String query=null;
			query = "SELECT * FROM USMTABLE";
			try
			{
				if(dbOps != null)
				{
					rs = dbOps.queryDB(query);
				}
				USMUserEntry entry=null;
				while(rs.next())
				{
					entry = getEntry(rs);
					if(entry != null)
					{
					vector.addElement(entry);
					}
				}
			}
			catch(SQLException ex)
			{
				SnmpAPI.debugPrintHigh(SnmpUtils.getString("Unable to get entry : ")+" "+ex.getMessage());
			}
		return vector.elements();
		}

	}

	/**
	 * Returns a vector of all User Entries for that remote host and port.
	 * @param remoteHost the host to which the user entries need to be looked upon
	 * @param remotePort the port of the remote host
	 * @return a Vector containing all the entries having the same remote host and port.
 	 */
	public Vector getHashTableEntry(String remoteHost, int remotePort)
	{
		Vector vector = new Vector();
		USMUserEntry entry=null;
		String remoteAddress ="";
		for ( Enumeration e = userTable.elements(); e.hasMoreElements(); ) 
		{
			entry = (USMUserEntry) e.nextElement();
			try
			{
				remoteAddress = InetAddress.getByName(remoteHost).getHostAddress();
			}
			catch (UnknownHostException ex)
			{
				remoteAddress = remoteHost;
			}
			catch (SecurityException ex)
			{
				remoteAddress = remoteHost;
			}
			if ((entry.getEngineEntry() != null) && (remoteAddress.equals(entry.getEngineEntry().getRemoteHost())) && (entry.getEngineEntry().getRemotePort() == remotePort)) 
			{
				vector.addElement(entry);
			}
		}
		return vector;
	}
	private void insertValues(String[] insertArr) throws SQLException
	{
		int insertIndex = insertArr.length;
		String tempValue = "";
		for(int i=0;i<insertIndex;i++)
		{
			tempValue = tempValue+ "'"+USMUserEntry.quoteSqlString(insertArr[i])+"',";
		}
		tempValue = tempValue.substring(0,tempValue.length()-1);
		String query=null;
		query= "INSERT INTO USMTABLE VALUES("+tempValue+")";
		if(dbOps != null)
		{
			dbOps.updateDB(query);
		}
	}
	/**
	 * Returns a boolean indicating whether V3 Database Flag has been set or not.
	 * @return a boolean indicating whether V3 Database Flag has been set or not.
	 */
	public boolean isV3DatabaseFlag()
	{
		return dBaseFlag;
	}

	/**
	 * Modify the hashtable with a new entry which is passed.
	 * @param entry a USMUserEntry representing the entry with which the existing entry 
	 * can be modified.
	 * @return true if the entry could be modified, false if an exception occurs while 
	 * modifying the entry.
	 */
	public synchronized boolean modifyEntry(SecurityModelEntry entry) 
	{
		USMUserEntry usmEntry = (USMUserEntry) entry;
		String key = (String) usmEntry.getKey();
		try 
		{
			USMUserEntry newEntry = (USMUserEntry) getEntry( key );

			byte newPWD[] = usmEntry.getAuthPassword();
			int secLevel=0;

			if ( ( newPWD!= null ) && ( newPWD.length> 0 )) 
			{
				int pLen = newPWD.length;
				newEntry.setAuthPassword(newPWD);
				// authNoPriv
				secLevel = 1;
				newEntry.setAuthKey(usmEntry.getAuthKey());
				newEntry.setAuthProtocol(usmEntry.getAuthProtocol());
				if(dBaseFlag)
				{
					updateEntry("AUTHPASSWORD",(new String(newPWD)),key);
					updateEntry("AUTHPROTOCOL",(String.valueOf(usmEntry.getAuthProtocol())),key);
					byte[] authKTab = usmEntry.getAuthKey();
					if(authKTab != null)
					{
						String authKey = getByteString(authKTab, 0, authKTab.length);
						updateEntry("AUTHKEY",authKey,key);
					}
				}

				byte[] newPWD1 = usmEntry.getPrivPassword();
				int pLen1 = 0;
				if ( ( newPWD1!= null ) && ( newPWD1.length> 0 ) )
				{
					pLen1 = newPWD1.length;
					newEntry.setPrivPassword( newPWD1 );
					// authPriv
					secLevel = 3;
					newEntry.setPrivKey( usmEntry.getPrivKey() );
					newEntry.setPrivProtocol(usmEntry.getPrivProtocol());
					if(dBaseFlag)
					{
						updateEntry("PRIVPASSWORD",(new String(newPWD1)),key);
						updateEntry("PRIVPROTOCOL",(String.valueOf(usmEntry.getPrivProtocol())),key);
						byte[] privKTab = usmEntry.getPrivKey();
						if(privKTab != null)
						{
							String privKey = getByteString(privKTab, 0, privKTab.length);
							updateEntry("PRIVKEY",privKey,key);
 						}
					}
				}
			}
			else
			{
				// No auth password: set the Auth protocol of the user to "noauth" (20).
				newEntry.setAuthProtocol(20);
				if(dBaseFlag)
				{
					updateEntry("AUTHPROTOCOL","20",key);
				}
			}
			newEntry.setSecurityLevel((byte) secLevel);
			if(dBaseFlag)
			{
				updateEntry("SECURITYLEVEL",(new Byte((byte)secLevel).toString()),key);
			}
			return true;
		}
		catch(Exception exc)
		{
			SnmpAPI.debugPrintHigh(SnmpUtils.getString("Exception occured while modifying entry :")+exc);
			return false;
		}
	}
    	
	private byte[] modifyReturnBytes ( byte in[] )
	{
		int n = in.length;
		int i, j;
		byte[] out = new byte[ n / 2 ];
		for ( i = 0, j = 0; i < n; i += 2 )
			if ( in[ i ] == 1 )
				out[ j++ ] = (byte)(in[ i + 1 ] | 0x80 );
			else
				out[ j++ ] = in[ i + 1 ];
		return out;
	}
	

	byte[] modifySendBytes ( byte in[] )
	{
		int n = in.length;
		int i, j;
		byte[] out = new byte[ n* 2 ];
		for ( i = 0, j = 0; i < n; i++ )
			if ( in[ i ] < 0 ) 
			{
				out[ j++ ] = 1;
				out[ j++ ] = (byte)(in[ i ] & 0x7F );
			}
			else
			{
				out[ j++ ] = 0;
				out[ j++ ] = in[ i ];
			}
		return out;
	}

	/**
	* Reads entries from the database and enables the hashtable to contain all entries.
	*/
	public void readFromDatabase() throws SQLException
	{
		ResultSet rs = null; 
		String query=null;
		query = "SELECT * FROM USMTABLE";
		if(dbOps != null)
		{
			rs = dbOps.queryDB(query);
		}
		USMUserEntry entry=null;
		while (rs.next())
		{
			entry = getEntry(rs);
			if(entry != null)
			{
				userTable.put(entry.getKey(),entry);
			}
		}
	}
	
	/**
	 * Removes all entries that are present in the hashtable.
	 */
	public void removeAllEntries() 
	{
		userTable.clear();
		if(dBaseFlag)
		{
			String query = "DELETE FROM USMTABLE";
			try
			{
				if(dbOps != null)
				{
					dbOps.updateDB(query);
				}
			}
			catch (SQLException ex) 
			{
				SnmpAPI.debugPrintHigh(SnmpUtils.getString("Unable to delete the entries : ")+" "+ex.getMessage());
			}
		}
	}

	/**
	 * Removes one entry from the hashtable.
	 * @param entry the SecurityModelEntry representing the entry that has to be removed.
	 * @return a boolean denoting whether the entry was successfully removed or not.
	 */
	public boolean removeEntry(SecurityModelEntry entry) 
	{
		boolean retVal=false;
		Object key = entry.getKey();
		USMUserEntry usmEntry=(USMUserEntry)getEntry(key);
		if(usmEntry == null)
		{
			return false;
		}
		Object hashKey = usmEntry.getEngineEntry().getHashKey();
		Object e = userTable.remove( key );
		if(dBaseFlag)
		{
			try
			{
				String query=null;
				query = "DELETE FROM USMTABLE WHERE DBKEY = '"+USMUserEntry.quoteSqlString(key)+"'";
				int a = 0;
				String query1 = "UPDATE ENGINETABLE SET "+"ENGINETIME = '"+a+"', "+"ENGINEBOOTS = '"+a+"'"+"WHERE DBKEY = '"+hashKey+"'";
				if(dbOps != null)
				{
					dbOps.updateDB(query);
					dbOps.updateDB(query1);
				}
				retVal = true;
			}
			catch(SQLException ex)
			{
				System.err.println(SnmpUtils.getString("Unable to remove the entry : ")+" "+ex.getMessage());
				retVal=false;
			}
		}
		else
		{
			if ( e == null )
			{
				retVal=false;
			}
			else
			{
				retVal=true;
			}
		}
		return retVal;
	}

	public boolean removeEntry( byte user[],  byte[] engineID )
	{
		boolean retVal=false;
		Object key = USMUserEntry.getKey( user, engineID );
		USMUserEntry usmEntry=(USMUserEntry)getEntry(key);
		if(usmEntry == null)
		{
			return false;
		}
		Object hashKey = usmEntry.getEngineEntry().getHashKey();
		Object e = userTable.remove( key );
		if(dBaseFlag)
		{
			try
			{
			String query=null;
			query = "DELETE FROM USMTABLE WHERE DBKEY = '"+USMUserEntry.quoteSqlString(key)+"'";
			int a = 0;
			String query1 = "UPDATE ENGINETABLE SET "+"ENGINETIME = '"+a+"', "+"ENGINEBOOTS = '"+a+"'"+"WHERE DBKEY = '"+hashKey+"'";
			if(dbOps != null)
			{
				dbOps.updateDB(query);
				dbOps.updateDB(query1);
			}
			retVal = true;
			}
			catch(SQLException ex)
			{
				SnmpAPI.debugPrintHigh(SnmpUtils.getString("Unable to remove the entry : ")+" "+ex.getMessage());
				retVal=false;
			}
		}
		else
		{
			if ( e == null )
			{
				retVal=false;
			}
			else
			{
				retVal=true;
			}
		}
		return retVal;
	}
    	
	/**
	 * Serializes the user table to a file.
	 */
	public void serialize() 
	{
		try 
		{
			FileOutputStream fos = new FileOutputStream(serUserFileName);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(userTable);
			oos.flush();
			oos.close();
		}
		catch (IOException ioe) 
		{
			SnmpAPI.debugPrintHigh(SnmpUtils.getString("Exception occured during serialization"));
		}
	}
	public void serialize(ObjectOutputStream oos) 
	{
		try 
		{
			oos.writeObject(userTable);
		}
		catch (IOException ioe) 
		{
			SnmpAPI.debugPrintHigh(SnmpUtils.getString("Exception occured during serialization"));
		}
	}
	public void setDBOperations(DatabaseOperations dbo)
	{
		dbOps=dbo;
		return;
	}
	
	public void setV3ConfigFlag(boolean flag)
	{
		v3ConfigFlag = flag;
	}
	/**
	 * Sets the V3DatabaseFlag
	 * @param dBaseFlag a boolean indicating whether the operation is to be done in the database or not 
	 * (that is, whether the operation is to be done in the database or only in the in-memory hash structure).
	 */
	public void setV3DatabaseFlag(boolean dBaseFlag)
	{
		this.dBaseFlag = dBaseFlag;
	}

	void updateEngineEntries(SnmpEngineEntry engineEntry) 
	{
		String localEngID="", remoteEngID="";
		USMUserEntry ue;
		for ( Enumeration e = userTable.elements(); e.hasMoreElements(); ) 
		{
			ue = (USMUserEntry) e.nextElement();
			localEngID = new String(ue.engineID);		
			remoteEngID = new String(engineEntry.getEngineID());
			if (localEngID.compareTo(remoteEngID) == 0) 
			{
				ue.engineEntry = engineEntry;
				if(dBaseFlag)
				{
					updateEngineEntry(engineEntry);
				}
			}
		}
	}

	private void updateEngineEntry(SnmpEngineEntry engineEntry)
	{
		try
		{
			byte[] engineIDb = engineEntry.getEngineID();
			String engineIDs = "";
			if(engineIDb != null)
			{
				engineIDs = getByteString(engineIDb, 0, engineIDb.length);
			}
			String remotePort = String.valueOf(engineEntry.getRemotePort());
			String engineTime = String.valueOf(engineEntry.getEngineTime());
			String engineBoots = String.valueOf(engineEntry.getEngineBoots());
			String query = null;
			query ="UPDATE ENGINETABLE SET "+"HOST = '"+engineEntry.getRemoteHost()+"', "+"PORT = '"+remotePort+"', "+"ENGINENAME = '"+engineEntry.getEngineName()+"', "+"ENGINEID = '"+ engineIDs +"', "+"ENGINETIME = '"+engineTime+"', "+"ENGINEBOOTS = '"+engineBoots+"'"+" WHERE ENGINEID = '"+engineIDs +"'";
			if(dbOps != null)
			{
				dbOps.updateDB(query);
			}
		}
		catch (Exception exce)
		{
			System.err.println(SnmpUtils.getString("Unable to update entry : ")+" "+exce.getMessage());
		}
	}

	private void updateEntry(String keyName, String val, String dbKey ) throws SQLException 
	{
		String query=null;
		query = "UPDATE USMTABLE SET "+keyName+" = '"+USMUserEntry.quoteSqlString(val)+"' WHERE DBKEY = '"+USMUserEntry.quoteSqlString(dbKey)+"'";
		if(dbOps != null)
		{
			dbOps.updateDB(query);
		}
	}

	/**
	* Writes all the user entries to the database.
	**/
	public void writeToDatabase() 
	{
		Enumeration enms = getEnumeration();
		String sValues[] = new String[12];
		while(enms.hasMoreElements())
		{
			USMUserEntry uEntry = (USMUserEntry)enms.nextElement();
			addEntry(uEntry);
		}
	}
}

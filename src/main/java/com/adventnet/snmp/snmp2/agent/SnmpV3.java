/*
 * Keeps an SNMPv3 agent's USM and VACM state tied to its engine ID. At construction, if the
 * serialized configuration file exists, initGateway reloads the context, group, access, view and
 * user tables from one object stream in a fixed order. Community, target and notification tables
 * are also reloaded when the API has those features on. genEngineID builds an engine ID from an
 * address and port. Given a new engine ID, updateUSMTable rebuilds the user entries through
 * createUSMEntry so their keys are localized to that ID, which is why it must set the engine ID
 * field before rebuilding.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpNotifyFilterProfileTable;
import com.adventnet.snmp.snmp2.SnmpNotifyFilterTable;
import com.adventnet.snmp.snmp2.SnmpNotifyTable;
import com.adventnet.snmp.snmp2.SnmpTargetAddrExtTable;
import com.adventnet.snmp.snmp2.SnmpTargetAddrTable;
import com.adventnet.snmp.snmp2.SnmpTargetParamsTable;
import com.adventnet.snmp.snmp2.security.community.SnmpCommunityTable;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.usm.USMUtils;
import com.adventnet.snmp.snmp2.vacm.SnmpVacm;
import com.adventnet.snmp.snmp2.vacm.VacmContextTable;
import com.adventnet.snmp.snmp2.vacm.VacmGroupAccessTable;
import com.adventnet.snmp.snmp2.vacm.VacmGroupTable;
import com.adventnet.snmp.snmp2.vacm.VacmViewTreeTable;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The class SnmpV3 initializes the USM Table Entries
 * depending on the engineID.
 *
 */  
class SnmpV3
{
    /**
     * Security model number used as the lookup key both for the USM user table and for the VACM
     * access control model.
     */
    private final int USM_SECURITY_MODEL = 3;   

    private byte[] engineID;

    /**
     * Static, so a path set by any instance (through the agent directory in the constructor or
     * through setSerializeFileName) is the path every instance reads; the default is relative to
     * the working directory.
     */
    static String fileName="conf" + File.separator + "snmpv3.ser";
    /**
     * Prefix of the companion constants file name; initGateway rewrites this static so it points
     * into the same directory as fileName.
     */
    static String constFileName = "default";
    
    SnmpCommunityTable communityTable = null;
    SnmpTargetAddrTable targetAddrTable = null;
    SnmpTargetAddrExtTable targetAddrExtTable = null;
    SnmpTargetParamsTable targetParamsTable = null;

    SnmpNotifyTable notifyTable = null;
    SnmpNotifyFilterTable notifyFilterTable = null;
    SnmpNotifyFilterProfileTable notifyFilterProfileTable = null;

    SnmpAPI api = null;
    String localAddress;
    int port;

    USMUserTable USMTable = null;
    
    VacmContextTable contextTable  = null;
    VacmGroupTable groupTable = null;
    VacmGroupAccessTable groupAccessTable = null;
    VacmViewTreeTable viewTable = null;

    /**
     * The time is seconds since the epoch, cut to int and taken when the object is created;
     * createUSMEntry does not read these two fields but stamps its own current time and a boots
     * value of 1.
     */
    int engineBoots = 1;
    int engineTime = (int)(System.currentTimeMillis()/1000);


    public SnmpV3(int port, String localAddress, SnmpAPI api)
    {
        // The logger is made first because the catch below writes through it.
        createLogger();
        this.port = port;
        this.localAddress = localAddress;
        this.api = api;

        this.engineID = null;
        // Initialize serial file path
        String agentDir = AgentUtil.getAgentDir();
        // When an agent directory is known, the file is looked up as agentDir/conf/snmpv3.ser;
        // otherwise the relative default stays.
        if ( agentDir != null )
        fileName = agentDir + File.separator + "conf" + File.separator + "snmpv3.ser";
        // Check if file exists 
        if((new File(fileName)).exists())
        try
        {                    
            initGateway();
        }
        catch(SnmpException ex)
        {
            // A failed load is only logged, and the object is still built, with the table fields
            // left null.
            snmpLog.warn("Configuration file could not be read " + ex);
            ex.printStackTrace();
        }
    }

    
    private void initGateway() throws SnmpException
    {
        try
        {
                      
            // The API is pointed at the same file, so its own serialization uses this path.
            api.setSerializeFileName(fileName);
            /**
             * The configuration is got
             */
            
             //read the constant table entries
             Byte[] mibConstants=null;
             // The constants file sits beside the serialized file with "default" put in front of
             // its name: for conf/snmpv3.ser, serName is snmpv3.ser, str is conf/ and the file
             // opened is conf/defaultsnmpv3.ser.
             int pos = fileName.lastIndexOf(File.separator);
             String str = null;
             String serName = null;
             if (pos != -1)
             {
                 constFileName = "default";
           	     serName = fileName.substring(pos + 1 );
           	     str = fileName.substring(0,pos+1);
           	     constFileName = str  + constFileName;
             }
             else
             {
            	 // Without a separator, the current static constFileName is used unchanged as the
            	 // prefix, so snmpv3.ser opens defaultsnmpv3.ser while constFileName still holds
            	 // its initial value.
            	 serName = fileName;
            	 
             }
             FileInputStream mibConstantsFile = new FileInputStream(constFileName + serName);             
             ObjectInputStream objectMibConstants = new ObjectInputStream( mibConstantsFile);
             mibConstants=(Byte[]) objectMibConstants.readObject();
            FileInputStream  serialFile = new FileInputStream(fileName); 
            ObjectInputStream Objectdeserial =  new ObjectInputStream( serialFile );
                        
            // The live tables are fetched from the API's providers, so deserializing into them
            // changes the running configuration in place.
            USMTable = (USMUserTable)  api.getSecurityProvider().getTable(USM_SECURITY_MODEL);
            
            contextTable = ((SnmpVacm) api.getACMProvider().getAccessControlModel(USM_SECURITY_MODEL)).getContextTable();
            groupTable = ((SnmpVacm) api.getACMProvider().getAccessControlModel(USM_SECURITY_MODEL)).getGroupTable();
            groupAccessTable = ((SnmpVacm) api.getACMProvider().getAccessControlModel(USM_SECURITY_MODEL)).getGroupAccessTable();
            viewTable = ((SnmpVacm) api.getACMProvider().getAccessControlModel(USM_SECURITY_MODEL)).getViewTable();
            
            // The stream is read in sequence, so these calls must keep the exact order and
            // conditions used when the file was written; reading out of order would hand one
            // table's data to another.
            contextTable.deSerialize(Objectdeserial);
            groupTable.deSerialize(Objectdeserial);
            groupAccessTable.deSerialize(Objectdeserial);
            viewTable.deSerialize(Objectdeserial);
            USMTable.deSerialize(Objectdeserial);

            /**
             * Community Table
             */
            if(api.isCommunityAuthentication())
            {
                // These three tables are in the stream only when community authentication was on
                // at write time, and they follow the user table.
                targetAddrTable     = api.getTargetAddrTable(); 
                communityTable = (SnmpCommunityTable)api.getCommunityTable();
                targetAddrExtTable  = api.getTargetAddrExtTable();
                
                communityTable.deSerialize(Objectdeserial);
                targetAddrTable.deSerialize(Objectdeserial);
                targetAddrExtTable.deSerialize(Objectdeserial); 
            }

            /**
             * Notification Tables
             */
            if(api.isNotificationFiltering())
            {
                // The notification block comes after the community block, with the target params
                // table read before the three notify tables.
                targetParamsTable   = api.getTargetParamsTable();
                targetParamsTable.deSerialize(Objectdeserial);
                
                notifyTable = api.getNotifyTable();
                notifyFilterTable = api.getNotifyFilterTable();
                notifyFilterProfileTable = api.getNotifyFilterProfileTable();
                
                notifyTable.deSerialize(Objectdeserial);
                notifyFilterTable.deSerialize(Objectdeserial);
                notifyFilterProfileTable.deSerialize(Objectdeserial);
            }
            objectMibConstants.close();
            Objectdeserial.close();

            
        }
         catch (Exception e)
        {
            e.printStackTrace();
            // Every failure, from a missing constants file to a class mismatch, becomes this one
            // SnmpException; the cause is only printed above.
            throw new SnmpException("Exception occurred during deserialization ");
        }
		  
    }

    
    

    /**
     * Generates a new engineID, based on the address and port
     * @param address - address of the SNMP V3 agent
     * @param port - port of the SNMP V3 agent
     * @return engineID
     */
    byte[] genEngineID(String address, int port)
    {
        // Sanity check
        if(this.localAddress == null ? address == null : this.localAddress.equals(address))
            if (this.engineID != null && this.engineID.length > 0)
                return engineID;
            
        // The check above returns the cached ID only when address equals the current localAddress
        // (two nulls also match) and an ID is already set; this method never stores the ID it
        // builds.
        byte[] engID = null;
        try
        {

            // The address and port fields are overwritten before the lookup, so they change even
            // if the lookup fails.
            localAddress = address;
            this.port = port;
            if(address != null) {
                InetAddress ipAddress = InetAddress.getByName(localAddress);

                byte[] localBytes = ipAddress.getAddress();

                byte[] portBytes = new byte[2];

                // Only the low 16 bits of the port are kept, so port 65537 encodes the same as
                // port 1.
                portBytes[0] = (byte)((port>>8)&0xff);
                portBytes[1] = (byte)(port&0xff);

                engID = new byte[localBytes.length + portBytes.length];

                for (int i = 0; i < localBytes.length; i++)
                    engID[i] = localBytes[i];

                for (int i = 0; i < portBytes.length; i++)
                    engID[i + localBytes.length] = portBytes[i];
            }
            else{
                // With no address, the local host's address is used in the same layout.
                InetAddress ipAddress = InetAddress.getByName(InetAddress.getLocalHost().getHostAddress());

                byte[] localBytes = ipAddress.getAddress();

                byte[] portBytes = new byte[2];

                portBytes[0] = (byte)((port>>8)&0xff);
                portBytes[1] = (byte)(port&0xff);

                engID = new byte[localBytes.length + portBytes.length];

                for (int i = 0; i < localBytes.length; i++)
                    engID[i] = localBytes[i];

                for (int i = 0; i < portBytes.length; i++)
                    engID[i + localBytes.length] = portBytes[i];
            }

        }
        catch (UnknownHostException exc)
        {
            // If the name cannot be resolved, the ID is the text of the address followed by the
            // decimal port, e.g. "host" with 161 gives the bytes of "host161"; a null address
            // gives "null161".
            String sengID = localAddress + port;
            engID = new String(sengID).getBytes();
        }
        return engID;
    }
  
    
    /**
     * sets the engine Boots for the SNMP engine
     */
    
    void setSnmpEngineBoots(int engineBoots)
    {
        this.engineBoots = engineBoots;
    }

    void setSnmpEngineTime(int engineTime)
    {
        this.engineTime = engineTime;
    }
    
    
    /**
     * Updates the USM table for the given engineID
     * @param engineID - byte array containing the engineID
     * @param boots  - engine boots value
     */
    void updateUSMTable(byte[] engineID, int boots)
    {
        // Arrays compare by identity here, so only the very same array object skips the rebuild;
        // an equal ID held in a new array still rebuilds.
        if(this.engineID != null && this.engineID.equals(engineID))
            return;
        // The field is set before the rebuild because createUSMEntry localizes keys with
        // this.engineID.
        this.engineID = engineID;
        this.engineBoots = boots;
        USMUserTable USMTable = (USMUserTable) api.getSecurityProvider().getTable(USM_SECURITY_MODEL);

        if(USMTable != null)
        {
            // Entries are copied out first because the table is emptied next and these copies are
            // then the only source for rebuilding.
            Vector elements = new Vector(1);
            for(Enumeration e = USMTable.getEnumeration();e.hasMoreElements();)
                elements.addElement(e.nextElement());
            
            USMTable.removeAllEntries();
            
            for(Enumeration e = elements.elements();e.hasMoreElements();)
            {
                USMUserEntry USMReference = (USMUserEntry)(e.nextElement());
                // An entry is added only while the table has no entry keyed by the local address
                // bytes and the new engine ID.
                if( USMTable.getEntry(this.localAddress.getBytes(), engineID)== null)
                    USMTable.addEntry( createUSMEntry(USMReference));
            }
        }
    }
    
    
    private USMUserEntry createUSMEntry(USMUserEntry USMReference)
    {
        // The user is copied under the current engine ID, with keys derived again from the stored
        // passwords rather than copied, since a key depends on the engine ID.
        int authProto = USMReference.getAuthProtocol();
        int privProto = USMReference.getPrivProtocol();
        byte[] authPwd = USMReference.getAuthPassword();
        byte[] privPwd = USMReference.getPrivPassword();
        byte securityLevel = 0x00;

        USMUserEntry USM = new USMUserEntry(USMReference.getUserName(),engineID);
        USM.setAuthProtocol(authProto);
        // An auth key is made only when the protocol is not NO_AUTH and an auth password is present;
        // otherwise the level stays 0x00.
        if( (authProto != USMUserEntry.NO_AUTH) &&
            (authPwd != null) && (authPwd.length > 0))
        {

               USM.setAuthKey(USMUtils.password_to_key( authProto,
            		   authPwd,
            		   authPwd.length,
            		   engineID) );
               USM.setAuthPassword(authPwd);

               // Security level bits are 0x01 for authentication and 0x02 for privacy: auth with a
               // privacy password gives 0x03, auth alone gives 0x01, and a privacy password
               // without auth stays 0x00 with no privacy key set.
               securityLevel = 0x01;
               if( (privPwd != null) && (privPwd.length > 0) )
               {
                   // The privacy key is derived with the auth protocol's hash, and only its first
                   // 16 bytes are kept.
                   byte[] tempKey  = USMUtils.password_to_key( authProto,
                       privPwd,
                       privPwd.length,
                       engineID);
                   byte[] privKey = new byte[16];
                   System.arraycopy(tempKey, 0 ,privKey,0,16);
                   USM.setPrivProtocol(privProto);
                   USM.setPrivKey(privKey);
                   USM.setPrivPassword(privPwd);
                   securityLevel |= 0x02;

               }
               

        }
        USM.setSecurityLevel(securityLevel);
                   
        // The engine entry is taken from the API's engine table by address and port, or made new
        // here if absent, then stamped with the current engine ID, the current time in seconds and
        // boots 1.
        SnmpEngineEntry engineEntry
                   = api.getSnmpEngine().getEntry(this.localAddress,this.port);
        if(engineEntry == null)
            engineEntry = new SnmpEngineEntry(this.localAddress,this.port);

        engineEntry.setEngineID(this.engineID);
        engineEntry.setEngineTime((int)(System.currentTimeMillis()/1000));
        engineEntry.setEngineBoots(1);
        USM.setEngineEntry(engineEntry);
        return USM; 
    }
    

   void setSerializeFileName(String fileName) throws SnmpException 
   {
        // This assigns the static field, so every instance sees the new path, and the file is read
        // at once, with failures surfacing as SnmpException.
        this.fileName = fileName;
        initGateway();
   }

   

   void setLocalAddress(String localAddress)
   {
       this.localAddress = localAddress;
   }

   void setPort(int port)
   {
       this.port = port;
   }

   private Log snmpLog = null;
   /**
    * A logger failure is only printed, which leaves snmpLog null.
    */
   private void createLogger()
    {
        try
        {
            snmpLog = LogFactory.getInstance("SNMP");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }   

}

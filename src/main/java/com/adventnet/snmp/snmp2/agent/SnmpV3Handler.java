/*
 * Sets up an SNMPv3 agent's security and notification configuration. It takes the view-based
 * access control model from the API, establishes the engine ID, boot count and time, and creates
 * one request handler per USM, VACM, community, target and notification table, each hooked to the
 * agent's registration listener. Either initialiseV3Settings or one of the doV3Initialization
 * overloads must run first. They fill the shared handler fields and the snmpV3 instance that
 * serializeTable and the getters later read. Flags on the API and the agent decide which table
 * groups are created, registered and written.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.agent.community.SnmpCommunityTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.notification.SnmpNotifyFilterProfileTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.notification.SnmpNotifyFilterTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.notification.SnmpNotifyTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.usm.UsmStatsRequestHandler;
import com.adventnet.snmp.snmp2.agent.usm.UsmUserRequestHandler;
import com.adventnet.snmp.snmp2.agent.usm.UsmUserTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.vacm.VacmAccessTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.vacm.VacmContextTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.vacm.VacmMIBViewsRequestHandler;
import com.adventnet.snmp.snmp2.agent.vacm.VacmSecurityToGroupTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.vacm.VacmViewTreeFamilyTableRequestHandler;
import com.adventnet.snmp.snmp2.security.community.SnmpCommunityTable;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.vacm.SnmpVacm;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;

/**
 * Keeps one handler per managed table in fields, so initialisation, serialization, unregistration
 * and the getters all act on the same instances.
 */
class SnmpV3Handler
{
	/**
	 * The API supplies the security provider, the access control provider, the engine values and
	 * the community, target and notification tables used throughout.
	 */
	SnmpAPI api		= null;
	SnmpAgent agent		= null;
	/**
	 * Cached access control model. The constructor sets it only when the agent version string
	 * contains the character "3". setSnmpVacm and setAcmUsed refresh it from the provider.
	 */
	SnmpVacm vacm		= null;
	/**
	 * Stays null until an initialisation method builds it. While it is null, setSerializeFileName
	 * only changes the static file name.
	 */
	SnmpV3 snmpV3 		= null;
	
	/**
	 * Copied from the static name when the object is built. serializeTable reads the static again,
	 * so a later setSerializeFileName is still seen there.
	 */
	String fileName = SnmpV3.fileName;
	
	/**
	 * Both USM handlers are created by registerUSMTable or by the three-argument
	 * doV3Initialization. Until then they are null, which unregisterUSMTable checks for.
	 */
	UsmUserRequestHandler usmUserListener = null;

	UsmUserTableRequestHandler usmUserTableListener = null;

	/**
	 * The four VACM table handlers are created only by registerVACMTable, which runs when the
	 * agent is remote configurable, or by the three-argument doV3Initialization.
	 */
	private VacmContextTableRequestHandler vacmContextTableListener = null;

	private VacmSecurityToGroupTableRequestHandler vacmSecurityToGroupTableListener = null;

	private VacmAccessTableRequestHandler vacmAccessTableListener = null;

	private VacmViewTreeFamilyTableRequestHandler vacmViewTreeFamilyTableListener = null;

	private VacmMIBViewsRequestHandler vacmMIBViewsListener = null;

	/**
	 * Community and target address handlers exist only when community authentication is on, or
	 * when withCommunity is true in the three-argument initialiser.
	 */
	private SnmpCommunityTableRequestHandler snmpCommunityTableListener = null;

	private SnmpTargetAddrTableRequestHandler snmpTargetAddrTableListener = null;

	private SnmpTargetObjectsRequestHandler snmpTargetObjectsListener = null;

	private SnmpTargetAddrExtTableRequestHandler snmpTargetAddrExtTableListener = null;

	/**
	 * Target params and notify handlers exist only when notification filtering is on, or when
	 * withCommunity is true in the three-argument initialiser.
	 */
	private SnmpTargetParamsTableRequestHandler snmpTargetParamsTableListener = null;

	private SnmpNotifyTableRequestHandler snmpNotifyTableListener = null;

	private SnmpNotifyFilterTableRequestHandler snmpNotifyFilterTableListener = null;

	private SnmpNotifyFilterProfileTableRequestHandler snmpNotifyFilterProfileTableListener = null;

	/**
	 * The statistics and engine handlers are created by initializeAndRegisterForV3Compliance,
	 * which runs only when snmpV3Compliance is set.
	 */
	private UsmStatsRequestHandler usmStatsRequestHandler = null;
	
	private SnmpEngineRequestHandler snmpEngineRequestHandler = null;

	private SnmpMPDStatsRequestHandler    snmpMPDStatsListener = null;

	/**
	 * Base directory for every file-backed handler. The default engine boots file also lives here,
	 * for example the agent dir followed by "conf" and then "engineboots.ser".
	 */
	private String agentDir = AgentUtil.getAgentDir() + File.separator + "conf";

	/**
	 * The logger is created first so snmpLog is ready for any later call. The model is looked up
	 * only when the version string contains "3", so for other versions vacm stays null until
	 * setSnmpVacm is called.
	 */
	public SnmpV3Handler(SnmpAgent agent, SnmpAPI api)
    {
		createLogger();
		this.agent = agent;
		this.api = api;
                if(agent.getSnmpVersion().indexOf("3") != -1)
		{
        		vacm = (SnmpVacm)(api.getACMProvider()).getAccessControlModel(USMUserEntry.USM_SECURITY_MODEL);
		}
	}
	
	/**
	 * Fetches the model again without the version check that the constructor and setAcmUsed apply.
	 */
	public void setSnmpVacm()
	{
         	vacm = (SnmpVacm)(api.getACMProvider()).getAccessControlModel(USMUserEntry.USM_SECURITY_MODEL);
 	}
	
	public SnmpVacm getSnmpVacm()
	{
		return vacm;	
	}
	
	/**
	 * For a version without "3" this does nothing. Otherwise it re-fetches the model and sets the
	 * flag only when the provider returned one.
	 */
	public void setAcmUsed(boolean flag)
	{
		if(agent.getSnmpVersion().indexOf("3") != -1)
		{
			vacm = (SnmpVacm)(api.getACMProvider()).getAccessControlModel(USMUserEntry.USM_SECURITY_MODEL);

			if(vacm != null)
			{
				vacm.setAcmUsed(flag);
			}
		}
	}	
	
	/**
	 * Before any SnmpV3 exists only the static name is updated. Afterwards the name goes to the
	 * instance, whose call may throw SnmpException.
	 */
	public void setSerializeFileName(String fileName) throws SnmpException
	{
		if(snmpV3 == null)
		{
			SnmpV3.fileName = fileName;
			return;
		}
		snmpV3.setSerializeFileName(fileName);
	}

	/**
	 * Writes the engine ID to a companion file and the table contents to the main file. The
	 * companion name is SnmpV3.constFileName followed by the main file's base name. For example,
	 * with a main file "dir/agent.ser" the companion is constFileName plus "agent.ser".
	 */
	public void serializeTable()
	{
		String fileName = SnmpV3.fileName;
		String constFileName = SnmpV3.constFileName;
		File serializeFileObj = new File(fileName);
		
		if(serializeFileObj != null)
		{
			String name = serializeFileObj.getName();
			constFileName = constFileName + name;
		}
		else
		{
			snmpLog.error("File not found." + serializeFileObj);
            return;
        }
        Byte[] engineIDObj = null;
        try
		{
            // The engine ID is resolved before any stream is opened, so a failure here returns
            // without creating either file.
            engineIDObj = getEngineIDObject();
		}
		catch(Exception e)
		{
			snmpLog.error("EngineID is null");
            return;
		}
        try
		{
			FileOutputStream fos = new FileOutputStream(fileName);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			// the engine id is written to its own file
            FileOutputStream osStream = new FileOutputStream(constFileName);
            ObjectOutputStream constEngIdOos = new ObjectOutputStream(osStream);
            // The boxed Byte array is written as a single object, making the companion file one
            // object long.
            constEngIdOos.writeObject(engineIDObj);
        	// Tables go into the one stream in a fixed order. Reading them back sequentially needs
        	// the same order and the same community and filtering flags that chose the optional
        	// groups below.
        	vacmContextTableListener.serialize(oos);
        	vacmSecurityToGroupTableListener.serialize(oos);
        	vacmAccessTableListener.serialize(oos);
        	vacmViewTreeFamilyTableListener.serialize(oos);
        	usmUserTableListener.serialize(oos);
			// Community and target address tables are written only under community authentication,
			// which matches the condition under which initialiseV3Settings registers them.
			if (api.isCommunityAuthentication())
            {
				snmpCommunityTableListener.serialize(oos);
            	snmpTargetAddrTableListener.serialize(oos);
            	snmpTargetAddrExtTableListener.serialize(oos);
            }
			// The target params and notify tables are written only when notification filtering is
			// on.
			if (api.isNotificationFiltering())
            {
				snmpTargetParamsTableListener.serialize(oos);
            	snmpNotifyTableListener.serialize(oos);
				snmpNotifyFilterTableListener.serialize(oos);
            	snmpNotifyFilterProfileTableListener.serialize(oos);
			}
			// Both streams are closed only on this success path, after every table has been
			// written.
			constEngIdOos.flush();
			constEngIdOos.close();
        	oos.flush();
        	oos.close();
  		}
		catch(Exception ex)
		{
			// Any failure, including a handler that was never created, prints one line to standard
			// error and ends the method. Tables already written stay in the file.
			System.err.println("Exception occured during serialization " +ex.toString());
            return;
		}		
	}
	
	/**
	 * Takes one of two paths. If the agent has a V3Initialiser, that object fills each table.
	 * Otherwise an SnmpV3 is built and the engine state is loaded from the database or the boots
	 * file. Registration of handlers follows on both paths.
	 */
	public void initialiseV3Settings()
	{
		V3Initialiser v3InitListener = null;
		int engineBoots = 0;
        if(agent.getV3Initialiser() != null)
        {
			v3InitListener = agent.getV3Initialiser();
			/**
        	*	initialise the USM Table
        	**/	
			v3InitListener.initialiseUsmUserTable((USMUserTable)api.getSecurityProvider().getTable(3));
									
        	v3InitListener.initialiseVacmContextTable(((SnmpVacm)api.getACMProvider().getAccessControlModel(USMUserEntry.USM_SECURITY_MODEL)).getContextTable());
									
        	v3InitListener.initialiseVacmGroupTable(((SnmpVacm)api.getACMProvider().getAccessControlModel(USMUserEntry.USM_SECURITY_MODEL)).getGroupTable());

        	v3InitListener.initialiseVacmAccessTable(((SnmpVacm)api.getACMProvider().getAccessControlModel(USMUserEntry.USM_SECURITY_MODEL)).getGroupAccessTable());

        	v3InitListener.initialiseVacmViewTreeTable(((SnmpVacm)api.getACMProvider().getAccessControlModel(USMUserEntry.USM_SECURITY_MODEL)).getViewTable());
											
            // These optional table groups are gated by the same API flags that control their
            // registration further down.
            if (api.isCommunityAuthentication())
            {
            	v3InitListener.initialiseCommunityTable((SnmpCommunityTable) api.getCommunityTable());

                v3InitListener.initialiseTargetAddrTable(api.getTargetAddrTable());
            
				v3InitListener.initialiseTargetAddrExtTable(api.getTargetAddrExtTable());
            }
            
            if (api.isNotificationFiltering())
            {
                v3InitListener.initialiseTargetParamsTable(api.getTargetParamsTable());

                v3InitListener.initialiseNotifyTable(api.getNotifyTable());
                
                v3InitListener.initialiseNotifyFilterTable(api.getNotifyFilterTable());

                v3InitListener.initialiseNotifyFilterProfileTable(api.getNotifyFilterProfileTable());
            }
        }
		else
		{
			// SnmpV3 is rebuilt on the first call, or when the agent's local address or port
			// differs from the ones it was built with. Otherwise the engine values set earlier are
			// kept.
			if(snmpV3 == null ||
			!snmpV3.localAddress.equals(agent.getLocalAddress()) ||
            (snmpV3.port != agent.getPort()))
			{
				snmpV3 = new SnmpV3(agent.getPort(), agent.getLocalAddress(), api);
				
				// In database mode the engine table is read and the ID of its first entry becomes
				// the API engine ID, then the user table is reloaded. On an empty table
				// nextElement throws NoSuchElementException. That case, like any failure here, is
				// logged only at debug level.
				if(api.isV3DatabaseFlag())
				{
					try
					{
						SnmpEngineTable engTbl =  api.getSnmpEngine();
						engTbl.readFromDatabase();
						Enumeration engEntryEnum = engTbl.getEnumeration();
						SnmpEngineEntry engEntry = (SnmpEngineEntry)engEntryEnum.nextElement();
						api.setSnmpEngineID(engEntry.getEngineID());
						USMUserTable uUserTbl = (USMUserTable)api.getSecurityProvider().getTable(3);
						uUserTbl.readFromDatabase();
						
					}
					catch(Exception e)
					{
						snmpLog.debug("***** Exception initializing V3 values from Database *****");
					}
				}
				else
				{
					// The boots file name must be set before deserializing, because
					// deSerializeEngineBoots reads from that name.
					initV3Settings();
					try
					{
						api.deSerializeEngineBoots();
					}
					catch(Exception e)
					{
						snmpLog.info("Initializing the Value of EngineBoots...........");
						// The count actually used comes from api.getSnmpEngineBoots() on the next
						// line, whether or not loading succeeded.
						engineBoots = 0;
					}
					engineBoots = api.getSnmpEngineBoots();
					// Each start adds one to the stored count. For example, a stored 4 becomes 5
					// and is saved back below.
					engineBoots++;
					byte[] currEngineID = snmpV3.genEngineID(agent.getLocalAddress(), agent.getPort());
					// Engine time restarts at 0 together with the new boot count. The ID is
					// generated from the current address and port.
					api.setSnmpEngineTime(0);
					api.setSnmpEngineID(currEngineID);
					api.setSnmpEngineBoots(engineBoots);
					try
					{
						// A failure to save is logged, but the in-memory ID and boot count stay
						// set and startup continues.
						api.serializeEngineBoots();
					}
					catch(Exception e)
					{
						snmpLog.error("Exception while Serialization of engine boots "+e.getMessage());
					}
 		
					// The new engine ID and boot count are handed to the SnmpV3 instance for the
					// USM table.
					snmpV3.updateUSMTable(currEngineID, engineBoots);
				}
			}
		}
				
		// USM handlers are registered on both paths. VACM handlers are registered only for a
		// remote-configurable agent, and the target objects group whenever a listener exists.
		registerUSMTable();
		
		if(agent.isRemoteConfigurable())
		{
			registerVACMTable();
		}
		initializeSnmpTargetObjectsGroup();
		if(api.isCommunityAuthentication())
		{
			snmpLog.info("Registering the Community and Target Addr tables... ");
	    	registerCommunityAndTargetAddrTable();
		}
		if(api.isNotificationFiltering())
		{
			snmpLog.info("Registering the TargetAddrParamsTable and Notification tables... ");
	    	registerTargetAddrParamsTable();
	    	registerNotificationsTable();
		}
		// Compliance handlers come last and depend on setSnmpV3Compliance having been called
		// before this method.
		if(snmpV3Compliance)
		{
			initializeAndRegisterForV3Compliance();
		}
    }
	
	/**
	 * A file name supplied by the agent takes priority. Otherwise the default engineboots.ser file
	 * under agentDir is used.
	 */
	private void initV3Settings()
	{
		if(agent.getEngineBootsFileName() != null)
		{
			api.setEngineBootsSerializeFileName(agent.getEngineBootsFileName());
		}
		else
		{
			api.setEngineBootsSerializeFileName(agentDir+File.separator+"engineboots.ser");
		}
	}
	
	/**
	 * Returns the API engine ID, or one generated from the address and port when the API has none,
	 * boxed into Byte objects. A null ID fails at engineId.length and is rethrown as "EngineID is
	 * null".
	 */
	private Byte[] getEngineIDObject() throws Exception
	{
		Byte[] engineIDObj = null;
		byte[] engineId;
		if(api.getSnmpEngineID() == null)
		{
			engineId = snmpV3.genEngineID(agent.getLocalAddress(), agent.getPort());
		}
		else
		{
			engineId = api.getSnmpEngineID();
		}
		
		try
		{
			engineIDObj = new Byte[engineId.length];
        	for(int cnt = 0;cnt<engineId.length;cnt++)
			{
           		engineIDObj[cnt] = new Byte(engineId[cnt]);
			}
		}
		catch(Exception e)
		{
			throw new Exception("EngineID is null");
		}
        	return engineIDObj;
	}

	/**
	 * With no registration listener nothing is created, so both USM fields stay null.
	 */
	private void registerUSMTable()
	{
		if(agent.getRegistrationListener() != null)
		{
			snmpLog.info("Registering USM tables... ");
			RegistrationListener registrationListener = agent.getRegistrationListener();
			
			/**
			*	register the USM Table for the request handling
			**/
			usmUserListener = new UsmUserRequestHandler( agent );
			usmUserListener.addRegistrationListener( registrationListener );

			// A null file name with "ser" is passed, so the handler is file-backed by
			// serialization under agentDir.
			usmUserTableListener = new UsmUserTableRequestHandler(agent,agentDir,null,"ser");
			usmUserTableListener.addRegistrationListener( registrationListener );
		}		
	}
	
	/**
	 * Runs only when both USM handlers were created and a listener is present. Otherwise it does
	 * nothing.
	 */
	void unregisterUSMTable()
	{
		if(agent.getRegistrationListener() != null && usmUserListener != null && usmUserTableListener != null)
		{
        	RegistrationListener registrationListener = agent.getRegistrationListener();
        	usmUserListener.removeRegistrationListener( registrationListener );
        	usmUserTableListener.removeRegistrationListener( registrationListener );
		}
	}

	/**
	 * Creates and registers the four VACM table handlers plus the MIB views handler. When no
	 * listener exists, it only logs.
	 */
	private void registerVACMTable()
	{
		if (agent.getRegistrationListener() != null)
		{   
			snmpLog.info("Registering VACM Tables... ");
			RegistrationListener registrationListener = agent.getRegistrationListener();
			vacmContextTableListener = new VacmContextTableRequestHandler(agent,agentDir,null,"ser");
			vacmContextTableListener.addRegistrationListener(registrationListener);
			vacmSecurityToGroupTableListener = new VacmSecurityToGroupTableRequestHandler(agent,agentDir,null,"ser");
			vacmSecurityToGroupTableListener.addRegistrationListener(registrationListener);
			vacmAccessTableListener = new VacmAccessTableRequestHandler(agent,agentDir,null,"ser");
			vacmAccessTableListener.addRegistrationListener(registrationListener);
			vacmViewTreeFamilyTableListener = new VacmViewTreeFamilyTableRequestHandler(agent,agentDir,null,"ser");
			vacmViewTreeFamilyTableListener.addRegistrationListener(registrationListener);
			vacmMIBViewsListener = new VacmMIBViewsRequestHandler(agent);
        	vacmMIBViewsListener.addRegistrationListener(registrationListener);
		}   
		else  
		{    
			snmpLog.info("vacm Table registration code ...  pduHdlr ===== null ");
		}    
	}

	/**
	 * All three handlers share agentDir and serialization storage, and all are created only when a
	 * listener is present.
	 */
	private void registerCommunityAndTargetAddrTable()
	{
		if (agent.getRegistrationListener() != null)
		{   
			RegistrationListener registrationListener = agent.getRegistrationListener();
			/*
			 * Community
			 */
			snmpCommunityTableListener = new SnmpCommunityTableRequestHandler(agent,agentDir,null,"ser");
			snmpCommunityTableListener.addRegistrationListener(registrationListener);
			/*
			 * TargetAddr
			 */
			snmpTargetAddrTableListener = new SnmpTargetAddrTableRequestHandler(agent,agentDir,null,"ser");
			snmpTargetAddrTableListener.addRegistrationListener(registrationListener);
			/*
			 * TargetAddrExt
			 */
			snmpTargetAddrExtTableListener = new SnmpTargetAddrExtTableRequestHandler(agent,agentDir,null,"ser");
			snmpTargetAddrExtTableListener.addRegistrationListener(registrationListener);
		}   
	}

	/**
	 * Only the target params table is registered here. The notify tables are handled separately by
	 * registerNotificationsTable.
	 */
	private void registerTargetAddrParamsTable()
	{
		if (agent.getRegistrationListener() != null)
		{   
			RegistrationListener registrationListener = agent.getRegistrationListener();
			/**
			*       register the TargetParamsTable for the request handling
			**/
			snmpTargetParamsTableListener = new SnmpTargetParamsTableRequestHandler(agent,agentDir,null,"ser");
			snmpTargetParamsTableListener.addRegistrationListener( registrationListener );
		}   
	}


	/**
	 * Registers the notify, notify filter and notify filter profile handlers, all
	 * serialization-backed under agentDir.
	 */
	private void registerNotificationsTable()
	{       
		if (agent.getRegistrationListener() != null)
		{   
			RegistrationListener registrationListener = agent.getRegistrationListener();
			/**     
			*       register these objects for the request handling
			**/    
			/*      
			 *      * Register the SnmpNotifyTable
			**/    
			snmpNotifyTableListener = new SnmpNotifyTableRequestHandler(agent,agentDir,null,"ser");
			snmpNotifyTableListener.addRegistrationListener(registrationListener);
			/*      
			 *      *   Register the SnmpNotifyFilterTable
			**/    
			snmpNotifyFilterTableListener = new SnmpNotifyFilterTableRequestHandler(agent,agentDir,null,"ser");
			snmpNotifyFilterTableListener.addRegistrationListener(registrationListener);
			/**     
			*       * Register the SnmpNotifyFilterProfile
			**/    
			snmpNotifyFilterProfileTableListener = new SnmpNotifyFilterProfileTableRequestHandler(agent,agentDir,null,"ser");
			snmpNotifyFilterProfileTableListener.addRegistrationListener(registrationListener);
		}   
	}

	/**
	 * This flag is read only at the end of each initialisation method, so it must be set before
	 * those methods run to take effect.
	 */
	private boolean snmpV3Compliance = false;

	public void setSnmpV3Compliance(boolean compFlag)
	{
		this.snmpV3Compliance = compFlag;
	}

	public boolean isSnmpV3Compliance()
	{
		return this.snmpV3Compliance;
	}

	/**
	 * Each call creates fresh handler instances and registers them with the current listener.
	 */
	public void initializeAndRegisterForV3Compliance()
	{
		RegistrationListener registrationListener = agent.getRegistrationListener();
		if( registrationListener != null)
		{
			usmStatsRequestHandler = new UsmStatsRequestHandler(agent);
			usmStatsRequestHandler.addRegistrationListener(registrationListener);
			snmpEngineRequestHandler = new SnmpEngineRequestHandler(agent);
			snmpEngineRequestHandler.addRegistrationListener(registrationListener);
			snmpMPDStatsListener = new SnmpMPDStatsRequestHandler(agent);
			snmpMPDStatsListener.addRegistrationListener(registrationListener);
		}
	}	
	
	/**
	 * Always called by initialiseV3Settings when a listener exists, independent of the community
	 * and filtering flags.
	 */
	private void initializeSnmpTargetObjectsGroup()
	{
		RegistrationListener registrationListener = agent.getRegistrationListener();
		if(registrationListener != null)
		{
			snmpTargetObjectsListener = new SnmpTargetObjectsRequestHandler(agent);
			snmpTargetObjectsListener.addRegistrationListener(registrationListener);
		}
	}

	/**
	 * Builds engine state only on the first call, while snmpV3 is null. It does not rebuild on an
	 * address or port change, and in database mode it sets no engine values. The only handlers it
	 * registers are the compliance ones.
	 */
	public void doV3Initialization()
	{
		int engineBoots = 0;
		if(snmpV3 == null)
		{
			snmpV3 = new SnmpV3(agent.getPort(), agent.getLocalAddress(), api);
			if(!api.isV3DatabaseFlag())
			{
				initV3Settings();
				try
				{
					api.deSerializeEngineBoots();
				}
				catch(Exception e)
				{
					snmpLog.info("Initializing the Value of EngineBoots...........");
					engineBoots = 0;
				}
				engineBoots = api.getSnmpEngineBoots();

				engineBoots++;

				byte[] currEngineID = snmpV3.genEngineID(agent.getLocalAddress(), agent.getPort());

				api.setSnmpEngineTime(0);
				api.setSnmpEngineID(currEngineID);
				api.setSnmpEngineBoots(engineBoots);
				try
				{
					api.serializeEngineBoots();
				}
				catch(Exception e)
				{
					snmpLog.error("Exception while Serialization of engine boots "+e.getMessage());
				}
			}
		}
	
		if(snmpV3Compliance)
		{
			initializeAndRegisterForV3Compliance();
		}
	}

	/**
	 *Initialize the V3 tables with the specified storage mode.
	 *
	 *@param storageFile String - not used
	 *@param storageMode String - "XML File", "Serialization" or "Runtime Memory"
	 *@param withCommunity boolean - whether to include community, target and notification tables also
	 *
	 */
	public void doV3Initialization(String storageFile, String storageMode, boolean withCommunity)
	{
		// Engine setup runs first. The mode must be one of three exact strings; for any other
		// value no handlers are created here, and registration below uses whatever the fields
		// already hold.
		doV3Initialization();
		if(storageMode.equals("XML File"))
		{
			// XML mode gives each handler its own named file under agentDir, with "xml" as the
			// format.
			usmUserListener = new UsmUserRequestHandler(agent);
			usmUserTableListener = new UsmUserTableRequestHandler(agent,agentDir,"UsmUserTable.xml","xml");
			vacmMIBViewsListener = new VacmMIBViewsRequestHandler(agent);
			vacmContextTableListener = new VacmContextTableRequestHandler(agent,agentDir,"VacmContextTable.xml","xml");
			vacmSecurityToGroupTableListener = new VacmSecurityToGroupTableRequestHandler(agent,agentDir,"VacmSecurityToGroupTable.xml","xml");
			vacmAccessTableListener = new VacmAccessTableRequestHandler(agent,agentDir,"VacmAccessTable.xml","xml");
			vacmViewTreeFamilyTableListener = new VacmViewTreeFamilyTableRequestHandler(agent,agentDir,"VacmViewTreeFamilyTable.xml","xml");
			if(withCommunity)
			{
				snmpCommunityTableListener = new SnmpCommunityTableRequestHandler(agent,agentDir,"SnmpCommunityTable.xml","xml");
				snmpTargetObjectsListener = new SnmpTargetObjectsRequestHandler(agent);
				snmpTargetParamsTableListener = new SnmpTargetParamsTableRequestHandler(agent,agentDir,"SnmpTargetParamsTable.xml","xml");
				snmpTargetAddrTableListener = new SnmpTargetAddrTableRequestHandler(agent,agentDir,"SnmpTargetAddrTable.xml","xml");
				snmpTargetAddrExtTableListener = new SnmpTargetAddrExtTableRequestHandler(agent,agentDir,"SnmpTargetAddrExtTable.xml","xml");
				snmpNotifyTableListener = new SnmpNotifyTableRequestHandler(agent,agentDir,"SnmpNotifyTable.xml","xml");
				snmpNotifyFilterTableListener = new SnmpNotifyFilterTableRequestHandler(agent,agentDir,"SnmpNotifyFilterTable.xml","xml");
				snmpNotifyFilterProfileTableListener = new SnmpNotifyFilterProfileTableRequestHandler(agent,agentDir,"SnmpNotifyFilterProfileTable.xml","xml");
			}
		}
		else if(storageMode.equals("Serialization"))
		{
			// Same set of tables as XML mode, but each handler stores its table in its own ".ser"
			// file.
			usmUserListener = new UsmUserRequestHandler(agent);
			usmUserTableListener = new UsmUserTableRequestHandler(agent,agentDir,"UsmUserTable.ser","ser");
			vacmMIBViewsListener = new VacmMIBViewsRequestHandler(agent);
			vacmContextTableListener = new VacmContextTableRequestHandler(agent,agentDir,"VacmContextTable.ser","ser");
			vacmSecurityToGroupTableListener = new VacmSecurityToGroupTableRequestHandler(agent,agentDir,"VacmSecurityToGroupTable.ser","ser");
			vacmAccessTableListener = new VacmAccessTableRequestHandler(agent,agentDir,"VacmAccessTable.ser","ser");
			vacmViewTreeFamilyTableListener = new VacmViewTreeFamilyTableRequestHandler(agent,agentDir,"VacmViewTreeFamilyTable.ser","ser");
			if(withCommunity)
			{
				snmpCommunityTableListener = new SnmpCommunityTableRequestHandler(agent,agentDir,"SnmpCommunityTable.ser","ser");
				snmpTargetObjectsListener = new SnmpTargetObjectsRequestHandler(agent);
				snmpTargetParamsTableListener = new SnmpTargetParamsTableRequestHandler(agent,agentDir,"SnmpTargetParamsTable.ser","ser");
				snmpTargetAddrTableListener = new SnmpTargetAddrTableRequestHandler(agent,agentDir,"SnmpTargetAddrTable.ser","ser");
				snmpTargetAddrExtTableListener = new SnmpTargetAddrExtTableRequestHandler(agent,agentDir,"SnmpTargetAddrExtTable.ser","ser");
				snmpNotifyTableListener = new SnmpNotifyTableRequestHandler(agent,agentDir,"SnmpNotifyTable.ser","ser");
				snmpNotifyFilterTableListener = new SnmpNotifyFilterTableRequestHandler(agent,agentDir,"SnmpNotifyFilterTable.ser","ser");
				snmpNotifyFilterProfileTableListener = new SnmpNotifyFilterProfileTableRequestHandler(agent,agentDir,"SnmpNotifyFilterProfileTable.ser","ser");
			}
		}
		else if(storageMode.equals("Runtime Memory"))
		{
			// Agent-only constructors are used, so no file name or format is passed to these
			// handlers.
			usmUserListener = new UsmUserRequestHandler(agent);
			usmUserTableListener = new UsmUserTableRequestHandler(agent);
			vacmMIBViewsListener = new VacmMIBViewsRequestHandler(agent);
			vacmContextTableListener = new VacmContextTableRequestHandler(agent);
			vacmSecurityToGroupTableListener = new VacmSecurityToGroupTableRequestHandler(agent);
			vacmAccessTableListener = new VacmAccessTableRequestHandler(agent);
			vacmViewTreeFamilyTableListener = new VacmViewTreeFamilyTableRequestHandler(agent);
			if(withCommunity)
			{
				snmpCommunityTableListener = new SnmpCommunityTableRequestHandler(agent);
				snmpTargetObjectsListener = new SnmpTargetObjectsRequestHandler(agent);
				snmpTargetParamsTableListener = new SnmpTargetParamsTableRequestHandler(agent);
				snmpTargetAddrTableListener = new SnmpTargetAddrTableRequestHandler(agent);
				snmpTargetAddrExtTableListener = new SnmpTargetAddrExtTableRequestHandler(agent);
				snmpNotifyTableListener = new SnmpNotifyTableRequestHandler(agent);
				snmpNotifyFilterTableListener = new SnmpNotifyFilterTableRequestHandler(agent);
				snmpNotifyFilterProfileTableListener = new SnmpNotifyFilterProfileTableRequestHandler(agent);
			}
		}

		// Registration mirrors creation. The community, target and notify handlers are registered
		// only when withCommunity is true, which is also when they were created above.
		RegistrationListener registrationListener = agent.getRegistrationListener();
		if(registrationListener != null)
		{
			usmUserListener.addRegistrationListener(registrationListener);
			usmUserTableListener.addRegistrationListener(registrationListener);
			vacmMIBViewsListener.addRegistrationListener(registrationListener);
			vacmContextTableListener.addRegistrationListener(registrationListener);
			vacmSecurityToGroupTableListener.addRegistrationListener(registrationListener);
			vacmAccessTableListener.addRegistrationListener(registrationListener);
			vacmViewTreeFamilyTableListener.addRegistrationListener(registrationListener);
			if(withCommunity)
			{
				snmpCommunityTableListener.addRegistrationListener(registrationListener);
				snmpTargetObjectsListener.addRegistrationListener(registrationListener);
				snmpTargetParamsTableListener.addRegistrationListener(registrationListener);
				snmpTargetAddrTableListener.addRegistrationListener(registrationListener);
				snmpTargetAddrExtTableListener.addRegistrationListener(registrationListener);
				snmpNotifyTableListener.addRegistrationListener(registrationListener);
				snmpNotifyFilterTableListener.addRegistrationListener(registrationListener);
				snmpNotifyFilterProfileTableListener.addRegistrationListener(registrationListener);
			}
		}
	}

	/**
	 * Each getter returns null until the matching handler has been created by one of the
	 * initialisation paths.
	 */
	public  UsmUserTableRequestHandler getUsmUserTableListener(  )
	{
		return usmUserTableListener;
	}

	public VacmAccessTableRequestHandler getVacmAccessTableListener()
	{
		return vacmAccessTableListener;
	}

	public VacmContextTableRequestHandler getVacmContextTableListener()
	{
		return vacmContextTableListener;
	}

	public VacmSecurityToGroupTableRequestHandler getVacmSecurityToGroupTableListener()
	{
		return vacmSecurityToGroupTableListener;
	}

	public VacmViewTreeFamilyTableRequestHandler getVacmViewTreeFamilyTableListener()
	{
		return vacmViewTreeFamilyTableListener;
	}

	public SnmpCommunityTableRequestHandler getSnmpCommunityTableListener()
	{
		return snmpCommunityTableListener;
	}

	public SnmpTargetAddrTableRequestHandler getSnmpTargetAddrTableListener()
	{
		return snmpTargetAddrTableListener;
	}

	public SnmpTargetAddrExtTableRequestHandler getSnmpTargetAddrExtTableListener()
	{
		return snmpTargetAddrExtTableListener;
	}

	public SnmpTargetParamsTableRequestHandler getSnmpTargetParamsTableListener()
	{
		return snmpTargetParamsTableListener;
	}

	public SnmpNotifyTableRequestHandler getSnmpNotifyTableListener()
	{
		return snmpNotifyTableListener;
	}

	public SnmpNotifyFilterTableRequestHandler getSnmpNotifyFilterTableListener()
	{
		return snmpNotifyFilterTableListener;
	}

	public SnmpNotifyFilterProfileTableRequestHandler getSnmpNotifyFilterProfileTableListener()
	{
		return snmpNotifyFilterProfileTableListener;
	}
	/**
	 * Field initializers run before the constructor body, so this null is replaced when
	 * createLogger is called from the constructor.
	 */
	private Log snmpLog = null;
    /**
     *Create Logger.
     */
    private void createLogger() {
        try
        {
	    	// If the factory throws, the stack trace is printed and snmpLog stays null for the
	    	// rest of the object's life.
	    	snmpLog = LogFactory.getInstance("SNMP");
        }
        catch(Exception ex)
        {
	    	ex.printStackTrace();
		}
	}
}

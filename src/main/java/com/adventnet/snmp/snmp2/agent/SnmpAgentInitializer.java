/*
 * Wires a single SnmpAgent, held in static fields, to its configuration. A nested Hashtable of
 * settings plus command-line options decide its version, ports, threading, compliance groups,
 * access-control tables, trap forwarding tables and transport. The calls share static state and so
 * depend on order: setAgentReference comes first, then initializeAgentDetails. That call loads the
 * configuration sub-tables, creates the logger and the trap service, and sets the
 * community-notification flag that later methods read. Tables built along the way are recorded by
 * name for getConfigurationTables.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;
import com.adventnet.utils.agent.AgentParamOptions;

import java.util.Hashtable;

public class SnmpAgentInitializer
{
	private static SnmpAgent agentRef=null;
        private static Hashtable agentDetails = null;
        private static Hashtable configTables = null;
        private static Hashtable modeTable = null;

        private static SnmpTrapService trapListener = null;
        private static boolean targetComNotifSupport = false;
        /**
         * Name-to-table registry filled by the table initializers; Hashtable.put replaces an
         * earlier entry under the same name, so repeating an initialize call keeps only the newest
         * table.
         */
        private static Hashtable configTableInstances = new Hashtable();
        
	private static Log snmpLog = null;

	/**
	 * The logger is created only here, and only initializeAgentDetails calls this, so the warnings
	 * logged by the other methods need that call to have happened first.
	 */
	private static void createLogger()
	{
		try{
            snmpLog = LogFactory.getInstance("SNMP");
		}
		catch(Exception ex)
		{
		  ex.printStackTrace();
		}
	}
        
        /**
         * Splits the top-level mapping into its three sub-tables; a missing key leaves the
         * matching field null, and a value of another type throws, which the caller logs.
         */
        private static void setAgentConfiguration(Hashtable agentMapping) throws Exception
        {
            agentDetails = (Hashtable) agentMapping.get("agentDetails"); 
            configTables = (Hashtable) agentMapping.get("configTables");
            modeTable = (Hashtable) agentMapping.get("modeTable");
        }

	public static void setAgentReference(SnmpAgent agent)
	{
		agentRef=agent;
	}

	public static SnmpAgent getAgentReference()
	{
		return agentRef;
	}

        public static boolean getTargetComNotifSupport()
        {
		return targetComNotifSupport;	
        }
        
        public static void initializeAgentDetails(Hashtable agentMapping, AgentParamOptions options)
        {
            // Built-in defaults, used when neither the configuration nor the options give a value.
            String tmpVer = "V3";
            int tmpDebugLevel = 3;
            int tmpPort = 8001;
            int tmpTrapPort = 8002;
            boolean tmpAsyncMode = true;
            int tmpThreads = 2;
            
			createLogger();
            try
            {
                setAgentConfiguration(agentMapping);
            }
            catch(Exception e)
            {
                snmpLog.error("Error setting agent configuration details.");
            }

            // Configuration strings override the defaults; numeric entries are parsed with
            // Integer.parseInt, so a non-numeric value throws NumberFormatException out of this
            // method.
            if (agentDetails != null)
            {
                if (agentDetails.get("version") != null)
                    tmpVer = (String) agentDetails.get("version");
                if (agentDetails.get("debugLevel") != null)
                    tmpDebugLevel = Integer.parseInt((String) agentDetails.get("debugLevel"));
                if (agentDetails.get("agentPort") != null)
                    tmpPort = Integer.parseInt((String) agentDetails.get("agentPort"));
                if (agentDetails.get("trapPort") != null)
                    tmpTrapPort = Integer.parseInt((String) agentDetails.get("trapPort"));
                // Only the exact string "false" selects synchronous mode, which keeps the default
                // of 2 threads; any other value enables async mode and reads maxThreads.
                if ((modeTable.get("asyncMode")).equals("false"))
                {
                    tmpAsyncMode = false;
                }
                else
                {
                    tmpThreads = Integer.parseInt((String) modeTable.get("maxThreads"));
                }
            }

            // Overwrite, if value specified in argumet
            if ((options.getVersion()) != null)
                tmpVer = options.getVersion();
            // Options use -1 to mean unset; for example a configured agentPort of 9000 stands when
            // getPort() returns -1, while 161 from the options replaces it.
            if ((options.getDebugLevel()) != -1)
                tmpDebugLevel = options.getDebugLevel();
            if ((options.getPort()) != -1)
                tmpPort = options.getPort();
            if ((options.getTrapSendingPort()) != -1)
                tmpTrapPort = options.getTrapSendingPort();
            
            agentRef.setSnmpVersion(tmpVer,false);
            agentRef.setDebugLevel(tmpDebugLevel);

            // The port is applied only when the agent has none yet (-1), so a port set on the
            // agent before this call wins over both configuration and options.
            if (agentRef.getPort() == -1)
                agentRef.setPort(tmpPort,false);

            // A new trap service is created on every call, replacing any listener given earlier
            // through setTrapListener; the forwarding tables and transport setup later attach to
            // this instance.
            trapListener = new SnmpTrapService(tmpTrapPort);

            agentRef.setAsyncMode(tmpAsyncMode);
	    // The thread count is passed even in synchronous mode, where it is still the default 2.
	    agentRef.setMaxThreads(tmpThreads);

            if (agentDetails != null)
            {
            	// Any value other than "false" turns community-based notification support on; the
            	// flag stays false when agentDetails is null.
            	if ((agentDetails.get("targetComNotifSupport")).equals("false"))
	    	{
                	targetComNotifSupport = false;
	    	}
           	else
		{
                    	targetComNotifSupport = true;
		}
            }
        }

        /**
         * Always registers the agent-information handler first; the SNMP group and the SysORTable,
         * system and set groups follow only when the configuration turns on v1 or v2 compliance
         * for the current version.
         */
        public static void initializeV1V2ComplianceTables(PduRequestHandler mainRequestHandler)
        {
            String tmpCurrentVer = agentRef.getSnmpVersion();
            boolean complianceV1 = false;
            boolean complianceV2 = false;

            SystemGroupInstrument systemGroupInstrument = null;

            new SnmpAgentInfoRequestHandler(agentRef).addRegistrationListener(mainRequestHandler);

            try
            {
                // Version names are compared case-insensitively; V1 reads only v1Compliance, while
                // V2C, V2 and V3 read both flags, and any other version enables neither.
                if (tmpCurrentVer.equalsIgnoreCase("V1"))
                {
                    if ((agentDetails.get("v1Compliance")).equals("true"))
                        complianceV1 = true;
                }
                else if (tmpCurrentVer.equalsIgnoreCase("V2C") || tmpCurrentVer.equalsIgnoreCase("V2") ||
                                tmpCurrentVer.equalsIgnoreCase("V3"))
                {
                    if ((agentDetails.get("v1Compliance")).equals("true"))
                        complianceV1 = true;
                    if ((agentDetails.get("v2Compliance")).equals("true"))
                        complianceV2 = true;
                }
            }
            catch(Exception e)
            {
                // A missing key makes equals run on null and lands here; flags already set stay,
                // so v1Compliance "true" with no v2Compliance entry still enables the v1 group.
                snmpLog.warn("Error reading v1, v2 compliance details.");
            }

            if (complianceV1)
            {
                AgentSnmpGroup agentSnmpGroupInstrument = new AgentSnmpGroup(agentRef);
                agentSnmpGroupInstrument.addRegistrationListener(mainRequestHandler);
                // Besides registering with the main handler, the group's authentication listener
                // is added to the agent so it receives the agent's authentication events.
                agentRef.addAuthenticationListener(agentSnmpGroupInstrument.getAuthenticationListener());
            }

            if (complianceV2)
            {
                // This table is either persistent or non-persistent, based on the values in agent configuration file
                Hashtable sysORTableDetails = (Hashtable) configTables.get("SysORTable");

                SysORTableRequestHandler sysORTableRequestHandler = null;
                // Persistence "false" keeps SysORTable in memory; otherwise it is backed by the
                // named file under "conf", with the text flag set only when persistType is exactly
                // "Text".
                if ((sysORTableDetails.get("persistence")).equals("false"))
                    sysORTableRequestHandler = new SysORTableRequestHandler(agentRef,false);
                else
                {
                    boolean tmpPersistType = false;
                    if ((sysORTableDetails.get("persistType")).equals("Text"))
                        tmpPersistType = true;
                    sysORTableRequestHandler = new SysORTableRequestHandler(agentRef,"conf",
                                        (String) sysORTableDetails.get("fileName"), tmpPersistType);
                }
                sysORTableRequestHandler.addRegistrationListener(mainRequestHandler);
                // Recorded so getConfigurationTables exposes the handler under the name
                // "SysORTable".
                configTableInstances.put("SysORTable", sysORTableRequestHandler);

        	systemGroupInstrument = new SystemGroupInstrument();
        	agentRef.addSystemGroupListener(systemGroupInstrument);

                SnmpSetRequestHandler snmpSetRequestHandler = new SnmpSetRequestHandler(agentRef);
                agentRef.addSnmpSetGroupListener(snmpSetRequestHandler);
            }
        }

        public static void initializeV3ComplianceTables()
        {
            // Does nothing unless the agent's version is V3, compared case-insensitively; the
            // targetComNotifSupport flag used below is set only by initializeAgentDetails, so that
            // call must come first.
            if ((agentRef.getSnmpVersion()).equalsIgnoreCase("V3"))
            {
                // Compliance with V3 MIB
                // Default to compliance
                // To make non-compliant, set this entry in config file as "false"
               boolean tmpCompliance = true;
               // Compliance is on by default and turned off only by the exact value "false";
               // without agentDetails it stays on.
               if (agentDetails != null)
               {
                    if ((agentDetails.get("v3Compliance")).equals("false"))
                        tmpCompliance = false;
               }
               agentRef.setSnmpV3Compliance(tmpCompliance);

               // Use the targetComNotifSupport setting to decide whether CBAS and Filter
               // apply to Community based v1 and v2c PDUs
	       agentRef.getSnmpAPI().setCommunityAuthentication(targetComNotifSupport);
	       agentRef.getSnmpAPI().setNotificationFiltering(targetComNotifSupport);

               agentRef.setV3Configuration(true);
            }
        }

        public static void initializeAccessControlTables(PduRequestHandler mainRequestHandler)
        {
            try
            {
	    	Hashtable aclTableDetails = (Hashtable) configTables.get("AclTable");
                // The VACL table is considered only when the ACL table is enabled; any failure,
                // such as a missing entry, is logged and ends setup here, leaving an ACL table
                // already built in place.
                if (aclTableDetails.get("isEnabled").equals("true"))
		{
                	initializeAclTable(aclTableDetails, mainRequestHandler);
	    	
	    		Hashtable vaclTableDetails = (Hashtable) configTables.get("VaclTable");
	            	if (vaclTableDetails.get("isEnabled").equals("true"))
                        	initializeVaclTable(vaclTableDetails, mainRequestHandler);
		}
            }
            catch(Exception e)
            {
                snmpLog.warn("Could not initialize AccessControlTables.");
            }
        }

        public static void initializeForwardingTables(PduRequestHandler mainRequestHandler)
        {
            Hashtable forwardingTableDetails = null;
            String tmpCurrentVer = agentRef.getSnmpVersion();

            try
            {
                // V1, V2C and V2 use the V1V2TfTable entry and V3 the V3TfTable entry; the chosen
                // table is attached to the trap listener created by initializeAgentDetails.
                if (tmpCurrentVer.equalsIgnoreCase("V1") || tmpCurrentVer.equalsIgnoreCase("V2C") ||
                        tmpCurrentVer.equalsIgnoreCase("V2"))
                {
                    forwardingTableDetails = (Hashtable) configTables.get("V1V2TfTable");
                    initializeV1V2ForwardingTable(forwardingTableDetails, mainRequestHandler);
                }
                else if (tmpCurrentVer.equalsIgnoreCase("V3"))
                {
                    forwardingTableDetails = (Hashtable) configTables.get("V3TfTable");
                    initializeV3ForwardingTable(forwardingTableDetails, mainRequestHandler);
                }
                else
                    snmpLog.warn("Invalid SNMP version : "+tmpCurrentVer);
            }
            catch(Exception e)
            {
                snmpLog.warn("Could not initialize ForwardingTables.");
            }
        }

        public static void initializeTransportProvider()
        {
            boolean protocolTCP = false;
            if (agentDetails != null)
            {
                // Only the exact value "TCP" switches the agent and its trap listener to the
                // transport provider; otherwise both keep their current protocol.
                if ((agentDetails.get("protocol")).equals("TCP"))
                    protocolTCP = true;
            }
            if (protocolTCP)
            {
                // TCP goes through the transport provider
                agentRef.setProtocol(SnmpSession.TRANSPORT_PROVIDER);
                trapListener.setProtocol(SnmpSession.TRANSPORT_PROVIDER);
            }
        }
        
        private static void initializeAclTable(Hashtable aclTableDetails, PduRequestHandler mainRequestHandler)
        {
	    String fileName = (String) aclTableDetails.get("fileName");
            String persistType = "xml";
            AclTable aclTable = null;
            AclTableRequestHandler aclTableRequestHandler = null;
            // With persistence "true" the table is file-backed and the "xml" default is replaced
            // by the configured persistType; otherwise the table lives in memory only.
            if ((aclTableDetails.get("persistence")).equals("true"))
            {
                persistType = (String) aclTableDetails.get("persistType");
                aclTable = new AclTable(agentRef,fileName, persistType);
            }
            else
            {
                aclTable = new AclTable(agentRef);
            }
            // A request handler, registered with the main handler, is created only for dynamic
            // configuration; the table itself is recorded either way.
            if ((aclTableDetails.get("dynamicConfiguration")).equals("true"))
            {
                aclTableRequestHandler = new AclTableRequestHandler(agentRef,aclTable);
                aclTableRequestHandler.addRegistrationListener(mainRequestHandler);
            }
            configTableInstances.put("AclTable",aclTable);
        }
        
        /**
         * Follows initializeAclTable step for step for the VACL table, with the same persistence
         * and dynamicConfiguration rules.
         */
        private static void initializeVaclTable(Hashtable vaclTableDetails, PduRequestHandler mainRequestHandler)
        {
	    String fileName = (String) vaclTableDetails.get("fileName");
            String persistType = "xml";
            VaclTable vaclTable = null;
            VaclTableRequestHandler vaclTableRequestHandler = null;
            if ((vaclTableDetails.get("persistence")).equals("true"))
            {
                persistType = (String) vaclTableDetails.get("persistType");
                vaclTable= new VaclTable(agentRef,fileName, persistType);
            }
            else
            {
                vaclTable = new VaclTable(agentRef);
            }
            if ((vaclTableDetails.get("dynamicConfiguration")).equals("true"))
            {
                vaclTableRequestHandler = new VaclTableRequestHandler(agentRef,vaclTable);
                vaclTableRequestHandler.addRegistrationListener(mainRequestHandler);
            }
            configTableInstances.put("VaclTable",vaclTable);
        }

        private static void initializeV1V2ForwardingTable(Hashtable fwdTableDetails, PduRequestHandler mainRequestHandler)
        {
            String fileName = (String) fwdTableDetails.get("fileName");
            String persistType = "xml";
            ForwardingTable snmpForwardingTable = null;
            SimpleTrapForwardingTable simpleForwardingTable = null;
            if ((fwdTableDetails.get("persistence")).equals("true"))
            {
                persistType = (String) fwdTableDetails.get("persistType");
                snmpForwardingTable = new ForwardingTable(trapListener,fileName, persistType);
            }
            else
            {
                snmpForwardingTable = new ForwardingTable(trapListener);
            }

            // The table is attached to the trap listener whether or not dynamic configuration is
            // enabled.
            trapListener.setTrapForwardingTable(snmpForwardingTable);

            if ((fwdTableDetails.get("dynamicConfiguration")).equals("true"))
            {
                // With dynamic configuration, the wrapper becomes the trap listener's handler and
                // is registered with the main handler.
                simpleForwardingTable = new SimpleTrapForwardingTable(snmpForwardingTable);
                trapListener.setHandler(simpleForwardingTable);
                simpleForwardingTable.addRegistrationListener(mainRequestHandler);
            }
            configTableInstances.put("V1V2TfTable", snmpForwardingTable);
        }

        /**
         * Same steps as the V1/V2 variant but with the V3 table and wrapper classes, recorded
         * under "V3TfTable".
         */
        private static void initializeV3ForwardingTable(Hashtable fwdTableDetails, PduRequestHandler mainRequestHandler)
        {
            String fileName = (String) fwdTableDetails.get("fileName");
            String persistType = "xml";
            V3ForwardingTable snmpForwardingTable = null;
            V3SimpleTrapForwardingTable simpleForwardingTable = null;
            if ((fwdTableDetails.get("persistence")).equals("true"))
            {
                persistType = (String) fwdTableDetails.get("persistType");
                snmpForwardingTable = new V3ForwardingTable(trapListener,fileName, persistType);
            }
            else
            {
                snmpForwardingTable = new V3ForwardingTable(trapListener);
            }

            trapListener.setTrapForwardingTable(snmpForwardingTable);

            if ((fwdTableDetails.get("dynamicConfiguration")).equals("true"))
            {
                simpleForwardingTable = new V3SimpleTrapForwardingTable(snmpForwardingTable);
                trapListener.setHandler(simpleForwardingTable);
                simpleForwardingTable.addRegistrationListener(mainRequestHandler);
            }
            configTableInstances.put("V3TfTable", snmpForwardingTable);
        }

        public static SnmpTrapService getTrapListener()
        {
            return trapListener;
        }

        /**
         * A listener set here is replaced when initializeAgentDetails runs, so it only stays if
         * set after that call.
         */
        public static void setTrapListener(SnmpTrapService tListener)
        {
            trapListener = tListener;
        }

        public static Hashtable getConfigurationTables()
        {
            // Returns the live registry, not a copy; its keys are "SysORTable", "AclTable",
            // "VaclTable", "V1V2TfTable" and "V3TfTable", each present only if its initializer
            // ran.
            return configTableInstances;
        }
}

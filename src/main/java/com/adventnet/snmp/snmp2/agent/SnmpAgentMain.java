package com.adventnet.snmp.snmp2.agent;

import com.adventnet.agent.snmp.configuration.AgentConfigInitializer;
import com.adventnet.utils.agent.AgentParamOptions;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;

/**
 * Starts an SnmpAgent from its settings: reads &lt;agentDir&gt;/conf/AgentSettings.xml,
 * applies the command line (-a agentDir, -p port, -v version, -d level, -t trap port),
 * runs the SnmpAgentInitializer steps with one PduRequestHandler and starts listening.
 */
public class SnmpAgentMain
{
    public static SnmpAgent start(String[] args) throws Exception
    {
        AgentParamOptions options = new AgentParamOptions(args);
        AgentUtil.setAgentDir(options.getAgentDir());
        // The whole settings file is read as UTF-8 before any SnmpAgent is constructed, so a
        // missing or unreadable file ends start with an IOException.
        String settings = new String(Files.readAllBytes(new File(options.getAgentDir() + File.separator + "conf",
                                                                 "AgentSettings.xml").toPath()), StandardCharsets.UTF_8);
        Hashtable mapping = AgentConfigInitializer.parseInitializerProperties(settings);

        SnmpAgent agent = new SnmpAgent();
        // This is set before the initializer steps below, none of which is passed the agent.
        SnmpAgentInitializer.setAgentReference(agent);
        SnmpAgentInitializer.initializeAgentDetails(mapping, options);
        PduRequestHandler handler = new PduRequestHandler();
        agent.addSnmpPduRequestListener(handler);
        agent.addTrapRequestListener(SnmpAgentInitializer.getTrapListener());
        SnmpAgentInitializer.initializeV1V2ComplianceTables(handler);
        SnmpAgentInitializer.initializeV3ComplianceTables();
        if ("V3".equalsIgnoreCase(agent.getSnmpVersion()))
        {
            // the USM and VACM tables come from conf/*.xml
            agent.initializeAdaptorV3Settings("XML File", SnmpAgentInitializer.getTargetComNotifSupport());
        }
        SnmpAgentInitializer.initializeAccessControlTables(handler);
        SnmpAgentInitializer.initializeForwardingTables(handler);
        SnmpAgentInitializer.initializeTransportProvider();
        // traps go to the managers of the forwarding table the settings enable
        Hashtable tables = SnmpAgentInitializer.getConfigurationTables();
        // The default trap source is used only when the settings enable neither a V1V2 nor a V3
        // forwarding table.
        agent.setTrapSourceDefault(!tables.containsKey("V1V2TfTable") && !tables.containsKey("V3TfTable"));
        // This is called last, after every listener and table above has been added.
        agent.restartSnmpAgent();
        return agent;
    }

    public static void main(String[] args) throws Exception
    {
        SnmpAgent agent = start(args);
        System.out.println("SNMP agent listening on port " + agent.getPort());
    }
}

package com.adventnet.utils.appender;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.SnmpTrapService;
import com.adventnet.snmp.snmp2.agent.TrapRequestEvent;

import java.util.Vector;

import org.apache.log4j.ext.SNMPTrapAppender;
import org.apache.log4j.ext.SnmpTrapSenderFacade;
import org.apache.log4j.helpers.LogLog;

/**
 * 
 * SnmpTrapSender implementation for SnmpTrapAppender
 */
public class SnmpTrapSenderImpl
    implements SnmpTrapSenderFacade
{
    private String managementHost = "127.0.0.1"; 
    private int managementHostTrapListenPort = 162;
    private String enterpriseOID = "1.3.6.1.2.1.1.2.0";
    private String localIPAddress = "127.0.0.1";
    private int localTrapSendPort = 161;
    private String communityString = "public";
    private long sysUpTime=0;
    private boolean isInitialized = false;
    private int trapVersion;
    private int trapIndex = 1;
    private int trapSource = 1;
    private SnmpTrapService trapListener;
    private Vector varBinds;

    public SnmpTrapSenderImpl()
    {
    }

    /**
     * Copies the trap settings from the given appender and creates a
     * SnmpTrapService if none was supplied.
     *
     * @param appender SnmpTrapAppender or SnmpTrapAppenderExtension object.
     */

    public void initialize(SNMPTrapAppender appender)
    {
        managementHost = appender.getManagementHost();
        managementHostTrapListenPort = appender.getManagementHostTrapListenPort();
        enterpriseOID = appender.getEnterpriseOID();
        localIPAddress = appender.getLocalIPAddress();
        localTrapSendPort = appender.getLocalTrapSendPort();
        communityString = appender.getCommunityString();
        sysUpTime = appender.getSysUpTime();
        trapVersion = appender.getTrapVersion();
        // Only the extension carries index, source and service; a plain SNMPTrapAppender keeps
        // this class's defaults (index 1, source 1).
        if(appender instanceof SnmpTrapAppenderExtension)
        {
            trapIndex = ((SnmpTrapAppenderExtension)appender).getTrapIndex();
            trapSource = ((SnmpTrapAppenderExtension)appender).getTrapSource();
            trapListener = ((SnmpTrapAppenderExtension)appender).getTrapListener();
        }
        if(trapListener == null)
        {
            trapListener = createSnmpTrapService();
        }
        isInitialized = true;
    }

    /**
     *
     * When SnmpTrapSenderFacade.sendTrap method is called, an object of 
     * TrapRequestEvent is created and sent to the listener host using the SnmpTrapService.sendTrap() method.
     */

    public void sendTrap()
    {
        if(isInitialized)
        {        
            TrapRequestEvent trapRequestEvent = null;
            // varBinds is null until addTrapMessageVariable has run, and it is never cleared, so
            // each trap repeats every variable added so far.
            trapRequestEvent = new TrapRequestEvent(this,varBinds,trapSource, enterpriseOID , trapIndex);
            trapRequestEvent.setTimeTicks(sysUpTime);
            // Version 1 maps to service version 0 and 2 to 2; any other value leaves the service's
            // version unchanged.
            if(trapVersion == 1)
            {
                trapListener.setVersion(0);      
            }
            else if(trapVersion == 2)
            {
                trapListener.setVersion(2);
            }
            // Settings are reapplied on every send, since a shared service passed in through the
            // extension may be changed elsewhere.
            trapListener.setCommunity(communityString);
            trapListener.setAgentAddr(localIPAddress);
            trapListener.setManagerHost(managementHost);
            trapListener.setManagerPort(managementHostTrapListenPort);
            trapListener.sendTrap(trapRequestEvent);
            
        }
        else
        {
            LogLog.error("The initialize() method must be called before calling sendTrap()");
        }
    }

    /**
     * Allows to add the trap variable to the SNMP trap.
     * OID Format should be numeric and in the dot separated format like .1.3.6.1.2, 1.3.6.1.2, 1.3.6.
     * 
     * @param oid Object Identifier 
     * @param message SNMP Trap message format
     */
    public void addTrapMessageVariable(String oid, String message)
    {
        if(isInitialized)
        {
            SnmpVar snmpVar = null;
            if(null == varBinds)
            {
                varBinds = new Vector();
            }
            try
            {
                // The message becomes a STRING value; if creation fails the error is logged and the
                // bind is still added with a null value.
                snmpVar = SnmpVar.createVariable(message, SnmpAPI.STRING);
            }
            catch(Exception exc)
            {
                LogLog.error("[addTrapMessageVariable] Error calling SnmpVar#createVariable!", exc);
            }

            SnmpVarBind varBind = new SnmpVarBind(new SnmpOID(oid), snmpVar);
            varBinds.addElement(varBind);
        }
        else
        {
            LogLog.error("The initialize() method must be called before calling addTrapMessageVariable()");
        }
    }
    /**
     * Creates the SnmpTrapService object to be used when the sendTrap() method is called.
     *
     * @return SnmpTrapService object.
     */
    private SnmpTrapService createSnmpTrapService()
    {
        SnmpTrapService trapService;
        trapService = new SnmpTrapService(localTrapSendPort);
        trapService.setAgentAddr(localIPAddress);
        return(trapService);
    }
}

// Stand-in for org.apache.log4j.ext.SNMPTrapAppender (log4j contribution, served by no registry):
// a log4j 1.2 appender that sends each logging event as an SNMP trap through the
// SnmpTrapSenderFacade class named by ImplementationClassName; the event, formatted by the
// layout, is the value of the ApplicationTrapOID varbind.
package org.apache.log4j.ext;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.spi.LoggingEvent;

public class SNMPTrapAppender extends AppenderSkeleton
{
    private String managementHost = "127.0.0.1";
    private int managementHostTrapListenPort = 162;
    private String enterpriseOID = ".1.3.6.1.2.1.2.0";
    private String localIPAddress = "127.0.0.1";
    private int localTrapSendPort = 161;
    private String communityString = "public";
    private int trapVersion = 1;
    private String implementationClassName = null;
    private String applicationTrapOID = ".1.3.6.1.2.1.2.0.0.0.0";
    private final long start = System.currentTimeMillis();

    public String getManagementHost() { return managementHost; }
    public void setManagementHost(String host) { managementHost = host; }
    public int getManagementHostTrapListenPort() { return managementHostTrapListenPort; }
    public void setManagementHostTrapListenPort(int port) { managementHostTrapListenPort = port; }
    public String getEnterpriseOID() { return enterpriseOID; }
    public void setEnterpriseOID(String oid) { enterpriseOID = oid; }
    public String getLocalIPAddress() { return localIPAddress; }
    public void setLocalIPAddress(String address) { localIPAddress = address; }
    public int getLocalTrapSendPort() { return localTrapSendPort; }
    public void setLocalTrapSendPort(int port) { localTrapSendPort = port; }
    public String getCommunityString() { return communityString; }
    public void setCommunityString(String community) { communityString = community; }
    public int getTrapVersion() { return trapVersion; }
    public void setTrapVersion(int version) { trapVersion = version; }
    public String getImplementationClassName() { return implementationClassName; }
    public void setImplementationClassName(String name) { implementationClassName = name; }
    public String getApplicationTrapOID() { return applicationTrapOID; }
    public void setApplicationTrapOID(String oid) { applicationTrapOID = oid; }

    /** Time since the appender was made, in hundredths of a second. */
    public long getSysUpTime()
    {
        return (System.currentTimeMillis() - start) / 10;
    }

    protected void append(LoggingEvent event)
    {
        if (implementationClassName == null)
        {
            LogLog.error("SNMPTrapAppender: no ImplementationClassName");
            return;
        }
        SnmpTrapSenderFacade sender;
        try
        {
            sender = (SnmpTrapSenderFacade) Class.forName(implementationClassName).getDeclaredConstructor().newInstance();
        }
        catch (Exception e)
        {
            LogLog.error("SNMPTrapAppender: cannot make " + implementationClassName, e);
            return;
        }
        sender.initialize(this);
        sender.addTrapMessageVariable(applicationTrapOID, layout != null ? layout.format(event) : event.getRenderedMessage());
        sender.sendTrap();
    }

    public boolean requiresLayout()
    {
        return true;
    }

    public void close()
    {
        closed = true;
    }
}

// Stand-in for org.apache.log4j.ext.SnmpTrapSenderFacade (log4j contribution SNMPTrapAppender,
// served by no registry): what SNMPTrapAppender asks of the class that sends its traps.
package org.apache.log4j.ext;

public interface SnmpTrapSenderFacade
{
    /** Takes the appender's trap settings. */
    void initialize(SNMPTrapAppender appender);

    /** Adds a varbind (numeric OID, the message as a string) to the next trap. */
    void addTrapMessageVariable(String oid, String message);

    void sendTrap();
}

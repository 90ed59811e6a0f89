package com.adventnet.snmp.snmp2.agent;

/**
 * snmpSetSerialNo (SNMPv2-MIB), a TestAndIncr: a SET must carry the current
 * value, which then goes up by one (wrapping to 0 after 2147483647); any other
 * value is refused with inconsistentValue.
 */
class SnmpSetInstrument
{
    private int snmpSetSerialNo = 0;

    public synchronized Integer getSnmpSetSerialNo()
    {
        return Integer.valueOf(snmpSetSerialNo);
    }

    /**
     * Both methods lock the instance, so no other set can slip in between the compare and the
     * increment.
     */
    public synchronized void setSnmpSetSerialNo(Integer value) throws AgentSnmpException
    {
        // A null value is refused the same way as a stale one.
        if (value == null || value.intValue() != snmpSetSerialNo)
        {
            AgentUtil.throwInconsistentValue();
        }
        snmpSetSerialNo = (snmpSetSerialNo == Integer.MAX_VALUE) ? 0 : snmpSetSerialNo + 1;
    }
}

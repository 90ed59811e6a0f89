package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.utils.SnmpDecoder;

/**
 * Hands the agent's decoder the SnmpDecoder to decode with.
 */
public interface DecodeListener
{
    /**
     * Chooses the decoder to use for the given API instance.
     */
    public SnmpDecoder getSnmpDecoder(SnmpAPI api);
}

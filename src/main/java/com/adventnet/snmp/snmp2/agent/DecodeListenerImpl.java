package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.utils.SnmpDecoder;

/**
 * This class is a concrete implementation for DecoderListener interface. The
 * methods in this class will return the objects which are used to do the
 * decoding.
 */
class DecodeListenerImpl implements DecodeListener
{

    /**
     * Returns a decoder built from the security provider of the given SnmpAPI.
     */
    public SnmpDecoder getSnmpDecoder(SnmpAPI api)
    {
        // A new decoder is built on every call, bound to the API's current security provider.
        SnmpDecoder decoder=
            new SnmpDecoder (api.getSecurityProvider());
        return decoder;
    }

}

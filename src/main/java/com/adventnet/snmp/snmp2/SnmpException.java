package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;

/**
 * Exceptions that can be thrown by the <A HREF = "SnmpAPI.html"> SnmpAPI
 * </A> methods.
 *
 * @see com.adventnet.snmp.snmp2.SnmpVar
 * @see com.adventnet.snmp.snmp2.SnmpInt
 * @see com.adventnet.snmp.snmp2.SnmpOID
 * @see com.adventnet.snmp.snmp2.SnmpCounter
 * @see com.adventnet.snmp.snmp2.SnmpCounter64
 * @see com.adventnet.snmp.snmp2.SnmpGauge
 * @see com.adventnet.snmp.snmp2.SnmpIPAddress
 * @see com.adventnet.snmp.snmp2.SnmpNull
 * @see com.adventnet.snmp.snmp2.SnmpString
 * @see com.adventnet.snmp.snmp2.SnmpTimeTicks
 * @see com.adventnet.snmp.snmp2.SnmpPDU
 */
public class SnmpException extends Exception implements Serializable
{
        public SnmpException()
        {
        }

        public SnmpException( String details )
        {
                super(details);
        }

        /**
         * Returns the message text for an SNMP error status.
         *
         * @param var the error status
         * @return the text describing the error status
         */
        public static String exceptionString( byte var )
        {
                // Status codes 0 to 5 each have their own text. Any other value, including a
                // negative byte, falls to the default text.
                switch( var )
                {
                case SnmpAPI.SNMP_ERR_NOERROR :
                        // The English text is passed as the key to SnmpUtils.getString, so each
                        // key must match the text exactly.
                        return SnmpUtils.getString("No Error.");

                case SnmpAPI.SNMP_ERR_TOOBIG :
                        return SnmpUtils.getString("Response message would have been too large.");

                case SnmpAPI.SNMP_ERR_NOSUCHNAME :
                        return SnmpUtils.getString("There is no such variable name in this MIB.");

                case SnmpAPI.SNMP_ERR_BADVALUE :
                        return SnmpUtils.getString("The value given has the wrong type or length.");

                case SnmpAPI.SNMP_ERR_READONLY :
                        return SnmpUtils.getString("This variable is read only.");

                case SnmpAPI.SNMP_ERR_GENERR :
                        return SnmpUtils.getString("A general failure occured.");

                default :
                        return SnmpUtils.getString("I don't know what occured.");
                }
        }
}

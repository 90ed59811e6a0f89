/*
 * Holds an OID string and a value string as a plain pair; the constructor and setters store
 * whatever strings they receive, null included, and the getters return them unchanged.
 */
package com.adventnet.snmp.snmp2.agent;

public class OidandValue{

        public OidandValue(){}

        public OidandValue(String oidvalue,String valuevalue)
        {
                oid = oidvalue;
                value = valuevalue;
        }

        String oid=null;
        public void setOid(String Oidvalue)
        {
                oid=Oidvalue;
        }
        public String getOid()
        {
                return oid;
        }

        String value=null;
        public void setValue(String Value)
        {
                value=Value;
        }
        public String getValue()
        {
                return value;
        }
}

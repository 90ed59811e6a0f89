/*
 * Null variable type with Type 5 that can also carry a varbind error value. encode writes a null
 * with tag 5, or uses the kept error value as the tag when there is one. Its value and byte form
 * are empty, since toValue and toBytes return null, and getNumericValueAsString throws.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

public class SnmpNull extends SnmpVar {


    byte[] byteValue;
    int value=0;
    /**
     *@exclude
     */

    public SnmpNull() {
        this.Type = 5;
    }


    /**
     *@exclude
     */

    public SnmpNull(byte errorVal) {
        // Any other errorVal is ignored, and varbindErrorVal is left unchanged.
        this.Type = 5;
        // only noSuchObject, noSuchInstance and endOfMibView are kept
        if(errorVal==-128 || errorVal==-127 || errorVal==-126){
            this.varbindErrorVal=errorVal;
        }
    }


    
    int encode(byte[] b, int index) throws ArrayIndexOutOfBoundsException
    {

        if(this.varbindErrorVal==0){
              return ASNTypes.encodeNull(b,index,5);
        }    
        else{
              // The kept error value is a negative byte widened to int here, so -128 stays -128
              // and encodeNull receives it as the tag.
              return ASNTypes.encodeNull(b,index,(int)varbindErrorVal);
        }      
    }


    /**
     *@exclude
     */

    public String getNumericValueAsString()
    {
        throw new UnsupportedOperationException(SnmpUtils.getString("SnmpNull is not a Numeric data type."));
    }


    /**
     *@exclude
     */

    public Object getVarObject()
    {
            return toValue();
    }
    /**
     *@exclude
     */

    public byte[] toBytes() {
        return null;
    }

    /**
     *@exclude
     */

    public String toString() {         return "NULL" ;

    }


    /**
     *@exclude
     */

    public String toTagString()
    {
        String objectString = null;
        // The prefix is chosen by comparing Type against these SnmpAPI constants, and each later
        // match overwrites an earlier one.
        if(this.Type==SnmpAPI.INTEGER) objectString="INTEGER: ";
        if(this.Type==SnmpAPI.STRING) objectString="STRING: ";
        if(this.Type==SnmpAPI.OBJID) objectString="OBJID: ";
        if(this.Type==SnmpAPI.NULLOBJ) objectString="NULLOBJ: ";
        if(this.Type==SnmpAPI.IPADDRESS) objectString="IPADDRESS: ";
        if(this.Type==SnmpAPI.COUNTER) objectString="COUNTER: ";
        if(this.Type==SnmpAPI.GAUGE) objectString="GAUGE: ";
        if(this.Type==SnmpAPI.TIMETICKS) objectString="TIMETICKS: ";
        if(this.Type==SnmpAPI.OPAQUE) objectString="OPAQUE: ";

        objectString=objectString+"NULL";

        return objectString;
    }


    /**
     *@exclude
     */

    public Object toValue() {
        return null;
  }



}

/*
 * Pairs an OID with a value and turns the pair into a BER SEQUENCE or into display text. encode
 * writes the value, then the OID, then the sequence header. equals compares null-ness first, then
 * value type, then OID and value. toString and toTagString print strings in byte form when they
 * hold a NUL character or fall under three OID prefixes, and both return null when no value is
 * set.
 */
package com.adventnet.snmp.snmp2;

import java.io.Serializable;

public class SnmpVarBind implements Serializable
{
    SnmpOID oid;
    SnmpVar variable;
    /**
     * Stays 0 in both constructors; no method here changes it.
     */
    int varbindErrindex;

    SnmpVarBind()
    {
        oid = null;
        variable = null;
        varbindErrindex = 0;
    }

    /**
     * Leaves varbindErrindex at its default of 0.
     */
    public SnmpVarBind(SnmpOID o, SnmpVar v)
    {
        oid = o;
        variable = v;
    }

    /**
     * A null value is written as an ASN.1 NULL (tag 5), and 48 is the SEQUENCE tag. The length
     * given to the header is saveoffset minus the offset after value and OID, the bytes those two
     * took. This implies each encoder moves the offset downward, which leaves the OID before the
     * value in the buffer. An undersized buffer surfaces as ArrayIndexOutOfBoundsException.
     */
    int encode(byte[] buf, int offset)
            throws ArrayIndexOutOfBoundsException
    {
        int saveoffset = offset;
        if(variable == null)
            offset = ASNTypes.encodeNull(buf, offset, 5);
        else
            offset = variable.encode(buf, offset);
        offset = oid.encode(buf, offset);
        offset = ASNTypes.encodeSequence(buf, offset, saveoffset - offset, 48);
        return offset;
    }

    /**
     * Two bindings with both OID and value null are equal, and if exactly one side lacks an OID or
     * a value they differ. Values of different types are unequal before their contents are
     * compared.
     */
    public boolean equals(Object obj)
    {
        if(obj == null || !(obj instanceof SnmpVarBind))
            return 	false;
        SnmpVarBind tempvb = (SnmpVarBind)obj;
        if(this == tempvb)
            return true;
        if(oid == null && tempvb.getObjectID() == null && variable == null && tempvb.getVariable() == null)
            return true;
        else if(oid == null && tempvb.getObjectID() != null || oid != null && tempvb.getObjectID() == null)
            return false;
        else if(variable == null && tempvb.getVariable() != null || variable != null && tempvb.getVariable() == null)
            return false;
        if(variable.getType() != tempvb.getVariable().getType())
            return false;
        return (oid.equals(tempvb.getObjectID()) && variable.equals(tempvb.getVariable()));
    }

    public int getErrindex()
    {
        return varbindErrindex;
    }

    public SnmpOID getObjectID()
    {
        return oid;
    }

    public SnmpVar getVariable()
    {
        return variable;
    }

    public void setObjectID(SnmpOID o)
    {
        oid = o;
    }

    public void setVariable(SnmpVar v)
    {
        variable = v;
    }

    /**
     * Returns null when no value is set.
     */
    public String toString()
    {
        String ret_string = null;
        String valueText = null;
        if(variable == null)
            return null;
        
        if(variable.Type == SnmpAPI.INTEGER)
        {
        	SnmpInt i = (SnmpInt)variable;
        	valueText = i.toString();
        }
        else
        	valueText = variable.toString();

        // Text holding a NUL character, or an OID starting with one of these prefixes, switches to
        // toByteString so raw bytes print as bytes rather than characters.
        if(variable.Type == SnmpAPI.STRING)
        {
            if(valueText.indexOf('\0') > -1 
            || oid.toString().startsWith(".1.3.6.1.2.1.3.1.1.2")
            || oid.toString().startsWith(".1.3.6.1.2.1.4.22.1.2")
            || oid.toString().startsWith(".1.3.6.1.2.1.2.2.1.6"))
            {
                SnmpString str = (SnmpString)variable;
                valueText = str.toByteString();
            }
        }
        if(oid != null && variable != null)
        {
            ret_string = oid.toString();
            // Result is "oid: value"; an OID ".1.3.6.1" with value "abc" gives ".1.3.6.1: abc".
            ret_string = new StringBuffer(String.valueOf(ret_string)).append(": ").toString();
            ret_string = new StringBuffer(String.valueOf(ret_string)).append(valueText).toString();
        }
        else
        	ret_string = null;
        
        return ret_string;
    }

    public String toTagString()
    {
        String ret_string = null;
        String valueText = null;
        if(variable == null)
            return null;
        if(variable.Type == SnmpAPI.INTEGER)
        {
        	SnmpInt i = (SnmpInt)variable;
        	valueText = i.toTagString();
        }
        else
        	valueText = variable.toTagString();

        // The OID prefix check wins over the NUL check: a matching OID gets "PhysAddress: " before
        // its bytes, and other strings holding NUL get "STRING: ".
        if(variable.Type == SnmpAPI.STRING)
        {
            if(oid.toString().startsWith(".1.3.6.1.2.1.3.1.1.2")
            || oid.toString().startsWith(".1.3.6.1.2.1.4.22.1.2")
            || oid.toString().startsWith(".1.3.6.1.2.1.2.2.1.6"))
            {
                ret_string = "PhysAddress: ";
                ret_string = new StringBuffer(String.valueOf(ret_string)).append(((SnmpString)variable).toByteString()).toString();
                valueText = ret_string;
            } else
            if(valueText.indexOf('\0') != -1)
            {
                ret_string = "STRING: ";
                SnmpString str = (SnmpString)variable;
                ret_string = new StringBuffer(String.valueOf(ret_string)).append(str.toByteString()).toString();
                valueText = ret_string;
            }
        }
        if(oid != null && variable != null)
        {
            ret_string = oid.toTagString();
            // Output is the OID's tag text, a newline, then the value text.
            ret_string = new StringBuffer(String.valueOf(ret_string)).append("\n").toString();
            ret_string = new StringBuffer(String.valueOf(ret_string)).append(valueText).toString();
        }
        else
        	ret_string = null;

        return ret_string;
    }
}

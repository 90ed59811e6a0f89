/*
 * Syntax for numeric types. Validity checks go to an attached RangeList when one is set, and
 * otherwise to inclusive bounds chosen by setType. The constructor allocates local label and range
 * arrays, and only addRangeItem writes into them; isValid and the flag queries read rangeObject
 * alone. Instances are not written out: writeElements prints a message and ends the process.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;

public class SyntaxNumber implements BaseSyntax, MIBConstants {

    /** Initial capacity of the enumeration of labels */
    int enumLimit = 50;
    /** Initial capacity of the Ranges allowed */
    int rangeLimit = 20;
    long[]  values;
    int	    labelcount;
    String[] labels;
    long[]   max;
    int	    rangecount;
    long[]   min;
    boolean[]rangetype;
    RangeList rangeObject ;
    /** Maximum value */
    long maxx;
    /** Minimum value */
    long minn;
    /**
     * Stays -1 until setType is called, and getType returns it unchanged.
     */
    int Type;

    public SyntaxNumber()
    {
        values   = new long[enumLimit];
        labels   = new String[enumLimit];
        max      = new long[rangeLimit];
        min      = new long[rangeLimit];
        rangetype=  new boolean[rangeLimit];
        Type    = -1;
    }
   
    public boolean isEnumerated () { 
        if ( rangeObject != null) 
            return rangeObject.isEnumerated();
        else 
            return false;
    }

    public boolean isRanged () { 
        if ( rangeObject != null ) 
            return rangeObject.isRanged();
        else 
                return false;
    }

    public boolean isValid(long value)
    {
        if ( rangeObject != null ) return rangeObject.isValid(value);
        // The fallback bounds are inclusive, so minn and maxx themselves pass; with no type set
        // only 0 passes.
        if ( value <= maxx && value >= minn ) 
            return true;
        else 
            return false;
    }

    public boolean isValid(String value)
    {
        // Without a RangeList, every string is rejected.
        if ( rangeObject != null ) return rangeObject.isValid(value);
        else return false;		
        
    }

    public void setRange ( RangeList rangeObject) 
    {
        this.rangeObject = rangeObject;
    }

    public RangeList getRange()
    {
        return rangeObject;
    }
    
    public com.adventnet.snmp.mibs.mibparser.BaseSyntax getSyntax()
    {
        return this;
    }

    /**
     * Writes only to the local arrays, which isValid does not read.
     */
    public void addRangeItem (long max)
    {
        this.max[rangecount] = max;
        this.rangetype[rangecount] = false;
        ++rangecount;
    }
    
    /**
     * Chooses the fallback bounds. Codes 64 and 65 get the signed 32-bit range, 66 to 71 get 0 to
     * 4294967295, and 72 gets the signed 64-bit range. Any other code prints an error and leaves
     * the bounds unchanged, but the code is still stored.
     */
    public void setType(int type )
    {
        switch ( type )
        {
            case 64:
            case 65:
                maxx =  Integer.MAX_VALUE;
                minn = Integer.MIN_VALUE;
                break;
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
                maxx = 0xffffffffL;
                minn=0;
                break;
            case 72:
                maxx= Long.MAX_VALUE;
                minn=Long.MIN_VALUE;
                break;
            default:
                System.err.println("An internal error occurred");
                break;
            
        }
        Type = type;
    }

    public int getType()
    {
        return Type;
    }

    public void writeElements(DataOutputStream dos, DataOutputStream comment) throws IOException
    {
        System.err.println("Shouldn't have come here : SyntaxNumber");
        // System.exit(1) ends the whole JVM, so no caller continues past this call.
        System.exit(1);
        return;
    }
}

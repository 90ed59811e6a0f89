/*
 * Holds the enumerated labels and the size or value ranges parsed for a syntax, and checks numbers
 * and strings against them. The constructor fills both from vectors: addRanges reads one type flag
 * per range and takes either two bounds or one value from the ranges vector, and addEnums reads
 * alternating label and value entries. The flags set by addEnum, addRange and addRangeItem decide
 * which branch isValid, getLabel and writeElements take. When both flags are set, writeElements
 * emits only the enumeration.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class RangeList {

    /**
     * Starting capacities. addEnum and addRange double them when full, so the 51st label grows the
     * label arrays from 50 to 100.
     */
    int enumLimit = 50, rangeLimit = 20;

    boolean rangeFlag = false;
    boolean enumerationFlag = false;
    public long[]   values;
    public  int	    labelcount;
    public String[] labels;

    public long[]   max;
    public  int	    rangecount;
    public long[]   min;
    /**
     * One entry per range slot: true means a min..max pair, and false means a single value held in
     * max.
     */
    public boolean[]rangetype;
    /**
     * Written first by writeElements. Nothing in this class sets it.
     */
    public boolean preDefinedRange = false;
    
    public RangeList(Vector enumVector, Vector ranges, Vector rangetypes)
    {
        values   = new long[enumLimit];
        labels   = new String[enumLimit];
        max      = new long[rangeLimit];
        min      = new long[rangeLimit];
        rangetype=  new boolean[rangeLimit];
        
        if ( ranges.size() > 0 )  addRanges(ranges, rangetypes);
        if ( enumVector.size() > 0 ) addEnums(enumVector);
    }

    public boolean isEnumerated () { return enumerationFlag; };

    public boolean isRanged () { return rangeFlag; };

    public void addEnum(String label, long value)
    {
	enumerationFlag = true;
	// When the arrays are full they are doubled and the existing labelcount entries are copied
	// before the new entry is stored.
	if ( labelcount >= enumLimit )
	    {
		String[] lab = new String[enumLimit + enumLimit];
		System.arraycopy(labels, 0, lab, 0, labelcount);
		long[] val   = new long[enumLimit + enumLimit];
		System.arraycopy(values, 0, val, 0, labelcount);

		labels = lab;
		values = val;
                enumLimit += enumLimit;
	    }
	labels[labelcount] = label;
	values[labelcount] = value;
	++labelcount;
    }
    /**
     * The upper bound comes first. addRanges reads min and then max from its vector and passes
     * them in this swapped order.
     */
    public void addRange(long max, long min)
    {
	rangeFlag = true;
	if ( rangecount >= rangeLimit )
	    {
		long[] ma = new long[rangeLimit + rangeLimit];
		System.arraycopy(this.max, 0, ma, 0, rangeLimit);
                long[] mi   = new long[rangeLimit + rangeLimit];
		System.arraycopy(this.min, 0, mi, 0, rangeLimit);
		boolean[] ty = new boolean[rangeLimit + rangeLimit];
		System.arraycopy(this.rangetype, 0, ty, 0, rangeLimit);

		this.min = mi;
		this.max = ma;
		this.rangetype = ty;
                rangeLimit += rangeLimit;
	    }
	this.max[rangecount] = max;
	this.min[rangecount] = min;
	this.rangetype[rangecount] = true;
	++rangecount;
    }
    /**
     * Stores a single allowed value in max with rangetype false, so validity checks compare for
     * equality only.
     */
    public void addRangeItem (long max)
    {
        this.rangeFlag = true;
        this.max[rangecount] = max;
        this.rangetype[rangecount] = false;
        ++rangecount;
    }

    public void addRanges ( Vector values, Vector rangetypes) {
        Enumeration rangeEnum = values.elements();
        Enumeration rangeTypeEnum = rangetypes.elements();
        // The loop is driven by the type vector. Each true flag takes two entries from values
        // (min, then max) and each false flag takes one, so types [true,false] with values
        // [1,10,20] give the range 1..10 and the point 20.
        while ( rangeTypeEnum.hasMoreElements() ) {
            if (((Boolean)rangeTypeEnum.nextElement()).booleanValue()) {
		long min = ((Long)rangeEnum.nextElement()).longValue();
		long max = ((Long)rangeEnum.nextElement()).longValue();
		addRange(max, min);
            } else {
                 long max = ((Long)rangeEnum.nextElement()).longValue();
		addRangeItem(max);
            }
        }
    }

    public void addEnums(Vector enumVector) {
        Enumeration enumEnum = enumVector.elements();
        while ( enumEnum.hasMoreElements() ) {
            // Entries alternate between a String label and a Long value, so the vector must hold
            // pairs in that order.
            addEnum(((String) enumEnum.nextElement()), 
		    ((Long) enumEnum.nextElement()).longValue());
        }
    }
    
    /**
     * Returns the label of the first entry with a matching value, or null when nothing matches or
     * no enumeration was added.
     */
    public String getLabel(long value)
    {
	String retVal = null;

	if ( isEnumerated() )
	    {
		for ( int i = 0 ; i < labelcount; i++)
		    {
			if ( values[i] == value )
			    {
				retVal = labels[i];
				break;
			    }
		    }
	    }

	return retVal;
    }
    
    /**
     * When enumerated, a value passes if it equals a stored value, or, when ranges exist too, if
     * it lies inside a pair range or equals a point range. When not enumerated, every value passes
     * and ranges are not consulted.
     */
    public boolean isValid(long value)
    {
	if ( isEnumerated() )
	    {
		for ( int i = 0 ; i < labelcount; i++)
		    {
			if ( values[i] == value ) return true;
			else if ( isRanged() )
                            {
                                for ( int j = 0 ; j < rangecount; j++)
                                    {
                                        if (rangetype[j])
                                            {
                                                if (value <= max[j] && 
                                                    value >= min[j]) return true;
                                            }
                                        else
                                            {
                                                if (value == max[j]) return true;
                                            }
                                    }

                            }
		    }
                // No enumerated value or range matched.
                return false;
	    }
                 
	return true;
    }

    /**
     * When enumerated, the string must equal a label. Otherwise, when ranged, its length is
     * checked, so a range 1..4 accepts "abcd" but not "abcde". With neither flag set the result is
     * false.
     */
    public boolean isValid(String value)
    {
	int i;
	
	if (isEnumerated())
	    {
		for (i = 0 ; i < labelcount; i++)
		    {
			if (labels[i].equals(value)) return true;
		    }
		return false;
	    }

	else if (isRanged())
	    {
		int val = value.length();

		for ( i = 0 ; i < rangecount; i++)
		    {
			if (rangetype[i])
			    {
				if (val <= max[i] && val >= min[i]) return true;
			    }
			else
			    {
				if (val == max[i]) return true;
			    }
		    }
		return false;
	    }
	else return false;
    }

    
    /**
     * Layout: three booleans (preDefinedRange, ranged, enumerated), then either a count followed
     * by a UTF label and long value per entry, or a count followed by a type flag, max and min per
     * range. Nothing is written to comment.
     */
    public void writeElements(DataOutputStream dos, DataOutputStream comment) throws IOException
    {
        dos.writeBoolean(preDefinedRange);
	dos.writeBoolean(isRanged());
	
	dos.writeBoolean(isEnumerated());
	if (isEnumerated())
	    {
		dos.writeInt(labelcount);
		for ( int i = 0; i < labelcount; i++ )
		    {
			dos.writeUTF(labels[i]);
			dos.writeLong(values[i]);
		    }
	    }
	else if (isRanged())
	    {
		dos.writeInt(rangecount);
		for (int i = 0; i < rangecount; i++)
		    {
			dos.writeBoolean(rangetype[i]);
			dos.writeLong(max[i]);
			dos.writeLong(min[i]);
		    }
	    }
	return;
    }
}

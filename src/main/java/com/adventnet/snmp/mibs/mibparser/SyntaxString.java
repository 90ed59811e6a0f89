/*
 * Represents a string-typed MIB syntax with an optional list of allowed values, size bounds and a
 * range object; its type code comes only from setType. isValid tests a candidate string against
 * the allowed values and, when ranged, against the size bounds, while both write methods produce
 * no output.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * String syntax with optional enumerated values and a range object.
 */

public class SyntaxString implements BaseSyntax,MIBConstants {
    String []values;
    boolean enumerationFlag = false;
    boolean rangeFlag = false;
    int sizemax;
    int sizemin;
    RangeList rangeObject;
    int type;

    public boolean isEnumerated() {
        return enumerationFlag;
    }

    public boolean isRanged() {
        return rangeFlag;
    }

    /**
     * Returns false unless enumerated; otherwise each allowed value is tried in turn, and a length
     * check also counts as a match, so with values {"up"}, sizemin 1, sizemax 3, "abc" passes. An
     * empty values array yields false.
     */
    public boolean isValid(String test) {
        if(isEnumerated()) {
            for(int i=0; i<values.length; i++) {
                if(values[i].equals(test))
                    return true;
                else
                    if(isRanged()) {
                        if( test.length() <= sizemax &&
                                test.length() >= sizemin )
                            return true;
                    }
            }
        } else
            return false;
        return false;
    }


    public void setStrings(String []setString) {
        values = setString;
    }
    public BaseSyntax getSyntax() {
	return this;
    }

    public void setRange(RangeList range) {
	rangeObject = range;
    }

    public RangeList getRange() {
	return rangeObject;
    }

    public int getType() {
	return type;
    }

    public void setType(int setType) {
	type = setType;
    }

    void writeSyntaxRelated(DataOutputStream data, DataOutputStream text) throws IOException {
    }

    /**
     * Ends the whole process with status 1, so callers must not route this syntax here.
     */
    public void writeElements(DataOutputStream data, DataOutputStream text) throws IOException {
	System.err.println("Shouldn't have come here");
	System.exit(1);
    }
}

package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Fixed-size arrays allow 50 enum labels and 20 range items. addRangeItem writes with no bounds
 * check, so the 21st call throws ArrayIndexOutOfBoundsException.
 */
public class SyntaxNumber implements  BaseSyntax, MIBConstants {

    int enumLimit = 50;
    int rangeLimit = 20;
    long[] values = new long[enumLimit];
    int labelcount = 0;
    String[] labels = new String[enumLimit];
    long[] max = new long[rangeLimit];
    int rangecount = 0;
    long[] min = new long[rangeLimit];
    boolean[] rangetype = new boolean[rangeLimit];
    long maxx;
    long minn;
    int Type = -1;
    String name = null;
    RangeList rangeObject = null;

    public void addRangeItem(long max) {
	this.max[this.rangecount] = max;
	rangetype[this.rangecount] = false;
	rangecount++;
    }

    public String getName() {
        return name;
    }

    public RangeList getRange() {
        return rangeObject;
    }

    public BaseSyntax getSyntax() {
        return this;
    }

    public int getType() {
        return Type;
    }

    public boolean isEnumerated() {
	if(rangeObject != null)
	    return rangeObject.isEnumerated();
	else
	    return false;
    }

    public boolean isRanged() {
	if(rangeObject != null)
	    return rangeObject.isRanged();
	else
	    return false;
    }

    /**
     * With no range list, both limits are inclusive. For INTEGER, Integer.MAX_VALUE itself is
     * accepted, and for GAUGE both 0 and 0xffffffff are accepted.
     */
    public boolean isValid(long value) {
	if(rangeObject == null) {
	    if (value>maxx || value <minn)
		return false;
	    else
		return true;
	} else
	    return rangeObject.isValid(value);
    }

    public boolean isValid(String value) {
	if(rangeObject != null)
	    return rangeObject.isValid(value);
	else
	    return false;
    }
    void setName(String objName) {
	this.name = objName;
    }

    public void setRange(RangeList rl) {
	this.rangeObject = rl;
    }

    /**
     * Types other than the four numeric ones print an error but are still stored, and maxx and
     * minn then stay 0. After that, isValid(long) with no range rejects every value but 0.
     */
    public void setType(int type) {
	switch(type) {
	case INTEGER	: maxx = Integer.MAX_VALUE;
	    minn = Integer.MIN_VALUE;
	    break;
	case GAUGE	:
	case COUNTER	:
	case TIMETICKS : maxx = 0xffffffffL; // unsigned 32-bit maximum
	    minn = 0;
	    break;
	default		: System.err.println("An internal error occurred");
	}
	Type = type;
    }
    
    public void writeElements(DataOutputStream dos0, DataOutputStream dos1) throws IOException {
	System.err.println("Shouldn't have come here : SyntaxNumber");
	System.exit(1);
    }
}

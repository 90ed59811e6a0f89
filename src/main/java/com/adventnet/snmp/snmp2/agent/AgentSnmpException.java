package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpException;

/**
 * Wrapper for SNMP runtime Errors. It saves the error status and
 * value of the exceptions.
 */

public class AgentSnmpException extends SnmpException {

    /**
     * errstat and errvalue default to 0, which toTagString treats as not set.
     */
    byte errstat =0;

    
    /**
     * Sets the error status.
     */
    public void setErrstat(byte b) {
	errstat = b;
    }

    /**
     * Returns the error status.
     * @return    the error status.
     */
    public byte getErrstat() { 
	return errstat; 
    }
    
    byte errvalue =0;

    /**
     * Sets the error value.
     */
    public void setErrvalue(byte b) { 
	errvalue = b; 
    }

    /**
     * Returns the SNMP error value.
     *
     * @return  SNMP error value.
     */
    public byte getErrvalue() { return errvalue; }

    int errindex=-1;

    /**
     * Creates a AgentSnmpException with no error message.
     */

    public AgentSnmpException() {
	super();
    }

    /**
     * Creates a AgentSnmpException with a error message.
     */

    public AgentSnmpException(String s) {
	super(s);
    }

    /**
     * Creates a AgentSnmpException with a error message and error status.
     */

    public AgentSnmpException(String s, byte errstat) {
	super(s);
	this.errstat = errstat;
    }

    /**
     * Creates a AgentSnmpException with a error message, error status
     * and error value.
     */

    public AgentSnmpException(String s, byte errstat, byte errvalue) {
	super(s);
	this.errstat = errstat;
	this.errvalue = errvalue;
    }


    /**
     * Returns a string representation of AgentSnmpException for
     * debugging.
     */

    public String toString() {
	String str = super.toString();
	return str + ", errstat: " + errstat + ", errvalue: " + errvalue + "\n";
    }

    /**
     * Converts the SNMP packet details to a tagged string for debugging.
     *
     * @return  A tagged String for debugging.
     */
    public String toTagString() {
	// Same text as toString, plus exceptionString text for each nonzero code. With both codes set,
	// the errstat and errvalue parts are joined without a separator.
	String str = super.toString();
	str += ", errstat: " + errstat + ", errvalue: " + errvalue + "\n";
	if (errstat != 0) 
	    str +="errstat :  " + exceptionString(errstat);
	if (errvalue != 0)
	    str +="errvalue :  " + exceptionString(errvalue);
	return str +"\n";
    }
}

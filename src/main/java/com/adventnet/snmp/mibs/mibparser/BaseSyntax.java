/*
 * Contract shared by syntax types: a type code, a range, a nested syntax and writing itself to two
 * data streams.
 */
package com.adventnet.snmp.mibs.mibparser;

public interface BaseSyntax
{
	public static String NullString=new String("");
	public BaseSyntax getSyntax();
	public void setRange(RangeList range);
	public RangeList getRange();
	public int getType();
	public void writeElements(java.io.DataOutputStream outp,java.io.DataOutputStream descOutp) throws java.io.IOException;
}

/*
 * Contract for reading all attributes or only named ones as a Hashtable, writing attributes for
 * given sub-ids, and recording which sub-id made a set fail.
 */
package com.adventnet.utils.agent;

import com.adventnet.utilities.common.AgentException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public interface InstrumentHandlerInterface
{
	public Hashtable getAttributes() throws Exception;
	public Hashtable getAttributes(Enumeration attributeNames) throws Exception;
	public void setAttributes(Hashtable attributes, Vector SubIds) 
		throws AgentException;
	public Integer getFailedSubId();
	public void setFailedSubId(Integer subId);
}

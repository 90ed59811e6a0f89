package com.adventnet.utils.agent;

import com.adventnet.utilities.common.AgentException;

import java.util.Hashtable;
import java.util.Vector;

/**
*This interface is used for supporting listeners for the particular entries of 
*a MIB object . <br>To support a tree structure for MIB objects, independent 
*mib views are used for each table or scalar objects. Model is used to access
* and store the attribute values. If listener for the model is instantiated
* then those objectIDs can be accessed using this listener.<br>
*/
public interface TableModelListenerExt extends TableModelListener
 {
    /**
     * Returned as an Integer, so the value may be null.
     */
    public Integer getFailedSubId();

    public void setFailedSubId(Integer errorIndex); 

	/**
	 * Changes the row with the given id. A rejected change is reported by throwing AgentException.
	 */
	public void modifyRow(String id, Hashtable attr, Vector nameVector)
        							   throws AgentException;
}

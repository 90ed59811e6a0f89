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
public interface ScalarModelListener
 {
    public int getIndex();
    
    public void setIndex(int index);

    /**
     * The values come back in a Hashtable, and any exception raised while reading them passes
     * straight to the caller.
     */
    public Hashtable getAttributes() throws Exception;

    /**
     * A rejected update is reported by throwing AgentException.
     */
    public void setAttributes(Hashtable values,Vector nameVector)
	                                          throws AgentException;
                                                            
}

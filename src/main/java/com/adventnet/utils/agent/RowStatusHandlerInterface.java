/*
 * Extends TableEntry with a counter that can be set, read and decremented, and a row-status setter
 * that can throw AgentException.
 */
package com.adventnet.utils.agent;

import com.adventnet.utilities.common.AgentException;

public interface RowStatusHandlerInterface extends TableEntry
{
	public void setCount(int count);                            

	public int getCount();                                      

	public void decrementCount();                               

	public void setrowStatus(Integer val)
                        throws AgentException;              
	
}

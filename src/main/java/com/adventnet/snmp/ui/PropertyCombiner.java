package com.adventnet.snmp.ui;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A PropertyCombiner class is used to group different SNMP components.
 * which are related to each other so that their property changes can
 * be synchronized able. If one component in the group changes its property, then 
 * all other components in the group will get the same property automatically.
 * For example , if a combiner with the same group name "a" is 
 * added to a SnmpColumnCursor , SnmpScalarCursor and SnmpTableCursor,
 * then if any of them sets the target of a host from "private" to 
 * "public", then the other two cursors will update
 * their target to the "public".   
 * @see         com.adventnet.snmp.ui.PropertyCombinerEvent
 * @see         com.adventnet.snmp.ui.PropertyCombinerListener
 *
 */


public class PropertyCombiner implements DieInterface
{
	/**
	 * An empty group means none has been set. groupTable is static and shared by every combiner in
	 * the JVM, so any two combiners using the same name share one group.
	 */
	private String group = "";
	private String oldgroup = "";
	//a static group table for keeping track of the Groups and the PropertyCombiners.
	private static Hashtable groupTable = new Hashtable(); 
	private Vector ListenerList = new Vector(1,1);
	
	/**
	 * To Add a PropertyCombinerListener to a PropertyCombiner 
	 * @param pcListener The PropertyCombinerListener to be added
	 */

        public void addPropertyCombinerListener(PropertyCombinerListener pcListener)
        {
        	ListenerList.addElement(pcListener);
        }

        /**
         * Runs only once the combiner is unreachable. While it is listed in groupTable it stays
         * referenced, so leaving a group really happens through prepareToDie or setGroup.
         */
        protected void finalize()
        {
        	if(groupTable.get(group) != null)
		((Vector)(groupTable.get(group))).removeElement(this);
            	ListenerList.removeAllElements();
		ListenerList = null;
        }
         
	/**
	 * To get the current group of the Property Combiner 
	 * @return a String which is the Group of this Property Combiner,
	 * or null if no group has been set
	 */

        public String getGroup()
        {
        	if("".equals(group))
		{
			System.err.println("Error : No group set previously");
			return null;
		}
		return group;
        }

	/**
	 * To notify all the PropertyCombinerListeners of the given
	 * PropertyCombiner.
	 * @param eventSource The PropertyCombiner whose listeners are notified
	 * @param Obj The Object of the propertyCombinerEvent
         * @see PropertyCombinerEvent
	 */


	private void invokePropertyCombinerEvent(PropertyCombiner eventSource,Object Obj)
 	{
 		PropertyCombinerListener l ;
 		// The listener list is copied so a listener that adds or removes listeners during dispatch
 		// does not disturb this loop. Each listener gets its own event, whose source is the member
 		// rather than the sender.
 		Vector currentList = (Vector)eventSource.ListenerList.clone();
 		for(int i=0, size=currentList.size();i<size;i++)
                {
 			l = (PropertyCombinerListener) currentList.elementAt(i);
 			l.objectPassed(new PropertyCombinerEvent(eventSource,Obj));
         	}
         }


	/**
	 * To notify all the PropertyCombinerListeners of all the
	 * PropertyCombiners in the group of this PropertyCombiner.
	 * @param Obj The Object to be passed to all the Listeners
         * @see PropertyCombinerEvent
	 */

         public void passObject(Object Obj)
 	{
        	// With no table entry for the group, only this combiner's own listeners are told.
        	// Otherwise every member, including this one, is notified.
        	if(groupTable.get(group) == null)
		{
			passToMembers(null,Obj);
		}
		else
		{
       			// The member list is copied so that combiners may join or leave groups while the
       			// object is being passed.
       			passToMembers((Vector)(((Vector)(groupTable.get(group))).clone()), Obj);
		}
 	} 
            
	/**
	 * To notify all the PropertyCombinerListeners that are listening 
	 * to an Event in this PropertyCombiner.This method is private and can
	 * be called only within this class.This method calls the invokePropertyCombinerEvent
	 * method for the given list of PropertyCombiners
	 * @param list The list of PropertyCombiners in a group
         * @param Obj The Object of the propertyCombinerEvent
         * @see PropertyCombinerEvent
	 */

        private void passToMembers(Vector list,Object Obj)
        {
        	if(list != null)
                {
                	for(int j=0,max = list.size();j<max;j++)
                        {
                        	invokePropertyCombinerEvent((PropertyCombiner)list.elementAt(j),Obj);
                        }
                }
                else
                {
                	invokePropertyCombinerEvent(this,Obj);
                }
        }




	/**
	 * Destructor. Removes this PropertyCombiner from its group
	 * in the Group Table and removes all the Listeners attached
	 * to this PropertyCombiner
	 */

	public void prepareToDie()
	{
        	if(groupTable.get(group) != null)
                	((Vector)(groupTable.get(group))).removeElement(this);
                ListenerList.removeAllElements();
           	// Do not use the combiner after this; adding, removing or passing would meet a null
           	// list.
           	ListenerList = null;    
	}


	/**
	 * To remove a PropertyCombinerListener from the ListenerList of
	 * PropertyCombiner. If the ListenerList does not contain the specified
	 * PropertyCombinerListener an error message is printed.
	 * @param Listener The PropertyCombinerListener to be removed.
	 */

        public void removePropertyCombinerListener(PropertyCombinerListener Listener)
        {
		if(!ListenerList.contains(Listener))
		{
			System.out.println("Error :No such Listener available");
		}
		// Only the first matching entry is removed, so a listener added twice is still notified
		// once per event.
		ListenerList.removeElement(Listener);
        }


	/**
	 * To set the Group to the PropertyCombiner. This PropertyCombiner
	 * is removed from its previous group and added to the new one;
	 * the PropertyCombiners with the same Group receive the objects
	 * passed by any of them.
	 * @param grp The String which is the Group of the PropertyCombiner   
	 */


	public void setGroup(String grp)
	{
        	// grp must not be null, because Hashtable rejects null keys.
        	group = grp;
            	// Leaving oldgroup before joining means calling twice with the same name never
            	// lists this combiner twice. Lists left empty stay in the table.
            	if(groupTable.get(oldgroup) != null)
		{
			Vector tempList = (Vector)(groupTable.get(oldgroup));
			if(tempList != null)
		    		tempList.removeElement(this);
		}
        	if(groupTable.get(group) == null)
		{
			Vector newList = new Vector(1,1);
			newList.addElement(this);
			groupTable.put(group,newList);
     	    	}
     	    	else
	   		((Vector)(groupTable.get(group))).addElement(this);
	   	oldgroup = group;
        }

}

/*
 * Describes AgentSnmpGroup to JavaBeans introspection: a resource image as its icon, and one event
 * set that ties RegistrationListener's registrationPerformed event to the group's
 * addRegistrationListener and removeRegistrationListener methods.
 */
package com.adventnet.snmp.snmp2.agent;

import java.awt.Image;
import java.beans.EventSetDescriptor;
import java.beans.SimpleBeanInfo;

public class AgentSnmpGroupBeanInfo extends SimpleBeanInfo{

    public Image getIcon(int iconKind){
	return loadImage("images/snmpgroup.jpg");
    }

    public EventSetDescriptor[] getEventSetDescriptors()
    {        
	try{
	    String[] eventNames = {"registrationPerformed"};
	    EventSetDescriptor eventDescriptor = new EventSetDescriptor(AgentSnmpGroup.class,"Registration Event",RegistrationListener.class,eventNames,"addRegistrationListener","removeRegistrationListener");
	    
	    EventSetDescriptor eventDescriptorArray[] = {eventDescriptor};
	    return eventDescriptorArray;
	}
	
	catch (Exception e)
	{
	    System.err.println(" Caught Introspection exception "+e.getMessage());
	    e.printStackTrace();
	}
	// If building the descriptor throws, the error is printed and null is returned, which the
	// BeanInfo contract reads as leaving event sets to default introspection.
	return null;          	
    }
    
}

/*
 * Describes InterprettedAgent to bean builder tools: an icon, one property mibModules edited
 * through MibFileEditor, and one registration event set. Every descriptor is bound to
 * InterprettedAgent, so the names given must match its methods. When introspection fails, the
 * error is printed and null is returned, which the java.beans Introspector treats as a request to
 * fall back on reflection.
 */
package com.adventnet.snmp.mibs.agent;

import java.awt.Image;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class InterprettedAgentBeanInfo extends SimpleBeanInfo {
	public Image getIcon(int iconKind) {
		return loadImage("images/interpretted_agent.jpg");
	}
	public PropertyDescriptor[] getPropertyDescriptors() 
	{
		try {
			// Throws IntrospectionException, caught below, if InterprettedAgent lacks matching
			// getMibModules and setMibModules methods.
			PropertyDescriptor savefile    = property("mibModules", "The Mib modules which need to be loaded with AGENTCLAUSE");
			PropertyDescriptor rv[] = { savefile };
			savefile.setPropertyEditorClass(com.adventnet.snmp.beans.MibFileEditor.class);
			return rv;
		}
		catch (IntrospectionException e) {
			System.err.println(" Introspection Exception at 37 ");
			e.printStackTrace();
			return null;
		} 
	}
	static PropertyDescriptor property (String property, String description) throws IntrospectionException 
    {
		PropertyDescriptor  rv	 =  new PropertyDescriptor(property, com.adventnet.snmp.mibs.agent.InterprettedAgent.class);
		rv.setShortDescription (description);
		return rv;
	}
	
	 public EventSetDescriptor[] getEventSetDescriptors() {
	    try {
	      String[] listenerMethodNames = { "registrationPerformed" };
	      // The listener type must declare registrationPerformed, and InterprettedAgent must have
	      // the named add and remove methods, or this constructor throws.
	      EventSetDescriptor registrationChange = new EventSetDescriptor( 
		com.adventnet.snmp.mibs.agent.InterprettedAgent.class,
		"Registration Event",
		com.adventnet.snmp.snmp2.agent.RegistrationListener.class,
		listenerMethodNames,
		"addRegistrationListener",
		"removeRegistrationListener");
	      EventSetDescriptor rslt[] = { registrationChange };
	      return rslt;
	    } catch (Exception e) {
	      System.err.println(" Caught Introspection exception "+e.getMessage());
	      e.printStackTrace();
	      return null;
	    }
	  }


	
	
}

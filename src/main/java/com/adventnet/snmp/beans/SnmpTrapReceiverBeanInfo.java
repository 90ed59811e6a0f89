/*
 * Describes the SnmpTrapReceiver bean to JavaBeans introspection: one trap event set, ten editable
 * properties and an icon. Classes are looked up by name on first use and cached in static fields.
 * Introspection failures make the descriptor methods return null.
 */
package com.adventnet.snmp.beans;

import com.adventnet.utils.SnmpUtils;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

/**
 * SnmpTrapReceiverBeanInfo supplies the bean details of the SnmpTrapReceiver 
 * bean.
 */
public
class SnmpTrapReceiverBeanInfo extends SnmpTargetBeanInfo {
	/**
	 * Lazily filled caches shared by all instances; each ternary below resolves a class only while
	 * its field is still null.
	 */
	static Class snmpTrapReceiverClass;
	static Class eventListenerClass;
	static Class mibNamesPropertyEditorClass;
  
	/**
	 * Turns the checked ClassNotFoundException into an unchecked error so the lookup can sit
	 * inside expressions without a try block.
	 */
	static Class class_for_name (String name) {
		try {
		    return Class.forName(name);
		} catch (ClassNotFoundException e) {
		    throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public BeanDescriptor getBeanDescriptor() {
		return null ;
	}

	public EventSetDescriptor[] getEventSetDescriptors () {
		try {
	    	// Binds the listener method receivedTrap and the add/remove methods by name; if any is
	    	// missing, the IntrospectionException is caught below.
	    	EventSetDescriptor theEvent= 
				new EventSetDescriptor(snmpTrapReceiverClass != null ? snmpTrapReceiverClass : (snmpTrapReceiverClass = class_for_name("com.adventnet.snmp.beans.SnmpTrapReceiver")),
		    					"Trap Event",
		        				eventListenerClass != null ? eventListenerClass : (eventListenerClass = class_for_name("com.adventnet.snmp.beans.TrapListener")),
		        				new String[] { "receivedTrap" },
		        				"addTrapListener",
		        				"removeTrapListener");

	      	return new EventSetDescriptor[] {theEvent};

		} catch (IntrospectionException e) {
	      System.out.println(SnmpUtils.getString("Introspection Error : ") + " " + e.toString());
	      return null;
		}
	}

  
	public Image getIcon(int iconType) {
		return loadImage("snmptrapreceiver.jpg");
	}
  
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			PropertyDescriptor[] properties = {
				property("port", "The local SNMP port number to listen on"),
				property("localAddresses", "The local addresses to listen for traps on"),
				property("contextName", "The SNMPV3 Context Name"),
				property("principal", "The SNMPV3 User Name"),
				property("authProtocol", "The SNMPV3 authProtocol. 20 - NO_AUTH, 21 - MD5, 22 - SHA"),
				property("authPassword", "The SNMPV3 authPassword"),
				property("privPassword", "The SNMPV3 privPassword"),				
				property("community", "The SNMP trap read community"),
				property("mibModules", "The MIB Modules loaded by the applet/application"),
				property("snmpVersion", "The SNMP version to use 0 - v1, 1 - v2c, 3 - v3"),
			};
			// Index 8 is the mibModules entry in the array above, so reordering the entries means
			// changing this index.
			properties[8].setPropertyEditorClass( mibNamesPropertyEditorClass != null ? mibNamesPropertyEditorClass : (mibNamesPropertyEditorClass = class_for_name("com.adventnet.snmp.beans.MibNamesEditor")) );
			return properties;
		} 
		catch (IntrospectionException e) {
			return null;
		}
	}
  

	/**
	 * The name must match a getter/setter pair on SnmpTrapReceiver, e.g. "snmpVersion" to
	 * getSnmpVersion/setSnmpVersion; otherwise IntrospectionException propagates to the caller.
	 */
	static PropertyDescriptor property(String name, String help) throws IntrospectionException {
		PropertyDescriptor property =
			new PropertyDescriptor(name, snmpTrapReceiverClass != null ? snmpTrapReceiverClass : (snmpTrapReceiverClass = class_for_name("com.adventnet.snmp.beans.SnmpTrapReceiver")));
		property.setShortDescription(help);
		return property;
	}

}

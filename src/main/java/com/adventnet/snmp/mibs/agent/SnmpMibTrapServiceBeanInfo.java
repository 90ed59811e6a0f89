/*
 * Describes SnmpMibTrapService as a bean: an icon, plus a property list that puts its own
 * mibModules property first, edited with MibFileEditor, and then every descriptor the superclass
 * reports.
 */
package com.adventnet.snmp.mibs.agent;

import com.adventnet.snmp.beans.MibFileEditor;
import com.adventnet.snmp.snmp2.agent.SnmpTrapServiceBeanInfo;

import java.awt.Image;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

public class SnmpMibTrapServiceBeanInfo extends SnmpTrapServiceBeanInfo {

	public Image getIcon(int type) 
	{
		return loadImage("images/mib_trap_service.jpg");
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			PropertyDescriptor ownProps[] = new PropertyDescriptor[] {
				property1("mibModules", "The Mib modules which need to be loaded with AGENTCLAUSE")
			};
			PropertyDescriptor[] inheritProps = super.getPropertyDescriptors();	
			PropertyDescriptor[] Properties = new PropertyDescriptor[ownProps.length + inheritProps.length];
			for(int i = 0; i < ownProps.length; i++)
			{
				Properties[i] = ownProps[i];
			}
			int k = 0;
			k += inheritProps.length;
			k += inheritProps.length;
			// Inherited descriptors are shifted by ownProps.length, so with one own property they
			// fill slots 1 onward.
			for(int i = 0; i < inheritProps.length; i++)
			{
	  		Properties[i + ownProps.length]= inheritProps[i];
			}
			// Index 0 is mibModules only because own properties are copied first.
			Properties[0].setPropertyEditorClass(MibFileEditor.class);
			return Properties;
		} catch(IntrospectionException ex) {
			System.err.println(" Introspection Exception ");
			ex.printStackTrace();
			return null;
		}
 	}
	static PropertyDescriptor property1(String prop, String desc) throws IntrospectionException {
		// Standard bean introspection resolves getMibModules and setMibModules here and throws
		// IntrospectionException if either is absent.
		PropertyDescriptor p= new PropertyDescriptor(prop, SnmpMibTrapService.class);
		p.setShortDescription(desc);
		return p;
	} 
}

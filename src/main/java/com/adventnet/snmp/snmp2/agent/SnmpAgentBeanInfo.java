/*
 * Gives bean builder tools one icon and four SnmpAgent property descriptors, each with a short
 * description.
 */
package com.adventnet.snmp.snmp2.agent;

import java.awt.Image;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Describes the SnmpAgent bean to bean builder tools: its port, communities and SNMP version.
 */
public class SnmpAgentBeanInfo extends SimpleBeanInfo {

	public Image getIcon( int iconKind ) {
		// SimpleBeanInfo.loadImage resolves this path against this class, and every iconKind gets
		// the same image.
		return loadImage( "images/snmp_agent.jpg" );
	}

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try {
			return new PropertyDescriptor[] {
				property ( "port" , "Port the agent listens on" ) ,
				property ( "readCommunity" , "Community for GET requests" ) ,
				property ( "writeCommunity" , "Community for SET requests" ) ,
				property ( "snmpVersion" , "SNMP version of the agent" ) ,
			};
		}
		catch ( IntrospectionException e ){
			e.printStackTrace();
			// Returning null tells the Introspector to find the properties by reflection instead.
			return null;
		}
	}

	static PropertyDescriptor property ( String propertyName , String info )
		throws IntrospectionException
	{
		// Throws IntrospectionException unless SnmpAgent has a getter and setter matching
		// propertyName.
		PropertyDescriptor p = new PropertyDescriptor( propertyName , SnmpAgent.class );
		p.setShortDescription( info );
		return p;
	}
}

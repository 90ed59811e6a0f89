/*
 * Gives bean tools an icon and a helper that builds a described property descriptor for
 * LineGraphBean.
 */
package com.adventnet.snmp.ui;

import java.awt.Image;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean information for LineGraphBean.
 */
public class LineGraphBeanBeanInfo extends SimpleBeanInfo
{
	static Class lineGraphBeanClass;
	static Class classForName(String className) 
	{
		try 
		{
			return (Class.forName(className));
		} 
		catch (ClassNotFoundException e) 
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	public Image getIcon(int iconKind)
	{
		return loadImage("linegraphbean.jpg");
	}	
	public static PropertyDescriptor property(String s, String s1)
			throws IntrospectionException
	{
		// Looks up the bean class by name on the first call and caches it in the static field. The
		// constructor throws IntrospectionException if the matching get/set methods are not found.
		PropertyDescriptor propertydescriptor = new PropertyDescriptor(s, (lineGraphBeanClass == null ? (lineGraphBeanClass = classForName("com.adventnet.snmp.ui.LineGraphBean")) : lineGraphBeanClass));
		propertydescriptor.setShortDescription(s1);
		return propertydescriptor;
	}
}

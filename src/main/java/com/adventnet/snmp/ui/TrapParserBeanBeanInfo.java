/*
 * Describes TrapParserBean to bean tools with a bean descriptor that pairs it with
 * TrapParserCustomizer, two properties (parserName and fileName), and an icon. Both Class objects
 * are loaded by name once and cached in static fields, which the descriptor and the property
 * methods share.
 */
package com.adventnet.snmp.ui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TrapParserBeanBeanInfo extends SimpleBeanInfo  {

	static Class trapParserCustomizerClass = null;
	static Class trapParserBeanClass = null;
	
	public BeanDescriptor getBeanDescriptor()
	{
		// Naming the customizer class here lets bean tools open TrapParserCustomizer as the editor
		// for the whole bean.
		return new BeanDescriptor(trapParserBeanClass !=null ? trapParserBeanClass : (trapParserBeanClass = classForName("com.adventnet.snmp.ui.TrapParserBean")),trapParserCustomizerClass !=null ?trapParserCustomizerClass:(trapParserCustomizerClass=classForName("com.adventnet.snmp.ui.TrapParserCustomizer")));
	}
        
        static PropertyDescriptor property(String name, String desc)
		throws IntrospectionException 
	{
		// Each name needs a matching getter and setter on TrapParserBean, or an
		// IntrospectionException is thrown.
		PropertyDescriptor pro = new PropertyDescriptor(name, trapParserBeanClass != null ? trapParserBeanClass : (trapParserBeanClass = classForName("com.adventnet.snmp.ui.TrapParserBean")));
		pro.setShortDescription(desc);
		return pro;
	}
        
        
        public PropertyDescriptor[] getPropertyDescriptors() {

		try {
			PropertyDescriptor[] props = new PropertyDescriptor[] {

			property("parserName", ""),property("fileName", "filename")
			};


			return props;
		} catch (IntrospectionException e) {

			// The exception is only printed, and the null returned below makes the Introspector
			// use automatic analysis.
			System.out.println(e.toString());
		}
		return null;
	}
        public Image getIcon(int type) {
			return loadImage("trapparser.jpg");
	}
	static Class classForName(String name) 
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException x) 
		{
			// A missing class becomes an Error, so getBeanDescriptor needs no checked-exception
			// handling.
			throw new NoClassDefFoundError(x.getMessage());
		}
	}
}

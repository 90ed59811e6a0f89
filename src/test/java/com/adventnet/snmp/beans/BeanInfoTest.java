/*
 * Checks, through java.beans.Introspector, what a builder tool sees for SnmpPoller and TrapViewer:
 * the customizer class on the bean descriptor, the short descriptions of named properties and the
 * property editor for mibModules.
 */
package com.adventnet.snmp.beans;

import static org.junit.Assert.assertEquals;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import org.junit.Test;

/**
 * A builder tool's view of the poller: its BeanInfo's described properties and customizer.
 */
public class BeanInfoTest
{
	@Test
	public void pollerBeanInfoDescribesItsProperties() throws Exception
	{
		BeanInfo info = Introspector.getBeanInfo(SnmpPoller.class);
		assertEquals(PropertyCustomizer.class, info.getBeanDescriptor().getCustomizerClass());
		// a name without accessors on SnmpPoller would drop all the BeanInfo's descriptions
		assertEquals("The Polling Interval", property(info, "pollInterval").getShortDescription());
		assertEquals(MibNamesEditor.class, property(info, "mibModules").getPropertyEditorClass());
	}

	@Test
	public void trapViewerBeanInfoDescribesItsProperties() throws Exception
	{
		// Both checks read TrapViewer's BeanInfo, which supplies its own descriptions, as the
		// poller's does.
		BeanInfo info = Introspector.getBeanInfo(com.adventnet.snmp.ui.TrapViewer.class);
		assertEquals("The local SNMP port number to listen on", property(info, "port").getShortDescription());
		assertEquals(MibNamesEditor.class, property(info, "mibModules").getPropertyEditorClass());
		assertEquals("The Parser File to be used forparse the traps", property(info, "fileName").getShortDescription());
	}

	/**
	 * Scans the descriptors for an exact, case-sensitive name match and gives null when none
	 * matches, so an unknown name makes the caller's getter call throw a NullPointerException
	 * rather than fail an equality check.
	 */
	static PropertyDescriptor property(BeanInfo info, String name)
	{
		for (PropertyDescriptor p : info.getPropertyDescriptors())
			if (p.getName().equals(name))
				return p;
		return null;
	}
}

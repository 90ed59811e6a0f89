/*
 * Describes TrapViewer to JavaBeans tools with an icon, eleven named properties with short
 * descriptions, and a dedicated editor for the MIB modules property. The Class objects are looked
 * up by name on first use and kept in static fields for later calls. A null bean descriptor leaves
 * that part to the default introspection.
 */
package com.adventnet.snmp.ui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TrapViewerBeanInfo extends SimpleBeanInfo
{
    static Class trapViewerClass = null;
    static Class mibNamesEditorClass = null;
    
    public Image getIcon(int type)
	{
		// The same image is returned whatever icon type is asked for.
		return loadImage("trapviewer.jpg");
	}
    
    public BeanDescriptor getBeanDescriptor()
	{
		return null;
	}
	
    public PropertyDescriptor[] getPropertyDescriptors() {
	try {
	    PropertyDescriptor[] props = new PropertyDescriptor[] {
		property("port", "The local SNMP port number to listen on"),//NO I18N
		property("localAddresses", "The local addresses to listen for traps on"),//NO I18N
		property("contextName", "The SNMPV3 Context Name"),//NO I18N
		property("principal", "The SNMPV3 User Name"),//NO I18N
		property("authProtocol", "The SNMPV3 authProtocol. 20 - NO_AUTH, 21 - MD5, 22 - SHA"),//NO I18N
		property("authPassword", "The SNMPV3 authPassword"),//NO I18N
		property("privPassword", "The SNMPV3 privPassword"),//NO I18N
		property("community", "The SNMP trap read community"),//NO I18N
		property("mibModules", "The MIB Modules loaded by the applet/application"),//NO I18N 
		property("snmpVersion", "The SNMP version to use 0 - v1, 1 - v2c, 3 - v3"),//NO I18N
		property("fileName", "The Parser File to be used for" +//NO I18N
                        "parse the traps"),//NO I18N
	    };

	    // Index 8 is "mibModules" in the array above, so reordering the entries would attach the
	    // editor to the wrong property.
	    props[8].setPropertyEditorClass(mibNamesEditorClass != null ? mibNamesEditorClass : (mibNamesEditorClass=classForName("com.adventnet.snmp.beans.MibNamesEditor")));

	    return props;
	}
	catch (IntrospectionException e) {
	}
	// An IntrospectionException ends here with null, which tells the Introspector to fall back to
	// automatic analysis.
	return null;
    }
    
    static PropertyDescriptor property(String name, String desc)
	throws IntrospectionException 
    {
	// PropertyDescriptor(name, class) needs a matching getter and setter on TrapViewer; for
	// example, "port" needs getPort and setPort, and both exist.
	PropertyDescriptor pro = new PropertyDescriptor(name, trapViewerClass != null ? trapViewerClass : (trapViewerClass = classForName("com.adventnet.snmp.ui.TrapViewer")));//NO I18N
        pro.setShortDescription(desc);
	return pro;
    }

    static Class classForName(String name) 
    {
	try
	    {
		return Class.forName(name);
	    }
	catch (ClassNotFoundException x) {
	    // Turns the checked exception into an Error, so the callers and their field initialisers
	    // need no try block.
	    throw new NoClassDefFoundError(x.getMessage());
		}
    }
}

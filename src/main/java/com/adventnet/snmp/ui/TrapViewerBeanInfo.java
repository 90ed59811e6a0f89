/*
 * Supplies JavaBeans introspection data for TrapViewer: an icon, and property descriptors for the
 * listening port, local addresses, SNMPv3 settings, community, MIB modules, SNMP version and
 * parser file. getBeanDescriptor returns null, which tells introspection to derive the bean
 * descriptor by reflection. Class objects are resolved by name on first use and cached in static
 * fields.
 */
package com.adventnet.snmp.ui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
BeanInfo Class for the SnmpTrapViewer
*/
public class TrapViewerBeanInfo extends SimpleBeanInfo
{
    

	static Class  trapViewerClass = null;
	static  Class  mibNamesEditorClass = null;

    static Class loadClass ( String s)
    {
        try
        {
            return  Class.forName ( s );
        }
        catch ( ClassNotFoundException e )
        {
            // A class missing from the classpath surfaces as an error rather than a checked
            // exception.
            throw new NoClassDefFoundError ( e.getMessage () );
        }
    }

    public BeanDescriptor getBeanDescriptor()
    {
	return  null;
    }

    public Image  getIcon (int type){

	return loadImage( "trapviewer.jpg"); //No I18N 
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
	try
	    {
		// The order of the entries matters: mibModules must stay at index 8, because the editor
		// below is attached by position.
		PropertyDescriptor    result[] =
		    {
			property ( "port" , "The local SNMP port number to listen on"  ), //No I18N
			property ( "localAddresses" , "The local addresses to listen for traps on" ), //No I18N
			property ( "contextName" , "The SNMPV3 Context Name"), //No I18N
			property ( "principal" , "The SNMPV3 User Name") , //No I18N
			property ( "authProtocol" , "The SNMPV3 authProtocol. 20 - NO_AUTH, 21 - MD5, 22 - SHA"), //No I18N
			property ( "authPassword" , "The SNMPV3 authPassword"), //No I18N
			property ( "privPassword" , "The SNMPV3 privPassword"), //No I18N
			property ( "community" , "The SNMP trap read community"), //No I18N
			property ( "mibModules" , "The MIB Modules loaded by the applet/application"), //No I18N
			property ( "snmpVersion" , "The SNMP version to use 0 - v1, 1 - v2c, 3 - v3"), //No I18N
			property ( "fileName" , "The Parser File to be used for"+"parse the traps"), //No I18N
		    };
		// Only mibModules gets a custom property editor, and it is loaded lazily like the bean
		// class. Inserting or removing an earlier entry would attach it to the wrong property.
		result[8].setPropertyEditorClass( mibNamesEditorClass != null ?  mibNamesEditorClass : ( mibNamesEditorClass = loadClass ( "com.adventnet.snmp.beans.MibNamesEditor" )));
		return  result;
	    }
	catch ( IntrospectionException e )
	    {
		// Any accessor mismatch in the list yields null, so no explicit descriptors are given.
		return  null;
	    }
    }
    
    static PropertyDescriptor property (String name, String description) throws IntrospectionException	{
		// The TrapViewer class is loaded on the first call and reused for every later descriptor.
		PropertyDescriptor    result = new PropertyDescriptor ( name, trapViewerClass != null ?  trapViewerClass : ( trapViewerClass = loadClass ( "com.adventnet.snmp.ui.TrapViewer" ) ) );
		result.setShortDescription(description);
		return  result;
    }
}

/*
 * Describes TableBean to bean builder tools: its class and customizer, an icon, and a fixed list
 * of properties with short descriptions. Classes are found by name through loadClass and cached in
 * static fields on first use, so later calls reuse them. Two properties, the table OID and the MIB
 * modules, get their own property editors, chosen by position in the descriptor array.
 */
package com.adventnet.snmp.ui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TableBeanBeanInfo extends SimpleBeanInfo
{

    // Bean descriptor information.

    public BeanDescriptor getBeanDescriptor()
    {
 	    // The customizer class is loaded lazily in the same way as the bean class; a missing class
 	    // comes out as NoClassDefFoundError from loadClass.
 	    return new BeanDescriptor(  tableBeanClass != null ? tableBeanClass : ( tableBeanClass = loadClass ("com.adventnet.snmp.ui.TableBean")),
		    									propertyCustomizerClass != null ? propertyCustomizerClass : (propertyCustomizerClass = loadClass("com.adventnet.snmp.beans.PropertyCustomizer")) );
	}

    // Icon for the bean.
	public Image getIcon(int iconType)
	{
		// The same image is returned whatever iconType is asked for; loadImage reads it as a
		// resource beside this class.
		return loadImage("tablebean.jpg");
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
	    PropertyDescriptor[] pds;
	    try
	    {
			// Each name must match a getter and setter on TableBean, or the PropertyDescriptor
			// constructor throws IntrospectionException and this method returns null.
			pds = new PropertyDescriptor[] 	{	property("targetPort","The SNMP agent port"),
												property("retries","The retries parameter for SNMP requests"),
												property("timeout","The timeout parameter for SNMP requests"),
												property("community","The SNMP agent community"),
												property("targetHost", "The SNMP agent hostname"),
												property("snmpVersion", "The SNMP version to use 0 - v1,1 - v2 or 3 - v3" ),
												property("contextName", "The SnmpV3 ContextName" ),
												property("contextID", "The SnmpV3 ContextID" ),
												property("principal", "The SnmpV3 Prinicpal" ),
												property("authProtocol", "The SnmpV3 AuthProtocol. 20 - NO_AUTH, 21 - MD5, 22 - SHA " ),
												property("authPassword", "The SnmpV3 AuthPassword" ),
												property("privPassword", "The Snmpv3 PrivPassword" ),
			    								property("tableOID", "The SNMP table OID"),
												property("mibModules", "The MIB Modules loaded by the applet/application"),
												property("objectIDList", "The SNMP objectID List for non-tables"),
												property("serializeMibs", "Whether to serialize the MibModule" ),
												property("loadFromSerializedMibs", "Whether to load MIBs from serialized file" ),
												property("serializedMibFileName", "The Name of the serialized Mib file for saving purposes" ),
												property("loadFromCompiledMibs", "Whether to load MIBs from compiled file" ),
												property("PollInterval", "Set Poll Interval"),
												property("overwriteCMI", "Whether to overwrite existing compiled MIB files"),
												property("readDesc", "Whether to read descriptions from compiled file"),
												property("loadMibsFromDatabase", "Whether to load MIBs from Database"),
				 								property("overwriteMibsInDatabase", "Whether to overwrite existing mibs in Database")
												};
				// Indexes 12 and 13 are tableOID and mibModules in the array above, so reordering
				// that list means changing these indexes.
				pds[12].setPropertyEditorClass( objectIDEditorClass != null ? objectIDEditorClass : (objectIDEditorClass = loadClass("com.adventnet.snmp.beans.ObjectIDEditor")));
				pds[13].setPropertyEditorClass( mibNamesEditorClass != null ? mibNamesEditorClass : (mibNamesEditorClass = loadClass("com.adventnet.snmp.beans.MibNamesEditor")));
				return pds;
	    }
	    catch (IntrospectionException ex)
	    {
	    	System.out.println("Introspection Error : "+ex.toString());
	    	return null;
	    }
    }

    /**
     * The bean class is resolved lazily here as well, so this static helper works even before
     * getBeanDescriptor has run.
     */
    public static PropertyDescriptor property(String name, String shortDescription) throws IntrospectionException
	{ // Creates a TableBean property descriptor with the given short description
		PropertyDescriptor p = new PropertyDescriptor(name,tableBeanClass != null ? tableBeanClass : ( tableBeanClass = loadClass ("com.adventnet.snmp.ui.TableBean")));
		p.setShortDescription(shortDescription);
		return p;
	}

	// --- SUPPORT ROUTINES ----------------------------------------------

	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException ex)
		{
			// Turning the checked exception into an Error lets the lazy lookups be written inside
			// conditional expressions.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

    /**
     * Each is null until its class is first loaded by one of the conditional expressions above.
     */
    static Class tableBeanClass;
	static Class propertyCustomizerClass;
	static Class objectIDEditorClass;
	static Class mibNamesEditorClass;

}

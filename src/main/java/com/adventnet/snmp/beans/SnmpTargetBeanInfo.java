/*
 * Describes the SnmpTarget bean to JavaBeans builder tools: its customizer, two listener event
 * sets, an icon, and its editable properties with short descriptions and custom editors. Each
 * Class is found by name on first use and cached in a static field for later calls. A missing
 * class raises NoClassDefFoundError. An IntrospectionException makes the event and property
 * getters return null, which tells the introspector to analyse the class by reflection instead.
 */
package com.adventnet.snmp.beans;

import com.adventnet.utils.SnmpUtils;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean Information for the SnmpTarget Bean 
 */


public class SnmpTargetBeanInfo extends SimpleBeanInfo
{
    /**
     * Null until first needed; filled by whichever of the getters or property() runs first, and
     * shared by all of them.
     */
    static Class snmpTargetClass;
    static Class propertyCustomizerClass;
    static Class resultListenerClass;
    static Class snmpPropertyListenerClass;
    static Class objectIDEditorClass;
    static Class objectIDEditorListClass;
    static Class mibNamesEditorClass;
    /**
     * Wraps the checked ClassNotFoundException in an unchecked error so the lookup can sit inside
     * the inline caching expressions below.
     */
    static Class loadClass(String s) {
	try {
	    return Class.forName(s);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    /**
     * Which bean will customize my property editors.
     */
     public BeanDescriptor getBeanDescriptor() {
	// Pairs the bean class with PropertyCustomizer, the panel a builder tool opens to edit the
	// whole bean.
	return new BeanDescriptor((snmpTargetClass != null) ? snmpTargetClass : (snmpTargetClass = loadClass("com.adventnet.snmp.beans.SnmpTarget")),
	(propertyCustomizerClass != null) ? propertyCustomizerClass : (propertyCustomizerClass = loadClass("com.adventnet.snmp.beans.PropertyCustomizer")));
    }

    /**
     * The Events Offered by the SnmpTarget Bean
     */

    public EventSetDescriptor[] getEventSetDescriptors() {
	try {
	    // Each name must be a method of ResultListener; otherwise the EventSetDescriptor
	    // constructor throws IntrospectionException.
	    String resultEvents[] = 
		{ "setResult", "setStringResult", "setNumericResult" };
	    String propertyEvent[] = {"snmpPropertyChanged"};
	    // addResultListener and removeResultListener are looked up on SnmpTarget by name, taking a
	    // ResultListener argument.
	    EventSetDescriptor rs = new EventSetDescriptor((snmpTargetClass != null) ? snmpTargetClass : (snmpTargetClass = loadClass("com.adventnet.snmp.beans.SnmpTarget")),
	    "result Event",
	    (resultListenerClass != null) ? resultListenerClass : (resultListenerClass = loadClass("com.adventnet.snmp.beans.ResultListener")),
	    resultEvents, "addResultListener", "removeResultListener");
	    EventSetDescriptor pe = new EventSetDescriptor((snmpTargetClass != null) ? snmpTargetClass : (snmpTargetClass = loadClass("com.adventnet.snmp.beans.SnmpTarget")),
	    "PropertyChange Event",
	    (snmpPropertyListenerClass != null) ? snmpPropertyListenerClass : (snmpPropertyListenerClass = loadClass("com.adventnet.snmp.beans.SnmpPropertyListener")),
	    propertyEvent, "addSnmpPropertyListener", 
	    "removeSnmpPropertyListener"); 
	    EventSetDescriptor rv[] = { rs, pe};
	    return rv;
	} catch (IntrospectionException e) {
	    // If either descriptor fails, no events are reported and the introspector uses reflection.
	    return null;
	}
    }

    /**
     * The Icon to be used by this component
     */
    public Image getIcon(int i) {
        // The requested icon kind is ignored, so every size and colour request gets the same
        // image, resolved relative to this class; null if the resource is absent.
        return loadImage("snmptarget.jpg");
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
	try {
	    // Order matters: the editor assignments below use positions 10, 11 and 12 for objectID,
	    // objectIDList and mibModules. Inserting an entry before them attaches the editors to the
	    // wrong properties.
	    PropertyDescriptor[] fields = {
		property("targetHost", "The target SNMP agent"),
		property("targetPort", "The target SNMP agent port"),
		property("contextName", "The SNMPV3 Context Name" ),
		property("contextID", "The SNMPV3 ContextID" ),
		property("principal" , "The SNMPV3 User Name" ),
		property("authProtocol" , "The SNMPV3 authProtocol. 20 - NO_AUTH, 21 - MD5, 22 - SHA" ),
		property("authPassword" , "The SNMPV3 authPassword" ),
		property("privPassword" , "The SNMPV3 privPassword" ),
		property("community", "The target SNMP agent read community"),
		property("writeCommunity", "The target SNMP agent write community"),
		property("objectID", "The SNMP objectID for single variable requests"),
		property("objectIDList", "The SNMP objectID List for multi-variable requests"),
		property("mibModules", "The MIB Modules loaded by the applet/application - set object ID after loading to take effect"),
		property("timeout", "The timeout parameter"),
		property("retries", "The retries parameter"),
		property("snmpVersion", "The SNMP version to use 0 - v1, 1 - v2c, 3 - v3"),
		property("sendTimeoutEvents", "Whether to send timeout events"),
		property("attemptPartial", "Whether to try and get partial responses when some of the OIDs in a request are unsupported"),
		property("attemptComplete","Whether to try and get the complete datas when tooBig error occurs or the request message is dropped by the agent "),
		property("varBindCount", "Number of varbinds per request for  spilling pdu "),
		property("serializeMibs", "Whether to serialize the MibModule"),
		property("loadFromSerializedMibs", "Whether to load MIBs from serialized file"),
		property("serializedMibFileName", "The Name of the serialized Mib file for saving purposes"), 
		property("loadFromCompiledMibs", "Whether to load MIBs from compiled file"),
		property("overwriteCMI", "Whether to overwrite existing compiled MIB files"),
		property("readDesc", "Whether to read descriptions from compiled file"),
		property("loadMibsFromDatabase", "Whether to load MIBs from Database"),
		property("overwriteMibsInDatabase", "Whether to overwrite existing mibs in Database")
	    };
	    // Only these three properties get custom editors; the rest use the default editor for
	    // their type.
	    fields[10].setPropertyEditorClass((objectIDEditorClass != null) ? objectIDEditorClass : (objectIDEditorClass = loadClass("com.adventnet.snmp.beans.ObjectIDEditor")));
	    fields[11].setPropertyEditorClass((objectIDEditorListClass != null) ? objectIDEditorListClass : (objectIDEditorListClass = loadClass("com.adventnet.snmp.beans.ObjectIDEditorList")));
	    fields[12].setPropertyEditorClass((mibNamesEditorClass != null) ? mibNamesEditorClass : (mibNamesEditorClass = loadClass("com.adventnet.snmp.beans.MibNamesEditor")));
	    return fields;
	} catch (IntrospectionException e) {
	    // Logs the failure and returns null, so a single bad property name drops the whole custom
	    // list in favour of reflection.
	    System.out.println( SnmpUtils.getString("Introspection Error : ") + " " + e.toString());
	    return null;
	}
    }

    /**
     * The PropertyDescriptor constructor derives accessor names from the capitalised name; for
     * example, "targetHost" needs getTargetHost (or isTargetHost for a boolean) and setTargetHost
     * on SnmpTarget. If these are absent it throws IntrospectionException.
     */
    static PropertyDescriptor property(String s, String descriptor) 
	throws IntrospectionException {
	PropertyDescriptor prop =  new PropertyDescriptor(s, (snmpTargetClass != null) ? snmpTargetClass : (snmpTargetClass = loadClass("com.adventnet.snmp.beans.SnmpTarget")));
	// The short description is the tooltip text that builder tools show beside the property.
	prop.setShortDescription(descriptor);
	return prop;
    }
}

/*
 * Describes the MibBrowser bean to JavaBeans introspection: its customizer, its one event set for
 * SNMP property listeners, its editable properties and its icon. Each class it names is loaded by
 * name on first need and cached in a static field, which every method reads through the same null
 * check. The property list depends on getter and setter pairs that MibBrowser declares, so
 * renaming those methods breaks introspection.
 */
package com.adventnet.snmp.ui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class MibBrowserBeanInfo extends SimpleBeanInfo{

    /**
     * Filled lazily by the descriptor methods; null only until the first lookup of that class.
     */
    static Class _mibBrowserClass = null;
    static Class _propertyCustomizerClass = null;
    static Class _snmpPropertyListenerClass = null;
    static Class _mibNamesEditorClass = null;

    /**
     * Turns the checked ClassNotFoundException into an error so that the lookup can sit inside the
     * conditional expressions below.
     */
    private static Class classForName(String name){
        try{
            return Class.forName(name);
        }catch(ClassNotFoundException ex){
            throw new  NoClassDefFoundError(ex.getMessage());
        }

    }

    public BeanDescriptor getBeanDescriptor() {
        // Pairs the bean with PropertyCustomizer as its customizer class.
        return new BeanDescriptor(_mibBrowserClass != null ? _mibBrowserClass :(_mibBrowserClass = classForName("com.adventnet.snmp.ui.MibBrowser")),(_propertyCustomizerClass != null ? _propertyCustomizerClass :(_propertyCustomizerClass = classForName("com.adventnet.snmp.beans.PropertyCustomizer"))));
    }

    public EventSetDescriptor[] getEventSetDescriptors(){
        try{
            String[] listenerMethodNames = {"snmpPropertyChanged"};
            // Binds listeners of type SnmpPropertyListener, whose one method is
            // snmpPropertyChanged, to the addSnmpPropertyListener and removeSnmpPropertyListener
            // methods of MibBrowser.
            EventSetDescriptor s = new EventSetDescriptor(_mibBrowserClass != null ? _mibBrowserClass :(_mibBrowserClass = classForName("com.adventnet.snmp.ui.MibBrowser")), "PropertyChange Event", (_snmpPropertyListenerClass != null ? _snmpPropertyListenerClass :(_snmpPropertyListenerClass = classForName("com.adventnet.snmp.beans.SnmpPropertyListener"))),listenerMethodNames,"addSnmpPropertyListener","removeSnmpPropertyListener");
            EventSetDescriptor s1[]= new EventSetDescriptor[1];
            s1[0]= s;
            return s1;
        }catch(IntrospectionException e){
            // On introspection failure the bean reports no event sets at all.
            return null;
        }
    }

    public Image getIcon(int iconType){
        // The same image is returned for every requested icon type; SimpleBeanInfo.loadImage
        // resolves the name relative to this class and yields null if it is not found.
        return loadImage("mibbrowser.jpg");
    }

    public PropertyDescriptor[] getPropertyDescriptors(){
        try{
            // Each PropertyDescriptor finds its accessors by name, for example "retries" needs
            // getRetries and setRetries, and "toolBarVisible" accepts isToolBarVisible; one
            // missing pair throws, and the whole array is then null.
            PropertyDescriptor[] pd =
            { property("agentPort","The SNMP agent port"),
              property("retries","The retries parameter for SNMP requests"),
              property("timeout","The timeout parameter for SNMP requests"),
              property("version","The SNMP version to use 0 - v1,1 - v2 or 3 - v3"),
              property("contextName","The SnmpV3 ContextName"),
              property("contextID","The SnmpV3 ContextID"),
              property("principal","The SnmpV3 Prinicpal"),
              property("authProtocol","The SnmpV3 AuthProtocol. 20 - NO_AUTH, 21 - MD5, 22 - SHA"),
              property("authPassword","The SnmpV3 AuthPassword"),
              property("privPassword","The Snmpv3 PrivPassword"),
              property("community","The SNMP agent community"),
              property("hostname","The SNMP agent hostname"),
              property("mibModules","The MIB Modules loaded by the applet/application"),
              property("toolBarVisible","Show or hide the ToolBar, by default true to show"),
              property("menuBarVisible","Show or hide the MenuBar, by default false to hide"),
              property("serializeMibs","Whether to serialize the MibModule"),
              property("loadFromSerializedMibs","Whether to load MIBs from serialized file"),
              property("serializedMibFileName","The Name of the serialized Mib file for saving purposes"),
              property("loadFromCompiledMibs","Whether to load MIBs from compiled file"),
              property("overwriteCMI","Whether to overwrite existing compiled MIB files"),
              property("readDesc","Whether to read descriptions from compiled file")
            };
            // Index 12 is mibModules, so inserting or reordering entries above it attaches
            // MibNamesEditor to the wrong property.
            pd[12].setPropertyEditorClass((_mibNamesEditorClass != null ? _mibNamesEditorClass :(_mibNamesEditorClass = classForName("com.adventnet.snmp.beans.MibNamesEditor"))));
            return pd;
        }catch(IntrospectionException e){
            System.out.println("Introspection error : "+e.toString());
            return null;
        }
    }

    public static PropertyDescriptor property(String propertyName, String description) throws IntrospectionException{
        PropertyDescriptor pd = new PropertyDescriptor(propertyName,(_mibBrowserClass != null ? _mibBrowserClass :(_mibBrowserClass = classForName("com.adventnet.snmp.ui.MibBrowser"))));
        pd.setShortDescription(description);
        return pd;
    }
}

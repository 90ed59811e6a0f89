package com.adventnet.snmp.ui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * SnmpTablePanelBeanInfo class that gives details about SnmpTablePanel
 */
public class SnmpTablePanelBeanInfo extends SimpleBeanInfo {

    /**
     * load the parameter class in and return the loaded Class
     */
    static Class loadClass(String name)
    {
        try
        {
            // Class.forName resolves the class by its fully qualified name through the caller's
            // class loader.
            return Class.forName(name);
        }
        catch(ClassNotFoundException cnfe)
        {
            // The checked exception becomes an Error, so a missing class surfaces as
            // NoClassDefFoundError and not as an IntrospectionException.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /*
     * Class Object of the Snmp Table Panel class
     */
    static Class snmpTablePanelClass;

    /*
     * Class Object of the Property Customizer class
     */
    static Class propertyCustomizerClass;

    /**
     * Class Object of the Object ID editor for the property tableOID
     */
    static Class objectIDEditorClass;

    /**
     * Class Object of the MibNameEditor for the property mibModules
     */
    static Class mibNamesEditorClass;

    /**
     * getIcon Returns an Icon for this complete bean
     *
     * @param type The type of Icon that is to be returned
     *
     * @return The Icon that is to be used for representing this bean
     */

    public Image getIcon(int type) {
        // getIcon ignores the requested icon type and returns the same image for every size and
        // colour mode.
        return loadImage("snmptablepanel.jpg");
    }

    /**
     * To return BeanDescriptor for this Complex Bean. The PropertyCustomizer
     * is set as the custom property Editor for this Complex Bean
     *
     * @return The BeanDescriptor instance that represents certain complex
     *         characteristics of this bean
     */
    public BeanDescriptor getBeanDescriptor() {
        // The class objects are looked up lazily on first use and cached in the static fields, so
        // later calls reuse them.
        return new BeanDescriptor((snmpTablePanelClass != null
                                      ? snmpTablePanelClass
                                      : (snmpTablePanelClass = loadClass("com.adventnet.snmp.ui.SnmpTablePanel"))),
                                     (propertyCustomizerClass != null
                                          ? propertyCustomizerClass
                                          : (propertyCustomizerClass = loadClass("com.adventnet.snmp.beans.PropertyCustomizer"))));
    }

    /**
     * Creates a PropertyDescriptor for the given property of SnmpTablePanel
     * with the given short description.
     *
     * @param property Property Name
     * @param description short description about this property
     *
     * @return PropertyDescriptor having information about this property
     */
    public static PropertyDescriptor property(String property,String description) throws IntrospectionException
    {
        // PropertyDescriptor finds the getter and setter from the name, so each name here must
        // match an is/get and set pair on SnmpTablePanel, or IntrospectionException is thrown.
        PropertyDescriptor pd = new PropertyDescriptor(property,(snmpTablePanelClass != null ? snmpTablePanelClass : (snmpTablePanelClass = loadClass ("com.adventnet.snmp.ui.SnmpTablePanel"))));

        pd.setShortDescription(description);
        return pd;
    }

    /**
     * To provide specifics about the properties exposed. The default
     * look of a propertysheet that has a divided view with properties and their
     * corresponding property editors on the right of it can by represented using
     * PropertyDescriptors. Here we have all the properties that are exposed by
     * this complex bean
     *
     * The user who wants to customize the look of the propertysheet should
     * use the methods of the PropertyDescriptor class
     *
     * @return The set of PropertyDescriptors for this Complex Bean
     */

    public PropertyDescriptor[]
                             getPropertyDescriptors()
    {
        PropertyDescriptor[] result = null;
        try
        {
            // The positions in this array matter: the custom editors below are attached by index,
            // with tableOID at 12 and mibModules at 13. Inserting or reordering entries above them
            // moves those editors onto the wrong properties.
            result = new PropertyDescriptor[]
            {
                property("targetPort","The SNMP agent port"),
                property("retries","The retries parameter for SNMP requests"),
                property("timeout","The timeout parameter for SNMP requests"),
                property("community","The SNMP agent community"),
		property("targetHost", "The SNMP agent hostname"),
		property("snmpVersion", "The SNMP version to use 0 - v1,1 - v2 or 3 - v3"),
                property("contextName", "The SnmpV3 ContextName"),
                property("contextID", "The SnmpV3 ContextID"),
		property("principal", "The SnmpV3 Prinicpal"),
		property("authProtocol", "The SnmpV3 AuthProtocol. 20 - NO_AUTH, 21 - MD5, 22 - SHA"),
                property("authPassword", "The SnmpV3 AuthPassword"),
                property("privPassword", "The Snmpv3 PrivPassword"),
		property("tableOID", "The SNMP table OID"),
		property("mibModules", "The MIB Modules loaded by the applet/application"),
                property("serializeMibs", "Whether to serialize the MibModule"),
                property("loadFromSerializedMibs", "Whether to load MIBs from serialized file"),
                property("loadFromCompiledMibs", "Whether to load MIBs from compiled file"),
                property("overwriteCMI", "Whether to overwrite existing compiled MIB files"),
                property("readDesc", "Whether to read descriptions from compiled file"),
                property("serializedMibFileName", "The Name of the serialized Mib file for saving purposes"),
                property("customPanel","The Name of the serialized Mib file for saving purposes"),
                property("columnNames","set the column name for the table header "),
                property("tableViewColumnCount","set the number of columns to be visible per page"),
                property("tableViewRowCount","set the number of rows to be generated per page"),
                property("augmentedDisplay","The Name of the serialized Mib file for saving purposes"),
                property("retrievalMode","The retrieval mode of table true - getnext and false for getbulk")
            };

            // custom editors for the tableOID and mibModules properties

            result[12].setPropertyEditorClass(objectIDEditorClass != null ? objectIDEditorClass : (objectIDEditorClass = loadClass("com.adventnet.snmp.beans.ObjectIDEditor")));

         // MibNamesEditor is attached to mibModules, the comma separated list of MIB names.
         result[13].setPropertyEditorClass(mibNamesEditorClass != null ? mibNamesEditorClass : (mibNamesEditorClass = loadClass("com.adventnet.snmp.beans.MibNamesEditor")));

            return result;
        }
        catch (IntrospectionException e)
        {
             System.out.println("returns null");
            // If any single descriptor fails, the whole array is dropped and null is returned.
            return null;
        }
    }
}

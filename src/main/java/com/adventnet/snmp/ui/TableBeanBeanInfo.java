package com.adventnet.snmp.ui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo class for the SNMP Table Bean
 */
public class TableBeanBeanInfo
	extends SimpleBeanInfo
{

    /**
     *  Gets the icon of the bean
     * 
     * @param i the icon kind
     * @return the bean icon
     */
    public Image getIcon( int i )
    {
        // The same image serves every icon kind. It is looked up as a resource relative to this
        // class.
        return loadImage( "tablebean.jpg" );
    }

    /**
     *  Gets the beanDescriptor attribute of the TableBeanBeanInfo object
     * 
     * @return The beanDescriptor value
     */
    public BeanDescriptor getBeanDescriptor()
    {
        // Classes are resolved by name on first use and cached in the static fields below.
        return new BeanDescriptor( 
        tableBeanClass != null ? tableBeanClass : ( tableBeanClass = classForName( "com.adventnet.snmp.ui.TableBean" ) ), 
        propertyCustomizerClass != null ? propertyCustomizerClass : ( propertyCustomizerClass = classForName( "com.adventnet.snmp.beans.PropertyCustomizer" ) ) );
    }

    static Class tableBeanClass;
    static Class propertyCustomizerClass;
    static Class objectIDEditorClass;
    static Class mibNamesEditorClass;


    /**
     *  Creates a descriptor for a TableBean property
     * 
     * @param name the property name
     * @param desc the short description of the property
     * @return the property descriptor
     * @exception IntrospectionException if the property cannot be introspected
     */
    public static PropertyDescriptor property( String name, String desc )
        throws IntrospectionException
    {
        // Each name must match a getter and setter pair on TableBean, or this throws
        // IntrospectionException and getPropertyDescriptors returns null.
        PropertyDescriptor p = new PropertyDescriptor( name, tableBeanClass != null ? tableBeanClass : ( tableBeanClass = classForName( "com.adventnet.snmp.ui.TableBean" ) ) );
        p.setShortDescription( desc );
        return p;
    }


    /**
     *  Gets the propertyDescriptors attribute of the TableBeanBeanInfo object
     * 
     * @return The propertyDescriptors value
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            PropertyDescriptor rv[] = { 
            property( "port", "The SNMP agent port" ), 
            property( "retries", "The retries parameter for SNMP requests" ), 
            property( "timeout", "The timeout parameter for SNMP requests" ), 
            property( "community", "The SNMP agent community" ), 
            property( "host", "The SNMP agent hostname" ), 
            property( "snmpVersion", "The SNMP version to use 0 - v1,1 - v2 or 3 - v3" ),
            property( "contextName", "The SnmpV3 ContextName" ),
            property( "contextID", "The SnmpV3 ContextID" ),
            property( "principal", "The SnmpV3 Prinicpal" ),
            property( "authProtocol", "The SnmpV3 AuthProtocol. 20 - NO_AUTH, 21 - MD5, 22 - SHA " ),
            property( "authPassword", "The SnmpV3 AuthPassword" ),
            property( "privPassword", "The Snmpv3 PrivPassword" ),
            property( "tableOID", "The SNMP table OID" ), 
            property( "mibModules", "The MIB Modules loaded by the applet/application" ),
            property( "serializeMibs", "Whether to serialize the MibModule" ),
            property( "loadFromSerializedMibs", "Whether to load MIBs from serialized file" ),
            property( "serializedMibFileName", "The Name of the serialized Mib file for saving purposes" ),
            property( "loadFromCompiledMibs", "Whether to load MIBs from compiled file" ),
            property( "PollInterval", "Set Poll Interval" ),
            property( "overwriteCMI", "Whether to overwrite existing compiled MIB files" ),
            property ("readDesc", "Whether to read descriptions from compiled file"),
            };
            // Indexes 12 and 13 are the tableOID and mibModules entries of the array above.
            // Reordering the list means moving these indexes too.
            rv[ 12 ].setPropertyEditorClass( objectIDEditorClass != null ? objectIDEditorClass : ( objectIDEditorClass = classForName(
                    "com.adventnet.snmp.beans.ObjectIDEditor" ) ) );

            rv[ 13 ].setPropertyEditorClass( mibNamesEditorClass != null ? mibNamesEditorClass : ( mibNamesEditorClass = classForName(
                    "com.adventnet.snmp.beans.MibNamesEditor" ) ) );
            return rv;
        }
        catch( IntrospectionException e )
        {
            System.out.println( "Introspection Error : " + e.toString() );
            // A null result makes introspection fall back to analysing the bean's own getters and
            // setters.
            return null;
        }
    }

    /**
 * 	Loads the class with the given name
 * 
 * @param s the class name
 * @return the loaded class
 */
static Class classForName( String s )
{
    try
    {
        return Class.forName( s );
    }
    catch( ClassNotFoundException e )
    {
        // A missing class surfaces as an Error, so the IntrospectionException handler above does
        // not catch it.
        throw new NoClassDefFoundError( e.getMessage() );
    }
}

}

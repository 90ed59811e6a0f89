/*
 * Supplies JavaBeans introspection data for TrapParserBean: a bean descriptor that pairs the bean
 * class with its customizer class, an icon, and property descriptors for parserName and fileName.
 * Both classes are resolved by name on first use and cached in static fields that
 * getBeanDescriptor and property share.
 */
package com.adventnet.snmp.ui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
BeanInfo Class for the TrapParserBean
*/
public class TrapParserBeanBeanInfo extends SimpleBeanInfo
{
    

	static Class  trapParserBeanClass = null;
	static Class  trapParserCustomizerClass = null;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the lazy lookups
     * inside expressions need no throws clause.
     */
    static Class loadClass ( String s)
    {
        try
        {
            return  Class.forName ( s );
        }
        catch ( ClassNotFoundException e )
        {
            throw new NoClassDefFoundError ( e.getMessage () );
        }
    }

    public BeanDescriptor getBeanDescriptor()
    {
        
	// A null field triggers loadClass, and the assignment inside the conditional caches the
	// result, so later calls skip the lookup.
	return new BeanDescriptor ( trapParserBeanClass  != null ?  trapParserBeanClass  : ( trapParserBeanClass  = loadClass ( "com.adventnet.snmp.ui.TrapParserBean" ) ),

	trapParserCustomizerClass != null ?  trapParserCustomizerClass :  ( trapParserCustomizerClass = loadClass ( "com.adventnet.snmp.ui.TrapParserCustomizer" )) );

    }

    public Image  getIcon (int type){

	// The requested icon type is ignored, so every size and colour request gets the same image.
	return loadImage( "trapparser.jpg"); //No I18N
    }
	
    public PropertyDescriptor[] getPropertyDescriptors()
    {
	try
	    {
		PropertyDescriptor[]    result =
		    {
			property ( "parserName" , ""),
			property ( "fileName" , "filename"), //No I18N

		    };
		return  result;
	    }
	catch ( IntrospectionException e )
	    {
		// If either property lacks matching accessors, PropertyDescriptor throws, and returning
		// null leaves introspection to fall back on reflection.
		System.out.println(e.toString());
		return  null;
	    }
    }

    static PropertyDescriptor property (String name, String description) throws IntrospectionException	{
	// Uses the same cached bean class as getBeanDescriptor, loading it here if that method has not
	// run yet.
	PropertyDescriptor    result = new PropertyDescriptor ( name, trapParserBeanClass  != null ?  trapParserBeanClass  : ( trapParserBeanClass  = loadClass ( "com.adventnet.snmp.ui.TrapParserBean" ) ) );
        result.setShortDescription(description);
	return  result;
    }
}

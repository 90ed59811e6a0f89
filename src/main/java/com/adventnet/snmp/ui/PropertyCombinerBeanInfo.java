package com.adventnet.snmp.ui;

import java.awt.Image;
import java.beans.EventSetDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * The class <CODE>PropertyCombinerBeanInfo</CODE> provides
 * information about the events of the
 * <CODE>PropertyCombiner</CODE> bean.<CODE>PropertyCombiner</CODE>
 * has an event <CODE>propertyCombinerEvent</CODE>.
 * This class informs this to the beanbuilder.
 * <P>
 * 
 *
 * @see PropertyCombiner
 * @see PropertyCombinerEvent
 */

public class PropertyCombinerBeanInfo extends SimpleBeanInfo{
	/**
	 * Returns a EventSetDescriptor containing the
	 * PropertyCombiner's only event PropertyCombinerEvent
	 * <CODE>EventSetDescriptor</CODE> array
	 * with the details of the available events in the PropertyCombiner
	 * <P>
	 * @return
	 * <BR>EventSetDescriptor[],The Array of EventsetDescriptor with its
	 * details
	 * @see EventSetDescriptor
	 */


	public EventSetDescriptor[] getEventSetDescriptors()
	{
		try{
			EventSetDescriptor esd[] = new EventSetDescriptor[1];
			// This constructor derives addPropertyCombinerListener and
			// removePropertyCombinerListener from the listener type, so both must exist on
			// PropertyCombiner along with objectPassed on the listener.
			esd[0]=new EventSetDescriptor(PropertyCombiner.class,"propertyCombiner",PropertyCombinerListener.class,"objectPassed");
			return esd;
		}
		catch( Exception e)
		{
			// Any failure gives null, which makes the builder tool fall back to introspection.
			return null;
		}
	}

        

	/**
	 * To Return an image corresponding to the bean.
	 * Will be displayed only in case of bean builder tool
	 * @param iconType The type of icon
	 * @return Image The Image to be displayed
	 */

	public Image getIcon(int iconType)
	{
		return loadImage("Combiner.jpg");
	}

}

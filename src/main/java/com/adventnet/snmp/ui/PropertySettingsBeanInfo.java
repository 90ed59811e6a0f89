package com.adventnet.snmp.ui;

import java.awt.Image;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.beans.VetoableChangeListener;

/**
 *
 * For the <code>PropertySettings</code> bean -
 * The info specifies the events and properties of it for the GUI
 */

public class PropertySettingsBeanInfo extends SimpleBeanInfo{

	/**
	* get the vetoableChange event
	*/
	public EventSetDescriptor[] getEventSetDescriptors(){
		// Builds one event set whose only listener method is vetoableChange, registered through
		// the bean's add/removeVetoableChangeListener methods.
		try{
			EventSetDescriptor veto = new EventSetDescriptor(PropertySettings.class,"vetoableChange",
									VetoableChangeListener.class, PROP_NAMES,
					"addVetoableChangeListener","removeVetoableChangeListener");
			return new EventSetDescriptor[]{veto};
		}catch(IntrospectionException ie){
		}
		// Returning null lets bean introspection fall back to reflection when the descriptor
		// cannot be built.
		return null;
	}

	public Image getIcon(int type){
		return loadImage("password.jpg");
	}

	//------------------------------helper method ----------------------------

	/**
	* loads the requested class
	*/
	static Class loadClass(String s){
		try{
			return Class.forName(s);
		}catch(ClassNotFoundException thrown){
			// Rethrown as an Error so that property() only has to declare IntrospectionException.
			throw new NoClassDefFoundError(thrown.getMessage());
		}
	}

	/**
	* creates a descriptor for the named property with the given short description
	*/
	public static PropertyDescriptor property(String type,String desc)
									throws IntrospectionException{
		// The PropertySettings class is looked up by name once and cached in propertySettingsClass
		// for later calls.
		PropertyDescriptor pd = new PropertyDescriptor(type,propertySettingsClass!=null?
				propertySettingsClass:(propertySettingsClass=PropertySettingsBeanInfo.loadClass("com.adventnet.snmp.ui.PropertySettings")));
		pd.setShortDescription(desc);
		return pd;
	}


	static Class propertySettingsClass;

	private static String PROP_NAMES[] = {
		"vetoableChange"
	};
}

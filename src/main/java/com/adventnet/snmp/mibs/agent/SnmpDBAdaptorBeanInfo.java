/*
 * Describes the SnmpDBAdaptor bean to JavaBeans introspection. It gives an icon, six documented
 * properties, its three request-handler methods and its registration event set. Each method
 * returns null when the lookup it depends on fails.
 */
package com.adventnet.snmp.mibs.agent;

import com.adventnet.snmp.beans.MibFileEditor;
import com.adventnet.snmp.snmp2.agent.RegistrationListener;
import com.adventnet.snmp.snmp2.agent.VarBindRequestEvent;

import java.awt.Image;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * BeanInfo For SnmpDBAdaptor bean
@see SnmpDBAdaptor
 */
public class SnmpDBAdaptorBeanInfo extends SimpleBeanInfo{

	public Image getIcon(int type) {
		// The same image is returned for every requested icon type.
		return loadImage("images/database_command.jpg");
	}
	
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
	    // Each name must match a getter/setter pair on SnmpDBAdaptor. If any lookup fails, the
	    // whole array is replaced by null.
	    PropertyDescriptor _registeredOid =property("registeredOid", "OID at which we are registered ");
	    PropertyDescriptor _mibFiles =property("mibFiles", "specifies the mibfiles");
	    PropertyDescriptor _urlList =property("urlList", "The Database url list");
	    PropertyDescriptor _driverName =property("driverName", "The driver class to be loaded");
	    PropertyDescriptor _userName =property("userName", "The userName to connect to the Database");
	    PropertyDescriptor _password =property("password", "The Password to Connect to the Database");

		// mibFiles is edited with MibFileEditor, not a default editor.
		_mibFiles.setPropertyEditorClass(MibFileEditor.class);		

		PropertyDescriptor rv[] = {_registeredOid,_mibFiles,_urlList,_driverName,_userName,_password};
		return rv;
        }
	catch (IntrospectionException ex) {
	    ex.printStackTrace();
	    return null;
        }
    }

    public MethodDescriptor[] getMethodDescriptors(){
	try{
	    MethodDescriptor _getRequest =method("getRequest");
	    MethodDescriptor _getNextRequest =method("getNextRequest");
	    MethodDescriptor _setRequest =method("setRequest");
	    MethodDescriptor rv[] = {_getRequest,_getNextRequest,_setRequest};
	    return rv;
	} catch(Exception e){	    
	    System.err.println(" Exception occurred "+e);
	    e.printStackTrace();
	}
	return null;
    }

    /**
     * Looks up a public SnmpDBAdaptor method that takes a single VarBindRequestEvent. If it is not
     * found, null is returned and ends up in the descriptor array.
     */
    MethodDescriptor method(String name)
    {
    	Class cl = SnmpDBAdaptor.class;
    	Class params[] = {VarBindRequestEvent.class};
    	Method m = null;
    	try{
	    m =cl.getMethod(name, params);
    	}catch(Exception e){
	    System.err.println(" Error "+e);
	    return null;}
		
    	return new MethodDescriptor(m);
    }
	
	
    static PropertyDescriptor property(String name, String shortDesc) 
	throws IntrospectionException
    {
		PropertyDescriptor pd = new PropertyDescriptor(name, SnmpDBAdaptor.class);
		pd.setShortDescription(shortDesc);
	 return pd;
    }

    
    public EventSetDescriptor[] getEventSetDescriptors() {
	try{
	    String listenerMethods[]={"registrationPerformed"};
	    // Registration listeners are bound through addRegistrationListener and
	    // removeRegistrationListener, and notified through registrationPerformed.
	    EventSetDescriptor registrationEvent=new EventSetDescriptor(SnmpDBAdaptor.class,
	    "Registration Event",RegistrationListener.class,listenerMethods,
	    "addRegistrationListener","removeRegistrationListener");
	    
	    EventSetDescriptor rv[] ={registrationEvent};
	    return rv;
	}catch (Exception e){
	    System.err.println(" Caught Introspection exception "+e.getMessage());
	    e.printStackTrace();
	    return null;
	}
    }       

}

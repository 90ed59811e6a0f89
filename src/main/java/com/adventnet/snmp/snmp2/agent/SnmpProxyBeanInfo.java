/*
 * Describes SnmpProxy to JavaBeans introspection: an icon, four editable properties, the request
 * and registration methods, and the registration event set. Each helper looks up SnmpProxy members
 * by reflection, and failures are printed rather than thrown.
 */
package com.adventnet.snmp.snmp2.agent;

import java.awt.Image;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class SnmpProxyBeanInfo extends SimpleBeanInfo 
{
	   public Image getIcon(int type)
	   {
		  // The same image is returned for every icon type.
		  return loadImage("images/proxy_command.jpg");
	   }
	   
	   public PropertyDescriptor[] getPropertyDescriptors()
	   {
	   	// If any one descriptor fails, the whole array stays null.
	   	PropertyDescriptor rv[] = null;
	      	try 
	      	{
        		   rv =  new PropertyDescriptor[]
        		   {
        		   	property("agentHost","The target SNMP agent"),
        		   	property("agentPortNumber","The target SNMP agent port"),
        		   	property("agentTimeOut","The Timeout value "),
        		   	property("registeredOid","OID at which we are registered ")
        		   };
             }
            catch (IntrospectionException ex) 
            {
            	ex.printStackTrace();
	     }
	     return rv;
	   }

	   public MethodDescriptor[] getMethodDescriptors()
	   {
	   	MethodDescriptor rval[] = null;
	   	try
	   	{
	   		rval = new MethodDescriptor[] 
	   		{
	   			method("getRequest"),
	   			method("getNextRequest"),
	   			method("setRequest"),
	   			regMethod("recorderRegistrationPerformed")
	   		};
	   	}
	   	catch(Exception ex)
	   	{
	   		System.err.println(" Exception occurred " + ex);
	   		ex.printStackTrace();
	   	}
	   	return rval;
	   }

	   /**
	    * Finds a public method of SnmpProxy that takes a single VarBindRequestEvent; for
	    * getNextRequest this picks the one-argument overload. It returns null on failure, so the
	    * array can hold a null entry.
	    */
	   MethodDescriptor method(String methodName)
	   {
	   	Class cls = SnmpProxy.class;
	   	Class args[] = {VarBindRequestEvent.class};
	   	Method meth=null;
	   	try
	   	{
	   		meth = cls.getMethod(methodName,args);
	   	}
	   	catch ( Exception ex )
	   	{
	   		System.err.println(" Error " + ex);
	   		return null;
	   	}
	   	return new MethodDescriptor(meth);
	   }
	   /**
	    * Same as method, but the parameter type is RecorderRegistrationEvent.
	    */
	   MethodDescriptor regMethod(String methodName)
	   {
	   	Class cls = SnmpProxy.class;
	   	Class args[] = {RecorderRegistrationEvent.class};
	   	Method meth=null;
	   	try
	   	{
	   		meth = cls.getMethod(methodName,args);
	   	}
	   	catch ( Exception ex )
	   	{
	   		System.err.println(" Error " + ex);
	   		return null;
	   	}
	   	return new MethodDescriptor(meth);
	   }
	   
	   /**
	    * PropertyDescriptor needs matching getter and setter methods on SnmpProxy for the name, or
	    * it throws IntrospectionException.
	    */
	   static PropertyDescriptor property(String name,String desc)  throws IntrospectionException
	   {
	   	 PropertyDescriptor pd = new PropertyDescriptor(name,SnmpProxy.class);
	   	 pd.setShortDescription(desc);
    	   	 return pd;
	   }
	   
	   public EventSetDescriptor[] getEventSetDescriptors()
	   {
	   	EventSetDescriptor desc[] = null;
	   	try
	   	{
	   		String methNames[] = {"registrationPerformed"};
	   		// Connects the registrationPerformed listener method to SnmpProxy's add and remove
	   		// listener methods.
	   		EventSetDescriptor regEvent = new EventSetDescriptor(SnmpProxy.class,"Registration Event",RegistrationListener.class,methNames,"addRegistrationListener","removeRegistrationListener");
	   		desc= new EventSetDescriptor[]{regEvent};
	   	}
	   	catch(Exception ex)
	   	{
	   		System.err.println(" Caught Introspection exception " + ex.getMessage());
	   		ex.printStackTrace();
	   	}
	   	return desc;
	   }
}

/*
 * Describes MultipleAgent to JavaBeans tools through reflection: an icon, two properties (port and
 * ipAddrFileName), two no-argument operations that restart and stop the agents, and one event set
 * tying SnmpPduRequestListener to the agent's add and remove listener methods. Each descriptor
 * builder catches its reflection failure, prints it and returns null instead of throwing.
 */
package com.adventnet.snmp.snmp2.agent;

import java.awt.Image;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class MultipleAgentBeanInfo extends SimpleBeanInfo
{
 	@Override
 	public Image getIcon(int type)
	{	
		// The type argument is ignored, so every icon size gets the same image; loadImage yields
		// null when the resource cannot be read.
		return loadImage("images/multiple_agent.jpg");
	}

	 /**
	 * Returns the Property Descriptors of MultipleAgent.
	 */
	public PropertyDescriptor [] getPropertyDescriptor() 
	{
		try
		{
		// Each PropertyDescriptor looks for a get/set pair on MultipleAgent, e.g. port needs
		// getPort and setPort, and throws IntrospectionException if either is absent.
		PropertyDescriptor props[] = new PropertyDescriptor[] 
		{
		
			property("port","the port on which the agentwaits for requests"),
			property("ipAddrFileName","The file contains ipAddresses")

		};
	
		return props;
		}//end of try
		catch (IntrospectionException iexcep)
		{
		iexcep.printStackTrace ();
		System.err.println ("Error " +iexcep.getMessage());
		return null;
		}
	}// end of getPropertyDescriptor ()

	static PropertyDescriptor property(String property, String description) throws IntrospectionException 
	{	
		PropertyDescriptor pd =	new PropertyDescriptor(property,MultipleAgent.class ); 
		pd.setShortDescription(description);
		return pd;
	}


	MethodDescriptor method(String methodname)
	{

		Class thisclass = MultipleAgent.class;
		java.lang.reflect.Method method = null;
		try
		{
			// A null parameter-type array asks for a method taking no arguments; if the lookup
			// fails this returns null, and that null becomes an element of the caller's array.
			method = thisclass.getMethod(methodname,null);
		}//end of try
		catch (Exception excep)
		{	
			System.err.println (" Error " +excep);
			return null;
		}//end of catch
		return new MethodDescriptor(method);
	}//end of method ()


	@Override
	public  MethodDescriptor[] getMethodDescriptors() 
	{
		try
		{
			MethodDescriptor [] mds = 
			{
			method ("restartMultipleSnmpAgent"),
			method ("stopMultipleSnmpAgent")
			};
			return mds;
		}//end of try
		catch (Exception exp)
		{
			System.err.println (" Exception occured " +exp);
			exp.printStackTrace ();
			return null;
		}
	}//end of getMethodDescriptors ()


	@Override
	public EventSetDescriptor[] getEventSetDescriptors()
	{
		try
		{
		
			String listenerMethodName[] = {"processSnmpPduRequest"};
			Method methodName[] = {getProcessSnmpPduMethod()};
			// Binds the single listener method processSnmpPduRequest(SnmpPduRequestEvent) to
			// MultipleAgent's addSnmpPduRequestListener and removeSnmpPduRequestListener, found by
			// the helpers below; any lookup failure makes this return null.
			EventSetDescriptor eventDescr1= new EventSetDescriptor("SnmpPduRequest Event",SnmpPduRequestListener.class,methodName,getAddListenerMethod(),getRemoveListenerMethod ());
			return new EventSetDescriptor[]{eventDescr1};
		} // end of try
		catch(Exception ex)
		{
			System.err.println("Exception occured : " + ex);
			return null;
		}//end of catch
	}//end of getEventSetDescriptors()

	private Method getProcessSnmpPduMethod() throws Exception
	{
		Class [] args = { SnmpPduRequestEvent.class};
		return SnmpPduRequestListener.class.getMethod ("processSnmpPduRequest",args);
	}//end of getProcessSnmpPduMethod() throws Exception

		private Method getAddListenerMethod() throws Exception
	{
		return MultipleAgent.class.getMethod ("addSnmpPduRequestListener",new Class[]{ SnmpPduRequestListener.class});
	}//end of getAddListenerMethod() throws Exception

		private Method getRemoveListenerMethod() throws Exception
	{
		return MultipleAgent.class.getMethod ("removeSnmpPduRequestListener",new Class[] {SnmpPduRequestListener.class});
	}
}

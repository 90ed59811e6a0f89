/*
 * Supplies JavaBeans introspection data for SnmpTrapService: an icon, ten properties with short
 * descriptions, one event set for registration listeners, and four method descriptors for
 * closeTrapSession and the sendTrap overloads. Each descriptor is built by reflection against
 * SnmpTrapService. A failure in the property or event-set descriptors turns that whole array into
 * null. A method that cannot be found only puts a null entry into the method array.
 */
package com.adventnet.snmp.snmp2.agent;

import java.awt.Image;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class SnmpTrapServiceBeanInfo extends SimpleBeanInfo {

	public Image getIcon( int iconKind ) {
		// SimpleBeanInfo.loadImage looks up the resource relative to this class. The same image is
		// returned for every iconKind.
		return loadImage( "images/trap_service.jpg" ); 
	}

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try {
			// Each PropertyDescriptor needs matching get/is and set accessors on SnmpTrapService.
			// If any one property is missing, the IntrospectionException makes the whole array
			// null.
			return new PropertyDescriptor[] {
				property ( "usesSeperateSession" , "Whether a separate session is required .." ) ,
				property ( "debug" , "flag for debugging messages .." ) ,
				property ( "trapIndex" , "TrapIndex " ) ,
				property ( "version" , "Version of Traps" ) ,
				property ( "enterpriseOID" , "enterprise OID" ) ,
				property ( "community" , "Community to be set in the PDU" ) ,
				property ( "managerPort" , "Target Manager Port for Trap" ) ,
				property ( "managerHost" , "Target Manager for Trap" ) ,
				property ( "agentAddr" , "Agent Address for V1 traps" ) ,
				property ( "trapTableName" , "Table of managers intrested for traps") ,
			};
		}
		catch ( IntrospectionException e ){
			e.printStackTrace(); 
			return null;  
		}
	} 

	/**
	 * Finds sendTrap(Long). If it is not found, null is returned and ends up as an entry in the
	 * method array.
	 */
	MethodDescriptor getTimeticks() {	
		Class c = com.adventnet.snmp.snmp2.agent.SnmpTrapService.class;
		Class[] p = { Long.class };     
		String methodName = "sendTrap"; 
		Method m = null ; 
		try { 
			m = c.getMethod( methodName , p ); 
		} catch (Exception e ) { 
			System.err.println( " Error " + e );
			return null; 
		}

		return new MethodDescriptor( m ); 
	}


	/**
	 * The same lookup as getTimeticks, but for the sendTrap overload that takes a
	 * TrapRequestEvent.
	 */
	MethodDescriptor getRequestEvent() {	
		Class c = com.adventnet.snmp.snmp2.agent.SnmpTrapService.class;
		Class[] p = { TrapRequestEvent.class };     
		String methodName = "sendTrap"; 
		Method m = null ; 
		try { 
			m = c.getMethod( methodName , p ); 
		} catch (Exception e ) { 
			System.err.println( " Error " + e );
			return null; 
		}

		return new MethodDescriptor( m ); 
	}

	/**
	 * Class.getMethod treats a null parameter array as no parameters, so method("sendTrap") finds
	 * only the no-argument sendTrap.
	 */
	MethodDescriptor method( String methodName ) {	
		Class c = com.adventnet.snmp.snmp2.agent.SnmpTrapService.class;
		Class[] p = null; 
		Method m = null ; 
		try { 
			m = c.getMethod( methodName , p ); 
		} catch (Exception e ) { 
			System.err.println( " Error " + e );
			return null; 
		}

		return new MethodDescriptor( m ); 
	}


	static PropertyDescriptor property ( String propertyName , String info ) 
		throws IntrospectionException
	{
		PropertyDescriptor p = new PropertyDescriptor( propertyName , com.adventnet.snmp.snmp2.agent.SnmpTrapService.class );  
		p.setShortDescription( info ); 
		return p; 	
	}

	public EventSetDescriptor[] getEventSetDescriptors()
	{	
		try {
			// Registration listeners are RegistrationListener objects with a registrationPerformed
			// method, added and removed through addRegistrationListener and
			// removeRegistrationListener on SnmpTrapService.
			String [] listenerMethodNames = { "registrationPerformed" } ; 
			EventSetDescriptor  regisEventSet = 
				new EventSetDescriptor ( com.adventnet.snmp.snmp2.agent.SnmpTrapService.class, "Registration Event",
						RegistrationListener.class, listenerMethodNames, "addRegistrationListener", "removeRegistrationListener" ); 
			return new EventSetDescriptor[] { regisEventSet } ;  
		} catch ( Exception e ) {
			System.err.println ( " Caught Introspection exception " + e.getMessage() );
			e.printStackTrace(); 
			return null;  
		}

	}


	public MethodDescriptor[] getMethodDescriptors(){
		try {
			// Each helper catches its own lookup failure and returns null, so a missing method
			// gives a null element rather than reaching this catch.
			return new MethodDescriptor[] { 
				method("closeTrapSession"), 
				method("sendTrap"),
				getTimeticks(),
				getRequestEvent(),
			};
		} catch (Exception e) {
			System.err.println(" Exception occurred " + e );
			e.printStackTrace(); 
			return null;  
		} 
	}


}

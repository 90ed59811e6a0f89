/*
 * Describes the AccessControlSnmpAgent bean to builder tools: it supplies a fixed icon and a
 * property list in which the aclFile and enterpriseOID descriptors come first, followed by every
 * descriptor the superclass bean info reports.
 */
package com.adventnet.snmp.beans;

import com.adventnet.snmp.snmp2.agent.SnmpAgentBeanInfo;

import java.awt.Image;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

/**
 * <P>AccessControlSnmpAgentBeanInfo describes the <CODE>AccessControlSnmpAgent</CODE> Component used by Beans Builder tools</P>
 */
public class AccessControlSnmpAgentBeanInfo extends SnmpAgentBeanInfo {

    public Image getIcon(int iconType) { 
	
	// The same image is returned for every iconType.
	return loadImage("images/access_policy_snmp_agent.jpg"); 
    }

   public PropertyDescriptor[] getPropertyDescriptors() {
       try {
	   PropertyDescriptor[] myProps = { 
                      property1("aclFile","The Access Control File to be loaded"),
                      property1("enterpriseOID","The enterpriseOID")
			   };
	   PropertyDescriptor [] parent=super.getPropertyDescriptors();
	   // Own descriptors fill the first slots and the parent's follow, so with 5 parent
	   // descriptors p has 7 entries and parent[0] lands at p[2].
	   PropertyDescriptor[] p=new PropertyDescriptor[myProps.length+parent.length];
	   for (int i=0;i<myProps.length;i++)
	       p[i]=myProps[i];

                       int index = myProps.length+parent.length;
	   for (int i=0;i<parent.length;i++){
	       p[i+myProps.length]=parent[i];
	   }
	   return p;
       }
       catch(IntrospectionException ex) {
	   System.err.println(" Introspection Exception ");
           ex.printStackTrace();
	   // A null result tells the bean framework to fall back on its own introspection of the
	   // class.
	   return null;
       }
   }

   static PropertyDescriptor property1(String property,String description) throws IntrospectionException {
       // This constructor looks up the standard getter and setter pair (such as getAclFile and
       // setAclFile) on the agent class and throws IntrospectionException if they are missing.
       PropertyDescriptor p = new PropertyDescriptor(property,AccessControlSnmpAgent.class);
       p.setShortDescription(description);
       return p;
   }
}

package com.adventnet.snmp.ui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean Information for the SnmpTablePanel.
 */
public class SnmpTablePanelBeanInfo extends SimpleBeanInfo{
      
   /**
    * Class objects are cached on first use; the checks are unsynchronized, so concurrent calls may
    * both resolve, which gives the same class.
    */
   static Class snmpTablePanelClass = null;
   static Class propertyCustomizerClass = null;
   static Class objectIDEditorClass = null;
   static Class mibNamesEditorClass = null;
  
   static Class classForName(String name)
   {
      try {
         return Class.forName(name);
      }
      catch(ClassNotFoundException e) {
         // A missing class becomes an Error, which getPropertyDescriptors does not catch.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
      
	/**
	 * Gets BeanDescriptor
	 */
	public BeanDescriptor getBeanDescriptor(){
		// The customizer class is resolved by name on first call, so it must be on the classpath.
		BeanDescriptor bd = new BeanDescriptor(snmpTablePanelClass != null ? snmpTablePanelClass : 
			(snmpTablePanelClass = classForName("com.adventnet.snmp.ui.SnmpTablePanel")), //NO I18N
			propertyCustomizerClass != null ? propertyCustomizerClass : 
			(propertyCustomizerClass = classForName("com.adventnet.snmp.beans.PropertyCustomizer"))); //NO I18N
		return bd;
	}	
		
	/**
	 * Gets an Icon Image for the property
	 * @param iconkind The type of icon for the image
	 */
	public java.awt.Image getIcon(int iconKind){
		return loadImage("snmptablepanel.jpg"); //NO I18N
	}

	/**
	 * Gets a collection of PropertyDescriptors for the property
	 */
	public PropertyDescriptor[] getPropertyDescriptors(){
  		try {
			PropertyDescriptor pd[]= new PropertyDescriptor[]{
				property("targetPort","The SNMP agent port"), //NO I18N
				property("retries","The retries parameter for SNMP requests"), //NO I18N
				property("timeout","The timeout parameter for SNMP requests"), //NO I18N
				property("community","The SNMP agent community"), //NO I18N
				property("targetHost","The SNMP agent hostname"), //NO I18N
				property("snmpVersion","The SNMP version to use 0 - v1,1 - v2 or 3 - v3"), //NO I18N
				property("contextName","The SnmpV3 ContextName"), //NO I18N
				property("contextID","The SnmpV3 ContextID"), //NO I18N
				property("principal","The SnmpV3 Prinicpal"), //NO I18N
				property("authProtocol","The SnmpV3 AuthProtocol. 20 - NO_AUTH, 21 - MD5, 22 - SHA"), //NO I18N
				property("authPassword","The SnmpV3 AuthPassword"), //NO I18N
				property("privPassword","The Snmpv3 PrivPassword"), //NO I18N
				property("tableOID","The SNMP table OID"), //NO I18N
				property("mibModules","The MIB Modules loaded by the applet/application"), //NO I18N
				property("objectIDList","The SNMP objectID List for non-tables"), //NO I18N
				property("serializeMibs","Whether to serialize the MibModule"), //NO I18N
				property("loadFromSerializedMibs","Whether to load MIBs from serialized file"), //NO I18N
				property("loadFromCompiledMibs","Whether to load MIBs from compiled file"), //NO I18N
				property("overwriteCMI","Whether to overwrite existing compiled MIB files"), //NO I18N
				property("readDesc","Whether to read descriptions from compiled file"), //NO I18N
				property("serializedMibFileName","The Name of the serialized Mib file for saving purposes"), //NO I18N
				property("customPanel","The Name of the serialized Mib file for saving purposes"), //NO I18N
				property("columnNames","set the column name for the table header "), //NO I18N
				property("tableViewColumnCount","set the number of columns to be visible per page"), //NO I18N
				property("tableViewRowCount","set the number of rows to be generated per page"), //NO I18N
				property("augmentedDisplay","The Name of the serialized Mib file for saving purposes"), //NO I18N
				property("loadMibsFromDatabase","whether to load mibs from Database"), //NO I18N
				property("overwriteMibsInDatabase","whether to overwrite mibs in database"),//NO I18N
				property("retrievalMode","The retrieval mode of table true - getnext and false for getbulk") //NO I18N
			};

          	// Indexes 12 and 13 must stay on tableOID and mibModules; reordering the array above
          	// attaches the editors to the wrong properties.
          	pd[12].setPropertyEditorClass(objectIDEditorClass != null ? objectIDEditorClass : 
              			(objectIDEditorClass = classForName("com.adventnet.snmp.beans.ObjectIDEditor")));//NO I18N
          	pd[13].setPropertyEditorClass(mibNamesEditorClass != null ? mibNamesEditorClass : 
              			(mibNamesEditorClass = classForName("com.adventnet.snmp.beans.MibNamesEditor")));//NO I18N
          	return pd;     
		}
  		catch (IntrospectionException ex) {
			// If any one property lacks its accessors, all descriptors are lost and null makes
			// introspection fall back to defaults.
			System.out.println("returns null");  //NO I18N
			return null;
		}
	}

	/**
	 * Gets a new instance of  property
	 * @param name Name of the property
	 * @param description Description of the properties
	 * @return PropertyDescriptor of the property
	 */
	public static PropertyDescriptor property(String name,String description) throws java.beans.IntrospectionException{
  		// Each name needs matching get or is and set methods on SnmpTablePanel, or the constructor
  		// throws IntrospectionException.
  		PropertyDescriptor pd = new PropertyDescriptor(name,(snmpTablePanelClass != null ? snmpTablePanelClass : 
 			(snmpTablePanelClass = classForName("com.adventnet.snmp.ui.SnmpTablePanel")))); //NO I18N
  		pd.setShortDescription(description);
  		return pd;
	}
}

/*
 * Describes the SnmpRequestServer bean to JavaBeans introspection through a bean descriptor that
 * names its customizer, two event sets for results and SNMP property changes, an icon, and
 * property descriptors with short descriptions. Three of the property descriptors get custom
 * editors. The class extends SimpleBeanInfo directly, so anything not overridden here keeps
 * SimpleBeanInfo's defaults. Each Class it needs is resolved by name on first use and kept in a
 * static field, so all the methods share one set of cached classes whatever order they run in.
 */
package com.adventnet.snmp.beans;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * SnmpRequestServerBeanInfo is the beaninfo for the SnmpRequestServer bean
 *
 */
public class SnmpRequestServerBeanInfo extends SimpleBeanInfo
{

  /**
   * Cached bean class, shared by getBeanDescriptor, getEventSetDescriptors and property().
   * Whichever of them runs first resolves it.
   */
  static Class snmpRequestServerClass;

  static Class propertyCustomizerClass;

  static Class resultListenerClass;

  static Class snmpPropertyListenerClass;

  static Class objectIDEditorClass;

  static Class objectIDEditorListClass;

  static Class mibNamesEditorClass;

  /**
   * Converts ClassNotFoundException into NoClassDefFoundError, which escapes the
   * IntrospectionException catches below rather than turning into a null result.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (java.lang.ClassNotFoundException ex)
    {
      throw new java.lang.NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Pairs the bean class with PropertyCustomizer so that builder tools can offer that customizer
   * instead of a plain property sheet.
   */
  public BeanDescriptor getBeanDescriptor()
  {
    return new BeanDescriptor(
        snmpRequestServerClass != null ? snmpRequestServerClass
            : (snmpRequestServerClass = classForName("com.adventnet.snmp.beans.SnmpRequestServer")),
        propertyCustomizerClass != null ? propertyCustomizerClass
            : (propertyCustomizerClass = classForName("com.adventnet.snmp.beans.PropertyCustomizer")));
  }

  /**
   * Both event sets are bound to the same bean class. The listener method names must exist on the
   * listener type, and the add and remove method names must exist on the bean, or
   * IntrospectionException is thrown.
   */
  public EventSetDescriptor[] getEventSetDescriptors()
  {
    try
    {
      // Each of these three ResultListener methods becomes a separate event within the one result
      // event set.
      String resultListenerLabels[] = { "setResult", "setStringResult",
          "setNumericResult" };
      String snmpPropertyListenerLabels[] = { "snmpPropertyChanged" };
      EventSetDescriptor reqListener = new EventSetDescriptor(
          snmpRequestServerClass != null ? snmpRequestServerClass
              : (snmpRequestServerClass = classForName("com.adventnet.snmp.beans.SnmpRequestServer")),
          "result Event",
          resultListenerClass != null ? resultListenerClass
              : (resultListenerClass = classForName("com.adventnet.snmp.beans.ResultListener")),
          resultListenerLabels, "addResultListener", "removeResultListener");
      EventSetDescriptor propListener = new EventSetDescriptor(
          snmpRequestServerClass != null ? snmpRequestServerClass
              : (snmpRequestServerClass = classForName("com.adventnet.snmp.beans.SnmpRequestServer")),
          "PropertyChange Event",
          snmpPropertyListenerClass != null ? snmpPropertyListenerClass
              : (snmpPropertyListenerClass = classForName("com.adventnet.snmp.beans.SnmpPropertyListener")),
          snmpPropertyListenerLabels, "addSnmpPropertyListener",
          "removeSnmpPropertyListener");
      EventSetDescriptor rv[] = { reqListener, propListener };
      return rv;
    }
    catch (java.beans.IntrospectionException e)
    {
      // Unlike getPropertyDescriptors, nothing is printed here. The null return leaves event set
      // discovery to automatic analysis.
      return null;
    }
  }

  /**
   * Because the class extends SimpleBeanInfo, loadImage looks up the resource relative to this
   * class and gives null if it is absent. iconKind is ignored.
   */
  public java.awt.Image getIcon(int iconKind)
  {
    return loadImage("snmprequestserver.jpg");
  }

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    try
    {
      // The 26 entries have no pollInterval but add switches for MIB serialization, compiled-file
      // and database loading. One missing accessor makes the whole array fail.
      PropertyDescriptor rv[] = {
          property("targetHost", "The target SNMP agent"),
          property("targetPort", "The target SNMP agent port"),
          property("contextName", "The SNMPV3 Context Name"),
          property("contextID", "The SNMPV3 ContextID"),
          property("principal", "The SNMPV3 User Name"),
          property("authProtocol",
              "The SNMPV3 authProtocol. 20 - NO_AUTH, 21 - MD5, 22 - SHA"),
          property("authPassword", "The SNMPV3 authPassword"),
          property("privPassword", "The SNMPV3 privPassword"),
          property("community", "The target SNMP agent read community"),
          property("writeCommunity", "The target SNMP agent write community"),
          property("objectID", "The SNMP objectID for single variable requests"),
          property("objectIDList",
              "The SNMP objectID List for multi-variable requests"),
          property("mibModules",
              "The MIB Modules loaded by the applet/application - set object ID after loading to take effect"),
          property("timeout", "The timeout parameter"),
          property("retries", "The retries parameter"),
          property("snmpVersion",
              "The SNMP version to use 0 - v1, 1 - v2c, 3 - v3"),
          property("sendTimeoutEvents", "Whether to send timeout events"),
          property("attemptPartial",
              "Whether to try and get partial responses when some of the OIDs in a request are unsupported"),
          property("serializeMibs", "Whether to serialize the MibModule"),
          property("loadFromSerializedMibs",
              "Whether to load MIBs from serialized file"),
          property("serializedMibFileName",
              "The Name of the serialized Mib file for saving purposes"),
          property("loadFromCompiledMibs",
              "Whether to load MIBs from compiled file"),
          property("overwriteCMI", "Whether to overwrite existing compiled MIB files"),
          property("readDesc", "Whether to read descriptions from compiled file"),
          property("loadMibsFromDatabase",
              "Whether to load MIBs from Database"),
          property("overwriteMibsInDatabase",
              "Whether to overwrite mibs in Database")};
      // The editor is chosen by position, not by name, so indices 10, 11 and 12 must stay
      // objectID, objectIDList and mibModules.
      rv[10]
          .setPropertyEditorClass(objectIDEditorClass != null ? objectIDEditorClass
              : (objectIDEditorClass = classForName("com.adventnet.snmp.beans.ObjectIDEditor")));
      rv[11]
          .setPropertyEditorClass(objectIDEditorListClass != null ? objectIDEditorListClass
              : (objectIDEditorListClass = classForName("com.adventnet.snmp.beans.ObjectIDEditorList")));
      rv[12]
          .setPropertyEditorClass(mibNamesEditorClass != null ? mibNamesEditorClass
              : (mibNamesEditorClass = classForName("com.adventnet.snmp.beans.MibNamesEditor")));
      return rv;
    }
    catch (IntrospectionException e)
    {
      // Only prints the failure; null hands property discovery back to the Introspector's
      // automatic analysis.
      System.out.println(com.adventnet.utils.SnmpUtils.getString("Introspection Error : ")
          + " " + e.toString());
      return null;
    }
  }

  static PropertyDescriptor property(String name, String shortDescription)
      throws IntrospectionException
  {
    PropertyDescriptor p;
    // The name is resolved to accessors on SnmpRequestServer. For example, "serializedMibFileName"
    // maps to getSerializedMibFileName and setSerializedMibFileName.
    p = new PropertyDescriptor(name,
        snmpRequestServerClass != null ? snmpRequestServerClass
            : (snmpRequestServerClass = classForName("com.adventnet.snmp.beans.SnmpRequestServer")));
    p.setShortDescription(shortDescription);
    return p;
  }
}

/*
 * Describes the SnmpPoller bean to JavaBeans introspection through an icon and a fixed list of
 * property descriptors, each with a short description. Three of those descriptors get custom
 * editors. The Class objects for the bean and the editors are looked up by name on first use and
 * cached in static fields, so later calls reuse them.
 */
package com.adventnet.snmp.beans;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

/**
 * SnmpPollerBeanInfo is the beaninfo for the SnmpPoller bean
 *
 */
public class SnmpPollerBeanInfo extends SnmpTargetBeanInfo
{

  /**
   * Cached bean class. It stays null until property() first resolves it, and every descriptor
   * after that reuses it.
   */
  static Class snmpPollerClass;

  static Class objectIDEditorClass;

  static Class objectIDEditorListClass;

  static Class mibNamesEditorClass;

  /**
   * Resolves a class by name and turns ClassNotFoundException into NoClassDefFoundError. Because
   * that is an Error, the IntrospectionException handlers do not catch it, so a missing class
   * reaches the caller instead of producing null.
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
   * iconKind is ignored, so every requested size and colour kind gets the same image.
   */
  public java.awt.Image getIcon(int iconKind)
  {
    return loadImage("snmppoller.jpg");
  }

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    try
    {
      // Each property() call needs matching accessors on the bean class. If any one is missing,
      // IntrospectionException abandons the rest of the array.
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
          property("pollInterval", "The Polling Interval"),
          property("timeout", "The timeout parameter"),
          property("retries", "The retries parameter"),
          property("snmpVersion",
              "The SNMP version to use 0 - v1, 1 - v2c, 3 - v3"),
          property("autoActive",
              "Whether to poll automatically when required parameters are set"),
          property("sendTimeoutEvents", "Whether to send timeout events"),
          property("attemptPartial",
              "Whether to try and get partial responses when some of the OIDs in a request are unsupported"),
          property("absoluteCounters",
              "Whether the counter values should be absolute "),
          property("sendPDUByGroup", "Whether to send PDU as Group") };
      // Editors are attached by array position, so these indices must follow the list above: 10 is
      // objectID, 11 is objectIDList and 12 is mibModules. Inserting an entry before them moves
      // the editors onto the wrong properties.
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
      // The failure is only printed. Returning null from a BeanInfo tells the Introspector to find
      // properties by automatic analysis.
      System.out.println(com.adventnet.utils.SnmpUtils.getString("Introspection Error : ")+e.toString());
      return null;
    }
  }

  static PropertyDescriptor property(String name, String shortDescription)
      throws IntrospectionException
  {
    PropertyDescriptor p;
    // The descriptor derives accessor names from the property name. For example, "pollInterval"
    // maps to getPollInterval and setPollInterval, or to isPollInterval for a boolean.
    p = new PropertyDescriptor(name,
        snmpPollerClass != null ? snmpPollerClass : (snmpPollerClass = classForName("com.adventnet.snmp.beans.SnmpPoller")));
    p.setShortDescription(shortDescription);
    return p;
  }
}

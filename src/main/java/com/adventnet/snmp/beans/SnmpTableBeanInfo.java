/*
 * Describes the SnmpTable bean to JavaBeans introspection through two event sets for table changes
 * and SNMP property changes, an icon, and property descriptors with short descriptions. Two of
 * those descriptors get custom editors. Class objects for the bean, its listeners and the editors
 * are resolved by name on first use and cached in static fields that every method here shares.
 */
package com.adventnet.snmp.beans;

import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

/**
 * SnmpTableBeanInfo is the beaninfo class for the SnmpTable
 *
 */
public class SnmpTableBeanInfo extends SnmpTargetBeanInfo
{

  /**
   * Cached bean class. It is filled by whichever of getEventSetDescriptors or property() runs
   * first.
   */
  static Class snmpTableClass;

  static Class snmpTableListenerClass;

  static Class snmpPropertyListenerClass;

  static Class objectIDEditorClass;

  static Class mibNamesEditorClass;

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, so a missing class is not caught by
   * the IntrospectionException handlers.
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
   * The table event set exposes only tableChanged. Listeners register through addSnmpTableListener
   * and removeSnmpTableListener on the bean, which must both exist or IntrospectionException is
   * thrown.
   */
  public EventSetDescriptor[] getEventSetDescriptors()
  {
    try
    {
      String tableListenerLabels[] = { "tableChanged" };
      String snmpPropertyListenerLabels[] = { "snmpPropertyChanged" };
      EventSetDescriptor tableListener = new EventSetDescriptor(
          snmpTableClass != null ? snmpTableClass : (snmpTableClass = classForName("com.adventnet.snmp.beans.SnmpTable")),
          "Table Event",
          snmpTableListenerClass != null ? snmpTableListenerClass
              : (snmpTableListenerClass = classForName("com.adventnet.snmp.beans.SnmpTableListener")),
          tableListenerLabels, "addSnmpTableListener", "removeSnmpTableListener");
      EventSetDescriptor propListener = new EventSetDescriptor(
          snmpTableClass != null ? snmpTableClass : (snmpTableClass = classForName("com.adventnet.snmp.beans.SnmpTable")),
          "PropertyChange Event",
          snmpPropertyListenerClass != null ? snmpPropertyListenerClass
              : (snmpPropertyListenerClass = classForName("com.adventnet.snmp.beans.SnmpPropertyListener")),
          snmpPropertyListenerLabels, "addSnmpPropertyListener",
          "removeSnmpPropertyListener");
      EventSetDescriptor rv[] = { tableListener, propListener };
      return rv;
    }
    catch (java.beans.IntrospectionException e)
    {
      // Prints the failure and returns null, leaving event set discovery to automatic analysis.
      System.out.println(com.adventnet.utils.SnmpUtils.getString("Introspection Error : ")+e.toString());
      return null;
    }
  }

  /**
   * iconKind is ignored, so every kind gets the same image.
   */
  public java.awt.Image getIcon(int iconKind)
  {
    return loadImage("snmptable.jpg");
  }

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    try
    {
      // There are 20 entries, with tableOID at index 10 where the other bean infos place objectID.
      // One missing accessor on SnmpTable makes the whole array fail.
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
          property("tableOID", "The SNMP Table Object ID"),
          property("objectIDList", "The SNMP objectID List for non-tables"),
          property("mibModules", "The MIB Modules loaded by the applet/application"),
          property("pollInterval", "The Polling Interval"),
          property("timeout", "The timeout parameter"),
          property("retries", "The retries parameter"),
          property("retrievalMode",
              "retrieval mode of table true - getNext and false - getbulk"),
          property("snmpVersion",
              "The SNMP version to use 0 - v1, 1 - v2c, 3 - v3"),
          property("sendTimeoutEvents", "Whether to send timeout events"),
          property("attemptPartial",
              "Whether to try and get partial responses when some of the OIDs in a request are unsupported") };
      // Editors are matched by position. Index 10 here is tableOID, so it gets ObjectIDEditor,
      // index 11 (objectIDList) keeps the default editor, and index 12 is mibModules. Reordering
      // the list moves these editors.
      rv[10]
          .setPropertyEditorClass(objectIDEditorClass != null ? objectIDEditorClass
              : (objectIDEditorClass = classForName("com.adventnet.snmp.beans.ObjectIDEditor")));
      rv[12]
          .setPropertyEditorClass(mibNamesEditorClass != null ? mibNamesEditorClass
              : (mibNamesEditorClass = classForName("com.adventnet.snmp.beans.MibNamesEditor")));
      return rv;
    }
    catch (IntrospectionException e)
    {
      // Here the stack trace goes to standard error rather than a printed message. Null is still
      // returned, so the Introspector falls back to automatic analysis.
      e.printStackTrace();
      return null;
    }
  }

  static PropertyDescriptor property(String name, String shortDescription)
      throws IntrospectionException
  {
    PropertyDescriptor p;
    // Accessor names come from the property name. For example, "retrievalMode" maps to
    // setRetrievalMode plus either getRetrievalMode or isRetrievalMode.
    p = new PropertyDescriptor(name,
        snmpTableClass != null ? snmpTableClass : (snmpTableClass = classForName("com.adventnet.snmp.beans.SnmpTable")));
    p.setShortDescription(shortDescription);
    return p;
  }
}

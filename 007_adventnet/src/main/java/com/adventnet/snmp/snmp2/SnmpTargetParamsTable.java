/*
 * Keeps SnmpTargetParamsEntry objects in a Hashtable under the key each entry reports from getKey.
 * Lookups and removals by raw byte array go through the static SnmpTargetParamsEntry.getKey, so
 * they find the same keys that addEntry stored.
 */
package com.adventnet.snmp.snmp2;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class SnmpTargetParamsTable implements Serializable {

  Hashtable paramsTable;

  SnmpTargetParamsTable() {
    paramsTable = new Hashtable ();
  }

  public Enumeration getEnumeration(){
    return paramsTable.elements();
  }

  public void removeAllEntries(){
    paramsTable.clear();
  }

  public boolean addEntry(SnmpTargetParamsEntry e) {

    Object key = e.getKey();
    // If the key is already present, the table is left unchanged and false is returned, so the
    // first entry added under a key stays.
    if (paramsTable.get(key) == null) {
      paramsTable.put(key,e);
      return true;
    }
    else
      return false;
  }

  public SnmpTargetParamsEntry getEntry(byte[] paramsKey) {
    Object key = SnmpTargetParamsEntry.getKey(paramsKey);
    return (SnmpTargetParamsEntry) paramsTable.get(key);
  }

  public void removeEntry(byte[] paramsKey) {
    Object key = SnmpTargetParamsEntry.getKey(paramsKey);
    paramsTable.remove(key);
  }

  public void removeEntry(SnmpTargetParamsEntry e) {
    Object key = e.getKey();
    paramsTable.remove(key);
  }
}

package com.adventnet.snmp.snmp2.agent;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 *This is the class where the type information and previous Oid information is stored
 * for each agent that is instrumented.
 */

class TransactionProperty implements java.io.Serializable{


  /**
   * A null type is accepted here, but setType later refuses null.
   */
  TransactionProperty(Byte type) {
    this.type = type;
  }
  
  Byte type = null;
  void setType(Byte type) {
    if (type != null) {
      this.type = type;
    }
  }

   Byte getType() {
    return type;
  }

   Hashtable prevOids = new Hashtable();
   /**
    * Previous OIDs are grouped per port, and duplicates are kept in arrival order.
    */
   void addPrevOids(Integer port, String oid) {
     Vector vec = null;
     vec = (Vector) prevOids.get(port);
     if (vec == null)
       vec = new Vector();
     vec.addElement(oid);
     // The put is needed only for a new vector; an existing one was already updated in place.
     prevOids.put(port, vec);
   }

 }

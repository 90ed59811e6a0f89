package com.adventnet.snmp.snmp2.agent;

import com.adventnet.utils.agent.RowStatusHandlerInterface;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Represents a Row of a SNMP Table
 *
 */
public abstract class BaseTableEntry implements RowStatusHandlerInterface {

    /**
     * Holds only the index part of the OID, without the table prefix or column.
     */
    protected int[] instanceOID;

    /**
     * Returns the instance OID of the entry.
     */
    public int [] getInstanceOID(){
      return instanceOID;
    }

    /**
     * Sets the instance OID of the entry.
     * @param instanceOID The instance OID of this entry
     */
    public void setInstanceOID(int [] instanceOID){
        this.instanceOID = instanceOID;
    }

    /**
     * To compute the instanceOid form the entry
     * @return The instanceOid int []
    */
    public int [] computeInstanceOID() {return null;}

    /**
     * The variable used for storing the number of row set attribute(TRUE)values of an entry
     */
    private int columnCount = 0;

    public BaseSnmpAgent agentName;

    /*
     * returns the variable columnCount
     *
     */

    public int getCount() { return columnCount; }

    /*
     * SET the column count to this table entry
     *
     */
    public void setCount(int count) {
      columnCount  = count;
    }

    /*
     * decrements the column count to this table entry
     *
     */

    public void decrementCount() {
         // No lower bound is kept; repeated calls can go below zero.
         --columnCount;
    }

    /**Sets the reference to its own agent for dynamic indexing resolution
       *
       */
    public void setAgentRef(BaseSnmpAgent agentName){

    this.agentName = agentName;
    }


    /**
    * Returns the requested attributes; returns null by default.
    */
    public Hashtable getAttributes(Enumeration attributesList) throws Exception {
         return null;
    }

}

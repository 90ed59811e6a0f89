package com.adventnet.snmp.snmp2.agent;

/**
 * An object ordered by its key (an int[] OID for the listener holders).
 */
public interface ComparableObject
{
    public Object getKey();

    /**
     * Orders by key; the sign gives this object's place relative to o.
     */
    public int compareTo(Object o);
}

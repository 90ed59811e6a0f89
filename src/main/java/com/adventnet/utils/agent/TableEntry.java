package com.adventnet.utils.agent;

/**
 * A row of an agent table, known by its instance OID (the index part only).
 */
public interface TableEntry
{
    /**
     * utils.sort and compareTo order rows by the value returned here.
     */
    public int[] getInstanceOID();

    /**
     * The array holds only the index part, not the column OID prefix.
     */
    public void setInstanceOID(int[] instanceOID);

    /**
     * Computes the instance OID from the row's index columns.
     */
    public int[] computeInstanceOID();
}

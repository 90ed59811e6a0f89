package com.adventnet.utils.agent;

import java.util.Vector;

/**
 * Takes over the rows of an AgentTableModel once added to it: the model hands
 * every row operation to the listener.
 */
public interface TableModelListener
{
    public void addRow(TableEntry entry) throws Exception;

    /**
     * instanceOID holds only the index part, as TableEntry.getInstanceOID returns it.
     */
    public void deleteRow(int[] instanceOID) throws Exception;

    public TableEntry get(int[] instanceOID);

    public TableEntry getFirstEntry();

    /**
     * Given the index part of one row, returns the row following it.
     */
    public TableEntry getNext(int[] instanceOID);

    public Vector getTableElements();

    public void setTableElements(Vector tableElements);
}

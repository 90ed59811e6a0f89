package com.adventnet.snmp.snmp2.agent;

/**
 * The v1/v2c trap forwarding table as a request handler: the rows of a
 * ForwardingTable, readable and writable through SNMP.
 */
public class SimpleTrapForwardingTable extends BaseTrapForwardingTable
{
    /**
     * Creates an empty table.
     */
    public SimpleTrapForwardingTable()
    {
        super();
    }

    /**
     * Serves the rows of the given table; changes made through SNMP go back to it
     * and, when it is stored, to its file.
     */
    public SimpleTrapForwardingTable(ForwardingTable table)
    {
        super(table);
        // The object from getXMLToVector() becomes the update listener, so each successful SET
        // that is not a rollback calls its writeIntoFile().
        listener = table.getXMLToVector();
    }
}

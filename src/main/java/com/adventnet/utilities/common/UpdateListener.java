package com.adventnet.utilities.common;

/**
 * Told when a table changed, so that it writes the table back to its file.
 */
public interface UpdateListener
{
    /**
     * Takes no arguments: each listener knows which table and file it writes.
     */
    public void writeIntoFile();
}

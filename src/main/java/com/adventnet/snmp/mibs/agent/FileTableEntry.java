package com.adventnet.snmp.mibs.agent;

import com.adventnet.utils.agent.TableEntry;

/** Support for tabular data from files. */
public class FileTableEntry implements TableEntry {
    private int[] instanceOID = null;
    /**
     * -1 means no position has been stored yet.
     */
    private long filePointer = -1;

    /* Returns the instance OID */
    public int[] getInstanceOID() {
        return instanceOID;
    }

    /* To set the instance OID. */
    public void setInstanceOID(int[] instanceOID) {
        this.instanceOID = instanceOID;
    }

/** Returns the instance OID for a given entry */
    public int[] computeInstanceOID() {
        return instanceOID;
    }

/** Stores the position in the file after reading the entry */
    void setFilePointer(long position) {
        filePointer = position;
    }

/** Retrieves the position in the file */
    long getFilePointer() {
        // When unset, prints a notice and returns -1, so callers must check for -1 before seeking.
        if (filePointer != -1) {
            return filePointer;
        } else {
            System.out.println("File Pointer not set ");
        }
        return -1;
    }
}

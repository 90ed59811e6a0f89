package com.adventnet.snmp.ui;

/**
 * Receives the debug messages of a window (the trap viewer hands its own to the MIB browser's
 * debug display through it).
 */
public interface DebugInterface
{
    /**
     * There is one call per message, and the receiver decides where it is shown.
     */
    public void debugPrint(String str);
}

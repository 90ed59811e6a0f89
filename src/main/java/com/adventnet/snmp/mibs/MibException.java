package com.adventnet.snmp.mibs;

/**
 * Thrown when a MIB module cannot be loaded: a syntax error in the file (the message says where),
 * an import that cannot be resolved, or a compiled file that does not read back.
 */
public class MibException extends Exception {

    /**
     * No message is set, so getMessage() returns null for this form.
     */
    public MibException() {
        super();
    }

    public MibException(String message) {
        super(message);
    }
}

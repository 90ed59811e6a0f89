package com.adventnet.snmp.mibs.mibparser;

import java.util.Vector;

/**
 * The codes of the checks a parsing level is made of. The browser's MIB settings build a
 * user-defined level from the names of the checks switched on; each name gets one code, kept for
 * the life of the program, and the level is the list of those codes.
 */
public class MappingConstants
{
    static final Vector checkNames = new Vector();

    /** The code of each named check, in the order given. */
    public static synchronized byte[] getCheckByteValue(Vector names)
    {
        byte[] codes = new byte[names.size()];
        for (int i = 0; i < codes.length; i++) {
            Object name = names.elementAt(i);
            // A name already listed keeps its first code, so on an empty list the names [a, b, a]
            // give {0, 1, 0}.
            if (!checkNames.contains(name))
                checkNames.addElement(name);
            codes[i] = (byte) checkNames.indexOf(name);
        }
        return codes;
    }

    /** The name of the check with that code, or null. */
    public static synchronized String getCheckName(byte code)
    {
        // A negative code, or one never handed out, gives null.
        return code >= 0 && code < checkNames.size() ? (String) checkNames.elementAt(code) : null;
    }
}

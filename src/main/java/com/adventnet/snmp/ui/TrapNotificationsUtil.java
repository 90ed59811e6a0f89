package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibOperations;

import java.util.Enumeration;

/**
 * Questions the trap parser windows ask about the notifications (NOTIFICATION-TYPE) of a module.
 */
class TrapNotificationsUtil
{
    /** Whether the loaded module of that name defines any notification. */
    static boolean hasMoreElements(MibOperations mibOps, String moduleName)
    {
        // An unknown or unloaded module name gives false, not an error.
        MibModule module = mibOps.getMibModule(moduleName);
        if (module == null)
            return false;
        Enumeration en = module.getDefinedNotifications();
        // A null enumeration counts as no notifications.
        return en != null && en.hasMoreElements();
    }
}

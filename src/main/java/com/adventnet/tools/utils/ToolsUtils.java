package com.adventnet.tools.utils;

import com.adventnet.utils.SnmpUtils;

/**
 * The tools look their strings up as the SNMP programs do: this is SnmpUtils under the tools
 * package, with the same INTERNATIONALIZE flag, locale, bundle name and search path.
 */
public class ToolsUtils extends SnmpUtils
{
    /**
     * Package-private, so code outside this package uses only the inherited static methods, such
     * as getString.
     */
    ToolsUtils()
    {
    }
}

package com.adventnet.snmp.utils;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ParseOptionsTest
{
    // As ProxyForwarder's command line: flags start as "None", the others take the next argument.
    @Test
    public void flagsValuesAndRemainingArguments()
    {
        String values[] = { "None", null, "None" };
        ParseOptions opts = new ParseOptions(new String[] { "-p", "8001", "-d", "-d", "gw.conf" },
                                             new String[] { "-d", "-p", "-vacm" }, values, "usage");
        // The repeated -d still gives one "Set", the absent -vacm keeps "None", and gw.conf,
        // matching no option, stays in remArgs.
        assertArrayEquals(new String[] { "Set", "8001", "None" }, values);
        assertArrayEquals(new String[] { "gw.conf" }, opts.remArgs);
    }
}

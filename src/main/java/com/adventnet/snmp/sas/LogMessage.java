package com.adventnet.snmp.sas;

/**
 * The default log of SAServer: output and debug messages go to the standard output, errors to the
 * standard error.
 */
public class LogMessage implements SasLogInterface
{
    /**
     * Debug lines share standard output with out() and are told apart only by the prefix.
     */
    public void dbg(String s)
    {
        System.out.println("SAS debug: " + s);
    }

    public void err(String s)
    {
        System.err.println("SAS error: " + s);
    }

    public void out(String s)
    {
        System.out.println(s);
    }
}

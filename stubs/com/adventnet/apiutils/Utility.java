/*
 * Stands in for com.adventnet.apiutils.Utility of the maker's own utility library: outside an
 * applet it answers the parameter lookups the windows make in place of Applet.getParameter. The
 * values are the Java system properties of the same name (java -DHOST=... -DPORT=...).
 */
package com.adventnet.apiutils;

public class Utility
{
    /** The system property named key, or null when it is not set. */
    public static Object getParameter(String key)
    {
        if (key == null)
            return null;
        return System.getProperty(key);
    }
}

/*
 * Static helpers: millisecond interval timers, lenient integer parsing, classpath resource loading
 * and a heap-use estimate.
 */
package uk.org.almelor.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class MiscUtil
{
    /**
     * Starts at 0, so the first checkTimer() returns the milliseconds since the epoch rather than
     * an interval.
     */
    private static long timer = 0;
    /**
     * Holds per-key timers; unseen keys start from 0 like the global timer, and Hashtable throws
     * NullPointerException on a null key.
     */
    private static Hashtable keyedTimers = new Hashtable();

    public static long checkTimer()
    {
        long now = System.currentTimeMillis();
        long ret = now-timer;
        timer = now;
        return ret;
    }

    public static long checkTimer (Object key)
    {
        Long old = (Long)keyedTimers.get(key);
        long prev = (old == null) ? 0 : old.longValue();
        long now = System.currentTimeMillis();
        long ret = now-prev;
        keyedTimers.put (key, new Long(now));
        return ret;
    }
    
    /**
     * Returns 0 for null or non-numeric text, so a genuine 0 and bad input look the same.
     */
    public static int parseInt (String x)
    {
        if (x==null) return 0;
        try
        {
            return Integer.parseInt(x);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    /**
     * Returns null both when the resource is absent and when reading it fails.
     */
    public static byte[] loadResource (Class c, String name)
    {
        InputStream input = c.getResourceAsStream(name);
        if (input == null) return null;
        try
        {
            return IOUtil.readFully(input);
        }
        catch (IOException e)
        {
            return null;
        }
    }

    /**
     * Requests garbage collection first, then returns the used heap in bytes as total minus free.
     */
    public static long reportMemoryUse()
    {
        System.gc();
        Runtime r = Runtime.getRuntime();
        return (r.totalMemory()-r.freeMemory());
    }
}

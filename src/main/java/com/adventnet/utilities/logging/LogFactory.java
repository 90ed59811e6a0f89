package com.adventnet.utilities.logging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Hands out one Log per name. All logs write to the same stream: the standard
 * error stream, or a file once changeLoggingLocation is called.
 */
public class LogFactory
{
    /**
     * Maps a name to its Log. Entries are never removed, so a name always gets the same Log.
     */
    private static final Hashtable logs = new Hashtable();
    private static int defaultLevel = Log.WARN;
    private static PrintStream stream = System.err;

    public static synchronized Log getInstance(String name)
    {
        Log log = (Log) logs.get(name);
        if (log == null)
        {
            // A new log takes the current default level.
            log = new Log(name, defaultLevel);
            logs.put(name, log);
        }
        return log;
    }

    /**
     * Sets the level of every log, and of the logs made later.
     */
    public static synchronized void setLoggingLevel(int level)
    {
        defaultLevel = level;
        for (Enumeration e = logs.elements(); e.hasMoreElements();)
        {
            ((Log) e.nextElement()).setLoggingLevel(level);
        }
    }

    /**
     * Returns the default level only; a single Log may since have been given its own level.
     */
    public static int getLoggingLevel()
    {
        return defaultLevel;
    }

    /**
     * Writes all logs to the file fileName in the directory dir (appending).
     */
    public static synchronized void changeLoggingLocation(String fileName, String dir)
    {
        try
        {
            File d = new File(dir);
            // Creates missing parent directories. If that fails, the FileOutputStream below
            // throws.
            d.mkdirs();
            // Opens in append mode, so earlier output is kept, with autoflush on. If opening
            // fails, the old stream stays in use.
            stream = new PrintStream(new FileOutputStream(new File(d, fileName), true), true);
        }
        catch (Exception e)
        {
            System.err.println("Cannot log to " + dir + File.separator + fileName + ": " + e);
        }
    }

    static PrintStream getStream()
    {
        return stream;
    }
}

/*
 * Writes timestamped lines to the stream LogFactory supplies, filtered by a level that can be
 * changed while the log is in use. Each convenience method passes its level and optional Throwable
 * to log. log checks isEnabled, then prints the line and any stack trace while holding a lock on
 * the stream.
 */
package com.adventnet.utilities.logging;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A named log. Levels run from 0 (nothing) to 6 (everything):
 * 1 fatal, 2 error, 3 warn, 4 info, 5 debug, 6 trace.
 * A message is written when its level is at most the log's level.
 */
public class Log
{
    public static final int FATAL = 1;
    public static final int ERROR = 2;
    public static final int WARN = 3;
    public static final int INFO = 4;
    public static final int DEBUG = 5;
    public static final int TRACE = 6;

    /**
     * Indexed by level, so msgLevel must lie in 0..6; the public methods pass only 1..6.
     */
    private static final String[] NAMES = { "OFF", "FATAL", "ERROR", "WARN", "INFO", "DEBUG", "TRACE" };

    private final String name;
    private int level;

    Log(String name, int level)
    {
        this.name = name;
        this.level = level;
    }

    public String getName()
    {
        return name;
    }

    public int getLoggingLevel()
    {
        return level;
    }

    public void setLoggingLevel(int level)
    {
        this.level = level;
    }

    public boolean isEnabled(int msgLevel)
    {
        // With level 3, fatal, error and warn (1 to 3) pass, while info, debug and trace (4 to 6)
        // are dropped; level 0 drops everything.
        return msgLevel <= level;
    }

    public void fatal(Object msg) { log(FATAL, msg, null); }
    public void fatal(Object msg, Throwable t) { log(FATAL, msg, t); }
    public void error(Object msg) { log(ERROR, msg, null); }
    public void error(Object msg, Throwable t) { log(ERROR, msg, t); }
    public void warn(Object msg) { log(WARN, msg, null); }
    public void warn(Object msg, Throwable t) { log(WARN, msg, t); }
    public void info(Object msg) { log(INFO, msg, null); }
    public void info(Object msg, Throwable t) { log(INFO, msg, t); }
    public void debug(Object msg) { log(DEBUG, msg, null); }
    public void debug(Object msg, Throwable t) { log(DEBUG, msg, t); }
    public void trace(Object msg) { log(TRACE, msg, null); }
    public void trace(Object msg, Throwable t) { log(TRACE, msg, t); }

    private void log(int msgLevel, Object msg, Throwable t)
    {
        if (!isEnabled(msgLevel))
        {
            return;
        }
        PrintStream out = LogFactory.getStream();
        // Holding the stream's lock keeps a line and its stack trace together when several threads
        // write to that stream.
        synchronized (out)
        {
            // SimpleDateFormat is not thread-safe, so a new one is made for each message.
            out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date())
                        + " [" + name + "] " + NAMES[msgLevel] + ": " + msg);
            if (t != null)
            {
                t.printStackTrace(out);
            }
            out.flush();
        }
    }
}

package com.adventnet.utils;

import com.adventnet.afp.log.FileLogWriter;
import com.adventnet.afp.log.LogException;
import com.adventnet.afp.log.LoggerProperties;

import java.util.Date;

/**
 * The log client of the trap viewer's plain trap log: writes each message within its level to the
 * log writer it was given, with a time stamp unless the property needTimeStamp is "false".
 */
public class TrapLogger extends SnmpLoggerImpl
{
    /**
     * Null until init runs; out drops every message before that.
     */
    FileLogWriter writer;
    boolean needTimeStamp = true;

    public TrapLogger(String name, int loggingType, int logLevel)
    {
        super(name, loggingType, logLevel);
    }

    public void init(LoggerProperties props, FileLogWriter writer)
    {
        this.writer = writer;
        // Only the exact lower-case "false" turns time stamps off; a missing property keeps them
        // on.
        needTimeStamp = !"false".equals(props.getCustomProperty("needTimeStamp"));
    }

    /**
     * The inherited dbg and out(String) reach this method too, at the logger's own level.
     */
    public void out(String message, int level)
    {
        if (writer == null || level > getLogLevel())
            return;
        try {
            writer.log(needTimeStamp ? new Date() + " " + message : message);
        } catch (LogException e) {
            System.err.println("Trap log: " + e.getMessage());
        }
    }
}

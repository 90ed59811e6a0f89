package com.adventnet.utils.agent;

/**
 * Thrown when a file is missing, is not a file, or lacks the permission asked for.
 */
public class FileException extends Exception
{
    /**
     * With no message, getMessage returns null.
     */
    public FileException()
    {
        super();
    }

    public FileException(String message)
    {
        super(message);
    }
}

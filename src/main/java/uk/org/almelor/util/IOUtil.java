package uk.org.almelor.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class IOUtil
{
    /**
     * Closes a stream, reader or writer; null is allowed and errors while closing are ignored.
     */
    public static void close (Closeable c)
    {
        if (c==null) return;
        try
        {
            // Any IOException from close is dropped, so it cannot replace an exception already
            // leaving a finally block.
            c.close();
        }
        catch (IOException e)
        {
            // Nothing more can be done with it.
        }
    }

    /**
     * Reads the stream to its end, then closes it.
     */
    public static byte[] readFully (InputStream input)
            throws IOException
    {
        try
        {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n=input.read(buffer))!=-1)
            {
                output.write (buffer, 0, n);
            }
            // The whole stream is held in memory.
            return output.toByteArray();
        }
        finally
        {
            // Runs whether reading finished or threw.
            close (input);
        }
    }
}

/*
 * Error subclass carrying only a message, for unchecked internal failures.
 */
package uk.org.almelor.util;

public class JlsInternalError
        extends Error
{
    public JlsInternalError (String message)
    {
        super (message);
    }
}

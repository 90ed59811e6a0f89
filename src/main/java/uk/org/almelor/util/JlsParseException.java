/*
 * Checked exception carrying only a message, for reporting parse failures.
 */
package uk.org.almelor.util;

public class JlsParseException
        extends Exception
{
    public JlsParseException (String message)
    {
        super (message);
    }
}

package com.adventnet.utilities.xml.sax;

import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * Reports parse problems to the named log: warnings are logged,
 * errors and fatal errors are logged and stop the parse.
 */
public class ErrorHandlerImpl implements ErrorHandler
{
    private Log log;

    public ErrorHandlerImpl(String logName)
    {
        log = LogFactory.getInstance(logName);
    }

    public void warning(SAXParseException e)
    {
        log.warn(describe(e));
    }

    public void error(SAXParseException e) throws SAXParseException
    {
        log.error(describe(e));
        // Throwing the exception back out of the handler ends the parse, and the parse call passes
        // it on to its caller.
        throw e;
    }

    public void fatalError(SAXParseException e) throws SAXParseException
    {
        log.fatal(describe(e));
        throw e;
    }

    private static String describe(SAXParseException e)
    {
        // SAX reports -1 for a line or column the parser does not know, so the text can read "XML
        // line -1".
        return "XML line " + e.getLineNumber() + ", column " + e.getColumnNumber() + ": " + e.getMessage();
    }
}

/*
 * Carries the lexer's failure: the third constructor formats a message with LexicalError, which
 * runs the offending text through addEscapes. It then hands that message and a reason code to the
 * second constructor, which stores the code in errorCode.
 */
package com.adventnet.snmp.mibs.mibparser;

/**
 * Thrown by MIBParserTokenManager on text it cannot split into tokens.
 */
public class TokenMgrError extends Error {

    /**
     * Values for errorCode, passed in as the reason by whoever throws the error.
     */
    static final int LEXICAL_ERROR = 0;
    static final int STATIC_LEXER_ERROR = 1;
    static final int INVALID_LEXICAL_STATE = 2;
    static final int LOOP_DETECTED = 3;

    int errorCode;

    /**
     * Makes text printable inside a message: NUL characters are dropped, common control
     * characters, quotes and backslashes get backslash escapes, and anything else outside
     * printable ASCII becomes a four-digit hex escape.
     */
    protected static final String addEscapes(String str) {
        StringBuffer retval = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            switch (ch) {
                case 0: continue;
                case '\b': retval.append("\\b"); continue;
                case '\t': retval.append("\\t"); continue;
                case '\n': retval.append("\\n"); continue;
                case '\f': retval.append("\\f"); continue;
                case '\r': retval.append("\\r"); continue;
                case '\"': retval.append("\\\""); continue;
                case '\'': retval.append("\\\'"); continue;
                case '\\': retval.append("\\\\"); continue;
                default:
                    if (ch < 0x20 || ch > 0x7e) {
                        String s = "0000" + Integer.toString(ch, 16);
                        retval.append("\\u" + s.substring(s.length() - 4));
                    } else {
                        retval.append(ch);
                    }
            }
        }
        return retval.toString();
    }

    protected static String LexicalError(boolean EOFSeen, int lexState, int errorLine, int errorColumn,
            String errorAfter, char curChar) {
        // At end of input the message shows <EOF> in place of the character; otherwise it shows
        // the escaped character and its numeric value.
        return "Lexical error at line " + errorLine + ", column " + errorColumn + ".  Encountered: "
            + (EOFSeen ? "<EOF> " : ("\"" + addEscapes(String.valueOf(curChar)) + "\"") + " (" + (int) curChar + "), ")
            + "after : \"" + addEscapes(errorAfter) + "\"";
    }

    public TokenMgrError() {
    }

    public TokenMgrError(String message, int reason) {
        super(message);
        errorCode = reason;
    }

    public TokenMgrError(boolean EOFSeen, int lexState, int errorLine, int errorColumn, String errorAfter,
            char curChar, int reason) {
        this(LexicalError(EOFSeen, lexState, errorLine, errorColumn, errorAfter, curChar), reason);
    }
}

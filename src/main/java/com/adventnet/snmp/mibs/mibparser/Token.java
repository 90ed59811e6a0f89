package com.adventnet.snmp.mibs.mibparser;

/**
 * A token read by MIBParserTokenManager: its kind (one of MIBParserConstants), its text and where
 * it stands. Tokens are chained through next; comments skipped before a token hang on
 * specialToken.
 */
public class Token {

    public int kind;
    public int beginLine, beginColumn, endLine, endColumn;
    public String image;
    public Token next;
    public Token specialToken;

    public String toString() {
        return image;
    }

    /**
     * ofKind is not stored; the caller sets kind on the returned token.
     */
    public static final Token newToken(int ofKind) {
        return new Token();
    }
}

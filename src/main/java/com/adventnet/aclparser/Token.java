package com.adventnet.aclparser;

/**
 * A token read by ACLParserTokenManager: its kind (one of ACLParserConstants), its text and where
 * it stands. Tokens are chained through next; skipped text never hangs on specialToken here.
 */
public class Token {

  /**
   * The kind of this token, an index into ACLParserConstants.tokenImage.
   */
  public int kind;

  /**
   * Line and column of the first and the last character of the token.
   */
  public int beginLine, beginColumn, endLine, endColumn;

  /**
   * The text of the token as it stands in the file.
   */
  public String image;

  /**
   * The next token, once the parser has read ahead past this one; null otherwise.
   */
  public Token next;

  public Token specialToken;

  /**
   * Returns the image, which stays null for a token from newToken until the lexer sets it.
   */
  public final String toString()
  {
     return image;
  }

  /**
   * Every kind yields a plain Token.
   */
  public static final Token newToken(int ofKind)
  {
     switch(ofKind)
     {
       default : return new Token();
     }
  }

}

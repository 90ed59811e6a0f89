package com.adventnet.aclparser;

import java.io.IOException;

/**
 * Lexer for ACL files, with one lexical state, DEFAULT. Every field is static, like the parser's,
 * so one input is read at a time per class loader and a new one is attached through ReInit.
 * <p>
 * The rules, in the order of the kinds in ACLParserConstants:
 * <ul>
 * <li>skipped: blanks, tabs, line ends, and comments from "#" to the end of the line;
 * <li>keywords and separators: acl = { } communities access read-only read-write managers trap
 *     trap-community hosts trap-num enterprise ,
 * <li>IPADDRESS: four dot-separated digit runs (127.0.0.1);
 * <li>NUMBER: a digit run (DIGIT is one digit, a part of the other rules, never returned);
 * <li>OID: dot-separated digit runs, at least two, with or without a leading dot
 *     (.1.3.6.1.4.1.2162);
 * <li>NAME: a letter, digit or "_", then letters, digits, "_", "-" and "." (public, localhost,
 *     host-1.example).
 * </ul>
 * The longest match wins; between matches of the same length the kind declared first wins, so
 * "read-only" is the keyword and not a NAME, "127.0.0.1" an IPADDRESS and not an OID, "162" a
 * NUMBER. An OID of four parts without its leading dot reads as an IPADDRESS.
 */
public class ACLParserTokenManager implements ACLParserConstants
{
  /**
   * Fixed image for each kind; a null entry means the image is the matched text.
   */
  public static final String[] jjstrLiteralImages = {
"", null, null, null, null, "acl", "=", "{", "}", "communities", "access", "read-only",
"read-write", "managers", "trap", "trap-community", "hosts", "trap-num", "enterprise", null,
null, null, null, ",", null, };
  public static final String[] lexStateNames = {
   "DEFAULT", 
};
  /**
   * Kinds returned to the parser: 0 and 5 to 24 but 21 (DIGIT).
   */
  static final long[] jjtoToken = {
   0x1dfffe1L, 
};
  /**
   * Kinds read and dropped: 1 to 4.
   */
  static final long[] jjtoSkip = {
   0x1eL, 
};
  /**
   * The kinds matched from the characters of a word ([A-Za-z0-9_.-]): the keywords, then the
   * kinds of the NFA rules, in declaration order.
   */
  static final int[] jjwordKinds = { ACL, COMMUNITIES, ACCESS, READ_ONLY, READ_WRITE, MANAGERS, TRAP,
     TRAP_COMMUNITY, HOSTS, TRAP_NUM, ENTERPRISE, IPADDRESS, NUMBER, OID, NAME };
  /**
   * Kept as the sign that the lexer was built. Reading goes through ASCII_CharStream's static
   * methods.
   */
  private static ASCII_CharStream input_stream;
  protected static char curChar;
  static int curLexState = 0;
  static int defaultLexState = 0;
  static int jjmatchedPos;
  static int jjmatchedKind;

  public ACLParserTokenManager(ASCII_CharStream stream)
  {
     if (input_stream != null)
        throw new TokenMgrError("ERROR: Second call to constructor of static lexer. You must use ReInit() to initialize the static variables.", TokenMgrError.STATIC_LEXER_ERROR);
     input_stream = stream;
  }

  public ACLParserTokenManager(ASCII_CharStream stream, int lexState)
  {
     this(stream);
     SwitchTo(lexState);
  }

  /**
   * It has no guard, so it may be called any number of times.
   */
  static public void ReInit(ASCII_CharStream stream)
  {
     jjmatchedPos = 0;
     curLexState = defaultLexState;
     input_stream = stream;
  }

  static public void ReInit(ASCII_CharStream stream, int lexState)
  {
     ReInit(stream);
     SwitchTo(lexState);
  }

  static public void SwitchTo(int lexState)
  {
     // State 0, DEFAULT, is the only valid one.
     if (lexState >= 1 || lexState < 0)
        throw new TokenMgrError("Error: Ignoring invalid lexical state : " + lexState + ". State unchanged.", TokenMgrError.INVALID_LEXICAL_STATE);
     else
        curLexState = lexState;
  }

  /**
   * Returns the count of characters read, pos + 1; a one-character token at pos 0 returns 1.
   */
  private static final int jjStopAtPos(int pos, int kind)
  {
     jjmatchedKind = kind;
     jjmatchedPos = pos;
     return pos + 1;
  }

  /**
   * Matches from curChar, the first character of the token. Returns the number of characters
   * read; jjmatchedKind and jjmatchedPos tell the kind and the last character of the match.
   */
  static private final int jjMoveStringLiteralDfa0_0()
  {
     switch(curChar)
     {
        // Whitespace and separators are single characters and need no lookahead. A CR LF pair
        // gives two EOL tokens, and both are skipped.
        case 9:
           return jjStopAtPos(0, 2);
        case 10:
        case 13:
           return jjStopAtPos(0, EOL);
        case 32:
           return jjStopAtPos(0, 1);
        // '#' starts a comment.
        case 35:
           return jjMoveComment_0();
        case 44:
           return jjStopAtPos(0, COMMA);
        case 61:
           return jjStopAtPos(0, ASSIGN);
        case 123:
           return jjStopAtPos(0, LBRACE);
        case 125:
           return jjStopAtPos(0, RBRACE);
        default :
           return jjMoveNfa_0();
     }
  }

  /**
   * A comment runs from "#" up to the line end, which is left for the next token.
   */
  static private final int jjMoveComment_0()
  {
     int curPos = 0;
     jjmatchedKind = COMMENT;
     jjmatchedPos = 0;
     // End of input inside a comment ends the comment there, with no character to give back.
     try {
        // For "#ab\n" the loop stops at the line end with curPos 3 and jjmatchedPos 2 and returns
        // 4. getNextToken then backs up 4 - 2 - 1 = 1 character, the line end.
        while (true)
        {
           curChar = ASCII_CharStream.readChar();
           curPos++;
           if (curChar == '\n' || curChar == '\r')
              break;
           jjmatchedPos = curPos;
        }
     }
     catch(IOException e) { return curPos + 1; }
     return curPos + 1;
  }

  static private final boolean jjIsWordChar(char c)
  {
     return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
        || c == '_' || c == '-' || c == '.';
  }

  /**
   * Reads the whole word that starts at curChar and takes the longest match of the keywords and
   * of the IPADDRESS, NUMBER, OID and NAME rules; the rest of the word is given back. A character
   * no rule starts with matches nothing.
   */
  static private final int jjMoveNfa_0()
  {
     // A character outside words, such as "@", returns 1 with no kind set, and getNextToken turns
     // that into a TokenMgrError.
     if (!jjIsWordChar(curChar))
        return 1;
     StringBuffer word = new StringBuffer();
     word.append(curChar);
     int curPos = 1;
     // End of input also ends the word; curPos then counts no extra character.
     try {
        while (true)
        {
           // The loop reads one character past the word, and curPos counts it. For "trap " curPos
           // is 5 and the match ends at jjmatchedPos 3, so one character is backed up.
           char c = ASCII_CharStream.readChar();
           curPos++;
           if (!jjIsWordChar(c))
              break;
           word.append(c);
        }
     }
     catch(IOException e) { }
     String s = word.toString();
     int best = 0;
     // jjwordKinds lists kinds in declaration order, so on equal lengths the earlier kind stays.
     for (int i = 0; i < jjwordKinds.length; i++)
     {
        int len = jjMatchLength(jjwordKinds[i], s);
        // Only a longer match displaces an earlier kind.
        if (len > best)
        {
           best = len;
           jjmatchedKind = jjwordKinds[i];
           jjmatchedPos = len - 1;
        }
     }
     // Nothing matches a word that starts with '-' or '.' and is not an OID, such as "-x". All but
     // the first character are given back and the kind stays unset, so a lexical error follows.
     if (best == 0)
     {
        ASCII_CharStream.backup(curPos - 1);
        return 1;
     }
     return curPos;
  }

  /**
   * Length of the longest prefix of s that the rule of the given kind matches; 0 for none.
   */
  static private final int jjMatchLength(int kind, String s)
  {
     int i, j;
     switch (kind)
     {
        case IPADDRESS:
           i = 0;
           // Exactly four parts are needed: "1.2.3" gives 0, and in "1.2.3.4.5" only 7 characters
           // match, so the OID's 9 wins.
           for (int part = 0; part < 4; part++)
           {
              if (part > 0)
              {
                 if (i >= s.length() || s.charAt(i) != '.')
                    return 0;
                 i++;
              }
              if ((j = jjDigits(s, i)) == i)
                 return 0;
              i = j;
           }
           return i;
        case NUMBER:
           return jjDigits(s, 0);
        case OID:
           // A trailing dot is not taken: "1.2." matches 3 characters, and "1." matches none
           // because it has only one part.
           i = s.startsWith(".") ? 1 : 0;
           if ((j = jjDigits(s, i)) == i)
              return 0;
           i = j;
           int parts = 1;
           while (i + 1 < s.length() && s.charAt(i) == '.' && (j = jjDigits(s, i + 1)) > i + 1)
           {
              i = j;
              parts++;
           }
           return parts > 1 ? i : 0;
        case NAME:
           // NAME takes the whole word, so a keyword followed by more word characters, such as
           // "acls", reads as a NAME.
           char c = s.charAt(0);
           if (c == '-' || c == '.')
              return 0;
           return s.length();
        default:
           return s.startsWith(jjstrLiteralImages[kind]) ? jjstrLiteralImages[kind].length() : 0;
     }
  }

  static private final int jjDigits(String s, int i)
  {
     while (i < s.length() && s.charAt(i) >= '0' && s.charAt(i) <= '9')
        i++;
     return i;
  }

  static private final Token jjFillToken()
  {
     Token t = Token.newToken(jjmatchedKind);
     t.kind = jjmatchedKind;
     String im = jjstrLiteralImages[jjmatchedKind];
     t.image = (im == null) ? ASCII_CharStream.GetImage() : im;
     t.beginLine = ASCII_CharStream.getBeginLine();
     t.beginColumn = ASCII_CharStream.getBeginColumn();
     t.endLine = ASCII_CharStream.getEndLine();
     t.endColumn = ASCII_CharStream.getEndColumn();
     return t;
  }

  /**
   * The next token for the parser; skipped kinds are read past, and the end of input gives the
   * EOF token (kind 0) on every later call. A character no rule takes throws TokenMgrError with
   * its line and column.
   */
  public static final Token getNextToken()
  {
    Token matchedToken;
    int curPos = 0;

    EOFLoop :
    for (;;)
    {
     try
     {
        // An IOException from BeginToken is taken as end of input; each later call reaches it
        // again and returns another EOF token.
        curChar = ASCII_CharStream.BeginToken();
     }
     catch(IOException e)
     {
        jjmatchedKind = 0;
        matchedToken = jjFillToken();
        return matchedToken;
     }

     // 0x7fffffff marks that nothing matched.
     jjmatchedKind = 0x7fffffff;
     jjmatchedPos = 0;
     curPos = jjMoveStringLiteralDfa0_0();
     if (jjmatchedKind != 0x7fffffff)
     {
        // Gives back the characters read past the end of the match.
        if (jjmatchedPos + 1 < curPos)
           ASCII_CharStream.backup(curPos - jjmatchedPos - 1);
        // jjmatchedKind >> 6 picks the 64-bit word and & 077 picks the bit in it; the skipped
        // kinds 1 to 4 loop on to the next token.
        if ((jjtoToken[jjmatchedKind >> 6] & (1L << (jjmatchedKind & 077))) != 0L)
        {
           matchedToken = jjFillToken();
           return matchedToken;
        }
        else
        {
           continue EOFLoop;
        }
     }
     throw new TokenMgrError(false, curLexState, ASCII_CharStream.getEndLine(), ASCII_CharStream.getEndColumn(), "", curChar, TokenMgrError.LEXICAL_ERROR);
    }
  }
}

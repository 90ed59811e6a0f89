package com.adventnet.aclparser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * The character stream under ACLParserTokenManager. Only 8-bit characters are read (each char is
 * masked to 0xff) and there is no unicode escape processing. Like the parser and the lexer, all
 * state is static: one stream per class loader, and a new input goes through ReInit.
 * <p>
 * Characters of the token being read stay in the buffer from tokenBegin on, so the lexer can read
 * ahead and give characters back with backup. Each buffered character keeps its line and column;
 * a tab moves the column to the next multiple of 8, plus one.
 */
public final class ASCII_CharStream
{
  public static final boolean staticFlag = true;
  static int bufsize;
  /**
   * Buffer index of the first character of the current token.
   */
  static int tokenBegin;
  /**
   * Buffer index of the last character read; -1 before any character is read.
   */
  static public int bufpos = -1;
  static private int bufline[];
  static private int bufcolumn[];

  static private int column = 0;
  static private int line = 1;

  static private boolean prevCharIsCR = false;
  static private boolean prevCharIsLF = false;

  static private Reader inputStream;

  static private char[] buffer;
  // Number of characters held in buffer.
  static private int maxNextCharInd = 0;
  // Number of characters given back by backup and not yet read again.
  static private int inBuf = 0;

  /**
   * Makes room after maxNextCharInd: drops what lies before the token being read (all but the last
   * character, whose place an end of input takes), or doubles the buffer when nothing can go.
   */
  static private final void ExpandBuff()
  {
     // For tokenBegin 100 and 4096 held characters, keep is 99: 3997 characters move to the front
     // and tokenBegin becomes 1.
     int keep = tokenBegin - 1;
     if (keep > 0)
     {
        int len = maxNextCharInd - keep;
        System.arraycopy(buffer, keep, buffer, 0, len);
        System.arraycopy(bufline, keep, bufline, 0, len);
        System.arraycopy(bufcolumn, keep, bufcolumn, 0, len);
        maxNextCharInd = len;
        bufpos -= keep;
        tokenBegin -= keep;
        return;
     }
     // Reached when tokenBegin is 0 or 1, so a token longer than the buffer doubles it, from 4096
     // to 8192.
     char[] newbuffer = new char[bufsize * 2];
     int newbufline[] = new int[bufsize * 2];
     int newbufcolumn[] = new int[bufsize * 2];
     System.arraycopy(buffer, 0, newbuffer, 0, maxNextCharInd);
     System.arraycopy(bufline, 0, newbufline, 0, maxNextCharInd);
     System.arraycopy(bufcolumn, 0, newbufcolumn, 0, maxNextCharInd);
     buffer = newbuffer;
     bufline = newbufline;
     bufcolumn = newbufcolumn;
     bufsize *= 2;
  }

  /**
   * Reads more characters from the input. At the end of input the reader is closed and an
   * IOException is thrown, which the lexer takes as end of file.
   */
  static private final void FillBuff() throws IOException
  {
     if (maxNextCharInd == bufsize)
        ExpandBuff();
     int i;
     try {
        if ((i = inputStream.read(buffer, maxNextCharInd, bufsize - maxNextCharInd)) == -1)
        {
           inputStream.close();
           throw new IOException();
        }
        else
           maxNextCharInd += i;
     }
     catch (IOException e) {
        // The end of input stands where the last character read stands.
        --bufpos;
        if (tokenBegin > bufpos)
           tokenBegin = bufpos;
        throw e;
     }
  }

  /**
   * Starts a new token with the next character and returns it.
   */
  static public final char BeginToken() throws IOException
  {
     // Setting tokenBegin first lets a refill during readChar keep this character. It is set again
     // afterwards, since a refill may shift bufpos.
     tokenBegin = bufpos + 1;
     char c = readChar();
     tokenBegin = bufpos;
     return c;
  }

  static private final void UpdateLineColumn(char c)
  {
     column++;

     if (prevCharIsLF)
     {
        prevCharIsLF = false;
        line += (column = 1);
     }
     else if (prevCharIsCR)
     {
        prevCharIsCR = false;
        if (c == '\n')
        {
           prevCharIsLF = true;
        }
        else
           line += (column = 1);
     }

     switch (c)
     {
        case '\r' :
           prevCharIsCR = true;
           break;
        case '\n' :
           prevCharIsLF = true;
           break;
        case '\t' :
           column--;
           // A tab read at column 3 is given column 8, so the next character stands at column 9.
           column += (8 - (column & 07));
           break;
        default :
           break;
     }

     bufline[bufpos] = line;
     bufcolumn[bufpos] = column;
  }

  static public final char readChar() throws IOException
  {
     // Characters given back are returned again without touching line and column; they keep the
     // values stored when first read.
     if (inBuf > 0)
     {
        --inBuf;
        return (char)((char)0xff & buffer[++bufpos]);
     }

     if (++bufpos >= maxNextCharInd)
        FillBuff();

     char c = (char)((char)0xff & buffer[bufpos]);

     UpdateLineColumn(c);
     return (c);
  }

  // Before any character is read (an empty input), the start line and column stand.
  static public final int getEndColumn() {
     return bufpos < 0 ? column : bufcolumn[bufpos];
  }

  static public final int getEndLine() {
     return bufpos < 0 ? line : bufline[bufpos];
  }

  static public final int getBeginColumn() {
     return tokenBegin < 0 ? column : bufcolumn[tokenBegin];
  }

  static public final int getBeginLine() {
     return tokenBegin < 0 ? line : bufline[tokenBegin];
  }

  /**
   * Gives back the last amount characters read; they are read again, with the same line and
   * column, before any new input.
   */
  static public final void backup(int amount) {
    inBuf += amount;
    bufpos -= amount;
  }

  public ASCII_CharStream(Reader dstream, int startline,
  int startcolumn, int buffersize)
  {
    if (inputStream != null)
       throw new Error("\n   ERROR: Second call to the constructor of a static ASCII_CharStream.  You must\n" +
       "       either use ReInit() or set the JavaCC option STATIC to false\n" +
       "       during the generation of this class.");
    ReInit(dstream, startline, startcolumn, buffersize);
  }

  public ASCII_CharStream(Reader dstream, int startline,
                                                           int startcolumn)
  {
     this(dstream, startline, startcolumn, 4096);
  }

  static public void ReInit(Reader dstream, int startline,
  int startcolumn, int buffersize)
  {
    inputStream = dstream;
    line = startline;
    // One less, since UpdateLineColumn increments before storing: a start column of 1 puts the
    // first character at column 1.
    column = startcolumn - 1;

    // The arrays are kept across ReInit when the size matches.
    if (buffer == null || buffersize != buffer.length)
    {
      bufsize = buffersize;
      buffer = new char[buffersize];
      bufline = new int[buffersize];
      bufcolumn = new int[buffersize];
    }
    prevCharIsLF = prevCharIsCR = false;
    tokenBegin = inBuf = maxNextCharInd = 0;
    bufpos = -1;
  }

  static public void ReInit(Reader dstream, int startline,
                                                           int startcolumn)
  {
     ReInit(dstream, startline, startcolumn, 4096);
  }

  public ASCII_CharStream(InputStream dstream, int startline,
  int startcolumn, int buffersize)
  {
     this(new InputStreamReader(dstream), startline, startcolumn, buffersize);
  }

  public ASCII_CharStream(InputStream dstream, int startline,
                                                           int startcolumn)
  {
     this(dstream, startline, startcolumn, 4096);
  }

  static public void ReInit(InputStream dstream, int startline,
  int startcolumn, int buffersize)
  {
     ReInit(new InputStreamReader(dstream), startline, startcolumn, buffersize);
  }

  static public void ReInit(InputStream dstream, int startline,
                                                           int startcolumn)
  {
     ReInit(dstream, startline, startcolumn, 4096);
  }

  /**
   * The text of the token being read, from its first character to the last one read.
   */
  static public final String GetImage()
  {
     // For tokenBegin 10 and bufpos 12, the image has 3 characters.
     return new String(buffer, tokenBegin, bufpos - tokenBegin + 1);
  }

  static public void Done()
  {
     // ReInit allocates the arrays again, since it checks buffer for null.
     buffer = null;
     bufline = null;
     bufcolumn = null;
  }

}

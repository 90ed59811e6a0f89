/*
 * Gives the static lexer its characters, each tagged with its line and column, from one input held
 * fully in memory. ReInit reads the whole Reader, decodes unicode escapes and fills three parallel
 * arrays. readChar, backup and BeginToken move a cursor over those arrays. GetImage, GetSuffix and
 * the line and column getters read the text and position of the token between tokenBegin and
 * bufpos. All state is static and shared, so a new instance or a ReInit replaces the input of any
 * earlier one, and Done drops the buffers.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Character stream for the static MIBParserTokenManager. The text is read in one go; Java-style
 * unicode escapes (backslash u and four hex digits) are turned into their characters. Every
 * member is static, like the lexer that reads from it; ReInit attaches another input.
 */
public final class ASCII_UCodeESC_CharStream {

    public static final boolean staticFlag = true;

    /**
     * Decoded characters. At the same index, bufline and bufcolumn give the line and column where
     * that character starts in the source text.
     */
    static char[] buffer = new char[0];
    static int[] bufline = new int[0];
    static int[] bufcolumn = new int[0];
    /**
     * Number of decoded characters. It can be less than the source length, since each
     * six-character escape becomes one character.
     */
    static int length;
    /** Index of the last character read, -1 before the first. */
    static int bufpos = -1;
    /**
     * Index of the current token's first character; GetImage and the getBegin methods read from
     * here.
     */
    static int tokenBegin;

    /**
     * An instance has no state of its own: constructing one only resets the shared static stream.
     */
    public ASCII_UCodeESC_CharStream(Reader dstream, int startline, int startcolumn) {
        ReInit(dstream, startline, startcolumn);
    }

    public ASCII_UCodeESC_CharStream(InputStream dstream, int startline, int startcolumn) {
        ReInit(dstream, startline, startcolumn);
    }

    public static void ReInit(InputStream dstream, int startline, int startcolumn) {
        try {
            // ISO-8859-1 maps each byte to the char with the same value, so any byte sequence
            // decodes without error.
            ReInit(new InputStreamReader(dstream, "ISO-8859-1"), startline, startcolumn);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    public static void ReInit(Reader dstream, int startline, int startcolumn) {
        StringBuffer raw = new StringBuffer();
        // The whole input is read into memory first, so that all positions can be worked out in
        // one pass.
        char[] chunk = new char[8192];
        try {
            int n;
            // read returns -1 at the end of the input, which ends the loop.
            while ((n = dstream.read(chunk)) > 0) {
                raw.append(chunk, 0, n);
            }
        } catch (IOException e) {
            // what was read so far is tokenised
        }
        // Arrays the size of the raw text are big enough, since decoding can only shorten the
        // text.
        int size = raw.length();
        buffer = new char[size];
        bufline = new int[size];
        bufcolumn = new int[size];
        length = 0;
        int line = startline;
        int column = startcolumn;
        for (int i = 0; i < size; i++) {
            char c = raw.charAt(i);
            int width = 1;
            if (c == '\\' && i + 5 < size && raw.charAt(i + 1) == 'u' && isHex(raw, i + 2)) {
                c = (char) Integer.parseInt(raw.substring(i + 2, i + 6), 16);
                // width keeps the column in source terms: the escape counts as six columns even
                // though it yields one character.
                width = 6;
                // Together with the loop's i++, this skips the rest of the escape.
                i += 5;
            }
            buffer[length] = c;
            bufline[length] = line;
            bufcolumn[length] = column;
            length++;
            // A "\r\n" pair counts as one line end, because the '\r' advances the line only when
            // no '\n' follows it. A lone '\r' or '\n' starts a new line at startcolumn.
            if (c == '\n' || (c == '\r' && (i + 1 >= size || raw.charAt(i + 1) != '\n'))) {
                line++;
                column = startcolumn;
            } else if (c == '\t') {
                // Moves to the next tab stop on a grid of 8 counted from column 1: columns 1 to 8
                // go to 9, and column 9 goes to 17.
                column = ((column - 1) / 8 + 1) * 8 + 1;
            } else {
                column += width;
            }
        }
        // The cursor starts before the first character, so the first readChar returns buffer[0].
        bufpos = -1;
        tokenBegin = 0;
    }

    private static boolean isHex(StringBuffer s, int from) {
        for (int i = from; i < from + 4; i++) {
            if (Character.digit(s.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts a token: reads the next character and marks it as the token's first.
     */
    public static final char BeginToken() throws IOException {
        char c = readChar();
        tokenBegin = bufpos;
        return c;
    }

    public static final char readChar() throws IOException {
        // The end of the input is reported as an IOException; that is how the lexer learns the
        // input is used up.
        if (bufpos + 1 >= length) {
            throw new IOException("end of stream");
        }
        return buffer[++bufpos];
    }

    public static final void backup(int amount) {
        // Moves the cursor back by amount, so the next readChar calls return those characters
        // again.
        bufpos -= amount;
    }

    public static final String GetImage() {
        // After backing up past the token's start, the image is empty.
        if (bufpos < tokenBegin) {
            return "";
        }
        // The image runs from tokenBegin to bufpos inclusive: with tokenBegin 4 and bufpos 6 it is
        // three characters long.
        return new String(buffer, tokenBegin, bufpos - tokenBegin + 1);
    }

    public static final char[] GetSuffix(int len) {
        char[] ret = new char[len];
        // Copies the last len characters up to and including bufpos.
        System.arraycopy(buffer, bufpos - len + 1, ret, 0, len);
        return ret;
    }

    public static final int getBeginLine() {
        // Past the end, as with an empty input, this gives the line of the last character, or 1
        // when there are no characters.
        return tokenBegin < length ? bufline[tokenBegin] : lastLine();
    }

    public static final int getBeginColumn() {
        return tokenBegin < length ? bufcolumn[tokenBegin] : 0;
    }

    public static final int getEndLine() {
        // Before the first read bufpos is -1, so the line of the last character is returned.
        return bufpos >= 0 && bufpos < length ? bufline[bufpos] : lastLine();
    }

    public static final int getEndColumn() {
        return bufpos >= 0 && bufpos < length ? bufcolumn[bufpos] : 0;
    }

    public static final int getLine() {
        // The current position is the position where the token ends.
        return getEndLine();
    }

    public static final int getColumn() {
        return getEndColumn();
    }

    private static int lastLine() {
        // Line reported for positions outside the buffer.
        return length > 0 ? bufline[length - 1] : 1;
    }

    public static void Done() {
        // Frees the buffers; any readChar after this throws at once, because length is 0.
        buffer = new char[0];
        bufline = new int[0];
        bufcolumn = new int[0];
        length = 0;
        bufpos = -1;
    }
}

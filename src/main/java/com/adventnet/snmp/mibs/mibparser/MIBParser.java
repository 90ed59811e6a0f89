/*
 * Reads SMIv1 and SMIv2 module text into static tables, one module per call, and then writes those
 * tables out as compiled files or database rows. parseMibModule sets up the shared character
 * stream and lexer. parseModule reads the header, the IMPORTS and each assignment. OID values wait
 * in pending until buildTree places them, since a parent may be defined further down. Each type
 * name maps to one object in tcRefs, which later definitions fill in. Callers must read or write
 * the tables before the next parse, because free replaces them. All state is static, so only one
 * parse can run at a time.
 */
package com.adventnet.snmp.mibs.mibparser;

import com.adventnet.snmp.mibs.MibOperations;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Parser for SMIv1 and SMIv2 MIB modules over the tokens of MIBParserTokenManager. Like the
 * lexer, it is static: one module is parsed at a time, and its definitions are left in the
 * tables that MibModule (getOIDTable, getTCTable, ...) and MIBWriter read. The OID tree starts
 * at iso, ccitt and joint-iso-ccitt; a parent the module imports is a placeholder node with
 * value -1 that lists the module's children under it.
 */
public class MIBParser implements MIBParserConstants, MIBConstants {

    /** SMI types that the parser knows without a definition, by name. */
    public static Hashtable wellKnownTCs = new Hashtable();

    /** OID nodes of the module by name, with iso, ccitt and joint-iso-ccitt. */
    static Hashtable oidList = new Hashtable();
    /** Imported OID nodes that the module hangs children on. */
    static Vector phantomOidList = new Vector();
    /**
     * TCs defined in this module, by name. Types the module only refers to stay in tcRefs until
     * buildTree sorts them out.
     */
    static Hashtable tcTable = new Hashtable();
    /**
     * TRAP-TYPE definitions by name; traps are kept out of the OID tree.
     */
    static Hashtable trapTable = new Hashtable();
    /**
     * SEQUENCE types by name; parseType returns one of these directly when a name matches.
     */
    static Hashtable sequenceTable = new Hashtable();
    /** module name to Vector of SyntaxOID */
    static Hashtable importedOidTable = new Hashtable();
    /** module name to Vector of SyntaxTextualConvention */
    static Hashtable importedTCTable = new Hashtable();
    /** imported name to its module */
    static Hashtable importedNames = new Hashtable();
    /**
     * The IMPORTS clause rebuilt as text, with one "a, b FROM Module" line per source module.
     */
    static StringBuffer importAsInMIB = new StringBuffer();

    /**
     * Name of the module being parsed or last parsed; null after free.
     */
    public static String moduleName;
    /**
     * Comments found before the module name; they are passed on to MIBWriter.
     */
    public static String preModuleComments = "";

    /** names of the labels added through MibOperations.addLabel, read as types */
    static Vector userLabels;

    /** definitions of this module waiting for the tree: each is {name, parent, path, node} */
    static Vector pending = new Vector();
    /** references to TCs by name, filled when the TC is defined */
    static Hashtable tcRefs = new Hashtable();
    /** copies of TC references that carry their own range */
    static Vector tcCopies = new Vector();

    /**
     * Last consumed token. The lookahead hangs off its next link, so moving token back, as
     * parseAssignment and parseType do, makes the following tokens readable again.
     */
    static Token token;
    /**
     * Compared by identity with the stream given to parseMibModule, to tell a continued stream
     * from a new one.
     */
    static InputStream stream;
    /**
     * Set after each module when tokens other than EOF remain.
     */
    static boolean moreModules = false;
    /**
     * The lexer is used through static calls and built once; later inputs reach it through ReInit.
     */
    static boolean lexerMade = false;

    static {
        // The built-ins are registered first; reInitialize at the end then sets up the empty
        // tables and roots for the first parse. Unsigned32 and UInteger32 share one code.
        wellKnown("IpAddress", IPADDRESS);
        wellKnown("NetworkAddress", NETWORKADDRESS);
        wellKnown("Counter", COUNTER);
        wellKnown("Gauge", GAUGE);
        wellKnown("TimeTicks", TIMETICKS);
        wellKnown("Opaque", OPAQUE);
        wellKnown("Integer32", 65);
        wellKnown("Unsigned32", 66);
        wellKnown("UInteger32", 66);
        wellKnown("Gauge32", 68);
        wellKnown("Counter32", 70);
        wellKnown("Counter64", 72);
        reInitialize();
    }

    private static void wellKnown(String name, int type) {
        // A well-known TC has only a name, an empty comment object and a base syntax, with no
        // status or description.
        SyntaxTextualConvention tc = new SyntaxTextualConvention();
        tc.setName(name);
        tc.commentObj = new CommentClass();
        tc.setSyntax(baseSyntax(type));
        wellKnownTCs.put(name, tc);
    }

    static BaseSyntax baseSyntax(int type) {
        // Codes whose high four bits are 0x4 become numbers and all others strings: 65 (0x41) and
        // 72 (0x48) give a SyntaxNumber, while 100 (0x64) gives a SyntaxString.
        if ((type & 0xf0) == 0x40) {
            SyntaxNumber number = new SyntaxNumber();
            number.setType(type);
            return number;
        }
        SyntaxString string = new SyntaxString();
        string.setType(type);
        return string;
    }

    // ---------------------------------------------------------------- tables for MibModule

    public static Hashtable getOIDTable() {
        // Returns the live table. free puts new tables in place instead of clearing these, so a
        // reference taken here keeps the module it was taken for.
        return oidList;
    }

    public static Hashtable getTCTable() {
        return tcTable;
    }

    public static Hashtable getTrapTable() {
        return trapTable;
    }

    public static Hashtable getSequenceTable() {
        return sequenceTable;
    }

    public static Hashtable getImportedOidTable() {
        return importedOidTable;
    }

    public static Hashtable getImportedTCTable() {
        return importedTCTable;
    }

    public static String getImportAsInMIB() {
        // toString takes a snapshot of the buffer.
        return importAsInMIB.toString();
    }

    /** True when the stream last parsed holds another module after the one read. */
    public static boolean containsMultipleModules() {
        // Valid after parseMibModule returns; a parse error sets it to false.
        return moreModules;
    }

    /** Drops the tables of the module last parsed; the stream stays for a following module. */
    public static void free() {
        // New objects rather than cleared ones, so tables handed out earlier stay intact.
        oidList = new Hashtable();
        phantomOidList = new Vector();
        tcTable = new Hashtable();
        trapTable = new Hashtable();
        sequenceTable = new Hashtable();
        importedOidTable = new Hashtable();
        importedTCTable = new Hashtable();
        importedNames = new Hashtable();
        importAsInMIB = new StringBuffer();
        pending = new Vector();
        tcRefs = new Hashtable();
        tcCopies = new Vector();
        moduleName = null;
        preModuleComments = "";
        // The roots are added again because oidList was replaced; place and phantom look parents
        // up here.
        oidList.put("ccitt", SyntaxOID.getInstance(null, "ccitt", 0));
        oidList.put("iso", SyntaxOID.getInstance(null, "iso", 1));
        oidList.put("joint-iso-ccitt", SyntaxOID.getInstance(null, "joint-iso-ccitt", 2));
    }

    /** Drops the tables and the stream, ready for a new parse. */
    public static void reInitialize() {
        free();
        // With the stream dropped, the next parseMibModule sets up the lexer again, even for the
        // same InputStream.
        stream = null;
        moreModules = false;
        token = null;
    }

    /** Removes a module that was stored in the database. */
    public static void delete(String module, MibOperations mibOps) {
        // Removes the tables of an earlier store, found by module name.
        new CreateDataBaseInsert(mibOps).delete(module);
    }

    // ---------------------------------------------------------------- entry points

    /**
     * Parses the next module of the stream into the tables. A second call with the same stream,
     * while containsMultipleModules() is true, parses the module that follows.
     */
    public static void parseMibModule(InputStream is, Vector labels, MibOperations mibOps)
        throws ParseException {
        // Kept for parseAssignment, which treats these words as macros that define an OID.
        userLabels = labels;
        // A new stream, or one with nothing left in it, starts fresh. The same stream with
        // moreModules set keeps the lexer and its lookahead, and only the tables are dropped.
        if (is != stream || !moreModules) {
            reInitialize();
            stream = is;
            // Constructing the stream reads the whole input into the shared buffer at once.
            ASCII_UCodeESC_CharStream chars = new ASCII_UCodeESC_CharStream(is, 1, 1);
            if (!lexerMade) {
                new MIBParserTokenManager(chars);
                lexerMade = true;
            } else {
                MIBParserTokenManager.ReInit(chars);
            }
            // An empty starting token: its next is null, so the first peek fetches the first real
            // token.
            token = new Token();
        } else {
            // Keeps token; its next already holds this module's first token, read by the lookahead
            // at the end of the previous call.
            free();
        }
        try {
            parseModule();
        } catch (TokenMgrError e) {
            moreModules = false;
            throw new ParseException(e.getMessage());
        } catch (ParseException e) {
            moreModules = false;
            throw e;
        }
        // After END, this peek reads one token ahead; anything but EOF means another module
        // follows. The token stays cached for the next call.
        moreModules = peek().kind != EOF;
        // Nothing is stored when there is no MibOperations or it is not loading from the database.
        if (mibOps != null && mibOps.isLoadFromDatabase()) {
            store(new CreateDataBaseInsert(mibOps));
        }
    }

    /**
     * Parses a MIB file and writes each module in it as a compiled pair, name.cmi and name.cds,
     * in the directory of the file. Returns the name of the first module.
     */
    public static String parseMibModule(String fileName, Vector labels) throws ParseException {
        File file = new File(fileName);
        // The compiled files go next to the source. getAbsoluteFile ensures that a bare file name
        // still has a parent directory.
        String dir = file.getAbsoluteFile().getParent();
        try {
            InputStream in = new FileInputStream(file);
            try {
                return compile(in, labels, dir);
            } finally {
                // The input is closed even when parsing fails.
                in.close();
            }
        } catch (IOException e) {
            throw new ParseException(e.getMessage());
        }
    }

    /** Same as parseMibModule(String, Vector), as used to compile a list of files. */
    public static String parseMibModule(String fileName, Vector labels, boolean writeCompiled)
        throws ParseException {
        return parseMibModule(fileName, labels);
    }

    /** Parses a MIB at a URL; the compiled files go into ./tmp. */
    public static String parseMibModule(URL url, Vector labels) throws ParseException {
        // Relative to the working directory; mkdirs leaves an existing directory as it is.
        File dir = new File("tmp");
        dir.mkdirs();
        try {
            InputStream in = url.openStream();
            try {
                return compile(in, labels, dir.getPath());
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new ParseException(e.getMessage());
        }
    }

    /**
     * Returns the name of the first module in the stream.
     */
    private static String compile(InputStream in, Vector labels, String dir)
        throws ParseException, IOException {
        String first = null;
        do {
            // The same stream is passed each time, so after the first module parseMibModule
            // carries on where the last one ended.
            parseMibModule(in, labels, null);
            if (first == null) {
                first = moduleName;
            }
            // Written before the next parse, because that parse replaces every table writeCompiled
            // reads.
            writeCompiled(dir);
        } while (containsMultipleModules());
        // Leaves no tables or stream behind, so a later call with another stream starts fresh.
        reInitialize();
        return first;
    }

    private static void writeCompiled(String dir) throws IOException {
        // Each module overwrites any earlier name.cmi and name.cds in dir.
        OutputStream cmi = new FileOutputStream(new File(dir, moduleName + ".cmi"));
        OutputStream cds = new FileOutputStream(new File(dir, moduleName + ".cds"));
        try {
            MIBWriter writer = new MIBWriter();
            // MIBWriter gets the current tables themselves, so it must finish before free replaces
            // them.
            writer.setFileStream(cmi);
            writer.setDescFileStream(cds);
            writer.setModuleName(moduleName);
            writer.setPreModComments(preModuleComments);
            writer.setImports(getImportAsInMIB());
            writer.setImportsOIDTable(importedOidTable);
            writer.setImportsTCTable(importedTCTable);
            writer.setOIDTable(oidList);
            writer.setTCTable(tcTable);
            writer.setTrapList(trapTable);
            writer.setSequenceList(sequenceTable);
            writer.writeFile();
            writer.outp.flush();
            writer.descOutp.flush();
        } finally {
            cmi.close();
            cds.close();
        }
    }

    // ---------------------------------------------------------------- tokens

    static Token peek() {
        // Fetches the next token only once and caches it on token.next, so repeated peeks return
        // the same token without consuming it.
        if (token.next == null) {
            token.next = MIBParserTokenManager.getNextToken();
        }
        return token.next;
    }

    static Token peek2() {
        // Gives two tokens of lookahead, which parseAssignment needs to see "Name MACRO" before it
        // consumes Name.
        Token t = peek();
        if (t.next == null) {
            t.next = MIBParserTokenManager.getNextToken();
        }
        return t.next;
    }

    static Token next() {
        // Consuming moves token along the chain; tokens already fetched are not fetched again.
        token = peek();
        return token;
    }

    static boolean at(int kind) {
        return peek().kind == kind;
    }

    static boolean accept(int kind) {
        // Consumes the token only on a match; otherwise the input is left as it was.
        if (at(kind)) {
            next();
            return true;
        }
        return false;
    }

    static Token expect(int kind) throws ParseException {
        if (!at(kind)) {
            throw error(new int[] {kind});
        }
        return next();
    }

    static Token expectOne(int[] kinds) throws ParseException {
        // The kinds are tried in array order, and the first match is consumed.
        for (int i = 0; i < kinds.length; i++) {
            if (at(kinds[i])) {
                return next();
            }
        }
        throw error(kinds);
    }

    static ParseException error(int[] kinds) {
        // Makes sure the offending token has been fetched before the exception is built from
        // token; each expected kind becomes a one-token sequence.
        peek();
        int[][] expected = new int[kinds.length][];
        for (int i = 0; i < kinds.length; i++) {
            expected[i] = new int[] {kinds[i]};
        }
        return new ParseException(token, expected, tokenImage);
    }

    /**
     * An identifier of either case counts as a name wherever name() is used.
     */
    static final int[] NAMES = {TOK_LCNAME, TOK_UCNAME};

    static String name() throws ParseException {
        return expectOne(NAMES).image;
    }

    static String quoted() throws ParseException {
        // Drops the first and last characters, which are the quote marks: "\"abc\"" gives abc.
        String s = expect(TOK_QUOTED_STRING).image;
        return s.substring(1, s.length() - 1);
    }

    static int number() throws ParseException {
        // The number is read through longValue and then narrowed to int.
        return (int) longValue(expect(NUMBER).image);
    }

    static long longValue(String image) {
        // BigInteger accepts any number of digits. A value that needs more than 63 bits is
        // clamped, so 18446744073709551615 gives Long.MAX_VALUE.
        BigInteger value = new BigInteger(image);
        if (value.bitLength() > 63) {
            return value.signum() < 0 ? Long.MIN_VALUE : Long.MAX_VALUE;
        }
        return value.longValue();
    }

    /** Comments before t, as written. */
    static String comments(Token t) {
        StringBuffer buf = new StringBuffer();
        // Walks back along specialToken to the earliest comment before t, then forward along next,
        // so the comments come out in source order, each ending in a newline.
        Token s = t.specialToken;
        while (s != null && s.specialToken != null) {
            s = s.specialToken;
        }
        for (; s != null; s = s.next) {
            buf.append(s.image);
            if (!s.image.endsWith("\n")) {
                buf.append('\n');
            }
        }
        return buf.toString();
    }

    // ---------------------------------------------------------------- module

    static void parseModule() throws ParseException {
        // The module name may be in either case.
        Token first = expectOne(NAMES);
        moduleName = first.image;
        preModuleComments = comments(first);
        // An OID in braces after the module name is skipped.
        if (at(TOK_LBRACE)) {
            skipBraces();
        }
        expect(TOK_DEFINITIONS);
        expect(ASSIGNMENT);
        expect(TOK_BEGIN);
        // EXPORTS arrives as an upper-case name, so it is recognised by its image and everything
        // up to ';' is skipped.
        if (at(TOK_UCNAME) && peek().image.equals("EXPORTS")) {
            while (!accept(TOK_SEMICOLON)) {
                if (at(EOF)) {
                    throw error(new int[] {TOK_SEMICOLON});
                }
                next();
            }
        }
        if (accept(TOK_IMPORTS)) {
            parseImports();
        }
        // a module cut short after its last definition ends at the end of the file
        while (!accept(TOK_END) && !at(EOF)) {
            // The loop stops at END or at EOF, so a module without END still parses.
            parseAssignment();
        }
        // The OIDs are placed only now, when every definition of the module has been read and
        // forward references can be resolved.
        buildTree();
    }

    /**
     * Punctuation kinds that the parser compares token kinds against; they must equal the kinds
     * the lexer gives these tokens.
     */
    static final int TOK_SEMICOLON = 88;
    static final int TOK_COMMA = 89;
    static final int TOK_LPAREN = 90;
    static final int TOK_BAR = 91;
    static final int TOK_RPAREN = 92;
    static final int TOK_LBRACE = 93;
    static final int TOK_RBRACE = 94;
    static final int TOK_MINUS = 95;
    static final int TOK_RANGE = 96;
    static final int TOK_DOT = 97;

    static void parseImports() throws ParseException {
        // Names gathered since the last FROM.
        Vector items = new Vector();
        while (!accept(TOK_SEMICOLON)) {
            if (accept(TOK_FROM)) {
                // "IMPORTS a, b FROM M1 c FROM M2;" gives the lines "a, b FROM M1" and "c FROM
                // M2", and maps a and b to M1 and c to M2.
                String module = name();
                for (int i = 0; i < items.size(); i++) {
                    importAsInMIB.append(i == 0 ? "" : ", ").append(items.elementAt(i));
                    // A name imported from two modules keeps the first one.
                    if (!importedNames.containsKey(items.elementAt(i))) {
                        importedNames.put(items.elementAt(i), module);
                    }
                }
                importAsInMIB.append(" FROM ").append(module).append('\n');
                items = new Vector();
            } else if (accept(TOK_COMMA)) {
                continue;
            } else if (at(EOF) || at(TOK_END)) {
                // The clause must end with ';' before END or the end of the input.
                throw error(new int[] {TOK_FROM, TOK_SEMICOLON});
            } else {
                // Any token counts as an imported name, keywords such as OBJECT-TYPE included.
                items.addElement(next().image);
            }
        }
        // Names still left when ';' arrives had no FROM.
        if (items.size() > 0) {
            throw error(new int[] {TOK_FROM});
        }
    }

    static void skipBraces() throws ParseException {
        expect(TOK_LBRACE);
        // depth counts nested braces, so only the brace that closes the first one ends the skip.
        int depth = 1;
        while (depth > 0) {
            Token t = next();
            if (t.kind == TOK_LBRACE) {
                depth++;
            } else if (t.kind == TOK_RBRACE) {
                depth--;
            } else if (t.kind == EOF) {
                throw error(new int[] {TOK_RBRACE});
            }
        }
    }

    /** Text of the tokens between braces, as for DEFVAL { ... }. */
    static String braceText() throws ParseException {
        // Tokens are joined by single spaces, except before ',' and '}': DEFVAL { { a, b } } gives
        // "{ a, b}", and DEFVAL { 5 } gives "5".
        expect(TOK_LBRACE);
        StringBuffer buf = new StringBuffer();
        int depth = 1;
        while (true) {
            Token t = next();
            if (t.kind == TOK_LBRACE) {
                depth++;
            } else if (t.kind == TOK_RBRACE && --depth == 0) {
                return buf.toString();
            } else if (t.kind == EOF) {
                throw error(new int[] {TOK_RBRACE});
            }
            if (buf.length() > 0 && t.kind != TOK_COMMA && t.kind != TOK_RBRACE) {
                buf.append(' ');
            }
            buf.append(t.image);
        }
    }

    static Vector nameList() throws ParseException {
        Vector v = new Vector();
        expect(TOK_LBRACE);
        // "{ }" gives an empty vector.
        if (accept(TOK_RBRACE)) {
            return v;
        }
        do {
            v.addElement(name());
        } while (accept(TOK_COMMA));
        expect(TOK_RBRACE);
        return v;
    }

    // ---------------------------------------------------------------- assignments

    static void parseAssignment() throws ParseException {
        Token t = peek();
        // The comments are taken from the assignment's first token before anything is consumed.
        String comment = comments(t);
        // "Name MACRO ::= BEGIN ... END" defines a macro, and the whole definition is skipped.
        if (isMacroName(t) && peek2().kind == TOK_MACRO) {
            skipMacro();
            return;
        }
        // Upper-case names and type keywords start type assignments. A type keyword followed by
        // MACRO is not caught by isMacroName, so it is skipped here.
        if (t.kind == TOK_UCNAME || isTypeKeyword(t.kind)) {
            next();
            if (accept(TOK_MACRO)) {
                skipMacroBody();
                return;
            }
            expect(ASSIGNMENT);
            parseTypeAssignment(t.image, comment);
            return;
        }
        // Anything else must be a value assignment starting with a lower-case name; the token
        // after the name says which macro defines it.
        String name = expect(TOK_LCNAME).image;
        Token kind = next();
        SyntaxOID node;
        switch (kind.kind) {
            case TOK_OBJECT_IDENTIFIER:
                node = new SyntaxOID();
                break;
            case TOK_OBJECT_TYPE:
                node = parseObjectType();
                break;
            case TOK_MODULE_IDENTITY:
                node = parseModuleIdentity();
                break;
            case TOK_OBJECT_IDENTITY:
                node = parseObjectIdentity();
                break;
            case TOK_NOTIFICATION_TYPE:
                node = parseNotification();
                break;
            case TOK_OBJECT_GROUP:
                node = parseObjectGroup();
                break;
            case TOK_NOTIFICATION_GROUP:
                node = parseNotificationGroup();
                break;
            case TOK_MODULE_COMPLIANCE:
                node = parseModuleCompliance();
                break;
            case TOK_AGENT_CAPABILITIES:
                node = parseAgentCapabilities();
                break;
            case TOK_TRAP_TYPE:
                parseTrapType(name, comment);
                return;
            default:
                if (userLabels != null && userLabels.contains(kind.image)) {
                    // a macro the user named through MibOperations.addLabel: its clauses are
                    // skipped and the name gets the OID that follows them
                    while (!at(ASSIGNMENT)) {
                        // Stops at the ::= that comes before the OID value.
                        if (at(EOF)) {
                            throw error(new int[] {ASSIGNMENT});
                        }
                        next();
                    }
                    node = new SyntaxOID();
                    break;
                }
                if (isTypeStart(kind.kind)) {
                    // a value of another type, such as "name INTEGER ::= 5": read and left out
                    token = t;
                    // token was moved back to the value's name, so parseType reads the type token
                    // again; "name INTEGER ::= 5" is read and nothing is kept.
                    parseType();
                    expect(ASSIGNMENT);
                    if (at(TOK_LBRACE)) {
                        skipBraces();
                    } else {
                        // A scalar value: an optional minus sign and one token.
                        accept(TOK_MINUS);
                        next();
                    }
                    return;
                }
                // Moved back so that the error reports the token after the name.
                token = t;
                throw error(new int[] {TOK_OBJECT_IDENTIFIER, TOK_OBJECT_TYPE, TOK_MODULE_IDENTITY,
                    TOK_OBJECT_IDENTITY, TOK_NOTIFICATION_TYPE, TOK_TRAP_TYPE, TOK_OBJECT_GROUP,
                    TOK_NOTIFICATION_GROUP, TOK_MODULE_COMPLIANCE, TOK_AGENT_CAPABILITIES});
        }
        expect(ASSIGNMENT);
        // The comment found before the assignment goes with the node.
        node.commentObj.node = comment;
        // The OID value is read now, and buildTree places it later.
        parseOidValue(name, node);
    }

    static boolean isMacroName(Token t) {
        // Any upper-case name can name a macro, as well as the SMI macro keywords.
        switch (t.kind) {
            case TOK_OBJECT_TYPE:
            case TOK_TRAP_TYPE:
            case TOK_MODULE_IDENTITY:
            case TOK_OBJECT_IDENTITY:
            case TOK_NOTIFICATION_TYPE:
            case TOK_TEXTUAL_CONVENTION:
            case TOK_OBJECT_GROUP:
            case TOK_NOTIFICATION_GROUP:
            case TOK_MODULE_COMPLIANCE:
            case TOK_AGENT_CAPABILITIES:
            case TOK_UCNAME:
                return true;
        }
        return false;
    }

    static void skipMacro() throws ParseException {
        next();
        expect(TOK_MACRO);
        skipMacroBody();
    }

    static void skipMacroBody() throws ParseException {
        expect(ASSIGNMENT);
        expect(TOK_BEGIN);
        // Everything up to the first END is skipped.
        while (!accept(TOK_END)) {
            if (at(EOF)) {
                throw error(new int[] {TOK_END});
            }
            next();
        }
    }

    static boolean isTypeKeyword(int kind) {
        switch (kind) {
            case TOK_IPV4ADDRESS:
            case TOK_NETWORKADDRESS:
            case TOK_TIMETICKS:
            case TOK_UNSIGNED32:
            case TOK_COUNTER32:
            case TOK_COUNTER64:
            case TOK_OPAQUE:
            case TOK_INTEGER32:
            case TOK_GAUGE32:
            case TOK_GAUGE:
            case TOK_COUNTER:
            case TOK_NSAPADDRESS:
            case TOK_UINTEGER32:
                return true;
        }
        return false;
    }

    static boolean isTypeStart(int kind) {
        // Type keywords, the base types and upper-case names can start the type of a value
        // assignment.
        return isTypeKeyword(kind) || kind == TOK_INTEGER || kind == TOK_OCTETSTRING
            || kind == TOK_BITS || kind == TOK_BITSTRING || kind == TOK_UCNAME;
    }

    /** Name ::= type, or Name ::= TEXTUAL-CONVENTION ..., or a SEQUENCE or CHOICE type. */
    static void parseTypeAssignment(String name, String comment) throws ParseException {
        // The clauses are read in a fixed order: DISPLAY-HINT and REFERENCE are optional, while
        // STATUS, DESCRIPTION and SYNTAX are required.
        if (accept(TOK_TEXTUAL_CONVENTION)) {
            // defineTC reuses a TC that was already referred to, so references read earlier see
            // this definition.
            SyntaxTextualConvention tc = defineTC(name, comment);
            if (accept(TOK_DISPLAY_HINT)) {
                tc.setDisplayHint(quoted());
            }
            expect(TOK_STATUS);
            tc.setStatus(status());
            expect(TOK_DESCRIPTION);
            tc.setDescription(quoted());
            if (accept(TOK_REFERENCE)) {
                tc.setReference(quoted());
            }
            expect(TOK_SYNTAX);
            tc.setSyntax(parseType());
            return;
        }
        if (accept(TOK_SEQUENCE)) {
            SyntaxSequence seq = new SyntaxSequence();
            seq.setName(name);
            seq.commentObj = new CommentClass();
            seq.commentObj.node = comment;
            Vector items = new Vector();
            expect(TOK_LBRACE);
            // The items alternate name and type code: "{ ifIndex INTEGER, ifDescr DisplayString }"
            // gives ifIndex, the code of INTEGER, ifDescr, and the code that getType gives for the
            // DisplayString TC.
            do {
                items.addElement(name());
                items.addElement(new Integer(parseType().getType()));
            } while (accept(TOK_COMMA));
            expect(TOK_RBRACE);
            seq.setSequence(items);
            // Registered under its name, so that parseType can return it for later references.
            sequenceTable.put(name, seq);
            return;
        }
        if (accept(TOK_CHOICE)) {
            // A CHOICE type is skipped and nothing is kept.
            skipBraces();
            return;
        }
        // a tag such as [APPLICATION 0] IMPLICIT
        while (at(INVALIDTOKENS) || at(TOK_APPLICATION) || at(TOK_UNIVERSAL) || at(TOK_IMPLICIT)
            || (at(NUMBER) && token.kind != ASSIGNMENT)) {
            // Tag tokens are skipped. A number is skipped only when the token just consumed is not
            // ::=.
            next();
        }
        BaseSyntax syntax = parseType();
        // A module that defines a well-known name, as SMI modules do, keeps the built-in type and
        // records nothing.
        if (wellKnownTCs.containsKey(name)) {
            return;
        }
        SyntaxTextualConvention tc = defineTC(name, comment);
        tc.setSyntax(syntax);
    }

    static SyntaxTextualConvention defineTC(String name, String comment) {
        // One object per name: a TC that was referred to before its definition gets its fields
        // filled in place.
        SyntaxTextualConvention tc = (SyntaxTextualConvention) tcRefs.get(name);
        if (tc == null) {
            tc = new SyntaxTextualConvention();
            tc.setName(name);
            tcRefs.put(name, tc);
        }
        // Each definition gets a fresh comment object, and a second definition of the same name
        // overwrites the first one's fields on the same object.
        tc.commentObj = new CommentClass();
        tc.commentObj.node = comment;
        tcTable.put(name, tc);
        return tc;
    }

    // ---------------------------------------------------------------- types

    /** Reads a type with its range or enumeration; a named type gives its TC. */
    static BaseSyntax parseType() throws ParseException {
        // Saved so that, on an unexpected token, token can be moved back and the error points at
        // that token.
        Token prev = token;
        Token t = next();
        BaseSyntax syntax;
        switch (t.kind) {
            case TOK_INTEGER:
                syntax = baseSyntax(INTEGER);
                break;
            case TOK_INTEGER32:
                syntax = baseSyntax(65);
                break;
            case TOK_UNSIGNED32:
            case TOK_UINTEGER32:
                syntax = baseSyntax(66);
                break;
            case TOK_GAUGE:
                syntax = baseSyntax(GAUGE);
                break;
            case TOK_GAUGE32:
                syntax = baseSyntax(68);
                break;
            case TOK_COUNTER:
                syntax = baseSyntax(COUNTER);
                break;
            case TOK_COUNTER32:
                syntax = baseSyntax(70);
                break;
            case TOK_TIMETICKS:
                syntax = baseSyntax(TIMETICKS);
                break;
            case TOK_COUNTER64:
                syntax = baseSyntax(72);
                break;
            case TOK_OCTETSTRING:
            case TOK_NSAPADDRESS:
                syntax = baseSyntax(OCTETSTRING);
                break;
            case TOK_IPV4ADDRESS:
                syntax = baseSyntax(IPADDRESS);
                break;
            case TOK_OPAQUE:
                syntax = baseSyntax(OPAQUE);
                break;
            case TOK_NETWORKADDRESS:
                syntax = baseSyntax(NETWORKADDRESS);
                break;
            case TOK_BITS:
            case TOK_BITSTRING:
                syntax = baseSyntax(100);
                break;
            case TOK_OBJECT_IDENTIFIER:
                syntax = baseSyntax(OBJECT_IDENTIFIER);
                break;
            case TOK_SEQUENCE_OF: {
                // "SEQUENCE OF Entry" gives a TC named after the entry type, holding an empty
                // SyntaxSequence; no range is read after it.
                String of = name();
                SyntaxTextualConvention seq = new SyntaxTextualConvention();
                seq.setName(of);
                seq.setSyntax(new SyntaxSequence());
                return seq;
            }
            case TOK_UCNAME:
                // NULL and NsapAddress arrive as upper-case names and are mapped to base types
                // here.
                if (t.image.equals("NULL")) {
                    syntax = baseSyntax(NULL);
                    break;
                }
                if (t.image.equals("NsapAddress")) {
                    syntax = baseSyntax(OCTETSTRING);
                    break;
                }
                // A known SEQUENCE type is returned as it is, without a range.
                if (sequenceTable.containsKey(t.image)) {
                    return (SyntaxSequence) sequenceTable.get(t.image);
                }
                return namedType(t.image);
            default:
                token = prev;
                throw error(new int[] {TOK_INTEGER, TOK_OCTETSTRING, TOK_OBJECT_IDENTIFIER, TOK_UCNAME});
        }
        // A range or an enumeration can follow any base type.
        RangeList range = parseRange();
        if (range != null) {
            syntax.setRange(range);
        }
        return syntax;
    }

    /** A reference to a TC; a range given with it makes a copy of its own. */
    static BaseSyntax namedType(String name) throws ParseException {
        // The first reference to a name makes a placeholder. defineTC fills it if the module
        // defines the name later; otherwise buildTree treats it as imported.
        SyntaxTextualConvention tc = (SyntaxTextualConvention) tcRefs.get(name);
        if (tc == null) {
            tc = new SyntaxTextualConvention();
            tc.setName(name);
            tc.commentObj = new CommentClass();
            tcRefs.put(name, tc);
        }
        RangeList range = parseRange();
        if (range == null) {
            return tc;
        }
        // "DisplayString (SIZE (0..32))" gets a copy, so its range does not affect other uses of
        // the TC; the copy is listed so that buildTree can complete it.
        SyntaxTextualConvention copy = tc.copy();
        copy.commentObj = new CommentClass();
        copy.setRange(range);
        tcCopies.addElement(copy);
        return copy;
    }

    /** ( SIZE ( ... ) ), ( a..b | c ) or { label(n), ... }; null when none follows. */
    static RangeList parseRange() throws ParseException {
        Vector enums = new Vector();
        Vector ranges = new Vector();
        Vector types = new Vector();
        // Enumerations are stored as alternating labels and Longs: "{ up(1), down(2) }" gives up,
        // 1, down, 2.
        if (accept(TOK_LBRACE)) {
            do {
                String label = name();
                expect(TOK_LPAREN);
                enums.addElement(label);
                enums.addElement(new Long(signedNumber()));
                expect(TOK_RPAREN);
            } while (accept(TOK_COMMA));
            expect(TOK_RBRACE);
        } else if (accept(TOK_LPAREN)) {
            // SIZE adds an outer pair of parentheses, which is closed after the ranges.
            boolean size = accept(TOK_SIZE);
            if (size) {
                expect(TOK_LPAREN);
            }
            do {
                long low = signedNumber();
                // "(1..10 | 20)" gives ranges 1, 10, 20 and types TRUE, FALSE: a single value adds
                // one Long, a..b adds two.
                if (accept(TOK_RANGE)) {
                    ranges.addElement(new Long(low));
                    ranges.addElement(new Long(signedNumber()));
                    types.addElement(Boolean.TRUE);
                } else {
                    ranges.addElement(new Long(low));
                    types.addElement(Boolean.FALSE);
                }
            } while (accept(TOK_BAR));
            expect(TOK_RPAREN);
            if (size) {
                expect(TOK_RPAREN);
            }
        } else {
            return null;
        }
        return new RangeList(enums, ranges, types);
    }

    /** A number, a negative number, a hex or binary string, or MIN / MAX. */
    static long signedNumber() throws ParseException {
        boolean negative = accept(TOK_MINUS);
        Token t = expectOne(new int[] {NUMBER, HEXNUMBER, BINNUMBER, TOK_MAX, TOK_MIN});
        long value;
        switch (t.kind) {
            case HEXNUMBER:
            case BINNUMBER: {
                // The digits lie between the leading quote and the closing quote and letter:
                // "'1F'H" gives "1F", which is 31. Empty quotes give 0.
                String digits = t.image.substring(1, t.image.length() - 2);
                value = digits.length() == 0 ? 0
                    : new BigInteger(digits, t.kind == HEXNUMBER ? 16 : 2).longValue();
                break;
            }
            case TOK_MAX:
                // MAX and MIN map to the two ends of the long range.
                value = Long.MAX_VALUE;
                break;
            case TOK_MIN:
                value = Long.MIN_VALUE;
                break;
            default:
                value = longValue(t.image);
        }
        // The sign is applied after the number is read: "-5" gives -5.
        return negative ? -value : value;
    }

    // ---------------------------------------------------------------- clauses

    static int status() throws ParseException {
        String s = expect(TOK_LCNAME).image;
        // The word's index in statusStr is the status code; any other word is an error.
        for (int i = 0; i < statusStr.length; i++) {
            if (statusStr[i].equals(s)) {
                return i;
            }
        }
        throw error(new int[] {TOK_LCNAME});
    }

    /**
     * The order gives the access codes: read-write is 2, and not-implemented is 6.
     */
    static final String[] ACCESS = {"not-accessible", "read-only", "read-write", "write-only",
        "read-create", "accessible-for-notify", "not-implemented"};

    static int access() throws ParseException {
        String s = expect(TOK_LCNAME).image;
        for (int i = 0; i < ACCESS.length; i++) {
            if (ACCESS[i].equals(s)) {
                return i;
            }
        }
        throw error(new int[] {TOK_LCNAME});
    }

    static SyntaxObjectType parseObjectType() throws ParseException {
        SyntaxObjectType node = new SyntaxObjectType();
        expect(TOK_SYNTAX);
        // For a table, "SYNTAX SEQUENCE OF Entry" records the entry name instead of a syntax;
        // storeNode uses that to recognise tables.
        if (at(TOK_SEQUENCE_OF)) {
            next();
            node.setSequence(name());
        } else {
            node.setSyntax(parseType());
        }
        if (accept(UNITS)) {
            node.setUnits(quoted());
        }
        // Both the SMIv2 MAX-ACCESS and the SMIv1 ACCESS are accepted.
        expectOne(new int[] {TOK_MAX_ACCESS, TOK_ACCESS});
        node.setAccess(access());
        expect(TOK_STATUS);
        node.setStatus(status());
        // DESCRIPTION is optional, as in SMIv1; REFERENCE defaults to BaseSyntax.NullString.
        if (accept(TOK_DESCRIPTION)) {
            node.setDescription(quoted());
        }
        node.setReference(accept(TOK_REFERENCE) ? quoted() : BaseSyntax.NullString);
        if (accept(TOK_INDEX)) {
            expect(TOK_LBRACE);
            do {
                if (accept(TOK_IMPLIED)) {
                    // The index token after IMPLIED is seen through peek before it is consumed and
                    // is recorded as the implied one.
                    node.isimplied = true;
                    node.setImpliedNode(peek().image);
                }
                // Index entries may be type keywords, as the SMIv1 form INDEX { INTEGER } allows.
                Token index = expectOne(new int[] {TOK_LCNAME, TOK_UCNAME, TOK_INTEGER, TOK_OCTETSTRING,
                    TOK_OBJECT_IDENTIFIER, TOK_IPV4ADDRESS, TOK_NETWORKADDRESS});
                node.addIndex((Object) index.image);
            } while (accept(TOK_COMMA));
            expect(TOK_RBRACE);
        } else if (accept(TOK_AUGMENTS)) {
            expect(TOK_LBRACE);
            String augmented = name();
            expect(TOK_RBRACE);
            SyntaxOID aug = new SyntaxOID();
            aug.setName(augmented);
            node.setAugments(aug);
            // The augmented entry is also recorded as the index; the SyntaxOID made for it has
            // only its name set.
            node.addIndex((Object) augmented);
        }
        if (accept(TOK_DEFVAL)) {
            // DEFVAL is kept as the text between its braces.
            node.setDefVal(braceText());
        }
        return node;
    }

    static SyntaxModuleIdentity parseModuleIdentity() throws ParseException {
        SyntaxModuleIdentity node = new SyntaxModuleIdentity();
        expect(TOK_LAST_UPDATED);
        node.setLastUpdated(quoted());
        expect(TOK_ORGANIZATION);
        node.setOrganization(quoted());
        expect(TOK_CONTACT_INFO);
        node.setContactInfo(quoted());
        expect(TOK_DESCRIPTION);
        node.setDescription(quoted());
        // Each REVISION must have its DESCRIPTION; the pairs are kept in source order.
        while (accept(TOK_REVISION)) {
            String revision = quoted();
            expect(TOK_DESCRIPTION);
            node.addRevision(revision, quoted());
        }
        return node;
    }

    static SyntaxObjectIdentity parseObjectIdentity() throws ParseException {
        SyntaxObjectIdentity node = new SyntaxObjectIdentity();
        expect(TOK_STATUS);
        node.setStatus(status());
        expect(TOK_DESCRIPTION);
        node.setDescription(quoted());
        node.setReference(accept(TOK_REFERENCE) ? quoted() : BaseSyntax.NullString);
        return node;
    }

    static SyntaxNotification parseNotification() throws ParseException {
        SyntaxNotification node = new SyntaxNotification();
        // OBJECTS is optional for notifications, but parseObjectGroup requires it.
        if (accept(TOK_OBJECTS)) {
            node.setObjects(nameList());
        }
        expect(TOK_STATUS);
        node.setStatus(status());
        expect(TOK_DESCRIPTION);
        node.setDescription(quoted());
        node.setReference(accept(TOK_REFERENCE) ? quoted() : BaseSyntax.NullString);
        return node;
    }

    static SyntaxObjectGroup parseObjectGroup() throws ParseException {
        SyntaxObjectGroup node = new SyntaxObjectGroup();
        expect(TOK_OBJECTS);
        node.setObjects(nameList());
        expect(TOK_STATUS);
        node.setStatus(status());
        expect(TOK_DESCRIPTION);
        node.setDescription(quoted());
        node.setReference(accept(TOK_REFERENCE) ? quoted() : BaseSyntax.NullString);
        return node;
    }

    static SyntaxNotificationGroup parseNotificationGroup() throws ParseException {
        SyntaxNotificationGroup node = new SyntaxNotificationGroup();
        expect(TOK_NOTIFICATIONS);
        node.setNotifications(nameList());
        expect(TOK_STATUS);
        node.setStatus(status());
        expect(TOK_DESCRIPTION);
        node.setDescription(quoted());
        node.setReference(accept(TOK_REFERENCE) ? quoted() : BaseSyntax.NullString);
        return node;
    }

    static SyntaxModuleCompliance parseModuleCompliance() throws ParseException {
        SyntaxModuleCompliance node = new SyntaxModuleCompliance();
        expect(TOK_STATUS);
        node.setStatus(status());
        expect(TOK_DESCRIPTION);
        node.setDescription(quoted());
        node.setReference(accept(TOK_REFERENCE) ? quoted() : BaseSyntax.NullString);
        Vector modules = new Vector();
        // One loop pass per MODULE clause; a MODULE-COMPLIANCE may have none.
        while (accept(TOK_MODULE)) {
            MCModule module = new MCModule();
            // without a name the clause is about this module
            module.setName(at(TOK_UCNAME) ? next().image : moduleName);
            // An OID in braces after the module name is skipped.
            if (at(TOK_LBRACE)) {
                skipBraces();
            }
            if (accept(TOK_MANDATORY_GROUPS)) {
                module.setGroups(nameList());
            }
            Vector groups = new Vector();
            while (at(TOK_GROUP) || at(TOK_OBJECT)) {
                ModuleGroup group = new ModuleGroup();
                // OBJECT clauses are marked isException and GROUP clauses are not. Both accept
                // SYNTAX, WRITE-SYNTAX and MIN-ACCESS here, in that order, and both need a
                // DESCRIPTION.
                group.isException = next().kind == TOK_OBJECT;
                group.setName(name());
                if (accept(TOK_SYNTAX)) {
                    group.setSyntax(parseType());
                }
                if (accept(TOK_WRITE_SYNTAX)) {
                    group.setWriteSyntax(parseType());
                }
                if (accept(TOK_MIN_ACCESS)) {
                    group.setMinAccess(access());
                }
                expect(TOK_DESCRIPTION);
                group.setDescription(quoted());
                groups.addElement(group);
            }
            module.setGroupList(groups);
            modules.addElement(module);
        }
        node.setModuleList(modules);
        return node;
    }

    static SyntaxAgentCapabilities parseAgentCapabilities() throws ParseException {
        SyntaxAgentCapabilities node = new SyntaxAgentCapabilities();
        expect(TOK_PRODUCT_RELEASE);
        node.setProductRelease(quoted());
        expect(TOK_STATUS);
        node.setStatus(status());
        expect(TOK_DESCRIPTION);
        node.setDescription(quoted());
        node.setReference(accept(TOK_REFERENCE) ? quoted() : BaseSyntax.NullString);
        Vector supports = new Vector();
        while (accept(TOK_SUPPORTS)) {
            ACModule module = new ACModule();
            // INCLUDES is required after each SUPPORTS.
            module.setSupports(name());
            expect(TOK_INCLUDES);
            module.setIncludes(nameList());
            Vector variations = new Vector();
            while (accept(TOK_VARIATION)) {
                ACVariation variation = new ACVariation();
                variation.setName(name());
                if (accept(TOK_SYNTAX)) {
                    variation.setSyntax(parseType());
                }
                if (accept(TOK_WRITE_SYNTAX)) {
                    variation.setWriteSyntax(parseType());
                }
                if (accept(TOK_ACCESS)) {
                    variation.setAccess(access());
                }
                // Without CREATION-REQUIRES the list is empty, so store writes "[]" for it.
                variation.setCreationObjects(accept(TOK_CREATION_REQUIRES) ? nameList() : new Vector());
                if (accept(TOK_DEFVAL)) {
                    variation.setDefVal(braceText());
                }
                expect(TOK_DESCRIPTION);
                variation.setDescription(quoted());
                variations.addElement(variation);
            }
            module.setVariation(variations);
            supports.addElement(module);
        }
        node.setSupportModule(supports);
        return node;
    }

    static void parseTrapType(String name, String comment) throws ParseException {
        SyntaxTrapType trap = new SyntaxTrapType();
        trap.setName(name);
        trap.commentObj = new CommentClass();
        trap.commentObj.node = comment;
        expect(TOK_ENTERPRISE);
        SyntaxOID enterprise = new SyntaxOID();
        // The enterprise is kept as a bare SyntaxOID with only its name set.
        enterprise.setName(name());
        trap.setEnterprise(enterprise);
        trap.setVariables(accept(TOK_VARIABLES) ? nameList() : new Vector());
        trap.setDescription(accept(TOK_DESCRIPTION) ? quoted() : BaseSyntax.NullString);
        trap.setReference(accept(TOK_REFERENCE) ? quoted() : BaseSyntax.NullString);
        expect(ASSIGNMENT);
        // The trap number comes after ::=. Traps go into trapTable, not into the OID tree.
        trap.setNumber(number());
        trapTable.put(name, trap);
    }

    // ---------------------------------------------------------------- OID tree

    /**
     * { parent n }, { parent a(n) b(m) n } or { 1 3 6 ... }: keeps the definition for
     * buildTree, which places it once every name is known.
     */
    static void parseOidValue(String name, SyntaxOID node) throws ParseException {
        expect(TOK_LBRACE);
        String parent;
        Vector path = new Vector();
        // A numeric first element names a root: "{ 1 3 6 1 }" gives parent iso and the unnamed
        // arcs 3, 6 and 1. Any number other than 0, 1 or 2 is an error.
        if (at(NUMBER)) {
            int root = number();
            parent = root == 0 ? "ccitt" : root == 1 ? "iso" : root == 2 ? "joint-iso-ccitt" : null;
            if (parent == null) {
                throw error(new int[] {TOK_LCNAME});
            }
        } else {
            parent = expect(TOK_LCNAME).image;
            // "{ iso(1) org(3) dod(6) }" gives parent iso and the arcs org 3 and dod 6; the root's
            // number in parentheses is read but not checked.
            if (accept(TOK_LPAREN)) {
                // { iso(1) org(3) ... }: the root's number is known by its name
                number();
                expect(TOK_RPAREN);
            }
        }
        while (!accept(TOK_RBRACE)) {
            if (at(NUMBER)) {
                // Unnamed arcs carry a null name; place names them after their parent.
                path.addElement(new Object[] {null, new Integer(number())});
            } else {
                String arc = expect(TOK_LCNAME).image;
                expect(TOK_LPAREN);
                path.addElement(new Object[] {arc, new Integer(number())});
                expect(TOK_RPAREN);
            }
        }
        // At least one arc must follow the parent, so "{ iso }" is rejected.
        if (path.size() == 0) {
            throw error(new int[] {NUMBER});
        }
        node.setName(name);
        // Stored as name, parent name, path and node.
        pending.addElement(new Object[] {name, parent, path, node});
    }

    /** Places every definition of the module under its parent, parents first. */
    static void buildTree() throws ParseException {
        // Every pending definition, by name, so that place can put a parent defined later in the
        // module first.
        Hashtable byName = new Hashtable();
        for (Enumeration e = pending.elements(); e.hasMoreElements();) {
            Object[] def = (Object[]) e.nextElement();
            byName.put(def[0], def);
        }
        for (Enumeration e = pending.elements(); e.hasMoreElements();) {
            // Each call starts with an empty seen list; definitions already placed return at once.
            place((Object[]) e.nextElement(), byName, new Vector());
        }
        // TCs referred to but not defined here come from the imports
        for (Enumeration e = tcRefs.keys(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            // Names that are referred to, not defined here, not built in and not SEQUENCE types
            // are listed under their module if they were imported. A name that is neither defined
            // nor imported is left as it is.
            if (tcTable.containsKey(name) || wellKnownTCs.containsKey(name)
                || sequenceTable.containsKey(name) || !importedNames.containsKey(name)) {
                continue;
            }
            addImported(importedTCTable, name, tcRefs.get(name));
        }
        for (Enumeration e = tcCopies.elements(); e.hasMoreElements();) {
            SyntaxTextualConvention copy = (SyntaxTextualConvention) e.nextElement();
            SyntaxTextualConvention tc = (SyntaxTextualConvention) tcRefs.get(copy.getName());
            // A copy whose TC got a syntax from a definition in this module takes that TC's fields
            // through merge. The copy's range is saved before the merge and set again after it.
            if (tc != null && tc.syntax != null) {
                RangeList range = copy.getRange();
                copy.merge(tc);
                copy.commentObj = new CommentClass();
                copy.setRange(range);
            }
        }
        // well-known types that are referred to by name
        for (Enumeration e = tcRefs.keys(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            // Built-ins referred to by name get the built-in's fields, unless the module defines
            // the name itself.
            if (wellKnownTCs.containsKey(name) && !tcTable.containsKey(name)) {
                ((SyntaxTextualConvention) tcRefs.get(name))
                    .merge((SyntaxTextualConvention) wellKnownTCs.get(name));
            }
        }
    }

    static void addImported(Hashtable table, String name, Object value) {
        String module = (String) importedNames.get(name);
        // A name that was not imported is listed under this module.
        if (module == null) {
            module = moduleName;
        }
        Vector v = (Vector) table.get(module);
        if (v == null) {
            v = new Vector();
            table.put(module, v);
        }
        v.addElement(value);
    }

    static SyntaxOID place(Object[] def, Hashtable byName, Vector seen) throws ParseException {
        String name = (String) def[0];
        SyntaxOID node = (SyntaxOID) def[3];
        // A definition whose oid_tree is already set is returned as it is.
        if (node.oid_tree != null) {
            return node;
        }
        // A chain of definitions that leads back to itself, such as a ::= { b 1 } with b ::= { a 1
        // }, ends in a ParseException.
        if (seen.contains(name)) {
            throw new ParseException("The OID of " + name + " refers to itself in " + moduleName);
        }
        seen.addElement(name);
        String parentName = (String) def[1];
        // A parent is looked up in the tree first, then among this module's pending definitions
        // (which are placed first), and last as an imported or standard node.
        SyntaxOID parent = (SyntaxOID) oidList.get(parentName);
        if (parent == null && byName.containsKey(parentName)) {
            parent = place((Object[]) byName.get(parentName), byName, seen);
        }
        if (parent == null) {
            parent = phantom(parentName);
        }
        Vector path = (Vector) def[2];
        for (int i = 0; i < path.size() - 1; i++) {
            Object[] arc = (Object[]) path.elementAt(i);
            int value = ((Integer) arc[1]).intValue();
            // An unnamed middle arc is named after its parent and value: in "{ enterprises 9 1 }"
            // the 9 becomes "enterprises.9", and the definition's name goes on the 1.
            String arcName = arc[0] != null ? (String) arc[0] : parent.getName() + "." + value;
            SyntaxOID child = SyntaxOID.getInstance(parent, arcName, value);
            // An existing entry with the same name is kept, so definitions that share middle arcs
            // do not add them twice.
            if (!oidList.containsKey(arcName)) {
                oidList.put(arcName, child);
            }
            parent = child;
        }
        int value = ((Integer) ((Object[]) path.lastElement())[1]).intValue();
        SyntaxOID slot = (SyntaxOID) oidList.get(name);
        // An entry with the same name and the same parent, as a named middle arc may leave behind,
        // is reused; otherwise a new one is made.
        if (slot == null || slot.parentOIDSyntax != parent) {
            slot = SyntaxOID.getInstance(parent, name, value);
        }
        node.assign(slot);
        node.parentOIDSyntax = parent;
        // The defining node replaces that entry in oidList.
        oidList.put(name, node);
        return node;
    }

    /**
     * A placeholder for an OID parent defined in another module; a standard node the module uses
     * without importing it is placed under iso at its standard number.
     */
    static SyntaxOID phantom(String name) throws ParseException {
        if (!importedNames.containsKey(name)) {
            // A standard name that was not imported is placed from STANDARD, which holds name,
            // parent and number in threes. Any missing parent is made the same way: enterprises
            // needs private, internet, dod and org, and the chain ends at iso, which is already in
            // oidList. Each node made goes into oidList.
            for (int i = 0; i < STANDARD.length; i += 3) {
                if (STANDARD[i].equals(name)) {
                    SyntaxOID parent = (SyntaxOID) oidList.get(STANDARD[i + 1]);
                    if (parent == null) {
                        parent = phantom(STANDARD[i + 1]);
                    }
                    SyntaxOID node = SyntaxOID.getInstance(parent, name, Integer.parseInt(STANDARD[i + 2]));
                    oidList.put(name, node);
                    return node;
                }
            }
            // A parent that is neither imported nor standard is an error.
            throw new ParseException("The parent " + name + " of an OID in " + moduleName
                + " is neither defined nor imported");
        }
        // An imported parent becomes a node with no parent and the value -1, listed in
        // phantomOidList and in importedOidTable under its module.
        SyntaxOID node = SyntaxOID.getInstance(null, name, -1);
        phantomOidList.addElement(node);
        oidList.put(name, node);
        addImported(importedOidTable, name, node);
        return node;
    }

    /** The standard nodes as name, parent, number. */
    static final String[] STANDARD = {"org", "iso", "3", "dod", "org", "6", "internet", "dod", "1",
        "directory", "internet", "1", "mgmt", "internet", "2", "experimental", "internet", "3",
        "private", "internet", "4", "snmpV2", "internet", "6", "enterprises", "private", "1",
        "mib-2", "mgmt", "1", "transmission", "mib-2", "10", "snmpDomains", "snmpV2", "1",
        "snmpProxys", "snmpV2", "2", "snmpModules", "snmpV2", "3"};

    // ---------------------------------------------------------------- database

    /**
     * Stores the module last parsed in the database tables that the Jdbc* classes read: its own
     * set of tables, named by the MODULE<n> prefix that MODULETABLE records. OIDs under an
     * imported node start with -k, k being the place of that node in OTHERROOTNODES, until
     * JdbcMibOperations resolves them. An empty value is stored as "null".
     */
    static void store(CreateDataBaseInsert db) {
        // A module stored before is deleted first, so storing it again replaces it.
        if (db.isExist(moduleName)) {
            db.delete(moduleName);
        }
        // The common tables are created with an empty name, and the module's own tables under
        // moduleName.
        db.create(CreateDataBaseInsert.commonTableNames, CreateDataBaseInsert.commonFieldNames, "");
        db.create(CreateDataBaseInsert.tableNames, CreateDataBaseInsert.fieldNames, moduleName);
        // db.modName, read after both create calls, is the prefix put before each of this module's
        // table names.
        String prefix = db.modName;
        // Rows are gathered per table, and each table gets a single insertValues call at the end.
        Hashtable rows = new Hashtable();
        StringBuffer roots = new StringBuffer();
        for (int i = 0; i < phantomOidList.size(); i++) {
            SyntaxOID root = (SyntaxOID) phantomOidList.elementAt(i);
            // Each imported root name is wrapped in '|', as in "|mib-2||system|".
            roots.append('|').append(root.getName()).append('|');
            // The i-th imported root is numbered -(i+1), so child 5 of the first root is stored as
            // ".-1.5".
            storeChildren(root, ".-" + (i + 1), rows);
        }
        String[] base = {"ccitt", "iso", "joint-iso-ccitt"};
        for (int i = 0; i < base.length; i++) {
            // The roots are numbered 0 to 2, so nodes placed under iso get OIDs such as
            // ".1.3.6.1".
            storeChildren((SyntaxOID) oidList.get(base[i]), "." + i, rows);
        }
        Hashtable deps = new Hashtable();
        for (Enumeration e = importedNames.keys(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            String module = (String) importedNames.get(name);
            String names = (String) deps.get(module);
            // Each source module gets its imported names as "|a||b|".
            deps.put(module, (names == null ? "" : names) + "|" + name + "|");
        }
        for (Enumeration e = deps.keys(); e.hasMoreElements();) {
            String module = (String) e.nextElement();
            row(rows, "DEPENDANCYTABLE", new String[] {module, (String) deps.get(module)});
        }
        for (Enumeration e = tcTable.elements(); e.hasMoreElements();) {
            SyntaxTextualConvention tc = (SyntaxTextualConvention) e.nextElement();
            row(rows, "TCTABLE", new String[] {tc.getName(), tc.getDisplayHint(), statusStr[tc.getStatus()],
                tc.getDescription(), tc.getReference(), typeName(tc.getParentSyntax())});
            storeRange(tc.getName(), tc.getParentSyntax(), rows);
        }
        for (Enumeration e = trapTable.elements(); e.hasMoreElements();) {
            SyntaxTrapType trap = (SyntaxTrapType) e.nextElement();
            row(rows, "TRAPTABLE", new String[] {trap.getName(), trap.getEnterprise().getName(),
                trap.getVariables().toString(), trap.getDescription(), trap.getReference(),
                String.valueOf(trap.getNumber())});
        }
        for (Enumeration e = sequenceTable.elements(); e.hasMoreElements();) {
            SyntaxSequence seq = (SyntaxSequence) e.nextElement();
            StringBuffer items = new StringBuffer();
            // The items are written as "name+code|" pairs.
            for (int i = 0; i + 1 < seq.getSequence().size(); i += 2) {
                items.append(seq.getSequence().elementAt(i)).append('+')
                    .append(seq.getSequence().elementAt(i + 1)).append('|');
            }
            row(rows, "SEQTABLE", new String[] {seq.getName(), items.toString()});
        }
        for (Enumeration e = rows.keys(); e.hasMoreElements();) {
            String table = (String) e.nextElement();
            db.insertValues(prefix + table, rows.get(table).toString());
        }
        // MODULETABLE takes no prefix. Its middle value is true when the module imports no OID
        // root.
        db.insertValues("MODULETABLE", moduleName + "#" + (roots.length() == 0) + "#" + text(roots.toString()));
    }

    /** Adds a row to the rows of a table, as insertValues takes them: '#' between values, '$' after. */
    static void row(Hashtable rows, String table, String[] values) {
        // The row {"a", "", "c"} adds "a#null#c$".
        StringBuffer buf = (StringBuffer) rows.get(table);
        if (buf == null) {
            buf = new StringBuffer();
            rows.put(table, buf);
        }
        for (int i = 0; i < values.length; i++) {
            buf.append(i == 0 ? "" : "#").append(text(values[i]));
        }
        buf.append('$');
    }

    /** A value as insertValues can carry it: '#' as the readers decode it, never empty. */
    static String text(String value) {
        // Blank and null values become the string "null", which
        // JdbcMibNotification.getProductRelease and JdbcAgentCapabilitiesModule check for. '#'
        // becomes a fixed substitute character and '$' becomes a space, so neither can split a
        // value or a row.
        if (value == null || value.trim().length() == 0) {
            return "null";
        }
        return value.replace('#', '\u0096').replace('$', ' ');
    }

    static void storeChildren(SyntaxOID parent, String oid, Hashtable rows) {
        // Depth first, each node before its children; a node's OID is its parent's with its own
        // value appended.
        for (Enumeration e = parent.childOIDList.elements(); e.hasMoreElements();) {
            SyntaxOID node = (SyntaxOID) e.nextElement();
            String nodeOid = oid + "." + node.getValue();
            storeNode(node, nodeOid, rows);
            storeChildren(node, nodeOid, rows);
        }
    }

    static void storeNode(SyntaxOID node, String oid, Hashtable rows) {
        // "OID" remains the code for a plain OBJECT IDENTIFIER node.
        String macro = "OID";
        if (node instanceof SyntaxObjectType) {
            SyntaxObjectType ot = (SyntaxObjectType) node;
            String synt;
            String defval = ot.getDefVal();
            // A table (SYNTAX SEQUENCE OF) is OTT, with the entry name as its syntax.
            if (ot.getSequence() != null) {
                macro = "OTT";
                synt = ot.getSequence();
            } else if (ot.getIndices().size() > 0) {
                macro = "OTR";
                synt = null;
                Vector names = new Vector();
                for (Enumeration e = ot.getIndices().elements(); e.hasMoreElements();) {
                    String index = e.nextElement().toString();
                    if (ot.isImplied() && index.equals(ot.getImpliedNode())) {
                        names.addElement("IMPLIED");
                    }
                    names.addElement(index);
                }
                defval = ot.augments != null ? "[" + ot.augments.getName() + "][2]" : names + "[1]";
            } else {
                // Any other object type is OT, stored with its type name and a range row keyed by
                // its OID.
                macro = "OT";
                synt = typeName(ot.syntax);
                storeRange(oid, ot.syntax, rows);
            }
            row(rows, "OBJECTTYPETABLE", new String[] {oid, synt, ACCESS[ot.getAccess()],
                statusStr[ot.getStatus()], ot.getDescription(), ot.getReference(), defval});
            // A UNITTABLE row is written only when UNITS was given.
            if (ot.units != null) {
                row(rows, "UNITTABLE", new String[] {moduleName, oid, ot.units});
            }
        } else if (node instanceof SyntaxObjectIdentity) {
            SyntaxObjectIdentity oi = (SyntaxObjectIdentity) node;
            macro = "OIDTY";
            row(rows, "OBJECTTYPETABLE", new String[] {oid, null, null, statusStr[oi.getStatus()],
                oi.getDescription(), oi.getReference(), null});
        } else if (node instanceof SyntaxModuleIdentity) {
            SyntaxModuleIdentity mi = (SyntaxModuleIdentity) node;
            macro = "MODIDTY";
            StringBuffer revisions = new StringBuffer();
            for (int i = 0; i < mi.getRevisionCount(); i++) {
                String[] revision = mi.getRevision(i);
                // Revisions are written as "revision+description@", the form JdbcMibModuleIdentity
                // splits.
                revisions.append(revision[0]).append('+').append(revision[1]).append('@');
            }
            row(rows, "MODULEIDTYTABLE", new String[] {moduleName, node.getName(), mi.getLastUpdated(),
                mi.getOrganization(), mi.getContactInfo(), mi.getDescription(), revisions.toString(), oid});
        } else if (node instanceof SyntaxNotification) {
            SyntaxNotification nt = (SyntaxNotification) node;
            macro = "NT";
            group(rows, oid, nt.objects, nt.getStatus(), nt.getDescription(), nt.getReference());
        } else if (node instanceof SyntaxObjectGroup) {
            SyntaxObjectGroup og = (SyntaxObjectGroup) node;
            macro = "OG";
            group(rows, oid, og.objects, og.getStatus(), og.getDescription(), og.getReference());
        } else if (node instanceof SyntaxNotificationGroup) {
            SyntaxNotificationGroup ng = (SyntaxNotificationGroup) node;
            macro = "NG";
            group(rows, oid, ng.notifications, ng.getStatus(), ng.getDescription(), ng.getReference());
        } else if (node instanceof SyntaxModuleCompliance) {
            SyntaxModuleCompliance mc = (SyntaxModuleCompliance) node;
            macro = "MC";
            String first = null;
            for (Enumeration e = mc.getModuleList().elements(); e.hasMoreElements();) {
                MCModule module = (MCModule) e.nextElement();
                // A clause about this module stores null as its module name, which text writes as
                // "null".
                String name = module.getName().equals(moduleName) ? null : module.getName();
                // first ends up as the first clause that names another module; it goes into the
                // ACMCTABLE row.
                first = first == null ? name : first;
                StringBuffer grpobj = new StringBuffer();
                for (Enumeration g = module.getGroupList().elements(); g.hasMoreElements();) {
                    ModuleGroup group = (ModuleGroup) g.nextElement();
                    // GROUP clauses are written as "name+description@", OBJECT clauses as
                    // "name+syntax+write-syntax+min-access+description@".
                    grpobj.append(group.getName()).append('+');
                    if (group.isException) {
                        grpobj.append(typeName(group.getSyntax())).append('+')
                            .append(typeName(group.getWriteSyntax())).append('+')
                            .append(ACCESS[group.getMinAccess()]).append('+');
                    }
                    grpobj.append(text(group.getDescription())).append('@');
                }
                row(rows, "MCMTABLE", new String[] {node.getName(), name, module.getGroups().toString(),
                    grpobj.toString()});
            }
            row(rows, "ACMCTABLE", new String[] {oid, null, statusStr[mc.getStatus()], mc.getDescription(),
                mc.getReference(), first});
        } else if (node instanceof SyntaxAgentCapabilities) {
            SyntaxAgentCapabilities ac = (SyntaxAgentCapabilities) node;
            macro = "AC";
            for (Enumeration e = ac.getSupportModule().elements(); e.hasMoreElements();) {
                ACModule module = (ACModule) e.nextElement();
                Vector names = new Vector();
                for (Enumeration v = module.getVariation().elements(); v.hasMoreElements();) {
                    ACVariation variation = (ACVariation) v.nextElement();
                    names.addElement(variation.getName());
                    // A variation without ACCESS has a negative access and stores null, which text
                    // writes as "null". The creation list goes in brackets, as
                    // JdbcAgentCapabilitiesModule expects.
                    row(rows, "ACVTABLE", new String[] {node.getName(), variation.getName(),
                        typeName(variation.getSyntax()), typeName(variation.getWriteSyntax()),
                        variation.access < 0 ? null : ACCESS[variation.access],
                        variation.getCreationObjects().toString(),
                        variation.defVal, variation.getDescription()});
                }
                // The includes and the variation names are written as Vector text "[a, b]", which
                // the readers split on '[', ',' and ' '.
                row(rows, "ACMTABLE", new String[] {node.getName(), module.getSupports(),
                    module.getIncludes().toString(), names.toString()});
            }
            // The product release goes into ACMCTABLE, where JdbcMibNotification.getProductRelease
            // reads it.
            row(rows, "ACMCTABLE", new String[] {oid, ac.getProductRelease(), statusStr[ac.getStatus()],
                ac.getDescription(), ac.getReference(), null});
        }
        // Every node, plain OIDs included, gets a NODETABLE row with its macro code.
        row(rows, "NODETABLE", new String[] {oid, node.getName(), macro});
    }

    /** OGNGNTTABLE keeps the names; JdbcMibNode reads description and reference of these nodes
     * from OBJECTTYPETABLE as well. */
    static void group(Hashtable rows, String oid, Vector names, int status, String descr, String ref) {
        // The names are written as "[a, b]", which JdbcMibNotification.getObjects splits again.
        row(rows, "OGNGNTTABLE", new String[] {oid, names.toString(), statusStr[status], descr, ref});
        row(rows, "OBJECTTYPETABLE", new String[] {oid, null, null, statusStr[status], descr, ref, null});
    }

    /** The name of a syntax as the database keeps it: its TC or its base type. */
    static String typeName(BaseSyntax syntax) {
        if (syntax == null) {
            return null;
        }
        // A TC is stored by its name, not by its base type.
        if (syntax instanceof SyntaxTextualConvention) {
            return ((SyntaxTextualConvention) syntax).getName();
        }
        int type = syntax.getType();
        // The low four bits pick the name: code 70 (0x46) gives numericStr[6], and codes whose
        // high bits are 0x60 use alphaStr. Any other code except OBJECT_IDENTIFIER gives null.
        if ((type & 0xf0) == 0x40) {
            return numericStr[type & 0xf];
        }
        if ((type & 0xf0) == 0x60) {
            return alphaStr[type & 0xf];
        }
        return type == OBJECT_IDENTIFIER ? "OBJECT IDENTIFIER" : null;
    }

    /** The ranges and enumerations a syntax carries itself, as "[low,high],..." and "[label,value],...". */
    static void storeRange(String key, BaseSyntax syntax, Hashtable rows) {
        RangeList range = syntax == null ? null : syntax.getRange();
        if (range == null) {
            return;
        }
        StringBuffer ranges = new StringBuffer();
        for (int i = 0; i < range.rangecount; i++) {
            // An a..b entry is written with its min and max bounds. For an entry whose rangetype
            // is false, both bounds come from max[i]. "(1..10)" gives "[[1,10]]".
            long low = range.rangetype[i] ? range.min[i] : range.max[i];
            ranges.append(i == 0 ? "" : ",").append('[').append(low).append(',').append(range.max[i]).append(']');
        }
        StringBuffer enums = new StringBuffer();
        for (int i = 0; i < range.labelcount; i++) {
            // Each label is written with its value: "{ up(1), down(2) }" gives
            // "[[up,1],[down,2]]".
            enums.append(i == 0 ? "" : ",").append('[').append(range.labels[i]).append(',')
                .append(range.values[i]).append(']');
        }
        // Both lists are always written, an empty one as "[]".
        row(rows, "RANGELISTTABLE", new String[] {key, "[" + ranges + "]", "[" + enums + "]"});
    }
}

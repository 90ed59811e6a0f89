/*
 * Turns the characters of an ASCII_UCodeESC_CharStream into Token objects, one per getNextToken
 * call. It recognises the fixed keywords and punctuation listed in jjstrLiteralImages and several
 * pattern kinds, including multi-word phrases and quoted runs. Each token starts on a literal
 * path, jjMoveStringLiteralDfa0_0 through jjMoveStringLiteralDfa17_0, which reads one character
 * per method and narrows two bitsets of candidate kinds. When that path can go no further,
 * jjStopStringLiteralDfa_0 picks an NFA state and jjMoveNfa_0 carries on, while jjmatchedKind and
 * jjmatchedPos keep the longest match seen so far. getNextToken then pushes back any surplus
 * characters and returns the token, attaches it as a special token, or drops it. All state is
 * static, so the class is built once and then reset through ReInit.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.IOException;

public class MIBParserTokenManager implements MIBParserConstants {
    /**
     * Read by jjCanMove_0 for characters whose high byte is not zero. The word is chosen by
     * highByte >> 6 and the bit by highByte & 63. The value -2 clears only bit 0 of word 0, which
     * stands for high byte 0, and jjCanMove_0 sends that byte to jjbitVec2 instead.
     */
    static final long [] jjbitVec0 = {-2L, -1L, -1L, -1L};
    /**
     * Read by jjCanMove_0 for high byte 0, where the word is (curChar & 255) >> 6. Words 0 and 1
     * would cover codes 0-127, but jjMoveNfa_0 handles those codes in its own branches. Words 2
     * and 3 are all ones, so every code from 128 to 255 is accepted.
     */
    static final long [] jjbitVec2 = {0L, 0L, -1L, -1L};
    /**
     * Flat list of NFA state numbers. jjAddStates and jjCheckNAddStates take an inclusive index
     * range into it, so one transition can queue several successors. For example, range (0, 3)
     * queues 100, 101, 103 and 104, range (16, 17) queues 92 and 98, and range (8, 10) queues 45,
     * 46 and 48.
     */
    static final int [] jjnextStates = {
            100, 101, 103, 104, 18, 26, 32, 40, 45, 46, 48, 56, 62, 94,
            95, 97, 92, 98, 65, 81, 14, 15, 100, 101
    };
    /**
     * Kind bitset with the same layout as jjtoToken: bit (kind & 63) of word (kind >> 6). The
     * value 12 sets bits 2 and 3 of word 0, and 8388608 is 2^23, which sets bit 23 of word 1. The
     * kinds are therefore 2, 3 and 87.
     */
    static final long [] jjtoSkip = { 12L, 8388608L };
    /**
     * Only bit 23 of word 1 is set, which is kind 87. getNextToken does not return matches of this
     * kind; it links them into the specialToken chain of the next token it does return.
     */
    static final long [] jjtoSpecial = { 0L, 8388608L };
    /**
     * Indexed by token kind. A non-null entry is the fixed text of that kind, and jjFillToken uses
     * it as the image without reading the stream buffer. A null entry (such as kinds 75-78, 98 and
     * 99) takes its image from the characters actually matched. Entry 0 is the image of the
     * end-of-input token. The DFA bitsets use the same numbering: bit k of active0 is kind k, and
     * bit k of active1 is kind 64 + k.
     */
    public static final String [] jjstrLiteralImages = {
            "", null, null, null, null, null, "IpAddress", "NetworkAddress", "TimeTicks", "Unsigned32",
            "Counter32", "Counter64", "BITS", null, "Opaque", "Integer32", "INTEGER", "Gauge32", "Gauge",
            "Counter", "STATUS", "MAX-ACCESS", "ACCESS", "MIN-ACCESS", "MAX", "MIN", "AGENT-CAPABILITIES",
            "PRODUCT-RELEASE", "SUPPORTS", "INCLUDES", "CREATION-REQUIRES", "GROUP", "TRAP-TYPE", "ENTERPRISE",
            "VARIABLES", "DEFINITIONS", "NOTIFICATION-TYPE", "NOTIFICATION-GROUP", "NOTIFICATIONS",
            "MANDATORY-GROUPS", "WRITE-SYNTAX", "VARIATION", "DEFVAL", "IMPLIED", "REFERENCE",
            "TEXTUAL-CONVENTION", "OBJECT-IDENTITY", "MODULE-IDENTITY", "LAST-UPDATED", "ORGANIZATION",
            "CONTACT-INFO", "REVISION", "OBJECT-TYPE", "IMPLICIT", "IMPORTS", "SEQUENCE", null, "CHOICE", null,
            "OBJECT-GROUP", "OBJECTS", "OBJECT", "DISPLAY-HINT", "UNITS", "INDEX", "SIZE", "AUGMENTS",
            "DESCRIPTION", "FROM", "MACRO", "MODULE-COMPLIANCE", "MODULE", "SYNTAX", "BEGIN", "END", null, null,
            null, null, "::=", null, null, null, "APPLICATION", "UNIVERSAL", "NsapAddres", "UInteger32", null,
            ";", ",", "(", "|", ")", "{", "}", "-", "..", ".", null, null
    };
    /**
     * There is only one lexical state, so SwitchTo accepts 0 and nothing else.
     */
    public static final String [] lexStateNames = {
            "DEFAULT"
    };
    /**
     * -15 leaves bits 1-3 of word 0 clear, so kind 0 and kinds 4-63 are returned as tokens. Word 1
     * is 2^36 - 1 - 2^23, which sets bits 0-35 except bit 23, so kinds 64-99 are returned except
     * 87. Kinds 1-3 therefore are not returned by getNextToken, and kind 87 takes the
     * special-token path.
     */
    static final long [] jjtoToken = { -15L, 68711088127L };
    /**
     * Set by the first constructor and by ReInit. The constructor's non-null check depends on it.
     * Every character read in this class goes through static methods of ASCII_UCodeESC_CharStream.
     */
    private static ASCII_UCodeESC_CharStream input_stream;
    /**
     * For each NFA state, holds the jjround value at the time the state was last queued.
     * jjCheckNAdd skips a state whose entry equals the current round, so a state is queued at most
     * once per character. The transitions shown only pass states below 106 to jjCheckNAdd. States
     * 106-108 enter only as start states, through jjstateSet[0].
     */
    private static final int [] jjrounds = new int[106];
    /**
     * Two halves of 106 slots each. For each character, jjMoveNfa_0 reads the active states from
     * one half and writes their successors into the other half, then swaps the halves.
     */
    private static final int [] jjstateSet = new int[212];
    /**
     * The character at the current position. Each Dfa method, jjStartNfaWithStates_0 and
     * jjMoveNfa_0 read the next character into it before testing it. getNextToken also uses it
     * when it builds an error.
     */
    protected static char curChar;
    static int curLexState = 0;
    static int defaultLexState = 0;
    /**
     * The next free slot in jjstateSet for successor states of the character being processed.
     */
    static int jjnewStateCnt;
    /**
     * Advanced once per character inside jjMoveNfa_0 and compared against jjrounds to detect
     * duplicate states.
     */
    static int jjround;
    /**
     * Zero-based offset, from the token start, of the last character of the best match so far. A
     * later, longer match overwrites it.
     */
    static int jjmatchedPos;
    /**
     * Kind of the best match so far. 0x7fffffff (Integer.MAX_VALUE) means nothing has matched yet.
     * On an equal position the lowest kind wins, because each NFA step keeps the minimum kind.
     */
    static int jjmatchedKind;

    /**
     * Only the first construction succeeds. input_stream is not set back to null anywhere here,
     * including in ReInit, so every later construction throws TokenMgrError with code 1. To lex
     * new input, call ReInit instead.
     */
    public MIBParserTokenManager(ASCII_UCodeESC_CharStream stream) {
        if(input_stream != null)
        {
            throw new TokenMgrError("ERROR: Second call to constructor of static lexer. You must use ReInit() to initialize the static variables.", 1);
        } else
        {
            input_stream = stream;
            return;
        }
    }

    /**
     * Stores the stream first and then validates the state, so a bad lexState throws after
     * input_stream has already been set. Any further construction will then fail as well.
     */
    public MIBParserTokenManager(ASCII_UCodeESC_CharStream stream, int lexState) {
        this(stream);
        SwitchTo(lexState);
    }

    /**
     * Required between inputs because every field is static. It resets the position and state
     * counters, restores lexical state 0, swaps in the new stream and clears the round markers. It
     * does not reset jjmatchedKind, because getNextToken sets that at the start of every token.
     */
    public static void ReInit(ASCII_UCodeESC_CharStream stream) {
        jjmatchedPos = jjnewStateCnt = 0;
        curLexState = defaultLexState;
        input_stream = stream;
        ReInitRounds();
    }

    /**
     * Sets every marker to Integer.MIN_VALUE and jjround to one above it, so no state looks
     * already queued. jjMoveNfa_0 calls this again once the incremented jjround reaches
     * Integer.MAX_VALUE, so a marker value cannot come round again while old markers are still in
     * the table.
     */
    private static void ReInitRounds() {
        jjround = 0x80000001;
        for(int i = 106; i-- > 0;)
            jjrounds[i] = Integer.MIN_VALUE;
    }

    /**
     * The same as the single-argument ReInit, followed by SwitchTo. Any lexState other than 0
     * throws after the stream has been replaced.
     */
    public static void ReInit(ASCII_UCodeESC_CharStream stream, int lexState) {
        ReInit(stream);
        SwitchTo(lexState);
    }

    /**
     * The test rejects anything that is not 0, because lexStateNames holds only one state. On
     * rejection it throws code 2 and leaves curLexState unchanged.
     */
    public static void SwitchTo(int lexState) {
        if(lexState >= 1 || lexState < 0)
        {
            throw new TokenMgrError("Error: Ignoring invalid lexical state : " + lexState + ". State unchanged.", 2);
        } else
        {
            curLexState = lexState;
            return;
        }
    }

    /**
     * Appends jjnextStates[start] through jjnextStates[end], end included, with no duplicate
     * check. The do-while adds at least one entry even when start equals end. start must not be
     * greater than end, or the loop does not stop at end.
     */
    private static void jjAddStates(int start, int end) {
        do
        {
            jjstateSet[jjnewStateCnt++] = jjnextStates[start];
        } while(start++ != end);
    }

    /**
     * Decides whether a character of code 128 or above is accepted in the states that call it. i1
     * and l1 locate the high byte in jjbitVec0; i2 and l2 locate the low byte in jjbitVec2. With
     * these tables every such code passes. For high byte 0, codes 128-255 fall in the all-ones
     * words 2 and 3 of jjbitVec2. Any other high byte finds its bit set, because the only clear
     * bit in jjbitVec0 belongs to high byte 0.
     */
    private static boolean jjCanMove_0(int hiByte, int i1, int i2, long l1, long l2) {
        switch(hiByte)
        {
            case 0:
                return (jjbitVec2[i2] & l2) != 0L;

            default:
                return (jjbitVec0[i1] & l1) != 0L;
        }
    }

    /**
     * Queues a state only if it has not already been queued for this character. Without this
     * check, looping states such as 51 or 14 would be added again and again, and jjstateSet could
     * overflow its half.
     */
    private static void jjCheckNAdd(int state) {
        if(jjrounds[state] != jjround)
        {
            jjstateSet[jjnewStateCnt++] = state;
            jjrounds[state] = jjround;
        }
    }

    /**
     * Queues jjnextStates[start] and jjnextStates[start + 1], each with the duplicate check.
     */
    private static void jjCheckNAddStates(int start) {
        jjCheckNAdd(jjnextStates[start]);
        jjCheckNAdd(jjnextStates[start + 1]);
    }

    /**
     * The inclusive-range form of jjAddStates, but with the duplicate check applied to each entry.
     */
    private static void jjCheckNAddStates(int start, int end) {
        do
            jjCheckNAdd(jjnextStates[start]);

        while(start++ != end);
    }

    /**
     * Queues two explicit state numbers, each with the duplicate check.
     */
    private static void jjCheckNAddTwoStates(int state1, int state2) {
        jjCheckNAdd(state1);
        jjCheckNAdd(state2);
    }

    /**
     * Builds the token for jjmatchedKind. It is called only after getNextToken has pushed back
     * characters beyond the match, so GetImage and the end line and column cover exactly the
     * chosen length. For kind 0, at end of input, the image is the empty table entry.
     */
    private static Token jjFillToken() {
        Token t = Token.newToken(jjmatchedKind);
        t.kind = jjmatchedKind;
        String im = jjstrLiteralImages[jjmatchedKind];
        t.image = im != null ? im : ASCII_UCodeESC_CharStream.GetImage();
        t.beginLine = ASCII_UCodeESC_CharStream.getBeginLine();
        t.beginColumn = ASCII_UCodeESC_CharStream.getBeginColumn();
        t.endLine = ASCII_UCodeESC_CharStream.getEndLine();
        t.endColumn = ASCII_UCodeESC_CharStream.getEndColumn();
        return t;
    }

    /**
     * Simulates the pattern NFA from startState, with curChar already read at offset curPos. It
     * returns the number of characters consumed up to the point where the NFA stopped. Matches are
     * recorded only in jjmatchedKind and jjmatchedPos, so the caller uses the return value only to
     * decide how far to push back.
     */
    private static int jjMoveNfa_0(int startState, int curPos) {
        // The states for the current character occupy jjstateSet[startsAt .. i-1] and are visited
        // from the top down.
        int startsAt = 0;
        // New states start at 106, the upper half, while the start state sits in slot 0 of the
        // lower half.
        jjnewStateCnt = 106;
        int i = 1;
        jjstateSet[0] = startState;
        // The lowest kind accepted at the current character. It is reset after each position is
        // recorded, so every character gets a fresh comparison.
        int kind = Integer.MAX_VALUE;
        do
        {
            // A fresh round number per character makes every jjrounds marker stale, so states can
            // be queued again for this character.
            if(++jjround == Integer.MAX_VALUE)
                ReInitRounds();
            // Codes below 64 are tested as bit curChar of each 64-bit mask constant. Codes 64-127
            // are tested as bit curChar - 64 in the next branch. Higher codes go to jjCanMove_0.
            if(curChar < '@')
            {
                long l = 1L << curChar;
                do
                    switch(jjstateSet[--i])
                    {
                        // State 0 loops on itself and yields kind 2. Kind 2 is in neither
                        // jjtoToken nor jjtoSpecial, so getNextToken drops these runs and starts
                        // the next token.
                        case 0:
                            if((0x100003600L & l) != 0L)
                            {
                                if(kind > 2)
                                    kind = 2;
                                jjCheckNAdd(0);
                            }
                            break;

                        // Yields kind 3, which getNextToken also drops without returning it.
                        case 1:
                            if((0xffffc9ffL & l) != 0L)
                            {
                                if(kind > 3)
                                    kind = 3;
                                jjCheckNAdd(1);
                            }
                            break;

                        // The start state used when the first character has no literal case in
                        // jjMoveStringLiteralDfa0_0. The else-if chain takes the first mask that
                        // contains the character. The two quote tests after the chain run on their
                        // own, so a leading '"' also queues 14 and 15, and a leading '\'' queues
                        // 100, 101, 103 and 104.
                        case 2:
                            if((0xffffc9ffL & l) != 0L)
                            {
                                if(kind > 3)
                                    kind = 3;
                                jjCheckNAdd(1);
                            } else
                            if((0xf4008cfe00000000L & l) != 0L)
                            {
                                if(kind > 4)
                                    kind = 4;
                            } else
                            if((0x3ff000000000000L & l) != 0L)
                            {
                                if(kind > 76)
                                    kind = 76;
                                jjCheckNAdd(16);
                            } else
                            if((0x100003600L & l) != 0L)
                            {
                                if(kind > 2)
                                    kind = 2;
                                jjCheckNAdd(0);
                            } else
                            if(curChar == '-')
                                jjstateSet[jjnewStateCnt++] = 44;
                            if(curChar == '\'')
                                jjCheckNAddStates(0, 3);
                            else
                            if(curChar == '"')
                                jjCheckNAddTwoStates(14, 15);
                            break;

                        // These states share one body: a character in the mask continues as kind
                        // 98 through state 51. As a result, text that begins one of the phrase
                        // paths but then leaves it can still end as kind 98 rather than fail.
                        case 3:
                        case 11:
                        case 28:
                        case 29:
                        case 42:
                        case 51:
                        case 65:
                        case 66:
                        case 78:
                        case 79:
                        case 80:
                        case 83:
                        case 87:
                        case 88:
                        case 89:
                        case 90:
                        case 91:
                        case 92:
                            if((0x3ff200000000000L & l) != 0L)
                            {
                                if(kind > 98)
                                    kind = 98;
                                jjCheckNAdd(51);
                            }
                            break;

                        // State 4 loops on its mask and also queues 10. This lets one or more such
                        // characters sit between BIT and STRING, and the chain 10 → 9 → 8 → 7 → 6
                        // → 5 then spells STRING and records kind 13.
                        case 4:
                            if((0x100000200L & l) != 0L)
                                jjCheckNAddTwoStates(4, 10);
                            break;

                        case 13:
                            if(curChar == '"')
                                jjCheckNAddTwoStates(14, 15);
                            break;

                        // Inside a '"'-opened run, each character outside the mask queues both 14
                        // and 15. The run can therefore go on, and state 15 can check whether this
                        // character closes it.
                        case 14:
                            if((~0x400000000L & l) != 0L)
                                jjCheckNAddTwoStates(14, 15);
                            break;

                        // A '"' seen in state 15 records kind 75 at this position. State 15 queues
                        // nothing, so the run ends here unless state 14 was re-queued on the same
                        // character.
                        case 15:
                            if(curChar == '"' && kind > 75)
                                kind = 75;
                            break;

                        // Kind 76 is a run of characters in this mask. State 16 loops on itself,
                        // so the longest run wins.
                        case 16:
                            if((0x3ff000000000000L & l) != 0L)
                            {
                                if(kind > 76)
                                    kind = 76;
                                jjCheckNAdd(16);
                            }
                            break;

                        // After V, A, L, U, E (states 29 → 28 → 27 → 17 → 18), characters in this
                        // mask loop on 18. State 26 then spells N, O, T, A, T, I, O, N through 25
                        // down to 19, which records kind 81.
                        case 18:
                            if((0x100000600L & l) != 0L)
                                jjAddStates(4, 5);
                            break;

                        // After T, Y, P, E (states 42 → 41 → 31 → 32), characters in the mask loop
                        // on 32. State 40 then spells NOTATION down to state 33, which records
                        // kind 82.
                        case 32:
                            if((0x100000600L & l) != 0L)
                                jjAddStates(6, 7);
                            break;

                        // A second '-' after the first queues 45, 46 and 48. This begins kind 87,
                        // which getNextToken turns into a special token.
                        case 44:
                            if(curChar == '-')
                                jjCheckNAddStates(8, 10);
                            break;

                        // Characters outside the mask keep the run going by re-queuing 45, 46 and
                        // 48. Characters inside it are handled by 46, or by the 48 → 47 pair,
                        // which end the run.
                        case 45:
                            if((~0x2400L & l) != 0L)
                                jjCheckNAddStates(8, 10);
                            break;

                        // A character in the mask ends kind 87 here. Because the mask character
                        // itself is part of the match, jjmatchedPos is set to this character.
                        case 46:
                            if((0x2400L & l) != 0L && kind > 87)
                                kind = 87;
                            break;

                        // Reached only through state 48, so a '\r' followed by '\n' ends kind 87
                        // one character later than '\r' alone. The longer match then replaces the
                        // one recorded at the '\r'.
                        case 47:
                            if(curChar == '\n' && kind > 87)
                                kind = 87;
                            break;

                        case 48:
                            if(curChar == '\r')
                                jjstateSet[jjnewStateCnt++] = 47;
                            break;

                        // Another entry to state 44 on '-', equivalent to the one in state 2.
                        case 49:
                            if(curChar == '-')
                                jjstateSet[jjnewStateCnt++] = 44;
                            break;

                        // Kind 99 continues while characters stay in this state's masks; state 53
                        // queues itself each time.
                        case 53:
                            if((0x3ff200000000000L & l) != 0L)
                            {
                                if(kind > 99)
                                    kind = 99;
                                jjstateSet[jjnewStateCnt++] = 53;
                            }
                            break;

                        // After O, C, T, E, T (65 → 64 → 63 → 55 → 56), mask characters loop on
                        // 56. State 62 then spells STRING down to state 57, which records kind 5.
                        case 56:
                            if((0x100000200L & l) != 0L)
                                jjAddStates(11, 12);
                            break;

                        // After OBJECT, reached through 65 → 80 → 79 → 78 → 66 → 67 or through
                        // start state 107, mask characters loop on 67. State 77 then spells
                        // IDENTIFIER down to 68, which records kind 58.
                        case 67:
                            if((0x100000200L & l) != 0L)
                                jjCheckNAddTwoStates(67, 77);
                            break;

                        // After SEQUENCE, reached through start state 108 or the 92 → 91 → 90 → 89
                        // → 88 → 87 → 83 → 84 chain, mask characters loop on 84. State 86 then
                        // reads O and state 85 reads F, which records kind 56. This is longer than
                        // the kind 55 match recorded for SEQUENCE alone.
                        case 84:
                            if((0x100000200L & l) != 0L)
                                jjCheckNAddTwoStates(84, 86);
                            break;

                        // After S, M, I (92 or 98 → 93 → 94/95/97), characters outside the mask
                        // continue the run. It ends the same way kind 87 ends, but records kind
                        // 80.
                        case 94:
                            if((~0x2400L & l) != 0L)
                                jjAddStates(13, 15);
                            break;

                        // The ending of kind 80, in the same form as state 46 for kind 87.
                        case 95:
                            if((0x2400L & l) != 0L && kind > 80)
                                kind = 80;
                            break;

                        // The second half of the '\r' '\n' ending for kind 80, queued only by
                        // state 97.
                        case 96:
                            if(curChar == '\n' && kind > 80)
                                kind = 80;
                            break;

                        case 97:
                            if(curChar == '\r')
                                jjstateSet[jjnewStateCnt++] = 96;
                            break;

                        // A leading '\'' queues both quoted forms together, 100/101 and 103/104.
                        // Which one survives depends on the characters that follow.
                        case 99:
                            if(curChar == '\'')
                                jjCheckNAddStates(0, 3);
                            break;

                        // Characters in this mask loop on 100 and also queue 101, which waits for
                        // the closing quote.
                        case 100:
                            if((0x3ff000000000000L & l) != 0L)
                                jjCheckNAddTwoStates(100, 101);
                            break;

                        // After the closing '\'', state 102 checks one more character against its
                        // mask before it records kind 77.
                        case 101:
                            if(curChar == '\'')
                                jjstateSet[jjnewStateCnt++] = 102;
                            break;

                        // The second quoted form loops on a narrower mask, and 104 waits for its
                        // closing quote.
                        case 103:
                            if((0x3000000000000L & l) != 0L)
                                jjCheckNAddTwoStates(103, 104);
                            break;

                        // After the closing '\'', state 105 checks one more character against its
                        // mask before it records kind 78.
                        case 104:
                            if(curChar == '\'')
                                jjstateSet[jjnewStateCnt++] = 105;
                            break;

                        // Start state handed over by jjStopStringLiteralDfa_0 when the literal
                        // path stops after BIT. A character in the first mask keeps the text going
                        // as kind 98. Otherwise a mask character leads into the 4/10 loop for BIT
                        // STRING. The early break stops one character from taking both paths.
                        case 106:
                            if((0x3ff200000000000L & l) != 0L)
                            {
                                if(kind > 98)
                                    kind = 98;
                                jjCheckNAdd(51);
                                break;
                            }
                            if((0x100000200L & l) != 0L)
                                jjCheckNAddTwoStates(4, 10);
                            break;

                        // Start state handed over after OBJECT, with kind 61 already recorded at
                        // offset 5. This state either continues as kind 98 or enters the 67/77
                        // loop that leads to OBJECT IDENTIFIER (kind 58).
                        case 107:
                            if((0x3ff200000000000L & l) != 0L)
                            {
                                if(kind > 98)
                                    kind = 98;
                                jjCheckNAdd(51);
                                break;
                            }
                            if((0x100000200L & l) != 0L)
                                jjCheckNAddTwoStates(67, 77);
                            break;

                        // Start state used by jjStartNfaWithStates_0 after SEQUENCE has been
                        // recorded as kind 55. It either continues as kind 98 or enters the 84/86
                        // loop that leads to SEQUENCE OF (kind 56).
                        case 108:
                            if((0x3ff200000000000L & l) != 0L)
                            {
                                if(kind > 98)
                                    kind = 98;
                                jjCheckNAdd(51);
                                break;
                            }
                            if((0x100000200L & l) != 0L)
                                jjCheckNAddTwoStates(84, 86);
                            break;

                        default:
                            break;
                    }
                while(i != startsAt);
            } else
            if(curChar < '\200')
            {
                // For codes 64-127, the bit index is curChar & 63, so each mask constant in this
                // branch is tested at bit curChar - 64.
                long l = 1L << (curChar & 63);
                do
                    switch(jjstateSet[--i])
                    {
                        // State 2 on a letter-range character starts kind 99 through 53 or kind 98
                        // through 51, or records kind 4 on a third mask. The letter tests below
                        // then open the phrase chains: S → 92/98, O → 65/81, T → 42, V → 29, B →
                        // 11.
                        case 2:
                            if((0x7fffffe00000000L & l) != 0L)
                            {
                                if(kind > 99)
                                    kind = 99;
                                jjCheckNAdd(53);
                            } else
                            if((0x7fffffeL & l) != 0L)
                            {
                                if(kind > 98)
                                    kind = 98;
                                jjCheckNAdd(51);
                            } else
                            if((0xc000000178000001L & l) != 0L)
                            {
                                if(kind > 4)
                                    kind = 4;
                            }
                            if(curChar == 'S')
                                jjAddStates(16, 17);
                            else
                            if(curChar == 'O')
                                jjAddStates(18, 19);
                            else
                            if(curChar == 'T')
                                jjstateSet[jjnewStateCnt++] = 42;
                            else
                            if(curChar == 'V')
                                jjstateSet[jjnewStateCnt++] = 29;
                            else
                            if(curChar == 'B')
                                jjstateSet[jjnewStateCnt++] = 11;
                            break;

                        // Continues kind 98 through 51, and on T moves to 4. There the BIT STRING
                        // separator loop begins.
                        case 3:
                            if((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if(kind > 98)
                                    kind = 98;
                                jjCheckNAdd(51);
                            }
                            if(curChar == 'T')
                                jjstateSet[jjnewStateCnt++] = 4;
                            break;

                        // The final G of BIT STRING records kind 13. States 10 to 5 read S, T, R,
                        // I, N, G in order.
                        case 5:
                            if(curChar == 'G' && kind > 13)
                                kind = 13;
                            break;

                        case 6:
                            if(curChar == 'N')
                                jjstateSet[jjnewStateCnt++] = 5;
                            break;

                        case 7:
                            if(curChar == 'I')
                                jjstateSet[jjnewStateCnt++] = 6;
                            break;

                        case 8:
                            if(curChar == 'R')
                                jjstateSet[jjnewStateCnt++] = 7;
                            break;

                        case 9:
                            if(curChar == 'T')
                                jjstateSet[jjnewStateCnt++] = 8;
                            break;

                        case 10:
                            if(curChar == 'S')
                                jjstateSet[jjnewStateCnt++] = 9;
                            break;

                        // After B, state 11 either continues as kind 98 or, on I, moves to 3. That
                        // is the second letter of BIT.
                        case 11:
                            if((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if(kind > 98)
                                    kind = 98;
                                jjCheckNAdd(51);
                            }
                            if(curChar == 'I')
                                jjstateSet[jjnewStateCnt++] = 3;
                            break;

                        case 12:
                            if(curChar == 'B')
                                jjstateSet[jjnewStateCnt++] = 11;
                            break;

                        // Inside a '"' run, every code from 64 to 127 is accepted with no mask
                        // test, and states 14 and 15 are queued again.
                        case 14:
                            jjAddStates(20, 21);
                            break;

                        case 17:
                            if(curChar == 'E')
                                jjstateSet[jjnewStateCnt++] = 18;
                            break;

                        case 19:
                            if(curChar == 'N' && kind > 81)
                                kind = 81;
                            break;

                        case 20:
                            if(curChar == 'O')
                                jjstateSet[jjnewStateCnt++] = 19;
                            break;

                        case 21:
                            if(curChar == 'I')
                                jjstateSet[jjnewStateCnt++] = 20;
                            break;

                        case 22:
                            if(curChar == 'T')
                                jjstateSet[jjnewStateCnt++] = 21;
                            break;

                        case 23:
                            if(curChar == 'A')
                                jjstateSet[jjnewStateCnt++] = 22;
                            break;

                        case 24:
                            if(curChar == 'T')
                                jjstateSet[jjnewStateCnt++] = 23;
                            break;

                        case 25:
                            if(curChar == 'O')
                                jjstateSet[jjnewStateCnt++] = 24;
                            break;

                        case 26:
                            if(curChar == 'N')
                                jjstateSet[jjnewStateCnt++] = 25;
                            break;

                        // U moves to 17, and 17 needs E to reach the separator loop at 18.
                        // Together, states 29, 28, 27, 17 and 18 spell VALUE.
                        case 27:
                            if(curChar == 'U')
                                jjstateSet[jjnewStateCnt++] = 17;
                            break;

                        case 28:
                            if((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if(kind > 98)
                                    kind = 98;
                                jjCheckNAdd(51);
                            }
                            if(curChar == 'L')
                                jjstateSet[jjnewStateCnt++] = 27;
                            break;

                        case 29:
                            if((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if(kind > 98)
                                    kind = 98;
                                jjCheckNAdd(51);
                            }
                            if(curChar == 'A')
                                jjstateSet[jjnewStateCnt++] = 28;
                            break;

                        case 30:
                            if(curChar == 'V')
                                jjstateSet[jjnewStateCnt++] = 29;
                            break;

                        case 31:
                            if(curChar == 'E')
                                jjstateSet[jjnewStateCnt++] = 32;
                            break;

                        // The last letter of TYPE NOTATION records kind 82.
                        case 33:
                            if(curChar == 'N' && kind > 82)
                                kind = 82;
                            break;

                        case 34:
                            if(curChar == 'O')
                                jjstateSet[jjnewStateCnt++] = 33;
                            break;

                        case 35:
                            if(curChar == 'I')
                                jjstateSet[jjnewStateCnt++] = 34;
                            break;

                        case 36:
                            if(curChar == 'T')
                                jjstateSet[jjnewStateCnt++] = 35;
                            break;

                        case 37:
                            if(curChar == 'A')
                                jjstateSet[jjnewStateCnt++] = 36;
                            break;

                        case 38:
                            if(curChar == 'T')
                                jjstateSet[jjnewStateCnt++] = 37;
                            break;

                        case 39:
                            if(curChar == 'O')
                                jjstateSet[jjnewStateCnt++] = 38;
                            break;

                        case 40:
                            if(curChar == 'N')
                                jjstateSet[jjnewStateCnt++] = 39;
                            break;

                        case 41:
                            if(curChar == 'P')
                                jjstateSet[jjnewStateCnt++] = 31;
                            break;

                        // After T, state 42 continues kind 98 and on Y goes to 41. 41 needs P to
                        // reach 31, and 31 needs E to reach separator state 32.
                        case 42:
                            if((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if(kind > 98)
                                    kind = 98;
                                jjCheckNAdd(51);
                            }
                            if(curChar == 'Y')
                                jjstateSet[jjnewStateCnt++] = 41;
                            break;

                        case 43:
                            if(curChar == 'T')
                                jjstateSet[jjnewStateCnt++] = 42;
                            break;

                        // Inside a kind-87 run, any code from 64 to 127 continues the run; only
                        // the characters below 64 tested in state 46 can end it.
                        case 45:
                            jjAddStates(8, 10);
                            break;

                        // Starts kind 98 on the narrower mask 0x7fffffeL, while states 51 and
                        // 106-108 accept the wider mask on later characters.
                        case 50:
                            if((0x7fffffeL & l) != 0L)
                            {
                                if(kind > 98)
                                    kind = 98;
                                jjCheckNAdd(51);
                            }
                            break;

                        // The looping state of kind 98. States 106-108 share this body for codes
                        // 64-127, because their separator transitions exist only in the below-64
                        // branch.
                        case 51:
                        case 106:
                        case 107:
                        case 108:
                            if((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if(kind > 98)
                                    kind = 98;
                                jjCheckNAdd(51);
                            }
                            break;

                        // Starts kind 99 on its mask, and 53 then loops on the wider mask.
                        case 52:
                            if((0x7fffffe00000000L & l) != 0L)
                            {
                                if(kind > 99)
                                    kind = 99;
                                jjCheckNAdd(53);
                            }
                            break;

                        case 53:
                            if((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if(kind > 99)
                                    kind = 99;
                                jjCheckNAdd(53);
                            }
                            break;

                        // O queues 65 and 81, the two entries of the OBJECT and OCTET chains.
                        case 54:
                            if(curChar == 'O')
                                jjAddStates(18, 19);
                            break;

                        case 55:
                            if(curChar == 'T')
                                jjstateSet[jjnewStateCnt++] = 56;
                            break;

                        // The last letter of OCTET STRING records kind 5.
                        case 57:
                            if(curChar == 'G' && kind > 5)
                                kind = 5;
                            break;

                        case 58:
                            if(curChar == 'N')
                                jjstateSet[jjnewStateCnt++] = 57;
                            break;

                        case 59:
                            if(curChar == 'I')
                                jjstateSet[jjnewStateCnt++] = 58;
                            break;

                        case 60:
                            if(curChar == 'R')
                                jjstateSet[jjnewStateCnt++] = 59;
                            break;

                        case 61:
                            if(curChar == 'T')
                                jjstateSet[jjnewStateCnt++] = 60;
                            break;

                        case 62:
                            if(curChar == 'S')
                                jjstateSet[jjnewStateCnt++] = 61;
                            break;

                        case 63:
                            if(curChar == 'E')
                                jjstateSet[jjnewStateCnt++] = 55;
                            break;

                        case 64:
                            if(curChar == 'T')
                                jjstateSet[jjnewStateCnt++] = 63;
                            break;

                        // After O, B leads toward OBJECT (80) and C leads toward OCTET (64).
                        // Letters in the mask keep kind 98 going at the same time, so text such as
                        // OBX still ends as kind 98.
                        case 65:
                            if((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if(kind > 98)
                                    kind = 98;
                                jjCheckNAdd(51);
                            }
                            if(curChar == 'B')
                                jjstateSet[jjnewStateCnt++] = 80;
                            else
                            if(curChar == 'C')
                                jjstateSet[jjnewStateCnt++] = 64;
                            break;

                        case 66:
                            if((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if(kind > 98)
                                    kind = 98;
                                jjCheckNAdd(51);
                            }
                            if(curChar == 'T')
                                jjstateSet[jjnewStateCnt++] = 67;
                            break;

                        // The final R of OBJECT IDENTIFIER records kind 58. States 77 to 69 read
                        // I, D, E, N, T, I, F, I, E in that order.
                        case 68:
                            if(curChar == 'R' && kind > 58)
                                kind = 58;
                            break;

                        case 69:
                            if(curChar == 'E')
                                jjstateSet[jjnewStateCnt++] = 68;
                            break;

                        case 70:
                            if(curChar == 'I')
                                jjstateSet[jjnewStateCnt++] = 69;
                            break;

                        case 71:
                            if(curChar == 'F')
                                jjstateSet[jjnewStateCnt++] = 70;
                            break;

                        case 72:
                            if(curChar == 'I')
                                jjstateSet[jjnewStateCnt++] = 71;
                            break;

                        case 73:
                            if(curChar == 'T')
                                jjstateSet[jjnewStateCnt++] = 72;
                            break;

                        case 74:
                            if(curChar == 'N')
                                jjstateSet[jjnewStateCnt++] = 73;
                            break;

                        case 75:
                            if(curChar == 'E')
                                jjstateSet[jjnewStateCnt++] = 74;
                            break;

                        case 76:
                            if(curChar == 'D')
                                jjstateSet[jjnewStateCnt++] = 75;
                            break;

                        case 77:
                            if(curChar == 'I')
                                jjstateSet[jjnewStateCnt++] = 76;
                            break;

                        case 78:
                            if((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if(kind > 98)
                                    kind = 98;
                                jjCheckNAdd(51);
                            }
                            if(curChar == 'C')
                                jjstateSet[jjnewStateCnt++] = 66;
                            break;

                        case 79:
                            if((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if(kind > 98)
                                    kind = 98;
                                jjCheckNAdd(51);
                            }
                            if(curChar == 'E')
                                jjstateSet[jjnewStateCnt++] = 78;
                            break;

                        case 80:
                            if((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if(kind > 98)
                                    kind = 98;
                                jjCheckNAdd(51);
                            }
                            if(curChar == 'J')
                                jjstateSet[jjnewStateCnt++] = 79;
                            break;

                        case 81:
                            if(curChar == 'B')
                                jjstateSet[jjnewStateCnt++] = 80;
                            break;

                        case 82:
                            if(curChar == 'S')
                                jjAddStates(16, 17);
                            break;

                        case 83:
                            if((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if(kind > 98)
                                    kind = 98;
                                jjCheckNAdd(51);
                            }
                            if(curChar == 'E')
                                jjstateSet[jjnewStateCnt++] = 84;
                            break;

                        // The final F of SEQUENCE OF records kind 56. State 86 reads the O first.
                        case 85:
                            if(curChar == 'F' && kind > 56)
                                kind = 56;
                            break;

                        case 86:
                            if(curChar == 'O')
                                jjstateSet[jjnewStateCnt++] = 85;
                            break;

                        case 87:
                            if((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if(kind > 98)
                                    kind = 98;
                                jjCheckNAdd(51);
                            }
                            if(curChar == 'C')
                                jjstateSet[jjnewStateCnt++] = 83;
                            break;

                        case 88:
                            if((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if(kind > 98)
                                    kind = 98;
                                jjCheckNAdd(51);
                            }
                            if(curChar == 'N')
                                jjstateSet[jjnewStateCnt++] = 87;
                            break;

                        case 89:
                            if((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if(kind > 98)
                                    kind = 98;
                                jjCheckNAdd(51);
                            }
                            if(curChar == 'E')
                                jjstateSet[jjnewStateCnt++] = 88;
                            break;

                        case 90:
                            if((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if(kind > 98)
                                    kind = 98;
                                jjCheckNAdd(51);
                            }
                            if(curChar == 'U')
                                jjstateSet[jjnewStateCnt++] = 89;
                            break;

                        case 91:
                            if((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if(kind > 98)
                                    kind = 98;
                                jjCheckNAdd(51);
                            }
                            if(curChar == 'Q')
                                jjstateSet[jjnewStateCnt++] = 90;
                            break;

                        case 92:
                            if((0x7fffffe87fffffeL & l) != 0L)
                            {
                                if(kind > 98)
                                    kind = 98;
                                jjCheckNAdd(51);
                            }
                            if(curChar == 'M')
                                jjstateSet[jjnewStateCnt++] = 93;
                            else
                            if(curChar == 'E')
                                jjstateSet[jjnewStateCnt++] = 91;
                            break;

                        case 93:
                            if(curChar == 'I')
                                jjCheckNAddStates(13, 15);
                            break;

                        // Inside a kind-80 run, any code from 64 to 127 continues the run without
                        // a mask test.
                        case 94:
                            jjCheckNAddStates(13, 15);
                            break;

                        case 98:
                            if(curChar == 'M')
                                jjstateSet[jjnewStateCnt++] = 93;
                            break;

                        // Characters in this mask keep the first quoted form going by queuing 100
                        // and 101.
                        case 100:
                            if((0x7e0000007eL & l) != 0L)
                                jjAddStates(22, 23);
                            break;

                        // The character after the closing quote of the first form must be in this
                        // mask for kind 77 to be recorded.
                        case 102:
                            if((0x10000000100L & l) != 0L && kind > 77)
                                kind = 77;
                            break;

                        // The character after the closing quote of the second form must be in this
                        // mask for kind 78 to be recorded.
                        case 105:
                            if((0x400000004L & l) != 0L && kind > 78)
                                kind = 78;
                            break;

                        default:
                            break;
                    }
                while(i != startsAt);
            } else
            {
                // Codes from 128 up are split into a high byte and a low byte so that jjCanMove_0
                // can look them up in its two bit-vector tables.
                int hiByte = curChar >> 8;
                int i1 = hiByte >> 6;
                long l1 = 1L << (hiByte & 63);
                int i2 = (curChar & 255) >> 6;
                long l2 = 1L << (curChar & 63);
                do
                    switch(jjstateSet[--i])
                    {
                        // In start state 2, a code from 128 up that jjCanMove_0 accepts records
                        // kind 4 as a one-character match.
                        case 2:
                            if(jjCanMove_0(hiByte, i1, i2, l1, l2) && kind > 4)
                                kind = 4;
                            break;

                        // Codes from 128 up accepted by jjCanMove_0 continue a '"' run, the same
                        // as in the other branches.
                        case 14:
                            if(jjCanMove_0(hiByte, i1, i2, l1, l2))
                                jjAddStates(20, 21);
                            break;

                        // Accepted codes from 128 up continue a kind-87 run.
                        case 45:
                            if(jjCanMove_0(hiByte, i1, i2, l1, l2))
                                jjAddStates(8, 10);
                            break;

                        // Accepted codes from 128 up continue a kind-80 run.
                        case 94:
                            if(jjCanMove_0(hiByte, i1, i2, l1, l2))
                                jjAddStates(13, 15);
                            break;

                        default:
                            break;
                    }
                while(i != startsAt);
            }
            // Records this position if any state accepted here. Each later character that is
            // accepted overwrites the record, so the longest accepted prefix wins.
            if(kind != 0x7fffffff)
            {
                jjmatchedKind = kind;
                jjmatchedPos = curPos;
                kind = 0x7fffffff;
            }
            curPos++;
            // Swaps the halves. Suppose the first step wrote successors into slots 106-107: i
            // becomes 108, jjnewStateCnt becomes 0 and startsAt becomes 106, so 108 != 106 and the
            // loop goes on. If the step added nothing, i equals the new startsAt and the method
            // returns.
            if((i = jjnewStateCnt) == (startsAt = 106 - (jjnewStateCnt = startsAt)))
                return curPos;
            try
            {
                // Reads the next character only when some state is still alive. At end of input
                // the IOException returns with whatever match has been recorded so far.
                curChar = ASCII_UCodeESC_CharStream.readChar();
            }
            catch(IOException e)
            {
                return curPos;
            }
        } while(true);
    }

    /**
     * Branches on the first character of a token. Each literal case passes the set of kinds whose
     * text starts with that character. For example, B passes active0 bit 12 (BITS) and active1 bit
     * 9 (BEGIN, kind 73). The single-character tokens stop here without reading more.
     */
    private static int jjMoveStringLiteralDfa0_0() {
        switch(curChar)
        {
            case 40: // '('
                // A one-character token: record kind 90 at offset 0 and report one character
                // consumed.
                return jjStopAtPos(0, 90);

            case 41: // ')'
                return jjStopAtPos(0, 92);

            case 44: // ','
                return jjStopAtPos(0, 89);

            case 45: // '-'
                // Records '-' as kind 95 and then runs the NFA from state 44. A second '-' can
                // then grow the match into kind 87; otherwise the single '-' stays as the match.
                return jjStartNfaWithStates_0(0, 95, 44);

            case 46: // '.'
                // A lone '.' is already a match (kind 97) before the second character is read, so
                // it survives if the next character is not '.'.
                jjmatchedKind = 97;
                return jjMoveStringLiteralDfa1_0(0L, 4294967296L);

            case 58: // ':'
                // The only candidate is ::= (active1 bit 15, kind 79). If that fails,
                // jjStopStringLiteralDfa_0 reduces the ':' to kind 4.
                return jjMoveStringLiteralDfa1_0(0L, 32768L);

            case 59: // ';'
                return jjStopAtPos(0, 88);

            case 65: // 'A'
                // The bitsets encode the A literals: active0 bits 22 and 26 (ACCESS and
                // AGENT-CAPABILITIES), active1 bit 2 (AUGMENTS) and bit 19 (APPLICATION).
                return jjMoveStringLiteralDfa1_0(71303168L, 524292L);

            case 66: // 'B'
                return jjMoveStringLiteralDfa1_0(4096L, 512L);

            case 67: // 'C'
                return jjMoveStringLiteralDfa1_0(145241089056967680L, 0L);

            case 68: // 'D'
                return jjMoveStringLiteralDfa1_0(4611690450833637376L, 8L);

            case 69: // 'E'
                return jjMoveStringLiteralDfa1_0(8589934592L, 1024L);

            case 70: // 'F'
                return jjMoveStringLiteralDfa1_0(0L, 16L);

            case 71: // 'G'
                return jjMoveStringLiteralDfa1_0(2147876864L, 0L);

            case 73: // 'I'
                return jjMoveStringLiteralDfa1_0(27030394394214464L, 1L);

            case 76: // 'L'
                return jjMoveStringLiteralDfa1_0(281474976710656L, 0L);

            case 77: // 'M'
                return jjMoveStringLiteralDfa1_0(141287304986624L, 224L);

            case 78: // 'N'
                return jjMoveStringLiteralDfa1_0(481036337280L, 2097152L);

            case 79: // 'O'
                return jjMoveStringLiteralDfa1_0(4040362184448950272L, 0L);

            case 80: // 'P'
                return jjMoveStringLiteralDfa1_0(134217728L, 0L);

            case 82: // 'R'
                return jjMoveStringLiteralDfa1_0(2269391999729664L, 0L);

            case 83: // 'S'
                return jjMoveStringLiteralDfa1_0(36028797288448000L, 258L);

            case 84: // 'T'
                return jjMoveStringLiteralDfa1_0(35188667056384L, 0L);

            case 85: // 'U'
                return jjMoveStringLiteralDfa1_0(-9223372036854775296L, 5242880L);

            case 86: // 'V'
                return jjMoveStringLiteralDfa1_0(2216203124736L, 0L);

            case 87: // 'W'
                return jjMoveStringLiteralDfa1_0(1099511627776L, 0L);

            case 123: // '{'
                return jjStopAtPos(0, 93);

            case 124: // '|'
                return jjStopAtPos(0, 91);

            case 125: // '}'
                return jjStopAtPos(0, 94);

            default:
                // Any other first character starts the NFA directly from state 2 at offset 0.
                return jjMoveNfa_0(2, 0);
        }
    }

    /**
     * Reads the second character and keeps only the literals that continue with it, by passing a
     * per-character mask to the next step. If input ends here, jjStopStringLiteralDfa_0 may still
     * record kind 98 at offset 0, and the method returns 1, the number of characters consumed.
     */
    private static int jjMoveStringLiteralDfa1_0(long active0, long active1) {
        try
        {
            curChar = ASCII_UCodeESC_CharStream.readChar();
        }
        catch(IOException e)
        {
            jjStopStringLiteralDfa_0(0, active0, active1);
            return 1;
        }
        switch(curChar)
        {
            case 46: // '.'
                // Completes .. (active1 bit 32, kind 96) only if the first character was '.'. Any
                // other first character breaks out to the NFA.
                if((active1 & 0x100000000L) != 0L)
                    return jjStopAtPos(1, 96);
                break;

            case 58: // ':'
                // The second ':' of ::=. It is kept only if ':' opened the token, because
                // jjMoveStringLiteralDfa2_0 intersects this mask with the surviving set.
                return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 32768L);

            case 65: // 'A'
                return jjMoveStringLiteralDfa2_0(active0, 284240954523648L, active1, 32L);

            case 66: // 'B'
                return jjMoveStringLiteralDfa2_0(active0, 4039799234495512576L, active1, 0L);

            case 67: // 'C'
                return jjMoveStringLiteralDfa2_0(active0, 4194304L, active1, 0L);

            case 69: // 'E'
                return jjMoveStringLiteralDfa2_0(active0, 38337805797031936L, active1, 520L);

            case 71: // 'G'
                return jjMoveStringLiteralDfa2_0(active0, 67108864L, active1, 0L);

            case 72: // 'H'
                return jjMoveStringLiteralDfa2_0(active0, 144115188075855872L, active1, 0L);

            case 73: // 'I'
                return jjMoveStringLiteralDfa2_0(active0, 4611686018469335040L, active1, 4194306L);

            case 77: // 'M'
                return jjMoveStringLiteralDfa2_0(active0, 27030393857245184L, active1, 0L);

            case 78: // 'N'
                return jjMoveStringLiteralDfa2_0(active0, -9223372027727904768L, active1, 1049601L);

            case 79: // 'O'
                return jjMoveStringLiteralDfa2_0(active0, 1267118431535104L, active1, 192L);

            case 80: // 'P'
                return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 524288L);

            case 82: // 'R'
                return jjMoveStringLiteralDfa2_0(active0, 564057115459584L, active1, 16L);

            case 84: // 'T'
                return jjMoveStringLiteralDfa2_0(active0, 1048576L, active1, 0L);

            case 85: // 'U'
                return jjMoveStringLiteralDfa2_0(active0, 268435456L, active1, 4L);

            case 89: // 'Y'
                return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 256L);

            case 97: // 'a'
                return jjMoveStringLiteralDfa2_0(active0, 393216L, active1, 0L);

            case 101: // 'e'
                return jjMoveStringLiteralDfa2_0(active0, 128L, active1, 0L);

            case 105: // 'i'
                return jjMoveStringLiteralDfa2_0(active0, 256L, active1, 0L);

            case 110: // 'n'
                return jjMoveStringLiteralDfa2_0(active0, 33280L, active1, 0L);

            case 111: // 'o'
                return jjMoveStringLiteralDfa2_0(active0, 527360L, active1, 0L);

            case 112: // 'p'
                return jjMoveStringLiteralDfa2_0(active0, 16448L, active1, 0L);

            case 115: // 's'
                return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 2097152L);
        }
        // No literal continues with this character, so the NFA takes over from the state that
        // jjStopStringLiteralDfa_0 chooses for offset 0.
        return jjStartNfa_0(0, active0, active1);
    }

    /**
     * old0/old1 are the literals still possible after the previous character, and active0/active1
     * are those that allow this character. Their intersection is what survives. If it is empty,
     * the lexer falls back to the NFA using the old sets, which describe the text up to offset 0.
     * This same pattern repeats in every later step, one offset further on.
     */
    private static int jjMoveStringLiteralDfa2_0(long old0, long active0, long old1, long active1) {
        if(((active0 &= old0) | (active1 &= old1)) == 0L)
            return jjStartNfa_0(0, old0, old1);
        try
        {
            curChar = ASCII_UCodeESC_CharStream.readChar();
        }
        catch(IOException e)
        {
            jjStopStringLiteralDfa_0(1, active0, active1);
            return 2;
        }
        switch(curChar)
        {
            case 61: // '='
                // The third character of ::= records kind 79 and ends the token without reading
                // further.
                if((active1 & 0x8000L) != 0L)
                    return jjStopAtPos(2, 79);
                break;

            case 65: // 'A'
                return jjMoveStringLiteralDfa3_0(active0, 4296015936L, active1, 0L);

            case 67: // 'C'
                return jjMoveStringLiteralDfa3_0(active0, 541065216L, active1, 32L);

            case 68: // 'D'
                // END is complete. Its kind (74) is recorded at offset 2, and the NFA continues
                // from 51, so ENDX, for example, becomes the longer kind 98.
                if((active1 & 0x400L) != 0L)
                    return jjStartNfaWithStates_0(2, 74, 51);
                return jjMoveStringLiteralDfa3_0(active0, 140737488355328L, active1, 193L);

            case 69: // 'E'
                return jjMoveStringLiteralDfa3_0(active0, 1140850688L, active1, 0L);

            case 70: // 'F'
                return jjMoveStringLiteralDfa3_0(active0, 22024592293888L, active1, 0L);

            case 71: // 'G'
                return jjMoveStringLiteralDfa3_0(active0, 562949953421312L, active1, 516L);

            case 73: // 'I'
                return jjMoveStringLiteralDfa3_0(active0, -9223370937343148032L, active1, 1048576L);

            case 74: // 'J'
                return jjMoveStringLiteralDfa3_0(active0, 4039799234495512576L, active1, 0L);

            case 78: // 'N'
                // MIN (kind 25) is recorded at offset 2 but not returned yet, because MIN-ACCESS
                // may follow. If the next character breaks that path, the jjmatchedPos guard in
                // jjStopStringLiteralDfa_0 keeps kind 25 instead of overwriting it with 98.
                if((active0 & 0x2000000L) != 0L)
                {
                    jjmatchedKind = 25;
                    jjmatchedPos = 2;
                }
                return jjMoveStringLiteralDfa3_0(active0, 1126449671045120L, active1, 256L);

            case 79: // 'O'
                return jjMoveStringLiteralDfa3_0(active0, 144115190357557248L, active1, 16L);

            case 80: // 'P'
                return jjMoveStringLiteralDfa3_0(active0, 27030394125680640L, active1, 524288L);

            case 81: // 'Q'
                return jjMoveStringLiteralDfa3_0(active0, 36028797018963968L, active1, 0L);

            case 82: // 'R'
                return jjMoveStringLiteralDfa3_0(active0, 2216203124736L, active1, 0L);

            case 83: // 'S'
                return jjMoveStringLiteralDfa3_0(active0, 4611967493404098560L, active1, 8L);

            case 84: // 'T'
                return jjMoveStringLiteralDfa3_0(active0, 489626341376L, active1, 0L);

            case 86: // 'V'
                return jjMoveStringLiteralDfa3_0(active0, 2251799813685248L, active1, 0L);

            case 88: // 'X'
                // MAX is recorded the same way. For example, MAX, gives kind 24 at offset 2. If
                // the NFA adds nothing, curPos comes back as 4 and getNextToken pushes back one
                // character.
                if((active0 & 0x1000000L) != 0L)
                {
                    jjmatchedKind = 24;
                    jjmatchedPos = 2;
                }
                return jjMoveStringLiteralDfa3_0(active0, 35184374185984L, active1, 0L);

            case 90: // 'Z'
                return jjMoveStringLiteralDfa3_0(active0, 0L, active1, 2L);

            case 97: // 'a'
                return jjMoveStringLiteralDfa3_0(active0, 16384L, active1, 2097152L);

            case 109: // 'm'
                return jjMoveStringLiteralDfa3_0(active0, 256L, active1, 0L);

            case 110: // 'n'
                return jjMoveStringLiteralDfa3_0(active0, 0L, active1, 4194304L);

            case 115: // 's'
                return jjMoveStringLiteralDfa3_0(active0, 512L, active1, 0L);

            case 116: // 't'
                return jjMoveStringLiteralDfa3_0(active0, 32896L, active1, 0L);

            case 117: // 'u'
                return jjMoveStringLiteralDfa3_0(active0, 920576L, active1, 0L);
        }
        // Falls back to the NFA with the literals that survived the second character, at offset 1.
        return jjStartNfa_0(1, active0, active1);
    }

    /**
     * The step for the fourth character, offset 3. Several literals end here, such as SIZE, FROM
     * and BITS.
     */
    private static int jjMoveStringLiteralDfa3_0(long old0, long active0, long old1, long active1) {
        if(((active0 &= old0) | (active1 &= old1)) == 0L)
            return jjStartNfa_0(1, old0, old1);
        try
        {
            curChar = ASCII_UCodeESC_CharStream.readChar();
        }
        catch(IOException e)
        {
            jjStopStringLiteralDfa_0(2, active0, active1);
            return 3;
        }
        switch(curChar)
        {
            case 45: // '-'
                // '-' is the fourth character of MAX-ACCESS and MIN-ACCESS (active0 bits 21 and
                // 23).
                return jjMoveStringLiteralDfa4_0(active0, 10485760L, active1, 0L);

            case 65: // 'A'
                return jjMoveStringLiteralDfa4_0(active0, 562951027163136L, active1, 0L);

            case 67: // 'C'
                return jjMoveStringLiteralDfa4_0(active0, 0L, active1, 8L);

            case 68: // 'D'
                return jjMoveStringLiteralDfa4_0(active0, 549890031616L, active1, 0L);

            case 69: // 'E'
                // SIZE (active1 bit 1, kind 65) is complete. The NFA then continues from 51, so a
                // longer kind 98 can replace it.
                if((active1 & 2L) != 0L)
                    return jjStartNfaWithStates_0(3, 65, 51);
                return jjMoveStringLiteralDfa4_0(active0, 4039816835275751424L, active1, 1L);

            case 73: // 'I'
                return jjMoveStringLiteralDfa4_0(active0, 146369719488741376L, active1, 512L);

            case 76: // 'L'
                return jjMoveStringLiteralDfa4_0(active0, 9015995884634112L, active1, 524288L);

            case 77: // 'M'
                // FROM (active1 bit 4, kind 68) is complete, and the NFA continues from 51.
                if((active1 & 0x10L) != 0L)
                    return jjStartNfaWithStates_0(3, 68, 51);
                return jjMoveStringLiteralDfa4_0(active0, 0L, active1, 4L);

            case 78: // 'N'
                return jjMoveStringLiteralDfa4_0(active0, 67108864L, active1, 0L);

            case 79: // 'O'
                return jjMoveStringLiteralDfa4_0(active0, 18014398509481984L, active1, 0L);

            case 80: // 'P'
                return jjMoveStringLiteralDfa4_0(active0, 4611686022990790656L, active1, 0L);

            case 82: // 'R'
                return jjMoveStringLiteralDfa4_0(active0, 0L, active1, 32L);

            case 83: // 'S'
                // BITS (kind 12) is complete. A fourth character of S is reached only on this
                // path; any other literal that needs S here does not exist.
                if((active0 & 0x1000L) != 0L)
                    return jjStartNfaWithStates_0(3, 12, 51);
                break;

            case 84: // 'T'
                return jjMoveStringLiteralDfa4_0(active0, -9221928378086457344L, active1, 256L);

            case 85: // 'U'
                return jjMoveStringLiteralDfa4_0(active0, 36169536654802944L, active1, 192L);

            case 86: // 'V'
                return jjMoveStringLiteralDfa4_0(active0, 4398046511104L, active1, 1048576L);

            case 100: // 'd'
                return jjMoveStringLiteralDfa4_0(active0, 64L, active1, 0L);

            case 101: // 'e'
                return jjMoveStringLiteralDfa4_0(active0, 33024L, active1, 0L);

            case 103: // 'g'
                return jjMoveStringLiteralDfa4_0(active0, 393216L, active1, 0L);

            case 105: // 'i'
                return jjMoveStringLiteralDfa4_0(active0, 512L, active1, 0L);

            case 110: // 'n'
                return jjMoveStringLiteralDfa4_0(active0, 527360L, active1, 0L);

            case 112: // 'p'
                return jjMoveStringLiteralDfa4_0(active0, 0L, active1, 2097152L);

            case 113: // 'q'
                return jjMoveStringLiteralDfa4_0(active0, 16384L, active1, 0L);

            case 116: // 't'
                return jjMoveStringLiteralDfa4_0(active0, 0L, active1, 4194304L);

            case 119: // 'w'
                return jjMoveStringLiteralDfa4_0(active0, 128L, active1, 0L);
        }
        // No literal accepts this fourth character, so the NFA resumes from the state chosen for
        // offset 2.
        return jjStartNfa_0(2, active0, active1);
    }

    /**
     * The step for the fifth character, offset 4. BEGIN, MACRO, GROUP, UNITS and INDEX end here.
     */
    private static int jjMoveStringLiteralDfa4_0(long old0, long active0, long old1, long active1) {
        if(((active0 &= old0) | (active1 &= old1)) == 0L)
            return jjStartNfa_0(2, old0, old1);
        try
        {
            curChar = ASCII_UCodeESC_CharStream.readChar();
        }
        catch(IOException e)
        {
            jjStopStringLiteralDfa_0(3, active0, active1);
            return 4;
        }
        switch(curChar)
        {
            case 45: // '-'
                return jjMoveStringLiteralDfa5_0(active0, 281479271677952L, active1, 0L);

            case 65: // 'A'
                return jjMoveStringLiteralDfa5_0(active0, 1133063922778112L, active1, 2097408L);

            case 67: // 'C'
                return jjMoveStringLiteralDfa5_0(active0, 4183914422571368448L, active1, 0L);

            case 69: // 'E'
                return jjMoveStringLiteralDfa5_0(active0, 36029896530591744L, active1, 1048580L);

            case 70: // 'F'
                return jjMoveStringLiteralDfa5_0(active0, 481036337152L, active1, 0L);

            case 71: // 'G'
                return jjMoveStringLiteralDfa5_0(active0, 65536L, active1, 0L);

            case 73: // 'I'
                return jjMoveStringLiteralDfa5_0(active0, 9015995347763200L, active1, 524288L);

            case 76: // 'L'
                return jjMoveStringLiteralDfa5_0(active0, 4611826755915743232L, active1, 192L);

            case 78: // 'N'
                // BEGIN (active1 bit 9, kind 73) is complete, and the NFA continues from 51.
                if((active1 & 0x200L) != 0L)
                    return jjStartNfaWithStates_0(4, 73, 51);
                return jjMoveStringLiteralDfa5_0(active0, 562984313159680L, active1, 0L);

            case 79: // 'O'
                if((active1 & 0x20L) != 0L)
                    return jjStartNfaWithStates_0(4, 69, 51);
                return jjMoveStringLiteralDfa5_0(active0, 268435456L, active1, 0L);

            case 80: // 'P'
                // GROUP (kind 31) ends on P. No other surviving literal continues with P at this
                // point, so P leaves the switch otherwise.
                if((active0 & 0x80000000L) != 0L)
                    return jjStartNfaWithStates_0(4, 31, 51);
                break;

            case 82: // 'R'
                return jjMoveStringLiteralDfa5_0(active0, 18031999285460992L, active1, 8L);

            case 83: // 'S'
                // UNITS is kind 63, the top bit of active0.
                if((active0 & 0x8000000000000000L) != 0L)
                    return jjStartNfaWithStates_0(4, 63, 51);
                return jjMoveStringLiteralDfa5_0(active0, 2251799817879552L, active1, 0L);

            case 84: // 'T'
                return jjMoveStringLiteralDfa5_0(active0, 1140850944L, active1, 0L);

            case 85: // 'U'
                return jjMoveStringLiteralDfa5_0(active0, 35185044226048L, active1, 0L);

            case 88: // 'X'
                if((active1 & 1L) != 0L)
                    return jjStartNfaWithStates_0(4, 64, 51);
                break;

            case 100: // 'd'
                return jjMoveStringLiteralDfa5_0(active0, 64L, active1, 0L);

            case 101: // 'e'
                // Gauge (kind 18) is recorded at offset 4 but the path continues, because Gauge32
                // (bit 17) may follow. If it does not, the recorded match stands.
                if((active0 & 0x40000L) != 0L)
                {
                    jjmatchedKind = 18;
                    jjmatchedPos = 4;
                }
                return jjMoveStringLiteralDfa5_0(active0, 131072L, active1, 4194304L);

            case 103: // 'g'
                return jjMoveStringLiteralDfa5_0(active0, 33280L, active1, 0L);

            case 111: // 'o'
                return jjMoveStringLiteralDfa5_0(active0, 128L, active1, 0L);

            case 116: // 't'
                return jjMoveStringLiteralDfa5_0(active0, 527360L, active1, 0L);

            case 117: // 'u'
                return jjMoveStringLiteralDfa5_0(active0, 16384L, active1, 0L);
        }
        // No literal takes this fifth character, so the NFA resumes from the state chosen for
        // offset 3.
        return jjStartNfa_0(3, active0, active1);
    }

    /**
     * The step for the sixth character, offset 5. CHOICE, DEFVAL, STATUS, ACCESS, SYNTAX and
     * Opaque end here, and MODULE and OBJECT are recorded as prefixes of longer literals.
     */
    private static int jjMoveStringLiteralDfa5_0(long old0, long active0, long old1, long active1) {
        if(((active0 &= old0) | (active1 &= old1)) == 0L)
            return jjStartNfa_0(3, old0, old1);
        try
        {
            curChar = ASCII_UCodeESC_CharStream.readChar();
        }
        catch(IOException e)
        {
            jjStopStringLiteralDfa_0(4, active0, active1);
            return 5;
        }
        switch(curChar)
        {
            case 45: // '-'
                return jjMoveStringLiteralDfa6_0(active0, 1099578736640L, active1, 0L);

            case 51: // '3'
                return jjMoveStringLiteralDfa6_0(active0, 131072L, active1, 0L);

            case 65: // 'A'
                return jjMoveStringLiteralDfa6_0(active0, 4611721202799476736L, active1, 0L);

            case 66: // 'B'
                return jjMoveStringLiteralDfa6_0(active0, 17179869184L, active1, 0L);

            case 67: // 'C'
                return jjMoveStringLiteralDfa6_0(active0, 10133099306287104L, active1, 524288L);

            case 68: // 'D'
                return jjMoveStringLiteralDfa6_0(active0, 536870912L, active1, 0L);

            case 69: // 'E'
                // CHOICE (bit 57) is complete and handed to the NFA. Otherwise, if MODULE (active1
                // bit 7, kind 71) is still possible, it is recorded at offset 5 while
                // MODULE-COMPLIANCE and MODULE-IDENTITY stay open.
                if((active0 & 0x200000000000000L) != 0L)
                    return jjStartNfaWithStates_0(5, 57, 51);
                if((active1 & 0x80L) != 0L)
                {
                    jjmatchedKind = 71;
                    jjmatchedPos = 5;
                }
                return jjMoveStringLiteralDfa6_0(active0, 167125767487488L, active1, 64L);

            case 73: // 'I'
                return jjMoveStringLiteralDfa6_0(active0, 2815266236923904L, active1, 8L);

            case 76: // 'L'
                if((active0 & 0x40000000000L) != 0L)
                    return jjStartNfaWithStates_0(5, 42, 51);
                break;

            case 78: // 'N'
                return jjMoveStringLiteralDfa6_0(active0, 36028797018963968L, active1, 4L);

            case 80: // 'P'
                return jjMoveStringLiteralDfa6_0(active0, 8589934592L, active1, 0L);

            case 82: // 'R'
                return jjMoveStringLiteralDfa6_0(active0, 268435456L, active1, 1048576L);

            case 83: // 'S'
                // STATUS (kind 20) and ACCESS (kind 22) both end on S at this offset. The bits
                // tell which first letters led here.
                if((active0 & 0x100000L) != 0L)
                    return jjStartNfaWithStates_0(5, 20, 51);
                if((active0 & 0x400000L) != 0L)
                    return jjStartNfaWithStates_0(5, 22, 51);
                break;

            case 84: // 'T'
                // OBJECT (kind 61) is recorded at offset 5 and the path goes on toward OBJECTS,
                // OBJECT-GROUP, OBJECT-TYPE and OBJECT-IDENTITY. If those fail, the stop routine
                // sends the NFA to 107 without overwriting kind 61.
                if((active0 & 0x2000000000000000L) != 0L)
                {
                    jjmatchedKind = 61;
                    jjmatchedPos = 5;
                }
                return jjMoveStringLiteralDfa6_0(active0, 1751973376865337344L, active1, 0L);

            case 85: // 'U'
                return jjMoveStringLiteralDfa6_0(active0, 281474976710656L, active1, 0L);

            case 88: // 'X'
                if((active1 & 0x100L) != 0L)
                    return jjStartNfaWithStates_0(5, 72, 51);
                break;

            case 100: // 'd'
                return jjMoveStringLiteralDfa6_0(active0, 0L, active1, 2097152L);

            case 101: // 'e'
                if((active0 & 0x4000L) != 0L)
                    return jjStartNfaWithStates_0(5, 14, 51);
                return jjMoveStringLiteralDfa6_0(active0, 560128L, active1, 0L);

            case 103: // 'g'
                return jjMoveStringLiteralDfa6_0(active0, 0L, active1, 4194304L);

            case 105: // 'i'
                return jjMoveStringLiteralDfa6_0(active0, 256L, active1, 0L);

            case 110: // 'n'
                return jjMoveStringLiteralDfa6_0(active0, 512L, active1, 0L);

            case 114: // 'r'
                return jjMoveStringLiteralDfa6_0(active0, 192L, active1, 0L);
        }
        // No literal takes this sixth character, so the NFA resumes from the state chosen for
        // offset 4.
        return jjStartNfa_0(4, active0, active1);
    }

    /**
     * The step for the seventh character, offset 6. Gauge32, IMPLIED, INTEGER, IMPORTS and OBJECTS
     * end here, and Counter is recorded as a prefix.
     */
    private static int jjMoveStringLiteralDfa6_0(long old0, long active0, long old1, long active1) {
        if(((active0 &= old0) | (active1 &= old1)) == 0L)
            return jjStartNfa_0(4, old0, old1);
        try
        {
            curChar = ASCII_UCodeESC_CharStream.readChar();
        }
        catch(IOException e)
        {
            jjStopStringLiteralDfa_0(5, active0, active1);
            return 6;
        }
        switch(curChar)
        {
            case 45: // '-'
                return jjMoveStringLiteralDfa7_0(active0, 581175458163326976L, active1, 64L);

            case 50: // '2'
                // Gauge32 (kind 17) ends on 2. The Gauge match recorded at offset 4 is replaced by
                // this longer one.
                if((active0 & 0x20000L) != 0L)
                    return jjStartNfaWithStates_0(6, 17, 51);
                break;

            case 65: // 'A'
                return jjMoveStringLiteralDfa7_0(active0, 0L, active1, 524288L);

            case 67: // 'C'
                return jjMoveStringLiteralDfa7_0(active0, 36029278132895744L, active1, 0L);

            case 68: // 'D'
                if((active0 & 0x80000000000L) != 0L)
                    return jjStartNfaWithStates_0(6, 43, 51);
                break;

            case 69: // 'E'
                return jjMoveStringLiteralDfa7_0(active0, 536870912L, active1, 0L);

            case 73: // 'I'
                return jjMoveStringLiteralDfa7_0(active0, 9009398277996544L, active1, 0L);

            case 76: // 'L'
                return jjMoveStringLiteralDfa7_0(active0, 35201551958016L, active1, 0L);

            case 78: // 'N'
                return jjMoveStringLiteralDfa7_0(active0, 17592186044416L, active1, 0L);

            case 79: // 'O'
                return jjMoveStringLiteralDfa7_0(active0, 2252350643240960L, active1, 0L);

            case 80: // 'P'
                return jjMoveStringLiteralDfa7_0(active0, 281474976710656L, active1, 8L);

            case 82: // 'R'
                if((active0 & 0x10000L) != 0L)
                    return jjStartNfaWithStates_0(6, 16, 51);
                return jjMoveStringLiteralDfa7_0(active0, 8589934592L, active1, 0L);

            case 83: // 'S'
                // IMPORTS (bit 54) and OBJECTS (bit 60) both end on S here. If neither is active,
                // SUPPORTS, INCLUDES, VARIABLES and NOTIFICATIONS stay open.
                if((active0 & 0x40000000000000L) != 0L)
                    return jjStartNfaWithStates_0(6, 54, 51);
                if((active0 & 0x1000000000000000L) != 0L)
                    return jjStartNfaWithStates_0(6, 60, 51);
                return jjMoveStringLiteralDfa7_0(active0, 1099511627776L, active1, 1048576L);

            case 84: // 'T'
                return jjMoveStringLiteralDfa7_0(active0, 1125934669234176L, active1, 4L);

            case 89: // 'Y'
                return jjMoveStringLiteralDfa7_0(active0, 4611686022722355200L, active1, 0L);

            case 90: // 'Z'
                return jjMoveStringLiteralDfa7_0(active0, 562949953421312L, active1, 0L);

            case 99: // 'c'
                return jjMoveStringLiteralDfa7_0(active0, 256L, active1, 0L);

            case 100: // 'd'
                return jjMoveStringLiteralDfa7_0(active0, 0L, active1, 2097152L);

            case 101: // 'e'
                return jjMoveStringLiteralDfa7_0(active0, 576L, active1, 4194304L);

            case 107: // 'k'
                return jjMoveStringLiteralDfa7_0(active0, 128L, active1, 0L);

            case 114: // 'r'
                // Counter (kind 19) is recorded at offset 6 while Counter32 and Counter64 stay
                // open.
                if((active0 & 0x80000L) != 0L)
                {
                    jjmatchedKind = 19;
                    jjmatchedPos = 6;
                }
                return jjMoveStringLiteralDfa7_0(active0, 35840L, active1, 0L);
        }
        // No literal takes this seventh character, so the NFA resumes from the state chosen for
        // offset 5.
        return jjStartNfa_0(5, active0, active1);
    }

    /**
     * The step for the eighth character, offset 7.
     */
    private static int jjMoveStringLiteralDfa7_0(long old0, long active0, long old1, long active1) {
        if(((active0 &= old0) | (active1 &= old1)) == 0L)
            return jjStartNfa_0(5, old0, old1);
        try
        {
            curChar = ASCII_UCodeESC_CharStream.readChar();
        }
        catch(IOException e)
        {
            jjStopStringLiteralDfa_0(6, active0, active1);
            return 7;
        }
        switch(curChar)
        {
            case 45: // '-'
                return jjMoveStringLiteralDfa8_0(active0, 4612847102840537088L, active1, 0L);

            case 51: // '3'
                return jjMoveStringLiteralDfa8_0(active0, 33792L, active1, 0L);

            case 54: // '6'
                return jjMoveStringLiteralDfa8_0(active0, 2048L, active1, 0L);

            case 65: // 'A'
                return jjMoveStringLiteralDfa8_0(active0, 563431056867456L, active1, 1048576L);

            case 67: // 'C'
                return jjMoveStringLiteralDfa8_0(active0, 17592186044416L, active1, 64L);

            case 68: // 'D'
                return jjMoveStringLiteralDfa8_0(active0, 281474976710656L, active1, 0L);

            case 69: // 'E'
                // SEQUENCE (kind 55) is complete. The NFA starts at 108 rather than 51, so that
                // SEQUENCE, separator characters and OF can become kind 56.
                if((active0 & 0x80000000000000L) != 0L)
                    return jjStartNfaWithStates_0(7, 55, 108);
                return jjMoveStringLiteralDfa8_0(active0, 17190354944L, active1, 0L);

            case 71: // 'G'
                return jjMoveStringLiteralDfa8_0(active0, 576460752303423488L, active1, 0L);

            case 73: // 'I'
                return jjMoveStringLiteralDfa8_0(active0, 211149182205952L, active1, 0L);

            case 78: // 'N'
                if((active0 & 0x8000000000000L) != 0L)
                    return jjStartNfaWithStates_0(7, 51, 51);
                return jjMoveStringLiteralDfa8_0(active0, 1073741824L, active1, 0L);

            case 79: // 'O'
                return jjMoveStringLiteralDfa8_0(active0, 2199023255552L, active1, 0L);

            case 80: // 'P'
                return jjMoveStringLiteralDfa8_0(active0, 4294967296L, active1, 0L);

            case 82: // 'R'
                return jjMoveStringLiteralDfa8_0(active0, 549755813888L, active1, 0L);

            case 83: // 'S'
                // SUPPORTS, INCLUDES and AUGMENTS all end on S at this offset. The checks run in
                // kind order, but only one of them can be active for a given prefix.
                if((active0 & 0x10000000L) != 0L)
                    return jjStartNfaWithStates_0(7, 28, 51);
                if((active0 & 0x20000000L) != 0L)
                    return jjStartNfaWithStates_0(7, 29, 51);
                if((active1 & 4L) != 0L)
                    return jjStartNfaWithStates_0(7, 66, 51);
                break;

            case 84: // 'T'
                if((active0 & 0x20000000000000L) != 0L)
                    return jjStartNfaWithStates_0(7, 53, 51);
                return jjMoveStringLiteralDfa8_0(active0, 4503599627370496L, active1, 524296L);

            case 89: // 'Y'
                return jjMoveStringLiteralDfa8_0(active0, 1099511627776L, active1, 0L);

            case 100: // 'd'
                return jjMoveStringLiteralDfa8_0(active0, 512L, active1, 0L);

            case 107: // 'k'
                return jjMoveStringLiteralDfa8_0(active0, 256L, active1, 0L);

            case 114: // 'r'
                return jjMoveStringLiteralDfa8_0(active0, 0L, active1, 6291456L);

            case 115: // 's'
                return jjMoveStringLiteralDfa8_0(active0, 64L, active1, 0L);
        }
        // No literal takes this eighth character, so the NFA resumes from the state chosen for
        // offset 6.
        return jjStartNfa_0(6, active0, active1);
    }

    /**
     * The step for the ninth character, offset 8.
     */
    private static int jjMoveStringLiteralDfa8_0(long old0, long active0, long old1, long active1) {
        if(((active0 &= old0) | (active1 &= old1)) == 0L)
            return jjStartNfa_0(6, old0, old1);
        try
        {
            curChar = ASCII_UCodeESC_CharStream.readChar();
        }
        catch(IOException e)
        {
            jjStopStringLiteralDfa_0(7, active0, active1);
            return 8;
        }
        switch(curChar)
        {
            case 45: // '-'
                return jjMoveStringLiteralDfa9_0(active0, 1073741824L, active1, 0L);

            case 50: // '2'
                // Counter32 (kind 10) and Integer32 (kind 15) end on 2. Counter32 replaces the
                // Counter match recorded at offset 6.
                if((active0 & 0x400L) != 0L)
                    return jjStartNfaWithStates_0(8, 10, 51);
                if((active0 & 0x8000L) != 0L)
                    return jjStartNfaWithStates_0(8, 15, 51);
                break;

            case 51: // '3'
                return jjMoveStringLiteralDfa9_0(active0, 512L, active1, 4194304L);

            case 52: // '4'
                if((active0 & 0x800L) != 0L)
                    return jjStartNfaWithStates_0(8, 11, 51);
                break;

            case 65: // 'A'
                return jjMoveStringLiteralDfa9_0(active0, 281474976710656L, active1, 0L);

            case 67: // 'C'
                return jjMoveStringLiteralDfa9_0(active0, 35184372088832L, active1, 0L);

            case 68: // 'D'
                return jjMoveStringLiteralDfa9_0(active0, 211106232532992L, active1, 0L);

            case 69: // 'E'
                if((active0 & 0x100000000L) != 0L)
                    return jjStartNfaWithStates_0(8, 32, 51);
                if((active0 & 0x100000000000L) != 0L)
                    return jjStartNfaWithStates_0(8, 44, 51);
                break;

            case 72: // 'H'
                return jjMoveStringLiteralDfa9_0(active0, 4611686018427387904L, active1, 0L);

            case 73: // 'I'
                return jjMoveStringLiteralDfa9_0(active0, 1125899906842624L, active1, 524296L);

            case 76: // 'L'
                if((active1 & 0x100000L) != 0L)
                    return jjStartNfaWithStates_0(8, 84, 51);
                break;

            case 78: // 'N'
                if((active0 & 0x20000000000L) != 0L)
                    return jjStartNfaWithStates_0(8, 41, 51);
                return jjMoveStringLiteralDfa9_0(active0, 1099511627776L, active1, 0L);

            case 79: // 'O'
                return jjMoveStringLiteralDfa9_0(active0, 34359738368L, active1, 64L);

            case 80: // 'P'
                return jjMoveStringLiteralDfa9_0(active0, 67108864L, active1, 0L);

            case 82: // 'R'
                return jjMoveStringLiteralDfa9_0(active0, 576460752437641216L, active1, 0L);

            case 83: // 'S'
                if((active0 & 0x400000000L) != 0L)
                    return jjStartNfaWithStates_0(8, 34, 51);
                return jjMoveStringLiteralDfa9_0(active0, 8600420352L, active1, 0L);

            case 84: // 'T'
                return jjMoveStringLiteralDfa9_0(active0, 563430989758464L, active1, 0L);

            case 89: // 'Y'
                return jjMoveStringLiteralDfa9_0(active0, 4504149383184384L, active1, 0L);

            case 100: // 'd'
                return jjMoveStringLiteralDfa9_0(active0, 128L, active1, 0L);

            case 101: // 'e'
                return jjMoveStringLiteralDfa9_0(active0, 0L, active1, 2097152L);

            case 115: // 's'
                // IpAddress (kind 6) and TimeTicks (kind 8) end on s, and the NFA continues from
                // 51 in case the text runs on.
                if((active0 & 0x40L) != 0L)
                    return jjStartNfaWithStates_0(8, 6, 51);
                if((active0 & 0x100L) != 0L)
                    return jjStartNfaWithStates_0(8, 8, 51);
                break;
        }
        // No literal takes this ninth character, so the NFA resumes from the state chosen for
        // offset 7.
        return jjStartNfa_0(7, active0, active1);
    }

    /**
     * The step for the tenth character, offset 9.
     */
    private static int jjMoveStringLiteralDfa9_0(long old0, long active0, long old1, long active1) {
        if(((active0 &= old0) | (active1 &= old1)) == 0L)
            return jjStartNfa_0(7, old0, old1);
        try
        {
            curChar = ASCII_UCodeESC_CharStream.readChar();
        }
        catch(IOException e)
        {
            jjStopStringLiteralDfa_0(8, active0, active1);
            return 9;
        }
        switch(curChar)
        {
            case 45: // '-'
                return jjMoveStringLiteralDfa10_0(active0, 549755813888L, active1, 0L);

            case 50: // '2'
                // Unsigned32 (kind 9) and UInteger32 (active1 bit 22, kind 86) both end on 2 at
                // this offset.
                if((active0 & 0x200L) != 0L)
                    return jjStartNfaWithStates_0(9, 9, 51);
                if((active1 & 0x400000L) != 0L)
                    return jjStartNfaWithStates_0(9, 86, 51);
                break;

            case 65: // 'A'
                return jjMoveStringLiteralDfa10_0(active0, 67108864L, active1, 0L);

            case 69: // 'E'
                if((active0 & 0x200000000L) != 0L)
                    return jjStartNfaWithStates_0(9, 33, 51);
                return jjMoveStringLiteralDfa10_0(active0, 211106366750720L, active1, 0L);

            case 73: // 'I'
                return jjMoveStringLiteralDfa10_0(active0, 4612249449417146368L, active1, 0L);

            case 77: // 'M'
                return jjMoveStringLiteralDfa10_0(active0, 0L, active1, 64L);

            case 78: // 'N'
                return jjMoveStringLiteralDfa10_0(active0, 1125934266580992L, active1, 0L);

            case 79: // 'O'
                return jjMoveStringLiteralDfa10_0(active0, 576495936675512320L, active1, 524296L);

            case 80: // 'P'
                return jjMoveStringLiteralDfa10_0(active0, 4503599627370496L, active1, 0L);

            case 82: // 'R'
                return jjMoveStringLiteralDfa10_0(active0, 1073741824L, active1, 0L);

            case 83: // 'S'
                // MAX-ACCESS (kind 21) and MIN-ACCESS (kind 23) end here, replacing the MAX or MIN
                // match recorded at offset 2.
                if((active0 & 0x200000L) != 0L)
                    return jjStartNfaWithStates_0(9, 21, 51);
                if((active0 & 0x800000L) != 0L)
                    return jjStartNfaWithStates_0(9, 23, 51);
                break;

            case 84: // 'T'
                return jjMoveStringLiteralDfa10_0(active0, 282574488338432L, active1, 0L);

            case 100: // 'd'
                return jjMoveStringLiteralDfa10_0(active0, 128L, active1, 0L);

            case 115: // 's'
                if((active1 & 0x200000L) != 0L)
                    return jjStartNfaWithStates_0(9, 85, 51);
                break;
        }
        // No literal takes this tenth character, so the NFA resumes from the state chosen for
        // offset 8.
        return jjStartNfa_0(8, active0, active1);
    }

    /**
     * The step for the eleventh character, offset 10.
     */
    private static int jjMoveStringLiteralDfa10_0(long old0, long active0, long old1, long active1) {
        if(((active0 &= old0) | (active1 &= old1)) == 0L)
            return jjStartNfa_0(8, old0, old1);
        try
        {
            curChar = ASCII_UCodeESC_CharStream.readChar();
        }
        catch(IOException e)
        {
            jjStopStringLiteralDfa_0(9, active0, active1);
            return 10;
        }
        switch(curChar)
        {
            case 65: // 'A'
                return jjMoveStringLiteralDfa11_0(active0, 1099511627776L, active1, 0L);

            case 66: // 'B'
                return jjMoveStringLiteralDfa11_0(active0, 67108864L, active1, 0L);

            case 69: // 'E'
                if((active0 & 0x10000000000000L) != 0L)
                    return jjStartNfaWithStates_0(10, 52, 51);
                return jjMoveStringLiteralDfa11_0(active0, 281476050452480L, active1, 0L);

            case 70: // 'F'
                return jjMoveStringLiteralDfa11_0(active0, 1125899906842624L, active1, 0L);

            case 71: // 'G'
                return jjMoveStringLiteralDfa11_0(active0, 549755813888L, active1, 0L);

            case 76: // 'L'
                return jjMoveStringLiteralDfa11_0(active0, 134217728L, active1, 0L);

            case 78: // 'N'
                // DESCRIPTION (active1 bit 3, kind 67) and APPLICATION (active1 bit 19, kind 83)
                // both end on N. If neither is active, the remaining N literals continue.
                if((active1 & 8L) != 0L)
                    return jjStartNfaWithStates_0(10, 67, 51);
                if((active1 & 0x80000L) != 0L)
                    return jjStartNfaWithStates_0(10, 83, 51);
                return jjMoveStringLiteralDfa11_0(active0, 4611932309032009728L, active1, 0L);

            case 79: // 'O'
                return jjMoveStringLiteralDfa11_0(active0, 563430989758464L, active1, 0L);

            case 80: // 'P'
                return jjMoveStringLiteralDfa11_0(active0, 0L, active1, 64L);

            case 83: // 'S'
                if((active0 & 0x800000000L) != 0L)
                    return jjStartNfaWithStates_0(10, 35, 51);
                break;

            case 85: // 'U'
                return jjMoveStringLiteralDfa11_0(active0, 576460752303423488L, active1, 0L);

            case 114: // 'r'
                return jjMoveStringLiteralDfa11_0(active0, 128L, active1, 0L);
        }
        // No literal takes this eleventh character, so the NFA resumes from the state chosen for
        // offset 9.
        return jjStartNfa_0(9, active0, active1);
    }

    /**
     * The step for the twelfth character, offset 11. LAST-UPDATED, ORGANIZATION, CONTACT-INFO,
     * OBJECT-GROUP, DISPLAY-HINT and WRITE-SYNTAX end here.
     */
    private static int jjMoveStringLiteralDfa11_0(long old0, long active0, long old1, long active1) {
        if(((active0 &= old0) | (active1 &= old1)) == 0L)
            return jjStartNfa_0(9, old0, old1);
        try
        {
            curChar = ASCII_UCodeESC_CharStream.readChar();
        }
        catch(IOException e)
        {
            jjStopStringLiteralDfa_0(10, active0, active1);
            return 11;
        }
        switch(curChar)
        {
            case 68: // 'D'
                if((active0 & 0x1000000000000L) != 0L)
                    return jjStartNfaWithStates_0(11, 48, 51);
                break;

            case 69: // 'E'
                return jjMoveStringLiteralDfa12_0(active0, 134217728L, active1, 0L);

            case 73: // 'I'
                return jjMoveStringLiteralDfa12_0(active0, 67108864L, active1, 0L);

            case 76: // 'L'
                return jjMoveStringLiteralDfa12_0(active0, 0L, active1, 64L);

            case 78: // 'N'
                if((active0 & 0x2000000000000L) != 0L)
                    return jjStartNfaWithStates_0(11, 49, 51);
                return jjMoveStringLiteralDfa12_0(active0, 481036337152L, active1, 0L);

            case 79: // 'O'
                if((active0 & 0x4000000000000L) != 0L)
                    return jjStartNfaWithStates_0(11, 50, 51);
                break;

            case 80: // 'P'
                if((active0 & 0x800000000000000L) != 0L)
                    return jjStartNfaWithStates_0(11, 59, 51);
                break;

            case 81: // 'Q'
                return jjMoveStringLiteralDfa12_0(active0, 1073741824L, active1, 0L);

            case 82: // 'R'
                return jjMoveStringLiteralDfa12_0(active0, 549755813888L, active1, 0L);

            case 84: // 'T'
                if((active0 & 0x4000000000000000L) != 0L)
                    return jjStartNfaWithStates_0(11, 62, 51);
                return jjMoveStringLiteralDfa12_0(active0, 211106232532992L, active1, 0L);

            case 86: // 'V'
                return jjMoveStringLiteralDfa12_0(active0, 35184372088832L, active1, 0L);

            case 88: // 'X'
                if((active0 & 0x10000000000L) != 0L)
                    return jjStartNfaWithStates_0(11, 40, 51);
                break;

            case 101: // 'e'
                return jjMoveStringLiteralDfa12_0(active0, 128L, active1, 0L);
        }
        // No literal takes this twelfth character, so the NFA resumes from the state chosen for
        // offset 10.
        return jjStartNfa_0(10, active0, active1);
    }

    /**
     * The step for the thirteenth character, offset 12. NOTIFICATIONS ends here.
     */
    private static int jjMoveStringLiteralDfa12_0(long old0, long active0, long old1, long active1) {
        if(((active0 &= old0) | (active1 &= old1)) == 0L)
            return jjStartNfa_0(10, old0, old1);
        try
        {
            curChar = ASCII_UCodeESC_CharStream.readChar();
        }
        catch(IOException e)
        {
            jjStopStringLiteralDfa_0(11, active0, active1);
            return 12;
        }
        switch(curChar)
        {
            case 45: // '-'
                return jjMoveStringLiteralDfa13_0(active0, 206158430208L, active1, 0L);

            case 65: // 'A'
                return jjMoveStringLiteralDfa13_0(active0, 134217728L, active1, 0L);

            case 69: // 'E'
                return jjMoveStringLiteralDfa13_0(active0, 35184372088832L, active1, 0L);

            case 73: // 'I'
                return jjMoveStringLiteralDfa13_0(active0, 211106232532992L, active1, 64L);

            case 76: // 'L'
                return jjMoveStringLiteralDfa13_0(active0, 67108864L, active1, 0L);

            case 79: // 'O'
                return jjMoveStringLiteralDfa13_0(active0, 549755813888L, active1, 0L);

            case 83: // 'S'
                if((active0 & 0x4000000000L) != 0L)
                    return jjStartNfaWithStates_0(12, 38, 51);
                break;

            case 85: // 'U'
                return jjMoveStringLiteralDfa13_0(active0, 1073741824L, active1, 0L);

            case 115: // 's'
                return jjMoveStringLiteralDfa13_0(active0, 128L, active1, 0L);
        }
        // No literal takes this thirteenth character, so the NFA resumes from the state chosen for
        // offset 11.
        return jjStartNfa_0(11, active0, active1);
    }

    /**
     * The step for the fourteenth character, offset 13. NetworkAddress ends here.
     */
    private static int jjMoveStringLiteralDfa13_0(long old0, long active0, long old1, long active1) {
        if(((active0 &= old0) | (active1 &= old1)) == 0L)
            return jjStartNfa_0(11, old0, old1);
        try
        {
            curChar = ASCII_UCodeESC_CharStream.readChar();
        }
        catch(IOException e)
        {
            jjStopStringLiteralDfa_0(12, active0, active1);
            return 13;
        }
        switch(curChar)
        {
            case 65: // 'A'
                return jjMoveStringLiteralDfa14_0(active0, 0L, active1, 64L);

            case 71: // 'G'
                return jjMoveStringLiteralDfa14_0(active0, 137438953472L, active1, 0L);

            case 73: // 'I'
                return jjMoveStringLiteralDfa14_0(active0, 1140850688L, active1, 0L);

            case 78: // 'N'
                return jjMoveStringLiteralDfa14_0(active0, 35184372088832L, active1, 0L);

            case 83: // 'S'
                return jjMoveStringLiteralDfa14_0(active0, 134217728L, active1, 0L);

            case 84: // 'T'
                return jjMoveStringLiteralDfa14_0(active0, 211174952009728L, active1, 0L);

            case 85: // 'U'
                return jjMoveStringLiteralDfa14_0(active0, 549755813888L, active1, 0L);

            case 115: // 's'
                if((active0 & 0x80L) != 0L)
                    return jjStartNfaWithStates_0(13, 7, 51);
                break;
        }
        // No literal takes this fourteenth character, so the NFA resumes from the state chosen for
        // offset 12.
        return jjStartNfa_0(12, active0, active1);
    }

    /**
     * The step for the fifteenth character, offset 14. PRODUCT-RELEASE, OBJECT-IDENTITY and
     * MODULE-IDENTITY end here.
     */
    private static int jjMoveStringLiteralDfa14_0(long old0, long active0, long old1, long active1) {
        if(((active0 &= old0) | (active1 &= old1)) == 0L)
            return jjStartNfa_0(12, old0, old1);
        try
        {
            curChar = ASCII_UCodeESC_CharStream.readChar();
        }
        catch(IOException e)
        {
            jjStopStringLiteralDfa_0(13, active0, active1);
            return 14;
        }
        switch(curChar)
        {
            case 69: // 'E'
                if((active0 & 0x8000000L) != 0L)
                    return jjStartNfaWithStates_0(14, 27, 51);
                break;

            case 78: // 'N'
                return jjMoveStringLiteralDfa15_0(active0, 0L, active1, 64L);

            case 80: // 'P'
                return jjMoveStringLiteralDfa15_0(active0, 549755813888L, active1, 0L);

            case 82: // 'R'
                return jjMoveStringLiteralDfa15_0(active0, 138512695296L, active1, 0L);

            case 84: // 'T'
                return jjMoveStringLiteralDfa15_0(active0, 35184439197696L, active1, 0L);

            case 89: // 'Y'
                // OBJECT-IDENTITY (kind 46) and MODULE-IDENTITY (kind 47) share their last
                // letters. The bit that is still set tells which one was read.
                if((active0 & 0x400000000000L) != 0L)
                    return jjStartNfaWithStates_0(14, 46, 51);
                if((active0 & 0x800000000000L) != 0L)
                    return jjStartNfaWithStates_0(14, 47, 51);
                return jjMoveStringLiteralDfa15_0(active0, 68719476736L, active1, 0L);
        }
        // No literal takes this fifteenth character, so the NFA resumes from the state chosen for
        // offset 13.
        return jjStartNfa_0(13, active0, active1);
    }

    /**
     * The step for the sixteenth character, offset 15. MANDATORY-GROUPS ends here.
     */
    private static int jjMoveStringLiteralDfa15_0(long old0, long active0, long old1, long active1) {
        if(((active0 &= old0) | (active1 &= old1)) == 0L)
            return jjStartNfa_0(13, old0, old1);
        try
        {
            curChar = ASCII_UCodeESC_CharStream.readChar();
        }
        catch(IOException e)
        {
            jjStopStringLiteralDfa_0(14, active0, active1);
            return 15;
        }
        switch(curChar)
        {
            case 67: // 'C'
                return jjMoveStringLiteralDfa16_0(active0, 0L, active1, 64L);

            case 69: // 'E'
                return jjMoveStringLiteralDfa16_0(active0, 1073741824L, active1, 0L);

            case 73: // 'I'
                return jjMoveStringLiteralDfa16_0(active0, 35184439197696L, active1, 0L);

            case 79: // 'O'
                return jjMoveStringLiteralDfa16_0(active0, 137438953472L, active1, 0L);

            case 80: // 'P'
                return jjMoveStringLiteralDfa16_0(active0, 68719476736L, active1, 0L);

            case 83: // 'S'
                if((active0 & 0x8000000000L) != 0L)
                    return jjStartNfaWithStates_0(15, 39, 51);
                break;
        }
        // No literal takes this sixteenth character, so the NFA resumes from the state chosen for
        // offset 14.
        return jjStartNfa_0(14, active0, active1);
    }

    /**
     * The step for the seventeenth character, offset 16. NOTIFICATION-TYPE, MODULE-COMPLIANCE and
     * CREATION-REQUIRES end here.
     */
    private static int jjMoveStringLiteralDfa16_0(long old0, long active0, long old1, long active1) {
        if(((active0 &= old0) | (active1 &= old1)) == 0L)
            return jjStartNfa_0(14, old0, old1);
        try
        {
            curChar = ASCII_UCodeESC_CharStream.readChar();
        }
        catch(IOException e)
        {
            jjStopStringLiteralDfa_0(15, active0, active1);
            return 16;
        }
        switch(curChar)
        {
            case 69: // 'E'
                if((active0 & 0x1000000000L) != 0L)
                    return jjStartNfaWithStates_0(16, 36, 51);
                if((active1 & 0x40L) != 0L)
                    return jjStartNfaWithStates_0(16, 70, 51);
                return jjMoveStringLiteralDfa17_0(active0, 67108864L, active1, 0L);

            case 79: // 'O'
                return jjMoveStringLiteralDfa17_0(active0, 35184372088832L, active1, 0L);

            case 83: // 'S'
                if((active0 & 0x40000000L) != 0L)
                    return jjStartNfaWithStates_0(16, 30, 51);
                break;

            case 85: // 'U'
                return jjMoveStringLiteralDfa17_0(active0, 137438953472L, active1, 0L);
        }
        // No literal takes this seventeenth character, so the NFA resumes from the state chosen
        // for offset 15.
        return jjStartNfa_0(15, active0, active1);
    }

    /**
     * The last literal step, for offset 17. The longest entry, AGENT-CAPABILITIES, has 18
     * characters. No kind of 64 or above is this long, so active1 is passed as 0 from here on.
     */
    private static int jjMoveStringLiteralDfa17_0(long old0, long active0, long old1, long active1) {
        if(((active0 &= old0) | (active1 &= old1)) == 0L)
            return jjStartNfa_0(15, old0, old1);
        try
        {
            curChar = ASCII_UCodeESC_CharStream.readChar();
        }
        catch(IOException e)
        {
            jjStopStringLiteralDfa_0(16, active0, 0L);
            return 17;
        }
        switch(curChar)
        {
            case 78: // 'N'
                // TEXTUAL-CONVENTION (kind 45), NOTIFICATION-GROUP (kind 37) and
                // AGENT-CAPABILITIES (kind 26) each end on a different letter at this offset.
                if((active0 & 0x200000000000L) != 0L)
                    return jjStartNfaWithStates_0(17, 45, 51);
                break;

            case 80: // 'P'
                if((active0 & 0x2000000000L) != 0L)
                    return jjStartNfaWithStates_0(17, 37, 51);
                break;

            case 83: // 'S'
                if((active0 & 0x4000000L) != 0L)
                    return jjStartNfaWithStates_0(17, 26, 51);
                break;
        }
        // No literal continues past the eighteenth character, so the NFA resumes from the state
        // chosen for offset 16.
        return jjStartNfa_0(16, active0, 0L);
    }

    /**
     * Records a complete literal at offset pos and then reads one more character. Running the NFA
     * from state on that character lets a longer pattern match replace the literal. At end of
     * input it returns pos + 1, and the literal stays as the match.
     */
    private static int jjStartNfaWithStates_0(int pos, int kind, int state) {
        jjmatchedKind = kind;
        jjmatchedPos = pos;
        try
        {
            curChar = ASCII_UCodeESC_CharStream.readChar();
        }
        catch(IOException e)
        {
            return pos + 1;
        }
        return jjMoveNfa_0(state, pos + 1);
    }

    private static int jjStartNfa_0(int pos, long active0, long active1) {
        // Asks jjStopStringLiteralDfa_0 for the NFA state that fits the text matched up to pos. It
        // then runs the NFA on curChar, the character that ended the literal path, at offset pos +
        // 1. A result of -1 queues no states, so only matches already recorded remain.
        return jjMoveNfa_0(jjStopStringLiteralDfa_0(pos, active0, active1), pos + 1);
    }

    /**
     * Records a match that needs no lookahead. The return value, the number of characters
     * consumed, lets getNextToken work out how much to push back.
     */
    private static int jjStopAtPos(int pos, int kind) {
        jjmatchedKind = kind;
        jjmatchedPos = pos;
        return pos + 1;
    }

    /**
     * Given pos, the offset of the last character on the literal path, and the literals still
     * possible, this returns the NFA state from which matching should continue, or -1 if none
     * fits. It may also record kind 98 at pos. The tests are checked in order and the first one
     * that matches decides, so their order matters.
     */
    private static int jjStopStringLiteralDfa_0(int pos, long active0, long active1) {
        switch(pos)
        {
            case 0:
                // After one letter, most literal prefixes are plain kind-98 text that can continue
                // in state 51.
                if((active0 & 0xc26d9dfaefef8ec0L) != 0L || (active1 & 0x7804fdL) != 0L)
                {
                    jjmatchedKind = 98;
                    return 51;
                }
                // Only ::= was possible, and the second character was not ':'. The lone ':'
                // becomes kind 4 and no NFA state continues it. For example, :x gives a
                // one-character kind 4 token, and x is pushed back.
                if((active1 & 0x8000L) != 0L)
                {
                    jjmatchedKind = 4;
                    return -1;
                }
                if((active1 & 0x80000000L) != 0L)
                    return 44;
                if((active0 & 0x80000010100000L) != 0L || (active1 & 0x102L) != 0L)
                {
                    jjmatchedKind = 98;
                    return 92;
                }
                // After V, the NFA resumes at 29, which is the start of VALUE NOTATION.
                if((active0 & 0x20400000000L) != 0L)
                {
                    jjmatchedKind = 98;
                    return 29;
                }
                // After B, the NFA resumes at 11, which is the start of BIT STRING.
                if((active0 & 0x1000L) != 0L || (active1 & 0x200L) != 0L)
                {
                    jjmatchedKind = 98;
                    return 11;
                }
                // After T, the NFA resumes at 42, which is the start of TYPE NOTATION.
                if((active0 & 0x200100000100L) != 0L)
                {
                    jjmatchedKind = 98;
                    return 42;
                }
                // After O, the NFA resumes at 65, which is the start of OBJECT IDENTIFIER and
                // OCTET STRING.
                if((active0 & 0x3812400000004000L) != 0L)
                {
                    jjmatchedKind = 98;
                    return 65;
                } else
                {
                    return -1;
                }

            case 1:
                if((active1 & 0x8000L) != 0L)
                {
                    // With :: read and no '=' after it, kind 4 is set at offset 0 only if no
                    // longer match exists, so just the first ':' is returned and the second is
                    // pushed back.
                    if(jjmatchedPos == 0)
                    {
                        jjmatchedKind = 4;
                        jjmatchedPos = 0;
                    }
                    return -1;
                }
                if((active0 & 0x80000000000000L) != 0L)
                {
                    jjmatchedKind = 98;
                    jjmatchedPos = 1;
                    return 91;
                }
                if((active0 & 0xc26fbdfbffffcfc0L) != 0L || (active1 & 0x7807ffL) != 0L)
                {
                    jjmatchedKind = 98;
                    jjmatchedPos = 1;
                    return 51;
                }
                if((active0 & 0x20400000000L) != 0L)
                {
                    jjmatchedKind = 98;
                    jjmatchedPos = 1;
                    return 28;
                }
                if((active0 & 0x3810400000000000L) != 0L)
                {
                    jjmatchedKind = 98;
                    jjmatchedPos = 1;
                    return 80;
                }
                if((active0 & 0x1000L) != 0L)
                {
                    jjmatchedKind = 98;
                    jjmatchedPos = 1;
                    return 3;
                } else
                {
                    return -1;
                }

            case 2:
                if((active0 & 0x3810400000000000L) != 0L)
                {
                    // The guard keeps a literal that was already recorded at this offset, such as
                    // MAX or MIN, from being overwritten by the generic kind 98.
                    if(jjmatchedPos != 2)
                    {
                        jjmatchedKind = 98;
                        jjmatchedPos = 2;
                    }
                    return 79;
                }
                if((active1 & 0x8000L) != 0L)
                {
                    if(jjmatchedPos == 0)
                    {
                        jjmatchedKind = 4;
                        jjmatchedPos = 0;
                    }
                    return -1;
                }
                if((active0 & 0x1000L) != 0L)
                {
                    if(jjmatchedPos != 2)
                    {
                        jjmatchedKind = 98;
                        jjmatchedPos = 2;
                    }
                    return 106;
                }
                if((active0 & 0x80000000000000L) != 0L)
                {
                    if(jjmatchedPos != 2)
                    {
                        jjmatchedKind = 98;
                        jjmatchedPos = 2;
                    }
                    return 90;
                }
                // This branch returns 51 without touching the recorded match, because the literal
                // that ends at this offset was already stored by the step that read it.
                if((active0 & 0x3a00000L) != 0L || (active1 & 0x400L) != 0L)
                    return 51;
                if((active0 & 0xc26fbffffc5fcfc0L) != 0L || (active1 & 0x7803ffL) != 0L)
                {
                    if(jjmatchedPos != 2)
                    {
                        jjmatchedKind = 98;
                        jjmatchedPos = 2;
                    }
                    return 51;
                } else
                {
                    return -1;
                }

            case 3:
                if((active0 & 0x3810400000000000L) != 0L)
                {
                    jjmatchedKind = 98;
                    jjmatchedPos = 3;
                    return 78;
                }
                if((active0 & 0x1000L) != 0L || (active1 & 0x12L) != 0L)
                    return 51;
                if((active0 & 0x80000000000000L) != 0L)
                {
                    jjmatchedKind = 98;
                    jjmatchedPos = 3;
                    return 89;
                }
                if((active0 & 0xc26fbffffcffcfc0L) != 0L || (active1 & 0x7803edL) != 0L)
                {
                    jjmatchedKind = 98;
                    jjmatchedPos = 3;
                    return 51;
                } else
                {
                    return -1;
                }

            case 4:
                if((active0 & 0x80000000000000L) != 0L)
                {
                    if(jjmatchedPos != 4)
                    {
                        jjmatchedKind = 98;
                        jjmatchedPos = 4;
                    }
                    return 88;
                }
                if((active0 & 0x426fbfff7cf9cfc0L) != 0L || (active1 & 0x7801ccL) != 0L)
                {
                    if(jjmatchedPos != 4)
                    {
                        jjmatchedKind = 98;
                        jjmatchedPos = 4;
                    }
                    return 51;
                }
                if((active0 & 0x8000000080060000L) != 0L || (active1 & 0x221L) != 0L)
                    return 51;
                if((active0 & 0x3810400000000000L) != 0L)
                {
                    if(jjmatchedPos != 4)
                    {
                        jjmatchedKind = 98;
                        jjmatchedPos = 4;
                    }
                    return 66;
                } else
                {
                    return -1;
                }

            case 5:
                // The OBJECT family resumes at 107. Kind 61, recorded at offset 5, is left in
                // place, so OBJECT followed by a non-letter is returned as OBJECT.
                if((active0 & 0x3810400000000000L) != 0L)
                    return 107;
                if((active0 & 0x200840000504000L) != 0L || (active1 & 0x1c0L) != 0L)
                    return 51;
                if((active0 & 0x80000000000000L) != 0L)
                {
                    if(jjmatchedPos != 5)
                    {
                        jjmatchedKind = 98;
                        jjmatchedPos = 5;
                    }
                    return 87;
                }
                if((active0 & 0x406f3bff7cab8fc0L) != 0L || (active1 & 0x78000cL) != 0L)
                {
                    if(jjmatchedPos != 5)
                    {
                        jjmatchedKind = 98;
                        jjmatchedPos = 5;
                    }
                    return 51;
                } else
                {
                    return -1;
                }

            case 6:
                if((active0 & 0x483ff3ff7ca083c0L) != 0L || (active1 & 0x78004cL) != 0L)
                {
                    if(jjmatchedPos != 6)
                    {
                        jjmatchedKind = 98;
                        jjmatchedPos = 6;
                    }
                    return 51;
                }
                if((active0 & 0x80000000000000L) != 0L)
                {
                    if(jjmatchedPos != 6)
                    {
                        jjmatchedKind = 98;
                        jjmatchedPos = 6;
                    }
                    return 83;
                }
                if((active0 & 0x10400800000b0c00L) != 0L)
                    return 51;
                else
                    return -1;

            case 7:
                if((active0 & 0x4817f3ff4ca08fc0L) != 0L || (active1 & 0x780048L) != 0L)
                {
                    jjmatchedKind = 98;
                    jjmatchedPos = 7;
                    return 51;
                }
                if((active0 & 0x28000030000000L) != 0L || (active1 & 4L) != 0L)
                    return 51;
                // SEQUENCE resumes at 108 when only that literal remains at offset 7, which keeps
                // SEQUENCE OF reachable.
                if((active0 & 0x80000000000000L) != 0L)
                    return 108;
                else
                    return -1;

            case 8:
                if((active0 & 0x120500008d40L) != 0L || (active1 & 0x100000L) != 0L)
                {
                    return 51;
                } else
                {
                    if((active0 & 0x4817e1fa4ca00280L) != 0L || (active1 & 0x680048L) != 0L)
                    {
                        jjmatchedKind = 98;
                        jjmatchedPos = 8;
                        return 51;
                    } else
                    {
                        return -1;
                    }
                }

            case 9:
                if((active0 & 0x200a00200L) != 0L || (active1 & 0x600000L) != 0L)
                    return 51;
                if((active0 & 0x4817e1f84c000080L) != 0L || (active1 & 0x80048L) != 0L)
                {
                    jjmatchedKind = 98;
                    jjmatchedPos = 9;
                    return 51;
                } else
                {
                    return -1;
                }

            case 10:
                if((active0 & 0x4807e1f04c000080L) != 0L || (active1 & 0x40L) != 0L)
                {
                    jjmatchedKind = 98;
                    jjmatchedPos = 10;
                    return 51;
                }
                if((active0 & 0x10000800000000L) != 0L || (active1 & 0x80008L) != 0L)
                    return 51;
                else
                    return -1;

            case 11:
                if((active0 & 0xe0f04c000080L) != 0L || (active1 & 0x40L) != 0L)
                {
                    jjmatchedKind = 98;
                    jjmatchedPos = 11;
                    return 51;
                }
                if((active0 & 0x4807010000000000L) != 0L)
                    return 51;
                else
                    return -1;

            case 12:
                if((active0 & 0x4000000000L) != 0L)
                    return 51;
                if((active0 & 0xe0b04c000080L) != 0L || (active1 & 0x40L) != 0L)
                {
                    jjmatchedKind = 98;
                    jjmatchedPos = 12;
                    return 51;
                } else
                {
                    return -1;
                }

            case 13:
                if((active0 & 0xe0b04c000000L) != 0L || (active1 & 0x40L) != 0L)
                {
                    jjmatchedKind = 98;
                    jjmatchedPos = 13;
                    return 51;
                }
                if((active0 & 0x80L) != 0L)
                    return 51;
                else
                    return -1;

            case 14:
                if((active0 & 0xc00008000000L) != 0L)
                    return 51;
                if((active0 & 0x20b044000000L) != 0L || (active1 & 0x40L) != 0L)
                {
                    jjmatchedKind = 98;
                    jjmatchedPos = 14;
                    return 51;
                } else
                {
                    return -1;
                }

            case 15:
                if((active0 & 0x8000000000L) != 0L)
                    return 51;
                if((active0 & 0x203044000000L) != 0L || (active1 & 0x40L) != 0L)
                {
                    jjmatchedKind = 98;
                    jjmatchedPos = 15;
                    return 51;
                } else
                {
                    return -1;
                }

            case 16:
                if((active0 & 0x202004000000L) != 0L)
                {
                    jjmatchedKind = 98;
                    jjmatchedPos = 16;
                    return 51;
                }
                if((active0 & 0x1040000000L) != 0L || (active1 & 0x40L) != 0L)
                    return 51;
                else
                    return -1;
        }
        // Any pos beyond 16 has no literal left, so there is no NFA state to resume from.
        return -1;
    }

    /**
     * Returns the next token that is not skipped. Skipped matches are dropped, and special matches
     * are chained onto the token that is finally returned. When no kind matches at the current
     * character, it throws TokenMgrError.
     */
    public static final Token getNextToken() {
        // Collects special tokens seen before the next real token, across passes of the loop. It
        // holds the most recent special token.
        Token specialToken = null;
        int curPos = 0;
        do
        {
            try
            {
                // BeginToken marks the start of the new token and returns its first character. An
                // IOException means input has ended.
                curChar = ASCII_UCodeESC_CharStream.BeginToken();
            }
            catch(IOException e)
            {
                // At end of input, returns kind 0 with the empty image from jjstrLiteralImages,
                // carrying any special tokens read before the end.
                jjmatchedKind = 0;
                Token matchedToken = jjFillToken();
                matchedToken.specialToken = specialToken;
                return matchedToken;
            }
            // Clears the result of the previous token so that the check below can tell whether
            // this pass matched anything.
            jjmatchedKind = 0x7fffffff;
            jjmatchedPos = 0;
            curPos = jjMoveStringLiteralDfa0_0();
            if(jjmatchedKind != 0x7fffffff)
            {
                if(jjmatchedPos + 1 < curPos)
                    ASCII_UCodeESC_CharStream.backup((curPos - jjmatchedPos) - 1);
                // Word jjmatchedKind >> 6, bit jjmatchedKind & 63. A set bit means the kind is
                // returned as a token.
                if((jjtoToken[jjmatchedKind >> 6] & 1L << (jjmatchedKind & 63)) != 0L)
                {
                    Token matchedToken = jjFillToken();
                    matchedToken.specialToken = specialToken;
                    return matchedToken;
                }
                if((jjtoSpecial[jjmatchedKind >> 6] & 1L << (jjmatchedKind & 63)) != 0L)
                {
                    Token matchedToken = jjFillToken();
                    // The first special token starts the chain. Each later one links back to the
                    // previous one through specialToken and forward through next, and becomes the
                    // new tail. The tail ends up on the returned token.
                    if(specialToken == null)
                    {
                        specialToken = matchedToken;
                    } else
                    {
                        matchedToken.specialToken = specialToken;
                        specialToken = specialToken.next = matchedToken;
                    }
                }
                // Both special kinds and dropped kinds (2 and 3) start a new token. specialToken
                // carries over to the next pass.
                continue;
            }
            // No kind matched. The error position starts at the end of the text read so far.
            int error_line = ASCII_UCodeESC_CharStream.getEndLine();
            int error_column = ASCII_UCodeESC_CharStream.getEndColumn();
            String error_after = null;
            boolean EOFSeen = false;
            try
            {
                // Reads ahead one character to find out whether input has ended, then steps back.
                // The error message can then say whether end of input caused the failure.
                ASCII_UCodeESC_CharStream.readChar();
                ASCII_UCodeESC_CharStream.backup(1);
            }
            catch(IOException e1)
            {
                EOFSeen = true;
                // At end of input, the text read so far is reported only if more than one
                // character was consumed. The position then moves past curChar: to the next line
                // for '\n' or '\r', or one column to the right otherwise.
                error_after = curPos > 1 ? ASCII_UCodeESC_CharStream.GetImage() : "";
                if(curChar == '\n' || curChar == '\r')
                {
                    error_line++;
                    error_column = 0;
                } else
                {
                    error_column++;
                }
            }
            if(!EOFSeen)
            {
                // Steps back over the character that failed to match, so the reported text
                // excludes it.
                ASCII_UCodeESC_CharStream.backup(1);
                error_after = curPos > 1 ? ASCII_UCodeESC_CharStream.GetImage() : "";
            }
            // Code 0 marks a lexical error. The message includes the position, the text before the
            // failure and the character that did not match.
            throw new TokenMgrError(EOFSeen, curLexState, error_line, error_column, error_after, curChar, 0);
        } while(true);
    }

}

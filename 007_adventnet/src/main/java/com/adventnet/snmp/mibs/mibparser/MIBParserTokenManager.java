/*
 * Splits MIB module text into tokens for the parser, one getNextToken call at a time, with all
 * state in static fields, so only one lexer exists until ReInit is used. For each token a chain of
 * keyword levels, jjMoveStringLiteralDfa0_0 through jjMoveStringLiteralDfa17_0, reads one
 * character per level and narrows two 64-bit sets of literal kinds that are still possible. When
 * that chain ends or cannot go on, jjMoveNfa_0 takes over for the kinds with no fixed image, such
 * as double-quoted text, double-dash runs and multi-word forms. Both parts record the best kind so
 * far in jjmatchedKind and the index of its last character in jjmatchedPos, so the longest match
 * wins and getNextToken backs the stream up to its end. getNextToken then uses jjtoToken, jjtoSkip
 * and jjtoSpecial to return the token, drop it, or chain it as a special token in front of the
 * next one.
 */
package com.adventnet.snmp.mibs.mibparser;

/** Token Manager. */
public class MIBParserTokenManager implements MIBParserConstants {

	/**
	 * Called when the keyword chain stops after position pos. active0 holds the candidates for
	 * kinds 0 to 63 (bit k is kind k) and active1 those for kinds 64 and up (bit k is kind 64 plus
	 * k). It picks the state in which jjMoveNfa_0 should go on and, where the characters read so
	 * far could also form a kind 90 run, records kind 90 ending at pos. A return of -1 means no
	 * state follows, so only the kind already recorded counts. The levels also call it at end of
	 * input, just for this recording.
	 */
	private static final int jjStopStringLiteralDfa_0(int pos, long active0,
			long active1) {
		// Each case tests its candidate groups in a fixed order and the first group that
		// intersects decides, so the order settles which state and kind apply when candidates from
		// several groups remain.
		switch (pos) {
		case 0:
			if ((active0 & 0x40000008080000L) != 0L
					|| (active1 & 0x81L) != 0L) {
				jjmatchedKind = 90;
				return 12;
			}
			if ((active1 & 0x800000L) != 0L)
				return 35;
			// Worked case: ':' put only bit 14 of active1 (kind 78, "::=") in play. If the next
			// character is not ':', this records kind 4 for the single ':' and returns -1, and
			// getNextToken later pushes back the extra character read.
			if ((active1 & 0x4000L) != 0L) {
				jjmatchedKind = 4;
				return -1;
			}
			if ((active0 & 0x1c09200000002020L) != 0L) {
				jjmatchedKind = 90;
				return 29;
			}
			if ((active0 & 0xe136dffff7f7dfc0L) != 0L
					|| (active1 & 0x37eL) != 0L) {
				jjmatchedKind = 90;
				return 42;
			}
			return -1;
		case 1:
			if ((active0 & 0x1c08200000000000L) != 0L) {
				jjmatchedKind = 90;
				jjmatchedPos = 1;
				return 28;
			}
			if ((active1 & 0x4000L) != 0L) {
				// At position 1 the same bit means "::" was read without "="; kind 4 at position 0
				// is written only while jjmatchedPos is still 0, so the token becomes the first
				// ':' alone and the second is read again as the start of the next token.
				if (jjmatchedPos == 0) {
					jjmatchedKind = 4;
					jjmatchedPos = 0;
				}
				return -1;
			}
			if ((active0 & 0x40000000000000L) != 0L) {
				jjmatchedKind = 90;
				jjmatchedPos = 1;
				return 11;
			}
			if ((active0 & 0xe137dfffffffffe0L) != 0L
					|| (active1 & 0x3ffL) != 0L) {
				jjmatchedKind = 90;
				jjmatchedPos = 1;
				return 42;
			}
			return -1;
		case 2:
			if ((active0 & 0x40000000000000L) != 0L) {
				// From position 2 on, kind 90 is written only when jjmatchedPos differs from pos.
				// A kind that a level already recorded at this same position is therefore not
				// replaced by kind 90 of equal length.
				if (jjmatchedPos != 2) {
					jjmatchedKind = 90;
					jjmatchedPos = 2;
				}
				return 10;
			}
			if ((active0 & 0xe137dffffe2fffe0L) != 0L
					|| (active1 & 0x1ffL) != 0L) {
				if (jjmatchedPos != 2) {
					jjmatchedKind = 90;
					jjmatchedPos = 2;
				}
				return 42;
			}
			// These groups resume in state 42 without writing any kind, so whatever was recorded
			// for this prefix stays. After "MIN", for instance, only bit 22 (MIN-ACCESS) is left,
			// and kind 24 recorded at position 2 remains the result.
			if ((active0 & 0x1d00000L) != 0L || (active1 & 0x200L) != 0L)
				return 42;
			if ((active1 & 0x4000L) != 0L) {
				if (jjmatchedPos == 0) {
					jjmatchedKind = 4;
					jjmatchedPos = 0;
				}
				return -1;
			}
			if ((active0 & 0x1c08200000000000L) != 0L) {
				if (jjmatchedPos != 2) {
					jjmatchedKind = 90;
					jjmatchedPos = 2;
				}
				return 27;
			}
			return -1;
		case 3:
			if ((active0 & 0x1c08200000000000L) != 0L) {
				jjmatchedKind = 90;
				jjmatchedPos = 3;
				return 26;
			}
			if ((active0 & 0x40000000000000L) != 0L) {
				jjmatchedKind = 90;
				jjmatchedPos = 3;
				return 9;
			}
			if ((active0 & 0x1000L) != 0L || (active1 & 0x9L) != 0L)
				return 42;
			if ((active0 & 0xe137dffffe7fefe0L) != 0L
					|| (active1 & 0x1f6L) != 0L) {
				jjmatchedKind = 90;
				jjmatchedPos = 3;
				return 42;
			}
			return -1;
		case 4:
			if ((active0 & 0xc000000040030000L) != 0L
					|| (active1 & 0x110L) != 0L)
				return 42;
			if ((active0 & 0x40000000000000L) != 0L) {
				if (jjmatchedPos != 4) {
					jjmatchedKind = 90;
					jjmatchedPos = 4;
				}
				return 8;
			}
			if ((active0 & 0x2137dfffbe7cefe0L) != 0L
					|| (active1 & 0xe6L) != 0L) {
				if (jjmatchedPos != 4) {
					jjmatchedKind = 90;
					jjmatchedPos = 4;
				}
				return 42;
			}
			if ((active0 & 0x1c08200000000000L) != 0L) {
				if (jjmatchedPos != 4) {
					jjmatchedKind = 90;
					jjmatchedPos = 4;
				}
				return 14;
			}
			return -1;
		case 5:
			if ((active0 & 0x100420000282000L) != 0L
					|| (active1 & 0xe0L) != 0L)
				return 42;
			if ((active0 & 0x20379dffbe55cfc0L) != 0L
					|| (active1 & 0x6L) != 0L) {
				if (jjmatchedPos != 5) {
					jjmatchedKind = 90;
					jjmatchedPos = 5;
				}
				return 42;
			}
			if ((active0 & 0x20L) != 0L) {
				// Bit 5 is "OCTET STRING". Once its space has been passed, a failed match falls
				// back to kind 90 ending at position 4, the five characters "OCTET", unless a kind
				// ending at position 4 or later is already recorded. getNextToken then backs up to
				// just after those five.
				if (jjmatchedPos < 4) {
					jjmatchedKind = 90;
					jjmatchedPos = 4;
				}
				return -1;
			}
			if ((active0 & 0x40000000000000L) != 0L) {
				if (jjmatchedPos != 5) {
					jjmatchedKind = 90;
					jjmatchedPos = 5;
				}
				return 7;
			}
			// Bits 45, 51, 58, 59 and 60 are the OBJECT keywords. Worked case "OBJECT IDENTIFIER":
			// level 5 records kind 60 on the 'T', the space fails level 6, and this returns state
			// 52 without touching kind 60, so jjMoveNfa_0 can take the separator and read on to
			// kind 57.
			if ((active0 & 0x1c08200000000000L) != 0L)
				return 52;
			return -1;
		case 6:
			if ((active0 & 0x241ff9ffbe5043c0L) != 0L
					|| (active1 & 0x26L) != 0L) {
				if (jjmatchedPos != 6) {
					jjmatchedKind = 90;
					jjmatchedPos = 6;
				}
				return 42;
			}
			if ((active0 & 0x820040000058c00L) != 0L)
				return 42;
			if ((active0 & 0x40000000000000L) != 0L) {
				if (jjmatchedPos != 6) {
					jjmatchedKind = 90;
					jjmatchedPos = 6;
				}
				return 3;
			}
			if ((active0 & 0x20L) != 0L) {
				if (jjmatchedPos < 4) {
					jjmatchedKind = 90;
					jjmatchedPos = 4;
				}
				return -1;
			}
			return -1;
		case 7:
			if ((active0 & 0x14000018000000L) != 0L || (active1 & 0x2L) != 0L)
				return 42;
			// Bit 54 is "SEQUENCE"; state 53 lets a kind 90 run continue or, after a separator,
			// looks for the OF that makes kind 55.
			if ((active0 & 0x40000000000000L) != 0L)
				return 53;
			if ((active0 & 0x20L) != 0L) {
				if (jjmatchedPos < 4) {
					jjmatchedKind = 90;
					jjmatchedPos = 4;
				}
				return -1;
			}
			if ((active0 & 0x240bf9ffa6504fc0L) != 0L
					|| (active1 & 0x24L) != 0L) {
				jjmatchedKind = 90;
				jjmatchedPos = 7;
				return 42;
			}
			return -1;
		case 8:
			if ((active0 & 0x90280004d40L) != 0L)
				return 42;
			if ((active0 & 0x240bf0fd26500280L) != 0L
					|| (active1 & 0x24L) != 0L) {
				jjmatchedKind = 90;
				jjmatchedPos = 8;
				return 42;
			}
			if ((active0 & 0x20L) != 0L) {
				if (jjmatchedPos < 4) {
					jjmatchedKind = 90;
					jjmatchedPos = 4;
				}
				return -1;
			}
			return -1;
		case 9:
			if ((active0 & 0x240bf0fc26000080L) != 0L
					|| (active1 & 0x24L) != 0L) {
				jjmatchedKind = 90;
				jjmatchedPos = 9;
				return 42;
			}
			if ((active0 & 0x100500200L) != 0L)
				return 42;
			if ((active0 & 0x20L) != 0L) {
				if (jjmatchedPos < 4) {
					jjmatchedKind = 90;
					jjmatchedPos = 4;
				}
				return -1;
			}
			return -1;
		case 10:
			if ((active0 & 0x8000400000000L) != 0L || (active1 & 0x4L) != 0L)
				return 42;
			if ((active0 & 0x20L) != 0L) {
				if (jjmatchedPos < 4) {
					jjmatchedKind = 90;
					jjmatchedPos = 4;
				}
				return -1;
			}
			if ((active0 & 0x2403f0f826000080L) != 0L
					|| (active1 & 0x20L) != 0L) {
				jjmatchedKind = 90;
				jjmatchedPos = 10;
				return 42;
			}
			return -1;
		case 11:
			if ((active0 & 0x2403808000000000L) != 0L)
				return 42;
			if ((active0 & 0x20L) != 0L) {
				if (jjmatchedPos < 4) {
					jjmatchedKind = 90;
					jjmatchedPos = 4;
				}
				return -1;
			}
			if ((active0 & 0x707826000080L) != 0L || (active1 & 0x20L) != 0L) {
				jjmatchedKind = 90;
				jjmatchedPos = 11;
				return 42;
			}
			return -1;
		case 12:
			if ((active0 & 0x2000000000L) != 0L)
				return 42;
			if ((active0 & 0x705826000080L) != 0L || (active1 & 0x20L) != 0L) {
				jjmatchedKind = 90;
				jjmatchedPos = 12;
				return 42;
			}
			return -1;
		case 13:
			if ((active0 & 0x80L) != 0L)
				return 42;
			if ((active0 & 0x705826000000L) != 0L || (active1 & 0x20L) != 0L) {
				jjmatchedKind = 90;
				jjmatchedPos = 13;
				return 42;
			}
			return -1;
		case 14:
			if ((active0 & 0x600004000000L) != 0L)
				return 42;
			if ((active0 & 0x105822000000L) != 0L || (active1 & 0x20L) != 0L) {
				jjmatchedKind = 90;
				jjmatchedPos = 14;
				return 42;
			}
			return -1;
		case 15:
			if ((active0 & 0x4000000000L) != 0L)
				return 42;
			if ((active0 & 0x101822000000L) != 0L || (active1 & 0x20L) != 0L) {
				jjmatchedKind = 90;
				jjmatchedPos = 15;
				return 42;
			}
			return -1;
		case 16:
			if ((active0 & 0x820000000L) != 0L || (active1 & 0x20L) != 0L)
				return 42;
			if ((active0 & 0x101002000000L) != 0L) {
				jjmatchedKind = 90;
				jjmatchedPos = 16;
				return 42;
			}
			return -1;
		// Any pos above 16 gives -1: no state to resume.
		default:
			return -1;
		}
	}

	/**
	 * Resumes in the state chosen by jjStopStringLiteralDfa_0, with curChar, the character that
	 * stopped the chain, not yet examined; pos + 1 is its index. With state -1 nothing is queued,
	 * so one pass returns pos + 2.
	 */
	private static final int jjStartNfa_0(int pos, long active0, long active1) {
		return jjMoveNfa_0(jjStopStringLiteralDfa_0(pos, active0, active1),
				pos + 1);
	}

	/**
	 * Ends the token at index pos without reading ahead and returns the number of characters
	 * consumed, so getNextToken has nothing to push back.
	 */
	private static final int jjStopAtPos(int pos, int kind) {
		jjmatchedKind = kind;
		jjmatchedPos = pos;
		return pos + 1;
	}

	/**
	 * Records a keyword ending at pos, then reads one more character and lets jjMoveNfa_0 go on
	 * from state, so a longer match at a later position can replace the keyword. Worked case "-x":
	 * kind 87 is recorded at 0, state 35 rejects 'x', the call returns 2 and getNextToken backs up
	 * one character.
	 */
	private static final int jjStartNfaWithStates_0(int pos, int kind,
			int state) {
		jjmatchedKind = kind;
		jjmatchedPos = pos;
		try {
			curChar = ASCII_UCodeESC_CharStream.readChar();
		} catch (java.io.IOException e) {
			// At end of input the keyword stands and pos + 1 characters were consumed.
			return pos + 1;
		}
		return jjMoveNfa_0(state, pos + 1);
	}

	/**
	 * Dispatches on a token's first character. Punctuation with a single-character image ends at
	 * once; letters that can start a keyword pass that letter's full candidate sets to level 1;
	 * any other character starts the state machine at state 2, index 0.
	 */
	private static final int jjMoveStringLiteralDfa0_0() {
		switch (curChar) {
		case 45:
			// '-' is kind 87 by itself, but state 35 is tried next so that a second '-' can win
			// with a longer match.
			return jjStartNfaWithStates_0(0, 87, 35);
		case 40:
			return jjStopAtPos(0, 82);
		case 41:
			return jjStopAtPos(0, 84);
		case 44:
			return jjStopAtPos(0, 81);
		case 46:
			// A lone '.' is already kind 89 at index 0; level 1 still looks for "..", bit 24 of
			// active1 (16777216, kind 88).
			jjmatchedKind = 89;
			return jjMoveStringLiteralDfa1_0(0L, 16777216L);
		case 58:
			// ':' alone records no kind yet; "::=" (bit 14 of active1, 16384, kind 78) is the only
			// candidate.
			return jjMoveStringLiteralDfa1_0(0L, 16384L);
		case 59:
			return jjStopAtPos(0, 80);
		case 65:
			return jjMoveStringLiteralDfa1_0(35651584L, 2L);
		case 66:
			// Worked case: 'B' starts BITS (bit 12 of active0, 4096) and BEGIN (bit 8 of active1,
			// 256, kind 72). Later levels keep only the bits that the following characters allow.
			return jjMoveStringLiteralDfa1_0(4096L, 256L);
		case 67:
			return jjMoveStringLiteralDfa1_0(72620544528485376L, 0L);
		case 68:
			return jjMoveStringLiteralDfa1_0(2305845225416818688L, 4L);
		case 69:
			return jjMoveStringLiteralDfa1_0(4294967296L, 512L);
		case 70:
			return jjMoveStringLiteralDfa1_0(0L, 8L);
		case 71:
			return jjMoveStringLiteralDfa1_0(1073938432L, 0L);
		case 73:
			// The negative value means bit 63 is set, so INDEX is among the 'I' candidates.
			return jjMoveStringLiteralDfa1_0(-9209856839657668544L, 0L);
		case 76:
			return jjMoveStringLiteralDfa1_0(140737488355328L, 0L);
		case 77:
			return jjMoveStringLiteralDfa1_0(70643652493312L, 112L);
		case 78:
			return jjMoveStringLiteralDfa1_0(240518168704L, 0L);
		case 79:
			return jjMoveStringLiteralDfa1_0(2020181092224475168L, 0L);
		case 80:
			return jjMoveStringLiteralDfa1_0(67108864L, 0L);
		case 82:
			return jjMoveStringLiteralDfa1_0(1134695999864832L, 0L);
		case 83:
			return jjMoveStringLiteralDfa1_0(18014398644224000L, 129L);
		case 84:
			return jjMoveStringLiteralDfa1_0(17594333528320L, 0L);
		case 85:
			return jjMoveStringLiteralDfa1_0(4611686018427388416L, 0L);
		case 86:
			return jjMoveStringLiteralDfa1_0(1108101562368L, 0L);
		case 87:
			return jjMoveStringLiteralDfa1_0(549755813888L, 0L);
		case 123:
			return jjStopAtPos(0, 85);
		case 124:
			return jjStopAtPos(0, 83);
		case 125:
			return jjStopAtPos(0, 86);
		default:
			// No keyword starts with this character, so state 2 of the machine decides the kind.
			return jjMoveNfa_0(2, 0);
		}
	}

	/**
	 * Level 1 reads the second character and hands on two pairs of sets: the candidates it had and
	 * those this character continues. Deeper levels intersect the pairs, so they can fall back to
	 * the older sets when nothing survives.
	 */
	private static final int jjMoveStringLiteralDfa1_0(long active0,
			long active1) {
		try {
			curChar = ASCII_UCodeESC_CharStream.readChar();
		} catch (java.io.IOException e) {
			// Called only for its effect on jjmatchedKind and jjmatchedPos; one character was
			// consumed before input ended.
			jjStopStringLiteralDfa_0(0, active0, active1);
			return 1;
		}
		switch (curChar) {
		case 46:
			// ".." ends here without reading ahead.
			if ((active1 & 0x1000000L) != 0L)
				return jjStopAtPos(1, 88);
			break;
		case 58:
			return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 16384L);
		case 65:
			return jjMoveStringLiteralDfa2_0(active0, 142120477261824L, active1,
					16L);
		case 66:
			return jjMoveStringLiteralDfa2_0(active0, 2019899617247756288L,
					active1, 0L);
		case 67:
			return jjMoveStringLiteralDfa2_0(active0, 2097184L, active1, 0L);
		case 69:
			return jjMoveStringLiteralDfa2_0(active0, 19168902898515968L,
					active1, 260L);
		case 71:
			return jjMoveStringLiteralDfa2_0(active0, 33554432L, active1, 0L);
		case 72:
			return jjMoveStringLiteralDfa2_0(active0, 72057594037927936L,
					active1, 0L);
		case 73:
			return jjMoveStringLiteralDfa2_0(active0, 2305843009234669568L,
					active1, 1L);
		case 77:
			return jjMoveStringLiteralDfa2_0(active0, 13515196928622592L,
					active1, 0L);
		case 78:
			return jjMoveStringLiteralDfa2_0(active0, -4611686013863952384L,
					active1, 512L);
		case 79:
			return jjMoveStringLiteralDfa2_0(active0, 633559215767552L,
					active1, 96L);
		case 82:
			return jjMoveStringLiteralDfa2_0(active0, 282028557729792L,
					active1, 8L);
		case 84:
			return jjMoveStringLiteralDfa2_0(active0, 524288L, active1, 0L);
		case 85:
			return jjMoveStringLiteralDfa2_0(active0, 134217728L, active1, 2L);
		case 89:
			return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 128L);
		case 97:
			return jjMoveStringLiteralDfa2_0(active0, 196608L, active1, 0L);
		case 101:
			return jjMoveStringLiteralDfa2_0(active0, 128L, active1, 0L);
		case 105:
			return jjMoveStringLiteralDfa2_0(active0, 256L, active1, 0L);
		case 110:
			return jjMoveStringLiteralDfa2_0(active0, 16896L, active1, 0L);
		case 111:
			return jjMoveStringLiteralDfa2_0(active0, 265216L, active1, 0L);
		case 112:
			return jjMoveStringLiteralDfa2_0(active0, 8256L, active1, 0L);
		default:
			break;
		}
		// The second character continues no keyword, so matching resumes from the state that the
		// first character allows.
		return jjStartNfa_0(0, active0, active1);
	}

	/**
	 * Handles the third character the same way as level 1, after first intersecting the candidates
	 * it was handed with those its caller still had.
	 */
	private static final int jjMoveStringLiteralDfa2_0(long old0, long active0,
			long old1, long active1) {
		// Worked case "BO": 'B' handed 4096 and 256, while 'O' offers sets holding neither bit
		// (256 & 96 is 0, and 4096 is missing from the new active0). Both intersections are zero,
		// so the fallback runs with the sets from 'B', which records kind 90 at index 0 and
		// resumes in state 42.
		if (((active0 &= old0) | (active1 &= old1)) == 0L)
			return jjStartNfa_0(0, old0, old1);
		try {
			curChar = ASCII_UCodeESC_CharStream.readChar();
		} catch (java.io.IOException e) {
			jjStopStringLiteralDfa_0(1, active0, active1);
			return 2;
		}
		switch (curChar) {
		case 61:
			// The third character of "::=" closes kind 78.
			if ((active1 & 0x4000L) != 0L)
				return jjStopAtPos(2, 78);
			break;
		case 65:
			return jjMoveStringLiteralDfa3_0(active0, 2148008000L, active1, 0L);
		case 67:
			return jjMoveStringLiteralDfa3_0(active0, 270532608L, active1, 16L);
		case 68:
			// "END" (bit 9 of active1, kind 73) is complete here, and state 42 decides whether a
			// longer run replaces it; otherwise the other candidates with a 'D' in third place go
			// on.
			if ((active1 & 0x200L) != 0L)
				return jjStartNfaWithStates_0(2, 73, 42);
			return jjMoveStringLiteralDfa3_0(active0, -9223301668110598144L,
					active1, 96L);
		case 69:
			return jjMoveStringLiteralDfa3_0(active0, 570425344L, active1, 0L);
		case 70:
			return jjMoveStringLiteralDfa3_0(active0, 11012296146944L, active1,
					0L);
		case 71:
			return jjMoveStringLiteralDfa3_0(active0, 281474976710656L,
					active1, 258L);
		case 73:
			return jjMoveStringLiteralDfa3_0(active0, 4611686568183201792L,
					active1, 0L);
		case 74:
			return jjMoveStringLiteralDfa3_0(active0, 2019899617247756288L,
					active1, 0L);
		case 78:
			// "MIN" (kind 24), like "MAX" (kind 23) on 'X' below, is recorded while matching goes
			// on, since MIN-ACCESS and MAX-ACCESS share the prefix; a later failure leaves the
			// recorded kind in place.
			if ((active0 & 0x1000000L) != 0L) {
				jjmatchedKind = 24;
				jjmatchedPos = 2;
			}
			return jjMoveStringLiteralDfa3_0(active0, 563224835522560L,
					active1, 128L);
		case 79:
			return jjMoveStringLiteralDfa3_0(active0, 72057595178778624L,
					active1, 8L);
		case 80:
			return jjMoveStringLiteralDfa3_0(active0, 13515197062840320L,
					active1, 0L);
		case 81:
			return jjMoveStringLiteralDfa3_0(active0, 18014398509481984L,
					active1, 0L);
		case 82:
			return jjMoveStringLiteralDfa3_0(active0, 1108101562368L,
					active1, 0L);
		case 83:
			return jjMoveStringLiteralDfa3_0(active0, 2305983746702049280L,
					active1, 4L);
		case 84:
			return jjMoveStringLiteralDfa3_0(active0, 244813172768L, active1,
					0L);
		case 86:
			return jjMoveStringLiteralDfa3_0(active0, 1125899906842624L,
					active1, 0L);
		case 88:
			if ((active0 & 0x800000L) != 0L) {
				jjmatchedKind = 23;
				jjmatchedPos = 2;
			}
			return jjMoveStringLiteralDfa3_0(active0, 17592187092992L,
					active1, 0L);
		case 90:
			return jjMoveStringLiteralDfa3_0(active0, 0L, active1, 1L);
		case 97:
			return jjMoveStringLiteralDfa3_0(active0, 8192L, active1, 0L);
		case 109:
			return jjMoveStringLiteralDfa3_0(active0, 256L, active1, 0L);
		case 115:
			return jjMoveStringLiteralDfa3_0(active0, 512L, active1, 0L);
		case 116:
			return jjMoveStringLiteralDfa3_0(active0, 16512L, active1, 0L);
		case 117:
			return jjMoveStringLiteralDfa3_0(active0, 461824L, active1, 0L);
		default:
			break;
		}
		return jjStartNfa_0(1, active0, active1);
	}

	/**
	 * Fourth character, index 3.
	 */
	private static final int jjMoveStringLiteralDfa3_0(long old0, long active0,
			long old1, long active1) {
		if (((active0 &= old0) | (active1 &= old1)) == 0L)
			return jjStartNfa_0(1, old0, old1);
		try {
			curChar = ASCII_UCodeESC_CharStream.readChar();
		} catch (java.io.IOException e) {
			jjStopStringLiteralDfa_0(2, active0, active1);
			return 3;
		}
		switch (curChar) {
		case 45:
			return jjMoveStringLiteralDfa4_0(active0, 5242880L, active1, 0L);
		case 65:
			return jjMoveStringLiteralDfa4_0(active0, 281475513581568L,
					active1, 0L);
		case 67:
			return jjMoveStringLiteralDfa4_0(active0, 0L, active1, 4L);
		case 68:
			return jjMoveStringLiteralDfa4_0(active0, 274945015808L, active1,
					0L);
		case 69:
			// "SIZE" (bit 0 of active1, kind 64) is complete; "FROM" (kind 67) closes the same way
			// on 'M' below.
			if ((active1 & 0x1L) != 0L)
				return jjStartNfaWithStates_0(3, 64, 42);
			return jjMoveStringLiteralDfa4_0(active0, -7203463619216900064L,
					active1, 0L);
		case 73:
			return jjMoveStringLiteralDfa4_0(active0, 73184859744370688L,
					active1, 256L);
		case 76:
			return jjMoveStringLiteralDfa4_0(active0, 4507997942317056L,
					active1, 0L);
		case 77:
			if ((active1 & 0x8L) != 0L)
				return jjStartNfaWithStates_0(3, 67, 42);
			return jjMoveStringLiteralDfa4_0(active0, 0L, active1, 2L);
		case 78:
			return jjMoveStringLiteralDfa4_0(active0, 33554432L, active1, 0L);
		case 79:
			return jjMoveStringLiteralDfa4_0(active0, 9007199254740992L,
					active1, 0L);
		case 80:
			return jjMoveStringLiteralDfa4_0(active0, 2305843011495395328L,
					active1, 0L);
		case 82:
			return jjMoveStringLiteralDfa4_0(active0, 0L, active1, 16L);
		case 83:
			// "BITS" (kind 12) ends here; without bit 12, 'S' continues nothing at this level and
			// the fallback runs.
			if ((active0 & 0x1000L) != 0L)
				return jjStartNfaWithStates_0(3, 12, 42);
			break;
		case 84:
			return jjMoveStringLiteralDfa4_0(active0, 4612407847811547136L,
					active1, 128L);
		case 85:
			return jjMoveStringLiteralDfa4_0(active0, 18084768327401472L,
					active1, 96L);
		case 86:
			return jjMoveStringLiteralDfa4_0(active0, 2199023255552L, active1,
					0L);
		case 100:
			return jjMoveStringLiteralDfa4_0(active0, 64L, active1, 0L);
		case 101:
			return jjMoveStringLiteralDfa4_0(active0, 16640L, active1, 0L);
		case 103:
			return jjMoveStringLiteralDfa4_0(active0, 196608L, active1, 0L);
		case 105:
			return jjMoveStringLiteralDfa4_0(active0, 512L, active1, 0L);
		case 110:
			return jjMoveStringLiteralDfa4_0(active0, 265216L, active1, 0L);
		case 113:
			return jjMoveStringLiteralDfa4_0(active0, 8192L, active1, 0L);
		case 119:
			return jjMoveStringLiteralDfa4_0(active0, 128L, active1, 0L);
		default:
			break;
		}
		return jjStartNfa_0(2, active0, active1);
	}

	/**
	 * Fifth character, index 4.
	 */
	private static final int jjMoveStringLiteralDfa4_0(long old0, long active0,
			long old1, long active1) {
		if (((active0 &= old0) | (active1 &= old1)) == 0L)
			return jjStartNfa_0(2, old0, old1);
		try {
			curChar = ASCII_UCodeESC_CharStream.readChar();
		} catch (java.io.IOException e) {
			jjStopStringLiteralDfa_0(3, active0, active1);
			return 4;
		}
		switch (curChar) {
		case 45:
			return jjMoveStringLiteralDfa5_0(active0, 140739635838976L,
					active1, 0L);
		case 65:
			return jjMoveStringLiteralDfa5_0(active0, 566531961389056L,
					active1, 128L);
		case 67:
			return jjMoveStringLiteralDfa5_0(active0, 2091957211285684224L,
					active1, 0L);
		case 69:
			return jjMoveStringLiteralDfa5_0(active0, 18014948265295872L,
					active1, 2L);
		case 70:
			return jjMoveStringLiteralDfa5_0(active0, 240518168576L, active1,
					0L);
		case 71:
			return jjMoveStringLiteralDfa5_0(active0, 32768L, active1, 0L);
		case 73:
			return jjMoveStringLiteralDfa5_0(active0, 4507997673881600L,
					active1, 0L);
		case 76:
			return jjMoveStringLiteralDfa5_0(active0, 2305913377957871616L,
					active1, 96L);
		case 78:
			// Index 4 closes BEGIN (72) here and MACRO (68), GROUP (30), UNITS (62) and INDEX (63)
			// below; each goes on in state 42 so that a longer run can override it.
			if ((active1 & 0x100L) != 0L)
				return jjStartNfaWithStates_0(4, 72, 42);
			return jjMoveStringLiteralDfa5_0(active0, 281492156579840L,
					active1, 0L);
		case 79:
			if ((active1 & 0x10L) != 0L)
				return jjStartNfaWithStates_0(4, 68, 42);
			return jjMoveStringLiteralDfa5_0(active0, 134217728L, active1, 0L);
		case 80:
			if ((active0 & 0x40000000L) != 0L)
				return jjStartNfaWithStates_0(4, 30, 42);
			break;
		case 82:
			return jjMoveStringLiteralDfa5_0(active0,
					9015999642730496L, active1, 4L);
		case 83:
			if ((active0 & 0x4000000000000000L) != 0L)
				return jjStartNfaWithStates_0(4, 62, 42);
			return jjMoveStringLiteralDfa5_0(active0,
					1125899908939776L, active1, 0L);
		case 84:
			return jjMoveStringLiteralDfa5_0(active0,
					570425632L, active1, 0L);
		case 85:
			return jjMoveStringLiteralDfa5_0(active0,
					17592522113024L, active1, 0L);
		case 88:
			if ((active0 & 0x8000000000000000L) != 0L)
				return jjStartNfaWithStates_0(4, 63, 42);
			break;
		case 100:
			return jjMoveStringLiteralDfa5_0(active0, 64L, active1, 0L);
		case 101:
			// "Gauge" (kind 17) is recorded while Gauge32 (bit 16, 65536) is still tried.
			if ((active0 & 0x20000L) != 0L) {
				jjmatchedKind = 17;
				jjmatchedPos = 4;
			}
			return jjMoveStringLiteralDfa5_0(active0, 65536L, active1, 0L);
		case 103:
			return jjMoveStringLiteralDfa5_0(active0,
					16896L, active1, 0L);
		case 111:
			return jjMoveStringLiteralDfa5_0(active0, 128L, active1, 0L);
		case 116:
			return jjMoveStringLiteralDfa5_0(active0, 265216L, active1, 0L);
		case 117:
			return jjMoveStringLiteralDfa5_0(active0, 8192L, active1, 0L);
		default:
			break;
		}
		return jjStartNfa_0(3, active0, active1);
	}

	/**
	 * Sixth character, index 5.
	 */
	private static final int jjMoveStringLiteralDfa5_0(long old0, long active0,
			long old1, long active1) {
		if (((active0 &= old0) | (active1 &= old1)) == 0L)
			return jjStartNfa_0(3, old0, old1);
		try {
			curChar = ASCII_UCodeESC_CharStream.readChar();
		} catch (java.io.IOException e) {
			jjStopStringLiteralDfa_0(4, active0, active1);
			return 5;
		}
		switch (curChar) {
		case 32:
			// A space continues only bit 5, "OCTET STRING".
			return jjMoveStringLiteralDfa6_0(active0, 32L, active1, 0L);
		case 45:
			return jjMoveStringLiteralDfa6_0(active0, 549789368320L, active1, 0L);
		case 51:
			return jjMoveStringLiteralDfa6_0(active0, 65536L, active1, 0L);
		case 65:
			return jjMoveStringLiteralDfa6_0(active0,
					2305860601399738368L, active1, 0L);
		case 66:
			return jjMoveStringLiteralDfa6_0(active0, 8589934592L, active1, 0L);
		case 67:
			return jjMoveStringLiteralDfa6_0(active0,
					5066549653143552L, active1, 0L);
		case 68:
			return jjMoveStringLiteralDfa6_0(active0, 268435456L, active1, 0L);
		case 69:
			// CHOICE (bit 56) ends on this 'E'. Without it, MODULE (kind 70) is recorded while
			// MODULE-COMPLIANCE (active1 bit 5, 32) and longer candidates go on.
			if ((active0 & 0x100000000000000L) != 0L)
				return jjStartNfaWithStates_0(5, 56, 42);
			if ((active1 & 0x40L) != 0L) {
				jjmatchedKind = 70;
				jjmatchedPos = 5;
			}
			return jjMoveStringLiteralDfa6_0(active0,
					83562883743744L, active1, 32L);
		case 73:
			return jjMoveStringLiteralDfa6_0(active0,
					1407633118461952L, active1, 4L);
		case 76:
			if ((active0 & 0x20000000000L) != 0L)
				return jjStartNfaWithStates_0(5, 41, 42);
			break;
		case 78:
			return jjMoveStringLiteralDfa6_0(active0,
					18014398509481984L, active1, 2L);
		case 80:
			return jjMoveStringLiteralDfa6_0(active0, 4294967296L, active1, 0L);
		case 82:
			return jjMoveStringLiteralDfa6_0(active0, 134217728L, active1, 0L);
		case 83:
			// STATUS (19) and ACCESS (21) both end on an 'S' at index 5; they begin with different
			// letters, so at most one bit can be set.
			if ((active0 & 0x80000L) != 0L)
				return jjStartNfaWithStates_0(5, 19, 42);
			else if ((active0 & 0x200000L) != 0L)
				return jjStartNfaWithStates_0(5, 21, 42);
			break;
		case 84:
			// OBJECT (kind 60) is recorded while the longer OBJECT keywords stay candidates.
			if ((active0 & 0x1000000000000000L) != 0L) {
				jjmatchedKind = 60;
				jjmatchedPos = 5;
			}
			return jjMoveStringLiteralDfa6_0(active0, 875986688432668672L, active1, 0L);
		case 85:
			return jjMoveStringLiteralDfa6_0(active0,
					140737488355328L, active1, 0L);
		case 88:
			if ((active1 & 0x80L) != 0L)
				return jjStartNfaWithStates_0(5, 71, 42);
			break;
		case 101:
			if ((active0 & 0x2000L) != 0L)
				return jjStartNfaWithStates_0(5, 13, 42);
			return jjMoveStringLiteralDfa6_0(active0, 281600L, active1, 0L);
		case 105:
			return jjMoveStringLiteralDfa6_0(active0, 256L, active1, 0L);
		case 110:
			return jjMoveStringLiteralDfa6_0(active0, 512L, active1, 0L);
		case 114:
			return jjMoveStringLiteralDfa6_0(active0, 192L, active1, 0L);
		default:
			break;
		}
		return jjStartNfa_0(4, active0, active1);
	}

	/**
	 * Seventh character, index 6.
	 */
	private static final int jjMoveStringLiteralDfa6_0(long old0, long active0,
			long old1, long active1) {
		if (((active0 &= old0) | (active1 &= old1)) == 0L)
			return jjStartNfa_0(4, old0, old1);
		try {
			curChar = ASCII_UCodeESC_CharStream.readChar();
		} catch (java.io.IOException e) {
			jjStopStringLiteralDfa_0(5, active0, active1);
			return 6;
		}
		switch (curChar) {
		case 45:
			return jjMoveStringLiteralDfa7_0(active0,
					290587729081663488L, active1, 32L);
		case 50:
			// Gauge32 (16) ends here, IMPLIED (42) on 'D', INTEGER (15) on 'R', and IMPORTS (53)
			// or OBJECTS (59) on 'S'.
			if ((active0 & 0x10000L) != 0L)
				return jjStartNfaWithStates_0(6, 16, 42);
			break;
		case 67:
			return jjMoveStringLiteralDfa7_0(active0,
					18014639066447872L, active1, 0L);
		case 68:
			if ((active0 & 0x40000000000L) != 0L)
				return jjStartNfaWithStates_0(6, 42, 42);
			break;
		case 69:
			return jjMoveStringLiteralDfa7_0(active0, 268435456L, active1, 0L);
		case 73:
			return jjMoveStringLiteralDfa7_0(active0,
					4504699138998272L, active1, 0L);
		case 76:
			return jjMoveStringLiteralDfa7_0(active0,
					17600775979008L, active1, 0L);
		case 78:
			return jjMoveStringLiteralDfa7_0(active0,
					8796093022208L, active1, 0L);
		case 79:
			return jjMoveStringLiteralDfa7_0(active0,
					1126175321620480L, active1, 0L);
		case 80:
			return jjMoveStringLiteralDfa7_0(active0,
					140737488355328L, active1, 4L);
		case 82:
			if ((active0 & 0x8000L) != 0L)
				return jjStartNfaWithStates_0(6, 15, 42);
			return jjMoveStringLiteralDfa7_0(active0, 4294967296L, active1, 0L);
		case 83:
			if ((active0 & 0x20000000000000L) != 0L)
				return jjStartNfaWithStates_0(6, 53, 42);
			else if ((active0 & 0x800000000000000L) != 0L)
				return jjStartNfaWithStates_0(6, 59, 42);
			return jjMoveStringLiteralDfa7_0(active0,
					549755813920L, active1, 0L);
		case 84:
			return jjMoveStringLiteralDfa7_0(active0,
					562967334617088L, active1, 2L);
		case 89:
			return jjMoveStringLiteralDfa7_0(active0,
					2305843011361177600L, active1, 0L);
		case 90:
			return jjMoveStringLiteralDfa7_0(active0,
					281474976710656L, active1, 0L);
		case 99:
			return jjMoveStringLiteralDfa7_0(active0, 256L, active1, 0L);
		case 101:
			return jjMoveStringLiteralDfa7_0(active0, 576L, active1, 0L);
		case 107:
			return jjMoveStringLiteralDfa7_0(active0, 128L, active1, 0L);
		case 114:
			// "Counter" (kind 18) is recorded; 19456 keeps Counter32 (bit 10), Counter64 (bit 11)
			// and Integer32 (bit 14), which share an 'r' at index 6.
			if ((active0 & 0x40000L) != 0L) {
				jjmatchedKind = 18;
				jjmatchedPos = 6;
			}
			return jjMoveStringLiteralDfa7_0(active0, 19456L, active1, 0L);
		default:
			break;
		}
		return jjStartNfa_0(5, active0, active1);
	}

	/**
	 * Eighth character, index 7.
	 */
	private static final int jjMoveStringLiteralDfa7_0(long old0, long active0,
			long old1, long active1) {
		if (((active0 &= old0) | (active1 &= old1)) == 0L)
			return jjStartNfa_0(5, old0, old1);
		try {
			curChar = ASCII_UCodeESC_CharStream.readChar();
		} catch (java.io.IOException e) {
			jjStopStringLiteralDfa_0(6, active0, active1);
			return 7;
		}
		switch (curChar) {
		case 45:
			return jjMoveStringLiteralDfa8_0(active0,
					2306423551420268544L, active1, 0L);
		case 51:
			return jjMoveStringLiteralDfa8_0(active0, 17408L, active1, 0L);
		case 54:
			return jjMoveStringLiteralDfa8_0(active0, 2048L, active1, 0L);
		case 65:
			return jjMoveStringLiteralDfa8_0(active0,
					281715528433792L, active1, 0L);
		case 67:
			return jjMoveStringLiteralDfa8_0(active0,
					8796093022208L, active1, 32L);
		case 68:
			return jjMoveStringLiteralDfa8_0(active0,
					140737488355328L, active1, 0L);
		case 69:
			// SEQUENCE (54) goes on in state 53 instead of 42, so a separator and OF can still
			// follow.
			if ((active0 & 0x40000000000000L) != 0L)
				return jjStartNfaWithStates_0(7, 54, 53);
			return jjMoveStringLiteralDfa8_0(active0, 8595177472L, active1, 0L);
		case 71:
			return jjMoveStringLiteralDfa8_0(active0,
					288230376151711744L, active1, 0L);
		case 73:
			return jjMoveStringLiteralDfa8_0(active0,
					105574591102976L, active1, 0L);
		case 78:
			if ((active0 & 0x4000000000000L) != 0L)
				return jjStartNfaWithStates_0(7, 50, 42);
			return jjMoveStringLiteralDfa8_0(active0, 536870912L, active1, 0L);
		case 79:
			return jjMoveStringLiteralDfa8_0(active0,
					1099511627776L, active1, 0L);
		case 80:
			return jjMoveStringLiteralDfa8_0(active0, 2147483648L, active1, 0L);
		case 82:
			return jjMoveStringLiteralDfa8_0(active0,
					274877906944L, active1, 0L);
		case 83:
			// SUPPORTS (27), INCLUDES (28) and AUGMENTS (active1 bit 1, kind 65) all end on 'S' at
			// index 7.
			if ((active0 & 0x8000000L) != 0L)
				return jjStartNfaWithStates_0(7, 27, 42);
			else if ((active0 & 0x10000000L) != 0L)
				return jjStartNfaWithStates_0(7, 28, 42);
			else if ((active1 & 0x2L) != 0L)
				return jjStartNfaWithStates_0(7, 65, 42);
			break;
		case 84:
			if ((active0 & 0x10000000000000L) != 0L)
				return jjStartNfaWithStates_0(7, 52, 42);
			return jjMoveStringLiteralDfa8_0(active0,
					2251799813685280L, active1, 4L);
		case 89:
			return jjMoveStringLiteralDfa8_0(active0,
					549755813888L, active1, 0L);
		case 100:
			return jjMoveStringLiteralDfa8_0(active0, 512L, active1, 0L);
		case 107:
			return jjMoveStringLiteralDfa8_0(active0, 256L, active1, 0L);
		case 115:
			return jjMoveStringLiteralDfa8_0(active0, 64L, active1, 0L);
		default:
			break;
		}
		return jjStartNfa_0(6, active0, active1);
	}

	/**
	 * Ninth character, index 8.
	 */
	private static final int jjMoveStringLiteralDfa8_0(long old0, long active0,
			long old1, long active1) {
		if (((active0 &= old0) | (active1 &= old1)) == 0L)
			return jjStartNfa_0(6, old0, old1);
		try {
			curChar = ASCII_UCodeESC_CharStream.readChar();
		} catch (java.io.IOException e) {
			jjStopStringLiteralDfa_0(7, active0, active1);
			return 8;
		}
		switch (curChar) {
		case 45:
			return jjMoveStringLiteralDfa9_0(active0, 536870912L, active1, 0L);
		case 50:
			// '2' closes Counter32 (10) or Integer32 (14); '4' below closes Counter64 (11).
			if ((active0 & 0x400L) != 0L)
				return jjStartNfaWithStates_0(8, 10, 42);
			else if ((active0 & 0x4000L) != 0L)
				return jjStartNfaWithStates_0(8, 14, 42);
			break;
		case 51:
			return jjMoveStringLiteralDfa9_0(active0, 512L, active1, 0L);
		case 52:
			if ((active0 & 0x800L) != 0L)
				return jjStartNfaWithStates_0(8, 11, 42);
			break;
		case 65:
			return jjMoveStringLiteralDfa9_0(active0,
					140737488355328L, active1, 0L);
		case 67:
			return jjMoveStringLiteralDfa9_0(active0,
					17592186044416L, active1, 0L);
		case 68:
			return jjMoveStringLiteralDfa9_0(active0,
					105553116266496L, active1, 0L);
		case 69:
			// TRAP-TYPE (31) or REFERENCE (43); VARIATION (40), VARIABLES (33), IpAddress (6) and
			// TimeTicks (8) also end at index 8 below.
			if ((active0 & 0x80000000L) != 0L)
				return jjStartNfaWithStates_0(8, 31, 42);
			else if ((active0 & 0x80000000000L) != 0L)
				return jjStartNfaWithStates_0(8, 43, 42);
			break;
		case 72:
			return jjMoveStringLiteralDfa9_0(active0, 2305843009213693952L, active1, 0L);
		case 73:
			return jjMoveStringLiteralDfa9_0(active0, 562949953421312L, active1, 4L);
		case 78:
			if ((active0 & 0x10000000000L) != 0L)
				return jjStartNfaWithStates_0(8, 40, 42);
			return jjMoveStringLiteralDfa9_0(active0,
					549755813888L, active1, 0L);
		case 79:
			return jjMoveStringLiteralDfa9_0(active0, 17179869184L, active1, 32L);
		case 80:
			return jjMoveStringLiteralDfa9_0(active0, 33554432L, active1, 0L);
		case 82:
			return jjMoveStringLiteralDfa9_0(active0,
					288230376218820640L, active1, 0L);
		case 83:
			if ((active0 & 0x200000000L) != 0L)
				return jjStartNfaWithStates_0(8, 33, 42);
			return jjMoveStringLiteralDfa9_0(active0, 4300210176L, active1, 0L);
		case 84:
			return jjMoveStringLiteralDfa9_0(active0, 281715494879232L, active1, 0L);
		case 89:
			return jjMoveStringLiteralDfa9_0(active0, 2252074691592192L, active1, 0L);
		case 100:
			return jjMoveStringLiteralDfa9_0(active0, 128L, active1, 0L);
		case 115:
			if ((active0 & 0x40L) != 0L)
				return jjStartNfaWithStates_0(8, 6, 42);
			else if ((active0 & 0x100L) != 0L)
				return jjStartNfaWithStates_0(8, 8, 42);
			break;
		default:
			break;
		}
		return jjStartNfa_0(7, active0, active1);
	}

	/**
	 * Levels 9 to 17 repeat the pattern for indices 9 to 17; only the longer keywords reach them.
	 */
	private static final int jjMoveStringLiteralDfa9_0(long old0, long active0,
			long old1, long active1) {
		if (((active0 &= old0) | (active1 &= old1)) == 0L)
			return jjStartNfa_0(7, old0, old1);
		try {
			curChar = ASCII_UCodeESC_CharStream.readChar();
		} catch (java.io.IOException e) {
			jjStopStringLiteralDfa_0(8, active0, active1);
			return 9;
		}
		switch (curChar) {
		case 45:
			return jjMoveStringLiteralDfa10_0(active0, 274877906944L, active1, 0L);
		case 50:
			if ((active0 & 0x200L) != 0L)
				return jjStartNfaWithStates_0(9, 9, 42);
			break;
		case 65:
			return jjMoveStringLiteralDfa10_0(active0, 33554432L, active1, 0L);
		case 69:
			if ((active0 & 0x100000000L) != 0L)
				return jjStartNfaWithStates_0(9, 32, 42);
			return jjMoveStringLiteralDfa10_0(active0, 105553183375360L,
					active1, 0L);
		case 73:
			return jjMoveStringLiteralDfa10_0(active0, 2306124724708573216L, active1, 0L);
		case 77:
			return jjMoveStringLiteralDfa10_0(active0, 0L, active1, 32L);
		case 78:
			return jjMoveStringLiteralDfa10_0(active0, 562967133290496L, active1, 0L);
		case 79:
			return jjMoveStringLiteralDfa10_0(active0, 288247968337756160L, active1, 4L);
		case 80:
			return jjMoveStringLiteralDfa10_0(active0, 2251799813685248L, active1, 0L);
		case 82:
			return jjMoveStringLiteralDfa10_0(active0, 536870912L, active1, 0L);
		case 83:
			// MAX-ACCESS (20) and MIN-ACCESS (22) end here, replacing the kind 23 or 24 recorded
			// at index 2.
			if ((active0 & 0x100000L) != 0L)
				return jjStartNfaWithStates_0(9, 20, 42);
			else if ((active0 & 0x400000L) != 0L)
				return jjStartNfaWithStates_0(9, 22, 42);
			break;
		case 84:
			return jjMoveStringLiteralDfa10_0(active0,
					141287244169216L, active1, 0L);
		case 100:
			return jjMoveStringLiteralDfa10_0(active0, 128L, active1, 0L);
		default:
			break;
		}
		return jjStartNfa_0(8, active0, active1);
	}

	private static final int jjMoveStringLiteralDfa10_0(long old0,
			long active0, long old1, long active1) {
		if (((active0 &= old0) | (active1 &= old1)) == 0L)
			return jjStartNfa_0(8, old0, old1);
		try {
			curChar = ASCII_UCodeESC_CharStream.readChar();
		} catch (java.io.IOException e) {
			jjStopStringLiteralDfa_0(9, active0, active1);
			return 10;
		}
		switch (curChar) {
		case 65:
			return jjMoveStringLiteralDfa11_0(active0, 549755813888L, active1, 0L);
		case 66:
			return jjMoveStringLiteralDfa11_0(active0, 33554432L, active1, 0L);
		case 69:
			if ((active0 & 0x8000000000000L) != 0L)
				return jjStartNfaWithStates_0(10, 51, 42);
			return jjMoveStringLiteralDfa11_0(active0,
					140738025226240L, active1, 0L);
		case 70:
			return jjMoveStringLiteralDfa11_0(active0, 562949953421312L, active1, 0L);
		case 71:
			return jjMoveStringLiteralDfa11_0(active0, 274877906944L, active1, 0L);
		case 76:
			return jjMoveStringLiteralDfa11_0(active0, 67108864L, active1, 0L);
		case 78:
			// DESCRIPTION (active1 bit 2, kind 66) ends; OBJECT-TYPE (51) and DEFINITIONS (34)
			// also close at index 10.
			if ((active1 & 0x4L) != 0L)
				return jjStartNfaWithStates_0(10, 66, 42);
			return jjMoveStringLiteralDfa11_0(active0, 2305966154516004896L, active1, 0L);
		case 79:
			return jjMoveStringLiteralDfa11_0(active0, 281715494879232L, active1, 0L);
		case 80:
			return jjMoveStringLiteralDfa11_0(active0, 0L, active1, 32L);
		case 83:
			if ((active0 & 0x400000000L) != 0L)
				return jjStartNfaWithStates_0(10, 34, 42);
			break;
		case 85:
			return jjMoveStringLiteralDfa11_0(active0, 288230376151711744L, active1, 0L);
		case 114:
			return jjMoveStringLiteralDfa11_0(active0, 128L, active1, 0L);
		default:
			break;
		}
		return jjStartNfa_0(9, active0, active1);
	}

	/**
	 * Index 11 closes LAST-UPDATED, OCTET STRING, ORGANIZATION, CONTACT-INFO, OBJECT-GROUP,
	 * DISPLAY-HINT and WRITE-SYNTAX.
	 */
	private static final int jjMoveStringLiteralDfa11_0(long old0,
			long active0, long old1, long active1) {
		if (((active0 &= old0) | (active1 &= old1)) == 0L)
			return jjStartNfa_0(9, old0, old1);
		try {
			curChar = ASCII_UCodeESC_CharStream.readChar();
		} catch (java.io.IOException e) {
			jjStopStringLiteralDfa_0(10, active0, active1);
			return 11;
		}
		switch (curChar) {
		case 68:
			if ((active0 & 0x800000000000L) != 0L)
				return jjStartNfaWithStates_0(11, 47, 42);
			break;
		case 69:
			return jjMoveStringLiteralDfa12_0(active0, 67108864L, active1, 0L);
		case 71:
			// "OCTET STRING" ends with jjStopAtPos, so nothing is read ahead and no longer run can
			// replace it.
			if ((active0 & 0x20L) != 0L)
				return jjStopAtPos(11, 5);
			break;
		case 73:
			return jjMoveStringLiteralDfa12_0(active0, 33554432L, active1, 0L);
		case 76:
			return jjMoveStringLiteralDfa12_0(active0, 0L, active1, 32L);
		case 78:
			if ((active0 & 0x1000000000000L) != 0L)
				return jjStartNfaWithStates_0(11, 48, 42);
			return jjMoveStringLiteralDfa12_0(active0, 240518168576L, active1, 0L);
		case 79:
			if ((active0 & 0x2000000000000L) != 0L)
				return jjStartNfaWithStates_0(11, 49, 42);
			break;
		case 80:
			if ((active0 & 0x400000000000000L) != 0L)
				return jjStartNfaWithStates_0(11, 58, 42);
			break;
		case 81:
			return jjMoveStringLiteralDfa12_0(active0, 536870912L, active1, 0L);
		case 82:
			return jjMoveStringLiteralDfa12_0(active0, 274877906944L, active1, 0L);
		case 84:
			if ((active0 & 0x2000000000000000L) != 0L)
				return jjStartNfaWithStates_0(11, 61, 42);
			return jjMoveStringLiteralDfa12_0(active0, 105553116266496L, active1, 0L);
		case 86:
			return jjMoveStringLiteralDfa12_0(active0,
					17592186044416L, active1, 0L);
		case 88:
			if ((active0 & 0x8000000000L) != 0L)
				return jjStartNfaWithStates_0(11, 39, 42);
			break;
		case 101:
			return jjMoveStringLiteralDfa12_0(active0, 128L, active1, 0L);
		default:
			break;
		}
		return jjStartNfa_0(10, active0, active1);
	}

	/**
	 * Index 12; only NOTIFICATIONS (37) ends here.
	 */
	private static final int jjMoveStringLiteralDfa12_0(long old0,
			long active0, long old1, long active1) {
		if (((active0 &= old0) | (active1 &= old1)) == 0L)
			return jjStartNfa_0(10, old0, old1);
		try {
			curChar = ASCII_UCodeESC_CharStream.readChar();
		} catch (java.io.IOException e) {
			jjStopStringLiteralDfa_0(11, active0, active1);
			return 12;
		}
		switch (curChar) {
		case 45:
			return jjMoveStringLiteralDfa13_0(active0, 103079215104L, active1, 0L);
		case 65:
			return jjMoveStringLiteralDfa13_0(active0, 67108864L, active1, 0L);
		case 69:
			return jjMoveStringLiteralDfa13_0(active0, 17592186044416L, active1, 0L);
		case 73:
			return jjMoveStringLiteralDfa13_0(active0,
					105553116266496L, active1, 32L);
		case 76:
			return jjMoveStringLiteralDfa13_0(active0, 33554432L, active1, 0L);
		case 79:
			return jjMoveStringLiteralDfa13_0(active0, 274877906944L, active1, 0L);
		case 83:
			if ((active0 & 0x2000000000L) != 0L)
				return jjStartNfaWithStates_0(12, 37, 42);
			break;
		case 85:
			return jjMoveStringLiteralDfa13_0(active0, 536870912L, active1, 0L);
		case 115:
			return jjMoveStringLiteralDfa13_0(active0, 128L, active1, 0L);
		default:
			break;
		}
		return jjStartNfa_0(11, active0, active1);
	}

	/**
	 * Index 13; NetworkAddress (7) ends on 's'.
	 */
	private static final int jjMoveStringLiteralDfa13_0(long old0,
			long active0, long old1, long active1) {
		if (((active0 &= old0) | (active1 &= old1)) == 0L)
			return jjStartNfa_0(11, old0, old1);
		try {
			curChar = ASCII_UCodeESC_CharStream.readChar();
		} catch (java.io.IOException e) {
			jjStopStringLiteralDfa_0(12, active0, active1);
			return 13;
		}
		switch (curChar) {
		case 65:
			return jjMoveStringLiteralDfa14_0(active0, 0L, active1, 32L);
		case 71:
			return jjMoveStringLiteralDfa14_0(active0, 68719476736L, active1, 0L);
		case 73:
			return jjMoveStringLiteralDfa14_0(active0, 570425344L, active1, 0L);
		case 78:
			return jjMoveStringLiteralDfa14_0(active0,
					17592186044416L, active1, 0L);
		case 83:
			return jjMoveStringLiteralDfa14_0(active0,
					67108864L, active1, 0L);
		case 84:
			return jjMoveStringLiteralDfa14_0(active0,
					105587476004864L, active1, 0L);
		case 85:
			return jjMoveStringLiteralDfa14_0(active0,
					274877906944L, active1, 0L);
		case 115:
			if ((active0 & 0x80L) != 0L)
				return jjStartNfaWithStates_0(13, 7, 42);
			break;
		default:
			break;
		}
		return jjStartNfa_0(12, active0, active1);
	}

	/**
	 * Index 14: PRODUCT-RELEASE (26), OBJECT-IDENTITY (45) and MODULE-IDENTITY (46) end here.
	 */
	private static final int jjMoveStringLiteralDfa14_0(long old0,
			long active0, long old1, long active1) {
		if (((active0 &= old0) | (active1 &= old1)) == 0L)
			return jjStartNfa_0(12, old0, old1);
		try {
			curChar = ASCII_UCodeESC_CharStream.readChar();
		} catch (java.io.IOException e) {
			jjStopStringLiteralDfa_0(13, active0, active1);
			return 14;
		}
		switch (curChar) {
		case 69:
			if ((active0 & 0x4000000L) != 0L)
				return jjStartNfaWithStates_0(14, 26, 42);
			break;
		case 78:
			return jjMoveStringLiteralDfa15_0(active0, 0L, active1, 32L);
		case 80:
			return jjMoveStringLiteralDfa15_0(active0, 274877906944L, active1, 0L);
		case 82:
			return jjMoveStringLiteralDfa15_0(active0, 69256347648L, active1, 0L);
		case 84:
			return jjMoveStringLiteralDfa15_0(active0, 17592219598848L, active1, 0L);
		case 89:
			// Both IDENTITY keywords end on 'Y' at this index; their bits come from different
			// first letters, so only one can be set.
			if ((active0 & 0x200000000000L) != 0L)
				return jjStartNfaWithStates_0(14, 45, 42);
			else if ((active0 & 0x400000000000L) != 0L)
				return jjStartNfaWithStates_0(14, 46, 42);
			return jjMoveStringLiteralDfa15_0(active0, 34359738368L, active1, 0L);
		default:
			break;
		}
		return jjStartNfa_0(13, active0, active1);
	}

	private static final int jjMoveStringLiteralDfa15_0(long old0,
			long active0, long old1, long active1) {
		if (((active0 &= old0) | (active1 &= old1)) == 0L)
			return jjStartNfa_0(13, old0, old1);
		try {
			curChar = ASCII_UCodeESC_CharStream.readChar();
		} catch (java.io.IOException e) {
			jjStopStringLiteralDfa_0(14, active0, active1);
			return 15;
		}
		switch (curChar) {
		case 67:
			return jjMoveStringLiteralDfa16_0(active0, 0L, active1, 32L);
		case 69:
			return jjMoveStringLiteralDfa16_0(active0, 536870912L, active1, 0L);
		case 73:
			return jjMoveStringLiteralDfa16_0(active0,
					17592219598848L, active1, 0L);
		case 79:
			return jjMoveStringLiteralDfa16_0(active0,
					68719476736L, active1, 0L);
		case 80:
			return jjMoveStringLiteralDfa16_0(active0,
					34359738368L, active1, 0L);
		case 83:
			if ((active0 & 0x4000000000L) != 0L)
				return jjStartNfaWithStates_0(15, 38, 42);
			break;
		default:
			break;
		}
		return jjStartNfa_0(14, active0, active1);
	}

	/**
	 * Index 16: NOTIFICATION-TYPE (35), MODULE-COMPLIANCE (69) and CREATION-REQUIRES (29).
	 */
	private static final int jjMoveStringLiteralDfa16_0(long old0,
			long active0, long old1, long active1) {
		if (((active0 &= old0) | (active1 &= old1)) == 0L)
			return jjStartNfa_0(14, old0, old1);
		try {
			curChar = ASCII_UCodeESC_CharStream.readChar();
		} catch (java.io.IOException e) {
			jjStopStringLiteralDfa_0(15, active0, active1);
			return 16;
		}
		switch (curChar) {
		case 69:
			// MODULE-COMPLIANCE is the last candidate in active1, so level 17 gets an empty
			// active1.
			if ((active0 & 0x800000000L) != 0L)
				return jjStartNfaWithStates_0(16, 35, 42);
			else if ((active1 & 0x20L) != 0L)
				return jjStartNfaWithStates_0(16, 69, 42);
			return jjMoveStringLiteralDfa17_0(active0, 33554432L, active1, 0L);
		case 79:
			return jjMoveStringLiteralDfa17_0(active0, 17592186044416L, active1, 0L);
		case 83:
			if ((active0 & 0x20000000L) != 0L)
				return jjStartNfaWithStates_0(16, 29, 42);
			break;
		case 85:
			return jjMoveStringLiteralDfa17_0(active0, 68719476736L, active1, 0L);
		default:
			break;
		}
		return jjStartNfa_0(15, active0, active1);
	}

	/**
	 * Deepest level, index 17: TEXTUAL-CONVENTION (44), NOTIFICATION-GROUP (36) and
	 * AGENT-CAPABILITIES (25), the longest images at 18 characters.
	 */
	private static final int jjMoveStringLiteralDfa17_0(long old0,
			long active0, long old1, long active1) {
		if (((active0 &= old0) | (active1 &= old1)) == 0L)
			return jjStartNfa_0(15, old0, old1);
		try {
			curChar = ASCII_UCodeESC_CharStream.readChar();
		} catch (java.io.IOException e) {
			// Level 16 always hands on an empty active1, so 0L stands for it here and in the
			// fallback.
			jjStopStringLiteralDfa_0(16, active0, 0L);
			return 17;
		}
		switch (curChar) {
		case 78:
			if ((active0 & 0x100000000000L) != 0L)
				return jjStartNfaWithStates_0(17, 44, 42);
			break;
		case 80:
			if ((active0 & 0x1000000000L) != 0L)
				return jjStartNfaWithStates_0(17, 36, 42);
			break;
		case 83:
			if ((active0 & 0x2000000L) != 0L)
				return jjStartNfaWithStates_0(17, 25, 42);
			break;
		default:
			break;
		}
		return jjStartNfa_0(16, active0, 0L);
	}

	/**
	 * Queues state for the next step at most once per step: jjrounds[state] holds the step in
	 * which it was last queued, and jjround changes every step.
	 */
	private static final void jjCheckNAdd(int state) {
		if (jjrounds[state] != jjround) {
			jjstateSet[jjnewStateCnt++] = state;
			jjrounds[state] = jjround;
		}
	}

	/**
	 * Appends jjnextStates[start..end] inclusive without the once-per-step check; because of the
	 * do-while, start equal to end still adds one state.
	 */
	private static final void jjAddStates(int start, int end) {
		do {
			jjstateSet[jjnewStateCnt++] = jjnextStates[start];
		} while (start++ != end);
	}

	private static final void jjCheckNAddTwoStates(int state1, int state2) {
		jjCheckNAdd(state1);
		jjCheckNAdd(state2);
	}

	/**
	 * Inclusive range with the once-per-step check; (0, 3) queues states 46, 47, 49 and 50.
	 */
	private static final void jjCheckNAddStates(int start, int end) {
		do {
			jjCheckNAdd(jjnextStates[start]);
		} while (start++ != end);
	}

	/**
	 * Queues the pair at jjnextStates[start] and start + 1.
	 */
	private static final void jjCheckNAddStates(int start) {
		jjCheckNAdd(jjnextStates[start]);
		jjCheckNAdd(jjnextStates[start + 1]);
	}

	/**
	 * Read by jjCanMove_0 for characters whose high byte is not 0: the word comes from the high
	 * byte's top two bits and the bit from its low six.
	 */
	static final long[] jjbitVec0 = {
		0xfffffffffffffffeL, 0xffffffffffffffffL, 0xffffffffffffffffL, 0xffffffffffffffffL
	};
	/**
	 * Read by jjCanMove_0 when the high byte is 0; for characters 128 to 255 the word index is 2
	 * or 3, and those words have every bit set.
	 */
	static final long[] jjbitVec2 = {
		0x0L, 0x0L, 0xffffffffffffffffL, 0xffffffffffffffffL
	};
	/**
	 * Groups of follow-on states, used by index range: 0 to 3, 4 to 6, 7 to 8 and 9 to 10.
	 */
	static final int[] jjnextStates = {
		46, 47, 49, 50, 36, 37, 39, 32, 33, 46, 47,
	};
	/**
	 * Indexed by kind. A non-null entry is the fixed text of that kind and becomes the token
	 * image; null kinds take their image from the stream.
	 */
	public static final String[] jjstrLiteralImages = {
			"", null, null, null, null, "OCTET STRING", "IpAddress", "NetworkAddress", "TimeTicks", "Unsigned32",
			"Counter32", "Counter64", "BITS", "Opaque", "Integer32", "INTEGER", "Gauge32", "Gauge", "Counter",
			"STATUS", "MAX-ACCESS", "ACCESS", "MIN-ACCESS", "MAX", "MIN", "AGENT-CAPABILITIES", "PRODUCT-RELEASE",
			"SUPPORTS", "INCLUDES", "CREATION-REQUIRES", "GROUP", "TRAP-TYPE", "ENTERPRISE", "VARIABLES",
			"DEFINITIONS", "NOTIFICATION-TYPE", "NOTIFICATION-GROUP", "NOTIFICATIONS", "MANDATORY-GROUPS",
			"WRITE-SYNTAX", "VARIATION", "DEFVAL", "IMPLIED", "REFERENCE", "TEXTUAL-CONVENTION",
			"OBJECT-IDENTITY", "MODULE-IDENTITY", "LAST-UPDATED", "ORGANIZATION", "CONTACT-INFO", "REVISION",
			"OBJECT-TYPE", "IMPLICIT", "IMPORTS", "SEQUENCE", null, "CHOICE", null, "OBJECT-GROUP", "OBJECTS",
			"OBJECT", "DISPLAY-HINT", "UNITS", "INDEX", "SIZE", "AUGMENTS", "DESCRIPTION", "FROM", "MACRO",
			"MODULE-COMPLIANCE", "MODULE", "SYNTAX", "BEGIN", "END", null, null, null, null, "::=", null, ";", ",",
			"(", "|", ")", "{", "}", "-", "..", ".", null, null, };
	/**
	 * A single lexical state, so SwitchTo accepts only 0.
	 */
	public static final String[] lexStateNames = { "DEFAULT", };
	/**
	 * Bit k of word k >> 6 set means kind k is returned as a token; from these words that is kinds
	 * 0, 4 to 78 and 80 to 91.
	 */
	static final long[] jjtoToken = { 0xfffffffffffffff1L, 0xfff7fffL, };
	/**
	 * Kinds 2, 3 and 79 are skipped.
	 */
	static final long[] jjtoSkip = { 0xcL, 0x8000L, };
	/**
	 * Of the skipped kinds, only 79 is also kept as a special token.
	 */
	static final long[] jjtoSpecial = { 0x0L, 0x8000L, };
	/**
	 * Set by the constructor and ReInit. Within this class it only serves the second-constructor
	 * guard, since reads go through static methods of ASCII_UCodeESC_CharStream.
	 */
	private static ASCII_UCodeESC_CharStream input_stream;
	/**
	 * One entry per machine state (52 states), holding the step in which that state was last
	 * queued.
	 */
	private static final int[] jjrounds = new int[52];
	/**
	 * Two halves of 52: one holds the states of the current step, the other collects those for the
	 * next, and the roles swap each step.
	 */
	private static final int[] jjstateSet = new int[104];
	/**
	 * The character being examined, shared by every level and by the machine; each readChar call
	 * replaces it.
	 */
	protected static char curChar;

	/**
	 * Runs the state machine from startState, with curChar at index curPos, one character per loop
	 * until no state survives or input ends, and returns the number of characters consumed. Within
	 * one step the lowest kind number reached wins. Each step that reaches a kind overwrites
	 * jjmatchedKind and jjmatchedPos, so the longest accepting position wins, even over a kind
	 * recorded before the call.
	 */
	private static final int jjMoveNfa_0(int startState, int curPos) {
		int startsAt = 0;
		// Next-step states are written from index 52, the upper half, while the single start state
		// sits at index 0.
		jjnewStateCnt = 52;
		int i = 1;
		jjstateSet[0] = startState;
		// 0x7fffffff means no kind has been reached in this step yet.
		int kind = 0x7fffffff;
		for (;;) {
			// Stepping jjround makes every jjrounds entry stale at once; before it would reach the
			// maximum int, ReInitRounds restarts the numbering.
			if (++jjround == 0x7fffffff)
				ReInitRounds();
			// Below 64, bit curChar of a 64-bit mask is tested; from 64 to 127 the next branch
			// tests bit curChar & 63 against other masks; wider characters go through jjCanMove_0.
			if (curChar < 64) {
				long l = 1L << curChar;
				do {
					switch (jjstateSet[--i]) {
					case 2:
						// Start state: the else-if chain puts the character in one class only
						// (kind 3, kind 4, kind 75, kind 2, or a first '-'), while the quote tests
						// below run independently of it.
						if ((0xffffc9ffL & l) != 0L) {
							if (kind > 3)
								kind = 3;
							jjCheckNAdd(1);
						}
						else if ((0xf4008cfe00000000L & l) != 0L) {
							if (kind > 4)
								kind = 4;
						}
						else if ((0x3ff000000000000L & l) != 0L) {
							if (kind > 75)
								kind = 75;
							jjCheckNAdd(34);
						}
						else if ((0x100003600L & l) != 0L) {
							if (kind > 2)
								kind = 2;
							jjCheckNAdd(0);
						}
						else if (curChar == 45)
							jjstateSet[jjnewStateCnt++] = 35;
						// A single quote (39) opens states 46, 47, 49 and 50; a double quote (34)
						// opens states 32 and 33.
						if (curChar == 39)
							jjCheckNAddStates(0, 3);
						else if (curChar == 34)
							jjCheckNAddTwoStates(32, 33);
						break;
					case 0:
						// States 0 and 1 each loop on their own class, building runs of kind 2 and
						// kind 3; getNextToken skips both kinds.
						if ((0x100003600L & l) == 0L)
							break;
						if (kind > 2)
							kind = 2;
						jjCheckNAdd(0);
						break;
					case 1:
						if ((0xffffc9ffL & l) == 0L)
							break;
						if (kind > 3)
							kind = 3;
						jjCheckNAdd(1);
						break;
					case 3:
					// Like states 7 to 12, 14 and 26 to 29, this accepts the same class as state
					// 42 and feeds it with kind 90, so a keyword prefix can still grow into a
					// longer kind 90 run.
					case 42:
						if ((0x3ff200000000000L & l) == 0L)
							break;
						if (kind > 90)
							kind = 90;
						jjCheckNAdd(42);
						break;
					case 4:
						// States 4 and 15 loop on the separator class of mask 0x100000200L and
						// also queue the next letter of the second word: state 6 for OF, state 25
						// for IDENTIFIER.
						if ((0x100000200L & l) != 0L)
							jjCheckNAddTwoStates(4, 6);
						break;
					case 7:
						if ((0x3ff200000000000L & l) == 0L)
							break;
						if (kind > 90)
							kind = 90;
						jjCheckNAdd(42);
						break;
					case 8:
						if ((0x3ff200000000000L & l) == 0L)
							break;
						if (kind > 90)
							kind = 90;
						jjCheckNAdd(42);
						break;
					case 9:
						if ((0x3ff200000000000L & l) == 0L)
							break;
						if (kind > 90)
							kind = 90;
						jjCheckNAdd(42);
						break;
					case 10:
						if ((0x3ff200000000000L & l) == 0L)
							break;
						if (kind > 90)
							kind = 90;
						jjCheckNAdd(42);
						break;
					case 11:
						if ((0x3ff200000000000L & l) == 0L)
							break;
						if (kind > 90)
							kind = 90;
						jjCheckNAdd(42);
						break;
					case 12:
						if ((0x3ff200000000000L & l) == 0L)
							break;
						if (kind > 90)
							kind = 90;
						jjCheckNAdd(42);
						break;
					case 14:
						if ((0x3ff200000000000L & l) == 0L)
							break;
						if (kind > 90)
							kind = 90;
						jjCheckNAdd(42);
						break;
					case 15:
						if ((0x100000200L & l) != 0L)
							jjCheckNAddTwoStates(15, 25);
						break;
					case 26:
						if ((0x3ff200000000000L & l) == 0L)
							break;
						if (kind > 90)
							kind = 90;
						jjCheckNAdd(42);
						break;
					case 27:
						if ((0x3ff200000000000L & l) == 0L)
							break;
						if (kind > 90)
							kind = 90;
						jjCheckNAdd(42);
						break;
					case 28:
						if ((0x3ff200000000000L & l) == 0L)
							break;
						if (kind > 90)
							kind = 90;
						jjCheckNAdd(42);
						break;
					case 29:
						if ((0x3ff200000000000L & l) == 0L)
							break;
						if (kind > 90)
							kind = 90;
						jjCheckNAdd(42);
						break;
					case 31:
						if (curChar == 34)
							jjCheckNAddTwoStates(32, 33);
						break;
					case 32:
						// State 32 takes every character below 64 except 34, and every character
						// in the other two ranges, so the text between double quotes may hold
						// anything but 34; state 33 ends kind 74 on the closing 34.
						if ((0xfffffffbffffffffL & l) != 0L)
							jjCheckNAddTwoStates(32, 33);
						break;
					case 33:
						if (curChar == 34 && kind > 74)
							kind = 74;
						break;
					case 34:
						if ((0x3ff000000000000L & l) == 0L)
							break;
						if (kind > 75)
							kind = 75;
						jjCheckNAdd(34);
						break;
					case 35:
						// "--" queues states 36, 37 and 39. State 36 keeps taking characters
						// outside its mask, and kind 79 ends either in state 37 on a character in
						// mask 0x2400L or after 13 then 10 through states 39 and 38.
						if (curChar == 45)
							jjCheckNAddStates(4, 6);
						break;
					case 36:
						if ((0xffffffffffffdbffL & l) != 0L)
							jjCheckNAddStates(4, 6);
						break;
					case 37:
						if ((0x2400L & l) != 0L && kind > 79)
							kind = 79;
						break;
					case 38:
						if (curChar == 10 && kind > 79)
							kind = 79;
						break;
					case 39:
						if (curChar == 13)
							jjstateSet[jjnewStateCnt++] = 38;
						break;
					case 40:
						if (curChar == 45)
							jjstateSet[jjnewStateCnt++] = 35;
						break;
					case 44:
						if ((0x3ff200000000000L & l) == 0L)
							break;
						if (kind > 91)
							kind = 91;
						jjstateSet[jjnewStateCnt++] = 44;
						break;
					case 45:
						if (curChar == 39)
							jjCheckNAddStates(0, 3);
						break;
					case 46:
						// State 46 loops on its class, then 47 takes a closing quote into 48,
						// which sets kind 76 on the next character; the 49, 50, 51 path ends kind
						// 77 in the same way with other classes.
						if ((0x3ff000000000000L & l) == 0L)
							break;
						jjCheckNAddTwoStates(46, 47);
						break;
					case 47:
						if (curChar == 39)
							jjstateSet[jjnewStateCnt++] = 48;
						break;
					case 49:
						if ((0x3000000000000L & l) != 0L)
							jjCheckNAddTwoStates(49, 50);
						break;
					case 50:
						if (curChar == 39)
							jjstateSet[jjnewStateCnt++] = 51;
						break;
					// State 52 follows "OBJECT": a further run character keeps kind 90 going,
					// while a separator heads for IDENTIFIER through states 15 and 25.
					case 52:
						if ((0x3ff200000000000L & l) != 0L) {
							if (kind > 90)
								kind = 90;
							jjCheckNAdd(42);
						}
						else if ((0x100000200L & l) != 0L)
							jjCheckNAddTwoStates(15, 25);
						break;
					case 53:
						if ((0x3ff200000000000L & l) != 0L) {
							if (kind > 90)
								kind = 90;
							jjCheckNAdd(42);
						}
						else if ((0x100000200L & l) != 0L)
							jjCheckNAddTwoStates(4, 6);
						break;
					default:
						break;
					}
				} while (i != startsAt);
			}
			else if (curChar < 128) {
				// The bit index here is curChar minus 64, so the same state numbers test different
				// masks than in the branch above.
				long l = 1L << (curChar & 077);
				do {
					switch (jjstateSet[--i]) {
					case 2:
						// Two letter classes split the start: one leads to state 44 with kind 91,
						// the other to state 42 with kind 90; a third class gives a one-character
						// kind 4.
						if ((0x7fffffe00000000L & l) != 0L) {
							if (kind > 91)
								kind = 91;
							jjCheckNAdd(44);
						}
						else if ((0x7fffffeL & l) != 0L) {
							if (kind > 90)
								kind = 90;
							jjCheckNAdd(42);
						}
						else if ((0xc000000178000001L & l) != 0L) {
							if (kind > 4)
								kind = 4;
						}
						// These queue the same chain entries that jjStopStringLiteralDfa_0 returns
						// after an 'O' or 'S' prefix: state 29 waits for the 'B' of OBJECT, state
						// 12 for the 'E' of SEQUENCE.
						if (curChar == 79)
							jjstateSet[jjnewStateCnt++] = 29;
						else if (curChar == 83)
							jjstateSet[jjnewStateCnt++] = 12;
						break;
					case 3:
						if ((0x7fffffe87fffffeL & l) != 0L) {
							if (kind > 90)
								kind = 90;
							jjCheckNAdd(42);
						}
						if (curChar == 69)
							jjstateSet[jjnewStateCnt++] = 4;
						break;
					case 5:
						if (curChar == 70 && kind > 55)
							kind = 55;
						break;
					case 6:
						if (curChar == 79)
							jjstateSet[jjnewStateCnt++] = 5;
						break;
					case 7:
						// States 12, 11, 10, 9, 8, 7 and 3 spell out E, Q, U, E, N, C, E after the
						// 'S', each also feeding a kind 90 run; on the last 'E', state 3 enters
						// the separator loop of state 4, and states 6 then 5 take O and F for kind
						// 55.
						if ((0x7fffffe87fffffeL & l) != 0L) {
							if (kind > 90)
								kind = 90;
							jjCheckNAdd(42);
						}
						if (curChar == 67)
							jjstateSet[jjnewStateCnt++] = 3;
						break;
					case 8:
						if ((0x7fffffe87fffffeL & l) != 0L) {
							if (kind > 90)
								kind = 90;
							jjCheckNAdd(42);
						}
						if (curChar == 78)
							jjstateSet[jjnewStateCnt++] = 7;
						break;
					case 9:
						if ((0x7fffffe87fffffeL & l) != 0L) {
							if (kind > 90)
								kind = 90;
							jjCheckNAdd(42);
						}
						if (curChar == 69)
							jjstateSet[jjnewStateCnt++] = 8;
						break;
					case 10:
						if ((0x7fffffe87fffffeL & l) != 0L) {
							if (kind > 90)
								kind = 90;
							jjCheckNAdd(42);
						}
						if (curChar == 85)
							jjstateSet[jjnewStateCnt++] = 9;
						break;
					case 11:
						if ((0x7fffffe87fffffeL & l) != 0L) {
							if (kind > 90)
								kind = 90;
							jjCheckNAdd(42);
						}
						if (curChar == 81)
							jjstateSet[jjnewStateCnt++] = 10;
						break;
					case 12:
						if ((0x7fffffe87fffffeL & l) != 0L) {
							if (kind > 90)
								kind = 90;
							jjCheckNAdd(42);
						}
						if (curChar == 69)
							jjstateSet[jjnewStateCnt++] = 11;
						break;
					case 13:
						if (curChar == 83)
							jjstateSet[jjnewStateCnt++] = 12;
						break;
					case 14:
						if ((0x7fffffe87fffffeL & l) != 0L) {
							if (kind > 90)
								kind = 90;
							jjCheckNAdd(42);
						}
						if (curChar == 84)
							jjstateSet[jjnewStateCnt++] = 15;
						break;
					// States 25 down to 16 spell out I, D, E, N, T, I, F, I, E, R after the
					// separator, and the final 'R' ends kind 57.
					case 16:
						if (curChar == 82 && kind > 57)
							kind = 57;
						break;
					case 17:
						if (curChar == 69)
							jjstateSet[jjnewStateCnt++] = 16;
						break;
					case 18:
						if (curChar == 73)
							jjstateSet[jjnewStateCnt++] = 17;
						break;
					case 19:
						if (curChar == 70)
							jjstateSet[jjnewStateCnt++] = 18;
						break;
					case 20:
						if (curChar == 73)
							jjstateSet[jjnewStateCnt++] = 19;
						break;
					case 21:
						if (curChar == 84)
							jjstateSet[jjnewStateCnt++] = 20;
						break;
					case 22:
						if (curChar == 78)
							jjstateSet[jjnewStateCnt++] = 21;
						break;
					case 23:
						if (curChar == 69)
							jjstateSet[jjnewStateCnt++] = 22;
						break;
					case 24:
						if (curChar == 68)
							jjstateSet[jjnewStateCnt++] = 23;
						break;
					case 25:
						if (curChar == 73)
							jjstateSet[jjnewStateCnt++] = 24;
						break;
					// States 29, 28, 27, 26 and 14 spell out B, J, E, C, T after the 'O', then
					// state 15 loops on the separator.
					case 26:
						if ((0x7fffffe87fffffeL & l) != 0L) {
							if (kind > 90)
								kind = 90;
							jjCheckNAdd(42);
						}
						if (curChar == 67)
							jjstateSet[jjnewStateCnt++] = 14;
						break;
					case 27:
						if ((0x7fffffe87fffffeL & l) != 0L) {
							if (kind > 90)
								kind = 90;
							jjCheckNAdd(42);
						}
						if (curChar == 69)
							jjstateSet[jjnewStateCnt++] = 26;
						break;
					case 28:
						if ((0x7fffffe87fffffeL & l) != 0L) {
							if (kind > 90)
								kind = 90;
							jjCheckNAdd(42);
						}
						if (curChar == 74)
							jjstateSet[jjnewStateCnt++] = 27;
						break;
					case 29:
						if ((0x7fffffe87fffffeL & l) != 0L) {
							if (kind > 90)
								kind = 90;
							jjCheckNAdd(42);
						}
						if (curChar == 66)
							jjstateSet[jjnewStateCnt++] = 28;
						break;
					case 30:
						if (curChar == 79)
							jjstateSet[jjnewStateCnt++] = 29;
						break;
					case 32:
						// In this range every character continues quoted text and double-dash
						// text; jjAddStates queues them without the once-per-step check.
						jjAddStates(7, 8);
						break;
					case 36:
						jjAddStates(4, 6);
						break;
					case 41:
						if ((0x7fffffeL & l) == 0L)
							break;
						if (kind > 90)
							kind = 90;
						jjCheckNAdd(42);
						break;
					case 42:
					case 53:
						if ((0x7fffffe87fffffeL & l) == 0L)
							break;
						if (kind > 90)
							kind = 90;
						jjCheckNAdd(42);
						break;
					case 43:
						if ((0x7fffffe00000000L & l) == 0L)
							break;
						if (kind > 91)
							kind = 91;
						jjCheckNAdd(44);
						break;
					case 44:
						if ((0x7fffffe87fffffeL & l) == 0L)
							break;
						if (kind > 91)
							kind = 91;
						jjCheckNAdd(44);
						break;
					case 46:
						// State 46's class in this range queues 46 and 47 again through
						// jjnextStates 9 and 10.
						if ((0x7e0000007eL & l) != 0L)
							jjAddStates(9, 10);
						break;
					case 48:
						if ((0x10000000100L & l) != 0L && kind > 76)
							kind = 76;
						break;
					case 51:
						if ((0x400000004L & l) != 0L && kind > 77)
							kind = 77;
						break;
					case 52:
						if ((0x7fffffe87fffffeL & l) == 0L)
							break;
						if (kind > 90)
							kind = 90;
						jjCheckNAdd(42);
						break;
					default:
						break;
					}
				} while (i != startsAt);
			}
			else {
				// i1 is the high byte, i3 picks its jjbitVec0 word and l1 its bit; i2 and l2 pick
				// the word and bit of the low byte within jjbitVec2.
				int i2 = (curChar & 0xff) >> 6;
				long l2 = 1L << (curChar & 077);
				int i1 = curChar >> 8;
				int i3 = i1 >> 6;
				long l1 = 1L << (i1 & 077);
				do {
					switch (jjstateSet[--i]) {
					case 2:
						// As worked out at jjCanMove_0, every character here passes, so state 2
						// gives a one-character kind 4, and quoted and double-dash text take the
						// character.
						if (jjCanMove_0(i1, i3, i2, l1, l2) && kind > 4)
							kind = 4;
						break;
					case 32:
						if (jjCanMove_0(i1, i3, i2, l1, l2))
							jjAddStates(7, 8);
						break;
					case 36:
						if (jjCanMove_0(i1, i3, i2, l1, l2))
							jjAddStates(4, 6);
						break;
					default:
						break;
					}
				} while (i != startsAt);
			}
			// Commits the best kind of this step with its index, then resets for the next step.
			if (kind != 0x7fffffff) {
				jjmatchedKind = kind;
				jjmatchedPos = curPos;
				kind = 0x7fffffff;
			}
			++curPos;
			int newStateCnt = i = jjnewStateCnt;
			jjnewStateCnt = startsAt;
			// startsAt flips between 0 and 52. If nothing was queued, jjnewStateCnt still equals
			// the new startsAt and matching stops; curPos then counts every character consumed,
			// including the one no state accepted.
			if (newStateCnt == (startsAt = 52 - startsAt))
				return curPos;
			try {
				curChar = ASCII_UCodeESC_CharStream.readChar();
			} catch (java.io.IOException e) {
				// End of input stops with whatever was recorded.
				return curPos;
			}
		}
	}

	/**
	 * High byte 0 tests word i2 and bit l2 of jjbitVec2; any other high byte tests word i1 and bit
	 * l1 of jjbitVec0. With these tables every character from 128 up passes: words 2 and 3 of
	 * jjbitVec2 are full, and jjbitVec0 clears only the bit for high byte 0, which takes the other
	 * branch.
	 */
	private static final boolean jjCanMove_0(int hiByte, int i1, int i2, long l1, long l2) {
		switch (hiByte) {
		case 0:
			return ((jjbitVec2[i2] & l2) != 0L);
		default:
			if ((jjbitVec0[i1] & l1) != 0L)
				return true;
			return false;
		}
	}

	/**
	 * Lexer state is held in static fields, so a second construction is refused with error code 1;
	 * the first construction only stores the stream.
	 */
	public MIBParserTokenManager(ASCII_UCodeESC_CharStream stream) {
		if (input_stream != null)
			throw new TokenMgrError("ERROR: Second call to constructor of static lexer. You must "
					+ "use ReInit() to initialize the static variables.", 1);
		input_stream = stream;
	}

	/**
	 * Also selects lexState, of which SwitchTo accepts only 0.
	 */
	public MIBParserTokenManager(ASCII_UCodeESC_CharStream stream, int lexState) {
		this(stream);
		SwitchTo(lexState);
	}

	/**
	 * Resets position, lexical state and state-machine bookkeeping for a new stream, without the
	 * constructor's guard. jjmatchedKind is left alone, as getNextToken sets it at each token
	 * start.
	 */
	public static void ReInit(ASCII_UCodeESC_CharStream stream) {
		jjnewStateCnt = 0;
		jjmatchedPos = 0;
		curLexState = defaultLexState;
		input_stream = stream;
		ReInitRounds();
	}

	/**
	 * Sets jjround one above the value every jjrounds entry then holds, so no state counts as
	 * already queued; jjround then climbs toward the maximum int until the next reset.
	 */
	private static final void ReInitRounds() {
		int i;
		jjround = 0x80000001;
		for (i = 52; i-- > 0;)
			jjrounds[i] = 0x80000000;
	}

	public static void ReInit(ASCII_UCodeESC_CharStream stream, int lexState) {
		ReInit(stream);
		SwitchTo(lexState);
	}

	static int curLexState = 0;
	static int defaultLexState = 0;
	/**
	 * Write index into jjstateSet for the states of the next step.
	 */
	static int jjnewStateCnt;
	/**
	 * Number of the current machine step, compared with jjrounds.
	 */
	static int jjround;
	/**
	 * With jjmatchedKind below, the best kind so far and the index of its last character within
	 * the current token; every level and the machine update them.
	 */
	static int jjmatchedPos;
	static int jjmatchedKind;

	/**
	 * Only 0 is accepted; any other value throws error code 2 and leaves curLexState unchanged.
	 */
	public static void SwitchTo(int lexState) {
		if (lexState >= 1 || lexState < 0)
			throw new TokenMgrError("Error: Ignoring invalid lexical state : " + lexState + ". State unchanged.",
					2);
		else
			curLexState = lexState;
	}

	/**
	 * Builds the token for jjmatchedKind: its fixed text when the kind has one, otherwise the
	 * characters the stream marked for this token, with begin and end line and column taken from
	 * the stream.
	 */
	private static final Token jjFillToken() {
		Token t = Token.newToken(jjmatchedKind);
		t.kind = jjmatchedKind;
		String im = jjstrLiteralImages[jjmatchedKind];
		t.image = (im == null) ? ASCII_UCodeESC_CharStream.GetImage() : im;
		t.beginLine = ASCII_UCodeESC_CharStream.getBeginLine();
		t.beginColumn = ASCII_UCodeESC_CharStream.getBeginColumn();
		t.endLine = ASCII_UCodeESC_CharStream.getEndLine();
		t.endColumn = ASCII_UCodeESC_CharStream.getEndColumn();
		return t;
	}

	/**
	 * Returns the next token, skipping kinds 2, 3 and 79 and chaining kind 79 tokens in front of
	 * the token returned.
	 */
	public static final Token getNextToken() {
		Token specialToken = null;
		Token matchedToken;
		int curPos = 0;
		EOFLoop: for (;;) {
			try {
				// BeginToken marks the token start and supplies its first character; an
				// IOException there is end of input, returned as kind 0 with any pending special
				// tokens attached.
				curChar = ASCII_UCodeESC_CharStream.BeginToken();
			} catch (java.io.IOException e) {
				jjmatchedKind = 0;
				matchedToken = jjFillToken();
				matchedToken.specialToken = specialToken;
				return matchedToken;
			}

			// If jjmatchedKind still holds this value after matching, no kind matched.
			jjmatchedKind = 0x7fffffff;
			jjmatchedPos = 0;
			curPos = jjMoveStringLiteralDfa0_0();
			if (jjmatchedKind != 0x7fffffff) {
				// curPos characters were read but the token ends at index jjmatchedPos, so the
				// rest are pushed back. Worked case "-x": 2 read, kind 87 ends at 0, 2 - 0 - 1 = 1
				// character goes back.
				if (jjmatchedPos + 1 < curPos)
					ASCII_UCodeESC_CharStream.backup(curPos - jjmatchedPos - 1);
				// Word jjmatchedKind >> 6 and bit jjmatchedKind & 63 pick the kind's flag; kind
				// 79, for example, is word 1, bit 15.
				if ((jjtoToken[jjmatchedKind >> 6] & (1L << (jjmatchedKind & 077))) != 0L) {
					matchedToken = jjFillToken();
					matchedToken.specialToken = specialToken;
					return matchedToken;
				}
				else {
					// Special kinds are kept: each new one points back to the previous through
					// specialToken, the previous one links forward through next, and specialToken
					// ends up naming the newest, which the returned token carries.
					if ((jjtoSpecial[jjmatchedKind >> 6] & (1L << (jjmatchedKind & 077))) != 0L) {
						matchedToken = jjFillToken();
						if (specialToken == null)
							specialToken = matchedToken;
						else {
							matchedToken.specialToken = specialToken;
							specialToken = (specialToken.next = matchedToken);
						}
					}
					// Skipped text is dropped and a new token begins.
					continue EOFLoop;
				}
			}
			// No kind matched: the error position starts at the end of what was read.
			int error_line = ASCII_UCodeESC_CharStream.getEndLine();
			int error_column = ASCII_UCodeESC_CharStream.getEndColumn();
			String error_after = null;
			boolean EOFSeen = false;
			// Reads one character to learn whether input has ended; if it has not, the read is
			// undone at once.
			try {
				ASCII_UCodeESC_CharStream.readChar();
				ASCII_UCodeESC_CharStream.backup(1);
			} catch (java.io.IOException e1) {
				EOFSeen = true;
				// At end of input the error text is the characters read, or empty when at most one
				// was read. If the last character is 10 or 13 the position moves to the start of
				// the next line; any other character moves it one column on.
				error_after = curPos <= 1 ? "" : ASCII_UCodeESC_CharStream.GetImage();
				if (curChar == '\n' || curChar == '\r') {
					error_line++;
					error_column = 0;
				}
				else
					error_column++;
			}
			if (!EOFSeen) {
				// Steps the stream back once more before taking the image for the error text.
				ASCII_UCodeESC_CharStream.backup(1);
				error_after = curPos <= 1 ? "" : ASCII_UCodeESC_CharStream.GetImage();
			}
			// Reports the lexical error with end-of-input flag, lexical state, position, text read
			// so far and the offending character, passing 0 as the error code.
			throw new TokenMgrError(EOFSeen, curLexState, error_line, error_column, error_after, curChar,
					0);
		}
	}

}

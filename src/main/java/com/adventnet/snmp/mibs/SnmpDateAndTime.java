/*
 * Holds one DateAndTime value as checked octets and converts between its text form and those
 * octets. The text constructor matches the pattern, packs the fields into an 8- or 11-octet array
 * and checks it. The byte constructor checks the given array and copies it. Field ranges are
 * enforced only in check, and both constructors run it before octets is set, so every instance
 * holds a value that passed it. byteValue and toString only read octets.
 */
package com.adventnet.snmp.mibs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A value of the DateAndTime textual convention (SNMPv2-TC): 8 octets (year in two, month, day,
 * hour, minutes, seconds, deci-seconds) or 11 (plus direction '+' or '-', hours and minutes from
 * UTC). The text form is the one of its DISPLAY-HINT "2d-1d-1d,1d:1d:1d.1d,1a1d:1d", for example
 * "1992-5-26,13:30:15.0,-4:0". A constructor given anything else throws
 * IllegalArgumentException.
 */
public class SnmpDateAndTime {

    /**
     * Groups 1 to 7 are year, month, day, hour, minutes, seconds and deci-seconds. Groups 8 to 10
     * (direction, offset hours, offset minutes) are either all present or all absent. The digit
     * counts only limit the length; check enforces the ranges.
     */
    private static final Pattern TEXT = Pattern.compile(
        "(\\d{1,5})-(\\d{1,2})-(\\d{1,2}),(\\d{1,2}):(\\d{1,2}):(\\d{1,2})\\.(\\d)(?:,([+-])(\\d{1,2}):(\\d{1,2}))?");

    /**
     * Always 8 or 11 octets that passed check; it is never handed out directly, since byteValue
     * returns a copy.
     */
    private final byte[] octets;

    public SnmpDateAndTime(String text) {
        if (text == null) {
            throw new IllegalArgumentException("null DateAndTime");
        }
        // Blanks before and after the value are ignored; any other extra text makes matches fail.
        Matcher m = TEXT.matcher(text.trim());
        if (!m.matches()) {
            throw new IllegalArgumentException("not a DateAndTime: " + text);
        }
        // The offset group decides the length: without an offset there are 8 octets, with one
        // there are 11.
        byte[] b = new byte[m.group(8) == null ? 8 : 11];
        int year = Integer.parseInt(m.group(1));
        // The year is split into a high and a low octet: 1992 gives octet 0 = 7 and octet 1 = 200,
        // since 7 * 256 + 200 = 1992.
        b[0] = (byte) (year >> 8);
        b[1] = (byte) year;
        // Group i goes into octet i, because month to deci-seconds follow the year's two octets in
        // the same order as the groups. Each value is cast to a byte and checked afterwards, so a
        // month of "13" passes the pattern and check rejects it.
        for (int i = 2; i <= 7; i++) {
            b[i] = (byte) Integer.parseInt(m.group(i));
        }
        if (b.length == 11) {
            // The sign is stored as its character code, which check compares with '+' and '-'.
            b[8] = (byte) m.group(8).charAt(0);
            b[9] = (byte) Integer.parseInt(m.group(9));
            b[10] = (byte) Integer.parseInt(m.group(10));
        }
        check(b);
        octets = b;
    }

    public SnmpDateAndTime(byte[] value) {
        if (value == null) {
            throw new IllegalArgumentException("null DateAndTime");
        }
        check(value);
        // Cloned so that later changes to the caller's array cannot get round check.
        octets = value.clone();
    }

    private static void check(byte[] b) {
        if (b.length != 8 && b.length != 11) {
            throw new IllegalArgumentException("a DateAndTime has 8 or 11 octets, not " + b.length);
        }
        // The octets are read unsigned through in. Seconds may go up to 60, to allow for a leap
        // second. The two year octets are not checked.
        if (!in(b[2], 1, 12) || !in(b[3], 1, 31) || !in(b[4], 0, 23) || !in(b[5], 0, 59)
            || !in(b[6], 0, 60) || !in(b[7], 0, 9)) {
            throw new IllegalArgumentException("DateAndTime field out of range");
        }
        // With an offset, the direction must be '+' or '-', the hours 0 to 13 and the minutes 0 to
        // 59.
        if (b.length == 11 && ((b[8] != '+' && b[8] != '-') || !in(b[9], 0, 13) || !in(b[10], 0, 59))) {
            throw new IllegalArgumentException("DateAndTime UTC offset out of range");
        }
    }

    private static boolean in(byte v, int low, int high) {
        // Masking with 0xff reads the byte as unsigned, so 200 stays 200 instead of -56.
        int i = v & 0xff;
        return i >= low && i <= high;
    }

    /** The octets of the value. */
    public byte[] byteValue() {
        // Returns a copy, so the caller cannot change the held value.
        return octets.clone();
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        // Rebuilds the year from its two octets and prints each field without zero padding: the
        // octets for 1992, 5, 26, 13, 30, 15, 0 give "1992-5-26,13:30:15.0".
        buf.append(((octets[0] & 0xff) << 8) | (octets[1] & 0xff)).append('-')
            .append(octets[2] & 0xff).append('-').append(octets[3] & 0xff).append(',')
            .append(octets[4] & 0xff).append(':').append(octets[5] & 0xff).append(':')
            .append(octets[6] & 0xff).append('.').append(octets[7] & 0xff);
        if (octets.length == 11) {
            // The offset prints as sign, hours, ':' and minutes, such as "-4:0". Text with leading
            // zeros, such as "1992-05-26,...", parses but prints back without them.
            buf.append(',').append((char) octets[8]).append(octets[9] & 0xff).append(':')
                .append(octets[10] & 0xff);
        }
        return buf.toString();
    }
}

/*
 * Parses numeric text into int, long, double, float and `BigDecimal`. `parseAsInt` and
 * `parseAsLong` are lenient: they return 0 for null, blank or unparseable text. When the text is
 * not plain digits, they fall back to the fast double parser and truncate the result. The
 * `parse*Fast` methods accumulate short digit strings by hand and pass anything else to the JDK
 * parsers. `parseDigits` and `parseLongDigits` read fixed spans of a char array that must hold
 * only digits, plus an optional leading '+'.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.Arrays;

public abstract class NumberParser
{
    /**
     * Digits of `Long.MIN_VALUE` without the sign, one more than `LONG_MAX_STRING`, since the
     * negative range reaches one further than the positive.
     */
    public static final String LONG_MIN_MAGNITUDE = String.valueOf(Long.MIN_VALUE).substring(1);
    public static final String LONG_MAX_STRING = String.valueOf(Long.MAX_VALUE);

    /**
     * A leading '+' is stripped and a leading '-' skipped by the digit scan. If all other chars
     * are digits, `Integer.parseInt` decides, and overflow such as "3000000000" gives 0. Otherwise
     * the fast double parser reads the text and the (int) cast truncates toward zero and clamps:
     * "1.9" gives 1, "-2.7" gives -2, and text the parser accepts as 1e20 gives
     * `Integer.MAX_VALUE`. Text the parser rejects gives 0.
     */
    public static int parseAsInt(String str) {
        if (str == null) {
            return 0;
        }
        str = str.trim();
        int charCount = str.length();
        if (charCount == 0) {
            return 0;
        }
        char c = str.charAt(0);
        int i;
        if (c == '+') {
            str = str.substring(1);
            charCount = str.length();
            i = 0;
        }
        else if (c == '-') {
            i = 1;
        }
        else {
            i = 0;
        }
        // A lone '+' or '-' leaves no digits to scan, so `Integer.parseInt` gets "" or "-",
        // throws, and the result is 0.
        while (i < charCount) {
            if ((c = str.charAt(i)) > '9' || c < '0') {
                final double value;
                try {
                    value = parseDoubleFast(str, true);
                }
                catch (NumberFormatException ignored) {
                    return 0;
                }
                return (int)value;
            }
            ++i;
        }
        try {
            return Integer.parseInt(str);
        }
        catch (NumberFormatException ignored2) {
            return 0;
        }
    }

    /**
     * Same rules as parseAsInt for long: "1.9" -> 1, and text that overflows long gives 0.
     */
    public static long parseAsLong(String str) {
        if (str == null) {
            return 0L;
        }
        str = str.trim();
        int charCount = str.length();
        if (charCount == 0) {
            return 0L;
        }
        char c = str.charAt(0);
        int i;
        if (c == '+') {
            str = str.substring(1);
            charCount = str.length();
            i = 0;
        }
        else {
            i = ((c == '-') ? 1 : 0);
        }
        while (i < charCount) {
            if ((c = str.charAt(i)) > '9' || c < '0') {
                double value;
                try {
                    value = parseDoubleFast(str, true);
                }
                catch (NumberFormatException ignored) {
                    // A rejection becomes 0.0, which casts to the same 0 `parseAsInt` returns.
                    // Accepted text is cast with clamping, so a value of 1e30 gives
                    // `Long.MAX_VALUE` rather than 0.
                    value = 0.0;
                }
                return (long)value;
            }
            ++i;
        }
        long value;
        try {
            value = Long.parseLong(str);
        }
        catch (NumberFormatException ignored) {
            value = 0L;
        }
        return value;
    }

    /**
     * Text of 500 chars or more goes to `StringUtil.parseLargeDecimal` with len / 10 as its third
     * argument, so 1200 chars pass 120. Shorter text uses the `BigDecimal` char-array constructor.
     * Both failure kinds are rethrown as `NumberFormatException` carrying the text. A null
     * `valueStr` throws `NullPointerException` before any of this.
     */
    public static BigDecimal parseBigDecimal(final String valueStr) {
        final char[] ch = valueStr.toCharArray();
        final int len = ch.length;
        try {
            if (len >= 500) {
                return StringUtil.parseLargeDecimal(ch, len, len / 10);
            }
            return new BigDecimal(ch, 0, len);
        }
        catch (final ArithmeticException e) {
            String msg = e.getMessage();
            if (msg == null) {
                msg = "Not a valid number representation";
            }
            // Caps the quoted text at 1000 chars: a 1500-char value shows its first 1000 chars
            // followed by "(truncated, full length is 1500 chars)".
            final String actualDesc = (len <= 1000) ? new String(ch, 0, len) : ("" + new String(Arrays.copyOfRange(ch, 0, 1000)) + "(truncated, full length is " + ch.length + " chars)");
            throw new NumberFormatException("Value \"" + actualDesc + "\" can not be represented as `java.math.BigDecimal`, reason: " + msg);
        }
        catch (final NumberFormatException e2) {
            String msg = e2.getMessage();
            if (msg == null) {
                msg = "Not a valid number representation";
            }
            final String actualDesc = (len <= 1000) ? new String(ch, 0, len) : ("" + new String(Arrays.copyOfRange(ch, 0, 1000)) + "(truncated, full length is " + ch.length + " chars)");
            throw new NumberFormatException("Value \"" + actualDesc + "\" can not be represented as `java.math.BigDecimal`, reason: " + msg);
        }
    }

    public static double parseDoubleFast(final String value, final boolean useFastParser) {
        if (useFastParser) {
            // The fast parser returns the raw IEEE 754 bits, turned back into a double below;
            // without the flag, `Double.parseDouble` applies its own rules and exceptions.
            final long bits = DoubleParsing.PARSER.parseBits(value, value.length());
            // -1 marks input the fast parser rejects
            if (bits == -1L) {
                throw new NumberFormatException("Illegal input");
            }
            return Double.longBitsToDouble(bits);
        }
        return Double.parseDouble(value);
    }

    public static float parseFloatFast(final String value, final boolean useFastParser) {
        if (useFastParser) {
            final long bits = FloatParsing.PARSER.parseBits(value, value.length());
            // -1 marks input the fast parser rejects
            if (bits == -1L) {
                throw new NumberFormatException("Illegal input");
            }
            // Only the low 32 bits carry the float's bit pattern.
            return Float.intBitsToFloat((int)bits);
        }
        return Float.parseFloat(value);
    }

    /**
     * Handles at most nine digits by hand, non-negative text of up to 9 chars or '-' plus up to 9
     * digits, so the sum stays at most 999999999 and cannot overflow. Longer text, a lone '-', a
     * leading '+' or any non-digit goes to `Integer.parseInt`, which parses or throws. Empty text
     * throws from `charAt(0)`. Trace "-123": c becomes '1' and n 1, then 12, then 123, returning
     * -123.
     */
    public static int parseIntFast(final String s) {
        char c = s.charAt(0);
        final int len = s.length();
        final boolean neg = c == '-';
        int offset;
        if (neg) {
            if (len == 1 || len > 10) {
                return Integer.parseInt(s);
            }
            c = s.charAt(1);
            offset = 2;
        }
        else {
            if (len > 9) {
                return Integer.parseInt(s);
            }
            offset = 1;
        }
        if (c > '9' || c < '0') {
            return Integer.parseInt(s);
        }
        int n = c - '0';
        if (offset < len) {
            c = s.charAt(offset++);
            if (c > '9' || c < '0') {
                return Integer.parseInt(s);
            }
            n = n * 10 + (c - '0');
            if (offset < len) {
                c = s.charAt(offset++);
                if (c > '9' || c < '0') {
                    return Integer.parseInt(s);
                }
                n = n * 10 + (c - '0');
                if (offset < len) {
                    do {
                        c = s.charAt(offset++);
                        if (c > '9' || c < '0') {
                            return Integer.parseInt(s);
                        }
                        n = n * 10 + (c - '0');
                    } while (offset < len);
                }
            }
        }
        return neg ? (-n) : n;
    }

    public static int parseDigits(final char[] digitChars, int start, int digitLen) {
        if (digitLen > 0 && digitChars[start] == '+') {
            ++start;
            --digitLen;
        }
        // Starts from the last digit, then each case adds one leading digit at its place value and
        // falls through to the next. "4721" with `digitLen` 4: i = 1, then 4001, 4701, 4721.
        int i = digitChars[start + digitLen - 1] - '0';
        switch (digitLen) {
            case 9: {
                i += (digitChars[start++] - '0') * 100000000;
            }
            case 8: {
                i += (digitChars[start++] - '0') * 10000000;
            }
            case 7: {
                i += (digitChars[start++] - '0') * 1000000;
            }
            case 6: {
                i += (digitChars[start++] - '0') * 100000;
            }
            case 5: {
                i += (digitChars[start++] - '0') * 10000;
            }
            case 4: {
                i += (digitChars[start++] - '0') * 1000;
            }
            case 3: {
                i += (digitChars[start++] - '0') * 100;
            }
            case 2: {
                // The tens digit is the last one read, so `start` is not advanced here.
                i += (digitChars[start] - '0') * 10;
            }
            default: {
                return i;
            }
        }
    }

    public static long parseLongFast(final String s) {
        // Up to 9 chars, even with a '-', always fits an int, so the int path is used.
        if (s.length() <= 9) {
            return parseIntFast(s);
        }
        return Long.parseLong(s);
    }

    public static long parseLongDigits(final char[] digitChars, final int start, final int digitLen) {
        // Splits the span into a high part of `digitLen` - 9 digits and the low 9 digits.
        // "12345678901" has 11 digits: 12 * 1000000000 + 345678901 = 12345678901. The high part
        // may hold 1 to 9 digits, so `digitLen` runs from 10 to 18.
        return parseDigits(digitChars, start, digitLen - 9) * 1000000000L + parseDigits(digitChars, start + digitLen - 9, 9);
    }
}

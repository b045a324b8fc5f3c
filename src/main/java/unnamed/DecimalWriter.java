/*
 * Turns a binary floating-point value (a 52-bit significand and a binary exponent, as in a double)
 * into ASCII text in a fixed byte buffer. writeShortest uses a 128-bit power table to pick the
 * shortest decimal inside the value's rounding interval and passes it to writeScientific.
 * writeScientific then chooses plain, leading-zero or E notation. Every helper appends at
 * position, and finishDigits trims trailing zeros from that end.
 */
package unnamed;

public final class DecimalWriter {
    /**
     * Asks the factory for a writer on each thread's first get(), so each thread keeps its own
     * reference.
     */
    public static final ThreadLocal localWriter;

    /**
     * Index of the last byte written, not the next free one; each write pre-increments it before
     * storing.
     */
    public int position;
    /**
     * The longest output is E notation at 23 bytes: one digit, a point, sixteen digits, E, a minus
     * sign and three exponent digits.
     */
    public final byte[] digits = new byte[24];

    static {
        WriterFactory factory;
        factory = new WriterFactory(0);
        localWriter = ThreadLocal.withInitial(factory);
    }

    public final void putByte(int value) {
        byte[] digits = this.digits;
        int next = this.position + 1;
        int pos = next;
        this.position = next;
        digits[pos] = (byte) value;
    }

    // Writes the eight decimal digits of num using 28-bit fixed-point arithmetic.
    public final void writeEightDigits(int num) {
        // Holds num as a 28-bit binary fraction of a full eight-digit block. Each pass multiplies
        // by ten, takes the bits above bit 28 as the next digit and keeps the rest, so leading
        // zeros are written too: 1234 writes 00001234.
        int value = (int) (FileUtils.multiplyHighUnsigned((long) (num + 1) << 28, 193428131138340668L) >>> 20) - 1;
        for (int i = 0; i < 8; i++) {
            int temp = value * 10;
            writeDigit(temp >>> 28);
            value = temp & 0xfffffff;
        }
    }

    /**
     * Adds 48, the ASCII code of '0', so val must be 0 to 9.
     */
    public final void writeDigit(int val) {
        int i = this.position + 1;
        this.position = i;
        this.digits[i] = (byte) (val + 48);
    }

    // Strips trailing zeros but keeps one digit after a decimal point.
    public final void finishDigits(int lastDigit) {
        // A zero last block would only be trimmed again, so it is not written.
        int pos;
        byte d;
        if (lastDigit != 0) {
            writeEightDigits(lastDigit);
        }
        // Moves position back over '0' bytes without erasing them. On reaching '.', it steps
        // forward so the zero after the point stays: 2.00000000 becomes 2.0, while 1.50000000
        // becomes 1.5.
        while (true) {
            pos = this.position;
            byte[] digits = this.digits;
            d = digits[pos];
            if (d != 0x30) {
                if (d != 0x2E) {
                    return;
                }
                this.position = pos + 1;
                return;
            }
            this.position = pos - 1;
        }
    }

    public final void writeScientific(int pow10, long mantissa) {
        // estimate the number of decimal digits from the bit length
        int numDigits = (int) (((long) (64 - Long.numberOfLeadingZeros(mantissa)) * 661971961083L) >> 41);
        long[] powers10 = FileUtils.powers10;
        // The estimate can be one low; the power-of-ten check corrects it. For 12345 (14 bits) it
        // gives 4, and since 12345 >= 10^4 it becomes 5.
        if (mantissa >= powers10[numDigits]) {
            numDigits++;
        }
        // scale to 17 digits: one leading digit followed by two blocks of eight
        mantissa *= powers10[17 - numDigits];
        // pow10 now counts the digits before the point: mantissa 12345 with pow10 -2 gives 3,
        // which prints as 123.45.
        pow10 += numDigits;
        // For 123.45 the 17 digits split into num 1, lastDigit2 23450000 (the middle eight) and
        // lastDigit 0 (the low eight).
        long temp = FileUtils.multiplyHighUnsigned(mantissa, 193428131138340668L) >>> 20;
        int lastDigit = (int) (mantissa - (temp * 100000000));
        int num = (int) (1441151881L * temp >>> 57);
        int lastDigit2 = (int) (temp - (100000000 * num));
        int exp10 = pow10;
        int i = 1;
        // Values from 1 to below 10^7 print without an exponent, with the point inserted after
        // pow10 digits.
        if (pow10 > 0 && pow10 <= 7) {
            writeDigit(num);
            int digits = (int) (FileUtils.multiplyHighUnsigned((long) (lastDigit2 + 1) << 28, 193428131138340668L) >>> 20) - 1;
            while (i < pow10) {
                digits *= 10;
                writeDigit(digits >>> 28);
                digits &= 0xfffffff;
                i++;
            }
            putByte(46);
            while (i <= 8) {
                digits *= 10;
                writeDigit(digits >>> 28);
                digits &= 0xfffffff;
                i++;
            }
            finishDigits(lastDigit);
        } else {
            // Values from 0.001 to below 1 print as 0. followed by -exp10 zeros and then the
            // digits: exp10 -2 with digits 123 gives 0.00123.
            if (-3 < exp10 && exp10 <= 0) {
                writeDigit(0);
                putByte(46);
                while (exp10 < 0) {
                    writeDigit(0);
                    exp10++;
                }
                writeDigit(num);
                writeEightDigits(lastDigit2);
                finishDigits(lastDigit);
            } else {
                writeDigit(num);
                putByte(46);
                writeEightDigits(lastDigit2);
                finishDigits(lastDigit);
                // One digit sits before the point, so the exponent is one less: 12345 with pow10
                // 20 gives pow10 25 and prints 1.2345E24.
                pow10--;
                putByte(69);
                if (pow10 < 0) {
                    putByte(45);
                    pow10 = -pow10;
                }
                if (pow10 < 10) {
                    writeDigit(pow10);
                } else {
                    if (pow10 >= 100) {
                        int num2 = (pow10 * 1311) >>> 17;
                        writeDigit(num2);
                        pow10 -= num2 * 100;
                    }
                    num = (pow10 * 103) >>> 10;
                    writeDigit(num);
                    writeDigit(pow10 - (num * 10));
                }
            }
        }
    }

    public final void writeShortest(int exponent, long significand, int exponentAdjust) {
        // An odd significand makes both interval ends exclusive and an even one inclusive, which
        // the + odd terms in the comparisons below apply.
        int oddBit = (int) significand & 1;
        long scaled = significand << 2;
        // Working at four times the significand keeps the midpoints to both neighbours, plus and
        // minus 2, as integers.
        long upperBound = scaled + 2L;
        long lowerBound;
        long exponentProduct;
        // the interval is symmetric unless the significand is exactly a power of two
        if (significand != 4503599627370496L | exponent == -1074) {
            lowerBound = scaled - 2L;
            exponentProduct = exponent * 661971961083L;
        } else {
            // Below an exact power of two the neighbour is half as far away, so the lower midpoint
            // is only a quarter step down.
            lowerBound = scaled - 1L;
            exponentProduct = exponent * 661971961083L + -274743187321L;
        }
        int decimalExponent = (int) (exponentProduct >> 41);
        int shift = (int) (-decimalExponent * 913124641741L >> 38) + exponent + 2;
        long[] cachedPowers = FileUtils.cachedPowers;
        // Each power takes two slots, high word then low word, so decimalExponent + 324 must not
        // be negative.
        int tableIndex = decimalExponent + 324 << 1;
        long powerHigh = cachedPowers[tableIndex];
        long powerLow = cachedPowers[tableIndex | 1];
        long value = multiplyHigh(powerHigh, powerLow, scaled << shift);
        long lower = multiplyHigh(powerHigh, powerLow, lowerBound << shift);
        long upper = multiplyHigh(powerHigh, powerLow, upperBound << shift);
        long quotient = value >> 2;
        // With at least three digits, it first tries one digit fewer: if exactly one neighbouring
        // multiple of ten lies inside the interval, that one is written.
        if (quotient >= 100L) {
            long roundedDown = FileUtils.multiplyHighUnsigned(quotient, 1844674407370955168L) * 10L;
            long roundedUp = roundedDown + 10L;
            long odd = oddBit;
            boolean downInside = lower + odd <= roundedDown << 2;
            if (downInside != ((roundedUp << 2) + odd <= upper)) {
                writeScientific(decimalExponent, downInside ? roundedDown : roundedUp);
                return;
            }
        }
        long next = quotient + 1L;
        long oddness = oddBit;
        boolean quotientInside = lower + oddness <= quotient << 2;
        if (quotientInside != ((next << 2) + oddness <= upper)) {
            writeScientific(decimalExponent + exponentAdjust, quotientInside ? quotient : next);
            return;
        }
        // When neither or both candidates fit, value is compared with the midpoint 4 × quotient +
        // 2. It rounds up above the midpoint, and on a tie only when quotient is odd, so ties end
        // in an even digit.
        long remainder = value - (quotient + next << 1);
        writeScientific(decimalExponent + exponentAdjust, remainder >= 0L && (remainder != 0L || (quotient & 1L) != 0L) ? next : quotient);
    }

    // High 64 bits of the product of a 128-bit table entry and a 64-bit value, with a sticky low bit.
    public static long multiplyHigh(long high, long low, long multiplier) {
        long lowProduct = FileUtils.multiplyHighUnsigned(low, multiplier);
        long highProduct = FileUtils.multiplyHighUnsigned(high, multiplier);
        long mid = (high * multiplier >>> 1) + lowProduct;
        // (mid & mask) + Long.MAX_VALUE has bit 63 set exactly when any low bit of mid is set, so
        // the OR marks an inexact product.
        return highProduct + (mid >>> 63) | (mid & 0x7fffffffffffffffL) + Long.MAX_VALUE >>> 63;
    }
}

/*
 * Creates DecimalFormat instances that share one symbol set, with '.' as decimal separator and '-'
 * as minus sign, and round half up. create builds a zero-padded pattern: create(2, 3) gives
 * "00.000", so 5.4321 formats as "05.432". With fractionDigits 0, no separator is added.
 */
package unnamed;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class NumberFormats {
    public static final DecimalFormatSymbols SYMBOLS;

    static {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        symbols.setMinusSign('-');
        SYMBOLS = symbols;
    }

    /**
     * Read from SYMBOLS, so it is '.'.
     */
    public final char decimalSeparator = SYMBOLS.getDecimalSeparator();

    /** A format with at least integerDigits digits before the separator and fractionDigits after. */
    public final DecimalFormat create(int integerDigits, int fractionDigits) {
        StringBuilder pattern = new StringBuilder();
        for (int i = 0; i < integerDigits; i++) {
            pattern.append('0');
        }
        if (fractionDigits > 0) {
            pattern.append('.');
            for (int i = 0; i < fractionDigits; i++) {
                pattern.append('0');
            }
        }
        return newFormat(pattern.toString());
    }

    public static DecimalFormat newFormat(String pattern) {
        DecimalFormat format = new DecimalFormat(pattern, SYMBOLS);
        // Replaces DecimalFormat's default HALF_EVEN: with pattern "0.0", 0.25 formats as "0.3"
        // rather than "0.2".
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format;
    }
}

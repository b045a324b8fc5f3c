package unnamed;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Formats with '.' as the decimal separator and '-' as the minus sign whatever the locale. Other
 * symbols come from the default locale.
 */
public abstract class NumberFormats {
    public static final DecimalFormatSymbols SYMBOLS;

    static {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        symbols.setMinusSign('-');
        SYMBOLS = symbols;
    }

    public static DecimalFormat newFormat(String pattern) {
        DecimalFormat format = new DecimalFormat(pattern, SYMBOLS);
        // HALF_UP instead of the default HALF_EVEN. With pattern "0.0", 0.25 becomes "0.3", not
        // "0.2".
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format;
    }
}

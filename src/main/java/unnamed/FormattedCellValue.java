/*
 * Turns a measured value into display text for an auto-scaling text element, choosing the layout
 * from the low 15 bits of the axis format code. The constructor creates the measurement, registers
 * it with the value stack and sets a zero-filled sample string sized to the format. On each update
 * where the measurement reports active, refreshText picks an index, clock-time, date, timecode or
 * plain-number formatter. It uses fallbackText or a default when the value is missing, and setText
 * adds unitSuffix.
 */
package unnamed;

import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Set;

public final class FormattedCellValue extends AutoScaleText {
    public final ThemeResources theme;
    public final Date date;
    public final int formatCode;
    public final Measurement measurement;
    public final int decimalPlaces;
    /**
     * Used only when decimalPlaces is negative; Integer.MAX_VALUE means it has not been set.
     */
    public int defaultDecimalPlaces;
    /**
     * Replaces the default text when the measurement has no value, meaning a NaN value or a
     * Long.MAX_VALUE timestamp.
     */
    public String fallbackText;
    public boolean emptyWhenZero;
    /**
     * When non-null, it is added after a space to non-blank text, and blank text becomes empty.
     */
    public String unitSuffix;
    public boolean absoluteValue;

    public FormattedCellValue(ThemeResources theme, ValueStack valueStack, float density, FontMetrics fontMetrics, AxisConfig axisConfig) {
        super(theme, density, fontMetrics, true, true);
        this.theme = theme;
        this.formatCode = axisConfig.format;
        this.date = new Date();
        measurement = axisConfig.createMeasurement(valueStack);
        decimalPlaces = axisConfig.decimalPlaces;

        defaultDecimalPlaces = Integer.MAX_VALUE;
        ((MediaSeekIndex) valueStack.values).addReference(measurement);

        gravity = 1;
        textScaleX = theme.getDimension(12);
        StringBuilder sb = new StringBuilder();
        // 低 15 位是格式类型
        switch (formatCode & 0x7fff) {
            case 31:
                sb.append("00:00:00");
                break;
            case 1:
            case 41:
                sb.append("0:00");
                break;
            case 36:
                sb.append("0000");
                break;
            case 37:
                sb.append("00/00/00");
                break;
            default:
                // Plain numbers with at most two decimals use a fixed four-digit sample with no
                // decimal tail; with 3 places the sample becomes 0 plus separator plus 000.
                if (this.decimalPlaces <= 2) {
                    sb.append("0000");
                    sampleText = displayText = sb.toString();
                    return;
                }
                sb.append("0");
        }
        // Adds the locale's decimal separator and one zero per place, e.g. case 31 with 2 places
        // gives 00:00:00.00 where the separator is a dot.
        if (this.decimalPlaces > 0) {
            sb.append(DecimalFormatSymbols.getInstance().getDecimalSeparator());
            for (int i = 0; i < decimalPlaces; ++i) {
                sb.append('0');
            }
        }
        sampleText = displayText = sb.toString();
    }

    public final boolean isReady() {
        throw null;
    }

    @Override
    public final void collectInto(Set newBindings) {
        super.collectInto(newBindings);
        measurement.collectInto(newBindings);
    }

    @Override
    public final boolean update() {
        // super.update comes first in the return expression, so it always runs; true is returned
        // if either side changed.
        boolean invalidated = measurement.isActive();
        if (invalidated) {
            refreshText();
        }
        return super.update() || invalidated;
    }

    @Override
    public final void setText(String newText) {
        if (unitSuffix!=null) {
            if (StringUtil.isBlank(newText)) super.setText("");
            else super.setText(PaintFactory.newBuilder(newText).append(" ").append(unitSuffix).toString());
            return;
        }
        super.setText(newText);
    }

    public final int getDecimalPlaces() {
        // A negative value means not set, and defaultDecimalPlaces is used once assigned;
        // otherwise the negative value is returned unchanged.
        int theDecimalPlaces = decimalPlaces;
        if (theDecimalPlaces<0 && defaultDecimalPlaces!=Integer.MAX_VALUE)
            theDecimalPlaces = defaultDecimalPlaces;
        return theDecimalPlaces;
    }

    public final void refreshText() {
        String text;
        int format = formatCode;
        int theDecimalPlaces;
        switch (format & 0x7fff) {
            case 36:
                double number = measurement.getValue();
                MediaFormatter colorScheme = theme.colorScheme;
                if (!Double.isNaN(number)) {
                    // Rounds to the nearest int before formatting, e.g. 2.5 becomes 3; a missing
                    // value without fallback shows index 0.
                    text = colorScheme.formatIndex((int) Math.round(number), false);
                } else if (fallbackText==null) {
                    text = colorScheme.formatIndex(0, false);
                } else {
                    text = fallbackText;
                }
                break;
            case 31:
            case 37:
                long timestamp = measurement.getTimestamp();
                // Long.MAX_VALUE marks a missing timestamp.
                if(timestamp != Long.MAX_VALUE) {
                    date.setTime(timestamp);
                    // Only the exact code 37 uses the date formatter; any other code reaching here
                    // uses a time formatter.
                    if (format == 37) text = theme.colorScheme.formatDate(date);
                    else {
                        colorScheme = theme.colorScheme;
                        // Negative places clamp to 0; places 0, 1 and 2 pick the whole-second,
                        // tenths and hundredths formats, and 3 or more pick milliseconds.
                        theDecimalPlaces = Math.max(0, getDecimalPlaces());
                        text = theDecimalPlaces == 0 ? colorScheme.timeFormat.format(date)
                                : theDecimalPlaces == 1 ? colorScheme.timeFormatTenths.format(date)
                                : theDecimalPlaces == 2 ? colorScheme.timeFormatHundredths.format(date)
                                : colorScheme.timeFormatMillis.format(date);
                    }
                } else if (fallbackText==null) {
                    text = "";
                } else {
                    text = fallbackText;
                }
                break;
            case 1:
            case 41:
                double value = measurement.getValue();
                boolean done = measurement.isDone();
                // Code 41, a duration format or a finished measurement sets this fourth
                // formatTimecode flag.
                boolean iCode = (format & 0x7fff) == 41 || StringUtil.isDuration(format) || done;
                boolean shouldFadeZero;
                if (!Double.isNaN(value)) {
                    colorScheme = theme.colorScheme;
                    theDecimalPlaces = getDecimalPlaces();
                    boolean isDuration = StringUtil.isDuration(format);
                    // Zero is only faded for non-duration formats with emptyWhenZero set.
                    shouldFadeZero = !StringUtil.isDuration(format) && emptyWhenZero;
                    text = colorScheme.formatTimecode(value, theDecimalPlaces, isDuration, iCode, shouldFadeZero);
                } else if (fallbackText==null) {
                    colorScheme = theme.colorScheme;
                    theDecimalPlaces = getDecimalPlaces();
                    shouldFadeZero = !StringUtil.isDuration(format) && emptyWhenZero;
                    // A missing value without fallback still formats 0.0, with the duration and
                    // iCode flags both off.
                    text = colorScheme.formatTimecode(0.0, theDecimalPlaces, false, false, shouldFadeZero);
                } else {
                    text = fallbackText;
                }
                break;
            default:  // 单纯数字
                value = this.measurement.getValue();
                // The absolute value is taken before the NaN test, and Math.abs leaves NaN as NaN.
                if (absoluteValue) value = Math.abs(value);
                if (!Double.isNaN(value)) {
                    colorScheme = theme.colorScheme;
                    int decimalPlaces = getDecimalPlaces();
                    text = colorScheme.formatMeasure(value, format, decimalPlaces, false);
                } else if (fallbackText==null) {
                    text = "-";
                } else {
                    text = fallbackText;
                }
        }
        // Goes through this class's setText, so unitSuffix is applied here too.
        setText(text);
    }
}

/*
 * Parses a text value into value according to mode and moves the previous value into lastValue.
 * getValue returns whatever computeScaledValue derives from these fields.
 */
package unnamed;

public class NumericValueParser extends AbstractField {

    public final int mode;

    public NumericValueParser(int offset, int length, int mode) {
        super(offset, length);
        this.mode = mode;
    }

    public double getValue() {
        return computeScaledValue();
    }

    private final void ignore(String text) {
    }

    @Override
    public void setText(String value) {
        switch (this.mode) {
            case 0:
                // Accepts a comma as the decimal separator and drops a leading '+'; other bad text
                // makes parseDouble throw.
                String dot = value.replace(',', '.');
                double cur = Double.parseDouble(dot.startsWith("+") ? dot.substring(1) : dot);
                this.lastValue = this.value;
                this.value = cur;
                break;
            case 1:
                // Mode 1 ignores the text and leaves value and lastValue as they were.
                break;
            default:
                // Keeps only the low six bits, so "70" gives 6.
                double cur2 = (double) (Integer.parseInt(value) & 63);
                this.lastValue = this.value;
                this.value = cur2;
                break;
        }
    }
}

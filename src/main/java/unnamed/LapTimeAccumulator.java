/*
 * Turns text readings into a running number, with mode2 choosing how. Mode 1 parses a time of day
 * into seconds and keeps it increasing across midnight. The other modes defer to
 * NumericValueParser.setText and then grow offset by lastValue when a reset is seen.
 */
package unnamed;

public final class LapTimeAccumulator extends NumericValueParser {
    public final int mode2;

    public LapTimeAccumulator(int initialValue, int min, int mode2) {
        super(initialValue, min, 0);
        this.mode2 = mode2;
    }

    @Override
    public final void setText(String text) {
        switch (mode2) {
            case 1: {
                // Time of day as hhmmss[.fraction]
                String str = text.replace(',', '.');
                String[] parts = str.split("\\.");
                if (parts.length >= 1) {
                    String timePart = parts[0];
                    if (timePart.length() == 6) {
                        int hours = Integer.parseInt(timePart.substring(0, 2));
                        int minutes = Integer.parseInt(timePart.substring(2, 4));
                        double seconds = Double.parseDouble(timePart.substring(4, 6) + "." + (parts.length > 1 ? parts[1] : "0"));
                        // Out-of-range fields are ignored, and so is exactly 000000, leaving value
                        // and lastValue unchanged; non-digit text throws NumberFormatException.
                        if (hours >= 0 && hours <= 23 && minutes >= 0 && minutes <= 59 && seconds >= 0 && seconds < 60 && (hours != 0 || minutes != 0 || seconds != 0)) {
                            // "123045,5" becomes 12×3600 + 30×60 + 45.5 = 45045.5.
                            double total = (hours * 3600) + (minutes * 60) + seconds;
                            // Passed midnight since the previous value.
                            if (!Double.isNaN(this.value) && total < this.value) {
                                // A reading of 000100 after 86000 becomes 60 + 86400 = 86460.
                                total += 86400;
                            }
                            this.lastValue = this.value;
                            this.value = total;
                        }
                    }
                }
                break;
            }
            case 0:
                super.setText(text);
                // Mode 0 counts a reading of exactly 0 as a reset; the default branch counts any
                // drop below lastValue as one.
                if (!Double.isNaN(this.lastValue) && this.value == 0) {
                    this.offset += this.lastValue;
                }
                break;
            default:
                super.setText(text);
                if (!Double.isNaN(this.lastValue) && this.value < this.lastValue) {
                    this.offset += this.lastValue;
                }
                break;
        }
    }
}
